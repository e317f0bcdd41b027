package com.syrerio.pf.ns.client;

import com.ibm.logging.IGate;
import com.objectspace.voyager.Proxy;
import com.objectspace.voyager.RuntimeRemoteException;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.PfTimer;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.IPfInvokable;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfBinarySemaphore;
import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.common.external.PfDynamicAttribute;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.internal.PfServiceLocator;
import com.syrerio.pf.common.perf.PsPerfTraceManager;
import com.syrerio.pf.common.tm.PfRequestDispatcher;
import com.syrerio.pf.common.tm.PfThreadEnvConstraints;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.INsService;
import com.syrerio.pf.ns.NsRASUtility;
import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.ns.cache.NsCacheManager;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsProxyService;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsSelectionCriteria;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.NsConnectException;
import com.syrerio.pf.ns.external.NsException;
import com.syrerio.pf.ns.external.NsProxyException;
import com.syrerio.pf.ns.presentation.NsPresentationSpaceKey;
import com.syrerio.pf.ns.request.ANsRequest;
import com.syrerio.pf.ns.request.NsCloseViewModelRequest;
import com.syrerio.pf.ns.request.NsCustomizePORequest;
import com.syrerio.pf.ns.request.NsDisconnectRequest;
import com.syrerio.pf.ns.request.NsOpenViewModelRequest;
import com.syrerio.pf.ns.request.NsPlugInCommandRequest;
import com.syrerio.pf.ns.request.NsProxyCloseViewModelRequest;
import com.syrerio.pf.ns.request.NsProxyOpenViewModelRequest;
import com.syrerio.pf.ns.request.NsProxyRequest;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.ns.util.INsRWLock;
import com.syrerio.pf.ns.view.NsViewModelKey;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 *  <ul>
 *  <li>All methods that take a non-optional Object type that can not be null
 *  will throw an IllegalArgumentException if given an invalid argument.<br>
 *  <li>Methods on this interface will throw an <code>NsProxyException</code> if there
 *  is a problem that occurs on the proxy side of the distributed NS 
 *  interface.<br>
 *  <li>Methods on this interface will throw an <code>NsConnectException</code> if
 *  there is a problem occured during connect() call
 *  <li>Methods on this interface will throw an <code>NsException</code> if there
 *  is a problem that is specific to a particular <code>INsService</code> and
 *  thus may not be communicated to the <code>INsProxyService</code><br>
 *  </ul>
 * The <code>NsProxyService</code> class provides the functional implementation of the
 * INsProxyService interface.  This class drives the interaction between the NsClient
 * environment and the INsService implementations to open and close view models,
 * to customize presentation objects and to connect to and disconnect from
 * an INsService ({@link #connect(FmkSession, Properties, String, PropertyChangeListener)}).
 * @see INsProxyService
 * @see com.syrerio.pf.ns.external.INsViewModel INsViewModel 
 * @see com.syrerio.pf.ns.NsService NsService
 */
public final class NsProxyService implements INsProxyService, 
INsInternalConstants, Runnable, IPfConstants, IPfRASConstants 
{
	
	private static final String COPYRIGHT="\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	private static final String CLASS_NAME = "NsProxyService";
	/**
	 * The single instance of NsProxyService
	 */
	private static NsProxyService theSingleton_ = null;
	
	/**
	 * A reference to the single request dispatcher which will be used to
	 * send requests to INsService instances
	 */
	private PfRequestDispatcher requestDispatcher_ = new PfRequestDispatcher();
	
	/**
	 * A reference to the single timer which will be used to poll each
	 * NS to see if it is still running
	 */
	private PfTimer timer_ = null;
	
	/**
	 * Time interval, in milliseconds, before the timer tries to poll all
	 * NSs for heartbeat
	 */
	private long POLL_INTERVAL = 30000;
	
	/**
	 * A reference to the single read/write lock which will be used to
	 * protect critical sections of code within this class.
	 */
	private INsRWLock rwLock_ = null;
	
	/**
	 * The table of fmk sessions to session containers
	 */
	private Map /* key: fmk session, value: session container*/ FmkTable_ 
	= new HashMap();
	
	/**
	 * The table of groupnames to proxy connections
	 */
	private Map /* key: properties, value: proxy connection*/ PcTable_ 
	= new HashMap();	
	
	// RAS node names for messages, traces, etc
	private static final String CONNECT = "Connect";
	private static final String OPENVIEWMODEL = "Open View Model";
	private static final String GETMCRLOCATION = "Get Mcr Location";
	private static final String ADDVIEWMODELLISTENER = "Add View Model Listener";
	private static final String CLOSEVIEWMODEL = "Close View Model";
	private static final String DISCONNECT = "Disconnect";
	private static final String DISCONNECTTHREAD = "DisconnectThread";
	private static final String PROXYDRIVER = "Proxy Driver";
	private static final String NSPROXYSERVICECONNECT = "NsProxyServiceConnect";
	private static final String REMOVECONNECTION = "removeConnection(NsProxyConnection conn)";
	
	private static String nullArgString_ = null;
	private static final String GROUPNAME_STR = " Properties groupname";
	private static final String SESSIONID_STR = " FmkSession sessionId";
	private static final String CONNECTION_STR = " NsProxyConnection pc";
	private static final String HOST_STR = " String host";
	private static final String SELECTION_STR  = " INsSelectionCriteria selection";
	private static final String LISTENER_STR = " PropertyChangeListener connectionListener";
	private static final String RESPONDER_STR = " APfResponder responder";
	private static final String RESOURCE_STR = " INsResource resource";
	private static final String RELATIONSHIP_STR = " String relationship";
	private static final String VMMAPPER_STR = " McrID viewModelMapperDefId";
	private static final String RTID_STR = " McrResourceTypeID resourceTypeID";
	private static final String VIEWKEY_STR = " Object viewKey";
	private static final String PS_STR = " String pSpace";
	private static final String PC_STR = " NsProxyConnection pc";	

	public static final boolean DEBUG = false;

/**
 * Private constructor to implement singleton.
 */
private NsProxyService()
{
    // Every entry, exit and exception trace in these methods is guarded by this flag, so trace
    // arguments are not built when tracing is off.
    boolean requestTraceOn = ((IGate) NsClientRAS.Tracer).isLogging();
    if ( requestTraceOn && 
            PfisLoggable.isLoggable( NsClientRAS.Tracer, 10368L ) )
    {
     NsClientRAS.Tracer.entry( 10368L, CLASS_NAME, "NsProxyService" );
    }
    
	// The lock is created before the timer starts because run() takes it on every poll.
	rwLock_ = NsService.getLockFactory().createRWLock();
	
	// Now start the timer thread to poll NSs for life
	timer_ = new PfTimer(POLL_INTERVAL, true, this);
	// Passing this as the Runnable makes run() fire every POLL_INTERVAL of 30000 ms, that is every
	// 30 seconds, to heartbeat each proxy connection.
	timer_.start();

	// This static field is filled here, so the null-argument checks carry this text only once the
	// singleton has been built.
	nullArgString_ = "Null Argument"; 
    
    if( requestTraceOn && PfisLoggable.isLoggable( NsClientRAS.Tracer, 10496L ) )
        {
            NsClientRAS.Tracer.exit( 10496L, CLASS_NAME, "NsProxyService" );
        }
}

/**
 * Allocate the singleton instance of NsProxyService.
 */
private static synchronized void allocateSingleton()
{
	// Rechecked under the class lock, so two threads racing through getSingleton still build only
	// one instance and start only one poll timer.
	if(theSingleton_==null)
	{
		theSingleton_ = new NsProxyService();
	}
}
/**
 * Blocking open view model calls are denied on the event dispatch thread;
 * the responder variants should be used from there instead.
 * @param sessionId  FmkSession sessionId
 * @param resourceTypeID McrResourceTypeID resourceTypeID
 * @param resource INsResource resource
 * @param relationship String relationship
 * @param viewModelMapperDefId McrID viewModelMapperDefId
 * @param originalSelection INsSelectionCriteria originalSelection
 * @return INsViewModel
 * @throws NsException if called on the event dispatch thread or the open fails
 */
private INsViewModel blockingOpenViewModel
(
FmkSession sessionId, 
McrID resourceTypeID, 
INsResource resource, 
String relationship, 
McrID viewModelMapperDefId, 
INsSelectionCriteria originalSelection) throws NsException
{
	INsViewModel vm = null;
	// Blocking on the event dispatch thread would freeze the Swing UI, so the call is refused with
	// FWP1050 and the responder variants must be used there.
	if(SwingUtilities.isEventDispatchThread())
	{
        NsRASUtility.getMessageLogger().msg(1L, 
        		CLASS_NAME, OPENVIEWMODEL, "FWP1050", "com.syrerio.pf.ns.nls.NsMessageResources", OPENVIEWMODEL);
		throw new NsProxyException(13, 
        "FWP1050");
    
	} else {
		// A null responder makes the private openViewModel run the request to completion and
		// return the view model.
		vm = openViewModel(sessionId, 
				resourceTypeID, resource, relationship, viewModelMapperDefId,
				originalSelection, null);
	}
	return vm;
}
/**
 * The catalog's resource types name no copy/move handlers, so no resource type has one; the
 * viewers then use the handler of their viewer context.
 * @param resourceTypeID McrID
 * @return null
 */
public Object getCopyMoveHandler(McrID resourceTypeID)
{
	return null;
}
/**
 * Indicates whether this service will cache similar view models
 * shared associated with different FmkSessions.
 * @return boolean
 */
public boolean cachingEnabled()
{
	// Always true, so view models are shared across FmkSessions by the cache.
	return true;
}
	
	/**
	 * Closes the view model represented by the return from a call to an openViewModel method.
	 * If the reference count on the view model goes to zero, this NsProxyService will direct the originating
	 * INsService instance to deallocate any used resources.
	 * @param sessionId FmkSession sessionId
	 * @param viewKey Object viewKey
	 * IllegalArgumentException all parameters are required to be non-null
	 */
	public void closeViewModel(FmkSession sessionId, Object viewKey)
	{
	    // Both lookups return null for an unknown or disconnected session; the overload below then
	    // sends nothing.
	    NsProxyConnection pc = getProxyConnection(sessionId);
	    INsFacadeForNsClientJVM facade = getFacade(sessionId);
	    closeViewModel(sessionId, viewKey, pc, facade);
	}
	public void closeViewModel(FmkSession sessionId, Object viewKey, NsProxyConnection pc_, INsFacadeForNsClientJVM facade_)
	{
		boolean requestTraceOn = ((IGate) NsClientRAS.Tracer).isLogging(); 
		if(requestTraceOn&&PfisLoggable.isLoggable(NsClientRAS.Tracer, 16528L))
		{
			NsClientRAS.Tracer.entry(16528L, CLASS_NAME, CLOSEVIEWMODEL, sessionId, viewKey);
		}
		try{
			PsPerfTraceManager.getSingleton().start("NsProxyService.closeViewModel");
			PfCheck.notNull(sessionId, nullArgString_, SESSIONID_STR);
			PfCheck.notNull(viewKey, nullArgString_, VIEWKEY_STR);
	        // The key must be an NsViewModelKey because it is cast to one for the close request.
	        PfCheck.isInstanceOf(viewKey, 
	            NsViewModelKey.class);

			NsClientKey nsClientKey = new NsClientKey(sessionId);
			NsPresentationSpaceKey psKey = new NsPresentationSpaceKey(getPresentationSpace(sessionId));
			// With no connection or facade for the session, the close is skipped without any
			// error.
			if(pc_!=null&&nsClientKey!=null&&psKey!=null&&facade_!=null)
			{	
				NsCloseViewModelRequest request = 
					new NsCloseViewModelRequest(nsClientKey, psKey, (NsViewModelKey)viewKey);
				NsProxyRequest proxyRequest = new NsProxyCloseViewModelRequest(sessionId,	pc_, request, (NsViewModelKey)viewKey);
				// The generic responder makes the request asynchronous, so this returns before the
				// service has actually closed the view model.
				proxyDriver(sessionId, facade_, proxyRequest, new ENsGenericResponder());
			}
		} catch (NsException e)
		{
			// ignored, the failure has already been logged
		} catch (IllegalArgumentException e) 
		{
			if(requestTraceOn&&PfisLoggable.isLoggable(NsClientRAS.Tracer, 512L))
			{
				NsClientRAS.Tracer.exception(512L, CLASS_NAME, CLOSEVIEWMODEL, e);
			}
            // Argument errors are logged and passed to the caller as the original
            // IllegalArgumentException.
            NsRASUtility.getMessageLogger().msg(1L, 
                    CLASS_NAME, CLOSEVIEWMODEL, "FWP1070", "com.syrerio.pf.ns.nls.NsMessageResources", e);
            NsException ex = new NsException("FWP1070", e);
            throw e;
		} finally {
			PsPerfTraceManager.getSingleton().stop("NsProxyService.closeViewModel");
		}
        if( requestTraceOn&&PfisLoggable.isLoggable( NsClientRAS.Tracer, 16656L ) )
        {
        	NsClientRAS.Tracer.exit(16656L, CLASS_NAME, CLOSEVIEWMODEL);
        }
	}
	/**
	 * Establishes a connection to the Navigation Server selected by the
	 * groupname <code>java.util.Properties</code> object.  A 
	 * propertyChangeListener must be provided in order to register for events that
	 * occur which pertain to this connection.
	 * <ul>
	 * <li> To disconnect from a given Navigation Server, call the {@link #disconnect(FmkSession)} method.</li>
	 * <li> The <code>propertyChangeListener</code> will be notified of a loss of connection with a 
	 * given Navigation Server.</li>
	 * </ul>
	 * This method may not be called on the event dispatch thread.
	 * @param fmkSessionId FmkSession sessionId
	 * @param groupname Properties groupname
	 * @param vmDirName presentation space name, a default one is used if null
	 * @param connectionListener PropertyChangeListener connectionListener
	 * IllegalArgumentException all parameters except vmDirName are required to be non-null
	 * @throws NsProxyException if the connection fails or this is called on the dispatch thread
	 */
	public void connect(
		FmkSession fmkSessionId, 
		Properties groupname,
		String vmDirName,
		PropertyChangeListener connectionListener) 
	throws NsProxyException
	{
		boolean requestTraceOn = ((IGate) NsClientRAS.Tracer).isLogging(); 
		if(requestTraceOn&&PfisLoggable.isLoggable(NsClientRAS.Tracer, 16528L))
		{
			NsClientRAS.Tracer.entry(16528L, CLASS_NAME, CONNECT, new Object[]{fmkSessionId, vmDirName});
		}
        // The listener is required because it is stored with the session, removed again on
        // disconnect and notified when the connection is lost.
        PfCheck.notNull(fmkSessionId, nullArgString_, SESSIONID_STR);
        PfCheck.notNull(groupname, nullArgString_, GROUPNAME_STR);
        PfCheck.notNull(connectionListener, nullArgString_, LISTENER_STR);
		// We only allow blocking Connects NOT on the dispatch thread
		if(!SwingUtilities.isEventDispatchThread())
		{
			try
			{
				PsPerfTraceManager.getSingleton().start("NsProxyService.connect");
				// Define the contraints thread environment
				PfThreadEnvConstraints constraints = 
					new PfThreadEnvConstraints(
							fmkSessionId,
							1,
							1000L,
							900000L,
							"Blocking Connect");
				// Construct the request for the RequestDispatcher to understand
				ENsProxyConnect pRequest = new ENsProxyConnect(fmkSessionId, groupname, vmDirName, connectionListener);
				// Runs ENsProxyConnect.invoke on a dispatcher thread and waits for it to finish.
				requestDispatcher_.blockingExecute(pRequest, constraints);
			} 
			catch (IllegalArgumentException e)
			{
				// Argument errors reach the caller unchanged as IllegalArgumentException.
				if(requestTraceOn&&PfisLoggable.isLoggable(NsClientRAS.Tracer, 512L))
				{
					NsClientRAS.Tracer.exception(512L, CLASS_NAME, CONNECT, e);
				}
                NsRASUtility.getMessageLogger().msg(1L, 
                NsProxyService.CLASS_NAME, CONNECT, "FWP1070", "com.syrerio.pf.ns.nls.NsMessageResources", e);
                NsException ex = new NsException("FWP1070", e);
                throw e;
			}
			catch (Throwable e)
			{
				if(requestTraceOn&&PfisLoggable.isLoggable(NsClientRAS.Tracer, 512L))
				{
					NsClientRAS.Tracer.exception(512L, CLASS_NAME, CONNECT, e);
				}
                NsRASUtility.getMessageLogger().msg(1L, 
               	NsProxyService.CLASS_NAME, CONNECT, "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources",
               	"Connection failed during blocking Connect");
                // Every other failure, including an NsConnectException raised by invoke, reaches
                // the caller as NsProxyException code 10 with the cause attached.
                throw new NsProxyException(10,
                		"FWP1018", e);			
			} finally {
				PsPerfTraceManager.getSingleton().stop("NsProxyService.connect");
			}
            if( requestTraceOn&&PfisLoggable.isLoggable( NsClientRAS.Tracer, 16656L ) )
            {
            	NsClientRAS.Tracer.exit(16656L, CLASS_NAME, CONNECT);
            }
		}
		else
		{
			// We can't let them block on the dispatch thread
            NsRASUtility.getMessageLogger().msg(1L, 
            	NsProxyService.CLASS_NAME, CONNECT, "FWP1050", "com.syrerio.pf.ns.nls.NsMessageResources", CONNECT);
	        throw new NsProxyException(13, 
	        "FWP1050");
		}
	}
	/**
 	 * Asynchronous connect method.  The <code>APfResponder</code> object passed in will
	 * be called when the connection attempt successfully completes or encounters an exception.
	 * @param fmkSessionId FmkSession sessionId
	 * @param groupname Properties groupname
	 * @param vmDirName presentation space name, a default one is used if null
	 * @param connectionListener PropertyChangeListener connectionListener
	 * @param responder APfResponder responder
	 * IllegalArgumentException all parameters except vmDirName are required to be non-null
	 * 
	 * @see APfResponder
	 */
	public void connect(FmkSession fmkSessionId, 
		Properties groupname,
		String vmDirName, 
		PropertyChangeListener connectionListener, APfResponder responder)
	{
		boolean requestTraceOn = ((IGate) NsClientRAS.Tracer).isLogging(); 
		if(requestTraceOn&&PfisLoggable.isLoggable(NsClientRAS.Tracer, 16528L))
		{
			NsClientRAS.Tracer.entry(16528L, CLASS_NAME, CONNECT, new Object[]{fmkSessionId, vmDirName});
		}
        //validate parameters are non-null
        PfCheck.notNull(fmkSessionId, nullArgString_, SESSIONID_STR);
        PfCheck.notNull(groupname, nullArgString_, GROUPNAME_STR);
        PfCheck.notNull(connectionListener, nullArgString_, LISTENER_STR);
        PfCheck.notNull(responder, nullArgString_, RESPONDER_STR);
		try 
		{	
			PsPerfTraceManager.getSingleton().start("NsProxyService.connect");
			// Define the contraints thread environment
			PfThreadEnvConstraints constraints = 
				new PfThreadEnvConstraints(
						fmkSessionId, 
						1,
						1000L,
						900000L,
						"Non-blocking Connect");
	
			// Construct the request for the RequestDispatcher to understand
			ENsProxyConnect pRequest = new ENsProxyConnect(fmkSessionId, groupname, vmDirName, connectionListener);
			// Returns at once; the dispatcher later tells the responder whether the connect
			// succeeded.
			requestDispatcher_.execute(pRequest, constraints, responder);
		} catch (IllegalArgumentException e)
		{
			if(requestTraceOn&&PfisLoggable.isLoggable(NsClientRAS.Tracer, 512L))
			{
				NsClientRAS.Tracer.exception(512L, CLASS_NAME, CONNECT, e);
			}
            NsRASUtility.getMessageLogger().msg(1L, 
            NsProxyService.CLASS_NAME, CONNECT, "FWP1070", "com.syrerio.pf.ns.nls.NsMessageResources", e);
            NsException ex = new NsException("FWP1070", e);
			if(responder==null )
			{
				throw e;
			} else 
			{
				// When the request cannot even be queued, the failure goes to the responder
				// instead of being thrown, so the caller sees errors on one path only.
				responder.setThrowable(e);
				responder.respond();
			}
		} catch (Throwable e)
		{
			if(requestTraceOn&&PfisLoggable.isLoggable(NsClientRAS.Tracer, 512L))
			{
				NsClientRAS.Tracer.exception(512L, CLASS_NAME, CONNECT, e);
			}
            NsRASUtility.getMessageLogger().msg(1L, 
            NsProxyService.CLASS_NAME, CONNECT, "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources",
            "Connection failed during non-blocking Connect");
           	new NsProxyException(10,
           			"FWP1018", e);
            // Any other failure to queue the request is also handed to the responder as the raw
            // Throwable.
            responder.setThrowable(e);
            responder.respond();
		} finally {
			PsPerfTraceManager.getSingleton().stop("NsProxyService.connect");
		}
        if( requestTraceOn&&PfisLoggable.isLoggable( NsClientRAS.Tracer, 16656L ) )
        {
        	NsClientRAS.Tracer.exit(16656L, CLASS_NAME, CONNECT);
        }
	}
	/**
	 * Sends a request to customize the given presentation object with a dynamic attribute.
	 * @param sessionId FmkSession sessionId 
	 * @param pObj INsPresentationObject object to customize
	 * @param attr PfDynamicAttribute to add
	 */
	public void customizePresentationObject(FmkSession sessionId, INsPresentationObject pObj, PfDynamicAttribute attr)
	{
		PfCheck.notNull(sessionId, nullArgString_, SESSIONID_STR);
		PfCheck.notNull(pObj, nullArgString_, "PO null");
		PfCheck.notNull(attr, nullArgString_, "Dynamic Attribute null");
		try{
			INsFacadeForNsClientJVM facade = getFacade(sessionId);
			NsProxyConnection pc = getProxyConnection(sessionId);
			NsClientKey nsClientKey = new NsClientKey(sessionId);
			NsPresentationSpaceKey psKey = new NsPresentationSpaceKey(getPresentationSpace(sessionId));
			// For an unknown session no request is sent and the call returns quietly.
			if(pc!=null&&nsClientKey!=null&&psKey!=null)
			{
				NsCustomizePORequest request = 
					new NsCustomizePORequest(
							nsClientKey, psKey, pObj, attr);
				NsProxyRequest proxyRequest = new NsProxyRequest(sessionId, pc, request);
				// Asynchronous, so this returns before the attribute has been applied.
				proxyDriver(sessionId, facade, proxyRequest, new ENsGenericResponder());
			}
		} catch (NsException e)
		{
			// ignored, the failure has already been logged
		} catch (IllegalArgumentException e) 
		{
           throw e;
		}

	}
	/**
	 * This allows the caller to disconnect from the INsService from which they
	 * had earlier connected.  On the event dispatch thread only a message is logged.
	 * @param sessionId FmkSession sessionId
	 * IllegalArgumentException all parameters are required to be non-null
	 */
	public void disconnect(FmkSession sessionId)
	{
		boolean requestTraceOn = ((IGate) NsClientRAS.Tracer).isLogging(); 
		if(requestTraceOn&&PfisLoggable.isLoggable(NsClientRAS.Tracer, 16528L))
		{
			NsClientRAS.Tracer.entry(16528L, CLASS_NAME, DISCONNECT, sessionId);
		}
		PfCheck.notNull(sessionId, nullArgString_, SESSIONID_STR);
		
		// On the dispatch thread only FWP1050 is logged; the session stays in the tables and stays
		// connected.
		if(SwingUtilities.isEventDispatchThread())
		{
            NsRASUtility.getMessageLogger().msg(1L, 
            	NsProxyService.CLASS_NAME, DISCONNECT, "FWP1050", "com.syrerio.pf.ns.nls.NsMessageResources", DISCONNECT);
		// We only allow blocking Disconnects NOT on the dispatch thread
		} else {
			try
			{
				PsPerfTraceManager.getSingleton().start("NsProxyService.disconnect");				
				NsProxyConnection pc = null;
				NsProxyConnection recPC = getProxyConnection(sessionId);
				boolean removed = false; 
				// A session without a connection is already gone, so nothing further happens.
				if(recPC!= null) {
					try
					{
						NsCacheManager cacheMgr = recPC.getCache();
						Set mapKeySet = cacheMgr.getMapKeySet(
                            NsViewModelKey.class);

						// The walk holds the key set's monitor, the same kind of lock dump() takes
						// on its map's key set.
						synchronized (mapKeySet)
                        {
                        	for (Iterator it = mapKeySet.iterator(); it.hasNext();)
                        	{
                                NsViewModelKey vmKey = (NsViewModelKey) it.next();
                        		NsCacheViewModelDescriptor vm = (NsCacheViewModelDescriptor)cacheMgr.get(vmKey);
                        		if (vm!=null) {
                        			// close every use of this view model by the session
                        			while (vm.getUserCount(sessionId) > 0) {
                        				// Closes repeat until the descriptor reports no remaining
                        				// uses by this session, so a view model opened three times
                        				// by it gets three closes.
                        				closeViewModel(sessionId, vmKey);
                        			}
                        		}
                        	}
                        }
		
						// we get the number of connection listeners we have left
						int listenerCount = recPC.removeConnectionListener(
								getConnectionListener(sessionId));
						// Only the last listener on a connection triggers a server disconnect;
						// other sessions sharing the connection keep it open.
						if(listenerCount==0)
						{
							INsFacadeForNsClientJVM f = getFacade(sessionId);
							NsClientKey nsClientKey = new NsClientKey(sessionId);
							NsPresentationSpaceKey psKey = new NsPresentationSpaceKey(getPresentationSpace(sessionId));
							NsDisconnectRequest disRequest = new NsDisconnectRequest(
									nsClientKey,
									psKey);
							pc = recPC;
							if(pc!=null&&nsClientKey!=null&&psKey!=null&&f!=null)
							{
								// The disconnect request and the termination run on their own
								// thread, so this call does not wait on the remote server.
								EDisconnectThread edthread = new EDisconnectThread(pc, sessionId, f, disRequest);
								(new Thread(edthread)).start();
							}
						} 
						// The flag is raised only after the write lock is held, so the finally
						// block releases the lock only when the removal below throws. It is
						// lowered right after the normal release so the lock is never released
						// twice.
						rwLock_.requestWrite();
						removed = true;
						//remove the fmk session from the NsProxyService table so it's not present
						FmkTable_.remove(sessionId);
						rwLock_.writeFinished();
						removed = false;
			
					} catch (IllegalArgumentException e) 
					{
						if(requestTraceOn&&PfisLoggable.isLoggable(NsClientRAS.Tracer, 512L))
						{
							NsClientRAS.Tracer.exception(512L, CLASS_NAME, DISCONNECT, e);
						}
			            NsRASUtility.getMessageLogger().msg(1L, 
			            NsProxyService.CLASS_NAME, DISCONNECT, "FWP1070", "com.syrerio.pf.ns.nls.NsMessageResources", e);
			            NsException ex = new NsException("FWP1070", e);
			            throw e;
					} finally {
						if(removed) {
							rwLock_.writeFinished();
						}
					}
				}
			} finally {
				PsPerfTraceManager.getSingleton().stop("NsProxyService.disconnect");
			}
		}
        if( requestTraceOn&&PfisLoggable.isLoggable( NsClientRAS.Tracer, 16656L ) )
        {
        	NsClientRAS.Tracer.exit(16656L, CLASS_NAME, DISCONNECT);
        }
	}
	/**
	 * A convenience method which dumps the view model cache.
	 */
	public void dump()
	{
        // The write lock below keeps both tables from changing while they are printed, and
        // excludes readers as well.
        NsViewModelKey vmKey = null;
        NsCacheViewModelDescriptor descriptor = null;
        NsProxyConnection pc = null;
        NsCacheManager cache = null;
        System.out.println("\nNsProxyService.dump() Dumping internal view model cache");
        rwLock_.requestWrite();
        try 
        {
            System.out.println("\nNsProxyConnections in PcTable_:");
            System.out.println("**************************************************");
            for(Iterator allKeys = 
                PcTable_.keySet().iterator(); 
                    allKeys.hasNext();)
            {
                Properties groupname = (Properties)allKeys.next();
                System.out.println(PcTable_.get(groupname).toString());
            }
            System.out.println( "\n\nFmk Session" + "\t" + "ProxyConnection" + "\t\t" + "PresentationSpace"
            		+"\n**************************************************");
            for(Iterator allKeys = 
                FmkTable_.keySet().iterator(); 
                    allKeys.hasNext();)
            {
                FmkSession fmkSession = (FmkSession)allKeys.next();
                ENsSessionContainer ssc = (ENsSessionContainer)FmkTable_.get(fmkSession);
                System.out.println( 
                		fmkSession.getLoginName()+ "\t\t" + 
                		ssc.getProxyConnection() + "\t" + 
                		ssc.getPresentationSpace());
            }
            System.out.println("\nNsProxyConnection View Model Table:");
            System.out.println("**************************************************");
            for (Iterator it = PcTable_.values().iterator(); it.hasNext(); ) {
                pc = (NsProxyConnection)it.next();
                System.out.println(pc + " contains the following view models:");
                cache = pc.getCache();
                Map vmListMap = cache.getMap(
                    NsViewModelKey.class);
                synchronized (vmListMap.keySet()) {
                    for (Iterator itr = vmListMap.keySet().iterator(); itr.hasNext(); ) {
                        vmKey = (NsViewModelKey)itr.next();
                        descriptor = (NsCacheViewModelDescriptor)cache.get(vmKey);
                        // A key with no descriptor yet is shown as an open still in progress.
                        if(descriptor==null)
                        {
                            System.out.println("*** ViewModel: " + vmKey.toShortString() + ", open pending...");							
                        } else {
                            System.out.println("*** ViewModel: " + vmKey.toShortString() +
                                ", " + descriptor);
                        }
                    }
                }
            }
            System.out.println("**************************************************");
        } catch (Throwable e) 
        {
            // exceptions are only printed as we are merely 
            // dumping currently available information
            e.printStackTrace();
        } finally {
            rwLock_.writeFinished();
        }
        System.out.println("\nNsProxyService.dump() End of cache dump.\n");
	}
	/**
	 * Attempts to get the connection listener specified at connect time
	 * @param fmkSessionId FmkSession of the connection
	 * @return the connection listener, or null if the session is unknown
	 */
	private PropertyChangeListener getConnectionListener(FmkSession fmkSessionId)
	{
		PropertyChangeListener pcl = null;
		boolean found = false;
		try{
			rwLock_.requestRead();
			// Set only once the read lock is held, so a failing requestRead never leads to a
			// readFinished without a matching acquire.
			found = true;
			ENsSessionContainer ssc = ((ENsSessionContainer)FmkTable_.get(fmkSessionId));
			if(ssc!=null)
			{
				pcl = ssc.getConnectionListener();
			}
		} finally {
			if(found)
			{
				rwLock_.readFinished();
			}
		}
		return pcl;
	}
	/**
	 * This method is designed to encapsulate the ProxyConnection
	 * wherever possible.  This method receives a fmkSession and 
	 * returns the INsFacadeForNsClientJVM that corresponds to it.
	 * @param fmkSession FmkSession 
	 * @return INsFacadeForNsClientJVM remote facade
	 */
	private INsFacadeForNsClientJVM getFacade(FmkSession fmkSession) {
		// the session may be unknown, e.g. after a disconnect
		NsProxyConnection pc = null;
		INsFacadeForNsClientJVM fac = null;
		boolean found = false;
		try {
			rwLock_.requestRead();
			found = true;
			ENsSessionContainer ssc = ((ENsSessionContainer)FmkTable_.get(fmkSession));
			if(ssc!=null)
			{
				pc = ssc.getProxyConnection();
			}
			// Null when the session is unknown or has no connection; callers treat a null facade
			// as a lost session.
			if(pc!=null)
			{
				fac = pc.getFacade();
			}
		} finally {
			if(found)
			{
				rwLock_.readFinished();
			}
		}
		return fac;
	}
	/**
	 * Allows retrieving presentation space from Fmk session
	 */
	private String getPresentationSpace(FmkSession fmkSession) {
		String ps = null;
		boolean found = false;
		try{
			rwLock_.requestRead();
			found = true;
			ENsSessionContainer ssc = ((ENsSessionContainer)FmkTable_.get(fmkSession));
			if(ssc!=null)
			{
				ps = ssc.getPresentationSpace();
			}
		} finally {
			if(found)
			{
				rwLock_.readFinished();
			}
		}
		return ps;
	}
	/**
	 * This method is designed to encapsulate the ProxyConnection
	 * wherever possible.  This method receives a fmkSession and 
	 * returns the ProxyConnection that corresponds to it.
	 * @param fmkSession FmkSesson
	 * @return NsProxyConnection
	 */
	private NsProxyConnection getProxyConnection(FmkSession fmkSession) {
		// the session may be unknown, e.g. after a disconnect
		NsProxyConnection pc = null;
		boolean found = false;
		try {
			rwLock_.requestRead();
			found = true;
			ENsSessionContainer ssc = ((ENsSessionContainer)FmkTable_.get(fmkSession));
			if(ssc!=null)
			{
				pc = ssc.getProxyConnection();
			}	
		} finally {
			if(found)
			{
				rwLock_.readFinished();
			}
		}
		return pc;
	}
	/**
	 * This method is designed to encapsulate the ProxyConnection
	 * wherever possible.  This method receives a java.util.Properties 
	 * object and returns the ProxyConnection that corresponds to it.
	 * @param groupname Properties groupname
	 * @return NsProxyConnection pc
	 */
	private NsProxyConnection getProxyConnection (Properties groupname) {
		boolean found = false;
		try {
			rwLock_.requestRead();
			found = true;
			// Properties compares by content, so two groupname objects holding equal entries find
			// the same connection.
			return (NsProxyConnection)PcTable_.get(groupname);
		} finally {
			if(found)
			{
				rwLock_.readFinished();
			}
		}
	}
	/**
	 * Returns the singleton instance of NsProxyService.
	 * @return NsProxyService
	 */
	public static NsProxyService getSingleton()
	{
		// This unlocked check is only a shortcut; allocateSingleton repeats it while synchronized.
		if(theSingleton_==null)
		{
			allocateSingleton();
		}
		return theSingleton_;
	}
	/**
	 * This method simply indicates if the sessionId that it has been passed in correctly references
	 * a Fmk sessionId this NS Proxy service knows about.
	 * @param sessionId FmkSession sessionId
	 * @return boolean whether valid or not
	 */
	public boolean isFmkSessionValid(FmkSession sessionId)
	{
		PfAssert.notNull(sessionId);
		boolean valid = false;
		ENsSessionContainer ssc = null;
		boolean found = false;
		try {
			rwLock_.requestRead();
			found = true;
			ssc = ((ENsSessionContainer)FmkTable_.get(sessionId));
			if(ssc!=null)
			{
				valid = true;
			}
		} finally 
		{
			if(found)
			{
				rwLock_.readFinished();
			}
		}
		return valid;
	}
	/**
	 * Determines whether a given NsProxyConnection is still connected to a proxy
	 * connection contained within this NsProxyService.  If not, any method calls
	 * that use such a proxy connection should not be continued.
	 * @param pc NsProxyConnection
	 * @return boolean whether valid or not
	 */
	public boolean isProxyConnectionValid(NsProxyConnection pc)
	{
		// returns true if we know about this proxy connection in our list...
		PfAssert.notNull(pc);
		NsProxyConnection currentPC = null;
		boolean valid = false;
		boolean found = false;
		try {
			rwLock_.requestRead();
			found = true;
			// Only the groupname is looked up, so any connection registered under an equal
			// groupname counts as valid, not only this object.
			currentPC = (NsProxyConnection)PcTable_.get(pc.getGroupname());
			if(currentPC!=null)
			{
				valid = true;
			}
		} finally {
			if(found)
			{
				rwLock_.readFinished();
			}
		}
		return valid;
		
	}
	/**
	 * <p>
	 * Opens a view model on a <code>{@link com.syrerio.pf.ns.external.INsService INsService}</code>.
	 * The resourceTypeID is needed to determine what type of resource is needed and the
	 * viewModelMapperDefId defines how this data should be organized.</p>
	 * <p>
	 * The method will block and return an INsViewModel.  Blocking open view model
	 * should NOT be called on the AWT dispatch thread; the responder variants
	 * should be used there.  If it IS invoked from the dispatch thread, this method will throw
	 * an NsException.</p>
	 * @param fmkSessionId An FmkSession sessionId
	 * @param resourceTypeID defines the type of resource.
	 * @param viewModelMapperDefId defines how the properties of the resources should be organized.
	 * @return INsViewModel
	 * @exception NsException 
	 */
	public INsViewModel openViewModel(
		FmkSession fmkSessionId,
		McrID resourceTypeID, 
		McrID viewModelMapperDefId) throws NsException
	{
        PfCheck.notNull(fmkSessionId, nullArgString_, SESSIONID_STR);
        PfCheck.notNull(resourceTypeID, nullArgString_, RTID_STR);
        PfCheck.notNull(viewModelMapperDefId, nullArgString_, VMMAPPER_STR);
        // viewModelMapperDefId is required
        return  blockingOpenViewModel(
		fmkSessionId, resourceTypeID, null, null, viewModelMapperDefId, null);
	}
	/**
	 * Open view model with APfResponder.
	 * @see #openViewModel(FmkSession, McrID, McrID)
	 * @param fmkSessionId FmkSession sessionId
	 * @param resourceTypeID McrResourceTypeID resourceTypeID
	 * @param viewModelMapperDefId McrID viewModelMapperDefId
	 * @param responder APfResponder responder
	 */
	public void openViewModel(
		FmkSession fmkSessionId, 
		McrID resourceTypeID, 
		McrID viewModelMapperDefId,
		APfResponder responder)
	{
        //validate parameters are non-null
        PfCheck.notNull(fmkSessionId, nullArgString_, SESSIONID_STR);
        PfCheck.notNull(resourceTypeID, nullArgString_, RTID_STR);
        PfCheck.notNull(viewModelMapperDefId, nullArgString_, VMMAPPER_STR);
        PfCheck.notNull(responder, nullArgString_, RESPONDER_STR);
        try {
			openViewModel(
					fmkSessionId, resourceTypeID, 
					null, null, viewModelMapperDefId, null, responder);
		} catch (NsException e) {
			// NsException is not passed on from the asynchronous call
		}
	}
	/**
	 * Open view model using either a resource type id or a resource and relationship.
	 * A null responder means blocking
	 * @param fmkSessionId  FmkSession sessionId
	 * @param resourceTypeID McrResourceTypeID resourceTypeID, null when a resource is used
	 * @param resource INsResource resource
	 * @param relationship String relationship
	 * @param viewModelMapperDefId McrID viewModelMapperDefId
	 * @param originalSelection INsSelectionCriteria selection
	 * @param responder APfResponder responder (null means blocking)
	 * @return INsViewModel returned null if responder wasn't null
	 * @throws NsException if the session has no connection or the open fails
	 */
	private INsViewModel openViewModel(
		FmkSession fmkSessionId, 
		McrID resourceTypeID, 
		INsResource resource,
		String relationship,
		McrID viewModelMapperDefId,
		INsSelectionCriteria originalSelection,
		APfResponder responder) throws NsException
	{
		boolean requestTraceOn = ((IGate) NsClientRAS.Tracer).isLogging(); 
		if(requestTraceOn&&PfisLoggable.isLoggable(NsClientRAS.Tracer, 8336L))
		{
			NsClientRAS.Tracer.entry(8336L, CLASS_NAME, OPENVIEWMODEL, 
				new Object[]{fmkSessionId, resourceTypeID, originalSelection, viewModelMapperDefId});
		}
		NsProxyConnection pc = getProxyConnection(fmkSessionId);
		INsViewModel openedVM = null;
		NsViewModelKey vmKey = null;
		// An unknown session fails with FWP1018 before any request is built.
		if(pc == null)
		{
			NsRASUtility.getMessageLogger().msg(1L, 
			NsProxyService.CLASS_NAME, OPENVIEWMODEL, "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources",
			"Invalid FmkSession encountered while executing request");
			NsException ex = new NsException("FWP1018");
			if(responder!=null)
			{
				responder.setThrowable(ex);
				responder.respond();
			}
			throw ex;
		} else {
			try{
				PsPerfTraceManager.getSingleton().start("NsProxyService.openViewModel");
				INsFacadeForNsClientJVM facade = getFacade(fmkSessionId);
				NsClientKey nsClientKey = new NsClientKey(fmkSessionId);
				NsPresentationSpaceKey psKey = new NsPresentationSpaceKey(getPresentationSpace(fmkSessionId));	
				// depending on whether we are using a resourceTypeID or a INsResource we
				// create the various requests and and keys
				NsOpenViewModelRequest openRequest;
				// A null resourceTypeID selects the resource and relationship form; the public
				// overloads pass exactly one of the two.
				if(resourceTypeID==null)
				{
					NsResourceSetKey rsKey = new NsResourceSetKey(resource, relationship, originalSelection);
					// The view model key is built from the same resource, relationship, selection,
					// presentation space and mapper as the request.
					vmKey = new NsViewModelKey(rsKey, psKey, viewModelMapperDefId);
					openRequest = new NsOpenViewModelRequest
					(nsClientKey, psKey, resource, relationship, originalSelection, viewModelMapperDefId);
				} else {
					NsResourceSetKey rsKey = new NsResourceSetKey(resourceTypeID, originalSelection);
					// The same for the resource type form: the key and the request share type,
					// selection, presentation space and mapper.
					vmKey = new NsViewModelKey(rsKey, psKey, viewModelMapperDefId);
					openRequest = 
						new NsOpenViewModelRequest(nsClientKey, psKey, 
							resourceTypeID, originalSelection, viewModelMapperDefId);
				}

				// Build the enclosing request
				NsProxyRequest proxyRequest = 
					new NsProxyOpenViewModelRequest(
							fmkSessionId, pc, openRequest, vmKey, getPresentationSpace(fmkSessionId));	
				try{			
					// If the facade is missing, nothing is sent and null is returned without an
					// error.
					if(pc != null && nsClientKey!=null && psKey!=null && facade!=null)
					{
						// With a responder proxyDriver returns null at once, so openedVM is only
						// set for blocking calls.
						openedVM = (INsViewModel)
							proxyDriver(fmkSessionId, facade, proxyRequest, responder);
					}
				} catch (NsException e) {
					if(requestTraceOn&&PfisLoggable.isLoggable(NsClientRAS.Tracer, 512L))
					{
						NsClientRAS.Tracer.exception(512L, CLASS_NAME, OPENVIEWMODEL, e);
					}
					throw e;
				}
		
			} catch (IllegalArgumentException e)
			{
				if(requestTraceOn&&PfisLoggable.isLoggable(NsClientRAS.Tracer, 512L))
				{
					NsClientRAS.Tracer.exception(512L, CLASS_NAME, OPENVIEWMODEL, e);
				}
                NsRASUtility.getMessageLogger().msg(1L, 
                NsProxyService.CLASS_NAME, OPENVIEWMODEL, "FWP1070", "com.syrerio.pf.ns.nls.NsMessageResources", e);
                NsException ex = new NsException("FWP1070", e);
				// Argument errors are thrown for blocking calls and handed to the responder for
				// asynchronous ones.
				if(responder==null )
				{
					throw e;
				} else 
				{
					responder.setThrowable(e);
					responder.respond();
				}
			} finally {
				PsPerfTraceManager.getSingleton().stop("NsProxyService.openViewModel");
			}
	        if( requestTraceOn&&PfisLoggable.isLoggable( NsClientRAS.Tracer, 8464L ) )
	        {
	        	NsClientRAS.Tracer.exit(8464L, CLASS_NAME, OPENVIEWMODEL);
	        }
		}
    	return openedVM;
	}
	/**
	 * To open a view model but choose a more specific <code>INsSelectionCriteria</code>
	 * on which to select. 
     * See blockingOpenViewModel
	 * @param fmkSessionId FmkSession sessionId associated with this request
	 * @param resourceTypeID McrResourceTypeID
	 * @param selection INsSelectionCriteria used to determine which resources to choose
	 * @param viewModelMapperDefId McrID
	 * @return INsViewModel a <code>{@link com.syrerio.pf.ns.external.INsViewModel INsViewModel}</code> as previously described
	 * @exception NsException to denote this command failed
	 */
	public INsViewModel openViewModel(
		FmkSession fmkSessionId,
		McrID resourceTypeID, 
		INsSelectionCriteria selection, 
		McrID viewModelMapperDefId) throws NsException {
        // viewModelMapperDefId is required
        PfCheck.notNull(fmkSessionId, nullArgString_, SESSIONID_STR);
        PfCheck.notNull(resourceTypeID, nullArgString_, RTID_STR);
        PfCheck.notNull(selection, nullArgString_, SELECTION_STR);
        PfCheck.notNull(viewModelMapperDefId, nullArgString_, VMMAPPER_STR);
		return blockingOpenViewModel
		(fmkSessionId, resourceTypeID,null, null, viewModelMapperDefId, selection);
	}
	/**
     * Open view model with a selection, responding to the given responder.
	 * @param fmkSessionId FmkSession sessionId associated with this request
	 * @param resourceTypeID McrResourceTypeID
	 * @param selection INsSelectionCriteria used to determine which resources to choose
	 * @param viewModelMapperDefId McrID
	 * @param responder APfResponder to be called when request it satisfied
	 */
	public void openViewModel(
		FmkSession fmkSessionId, 
		McrID resourceTypeID, 
		INsSelectionCriteria selection, 
		McrID viewModelMapperDefId,
		APfResponder responder)
	{	
        PfCheck.notNull(fmkSessionId, nullArgString_, SESSIONID_STR);
        PfCheck.notNull(resourceTypeID, nullArgString_, RTID_STR);
        PfCheck.notNull(selection, nullArgString_, SELECTION_STR);
        PfCheck.notNull(viewModelMapperDefId, nullArgString_, VMMAPPER_STR);
        PfCheck.notNull(responder, nullArgString_, RESPONDER_STR);
        try {
			openViewModel(fmkSessionId, resourceTypeID, null, null, viewModelMapperDefId, selection, responder);
		} catch (NsException e) {
			// NsException is not passed on from the asynchronous call
		}
	}
	/**
	 * Open a view model using a resource and relationship.  This call blocks.
	 * @param fmkSessionId FmkSession sessionId
	 * @param resource INsResource resource
	 * @param relationship String relationship
	 * @param viewModelMapperDefId McrID viewModelMapperDefId
	 * @return INsViewModel
	 * @throws NsException if called on the dispatch thread or the open fails
	 */
	public INsViewModel openViewModel(
		FmkSession fmkSessionId, 
		INsResource resource, 
		String relationship, 
		McrID viewModelMapperDefId) throws NsException
	{
        //validate parameters are non-null
        PfCheck.notNull(fmkSessionId, nullArgString_, SESSIONID_STR);
        PfCheck.notNull(resource, nullArgString_, RESOURCE_STR);
        PfCheck.notNull(relationship, nullArgString_, RELATIONSHIP_STR);
        PfCheck.notNull(viewModelMapperDefId, nullArgString_, VMMAPPER_STR);
        return blockingOpenViewModel(
			fmkSessionId, null, resource, relationship, viewModelMapperDefId, null);
	}
	/**
	 * Open view model using a resource and relationship name.  This method 
	 * responds 'responder' when the method is finished.
	 * @param fmkSessionId FmkSession sessionId
	 * @param resource INsResource resource
	 * @param relationship String relationship
	 * @param viewModelMapperDefId McrID viewModelMapperDefId
	 * @param responder APfResponder responder
	 */
	public void openViewModel(
		FmkSession fmkSessionId, 
		INsResource resource, 
		String relationship, 
		McrID viewModelMapperDefId, 
		APfResponder responder)
	{
        //validate parameters are non-null
        PfCheck.notNull(fmkSessionId, nullArgString_, SESSIONID_STR);
        PfCheck.notNull(resource, nullArgString_, RESOURCE_STR);
        PfCheck.notNull(relationship, nullArgString_, RELATIONSHIP_STR);
        PfCheck.notNull(viewModelMapperDefId, nullArgString_, VMMAPPER_STR);
        PfCheck.notNull(responder, nullArgString_, RESPONDER_STR);
        
        try {

			openViewModel(
			fmkSessionId, null, resource, relationship, viewModelMapperDefId, null, responder);
		} catch (NsException e) {
				// NsException is not passed on from the asynchronous call
		}

	}
	/**
	 * Open view model using a resource, relationship name, and selection.
	 * This call blocks.
	 * @param fmkSessionId FmkSession sessionId
	 * @param resource INsResource resource
	 * @param relationship String relationship
	 * @param selection INsSelectionCriteria selection
	 * @param viewModelMapperDefId McrID viewModelMapperDefId
	 * @return viewmodel
	 * @throws NsException if called on the dispatch thread or the open fails
	 */
	public INsViewModel openViewModel(
		FmkSession fmkSessionId, 
		INsResource resource, 
		String relationship, 
		INsSelectionCriteria selection, 
		McrID viewModelMapperDefId) throws NsException
	{
        PfCheck.notNull(fmkSessionId, nullArgString_, SESSIONID_STR);
        PfCheck.notNull(resource, nullArgString_, RESOURCE_STR);
        PfCheck.notNull(relationship, nullArgString_, RELATIONSHIP_STR);
        PfCheck.notNull(selection, nullArgString_, SELECTION_STR);
        PfCheck.notNull(viewModelMapperDefId, nullArgString_, VMMAPPER_STR);
		return blockingOpenViewModel(
			fmkSessionId, null, resource, relationship, viewModelMapperDefId, selection);
	}
	/**
	 * Open view model using a resource, relationship name, and selection;
	 * this method responds 'responder' when the method is finished.
	 * @param fmkSessionId FmkSession sessionId
	 * @param resource INsResource resource
	 * @param relationship String relationship
	 * @param selection INsSelectionCriteria of actual selection criteria
	 * @param viewModelMapperDefId McrID viewModelMapperDefId
	 * @param responder APfResponder responder to be notified of operation completion
	 */
	public void openViewModel(
		FmkSession fmkSessionId, 
		INsResource resource, 
		String relationship, 
		INsSelectionCriteria selection, 
		McrID viewModelMapperDefId,
		APfResponder responder)
	{
        PfCheck.notNull(fmkSessionId, nullArgString_, SESSIONID_STR);
        PfCheck.notNull(resource, nullArgString_, RESOURCE_STR);
        PfCheck.notNull(relationship, nullArgString_, RELATIONSHIP_STR);
        PfCheck.notNull(selection, nullArgString_, SELECTION_STR);
        PfCheck.notNull(viewModelMapperDefId, nullArgString_, VMMAPPER_STR);
        PfCheck.notNull(responder, nullArgString_, RESPONDER_STR);
        try {
			openViewModel(
			fmkSessionId, null, resource, relationship, viewModelMapperDefId, selection, responder);
		} catch (NsException e) {
			// NsException is not passed on from the asynchronous call
		}
	}
	/**
	 * This is the method that will drive the proxy request to completion.
	 * @param sessionId FmkSession sessionId associated with this request
	 * @param facade remote facade the request is sent to
	 * @param request NsProxyRequest
	 * @param responder APfResponder (optional, null means blocking)
	 * @return Object the result of a blocking request, otherwise null
	 * @throws NsException
	 */
	private Object proxyDriver(
		FmkSession sessionId, 
		INsFacadeForNsClientJVM facade,
		NsProxyRequest request, 
		APfResponder responder
	) throws NsException
	{
    	boolean requestTraceOn = ((IGate) NsClientRAS.Tracer).isLogging();
    	if(requestTraceOn&&PfisLoggable.isLoggable(NsClientRAS.Tracer, 8320L))
    	{
    		NsClientRAS.Tracer.entry(8320L, CLASS_NAME, PROXYDRIVER);
    	}
		Object retObject = null;
		// A null facade means the session has no live connection. The NsProxyException with code
		// 11 is thrown for blocking calls and handed to the responder otherwise.
		if (facade == null)
		{
			NsRASUtility.getMessageLogger().msg(1L, 
            NsProxyService.CLASS_NAME, PROXYDRIVER, "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources",
            "Invalid FmkSession encountered while executing request");
			NsException e = new NsProxyException(11, "FWP1018");
			if(responder==null)
			{	
				throw e;
			} else {
				responder.setThrowable(e);
				responder.respond();
			}		
						
		} else {
			// Request is updated with any context variables as necessary
			PfThreadEnvConstraints constraints = ((ANsRequest)request).setupThreadContext();
			if(responder==null)
			{
				// blocking request
                try {
					// Waits for the dispatcher to finish the request and returns its result.
					retObject = requestDispatcher_.blockingExecute(request, constraints);

				} catch (NsException e)
				{
					// NsException passes through unchanged.
					throw e;
				} catch (Throwable e)
				{
					// Any other failure is logged and thrown as an NsProxyException.
					String msg = new StringBuffer("Navigation Server detected error while executing request ").
					append(request).toString();
                    NsRASUtility.getMessageLogger().msg(1L, 
                    NsProxyService.CLASS_NAME, PROXYDRIVER, "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources", msg);
					throw new NsProxyException(10,
							"FWP1018", e);
				}
			} else
			{
				// asynchronous request
				requestDispatcher_.execute(request, constraints, responder);
			}
		}
        if( requestTraceOn&&PfisLoggable.isLoggable( NsClientRAS.Tracer, 8448L ) )
        {
        	NsClientRAS.Tracer.exit(8448L, CLASS_NAME, PROXYDRIVER);
        }
		return retObject;
	}
	/**
 * Sends a command to the plug-in that provided the resource set of the key, through the
 * connection of the session; see INsProxyService.
 */
public Object invokePlugInCommand(FmkSession sessionId, NsResourceSetKey rsKey, int commandID, Object[] args,
	APfResponder responder) throws NsException
{
	PfCheck.notNull(sessionId, nullArgString_, SESSIONID_STR);
	NsProxyConnection pc = getProxyConnection(sessionId);
	if (pc == null)
	{
		NsRASUtility.getMessageLogger().msg(1L, CLASS_NAME, "invokePlugInCommand", "FWP1018",
			"com.syrerio.pf.ns.nls.NsMessageResources", "Invalid FmkSession encountered while executing request");
		throw new NsException("FWP1018");
	}
	NsPlugInCommandRequest request = new NsPlugInCommandRequest(new NsClientKey(sessionId),
		new NsPresentationSpaceKey(getPresentationSpace(sessionId)), rsKey, commandID, args);
	return proxyDriver(sessionId, getFacade(sessionId), new NsProxyRequest(sessionId, pc, request), responder);
}
/**
	 * Called when this service is registered
	 * @param broker the service broker
	 */
	public void registered(IFmkServiceBroker broker)
	{
	}

	/**
	 * protected method allowing removal of bad connection.
	 * The connection listeners are told of the lost connection and all
	 * sessions and table entries using it are removed.
	 * @param pc NsProxyConnection
	 */
	protected void removeConnection(NsProxyConnection pc)
	{
		boolean requestTraceOn = ((IGate) NsClientRAS.Tracer).isLogging(); 
		if(requestTraceOn&&PfisLoggable.isLoggable(NsClientRAS.Tracer, 16512L))
		{
			NsClientRAS.Tracer.entry(16512L, CLASS_NAME, REMOVECONNECTION, pc);
		}
		PfAssert.notNull(pc);
		boolean error = false;
		// The event carries no old or new value; listeners recognise the loss by the property name
		// "Connection Lost".
		PropertyChangeEvent pce = new PropertyChangeEvent(this, "Connection Lost", null, null);
		List listenerList = pc.getConnectionListeners();
		// Note we synchronizing because this list may change beneath us
		synchronized(listenerList)
		{
			// Listeners are told before the tables change, so during the callback their session
			// still maps to this connection.
			for(Iterator listeners = listenerList.iterator(); 
			listeners.hasNext(); ) 
			{
				PropertyChangeListener pcl = 
					(PropertyChangeListener)listeners.next();
				pcl.propertyChange(pce);
			}
		}
		
		try {
			rwLock_.requestWrite();
			// The same flag pattern as in disconnect: finally releases the write lock only if the
			// table walk below throws.
			error = true;
			
			// Removal goes through the iterator so the key-set walk stays valid; every session on
			// this connection is dropped.
			for(Iterator allKeys = FmkTable_.keySet().iterator(); allKeys.hasNext();)
			{
				FmkSession fmkSession = (FmkSession)allKeys.next();
				NsProxyConnection pc2 = 
					((ENsSessionContainer)FmkTable_.get(fmkSession)).getProxyConnection();
				if(pc.equals(pc2))
				{
					//remove the fmk session from the NsProxyService table so it's not present
					allKeys.remove();
				}
			}
			// Each groupname entry mapping to this connection terminates it and is removed.
			for(Iterator allKeys = PcTable_.keySet().iterator(); allKeys.hasNext();)
			{
				Properties groupname = (Properties)allKeys.next();
				if(pc.equals(PcTable_.get(groupname)))
				{
					// also close the proxy connection as well as remove it
					// from our list...
					pc.terminate();
					allKeys.remove();
				}
			}
			rwLock_.writeFinished();		
			error = false;

		} finally {
			if(error) {
				rwLock_.writeFinished();
			}
		}
        if( requestTraceOn&&PfisLoggable.isLoggable( NsClientRAS.Tracer, 16640L ) )	    
        {
        	NsClientRAS.Tracer.exit(16640L, CLASS_NAME, REMOVECONNECTION);
        }
	}
	public void run()
	{
		// this is called by a timer thread to check for any dead/dying servants
		// so we can clean up any fmk sessions associated with them
		boolean error = false;
		try{
			rwLock_.requestWrite();
			// Raised only once the write lock is held, so the finally block never releases a lock
			// that was not acquired.
			error = true;
			// iterate through the various NsProxyConnections to see if we can no longer
			// make remote calls to them; a copy is used as removeConnection changes PcTable_
			for (Iterator it = new ArrayList(PcTable_.values()).iterator(); it.hasNext();)
			{
				NsProxyConnection pc = (NsProxyConnection)it.next();
				try {
					// Any Throwable from the heartbeat, remote or local, counts as a lost
					// connection. The connection is then removed with all its sessions while this
					// thread still holds the write lock.
					pc.getFacade().heartbeat();			
				} catch (Throwable t)
				{
					// We know this connection is no longer alive
		            NsRASUtility.getMessageLogger().msg(1L, 
		            NsProxyService.CLASS_NAME, CONNECT, "FWP1019", "com.syrerio.pf.ns.nls.NsMessageResources", 
					pc, t);
					removeConnection(pc);				
				}
			}
		} finally {
			if(error)
			{
				rwLock_.writeFinished();
			}
			
		}
	}
	/**
	 * Called when this service is unregistered
	 */
	public void unregistered()
	{	 
	}
	/**
	 * This private EDisconnectThread will be invoked when the final 
	 * user of a proxy connection has disconnected; it terminates the
	 * connection and removes it from the table.
	 */
	private class EDisconnectThread implements Runnable {
		
		/**
		 * Hides the outer CLASS_NAME, so messages logged from this thread name EDisconnectThread.
		 */
		private static final String CLASS_NAME = "EDisconnectThread";
		
		private NsProxyConnection pc_ = null;
		private FmkSession session_ = null;
		private INsFacadeForNsClientJVM facade_ = null;
		private NsDisconnectRequest request_ = null;

		public EDisconnectThread(
				NsProxyConnection pc,
				FmkSession session,
				INsFacadeForNsClientJVM facade,
				NsDisconnectRequest request)
		{
			pc_ = pc;
			session_ = session;
			facade_ = facade;
			request_ = request;
		}
		
		/**
		 * Sends the disconnect request if no listeners are left, then
		 * terminates the proxy connection. Failures are logged.
		 */
		public void run()
		{
	    	try
			{
				boolean error = false;
				try {
					// The write lock keeps a new connect from reusing this connection while it is
					// torn down.
					rwLock_.requestWrite();
					error = true;
					// check how many listeners are left on the list of connections
					List listenerList = pc_.getConnectionListeners();
					// The disconnect request goes to the server only when no listeners remain. In
					// every case the connection is then terminated and its groupname entry
					// removed.
					if(listenerList.isEmpty())
					{
						facade_.handleRequest(request_);
					} else {
						FmkSession firstListener = (FmkSession)listenerList.get(0);
						
					}
					pc_.terminate();
					PcTable_.remove(pc_.getGroupname());
				} finally {
					if(error) {
						rwLock_.writeFinished();
					}
				}
			} catch (Throwable e)
			{
				// Failures are only logged because no caller waits on this thread.
				String msg = new StringBuffer("Navigation Server detected error while executing request ").
				append(request_).toString();
				NsRASUtility.getMessageLogger().msg(1L, 
				CLASS_NAME, PROXYDRIVER, "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources", msg);		
				new NsProxyException(10, "FWP1018", e);
			}
		}
	}
	
	/**
	 * This class packages the fmkSession, the groupname of the JVM to connect
	 * to and will invoke this action
	 */
	
	private class ENsProxyConnect implements IPfInvokable {
		
		/**
		 * Constructor
		 *
		 */
		public ENsProxyConnect(FmkSession fmkSession, Properties groupname,
		String pspace,
		PropertyChangeListener connectionListener)
		{
			fmkSession_ = fmkSession;
			groupname_ = groupname;
			connectionListener_ = connectionListener;
			// if they choose not to give us a presentation space, then we
			// will use a simple default one.
			if(pspace == null)
			{
				// Used when the caller passes no presentation space name.
				pspace_ = "Presentation Space0";
			} else {
				pspace_ = pspace;
			}
		}
		/**
		 * @see com.syrerio.pf.common.external.IPfInvokable#invoke()
		 */
		public Object invoke() throws Throwable {
			boolean error = false;
			NsProxyConnection pc = null;
			Object retObject = null;
			try {
				// no other connection may be made while we are making a connect
				rwLock_.requestWrite();
				error = true;
				// A session that already has a connection is refused, whether the connection to
				// this NS is new or reused; each FmkSession maps to at most one connection.
				if(getProxyConnection(fmkSession_)!=null)
				{   
                    NsRASUtility.getMessageLogger().msg(1L, 
                            NsProxyService.CLASS_NAME, CONNECT, "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources", 
							"Already connected");
                    throw new NsConnectException(1, 
                    		"FWP1018");
				}
				// Make sure we are not already connected to this NS
				pc = getProxyConnection(groupname_);
				if(pc==null)
				{
					pc = new NsProxyConnection(groupname_);
					INsService nsService = null;
					try{
                        // A remote lookup failure and a lookup returning null both end as
                        // NsConnectException with code 6.
                        nsService = (INsService) PfServiceLocator.findService(
                                "PsNsImpl", "1.1.4", groupname_);
					} catch (RuntimeRemoteException vee)
					{
						Object[] parms = {"ENsProxyConnect.invoke()"};
                        NsRASUtility.getMessageLogger().msg(1L, 
                        		CLASS_NAME, CONNECT, "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources", 
								"Connection failed in inner class Connect");
						throw new NsConnectException(6,
								"FWP1018",	vee);
					}		

					if(nsService==null)
					{
						Object[] parms = {"ENsProxyConnect.invoke()"};
	                    NsRASUtility.getMessageLogger().msg(1L, 
	                    		CLASS_NAME, CONNECT, "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources", 
								"Timed out waiting for Navigation Server or couldn't find it");
						throw new NsConnectException(6,
							"FWP1018");
					} else 
					{
						NsClientKey ncKey = new NsClientKey(fmkSession_);
						NsPresentationSpaceKey nspKey = new NsPresentationSpaceKey(pspace_);
						INsFacadeForNsClientJVM facade = 
							nsService.connect(ncKey, nspKey, (INsProxyListener)Proxy.of(pc));
						if(facade==null)
						{
		                    NsRASUtility.getMessageLogger().msg(1L, 
		                            NsProxyService.CLASS_NAME, NSPROXYSERVICECONNECT, "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources", 
									"Connection failed with null facade");
			                throw new NsConnectException(2, 
			                            "FWP1018");
						} else {
							// The facade is set before the connection is published in PcTable_, so
							// any later lookup finds it with a facade.
							pc.setFacade(facade);
							PcTable_.put(groupname_, pc);
							
							pc.addConnectionListener(connectionListener_);
							
							FmkTable_.put(fmkSession_, new ENsSessionContainer(pc, pspace_, connectionListener_));
						}
					}
					
				} else {
					pc.addConnectionListener(connectionListener_);
					FmkTable_.put(fmkSession_, new ENsSessionContainer(pc, pspace_, connectionListener_));
				}
			} catch(NsConnectException e) {
				// Connect errors keep their own code; any other Throwable is wrapped as code 5.
				throw e;
			}
			catch (Throwable t)
			{
				// any other failure while connecting is reported as a connect failure
                NsRASUtility.getMessageLogger().msg(1L, 
                        NsProxyService.CLASS_NAME, NSPROXYSERVICECONNECT, "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources", "Connection failed");
                throw new NsConnectException(5,
                	"FWP1018", t);
			} finally {
				if(error) 
				{
					rwLock_.writeFinished();
				}
			}
			// Always null; callers only learn whether the connect succeeded or threw.
			return retObject;
			
		}
		
		private FmkSession fmkSession_ = null;
		private Properties groupname_ = null;
		private String pspace_ = null;
		private PropertyChangeListener connectionListener_ = null;
	}
	/**
	 * Binary semaphore based responder allowing a caller to wait until the
	 * request has been processed.  It is used for closing view models and
	 * customizing presentation objects.
	 */
	private class ENsGenericResponder extends APfResponder 
	{
		private PfBinarySemaphore responseLock_ = new PfBinarySemaphore(true);
		/**
		 * Sets up an APfResponder whose response releases a semaphore.
		 */
		public ENsGenericResponder()
		{		
		}
		/**
		 * @see com.syrerio.pf.common.external.APfResponder#handleCancelled()
		 */
		protected void handleCancelled() {
		}
		/**
		 * @see com.syrerio.pf.common.external.APfResponder#handleRespond()
		 */
		protected void handleRespond() {
			// Releasing the semaphore is what lets waitTilDone return.
			responseLock_.release();
		}
		/**
		 * @see com.syrerio.pf.common.external.APfResponder#handleThrowable()
		 */
		protected void handleThrowable() {
		}
		/**
		 * Blocks the calling thread until a response has been received.
		 */
		public void waitTilDone()
		{
			// Blocks until handleRespond has released the semaphore.
			responseLock_.acquire();
		}
		
	}
	/**
	 * The container holding the proxy connection, presentation space and
	 * connection listener of a fmk session.
	 */
	private class ENsSessionContainer {
		String ps_ = null;
		NsProxyConnection pc_ = null;
		PropertyChangeListener cl_ = null;
		
		/**
		 * Constructor
		 * @param pc proxy connection of the session
		 * @param pspace presentation space name
		 * @param cl connection listener
		 */
		public ENsSessionContainer(
				NsProxyConnection pc,
		        String pspace,
		        PropertyChangeListener cl
		)
		{
            // All three values are checked here, so the getters below never return null.
            PfCheck.notNull(pspace, nullArgString_, PS_STR);
            PfCheck.notNull(pc, nullArgString_, PC_STR);
            PfCheck.notNull(cl, nullArgString_, LISTENER_STR);
			ps_ = pspace;
			pc_ = pc;
			cl_ = cl;
		}

		public PropertyChangeListener getConnectionListener() {
			return cl_;
		}

		/**
		 * @return the presentation space name
		 */
		public String getPresentationSpace() {
			return ps_;
		}

		/**
		 * @return the proxy connection
		 */
		public NsProxyConnection getProxyConnection() {
			return pc_;
		}
		
	}
}
