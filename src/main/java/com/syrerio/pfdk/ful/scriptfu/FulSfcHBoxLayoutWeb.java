package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilServletContext;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * <b> WEB BASED HBOX LAYOUT </b>
 * This is a web based implementation of the HBox layout.
 * This layout will contain any number of components laid out horizontally,
 * left justified, with the configured gaps between them.
 *
 * @see FulSfcLayoutWeb
 * @see ISfcWebComponent
 */

public class FulSfcHBoxLayoutWeb
extends FulSfcVBoxLayoutWeb
{

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" +
	                                        "Tivoli Presentation Services\n" +
	                                        "Release 2.2\n" +
	                                        "(C) Copyright IBM Corp. 2001. All rights reserved.\n\n" +
	                                        "US Government Users Restricted Rights - Use, duplication, or\n" +
	                                        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Constructor
	 * @param parent SfcGui object.  The parent object must be
	 * the window that will display this layout.
	 */
	public FulSfcHBoxLayoutWeb(ISfcGui parent)
	{
		super(parent);
	}

	/**
	 * Constructor
	 */
	public FulSfcHBoxLayoutWeb(ISfcGui parent, String layoutName)
	{
		super(parent, layoutName);
	}

	/**
	 * writeComponentHTML
	 * Writes the components inside a single SPAN, left justified,
	 * with non-breaking spaces for the gap after each component.
	 */
	public void writeComponentHTML(IUilServletContext context, PrintWriter out)
	{
		// Everything goes in one SPAN so the components flow inline on a single line.
		out.print("<SPAN>");

		Vector allComponents = getComponents();
		Vector gaps = getGaps();
		int gap = 0;

		for (int comp = 0;comp < allComponents.size();comp++)
		{
			FulSfcComponent sfcComp = (FulSfcComponent) allComponents.elementAt(comp);
			// A gap is used only when there is a gaps entry for this index and the component is
			// not the last one. For example, with three components and gaps [10, 10, 10], spaces
			// follow only the first two.
			if (gaps.size() > comp && comp < allComponents.size() - 1)
			{
				gap = ((Integer)gaps.elementAt(comp)).intValue();
			}
			else
			{
				gap = 0;
			}

			//check for null
			if (sfcComp != null && isDisplayable(sfcComp))
			{

				// Components that are null, not displayable or not web components are skipped, and
				// their gap is skipped with them.
				if (sfcComp instanceof ISfcWebComponent) //make sure component is a web component
				{
					ISfcWebComponent webComp = (ISfcWebComponent) sfcComp;
					//write out the component
					webComp.writeHTML(context, out);

					if (gap > 0)
						//output the gap information
						printSpaces(out, gap);
				}
			}
		}
		out.print("</SPAN>");
	}

	/**
	 * printSpaces
	 */
	private void printSpaces(PrintWriter out, int gap)
	{
		// The gap value is divided by 5 through ceiling to get a count of non-breaking spaces; it
		// is only called with a positive gap.
		int spaces = ceiling(gap, 5);

		for (int i = 0;i < spaces;i++)
			out.print("&nbsp;");
	}

  	/**
   	* setVerticalGap
   	*/
   	public void setVerticalGap(int vgap)
   	{
	   super.setVerticalGap(vgap);

		//turn into cascaded style
	   FulScriptGlobalWebContributions gwb =
			   ((FulSfcGuiWeb)this.getParentGui()).getGlobalWebContributions();

	   // The parent gui must be a FulSfcGuiWeb, or this cast throws ClassCastException.
	   gwb.getInsetStyle(0, vgap,0,0);

	}
   /**
	* overridden to set the style that indicates the padding on the components
	*/
	public boolean setGapAfter
	(FulSfcComponent component, int hgap)
	{
		//turn into cascaded style
	   FulScriptGlobalWebContributions gwb =
			   ((FulSfcGuiWeb)this.getParentGui()).getGlobalWebContributions();

	   // Same precondition as setVerticalGap: the parent gui must be a FulSfcGuiWeb. The style is
	   // requested before the superclass records the gap.
	   gwb.getInsetStyle(0, hgap,0,0);

	   return super.setGapAfter(component, hgap);
	}

}
