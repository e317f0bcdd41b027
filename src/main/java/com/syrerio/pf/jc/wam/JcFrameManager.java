package com.syrerio.pf.jc.wam;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.jc.banner.JcBannerAreaManager;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcMenuInfo;
import com.syrerio.pf.jc.external.JcMenuItemInfo;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.help.JcHelpAreaManager;
import com.syrerio.pf.jc.indicator.JcInfoAreaManager;
import com.syrerio.pf.jc.indicator.JcStatusAreaManager;
import com.syrerio.pf.jc.menu.JcMenuManager;
import com.syrerio.pf.jc.message.JcMessageService;
import com.syrerio.pf.jc.toolbar.JcToolbarManager;
import com.syrerio.pf.jc.util.JcCursorUtils;
import com.syrerio.pf.jc.util.JcUIContextUtils;
import com.syrerio.pf.jc.viewbar.JcViewbarManager;
import com.syrerio.pf.jc.workspace.JcWorkspaceManager;
import com.syrerio.pf.sc.preference.IScInternalPreferenceService;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.UilWindowUtils;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 *  Each FrameManager manages the UI services of one console frame.
 *  This includes the menu bar, the tool bar, the work
 *  area, the status bar, the viewbar, and so on.
 */ 
public class JcFrameManager implements JcBaseFrame.IListener, IJcFrameServices, ActionListener,
		IPfRASConstants
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n"+
			"(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication, or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	final IListener fmListener_;
	private final boolean isMainFrame_;// true if the FrameManager manages an MDI frame, otherwise false
	private final JcBaseFrame frame_;// the JFrame that contains all the UI services and its work area
	JcViewbarManager viewbar_;
	private IScInternalPreferenceService userPrefService_;
	private JcMenuContribution menuContribution_;
	private JcMenuItemInfo bannerMenuItem_;
	// the site-level menu item that controls the Portfolio site-level menu action
	private JcMenuItemInfo portfolioMenuItem_;
	//the menu item that controls the detachment of the active window
	private JcMenuItemInfo detachMenuItem_;
	// the menu item that controls the closing of the active window
	private JcMenuItemInfo closeMenuItem_;
    // provide lookup support by service type for UI services (i. e. menubar)
	private final HashMap servicesMap_ 
		= new HashMap();
	// keep track of FrameManager services listeners so they can be notified
	// of UI Context events (i. e. added, removed, present)
	private final ArrayList uiListeners_ 
		= new ArrayList();
	// since an MDI frame can manage multiple application UI Contexts, keep track
	// of the UI Contexts presented by this FrameManager
	private final ArrayList uis_
		= new ArrayList();
	// track which UI contexts are currently open as non-modal dialogs
	private final HashSet nonmodaluis_ 
		= new HashSet();
	// queue of user open/close requests
	private final LinkedList requestQueue_
		= new LinkedList();
	private int presentNum=0;
	// keep track of the active UI
	IJcUIContext activeUI_ = null;
	// Indicates if component-level help is visible
	private static boolean isHelpVisible_ = true;
	// Type of UI change event
	private static final int UI_ADDED       = 0;	// Use within 'notifyFrameServices'
	private static final int UI_REMOVED     = 1;	// Use within 'notifyFrameServices'
	private static final int UI_ACTIVATED   = 2;	// Use within 'notifyFrameServices'
	private static final int UI_DEACTIVATED = 3;	// Use within 'notifyFrameServices'
	// Types of open/close requests
	private static final int PRESENT_REQ_TYPE = 0;
	private static final int CLOSE_REQ_TYPE   = 1;
	// Nls resource bundle names
	private static final String MENU_RES_NAME   = "com.syrerio.pf.jc.nls.JcMenuResources";
	private static final String COMMON_RES_NAME = "com.syrerio.pfdk.uil.resources.UilCommonResources";
	
	private static final String[] eventTypeStr_ = {
		"added", "removed", "activated", "deactivated"
	};

/**
 * Interface for frame listener.
 */
public interface IListener
{
	/**
	 * Notify listener that a frame is closing.
	 * @param frame the frame that is closing
	 */		
	void frameClosing(JcFrameManager frame);

	/**
	 * Notify listener that a UI context is activated (i. e. selected or set in focus).
	 * @param context the UI context that is activated
	 */
	void contextActivated(IJcUIContext context);
	
	/**
	 * Notify listener that a request to move a UI context from one UI frame to another
	 * has occurred. 
	 * <p>
	 * @param context the UI context for which the move is requested
	 * @param source the FrameManager that is the source of the move request
	 */
	void uiMoveRequestedByUser(IJcUIContext context, JcFrameManager source);

	/**
	 * Notify listener that a request to close a UI context has occurred.
	 * <p>
	 * @param context the UI context for which the close is requested
	 */
	void uiCloseRequestedByUser(IJcUIContext context);
	
