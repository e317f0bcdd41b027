package com.syrerio.twh.rpi;

/**

 * <p>

 * The <b><tt>BackendDisplException</tt></b> class represents exceptions in the

 * back-end functionality caused by conditions that are displayable to, and

 * thus might be reasonably anticipated by the user through possible

 * corrective action on his/her part.

 * <br>

 *

 * Version:  1.3

 * @version $Revision: @(#) 82 1.3 src/com/syrerio/twh/rpi/BackendDisplException.java, twh_rpi, twh_1.1_ode 02/02/15 09:20:55 $

 */

public class BackendDisplException extends BackendException {

  private static final String sClassRevision = 

    "$Revision: @(#) 82 1.3 src/com/syrerio/twh/rpi/BackendDisplException.java, twh_rpi, twh_1.1_ode 02/02/15 09:20:55 $";

  private static final String COPYRIGHT =

    "\n\nLicensed Materials - Property of IBM\n" +

    "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +

    "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +

    "US Government Users Restricted Rights - Use, duplication or\n" +

    "disclosure restricted by GSA ADP Schedule Contract with\n" +

    "IBM Corp.\n\n";

  /**
   * This private static is separate from the one in BackendException; the inherited static setKey
   * and getKey never read or write it.
   */
  private static String key_ = null;

  /**
   * No key is set here; callers set it through the static setKey before throwing.
   */
  public BackendDisplException() { }

  /**
   * The string becomes the message and the thread's key through BackendException(String).
   */
  public BackendDisplException(String key) {

    super(key);

  }

}
