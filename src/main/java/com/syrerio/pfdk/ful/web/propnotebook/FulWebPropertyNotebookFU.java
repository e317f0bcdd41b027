package com.syrerio.pfdk.ful.web.propnotebook;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.IPfComponentConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.sc.external.IScFUGUI;

/**
 * The FulWebPropertyNotebookFU class implements the FUL FU (Functional
 * Unit) bundle interface for the FUL Web Property Notebook.
 * The FUL FU bundle interface specifies the methods that allow it to
 * behave just like any other FUL FU.
 * It takes input properties and creates a behavior specific GUI that
 * displays the FUL Web Property Notebook.
 * This implementation is very simple and is a helper FU that leverages
 * the FUL GUI loader mechanism.
 */
public class FulWebPropertyNotebookFU implements IFmkFUImpl, IFulWebPropertyNotebookConstants, IPfComponentConstants
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - " +
                                            "Property of Example Corp\n" +
                                            "Sample Product Suite\n" +
                                            "Release 2.2\n" +
                                            "(C) Copyright Example Corp. 2001. All rights reserved.\n" +
                                            "\n" +
                                            "US Government Users Restricted Rights - Use, duplication, or\n" +
                                            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    private static final String CLASSNAME 		      = "FulWebPropertyNotebookFU";

    /**
     * These strings identify the method in trace entry and exit records.
     */
    private static final String RAS_METHOD_INIT       = CLASSNAME+".init( IFmkContext )";
    private static final String RAS_METHOD_PFC        = CLASSNAME+".processFUCommand( IFmkFUCommand, IFmkContext )";
    private static final String RAS_METHOD_DESTROY    = CLASSNAME+".destroy( )";
    private static final String RAS_METHOD_CREATEGUI  = CLASSNAME+".createGUI( Object )";

    private IFmkContext actionContext_  = null;
    private IScFUGUI  myGUI_            = null;
    private McrID fuDefID_ = null;
    private static final String NOTEBOOK_GUI = "FulWebPropertyNotebookGUI";

	private static final int SUCCESS = 0;
	private static final int FAILED  = 1;


    private static final ILogger TRACELOG = FulWebPropertyNotebookLogger.TraceLog;
    private static final ILogger MSGLOG = FulWebPropertyNotebookLogger.MsgLog;

    /**
     * Incoming FU definition IDs are tested with isCompatibleUpgradeOf against IDs built from
     * these minimums. The plain notebook starts at 2.1.0 and the customizable one at 2.2.0.
     */
    private static final String WEBNOTEBOOK_LOWEST_COMPATIBLE_VERSION = "2.1.0";
    private static final String WEBCUSTOMIZABLENOTEBOOK_LOWEST_COMPATIBLE_VERSION = "2.2.0";

    private static final McrID PROPERTY_NOTEBOOK_FUDEF_ID = new McrID(   WEBNOTEBOOK_PACKAGE, 
                                                                         WEBNOTEBOOK_LOWEST_COMPATIBLE_VERSION,
                                                                         WEBNOTEBOOK_FU);

    private static final McrID CUSTOMIZABLE_PROPERTY_NOTEBOOK_FUDEF_ID = new McrID(  WEBNOTEBOOK_PACKAGE, 
                                                                                     WEBCUSTOMIZABLENOTEBOOK_LOWEST_COMPATIBLE_VERSION,
                                                                                     WEBCUSTOMIZABLENOTEBOOK_FU);

    
    /**
     * Initialize the FU.
     *
     * @param aActionContext The context that this FU executes within.
     */
    public void init(IFmkContext aActionContext)
    {
        // The gate and the level are both checked before the entry record is built, so tracing
        // costs nothing when it is off. Entry and exit records use different levels.
        if(((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
        {
            TRACELOG.entry(16512L, CLASSNAME, RAS_METHOD_INIT, aActionContext );
        }

        // nothing to do here

        if(((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
        {
            TRACELOG.exit(16640L, CLASSNAME, RAS_METHOD_INIT );
        }
    }

    /**
     * Loads an input property and displays the associated GUI.
     *
     * @param aCommand IFmkFUCommand for this FU.
     * @param aActionContext The context that this FU executes within.
     */
    public void processFUCommand(IFmkFUCommand aCommand, IFmkContext aActionContext)
    {
        if(((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
        {
            TRACELOG.entry(16512L, CLASSNAME, RAS_METHOD_PFC, aCommand );
        }
        // Both fields must be set before createGUI, which reads the context and the definition ID.
        actionContext_  = aActionContext;
        fuDefID_ = aCommand.getFUDefinitionID();
        
        // The plain notebook is tested first. An ID compatible with both definitions takes this
        // branch and reads the "notebook" input.
        if(fuDefID_.isCompatibleUpgradeOf(PROPERTY_NOTEBOOK_FUDEF_ID))
        {
            // The result stays FAILED if createGUI returns false or if creating or presenting
            // throws. The exception is printed and not rethrown.
            int completionValue = FAILED; //assume failure until proven otherwise
            
            // The input is passed to the loader without a type check here.
            Object input = aCommand.getInputTransient(WEBNOTEBOOK_INPUT_PROPERTY_NAME).getValue();
           
            try
            {
                //if there are properties to display create the GUI
                if( createGUI( input ) )
                {
                    //show the GUI
                    myGUI_.present();
                    completionValue = SUCCESS;
                }
            }
            catch( Exception ignored_ )
            {
                ignored_.printStackTrace();
            }
	        aCommand.setCompletionValue(completionValue);
        }
        else if(fuDefID_.isCompatibleUpgradeOf(CUSTOMIZABLE_PROPERTY_NOTEBOOK_FUDEF_ID))
        {
            int completionValue = FAILED; //assume failure until proven otherwise
            
            Object input = aCommand.getInputTransient(WEBCUSTOMIZABLENOTEBOOK_INPUT_PROPERTY_NAME).getValue();
           
            try
            {
                //if there are properties to display create the GUI
                if( createGUI( input ) )
                {
                    //show the GUI
                    myGUI_.present();
                    completionValue = SUCCESS;
                }
            }
            catch( Exception ignored_ )
            {
                ignored_.printStackTrace();
            }
	        aCommand.setCompletionValue(completionValue);
        }
        else
        {
            // throw FU command definition id version incompatibility exception
            throw new UnsupportedOperationException();
        }

        if(((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
        {
            TRACELOG.exit(16640L, CLASSNAME, RAS_METHOD_PFC );
        }
    }

    /**
     * Releases FU generated objects and non context services.
     * The FU generated objects, typically a GUI, are both owned by this FU and
     * hence must be closed
     */
    public void destroy()
    {
        if(((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
        {
            TRACELOG.entry(16512L, CLASSNAME, RAS_METHOD_DESTROY );
        }

        //close the GUI
        if( myGUI_ != null ) myGUI_.close();

        if(((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
        {
            TRACELOG.exit(16640L, CLASSNAME, RAS_METHOD_DESTROY);
        }
    }

    /**
     * Creates the GUI to display the property
     *
     * @param aNotebook The notebook passed to the GUI loader
     * @return true if GUI was created successfully otherwise returns false
     */
    private boolean createGUI( Object aNotebook )
    {
        if(((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
        {
            TRACELOG.entry(16512L, CLASSNAME, RAS_METHOD_CREATEGUI, aNotebook );
        }

        boolean createOK = false;
        Object anObject = null;
        // obtain the FMK FU GUI factory service
        IFmkFUGUILoaderService guiLoaderService =  (IFmkFUGUILoaderService) actionContext_.getService(IFmkFUGUILoaderService.class);
        
        //construct definition of notebook GUI
        McrID anid = new McrID(fuDefID_.getPackageName(), 
                               fuDefID_.getPackageVersion(),
                               NOTEBOOK_GUI,
                               "FUGUIDefinition");

        try
        {
            // Load failures are ignored here and show up only as a false return.
            anObject = guiLoaderService.load(actionContext_, anid, this, aNotebook);
        }
        catch( Exception e_)
        {
            // ignore
        }

        // When loading fails, myGUI_ keeps its previous value.
        if( ((anObject != null) && (anObject instanceof IScFUGUI)) )
        {
            myGUI_ = (IScFUGUI)anObject;
            //set the flag
            createOK = true;
        }

        if(((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
        {
            TRACELOG.exit(16640L, CLASSNAME, RAS_METHOD_CREATEGUI );
        }

        return( createOK );

    }

    
}