	/**
	 * Notify listener that a request to detach a UI context has occurred.
	 * <p>
	 * @param context the UI context for which the detach is requested
	 * @param location the starting location for the UI context detachment
	 */
	void uiDetachRequestedByUser(IJcUIContext context, Point location);
	
	/**
	 * Notify listener that request to reattach detached contexts has occurred.
	 * <p>
	 * @param contexts the iterator of UI context for which the reattach is requested
	 * @param source the FrameManager that is the source of the reattach request
	 */
	void uiReattachRequestedByUser(Iterator contexts, JcFrameManager source);

	/**
	 * Notify listener that a request to present a UI context has occurred.
	 * <p>
	 * @param context the UI context for which the present is requested
	 */
	void uiPresentRequestedByUser(IJcUIContext context);
}//IListener


/**
 * Simple inner class to manage open/close requests.
 */
private class Request
{
	private final int type_;// PRESENT_REQ_TYPE | CLOSE_REQ_TYPE
	private final IJcUIContext ui_;// a UI context
	
	public Request(int type, IJcUIContext ui)
	{
		type_ = type;
		ui_   = ui;
	}

	/**
	 * Return the type of this request.
	 * <p>
	 * @return the type of this request: PRESENT_REQ_TYPE | CLOSE_REQ_TYPE 
	 */
	public int getType()
	{
		return type_;
	}
	
	/**
	 * Return the UI context of this request.
	 * <p>
	 * @return the UI context
	 */
	public IJcUIContext getUI()
	{
		return ui_;
	}

	/**
	 * Return a String representation of this request.
	 * <p>
	 * @return the request String
	 */
	public String toString()
	{
		String uitxt = null;
		String typetxt = null;
		
		uitxt = ui_ != null ? JcUIContextUtils.getText(ui_) : null;
		// A type other than present or close prints as 'null'.
		if(type_ == PRESENT_REQ_TYPE)
			typetxt = "present";
		else if(type_ == CLOSE_REQ_TYPE)
			typetxt = "close";
	
		return new StringBuffer("'").append(typetxt).append("' on '").append(uitxt).append("'").toString();
	}
}//Request

/**
 * Construct the FrameManager relative to its MDI and UI services, as well
 * as its external listener.
 * <p>
 * @param listener the external listener
 * @param services the JcWorkAreaManagerServices.  
 * @param isMainFrame true if the FrameManager manages an MDI frame, otherwise false
 */
public JcFrameManager(IListener listener, IJcWorkAreaManagerServices services, 
	boolean isMainFrame)
{
	this(listener, services, isMainFrame, null, null);
}//JcFrameManager

/**
 * Construct the FrameManager relative to its MDI and UI services, as well
 * as its external listener.
 * <p>
 * @param listener the external listener
 * @param services the JcWorkAreaManagerServices
 * @param isMainFrame true if the FrameManager manages an MDI frame, otherwise false
 * @param size the initial size of this frame, or null
 * @param location the initial location of this frame, or null
 */
public JcFrameManager(IListener listener, IJcWorkAreaManagerServices services, 
	boolean isMainFrame, Dimension size, Point location)
{
	final boolean trcOn = ((IGate)JcWAMLogger.TraceLog).isLogging();
	if(trcOn) {
		if(PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 18560L))
			JcWAMLogger.TraceLog.entry(18560L, this, "ctor");
	}

	fmListener_ = listener;
	isMainFrame_ = isMainFrame;
	
	// create and initialize the frame that manages this MDI frame
	frame_ = new JcBaseFrame(this, this, services, isMainFrame);
	
	// initialize all UI related services
	initializeServices(frame_, isMainFrame, services);
	userPrefService_ = (IScInternalPreferenceService)JcUserUtils.getBaseContext().getService(IScInternalPreferenceService.class);
	// Determine and set the console size ('width' and 'height')
	JFrame jFrame = frame_.getJFrame();
	jFrame.addWindowListener(new WindowAdapter() {
        public void windowActivated(WindowEvent e) {
			// viewbar_ is set by initializeServices before this listener is added. When the frame
			// regains focus, activation is sent again so menus pick up the current items.
			if(activeUI_!=null)
			{
				// Re-send the activation of the active context so the menus
				// get the updated menu items.
				viewbar_.contextActivated(activeUI_);
				fmListener_.contextActivated(activeUI_);
			}
		}
	});
	
	// Without an explicit size, pack makes the frame displayable and lays it out, and then the
	// console size stored in preferences replaces the packed size. close saves that size again for
	// the main frame.
	if(size == null) {
		jFrame.pack();
		jFrame.setSize(userPrefService_.getConsoleSize(JcUserUtils.getBaseContext()));
	} else
		jFrame.setSize(size);
	
	// Position this Frame
	if(location == null)
		UilWindowUtils.centerOnScreen(jFrame);
	else
		jFrame.setLocation(location);

	// Set this frame as the default frame for MessageBox (if the main Frame)
	if(isMainFrame_)
		JcMessageService.setDefaultFrame(jFrame);
	if(trcOn) {
		if(PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 18688L))
			JcWAMLogger.TraceLog.exit(18688L, this, "ctor");
	}

}//JcFrameManager

