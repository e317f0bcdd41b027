/*
 * Renders one table cell as an HTML DIV holding a person's name. When the cell value is an
 * IntlNameObject, its ordered name text is built with the framework context from the navigation
 * context given at construction, then escaped. Any other value is logged to the console with its
 * row and column and shown as its String.valueOf text with "-UNKNOWN" appended. The superclass
 * builds the component, and its value is then replaced with this markup.
 */
package com.syrerio.twh.rpi.security;

import com.syrerio.pf.sc.external.IScNavigationContext;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.sftable.UilDefaultWebTableCellRenderer;
import com.syrerio.pfdk.uil.web.sftable.UilWebSFTable;
import com.syrerio.pfdk.uil.web.sftable.UilWebTableCellComponent;

import java.io.Serializable;

public class IntlNameCellRenderer extends UilDefaultWebTableCellRenderer
	implements Serializable 
{

	/**
	 * Kept from construction. getFmkContext is called on it for every rendered cell.
	 */
	private IScNavigationContext myServletContext = null;

	/**
	 * Constructor for IntlNameCellRenderer.
	 */
	public IntlNameCellRenderer(IScNavigationContext context) 
	{
		myServletContext = context;
	}

	public UilWebTableCellComponent getWebTableCellRendererComponent(
		UilWebSFTable table,
		Object value,
		boolean isSelected,
		int row,
		int column,
		IUilServletContext context)  
	{
		UilWebTableCellComponent retVal = new UilWebTableCellComponent();
		StringBuffer svrData = new StringBuffer("<DIV> ");
		if((value != null) && (value instanceof IntlNameObject))
		{
			IntlNameObject name = (IntlNameObject)value;
			// getText returns null when all three name parts are null. escapeHtml passes the null
			// through, and append writes "null", giving "<DIV> null </DIV>".
			svrData.append(escapeHtml(name.getText(myServletContext.getFmkContext())));
		}
		else
		{
			//the object passed in was not what we were anticipating
			String str = "GOING THROUGH UNKNOWN IN CELLRENDERER";
			// Unlike the date renderer, this branch prints neither the value's class name nor a
			// separate line for a null value.
			System.out.println(str);
			System.out.println("values are: " + row + " " + column);
			// A null value becomes the text "null" here, and other objects show their escaped
			// toString text.
			svrData.append(escapeHtml(String.valueOf(value)));
			svrData.append("-UNKNOWN");			
		}
		
		svrData.append(" </DIV>");

		// The superclass sees the raw cell value. Only the component's value is replaced
		// afterwards, so any other settings the superclass makes are kept.
		retVal = super.getWebTableCellRendererComponent(table, value, isSelected, row, column, context);
		retVal.setValue(svrData.toString());

		return retVal;
	}

	/**
	 * Escapes the same five characters as the date renderer, so O'Neil becomes O&#39;Neil. Null
	 * input returns null.
	 */
	private static String escapeHtml(String text)
	{
		if (text == null)
			return null;
		StringBuffer buf = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); ++i)
		{
			char c = text.charAt(i);
			switch (c)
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

	private static final String sClassRevision = "$Revision: @(#) 83 1.3 src/com/syrerio/twh/rpi/security/IntlNameCellRenderer.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:50 $";
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";

}
