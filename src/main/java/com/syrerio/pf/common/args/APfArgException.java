package com.syrerio.pf.common.args;

import com.syrerio.pf.common.IPfConstants;

public abstract class APfArgException 
extends Exception
implements IPfConstants
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

/**
 * PfArgException constructor.
 * @param arg_ The offending arg.
 * @param value_ its value
 */
protected APfArgException(String arg_, String value_) 
{
// The arg name travels as the exception message, so getArg() is just getMessage(). Null becomes ""
// so the message and value are never null.
super(arg_ == null ? "" : arg_);
this.value_ = (value_ == null ? "" : value_);
}
/**
 * Return the argument name that caused the exception.
 * @return String If caused by "-d" then "d". ("-" is program argument prefix).
 */
public final String getArg()
{
	return this.getMessage();
}
/**
 * Return the value following the argument. This is what we were trying to parse.
 * @return String The value, possibly the empty string
 */
public final String getValue()
{
	return value_;
}
/**
 * Prints the parameter and the value that generated the error.
 * @return String A Fancy Object String representation.
 */
public String toString()
{
	StringBuffer ss = new StringBuffer(100);
	ss.append(this.getClass().getName())
	  .append("[arg=").append(this.getArg())
	  .append(",value=\"").append(this.getValue())
	  .append("\"]");
	return new String(ss);
}
/**
 * This initializer runs right after super() and before the constructor body, so the value set in
 * the constructor always wins.
 */
private String value_ = "";
}
