package com.syrerio.pf.ns;

import com.syrerio.core.cli.ICliBundle;
import com.syrerio.pf.ns.cache.NsCacheViewer;
import com.syrerio.pf.ns.util.NsLockManager;

import java.awt.Window;
import java.io.Reader;
import java.io.Writer;
import java.util.Locale;

/**
 * Defines the commands that can be issued to the Navigation Server
 * via the command line interface.
 *
 */
public final class NsCommandLineClient implements ICliBundle
{
  /**
   * None of the commands below reads locale, args or commandIn, and none writes to error. Every
   * message, including failures, goes to output.
   */
  private static final String copyright=
      "\n\nLicensed Materials - Property of Example Vendor\n"
          + "5698-TKS\n"
          + "(C) Copyright Example Vendor 2000. All rights reserved.\n\n"
          + "US Government Users Restricted Rights - Use, duplication, or\n"
          + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  private static final String CLASS_NAME="NsCommandLineClient";

  /**
   * Writes the cache in-memory information to the output.
   *
   * @return always 0.
   * @param  locale is the locale appropriate for the caller.
   * @param  args is an array of String arguments specified by the user on the
   *         command line.
   * @param  commandIn is a character stream that can be used to read input.
   * @param  output is a character stream that can be used to produce output
   *         (no new-line is automatically added to the end of the output).
   * @param  error is a character stream that can be used to produce error
   *         output (no new-line is automatically added to the end of the
   *         error text).
   * @throws Exception if an unexpected error occurs.
   */
  public static int dumpCache
    (Locale locale, String[] args, Reader commandIn, Writer output,
     Writer error)
    throws Exception
  {
    String nsData=NsService.getServerCacheManager().dump();

    // A null dump is reported on the output stream, not the error stream. Callers cannot tell this
    // failure from success by the return code or by which stream was written. The newline is added
    // because the writer appends none.
    if( nsData != null )
      output.write(nsData+"\n");
    else
      output.write("Unable to dump the NavServer cache details.\n");

    // Always 0 whether or not the dump was available. Exceptions from the dump call or from the
    // writer propagate to the caller instead of becoming a return code.
    return 0;
  }

  /**
   * Writes the lock information to the output.
   *
   * @return always 0.
   * @param  locale is the locale appropriate for the caller.
   * @param  args is an array of String arguments specified by the user on the
   *         command line.
   * @param  commandIn is a character stream that can be used to read input.
   * @param  output is a character stream that can be used to produce output
   *         (no new-line is automatically added to the end of the output).
   * @param  error is a character stream that can be used to produce error
   *         output (no new-line is automatically added to the end of the
   *         error text).
   * @throws Exception if an unexpected error occurs.
   */
  public static int dumpLock
    (Locale locale, String[] args, Reader commandIn, Writer output,
     Writer error)
    throws Exception
  {
    String lockData=NsLockManager.getSingleton().dump();

    // Same handling as dumpCache: a null dump becomes a message on the output stream and the
    // command still returns 0.
    if( lockData != null )
      output.write(lockData+"\n");
    else
      output.write("Unable to dump the NavServer lock details.\n");

    return 0;
  }

  /**
   * Writes the NavServer trace flag value to the output.
   *
   * @return always 0.
   * @param  locale is the locale appropriate for the caller.
   * @param  args is an array of String arguments specified by the user on the
   *         command line.
   * @param  commandIn is a character stream that can be used to read input.
   * @param  output is a character stream that can be used to produce output
   *         (no new-line is automatically added to the end of the output).
   * @param  error is a character stream that can be used to produce error
   *         output (no new-line is automatically added to the end of the
   *         error text).
   * @throws Exception if an unexpected error occurs.
   */
  public static int getTrace
  (Locale locale, String[] args, Reader commandIn, Writer output, Writer error)
    throws Exception
  {
    // This is the same flag toggleTrace reads to pick its direction, so the reported state
    // predicts what the next toggle will do.
    if( NsRASUtility.getTraceFlag() )
    {
      output.write("Tracing is currently on.\n");
    }
    else
    {
      output.write("Tracing is currently off.\n");
    }

    return 0;
  }

  /**
   * Writes the NavServer validation setting value to the output.
   *
   * @return always 0.
   * @param  locale is the locale appropriate for the caller.
   * @param  args is an array of String arguments specified by the user on the
   *         command line.
   * @param  commandIn is a character stream that can be used to read input.
   * @param  output is a character stream that can be used to produce output
   *         (no new-line is automatically added to the end of the output).
   * @param  error is a character stream that can be used to produce error
   *         output (no new-line is automatically added to the end of the
   *         error text).
   * @throws Exception if an unexpected error occurs.
   */
  public static int getValidation
  (Locale locale, String[] args, Reader commandIn, Writer output, Writer error)
    throws Exception
  {
    // Reads the same preferences singleton that toggleValidation changes, so the answer reflects
    // any earlier toggle made through it.
    if( NsConfigurationPreferences.getSingleton().getValidation() )
    {
      output.write("Validation is currently on.\n");
    }
    else
    {
      output.write("Validation is currently off.\n");
    }

    return 0;
  }

