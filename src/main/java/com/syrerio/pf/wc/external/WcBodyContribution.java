package com.syrerio.pf.wc.external;

/**
 * Body contribution definition.
 * <p>
 * Holds the attributes and content contributed to the page body.
 * <p>
 */
public class WcBodyContribution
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
	 * WcBodyContribution
	 * Constructor method.
	 * <p>
	 * @param attributes String
	 *				attribute properties
	 * @param content String
	 *				body content
	 */
	public WcBodyContribution(String attributes, String content)
	{
		/**
 		* Save attributes and content.
		*/
 		this.attributes_ = attributes;
 		this.content_ = content;
	}

	/**
	 * getBodyAttributes
	 * Body attributes accessor method.
	 * <p>
	 * @return String
	 *				body attributes
	 */
	public String getBodyAttributes()
	{
	 	// Returns the value last passed to the constructor or setter, possibly null.
	 	return attributes_;
	}

	/**
	 * getBodyContent
	 * Body content accessor method.
	 * <p>
	 * @return String
	 *				body content
	 */
	public String getBodyContent()
	{
	 	// Returns the value last passed to the constructor or setter, possibly null.
	 	return content_;
	}

	/**
	 * setBodyAttributes
	 * Body attributes setter method.
	 * <p>
	 * @param attributes String
	 *				body attributes
	 */
	public void setBodyAttributes(String attributes)
	{
		attributes_ = attributes;
	}

	/**
	 * setBodyContent
	 * Body content setter method.
	 * <p>
	 * @param content String
	 *				body content
	 */
	public void setBodyContent(String content)
	{
		content_ = content;
	}

}
