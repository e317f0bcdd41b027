package com.syrerio.pf.mcr.external;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class that contains single GUI implementation that has different 
 * GUI class name for different platforms
 * 
 * 
 * @see McrFUGUIDefinition
 * @see McrImplClass
 */
public final class McrFUGUIPlatformDefinition implements Serializable, Cloneable  {
	
	private static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	public static final String JAVA2_PLATFORM = "java2";
	public static final String HTML32_PLATFORM = "html3.2";
	public static final String HTML40_PLATFORM = "html4.0";
	/**
	 * JAVA_PLATFORM equals JAVA2_PLATFORM, and HTML_PLATFORM equals HTML40_PLATFORM. As map keys
	 * each pair is one platform, so putting both replaces the first.
	 */
	public static final String JAVA_PLATFORM = "java2";
	public static final String HTML_PLATFORM = "html4.0";
	private String platform_;
	private McrImplClass implClass_;

/**
 * Public constructor
 * 
 * @param platform platform that further defines different platform implementation
 * @param implClass implementation class name
 */
public McrFUGUIPlatformDefinition(String platform, McrImplClass implClass) {
	// Neither argument is checked. generateDOM dereferences the implementation class and throws
	// NullPointerException if it was null.
	platform_ = platform;
	implClass_ = implClass;
}
protected void generateDOM(Document doc, Element parent) {
	Element elem = doc.createElement("FUGUIImpl");
	elem.setAttribute("platform", getPlatform());
	getImplClass().generateDOM(doc, elem);
	parent.appendChild(elem);
}
/**
 * Get the implementation class name
 * 
 * @return McrImplClass
 */
public McrImplClass getImplClass() {
	return implClass_;
}
/**
 * Get the platform that further defines different platform implementation
 * 
 * @return String
 */
public String getPlatform() {
	return platform_;
}

public String toString() {
	
	StringBuffer out = new StringBuffer();
	out.append("Platform: ");
	out.append(getPlatform());
	out.append(", ImplClass: ");
	out.append(getImplClass());
	
	return out.toString();
}
}
