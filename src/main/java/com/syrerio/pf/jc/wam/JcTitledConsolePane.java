package com.syrerio.pf.jc.wam;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.jc.util.JcTitleBar;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.UilImageLoader;
import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.HashMap;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A pane of the console window (portfolio, work space, help) with a title bar above its content.
 * The title bar carries the pane's buttons, each known by a name: "close", "detach" and the
 * "lock-unlock" toggle. A button is made the first time a listener is added under its name.
 */
public class JcTitledConsolePane
{
	private static final String DESKTOP_RES = "com.syrerio.pf.jc.nls.JcDesktopResources";

	private final IFmkContext context_;
	private final JcTitleBar titleBar_ = new JcTitleBar("");
	private final JPanel contentPane_ = new JPanel(new BorderLayout());
	private final JPanel consolePane_ = new JPanel(new BorderLayout());
	private final HashMap buttons_ = new HashMap();
	private String lockTip_;
	private String unlockTip_;

	public JcTitledConsolePane(IFmkContext context)
	{
		context_ = context;
		consolePane_.add(titleBar_, BorderLayout.NORTH);
		consolePane_.add(contentPane_, BorderLayout.CENTER);
	}

	/**
	 * Adds a listener to the push button of that name ("close", "detach").
	 */
	public void addActionListener(String name, ActionListener l)
	{
		getButton(name, false, false).addActionListener(l);
	}

	/**
	 * Adds a listener to the toggle button of that name ("lock-unlock"), which starts as given.
	 */
	public void addActionListener(String name, ActionListener l, boolean selected)
	{
		AbstractButton b = getButton(name, true, selected);
		b.addActionListener(l);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				updateLockTip();
			}
		});
	}

	public void removeActionListener(String name, ActionListener l)
	{
		AbstractButton b = (AbstractButton) buttons_.get(name);
		if (b != null)
			b.removeActionListener(l);
	}

	private AbstractButton getButton(String name, boolean toggle, boolean selected)
	{
		AbstractButton b = (AbstractButton) buttons_.get(name);
		if (b == null) {
			if (toggle)
				b = new JcTitleBar.EToggleButton(icon("UNLOCK_ICON"), icon("LOCKED_ICON"), selected);
			else if ("detach".equals(name))
				b = new JcTitleBar.EButton(icon("DETACH_ICON"), icon("DETACH_PUSH_ICON"));
			else
				b = new JcTitleBar.EButton(icon("CLOSE_ICON"), icon("CLOSE_PUSH_ICON"));
			b.setName(name);
			buttons_.put(name, b);
			titleBar_.addButton(b);
		}
		return b;
	}

	private javax.swing.Icon icon(String key)
	{
		return UilImageLoader.getImageIcon(ScUtils.getNLSString(context_, DESKTOP_RES, key));
	}

	/** Clicks the named button as the user would. */
	public void doClick(String name)
	{
		AbstractButton b = (AbstractButton) buttons_.get(name);
		if (b != null)
			b.doClick();
	}

	public boolean isSelected(String name)
	{
		AbstractButton b = (AbstractButton) buttons_.get(name);
		return b != null && b.isSelected();
	}

	public boolean isEnabled(String name)
	{
		AbstractButton b = (AbstractButton) buttons_.get(name);
		return b != null && b.isEnabled();
	}

	public void setEnabled(String name, boolean enabled)
	{
		AbstractButton b = (AbstractButton) buttons_.get(name);
		if (b != null)
			b.setEnabled(enabled);
	}

	public void setToolTipText(String name, String text)
	{
		AbstractButton b = (AbstractButton) buttons_.get(name);
		if (b != null)
			b.setToolTipText(text);
	}

	/** Tool tips of the lock toggle: the first while unlocked, the second while locked. */
	public void setLockToolTipText(String lockTip, String unlockTip)
	{
		lockTip_ = lockTip;
		unlockTip_ = unlockTip;
		updateLockTip();
	}

	private void updateLockTip()
	{
		AbstractButton b = (AbstractButton) buttons_.get("lock-unlock");
		if (b != null)
			b.setToolTipText(b.isSelected() ? unlockTip_ : lockTip_);
	}

	public void setTitle(String title)
	{
		titleBar_.setTitle(title);
	}

	public void setFocusShown(boolean shown)
	{
		titleBar_.setFocusPainted(shown);
		titleBar_.repaint();
	}

	public boolean isFocusShown()
	{
		return titleBar_.isFocusPainted();
	}

	public void setOpaque(boolean opaque)
	{
		consolePane_.setOpaque(opaque);
	}

	public void setVisible(boolean visible)
	{
		consolePane_.setVisible(visible);
	}

	public boolean isVisible()
	{
		return consolePane_.isVisible();
	}

	/** The panel that holds what the pane shows. */
	public JPanel getContentPane()
	{
		return contentPane_;
	}

	/** The whole pane, title bar and content, as it is placed in a window. */
	public JComponent getConsolePane()
	{
		return consolePane_;
	}

	/** Drops the content and the buttons. */
	public void cleanup()
	{
		contentPane_.removeAll();
		titleBar_.removeButtons();
		buttons_.clear();
	}
}
