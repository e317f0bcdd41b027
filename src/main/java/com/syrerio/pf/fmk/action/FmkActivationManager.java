package com.syrerio.pf.fmk.action;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.IPfInvokable;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.perf.PsPerfTraceManager;
import com.syrerio.pf.common.tm.PfRequestDispatcher;
import com.syrerio.pf.common.tm.PfThreadEnvConstraints;
import com.syrerio.pf.fmk.external.FmkActionSecurityException;
import com.syrerio.pf.fmk.external.FmkFUImplRegistry;
import com.syrerio.pf.fmk.external.FmkFindPublishedProperty;
import com.syrerio.pf.fmk.external.FmkMcrServicesNotRegisteredException;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActionResults;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.fmk.fu.FmkFUCommand;
import com.syrerio.pf.fmk.properties.FmkPropertyManager;
import com.syrerio.pf.fmk.registries.FmkFUDRegistry;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrComponent;
import com.syrerio.pf.mcr.external.McrFUDefinition;
import com.syrerio.pf.mcr.external.McrFUImplDefinition;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.mcr.external.McrPropertyNameSet;
import com.syrerio.pf.mcr.internal.IMcrInternalServices;

import java.util.HashMap;
import java.util.Iterator;

import javax.swing.SwingUtilities;

/**
 * Service that runs actions. It looks up the action and its FU definition through the management
 * client, resolves inputs, runs the FU implementation and filters the outputs. performAction runs
 * on the calling thread, while the async variants hand the request to the dispatcher under the
 * session's threading constraints.
 */
public class FmkActivationManager implements IFmkActivationManagerService,IFmkService {

    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Northwind Systems\n" +
        "5698-TKS\n" +
        "(C) Copyright Northwind Systems 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
    // RAS Names
    private static final String RAS_FMK_ACTIVATION_MANAGER_CONSTRUCTOR = "FmkActivationManager";

    private static final String RAS_PERFORM_ACTION_METHOD = "performAction()";
    private static final String RAS_PERFORM_ASYNC_ACTION_METHOD = "performAsyncAction";
    private static final String RAS_PERFORM_EMBEDDED_ASYNC_ACTION_METHOD 
    	= "performEmbeddedAsyncAction";

    private static final String RAS_CLASS_NAME = "com.syrerio.pf.fmk.action.FmkActivationManager";

    private IFmkServiceBroker serviceBroker_ = null;

    // Threading Dispatcher for action requests
    private final PfRequestDispatcher requestDispatcher_ = new PfRequestDispatcher();

    // FU Registry
    private FmkFUImplRegistry theFUImplRegistry_ = null;
    private FmkFUDRegistry theFUDRegistry_ = null;

    // Property Manager
    private FmkPropertyManager propertyManager_ = null;

    // McrClient
    private IMcrInternalServices theMcrClient_ = null;

    private String actionPlatformName_ = null;
    private String guiLanguageName_ = null;

    public FmkActivationManager(FmkPropertyManager propertyManager,
    		                    String actionPlatformName,
    		                    String guiLanguageName) {

        final String RAS_METHOD_NAME = RAS_FMK_ACTIVATION_MANAGER_CONSTRUCTOR;

        if (((IGate) FmkActionLoggers.Trace).isLogging() && 
        	PfisLoggable.isLoggable(FmkActionLoggers.Trace, 18432L)) {
            FmkActionLoggers.Trace.text( 
            		18432L,
            		RAS_CLASS_NAME,
            		RAS_METHOD_NAME, 
                    "PropMgr = {0}",
                    propertyManager);
        }

        PfAssert.notNull(propertyManager, "PropertyManager is null");
        propertyManager_ = propertyManager;

        // Other Information
        this.actionPlatformName_ = actionPlatformName;
        this.guiLanguageName_ = guiLanguageName;
        
        // FUImpl/FUD Registries
        theFUImplRegistry_ = new FmkFUImplRegistry();
        // The FUD registry is built on the FUImpl registry created just above, so these two steps
        // must stay in this order.
        theFUDRegistry_ = new FmkFUDRegistry(theFUImplRegistry_);
    }
    
