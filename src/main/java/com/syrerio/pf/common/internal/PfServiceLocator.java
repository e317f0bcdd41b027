/*
 * Finds a running service by name and optional qualifier and returns a proxy for it. It waits for
 * the service to appear and, when the proxy supports it, to report itself initialized. findService
 * is the entry point: it has PfApplicationPrincipal.runAs call findServiceAsPs under the PS
 * security context, or under the current one if PS authentication failed. On first use,
 * findServiceAsPs builds the one instance, whose constructor loads the retry counts and pauses
 * into static fields that both wait loops read. Failures are logged and give a null result instead
 * of an exception.
 */
package com.syrerio.pf.common.internal;

import com.ibm.logging.IGate;
import com.objectspace.voyager.Proxy;
import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.directory.Directory;
import com.syrerio.core.service.NoServiceAvailableException;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfInitialized;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.util.configuration.Preferences;

import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

/**
* This is a service locator.   In its current form this is a class that is used to 
* locate running services.
*
* <P>
*
* It looks like a service, but is not invoked as a service.
*
*/


public class PfServiceLocator  implements IPfConstants, IPfRASConstants
{
      // Field Declarations
	
      /**
       * The copyright notice to be placed into the class files.
       */
	
      public final static String COPYRIGHT = 
            "\n\nLicensed Materials - Property of Acmeworks\n" +
            "5698-TKS\n" +
            "(C) Copyright Acmeworks 2000. All rights reserved.\n" + 
            "\n" +
            "US Government Users Restricted Rights - " +
            "Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule " +
            "Contract with Acmeworks.\n" +
            "\n";
	
      /**
       * The name of the Message File
       */

      public final static String MESSAGE_FILE =
            "com.syrerio.pf.common.nls.PfMessageResources";

	
      // private variables
      private final static String CLASS_NAME = "PfServiceLocator"; 

      /**
       * These are static so the instance's constructor can fill them for the static methods. They
       * stay 0 until that first construction, which findServiceAsPs performs before either loop
       * runs.
       */
      private static int orbRetry_;
      private static int orbDelay_;
      private static int compRetry_; 
      private static int compDelay_; 

      private static PfServiceLocator me_ = null;

      private final static boolean DEBUG = false;

      // Loads the retry counts and pause times (in seconds) from the preferences
      public PfServiceLocator() {
            try
            {
                  Preferences prefs = Preferences.forPackage(this)
                        .node("/com/syrerio/pf/common");
                
                  // Pause values are in seconds and are multiplied by 1000 at each sleep. A
                  // missing key falls back to its default string, and a non-numeric value throws
                  // into the catch below.
                  orbRetry_ = Integer.parseInt(prefs.get("orbInitRetryCount@1.1.4", "100"));
                  orbDelay_ = Integer.parseInt(prefs.get("orbInitPauseTime", "10"));
                  compRetry_ = Integer.parseInt(prefs.get("compInitRetryCount@1.1.4", "100"));
                  compDelay_ = Integer.parseInt(prefs.get("compInitPauseTime", "10"));
            }
            catch (Throwable t)
            {
                  // Any failure, including a later value failing to parse, resets all four
                  // settings together, so a partly read set is never kept.
                  orbRetry_ = 100;
                  orbDelay_ = 10;
                  compRetry_ = 100; 
                  compDelay_ = 10; 
            }
      }

      /**
       * Find the service and return a proxy.  This method runs findServiceAsPs
       * as the PS principal.
       *
       *@param name the name of the service to find
       *@param cid optional qualifier of the service name
       *@param props the set of search properties
       *
       *@return Object the actual object to talk to this service.
       */

	
      public static Object findService(String name, String cid, Properties props) 
      {
	
            //Declare method name

            final String METHOD_NAME = "findService";

            //Entry trace

            if (((IGate)PfInternalLoggers.Trace).isLogging()
                  && PfisLoggable.isLoggable(PfInternalLoggers.Trace, 49280L) 
                  )
                  PfInternalLoggers.Trace.entry(49280L, CLASS_NAME, METHOD_NAME);

            Object retVal = null;
            // An empty Properties replaces null, so the argument array passed by reflection always
            // holds a Properties object.
            if (props == null) {
                  props = new Properties();
            }
		
            try {
            
                  // runAs looks up findServiceAsPs by this name and these three parameter types.
                  // Renaming it or changing its parameters makes that lookup fail with a
                  // RuntimeException. The null target works because the method is static.
                  retVal =  PfApplicationPrincipal.runAs ( 
                        PfServiceLocator.class,
                        "findServiceAsPs",
                        new Class[] {
                              String.class,
                              String.class,
                              Properties.class
                        }, null,
                        new Object[] {
                              name, cid, props
                        }
                  );
            } 
            catch (InvocationTargetException ite) {
                  // Logs the wrapper and, when present, its wrapped cause, then reports that no
                  // service was found.
                  PfInternalLoggers.Msg.exception(4L, CLASS_NAME, METHOD_NAME, ite);
                  if (ite.getTargetException() != null) {
                        PfInternalLoggers.Msg.exception(4L, CLASS_NAME, METHOD_NAME, ite.getTargetException());
                  }
                  retVal = null;
            }


            // End Trace
            if (((IGate)PfInternalLoggers.Trace).isLogging()
                  && PfisLoggable.isLoggable(PfInternalLoggers.Trace, 49408L) 
                  )
                  PfInternalLoggers.Trace.exit(49408L, CLASS_NAME, METHOD_NAME);
		
            return retVal;
      }


