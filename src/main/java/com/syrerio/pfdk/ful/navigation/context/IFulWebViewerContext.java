package com.syrerio.pfdk.ful.navigation.context;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.sc.external.IScGlobalViewerContext;
import com.syrerio.pf.sc.external.IScNavigator;
import com.syrerio.pf.wc.external.IWcContextMenuCustomizer;
import com.syrerio.pf.wc.external.IWcUIContext;
import com.syrerio.pfdk.ful.navigation.webviewer.IFulWebViewerFacade;
import com.syrerio.pfdk.uil.web.IUilServletContext;

/**
 * Web counterpart of IFulSwingViewerContext. An action arrives as its name, together with the
 * servlet and desired UI contexts, rather than as an ActionEvent, and the context menu customizer
 * is the IWc type. FulWebViewerContext returns null for the customizer by default and does nothing
 * on initialization or action execution.
 */
public interface IFulWebViewerContext extends IScGlobalViewerContext
{
    static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Acme Inc.\n"
            + "Tivoli Presentation Services\n"
            + "Release 2.2\n"
            + "(C) Copyright Acme Inc. 2001. All rights reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication, or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

    /** Class name constant. */
    final static String CLASSNAME = "IFulWebViewerContext";

    /**
	 * @return the context menu customizer of the web viewer
	 */
	public IWcContextMenuCustomizer getContextMenuCustomizer();

	/**
	 * @param fulFacade facade used to access the initialized web viewer
	 */
	public void notifyViewerInitialization(IFulWebViewerFacade fulFacade);

	/**
	 * @param actionName
	 * @param selectedPFObjects_
	 * @param context
	 * @param navigator
	 * @param aUilServletContext
	 * @param desiredUIContext
	 */
	void handleActionExecution( String actionName, PfTypeSafeList selectedPFObjects_, 
								IFmkContext context, IScNavigator navigator, 
								IUilServletContext aUilServletContext, 
								IWcUIContext desiredUIContext);
 

}
