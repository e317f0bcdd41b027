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

/**
 * Action FU for deleting datamart.   
 */
public class RemoveDataMartActionFU implements IFmkFUImpl
{
    private static final String sClassRevision = "$Revision: @(#) 77 1.11 src/com/syrerio/twh/rpi/security/RemoveDataMartActionFU.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:11 $";
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n" +
										"Tivoli Enterprise Data Warehouse, v 1.1.0\n" +  
        								"(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\n" +
        								"US Government Users Restricted Rights - Use, duplication or\n" + 
        								"disclosure restricted by GSA ADP Schedule Contract with\n" + 
        								"Example Corp.\n\n"; 
    /**
     * Set only by init. processFUCommand works with the context passed to it.
     */
    private IFmkContext context;
    private IFmkFUCommand command;

    private static String className = "AddDataMartActionFU";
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
    public RemoveDataMartActionFU()
    {
			boolean logging = ((IGate)trace).isLogging();
			if (logging)
			{
				trace.entry(128L, className, "RemoveDataMartActionFU");
			}
			if (logging)
			{
				trace.exit(256L, className, "RemoveDataMartActionFU");
			}
    }
    

    //////// - INTERFACE IFmkFUImpl --  /////////////////  

    
    /**
     * Initialize method called by the framework before any calls to process
     * the object.
     * @param  context the context of this session
     * @exception IllegalStateException if the context is null
     */
    public void init(IFmkContext context)
    {
			boolean logging = ((IGate)trace).isLogging();
			if (logging)
			{
				trace.entry(128L, className, "init");
			}
		// The null check happens before the field is assigned, so a rejected call leaves the
		// previous context in place.
		if( context == null )
        {
 			
			throw new java.lang.IllegalStateException();
        }

        this.context = context;
        
        if (logging)
		{
			trace.exit(256L, className, "init");
		}
    }
    
    
    /**
     * This method removes the DataMart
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
                trace.entry(128L, className, "processFUCommand");
            }

        // One try covers extraction, connecting and removal. Any exception, including a failed
        // cast, is logged, and traced when tracing is on. The caller always sees a normal return.
        try
        {
            // Name of DataMart to remove
            String lDataMartName = null;
            // Name of User Group from which to remove the DataMart
            String lUserGroupName = null;
                        
            INsPresentationObject lPObject = null;
			FmkTransient lInVar =
				inPFCommand.getInputTransient("POList");
			// If POList is absent or holds no value, both names stay null. ugRemoveDataMart is
			// still called with them.
			if (lInVar != null)
			{
			    Object lVariableData = lInVar.getValue();
			    if (lVariableData != null)
			    {
			        // Only the first selected object is acted on. Further selections are ignored.
			        PfTypeSafeList pfCollection = 
			            (PfTypeSafeList)lVariableData;

			        // Only the first object is used
			        lPObject = (INsPresentationObject) pfCollection.get(0);

                    // Get the Name of the DataMart.
                    lDataMartName = (String)lPObject.getAttributeValue(context, 
						"Name");
                    // INUSERGROUP names the group the data mart is listed under. It becomes the
                    // first argument of the removal.
                    lUserGroupName = (String)lPObject.getAttributeValue(context, 
						"INUSERGROUP");
                    
			    }
			}


            if (logging)
			{
                // Example: "THE DATAMART WHO SHOULD BE DELETED IS: DM1 in group: Group1".
                String lTemp = "THE DATAMART WHO SHOULD BE DELETED IS: " +
                    lDataMartName + " in group: " + lUserGroupName;
	
					trace.text(1024L,
						className, "processFUCommand", lTemp);
			}


			// Connect to the data manager if there is no connection yet.
			if (SecManage.checkDir() == null)
			{
				 // Reconnects only when checkDir reports no connection, using this call's context
				 // for the property lookup.
				 SecManage.connect(SecReadPSProperties.readPSProperty(
				 	"com.syrerio.twh",
				 	"twh.topdir",
				 	context),
				 			SecReadPSProperties.readPSProperty(
				 		 "com.syrerio.twh",
				 		 "twh.tzoffset",
				 		 context));
		    }

            // Remove the DataMart from the User Group.
            SecManage.ugRemoveDataMart(lUserGroupName, lDataMartName);
            
        }
        catch(Exception e)
        {
			logger.exception(4L, className, "processFUCommand", e);
			if (logging)
			{
				trace.exception(1024L, className, "processFUCommand", e);
			}
        }
        
		if (logging)
		{
			trace.exit(256L, className, "processFUCommand");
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
