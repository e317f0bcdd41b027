package com.syrerio.core.serviceManager;

import com.syrerio.core.service.ServiceOid;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * What a service request asks for (type, version, wanted properties), and what the local
 * service manager reports of one service to the distributed one (with its oid and the external
 * form of its proxy).
 */
public class ServiceTemplate implements Serializable
{
    private String type;
    private String version;
    private Properties properties;
    private ServiceOid svcOid;
    private String externalProxy;
    private ServiceOid dsmOid;

    public ServiceTemplate(String type, String version)
    {
        this(type, version, null);
    }

    public ServiceTemplate(String type, String version, Properties properties)
    {
        this(type, version, null, null, properties);
    }

    public ServiceTemplate(String type, String version, ServiceOid svcOid, String externalProxy, Properties properties)
    {
        this.type = type;
        this.version = version;
        this.svcOid = svcOid;
        this.externalProxy = externalProxy;
        this.properties = properties;
    }

    /** True when every wanted property is present in have with the same value. */
    public boolean match(Properties wanted, Properties have)
    {
        if (wanted == null)
            return true;
        for (Enumeration e = wanted.propertyNames(); e.hasMoreElements(); )
        {
            String key = (String)e.nextElement();
            if (have == null || !wanted.getProperty(key).equals(have.getProperty(key)))
                return false;
        }
        return true;
    }

    /**
     * True when the version had satisfies the version wanted: no version wanted, or the same
     * dotted numbers as far as wanted goes ("5.1" is satisfied by "5.1.3", "5.1.3" by
     * "5.1.3-200104270225").
     */
    public static boolean compareVersions(String wanted, String have)
    {
        if (wanted == null)
            return true;
        if (have == null)
            return false;
        StringTokenizer w = new StringTokenizer(wanted, ".-");
        StringTokenizer h = new StringTokenizer(have, ".-");
        while (w.hasMoreTokens())
        {
            if (!h.hasMoreTokens() || !w.nextToken().equals(h.nextToken()))
                return false;
        }
        return true;
    }

    public String getExternalProxy()
    {
        return externalProxy;
    }

    public void setDsmOid(ServiceOid dsmOid)
    {
        this.dsmOid = dsmOid;
    }

    public String toString()
    {
        return "ServiceTemplate[" + type + "@" + version + ", " + svcOid + ", " + properties + "]";
    }
}
