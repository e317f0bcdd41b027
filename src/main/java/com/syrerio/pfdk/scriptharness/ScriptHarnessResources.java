/*
 * Supplies the script harness's user-facing messages as a list resource bundle: each row of the
 * static contents table pairs a lookup key with a message template, and getContents hands that
 * table to the bundle machinery. Templates use numbered placeholders such as {0} and {1}, so
 * callers must pass arguments in matching order; for example, ScriptTools sends {fieldName,
 * className} with the key notaStaticField, giving "{0} is not a static field in class {1}." with
 * the field name first.
 */
package com.syrerio.pfdk.scriptharness;

import java.util.ListResourceBundle;

/**
 * This is the Script Harness resource file that contains messages.
 */
public class ScriptHarnessResources extends ListResourceBundle {

	/**
	 * Constructor -- must call super
	 */
	public ScriptHarnessResources() {
		// ResourceBundle.getBundle creates bundle classes reflectively, so this public no-argument
		// constructor must stay.
		super();
	}
	
    /**
	 * Returns the contents of this <code>ListResourceBundle</code>.
	 * <p>
	 * @return the contents of this <code>ListResourceBundle</code>.
	 */
	public Object [][] getContents() {
		// Hands back the shared static array rather than a copy, so any change to it affects every
		// user of the bundle. Each row must hold exactly a non-null key followed by a non-null
		// value, or the bundle's lookup table cannot be built. A key listed twice keeps only one
		// of its messages.
		return contents;
	}
	
	//----------------//
	//-- DEFINITION --//
	//----------------//
	
    private static final String COPYRIGHT = "\n\n" +
    "Licensed Materials - Property of Example Corp\n" +
    "Example Presentation Services\n" +
    "Release 2.2\n" +
    "(C) Copyright Example Corp. 2001. All rights reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp."+
    "\n\n";
    // end of COPYRIGHT

	static final Object[][] contents = {{"java", "Java"}, 
												   {"javaMethodException", "Exception thrown in Java method."}, 
												   {"javaExceptionThrown", "Java exception thrown: {0}"},
												   {"exceptionThrownBy", "Exception {0} thrown by Java method {1}."},
												   {"routineNotFound", "Public method {0} not found."},
												   {"noMethodMatch", "Cannot find method matching {0}."},
												   {"routineException", "{0} threw an exception. ({1})  Check value for original exception. Harness error: {2}"},
												   {"harnessError", "{0}  Harness error: {1}"},
												   {"harnessError2", "Script harness error code: {0}"},
												   {"callRoutineOrder", "Script routines may only be called after a successful call to executeScript()"},
												   {"notaFunction", "{0} is not a function."}, 
												   {"hasOrder", "has() can only be called after a successful call to executeScript()"}, 
												   {"exposeOrder", "Objects may only be exposed after script loaded, but before executed."}, 
												   {"alreadyLoaded", "Script already loaded."}, 
												   {"notLoaded", "Script not loaded."}, 
												   {"noResult", "Script routine did not return a result."}, 
												   {"cantConvertReturn", "Cannot convert type returned by script from {0} to {1}"}, 
												   {"illegalAccessInvoke", "Illegal access exception when invoking method {0}."},
												   {"illegalArgInvoke", "Illegal argument exception when invoking method {0}."},
												   {"scriptExException", "Script execution generated an exception. {0}"},
												   {"scriptNotActive", "Script not active."},
												   {"ambiguousConstructor","Ambiguous constructor call. Possible candidates: {0}"},
												   {"ambiguousMethod","Ambiguous method call. Possible candidates: {0}"},
												   {"setFieldFailure","Cannot set field {0} {1} from {2}."},
												   {"notaStaticField","{0} is not a static field in class {1}."},
												   {"notaStaticMethod","{0} is not a static method in class {1}."}
												   };

												   
}  // class ScriptHarnessResources
