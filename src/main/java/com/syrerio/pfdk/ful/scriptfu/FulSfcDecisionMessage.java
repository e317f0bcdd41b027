package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo;

import java.util.Vector;

/**
 * GUI services that creates and manages a decision message. 
 * <p>
 * Scripts can call this class.
 */
public class FulSfcDecisionMessage 
{
	// software interface copyright statement...
	private static final String COPYRIGHT = IFuCopyright.COPYRIGHT;
	
	public FulSfcDecisionMessage(FulScriptControl scriptControl, String resourceBundle, 
							  	 String msgTextKey, String[] inserts)
	{
		super();
		
		// Save off the resource bundle and text key for the message
		resourceBundle_ = resourceBundle;
		msgTextKey_ = msgTextKey;
		// The inserts array is kept by reference, so later changes by the caller show up when the
		// message is shown.
		inserts_ = inserts;
		// Save off the script control
		scriptControl_ = scriptControl;
		
		// Create a vector to hold the button information
		buttonInfo_ = new Vector();
	}
	
	/**
	 * Adds a button to the decision message.
	 * 
	 * @param	text					The button label
	 * @param	scriptName				The message handle
	 * @param	isDefault				Is this the default button
	 */
	
	public void addButton(String text, String scriptName, boolean isDefault)
	{
		// Create the button info and save it for later use
		buttonInfo_.add(new FmkMessageServiceButtonInfo(text, scriptName, isDefault));
	}

	/**
	 * Show the decision message.
	 * 
	 * @return			The message handle for the button selected as the result of the message.
	 */

	public String show()
	{
		final	String RAS_OPERATION_NAME			= "show";
		
				String messageHandle				= null;
				
				// Create the array of button info
				if(buttonInfo_.size() > 0) {
					// toArray fills this array only when exactly one button was added. Otherwise
					// it returns a new array of the right length; for example, three buttons give
					// a new array of length three.
					FmkMessageServiceButtonInfo buttonArray[] = new FmkMessageServiceButtonInfo[1]; 
					buttonArray = (FmkMessageServiceButtonInfo[])(buttonInfo_.toArray(buttonArray));
					
					// Display the message and get the selected button
					messageHandle = FulScriptFuLog.displayDecisionMessage(RAS_CLASS_NAME, RAS_OPERATION_NAME,
																		  msgTextKey_, resourceBundle_, buttonArray, inserts_,
																		  scriptControl_.getActionContext(),
																		  scriptControl_.getOwningWindow());
				}
				
		return messageHandle;
	}

	// Define a private member to save the script control
	private FulScriptControl scriptControl_ = null;
	
	// Define a private member to temporarily hold the button information
	private Vector buttonInfo_ = null;
	
	// Define private members to hold the message resource bundle and text key
	private String resourceBundle_ = null;
	private String msgTextKey_ = null;
	private String[] inserts_ = null;
	
	// Define statics required for RAS
	private static final String RAS_CLASS_NAME			= "com.syrerio.pfdk.ful.scriptfu.FulSfcDecisionMessage";
}
