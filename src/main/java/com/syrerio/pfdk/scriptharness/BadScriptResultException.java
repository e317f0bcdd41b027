/*
 * Checked exception carrying an optional message, declared by the typed IScriptHarness routine
 * calls such as callIntScriptRoutine and callDoubleScriptRoutine.
 */
package com.syrerio.pfdk.scriptharness;

public class BadScriptResultException extends Exception 
{
	
	/**
	 * The no-argument form leaves getMessage returning null.
	 */
	public BadScriptResultException()
	{
	
	}
	
	public BadScriptResultException(String msg)
	{
		// The message goes to Exception, so getMessage returns it.
		super(msg);
	}

	private static final String COPYRIGHT = 
      "\n\nLicensed Materials - Property of Example Corp\n" +
	  "Example Presentation Services\n" +
      "Release 2.2\n" +
      "(C) Copyright Example Corp. 2001. All rights reserved." +
      "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." +
      "\n\n";	
}
