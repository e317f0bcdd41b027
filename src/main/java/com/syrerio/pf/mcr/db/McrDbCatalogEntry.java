package com.syrerio.pf.mcr.db;

/**
 * Provides a class to hold key, its URL, and its default value.
 */

public class McrDbCatalogEntry
{
  private static final String COPYRIGHT = 
"\n\nLicensed Materials - Property of Acme Ltd\n5698-TKS\n(C) Copyright Acme Ltd 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

	/** The key length */
	public static final int KEY_LEN = 32;

	/** The URL length */
	public static final int URL_LEN = 255;

	/** The default text length */
	public static final int DEFAULT_TEXT_LEN = 255;

	/** The key */
	private String key_;

	/** The URL */
	private String url_;

	/** The default text value */
	private String defaultText_;

	/**
	 * Constructs a catalog entry with nothing set.
	 */

	public McrDbCatalogEntry()
	{
		// All three fields stay null.
		super();
	}

	/**
	 * Constructs a catalog entry with the minimal integrity.
	 *
	 * @param aKey The key of this catalog entry.
	 * @param aUrl The URL of this catalog entry.
	 * @param aDefaultText The default text of this catalog entry.
	 */

	public McrDbCatalogEntry(
		String aKey,
		String aUrl,
		String aDefaultText)
	{
		super();

		// Values are kept as given; nothing here holds them to KEY_LEN 32 or URL_LEN and
		// DEFAULT_TEXT_LEN 255, which size the columns in McrDbAttributeBaseDef.
		key_ = aKey;
		url_ = aUrl;
		defaultText_ = aDefaultText;
	}

	/**
	 * Gets the default text of the catalog entry.
	 *
	 * @return The default text of the catalog entry.
	 */

	public String getDefaultText()
	{
		return defaultText_;
	}

	/**
	 * Gets the key of the catalog entry.
	 *
	 * @return The key of this catalog entry.
	 */

	public String getKey()
	{
		return key_;
	}

	/**
	 * Gets the URL of the catalog entry.
	 *
	 * @return The URL of the catalog key.
	 */

	public String getUrl()
	{
		return url_;
	}

	/**
	 * Sets the default text.
	 *
	 * @param aDefaultText The new default text value.
	 */

	public void setDefaultText(String aDefaultText)
	{
		// McrDbAttributeBaseDef copies the three values when handed an entry, so setting them
		// afterwards does not change that definition.
		defaultText_ = aDefaultText;
	}

	/**
	 * Sets the key.
	 *
	 * @param aKey The new key value.
	 */

	public void setKey(String aKey)
	{
		key_ = aKey;
	}

	/**
	 * Sets the URL.
	 *
	 * @param aUrl The new URL value.
	 */

	public void setUrl(String aUrl)
	{
		url_ = aUrl;
	}
}
