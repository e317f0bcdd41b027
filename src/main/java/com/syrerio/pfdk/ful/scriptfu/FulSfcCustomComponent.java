package com.syrerio.pfdk.ful.scriptfu;

import java.util.Hashtable;

/**
 * Extension of <code>FulSfcComponent</code> which wraps a component object
 * that doesn't have its own implementation.
 */
public class FulSfcCustomComponent extends FulSfcComponent implements
        ISfcContextMenuHost {

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nExample Presentation Services\nRelease 2.2\n(C) Copyright Example Corp 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Constructor called by factory to allocate this subclass
	 * @param parent owning resources
	 * @param name user specified name
	 * @param custom component object
	 */
	public FulSfcCustomComponent(ISfcGui parent, String name, Object custom) {
		super(parent, name);
		component_ = custom;
		// Created here and never replaced, so destroy can clear it without a null check.
		handlerList_ = new Hashtable();
	}

	/**
	 * Get the custom component for this resource
	 * @return the custom component
	 */
	public Object getCustomComponent() {
		return component_;
	}

	/**
	 * register the event with its handler
	 * @param event name
	 * @param handlerName associated js call-back
	 */
	protected void addHandler(String event, String handlerName) {
		// One handler per event name: registering the same event again replaces the earlier
		// handler. Hashtable throws NullPointerException on a null event or handler name.
		handlerList_.put(event, handlerName);
	}

	/**
	 * return hashtable containing event/script combination
	 * @return hashtable
	 */
	protected Hashtable getHandlerList() {
		return handlerList_;
	}

	/**
	 * set the context menu to the custom resource
	 * @param contextMenuContribution attach this context menu
	 */
	public void setContextMenu(FulSfcContextMenuContribution contextMenuContribution) {
	    // Plain setter. Subclasses override it to attach and detach the menu on their widget.
	    contextMenuContribution_ = contextMenuContribution;
	}

    /**
     * get the context menu
     * @return the context menu
     */
    public FulSfcContextMenuContribution getContextMenu() {
        return contextMenuContribution_;
    }
	
    // --------------------------------------------------------------------
    // private data 
    // 
	private FulSfcContextMenuContribution contextMenuContribution_ = null;
	private Object component_ = null;
	private Hashtable handlerList_ = null;

    /**
     * Disassembles and frees resources
     */
	protected void destroy() {
        
	    // release the context menu
	    contextMenuContribution_ = null;
	    
        // abandon references
	    component_ = null;
	    
        // clear handler list
	    handlerList_.clear();
        // Own references are released first; the superclass cleans up last.
        super.destroy();
    }
	
	/**
	 * Unique Mnemonic for the component's label.
	 * @see java.awt.event.KeyEvent
	 */
	public int getMnemonic() {
		return mnemonic_;
	}

	/**
	 * Set a unique Mnemonic for the component's label to navigate to.
	 * @see java.awt.event.KeyEvent
     * @param mnemonic the mnemonic character 
	 */
	public void setMnemonic(int mnemonic) {
		mnemonic_ = mnemonic;
	}
	
	/**
	 * Set the mnemonic character to associate with this component. The key
	 * code is derived from the first character of the given string.
	 * @param newMnemonicChar mnemonic character
	 */
	public void setMnemonicChar(String newMnemonicChar) {
		// Null or empty input is ignored and the previous mnemonic is kept. Only the first
		// character counts, e.g. "File" uses 'F'.
		if (newMnemonicChar != null && newMnemonicChar.length() > 0) {
		  char newMnemonicCharacter = newMnemonicChar.charAt(0);
		  setMnemonic(FulSfcMenuUtils.getKeyCode( newMnemonicCharacter ));
		}  	
	}
	
	/**
	 * Set the mnemonic character to associate with this component. Nl Enabled
	 * version, where the framework looks up the mnemonic in the given
	 * resource bundle
	 * @param mnemonicCharBundle name of resource file where characters are stored
	 * @param key for retrieving the character for the current language
	 */
	public void setNLSMnemonic(String mnemonicCharBundle, String key) {
	  // Skipped when there is no parent GUI or either lookup argument is null.
	  if (getParentGui() != null && mnemonicCharBundle != null && key != null) {
	    String character = getParentGui().getInternalNlsHelper().getString(mnemonicCharBundle, key);
	    setMnemonicChar(character);
	  }    	
	}
	
	/**
	 * 0 means no mnemonic has been set; the labelled component only re-applies a non-zero value.
	 */
	private int mnemonic_ = 0;
    
}