/**
 * Notifies the frame manager of the various type of menu selections.
 * <p>
 * @param e the ActionEvent containing the action type
 */
public void actionPerformed( ActionEvent e )
{
	if ( e.getActionCommand() == "PORTFOLIO_MENU")
	{
		// The Portfolio item opens the locked Portfolio when it is not locked and hides it when it
		// is.
		if ( !frame_.isPortfolioLocked() )
		{
			frame_.showLockedPortfolio();
		}
		else
		{
			frame_.setPortfolioVisible( false );
		}
	}
	else if ( e.getActionCommand() == "WINDOW_DETACH_MENU")
	{
		if ( frame_.getFocusedPaneType() == "WORKSPACE_PANE" 
				&& activeUI_ != null )
		{
			// get the location of the top-left outside corner
			Point location = SwingUtilities.windowForComponent(activeUI_.getJComponent()).getLocationOnScreen();
			// The detached window opens 30 pixels right of and below the top-left corner of the
			// window holding the active UI. getLocationOnScreen needs that window to be showing.
			location.x += 30;
			location.y += 30;
			uiDetachRequestedByUser( activeUI_, location );
		}
		else if ( frame_.getFocusedPaneType() == "HELPAREA_PANE")
		{
			// For the help pane the detach action toggles between detached and attached.
			frame_.setHelpDetached(!frame_.isHelpDetached());
		}
	}
	else if ( e.getActionCommand() == "WINDOW_REATTACH_MENU")
	{
		// Reattach sends every docked UI, not just the active one, and is offered only while a UI
		// is active.
		if ( activeUI_ != null )
		{
			uiReattachRequestedByUser();
		}
	}
	else if ( e.getActionCommand() == "WINDOW_CLOSE_MENU")
	{
		if ( frame_.getFocusedPaneType() == "WORKSPACE_PANE" 
				&& activeUI_ != null )
		{
			uiCloseRequestedByUser(activeUI_);
		}
		else if ( frame_.getFocusedPaneType() == "HELPAREA_PANE")
		{
			frame_.closeHelp();
		}
		else if ( frame_.getFocusedPaneType() == "PORTFOLIO_PANE")
		{
			frame_.setPortfolioVisible( false );
		}
	}
	else if ( e.getActionCommand() == "BANNER_MENU")
	{
		setBannerShown(!isBannerShown());
	}
}//actionPerformed

/**
 * Add the given UIContext event listener.
 * <p>
 * @param listener the UIContext event listener
 */
public void addUIContextListener(IUIContextListener listener)
{
	uiListeners_.add(listener);
}//addUIContextListener

/**
 * Close this frame.
 */
public void close()
{
	// Only the main frame writes its size back to preferences; detached frames are not remembered.
	if(isMainFrame_)
		userPrefService_.setConsoleSize(JcUserUtils.getBaseContext(), frame_.getJFrame().getSize());
	frame_.close();
}//close

/**
 * Notify this frame manager that this UI is being closed.
 * <p>
 * @param context the UI context that is being closed
 */
public void close(IJcUIContext context)
{
	Request request = new Request(CLOSE_REQ_TYPE, context);
	postRequest(request);
}//close

/**
 * Hide the given UI context if it is displayed as a modal dialog.
 * <p>
 * @param context the UIContext
 */
public void closeModal(IJcUIContext context)
{
	Component component = SwingUtilities.windowForComponent(context.getJComponent());
	// Only a modal dialog is hidden here, and it is not disposed. A non-modal window or a frame is
	// left alone.
	if(component != null && component instanceof Dialog) {
		Dialog dialog = (Dialog)component;
		if(dialog.isModal())
			component.setVisible(false);
	}
}//closeModal

/**
 * Close and dispose the given UI context if it is displayed as a non-modal dialog.
 * The viewbar will be notified that the UI has been closed.
 * <p>
 * @param context the UI context
 * @return true if a non-modal UI was closed
 */
public boolean closeNonModal(IJcUIContext context)
{
	boolean closed = false;
	// Only UIs shown through presentNonModal are closed here; any other context returns false. The
	// viewbar sees deactivated before removed.
	if(nonmodaluis_.contains(context)) {
		nonmodaluis_.remove(context); // don't need to notify because ui not part of 'uis_' collection
		Window window = SwingUtilities.windowForComponent(context.getJComponent());
		if(window != null)
			window.dispose();
		viewbar_.contextDeactivated(context);
		viewbar_.contextRemoved(context);
		closed = true;
	}
	return closed;
}//closeNonModal
/**
 * Return the frame that is managed by this manager.
 * <p>
 * @return the MDI frame
 */
