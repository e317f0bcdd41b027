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
import com.syrerio.pf.wc.external.WcHelpContribution;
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
import java.util.Vector;

/**
 * This program is a guided UI context for the add user groups guided UI.
 * It is responsible for displaying a panel to the user and handling the
 * form requests made when the user presses the "OK" or "Cancel"
 * button in the panel.
 */
class AddUserGroupFUGUIContext
       extends WcUIContextAdapter 
       implements IUilWebComponentUser, 
                  IUilWebComponentActionURLCallback 
{
	//================================================
	//   Component Level Data
	//================================================
	
	// Table and model data that we have been created with.
	private UilWebSFTable                  displayedUserGroupTable = null;
	private AddUserGroupTableModel         addUserGroupTableModel    = null;
	
	
	// The action URL service.
	private IWcActionURLService actionUrlService = null;
	// The form's action URL, made at the first render and kept for the later ones.
	private IUilActionURL actionURL = null;
				 
	// The head contribution that we return when asked.
	private UilHeadContribution     myHeadContribution     = null;
		
	// The body contribution that we return when asked
	private UilBodyContribution   myBodyContribution   = null;
	
	// The context of this guided UI.
	protected IFmkContext myContext = null;
		
	// Message & I18N Catalog
	private SecMessageCatalog  msgCatalog  = null;
	
	// Help contribution
	WcHelpContribution help = null;
	
	// Button Text
	private String okButtonText = "OK";
	private String cancelButtonText = "Cancel";
	
	//================================================
	//   Constructor(s)
	//================================================
	
	/**
	 *
	 * @param name      the unique name to assign this panel.
	 * @param context   the UIC context for this panel
	 * @param initializer the panel initializer for this panel
	 * @param aUserGroupTable the table model to use.
	 */
	public AddUserGroupFUGUIContext( String                  name, 
									IFmkContext              context, 
									IFmkFUGUIInitializer initializer, 
									AddUserGroupTableModel    aUserGroupTable)
	{
		// Order matters: the catalog and the table model must be set before createControls, which
		// reads both.
		super( name, context, initializer );
		
		// Tracing is read once per call, so entry and exit in one call follow the same decision.
		boolean tracing = ((IGate) trace).isLogging();
		if ( tracing )
		{
			trace.entry( 128L,
						 className, 
						 "AddUserGroupFUGUIContext" );
		}		
		
		this.msgCatalog = new SecMessageCatalog( SecNavigatorConstants.RESOURCEFILE,
												 context );
		if( msgCatalog == null )
		{
			// No table - problems getting the catalog;
			throw new IllegalStateException();
		}		
		
		// Obtain the Action Url Service.
		actionUrlService = (IWcActionURLService) getActionContext().getService( 
				IWcActionURLService.class );
		
		// A panel without the action URL service fails construction, since buildBodyContent needs
		// an action URL for its form.
		if( actionUrlService == null )
		{
			// No table - problems getting the action URL service;
			throw new IllegalStateException();
		}		
		
		// Stash the context
		this.myContext = context;
		
		// Get a reference to the table model.
		addUserGroupTableModel = aUserGroupTable;
				
		// Only call createControls the very first time.				
		createControls( context );
	
	
		if ( tracing )
		{
			trace.exit( 256L,
						className,
						"AddUserGroupFUGUIContext" );
		}
	}	
	
	//================================================
	//   PRIVATE Method(s)
	//================================================
	
	private void createControls( IFmkContext context )
	{
		boolean tracing = ((IGate) trace).isLogging();
		
		if ( tracing )
		{
			trace.entry( 128L,
						 className, 
						 "createControls" );
		}
		
		// Need intlprefs for the table's list renderers.
		IntlPreferences intlPrefs = msgCatalog.getIntlPrefs( context );
		
		// Built once per panel around the caller's model, so the rows handle keeps or removes are
		// seen by the caller through that same model object.
		displayedUserGroupTable = new UilWebSFTable( addUserGroupTableModel, this, intlPrefs );

		if ( tracing )
		{
			trace.exit( 256L,
						 className, 
						 "createControls" );
		}
	}
		
	//================================================
	//   PUBLIC Method(s)
	//================================================
	


	/**
	 * Get the current head contribution for this panel.
	 *
	 * @param servletContext 
	 *
	 * @return The head contribution data to go to the web client.
	 */	
	public UilHeadContribution getHeadContribution( 
			IUilServletContext servletContext )
	{
		boolean tracing = ((IGate) trace).isLogging();
		
		if ( tracing )
		{
			trace.entry( 128L,
						 className, 
						 "getHeadContribution" );
		}
		
		String headContent = buildHeadContent( servletContext );
				
		// One contribution object is kept per panel and its content replaced on each call, so a
		// holder of the earlier object sees the new content.
		if(null == myHeadContribution)
		{
			myHeadContribution = new UilHeadContribution( headContent );		
		}
		else
		{
			myHeadContribution.setHeadContent( headContent );
		}
				
		if ( tracing )
		{
			trace.exit( 256L,
						className, 
						"getHeadContribution" );
		}
		
		return myHeadContribution;
	}
	
	/**
	 * Get the current container contribution for this panel
	 * 
	 * @param servletContext
	 * 
	 * @return The container contribution data to go to the web client.
	 */
	public IUilContainerContribution getContainerContribution( 
			IUilServletContext servletContext )
	{
		boolean tracing = ((IGate) trace).isLogging();
		
		if ( tracing )
		{
			trace.entry( 128L,
						 className, 
						 "getContainerContribution" );
		}
		
		String bodyContent = buildBodyContent( servletContext );
		
		// Same reuse as the head contribution: one object, content rebuilt on every call.
		if( null == myBodyContribution )
		{
			myBodyContribution = new UilBodyContribution( bodyContent );
		}
		else
		{
			myBodyContribution.setBodyContent( bodyContent );
		}
		
		if ( tracing )
		{
			trace.exit( 256L,
						className, 
						"getContainerContribution" );
		}
		
		return myBodyContribution;
	}
	
	/**
	 * Handle a form request from the web client: keeps the selected rows
	 * when "OK" is pressed, clears the table model when "Cancel" is pressed,
	 * and closes the GUI.
	 *
	 * @param servletContext 
	 */	
	public void handle( IUilServletContext servletContext )
	{
		boolean tracing = ((IGate) trace).isLogging();
		
		if ( tracing )
		{
			trace.entry( 128L,
						 className, 
						 "handle" );
		}
			
		// Cycle on the model/view/controller from the client.
		try
		{						
			// Get the value of the submitted form
			String formparm = servletContext.getParameter("submitForm");
			if (tracing)
			{
				String outmsg = new StringBuffer()
						.append("AddUserGroupFUGUI handle: ")
						.append("Param value='")
						.append(formparm)
						.append("'")
						.toString();
				trace.text(1024L, className, "handle", outmsg);
			}
			
			// A null or blank parameter means no button value was posted; nothing changes, but the
			// panel still closes.
			if (null != formparm && 0 < formparm.trim().length())
			{
				String buttonValue = formparm.trim();
				
				// The posted value is the localized button label, so this match uses the text
				// stored by the last buildBodyContent call. Before the first render the defaults
				// "OK" and "Cancel" apply. A label that changed between render and submit matches
				// neither button and leaves the model untouched.
				if (true == buttonValue.equals(okButtonText))
				{
					IFmkActivationManagerService activationManager 
					    = (IFmkActivationManagerService) getActionContext()
					      .getService( 
					    		  IFmkActivationManagerService.class );
					// Without the activation manager the model is left as it was, but the finally
					// block still closes the panel.
					if (null == activationManager)
					{
						if (tracing)
						{
							String debugMsg = new StringBuffer()
									.append("AddUserGroupFUGUI handle: ")
									.append("Cannot load activation manager service")
									.toString();
							trace.text(1024L, className, "handle", debugMsg);
						}
						return;
					}
					
					// Get the rows that were selected in the table
					int[] selectedTableRows = ((UilMCSFTable) displayedUserGroupTable).getSelectedRows();
					
					// If they provided a table model with no rows, or 
					// if they selected no rows, then just
					// delete all the current rows, and thats it
					if (selectedTableRows == null || 
							selectedTableRows.length == 0)
					{
						// OK with nothing selected leaves the model empty, the same end state as
						// Cancel.
						addUserGroupTableModel.removeAllRows();
					}
					else
					{
						// Keep only the selected rows in the caller's table model
						Vector notDeletedRows = new Vector();
						// The selection is read from the table component's state, not from this
						// form's parameters.
						for (int i=0; i < selectedTableRows.length; i++)
						{
							int rowIndex = selectedTableRows[i];
							UserGroupColumns delRow = (UserGroupColumns)
									addUserGroupTableModel.getRow(rowIndex);
							notDeletedRows.add(delRow);
							if (tracing)
							{
								String output = new StringBuffer()
										.append("AddUserGroupFUGUI DEBUG 1: ")
										.append(delRow.getName())
										.toString();
								trace.text(1024L, className, "handle", output);
							}
						}
						
						// Clear only after every selected row has been read, because the indices
						// refer to the model as displayed; once it is cleared, getRow would return
						// placeholders. For example, rows A to E with selection {1,3} leave the
						// model holding B then D, in the order of the selection array.
						this.addUserGroupTableModel.removeAllRows();
						for (int i=0; i < notDeletedRows.size(); i++)
						{
							UserGroupColumns oldRow
							= (UserGroupColumns) notDeletedRows.elementAt(i);
							this.addUserGroupTableModel.insertRow(oldRow);
							if (tracing)
							{
								String output = new StringBuffer()
										.append("AddUserGroupFUGUI DEBUG 2:")
										.append(oldRow.getName())
										.toString();
								trace.text(1024L, className, "handle", output);
							}
						}
					}
				}//end-if - OK pressed
				
				// This is checked separately from OK, so a label shared by both buttons would run
				// the OK handling and then clear the model.
				if (true == buttonValue.equals(cancelButtonText)) 
				{
					// Since they pressed cancel, then tell the the caller's
					// table model about it so that it can set its state accordingly
					this.addUserGroupTableModel.removeAllRows();
				}//end-if  - Cancel Pressed	
			}
			else
			{
				// Nothing was submitted
				return;
			}
		}
		catch (Exception ex)
		{
			// Any exception here, including a failed cast, is only traced. The model keeps
			// whatever state it had reached, and the panel still closes.
			if (tracing)
			{
				trace.exception( 1024L,
								 className, 
								 "handle",
								 ex );
			}
		} 
		finally {
			// Close the GUI
			this.closeGUI();
		}
		
		// The finally block has already closed the panel on every path, including the early
		// returns for an empty submit or a missing activation manager. Those returns skip this
		// exit trace.
		if ( tracing )
		{
			trace.exit( 256L,
						className,
						"handle" );
		}
	}
	
	private void closeGUI() 
	{
		boolean tracing = ((IGate) trace).isLogging();
		if ( tracing)
		{
			trace.entry(128L, className, "closeGUI");
		}
		
		// Close the GUI
		IWcWorkAreaManager wrkAreaMgr 
			= (IWcWorkAreaManager) this.getActionContext().getService(
					IWcWorkAreaManager.class);
		
		if (wrkAreaMgr != null)
		{
			// With no work area manager the panel stays open and no error is raised.
			wrkAreaMgr.close( this );
		}
		
		if ( tracing)
		{
			trace.exit(256L, className, "closeGUI");
		}	  
	}
	
	/**
	 * Creates an URL to call back for an action event.
	 *
	 * @param callback the call back that will hear the action event.
	 *
	 * @param argList a list of name/value pairs to differentiate between instances of the call back that share
	 * the same implementation of the callback.
	 *
	 * @return An URL for use in the port level web server event stream, or null
	 * if there is no action URL service.
	 */
	public IUilActionURL createActionURL( IUilWebComponentActionURLCallback callback, 
			Properties argList )
	{
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
		{
			trace.entry( 128L, className, "createActionURL" );
		}
		if ( actionUrlService != null ) {
			
			IWcUIContextActionURLCallback wrapperCallback = WcWebUtils.getUIContextActionURLCallback( callback );
			
			if (tracing)
			{
				trace.exit( 256L, className, "createActionURL" );
			}			
			return actionUrlService.createUIContextActionURL( getActionContext(), this, wrapperCallback, argList );
			
		}
		if (tracing)
		{
			trace.exit( 256L, className, "createActionURL" );
		}
		return null;
	}
	
	/**
	 * Cleans up after an action URL; the action URL service is kept.
	 *
	 * @param actionURL the IUilActionURL to destroy.
	 */
	public void destroyActionURL( IUilActionURL actionURL )
	{
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
		{
			trace.entry( 128L, className, "destroyActionURL" );
		}
		// The service reference is kept, so later createActionURL calls still return a URL.
		if (tracing)
		{
			trace.exit( 256L, className, "destroyActionURL" );
		}
	}
	
	/**
	 * Registers a dynamic update event source. Does nothing in this panel.
	 *
	 * @param source the update source to register
	 */
	public void registerDynamicUpdateEventSource( IUilDynamicUpdateEventSource source )
	{
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
		{
			trace.entry( 128L, className, "registerDynamicUpdateEventSource" );
		}
		if (tracing)
		{
			trace.exit( 256L, className, "registerDynamicUpdateEventSource" );
		}
	}
	
	/**
	 * Deregisters a dynamic update event source. Does nothing in this panel.
	 * 
	 * @param source the source to deregister
	 */
	
	public void deregisterDynamicUpdateEventSource( IUilDynamicUpdateEventSource source )
	{
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
		{
			trace.entry( 128L, className, "deregisterDynamicUpdateEventSource" );
		}
		if (tracing)
		{
			trace.exit( 256L, className, "deregisterDynamicUpdateEventSource" );
		}
	}
		
	
	//
	//  Main page building methods 
	//
	protected String buildBodyContent( IUilServletContext servletContext )
	{
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
		{
			trace.entry( 128L, className, "buildBodyContent" );
		}
		
		String tempStr;
		
		StringBuffer bodyContent = new StringBuffer( 800 );
		
		// Generate an actionURL
		Properties argList = null; 		
		// The action URL is created at the first render with no extra arguments and kept: the
		// page still shown posts to it after a row click rebuilt this dialog behind it.
		if ( actionURL == null ) {
			actionURL = createActionURL( this, argList );
		}
		
		bodyContent.append( "<table align=\"center\">") ;
				
		// Body caption
		String fugCaption = "User Groups";
		bodyContent.append("<tr><td> ");
		tempStr = msgCatalog.getMessage( myContext, "FUGUI_CAPTION_USERGROUPS", fugCaption );
		tempStr =  new StringBuffer() 
				   .append( "<b>" )
				   .append( tempStr )
				   .append( "</b>" )
		           .toString();	
		
		bodyContent.append( tempStr );
		
		// The user group table is appended after this caption table and before the form starts, so
		// its markup lies outside the posted form.
		bodyContent.append( "</table>" );
		
		// Add table to html
		bodyContent.append( WcWebUtils.getBodyContent( displayedUserGroupTable, 
								servletContext ) );
		
		
		// Start the form and create submit buttons
		
		tempStr = new StringBuffer() 
				.append( "<FORM name=\"CRForm\" method=\"post\" action=\"" )
				.append( actionURL.toString( servletContext ) )
				.append( "\" >\n" )
		        .toString();
		bodyContent.append( tempStr );
		
		bodyContent.append( "<table align=\"center\">" );
		bodyContent.append( "<tr><td>" );
		bodyContent.append( "\n  " );
		// Kept in the field so handle compares the posted value with the label actually rendered,
		// not with the default.
		okButtonText = msgCatalog.getMessage( myContext, "OK_BUTTON_LABEL", 
									"OK" );
		// Add OK button
		tempStr = new StringBuffer() 
				.append( "<input type=\"submit\" value=\"" )
				.append(okButtonText)
				.append("\" name=\"")
				.append("submitForm")
				.append("\">")
		        .toString();
		bodyContent.append( tempStr );		
		
		bodyContent.append( "\n " );
		
		// Both buttons share the name submitForm, so a browser posts only the value of the one
		// pressed, and handle tells them apart by that value.
		cancelButtonText = msgCatalog.getMessage(myContext, "CANCEL_BUTTON_LABEL", 
										"Cancel");
		// Add Cancel button
		tempStr = new StringBuffer() 
				.append( "<input type=\"submit\" value=\"" )
				.append(cancelButtonText)
				.append("\" name=\"")
				.append("submitForm")
				.append("\">")
		        .toString();
		bodyContent.append( tempStr );
		
		
		bodyContent.append( "</table>" );
		
		bodyContent.append("\n ");
				
		// End the form
		bodyContent.append( "</FORM>\n" );		
			
		
		String content = bodyContent.toString();
		
		if (tracing)
		{
			trace.exit( 256L, className, "buildBodyContent" );
		}
		return content;
	}
	
	// Build contents for head section of html page.
	protected String buildHeadContent( IUilServletContext servletContext )
	{
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
		{
			trace.entry( 128L, className, "buildHeadContent" );
		}

		StringBuffer headContent = new StringBuffer( 512 );
		
		// Get head contents for the table
		String tableHeadContent = WcWebUtils.
					getHeadContent( displayedUserGroupTable, servletContext );
		
		// A table with no head content adds nothing, leaving the head empty.
		if( null != tableHeadContent )
		{
			headContent.append( tableHeadContent );
		}
		
		String content = headContent.toString();
		if (tracing)
		{
			trace.exit( 256L, className, "buildHeadContent" );
		}
		return content;
	}
	
	/**
	 * Get the help associated with this UIC.
	 *
	 * @param servletContext 
	 *
	 * @return A Help contribution object, created on the first call
	 *         and reused afterwards.
	 */
	public WcHelpContribution getHelpContribution( 
			IUilServletContext servletContext )
	{
		boolean tracing = ((IGate) trace).isLogging();
		
		if ( tracing )
		{
			trace.entry( 128L,
						 className, 
						 "getHelpContribution" );
		}
		
		//Create object the first time.
		if (help == null)
		{
		   if( tracing )
		   {
			  trace.text( 1024L,
						   className,
						   "getHelpContribution",
						   "Creating new WcHelpContribution object");
		   }
       
		   help = new WcHelpContribution("cdw_sec_tsk_addgrstodms" );
		}
		else
		{
		   if( tracing )
		   {
			  trace.text( 1024L,
				 className,
				 "getHelpContribution",
				 "Reusing WcHelpContribution object.");
		   }       
		}
				
		if ( tracing )
		{
			trace.exit( 256L,
						className, 
						"getHelpContribution" );
		}
		
		
		return help;
	}

	//================================================
	//   Static Data
	//================================================	
	// class identifier
	private static final String sClassRevision = 
		"$Revision: @(#) 19 1.11 src/com/syrerio/twh/rpi/security/AddUserGroupFUGUIContext.java, twh_rpi, twh_1.1_ode 02/02/14 13:14:07 $"; //$NON-NLS-1$
	
	// Copyright
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n" +
		"Sample Warehouse Product, v 1.1.0\n" +
		"(C) Copyright Sample Vendor 2002.  All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with\n" +
		"Sample Vendor.\n\n";

	private static String className = "AddUserGroupFUGUIContext";
	
	/**
	 * MsgLogger instance
	 */
	private static ILogger logger = null;
	/**
	 * Static initializers run in textual order at class load, before any instance exists, so trace
	 * is ready before a constructor uses it.
	 */
	static
	{
		logger = LogManagerFactory.getMessageLogger( SecNavigatorConstants.MSGLOGGER_NAME );
		((ILoggerCfg)logger).setMessageFile( SecNavigatorConstants.TMSMESSAGEFILE );
	}
	
	/**
	 * TraceLogger class instance
	 */
	private static ILogger trace = LogManagerFactory.getTraceLogger( SecNavigatorConstants.TRACELOGGER_NAME );
	
} // end class
