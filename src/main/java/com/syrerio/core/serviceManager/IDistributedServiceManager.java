package com.syrerio.core.serviceManager;

import com.syrerio.core.service.InvalidServiceRequestException;
import com.syrerio.core.service.ServiceOid;

import java.util.Vector;

/**
 * The distributed service manager of a scope: local service managers report their services to
 * it and ask it for services that are not local.
 */
public interface IDistributedServiceManager
{
    String getServiceManagerScope();

    String getDsmOrbOidToString();

    ServiceOid getDsmOid();

    boolean isDsmAlive();

    /** The external form of a proxy to a service matching the template. */
    String getService(ServiceTemplate template) throws DsmCommunicationException;

    /** The templates (with external proxies) of all services matching the template. */
    Vector getServices(ServiceTemplate template) throws DsmCommunicationException;

    void deprecateServiceRef(String externalProxy) throws DsmCommunicationException, InvalidServiceRequestException;

    void updateServiceRef(ServiceTemplate svcInfo) throws InvalidServiceInfoException;
}
