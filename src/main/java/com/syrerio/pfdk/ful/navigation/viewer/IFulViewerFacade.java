/*
 * Declares the base viewer facade, from which a consumer gets the framework context and the
 * navigator; IFulSwingViewerFacade extends it with getters for Swing menu, toolbar, status, task
 * button, title and info contributions plus an action listener.
 */
package com.syrerio.pfdk.ful.navigation.viewer;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.sc.external.IScNavigator;

/**
 * The interface imposes no call order between its two getters.
 */
public interface IFulViewerFacade
{
   /*
    ================================================
    Constants
    ================================================
    */
   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Exemplar Ltd\n" +
                                          "Tivoli Presentation Services\n" +
                                          "Release 2.2\n" +
                                          "(C) Copyright Exemplar Ltd 2001. All rights reserved.\n\n" +
                                          "US Government Users Restricted Rights - Use, duplication, or\n" +
                                          "disclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n\n";
   /**
    * IFulSwingViewerFacade declares its own CLASSNAME, which hides this one when read through that
    * sub-interface.
    */
   public static final String CLASSNAME = "IFulViewerFacade";

   /*
    ================================================
    Methods
    ================================================
    */

   /**
    *  Method used by consumer to get the IFmkContext.
    *
    *  @return IFmkContext
    */
   IFmkContext getContext();
   
   /**
    *  Method used by consumer to get the IScNavigator.
    *
    *  @return IScNavigator
    */
   IScNavigator getNavigator();

}
