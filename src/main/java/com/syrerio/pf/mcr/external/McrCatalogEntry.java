package com.syrerio.pf.mcr.external;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <code>McrCatalogEntry</code> represents a translations of text into many languages
 * in a catlog.
 *
 */
public final class McrCatalogEntry implements Serializable, Cloneable {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Software\n" +
            "5698-TKS\n(C) Copyright Sample Software 2000. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Sample Software.\n\n";

    /**
     * The key and catalog stay null when the entry is built from default text alone.
     */
    private String key_ = null;
    private McrImplClass catalog_ = null;
    private String defaultText_;

    /**
     * This is a constructor for <code>McrCatalogEntry</code>
     * @param defaultText - default text for this entry
     */
    public McrCatalogEntry(String defaultText) {
        defaultText_ = defaultText;
    }

    /**
     * This is a constructor for <code>McrCatalogEntry</code>
     *
     * @param key - the key for this entry to find the locale-specific text from catalog_
     * @param catalog - a <code>McrImplClass</code>, the catalog for this entry.
     * @param defaultText - default text for this entry.
     */
    public McrCatalogEntry(String key, McrImplClass catalog, String defaultText) {
        key_ = key;
        catalog_ = catalog;
        defaultText_ = defaultText;
    }

    /**
     * Writes attributes onto the parent instead of creating its own element; the caller supplies
     * the element, for example NLSTextValue or AttributeDefInfo. Key and catalog are written only
     * when present, and defaultText is always written.
     */
    protected void generateDOM(Document document, Element parent) {
        if (getKey() != null)
            parent.setAttribute("key", getKey());

        if (getCatalog() != null)
            getCatalog().generateDOM(document, parent);

        parent.setAttribute("defaultText", getDefaultText());
    }

    /**
     * This method returns the implement class for this catalog entry.
     * @return catalog_ (<code>McrImplClass</code>)
     */
    public McrImplClass getCatalog() {
        return catalog_;
    }

    /**
     * This method returns the default text of this entry.
     * @return defaultText_ (<code>String</code>)
     */
    public String getDefaultText() {
        return defaultText_;
    }

    /**
     * This method returns the key of this entry.
     * @return key_ (<code>String</code>)
     */
    public String getKey() {
        return key_;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // For example, key "k", catalog c and text "t" give "Key: k, URL: " followed by c and ",
        // Default Text: t". A text-only entry gives "Default Text: t".
        StringBuffer sb = new StringBuffer();
        if (getKey() != null) {
            sb.append("Key: ");
            sb.append(getKey());
        }

        if (getCatalog() != null) {
            sb.append(", URL: ");
            sb.append(getCatalog());
            sb.append(", ");
        } else if (getKey() != null) {
            sb.append(", ");
        }

        sb.append("Default Text: ");
        sb.append(getDefaultText());

        return sb.toString();
    }
}
