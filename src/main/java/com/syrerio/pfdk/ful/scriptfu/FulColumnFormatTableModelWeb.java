/*
 * Reports the column classes of the inherited table model, except that a column the parent reports
 * as ImageIcon is reported as UilMCSFTableHTMLString instead; every other column class and all
 * other table behaviour pass through unchanged.
 */
package com.syrerio.pfdk.ful.scriptfu;

public class FulColumnFormatTableModelWeb extends FulColumnFormatTableModel
{

  private static final String COPYRIGHT =
    "\n" +
    "\n" +
    "Licensed Materials - Property of ExampleCo\n" +
    "Sample Presentation Services\n" +
    "Release 2.2\n" +
    "(C) Copyright ExampleCo Corp. 2001. All rights reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n" +
    "\n";

  public FulColumnFormatTableModelWeb() {
    super();
  }

  public FulColumnFormatTableModelWeb(Object[][] data, Object[] columnNames) {
    super(data,columnNames);
  }

  public Class getColumnClass(int columnIndex)
  {
    // Only the exact ImageIcon class is swapped, because equals fails for a subclass, which is
    // returned unchanged; a null class from the parent would throw here.
    Class result = super.getColumnClass(columnIndex);
    // convert ImageIcon class to UilMCSFTableHTMLString
    if (result.equals(javax.swing.ImageIcon.class)) {
      result = com.syrerio.pfdk.uil.mcsftable.UilMCSFTableHTMLString.class;
    }
    return result;
  }


}
