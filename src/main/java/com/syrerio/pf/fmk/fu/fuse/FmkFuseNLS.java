package com.syrerio.pf.fmk.fu.fuse;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The NLS resources for the Fuse. Provides public access to a cached
 * <code>ResourceBundle</code>.
 */
public final class FmkFuseNLS {
	/**
	 * Standard copyright notice.
	 */
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. "
			+ "All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * Name for NLS resources.
	 */
	public static final String RESOURCES_NAME = "com.syrerio.pf.fmk.nls.FmkResources";

	/**
	 * Resources for NLS default locale.
	 */
	public static final ResourceBundle Resources = ResourceBundle.getBundle(
			RESOURCES_NAME, Locale.getDefault());

	/** Prevent instantiation. */
	private FmkFuseNLS() {
	} // end of private constructor for FmkFuseNLS
}
// END OF FILE
