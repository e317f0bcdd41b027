/*
 * Hands out class loaders for application components identified by name and version, and caches
 * them in a process-wide singleton. Public callers pass an McrID or McrPackageID; both reduce to a
 * name and version that reach the private getClassLoaderFor. That method first maps the version
 * through McrServiceClient and then checks the cache. On a miss, it goes through
 * PfApplicationPrincipal.runAs to getClassLoaderSecured, which installs the component, reads its
 * loader and stores it in the cache. The cloned-loader path first runs that same lookup to make
 * sure the component is installed, then asks the component manager for a clone. On any failure
 * along these paths, callers get defaultLoader_ rather than an exception.
 */
package com.syrerio.pf.fmk.registries;

import com.ibm.logging.IGate;
import com.syrerio.core.component.Component;
import com.syrerio.core.component.ComponentNotFoundException;
import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.component.IComponentManager;
import com.syrerio.core.component.InvalidComponentRequestException;
import com.syrerio.core.directory.Directory;
import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.internal.PfApplicationPrincipal;
import com.syrerio.pf.common.perf.PsPerfTraceManager;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.McrServiceClient;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPackageID;

import java.lang.reflect.InvocationTargetException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Hashtable;

/**
 * This class (FmkICompClassLoaderRegistry) deals with IComponent type 
 * Application packages. 
 * It provides a singleton implementation. 
 * The client should call FmkICompClassLoaderRegistry.getClassLoaderRegistry 
 * followed by getClassLoaderFor to get the class loader for a given McrID.
 */
public class FmkICompClassLoaderRegistry
{
  /**
   * Cache from "name@version" keys to component loaders. Only getClassLoaderSecured writes to it
   * and only the private getClassLoaderFor reads it. Entries are never removed, and Hashtable
   * synchronizes each single get and put.
   */
  private final Hashtable clList_ = new Hashtable();
  /**
   * Can be null when the lookup in getComponentManager failed. getClassLoaderSecured fetches it
   * again in that case before using it.
   */
  IComponentManager compMgr_ = null;
  /**
   * The single instance, created lazily inside getClassLoaderRegistry while holding the class
   * lock.
   */
  private static FmkICompClassLoaderRegistry clRegistry_ = null;
  /**
   * The loader that loaded this class, returned as the fallback whenever a component loader cannot
   * be obtained.
   */
  ClassLoader defaultLoader_ = null;
     
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
  /**
   * Method labels passed to the trace and message loggers so that entries can be matched to the
   * method that wrote them.
   */
  private static final String RAS_FMK_ICOMP_CL_REGISTRY_CONSTRUCTOR = "FmkICompClassLoaderRegistry";
  private static final String RAS_GET_CLASS_LOADER_FOR_METHOD_1 = "getClassLoaderFor( FmkContext, McrID)";
  private static final String RAS_CLONED_CLASS_LOADER_FOR_METHOD_1 = "getClonedClassLoaderFor( FmkContext, McrID)";
  private static final String RAS_GET_CLASS_LOADER_FOR_METHOD_2 = "getClassLoaderFor( FmkContext, McrPacakgeID)";
  private static final String RAS_GET_CLASS_LOADER_FOR_METHOD = "getClassLoaderFor( FmkContext, compName, compVersion)";
  private static final String RAS_GET_COMPONENT_MANAGER = "getComponentManager()";
  private static final String RAS_GET_CLASS_LOADER_FOR_METHOD_3 = "getClassLoaderFor( FmkContext, McrPacakgeID)";
  private static final String RAS_GET_COMPONENT_MANAGER_SECURED = "getComponentManagerSecured()";
  private static final String RAS_CLONED_CLASS_LOADER_FOR_SECURED = "getClonedClassLoaderSecured( FmkContext, McrID)";
  private static final String RAS_CLASS_NAME = "com.syrerio.pf.fmk.registries.FmkICompClassLoaderRegistry";
  private static final String FMK_BUNDLE_NAME= "com.syrerio.pf.fmk.nls.FmkMessageResources";
  
  
  /**
   * Private so that getClassLoaderRegistry is the only way to get an instance.
   */
  private FmkICompClassLoaderRegistry()
  {
    if( FmkRegistryLoggers.Trace.isLogging()
        && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, 10368L ) ) 
    {  FmkRegistryLoggers.Trace.entry(10240L,
                                      RAS_CLASS_NAME, 
                                      RAS_FMK_ICOMP_CL_REGISTRY_CONSTRUCTOR );
    }
    //get a handle to the default loader
    defaultLoader_ = this.getClass().getClassLoader(); 
    //get componentmanager
    compMgr_ = getComponentManager();
    
