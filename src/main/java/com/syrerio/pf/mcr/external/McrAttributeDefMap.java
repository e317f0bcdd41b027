package com.syrerio.pf.mcr.external;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A map of attribute definitions keyed by their names.
 */
public final class McrAttributeDefMap implements Serializable, Cloneable {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Software\n" +
            "5698-TKS\n(C) Copyright Sample Software 2000. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Sample Software.\n\n";

    /**
     * Keys are always taken from each definition's own name, so a key and its value's name agree.
     */
    private HashMap map_ = new HashMap();

    /**
     * Returns true if this map contains a mapping for the specified key.
     *
     * @param key - the key whose presence in this map is to be tested.
     * @return {@code true} if this map contains a mapping for the specified key.
     */
    public boolean containsKey(String key) {
        return map_.containsKey(key);
    }

    /**
     * Generate a document tree in XML for the attribute definitions in this map.
     *
     * @param document - the document to get element nodes belongs to this document from.
     * @param parent - the parent node to add XML element node to.
     */
    protected void generateDOM(Document document, Element parent) {
        Element root = document.createElement("AttributeList");

        // HashMap order is unspecified, so the AttributeDef elements may appear in any order.
        for (Iterator iter = iterator(); iter.hasNext();) {
            ((McrAttributeDef) iter.next()).generateDOM(document, root);
        }

        parent.appendChild(root);
    }

    /**
     * Get the value to which this map maps the specified key.
     *
     * @param key - the key whose presence in this map is to be tested.
     * @return the value to which this map maps the specified key, or null if  the map contains no mapping for this key.
     */
    public McrAttributeDef get(String key) {
        return (McrAttributeDef) map_.get(key);
    }

    /**
     * Test if the map contains no key-value mappings.
     *
     * @return true if this map contains no key-value mappings.
     */
    public boolean isEmpty() {
        return map_.isEmpty();
    }

    /**
     * An iterator over the values contained in this collection, which iterates between the values in this map.
     *
     * @return an iterator over values in this map.
     */
    public Iterator iterator() {
        // This is a live view; remove() on the iterator deletes the definition from this map.
        return map_.values().iterator();
    }

    /**
     * Associates the specified value with its name in this map.
     *
     * @param value_ Value to be stored under its name.
     */
    public void put(McrAttributeDef value_) {
        // A definition whose name is already present silently replaces the earlier one. A null
        // argument throws NullPointerException from getName. Because equals also compares names,
        // one entry is kept per set of equal definitions.
        map_.put(value_.getName(), value_);
    }

    /**
     * Returns the number of key-value mappings in this map.
     *
     * @return the number of key-value mappings in this map.
     */
    public int size() {
        return map_.size();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Each definition is followed by a newline; an empty map yields an empty string.
        StringBuffer sb = new StringBuffer();

        for (Iterator iter = iterator(); iter.hasNext();) {
            sb.append((McrAttributeDef) iter.next());
            sb.append("\n");
        }

        return sb.toString();
    }
}
