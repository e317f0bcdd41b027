/*
 * GUI half of the run-report task, loaded by RunReportFU through the framework loader. init checks
 * that fuImplInfo is an ArrayList, keeps the framework context, gets a localized work-area title,
 * and builds a TimePropertySheet from the close listener at index 0 and the view at index 1.
 * present shows that sheet through the work-area manager service, and close calls cleanUp on it
 * and drops the reference. init must run before present or close because both use the fields it
 * sets.
 */
package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pf.wc.external.IWcUIContext;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;

import java.util.ArrayList;

public final class RunReportGUI implements IFmkFUGUILoadable, IScFUGUI, ITwhRpiConstants
{
	private static final String sClassRevision = "$Revision: @(#) 98 1.5 src/com/syrerio/twh/rpi/RunReportGUI.java, twh_rpi, twh_1.1_ode 02/02/15 09:21:27 $"; //$NON-NLS-1$
	private static final String COPYRIGHT      = "\n\nLicensed Materials - Property of IBM\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n"; //$NON-NLS-1$

	/**
	 * Set by init and used by present to look up the work-area manager.
	 */
	private IFmkContext      _fmkContext = null;
	/**
	 * Holds the TimePropertySheet built in init; close cleans it up and sets this to null.
	 */
	private IWcUIContext _uiContext  = null;

	private static final String RAS_CLASSNAME = "RunReportGUI"; //$NON-NLS-1$

	/* Tracing, used to print debug statements */
	private static final ILogger _logTrace = TWHRPILogger.Trace;
	private static final ILogger _logMsg = TWHRPILogger.Msg;
	/* Static to cache whether logging is set */
	private static boolean _isLogging = false;
	static
	{
		_isLogging = ((IGate) _logTrace).isLogging();
	}

	public RunReportGUI()
	{
		super();
	}
	
	public
	void init(
			IFmkContext fmkcontext,
			IFmkFUImpl fuImpl,
			Object fuImplInfo,
			IFmkFUGUIInitializer fuGuiInitializer)
	{
		if (_isLogging)
			_logTrace.entry(128L, RAS_CLASSNAME, "void init(IFmkContext,IFmkFUImpl,Object,IFmkFUGUIInitializer)", //$NON-NLS-1$
					new Object[] { fmkcontext, fuImpl, fuImplInfo, fuGuiInitializer });

		// fuImplInfo must be the ArrayList built by RunReportFU. Anything else is logged and rejected
		// before any state is set.
		if ((null == fuImplInfo) || (false == (fuImplInfo instanceof ArrayList)))
		{
			_logMsg.msg(4L, RAS_CLASSNAME, "void init(IFmkContext,IFmkFUImpl,Object,IFmkFUGUIInitializer)", //$NON-NLS-1$
					"eRRGUIBadArgs",
					ITwhRpiConstants.CR_MESSAGE_CLASS_NAME);
			if (_isLogging)
				_logTrace.exit(512L, RAS_CLASSNAME, "void init(IFmkContext,IFmkFUImpl,Object,IFmkFUGUIInitializer)"); //$NON-NLS-1$
			throw new IllegalArgumentException();
		}

		// Stored only after the argument check passes, so a rejected call leaves the previous
		// state unchanged.
		_fmkContext = fmkcontext;
		
		// Fallback title, used as-is when no internationalization service is available.
		String workAreaTitle = "_run_report_"; //$NON-NLS-1$
		IFmkIntlService intlService = (IFmkIntlService)_fmkContext.getService(com.syrerio.pf.fmk.external.IFmkIntlService.class);
		if (null != intlService)
			workAreaTitle = intlService.getString(_fmkContext, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "RR_RunReportTaskTitle"); //$NON-NLS-1$

		// The casts rely on the positions used by RunReportFU; a list built in another order
		// raises ClassCastException here.
		ICloseListener closeListener = (ICloseListener)((ArrayList)fuImplInfo).get(0);
		View view = (View) ((ArrayList)fuImplInfo).get(1);

		// The sheet receives the close listener, so closing it can release the thread waiting in
		// RunReportFU.
		_uiContext = new TimePropertySheet(workAreaTitle, _fmkContext, fuGuiInitializer, closeListener, view);
		
		if (_isLogging)
			_logTrace.exit(256L, RAS_CLASSNAME, "void init(IFmkContext,IFmkFUImpl,Object,IFmkFUGUIInitializer)"); //$NON-NLS-1$
	} // init

	public
	void present()
	{
		if (_isLogging)
			_logTrace.entry(128L, RAS_CLASSNAME, "void present()"); //$NON-NLS-1$
		
		// Depends on init having set _fmkContext; the sheet is presented in the work area obtained
		// from the context.
		IWcWorkAreaManager wcWorkAreaManager = (IWcWorkAreaManager)_fmkContext.getService(com.syrerio.pf.wc.external.IWcWorkAreaManager.class);
		wcWorkAreaManager.present(_uiContext);

		if (_isLogging)
			_logTrace.exit(256L, RAS_CLASSNAME, "void present()"); //$NON-NLS-1$
	} // present

	public
	void close()
	{
		if (_isLogging)
			_logTrace.entry(128L, RAS_CLASSNAME, "void close()"); //$NON-NLS-1$
	
		((TimePropertySheet)_uiContext).cleanUp();
		// Dropping the reference means a later present would hand a null context to the work-area
		// manager.
		_uiContext = null;
		
		if (_isLogging)
			_logTrace.exit(256L, RAS_CLASSNAME, "void close()"); //$NON-NLS-1$
	} // close
} // RunReportGUI class
