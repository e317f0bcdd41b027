package com.syrerio.pf.ns;

import com.syrerio.core.security.acn.client.AuthenticationContext;
import com.syrerio.pf.common.tm.PfRequestDispatcher;
import com.syrerio.pf.fmk.action.FmkContext;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkPropertyManagerService;
import com.syrerio.pf.fmk.external.IFmkResourceLoaderService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.fmk.services.FmkIntlService;
import com.syrerio.pf.fmk.services.FmkMcrProxy;
import com.syrerio.pf.fmk.services.FmkResourceLoader;
import com.syrerio.pf.fmk.services.FmkResourceLoaderService;
import com.syrerio.pf.fmk.services.FmkServiceBroker;
import com.syrerio.pf.fmk.properties.FmkPropertyManager;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.internal.IMcrInternalServices;
import com.syrerio.pf.mcr.internal.IMcrPrivilegedServices;
import com.syrerio.pf.ns.cache.NsCacheManager;
import com.syrerio.pf.ns.cache.NsServerCacheMetadata;
import com.syrerio.pf.ns.client.INsFacadeForNsClientJVM;
import com.syrerio.pf.ns.client.INsProxyListener;
import com.syrerio.pf.ns.client.NsClientKey;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.NsValidationUtil;
import com.syrerio.pf.ns.plugin.NsPlugInManager;
import com.syrerio.pf.ns.presentation.NsPresentationSpace;
import com.syrerio.pf.ns.presentation.NsPresentationSpaceKey;
import com.syrerio.pf.ns.request.NsConnectRequest;
import com.syrerio.pf.ns.resource.NsResourceManager;
import com.syrerio.pf.ns.util.INsLockFactory;
import com.syrerio.pf.ns.util.NsDiagnosticLockFactory;
import com.syrerio.pf.ns.util.NsProductionLockFactory;
import com.syrerio.pf.ns.util.NsThreadUtil;
import com.syrerio.pf.ns.util.NsThreadWorkItem;
import com.syrerio.pf.ns.view.NsViewModelManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * The Navigation Server behind NsImplComponent. Its state is static, one server a JVM: the server
 * cache, the lock factory, the request dispatcher that runs the clients' requests, and the
 * framework session the plug-ins run in. That session has a service broker of its own (catalog,
 * resource loader and intl services) and signs on with the NS preferences signonuser and
 * signonpassword, so the server does not take the framework embedding of a console in this JVM.
 */
public final class NsService implements INsInternalConstants
{
  private static boolean initialized_ = false;
  private static INsLockFactory lockFactory_ = null;
  private static NsCacheManager serverCache_ = null;
  private static IFmkContext fmkContext_ = null;
  private static final PfRequestDispatcher requestDispatcher_ = new PfRequestDispatcher();
  private static final List shutdownItems_ = new ArrayList();

  public NsService()
  {
  }

  /**
   * Connects a client JVM to the presentation space of the key.
   * @return the facade the client sends its requests to, or null when the space does not exist
   */
  public INsFacadeForNsClientJVM connect(NsClientKey clientKey, NsPresentationSpaceKey presentationSpaceKey,
    INsProxyListener proxyListener) throws Throwable
  {
    NsConnectRequest request = new NsConnectRequest(clientKey, presentationSpaceKey, proxyListener);
    return (INsFacadeForNsClientJVM) requestDispatcher_.blockingExecute(request, request.setupThreadContext());
  }

