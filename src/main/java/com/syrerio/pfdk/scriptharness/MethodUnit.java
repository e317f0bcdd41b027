/*
 * Wraps a reflected Method as an ICodeUnit, so MethodFinder filters and ranks methods by parameter
 * types the same way as constructor units, and can recover the Method after a match.
 */
package com.syrerio.pfdk.scriptharness;

import java.lang.reflect.Method;

public class MethodUnit implements ICodeUnit{

    private final static String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\nSample Presentation Services\nRelease 2.2\n(C) Copyright Examplesoft Ltd. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";

    public MethodUnit(Method m) {
	methodUnit_ = m;
    }

    public Method getMethod() {
	return methodUnit_;
    }

    public Class [] getParameterTypes() {
	return methodUnit_.getParameterTypes();
    }


    private Method methodUnit_;
}
