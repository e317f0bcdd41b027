package com.syrerio.pf.common;

/**
 * Use this class in your code to assert conditions which, if not 'true', indicate
 * a condition that must be fixed.  Intended for use in debugging only.
 *
 */
public final class PfAssert
implements IPfConstants
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

/**
 * The private constructor prevents instances; every member is static.
 */
private PfAssert() 
{
	super();
}
/**
 * Print the stack trace of a failed assertion and throw it.
 */
private static void badAssertion(String msg_)
{
	// IllegalArgumentException is unchecked, so asserting methods need no throws clause. The stack
	// trace goes to System.out before the throw, so it is logged even if a caller catches the
	// exception.
	final IllegalArgumentException bad = new IllegalArgumentException(msg_);
	bad.printStackTrace(System.out);
	throw bad;
}
/**
 * Class cast assertion.
 */
public static void isInstanceOf(Object reference_, Class class_)
{
if (IPfConstants.TKSDEBUG) {
	if (reference_ != null) {
		PfAssert.isTrue(class_.isInstance(reference_));
		return;
		}
	}
}
/**
 * Boolean assertion.
 */
public static void isTrue(boolean condition_)
{
// When TKSDEBUG is false every check here does nothing, but callers' argument expressions are
// still evaluated.
if (IPfConstants.TKSDEBUG) {
	if (condition_ != true) {
		badAssertion("Condition failed.");
		}
	}
}
/**
 * Boolean assertion.
 */
public static void isTrue(boolean condition_, String message_)
{
if (IPfConstants.TKSDEBUG) {
	if (condition_ == true) {
		// expected
		}
	else {
		badAssertion(message_);
		}
	}
}
/**
 * Object non-null assertion.
 */
public static void notNull(Object reference_)
{
if (IPfConstants.TKSDEBUG) {
	// instanceof Object is false only for null, so this is a plain non-null test.
	if (reference_ instanceof Object) {
		// expected
		}
	else {
		badAssertion("Reference null.");
		}
	}
}
/**
 * Object non-null assertion.
 */
public static void notNull(Object reference_, String message_)
{
if (IPfConstants.TKSDEBUG) {
	if (reference_ instanceof Object) {
		// expected
		}
	else {
		badAssertion(message_);
		}
	}
}
/**
 * Object non-null assertion.
 */
public static void notNull(Object reference_, String prefix_, String type_)
{
if (IPfConstants.TKSDEBUG) {
	if (reference_ instanceof Object) {
		// expected
		}
	else {
		StringBuffer msg = new StringBuffer(prefix_);
		msg.append(":-- Non-null expected. Type of reference: ").append(type_);
		badAssertion(msg.toString());
		}
	}
}
}
