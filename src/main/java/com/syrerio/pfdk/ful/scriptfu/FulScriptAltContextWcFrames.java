/*
 * Serves the web console's page requests for a script whose GUI is a frameset. The container
 * contribution comes from the frames GUI's current frameset, fetched anew on each call. The
 * closing notifications, the GUI initializer and every other page part are forwarded to
 * FulScriptFuGuiWcDefault, and the action context is returned as given at construction. The
 * servlet context passed to each getter is handed on to the default adapter but not used for the
 * frameset.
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
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;

import javax.servlet.http.Cookie;

/**
 * Alternate web UI context of a script whose GUI is a set of frames: the page is the script's
 * frameset; title, head, help, buttons and closing come from the default adapter.
 */
public class FulScriptAltContextWcFrames implements IFulScriptAltContextUIWeb {
   private static final String COPYRIGHT = IFuCopyright.COPYRIGHT;

   public FulScriptAltContextWcFrames(FulSfcFramesGUIWeb frames, IWcUIContext primaryContext, IFmkContext actionContext, IFmkFUImpl impl, FulScriptFuGuiWcDefault defaultAdapter) {
      frames_ = frames;
      actionContext_ = actionContext;
      defaultAdapter_ = defaultAdapter;
   }

   public IUilContainerContribution getContainerContribution(IUilServletContext ctx) {
      // The cast needs the frames GUI to hold a FulSfcFramesetWeb; any other frameset type throws
      // ClassCastException here.
      return ((FulSfcFramesetWeb)frames_.getFrameset()).getFramesetContribution();
   }

   public WcTitleContribution getTitleContribution(IUilServletContext ctx) {
      return defaultAdapter_.getTitleContribution(ctx);
   }

   public UilHeadContribution getHeadContribution(IUilServletContext ctx) {
      return defaultAdapter_.getHeadContribution(ctx);
   }

   public WcHelpContribution getHelpContribution(IUilServletContext ctx) {
      return defaultAdapter_.getHelpContribution(ctx);
   }

   public UilHTTPHeaderContribution getHTTPHeaderContribution(IUilServletContext ctx) {
      return defaultAdapter_.getHTTPHeaderContribution(ctx);
   }

   public Cookie[] getCookieContributions(IUilServletContext ctx) {
      return defaultAdapter_.getCookieContributions(ctx);
   }

   public String getDoctypeContribution(IUilServletContext ctx) {
      return defaultAdapter_.getDoctypeContribution(ctx);
   }

   public WcTaskButtonContribution getTaskButtonContribution(IUilServletContext ctx) {
      return defaultAdapter_.getTaskButtonContribution(ctx);
   }

   /**
    * A WcCloseVetoException from the default adapter reaches the caller unchanged, so the default
    * adapter alone decides whether closing is vetoed.
    */
   public void notifyClosing() throws WcCloseVetoException {
      defaultAdapter_.notifyClosing();
   }

   public boolean notifyClosed() {
      return defaultAdapter_.notifyClosed();
   }

   public IFmkFUGUIInitializer getGuiInitializer() {
      return defaultAdapter_.getGuiInitializer();
   }

   /**
    * Returned as stored rather than taken from the default adapter, so actions run in the context
    * given at construction.
    */
   public IFmkContext getActionContext() {
      return actionContext_;
   }

   private FulSfcFramesGUIWeb frames_;
   private IFmkContext actionContext_;
   private FulScriptFuGuiWcDefault defaultAdapter_;
}
