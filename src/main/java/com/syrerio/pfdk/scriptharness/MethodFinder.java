/*
 * Picks the one method or constructor of a class that fits an argument list, given either as
 * runtime argument objects or as declared parameter classes. Each lookup builds a CodeUnitFactory
 * for the class, with a null name for constructors. It keeps the units whose parameter count
 * matches and whose types are equal to, or can be coerced by ClassSmith to, the given types. If
 * several units remain, the one with the most primitive parameters wins; a tie throws
 * ScriptExecutionException with a callback message. After a match found from argument objects, the
 * arguments and the unit's types go to ClassSmith.coerceValuesToTypes. When a harness trace is
 * set, each lookup traces its inputs with bit 2 and its result with bit 4, each combined with its
 * mask.
 */
package com.syrerio.pfdk.scriptharness;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Vector;

public class MethodFinder {

    private final static String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\nSample Presentation Services\nRelease 2.2\n(C) Copyright Examplesoft Ltd. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";

    public MethodFinder(IScriptHarnessTrace harnessTrace,
		 IScriptTrace scriptTracer,
		 ClassSmith  classSmith,
		 IScriptEngineCallback scriptCallback) {

	scriptTracer_ = scriptTracer;
	harnessTrace_ = harnessTrace;
	classSmith_ = classSmith;
	callback_ = scriptCallback;
    }

    /*
     * Return an array of classes based on the parameters
     */
    private Class[] getParameterTypes(Object[] methodParamsIn) {
	Class[] parameterTypes = null;

	if (null != methodParamsIn) {
            parameterTypes = new Class[methodParamsIn.length];
            for (int j = 0; j < methodParamsIn.length; j++ ) {
		// A null argument has no class, so its slot stays null; isParameterListMatch then leaves
		// it to ClassSmith.canCoerce. A null argument array gives a null result, which counts as
		// no parameters.
		if (methodParamsIn[j] == null)
		    parameterTypes[j] = null;
		else
		    parameterTypes[j] = methodParamsIn[j].getClass();
            }
	}
	return parameterTypes;
    }

    /*
     * Returns the constructor for a particular set of params,
     * or null if none matches.
     *
     * Throws ScriptExecutionException if the match is ambiguous
     *
     * @param theClass  class whose constructors are searched
     * @param methodParamsIn Object array containing parameters to be passed
     *        if invoked.
     */
    public Constructor getConstructorForParameters(Class theClass, Object[] methodParamsIn) throws ScriptExecutionException {

	// trace category bits; 2 = entry data, 4 = return value
	final int MASK = 80;
	final String traceName = "getConstructorForParameters";

	if (harnessTrace_ != null &&
	    harnessTrace_.traceEnabled(2 | MASK, getClass().getName(), traceName)) {
	    Object [] args = {theClass, methodParamsIn};
	    harnessTrace_.traceItem(2 | MASK, getClass().getName(), traceName, args);
        }

	Constructor c = null;

	// A null method name makes the factory cover constructors, which is why the unit is cast to
	// ConstructorUnit.
	CodeUnitFactory f = CodeUnitFactory.getFactory(theClass, null);
	ConstructorUnit cu = (ConstructorUnit) getUnitForParameters(f, methodParamsIn);
	if (null != cu) {
	    c = cu.getConstructor();
	}

	if (harnessTrace_ != null &&
	    harnessTrace_.traceEnabled(4 | MASK, getClass().getName(), traceName)) {
	    Object [] args = {c};
	    harnessTrace_.traceItem(4 | MASK, getClass().getName(), traceName, args);
        }

	return c;
    }

