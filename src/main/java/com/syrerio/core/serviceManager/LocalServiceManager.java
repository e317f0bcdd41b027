/*
 * Keeps an in-process cache of service records for this process and brokers service lookups
 * between local callers, remote LSMs and a distributed service manager (DSM). Components enter the
 * cache through addService, updateService and removeService, and records whose configuration has
 * advertise set to "true" are also pushed to, or withdrawn from, the DSM. Lookups try the cache
 * first and probe the cached proxy with getStatus, then fall back to the DSM. DSM communication
 * failures call reconnectLSMToDSM, which runs connectLSMToDSM under the security context that only
 * startup obtains and then re-uploads every record. startup also launches a background thread that
 * subscribes to FTMessage events, and onMessage can trigger the same reconnection; the serviceRecs
 * table is the monitor for all cache reads and record mutation.
 */
package com.syrerio.core.serviceManager;

import com.ibm.logging.IRecordType;
import com.objectspace.voyager.NamespaceException;
import com.objectspace.voyager.ObjectNotFoundException;
import com.objectspace.voyager.Proxy;
import com.objectspace.voyager.RuntimeRemoteException;
import com.objectspace.voyager.orb.ExportException;
import com.syrerio.core.component.Component;
import com.syrerio.core.component.ComponentPermission;
import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.component.IComponent;
import com.syrerio.core.component.ISMCallback;
import com.syrerio.core.component.Statistics;
import com.syrerio.core.component.Status;
import com.syrerio.core.component.TestStatus;
import com.syrerio.core.directory.Directory;
import com.syrerio.core.failover.common.FTMessage;
import com.syrerio.core.orb.IOrb;
import com.syrerio.core.orb.info.IInfoService;
import com.syrerio.core.orb.info.InfoService;
import com.syrerio.core.orb.info.ORBOid;
import com.syrerio.core.security.acn.client.AuthenticationContext;
import com.syrerio.core.security.acn.common.AuthenticationException;
import com.syrerio.core.security.common.AcnInitializeAction;
import com.syrerio.core.security.common.ISecurityContext;
import com.syrerio.core.security.common.SecurityContextUtils;
import com.syrerio.core.service.ILocalServiceManager;
import com.syrerio.core.service.IService;
import com.syrerio.core.service.InvalidConfigurationException;
import com.syrerio.core.service.InvalidServiceRequestException;
import com.syrerio.core.service.NoServiceAvailableException;
import com.syrerio.core.service.ServiceOid;
import com.syrerio.core.service.StartServiceException;
import com.syrerio.tes.BaseFactory;
import com.syrerio.tes.Factory;
import com.syrerio.tes.FactoryFactory;
import com.syrerio.tes.FactoryInvalidException;
import com.syrerio.tes.SubscribersInvalidException;
import com.syrerio.tes.TESNotAvailableException;
import com.syrerio.util.DisplayableText;
import com.syrerio.util.configuration.ExtendedPreferences;
import com.syrerio.util.configuration.Preferences;
import com.syrerio.util.configuration.impl.ShadowedPreferences;
import com.syrerio.util.protocol.ocp.Message;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.TopicSubscriber;
import javax.naming.NamingException;

