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
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.util.logging.LogManagerFactory;

/**
 * Action FU for removing user.   
 */

public class RemoveUserActionFU implements IFmkFUImpl
{
    private static final String sClassRevision = "$Revision: @(#) 79 1.11 src/com/syrerio/twh/rpi/security/RemoveUserActionFU.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:14 $";
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n" +
										"Tivoli Enterprise Data Warehouse, v 1.1.0\n" +  
        								"(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\n" +
        								"US Government Users Restricted Rights - Use, duplication or\n" + 
        								"disclosure restricted by GSA ADP Schedule Contract with\n" + 
        								"Example Corp.\n\n"; 
    private IFmkContext context;
    private IFmkFUCommand command;

    private static String className = "RemoveUserActionFU";
	private static ILogger logger = null;
	private static ILogger trace = null;
	static
	{
		logger = 
			LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
		 ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
		trace
			= LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
	}    

    
    //////-- CONSTRUCTOR/DESTRUCTOR --/////////////////////
    /*
     * It is public to permit an instantiation without parameters
     */
    public RemoveUserActionFU()
    {
			boolean logging = ((IGate)trace).isLogging();
			if (logging)
			{
				trace.entry(128L, className, "RemoveUserActionFU");
			}
			if (logging)
			{
				trace.exit(256L, className, "RemoveUserActionFU");
			}
    }
    

    //////// - INTERFACE IFmkFUImpl --  /////////////////  

    
    /**
     * Initialize method called by the framework before any calls to process
     * the object.
     * @param  context the context of this session
     */
    public void init(IFmkContext context)
    {
		boolean logging = ((IGate)trace).isLogging();
		
		if (logging)
		{
			trace.entry(128L, className, "init");
		}
        // A null context is stored as is; this init performs no check.
        this.context = context;
        
        if (logging)
		{
			trace.exit(256L, className, "init");
		}
    }
    
    
    /**
     * This method removes the user
     * from the user group.
     * @param inPFCommand The command for the FU to process
     * @param context A unique context for this session
     */
    public void processFUCommand(IFmkFUCommand inPFCommand,
            IFmkContext context)
    {
            boolean logging = ((IGate)trace).isLogging();
            if (logging)
            {
                trace.entry(128L, className, "processFuCommand");
            }
			// Look up the IFmkFUGUILoaderService service by its interface
           IFmkFUGUILoaderService guiLoaderService =
           (IFmkFUGUILoaderService)context.getService(IFmkFUGUILoaderService.class);

        try
        {
            // Name of the user to remove
            String lObjectNameRemoved = null;
            // ID of the user to remove
            String lUserIDToDelete = null;

            String lUserGroupName = null;
            INsPresentationObject lPObject = null;
			FmkTransient lInVar =
				inPFCommand.getInputTransient("POList");
			if (lInVar != null)
			{
			    Object lVariableData = lInVar.getValue();
			    if (lVariableData != null)
			    {
			        PfTypeSafeList pfCollection = 
			            (PfTypeSafeList)lVariableData;

			        // Only the first object is used
			        lPObject = (INsPresentationObject) pfCollection.get(0);

                    // Get the Name of the user.
			        IntlNameObject lTempName = (IntlNameObject)lPObject.
						getAttributeValue(context, "Name");

				    // Get the text from the IntlNameObject.
				    lObjectNameRemoved = lTempName.getText(context);

				    // The user ID, not the display name, is the key passed to ugRemoveUser.
				    lUserIDToDelete = (String)lPObject.getAttributeValue(
				        context, "User ID");
				    lUserGroupName = (String)lPObject.getAttributeValue(context,
				    	"INUSERGROUP");
			    }
			}


			if (logging)
			{
                // Example: name "user1", ID "U1" and group "Group1" give "THE USER WHO SHOULD BE
                // DELETED IS: user1User id: U1 IN USER GROUP: Group1".
                String lTemp = "THE USER WHO SHOULD BE DELETED IS: " +
                      lObjectNameRemoved + "User id: " + lUserIDToDelete +
                      " IN USER GROUP: " + lUserGroupName;
	
					trace.text(1024L,
						className, "processFuCommand", lTemp);
			}
			

			// Connect to the data manager if there is no connection yet.
			if (SecManage.checkDir() == null)
			{
				 // Reconnects only when checkDir reports no connection. The properties are read
				 // through this call's context.
				 SecManage.connect(SecReadPSProperties.readPSProperty(
				 	"com.syrerio.twh",
				 	"twh.topdir",
				 	context),
				 			SecReadPSProperties.readPSProperty(
				 		 "com.syrerio.twh",
				 		 "twh.tzoffset",
				 		 context));
		    }


            // Remove the user from the User Group.
            SecManage.ugRemoveUser(lUserGroupName, lUserIDToDelete);

        }
        catch(Exception e)
        {
			// Printed to standard error whether or not tracing is on, and passed on, so the caller
			// is told the removal failed.
			e.printStackTrace();    
			throw new RuntimeException(e);
        }
        
		if (logging)
		{
			trace.exit(256L, className, "processFuCommand");
		}
   }


    public void destroy()
    {
		boolean logging = ((IGate)trace).isLogging();
		if (logging)
		{
			trace.entry(128L, className, "destroy");
		}
		if (logging)
		{
			trace.exit(256L, className, "destroy");
		}
	}
}
