package com.syrerio.pfdk.ful.scriptfu;

/**
 * Holds list box state independent of the toolkit: size in rows and characters, selection script
 * name, enabled flag, mnemonic and context menu. Subclasses render it.
 */
public class FulSfcListBox extends FulSfcList implements ISfcContextMenuHost
{
    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Corp\n" +
    "Example Presentation Services\n" +
    "Release 2.2\n" +
    "(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    public FulSfcListBox(ISfcGui gui, String name)
    {
        super(gui, name);
    }

    /**
     * Sets the number of rows for this list box
     * @param height the number of rows
     */
    public void setFieldHeight(int height)
    {
        // Zero or negative heights are ignored and the previous value is kept (default 5 rows).
        if (height > 0)
        {
            height_ = height;
        }
    }

    /**
     * Gets the number of rows for this list box
     * @return int
     */
    public int getFieldHeight()
    {
        return height_;
    }

    /**
     * Sets the number of characters for this list box
     * @param width the number of characters
     */
    public void setFieldWidth(int width)
    {
        // Zero or negative widths are ignored and the previous value is kept (default 25
        // characters).
        if (width > 0)
        {
            width_ = width;
        }
    }

    /**
     * Gets the number of characters for this list box
     * @return int
     */
    public int getFieldWidth()
    {
        return width_;
    }

    /**
     * Sets the context menu that will be added to this component
     */
    public void setContextMenu(FulSfcContextMenuContribution contextMenuContribution)
    {
        contextMenuContribution_ = contextMenuContribution;
        
    }

    /**
     * Returns the context menu that is available on this component
     *
     * @return FulSfcContextMenuContribution
     */
    public FulSfcContextMenuContribution getContextMenu()
    {
        return contextMenuContribution_;
    }

    /**
     * Enables the sizing of rows, columns, component alignment, if set to true.
     * The default is true.
     *
     * @param layoutSizingEnabled
     */
    public void enableLayoutSizing(boolean layoutSizingEnabled)
    {
        layoutSizingEnabled_ = layoutSizingEnabled;
    }

    /**
     * Returns true if the layout sizing has been enabled.
     *
     * @return boolean
     */
    public boolean layoutSizingEnabled()
    {
        return layoutSizingEnabled_;
    }

    public void setSelectionListener(String sListener)
    {
        selectionListener_ = sListener;
        // if the listener is blank, set it to null
        if (selectionListener_ != null && selectionListener_.length() < 1)
        {
            selectionListener_ = null;
        }
    }

    public String getSelectionListener()
    {
        return selectionListener_;
    }

    public void setEnabled(boolean enabled)
    {
        enabled_ = enabled;
    }

    public boolean getEnabled()
    {
        return enabled_;
    }


    protected void destroy()
    {
        contextMenuContribution_ = null;
        super.destroy();
    }

		public int getMnemonic(){
			return mnemonic_;
		}

		public void setMnemonic(int mnemonic) {
			mnemonic_ = mnemonic;
		}

		public void setMnemonicChar(String mnemonic) {
			// Only the first character is used. Null or empty input leaves the mnemonic unchanged.
			if (mnemonic != null && mnemonic.length() > 0)
				setMnemonic(FulSfcMenuUtils.getKeyCode(mnemonic.charAt(0)));
		}

    public void setNLSMnemonic(String bundle, String key) {
			
			// Does nothing without a parent gui, bundle or key. Only the first character of the
			// looked-up string becomes the mnemonic.
			if (getParentGui() == null || bundle == null || key == null)
				return;

			setMnemonicChar(getParentGui().getInternalNlsHelper().getString(bundle, key));
    }

    private int mnemonic_ = 0;
	
    private boolean enabled_ = true;
    private String selectionListener_ = null;

    private FulSfcContextMenuContribution contextMenuContribution_ = null;

    private int height_ = 5;
    private int width_ = 25;
    private boolean layoutSizingEnabled_ = true;
}
