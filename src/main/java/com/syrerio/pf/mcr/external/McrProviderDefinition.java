package com.syrerio.pf.mcr.external;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class encapsulates the properties of a provider
 * definition within a component registry.
 */
public final class McrProviderDefinition extends AMcrNSDefinition
{
    private static final String COPYRIGHT =
    "\n\n" + 
    "Licensed Materials - Property of IBM\n" + 
    "5698-TKS\n" + 
    "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" + 
    "US Government Users Restricted Rights - Use, duplication, or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." +
    "\n\n";

    // This instance variable contains a reference to the
    // ID of a resource type composite.

    private McrID resourceTypeID_;

    // This instance variable contains a character string
    // that indicates the relationship between the provider
    // and the JavaBean.

    private String relationship_;

    /**
     * This constructor creates a Provider Definition object
     * with the specified parameters for the components of a
     * component registry file.
     *
     * @param providerID            Provider ID.
     * @param resourceTypeID        Resource type ID.
     * @param implClass             Bean implementation class.
     */
    public McrProviderDefinition(McrID providerID, McrID resourceTypeID, McrImplClass implClass)
    {
        // The ID and implementation class are handed to the base class.
        super(providerID, implClass);

        // Not checked for null. generateDOM calls generateDOM on it, so a null resource type ID
        // throws NullPointerException there. The relationship starts null.
        resourceTypeID_ = resourceTypeID;
    }

    /**
     * Generate the DOM representation for a provider definition.
     *
     * @param document DOM Document object.
     * @param parent   DOM Element object.
     */
    protected void generateDOM(Document document, Element parent)
    {
        Element domProviderDefinition;
        Element domProviderImpl;

        // Children are appended in a fixed order: ProviderImpl, ResourceTypeRef, then what
        // generateDOMInfo adds, then what generateDOMReplacesList adds.
        domProviderDefinition = document.createElement("ProviderDefinition");
        domProviderImpl = document.createElement("ProviderImpl");
        getImplClass().generateDOM(document, domProviderImpl);
        domProviderDefinition.appendChild(domProviderImpl);
        getResourceTypeID().generateDOM(document, domProviderDefinition, "ResourceTypeRef");
        generateDOMInfo(document, domProviderDefinition);
        
        // The attribute is omitted when no relationship has been set.
        if (getRelationship() != null)
        {
            domProviderDefinition.setAttribute("relationship", getRelationship());
        }

        generateDOMReplacesList(document, domProviderDefinition);
        parent.appendChild(domProviderDefinition);
    }

    /**
     * Get the relationship between the UA construct and the
     * bean provider.
     *
     * @return relationship character string.
     */
    public String getRelationship()
    {
        return relationship_;
    }

    /**
     * Returns the resource type ID passed to the constructor, which may be null.
     */
    public McrID getResourceTypeID()
    {
        return resourceTypeID_;
    }

    /**
     * Set the relationship between the UA construct and the
     * bean provider.
     *
     * @param relationship Character string value for relationship.
     */
    public void setRelationship(String relationship)
    {
        relationship_ = relationship;
    }

    /**
     * Get a string representation of the object.
     *
     * @return String value representing the object.
     */
    public String toString()
    {
        // Relationship, init data, term data and display info are listed only when not null; the
        // other lines always appear.
        StringBuffer sb;

        sb = new StringBuffer();
        sb.append("Provider Definition: ");
        sb.append(getID());
        sb.append("\n");
        sb.append("Resource Type Ref: ");
        sb.append(getResourceTypeID());
        sb.append("\n");
        sb.append("Impl Class: ");
        sb.append(getImplClass());
        sb.append("\n");

        if (getRelationship() != null)
        {
            sb.append("Relationship: ");
            sb.append(getRelationship());
            sb.append("\n");
        }

        if (getInitData() != null)
        {
            sb.append("Init Data: ");
            sb.append(getInitData());
            sb.append("\n");
        }

        if (getTermData() != null)
        {
            sb.append("Term Data: ");
            sb.append(getTermData());
            sb.append("\n");
        }

        if (getDisplayInfo() != null)
        {
            sb.append("DisplayInfo:\n");
            sb.append(getDisplayInfo());
        }

        return sb.toString();
    }
}
