package com.syrerio.pf.mcr.external;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The McrCompletionMap class defines a set of map elements, each mapping a (final_state, final_completion_value) pair
 * to a result completion value.
 *
 * @see McrCompletionMapElement
 */
public final class McrCompletionMap implements Serializable, Cloneable {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Software\n" +
            "5698-TKS\n(C) Copyright Sample Software 2000. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Sample Software.\n\n";

    /**
     * McrCompletionMapElement does not override equals, so elements are compared by reference.
     * Adding the same triple twice keeps two separate elements.
     */
    private HashSet elements_ = new HashSet();

    /**
     * Constructs an instance of McrCompletionMap with no elements in it.  This constructor is protected.
     */
    protected McrCompletionMap() {
    }

    /**
     * Add a new map element to this completion map.
     *
     * @param state - the final state this map will change to.
     * @param value - the value map on the final state.
     * @param resultCompletionCode - the result completion code corresponding to the mapped (final_state, final_completion_value) pair.
     * @return the new map element added to this map.
     */
    public McrCompletionMapElement addNewCompletionMapElement(McrActivityState state, McrCompletionValue value, McrCompletionValue resultCompletionCode) {
        // There is no check for an existing element with the same final state and value. Each call
        // adds a new element.
        McrCompletionMapElement element = new McrCompletionMapElement(state, value, resultCompletionCode); // get a new map element

        elements_.add(element); // add to the set of map elements
        return element;
    }

    /**
     * Generate a document tree in XML according to workspace document definitation.
     *
     * @param document - the document to get element nodes belongs to this document from.
     * @param parent - the parent node to add XML element node to.
     */
    protected void generateDOM(Document document, Element parent) {
        // HashSet iteration order is unspecified, so CompletionMapElement children may appear in
        // any order.
        Element root = document.createElement("CompletionMap");

        Iterator iter = getElements();
        while (iter.hasNext()) {
            ((McrCompletionMapElement) iter.next()).generateDOM(document, root);
        }

        parent.appendChild(root);
    }

    /**
     * Return an iterator of all the map elements in this completion map.
     *
     * @return an iterator of map elements in this completion map.
     */
    public Iterator getElements() {
        // This is a live view; remove() on the iterator deletes the element from this map.
        return elements_.iterator();
    }

    /**
     * Tests whether this completion map is empty with no elements in it.
     *
     * @return <code>true</code> if this map contains no elements; <code>false</code> otherwise.
     */
    public boolean isEmpty() {
        return elements_.isEmpty();
    }

    /**
     * Remove an element from this completion map.
     *
     * @param element - the element get removed from this map.
     */
    public void removeCompletionMapElement(McrCompletionMapElement element) {
        // Removal is by reference; an element from another map or one already removed is ignored.
        elements_.remove(element);
    }

    /**
     * Remove all map elements whose final state is the given state. This method is intended for use in this package.
     *
     * @param reference - the state whose map elements get removed from this map.
     */
    protected void removeStateReferences(AMcrState reference) {
        // Final states are matched by reference, not by name.
        HashSet removeSet = new HashSet();

        // First figure out which elements have references to the object
        Iterator iter = getElements();
        while (iter.hasNext()) {
            McrCompletionMapElement element = (McrCompletionMapElement) iter.next();
            if (element.getFinalState() == reference)
                removeSet.add(element);
        }
        // Then remove them, so as not to change anything during iteration
        iter = removeSet.iterator();
        // Removing inside the first loop could make the HashSet iterator throw
        // ConcurrentModificationException.
        while (iter.hasNext())
            elements_.remove(iter.next());
    }
}
