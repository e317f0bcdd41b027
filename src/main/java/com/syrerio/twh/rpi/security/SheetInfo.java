/*
 * Plain data holder with eight public string fields and one Vector of table model data; it has no
 * behavior, and callers read and write the fields directly.
 */
package com.syrerio.twh.rpi.security;

import java.util.Vector;

public class SheetInfo {
  private static final String sClassRevision =
"$Revision: @(#) 91 1.9 src/com/syrerio/twh/rpi/security/SheetInfo.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:32 $";
  private static final String COPYRIGHT =
"\n\nLicensed Materials - Property of IBM\n"
 + "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
 + "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n"
 + "US Government Users Restricted Rights - Use, duplication or\n"
 + "disclosure restricted by GSA ADP Schedule Contract with\n"
 + "IBM Corp.\n\n";
	public String field1;
	public String field2;
	public String field3;
	public String field4;
  public String field5;
	public String field6;
	public String field7;
  public String field8;

	public Vector tableModelData1;
}
