package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.common.external.PfOID;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActionResults;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pfdk.scriptharness.ClassSmith;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 *
 * This class makes an ActionRequest available to script.  Script
 * controls this wrapper.
 */
public class FulSfcFuAction {

    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Corp.\n"+
        "Example Presentation Services\n"+
        "Release 2.2\n"+
        "(C) Copyright Example Corp. 2001. All rights reserved.\n"+
        "\nUS Government Users Restricted Rights - Use, duplication, or\n"+
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp."+
        "\n\n";

    private boolean isExecuting_ = false;
    private String scriptHandler_ = null;

    /**
     * Stays null until create is called, and every execute variant then only shows FWP1848.
     */
    private McrID action_ = null;
    private McrPropertyMap propertyMap_;
    private FmkTransientMap transientMap_;
    private IFmkContext	actionContext_;
    private IFmkActionResults actionResults_ = null;
    private Throwable actionThrowable_ = null;
    private FulScriptControl scriptControl_;
    private Hashtable persistentOutputs_ = null;
    private Hashtable transientOutputs_ = null;
    private boolean isCancelled_ = false;

     /**
     * The name of this class used by ScriptFu RAS logger.
     */
    private static final String RAS_CLASS_NAME =
    "com.syrerio.pfdk.ful.scriptfu.FulSfcFuAction";

    /**
     * Constructor
     */
    public FulSfcFuAction(FulScriptControl scriptControl) {
        super();
        scriptControl_ = scriptControl;
        // The context is captured once. Every execute variant looks up the activation manager
        // through it, and error messages are shown against it.
        actionContext_ = scriptControl_.getActionContext();
        propertyMap_ = new McrPropertyMap();
        transientMap_ = new FmkTransientMap();
    }

    /**
     * Create an ActionRequest
     */
    public boolean create(String actionName, String className, String factoryMethod){
        // Replaces any earlier action id but keeps the properties and transients already added,
        // which go with the next execution. Always returns true.
        action_ = new McrID(actionName, className, factoryMethod);
    	return true;
    }

    /**
     * add a generic property to the ActionRequest with the McrCatalogEntry
     * class name as the property type.
     *
     * @param name name of property
     * @param value McrCatalogEntry value of property
     */
    public void putProperty(String name, McrCatalogEntry value) {
        // The type recorded is the value's runtime class name, so a subclass is recorded under its
        // own name. A null value throws NullPointerException.
        String type = value.getClass().getName();
        putProperty(name, value, type);
    }

    /**
     * add a generic property to the ActionRequest
     *
     * @param name name of property
     * @param value McrCatalogEntry value of property
     * @param type given type of property
     */
    public void putProperty(String name, McrCatalogEntry value, String type) {
        McrPropertyName propName = new McrPropertyName(name, type);
        McrProperty prop = new McrProperty(propName, value);
        propertyMap_.put(prop);
    }

    /**
     * add a generic property to the ActionRequest with type of java.lang.Boolean
     *
     * @param name name of property
     * @param value boolean value of property
     */
    public void putProperty(String name, boolean value) {
        String type = "java.lang.Boolean";
        McrPropertyName propName = new McrPropertyName(name, type);
        McrProperty prop = new McrProperty(propName, new Boolean(value));
        propertyMap_.put(prop);
   	}

    /**
     * add a generic property to the ActionRequest with type of java.lang.Long
     *
     * @param name name of property
     * @param value int value of property
     */
    public void putPropertyInt(String name, int value) {
        // Stored as java.lang.Long. Widening int to long is exact, so 5 becomes 5L.
        putPropertyLong(name, new Integer(value).longValue());
   	}

    /**
     * add a generic property to the ActionRequest with type of java.lang.Double
     *
     * @param name name of property
     * @param value double value of property
     */
    public void putPropertyDouble(String name, double value) {
    	String type = "java.lang.Double";
        McrPropertyName propName = new McrPropertyName(name, type);
        McrProperty prop = new McrProperty(propName, new Double(value));
        propertyMap_.put(prop);
    }

