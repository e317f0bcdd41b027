/*
 * Base class for service managers that builds naming scopes from configuration and the ORB id,
 * reads compatible-version lists, converts remote proxies to and from string form, checks access
 * rights and tracks a clamped load figure. Scope names stack up by plain concatenation:
 * installation name, then region name, then domain name, with getServiceManagerScope choosing the
 * domain form when it is non-null. Authorization checks use the shared static secId. The load
 * counter writes through to statistics, which starts null and must be assigned by the subclass
 * before the counter methods run.
 */
package com.syrerio.core.serviceManager;

import com.ibm.logging.ILogger;
import com.objectspace.voyager.Namespace;
import com.objectspace.voyager.NamespaceException;
import com.objectspace.voyager.Proxy;
import com.objectspace.voyager.orb.ExportException;
import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.component.Statistics;
import com.syrerio.core.component.VersionHelper;
import com.syrerio.core.directory.Directory;
import com.syrerio.core.orb.IOrb;
import com.syrerio.core.orb.Orb;
import com.syrerio.core.orb.info.ORBOid;
import com.syrerio.core.security.AccessRight;
import com.syrerio.core.security.ISecurityIdentity;
import com.syrerio.core.security.SecurityIdentity;
import com.syrerio.core.security.SecurityServiceManager;
import com.syrerio.core.security.TivoliSecurityException;
import com.syrerio.core.service.IServiceManagerConstants;
import com.syrerio.core.service.InvalidServiceRequestException;
import com.syrerio.util.configuration.ExtendedPreferences;
import com.syrerio.util.configuration.Preferences;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;

public abstract class ServiceManager implements IServiceManagerConstants {

	private final static String COPYRIGHT = "\nLicensed Materials - Property of Acme Systems\n"
			+ "\n"
			+ "5698-TKS\n"
			+ "\n"
			+ "Copyright Acme Systems 1999, 2001 All Rights Reserved\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Acme Systems.\n";

	private final static String sClassRevision = "$Revision: @(#)36 1.20 sm/src/com/syrerio/core/serviceManager/ServiceManager.java, mm_sm, mm_sm_dev 00/05/03 17:32:52 $";

	public static ILogger message = LogManagerFactory.getMessageLogger("sm.msgLogger");
	public static ILogger trace = LogManagerFactory.getTraceLogger("sm.traceLogger");

	public static final String MMCD_ROOT_COMPONENTS = "/com/syrerio/core/mmcd/inventory/components";

	//add AccessManager permissions
	public static AccessRight RETRIEVE_RIGHT = new AccessRight("retrieve_service");
	public static AccessRight UPDATE_RIGHT = new AccessRight("update_service");

	/**
	 * Bounds within which loadStatCounter and unloadStatCounter clamp load.
	 */
	public final int MAX_LOAD = 100;
	public final int MIN_LOAD = 0;
	int load = 0;
	public Statistics statistics = null;

	public IOrb iOrb = null;

	public String domainName = null;

	//need to provide a local security Id for use by the service manager
	public static ISecurityIdentity secId = new SecurityIdentity(
			1, "system/services/serviceManager");

	/**
	 * Cache for getCompatibleVersionsForAuthenticationService: the flag is set only once the
	 * configuration node has been found, and the list may then be cached as null.
	 */
	private boolean AsCompListFlag = false;
	private Vector AsCompList = new Vector();

	/**
	 * Returns null when the product node or its compatibleVersions key is missing; otherwise the
	 * list starts with ver itself, then ver up to its first hyphen, then each semicolon-separated
	 * configured entry. For example, ver "1.2-7" with configured "1.1;1.0" gives [1.2-7, 1.2, 1.1,
	 * 1.0]. ver must be non-null because indexOf is called on it.
	 */
	public Vector getCompatibleVersions(String prod, String ver) {
		Preferences p = VersionHelper.getConfigurationNode(MMCD_ROOT_COMPONENTS, prod, ver, false);
		Vector res = new Vector();
		res.add(ver);
		if (ver.indexOf('-')!=-1)
		  res.add(ver.substring(0,ver.indexOf('-')));
		
		if (p != null) {
			String compver = p.get("compatibleVersions",null);
			if (compver!=null){
				StringTokenizer st = new StringTokenizer(compver,";");
				while (st.hasMoreTokens())
					res.add(st.nextToken());
				return res;
			}else
				return null;
		}else{
			return null;
		}
	}
	
