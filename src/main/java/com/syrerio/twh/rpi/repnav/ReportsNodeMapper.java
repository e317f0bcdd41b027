/*
 * Turns reports node resources into presentation objects for the report navigator. init stores the
 * framework context, and map later passes it to every display-name and attribute call. Each node
 * gets the same localized display name plus Name and NoOfEntries attributes; the NoOfEntries name
 * matches a table column binding in the navigator. term and dismiss only write trace records.
 */
package com.syrerio.twh.rpi.repnav;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsMapper;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.NsDisplayableText;
import com.syrerio.pf.ns.external.NsPresentationObject;
import com.syrerio.twh.rpi.Debug;
import com.syrerio.twh.rpi.TWHRPILogger;

public class ReportsNodeMapper implements INsMapper, IRepNavConstants {
	private static final String sClassRevision = "$Revision: @(#) 44 1.6 src/com/syrerio/twh/rpi/repnav/ReportsNodeMapper.java, twh_rpi, twh_1.1_ode 02/02/14 16:12:14 $";
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	private static final String RAS_CLASSNAME = "ReportsNodeMapper";
	/**
			 * Trace manager trace logger
			 */
	private static final ILogger _logTrace = TWHRPILogger.Trace;
	/**
				 * Trace manager message logger
				 */
	private static final ILogger _logMsg = TWHRPILogger.Msg;

	/**
	 * Computed once at class load, so a later change to the trace logger's state does not affect
	 * this class.
	 */
	private static boolean _isLogging = ((IGate) _logTrace).isLogging();

	/**
	 * Null until init runs, so init must come before map, because setAllAttributes passes this
	 * context to every setter.
	 */
	private IFmkContext _context = null;

	/**
	 * Initialise mapper
	 * @param iFmkContext	Framework context.
	 */
	public void init(IFmkContext iFmkContext, String catalogName) {

		if (_isLogging) {
			_logTrace.entry(
				128L,
				RAS_CLASSNAME,
				"void init(IFmkContext fmkContext, String)",
				iFmkContext,
				catalogName);
		}

		_context = iFmkContext;

		if (_isLogging) {
			_logTrace.exit(
				256L,
				RAS_CLASSNAME,
				"void init(IFmkContext fmkContext, String)");
		}
	}

	/**
	 * Destroy mapper
	 */
	public void term(String catalogName) {

		if (_isLogging) {
			_logTrace.entry(
				128L,
				RAS_CLASSNAME,
				"void term(String)",
				catalogName);
		}

		if (_isLogging) {
			_logTrace.exit(
				256L,
				RAS_CLASSNAME,
				"void term(String)");
		}
	}

	/**
	 * Map reports nodes.
	 * @param resources	list of nsResources to be mapped
	 */
	public INsPresentationObject[] map(INsResource[] resources, INsLock[] locks) {

		if (_isLogging) {
			_logTrace.entry(
				128L,
				RAS_CLASSNAME,
				"INsPresentationObject[] map(INsResource[],INsLock[])",
				resources,
				locks);
		}

		// create pres objects container
		NsPresentationObject[] nsPresentationObject =
			new NsPresentationObject[resources.length];

		// resources and locks are indexed together, so locks needs at least as many entries as
		// resources; an empty resources array yields an empty result array.
		for (int i = 0; i < nsPresentationObject.length; i++) {
			// A single entry that is not a ReportsNodeResource makes the whole call return null,
			// dropping any presentation objects already built in this pass.
			if (false == resources[i] instanceof ReportsNodeResource) {
				Debug.println("ERROR: not a reports node.");
				if (_isLogging) {
					_logTrace.exit(
						256L,
						RAS_CLASSNAME,
						"INsPresentationObject[] map(INsResource[],INsLock[])",
						null);
				}
				return null;
			}

			// init presobject
			nsPresentationObject[i] = new NsPresentationObject(resources[i], locks[i]);

			// now set all attributes
			setAllAttributes(nsPresentationObject[i], (ReportsNodeResource) resources[i]);
		}

		if (_isLogging) {
			_logTrace.exit(
				256L,
				RAS_CLASSNAME,
				"INsPresentationObject[] map(INsResource[],INsLock[])",
				nsPresentationObject);
		}

		// The returned array has one presentation object per input resource, in the same order.
		return nsPresentationObject;
	}

	/*
	 * @see com.syrerio.pf.ns.external.INsMapper#dismiss(INsPresentationObject[])
	 */
	public void dismiss(INsPresentationObject[] schedules) {

		if (_isLogging) {
			_logTrace.entry(
				128L,
				RAS_CLASSNAME,
				"void dismiss(INsPresentationObject[])",
				schedules);
		}

		if (_isLogging) {
			_logTrace.exit(
				256L,
				RAS_CLASSNAME,
				"void dismiss(INsPresentationObject[])");
		}
	}

	/**
	 * Set all attributes.
	 * @param po	presentation object.
	 * @param res	ns resource.
	 */
	private void setAllAttributes(NsPresentationObject po, ReportsNodeResource res) {

		if (_isLogging) {
			_logTrace.entry(
				128L,
				RAS_CLASSNAME,
				"void setAllAttributes(NsPresentationObject,ReportsNodeResource)",
				po,
				res);
		}

		// The display name does not depend on res: every reports node shows the
		// RV_ReportsNodeLabel text, with "Reports" given as the third argument.
		NsDisplayableText reportsNodeName = new NsDisplayableText(
					RV_RESOURCE_CLASS_NAME,
					"RV_ReportsNodeLabel",
					"Reports"); 
			po.setDisplayNameAttributeValue(_context,reportsNodeName);

			// The Name attribute takes the resource's own name.
			po.setAttribute(
				_context,
				"Name",
				"java.lang.String",
				res.getName());
			
			// The entry count is stored as text, so a count of 7 is stored as "7", matching the
			// String type of the navigator's NoOfEntries column.
			po.setAttribute(
					_context, 
					"NoOfEntries", 
					"java.lang.String", 
					(new Integer(res.getNoOfEntries())).toString());			 
			
		
		if (_isLogging) {
			_logTrace.exit(
				256L,
				RAS_CLASSNAME,
				"void setAllAttributes(NsPresentationObject,ReportsNodeResource)");
		}
	}

}
