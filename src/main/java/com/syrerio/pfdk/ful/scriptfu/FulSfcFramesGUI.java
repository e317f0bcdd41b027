package com.syrerio.pfdk.ful.scriptfu;

/**
 * Base frames layout for an alternate GUI. It owns a lazily made frameset, passes refresh to the
 * parent GUI, ignores focus requests and has an empty form name.
 */
public class FulSfcFramesGUI implements IFulSfcAlternateGUI
{

	/** Constructs the GUI
	 * 
	 * @param parentGui parent GUI
	 * @param name name
	 */
	public FulSfcFramesGUI(ISfcGui parentGui, String name)
	{
		parentGui_ = parentGui;
		name_ = name;
	}
	/** Returns the Frameset window for this GUI
	 * 
	 * @return Frameset window for this GUI
	 */
	public FulSfcFrameset getFrameset()
	{
		if (frameset_ == null)
		{
			// Made by the parent GUI's component factory on first call and reused after that.
			frameset_ = parentGui_.getComponentFactory().makeFrameset(name_);
		}
		return frameset_;
	}

	/** Returns gui name
	 * 
	 * @return gui name
	 */
	public String getName()
	{
		return name_;
	}
	/**
	 * Refreshes view of this GUI
	 */
	public void refreshView()
	{
		parentGui_.refreshView();
	}

	/**
	 * Returns whether or not this is Notebook GUI (false)
	 * 
	 * @return whether or not this is Notebook GUI
	 */
	public boolean isNotebookGUI()
	{
		return false;
	}

	/**
	 * Returns whether or not this is Frames GUI (true)
	 * 
	 * @return whether or not this is Frames GUI
	 */
	public boolean isFramesGUI()
	{
		return true;
	}

	/**
	 * Sets focus to the specified comp; does nothing here
	 * 
	 * @param focusComp_ The component to receive focus
	 */
	public void setFocus(FulSfcComponent focusComp_)
	{
	}

	/** Gets parent GUI
	 * 
	 * @return Parent GUI
	 */
	protected ISfcGui getParentGui()
	{
		return parentGui_;
	}

	/** Returns the web form name (empty here)
	 * 
	 */
	public String getWebFormName()
	{
		// The web subclass overrides this with a real form reference.
		return "";
	}
	
	private FulSfcFrameset frameset_ = null;
	private ISfcGui parentGui_ = null;
	private String name_ = null;
}