public JFrame getJFrame()
{
	return frame_.getJFrame();
}//getJFrame

/**
* Get the JcMenuContribution
* <p>
* @return the JcMenuContribution
*/
public JcMenuContribution getMenuContribution()
{
	// The contribution is built once and reused. The main frame gets Portfolio (Ctrl+T), Banner
	// when a banner is defined, and Detach. Other frames get Reattach, and every frame gets Close
	// (Ctrl+F4). Each mnemonic takes the first character of its resource string, so an empty
	// string would throw StringIndexOutOfBoundsException.
	if(menuContribution_ == null)
	{
		menuContribution_ = new JcMenuContribution();
		menuContribution_.setActivated(true);
		IFmkContext context = JcUserUtils.getBaseContext();
		JcMenuInfo menuItem;
		JcMenuInfo viewMenu;	
		JcMenuInfo consoleMenu;
		JcMenuInfo isShowViewMenu;  
		viewMenu = new JcMenuInfo(ScUtils.getNLSString(context,COMMON_RES_NAME,"VIEW_MENU"));
		menuItem = new JcMenuInfo(ScUtils.getNLSString(context,COMMON_RES_NAME,"WINDOW_MENU"));
		consoleMenu = new JcMenuInfo(ScUtils.getNLSString(context,COMMON_RES_NAME,"CONSOLE_MENU"));

		isShowViewMenu = new JcMenuInfo(ScUtils.getNLSString(context,COMMON_RES_NAME,"SHOW_MENU"));
		viewMenu.add(isShowViewMenu);

		if ( isMainFrame_ )
		{
			portfolioMenuItem_ = new JcMenuItemInfo(
			ScUtils.getNLSString(context,MENU_RES_NAME,"PORTFOLIO_MENU"),
					ScUtils.getNLSString(context,MENU_RES_NAME,"PORTFOLIO_MENU_MNEMONIC").charAt(0),
					KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK));
			portfolioMenuItem_.setCheckBox(true);
			portfolioMenuItem_.setChecked(frame_.isPortfolioLocked());
			portfolioMenuItem_.setActionCommand("PORTFOLIO_MENU");		
			portfolioMenuItem_.addActionListener(this);
			portfolioMenuItem_.setType(JcMenuItemInfo.NONSHARABLE_ITEM);
			
			isShowViewMenu.add(portfolioMenuItem_);	
			
			JcBannerAreaManager bannerAreaManager = 
				(JcBannerAreaManager)getService(JcBannerAreaManager.class);
			
			// bannerMenuItem_ is assigned only in this branch, so in frames without a defined
			// banner it stays null.
			if(bannerAreaManager!=null&&bannerAreaManager.isBannerDefined()){
				JcMenuItemInfo menu = new JcMenuItemInfo(ScUtils.getNLSString(context, MENU_RES_NAME,
					"BANNER_MENU"),
					ScUtils.getNLSString(context, MENU_RES_NAME,
					"BANNER_MENU_MNEMONIC").charAt(0));
				menu.setCheckBox(true);
				menu.setChecked(isBannerShown());
				menu.setActionCommand("BANNER_MENU");
				menu.addActionListener(this);
				menu.setType(JcMenuItemInfo.NONSHARABLE_ITEM);
				bannerMenuItem_ = menu;
				isShowViewMenu.add(bannerMenuItem_);
			}

			detachMenuItem_ = new JcMenuItemInfo(
				ScUtils.getNLSString(context, MENU_RES_NAME,
					"WINDOW_DETACH_MENU"),
					ScUtils.getNLSString(context, MENU_RES_NAME,
					"WINDOW_DETACH_MENU_MNEMONIC").charAt(0));
				detachMenuItem_.setActionCommand("WINDOW_DETACH_MENU");
				detachMenuItem_.setType(JcMenuItemInfo.NONSHARABLE_ITEM);
				detachMenuItem_.addActionListener(this);
				consoleMenu.add(detachMenuItem_);

		}
		else
		{
			JcMenuItemInfo menu = new JcMenuItemInfo(ScUtils.getNLSString(context, MENU_RES_NAME,
				"WINDOW_REATTACH_MENU"),
				ScUtils.getNLSString(context, MENU_RES_NAME,
				"WINDOW_REATTACH_MENU_MNEMONIC").charAt(0));

			menu.setActionCommand("WINDOW_REATTACH_MENU");
			menu.setType(JcMenuItemInfo.NONSHARABLE_ITEM);
			menu.addActionListener(this);
			consoleMenu.add(menu);
		}
		
		closeMenuItem_ = new JcMenuItemInfo(
				ScUtils.getNLSString(context,MENU_RES_NAME,"WINDOW_CLOSE_MENU"),
				ScUtils.getNLSString(context,MENU_RES_NAME,"WINDOW_CLOSE_MENU_MNEMONIC").charAt(0),
				KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK));		
		closeMenuItem_.setActionCommand("WINDOW_CLOSE_MENU");
		closeMenuItem_.setType(JcMenuItemInfo.NONSHARABLE_ITEM);
		closeMenuItem_.addActionListener(this);		
		consoleMenu.add(closeMenuItem_);				
		
		menuContribution_.add(viewMenu);

		menuContribution_.add(consoleMenu);
	}
	return menuContribution_;
}//getMenuContribution

