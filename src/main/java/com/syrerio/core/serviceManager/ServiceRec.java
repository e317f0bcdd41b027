package com.syrerio.core.serviceManager;

import com.objectspace.voyager.Proxy;
import com.syrerio.core.component.Component;
import com.syrerio.core.service.ServiceOid;

import java.util.Properties;

/**
 * One service in the local service manager's cache: its type and version, the proxy that
 * reaches it, its service oid and the properties from its configuration node.
 */
class ServiceRec
{
    String type;
    String version;
    Proxy proxy;
    ServiceOid svcOid;
    Properties properties;
    private Component cmpnt;

    ServiceRec(String type, Component cmpnt, Object proxy)
    {
        this.type = type;
        setCmpnt(cmpnt);
        setProxy(proxy);
        svcOid = new ServiceOid(type + "@" + version);
    }

    Proxy getProxy()
    {
        return proxy;
    }

    /** Takes a proxy, or the service object itself, which is then reached through a proxy. */
    void setProxy(Object proxy)
    {
        this.proxy = (proxy == null || proxy instanceof Proxy) ? (Proxy)proxy : Proxy.of(proxy);
    }

    void setCmpnt(Component cmpnt)
    {
        this.cmpnt = cmpnt;
        version = cmpnt.version;
    }

    String getType()
    {
        return type;
    }

    String getVersion()
    {
        return version;
    }

    Properties getProperties()
    {
        return properties;
    }

    void setProperties(Properties properties)
    {
        this.properties = properties;
    }

    public String toString()
    {
        return "ServiceRec[" + type + "@" + version + ", " + cmpnt + ", " + properties + "]";
    }
}
