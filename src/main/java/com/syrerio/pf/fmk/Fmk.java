/*
 * Serves as the single per-JVM entry point that an embedder builds first, then uses to register,
 * reach and tear down the shared framework services and to sign principals on and off. A static
 * flag guarded by a lock allows only one live instance at a time; destroy or finalization releases
 * it. Services live in a broker obtained from FmkBaseServicesLocator, not in this object. The
 * services are registered by the first findMcrLocation call, so that call should come before the
 * getters. Sign-on builds an FmkContext and caches the AuthenticationContext per FmkSession so
 * that signOff can log it out later.
 */
package com.syrerio.pf.fmk;

import com.syrerio.core.security.acn.client.AuthenticationContext;
import com.syrerio.core.security.common.AcnInitializeAction;
import com.syrerio.core.security.common.ISecurityContext;
import com.syrerio.core.security.common.SecurityContextUtils;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.action.FmkActivationManager;
import com.syrerio.pf.fmk.action.FmkContext;
import com.syrerio.pf.fmk.action.FmkInvokableDispatcher;
import com.syrerio.pf.fmk.external.FmkAlreadyEmbeddedException;
import com.syrerio.pf.fmk.external.FmkBaseServicesLocator;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkInvokableService;
import com.syrerio.pf.fmk.external.IFmkPropertyManagerService;
import com.syrerio.pf.fmk.external.IFmkResourceLoaderService;
import com.syrerio.pf.fmk.properties.FmkPropertyManager;
import com.syrerio.pf.fmk.services.FmkFUGUILoader;
import com.syrerio.pf.fmk.services.FmkIntlService;
import com.syrerio.pf.fmk.services.FmkMcrProxy;
import com.syrerio.pf.fmk.services.FmkResourceLoader;
import com.syrerio.pf.fmk.services.FmkResourceLoaderService;
import com.syrerio.pf.fmk.services.FmkServiceBroker;
import com.syrerio.pf.fmk.services.IFmkEmbedderPropertyManagerService;
import com.syrerio.pf.fmk.services.IFmkServiceRegistrar;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrConnectException;
import com.syrerio.pf.mcr.internal.IMcrInternalServices;
import com.syrerio.pf.mcr.internal.IMcrPrivilegedServices;

import java.security.AccessController;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.SwingUtilities;

/**
 * This class is the Fmk embedded entry point.  Embedders 
 * of the Fmk library must construct Fmk objects to access other 
 * Fmk services.
 * 
 **/
public class Fmk {
	private static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Corp.\n" + "5698-TKS\n" + "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * JAVA_PLATFORM holds the same value as JAVA2_PLATFORM, and HTML_PLATFORM the same as
	 * HTML40_PLATFORM, so each pair names one platform value.
	 */
	public final static String JAVA2_PLATFORM = "java2";
	public final static String JAVA_PLATFORM = "java2";
	public final static String HTML32_PLATFORM = "html3.2";
	public final static String HTML40_PLATFORM = "html4.0";
	public final static String HTML_PLATFORM = "html4.0";
	public final static String JAVA_GUI_PLATFORM = "java";
	public final static String HTML_GUI_PLATFORM = "html";
	/**
	 * Static, so it is shared by all instances. The constructor sets it, and destroy or finalize
	 * clears it, which is what lets a later Fmk be constructed.
	 */
	private static boolean alreadyEmbedded_ = false;
	/**
	 * Used only as the monitor for the constructor's check-and-set of alreadyEmbedded_.
	 */
	private static Object constructionLock_ = new int[1];
	/**
	 * Set by destroy, and read by finalize so that a destroyed instance does not clear the flag a
	 * second time.
	 */
	private boolean destroyed_ = false;
	/**
	 * True only for the instance that won the embed check. A constructor that throws leaves it
	 * false, so finalizing that rejected object leaves the flag held by the live instance
	 * untouched.
	 */
	private boolean constructed_ = false;
	/**
	 * Either name may be null. A null GUI name means no FUGUI loader is registered and the
	 * event-thread step in signOn is skipped.
	 */
	private String guiPlatformName_ = null;
	private String actionPlatformName_ = null;
	private ClassLoader loader_ = null;
	/**
	 * Stays null until findMcrLocation first registers services, and is nulled again by destroy.
	 * signOff checks it before clearing a property space.
	 */
	private FmkPropertyManager propMgr_ = null;
	/**
	 * Maps each FmkSession returned by signOn to its AuthenticationContext, so that signOff can
	 * find the context to log out.
	 */
	private Hashtable authenticationContextCache_ = null;
	