/**
 * Return the service provided by this frame manager that is of the 
 * given type.
 * <p>
 * @return the service if exists, otherwise null
 */
public Object getService(Class classType)
{
	// Returns null for a type that initializeServices did not register.
	return servicesMap_.get(classType);
}//getService

/**
 * Return the size this frame is managing.
 * <p>
 * @return the size of this frame
 */
public Dimension getSize()
{
	return frame_.getJFrame().getSize();
}//getSize

/**
 * Initialize the various UI services that this manager utilizes.
 * <p>
 * @param frame the main frame
 * @param isMainFrame true if the frame is the main frame
 * @param services the JcWorkAreaManagerServices
 */
private void initializeServices(JcBaseFrame frame, boolean isMainFrame, 
	IJcWorkAreaManagerServices services)
{
	// create services
	JcHelpAreaManager hamanager = 
		new JcHelpAreaManager(frame.getHelpPane(), frame, this, null);	
	// Services are keyed by their concrete runtime class, so getService finds them only by that
	// exact class, never by an interface or superclass.
	servicesMap_.put(hamanager.getClass(), hamanager);		

	JcInfoAreaManager iamanager = 
		new JcInfoAreaManager(frame.getInfoArea(), this);
	servicesMap_.put(iamanager.getClass(), iamanager);
	
	JcStatusAreaManager samanager = 
		new JcStatusAreaManager(frame.getStatusArea(), this);
	servicesMap_.put(samanager.getClass(), samanager);
	
	// The banner manager exists only in the main frame, so looking up the banner class in any
	// other frame returns null.
	if(isMainFrame)
	{
		JcBannerAreaManager bamanager = 
			new JcBannerAreaManager(frame.getBannerArea(), this, services);
		servicesMap_.put(bamanager.getClass(), bamanager);
	}
		
	viewbar_ = 
		new JcViewbarManager(frame.getViewbar(), this);
	servicesMap_.put(viewbar_.getClass(), viewbar_);
	
	JcMenuManager mmanager = 
		new JcMenuManager(frame.getMenubar(), this, services);
	servicesMap_.put(mmanager.getClass(), mmanager);
	
	JcToolbarManager tmanager = 
		new JcToolbarManager(frame.getToolbar(), this);
	servicesMap_.put(tmanager.getClass(), tmanager);
	JcWorkspaceManager wmanager = 
		new JcWorkspaceManager(frame.getWorkspacePane(), this);
	// A new frame starts with the help visibility last set through any frame manager.
	wmanager.setComponentLevelHelpVisible(isHelpVisible_);
	servicesMap_.put(wmanager.getClass(), wmanager);		
}//initializeServices

/**
 * Return true if the Banner area is shown or false if not.
 * @return true if the Banner area is shown or false if not.
 */
public boolean isBannerShown()
{
	return frame_.isBannerShown();
}//isBannerShown

/**
 * Return whether this is the main frame that is managed by this manager.
 * <p>
 * @return true if this is the main frame, otherwise false
 */
public boolean isMainFrame()
{
	return isMainFrame_;
}//isMainFrame

/**
 * Return whether the given UI is non-modal.
 * <p>
 * @return true if the given UI is non-modal, otherwise false
 */
public boolean isUINonModal(IJcUIContext context)
{
	return nonmodaluis_.contains(context);
}//isUINonModal

/**
 * Notify listener that the base frame is closing.
 */
public void notifyClosing(JcBaseFrame frame)
{
	// The external listener is told which frame manager is closing, not which base frame.
	fmListener_.frameClosing(this);
}//notifyClosing

/**
 * Notify this frame manager of the start or end of a drag operation.
 * <p>
 * @param start true to indicate the start of a drag, or false to indicate the
 * end of a drag
 */
public void notifyDragStateChange(boolean start)
{
	frame_.notifyDragStateChange(start);
}//notifyDragStateChange

/**
 * Notify all the listeners of the UI states.
 * <p>
 * @param eventType the type of event: UI_ADDED, UI_REMOVED, UI_ACTIVATED, UI_DEACTIVATED
 * @param context the UI associated with this event
 */
