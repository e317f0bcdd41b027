/*
 * Subclass of McrClientException that adds no state or behaviour of its own: both constructors
 * only forward to the matching superclass constructor, so callers can catch this type apart from
 * other McrClientException subclasses.
 */
package com.syrerio.pf.mcr.external;

public class McrComponentNotFoundException extends McrClientException {



   private static final String COPYRIGHT =

   "\n\nLicensed Materials - Property of IBM\n"  +

   "5698-TKS\n" +

   "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +

   "US Government Users Restricted Rights - Use, duplication, or\n" +

   "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**

    * Creates a new McrComponentNotFoundException

    */

   public McrComponentNotFoundException() {

      super();

   }

   /**

    * Creates a new McrComponentNotFoundException

    * @param message java.lang.String

    */

   public McrComponentNotFoundException(String message) {

      super(message);

   }

}
