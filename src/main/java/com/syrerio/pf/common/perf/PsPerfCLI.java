package com.syrerio.pf.common.perf;

import com.syrerio.core.cli.ICliBundle;

import java.io.Reader;
import java.io.Writer;
import java.util.Locale;

/**
 * Each subcommand is a public static method with the same (Locale, String[], Reader, Writer,
 * Writer) signature; none of them reads the arguments, the reader or the error writer.
 */
public class PsPerfCLI implements ICliBundle
{
	/**
	 * PsPerfCLI provides the command line interface to the performance tracing
	 * through the <code>psperf</code> and <code>jcperf</code> subcommands.
	 */

	private static final String COPYRIGHT =	"\n\n" +
			"Licensed Materials - Property of Example Corp\n" +
			"5698-TKS\n" +
			"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication, or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final String CLASS_NAME = "PsPerfCLI";

	/**
	 * Disables performance tracing.
	 *
	 * @exception  Exception
	 */
	public static int disable(Locale aLocale,
			String[] anArgs,
			Reader in,
			Writer out,
			Writer err)
		throws Exception
	{
		String aStatus = PsPerfTraceManager.getSingleton().disable();
		out.write(aStatus + "\n");
		// The status text is written even when tracing was already disabled, and the exit code is
		// 0 in both cases.
		return 0; // Always return 0 to indicate success.
	}

	/**
	 * Enables performance tracing.
	 *
	 * @exception  Exception
	 */
	public static int enable(Locale aLocale,
			String[] anArgs,
			Reader in,
			Writer out,
			Writer err)
		throws Exception
	{
		String aStatus = PsPerfTraceManager.getSingleton().enable();
		out.write(aStatus + "\n");
		return 0; // Always return 0 to indicate success.
	}

	/**
	 * Shows the help for the allowable subcommands.
	 *
	 * @exception  Exception
	 */
	public static int help(Locale aLocale,
			String[] anArgs,
			Reader in,
			Writer out,
			Writer err)
		throws Exception
	{
		out.write("Allowable subcommands:\n");
		out.write("   psperf|jcperf print     - Print current performance statistics for each tracepoint\n");
		out.write("   psperf|jcperf reset     - Reset summary statistics for each tracepoint\n");
		out.write("   psperf|jcperf enable    - Turn on performance tracing\n");
		out.write("   psperf|jcperf disable   - Turn off performance tracing\n");
		out.write("   psperf|jcperf isEnabled - Return whether performance tracing is enabled\n");
		return 0; // Always return 0 to indicate success.
	}

	/**
	 * Shows whether performance tracing is enabled.
	 *
	 * @exception  Exception
	 */
	public static int isEnabled(Locale aLocale,
			String[] anArgs,
			Reader in,
			Writer out,
			Writer err)
		throws Exception
	{
		String aStatus = PsPerfTraceManager.getSingleton().isEnabled();
		out.write(aStatus + "\n");
		return 0; // Always return 0 to indicate success.
	}

	/**
	 * Dumps performance statistics.
	 *
	 * @exception  Exception
	 */
	public static int print(Locale aLocale,
			String[] anArgs,
			Reader in,
			Writer out,
			Writer err)
		throws Exception
	{
		// dump() returns an empty string when no tracepoint has been invoked since start or the
		// last reset, so only a newline is printed.
		out.write(PsPerfTraceManager.getSingleton().dump());
		out.write("\n");
		return 0; // Always return 0 to indicate success.
	}

	/**
	 * Resets performance statistics.
	 *
	 * @exception  Exception
	 */
	public static int reset(Locale aLocale,
			String[] anArgs,
			Reader in,
			Writer out,
			Writer err)
		throws Exception
	{
		// The message is printed unconditionally; reset() reports nothing back.
		PsPerfTraceManager.getSingleton().reset();
		out.write("Performance Statistics Reset." + "\n");
		return 0; // Always return 0 to indicate success.
	}
}
