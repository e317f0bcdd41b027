package com.syrerio.pf.wc.external;

/**
 * <code>WcTaskButtonContribution</code> indicates the state of a tab on the taskbar.
 * These states include error condition, warning condition, or working condition.
 * Other implementations may have other nuances.
 *
 */

public class
  WcTaskButtonContribution {

  private static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of Acme" +
  "\n5698-TKS" +
  "\n(C) Copyright Acme Inc. 2000. All rights reserved." +
  "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
  "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";
  private static final String CLASSNAME = "WcTaskButtonContribution";
  private static final String CTOR = CLASSNAME + "()";  
  private static final String CTOR2 = CLASSNAME + "(int)";  

  /**
   * Indicates the default state of the tab.
   */
  public static final int DEFAULT_STATE = 0;

  /**
   * Indicates the error state of the tab.
   */
  public static final int ERROR_STATE = 1;

  /**
   * Indicates the warning state of the tab.
   */
  public static final int WARNING_STATE = 2;

  /**
   * Indicates the working state of the tab.
   */
  public static final int WORKING_STATE = 3;

  private int currentState_ = WcTaskButtonContribution.DEFAULT_STATE;

  /**
   * Constructs a new instance of the WcTaskButtonContribution class.
   */
  public WcTaskButtonContribution() {
    this(DEFAULT_STATE);
  }

  /**
   * Constructs a new instance of the WcTaskButtonContribution class.
   * @param currentState the initial state of the tab.
   */
  public WcTaskButtonContribution(int currentState) {
    currentState_ = currentState;
  }

  /**
   * Retrieves the current state of the tab.
   * @return the current state of the tab.
   */
  public int getCurrentState() {
    return currentState_;
  }

  /**
   * Sets the current state of the tab.
   * @param currentState the current state of the tab.
   */
  public void setCurrentState(int currentState) {
    currentState_ = currentState;
  }

}
