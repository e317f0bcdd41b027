package com.syrerio.pf.jc.wam;

import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.help.IJcHelpAreaParent;
import com.syrerio.pf.jc.indicator.JcFooterField;
import com.syrerio.pf.jc.portfolio.JcPortfolio;
import com.syrerio.pf.jc.portfolio.JcPortfolioUI;
import com.syrerio.pf.jc.util.JcColorThemeUtils;
import com.syrerio.pf.jc.util.JcFontThemeUtils;
import com.syrerio.pf.jc.viewbar.JcViewbarPanel;
import com.syrerio.pf.sc.preference.IScInternalPreferenceService;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.UilImageLoader;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeListenerOnAWTThread;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A console window: the main window or one that a detached task opens. From top to bottom it holds
 * the menu bar, the banner (main window only) and the tool bar, then the portfolio (main window
 * only), the work space and the help area side by side with dividers between them, and at the
 * bottom the view bar with the information and status fields. The frame manager fills these
 * areas; this class lays them out and tells its listener of closing, portfolio locking and which
 * pane holds the focus.
 */
public class JcBaseFrame implements IJcHelpAreaParent
{
	/**
	 * Told what happens to the frame (JcFrameManager).
	 */
	public static interface IListener
	{
		/** The user asked to close the frame. */
		public void notifyClosing(JcBaseFrame frame);

		/** The portfolio was locked into the frame, or unlocked. */
		public void notifyPortfolioLocked(boolean isLocked);

		/** The focus moved into a pane: "WORKSPACE_PANE", "PORTFOLIO_PANE" or "HELPAREA_PANE". */
		public void updateFocusedPane(JcTitledConsolePane pane, String paneType);
	}

	private static final String DESKTOP_RES = "com.syrerio.pf.jc.nls.JcDesktopResources";
	private static final int MIN_CENTER_WIDTH = 200;

	private final IListener listener_;
	private final boolean isMain_;
	private final JFrame frame_ = new JFrame();
	private final JMenuBar menubar_ = new JMenuBar();
	private final JPanel bannerArea_ = new JPanel(new BorderLayout());
	private final JPanel toolbar_ = new JPanel();
	private final JcViewbarPanel viewbar_ = new JcViewbarPanel();
	private final JPanel infoArea_ = new JPanel(new BorderLayout());
	private final JPanel statusArea_ = new JPanel(new BorderLayout());
	private final JPanel mainDisplay_ = new JPanel(new JcMainDisplayLayout(MIN_CENTER_WIDTH));
	private final JPanel portfolioSide_ = new JPanel(new BorderLayout());
	private final JcMainDisplayDivider leftDivider_ = new JcMainDisplayDivider(0, 0, JcMainDisplayDivider.LEFT);
	private final JcMainDisplayDivider rightDivider_ = new JcMainDisplayDivider(250, 150, JcMainDisplayDivider.RIGHT);
	private final JcTitledConsolePane workspacePane_;
	private final JcTitledConsolePane helpPane_;
	private final JcTitledConsolePane portfolioPane_;
	private JcPortfolioUI portfolioUI_ = null;
	private boolean helpDetached_ = false;
	private String focusedPaneType_ = "WORKSPACE_PANE";
	private IScInternalPreferenceService prefs_ = null;
	private IUilPropertyChangeListenerOnAWTThread colorListener_ = null;

