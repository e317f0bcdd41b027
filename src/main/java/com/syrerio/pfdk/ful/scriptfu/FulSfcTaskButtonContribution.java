/*
 * Stores a task button's state name and pushes its numeric code to whichever web and Java
 * contributions are attached. A contribution set later does not receive the current state until
 * the next setTaskButtonState call.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.jc.external.JcTaskButtonContribution;
import com.syrerio.pf.wc.external.WcTaskButtonContribution;

public class FulSfcTaskButtonContribution {
  public void setTaskButtonState(String whichState) {
    // A null state resets to "default", and lowercasing lets "ERROR" match ERROR_STATE.
    if (whichState == null)
      whichState = DEFAULT_STATE;
    currentState_ = whichState.toLowerCase();
    if (webContribution_ != null)
      webContribution_.setCurrentState(getWCTaskButtonState());
    if (javaContribution_ != null)
      javaContribution_.setCurrentState(getJCTaskButtonState());
  }
  public String getTaskButtonState() {
    return currentState_;
  }
  protected int getJCTaskButtonState() {
    // Codes are error 1, warning 2, working 3, refresh 4; default and any unknown name give 0.
    int returnValue = 0;
    if (currentState_.equals(ERROR_STATE))
      returnValue = 1;
    else if (currentState_.equals(WARNING_STATE))
      returnValue = 2;
    else if (currentState_.equals(WORKING_STATE))
      returnValue = 3;
    else if (currentState_.equals(REFRESH_STATE))
      returnValue = 4;
    return returnValue;
  }
  protected int getWCTaskButtonState() {
    // Same mapping as the Java side, kept separately for the web contribution.
    int returnValue = 0;
    if (currentState_.equals(ERROR_STATE))
      returnValue = 1;
    else if (currentState_.equals(WARNING_STATE))
      returnValue = 2;
    else if (currentState_.equals(WORKING_STATE))
      returnValue = 3;
    else if (currentState_.equals(REFRESH_STATE))
      returnValue = 4;
    return returnValue;
  }
  protected void setTaskButtonContribution(WcTaskButtonContribution webContribution) {
    webContribution_ = webContribution;
  }
  protected void setTaskButtonContribution(JcTaskButtonContribution javaContribution) {
    javaContribution_ = javaContribution;
  }
  private WcTaskButtonContribution webContribution_ = null;
  private JcTaskButtonContribution javaContribution_ = null;
  public static final String DEFAULT_STATE = "default";
  public static final String ERROR_STATE = "error";
  public static final String WARNING_STATE = "warning";
  public static final String WORKING_STATE = "working";
  public static final String REFRESH_STATE = "refresh";
  private String currentState_ = DEFAULT_STATE;
}
