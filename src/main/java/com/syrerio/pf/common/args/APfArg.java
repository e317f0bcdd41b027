package com.syrerio.pf.common.args;

import com.syrerio.pf.common.IPfConstants;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Writer;
import java.util.Enumeration;

/** 
 * This class represents the arguments to a program. Each argument has a
 * name ("arg name"), and it may or may not have a value ("arg data"). There is a
 * single prefix character common to all args.
 *
 *
 */
public abstract class APfArg
implements IPfConstants
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	private static final String CLASS_NAME = "APfArg";

	private String arg_ = null;
	private PfArgUsage usage_ = null;

	private boolean assigned_ = false;
	private boolean required_ = false;
	private boolean hidden_ = false;

public APfArg(String arg_, PfArgUsage usage_) 
{
this(arg_, usage_, false);
}
/**
 * A null usage is replaced by an empty one.
 */
public APfArg(String arg_, PfArgUsage usage_, boolean req_) 
{
super();
this.arg_ = arg_;
// Storing an empty usage instead of null means getUsage() never returns null.
this.usage_ = (usage_ == null) ? new PfArgUsage() : usage_;
required_ = req_;
}
/**
 * Subclasses must implement this method to return the String form of the argument's
 * data value.
 */
abstract public String argValueToString();
/**
 * The name is joined to the processor's prefix, so name "d" gives "-d".
 */
final public String getFullName()
{
	return new StringBuffer(PfArgProcessor.getArgPrefix()).append(this.getName()).toString();
}
/**
 * Return the name for this arg. The name is the symbolic handle that the caller 
 * uses to retrieve the value after it has been set. This is the name form by which
 * the arg will appear on the command line.
 * Note that the returned name does not contain the prefix.
 */
final public String getName()
{
	return arg_;
}
/**
 * Return the usage vector for this arg, to be used in constructing "help" messages.
 */
final public PfArgUsage getUsage()
{
	return usage_;
}
/**
 * Return true if the caller has provided a value for this arg.
 */
final public boolean isAssigned()
{
	return assigned_;
}
/**
 * Return true if this arg is "hidden". This indicates that is is to be excluded
 *  from general printouts.
 */
final public boolean isHidden()
{
	return hidden_;
}
/**
 * Returns true if this arg is required.
 * Does NOT check that value has been assigned.
 */
final public boolean isRequired()
{
	return required_;
}
/**
 * Returns true if this arg's requirement for explicit assignment is
 * satisfied.  This is always is true if the arg is NOT explicitly required,
 * or if has been assigned.
 */
final public boolean isRequirementSatisfied()
{
	// An arg that is not required counts as satisfied whether or not it was assigned.
	return (isRequired()) ? isAssigned() : true;
}
/**
 * Pad a StringBuffer with blank characters to some user-defined width.
 */
public static StringBuffer padToWidth(StringBuffer buff_, int width_) 
{
	// Blanks are added in blocks of eight until the length is past the width. setLength then cuts
	// back to exactly the width. Example: "-verbose" (8) at width 12 grows to 16, then is cut to
	// 12. A buffer already longer than the width is truncated, and a negative width makes
	// setLength throw.
	while (buff_.length() <= width_) {
		buff_.append("        ");
		}
	buff_.setLength(width_);
	return buff_;
}
/**
 * Print the usage information for this arg, to the specified args PrintStream.
 */
public void printUsage(PrintStream ps_, int maxNameLen_, int maxDataLen_)
{
	printUsage(ps_, maxNameLen_, maxDataLen_, true);
}
public void printUsage(Writer writer_, int maxNameLen_, int maxDataLen_)
{
	printUsage(writer_, maxNameLen_, maxDataLen_, false);
}
private void printUsage(Object medium_, int maxNameLen_, int maxDataLen_, boolean isPS_)
{
	// If the usage has no lines, nothing is printed, not even the arg name.
	Enumeration eln_ = this.getUsage().elements();

	// account for the extra " " inserted between name and data usage strings 
	final int usageOffset = maxNameLen_ + 1 + maxDataLen_ + 1;

	// the line buffer: init with sufficient room to append the usage strings
	StringBuffer buff = new StringBuffer(usageOffset + 16);

	// print the (padded) arg name, and padded usage strings on 2nd and following lines
	buff.append(this.getFullName());
	// Only the first line carries the name, because the buffer is cleared after each line. Later
	// lines get blank padding alone, so continuation text lines up under the first. With maxName 8
	// and maxData 6 the usage text starts at column 16.
	while (eln_.hasMoreElements()) {
		String aLine = (String)eln_.nextElement();
		padToWidth(buff, usageOffset);
		if (isPS_) {
			((PrintStream)medium_).print(buff);
			((PrintStream)medium_).println(aLine);			
		} else {
			// Each line is flushed at once. An IOException is printed to System.out, and the
			// remaining lines are still attempted.
			try {
				((Writer)medium_).write(buff.toString());
				((Writer)medium_).write(aLine);
				((Writer)medium_).write("\n");
				((Writer)medium_).flush();
			} catch (IOException e) {
				System.out.println(e);
			}
		}
		buff.setLength(0);	
		}
}
/**
 * Indicate that the caller has provided a value for this arg.
 */
final protected void setAssigned()
{
	assigned_ = true;
}
/**
 * Indicate that this arg is "hidden". Hidden arguments are excluded from general listings.
 */
final public void setHidden()
{
	hidden_ = true;
}
/**
 * Return a string representation of this object.
 */
public String toString()
{
	StringBuffer s = new StringBuffer(100);
	s.append(CLASS_NAME).append("[name=\"").append(this.getName())
	 .append("\",req?=").append(this.isRequired())
	 .append(",set?=").append(this.isAssigned())
	 .append(",hide?=").append(this.isHidden())
	 .append(",usage=").append(this.getUsage())
	 .append( "]" );
	return new String(s);
}
/**
 * Subclasses must implement this method to parse (as necessary) an arg value,
 * and assign it to the arg.  This method is invoked by the ArgsProcessor only if its
 * name appears on the program's argument list.
 */
abstract public void wasSpecified(Enumeration e_) throws APfArgException;
}
