/*
 * Shows the star schemas of a data mart as a selectable web table with Add and Remove buttons, and
 * tracks which schemas the user added or removed. The constructor fills an AddSchemaTableModel
 * from the given schemas, or leaves it empty, and wraps it in a UilWebSFTable. The head and body
 * contributions then render that table plus two forms that post to one shared action URL. On a
 * post, handle reads the clicked button's label: Add runs an activation-manager action and merges
 * the schemas it returns into the table, while Remove takes the selected rows out. getSheetInfo
 * hands the current rows to the caller, and many of the remaining interface methods only trace
 * entry and exit or return a stored field.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.wc.external.IWcActionURLService;
import com.syrerio.pf.wc.external.IWcUIContext;
import com.syrerio.pf.wc.external.WcCloseVetoException;
import com.syrerio.pf.wc.external.WcHelpContribution;
import com.syrerio.pf.wc.external.WcTaskButtonContribution;
import com.syrerio.pf.wc.external.WcTitleContribution;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.mcsftable.UilMCSFTable;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilSaveFormDataCallback;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.component.UilWcLabelledComponent;
import com.syrerio.pfdk.uil.web.component.UilWcTextField;
import com.syrerio.pfdk.uil.web.dynamic.IUilDynamicUpdateEventSource;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertySheet;
import com.syrerio.pfdk.uil.web.sftable.UilWebSFTable;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.Cookie;

/**
 * CreateDataMartSchemasPropertySheet displays Star Schemas for a Data Mart.
 */

