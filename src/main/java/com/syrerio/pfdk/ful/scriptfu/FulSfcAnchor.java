package com.syrerio.pfdk.ful.scriptfu;

import java.util.Hashtable;

/**
 * FulSfcAnchor defines interface which allows both a Java and web
 * implementation to notify the JSFC script that an anchor has been triggered, as well as
 * interface definition to set other arbitrary data for later retrieval.
 *
 * <P>
 * The anchor itself is responsible for notifying the script module of an anchor event with the
 * given routine name.  The anchor is constructed using the desired routine name
 * and default text description.  A content component can be set with
 * 'setContentComponent'; it is displayed inside the anchor instead of the text,
 * and can be retrieved and modified from a script as necessary.
 *
 * @see ISfcJavaComponent
 * @see ISfcWebComponent
 */
public class FulSfcAnchor extends FulSfcComponent
{
    /**
     * Script-set data
     */
	private Hashtable data_ = null;
    
	private String defaultText_ = null;

	private String callbackRoutine_ = null;
	
	private FulSfcComponent anchoredComponent_ = null;

	/**
	 * Constructs an anchor with the given gui, name, callback name, and default text.
	 * @param gui parent GUI 
	 * @param name this anchor's name
	 * @param callbackRoutine the routineName with which to call
	 */
    public FulSfcAnchor(ISfcGui gui, String name, String callbackRoutine, String defaultText)
    {
		// Registration with the gui happens inside this constructor, so fields set by a subclass
		// constructor afterwards are still null when the gui receives this anchor.
		super(gui, name);
		this.defaultText_ = defaultText;
		this.callbackRoutine_ = callbackRoutine;

		// automatically register with the parent GUI
		gui.registerAnchor(this);
	}
    
	/**
	 * Retrieves anchor's underlying "text" name attribute.  Used in conjunction
	 * with the anchor's content component.
	 * @return this anchor's text attribute.
	 */
	public String getText()
	{
	    return defaultText_;
	}

	/**
	 * Sets anchor's underlying "text" name attribute.  Used in conjunction
	 * with the anchor's content component.
	 */
	public void setText(String text)
	{
	    defaultText_ = text;
	}
		

	/**
	 * Set this anchor's content component that will be explicitly anchored.  The content component
	 * should implement ISfcJavaComponent or ISfcWebComponent to be rendered inside the anchor.
	 * @param anchoredComponent to be anchored
	 * @returns this anchor's content component
	 */
	public FulSfcComponent setContentComponent(FulSfcComponent anchoredComponent)
	{
		// Returns the argument so the call can be assigned or chained. Passing null makes the
		// implementations fall back to the text.
		this.anchoredComponent_ = anchoredComponent;
		return anchoredComponent_;
	}

	/**
	 * Return this anchor's content component
	 * @return this anchor's content component
	 */
	public FulSfcComponent getContentComponent()
	{
	    return anchoredComponent_;
	}

	/**
	 * Return this anchor's callback routine name
	 * @return this anchor's callback routine name
	 */
	public String getCallback()
	{
	    return callbackRoutine_;
	}

	/**
	 * Set this anchor's callback routine name
	 */
	public void setCallback(String callbackRoutine)
	{
	    callbackRoutine_ = callbackRoutine;
	}

	/**
	 * Returns the text as is, so this may be null.
	 */
	public String toString()
	{
	    return getText();
	}

    /**
     * Retrieve the URL of this anchor.  The base implementation
     * returns an empty string.
     * @return the URL of this anchor
     */
	public String getURL()
	{
	    return "";
	}

	/**
	 * The map is created on first use, and getData returns null before any setData. Hashtable
	 * rejects null keys and values, so null from getData always means "not set".
	 */
	public void setData(Object key, Object data)
	{
		if(data_ == null)
		{
			data_ = new Hashtable();
		}
		data_.put(key, data);
	}
	
	public Object getData(Object key)
	{
		Object rc = null;
		if(data_ != null)
		{
			rc = data_.get(key);
		}
		return rc;
	}
}
