package com.syrerio.twh.rpi.security;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertyNotebook;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertySheet;
import com.syrerio.pfdk.uil.web.propnotebook.UilWebPropertyNotebookCloseVetoException;
import com.syrerio.util.logging.LogManagerFactory;

/**
 * This class implements the property notebook for creating a new Star Schema.
 * 
 *
 */
public class CreateSchemaNotebook implements IUilWebPropertyNotebook
{
    // Revision number
    private static final String sClassRevision = "$Revision: @(#) 28 1.10 src/com/syrerio/twh/rpi/security/CreateSchemaNotebook.java, twh_rpi, twh_1.1_ode 02/02/14 13:14:22 $"; //$NON-NLS-1$
    private static final String COPYRIGHT = 
    "\n\n" + //$NON-NLS-1$
    "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
    "Tivoli Enterprise Data Warehouse, v 1.1.0\n" + //$NON-NLS-1$
    "(C) Copyright Example Vendor Ltd. 2002.  All Rights Reserved.\n" + //$NON-NLS-1$
    "\n" + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
    "disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
    "Example Vendor Ltd.\n" + //$NON-NLS-1$
    "\n"; //$NON-NLS-1$

    // The web component user.
    protected IUilWebComponentUser webComponentUser = null;

    /** The context. */
    protected IFmkContext myContext = null;

    /** The UilHelpDataProvider for managing help. */
    protected IUilHelpDataProvider helpDataProvider = null;
    
    /** The message catalog. */
    protected SecMessageCatalog msgCatalog = null;
    
    /** The needed Framework Message Service. */
    protected IFmkMessageService msgSrv = null;
    
    /** The general property sheet. */
    protected IUilWebPropertySheet sheetGeneral = null;
    
    // The original Star Schema General Page information
    protected StarSchemaColumns preLoadSSGeneral = null;
    
    /** The classname. */
    private static String className = "CreateSchemaNotebook"; //$NON-NLS-1$

    /** The message logger. */
    private static ILogger logger = null;

    /** The trace logger. */
    private static ILogger trace = null;

    //initialization code for the loggers
    static
    {
        // get the message logger
        logger = LogManagerFactory.getMessageLogger(
                SecNavigatorConstants.MSGLOGGER_NAME);

        ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);