    /**
     * add a generic property to the ActionRequest with type of java.lang.Double
     *
     * @param name name of property
     * @param value float value of property
     */
    public void putPropertyFloat(String name, float value) {
    	// Stored as java.lang.Double. Widening keeps the float's binary value, so 0.1f becomes
    	// 0.10000000149011612, not 0.1.
    	putPropertyDouble(name, new Float(value).doubleValue());
    }

    /**
     * add a generic property to the ActionRequest with type of java.lang.Long
     *
     * @param name name of property
     * @param value long value of property
     */
    public void putPropertyLong(String name, long value) {
        String type = "java.lang.Long";
        McrPropertyName propName = new McrPropertyName(name, type);
        McrProperty prop = new McrProperty(propName, new Long(value));
        propertyMap_.put(prop);
    }

    /**
     * add a generic property to the ActionRequest with the PfOID
     * class name as the property type.
     *
     * @param name name of property
     * @param oid OID value of property
     */
    public void putProperty(String name, PfOID oid) {
        // As with catalog entries, the OID's runtime class names the type, and a null oid throws
        // NullPointerException.
        String type = oid.getClass().getName();
        putProperty(name, oid, type);
    }

    /**
     * add a generic property to the ActionRequest
     *
     * @param name name of property
     * @param oid OID value of property
     * @param type given type of property
     */
    public void putProperty(String name, PfOID oid, String type) {
        McrPropertyName propName = new McrPropertyName(name, type);
        McrProperty prop = new McrProperty(propName, oid);
        propertyMap_.put(prop);
    }

    /**
     * add a generic property to the ActionRequest with the String
     * class name as the property type.
     *
     * @param name name of property
     * @param stringValue string value of property
     */
    public void putProperty(String name, String stringValue) {
        // The type is always java.lang.String. A null stringValue throws NullPointerException.
        putProperty(name, stringValue, stringValue.getClass().getName());
    }

    /**
     * add a generic property to the ActionRequest.
     *
     * @param name name of property
     * @param stringValue string value of property
     * @param type given type of property
     */
    public void putProperty(String name, String stringValue, String type) {
        McrPropertyName propName = new McrPropertyName(name, type);
        McrProperty prop = new McrProperty(propName, stringValue);
        propertyMap_.put(prop);
    }

    /**
     * Created on first use and shared by putPropertyOfType and putTransientPropertyOfType.
     */
    private ClassSmith smith_ = null;

    /**
     * Returns value, or its coerced form, as an instance usable for toType. Throws
     * IllegalArgumentException naming both classes when ClassSmith cannot coerce. value must not
     * be null.
     */
    private Object checkValueClass(Object value, Class toType)
                                   throws IllegalArgumentException  {
        Object result = value;
        if (smith_ == null) {
            smith_ = new ClassSmith(null);
        }
        Class fromType = value.getClass();
        if (smith_.canCoerce(fromType, toType)){
            result = smith_.coerceType(value, toType);
        }else{
            throw (new IllegalArgumentException("Cannot coerce "+
                                                value.getClass().getName()+
                                                " to "+
                                                toType.getName()));
        }
        return result;
    }

