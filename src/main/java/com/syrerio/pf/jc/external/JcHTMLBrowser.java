package com.syrerio.pf.jc.external;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.jc.nls.JcHTMLBrowserResources;
import com.syrerio.pf.jc.nls.JcMessageResources;
import com.syrerio.pfdk.uil.util.UilImageLoader;
import com.syrerio.pfdk.uil.viewer.UilContentViewer;

import ice.storm.StormBase;
import ice.storm.Viewport;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * HTML Browser viewer that extends the UilContentViewer 
 * provided by UIL.
 */
public class JcHTMLBrowser extends UilContentViewer implements IJcUIContext,
  					       ActionListener {

   // constants

   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Vendor"
                                         + "\n5698-TKS"
                                         + "\n(C) Copyright Acme Vendor 2000. All rights reserved."
                                         + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
                                         + "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Vendor."
                                         + "\n\n";

   // instance

   private JPanel                   container_ = null;

   private IJcWorkAreaManager       wam_       = null;

   private IFmkIntlService          intlService_ = null;

   private IFmkContext	            context_     = null;
   private IFmkFUGUIInitializer		fuguiInitializer_ = null;

   private JcTitleContribution      titleContrib_  = new JcTitleContribution();
   private JcToolbarContribution    toolbarContrib_ = null;
   private JcToolbarItemInfo 	    backButton_ = null;
   private JcToolbarItemInfo 	    forwardButton_ = null;

   private JcMenuContribution	    menuContrib_ = null;

   private JcStatusContribution	    statusContrib_ = null;
   private JcInfoContribution	    infoContrib_ = null;
   private JcHelpContribution	    helpContrib_ = null;

   private boolean		    completeLoading_ = false;
   private Cursor		    origCursor_     = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

   private JPanel                   loadingPanel_ = new JPanel(new BorderLayout());
   
   // resources and constants

   private static final String 
     RES_                = JcHTMLBrowserResources.class.getName();

   private static final String 
     HELP_ID_            = "jc_intro" ;

   private static final String 
     VIEWPORT_NAME_      = "Display HTML";

   private static final String
	COMMON_RES_NAME = "com.syrerio.pfdk.uil.resources.UilCommonResources";

   private static final String
     DONE_ACTION_CMD = "DoneAction"; 

   private static final String
     PREV_ACTION_CMD = "PrevAction"; 

   private static final String
     NEXT_ACTION_CMD = "NextAction"; 

   // Logging constants

   private static final String 
     CLASSNAME_        = "JcHTMLBrowser";
   private static final String
     JDHG_             = "JcHTMLBrowser()"; 
   private static final String
     INIT_             = "init(IFmkFUImpl, initObject)"; 
   private static final String
     ACPF_             = "actionPerformed(ActionEvent)"; 
   private static final String
     EROC_             = "errorOccured(urlString)"; 

   private static final ILogger  TRACELOG_    = JcServicesLogger.TraceLog ; 
   private static final ILogger  MSGLOG_      = JcServicesLogger.MsgLog ; 

   private static final boolean	  debug_ = false ;  

  /**
   * empty constructor with View Port name "Display HTML".
   */
   public JcHTMLBrowser() {
     // Delegates with no starting URL and the fixed viewport name VIEWPORT_NAME_.
     this(null,VIEWPORT_NAME_);

   }

  /**
   * Constructs a HTML browser viewer with the supplied 
   * starting URL and viewport and ice.storm.StormBase 
   * storm.
   * <p>
   * @param url             the URL to be loaded into the browser
   * @param viewport        the ice.storm.Viewport.
   * @param storm	    the ice.storm.StormBase for the browser.
   */
   public JcHTMLBrowser(String url, Viewport viewport, StormBase storm) {
	super(url,viewport,storm);
	debug("Constructor Called for "+getViewPortName());
   }

  /**
   * Constructs a HTML browser viewer with the supplied 
   * starting URL and a viewport name.
   * <p>
   * @param url         the URL to be loaded into the browser
   * @param viewPortName the  ice.storm.Viewport name.
   */
   public JcHTMLBrowser(String url, String viewPortName) {
	super(url,viewPortName);
	debug("Constructor Called for "+getViewPortName());
   }

   /**
    * Menu items and toolbar buttons share these commands; any other command is traced but does
    * nothing.
    */
   public void actionPerformed(ActionEvent event) {
	String cmd = event.getActionCommand();
	
	if (TRACELOG_.isLogging() && 
			PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
	   TRACELOG_.entry(16512L,
			   CLASSNAME_,ACPF_,cmd);
	   }		   

	if (cmd.equals(DONE_ACTION_CMD)) 
		onDone();
	else if (cmd.equals(PREV_ACTION_CMD))
		previousPage();
	else if (cmd.equals(NEXT_ACTION_CMD))
		nextPage();

	if (TRACELOG_.isLogging() && 
			PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
	   TRACELOG_.exit(16640L,
			CLASSNAME_,ACPF_);
	   }		   

   }

   /**
    * Marks the load as incomplete, so getJComponent and getTitle switch to the loading panel and
    * loading message. It also saves the window cursor before showing the wait cursor, so the later
    * restore puts back what the window had.
    */
   public void beginLoading(String url) {
	super.beginLoading(url);

	completeLoading_ = false;

	Window parentWindow = 
	  SwingUtilities.windowForComponent(this);

	if (parentWindow != null) {
          origCursor_ = parentWindow.getCursor();
	  parentWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      	  debug("set Wait cursor");
	  }

        if (wam_ != null) {
	  // On the event dispatch thread the viewer is presented with present; from any other thread
	  // presentAndWait is used instead. endLoading makes the same choice.
	  if (SwingUtilities.isEventDispatchThread()) {
	      debug("present blank page");
	      wam_.present(this);
	  }
	  else {
	      debug("present blank page");
	      wam_.presentAndWait(this);
	  }
	}

	// The container is emptied before this viewer is added, so it holds only this component after
	// each load step.
	if (container_ != null) {
	  container_.removeAll();
	  container_.add(this,BorderLayout.CENTER);
	  }

    }
    
    // for debugging
    private static void debug(String string_) {
    }
  
   /**
     * notifies the viewer that it is no longer visible.
     */
   public void endDisplaying() {

   }

   /**
    * completeLoading_ is set before getTitle() is called, so the title contribution gets the
    * document title or URL rather than the loading message.
    */
   public void endLoading(String url) {
	super.endLoading(url);
	completeLoading_ = true;
	titleContrib_.setText(getTitle());

        if (wam_ != null) {
	  if (SwingUtilities.isEventDispatchThread()) {
	      debug("present url on AWT thread");
	      wam_.present(this);
	  }
	  else {
	      debug("present url and wait on other thread");
	      wam_.presentAndWait(this);
	  }
	}

	Window parentWindow = 
	  SwingUtilities.windowForComponent(this);
      
	// origCursor_ starts as the default cursor, so restoring still works when beginLoading found
	// no parent window to read it from.
	if (origCursor_ != null) {
	  if (parentWindow != null) {
	  parentWindow.setCursor(origCursor_);
      	  debug("restore cursor");
	  }
	}

	// Back and Forward are re-enabled from the history after every completed load; until then they
	// stay disabled as created.
	backButton_.setEnabled(hasPreviousPage());
	forwardButton_.setEnabled(hasNextPage());

	if (container_ != null) {
	  container_.removeAll();
	  container_.add(this,BorderLayout.CENTER);
	  }

   }

   /**
    * On a load failure, shows JC_URL_NOT_FOUND and logs it, restores the cursor and steps back one
    * page. completeLoading_ is left false, so getJComponent keeps returning the loading panel
    * until a later load completes.
    */
   public void errorOccurred(String urlString) {
	if (TRACELOG_.isLogging() && 
			PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
	   TRACELOG_.entry(16512L,
			   CLASSNAME_,EROC_,urlString);
	   }		   

	debug("error occurred while loading "+urlString+" in "+getViewPortName());

	// Without a message service the failure is only written to the logs.
	IFmkMessageService msgService = 
	  (IFmkMessageService)context_.getService(IFmkMessageService.class); 

	if (msgService != null) {
	 // A null URL is shown as an empty string in the dialog; the message log still receives the
	 // raw value.
	 msgService.showMessage(context_,"JC_URL_NOT_FOUND",
					 JcMessageResources.class.getName(),
				  	 true,(urlString == null) ? "" : urlString);
	 }

         MSGLOG_.msg(4L,CLASSNAME_,EROC_,
		     "JC_URL_NOT_FOUND",
		      JcMessageResources.class.getName(),urlString);

	 TRACELOG_.text(16896L,CLASSNAME_,
	                EROC_,"Error occurred while loading",urlString);
	
	Window parentWindow = 
	  SwingUtilities.windowForComponent(this);
      
	if (origCursor_ != null)
	  if (parentWindow != null) {
	  parentWindow.setCursor(origCursor_);
      	  debug("restore cursor");
	  }

        // load previous page
	previousPage();

	if (TRACELOG_.isLogging() && 
			PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
	   TRACELOG_.exit(16640L,
			CLASSNAME_,EROC_);
	   }		   

   }

  /**
   * Returns the compound button contribution of the 
   * viewer; this viewer has none.
   *
   * @return JcButtonContribution - always null.
   */
   public JcButtonContribution getButtonContribution() {
	return null;

   }

  /**
   * Returns the current Context.
   *
   * @return IFmkContext - current context
   */
   public IFmkContext getContext() { return context_; }

   public IFmkFUGUIInitializer getFUGUIInitializer() { return fuguiInitializer_; }


  /**
   * Returns the help contribution of the 
   * viewer. 
   * <p>
   * When no current help ID is set, a new contribution is created
   * with the help ID of the initializer or the default help ID.
   *
   * @return JcHelpContribution - help contribution of the
   * viewer. 
   */
   public JcHelpContribution getHelpContribution() {
      // Rebuilt whenever missing or its current help ID is null. The initializer's help ID takes
      // precedence over HELP_ID_. Each rebuild is a new object, so listeners added to the previous
      // one are not carried over.
      if ((helpContrib_ == null) || (helpContrib_.getCurrentHelpID() == null)) {
        if ((fuguiInitializer_ != null) && (fuguiInitializer_.getHelpID() != null))
	    helpContrib_ = new JcHelpContribution(fuguiInitializer_.getHelpID());
	else
            helpContrib_ = new JcHelpContribution(HELP_ID_);
      }
 
      return helpContrib_;

   }

   /**
    * The image file name comes from the localized resources, so icons can differ per locale.
    */
   private ImageIcon getImageIcon_(String propName) {
 
      String imageFile = intlService_.getString(context_,RES_,propName);
      return UilImageLoader.getImageIcon(imageFile);
   }

  /**
   * Returns the info contribution of the 
   * viewer, created with the current URL. 
   *
   * @return JcInfoContribution - info contribution of the
   * viewer. 
   */
   public JcInfoContribution getInfoContribution() {
      // The URL is captured only on the first call; after that only statusChanged changes its
      // text.
      if (infoContrib_ == null)
         infoContrib_ = new JcInfoContribution(getCurrentURL());
      return infoContrib_;

   }

   /**
    * Until endLoading runs, the placeholder panel with the loading label is shown instead of the
    * browser.
    */
   public JComponent getJComponent() {
     if (completeLoading_) return this;
     else return loadingPanel_;
   }

  /**
   * Returns the menu contribution of the 
   * viewer: a View menu with previous and next page items. 
   *
   * @return JcMenuContribution - menu contribution of the
   * viewer. 
   */
   public JcMenuContribution getMenuContribution() {
	// Built once and reused. Each mnemonic is the first character of its localized string, so an
	// empty resource value throws StringIndexOutOfBoundsException.
	if (menuContrib_ == null) {
	  menuContrib_ = new JcMenuContribution();
	  JcMenuInfo viewInfo = new JcMenuInfo(
		intlService_.getString(context_, COMMON_RES_NAME, "VIEW_MENU"),
		intlService_.getString(context_, COMMON_RES_NAME, "VIEW_MENU_MNEMONIC").charAt(0));

	  JcMenuItemInfo sepItem = new JcMenuItemInfo();
	  sepItem.setSeparator(true);	
	  viewInfo.add(sepItem);

	  // Alt+Left and Alt+Right use the same action commands as the Back and Forward toolbar
	  // buttons, so both routes end in actionPerformed.
	  JcMenuItemInfo prevItem = new JcMenuItemInfo(
		  intlService_.getString(context_,RES_,"PREV_PAGE"),
		  intlService_.getString(context_,RES_,"PREV_PAGE_MNEMONIC").charAt(0),
		  KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,ActionEvent.ALT_MASK));
	  prevItem.addActionListener(this);
          prevItem.setActionCommand(PREV_ACTION_CMD);
	  viewInfo.add(prevItem);

	  JcMenuItemInfo nextItem = new JcMenuItemInfo(
		  intlService_.getString(context_,RES_,"NEXT_PAGE"),
		  intlService_.getString(context_,RES_,"NEXT_PAGE_MNEMONIC").charAt(0),
		  KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,ActionEvent.ALT_MASK));
	  nextItem.addActionListener(this);
          nextItem.setActionCommand(NEXT_ACTION_CMD);
	  viewInfo.add(nextItem);
		  
	  menuContrib_.add(viewInfo);

	}
 
	return menuContrib_;
    }

  /**
   * Returns the status contribution of the 
   * viewer. 
   *
   * @return JcStatusContribution - status contribution of the
   * viewer. 
   */
   public JcStatusContribution getStatusContribution() {
	return statusContrib_;

   }

  /**
   * Returns the task button contribution of the 
   * viewer; this viewer has none.
   *
   * @return JcTaskButtonContribution - always null.
   */
   public JcTaskButtonContribution getTaskButtonContribution() {
	 return null;
   }

   /**
    * Before loading completes this returns the localized loading message; afterwards it returns
    * the document title, falling back to the current URL when there is none.
    */
   public String getTitle() {
      if (completeLoading_) {
        String docTitle = getDocumentTitle();
        return (docTitle == null) ? getCurrentURL() : docTitle;
      }
      else 
        return intlService_.getString(context_,RES_,"LOADING_MSG");
   }
      

  /**
   * Returns the title contribution of the 
   * viewer. 
   * <p>
   * Its text is set to the document title, or the current URL
   * when the document has no title, once loading completes.
   *
   * @return JcTitleContribution - title contribution object.
   */
   public JcTitleContribution getTitleContribution() {
	return titleContrib_;

   }

  /**
   * Returns the toolbar contribution of the 
   * viewer with the "Back" and "Forward" buttons. 
   *
   * @return JcToolbarContribution - toolbar contribution of the
   * viewer. 
   */
   public JcToolbarContribution getToolbarContribution() {
	// Built once. Both buttons start disabled; endLoading enables them according to the page
	// history.
	if (toolbarContrib_ == null) {
	  toolbarContrib_ = new JcToolbarContribution();
      
	  backButton_ = new JcToolbarItemInfo(getImageIcon_("BACK_ICON"));
	  backButton_.setRolloverIcon(getImageIcon_("BACK_ON_ICON"));
	  backButton_.setPressedIcon(getImageIcon_("BACK_PUSH_ICON"));
	  backButton_.setActionCommand(PREV_ACTION_CMD);
	  backButton_.addActionListener(this);
	  backButton_.setEnabled(false);	
	  backButton_.setTooltipText(intlService_.getString(context_,RES_,"PREV_PAGE"));
	  toolbarContrib_.add(backButton_);

	  forwardButton_ = new JcToolbarItemInfo(getImageIcon_("FORWARD_ICON"));
	  forwardButton_.setRolloverIcon(getImageIcon_("FORWARD_ON_ICON"));
	  forwardButton_.setPressedIcon(getImageIcon_("FORWARD_PUSH_ICON"));
	  forwardButton_.setActionCommand(NEXT_ACTION_CMD);
	  forwardButton_.addActionListener(this);
	  forwardButton_.setEnabled(false);

	  forwardButton_.setTooltipText(intlService_.getString(context_,RES_,"NEXT_PAGE"));
	  toolbarContrib_.add(forwardButton_);
	 }

	return toolbarContrib_;
    }

   public boolean isSelfScrolling() {
	return true;
    }

  /**
     * Restores the original cursor of the parent window
     * when the viewer is closed.
     */
    public void notifyClosed() {
	// Puts back the cursor saved by beginLoading, in case the window still shows the wait cursor.
	Window parentWindow = 
	  SwingUtilities.windowForComponent(this);
      
	if (origCursor_ != null)
	  if (parentWindow != null) {
	  parentWindow.setCursor(origCursor_);
      	  debug("restore cursor");
	  }
    }

    public void notifyClosing() throws JcCloseVetoException { }

   private void onDone() {
      wam_.close(this);
   }

   public void setContainer(JPanel panel) {
           container_ = panel;
  }

  /**
   * Sets the Context.
   * 
   * @param context a FMK context service.
   */
    public void setContext(IFmkContext context) { 
	// context must be non-null. The loading label is added only when the international service is
	// found; otherwise the loading panel stays empty.
	context_ = context; 
  		// get services needed by us
  	intlService_  = (IFmkIntlService) 
        context_.getService(IFmkIntlService.class);

  	// show the loading message until the page is loaded
    	if (intlService_ != null) {
	  loadingPanel_.add(new JLabel(intlService_.getString(context_,RES_,"LOADING_MSG"),JLabel.CENTER),
		BorderLayout.CENTER);
	}

	  // If no work area manager is registered, wam_ stays null and the load methods skip
	  // presenting the viewer.
	  wam_ = (IJcWorkAreaManager)
            context_.getService(IJcWorkAreaManager.class);

	}

    public void setFUGUIInitializer(IFmkFUGUIInitializer fuGUIInitializer) { 
	fuguiInitializer_ = fuGUIInitializer; 
      }

   /**
    * Status text reaches the info contribution only after getInfoContribution has created it.
    */
   public void statusChanged(String statusString) {
      if (infoContrib_ != null) {
         infoContrib_.setText(statusString);
      }
   }


}