    /**
     * Builds text such as "Unable to find match for java.lang.String.concat(java.lang.String)",
     * writing "null" for a null class or null parameter type and leaving out ".name" when there is
     * no method name.
     */
    private String makeUnmatchedMessage(String message,
					Class methodClass,
					String methodName,
					Class[] methodParams) {

	StringBuffer msgBuf = new StringBuffer(message);

	if (methodClass == null)
	    msgBuf.append("null");
	else
	    msgBuf.append(methodClass.getName());

	if (methodName != null) {
	    msgBuf.append(".")
		.append(methodName);
	}

	msgBuf.append("(");

	for (int x = 0; methodParams != null && methodParams.length > x; x++) {
	    if (x > 0)
		msgBuf.append(",");
	    if (methodParams[x] == null)
		msgBuf.append("null");
	    else
		msgBuf.append(methodParams[x].getName());
	}

	msgBuf.append(")");

	return msgBuf.toString();
    }

    /*
     * Return the constructor to be used.
     *
     * @return Constructor or null if one cannot be found
     */


    public Constructor getConstructorWithClasses(Class buildClass,
					       Class[] xmlParameterTypes)
	throws ScriptExecutionException {

	final int MASK = 272;
	final String traceName = "getConstructorWithClasses";

	if (harnessTrace_ != null &&
	    harnessTrace_.traceEnabled(2 | MASK, getClass().getName(), traceName)) {
	    Object [] args = {buildClass, xmlParameterTypes};
	    harnessTrace_.traceItem(2 | MASK, getClass().getName(), traceName, args);
        }

	Constructor c = null;

	CodeUnitFactory f = CodeUnitFactory.getFactory(buildClass, null);
	ConstructorUnit cu = (ConstructorUnit) getUnitWithClasses(f, xmlParameterTypes);

	if (null != cu) {
	    c = cu.getConstructor();
	}

	//
	// Tracing onepoint.
	//
	if (harnessTrace_ != null &&
	    harnessTrace_.traceEnabled(4 | MASK, getClass().getName(), traceName)) {
	    Object [] args = {c};
	    harnessTrace_.traceItem(4 | MASK, getClass().getName(), traceName, args);
        }

	return c;
    }

    /**
     * Counts each unit's parameters that are primitive or arrays of primitives, and returns the
     * unit with the highest count only if no other unit has that count. For (int,int),
     * (int,Object) and (Object,Object) the counts are 2, 1 and 0, so the first unit wins. For
     * (int,Object) and (Object,int) both counts are 1, so the result is null.
     */
    private ICodeUnit matchPrimitiveHeuristic(Vector v) {
	int count = 0;
	int hold = 0;
	ICodeUnit current = null;
	ICodeUnit result = null;

	for (int i = 0; i < v.size(); i++) {
	    current = (ICodeUnit) v.elementAt(i);
	    Class[] paramTypes = current.getParameterTypes();

	    int primCount = 0;
	    for (int j = 0; paramTypes != null && j < paramTypes.length; j++) {
		if (paramTypes[j] != null &&
		    (paramTypes[j].isPrimitive() ||
		     (paramTypes[j].isArray() &&
		      paramTypes[j].getComponentType().isPrimitive()))) {
		    primCount++;
		}
	    }

	    if (primCount > hold) {
		count = 1;
		hold = primCount;
		result = current;
	    } else if (primCount == hold) {
		count++;
	    }
	}

	// If count is more than one, the top score is shared and the caller treats the match as
	// ambiguous.
	if (count == 1){
	    return result;
	}
	else
	    return null;
    }


    private Method methodForClass(Class c, String methodName,  Object[] methodParams) throws ScriptExecutionException {
	Method m = null;
	CodeUnitFactory f = CodeUnitFactory.getFactory(c, methodName);
	MethodUnit cu = (MethodUnit) getUnitForParameters(f, methodParams);
	if (null != cu) {
	    m = cu.getMethod();
	}
	return m;
    }


