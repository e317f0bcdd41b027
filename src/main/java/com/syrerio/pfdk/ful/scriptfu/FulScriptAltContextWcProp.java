/*
 * Loads a property notebook GUI while being constructed, then forwards UI contribution and
 * lifecycle calls to it. The constructor stores its arguments and calls loadFuGui. That method
 * gets the GUI loader service from the action context, loads the component, keeps the result as
 * both an IScFUGUI and an IWcUIContext, and hands it the primary context. Each of four checked
 * load failures shows an error message, logs the exception and returns FAILED, and the constructor
 * then throws. Once built, each delegate forwards to notebookContext_, except getText, which
 * returns null.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pf.wc.external.IWcUIContext;
import com.syrerio.pf.wc.external.WcCloseVetoException;
import com.syrerio.pf.wc.external.WcHelpContribution;
import com.syrerio.pf.wc.external.WcTaskButtonContribution;
import com.syrerio.pf.wc.external.WcTitleContribution;
import com.syrerio.pfdk.ful.web.propnotebook.FulWebPropertyNotebookGUI;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.http.Cookie;

public class FulScriptAltContextWcProp implements IFulScriptAltContextUIWeb
   {

   /**
    * The GUI loaded here is fixed: package "com.syrerio.pfdk.ful.impl", version "2.2.0", component
    * FulWebPropertyNotebookGUI, with the notebook passed as the load parameter.
    */
   public FulScriptAltContextWcProp(FulSfcPropertyNotebookWeb notebook_, IWcUIContext primaryContext_, IFmkContext actionContext_, IFmkFUImpl impl, FulScriptFuGuiWcDefault defaultAdapter_)
      {
      this.notebook_ = notebook_;
      this.primaryContext_ = primaryContext_;
      this.actionContext_ = actionContext_;

      this.defaultAdapter_ = defaultAdapter_;

      // On failure the error has already been shown and logged, so construction stops here
      // rather than leaving notebookContext_ null.
      if(loadFuGui(actionContext_, "com.syrerio.pfdk.ful.impl", "2.2.0", "FulWebPropertyNotebookGUI", notebook_, impl ) != SUCCESS)
         {
         // The message carries no cause; the underlying exception has already gone to the log in
         // loadFuGui.
         throw new IllegalStateException("Error when loading fuGUI FulWebPropertyNotebookGUI");
         }
      //By now fuGUI_ is loaded and a reference is saved in notebookContext_
      }//constructor

   /**
    * Returns SUCCESS (0) or FAILED (1), and on SUCCESS fuGUI_ and notebookContext_ refer to the
    * same loaded object. Only four checked exceptions are caught here. A ClassCastException from
    * the three casts, or a runtime exception from load, skips the error message, the log and the
    * exit trace, and leaves the constructor unchanged.
    */
   private int loadFuGui(IFmkContext context_, String packageName_, String packageVersion_, String componentName_, Object param_, IFmkFUImpl impl)
      {
      final String methodName = "loadFuGui";
      // The trace checks OR a flag into this ID: the entry check tests 0x2080 (0x80 | 0x2000) and
      // the exit check tests 0x2100, so entry and exit tracing can be enabled separately.
      final long methodID = 8192L;

      if(FulScriptFuLog.traceEnabled(0x80L | methodID))
         {
         Object[] parms = {packageName_, packageVersion_, componentName_};
         FulScriptFuLog.Trace.entry(methodID, RAS_CLASS_NAME, methodName, parms);
         }//if (traceEnabled)
      // Set before load is called, so every catch block below can read the real names from it.
      McrID guiID = null;
      int rc = SUCCESS;

      // get GUI loader service
      IFmkFUGUILoaderService loader = (IFmkFUGUILoaderService)context_.getService(IFmkFUGUILoaderService.class);

      try
         {
         // The loaded object must implement IScFUGUI and IWcUIContext and be a
         // FulWebPropertyNotebookGUI.
         guiID = new McrID(packageName_, packageVersion_, componentName_);
         // Any of the four caught exceptions leaves fuGUI_ and notebookContext_ as they were,
         // which is null during construction.
         fuGUI_ = (IScFUGUI)loader.load(context_, guiID, impl, param_);
         //By the return of the loader.load method, fuGUI_ has been instantiated
         notebookContext_ = (IWcUIContext)fuGUI_;

         //Save the reference to the primary context in the pm
         ((FulWebPropertyNotebookGUI)notebookContext_).setPrimaryContext(primaryContext_);
         } //try
      catch(java.lang.InstantiationException e)
         {
         //we could not load or instantiate.
         //Error, we could not instantiate the GUI FU. 
         Object[] parms = new Object[] { guiID.getRealPackageName() + "/" + guiID.getRealPackageVersion() + "/" + guiID.getRealComponentName()
                                       };
                              
         // Each catch uses its own message key: FWP1816 here for instantiation, FWP1817 for a
         // missing class, FWP1818 for denied access and FWP1819 when the GUI constructor threw.
         FulScriptFuLog.showFUErrorMessage(
         RAS_CLASS_NAME,
         methodName,
         "FWP1816",
         parms,
         null,
         context_);        
                                                         
         // The log text uses the requested package, version and component names, while the shown
         // message uses the names reported by guiID.
         FulScriptFuLog.logException(RAS_CLASS_NAME,
                                     methodName,
                                     methodID,
                                     "Error when loading fuGUI. Package:" + packageName_ +
                                     " Version:" + packageVersion_ + " Name:" + componentName_,
                                     null,
                                     null,
                                     e);
         // Leaving rc as FAILED makes the constructor throw.
         rc = FAILED;
         } // catch
      catch(java.lang.ClassNotFoundException e)
         {
         //we could not find class
         Object[] parms = new Object[] { guiID.getRealPackageName() + "/" + guiID.getRealPackageVersion() + "/" + guiID.getRealComponentName()
                                       };
                              
         FulScriptFuLog.showFUErrorMessage(
         RAS_CLASS_NAME,
         methodName,
         "FWP1817",
         parms,
         null,
         context_);        
                                                         
         FulScriptFuLog.logException(RAS_CLASS_NAME,
                                     methodName,
                                     methodID,
                                     "Error when loading fuGUI. Package:" + packageName_ +
                                     " Version:" + packageVersion_ + " Name:" + componentName_,
                                     null,
                                     null,
                                     e);
         rc = FAILED;
         } // catch
      catch(java.lang.IllegalAccessException e)
         {
         //we do not have permission to access class
         Object[] parms = new Object[] { guiID.getRealPackageName() + "/" + guiID.getRealPackageVersion() + "/" + guiID.getRealComponentName()
                                       };
                              

         FulScriptFuLog.showFUErrorMessage(
         RAS_CLASS_NAME,
         methodName,
         "FWP1818",
         parms,
         null,
         context_);        
                                                         
         FulScriptFuLog.logException(RAS_CLASS_NAME,
                                     methodName,
                                     methodID,
                                     "Error when loading fuGUI. Package:" + packageName_ +
                                     " Version:" + packageVersion_ + " Name:" + componentName_,
                                     null,
                                     null,
                                     e);
         rc = FAILED;
         } // catch
      catch(InvocationTargetException e)
         {
         //the GUI constructor threw an exception
         Object[] parms = new Object[] { guiID.getRealPackageName() + "/" + guiID.getRealPackageVersion() + "/" + guiID.getRealComponentName()
                                       };
                              
         FulScriptFuLog.showFUErrorMessage(
         RAS_CLASS_NAME,
         methodName,
         "FWP1819",
         parms,
         null,
         context_);        
                                                         
         FulScriptFuLog.logException(RAS_CLASS_NAME,
                                     methodName,
                                     methodID,
                                     "Error when loading fuGUI. Package:" + packageName_ +
                                     " Version:" + packageVersion_ + " Name:" + componentName_,
                                     null,
                                     null,
                                     e);
         rc = FAILED;
         } // catch
      // The exit trace records the return code, so a failed load shows up as 1 in the trace.
      if(FulScriptFuLog.traceEnabled(0x100L | methodID))
         {
         FulScriptFuLog.Trace.exit(methodID, RAS_CLASS_NAME, methodName, rc);
         }//if (traceEnabled)
      return rc;

      } // loadFuGui

   
   /**
    * Every delegate assumes the GUI loaded; the constructor throws when loadFuGui fails, so
    * notebookContext_ is set here.
    */
   public WcTitleContribution getTitleContribution(IUilServletContext ctx) {
       return this.notebookContext_.getTitleContribution(ctx);
   }

   public UilHeadContribution getHeadContribution(IUilServletContext ctx) {
       return this.notebookContext_.getHeadContribution(ctx);
   }

   public WcHelpContribution getHelpContribution(IUilServletContext ctx) {
       return this.notebookContext_.getHelpContribution(ctx);
   }

   public UilHTTPHeaderContribution getHTTPHeaderContribution(IUilServletContext ctx) {
       return this.notebookContext_.getHTTPHeaderContribution(ctx);
   }

   public IUilContainerContribution getContainerContribution(IUilServletContext ctx) {
       return this.notebookContext_.getContainerContribution(ctx);
   }

   public Cookie[] getCookieContributions(IUilServletContext ctx) {
       return this.notebookContext_.getCookieContributions(ctx);
   }

   public String getDoctypeContribution(IUilServletContext ctx) {
       return this.notebookContext_.getDoctypeContribution(ctx);
   }

   public WcTaskButtonContribution getTaskButtonContribution(IUilServletContext ctx) {
       return this.notebookContext_.getTaskButtonContribution(ctx);
   }

   public void notifyClosing() throws WcCloseVetoException {
       this.notebookContext_.notifyClosing();
   }

   public boolean notifyClosed() {
       return this.notebookContext_.notifyClosed();
   }

   public IFmkFUGUIInitializer getGuiInitializer() {
       return this.notebookContext_.getGuiInitializer();
   }

   public IFmkContext getActionContext() {
       return this.notebookContext_.getActionContext();
   }

   /**
    * This value is fixed and does not come from the loaded notebook GUI.
    */
   public String getText() {
       return null;
   }


   /**
    * Holds the same object as fuGUI_, viewed as the UI context. Every delegate method above reads
    * this field.
    */
   private IWcUIContext notebookContext_ = null;
   private IScFUGUI fuGUI_ = null;
   private FulSfcPropertyNotebookWeb notebook_ = null;
   private IFmkContext actionContext_ = null;
   private FulScriptFuGuiWcDefault defaultAdapter_;
   /**
    * The return codes of loadFuGui; the constructor compares against SUCCESS only.
    */
   private static final int SUCCESS = 0;
   private static final int FAILED = 1;
   private IWcUIContext primaryContext_ = null;
   /**
    * Passed to every trace, error message and log call to identify the source class.
    */
   private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulScriptAltContextWcProp";
   

} //FulScriptAltContextWcProp
