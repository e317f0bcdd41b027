package com.syrerio.pfdk.ful.web.propnotebook;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pf.wc.external.IWcActionURLService;
import com.syrerio.pf.wc.external.IWcFrameActionURLCallback;
import com.syrerio.pf.wc.external.IWcTargettedFrameActionURLCallback;
import com.syrerio.pf.wc.external.IWcUIContext;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pf.wc.external.WcHelpContribution;
import com.syrerio.pf.wc.external.WcTitleContribution;
import com.syrerio.pf.wc.external.WcUIContextAdapter;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;
import com.syrerio.pfdk.uil.util.UilButtonInfo;
import com.syrerio.pfdk.uil.util.threadsafe.UilPageChangeEvent;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilFrameUser;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilFrameContribution;
import com.syrerio.pfdk.uil.web.UilFramesetContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.dynamic.IUilDynamicUpdateEventSource;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebCustomizablePropertyNotebook;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertyNotebook;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertySheet;
import com.syrerio.pfdk.uil.web.propnotebook.UilWebPropertyNotebookCloseVetoException;

import java.util.Properties;

/**
 * This GUI presents a property notebook as a frameset holding a tab list and a sheet side by side,
 * with a buttons frame below. Tab clicks and button presses come back through action URLs into
 * handle.
 */
