package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Iterator;
import java.util.Vector;

/**
 * Function unit that adds star schemas to a datamart. It lists the inventory star schemas minus
 * those the datamart already has, shows them in AddSchemasFUGUI, and then writes every row left in
 * the table model to the datamart.
 */
public class AddSchemaActionFU implements IFmkFUImpl {

	private static final String sClassRevision =
		"$Revision: @(#) 07 1.12 src/com/syrerio/twh/rpi/security/AddSchemaActionFU.java, twh_rpi, twh_1.1_ode 02/02/14 13:13:49 $";
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright Example Vendor 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

	protected IFmkContext myContext;
	protected IFmkFUCommand command;

	protected AddSchemaTableModel addSchemaTableModel = null;

	// --------------- Logging code ---------------

	private static String className = "AddSchemaActionFU";
	private static ILogger logger = null;
	private static ILogger trace = null;

	static {
		// The loggers are static, so this runs once per class load and all instances share them.
		logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
		((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
		trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
	}

	// --------------------------------------------

	public AddSchemaActionFU() {
		// The gate is read once per call, so the entry and exit trace lines stay paired within a
		// call.
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing) {
			trace.entry(128L, className, "AddSchemaActionFU");
		}

		if (tracing) {
			trace.exit(256L, className, "AddSchemaActionFU");
		}
	}

	// IFmkFUImpl methods

	public void init(IFmkContext context) {
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing) {
			trace.entry(128L, className, "init");
		}

		this.myContext = context;

		if (tracing) {
			trace.exit(256L, className, "init");
		}
	}

	/*
	 * Reads the datamart from the POList input transient, lets the user pick
	 * star schemas in the GUI and adds them to that datamart.
	 */
	public void processFUCommand(IFmkFUCommand command, IFmkContext context) {
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing) {
			trace.entry(128L, className, "processFUCommand");
		}
		this.myContext = context;
		String datamart = null;
		Object po = null;
		// Only element 0 of POList is read. If the transient or its value is missing, datamart
		// stays null and the datamart-based removal below is skipped.
		FmkTransient ftpo = command.getInputTransient("POList");
		if (ftpo != null) {
			Object obj = ftpo.getValue();
			if (obj != null) {
				PfTypeSafeList pfl = (PfTypeSafeList) obj;
				po = pfl.get(0); //assumes singleton
				INsPresentationObject npo = (INsPresentationObject) po;
				datamart = (String) npo.getAttributeValue(myContext, "INDATAMART");
			}
		}
		if (tracing) {
			String msg = "The datamart who called me was: " + datamart;
			trace.text(1024L, className, "processFUCommand", msg);
		}
		command.getInputTransients();
		IFmkFUGUILoaderService service;
		service = (IFmkFUGUILoaderService) myContext.getService(IFmkFUGUILoaderService.class);
		Vector schemasselected = new Vector();
		StarSchemaColumns starSchemaColumn = null;
		// Any exception while building the model or showing the GUI is logged and ends the
		// command, so no star schemas are assigned to the data mart.
		try {
			addSchemaTableModel = new AddSchemaTableModel(myContext);
			//Fill in the star schemas
			FillInStarSchemas();
			//And remove the already assigned star schemas
			removeStarSchemasAlreadyAssigned(datamart, null);
			//Finally launch the gui
			McrID mcrID = new McrID("com.syrerio.twh.rpi.security.impl", "1.1.0", "AddSchemasFUGUI");
			IScFUGUI gui =
				(IScFUGUI) service.load(myContext, mcrID, this, addSchemaTableModel);
			gui.present(); //get the user's selection
			// present() blocks until the work area closes, so this loop sees the model as the
			// dialog left it.
			for (int i = 0; i < addSchemaTableModel.getRowCount(); i++) {
				starSchemaColumn = (StarSchemaColumns) addSchemaTableModel.getRow(i);
				if (tracing) {
					String msg =
						"AddSchemaActionFU DEBUG INFO ON addSchemaTableModel: " + starSchemaColumn.getName();
					trace.text(1024L, className, "processFUCommand", msg);
				}
				schemasselected.addElement(starSchemaColumn);
			}
		} catch (Exception e) {
			logger.exception(4L, className, "processFUCommand", e);
			if (tracing) {
				trace.exception(1024L, className, "processFUCommand", e);
				trace.exit(256L, className, "processFUCommand");
			}
			return;
		}

