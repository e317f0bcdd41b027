package com.syrerio.pf.mcr.external;

/**
 * Keeps an optional cause in exception_, read through getException. The no-argument constructor
 * leaves it null.
 */
public class McrDataSourceException extends McrClientException {



   private static final String COPYRIGHT =

   "\n\nLicensed Materials - Property of IBM\n"  +

   "5698-TKS\n" +

   "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +

   "US Government Users Restricted Rights - Use, duplication, or\n" +

   "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   private Throwable  exception_;

   /**

    * Creates a new McrDataSourceException.

    */

   public McrDataSourceException() {

      super();

   }

   /**

    * Creates a new McrDataSourceException.

    */

   public McrDataSourceException(String message, Throwable t) {

      super(message);

      exception_ = t;

   }

   /**

    * Creates a new McrDataSourceException.

    */

   public McrDataSourceException(Throwable t) {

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