    /**
     * Fetches the management client from the service broker on first use and caches it for later
     * requests. A broker must already have been supplied by registered(). Throws
     * FmkMcrServicesNotRegisteredException when the broker has no such service.
     */
    private void checkAccessToMcrClient() {
        // Obtain access to the Management system client service
        if (theMcrClient_ == null) {
            theMcrClient_ = (IMcrInternalServices)
                			serviceBroker_.getService(IMcrInternalServices.class);
            if (theMcrClient_ == null) {
                throw new FmkMcrServicesNotRegisteredException();
            }
        }
    }
    private IFmkContext createActionContext(
    		FmkSession session,
    		IFmkServiceBroker serviceBroker
       ) {
        IFmkContext actionContext = new FmkContext(session, serviceBroker,
                                                     this.actionPlatformName_,
                                                     this.guiLanguageName_);
        return actionContext;
    }   
    final PfRequestDispatcher getRequestDispatcher() {
        return requestDispatcher_;
    }
    
    /**
     * Performs the specified action 
     *
     * @param Context The current typed context.  Cannot be null.
     * @param id The action ID to be performed, cannot be null
     * @param publishProps Indicates whether or not the resulting properties should be "published"
     * @param properties Additional properties to be passed into the action (optional)
     * @param Transients Additional transients to be passed into the action
     * @return The result of the action
     */	
    public final IFmkActionResults performAction(
    		IFmkContext Context,
            McrID id,
            boolean publishProps,
            McrPropertyMap properties,
            FmkTransientMap Transients) {

        final String RAS_METHOD_NAME = RAS_PERFORM_ACTION_METHOD;

        if (((IGate) FmkActionLoggers.Trace).isLogging() && 
        	PfisLoggable.isLoggable(FmkActionLoggers.Trace, 16512L)) {
            Object traceParms[] = {Context, id, new Boolean (publishProps), properties, Transients};
            FmkActionLoggers.Trace.entry( 
            		16384L,
            		RAS_CLASS_NAME,
            		RAS_METHOD_NAME, 
            		traceParms);
        }

        IFmkActionResults possibleResults = null;

        // Everything raised in this block is caught below and returned inside the results rather
        // than thrown, including the thread and argument checks. Callers must inspect the results
        // for a throwable.
        try {
            // The synchronous version must not block the event dispatch thread.
        	if ( SwingUtilities.isEventDispatchThread()){
        		throw new UnsupportedOperationException("Cannot perform synchronous version of perform action on AWT Event Dispatch Thread");
        	}
            PfAssert.notNull(Context, "No context provided");
            PfAssert.notNull(Context.getSession(),  "No session information");

            FmkActionResults results = (FmkActionResults)
            		(new FmkActionRequest(Context, id, publishProps, properties, Transients)).invoke();
            
            possibleResults = results;

	
        }
        catch (Throwable t) {
            // Log the Exception....
            FmkActionLoggers.Msg.exception(
            		1L,
            		RAS_CLASS_NAME,
            		RAS_METHOD_NAME, 
            		t);
            if (((IGate) FmkActionLoggers.Trace).isLogging() && 
               	PfisLoggable.isLoggable(FmkActionLoggers.Trace, 16896L)) {
                FmkActionLoggers.Trace.exception(
                		16896L,
                		RAS_CLASS_NAME,
                		RAS_METHOD_NAME,  
                		t);
            }
            // Failure results carry only the throwable. Properties, transients and completion
            // value are all null.
            possibleResults = new FmkActionResults(null, null, null, t);
        }
        if (((IGate) FmkActionLoggers.Trace).isLogging() && 
        	PfisLoggable.isLoggable(FmkActionLoggers.Trace, 16640L)) {
            FmkActionLoggers.Trace.exit(16384L, 
            		RAS_CLASS_NAME, 
            		RAS_METHOD_NAME);
        }
        return possibleResults;

    }

