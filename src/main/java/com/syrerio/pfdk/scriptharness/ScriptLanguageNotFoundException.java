package com.syrerio.pfdk.scriptharness;

/**
 * Exception that Script Harness implementation will throw if the
 * proper scripting engine cannot be found.
 */
public class ScriptLanguageNotFoundException extends Exception {

    /**
     * Default public constructor for ScriptLanguageNotFoundExceptions.
     */
    public ScriptLanguageNotFoundException() {
        // Checked, so callers must catch or declare it when no engine exists for a language.
        super();
    }

    /**
     * Public constructor for ScriptLanguageNotFoundExceptions.
     * @param errStr A textual description of the error.
     */
    public ScriptLanguageNotFoundException(String errStr) {
        // errStr becomes the exception message.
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

}  // public class ScriptLanguageNotFoundException
