package com.syrerio.pf.fmk.nls;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class allows access to the resource bundle from anywhere in the
 * project without having to create global variables.
 */
public final class FmkNLS {

	/**
	 * Class Copyright
	 */
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Acme Systems\n"+
		"5698-TKS\n"+
		"(C) Copyright Acme Systems 2000. All rights reserved.\n\n"+
		"US Government Users Restricted Rights - Use, duplication, or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

	/**
	 * Private constructor so that this thing cannot be instantiated.
	 */
	private FmkNLS() {
	}

	/**
	 * System-displayable message resource bundle
	 */
	public static final String RESOURCES_NAME = "com.syrerio.pf.fmk.nls.FmkResources";
	/**
	 * Loaded once during class initialization for the default locale at that moment; later locale
	 * changes are not picked up, and a missing bundle throws MissingResourceException, failing
	 * initialization of this class.
	 */
	public static final ResourceBundle Resources =
		ResourceBundle.getBundle(RESOURCES_NAME, Locale.getDefault());

}
