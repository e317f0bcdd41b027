package com.syrerio.twh.rpi;

import java.util.Locale;

/**
 * <p>
 *
 * The <b><tt>BackendException</tt></b> class represents exceptions in
 * the back-end functionality caused by conditions that are neither
 * displayable nor recoverable to the user. <br>
 *
 * <p> The BackendException class extends the Exception class.  The
 * message key of the most recent exception is kept statically and can
 * be read with <tt>getKey</tt>.
 * </p>
 *
 * Version:  1.3
 * @version $Revision: @(#) 83 1.3 src/com/syrerio/twh/rpi/BackendException.java, twh_rpi, twh_1.1_ode 02/02/15 09:21:00 $
 */
public class BackendException extends Exception
{
  private static final String sClassRevision = 
    "$Revision: @(#) 83 1.3 src/com/syrerio/twh/rpi/BackendException.java, twh_rpi, twh_1.1_ode 02/02/15 09:21:00 $";
  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM\n" +
    "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
    "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with\n" +
    "IBM Corp.\n\n";
  /**
   * Static, so one key is shared by all instances and threads; each new keyed exception or setKey
   * call overwrites the key of the one before, even if that one has not been caught yet.
   */
  private static String key_ = null;
  private static String value_ = null;

  public BackendException () { }

  public BackendException (String s) {
    // Exception's own message stays null; the string goes only into the shared key, so read it
    // with getKey rather than getMessage.
    this();
    key_ = s;
  }

  /**
   * Turns a message key, such as the one returned by getKey, into back-end resource text for the
   * given locale.
   */
  public static String getString(String key, Locale loc)
  {
    new ResourceHandler();
    return ResourceHandler.getResourceBackEnd(key, loc);
  }

  public static void setKey(String key) {
    key_ = key;
  }

  public static String getKey() {
    return key_;
  }

  public static void setValue(String value) {
    value_ = value;
  }

}