    public void performAsyncAction (IFmkContext Context, McrID id, boolean publishProps,
                                   McrPropertyMap properties, FmkTransientMap Transients, 
                                   APfResponder Responder) {

        final String RAS_METHOD_NAME = RAS_PERFORM_ASYNC_ACTION_METHOD;

        if (((IGate) FmkActionLoggers.Trace).isLogging() && 
        	PfisLoggable.isLoggable(FmkActionLoggers.Trace, 16512L)) {
            Object traceParms[] = {Context, id, new Boolean (publishProps), properties, Transients, Responder};
            FmkActionLoggers.Trace.entry( 
            		16384L,
            		RAS_CLASS_NAME, 
            		RAS_METHOD_NAME, 
            		traceParms);
        }

        // Unlike performAction, argument errors here are thrown to the caller at once. Once the
        // request is dispatched, its own failures are left to the dispatcher and the Responder.
        if (Context == null) {
            // Create an IllegalArgumentException because Context is required
            IllegalArgumentException aIllegalArgumentException =
                        new IllegalArgumentException("No FmkContext information");

            // Log the Exception....
            FmkActionLoggers.Msg.exception(
            		1L,
            		RAS_CLASS_NAME,
            		RAS_METHOD_NAME, 
            		aIllegalArgumentException);
            if (((IGate) FmkActionLoggers.Trace).isLogging() && 
               	PfisLoggable.isLoggable(FmkActionLoggers.Trace, 16896L)) {
                FmkActionLoggers.Trace.exception(
                		16896L,
                		RAS_CLASS_NAME,
                		RAS_METHOD_NAME,   
                		aIllegalArgumentException);
            }
            throw(aIllegalArgumentException);
        }
        else {
            // If the FmkContext does not have a session,
            // we will also want to throw an IllegalArgumentException.
            FmkSession aSession = Context.getSession();
            if (aSession == null) {
                // Create an IllegalArgumentException because a session is required
                IllegalArgumentException aIllegalArgumentException =
                        new IllegalArgumentException("No session information");

                // Log the Exception....
                FmkActionLoggers.Msg.exception(
                		1L,
                		RAS_CLASS_NAME,
                		RAS_METHOD_NAME, 
                		aIllegalArgumentException);
                if (((IGate) FmkActionLoggers.Trace).isLogging() && 
                   	PfisLoggable.isLoggable(FmkActionLoggers.Trace, 16896L)) {
                    FmkActionLoggers.Trace.exception(
                    		16896L,
                    		RAS_CLASS_NAME,
                    		RAS_METHOD_NAME,  
                    		aIllegalArgumentException);
                }
                throw(aIllegalArgumentException);
            }

            // Create action
            FmkActionRequest aRequest = new FmkActionRequest(Context, id, publishProps, properties, Transients);
            // Obtain the thread environment to run the action
            // from the FmkSession of the Context
            PfThreadEnvConstraints requestEnvConstraints = aSession.getThreadingConstraints();

            // Ask the requestDispatcher to run the action in that thread environment
            requestDispatcher_.execute(aRequest, requestEnvConstraints, Responder);
            
        }
        if (((IGate) FmkActionLoggers.Trace).isLogging() && 
        	PfisLoggable.isLoggable(FmkActionLoggers.Trace, 16640L)) {
            FmkActionLoggers.Trace.exit(
            		16384L,
            		RAS_CLASS_NAME,
            		RAS_METHOD_NAME);
        }
    }
    /**
     * Same as performAsyncAction, but it also requires the calling FU implementation, whose class
     * loader travels with the request.
     */
    public void performEmbeddedAsyncAction (
    		IFmkContext Context,
    		McrID id, 
    		boolean publishProps,
            McrPropertyMap properties, 
            FmkTransientMap Transients, 
            APfResponder Responder,
            IFmkFUImpl CallingFUImpl) {

        final String RAS_METHOD_NAME = RAS_PERFORM_EMBEDDED_ASYNC_ACTION_METHOD;

        if (((IGate) FmkActionLoggers.Trace).isLogging() && 
        	PfisLoggable.isLoggable(FmkActionLoggers.Trace, 16512L)) {
            Object traceParms[] = {Context, id, new Boolean (publishProps), properties, 
            		               Transients, Responder, CallingFUImpl};
            FmkActionLoggers.Trace.entry( 
            		16384L,
            		RAS_CLASS_NAME ,
            		RAS_METHOD_NAME, 
                    traceParms);
        }

        if (Context == null) {
            // Create an IllegalArgumentException because Context is required
            IllegalArgumentException aIllegalArgumentException =
                        new IllegalArgumentException("No FmkContext information");

            // Log the Exception....
            FmkActionLoggers.Msg.exception(
            		1L,
            		RAS_CLASS_NAME,
            		RAS_PERFORM_ASYNC_ACTION_METHOD, 
            		aIllegalArgumentException);
            if (((IGate) FmkActionLoggers.Trace).isLogging() && 
               	PfisLoggable.isLoggable(FmkActionLoggers.Trace, 16896L)) {
                FmkActionLoggers.Trace.exception(
                		16896L, 
                		RAS_CLASS_NAME, 
                		RAS_PERFORM_ASYNC_ACTION_METHOD, 
                		aIllegalArgumentException);
            }
            throw(aIllegalArgumentException);
        }
        else {
            // If the FmkContext does not have a session,
            // we will also want to throw an IllegalArgumentException.
            FmkSession aSession = Context.getSession();
            if (aSession == null) {
                // Create an IllegalArgumentException because a session is required
                IllegalArgumentException aIllegalArgumentException =
                        new IllegalArgumentException("No session information");

                // Log the Exception....
                FmkActionLoggers.Msg.exception(
                		1L,
                		RAS_CLASS_NAME,
                		RAS_PERFORM_ASYNC_ACTION_METHOD, 
                		aIllegalArgumentException);
                if (((IGate) FmkActionLoggers.Trace).isLogging() && 
                   	PfisLoggable.isLoggable(FmkActionLoggers.Trace, 16896L)) {
                    FmkActionLoggers.Trace.exception(
                    		16896L,
                    		RAS_CLASS_NAME,
                    		RAS_PERFORM_ASYNC_ACTION_METHOD, 
                    		aIllegalArgumentException);
                }
                throw(aIllegalArgumentException);
            }

            // This argument is required because the request constructor reads the class loader
            // from this object's class. A null here would instead fail with a NullPointerException
            // inside that constructor.
            if (CallingFUImpl == null) {
                // Create an IllegalArgumentException because CallingFUImpl is required
                IllegalArgumentException aIllegalArgumentException =
                        new IllegalArgumentException("No Calling FU Impl information");

                // Log the Exception....
                FmkActionLoggers.Msg.exception(
                		1L,
                		RAS_CLASS_NAME,
                		RAS_METHOD_NAME, 
                		aIllegalArgumentException);
                if (((IGate) FmkActionLoggers.Trace).isLogging() && 
                   	PfisLoggable.isLoggable(FmkActionLoggers.Trace, 16896L)) {
                    FmkActionLoggers.Trace.exception(
                    		16896L, 
                    		RAS_CLASS_NAME,
                    		RAS_METHOD_NAME, 
                    		aIllegalArgumentException);
                }
                throw(aIllegalArgumentException);
            }

            // Create action
            FmkActionRequest aRequest = new FmkActionRequest(Context, id, publishProps,
            		properties, Transients, CallingFUImpl);
            // Obtain the thread environment to run the action
            // from the FmkSession of the Context
            PfThreadEnvConstraints requestEnvConstraints = aSession.getThreadingConstraints();

            // Ask the requestDispatcher to run the action in that thread environment
            requestDispatcher_.execute(aRequest, requestEnvConstraints, Responder);
            
        }
        if (((IGate) FmkActionLoggers.Trace).isLogging() && 
        	PfisLoggable.isLoggable(FmkActionLoggers.Trace, 16640L)) {
            FmkActionLoggers.Trace.exit(
            		16384L, 
            		RAS_CLASS_NAME,
            		RAS_METHOD_NAME);
        }
    }
    
