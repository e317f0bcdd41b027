package com.syrerio.pf.common.args;

import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;

/**
 * Utility class for parsing a String as int (decimal or hex).
 *
 */
public class PfNumeric
implements IPfConstants		
{
private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
private static final String CLASS_NAME = "PfNumeric";
public static final String HEX_PREFIX = "0x";
private static final String RASparse = "PfNumeric:parse";
private static final String RASparseD = "PfNumeric:parse(def)";
private static final String RASparseR = "PfNumeric:parse(range)";
	

/**
 * Test driver method.
 */
public static final void main(String args_[])
{
	try {
		int answer = -13;
		boolean parsedOK = true;
		// Only 1, 2 or 4 arguments are accepted; any other count prints the usage.
		switch (args_.length) {
			case 4: 
				answer = PfNumeric.parse(args_[0], Integer.parseInt(args_[1]),
										 Integer.parseInt(args_[2]), Integer.parseInt(args_[3]));
				break;
			case 2: 
				answer = PfNumeric.parse(args_[0], Integer.parseInt(args_[1]));
				break;
			case 1: 
				answer = PfNumeric.parse(args_[0]);
				break;
			default: parsedOK = false;
			}
		if (parsedOK) {
			System.out.println(new StringBuffer().append("args[0]=").append(args_[0])
					 .append(", dec=").append(answer).append(", hex=").append(HEX_PREFIX)
					 .append(Integer.toHexString(answer)).toString());
			}
		else {
			String usage = "java com.syrerio.common.args.PfNumeric <numeric>";
			System.out.println(new StringBuffer().append("\nUsage: ").append(usage).append("\n")
							   .append("       ").append(usage).append(" <default>\n").append("       ")
							   .append(usage).append(" <default> <min> <max>\n").toString());
			}
		} catch (Exception e) {
		System.out.println(new StringBuffer().append("Exception: ").append(e.toString()).toString());
		}
}
/**
 * Parse String as hexadecimal integer if it is so prefixed, else decimal.
 * Throws NumberFormatException if parse failed.
 * @param value_	String representation of numeric or hexadecimal value.
 */
public static final int parse(String value_)
throws NumberFormatException
{
	// Trimming and lowercasing mean " 0X1F " parses as 31. A null value throws
	// NullPointerException, which the defaulting overloads do not catch.
	String val = value_.trim().toLowerCase();
	long parsed;
	// The prefix is recognised only at the very start, so "-0x10" goes to decimal parsing and
	// fails.
	if (val.startsWith(HEX_PREFIX)) {
		parsed = Long.parseLong(val.substring(HEX_PREFIX.length()), 16);
	} else {
		parsed = Integer.parseInt(val);
	}
	// Parsing as long and then narrowing lets 32-bit hex patterns through: "0xffffffff" is
	// 4294967295 as a long and -1 as an int.
	return (int)parsed;
}
/**
 * Parse String as hexadecimal integer if it is so prefixed, else decimal.
 * Return default int value if parse failed.
 * @param value_	String representation of numeric or hexadecimal value.
 * @param defaultValue_	default value to return if parse failed.
 */
public static final int parse(String value_, int defaultValue_)
{
	int numeric = defaultValue_;
	// Only NumberFormatException falls back to the default, and a message is printed when it does.
	try {
		numeric = parse(value_);
		} catch (NumberFormatException e) {
			System.out.println(new StringBuffer().append(RASparseD).append(e.getClass()
				.getName()).append("Value=").append(value_).append(", Default=").append(defaultValue_).toString());
		}
	return numeric;
}
/**
 * Parse String as hexadecimal integer if it is so prefixed, else decimal.
 * Return default int value if parse failed.
 * @param value_	String representation of numeric or hexadecimal value.
 * @param defaultValue_	default value to return if parse failed or outside range.
 * @param minValue_	minimum value
 * @param maxValue_	maximum value
 */
public static final int parse(String value_, int defaultValue_,
							  int minValue_, int maxValue_)
{
	// These checks run only when TKSDEBUG is set. Otherwise an inverted range is not detected.
	PfAssert.isTrue(minValue_ <= maxValue_);
	PfAssert.isTrue(defaultValue_ >= minValue_	&& defaultValue_ <= maxValue_);
	int numeric = parse(value_, defaultValue_);
	// An out-of-range result is replaced by the default: parse("500", 10, 0, 100) returns 10. The
	// bounds are inclusive.
	if (numeric < minValue_ || numeric > maxValue_) {
		System.out.println(new StringBuffer().append(RASparseR).append(value_)
			.append("Value: ").append(numeric).append(", Min: ").append(minValue_)
			.append(", Max: ").append(maxValue_).append(", Def: ").append(defaultValue_).toString());
		numeric = defaultValue_;
		}
	return numeric;
}
}
