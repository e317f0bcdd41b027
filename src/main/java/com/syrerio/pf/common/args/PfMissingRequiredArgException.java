package com.syrerio.pf.common.args;

import com.syrerio.pf.common.IPfConstants;

/**
 * Thrown when a required argument was not given.
 */
public class PfMissingRequiredArgException
extends APfArgException
implements IPfConstants		
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

/**
 * The processor passes the full name here, so toString() shows arg=-f,value="".
 */
PfMissingRequiredArgException(String arg_) 
{
// no expected value to be displayed, so pass an empty string
// just to make it non-null
super(arg_, "");
}
}
