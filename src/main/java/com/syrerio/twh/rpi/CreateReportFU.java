package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.sc.external.IScFUGUI;

import java.util.ArrayList;

/**
 * This class provides the Fast User implementation for the
 * Create Report action for TWH.
 */
final public class CreateReportFU
	implements IFmkFUImpl, ITwhRpiConstants
{
	static private final String sClassRevision =
		"$Revision: @(#) 98 1.6 src/com/syrerio/twh/rpi/CreateReportFU.java, twh_rpi, twh_1.1_ode 02/02/15 09:21:01 $";
	static private final String COPYRIGHT = Copyright.IBM_COPYRIGHT_2002;
	/**
	 * These are the only two values passed to setCompletionValue.
	 */
	private static final int SUCCESS_ = 0;
	private static final int FAILED_ = 1;
	private static final String RAS_CLASSNAME = "CreateReportFU";
	private static final ILogger _logTrace = TWHRPILogger.Trace;
	private static final ILogger _logMsg = TWHRPILogger.Msg;
	private static boolean _isLogging = ((IGate) _logTrace).isLogging();

	/**
	 * Constructor
	 */
	 public CreateReportFU() 
	 { 
		super();
	 }

	/**
	 * Initializes the Fast User implementation.
	 *
	 * @param context the framework context.
	 * @see IFmkFUImpl
	 */
	public void init(IFmkContext context)
	{
		if (_isLogging)
			_logTrace.entry(128L, RAS_CLASSNAME, "void init(IFmkContext)", context);
		if (_isLogging)
			_logTrace.exit(256L, RAS_CLASSNAME, "void init(IFmkContext)");
	
	}
	/**
	 * Process the IFmkFUCommand. Loads and presents the Create Report GUI
	 * and blocks until it is closed, then sets the completion value.
	 *
	 * @param command the IFmkFUCommand bean containing the input.
	 * @param context the framework context.
	 */
	public void processFUCommand(IFmkFUCommand command, IFmkContext context)
	{
		if (_isLogging)
			_logTrace.entry(
				128L,
				RAS_CLASSNAME,
				"void processFUCommand(IFmkFUCommand,IFmkContext)",
				command,
				context);

		_logMsg.msg(
			1L,
			RAS_CLASSNAME,
			"void processFUCommand(IFmkFUCommand,IFmkContext)",
			"iCRFUStarted",
			CR_MESSAGE_CLASS_NAME);

		int rc = SUCCESS_;

		McrProperty prop = command.getInputProperty("Access");
		// Without an "Access" input property, the report is created as "public".
		String access = "public"; //by default, I'm public!
		if (null != prop)
			access = (String) prop.getValue();

		Debug.println("Property=" + prop + " Access=" + access);

		IFmkFUGUILoaderService service = (IFmkFUGUILoaderService) context.getService(IFmkFUGUILoaderService.class);

		FUGUICloseListener closeListener = new FUGUICloseListener();
		ArrayList argList = new ArrayList();
		// The order is fixed. CreateReportGUI.init reads the listener from index 0 and the access
		// string from index 1.
		argList.add(0,closeListener);
		argList.add(1, access);

		McrID gui = new McrID("com.syrerio.twh.rpi.impl", "1.1.0", "CreateReportGUI");

		try
		{
			IScFUGUI scFUGUI = (IScFUGUI) service.load(context, gui, this, argList);
			scFUGUI.present();
		}
		catch(Exception e)
		{
			Debug.println("Exception loading Create Report GUI: " + e.getMessage());
			_logMsg.msg(
				4L,
				RAS_CLASSNAME,
				"void processFUCommand(IFmkFUCommand,IFmkContext)",
				"eCRGUILoadFailed",
				CR_MESSAGE_CLASS_NAME, e.getMessage());
			rc = FAILED_;
			// When loading fails, the GUI never calls guiClosed, so it is called here. Otherwise
			// the wait below would never return.
			closeListener.guiClosed();
		}

		// block this fast user invocation until GUI closed, or the GUI load
		// failed.
		closeListener.waitForGUIClose();

		// This is set only after the GUI has closed or failed to load.
		command.setCompletionValue(rc);
	
		if (_isLogging)
			_logTrace.exit(
				256L,
				RAS_CLASSNAME,
				"void processFUCommand(IFmkFUCommand,IFmkContext)");

	}

	/**
	 * Cleanup the Fast User class before the framework destroys it.
	 *
	 * @see IFmkFUImpl
	 */
	public void destroy()
	{
		if (_isLogging)
			_logTrace.entry(128L, RAS_CLASSNAME, "void destroy()");
		if (_isLogging)
			_logTrace.exit(256L, RAS_CLASSNAME, "void destroy()");

	}


	/**
	 * Each invocation gets its own listener, so closing one GUI releases only its own caller.
	 */
	private class FUGUICloseListener implements ICloseListener
	{
		private boolean guiClosed_ = false;
		private Object lockObject_ = new Object();

		public void waitForGUIClose()
		{
			if (false == guiClosed_)
			{
				synchronized(lockObject_)
				{
					// The flag is rechecked under the lock. This covers a guiClosed() that ran
					// before the wait, and spurious wakeups.
					while(false == guiClosed_)
					{
						// Any exception from wait(), such as an interrupt, ends the wait as if the
						// GUI had closed.
						try {lockObject_.wait();} catch(Exception e) {guiClosed_ = true;}
					}
				}
			}
		}


		public void guiClosed()
		{
 			synchronized(lockObject_)
			{
				// The flag is set under the same lock before notifyAll, so a waiter cannot miss
				// the close.
				guiClosed_ = true;
				lockObject_.notifyAll();
			}
		}
	}
}
