package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class holds the global UilHeadContribution and UilBodyContribution
 * and the CSS styles written into the head contribution.
 * 
 */
public class FulScriptGlobalWebContributions {
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp\n"
			+ "Sample Display Toolkit\n"
			+ "Release 2.2\n"
			+ "(C) Copyright Example Corp. 2001. All rights reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication, or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
/*
 * Constructor
 */
public FulScriptGlobalWebContributions(FulScriptControl scriptControl)
{
	super();
	scriptControl_ = scriptControl;

}
/*
 * Internal method of the class
 */
private UilHeadContribution internalGetHeadContribution()
{
	// If no objects have asked for a head contribution yet...
	if (headContribution_ == null)
	{
		//... create a new contribution object...
		headContribution_ = new UilHeadContribution();
	}
	return headContribution_;
}
/*
 * Internal method of the class
 */
private UilBodyContribution internalGetBodyContribution()
{
	// If no objects have asked for a body contribution yet...
	if (bodyContribution_ == null)
	{
		//... create a new contribution object...
		bodyContribution_ = new UilBodyContribution();
	}
	return bodyContribution_;
}
/*
 * Returns the head contribution, cleared and with the current
 * style tag as its content.
 */
public UilHeadContribution getHeadContribution()
{
	// If nobody has set a head contribution...
	if (headContribution_ == null) {
        // Each call clears the attributes and rebuilds the head content from styles_. Styles set
        // since the last call therefore appear, on the same object.
        headContribution_ = new UilHeadContribution();
		
	}
    else {
        headContribution_.clearAttributes();
        headContribution_.setHeadContent(null);
	}
    headContribution_.setHeadContent(getStyleContentTag());
	
	return headContribution_;
}
public UilBodyContribution getBodyContribution() {
	// If nobody has set a body contribution...
	if (bodyContribution_ == null) {
		// create a new UilBodyContribution
		bodyContribution_ = new UilBodyContribution();
		
	}
	
	return bodyContribution_;
}
/*
 * set a style
 */
public void setStyle(String name, String key, String value) {
	// styles_ maps a class name to its property table. Setting the same key again replaces the
	// earlier value.
	Hashtable stylehash = (Hashtable) styles_.get(name);
	if (stylehash == null) {
		stylehash = new Hashtable();
		styles_.put(name, stylehash);
	}
	stylehash.put(key,value);
}
/*
 * this makes the style tag
 */	
private String getStyleContentTag() {
	StringBuffer buf = new StringBuffer(500);
	buf.append("<STYLE type=\"text/css\">\r\n");
	// Rules come out in Hashtable enumeration order, not insertion order. Each rule has the form
	// ".name {key: value; }".
	Enumeration stylesEnum = styles_.keys();
	while (stylesEnum.hasMoreElements()) {
		String name = stylesEnum.nextElement().toString();
		Hashtable stylehash = (Hashtable) styles_.get(name);
		buf.append(".");
		buf.append(name);
		buf.append(" {");
		Enumeration attribEnum = stylehash.keys();
		while (attribEnum.hasMoreElements()) {
			String key = attribEnum.nextElement().toString();
			String value = stylehash.get(key).toString();
			buf.append(key);
			buf.append(": ");
			buf.append(value);
			buf.append("; ");
		}
		buf.append("}\r\n");
	}
	buf.append("</STYLE>\r\n");
	return buf.toString();
}
/*
 * make a pad style  
 */	
public String getInsetStyle(int left, int right, int top, int bottom) {
	// Example: (2,0,5,0) gives "l2r0t5b0" with padding-left 2px and padding-top 5px. If no side is
	// above 0, the name is returned but no rule is stored.
	String padstyle = "l" + left + "r" + right + "t" + top + "b" + bottom;
	if (left > 0) {
		this.setStyle(padstyle,"padding-left",Integer.toString(left) + "px");
	}
	if (right > 0) {
	  this.setStyle(padstyle,"padding-right",Integer.toString(right) + "px");
	}
	if (top > 0) {
	this.setStyle(padstyle,"padding-top",Integer.toString(top) + "px");
	}
	if (bottom > 0) {
	   this.setStyle(padstyle,"padding-bottom",Integer.toString(bottom) + "px");
	}
	return padstyle;
}
	// The styles, by name
	Hashtable styles_ = new Hashtable();
	// The head and body contributions
	UilHeadContribution headContribution_ = null;
	UilBodyContribution bodyContribution_ = null;
	
	// Internal reference to the script control...
	FulScriptControl scriptControl_= null;	

}
