package com.syrerio.pfdk.ful.navigation.viewer;

import com.syrerio.pf.jc.external.JcInfoContribution;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcStatusContribution;
import com.syrerio.pf.jc.external.JcTaskButtonContribution;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.jc.external.JcToolbarContribution;

import java.awt.event.ActionListener;

/**
 * Extends the basic viewer facade with the Swing pieces a consumer pulls to build its frame: menu,
 * toolbar, status, task button, title and info contributions, plus the listener that runs actions.
 */
public interface IFulSwingViewerFacade extends IFulViewerFacade
{

   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Exemplar Ltd\n" +
                                          "Tivoli Presentation Services\n" +
                                          "Release 2.2\n" +
                                          "(C) Copyright Exemplar Ltd 2001. All rights reserved.\n\n" +
                                          "US Government Users Restricted Rights - Use, duplication, or\n" +
                                          "disclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n\n";
   /**
    * This hides IFulViewerFacade.CLASSNAME. Code inside this interface, or code reaching the field
    * through this type, gets "IFulSwingViewerFacade".
    */
   public static final String CLASSNAME = "IFulSwingViewerFacade";

   /**
    *  Method used by consumer to retrieve the menu contribution.
    *
    *  @return JcMenuContribution
    *
    *  @see com.syrerio.pf.jc.external.JcMenuContribution
    */
   JcMenuContribution getMenuContribution();
   /**
    *  Method used by consumer to retrieve the toolbar contribution.
    *
    *  @return JcToolbarContribution
    *
    *  @see com.syrerio.pf.jc.external.JcToolbarContribution 
    */                  
   JcToolbarContribution getToolbarContribution();

   /**
    *  Method used by consumer to access the action execution listener.
    *
    *  @return ActionListener
    */   
   ActionListener getMcrActionExecListener();

   /**
    *  Method used by consumer to retrieve a JcStatusContribution.
    *  
    *  @return JcStatusContribution
    * 
    *  @see com.syrerio.pf.jc.external.JcStatusContribution           
    */
   JcStatusContribution getStatusContribution();

   /**
    *  Method used by consumer to retrieve a task button contribution.
    *  
    *  @return JcTaskButtonContribution
    *        
    *  @see com.syrerio.pf.jc.external.JcTaskButtonContribution         
    */
   JcTaskButtonContribution getTaskButtonContribution();

   /**
    *  Method used by consumer to retrieve a JcTitleContribution.
    *
    *  @return JcTitleContribution
    *                     
    *  @see com.syrerio.pf.jc.external.JcTitleContribution         
    */
   JcTitleContribution getTitleContribution();
 
   /**
    *  Method used by consumer to retrieve a JcInfoContribution.
    *
    *  @return JcInfoContribution
    *
    *  @see com.syrerio.pf.jc.external.JcInfoContribution                  
    */
   JcInfoContribution getInfoContribution();
}
