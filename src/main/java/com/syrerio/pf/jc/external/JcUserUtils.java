/*
 * Keeps one IFmkContext in a static field, so every caller sees the same value. The private
 * constructor prevents instances. The value starts null, so getBaseContext returns null until
 * setBaseContext runs, and each later set replaces it for all callers. The accessors use no
 * locking.
 */
package com.syrerio.pf.jc.external;

import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.fmk.external.IFmkContext;

/**
 *  Holds the base context in static state, reachable through simple
 *  static accessors.
 */
public final class JcUserUtils
	implements
		IPfConstants
{
	private static final String COPYRIGHT =
		"\n" +
		"\n" +
		"Licensed Materials - Property of Example Corp." +
		"\n" +
		"5698-TKS" +
		"\n" +
		"(C) Copyright Example Corp. 2000. All rights reserved." +
		"\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication, or" +
		"\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp." +
		"\n" +
		"\n";

	private JcUserUtils()
	{
	}

	public static IFmkContext getBaseContext()
	{
		return baseContext_;
	}

	public static void setBaseContext(IFmkContext tBaseContext)
	{
		baseContext_ = tBaseContext;
	}

	/**
	 * Starts null, and only setBaseContext changes it.
	 */
	private static IFmkContext baseContext_ = null;

}
