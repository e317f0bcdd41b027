package com.syrerio.pf.fmk.services;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.perf.PsPerfTraceManager;
import com.syrerio.pf.fmk.external.FmkBaseServicesLocator;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.mcr.external.McrClientException;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrFUGUIDefinition;
import com.syrerio.pf.mcr.external.McrFUGUIPlatformDefinition;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.internal.IMcrInternalServices;

import java.lang.reflect.InvocationTargetException;
import java.security.InvalidParameterException;

/**
 * The class responsible for loading FU User Interfaces.
 */
public final class FmkFUGUILoader implements IFmkService, IFmkFUGUILoaderService, IPfRASConstants {
	
	private static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of Example Corp.\n" + 
			"5698-TKS\n" +
			"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication, or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private static final String FMK_BUNDLE_NAME = "com.syrerio.pf.fmk.nls.FmkMessageResources";
	
	private static final String RAS_CLASS_NAME = "FmkFUGUILoader";
	private static final String RAS_METHOD_TERMINATE = "terminate";
	private static final String RAS_METHOD_LOAD = "load()";
	private static final String RAS_METHOD_UNREGISTERED = "unregistered";
	private static final String RAS_METHOD_REGISTERED = "registered";
	
	/**
	 * Specifies the GUI toolkit that this loader expects. It is the client's responsibility to ensure 
	 * that this is valid and that supporting classes that belong to that toolkit have been 
	 * loaded by the loader provided to this instance of the FUGUILoader.
	 */
	private final String guiPlatform_;
	
	/**
	 * The service broker that serves this application
	 */
	private IFmkServiceBroker serviceBroker_;
	
	/**
	 * The class loader for the FMK and the associated framework extension FU & GUIs.
	 */
	private final ClassLoader loader_;
	
	/**
	 * Creates the FUGUI Loader Service.
	 */
	public FmkFUGUILoader(String guiPlatform, ClassLoader loader){
		if (((IGate) FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 18560L)) {
			Object[] params = new Object[2];
			params[0] = guiPlatform;
			params[1] = loader;
			FmkServiceLoggers.Trace.entry(18560L, RAS_CLASS_NAME, RAS_CLASS_NAME, params);
		}
	
		// The platform string is the key used in load to pick the FUGUI's per-platform definition,
		// so it is required. It is rejected with no message.
		if (guiPlatform == null){
			throw new IllegalArgumentException();
		}
		guiPlatform_ = guiPlatform;
	
		// A null loader means the system class loader is kept instead.
		if (loader == null)
		{
			loader_ = ClassLoader.getSystemClassLoader();
		}
		else
		{
			loader_ = loader;
		}
	
		if (((IGate) FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 18688L)) {
			FmkServiceLoggers.Trace.exit(18688L, RAS_CLASS_NAME, RAS_CLASS_NAME);
		}
	}
	
	
	
	
	/**
	 * Implemented as part of the FmkService interface to allow the Service to terminate.
	 */
	public void terminate(){
		// The service holds nothing to release, so termination only traces.
		if (((IGate) FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16512L)) {
			FmkServiceLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_METHOD_TERMINATE);
		}
	