      /**
       * Must stay public and static: runAs finds it with getMethod, which sees only public
       * methods, and invokes it with a null target.
       */
      public static Object findServiceAsPs(String name, String cid, Properties props) 
      {
	
            //Declare method name

            final String METHOD_NAME = "findServiceAsPs";

            //Entry trace

            if (((IGate)PfInternalLoggers.Trace).isLogging()
                  && PfisLoggable.isLoggable(PfInternalLoggers.Trace, 49280L) 
                  )
                  PfInternalLoggers.Trace.entry(49280L, CLASS_NAME, METHOD_NAME);

            if (me_ == null) {
                  me_ = new  PfServiceLocator();
            }

            IAccessManager adx =  null;
            Proxy proxy = null;

 
            // ccid is used only in the give-up messages. For example, name "orders" with cid
            // "east" gives "orders@east", and a null cid leaves just the name.
            String ccid = null;
            if (cid != null) {
                  ccid = new StringBuffer(String.valueOf(name)).append('@').append(cid).toString();
            }
            else {
                  ccid = name;
            }
            try {
                  // Obtain AccessManager from directory service 
                  // and locate and (implicitly) start the PF service
			
                  adx = (IAccessManager)  (Directory.lookup("AccessManager"));

                  // With the defaults of 100 tries and 10 seconds, getService is tried up to 100
                  // times with 99 pauses, about 990 seconds before giving up. A count of 0 or less
                  // skips the lookup and leaves proxy null with no message.
                  int tries = 0;
                  while (tries < orbRetry_) {
                        try {
                              proxy = (Proxy)adx.getService(name, cid);
                              break;
                        }
                        catch(NoServiceAvailableException nsae) {
                              tries++;
                              if (tries < orbRetry_) {
                                    Thread.currentThread();
                                    Thread.sleep(orbDelay_ * 1000);
                              }
                              else {
                                    PfInternalLoggers.Msg.msg(1L, CLASS_NAME, CLASS_NAME, 
                                          "FWP3007", MESSAGE_FILE, ccid);
                                    proxy = null;
                              }
                        }
                  }

                  // wait until the service reports that it is initialized
                  if (proxy instanceof IPfInitialized) 
                  {
                        // Only proxies implementing IPfInitialized are polled. Any other proxy,
                        // including null, is returned as soon as getService produces it.
                        tries = 0;
                        while (tries < compRetry_) {
                              if (((IPfInitialized)proxy).isInitialized()) {
                                    break;
                              }
                              else {
                                    tries++;
                                    if (tries < compRetry_) {
                                          Thread.currentThread();
                                          Thread.sleep(compDelay_ * 1000);
                                    }
                                    else {
                                          PfInternalLoggers.Msg.msg(1L, CLASS_NAME, CLASS_NAME, 
                                                "FWP3007", MESSAGE_FILE, ccid);
                                          // A service that never reports ready is treated like one
                                          // that was never found, so the caller receives null.
                                          proxy = null;
                                    }
                              }
                        }
                  }
			
            } catch (Throwable t) {
                  // Also reached when the directory lookup fails or a remote call errors. An
                  // interrupt during a pause restores the thread's interrupted flag before the
                  // method gives up with null.
                  if (t instanceof InterruptedException) {
                        Thread.currentThread().interrupt();
                  }
                  proxy = null;
                  PfInternalLoggers.Msg.exception(4L, CLASS_NAME, METHOD_NAME, t);
            }
		

            // End Trace
            if (((IGate)PfInternalLoggers.Trace).isLogging()
                  && PfisLoggable.isLoggable(PfInternalLoggers.Trace, 49408L) 
                  )
                  PfInternalLoggers.Trace.exit(49408L, CLASS_NAME, METHOD_NAME);
		
            return proxy;
      }

}
