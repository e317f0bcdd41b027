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
 * Action FU for removing Schema.   
 */
public class RemoveSchemaActionFU implements IFmkFUImpl
{
    private static final String sClassRevision = "$Revision: @(#) 78 1.10 src/com/syrerio/twh/rpi/security/RemoveSchemaActionFU.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:13 $";
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n" +
										"Tivoli Enterprise Data Warehouse, v 1.1.0\n" +  
        								"(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\n" +
        								"US Government Users Restricted Rights - Use, duplication or\n" + 
        								"disclosure restricted by GSA ADP Schedule Contract with\n" + 
        								"Example Corp.\n\n"; 
    private IFmkContext context;
    private IFmkFUCommand command;

    private static String className = "RemoveSchemaActionFU";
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
    public RemoveSchemaActionFU()
    {
			boolean logging = ((IGate)trace).isLogging();
			if (logging)
			{
				trace.entry(128L, className, "RemoveSchemaActionFU");
			}
			if (logging)
			{
				trace.exit(256L, className, "RemoveSchemaActionFU");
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
		// A null context is rejected before anything is stored.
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
     * This method removes the Schema
     * from the datamart.
     * @param inPFCommand The command for the FU to process
     * @param context A unique context for this session
     */
    public void processFUCommand(IFmkFUCommand inPFCommand,
            IFmkContext context)
    {
            boolean logging = ((IGate)trace).isLogging();
            if (logging)
            {
                trace.entry(128L, className, "init");
            }

    	    // Declared outside the try because the removal after the catch needs them. If
    	    // extraction fails, the failure is logged and the removal is skipped.
    	    String lSchemaDataMart = null; // The Data Mart the schema is located in.
            String lSchemaName = null;
            
        // Only attribute extraction is guarded. Connecting and dmRemoveStarSchema sit outside the
        // try, so their exceptions reach the framework caller.
        try
        {
                                   
            INsPresentationObject lPObject = null;
			FmkTransient lInVar =
				inPFCommand.getInputTransient("POList");
			if (lInVar != null)
			{
			    Object lVariableData = lInVar.getValue();
			    if (lVariableData != null)
			    {
			        // Only the first selected object is used. Other selections are ignored.
			        PfTypeSafeList pfCollection = 
			            (PfTypeSafeList)lVariableData;

			        // Only the first object is used
			        lPObject = (INsPresentationObject) pfCollection.get(0);

                    // Get the DataMart and the Name of the schema.
                    lSchemaDataMart = (String)lPObject.getAttributeValue(context, 
						"INDATAMART");
                    // INDATAMART gives the owning data mart and Name gives the schema. They are
                    // passed to the removal in that order.
                    lSchemaName = (String)lPObject.getAttributeValue(context, 
						"Name");
                    
			    }
			}

            if (logging)
			{
                // Example: "THE ONE WHO SHOULD BE DELETED IS: S1 for datamart: DM1".
                String lTemp = "THE ONE WHO SHOULD BE DELETED IS: " +
                     lSchemaName + " for datamart: " + lSchemaDataMart;
	
					trace.text(1024L,
						className, "init", lTemp);
			}

        }
        catch(Exception e)
        {
			logger.exception(4L, className, "processFUCommand", e);
			if (logging)
			{
				trace.exception(1024L, className, "init", e);
				trace.exit(256L, className, "init");
			}
			return;
        }


		// Connect to the data manager if there is no connection yet.
		if (SecManage.checkDir() == null)
		{
			 SecManage.connect(SecReadPSProperties.readPSProperty(
			 	"com.syrerio.twh",
			 	"twh.topdir",
			 	context),
			 			SecReadPSProperties.readPSProperty(
			 		 "com.syrerio.twh",
			 		 "twh.tzoffset",
			 		 context));
	    }
    	
    	// Argument order is data mart first, then schema name.
    	SecManage.dmRemoveStarSchema(lSchemaDataMart, lSchemaName);       
        
		if (logging)
		{
			trace.exit(256L, className, "init");
		}
   }


    public void destroy()
    {
		boolean logging = ((IGate)trace).isLogging();
		if (logging)
		{
			trace.entry(128L, className, "init");
		}
		if (logging)
		{
			trace.exit(256L, className, "init");
		}
	}
}
