/*
 * Handles a console-preferences command by checking that its definition is compatible, creating a
 * fresh preferences model, and then loading and presenting an asynchronous GUI that receives this
 * object and that model. processFUCommand stores the command in fuCommand_ before dispatching to
 * consolePrefsAction, which calls showConsolePrefsGUI. Later calls to processApply and
 * handleException read that stored command to set its completion value, so processFUCommand must
 * run first. destroy releases both the command and the model.
 */
package com.syrerio.pf.jc.preference;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.sc.external.IScAsyncFUGUI;

import java.lang.reflect.InvocationTargetException;

public final class JcPreferenceConsolePrefs implements IFmkFUImpl, IPfConstants, IPfRASConstants
{
	private static final String COPYRIGHT =
   "\n\nLicensed Materials - Property of Examplesoft\nSampleware Presentation Services\n" +
      "Release 2.2" + "\n(C) Copyright Examplesoft Corp. 2001. All rights reserved.\n\n" +
   "US Government Users Restricted Rights - Use, duplication, or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";

	private static final String RAS_CLASS_NAME = "JcPreferenceConsolePrefs";
	private static final String RAS_CONSTRUCTOR = RAS_CLASS_NAME + "()";
	private static final String RAS_METHOD_PROCESS = "processFUCommand(IFmkFUCommand, IFmkContext)";
	private static final String RAS_METHOD_ACTION = "consolePrefsAction( IFmkFUCommand, IFmkContext )";
	private static final String RAS_METHOD_SHOW_GUI = "showConsolePrefsGUI( IFmkFUGUILoaderService, " +
	         "IFmkContext, IFmkFUCommand )";
	
	/**
	 * Replaced with a new model on every accepted command and passed to the loaded GUI.
	 */
	private JcPreferenceConsolePrefsModel prefsModel_ = null;
	/**
	 * Holds the command being processed; it receives EDITED from processApply or NOT_EDITED from
	 * handleException.
	 */
	private IFmkFUCommand fuCommand_ = null;

	/**
	 * Constructor for JcPreferenceConsolePrefs.
	 */
	public JcPreferenceConsolePrefs()
	{
	}

	public void init(IFmkContext context)
	{
	}

	/**
	 * @see IFmkFUImpl#processFUCommand(IFmkFUCommand, IFmkContext)
	 */
	public void processFUCommand(IFmkFUCommand command, IFmkContext context)
	{
		// Each trace call is guarded so that nothing is emitted unless the gate is logging and the
		// level is loggable.
		if(((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG,16512L))
			TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_METHOD_PROCESS, command.getActionID());
		
		// Stored before dispatch so that handleException can set a completion value while the GUI
		// is loading.
		fuCommand_ = command;
		// Accepts only definitions that are compatible upgrades of the 2.1.0 ConsolePrefsFU ID.
		// The exit trace is written only on this path.
		if( command.getFUDefinitionID().isCompatibleUpgradeOf(COMPATIBLE_CONSOLE_FUDEF_ID)) {
			consolePrefsAction(command, context);
			
			if(((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG,16640L))
				TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_METHOD_PROCESS);
		}
		else
		{
			// Logs the failure, shows a message only if a message service exists, and then throws.
			// The same pattern is used for the missing loader service.
			MESSAGELOG.msg(4L, RAS_CLASS_NAME, RAS_METHOD_PROCESS, "UNKNOWN_ACTION", RESOURCE_CLASS_NAME);
			IFmkMessageService mser =
				(IFmkMessageService)context.getService(IFmkMessageService.class);
			if (mser!=null)
				(mser).showMessage(context, "UNKNOWN_ACTION", RESOURCE_CLASS_NAME, true);
			throw new UnsupportedOperationException();
		}
	}

