package com.syrerio.pf.wc.external;

import com.syrerio.das.guid.Guid;
import com.syrerio.das.guid.GuidFactory;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.wc.WcServletContext;

import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Action URL definition.
 * <p>
 */
public class WcActionURL
{
	//-----------------------------------------------------------
	private static final String COPYRIGHT = "\n\n" +
	 		"Licensed Materials - Property of Example Vendor\n" + 
	 		"5698-TKS\n" + 
	 		"(C) Copyright Example Vendor Ltd. 2000. All rights reserved.\n\n" +
	 		"US Government Users Restricted Rights - Use, duplication, or\n" + 
	 		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";
	//-----------------------------------------------------------

	private IWcServletContext	servletContext_		= null;
	private IWcUIContext			ui_						= null;
	private String				parmString_			= null;
	private IWcActionURLCallback		cb_					= null;

	private static final String CLASSNAME = WcActionURL.class.getName();
	private static final String RAS_EQUALS1 	= "equals(Object)";
	private static final String RAS_EQUALS2 	= "equals(WcActionURL)";

	/**
	 * Each instance gets its own GUID when built. equals and hashCode rely on it alone, so two
	 * action URLs built from identical arguments are still unequal.
	 */
	private final Guid guid_ = GuidFactory.generateGuid(CLASSNAME);

	/**
	 * WcActionURL
	 * Constructor method.
	 * <p>
	 * @param servletContext IWcServletContext
	 *				servlet context object
	 * @param ui IWcUIContext
	 *				invoking UI
	 * @param parms Properties
	 *				optional parms
	 * @param cb IWcActionURLCallback
	 *				handler function
	 * @exception IllegalArgumentException
	 *				if UI/callback object is null
	 * @exception IllegalArgumentException
	 *				if servlet context is not proper implementor
	 */
	public WcActionURL(IWcServletContext servletContext, IWcUIContext ui, Properties parms, IWcActionURLCallback cb)
	{
 		/**
		 * Validate UI object that executes handler function.
		 */
		PfAssert.notNull(ui,
							  "IWcUIContext is null");

 		/**
		 * Validate callback object that executes handler function.
		 */
		PfAssert.notNull(cb, 
							  "IWcActionURLCallback is null");

		/**
		 * Validate servlet context object passed to interface methods.
		 */
		PfAssert.isTrue(servletContext instanceof WcServletContext);

		/**
		 * Save servlet context object.
		 */
		servletContext_ = servletContext;

		/**
		 * Save invoking UI.
		 */
		ui_ = ui;

		/**
		 * Build parms string for servlet request.
		 */
 		parmString_ = buildParmString(parms);

		/**
		 * Save handler function.
		 */
		cb_ = cb;
	}

	/**
	 * buildParmString
	 * Parms string builder method.
	 * <p>
	 * @param parms Properties
	 *				external parms
	 * @return String
	 *				parms string
	 */
	private String buildParmString(Properties parms)
	{
		// Stays null when parms is null or empty, and toString then appends no parameter part.
		String parmString = null;
		StringBuffer buffer = new StringBuffer();
		String value;

		if ( (parms != null) &&
				(parms.size() != 0) )
		{
			Enumeration keys = parms.keys();
			String key;

			/**
			 * Scan properties and build servlet parm request string.  URL-encode
			 * values that may be embedded with ambiguous characters.
			 */
			while (keys.hasMoreElements() )
			{
				key = (String )keys.nextElement();
				value = parms.getProperty(key);
				// Only values are URL-encoded; keys go in as given. Pair order follows the
				// Properties enumeration, not insertion order.
				buffer.append(key + "=" + URLEncoder.encode(value) + "&");
			}

			/**
			 * Remove last parm separator.
			 */
			buffer.setLength(buffer.length() - 1);
			// The final '&' is now removed, so {a=1} gives "a=1".
			parmString = buffer.toString();
		}

 		return parmString;
	}

	/**
	 * equals
	 * Identity test methods.
	 * <p>
	 * @return boolean
	 *				true if both denote the same action url
	 */
	public final boolean equals(WcActionURL that)
	{
		// Identity or matching GUIDs; a null argument is never equal.
		return (this == that) || ((that != null) && guid_.equals(that.guid_));
	}

	public final boolean equals(Object that)
	{
		// Non-WcActionURL objects are never equal; the rest go to the typed comparison.
		return (this == that) || ((that != null) && (that instanceof WcActionURL) && equals((WcActionURL )that));
	}

	/**
	 * getCallback
	 * Handler function accessor method.
	 * <p>
	 * @return IWcActionURLCallback
	 *				handler function 
	 */
	public IWcActionURLCallback getCallback()
	{
		return cb_;
	}

	/**
	 * getUIContext
	 * UI context accessor method.
	 * <p>
	 * @return IWcUIContext
	 *				UI context
	 */
	public IWcUIContext getUIContext()
	{
		return ui_;
	}

	/**
	 * guid
	 * GUID accessor method.
	 * <p>
	 * @return String
	 *				action url name
	 */
	public final String guid()
	{
		// Reduce GUID hash to a hex String for the dynamic url resource name.
		return Integer.toHexString(hashCode());
	}

	/**
	 * hashCode
	 * Hash code accessor method.
	 * <p>
	 * @return int
	 *				hash code
	 */
	public final int hashCode()
	{
		// Derived from the GUID only, which keeps it consistent with equals. guid() shows it in
		// hex, e.g. 255 becomes "ff".
		return guid_.hashCode();
	}

	/**
	 * toString
	 * Dynamic URL builder method.  Build a servlet request whose embedded name
	 * facilitates the unique method name to invoke and whose parms facilitate
	 * the single action event.  Encode the url so that cookies are
	 * appended if required.
	 * <p>
	 * @return String
	 *			  encoded url
	 */
	public String toString()
	{
		// Builds e.g. "<servlet
		// url>/com.syrerio.pf.wc.WcWorkAreaManager?action=execute&id=url&value=ff&a=1", where the
		// value is guid().
		StringBuffer buffer = new StringBuffer(servletContext_.getServletURL());
		if (parmString_ != null)
		{
			buffer.append("/com.syrerio.pf.wc.WcWorkAreaManager?action=execute&id=url&value=" + guid() + "&" + parmString_);
		}
		else
		{
			buffer.append("/com.syrerio.pf.wc.WcWorkAreaManager?action=execute&id=url&value=" + guid());
		}

		// The finished URL goes through the servlet context's encoding so session tracking can be
		// added as that context decides.
		return servletContext_.encodeURL(buffer.toString());	
		
	}	

}
