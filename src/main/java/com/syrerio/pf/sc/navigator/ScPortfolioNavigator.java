/*
 * Lets a navigator present the portfolio viewer and run actions on portfolio nodes. A framework
 * command reaches handleProcessFUCommand, which stores the command's context, requests a view
 * model from the naming service and returns the navigator to the caller as an output transient.
 * getFUGUInstance later loads and presents the viewer, using the stored context and view model, so
 * it depends on that command having run first. executeActionAsync and the fly-over menus pass a
 * node's resource type and resource on to the inherited action machinery.
 */
package com.syrerio.pf.sc.navigator;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsSelectionCriteria;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.implementation.NsActionGroupResource;
import com.syrerio.pf.sc.external.AScNavigator;
import com.syrerio.pf.sc.external.IScFUGUI;

/** 
 * Navigator that presents the portfolio viewer.
 *
 */
public class ScPortfolioNavigator extends AScNavigator
{
	// Copyright notice
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor." +
		"\n\n";

	//diagnostic tracing constants
	private static final String CLASSNAME = "ScPortfolioNavigator";
	private static final String CTOR = "ScPortfolioNavigator()";
	/**
	 * Method signature passed to the trace entry and exit calls in handleProcessFUCommand.
	 */
	private static final String HANDLE_FU_CMD = "handleProcessFUCommand(IFmkFUCommand fuCommand, IFmkContext actionContext)";
	private static final String GET_FUGUI = "getFUGUInstance()";

	/**
	 * Set only by handleProcessFUCommand and read by getFUGUInstance; it stays null until a
	 * command has been handled.
	 */
	private IFmkContext actionContext_ = null;

	/**
	 * Instance field, so each navigator holds its own ID for the viewer that getFUGUInstance
	 * loads.
	 */
	private McrID PORTFOLIO_VIEWER_ID = new McrID("com.syrerio.pf.pfconsole.impl"
												  , "1.1.0" 
												  , "PortfolioViewerFUGUI"); 


	/**
	 * Wraps the node's data for the inherited invokePerformAction: the resource type becomes a
	 * String property and the resource itself is passed as an object transient.
	 */
	public void executeActionAsync(IFmkContext context, McrID mcrid,INsViewObject nsviewObject,APfResponder responder)
	{
		FmkTransientMap transients = null;
		McrPropertyMap props = null;

		// When either the action ID or the node is null, props and transients both stay null and
		// the action is still invoked.
		if (mcrid != null && nsviewObject != null)
		{
			McrID resourceTypeID = nsviewObject.getResourceTypeID();
			if(resourceTypeID != null)
			{
				props = new McrPropertyMap();
				McrPropertyName pName = new McrPropertyName("ResourceType","java.lang.String");
				props.put(new McrProperty(pName,resourceTypeID.asString()));
			}

			INsResource nsActionResource = nsviewObject.getResource();	// Get resource from the nsviewObject
			
			// The property and the transient are built independently: a node with a resource type
			// but no resource yields a one-entry props map and null transients.
			if(nsActionResource != null)
			{
				transients = new FmkTransientMap();
				McrPropertyName pName = new McrPropertyName("Resource","com.syrerio.pf.ns.external.INsResource");
				FmkTransient trans=new FmkTransient(pName,nsActionResource);
				//create transient function,property pairs
				transients.put(trans);
			}
		}

		super.invokePerformAction(	false
									, context						//thrContext
									, mcrid							//actionID 
									, true
									, props							//properties
									, transients					//transients
									, responder);					//responder
	}


