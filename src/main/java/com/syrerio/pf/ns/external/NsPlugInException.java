package com.syrerio.pf.ns.external;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;

/**
* This class is thrown by the Navigator Services base implementation when it encounters errors working with NS plug-ins.
* 
* @see NsException
*/ 
public class NsPlugInException extends NsException implements IPfRASConstants
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final String CLASS_NAME = "NsPlugInException";

	/**
	* Creates a NsPlugInException containing the provided message.
	* 
	* @param message A String containing information about this exception
	* 
	*/ 	
	public NsPlugInException(String message)
	{
		super(message);
		final String METHOD_NAME = "NsPlugInException";
	
		// Logging state is read once, so the entry and exit trace points agree. Each point is
		// written only when logging is on and its own event mask is enabled.
		boolean loggable =
			((IGate) NsExternalRAS.Tracer).isLogging();
	
		if (loggable == true && PfisLoggable.isLoggable(NsExternalRAS.Tracer, 19072L))
			NsExternalRAS.Tracer.entry(19072L, CLASS_NAME, METHOD_NAME);
	
		//No need to do anything here
		
		if (loggable == true && PfisLoggable.isLoggable(NsExternalRAS.Tracer, 19200L))
			NsExternalRAS.Tracer.exit(19200L, CLASS_NAME, METHOD_NAME);

	}
}