    /**
     * The broker supplied here is the one the first action uses to find the management client.
     */
    public void registered(IFmkServiceBroker serviceBroker) {
        serviceBroker_ = serviceBroker;
    }

    public void unregistered() {
        serviceBroker_ = null;
    }

    /**
     * One action invocation with its inputs captured at construction. performAction invokes it
     * directly, and the async methods hand it to the dispatcher.
     */
    private class FmkActionRequest implements IPfInvokable {


		private final IFmkContext context_;
        private final McrID anActionID_;
        private final FmkSession aSession_;
		private final boolean publishProps_;
        private final McrPropertyMap inputProps_;
        private final FmkTransientMap inputTrans_;
        /**
         * Set only by the embedded-request constructor. It stays null for plain requests and is
         * passed to invokeFUImpl as it stands.
         */
        private ClassLoader classLoader_;

        // RAS INFO
        //
        private static final String RAS_CLASS_NAME =
        		"com.syrerio.pf.fmk.action.FmkActivationManager$FmkActionRequest";

        private static final String RAS_INVOKE_METHOD = "invoke";
        private static final String RAS_RESOLVE_PROPERTIES_METHOD = "resolveProperties";
        private static final String RAS_RESOLVE_TRANSIENTS_METHOD = "resolveTransients";

        public FmkActionRequest(IFmkContext Context, 
        						McrID id, 
        						boolean publishProps,
                                McrPropertyMap properties, 
                                FmkTransientMap Transients) {
            this.context_ = Context;
            // The session is captured when the request is built, so Context must be non-null here.
            // Every caller in this class checks Context before construction.
            this.aSession_ = Context.getSession();
            this.anActionID_ = id;
            this.publishProps_ = publishProps;
            this.inputProps_ = properties;
            this.inputTrans_ = Transients;
        }
        
