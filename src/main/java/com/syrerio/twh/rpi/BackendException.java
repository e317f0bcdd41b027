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
 * message key of the thread's most recent exception is kept statically and can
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
   * One key per thread, so an exception raised for another session does not overwrite the key
   * before this thread's catcher reads it.
   */
  private static final ThreadLocal key_ = new ThreadLocal();
  private static String value_ = null;

  public BackendException () { }

  public BackendException (String key) {
    // The string becomes Exception's own message and is also stored as the thread's key; getMessage
    // returns this instance's string, while getKey returns the key most recently set in this thread.
    super(key);
    key_.set(key);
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
    key_.set(key);
  }

  public static String getKey() {
    return (String) key_.get();
  }

  public static void setValue(String value) {
    value_ = value;
  }

}
