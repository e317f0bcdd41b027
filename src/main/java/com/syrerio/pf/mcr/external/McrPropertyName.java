package com.syrerio.pf.mcr.external;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class represents the name and type of a property that
 * is defined to a provider or resource type. It also contains
 * information to display the name of the property on the
 * workspace.
 */
public final class McrPropertyName implements Serializable, Cloneable
{
    private static final String COPYRIGHT =
    "\n\n" + 
    "Licensed Materials - Property of IBM\n" + 
    "5698-TKS\n" + 
    "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" + 
    "US Government Users Restricted Rights - Use, duplication, or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." +
    "\n\n";

    // This instance variable indicates if the property is
    // a transient property.

    private boolean transient_;

    // This instance variable contains the name of the property.

    private String name_;

    // This instance variable contains the type of the
    // property defined by its fully qualified class name.

    private String type_;

    // This instance variable contains a reference to
    // a String table entry for the name of the
    // property that will be displayed on the workspace.

    private McrCatalogEntry infoEntry_;

    // This instance variable indicates whether the property
    // should also be resolved from published properties.

    private boolean resolveFromPublishedValues_;
    
    /**
     * Separates "never set" from "set to false". generateDOM writes the resolveFromPublishedValues
     * attribute only after setResolveFromPublishedValues has been called.
     */
    private boolean resolveFromPublishedValuesSpecified_;

    /**
     * This constructor creates a persistent property.
     *
     * @param name Property name.
     * @param type Property type.
     */
    public McrPropertyName(String name, String type)
    {
        // The two-argument form always creates a persistent name.
        this(name, type, false);
    }

    /**
     * This constructor creates a fully qualified property.
     *
     * @param name Property name.
     * @param type Property type.
     * @param transient_ true if the property is transient.
     */
    public McrPropertyName(String name, String type, boolean transient_)
    {
        // Both resolve flags start false; only setResolveFromPublishedValues changes them, and
        // only for persistent names.
        resolveFromPublishedValues_ = false;
        resolveFromPublishedValuesSpecified_ = false;

        name_       = name;
        type_       = type;
        this.transient_  = transient_;
    }

    /**
     * Compares two property names for equality.
     *
     * @param obj Object to compare.
     * @return Return true if the property names are the same.
     */
    public boolean equals(Object obj)
    {
        // Equality uses the name alone; type, transient flag, info entry and resolve flags are
        // ignored. Sets and maps therefore treat two names that differ only in type as the same
        // key. A null name throws NullPointerException here and in hashCode.
        if (obj instanceof McrPropertyName)
        {
            return name_.equals(((McrPropertyName)obj).name_);
        }

        return false;
    }

    /**
     * Generate the DOM representation for the property
     * definition, including its default value if present.
     *
     * @param document DOM Document object.
     * @param parent   DOM Element object.
     * @param map      Default property map.
     */
    protected void generateDOM(Document document, Element parent, McrPropertyMap map)
    {
        Element elementProperty;
        McrProperty property;
        Element elementType;
        Element elementValue;
        Element elementNLS;
        String  type;

        // Child order is Type, then an optional default value, then an optional PropertyInfo.
        elementProperty = document.createElement("Property");
        elementProperty.setAttribute("name", getName());
        elementType = document.createElement("Type");

        if (isPersistent())
        {
            elementValue = document.createElement("Persistent");

            // A persistent name with a null type throws NullPointerException at the comparisons
            // below.
            type = getType();

            // Known class names map to short type words. Any other persistent type leaves the
            // Persistent element without a type attribute.
            if (type.equals("java.lang.String"))
            {
                elementValue.setAttribute("type", "string");
            }
            else
            if (type.equals("java.lang.Long"))
            {
                elementValue.setAttribute("type", "long");
            }
            else
            if (type.equals("java.lang.Boolean"))
            {
                elementValue.setAttribute("type", "boolean");
            }
            else
            if (type.equals("java.lang.Double"))
            {
                elementValue.setAttribute("type", "double");
            }
            else
            if (type.equals("oid"))
            {
                elementValue.setAttribute("type", "oid");
            }
            else
            if (type.equals("com.syrerio.pf.mcr.external.McrCatalogEntry"))
            {
                elementValue.setAttribute("type", "nlsString");
            }

            if (resolveFromPublishedValuesSpecified() == true)
            {
                elementValue.setAttribute("resolveFromPublishedValues", resolveFromPublishedValues() ? "yes" : "no");
            }

            elementType.appendChild(elementValue);
        }
        else
        {
            // Transient names write the raw type string as the type attribute, unmapped.
            elementValue = document.createElement("Transient");
            elementValue.setAttribute("type", getType());
            elementType.appendChild(elementValue);
        }

        elementProperty.appendChild(elementType);

        // Default values are written only for persistent names, matching McrProperty, which
        // refuses transient names.
        if (map != null &&
            isPersistent())
        {
            // The lookup matches by name only, so the map entry may have been built with a
            // different McrPropertyName object.
            property = map.get(this);

            if (property != null)
            {
                // The choice follows this name's type, not the value's class; a mismatch makes the
                // cast throw ClassCastException.
                if (getType().equals("com.syrerio.pf.mcr.external.McrCatalogEntry"))
                {
                    elementNLS = document.createElement("NLSTextValue");
                    ((McrCatalogEntry)property.getValue()).generateDOM(document, elementNLS);
                    elementProperty.appendChild(elementNLS);
                }
                else
                {
                    elementValue = document.createElement("TextValue");
                    elementValue.appendChild(document.createTextNode(property.getValue().toString()));
                    elementProperty.appendChild(elementValue);
                }
            }
        }

        if (getInfoEntry() != null)
        {
            elementNLS = document.createElement("PropertyInfo");
            getInfoEntry().generateDOM(document, elementNLS);
            elementProperty.appendChild(elementNLS);
        }

        parent.appendChild(elementProperty);
    }

