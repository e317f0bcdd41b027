/*
 * Runs a report task for the framework and blocks until its window closes. processFUCommand builds
 * a View from the hidden report ID of the first object in a "POList" input transient, using the
 * top directory and time-zone offset from AppPropHandler, or takes a ready View from a "View"
 * transient. It puts a close listener and the view into a list, has the GUI loader service load
 * and present RunReportGUI with that list, and then waits on the listener until the GUI signals
 * that it has closed. The completion value is 0 after that wait and 1 on each handled failure
 * path. Trace output is gated by a flag read once at class load.
 */
package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.sc.external.IScFUGUI;

import java.util.ArrayList;

public final class RunReportFU implements IFmkFUImpl, ITwhRpiConstants
{
	private static final String sClassRevision = "$Revision: @(#) 97 1.10 src/com/syrerio/twh/rpi/RunReportFU.java, twh_rpi, twh_1.1_ode 02/02/15 09:21:26 $"; //$NON-NLS-1$
	private static final String COPYRIGHT      = "\n\nLicensed Materials - Property of IBM\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n"; //$NON-NLS-1$
	/**
	 * Completion values passed to command.setCompletionValue: 0 when the GUI has been shown and
	 * closed, 1 on failure.
	 */
	private final static int SUCCESS_ = 0;
	private final static int FAILED_ = 1;
	
	private static final String RAS_CLASSNAME = "RunReportFU"; //$NON-NLS-1$

	/* Tracing, used to print debug statements */
	private static final ILogger _logTrace = TWHRPILogger.Trace;
	private static final ILogger _logMsg = TWHRPILogger.Msg;
	/* Static to cache whether logging is set */
	private static boolean _isLogging = false;
	/**
	 * The gate is read once here, so a later change to the trace logger's state is not seen by
	 * this class's guarded trace calls.
	 */
	static
	{
		_isLogging = ((IGate) _logTrace).isLogging();
	}

	public RunReportFU()
	{
		super();
	}

	public
	void init(IFmkContext caller)
	{
		if (_isLogging)
			_logTrace.entry(128L, RAS_CLASSNAME, "void init(IFmkContext)", //$NON-NLS-1$
					caller);

		if (_isLogging)
			_logTrace.exit(256L, RAS_CLASSNAME, "void init(IFmkContext)"); //$NON-NLS-1$
	}
	
