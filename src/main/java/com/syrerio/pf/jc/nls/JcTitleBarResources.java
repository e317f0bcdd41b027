package com.syrerio.pf.jc.nls;

import java.util.ListResourceBundle;

/**
 * Maps title bar keys to image resource paths. The unsuffixed TITLE_LEFT and TITLE_FILL give the
 * purple images. Each colour variant is a LEFT and FILL pair, while TITLE_LEFT_NF has no fill
 * image of its own.
 */
public class JcTitleBarResources extends ListResourceBundle {

  // Copyright
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * This constant is used as the resource ID for the left part of the default title bar.
   */
  public final static String TITLE_LEFT = "TITLE_LEFT";

  /**
   * This constant is used as the resource ID for the left part of the NF title bar.
   */
  public final static String TITLE_LEFT_NF = "TITLE_LEFT_NF";

  /**
   * This constant is used as the resource ID for the fill part of the default title bar.
   */
  public final static String TITLE_FILL = "TITLE_FILL";

  /** Blue */
  public final static String TITLE_LEFT_BLUE = "TITLE_LEFT_BLUE";
  /**
   * Fill image that goes with TITLE_LEFT_BLUE.
   */
  public final static String TITLE_FILL_BLUE = "TITLE_FILL_BLUE";
  /** Brown */
  public final static String TITLE_LEFT_BROWN = "TITLE_LEFT_BROWN";
  /**
   * Fill image that goes with TITLE_LEFT_BROWN.
   */
  public final static String TITLE_FILL_BROWN = "TITLE_FILL_BROWN";
  /** Green */
  public final static String TITLE_LEFT_GREEN = "TITLE_LEFT_GREEN";
  /**
   * Fill image that goes with TITLE_LEFT_GREEN.
   */
  public final static String TITLE_FILL_GREEN = "TITLE_FILL_GREEN";
  /** High contrast */
  public final static String TITLE_LEFT_HC = "TITLE_LEFT_HC";
  /**
   * Fill image that goes with TITLE_LEFT_HC.
   */
  public final static String TITLE_FILL_HC = "TITLE_FILL_HC";
  
  /**
   * Every key constant above has one row here. A key without a row makes getObject throw
   * MissingResourceException.
   */
  private static final Object[][] contents_ =
  {
    // Title Bar Resources
    {TITLE_LEFT, "/com/syrerio/pf/jc/images/titleleft_purple.gif"},
    {TITLE_LEFT_NF, "/com/syrerio/pf/jc/images/titleleft_nf.gif"},
    {TITLE_FILL, "/com/syrerio/pf/jc/images/titlefill_purple.gif"},

	{TITLE_LEFT_BLUE, "/com/syrerio/pf/jc/images/titleleft_blue.gif"},
	{TITLE_FILL_BLUE, "/com/syrerio/pf/jc/images/titlefill_blue.gif"},
	
	{TITLE_LEFT_BROWN, "/com/syrerio/pf/jc/images/titleleft_brown.gif"},
	{TITLE_FILL_BROWN, "/com/syrerio/pf/jc/images/titlefill_brown.gif"},
	
	{TITLE_LEFT_GREEN, "/com/syrerio/pf/jc/images/titleleft_green.gif"},
	{TITLE_FILL_GREEN, "/com/syrerio/pf/jc/images/titlefill_green.gif"},
	
	{TITLE_LEFT_HC, "/com/syrerio/pf/jc/images/titleleft_HC.gif"},
	{TITLE_FILL_HC, "/com/syrerio/pf/jc/images/titlefill_HC.gif"}	
  };
	
  /**
   * Return the contents of this ResourceBundle.
   *
   * @return The contents of this ResourceBundle.
   */
  public Object[][] getContents()
  {
    return contents_;
  } // End getContents()

} // End class JcTitleBarResources