        // get the trace logger
        trace = LogManagerFactory.getTraceLogger(
                SecNavigatorConstants.TRACELOGGER_NAME);
    }    

    /**
     * Create a new Star Schema Property Notebook.
     * @param myContext The context.
     */
    public CreateSchemaNotebook(IFmkContext myContext)
    {
        boolean traceOn = trace.isLogging();

        if (traceOn)
        {
            trace.entry(128L, className,
                        "CreateSchemaNotebook"); //$NON-NLS-1$
        }
        
        msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, myContext);
        
        // A null context is rejected because getService is called on it next.
        if (myContext == null)
        {
            throw new IllegalStateException();
        }
        else
        {
            this.myContext = myContext;
        }
                
        // Looked up once. When it is null, getDataFromSheets logs MSGSRVMISSING instead of showing
        // the user a message.
        msgSrv = (IFmkMessageService) this.myContext.getService(IFmkMessageService.class);

        if (traceOn)
        {
            trace.exit(256L, className,
                       "CreateSchemaNotebook"); //$NON-NLS-1$
        }
    }

    /**
     * Initialize this page.  This method is called after the component is
     * constructed.
     * @param webComponentUser The web component user.
     */
    public void init(IUilWebComponentUser webComponentUser)
    {
        boolean traceOn = trace.isLogging();

        if (traceOn)
        {
            trace.entry(128L, className, "init"); //$NON-NLS-1$
        }

        // Must be called before getPropertySheets, whose sheet rejects a null web component user.
        this.webComponentUser = webComponentUser;

        if (traceOn)
        {
            trace.exit(256L, className, "init"); //$NON-NLS-1$
        }
    }

    /**
     * Gets the property notebook's property sheets.
     * 
     * @return The property sheets.
     */
    public IUilWebPropertySheet[] getPropertySheets()
    {                
        boolean traceOn = trace.isLogging();
        if (traceOn)
        {
            trace.entry(128L, className, "getPropertySheets"); //$NON-NLS-1$
        }
                
        // Create the general sheet.
        sheetGeneral = new CreateSchemaGeneralPropertySheet(myContext, webComponentUser,
        		preLoadSSGeneral);
        
        IUilWebPropertySheet[] sheets = { sheetGeneral };
                
        if (traceOn)
        {
            trace.exit(256L, className, "getPropertySheets"); //$NON-NLS-1$
        }

        return sheets;
    }

    /**
     * Gets the notebook's title.
     * 
     * @return The title.
     */
    public String getTitle()
    {
        
       boolean traceOn = trace.isLogging();
       if (traceOn)
       {
           trace.entry(128L, className, "getTitle");  //$NON-NLS-1$
       }

       String retStr = msgCatalog.getMessage(myContext, "SCHEMA_PROPERTYNOTEBOOK_TITLE", "Create A Star Schema");
        

       if (traceOn)
       {
           trace.exit(256L, className, "getTitle");  //$NON-NLS-1$
       }

        return retStr;
    }

    /**
     * Apply the changes, but to not close the notebook.
     * 
     * @param context The servlet context.
     */
    public void doApply(IUilServletContext context)
    {
        boolean traceOn = trace.isLogging();

        if (traceOn)
        {
            trace.entry(128L, className, 
                "doApply"); //$NON-NLS-1$
        }

        // Get the data from the sheets.
        if (getDataFromSheets())
        {
        	// Nothing further is done on Apply.
        }
        
        if (traceOn)
        {
            trace.exit(256L, className, 
                "doApply"); //$NON-NLS-1$
        }
    }

    /**
     * Cancel the changes and close the notebook.
     * 
     * @param context The servlet context.
     */
    public void doCancel(IUilServletContext context)
    {
        boolean traceOn = trace.isLogging();

        if (traceOn)
        {
            trace.entry(128L, className, 
                "doCancel"); //$NON-NLS-1$
        }
        
        if (traceOn)
        {
            trace.exit(256L, className, 
                "doCancel"); //$NON-NLS-1$
        }
    }

    /**
     * Apply the changes and close the notebook.
     * 
     * @param context The servlet context.
     */
    public void doOk(IUilServletContext context)
    	throws UilWebPropertyNotebookCloseVetoException
    {
        boolean traceOn = trace.isLogging();

        if (traceOn)
        {
            trace.entry(128L, className, 
                "doOk"); //$NON-NLS-1$
        }
       
		// Get the data from the sheets.
		if (getDataFromSheets() == false)
		{                    
			// Vetoing the close keeps the notebook open so the user can enter the missing name.
			// The message has already been shown or logged.
			throw new UilWebPropertyNotebookCloseVetoException();			
		}

        if (traceOn)
        {
            trace.exit(256L, className, 
                "doOk"); //$NON-NLS-1$
        }
    }

    /**
     * Request that each sheet contribute it's data to the update.
     * Returns true if successful.
     */
    private boolean getDataFromSheets()
    {
        boolean traceOn = trace.isLogging();

        if (traceOn)
        {
            trace.entry(128L, className, 
                "getDataFromSheets"); //$NON-NLS-1$
        }

        // Get the data from the General sheet.
	        
		// If no name was entered
		if (((IPropertySheetInfo)sheetGeneral).getSheetInfo().field1 == null)
		{
		    // Service exists.
		    if (msgSrv != null)
		    {
		    	// Tell the user the schema information is missing.
		        msgSrv.showMessage(myContext, "SCHEMAINFOMISSING", 
		                SecNavigatorConstants.TMSMESSAGEFILE, 
		                true);
		    }            
		    else
		    {
		        // The key is resolved against the message file set on this logger in the static
		        // initializer.
		        logger.message(4L, className, 
		            "getDataFromSheets", "MSGSRVMISSING"); //$NON-NLS-1$
		    }

		    // The exit trace is written on this early return too, keeping entry and exit paired.
		    if (traceOn)
		    {
		        trace.text(1024L, className, 
		            "getDataFromSheets", "Returning false"); //$NON-NLS-1$
		        trace.exit(256L, className,
		            "getDataFromSheets"); //$NON-NLS-1$
		    }

		    return false;
		}

		// Success.
        if (traceOn)
        {
        	trace.exit(256L, className,
                       "getDataFromSheets"); //$NON-NLS-1$
        }       

        return true;
    }

 
    /**
     * Get the default selected tab name.  Return <val>null</val> if there is
     * no preference.
     * 
     * @return The default selected tab name, or <val>null</val>.
     */
    public String getDefaultSelectedTabName()
    {
        boolean traceOn = trace.isLogging();
        if (traceOn)
        {
            trace.entry(128L, className, "getDefaultSelectedTabName");  //$NON-NLS-1$
        }

        if (traceOn)
        {
            trace.exit(256L, className, "getDefaultSelectedTabName");  //$NON-NLS-1$
        }
        
        return null;
    }
    
    /**
     * Sets the Help Data Provider.
     * @param helpDataProvider The Help Data Provider.
     */
    public void setHelpDataProvider(IUilHelpDataProvider helpDataProvider)
    {
        boolean traceOn = trace.isLogging();

        if (traceOn)
        {
            trace.entry(128L, className, "setHelpDataProvider");  //$NON-NLS-1$
        }

        // Only stored here and handed back by getHelpDataProvider.
        this.helpDataProvider = helpDataProvider;

        if (traceOn)
        {
            trace.exit(256L, className, "setHelpDataProvider");  //$NON-NLS-1$
        }
    }

    /**
     * Help for this component.
     * @return IUilHelpDataProvider The help data provider
     */
    public IUilHelpDataProvider getHelpDataProvider()
    {
        boolean traceOn = trace.isLogging();

        if (traceOn)
        {
            trace.entry(128L, className, "getHelpDataProvider");  //$NON-NLS-1$
            trace.exit(256L, className, "getHelpDataProvider");  //$NON-NLS-1$
        }

        return helpDataProvider;
    }

}
