package com.syrerio.pfdk.ful.scriptfu;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Abstract class representing an embedded execution context.   This class should not be directly used by Script FU,
 * rather, FulSfcViewExecutionContext or FulSfcShellExecutionContext should be instantiated and used.
 * 
 */
public abstract class FulSfcEmbeddedExecutionContext
{
    // software interface copyright statement...
    private static final String COPYRIGHT = com.syrerio.pfdk.ful.scriptfu.IFuCopyright.COPYRIGHT;

    /**
     * Constructor.
     * 
     * @param   parentGui			The parent gui instance for this embedded UI
     * @param   action                  The action which triggered this embedded UI
     */

    public FulSfcEmbeddedExecutionContext(ISfcGui parentGui, FulSfcFuAction action)
    {
	parentGui_ = parentGui;
	action_ = action;
    }

    /**
     * Retrieves the parent ISfcGui instance owning this embedded UI
     * 
     * @return              parent gui
     */

    protected ISfcGui getParentGui()
    {
	return parentGui_;
    }

    /**
     * Executes the embedded gui and returns immediately.  To the script writer, this method 
     * appears the same as execute().   To UIL writers, this means that no result is returned from 
     * the UIL resource, so the UIL resource should only be used because of its side-effects.  This 
     * means that no NLS calls should be made as the results of those calls cannot be reliably merged 
     * back into the UIL source.
     * 
     * @return			true or false (default = false)
     */

    protected boolean executeNoWait()
    {
	// Subclasses override this. The base version does nothing and reports false.
	return false;
    }

    /**
     * Executes the embedded gui with the given gui contribution and returns immediately.
     * 
     * @param   guiContributionClassName               The class name of the gui contribution within
     *                                                 the uil object being called
     * @return			true or false (default = false)
     */

    protected boolean executeNoWaitWithHandler(String guiContributionClassName)
    {
	// Like executeNoWait, the base version does nothing and reports false.
	return false;
    }


    /**
     * Returns the action instance that launched the embedded UI.  This can be useful (or required) when
     * leaving a callback handler open and invoking its context data from a subsequent callback handler.
     * 
     * @return		the action for this embedded UI
     */

    public FulSfcFuAction getAction()
    {
	return action_;
    }


    /**
     * Sets a GUI Change event listener.  Changes for the menu, title, buttons, status, 
     * task button, info, or toolbar components can be listened to.  The listener routines
     * are invoked when a change occurs to the component for the given contribution. The 
     * listener routine is invoked with a string parameter telling what contribution 
     * has changed which is either "menu", "title", "buttons", "status", "taskbutton",
     * "toolbar", or "info".  This call must be done for each new menu that is setup.
     * 
     * @param   names             an array of one or more component names to define
     * @param   routine			  the listener routine or null to remove a listener
     */
    public void setGUIChangeListener(String[] names, String routine)
    {
    	// The table is created on first use, so getGUIChangeListener returns null for every name
    	// until this method has been called.
    	if (guiChangeEventListeners_ == null) guiChangeEventListeners_ = new Hashtable();
    	if (names != null && names.length > 0)
    	{
    		for (int i=0; i<names.length; i++)
    		{
    			if (names[i] != null)
    			{	
    				// Names are stored in lowercase. getGUIChangeListener does no case conversion,
    				// so it finds them only when asked with a lowercase name. A null routine
    				// removes these names, while an empty string is stored as is.
    				if (routine != null) guiChangeEventListeners_.put(names[i].toLowerCase(), routine);
    				else guiChangeEventListeners_.remove(names[i].toLowerCase());
    			}
    		}
    		
    		// A non-empty array never reaches the handling below, even if every entry in it is
    		// null.
    		return;
    	}
    	
    	// This check comes before the empty-array case, so an empty array with a null or empty
    	// routine returns without clearing anything.
    	if (routine == null || routine.length() <= 0) return; // not a valid routine;
    	// If names is null (not names length zero), then add listeners for all possible events
    	if (names == null)
    	{
    		// Clear out any that have been added so we can fill up the list
    		guiChangeEventListeners_.clear();
    		// A null array registers the one routine for all seven component names and replaces
    		// every earlier listener.
    		guiChangeEventListeners_.put("menu", routine);
    		guiChangeEventListeners_.put("title", routine);
    		guiChangeEventListeners_.put("buttons", routine);
    		guiChangeEventListeners_.put("status", routine);
    		guiChangeEventListeners_.put("taskbutton", routine);
    		guiChangeEventListeners_.put("info", routine);
    		guiChangeEventListeners_.put("toolbar", routine);
    	}
    	else
    	{
    		// An empty array was passed in (names.length == 0) so clear out any listeners and return
    		guiChangeEventListeners_.clear(); 
    	}
    }
    