  /**
   * Writes the NavServer verbose setting value to the output.
   *
   * @return always 0.
   * @param  locale is the locale appropriate for the caller.
   * @param  args is an array of String arguments specified by the user on the
   *         command line.
   * @param  commandIn is a character stream that can be used to read input.
   * @param  output is a character stream that can be used to produce output
   *         (no new-line is automatically added to the end of the output).
   * @param  error is a character stream that can be used to produce error
   *         output (no new-line is automatically added to the end of the
   *         error text).
   * @throws Exception if an unexpected error occurs.
   */
  public static int getVerbose
  (Locale locale, String[] args, Reader commandIn, Writer output, Writer error)
    throws Exception
  {
    if( NsConfigurationPreferences.getSingleton().getVerbose() )
    {
      output.write("Verbosity is currently on.\n");
    }
    else
    {
      output.write("Verbosity is currently off.\n");
    }

    return 0;
  }

  /**
   * Writes the list of valid Navigation Server commands to the output.
   *
   * @return always 0.
   * @param  locale is the locale appropriate for the caller.
   * @param  args is an array of String arguments specified by the user on the
   *         command line.
   * @param  commandIn is a character stream that can be used to read input.
   * @param  output is a character stream that can be used to produce output
   *         (no new-line is automatically added to the end of the output).
   * @param  error is a character stream that can be used to produce error
   *         output (no new-line is automatically added to the end of the
   *         error text).
   * @throws Exception if an unexpected error occurs.
   */
  public static int help
    (Locale locale, String[] args, Reader commandIn, Writer output,
     Writer error)
    throws Exception
  {
    // Each command name listed below matches a public static method of this class. Keep the list
    // in step when a command is added, renamed or removed. The padding keeps the descriptions in
    // one column.
    output.write("\nValid Navigation Server commands: \n");

    output.write("\n  Commands related to displaying more NS information " +
        "to stdout: \n");
    output.write("    wcmd psns getVerbose                 - Retrieves " +
        "current verbosity setting\n");
    output.write("    wcmd psns toggleVerbose              - Toggles " +
        "verbosity between off and on\n");

    output.write("\n  Commands related to setting NS trace flags: \n");
    output.write("    wcmd psns getTrace                   - Retrieves " +
        "current trace flag setting\n");
    output.write("    wcmd psns toggleTrace                - Toggles trace " +
        "flag between all off and all on\n");

    output.write("\n  Commands related to validating objects created by " +
        "NS plugins: \n");
    output.write("    wcmd psns getValidation              - Retrieves " +
        "current validation setting\n");
    output.write("    wcmd psns toggleValidation           - Toggles " +
        "validation between off and on\n");

    output.write("\n  Commands related to viewing NS cache and lock " +
        "information: \n");
    output.write("    wcmd psns dumpCache                  - Displays " +
        "current Ns cache information\n");
    output.write("    wcmd psns dumpLock                   - Displays " +
        "current Ns lock information\n");
    output.write("    wcmd psns launchCacheViewer          - Launches a " +
        "GUI to view current Ns cache information\n");

    output.write("\n  Miscellaneous commands: \n");
    output.write("    wcmd psns runGarbageCollector        - Runs Java " +
        "garbage collection now\n");
    output.write("    wcmd psns help                       - Displays this " +
        "list of valid psns wcmds\n");

    output.write("\n");

    return 0;
  }

  /**
   * Launches the NS GUI Cache Viewer
   *
   * @param  locale is the locale appropriate for the caller.
   * @param  args is an array of String arguments specified by the user on the
   *         command line.
   * @param  commandIn is a character stream that can be used to read input.
   * @param  output is a character stream that can be used to produce output
   *         (no new-line is automatically added to the end of the output).
   * @param  error is a character stream that can be used to produce error
   *         output (no new-line is automatically added to the end of the
   *         error text).
   * @throws Exception if an unexpected error occurs.
   */
  public static int launchCacheViewer
  (Locale locale, String[] args, Reader commandIn, Writer output, Writer error)
    throws Exception
  {
    // The message is written before the viewer is obtained, so it appears even if the lines below
    // throw.
    output.write("Launching the cache viewer ..... \n");

    // The cast requires the singleton to be an AWT Window. Any other type fails with
    // ClassCastException after the launch message has been written.
    NsCacheViewer nsCacheViewer=NsCacheViewer.getSingleton();
    ((Window) nsCacheViewer).show();

    return 0;
  }

