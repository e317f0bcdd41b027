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
    // For web output, a column that reports ImageIcon is reported as the HTML string class
    // instead. Every other class is returned unchanged.
    Class result = super.getColumnClass(columnIndex);
    // convert ImageIcon class to UilMCSFTableHTMLString
    if (result.equals(imageIconClass==null?(imageIconClass=loadClass("javax.swing.ImageIcon")):imageIconClass)) {
      result = htmlStringClass==null?(htmlStringClass=loadClass("com.syrerio.pfdk.uil.mcsftable.UilMCSFTableHTMLString")):htmlStringClass;
    }
    return result;
  }

  static Class imageIconClass;
  static Class htmlStringClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch ( ClassNotFoundException ex)
    {
      // A missing class is rethrown as NoClassDefFoundError, an unchecked Error, so getColumnClass
      // declares no checked exception.
      throw new NoClassDefFoundError(ex.getMessage());
    } 
  }
}
