package com.syrerio.twh.rpi.security;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.wc.external.IWcActionURLService;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilSaveFormDataCallback;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.component.UilWcStatusLabelledComponent;
import com.syrerio.pfdk.uil.web.component.UilWcTextField;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertySheet;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Properties;

/**
 * Property Sheet general tab page for creating a new Star Schema.
 *
 */
public class CreateSchemaGeneralPropertySheet
	implements IUilWebPropertySheet, IUilSaveFormDataCallback, 
		IUilWebComponentActionURLCallback, IPropertySheetInfo 
{

	// Revision number
	private static final String sClassRevision = "$Revision: @(#) 27 1.11 src/com/syrerio/twh/rpi/security/CreateSchemaGeneralPropertySheet.java, twh_rpi, twh_1.1_ode 02/02/14 13:14:20 $"; //$NON-NLS-1$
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

    /** The HTML head contribution. */
    protected UilHeadContribution headHTML = null;

    /** The HTML body contribution. */
    protected UilBodyContribution bodyHTML = null;

    // Labiel for Name component
    private UilWcStatusLabelledComponent nameTextFieldComponent = null;
    private UilWcTextField nameTextField = null;

    // Labiel for Description component
    private UilWcStatusLabelledComponent descTextFieldComponent = null;
    private UilWcTextField descTextField = null;
    
    // The users current workspace.
    protected IFmkContext myContext = null;
    
    // Message catalog
    private SecMessageCatalog msgCatalog = null; 

    // The service to use to get action URL
    private IWcActionURLService actionUrlService = null;

    // The form's action URL, made at the first render and kept for the later ones.
    private IUilActionURL formActionURL = null;
    
    // The action URL context
    private IFmkContext myActionContext = null;    

    // The web component user
    private IUilWebComponentUser webComponentUser = null;

    // Stores property sheet state
    private boolean displayingProperties = false;
    
    // Stores the text entered in the Name field
    private String filledOutNameText = null;

    // Stores the text entered in the Description field
    private String filledOutDescText = null;
    

    /** The classname. */
    private static String className =
        "CreateSchemaGeneralPropertySheet"; //$NON-NLS-1$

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
     * Property sheet main constructor.
     * 
     * @param myActionContext The action context
     * @param webComponentUser The web component user.
     * @param columns The columns for the schema, or null when creating.
     */
    public CreateSchemaGeneralPropertySheet(IFmkContext myActionContext,
            IUilWebComponentUser webComponentUser, StarSchemaColumns columns)
    {        
        // The flag is read once so the entry and exit traces stay paired even if tracing is
        // switched on or off during the call.
        boolean traceOn = trace.isLogging();

        if (traceOn)
        {
            trace.entry(128L, className, 
                "CreateSchemaGeneralPropertySheet"); //$NON-NLS-1$
        }
        
        // Store the action context and create the message catalog.
        this.myActionContext = myActionContext;
        // The catalog is bound to the action context and supplies the tab name, the caption and
        // the field labels.
        msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, myActionContext);
              
        if (msgCatalog == null)
        {
            throw new IllegalStateException();
        }

        myContext = myActionContext;
        
        // The web component user is mandatory because buildBodyContent needs it to build the
        // form's action URL.
        if (webComponentUser != null)
        {
            // Store the web component user.
            this.webComponentUser = webComponentUser;
            
            // We are NOT displaying properties.                    
            displayingProperties = false;
        
            // Are we doing create or properties?
            if (columns != null) // not null, doing properties
            {
                // We are displaying properties.
                displayingProperties = true;
                
                // Get the name and description text
                filledOutNameText = columns.getName();
                filledOutDescText = columns.getDescription();
            }                       
        }
        else
        {
            // A web component user must be supplied.
            throw new IllegalStateException();
        }
        
        if (traceOn)
        {
            trace.exit(256L, className,
                       "CreateSchemaGeneralPropertySheet"); //$NON-NLS-1$
        }
    }

    /*----------------------------------------------------------*/
    /*                                                          */
    /*          Implement the IUilWebPropertySheet interface        */
    /*                                                          */
    /*----------------------------------------------------------*/

    /**
     * Gets the HTML body contribution for the property sheet's HTML.
     * 
     * @return The UilBodyContribution object.
     */
    public UilBodyContribution getBodyContribution(IUilServletContext context)
    {
        boolean traceOn = trace.isLogging();
        if (traceOn)
        {
            trace.entry(128L, className, "getBodyContribution"); //$NON-NLS-1$
        }

        String bodyHTMLStr = this.buildBodyContent(context);
        
        // The same contribution object is kept and its content refreshed, so a caller holding the
        // earlier instance sees the new HTML.
        if (bodyHTML == null)
        {
            bodyHTML = new UilBodyContribution(bodyHTMLStr);
        }
        else
        {
            bodyHTML.setBodyContent(bodyHTMLStr);
        }

        if (traceOn)
        {
            trace.exit(256L, className, "getBodyContribution"); //$NON-NLS-1$                        
        }

        return bodyHTML;
    }

    /**
     * Gets the HTML header contribution for the property sheet's HTML.
     * 
     * @return The UilHeadContribution object.
     */
    public UilHeadContribution getHeadContribution(IUilServletContext context)
    {
        boolean traceOn = trace.isLogging();
        if (traceOn)
        {
            trace.entry(128L, className, "getHeadContribution"); //$NON-NLS-1$
        }

        String headHTMLStr = this.buildHeadContent(context);
        
        // Same reuse as the body contribution: created once, then updated in place.
        if (null == headHTML)
        {
            headHTML = new UilHeadContribution(headHTMLStr);
        }
        else
        {
            headHTML.setHeadContent(headHTMLStr);
        }
        
        if (traceOn)
        {
            trace.exit(256L, className, "getHeadContribution"); //$NON-NLS-1$
        }

        return headHTML;
    }

    /**
     * Gets the help key for the property sheet.
     * 
     * @return The help key.
     */
    public Object getHelpKey()
    {
        boolean traceOn = trace.isLogging();
        if (traceOn)
        {
            trace.entry(128L, className, "getHelpKey"); //$NON-NLS-1$
        }
        
        Object retObj = null;
        
        // The help key follows the mode fixed in the constructor, create or properties.
        if (!displayingProperties)
        {
            retObj = "pageHelpKeyCreateSSGen"; //$NON-NLS-1$
        }
        else
        {
            retObj = "pageHelpKeyPropsSSGen"; //$NON-NLS-1$
        }
                       
        if (traceOn)
        {
            // The cast holds because retObj is always one of the two string literals above.
            String retStr = "VALUE OF RETOBJ IN GetHelpKey in schema create is: " //$NON-NLS-1$
                            + (String)retObj;

            trace.text(1024L, className,
                "getHelpKey", retStr); //$NON-NLS-1$

            trace.exit(256L, className,
                "getHelpKey"); //$NON-NLS-1$
        }
                
         return retObj;
    }

    /**
     * Gets the property sheet tab's name.
     * 
     * @return The tab name.
     */
    public String getTabName()
    {
        boolean traceOn = trace.isLogging();
        if (traceOn)
        {
            trace.entry(128L, className, "getTabName"); //$NON-NLS-1$
        }
        
       String retStr = msgCatalog.getMessage(myContext, "SECNAVIGATOR_PROPERTYSHEETGENERAL_TABNAME", "General");

       if (traceOn)
       {
           trace.exit(256L, className,
                      "getTabName");  //$NON-NLS-1$
       }
		
       return retStr;
    }

    /**
     * Process user submit.
     * 
     * @param context The servlet context.
     */
    public void handleUserFormSubmit(IUilServletContext context)
    {
        boolean traceOn = trace.isLogging();

        if (traceOn)
        {
            trace.entry(128L, className, 
                "handleUserFormSubmit"); //$NON-NLS-1$
        }

        // Name of the component at time of submission.
        String nameCName = null;
        String descCName = null;
        
        // Process the form fields.
        nameCName = "NAMETEXTFIELDID1";
        descCName = "DESCTEXTFIELDID1";

        // Both values are replaced on every submit, so text preloaded from the columns in
        // properties mode is overwritten by whatever the form posted, even empty text.
        filledOutNameText = context.getParameter(nameCName);
        filledOutDescText = context.getParameter(descCName);
    
		if (traceOn)
		{       
			String text1 = "Name text field contains: " + filledOutNameText; //$NON-NLS-1$
            trace.text(1024L, className,
            "handleUserFormSubmit", text1); //$NON-NLS-1$
            
            String text2 = "Description text field contains: " + filledOutDescText; //$NON-NLS-1$
            trace.text(1024L, className,
            "handleUserFormSubmit", text2); //$NON-NLS-1$
		}
        
        if (traceOn)
        {
            trace.exit(256L, 
                className, "handleUserFormSubmit"); //$NON-NLS-1$
        }
         
    }

    /**
     * Process user submit.
     * 
     * @param context The servlet context.
     */
    public void handle(IUilServletContext context)
    {
        boolean traceOn = trace.isLogging();

        if (traceOn)
        {
            trace.entry(128L, className, 
                "handleUserFormSubmit"); //$NON-NLS-1$
        }

        // Name of the component at time of submission.
        String nameCName = null;
        String descCName = null;
        
        // Process the form fields.
        nameCName = "NAMETEXTFIELDID1";
        descCName = "DESCTEXTFIELDID1";

        // Same field handling as handleUserFormSubmit; the two parameter names must stay in step
        // with buildBodyContent.
        filledOutNameText = context.getParameter(nameCName);
        filledOutDescText = context.getParameter(descCName);
    
        if (traceOn)
        {       
            String text1 = "Name text field contains: " + filledOutNameText; //$NON-NLS-1$
            trace.text(1024L, className,
            "handleUserFormSubmit", text1); //$NON-NLS-1$
            
            String text2 = "Description text field contains: " + filledOutDescText; //$NON-NLS-1$
            trace.text(1024L, className,
            "handleUserFormSubmit", text2); //$NON-NLS-1$
        }
        
        if (traceOn)
        {
            trace.exit(256L, 
                className, "handleUserFormSubmit"); //$NON-NLS-1$
        }
    }

    /*----------------------------------------------------------*/
    /*                                                          */
    /*                     Helper methods                       */
    /*                                                          */
    /*----------------------------------------------------------*/

    /**
     * Build the HTML head contribution.
     * 
     * @return The string content of the HTML head section.
     */
    protected String buildHeadContent(IUilServletContext context)
    {
        boolean traceOn = trace.isLogging();
        if (traceOn)
        {
            trace.entry(128L, 
                className, "buildHeadContent"); //$NON-NLS-1$
        }
        
        // The initial capacity is only a sizing hint; the buffer grows as needed.
        StringBuffer content = new StringBuffer(512);
        
        // Add Name text field HTML content.
        if (WcWebUtils.getHeadContent(nameTextFieldComponent, context) != null)
        {
            content.append(WcWebUtils.getHeadContent(nameTextFieldComponent, context));        	
        }
        
        // Add Description text field HTML content.
        if (WcWebUtils.getHeadContent(descTextFieldComponent, context) != null)
        {
            content.append(WcWebUtils.getHeadContent(descTextFieldComponent, context));        	
        }        

        if (traceOn)
        {
            trace.exit(256L, 
                className, "buildHeadContent");    //$NON-NLS-1$
        }
          
        return content.toString();
    }

    /**
     * Create the controls. Does nothing besides tracing.
     */
    protected void createControls()
    {
        boolean traceOn = trace.isLogging();

        if (traceOn)
        {
            trace.entry(128L, className, "createControls"); //$NON-NLS-1$
        }
       
        if (traceOn)
        {
            trace.exit(256L, className, "createControls"); //$NON-NLS-1$
        }
    }

    /**
     * Load the labels. Does nothing besides tracing.
     */
    protected void loadLabels()
    {
        boolean traceOn = trace.isLogging();

        if (traceOn)
        {
            trace.entry(128L, className, "loadLabels"); //$NON-NLS-1$
        }
       
        if (traceOn)
        {
            trace.exit(256L, className, "loadLabels"); //$NON-NLS-1$
        }
    }    

    /**
     * Builds the HTML body's content.
     * 
     * @return The string content of the HTML body section.
     */
    protected String buildBodyContent(IUilServletContext context)
    {
        boolean traceOn = trace.isLogging();

        if (traceOn)
        {
            trace.entry(128L, className, "buildBodyContent"); //$NON-NLS-1$
        }

        StringBuffer content = new StringBuffer(800);

        // The form posts back to this sheet, which is the action URL callback, with no extra
        // properties. The URL comes from the web component user, which the constructor requires.
        if (formActionURL == null)
        {
            formActionURL = createActionURL(this, null);
        }
        content.append("<FORM method=\"post\" name=\"userForm\"" + //$NON-NLS-1$
            " action=\"" + formActionURL.toString(context) + "\">"); //$NON-NLS-1$
        
        content.append("<input type=hidden name=\"hiddenname\" value=\"hiddenvalue\"></input>\n"); //$NON-NLS-1$
        
        // Caption table
        content.append("<table align=\"center\">"); //$NON-NLS-1$
        content.append("<tr><td> "); //$NON-NLS-1$        
        String cap = msgCatalog.getMessage(myContext, "FUGUI_CAPTION_CREATEUSERGROUP", " ");
        content.append("<b>" + cap + "</b>"); //$NON-NLS-1$        
        content.append("</table>"); //$NON-NLS-1$        
                
        content.append("<table align=\"center\">"); //$NON-NLS-1$        
        
        // Name text field
        content.append("<tr>"); //$NON-NLS-1$        
        content.append("<td>"); //$NON-NLS-1$        
        // A fresh field and component are built on every body render. buildHeadContent therefore
        // only sees the components from the latest buildBodyContent call, and null ones before the
        // first.
        nameTextField = new UilWcTextField(""); //$NON-NLS-1$        
        // The text survives renders only through filledOutNameText. The constructor fills it in
        // properties mode and each submit overwrites it; null leaves the box empty.
        if (filledOutNameText != null)
        {
            nameTextField.setText(filledOutNameText);
        }
        // This name is the request parameter that handleUserFormSubmit and handle read back;
        // change all three places together or the entered name is lost on submit.
        nameTextField.setAttribute("name", "NAMETEXTFIELDID1");
        nameTextField.setAttribute("size", "10");
        // The 50 character limit is a browser-side attribute only; handleUserFormSubmit stores
        // whatever text is posted.
        nameTextField.setAttribute("MAXLENGTH", "50");
        
        nameTextFieldComponent = new UilWcStatusLabelledComponent(nameTextField);
        
        // The componment is required.
        nameTextFieldComponent.setRequired(true);
        String lbl = msgCatalog.getMessage(myContext, "USERGROUP_CREATE_NAMETEXTFIELD_LABEL", "Name");                
        nameTextFieldComponent.setLabelText(lbl);
        content.append(WcWebUtils.getBodyContent(nameTextFieldComponent, context) + "\r\n"); //$NON-NLS-1$
            
        // Description text field
        content.append("<tr>"); //$NON-NLS-1$        
        content.append("<td>"); //$NON-NLS-1$        
        descTextField = new UilWcTextField(""); //$NON-NLS-1$        
        if (filledOutDescText != null)
        {
            descTextField.setText(filledOutDescText);
        }
        // Must match the DESCTEXTFIELDID1 parameter read in handleUserFormSubmit and handle, or
        // the description is lost on submit.
        descTextField.setAttribute("name", "DESCTEXTFIELDID1");
        descTextField.setAttribute("size", "50");
        // Browser-side limit of 254 characters for the description; the posted text is not checked
        // again here.
        descTextField.setAttribute("MAXLENGTH", "254");        
        descTextFieldComponent = new UilWcStatusLabelledComponent(descTextField);
        
        lbl = msgCatalog.getMessage(myContext, "USERGROUP_CREATE_DESCTEXTFIELD_LABEL", "Description");  
                      
        descTextFieldComponent.setLabelText(lbl);        
        
        // The componment is NOT required.
        descTextFieldComponent.setRequired(false);        
        content.append(WcWebUtils.getBodyContent(descTextFieldComponent, context) + "\r\n"); //$NON-NLS-1$

        // Close off the fields table
        content.append("</table>"); //$NON-NLS-1$
        
        content.append("</FORM>");    //$NON-NLS-1$
             	
        if (traceOn)
        {
            trace.exit(256L, className, "buildBodyContent"); //$NON-NLS-1$
        }

        return content.toString();
    }

    /**
     * Called to save the form data. Nothing is stored here.
     */
    public void saveFormData(IUilServletContext context)
    {
        boolean traceOn = trace.isLogging();

        if (traceOn)
        {
            trace.entry(128L, className, "saveFormData"); //$NON-NLS-1$
        }
                        
        // Nothing needs saving here: the values are already held from the last submit and are read
        // through getSheetInfo.
        if (traceOn)
        {
            trace.exit(256L, className, "saveFormData"); //$NON-NLS-1$
        }
    }

    /**
     * Create an action URL using the given action context.
     * 
     * @param callback The action URL callback.
     * @param properties The properties for the action URL.
     * @return The action URL.
     */
    private IUilActionURL createActionURL (
        IUilWebComponentActionURLCallback callback, Properties properties)
    {
        boolean traceOn = trace.isLogging();

        if (traceOn)
        {
            trace.entry(128L, className, "createActionURL"); //$NON-NLS-1$
        }

        IUilActionURL actionURL = null;

        // Use the web component user to create the action URL.     
        if (webComponentUser != null)	
        {
            // This is null only without a web component user, and the constructor never allows
            // that.
            actionURL = webComponentUser.createActionURL(callback, properties);	
        }
        
        if (traceOn)
        {
            trace.exit(256L, className, "createActionURL"); //$NON-NLS-1$
        }

        return actionURL;
    }	
    
    /**
     * Gets the general properties from a page
     * 
     * @return SheetInfo structure which contains property values
     * at the time when user hit Apply or OK
     */
	public SheetInfo getSheetInfo()
	{
        boolean traceOn = trace.isLogging();

        if (traceOn)
        {
            trace.entry(128L, className, "getSheetInfo"); //$NON-NLS-1$
        }
            
		// A new SheetInfo is built on each call and reflects the most recent submit.
		SheetInfo sheetInfo = new SheetInfo();	
		        
		// Set the name value
        if ((filledOutNameText != null) && (filledOutNameText.length() < 1))
		{
		   filledOutNameText = null;
		}
        
        // field1 carries the name and field2 the description; the notebook vetoes OK when field1
        // is null.
        sheetInfo.field1 = filledOutNameText;

	    // Set the description value
	    if ((filledOutDescText != null) && (filledOutDescText.length() < 1))
	    {
	       filledOutDescText = null;
	    }

	    sheetInfo.field2 = filledOutDescText;
        
        if (traceOn)
        {
            trace.exit(256L, className, "getSheetInfo"); //$NON-NLS-1$
        }
		        
		return sheetInfo;
	}
	
}