    /**
     * Tries each interface the class declares directly, through getMethodForParameters, and stops
     * at the first match. Only then does it search the class itself. An ambiguity exception from
     * any interface is passed on.
     */
    private Method findInterfaceMethod(Class interfaces,
					  String functionName,
					  Object[] methodParamsIn)
	throws ScriptExecutionException {

	final int MASK = 144;
	final String traceName = "findInterfaceMethod";

	if (harnessTrace_ != null &&
	    harnessTrace_.traceEnabled(2 | MASK, getClass().getName(), traceName)) {
	    Object [] args = {interfaces, functionName, methodParamsIn};
	    harnessTrace_.traceItem(2 | MASK, getClass().getName(), traceName, args);
        }

	Method foundMethod = null;

	Class[] interfacesArray = interfaces.getInterfaces();

	if (interfacesArray != null) {
	    for (int i = 0; i < interfacesArray.length && null == foundMethod; i++)
		foundMethod = getMethodForParameters(interfacesArray[i] , functionName,
						    methodParamsIn);
	}

	if (null == foundMethod)
	    foundMethod = methodForClass(interfaces, functionName, methodParamsIn);

	//
	// Tracing onepoint.
	//
	if (harnessTrace_ != null &&
	    harnessTrace_.traceEnabled(4 | MASK, getClass().getName(), traceName)) {
	    Object [] args = {foundMethod};
	    harnessTrace_.traceItem(4 | MASK, getClass().getName(), traceName, args);
        }

	return foundMethod;
    }


    /*
     * Return the method to be used, or null if none matches.
     *
     * Throws ScriptExecutionException if the match is ambiguous.
     *
     * @param params Object array containing parameters to be passed
     *        if invoked.
     */
    public Method getMethodForParameters(Class c, String functionName, Object[] params)
    throws ScriptExecutionException {

	final int MASK = 80;
	final String traceName = "getMethodForParameters";

	if (harnessTrace_ != null &&
	    harnessTrace_.traceEnabled(2 | MASK, getClass().getName(), traceName)) {
	    Object [] args = {c, functionName, params};
	    harnessTrace_.traceItem(2 | MASK, getClass().getName(), traceName, args);
        }

	Method m = null;
    // A public class is searched directly; a non-public class is searched through its interfaces
    // first.
    int mod = c.getModifiers();
	if (Modifier.isPublic(mod)) {
	    m = methodForClass(c, functionName, params);
	}
	else {
	    m = findInterfaceMethod(c, functionName, params);
	}

	//
	// Tracing onepoint.
	//
	if (harnessTrace_ != null &&
	    harnessTrace_.traceEnabled(4 | MASK, getClass().getName(), traceName)) {
	    Object [] args = {m};
	    harnessTrace_.traceItem(4 | MASK, getClass().getName(), traceName, args);
        }

	return m;
    }

    public ICodeUnit getUnitForParameters(CodeUnitFactory f, Object[] params) throws ScriptExecutionException {
	final int MASK = 80;
	final String traceName = "getUnitForParameters";

	if (harnessTrace_ != null &&
	    harnessTrace_.traceEnabled(2 | MASK, getClass().getName(), traceName)) {
	    Object [] args = {f, params};
	    harnessTrace_.traceItem(2 | MASK, getClass().getName(), traceName, args);
        }

	// Turns the argument objects into their runtime classes, so matching is the same as for
	// declared class lists.
	Class [] methodParams = getParameterTypes(params);

	ICodeUnit cu = null;
	cu = getUnitWithClasses(f, methodParams);

	// Bit 8 traces a failed match with the class, method name and argument types that found
	// nothing.
	if (harnessTrace_ != null &&
	    null == cu &&
	    harnessTrace_.traceEnabled(8 | MASK, getClass().getName(), traceName)) {
	    Object [] args = {makeUnmatchedMessage("Unable to find match for ", f.getFactoryClass(), f.getMethodName(), methodParams)};
	    harnessTrace_.traceItem(8 | MASK, getClass().getName(), traceName, args);
        }

	// Coercion runs only when a unit matched and arguments exist; a parameterless match has
	// nothing to coerce.
	if (null != cu && null != params) {
	    // coerce parameter passed to those found in cu
	    classSmith_.coerceValuesToTypes(params, cu.getParameterTypes());
	}

	// Tracing onepoint.
	if (harnessTrace_ != null && harnessTrace_.traceEnabled(4 | MASK, getClass().getName(), traceName)) {
	    Object [] args = {cu};
	    harnessTrace_.traceItem(4 | MASK, getClass().getName(), traceName, args);
        }

	return cu;
    }

