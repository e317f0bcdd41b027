package com.syrerio.pf.mcr.external;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class represents a set of properties for a component.
 */
public final class McrPropertyNameSet implements Serializable, Cloneable
{
    private static final String COPYRIGHT =
    "\n\n" + 
    "Licensed Materials - Property of IBM\n" + 
    "5698-TKS\n" + 
    "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" + 
    "US Government Users Restricted Rights - Use, duplication, or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." +
    "\n\n";

    // This instance variable stores a list of property
    // names.

    private HashSet set_ = new HashSet();

    /**
     * This method adds another property name to the set.
     *
     * @param propertyName Property name.
     * @return true if the property was successfully added.
     */
    public boolean add(McrPropertyName propertyName)
    {
        // Returns false and keeps the existing element when a name with the same name string is
        // already present, even if its type or flags differ.
        return set_.add(propertyName);
    }

    /**
     * Clone this object.
     *
     * @return A copy of this set.
     */
    public Object clone()
    {
        McrPropertyNameSet copy;

        copy = null;

        // super.clone cannot fail because the class implements Cloneable; if it did, null would be
        // returned.
        try
        {
            // The HashSet is copied, so adds and removes on the clone do not reach the original.
            // The McrPropertyName objects themselves are shared.
            copy      = (McrPropertyNameSet)super.clone();
            copy.set_ = (HashSet)set_.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }

        return copy;
    }

    /**
     * This method checks if the given property is contained
     * in the set.
     *
     * @param propertyName Property name.
     * @return Returns true if the set contains the property; otherwise false is returned.
     */
    public boolean contains(McrPropertyName propertyName)
    {
        return set_.contains(propertyName);
    }

    /**
     * Generate the DOM representation for the property
     * names in the set.
     *
     * @param document DOM Document object.
     * @param parent   DOM Element object.
     * @param map      Default property map.
     */
    protected void generateDOM(Document document, Element parent, McrPropertyMap map)
    {
        Iterator it;
        McrPropertyName propertyName;

        it = iterator();

        while (it.hasNext())
        {
            propertyName = (McrPropertyName)it.next();
            // Each name appends its own Property element directly to parent, with no wrapper, in
            // HashSet order. The map supplies default values and may be null.
            propertyName.generateDOM(document, parent, map);
        }
    }

    /**
     * This method gets the property name from the set
     * identified by the given property name.
     *
     * @param propertyName Property name.
     * @return Returns the property name from the set if defined; otherwise returns null.
     */
    public McrPropertyName get(McrPropertyName propertyName)
    {
        // A linear scan that returns the stored instance, which may carry a type, transient flag
        // or info entry different from the probe. A null probe throws NullPointerException when
        // the set is not empty.
        McrPropertyName prop;
        Iterator it;

        it = iterator();

        while (it.hasNext())
        {
            prop = (McrPropertyName)it.next();

            if (propertyName.equals(prop))
            {
                return prop;
            }
        }

        return null;
    }

    /**
     * This method checks if the set is empty.
     *
     * @return Returns true if the set is empty; otherwise returns false.
     */
    public boolean isEmpty()
    {
        return set_.isEmpty();
    }

    /**
     * This method gets an iterator over the property
     * names of the set.
     *
     * @return An Iterator object.
     */
    public Iterator iterator()
    {
        return set_.iterator();
    }

    /**
     * This method removes the property name from the set.
     *
     * @param propertyName Property name.
     * @return Returns true if the property was removed from the list; otherwise false is returned.
     */
    public boolean remove(McrPropertyName propertyName)
    {
        return set_.remove(propertyName);
    }

    /**
     * This method returns the number of property names in
     * the set.
     *
     * @return An integer representing the number of property names in the set.
     */
    public int size()
    {
        return set_.size();
    }

    /**
     * Get a string representation of the object.
     *
     * @return String value representing the object.
     */
    public String toString()
    {
        Iterator it;
        McrPropertyName propertyName;
        StringBuffer sb;

        sb = new StringBuffer();
        it = iterator();

        while (it.hasNext())
        {
            propertyName = (McrPropertyName)it.next();
            sb.append(propertyName);
            sb.append("\n");
        }

        return sb.toString();
    }
}
