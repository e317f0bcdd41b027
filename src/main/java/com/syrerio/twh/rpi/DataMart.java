package com.syrerio.twh.rpi;

/**
 * <p>
 *
 * The <b><tt>DataMart</tt></b> class represents a single datamart object,
 * holding its id, name and description.
 * </p>
 *
 * @version $Revision: @(#) 03 1.6 src/com/syrerio/twh/rpi/DataMart.java, twh_rpi, twh_1.1_ode 02/02/15 09:20:43 $
 */
public class DataMart 
{
  private static final String sClassRevision = 
    "$Revision: @(#) 03 1.6 src/com/syrerio/twh/rpi/DataMart.java, twh_rpi, twh_1.1_ode 02/02/15 09:20:43 $";

  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM\n" +
    "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
    "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with\n" +
    "IBM Corp.\n\n";

  /**
   * Keeps the caller's array itself rather than a copy, so later changes to that array show here.
   */
  byte[] dataMartId_;
  /**
   * Fields are package-private, so classes in this package read them directly.
   */
  String dataMartName_;
  String dataMartDesc_;

  /**
   * <p><i>constructor</i></p>
   * <p>
   *
   * @param dataMartId byte[]
   * @param dataMartName String
   * @param dataMartDesc String
   */
  public DataMart (byte[] dataMartId, String dataMartName, String dataMartDesc)
  {
    this.dataMartId_ = dataMartId;
    this.dataMartName_ = dataMartName;
    this.dataMartDesc_ = dataMartDesc;
  }

  /**
   * Leaves id, name and description null until set directly.
   */
  public DataMart()
  {
  }
}