	public Vector getCompatibleVersionsForAuthenticationService() {
		
		// Once cached, the same Vector instance is handed to every caller, so changes made by one
		// caller are seen by later ones.
		if(AsCompListFlag){
			if(AsCompList!=null){
				return AsCompList;
			}
			else
				return null;
		}

		Preferences p = VersionHelper.getConfigurationNode(MMCD_ROOT_COMPONENTS, "AuthenticationService", null, false);
		Vector res = new Vector();
		
		if (p != null) {
			// A missing node leaves the flag unset, so the lookup is repeated on every call until
			// the node appears.
			AsCompListFlag = true;
			
			String compver = p.get("compatibleVersions",null);
			if (compver!=null){
				StringTokenizer st = new StringTokenizer(compver,";");
				while (st.hasMoreTokens())
					res.add(st.nextToken());
				
				AsCompList=res;
				return res;
			}else{
				AsCompList=null;
				return null;
			}
		}else{
			return null;
		}
	}


	public String getDomainName() {
		if (trace.isLogging())
			trace.entry(0L, this, "getDomainName");
		String domainName = null;
		// The region name already begins with the installation name, so the result is
		// installation, region and domain joined with no separator.
		String fullDomainName = new String(this.getRegionName());

		//Get the domain name from the service manager preferences
		Preferences pref = ExtendedPreferences.forName("/com/syrerio/core/serviceManager/");
		// The default of "" means that, when no domain is configured, the result equals the region
		// name.
		domainName = pref.get("domainName", "");

		if (trace.isLogging())
			trace.exit(0L, this, "getDomainName", domainName);

		if (domainName != null) {
			fullDomainName = fullDomainName + domainName;
			return fullDomainName;
		} else
			return null;
	}

	public String getInstallationName() {
		if (trace.isLogging())
			trace.entry(0L, this, "getInstallationName");

		String installationName = null;
		//the installation name is the last dotted part of the orb oid
		ORBOid oid = Orb.getOid();
		// Keeps the text after the last dot, so an id of "a.b.host" gives "host"; an id with no
		// dot gives the whole string, because lastIndexOf returns -1.
		installationName = oid.toString().substring(
				oid.toString().lastIndexOf(".") + 1,
				oid.toString().length());

		if (trace.isLogging())
			trace.exit(0L, this, "getInstallationName", installationName);

		return installationName;
	}

	/**
	 * Finds the directory context for the ORB URL, looks up the access manager bound under
	 * "AccessManager", and asks it for the named component at the given version.
	 */
	public Proxy getProxyByOrbXURL(String xurl, String smName, String version) throws Exception {
		if (trace.isLogging())
			trace.entry(0L, this, "getProxyByOrbXURL", xurl);

		Context ctx = Directory.lookupDirectoryByOrbXURL(xurl);
		if (trace.isLogging())
			trace.text(0L, this, "getProxyByOrbXURL", "Directory.lookupDirectoryByOrbXURL " + ctx.toString());
		IAccessManager am = (IAccessManager) ctx.lookup("AccessManager");
		if (trace.isLogging())
			trace.text(0L, this, "getProxyByOrbXURL", "Access Manager proxy " + am.toString());
		Proxy p = am.getComponent(smName, version);
		if (trace.isLogging())
			trace.text(0L, this, "getProxyByOrbXURL", "Remote LSM proxy " + p.toString());

		if (trace.isLogging())
			trace.exit(0L, this, "getProxyByOrbXURL");

		return p;
	}

	public String getRegionName() {
		if (trace.isLogging())
			trace.entry(0L, this, "getRegionName");

		String regionName = null;
		String fullRegionName = new String(this.getInstallationName());

		//Get the region name from the orb preferences
		Preferences pref = ExtendedPreferences.forName("/com/syrerio/core/orb/");
		// Falls back to "DEFAULT_REGION" when the ORB preferences do not set a region.
		regionName = pref.get("regionName", "DEFAULT_REGION");

		if (trace.isLogging())
			trace.exit(0L, this, "getRegionName", regionName);

		fullRegionName = fullRegionName + regionName;
		return fullRegionName;
	}