public class CreateDataMartSchemasPropertySheet
        implements IUilWebPropertySheet, IUilSaveFormDataCallback, IUilWebComponentActionURLCallback, IWcUIContext, IFmkFUImpl, IUilWebComponentUser, IPropertySheetInfo
{
  private static final String sClassRevision = "$Revision: @(#) 25 1.15 src/com/syrerio/twh/rpi/security/CreateDataMartSchemasPropertySheet.java, twh_rpi, twh_1.1_ode 02/02/14 13:14:16 $";

  private static final String COPYRIGHT = "\n" + "\n" +
      "Licensed Materials - Property of Example Corp\n" + 
      "Example Data Warehouse, v 1.1.0"  + "\n" +
      "(C) Copyright Example Corp. 2002.  " +
      "All Rights Reserved.\n" + "\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" + 
      "disclosure restricted by GSA ADP Schedule Contract with\n" +
      "Example Corp.\n" + "\n";
    
	/**
	 * These two contribution objects are created on the first render and refilled with new content
	 * on each later one, so the same object is returned every time.
	 */
	protected UilHeadContribution headHTML = null;
	protected UilBodyContribution bodyHTML = null;
	UilWcLabelledComponent nameLabel = null;
	  
	 
  /**
   * Source of every localized string here; the Add and Remove labels it yields are written into
   * the buttons and also compared against posted values, so both lookups must use the same keys
   * and defaults.
   */
  private SecMessageCatalog msgCatalog = null;
  private IWcActionURLService actionUrlService = null;
  // The URL both forms post to, made at the first render and kept for the later ones.
  private IUilActionURL referenceActionURL = null;
  private IFmkContext myContext = null;
  private IFmkFUGUIInitializer guiInitializer = null;
  private String screenTitle = null;  // see getText()
  private UilWcTextField nameTextField = null;
  private UilWebSFTable displayedSchemaTable = null;
  /**
   * Rows shown in displayedSchemaTable; handle and getSheetInfo read and change it directly, and
   * the page reflects changes after fireTableDataChanged.
   */
  private AddSchemaTableModel addSchemaTableModel = null;

  /**
   * Null until the first successful Add; after that it holds every row the table shows, start
   * schemas included, minus rows taken out by later Removes. It is sent to the Add action as
   * ALREADYASSIGNEDSTARSCHEMALIST.
   */
  private Vector addedSchemaVector = null; 
  /**
   * Created by the first Remove and grows with each one; handle drops from each of the two lists
   * the entries the other list just gained, one match per entry.
   */
  private Vector removedStarSchemasVector = null;
  private IUilWebComponentUser webComponentUser = null;
  private Cookie [] cookies = null;
  private UilHTTPHeaderContribution httpHeader = null;
  private IUilContainerContribution containerContribution = null;
  private UilHeadContribution headContribution = null;
  /**
   * Sent to the Add action as INDATAMART; when the constructor gets null it stays null and that
   * transient is not sent.
   */
  private String selectedDataMart = null;
  /**
   * True when the sheet was built with existing schemas, false when a data mart is being created;
   * it picks the help key.
   */
  private boolean displayingProperties = false;
  
  /**
   * Looked up from myContext in createControls; it runs the Add action.
   */
  IFmkActivationManagerService PSActivationMgr = null;
  /**
   * Rebuilt at each Add as the action's input.
   */
  FmkTransientMap transientMap = null;

  private static String className = "CreateDataMartSchemasPropertySheet";
  /**
   * Shared by all instances and set up once in the static block: the message logger, with its
   * message file set, records caught exceptions, and the trace logger gets entry, exit and text
   * records only while its gate reports logging.
   */
  private static ILogger logger = null;
  private static ILogger trace = null;
  static {
      // create logger and set properties
      logger = LogManagerFactory.getMessageLogger(
              SecNavigatorConstants.MSGLOGGER_NAME);
      ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
      trace = LogManagerFactory.getTraceLogger(
              SecNavigatorConstants.TRACELOGGER_NAME);
  }
  
 
  /**
   * ctor
   * 
   * @param myContext
   * @param webComponentUser
   * @param startSchemas
   * @param selectedDataMart
   */
  
	public CreateDataMartSchemasPropertySheet(IFmkContext myContext, IUilWebComponentUser webComponentUser, Vector startSchemas, String selectedDataMart)
	{
		// Each method reads the trace gate once and reuses the answer for all its trace calls.
		boolean traceIsOn = ((IGate) trace).isLogging();
		if (traceIsOn) trace.entry(128L, className, "CreateDataMartSchemasPropertySheet");
	  
		this.myContext = myContext;
		msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, myContext);
		if (msgCatalog == null) throw new IllegalStateException();
	  // A null web component user is rejected because createActionURL needs it to build the URL
	  // both forms post to.
	  if (webComponentUser != null)
	  {
	  this.webComponentUser = webComponentUser;
	  }
	  else throw new IllegalStateException();
	  
	  // Runs after myContext and msgCatalog are set, since createControls reads both; it also
	  // fetches the activation manager and throws IllegalStateException if that service is absent.
	  createControls(startSchemas, myContext);
	  
	  if (selectedDataMart != null)
	  {
	    this.selectedDataMart = selectedDataMart;
	  }
	  if (traceIsOn) trace.exit(256L, className, "CreateDataMartSchemasPropertySheet");
	}
	
	public UilBodyContribution getBodyContribution(IUilServletContext context)
	{
		boolean traceIsOn = ((IGate) trace).isLogging();
		if (traceIsOn) trace.entry(128L, className, "getBodyContribution");
		
		// Fresh HTML is built on each call, so table changes made by handle show on the next
		// render.
		String content = buildBodyContent(context);
		if ( bodyHTML == null)
			bodyHTML = new UilBodyContribution(content);
		else bodyHTML.setBodyContent(content);
		
		if (traceIsOn) trace.exit(256L, className, "getBodyContribution");
		return bodyHTML;
	}
	
	public UilHeadContribution getHeadContribution(IUilServletContext context)
	{
		boolean traceIsOn = ((IGate) trace).isLogging();
		if (traceIsOn) trace.entry(128L, className, "getHeadContribution");
		
		String content = buildHeadContent(context);
		if ( null == headHTML)
			headHTML = new UilHeadContribution(content);
		else 
			headHTML.setHeadContent(content);
			
		if (traceIsOn) trace.exit(256L, className, "getHeadContribution");
		return headHTML;
	}
  
  /**
   * Retrieve the help key for this page, depending on whether
   * properties are displayed or a data mart is being created
   * @return Object
   */
  public Object getHelpKey()
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "getHelpKey");
	  
    Object retString = null;
    // Properties mode comes from createControls receiving a non-null start list.
    if(!displayingProperties)
    {
      retString = "pageHelpKeyCreateDMSSchemas";
    }
    else
    {
      retString = "pageHelpKeyPropsDMSSchemas";
    }

    if (traceIsOn) trace.exit(256L, className, "getHelpKey");
    
    return retString;
  }
  
  /**
   * get Tab Name
   * @return String
   */  
  public String getTabName()
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "getTabName");
	  
	    // Stores the title in screenTitle, which getText and getTitleContribution read.
	    screenTitle = msgCatalog.getMessage(myContext, "SECNAVIGATOR_PROPERTYSHEETSCHEMA_TABNAME", "Star Schemas");
	    if (traceIsOn) trace.exit(256L, className, "getTabName");
	    return screenTitle;
  }
  
  
  /**
   * method  from IUilWebPropertySheet
   * @param context
   */  
	public void handleUserFormSubmit(IUilServletContext context)
	{
	  boolean traceIsOn = ((IGate) trace).isLogging();
      if (traceIsOn) trace.entry(128L, className, "handleUserFormSubmit");
      if (traceIsOn) trace.exit(256L, className, "handleUserFormSubmit");
	}
	
  public void handle(IUilServletContext context)
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "getTabName");
	  
	  
    // Both submit buttons are named submitForm, so a browser sends only the clicked one, with that
    // button's label as the value.
    String param = context.getParameter("submitForm");
    if (traceIsOn){
      StringBuffer sb = new StringBuffer("CreateDataMartSchemasPropertySheetFUGUI handle: Param value= ");
      sb.append(param);
      trace.text(1024L, className, "getTabName", sb.toString());
    }
    
    if (null != param)
    {
	  // A blank or missing value ends the call with no change.
	  if (0 < param.trim().length())
	  {
	    param = param.trim();
        // Labels are fetched the same way buildBodyContent fetched them, so a localized label
        // still matches what the browser posted.
        String addButtonLabel = msgCatalog.getMessage(myContext, "ADD_BUTTON_LABEL", "Add");
        String removeButtonLabel = msgCatalog.getMessage(myContext, "REMOVE_BUTTON_LABEL", "Remove");
        
	    if (true == param.equals(addButtonLabel))
	    {
          try
          {
            //Invoke DataMartAddSchemaActionTwo
		    McrID mcrID  = new McrID("com.syrerio.twh.rpi.security.impl","1.1.0" ,"DataMartAddSchemaActionTwo");

          transientMap = new FmkTransientMap();
          // Property names for the three inputs; each transient is put only when its value is
          // non-null, so on a first Add with no data mart the map can be empty.
          McrPropertyName pName1 = new McrPropertyName("INDATAMART", "java.lang.String", true);
          McrPropertyName pName2 = new McrPropertyName("ALREADYASSIGNEDSTARSCHEMALIST", "java.util.Vector", true);
          McrPropertyName pName3 = new McrPropertyName("ALREADYREMOVEDSTARSCHEMALIST", "java.util.Vector", true); 

          
          FmkTransient fmktransient = null;
          FmkTransientMap outputTransientMap = null;

          
        if (selectedDataMart != null){
              fmktransient = new FmkTransient(pName1, selectedDataMart);
              transientMap.put(fmktransient);
        }
        
        
           	if (addedSchemaVector != null){
              fmktransient = new FmkTransient(pName2, addedSchemaVector);
              transientMap.put(fmktransient);
            }
            
                  
           	if (removedStarSchemasVector != null){
              fmktransient = new FmkTransient(pName3, removedStarSchemasVector);
              transientMap.put(fmktransient);
            }
                                    
       
            //Perform the action and get the returned transients from the result
            outputTransientMap = this.PSActivationMgr.performAction(myContext, mcrID, false, null, transientMap).getOutputTransients();

            Object OutputVector = null;

            // get parameter addedSchemaVector
            fmktransient = outputTransientMap.get(new McrPropertyName("ADDEDSTARSCHEMALIST", "java.util.Vector", true));
            // The action's ADDEDSTARSCHEMALIST becomes the new addedSchemaVector; if the output
            // holds no such transient, the exception is caught below before any row is inserted.
            addedSchemaVector = (Vector)fmktransient.getValue();
            for(int i=0; i<addedSchemaVector.size();i++){
              StarSchemaColumns starSchemaForDisplay = (StarSchemaColumns) addedSchemaVector.elementAt(i);
              addSchemaTableModel.insertRow(starSchemaForDisplay);             
            }
            
            // update addedSchemaVector for display
              int count= addSchemaTableModel.getRowCount();
              // The list is then refilled from the whole model, so it ends as all shown rows, not
              // just the new ones. Example: with rows A and B shown and C returned,
              // addedSchemaVector ends as A, B and C in model order.
              addedSchemaVector.clear();
            for(int n=0; n<count; n++){
              StarSchemaColumns selRow = (StarSchemaColumns) addSchemaTableModel.getRow(n);
              addedSchemaVector.add(selRow);
            }
            
            // remove any added star schemas from the removedStarSchemasVector
            if (removedStarSchemasVector != null){
              for(int j=0; j<addedSchemaVector.size();j++){                    
                        
                StarSchemaColumns targetToCheckForRemoval =(StarSchemaColumns)addedSchemaVector.elementAt(j);
                // Matching relies on indexOf, and so on StarSchemaColumns.equals, and only the
                // first match is removed. Example: a removed list of C and D, checked against A, B
                // and C, becomes just D.
                int index = removedStarSchemasVector.indexOf(targetToCheckForRemoval);
                if (index > -1) {
                  removedStarSchemasVector.remove(index);
                }
              }
              // Reduce size of removedStarSchemasVector based on possible removals.
              removedStarSchemasVector.trimToSize();
            }             

            // fire changes so that display will reflect updates from above code.
            addSchemaTableModel.fireTableDataChanged();	
          } 
          catch(Exception e)
          {
            // Any failure in the Add path is only printed, so the page renders again with whatever
            // the table held at that point.
            e.printStackTrace();            
          }	
        }

	       // handle REMOVE         
	    if (true == param.equals(removeButtonLabel))
	    {
	        // Created here so that, after a Remove, a later Add can send this list as
	        // ALREADYREMOVEDSTARSCHEMALIST.
	        if (removedStarSchemasVector == null) {
	            removedStarSchemasVector = new Vector();
	        }

	        try
	         {
	          // get selected rows
	          int [] selectedRows = ((UilMCSFTable)displayedSchemaTable).getSelectedRows();

	          // All selected row objects are collected before any delete, so the indexes from
	          // getSelectedRows still point at the intended rows.
	          for(int i=0; i<selectedRows.length;i++)
	          {
	              int row = selectedRows[i];
	              StarSchemaColumns selRow = (StarSchemaColumns)addSchemaTableModel.getRow(row);
	              removedStarSchemasVector.add(selRow);
	          }

	          // make changes to the data table
	          for(int n=0; n<removedStarSchemasVector.size();n++)
	          {
	              // Deletes every entry in the removed list, including ones from earlier Removes,
	              // so deleteRow may be asked for rows already gone.
	              StarSchemaColumns removedStarSch =(StarSchemaColumns)removedStarSchemasVector.elementAt(n);
	            addSchemaTableModel.deleteRow(removedStarSch);
	          }

	          // remove any star schemas from addedSchemaVector that are in the removedStarSchemasVector
	          if (addedSchemaVector != null) {
	              for(int j=0; j<removedStarSchemasVector.size();j++)
	              {           
	                StarSchemaColumns removedStarSch =(StarSchemaColumns)removedStarSchemasVector.elementAt(j);
	                // Example: rows A, B and C with rows 0 and 2 selected give a removed list of A
	                // and C; the model keeps B, and an addedSchemaVector of A, B and C becomes
	                // just B.
	                int index = addedSchemaVector.indexOf(removedStarSch);
	                if (index > -1){
	                  addedSchemaVector.remove(index);
	                }
	              }
	              // Reduce size of addedSchemaVector based on possible removals.
	              addedSchemaVector.trimToSize();
	         }           
	    
	         // Updates table with above changes
	         addSchemaTableModel.fireTableDataChanged();
	        } 
	        catch(Exception e)
	        {
	            // Failures here go to the message logger as well as trace, and the table keeps
	            // whatever deletes already happened.
	            logger.exception(4L, className, "getTabName", e);
	            if (traceIsOn) trace.exception(1024L, className, "getTabName", e);
	        }
	    }
	    
	    if (traceIsOn) trace.exit(256L, className, "getTabName");
	  }
    }
  }
  
  protected String buildHeadContent(IUilServletContext context)
  {
      boolean traceIsOn = ((IGate) trace).isLogging();
      if (traceIsOn) trace.entry(128L, className, "buildHeadContent");
  
	  StringBuffer content = new StringBuffer(512);
      // Head markup comes from the table component itself; a null answer leaves the head empty.
      String temp = WcWebUtils.getHeadContent(displayedSchemaTable, context);
          
      if (temp != null) {   
          content.append(temp);            
	  }
	  if (traceIsOn) trace.exit(256L, className, "buildHeadContent");
      return content.toString();
  }
 

  protected void createControls(Vector startSchemas, IFmkContext context)
  {
      boolean traceIsOn = ((IGate) trace).isLogging();
      if (traceIsOn) trace.entry(128L, className, "createControls");
      // A new model on each call; startSchemas, when given, switches the sheet to properties mode
      // and fills the model in list order.
      addSchemaTableModel = new AddSchemaTableModel(context);
      if (startSchemas != null) {
          displayingProperties = true;
	  	  
          for(Iterator iter = startSchemas.iterator(); iter.hasNext();)
          {
	          StarSchemaColumns starSchemaForDisplay = (StarSchemaColumns) iter.next();
	          addSchemaTableModel.insertRow(starSchemaForDisplay);
          }
      } 
      else {
          displayingProperties = false;
      }

      IntlPreferences prefs =
          msgCatalog.getIntlPrefs(context);
      // The sheet passes itself as the table's web component user, so any URL the table needs is
      // made through createActionURL.
      displayedSchemaTable = new UilWebSFTable(addSchemaTableModel, this, prefs);
	  
      // Uses the field myContext, not the context parameter; a missing service aborts
      // construction.
      PSActivationMgr = (IFmkActivationManagerService)myContext.getService(IFmkActivationManagerService.class);
      if (PSActivationMgr == null)
      {
          throw new IllegalStateException();
      }
      if (traceIsOn) trace.exit(256L, className, "createControls");
  }
  
  /**
   * Only traces; labels are read from msgCatalog where they are used.
   */
  protected void loadLabels()
  {
      boolean traceIsOn = ((IGate) trace).isLogging();
      if (traceIsOn) trace.entry(128L, className, "loadLabels");
      
      if (traceIsOn) trace.exit(256L, className, "loadLabels");
  }
  
  
  protected String buildBodyContent(IUilServletContext context)
  {
      boolean traceIsOn = ((IGate) trace).isLogging();
      if (traceIsOn) trace.entry(128L, className, "buildBodyContent");
     
      StringBuffer content = new StringBuffer(800);


      Properties parms = null;
      // The URL is made once, with no parameters, and reused by both forms on every render.
      if (referenceActionURL == null)
          referenceActionURL = this.createActionURL(this, parms);
        
      String addButtonLabel = null;
      String removeButtonLabel = null;
  
      content.append("<FORM method=\"post\" name=\"userForm\" action=\""+ referenceActionURL.toString(context) + "\">");  
      content.append("<input type=hidden name=\"hiddenname\" value=\"hiddenvalue\"></input>\n"); 
      content.append("<table align=\"center\">");
      content.append("<tr><td> ");
      // The caption falls back to a single space when the catalog has no entry.
      String captionString = msgCatalog.getMessage(myContext, "FUGUI_CAPTION_STARSCHEMAS", " ");
      content.append("<b>"+captionString+"</b>");
      content.append("</table>");
      content.append("</FORM>");

      //create table
      content.append(WcWebUtils.getBodyContent(displayedSchemaTable, context));

      // create buttons
     if(referenceActionURL != null){ 
           // The second form carries the buttons and posts to the same URL, whose callback is this
           // sheet.
           content.append("<FORM name=\"CRForm\" method=\"post\" action=\"" + referenceActionURL.toString(context));
           content.append("\" >\n");

        
           content.append("<table align=\"center\">\n");
           
           // create Add button
           content.append("<tr><td>");
           content.append("\n  ");
           addButtonLabel = msgCatalog.getMessage(myContext, "ADD_BUTTON_LABEL", "Add");

           
           // The button value is the localized label, which handle compares against the posted
           // parameter.
           content.append("<input type=\"submit\" value=\""+addButtonLabel+"\" name=\""+ "submitForm"+"\">");
                    
           // create Remove button
           content.append("\n ");
           removeButtonLabel = msgCatalog.getMessage(myContext, "REMOVE_BUTTON_LABEL", "Remove");
           
           content.append("<input type=\"submit\" value=\""+removeButtonLabel+"\" name=\""+ "submitForm"+"\">");
           content.append("\n ");
           //END Create Button 
           
           
          
           content.append("</table>");          
           
          content.append("</FORM>");
          if (traceIsOn) trace.exit(256L, className, "buildBodyContent");
          return content.toString();
      }
      return new String();
   }

  /**
   * Only traces; nothing from the form is stored here, and the Add and Remove posts are processed
   * in handle.
   */
  public void saveFormData(IUilServletContext context)
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "saveFormData");
	  
	   if (traceIsOn) trace.exit(256L, className, "saveFormData");
  }
  
  /**
   * Delegates to the web component user given to the constructor, which rejects a null user, so
   * aURL stays null only if that delegate returns null.
   */
  public IUilActionURL createActionURL(IUilWebComponentActionURLCallback callback, Properties urlParameters)
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "createActionURL");
	  
	  IUilActionURL aURL = null;
      if (this.webComponentUser != null) 
      {
          aURL = this.webComponentUser.createActionURL(callback, urlParameters);
      }    
      if (traceIsOn) trace.exit(256L, className, "createActionURL");
	  return aURL;
  }
  
  /**
   * Only traces; the source is not kept.
   */
  public void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource source) 
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "registerDynamicUpdateEventSource");
	  
	  if (traceIsOn) trace.exit(256L, className, "registerDynamicUpdateEventSource");
	
  }
  
  public void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource source)
  {
      boolean traceIsOn = ((IGate) trace).isLogging();
      if (traceIsOn) trace.entry(128L, className, "deregisterDynamicUpdateEventSource");
      if (traceIsOn) trace.exit(256L, className, "deregisterDynamicUpdateEventSource");
  }

  
  public void destroyActionURL(IUilActionURL url)
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "destroyActionURL");
	  
	  if (traceIsOn) trace.exit(256L, className, "destroyActionURL");
	  
  }
  
  /**
   * Returns the context last set by the constructor or init.
   */
  public IFmkContext getActionContext()
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "getActionContext");
	  
	  if (traceIsOn) trace.exit(256L, className, "getActionContext");
	  
      return  this.myContext;
  }
 
  public IFmkFUGUIInitializer getGuiInitializer()
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "getGuiInitializer");
	  
	  if (traceIsOn) trace.exit(256L, className, "getGuiInitializer");
	  
      return this.guiInitializer;
  }
  
  public String getText()
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "getText");
	  
	  if (traceIsOn) trace.exit(256L, className, "getText");
	  
      return screenTitle;
  }

  
  /**
   * A fresh contribution is built per call from screenTitle, which wraps null if getTabName has
   * not run yet.
   */
  public WcTitleContribution getTitleContribution(IUilServletContext context)
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "getTitleContribution");
	  
	  WcTitleContribution titleContrib = new WcTitleContribution(screenTitle);
	  if (traceIsOn) trace.exit(256L, className, "getTitleContribution");
	  
      return titleContrib;
  }
  
  /**
   * get HelpContribution
   * @param context
   * @return WcHelpContribution
   */  
  public WcHelpContribution getHelpContribution(IUilServletContext context)
  {
      boolean traceIsOn = ((IGate) trace).isLogging();
      if (traceIsOn) trace.entry(128L, className, "getHelpcontribution");
      
      // A new default contribution each call; the page's help key comes from getHelpKey instead.
      WcHelpContribution helpContrib = new WcHelpContribution();
      if (traceIsOn) trace.exit(256L, className, "getHelpcontribution");
      
      return helpContrib;
  }
  
  public WcTaskButtonContribution getTaskButtonContribution(IUilServletContext context)
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "getTaskButtonContribution");
	  
	  // A new default contribution each call; the Add and Remove buttons are rendered in the body
	  // instead.
	  WcTaskButtonContribution taskButtonContrib = new WcTaskButtonContribution();
	  if (traceIsOn) trace.exit(256L, className, "getTaskButtonContribution");
	  
      return taskButtonContrib;
  }
  
  public String getFramesetContribution(IUilServletContext context)
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "getFramesetContribution");
	  
      // Nothing is appended, so this returns an empty string.
      StringBuffer frameSetContent = new StringBuffer(500);
      if (traceIsOn) trace.exit(256L, className, "getFramesetContribution");
      
      return frameSetContent.toString();
  }
  
  /**
   * Never throws WcCloseVetoException, so closing is not vetoed here.
   */
  public void notifyClosing() throws WcCloseVetoException
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "notifyClosing");
	  
	  if (traceIsOn) trace.exit(256L, className, "notifyClosing");
	  
  }
  
  /**
   * Only traces and returns true; the schema lists and the table model stay as they were.
   */
  public boolean notifyClosed()
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "notifyClosed");
	  
	  if (traceIsOn) trace.exit(256L, className, "notifyClosed");
	  
      return true;
  }
  
  public IUilContainerContribution getContainerContribution(IUilServletContext context)
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "getContainerContribution");
	  
	  if (traceIsOn) trace.exit(256L, className, "getContainerContribution");
	  
      return this.containerContribution;
  }
  
  
  public UilHTTPHeaderContribution getHTTPHeaderContribution(IUilServletContext context)
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "getHTTPHeaderContribution");
	  
	  if (traceIsOn) trace.exit(256L, className, "getHTTPHeaderContribution");
	  
      return this.httpHeader;
  }
  public Cookie [] getCookieContributions(IUilServletContext context)
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "getCookieContributions");
	  
	  if (traceIsOn) trace.exit(256L, className, "getCookieContributions");
	  
      return this.cookies;
  }
  public String getDoctypeContribution(IUilServletContext context)
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "getDoctypeContribution");
	  
      // An empty string rather than null.
      String retString = new String();
      if (traceIsOn) trace.exit(256L, className, "getDoctypeContribution");
    
      return retString;
  }


  /**
   * processFUCommand
   * @param command
   * @param context
   */                  
  public void processFUCommand(IFmkFUCommand command, IFmkContext context)
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "processFUCommand");
	  
	  if (traceIsOn) trace.exit(256L, className, "processFUCommand");
  }
  
  /**
   * Only traces; the table model and the schema lists are left as they are.
   */
  public void destroy()
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "destroy");
	  
	  if (traceIsOn) trace.exit(256L, className, "destroy");
  }

  
 /**
  * Init
  * @param myContext
  */
 public void init(IFmkContext myContext)
  {
	  boolean traceIsOn = ((IGate) trace).isLogging();
	  if (traceIsOn) trace.entry(128L, className, "init");
	  
      // Replaces only myContext; msgCatalog and PSActivationMgr keep what the constructor obtained
      // with the earlier context.
      this.myContext = myContext;
      if (traceIsOn) trace.exit(256L, className, "init");
  }
  
  /**
   * getSheetInfo
   * @return SheetInfo
   */  
  public SheetInfo getSheetInfo()
  {
      boolean traceIsOn = ((IGate) trace).isLogging();
      if (traceIsOn) trace.entry(128L, className, "getSheetInfo");
      
      SheetInfo sheetInfo = new SheetInfo();

      // Rows are copied into a new Vector in model order, so adding or deleting table rows later
      // does not change the list handed out.
      int tableRowCount = addSchemaTableModel.getRowCount();      
      Vector datav = new Vector();
      
      // Copy the current table rows
      for (int index =0; index < tableRowCount; index++)
      {
          StarSchemaColumns temp = (StarSchemaColumns)addSchemaTableModel.getRow(index);
          datav.addElement(temp);
      }
      
      // Only tableModelData1 is filled; the added and removed lists are not reported here.
      sheetInfo.tableModelData1 = datav;
      if (traceIsOn) trace.exit(256L, className, "getSheetInfo");
      
      return sheetInfo;
  }



}