	private static final String RAS_CLASS_NAME = "Fmk";
	private static final String RAS_CONSTRUCTOR_NAME = RAS_CLASS_NAME + "()";
	private static final String RAS_METHOD_REGISTER_FMK_SVC = "registerFmkServices()";
	private static final String RAS_METHOD_FIND_MCR_LOC = "findMcrLocation";
	private static final String RAS_METHOD_GET_MCR_LOC = "getMcrLocation";
	private static final String RAS_METHOD_GET_REGISTRAR = "getServiceRegistrar";
	private static final String RAS_METHOD_GET_AM = "getActivationManager";
	private static final String RAS_METHOD_GET_EMBEDDER_PM_SERVICE = "getEmbedderPropertyManagerService";
	private static final String RAS_METHOD_DESTROY = "destroy";
	private static final String RAS_METHOD_SIGNON = "signOn";
	private static final String RAS_METHOD_SIGNON_PRINCIPAL = "signOn(String appPrincipalName)";
	private static final String RAS_METHOD_SIGNOFF = "signOff";

	/** Constructs an Fmk object without GUI or action platform.
	 * <pre>
	 * <b>Example usage:</b>
	 *
	 *    Fmk fmk = new Fmk();
	 * </pre>
	 *
	 * @exception  com.syrerio.pf.fmk.external.FmkAlreadyEmbeddedException If the Fmk infrastructure has already been embedded.  
	 *
	 *****************************************************************************/
	public Fmk()
		throws FmkAlreadyEmbeddedException {
			// Passing null for both names means no FUGUI loader gets registered later.
			this(null, null);
	}

	/**  Constructs an Fmk object of a given platform.
	 * <pre>
	 * <b>Example usage:</b>
	 *
	 *    Fmk fmk = new Fmk(HTML_GUI_PLATFORM, JAVA_PLATFORM);
	 * </pre>
	 *
	 * @param guiPlatformName Valid GUI platform names are:<br>
	 *         Fmk.HTML_GUI_PLATFORM<br>
	 *         Fmk.JAVA_GUI_PLATFORM<br>
	 *
	 * @param actionPlatformName Valid action platform names are:<br>
	 *         Fmk.JAVA_PLATFORM<br>
	 *         Fmk.HTML_PLATFORM<br>
	 *
	 * @exception  com.syrerio.pf.fmk.external.FmkAlreadyEmbeddedException If the Fmk infrastructure has already been embedded.
	 *
	 *****************************************************************************/
	public Fmk(String guiPlatformName, String actionPlatformName)
		throws FmkAlreadyEmbeddedException {

		// The test and set happen under one lock, so two threads constructing at once cannot both
		// see false and both embed.
		synchronized (constructionLock_) {
			if (alreadyEmbedded_) {
				FmkAlreadyEmbeddedException fme = new FmkAlreadyEmbeddedException();
				FmkLoggers.Msg.exception(1L, RAS_CLASS_NAME, RAS_CONSTRUCTOR_NAME, fme );
				if ( FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 512L) ){
					FmkLoggers.Trace.exception(512L, RAS_CLASS_NAME, RAS_CONSTRUCTOR_NAME, fme );
				}
				// The flag stays true, so every construction fails until the live instance is
				// destroyed or finalized.
				throw fme;
			} else {
				alreadyEmbedded_ = true;
				constructed_ = true;
			}
		}
		
