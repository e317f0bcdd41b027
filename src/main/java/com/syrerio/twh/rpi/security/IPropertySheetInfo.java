/*
 * Declares the single accessor through which an object supplies its property sheet description.
 */
package com.syrerio.twh.rpi.security;

public interface IPropertySheetInfo
{
   static final String sClassRevision = "$Revision: @(#) 61 1.8 src/com/syrerio/twh/rpi/security/IPropertySheetInfo.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:45 $";
   static final String COPYRIGHT  =
   "\n\nLicensed Materials - Property of Example\n" +
   "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
   "(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

  /**
   * Returns the SheetInfo that describes this object's property sheet.
   */
  public abstract SheetInfo getSheetInfo();
}
