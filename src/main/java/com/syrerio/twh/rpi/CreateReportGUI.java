package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;

import java.util.ArrayList;

/**
 * This class is the IFmkFUGUILoadable implementation for the Create Report
 * fast user GUI.
 */
final public class CreateReportGUI
	implements IFmkFUGUILoadable, IScFUGUI, ITwhRpiConstants
{
	static private final String sClassRevision =
		"$Revision: @(#) 99 1.8 src/com/syrerio/twh/rpi/CreateReportGUI.java, twh_rpi, twh_1.1_ode 02/02/15 09:21:03 $";
	static private final String COPYRIGHT = Copyright.IBM_COPYRIGHT_2002;
	private IFmkContext context_ = null;
	private IFmkFUGUIInitializer guiInit_ = null;
	private ICloseListener closeListener_ = null;
	/**
	 * This is replaced by the access string from the referral list in init.
	 */
	private String _access = "public";
	private static final String RAS_CLASSNAME = "CreateReportGUI";
	private static final ILogger _logTrace = TWHRPILogger.Trace;
	private static final ILogger _logMsg = TWHRPILogger.Msg;
	private static boolean _isLogging = ((IGate) _logTrace).isLogging();


	/**
	 * Constructor
	 */
	 public CreateReportGUI() 
	 { 
		super();
	 }

	/**
	 * Initialize the GUI helper class.
	 *
	 * @param context the framework context.
	 * @param impl the IFmkFUImpl implementation that is being loaded.
	 * @param referralObject the referral object. this is a list holding the close
	 *   listener of the fast user implementation and the access type.
	 * @param guiInit the gui initializer.
	 * @see IFmkFUGUILoadable
	 */
	 public void init(IFmkContext context, IFmkFUImpl impl,
	      Object referralObject, IFmkFUGUIInitializer guiInit)
	 {
		if (_isLogging)
			_logTrace.entry(128L, RAS_CLASSNAME, "void init(IFmkContext,IFmkFUImpl,Object,IFmkFUGUIInitializer)",
				new Object[] { context, impl, referralObject, guiInit});

		// The referral object must be the ArrayList built by CreateReportFU. A list with fewer
		// than two entries, or with other element types, fails inside this block instead of
		// raising IllegalArgumentException.
		if ( (null != referralObject) && (referralObject instanceof ArrayList) )
		{
			closeListener_ = (ICloseListener) ((ArrayList)referralObject).get(0);
			_access = (String) ((ArrayList)referralObject).get(1);
			context_ = context;
			guiInit_ = guiInit;
			if (_isLogging)
				_logTrace.exit(256L, RAS_CLASSNAME, "void init(IFmkContext,IFmkFUImpl,Object,IFmkFUGUIInitializer)");
			// Fields are set only on this path. On the other path, init throws.
			return;
		}
		Debug.println("Invalid arguments passed into Create Report GUI.");
		_logMsg.msg(
			4L,
			RAS_CLASSNAME,
			"void init(IFmkContext,IFmkFUImpl,Object,IFmkFUGUIInitializer)",
			"eCRGUIBadArgs",
			CR_MESSAGE_CLASS_NAME);
		throw new IllegalArgumentException();
	 }
	/**
	 * Present the GUI for the user to see.
	 *
	 * @see IFmkFUGUILoadable
	 */
	 public void present()
	 {
		if (_isLogging)
			_logTrace.entry(128L, RAS_CLASSNAME, "void present()");

		IFmkIntlService msg = (IFmkIntlService) context_.getService(IFmkIntlService.class);
		// This placeholder title is used when no internationalization service is available.
		String title = "_create_report_";
		if (null != msg)
			title = msg.getString(context_, CR_RESOURCE_CLASS_NAME, "CR_CreateReportNB");

		CreateReportUIContext uic = null;

		// If building the UI context throws, present shows nothing and passes the failure on, so
		// that the fast user signals its close listener and completes as failed.
		try
		{
			uic = new CreateReportUIContext(title, context_, guiInit_, closeListener_, _access);
		}
		catch(Exception exc)
		{
			if (_isLogging)
				_logTrace.exit(256L, RAS_CLASSNAME, "void present()");
			throw new IllegalStateException(exc);
		}

		IWcWorkAreaManager awa = (IWcWorkAreaManager) context_.getService(IWcWorkAreaManager.class);

		// The UI context, not this class, holds the close listener and the access string once it
		// is shown.
		awa.present(uic);
	
		if (_isLogging)
			_logTrace.exit(256L, RAS_CLASSNAME, "void present()");
	 }
	/**
	 * Close the GUI.
	 *
	 * @see IFmkFUGUILoadable
	 */
	 public void close()
	 {
		// Closing takes no action here beyond tracing.
		if (_isLogging)
			_logTrace.entry(128L, RAS_CLASSNAME, "void close()");
		if (_isLogging)
			_logTrace.exit(256L, RAS_CLASSNAME, "void close()");
	 }
}