		//Now do what this action is all about
		if (SecManage.checkDir() == null) {
			SecManage.connect(
				SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.topdir", myContext),
				SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.tzoffset", myContext));
		}
		// This runs only once the try block completed; datamart may still be null and
		// schemasselected empty here.
		SecManage.dmAddStarSchemas(datamart, schemasselected);

		if (tracing) {
			trace.exit(256L, className, "processFUCommand");
		}
	}

	/**
	 * Rows are appended in inventory order. addSchemaTableModel must already be created, because
	 * it is null until processFUCommand sets it.
	 */
	protected void FillInStarSchemas() { //Read from the TWH inventory the available star schemas and add them to the addSchemaTableModel
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing) {
			trace.entry(128L, className, "FillInStarSchemas");
		}
		if (SecManage.checkDir() == null) {
			SecManage.connect(
				SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.topdir", myContext),
				SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.tzoffset", myContext));
		}
		Iterator iter = SecManage.GetStarSchemas().iterator();
		StarSchemaColumns ssc = null;
		while (iter.hasNext()) {
			ssc = (StarSchemaColumns) iter.next();
			addSchemaTableModel.insertRow(ssc);
		}
		if (tracing) {
			trace.exit(256L, className, "FillInStarSchemas");
		}
	}

	/**
	 * Either source may be null, and a null source is skipped. Rows are matched by equals through
	 * Vector.indexOf.
	 */
	protected void removeStarSchemasAlreadyAssigned(String datamart, Vector alreadyssigned) { //Remove from the addSchemaTableModel the star schemas already assigned to the datamart or listed in alreadyssigned
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing) {
			trace.entry(128L, className, "removeStarSchemasAlreadyAssigned", datamart);
		}

		Iterator iter;
		if (datamart != null) { //removing from TABLE
			if (SecManage.checkDir() == null) {
				SecManage.connect(
					SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.topdir", myContext),
					SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.tzoffset", myContext));
			}
			Vector dmAssigned = SecManage.dmGetStarSchemas(datamart);
			iter = dmAssigned.iterator();
			StarSchemaColumns ssc = null;
			while (iter.hasNext()) {
				ssc = (StarSchemaColumns) iter.next();
				int rc = addSchemaTableModel.indexOf(ssc);
				// removeElement drops only the first equal row, so a schema listed twice in the
				// inventory keeps one copy.
				if (rc > -1) { //it is on the table (available starschemas)
					addSchemaTableModel.deleteRow(ssc);
				}
			}
		}

		if (alreadyssigned != null) { //removing from TABLE
			iter = alreadyssigned.iterator();
			StarSchemaColumns ssc = null;
			while (iter.hasNext()) {
				ssc = (StarSchemaColumns) iter.next();
				int rc = addSchemaTableModel.indexOf(ssc);
				if (rc > -1) { //it is on the table (available starschemas)
					addSchemaTableModel.deleteRow(ssc);
				}
			}
		}

		if (tracing) {
			trace.exit(256L, className, "removeStarSchemasAlreadyAssigned");
		}
	}

	/**
	 * A null vector does nothing. Rows are appended after the inventory rows, and the indexOf
	 * check keeps duplicates within schemas from being inserted twice.
	 */
	protected void addSchemasBack(Vector schemas) {
		//Add the star schemas WITHOUT CONSIDERING THE INVENTORY
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing) {
			trace.entry(128L, className, "addSchemasBack");
		}
		if (schemas != null) { //adding to TABLE
			Iterator iter = schemas.iterator();
			StarSchemaColumns ssc = null;
			while (iter.hasNext()) {
				ssc = (StarSchemaColumns) iter.next();
				int rc = addSchemaTableModel.indexOf(ssc);
				if (rc < 0) { //it is not yet on the table (available starschemas)
					addSchemaTableModel.insertRow(ssc);
				}
			}
		}

		if (tracing) {
			trace.exit(256L, className, "addSchemasBack");
		}
	}

	/**
	 * No resources are held, so only tracing happens here.
	 */
	public void destroy() {
    	boolean tracing = ((IGate) trace).isLogging();
		if( tracing )
			trace.entry( 128L, className, "destroy" );
      	// If there are any resources used that must be cleaned up, do it here.
      	if( tracing )
   	   	trace.exit( 256L, className, "destroy" );				
	}
}
