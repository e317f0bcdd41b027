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
import com.syrerio.pfdk.uil.web.component.UilWcLabelledComponent;
import com.syrerio.pfdk.uil.web.component.UilWcStatusLabelledComponent;
import com.syrerio.pfdk.uil.web.component.UilWcTextField;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertySheet;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Properties;

/**
 * The CreateUserGroupGeneralPropertySheet is responsible for the display of
 * the name and description fields in the General tab.
 */

public class CreateUserGroupGeneralPropertySheet implements IUilWebPropertySheet, IUilSaveFormDataCallback, IUilWebComponentActionURLCallback, IPropertySheetInfo
{
	private static final String COPYRIGHT =
	  "\n\nLicensed Materials - Property of IBM\n" +
	  "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
	  "(C) Copyright IBM Corp. 2002.  " +
	  "All Rights Reserved.\n\n" +
	  "US Government Users Restricted Rights - Use, duplication or\n" +
	  "disclosure restricted by GSA ADP Schedule Contract with\n" +
	  "IBM Corp.\n\n";

	/**
     *
     * Revision string embedded in the class file
     *
     */
	private static final String sClassRevision =
	  "$Revision: @(#) 31 1.12 src/com/syrerio/twh/rpi/security/CreateUserGroupGeneralPropertySheet.java, twh_rpi, twh_1.1_ode 02/02/14 13:25:45 $";

    //-----------------------------------------------------------------------//
    //   Instance Variables                                                  //
    //-----------------------------------------------------------------------//		
	protected UilHeadContribution headHTML = null;

	protected UilBodyContribution bodyHTML = null;

	private UilWcStatusLabelledComponent nameTextFieldComponent = null;

	private UilWcTextField nameTextField = null;

	private UilWcStatusLabelledComponent descTextFieldComponent = null;

	private UilWcTextField descTextField = null;

	private SecMessageCatalog msgCatalog = null;

	private IWcActionURLService actionUrlService = null;

	// The form's action URL, made at the first render and kept for the later ones.
	private IUilActionURL formActionURL = null;

	private IFmkContext myContext = null;

	private IUilWebComponentUser webComponentUser = null;

	private String filledOutNameText = null;

	private String filledOutDescText = null;

	private boolean displayingProperties = false;

	private static String className = "CreateUserGroupGeneralPropertySheet";

    private static ILogger logger =
	      LogManagerFactory.getMessageLogger(
	        SecNavigatorConstants.MSGLOGGER_NAME);

	static {
		((ILoggerCfg)logger).setMessageFile(
		  SecNavigatorConstants.TMSMESSAGEFILE);
	}

	private static ILogger trace = LogManagerFactory.getTraceLogger(
	  SecNavigatorConstants.TRACELOGGER_NAME);

	/*
	* Creates the sheet; a non-null resource fills in the properties
	* of an existing user group.
	*/
    public CreateUserGroupGeneralPropertySheet(IFmkContext myContext,
      IUilWebComponentUser webComponentUser, UserGroupResource ugResource)
    {

        // The trace state is read once, so entry and exit are traced as a pair even if tracing is
        // switched on in between.
        boolean tracing = ((IGate)trace).isLogging();

		if (tracing) {
		    trace.entry(
              128L,
              className,
              "CreateUserGroupGeneralPropertySheet");
		}

		//initiate class members
		this.myContext = myContext;

		//retrieve the message catalog
		this.msgCatalog = new SecMessageCatalog(
		  SecNavigatorConstants.RESOURCEFILE,
		  this.myContext);
		if (msgCatalog == null){
			throw new IllegalStateException();
		}

		//initiate web component user
		if (webComponentUser != null) {

		    this.webComponentUser = webComponentUser;

	        //if resource info provided, the properties of an existing group are displayed
		    displayingProperties = false;
			// A non-null resource means an existing group is shown. It switches the help key and
			// preloads both fields, which buildBodyContent then shows.
			if (ugResource != null){
				displayingProperties = true;
				filledOutNameText = ugResource.getName();
				filledOutDescText = ugResource.getDescription();
			}

			if (tracing) {
			    trace.exit(
			    	256L,
			    	className,
			    	"CreateUserGroupGeneralPropertySheet");
			}

	    } else {
	    	// A null web component user is rejected here. Because of this, createActionURL always
	    	// has a user and buildBodyContent can call toString on its result.
	    	throw new IllegalStateException();
	    }
    }

