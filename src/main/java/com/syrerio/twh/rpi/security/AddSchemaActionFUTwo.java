/*
 * Reads the data mart name, the star schemas the caller has already assigned and those it lists as
 * removed from named input transients, then builds the inherited AddSchemaTableModel by calling
 * FillInStarSchemas, removeStarSchemasAlreadyAssigned and addSchemasBack in that order, and shows
 * AddSchemasFUGUI over it. Unlike the parent, it does not itself call SecManage.dmAddStarSchemas:
 * every row left in the model after the GUI returns goes back to the caller in an
 * ADDEDSTARSCHEMALIST output transient. The protected myContext and addSchemaTableModel fields are
 * shared with the inherited helper methods, so both must be set before those helpers run.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Vector;

public class AddSchemaActionFUTwo extends AddSchemaActionFU {

	private static final String sClassRevision =
		"$Revision: @(#) 08 1.9 src/com/syrerio/twh/rpi/security/AddSchemaActionFUTwo.java, twh_rpi, twh_1.1_ode 02/02/14 13:13:50 $";
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright Example Vendor 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

	// --------------- Logging code ---------------

	private static String className = "AddSchemaActionFUTwo";
	/**
	 * These static fields hide the parent's loggers and className, so inherited methods such as
	 * FillInStarSchemas still trace under the parent's names.
	 */
	private static ILogger logger = null;
	private static ILogger trace = null;

	static {
		logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
		((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
		trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
	}

	// --------------------------------------------

	public AddSchemaActionFUTwo() {
		super();
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing) {
			trace.entry(128L, className, "AddSchemaActionFUTwo");
		}

		if (tracing) {
			trace.exit(256L, className, "AddSchemaActionFUTwo");
		}
	}

	/**
	* Processes the specified command.
	*
	* @param command command to process
	* @param context Framework context
	*/
	public void processFUCommand(IFmkFUCommand command, IFmkContext context) {
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing) {
			trace.entry(128L, className, "processFUCommand");
		}
		// The inherited helpers and the table model read myContext, so it has to be set before any
		// of them runs.
		super.myContext = context;
		FmkTransientMap map = command.getInputTransients();
		// Each transient is looked up by name, value type and flag; when get returns null the
		// value stays null, and a null datamart makes removeStarSchemasAlreadyAssigned skip the
		// inventory lookup.
		FmkTransient ft =
			map.get(
				new McrPropertyName(
					"INDATAMART",
					java.lang.String.class.getName(),
					true));
		String datamart = null;
		if (ft != null) {
			datamart = (String) ft.getValue();
		}
		Vector alreadyssigned = null;
		// Schemas the caller already lists as assigned are removed from the table in addition to
		// those the inventory assigns to the data mart.
		ft =
			map.get(
				new McrPropertyName(
					"ALREADYASSIGNEDSTARSCHEMALIST",
					java.util.Vector.class.getName(),
					true));
		if (ft != null) {
			alreadyssigned = (Vector) ft.getValue();
		}
		// Schemas listed here are put back into the table by addSchemasBack, so the user can
		// choose them again.
		Vector removedNotCommitted = null;
		ft =
			map.get(
				new McrPropertyName(
					"ALREADYREMOVEDSTARSCHEMALIST",
					java.util.Vector.class.getName(),
					true));
		if (ft != null) {
			removedNotCommitted = (Vector) ft.getValue();
		}

		if (tracing) {
			String msg = "THE ONE WHO CALLED ME WAS: " + datamart;
			trace.text(1024L, className, "processFUCommand", msg);
			if (removedNotCommitted != null) {
				msg = "removedNotCommitted into the AddSchemaActionFUTwo module: " + removedNotCommitted.size();
			} else {
				msg = "removedNotCommitted was null";
			}
			trace.text(1024L, className, "processFUCommand", msg);
		}
		IFmkFUGUILoaderService service;
		service = (IFmkFUGUILoaderService) myContext.getService(IFmkFUGUILoaderService.class);
		Vector schemasselected = new Vector();
		StarSchemaColumns starSchemaColumn = null;
		// Order matters: fill from inventory, remove assigned ones, then add removed ones back.
		// Example: inventory A, B, C with A assigned and A in the removed list gives A, B, C, then
		// B, C, then B, C, A, assuming entries compare equal; addSchemasBack skips any row indexOf
		// already finds, so no duplicate appears.
		try {
			super.addSchemaTableModel = new AddSchemaTableModel(myContext);
			//Fill in the star schemas
			FillInStarSchemas();
			//And remove the already assigned star schemas
			removeStarSchemasAlreadyAssigned(datamart, alreadyssigned);
			if (tracing) {
				String msg = "calling addSchemasBack";
				trace.text(1024L, className, "processFUCommand", msg);
			}
			addSchemasBack(removedNotCommitted);
			//Finally launch the gui
			McrID mcrID = new McrID("com.syrerio.twh.rpi.security.impl", "1.1.0", "AddSchemasFUGUI");
			IScFUGUI gui =
				(IScFUGUI) service.load(
					super.myContext,
					mcrID,
					this,
					super.addSchemaTableModel);
			// Every row still in the shared model after present returns is collected, so the
			// result is whatever the GUI leaves in that model.
			gui.present(); //get the user's selection
			for (int i = 0; i < super.addSchemaTableModel.getRowCount(); i++) {
				starSchemaColumn = (StarSchemaColumns) super.addSchemaTableModel.getRow(i);
				if (tracing) {
					String msg =
						"AddSchemaActionFUTwo DEBUG INFO ON addSchemaTableModel: "
							+ starSchemaColumn.getName();
					trace.text(1024L, className, "processFUCommand", msg);
				}
				schemasselected.addElement(starSchemaColumn);
			}
		} catch (Exception e) {
			if (tracing) {
				trace.exception(1024L, className, "processFUCommand", e);
			}
			// On any failure the list is emptied, so the caller receives an empty list rather than
			// a partial one; the exception is only traced.
			schemasselected.removeAllElements();
		}

		//Hand the selected star schemas back to the caller as an output transient
		FmkTransientMap outputTranMap = new FmkTransientMap();
		// The output transient is written on both the normal and the failure path.
		McrPropertyName mpn =
			new McrPropertyName(
				"ADDEDSTARSCHEMALIST",
				java.util.Vector.class.getName(),
				true);
		outputTranMap.put(new FmkTransient(mpn, schemasselected));
		command.putAllOutputTransients(outputTranMap);

		if (tracing) {
			trace.exit(256L, className, "processFUCommand");
		}
	}
}