private void notifyFrameServices(int eventType, IJcUIContext context)
{
	final boolean trcOn = ((IGate)JcWAMLogger.TraceLog).isLogging();
	if(trcOn) {
		if(PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 9344L))
			JcWAMLogger.TraceLog.entry(9344L, this, "notifyFrameServices", eventTypeStr_[eventType], JcUIContextUtils.getText(context));
	}
	// The listener count is read once, so a listener added during this loop is not notified of the
	// current event.
	int size = uiListeners_.size();
	for(int i=0; i<size; i++)
	{
		IUIContextListener uilistener = (IUIContextListener)uiListeners_.get(i);
		switch(eventType)
		{
			case UI_ADDED:
				uilistener.contextAdded(context);
				break;
			case UI_REMOVED:
				uilistener.contextRemoved(context);
				break;
			case UI_ACTIVATED:
				uilistener.contextActivated(context);
				break;
			case UI_DEACTIVATED:
				uilistener.contextDeactivated(context);
				break;
		}
	}
	if(trcOn) {
		if(PfisLoggable.isLoggable(JcWAMLogger.TraceLog, 9472L))
			JcWAMLogger.TraceLog.exit(9472L, this, "notifyFrameServices");
	}

}//notifyFrameServices

/**
 * Notify this frame manager the Portfolio site locked or unlocked.
 * <p>
 * @param isLocked true to indicate site was locked, false if unlocked
 */
public void notifyPortfolioLocked(boolean isLocked)
{
	portfolioMenuItem_.setChecked(isLocked);
}//notifyPortfolioLocked

/**
 * Post a request to open or close.
 * <p>
 * @param request the open or close request
 */
private void postRequest(Request request)
{
	// Requests are added at the head and processed from the tail, so they run in arrival order.
	// The one being processed stays in the queue until it finishes, keeping the size above 1 for
	// any request posted from inside a listener. For example, while A runs a nested post of B
	// leaves [B, A] and returns; the outer loop then removes A and runs B.
	requestQueue_.addFirst(request);
	
	// don't reprocess the requests if already processing
	if(requestQueue_.size() == 1)
	{
		Request last = null;
		do
		{
			last = (Request)requestQueue_.getLast();
			processRequest(last);
			requestQueue_.removeLast();
		}
		while(requestQueue_.size() > 0);
	}
}//postRequest

/**
 * Present the given UI on the frame managed by this FrameManager.
 * <p>
 * @param context the UI context to be presented to user.
 */
public void present(IJcUIContext context)
{
	JcCursorUtils.startWaitIndicator();
	Request request = new Request(PRESENT_REQ_TYPE, context);
	postRequest(request);
	presentNum++;
	JcCursorUtils.stopWaitIndicator();
}//present

/**
 * Present the given UI on top of the given owner container as a modal dialog.
 * <p>
 * @param context the UI context to be presented to user
 * @param owner the UI context that will be the parent of the modal dialog
 */
public void presentModal(IJcUIContext context, IJcUIContext owner)
{
	if(owner == null)
	{
		getJFrame().toFront();
		JcModalDialog.show(context, getJFrame(), isHelpVisible_);
	}
	else
	{
		Component component = SwingUtilities.windowForComponent(owner.getJComponent()); 
		// The owner's window must be a Dialog or a Frame to parent the modal dialog; otherwise
		// this frame is used. The owner is brought to front first so the dialog appears over it.
		if(component != null && (component instanceof Dialog || component instanceof Frame))
		{
			if(component instanceof Dialog)
			{
				Dialog dialog = (Dialog)component;
				dialog.toFront();
				JcModalDialog.show(context, dialog, isHelpVisible_);
			}
			else if(component instanceof Frame)
			{
				Frame frame = (Frame)component;
				frame.toFront();
				JcModalDialog.show(context, frame, isHelpVisible_);
			}
		}
		else
		{
			getJFrame().toFront();
			JcModalDialog.show(context, getJFrame(), isHelpVisible_);
		}
	}
}//presentModal

/**
 * Present the given UI as a non-modal dialog.
 * <p>
 * @param context the UI context to be presented to user.
 * @return the JDialog containing the UI
 */
public JcNonModalDialog presentNonModal(IJcUIContext context)
{
	// Non-modal UIs are tracked apart from uis_, so they never reach the frame-service listeners
	// and are not part of task switching or reattach. Only the viewbar and the external listener
	// hear about them.
	nonmodaluis_.add(context);
	viewbar_.contextAdded(context);
	JcNonModalDialog dialog=new JcNonModalDialog(context, this, isHelpVisible_);
	dialog.addWindowListener(new WindowAdapter() {
        // Activating the dialog moves viewbar activation to it but leaves activeUI_ unchanged, so
        // the frame's own active UI still receives later menu actions.
        public void windowActivated(WindowEvent e) {
			if(activeUI_!=null)
				viewbar_.contextDeactivated(activeUI_);
			viewbar_.contextActivated(context);
			fmListener_.contextActivated(context);
		}
		public void windowDeactivated(WindowEvent e) {
			viewbar_.contextDeactivated(context);
		}

	});
    dialog.show();
	return dialog;
}//presentNonModal

