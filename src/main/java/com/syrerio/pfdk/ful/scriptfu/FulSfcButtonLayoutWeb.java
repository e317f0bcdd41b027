package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**  
 * The helper class for a web presentation of the bottomButtonBox,
  def: Box in which the buttons are adjecent to each other vertically
 * or horizontally.
 * The box in which the buttons are being placed is not shown.
 * It is possible to change the orientation of the box.
 * @see FulSfcButtonLayout
 * @see FulSfcButtonLayoutJava
*/
public class FulSfcButtonLayoutWeb extends FulSfcButtonLayout 
							implements ISfcWebComponent,
									   ISfcLabelableComponentWeb
{
	  public FulSfcButtonLayoutWeb(ISfcGui parentGUI)
	  {
		 super(parentGUI);
		 // Web button boxes are right-aligned unless changed later.
		 super.setAlignment("right");
	  }

	  public FulSfcButtonLayoutWeb(ISfcGui parentGUI,
									   String name_)
	  {
		 super(parentGUI, name_);
		 super.setAlignment("right");
	  }

	protected ISfcFactory getSfcFactory()
	{
		return getParentGui().getComponentFactory();
	}

	public boolean needsForm()
	{
		boolean result = false;
		Vector comps = getComponents();
		// Stops at the first child needing a form. Every child must implement ISfcWebComponent, or
		// the cast fails.
		for (int i = 0; result == false && i < comps.size(); i++)
			result = ((ISfcWebComponent)comps.elementAt(i)).needsForm();
		return result;
	}

	public void writeCell(IUilServletContext context,
						  PrintWriter out,
						  FulSfcComponent comp,
						  int width)
	{
		// Empty cells are centered and get no valign.
		out.print("<td align=\"");
		if (comp == null)
			out.print("center");
		else 
		{
			out.print(
				FulScriptFuUtil.getHTMLTableAlignValue(comp.getAlignment()));
			out.print("\" valign=\"");
			out.print(
				FulScriptFuUtil.getHTMLTableValignValue(comp.getAlignment()));
		}
		out.println("\" width=\""+width+"%\">");
		if (comp != null && comp instanceof ISfcWebComponent)
			((ISfcWebComponent)comp).writeHTML(context, out);
		else
			out.println("&nbsp;");
		out.println("</td>");
	}

	public void writeComponentHTML(IUilServletContext context,
								   PrintWriter out)
	{
		int rowCount = getRows();
		int columnCount = getColumns();
		Vector comps = getComponents();
		int tableWidth = 100;
		int matrixSize = comps.size();
		// With neither rows nor columns set, everything goes in one row.
		if (rowCount == 0 && columnCount == 0)
			rowCount = 1;
		if (matrixSize > 0)
		{
			out.println("<table border=\"0\" width=\"100%\" "+"cellpadding=\"0\" "+"cellspacing=\""+getHorizontalGap()+"\">");
			// For example, 5 buttons in a horizontal box (rows 1, columns 0) give ceiling(5, 1) =
			// 5 columns and cells 100 / 5 = 20% wide. A vertical box (columns 1) gives 5 rows of
			// 100%.
			if (rowCount == 0)
				rowCount = ceiling(matrixSize, columnCount);
			else
				columnCount = ceiling(matrixSize, rowCount);
			// Integer division: 3 columns give 33% each, 99% in all.
			int cellWidth = tableWidth / columnCount;
			Enumeration elementEnum = comps.elements();
			for (int row = 0; row < rowCount; row++)
			{
				out.println("<tr>");
				for (int col = 0; col < columnCount; col++)
					if (elementEnum.hasMoreElements())
					{
						FulSfcComponent comp = 
							(FulSfcComponent) elementEnum.nextElement();
						// A hidden component still takes its cell, written blank, so the others
						// keep their positions.
						if (isDisplayable(comp))
							writeCell(context, out, comp, cellWidth);
						else
							writeCell(context, out, null, cellWidth);
					}
					else
						writeCell(context, out, null, cellWidth);
				out.println("</tr>");
			}
			out.println("</table>");
		}
	}

	public void writeHTML(IUilServletContext context,
						  PrintWriter out)
	{
		if ( labelEnabled() )
			FulSfcLabelledComponentWeb.writeHTML(context, out, this, getLabel());
		else
			writeComponentHTML(context, out);
	}

	/**
	 * This method will be called internally to update the value of the
	 * contained components.
	 * This method is part of the API for ScriptFU.
	 * @param context - information regarding the Servlet and attached data.
	*/
	public void updateValue(IUilServletContext context)
	{
		Vector elements = getComponents();
		for (int index = 0; index < elements.size(); index++)
			((ISfcWebComponent)elements.elementAt(index)).updateValue(context);
	}

	/**
	 * This method will be called internally if an event is experienced by
	 * the webservlet. The event is passed to the contained components until
	 * one of them handles it.
	 * This method is part of the API for ScriptFU.
	 * @param context - information regarding the Servlet and attached data.
	 * @return - true if one of the contained components handled the event
	*/
	public boolean callHandler(IUilServletContext context)
	{
		boolean result = false;
		Vector elements = getComponents();
		// Handlers are tried in order until one returns true; an empty layout gives false.
		for (int index = 0;
			 result == false &&
			 index < elements.size();
			 result = ((ISfcWebComponent)elements.elementAt(index)).callHandler(context),
		    index += 1);
		return result;
	}

	/**
	 * The layout has no HTML or script name or web component of its own, so these return null.
	 */
	public String getHtmlName()
	{
		return null;
	}

	public String getScriptName()
	{
		return null;
	}

	public IUilWebComponent getUilWebComponent()
	{
		return null;
	}

	public void setAttribute(String name, String value) {}

	public String getAttribute(String name)
	{
		return null;
	}

	public String getAttributes()
	{ 
		return null;
	}

	   private static final String COPYRIGHT = "\n\n" +
		"Licensed Materials - Property of Example Corp\n"
		+ "Example Presentation Services\n" + "Release 2.2\n"
		+ "(C) Copyright Example Corp. 2001. All rights reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication, or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp."
		+ "\n\n";
}
