/*
 * Declares an entry that reports an Integer ID and its payload as an array of objects.
 */
package com.syrerio.pf.wc.appletutil;

public interface IWcEntry
{
   static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   Integer  getID();
   Object[] getObjects();
}