    /**
     * Returns the gui change listener routine for the indicated component.
     * 
     * @param   name				the name of the component, such as "menu" or "info"
     * @return  the listener routine or null if none
     */
    
    public String getGUIChangeListener(String name)
    {
    	String result = null;
    	if (guiChangeEventListeners_ != null)
    	{
    		result = (String) guiChangeEventListeners_.get(name);
    	}
    	return result;
    }

    /**
     * Set the closeListner callback for this embedded execution context.
     * This needs to be set before the view or shell is executed.
     * 
     * @param   closeListenerRoutine	the script routine name to call upon the embedded 
     * gui closing.
     */

    public void setCloseListener(String closeListenerRoutine)
    {
	closeListenerRoutine_ = closeListenerRoutine;
    }

    /**
     * Retrieve the closeListener for this embedded context.
     * 
     * @return		close listener or null.
     */

    public String getCloseListener()
    {
	return closeListenerRoutine_;
    }

    /**
     * Add an internal code listener.
     */

    protected void addExecutionContextListener(IFulEmbeddedExecutionContextListener listener)
    {
	// The list is created lazily and is created again after notifyClosed drops it, so listeners
	// added after a close are kept for the next notification.
	if(listeners_ == null) {
	    listeners_ = new Vector();
	}
	// Null listeners are ignored so that notifyClosed never calls through a null entry.
	if (listener != null)
	{
		listeners_.add(listener);
	}
    }


    /**
     * Notifies the close listener routine and internal listeners that the embedded gui has closed.
     */

    protected void notifyClosed()
    {
	// This is set before any callback so that the close routine and the listeners already see
	// hasClosed() as true.
	hasClosed_ = true;

	// The script routine runs first, with no arguments, and the internal listeners run after it.
	if(getCloseListener() != null) {
	    getParentGui().getScriptControl().callScriptRoutine(getCloseListener(), null);
	}

	if(listeners_ != null && listeners_.size() > 0) {
	    Enumeration list = listeners_.elements();
	    while(list.hasMoreElements()) {
		IFulEmbeddedExecutionContextListener cur =
		    (IFulEmbeddedExecutionContextListener) list.nextElement();
		cur.notifyEmbeddedClosed();
	    }
	    // Emptying and dropping the list means each registration is notified at most once.
	    listeners_.removeAllElements();
	}
	listeners_ = null;
    }

    /**
     * returns whether the embedded gui has closed
     */

    public boolean hasClosed()
    {
	return hasClosed_;
    }

    /**
     * IMPLEMENTORS SHOULD CALL THIS METHOD!!
     * Close the UI (for embedded UI cases)
     */
    public abstract void closeUI();
   

    /**
     * Embedded Gui Specific Property Retrieval Methods
     */
    
    /**
     * Retrieves the FulSfcMenuContribution instance describing the menu for the GUI
     * of the parent uil object.
     * 
     * @return              FulSfcMenuContribution instance describing the menu
     */

    public abstract FulSfcMenuContribution getMenuContribution();

    /**
     * Retrieves the title of the shell as defined in the uil object.
     * 
     * @return		the title
     */

    public abstract String getTitle();

    /**
     * Returns the FulSfcToolbarContribution instance describing  the toolbar 
     * for the parent shell of this toolbar.
     * @return FulSfcToolbarContributionJava instance describing the toolbar
     */
    
    public abstract FulSfcToolbarContributionJava getToolbarContribution();

    /**
     * Retrieves the button set for the special case of a view opened in View UI mode.
     * 
     * @return		the button set
     */

    public abstract FulSfcBottomButtons getBottomButtons();


    /**
     * Gets the status indicator for this embedded context. 
     * 
     * @return 		the status indicator or null
     */

    public abstract FulSfcStatusIndicator getStatusIndicator();

    /**
     * Retrieves the task button contribution defined by the gui for the parent dialog.
     * 
     * @return		FulSfcTaskButtonContribution instance or null
     */

    public abstract FulSfcTaskButtonContribution getTaskButtonContribution();
  
    /**
     * Retrieves the information text that this gui (view or shell)
     * has registered. 
     * 
     * @return              String representing the information text
     */

    public abstract String getInfoText();

    /**
     * Generic  member variable(s)
     */
    
    // Define a private member to hold a reference to the parent gui
    private ISfcGui parentGui_	= null;
    private FulSfcFuAction action_  = null;  // the action that launched the embedded GUI, if set.

    private String closeListenerRoutine_ = null;
    private Vector listeners_ = null;
    private boolean hasClosed_ = false;
    // The list of gui change event listeners
    private Hashtable guiChangeEventListeners_ = null; // The component names are all lowercase.
}
