package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.jc.external.JcButtonInfo;

import java.util.Vector;

/** Represents a button that is part of a button panel.
  * <P>
  * This component displays a label and performs an action when pressed.
  * <P>
  * <B> Extends: </B> <A HREF="FulSfcComponent.html"> FulSfcComponent </A>
  * <BR>
  * Implementers: <A HREF="FulSfcButtonJava.html"> FulSfcButtonJava </A>
  * @see FulSfcButtonLayout
*/

public class FulSfcButton extends FulSfcComponent implements ISfcActionItem, ISfcContextMenuHost
{
   /** 
	 * Constructor for FulSfcButton.
	 * Creates a FulSfcButton with an empty name.
	 * @param parentGUI - The parent FulSfcGui for this component.
	*/
	public FulSfcButton(ISfcGui parentGUI)
	{	
	 	// A button made this way starts with an empty name and no routine, so pressing it runs no
	 	// script until setRoutine is called.
	 	super(parentGUI, "");
	}

	/**
	 * Constructor for FulSfcButton. Creates a FulSfcButton with the specified
	    label.
	 * @param parentGUI - The parent FulSfcGui for this component.
	 * @param name - The name for this component.
	 * @param routine_ - The routine to be called when this button is pressed.
	*/
	public FulSfcButton(ISfcGui parentGUI, String name, String routine_)
	{
		// The name is handed to the superclass; the routine is kept as given, and null means a
		// press runs no script.
		super(parentGUI, name);
		this.routine_ = routine_;
	}

	/**
	 * This method sets the routine to be associated with this button.
	 * The routine will be called when the button is pressed.
	 * @param routine_ - the handler for a button press.
	*/
	public void setRoutine(String routine_)
	{
		this.routine_ = routine_;
	}

	/** 
	 * Returns the handler associated with a button press.
	 * @return - a String routine or null if no handler has been set.
	*/
	public String getRoutine()
	{
		return this.routine_;
	}
	
	/** 
	 * This method sets the context menu associated with this Button,
	 * @param contextMenu - 
	 *        context menu displayed when this button is selected
	*/
	public void setContextMenu(FulSfcContextMenuContribution contextMenu)
	{
		this.contextMenuContribution_ = contextMenu;
	}
	
	/**
	 * This method returns the ContextMenuContribution associated with this Button.
	 * @return contextMenu
	*/
	public FulSfcContextMenuContribution getContextMenu()
	{
		return this.contextMenuContribution_;	
	}

	/**
	 * This method sets the width for this button.
	 * @param width_ - width in pixels of the component.
	*/
	public void setWidth(int width_)
	{
		this.width_ = width_;
	}

	/**
	 * This method sets the height of the button.
	 * @param height_ - height for this button.
	*/
	public void setHeight(int height_)
	{
		this.height_= height_;
	}

	/**
	 * This method returns this components width. 
	 * For this call, you need to have used setWidth.
	 * @return - width of the component
	*/
	public int getWidth()
	{
		return this.width_;
	}

	/**
	 * This method tells the ScriptFU subsystem to set the layout of this button
	   based on the values passed into setHeight and setWidth.
	 * @param layoutSizingEnabled_ - true to apply the height and width setting.
	*/
	public void enableLayoutSizing(boolean layoutSizingEnabled_)
	{
		this.layoutSizingEnabled_ = layoutSizingEnabled_;
	}

	/**
	 * This method indicates if setHeight and setWidth settings
	   are set to be applied.
	 * @return - true if layout sizing is enabled
	*/
	public boolean layoutSizingEnabled()
	{
		return this.layoutSizingEnabled_;

	}

	/**
	 * This method returns the height for this button.
	 * @return - height for the button.
	*/
	public int getHeight()
	{
		return this.height_;
	}

	/**
	 * This method allows you to enable or disable this button.
	 * @param
	 * isEnabled_ - set to true to enable this component
	*/
	public void setEnabled(boolean isEnabled_)
	{
		this.enabled_ =  isEnabled_;
	}

