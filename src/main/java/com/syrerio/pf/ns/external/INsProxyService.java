package com.syrerio.pf.ns.external;

import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.mcr.external.McrID;

/**
 * Interface to Navigation server
 */
public interface INsProxyService
              extends IFmkService
{
    /**
     * Every openViewModel form comes in two flavors. The blocking one returns the view model or
     * throws. The one taking an APfResponder returns void and reports through the responder. A
     * view model is chosen either by resource type or by a starting resource plus relationship,
     * with optional selection criteria and a view mapper ID.
     */
    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";

    /**
     * The value contains a space, so compare it exactly as written.
     */
    public static final String PROP_CONNECTION_LOST = "Connection Lost";


    /**
     * Returns the copy/move handler (a com.syrerio.pf.sc.external.IScCopyMoveHandler) of the
     * resource type, or null when the type has none.
     *
     * @param resourceTypeID
     */
    public Object getCopyMoveHandler(McrID resourceTypeID);

    /**
     * Method closeViewModel
     *
     * @param fmkContext
     * @param viewKey
     *
     */
    public void closeViewModel(FmkSession fmkContext,
            Object viewKey);


    /**
     * Method openViewModel
     *
     * @param fmkContext
     * @param resourceTypeID
     * @param viewMapperID
     *
     * @return INsViewModel
     *
     * @throws NsException
     * @throws NsProxyException
     *
     */
    public INsViewModel openViewModel(
            FmkSession fmkContext, McrID resourceTypeID,
            McrID viewMapperID)
          throws NsException,
            NsProxyException;

    /**
     * Method openViewModel
     *
     * @param fmkContext
     * @param resourceTypeID
     * @param viewMapperID
     * @param responder
     *
     */
    public void openViewModel(FmkSession fmkContext,
            McrID resourceTypeID,
            McrID viewMapperID, 
            APfResponder responder);

    /**
     * Method OpenViewModel 
     * @param fmkContext
     * @param resourceTypeID
     * @param selectionCriteria
     * @param viewMapperID
     * 
     * @return INsViewModel
     * 
     * @throws NsProxyException
     * @throws NsException
     */
    public INsViewModel openViewModel(FmkSession fmkContext,
              McrID resourceTypeID,
              INsSelectionCriteria selectionCriteria,
              McrID viewMapperID) 
          throws NsException, NsProxyException;
    
    
    /**
     * Responder flavor of the open by resource type with selection criteria. It declares no
     * exceptions, so failures must reach the caller through the responder.
     */
    public void openViewModel(FmkSession fmkContext,
            McrID resourceTypeID,
            INsSelectionCriteria selectionCriteria,
            McrID viewMapperID, 
            APfResponder responder);
    
    /**
     * Method openViewModel
     *
     * @param fmkContext
     * @param startingPointResource
     * @param relationship
     * @param viewMapperID
     *
     * @return INsViewModel
     *
     * @throws NsException
     * @throws NsProxyException
     *
     */
    public INsViewModel openViewModel(
            FmkSession  fmkContext,
            INsResource startingPointResource,
            String      relationship,
            McrID       viewMapperID)
          throws NsException,
            NsProxyException;



    /**
     * Method openViewModel
     *
     * @param fmkContext
     * @param startingPointResource
     * @param relationship
     * @param viewMapperID
     * @param responder
     *
     */
    public void openViewModel(FmkSession fmkContext, 
            INsResource startingPointResource,
            String      relationship,
            McrID       viewMapperID, 
            APfResponder responder);

    /**
     * Method openViewModel
     *
     * @param fmkContext
     * @param startingPointResource
     * @param relationship
     * @param selectionCriteria
     * @param viewMapperID
     *
     * @return INsViewModel
     *
     * @throws NsException
     * @throws NsProxyException
     *
     */
    public INsViewModel openViewModel(
            FmkSession        fmkContext,
            INsResource       startingPointResource,
            String            relationship,
            INsSelectionCriteria selectionCriteria,
            McrID             viewMapperID)
          throws NsException,
            NsProxyException;


    /**
     * Method openViewModel
     * 
     * @param fmkContext
     * @param startingPointResource
     * @param relationship
     * @param selectionCriteria
     * @param viewMapperID
     * @param responder
     *            
     */
    public void openViewModel(FmkSession fmkContext,
                          INsResource       startingPointResource,
                          String            relationship,
                          INsSelectionCriteria selectionCriteria,
                          McrID             viewMapperID,
                          APfResponder      responder);    

    /**
     * Sends a command to the plug-in that provided the resource set of the key, an
     * INsPlugInCommandHandler; command 0 asks the provider to refresh the set. With a responder
     * the call returns at once and the responder gets the outcome; without one it blocks.
     *
     * @return the plug-in's answer when no responder is given, else null
     */
    public Object invokePlugInCommand(FmkSession fmkContext,
                          NsResourceSetKey  resourceSetKey,
                          int               commandID,
                          Object[]          args,
                          APfResponder      responder)
          throws NsException;
}