    /**
     * Get the body content
     * 
     * @param theContext
     * @return UilBodyContribution
     */
    public UilBodyContribution getBodyContribution(IUilServletContext theContext) {

        boolean tracing = ((IGate)trace).isLogging();
        String METHOD = "getBodyContribution";

        if (tracing) {
             trace.entry(
               128L,
               className,
               METHOD);
        }

        //build the body content and then set it in the bodyHTML
        String bodyString = buildBodyContent(theContext);

        // The contribution object is created once and then only has its content replaced. The same
        // instance is returned on each call, with freshly built HTML.
        if (bodyHTML == null) {
            bodyHTML = new UilBodyContribution(bodyString);
        } else {
            bodyHTML.setBodyContent(bodyString);
        }

        if (tracing) {
            trace.exit(256L,
              className,
              METHOD);
        }

        return bodyHTML;
    }

    /**
     * Gets the head content
     * 
     * @param theContext
     * @return UilHeadContribution
     */
    public UilHeadContribution getHeadContribution(IUilServletContext theContext) {

        boolean tracing = ((IGate)trace).isLogging();
        String METHOD = "getHeadContribution";

        if (tracing) {
             trace.entry(
               128L,
               className,
               METHOD);
        }

        //build the head HTML and then set it in the headHTML
        String headString = buildHeadContent(theContext);

        // As with the body, one head contribution is reused and its content is rebuilt on each
        // call.
        if (null == headHTML) {
            headHTML = new UilHeadContribution(headString);
        } else {
            headHTML.setHeadContent(headString);
        }

        if (tracing) {
            trace.exit(
              256L,
              className,
              METHOD);
        }

        return headHTML;
    }

    /**
     * gets the help key
     * 
     * @return Object
     */
    public Object getHelpKey() {

        boolean tracing = ((IGate)trace).isLogging();
        String METHOD = "getHelpKey";
        Object rc = null;

        if (tracing) {
             trace.entry(
               128L,
               className,
               METHOD);
        }

        String result = null;
        
        // The help key follows the mode chosen in the constructor: create page or properties page.
        if (!displayingProperties){
        	result = "pageHelpKeyCreateUGGeneral";	
        } else {
        	result = "pageHelpKeyPropsUGGeneral";
        }
      
        if (tracing) {
            trace.exit(
              256L,
              className,
              METHOD);
        }

        rc = result;
        return rc;
    }

    /**
     * gets the tab label name
     * 
     * @return String
     */
    public String getTabName() {

        boolean tracing = ((IGate)trace).isLogging();
        String METHOD = "getTabName";
        String rc = null;

        if (tracing) {
             trace.entry(
               128L,
               className,
               METHOD);
        }

        // "General" is the fallback text if the catalog has no entry for the key.
        String result = msgCatalog.getMessage(myContext,
          "SECNAVIGATOR_PROPERTYSHEETGENERAL_TABNAME",
          "General");

        if (tracing) {
            trace.exit(
              256L,
              className,
              METHOD);
        }

        rc = result;
        return rc;
    }

    /**
     * stores the submitted name and description field values
     * 
     * @param theContext the IUilServletContext in question
     */
    public void handleUserFormSubmit(IUilServletContext theContext) {

        boolean tracing = ((IGate)trace).isLogging();
        String METHOD = "handleUserFormSubmit";

        if (tracing) {
             trace.entry(
               128L,
               className,
               METHOD);
        }

        // The parameter name must match the name attribute set on the text field in
        // buildBodyContent. Otherwise getParameter returns null and the entry is lost, and the
        // notebook then treats the name as missing.
        this.filledOutNameText = theContext.getParameter("NAMETEXTFIELDID1");
        if (tracing) {
            String logInfo = "Name text field contains: " +
              this.filledOutNameText;
            trace.text(1024L,
              className,
              METHOD,
              logInfo);
        }

//      store the description text field value
        this.filledOutDescText = theContext.getParameter("DESCTEXTFIELDID1");
        if (tracing) {
            String logInfo = "Description text field contains: " +
              this.filledOutDescText;
            trace.text(1024L,
              className,
              METHOD,
              logInfo);
        }

        if (tracing) {
            trace.exit(
              256L,
              className,
              METHOD);
        }
    }

    /**
     * stores the submitted name and description field values
     * 
     * @param theContext
     */
    public void handle(IUilServletContext theContext) {

        // This is the action URL callback. buildBodyContent registers this sheet through
        // createActionURL(this, null), so a form post comes here. It stores the same two
        // parameters as handleUserFormSubmit.
        boolean tracing = ((IGate)trace).isLogging();
        String METHOD = "handle";

        if (tracing) {
             trace.entry(
               128L,
               className,
               METHOD);
        }

    //	store the name text field value
        this.filledOutNameText = theContext.getParameter("NAMETEXTFIELDID1");
        if (tracing) {
            String logInfo = "Name text field contains: " +
              this.filledOutNameText;
            trace.text(1024L,
              className,
              METHOD,
              logInfo);
        }

    //	store the description text field value
        this.filledOutDescText = theContext.getParameter("DESCTEXTFIELDID1");
        if (tracing) {
            String logInfo = "Description text field contains: " +
              this.filledOutDescText;
            trace.text(1024L,
              className,
              METHOD,
              logInfo);

            trace.exit(
              256L,
              className,
              METHOD);
        }
    }

