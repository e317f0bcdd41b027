/*
 * Opens a property notebook for the first object selected in a navigator command. processFUCommand
 * reads the name of the first presentation object in the POList input and builds a
 * PropertiesUserGroupNotebook for it. It then attaches a help data provider and hands the notebook
 * to the activation manager as the notebook input of a property-notebook action. getHelpTextMap
 * supplies that provider by reading the help pages map of the command's own action through the
 * context stored by init. init must therefore run before processFUCommand for help to be found.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Hashtable;

public class PropertiesUserGroupActionFU implements IFmkFUImpl {	/**
	 * <code>sClassRevision</code> is used to show code is changed.
	 */
    private static final String sClassRevision =
        "$Revision: @(#) 73 " +
        "1.9 src/com/syrerio/twh/rpi/security/PropertiesUserGroupActionFU.java, twh_rpi, twh_1.1_ode " +
        "02/02/14 14:20:04 $";
    
    /**
     * <code>COPYRIGHT</code> contains the copyrights
     */
    private static final String COPYRIGHT = 
        new String("\n\nLicensed Materials - Property of IBM\n" +
                "Tivoli Enterprise Data Warehouse, v 1.1.0" + "\n" +
                "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
                "US Government Users Restricted Rights - Use, duplication or\n" +
                "disclosure restricted by GSA ADP Schedule Contract with\n" +
                "IBM Corp.\n\n");
    
     /**
      * Set by init and read only by getHelpTextMap. processFUCommand otherwise works with the
      * context passed to it.
      */
     private IFmkContext myContext;
     private IFmkFUCommand  command;
     private static String className = "ProperiesUserGroupActionFU";
     private static ILogger logger = null;
     private static ILogger trace = null;
     
	  static {
	        logger = LogManagerFactory.getMessageLogger(
	                SecNavigatorConstants.MSGLOGGER_NAME);
	        ((ILoggerCfg) logger).setMessageFile(
	                SecNavigatorConstants.TMSMESSAGEFILE);
	        trace = LogManagerFactory.getTraceLogger(
	                SecNavigatorConstants.TRACELOGGER_NAME);
	    }
     
     public PropertiesUserGroupActionFU()
     {
         
         boolean loggingFinest = trace.isLogging();
         if (loggingFinest)
         {
            trace.entry(128L,className,
                    "PropertiesUserGroupActionFU");
        }
        if (loggingFinest)
        {
           trace.exit(256L,className,
                   "PropertiesUserGroupActionFU");
        }
     }

	public void init(IFmkContext context)
	{
        boolean loggingFinest = trace.isLogging();
        if (loggingFinest)
        {
           trace.entry(128L,className,
                   "init");
       }
        this.myContext = context;
        
       if (loggingFinest)
       {
          trace.exit(256L,className,
                  "init");
       }
	}

	public void processFUCommand(IFmkFUCommand theCommand, IFmkContext theContext)
	{
        boolean loggingFinest = trace.isLogging();
        if (loggingFinest)
        {
           trace.entry(128L,className,
                   "processFUCommand");
       }
        Object pathSpecObject = null;
        INsPresentationObject presObject = null;
        String poName = null;
        FmkTransient poListTransient = theCommand.getInputTransient("POList");
        // With no POList input, or no value in it, poName stays null and the notebook is still
        // opened with a null name.
        if(poListTransient != null)
        {
            pathSpecObject = poListTransient.getValue();
        }
        if(pathSpecObject != null)
        {
            PfTypeSafeList pathSpecList = (PfTypeSafeList)pathSpecObject;
            // Only the first entry is used. The list must be non-empty and hold
            // INsPresentationObject items whose Name attribute is a String.
            presObject = (INsPresentationObject)pathSpecList.get(0);
            poName = (String)presObject.getAttributeValue(theContext,"Name");
            
        }
        if (loggingFinest)
        {
            trace.text(1024L, className, "processFUCommand", 
            "THE ONE WHO WE SHOULD SHOW PROPERTIES FOR IS: "+poName);
        }
        // The activation manager must be available from the context, because the result is used
        // without a null check.
        IFmkActivationManagerService amSvc =
            (IFmkActivationManagerService)theContext.getService(IFmkActivationManagerService.class);
        McrID actionID =
            new McrID("com.syrerio.pfdk.ful.impl", "2.2.0", "FulWebPropertyNotebookAction");
        FmkTransientMap inputTransients = new FmkTransientMap();
        McrPropertyName npName = new McrPropertyName("notebook", "com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertyNotebook",
        true);
        // The notebook gets the command's context and the object name found above.
        PropertiesUserGroupNotebook impl = new PropertiesUserGroupNotebook(theContext,
                poName);
        
       IUilHelpDataProvider proxy = null; 
       // A null provider from getHelpTextMap is passed on unchanged.
       proxy = getHelpTextMap(theCommand);
       impl.setHelpDataProvider(proxy);
        
        // The notebook implementation goes to the started action as the only input transient,
        // under the property name built above.
        FmkTransient inputTransient = new FmkTransient(npName,impl);
        
        inputTransients.put(inputTransient); 
        amSvc.performAction(theContext, 
                actionID, true, null, inputTransients);
        
        // Completion value 0 is set once performAction has returned.
        theCommand.setCompletionValue(0);
        if (loggingFinest)
        {
           trace.exit(256L,className,
                   "processFUCommand");
        }

	}

	/**
	 * Only traces. The stored context reference is kept.
	 */
	public void destroy()
	{
        boolean loggingFinest = trace.isLogging();
        if (loggingFinest)
        {
           trace.entry(128L,className,
                   "destroy");
       }
        if (loggingFinest)
        {
           trace.exit(256L,className,
                   "destroy");
        }
	}
	
	protected IUilHelpDataProvider getHelpTextMap(
			IFmkFUCommand fuCmd)
	{
			boolean loggingFinest = trace.isLogging();
			if (loggingFinest)
			{
				trace.entry(128L,className,
				"getHelpTextMap");
			}
			
			final Hashtable helpPagesMap;
			IUilHelpDataProvider dataProvider = null;
			// Any exception in the lookup chain is logged and leaves dataProvider null. This
			// includes a NullPointerException when init never set myContext.
			try 
			{
				Object mcrServiceObj = myContext.getService(
				IMcrServices.class);
				helpPagesMap = 
				((IMcrServices)mcrServiceObj).getAction(fuCmd.getActionID(),
				myContext.getFUDefGUIPlatform()).getDisplayInfo().
				getHelpPagesMap();
				
				// The provider has no help ID of its own and serves the map read above, captured
				// as a final local.
				dataProvider = new IUilHelpDataProvider()
				{
					  public String getHelpID()
					  {
					      return null;
					  }
					    public Hashtable getHelpPagesMap()
					    {
					        return helpPagesMap;
					  }	
				};
			} 
			catch (Exception e) 
			{			
				logger.text(4L, className, "getHelpTextMap", 
						e.toString());
				if (loggingFinest)
				{
					trace.text(1024L, className, "getHelpTextMap", 
							"Exception getting the help data provider in CreateDataMartNotebook");
					trace.exception(1024L, className, "getHelpTextMap", e);
				}
			}
			if (loggingFinest)
			{
				trace.exit(256L,className,
				"getHelpTextMap");
			}
			return dataProvider;
	}
}