    /**
     * add a generic property to the ActionRequest, provide value and type.
     *
     */
    public void putPropertyOfType(String name,
                                  Object value,
                                  String type) {

        // Each step runs only if every earlier step succeeded. A failure is logged and shown as a
        // message, is not thrown to the script, and adds no property. The value must not be null,
        // because checkValueClass calls getClass on it.
        String methodName = "putPropertyOfType";
        long logLevel = 16384L;
        boolean successful  = true;

        // Class.forName(null) throws, and the catch below reports that through this text, so a
        // null type still gives a readable message.
        String typeName = (type==null)?"null":type; // for debugging

        Class theType = null;
        // Step 1 load the class whose constructor represents the property
        try{
            theType = Class.forName(type);
        }catch(Exception e){

            successful = false;

            logException(methodName,
                         logLevel,
                         "Unable to find class: "+typeName,
                         e);

            showErrorMessage(methodName,
                             "FWP1817",
                             new Object[]{typeName});
        }

        if (successful){
            // Step 2 get the constructor that concerns us.
            Class[] signature = new Class[2];
            signature[0] = McrPropertyName.class;
            signature[1] = theType;

            Constructor theConst = null;
            try{
                // getDeclaredConstructor needs an exact parameter match, with no widening and no
                // superclass match. A type for which McrProperty declares no (McrPropertyName,
                // type) constructor fails here with FWP1844, even if the value could be passed as
                // a supertype.
                theConst =
                McrProperty.class.getDeclaredConstructor(signature);
            }catch(Exception e){
                successful = false;

                logException(methodName,
                             logLevel,
                             "Unable to find constructor for class "+
                             McrProperty.class.getName() +
                              " with parameter types "+
                              McrPropertyName.class.getName() +" and "+
                               typeName,
                              e);

                showErrorMessage(methodName,
                                 "FWP1844",
                                 new Object[]{typeName});

            }

            if (successful){

                Object[] args = new Object[2];
                args[0] = new McrPropertyName(name, type);

                Object newProp = null;
                try{
                    // if value and type are incompatible, value may be coerced.
                    // otherwise, an IllegalArgumentException is thrown.
                    args[1] = checkValueClass(value, theType);
                    // Coercing first makes the argument match the exact constructor parameter
                    // type. A failed coercion lands in the IllegalArgumentException catch below
                    // and is reported as FWP1845 with the property name.
                    newProp = theConst.newInstance(args);
                    // The cast always holds because theConst is a constructor of McrProperty.
                    propertyMap_.put((McrProperty)newProp);
                }catch(java.lang.IllegalAccessException e){
                    successful = false;
                    logException(methodName,
                                 logLevel,
                                 "Illegal Access exception when creating "+typeName,
                                 e);
                    showErrorMessage(methodName,
                                     "FWP1818",
                                     new Object[]{typeName});
                }catch(InvocationTargetException e){
                    successful = false;
                    logException(methodName,
                                 logLevel,
                                 "InvocationTargetException when creating "+typeName,
                                 e);

                    showErrorMessage(methodName,
                                     "FWP1819",
                                     new Object[]{typeName});

                }catch(InstantiationException e){
                    successful = false;
                    logException(methodName,
                                 logLevel,
                                 "InstantiationException when creating "+typeName,
                                 e);

                    showErrorMessage(methodName,
                                     "FWP1816",
                                     new Object[]{typeName});

                }catch(IllegalArgumentException e){
                    successful = false;
                    logException(methodName,
                                 logLevel,
                                 "A bad argument was passed on the constructor for "+typeName,
                                 e);

                    // FWP1845 and FWP1846 take the property name, while the other messages here
                    // take the type name.
                    showErrorMessage(methodName,
                                     "FWP1845",
                                     new Object[]{name});

                }catch(ExceptionInInitializerError e){
                    // Catches the Error raised when the class's static initialisation fails during
                    // newInstance. The message then carries the property name, not the type name.
                    successful = false;
                    logException(methodName,
                                 logLevel,
                                 "Initializer failed for "+typeName,
                                 e);

                    showErrorMessage(methodName,
                                     "FWP1846",
                                     new Object[]{name});

                } // end of try to call constructor
            } // end of if we got the constructor
        } // end of if we can load the class
    } // end of routine

    private void logException(String methodName,
                              long level,
                              String message,
                              Throwable e){

        FulScriptFuLog.logException(RAS_CLASS_NAME,
                                    methodName,
                                    level,
                                    message,
                                    null,
                                    null,
                                    e);
    }


