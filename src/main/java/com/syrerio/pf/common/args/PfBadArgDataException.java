package com.syrerio.pf.common.args;

import com.syrerio.pf.common.IPfConstants;

/**
 * Thrown when one of the following is true: arg data is not of some
 * expected type, arg does not have "following data" when it's supposed to,
 * or has "following data" when it's not supposed to.
 */
public class PfBadArgDataException
extends APfArgException
implements IPfConstants
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

/**
 * The constructor is package-private, so only code in this package can throw this exception. Null
 * arg or value become "".
 */
PfBadArgDataException(String arg_, String value_) 
{
super(arg_, value_);
}
}
