package com.syrerio.pf.jc.nls;

import java.util.ListResourceBundle;

/**
 * Holds the image paths for the lock and unlock buttons.
 */
public class JcUtilResources extends ListResourceBundle {
  // Copyright
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Both keys map to GIF paths that start with "/", so Class.getResource resolves them from the
   * classpath root.
   */
  public final static String LOCK_BUTTON = "LOCK_BUTTON";
  public final static String UNLOCK_BUTTON = "UNLOCK_BUTTON";

  private static final Object[][] contents_ = {
      //Toolbar images
      {LOCK_BUTTON, "/com/syrerio/pf/jc/images/locked.gif"},
      {UNLOCK_BUTTON, "/com/syrerio/pf/jc/images/unlocked.gif"}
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

} // End class JcUtilResources