        public FmkActionRequest (IFmkContext Context, McrID id, boolean publishProps,
                               McrPropertyMap properties, FmkTransientMap Transients,
                               IFmkFUImpl parentFUImpl) {
        	this(Context, id, publishProps, properties, Transients);
        	// Only embedded requests carry a class loader: the one that loaded the calling FU
        	// implementation's class.
        	classLoader_ = parentFUImpl.getClass().getClassLoader();
        }
        


        /**
         * This invoke call is the execution of an action request.
         * This method is synchronous, and the caller should stop
         * until the Action is completed by the FMK.
         *
         * @return the results of the action
         */
        public Object invoke() throws Throwable {

            final String RAS_METHOD_NAME = RAS_INVOKE_METHOD;
            
            boolean traceParm = ((IGate) FmkActionLoggers.Trace).isLogging() &&
                PfisLoggable.isLoggable(FmkActionLoggers.Trace, 1024L);
			
            if (((IGate) FmkActionLoggers.Trace).isLogging() && 
                PfisLoggable.isLoggable(FmkActionLoggers.Trace, 16512L)) {
                FmkActionLoggers.Trace.entry( 
                	16384L,
                	RAS_CLASS_NAME,
                	RAS_METHOD_NAME,
                    aSession_, anActionID_);
            }
        	PsPerfTraceManager.getSingleton().start("LAUNCH_A_FU");
            
            FmkActionResults results = null;
            try {

                // The action ID must be provided; otherwise an
                // IllegalArgumentException is thrown.
                McrAction action = null;
                FmkFUCommand aFUCommand = null;
                McrFUDefinition aFUDefinition = null;

                // Must run before any lookup below, because theMcrClient_ stays null until this
                // succeeds.
                FmkActivationManager.this.checkAccessToMcrClient();

                // Check to verify that the action is in the management DB
                // The Action must exist for the management system to retrieve the FUDefinition
                if (anActionID_ != null) {
                    // The lookup is keyed by both the action ID and this manager's action platform
                    // name.
                    action = FmkActivationManager.this.theMcrClient_.getAction(
                    				anActionID_, FmkActivationManager.this.actionPlatformName_);
                    // A missing action is reported as a security exception, not as an argument
                    // error.
                    if (action == null) {
                        // There was an error retrieving the Action
                        throw new FmkActionSecurityException();
                    }
                }
                else {
                    // A null action ID is thrown here and then logged and rethrown by the catch
                    // below, like every other failure in invoke().
                    throw new IllegalArgumentException("No action ID provided");
                }

                aFUDefinition = FmkActivationManager.this.theMcrClient_.getFUDefinition(action);
                
                // The command is seeded with the FU definition's completion values before any
                // inputs are resolved.
                aFUCommand = new FmkFUCommand(((McrComponent) action).getID(), action.getFUDefinitionID());
                aFUCommand.putAllCompletionValues(aFUDefinition.getCompletionValues());
                aFUCommand.putAllOutputNames(aFUDefinition.getPersistentOutputProperties(),
                		aFUDefinition.getTransientOutputProperties());
                if (traceParm) {
                    FmkActionLoggers.Trace.text(
                    			1024L, 
                    			RAS_CLASS_NAME, 
                    			RAS_METHOD_NAME, 
                          	  "Action= {0}, FUDef= {1}", action, aFUDefinition);
                }

                        // The action and FUDefinition have been resolved.
                        // Create the action command and complete task.

                        // Resolve input properties and transients
                        resolveProperties(action, aFUCommand, aFUDefinition);

                        resolveTransients(aFUCommand, aFUDefinition);

                        
                        if (traceParm) {
                            FmkActionLoggers.Trace.text(
                            			1024L, 
                            			RAS_CLASS_NAME,
                            			RAS_METHOD_NAME, 
                            			"FU Command to be passed to FUImpl= {0}", aFUCommand);
                        }

                        // Resolve the fuImplDefID to a FU implementation definition
                        // and retrieve the FU Implementation to execute
                        McrID fuImplID = null;
                        McrFUImplDefinition aFUImplDefinition = null;

                        fuImplID = aFUDefinition.getFUImplDefinitionID();

                        aFUImplDefinition =
                            FmkActivationManager.this.theMcrClient_.getFUImplDefinition(fuImplID);

                        aFUImplDefinition.getFUDriverClass();
                        boolean actionEmbedder = aFUDefinition.getActionEmbedder();
                        
    					// The FU implementation writes its results into aFUCommand. The output
    					// properties, transients and completion value are read from it only after
    					// this call returns.
    					FmkActivationManager.this.theFUDRegistry_.getInstanceOf(
    					    							this.context_,
    					    							aFUImplDefinition).invokeFUImpl(
    					    									aFUImplDefinition,
    					    									aFUCommand,
    					    									this.context_,
    					    									actionEmbedder,classLoader_);
                        
                        McrPropertyNameSet tmpPropertyNames = aFUDefinition.getPersistentOutputProperties();
                        
                       
                        // Assign the result to the return command
                        McrPropertyMap outputProperties = aFUCommand.getOutputProperties();

                        // Publishing filters outputProperties in place. Names not in the FU
                        // definition's persistent output set are removed, so the map returned in
                        // the results holds only what was published. When publishProps_ is false
                        // or there is no property manager, the FU's output properties are returned
                        // unfiltered.
                        if (publishProps_ && outputProperties != null && propertyManager_ != null) {
                        // Loop through the properties and set them in the
                        // Property manager...
                        for (Iterator i = outputProperties.iterator(); i.hasNext();) {
                        	McrProperty aProperty = (McrProperty) i.next();
                        	if (tmpPropertyNames.contains(aProperty.getPropertyName())) {
                        		// Add the property to the PropertyManager
                        		propertyManager_.setPublicProperty(this.context_, aProperty);
                        	}else {
                        		// Only persistent output properties are published.
                        		// Remove it from the outputProperties map, and return the modified map in 
                        		// this FmkActionResults object...
                        		i.remove();
                        	}
                        }
                        }
                        // Unlike properties, output transients are filtered whether or not
                        // publishProps_ is set. Only names listed as transient outputs on the FU
                        // definition survive into the results.
                        tmpPropertyNames = aFUDefinition.getTransientOutputProperties();
                        

                        // Loop through the transients and remove any that aren't
                        // specified as transient output properties on the FUDef
                        for (Iterator i = aFUCommand.getOutputTransients().iterator(); i.hasNext();) {
                        	FmkTransient tmpTransient = (FmkTransient) i.next();
                        	if (tmpPropertyNames.contains(tmpTransient.getTransientName()))
                        		continue;
                        	
                        	i.remove();
                        }
                        // A null throwable marks these results as a success.
                        results = new FmkActionResults(
                                outputProperties, 
                                aFUCommand.getOutputTransients(),
                                aFUCommand.getCompletionValue(), null);

            }
            catch(Throwable t) {
                // error must be logged, and then rethrown.
                FmkActionLoggers.Msg.exception(
                		1L,
                		RAS_CLASS_NAME,
                		RAS_METHOD_NAME, 
                		t);
                if (((IGate) FmkActionLoggers.Trace).isLogging() && 
                	PfisLoggable.isLoggable(FmkActionLoggers.Trace, 16896L)) {
                    FmkActionLoggers.Trace.exception(
                			16896L, 
                			RAS_CLASS_NAME,
                			RAS_METHOD_NAME, 
                			t);
                }
                // Rethrown after logging so that performAction wraps it into failure results.
                // Async requests let it propagate to the request dispatcher.
                throw t;
            }
            if (((IGate) FmkActionLoggers.Trace).isLogging() && 
            	PfisLoggable.isLoggable(FmkActionLoggers.Trace, 16640L)) {
                FmkActionLoggers.Trace.exit(
                				16384L,
                				RAS_CLASS_NAME,
                				RAS_METHOD_NAME, 
                				results);
               }
            return results;
        }

