/*
 * Renders one table cell as an HTML DIV holding a localized date. When the cell value is an
 * IntlDateObject, it asks that object for its date text, using the framework context taken from
 * the navigation context given at construction, then escapes the text. Any other value is logged
 * to the console with its row and column, and is shown as its String.valueOf text with a
 * "-UNKNOWN" suffix. The superclass still builds the cell component, and only that component's
 * value is replaced with the markup built here.
 */
package com.syrerio.twh.rpi.security;

import com.syrerio.pf.sc.external.IScNavigationContext;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.sftable.UilDefaultWebTableCellRenderer;
import com.syrerio.pfdk.uil.web.sftable.UilWebSFTable;
import com.syrerio.pfdk.uil.web.sftable.UilWebTableCellComponent;

import java.io.Serializable;

public class IntlDateCellRenderer extends UilDefaultWebTableCellRenderer
    implements Serializable
{

    /**
     * Set once by the constructor. Its framework context is read again on every render rather than
     * being cached here.
     */
    private IScNavigationContext myServletContext = null;

    /**
     * Constructor for IntlDateCellRenderer.
     */
    public IntlDateCellRenderer(IScNavigationContext context)
    {
        myServletContext = context;
    }

    public UilWebTableCellComponent getWebTableCellRendererComponent(UilWebSFTable table, Object value, boolean isSelected, int row, int column, IUilServletContext context)
    {
        UilWebTableCellComponent retVal = new UilWebTableCellComponent();
        StringBuffer svrData = new StringBuffer("<DIV> ");
        if(value != null && (value instanceof IntlDateObject))
        {
            IntlDateObject date = (IntlDateObject)value;
            // If getDate returns null, escapeHtml also returns null, and
            // StringBuffer.append(String) then appends the text "null". The cell then reads "<DIV>
            // null </DIV>".
            svrData.append(escapeHtml(date.getDate(myServletContext.getFmkContext())));
        } else
        {
            if(value == null)
                System.out.println("value object was null");
            String objectArg = (value == null) ? "null" : value.getClass().getName();
            System.out.println("GOING THROUGH UNKNOWN IN DATE CELLRENDERER: " + objectArg);
            System.out.println("values are: " + row + " " + column);
            // String.valueOf turns a null cell into "null", so a missing value renders as "<DIV>
            // null-UNKNOWN </DIV>". A value of another class shows its toString text, escaped.
            svrData.append(escapeHtml(String.valueOf(value)));
            svrData.append("-UNKNOWN");
        }
        svrData.append(" </DIV>");
        // The markup is built before this call, so the superclass sees the raw cell value.
        // Whatever the superclass set on the component is kept, except for the value, which is
        // overwritten on the next line.
        retVal = super.getWebTableCellRendererComponent(table, value, isSelected, row, column, context);
        retVal.setValue(svrData.toString());
        return retVal;
    }

    /**
     * Replaces the five HTML-significant characters, so "a<b & 'c'" becomes "a&lt;b &amp;
     * &#39;c&#39;". Null input returns null.
     */
    private static String escapeHtml(String text)
    {
        if(text == null)
            return null;
        // The buffer is sized to the input length. Escaped characters grow the output past that
        // size, and the buffer expands as needed.
        StringBuffer buf = new StringBuffer(text.length());
        for(int i = 0; i < text.length(); ++i)
        {
            char c = text.charAt(i);
            switch(c)
            {
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '&': buf.append("&amp;"); break;
                case '"': buf.append("&quot;"); break;
                case '\'': buf.append("&#39;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }

    private static final String sClassRevision = "$Revision: @(#) 75 1.2 src/com/syrerio/twh/rpi/security/IntlDateCellRenderer.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:55 $";
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";

}
