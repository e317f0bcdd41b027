package com.syrerio.pf.mcr.external;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The McrAttributeDef class defines an attribute in a workspace. The attribute could have default value if specified.
 *
 * @see McrAttributeBaseDef
 */
public final class McrAttributeDef extends McrAttributeBaseDef implements Serializable, Cloneable {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Software\n" +
            "5698-TKS\n(C) Copyright Sample Software 2000. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Sample Software.\n\n";

    /**
     * Written to the DOM as customizable="yes" or "no"; both constructors set it.
     */
    private boolean isCustomizable_ = false;

    /**
     * Constructs an instance of McrAttributeDef with the given information.
     * <pre>
     * 		Type keywords:
     * 		"string", "long", "boolean", "double", "oid", "nlsString", "serialObject"
     * 	</pre>
     *
     * @param name - the name of the attribute.
     * @param type - the java class name of the attribute type or one of the type keywords above.
     * @param defaultNLSValue - the default NLS value of the attribute.  May be null.
     * @param isCustomizable - the attribute is customizable or not.
     */
    public McrAttributeDef(String name, String type, McrCatalogEntry defaultNLSValue, boolean isCustomizable) {
        super(name, type, defaultNLSValue);

        isCustomizable_ = isCustomizable;
    }

    /**
     * Constructs an instance of McrAttributeDef with the given information.
     * <pre>
     * 	Type keywords:
     * 	"string", "long", "boolean", "double", "oid", "nlsString", "serialObject"
     * </pre>
     *
     * @param name - the name of the attribute.
     * @param type - the java class name of the attribute type or one of the type keywords above.
     * @param defaultValue - the default value of the attribute.  May be null.
     * @param isCustomizable - the attribute is customizable or not.
     */
    public McrAttributeDef(String name, String type, String defaultValue, boolean isCustomizable) {
        super(name, type, defaultValue);

        isCustomizable_ = isCustomizable;
    }

    /**
     * if obj is an instance of McrAttributeDef, test for equality by comparing the name of two objects, if not return false..
     *
     * @param obj - a McrAttributeDef object
     * @return true if obj is an instance of McrAttributeDef and equal to the name of this object or false if not.
     */
    public boolean equals(Object obj) {
        // Only another McrAttributeDef can be equal. The inherited hashCode also uses only the
        // name, so equal definitions share a hash.
        if (obj instanceof McrAttributeDef)
            return name_.equals(((McrAttributeDef) obj).name_);
        else
            return false;
    }

    /*
     *
     * Returns this object as an Element
     */
    public Element generateDOM(Document document, Element parent) {
        // The base call has already appended root to the parent. Setting the attribute afterwards
        // still shows in the tree, because root is that same node.
        Element root = super.generateDOM(document, parent);

        String custom;
        if (isCustomizable())
            custom = "yes";
        else
            custom = "no";

        root.setAttribute("customizable", custom);

        return root;
    }

    /**
     * Test whether the attribute is customizable.
     *
     * @return <code>true</code> if the attribute is customizable and return <code>false</code>
     * otherwise.
     */
    public boolean isCustomizable() {
        return isCustomizable_;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // For example: "Name: n, Type: java.lang.String, DefaultValue: x, isCustomizable: true".
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append(", isCustomizable: ");
        if (isCustomizable())
            sb.append("true");
        else
            sb.append("false");

        return sb.toString();
    }
}
