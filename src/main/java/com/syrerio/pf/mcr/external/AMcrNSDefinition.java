/*
 * Abstract component that adds a fixed implementation class plus optional display info and init
 * and termination data. generateDOMInfo first lets the superclass write its info onto the parent
 * element, then adds these values as attributes and child elements of that same element.
 */
package com.syrerio.pf.mcr.external;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class AMcrNSDefinition
    extends McrComponent
{
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    private McrImplClass implClass_;
    private McrDisplayInfo displayInfo_;
    private String termData_;
    private String initData_;



    /**
     * The implementation class is set only here; there is no setter for it.
     */
    public AMcrNSDefinition(McrID id, McrImplClass implClass)
    {
        super(id);
        implClass_ = implClass;
    }

    protected void generateDOMInfo(Document doc, Element parent)
    {
        super.generateDOMInfo(doc, parent);
        // Each attribute is written only when its value is non-null, so an unset value leaves no
        // attribute rather than an empty one.
        if (getInitData() != null)
        {
            parent.setAttribute("initData", getInitData());
        }
        if (getTermData() != null)
        {
            parent.setAttribute("termData", getTermData());
        }

        // Display info is serialized as a child under the same parent element.
        if (getDisplayInfo() != null)
            getDisplayInfo().generateDOM(doc, parent);
    }

    public McrDisplayInfo getDisplayInfo()
    {
        return displayInfo_;
    }

    public McrImplClass getImplClass()
    {
        return implClass_;
    }

    public String getInitData()
    {
        return initData_;
    }

    public String getTermData()
    {
        return termData_;
    }

    public void setDisplayInfo(McrDisplayInfo displayInfo)
    {
        displayInfo_ = displayInfo;
    }

    public void setInitData(String initData)
    {
        initData_ = initData;
    }

    public void setTermData(String termData)
    {
        termData_ = termData;
    }
}
