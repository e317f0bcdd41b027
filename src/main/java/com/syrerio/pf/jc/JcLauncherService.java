package com.syrerio.pf.jc;

import com.ibm.logging.ILogger;
import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.component.Statistics;
import com.syrerio.core.component.Status;
import com.syrerio.core.directory.Directory;
import com.syrerio.core.service.IService;
import com.syrerio.intl.IntlPreferencesImpl;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.internal.PfApplicationPrincipal;
import com.syrerio.pf.fmk.external.FmkAlreadyEmbeddedException;
import com.syrerio.pf.jc.session.JcSignOnFrame;
import com.syrerio.pf.jc.session.JcSplashScreen;
import com.syrerio.pf.sc.connection.ScConnectionManager;
import com.syrerio.util.DisplayableText;
import com.syrerio.util.configuration.Preferences;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

/** 
     The PsJcLauncherService is a service whose function it is to start the 
     next ps component, PsJcImpl, and to provide it with the jcArgs. 

    @see    com.syrerio.core.service.IService
    @see    com.syrerio.pf.jc.IJcLauncherService
*/

public final class JcLauncherService
        implements IPfConstants, IPfRASConstants,
                   IJcLauncherService, IService 
{
   private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Corp\n" +
      "5698-TKS\n" +
      "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  private static final String CLASSNAME = "JcLauncherService";
  private static ILogger TRACELOG;
  private static ILogger MESSAGELOG;
  
  private static final String CFG_JC_LOCALE = "locale";
  private static final String UNDERSCORE = "_";
  
  private boolean isInitialized_ = false;

  private IAccessManager accessMgr_ = null;
  private IJcLauncherComponent aJcImplComponent_ = null;

//-------------------------------------------------------------
//	INITIALIZE THE STATUS CODES
//-------------------------------------------------------------
     private static final Status MM_COMPONENT_STATUS = new Status(2, 2);
     // Actual monitoring stats:
     private static final Statistics MM_COMPONENT_STATS =
 	    	 new Statistics(MM_COMPONENT_STATUS, 50);

   /**
      Returns a <code>DisplayableText</code> that provides a textual description.
      @return   a <code>DisplayableText</code> that describes this Service.
   */
   public DisplayableText getDescription() {
      return new DisplayableText("PsJcLauncherService");
   }      // getDescription
   
   /**
      Returns the name of this Service.
      @return   "PsJcLauncherService".
   */
   public String getName()
   {
      return "PsJcLauncherService";
   }      // getName

   /**
      Returns the <code>Statistics</code> for this Service.
      @return   com.syrerio.core.component.Statistics
   */
   public Statistics getStats()
   {
      return MM_COMPONENT_STATS;
   }      // getStats

   /**
      Query the state of the Service.
      @return   a <code>com.syrerio.core.component.Status</code> object that
                identifies the Service's operational state.
   */
   public Status getStatus()
   {
      // Every instance returns the same static Status object, and nothing in this class changes
      // it.
      return MM_COMPONENT_STATUS;
   }      // getStatus

   /**
      Returns the version of this Service.
      @return   "1.1.4".
   */
   public String getVersion()
   {
      return "1.1.4";
   }      // getVersion

   /**
      Is this Service initialized?
      @return   <code>true</code> == yes.
   */
   public boolean isInitialized()
   {
       return isInitialized_;
   }      // isInitialized 

 /**
    *   Launch the Java Console
    *
    *   @param   
    *       args arguments passed into this method
    *            
    *   @exception       JcLauncherServiceException
    */
   public void launchJC(String[] args)
                        throws JcLauncherServiceException
   {
      try {
        	   // runAs invokes launchJCSecured by name with one String[] parameter, so that method
        	   // must stay public with this exact name and signature. A null args throws
        	   // NullPointerException here from getClass(), before runAs is reached.
        	   PfApplicationPrincipal.runAs(JcLauncherService.class,"launchJCSecured",new Class[] {args.getClass()},
        			   														                this, new Object[] {args});
      }
      catch (InvocationTargetException ite) {
          // An exception from the target method arrives wrapped here; it is printed and passed
          // on to the caller as a JcLauncherServiceException.
          Throwable target = ite.getTargetException();
          target.printStackTrace();
          if (target instanceof JcLauncherServiceException)
             throw (JcLauncherServiceException) target;
          throw new JcLauncherServiceException("\n" + target.toString() + "\n");
       }
   }

   /**
    * Public only so that runAs can call it reflectively from launchJC.
    */
   public void launchJCSecured(String[] args)
                        throws JcLauncherServiceException
   {
     IAccessManager accessMgr = null;

      try {
          // PsJcImpl is started before it is fetched, and the fetched component is kept in
          // aJcImplComponent_ after this call returns.
          accessMgr =  (IAccessManager)Directory.lookup("AccessManager"); 
          accessMgr.startComponent ("PsJcImpl", null);
          aJcImplComponent_ = (IJcLauncherComponent)
                   accessMgr.getComponent("PsJcImpl", null);   
          aJcImplComponent_.launchJC(args);
      }      // try
      catch ( JcLauncherComponentException  e2ps)  {
                    // Unlike the general branch below, this branch does not call cleanup. Both
                    // branches rethrow as JcLauncherServiceException carrying the original
                    // exception text.
                    e2ps.printStackTrace();
                    String errMsg = "\n" + e2ps.toString() + "\n";  
                    errMsg = "PsJcLaucherService: caught a JcLauncherComponentException\n" + errMsg;
                         throw new JcLauncherServiceException(errMsg);
              }
              catch (Exception ex) {
                    // Any other exception ends here, including a failed cast of either object
                    // returned by the access manager.
                    ex.printStackTrace();
                    String errMsg = "\n" + ex.toString() + "\n";         
                    System.out.println(errMsg);
                    cleanup();
                    throw new JcLauncherServiceException(errMsg);
              }
               
   }          // launchJCSecured          

  /**
      Remove this Service. Specifically, perform any cleanup after this Service
      is destroyed.
      @return   <code>true</code> == remove was successful.
                <code>false</code> == remove was not successful
   */

public boolean remove()
   {
      return true;
   }   // remove()

   /**
      Restore this Service to its persistent state.
      Currently an empty implementation.
      @return   <code>true</code> == restore was successful.
                <code>false</code> == restore was not successful
   */
   public boolean restore()
   {
      return true;
   }   // restore()

   /**
      Save this Service state (persistent).
      Currently an empty implementation.
      @return   <code>true</code> == save was successful.
                <code>false</code> == save was not successful
   */
   public boolean saveState()
   {
      return true;
   }    // saveState()

   /**
      Shuts down a previously started JcLauncherService.
      Currently an empty implementation.
   */   
   public void shutdown()
   {
   }       // shutdown()

   /**
      Cleanup this Service.
      Currently an empty implementation.
   */
   private void cleanup()
   {
   }    // cleanup

   /**
    *   Starts up a JcLauncherService. Builds the Splash screen and the JCLASSO SignOn Frame.
    * @exception java.lang.RuntimeException
    * @exception java.lang.InternalError
    */
    public void startup()
   {
      ScConnectionManager connMgr = null;
      Window splashScreen = null;
      JcSignOnFrame jcSignOnFrame = null;

      try {
         //-------------------------------------------------------------------------
         // Check to see if the Tivoli Java Console should display translated NLS Messages
         // using a different Locale. 
         // If no locale is configured, the default Locale will be used.
         //-------------------------------------------------------------------------
         String nlsPath = Preferences.forPackage(this).node("/com/syrerio/pf/jc").get(CFG_JC_LOCALE,"");
         // An empty value counts as unset and leaves the default locale alone. A value of only
         // spaces is not empty, so it goes through the parsing below.
         if(nlsPath.equals(""))
            nlsPath = null;
         if (nlsPath != null) 
         {
            String jcLanguage = null;
            String jcCountry = "";
            // Splits at the first underscore only. "fr_CA" gives language "fr" and country "CA";
            // "en_US_x" gives country "US_x"; "de" gives country "".
            if(nlsPath.indexOf(UNDERSCORE) > -1)
            {   
               jcLanguage = nlsPath.substring(0,nlsPath.indexOf(UNDERSCORE));
               jcCountry =  nlsPath.substring(nlsPath.indexOf(UNDERSCORE)+1);
            }   
            else
               jcLanguage = nlsPath;
            // Both parts are trimmed, so "fr _ CA" yields the same Locale as "fr_CA". The default
            // is set before any window is created.
            IntlPreferencesImpl.setDefault(new IntlPreferencesImpl(
                                      new Locale(jcLanguage.trim(),jcCountry.trim()))); 
         }
         // The splash screen stays up while the connection manager and sign-on frame are built.
         // Then the splash, the frame and the connection manager are released, in that order.
         splashScreen = new JcSplashScreen();
         connMgr = new ScConnectionManager("java2", "java");
         jcSignOnFrame = new JcSignOnFrame(null);
         splashScreen.dispose();
         splashScreen = null;
         jcSignOnFrame.close();
         jcSignOnFrame = null;
         connMgr.destroy();
         connMgr = null;
  
      }
      catch( FmkAlreadyEmbeddedException afee){
         // This handler does not rethrow, so startup carries on and marks the service initialized.
         String notPrimaryOrb =  "PsJcLauncherService in startup method" + "\n";
         notPrimaryOrb = notPrimaryOrb + 
                                 "An attempt was made to start the Tivoli Console \n" +
                                 "when another was already running in the orb" + "\n";         
         notPrimaryOrb = notPrimaryOrb + 
                                 "   FmkAlreadyEmbeddedException was caught" + "\n";
         System.out.println(notPrimaryOrb);
         cleanup();
      }
      catch(java.lang.InternalError ie)
      {
         // InternalError is handled ahead of the general Error branch because it is a subclass;
         // swapping the two branches would not compile. The new InternalError thrown below carries
         // only the DISPLAY hint text, not the original message.
         ie.printStackTrace();
         String errMsg = "\n" + ie.toString() + "\n";
         System.out.println(errMsg);
         errMsg = "Thrown from PsJcLauncherService in startup method" + "\n";
         errMsg = errMsg + 
                     "Check the DISPLAY environment variable" + "\n" ;
         errMsg = errMsg +   
                    "   export DISPLAY=<hosthameThatWillDisplayGUI>:0.0" + "\n";
         System.out.println(errMsg);
         cleanup();
         throw new java.lang.InternalError(errMsg);
      }       
      catch(java.lang.Error le)
      {
         // Any other Error is rethrown unchanged after logging, so isInitialized_ stays false.
         le.printStackTrace();
         String errMsg = "\n" + le.toString() + "\n";
         System.out.println(errMsg);
         
         errMsg = "Thrown from PsJcLauncherService in startup method" + "\n";
         errMsg = errMsg + 
                    "Unexpected Error caught" + "\n";
         System.out.println(errMsg);
         cleanup();
         throw le;
      }
      catch(java.lang.RuntimeException be)
      {
         // RuntimeExceptions are likewise rethrown unchanged, leaving isInitialized_ false.
         be.printStackTrace();
         String errMsg = "\n" + be.toString() + "\n";
         System.out.println(errMsg);
        
         errMsg = "Thrown from PsJcLauncherService in startup method" + "\n";
         errMsg = errMsg + 
                    "Unexpected RuntimeException caught" + "\n";
         System.out.println(errMsg);
         cleanup();
         throw be;
      }
      finally {
         if (splashScreen != null)
            splashScreen.dispose();
         if (connMgr != null) {
            try {
               connMgr.destroy();
            } catch (Exception ce) {
               ce.printStackTrace();
            }
         }
      }
      // Reached only after a normal run or after a caught FmkAlreadyEmbeddedException.
      isInitialized_ = true;
   }     // startup()
  
}
