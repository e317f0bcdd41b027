package com.syrerio.pf.fmk.external;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.action.FmkContext;
import com.syrerio.pf.fmk.services.FmkServiceBroker;
import com.syrerio.pf.fmk.services.IFmkServiceRegistrar;

/**
 * Description: A context built from an existing context's session, a copy of its
 * service broker and its GUI platforms, on whose broker additional services
 * can be registered.
 */
public class FmkCustomizableContext extends FmkContext implements IPfRASConstants{

	/** <b>Description</b>: contains copyright notice
	*/
	private static final String COPYRIGHT = "\n\n" +
		"Licensed Materials - Property of Acme Systems\n" + 
		"5698-TKS\n" +
		"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";


	/**
	 * This is the name of the Class.
	 */
	private static final String RAS_CLASS_NAME = "FmkCustomizableContext";
	/**
	 * This is the name of the Constructor.
	 */
	private static final String RAS_CTOR = "FmkCustomizableContext()";
	
    /**
     * Constructor for FmkCustomizableContext.
     */
    public FmkCustomizableContext (IFmkContext context) {
    	// The call to super must come first, so entry tracing can only follow it. The given
    	// context's broker must be an FmkServiceBroker, or the cast throws ClassCastException. A
    	// new FmkServiceBroker is built from it, so this context does not hold the source
    	// context's broker object.
    	super(context.getSession(),new FmkServiceBroker((FmkServiceBroker)context.getServiceBroker()),
    			context.getFUDefGUIPlatform(),context.getFUGUIImplPlatform());
		
		// Both checks gate the call, so no trace work is done when tracing is off.
		if (((IGate) FmkExternalLoggers.Trace).isLogging() &&
			PfisLoggable.isLoggable(FmkExternalLoggers.Trace, 18560L)){
			FmkExternalLoggers.Trace.entry(18560L,
								   RAS_CLASS_NAME,
								   RAS_CTOR);
		}
			
		if (((IGate) FmkExternalLoggers.Trace).isLogging() &&
			PfisLoggable.isLoggable(FmkExternalLoggers.Trace, 18688L)){
			FmkExternalLoggers.Trace.exit(18688L,
								   RAS_CLASS_NAME,
								   RAS_CTOR);
		}
			
	}

	/**
	 * Registers on this context's own broker, which the cast requires to be an
	 * IFmkServiceRegistrar. The exception is unchecked, so callers need not catch it.
	 */
	public void registerService(Class inter, IFmkService service) throws FmkNonReplaceableServiceException {
		((IFmkServiceRegistrar)super.getServiceBroker()).registerService(inter, service);
	}

}
