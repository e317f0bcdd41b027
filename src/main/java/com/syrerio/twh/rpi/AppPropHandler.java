/*
 * Reads two warehouse settings from framework services through static helpers. getTopDir asks the
 * context's property manager for an application property, and getTZOffset locates a named time
 * service and returns its offset. The methods share no state besides the trace loggers and a
 * logging flag read once when the class loads.
 */
package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.internal.PfServiceLocator;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkPropertyManagerService;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.twh.timeservice.ITWHTimeService;

/**
 * Static helpers that read TWH settings from the framework. Application properties come from block
 * "com.syrerio.twh".
 */
public class AppPropHandler
{

	static private final String sClassRevision =
		"$Revision: @(#) 74 1.5 src/com/syrerio/twh/rpi/AppPropHandler.java, twh_rpi, twh_1.1_ode 02/02/15 09:23:43 $";
	static private final String COPYRIGHT = Copyright.IBM_COPYRIGHT_2002;
	public static final String BLOCK_TWH = "com.syrerio.twh";
	public static final String PROPNAME_TOPDIR = "twh.topdir";
	public static final String PROPNAME_TZOFFSET = "twh.tzoffset";
	private static final String RAS_CLASSNAME = "AppPropHandler";
	private static final ILogger _logTrace = TWHRPILogger.Trace;
	private static final ILogger _logMsg = TWHRPILogger.Msg;
	/**
	 * Never refreshed in the shown code, so tracing is switched on or off only by the gate's state
	 * at class load.
	 */
	private static boolean _isLogging = ((IGate) _logTrace).isLogging();

	public static final String getTopDir(IFmkContext context)
	{
		if (_isLogging)
			_logTrace.entry(
				128L,
				RAS_CLASSNAME,
				"String getTopDir(IFmkContext)",
				context);
		IFmkPropertyManagerService propertyManager;
		propertyManager =
			(IFmkPropertyManagerService) context.getService(
				IFmkPropertyManagerService.class);

		String retValue = null;
		// A missing property leaves retValue null, so callers must accept a null top directory.
		McrProperty prop =
			propertyManager.getApplicationProperty(
				context,
				BLOCK_TWH,
				PROPNAME_TOPDIR);
		if (null != prop)
			retValue = (String) prop.getValue();

		if (_isLogging)
			_logTrace.exit(
				256L,
				RAS_CLASSNAME,
				"String getTopDir(IFmkContext)",
				retValue);
		return retValue;
	}

	public static final int getTZOffset(IFmkContext context)
	{
		if (_isLogging)
			_logTrace.entry(
				128L,
				RAS_CLASSNAME,
				"int getTZOffset(IFmkContext)",
				context);
		// The context is used only for tracing; the service is found by name alone.
		Object service =
			PfServiceLocator.findService("TWHTimeService", null, null);
		// Without the service the offset is 0, and this return skips the exit trace.
		if (null == service)
			return 0;
		else
		{
			int offset = ((ITWHTimeService) service).getTimeOffset();
			if (_isLogging)
				_logTrace.exit(
					256L,
					RAS_CLASSNAME,
					"int getTZOffset(IFmkContext)",
					new Integer(offset));
			return offset;
		}
	}

} // class AppPropHandler