		if (((IGate) FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16640L)) {
			FmkServiceLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_METHOD_TERMINATE);
		}
	}

	
	/**
	 * This method simply returns an instance of the appropriate FUGUI that can
	 * be used to display the FU.
	 * 
	 * @param context The UserContext for this load request.
	 * @param fuguiID The ID of the FUGUI that should be loaded.
	 * @param fuImpl The {@link com.syrerio.pf.fmk.external.IFmkFUImpl} that this
	 * 	FUGUI should display.
	 * @param userData The userData that is passed to the FUGUI (can be null).
	 * @return The loaded instance of the FUGUI.
	 * 
	 * @throws ClassNotFoundException if an invalid class name was specified for a FUGUI.
	 * @throws IllegalAccessException if the FUGUI class or its nullary constructor is inaccessible.
	 * @throws InstantiationException  if the instantiation fails for some other reason.
	 * @throws InvocationTargetException if an exception occurs during instantiation.
	 */
	public Object load(IFmkContext context, McrID fuguiID, IFmkFUImpl fuImpl, Object userData)
			throws ClassNotFoundException, IllegalAccessException, InstantiationException, InvocationTargetException{		
		try {
			// Paired with the stop in the finally block, so the timing ends even when load throws.
			PsPerfTraceManager.getSingleton().start("FMK - Load FUGUI");
			if (((IGate) FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16528L)) {
				Object[] params = new Object[3];
				params[0] = fuguiID;
				params[1] = fuImpl;
				params[2] = userData;
				FmkServiceLoggers.Trace.entry(16528L, RAS_CLASS_NAME, RAS_METHOD_LOAD, params);
			}		
		
			// fuImpl is required because its class loader is the one used to load the FUGUI class.
			if (fuImpl == null){
				throw new InvalidParameterException("FUImpl passed to the FUGUILoader Service is null");
			}

			String fuguiClassName = null;
			FmkFUGUIInitializer initializer = null;

			// With a null fuguiID no class name is found, and load returns null without an error.
			if (fuguiID != null){
				//Look up the definition of the FUGUI
				boolean fuguiDefinitionFound = false;
				McrFUGUIDefinition fuguiDef = null;
				// The broker is the one handed to registered; unregistered clears it again.
				IMcrInternalServices mcrInternal = (IMcrInternalServices) serviceBroker_.getService(IMcrInternalServices.class);
				try{
					fuguiDef = mcrInternal.getFUGUIDefinition(fuguiID);
					fuguiDefinitionFound = true;
				}catch (McrComponentNotFoundException mcrcnfe){
					if (((IGate) FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16896L)) {
						FmkServiceLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_METHOD_LOAD, mcrcnfe);
					}
					IFmkMessageService messageService = (IFmkMessageService)FmkBaseServicesLocator.getServiceBroker().getService(IFmkMessageService.class);
					if (messageService != null){
						Object[] objs = new Object[2];
						objs[0] = fuguiID.getRealComponentName();
						objs[1] = fuguiID.getRealPackageName()+"@"+fuguiID.getRealPackageVersion();
						messageService.showMessage(context, "FWP1506", FMK_BUNDLE_NAME, true, objs);
					}else{
						FmkServiceLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_METHOD_LOAD, mcrcnfe);
					}
				}catch (McrClientException mce){
					FmkServiceLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_METHOD_LOAD, mce);
					if (((IGate) FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16896L)) {
						FmkServiceLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_METHOD_LOAD, mce);
					}
				}

				// This checks the flag rather than fuguiDef, so the class name is taken only after
				// a lookup that did not throw.
				if (fuguiDefinitionFound){
					//Retrieve the implementation class name
					McrFUGUIPlatformDefinition fuguiPlatform = fuguiDef.get(guiPlatform_);
					// When the definition has no entry for this GUI platform, the class name stays
					// null and nothing is instantiated.
					if (fuguiPlatform != null){
						fuguiClassName = fuguiPlatform.getImplClass().getClassName();
					}
					
					//Create the initializer for the FUGUI
					if (fuguiDef != null){
						initializer=new FmkFUGUIInitializer(context, fuguiDef);
					}
				}
			}
			
			if (((IGate) FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 17424L)) {
				FmkServiceLoggers.Trace.text(17424L, RAS_CLASS_NAME, RAS_METHOD_LOAD, "Class Name of FUGUI Being Loaded: {0}", fuguiClassName);
			}
			
			Object fugui = null;

			// A null class name makes load return null rather than throw.
			if (fuguiClassName != null){
				try{
					//Obtain the class of the FUGUI
					//We are using the FuImpl's class loader to ensure that we get the correct FUGUI
					Class fuguiClass = fuImpl.getClass().getClassLoader().loadClass(fuguiClassName);
					PfUnitTest.debug(fuguiClassName + " loaded as " + fuguiClass);

					//Create an instance of the FUGUI
					fugui = fuguiClass.newInstance();

					//If the FUGUI is initializable, initialize it
					if (fugui instanceof IFmkFUGUILoadable) {
						((IFmkFUGUILoadable) fugui).init(context, fuImpl, userData, initializer);
					}
				}
				catch(Error ex){
					throw new InvocationTargetException(ex);
				}
				catch(RuntimeException ex){
					throw new InvocationTargetException(ex);
				}
			}
			
			if (((IGate) FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16656L)) {
				FmkServiceLoggers.Trace.exit(16656L, RAS_CLASS_NAME, RAS_METHOD_LOAD);
			}
			
			return fugui;
		} finally {
			PsPerfTraceManager.getSingleton().stop("FMK - Load FUGUI");
		}
	}
	
	
	/**
	 * Implemented as part of the FmkService interface and registers the Service Broker Service.
	 */
	public void registered( IFmkServiceBroker serviceBroker ){
		if (((IGate) FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16512L)) {
			FmkServiceLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_METHOD_REGISTERED);
		}
	
		// The broker is kept for the service lookups in load.
		serviceBroker_ = serviceBroker;
	
		if (((IGate) FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16640L)) {
			FmkServiceLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_METHOD_REGISTERED);
		}
	}

	
	/**
	 * Implemented as part of the FmkService interface to unregister the Service Broker Service.
	 */
	public void unregistered(){
		if (((IGate) FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16512L)) {
			FmkServiceLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_METHOD_UNREGISTERED);		
		}
	
		serviceBroker_ = null;
	
		if (((IGate) FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16640L)) {
			FmkServiceLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_METHOD_UNREGISTERED);
		}
	}
}
