package com.syrerio.pf.mcr.external;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class models the Help Inputs for Management Components.
 */
public class McrHelpPagesMap implements Serializable, Cloneable
{
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Vendor"
            + "\n5698-TKS"
            + "\n(C) Copyright Example Vendor 2000. All rights reserved."
            + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
            + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor."
            + "\n\n";

    private String helpKey_;
    private String helpID_;

    /**
     * Constructor
     */
    public McrHelpPagesMap()
    {
        // There are no setters, so both fields stay null for a map built with this constructor.
        super();
    }

    /**
     * Constructor
     *
     * @param helpKey the help key for this help page map
     * @param helpID the help id for this help page map
     */
    public McrHelpPagesMap(String helpKey, String helpID)
    {
        helpKey_ = helpKey;
        helpID_ = helpID;
    }

    /**
     * Append the help key and help id elements to <tt>element</tt>.
     */
    protected void generateDOM(Document document, Element element)
    {
        // Appends HelpKey and HelpID as two sibling children of element, not wrapped in a common
        // parent. Only position ties a key to its ID unless the caller gives each map its own
        // container.
        Element helpPageElem;
        helpPageElem = document.createElement("HelpKey");
        helpPageElem.setAttribute("helpKey", getHelpKey());
        element.appendChild(helpPageElem);
        helpPageElem = document.createElement("HelpID");
        helpPageElem.setAttribute("helpID", getHelpID());
        element.appendChild(helpPageElem);
    }

    /**
     * get the help id of this help pages map.
     * @return the help id
     */
    public String getHelpID()
    {
        return helpID_;
    }

    /**
     * get the help key of this help pages map.
     *
     * @return the help key for the map
     */
    public String getHelpKey()
    {
        return helpKey_;
    }

}
