package com.syrerio.pf.ns;

import com.syrerio.core.component.Statistics;
import com.syrerio.core.component.Status;
import com.syrerio.core.service.IService;
import com.syrerio.pf.common.perf.PsPerfTraceManager;
import com.syrerio.pf.ns.client.INsFacadeForNsClientJVM;
import com.syrerio.pf.ns.client.INsProxyListener;
import com.syrerio.pf.ns.client.NsClientKey;
import com.syrerio.pf.ns.presentation.NsPresentationSpaceKey;
import com.syrerio.util.DisplayableText;

import java.rmi.RemoteException;

/**
 * Service component for the Navigation Server. The actual implementation
 * is done by NsService.
 */
public final class NsImplComponent implements IService, INsService
{
  private static final String copyright=
    "\n\nLicensed Materials - Property of Example Vendor\n"+
    "5698-TKS\n"+
    "(C) Copyright Example Vendor 2000. All rights reserved.\n\n"+
    "US Government Users Restricted Rights - Use, duplication, or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  /**
   * Instance that is used to forward on method calls.
   */
  private static final NsService theNsService_=new NsService();

  /**
   * Initialize the persistent status and statistical information for
   * the service.
   */
  private static final Status MM_SERVICE_STATUS=
    new Status(/*priority*/2, /*state*/2);
  /**
   * Status, statistics and the NsService above are all static. Every instance of this component
   * therefore reports the same objects and forwards to one service created when the class loads.
   */
  private static final Statistics MM_SERVICE_STATS=
    new Statistics(NsImplComponent.MM_SERVICE_STATUS, /*size*/50);

  /**
   * Creates a proxy for a Navigator client JVM to support
   * further communications with the host which will take place
   * over the connection which is being set up.
   *
   * @return INsFacadeForNsClientJVM
   * @param  clientKey wrapper for the IDs & passwords of the client JVM.
   * @param  presentationSpaceKey wrapper for the IDs and passwords of
   *         a presentation space of the client JVM.
   * @param  proxyListener listener for the client JVM.
   * @throws RemoteException if there is a communications error.
   * @throws Throwable if an unknown exception occurs.
   */
  public INsFacadeForNsClientJVM connect
    (NsClientKey clientKey, NsPresentationSpaceKey presentationSpaceKey,
     INsProxyListener proxyListener)
    throws RemoteException, Throwable
  {
    // Declared outside the try so it can be returned after the finally block. The value is
    // whatever NsService.connect returned.
    INsFacadeForNsClientJVM facadeAgent=null;

    try
    {
      PsPerfTraceManager.getSingleton().start
        ("NsImplComponent.connect");
      
      facadeAgent=theNsService_.connect
        (clientKey, presentationSpaceKey, proxyListener);
    }
    finally
    {
      // Stopping in finally pairs each start with a stop even when connect throws. The label must
      // match the one passed to start.
      PsPerfTraceManager.getSingleton().stop
        ("NsImplComponent.connect");
    }
    
    return facadeAgent;
  }

  /**
   * Accesor for the service description.
   *
   * @return DisplayableText describing the service.
   */
  public DisplayableText getDescription()
  {
    // Same text as getName; change both together.
    return new DisplayableText("PsNsImpl");
  }

  /**
   * Accesor for the service name.
   *
   * @return String with the service name.
   */
  public String getName()
  {
    return "PsNsImpl";
  }

  /**
   * Accesor for the service Statistics.
   *
   * @return Statistics instance associated with the service.
   */
  public Statistics getStats()
  {
    return MM_SERVICE_STATS;
  }

  /**
   * Accesor for the service Status.
   *
   * @return Status instance associated with the service.
   */
  public Status getStatus()
  {
    return MM_SERVICE_STATUS;
  }

  /**
   * Accesor for the service version.
   *
   * @return String with the service version.
   */
  public String getVersion()
  {
    return("1.1.4");
  }

  /**
   * Returns true if the service is initialized and false otherwise.
   *
   * @return boolean value for initialized status.
   */
  public boolean isInitialized()
  {
    // Asks the NsService class, not the shared instance, so the answer is the same from any
    // component instance.
    return(NsService.isInitialized());
  }

  /**
   * Removes the service.
   *
   * @return a boolean flag where true means the operation was
   *         successful and false means it failed.
   */
  public boolean remove()
  {
    return(theNsService_.remove());
  }

  /**
   * Restores the service state.
   *
   * @return a boolean flag where true means the operation was
   *         successful and false means it failed.
   */
  public boolean restore()
  {
    return(theNsService_.restore());
  }

  /**
   * Saves the service state.
   *
   * @return a boolean flag where true means the operation was
   *         successful and false means it failed.
   */
  public boolean saveState()
  {
    return(theNsService_.saveState());
  }

  /**
   * Shuts down the service.
   */
  public void shutdown()
  {
    try
    {
      PsPerfTraceManager.getSingleton().start
        ("NsImplComponent.shutdown");
      
      theNsService_.shutdown();
    }
    finally
    {
      // Runs even if shutdown throws, keeping the start and stop calls paired under one label.
      PsPerfTraceManager.getSingleton().stop
        ("NsImplComponent.shutdown");
    }
  }

  /**
   * Starts up the real service.
   *
   * @throws Exception if the service fails to start.
   */
  public void startup() throws Exception
  {
    try
    {
      PsPerfTraceManager.getSingleton().start
        ("NsImplComponent.startup");
      
      theNsService_.startup();
    }
    finally
    {
      // A startup failure still reaches the caller, but only after the timing has been stopped.
      PsPerfTraceManager.getSingleton().stop
        ("NsImplComponent.startup");
    }
  }
}