  /**
   * Runs Java garbage collection and finalization.
   *
   * @return always 0.
   * @param  locale is the locale appropriate for the caller.
   * @param  args is an array of String arguments specified by the user on the
   *         command line.
   * @param  commandIn is a character stream that can be used to read input.
   * @param  output is a character stream that can be used to produce output
   *         (no new-line is automatically added to the end of the output).
   * @param  error is a character stream that can be used to produce error
   *         output (no new-line is automatically added to the end of the
   *         error text).
   * @throws Exception if an unexpected error occurs.
   */
  public static int runGarbageCollector
    (Locale locale, String[] args, Reader commandIn, Writer output,
     Writer error)
    throws Exception
  {
    // System.gc only requests a collection and may return without one, which is why the message
    // says initiated rather than done. Collecting first lets newly unreachable objects be queued
    // for the finalization pass that follows.
    System.gc();

    // Run the finalizers of objects pending finalization.

    System.runFinalization();

    // Let the caller know that garbage collection was initiated.

    output.write("Garbage collection initiated.\n");

    return 0;
  }

  /**
   * Toggles the trace flag value.
   *
   * @return always 0.
   * @param  locale is the locale appropriate for the caller.
   * @param  args is an array of String arguments specified by the user on the
   *         command line.
   * @param  commandIn is a character stream that can be used to read input.
   * @param  output is a character stream that can be used to produce output
   *         (no new-line is automatically added to the end of the output).
   * @param  error is a character stream that can be used to produce error
   *         output (no new-line is automatically added to the end of the
   *         error text).
   * @throws Exception if an unexpected error occurs.
   */
  public static int toggleTrace
  (Locale locale, String[] args, Reader commandIn, Writer output, Writer error)
    throws Exception
  {
    // The direction depends only on this flag, but the change goes through turnAllOff or turnAllOn
    // rather than resetting this single flag.
    if( NsRASUtility.getTraceFlag() )
    {
      NsRASUtility.turnAllOff();
      output.write("Tracing has been turned off.\n");
    }
    else
    {
      NsRASUtility.turnAllOn();
      output.write("Tracing has been turned on.\n");
    }

    return 0;
  }

  /**
   * Toggles the validation setting value.
   *
   * @return always 0.
   * @param  locale is the locale appropriate for the caller.
   * @param  args is an array of String arguments specified by the user on the
   *         command line.
   * @param  commandIn is a character stream that can be used to read input.
   * @param  output is a character stream that can be used to produce output
   *         (no new-line is automatically added to the end of the output).
   * @param  error is a character stream that can be used to produce error
   *         output (no new-line is automatically added to the end of the
   *         error text).
   * @throws Exception if an unexpected error occurs.
   */
  public static int toggleValidation
  (Locale locale, String[] args, Reader commandIn, Writer output, Writer error)
    throws Exception
  {
    // The read and the write are separate calls, not one atomic step. The command only inverts
    // what it read and never sets a requested state, so running it twice returns to the starting
    // value.
    NsConfigurationPreferences prefs=
      NsConfigurationPreferences.getSingleton();

    if( prefs.getValidation() )
    {
      prefs.setValidation(false);
      output.write("Validation has been turned off.\n");
    }
    else
    {
      prefs.setValidation(true);
      output.write("Validation has been turned on.\n");
    }

    return 0;
  }

  /**
   * Toggles the verbose setting value.
   *
   * @return always 0.
   * @param  locale is the locale appropriate for the caller.
   * @param  args is an array of String arguments specified by the user on the
   *         command line.
   * @param  commandIn is a character stream that can be used to read input.
   * @param  output is a character stream that can be used to produce output
   *         (no new-line is automatically added to the end of the output).
   * @param  error is a character stream that can be used to produce error
   *         output (no new-line is automatically added to the end of the
   *         error text).
   * @throws Exception if an unexpected error occurs.
   */
  public static int toggleVerbose
  (Locale locale, String[] args, Reader commandIn, Writer output, Writer error)
    throws Exception
  {
    // Same read-then-invert pattern as toggleValidation, applied to the verbose setting.
    NsConfigurationPreferences prefs=
      NsConfigurationPreferences.getSingleton();

    if( prefs.getVerbose() )
    {
      prefs.setVerbose(false);
      output.write("Verbosity has been turned off.\n");
    }
    else
    {
      prefs.setVerbose(true);
      output.write("Verbosity has been turned on.\n");
    }

    return 0;
  }
}
