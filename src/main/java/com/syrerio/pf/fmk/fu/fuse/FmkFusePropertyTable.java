package com.syrerio.pf.fmk.fu.fuse;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Table of property table elements, one per fuse state.
 */
public class FmkFusePropertyTable extends Hashtable {

    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n" +
            "5698-TKS\n(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

    /**
     * Default Constructor: Creates an initalized object.
     */
    public FmkFusePropertyTable() {
        super();
    }

    /**
     * Display the values contained within the property table to standard out.
     */
    public void printPropertyTable() {
        // Only the values are walked, so keys are never printed, and the order is whatever the
        // Hashtable enumeration gives, not insertion order.
        Enumeration pte = elements();

        while (pte.hasMoreElements()) {
            // Every value stored in this table must be a FmkFusePropertyTableElement, or this cast
            // throws ClassCastException.
            FmkFusePropertyTableElement ptEntry = (FmkFusePropertyTableElement) pte.nextElement();
            System.out.println("Current State     " + ptEntry.getStateName());
            System.out.println("Persistant Map    " + ptEntry.getPersistentMap());
            System.out.println("Transient Map     " + ptEntry.getTransientMap());
        }
    }
}