public class FulWebPropertyNotebookGUI extends WcUIContextAdapter
  implements
    IFmkFUGUILoadable,
    IScFUGUI,
    IUilWebComponentUser,
    IUilWebComponentActionURLCallback,
    IUilFrameUser
{
  private static final String   CLASSNAME                       = "FulWebPropertyNotebookGUI";
  private static final String   RAS_METHOD_INIT                 = CLASSNAME + ".init( IFmkContext )";
  private static final String   RAS_METHOD_PRESENT              = CLASSNAME + ".present( )";
  private static final String   RAS_METHOD_CLOSE                = CLASSNAME + ".close( )";
  private static final String   RAS_METHOD_CFSAU                = CLASSNAME + ".createFrameSourceActionURL(UilFrameContribution)";
  private static final String   RAS_METHOD_CFAU                 = CLASSNAME + ".createFrameActionURL(UilFrameContribution, IWcFrameActionURLCallback, Properties)";
  private static final String   RAS_METHOD_CTFAU                = CLASSNAME + ".createTargettedFrameActionURL(UilFrameContribution, UilFrameContribution[], IWcFrameActionURLCallback, Properties)";
  private static final String   RAS_METHOD_CAU                  = CLASSNAME + ".createActionURL( IUilWebComponentActionURLCallback, Properties )";
  private static final String   RAS_METHOD_CAU2                 = CLASSNAME + ".createActionURL(IUilWebComponentActionURLCallback, Properties, true)";
  private static final String   RAS_METHOD_HANDLE               = CLASSNAME + ".handle( IUilServletContext )";
  private static final String   RAS_METHOD_GHELPC               = CLASSNAME + ".getHelpContribution( IUilServletContext )";
  private static final String   RAS_METHOD_GTC                  = CLASSNAME + ".getTitleContribution( IUilServletContext )";
  private static final String   RAS_METHOD_GHC                  = CLASSNAME + ".getHeadContribution( IUilServletContext )";
  private static final String   RAS_METHOD_GBC                  = CLASSNAME + ".getBodyContribution( IUilServletContext )";
  private static final String   RAS_METHOD_GETTABSHTML          = CLASSNAME + ".getTabsBody( IUilServletContext )";
  private static final String   RAS_METHOD_GETSHEETBODY         = CLASSNAME + ".getSheetBody( IUilServletContext )";
  private static final String   RAS_METHOD_GETBUTTONSHTML       = CLASSNAME + ".getButtonsBody( IUilServletContext )";
  private static final String   RAS_METHOD_SETPRIMARYCONTEXT    = CLASSNAME + ".setPrimaryContext( IWcUIContext )";

  /**
   * When a request carries this parameter, getHeadContribution and getContainerContribution serve
   * the current sheet's head and body instead of the notebook frameset. Only its presence is
   * tested, never its value.
   */
  public static final String    CALLBACK_BELONGS_TO_PROPERTY_SHEET = "cbtps_";

  private static final String   TABS                            = "tabs_";
  private static final String   SHEET                           = "sheet_";
  private static final String   BUTTONS                         = "buttons_";

  private static final String   SELECTED_TAB_INDEX              = "selectedTabIndex_";
  private static final String   CURRENT_TAB_INDEX               = "currentTabIndex_";
  private static final String   DO_FORM_SUBMIT                  = "doFormSubmit_";
  private static final String   DO_CLOSE                        = "doClose_";
  private static final String   BUTTON_ACTION_COMMAND           = "buttonActionCommand_";
  private static final String   TRUE                            = "true_";
  private static final String   USER_FORM_NAME                  = "userForm";

  private static final String   RESOURCE_BUNDLE_NAME            = "com.syrerio.pfdk.ful.nls.FulWebPropertyNotebookResources";
 
  private static final String   PROP_PAGE                       = "PROP_PAGE";

  /**
   * This is the percentage height given to each tab row in getTabsBody.
   */
  private static final int      TAB_HEIGHT                      = 5;      // height in % of tab text

  /**
   * This index into propSheets_ is kept in range by parseTabIndex, and tab requests and body
   * rendering update it.
   */
  private int                   currentlySelectedPropSheetIndex_ = 0;
  private boolean               invalidPropertyNotebook_ = false;
  /**
   * This is set when doButton vetoes a close. It is cleared only at the start of the next button
   * action in handle.
   */
  private boolean               notebookVetoedClose_            = false;  // was the closing of the notebook vetoed
  /**
   * Once this is true it is never reset, and all contribution getters return null.
   */
  private boolean               notebookClose_                  = false; 
  private UilHeadContribution   head_                           = null;
  private UilFramesetContribution notebookFrameset_             = null;   
  private IUilActionURL         actionURL_                      = null;   // used to communicate between frames
  private WcTitleContribution   title_                          = null;
  private WcHelpContribution    helpContribution_               = null;
  private IUilWebPropertySheet  []propSheets_                   = null;
  private IUilWebCustomizablePropertyNotebook   propNotebook_   = null;
  UilButtonInfo                 [] buttons_                     = null;
  /**
   * The primary context.  If no primary context has been set then this
   * GUI IS the primary context.
   */
  public IWcUIContext           primaryContext_                 = null;
  private static final ILogger  TRACELOG                        = FulWebPropertyNotebookLogger.TraceLog;
  private static final ILogger  MSGLOG                          = FulWebPropertyNotebookLogger.MsgLog;
  
  
  /*
   *  Constructor for the FulWebPropertyNotebookGUI object
   */
  public FulWebPropertyNotebookGUI()
  {
    // Until setPrimaryContext is called, this GUI is its own primary context.
    primaryContext_ = this;
  } // FulWebPropertyNotebookGUI ( )

  /**
   * Actual method to load the notebook.  Prepare the resources necessary
   * for this UI module.
   */
  public void init( IFmkContext context,
                    IFmkFUImpl fuImpl,
                    Object userResource,
                    IFmkFUGUIInitializer guiInitializer )
  {
    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L ) )
      TRACELOG.entry( 16512L, CLASSNAME, RAS_METHOD_INIT, 
                      fuImpl, userResource );
      
    // The action context must be set before getActionContext is used for the intl lookup further
    // down.
    super.setGuiInitializer( guiInitializer );
    super.setActionContext( context );
 
    // Wrap a plain notebook in the default customizable implementation.
    if( userResource instanceof IUilWebPropertyNotebook )
    {
      IUilWebPropertyNotebook propNotebook = (IUilWebPropertyNotebook)userResource;
      userResource = new FulWebDefaultPropertyNotebook( propNotebook, context );
    }

    // Any exception from the cast, init or getPropertySheets is swallowed. propSheets_ then stays
    // null, and the check below marks the notebook invalid.
    try
    {
      propNotebook_ = (IUilWebCustomizablePropertyNotebook)userResource;
      propNotebook_.init( this );
      propSheets_ = propNotebook_.getPropertySheets();
    }
    catch( Exception e ) 
    {
      //do nothing
    }
  
    //
    // Error check the set of property sheets.
    // 
    if( propSheets_ == null || propSheets_.length == 0 )
    {
      invalidPropertyNotebook_ = true;
    }
    else
    {
      String selectedTabName = null;
      currentlySelectedPropSheetIndex_ = 0;
      selectedTabName = propNotebook_.getDefaultSelectedTabName();
      //
      // Find the property sheet with its name equal to selectedTabName.
      // If we are unable to obtain the proper property sheet use the first
      // property sheet.
      //
      for( int i = 0; i < propSheets_.length; i++ ) 
      {
        if( propSheets_[ i ] == null )
        {
          invalidPropertyNotebook_ = true;
          i = propSheets_.length;
          continue;
        }
        String tabName = propSheets_[ i ].getTabName();
        if( tabName != null && tabName.equals( selectedTabName ) )
        {
          currentlySelectedPropSheetIndex_ = i;
          i = propSheets_.length;
        } // if ( else )
      } // for
    } // if ( else )
    if( propNotebook_ != null )
      buttons_ = propNotebook_.getButtons();
    //
    // Create a frameset for the notebook. It holds the frameset with the
    // tabs and the sheet on top and the buttons frame below it. The buttons
    // frame is not resizable, so the buttons always stay visible.
    //
    notebookFrameset_ = new UilFramesetContribution( "notebookFrameset_", this );
    notebookFrameset_.setAttribute( "frameborder", "0" );
    notebookFrameset_.setAttribute( "border", "0" );
    notebookFrameset_.setAttribute( "framespacing", "0" );
    // The top row takes the remaining height and the buttons row is fixed at 71 pixels. onload
    // calls setReady from the head script, which enables submitSheet.
    notebookFrameset_.setAttribute( "rows", "*,71" );	
    notebookFrameset_.setAttribute( "onload", "setReady();" );
    //
    // We need to create a frameset to contain, side by side, 
    // the tabs frame and the property sheet frame.
    //
    UilFramesetContribution tabsSheetFrameset = new UilFramesetContribution( "tabsheetFrameset_", this );
    tabsSheetFrameset.setAttribute( "border", "2" );
    // The tabs column takes a quarter of the width and the sheet takes the rest.
    tabsSheetFrameset.setAttribute( "cols", "25%,*" );    
	
    tabsSheetFrameset.setAttribute( "bordercolor", "#FFFFFF" );
	
    TabFrame tabs = new TabFrame( this );
    SheetFrame sheet = new SheetFrame( this );
    ButtonsFrame buttonsFrame = new ButtonsFrame( this );

    // The order of these addFrame calls matters. getHeadContribution and getTabsBody fetch frames
    // by index, so tabs must be added first, sheet second, and the inner frameset before the
    // buttons frame.
    tabsSheetFrameset.addFrame( tabs );
    tabsSheetFrameset.addFrame( sheet );

    notebookFrameset_.addFrame( tabsSheetFrameset );
    
    notebookFrameset_.addFrame( buttonsFrame );

    //
    // Translate the frame titles.
    //    
    IFmkContext ctx = getActionContext();
    IFmkIntlService intl = (IFmkIntlService)ctx.getService( IFmkIntlService.class );
    String tabsFrameTitle = intl.getString( ctx, RESOURCE_BUNDLE_NAME, "FRAME_TAB_NAME" );
    String sheetFrameTitle = intl.getString( ctx, RESOURCE_BUNDLE_NAME, "FRAME_SHEET_NAME" );
    String buttonsFrameTitle  = intl.getString( ctx, RESOURCE_BUNDLE_NAME, "FRAME_BUTTON_NAME" );

    tabs.setFrameTitle( tabsFrameTitle );
    sheet.setFrameTitle( sheetFrameTitle );
    buttonsFrame.setFrameTitle( buttonsFrameTitle );
    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L ) )
      TRACELOG.exit( 16640L, CLASSNAME, RAS_METHOD_INIT ); 
  } // init ( * )


  /**
   * This function is called by the GUI initializer when the GUI should
   * be presented to the user.  This can be done on any thread.
   */
  public void present()
  {
    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L ) )
      TRACELOG.entry( 16512L, CLASSNAME, RAS_METHOD_PRESENT );

    //
    // Make the GUI visible.
    //
    IWcWorkAreaManager wam = (IWcWorkAreaManager)getActionContext().getService( IWcWorkAreaManager.class );
    // The work area manager is given the primary context, which may be another GUI set through
    // setPrimaryContext.
    wam.present( primaryContext_ );

    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L ) )
      TRACELOG.exit( 16640L, CLASSNAME, RAS_METHOD_PRESENT ); 
  } // present ( )

  
  /**
   * Actually close the notebook.  This will destroy all
   * of the UI components, unless the notebook vetoed the close.
   */
  public void close()
  {
    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L ) )
      TRACELOG.entry( 16512L, CLASSNAME, RAS_METHOD_CLOSE );

    // A vetoed close does nothing. notebookClose_ is set only after a real close, and from then on
    // every contribution getter returns null.
    if( !notebookVetoedClose_ )
    {
      //
      // Call the WorkAreaManager to notify it that we are closing.
      //
      IWcWorkAreaManager wam = (IWcWorkAreaManager)getActionContext().getService( IWcWorkAreaManager.class );
      wam.close( primaryContext_ );

      if( notebookFrameset_ != null )
      {
        notebookFrameset_.destroy();
        notebookFrameset_ = null;
      }
      if( actionURL_ != null )
        destroyActionURL(actionURL_);
      notebookClose_ = true;
    }

    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L ) )
      TRACELOG.exit( 16640L, CLASSNAME, RAS_METHOD_CLOSE ); 
  } // close ( )

  
  /**
   * Create a simple frame source URL that simply displays a frame in the
   * appropriate frame slot.
   *   
   * @param frame The frame contribution that will be placed in the
   *   destination page.
   * @return A URL which can be executed which will transfer the contents
   *   of the given frame onto a destination page.
   */
  public IUilActionURL createFrameSourceActionURL( UilFrameContribution frame )
  {
    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L ) )
      TRACELOG.entry( 16512L, CLASSNAME, RAS_METHOD_CFSAU, 
                      frame );

    // With a null callback and null properties, the URL only shows the frame.
    IUilActionURL returnURL = createFrameActionURL( frame, null,
                                                    (java.util.Properties)null );

    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L ) )
      TRACELOG.exit( 16640L, CLASSNAME, RAS_METHOD_CFSAU );

    return returnURL;
  } // createFrameSourceActionURL ( UilFrameContribution )


  /**
   * Destroy a frame source action URL.  This will undo the damage done
   * by the createFrameSourceActionURL() method.  This method should
   * be called by the component that creates the frame when it destroys
   * its web frame to indicate that the source has been destroyed.
   *   
   * @param actionURL The action URL created by the
   *   createFrameSourceActionURL() method that is now no longer valid.
   */
  public void destroyFrameSourceActionURL( IUilActionURL actionURL )
  {
    destroyActionURL( actionURL );      
  } // destroyFrameSourceActionURL ( IUilActionURL )


  /**
   * Create a frame URL for this UI component.  This takes the defined
   * source action URL for this component and adds to it the indicated
   * properties.
   *   
   * @param frame Frame associated with the frame action 
   * @param callback Code that should be called when the action URL is
   *   executed.
   * @param properties A set of properties that should be appended to
   *   the properties specified when the source of the frame is
   *   created.  This action URL should return the same frame
   *   contribution as was originally created by the createFrameSourceURL()
   *   method with the exception that the new properties should be merged
   *   into the source action URL properties map.
   * @return A new Action URL for the UI Frame associated with this
   *   UI component.
   */
  public IUilActionURL createFrameActionURL( UilFrameContribution frame,
                                             IWcFrameActionURLCallback callback,
                                             Properties properties )
  {
    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L ) )
      TRACELOG.entry( 16512L, CLASSNAME, RAS_METHOD_CFAU, 
                      new Object[] { frame,
                                     callback,
                                     properties } );
    
    IWcActionURLService actionURLService =
                          (IWcActionURLService)getActionContext().getService(
                                                                      IWcActionURLService.class );
    IUilActionURL returnURL = null;
    // Without the action URL service, the result is null.
    if( actionURLService != null )
      returnURL = actionURLService.createFrameActionURL( getActionContext(),
                                                         primaryContext_,
                                                         frame,
                                                         callback,
                                                         properties );

    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L ) )
      TRACELOG.exit( 16640L, CLASSNAME, RAS_METHOD_CFAU );
    
    return( returnURL );
  } // createFrameActionURL ( * )
  
  
  /**
   * Create a frame action URL associated with this UI component.
   *   
   * @param target The frame contribution that this action URL
   *   should replace the contents of when it is executed.
   * @param frames The list of frames which might potentially contain
   *   this frame.  This will ensure that the given frame is replaced
   *   on the client side no matter which frame it might be contained
   *   within.
   * @param callback Code that should be called when the action is
   *   executed.
   * @param properties Properties that should be added to the HTML
   *   when the action URL is executed.  These properties will
   *   be added to the properties specified when the source of the frame
   *   is created and then passed to the target frame callback.
   *   Properties specified in an action URL supercede properties with
   *   the same name specified when the source of the frame was created.
   */
  public IUilActionURL createTargettedFrameActionURL( UilFrameContribution target,
                                                      UilFrameContribution []frames,
                                                      IWcTargettedFrameActionURLCallback callback,
                                                      Properties properties )
  {
    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L ) )
      TRACELOG.entry( 16512L, CLASSNAME, RAS_METHOD_CTFAU, 
                      new Object[] { target,
                                     frames,
                                     callback,
                                     properties } );

    IWcActionURLService actionURLService =
                          (IWcActionURLService)getActionContext().getService( IWcActionURLService.class );
    IUilActionURL returnURL = null;
    if( actionURLService != null )
      returnURL = actionURLService.createTargettedFrameActionURL( getActionContext(),
                                                                  primaryContext_,
                                                                  target,
                                                                  frames,
                                                                  callback,
                                                                  properties );

    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L ) )
      TRACELOG.exit( 16640L, CLASSNAME, RAS_METHOD_CTFAU );

    return( returnURL );
  } // createTargettedFrameActionURL ( * )

  /**
   * Create a new Action URL associated with this UI component.  This
   * Action URL can then be combined using standard web techniques
   * for generating URLs in a web form or link.
   *
   * @param callback The function that should be called when the user
   *   executes the URL.
   * @param properties A set of properties which should be made
   *   available to the callback function during its execution.
   * @return An Action URL that can be standard methods to produce
   *   a complete URL that will execute 
   */
  public IUilActionURL createActionURL( IUilWebComponentActionURLCallback callback,
                                        Properties properties )
  {
    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L ) )
      TRACELOG.entry( 16512L, CLASSNAME, RAS_METHOD_CAU, 
                      properties, callback );

    // The public overload always marks the URL. Every URL handed out, including actionURL_ built
    // for the head script, therefore carries CALLBACK_BELONGS_TO_PROPERTY_SHEET.
    IUilActionURL actionURL = createActionURL( callback, properties, true );

    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L ) )
      TRACELOG.exit( 16640L, CLASSNAME, RAS_METHOD_CAU );

    return( actionURL );
  } // createActionURL ( * )

  
  /**
   * Create a new Action URL associated with this UI component.  This
   * Action URL can then be combined using standard web techniques
   * for generating URLs in a web form or link.
   *
   * @param callback The function that should be called when the user
   *   executes the URL.
   * @param properties A set of properties which should be made
   *   available to the callback function during its execution.
   * @param markBelongsToSheet Indicates whether or not the callback
   *   belongs to the current property sheet "CALLBACK_BELONGS_TO_PROPERTY_SHEET"
   *   should be set to true or should it be left as false.
   * @return An Action URL that can be standard methods to produce
   *   a complete URL that will execute 
   */
  private IUilActionURL createActionURL( IUilWebComponentActionURLCallback callback,
                                         Properties properties,
                                         boolean markBelongsToSheet )
  {
    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 8320L ) )
      TRACELOG.entry( 8320L, CLASSNAME, RAS_METHOD_CAU2, 
                      new Object[] { properties,
                                     callback,
                                     new Boolean( markBelongsToSheet ) } );

    // A Properties object passed in by the caller gets the marker added in place. A null argument
    // is replaced by a fresh, empty Properties.
    if( properties == null )
      properties = new Properties();
    if( markBelongsToSheet )
    {
      properties.put( CALLBACK_BELONGS_TO_PROPERTY_SHEET, "true" );
    } // if
    //
    // Funnel the request through the web component application context.
    // 
    IWcActionURLService actionURLService =
                          (IWcActionURLService)getActionContext().getService( IWcActionURLService.class );
    IUilActionURL actionURL = null;
    if( actionURLService != null )
      actionURL = actionURLService.createUIContextActionURL( getActionContext(),
                                                             primaryContext_,
                                                             WcWebUtils.getUIContextActionURLCallback( callback ),
                                                             properties );

    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 8448L ) )
      TRACELOG.exit( 8448L, CLASSNAME, RAS_METHOD_CAU2 );

    return( actionURL );
  } // createActionURL( *, *, * )
  
  
  /**
   * Destroy an action URL that was created by this component.
   *
   * @param actionURL The actionURL which should be destroyed.
   */
  public void destroyActionURL( IUilActionURL actionURL )
  {
    //
    // Funnel the request through the web component application context.
    // 
    IWcActionURLService actionURLService =
                          (IWcActionURLService)getActionContext().getService( IWcActionURLService.class );
    // Nothing happens for a null URL or a missing service.
    if( actionURLService != null && actionURL != null )
    {
      actionURLService.destroyActionURL( getActionContext(), actionURL.getIdentifier() );
    } // if
  } // destroyActionURL( * )

  

  /**
   * Register an event source so other components can use it as an
   * update event source.  Events registered using this method
   * must always be explicitly deregistered.
   *
   * @param source Event source that should be registered so other components
   *   can use it.
   */
  public void registerDynamicUpdateEventSource( IUilDynamicUpdateEventSource source )
  {
    WcWebUtils.registerDynamicUpdateEventSource( getActionContext(),
                                                 source );
  } // registerDynamicUpdateEventSource( * )


  /**
   * Deregister an event source so other components can no longer
   * use it.
   *
   * @param source Event source that should be deregistered and which
   *   should no longer be available.
   */
  public void deregisterDynamicUpdateEventSource( IUilDynamicUpdateEventSource source )
  {
    WcWebUtils.deregisterDynamicUpdateEventSource( getActionContext(),
                                                   source );
  } // deregisterDynamicUpdateEventSource( * )


  /**
   * Callback which should be executed whenever a URL which was
   * created by this component is invoked.  Based on the properties
   * provided with that URL process the form submit, button action
   * or tab change.
   *   
   * @param context HTTP servlet client context for which the client content
   *   should be returned.
   */
  public synchronized void handle( IUilServletContext context )
  {
    if ( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L ) )
      TRACELOG.entry( 16512L, CLASSNAME, RAS_METHOD_HANDLE, 
                      context );

    String selectedTabIndexStr = context.getParameter(SELECTED_TAB_INDEX);
    String currentTabIndexStr  = context.getParameter(CURRENT_TAB_INDEX);
    String doFormSubmitStr     = context.getParameter(DO_FORM_SUBMIT);
    String doCloseStr          = context.getParameter(DO_CLOSE);
    String buttonActionCommand = context.getParameter( BUTTON_ACTION_COMMAND );

    // Does the user want to change tabs?
    // If any parameters are null, set them to defaults.
    int selectedTabIndex = 0;
    // An absent selection means tab 0 here, while an absent current index means the stored
    // selection. An out-of-range value falls back to these defaults, and non-numeric text throws
    // NumberFormatException from parseTabIndex.
    if ( selectedTabIndexStr != null )
      selectedTabIndex = parseTabIndex( selectedTabIndexStr, 0 );
    int currentTabIndex  = currentlySelectedPropSheetIndex_;
    if ( currentTabIndexStr != null )
      currentTabIndex = parseTabIndex( currentTabIndexStr, currentlySelectedPropSheetIndex_ );
    
    boolean doFormSubmit = (doFormSubmitStr != null  &&  doFormSubmitStr.equals("true")) ? true : false ;
    boolean doClose = (doCloseStr != null && doCloseStr.equals( "true" )) ? true : false;
    boolean buttonAction = ( buttonActionCommand != null && !buttonActionCommand.equals( "" ) ) ? true : false ;

    // Process the form, if needed.
    if ( doFormSubmit )
    {
      IUilWebPropertySheet sheet = propSheets_[currentTabIndex];
      if( sheet != null )
        sheet.handleUserFormSubmit( context );
    }
    // A button press takes precedence, and the selected tab index is then ignored. The veto flag
    // is cleared before each doButton so that a veto from an earlier press does not block this
    // one. A UilWebPropertyNotebookCloseVetoException leaves the flag true, so close() below, and
    // any later close() call, does nothing until the next button press.
    if ( buttonAction )
    {
      // When the user hits ok or cancel, close method will be called
      // unless the notebook vetoes the close
      notebookVetoedClose_ = false;
      try
      {
        propNotebook_.doButton( context, buttonActionCommand );
      }
      catch( UilWebPropertyNotebookCloseVetoException e )
      {
        notebookVetoedClose_ = true;
      }
      if( doClose )
        close();
    }
    else 
    {
      // changed selected widget so when page refreshes we will pick up
      // new help for new panel.
      if ( selectedTabIndex != currentlySelectedPropSheetIndex_ )
      {
        currentlySelectedPropSheetIndex_ = selectedTabIndex;
        // An existing help contribution is told about the new page. If none has been built yet,
        // getHelpContribution builds it later for the newly stored sheet.
        if(helpContribution_ != null) 
        {
          IUilWebPropertySheet sheet = propSheets_[selectedTabIndex];

          IUilHelpDataProvider hp = propNotebook_.getHelpDataProvider();
          Object helpKey = sheet.getHelpKey(); 
          UilPageChangeEvent pce = new UilPageChangeEvent(PROP_PAGE, null, helpKey);
          
          helpContribution_.pageChanged( pce, primaryContext_, primaryContext_.getActionContext().getSession());
        }
      }
    }

    if ( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L ) )
      TRACELOG.exit( 16640L, CLASSNAME, RAS_METHOD_HANDLE ); 

  } // handle ( IUilServletContext )


  /**
   * Get the help contribution representing the help that should be
   * shown while this frame is the current selected frame.  This
   * help source is used with the WC Frame Help code to actually build
   * the contribution to the help frame.
   *   
   * @param context HTTP servlet client context for which the client content
   *   should be returned.
   * @return Help source that should be displayed while this frame is
   *   selected, if any.  The source must refer to the standard HTML
   *   help data format.
   */
  public WcHelpContribution getHelpContribution( IUilServletContext context )
  {
    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L ) )
      TRACELOG.entry( 16512L, CLASSNAME, RAS_METHOD_GHELPC, 
                      context );
    
    if( notebookClose_ )
      return( null );

    // The contribution is built once. A notebook-wide help ID wins over the current sheet's help
    // key. With no provider or no key it stays null, and building is retried on the next call.
    if( helpContribution_ == null )
    {
      IUilHelpDataProvider hp = propNotebook_.getHelpDataProvider();
      if( hp != null )
      {
        // first check for single help id for whole notebook
        String helpID = hp.getHelpID();
        if( helpID != null )
        {
          helpContribution_ = new WcHelpContribution( helpID );
        }
        else
        {
          Object helpKey = propSheets_[ currentlySelectedPropSheetIndex_ ].getHelpKey();
          if( helpKey != null )
          {
            helpContribution_ = new WcHelpContribution(hp, helpKey );
          }
        }
      }
    }
    
    if ( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L ) )
      TRACELOG.exit( 16640L, CLASSNAME, RAS_METHOD_GHELPC ); 

    return( helpContribution_ );
  } // getHelpContribution ( IUilServletContext )

  /**
   * Get the title contribution for this frame.  This will be used to
   * construct the combined title for this frame along with the
   * titles from any other components and the underlying application.
   *   
   * @param context Web servlet context for the request.
   * @return A title contribution containing the localized title for this
   *   component and any other localized contributions.
   */
  public WcTitleContribution getTitleContribution( IUilServletContext context )
  {
    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L ) )
      TRACELOG.entry( 16512L, CLASSNAME, RAS_METHOD_GTC, 
                      context );

    if( notebookClose_ )
      return( null );
    
    // The title is built once and cached. A null notebook title falls back to the localized
    // default, and an invalid notebook gets an empty title.
    if( title_ == null )
    {
      if( !invalidPropertyNotebook_ )
      {
        String titleStr =  propNotebook_.getTitle();
        if( titleStr == null )
        {
          IFmkContext isContext = super.getActionContext();
          IFmkIntlService intl = (IFmkIntlService)isContext.getService( IFmkIntlService.class );
          titleStr = intl.getString( isContext,
                                      RESOURCE_BUNDLE_NAME,
                                      "DEFAULT_PROPERTY_NOTEBOOK_TITlE" );            
        }

        title_ = new WcTitleContribution(titleStr);
      }
      else
        title_ = new WcTitleContribution( "");
    }
    
    if ( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L ) )
      TRACELOG.exit( 16640L, CLASSNAME, RAS_METHOD_GTC ); 
    
    return( title_ );
  } // getTitleContribution ( IUilServletContext )

  
  /**
   * Get the head contribution that should be added to the page head
   * when this frame is placed on the web page.  Normally, a head
   * contribution will only be required in order to import required
   * JavaScript packages.
   *   
   * @param context IUilServletContext HTTP servlet client context for which the client content
   *   should be returned.
   * @return UilHeadContribution Contribution which should initially be placed on the web page
   *   when this frame is added.  This contribution will come before
   *   the regular body contribution.
   */
  public UilHeadContribution getHeadContribution( IUilServletContext context )
  {
    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L ) )
      TRACELOG.entry( 16512L, CLASSNAME, RAS_METHOD_GHC, 
                      context );

    if( notebookClose_ )
      return( null );

    // The head is rebuilt on every call, and head_ holds only the latest result.
    if ( invalidPropertyNotebook_ )
    {
      head_ = null;
    }
    else if( context.getParameter( CALLBACK_BELONGS_TO_PROPERTY_SHEET ) != null )
    {
      head_ = propSheets_[ currentlySelectedPropSheetIndex_ ].getHeadContribution( context );
    } // if
    else
    {
      StringBuffer buffer = new StringBuffer( 10240 );
      buffer.append( "<script language=\"javascript\">\n" );
      buffer.append( "    var agt = navigator.userAgent.toLowerCase();\n" );
      buffer.append( "    var is_nav = ((agt.indexOf(\"mozilla\") != -1)    &&\n" );
      buffer.append( "                  (agt.indexOf(\"spoofer\") == -1)    &&\n" );
      buffer.append( "                  (agt.indexOf(\"compatible\") == -1) &&\n" );
      buffer.append( "                  (agt.indexOf(\"opera\") == -1)      &&\n" );
      buffer.append( "                  (agt.indexOf(\"webtv\") == -1));\n" );
      buffer.append( "    var is_ie = (agt.indexOf(\"msie\") != -1);\n" );
      buffer.append( "    var spaces = \"&nbsp;&nbsp;&nbsp;\";\n" );
      buffer.append( "    var sheetFrameLocation = null;\n" );
      buffer.append( "    var currentTabIndex = " + currentlySelectedPropSheetIndex_ + ";\n" );
      
      UilFrameContribution tabsFrame = null;

      // These positions are fixed by the addFrame order in init. Frame 0 of the notebook frameset
      // is the inner frameset, whose frame 0 is the tabs frame and frame 1 the sheet frame.
      UilFrameContribution sheetFrame = ((UilFramesetContribution)notebookFrameset_.getFrame( 0 )).getFrame( 1 );     
      
      tabsFrame = ((UilFramesetContribution)notebookFrameset_.getFrame( 0 )).getFrame( 0 );
      // IE-compatible clients get auto scrolling on the tabs frame, while others always get
      // scrollbars.
      if( context.isIECompatible() )
      {
        tabsFrame.setAttribute( "scrolling", "auto" );
      }
      else
      {
        tabsFrame.setAttribute( "scrolling", "yes" );
      }

      // The URL is created once and reused by every later head contribution. close releases it.
      if( actionURL_ == null )
        actionURL_ = createActionURL( this, (Properties)null );

      buffer.append( "    var framesReady = false;\n" );
      buffer.append( "    function setReady()\n" );
      buffer.append( "    {\n" );
      buffer.append( "       framesReady = true;\n" );
      // setReady runs from the frameset's onload. Until then, submitSheet returns at once and tab
      // links return false, so no request is sent before the frames exist.
      buffer.append( "       sheetFrameLocation = '" + actionURL_.toString ( context ).trim() + "';\n" );
      buffer.append( "    }\n" );
    
      buffer.append( "    function submitSheet ( selectedTabIndex, doFormSubmit, doClose, buttonActionCommand ) {\n" );
      buffer.append( "       if(!framesReady) return;\n" );
      
      buffer.append( "       var url = sheetFrameLocation;\n" );
      // The tab index the page believes is showing goes back as CURRENT_TAB_INDEX. handle applies
      // a posted form to that sheet, which is the one being left, not the one just selected.
      buffer.append( "       url += '&" + CURRENT_TAB_INDEX + "=' + currentTabIndex;\n" );
      buffer.append( "       url += '&" + SELECTED_TAB_INDEX  + "=' + selectedTabIndex;\n" );
      buffer.append( "       url += '&" + DO_CLOSE  + "=' + doClose;\n" );
      buffer.append( "       url += '&" + BUTTON_ACTION_COMMAND  + "=' + buttonActionCommand;\n" );
      buffer.append( "       var sheetFrame = this" + notebookFrameset_.getFramePath( sheetFrame) + ";\n" );

      // Just one form supported per sheet.
      buffer.append( "       var userForm = sheetFrame.document.forms['" + USER_FORM_NAME + "'];\n" );
      // DO_FORM_SUBMIT reaches the server only when the sheet page has a form named userForm and
      // the caller passed 'true'. Otherwise the sheet frame is loaded with a plain GET and handle
      // skips form processing, though the close flag and button command are still sent.
      buffer.append( "       if (userForm && (doFormSubmit == 'true')) {\n" );
      buffer.append( "         url += '&" + DO_FORM_SUBMIT + "=true';\n" );

      buffer.append( "         userForm.method = 'POST';\n" );
      buffer.append( "         userForm.action = url;\n" );
      buffer.append( "         userForm.submit();\n" );
      buffer.append( "       }\n" );
      buffer.append( "       else {\n" );
      buffer.append( "         sheetFrame.location = url;\n" );
      buffer.append( "       }\n" );      
      // The page switches its notion of the current tab without waiting for the response. For
      // button presses the index passed in is already the current one, so it does not change.
      buffer.append( "       currentTabIndex = selectedTabIndex;\n" );
      buffer.append( "    }\n" );
      buffer.append( "    </script>\n" );
      head_ = new UilHeadContribution( buffer.toString() );
    }
    
    if ( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L ) )
      TRACELOG.exit( 16640L, CLASSNAME, RAS_METHOD_GHC );

    return( head_ );
  } // getHeadContribution ( IUilServletContext )

  
  /**
   * Get the web body contribution that should be made to the page when the
   * frame is first presented.  This will be the complete initial body of
   * the given frame.  For frame contributions the body contribution is
   * usually blank, just identifying the body tag for the frame.  The
   * real content is only brought over to the page dynamically as the
   * user makes selections.
   *   
   * @param context IUilServletContext HTTP servlet client context for which the client content
   *   should be returned.
   * @return UilContainerContribution Initial contents of the frame when it is first added
   *   to the page.
   */
  public IUilContainerContribution getContainerContribution( IUilServletContext context )
  {
    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L ) )
      TRACELOG.entry( 16512L, CLASSNAME, RAS_METHOD_GBC, 
                      context );
    
    if( notebookClose_ )
      return( null );

    IUilContainerContribution body = null;
    // The sheet marker is checked first. A request from a sheet's own action URL gets that sheet's
    // body.
    if( context.getParameter( CALLBACK_BELONGS_TO_PROPERTY_SHEET ) != null )
    {
      body = getSheetBody( context );
    }
    else if( invalidPropertyNotebook_ )
    {
      // For an invalid notebook, the whole body is the localized error message.
      IFmkIntlService intl = (IFmkIntlService)getActionContext().getService( IFmkIntlService.class );
      String msg = intl.getString( getActionContext(), RESOURCE_BUNDLE_NAME, "ERROR_INVALID_NOTEBOOK" );
      body = new UilBodyContribution( msg );
    }
    else
    {
      body = notebookFrameset_;
    }

    if ( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L ) )
      TRACELOG.exit( 16640L, CLASSNAME, RAS_METHOD_GBC ); 

    return( body );    
  } // getContainerContribution ( IUilServletContext )

 
  /**
   * Generate the body of a list of property sheet in the header.  
   * @param sc Web servlet context for the request.
   */ 
  private UilBodyContribution getTabsBody( IUilServletContext sc )
  {
    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L ) )
      TRACELOG.entry( 16512L, CLASSNAME, RAS_METHOD_GETTABSHTML,
                      sc );

    if( notebookClose_ )
      return( null );

    IFmkContext ctx = getActionContext();
    IFmkIntlService intl = (IFmkIntlService)ctx.getService( IFmkIntlService.class );
    String loading = intl.getString( ctx, RESOURCE_BUNDLE_NAME, "LOADING_TEXT" );
    // A selection index in the request also updates the stored selection, so the tab list and the
    // sheet body agree on which tab is current.
    String selectedTabIndexStr = sc.getParameter(SELECTED_TAB_INDEX);
    int selectedTabIndex = currentlySelectedPropSheetIndex_;
    if ( selectedTabIndexStr != null )
    {
      selectedTabIndex = parseTabIndex( selectedTabIndexStr, currentlySelectedPropSheetIndex_ );
      currentlySelectedPropSheetIndex_ = selectedTabIndex;
    }
    
    StringBuffer buffer = new StringBuffer( 1024 );
    buffer.append( "      <table height=\"100%\" width=\"100%\" border=\""
		   + (sc.isIECompatible() ? "0" : "1")
		   + "\" cellspacing=\"" + "0"
		   + "\" cellpadding=\"" + "4" +"\">\n" );

    UilFrameContribution sheetFrame;
    // Frame 0 of the inner frameset is the tabs frame. Each tab link is a frame action URL for it,
    // so a click reloads the tab list through handle.
    sheetFrame = ((UilFramesetContribution)notebookFrameset_.getFrame( 0 )).getFrame( 0 );     

    IWcFrameActionURLCallback callback = new IWcFrameActionURLCallback()
    {
      public void handle( IUilServletContext context, IWcUIContext contextID, UilFrameContribution contribution )
      {
        FulWebPropertyNotebookGUI.this.handle( context );
      }; 
    };

    String workingImage = sc.buildURL( "/com/syrerio/pf/wc/images/TK_working_12.gif" );
    String clearImage =   sc.buildURL( "/com/syrerio/pf/wc/images/spacer.gif" );

    // One Properties object serves every tab. SELECTED_TAB_INDEX is overwritten with each tab's
    // index before that tab's URL is created.
    Properties properties = new Properties();   
    int i = 0;
    for( ; i < propSheets_.length; i++ )
    {
      properties.put( SELECTED_TAB_INDEX, (i + "") );
      IUilActionURL actionURL = createFrameActionURL( sheetFrame, callback, properties );
      String tabName = propSheets_[ i ].getTabName();
      if( tabName != null )
      {
        // Only double quotes are replaced, with &quot;. For example, Say "Hi" becomes Say
        // &quot;Hi&quot;, and all other characters are written unchanged.
        char[] chars = tabName.toCharArray();
        tabName = "";
        for( int char_i = 0; char_i < chars.length; char_i++ )
        {
          if( chars[ char_i ] == '"' )
          {
            tabName += "&quot;";
          }
          else
          {
            tabName += chars[ char_i ];
          }
        } // for
      } // if

      buffer.append( "        <tr>\n" );      
      buffer.append( "          <td class=\"" +
                     ( ( i == currentlySelectedPropSheetIndex_ ) ? "Selected" : "Unselected" ) +
                     "\" width=\"100%\" " +
                     "height=\"" + TAB_HEIGHT + "%\" align=\"left\">\n" );
      //
      // Insert enough spaces to differentiate between the different
      // tabs.
      //
      buffer.append( "          &nbsp;&nbsp;&nbsp;\n" );      
      // The selected tab is written as plain text, without a link or progress image.
      if ( i != currentlySelectedPropSheetIndex_ )
      {
        // The tabs frame sits inside the inner frameset, so parent.parent is needed to reach the
        // script in the notebook frameset page. Returning false while frames are not ready cancels
        // the link. Otherwise submitSheet reloads the sheet frame, and returning true also lets
        // the href reload the tabs frame through its frame action URL, whose callback runs handle.
        buffer.append( "          <a href=\"" + actionURL.toString( sc ).trim() + "\""
                 + " onclick=\"if(!(parent.parent.framesReady)) return false; document.images['refresh" + i + "'].src='" 
		           + workingImage + "'; "
                 + "parent.parent.submitSheet(" + i + ",'true','','');"
                 + " return true;\">\n" );
      }
      buffer.append( "          " + tabName + "\n" );
      if ( i != currentlySelectedPropSheetIndex_ )
      {
        buffer.append( "          </a>\n" );
        buffer.append( "          &nbsp;<IMG SRC=\"" + clearImage + "\" ALT=\"\" ID=\"refresh" + i + "\" NAME=\"refresh" + i + "\" ALIGN=\"JUSTIFY\">\n" );
      }
      buffer.append( "          </td>\n" );
      buffer.append( "        </tr>\n" );
    } // for

    //
    // Add an unselectable blank zone to the rest of the tab frame.
    //
    if( (TAB_HEIGHT * i) < 100 )
    {
      buffer.append( "        <tr>\n" );
      buffer.append( "          <td width=\"100%\" class=\"Unselected\" height=\"" +
                     String.valueOf( 100 - (TAB_HEIGHT*i)) +
                     "%\">\n" );
      buffer.append( "          &nbsp;\n" );
      buffer.append( "          </td>\n" );
      buffer.append( "        </tr>\n" );
    } // if
    buffer.append( "      </table>\n" );
    
    if ( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L ) )
      TRACELOG.exit( 16640L, CLASSNAME, RAS_METHOD_GETTABSHTML ); 
    
    return ( new UilBodyContribution( buffer.toString() ) );    
  } // getTabsBody ( * )


  /**
   * Generate the body of the appropriate property sheet.
   * @param sc Web servlet context for the request.
   */
  private UilBodyContribution getSheetBody( IUilServletContext sc ) 
  {
    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L ) )
      TRACELOG.entry( 16512L, CLASSNAME, RAS_METHOD_GETSHEETBODY, sc );

    if( notebookClose_ )
      return( null );
    
    StringBuffer buffer = new StringBuffer( );

    buffer.append( "<BR>" );

    // As in getTabsBody, a selection index in the request becomes the stored selection.
    String selectedTabIndexStr = sc.getParameter(SELECTED_TAB_INDEX);
    int selectedTabIndex;
    if (selectedTabIndexStr == null) {
      selectedTabIndex = currentlySelectedPropSheetIndex_;
    } else {
      selectedTabIndex = parseTabIndex( selectedTabIndexStr, currentlySelectedPropSheetIndex_ );
      currentlySelectedPropSheetIndex_ = selectedTabIndex;
    }
    // selectedTabIndex is in range here, because parseTabIndex falls back to the stored index.
    IUilWebPropertySheet sheet = propSheets_[ selectedTabIndex ];
    // For a null sheet entry, the body is only the leading <BR>.
    if( sheet != null )  
    {
      buffer.append( "<DIV CLASS=\"notebooksheetstyle\">\n" );
      buffer.append( sheet.getBodyContribution( sc ).getBodyContent() );
      buffer.append( "</DIV>\n" );
    } // if 

    if ( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L ) )
      TRACELOG.exit( 16640L, CLASSNAME, RAS_METHOD_GETSHEETBODY ); 
    
    return new UilBodyContribution( buffer.toString() );    
    
  } // getSheetBody ( * )

  
  /**
   * Generate the body of the buttons.
   * @param sc Web servlet context for the request.
   */
  private UilBodyContribution getButtonsBody( IUilServletContext sc )
  {
    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L ) )
      TRACELOG.entry( 16512L, CLASSNAME, RAS_METHOD_GETBUTTONSHTML, sc );

    if( notebookClose_ )
      return( null );
    
    StringBuffer buffer = new StringBuffer( 2048 );
    buffer.append( "<table width=\"100%\" height=\"100%\" border=\"" + "0" + "\" " +
                    "bordercolor=\"" + "gray\" " +
                    "cellspacing=\"" + "2" + "\" " +
                    "cellpadding=\"" + "2" +"\" valign=\"center\">\n" );
    // The inputs are type button, so this form is never submitted. They act only through their
    // onClick handlers.
    buffer.append( "<form action=\"aaa\" method=\"post\" >\n" );
    buffer.append( "<tr>" );

    buffer.append( "<td style=\"background: #DADDEA\" valign=\"center\" align=\"right\">\n" );

    if ( buttons_ != null ) 
    {
      for ( int i = 0; i < buttons_.length; i++ )
      {
        if( buttons_[i] == null )
          continue;
        UilButtonInfo button = buttons_[i];
        if( button.getActionCommand() == "NOTEBOOK_OK" ) {
        // The buttons frame is a direct child of the notebook frameset, so one parent level
        // reaches submitSheet. NOTEBOOK_OK submits the form and closes, NOTEBOOK_CANCEL closes
        // without submitting, and any other command submits and stays open. All of them keep the
        // current tab.
        buffer.append( "          <input type=\"button\" onClick=\"parent.submitSheet(parent.currentTabIndex," +
             "'true','true','" + "NOTEBOOK_OK" + "');\" " +  "name=\"" + "NOTEBOOK_OK" + "\" " +
                   "value=\"  " + button.getLabel() + "  " + "\">" );
        }
        else
        if( button.getActionCommand() == "NOTEBOOK_CANCEL" ) {
        buffer.append( "          <input type=\"button\" onClick=\"parent.submitSheet(parent.currentTabIndex," +
             "'','true','" + "NOTEBOOK_CANCEL" + "');\" " +  "name=\"" + "NOTEBOOK_CANCEL" + "\" " +
                    "value=\"  " + button.getLabel()+"  " + "\">" );
        }
        else
        buffer.append( "          <input type=\"button\" onClick=\"parent.submitSheet(parent.currentTabIndex," +
             "'true','','" + button.getActionCommand() + "');\" " +  "name=\"" + button.getActionCommand() + "\" " +
                    "value=\"  " + button.getLabel() + "  " + "\">" );
      }
    }
    buffer.append( "&nbsp&nbsp" );
    buffer.append( "</td>" );

    buffer.append( "</tr>\n" );
    buffer.append( "</form>\n" );
    buffer.append( "</table>" );

    if ( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L ) )
      TRACELOG.exit( 16640L, CLASSNAME, RAS_METHOD_GETBUTTONSHTML ); 
    
    UilBodyContribution bodyContribution = new UilBodyContribution( buffer.toString() );
    // The background colour matches the button cell's background.
    bodyContribution.setAttribute( "bgcolor", " #DADDEA" );
    return( bodyContribution );    
  } // getButtonsBody ( * )

  
  private static class ButtonsFrame extends UilFrameContribution
  {
    private final FulWebPropertyNotebookGUI owner;

    public ButtonsFrame( FulWebPropertyNotebookGUI notebook )
    {
      super( BUTTONS, notebook );      
      owner = notebook;
      setAttribute( "frameborder", "yes" );
      setAttribute( "framespacing", "0" );
      setAttribute( "border", "0" );
      setAttribute( "marginheight", "0" );
      setAttribute( "marginwidth", "0" );
      setAttribute( "scrolling", "yes" );
      // noresize keeps the buttons row at its fixed height, so the buttons stay visible.
      setAttribute( "noresize", "yes" );
    }

    public IUilContainerContribution getContainerContribution( IUilServletContext context )
    {
      return( owner.getButtonsBody( context ) );
    } // getContainerContribution( * )
  } // class ButtonsFrame


  /**
   * Add the property sheet tab frame to the page.
   */
  private static class TabFrame extends UilFrameContribution
  {
    private final FulWebPropertyNotebookGUI owner;

    public TabFrame( FulWebPropertyNotebookGUI notebook )
    {
      super( TABS, notebook );
      owner = notebook;
      setAttribute( "marginheight", "1" );
      setAttribute( "marginwidth", "1" );
      setAttribute( "bordercolor", "#FFFFFF" );
    } // constructor ( * )
    
    public UilHeadContribution getHeadContribution( IUilServletContext context )
    {
      if( owner.notebookClose_ )
        return( null );
      StringBuffer buffer = new StringBuffer( 2048 );
      buffer.append( "<STYLE TYPE=\"TEXT/CSS\">\n" );
      // The class names Unselected and Selected must match those written by getTabsBody for each
      // tab cell.
      buffer.append( ".Unselected { \n" );
      buffer.append( "              font-size: 10pt;\n" );
      buffer.append( "              font-style: normal;\n" );
      buffer.append( "              border: solid black;\n" );
      buffer.append( "              border-top-width: 0;\n" );
      buffer.append( "              border-bottom-width: 1;\n" );
      buffer.append( "              border-left-width: 1;\n" );
      buffer.append( "              border-right-width: 1;\n" );
      buffer.append( "              line-height: normal;\n" );
      buffer.append( "              font-weight: normal;\n" );
      buffer.append( "              font-variant: normal;\n" );
      buffer.append( "              color: #000000;\n" );
      buffer.append( "              background: #DADDEA;\n" );
      
      buffer.append( "              text-decoration: none; }\n" );
      buffer.append( "              \n" );
      buffer.append( "TD.Selected { \n" );
      buffer.append( "            font-size: 10pt;\n" );
      buffer.append( "            font-style: normal;\n" );
      buffer.append( "            font-weight: bold;\n" );
      buffer.append( "            border: solid black;\n" );
      buffer.append( "            border-top-width: 0;\n" );
      buffer.append( "            border-bottom-width: 1;\n" );
      buffer.append( "            border-left-width: 1;\n" );
      buffer.append( "            border-right-width: 0;\n" );
      buffer.append( "            line-height: normal;\n" );
      buffer.append( "            font-variant: normal;\n" );
      buffer.append( "            color: #000000;\n" );
      buffer.append( "            background: #FFFFFF;\n" );
      buffer.append( "            text-decoration: none; }\n" );
      buffer.append( "A:link { color: #000000;\n" );
      buffer.append( "         text-decoration: none; }\n" );
      buffer.append( "A:visited { color: #000000;\n" );
      buffer.append( "            text-decoration: none; }\n" );
      buffer.append( "</STYLE>\n" );
      return( new UilHeadContribution( buffer.toString() ) );
    } // getHeadContribution( * )

    public IUilContainerContribution getContainerContribution( IUilServletContext context )
    {
      return( owner.getTabsBody( context ) );
    } // getContainerContribution( * )

  } // class TabFrame


  /**
   * The frame containing the actual property sheet.  This should be
   * the only frame which actually changes dynamically to reflect
   * changes in the current state of the page.
   */
  private static class SheetFrame extends UilFrameContribution
  {
    private final FulWebPropertyNotebookGUI owner;

    public SheetFrame( FulWebPropertyNotebookGUI notebook )
    {
      super( SHEET, notebook );
      owner = notebook;
      setAttribute( "bordercolor" , "#FFFFFF" );
    } // constructor ( )
    
    public UilHeadContribution getHeadContribution( IUilServletContext context )
    {
      if( owner.notebookClose_ )
        return( null );
      int selectedTabIndex;
      // Unlike getSheetBody, this only reads the index and never stores it.
      String selectedTabIndexStr = context.getParameter( SELECTED_TAB_INDEX );
      if( selectedTabIndexStr == null )
      {
        selectedTabIndex = owner.currentlySelectedPropSheetIndex_;
      }
      else
      {
        selectedTabIndex = owner.parseTabIndex( selectedTabIndexStr, owner.currentlySelectedPropSheetIndex_ );
      } // if ( else )
      
      IUilWebPropertySheet sheet = owner.propSheets_[ selectedTabIndex ];
      UilHeadContribution headContribution = null;
      if( sheet != null )
        headContribution = sheet.getHeadContribution( context );
      
      return( headContribution );
    } // getHeadContribution( * )

    public IUilContainerContribution getContainerContribution( IUilServletContext context )
    {
      return( owner.getSheetBody( context ) );
    } // getContainerContribution( * )
  } // class SheetFrame

      
  /**
   * Set the context representing the primary UI context for this GUI.
   * The primary context is the context which is used when a frame
   * is opened in another UI module.  The content of that frame
   * is actually generated through the primary context.  For example,
   * a resource tree might open up a properties notebook.  When you
   * create the links between the components that will update the
   * various notebook tabs you have to specify that they should be
   * executed indirectly through the resource tree GUI.  Use this
   * method to indicate what that GUI is.
   *   
   * @param primaryContext Specifies the context that should be
   *   used for all indirect action URLs and frame URLs made from
   *   this device.
   */
  public void setPrimaryContext( IWcUIContext primaryContext )
  {
    if( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L ) )
      TRACELOG.entry( 16512L, CLASSNAME, RAS_METHOD_SETPRIMARYCONTEXT, 
                      primaryContext );
    
    // Passing null resets the primary context to this GUI.
    if( primaryContext == null )
      primaryContext_ = this;
    else
      primaryContext_ = primaryContext;

    if ( ((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L ) )
      TRACELOG.exit( 16640L, CLASSNAME, RAS_METHOD_SETPRIMARYCONTEXT ); 
  } // setPrimaryContext


  /**
   * Obtain the primary context for the device.  The primary context must
   * be set using the setPrimaryContext() method before it can
   * be used.
   *   
   * @return Primary context used by the device.
   */
  public IWcUIContext getPrimaryContext()
  {
    // This returns this GUI until setPrimaryContext supplies another context.
    return( primaryContext_ );
  } // getPrimaryContext ( )

/**
 * Out-of-range values, or a missing sheet array, yield defaultIndex. For example, "7" with 3
 * sheets returns defaultIndex. Non-numeric text throws NumberFormatException to the caller.
 */
private int parseTabIndex( String indexStr, int defaultIndex )
{
	int index = Integer.parseInt( indexStr );
	if( propSheets_ == null || index < 0 || index >= propSheets_.length )
		return defaultIndex;
	return index;
}


}// end class
