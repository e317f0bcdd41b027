package com.syrerio.pf.mcr.external;

/**
 * Keeps an optional cause in exception_, which is exposed through getException rather than the
 * standard cause chain. The no-argument constructor leaves it null.
 */
public class McrConnectException extends McrClientException {


   private static final String COPYRIGHT =

   "\n\nLicensed Materials - Property of IBM\n"  +

   "5698-TKS\n" +

   "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +

   "US Government Users Restricted Rights - Use, duplication, or\n" +

   "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   private Throwable  exception_;

   /**

    * Creates a new McrConnectException

    */

   public McrConnectException() {

      super();

   }

   /**

    * Creates a new McrConnectException

    * @param message java.lang.String

    */

   public McrConnectException(String message, Throwable t) {

      super(message);

      exception_ = t;

   }

   /**

    * Creates a new McrConnectException

    */

   public McrConnectException(Throwable t) {

      // No message is set here; the cause is reachable only through getException.
      super();

      exception_ = t;

   }

   /**

    * Returns the exception_ value.

    * @return Returns a Throwable

    */

   public Throwable getException() {

      return exception_;

   }

}
