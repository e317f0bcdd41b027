/*
 * Framework GUI unit that opens the remove-users dialog. The framework must call init before
 * present. init keeps the context and GUI initializer and builds a message catalog from the
 * context. present looks up the localized title, wraps the stored context and initializer in a
 * RemoveUserFUGUIContext, and hands it to the work area manager. close only writes trace output.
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

public final class RemoveUserFUGUI implements IFmkFUGUILoadable, IScFUGUI {

	private static final String sClassRevision = 
			"$Revision: @(#) 80 1.9 src/com/syrerio/twh/rpi/security/RemoveUserFUGUI.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:15 $"; 		
	private static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of Example Corp.\n"+
			"Tivoli Enterprise Data Warehouse, v 1.1.0\n"+
			"(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\n"+
			"US Government Users Restricted Rights - Use, duplication or\n"+
			"disclosure restricted by GSA ADP Schedule Contract with\n"+
			"Example Corp.\n\n";

	private IFmkContext myContext;
	SecMessageCatalog msgCatalog;
	IFmkFUGUIInitializer myGuiInitializer;

    private static String             className        = "RemoveUserFUGUI";  	
    private static ILogger            logger           = null;
    private static ILogger            trace            = null;  
    
    static {
    	// Runs once when the class loads: the message logger gets its message file, and every
    	// instance shares the single trace logger for entry and exit tracing.
    	logger       = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);         
    	trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME); 
    }

	/**
	 * All three fields start null, so present called before init would dereference a null
	 * myContext.
	 */
	public RemoveUserFUGUI(){

		// The gate is read once per call, so one call's entry and exit traces follow the same
		// setting.
		boolean logging = ((IGate) trace).isLogging();
		if(logging) {
			trace.entry(128L, className, "RemoveUserFUGUI");
		}

		myContext = null;
		msgCatalog = null;
		myGuiInitializer = null;

		if(logging) {
			trace.exit(256L, className, "RemoveUserFUGUI");
		}

	}

	public void init(
		com.syrerio.pf.fmk.external.IFmkContext myContextIn,
		com.syrerio.pf.fmk.external.IFmkFUImpl myFUImpl,
		java.lang.Object pNavigatorPresObjInstance,
		com.syrerio.pf.fmk.external.IFmkFUGUIInitializer myGuiInitializerIn) {

		boolean logging = ((IGate) trace).isLogging();
		if(logging) {
			trace.entry(128L, className, "init");
		}

		this.myContext = myContextIn;
		// The catalog is bound to the supplied context, so each init call replaces it with a new
		// one.
		msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, this.myContext);
		this.myGuiInitializer = myGuiInitializerIn;


		if(logging) {
			trace.exit(256L, className, "init");
		}
	}

	public void present(){

		boolean logging = ((IGate) trace).isLogging();
		if(logging) {
			trace.entry(128L, className, "present");
		}

		IFmkIntlService		   intlService = (IFmkIntlService)myContext.getService(IFmkIntlService.class);
		String title = msgCatalog.getMessage(this.myContext,"FUGUI_TITLE_REMOVEUSERS","Remove Users from User Group") ;
		// The dialog receives the same context and initializer that init stored.
		RemoveUserFUGUIContext ig = new RemoveUserFUGUIContext(title, myContext,myGuiInitializer) ;
		IWcWorkAreaManager wam =  (IWcWorkAreaManager)myContext.getService(IWcWorkAreaManager.class) ;
		// The dialog is handed to the work area manager; it later removes itself through closeGUI,
		// which asks the same service to close it.
		wam.presentAndWait(ig) ;

		if(logging) {
			trace.exit(256L, className, "present");
		}

	}

	/**
	 * No resources are held here, and the dialog object is not kept in a field.
	 */
	public void close(){

		boolean logging = ((IGate) trace).isLogging();
		if(logging) {
			trace.entry(128L, className, "close");
		}

		if(logging) {
			trace.exit(256L, className, "close");
		}
	}

}