    /**
     * build the head content
     * 
     * @param theContext
     * @return String
     */
    protected String buildHeadContent(IUilServletContext theContext)
    {

        boolean tracing = ((IGate)trace).isLogging();
        String METHOD = "buildHeadContent";

        if (tracing) {
             trace.entry(
               128L,
               className,
               METHOD);
        }

        //create buffer which will contain user head string
        StringBuffer result = new StringBuffer(512);

        //get head content from nameTextField
        if (null
          != WcWebUtils.getHeadContent(this.nameTextFieldComponent, theContext)) {
            // The components are created in buildBodyContent. The head therefore comes from the
            // components of the last body build, so the body should be built before the head is
            // asked for.
            result.append(
              WcWebUtils.getHeadContent(this.nameTextFieldComponent, theContext));
        }

        //get head content from descTextField
        if (null
          != WcWebUtils.getHeadContent(this.descTextFieldComponent, theContext)) {
            result.append(
              WcWebUtils.getHeadContent(this.descTextFieldComponent, theContext));
        }

        if (tracing) {
            trace.exit(
              256L,
              className,
              METHOD);
        }

        return result.toString();

    }

    /**
     * create controls
     */
    protected void createControls()
    {

        boolean tracing = ((IGate)trace).isLogging();
        String METHOD = "createControls";

        if (tracing) {
             trace.entry(
               128L,
               className,
               METHOD);
        }

        if (tracing) {
            trace.exit(
              256L,
              className,
              METHOD);
        }
    }

    /**
     * load labels - does nothing
     */
    protected void loadLabels()
    {

        boolean tracing = ((IGate)trace).isLogging();
        String METHOD = "loadLabels";

        if (tracing) {
             trace.entry(
               128L,
               className,
               METHOD);
        }

        if (tracing) {
            trace.exit(
              256L,
              className,
              METHOD);
        }
    }

    /**
     * build the body content
     * 
     * @param theContext
     * @return String
     */
    protected String buildBodyContent(IUilServletContext theContext)        
    {

        boolean tracing = ((IGate)trace).isLogging();
        String METHOD = "buildBodyContent";

        if (tracing) {
             trace.entry(
               128L,
               className,
               METHOD);
        }

        //body content string
        StringBuffer bodyContent = new StringBuffer(800);

        // get the URL for this servlet so we can submit back to ourselves.
        if (null == formActionURL) {
            formActionURL = createActionURL(this, null);
        }
        bodyContent.append("<FORM method=\"post\" name=\"userForm\" action=\"" +
          formActionURL.toString(theContext) + "\">");

        //add the hidden component in order to get action
        String hiddenFieldString =
          "<input type=hidden name=\"hiddenname\" value=\"hiddenvalue\"></input>\n";

        // append the control we use to submit the action
        bodyContent.append(hiddenFieldString);

        // add "create user group" label
        bodyContent.append("<table align=\"center\">");
        bodyContent.append("<tr><td> ");

        // A single space is the fallback caption, so the bold cell is never empty of text.
        String theLabel = msgCatalog.getMessage(
          myContext,
          "FUGUI_CAPTION_CREATEUSERGROUP",
          " ");
        bodyContent.append("<b>" + theLabel + "</b>");

        bodyContent.append("</table>");

        // table that will contain the html content generated by
        // the name, component, status, and label elements

        bodyContent.append("<table align=\"center\">");

        //Name field
        bodyContent.append("<tr>");

        bodyContent.append("<td>");
        // The field is rebuilt on every body build. filledOutNameText carries the preloaded or
        // last submitted value across rebuilds so the field shows it again.
        this.nameTextField = new UilWcTextField("");

        if (this.filledOutNameText != null) {
            this.nameTextField.setText(this.filledOutNameText);
        }
        // This name attribute is the key read back as NAMETEXTFIELDID1 in handle and
        // handleUserFormSubmit.
        this.nameTextField.setAttribute(
          "name",
          "NAMETEXTFIELDID1");
        this.nameTextField.setAttribute(
          "size",
          "10");
        // The browser stops input at 50 characters for the name; size 10 only sets the visible
        // width.
        this.nameTextField.setAttribute(
          "MAXLENGTH",
          "50");

        //create a status labelled component with the status component and
        //fill in the required values
        this.nameTextFieldComponent =
          new UilWcStatusLabelledComponent(this.nameTextField);
        // The name is marked required and the description optional at 594. The notebook only
        // enforces the name, by rejecting a null field1.
        this.nameTextFieldComponent.setRequired(true);

        //set the status component label
        theLabel = msgCatalog.getMessage(
          myContext,
          "USERGROUP_CREATE_NAMETEXTFIELD_LABEL",
          "Name");
        this.nameTextFieldComponent.setLabelText(theLabel);

        bodyContent.append(
          WcWebUtils.getBodyContent(this.nameTextFieldComponent, theContext) +
          "\r\n");

        //Description field
        bodyContent.append("<tr>");

        // add the components to body content
        bodyContent.append("<td>");
        this.descTextField = new UilWcTextField("");

        if (this.filledOutDescText != null) {
            this.descTextField.setText(this.filledOutDescText);
        }

        // This name attribute is the key read back as DESCTEXTFIELDID1 in handle and
        // handleUserFormSubmit.
        this.descTextField.setAttribute(
          "name",
          "DESCTEXTFIELDID1");
        this.descTextField.setAttribute(
          "size",
          "50");
        // The description allows up to 254 characters, shown 50 wide.
        this.descTextField.setAttribute(
          "MAXLENGTH",
          "254");

        //create a status labelled component with the status component and
        //fill in the required values
        this.descTextFieldComponent =
          new UilWcStatusLabelledComponent(this.descTextField);

        //set the status component label
        theLabel = msgCatalog.getMessage(
          myContext,
          "USERGROUP_CREATE_DESCTEXTFIELD_LABEL",
          "Description");

        ((UilWcLabelledComponent)this.descTextFieldComponent).setLabelText(
          theLabel);
        this.descTextFieldComponent.setRequired(false);

        bodyContent.append(
          WcWebUtils.getBodyContent(this.descTextFieldComponent, theContext) +
          "\r\n");

        bodyContent.append("</table>"); //end the content table

        //end the form
        bodyContent.append("</FORM>");

        if (tracing) {
            trace.exit(256L,
              className,
              METHOD);
        }

        return bodyContent.toString();
    }

