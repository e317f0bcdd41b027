/*
 * Turns navigator resources into presentation objects that the navigator can display. Each
 * DMRootResource becomes an NsPresentationObject that carries its name both as the display name
 * and as a "Name" attribute. Other resource types get no object. init must run before map, because
 * map passes the stored context to every attribute setter. term and dismiss only write trace
 * entries.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsBulkMapper;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.NsDisplayableText;
import com.syrerio.pf.ns.external.NsPlugInException;
import com.syrerio.pf.ns.external.NsPresentationObject;
import com.syrerio.util.logging.LogManagerFactory;

import java.io.Serializable;

/**
 * Mart Navigator Mapper.
 */
public class MartNavigatorMapper implements INsBulkMapper, IRecordType, Serializable
{

	//--------------------------------------------------------------------------------
	// INITIALIZATION
	//--------------------------------------------------------------------------------

	/**
	 * Revision ID of this class file.
	 */
	private final static String sClassRevision    = "$Revision: @(#) 64 1.9 src/com/syrerio/twh/rpi/security/MartNavigatorMapper.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:49 $";

	/**
	 * Designates the copyright owner of the file.
	 */
	private final static String COPYRIGHT         = "\n\nLicensed Materials - Property of Example Corp.\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

	/**
	 * Reference to the current context of this resource.
	 */
	private IFmkContext theContext = null;

	/**
	 * Passed as the source class to every trace call in this mapper.
	 */
	static private String className = "MartNavigatorMapper";

	/**
	 * Message logger for logging messages reported as dialogs to the user.   
	 */
	static private ILogger       logger   = null;

	/**
	 * Trace logger.
	 */
	static private ILogger       trace   = null;

	/**
	 * Runs once when the class loads, so every instance shares the same two loggers. The cast to
	 * ILoggerCfg relies on the factory's message logger also supporting configuration.
	 */
	static
	{
		logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
		((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
		trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
	}

	/**
	 * Constructor.
	 */
	public MartNavigatorMapper()
	{
		// The gate is read once, so the entry and exit traces of one call are either both written
		// or both skipped.
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
			trace.entry(128L, className, "MartNavigatorMapper");

		if (tracing)
			trace.exit(256L, className, "MartNavigatorMapper");
	}

	//--------------------------------------------------------------------------------
	// INSBULKMAPPER IMPLEMENTATION
	//--------------------------------------------------------------------------------
	public void init(IFmkContext context, String options)
	{
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
			trace.entry(128L, className, "init");

		// Kept for map, which hands it to each presentation-object setter. A map call made before
		// init would pass null instead.
		this.theContext = context;

		if (tracing)
			trace.exit(256L, className, "init");
	}

	public void term(String cause)
	{
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
			trace.entry(128L, className, "term");

		if (tracing)
			trace.exit(256L, className, "term");
	}

	/**
	 * Builds one result slot per input resource. theLocks is read at the same index as
	 * theResources, so the two arrays must line up position by position.
	 */
	public INsPresentationObject[] map(INsResource[] theResources, INsLock[] theLocks) 
		throws NsPlugInException, UnsupportedOperationException
	{
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
			trace.entry(128L, className, "map");

		// The result has the same length and order as the input, so callers can match each result
		// to its resource by position.
		NsPresentationObject[] theReturnValue = new NsPresentationObject[theResources.length];
		NsPresentationObject   thePO          = null;

		for (int ctr=0; ctr < theResources.length; ctr++)
		{
			INsResource theResource = theResources[ctr];

			// Slots for resources of any other type stay null. For example, the input
			// [DMRootResource "SALES", other resource] gives [object named SALES, null].
			if (theResource instanceof DMRootResource)
			{
				String theName = ((DMRootResource) theResource).getName();

				if (tracing)
					trace.text(1024L, className, "map", "mapping a DMRootResource: " + theName);
             
				// create the PO
             
				thePO = new NsPresentationObject(theResource, theLocks[ctr]);
             
				// The same name is stored as the visible label and as the "Name" attribute.
				// PropertiesDataMartActionFU later reads that attribute to pick the data mart.
				thePO.setDisplayNameAttributeValue(this.theContext, new NsDisplayableText(theName));
             
				thePO.setAttribute(this.theContext,
									"Name",
									"java.lang.String",
									theName);
             
				theReturnValue[ctr] = thePO;
			}
		}

		if (tracing)
			trace.exit(256L, className, "map");

		return theReturnValue;
	}

	/**
	 * Nothing is released here; the objects built by map hold no resources of their own in this
	 * class.
	 */
	public void dismiss(INsPresentationObject[] thePOArray) throws NsPlugInException
	{
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
			trace.entry(128L, className, "dismiss");

		if (tracing)
			trace.exit(256L, className, "dismiss");
	}
}
