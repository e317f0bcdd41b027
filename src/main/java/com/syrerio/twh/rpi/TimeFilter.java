package com.syrerio.twh.rpi;

/**
 * Field name and value for one time filter. The package-private fields have no accessors and are
 * read and set directly.
 */
class TimeFilter {

  private final static String sClassRevision = "$Revision: @(#) 13 1.5 src/com/syrerio/twh/rpi/TimeFilter.java, twh_rpi, twh_1.1_ode 02/02/15 09:20:48 $";
  private final static String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n"
         + "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
         + "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n"
         + "US Government Users Restricted Rights - Use, duplication or\n"
         + "disclosure restricted by GSA ADP Schedule Contract with\nIBM " + "Corp.\n\n";
  /**  The selected Time text field name for Filtering */
  String tfName_;

  /**  The selected Time text field value for Filtering */
  String tfValue_;

} // end TimeFilter