	/**
	 * The fly-over menu of a portfolio node: a task offers to run its default action, a folder
	 * only shows its name.
	 */
	public com.syrerio.pf.jc.portfolio.FlyOverInterface getFlyOverInterface() {
		// The anonymous menu calls getActionContext when it is shown and again when an item is
		// clicked, not when this method is called.
		return new com.syrerio.pf.jc.portfolio.FlyOverInterface() {
			public void setLeafFlyover(com.syrerio.pf.jc.util.JcFlyoverLauncher launcher, final INsViewObject object, java.awt.Point point) {
				javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
				javax.swing.JMenuItem item = menu.add(object.getDisplayName(getActionContext()));
				item.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// A null responder is passed.
						executeDefaultActionAsync(getActionContext(), object, null);
					}
				});
				launcher.showFlyoverMenu(menu, point);
			}
			public void setParentFlyover(com.syrerio.pf.jc.util.JcFlyoverLauncher launcher, INsViewObject object, java.awt.Point point) {
				javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
				// The item is disabled, so a folder's menu only displays its name.
				menu.add(object.getDisplayName(getActionContext())).setEnabled(false);
				launcher.showFlyoverMenu(menu, point);
			}
		};
	}

	/**
	 * Loads the portfolio viewer FUGUI and presents it.
	 */
	public IScFUGUI getFUGUInstance()
	{
		// Uses the context and view model stored by handleProcessFUCommand; called before any
		// command, it passes a null context.
		IScFUGUI portfolioViewer = loadFUGUInstance(actionContext_, PORTFOLIO_VIEWER_ID, this, getViewModel());

		// The viewer is shown before the caller gets it.
		portfolioViewer.present();

		return portfolioViewer;
	}


	/**
	 * handleProcessFUCommand
	 * @param fuCommand
	 * @param actionContext
	 */
	protected void handleProcessFUCommand(IFmkFUCommand fuCommand, IFmkContext actionContext)
	{
		// Entry is traced only when the logger is on and the level 16512L is loggable.
		if (((IGate)ScNavigatorLogger.TraceLog).isLogging() && PfisLoggable.isLoggable(ScNavigatorLogger.TraceLog, 16512L))
			ScNavigatorLogger.TraceLog.entry(16512L, this, HANDLE_FU_CMD, fuCommand, actionContext);

		// Stored first, so a later getFUGUInstance sees the context of the most recent command.
		actionContext_ = actionContext;

		//Assign arguments to local variables
		NsActionGroupResource nsActionResource = new NsActionGroupResource();
		String relationship = (String)extractProperty("Relationship", String.class.getName(), fuCommand);
		// A command without a Relationship property is resolved with "java".
		if(relationship == null)
			relationship = "java";
		McrID viewModelMapperId = new McrID("com.syrerio.pfdk.ful.impl", "1.1.0", "FulTreeViewModelMapper");
		//check if specific selection criteria were defined in the command - if not, set to null
		INsSelectionCriteria criteria =
				(INsSelectionCriteria)super.extractProperty("SelectionCriteria", "com.syrerio.pf.ns.external.INsSelectionCriteria", fuCommand);		
				
		INsViewModel viewmodel=null;
		// Null criteria chooses the overload without selection criteria; otherwise the command's
		// criteria narrow the view model.
		if (criteria==null)
			 viewmodel=requestViewModelFromNS(	actionContext	//thrContext
																, nsActionResource	//resourceID
																, relationship		//relationship 
																, viewModelMapperId);//viewModelMapperId
		else 				
			viewmodel=requestViewModelFromNS(	actionContext	//thrContext
																, nsActionResource	//resourceID
																, relationship		//relationship 
																, criteria			//selectionCriteria
																, viewModelMapperId);//viewModelMapperId
		// Stored on the navigator, so getFUGUInstance can read it through getViewModel.
		setViewModel(viewmodel);			


		//Create a FmkTransient that contains this navigator & set it into the command
		McrPropertyName pName = new McrPropertyName("Navigator", "com.syrerio.pf.sc.external.IScNavigator", true);
		FmkTransient fmkTrans = new FmkTransient(pName, this);
		
		// The command's caller receives this navigator under the name "Navigator".
		fuCommand.putOutputTransient(fmkTrans);

		// An exception earlier in the method skips this exit trace.
		if (((IGate)ScNavigatorLogger.TraceLog).isLogging() && PfisLoggable.isLoggable(ScNavigatorLogger.TraceLog, 16640L))
			ScNavigatorLogger.TraceLog.exit( 16640L, this, HANDLE_FU_CMD );
	}	
}
