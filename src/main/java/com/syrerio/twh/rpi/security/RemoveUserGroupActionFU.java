/*
 * Framework unit that removes a user group from a data mart when its command is processed. init
 * stores the context and rejects null. processFUCommand reads the group name and data mart name
 * from the first presentation object in the command's POList input. It then makes sure a data mart
 * connection exists and asks SecManage to remove the group. Every failure is logged and not passed
 * on.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.util.logging.LogManagerFactory;

public class RemoveUserGroupActionFU implements IFmkFUImpl {

	
	private static final String sClassRevision = 
			"$Revision: @(#) 82 1.11 src/com/syrerio/twh/rpi/security/RemoveUserGroupActionFU.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:18 $"; 		
	private static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of Example Corp.\n"+
			"Tivoli Enterprise Data Warehouse, v 1.1.0\n"+
			"(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\n"+
			"US Government Users Restricted Rights - Use, duplication or\n"+
			"disclosure restricted by GSA ADP Schedule Contract with\n"+
			"Example Corp.\n\n";

    private IFmkContext					  context;
    private IFmkFUCommand				  command ;
    
    private static String                  className              = "RemoveUserGroupActionFU";   
    private static ILogger                 logger                 = null;
    private static ILogger                 trace                  = null;  

    static{
    	logger       = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
	    ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE); 
    	trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
    }
    /**
     * Nothing to set up; both instance fields stay null until init and processFUCommand supply
     * them.
     */
    public RemoveUserGroupActionFU(){    	
    	boolean logging = ((IGate) trace).isLogging();
    	if(logging) trace.entry(128L, className, "RemoveUserGroupActionFU");
    	if(logging) trace.exit(256L,  className, "RemoveUserGroupActionFU");
    }

	public void init(com.syrerio.pf.fmk.external.IFmkContext context){

		boolean logging = ((IGate) trace).isLogging();
		if(logging){
			trace.entry(128L, className, "init");
		}

		// A null context is traced when logging is on and then rejected with
		// IllegalStateException.
		if (context == null) {
			if(logging) trace.text(1024L, className, "init","context was null");
		    throw new IllegalStateException();
		}

		this.context = context;
		if(logging) trace.exit(256L, className, "init");
	}

	/**
	 * The context parameter shadows the field set in init, so the attribute and property reads
	 * below use the context supplied with this command.
	 */
	public void processFUCommand(com.syrerio.pf.fmk.external.IFmkFUCommand command, com.syrerio.pf.fmk.external.IFmkContext context){

	    boolean logging = ((IGate) trace).isLogging();
	    if(logging) trace.entry(128L, className, "processFUCommand");

	   try{
	    FmkTransient inTran;

		//gets the group name and dm name from input properties to plug into command

		INsPresentationObject psentObj = null;

		String groupname = null;
		String datamartname = null;

		// Only the first presentation object in POList is used. An empty list makes get(0) throw,
		// which the catch below logs.
		inTran = command.getInputTransient("POList");

		if (inTran != null){
			Object o = inTran.getValue();
			if (o != null) {

			   // The first list element is cast to INsPresentationObject. Any other type throws
			   // ClassCastException, which is caught below.
			   psentObj = (INsPresentationObject) (((PfTypeSafeList) o).get(0));

			   // Name gives the group and INDATAMART gives the data mart. If POList or its value
			   // is missing, both stay null and are still passed to dmRemoveUserGroup.
			   groupname = (String) psentObj.getAttributeValue(context, "Name");
			   datamartname = (String) psentObj.getAttributeValue(context, "INDATAMART");


			}
		}

		if(logging) {
			String dbgStr = "The usergroup to be removed from the datamart is: " + groupname;
			trace.text(1024L, className, "processFUCommand", dbgStr);
		 }


		// Connects only when checkDir returns null. The top directory and time zone offset then
		// come from the com.syrerio.twh properties.
		String datamartdirname = SecManage.checkDir();
		if (datamartdirname == null) {
	       	datamartdirname = SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.topdir", context);
	       	String tzoffset = SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.tzoffset", context);
			// The time zone offset is read only on this path and passed to connect together with
			// the top directory.
			SecManage.connect(datamartdirname, tzoffset);
		}

		// Runs whether the connection was made just now or already existed, using the names read
		// above.
		SecManage.dmRemoveUserGroup(datamartname, groupname);


	} catch(Exception e)
	{
		// Every exception ends here, is logged, and is traced when logging is on. The caller gets
		// no error signal.
		logger.exception(4L, className, "processFUCommand", e);
		if(logging) trace.exception(1024L, className, "processFUCommand", e);
	}

		// Exit is traced on both the success path and the exception path.
		if(logging) trace.exit(256L, className, "processFUCommand");
	}


	/**
	 * No resources are held, so only tracing happens here.
	 */
	public void destroy(){
		
		boolean logging = ((IGate) trace).isLogging();
		if(logging)trace.entry(128L, className, "destroy");

		if(logging) trace.exit(256L, className, "destroy");
	}

}
