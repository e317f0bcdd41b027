package com.syrerio.pf.mcr;

import java.util.ListResourceBundle;

/**
 * This is the ResourceBundle for MCR(Management Component Repository) component.
 */
public class McrResources extends ListResourceBundle
{
  /**
   * This field stores the Copyright message.
   */
  private final static String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Vendor\n" +
      "5698-TKS\n" +
      "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor\n\n";

  /**
   * These keys are bare literals with no matching constants, so callers must spell them exactly.
   * An unknown key makes getString throw MissingResourceException. The first value's trailing
   * space is part of its text.
   */
  private final static Object[][] contents =
  {
    { "RAS_COMPONENT_NAME", "Management Component Repository(MCR) Component " },
    { "MCR_MSG_LOGGER_DESC", "Mcr Messsage Logger" },
    { "MCR_TRACE_LOGGER_DESC", "Mcr Trace Logger" },
    { "MCR_MSG_FILTER_DESC", "Mcr Messsage Filter" },
    { "MCR_TRACE_FILTER_DESC", "Mcr Trace Filter"}
  };

  /**
   * Return the object contents.
   *
   * @return java.lang.Object[][] the content of the ResourceBundle.
   * @see java.util.ListResourceBundle
   */
  public Object[][] getContents()
  {
    // This returns the shared static array, not a copy.
    return contents;
  }
}
