/*
 * Shows the page at a URL inside the console's work area as a two-frame HTML frameset. init takes
 * the page URL, the help ID and the action label from a FulDisplayHTMLModel. present hands this
 * object to the work area manager found in the action context, and the contribution getters supply
 * the title, the help and the frameset. The visible frame gets its source from
 * createFrameSourceActionURL, which turns the stored URL into an address each time it is rendered.
 * close releases the work area, clears the cached state and destroys the frameset, so init must
 * run before present and before any getter.
 */
package com.syrerio.pfdk.ful.displayhtml;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.sc.external.IScAsyncFUGUI;
import com.syrerio.pf.wc.external.IWcActionURLService;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pf.wc.external.WcHelpContribution;
import com.syrerio.pf.wc.external.WcTitleContribution;
import com.syrerio.pf.wc.external.WcUIContextAdapter;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilFrameUser;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.UilFrameContribution;
import com.syrerio.pfdk.uil.web.UilFramesetContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;

import java.util.Properties;


public class FulDisplayHTMLWebGUI extends WcUIContextAdapter
   implements IFmkFUGUILoadable, IScAsyncFUGUI,  IUilFrameUser 
{    
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\nExample Console Suite\nRelease 2.2\n(C) Copyright Example Vendor 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
   private static final String CLASSNAME     = "FulDisplayHTMLWebGUI"; //$NON-NLS-1$
   private static final String DEFAULT_HELP_ID = "fwp_wc_ovw_intro";

   /**
    * Set by present and cleared by close.
    */
   private IWcWorkAreaManager        wam_            = null;
   /**
    * Built on the first title request, then updated in place with the current label on each later
    * request.
    */
   private WcTitleContribution     titleContrib_   = null;

   private UilHeadContribution   headContrib_     = null;

   /**
    * Built lazily by getContainerContribution and destroyed in close, so a request after close
    * builds a fresh frameset.
    */
   private UilFramesetContribution	frameset_		= null;

   //Model variables
   private FulDisplayHTMLModel       displayHTMLModel_ = null;
   /**
    * Copied from the model at init and read each time the frame's action URL is rendered.
    */
   private String url_ 		  	     = null;	
   /**
    * A null or empty value makes the help contribution fall back to DEFAULT_HELP_ID.
    */
   private String helpID_            = null;
   
   /**
    * Message of the IllegalArgumentException that init throws for an init object of the wrong
    * type.
    */
   private static final String NLS_INITOBJ_BAD =  "initObject must be of type FulDisplayHTMLModel"; //$NON-NLS-1$

   private static final String CTOR    = "FulDisplayHTMLWebGUI()";

   private static final String INIT    = "init(IFmkFUImpl, initObject, IFmkFUGUIInitializer)";

   private static final String PRST    = "present(IFmkContext)";

   private static final ILogger TRACELOG_ = FulDisplayHTMLLogger.TraceLog;
   private static final ILogger MSGLOG_ = FulDisplayHTMLLogger.MsgLog;

   /**
    * Needs init to have supplied a model, because the label is read from it on every call. With no
    * label, the first call fetches a localized default under key BROWSER through the context's
    * internationalization service. Later calls pass the current label, even a null one, to
    * updateTitle instead of building a new contribution.
    */
   public WcTitleContribution getTitleContribution (IUilServletContext ctx) {
	   String tmpTitle = displayHTMLModel_.getActionLabel(); 
	   IFmkContext context = super.getActionContext();

	   if (titleContrib_ == null) {
		   //Establish the localized default title if no action label was defined.
		   if (tmpTitle == null) {
			   IFmkIntlService		intlServ;

			   intlServ = (IFmkIntlService)context.getService(
				   IFmkIntlService.class);
			   tmpTitle = intlServ.getString(context, "com.syrerio.pfdk.ful.nls.FulDisplayHTMLResources", "BROWSER");
		   }
		   titleContrib_ = new WcTitleContribution(tmpTitle);
	   }
	   else {
		   titleContrib_.updateTitle(context , tmpTitle);
	   }

	   return titleContrib_;
   } // end getTitleContribution


   /**
    * The inherited help contribution wins whenever there is one. Only when it is null is a new one
    * made, using helpID_, or DEFAULT_HELP_ID when helpID_ is null or empty.
    */
   public WcHelpContribution getHelpContribution (IUilServletContext ctx) {
	   WcHelpContribution helpContrib = super.getHelpContribution(ctx);

	   if (helpContrib == null) {
		   helpContrib = new WcHelpContribution();
		   if ((helpID_ == null) || (helpID_.equals(""))) {
			   helpContrib.setCurrentHelpID(DEFAULT_HELP_ID);
		   } else {
			   helpContrib.setCurrentHelpID(helpID_);
		   }
	   }
	   return(helpContrib);
   }

   public IUilContainerContribution getContainerContribution(IUilServletContext ctx) {
	   if (frameset_ == null) {
		   frameset_ = new UilFramesetContribution("welcomeFrameset", this);
		   frameset_.setAttribute("border","0");
		   frameset_.setAttribute("frameborder","no");
		   frameset_.setAttribute("framespacing","0");
		   // Rows follow the order in which frames are added below: the dummy frame gets a 1-pixel
		   // row and the work area frame gets 99% of the height.
		   frameset_.setAttribute("rows", "1,99%");
		   //Note that we pass in a "this" which is the FulDisplayHTMLWebGUI class 
		   //that implements IUilFrameUser.
		   UilFrameContribution workAreaFrame = new UilFrameContribution("welcomeFrame", this);
		   workAreaFrame.setAttribute("frameborder","no");
		   UilFrameContribution dummyFrame = new UilFrameContribution("dummyFrame", null);
		   dummyFrame.setAttribute("frameborder","no");
		   // The add order must match the rows attribute: dummy first, work area second.
		   frameset_.addFrame(dummyFrame); 
		   frameset_.addFrame(workAreaFrame);                      
	   }
	   return(frameset_);
   } 


   //IUilFrameUser method
   public IUilActionURL createFrameSourceActionURL(UilFrameContribution frame) {
	   // Both toString forms give the same address, read from url_ through WcWebUtils.convertToURL
	   // at render time; urlOptions are ignored.
	   IUilActionURL aUrl =  new IUilActionURL() {			
		   public String toString(IUilServletContext ctx, Properties urlOptions)
			   {
			       return (WcWebUtils.convertToURL(ctx, url_));
			   }
			public String toString(IUilServletContext ctx) 
				{
				 return (WcWebUtils.convertToURL(ctx, url_));
				}
				
			public String getIdentifier() 
			{
				// The null identifier returned here is what destroyFrameSourceActionURL hands on
				// to the action URL service.
				return(null);
			}    
			
                };	
	return (aUrl);
  	  
   }

   //IUilFrameUser method
   public void destroyFrameSourceActionURL(IUilActionURL url) {
       // Asks the context's action URL service to destroy the URL by its identifier, and does
       // nothing if the context offers no such service.
       IFmkContext context = this.getActionContext();
       IWcActionURLService urlServ = (IWcActionURLService)context.getService(
			   IWcActionURLService.class);
       if (urlServ != null) {
              urlServ.destroyActionURL(this.getActionContext(), url.getIdentifier());
       }
   }
                 

   /**
    * Every argument is optional: a null model, initializer or context leaves the earlier value in
    * place. An init object of any other type is rejected before any field changes.
    */
   public void init(IFmkContext ia, IFmkFUImpl caller, Object initObj, 
                    IFmkFUGUIInitializer initializer)     {
      // Entry and exit are traced only when the trace log is on and the given level is loggable.
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L))
	  	 TRACELOG_.entry(16512L, CLASSNAME, INIT, caller, initObj);
	  if (null != initObj)
      {
	     if (!(initObj instanceof FulDisplayHTMLModel)) {
            throw new IllegalArgumentException(NLS_INITOBJ_BAD);
         }
         displayHTMLModel_ = (FulDisplayHTMLModel)initObj;
         // URL and help ID are copied here once, so later model changes reach them only through
         // another init. The title label, by contrast, is read from the model on every request.
         url_ = displayHTMLModel_.getURL();
         helpID_ = displayHTMLModel_.getHelpID();
      }

      if (initializer != null) {
        this.setGuiInitializer(initializer);
      }
      if (ia != null) {
        this.setActionContext(ia);
      }
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L))
   	     TRACELOG_.exit(16640L, CLASSNAME, INIT);
   }



 /**
  * Looks up the work area manager on each call. If the context has none, a message is printed,
  * nothing is shown, and close later skips the manager.
  */
 public void present()     {
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L))
	  	 TRACELOG_.entry(16512L, CLASSNAME, PRST);
 
      IFmkContext context = super.getActionContext();
      wam_ = (IWcWorkAreaManager)context.getService(IWcWorkAreaManager.class);
      if (wam_ != null) {
      	wam_.present(this);
      } else {
      	System.out.println("FulDisplayHTMLWebGUIWAM is null. Did not present!");
      }
      
      if (((IGate)TRACELOG_).isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L))
   	  	 TRACELOG_.exit(16640L, CLASSNAME, PRST);
   }

   /**
    * Closes through the work area manager only when a prior present() found one, then clears
    * the state.
    */
   public void close()
   {	
	   if (wam_ != null) {
		   wam_.close(this);
	   }
	   wam_ = null;
       displayHTMLModel_ = null;
       url_ = null;
       titleContrib_ = null;
       headContrib_ = null;
	   // Destroyed before the field is dropped, so the next getContainerContribution starts from a
	   // new frameset.
	   if (frameset_ != null) {
           frameset_.destroy();
	       frameset_ = null;
	   }
   }

}
