package com.syrerio.pfdk.ful.navigation.webviewer;

import com.syrerio.pfdk.ful.navigation.viewer.IFulViewerFacade;

//--------------------------------------------------------------------------------
/**
 *  The web specific extension of the Viewer Facade.
 *
 *
 */
public interface IFulWebViewerFacade extends IFulViewerFacade
{
// ------------------------------ CONSTANTS ------------------------------

  String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * The name of the class. Used for the trace data.
   */
  String CLASSNAME = "IFulWebViewerFacade";

// ------------------------------ INTERFACE METHODS ------------------------------

  // none

} // end interface IFulWebViewerFacade