        /**
         * @param action
         * @param aFUCommand
         * @param aFUDefinition
         */
        private void resolveProperties(McrAction action, 
        							   FmkFUCommand aFUCommand, 
        							   McrFUDefinition aFUDefinition) {
     
            final String RAS_METHOD_NAME = RAS_RESOLVE_PROPERTIES_METHOD;
            if (((IGate) FmkActionLoggers.Trace).isLogging() && 
            	PfisLoggable.isLoggable(FmkActionLoggers.Trace, 8320L)){
                FmkActionLoggers.Trace.entry( 
                			8192L,
                			RAS_CLASS_NAME ,
                			RAS_METHOD_NAME);
            }
            
    		// Each input name is resolved from the first source that has it. First is a
    		// caller-supplied property of the same type. Next is a published property from the
    		// property manager, if allowed and of the same type. Then come the action's default
    		// and finally the FU definition's default. Names that no source supplies stay in the
    		// command's unresolved set.
    		McrPropertyNameSet unresolvedParms = aFUCommand.getUnresolvedPropertyNames();
    		McrPropertyMap formalInProperties = aFUCommand.getInputProperties();
    		McrPropertyMap defaultProperties = null;
            boolean allowInputFromPublished = aFUDefinition.resolveInputsFromPublishedValues();
            HashMap mapOfFindPublishedProperties = new HashMap();
	    	McrProperty property = null;
    	
            // Input properties are resolved if they are either set explicitly on the
            // action request or listed in the FU definition's persistent input properties.
	    	McrPropertyNameSet persistentPropertyNames = aFUDefinition.getPersistentInputProperties();

	    	// Persistent properties are implied as part of the list of possible properties to resolve
	    	if (persistentPropertyNames != null) {
	    	    for (Iterator persistIter = persistentPropertyNames.iterator(); persistIter.hasNext();) {
	    	        McrPropertyName element = (McrPropertyName)persistIter.next();
	    	        // Persistent input names are added to the unresolved set so they are looked up
	    	        // even when the command did not already list them.
	    	        unresolvedParms.add(element);
	    	    }
	    	}
    		
        	//Set all of the Properties that were passed in to the
        	//Action.
            if(inputProps_ != null) {
            	
            	//First loop through the set of properties passed
            	//in, and add them to the InputProperties Map in the
            	//FUCommand
            	for(Iterator j = inputProps_.iterator(); j.hasNext();) {
            		property = (McrProperty)j.next();
            		McrPropertyName name = property.getPropertyName();
            		// A FmkFindPublishedProperty is never put into the command as an input. It
            		// only records, keyed by name string, whether that name may be taken from
            		// published values in the loop below.
            		if (property instanceof FmkFindPublishedProperty) {
            			mapOfFindPublishedProperties.put(name.getName(), name);
            		}
            		else if (unresolvedParms.contains(name)) { 
            			// The caller's value is used only when its type equals the expected type.
            			// A property with the right name but a different type is ignored, and the
            			// name stays unresolved for the published-value and default lookups below.
            			if(unresolvedParms.get(name).getType().equals(name.getType())) {
            				formalInProperties.put(property);
            				unresolvedParms.remove(name);
            			}
            		}
            	}
            }
        	
        	McrPropertyMap defaultActionProperties = 
        		action.getDefaultProperties();
        	
        	defaultProperties = aFUDefinition.getDefaultProperties();
        	
        	// Clears the last caller property left over from the loop above before the lookup loop
        	// starts.
        	property = null;

        	
        	
        	//Loop through the unresolved parameters to get those in
        	//the PropertyManager
        	for(Iterator j = unresolvedParms.iterator(); j.hasNext();) {
        		
        		McrPropertyName name = (McrPropertyName)j.next();
        		McrPropertyName knownPublishedName = (McrPropertyName) 
        			mapOfFindPublishedProperties.get(name.getName());
        		// Whether to use a published value is decided per name, in this order. A
        		// FmkFindPublishedProperty the caller passed for the same name string wins. Next
        		// comes a flag set on the name itself. Last comes the FU definition's
        		// resolveInputsFromPublishedValues setting.
        		boolean lookInPropMgr = false;
        		if (knownPublishedName != null)
        			lookInPropMgr = knownPublishedName.resolveFromPublishedValues();
        		else if (name.resolveFromPublishedValuesSpecified())
        			lookInPropMgr = name.resolveFromPublishedValues();
        		else 
        			lookInPropMgr = allowInputFromPublished;
        			
        		if (lookInPropMgr && propertyManager_ != null) { 
        			
        			//Check to see if this property exists in the Property
        			//Manager with a matching type.

        			property = propertyManager_.getPublicProperty(this.context_, name.getName());
        			if (property != null) {
        				// A published value whose type differs from the expected one is discarded,
        				// so resolution falls back to the action and FU definition defaults.
        				if (!(property.getPropertyName().getType().equals(name.getType())))
            				property = null;
        			}

        		}

        			
        		if (property == null) {
        			//It was not in the Property Manager...  Check to see if there is a
        			//default property defined for it on the Action
        			if (defaultActionProperties != null)
        				property = defaultActionProperties.get(name);
        		}

        			
        		//If there are any default values specified for the
        		//FU Definition, they will be used last.
        		if (property == null) {
               	 
        			//It did not exist in the Action Property Defaults either
        			//Get the defaults specified on the FUD - retrieved the
        			//entire list of default properties from the FUD
            
        			if (defaultProperties != null) {
            
        				//Attempt to retrieve the parameter that was not resolved
        				//from the Action defaults or those passed in the command.
            
        				property = defaultProperties.get(name);
        			}
        		}
        		
        			//An input property was provided or resolved..  Add it to the Command
        		if (property != null) {
        			formalInProperties.put(property);
        			// The name is removed through the iterator, since the set is being iterated.
        			// Whatever is left afterwards is what the command reports as unresolved.
        			j.remove();
        		}
            
        		// Reset on every pass so a value found for one name is never reused for the next.
        		property = null;

        	}
	
            if (((IGate) FmkActionLoggers.Trace).isLogging() && 
            	PfisLoggable.isLoggable(FmkActionLoggers.Trace, 8448L))		{
                FmkActionLoggers.Trace.exit(
                			8192L,
                			RAS_CLASS_NAME, 
                			RAS_METHOD_NAME);
            }
       }