/**
 * Process the request based on the request type.
 * <p>
 * @param request the current request to open or close
 */
private void processRequest(Request request)
{
	// A present on a non-modal UI only raises its dialog and never changes activeUI_ or notifies
	// the frame services. Re-presenting the UI that is already active sends it a deactivated event
	// and then an activated event.
	IJcUIContext ui = request.getUI();
	Window window=null;
	switch(request.getType())
	{
		case PRESENT_REQ_TYPE:
			if(nonmodaluis_.contains(ui))
			{
				window = SwingUtilities.windowForComponent(ui.getJComponent());
				if(window != null)
				{
					window.toFront();
					window.requestFocus();
					viewbar_.contextActivated(ui);
				}
				break;
			}
			else if(!uis_.contains(ui))
			{
				uis_.add(ui);
				if ( detachMenuItem_ != null)
					detachMenuItem_.setEnabled(true);
				closeMenuItem_.setEnabled(true);
				notifyFrameServices(UI_ADDED, ui);
			}
			if(activeUI_ != null)
				notifyFrameServices(UI_DEACTIVATED, activeUI_);

			activeUI_ = ui;

			notifyFrameServices(UI_ACTIVATED, ui);

			frame_.getJFrame().toFront();
			frame_.getJFrame().requestFocus();
			break;
		case CLOSE_REQ_TYPE:
			if(nonmodaluis_.contains(ui))
			{
				closeNonModal(ui);
			}
			else if(uis_.contains(ui))
			{
				// The active UI is cleared and deactivated before it is removed, so listeners
				// always see deactivated before removed.
				if(ui == activeUI_)
				{
					// clear the active ui
					activeUI_ = null;
					notifyFrameServices(UI_DEACTIVATED, ui);
				}
				uis_.remove(ui);
				notifyFrameServices(UI_REMOVED, ui);
			}
			// The detach and close items are disabled only when neither docked nor non-modal UIs
			// remain. The detach item exists only in the main frame.
			if (nonmodaluis_.isEmpty() && uis_.isEmpty())
			{
				if ( detachMenuItem_ != null)
					detachMenuItem_.setEnabled(false);
				closeMenuItem_.setEnabled(false);			
			}
			break;
	}
}//processRequest

/**
 * Remove the given UI Context event listener.
 * <p>
 * @param listener the UI Context event listener
 */
public void removeUIContextListener(IUIContextListener listener)
{
	uiListeners_.remove(listener);
}//removeUIContextListener

/**
 * Set whether the Banner area is shown or not.
 * @param isSelected true for showing Banner area and false for not.
 */
public void setBannerShown(boolean isSelected)
{
	frame_.setBannerShown(isSelected);
	bannerMenuItem_.setChecked(isSelected);
}//setBannerShown


/**
 * Set whether Component-Level help is visible.
 * <p>
 * @param isHelpVisible indicates how the component-level help should be viewed
 */
public void setComponentLevelHelpVisible(boolean isHelpVisible)
{
	// The help flag is static and shared by every frame manager. Only this frame's workspace
	// manager is updated now; other frames read the flag when they are created and when they open
	// dialogs.
	isHelpVisible_ = isHelpVisible;
	JcWorkspaceManager wmanager = 
		(JcWorkspaceManager)getService(JcWorkspaceManager.class);
	wmanager.setComponentLevelHelpVisible(isHelpVisible);
}//setComponentLevelHelpVisible

/**
 * Show this frame.
 */
public void show()
{
	if(frame_ != null)
		frame_.getJFrame().show();
}//show

/**
 * Activate next UI Context in current task list. Will switch to first task if last item.
 */
public void switchToNextTask()
{
	// An index of -1 means no active UI, which makes the next index 0. For example, with three UIs
	// and the active one at index 2 the next index is 3, which wraps to 0. With no UIs the index
	// wraps to 0, which fails the size check, so nothing is presented. With a single active UI the
	// index wraps back onto it and nothing is presented.
	int index=-1;
	if(activeUI_!=null)
		index=uis_.indexOf(activeUI_);
	index=index+1;//must be >=0, could be >= uis_.size()
	if(index>=uis_.size())
		index=0;//wrap around to beginning		
	if(index!=-1&&index!=uis_.indexOf(activeUI_) &&index<uis_.size())
		present((IJcUIContext)uis_.get(index));
}//switchToNextTask

/**
 * Activate previous UI Context in current task list. Will switch to last task if first item.
 */
public void switchToPreviousTask()
{
	// With no active UI the index becomes -2 and wraps to the last entry. With three UIs and the
	// active one at index 0, -1 wraps to 2. With no UIs the wrap gives -1 and nothing is
	// presented.
	int index=-1;
	if(activeUI_!=null)
		index=uis_.indexOf(activeUI_);
	index=index-1;//must be < current index, could be < 0
	if(index<0)
		index=uis_.size()-1;//wrap around to end
	if(index!=-1&&index!=uis_.indexOf(activeUI_)&&index<uis_.size())
		present((IJcUIContext)uis_.get(index));
}//switchToPreviousTask

