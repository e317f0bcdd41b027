package com.syrerio.pf.mcr.external;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class provides a map over the default values for
 * a component's properties.
 */
public final class McrPropertyMap implements Serializable, Cloneable
{
    private static final String COPYRIGHT =
    "\n\n" + 
    "Licensed Materials - Property of IBM\n" + 
    "5698-TKS\n" + 
    "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" + 
    "US Government Users Restricted Rights - Use, duplication, or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." +
    "\n\n";

    // This instance variable contains the list of properties.

    private HashMap map_ = new HashMap();

    /**
     * This method checks if a given property is in the
     * map.
     *
     * @param propertyName Property name.
     * @return Returns true if the map contains the property; otherwise false is returned.
     */
    public boolean containsKey(McrPropertyName propertyName)
    {
        // Keys are McrPropertyName objects, which compare by name only, so any name object with
        // the same name string finds the entry.
        return map_.containsKey(propertyName);
    }

    /**
     * Generate the DOM representation for the default
     * property list.
     *
     * @param document DOM Document object.
     * @param parent   DOM Element object.
     */
    protected void generateDOM(Document document, Element parent)
    {
        Element element;
        Iterator it;
        McrProperty property;

        // The wrapper element is appended even when the map is empty.
        element = document.createElement("DefaultPropertyList");

        it = iterator();

        while (it.hasNext())
        {
            // The cast holds because put stores only McrProperty values.
            property = (McrProperty)it.next();
            property.generateDOM(document, element);
        }

        parent.appendChild(element);
    }

    /**
     * This method gets the property with the given name.
     *
     * @param propertyName Property name.
     * @return The property, or null if it is not in the map.
     */
    public McrProperty get(McrPropertyName propertyName)
    {
        return (McrProperty)map_.get(propertyName);
    }

    /**
     * This method checks if there are any properties in the
     * map.
     *
     * @return Returns true if the map is empty; otherwise false is returned.
     */
    public boolean isEmpty()
    {
        return map_.isEmpty();
    }

    /**
     * This method gets an iterator over the properties in the map.
     *
     * @return An Iterator object.
     */
    public Iterator iterator()
    {
        // Iteration follows HashMap order, not insertion order, so the order of DOM and toString
        // output can vary.
        return map_.values().iterator();
    }

    // This is the test harness.

    public static void main(String args[])
    {
        McrPropertyName propertyName;
        McrPropertyName propertyName1;
        McrPropertyNameSet propertyNameSet;
        McrPropertyNameSet propertyNameSet1;
        McrProperty property;
        McrProperty property1;
        McrPropertyMap properties;

        propertyNameSet  = new McrPropertyNameSet();
        propertyName     = new McrPropertyName("EmployeeName", String.class.getName());
        propertyName1    = new McrPropertyName("StartDate", Date.class.getName());

        if (propertyNameSet.add(propertyName))
        {
            System.out.println(propertyName + " added!");
        }

        // The clone is taken before StartDate is added. It copies the HashSet, so the printed
        // clone lists only EmployeeName.
        propertyNameSet1 = (McrPropertyNameSet)propertyNameSet.clone();

        if (propertyNameSet.add(propertyName1))
        {
            System.out.println(propertyName1 + " added!");
        }

        System.out.println("Cloned Property Name Set:");
        System.out.println(propertyNameSet1);

        properties = new McrPropertyMap();
        property   = new McrProperty(propertyName, new String("Doe, Jane"));
        // StartDate is declared as a Date but given a String. checkType does not compare types, so
        // it is accepted.
        property1  = new McrProperty(propertyName1, new Date().toString());

        properties.put(property);
        properties.put(property1);

        System.out.println("Properties:");
        System.out.println(properties);
    }

    /**
     * This method inserts a specific property into the
     * map.
     *
     * @param property Property value.
     */
    public void put(McrProperty property)
    {
        // The key is the property's own name. A property whose name matches an existing key
        // replaces it, even if its type or transient flag differs. A null property throws
        // NullPointerException.
        map_.put(property.getPropertyName(), property);
    }

    /**
     * This method removes the property from the map.
     *
     * @param propertyName Name of the property.
     * @return Property value.
     */
    public McrProperty remove(McrPropertyName propertyName)
    {
        // Null when no property has that name.
        return (McrProperty)map_.remove(propertyName);
    }

    /**
     * This method returns the number of properties in the map.
     *
     * @return An integer representing the number of properties in the map.
     */
    public int size()
    {
        return map_.size();
    }

    /**
     * Get a string representation of the object.
     *
     * @return String value representing the object.
     */
    public String toString()
    {
        Iterator      it;
        McrProperty   property;
        StringBuffer  sb;

        sb = new StringBuffer();
        it = iterator();

        while (it.hasNext())
        {
            property = (McrProperty)it.next();
            sb.append(property);
            sb.append("\n");
        }

        return sb.toString();
    }
}