    public ICodeUnit getUnitWithClasses(CodeUnitFactory f, Class[] methodParams)
	throws ScriptExecutionException {

	final int MASK = 272;
	final String traceName = "getUnitWithClasses";

	if (harnessTrace_ != null &&
	    harnessTrace_.traceEnabled(2 | MASK, getClass().getName(), traceName)) {
	    Object [] args = {f, methodParams};
	    harnessTrace_.traceItem(2 | MASK, getClass().getName(), traceName, args);
        }

	ICodeUnit unit = null;

	Class [] methodParamsIn = methodParams;

	// A null unit array from the factory leaves the result null without any filtering.
	ICodeUnit [] methods = f.getUnits();

	if (null != methods) {
	    // The working vector comes from the pool and is cleared and returned to the pool once the
	    // choice is made.
	    Vector vect = getNewVector();
	    for (int inc = 0; inc < methods.length; inc++) {

		if (isUsableMethod(methods[inc], methodParamsIn)) {
		    vect.add(methods[inc]);
		}
	    }

	    // No usable unit returns null, exactly one returns it, and more than one goes to the
	    // primitive-count tie break, which must produce a single winner or the lookup throws.
	    if (vect.size() == 1) {
		unit = (ICodeUnit) vect.firstElement();
	    } else if (vect.size() > 1) {
		unit = matchPrimitiveHeuristic(vect);
		if (null == unit) {
		    throw new ScriptExecutionException(ambiguousMessage(f, vect));
		}
	    }

	    recycleVector(vect);
	}

	// Tracing onepoint.
	if (harnessTrace_ != null && harnessTrace_.traceEnabled(4 | MASK, getClass().getName(), traceName)) {
	    Object [] args = {unit};
	    harnessTrace_.traceItem(4 | MASK, getClass().getName(), traceName, args);
        }

	return unit;
    }

    /**
     * Lists each candidate as name(type,type), joined by ", ". For a constructor factory (null
     * method name), the class name replaces the method name and the resource key becomes
     * ambiguousConstructor. The final text comes from the callback for that key.
     */
    private String ambiguousMessage(CodeUnitFactory f, Vector matches) {
	String errorStr = "";
	ICodeUnit cu = null;
	String name = f.getMethodName();
	String resource = "ambiguousMethod";
	if (name == null) {
	    name = f.getFactoryClass().getName();
	    resource = "ambiguousConstructor";
	}

	Enumeration enumeration = matches.elements();
	while (enumeration.hasMoreElements()) {
	    cu = (ICodeUnit) enumeration.nextElement();
	    if (errorStr.length() > 0)
		errorStr += ", ";
	    errorStr +=  name + "(";
	    Class[] params = cu.getParameterTypes();
	    for (int inc2 = 0; params != null && inc2 < params.length; inc2++) {
		if (inc2 > 0) {
		    errorStr += ",";
		}
		errorStr += params[inc2].getName();
	    }
	    errorStr += ")";
	}

	Object [] args = {errorStr};

	return callback_.getMessageForKey(resource, args);
    }

