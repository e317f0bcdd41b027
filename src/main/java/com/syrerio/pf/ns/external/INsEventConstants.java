package com.syrerio.pf.ns.external;

/**
 * PresentationSpace event types.
 */

public interface INsEventConstants
{
    /**
     * Event types are matched by string value with equals(), as NsProxyConnection.update does for
     * EVENT_ADD. Keep every value below distinct and unchanged.
     */
    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";

    /**
     * Indicates that the resource set has been updated.
     */
    public static final String EVENT_RS_UPDATE        = "EventRSUpdate";


    /**
     * Indicates that a presentation object has been updated.
     */
    public static final String EVENT_PO_UPDATE        = "EventPOUpdate";


    /**
     * Indicates that a presentation object was added.
     */
    public static final String EVENT_ADD              = "EventAdd";


    /**
     * Indicates that a presentation object was removed.
     */
    public static final String EVENT_REMOVE           = "EventRemove";


    /**
     * Indicates that an association was added.
     */
    public static final String EVENT_ASSN_ADD         = "EventAddAssociation";

    
    /**
     * Indicates that an association was removed.
     */
    public static final String EVENT_ASSN_REMOVE      = "EventRemoveAssociation";
    

    /**
     * Indicates that properties have changed.
     */
    public static final String EVENT_CHANGE           = "EventChange";


}
