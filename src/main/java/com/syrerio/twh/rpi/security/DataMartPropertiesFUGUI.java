/*
 * Opens a properties work area for a data mart. The framework calls init first, which stores the
 * context and GUI initializer and builds a message catalog from them. present then reads the
 * localized title from that catalog, wraps the title, context and initializer in a
 * DataMartPropertiesFUGUIContext, and hands it to the work area manager service. present depends
 * on the fields set in init, so init must run before it; close holds no state to release.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.util.logging.LogManagerFactory;

public final class DataMartPropertiesFUGUI implements IFmkFUGUILoadable, IScFUGUI {

   private static final String sClassRevision = "$Revision: @(#) 36 1.10 src/com/syrerio/twh/rpi/security/DataMartPropertiesFUGUI.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:18 $";
   private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of IBM\n" +
      "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
      "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with\n" +
      "IBM Corp.\n\n";

  /**
   * Set only in init; present fetches both framework services through it, so calling present
   * before init fails on a null context.
   */
  private IFmkContext myContext=null;
  SecMessageCatalog msgCatalog=null;
  /**
   * Passed unchanged into the work-area context created in present.
   */
  IFmkFUGUIInitializer myGuiInitializer = null;
  private static String className="DataMartPropertiesFUGUI";
   private static ILogger logger = LogManagerFactory.getMessageLogger(
                      SecNavigatorConstants.MSGLOGGER_NAME);
             static{
           ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
    }
  private static ILogger trace = LogManagerFactory.getTraceLogger(
                      SecNavigatorConstants.TRACELOGGER_NAME);
    
    /**
     * Constructor.
     */
    public DataMartPropertiesFUGUI() {
        // The isLogging check skips the trace calls when tracing is off; each method pairs entry
        // with 128L and exit with 256L.
        if (((IGate) trace).isLogging()) {
    	      trace.entry(128L, className, "DataMartPropertiesFUGUI");
        }
        if (((IGate) trace).isLogging()) {
    	      trace.exit(256L, className, "DataMartPropertiesFUGUI");
        }
    }

    public void init(IFmkContext context,
                     IFmkFUImpl fmkFUImpl,
                     Object fuContext,
                     IFmkFUGUIInitializer fmkFUGUIInitializer) { 

      if (((IGate) trace).isLogging()) {
      	      trace.entry(128L, className, "init");
      }
         
         // These fields are not read here; present uses all three.
         myContext = context;   
         myGuiInitializer = fmkFUGUIInitializer;

         // Initialize MessageCatalog
         msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE,myContext);

         if (((IGate) trace).isLogging()) {
           trace.exit(256L, className, "init");
         }
    } 

    public void present() {
        if (((IGate) trace).isLogging()) {
    	      trace.entry(128L, className, "present");
        }

        // Look up the internationalization service
        IFmkIntlService intlService = (IFmkIntlService) 
            myContext.getService(IFmkIntlService.class);

        // Looks up the window title by key, passing the English text as a second argument
        // alongside it.
        String workAreaDescription = msgCatalog.getMessage(myContext, 
            "FUGUI_TITLE_DATAMARTPROPERTIES", "DataMart Properties");
        DataMartPropertiesFUGUIContext dmPropertiesFUGUIContext =
            new DataMartPropertiesFUGUIContext(workAreaDescription, 
                myContext, myGuiInitializer);

        IWcWorkAreaManager myWAManager = (IWcWorkAreaManager)
            myContext.getService(IWcWorkAreaManager.class); 
        // present returns only after presentAndWait returns, so the exit trace below follows the
        // work area's presentation.
        myWAManager.presentAndWait(dmPropertiesFUGUIContext);

        if (((IGate) trace).isLogging()) {
    	      trace.exit(256L, className, "present");
        }
    }

    /**
     * Nothing was opened in init that needs releasing, so close only traces.
     */
    public void close() {
        if (((IGate) trace).isLogging()){
    	      trace.entry(128L, className, "close");
        }
        if (((IGate) trace).isLogging()){
    	      trace.exit(256L, className, "close");
        }
    } 
}
