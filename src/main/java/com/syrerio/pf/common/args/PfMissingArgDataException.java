package com.syrerio.pf.common.args;

import com.syrerio.pf.common.IPfConstants;

/**
 * Thrown when an argument is missing its data.
 */
public class PfMissingArgDataException
extends APfArgException
implements IPfConstants
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

/**
 * The package-private constructor limits throwing to this package. The value is always "".
 */
PfMissingArgDataException(String arg_) 
{
// no expected value to be displayed, so pass an empty string
// just to make it non-null
super(arg_, "");
}
}