    /**
     * Get the reference to the information entry.
     *
     * @return Reference to information string entry.
     */
    public McrCatalogEntry getInfoEntry()
    {
        return infoEntry_;
    }

    /**
     * Get the name of the property.
     *
     * @return Name of property.
     */
    public String getName()
    {
        return name_;
    }

    /**
     * Get the type of the property.
     *
     * @return Type of the property.
     */
    public String getType()
    {
        return type_;
    }

    /**
     * Get a hash code that identifies the property
     * name.
     *
     * @return A hash code to be used with this property
     * name.
     */
    public int hashCode()
    {
        // Must stay based on name_ alone to agree with equals.
        return name_.hashCode();
    }

    /**
     * Check if the property is a persistent property.
     *
     * @return true if a persistent property; otherwise false.
     */
    public boolean isPersistent()
    {
        return !transient_;
    }

    /**
     * Check if the property is a transient property.
     *
     * @return true if a transient property; otherwise false.
     */
    public boolean isTransient()
    {
        return transient_;
    }

    /**
     * Query whether this property should be resolved from
     * published values.
     *
     * @return true if it should be resolved from published
     * values; otherwise false.
     */
    public boolean resolveFromPublishedValues()
    {
        return resolveFromPublishedValues_;
    }

    /**
     * Queries whether the resolve-from-published-values
     * setting was specified for this property.
     *
     * @return If it was specified, return true; otherwise return false.
     */    
    public boolean resolveFromPublishedValuesSpecified()
    {
        return resolveFromPublishedValuesSpecified_;
    }

    /**
     * Sets the entry for the information string.
     *
     * @param infoEntry Information string.
     */
    public void setInfoEntry(McrCatalogEntry infoEntry)
    {
        infoEntry_ = infoEntry;
    }

    /**
     * Set whether this property should be resolved from
     * published values. Ignored for transient properties.
     *
     * @param resolve Flag indicating if value should be resolved from published values.
     */
    public void setResolveFromPublishedValues(boolean resolve)
    {
        // Calls on a transient name change nothing, so both flags stay false.
        if (transient_ == false)
        {
            resolveFromPublishedValues_  = resolve;
            resolveFromPublishedValuesSpecified_ = true;    
        }
    }

    /**
     * Get a string representation of the object.
     *
     * @return String value representing the object.
     */
    public String toString()
    {
        StringBuffer sb;

        sb = new StringBuffer();
        sb.append("Name: ");
        sb.append(getName());

        if (isPersistent())
        {
            sb.append(", Mode: persistent");

            // The flag is printed only when it was set to true.
            if (resolveFromPublishedValuesSpecified() == true &&
                resolveFromPublishedValues()          == true)
            {
                sb.append(", Resolve from published properties: true");
            }
        }
        else
        {
            sb.append(", Mode: transient");
        }

        if (getType() != null)
        {
            sb.append(", Type: ");
            sb.append(getType());
        }

        if (getInfoEntry() != null)
        {
            sb.append(", Info: ");
            sb.append(getInfoEntry());
        }

        return sb.toString();
    }
}
