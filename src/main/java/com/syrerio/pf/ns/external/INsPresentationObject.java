/*
 * Presentation object for one resource, exposing named dynamic attributes that are read and
 * written through an IFmkContext, plus the resource and its type ID. It is lockable as a plug-in
 * product and serializable. The client connection sets the scoping presentation space name on
 * newly added objects through the attribute support object returned here.
 */
package com.syrerio.pf.ns.external;

import com.syrerio.pf.common.external.PfDynamicAttribute;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrID;

import java.io.Serializable;
import java.util.List;

/**
 * Presentation object giving access to dynamic attributes of a
 * resource.
 */
public interface INsPresentationObject
              extends INsPlugInProduct, Serializable
{

    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";

    public final static String ATTRIBUTE_DISPLAY_NAME =
    	                                   "DisplayName";
    

    public PfDynamicAttribute getAttribute(IFmkContext ctx, String attrName);


    public List getAttributeNames(IFmkContext ctx);


    public Object getAttributeValue(IFmkContext ctx, String attrName);


    public NsPresentationObjectAttributeSupport getAttributeSupport();


    public INsResource getResource();


    /**
     * Returns the resource type ID.
     */
    public McrID getResourceTypeID();


    /**
     * Both setAttribute forms report their outcome as a boolean. The second form takes the
     * attribute as a separate name, class name and value.
     */
    public boolean setAttribute(IFmkContext ctx,
                                PfDynamicAttribute attr);


    public boolean setAttribute(IFmkContext ctx,
                                 String attrName,
                                 String attrClass,
                                 Object attrValue);


}