    private void showErrorMessage(String methodName,
                                  String msgKey,
                                  Object[] parms){

       FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME,
                                         methodName,
                                         msgKey,
                                         parms,
                                         scriptControl_.getOwningWindow(),
                                         actionContext_);

    }

    /**
     * add a generic transient to the ActionRequest and assume the value's class as the type.
     *
     * @param name name of transient
     * @param value object value of transient
     */
    public void putTransientProperty(String name, Object value) {
        // value must not be null here, since its class supplies the type. A null transient must go
        // through putTransientPropertyOfType with an explicit class name.
        putTransientPropertyOfType(name, value, value.getClass().getName());
    }

    /**
     * add a generic transient to the ActionRequest.
     *
     * @param name name of transient
     * @param value  value of transient, transient must be of the type described by className or null
     * @param className given type of transient
     */
    public void putTransientPropertyOfType(String name, Object value, String className) {
        String methodName = "putTransientPropertyOfType";
        long logLevel = 16384L;
        boolean successful = true;

        // null value is allowed and skips the type check
        if (null != value) {
            // With a null value, className is neither loaded nor checked. The transient is still
            // stored under the given className.
            Class theType = null;
            // load the class of the transient
            try {
                theType = Class.forName(className);
            }
            catch (Exception e) {
                successful = false;

                logException(methodName,
                             logLevel,
                             "Unable to find class: "+ className + " for transient.",
                             e);

                showErrorMessage(methodName,
                                 "FWP1817",
                                 new Object[]{className});
            }

            if (successful) {
                try {
                    // The stored transient may be the coerced object rather than the one passed
                    // in.
                    value = checkValueClass(value, theType);
                }
                catch (IllegalArgumentException iaex) { //checkValueClass throws
                    successful = false;

                    logException(methodName,
                                 logLevel,
                                 "The passed value is not of type " + className,
                                 iaex);

                    // reuse message
                    showErrorMessage(methodName,
                                     "FWP1845",
                                     new Object[]{name});
                }
            }
        }

        if (successful) {
            McrPropertyName propName = new McrPropertyName(name, className, true);

            FmkTransient transientProp = new FmkTransient(propName, value);
            transientMap_.put(transientProp);
        }
    }

    /**
     * Executes the action request.
     *
     * @return the outcome as the completion value of the AcionResults, -1 if there are no results
     */
    public int execute(){
        // Also returned when the service or action_ is missing, in which case a message is shown
        // for each missing one.
        int actionResponse = -1;
        String methodName = "execute";
        long logLevel = 16384L;

        // This method is really a wrapper around the appropriate catalog method
		IFmkActivationManagerService activationManagerService = (IFmkActivationManagerService)actionContext_.getService(IFmkActivationManagerService.class);

        FulScriptActivationListener scriptActivationListener = null;
        FulScriptActivationListener tempActivationListener = null;

		if ((activationManagerService != null) && (action_ != null)) {
            if (scriptControl_.getUIContext() != null) {
            scriptActivationListener = (FulScriptActivationListener)scriptControl_.getUIContext().getActivationListener();
          }

            // if this view has an activation listener, invoke its deactivation routine
            // before executing the action
		if ((scriptActivationListener != null) && (scriptActivationListener.getDeactivationRoutine() != null)) {
                tempActivationListener = new FulScriptActivationListener(scriptControl_, scriptActivationListener.getActivationRoutine(), null);
                scriptControl_.getUIContext().setActivationListener(tempActivationListener);
                scriptControl_.callScriptRoutineOnNewThread(scriptActivationListener.getDeactivationRoutine(), null);
            }

		// now let the action perform and wait for its results
            isExecuting_ = true;
            // Blocks until the action completes. isExecuting_ is true only for the duration of
            // this call.
            setResults(activationManagerService.performAction(actionContext_, action_, true, propertyMap_, transientMap_));
            isExecuting_ = false;

            //  if the action failed and this view has an activation listener,
            //  invoke its activation routine
        if ((tempActivationListener != null) && (actionResults_.getThrowable() != null) && (scriptActivationListener.getActivationRoutine() != null)) {
                scriptControl_.callScriptRoutineOnNewThread(scriptActivationListener.getActivationRoutine(), null);
            }
            // if we installed a temporary listener, undo it
        if (tempActivationListener != null) {
                // Puts back the view's own listener once performAction has returned, whether or
                // not the action failed.
                scriptControl_.getUIContext().setActivationListener(scriptActivationListener);
            }
        }
        else {
	    if (activationManagerService == null)
                showErrorMessage(methodName,
                                 "FWP1847",
                                 null);
            if (action_ == null)
                showErrorMessage(methodName,
                                 "FWP1848",
                                 null);
	}

        if (actionResults_ != null) {
            actionResponse = actionResults_.getCompletionValue();
        }
        return actionResponse;
    }

    /**
     * Executes the action request in no wait mode.
     *
     * @param handler name of script routine to call when action completes
     * @return 0
     */
    public int executeNoWaitWithHandler(String handler) {
        // The handler stays set, so a later executeNoWait without a handler still calls this one
        // on completion.
        scriptHandler_ = handler;
        return executeNoWait();
    }


    /**
     * Executes the action request in no wait mode.
     *
     * @return 0
     */
    public int executeNoWait(){
        // Always 0, even when the action could not be started. The outcome arrives later through
        // the responder.
        int actionResponse = 0;
        String methodName = "executeNoWait";
        long logLevel = 16384L;

        // This method is really a wrapper around the appropriate catalog method
		IFmkActivationManagerService activationManagerService = (IFmkActivationManagerService)actionContext_.getService(IFmkActivationManagerService.class);

		if ((activationManagerService != null) && (action_ != null)) {
            // Let the action perform asynchronously.
            isExecuting_ = true;
            activationManagerService.performAsyncAction(actionContext_,
                                                              action_,
                                                              true,
                                                              propertyMap_,
                                                              transientMap_,
                                                              new FulNoWaitResponder(this));
		}
        else {
	    if (activationManagerService == null)
                showErrorMessage(methodName,
                                 "FWP1847",
                                 null);
            if (action_ == null)
                showErrorMessage(methodName,
                                 "FWP1848",
                                 null);
	}
        return actionResponse;
    }



    /*
     * Executes the action request as an embedded action in no wait mode.
     *
     * @param handler name of script routine to call when action completes
     *
     * @return 0
     */
    protected int performEmbeddedAsyncActionWithHandler(IFmkFUImpl fmkFUImpl,
                                                        IFmkContext fmkContext,
                                                        String handler) {
        scriptHandler_ = handler;
        return performEmbeddedAsyncAction(fmkFUImpl, fmkContext);
    }


    /**
     * Executes the action request as an embedded action in no wait mode,
     * using the given context and FU implementation.
     *
     * @return 0
     */
    protected int performEmbeddedAsyncAction(IFmkFUImpl fmkFUImpl,
                                             IFmkContext fmkContext) {
        // The service is found through the construction-time context, but the action runs in the
        // fmkContext passed in.
        int actionResponse = 0;
        String methodName = "performEmbeddedAsyncAction";
        long logLevel = 16384L;

        // This method is really a wrapper around the appropriate catalog method
    		IFmkActivationManagerService activationManagerService = (IFmkActivationManagerService)actionContext_.getService(IFmkActivationManagerService.class);

    		if ((activationManagerService != null) && (action_ != null)) {
                // Let the action perform asynchronously.
                isExecuting_ = true;

                activationManagerService.performEmbeddedAsyncAction(fmkContext,
                                                                     action_,
                                                                     true,
                                                                     propertyMap_,
                                                                     transientMap_,
                                                                     new FulNoWaitResponder(this),
                                                                     fmkFUImpl);
    		}
        else {
	    if (activationManagerService == null)
                showErrorMessage(methodName,
                                 "FWP1847",
                                 null);
            if (action_ == null)
                showErrorMessage(methodName,
                                 "FWP1848",
                                 null);
	}
        return actionResponse;
    }

    private Hashtable getOutputPersistentProperties () {
        // set up a hashtable for the outputs
        if (actionResults_ != null){
            // Built on the first call after results exist, and built again after setResults
            // replaces them. Hashtable rejects null values, so an output whose value is null
            // throws NullPointerException here. When names repeat, the last one wins.
            if (persistentOutputs_ == null){
                persistentOutputs_ = new Hashtable();
                Iterator props = actionResults_.getOutputProperties().iterator();
                while (props.hasNext()){
                    McrProperty currProp = ((McrProperty)props.next());
                    persistentOutputs_.put(currProp.getPropertyName().getName(),
                                           currProp.getValue());
                }
            }
        }
        return persistentOutputs_;
    }

    private Hashtable getOutputTransientProperties () {
        // set up a hashtable for the outputs
        if (actionResults_ != null){
            // Same build as the persistent outputs, keyed by transient name.
            if (transientOutputs_ == null){
                transientOutputs_ = new Hashtable();
                Iterator props = actionResults_.getOutputTransients().iterator();
                while (props.hasNext()){
                    FmkTransient currProp = ((FmkTransient)props.next());
                    transientOutputs_.put(currProp.getTransientName().getName(),
                                          currProp.getValue());
                }
            }
        }
        return transientOutputs_;
    }
    /**
     * get out put properties from completed action.
     *
     * @return Enumeration of names of the output properties.
     */
    public Enumeration getOutputProperties () {
        // Lists persistent names, then transient names. A name present in both appears twice, and
        // the enumeration is empty before any results exist.
        FulEnumOfEnums result;
        Hashtable transientOutputProperties = getOutputTransientProperties();
        Hashtable persistentOutputProperties = getOutputPersistentProperties();

        result = new FulEnumOfEnums();
        if (persistentOutputProperties != null){
            result.addObject(persistentOutputProperties.keys());
        }
        if (transientOutputProperties != null){
            result.addObject(transientOutputProperties.keys());
        }
        return result;
    }

    /**
     * get out put property from completed action.
     *
     * @param name name of the output property required.
     * @return the value of the output property.  null, if property can't be found.
     */
    public Object getOutputProperty (String name) {
        Object result = null;

        Hashtable persistentOutputProperties = getOutputPersistentProperties();
        if (persistentOutputProperties != null){
            // A persistent output hides a transient output with the same name.
            result = persistentOutputProperties.get(name);
        }
        if (result == null){
            result = getOutputTransientProperty(name);
        }
        return result;
    }
    /**
     * get out put property from completed action.
     *
     * @return the value of the output property as a string value.  defaultValue, if property can't be found.
     */

    public String getStringOutputProperty (String name, String defaultValue) {
        // defaultValue is also returned before the action has produced results.
        String result = defaultValue;
        Object value = getOutputProperty(name);

        if (value != null){
            result = value.toString();
        }
        return result;
    }


    /**
     * get transient out put property from completed action.
     *
     * @param name name of the transient property required.
     * @return the value of the transient property.  null, if transient can't be found.
     */
    public Object getOutputTransientProperty (String name) {
        Object result = null;

        Hashtable transientOutputProperties = getOutputTransientProperties();
        if (transientOutputProperties != null){
            result = transientOutputProperties.get(name);
        }
        return result;
    }

    /**
     * checks to see if the action is cancelled
     *
     * @return true, if action is cancelled, false otherwise
     */
    public boolean isCancelled () {
        return isCancelled_;
    }

    /**
     * checks to see if the action is thrown
     *
     * @return true, if action is thrown, false otherwise
     */

   public boolean isThrown() {
        boolean result = false;
        if (getThrowable() != null){
            result = true;
        }
        return result;
    }

    /**
     * get action exception
     *
     * @return throwable which was thrown by the action
     */
    public Throwable getThrowable(){
        // Once a throwable is known it is kept. A value from setThrowable takes precedence, and
        // the results are then not consulted.
        if ((actionThrowable_ == null) &&
            (actionResults_ != null)) {
            actionThrowable_ = actionResults_.getThrowable();
        }
        return actionThrowable_;
    }

    public int getCompletionValue() {
        // -1 until results are available, the same value execute returns when there are none.
        int result = -1;
        if (actionResults_ != null){
            result = actionResults_.getCompletionValue();
        }
        return result;
    }

    public void setCancelled(boolean isCancelled){
        isCancelled_ = isCancelled;
    }

    public void setResults(IFmkActionResults results){
        actionResults_ = results;
        persistentOutputs_ = null;
        transientOutputs_ = null;
    }

    public void setThrowable(Throwable t){
        actionThrowable_ = t;
    }

    public void signalNoWaitComplete() {
       // Cleared before the handler is started, so the handler sees isExecuting() as false. The
       // handler gets this object as its only parameter.
       isExecuting_ = false;
        if (scriptHandler_ != null) {
           Object[] params = new Object[1];
           params[0] = this;

           scriptControl_.callScriptRoutineOnNewThread(scriptHandler_, params);
        }
    }

    public boolean isExecuting() {
        return isExecuting_;
    }



}
