/*
 * Builds the web page contributions for a script's primary GUI from the `FulSfcGuiWeb` stored by
 * `setSfcGuiWeb`. Most contribution objects are created on first request and then cleared and
 * refilled on later calls, so the same instance is returned with fresh content. The head, HTTP
 * header, body and cookie builders merge the GUI's own contributions with those of each registered
 * component that has a web UI and is in the GUI's layout. All contribution getters except help
 * expect a web GUI to have been set first. `notifyClosing` and `notifyClosed` share a flag so the
 * script's close routine runs at most once, and `notifyClosed` also destroys the GUI's dynamic
 * event service.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.wc.external.IWcUIContext;
import com.syrerio.pf.wc.external.WcCloseVetoException;
import com.syrerio.pf.wc.external.WcHelpContribution;
import com.syrerio.pf.wc.external.WcTaskButtonContribution;
import com.syrerio.pf.wc.external.WcTitleContribution;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebUI;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.Cookie;

/**
 * PDK Workstation UI specific implementation of the default adapter for ScriptFU
 * this class implements the in-app UI contributions for the primary UI/GUI view only
 */
public class FulScriptFuGuiWcDefault {

  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nSample Product\nRelease 2.2\n(C) Copyright Example Corp 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Set by whichever close notification first calls the script's close routine. For example, if
   * `notifyClosing` runs it, `notifyClosed` then skips it.
   */
  private boolean closeRoutineCalled_ = false;
  protected WcTaskButtonContribution taskButtonContribution_ = null;
  protected FulSfcGuiWeb webGui_ = null;
  protected IGuiCloseListener closeListener_ = null;
  protected IFmkContext actionContext_ = null;
  protected WcHelpContribution help_ = null;
  protected IFmkFUImpl fuImpl_ = null;
  protected FulScriptControl scriptControl_ = null;
  protected UilBodyContribution bodyContribution_ = null;
  protected IFmkFUGUIInitializer guiInitializer_ = null;
  protected WcTitleContribution titleContribution_ = null;
  protected UilHTTPHeaderContribution httpContribution_ = null;
  protected UilHeadContribution headContribution_ = null;
  /**
   * Created once and kept for later requests. Each request turns it into a string with that
   * request's context.
   */
  protected IUilActionURL formURL_ = null;
  protected IWcUIContext primaryContext_ = null;
  
public FulScriptFuGuiWcDefault(FulScriptControl scriptControl, IFmkContext actionContext, IFmkFUImpl fuImpl, IFmkFUGUIInitializer guiInitializer, IGuiCloseListener closeListener, IWcUIContext primaryContext) {
  actionContext_ = actionContext;
  guiInitializer_ = guiInitializer;
  fuImpl_ = fuImpl;
  scriptControl_ = scriptControl;
  closeListener_ = closeListener;
  primaryContext_ = primaryContext;
}

public WcTitleContribution getTitleContribution(IUilServletContext context) {
  IFmkContext actionContext = getActionContext();
  // The first call creates the title object; later calls update the same object with the current
  // action context and the GUI's title.
  if (titleContribution_ == null) {
    titleContribution_ = new WcTitleContribution(webGui_.getTitle());
  } else {
    titleContribution_.updateTitle(actionContext, webGui_.getTitle());
  }
  return titleContribution_;
}

public String getText() {
  // Returns "(null)" while no web GUI has been set.
  String text = "(null)";
  if (webGui_ != null) text = webGui_.getTitle();
  return text;
}

public UilHeadContribution getHeadContribution(IUilServletContext context) {
  // A reused head object is cleared of attributes and content before merging. The merge order is
  // the GUI's global contributions, then the GUI's own, then each component's.
  if (headContribution_ == null) {
    headContribution_ = new UilHeadContribution();
  } else {
    headContribution_.clearAttributes();
    headContribution_.setHeadContent(null);
  }
  headContribution_.mergeHeadContribution(webGui_.getGlobalWebContributions().getHeadContribution());
  headContribution_.mergeHeadContribution(webGui_.getWebContributions().getHeadContribution());
  
  Enumeration comps = webGui_.getUilWcComponents().elements();
  while (comps.hasMoreElements()) {
    ISfcWebComponent comp = (ISfcWebComponent)comps.nextElement();
    IUilWebUI uilComp = comp.getUilWebComponent();
    if (uilComp != null) {
      // Components missing from the current layout contribute nothing. The cast requires every
      // registered web component to also be a `FulSfcComponent`.
      if (FulScriptFuUtil.layoutContains(webGui_.getLayout(), (FulSfcComponent)comp)) {
        UilHeadContribution componentContribution = uilComp.getHeadContribution(context);
        if (headContribution_ == null) {
          headContribution_ = componentContribution;
        } else {
          headContribution_.mergeHeadContribution(componentContribution);
        }
      }
    }
  }
  return headContribution_;
}

public WcHelpContribution getHelpContribution(IUilServletContext context) {
  // Help is built once from the GUI initializer and does not depend on the web GUI.
  if (help_ == null) help_ = new WcHelpContribution(guiInitializer_);
  return help_;
}

public UilHTTPHeaderContribution getHTTPHeaderContribution(IUilServletContext context) {
  // Unlike the head, no global contributions are merged here; only the GUI's own headers and those
  // of the components in its layout.
  if (httpContribution_ == null) {
    httpContribution_ = new UilHTTPHeaderContribution();
  } else {
    httpContribution_.clearHTTPHeaders();
  }
  httpContribution_.mergeHTTPHeaderContribution(webGui_.getWebContributions().getHTTPHeaderContribution());
  
  Enumeration comps = webGui_.getUilWcComponents().elements();
  while (comps.hasMoreElements()) {
    ISfcWebComponent comp = (ISfcWebComponent)comps.nextElement();
    IUilWebUI uilComp = comp.getUilWebComponent();
    if (uilComp != null) {
      if (FulScriptFuUtil.layoutContains(webGui_.getLayout(), (FulSfcComponent)comp)) {
        UilHTTPHeaderContribution componentContribution = uilComp.getHTTPHeaderContribution(context);
        if (httpContribution_ == null) {
          httpContribution_ = componentContribution;
        } else {
          httpContribution_.mergeHTTPHeaderContribution(componentContribution);
        }
      }
    }
  }
  return httpContribution_;
}

public IUilContainerContribution getContainerContribution(IUilServletContext context) {
  // The action URL is created through the script's URL service with a callback bound to this GUI.
  // It is set on the GUI before rendering, so the written HTML carries it.
  if (formURL_ == null) {
    FulWebPageCallback webPageCallback = new FulWebPageCallback(webGui_, scriptControl_);
    formURL_ = scriptControl_.getUrlService().createUIContextActionUrl(webPageCallback);
  }
  if (formURL_ != null) webGui_.setActionUrl(formURL_.toString(context));
  // The GUI's HTML is rendered into a string first. The flush makes sure `sw` holds all of the
  // output before it is read.
  StringWriter sw = new StringWriter();
  final PrintWriter pw = new PrintWriter(sw);
  webGui_.writeHTML(context, pw);
  pw.flush();
  
  // On later calls, the body content is cleared here and set again after all merges. Either way,
  // the returned body holds this request's HTML.
  if (bodyContribution_ == null) {
    bodyContribution_ = new UilBodyContribution(sw.toString());
  } else {
    bodyContribution_.clearAttributes();
    bodyContribution_.setBodyContent(null);
  }
  bodyContribution_.mergeBodyContribution(webGui_.getGlobalWebContributions().getBodyContribution());
  bodyContribution_.mergeBodyContribution(webGui_.getWebContributions().getBodyContribution());
  
  Enumeration comps = webGui_.getUilWcComponents().elements();
  while (comps.hasMoreElements()) {
    ISfcWebComponent comp = (ISfcWebComponent)comps.nextElement();
    IUilWebUI uilComp = comp.getUilWebComponent();
    if (uilComp != null) {
      if (FulScriptFuUtil.layoutContains(webGui_.getLayout(), (FulSfcComponent)comp)) {
        // Component container contributions are cast to `UilBodyContribution`; null ones are
        // skipped.
        UilBodyContribution componentContribution = (UilBodyContribution)uilComp.getContainerContribution(context);
        if (componentContribution != null) bodyContribution_.mergeBodyContribution(componentContribution);
      }
    }
  }
  bodyContribution_.setBodyContent(sw.toString());
  return bodyContribution_;
}

public Cookie[] getCookieContributions(IUilServletContext context) {
  // Returns null, not an empty array, when no component in the layout supplies a cookie.
  Cookie[] cookieContributions = null;
  Vector cookies = null;
  Enumeration comps = webGui_.getUilWcComponents().elements();
  while (comps.hasMoreElements()) {
    ISfcWebComponent comp = (ISfcWebComponent)comps.nextElement();
    IUilWebUI uilComp = comp.getUilWebComponent();
    if (uilComp != null) {
      if (FulScriptFuUtil.layoutContains(webGui_.getLayout(), (FulSfcComponent)comp)) {
        Cookie[] componentContribution = uilComp.getCookieContributions(context);
        if ((componentContribution != null) && (componentContribution.length > 0)) {
          if (cookies == null) cookies = new Vector();
          cookies.addAll(Arrays.asList(componentContribution));
        }
      }
    }
  }
  // The vector exists only if at least one cookie was added. `toArray` fills the one-slot array
  // when there is exactly one cookie; for three cookies it returns a new three-element array.
  if (cookies != null) cookieContributions = (Cookie[])cookies.toArray(new Cookie[1]);
  return cookieContributions;
}

public String getDoctypeContribution(IUilServletContext context) {
  return webGui_.getWebContributions().getDocType();
}

public WcTaskButtonContribution getTaskButtonContribution(IUilServletContext context) {
  // Built once from the SFC task button state and linked back to the SFC contribution, so later
  // calls return that same object.
  if (taskButtonContribution_ == null) {
    FulSfcTaskButtonContribution sfcTaskButtonContribution = webGui_.getTaskButtonContribution();
    taskButtonContribution_ = new WcTaskButtonContribution(sfcTaskButtonContribution.getWCTaskButtonState());
    sfcTaskButtonContribution.setTaskButtonContribution(taskButtonContribution_);
  }
  return taskButtonContribution_;
} 

public IFmkFUGUIInitializer getGuiInitializer() {
  return guiInitializer_;
}

public IFmkContext getActionContext() { 
  return actionContext_;
}

/**
 * "can close" listener
 * Calls the script close routine, if one has been registered
 */
public void notifyClosing() throws WcCloseVetoException {
  if (webGui_ != null) {
    final String closeListener = webGui_.getCloseListener();
    if (closeListener != null) {
      // The flag is set before the routine is called, so `notifyClosed` will not call it again
      // even if this call fails. The routine is passed null as its argument.
      closeRoutineCalled_ = true;
      scriptControl_.callScriptRoutine(closeListener, null);
    }
  }
}

/**
 * "is closed" listener 
 * Calls the script close routine if it has not already been called,
 * and destroys the dynamic event service of the GUI
 * 
 * @return boolean always true
 */
public boolean notifyClosed() {
  if (webGui_ != null) {
    final String closeListener = webGui_.getCloseListener();
    if (closeListener != null && !closeRoutineCalled_)  {
      closeRoutineCalled_ = true;
      scriptControl_.callScriptRoutine(closeListener, null);
    }
    // Runs whenever a web GUI exists, whether or not a close routine is registered.
    webGui_.destroyDynamicEventService();
  }
  return true;
}

public void setSfcGuiWeb(FulSfcGuiWeb newSfcGuiWeb) {
  // Only the GUI reference changes. Cached objects such as the form URL and task button
  // contribution are kept.
  webGui_ = newSfcGuiWeb;
}

} // end of FulScriptFuGuiWcDefault
