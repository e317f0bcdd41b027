/*
 * Writes a static text element as an HTML fragment. The text is wrapped in italic, bold and
 * underline tags for the attributes that are set. When a font size is set, the text also sits in a
 * SPAN whose class is defined by a style block printed just before it. The element starts
 * left-aligned with no size, and clearing attributes sets the size back to -1. It has no form,
 * value, handler or script name.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;

import java.io.PrintWriter;

public class FulSfcStaticTextWeb extends FulSfcStaticText implements ISfcWebComponent
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n" +
											"Tivoli Presentation Services\n" +
											"Release 2.2\n" +
											"(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
                                            "US Government Users Restricted Rights - Use, duplication, or\n" +
                                            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public FulSfcStaticTextWeb(ISfcGui gui_, String name_, String text_)
	{
		super(gui_, name_, text_);

		super.setAlignment("left");
		super.setFontSize(-1);
	}

	public boolean needsForm() { return false; }

  /**
   * Tags open in the order italic, bold, underline and close in reverse, so they nest correctly.
   * With size -1, no style block or SPAN is written.
   */
  public void writeHTML(IUilServletContext context, PrintWriter printer)
  {
		int attrib_ = getAttributes();
		boolean needSpan_ = false;
		String spanClassName_ = null;

		if (getFontSize() != -1)
			needSpan_ = true;

		if (needSpan_ )
		{
			// each sized text gets its own uniquely named style class
			spanClassName_ = "scriptFont"  + getFontSize() + "s" + styleClassCounter_;
			// The counter is static, shared by every instance and raised on each sized render.
			// Size 14 with counter 3 gives class scriptFont14s3, and the next sized render
			// anywhere uses 4.
			styleClassCounter_++ ;
			printer.print("<style type=\"text/css\"> SPAN." + spanClassName_);
			printer.print(" {font-size : " + getFontSize() + "pt;} </style>");
			printer.print("<SPAN class=\"" + spanClassName_ + "\">");
		}

		if ((attrib_ & attrITALIC) != 0)
			printer.print("<I>");

		if ((attrib_ & attrBOLD) != 0)
			printer.print("<B>");

		if ((attrib_ & attrUNDERLINE) != 0)
			printer.print("<U>");

		printer.print(getText());

		if ((attrib_ & attrUNDERLINE) != 0)
			printer.print("</U>");

		if ((attrib_ & attrBOLD) != 0)
			printer.print("</B>");

		if ((attrib_ & attrITALIC) != 0)
			printer.print("</I>");

		if (needSpan_ )
			printer.print("</SPAN>");

	}

  public void updateValue(IUilServletContext context) {} //Make no sense for static Text.

  public boolean callHandler(IUilServletContext context) { return false; }

	public void clearAttributes()
	{
		super.clearAttributes();

		setFontSize(-1);
	}

  public String getScriptName() { return null; }

	public String getHtmlName() { return null; }

	public IUilWebComponent getUilWebComponent() { return null; }

	private final int defaultFontSize_ = -1;
	private static int styleClassCounter_ = 1;

}
