/*
 * Serializable object carrying one int; avalue_ is private and never assigned after its
 * initializer, so getValue always returns 1.
 */
package com.syrerio.pf.wc.appletutil;

import java.io.Serializable;

public class WcUserObject implements Serializable
{
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   private int avalue_ = 1;

   public int getValue()
   {
      return avalue_;
   }
}
