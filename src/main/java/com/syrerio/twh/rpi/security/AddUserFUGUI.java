/*
 * Dialog wrapper that both add-users actions load to show their AddUserTableModel. init stores the
 * context, GUI initializer and model, and builds the message catalog. present builds an
 * AddUserFUGUIContext with a localized title and hands it to the work area manager's
 * presentAndWait. init must run before present, because present reads the catalog, context and
 * model that init sets. close only writes trace records.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.util.logging.LogManagerFactory;

/**
 * Implements the loadable interface for init and IScFUGUI for present and close; the actions cast
 * the loaded object to IScFUGUI to call present.
 */
public final class AddUserFUGUI
    implements IFmkFUGUILoadable, IScFUGUI
{
private static final String sClassRevision = "$Revision: @(#) 14 1.9 src/com/syrerio/twh/rpi/security/AddUserFUGUI.java, twh_rpi, twh_1.1_ode 02/02/14 13:13:59 $";
private static final String COPYRIGHT =
  "\n\n" 
  + "Licensed Materials - Property of Acme Software\n" 
  + "Tivoli Enterprise Data Warehouse, v 1.1.0\n" 
  + "(C) Copyright Acme Software 2002.  All Rights Reserved.\n\n" 
  + "US Government Users Restricted Rights - Use, duplication or\n" 
  + "disclosure restricted by GSA ADP Schedule Contract with\n" 
  + "Acme Software.\n\n";
//*  - instance =================================================================
private IFmkContext myContext               = null;
/**
 * Built in init from the resource file and the context; present uses it only for the title.
 */
private SecMessageCatalog msgCatalog        = null;
/**
 * Stored by init and passed unchanged to AddUserFUGUIContext.
 */
private IFmkFUGUIInitializer myGuiInitializer = null;
private FmkTransientMap transientMap        = null;
/**
 * The same model object the calling action filled and reads again after present, so the rows left
 * in it decide which users that action collects.
 */
private AddUserTableModel addUserTableModel = null;
//*  - class ====================================================================
private static String className = "AddUserFUGUI";
private static ILogger logger   = null;
private static ILogger trace    = null;

static 
{
  logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
  ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
  trace  = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
}

public AddUserFUGUI()
{
//*  - Declarations ===========================================================
  String methodName = "AddUserFUGUI";
  final boolean traceIsOn = ((IGate)trace).isLogging();  
  
//*  - Code Body ==============================================================
  if (traceIsOn)
    trace.entry(128L, className, methodName);    

//*  - Housekeeping
  if (traceIsOn)
    trace.exit(256L, className, methodName);    
}

 /**
  * The Object argument must be an AddUserTableModel or the cast throws ClassCastException; the
  * IFmkFUImpl argument is not kept.
  */
 public void init(IFmkContext iFmkContext, IFmkFUImpl iFmkFUImpl, java.lang.Object ob,
                  IFmkFUGUIInitializer iFmkFUGUIInitializer) {
 //*  - Declarations ===========================================================
   String methodName = "init";
   final boolean traceIsOn = ((IGate)trace).isLogging();  

 //*  - Code Body ==============================================================
   if (traceIsOn)
     trace.entry(128L, className, methodName);    
   this.myContext = iFmkContext;
   this.myGuiInitializer = iFmkFUGUIInitializer;
   addUserTableModel = (AddUserTableModel) ob;
   msgCatalog = new SecMessageCatalog( SecNavigatorConstants.RESOURCEFILE, 
                                        this.myContext );
 //*  - Housekeeping ===========================================================
   if (traceIsOn)
     trace.exit(256L, className, methodName);    
} //end of method

  public void present()
  {
//*  - Declarations ===========================================================
    String methodName = "present";
    final boolean traceIsOn = ((IGate)trace).isLogging();    

//*  - Code Body ==============================================================
    if (traceIsOn)
      trace.entry(128L, className, methodName);    
    // Looks up the title by the FUGUI_TITLE_ADDUSERS key, passing the English title along with it.
    String aTitle = msgCatalog.getMessage(myContext, 
                                          "FUGUI_TITLE_ADDUSERS", 
                                          "Add Users to User Groups");
    AddUserFUGUIContext userContext = null;    
    userContext = new AddUserFUGUIContext (aTitle, 
                                           this.myContext, 
                                           myGuiInitializer, 
                                           addUserTableModel);
    
    IWcWorkAreaManager workAreaManager = 
                   (IWcWorkAreaManager)myContext.getService(IWcWorkAreaManager.class);
    // The calling actions read the table model as soon as present returns, so the state this call
    // leaves in the model decides which users they use.
    workAreaManager.presentAndWait( userContext );

//*  - Housekeeping ===========================================================
    if (traceIsOn)
      trace.exit(256L, className, methodName);    
  }

  /**
   * Holds no resources of its own, so closing only writes trace entry and exit records.
   */
  public void close()
  {
//*  - Declarations ===========================================================
    String methodName = "close";
    final boolean traceIsOn = ((IGate)trace).isLogging();    
    
//*  - Code Body ==============================================================
    if (traceIsOn)
      trace.entry(128L, className, methodName);    
//*  - Housekeeping ===========================================================
    if (traceIsOn)
      trace.exit(256L, className, methodName);    
  }
} //end of class