	/**
	 * This method allows you to query to see if this button has been enabled
	   for use.  When a button has been enabled, it can be pressed.
	 * @return
	 * The method returns a boolean that is true if the component has been
	   enabled.
	*/
	public boolean getEnabled()
	{
		return this.enabled_;
	}

	/**
	 * Checks whether this is a pre-defined button.
	 * @return true if this button has been declared a pre-defined button.
	*/
	public boolean isPredefinedButton()
	{
		// Pre-defined status depends only on whether a pre-defined info is held; here setMnemonic
		// drops it.
		return this.predefinedButtonInfo_ != null;
	}

	/**
	 * Copies label, tooltip and mnemonic from the info; a null info is ignored.
	 */
	protected void setFromInfo(JcButtonInfo info)
	{
		if (info != null)
		{
			setLabel(info.getText());
			setToolTipText(info.getTooltipText());
			setMnemonic(info.getMnemonic());
		}
	}

	/**
	 * Writes this button's current label, tooltip and mnemonic into the info; a null info is
	 * ignored.
	 */
	protected void setToInfo(JcButtonInfo info)
	{
		if (info != null)
		{
			info.setText(getLabel());
			info.setTooltipText(getToolTipText());
			info.setMnemonic(getMnemonic());
		}
	}

	protected void setPredefinedInfo(JcButtonInfo info)
	{
		// Order matters: setFromInfo calls setMnemonic, which in this class clears
		// predefinedButtonInfo_, so the info must be stored only afterwards or the button would
		// not count as pre-defined.
		setFromInfo(info);
		this.predefinedButtonInfo_ = info;
	}

	protected JcButtonInfo getPredefinedInfo()
	{
		return this.predefinedButtonInfo_;
	}

	/**
	 * Mimics the action taken when pressing this button on the screen.
	*/
	public void doAction()
	{
		//implemented in Java component
	}


	/** 
	 * This method associates another button with the existing
	 button.
	 The associated button's action is performed every time this button is
	 pressed on the screen.
	 * If more than one button is specified, they are pressed in the order they
	 are added to the list.
	 * @param associatedButton -
	 A pointer to another button.
     * @see FulSfcButtonLayout
	*/
	public void addAssociatedButton(FulSfcButton associatedButton)
	{
		// The list is created even for a null argument, which is then skipped. The same button may
		// be added twice, and it is then pressed twice.
		if(this.associatedButtons_==null)
			associatedButtons_ = new Vector();
		if (associatedButton != null)
			associatedButtons_.add(associatedButton);
	}
	
	/**
	 * This method returns all the buttons associated with
	 * this button.
	 * @return
	 *  An array of the buttons associated to this button, or null if
	 * there are none.
    * @see FulSfcButtonLayout
	*/
	public FulSfcButton[] getAssociatedButtons()
	{
	 	// Gives null, never an empty array, both when nothing was added and after
	 	// removeAllAssociatedButtons.
	 	FulSfcButton[] result = null;
		if (this.associatedButtons_!=null &&
			this.associatedButtons_.size() > 0)
			result = (FulSfcButton[])this.associatedButtons_.toArray(
			new FulSfcButton[1]);
		return result;
	}
	
	/** 
	 * This method removes all the buttons
	 associated with this button.*/		
	public void removeAllAssociatedButtons()
	{
		// The emptied list is kept, so later adds reuse it.
		if (this.associatedButtons_!=null &&
			this.associatedButtons_.size() > 0)
			this.associatedButtons_.removeAllElements();
	}
	
	/** 
	 * This method enables or disables all buttons associated with
	 this button.
	 * @param associateButtonsEnabled_ - if set to true,
	 the buttons associated with this button are pressed
	 whenever this button is pressed.
	*/		
	public void enableAssociatedButtons(boolean associateButtonsEnabled_)
	{
	 	this.associateButtonsEnabled_ = associateButtonsEnabled_;	
	}
	
