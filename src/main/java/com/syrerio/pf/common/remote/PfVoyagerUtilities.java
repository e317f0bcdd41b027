package com.syrerio.pf.common.remote;

import com.objectspace.voyager.Namespace;
import com.objectspace.voyager.Proxy;

public class PfVoyagerUtilities {
	/**
	 * The proxy is bound under urlPath + "/" + nameSpace.
	 */
	public static final void exportObject(Object re, String urlPath, String nameSpace) throws Exception {
		//Export our 'Remote Entity'
		Proxy proxy = Proxy.export(re, urlPath);
		//Bind our new Proxy to an exported path
		Namespace.bind(urlPath + "/" + nameSpace, proxy); 
	}
	
	public static final Object getRemoteObject(String host, String port, String nameSpace) throws Exception{
		// Looks up "//host:port/nameSpace", e.g. "//h:8000/svc".
		return Namespace.lookup("//"+host+":"+port+"/"+nameSpace);
	}

}
