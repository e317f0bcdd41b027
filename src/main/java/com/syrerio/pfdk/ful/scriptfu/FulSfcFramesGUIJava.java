package com.syrerio.pfdk.ful.scriptfu;

import java.io.PrintWriter;

public class FulSfcFramesGUIJava extends FulSfcFramesGUI
{
	/** Constructs GUI
	 * 
	 * @param parentGui parent GUI that this belongs to
	 * @param name name
	 */
	public FulSfcFramesGUIJava(ISfcGui parentGui, String name)
	{
		super(parentGui, name);
	}

	/**
	 * Refreshes view by refreshing the frameset.
	 */
	public void refreshView()
	{
		((FulSfcFramesetJava)getFrameset()).refreshView();
	}

	/**
	 * Sets focus to specified component
	 * 
	 * @param focusComp The component to receive focus
	 */
	public void setFocus(FulSfcComponent focusComp)
	{
		// Components that are not Java components are ignored. A component not yet on screen gets
		// its focus shift deferred rather than applied now.
		if (focusComp instanceof ISfcJavaComponent)
		{
			ISfcJavaComponent swComp = (ISfcJavaComponent)focusComp;
      if (swComp.getJComponent().isShowing())
      {
			  ((FulSfcGuiJava)getParentGui()).shiftFocus(swComp, (java.awt.event.ComponentEvent)null);
      }
      else
      {
			  ((FulSfcGuiJava)getParentGui()).shiftFocusLater(swComp);
      }
		}
	}
}
