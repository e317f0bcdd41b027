/*
 * Keeps the platform-neutral state of a static text element: its text, an optional font size and
 * bit flags for bold, italic and underline. Renderers subclass it and read the flags through
 * getAttributes.
 */
package com.syrerio.pfdk.ful.scriptfu;

public class FulSfcStaticText extends FulSfcComponent
{

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n" +
											"Tivoli Presentation Services\n" +
											"Release 2.2\n" +
											"(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
                                            "US Government Users Restricted Rights - Use, duplication, or\n" +
                                            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public FulSfcStaticText(ISfcGui gui_, String name_, String text_)
	{
		super(gui_, name_);
		this.text_ = text_;
	}

	public void setText(String text_)
	{
		this.text_ = text_;
	}

	public String getText()
	{
		return text_;
	}

	public void clearAttributes()
	{
		attributes_ = attrPLAIN;
	}

	/**
	 * The name is lower-cased before matching, so Bold sets the same bit as bold. Unknown names
	 * change nothing, and a repeated name leaves its bit set once.
	 */
	public void addAttribute(String attribute)
	{
		String lowerCase_ = attribute.toLowerCase();
		if ( lowerCase_.equals(BOLD))
			attributes_ = attributes_ | attrBOLD;

		if ( lowerCase_.equals(ITALIC))
			attributes_ = attributes_ | attrITALIC;

		if ( lowerCase_.equals(UNDERLINE))
			attributes_ = attributes_ | attrUNDERLINE;
	}

	protected int getAttributes()
	{
		return attributes_;
	}

	public void setFontSize(int size)
	{
		size_ = size;
	}

	public int getFontSize()
	{
		return size_;
	}

	private String text_ = "";
	/**
	 * -1 is the starting value; the web subclass treats it as no explicit size.
	 */
	private int size_ = -1;
	/**
	 * Flags are OR-ed into attributes_, so bold plus underline gives 0x5.
	 */
	protected static final int attrPLAIN     = 0x0000000;
	protected static final int attrBOLD      = 0x0000001;
	protected static final int attrITALIC    = 0x0000002;
	protected static final int attrUNDERLINE = 0x0000004;
	public static final String UNDERLINE = "underline";
	public static final String BOLD = "bold";
	public static final String ITALIC = "italic";
	private int attributes_ = attrPLAIN;
}
