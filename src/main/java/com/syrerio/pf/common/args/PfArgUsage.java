/*
 * Holds usage text as an ordered vector of String lines and prints each line, newline-terminated,
 * to a PrintStream or Writer; PfArgProcessor prints program usage this way, while APfArg aligns
 * argument lines itself.
 */
package com.syrerio.pf.common.args;

import com.syrerio.pf.common.IPfConstants;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Vector of usage lines for a program or an argument.
 */
public class PfArgUsage
extends Vector
implements IPfConstants
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

public PfArgUsage() 
{
	super();
}
public PfArgUsage(String a)
{
	this();
	addElement(a);
}
public PfArgUsage(String a, String b)
{
	this(a);
	addElement(b);
}
public PfArgUsage(String a, String b, String c)
{
	this(a, b);
	addElement(c);
}
/**
 * Each constructor chains to the one with one fewer line, so lines keep argument order: ("a","b")
 * stores "a" then "b".
 */
public PfArgUsage(String a, String b, String c, String d)
{
	this(a, b, c);
	addElement(d);
}
/**
 * Print the usage data Vector to the specified PrintStream.
 */
public void print(PrintStream ps_)
{
	Enumeration eln_ = this.elements();
	while (eln_.hasMoreElements()) {
		String aLine = (String)eln_.nextElement();
		ps_.println(aLine);
		}
}
public void print(Writer writer_)
{
	Enumeration eln_ = this.elements();
	while (eln_.hasMoreElements()) {
		String aLine = (String)eln_.nextElement();
		// An IOException is swallowed, so later lines are still attempted; nothing is flushed
		// here.
		try {
			writer_.write(aLine);
			writer_.write("\n");
		} catch (IOException e) {}
	}
}
}
