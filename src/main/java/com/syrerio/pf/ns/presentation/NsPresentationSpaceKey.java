package com.syrerio.pf.ns.presentation;

import java.io.Serializable;

/**
 * A presentation space is identified by its name alone. equals and hashCode both use name_, so the
 * name must not be null when either is called.
 */
public class NsPresentationSpaceKey implements Serializable {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n"+
        "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n"+
        "US Government Users Restricted Rights - Use, duplication, or\n"+
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


    // Data -----------------------------------------------------------------

    private String name_ = null;

    // Method ---------------------------------------------------------------

    /**
    * Constructor.
    */
    public NsPresentationSpaceKey(String name) {
        name_ = name;
    }

    /**
    * Returns true if this object is equal to another object
    * @return boolean
    * @param obj java.lang.Object
    */
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj instanceof NsPresentationSpaceKey) {
            NsPresentationSpaceKey other = (NsPresentationSpaceKey)obj;
            // Only the name is compared, so two keys built from equal strings lock and look up the
            // same cache entry.
            equal = name_.equals(other.name_);
        }
        return equal;
    }

    /**
    * Returns the name of this object.
    */
    public String getName() {
        return name_;
    }

    /**
    * Returns the hash code for this object.
    */
    public int hashCode() {
        return name_.hashCode();
    }

    /**
    * To string method.
    */
    public String toString() {
        return "NsPresentationSpaceKey = "+name_;
    }
}
