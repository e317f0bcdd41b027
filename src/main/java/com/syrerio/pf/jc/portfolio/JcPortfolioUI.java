package com.syrerio.pf.jc.portfolio;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.external.JcViewerUtils;
import com.syrerio.pf.jc.nls.JcDesktopResources;
import com.syrerio.pf.jc.util.IJcFlyoverUser;
import com.syrerio.pf.jc.util.JcColorThemeUtils;
import com.syrerio.pf.jc.util.JcFlyoverLauncher;
import com.syrerio.pf.jc.wam.JcTitledConsolePane;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ColorUIResource;

/**
 * The graphical user interface for the navigational flyover. 
 */
public class JcPortfolioUI extends JPanel implements IJcFlyoverUser {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n"
		+ "5698-TKS\n"
		+ "(C) Copyright Example Vendor Inc. 2000. All rights reserved.\n"
		+ "\n"
		+ "US Government Users Restricted Rights - Use, duplication, or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

	private static final String CLASSNAME = "JcPortfolioUI"; //$NON-NLS-1$
	
	private static final String CTOR = CLASSNAME
		+ "(JcTitledConsolePane pane, IFmkServiceBroker serviceBroker)"; //$NON-NLS-1$

  	private static final String CLOSE = "close()"; //$NON-NLS-1$

  	/**
  	 * A reference to the portfolio viewer that will provide the flyover
  	 * content.
  	 */
  	private JcPortfolioViewer portfolioViewer_;

  	private JcFlyoverLauncher launcher_;
  	
  	private JcTitledConsolePane titledPane_;
  	
  	/**
  	 * Events fired here name this panel as their source.
  	 */
  	private final PropertyChangeSupport pcs_ = new PropertyChangeSupport(this);
  	
  	private final String NLS_BUNDLE_NAME = "com.syrerio.pf.jc.nls.JcPortfolioResources"; //$NON-NLS-1$
  		
  	/*
  	 * The following window resources are read from the NLS bundle:
  	 * 		PORTFOLIO_TITLE
  	 * 		PORTFOLIO_HANDLE
  	 * 		PORTFOLIO_HOVER_HANDLE
  	 * 		PORTFOLIO_LEFT_EDGE
  	 */
  	private String portfolioTitle_;
  	
	private ImageIcon portfolioHandle_;
  	private ImageIcon hoverHandle_;
  	private ImageIcon leftEdge_;
  	
  	private ResourceBundle nlsBundle = ScUtils.getNLSBundle(null, NLS_BUNDLE_NAME);

  	/**
  	 * Listener added to the tree so that this UI responds to the tree's
  	 * focus and key events.
  	 */
  	private EJcTreeListener treeListener_ = new EJcTreeListener(this);
  	
  	/**
  	 * This flag indicates whether the navigation UI is currently visible. 
  	 */
  	private boolean isDisplayed_ = false;

	/**
	 * This default background is used by showFlyoverContentsInLockedPane until setColor chooses a
	 * theme color.
	 */
	private ColorUIResource bgColor_ = new ColorUIResource(189, 189, 206);
  
  	/**
  	 * Property change name to use when notifying listeners that the navigation
  	 * UI has been locked for viewing.
  	 */
  	public static final String LOCKED_PROPERTY = "locked"; //$NON-NLS-1$

