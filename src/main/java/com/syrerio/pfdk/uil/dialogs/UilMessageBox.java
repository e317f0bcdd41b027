/*
 * Builds and shows a Swing message box: a JDialog with a prefixed title, an icon chosen by message
 * type, a wrapped message, an optional smaller origin line and a row of buttons. Each constructor
 * creates the JDialog with its parent and modal flag, then createMessageBox loads the localized
 * labels and images, fills the parallel buttonLabels_ and buttons_ arrays and lays out the content
 * panel. displayMessage packs, centres and shows the dialog. For a modal dialog it blocks and
 * returns the label of the clicked button; for a modeless one it returns null at once.
 * actionPerformed records that label, hides the dialog, strips its components and listeners, and
 * disposes it, so each instance can be shown only once.
 */
package com.syrerio.pfdk.uil.dialogs;

import com.syrerio.intl.IntlPreferences;
import com.syrerio.intl.IntlUtilities;
import com.syrerio.pfdk.uil.help.Resources.UilHelpResources;
import com.syrerio.pfdk.uil.plaf.UilTivoliLookAndFeel;
import com.syrerio.pfdk.uil.util.UilButtonPanel;
import com.syrerio.pfdk.uil.util.UilGridBagHelper;
import com.syrerio.pfdk.uil.util.UilImageLoader;
import com.syrerio.pfdk.uil.util.UilImagePanel;
import com.syrerio.pfdk.uil.util.UilWindowUtils;
import com.syrerio.pfdk.uil.util.UilWrappingLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class UilMessageBox implements ActionListener
{
	// ======================================================================
	// Constants
	// ======================================================================
	private static final String CLASS_NAME = "UilMessageBox";

	// ======================================================================
	// Instance data
	// ======================================================================

	private String result_ = null;
	/**
	 * Created by every constructor before createMessageBox runs; its modal flag decides whether
	 * displayMessage waits for an answer.
	 */
	private JDialog jDialog_ = null;
	private JPanel initialBoxContents_ = null;
	/**
	 * Index-parallel with buttons_: actionPerformed maps the clicked button at index i to the
	 * label at index i.
	 */
	private UilMessageBoxButtonInfo[] buttonLabels_ = null;
	private JButton[] buttons_ = null;
	/**
	 * The last button whose info is flagged as the initially focused default, or null if none is
	 * flagged.
	 */
	private JButton initiallyFocusedDefaultButton_ = null;
	/**
	 * Bundle that supplies the OK and Close labels and mnemonics and the title prefix.
	 */
	private String uilCommonResBundle_ = "com.syrerio.pfdk.uil.resources.UilCommonResources";

	// ----------------------------------------------------------------------
	// Global type for MessageBox
	// ----------------------------------------------------------------------
	public static final int TYPE_NOTSPECIFIED = 0;
	/**
	 * TYPE_ERROR, TYPE_WARNING and TYPE_INFO each pick their own icon; any other int,
	 * TYPE_NOTSPECIFIED included, gets the no-icon image and a Close button.
	 */
	public static final int TYPE_ERROR = 1;
	public static final int TYPE_WARNING = 2;
	public static final int TYPE_INFO = 3;

	// ----------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------

	public UilMessageBox(IntlPreferences intlPreferences, String title, int type, String message, Dialog parent, boolean isHelpRequested)
	{
		// isHelpRequested is passed as the JDialog modal flag, so false gives a modeless box for
		// which displayMessage returns null.
		this.jDialog_ = new JDialog(parent, isHelpRequested);
		createMessageBox(intlPreferences, title, null, type, message, null);
	}

	public UilMessageBox(IntlPreferences intlPreferences, String title, int type, String message, Dialog parent, boolean isHelpRequested,
			UilMessageBoxButtonInfo defaultButton)
	{
		this.jDialog_ = new JDialog(parent, isHelpRequested);
		// The single button is wrapped in a one-element array and replaces the default OK or Close
		// button.
		createMessageBox(intlPreferences, title, null, type, message, new UilMessageBoxButtonInfo[]
		{ defaultButton });
	}

	public UilMessageBox(IntlPreferences intlPreferences, String title, int type, String message, Dialog parent, UilMessageBoxButtonInfo[] buttonLabels)
	{
		// The constructors that take a button array always make the dialog modal, so
		// displayMessage can return the chosen label.
		this.jDialog_ = new JDialog(parent, true);
		createMessageBox(intlPreferences, title, null, type, message, buttonLabels);
	}

	public UilMessageBox(IntlPreferences intlPreferences, String title, int type, String message, Frame parent, boolean isHelpRequested)
	{
		this.jDialog_ = new JDialog(parent, isHelpRequested);
		createMessageBox(intlPreferences, title, null, type, message, null);
	}

	public UilMessageBox(IntlPreferences intlPreferences, String title, int type, String message, Frame parent, boolean isHelpRequested,
			UilMessageBoxButtonInfo defaultButton)
	{
		this.jDialog_ = new JDialog(parent, isHelpRequested);
		createMessageBox(intlPreferences, title, null, type, message, new UilMessageBoxButtonInfo[]
		{ defaultButton });
	}

	public UilMessageBox(IntlPreferences intlPreferences, String title, int type, String message, Frame parent, UilMessageBoxButtonInfo[] buttonLabels)
	{
		this.jDialog_ = new JDialog(parent, true);
		createMessageBox(intlPreferences, title, null, type, message, buttonLabels);
	}

	// ----------------------------------------------------------------------

	public UilMessageBox(IntlPreferences intlPreferences, String title, String origin, int type, String message, Dialog parent, boolean isHelpRequested)
	{
		// The origin-taking variants show origin as the small text at the bottom left; the others
		// pass null, which leaves that label empty.
		this.jDialog_ = new JDialog(parent, isHelpRequested);
		createMessageBox(intlPreferences, title, origin, type, message, null);
	}

	public UilMessageBox(IntlPreferences intlPreferences, String title, String origin, int type, String message, Dialog parent, boolean isHelpRequested,
			UilMessageBoxButtonInfo defaultButton)
	{
		this.jDialog_ = new JDialog(parent, isHelpRequested);
		createMessageBox(intlPreferences, title, origin, type, message, new UilMessageBoxButtonInfo[]
		{ defaultButton });
	}

	public UilMessageBox(IntlPreferences intlPreferences, String title, String origin, int type, String message, Dialog parent, UilMessageBoxButtonInfo[] buttonLabels)
	{
		this.jDialog_ = new JDialog(parent, true);
		createMessageBox(intlPreferences, title, origin, type, message, buttonLabels);
	}

	public UilMessageBox(IntlPreferences intlPreferences, String title, String origin, int type, String message, Frame parent, boolean isHelpRequested)
	{
		this.jDialog_ = new JDialog(parent, isHelpRequested);
		createMessageBox(intlPreferences, title, origin, type, message, null);
	}

	public UilMessageBox(IntlPreferences intlPreferences, String title, String origin, int type, String message, Frame parent, boolean isHelpRequested,
			UilMessageBoxButtonInfo defaultButton)
	{
		this.jDialog_ = new JDialog(parent, isHelpRequested);
		createMessageBox(intlPreferences, title, origin, type, message, new UilMessageBoxButtonInfo[]
		{ defaultButton });
	}

	public UilMessageBox(IntlPreferences intlPreferences, String title, String origin, int type, String message, Frame parent, UilMessageBoxButtonInfo[] buttonLabels)
	{
		this.jDialog_ = new JDialog(parent, true);
		createMessageBox(intlPreferences, title, origin, type, message, buttonLabels);
	}

	// ----------------------------------------------------------------------
	// Action
	// ----------------------------------------------------------------------

	public void actionPerformed(ActionEvent ae)
	{
		Object source = ae.getSource();

		// Cleared first so that a click from a component not in buttons_ yields null rather than
		// an earlier answer.
		this.result_ = null;
		// Stops at the first button identical to the event source; labels are compared by identity
		// of their button, not by text.
		for (int i = 0;  this.result_ == null && i < this.buttons_.length ; ++i)
		{
			if (source == this.buttons_[i])
			{
				this.result_ = this.buttonLabels_[i].getLabel();
			}
		}
		// Hiding comes first: it releases a modal setVisible(true) in displayMessage, which then
		// reads result_. Components and this listener are then detached and the native window is
		// released.
		this.jDialog_.setVisible(false);
		removeComponents(this.jDialog_.getContentPane());
		this.jDialog_.dispose();
	}

	// ----------------------------------------------------------------------
	// Private method createMessageBox
	// ----------------------------------------------------------------------

	private void createMessageBox(IntlPreferences inIntlPreferences, String inTitle, String inOrigin, int inType, String inMessage, UilMessageBoxButtonInfo[] inButtonLabels)
	{
		ResourceBundle _resBundle = null;
		ImageIcon _messageIcon = null;

		// Bundle lookup follows the caller's locale preferences; a missing key here makes
		// getString throw MissingResourceException.
		_resBundle = IntlUtilities.getBundle(inIntlPreferences, this.uilCommonResBundle_);

		String _okLabel = _resBundle.getString("BUTTON_OK");
		String _okMnemonic = _resBundle.getString("BUTTON_OK_MNEMONIC");
		String _closeLabel = _resBundle.getString("BUTTON_CLOSE");
		String _closeMnemonic = _resBundle.getString("BUTTON_CLOSE_MNEMONIC");
		String _tivoliMessage = _resBundle.getString("TIVOLI_MESSAGE");

		// The title becomes the bundle's prefix, a space, then the caller's title; a null title
		// yields the prefix followed by "null".
		inTitle = _tivoliMessage + " " + inTitle;
		this.jDialog_.setTitle(inTitle);

		// Default button: TYPE_INFO gets OK and every other type gets Close, flagged as the
		// initially focused default.
		if (null == inButtonLabels)
		{

			this.buttonLabels_ = new UilMessageBoxButtonInfo[1];
			if (inType == TYPE_INFO)
			{
				this.buttonLabels_[0] = new UilMessageBoxButtonInfo(_okLabel, _okMnemonic, true);
			}
			else
			{
				this.buttonLabels_[0] = new UilMessageBoxButtonInfo(_closeLabel, _closeMnemonic, true);
			}
		}
		else
		{
			// The caller's array is stored as given, and it must hold at least one element because
			// buttons_[0] is used below.
			this.buttonLabels_ = inButtonLabels;
		}

		// Each branch reads an image tag from the internal resources and loads it through
		// UilImageLoader.
		if (inType == TYPE_ERROR)
		{
			String lclImageTag = IntlUtilities.getString(inIntlPreferences, "com.syrerio.pfdk.uil.resources.UilInternalResources", "IMAGE_MESSAGEBOX_ERROR");
			_messageIcon = new ImageIcon(UilImageLoader.getImage(lclImageTag));
		}
		else if (inType == TYPE_WARNING)
		{
			String lclImageTag = IntlUtilities.getString(inIntlPreferences, "com.syrerio.pfdk.uil.resources.UilInternalResources", "IMAGE_MESSAGEBOX_WARNING");
			_messageIcon = new ImageIcon(UilImageLoader.getImage(lclImageTag));
		}
		else if (inType == TYPE_INFO)
		{
			String lclImageTag = IntlUtilities.getString(inIntlPreferences, "com.syrerio.pfdk.uil.resources.UilInternalResources", "IMAGE_MESSAGEBOX_INFO");
			_messageIcon = new ImageIcon(UilImageLoader.getImage(lclImageTag));
		}
		else
		{
			String lclImageTag = IntlUtilities.getString(inIntlPreferences, "com.syrerio.pfdk.uil.resources.UilInternalResources", "IMAGE_MESSAGEBOX_NOICON");
			_messageIcon = new ImageIcon(UilImageLoader.getImage(lclImageTag));
		}

		// _resBundle is reused here for the help resources, which name the background image.
		_resBundle = IntlUtilities.getBundle(inIntlPreferences, UilHelpResources.class.getName());
		final ImageIcon finalBgImage = UilImageLoader.getImageIcon(_resBundle.getString("FDA_BACKGROUND"));

		// Root panel for the whole box, painted with the background image and exposed through
		// getInitialMessageBoxContents.
		this.initialBoxContents_ = new UilImagePanel(finalBgImage);

		this.initialBoxContents_.setBackground(UilTivoliLookAndFeel.getColor_A());
		this.initialBoxContents_.setLayout(new GridBagLayout());
		UilButtonPanel buttonPanel = new UilButtonPanel();
		// Sized from buttonLabels_ so both arrays keep the same indexes.
		this.buttons_ = new JButton[this.buttonLabels_.length];

		for (int i = 0; i < this.buttonLabels_.length; ++i)
		{
			this.buttons_[i] = new JButton(this.buttonLabels_[i].getLabel());
			// Every button reports to this object, which is why removeComponents later detaches
			// it.
			this.buttons_[i].addActionListener(this);
			this.buttonLabels_[i].isMnemonic();
			this.buttons_[i].setMnemonic(this.buttonLabels_[i].getMnemonic());
			buttonPanel.add(this.buttons_[i]);
			// If several labels are flagged, the last one wins.
			if (this.buttonLabels_[i].isInitiallyFocusedDefault())
			{
				this.initiallyFocusedDefaultButton_ = this.buttons_[i];
			}
		}

		// On the first focus gain, pass the focus on to the initially focused default button
		this.buttons_[0].addFocusListener(new FocusListener()
		{
			// Per-listener flag, so the focus is redirected only on the first gain and later focus
			// on the first button stays there.
			boolean gotFocus = false;

			public void focusGained(FocusEvent fe)
			{
				if (gotFocus == false)
				{
					gotFocus = true;
					// With no flagged button, the focus simply stays on the first button.
					if (initiallyFocusedDefaultButton_ != null)
					{
						initiallyFocusedDefaultButton_.requestFocus();
					}
				}
			}

			public void focusLost(FocusEvent fe)
			{
				// we don't care
			}
		});

		UilImagePanel messageImagePanel = new UilImagePanel(_messageIcon);
		messageImagePanel.setLayout(new GridBagLayout());
		// Make sure image panel doesn't try to strech to make image
		// look good.
		messageImagePanel.setForcePreferredSizeToImage(true);

		// Then earlier sizing hints will be ignored and we must explicitly get the correct preferred size
		// and set minimum size to this value
		messageImagePanel.setMinimumSize(messageImagePanel.getPreferredSize());

		// Keep the image panel transparent.
		messageImagePanel.setOpaque(false);

		// 275 is passed as the wrapping width for the message text.
		UilWrappingLabel bookmarkLabel = new UilWrappingLabel(inIntlPreferences, inMessage, 275);
		bookmarkLabel.setForeground(Color.black);
		// have marging: top=20 left=5 bottom=5 right=5
		bookmarkLabel.setBorder(new EmptyBorder(20, 5, 5, 5));

		JPanel bookmarkPanel = new JPanel(new BorderLayout());

		bookmarkPanel.setOpaque(false);
		bookmarkPanel.add(bookmarkLabel, BorderLayout.CENTER);

		JPanel subtextPanel = new JPanel();
		subtextPanel.setOpaque(false);

		JLabel subtextLabel = new JLabel(inOrigin);
		Font font = subtextLabel.getFont();
		// The origin text is drawn 2 points smaller than the label's default font, for example 12
		// becomes 10.
		subtextLabel.setFont(font.deriveFont(font.getSize2D() - 2f));
		subtextLabel.setForeground(Color.black);
		subtextPanel.add(subtextLabel);

		// Transparent empty panel used only to take up grid space in the layout.
		JComponent filler = new JPanel();
		filler.setOpaque(false);

		UilGridBagHelper.addComponent(initialBoxContents_, messageImagePanel, 0, 0, 1, 4, 0, 0, new Insets(10, 10, 0, 0), GridBagConstraints.NONE, GridBagConstraints.NORTHWEST);

		UilGridBagHelper.addComponent(initialBoxContents_, filler, 0, 5, 1, 1, 0, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER);

		UilGridBagHelper.addComponent(initialBoxContents_, subtextPanel, 0, 6, 1, 1, 0, 0, new Insets(0, 5, 2, 0), GridBagConstraints.NONE, GridBagConstraints.SOUTHWEST);

		UilGridBagHelper.addComponent(initialBoxContents_, bookmarkPanel, 1, 0, 2, 5, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER);

		UilGridBagHelper.addComponent(initialBoxContents_, buttonPanel, 1, 5, 2, 2, 1, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTHEAST);

		// The dialog content stays as this panel unless setMessageBoxContents replaces it.
		this.jDialog_.getContentPane().add(this.initialBoxContents_);

	}

	// ----------------------------------------------------------------------
	// Public method displayMessage
	// ----------------------------------------------------------------------

	public String displayMessage()
	{
		String answer = null;

		// Packing first gives the dialog its real size, so centring uses correct dimensions.
		this.jDialog_.pack();

		UilWindowUtils.centerOnScreen(this.jDialog_);
		// Off the event thread, showing is moved onto it instead of calling setVisible directly.
		if (!SwingUtilities.isEventDispatchThread())
		{
			if (!this.jDialog_.isModal())
			{
				// Modeless: showing is queued and the method returns null without waiting.
				SwingUtilities.invokeLater(new Runnable()
				{
					public final void run()
					{
						mbSetVisableAWT(jDialog_);
					}
				});
			}
			else
			{
				try
				{
					// Show the dialog once; an interrupt ends the wait without queuing it again
					while (true)
					{
						try
						{
							// invokeAndWait blocks this thread until the Runnable returns. For a
							// modal dialog that is after it is hidden by actionPerformed, so
							// result_ already holds the clicked label.
							EventQueue.invokeAndWait(new Runnable()
							{
								public final void run()
								{
									mbSetVisableAWT(jDialog_);
								}
							});

							answer = this.result_;
							break;
						}
						catch (InterruptedException e)
						{
							// The interrupt status is restored and answer stays null.
							Thread.currentThread().interrupt();
							System.out.println("UilMessageBox(" + this + "): Caught InterruptedException and swallowed it!!");
							System.out.println("Exception message=" + e.getMessage());
							e.printStackTrace();
							break;
						}
					}
				}
				catch (InvocationTargetException e)
				{
					// Unchecked causes thrown while showing are rethrown to the caller; a cause of
					// any other type falls through and null is returned.
					Throwable targetException = e.getTargetException();
					if (targetException instanceof RuntimeException)
						throw (RuntimeException) targetException;
					else if (targetException instanceof Error)
						throw (Error) targetException;
				}
			}
		}
		else
		{
			// On the event thread, a modal setVisible blocks until the dialog is hidden, while a
			// modeless one returns at once, so answer is read only when modal.
			boolean isModal = jDialog_.isModal();
			this.jDialog_.setVisible(true);
			if (isModal)
			{
				answer = this.result_;
			}
		}

		return answer;
	}

	// ----------------------------------------------------------------------
	// Public method getDialog
	// ----------------------------------------------------------------------

	public JDialog getDialog()
	{
		// Returns the dialog used for display; after a button click it has already been emptied
		// and disposed.
		return this.jDialog_;
	}

	// ----------------------------------------------------------------------
	// Public method getInitialMessageBoxContents
	// ----------------------------------------------------------------------

	public JComponent getInitialMessageBoxContents()
	{
		return this.initialBoxContents_;
	}

	private final void mbSetVisableAWT(JDialog dialog)
	{
		// Shared by both Runnables in displayMessage so the show call runs on the event thread.
		dialog.setVisible(true);
	}

	private void removeComponents(Container container)
	{

		// Works on the array returned by getComponents, so removing children inside the loop does
		// not shift the indexes being walked.
		Component[] componentList = container.getComponents();

		for (int compIndex = 0; compIndex < componentList.length; compIndex++)
		{
			Component comp = componentList[compIndex];
			if (comp != null)
			{
				if (comp instanceof Container)
				{
					// Depth-first: nested children, including buttons inside panels, are handled
					// before their container is removed.
					removeComponents((Container) comp);
				}

				// Detach this message box from its buttons.

				if (comp instanceof JButton)
				{
					((JButton) comp).removeActionListener(this);
				}

				container.remove(comp);
				comp = null;
			}
		}

	}

	public void setMessageBoxContents(JComponent inComp)
	{
		// Call before displayMessage, whose pack sizes the dialog to whatever content is present
		// then.
		Container _lclCont = this.jDialog_.getContentPane();
		// Drops the panel built by createMessageBox along with its buttons.
		_lclCont.removeAll();
		_lclCont.add(inComp);
	}
}
