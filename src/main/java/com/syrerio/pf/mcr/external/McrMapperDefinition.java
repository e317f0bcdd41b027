package com.syrerio.pf.mcr.external;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This type wraps the definition information for a MapperDefinition.
 * <p>
 * 
 */
public final class McrMapperDefinition extends AMcrNSDefinition { 

    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Vendor"
    + "\n5698-TKS"
    + "\n(C) Copyright Example Vendor 2000. All rights reserved."
    + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
    + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor."
    + "\n\n";
    
    /**
     * Resource type ID for this mapper.
     */
    private McrID resourceTypeID_;

    /**
     * Construct from parameters.
     * @param id ID of this component.
     * @param resourceTypeID Resource type ID of this component.
     * @param implClass Implementation class for the component.
     */
    public McrMapperDefinition(McrID id,
                               McrID resourceTypeID,
                               McrImplClass implClass)
    {
        // resourceTypeID is not checked here. generateDOM needs it non-null, while toString prints
        // "null" for it.
        super(id,implClass);
        resourceTypeID_ = resourceTypeID;
    }

    /**
     * Children are appended in this order: MapperImpl, ResourceTypeRef, the shared info, then the
     * replaces list. McrFUImplDefinition writes its info first, so the two layouts differ.
     */
    protected void generateDOM(
        Document document,
        Element element)
    {
        Element mapperElem =
            document.createElement("MapperDefinition");
            
        // MapperImpl
        Element implElem =
            document.createElement("MapperImpl");
        getImplClass().generateDOM(document, implElem);
        mapperElem.appendChild(implElem);
        // Produces a ResourceTypeRef element holding a Reference with the nominal package, version
        // and name of the resource type.
        getResourceTypeID().generateDOM(document,
                                        mapperElem,
                                        "ResourceTypeRef"); 
        
        // InitData, TermData and DisplayInfo  
        generateDOMInfo(document,mapperElem);

        // ReplacesMCList
        generateDOMReplacesList(document,mapperElem);
        
        element.appendChild(mapperElem);
    }

    /**
     * Get the ID for the resource type of this mapper.
     * <p>
     * @return ID for the resource type.
     */
    public McrID getResourceTypeID()  { return resourceTypeID_; }

    /**
     * The implementation class and resource type are always printed, as "null" if unset. Init and
     * term data appear only when present.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Mapper Definition: ");
        sb.append(getID());
        sb.append("\n");

        sb.append("Resource Type Ref: ");
        sb.append(this.getResourceTypeID());
        sb.append("\n");

        sb.append("Impl Class: ");
        sb.append(getImplClass());
        sb.append("\n");

        // Init Data.
        if (getInitData() != null)
        {
            sb.append("Init Data: ");
            sb.append(getInitData());
            sb.append("\n");
        }

        // Term Data.
        if (getTermData() != null)
        {
            sb.append("Term Data: ");
            sb.append(getTermData());
            sb.append("\n");
        }
        
        // The display info text is appended without a trailing newline, unlike the lines above it.
        if ( getDisplayInfo() != null )
        {
            sb.append("DisplayInfo:\n");
            sb.append(getDisplayInfo());
        }
        
        return sb.toString();
    }
}
