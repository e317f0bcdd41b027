package com.syrerio.pf.mcr.external;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The class defines a set of completion value.
 *
 * @see McrCompletionValue
 */
public final class McrCompletionValueSet implements Serializable, Cloneable {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Software\n" +
            "5698-TKS\n(C) Copyright Sample Software 2000. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Sample Software.\n\n";

    /**
     * Membership is by int value, because McrCompletionValue equality uses only the value.
     */
    private HashSet set_ = new HashSet();

    /**
     * Add a completion value to the set.
     *
     * @param value - a McrComletionValue object
     * @return true if the operation added successfully or false if not
     */
    public boolean add(McrCompletionValue value) {
        // Adding a value whose int is already present returns false and keeps the existing object,
        // including its display info.
        return set_.add(value);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public Object clone() {
        // The clone's values are shared with the original, so changing a value's display info
        // through one set shows in both. Adding or removing values affects only one set.
        Object copy;

        try {
            copy = super.clone();

            // the copy gets its own set holding the same completion values
            ((McrCompletionValueSet) copy).set_ = (HashSet) set_.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot occur here, since the class implements Cloneable.
            copy = null;
        }

        return copy;
    }

    /**
     * Returns true if this set contains the given completion value.
     *
     * @param completionValue - the completion value whose presence in this set is to be tested
     * @return <code>true</code> if the <code>completionValue</code> value is a member of this set,
     * <code>false</code> otherwise
     */
    public boolean contains(McrCompletionValue completionValue) {
        // contains(new McrCompletionValue(3)) is true if any member has value 3, whatever its
        // display info.
        return set_.contains(completionValue);
    }

    /*
     *
     * Appends this object as an Element to the parent.
     */
    protected void generateDOM(Document document, Element parent) {
        Element root = document.createElement("CompletionValueList");

        // HashSet order is unspecified, so CompletionValue children may appear in any order.
        for (Iterator iter = iterator(); iter.hasNext();) {
            ((McrCompletionValue) iter.next()).generateDOM(document, root);
        }

        parent.appendChild(root);
    }

    /**
     * This returns true if the completion value set is empty.
     *
     * @return true if the completion value set is empty or false if not.
     */
    public boolean isEmpty() {
        return set_.isEmpty();
    }

    /**
     * This method returns an Iterator of all Completion Value in the set.
     *
     * @return Iterator
     */
    public Iterator iterator() {
        // This is a live view; remove() on the iterator deletes the value from this set.
        return set_.iterator();
    }

    /**
     * This remove a complete value from the set.
     *
     * @param value - a McrCompletionValue object
     * @return true if the operation get removed successfully or false if not
     */
    public boolean remove(McrCompletionValue value) {
        return set_.remove(value);
    }

    /**
     * This method returns  the number of completion values in the set.
     *
     * @return size - number of completion values in the set
     */
    public int size() {
        return set_.size();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();

        for (Iterator iter = iterator(); iter.hasNext();) {
            sb.append((McrCompletionValue) iter.next());
            sb.append("\n");
        }

        return sb.toString();
    }
}