    public Method getMethodWithClasses(Class classToCall, String functionName,
				    Class[] xmlParameterTypes)
	throws ScriptExecutionException  {

	final int MASK = 272;
	final String traceName = "getMethodWithClasses";

	if (harnessTrace_ != null &&
	    harnessTrace_.traceEnabled(2 | MASK, getClass().getName(), traceName)) {
	    Object [] args = {classToCall, functionName, xmlParameterTypes};
	    harnessTrace_.traceItem(2 | MASK, getClass().getName(), traceName, args);
        }

	Method m = null;
	CodeUnitFactory f = CodeUnitFactory.getFactory(classToCall, functionName);
	MethodUnit cu = (MethodUnit) getUnitWithClasses(f, xmlParameterTypes);

	if (null != cu) {
	    m = cu.getMethod();
	}

	//
	// Tracing onepoint.
	//
	if (harnessTrace_ != null &&
	    harnessTrace_.traceEnabled(4 | MASK, getClass().getName(), traceName)) {
	    Object [] args = {m};
	    harnessTrace_.traceItem(4 | MASK, getClass().getName(), traceName, args);
        }

	return m;
    }

    /**
     * Traces the check with mask 272 and otherwise only forwards to isParameterListMatch.
     */
    private boolean isUsableMethod(ICodeUnit cu, Class[] methodParamsIn) {

	final int MASK = 272;
	final String traceName = "isUsableMethod";

	if (harnessTrace_ != null &&
	    harnessTrace_.traceEnabled(2 | MASK, getClass().getName(), traceName)) {
	    Object [] args = {cu, methodParamsIn};
	    harnessTrace_.traceItem(2 | MASK, getClass().getName(), traceName, args);
        }

	boolean usable = false;

	Class[] cuParams = cu.getParameterTypes();
	usable = isParameterListMatch(cuParams, methodParamsIn);

	// Tracing onepoint.
	if (harnessTrace_ != null && harnessTrace_.traceEnabled(4 | MASK, getClass().getName(), traceName)) {
	    Object [] args = {new Boolean(usable)};
	    harnessTrace_.traceItem(4 | MASK, getClass().getName(), traceName, args);
        }

	return usable;
    }

    /**
     * A null or empty given list matches only a unit that takes no parameters. Otherwise the
     * counts must be equal and each position must hold the same class or one ClassSmith can
     * coerce. For example, a given Integer against a unit's int is not equal, so canCoerce
     * decides.
     */
    private boolean isParameterListMatch(Class[] cuParams,
					 Class[] parameterTypes) {

	boolean abort = true;

	if (parameterTypes != null && parameterTypes.length != 0) {

	    // no match if the unit takes no parameters
	    if (null != cuParams && cuParams.length > 0) {
		// consider non-match if sizes don't match
		if (parameterTypes.length == cuParams.length) {
		    abort = false;
		    // The loop stops at the first position that cannot be coerced, leaving abort true.
		    for (int inc2 = 0; inc2 < cuParams.length && !abort; inc2++) {
			if (null == parameterTypes[inc2] ||
			    !parameterTypes[inc2].equals(cuParams[inc2])) {

			    if (!classSmith_.canCoerce(parameterTypes[inc2], cuParams[inc2]))
				abort = true;
			}
		    }
		}
	    }
	} else {
	    // no parameters given: only a unit without parameters matches
	    if (cuParams == null || cuParams.length == 0) {
		abort = false;
	    }
	}

	return !abort;
    }

    /**
     * Takes the oldest pooled vector if one exists, else allocates a new one.
     */
    private synchronized Vector getNewVector() {
	Vector v = null;
	if (reusableVectors_.size() > 0) {
	    v = (Vector) reusableVectors_.remove(0);
	} else {
	    v = new Vector();
	}
	return v;
    }

    private void recycleVector(Vector v) {
	// Clearing before pooling means the next caller of getNewVector always gets an empty vector.
	v.removeAllElements();
	reusableVectors_.add(v);
    }


    /**
     * Pool of empty vectors shared by successive getUnitWithClasses calls on this instance.
     */
    private Vector reusableVectors_ = new Vector();
    protected ClassSmith classSmith_ = null;
    protected IScriptHarnessTrace harnessTrace_ = null;
    protected IScriptTrace scriptTracer_ = null;
    private IScriptEngineCallback callback_ = null;

}
