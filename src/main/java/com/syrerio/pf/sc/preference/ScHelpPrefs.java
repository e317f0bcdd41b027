package com.syrerio.pf.sc.preference;

/**
 * Holds the two help flags. Both are false until set.
 */
public class ScHelpPrefs
{
	/**
	 * Copyright notice
	 */
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor." +
		"\n\n";

	private boolean alwaysOpen_ = false;
	private boolean alwaysLarger_ = false;
	/**
	 * Being false, this makes debug() print nothing; only switching it to true turns output on.
	 */
	private final boolean debug = false;

	/**
	 * ScHelpPrefs constructor
	 */
	public ScHelpPrefs()
	{
		super();
	}

	/**
	 * @param message
	 */
	private void debug(String message)
	{
		if (debug)
			System.out.println("ScHelpPrefs: " + message);
	}


	/**
	 * @return  Returns the alwaysLarger.
	 */
	public boolean getAlwaysLarger()
	{
		return alwaysLarger_;
	}

	/**
	 * @return  Returns the alwaysOpen.
	 */
	public boolean getAlwaysOpen()
	{
		return alwaysOpen_;
	}

	/**
	 * @param alwaysLarger The alwaysLarger to set.
	 */
	public void setAlwaysLarger(boolean alwaysLarger)
	{
		alwaysLarger_ = alwaysLarger;
	}

	/**
	 * @param alwaysOpen The alwaysOpen to set.
	 */
	public void setAlwaysOpen(boolean alwaysOpen)
	{
		alwaysOpen_ = alwaysOpen;
	}
}
