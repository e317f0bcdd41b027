package com.syrerio.pfdk.ful.scriptfu;

import java.io.PrintWriter;

public class FulSfcFramesGUIWeb extends FulSfcFramesGUI
{
	/** Constructs GUI
	 * 
	 * @param parentGui parent GUI that this belongs to
	 * @param name name
	 */
	public FulSfcFramesGUIWeb(ISfcGui parentGui, String name)
	{
		super(parentGui, name);
	}

	/**
	 * Remembers the component to focus when its layout is next written
	 * 
	 * @param focusComp_ The component to receive focus
	 */
	public void setFocus(FulSfcComponent focusComp_)
	{
	  // Only one component is pending; a later call replaces an earlier one.
	  this.focusComp_ = focusComp_;
	}

	public String getWebFormName()
	{
		return formName_;
	}

	protected void setWebFormName(String formName)
	{
		this.formName_ = formName;
	}

	// Writes the focus shift for the pending component if it belongs to the given layout
	protected void doFocusComponent(PrintWriter pwr, FulSfcLayout layout, String formName)
	{
    // The pending focus is applied and cleared only when the component is in this layout.
    // Otherwise it waits for another frame's layout to be written.
    if ((focusComp_ != null) && (FulScriptFuUtil.componentInLayoutOnly(layout, focusComp_)))
    {
  		((FulSfcGuiWeb)getParentGui()).shiftFocus(focusComp_, pwr);
      focusComp_ = null;
    }
	}
	
	/**
	 * Default is a script reference to the first form in the page.
	 */
	private String formName_ = "document.forms[0]";
	private FulSfcComponent focusComp_ = null;
}
