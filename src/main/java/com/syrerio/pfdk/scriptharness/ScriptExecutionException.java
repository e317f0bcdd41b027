package com.syrerio.pfdk.scriptharness;

/**
 * Exception that Script Engine will throw if an exception is thrown 
 * in a script.
 */
public class ScriptExecutionException extends RuntimeException {

    /**
     * Default public constructor for ScriptExecutionExceptions.
     */
    public ScriptExecutionException() {
        // Unchecked, so callers need not declare it.
        super();
    }

    /**
     * Public constructor for ScriptExecutionExceptions.
     * @param errStr A string description of the exception thrown.
     */
    public ScriptExecutionException(String errStr) {
        super(errStr);
    }
    
    /**
     * Public constructor for ScriptExecutionExceptions.
     * @param errStr A string description of the exception thrown.
     * @param value_ The object value thrown by the exception. 
     *
     */
    public ScriptExecutionException(String errStr, Object value_) {
        super(errStr);
        // value_ is whatever the script threw, which need not be a Throwable. The other
        // constructors leave it null.
        this.value_ = value_;
    }
    
    /**
     * Returns the value thrown by the script.
     * @return The object thrown by the script.
     */
    public Object getValue() {
        return value_;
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

    private Object value_=null;
}  // public class ScriptExecutionException
