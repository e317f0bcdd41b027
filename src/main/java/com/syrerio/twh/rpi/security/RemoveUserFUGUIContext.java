/*
 * Web dialog that shows a selectable table of users with OK and Cancel buttons, and closes itself
 * when either button is submitted. The constructor resolves the message catalog and the action URL
 * service, then builds the table over an AddUserTableModel. On each render the framework asks for
 * head and body contributions. The body is HTML assembled by hand around the table's own markup,
 * with a form that posts to an action URL bound to this context. handle compares the submitted
 * value with the button labels stored during the last body build, so a render must come first for
 * localized labels to match.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.wc.external.IWcActionURLService;
import com.syrerio.pf.wc.external.IWcUIContextActionURLCallback;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pf.wc.external.WcUIContextAdapter;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.mcsftable.UilMCSFTable;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.dynamic.IUilDynamicUpdateEventSource;
import com.syrerio.pfdk.uil.web.sftable.UilWebSFTable;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Properties;

class RemoveUserFUGUIContext extends WcUIContextAdapter
										  implements IUilWebComponentUser,IUilWebComponentActionURLCallback {

	private static final String sClassRevision = 
			"$Revision: @(#) 81 1.12 src/com/syrerio/twh/rpi/security/RemoveUserFUGUIContext.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:17 $"; 		
	private static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of Example Corp.\n"+
			"Tivoli Enterprise Data Warehouse, v 1.1.0\n"+
			"(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\n"+
			"US Government Users Restricted Rights - Use, duplication or\n"+
			"disclosure restricted by GSA ADP Schedule Contract with\n"+
			"Example Corp.\n\n";

	/**
	 * Built once in createControls over addUserTableModel and reused for every render.
	 */
	private UilWebSFTable  displayedUserTable = null;
	private AddUserTableModel addUserTableModel = null;
	private IWcActionURLService actionUrlService = null;
	private UilHeadContribution myHeadContribution = null;
	private UilBodyContribution myBodyContribution = null;
	private IFmkContext myContext = null;
	private SecMessageCatalog msgCatalog = null;
	/**
	 * Holds the label last written into the form. handle compares the submitted value with it, so
	 * before the first render only the literal default matches.
	 */
	private String okButtonText = "OK";  //default assignment;gets overwritten
	private String cancelButtonText = "Cancel";  //default assignment;gets overwritten

    private static String             className        = "RemoveUserFUGUIContext";   
    private static ILogger            logger           = null;
    private static ILogger            trace            = null;  
    
    static {
    	// Same one-time logger setup as the other classes here, shared by all instances.
    	logger       = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
	    ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);         
    	trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME); 
	}


	RemoveUserFUGUIContext(String dialogTitleIn, IFmkContext myContextIn, IFmkFUGUIInitializer myGuiInitializerIn) {
		super(dialogTitleIn, myContextIn, myGuiInitializerIn);

		boolean logging = ((IGate) trace).isLogging();
		if(logging) {
			trace.entry(128L, className, "RemoveUserFUGUIContext");
		}

		this.myContext = myContextIn;

	    msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, this.myContext);
		// Construction stops with IllegalStateException if the action URL service is not found, so
		// the dialog is never built without it.
		if (msgCatalog == null) throw new IllegalStateException();
		actionUrlService = (IWcActionURLService) this.getActionContext().getService(IWcActionURLService.class);
		if (actionUrlService == null) throw new IllegalStateException();

		// Controls are created last because createControls reads msgCatalog for the table's locale
		// preferences.
		createControls(myContextIn);

		if(logging) {
			trace.exit(256L, className, "RemoveUserFUGUIContext");
		}

	}

	private void createControls(IFmkContext myContextIn){

		boolean logging = ((IGate) trace).isLogging();
		if(logging) {
			trace.entry(128L, className, "createControls");
		}

		   addUserTableModel = new AddUserTableModel(myContextIn);

		   IntlPreferences intlpref = msgCatalog.getIntlPrefs(myContextIn);
		   // The table receives this object as its IUilWebComponentUser, an interface this class
		   // implements through the URL and dynamic-update methods below.
		   displayedUserTable = new UilWebSFTable(addUserTableModel, this,intlpref);

		if(logging) {
			trace.exit(256L, className, "createControls");
		}

	}


	public UilHeadContribution getHeadContribution(IUilServletContext servletContext) {
		boolean logging = ((IGate) trace).isLogging();
		if(logging) {
			trace.entry(128L, className, "getHeadContribution");
		}

		// Head content is rebuilt from the table on every call. A single contribution object is
		// reused and updated, not replaced.
		final String headContent = buildHeadContent(servletContext);
		if (null == myHeadContribution)
			 myHeadContribution = new UilHeadContribution(headContent);
		else myHeadContribution.setHeadContent(headContent);

		if(logging) {
			trace.exit(256L, className, "getHeadContribution");
		}
		return myHeadContribution;
	}


	public IUilContainerContribution getContainerContribution(IUilServletContext servletContext) {
		boolean logging = ((IGate) trace).isLogging();
		if(logging) {
			trace.entry(128L, className, "getContainerContribution");
		}

		// The body is regenerated on every call, and doing so also refreshes the stored button
		// labels that handle relies on.
		final String bodyContent = buildBodyContent(servletContext);
		if (myBodyContribution == null )
			 myBodyContribution = new UilBodyContribution(bodyContent);
		else myBodyContribution.setBodyContent(bodyContent);

		if(logging) {
			trace.exit(256L, className, "getContainerContribution");
		}

		return myBodyContribution;
	}


	public void handle(IUilServletContext servletContext) {
		boolean logging = ((IGate) trace).isLogging();
		if(logging) {
			trace.entry(128L, className, "handle");
		}

		// Both buttons submit under the name submitForm, so the value, which is the localized
		// button label, tells which button was pressed.
		final String value = servletContext.getParameter("submitForm");
		if(logging) {
			trace.text(1024L, className, "handle", "AddUserFUGUI handle: Param value='"+value+"'");
		}


		int[] selectedRows = null;

		// A missing or blank value means no button was pressed, and nothing else happens.
		if (null != value && 0 < value.trim().length() ) {

		   final String buttonValue = value.trim();

		   if( true == buttonValue.equals(this.okButtonText) ) {

				// The activation service is only checked for presence. If it is absent, the method
				// returns without closing the dialog.
				IFmkActivationManagerService activationSvc = (IFmkActivationManagerService) this.getActionContext().getService(IFmkActivationManagerService.class);
				if(null == activationSvc){
					trace.text(1024L,    className, "handle","AddUserFUGUI handle: Cannot load activation manager service");
					return;
				}

				// The cast to UilMCSFTable gives access to getSelectedRows, whose result holds row
				// indices into the table model.
				selectedRows = ((UilMCSFTable)this.displayedUserTable).getSelectedRows();

				// With or without a selection, the OK path ends by closing the dialog. The
				// selected indices only feed the trace output.
				if ((selectedRows == null) || (selectedRows.length == 0)){
					this.closeGUI();
				}
				else{
					if(logging) {
						for(int i=0;i<selectedRows.length ;i++)
						{
							String dbgstring = "This row was selected: "+selectedRows[i];
							trace.text(1024L, className, "handle", dbgstring);
						}
					}

					this.closeGUI();

				}

		   }

		   // Matched against the Cancel label from the last render. Cancel closes the dialog
		   // without reading the selection.
		   if( true == buttonValue.equals(this.cancelButtonText) ) {
			   this.closeGUI();
		   }

		   if(logging) {
			   trace.exit(256L, className, "handle");
		   }
		   return;
		}
	}


   /**
    * Looks up the work area manager at call time and asks it to close this context, which ends the
    * dialog handed over by present. If the manager cannot be found, the dialog stays open.
    */
   private void closeGUI(){

		boolean logging = ((IGate) trace).isLogging();
		if(logging) {
			trace.entry(128L, className, "closeGUI");
		}

	   IWcWorkAreaManager workAreaManager = (IWcWorkAreaManager) this.getActionContext().getService(IWcWorkAreaManager.class);
	   if(null != workAreaManager) workAreaManager.close(this);

		if(logging) {
			trace.exit(256L, className, "closeGUI");
		}


	}



   /**
    * Returns null when the action URL service is unavailable.
    */
   public IUilActionURL createActionURL(IUilWebComponentActionURLCallback myCallback, Properties inputProperties) {
		boolean logging = ((IGate) trace).isLogging();
		if(logging) {
			trace.entry(128L, className, "createActionURL");
		}

		if (actionUrlService != null) {
			// The component callback is adapted to the UI-context form that the URL service
			// expects, and the URL is bound to this context and its action context.
			IWcUIContextActionURLCallback uicontextActionURLCallback = WcWebUtils.getUIContextActionURLCallback(myCallback);
			return actionUrlService.createUIContextActionURL(this.getActionContext(), this, uicontextActionURLCallback, inputProperties);
		}

		if(logging) {
			trace.exit(256L, className, "createActionURL");
		}
		return null;
   }


   public void destroyActionURL(IUilActionURL myStaleActionURL) {
		boolean logging = ((IGate) trace).isLogging();
		if(logging) {
			trace.entry(128L, className, "destroyActionURL");
		}

		// The service reference is kept, so later createActionURL calls still return a URL.

		if(logging) {
			trace.exit(256L, className, "destroyActionURL");
		}
   }

   public void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource source) {
		boolean logging = ((IGate) trace).isLogging();
		if(logging) {
			trace.entry(128L, className, "registerDynamicUpdateEventSource");
		}

		// no op as we will generate the complete container
		// content and replace the old one during the refresh.

		if(logging) {
			trace.exit(256L, className, "registerDynamicUpdateEventSource");
		}
   }

   public void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource source) {
		boolean logging = ((IGate) trace).isLogging();
		if(logging) {
			trace.entry(128L, className, "deregisterDynamicUpdateEventSource");
		}

		// no op as we will generate the complete container
		// content and replace the old one during the refresh.

		if(logging) {
			trace.exit(256L, className, "deregisterDynamicUpdateEventSource");
		}
   }


   /**
    * Builds the body in this order: a centred caption table, the table widget's own body markup,
    * then a form with the two buttons posting to a fresh action URL. It then patches the widget's
    * generated markup by string search.
    */
   protected String buildBodyContent(IUilServletContext servletContext) {
	   boolean logging = ((IGate) trace).isLogging();
	   if(logging) {
		   trace.entry(128L, className, "buildBodyContent");
	   }

	    StringBuffer msg = new StringBuffer(800);


	    // Requested with no input properties. The URL becomes the form's action attribute.
	    final IUilActionURL actionURL = createActionURL(this, null);
	    msg.append("<table align=\"center\">");
	    msg.append("<tr><td> ");
		String title = msgCatalog.getMessage(myContext,"FUGUI_CAPTION_REMOVEUSERS","Remove Users") ;
		msg.append("<b>"+title+"</b>");
	    msg.append("</table>");

	    msg.append(WcWebUtils.getBodyContent(this.displayedUserTable, servletContext));

	    msg.append("<FORM name=\"CRForm\" method=\"post\" action=\""+actionURL.toString(servletContext)+"\" >\n");
	    msg.append("<table align=\"center\">");
	    msg.append("<tr><td>");
	    msg.append("\n  ");
	    String buttonName = "submitForm";
	    // Labels are re-read from the catalog on every render and stored in the fields, so handle
	    // can recognise the submitted value.
	    this.okButtonText = msgCatalog.getMessage(myContext,"OK_BUTTON_LABEL","OK");
	    String okButtonLiteral =  this.okButtonText ;
	    msg.append("<input type=\"submit\" value=\""+okButtonLiteral+"\" name=\""+buttonName+"\">");
	    msg.append("\n ");


	    this.cancelButtonText = msgCatalog.getMessage(myContext,"CANCEL_BUTTON_LABEL","Cancel");
	    String cancelButtonLiteral =  this.cancelButtonText ;
	    msg.append("<input type=\"submit\" value=\""+cancelButtonLiteral+"\" name=\""+buttonName+"\">");

	    msg.append("</table>");

	    msg.append("\n ");
	    msg.append("</FORM>\n");

        int firstMatch = 0;
        int secondMatch = 0;
        int thirdMatch = 0;

	    String tmpstr = null;
	    tmpstr = msg.toString();

		// The hand-written tables carry no width attribute, so all three width="100%" hits come
		// from the table widget's markup. Each search starts one character past the previous hit.
		firstMatch = tmpstr.indexOf("width=\"100%\"");
		tmpstr = msg.toString();
		secondMatch = tmpstr.indexOf("width=\"100%\"",firstMatch+1);
		tmpstr = msg.toString();
		thirdMatch = tmpstr.indexOf("width=\"100%\"",secondMatch+1);
		//to set to percentage-based width specify: width=\"25%\"
        msg.replace(thirdMatch,thirdMatch+12,"width=\"25%\" ");

        // center the first left-aligned element, padding so the longer value fits
        int aln = 0;
        tmpstr = null;
        tmpstr = msg.toString();
        // The hand-written tables use align="center", so this search finds the first left
        // alignment in the table widget's markup.
        aln = tmpstr.indexOf("align=\"left\"");
        tmpstr = null;
        // Example: align="left" is 12 characters, and four spaces are appended to make 16. The
        // first 14 are then overwritten with align="center", leaving two trailing spaces. The
        // second search finds the same position because the spaces were inserted after it.
        msg.insert(aln+12,"    ");
        tmpstr = msg.toString();
        aln = tmpstr.indexOf("align=\"left\"");
        msg.replace(aln,aln+14,"align=\"center\"");
        tmpstr = null;

	    if(logging) {
		    trace.exit(256L, className, "buildBodyContent");
		}

	    return msg.toString();
	}


	protected String buildHeadContent(IUilServletContext servletContext) {
		boolean logging = ((IGate) trace).isLogging();
		if(logging) {
			trace.entry(128L, className, "buildHeadContent");
		}

		StringBuffer msg = new StringBuffer(512);
		// Only the table widget contributes head markup. If it returns none, the result is an
		// empty string.
		final String headContent = WcWebUtils.getHeadContent(this.displayedUserTable, servletContext);
		if(null!= headContent) msg.append(headContent);

		if(logging) {
			trace.exit(256L, className, "buildHeadContent");
		}
		return msg.toString();
	}

}
