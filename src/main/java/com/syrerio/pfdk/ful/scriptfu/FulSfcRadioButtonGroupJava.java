package com.syrerio.pfdk.ful.scriptfu;

import javax.swing.ButtonGroup;

/**
 * Small context object to link button groups to button objects.
 *
 */
public class FulSfcRadioButtonGroupJava extends FulSfcRadioButtonGroup
{
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example\nExample Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

  /**
   *
   * Constructor.
   * @param gui the parent GUI.
   * @param name the name of the new button group.
   */
  public FulSfcRadioButtonGroupJava(ISfcGui gui, String name)
  {
    super(gui, name);
    // The Swing group is created here, so getJButtonGroup never returns null on a constructed
    // object. Buttons join it through FulSfcRadioButtonJava.setButtonGroup.
    group_ = new ButtonGroup();
  }

  /**
   * Return the underlying Java object.
   * @return the button group.
   */
  public ButtonGroup getJButtonGroup()
  {
    return group_;
  }

  /** Button group object.*/
  ButtonGroup group_ = null;
}
