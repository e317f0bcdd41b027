package com.syrerio.pfdk.uil.dialogs;

/**
 * One button of a UilMessageBox: its label, its mnemonic (the first character of the mnemonic
 * text; none when that is null or empty) and whether it takes the focus when the box opens.
 */
public class UilMessageBoxButtonInfo
{
    private String label_;
    private String mnemonic_;
    private boolean initiallyFocusedDefault_;

    public UilMessageBoxButtonInfo(String label, String mnemonic, boolean initiallyFocusedDefault)
    {
        label_ = label;
        mnemonic_ = mnemonic;
        initiallyFocusedDefault_ = initiallyFocusedDefault;
    }

    public String getLabel()
    {
        return label_;
    }

    public boolean isMnemonic()
    {
        return mnemonic_ != null && mnemonic_.length() > 0;
    }

    /**
     * The mnemonic character, or 0 when the button has none.
     */
    public int getMnemonic()
    {
        return isMnemonic() ? mnemonic_.charAt(0) : 0;
    }

    public boolean isInitiallyFocusedDefault()
    {
        return initiallyFocusedDefault_;
    }
}
