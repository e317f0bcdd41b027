package com.syrerio.pf.fmk.services;

import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.mcr.McrServiceClient;
import com.syrerio.pf.mcr.external.McrConnectException;

import java.util.Locale;
import java.util.Properties;

/**
 * An MCR service client that can be registered as an IFmkService.
 */
public final class FmkMcrProxy extends McrServiceClient implements IFmkService {	
	private static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of Example Corp.\n" + 
			"5698-TKS\n" +
			"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication, or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
		
	/**
	 * Creates an MCR Delegate for another IFmkService.
	 * 
	 * @throws McrConnectException If the MCR Proxy fails to connect, an
	 * 		Exception is thrown.
	 */
	public FmkMcrProxy() throws McrConnectException {
		// Connection handling lives in McrServiceClient; each constructor here only forwards, so a
		// failed connect surfaces as McrConnectException from construction.
		super();
	}
	
	
	/**
	 * Creates an MCR Delegate for another IFmkService from the entered
	 * command line options.
	 * 
	 * @param cmdLineParams The Command Line Parameters.
	 * 
	 * @throws McrConnectException If the MCR Proxy fails to connect, an
	 * 		Exception is thrown.
	 */
	public FmkMcrProxy(Properties cmdLineParams) throws McrConnectException {
		super(cmdLineParams);
	}
	
	
	/**
	 * Creates an MCR Delegate for another IFmkService from the entered
	 * command line options and default locale.
	 * 
	 * @param cmdLineParams The Command Line Parameters.
	 * @param defaultLocale The default Locale for this Service.
	 * 
	 * @throws McrConnectException If the MCR Proxy fails to connect, an
	 * 		Exception is thrown.
	 */
	public FmkMcrProxy(Properties cmdLineParams, Locale defaultLocale) 
			throws McrConnectException {
		super(cmdLineParams, defaultLocale);
	}
	
	
	/**
	 * Does nothing.
	 * 
	 * @param serviceBroker The Services Broker.
	 */
	public void registered(IFmkServiceBroker serviceBroker) {
		//Does nothing
	}
	
	
	/**
	 * Does nothing.
	 */
	public void unregistered(){
		//Does nothing
	}
	
}
