/*
 * Serializable, cloneable base for state objects that have a screen position. generateDOM appends
 * a Position element whose x and y attributes hold the point's coordinates.
 */
package com.syrerio.pf.mcr.external;

import java.awt.Point;
import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class AMcrState implements Serializable, Cloneable
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Starts at the origin, so getPosition returns a point unless null was passed to setPosition.
     */
    private Point position_ = new Point(0, 0);
    
    
    
    protected void generateDOM(Document doc, Element parent)
    {
        Element el = doc.createElement("Position");
        el.setAttribute("x", String.valueOf(getPosition().x));
        el.setAttribute("y", String.valueOf(getPosition().y));
        parent.appendChild(el);
    }
    
    public Point getPosition()
    {
        return position_;
    }  
        
    /**
     * Keeps the caller's Point object itself, so later changes the caller makes to that point show
     * up here.
     */
    public void setPosition(Point position)
    {
        position_ = position;
    }
}
// end AMcrState
