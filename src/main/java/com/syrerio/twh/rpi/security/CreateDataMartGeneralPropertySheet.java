package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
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
import com.syrerio.pfdk.uil.web.component.UilWcComponent;
import com.syrerio.pfdk.uil.web.component.UilWcLabelledComponent;
import com.syrerio.pfdk.uil.web.component.UilWcStatusLabelledComponent;
import com.syrerio.pfdk.uil.web.component.UilWcTextField;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertySheet;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Properties;

/**
 * General panel of the Create Datamart property sheet.
 */
public class CreateDataMartGeneralPropertySheet implements
 IUilWebPropertySheet,
 IUilSaveFormDataCallback, 
 IUilWebComponentActionURLCallback,
 IPropertySheetInfo
{
  private static final String sClassRevision =
	  "$Revision: @(#) 23 1.14 src/com/syrerio/twh/rpi/security/CreateDataMartGeneralPropertySheet.java, twh_rpi, twh_1.1_ode 02/02/14 13:14:13 $";
	  
  private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of IBM\n" +
	  "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
	  "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n"+
	  "\nUS Government Users Restricted Rights - Use, duplication or\n" +
	  "disclosure restricted by GSA ADP Schedule Contract with\n" +
	  "IBM Corp.\n\n";  
	  
	// Cached head and body contributions.
	protected UilHeadContribution headHTML = null;
	protected UilBodyContribution bodyHTML = null;
 
	private UilWcStatusLabelledComponent nameTextFieldComponent = null;  
	private UilWcTextField nameTextField = null; 

	private UilWcStatusLabelledComponent descTextFieldComponent = null;  
	private UilWcTextField descTextField = null;

	private UilWcStatusLabelledComponent dbUserTextFieldComponent = null;  
	private UilWcTextField dbUserTextField = null; 

	private UilWcStatusLabelledComponent dbPasswordTextFieldComponent = null;  
	private UilWcTextField dbPasswordTextField = null; 
  
	private UilWcStatusLabelledComponent dbConnectTextFieldComponent = null;  
	private UilWcTextField dbConnectTextField = null; 

	private UilWcStatusLabelledComponent dbAliasTextFieldComponent = null;  
	private UilWcTextField dbAliasTextField = null;   
	
	private UilWcStatusLabelledComponent dbSchemaTextFieldComponent = null;  
	private UilWcTextField dbSchemaTextField = null; 
	
	private UilWcStatusLabelledComponent dbDriverTextFieldComponent = null;  
	private UilWcTextField dbDriverTextField = null;   

	private boolean displayingProperties = false;
	
	protected IFmkContext myContext = null;
	private SecMessageCatalog msgCatalog=null;
  
    // url service used to create url's
    private IWcActionURLService       actionUrlService  = null;
    // The form's action URL, made at the first render and kept for the later ones.
    private IUilActionURL             formActionURL     = null;
  
	// This is the Action context we are associated with.
	private IFmkContext myActionContext = null;
  
    // the interface for communicating with the controller that creates
    // the actionUrl entries and methods called when the form is submitted.
    private IUilWebComponentUser webComponentUser = null;
	
	// Fields that hold on to the text entered in the tab.
	private String filledOutNameText = null;
	private String filledOutDescText = null;

	private String filledOutDbUserText = null;
	private String filledOutDbPassText = null;
	// The password of the datamart whose properties are shown; never written into the page.
	private String storedDbPassText = null;
	private String filledOutDbConnectText = null;
	private String filledOutDbAliasText = null;
	private String filledOutDbSchemaText = null;
	private String filledOutDbDriverText = null;
	
	private static String className = "CreateDataMartGeneralPropertySheet";
    private static ILogger logger=null;
    private static ILogger trace=null;

    static {
        // This runs once at class load. All instances therefore share one message logger and one
        // trace logger.
        logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
		((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
        trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);		
    }
  
/**
 * This is the constructor for the general panel for creating a datamart.  If a resource
 * is given, the panel displays the properties of that existing datamart.
 *
 *@param myActionContext  this is the IFmkContext that is needed to create the messages.
 *@param webComponentUser the controller that creates the action URLs; must not be null.
 *@param resource the datamart whose properties are shown, or null when creating one.
 *
 */

	public CreateDataMartGeneralPropertySheet(   IFmkContext myActionContext,
												 IUilWebComponentUser webComponentUser,
												 IndividualDataMartResource resource )
	{
	  // Every method checks the trace gate once on entry and reuses the result. This keeps its
	  // entry and exit trace calls paired even if the gate changes partway through.
	  boolean toTrace = ((IGate)trace).isLogging();
	  if(toTrace) trace.entry(128L, className, "CreateDataMatGeneralPropertySheet");	
	
	  this.myActionContext = myActionContext;

	  // Get the message catalog from the resource bundle
	  msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE,myActionContext);
	  if (msgCatalog== null) {
	   throw new IllegalStateException();
	  }

	  myContext=myActionContext;
	  // Stash the webComponentUser away; if a resource is given, set the flag
	  // displayingProperties to true and get the information out of it.
	  if (webComponentUser!= null)
	  {
    	this.webComponentUser = webComponentUser;
    	displayingProperties = false;
    	
    	// A non-null resource puts the sheet in properties mode. displayingProperties is set only
    	// here, so the help key chosen by getHelpKey stays fixed for the life of this sheet.
    	if(resource!=null)
    	{
    	   displayingProperties = true;
    	   this.filledOutNameText = resource.getName();
    	   this.filledOutDescText = resource.getDescription();
    	   this.filledOutDbUserText = resource.getDbUserText();
    	   this.filledOutDbConnectText = resource.getDbConnectText();
    	   this.filledOutDbPassText = resource.getDbPassText();
    	   this.storedDbPassText = this.filledOutDbPassText;
    	   this.filledOutDbAliasText = resource.getDbAliasText();
    	   this.filledOutDbSchemaText = resource.getDbSchemaText();
    	   System.out.println("Filled out DbSchemaText is: " + this.filledOutDbSchemaText);
       	   this.filledOutDbDriverText = resource.getDbDriverText();
    	   System.out.println("Filled Out DbDriverText is: " + this.filledOutDbDriverText);
    	}
			
	  }
	  // if webComponentUser is null, then throw the exception - we can't run without it.
	  else
	  {
		// The exception is thrown after the message catalog has been built and the contexts
		// stored, so no half-built instance escapes to callers.
		throw new IllegalStateException();
	  }

	  if(toTrace) trace.exit(256L, className, "CreateDataMatGeneralPropertySheet");

	}
	
 
	/**
	 * Builds the body content and caches it in the body contribution.
	 * @return the body contribution for this panel
	 * 
	 **/
  
	public UilBodyContribution getBodyContribution(IUilServletContext context) 
	{      
		boolean toTrace = ((IGate)trace).isLogging();
		if(toTrace) trace.entry(128L, className,"getBodyContribution");	
	 
		// build the jsp body content
		String bodyContent = buildBodyContent(context);
		// The same contribution object is handed out on every call and only its content is
		// replaced. Callers holding an earlier reference therefore see the latest body.
		if (bodyHTML == null)
		{
		  bodyHTML = new UilBodyContribution(bodyContent);
		} 
		else
		{
		  bodyHTML.setBodyContent(bodyContent);
		}
	
		if(toTrace) trace.exit(256L, className,"getBodyContribution");
	
		return bodyHTML;  
	}

	public UilHeadContribution getHeadContribution(IUilServletContext context) 
	{
    	boolean toTrace = ((IGate)trace).isLogging();
    	if(toTrace) trace.entry(128L, className,"getHeadContribution");      
    
		// build the jsp head content and cache the object locally
		String headContent = buildHeadContent(context);
		// The head object is created once and then reused; its content is rebuilt on each call,
		// the same way as the body contribution.
		if (null == headHTML)
		{
		  headHTML = new UilHeadContribution(headContent);
		} 
		else
		{
		  headHTML.setHeadContent(headContent);
		}
	  
		if(toTrace) trace.exit(256L, className,"getHeadContribution");
		return headHTML;  
	}



	/**
 * Gets the object that provides context-sensitive help.
 *
 * @return context-sensitive help
 */

	public Object getHelpKey() 
	{
	   boolean toTrace = ((IGate)trace).isLogging();
	   if(toTrace) trace.entry(128L, className, "getHelpKey");

		//Local variables
		Object helpKey = null;

		// Both branches assign a non-empty string, so helpKey is never null when the trace code
		// below calls toString on it.
		if(displayingProperties == false) 
	  {
			helpKey = "pageHelpKeyCreateDMGen";
    } 
    else
    {
			helpKey = "pageHelpKeyPropsDMGen";
		}
		if(toTrace) 
		{
	      trace.exit(256L, className, "getHelpKey");

		  String toPrint = new StringBuffer("HERE IT IS: ").append(helpKey.toString()).toString();
		  trace.text(1024L, className, "getHelpKey",toPrint);
		}
		
		return helpKey;
	}

	/**
	 * Retrieves the text for the panel tab. 
	 */
	public String getTabName() {
	   boolean toTrace = ((IGate)trace).isLogging();
	   if(toTrace) trace.entry(128L, className, "getTabName");
		
		// Trigger the lookup in the catalog for the correct message and pass in the default text.
		String tabName = msgCatalog.getMessage(myContext, "SECNAVIGATOR_PROPERTYSHEETGENERAL_TABNAME",
                                             "General");
    	if(toTrace) trace.exit(256L, className, "getTabName");
		return tabName;
	}


	/**
	 * Is called when the form of this tab is submitted; keeps the text entered
	 * by the user.
	 */

	public void handleUserFormSubmit(IUilServletContext context) {
    boolean toTrace = ((IGate)trace).isLogging();
    if(toTrace) trace.entry(128L, className,"handleUserFormSubmit");

		/*
		 * At this point, we get the text entered in by the user so that it
		 * can be saved off to the environment.  Unlike the other UIL components,
		 * IUilWebComponent's do not persist between a user's requests -- so they 
		 * have to be kept track of for the controller.
		 */ 
    retrieveEnteredText(context);

    if(toTrace) trace.exit(256L, className,"handleUserFormSubmit");
	}

	/**
	 * Is called when THIS part of the parent UilWcComponent is used to make it to the 
	 * system.  It retrieves the text entered by the user.
	 * 
	 **/
	public void handle(IUilServletContext pcontext) 
	{
    boolean toTrace = ((IGate)trace).isLogging();
    if(toTrace) trace.entry(128L, className, "handle");
	
		// This path and handleUserFormSubmit both overwrite the filledOut* fields from the
		// request; alias and schema are kept when the request does not carry them. Whichever of
		// them runs last determines what getSheetInfo and the next render use.
		retrieveEnteredText(pcontext);

    if(toTrace) trace.exit(256L, className,"handle");  
	}

  /**
	  * We use the parameter list to retrieve the text entered by the user into the dialog.
    * This text is kept as part of the environment.
  */
	private void retrieveEnteredText(IUilServletContext pcontext)
	{
    boolean toTrace = ((IGate)trace).isLogging();
    if(toTrace) trace.entry(128L, className,"retrieveEnteredText");

		// and get the name and passsword text, etc. (and assign them to instance vbls), so they can be
		// persisted between this request and later requests.
		filledOutNameText  = pcontext.getParameter("NAMETEXTFIELDID1");
		filledOutDescText  = pcontext.getParameter("DESCTEXTFIELDID1");
		filledOutDbUserText = pcontext.getParameter("DBUSERTEXTFIELDID1");
		filledOutDbPassText = pcontext.getParameter("DBPASSTEXTFIELDID1");
		// The page does not carry the stored password, so a field left empty keeps it.
		if (storedDbPassText != null && "".equals(filledOutDbPassText))
			filledOutDbPassText = storedDbPassText;
		filledOutDbConnectText = pcontext.getParameter("DBCONNTEXTFIELDID1");
		filledOutDbAliasText = (pcontext.getParameter("DBALIASTEXTFIELDID1") != null) ? pcontext.getParameter("DBALIASTEXTFIELDID1") : filledOutDbAliasText;
		filledOutDbSchemaText = (pcontext.getParameter("DBSCHEMATEXTFIELDID1") != null) ? pcontext.getParameter("DBSCHEMATEXTFIELDID1") : filledOutDbSchemaText;
		filledOutDbDriverText = pcontext.getParameter("DBDRIVERTEXTFIELDID1");
  
    if(toTrace) trace.exit(256L, className,"retrieveEnteredText");        
	}

	/**
	 * Gets the head content. This is where style sheets and other characters that must appear 
	 * between the HEAD tags should be defined. This method uses the returned head content from the sub-components and places them in the correct order
	 * @return the head content
	 */

	protected String buildHeadContent(IUilServletContext context)
	{
    	boolean toTrace = ((IGate)trace).isLogging();
    	if(toTrace) trace.entry(128L, className, "buildHeadContent");

		// Only the name, description, user, password and connection components contribute head
		// content here.
		StringBuffer buf = new StringBuffer(512);
  
		/**********************************************
		 * Tell the subcomponents to append their contributions 
		 * to the head contributions.
		 **********************************************/
		if (WcWebUtils.getHeadContent(nameTextFieldComponent, context) != null )
		{
		  buf.append(WcWebUtils.getHeadContent(nameTextFieldComponent, context));
		}
    
		if (WcWebUtils.getHeadContent(descTextFieldComponent, context) != null )
		{
		  buf.append(WcWebUtils.getHeadContent(descTextFieldComponent, context));
		}
		
		if (WcWebUtils.getHeadContent(dbUserTextFieldComponent, context) != null )
		{
		  buf.append(WcWebUtils.getHeadContent(dbUserTextFieldComponent, context));
		}
		
		if (WcWebUtils.getHeadContent(dbPasswordTextFieldComponent, context) != null )
		{
		  buf.append(WcWebUtils.getHeadContent(dbPasswordTextFieldComponent, context));
		}
		
		if (WcWebUtils.getHeadContent(dbConnectTextFieldComponent, context) != null )
		{
		  buf.append(WcWebUtils.getHeadContent(dbConnectTextFieldComponent, context));
		}

		if(toTrace) trace.exit(256L, className, "buildHeadContent");

		return (buf.toString());
	}
  
	/**
	 * Does nothing; the controls are created in buildBodyContent.
	 */
	protected void createControls()
	{
    boolean toTrace = ((IGate)trace).isLogging();
    if(toTrace) trace.entry(128L, className,"createControls");

    if(toTrace) trace.exit(256L, className, "createControls");
	}


	/**
	 * Does nothing; the labels are loaded in buildBodyContent.
	 */
	protected void loadLabels()
	{
    boolean toTrace = ((IGate)trace).isLogging();
    if(toTrace) trace.entry(128L, className,"loadLabels");

    if(toTrace) trace.exit(256L, className,"loadLabels");
	}  
	
	
	/**
	 * Gets the body content. This is where the HTML tags must 
	 * be defined that will be placed between the BODY tags. 
	 * @return the body content
	 */
	 
	protected String buildBodyContent(IUilServletContext pcontext) 
	{
       boolean toTrace = ((IGate)trace).isLogging();
       if(toTrace) trace.entry(128L, className,"buildBodyContent");
 
	   StringBuffer buf = new StringBuffer( 800 );

           // createActionURL returns null only when webComponentUser is null. The constructor
           // rejects that case, so toString here has a URL to work on.
           if (formActionURL == null)
               formActionURL = this.createActionURL( this, null );
           buf.append("<FORM method=\"post\" "+
                      "name=\"userForm\" "+
                      "action=\""+formActionURL.toString(pcontext)+"\">");
                      
		   buf.append("<input type=hidden name=\"hiddenname\" value=\"hiddenvalue\"></input>\n");
		   
		   	buf.append("<table align=\"center\">");
		buf.append("<tr><td> ");
		String dmTitle = null;
			// The third argument is the caption shown when the catalog lacks the key.
			dmTitle = msgCatalog.getMessage(myContext, "FUGUI_CAPTION_CREATEDATAMART", "Create A Datamart");
		buf.append ("<b>" + dmTitle + "</b>");
		buf.append("</table>");
		   
		   buf.append("<table align=\"center\">");
		 		
        buf.append("<tr>");
		buf.append("<td>");
        // Every render creates new field and component objects. Entered values survive between
        // requests only through the filledOut* fields, which is why each field is refilled from
        // them below.
        nameTextField = new UilWcTextField ("");
        /*************************************************
         * Set the name attribute, to name this data block on the client.
         *************************************************/
        nameTextField.setAttribute("name", "NAMETEXTFIELDID1");
        nameTextField.setAttribute("size", "10");
		// MAXLENGTH limits input only in the browser. getSheetInfo checks for emptiness, not
		// length, so a request that bypasses the form can carry longer values.
		nameTextField.setAttribute("MAXLENGTH","50");
        nameTextFieldComponent = new UilWcStatusLabelledComponent(nameTextField);
        
	    String nametext1 = msgCatalog.getMessage(myContext, "DATAMART_CREATE_NAMETEXTFIELD_LABEL", 
                                             "Name");
				nameTextFieldComponent.setLabelText(nametext1);
				// The name, user, password and connection fields are marked required. The
				// description field is optional.
				nameTextFieldComponent.setRequired(true);
				if ( (filledOutNameText!=null)) { 
					nameTextField.setText(filledOutNameText);
				}
				buf.append(WcWebUtils.getBodyContent(nameTextFieldComponent, pcontext) + "\r\n");
        
			buf.append("<tr>");
			buf.append("<td>");

			descTextField = new UilWcTextField ("");
			/*************************************************
			 * Set the name attribute, to name this data block on the client.
			 *************************************************/
			descTextField.setAttribute("name", "DESCTEXTFIELDID1");
			descTextField.setAttribute("size", "50");
			descTextField.setAttribute("MAXLENGTH","254");
			descTextFieldComponent = new UilWcStatusLabelledComponent(descTextField);
        
			String dtext1 = msgCatalog.getMessage(myContext, "DATAMART_CREATE_DESCTEXTFIELD_LABEL", 
                                             "Description");
				descTextFieldComponent.setLabelText(dtext1);
				descTextFieldComponent.setRequired(false);
				if ( (filledOutDescText!=null)) { 
					descTextField.setText(filledOutDescText);
				}
				buf.append(WcWebUtils.getBodyContent(descTextFieldComponent, pcontext) + "\r\n");
	
			buf.append("<tr>");
			buf.append("<td>");

			dbUserTextField = new UilWcTextField ("");
			/*************************************************
			 * Set the name attribute, to name this data block on the client.
			 *************************************************/
			dbUserTextField.setAttribute("name", "DBUSERTEXTFIELDID1");
			dbUserTextField.setAttribute("size", "10");
			dbUserTextField.setAttribute("MAXLENGTH","10");
				
			dbUserTextFieldComponent = new UilWcStatusLabelledComponent(dbUserTextField);
        
			String dbusertext1 = msgCatalog.getMessage(myContext, "DATAMART_CREATE_DBUSERTEXTFIELD_LABEL", 
                                             "Database User ID");
			dbUserTextFieldComponent.setLabelText(dbusertext1);
			dbUserTextFieldComponent.setRequired(true);
			if ( (filledOutDbUserText != null)) { 
				dbUserTextField.setText(filledOutDbUserText);
			}
			
			buf.append(WcWebUtils.getBodyContent(dbUserTextFieldComponent, pcontext) + "\r\n");
			
			buf.append("<tr>");
			buf.append("<td>");

			dbPasswordTextField = new UilWcTextField ("");
			/*************************************************
			 * Set the name attribute, to name this data block on the client.
			 *************************************************/
			dbPasswordTextField.setAttribute("name", "DBPASSTEXTFIELDID1");
			dbPasswordTextField.setAttribute("size", "10");
			// The password type only masks the characters on screen. The stored password is
			// therefore never placed in the field's text; only a newly entered one is shown again.
			dbPasswordTextField.setAttribute("type", "password");
			dbPasswordTextField.setAttribute("MAXLENGTH","10");
			dbPasswordTextFieldComponent = new UilWcStatusLabelledComponent(dbPasswordTextField);        
			String dbpasstext1 = msgCatalog.getMessage(myContext, "DATAMART_CREATE_PASSTEXTFIELD_LABEL", 
                                             "Database Password");
			dbPasswordTextFieldComponent.setLabelText(dbpasstext1);
			dbPasswordTextFieldComponent.setRequired(true);
			
			if ( (filledOutDbPassText != null) && !filledOutDbPassText.equals(storedDbPassText)) { 
				dbPasswordTextField.setText(filledOutDbPassText);
			}
			
			buf.append(WcWebUtils.getBodyContent(dbPasswordTextFieldComponent, pcontext) + "\r\n");
			
			buf.append("<tr>");
			buf.append("<td>");
			dbConnectTextField = new UilWcTextField ("");
			/*************************************************
			 * Set the name attribute, to name this data block on the client.
			 *************************************************/
			dbConnectTextField.setAttribute("name", "DBCONNTEXTFIELDID1");
			dbConnectTextField.setAttribute("size", "25");
			dbConnectTextField.setAttribute("MAXLENGTH","50");
			dbConnectTextFieldComponent = new UilWcStatusLabelledComponent(dbConnectTextField);        
			String dbconntext1 = msgCatalog.getMessage(myContext, "DATAMART_CREATE_CONNTEXTFIELD_LABEL", 
                                             "Database Connection String");
			dbConnectTextFieldComponent.setLabelText(dbconntext1);
			dbConnectTextFieldComponent.setRequired(true);
			
			if ( (filledOutDbConnectText != null)) { 
				dbConnectTextField.setText(filledOutDbConnectText);
			}
			
			buf.append(WcWebUtils.getBodyContent(dbConnectTextFieldComponent, pcontext) + "\r\n");

			// The alias and schema fields are built but not added to the form.
			dbAliasTextField = new UilWcTextField ("");
			/*************************************************
			 * Set the name attribute, to name this data block on the client.
			 *************************************************/
			dbAliasTextField.setAttribute("name", "DBALIASTEXTFIELDID1");
			dbAliasTextField.setAttribute("size", "10");
			dbAliasTextField.setAttribute("MAXLENGTH","100");
			dbAliasTextFieldComponent = new UilWcStatusLabelledComponent(dbAliasTextField);        
			String dbaliastext1 = msgCatalog.getMessage(myContext, "DATAMART_CREATE_ALIASTEXTFIELD_LABEL", 
                                             "Database Alias");
			dbAliasTextFieldComponent.setLabelText(dbaliastext1);
			dbAliasTextFieldComponent.setRequired(true);
			
			if ( (filledOutDbAliasText != null)) { 
				dbAliasTextField.setText(filledOutDbAliasText);
			} 
			
			dbSchemaTextField = new UilWcTextField ("");
			/*************************************************
			 * Set the name attribute, to name this data block on the client.
			 *************************************************/
			dbSchemaTextField.setAttribute("name", "DBSCHEMATEXTFIELDID1");
			dbSchemaTextField.setAttribute("size", "10");
			dbSchemaTextField.setAttribute("MAXLENGTH","25");
			dbSchemaTextFieldComponent = new UilWcStatusLabelledComponent(dbSchemaTextField);        
			String dbschematext1 = msgCatalog.getMessage(myContext, "DATAMART_CREATE_SCHEMATEXTFIELD_LABEL", 
                                             "Database Schema");
			dbSchemaTextFieldComponent.setLabelText(dbschematext1);
			dbSchemaTextFieldComponent.setRequired(true);
			
			if ( (filledOutDbSchemaText != null)) { 
				dbSchemaTextField.setText(filledOutDbSchemaText);
			} 
			
			dbDriverTextField = new UilWcTextField ("");
			/*************************************************
			 * Set the name attribute, to name this data block on the client.
			 *************************************************/
			dbDriverTextField.setAttribute("name", "DBDRIVERTEXTFIELDID1");
			dbDriverTextField.setAttribute("size", "30");
			dbDriverTextField.setAttribute("MAXLENGTH","30");
			dbDriverTextFieldComponent = new UilWcStatusLabelledComponent(dbDriverTextField);        
			String dbdrivertext1 = msgCatalog.getMessage(myContext, "DATAMART_CREATE_DRIVERTEXTFIELD_LABEL", 
                                             "Database Driver");
			dbDriverTextFieldComponent.setLabelText(dbdrivertext1);

			// If getSheetInfo has turned an empty driver entry into null, the next render falls
			// back to the default driver text below instead of showing the empty field.
			if ( (filledOutDbDriverText != null)) { 
				dbDriverTextField.setText(filledOutDbDriverText);
			} 
			else
			{
                                // By default, set the text to DB2 format. Also allow the text to be alterable, so
                                // a user can create a datamart for another system.
				dbDriverTextField.setText("COM.ibm.db2.jdbc.app.DB2Driver");
			}
			
			buf.append(WcWebUtils.getBodyContent(dbDriverTextFieldComponent, pcontext) + "\r\n");
		
		buf.append("</table>");
     	buf.append("</FORM>");
		
       if(toTrace) trace.exit(256L, className,"buildBodyContent");
       
 
	   return buf.toString();
	}
 
  
   
	/**
	 * Does nothing; the entered text is kept when the form is submitted.
	 */
	public void saveFormData(IUilServletContext pcontext)
	{
      boolean toTrace = ((IGate)trace).isLogging();
      if(toTrace) trace.entry(128L, className,"saveFormData");
    
      if(toTrace) trace.exit(256L, className, "saveFormData");
  
	}

 
	private IUilActionURL createActionURL( IUilWebComponentActionURLCallback pComponent, Properties pProps )
	{
    boolean toTrace = ((IGate)trace).isLogging();
    if(toTrace) trace.entry(128L, className,"createActionURL");

		IUilActionURL url = null;
       
	   // This guard covers a null controller. The constructor already throws for that case, so
	   // here url is null only if the controller itself returns null.
	   if(webComponentUser!=null)
		  url = webComponentUser.createActionURL(pComponent, pProps);
       
    if(toTrace) trace.exit(256L, className,"createActionURL");

		   return url;
	}	

	/**
	 *
	 * This method creates and returns a new SheetInfo object
	 * built with the current field values; empty values become null.
	 */
	public SheetInfo getSheetInfo()
	{
    boolean toTrace = ((IGate)trace).isLogging();
    if(toTrace) trace.entry(128L, className,"getSheetInfo");

		// A fresh SheetInfo is built on every call. The object carries no link back to this sheet,
		// so later edits to the fields do not change it.
		SheetInfo si = new SheetInfo();
		//Validation:
		if (filledOutNameText!=null) {
			// Only a zero-length value counts as empty. For example, "" becomes null, but a single
			// space has length 1 and is passed on unchanged. The field itself is overwritten as
			// well as the SheetInfo slot, so later renders see null.
			if (filledOutNameText.length()<1)
			{
				filledOutNameText=null;//empty
			}
		}	
		// The description alone is copied without the empty-to-null step, so an empty description
		// reaches the SheetInfo as "" while every other empty field arrives as null.
		si.field1=filledOutNameText;
		si.field2=filledOutDescText;
		if (filledOutDbUserText!=null) {
			if (filledOutDbUserText.length()<1)
			{
				filledOutDbUserText=null;//empty
			}
		}
		si.field3=filledOutDbUserText;
		if (filledOutDbPassText!=null) {
			if (filledOutDbPassText.length()<1)
			{
				filledOutDbPassText=null;//empty
			}
		}		
		si.field4=filledOutDbPassText;
		if (filledOutDbConnectText!=null) {
			if (filledOutDbConnectText.length()<1)
			{
				filledOutDbConnectText=null;//empty
			}
		}		
		si.field5=filledOutDbConnectText;
		if (filledOutDbAliasText!=null) {
			if (filledOutDbAliasText.length()<1)
			{
				filledOutDbAliasText=null;//empty
			}
		}		
		si.field6=filledOutDbAliasText;
		
		if (filledOutDbSchemaText!=null) {
			if (filledOutDbSchemaText.length()<1)
			{
				filledOutDbSchemaText=null;//empty
			}
		}
	
		si.field7=filledOutDbSchemaText;
		
		if (filledOutDbDriverText!=null) {
			if (filledOutDbDriverText.length()<1)
			{
				filledOutDbDriverText=null;//empty
			}
		}		
		si.field8=filledOutDbDriverText;

    if(toTrace) trace.exit(256L, className,"getSheetInfo");

      return si; 
	}


 }
