package com.syrerio.pf.mcr.external;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The McrCompletionValue class defines the completion value and its optional display information.
 *
 * @see McrDisplayInfo
 * @see McrCompletionValueSet
 */
public final class McrCompletionValue implements Serializable, Cloneable {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Software\n" +
            "5698-TKS\n(C) Copyright Sample Software 2000. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Sample Software.\n\n";

    /**
     * Only value_ takes part in equals and hashCode; displayInfo_ does not.
     */
    private int value_;
    private McrDisplayInfo displayInfo_;

    /**
     * Constructs an instance of McrCompletionValue.
     *
     * @param value - The completion value, writed in MCR definition document as integer.
     */
    public McrCompletionValue(int value) {
        value_ = value;
    }

    /**
     * if obj is an instance of McrCompletionValue, testing for equality by comparing the value of two objects if not return false.
     *
     * @param obj - a McrCompletionValue object
     * @return true if obj is an instance of McrCompletionValue and equal to the completion value of this object or false if not.
     */
    public boolean equals(Object obj) {
        // For example, two values of 3 with different display info are equal, so a HashSet keeps
        // whichever was added first.
        if (obj instanceof McrCompletionValue)
            return value_ == ((McrCompletionValue) obj).value_;
        else
            return false;
    }

    protected void generateDOM(Document document, Element parent) {
        Element root = document.createElement("CompletionValue");

        root.setAttribute("value", String.valueOf(getValue()));

        if (getDisplayInfo() != null)
            getDisplayInfo().generateDOM(document, root);

        parent.appendChild(root);
    }

    /**
     * <p>This method returns the display information for this completion value.</p>
     *
     * @return   the display information for this completion value.
     */
    public McrDisplayInfo getDisplayInfo() {
        return displayInfo_;
    }

    /**
     * <p>This method returns the completion value.</p>
     *
     * @return   the completion value.
     */
    public int getValue() {
        return value_;
    }

    /**
     * The int itself is the hash, which matches equals comparing value_.
     */
    public int hashCode() {
        return value_;
    }

    /**
     * <p>This method set the displayInfo for this completion value.</p>
     *
     * @param info - a McrDisplayInfo object
     */
    public void setDisplayInfo(McrDisplayInfo info) {
        // Changing display info leaves the hash unchanged, so a value already held in a hash set
        // can still be found.
        displayInfo_ = info;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // For example, value 3 with no display info gives "Value: 3\n".
        StringBuffer sb = new StringBuffer();
        sb.append("Value: ");
        sb.append(getValue());
        sb.append("\n");

        if (getDisplayInfo() != null) {
            sb.append("DisplayInfo:\n");
            sb.append(getDisplayInfo());
        }

        return sb.toString();
    }
}
