package com.syrerio.pf.jc.nls;

import java.util.ListResourceBundle;

/**
 * Holds the viewbar title, its handle, close, brand and status images, and the popup menu labels
 * with their mnemonics.
 */
public class JcViewbarResources extends ListResourceBundle {

  // Copyright
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * This constant is used as the resource ID for the title of non detached viewbar.
   */
  public final static String VIEWBAR_TITLE = "VIEWBAR_TITLE";

  /**
   * This constant is used as the resource ID for the handle of the viewbar.
   */
  public final static String VIEWBAR_HANDLE = "VIEWBAR_HANDLE";

  /**
   * This constant is used as the resource ID for the handle of the viewbar on mouse hover.
   */
  public final static String VIEWBAR_HOVER_HANDLE = "VIEWBAR_HOVER_HANDLE";

  /**
   * This constant is used as the resource ID for the thin handle (grip) of the viewbar.
   */
  public final static String VIEWBAR_THIN_HANDLE = "VIEWBAR_THIN_HANDLE";

  /**
   * This constant is used as the resource ID for the deactivated button image for the viewbar.
   */
  public final static String VIEWBAR_DEACTIVATED = "VIEWBAR_DEACTIVATED";

  /**
   * This constant is used as the resource ID for the activated button image for the viewbar.
   */
  public final static String VIEWBAR_ACTIVATED = "VIEWBAR_ACTIVATED";

  /**
   * This constant is used as the resource ID for the added button image for the viewbar.
   */
  public final static String VIEWBAR_ADDED = "VIEWBAR_ADDED";

  /**
   * This constant is used as the resource ID for the close image for the viewbar.
   */
  public final static String VIEWBAR_CLOSE_IMAGE = "VIEWBAR_CLOSE_IMAGE";

  /**
   * This constant is used as the resource ID for the pushed close image for the viewbar.
   */
  public final static String VIEWBAR_CLOSE_PUSH_IMAGE = "VIEWBAR_CLOSE_PUSH_IMAGE";

  /**
   * This constant is used as the resource ID for the buttons image for the viewbar.
   */
  public final static String VIEWBAR_BUTTONS = "VIEWBAR_BUTTONS";

  /** Tivoli Console brands: purple, green, blue, brown, and high contrast */	
  public final static String VIEWBAR_BRAND = "VIEWBAR_BRAND";
  /**
   * Colour variants of VIEWBAR_BRAND. The unsuffixed key gives the purple image.
   */
  public final static String VIEWBAR_BRAND_GREEN = "VIEWBAR_BRAND_GREEN";
  public final static String VIEWBAR_BRAND_BLUE = "VIEWBAR_BRAND_BLUE";
  public final static String VIEWBAR_BRAND_BROWN = "VIEWBAR_BRAND_BROWN";
  public final static String VIEWBAR_BRAND_HC = "VIEWBAR_BRAND_HC";

  /** Status icons for the viewbar */	
  public final static String VIEWBAR_DEFAULT = "VIEWBAR_DEFAULT";
  /**
   * Status icons for a view. Each key maps to one small GIF, next to VIEWBAR_DEFAULT.
   */
  public final static String VIEWBAR_ERROR = "VIEWBAR_ERROR";
  public final static String VIEWBAR_WARNING = "VIEWBAR_WARNING";
  public final static String VIEWBAR_WORKING = "VIEWBAR_WORKING";

  /**
   * This constant is used as the resource ID for this popup menu property.
   */
  public final static String VIEWBAR_MENU_CLOSE = "VIEWBAR_MENU_CLOSE";

  /**
   * This constant is used as the resource ID for this popup menu property mnemonic.
   */
  public final static String VIEWBAR_MENU_CLOSE_MNEMONIC = "VIEWBAR_MENU_CLOSE_MNEMONIC";

  /**
   * This constant is used as the resource ID for this popup menu property.
   */
  public final static String VIEWBAR_MENU_CLOSE_ALL = "VIWEBAR_MENU_CLOSE_ALL";

  /**
   * This constant is used as the resource ID for this popup menu property mnemonic.
   */
  public final static String VIEWBAR_MENU_CLOSE_ALL_MNEMONIC = "VIEWBAR_MENU_CLOSE_ALL_MNEMONIC";

  /**
   * This constant is used as the resource ID for this popup menu property.
   */
  public final static String VIEWBAR_MENU_SHOW = "VIEWBAR_MENU_SHOW";

