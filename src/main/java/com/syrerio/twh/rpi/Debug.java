package com.syrerio.twh.rpi;

/**
 * <p>
 *
 * The <b><tt>Debug</tt></b> class is used only to provide simple command-line 
 * debugging capabilities.
 * 
 * 	<ul>
 * 		<li>	println</li>
 * 		<li>	print</li>
 * 	</ul>
 * </p>
 *
 * <p>
 *	public static boolean DEBUG    It is FALSE by default.
 * </p>
 *
 * <p>
 *	The <b><TT>println</TT></b> method writes a string to the console and
 *	includes a newline character.
 * </p>
 *
 * <p>
 *	The <b><TT>print</TT></b> method writes a string to the console and
 *	does not append a newline character.
 * </p>
 *
 * @version 1.7
 * @codeRevision $Revision: @(#) 04 1.7 src/com/syrerio/twh/rpi/Debug.java, twh_rpi, twh_1.1_ode 02/02/15 09:21:07 $
 */
public class Debug
{
  private static final String sClassRevision="$Revision: @(#) 04 1.7 src/com/syrerio/twh/rpi/Debug.java, twh_rpi, twh_1.1_ode 02/02/15 09:21:07 $";

  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM\n" +
    "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
    "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with\n" +
    "IBM Corp.\n\n";

  /**
   * Public and mutable, so any code can switch all debug output on or off; it is checked on every
   * call and takes effect at once.
   */
  public static boolean DEBUG = false;

  public static void println(String message)
  {
    if (false == DEBUG)
    {
      return;
    }

    // Every line carries the "RPI>>> " prefix; with DEBUG false nothing is written.
    System.out.println("RPI>>> " + message);
  }

  public static void print(String message)
  {
    if (false == DEBUG)
    {
      return;
    }

    // Same prefix, no newline, so a following println starts its own prefixed text on the same
    // line.
    System.out.print("RPI>>> " + message);
  }
} // end class Debug
