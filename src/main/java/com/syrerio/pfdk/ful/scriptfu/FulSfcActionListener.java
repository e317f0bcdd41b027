package com.syrerio.pfdk.ful.scriptfu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

/**
  * FulSfcActionListener is the Swing-compatible implementation for Java applications.  It notifies
  * a JSFC script routine when an ActionEvent occurs.
  */
public class FulSfcActionListener implements ActionListener
{
    private FulScriptControl scriptControl_;
	private Hashtable commands_;

	/**
	 * Routine for commands with no mapping of their own. While null, unmapped commands are
	 * ignored.
	 */
	private String allEventsRoutine_ = null;
	
	/**
	* Is the script engine called synchronously or on a separate thread?
	*/
	private boolean synchronous_ = false;

	public FulSfcActionListener(FulScriptControl control)
	{
		super();
		scriptControl_ = control;
		commands_ = new Hashtable();
	}
	
	/**
	* Set synchronous execution mode for the listener.  By default, listener functions
	* are called on a new thread.
	* @param synchronous true for synchronous execution, false for asynchronous
	* @see FulScriptControl#callScriptRoutine
	* @see FulScriptControl#callScriptRoutineOnNewThread
	*/
	public void setSynchronous(boolean synchronous)
	{
		synchronous_ = synchronous;
	}

    public void actionPerformed(ActionEvent e)
    {
    	// Hashtable.get throws NullPointerException for a null key, so an event with no action
    	// command skips the lookup and goes to the all-events routine.
    	String method = (e.getActionCommand() == null) ? null : (String)commands_.get(e.getActionCommand());
    	if (method == null)
    	{
    		method = allEventsRoutine_;
    	}
    	if (method != null)
        {
            // Notify the control with the given method name and the action event
            Object[] args = { e };
    		// synchronous_ is false by default, so routines run on a new thread unless
    		// setSynchronous(true) was called.
    		if (synchronous_)
    		{
	            scriptControl_.callScriptRoutine(method, args);
	        }
	        else
	        {
	            scriptControl_.callScriptRoutineOnNewThread(method, args);
	        }
        }
    }
    
	/**
	* Map a specific action event command to the provided method name to call
	* with the event when the specified command occurs.  A routine defined
	* in the same JSFC script as the SFC GUI should be used.
	* @param command the specific action event command id to listen for.
	* @param method the method name of the routine to notify.  The event
	* will be provided as a parameter to the routine call.
	*/
    public void listenFor(String command, String method)
    {
    	// Hashtable rejects a null command or method with NullPointerException; use
    	// removeListenFor to drop a mapping. A repeated command replaces the earlier routine.
    	commands_.put(command, method);
    }

	/**
	* Remove the specified command from the listener's routine notification list
	* @param command the action event id to stop listening to
	*/
    public void removeListenFor(String command)
    {
    	commands_.remove(command);
    }

	/**
	* Remove all ActionEvent mappings from the notification listener
	*/
    public void removeAll()
    {
    	// Does not clear the all-events routine; call listenForAll(null) for that.
    	commands_.clear();
    }
    
	/**
	* Listen for all ActionEvents received by the listener.  A routine mapped
	* to the event's command with 'listenFor' takes precedence; only if
	* no routine has been mapped is the 'listenForAll' routine called,
	* with the ActionEvent as a parameter to the routine call.
	* @param method the method name of the routine to notify.  The event
	* will be provided as a parameter to the routine call.
	*/
    public void listenForAll(String method)
    {
    	allEventsRoutine_ = method;
    }
}