	/** 
	 * Identifies whether buttons associated with this button are enabled.
      * @return  true if the associated buttons will be invoked when this button is pressed.
      */		
	public boolean associatedButtonsEnabled()
	{
		return this.associateButtonsEnabled_;
	}
	
	protected void neutralize()
	{
		// subclasses may implement this to release resources
	}

	/**
	 * Retrieves the mnemonic key for this button.
	 * Used to perform a button press through use of the
		keyboard without having to use the mouse.
	 * @return mnemonic key for this button.
	*/
	public int getMnemonic()
	{
		return this.mnemonic_;
	}

	/**
	 * Sets the mnemonic key for this button.
	 * Used to perform a button press through use of the
		keyboard without having to use the mouse.
	 * @param mnemonic_ - mnemonic key for this button.
	*/
	public void setMnemonic(int mnemonic_)
	{
		this.mnemonic_ = mnemonic_;
		// Setting a mnemonic directly makes this button no longer pre-defined.
		this.predefinedButtonInfo_ = null;
	}
	
	/**
	 * This method sets the mnemonic character for this button.
	 * Provides a more language independent means of setting mnemonic
	   value for a component.
	 * The mnemonic value is used to go directly to this field by pressing
	   ALT and the mnemonic character.
	 * @param mnemonic_ - String whose first character is the mnemonic
	   character to set
	*/

	public void setMnemonicChar(String mnemonic_)
	{
		// Null or empty strings are ignored; only the first character is turned into a key code.
		if ((mnemonic_ != null))
			if (mnemonic_.length() > 0)
				setMnemonic(FulSfcMenuUtils.getKeyCode(mnemonic_.charAt(0)));
	}

	/**
	 *
	 * This method sets the mnemonic character for this button from an
	   NLS string.
	 * Provides a more language independent means of setting mnemonic
	   value for this button.
	 * The mnemonic value is used to go directly to this field by pressing
	   ALT and the mnemonic character.
	 * @param nls_bundle_ - type String containing the name of the nlsBundle.
	 * @param nls_string_ - type String containing the id of the NLS string
	   to use for the mnemonic of this button.
	*/

	public void setNLSMnemonic(String nls_bundle_,
											String nls_string_)
	{
		// Does nothing without a parent GUI or with a null bundle or id; a null or empty lookup
		// result is then ignored by setMnemonicChar.
		if ((getParentGui() != null) &&
			(nls_bundle_ != null) && (nls_string_ != null))
		{
			String mnemonicString = getParentGui().
											getInternalNlsHelper().
													getString(nls_bundle_,
																nls_string_);
			setMnemonicChar(mnemonicString);
		}
	}

	/**
	 * Marks this button as the default button or not.
	 * Used internally.
	*/
	protected void enableDefaultButton(boolean isDefault)
	{
		// subclasses may implement this
	}

	   /**
	    * Default 0; the Swing subclass keeps its mnemonic on the JButton instead of here.
	    */
	   private int mnemonic_ = 0;
	   private Vector associatedButtons_=null;
	   private JcButtonInfo predefinedButtonInfo_=null;
	   /**
	    * Associated buttons are pressed by default until disabled.
	    */
	   private boolean associateButtonsEnabled_ = true;
	   private boolean enabled_ = true;
	   private FulSfcContextMenuContribution contextMenuContribution_ = null;
	   String routine_ = null;
	   /**
	    * -1 means no size set; the Swing subclass fixes a dimension only when its value is above
	    * -1.
	    */
	   private int width_  = -1;
	   private int height_ = -1;
	   private boolean layoutSizingEnabled_ = false;

	   private static final String COPYRIGHT = "\n\n" +
		"Licensed Materials - Property of Example Corp\n"
		+ "Example Presentation Services\n" + "Release 2.2\n"
		+ "(C) Copyright Example Corp. 2001. All rights reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication, or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp."
		+ "\n\n";
}
