package com.syrerio.pf.jc.workspace;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.util.JcUIContextUtils;
import com.syrerio.pf.jc.wam.IJcFrameServices;
import com.syrerio.pf.jc.wam.JcTitledConsolePane;

import java.awt.Point;

/**
 * Tracks the current UI context of a frame and shows it in the workspace area.
 */
public class JcWorkspaceManager
  implements IJcFrameServices.IUIContextListener, JcWorkspaceArea.IListener, IPfRASConstants
{
  private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example\n" +
      "5698-TKS\n" +
      "(C) Copyright Example Corp. 2000. " +
      "All rights reserved.\n\n" +
      "US Government Users Restricted Rights " +
      "- Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule " +
      "Contract with Example Corp.\n\n"; //$NON-NLS-1$

  //-----------------------------------------------------------
  // Instance data
  //-----------------------------------------------------------
  private final JcWorkspaceArea workspaceView_;
  private final IJcFrameServices frameSvcs_;

  /**
   * Keep track of what browser is current
   */
  private IJcUIContext currentUI_ = null;

  /**
   * Count of the currently added browsers.
   */
  private int uiCount_ = 0;

  //-----------------------------------------------------------
  // constructor
  //-----------------------------------------------------------
  public JcWorkspaceManager(JcTitledConsolePane pane,
                                 IJcFrameServices frameSvcs)
  {
    frameSvcs_ = frameSvcs;
    frameSvcs_.addUIContextListener(this);

    workspaceView_ = new JcWorkspaceArea(pane, this, frameSvcs_.isMainFrame());
  }

  private void addContext(IJcUIContext ui)
  {
    // cleanup any previous components
    if (currentUI_ != null)
    {
      if (((IGate) JcWorkspaceLogger.TraceLog).isLogging() && PfisLoggable.isLoggable(JcWorkspaceLogger.TraceLog, 9216L))
      {
        JcWorkspaceLogger.TraceLog.text(9216L, this,
                            "addContext", //$NON-NLS-1$
                            "cleaning up previous ui: {0}", JcUIContextUtils.getText(currentUI_)); //$NON-NLS-1$
      }

      removeContext(currentUI_);
    }

    currentUI_ = ui;

    workspaceView_.makeCurrent(ui);
  }

  public void contextActivated(IJcUIContext ui)
  {
    addContext(ui);
  }

  public void contextAdded(IJcUIContext context)
  {
    ++uiCount_;
  }

  public void contextDeactivated(IJcUIContext context)
  {
    removeContext(context);
  }

  public void contextRemoved(IJcUIContext context)
  {
    removeContext(context);
    --uiCount_;
  }

  public void notifyDragStateChange(boolean state)
  {
    frameSvcs_.notifyDragStateChange(state);
  }

  private void removeContext(IJcUIContext ui)
  {
    // if this is the current browser, remove it from the workspace view
    if (currentUI_ != null && currentUI_ == ui)
    {
      workspaceView_.removeCurrent();

      // undefine current browser
      currentUI_ = null;
    }
  }

  /**
   * Turn the component level help feature on and off.
   * 
   * @param visible
   *          True to turn the component level help on.
   */
  public void setComponentLevelHelpVisible(boolean visible)
  {
    workspaceView_.setComponentLevelHelpVisible(visible);
  }

  public void uiCloseRequestedByUser(IJcUIContext ui)
  {
    frameSvcs_.uiCloseRequestedByUser(ui);
  }

  public void uiDetachRequestedByUser(IJcUIContext ui, Point detachPoint)
  {
    frameSvcs_.uiDetachRequestedByUser(ui, detachPoint);
  }
}
