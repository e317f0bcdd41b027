package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbSchema;

/**
 * One GUI implementation of a definition, made of a platform string and a URL, stored in
 * MCR_FUGUIIMPL.
 */
public class McrDbFUGUIImpl implements IRdbPersistable
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Labs\n" +
			"5698-TKS\n" +
			"(C) Copyright Acme Labs 2000. All rights reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication, or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Acme Labs.\n\n";

	public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbFUGUIImpl";
	public static final String TABLE_NAME = "MCR_FUGUIIMPL";

	private RdbObjectID rdbObjectID_ = null;

	public static final String JAVA2 = "java2";
	public static final String HTML32 = "html3.2";
	public static final String HTML40 = "html4.0";

	private String platform_ = null;
	private String url_ = null;

	public McrDbFUGUIImpl()
	{
		super();
	}

	/**
	 * Primary key constructor
	 * @param	platform:		Platform
	 * 			url:			Implementation URL
	 * @see	<b>dbRetrieve()</b>
	 */

	public McrDbFUGUIImpl(String platform, String url)
	{
		super();
		this.platform_ = platform;
		this.url_ = url;
	}

	/**
	 * Compares this object to the specified object.
	 */
	public boolean equals(Object obj)
	{
		boolean equals = false;
		McrDbFUGUIImpl that;

		// Only platform_ is compared. Two implementations with the same platform and different
		// URLs are equal, so a HashSet keeps at most one per platform.
		if (obj != null && getClass().isInstance(obj))
		{
			that = (McrDbFUGUIImpl)obj;

			if (platform_ == null ? that.platform_ == null : platform_.equals(that.platform_))
			{
				equals = true;
			}
		}

		return equals;
	}
	/**
	 * Get the platform.
	 */
	public String getPlatform()
	{
		return platform_;
	}
	/**
	 * Get the url.
	 */
	public String getUrl()
	{
		return url_;
	}
	/**
	 * Returns a hash code for this object.
	 */
	public int hashCode()
	{
		StringBuffer buf = new StringBuffer();

		// Hashes only platform_, matching equals. StringBuffer turns a null platform into "null",
		// so hashing does not throw.
		buf.append(platform_);

		return buf.toString().hashCode();
	}
	/**
	 * Register the table mapping for this class.
	 */
	public void registerSchema(RdbDatabase db) throws RdbErrorException
	{
		RdbSchema	rdbSchema = new RdbSchema(db, CLASS_NAME, TABLE_NAME);

		// Both columns hold at most 255 characters.
		rdbSchema.addString("platform_", "PLATFORM", 255);
		rdbSchema.addString("url_", "URL", 255);
		rdbSchema.buildMapping();
	}
	/**
	 * Set the platform.
	 */
	public void setPlatform(String platform)
	{
		this.platform_ = platform;
	}
	/**
	 * Set the url.
	 */
	public void setUrl(String url)
	{
		this.url_ = url;
	}
	/**
	 * Create a string representation of the this object.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();

		// An unset URL prints as "[java2, null]".
		buf.append("[" + platform_ + ", " + url_ + "]");

		return buf.toString();
	}
}