	private final PropertyChangeListener focusListener_ = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getNewValue() instanceof Component)
				focusMoved((Component) evt.getNewValue());
		}
	};

	public JcBaseFrame(IListener listener, IJcFrameServices frameServices,
		IJcWorkAreaManagerServices services, boolean isMain)
	{
		listener_ = listener;
		isMain_ = isMain;
		workspacePane_ = new JcTitledConsolePane(JcUserUtils.getBaseContext());
		helpPane_ = new JcTitledConsolePane(JcUserUtils.getBaseContext());
		portfolioPane_ = new JcTitledConsolePane(JcUserUtils.getBaseContext());

		frame_.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame_.setTitle(ScUtils.getNLSString(JcUserUtils.getBaseContext(), DESKTOP_RES, "DESKTOP_TITLE_NORELNAME"));
		ImageIcon icon = UilImageLoader.getImageIcon(
			ScUtils.getNLSString(JcUserUtils.getBaseContext(), DESKTOP_RES, "DESKTOP_ICON"), false);
		if (icon != null)
			frame_.setIconImage(icon.getImage());
		frame_.setJMenuBar(menubar_);
		frame_.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				listener_.notifyClosing(JcBaseFrame.this);
			}
		});

		JPanel top = new JPanel(new BorderLayout());
		if (isMain_)
			top.add(bannerArea_, BorderLayout.NORTH);
		top.add(toolbar_, BorderLayout.SOUTH);

		// the dividers go in before the panes: the layout sizes a pane by its divider when it is added
		mainDisplay_.add(leftDivider_, JcMainDisplayLayout.LEFT_SPLITTER);
		mainDisplay_.add(rightDivider_, JcMainDisplayLayout.RIGHT_SPLITTER);
		mainDisplay_.add(workspacePane_.getConsolePane(), JcMainDisplayLayout.CENTER);
		workspacePane_.setVisible(false);
		if (isMain_ && services != null && services.getPortfolio() != null) {
			JcPortfolio portfolio = services.getPortfolio();
			portfolioUI_ = portfolio.getPortfolioUInstance(portfolioPane_);
			if (portfolioUI_ != null) {
				portfolioSide_.add(portfolioUI_, BorderLayout.WEST);
				portfolioUI_.addPropertyChangeListener(JcPortfolioUI.LOCKED_PROPERTY,
					new PropertyChangeListener() {
						public void propertyChange(PropertyChangeEvent evt) {
							portfolioLocked(((Boolean) evt.getNewValue()).booleanValue());
						}
					});
				mainDisplay_.add(portfolioSide_, JcMainDisplayLayout.LEFT);
			}
		}
		// the main window applies the stored colour scheme and font size, and the portfolio follows
		// the scheme as the preferences change it
		if (isMain_) {
			final IScInternalPreferenceService prefs = (IScInternalPreferenceService)
				JcUserUtils.getBaseContext().getService(IScInternalPreferenceService.class);
			JcColorThemeUtils.changeColor(prefs.getColor(JcUserUtils.getBaseContext()));
			JcFontThemeUtils.changeFontSize(prefs.getFontSize(JcUserUtils.getBaseContext()));
			if (portfolioUI_ != null) {
				portfolioUI_.setColor(prefs.getColor(JcUserUtils.getBaseContext()));
				colorListener_ = new IUilPropertyChangeListenerOnAWTThread() {
					public void propertyChange(PropertyChangeEvent evt) {
						portfolioUI_.setColor(prefs.getColor(JcUserUtils.getBaseContext()));
					}
				};
				prefs_ = prefs;
				prefs.addPropertyChangeListener("Color changed", colorListener_);
			}
		}

		JPanel fields = new JPanel(new GridLayout(1, 2));
		JcFooterField info = new JcFooterField();
		info.add(infoArea_);
		JcFooterField status = new JcFooterField();
		status.add(statusArea_);
		fields.add(info);
		fields.add(status);
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(viewbar_, BorderLayout.NORTH);
		bottom.add(fields, BorderLayout.SOUTH);

		frame_.getContentPane().setLayout(new BorderLayout());
		frame_.getContentPane().add(top, BorderLayout.NORTH);
		frame_.getContentPane().add(mainDisplay_, BorderLayout.CENTER);
		frame_.getContentPane().add(bottom, BorderLayout.SOUTH);

		KeyboardFocusManager.getCurrentKeyboardFocusManager()
			.addPropertyChangeListener("permanentFocusOwner", focusListener_);
	}

	/**
	 * A locked portfolio stands in the frame beside the work space; an unlocked one flies over it
	 * from its handle.
	 */
	private void portfolioLocked(boolean locked)
	{
		mainDisplay_.remove(portfolioSide_);
		if (locked) {
			portfolioSide_.add(portfolioPane_.getConsolePane(), BorderLayout.CENTER);
			portfolioUI_.showFlyoverContentsInLockedPane();
		} else {
			portfolioSide_.remove(portfolioPane_.getConsolePane());
			portfolioUI_.hideFlyoverContentsInLockedPane();
		}
		portfolioSide_.invalidate();
		mainDisplay_.add(portfolioSide_, JcMainDisplayLayout.LEFT);
		mainDisplay_.revalidate();
		mainDisplay_.repaint();
		listener_.notifyPortfolioLocked(locked);
	}

	private void focusMoved(Component c)
	{
		if (SwingUtilities.getWindowAncestor(c) != frame_)
			return;
		JcTitledConsolePane pane = null;
		String type = null;
		if (SwingUtilities.isDescendingFrom(c, workspacePane_.getConsolePane())) {
			pane = workspacePane_;
			type = "WORKSPACE_PANE";
		} else if (SwingUtilities.isDescendingFrom(c, helpPane_.getConsolePane())) {
			pane = helpPane_;
			type = "HELPAREA_PANE";
		} else if (portfolioUI_ != null && (SwingUtilities.isDescendingFrom(c, portfolioSide_)
				|| SwingUtilities.isDescendingFrom(c, portfolioPane_.getConsolePane()))) {
			pane = portfolioPane_;
			type = "PORTFOLIO_PANE";
		}
		if (type != null && type != focusedPaneType_) {
			focusedPaneType_ = type;
			workspacePane_.setFocusShown(pane == workspacePane_);
			helpPane_.setFocusShown(pane == helpPane_);
			listener_.updateFocusedPane(pane, type);
		}
	}

	/**
	 * Shows or removes the help area at the right of the work space (IJcHelpAreaParent).
	 */
	public void setHelpDisplayed(boolean status)
	{
		mainDisplay_.remove(helpPane_.getConsolePane());
		if (status) {
			helpPane_.getConsolePane().invalidate();
			mainDisplay_.add(helpPane_.getConsolePane(), JcMainDisplayLayout.RIGHT);
			helpPane_.setVisible(true);
		}
		mainDisplay_.revalidate();
		mainDisplay_.repaint();
	}

	public void setHelpDetached(boolean detached)
	{
		if (detached != helpDetached_) {
			helpDetached_ = detached;
			helpPane_.doClick("detach");
		}
	}

	public boolean isHelpDetached()
	{
		return helpDetached_;
	}

	public void closeHelp()
	{
		helpPane_.doClick("close");
	}

	public void setPortfolioVisible(boolean visible)
	{
		if (portfolioUI_ == null)
			return;
		if (visible)
			portfolioUI_.showFlyover();
		else
			portfolioUI_.hidePortfolio();
	}

	public boolean isPortfolioLocked()
	{
		return portfolioUI_ != null && portfolioUI_.isPortfolioLocked();
	}

	public void showLockedPortfolio()
	{
		if (portfolioUI_ != null)
			portfolioUI_.showLockedPortfolio();
	}

	public void setBannerShown(boolean shown)
	{
		bannerArea_.setVisible(shown);
		frame_.getContentPane().validate();
	}

	public boolean isBannerShown()
	{
		return isMain_ && bannerArea_.isVisible();
	}

	/** "WORKSPACE_PANE", "PORTFOLIO_PANE" or "HELPAREA_PANE". */
	public String getFocusedPaneType()
	{
		return focusedPaneType_;
	}

	/** While a task is dragged out of the frame the pointer shows a move. */
	public void notifyDragStateChange(boolean start)
	{
		frame_.setCursor(Cursor.getPredefinedCursor(start ? Cursor.MOVE_CURSOR : Cursor.DEFAULT_CURSOR));
	}

	public void toFront()
	{
		frame_.toFront();
	}

	public void close()
	{
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
			.removePropertyChangeListener("permanentFocusOwner", focusListener_);
		if (colorListener_ != null)
			prefs_.removePropertyChangeListener("Color changed", colorListener_);
		if (portfolioUI_ != null)
			portfolioUI_.close();
		frame_.dispose();
	}

	public JFrame getJFrame() { return frame_; }
	public JMenuBar getMenubar() { return menubar_; }
	public JPanel getToolbar() { return toolbar_; }
	public JcViewbarPanel getViewbar() { return viewbar_; }
	public JPanel getBannerArea() { return bannerArea_; }
	public JPanel getInfoArea() { return infoArea_; }
	public JPanel getStatusArea() { return statusArea_; }
	public JcTitledConsolePane getHelpPane() { return helpPane_; }
	public JcTitledConsolePane getWorkspacePane() { return workspacePane_; }
}