/**
 * Local bridge to external event
 */
public void uiCloseRequestedByUser(IJcUIContext context)
{
    fmListener_.uiCloseRequestedByUser(context);
}//uiCloseRequestedByUser

/**
 * Local bridge to external event
 */
public void uiDetachRequestedByUser(IJcUIContext context, Point dropLocation)
{
	fmListener_.uiDetachRequestedByUser(context, dropLocation);
}//uiDetachRequestedByUser

/**
 * Local bridge to external event
 */
public void uiMoveRequestedByUser(IJcUIContext context)
{
    // The external listener also receives this frame as the source of the move.
    fmListener_.uiMoveRequestedByUser(context, this);
}//uiMoveRequestedByUser

/**
 * Local bridge to external event
 */
public void uiPresentRequestedByUser(IJcUIContext context)
{
	fmListener_.uiPresentRequestedByUser(context);
}//uiPresentRequestedByUser

/**
 * Local bridge to external event
 */
public void uiReattachRequestedByUser()
{
	// The listener receives an iterator over the docked UIs of this frame together with this frame
	// as the source.
	fmListener_.uiReattachRequestedByUser(uis_.iterator(), this);
}//uiReattachRequestedByUser

/**
 * Set the UIContext and site-level menus
 * @param pane contains the pane of focus
 * @param paneType contains the name of the paneType
 */  
public void updateFocusedPane(JcTitledConsolePane pane, String paneType )
{
	String windowDetach = null;
	String windowDetachMnemonic = null;
	String windowClose = null;
	String windowCloseMnemonic = null;	
	IFmkContext context = JcUserUtils.getBaseContext();

	// The detach text names help only for the help pane. Every other pane type gets the window
	// detach text.
	if ( paneType == "HELPAREA_PANE" )
	{
		windowDetach =	ScUtils.getNLSString(context,MENU_RES_NAME,"WINDOW_DETACH_HELP_MENU");
		windowDetachMnemonic = ScUtils.getNLSString(context,MENU_RES_NAME,
				"WINDOW_DETACH_HELP_MENU_MNEMONIC");
	}
	else
	{
		windowDetach =	ScUtils.getNLSString(context,MENU_RES_NAME,"WINDOW_DETACH_MENU");
		windowDetachMnemonic = ScUtils.getNLSString(context,MENU_RES_NAME,
				"WINDOW_DETACH_MENU_MNEMONIC");
	}

	// Only the main frame has a detach item; in other frames it is null.
	if ( detachMenuItem_ != null) //a MDI frame has detach action and menu, but single one not.
	{
		if ( windowDetach != null)
		{
			detachMenuItem_.setText( windowDetach);
			if ( windowDetachMnemonic != null)
			{
				// Only the first character of the mnemonic string is used.
				detachMenuItem_.setMnemonic(windowDetachMnemonic.charAt(0));
			}
			detachMenuItem_.setEnabled(true);
		}
		else
		{
			detachMenuItem_.setEnabled(false);
		}
	}


	// determine which UIContext action to display for the current 
	// focused component
	if ( paneType == "WORKSPACE_PANE" )
	{
		windowClose =	ScUtils.getNLSString(context,MENU_RES_NAME,"WINDOW_CLOSE_MENU");
		windowCloseMnemonic = ScUtils.getNLSString(context,MENU_RES_NAME,
				"WINDOW_CLOSE_MENU_MNEMONIC");		
	}
	else if ( paneType == "PORTFOLIO_PANE" )
	{
		windowClose =	ScUtils.getNLSString(context,MENU_RES_NAME,
				"WINDOW_CLOSE_PORTFOLIO_MENU");
		windowCloseMnemonic = ScUtils.getNLSString(context,MENU_RES_NAME,
				"WINDOW_CLOSE_PORTFOLIO_MENU_MNEMONIC");
	}
	else if ( paneType == "HELPAREA_PANE" )
	{
		windowClose =	ScUtils.getNLSString(context,MENU_RES_NAME,
				"WINDOW_CLOSE_HELP_MENU");
		windowCloseMnemonic = ScUtils.getNLSString(context,MENU_RES_NAME,
				"WINDOW_CLOSE_HELP_MENU_MNEMONIC");
	}

	// Pane types other than workspace, portfolio and help leave windowClose null, which disables
	// the close item.
	if ( windowClose != null)
	{
		closeMenuItem_.setText( windowClose );
		if ( windowCloseMnemonic != null)
		{
			closeMenuItem_.setMnemonic(windowCloseMnemonic.charAt(0));
		}
		closeMenuItem_.setEnabled(true);
	}
	else
	{
		closeMenuItem_.setEnabled(false);

	}
}//updateFocusedPane

}//JcFrameManager