public class LocalServiceManager
  extends ServiceManager
  implements ILocalServiceManager, IComponent, ISMCallback, MessageListener, ExceptionListener, IRecordType
{
  private static final String sClassRevision="$Revision: @(#)41 1.2.1.6 sm/src/com/syrerio/core/serviceManager/LocalServiceManager.java, mm_sm, tks_1.1.0 01/03/29 15:26:50 $";
  
private final static String COPYRIGHT = "\nLicensed Materials - " +
    "Property of IBM\n\n5698-TKS\n\n" +
    "Copyright IBM Corp. 1999, 2001 All Rights Reserved\n\nUS Government " +
    "Users Restricted Rights - Use, duplication or disclosure\n" +
    "restricted by GSA ADP Schedule Contract with IBM Corp.\n";  

    /***********************************
     * Constant Definitions
     **********************************/
    private static final String DSM_PRIMARY = "DSMPrimary";
    /**
     * Service type for which getServiceRec takes its version list from
     * getCompatibleVersionsForAuthenticationService instead of getCompatibleVersions(type,
     * version).
     */
    public static final String AUTHENTICATION_SERVICE = "AuthenticationService";
    
    /***********************************
     * Variable Definitions
     **********************************/
    private IOrb iOrb = null;

    /*
     * Load details
     */
    public final int MAX_LOAD = 100;
    public final int MIN_LOAD = 0;
    /**
     * Set to zero by the constructor and passed with the initial status into the Statistics object
     * kept by the superclass.
     */
    int load = 0;
    
    /*
     * Status of LSM
     */
    private Status status = null;
    
    /*
     * Info for acccessing DSM
     */
    private IDistributedServiceManager dsm = null;
    /**
     * Oid of the connected DSM; uploadServiceRec stamps it on every template sent, so it is null
     * in uploads made while no DSM is connected.
     */
    private ServiceOid dsmOid = null;
    /**
     * Set and cleared together with dsm, dsmOid and dsmOrbName. While true, setDsmRef ignores any
     * further proxy, so a new DSM can be adopted only after resetDsmRef.
     */
    private boolean isDsmValid = false;
    /**
     * String form of the DSM's ORB oid taken in setDsmRef. onMessage compares it with the service
     * location in failover events, and treats null as "no DSM known", which makes every event
     * trigger a reconnection.
     */
    private String dsmOrbName = null;
    
    /*
     * Stores all the service records. LSM's cache.
     */
    private Hashtable serviceRecs;
    
    /*
     * Default & shadowed preference node for SM
     */
    private ShadowedPreferences shadowedPrefNode = null;
    
    /**
     * Reference to event queue factory. Used to create subscriber.
     */
    private Factory factory = null;
    /**
     * Subscriber on the FTMessage topic. createSubscriber closes and replaces it, and shutdown
     * closes it.
     */
    private TopicSubscriber subscriber = null;
    
    /**
     * Security context of the service manager principal, used when reconnecting to the DSM
     */
    private ISecurityContext smSecCtx = null;
    /**
     * Created and logged in by startup and logged out by shutdown. When shutdown runs before
     * startup, the logout call fails on null and the failure is only logged.
     */
    private AuthenticationContext auAuthenticationCtx;
    
    /**
     * At most one subscriber-creator thread runs at a time. startup and onException check and set
     * this field under subscriberCreatorLock, the thread clears it in its finally block, and
     * shutdown interrupts it.
     */
    private Thread subscriberCreatorThread = null;
    /**
     * Monitor guarding only subscriberCreatorThread; it is separate from the serviceRecs monitor.
     */
    private Object subscriberCreatorLock = new Object();
     
    /**
     * Registered on the shadowed serviceManager preference node so that a new DSMPrimary value
     * drops the current DSM and reconnects.
     */
    protected DSMPrimaryChangeListener dsmChangeListener;
	
    
    /*******************************************
     * Method Definitions
     *******************************************/
    public LocalServiceManager() throws NamingException
    {
        // The permission check comes before any state is built, so a caller without
        // ComponentPermission("lsm") gets a security exception and no instance.
        checkPermissions();
        if(trace.isLogging())
        {
            trace.entry(0L, this, "LocalServiceManager");
        }
        // Maps a service type name to a Vector of ServiceRec; the table object also serves as the
        // lock for every cache access in this class.
        serviceRecs = new Hashtable();
        
        // Set initial status and stats
        status = new Status(2);
        load = 0;
        super.statistics = new Statistics(status, load);
        
        // Set listener for DSMPrimary property
        dsmChangeListener = new DSMPrimaryChangeListener();
        Preferences pref = ExtendedPreferences.forName("/com/syrerio/core/serviceManager/");
        // Values are read through the shadowed node, and connectLSMToDSM reads DSMPrimary,
        // DSMBackups and the multicast settings from it.
        shadowedPrefNode = new ShadowedPreferences(pref);
        shadowedPrefNode.addPropertyChangeListener(dsmChangeListener);
		
        if(trace.isLogging())
        {
            trace.exit(0L, this, "LocalServiceManager");
        }
    }
    
    /**
     * @see com.syrerio.core.serviceManager.ServiceManager#addService
     */
    public void addService(Component component)
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "addService", component);
        }
        
        // A null component is ignored without an error or a trace exit.
        if(component == null)
            return;
        try
        {
            // Without the update right the failure is logged and the add is abandoned; the caller
            // gets no exception.
            isAuthorized(UPDATE_RIGHT);
        }
        catch(InvalidServiceRequestException e)
        {
            message.exception(512L, this, "addService", e);
            if(trace.isLogging())
            {
                trace.exception(512L, this, "addService", e);
            }
            return;
        }
        String name = component.name;
        // The component's name becomes the record's type, which is the key of the cache table.
        ServiceRec rec = new ServiceRec(name, component, component.proxy);
        try
        {
            // Failures from the configuration check, the cache insert or the DSM upload are logged
            // only. Because addServiceRec caches before it uploads, a failed upload still leaves
            // the record cached.
            addServiceRec(rec);
        }
        catch(Exception e)
        {
            message.exception(512L, this, "addService", e);
            if(trace.isLogging())
            {
                trace.exception(512L, this, "addService", e);
            }
        }
        if(trace.isLogging())
        {
            trace.exit(0L, this, "addService");
        }
        return;
    }
    
    /**
     * Add the specified service reference to the serviceRecs hashTable.
     *
     * @param r ServiceRec containing the specified service reference
     * @throw InvalidServiceRequestException
     *          if the parameter is <code>null</code>
     */
    private void addServiceRec(ServiceRec r) 
          throws InvalidServiceInfoException, InvalidServiceRequestException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "addServiceRec");
        }
        
        // Only the explicit null case is reported as NULL_PARAMETER; later steps report a missing
        // configuration or a bad record.
        if(r == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }
        
        if(trace.isLogging())
        {
            trace.text(0L, this, "addServiceRec", r.toString());
        }
        
        /*
         * Fetch the propertis corresponding to the type in the
         * ServiceRec r.
         */        
        Preferences pref = getPreferenceNode(r.getType(), r.version);
        // A record is accepted only when a configuration node exists for its type and version,
        // found through the same rules as getPreferenceNode (exact version, then prefix before
        // '-', or the first child for a null version).
        if(pref == null)
        {
            throw new InvalidServiceRequestException("NO_CONFIG",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   r.getType(), r.version, null);
        }
        
        // Each key of the optional properties child node is copied into a fresh Properties object;
        // these are what getService and isLocallyAvailable match requested properties against.
        if(pref.nodeExists("properties"))
        {
            Preferences propertiesNode = pref.node("properties");
    
            Properties p = new Properties();
            String[] keys = propertiesNode.keys();
            for(int i=0; i<keys.length; i++)
                p.setProperty(keys[i], propertiesNode.get(keys[i], null));
                
        	// Properties are set under the cache lock because readers fetch record properties
        	// while holding the same lock.
        	synchronized(serviceRecs)
        	{
        	    r.setProperties(p);
        	}
        }
        
        /*
         * Add the ServiceRec to the hastable serviceRecs.
         */
        synchronized(serviceRecs)
        {
            try
            {
                // Duplicate types are allowed: a second record of the same type is appended to the
                // existing Vector, and getServiceRec returns the first compatible entry, so the
                // earliest registration wins lookups.
                Vector v = (Vector) serviceRecs.get(r.type);
                if(v == null)
                {
                    v = new Vector();
                    v.addElement(r);
                    serviceRecs.put(r.type, v);
                }
                else
                {
                    v.addElement(r);
                }
            }
            catch(RuntimeException e)
            {
                if(trace.isLogging())
                {
                    trace.exception(512L,this,"addService",e);
                }
                // A runtime failure here, such as a null type, which Hashtable rejects with
                // NullPointerException, is rethrown as INVALID_SERVICE_INFO carrying the record's
                // text.
                throw new InvalidServiceInfoException("INVALID_SERVICE_INFO",
                                       "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                       r.toString(), e);
            }
        }
        
        // The upload runs outside the lock; uploadServiceRec sends only records whose
        // configuration is advertised.
        uploadServiceRec(r);
        if(trace.isLogging())
        {
            trace.exit(0L, this, "addServiceRec");
        }
        return;
    }
    
    /**
     * @see com.syrerio.core.serviceManager.ServiceManager#basicTest()
     */
    public TestStatus basicTest()
    {
        // serviceRecs is assigned once in the constructor and never reassigned, so a constructed
        // instance always reports TestStatus(0) here.
        if(serviceRecs == null)
            return new TestStatus(1);
        else
            return new TestStatus(0);
    }
    
    /**
     * Check if the calling thread have appropriate permissions.
     */
    private void checkPermissions()
    {
        // The permission is named after getName(), so it is "lsm"; the constructor, startup,
        // shutdown, remove, restore and saveState all run this check.
        AccessController.checkPermission(new ComponentPermission(getName()));
        return;
    }

    /** Connects the LSM to DSM via property DSMPrimary or DSMBackups
     */
    public synchronized void connectLSMToDSM()
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "connectLSMToDSM");
        }
        
        // A DSM that still answers isDsmAlive is kept, so repeated reconnection requests cost one
        // remote call.
        if(isDsmAlive())
        {
            if(trace.isLogging())
            {
                trace.exit(0L, this, "connectLSMToDSM");
            }  
            return;
        }
        // Clearing the reference is required because setDsmRef ignores new proxies while
        // isDsmValid is true.
        resetDsmRef();
        
        /*
         * Take reference to the orb.
         */
        iOrb = getIOrb();
        String primary = null;
        
    	try
    	{
    	   	// Attempt to connect dsm using 'DSMPrimary' property
            primary = shadowedPrefNode.get(DSM_PRIMARY, "");
            // An empty DSMPrimary is handled like a failed connection: the exception jumps to the
            // backup and multicast path below.
            if (primary.equals(""))
            	throw new InvalidConfigurationException("NO_DSM_PRIMARY",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null);
            if(trace.isLogging())
            {
                trace.text(1024L,this,
                           "connectLSMToDSM",
                           "LSM trying to connect DSM running on "+primary);
            }
	            // "dsm" is the object name looked up at the configured ORB URL. If setDsmRef
	            // rejects the proxy for a scope mismatch it throws nothing, so in that case no
	            // backups are tried and dsm stays null.
	            Proxy dsmProxy = getProxyByOrbXURL(primary, "dsm", null);
	            setDsmRef(dsmProxy);
    	}
    	catch (Exception e)
    	{
            trace.text(1024L,this,
                       "connectLSMToDSM",
                       "PRIMARY_CONNECT_ERROR",
                       primary);
            trace.exception(4L,this,"connectLSMToDSM",e);
	   		
            // Attempting to connect DSM using 'DSMBackups' property 
            StringTokenizer backups = new StringTokenizer(shadowedPrefNode.get("DSMBackups", ""),
                        ";");
            String backupDSM = null;
            while (backups.hasMoreElements())
            {
            	try
            	{
            		backupDSM = backups.nextToken();
    				if(trace.isLogging())
    				{
    					trace.text(1024L,this,
    								"connectLSMToDSM",
    								"LSM trying to connect DSM running on "+backupDSM);
    				}
         		    Proxy dsmProxy = getProxyByOrbXURL(backupDSM, "dsm", null);
    	            setDsmRef(dsmProxy);

    	            if(trace.isLogging())
    		            trace.exit(0L, this, "connectLSMToDSM");
    	            return;
    			}
    			catch (Exception e2)
    			{
    	            trace.text(1024L,this,
    	            		   "connectLSMToDSM",
    	                       "BACKUP_CONNECT_ERROR",
    						   backupDSM);
    	            trace.exception(4L,this,"connectLSMToDSM",e2);
    			}
            }
            
            // Attempt to connect dsm using multicast
            if (shadowedPrefNode.get("isMutlicastEnabled","false").equals("true"))
            {  
                // The multicast announces this LSM rather than locating a DSM synchronously:
                // nothing waits for a reply, so dsm is still null when the method returns.
                try
                {
                    Preferences orbPref = ExtendedPreferences.forName("/com/syrerio/core/orb/");
                    String port = orbPref.get("port", "");
                    // Without an ORB port the LSM URL cannot be built, so the announcement is
                    // skipped and only logged.
                    if(port.equals(""))
                     throw new InvalidConfigurationException("NO_PORT",
                                       "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                       null);
                    // The URL has the form "//" + local host name + ":" + ORB port; the host name
                    // comes from a reverse lookup of the local address.
                    String lsmXURL = "//"+
                                     InetAddress.getByName(InetAddress.getLocalHost().getHostAddress()).getHostName()+
                                     ":"+
                                     port;
                    Message m = new Message(InetAddress.getLocalHost(), null);
                    m.setOption(53, (byte)8);
                    m.setOption(141, (byte)1);
                    // Option 0x90 carries the LSM URL built above; the other two options are fixed
                    // values set on every announcement.
                    m.setOption(0x90, lsmXURL);
                    
                    // These defaults apply when multicastAddr or multicastPort is not configured.
                    String multicastAddress = shadowedPrefNode.get("multicastAddr", "224.0.1.118");
                    int sendToPort = ((Preferences)shadowedPrefNode).getInt("multicastPort", 1067);
                    m.multicast(InetAddress.getByName(multicastAddress), sendToPort);    
                }
                
                catch (Exception e2)
                {
                    trace.exception(4L,this,"connectLSMToDSM",e2);
                    if(trace.isLogging())
                    {
                        trace.exception(512L,this,"connectLSMToDSM",e2);
                    }
                }
            }
		}
        if(trace.isLogging())
        {
            trace.exit(0L, this, "connectLSMToDSM");
        }
        return;
    }

   /**
    * Creates the factory to create event queue subscribers.
    * Creates subscriber only if TES is available
    */
   private void createFactory()
           throws TESNotAvailableException       
   {
      if (trace.isLogging())
      {
         trace.entry(0L, this, "createFactory");
      }

      // Loops until a factory is built, a TESNotAvailableException escapes, or the thread is
      // interrupted. When isTesAvailable is false, no exception is raised and the loop simply
      // sleeps and retries.
      while (!Thread.currentThread().isInterrupted())
      {
         if (trace.isLogging())
         {
            trace.text(1024L, this, "createFactory",
                       "Trying to create the TES factory at LSM. ");
         }
         try
         {
            // The previous factory is closed before each attempt, so a failed rebuild leaves a
            // closed factory in the field; close errors are only traced.
            if (factory != null)
            try { ((BaseFactory)factory).close(); }
            catch (Exception e)
            {
               if (trace.isLogging())
                  trace.exception(512L, this, "createFactory", e);
            }
            if (isTesAvailable())
            {
               // The LSM registers itself as the factory's exception listener so that onException
               // receives SubscribersInvalidException and can rebuild the subscriber.
               factory =
                  FactoryFactory.createFactory(3, null);
               ((BaseFactory)factory).setComponentName("lsm");
               ((BaseFactory)factory).setExceptionListener(this);
               if (trace.isLogging())
                  trace.exit(0L, this, "createFactory");
               return;
            } 
         }
         catch (Exception e)
         {
            // TESNotAvailableException ends the retries and propagates through createSubscriber to
            // SubscriberCreator, which logs it; every other exception is traced and retried.
            if (e instanceof TESNotAvailableException)
            {
               throw (TESNotAvailableException)e;
            }
            else
                if (trace.isLogging())
                {
                    trace.text(1024L,this,"createFactory","Got exception when trying to create TES factory, " +
                    " Will sleep 10 seconds and retry.");
                    trace.exception(512L,this,"createFactory",e);
                }
         }
         // Also while TES is not available: wait before the next try
         try { Thread.sleep(10000); }
         catch (InterruptedException ee)
         {
             // Keep the interrupt so the retry loop ends on shutdown
             Thread.currentThread().interrupt();
         }
      }
     }

   /**
    * Creates the subscriber that waits on the FTMessage queue.
    * The FTMessage queue is used by the DSM to send messages to the LSM.
    * It is used to inform about the primary DSM going down.
    * Creates subscriber only if TES is available
    */
	private void createSubscriber() throws TESNotAvailableException
	{
      if (trace.isLogging())
      {
         trace.entry(0L, this, "createSubscriber");
      }
		
      // When TES is unavailable at entry no subscriber is made, and the LSM receives no FTMessage
      // failover events until onException starts a new creator.
      if (!isTesAvailable())
      {
         trace.text(1024L, this, "createSubscriber", "TES not available, LSM running in degrade mode.");
         return;
      }

      if (factory == null)
      {
         if (trace.isLogging())
         {
            trace.text(1024L, this, "createSubscriber",
                       "The TES factory at LSM has not been created yet, create it now ...");
         }
         // This may block in createFactory's retry loop; an interrupt there ends it, and the loop
         // below then exits at once because the interrupt flag is kept.
         createFactory();
      }
		
      while (!Thread.currentThread().isInterrupted())
      {
         try
         {
            if (subscriber != null) try { ((MessageConsumer)subscriber).close(); } catch (Exception e) { /* ignore */ }
            // Subscribes to the topic named after the FTMessage class with this object as
            // listener, so events arrive in onMessage.
            subscriber = factory.createSubscriber("com.syrerio.core.failover.common.FTMessage", null, null, this);
            if (trace.isLogging())
            {
               trace.exit(0L, this, "createSubscriber");
            }
            return;
         }
         catch (Exception e)
         {
            // An invalid factory is rebuilt before the retry, so the next createSubscriber call
            // uses the new factory.
            if (e instanceof FactoryInvalidException)
               createFactory();

            if (e instanceof TESNotAvailableException)
               throw (TESNotAvailableException)e;
            else
               if (trace.isLogging())
               {
                   trace.text(1024L,this,"createSbuscriber","Got exception when trying to create TES subscriber, " +
                                                     " Will sleep 10 seconds and retry.");
                   trace.exception(512L,this,"createSubscriber",e);
               }
               // Despite the indentation, this sleep runs after every exception other than
               // TESNotAvailableException, whether or not tracing is on.
               try { Thread.sleep(10000); }
               catch (InterruptedException e2)
               {
                   // Keep the interrupt so the retry loop ends on shutdown
                   Thread.currentThread().interrupt();
               }
         }
      }
	}
      
    /**
     * Connects to the DSM to remove service using the DSM reference 
     * @return void
     */
    private void deprecateServiceRefFromDsm(String externalProxy) throws DsmCommunicationException, InvalidServiceRequestException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "deprecateServiceRefFromDsm");
        }
        
        if(externalProxy == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }
        
        try
        {
            // With no DSM connected this throws NullPointerException, which the handler below
            // treats as a possible DSM failure.
            dsm.deprecateServiceRef(externalProxy);
        }
        catch(InvalidServiceRequestException e1)
        {
            throw e1;
        }
        catch(Exception e)
        {
            if(trace.isLogging())
            {
                trace.text(1024L,this,"getServicesFromDsm",
                           "LSM-DSM reconnection is trigerred by Exception "+e.toString());
            }
            /*
             *  If Exception is RuntimeRemoteException or NullPointer exception, 
             *  we check if the DSM is down.  If that's the case we try to reconnect
             *  to the backup DSM.
             */
            if(e instanceof RuntimeRemoteException || e instanceof ObjectNotFoundException || e instanceof NullPointerException)
            {
                if(isDsmAlive())
                {
                    throw new InvalidServiceRequestException("INVALID_SERVICE_REQUEST",
                                           "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                           e);
                }
                // After reconnecting, the call is retried once; an exception from that retry is
                // not caught here and reaches the caller unchanged.
                reconnectLSMToDSM();
                if(dsm == null)
                {
                    throw new DsmCommunicationException("DSM_DOWN",
                                           "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                           null);
                }
                else
                {
                    dsm.deprecateServiceRef(externalProxy);
                }
            }
            else
            {
                throw new InvalidServiceRequestException("INVALID_SERVICE_REQUEST",
                                                         "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                                         e);
            }
        }
        if(trace.isLogging())
        {
            trace.exit(0L, this, "deprecateServiceRefFromDsm");
        }
        return;
    }
    
    /**
     * @see com.syrerio.core.serviceManager.ServiceManager#fullTest()
     */
    public TestStatus fullTest()
    {
        return null;
    }
    
    /**
     * @see com.syrerio.core.component.ISMCallback#getDescription()
     */
    public DisplayableText getDescription()
    {
        return new DisplayableText("com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   "LSM_DESCRIPTION", "Local Service Manager");
    }
    
    /**
     * @see com.syrerio.core.serviceManager.ServiceManager#getDetailedStats()
     */
    public Statistics getDetailedStats()
    {
        return null;
    }
    
    /**
     * @see com.syrerio.core.serviceManager.ILocalServiceManager#getDsmRef
     */
    public Proxy getDsmRef() throws InvalidServiceRequestException
    {
        isAuthorized(RETRIEVE_RIGHT);
        // Returns the DSM reference cast to Proxy, which is null while no DSM is connected.
        return (Proxy)dsm;
    }
    
    /**
     * Get reference to the established ORB.
     */
    private IOrb getIOrb()
    {
        try
        {
            // The ORB is registered in the directory under the name "ORB"; a failed lookup is
            // traced and null is returned.
            return (IOrb)Directory.lookup("ORB");
        }
        catch (NamingException ne)
        {
            trace.exception(512L,this,"getIOrb",ne);
        }
        
        return null;
    }
    
    /**
     * @see com.syrerio.core.serviceManager.ILocalServiceManager#getLocalService
     */
    public Proxy getLocalService(String svcType, String version)
                throws InvalidServiceRequestException, NoServiceAvailableException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "getLocalService", svcType);
        }
        
        // Unlike getService, this consults only the local cache: there is no DSM fallback and no
        // getStatus probe of the cached proxy.
        if(svcType == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }
        
        Proxy p = null;
        
        // getServiceRec takes the cache lock itself, so the record is chosen before this block
        // re-locks the cache to read its proxy.
        ServiceRec r = getServiceRec(svcType, version);
        synchronized(serviceRecs)
        {
            if(r != null)
            {
                p = r.getProxy();
            }
            else
            {
                // A null record means no cached record of this type has a version compatible with
                // the request.
                throw new NoServiceAvailableException("INVALID_TYPE_VERSION",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   svcType, version, null);
            }
        }
        if(trace.isLogging())
        {
            trace.exit(0L, this, "getLocalService", p);
        }
        return p;
    }

	/**
	 * @see ILocalServiceManager#getLocalServiceStatus
	 */
	public Integer getLocalServiceStatus(Proxy service) throws Exception
	{
		// The argument is only checked for null; the value returned is the run status of this
		// LSM's own Status object.
		if (service == null)
		{
			throw new Exception();
		}

		return new Integer(status.getRunStatus());
	}

	
    /**
     * Locates the LSM running on the orb with the specified orb id.
     */
    private ILocalServiceManager getLsmByOrbId(String orbId) throws InvalidServiceRequestException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "getLsmByOrbId", orbId);
        }
        
        if(orbId == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }

        String[] xurls = null;
        ILocalServiceManager remoteLSM = null;
        
        try
        {
            // Uses the ORB held since the last connectLSMToDSM; if it is null the resulting
            // exception is reported as INVALID_ORBID. Only the first XURL is used.
            xurls = iOrb.xurlFromId(orbId);
            
            // A trailing slash is cut so that "//host:port/" becomes "//host:port" before the URL
            // is passed with the object name "lsm".
            if(xurls[0].endsWith("/"))
            {
                xurls[0] = xurls[0].substring(0, xurls[0].length()-1);
            }
        }
        catch(Exception e)
        {
            throw new InvalidServiceRequestException("INVALID_ORBID",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   orbId, e);
        }

        try
        {
            remoteLSM = (ILocalServiceManager)getProxyByOrbXURL(xurls[0], "lsm", null);
        }
        catch(Exception e)
        {
            throw new InvalidServiceRequestException("NO_REMOTE_LSM",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   orbId, e);
        }
        if(trace.isLogging())
        {
            trace.exit(0L, this, "getLsmByOrbId", remoteLSM);
        }
        return remoteLSM;
    }
    
    /**
     * Locates the LSM running on the orb with the specified orb name.
     */
    private ILocalServiceManager getLsmByOrbName(String orbName) throws InvalidServiceRequestException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "getLsmByOrbName", orbName);
        }
        
        if(orbName == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }

        String[] xurls = null;
        ILocalServiceManager remoteLSM = null;
        
        try
        {
            IInfoService infoService = InfoService.getInfoService();
            // The info service maps the ORB name to the XURLs it is reachable at; any failure
            // there is reported as INVALID_ORBNAME.
            xurls = infoService.xurlOfOrb(orbName);
        }
        catch(Exception e)
        {
            throw new InvalidServiceRequestException("INVALID_ORBNAME",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   orbName, e);
        }

        if(xurls == null)
        {
            throw new InvalidServiceRequestException("XURL_LIST_NULL",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }

        // Each XURL is tried in order and the first that yields a proxy ends the loop; failed ones
        // are only traced. An empty array leaves remoteLSM null, which becomes NO_REMOTE_LSM
        // below.
        for(int i=0; i < xurls.length; i++)
        {
            try
            {
                if(xurls[i].endsWith("/"))
                {
                    xurls[i] = xurls[i].substring(0, xurls[i].length()-1);
                }
                if(trace.isLogging())
                {
                    trace.text(1024L, this, "getLsmByOrbName", "Trying to get the LSM running on the orb at ", xurls[i]);
                }
                remoteLSM = (ILocalServiceManager)getProxyByOrbXURL(xurls[i], "lsm", null);
                break;
            }
            catch(Exception e)
            {
                if(trace.isLogging())
                {
                    trace.text(1024L, this, "getLsmByOrbName", "Failed to locate the LSM on the orb at ", xurls[i]);
                }
            }
        }
        if(trace.isLogging())
        {
            trace.exit(0L, this, "getLsmByOrbName", remoteLSM);
        }
        if(remoteLSM == null)
        {
            throw new InvalidServiceRequestException("NO_REMOTE_LSM",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   orbName, null);
        }
        return remoteLSM;
    }

    
    /**
     * Locates the LSM running on the orb with the specified orb oid.
     */
    private ILocalServiceManager getLsmByOrbOid(ORBOid orbOid) throws InvalidServiceRequestException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "getLsmByOrbOid", orbOid);
        }
        
        if(orbOid == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }

        String[] xurls = null;
        ILocalServiceManager remoteLSM = null;
        
        try
        {
            IInfoService infoService = InfoService.getInfoService();
            trace.text(1024L, this, "getLsmByOrbOid", 
                        "InfoService reference "+infoService.toString());
            // The same XURL resolution as getLsmByOrbName, but keyed by the ORB oid; failures are
            // reported as INVALID_ORBID using the oid's text.
            xurls = infoService.xurlOfOrb(orbOid);
            trace.text(1024L, this, "getLsmByOrbOid", 
                        "List of XURLS "+xurls);
        }
        catch(Exception e)
        {
            throw new InvalidServiceRequestException("INVALID_ORBID",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   orbOid.toString(), e);
        }

        if(xurls == null)
        {
            throw new InvalidServiceRequestException("XURL_LIST_NULL",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }
        
        // As in getLsmByOrbName, XURLs are tried in order with trailing slashes removed, and the
        // first reachable LSM is returned.
        for(int i=0; i < xurls.length; i++)
        {
            try
            {
                if(xurls[i].endsWith("/"))
                {
                    xurls[i] = xurls[i].substring(0, xurls[i].length()-1);
                }
                remoteLSM = (ILocalServiceManager)getProxyByOrbXURL(xurls[i], "lsm", null);
                break;
            }
            catch(Exception e)
            {
                if(trace.isLogging())
                {
                    trace.text(1024L, this, "getLsmByOrbOid", "Failed to locate the LSM on the orb at ", xurls[i]);
                }
            }
        }
        if(trace.isLogging())
        {
            trace.exit(0L, this, "getLsmByOrbOid", remoteLSM);
        }
        if(remoteLSM != null)
        {
            return remoteLSM;
        }
        else
        {
            throw new InvalidServiceRequestException("NO_REMOTE_LSM",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   orbOid.toString(), null);
        }
    }
    
    /**
     * @see com.syrerio.core.component.ISMCallback#getName()
     */
    public String getName()
    {
        // The same name is the ComponentPermission name checked by checkPermissions and the TES
        // factory's component name.
        return "lsm";
    }  

	/**
	 * @see ILocalServiceManager#getPreferenceNode
	 */
	public Preferences getPreferenceNode(String svcType, String version)
	{
	   	if(trace.isLogging())
        {
            trace.entry(0L, "LocalServiceManager", "getPreferenceNode", svcType, version);
        }
		// A null type has no configuration, so callers such as addServiceRec report NO_CONFIG for
		// it.
		if (svcType == null) 
			return null;

		// Each service type has its own node under the service configuration tree, with one child
		// node per configured version.
		Preferences p = ExtendedPreferences.forName("/com/syrerio/core/service/" + svcType);
      	if(version != null)
      	{
      		Preferences serviceNode = null;
       		if (p.nodeExists(version)) {
       			serviceNode = p.node(version);
				} else {
	       		// Check if it is a variant of an earlier version
       			// for example, the version is 1.0-test, and its
       			// preferences are stored under the node "1.0"
       			int index = version.indexOf('-');
       			// Only the text before the first '-' is tried, so "2.1-a-b" falls back to the node
       			// "2.1"; a version without '-' and without its own node yields null.
       			if(index != -1) 
               	{
               		String v = version.substring(0, index);
               		if(p.nodeExists(v))
               			serviceNode = p.node(v);
           		}
			}
			if(trace.isLogging())
            {
                trace.exit(0L, "LocalServiceManager", "getPreferenceNode", serviceNode);
            }
            return serviceNode;
		}
      	else
      	{
      		// With a null version, the first child the preferences store lists is returned, which
      		// need not be the highest version. A type node without children yields null even if it
      		// holds settings itself.
      		Preferences serviceNode = p;
       		Preferences[] children = serviceNode.children();
       		if (children.length != 0) {
	       		if(trace.isLogging())
                {
	                trace.exit(0L, "LocalServiceManager", "getPreferenceNode", children[0]);
                }
	            return children[0]; // Just return the first configuration.
       		}
			if(trace.isLogging())
            {
                trace.exit(0L, "LocalServiceManager", "getPreferenceNode", null);
            }
       		return null;
		}
	}

     /**
     * @see com.syrerio.core.component.ISMCallback#getReplicationDomain()
     */
    public String getReplicationDomain()
    {
        // Returns the same fixed name regardless of configuration.
        return "TestReplicationDomain";
    }
    
    /**
     * @see com.syrerio.core.serviceManager.ILocalServiceManager#getService
     */
    public Proxy getService(String svcType, String version)
                throws NoServiceAvailableException, 
                       InvalidServiceRequestException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "getService", svcType);
        }
        Proxy p = null;
        
        if(svcType == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }
        // isLocalProxyValid probes the cached proxy with getStatus and, for a vanished service,
        // removes its record, so a stale entry is dropped and the DSM is asked instead.
        ServiceRec r = getServiceRec(svcType, version);
        synchronized(serviceRecs)
        {
            if(r != null)
            {
                /*
                 * Return service from local repository
                 */
                if(isLocalProxyValid(r))
                {
                    p = r.getProxy();
                    if(trace.isLogging())
                    {
                        trace.exit(0L, this, "getService", p);
                    }
                    return p;
                }
            }
        }
        // The template carries no properties, so the DSM's choice is constrained by type and
        // version only.
        ServiceTemplate sR = new ServiceTemplate(svcType, version);
        p = getServiceFromDsm(sR);

        /*
         * We need to check if we actually got the
         * right service.
         */
        
        if(trace.isLogging())
        {
            trace.exit(0L, this, "getService", p);
        }
        IComponent c = (IComponent)p;
        // The returned proxy is accepted only when its component name equals the requested type; a
        // mismatch becomes NO_SERVICE, reporting the name that was actually returned.
        if(c.getName().equals(svcType))
        {
            return p;
        }
        else
        {
            if(trace.isLogging())
            {
                trace.text(1024L, this, "getService",
                           "Error happened, asking for " + svcType +
                           "while returning " + c.getName());
                trace.text(1024L, this, "getService",
                           "The returning service proxy is " + p.toString());
            }
            throw new NoServiceAvailableException("NO_SERVICE",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   c.getName(), null);
        }
    }
    
    /**
     * @see com.syrerio.core.serviceManager.ILocalServiceManager#getService
     */
    public Proxy getService(String svcType, String version, Properties properties)
                throws NoServiceAvailableException,
                       InvalidServiceRequestException
    {
        if(trace.isLogging())
        {
            Object[] array={svcType, version,properties};
            trace.entry(0L, this, "getService", array);
        }
        
        if(svcType == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }
        // Each return path below pairs this counter increment with unloadStatCounter, so the
        // statistics count requests in progress.
        loadStatCounter();
        Proxy p = null;
        ServiceTemplate sR = new ServiceTemplate(svcType, version, properties);
        ServiceRec r = getServiceRec(svcType, version);
        synchronized(serviceRecs)
        {
            if(r != null)
            {
                /*
                 * Return service from local repository
                 */
                if(sR.match(properties, r.getProperties()) && isLocalProxyValid(r))
                {
                    p = r.getProxy();
                    if(trace.isLogging())
                    {
                        trace.exit(0L, this, "getService", p);
                    }
                    unloadStatCounter();
                    return p;
                }
            }
        }
         
        p = getServiceFromDsm(sR);
        unloadStatCounter();
        if(trace.isLogging())
        {
            trace.exit(0L, this, "getService", p);
        }
        IComponent c = (IComponent)p;
        if(c.getName().equals(svcType))
        {
            return p;
        }
        else
        {
            if(trace.isLogging())
            {
                trace.text(1024L, this, "getService",
                           "Error happened, asking for " + svcType +
                           "while returning " + c.getName());
                trace.text(1024L, this, "getService",
                           "The returning service proxy is " + p.toString());
            }
            throw new NoServiceAvailableException("NO_SERVICE",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   c.getName(), null);
        }
    }
    
    /**
     * @see com.syrerio.core.serviceManager.ILocalServiceManager#getServiceByOrbName
     */
    public Proxy getServiceByOrbName(String orbName, String svcType, String version)
                    throws NoServiceAvailableException, 
                           InvalidServiceRequestException,StartServiceException
    {
		if(trace.isLogging()) {
			trace.entry(0L, this, "getServiceByOrbName", 
							new Object[]{orbName, svcType, version});
		}
		
		// Both arguments are required, and the null check runs before the retrieve-right check, so
		// a null argument is reported even to callers without that right.
		if(svcType == null || orbName == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }
		isAuthorized(RETRIEVE_RIGHT);
		loadStatCounter();
        Proxy p = null;
		ILocalServiceManager remoteLSM = null;
		try {
			// The counter is released before rethrowing so a failed lookup of the remote LSM does
			// not leave a request counted.
			remoteLSM = getLsmByOrbName(orbName);
		} catch (InvalidServiceRequestException e) {
			unloadStatCounter();
			throw e;
		}
		// Try to get a local service from the remote LSM.
		try {
			// Asks the remote LSM's own cache, with no DSM involved; only its
			// NoServiceAvailableException leads to the start-on-demand path.
			p = remoteLSM.getLocalService(svcType, version);
		} catch (NoServiceAvailableException e){
		    // Try "startOnDemand" flag.
		    Preferences pref = getPreferenceNode(svcType, version);
		    if (pref == null)
		        throw e;
		    if (!pref.get("startOnDemand", "false").equals("true"))
				throw e;
		    else {
				try {
					remoteLSM.startService(svcType, version);
				} catch (Exception se) {
					unloadStatCounter();
				    throw new StartServiceException("START_SERVICE_ERROR",
				                           "com.syrerio.core.serviceManager.tms.fng_sm_msg",
				                           svcType, orbName, se);
				}
				// After a successful start the remote cache is queried once more; if the service
				// is still absent, that second NoServiceAvailableException reaches the caller.
				p = remoteLSM.getLocalService(svcType, version);;				
		    }
		}
		unloadStatCounter();
		if(trace.isLogging()) {
			trace.exit(0L, this, "getServiceByOrbName", p);
		}
		return p;
    }
    
    /**
     * @see com.syrerio.core.serviceManager.ILocalServiceManager#getServiceByOrbOid
     */
    public Proxy getServiceByOrbOid(ORBOid orbOid, String svcType, String version)
                    throws NoServiceAvailableException, 
                           InvalidServiceRequestException,StartServiceException
    {
		if(trace.isLogging()) {
			trace.entry(0L, this, "getServiceByOrbOid", 
							new Object[]{orbOid.toString(), svcType, version});
		}
		
		if(orbOid == null || svcType == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }
        
		isAuthorized(RETRIEVE_RIGHT);
		loadStatCounter();
        Proxy p = null;
		
		ILocalServiceManager remoteLSM = null;
		try {
			// Follows the same flow as getServiceByOrbName, except that the remote LSM is located
			// by ORB oid and errors carry the oid's text.
			remoteLSM = getLsmByOrbOid(orbOid);
		} catch (InvalidServiceRequestException e) {
			unloadStatCounter();
			throw e;
		}
		// Try to get a local service from the remote LSM.
		try {
			p = remoteLSM.getLocalService(svcType, version);
		} catch (NoServiceAvailableException e){
		    // Try "startOnDemand" flag.
		    Preferences pref = getPreferenceNode(svcType, version);
		    if (pref == null)
		        throw e;
		    if (!pref.get("startOnDemand", "false").equals("true"))
				throw e;
		    else {
				try {
					remoteLSM.startService(svcType, version);
				} catch (Exception se) {
					unloadStatCounter();
				    throw new StartServiceException("START_SERVICE_ERROR",
				                           "com.syrerio.core.serviceManager.tms.fng_sm_msg",
				                           svcType, orbOid.toString(), se);
				}
				p = remoteLSM.getLocalService(svcType, version);;				
		    }
		}
		unloadStatCounter();
		if(trace.isLogging()) {
			trace.exit(0L, this, "getServiceByOrbOid", p);
		}
		return p;
    }
    
    /**
     * Retrieves from the DSM a reference to a service matching the specified template.
     *
     * @param sR template describing the requested service
     * @return Proxy reference to the service
     * @throw NoServiceAvailableException
     *          if no matching service reference can be obtained
     * @throw InvalidServiceRequestException
     *          if the parameter is <code>null</code>
     */
    private Proxy getServiceFromDsm(ServiceTemplate sR) 
                    throws InvalidServiceRequestException, NoServiceAvailableException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "getServiceFromDsm");
        }
        if(sR == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }
        if(trace.isLogging())
        {
            trace.text(0L, this, "getServiceFromDsm", sR.toString());
        }
        // Every path out of this method calls unloadStatCounter to balance this increment,
        // including the recursive retries.
        loadStatCounter();
        Proxy p = null;
        String externalProxy = null;
        try
        {
            // The DSM answers with the string form of a proxy, which is turned back into a live
            // proxy here; that string is kept because deprecation below needs it.
            externalProxy = dsm.getService(sR);
            p = newProxyFromStringForm(externalProxy);
            if(trace.isLogging())
            {
                trace.text(1024L, this, "getServiceFromDsm", 
                           "newProxyFromStringForm returns proxy to " + 
                           ((IComponent)p).getName());
            }
            if(p == null)
            {
                unloadStatCounter();
                throw new NoServiceAvailableException("NO_SERVICE",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   sR, null);
            }
        }
        catch(Throwable t)
        {
            if(trace.isLogging())
            {
                trace.text(1024L, this, "getServiceFromDsm",
                           "LSM-DSM reconnection is triggerred by Exception "+t.toString());
            }
            
            /* 
             * Check if the Excpetion happenning is because of the
             * failure of the DSM. 
             */
            if((t instanceof RuntimeRemoteException || t instanceof ObjectNotFoundException || t instanceof NullPointerException) && !isDsmAlive())
            {
                reconnectLSMToDSM();
                if(dsm == null)
                {
                    unloadStatCounter();
                    throw new NoServiceAvailableException("NO_LOCAL_SERVICE",
                                           "com.syrerio.core.serviceManager.tms.fng_sm_msg", 
                                           sR, null);
                }
                p = getServiceFromDsm(sR);
            }
            else
            {
                /* 
                 * The failure is not a communication failure, or the DSM
                 * is still alive, so we just give up.
                 */
                unloadStatCounter();
                throw new NoServiceAvailableException("NO_SERVICE",
                                    "com.syrerio.core.serviceManager.tms.fng_sm_msg", 
                                   sR, null);
            }
            if(trace.isLogging())
            {
                trace.exit(0L, this, "getServiceFromDsm", p);
            }
            unloadStatCounter();
            return p;
        }
        // The fresh proxy is probed with getStatus. A proxy whose service has vanished is
        // deprecated at the DSM so it is no longer handed out, and the lookup is repeated; any
        // other probe error is traced and the proxy is returned anyway.
        try
        {
            ((IService)p).getStatus();
        }
        catch(Throwable t)
        {
            if(trace.isLogging())
            {
                trace.text(1024L, this, "getService",
                           "proxy to service is stale, will deprecate it and try to get another proxy"+t.toString());
            }
            if(t instanceof RuntimeRemoteException || t instanceof ObjectNotFoundException)
            {
                // Handle stale proxy case
                try
                {
                    deprecateServiceRefFromDsm(externalProxy);
                }
                catch(DsmCommunicationException dse)
                {
                    // The counter is released here because this exception leaves the method before
                    // the common exit.
                    unloadStatCounter();
                    throw new NoServiceAvailableException("DEPRECATE_ERROR",
                                           "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                           sR, dse);
                }
                p = getServiceFromDsm(sR);
            }
            else
            {
                if(trace.isLogging())
                {
                    trace.exception(2L, this, "getServiceFromDsm", t);
                }
            }
        }
        if(trace.isLogging())
        {
            trace.exit(0L, this, "getServiceFromDsm", p);
        }
        unloadStatCounter();
        return p;
    }
    
    /**
     * Returns the properties of the specified service.
     *
     * @param service Proxy of the specified service
     * @return Properties of the specified service
     * @throw NoServiceAvailableException
     *          if the specified service is not a local service
     * @throw InvalidServiceRequestException
     *          if <code>service</code> is <code>null</code>
     */
    public Properties getServiceProperties(Proxy service)
            throws NoServiceAvailableException, InvalidServiceRequestException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "getServiceProperties", service);
        }
        
        if(service == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                               "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                               null, null);
        }
        
        isAuthorized(RETRIEVE_RIGHT);
        
        Properties prop = null;
        ServiceRec r = null;
        
        // Scans every cached record of every type and compares proxies with equals; the first
        // match supplies the properties.
        synchronized(serviceRecs)
        {
            for(Enumeration e = serviceRecs.keys(); e.hasMoreElements(); )
            {
                Object key = e.nextElement();
                Vector v = (Vector)serviceRecs.get(key);
                if(v != null)
                {
                    int size = v.size();
                    for(int i = 0; i < size; i++)
                    {
                        r = (ServiceRec)v.elementAt(i);
                        if(service.equals(r.getProxy()))
                        {
                            prop = r.getProperties();
                            if(trace.isLogging())
                            {
                                trace.exit(0L, this, "getService", prop);
                            }
                            return prop;
                        }
                    }
                }
            }
        }
        // The message names the last record examined during the scan, or null when the cache held
        // no records at all.
        throw new NoServiceAvailableException("NOT_LOCAL_PROXY",
                                         "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                         r != null ? r.toString() : null, null);
    }
 
    /**
     * Retrieves the first service with the specified service type from serviceRecs
     * cache whose compatible versions match the specified version.
     *
     * @param svcType specified service type
     * @return ServiceRec to the specified service, or <code>null</code> if none
     */
    private ServiceRec getServiceRec(String svcType, String version) 
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "getServiceRec", svcType, version);
        }
        if(svcType != null)
        {
            synchronized(serviceRecs)
            {
                // Records of other types are never considered; a type with no Vector yields null.
                Vector v = (Vector)serviceRecs.get(svcType);
                if(v != null)
                {
                    /*
                     * Return first service rec that has a compatible version
                     */
                    ServiceRec r = null;
                    int size = v.size();
                	int vsize = 0;
                	Vector vv = null;
                	
                    for(int i = 0; i < size; i++)
                    {
                        r = (ServiceRec)v.elementAt(i);
                        vv = null;
                        // If r represents AuthenticationService
                        if (r.getType().equals(AUTHENTICATION_SERVICE))
                        	vv = getCompatibleVersionsForAuthenticationService();
                        else
                    		vv = getCompatibleVersions(r.getType(), r.getVersion());
                    	if (vv!=null)
                    		vsize = vv.size();
						// A record with no listed compatible versions is returned whatever version
						// was requested.
						if (vsize <=0)
							return r;
							
						for (int j=0; j<vsize; j++)
						{
							String compat_version = (String) vv.elementAt(j);
							// A record matches when ServiceTemplate.compareVersions accepts the
							// requested version against any of its compatible versions; records
							// are checked in insertion order.
							if (ServiceTemplate.compareVersions(version, compat_version))
				   				return r;
						}
                    }
                }
            }
            return null;
        }
        else
        {
            return null;
        }
    }
    
    /**
     * @see com.syrerio.core.serviceManager.ILocalServiceManager#getServices
     * @see isAuthorized
     */
    public Enumeration getServices(String svcType, String version, Properties properties)
                throws InvalidServiceRequestException, NoServiceAvailableException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "getServices", 
                        new Object[]{svcType, version, properties});
        }
        
        if(svcType == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                                "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                                null, null);
        }
        // Authorization comes after the null check, and the counter is taken only once
        // authorization has passed.
        isAuthorized(RETRIEVE_RIGHT);
        
        loadStatCounter();
        
        Vector templates = null;
        try
        {
            // The DSM returns a Vector of ServiceTemplate entries whose external proxy strings are
            // converted below.
            templates = getServicesFromDsm(new ServiceTemplate(svcType, version, properties));
        }
        catch(InvalidServiceRequestException e)
        {
            unloadStatCounter();
            if(trace.isLogging())
            {
                trace.exception(4L, this, "getServices", e);
            }
            throw e;
        }
        catch(NoServiceAvailableException e2)
        {
            unloadStatCounter();
            if(trace.isLogging())
            {
                trace.exception(4L, this, "getServices", e2);
            }
            throw e2;
        }
        
        /*
         * We need to check if we actually get the
         * right services.
         */
        Enumeration e = templates.elements();
        Vector matching = new Vector();
        try
        {
            // Each entry is turned into a proxy; entries that convert to null are skipped, and
            // proxies whose component name differs from the requested type are traced and dropped.
            while(e.hasMoreElements())
            {
                Proxy p = null;   // initialize it at each loop iteration.
                ServiceTemplate template = (ServiceTemplate)e.nextElement();
                p = newProxyFromStringForm(template.getExternalProxy());
                if(p == null)
                    continue;
                IComponent c = (IComponent)p;
                if(c.getName().equals(svcType))
                {
                    matching.addElement(p);
                }
                else
                {
                    if(trace.isLogging())
                    {
                        trace.text(1024L, this, "getServices",
                                   "Error happened, expecting for " + svcType +
                                   "while returning " + c.getName());
                        trace.text(1024L, this, "getServices",
                                   "The returning service proxy is " + p.toString());
                    }
                }
            }
        }
        catch(NamespaceException e3)
        {
            if(trace.isLogging())
            {
                trace.exception(4L, this, "getServices", e3);
            }
        }
        catch(Exception e4)
        {
            if(trace.isLogging())
            {
                trace.exception(4L, this, "getServices", e4);
            }
        }
        Enumeration services = matching.elements();
        if(trace.isLogging())
        {
            trace.exit(0L, this, "getServices", e);
        }
        unloadStatCounter();
        return services;
    }
    
    /**
     * Retrieves from the DSM all service references matching the specified template.
     */
    private Vector getServicesFromDsm(ServiceTemplate svcReq) 
                throws InvalidServiceRequestException, NoServiceAvailableException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "getServicesFromDsm", svcReq);
        }
        if(svcReq == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }
        
        Vector v = null;
        try
        {
            // A null dsm produces NullPointerException, which the handler below treats as a lost
            // DSM.
            v = dsm.getServices(svcReq);
        }
        catch(Exception e)
        {
            if(trace.isLogging())
            {
                trace.text(1024L,this,"getServicesFromDsm",
                           "LSM-DSM reconnection is trigerred by Exception "+e.toString());
            }
            // Same recovery rule as the other DSM calls: reconnect only for these three exception
            // types when the DSM does not answer, then retry once and wrap any failure of the
            // retry.
            if(e instanceof RuntimeRemoteException || e instanceof ObjectNotFoundException || e instanceof NullPointerException)
            {
                if(isDsmAlive())
                {
                    throw new InvalidServiceRequestException("INVALID_SERVICE_REQUEST",
                                          "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                          svcReq.toString(), e);
                }
                reconnectLSMToDSM();
                if(dsm == null)
                {
                    throw new InvalidServiceRequestException("DSM_DOWN",
                                          "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                          svcReq, null);
                }
                try
                {
                    v = dsm.getServices(svcReq);
                }
                catch(Exception e2)
                {
                    throw new InvalidServiceRequestException("INVALID_SERVICE_REQUEST",
                                               "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                               svcReq.toString(), e2);
                }
            }
            else
            {
                throw new InvalidServiceRequestException("INVALID_SERVICE_REQUEST",
                                           "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                           svcReq.toString(), e);
            }
        }
        if(trace.isLogging())
        {
            trace.exit(0L, this, "getServicesFromDsm", v);
        }
        return v;
    }
    
    /**
     * @see com.syrerio.core.serviceManager.ILocalServiceManager#getStats
     */
    public Statistics getStats()
    {
        // Returns the Statistics object built in the constructor.
        return super.statistics;
    }
    
	/**
	 * @see ILocalServiceManager#getStatus
	 */
	public Status getStatus()
	{
		// startup and shutdown replace the Status object, so callers holding an earlier result do
		// not see later changes.
		return status;
	}
    
    /**
     * @see com.syrerio.core.serviceManager.ServiceManager#getVersion
     */
    public String getVersion()
    {
        return lsm_Version.getVersion();
    }
    
    private boolean isAdvertised(Preferences p)
    {
        if(p != null)
        {
            // Only the exact value "true" advertises a service; a missing node or any other value
            // keeps the service local.
            if(p.get("advertise", "false").equals("true"))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Tests whether the specified dsm is alive or not.
     */
    private boolean isDsmAlive()
    {
        boolean status = false;
        try  
        {
            // Any Throwable from the remote check, as well as a null reference, counts as not
            // alive.
            if (dsm != null)
             status = dsm.isDsmAlive();
            else
             return false;
        }
        catch(Throwable e)
        {
            return false;   
        }
        return status;
    }
   
   /**
    * Tests whether the specified service is alive or not.
    */
   private boolean isLocalProxyValid(ServiceRec r)
   {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "isLocalProxyValid");
        }
        
        Proxy p = null;
        boolean res = false;
        try
        {
            // A cached proxy counts as valid only if a getStatus call on it completes without
            // throwing.
            p = r.getProxy();
            ((IService)p).getStatus();
            res = true;
        }
        catch(Throwable t)
        {
            if(trace.isLogging())
            {
                trace.text(1024L, this, "isLocalProxyValid",
                           "proxy to local service is stale, will deprecate it and try to get another proxy"+t.toString());
            }
            // Only these remote not-found failures remove the record. removeServiceRec takes every
            // record of the type with a compatible version and withdraws advertised ones from the
            // DSM; its errors are ignored here.
            if(t instanceof RuntimeRemoteException || t instanceof ObjectNotFoundException)
            {
                // Handle stale proxy case
                try
                {
                    removeServiceRec(r.getType(), r.getVersion());
                }
                catch(Exception e){}
            }
            else
            {
                // For other failures the record is kept, but the proxy is still reported as
                // invalid, so the caller falls back to the DSM.
                if(trace.isLogging())
                {
                    trace.exception(1024L, this, "isLocalProxyValid", t);
                }
            }
        }
        if(trace.isLogging())
        {
            trace.exit(0L, this, "isLocalProxyValid", res);
        }
        return res;
   }
   
    /**
     * @see com.syrerio.core.serviceManager.ILocalServiceManager#isLocallyAvaliable
     */
    public boolean isLocallyAvailable(String svcType, String version, Properties properties)
                throws InvalidServiceRequestException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "isLocallyAvailable", 
                        new Object[]{svcType, version, properties});
        }
        
        if(svcType == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }
        isAuthorized(RETRIEVE_RIGHT);
        // Availability means a cached, version-compatible record whose properties match; the proxy
        // is not probed, so a dead service can still be reported as available.
        ServiceRec r = getServiceRec(svcType, version);
        
        boolean res = false;
        if(r != null)
        {
            ServiceTemplate sR = new ServiceTemplate(svcType, version, properties);
            res = sR.match(properties, r.getProperties());
        }
        if(trace.isLogging())
        {
            trace.exit(0L, this, "getService", res);
        }
        return res;
    }
    
    /**
     * @see com.syrerio.core.serviceManager.ILocalServiceManager#isRemotelyAvaialble
     * @see isAuthorized
     */
    public boolean isRemotelyAvaliable(String svcType, String version, Properties properties)
                throws InvalidServiceRequestException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "isRemotelyAvailable", 
                        new Object[]{svcType, version, properties});
        }
        
        if(svcType == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }
        isAuthorized(RETRIEVE_RIGHT);
        
        boolean res = false;
        try
        {
            loadStatCounter();
            // getService checks the local cache before the DSM, so a usable local match also
            // yields true; any exception, including authorization or name mismatch, yields false.
            getService(svcType, version, properties);
            res = true;
        }
        catch(Exception e)
        {
            unloadStatCounter();
        }
        if(trace.isLogging())
        {
            trace.exit(0L, this, "isRemotelyAvailable", res);
        }
        unloadStatCounter();
        if(trace.isLogging())
        {
            trace.exit(0L, this, "isRemotelyAvailable", res);
        }
        return res;
    }

    /**
     * @see com.syrerio.core.serviceManager.ILocalServiceManager#listLocalServices
     * @see isAuthorized
     */
    public Enumeration listLocalServices() throws InvalidServiceRequestException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "listLocalServices");
        }
        isAuthorized(RETRIEVE_RIGHT);
        loadStatCounter();
        Vector services = new Vector();
        // The proxies are copied into a new Vector under the lock, so the returned enumeration is
        // unaffected by later cache changes. Every record is included regardless of version or
        // liveness.
        synchronized(serviceRecs)
        {
	        for (Enumeration e = serviceRecs.elements() ; e.hasMoreElements() ;) 
	        {
	            Vector v = (Vector)e.nextElement();
		        for(Iterator i = v.iterator(); i.hasNext(); )
		        {
		            ServiceRec rec = (ServiceRec)i.next();
		            services.add(rec.proxy);
		        }
	        }
	    }
        Enumeration enumeration = services.elements();
        if(trace.isLogging())
        {
            trace.exit(0L, this, "listLocalServices", enumeration);
        }
        unloadStatCounter();
        return enumeration;
    }
    
    /**
     * @see com.syrerio.core.serviceManager.ILocalServiceManager#listLocalServices(String)
     * @see isAuthorized
     * @see ILocalServiceManager#listLocalServices
     */
    public Enumeration listLocalServices(String orbName) 
                                    throws InvalidServiceRequestException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "listLocalServices", orbName);
        }
        
        if(orbName == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }
        
        isAuthorized(RETRIEVE_RIGHT);
        loadStatCounter();
        ILocalServiceManager remoteLSM = null;
        try
        {
            // The remote LSM is found by ORB name, and its own no-argument listLocalServices
            // produces the result, under its own authorization check.
            remoteLSM = getLsmByOrbName(orbName);
        }
        catch(InvalidServiceRequestException e)
        {
            unloadStatCounter();
            throw e;
        }
        Enumeration enumeration = remoteLSM.listLocalServices();
        if(trace.isLogging())
        {
            trace.exit(0L, this, "listLocalServices", enumeration);
        }
        unloadStatCounter();
        return enumeration;
    }
    
    /**
     * Recreates the subscriber when the TES reports that the subscribers became invalid.
     */
    public void onException(JMSException jmse)
    {
        if (trace.isLogging())
        {
            trace.entry(0L, this, "onException", jmse);
        }
        if(trace.isLogging())
        {
            trace.exception(1024L,this,"onException",jmse);
		}
        // Only SubscribersInvalidException leads to action; other JMS exceptions are just traced.
        if (jmse instanceof SubscribersInvalidException)
        {
            try
            {
                synchronized (subscriberCreatorLock)
                {
                    // Checking and setting the field under the lock keeps a second creator from
                    // starting while one is still retrying.
                    if (subscriberCreatorThread == null)
                    {
                        subscriberCreatorThread = new Thread(new SubscriberCreator(),"subscriberCreator");
                        subscriberCreatorThread.start();
                    }
                }
            }
            catch (Exception ee)
            {
                if(trace.isLogging())
                {
                    trace.exception(512L,this,"publish",ee);
                }
            }
        }
        if(trace.isLogging())
        {
            trace.exit(0L, this, "onException");
        }
        return ;
    }

    /**
     * Listens to messages from the "FTMessage" topic queue.
     */
    public void onMessage(javax.jms.Message message)
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "onMessage", message);
        }
        
        if(message == null)
            return;

       try
       {
            // The payload must be an ObjectMessage holding an FTMessage; anything else raises a
            // ClassCastException, which is traced and otherwise ignored.
            FTMessage msg = (FTMessage)((ObjectMessage)message).getObject();
            int eventType = msg.getEventType();      
            String svcType = msg.getServiceType();
            String svcLocation = msg.getServiceLocation();  //ORBName          
            if(trace.isLogging())
            {
                trace.text(1024L, this, "onMessage", 
                                "Service Type: "+svcType+" Event Type: "+
                                eventType+ " DsmOrbName: "+dsmOrbName+
                                " Service Location: "+svcLocation);
            }
            /* 
             * Reconnect when no DSM is known, on event types 1 and 5, or
             * on event type 3 reported for the current DSM.
             */
             
            if(dsmOrbName == null || eventType == 1 || eventType == 5 || (eventType == 3 && dsmOrbName.equals(svcLocation) && svcType.equals("dsm")))
            {
                reconnectLSMToDSM();
            }
        }
       catch(Exception e)
       {
           if(trace.isLogging()) trace.exception(512L,this,"onMessage",e);
       }
       if(trace.isLogging())
       {
            trace.exit(0L, this, "onMessage");
       }
       return;
    }

   /**
    * Connects the LSM to the DSM using reflection on the connectLSMToDSM method,
    * running it under the service manager security context.
    * This method creates the initial connection and also reconnects the LSM to the DSM 
    * when the primary DSM goes down.
    */
    private void reconnectLSMToDSM() 
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "reconnectLSMToDSM");
        }
        
        Method method = null;
        
        try
        {
            // connectLSMToDSM is found by reflection because SecurityContextUtils.runAs takes a
            // Method; the name string must match the public no-argument method, or the lookup
            // fails and is only logged.
            method = Class.forName("com.syrerio.core.serviceManager.LocalServiceManager").getMethod("connectLSMToDSM",null);
            // The connection runs as the service manager principal logged in by startup; smSecCtx
            // stays null when that login failed.
            SecurityContextUtils.runAs(this, method, null, smSecCtx);
        } 
        catch(Exception e)
        { 
            if(trace.isLogging())
                trace.exception(512L,this,"reconnectLSMToDSM",e);
            message.exception(4L,this,"reconnectLSMToDSM",e);
        } 

        // Sending contact information to new primary
        try
        {
            // After a new connection every cached record is uploaded so the new DSM learns about
            // the advertised services; a failure part way through is logged and the rest is
            // skipped.
            if(dsm != null)
            {
                uploadServiceRecs();
            }
            else
            {
                // Log an L1 saying LSM cannot connect to primary
                message.message(512L,this,"reconnectLSMToDSM","RECONNECT_LSM_TO_DSM_FAILED");
            }
        }
        catch(Exception e)
        {
            if(trace.isLogging())
            {
                trace.exception(512L,this,"reconnectLSMToDSM",e);
            }
            message.exception(4L,this,"reconnectLSMToDSM",e);
        }
        if(trace.isLogging())
        {
            trace.exit(0L, this, "reconnectLSMToDSM");
        }
        return;
    }
    
   /**
    * This class listens to the Preferences.  If one of the preferences
    * it is listenting to changes, this method is called to take care of what
    * to do when a preference changes.
    */
   public class DSMPrimaryChangeListener implements PropertyChangeListener
   {
      /**
       * Synchronized on the listener instance, so preference changes are handled one at a time;
       * the reconnection itself is additionally serialized by connectLSMToDSM.
       */
      public synchronized void propertyChange(PropertyChangeEvent evt)
      {
         if(trace.isLogging())
         {
            trace.entry(0L, this, "propertyChange" , evt.toString());
         }
         
         // Checking the source to see if we are listening to that property node
         Object source = evt.getSource();
         // Only events from ExtendedPreferences nodes are handled; any other source is ignored.
         if (!(source instanceof ExtendedPreferences))
         {
            if(trace.isLogging())
            {
                trace.exit(0L, this, "propertyChange" , "source is not an ExtendedPreferences");
            }
            return;
         }
      
         ((ExtendedPreferences)source).name();
         String key = evt.getPropertyName();
         String value = (String) evt.getNewValue();
           
         if(trace.isLogging())
         {
            trace.text(0L, this, "propertyChange",
                       key, value);
         }

         // Only a new, non-null DSMPrimary value reconnects; removing the key gives a null new
         // value and leaves the current DSM in place.
         if (value != null && key.equals(DSM_PRIMARY))
         {
            if(trace.isLogging())
              trace.text(1024L, this, "propertyChange", "Start the reconnection process");

            // Without this reset connectLSMToDSM would find the old DSM still alive and return
            // without trying the new primary.
            resetDsmRef();

            reconnectLSMToDSM(); 
         }

         if(trace.isLogging())
         {
            trace.exit(0L, this, "propertyChange");
         }
         return ;
      }
   } 
   
   /**
    * @see com.syrerio.core.serviceManager.ILocalServiceManager#remove
    */
    public boolean remove()
    {
        checkPermissions();
        // Performs only the permission check; nothing is removed here.
        return true;
    }
    
    /**
     * @see com.syrerio.core.serviceManager.ILocalServiceManager#removeService
     * @see isAuthorized
     */
    public void removeService(Component component)
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "removeService", component);
        }
        try
        {
            // As in addService, a missing update right is logged and the call returns without
            // error.
            isAuthorized(UPDATE_RIGHT);
        }
        catch(InvalidServiceRequestException e)
        {
            message.exception(512L, this, "addService", e);
            if(trace.isLogging())
            {
                trace.exception(512L, this, "addService", e);
            }
            return;
        }
        
        String name = component.name;
        try
        {
            // Records are removed by the component's name as type and its version; failures are
            // logged, not thrown.
            removeServiceRec(name, component.version);
        }
        catch(InvalidServiceRequestException e)
        {
            if(trace.isLogging())
            {
                trace.exception(512L, this, "removeService", e);
            }
            message.exception(4L, this, "removeService", e);
        }
        if(trace.isLogging())
        {
            trace.exit(0L, this, "removeService");
        }
        
        return;
    }
    
    private void removeServiceRec(String svcType, String version)
            throws InvalidServiceRequestException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "removeServiceRec");
        }
        String externalProxy = null;
        if(svcType == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }
        if(trace.isLogging())
        {
            trace.text(0L, this, "removeServiceRec", svcType);
        }
        if(svcType != null)
        {
            synchronized(serviceRecs)
            {
                Vector v = (Vector)serviceRecs.get(svcType);
                if(v != null)
                {
                    /*
                     * Only records whose version is compatible
                     * with the passed in version are removed.
                     */
                     
                    int size = v.size();
                    for(int i = 0; i < size; i++)
                    {
                        ServiceRec r = (ServiceRec)v.elementAt(i);
                        
                        // Only records whose version compareVersions accepts against the given
                        // version are removed; the others of the same type stay cached.
                        if (ServiceTemplate.compareVersions(version, r.getVersion()) != true)
			   				continue;
                        try
                        {
                            // The configuration is looked up with the requested version, not the
                            // record's own, to decide whether it was advertised.
                            Preferences pref = getPreferenceNode(svcType, version);
                            if(pref == null)
                            {
                                throw new InvalidServiceRequestException("NO_CONFIG",
                                                           "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                                           svcType, version, null);
                            }                            
                            if(isAdvertised(pref))
                            {
                                // Advertised records are withdrawn from the DSM by their external
                                // proxy string before they leave the cache.
                                externalProxy = getStringFormOfProxy(r.getProxy());
                                deprecateServiceRefFromDsm(externalProxy);
                            }
                        }
                        catch (NullPointerException e)
                        {
                            // Ignore NullPointerException from deprecateServiceRefFromDsm.
                        }
                        catch(ExportException e)
                        {
                            // These failures stop the loop: records already removed stay removed,
                            // and the current record and later ones stay cached.
                            throw new InvalidServiceRequestException("EXPORT_PROXY_ERROR",
                                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                                   r.toString(), e);
                        }
                        catch(DsmCommunicationException e)
                        {
                            throw new InvalidServiceRequestException("DEPRECATE_ERROR",
                                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                                   r.toString(), e);
                        }
                        // The index and size are stepped back because the next record shifts into
                        // slot i; for example, removing at i=0 from three records leaves i back at
                        // 0 with size 2. The type's Vector stays in the table even when emptied.
                        v.removeElementAt(i);
                        i--;
                        size--;
                    }
                }
            }
        }
        if(trace.isLogging())
        {
            trace.exit(0L, this, "removeServiceRec");
        }
        return;
    }
    
    /**
     * Resets the dsm reference for the LSM running either on the DSM
     * or connecting to a remote DSM
     */
    public void resetDsmRef()
    {
        // After this, setDsmRef accepts the next proxy, and onMessage treats every event as a
        // reason to reconnect because dsmOrbName is null.
        isDsmValid = false;
        dsm = null;
        dsmOrbName = null;
        dsmOid = null;
    }
    
    /**
     * @see com.syrerio.core.serviceManager.ILocalServiceManager#restore
     */
    public boolean restore()
    {
        // Performs only the permission check; no state is restored.
        checkPermissions();
        return true;
    }
    
    /**
     * @see com.syrerio.core.serviceManager.ILocalServiceManager#saveState
     */
    public boolean saveState()
    {
        // Performs only the permission check; no state is saved.
        checkPermissions();
        return true;
    }
    
    /**
     * Set the remote reference to the primary dsm
     *
     * @param dsm reference to the dsm
     * @throw InvalidServiceRequestException
     *          if the parameter is <code>null</code>
     */
    public void setDsmRef(Proxy dsmProxy) throws InvalidServiceRequestException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "setDsmRef", dsmProxy);;
        }
        if(dsmProxy == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }
        
        /*
         *  Make sure LSM and DSM are part of the same
         *  domain.
         */
        if(getServiceManagerScope().equals(
           ((IDistributedServiceManager)dsmProxy).getServiceManagerScope()))
        {
            if(trace.isLogging())
            {
                String msg = "LSM and DSM are part of the same domain";
                trace.text(1024L, this, "setDsmRef", msg);
            }
            
            // The first accepted proxy is kept until resetDsmRef; a second call while valid leaves
            // the current DSM, its oid and its ORB name unchanged.
            if (!isDsmValid)
            {
                dsm = (IDistributedServiceManager)dsmProxy;  
                dsmOrbName = dsm.getDsmOrbOidToString();
                dsmOid = dsm.getDsmOid();
                isDsmValid = true;
            }
            else if(trace.isLogging())
            trace.text(1024L, this, "setDsmRef", "No domain mismatch but DSM is not up and running ");
                    
        }
        else
        {
            // On a scope mismatch nothing changes and no exception is raised, so callers cannot
            // tell rejection from success except by checking dsm.
            if(trace.isLogging())
            {
                String msg = "Domain mismatch LSM: ";
                msg += getDomainName();
                msg += " DSM: ";
                msg += ((IDistributedServiceManager)dsmProxy).getServiceManagerScope()+"\n";
                trace.text(1024L, this, "setDsmRef", msg);
            }
        }
        if(trace.isLogging())
        {
            trace.text(1024L, this, "setDsmRef", 
                        "DSM OrbName: "+dsmOrbName+" DSM OrbOid: "+dsmOid);
        }
        if(trace.isLogging())
        {
            trace.exit(0L, this, "setDsmRef");
        }
        return;
    }
    
    /**
     * @see com.syrerio.core.serviceManager.ILocalServiceManager#shutdown
     */
    public void shutdown()
    {
        checkPermissions();
        synchronized (subscriberCreatorLock)
        {
        	// The interrupt ends the retry loops in createFactory and createSubscriber, which both
        	// keep the interrupt flag after sleeping.
        	if (subscriberCreatorThread != null)
        		subscriberCreatorThread.interrupt();
        }
        
        try 
        { 
           if (subscriber != null)
              ((MessageConsumer)subscriber).close();
        }
        catch (Exception e) 
        {
           if(trace.isLogging())
              trace.exception(512L,this,"shutdown",e);
           message.exception(4L,this,"shutdown",e);
        }        

        try
        {
            // Logout failures, including the case where startup never created the context, are
            // logged, and shutdown still sets the new status.
            auAuthenticationCtx.logout();
        }
        catch (Exception e)
        {
            message.exception(4L,this,"shutdown",e);
        }                
        status = new Status(1);
    }
	
	/** 
	 * @see ILocalServiceManager#startService
	 */


	public void startService(String name, String version) throws Exception
	{
		if(trace.isLogging())
		{
			trace.entry(0L, this, "startService");
		}
		
		if (name == null)
    	{
			throw new Exception();
    	}

        // Use access manager to start the service.
    	IAccessManager am = (IAccessManager)Directory.lookup("AccessManager");
    	am.startService(name, version);
    	
		if(trace.isLogging())
		{
			trace.exit(0L, this, "startService");
		}
    	
    	return;
	}	    
    
    
    /**
     * @see com.syrerio.core.serviceManager.ILocalServiceManager#startup
     */
    public void startup()
    {
        checkPermissions();
        if(trace.isLogging())
        {
            trace.entry(0L, this, "startup");
        }
        try
        {
            // The login is initialized in a privileged block for the serviceManager principal; its
            // failures are logged and startup continues with smSecCtx unset.
            auAuthenticationCtx = new AuthenticationContext();
            AccessController.doPrivileged( 
                new AcnInitializeAction( auAuthenticationCtx, "system/services/principals/serviceManager") );
            smSecCtx = auAuthenticationCtx.login();
        }
        catch (AuthenticationException e)
        {
            message.exception(512L,this,"startup",e);
        }
        catch(PrivilegedActionException pe)
        {
            Exception x = pe.getException();
            message.exception(512L,this,"startup",x);
        }
        
        try
        {
            // Subscription to failover events is started on a separate thread because
            // createFactory and createSubscriber retry indefinitely while TES is not ready.
            synchronized (subscriberCreatorLock)
            {
                if (subscriberCreatorThread == null)
                {
                    subscriberCreatorThread = new Thread(new SubscriberCreator(),"subscriberCreator");
                    subscriberCreatorThread.start();
                }
            }
        }
        catch (Exception e)
        {
            if(trace.isLogging())
            {
                trace.exception(512L,this,"startup",e);
            }
        }
        

        getCompatibleVersionsForAuthenticationService();	
        // Status is replaced only after the login and the creator thread have been started.
        status = new Status(2);
        if(trace.isLogging())
        {
            trace.exit(0L, this, "startup");
        }
    }
	
	/** 
	 * @see ILocalServiceManager#stopService
	 */
	
	
	public void stopService(String name, String version)
	{
		if(trace.isLogging())
		{
			trace.entry(0L, this, "stopService");
		}
		
    	// Use access manager to stop the service.
    	try
		{
    		// Every failure, including a failed directory lookup, is ignored, so the caller cannot
    		// tell whether the service stopped.
    		IAccessManager am = (IAccessManager)Directory.lookup("AccessManager");
    	    am.stopService(name, version);
		}
		catch(Exception e)
		{
			// ignore
		}
		
		if(trace.isLogging())
		{
			trace.exit(0L, this, "stopService");
		}    	
		
		return;
	}
	
	/**
     * @see com.syrerio.core.serviceManager.ServiceManager#updateService
     */
    public void updateService(Component oldComponent, Component newComponent)
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "updateService", oldComponent, newComponent);
        }
        
        try
        {
            // Both a missing update right and any update failure are logged only; the caller gets
            // no exception.
            isAuthorized(UPDATE_RIGHT);
            updateServiceRec(oldComponent, newComponent);
        }
        catch(Exception e)
        {
            if(trace.isLogging())
            {
                trace.exception(512L,this,"updateService",e);
            }
            message.exception(4L,this,"updateService",e);
        }
        if(trace.isLogging())
        {
            trace.exit(0L, this, "updateService");
        }
        return;
    }
    
    /**
     * Updates the specified serviceRec in local and remote DSM repository.
     *
     */
    private void updateServiceRec(Component oldCmpnt, Component newCmpnt)
                        throws InvalidServiceInfoException, InvalidServiceRequestException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "updateService");
        }
        
        if(oldCmpnt == null || newCmpnt == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }
        if(trace.isLogging())
        {
            trace.text(0L, this, "updateService", oldCmpnt.toString(), newCmpnt.toString());
        }
            
        // The existing record is found by the old component's name and version, using the same
        // compatibility rules as other lookups.
        ServiceRec r = getServiceRec(oldCmpnt.name, oldCmpnt.version);
        
        /*
         * If the old component is not present in LSM, we will explicitly
         * add the new component
         */
        if(r == null)
        {
            // With no old record, the new component is added as in addService: its configuration
            // must exist, and addServiceRec later copies the properties again and uploads the
            // record.
            r = new ServiceRec(newCmpnt.name, newCmpnt, newCmpnt.proxy);
            Preferences pref = getPreferenceNode(newCmpnt.name, newCmpnt.version);
            if(pref == null)
            {
                throw new InvalidServiceRequestException("NO_CONFIG",
                                       "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                       newCmpnt.name, newCmpnt.version, null);
            }
    		if(pref.nodeExists("properties"))
    		{
    	        Preferences propertiesNode = pref.node("properties");
    	        Properties p = new Properties();
    		    String[] keys = propertiesNode.keys();
    		    for(int i=0; i<keys.length; i++)
    		        p.setProperty(keys[i], propertiesNode.get(keys[i], null));
    		    
            	synchronized(serviceRecs)
            	{
            	    r.setProperties(p);
            	}
    	   }
            addServiceRec(r);
        }
        else
        {
            /*
             *  We need to advertise the new component from
             *  the DSM side
             */
            String externalProxy = null;
            try
            {
                // The old proxy is withdrawn from the DSM without checking the advertise setting,
                // unlike removeServiceRec.
                externalProxy = getStringFormOfProxy(r.getProxy());
                deprecateServiceRefFromDsm(externalProxy);
                
            }
            catch(ExportException e)
            {
                throw new InvalidServiceRequestException("EXPORT_PROXY_ERROR",
                                       "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                       r.toString(), e);
            }
            catch(DsmCommunicationException e)
            {
                throw new InvalidServiceRequestException("DEPRECATE_ERROR",
                                         "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                         r.toString(), e);
            }
            
        	synchronized(serviceRecs)
        	{
                // The record is updated in place under the lock: its proxy and component change,
                // while its type, version and properties stay as they were.
                r.setProxy(newCmpnt.proxy);
                r.setCmpnt(newCmpnt);
        	}
            // Re-uploading advertises the new proxy if the configuration is advertised.
            uploadServiceRec(r);
        }
        if(trace.isLogging())
        {
            trace.exit(0L, this, "updateServiceRec");
        }
        return;
    }
    
    /**
     * Update the specified service reference and its properties in DSM
     */
    private void updateServiceRefFromDsm(ServiceTemplate svcInfo)
                                            throws InvalidServiceInfoException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "updateServiceRefFromDsm");
        }
        
        try
        {
            // With no DSM connected this throws NullPointerException, which the handler below
            // treats as a lost DSM.
            dsm.updateServiceRef(svcInfo);
        }
        catch(InvalidServiceInfoException e1)
        {
            throw e1;
        }
        catch(Exception e)
        {
            if(trace.isLogging())
            {
                trace.text(1024L,this,"getServicesFromDsm",
                           "LSM-DSM reconnection is trigerred by Exception "+e.toString());
            }
            // Same recovery rule as the other DSM calls: reconnect only when the DSM does not
            // answer, then retry once; an exception from the retry propagates.
            if(e instanceof RuntimeRemoteException || e instanceof ObjectNotFoundException || e instanceof NullPointerException)
            {
                if(isDsmAlive())
                {
                    throw new InvalidServiceInfoException("INVALID_SERVICE_INFO",
                                           "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                           svcInfo.toString(), e);
                }
                reconnectLSMToDSM();
                if(dsm == null)
                {
                    throw new InvalidServiceInfoException("DSM_DOWN",
                                           "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                           null);
                }
                else
                {
                    dsm.updateServiceRef(svcInfo);
                }
            }
            else
            {
                throw new InvalidServiceInfoException("INVALID_SERVICE_INFO",
                                           "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                           svcInfo.toString(), e);
            }
        }
        if(trace.isLogging())
        {
            trace.exit(0L, this, "updateServiceRefFromDsm");
        }
        return;
    }
            
    /**
     * Advertise the specified service reference to DSM if its
     * configuration marks it as advertised.
     *
     * @param r specified service reference
     */
    private void uploadServiceRec(ServiceRec r) 
          throws InvalidServiceInfoException, InvalidServiceRequestException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "uploadServiceRec");
        }
        
        if(r == null)
        {
            throw new InvalidServiceRequestException("NULL_PARAMETER",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   null, null);
        }
        if(trace.isLogging())
        {
            trace.text(0L, this, "uploadServiceRec", r.getType());
        }
                
        /*
         * Fetch the propertis corresponding to the type in the
         * ServiceRec r.
         */
        
        ServiceTemplate svcInfo = null;
        Preferences pref = getPreferenceNode(r.type, r.version);
        if(pref == null)
        {
            // Preference value should never be null, since this ServiceRec
            // was added (and the pref value have already checked).
            throw new InvalidServiceRequestException("NO_CONFIG",
                                   "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                   r.type, r.version, null);
        }
        // Records that are not advertised are not sent to the DSM.
        if(isAdvertised(pref))
        {
            try
            {
                // The template carries the record's type, version, oid, properties and the string
                // form of its proxy, which the DSM hands out to other LSMs.
                svcInfo = new ServiceTemplate(r.type, r.version, r.svcOid, getStringFormOfProxy(r.proxy), r.properties);
                //create an external form of proxy
            }
            catch(ExportException e)
            {
                throw new InvalidServiceRequestException("EXPORT_PROXY_ERROR",
                                       "com.syrerio.core.serviceManager.tms.fng_sm_msg",
                                       r.toString(), e);
            }
            // Stamps the connected DSM's oid on the template; it is null while no DSM is
            // connected.
            svcInfo.setDsmOid(dsmOid);
            updateServiceRefFromDsm(svcInfo);
        }
        if(trace.isLogging())
        {
            trace.exit(0L, this, "uploadServiceRec");
        }
        return;
    }
    
    /**
     * Advertise all the service references to DSM
     */
    private void uploadServiceRecs() throws InvalidServiceInfoException, InvalidServiceRequestException
    {
        if(trace.isLogging())
        {
            trace.entry(0L, this, "uploadServiceRecs");
        }
        
        // The cache lock is held during every remote upload, so cache readers wait until all
        // uploads finish; the first failure ends the loop and leaves later records not uploaded.
        synchronized(serviceRecs)
        {
			for (Enumeration e = serviceRecs.elements() ; e.hasMoreElements() ;) 
			{
	            Vector v = (Vector)e.nextElement();
	            for(Iterator i = v.iterator(); i.hasNext(); )
	            {
	                ServiceRec r = (ServiceRec)i.next();
	                uploadServiceRec(r);
	            }
			}
		}
        if(trace.isLogging())
        {
            trace.exit(0L, this, "uploadServiceRecs");
        }
        return;
    }
    
    /**
     * The SubscriberCreator waits on the creation of the new Subscriber in a separate thread  
     */
	 public class SubscriberCreator implements Runnable
    {
        /**
         * Runs createSubscriber and, in the finally block, clears the thread field under the lock,
         * so a later SubscribersInvalidException can start a new creator even after a failed
         * attempt.
         */
        public void run()
        {
            if (trace.isLogging())
            {
                trace.entry(0L, this, "run");
            }
            try
            {
                createSubscriber();
            }
            catch (TESNotAvailableException e)
            {
                if (trace.isLogging())
                {
                    trace.exception(512L, this, "run", e);
                }
            }
            finally
            {
                synchronized(subscriberCreatorLock)
                {
                    subscriberCreatorThread = null;
                }
            }
            if (trace.isLogging())
            {
                trace.exit(0L, this, "run");
            }
        }
    }
}
