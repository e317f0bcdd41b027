package com.syrerio.pf.fmk.external;

import com.ibm.logging.IGate;
import com.syrerio.core.orb.CacheClassLoader;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.registries.FmkICompClassLoaderRegistry;
import com.syrerio.pf.mcr.external.McrFUImplDefinition;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Hashtable;

/** *
  * Description: This class creates and returns reference(s) to the implementation class
  * associated with a given PF FU.  Instances of daemon FUs are cached per
  * principal DOID and per package name and version.<br><br>
*/

public class FmkFUImplRegistry {
	
	/** <b>Description</b>: contains copyright notice
	*/
	private static final String COPYRIGHT = "\n\n" +
		"Licensed Materials - Property of Acme Systems\n" + 
		"5698-TKS\n" +
		"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

	
	/**
	 * Name of the constructor for this class.  Used for trace.  
	 */
	private static final String RAS_FMK_FU_IMPL_REGISTRY_CONSTRUCTOR = "FmkFUImplRegistry";

	/**
	 * Name of the getInstanceOf method.  Used for trace.  
	 */
	private static final String RAS_GET_INSTANCE_OF_METHOD = "getInstanceOf";

	/** <b>Description</b>: for containment of daemon FU's, keyed by principal DOID
	*/	
	private final Hashtable daemonFUs_ = new Hashtable();

	
	/** <b>Description</b>: this will be used to acquire the classloaders
	*/		
	private final FmkICompClassLoaderRegistry clRegistry_;

	private static final String RAS_CLASS_NAME = "com.syrerio.pf.fmk.registry.FmkFUImplRegistry";
	
	/**
	 * The class loader registry is fetched once here and kept for every later getInstanceOf call.
	 */
	public FmkFUImplRegistry() {
		//trace: entering ctor
		if (((IGate) FmkExternalLoggers.Trace).isLogging() &&
			PfisLoggable.isLoggable(FmkExternalLoggers.Trace, 18560L)) {
			
			FmkExternalLoggers.Trace.entry(
			18432L,
			RAS_CLASS_NAME,
			RAS_FMK_FU_IMPL_REGISTRY_CONSTRUCTOR);
		}
		
	
		clRegistry_ = FmkICompClassLoaderRegistry.getClassLoaderRegistry();

		//trace: exiting ctor
		if (((IGate) FmkExternalLoggers.Trace).isLogging() &&
			PfisLoggable.isLoggable(FmkExternalLoggers.Trace, 18688L)) {
			
			FmkExternalLoggers.Trace.exit(
			18432L,
			RAS_CLASS_NAME,
			RAS_FMK_FU_IMPL_REGISTRY_CONSTRUCTOR);
		}
	}

	// for daemon FU handling...
	private Hashtable getDaemonFUsForSession(FmkSession session) {
				
		// Sessions are grouped by principal DOID, so sessions of the same principal share daemon
		// instances. The inner table is created on first use and is keyed by "package@version".
		Hashtable fuSpecificStuff = (Hashtable) daemonFUs_.get(session.getPrincipalDOID());
		if (fuSpecificStuff == null) {
			fuSpecificStuff = new Hashtable();
			daemonFUs_.put(session.getPrincipalDOID(), fuSpecificStuff);
		}
		
		return fuSpecificStuff;
	}