    if( FmkRegistryLoggers.Trace.isLogging()
        && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, 10496L ) ) 
    {  FmkRegistryLoggers.Trace.exit(10240L,
                                     RAS_CLASS_NAME, 
                                     RAS_FMK_ICOMP_CL_REGISTRY_CONSTRUCTOR );
    }
  }

  /**
   * Runs getClassLoaderSecured under PfApplicationPrincipal.runAs, passing the method name, its
   * two String parameter types and the arguments. An exception thrown inside arrives here as
   * InvocationTargetException. Causes of the three declared types are logged and rethrown
   * unchanged. Any other cause is logged and turns into defaultLoader_.
   */
  private final ClassLoader getClassLoader( String compName, String compVersion)
                            throws InvalidComponentRequestException, 
                                    ClassNotFoundException, ComponentNotFoundException 
  {
	Object clError = null;
	try {
	  return (ClassLoader) PfApplicationPrincipal.runAs(this.getClass(), "getClassLoaderSecured",
					new Class[] { String.class, String.class}, this,
					new Object[] { compName, compVersion });
	}
    catch (InvocationTargetException ite) {
      Throwable theCause = ite.getTargetException();
      FmkRegistryLoggers.Msg.exception(1L, RAS_CLASS_NAME,
                                            RAS_GET_CLASS_LOADER_FOR_METHOD_2, theCause);
      if( FmkRegistryLoggers.Trace.isLogging()
           && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, 8704L))
      {  FmkRegistryLoggers.Trace.exception(8704L, 
                                          RAS_CLASS_NAME, RAS_GET_CLASS_LOADER_FOR_METHOD_2, theCause);
      }
      if( theCause instanceof  InvalidComponentRequestException )
         throw (InvalidComponentRequestException)theCause;
      else if( theCause instanceof  ClassNotFoundException )
         throw (ClassNotFoundException)theCause;
      else if( theCause instanceof  ComponentNotFoundException )
         throw (ComponentNotFoundException)theCause;
      else
         clError= defaultLoader_; 
    }

   // Only reached after an InvocationTargetException whose cause was none of the declared types,
   // so this returns defaultLoader_.
   return (ClassLoader)clError;

  }

  
  /**
   * Get the classloader for a McrID. 
   * @param McrID.
   * @return ClassLoader.
   */    
  public ClassLoader getClassLoaderFor( IFmkContext fmkContext, McrID mcrId ) 
  {
  if( FmkRegistryLoggers.Trace.isLogging()
        && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, 16512L ) ) 
    {  FmkRegistryLoggers.Trace.entry(16384L,
                                      RAS_CLASS_NAME, 
                                      RAS_GET_CLASS_LOADER_FOR_METHOD_1,
                                      mcrId );
    }
                                            
    ClassLoader clOut = null;
    // Uses the real package name and version of the McrID. The McrPackageID overload below uses
    // the plain package name and version instead.
    String compName = mcrId.getRealPackageName();
    String compVersion = mcrId.getRealPackageVersion();
    clOut = getClassLoaderFor( fmkContext, compName, compVersion );
    if( FmkRegistryLoggers.Trace.isLogging()
        && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, 16640L ) ) 
    {  FmkRegistryLoggers.Trace.exit(16384L,
                                     RAS_CLASS_NAME, 
                                     RAS_GET_CLASS_LOADER_FOR_METHOD_1, clOut);
    }
    return clOut;
  }

  /**
   * Get the classloader for a given McrPackageID. 
   * @param fmkContext - Context object.
   * @param mcrPackageId - McrPackageID.
   * @return ClassLoader.
   */    
  public ClassLoader getClassLoaderFor( IFmkContext fmkContext, McrPackageID mcrPackageId ) 
  {
    if( FmkRegistryLoggers.Trace.isLogging()
        && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, 16512L ) ) 
    { 
      FmkRegistryLoggers.Trace.entry(16384L,
                                     RAS_CLASS_NAME, 
                                     RAS_GET_CLASS_LOADER_FOR_METHOD_2, mcrPackageId );
    } 
    ClassLoader clOut = null;
    String mcrPackageName = mcrPackageId.getPackageName();
    String mcrPackageVersion = mcrPackageId.getPackageVersion();
    clOut = getClassLoaderFor( fmkContext, mcrPackageName, mcrPackageVersion );  
      
    if( FmkRegistryLoggers.Trace.isLogging()
        && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, 16640L ) ) 
    {  FmkRegistryLoggers.Trace.exit(16384L, RAS_CLASS_NAME, 
                                     RAS_GET_CLASS_LOADER_FOR_METHOD_3, clOut);
    }
    
    return clOut;
  }

  /**
   * Returns the class loader for supplied Component names and version numbers. 
   * @param fmkContext - Context object.
   * @return ClassLoader
   */    
  private final ClassLoader getClassLoaderFor( IFmkContext fmkContext,
                                               String compName, String compVersion) 
  {
   if( FmkRegistryLoggers.Trace.isLogging()
        && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, 8320L ) ) 
    { FmkRegistryLoggers.Trace.entry(8192L,
                                      RAS_CLASS_NAME, RAS_GET_CLASS_LOADER_FOR_METHOD,
                                      compName, compVersion );
    }
    ClassLoader cl = null;
    // searches the hash table to determine if there is an entry for the product 

    // First, map any requested version to a default version so that we always search the registry using a common set of keys.
    String requestVersion = compVersion;
    compVersion = McrServiceClient.getReplacedVersion(compName, compVersion);

    // The above call returns null if no mapping is found.  If null, just use the requested version
    if (compVersion == null) {
       compVersion = requestVersion;
    }

    // log any differences in case we need to research a problem
    if (!compVersion.equals(requestVersion)) {
       if( FmkRegistryLoggers.Trace.isLogging()
            && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, 1024L ) ) {
          FmkRegistryLoggers.Trace.text(1024L,
                                        RAS_CLASS_NAME, RAS_GET_CLASS_LOADER_FOR_METHOD,
                                        "Requested version = {0}, Actual version= {1}", 
                                        requestVersion, compVersion );
       }
    }

    StringBuffer key = new StringBuffer(String.valueOf(compName)).append("@").append(compVersion);
    cl = (ClassLoader)clList_.get(key.toString());
    if(cl != null)
    {
      PfUnitTest.debug("Classloader for " +compName+ "@" +compVersion + " found in registry");
    }
    else
    {
       try
       {
         //get the classloader from the component manager
         cl = this.getClassLoader(compName, compVersion);
       }
       catch(Throwable t)
       {
          String familyNameVer = new StringBuffer(String.valueOf(compName)).append("@").append(compVersion).toString();
          FmkRegistryLoggers.Msg.msg(4L,
                                           RAS_CLASS_NAME, RAS_GET_CLASS_LOADER_FOR_METHOD,
                                           "FWP1507", FMK_BUNDLE_NAME, familyNameVer);
          FmkRegistryLoggers.Msg.exception( 1L, RAS_CLASS_NAME,
                                           RAS_GET_CLASS_LOADER_FOR_METHOD, t);
          if( FmkRegistryLoggers.Trace.isLogging()
               && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, 8704L))
          {  FmkRegistryLoggers.Trace.exception(8704L, 
                                              RAS_CLASS_NAME, RAS_GET_CLASS_LOADER_FOR_METHOD, t);
          }
          cl = defaultLoader_;
          PfUnitTest.debug("Using default ClassLoader " + cl);
       }
    }
    
    if( FmkRegistryLoggers.Trace.isLogging()
        && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, 8320L ) ) 
    { FmkRegistryLoggers.Trace.exit(8192L, RAS_CLASS_NAME, 
                                     RAS_GET_CLASS_LOADER_FOR_METHOD, cl);
    }

    return cl;
  }
 

  /**
   * Getter method to get the class loader registry instance
   * @return FmkICompClassLoaderRegistry
   */
  public static final FmkICompClassLoaderRegistry getClassLoaderRegistry( ) 
  {
    // Locking on the class object makes creation and return atomic, so at most one instance is
    // ever built.
    synchronized( FmkICompClassLoaderRegistry.class )
    {
      if( clRegistry_ == null )
         clRegistry_ = new FmkICompClassLoaderRegistry();
      return clRegistry_;
    }
  }

  /**
   * Public only so that runAs can call it by name; it is meant to run under the application
   * principal through getClassLoader. It installs the component, reads its loader and caches it.
   * The perf timer started here is stopped in the finally block on every exit path.
   */
  public final ClassLoader getClassLoaderSecured( String compName, String compVersion) 
			throws InvalidComponentRequestException,ClassNotFoundException, ComponentNotFoundException
  {
    try 
     {
     PsPerfTraceManager.getSingleton().start("FMK - Get Class Loader");
     // Retries the lookup that may have failed in the constructor. If it returns null again, the
     // install call below throws and the caller falls back to defaultLoader_.
     if(compMgr_==null)
     { 
       compMgr_ = getComponentManager();
     }
    

    ClassLoader cl =null;
    //install the component first before attempting to get it .
    compMgr_.install(compName, compVersion,null);
    boolean installFailed = false;
    if(installFailed)
    {
       PfUnitTest.debug("Failed to install IComponent for " +compName + "@" +compVersion);
       cl = defaultLoader_;
    }
    else
    {
       //get the component info
       Component comp = compMgr_.getComponentInfo(compName, compVersion);
       PfUnitTest.debug("ClassLoader for  IComponent " +compName + "@" +compVersion+
                                    " saved in registry as " + comp.loader);
       StringBuffer key = new StringBuffer(String.valueOf(compName)).append("@").append(compVersion);
       // Hashtable rejects null values, so a component without a loader makes this put throw. The
       // private getClassLoaderFor then catches that and returns defaultLoader_.
       clList_.put(key.toString(), comp.loader);
       cl= comp.loader;
     }
    
     return cl;
      }
      finally
      {
          PsPerfTraceManager.getSingleton().stop("FMK - Get Class Loader");
      }
    
  }

  /**
   * Get a cloned classloader for a McrID. 
   * @param McrID.
   * @return ClassLoader.
   */    
  public ClassLoader getClonedClassLoaderFor( IFmkContext fmkContext, McrID mcrId ) 
  {
  if( FmkRegistryLoggers.Trace.isLogging()
        && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, 16512L ) ) 
    {  FmkRegistryLoggers.Trace.entry(16384L,
                                      RAS_CLASS_NAME, 
                                      RAS_CLONED_CLASS_LOADER_FOR_METHOD_1,
                                      fmkContext, mcrId );
    }
                                            
    ClassLoader clOut = null;
	
	Object clError = null;
	try {
	  clOut = (ClassLoader) PfApplicationPrincipal.runAs(this.getClass(), "getClonedClassLoaderForSecured",
					new Class[] { IFmkContext.class,
					McrID.class}, this,
					new Object[] { fmkContext, mcrId });
	}
    catch (InvocationTargetException ite) {
      Throwable theCause = ite.getTargetException();
      FmkRegistryLoggers.Msg.exception(1L, RAS_CLASS_NAME,
                                            RAS_CLONED_CLASS_LOADER_FOR_METHOD_1, theCause);
      if( FmkRegistryLoggers.Trace.isLogging()
           && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, 16896L))
      {  FmkRegistryLoggers.Trace.exception(16896L, 
                                          RAS_CLASS_NAME, RAS_CLONED_CLASS_LOADER_FOR_METHOD_1, theCause);
      }
      clError= defaultLoader_; 
      PfUnitTest.debug("Using default ClassLoader " + clError);
    }

	if( clError!=null)
	{  
	  clOut = (ClassLoader)clError;
	}

    if( FmkRegistryLoggers.Trace.isLogging()
        && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, 16640L ) ) 
    {  FmkRegistryLoggers.Trace.exit(16384L,
                                     RAS_CLASS_NAME, 
                                     RAS_CLONED_CLASS_LOADER_FOR_METHOD_1, clOut);
    }
    return clOut;
  }
  
  
  /**
   * Public only so that runAs can reach it by name. The outer catch covers failures outside the
   * privileged action, and the inner catch covers failures of the clone itself, so both paths end
   * in defaultLoader_.
   */
  public ClassLoader getClonedClassLoaderForSecured( final IFmkContext fmkContext, final McrID mcrId ) 
  {
  if( FmkRegistryLoggers.Trace.isLogging()
        && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, 16512L ) ) 
    {  FmkRegistryLoggers.Trace.entry(16384L,
                                      RAS_CLASS_NAME, 
                                      RAS_CLONED_CLASS_LOADER_FOR_SECURED,
                                      mcrId );
    }
                                            
    final String realPackageName = mcrId.getRealPackageName();
    final String realPackageVersion = mcrId.getRealPackageVersion();
    ClassLoader clOut = null;
    
    // makes sure the component is installed and registered before cloning its loader
    getClassLoaderFor(fmkContext, realPackageName, realPackageVersion);

    try
    {
	  // The anonymous action reads these two locals and compMgr_, which is why both locals are
	  // declared final.
	  clOut = (ClassLoader)AccessController.doPrivileged(
            new PrivilegedAction()
            {
              public Object run()
	          {
                try
                {
                  return compMgr_.cloneComponentClassLoader(realPackageName,realPackageVersion);
	            }
                catch(Throwable t)
                {   
                   String familyNameVer = new StringBuffer(String.valueOf(realPackageName)).append("@").append(realPackageVersion).toString();
                   FmkRegistryLoggers.Msg.msg(4L,
                                                    RAS_CLASS_NAME, RAS_CLONED_CLASS_LOADER_FOR_SECURED,
                                                    "FWP1507", FMK_BUNDLE_NAME, familyNameVer);
                   FmkRegistryLoggers.Msg.exception( 1L, RAS_CLASS_NAME,
                                                    RAS_CLONED_CLASS_LOADER_FOR_SECURED, t);
                   if( FmkRegistryLoggers.Trace.isLogging()
                        && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, 16896L))
                   {  FmkRegistryLoggers.Trace.exception(16896L, 
                                                       RAS_CLASS_NAME, RAS_CLONED_CLASS_LOADER_FOR_SECURED, t);
                   }
                
                   PfUnitTest.debug("Using default ClassLoader " + defaultLoader_);
                   return defaultLoader_;
                }
                      
               }
          }); 
    }
    catch(Throwable t)
    {
       String familyNameVer = new StringBuffer(String.valueOf(realPackageName)).append("@").append(realPackageVersion).toString();
       FmkRegistryLoggers.Msg.msg(4L,
                                        RAS_CLASS_NAME, RAS_CLONED_CLASS_LOADER_FOR_SECURED,
                                        "FWP1507", FMK_BUNDLE_NAME, familyNameVer);
       FmkRegistryLoggers.Msg.exception( 1L, RAS_CLASS_NAME,
                                        RAS_CLONED_CLASS_LOADER_FOR_SECURED, t);
       if( FmkRegistryLoggers.Trace.isLogging()
            && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, 16896L))
       {  FmkRegistryLoggers.Trace.exception(16896L, 
                                           RAS_CLASS_NAME, RAS_CLONED_CLASS_LOADER_FOR_SECURED, t);
       }
       clOut = defaultLoader_;
       PfUnitTest.debug("Using default ClassLoader " + clOut);
    }

    if( FmkRegistryLoggers.Trace.isLogging()
        && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, 16640L ) ) 
    {  FmkRegistryLoggers.Trace.exit(16384L,
                                     RAS_CLASS_NAME, 
                                     RAS_CLONED_CLASS_LOADER_FOR_SECURED, clOut);
    }
    return clOut;
    }
 

 /**
  * Fetches the manager through runAs so that the Directory lookup runs as the application
  * principal. If the lookup fails, this returns null: an InvocationTargetException is logged here,
  * and other failures are logged inside getComponentManagerSecured.
  */
 private final IComponentManager getComponentManager()
 { 
	 Object compMgr = null;
	 try {
	    compMgr = (IComponentManager) PfApplicationPrincipal.runAs(this.getClass(), "getComponentManagerSecured", new Class[]{},this,new Object[]{});
	 }
	 catch (InvocationTargetException ite) {
		  Throwable theCause = ite.getTargetException();
		  FmkRegistryLoggers.Msg.exception(1L, RAS_CLASS_NAME,
												RAS_GET_COMPONENT_MANAGER, theCause);
		  if( FmkRegistryLoggers.Trace.isLogging()
			   && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, 8704L))
		  {  FmkRegistryLoggers.Trace.exception(8704L, 
											  RAS_CLASS_NAME, RAS_GET_COMPONENT_MANAGER, theCause);
		  }
		 compMgr= null; 
	 } 
     return (IComponentManager)compMgr;
 }
 
 /**
  * Looks up the "AccessManager" entry in the Directory and asks it for the component registered as
  * "cm". Any Throwable, including a failed cast or a missing entry, is reported with message
  * FWP1508 and yields null instead of an exception.
  */
 public final IComponentManager getComponentManagerSecured()
 {
   try
   {
      return (IComponentManager) ((IAccessManager)Directory.lookup("AccessManager")).getComponent("cm", null);
    }
    catch(Throwable t)
    {
          FmkRegistryLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_GET_COMPONENT_MANAGER_SECURED, "FWP1508", FMK_BUNDLE_NAME);
          FmkRegistryLoggers.Msg.exception(1L, RAS_CLASS_NAME, RAS_GET_COMPONENT_MANAGER_SECURED, t);
          if( FmkRegistryLoggers.Trace.isLogging()
             && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, 16896L))
          { FmkRegistryLoggers.Trace.exception(16896L, 
                                             RAS_CLASS_NAME, RAS_GET_COMPONENT_MANAGER_SECURED, t);
          }
      return null;
    }
   
  }

}
