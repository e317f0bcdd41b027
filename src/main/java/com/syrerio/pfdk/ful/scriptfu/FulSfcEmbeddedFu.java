package com.syrerio.pfdk.ful.scriptfu;

/** Script FU action wrapper.
 * Wraps an embedded FU action.
 */
public class FulSfcEmbeddedFu
extends FulSfcComponent {

    /**
     * Create an action wrapper for the specified embedded FU action.
     * @param parentGui The parent GUI.
     * @param fuImplClassName The embedded FU's ID.
     */
    public FulSfcEmbeddedFu(ISfcGui parentGui, String fuImplClassName) {
        super(parentGui, fuImplClassName);
    }
    
    /**
     * Set the action wrapped.
     * @param action The FU wrapped by this action.
     */
    public void setAction(FulSfcFuAction action) {
        action_ = action;
    }
    
    /**
     * Retrieve the action wrapped.
     * @return The FU wrapped by this action.
     */
    public FulSfcFuAction getAction() {
        return action_;
    }
    
    /**
     * Create the Java or HTML execution context that is returned from
     * one of the execute methods. This method is provided for subclasses
     * to override, to allow specialized execution contexts.
     * This is not part of the script API.
     * @param action The embedded action we need to implement.
     * @return the new embedded execution context
     */
    protected FulSfcEmbeddedExecutionContext createExecutionContext(FulSfcFuAction action) {
        // The base class creates no context, so executeNoWait and executeNoWaitWithHandler on it
        // always return null. Subclasses supply the real context.
        return null;
    }
    
    /**
     * Execute the underlying action without waiting for it to complete.
     * @return the new execution context. If null is returned, the action failed.
     * Otherwise, the action succeeded.
     */
    public FulSfcEmbeddedExecutionContext executeNoWait() {
        FulSfcEmbeddedExecutionContext executionContext = null;
        
        // With no action set, null is returned and the stored context is left unchanged. Otherwise
        // the stored context is replaced, and it is replaced with null when creation fails or the
        // start reports not ready.
        if (action_ != null)
        {
            executionContext = createExecutionContext(action_);
            if (executionContext != null) {
                if (!executionContext.executeNoWait()) {
                    executionContext = null;
                }
            }
            setExecutionContext(executionContext);
        }
        
        return executionContext;
    }

    /**
     * Execute the underlying action without waiting for it to complete,
     * passing the specified handler to the execution context.
     * @param postExecuteAction The handler for the completed action.
     * @return the new execution context. If null is returned, the action failed.
     * Otherwise, the action succeeded.
     */
	public FulSfcEmbeddedExecutionContext executeNoWaitWithHandler(
		String postExecuteAction) {

        FulSfcEmbeddedExecutionContext executionContext = null;
        
        // Same rules as executeNoWait, with the handler passed through to the context.
        if (action_ != null)
        {
            executionContext = createExecutionContext(action_);
            if (executionContext != null) {
                if (!executionContext.executeNoWaitWithHandler(
					postExecuteAction)) {
                    executionContext = null;
                }
            }
            setExecutionContext(executionContext);
        }
        
        return executionContext;
    }
    
    /**
     * Retrieve the execution context for this embedded FU, or null if there is
     * not one.
     * @return The execution context, or null.
     */
    public FulSfcEmbeddedExecutionContext getExecutionContext() {
        return executionContext_;
    }
    
    /**
     * Set the execution context for this embedded FU, or null if there is none.
     * 
     * @param executionContext The execution context, or null.
     */
    protected void setExecutionContext(FulSfcEmbeddedExecutionContext executionContext) {
        executionContext_ = executionContext;
    }

    // Data

    private static final String COPYRIGHT =
            "\n\n"
                    + "Licensed Materials - Property of Example Corp\n"
                    + "Example Presentation Services\n"
                    + "Release 2.2\n"
                    + "(C) Copyright Example Corp. 2001. All rights reserved.\n\n"
                    + "US Government Users Restricted Rights - Use, duplication, or\n"
                    + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	/** The embedded FU referred to by this embedded action wrapper */
    private FulSfcFuAction action_ = null;
	/** The embedded FU's execution context */
    private FulSfcEmbeddedExecutionContext executionContext_ = null;
}