 	public JcPortfolioUI(JcTitledConsolePane pane, IFmkServiceBroker serviceBroker) {
		super(new BorderLayout());

        // Trace entry and exit are written only when the trace log is active and enabled for that
        // level.
        if (((IGate) JcPortfolioLogger.TraceLog).isLogging() && 
		    PfisLoggable.isLoggable(JcPortfolioLogger.TraceLog, 18560L))
			JcPortfolioLogger.TraceLog.entry(18560L, this,
				CTOR, pane, serviceBroker);

		titledPane_ = pane;
		titledPane_.setOpaque(false);
		launcher_ = new JcFlyoverLauncher(this, true);
		// Without the bundle, the error is reported and the title and handle images stay unset.
		// The launcher is still added and the lock toggle still registered.
		if (nlsBundle != null) {
			titledPane_.setTitle(nlsBundle.getString("PORTFOLIO_TITLE")); //$NON-NLS-1$
			portfolioHandle_ = UilImageLoader.getImageIcon(nlsBundle.getString("PORTFOLIO_HANDLE")); //$NON-NLS-1$
			launcher_.setNormalHandleImage(portfolioHandle_);
			hoverHandle_ = UilImageLoader.getImageIcon(nlsBundle.getString("PORTFOLIO_HOVER_HANDLE")); //$NON-NLS-1$
			launcher_.setHoverHandleImage(hoverHandle_);
			leftEdge_ = UilImageLoader.getImageIcon(nlsBundle.getString("PORTFOLIO_LEFT_EDGE")); //$NON-NLS-1$
		} else {
			JcViewerUtils.indicateError(this, CTOR, "JC_URL_NOT_FOUND", NLS_BUNDLE_NAME, null); //$NON-NLS-1$
		}
		launcher_.setAutoRescale(true);
		this.add(launcher_, BorderLayout.CENTER);
		// The last argument sets the toggle's starting selection once, at registration: the pane
		// starts locked only if the launcher's flyover is disabled. When the toggle fires, the
		// current selection is read as the new locked state. The flyover is enabled only while
		// unlocked, and listeners get that state as the new value of LOCKED_PROPERTY.
		titledPane_.addActionListener("lock-unlock", new ActionListener() { //$NON-NLS-1$
			public void actionPerformed(ActionEvent evt) {
				boolean wasLocked = isPortfolioLocked();
				launcher_.setFlyoverEnabled(!wasLocked);
				pcs_.firePropertyChange(LOCKED_PROPERTY, !wasLocked, wasLocked);
			}
		}, !launcher_.isFlyoverEnabled());
		
		// Only the class name is used, as the bundle name for the tooltip strings.
		String nlsFN = JcDesktopResources.class.getName();
		String lockToolTip = ScUtils.getNLSString(JcUserUtils.getBaseContext(), nlsFN, "LOCK_TOGGLE_BTN_TIP"); //$NON-NLS-1$
		String unlockToolTip = ScUtils.getNLSString(
			JcUserUtils.getBaseContext(), nlsFN,
			"CLOSE_PORTFOLIO_BTN_TIP"); //$NON-NLS-1$
		titledPane_.setLockToolTipText(lockToolTip, unlockToolTip);
         if (((IGate) JcPortfolioLogger.TraceLog).isLogging() && 
	 	 PfisLoggable.isLoggable(JcPortfolioLogger.TraceLog, 18688L))
			JcPortfolioLogger.TraceLog.exit(18688L, this,
				CTOR);
	}
	/**
	 * Add a property change listener to the object.
	 * @param propertyName
	 * @param l
	 */
	public void addPropertyChangeListener(String propertyName,
		PropertyChangeListener l) {
		pcs_.addPropertyChangeListener(propertyName, l);
	}

  	/**
  	 * Close the portfolio by releasing the portfolio viewer.
  	 */
  	public void close() {
  		// The tree listeners are detached and the reference is dropped. After this,
  		// getPortfolioViewer returns null, and setColor and launchSelectedAction dereference a
  		// null viewer.
  		if (portfolioViewer_ != null) {
			portfolioViewer_.removeTreeFocusListener(treeListener_);
			portfolioViewer_.removeTreeKeyListener(treeListener_);
  			portfolioViewer_ = null;
  		}
  	}
  	/* (non-Javadoc)
  	 * @see com.syrerio.pf.jc.util.IJcFlyoverUser#getFlyoverContent()
  	 */
  	public JComponent getFlyoverContent() {
  		return titledPane_.getConsolePane();   		}

  	/**
  	 * Return the JcPortfolioUI's minimum size, which is its preferred size.
  	 * @return the JcPortfolioUI's minimum size.
  	 */
  	public Dimension getMinimumSize() {
  		// The minimum size equals the preferred size, so layouts cannot shrink this panel below
  		// it.
  		return getPreferredSize();
  	}

  	/**
  	 * Return portfolioViewer_.
  	 * @return JcPortfolioViewer
  	 */
  	public JcPortfolioViewer getPortfolioViewer() {
  		return portfolioViewer_;
  	}

  	/**
  	 * This method hides the flyover contents without hiding the titled pane.
  	 */
  	public void hideFlyoverContents() {
  		titledPane_.setFocusShown(false);
  	}



