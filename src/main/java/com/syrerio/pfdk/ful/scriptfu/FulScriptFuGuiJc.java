/*
 * Loads a script-driven function unit GUI into the framework. init stores the framework context
 * and requires a FulScriptControl as its init object. present then fetches the work area manager
 * service, wraps the script control in a UI context adapter and runs the script GUI. If that run
 * succeeds, present attaches any property-notebook or frames alternate GUI and shows the adapter
 * in the mode the script control reports. init must come before present, and close must come after
 * present, because close uses the manager and adapter that present sets.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkInvokableService;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.sc.external.IScFUGUI;

/**
 * Class FulScriptFuGuiJc implements the IFmkFUGUILoadable interface.
 *
 */
public class FulScriptFuGuiJc implements IFmkFUGUILoadable, IScFUGUI
{
  public void init(IFmkContext actionContext, IFmkFUImpl fuImpl, Object initObject, IFmkFUGUIInitializer guiInitializer)
  {
    actionContext_ = actionContext;
    guiInitializer_ = guiInitializer;
    // Any init object other than a FulScriptControl, including null, is rejected here, so present
    // can rely on scriptControl_ being set.
    if(initObject == null || !(initObject instanceof FulScriptControl))
    {
      throw new IllegalArgumentException("initObject incorrect");
    }
    fuImpl_ = fuImpl;
    scriptControl_ = (FulScriptControl)initObject;
    scriptControl_.setIScFUGUI(this);

    return;
  }

  public void present()
  {
    wam_ = (IJcWorkAreaManager)actionContext_.getService(IJcWorkAreaManager.class);
    if(wam_ == null)
    {
      throw new NullPointerException("Missing work area manager.");
    }

    uiAdapter_ = new FulUiContextAdapterJava(scriptControl_, wam_, actionContext_, guiInitializer_);

    scriptControl_.setUIContext(uiAdapter_);

    // When the script GUI run reports failure, nothing is shown and only the close listener, if
    // any, is told the GUI ended.
    if(scriptControl_.runScriptFuGui(new FulSfcGuiJava(scriptControl_)))
    {
      ((FulSfcGuiJava)scriptControl_.getScriptGui()).setUiContextAdapter(uiAdapter_);

      if (scriptControl_.getScriptGui().getAlternateGUI() != null)
      {
        IFulSfcAlternateGUI altGui = scriptControl_.getScriptGui().getAlternateGUI();

        if (altGui instanceof FulSfcPropertyNotebookJava)
        {
          uiAdapter_.setAlternateGui(new FulScriptAltContextJcProp(scriptControl_, wam_, uiAdapter_, uiAdapter_.getDefaultAdapter(), (FulSfcPropertyNotebookJava)altGui));
        }
        else if( altGui instanceof FulSfcFramesGUIJava)
        {
          uiAdapter_.setAlternateGui(new FulScriptAltContextJcFrames(scriptControl_, wam_, uiAdapter_, uiAdapter_.getDefaultAdapter(), (FulSfcFramesGUIJava)altGui));
        }
      }

      scriptControl_.setUIPresented(true);

      // Type 0 presents and waits, 1 presents, 2 goes modal through a spawned thread, and 3 is
      // non-modal; any other value, such as 7, presents like 1.
      switch (scriptControl_.getPresentationType())
      {
        case 0 :
          wam_.presentAndWait(uiAdapter_);
          break;

        case 1 :
          wam_.present(uiAdapter_);
          break;

        case 2 :
          showModal(uiAdapter_);
          break;

        case 3 :
          wam_.presentNonModal(uiAdapter_);
          break;

        default:
          wam_.present(uiAdapter_);
          break;
      }
      
    }
    // Tell the caller that we're done!
    else
    {
      if (scriptControl_.getFuGuiCloseListener() != null)
      {
        scriptControl_.getFuGuiCloseListener().guiClosed();
      }
    }
  }

  private void showModal(FulUiContextAdapterJava uiAdapter)
  {
    String methodName = "showModal";
    long traceMethod = 8192L;

    Object parms[] =
    {
      uiAdapter
    };

    Class[] parmTypes =
    {
      FulUiContextAdapterJava.class
    };

    // The spawner is given this object, the name modalThread and one FulUiContextAdapterJava
    // parameter type, so that it calls presentModal off the current thread.
    FulThreadSpawner spawner = new FulThreadSpawner(this, "modalThread", parms, parmTypes);


    // spawn a thread to call the wam with a modal context
    IFmkInvokableService invoker = ((IFmkInvokableService) actionContext_.getService(IFmkInvokableService.class));

    // Without an invoker service the modal UI is never shown; at most a trace line is written.
    if(invoker != null)
    {
      invoker.execute(actionContext_, spawner);
    }
    else
    {
      if(FulScriptFuLog.traceEnabled(0x400L | traceMethod | 4L))
      {
            FulScriptFuLog.Trace.text(0x400L | traceMethod | 4L, RAS_CLASS_NAME, methodName,
                                        "Unable to find IFmkInvokableService");
      }
    }

  }


  /**
   * This is the spawner's target, so its name and signature must match what showModal passes.
   */
  public void modalThread(FulUiContextAdapterJava uiAdapter)
  {
    wam_.presentModal(uiAdapter);
  }

  public void close()
  {
    // The flag lets repeated close calls reach the manager only once.
    if(!wamClosed_)
    {
      wam_.close(uiAdapter_);
    }
    wamClosed_ = true;
  }

  private boolean wamClosed_ = false;
  private FulScriptControl scriptControl_ = null;
  private FulUiContextAdapterJava uiAdapter_ = null;
  private FulSfcGuiJava javaGui_ = null;
  private IFmkContext actionContext_ = null;
  private IFmkFUImpl fuImpl_ = null;
  private IJcWorkAreaManager wam_ = null;
  private IFmkFUGUIInitializer guiInitializer_ = null;
  // Declare RAS specific debug info
  private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulScriptFuGuiJc.java";
}
