package com.syrerio.pf.common.args;

import com.syrerio.pf.common.IPfConstants;

import java.io.PrintStream;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This software component parses a program's command line and performs some of
 * the functions expected of a user-friendly program: argument parsing and
 * validity checking, usage display.
 * 
 */
public class PfArgProcessor
implements IPfConstants
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	private static final String CLASS_NAME = "PfArgProcessor";

	private static final String ARG_PREFIX = "-";
	
	private Vector clArgs = new Vector();
	private Vector pgmArgs = new Vector();
	private Hashtable pgmArgsByName = new Hashtable();
	private int argsAssigned = 0;
	private Vector posArgs = new Vector();
	private Object outputMedium_ = null;

/**
 * PfArgProcessor constructor, explicitly to direct output to System.out.
 */
public PfArgProcessor(String clargs_[]) 
{
	super();
	init(clargs_, System.out);
}
/**
 * PfArgProcessor constructor, specifying medium to direct output to.
 */
public PfArgProcessor(String clargs_[], PrintStream out_) 
{
	super();
	init(clargs_, out_);
}
/**
 * PfArgProcessor constructor, specifying medium to direct output to.
 */
public PfArgProcessor(String clargs_[], Writer out_) 
{
	super();
	init(clargs_, out_);
}
/**
 * Print usage information only if NO arguments were successfully assigned 
 * (ie, the user did not specify any command line arguments that were
 * expected).
 */
public void conditionallyProvideUsage(PfArgUsage pgm_, boolean showHidden_)
{
	// Call this only after processCommandLine(). Before that, both counts are zero and usage is
	// always printed.
	if (!this.wereArgsAssigned() && 
		 getPositionalArgs().isEmpty()) { 

		provideUsage(pgm_, showHidden_);
		}
}
/**
 * Add the given arg to the list of program args.
 */
public void defineArg(APfArg pa_)
{
	// Hashtable rejects null keys, so the arg's name must not be null. The Vector keeps definition
	// order for usage listings and the required-arg check.
	pgmArgsByName.put(pa_.getName(), pa_);
	pgmArgs.addElement(pa_);
}
/**
 * Return the string version of the one character that ArgProcessor uses as
 * its arg prefix.
 */
public final static String getArgPrefix()
{
	return ARG_PREFIX; 
}
/**
 * Return the nunber of arguments succesfully assigned.
 */
public int getArgsAssigned()
{
	return argsAssigned;
}
/**
 * Return the length of the longest formal arg data usage string name, for use
 * in printing alignment.
 */
public int getLengthOfLongestDataName(boolean showHidden_)
{
	int lengthOfLongest = 0;
	Enumeration eln = pgmArgs.elements();
	String aUsageFormalStr = null; 
	while (eln.hasMoreElements()) {
		APfArg anArg = (APfArg)eln.nextElement();
		if (anArg.isHidden() && !showHidden_)
	      continue;
		// Only PfRequiredDataArg instances add to the data width. The first usage line of each is
		// taken as its data name, so its usage must hold at least one line or firstElement throws.
		if (anArg instanceof PfRequiredDataArg) {
			PfArgUsage usage = anArg.getUsage(); 
			if (usage!=null) {
				aUsageFormalStr = (String)anArg.getUsage().firstElement();
				if (aUsageFormalStr.length() > lengthOfLongest) {
					lengthOfLongest = aUsageFormalStr.length();
					}
			 }
		}
	}
	return lengthOfLongest;
}
/**
 * Return the length of the longest arg name, for use in printing alignment.
 */
public int getLengthOfLongestName(boolean showHidden_)
{
	int lengthOfLongest = 0;
	Enumeration eln = pgmArgs.elements();
	String aName = null; 
	while (eln.hasMoreElements()) {
		APfArg anArg = (APfArg)eln.nextElement();
		if (anArg.isHidden() && !showHidden_)
		  continue;
		aName = anArg.getFullName();
		if (aName.length() > lengthOfLongest) {
			lengthOfLongest = aName.length();
			}
	}
	return lengthOfLongest;
}
/**
 * Return the Vector of positional arguments given on the command-line.
 * No processing is done for these elements.
 */
public Vector getPositionalArgs()
{
	return posArgs;
}
/**
 * Perform internal initialization.
 */
private void init(String clargs_[], Object out_)
{
	outputMedium_ = out_;
	// A null array throws NullPointerException here. Each token is stored as its own String copy.
	for (int i=0; i<clargs_.length; i++) {
		this.clArgs.addElement(new String(clargs_[i]));
		}
}
/**
 * For an arg that was specified, invoke the arg element to parse/assign any value.
 * Return true if the name belongs to a known arg (validator will check flags).
 */
