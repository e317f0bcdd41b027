package com.syrerio.pf.common.args;

import com.syrerio.pf.common.IPfConstants;

/**
 * This class represents a simple argument flag character.  This is argument that has no
 * explicit "value" following it, other than it's existence in the command line.
 */
public class PfFlagArg
extends PfWordArg
implements IPfConstants
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	private static final String CLASS_NAME = "PfFlagArg";

/**
 * PfFlagArg constructor requiring caller to provide explicit
 * flag name's character, usage, and "required" attributes. 
 * Argument is assumed to not be hidden.
 */
public PfFlagArg(char flag_, PfArgUsage u_, boolean req_) 
{
	this(flag_, u_, req_, false);
}
/**
 * PfFlagArg constructor requiring caller to provide explicit
 * flag name's character, as well as usage & hidden & required attributes. 
 */
public PfFlagArg(char flag_, PfArgUsage u_, boolean req_, boolean hide_) 
{
	// The name is a single character, which is the form processCommandLine falls back to when it
	// splits a group like "-xvf" into flags.
	super(String.valueOf(flag_), u_, req_, hide_);
}
/**
 * Return a string representation of this object.
 */
public String toString()
{
	StringBuffer s = new StringBuffer(100);
	s.append(CLASS_NAME).append("[")
	 .append(super.toString())
	 .append("]");
	return new String(s);
}
}
