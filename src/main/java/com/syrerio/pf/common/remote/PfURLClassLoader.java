package com.syrerio.pf.common.remote;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.PfisLoggable;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * This is a class loader for dealing with URLs. It uses a URL and local repository as a class source.
 *
 */
public class PfURLClassLoader extends URLClassLoader
{
//  ----------------------------------------------------------------- 
//  PUBLIC STATIC NAMED CONSTANTS 
//  ----------------------------------------------------------------- 
// --------------------------------------------------------
// Tivoli copyright notice for the includable string.
// --------------------------------------------------------
	public static final String COPYRIGHT = 

		"\n\n" +
		"Licensed Materials - Property of IBM\n" +
		"5698-TKS\n" +
		"(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";     

//  ----------------------------------------------------------------- 
//  PRIVATE STATIC NAMED CONSTANTS 
//  ----------------------------------------------------------------- 
	private static final String RAS_PFURLCLASSLOADER_CONSTRUCTOR = "PfURLClassLoader";
	private static final String RAS_FIND_CLASS_METHOD = "findClass";
	private static String repositoryURL_ = "file:///c:/pf-repository/";
	
	private static final String RAS_CLASS_NAME = "com.syrerio.pf.common.remote.PfURLClassLoader";

//  ================================================================= 
//  METHODS
//  ================================================================= 
	/**
	 * Constructor PfURLClassLoader.
	 * @param urls URL[]
	 */
	public PfURLClassLoader(URL[] urls)
	{
		super(urls);
		
		// The initial URLs are traced only when the trace gate is open and this level is loggable.
		if ((((IGate) PfRemoteLoggers.Trace).isLogging())
			&& PfisLoggable.isLoggable(PfRemoteLoggers.Trace, 18432L))
			PfRemoteLoggers.Trace.text(18432L, RAS_CLASS_NAME, RAS_PFURLCLASSLOADER_CONSTRUCTOR, "Initial URLs", urls);
	}
	
	public void dumpPackages()
	{
		Package[] p;
		
		p = getPackages();
		System.out.println("PfURLClassLoader Package List");
		for (int i = 0; i < p.length; i++)
			System.out.println(i + " " + p[i].getName());
	}

	/**
	 * Tries to find the requested class via the specified URL.
	 * <pre>
	 * It accomplishes this by add a URL to the ClassLoader to the URL represented
	 * by a component repostory with the following possible format:
	 *   file:///<base>/<packagename>/<version>/
	 * and then loadClass via the parent.
	 * </pre>
	 */
	public Class findClass(String strURL) throws ClassNotFoundException
	{
		URL url;
		Class cls;

		// The logging checks are evaluated once per call and reused at every trace point below.
		boolean bLoggingENTR = (((IGate) PfRemoteLoggers.Trace).isLogging())
			&& PfisLoggable.isLoggable(PfRemoteLoggers.Trace, 16512L);
		boolean bLoggingEXIT = (((IGate) PfRemoteLoggers.Trace).isLogging())
			&& PfisLoggable.isLoggable(PfRemoteLoggers.Trace, 16640L);
		boolean bLoggingD = (((IGate) PfRemoteLoggers.Trace).isLogging())
			&& PfisLoggable.isLoggable(PfRemoteLoggers.Trace, 17408L);
		boolean bLoggingW = (((IGate) PfRemoteLoggers.Trace).isLogging())
			&& PfisLoggable.isLoggable(PfRemoteLoggers.Trace, 16896L);
		
		if (bLoggingENTR)
			PfRemoteLoggers.Trace.entry(16384L, RAS_CLASS_NAME, RAS_FIND_CLASS_METHOD, strURL);

		cls = null;
		url = null;
		
		//  Search the loaded classes
		cls = findLoadedClass(strURL);
		// First treats the argument as an already loaded class name.
		if (cls != null)
		{
			if (bLoggingEXIT)
				PfRemoteLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_FIND_CLASS_METHOD);

			return cls;
		}
			
		// A string that is not a URL is searched by name through the normal URLClassLoader lookup.
		try
		{
			//  Try to form a URL
			url = new URL(strURL);
		}
		catch (MalformedURLException muex)
		{
			if (bLoggingD)
				PfRemoteLoggers.Trace.text(17408L, RAS_CLASS_NAME, RAS_FIND_CLASS_METHOD, "(not URL) calling super.findClass:", strURL);

			//  Call the superclasses method
			cls = super.findClass(strURL);

			if (bLoggingEXIT)
				PfRemoteLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_FIND_CLASS_METHOD);

			return cls;
		}
  
		//  Get the class name
		String className = PfParseURL.getClassName(url);
		// Null means the URL path has fewer than three segments after package and version parsing.
		if (className == null)
		{
			//  Doesn't match our convention
			if (bLoggingW)
				PfRemoteLoggers.Trace.text(16896L, RAS_CLASS_NAME, RAS_FIND_CLASS_METHOD, "URL of wrong format - cannot determine class name", url.toExternalForm());

			// Thrown without a message; the trace line above is the only record of the rejected
			// URL.
			throw new ClassNotFoundException();
		}

		//  See if it has already been loaded under its class name
		cls = findLoadedClass(className);
		// The class may already be defined under its dotted name.
		if (cls != null)
		{
			if (bLoggingEXIT)
				PfRemoteLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_FIND_CLASS_METHOD);

			return cls;
		}
			
		//  We don't have a match for this class so we are going to try and load it
		//  from our local repository because we now have a match for it only in our
		//  URL infrustructure.
		String sRepositoryURL = repositoryURL_ + PfParseURL.getPackage(strURL) + "/" + PfParseURL.getVersion(strURL) + "/";
  
		try
		{
			//  See if we can create our repository URL
			URL urlR = new URL(sRepositoryURL);
			if (bLoggingD)
				PfRemoteLoggers.Trace.text(17408L, RAS_CLASS_NAME, RAS_FIND_CLASS_METHOD, "adding URL:", urlR.toExternalForm());

			//  Add it to the URLs that we can use 
			addURL(urlR);
		}
		catch (MalformedURLException muex)
		{
			//  Continue without the repository URL
			if (bLoggingW)
				PfRemoteLoggers.Trace.text(16896L, RAS_CLASS_NAME, RAS_FIND_CLASS_METHOD, "Could not create Base URL - continuing", sRepositoryURL);
		}
  
		//  Try to load the class with the super class
		if (bLoggingD)
			PfRemoteLoggers.Trace.text(17408L, RAS_CLASS_NAME, RAS_FIND_CLASS_METHOD, "calling loadClass:", className);

		// loadClass asks the parent first and then calls findClass with the dotted name. That name
		// is not a URL, so it reaches super.findClass, which now also searches the added
		// repository.
		cls = loadClass(className);

		if (bLoggingEXIT)
			PfRemoteLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_FIND_CLASS_METHOD);

		return cls;
	}
}
