/*
 * Holds a text area's state as plain fields: text, size, flags, listener routine name, context
 * menu and mnemonic. Apart from text appending and mnemonic conversion, its methods only store and
 * return values. The text is never null, because setText and append replace null with "". Size
 * defaults to 50 by 10.
 */
package com.syrerio.pfdk.ful.scriptfu;

/**
 * A text area field on an ISfcFrame.
 */
public class FulSfcTextArea extends FulSfcComponent implements ISfcContextMenuHost {
    public FulSfcTextArea(ISfcGui parent, String name) {
        super(parent, name);
    }

    public void setText(String text) {
        // Keeps text_ non-null so append can always concatenate.
        if (text == null)
            text = "";
        text_ = text;
    }

    public void append(String text) {
        if (text == null)
            text = "";
        // A null argument appends nothing, since it was turned into "".
        text_ = text_ + text;
    }
    public void appendln(String text) {
        append(text);
        // getNewLine is protected, so a subclass that overrides it changes the separator appendln
        // adds.
        append(getNewLine());
    }


    protected String getNewLine() {
        return "\n";
    }


    public String getText() {
        return text_;
    }

    public void setFieldWidth(int width) {
        width_ = width;
    }

    public void setFieldHeight(int height) {
        height_ = height;
    }

    public int getFieldWidth() {
        return width_;
    }

    public int getFieldHeight() {
        return height_;
    }

    public void enableLayoutSizing(boolean layoutSizingEnabled) {
      layoutSizingEnabled_ = layoutSizingEnabled;
    }

    public boolean layoutSizingEnabled() {
      return layoutSizingEnabled_;
    }

    public void setContextMenu(FulSfcContextMenuContribution contextMenubar) {
      contextMenuContribution_ = contextMenubar;
    }

    public FulSfcContextMenuContribution getContextMenu() {
      return contextMenuContribution_;
    }

    public void setReadonly(boolean readonly) {
        readonly_ = readonly;
    }

    public boolean getReadonly() {
        return readonly_;
    }


    public void setTextChangeListener(String routineName) {
        textChangeListenerRoutine_ = routineName;
    }

    public String getTextChangeListener() {
        return textChangeListenerRoutine_;
    }

    public void setEnabled(boolean state) {
        enabled_ = state;
    }
    public boolean getEnabled() {
        return enabled_;
    }

    public void setRequired(boolean required) {
      required_ = required;
    }

    public boolean getRequired() {
      return required_;
    }

    public void setError(boolean error) {
      hasError_ = error;
    }

    public boolean getError() {
      return hasError_;
    }

    public void setRequiredUpdate(boolean requiredUpdate) {
      requiredUpdate_ = requiredUpdate;
    }

    public boolean getRequiredUpdate() {
      return requiredUpdate_;
    }

    protected void destroy() {
      // Drops the context menu reference before the base teardown.
      contextMenuContribution_ = null;
      super.destroy();
    }

    /**
     * @return the mnemonic
     */
    public int getMnemonic() {
        return mnemonic_;
    }

    /**
     * @param mnemonic the mnemonic to set
     */
    public void setMnemonic(int mnemonic) {
        this.mnemonic_ = mnemonic;
    }

    public void setMnemonicChar(String mnemonicChar){
    // Only the first character is converted with FulSfcMenuUtils.getKeyCode, e.g. "Save" uses 'S';
    // a null or empty string leaves the mnemonic unchanged.
    if(mnemonicChar != null && mnemonicChar.length() > 0)
      setMnemonic(FulSfcMenuUtils.getKeyCode(mnemonicChar.charAt(0)));
    }

    public void setNLSMnemonic(String bundle, String key){
	// Looks up the localized text through the parent GUI's NLS helper; a missing parent, bundle or
	// key skips the call.
	if(getParentGui() != null && bundle != null && key != null)
	    setMnemonicChar(getParentGui().getInternalNlsHelper().getString(bundle, key));
    }

    /**
     * Stays 0 until a mnemonic is set.
     */
    private int mnemonic_ = 0;
    /**
     * Defaults to true, unlike the other flags in this class.
     */
    private boolean requiredUpdate_ = true;
    private boolean hasError_ = false;
    private boolean required_ = false;
    private boolean enabled_ = true;
    private String textChangeListenerRoutine_ = null;
    private FulSfcContextMenuContribution contextMenuContribution_ = null;
    private String text_ = "";
    private int width_ = 50;
    private int height_ = 10;
    private boolean readonly_ = false;
    private boolean layoutSizingEnabled_ = true;
}