    /**
     * saveFormData - do nothing
     * 
     * @param theContext
     */
    public void saveFormData(IUilServletContext theContext)
    {

        // Form data reaches the notebook through getSheetInfo, not through this callback.
        boolean tracing = ((IGate)trace).isLogging();
        String METHOD = "saveFormData";

        if (tracing) {
             trace.entry(
               128L,
               className,
               METHOD);
        }

        if (tracing) {
            trace.exit(
              256L,
              className,
              METHOD);
        }
    }

    /**
     * creates an action URL through the web component user
     * 
     * @param aCallBack The requester
     * @param theParms Passed parameters, which will end up in request.params
     * @return IUilActionURL, or null if there is no web component user
     */
    private IUilActionURL createActionURL(IUilWebComponentActionURLCallback 
    aCallBack, Properties theParms)
    {

        boolean tracing = ((IGate)trace).isLogging();
        String METHOD = "createActionURL";

        if (tracing) {
             trace.entry(
               128L,
               className,
               METHOD);
        }

        IUilActionURL url = null;

        // The constructor guarantees a non-null user, so from this class the null result only
        // arises if the field is cleared.
        if (null != this.webComponentUser) {
            url = this.webComponentUser.createActionURL(aCallBack, theParms);
        }

        if (tracing) {
            trace.exit(
              256L,
              className,
              METHOD);
        }

        return url;
    }

//  uses the SheetInfo class in order to facilitate the transfer of info 
//  from the sheet to the notebook
    /** returns SheetInfo object to the Notebook
     * 
     * @return SheetInfo
     */
    public SheetInfo getSheetInfo(){

        boolean tracing = ((IGate)trace).isLogging();
        String METHOD = "getSheetInfo";

        if (tracing) {
             trace.entry(
               128L,
               className,
               METHOD);
        }

        // A new SheetInfo is built on each call. field1 holds the name and field2 holds the
        // description.
        SheetInfo si = new SheetInfo();
        // An empty name is turned into null, both in the field and in the SheetInfo. This lets the
        // notebook's single null check reject a blank name, and later calls also see null.
        if (this.filledOutNameText != null && this.filledOutNameText.length()<1){
        	this.filledOutNameText = null;	
        }
        si.field1 = this.filledOutNameText;
        
        // Same rule as the name: an empty description is passed on as null, not as an empty
        // string.
        if (this.filledOutDescText != null && this.filledOutDescText.length()<1){
        	this.filledOutDescText = null;
        }
        si.field2 = this.filledOutDescText;
        
        if (tracing) {
            trace.exit(
              256L,
              className,
              METHOD);
        }

        return si;
    }
}
