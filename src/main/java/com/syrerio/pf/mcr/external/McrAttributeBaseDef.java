/*
 * Describes one attribute definition: a name, a type given as a keyword or a Java class name, an
 * optional default value held as text or as a catalog entry, and an optional info entry. getType
 * turns a keyword into a class name, getDefaultValue parses the text into an object of that type,
 * and generateDOM writes the whole definition as an AttributeDef element under a given parent.
 * Equality and hash code use the name alone, so two definitions with the same name count as one in
 * sets and maps.
 */
package com.syrerio.pf.mcr.external;

import com.syrerio.pf.common.external.PfOID;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The base class for the attribute definition.
 *
 * @see McrAttributeDef
 */
public class McrAttributeBaseDef implements Serializable, Cloneable {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Software\n" +
            "5698-TKS\n(C) Copyright Sample Software 2000. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Sample Software.\n\n";

    /**
     * Fields are package-visible so subclasses in this package read them directly, as the equals
     * of McrAttributeDef does with name_.
     */
    String name_;
    String type_;
    McrCatalogEntry attributeInfo_;
    /**
     * Each constructor sets only one of defaultValue_ and defaultNLSValue_; the other stays null.
     */
    String defaultValue_ = null;
    McrCatalogEntry defaultNLSValue_ = null;
    /**
     * Read only when type_ is "serialObject", where getType reports it as the type; it is set
     * through setClassName.
     */
    String className_ = null;

    public McrAttributeBaseDef(String name, String type, McrCatalogEntry defaultNLSValue) {
        name_ = name;
        type_ = type;
        defaultNLSValue_ = defaultNLSValue;
    }

    public McrAttributeBaseDef(String name, String type, String defaultValue) {
        name_ = name;
        type_ = type;
        defaultValue_ = defaultValue;
    }

    public boolean equals(Object obj) {
        if (obj instanceof McrAttributeBaseDef)
            return name_.equals(((McrAttributeBaseDef) obj).name_);
        else
            return false;
    }

    /*
     *
     * Returns this object as an Element
     */
    public Element generateDOM(Document document, Element parent) {
        Element root = document.createElement("AttributeDef");

        root.setAttribute("name", getName());

        Element element = document.createElement("AttributeType");
        String type = getType();
        // The six names are those getType produces for every keyword except "serialObject"; any
        // other class name is written as a serializable object type.
        if (type.equals("java.lang.String") ||
                type.equals("java.lang.Long") ||
                type.equals("java.lang.Boolean") ||
                type.equals("java.lang.Double") ||
                type.equals("com.syrerio.pf.common.external.PfOID") ||
                type.equals("com.syrerio.pf.mcr.external.McrCatalogEntry")) {
            Element baseDatatype = document.createElement("BaseDataTypes");
            baseDatatype.setAttribute("type", getType());

            element.appendChild(baseDatatype);
        } else {
            Element custom = document.createElement("SerializableObjectType");
            custom.setAttribute("className", getType());

            element.appendChild(custom);
        }

        root.appendChild(element);

        // The catalog entry writes its key, catalog and default text as attributes of the
        // NLSTextValue element rather than as child text.
        if (defaultNLSValue_ != null) {
            element = document.createElement("NLSTextValue");
            ((McrCatalogEntry) getDefaultValue()).generateDOM(document, element);
            root.appendChild(element);
        }

        if (defaultValue_ != null) {
            element = document.createElement("TextValue");
            element.appendChild(document.createTextNode(defaultValue_));
            root.appendChild(element);
        }

        // The info entry is optional and set only through setAttributeDefInfo, so the
        // AttributeDefInfo element is left out when it was never set.
        if (getAttributeDefInfo() != null) {
            element = document.createElement("AttributeDefInfo");
            getAttributeDefInfo().generateDOM(document, element);
            root.appendChild(element);
        }

        // The element is appended and also returned so a subclass can add attributes to it, as
        // McrAttributeDef does with "customizable".
        parent.appendChild(root);

        return root;
    }

    /**
     * Get the information for missing attribute.  This information is optional.
     *
     * @return the information for missing attribute.
     */
    public McrCatalogEntry getAttributeDefInfo() {
        return attributeInfo_;
    }

    String getClassName() {
        return className_;
    }

    /**
     * Get default value for this attribute as an <code>Object</code>, converted according to the attribute type.
     *
     * @return - The default value for this attribute
     */
    public Object getDefaultValue() {
        // Parses the stored text by keyword: type "long" with "42" gives Long 42, and "boolean"
        // with "yes" gives false, since only "true" in any case parses as true. Non-numeric text
        // for "long" or "double" throws NumberFormatException. "oid" builds a PfOID from the
        // text's bytes in the platform default charset, and a class name falls through to return
        // the raw text.
        if ("long".equals(type_))
            return new Long(defaultValue_);
        else if ("boolean".equals(type_))
            return new Boolean(defaultValue_);
        else if ("double".equals(type_))
            return new Double(defaultValue_);
        else if ("oid".equals(type_))
            return new PfOID(defaultValue_.getBytes());
        else if ("nlsString".equals(type_))
            return defaultNLSValue_;
        else
            return defaultValue_;
    }

    /**
     * Get the name for the attribute.
     *
     * @return the name of the attribute.
     */
    public String getName() {
        return name_;
    }

    /**
     * Get the type of the attribute.
     *
     * @return the type of the attribute.
     */
    public String getType() {
        // Maps each keyword to a class name; for example "double" becomes "java.lang.Double". A
        // value matching no keyword is taken to be a class name already and returned as is.
        if ("string".equals(type_))
            return "java.lang.String";
        else if ("long".equals(type_))
            return "java.lang.Long";
        else if ("boolean".equals(type_))
            return "java.lang.Boolean";
        else if ("double".equals(type_))
            return "java.lang.Double";
        else if ("oid".equals(type_))
            return "com.syrerio.pf.common.external.PfOID";
        else if ("nlsString".equals(type_))
            return "com.syrerio.pf.mcr.external.McrCatalogEntry";
        else if ("serialObject".equals(type_))
            return className_;
        else
            return type_;
    }

    /**
     * Hashes the name to agree with equals, so definitions that are equal land in the same bucket.
     */
    public int hashCode() {
        return name_.hashCode();
    }

    /**
     * Set the information for missing attribute.
     *
     * @param value the value we want to set for missing attribute information for this attribute.
     */
    public void setAttributeDefInfo(McrCatalogEntry value) {
        attributeInfo_ = value;
    }

    public void setClassName(String className) {
        className_ = className;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Name: ");
        sb.append(getName());

        if (getType() != null) {
            sb.append(", Type: ");
            sb.append(getType());
        }

        if (getAttributeDefInfo() != null) {
            sb.append(", AttributeDefInfo: ");
            sb.append(getAttributeDefInfo());
        }

        // Checking the raw fields first avoids calling getDefaultValue with no default set, where
        // a "long" or "double" type would try to parse null.
        if ((defaultValue_ != null || defaultNLSValue_ != null) && getDefaultValue() != null) {
            sb.append(", DefaultValue: ");
            sb.append(getDefaultValue());
        }

        return sb.toString();
    }
}
