package com.syrerio.pfdk.ful.navigation.context;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.jc.external.IJcContextMenuCustomizer;
import com.syrerio.pf.sc.external.IScCopyMoveHandler;
import com.syrerio.pf.sc.external.IScGlobalViewerContext;
import com.syrerio.pf.sc.external.IScNavigator;
import com.syrerio.pfdk.ful.navigation.viewer.IFulSwingViewerFacade;

import java.awt.event.ActionEvent;

/**
 * Extends IScGlobalViewerContext to customize a Swing-based viewer.
 * 
 */
public interface IFulSwingViewerContext extends IScGlobalViewerContext {
    static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Acme Inc.\n"
            + "Tivoli Presentation Services\n"
            + "Release 2.2\n"
            + "(C) Copyright Acme Inc. 2001. All rights reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication, or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

    /**
     * Unlike the other context interfaces except IFulWebViewerContext, this CLASSNAME keeps the
     * leading I.
     */
    final static String CLASSNAME = "IFulSwingViewerContext";
    
	/**
	 * Implicitly public; FulSwingViewerContext may return null here.
	 */
	IScCopyMoveHandler getCopyMoveHandler();

	
	/**
	 * FulSwingViewerContext returns a JcContextMenuCustomizerAdapter unless another customizer was
	 * set.
	 */
	public IJcContextMenuCustomizer getContextMenuCustomizer();

	/**
	 * Called after the Swing viewer is initialized; FulSwingViewerContext ignores the facade.
	 */
	public void notifyViewerInitialization(IFulSwingViewerFacade fulFacade);
	
	/**
	 * Handle the actions execution 
	 * 
	 * @param ae the action event received
	 * @param selectedPFObjects the list of affected SelectionPFObjects
	 * @param context the framework context
	 * @param navigator IScNavigator
	 * 
	 */
	public void handleActionExecution( ActionEvent ae, PfTypeSafeList selectedPFObjects, 
							    IFmkContext context, IScNavigator navigator);

}
