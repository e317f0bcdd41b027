package com.syrerio.pfdk.scriptharness;

/**
 * Exception that Script Engine will throw if a requested script routine
 * cannot be found.
 */
public class ScriptRoutineNotFoundException extends Exception {

    /**
     * Default public constructor for this class.
     */
    public ScriptRoutineNotFoundException() {
        super();
    }

    /**
     * Public constructor for this class.
     * @param errStr A textual description of the error state.
     */
    public ScriptRoutineNotFoundException(String errStr) {
        super(errStr);
    }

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
    
}  // public class ScriptRoutineNotFoundException
