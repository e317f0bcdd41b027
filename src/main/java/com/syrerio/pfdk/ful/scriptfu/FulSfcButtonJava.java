package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.jc.external.JcButtonInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**  
 * This Java class implements the behavior for FulSfcButton
  * <P>
  * <B> Extends: </B> <A HREF="FulSfcButton.html"> FulSfcButton </A><BR>
  * <B> Implements: </B> <A HREF="ISfcJavaComponent.html">
  ISfcJavaComponent </A><BR>
 * @see FulSfcButton
 * @see FulSfcButtonLayout
 * @see FulSfcGuiJava
*/

public class FulSfcButtonJava extends FulSfcButton 
					   implements  ISfcJavaComponent, ActionListener
{
	/**
	 * The JButton and both panels must exist before drawComponent runs, since it uses all three.
	 */
	public FulSfcButtonJava(ISfcGui parentGUI,
							String name_,
							String routine_)
	{
		super(parentGUI, name_, routine_);

		this.button_ = new JButton(name_);
		this.button_.addActionListener(this);


		mainPanel_ = new JPanel(new BorderLayout());
		sizePanel_ = new JPanel(new BorderLayout());

		drawComponent();
	}

	/** Retrieves the Swing container that can be added to the GUI.
	 * This is always a JPanel.
	 * @return the JPanel Swing component that is used to
	 * display this button.
	*/
	public JComponent getJComponent()
	{
		return this.mainPanel_;
	}

	/** 
	  * Adds Field Description Data.
	  * @param fieldDesc - the description area.
	*/
	public  void addFieldDescriptionData(FulSfcFieldDescriptionArea fieldDesc)
	{
		String fieldDescData = getFieldDescription();

		if (fieldDescData != null)
		{

			((FulSfcFieldDescriptionAreaJava)fieldDesc).addComponentLevelHelpItem(
					this.button_, getLabel(), fieldDescData);
			FulScriptFuUtil.setAccessibleDescription(fieldDescData,
													 this.button_);
		}
	}

	/**
	 * This method sets the label to be displayed with the button.
	 * The component is redrawn after the label changes.
	 * Has no effect on a pre-defined button.
	 *
	 * @param label - The new label for this button.
	*/
	public void setLabel(String label)
	{
		// A pre-defined button keeps the label taken from its info.
		if(!isPredefinedButton())
		{
			super.setLabel(label);
			this.button_.setText(label);
			if (this.buttonInfo_ != null)
				this.buttonInfo_.setText(label);
			drawComponent();
		}
	}

	/**
	 * This method retrieves the label for this button.
	 * The label is set in setLabel.
	 * @return - The String label for this button is returned.
	*/
	public String getLabel()
	{
		// When a bottom button info is attached, its text wins over the stored label.
		String result = super.getLabel();
		if (this.buttonInfo_ != null)
			result = this.buttonInfo_.getText();
		return result;
	}

	/**
	 * Set the string shown as tooltip when the mouse is
	 * over this component.
	 * @param toolTipText - the new text for the tooltip
	 * @see javax.swing.JButton#setToolTipText(String)
	 */
	public void setToolTipText(String toolTipText)
	{
		super.setToolTipText(toolTipText);
		
		this.button_.setToolTipText(toolTipText);

		if (this.buttonInfo_ != null)
			this.buttonInfo_.setTooltipText(toolTipText);
	}

	/**
	 * This member is called when the button is pressed.
	 * Do not call directly.
	*/
	public void actionPerformed(ActionEvent evt)
	{
		String routine = getRoutine();

		Object parms[] = {this};

		// The routine runs on a new thread, so associated buttons may be pressed before it
		// finishes, and no order between them is kept.
		if(routine != null) 
		{
			getParentGui().getScriptControl().
			    callScriptRoutineOnNewThread(routine, parms);
		}

		if(associatedButtonsEnabled())
		{
			FulSfcButton[] associatedButtons = getAssociatedButtons();

			if(associatedButtons != null)
			{
				for(int i=0;i<associatedButtons.length;i++)
					associatedButtons[i].doAction();
				return;
			}
		}
	}

	/**
	 * This member is called to simulate an action.
	*/
	public void doAction()
	{
		// With a bottom info attached, the press goes through that info; otherwise actionPerformed
		// is called directly with id 0 and the name as command.
		if (this.buttonInfo_ != null)
			this.buttonInfo_.doPress();
		else
			actionPerformed(
				new ActionEvent(this,0,
								  getName()));
	}
 
	/**
	 * Sets the JcButtonInfo for this button.
	 * @param buttonInfo - the new button info
	*/
	public void setBottomButtonInfo(JcButtonInfo buttonInfo)
	{
		this.buttonInfo_ = buttonInfo;
	}

	/**
	 * Gets the JcButtonInfo for this button.
	 * @return the JcButtonInfo for this button.
	*/
	public JcButtonInfo getJcButtonInfo()
	{
		// The pre-defined info comes first, then the bottom info. When neither is set, a new info
		// is built from the current state on each call and is not stored.
		JcButtonInfo result = getPredefinedInfo();
		if (result == null)
			result = this.buttonInfo_;

		if (result == null)
		{
			result = new JcButtonInfo(getName());
			result.setActionCommand(getName());
			setToInfo(result);
		}

		// Removing before adding keeps this listener registered once, so repeated calls do not run
		// actionPerformed twice per press.
		result.removeActionListener(this);
		result.addActionListener(this);

		// Applies the remembered default flag, since enableDefaultButton may have been called
		// before this info existed.
		result.setDefaultButton(this.isDefault_);
		return result;
	}

	private void resizeComponent(JComponent component, int horizontal,
								 int vertical)
	{
		// Clears any fixed size on the button so getPreferredSize gives its natural size. For
		// example, width 120 and height -1 give a 120-wide panel with the natural height.
		this.button_.setPreferredSize(null);

		if ((horizontal > -1) || (vertical > -1))
		{
			Dimension newSize = this.button_.getPreferredSize();
			if (horizontal > -1)
				newSize.width = horizontal;

			if (vertical > -1)
				newSize.height = vertical;

			component.setPreferredSize(newSize);
			component.setMinimumSize(newSize);
			component.setMaximumSize(newSize);
		}
	}

	private void drawComponent()
	{
		boolean sizeEnabled = layoutSizingEnabled();

		// The panels are rebuilt from scratch on every call: from the constructor and after each
		// alignment, sizing, width, height or label change.
		this.mainPanel_.removeAll();
		this.sizePanel_.removeAll();

		FulSfcSizeManager sizeManager = new FulSfcSizeManager(sizeEnabled,
															  sizeEnabled,
						this.getParentGui().getScriptControl());

		sizeManager.setComponentAlignment(
			FulSfcSizeManager.getAlignmentFromString(getAlignment()));

		this.sizePanel_.add(this.button_, BorderLayout.CENTER);

		// super is used because this class's getWidth and getHeight return the on-screen Swing
		// size, not the values set.
		int horizontal = super.getWidth();
		int vertical   = super.getHeight();

		resizeComponent(this.sizePanel_, horizontal, vertical);

		sizeManager.setComponent(this.sizePanel_);

		this.mainPanel_.add(sizeManager, BorderLayout.CENTER);

		this.mainPanel_.invalidate();
		this.mainPanel_.validate();
	}


	public void setAlignment(String alignment)
	{
		super.setAlignment(alignment);
	   	drawComponent();
	}

	public void setContextMenu(FulSfcContextMenuContribution contextMenu)
	{
		// The old menu is detached first so it no longer appears on this button once replaced.
		if (getContextMenu() != null)
			getContextMenu().disableContextMenu(this.button_);

		super.setContextMenu(contextMenu);

		if (contextMenu != null)
			contextMenu.enableContextMenu(this.button_);
	}

	public void enableLayoutSizing(boolean layoutSizingEnabled)
	{
		super.enableLayoutSizing(layoutSizingEnabled);

		drawComponent();
	}

	public void setWidth(int width)
	{
		super.setWidth(width);
		drawComponent();
	}

	public void setHeight(int height)
	{
		super.setHeight(height);
		drawComponent();
	}

	/**
	 * This is the laid-out size of the JButton, which is 0 before the button has been laid out,
	 * not the value given to setHeight.
	 */
	public int getHeight()
	{
		return this.button_.getHeight();
	}

	public int getWidth()
	{
		return this.button_.getWidth();
	}

/**
 * This method allows you to enable or disable this button.
 * @param
 * isEnabled_ - set to true to enable this component
 */
	public void setEnabled( boolean isEnabled_)
	{
		super.setEnabled(isEnabled_);

		this.button_.setEnabled(isEnabled_);
		if (this.buttonInfo_ != null)
			this.buttonInfo_.setEnabled(isEnabled_);
	}

	protected void neutralize()
	{
		setBottomButtonInfo(null);
	}

/**
 * This method sets the mnemonic character for this button.
 * Provides a quicker way of selecting a button without having to use the mouse.
 * @param mnemonic_ - type int specifying the mnemonic key to set for the button
 */
	public void setMnemonic(int mnemonic_)
	{
		// Does not call super, so the superclass mnemonic and pre-defined status stay unchanged,
		// and getMnemonic reads back from the JButton.
		if (this.buttonInfo_ != null)
			this.buttonInfo_.setMnemonic(mnemonic_);
		this.button_.setMnemonic(mnemonic_);
	}

	/**
	 * Gets the mnemonic character for this button.
	 * Provides a quicker way of selecting a button without having to use
	 * the mouse.
	 * @return - the mnemonic character for this button.
	*/
	public int getMnemonic()
	{
		return this.button_.getMnemonic();
	}

	/**
	 * Drops the Swing button, the bottom info and the main panel; methods that touch them must not
	 * be used afterwards.
	 */
	protected void destroy()
	{
		if (this.button_ != null)
		{
			this.button_.removeActionListener(this);
			this.button_ = null;
		}

		if (this.buttonInfo_ != null)
		{
			this.buttonInfo_.removeActionListener(this);
			this.buttonInfo_ = null;
		}

		if (this.mainPanel_ != null)
		{
			this.mainPanel_.removeAll();
			this.mainPanel_ = null;
		}

		super.destroy();
	}

	protected void enableDefaultButton(boolean isDefault_)
	{
		// The info is updated only when the flag changes. The flag is always kept so
		// getJcButtonInfo can apply it later.
		if ((this.buttonInfo_ != null) &&
			(this.isDefault_ != isDefault_))
			this.buttonInfo_.setDefaultButton(isDefault_);
		this.isDefault_ = isDefault_;

	}

	private boolean isDefault_ = false;
	private JButton button_ = null;
	private JcButtonInfo buttonInfo_ = null;

	private JPanel mainPanel_ = null;
	private JPanel sizePanel_ = null;

	   private static final String COPYRIGHT = "\n\n" +
		"Licensed Materials - Property of Example Corp\n"
		+ "Example Presentation Services\n" + "Release 2.2\n"
		+ "(C) Copyright Example Corp. 2001. All rights reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication, or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp."
		+ "\n\n";
}