private boolean processArg(String name_, Enumeration eln_) 
throws APfArgException
{
	// The same enumeration is handed to the arg, so an arg that takes data pulls its value from
	// the following tokens. Those tokens are then never seen as args or positionals.
	APfArg aa = (APfArg)pgmArgsByName.get(name_);
	if (aa != null) {						// this name IS a valid program arg
		aa.wasSpecified(eln_);				// the arg class does the work
		// This counts each appearance, so "-a -a" adds 2.
		argsAssigned++;
		}
	return (aa != null);
}
/**
 * Process the command line specified on the constructor.
 */
public void processCommandLine()
throws APfArgException
{
	Enumeration eln = clArgs.elements();
	argsAssigned = 0;
	while (eln.hasMoreElements()) {
		String aStr = (String)eln.nextElement();
		// A lone "-" gives an empty name. It matches no arg unless one is named "", and it has no
		// characters to loop over, so it is dropped without error.
		if (aStr.startsWith(ARG_PREFIX)) {	// found an arg, handle it
			String aName = aStr.substring(ARG_PREFIX.length());
			if (!processArg(aName, eln)) {
				// When the whole name is unknown, each character is tried as a one-letter arg, so
				// "-abc" means a, b and c. A data arg in the group takes the next token, not the
				// rest of the group.
				for (int i=0; i<aName.length(); i++) {
					String flag = String.valueOf(aName.charAt(i));
					// The exception carries the whole token as its arg and the failing character
					// as its value.
					if (!processArg(flag, eln)) {
						throw new PfUnknownArgException(aStr, flag);
						}
					}
				}
			}
		else {
			posArgs.addElement(new String(aStr));
			// simply add to list of positional arguments
			 // since there's very little if any syntax checking we need to do
			}
		}
	// insure that each required arg was successfully assigned
	eln = pgmArgs.elements();
	// Required args are checked only after every token is read, so their position on the line does
	// not matter.
	while (eln.hasMoreElements()) {
		APfArg anArg = (APfArg)eln.nextElement();
		if (!anArg.isRequirementSatisfied()) {
			throw new PfMissingRequiredArgException(anArg.getFullName());
			}
		}
}
/**
 * Print the program's usage information.
 */
public void provideUsage(PfArgUsage pgm_, boolean showHidden_)
{
	// Any medium that is not a Writer is assumed to be a PrintStream.
	if (outputMedium_ instanceof Writer) {
		pgm_.print((Writer)outputMedium_);
	} else {
    	pgm_.print((PrintStream)outputMedium_);
	}
	Enumeration eln = pgmArgs.elements();
	int maxNameLen = this.getLengthOfLongestName(showHidden_);
	int maxDataLen = this.getLengthOfLongestDataName(showHidden_);
	while (eln.hasMoreElements()) {
		APfArg aa = (APfArg)eln.nextElement();
		if (aa.isHidden() && !showHidden_)
		  continue;
		if (outputMedium_ instanceof Writer) {
			aa.printUsage((Writer)outputMedium_, maxNameLen, maxDataLen);
		} else {
			aa.printUsage((PrintStream)outputMedium_, maxNameLen, maxDataLen);
		}
		}
}
/**
 * Return a string representation of this object.
 * @return An english string representation of this object
 */
public String toString()
{
	StringBuffer s = new StringBuffer(200);
	s.append("PfArgProcessor").append("[cl=(").append(clArgs.size());
	for (int i=0; i<clArgs.size(); i++) {
		s.append(",\"").append((String)clArgs.elementAt(i)).append("\"");
		}
	s.append("),prefix=").append(ARG_PREFIX).append(",args=(").append(pgmArgs.size());
	Enumeration eln = pgmArgs.elements();
	while (eln.hasMoreElements()) {
		s.append("\n").append(((APfArg)eln.nextElement()).toString());
		}
	s.append("),assigned=").append(argsAssigned).append(",posArgs=(").append(posArgs.size());
	Enumeration eln2 = posArgs.elements();
	while (eln2.hasMoreElements()) {
		s.append("\n\"").append((String)eln2.nextElement()).append("\"");
		}
	
	s.append( ")]" );
	return new String(s);
}
/**
 * Return true if any args were successfully assigned.
 */
public boolean wereArgsAssigned()
{
	return getArgsAssigned() != 0;
}
}
