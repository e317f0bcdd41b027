package com.syrerio.pf.wc.external;

/**
 * Head contribution definition.
 * <p>
 * Holds the attributes and content contributed to the page head.
 * <p>
 */
public class WcHeadContribution
{
	//-----------------------------------------------------------
	private static final String COPYRIGHT = "\n\n" +
	 		"Licensed Materials - Property of Example Vendor\n" + 
	 		"5698-TKS\n" + 
	 		"(C) Copyright Example Vendor Ltd. 2000. All rights reserved.\n\n" +
	 		"US Government Users Restricted Rights - Use, duplication, or\n" + 
	 		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";
	//-----------------------------------------------------------

	private String attributes_ = null;
	/**
	 * Both fields may be null. The constructor and setters store what they are given without
	 * checks.
	 */
	private String content_ = null;

	/**
	 * WcHeadContribution
	 * Constructor method.
	 * <p>
	 * @param attributes String
	 *				attribute properties
	 * @param content String
	 *				head content
	 */
	public WcHeadContribution(String attributes, String content)
	{
		/**
 		* Save attributes and content.
		*/
 		this.attributes_ = attributes;
 		this.content_ = content;
	}

	/**
	 * getHeadAttributes
	 * Head attributes accessor method.
	 * <p>
	 * @return String
	 *				head attributes
	 */
	public String getHeadAttributes()
	{
	 	// Returns the value last passed to the constructor or setter, possibly null.
	 	return attributes_;
	}

	/**
	 * getHeadContent
	 * Head content accessor method.
	 * <p>
	 * @return String
	 *				head content
	 */
	public String getHeadContent()
	{
	 	// Returns the value last passed to the constructor or setter, possibly null.
	 	return content_;
	}

	/**
	 * setHeadAttributes
	 * Head attributes setter method.
	 * <p>
	 * @param attributes String
	 *				head attributes
	 */
	public void setHeadAttributes(String attributes)
	{
		attributes_ = attributes;
	}

	/**
	 * setHeadContent
	 * Head content setter method.
	 * <p>
	 * @param content String
	 *				head content
	 */
	public void setHeadContent(String content)
	{
		content_ = content;
	}

}
