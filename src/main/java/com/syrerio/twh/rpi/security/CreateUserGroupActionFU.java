/*
 * Handles a framework command by opening a user-group creation notebook through a generic web
 * property-notebook action. The framework calls init to store the context, then processFUCommand.
 * That method builds a CreateUserGroupNotebook and attaches a help provider from getHelpTextMap.
 * It then puts the notebook in a transient map under the notebook property name and asks the
 * activation manager to perform the notebook action. getHelpTextMap reads the context stored by
 * init, not the per-call context, so init must run first.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Hashtable;

public class CreateUserGroupActionFU implements IFmkFUImpl
{
    private static final String sClassRevision = "$Revision: @(#) 29 1.9 src/com/syrerio/twh/rpi/security/CreateUserGroupActionFU.java, twh_rpi, twh_1.1_ode 02/02/14 13:14:24 $";
         private static final String COPYRIGHT = 
           "\n\n" + 
           "Licensed Materials - Property of Example Corp\n" + 
           "Example Enterprise Data Warehouse, v 1.1.0\n" + 
           "(C) Copyright Example Corp. 2002.  All Rights Reserved.\n" + 
           "\n" + 
           "US Government Users Restricted Rights - Use, duplication or\n" + 
           "disclosure restricted by GSA ADP Schedule Contract with\n" + 
           "Example Corp.\n" + 
           "\n";
    
    
    private IFmkContext myContext;
    private IFmkFUCommand command;

    /**
     * Class name passed with every logger and trace record so each entry and exit can be matched
     * to this class.
     */
    private static String className = "CreateUserGroupActionFU";
    
    private static ILogger logger = null;
    private static ILogger trace = null;
    
    /**
     * Static initializer for the logger and trace objects.
     */
    static 
    {
       // The message file is set right after the logger is obtained, so logged messages can be
       // resolved from the first use on.
       logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
       ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
       trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);            
    }

    // =======================================================================
    // CONSTRUCTOR
    // =======================================================================
    /**
     * Constructor 
     */
    public CreateUserGroupActionFU()
    {
        // The trace gate is read once per method and reused, so an exit record is written exactly
        // when its entry record was.
        boolean isTracingEnabled = ((IGate)trace).isLogging();       
        if (isTracingEnabled) trace.entry(128L,className,"CreateUserGroupActionFU");                
        
        if (isTracingEnabled) trace.exit(256L,className,"CreateUserGroupActionFU");                       
    }

    // ========================================================================
    //  IFmkFUImpl methods
    // ========================================================================
    /**
     * Initializes the class
     * @param myContext
     */
    public void init(IFmkContext myContext)
    {        
        boolean isTracingEnabled = ((IGate)trace).isLogging();       
        if (isTracingEnabled) trace.entry(128L,className,"init");                
        // Kept for getHelpTextMap, which looks up the MCR service through this stored context.
        this.myContext = myContext;
        if (isTracingEnabled) trace.exit(256L,className,"init");               
    }

    public void processFUCommand(IFmkFUCommand command, IFmkContext context)
    {
        boolean isTracingEnabled = ((IGate)trace).isLogging();       
        if (isTracingEnabled) trace.entry(128L,className,"processFUCommand");                
        
        // obtain the activation manager
        IFmkActivationManagerService manager = (IFmkActivationManagerService)
            context.getService(com.syrerio.pf.fmk.external.IFmkActivationManagerService.class);
        // Identifies the generic property-notebook action that shows the notebook; this class
        // supplies only the notebook content.
        McrID newActionID = new McrID("com.syrerio.pfdk.ful.impl", "2.2.0", "FulWebPropertyNotebookAction");
        
        // setup the transient map 
        FmkTransientMap map = new FmkTransientMap();
        
        // The notebook is registered under this property name and interface type, and the target
        // action looks up its notebook through the transient map.
        McrPropertyName prop = new McrPropertyName ("notebook", "com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertyNotebook", true);
        // Built from the per-call context, while the help data comes from the context stored by
        // init.
        CreateUserGroupNotebook notebook = new CreateUserGroupNotebook(context);
        // May be null when the help lookup fails; the notebook then receives null as its help
        // provider.
        IUilHelpDataProvider helpDataProvider = getHelpTextMap(command);
        
        notebook.setHelpDataProvider(helpDataProvider);
        
        // Without this entry the launched action has no notebook to display.
        map.put(new FmkTransient (prop, notebook));
       
        // now perform the action
        manager.performAction(context, newActionID, true, null, map);
        
        // Set only after performAction returns; if that call throws, no completion value is set
        // and the exit trace is skipped.
        command.setCompletionValue(0);      
        
        if (isTracingEnabled) trace.exit(256L,className,"processFUCommand");               
        
    }

    public void destroy()
    {   
        boolean isTracingEnabled = ((IGate)trace).isLogging();       
        if (isTracingEnabled) trace.entry(128L,className,"destroy");                
        if (isTracingEnabled) trace.exit(256L,className,"destroy");               
    }

    /**
     *  Returns a help data provider built from the MCR action's help pages map, or null on failure.
     */
    protected IUilHelpDataProvider getHelpTextMap(IFmkFUCommand command)
    {
        boolean isTracingEnabled = ((IGate)trace).isLogging();       
        if (isTracingEnabled) trace.entry(128L,className,"getHelpTextMap");                
        
        // Stays null if any step in the try block throws, and null is what the caller receives.
        IUilHelpDataProvider helpDataProvider = null;

        try
        {
        
            // Uses myContext from init; if init has not run, this throws a NullPointerException
            // that the catch below turns into a null result.
            IMcrServices mcr = (IMcrServices)myContext.getService(com.syrerio.pf.mcr.external.IMcrServices.class);
        
            // Looks up the display info of the action that issued this command on the platform
            // from the stored context; any null along this chain also ends in the catch. The
            // variable is final so the anonymous provider can capture it.
            final Hashtable helpPagesMap = mcr.getAction(command.getActionID(), myContext.getFUDefGUIPlatform()).getDisplayInfo().getHelpPagesMap();

            // Anonymous provider that hands back the captured map on each call, with no copying.
            helpDataProvider = new IUilHelpDataProvider()
            {
                public String getHelpID()
                {
                    // No help ID is supplied, so callers must rely on the pages map alone.
                    return null;
                }

                public Hashtable getHelpPagesMap()
                {
                    return helpPagesMap;
                }
            };
            
        }  catch (Exception e)
        {
    	    // Failures are logged with the exception text and, when tracing is on, traced with the
    	    // full exception; the method still returns normally.
    	    logger.text(4L,className,"getHelpTextMap", e.toString());
    		if (isTracingEnabled) trace.text(1024L,className,"getHelpTextMap","Exception getting the help data provider in CreateDataMartNotebook");            	
    		if (isTracingEnabled) trace.exception(1024L,className,"getHelpTextMap",e);
        }
        
        if (isTracingEnabled) trace.exit(256L,className,"getHelpTextMap");                
        return helpDataProvider;
    }
}