		if ( FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 18560L) ) {
			FmkLoggers.Trace.entry(18432L, RAS_CLASS_NAME, RAS_CONSTRUCTOR_NAME, guiPlatformName);
		}

		// Each instance starts with an empty session cache. Sessions signed on through an earlier
		// instance are not visible here.
		authenticationContextCache_ = new Hashtable();
		guiPlatformName_ = guiPlatformName;
		actionPlatformName_ = actionPlatformName;

		if ( FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 18688L) ) {
			FmkLoggers.Trace.exit(18432L, RAS_CLASS_NAME, RAS_CONSTRUCTOR_NAME);
		}
	}

	/**
	 * Tears down the shared services and releases the embed flag. Services are unregistered before
	 * the broker is destroyed, and the Mcr proxy is destroyed only after the broker.
	 */
	public void destroy() {
	        
	        if (FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16512L) ) {
	        	FmkLoggers.Trace.entry(16384L, RAS_CLASS_NAME, RAS_METHOD_DESTROY);
	        }
		// The cast to the concrete FmkServiceBroker is needed because unregisterService and
		// destroy are called on it.
		FmkServiceBroker broker = (FmkServiceBroker) getServiceRegistrar();

		// The null check lets destroy proceed when no dispatcher comes back from the broker.
		FmkInvokableDispatcher fid = (FmkInvokableDispatcher) broker.unregisterService( IFmkInvokableService.class );
		if ( fid != null ) {
			fid.destroy();
			fid = null;
		}
		FmkActivationManager fam = (FmkActivationManager) broker.unregisterService( IFmkActivationManagerService.class );
		FmkFUGUILoader ffl = (FmkFUGUILoader) broker.unregisterService( IFmkFUGUILoaderService.class );
		FmkPropertyManager fpm = (FmkPropertyManager) broker.unregisterService( IFmkPropertyManagerService.class );

		FmkMcrProxy fmp = (FmkMcrProxy) broker.unregisterService( IMcrServices.class );
		broker.destroy();
		// The proxy is released last, after the broker is gone.
		if ( fmp != null ) {
			fmp.destroy();
		}

		ffl = null;
		fpm = null;
		fmp = null;
		fam = null;
		// With propMgr_ null, a later signOff skips clearPropertySpace.
		propMgr_ = null;
		// A new Fmk may now be constructed in this JVM.
		alreadyEmbedded_ = false;
		destroyed_ = true;

		if (FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16640L) ) {
        	FmkLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_DESTROY);
		}
	}

	/**
	 * Releases the embed flag when an instance that was constructed but never destroyed is
	 * garbage-collected. This keeps one forgotten instance from blocking every later construction.
	 */
	protected void finalize() {
		if (constructed_ & !destroyed_)
			alreadyEmbedded_ = false;
	}

	/**
	 * The first call registers every framework service with the given location properties. Later
	 * calls pass the new properties to the existing Mcr proxy instead of registering again.
	 */
	public void findMcrLocation(Properties props) throws McrConnectException {
	        
	        if (FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16512L) ) {
	        	FmkLoggers.Trace.entry(16384L, RAS_CLASS_NAME, RAS_METHOD_FIND_MCR_LOC, props);
		}

		// A missing set of Mcr location properties is replaced by an empty one
		if (props == null) {
			props = new Properties();
		}
					
		// The presence of the IMcrServices entry serves as the marker that registration has
		// already happened.
		IFmkServiceRegistrar broker = getServiceRegistrar();
		FmkMcrProxy fmp = (FmkMcrProxy) broker.getService( IMcrServices.class );
		if (fmp == null) {
			registerFmkServices(broker, props);
		} else {
			fmp.findMcrLocation(props);
		}
		
		if (FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16640L) ) {
			FmkLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_FIND_MCR_LOC);
		}
	}

	/**
	 * Looks the activation manager up in the shared broker on each call. Before findMcrLocation
	 * has registered services, the lookup finds nothing, just as the proxy lookup in
	 * findMcrLocation can.
	 */
	public com.syrerio.pf.fmk.external.IFmkActivationManagerService getActivationManager() {
        
	        if ( FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16512L) ) {
	        	FmkLoggers.Trace.entry(16384L, RAS_CLASS_NAME, RAS_METHOD_GET_AM);
	        }
	        IFmkServiceRegistrar fsr = getServiceRegistrar();
		IFmkActivationManagerService fam = (IFmkActivationManagerService) fsr.getService( IFmkActivationManagerService.class );
		
		if ( FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16640L) ) {
	    	FmkLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_GET_AM);
		}
		return fam;
	}

	public com.syrerio.pf.fmk.services.IFmkEmbedderPropertyManagerService getEmbedderPropertyManagerService() {
        
	        if ( FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16512L) ) {
	        	FmkLoggers.Trace.entry(16384L, RAS_CLASS_NAME, RAS_METHOD_GET_EMBEDDER_PM_SERVICE);
	        }
	        IFmkServiceRegistrar fsr = getServiceRegistrar();
		// The object registered under IFmkPropertyManagerService is returned through the embedder
		// interface.
		IFmkEmbedderPropertyManagerService pm = (IFmkEmbedderPropertyManagerService) fsr.getService( IFmkPropertyManagerService.class );
		
		if ( FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16640L) ) {
	    	FmkLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_GET_EMBEDDER_PM_SERVICE, pm);
		}
		return pm;
	}

	/**
	 * Returns null when no Mcr proxy has been registered yet. Otherwise it returns whatever the
	 * proxy reports.
	 */
	public java.util.Properties getMcrLocation() {
        
	        if ( FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16512L) ) {
	        	FmkLoggers.Trace.entry(16384L, RAS_CLASS_NAME, RAS_METHOD_GET_MCR_LOC);
	        }
		Properties props = null;

		IFmkServiceRegistrar fsr = getServiceRegistrar();
		FmkMcrProxy fmp = (FmkMcrProxy) fsr.getService( IMcrServices.class );
		if (fmp != null) {
			props = fmp.getMcrLocation();
		}
		
		if ( FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16640L) ) {
        	FmkLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_GET_MCR_LOC, props);
		}
		return props;
	}

	/**
	 * Nothing is cached here: each call returns the broker supplied by FmkBaseServicesLocator,
	 * which all callers share.
	 */
	public IFmkServiceRegistrar getServiceRegistrar() {
        
	        if (FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16512L) ) {
	        	FmkLoggers.Trace.entry(16384L, RAS_CLASS_NAME, RAS_METHOD_GET_REGISTRAR);
	        }

	        IFmkServiceRegistrar fsr = (IFmkServiceRegistrar)FmkBaseServicesLocator.getServiceBroker();
		
		if (FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16640L) ) {
        	FmkLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_GET_REGISTRAR, fsr);
		}
		return fsr;
	}

	/** Determines if an Fmk object has already been constructed in this JVM.
	 *
	 *****************************************************************************/
	public static final boolean isAlreadyEmbedded() {
		// Read without taking constructionLock_, so the answer may already be stale when the
		// caller acts on it.
		return alreadyEmbedded_;
	}

	/**
	 * Builds the services in dependency order and then registers them. The proxy comes first
	 * because the property manager is built on it, and the activation manager needs the property
	 * manager.
	 */
	private void registerFmkServices(IFmkServiceRegistrar broker, Properties props) throws McrConnectException {
        
	        if (FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16512L) ) {
	        	FmkLoggers.Trace.entry(16384L, RAS_CLASS_NAME, RAS_METHOD_REGISTER_FMK_SVC, props);
	        }

	        // Create the Mcr proxy and the property manager service
		FmkMcrProxy fmp = new FmkMcrProxy(props);
		propMgr_ = new FmkPropertyManager(fmp);

		// The class loader that loaded this class is set on FmkResourceLoader before the resource
		// loader objects below are created. The same loader goes to the FUGUI loader.
		loader_ = this.getClass().getClassLoader();
		FmkResourceLoader.setClassLoader( loader_ );

		FmkActivationManager fam = new FmkActivationManager(propMgr_, actionPlatformName_, guiPlatformName_);
		FmkResourceLoaderService frls = new FmkResourceLoaderService();
		FmkIntlService fis = new FmkIntlService(new FmkResourceLoader());

		/** Register core Mcr services **/
		broker.registerService( IMcrServices.class, fmp);
		broker.registerService( IMcrInternalServices.class, fmp);
		broker.registerService( IMcrPrivilegedServices.class, fmp);

		/** Register core Fmk services **/
		broker.registerService( IFmkPropertyManagerService.class, propMgr_);
		// The FUGUI loader exists only when a GUI platform was given. destroy's lookup copes with
		// it being absent.
		if (guiPlatformName_ != null) {
			broker.registerService( IFmkFUGUILoaderService.class,
				new FmkFUGUILoader(guiPlatformName_, loader_));
		}
		broker.registerService( IFmkActivationManagerService.class, fam);
		// The invokable dispatcher is built on the same activation manager that is registered
		// above.
		broker.registerService( IFmkInvokableService.class, new FmkInvokableDispatcher(fam));
		broker.registerService( IFmkResourceLoaderService.class, frls);
		broker.registerService( IFmkIntlService.class, fis);

		if (FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16640L) ) {
        	FmkLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_REGISTER_FMK_SVC);
		}
	}

	/**
	 * A session not found in the cache is ignored. For a known session, the principal's property
	 * space is cleared, then the context is logged out, and only then is the cache entry removed.
	 */
	public void signOff(FmkSession session) { 
        
	        if ( FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16512L) ) {
	        	FmkLoggers.Trace.entry(16384L, RAS_CLASS_NAME, RAS_METHOD_SIGNOFF);
	        }

		AuthenticationContext ac = (AuthenticationContext)authenticationContextCache_.get( session );
		if ( ac != null ) {
			try {
				if (propMgr_ != null) {
					propMgr_.clearPropertySpace(session.getPrincipalDOID());
				}
				ac.logout();
				authenticationContextCache_.remove( session );
			}
			catch ( com.syrerio.core.security.acn.common.AuthenticationException ae ) {
				FmkLoggers.Msg.exception(1L, RAS_CLASS_NAME, RAS_METHOD_SIGNOFF, ae );
				if ( FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16896L) ) {
					FmkLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_METHOD_SIGNOFF, ae );
				}
			}
		}
		
		if ( FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16640L) ) {
        	FmkLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_SIGNOFF);
		}
	}

	/**
	 * Signs on with an application principal, without a password.
	 * Returns null if the sign on fails for a reason other than authentication.
	 */
	public com.syrerio.pf.fmk.external.IFmkContext signOn( String appPrincipal )
		throws com.syrerio.core.security.acn.common.AuthenticationException {
                
                if ( FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16512L) ) {
			FmkLoggers.Trace.entry(16384L, RAS_CLASS_NAME, RAS_METHOD_SIGNON_PRINCIPAL, appPrincipal);
		}

		FmkContext ctx = null;
		FmkServiceBroker fsb;
		FmkSession sess;
		AuthenticationContext ac = new AuthenticationContext();
		if ( ac != null ) {
			try {
				// Initialization runs inside doPrivileged, so it uses this code's permissions
				// rather than those of its callers.
				AccessController.doPrivileged( new AcnInitializeAction( ac, appPrincipal ) );
                                ac.login();
				ISecurityContext sc = ac.getSecurityContext();
				sess = new FmkSession(appPrincipal, sc);
				fsb = (FmkServiceBroker)getServiceRegistrar();
				ctx = new FmkContext(sess, fsb, actionPlatformName_, guiPlatformName_);

				// Cache the signed on context...
				authenticationContextCache_.put( sess, ac );
			}
			catch ( com.syrerio.core.security.acn.common.AuthenticationException ae ) {
				throw ae;
			}
			catch ( Exception ee ) {
				// Discards a context built before the failure, so a half-finished sign-on is never
				// returned.
				ctx = null;
				FmkLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_METHOD_SIGNON + " with Application Prinicipal", ee );
			}
		}
		
		if ( FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16640L) ) {
			FmkLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_SIGNON_PRINCIPAL);
		}
		
		return ctx;
	}


	/** The user must be signed on before they can access the FMK infrastructure.
	 *
	 * @param principal The principal name
	 * @param password  The principal password
	 * @exception   com.syrerio.core.security.acn.common.AuthenticationException     If the logon fails.
	 *
	 *****************************************************************************/

	public com.syrerio.pf.fmk.external.IFmkContext signOn(String principal, String password)
				throws com.syrerio.core.security.acn.common.AuthenticationException {

		if (FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16512L) ) {
        	FmkLoggers.Trace.entry(16384L, RAS_CLASS_NAME, RAS_METHOD_SIGNON, principal);
	}

		FmkContext ctx = null;
		FmkServiceBroker fsb;
		FmkSession sess;

		AuthenticationContext ac = new AuthenticationContext();
		if ( ac != null ) {
			ac.initialize( principal, password );
			ac.login();
			// Declared final so that the Runnable below can capture it.
			final ISecurityContext sc = (ISecurityContext) ac.getSecurityContext();

			// Java GUIs also need the security context on the event dispatch thread
			if ( guiPlatformName_ != null && guiPlatformName_.equalsIgnoreCase(Fmk.JAVA2_PLATFORM) && ! SwingUtilities.isEventDispatchThread()) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						SecurityContextUtils.setCurrentSecurityContext(sc);
					}
				});
			}
			// The session pairs the principal name with its security context and becomes the cache
			// key that signOff later uses.
			sess = new FmkSession(principal, sc);
			fsb = (FmkServiceBroker)getServiceRegistrar();
			ctx = new FmkContext(sess, fsb, actionPlatformName_, guiPlatformName_);

			// Cache the signed on context...
			authenticationContextCache_.put( sess, ac );
		}
		
		if ( FmkLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkLoggers.Trace, 16640L) ) {
        	FmkLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_SIGNON);
		}
		return ctx;
	}
}