        /**
         * Resolve input transients.. 
         *
         * @param command The FU command.  Will be filled with the input transients and the unresolved names.
         * @param fuDefinition
         */
        private void resolveTransients(FmkFUCommand command, McrFUDefinition fuDefinition) {
            /////////////////////////////////////////////////////////////
            // First check to see what transients can be resolved by
            // the caller.
            /////////////////////////////////////////////////////////////
            final String RAS_METHOD_NAME = RAS_RESOLVE_TRANSIENTS_METHOD;
            if (((IGate) FmkActionLoggers.Trace).isLogging() && 
            	PfisLoggable.isLoggable(FmkActionLoggers.Trace, 8320L)) {
                FmkActionLoggers.Trace.entry( 
                			8192L,
                			RAS_CLASS_NAME , 
                			RAS_METHOD_NAME);
            }
		
    		// Transients come only from the caller. There is no published or default fallback, and
    		// a caller's transient is taken only when its type matches. Unmatched names stay in
    		// the command's unresolved transient set.
    		McrPropertyNameSet unresolvedParms = 
    				command.getUnresolvedTransientNames();
    		FmkTransientMap formalInTransients = command.getInputTransients();
    		McrPropertyNameSet persistentTransientNames = fuDefinition.getTransientInputProperties();
    		McrPropertyName tmpName;
    		
    		
    	
	    	//Add any transient input names specified on the FUD to the list to search for
	    	//from the caller
	    	if (persistentTransientNames != null) {
	    		// Transient input names from the FU definition join the search set even when the
	    		// command did not list them.
	    		for (Iterator i = persistentTransientNames.iterator(); i.hasNext();) {
	    			tmpName = (McrPropertyName) i.next();
	    			unresolvedParms.add(tmpName);
	    		}
	    	}			  
        	
        	if (inputTrans_ != null) {
        		for (Iterator trans = inputTrans_.iterator(); trans.hasNext();) {
        			FmkTransient tmp = (FmkTransient) trans.next();
        			tmpName = tmp.getTransientName();
        			if (unresolvedParms.contains(tmpName)) {
        				if(unresolvedParms.get(tmpName).getType().equals(tmpName.getType())) {
        					formalInTransients.put(tmp);
        					unresolvedParms.remove(tmpName);
        				}
        			}
        		}
        	}
    		

            if (((IGate) FmkActionLoggers.Trace).isLogging() && 
            	PfisLoggable.isLoggable(FmkActionLoggers.Trace, 8448L)) {
                FmkActionLoggers.Trace.exit(
                			8192L ,
                			RAS_CLASS_NAME, 
                			RAS_METHOD_NAME);
            }
        }


    }

}
