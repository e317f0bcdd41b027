/*
 * Connects a script-driven function unit to the workstation web work area. `init` links the script
 * control to this object and builds the default adapter, and `present` hands this object to the
 * work area manager. Every contribution getter first calls `runGuiRoutine`: the first call, from
 * whichever thread holds the lock, runs the script's GUI once and passes the resulting web GUI to
 * the adapter. After that, each getter returns a fallback when the UI is closed, no GUI was
 * produced or the script has exited, and otherwise calls the superclass. `notifyClosed` marks the
 * UI closed, drops the activation listener and tells the close listener.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.sc.external.IScActivationListener;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pf.wc.external.WcHelpContribution;
import com.syrerio.pf.wc.external.WcTaskButtonContribution;
import com.syrerio.pf.wc.external.WcTitleContribution;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;

import java.awt.Window;

import javax.servlet.http.Cookie;

/**
 * PDK Workstation UI specific implementation of ScriptFU
 */
public class FulScriptFuGuiWc extends FulScriptAltFuGuiWc
    implements IFmkFUGUILoadable, IScFUGUI, IFulScriptUIContext { 

  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nSample Product\nRelease 2.2\n(C) Copyright Example Corp 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Set by the first `close` call, so later calls never ask the work area manager to close this
   * context again.
   */
  private boolean wamClosed_ = false;
  /**
   * Set only by `notifyClosed`. After that, `runGuiRoutine` reports not ready and every
   * contribution getter returns its fallback.
   */
  private boolean uiHasBeenClosed_ = false;
  private IScActivationListener activationListener_ = null;
  protected IGuiCloseListener closeListener_ = null;
  protected IFmkContext actionContext_ = null;
  protected IFmkFUImpl fuImpl_ = null;
  protected FulScriptControl scriptControl_ = null;
  protected IFmkFUGUIInitializer guiInitializer_ = null;
  protected IWcWorkAreaManager wcWAM_ = null;
  /**
   * Volatile so that the unlocked first check in `runGuiRoutine` sees a write made inside the lock
   * by another thread. It becomes true even when the script produced no GUI, so the script GUI is
   * attempted only once.
   */
  protected volatile boolean scriptGuiExecuted_ = false;
  /**
   * Stays null when `runScriptFuGui` returns false. `runGuiRoutine` treats that null as not ready,
   * and `notifyClosed` uses it to skip the superclass call.
   */
  protected FulSfcGuiWeb webGui_ = null;
  
  private Object guiRoutineLockObject_ = new Object();
  
/**
 * Must run before `present` and any contribution call. It throws `IllegalArgumentException` for a
 * null or wrong-typed `initObject`, but the action context and initializer have already been
 * stored by then.
 */
public void init(IFmkContext actionContext, IFmkFUImpl fuImpl, Object initObject, IFmkFUGUIInitializer guiInitializer) {
  actionContext_ = actionContext;
  guiInitializer_ = guiInitializer;
  if ((initObject == null) || (!(initObject instanceof FulScriptControl))) {
    throw new IllegalArgumentException("initObject incorrect");
  }
  fuImpl_ = fuImpl;
  scriptControl_ = (FulScriptControl) initObject;
  // Registers this object with the script control both as its FU GUI and as its UI context.
  scriptControl_.setIScFUGUI(this);
  scriptControl_.setUIContext(this);

  closeListener_ = scriptControl_.getFuGuiCloseListener();
  // The adapter gets this object as its primary context. It has no web GUI until `runGuiRoutine`
  // hands it one.
  setDefaultAdapter(new FulScriptFuGuiWcDefault(scriptControl_, actionContext, fuImpl, guiInitializer, closeListener_, this));
}

public void present() {
  // `wcWAM_` is only assigned here, so `setActivationListener`, `notifyClosed` and `close` rely on
  // `present` having run.
  wcWAM_ = (IWcWorkAreaManager)actionContext_.getService(IWcWorkAreaManager.class);
  wcWAM_.present(this);
}

public void close() {
  // Asks the manager to close only if the GUI routine has already run and no earlier close
  // happened. The flag is set either way, so a repeated `close` does nothing.
  if ((scriptGuiExecuted_) && (!wamClosed_)) {
    wcWAM_.close(this);
  }
  wamClosed_ = true;
}


/**
 * Runs the script GUI routine only once, by one thread, even if the contribution
 * methods are called several times.
 * Returns false if the UI has been closed, if no GUI has been registered at all,
 * or if the script has exited.
 */
private boolean runGuiRoutine(IUilServletContext context) {
  boolean guiReady = true;
  // Double-checked locking: the outer test avoids locking on every contribution call, and the
  // inner test stops two concurrent first callers from both running the script.
  if (!scriptGuiExecuted_) {
    synchronized (guiRoutineLockObject_) {
      if (!scriptGuiExecuted_) {
        scriptControl_.setServletContext(context);
        // A fresh `FulSfcGuiWeb` is offered to the script. On success, the GUI the script
        // registered is read back and given to the default adapter, which needs it for every
        // contribution.
        if (scriptControl_.runScriptFuGui(new FulSfcGuiWeb(scriptControl_))) {
          scriptControl_.setUIPresented(true);
          webGui_ = (FulSfcGuiWeb)scriptControl_.getScriptGui();
          getDefaultAdapter().setSfcGuiWeb(webGui_);
          if (webGui_.getAlternateGUI() != null) setupAlternateGui();
        }
        scriptGuiExecuted_ = true;
      }
    }
  }
  // Evaluated on every call, not just the first. For example, after `notifyClosed` or after the
  // script sets its exit flag, the GUI already built is no longer used.
  if ((uiHasBeenClosed_) || (webGui_ == null) || (scriptControl_.getScriptFuExit())) {
    guiReady = false;
  }
  return guiReady;
}

// Sets up the alternate UI context matching the type of the SFC alternate GUI
private void setupAlternateGui() {
  if (webGui_.getAlternateGUI() instanceof FulSfcPropertyNotebookWeb) { 
    try {
      setAltUIContext(new FulScriptAltContextWcProp((FulSfcPropertyNotebookWeb)webGui_.getAlternateGUI(), this, actionContext_, fuImpl_, getDefaultAdapter()));
    } catch (IllegalStateException e) {
      // The notebook GUI did not load and its error has been shown; the default adapter shows the page.
    }
  } else if (webGui_.getAlternateGUI() instanceof FulSfcFramesGUIWeb) {
    // Unlike the notebook case, no exception is caught when the frames context is created.
    setAltUIContext(new FulScriptAltContextWcFrames((FulSfcFramesGUIWeb)webGui_.getAlternateGUI(), this, actionContext_, fuImpl_, getDefaultAdapter()));
  }
}

public WcTitleContribution getTitleContribution(IUilServletContext context) {
  // Each getter uses the same fallback pattern: a one-space title, empty head or body, help built
  // from the initializer, or null for headers, cookies, doctype and task button.
  if (!runGuiRoutine(context)) return new WcTitleContribution(" ");
  return super.getTitleContribution(context);
}

public UilHeadContribution getHeadContribution(IUilServletContext context) {
  if (!runGuiRoutine(context)) return new UilHeadContribution(null);
  return super.getHeadContribution(context);
}

public WcHelpContribution getHelpContribution(IUilServletContext context) {
  if (!runGuiRoutine(context)) return new WcHelpContribution(guiInitializer_);
  return super.getHelpContribution(context);
}

public UilHTTPHeaderContribution getHTTPHeaderContribution(IUilServletContext context) {
  if (!runGuiRoutine(context)) return null;
  return super.getHTTPHeaderContribution(context);
}

public IUilContainerContribution getContainerContribution(IUilServletContext context) {
  if (!runGuiRoutine(context)) return new UilBodyContribution(null);
  return super.getContainerContribution(context);
}

public Cookie[] getCookieContributions(IUilServletContext context) {
  if (!runGuiRoutine(context)) return null;
  return super.getCookieContributions(context);
}

public String getDoctypeContribution(IUilServletContext context) {
  if (!runGuiRoutine(context)) return null;
  return super.getDoctypeContribution(context);
}

public WcTaskButtonContribution getTaskButtonContribution(IUilServletContext context) {
  if (!runGuiRoutine(context)) return null;
  return super.getTaskButtonContribution(context);
}

public IFmkFUGUIInitializer getGuiInitializer() {
  return guiInitializer_;
}

public IScActivationListener getActivationListener() {
  return activationListener_;
}

public void setActivationListener(IScActivationListener activationListener) {
  // Unregisters the previous listener before storing the new one, so at most one stays registered
  // for this context. Passing null simply unregisters.
  if (activationListener_ != null) {
    wcWAM_.removeActivationListener(activationListener_,this);
  }
  activationListener_ = activationListener;
  if (activationListener_ != null) {
    wcWAM_.addActivationListener(activationListener_,this);
  }
}
  
public boolean notifyClosed() {
  // Marked closed first so contribution calls made from now on return fallbacks. The close
  // listener is told last, even when no web GUI exists, and the result is true unless the
  // superclass reports otherwise.
  uiHasBeenClosed_ = true;
  if (activationListener_ != null) {
    wcWAM_.removeActivationListener(activationListener_,this);
    activationListener_ = null;
  }
  boolean result = true;
  if (webGui_ != null) result = super.notifyClosed();
  if (closeListener_ != null) closeListener_.guiClosed();
  return result;
}

// methods specific to WC uicontext
public FulScriptUrlService getUrlService(IFmkContext context) {
  // Builds a new URL service on each call, bound to this context and the script control.
  return new FulScriptUrlService(context, this, scriptControl_);
}

public Window getOwningWindow() {
  return null;
}

} // end of FulScriptFuGuiWc