	public
	void processFUCommand(IFmkFUCommand command, IFmkContext caller)
	{
		if (_isLogging)
			_logTrace.entry(128L, RAS_CLASSNAME, "void processFUCommand(IFmkFUCommand,IFmkContext)", //$NON-NLS-1$
					command, caller);
		
		// Unlike the entry and exit traces, this message is logged without checking _isLogging.
		_logMsg.msg(1L, RAS_CLASSNAME, "void processFUCommand(IFmkFUCommand,IFmkContext)", 
				"iRRFUStarted",
				ITwhRpiConstants.CR_MESSAGE_CLASS_NAME);

		View view = null;
		
		FmkTransient inputTransient = command.getInputTransient("POList"); //$NON-NLS-1$
		if (null != inputTransient)
		{
			// A transient that is present but holds no list marks the command failed before
			// throwing, so the caller still sees a failure value.
			PfTypeSafeList polist = (PfTypeSafeList)inputTransient.getValue();
			if (null == polist)
			{
				command.setCompletionValue(FAILED_);
				throw new UnsupportedOperationException();
			}
			
			// Only the first presentation object is used, and its "ReportID_Hidden" attribute is
			// cast to String as the report key.
			String reportKey = (String)((INsPresentationObject)polist.get(0)).getAttributeValue(caller, "ReportID_Hidden"); //$NON-NLS-1$
			
			/* create the View object and pass up to the GUI */
			try
			{
				view = new View(reportKey, AppPropHandler.getTopDir(caller), AppPropHandler.getTZOffset(caller));
			}
			catch (Exception e)
			{
				Debug.println("Exception during view object creation: " + e);
				_logMsg.msg(
						4L,
						RAS_CLASSNAME,
						"void processFUCommand(IFmkFUCommand,IFmkContext)", //$NON-NLS-1$
						"eRNGUICannotGetReport", //$NON-NLS-1$
						ITwhRpiConstants.CR_MESSAGE_CLASS_NAME,
						e);
				// The user sees a dialog only when a message service is available; the failure is
				// logged and the completion value set either way.
				IFmkMessageService msgService = (IFmkMessageService)caller.getService(com.syrerio.pf.fmk.external.IFmkMessageService.class);
				if (null != msgService)
					msgService.showMessage(caller, "eRNGUICannotGetReport", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, true, e); //$NON-NLS-1$
				
				command.setCompletionValue(FAILED_);
				if (_isLogging)
					_logTrace.exit(512L, RAS_CLASSNAME, "void processFUCommand(IFmkFUCommand,IFmkContext)"); //$NON-NLS-1$
				return;
			}
		} 

		// This is checked after the POList branch, so when both transients are supplied, a
		// non-null "View" value replaces the view built from the report key.
		inputTransient = command.getInputTransient("View"); //$NON-NLS-1$
		if (null != inputTransient)
			view = (View)inputTransient.getValue();
		
		// Reached when neither transient produced a view, for example when the command carries
		// neither input.
		if (null == view)
		{
			Debug.println("Something unexpected has happened");
			command.setCompletionValue(FAILED_);
			if (_isLogging)
				_logTrace.exit(4L, RAS_CLASSNAME, "void processFUCommand(IFmkFUCommand,IFmkContext)"); //$NON-NLS-1$
			throw new UnsupportedOperationException();
		}
		
		// The order is fixed: RunReportGUI.init reads the close listener from index 0 and the view
		// from index 1.
		FUGUICloseListener fuGuiCloseListener = new FUGUICloseListener();
		ArrayList fuImplInfo = new ArrayList();
		fuImplInfo.add(0, fuGuiCloseListener);
		fuImplInfo.add(1, view);
		IFmkFUGUILoaderService guiLoaderService = (IFmkFUGUILoaderService)caller.getService(com.syrerio.pf.fmk.external.IFmkFUGUILoaderService.class);
		// Names the GUI to load by package, version "1.1.0" and name; this FU and fuImplInfo are
		// handed to the loader with it.
		McrID fuId = new McrID("com.syrerio.twh.rpi.impl", "1.1.0", "RunReportGUI"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		try
		{
			IScFUGUI gui = (IScFUGUI)guiLoaderService.load(caller, fuId, this, fuImplInfo);
			gui.present();
		}
		catch (Exception e)
		{
			Debug.println("Exception loading Run Report GUI: " + e + "." + "Message: " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			_logMsg.msg(
					4L,
					RAS_CLASSNAME,
					"void processFUCommand(IFmkFUCommand,IFmkContext)", //$NON-NLS-1$
					"eRRGUILoadFailed", //$NON-NLS-1$
					ITwhRpiConstants.CR_MESSAGE_CLASS_NAME,
					e);
			command.setCompletionValue(FAILED_);
			if (_isLogging)
				_logTrace.exit(512L, RAS_CLASSNAME, "void processFUCommand(IFmkFUCommand,IFmkContext)"); //$NON-NLS-1$
			return;
		}
		
		// Blocks this thread until guiClosed is called on the listener passed to the GUI, so
		// success is reported only after the window is gone.
		fuGuiCloseListener.waitForGUIClose();
		
		command.setCompletionValue(SUCCESS_);
		if (_isLogging)
			_logTrace.exit(256L, RAS_CLASSNAME, "void processFUCommand(IFmkFUCommand,IFmkContext)");
	}

	public 
	void destroy()
	{
		if (_isLogging)
			_logTrace.entry(128L, RAS_CLASSNAME, "void destroy()"); //$NON-NLS-1$

		if (_isLogging)
			_logTrace.exit(256L, RAS_CLASSNAME, "void destroy()"); //$NON-NLS-1$
	}
	

/**
 * One-shot latch shared by the waiting command thread and the GUI that calls guiClosed; once set,
 * the flag is never reset.
 */
private class FUGUICloseListener implements ICloseListener
{
	private boolean guiClosed_ = false;
	private Object lockObject_ = new Object();

	public
	void waitForGUIClose()
	{
		// Skips locking when the close already happened; the loop under the lock rechecks the flag
		// so a wakeup without a close goes back to waiting.
		if (false == guiClosed_)
		{
			synchronized (lockObject_)
			{
				while (false == guiClosed_)
				{
					try
					{
						lockObject_.wait();
					}
					catch (Exception e)
					{
						// Any exception from wait, such as an interrupt, is treated as a close, so
						// the caller stops waiting instead of looping.
						guiClosed_ = true;
					}
				}
			}
		}
	}

	public
	void guiClosed()
	{
		// Setting the flag and notifying under the same lock as the waiter means a close between
		// its check and its wait is not lost.
		synchronized (lockObject_)
		{
			guiClosed_ = true;
			lockObject_.notifyAll();
		}
	}
} // FUGUICloseListener class
	
} // RunReportFU class
