package com.syrerio.pf.mcr.external;

import com.syrerio.pf.common.external.PfOID;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class represents the name-value pair for
 * a default property value.
 */
public class McrProperty implements Serializable, Cloneable
{
    private static final String COPYRIGHT =
    "\n\n" + 
    "Licensed Materials - Property of IBM\n" + 
    "5698-TKS\n" + 
    "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" + 
    "US Government Users Restricted Rights - Use, duplication, or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." +
    "\n\n";

    // This instance variable contains the property name.

    private McrPropertyName propertyName_;

    // This instance variable contains the property value.

    private Object value_;

    /**
     * This constructor creates a McrProperty object.
     *
     * @param propertyName Property name.
     * @param value        Value of property.
     */
    public McrProperty(McrPropertyName propertyName, double value)
    {
        // Stored as Double through the public Double constructor, so checkType still runs.
        this(propertyName, new Double(value));
    }

    /**
     * This constructor creates a McrProperty object.
     *
     * @param propertyName Property name.
     * @param value        Value of property.
     */
    public McrProperty(McrPropertyName propertyName, float value)
    {
        // A float is widened and stored as Double, so float and double properties hold the same
        // value class.
        this(propertyName, new Double((double)value));
    }

    /**
     * This constructor creates a McrProperty object.
     *
     * @param propertyName Property name.
     * @param value        Value of property.
     */
    public McrProperty(McrPropertyName propertyName, int value)
    {
        // An int is widened and stored as Long, matching the long constructors.
        this(propertyName, new Long((long)value));
    }

    /**
     * This constructor creates a McrProperty object.
     *
     * @param propertyName Property name.
     * @param value        Value of property.
     */
    public McrProperty(McrPropertyName propertyName, long value)
    {
        this(propertyName, new Long(value));
    }

    /**
     * This constructor creates a McrProperty object.
     *
     * @param propertyName Property name.
     * @param value        Value of property.
     */
    public McrProperty(McrPropertyName propertyName, PfOID value)
    {
        // Every constructor ends in checkType. A null name, a null value or a transient name
        // throws IllegalArgumentException and no object is built.
        checkType(propertyName, value);

        propertyName_ = propertyName;
        value_        = value;
    }

    /**
     * This constructor creates a McrProperty object.
     *
     * @param propertyName Property name.
     * @param value        Value of property.
     */
    public McrProperty(McrPropertyName propertyName, McrCatalogEntry value)
    {
        checkType(propertyName, value);

        propertyName_ = propertyName;
        value_        = value;
    }

    /**
     * This constructor creates a McrProperty object.
     *
     * @param propertyName Property name.
     * @param value        Value of property.
     */
    public McrProperty(McrPropertyName propertyName, Boolean value)
    {
        checkType(propertyName, value);

        propertyName_ = propertyName;
        value_        = value;
    }

    /**
     * This constructor creates a McrProperty object.
     *
     * @param propertyName Property name.
     * @param value        Value of property.
     */
    public McrProperty(McrPropertyName propertyName, Double value)
    {
        checkType(propertyName, value);

        propertyName_ = propertyName;
        value_        = value;
    }

    /**
     * This constructor creates a McrProperty object.
     *
     * @param propertyName Property name.
     * @param value        Value of property.
     */
    public McrProperty(McrPropertyName propertyName, Long value)
    {
        checkType(propertyName, value);

        propertyName_ = propertyName;
        value_        = value;
    }

    /**
     * This constructor creates a McrProperty object.
     *
     * @param propertyName Property name.
     * @param value        Value of property.
     */
    private McrProperty(McrPropertyName propertyName, Object value)
    {
        // Overload resolution picks the typed constructors for Double, Long and Boolean arguments.
        // So this one is reached only from clone, where the value's static type is Object.
        checkType(propertyName, value);

        propertyName_ = propertyName;
        value_        = value;
    }

    /**
     * This constructor creates a McrProperty object.
     *
     * @param propertyName Property name.
     * @param value        Value of property.
     */
    public McrProperty(McrPropertyName propertyName, String value)
    {
        checkType(propertyName, value);

        propertyName_ = propertyName;
        value_        = value;
    }

    /**
     * This constructor creates a McrProperty object.
     *
     * @param propertyName Property name.
     * @param value        Value of property.
     */
    public McrProperty(McrPropertyName propertyName, boolean value)
    {
        // Stored as Boolean through the public Boolean constructor.
        this(propertyName, new Boolean(value));
    }

    /**
     * Only nulls and transient names are rejected. The value's class is not compared with the
     * declared type from getType.
     */
    private static void checkType(McrPropertyName propertyName, Object value)
    {
        if (propertyName == null ||
            value        == null ||
            propertyName.isTransient())
        {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Create a copy of this property's value under the given name.
     *
     * @param propertyName Property name.
     * @return McrProperty object.
     */
    public McrProperty clone(McrPropertyName propertyName)
    {
        // The new property shares this value object rather than copying it. The new name goes
        // through checkType, so a null or transient name throws. This overload takes a name and
        // does not override Object.clone.
        return new McrProperty(propertyName, value_);
    }

    /**
     * Generate the DOM representation for the property value.
     *
     * @param document DOM Document object.
     * @param parent   DOM Element object.
     */
    protected void generateDOM(Document document, Element parent)
    {
        Element elementProperty;
        Node    elementValue;
        Element elementNLS;

        elementProperty = document.createElement("PropertyValue");
        elementProperty.setAttribute("name", getPropertyName().getName());

        // The declared type decides the encoding. Catalog entries write their own DOM under
        // NLSTextValue; any other value is written as its toString text. The cast throws
        // ClassCastException if the value is not a McrCatalogEntry.
        if (getPropertyName().getType().equals("com.syrerio.pf.mcr.external.McrCatalogEntry"))
        {
            elementNLS = document.createElement("NLSTextValue");
            ((McrCatalogEntry)getValue()).generateDOM(document, elementNLS);
            elementProperty.appendChild(elementNLS);
        }
        else
        {
            elementValue = document.createElement("TextValue");
            elementValue.appendChild(document.createTextNode(getValue().toString()));
            elementProperty.appendChild(elementValue);
        }

        parent.appendChild(elementProperty);
    }

    /**
     * This method gets the property name object.
     *
     * @return Property name.
     */
    public McrPropertyName getPropertyName()
    {
        return propertyName_;
    }

    /**
     * This method gets the default value of the property.
     *
     * @return Value of property.
     */
    public Object getValue()
    {
        return value_;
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
        sb.append(getPropertyName());
        sb.append(", Value: ");
        sb.append(getValue());

        return sb.toString();
    }
}