	public String getServiceManagerScope() {
		String scope = null;

		//First check for domain
		scope = getDomainName();
		if (scope == null) //There is no domain defined
			{
			scope = getRegionName();
			return scope;
		} else
			return scope;

	}

	/**
	 * An unexported proxy is exported first, so the external form names an object that can be
	 * reached. The method is synchronized so the check and the export run as one step for this
	 * instance.
	 */
	public synchronized String getStringFormOfProxy(Proxy p) throws ExportException {
		if (trace.isLogging())
			trace.entry(0L, this, "getStringFormOfProxy");

		if (!p.isExported())
			Proxy.export(p.getLocal());
		String external = p.toExternalForm();
		if (trace.isLogging())
			trace.exit(0L, this, "getStringFormOfProxy");

		return external;
	}
	
	/**
	 * Checks the right against the static service manager identity. A refusal and a security
	 * exception both become the same NOT_AUTHORIZED exception; only the second keeps the original
	 * exception as its cause.
	 */
	public static void isAuthorized(AccessRight ar) throws InvalidServiceRequestException
	{
		if (trace.isLogging())
			trace.entry(0L, "ServiceManager", "isAuthorized", ar);

		try{
			if (!SecurityServiceManager.isAuthorized(ar, secId)) {
				throw new InvalidServiceRequestException("NOT_AUTHORIZED",
						"com.syrerio.core.serviceManager.tms.fng_sm_msg", null);
			}
		} catch(TivoliSecurityException e)
		{
			throw new InvalidServiceRequestException("NOT_AUTHORIZED",
					"com.syrerio.core.serviceManager.tms.fng_sm_msg", e);		
		}
		
		if (trace.isLogging())
			trace.exit(0L, "ServiceManager", "isAuthorized", ar);
	}

	/**
	 * The list is split on spaces and compared exactly, case included; a null list gives false. A
	 * match returns at once, without the exit trace.
	 */
	public boolean isPartOfDomainList(String list, String domain) {
		if (trace.isLogging())
			trace.entry(0L, this, "isPartOfDomainList");
		if (list != null) {
			StringTokenizer st = new StringTokenizer(list, " ");
			while (st.hasMoreTokens()) {
				String dom = st.nextToken();
				if (dom.equals(domain))
					return true;
			}
		}

		if (trace.isLogging())
			trace.exit(0L, this, "isPartOfDomainList");

		return false;
	}

	public boolean isTesAvailable() {
		Preferences pref;
		String TES_PREFERENCE_ROOT = "/com/syrerio/tes/";
		pref = ExtendedPreferences.forName(TES_PREFERENCE_ROOT);
		String val = null;
		// A missing preference node or a missing key both count as available; only the exact
		// string "true" returns true.
		if (pref != null)
			val = pref.get("TESAvailable", "true");
		else
			val = "true";
		if (val.equals("true"))
			return true;
		else
			return false;
	}

	/**
	 * Increments load but never lets it go above MAX_LOAD, so the 101st call with no unloads still
	 * reports 100.
	 */
	public void loadStatCounter() {
		load++;
		if (load > MAX_LOAD)
			load = MAX_LOAD;
		statistics.setLoad(load);
	}

	/**
	 * Reverses getStringFormOfProxy by resolving the external form through the namespace and
	 * casting the result to a Proxy.
	 */
	public Proxy newProxyFromStringForm(String external) throws NamespaceException {
		if (trace.isLogging())
			trace.entry(0L, this, "newProxyFromStringForm", external);
		Proxy p = (Proxy) Namespace.lookup(external);
		if (trace.isLogging())
			trace.exit(0L, this, "newProxyFromStringForm", p.toString());
		return p;
	}

	/**
	 * Decrements load but never lets it go below MIN_LOAD, so unloading with no prior loads stays
	 * at 0.
	 */
	public void unloadStatCounter() {
		load--;
		if (load < MIN_LOAD)
			load = MIN_LOAD;
		statistics.setLoad(load);
	}

}