	private void consolePrefsAction( IFmkFUCommand command, IFmkContext context )
	{
		if(((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG,8320L))
			TRACELOG.entry(8320L, RAS_CLASS_NAME, RAS_METHOD_ACTION);

		IFmkFUGUILoaderService gsl =
			(IFmkFUGUILoaderService) context.
				getService(IFmkFUGUILoaderService.class);
		// Without a loader, no GUI can be shown, so this fails before a model is created.
		if (null == gsl)
		{
			// generate exception
			MESSAGELOG.msg(4L, RAS_CLASS_NAME, RAS_METHOD_ACTION, "MISSING_LOADER_SERVICES", RESOURCE_CLASS_NAME);
			IFmkMessageService mser = 
				(IFmkMessageService) context.
					getService(IFmkMessageService.class);
			if (mser!=null)
				(mser).showMessage(context, "MISSING_LOADER_SERVICES", RESOURCE_CLASS_NAME, true);
			throw new IllegalStateException();
		}

		// A new model is made for each action, so the GUI never reuses state from an earlier
		// command.
		prefsModel_ = new JcPreferenceConsolePrefsModel();
		
		showConsolePrefsGUI( gsl, context, command );
		if(((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG,8448L))
			TRACELOG.exit(8448L, RAS_CLASS_NAME, RAS_METHOD_ACTION);
	}
	
	/**
	 * Needs fuCommand_ to have been set by processFUCommand and not yet cleared by destroy.
	 */
	public void processApply()
	{
		fuCommand_.setCompletionValue(EDITED);
	}
	
	public void destroy()
	{
		prefsModel_ = null;
		fuCommand_ = null;
	}

	private void showConsolePrefsGUI( IFmkFUGUILoaderService gsl, IFmkContext context, IFmkFUCommand command )
	{
		if(((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG,8320L))
			TRACELOG.entry(8320L, RAS_CLASS_NAME, RAS_METHOD_SHOW_GUI );

		IScAsyncFUGUI fugui;
		try
		{
			// Loads the GUI named by PACKAGE, VERSION 2.2.0 and CONSOLE_PREFS_GUI, passing this
			// object and the current model, and casts the result to IScAsyncFUGUI before
			// presenting it.
			fugui =
				(IScAsyncFUGUI) gsl.load(
					context,
					new McrID(PACKAGE, VERSION, CONSOLE_PREFS_GUI),
					this,
					prefsModel_);
			fugui.present();
		}
		catch (InstantiationException e)
		{
			// Reflection failures are reported rather than rethrown, so the method returns
			// normally with the command marked NOT_EDITED.
			handleException(context, e, RAS_METHOD_SHOW_GUI, "RAS_EXC_INSTANTIATION");
		}
		catch (ClassNotFoundException e)
		{
			handleException(context, e, RAS_METHOD_SHOW_GUI, "RAS_EXC_CLASS_NOT_FOUND");
		}
		catch (IllegalAccessException e)
		{
			handleException(context, e, RAS_METHOD_SHOW_GUI, "RAS_EXC_ILLEGAL_ACCESS");
		}
		catch (InvocationTargetException e)
		{
			// Reports the exception thrown by the invoked code, or the reflection wrapper when the
			// invoked code threw an Error.
			handleException(context, e.getTargetException() instanceof Exception ? (Exception) e.getTargetException() : e, RAS_METHOD_SHOW_GUI, "RAS_EXC_INVOCATION_TARGET");
		}
		if(((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG,8448L))		
			TRACELOG.exit(8448L, RAS_CLASS_NAME, RAS_METHOD_SHOW_GUI );
	}

	/**
	 * Sets the completion value first, so NOT_EDITED is recorded even when no message service is
	 * available. It then shows the message and logs it.
	 */
	private void handleException(IFmkContext context, Exception e, String method, String exception)
	{
		//this method sets the completion value
		fuCommand_.setCompletionValue(this.NOT_EDITED);

		IFmkMessageService mser = (IFmkMessageService) context.getService(IFmkMessageService.class);
		if (mser!=null)
			(mser).showMessage(context, exception, RESOURCE_CLASS_NAME, true);

		MESSAGELOG.msg(4L, RAS_CLASS_NAME, method, exception, RESOURCE_CLASS_NAME);
	}


	static private final String RESOURCE_CLASS_NAME = "com.syrerio.pf.jc.nls.JcPreferenceResources";
	static private final String GUI_LOADER_CLASS_NAME = IFmkFUGUILoaderService.class.getName();
	static private final String CONSOLE_PREFS_GUI = "ConsolePrefsFUGUI";
	static private final String PACKAGE = "com.syrerio.pf.pfconsole.impl";
	static private final String VERSION = "2.2.0";
	/**
	 * The compatibility base is version 2.1.0, while the GUI is loaded at VERSION 2.2.0.
	 */
	static private final McrID COMPATIBLE_CONSOLE_FUDEF_ID = new McrID(PACKAGE, "2.1.0", "ConsolePrefsFU");
	
	//completion values
	static private final int EDITED = 0;
	static private final int NOT_EDITED = 1;
	
	//LOGGING
	static private final ILogger TRACELOG = JcPreferenceLogger.TraceLog;
	/**
	 * Both loggers come from JcPreferenceLogger and are shared by every method in this class.
	 */
	static private final ILogger MESSAGELOG = JcPreferenceLogger.MsgLog;

}
