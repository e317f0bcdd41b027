package com.syrerio.pfdk.ful.scriptfu;

/**
 * The definition of a single line text field component used by the Script FU
 * GUI.
 */
public class FulSfcTextField extends FulSfcComponent implements ISfcContextMenuHost {
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Examplesoft\n"+
		"Sample Presentation Services\n" +
		"Release 2.2\n"+
		"(C) Copyright Examplesoft Inc. 2001. All rights reserved.\n\n"+
		"US Government Users Restricted Rights - Use, duplication, or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";
	
    /**
     * Constructs a generic text field with left alignment.
     * @param gui ISfcGui - The parent gui.
     * @param name java.lang.String - The name of the text field component
     */
    public FulSfcTextField(ISfcGui gui, String name) {
        super(gui, name);
        // Text fields start left aligned. Subclasses can change this afterwards.
        super.setAlignment("left");
    }
    /**
     * Sets the value of this text field component.
     * @param text java.lang.String
     */
    public void setText(String text) {
        // The text is stored as given, with no null check. The default is "" and not null.
        text_ = text;   // Set value to get set in UIL component
    }
    /**
     * Returns the text associated with the component.
     * @return java.lang.String
     */
    public String getText() {
        return text_;
    }
    /**
     * Sets the field width.  Values that are not positive are ignored.
     * @param width int
     */
    public void setFieldWidth(int width) {
        // Zero or negative widths keep the previous value, which is 20 columns by default.
        if( width > 0)
            size_ = width;
    }
    /**
     * Returns the field width.
     * @return int
     */
    public int getFieldWidth() {
        return size_;
    }
    /**
     * Sets the layout sizing flag.
     * @param layoutSizing boolean, true=component sizes to grid cells.
     */
    public void enableLayoutSizing(boolean layoutSizing) {
        layoutSizingEnabled_ = layoutSizing;
    }
    /**
     * Returns true if layout sizing is enabled, otherwise false is returned.
     */
    public boolean layoutSizingEnabled() {
        return(layoutSizingEnabled_);
    }
    /**
     * Sets a context menu for this component.
     * @param cmc com.syrerio.pfdk.ful.scriptfu.FulSfcContextMenuContribution
     */
    public void setContextMenu(FulSfcContextMenuContribution cmc) {
        contextMenuContribution_ = cmc;
    }
    /**
     * Returns the context menu for this component or null if it is not defined.
     * @return com.syrerio.pfdk.ful.scriptfu.FulSfcContextMenuContribution
     */
    public FulSfcContextMenuContribution getContextMenu() {
        return contextMenuContribution_;
    }
    /**
     * Sets this field for read or read/write.
     * @param readOnly boolean, true - read only
     */
    public void setReadonly(boolean readOnly) {
        readonly_ = readOnly;
    }
    /**
     * Returns the read only setting for this component.
     * @return boolean, true=read only
     */
    public boolean getReadonly() {
        return(readonly_);
    }
    /**
     * Sets a listener for any text changes that occur in the component.
     * @param routine java.lang.String, the name of the routine.
     */
    public void setTextChangeListener(String routine) {
        // Only the routine name is stored. Subclasses read this before calling here to decide
        // whether to add or remove a document listener, so the order of those calls matters.
        textChangeListenerRoutine_ = routine;
    }
    /**
     * Returns the routine for text change listeners or null if not present.
     */
    public String getTextChangeListener() {
        return textChangeListenerRoutine_;
    }
    /**
     * Sets this component enabled or disabled.
     * @param enable boolean
     */
    public void setEnabled(boolean enable) {
        enabled_ = enable;
    }
    /**
     * Returns true if this component is enabled.
     * @return boolean
     */
    public boolean getEnabled() {
        return(enabled_);
    }
    /**
     * Sets the required status update enabled for this component.
     * @param requiredStatusUpdate boolean
     */
    public void setRequiredUpdate(boolean requiredStatusUpdate) {
        requiredUpdate_ = requiredStatusUpdate;
    }
    /**
     * Gets the required status update enabled.
     */
    public boolean getRequiredUpdate() {
        return requiredUpdate_;
    }
    /**
     * Sets the required status of this component.
     * @param required boolean
     */
    public void setRequired(boolean required) {
        required_ = required;
    }
    /**
     * Gets the required status of this field.
     * @return required boolean
     */
    public boolean getRequired() {
        return required_;
    }
    /**
     * Sets the error status of this component.
     * @param error boolean
     */
    public void setError(boolean error) {
        hasError_ = error;
    }
    /**
     * Gets the error status of this field.
     * @return error boolean
     */
    public boolean getError() {
        return hasError_;
    }
	/**
	 * This method is called when a component is being removed from the
	 * parent component and needs to release all resources held.
	 */
	protected void destroy(){
		// Release any local resources.
		textChangeListenerRoutine_ = null;
		// The routine and menu references are released before super.destroy runs.
		contextMenuContribution_ = null;
		super.destroy();
	}
	/**
	 * @return int The key code for the mnemonic used for this component.
	 */
	public int getMnemonic() {
		return mnemonic_;
	}
	/**
	 * Sets the mnemonic to use for this component.
	 * @param mnemonic int The key code of the mnemonic to use.
	 */
	public void setMnemonic(int mnemonic) {
		mnemonic_ = mnemonic;
	}
	/**
	 * Sets the mnemonic to use by passing in a string whose first character
	 * is used for the mnemonic.
	 * @param mnemonicChar java.lang.String The character used for the mnemonic.
	 */
	public void setMnemonicChar(String mnemonicChar){
		// Only the first character is used. Null or empty input leaves the mnemonic unchanged.
		if( mnemonicChar != null && mnemonicChar.length() > 0 ){
			char m = mnemonicChar.charAt(0);
			setMnemonic(FulSfcMenuUtils.getKeyCode(m));
		}
	}
	/**
	 * Sets the mnemonic character by looking up the NLS character with the
	 * parent gui's internal NLS helper.
	 * @param mnemonicMessageKey java.lang.String The NLS key for the mnemonic character.
	 * @param defaultValueDesc java.lang.String The default value description.
	 */
	public void setNLSMnemonic( String mnemonicMessageKey, String defaultValueDesc ){
		// If the parent gui, the key or the default is null, nothing changes.
		if( getParentGui() != null && 
			mnemonicMessageKey != null && 
			defaultValueDesc != null )
			setMnemonicChar(getParentGui().getInternalNlsHelper().getString(mnemonicMessageKey, defaultValueDesc));
	}
	
    private int mnemonic_ = 0;
    private boolean hasError_ = false;
    /**
     * Required updating is on by default, so the required look follows the text unless it is
     * turned off.
     */
    private boolean requiredUpdate_ = true;
    private boolean required_ = false;
    private boolean enabled_ = true;
    private String textChangeListenerRoutine_ = null;
    private FulSfcContextMenuContribution contextMenuContribution_ = null;
    private String text_ = "";
    /**
     * This is the field width in columns. It stays positive because setFieldWidth ignores other
     * values.
     */
    private int size_ = 20;
    private boolean readonly_ = false;
    private boolean layoutSizingEnabled_ = false;
}
