/*
 * Implements IWcAppletHandle with no fields and no methods of its own, so an instance serves only
 * as an object reference of that type.
 */
package com.syrerio.pf.wc.appletutil;

import com.syrerio.pf.wc.external.appletutil.IWcAppletHandle;

public class WcAppletHandle implements IWcAppletHandle
{
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   public WcAppletHandle()
   {
   }
}
