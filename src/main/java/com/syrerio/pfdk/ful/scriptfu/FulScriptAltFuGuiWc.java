/*
 * Routes each UI context call either to an alternate GUI or to a default adapter. The choice is
 * made again on every call by checking altGuiUIContext_ for null, so setting or clearing it with
 * setAltUIContext redirects all later calls. Nothing here checks defaultContext_ for null, so the
 * default adapter must be set before any call falls through to it. getText always goes to the
 * default adapter. The ready flag is kept here, apart from both targets.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.wc.external.IWcSynchronizableUIContext;
import com.syrerio.pf.wc.external.WcCloseVetoException;
import com.syrerio.pf.wc.external.WcHelpContribution;
import com.syrerio.pf.wc.external.WcTaskButtonContribution;
import com.syrerio.pf.wc.external.WcTitleContribution;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;

import javax.servlet.http.Cookie;

public class FulScriptAltFuGuiWc implements IWcSynchronizableUIContext
   {
   /*
   * Passes UI requests through to an alternate GUI if one is installed,
   * otherwise to the default adapter.
   */

   /** Sets the default adapter, used when no alternate GUI is installed.
   */

   protected void setDefaultAdapter(FulScriptFuGuiWcDefault defaultContext_)
      {
      this.defaultContext_ = defaultContext_;
      }

   /**
    * Returns whatever setDefaultAdapter last stored, or null if it was never called.
    */
   protected FulScriptFuGuiWcDefault getDefaultAdapter()
      {
      return defaultContext_;
      }

   /**
   *  Sets the alternate GUI.
   */
   protected void setAltUIContext(IFulScriptAltContextUIWeb altGuiUIContext_)
      {
      // Passing null sends every later routed call back to the default adapter.
      this.altGuiUIContext_ = altGuiUIContext_;
      }


   /**
    * For example, with an alternate GUI set, this returns that GUI's title; after
    * setAltUIContext(null), the same call returns the default adapter's title.
    */
   public WcTitleContribution getTitleContribution(IUilServletContext ctx) {
       return (this.altGuiUIContext_!=null)?
               this.altGuiUIContext_.getTitleContribution(ctx):
               this.defaultContext_.getTitleContribution(ctx);
   }

   public UilHeadContribution getHeadContribution(IUilServletContext ctx) {
       return (this.altGuiUIContext_!=null)?
               this.altGuiUIContext_.getHeadContribution(ctx):
               this.defaultContext_.getHeadContribution(ctx);
   }

   public WcHelpContribution getHelpContribution(IUilServletContext ctx) {
       return (this.altGuiUIContext_!=null)?
               this.altGuiUIContext_.getHelpContribution(ctx):
               this.defaultContext_.getHelpContribution(ctx);
   }

   public UilHTTPHeaderContribution getHTTPHeaderContribution(IUilServletContext ctx) {
       return (this.altGuiUIContext_!=null)?
               this.altGuiUIContext_.getHTTPHeaderContribution(ctx):
               this.defaultContext_.getHTTPHeaderContribution(ctx);
   }

   public IUilContainerContribution getContainerContribution(IUilServletContext ctx) {
       return (this.altGuiUIContext_!=null)?
               this.altGuiUIContext_.getContainerContribution(ctx):
               this.defaultContext_.getContainerContribution(ctx);
   }

   public Cookie[] getCookieContributions(IUilServletContext ctx) {
       return (this.altGuiUIContext_!=null)?
               this.altGuiUIContext_.getCookieContributions(ctx):
               this.defaultContext_.getCookieContributions(ctx);
   }

   public String getDoctypeContribution(IUilServletContext ctx) {
       return (this.altGuiUIContext_!=null)?
               this.altGuiUIContext_.getDoctypeContribution(ctx):
               this.defaultContext_.getDoctypeContribution(ctx);
   }

   public WcTaskButtonContribution getTaskButtonContribution(IUilServletContext ctx) {
       return (this.altGuiUIContext_!=null)?
               this.altGuiUIContext_.getTaskButtonContribution(ctx):
               this.defaultContext_.getTaskButtonContribution(ctx);
   }

   /**
    * Only one target is told that closing has started, and a WcCloseVetoException from that target
    * reaches the caller.
    */
   public void notifyClosing() throws WcCloseVetoException {
       if (this.altGuiUIContext_!=null) {
           this.altGuiUIContext_.notifyClosing();
       } else {
           this.defaultContext_.notifyClosing();
       }
   }

   public boolean notifyClosed() {
       return (this.altGuiUIContext_!=null)?
               this.altGuiUIContext_.notifyClosed():
               this.defaultContext_.notifyClosed();
   }

   public IFmkFUGUIInitializer getGuiInitializer() {
       return (this.altGuiUIContext_!=null)?
               this.altGuiUIContext_.getGuiInitializer():
               this.defaultContext_.getGuiInitializer();
   }

   public IFmkContext getActionContext() {
       return (this.altGuiUIContext_!=null)?
               this.altGuiUIContext_.getActionContext():
               this.defaultContext_.getActionContext();
   }

   /**
    * This call ignores altGuiUIContext_. With FulScriptAltContextWcProp as the alternate, callers
    * still get the default adapter's text and not its null.
    */
   public String getText() {
       return this.defaultContext_.getText();
   }

   /**
    * Only records the flag; nothing in this class reads it except isReady.
    */
   public void setReady(boolean isReady_) {
       this.isReady_=isReady_;
   }

   public boolean isReady() {
       return this.isReady_;
   }

   /**
    * Starts true, so a new instance reports ready until setReady(false) is called.
    */
   private boolean isReady_ = true;
   /**
    * Protected, so subclasses and classes in the package can change the routing directly, without
    * going through the setters.
    */
   protected IFulScriptAltContextUIWeb altGuiUIContext_ = null;
   protected FulScriptFuGuiWcDefault defaultContext_ = null;
   }//FulScriptAltFuGuiWc
