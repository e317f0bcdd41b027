/*
 * Signals use of a closed queue, as WcThreadQueue throws on add or on remove when empty; it is
 * checked, so callers must catch or declare it.
 */
package com.syrerio.pf.wc.appletutil;

public class WcQueueClosedException extends Exception
{
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   public WcQueueClosedException() {}
   public WcQueueClosedException(String message)
   {
      super(message);
   }
}