  /**
   * This constant is used as the resource ID for this popup menu property mnemonic.
   */
  public final static String VIEWBAR_MENU_SHOW_MNEMONIC = "VIEWBAR_MENU_SHOW_MNEMONIC";

  /**
   * This constant is used as the resource ID for this popup menu property.
   */
  public final static String VIEWBAR_MENU_DETACH = "VIEWBAR_MENU_DETACH";

  /**
   * This constant is used as the resource ID for this popup menu property mnemonic.
   */
  public final static String VIEWBAR_MENU_DETACH_MNEMONIC = "VIEWBAR_MENU_DETACH_MNEMONIC";

  /**
   * The key string of VIEWBAR_MENU_CLOSE_ALL is spelled differently from its constant's name.
   * Always look it up through the constant, and any locale variant of this bundle must reuse that
   * exact string. The menu mnemonics are letters from their labels. Close All Tasks uses "l" so it
   * does not share "C" with Close Task. The trailing comma after the last row is legal Java and
   * adds no entry.
   */
  private static final Object[][] contents_ =
  {
	// Viewbar Resource Info
	{VIEWBAR_TITLE, "Open views"},
	{VIEWBAR_HANDLE, "/com/syrerio/pf/jc/images/viewbar_handle.gif"},
	{VIEWBAR_HOVER_HANDLE, "/com/syrerio/pf/jc/images/viewbar_hover_handle.gif"},
	{VIEWBAR_THIN_HANDLE, "/com/syrerio/pf/jc/images/viewbar_grip.gif"},
	{VIEWBAR_DEACTIVATED, "/com/syrerio/pf/jc/images/alert_s.gif"},
	{VIEWBAR_ACTIVATED, "/com/syrerio/pf/jc/images/dot_s.gif"},
	{VIEWBAR_ADDED, "/com/syrerio/pf/jc/images/clock_s.gif"},
	{VIEWBAR_CLOSE_IMAGE, "/com/syrerio/pf/jc/images/viewbar_close_1.gif"},
	{VIEWBAR_CLOSE_PUSH_IMAGE, "/com/syrerio/pf/jc/images/viewbar_close_2.gif"},
	{VIEWBAR_BUTTONS, "/com/syrerio/pf/jc/images/powerbar_buttons.gif"},
	{VIEWBAR_BRAND, "/com/syrerio/pf/jc/images/power_brand_purple.gif"},
	{VIEWBAR_BRAND_GREEN, "/com/syrerio/pf/jc/images/power_brand_green.gif"},
	{VIEWBAR_BRAND_BLUE, "/com/syrerio/pf/jc/images/power_brand_blue.gif"},
	{VIEWBAR_BRAND_BROWN, "/com/syrerio/pf/jc/images/power_brand_brown.gif"},
	{VIEWBAR_BRAND_HC, "/com/syrerio/pf/jc/images/power_brand_HC.gif"},
	{VIEWBAR_DEFAULT, "/com/syrerio/pf/jc/images/TK_default_12.gif"},
	{VIEWBAR_ERROR, "/com/syrerio/pf/jc/images/TK_error_12.gif"},
	{VIEWBAR_WARNING, "/com/syrerio/pf/jc/images/TK_warning_12.gif"},
	{VIEWBAR_WORKING, "/com/syrerio/pf/jc/images/TK_working_12.gif"},
	{VIEWBAR_MENU_CLOSE, "Close Task"},
	{VIEWBAR_MENU_CLOSE_MNEMONIC, "C"},
	{VIEWBAR_MENU_CLOSE_ALL, "Close All Tasks"},
	{VIEWBAR_MENU_CLOSE_ALL_MNEMONIC, "l"},
	{VIEWBAR_MENU_SHOW, "Show Task"},
	{VIEWBAR_MENU_SHOW_MNEMONIC, "S"},
	{VIEWBAR_MENU_DETACH, "Detach Task"},
	{VIEWBAR_MENU_DETACH_MNEMONIC, "D"},
	
  };

  /**
   * Return the contents of this ResourceBundle.
   *
   * @return The contents of this ResourceBundle.
   */
  public Object[][] getContents()
  {
    // Returns the shared static table itself, not a copy.
    return contents_;
  } // End getContents()

} // End class JcViewbarResources
