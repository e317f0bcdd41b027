/*
 * Serves a request for a preference page by reading the page ID from the command's PAGE_FUGUI_NAME
 * input, loading that page through the framework's GUI loader service and presenting it.
 * processFUCommand checks that the loader service exists and then hands off to showPrefsGUI.
 * showPrefsGUI passes this FU and the internal preference service into the load call. The four
 * checked loading exceptions go to handleException, which resolves a localized message by key,
 * shows it when a message service is available and writes it to the message log. init and destroy
 * hold no state.
 */
package com.syrerio.pf.sc.preference;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.sc.external.IScAsyncFUGUI;

import java.lang.reflect.InvocationTargetException;

/**
 * The FU implementation for the preference pages.
 */
public class ScPreferencePageImpl implements IFmkFUImpl, IPfRASConstants {
	/**
	 * The message log receives user-facing errors; the trace log receives entry and exit records.
	 */
	private static final ILogger MESSAGELOG = ScPreferenceLogger.MsgLog;
	private static final ILogger TRACELOG = ScPreferenceLogger.TraceLog;

	// RAS 
	private static final String RAS_CLASS_NAME = "ScPreferencePageImpl";
	/**
	 * Bundle name used for every message key in this class, for both lookups and display.
	 */
	private static final String RESOURCE_CLASS_NAME = "com.syrerio.pf.sc.nls.ScPreferenceResources";
	/**
	 * Name of the command input property that carries the ID of the page to load.
	 */
	private static final String PAGE_FUGUI_NAME = "PAGE_FUGUI_NAME";
		
	// RAS Constructors
	private static final String RAS_CTOR = RAS_CLASS_NAME + "()";
	
	// RAS Methods.
	private static final String RAS_METHOD_INIT = "init(IFmkContext context)";
	private static final String RAS_METHOD_PROCESS = "processFUCommand(IFmkFUCommand, IFmkContext)";
	private static final String RAS_METHOD_SHOW_GUI = "showPrefsGUI(IFmkFUCommand, IFmkContext, IFmkFUGUILoaderService)";
	
	/**
	 * Construct an instance of the FU
	 */
	public ScPreferencePageImpl() {
		super();
		// Nothing to do 
	}
	
	/**
	 * Initialize the FU.
	 */
	public void init(IFmkContext context) {
		// Nothing to do 
	}
	
	/**
	 * All FU requests come in through this method.
	 */
	public void processFUCommand(IFmkFUCommand command, IFmkContext context) {
		final String RAS_METHOD = RAS_METHOD_PROCESS;
		// The entry record is written only when tracing is on and this level passes the loggable
		// check.
		if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
			TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_METHOD, command.getActionID());

		IFmkFUGUILoaderService loaderService = 
			(IFmkFUGUILoaderService)context.getService(IFmkFUGUILoaderService.class);
		// Without a loader no page can be shown, so the request fails here instead of continuing.
		if (loaderService == null) {
			// This service LAUNCHES GUIs thus it must be present.
			
			MESSAGELOG.msg(4L, RAS_CLASS_NAME, RAS_METHOD, "MISSING_LOADER_SERVICES", RESOURCE_CLASS_NAME);
			
			// The message service is optional, so the user sees the error only when it is present;
			// the log entry above is written either way.
			IFmkMessageService messageService = (IFmkMessageService)context.getService(IFmkMessageService.class);
			if (messageService != null)
				messageService.showMessage(context, "MISSING_LOADER_SERVICES", RESOURCE_CLASS_NAME, true);
			
			// Throwing skips the exit trace below, so a missing loader leaves an entry record with
			// no matching exit.
			throw new IllegalStateException();
		} else {
			showPrefsGUI(command, context, loaderService);
		}
		
		if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
			TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_METHOD);			
	}

	/**
	 * Loads the preference page named by the command and presents it.
	 */
	private void showPrefsGUI(final IFmkFUCommand command,
			final IFmkContext context, IFmkFUGUILoaderService loaderService) {
		final String RAS_METHOD = RAS_METHOD_SHOW_GUI;
		if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L))
			TRACELOG.entry(8320L, RAS_CLASS_NAME, RAS_METHOD);
	
		// Get the FUGUI.
		McrProperty pageProperty = command.getInputProperty(PAGE_FUGUI_NAME);
		
		// Stays null when the input property is absent or its value is null, and that null ID
		// still goes to the loader.
		String pageID = null;
		
		if (pageProperty != null) {
			// The value must be a String; any other type throws ClassCastException, which no catch
			// below handles.
			String temp = (String)pageProperty.getValue();
			if (temp != null)
				pageID = temp.trim();
		}
		
		Object prefService = context.getService(IScInternalPreferenceService.class);
		
		try {
			// The loaded object must implement IScAsyncFUGUI, and present is only called after
			// loading succeeds.
			IScAsyncFUGUI fugui = (IScAsyncFUGUI)loaderService.load(context, new McrID(pageID), this, prefService);
			
			fugui.present();
		} catch (InstantiationException e) {
			handleException(context, e, RAS_METHOD, "RAS_EXC_INSTANTIATION");
		} catch (ClassNotFoundException e) {
			handleException(context, e, RAS_METHOD, "RAS_EXC_CLASS_NOT_FOUND");				
		} catch (IllegalAccessException e) {
			handleException(context, e, RAS_METHOD, "RAS_EXC_ILLEGAL_ACCESS");
		} catch (InvocationTargetException e) {
			// Reports the exception thrown inside the loaded code instead of the wrapper around
			// it, or the wrapper itself when the loaded code threw something other than an
			// Exception.
			handleException(context, e.getTargetException() instanceof Exception ? (Exception)e.getTargetException() : e, RAS_METHOD, "RAS_EXC_INVOCATION_TARGET");
		}

		// Each catch only reports the error, so the exit trace is still written after a failed
		// load.
		if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L))
			TRACELOG.exit(8448L, RAS_CLASS_NAME, RAS_METHOD);
	}

	private void handleException(IFmkContext context, Exception e, final String RAS_METHOD, String key)
	{
		IFmkIntlService intlService = (IFmkIntlService)context.getService(IFmkIntlService.class);
		// Unlike the missing-loader path, which passes a key, this path resolves the key to text
		// before showing and logging it.
		String errMessage = intlService.getString(context, RESOURCE_CLASS_NAME, key);
		
		IFmkMessageService messageService = (IFmkMessageService) context.getService(IFmkMessageService.class);
		if (messageService != null)
			messageService.showMessage(context, errMessage, RESOURCE_CLASS_NAME, true);
		
		MESSAGELOG.msg(4L, RAS_CLASS_NAME, RAS_METHOD, errMessage, RESOURCE_CLASS_NAME);
	}
	
	/**
	 * De-initialize the object
	 */
	public void destroy() {
		// Nothing to do
	}
}
