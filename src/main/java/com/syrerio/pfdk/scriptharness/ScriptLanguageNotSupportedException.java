package com.syrerio.pfdk.scriptharness;

/**
 * Exception that Script Harness implementation will throw if the script
 * is written in an unsupported scripting language.
 */
public class ScriptLanguageNotSupportedException extends Exception {

    /**
     * Default public constructor for ScriptLanguageNotSupportedException.
     */
    public ScriptLanguageNotSupportedException() {
        // Checked, so callers must catch or declare it for scripts in an unsupported language.
        super();
    }

    /**
     * Public constructor for ScriptLanguageNotSupportedException.
     * @param errStr A textual description of the error state.
     */
    public ScriptLanguageNotSupportedException(String errStr) {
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

}  // public class ScriptLanguageNotSupportedException