	/**
	 * Description: will be used in the framework to acquire an FUImpl instance given
	 * an FUImplDefinition instance.  
	 * 
	 * <br>@param context 
	 * <br>@param fuImplDef The FU implementation definition that is being asked for its impl.
	 * <br>@param migrate whether a cloned class loader is to be used
	 * <br>@param newContext optional class loader that receives the FU's URLs and loads the impl
	 * <br>@return the FU implementation instance, or null if it could not be created
	 */
	public IFmkFUImpl getInstanceOf(IFmkContext context, McrFUImplDefinition fuImplDef, boolean migrate, ClassLoader newContext) {		
		
		//trace: getInstanceOf
		if (((IGate) FmkExternalLoggers.Trace).isLogging() &&
			PfisLoggable.isLoggable(FmkExternalLoggers.Trace, 16512L)) {
			
			FmkExternalLoggers.Trace.entry(
			16384L,
			RAS_CLASS_NAME,
			RAS_GET_INSTANCE_OF_METHOD,
			context,
			fuImplDef);
		}		
		
		
		// Both context and definition are required; the rest of the method dereferences them
		// without further checks.
		PfAssert.notNull(context);
		PfAssert.notNull(fuImplDef);
		FmkSession session = context.getSession();
		String packageName = fuImplDef.getID().getRealPackageName();
		String version = fuImplDef.getID().getRealPackageVersion();
		String implClassName = fuImplDef.getImplClass().getClassName();		
		
		IFmkFUImpl theInstance = null;
		// is it for a daemon?  if so, see if we have one		
		Hashtable fuSpecificStuff = null;
		if (fuImplDef.isDaemon()) {
			PfUnitTest.debug(fuImplDef + " is a daemon FU");
			fuSpecificStuff = getDaemonFUsForSession(session);
			
			Object[] stuff = (Object[]) fuSpecificStuff.get(packageName + "@" + version);
			
			// entries are {class name, instance}
			if (stuff != null && stuff.length == 2) {
				// Entries are {class name, instance}; only a two-element entry is read, and only
				// its instance is used.
				theInstance = (IFmkFUImpl) stuff[1];
			}
					
			// A cached null counts as not found. A daemon whose earlier creation failed is
			// therefore created again on this call.
			if (theInstance != null) {
				PfUnitTest.debug(fuImplDef + " found in registry");
				
				//trace: getInstanceOf exiting daemon
				if (((IGate) FmkExternalLoggers.Trace).isLogging() &&
					PfisLoggable.isLoggable(FmkExternalLoggers.Trace, 16640L)) {
					
					FmkExternalLoggers.Trace.exit(
					16384L,
					RAS_CLASS_NAME,
					RAS_GET_INSTANCE_OF_METHOD,
					theInstance);
				}						
				
				return theInstance;
			}
		}			
		
		//
		// we can get here if it was not a daemon or if it was a daemon and we didn't
		//  find one in the cache
		//
		try {			
			ClassLoader cLoader = null;
			// When migrating with newContext, the registry's loader must be a URLClassLoader and
			// newContext a CacheClassLoader. Each of the registry loader's URLs is added to
			// newContext, which then loads the class. A failed cast is caught below, and the
			// method returns null.
			if (migrate) {
				if(newContext!=null)
				{
					
					ClassLoader tempLoader=clRegistry_.getClassLoaderFor(context, fuImplDef.getID());
					URLClassLoader upgradeFrom = (URLClassLoader)tempLoader;					
						URL[] urls=upgradeFrom.getURLs();
						for(int i=0;i<urls.length;i++)
							((CacheClassLoader)newContext).addLoader(urls[i]);							
						cLoader = newContext;
					}
				else
				 cLoader = clRegistry_.getClonedClassLoaderFor(context, fuImplDef.getID());
			}
			else				
			{
				// Without migration the registry's loader is used, unless newContext is given.
				// Then the same URL copy is made into newContext, and newContext loads the class.
				ClassLoader tempLoader=clRegistry_.getClassLoaderFor(context, fuImplDef.getID());
					cLoader = tempLoader;
					if(newContext!=null)
				    {
					   
					   URLClassLoader upgradeFrom = (URLClassLoader)tempLoader;					
					   URL[] urls=upgradeFrom.getURLs();
					   for(int i=0;i<urls.length;i++)
							((CacheClassLoader)newContext).addLoader(urls[i]);							
						cLoader = newContext;					   
				    }

			}
		
			// The class is loaded and given a no-argument instance, then init is called with the
			// caller's context. Any failure here leaves theInstance null.
			Class implClass = cLoader.loadClass(implClassName);
			theInstance = (IFmkFUImpl) implClass.newInstance();
			theInstance.init(context);
        	
		} catch (Exception e) {
			// This trace call runs on every failure. The gated call after it adds the detailed
			// trace only when tracing is on.
			FmkExternalLoggers.Trace.exception(4L, RAS_CLASS_NAME, RAS_GET_INSTANCE_OF_METHOD, e);  			  			
			//trace: homeless exception
			if (((IGate) FmkExternalLoggers.Trace).isLogging() &&
				PfisLoggable.isLoggable(FmkExternalLoggers.Trace, 16896L)) {
				
				FmkExternalLoggers.Trace.exception(
				16896L,
				RAS_CLASS_NAME,
				RAS_GET_INSTANCE_OF_METHOD,
				e);
			}						
			PfUnitTest.debug("Unable to locate FUImpl class: " + implClassName);
		}
				
		// fuSpecificStuff was set in the daemon branch above, so it is not null here. The entry
		// replaces any earlier one for this package and version, even when theInstance is null.
		if (fuImplDef.isDaemon()) {
			Object[] fuStuff = new Object[2];
			fuStuff[0] = implClassName;
			fuStuff[1] = theInstance;
				
			fuSpecificStuff.put(packageName + "@" + version, fuStuff);
			
			PfUnitTest.debug(packageName + "@" + version + 
				" saved in registry as " + implClassName + " and " + theInstance +
				" under principal " + session.getPrincipalDOID());				
		}
		
		//trace: exiting getInstanceOf
		if (((IGate) FmkExternalLoggers.Trace).isLogging() &&
			PfisLoggable.isLoggable(FmkExternalLoggers.Trace, 16640L)) {
			
			FmkExternalLoggers.Trace.exit(
			16384L,
			RAS_CLASS_NAME,
			RAS_GET_INSTANCE_OF_METHOD,
			theInstance);
		}						
		
		// Null when loading, instantiating or init failed.
		return theInstance;		
	}	
}