  /**
   * Signs on the server's framework session, then sets up the plug-in, resource and view model
   * managers and the presentation spaces.
   */
  public void startup() throws Exception
  {
    NsConfigurationPreferences prefs = NsConfigurationPreferences.getSingleton();
    Properties mcrLocation = new Properties();
    mcrLocation.setProperty(CFG_NS_MCR_PREFERENCE, prefs.getMcrPreference());
    FmkMcrProxy mcr = new FmkMcrProxy(mcrLocation);
    FmkServiceBroker broker = new FmkServiceBroker();
    broker.registerService(IMcrServices.class, mcr);
    broker.registerService(IMcrInternalServices.class, mcr);
    broker.registerService(IMcrPrivilegedServices.class, mcr);
    broker.registerService(IFmkResourceLoaderService.class, new FmkResourceLoaderService());
    broker.registerService(IFmkIntlService.class, new FmkIntlService(new FmkResourceLoader()));
    // plug-ins read application properties (the warehouse providers their top directory)
    broker.registerService(IFmkPropertyManagerService.class, new FmkPropertyManager(mcr));
    AuthenticationContext ac = new AuthenticationContext();
    ac.initialize(prefs.getSignOnUserid(), prefs.getSignOnPassword());
    ac.login();
    FmkSession session = new FmkSession(prefs.getSignOnUserid(), ac.getSecurityContext());
    fmkContext_ = new FmkContext(session, broker, null, null);

    getServerCacheManager();
    NsPlugInManager.getSingleton().init();
    NsResourceManager.getSingleton().init();
    NsViewModelManager.getSingleton().init();
    NsPresentationSpace.loadPresentationSpaces();
    initialized_ = true;
  }

  /**
   * Refuses further requests, runs the shutdown handlers registered by the managers and drops
   * the cache.
   */
  public void shutdown()
  {
    initialized_ = false;
    List items;
    synchronized (shutdownItems_)
    {
      items = new ArrayList(shutdownItems_);
      shutdownItems_.clear();
    }
    NsThreadUtil.processRunnables(items, 60000L);
    synchronized (NsService.class)
    {
      serverCache_ = null;
    }
  }

  /** The server keeps no state outside its cache, so there is nothing to remove. */
  public boolean remove()
  {
    return true;
  }

  /** The server keeps no state outside its cache, so there is nothing to restore. */
  public boolean restore()
  {
    return true;
  }

  /** The server keeps no state outside its cache, so there is nothing to save. */
  public boolean saveState()
  {
    return true;
  }

  public static boolean isInitialized()
  {
    return initialized_;
  }

  /** The server cache; created on first use, so a cache viewer of a JVM without a server shows an empty one. */
  public static synchronized NsCacheManager getServerCacheManager()
  {
    if (serverCache_ == null)
      serverCache_ = new NsCacheManager(new NsServerCacheMetadata());
    return serverCache_;
  }

  /** Production locks when the system property com.syrerio.pf.ns.useProductionLocks is set, else diagnostic ones. */
  public static synchronized INsLockFactory getLockFactory()
  {
    if (lockFactory_ == null)
      lockFactory_ = NsConfigurationPreferences.getSingleton().getProductionLocksPreference()
        ? (INsLockFactory) NsProductionLockFactory.getSingleton() : NsDiagnosticLockFactory.getSingleton();
    return lockFactory_;
  }

  public static IFmkContext getFmkContext()
  {
    return fmkContext_;
  }

  public static IFmkServiceBroker getFmkServiceBroker()
  {
    return fmkContext_ == null ? null : fmkContext_.getServiceBroker();
  }

  public static PfRequestDispatcher getRequestDispatcher()
  {
    return requestDispatcher_;
  }

  /**
   * With validation on (wcmd psns toggleValidation), checks every presentation object of the
   * cache; with it off the cache counts as valid.
   */
  public static boolean validateCache(NsCacheManager cache)
  {
    if (!NsConfigurationPreferences.getSingleton().getValidation())
      return true;
    for (Iterator i = cache.getClassInstanceSet(INsPresentationObject.class).iterator(); i.hasNext();)
    {
      if (!NsValidationUtil.validatePO(i.next()))
        return false;
    }
    return true;
  }

  /** Adds work to run when the server shuts down. */
  public static void registerShutdown(NsThreadWorkItem item)
  {
    synchronized (shutdownItems_)
    {
      shutdownItems_.add(item);
    }
  }
}