	public void hideFlyoverContentsInLockedPane() {
		// This undoes showFlyoverContentsInLockedPane, also on the event dispatch thread. A null
		// background lets the content pane take its parent's background again.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				launcher_.setNormalHandleImage(portfolioHandle_);
				launcher_.changeNormalHandleColor(portfolioHandle_);

				titledPane_.getContentPane().setOpaque(false);
				titledPane_.getContentPane().setBackground(null);
				titledPane_.setVisible(false);

				  
			}
		});

	}

 
	/**
   	* This method performs the steps necessary to hide the flyover,
   	* regardless of its current displayed/not displayed and/or locked/
   	* unlocked status.
    */
   	public void hidePortfolio() {
   		// If the pane is locked, clicking the toggle unlocks it through the lock-unlock listener.
   		// That re-enables the flyover and fires LOCKED_PROPERTY. An unlocked pane is only hidden
   		// when its flyover is visible.
   		if (titledPane_.isSelected("lock-unlock")) { //$NON-NLS-1$
   			titledPane_.doClick("lock-unlock"); //$NON-NLS-1$
   		} else if (launcher_.isFlyoverVisible()) {
   			launcher_.hideFlyoverPanel();
   		}
   	}
 
 
  	/**
  	 * Return isDisplayed_.
  	 * @return boolean
  	 */
  	private boolean isDisplayed() {
  		return isDisplayed_;
  	}

  	/**
  	 * Return true if the portfolio is currently locked.
  	 * @return boolean
  	 */
  	public boolean isPortfolioLocked() {
  		return titledPane_.isSelected("lock-unlock"); //$NON-NLS-1$
  	}

	/**
   	 * Launch the action selected in the portfolio viewer.
    */
   	private void launchSelectedAction() {
  		// This requires a viewer set through setPortfolioViewer.
  		portfolioViewer_.launchSelectedAction();
  	}

  	/**
  	 * Remove a property change listener from the object.
  	 * @param propertyName
  	 * @param l
  	 */
  	public void removePropertyChangeListener(
  		String propertyName,
  		PropertyChangeListener l) {
  		pcs_.removePropertyChangeListener(propertyName, l);
  	}

	/**
	 * This needs nlsBundle and portfolioViewer_ to be set, and newColor must not be null. An
	 * unrecognised name changes no images and reapplies the current bgColor_.
	 */
	public void setColor(String newColor) {
			if (newColor.equals("purple")) { //$NON-NLS-1$
				hoverHandle_ = UilImageLoader.getImageIcon(nlsBundle.getString("PORTFOLIO_HOVER_HANDLE")); //$NON-NLS-1$
				launcher_.setHoverHandleImage(hoverHandle_);
				portfolioHandle_ = UilImageLoader.getImageIcon(nlsBundle.getString("PORTFOLIO_HANDLE")); //$NON-NLS-1$
				leftEdge_ = UilImageLoader.getImageIcon(nlsBundle.getString("PORTFOLIO_LEFT_EDGE")); //$NON-NLS-1$
				// When the pane is locked, the left-edge image stands in for the normal handle.
				// This matches showFlyoverContentsInLockedPane. Otherwise the plain handle is
				// shown.
				if (!isPortfolioLocked()) {
					launcher_.setNormalHandleImage(portfolioHandle_);
					launcher_.changeNormalHandleColor(portfolioHandle_);
				} else {
					launcher_.setNormalHandleImage(leftEdge_);
					launcher_.changeNormalHandleColor(leftEdge_);
				}
				leftEdge_ = UilImageLoader.getImageIcon(nlsBundle.getString("PORTFOLIO_LEFT_EDGE")); //$NON-NLS-1$
				launcher_.setColor(newColor);
				portfolioViewer_.setColor(newColor);
				bgColor_ = JcColorThemeUtils.COLOR_7_PURPLE;
			} else if (newColor.equals("blue")) { //$NON-NLS-1$
				portfolioHandle_ = UilImageLoader.getImageIcon(nlsBundle.getString("PORTFOLIO_HANDLE_BLUE")); //$NON-NLS-1$
				leftEdge_ = UilImageLoader.getImageIcon(nlsBundle.getString("PORTFOLIO_LEFT_EDGE_BLUE")); //$NON-NLS-1$
				if (!isPortfolioLocked()) {
					launcher_.setNormalHandleImage(portfolioHandle_);
					launcher_.changeNormalHandleColor(portfolioHandle_);
				} else {
					launcher_.setNormalHandleImage(leftEdge_);
					launcher_.changeNormalHandleColor(leftEdge_);
				}
				hoverHandle_ = UilImageLoader.getImageIcon(nlsBundle.getString("PORTFOLIO_HOVER_HANDLE_BLUE")); //$NON-NLS-1$
				launcher_.setHoverHandleImage(hoverHandle_);
				launcher_.setColor(newColor);
				portfolioViewer_.setColor(newColor);
				bgColor_ = JcColorThemeUtils.COLOR_7_BLUE;		} else if (newColor.equals("green")) { //$NON-NLS-1$
				portfolioHandle_ = UilImageLoader.getImageIcon(nlsBundle.getString("PORTFOLIO_HANDLE_GREEN")); //$NON-NLS-1$
				leftEdge_ = UilImageLoader.getImageIcon(nlsBundle.getString("PORTFOLIO_LEFT_EDGE_GREEN")); //$NON-NLS-1$
				if (!isPortfolioLocked()) {
					launcher_.setNormalHandleImage(portfolioHandle_);
					launcher_.changeNormalHandleColor(portfolioHandle_);
				} else {
					launcher_.setNormalHandleImage(leftEdge_);
					launcher_.changeNormalHandleColor(leftEdge_);
				}
				hoverHandle_ = UilImageLoader.getImageIcon(nlsBundle.getString("PORTFOLIO_HOVER_HANDLE_GREEN")); //$NON-NLS-1$
				launcher_.setHoverHandleImage(hoverHandle_);
				launcher_.setColor(newColor);
				portfolioViewer_.setColor(newColor);
				bgColor_ = JcColorThemeUtils.COLOR_7_GREEN;		} else if (newColor.equals("cappucino")) { //$NON-NLS-1$
				portfolioHandle_ = UilImageLoader.getImageIcon(nlsBundle.getString("PORTFOLIO_HANDLE_BROWN")); //$NON-NLS-1$
				leftEdge_ = UilImageLoader.getImageIcon(nlsBundle.getString("PORTFOLIO_LEFT_EDGE_BROWN")); //$NON-NLS-1$
				if (!isPortfolioLocked()) {
					launcher_.setNormalHandleImage(portfolioHandle_);
					launcher_.changeNormalHandleColor(portfolioHandle_);
				} else {
					launcher_.setNormalHandleImage(leftEdge_);
					launcher_.changeNormalHandleColor(leftEdge_);
				}
				hoverHandle_ = UilImageLoader.getImageIcon(nlsBundle.getString("PORTFOLIO_HOVER_HANDLE_BROWN")); //$NON-NLS-1$
				launcher_.setHoverHandleImage(hoverHandle_);
				launcher_.setColor(newColor);
				portfolioViewer_.setColor(newColor);
				bgColor_ = JcColorThemeUtils.COLOR_7_BROWN;	
			} else if (newColor.equals("high contrast")) { //$NON-NLS-1$
				portfolioHandle_ = UilImageLoader.getImageIcon(nlsBundle.getString("PORTFOLIO_HANDLE_HC")); //$NON-NLS-1$
				leftEdge_ = UilImageLoader.getImageIcon(nlsBundle.getString("PORTFOLIO_LEFT_EDGE_HC")); //$NON-NLS-1$
				if (!isPortfolioLocked()) {
					launcher_.setNormalHandleImage(portfolioHandle_);
					launcher_.changeNormalHandleColor(portfolioHandle_);
				} else {
					launcher_.setNormalHandleImage(leftEdge_);
					launcher_.changeNormalHandleColor(leftEdge_);
				}
				hoverHandle_ = UilImageLoader.getImageIcon(nlsBundle.getString("PORTFOLIO_HOVER_HANDLE_HC")); //$NON-NLS-1$
				launcher_.setHoverHandleImage(hoverHandle_);
				leftEdge_ = UilImageLoader.getImageIcon(nlsBundle.getString("PORTFOLIO_LEFT_EDGE_HC")); //$NON-NLS-1$
				launcher_.setColor(newColor);
				portfolioViewer_.setColor(newColor);
				bgColor_ = JcColorThemeUtils.COLOR_7_HC;
	
			}
			// This runs for every color name, so the content pane is always repainted with
			// bgColor_.
			titledPane_.getContentPane().setBackground(bgColor_);
			titledPane_.getContentPane().revalidate();
			titledPane_.getContentPane().repaint();	}
		
	public void setLockEnabled(boolean lockable) {
		titledPane_.setEnabled("lock-unlock", lockable);
	}  	
  	/**
  	 * Set portfolioViewer_.
  	 * @param portfolioViewer The portfolioViewer_ to set
  	 */
  	public void setPortfolioViewer(JcPortfolioViewer portfolioViewer) {
  		// The listeners are detached from the previous viewer so its tree no longer drives this
  		// UI. The argument must not be null, since it is dereferenced right after the assignment.
  		if (portfolioViewer_ != null) {
			portfolioViewer_.removeTreeFocusListener(treeListener_);
			portfolioViewer_.removeTreeKeyListener(treeListener_);
  		}
  		portfolioViewer_ = portfolioViewer;
  		portfolioViewer_.addTreeFocusListener(treeListener_);
		portfolioViewer_.addTreeKeyListener(treeListener_);
  		titledPane_.getContentPane().add(portfolioViewer_.getJComponent());
  		portfolioViewer_.setFlyoverLauncher(launcher_);
  	}
	/**
	* This is the code that causes the flyover panel to show.
	*/   	
   	public void showFlyover() {
   		if (!launcher_.isFlyoverVisible())
   			launcher_.setFlyoverVisible(true);
   	}

	/**
   	 * This method shows the flyover contents in the titled pane.
    */
   	public void showFlyoverContents() {
   		titledPane_.setFocusShown(true);
   	}

	public void showFlyoverContentsInLockedPane() {
		// The work is posted to the event dispatch thread and runs later. The caller sees the pane
		// unchanged when this method returns. A locked pane shows the left-edge handle and an
		// opaque content pane in the theme color.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				launcher_.setNormalHandleImage(leftEdge_);
				launcher_.changeNormalHandleColor(leftEdge_);
				
				titledPane_.getContentPane().setOpaque(true);
				titledPane_.getContentPane().setBackground(bgColor_);
		        titledPane_.setVisible(true);

				  
			}
		});

	}
 
	/**
	* This method is called to ensure that the panel is in locked mode.
	*/   	
  	public void showLockedPortfolio() {
  		// The toggle is clicked only when it is not yet selected, so repeated calls keep the pane
  		// locked instead of flipping it back.
  		if (!titledPane_.isSelected("lock-unlock")) //$NON-NLS-1$
  			titledPane_.doClick("lock-unlock"); //$NON-NLS-1$
  	}

   	private static class EJcTreeListener extends KeyAdapter implements FocusListener {
   		private final JcPortfolioUI enclosingPortfolioUI;
   		EJcTreeListener(JcPortfolioUI portfolioUI) {
   			enclosingPortfolioUI = portfolioUI;
   		}
   		/* (non-Javadoc)
   		 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
   		 */
   		public void focusGained(FocusEvent e) {
   			// The listener is attached to a viewer only in setPortfolioViewer, so portfolioViewer_
   			// is set when this listener is registered.
   			enclosingPortfolioUI.portfolioViewer_.selectFirstNode();
   		}
   		/* (non-Javadoc)
   		 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
   		 */
   		public void focusLost(FocusEvent e) {
   			// A locked pane stays open when the tree loses focus. Only an unlocked pane closes.
   			if (!enclosingPortfolioUI.titledPane_.isSelected("lock-unlock")) //$NON-NLS-1$
   				enclosingPortfolioUI.hidePortfolio();
   		}

 
   		/* (non-Javadoc)
   		 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
   		 */
   		public void keyPressed(KeyEvent e) {
   			// Enter runs the selected action. Other keys except Escape are ignored.
   			if (e.getKeyCode() == KeyEvent.VK_ENTER)
   				enclosingPortfolioUI.launchSelectedAction();
   			else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
   				// Escape hides the pane even when it is locked, because hidePortfolio unlocks it
   				// first.
   				enclosingPortfolioUI.hidePortfolio();
   			}
   		}

   	}}
