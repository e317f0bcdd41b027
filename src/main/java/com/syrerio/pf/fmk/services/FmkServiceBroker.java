/*
 * Keeps service objects in a table keyed by the interface Class they were registered under. A
 * broker can sit below a parent broker, and lookups fall back to that parent. Registration stores
 * the service and then calls its registered callback with this broker. Removal and destroy call
 * unregistered on each service they drop. Changes to the table are made while holding the table's
 * lock, and a key that already has a service cannot be reused, except for one named interface.
 */
package com.syrerio.pf.fmk.services;

import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.fmk.external.FmkNonReplaceableServiceException;
import com.syrerio.pf.fmk.external.IFmkService;

import java.util.Enumeration;
import java.util.Hashtable;

public class FmkServiceBroker implements IFmkServiceRegistrar
{
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n5698-TKS\n" +
        "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Maps a Class key to the IFmkService stored for it; a Hashtable accepts neither null keys nor
     * null values.
     */
    private Hashtable services_ = new Hashtable();
    private final FmkServiceBroker parent_;

    public FmkServiceBroker ()
    {
        this(null);
    }

    public FmkServiceBroker(FmkServiceBroker parent)
    {
        parent_ = parent;
    }

    public void destroy()
    {
        synchronized (services_)
        {
            Enumeration serviceElements = services_.elements();
            while (serviceElements.hasMoreElements())
            {
                IFmkService service = (IFmkService) serviceElements
                    .nextElement();
                // unregistered is called on every stored service before the table is emptied, and
                // this is done under the table's lock so that no registration can change it in the
                // meantime.
                service.unregistered();
            }
            services_.clear();
        }
    }

    public Object getService(Class className)
    {
        PfAssert.notNull(className);
        
        Object service = services_.get(className);

        // A miss here is retried in the parent and so on up the chain, so a broker's own entries
        // hide those of its ancestors.
        if (service == null && parent_ != null)
        {
            service = parent_.getService(className);
        }

        return service;
    }

    public void registerService(Class className, IFmkService service)
    {
        // The service must be an instance of its key class, and the general IFmkService key is
        // refused, so each entry is reached through a specific interface.
        PfAssert.isInstanceOf(service,className);
        PfAssert.isTrue(className != com.syrerio.pf.fmk.external.IFmkService.class);
        
        synchronized (services_)
        {
            // This lookup also searches ancestors, so a service held by a parent broker counts as
            // already registered here.
            IFmkService currentService = (IFmkService) getService(className);
            if (currentService != null)
            {               
              // only the work area manager may be replaced once registered
              if(!className.getName().equals("com.syrerio.pf.jc.external.IJcWorkAreaManager"))
                  throw new FmkNonReplaceableServiceException();
              currentService.unregistered();
            }
            // The entry is stored before registered is called, so the service can already find
            // itself through this broker inside its callback.
            services_.put(className, service);

            service.registered(this);
        }
    }

    public Object unregisterService(Class className)
    {
        IFmkService service = null;
        PfAssert.notNull(className);
        
        synchronized (services_)
        {
            // Only this broker's table is searched, never the parent; null comes back when nothing
            // was stored under this key here.
            service = (IFmkService) services_.remove(className);

            if (service != null)
            {
                service.unregistered();
            }
        }

        return service;
    }
}
