package com.syrerio.pf.fmk.external;

/**
 * This class encapsulates the necessary information to place a button on a message service dialog
 */
public final class FmkMessageServiceButtonInfo {

    /** <b>Description</b>: contains copyright notice
           */
    static final String COPYRIGHT = "\n\n" +
                "Licensed Materials - Property of Acme Systems\n" + 
                "5698-TKS\n" +
                "(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
                "US Government Users Restricted Rights - Use, duplication, or\n" +
                "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

    /**
     * Resource keys, not display text. They are not final because the setters below replace them,
     * and null is not checked.
     */
    private String labelKey_;
    private String mnemonicKey_;
    private boolean initiallyFocusedDefaultButton_;


    /**
    * Constructor passing in "button" label and "mnemonic" label's resource key
    * <br>@param labelKey
     * <br>@param mnemonicKey
     * <br>@param isDefault if default button of not
     */
    public FmkMessageServiceButtonInfo(String labelKey, String mnemonicKey, boolean isDefault) {
        // Stored as given; label and mnemonic keys are not validated against each other.
        this.labelKey_ = labelKey;
        this.mnemonicKey_ = mnemonicKey;
        this.initiallyFocusedDefaultButton_ = isDefault;
    }

	/**
	 * Reveal label key value as assigned to object
	 */public String getLabelKey() {
		return labelKey_;
	}
	/**
	 *  reveal mnemonic key value as assigned to object
	 */
	public String getMnemonicKey() {
    	return mnemonicKey_;
    }
    /**
    * Indicates whether the initially focused button 
    * in a message service dialog is to be made the default button.
     */
    public boolean isInitiallyFocusedDefault() {
			// Reflects the latest setInitiallyFocusedDefault call, or the constructor's isDefault
			// if it was never called.
			return initiallyFocusedDefaultButton_;
    }
	/**
	* Assign a new value to the  boolean that is use to indicate if initially focused button in dialog is
	* to be made the default button.
	 */
	public void setInitiallyFocusedDefault( boolean initiallyFocusedDefaultButton) 
	{
		initiallyFocusedDefaultButton_ = initiallyFocusedDefaultButton;
	}

	/**
	 * set the instance value of the msg id used for button label.
	 */
	public void setLabelKey(String newLabelKey)
	{
		labelKey_ = newLabelKey;	 
	}

	/**
	 * set the instance value of the msg id used for button mnemonic.
	 */
	
	 public void setMnemonicKey(String newMnemonicKey) {
		mnemonicKey_ = newMnemonicKey;
	}
}
