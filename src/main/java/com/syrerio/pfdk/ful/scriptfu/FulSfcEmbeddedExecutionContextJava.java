/*
 * Takes the UI contributions of an embedded FU running in a Java work area (menus, title, help,
 * bottom buttons, status, task button, info text and toolbar), turns each into its script-side
 * counterpart, and tells the script through the GUI change listener registered for that feature.
 * executeNoWait or executeNoWaitWithHandler builds an action context whose work area manager
 * service is an FulScriptEmbeddedWamJc that wraps the parent's manager with this object as its
 * listener, and the update methods are the callbacks it receives. Each update reuses its holder
 * object, moving replaced buttons and menus into saved holders instead of dropping them.
 * embeddedFuClosed removes and neutralizes both current and saved items, then clears the state.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.FmkCustomizableContext;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcButtonInfo;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcInfoContribution;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcMenuInfo;
import com.syrerio.pf.jc.external.JcStatusContribution;
import com.syrerio.pf.jc.external.JcTaskButtonContribution;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.jc.external.JcToolbarContribution;
import com.syrerio.pf.jc.external.JcToolbarItemInfo;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Execution context of an embedded FU shown in a Java UI.
 */
public class FulSfcEmbeddedExecutionContextJava
extends FulSfcEmbeddedExecutionContext
implements IFulScriptEmbeddedWamListenerJc
{
	public FulSfcEmbeddedExecutionContextJava(ISfcGui parentFrame, FulSfcFuAction action)
	{
		super(parentFrame, action);
	}
	/**
	 * Copies the running script's action context so the embedded action sees the same services,
	 * then creates a new embedded manager for the parent's Java work area manager. embeddedWAM_ is
	 * replaced on every call, so getJComponent and closeUI always refer to the most recent
	 * execution.
	 */
	private FmkCustomizableContext buildContext()
	{
		//build an action context based on the current script's action context...
		FmkCustomizableContext ctx = new FmkCustomizableContext(getParentGui().getScriptControl().getActionContext());
		embeddedWAM_ = new FulScriptEmbeddedWamJc(((FulUiContextAdapterJava) getParentGui().getScriptControl().getUIContext()).getWorkAreaManager(),
				this);
		// Registered under the interface type, so a lookup of IJcWorkAreaManager in ctx yields
		// embeddedWAM_ rather than the parent's manager.
		ctx.registerService(com.syrerio.pf.jc.external.IJcWorkAreaManager.class, embeddedWAM_);
		return ctx;
	}
	/**
	 * Low-level execute that does not wait.
	 * Instead FU should wait for "all contributions are ready" message      */
	protected boolean executeNoWait()
	{
		//build an action context based on the current script's action context...
		FmkCustomizableContext ctx = buildContext();
		// perform the embedded asynchronous action
		getAction().performEmbeddedAsyncAction(getParentGui().getScriptControl().getScriptExe().getFuImpl(), ctx);
		// The result comes from the embedded manager's readiness check for this action, not from
		// the perform call; a false result makes FulSfcEmbeddedFu drop the new context and store
		// null.
		return embeddedWAM_.contributionsAreReady(getAction());
	}
	/**
	 * Low-level execute that does not wait.
	 * Instead FU should wait for "all contributions are ready" message      */
	protected boolean executeNoWaitWithHandler(String postExecuteId)
	{
		//build an action context based on the current script's action context...
		FmkCustomizableContext ctx = buildContext();
		// perform the embedded asynchronous action with posting message
		// when embedded execution action is completed
		getAction().performEmbeddedAsyncActionWithHandler(getParentGui().getScriptControl().getScriptExe().getFuImpl(), ctx, postExecuteId);
		// Same readiness test as executeNoWait; postExecuteId is only handed to the action and is
		// not kept here.
		return embeddedWAM_.contributionsAreReady(getAction());
	}
	// JC callbacks
	private void notifyScript(String feature, Object changeValue)
	{
		// The feature name selects the script routine: "menu", "title", "buttons", "status",
		// "taskbutton", "info" or "toolbar". With no routine registered, the new value is still
		// stored on this object, but the script is not called.
		String handler = getGUIChangeListener(feature);
		if (handler != null)
		{
			Object [] args = { feature, changeValue };
			// The routine receives two arguments, the feature name and the new value, and runs on
			// a new thread rather than the callback's thread.
			getParentGui().getScriptControl().callScriptRoutineOnNewThread(handler, args);
		}
	}
	/**
	 * Moves every menu of the current contribution into savedMenus_, which is created on first
	 * use, so that replaced menus stay reachable until embeddedFuClosed neutralizes them.
	 */
	private void removeOldMenus(FulSfcMenuContributionJava oldMenuContribution)
	{
		if (oldMenuContribution != null)
		{
			if (savedMenus_ == null)
			{
				savedMenus_ = new FulSfcMenuContributionJava(getParentGui(), FulScriptFuUtil.makeDynamicName("embedded", "SavedToolbarButtons"));
			}
			for (int i = 0; i < oldMenuContribution.getMenuCount(); i++)
			{
				savedMenus_.addMenu(oldMenuContribution.getMenuAt(i));
			}
			// Emptied only after the copy loop, because that loop reads the menus by index from
			// this same contribution.
			oldMenuContribution.removeAll();
		}
	}
	/**
	 * remove menus and menu items
	 * This involves taking them out of the script's menu contribution and
	 * removing them from the list, then neutralizing them.
	 */
	private void cleanoutMenus(FulSfcMenuContributionJava oldMenuContribution)
	{
		if (oldMenuContribution != null)
		{
			// For each held menu, the first equal menu in the script object's menu contribution is
			// removed, and the held menu is then neutralized whether or not a match was found.
			for (int i = 0; i < oldMenuContribution.getMenuCount(); i++)
			{
				FulSfcMenuJava menu = (FulSfcMenuJava) oldMenuContribution.getMenuAt(i);
				FulSfcMenuContribution menuContribution = getParentGui().getScriptControl().getScriptObjectFU().getMenuContribution();
				boolean removed = false;
				// The removed flag ends the scan at the first match, so the list is never indexed
				// again after remove has shifted it; duplicates in the script's contribution lose
				// at most one entry per held menu.
				for (int j = 0;
				!removed && j < menuContribution.getMenuCount(); j++)
				{
					FulSfcMenuJava permMenu = (FulSfcMenuJava) menuContribution.getMenuAt(j);
					if (permMenu.equals(menu))
					{
						removed = true;
						menuContribution.remove(permMenu);
					}
				}
				menu.neutralize();
			}
			// Cleared last so the outer index loop sees every menu before the list is emptied.
			oldMenuContribution.removeAll();
		}
	}
	public void updateMenuContribution(JcMenuContribution menuContribution)
	{
		menuContribution.setActivated(true);
		// The first update creates the holder; later updates keep the same object and only swap
		// its menus, so a script that kept the earlier value still holds the live contribution.
		if (menuContribution_ == null)
		{
			menuContribution_ = new FulSfcMenuContributionJava(getParentGui(), FulScriptFuUtil.makeDynamicName("embedded", "FulSfcMenuContribution"));
		}
		else
		{
			// remove the old menus, keeping them in the saved menus
			removeOldMenus(menuContribution_);
		}
		// add the new menus
		Vector newMenus = menuContribution.getMenus();
		// A null menu vector leaves the contribution empty, but the script is still notified with
		// it.
		if (newMenus != null)
		{
			Enumeration m = newMenus.elements();
			while (m.hasMoreElements())
			{
				JcMenuInfo menuInfo = (JcMenuInfo) m.nextElement();
				// Each JcMenuInfo becomes a new menu created by the contribution, filled from the
				// info and then added to it.
				FulSfcMenuJava menu = (FulSfcMenuJava) menuContribution_.createMenu(FulScriptFuUtil.makeDynamicName("embedded", "FulSfcMenu"));
				menu.setFromInfo(menuInfo);
				menuContribution_.addMenu(menu);
			}
		}
		notifyScript("menu", menuContribution_);
	}
	public void updateTitleContribution(JcTitleContribution titleContribution)
	{
		title_ = titleContribution.getText();
		notifyScript("title", title_);
	}
	public void updateHelpContribution(JcHelpContribution help)
	{
		// Help is stored without notifying the script; FulSfcEmbeddedFuJava reads it through
		// getHelpContribution when it fills the field description area.
		helpContribution_ = help;
	}
	/**
	 * A button counts as predefined only when a predefined button exists for its action command
	 * and has the same text. Any exception from the lookup or the comparison yields false. For
	 * example, a matching command with different text is treated as a custom button.
	 */
	private boolean isPredefinedButton(JcButtonInfo buttonInfo)
	{
		boolean predef = false;
		try
		{
			JcButtonInfo newButtonInfo = JcButtonInfo.getPredefinedButton(buttonInfo.getActionCommand());
			if (newButtonInfo.getText().equals(buttonInfo.getText())
					)
			{
				predef = true;
			}
		}
		catch (Exception e)
		{
			// no matching predefined button, so it is not predefined
		}
		return predef;
	}
	/**
	 * Same saving scheme as removeOldMenus: current buttons move into savedBottomButtons_, created
	 * on first use, and the list is then emptied.
	 */
	private void removeOldButtons(FulSfcBottomButtonsJava oldButtons)
	{
		if (oldButtons != null)
		{
			if (savedBottomButtons_ == null)
			{
				savedBottomButtons_ = new FulSfcBottomButtonsJava(getParentGui(), FulScriptFuUtil.makeDynamicName("embedded", "SavedBottomButtons"));
			}
			for (int i = 0; i < oldButtons.getButtonCount(); i++)
			{
				savedBottomButtons_.addButton(oldButtons.getButtonAt(i));
			}
			oldButtons.removeAll();
		}
	}
	/**
	 * remove buttons from the parent GUI's bottom buttons and this list.
	 * Since they're plain old SFCButtons, we can neutralize them.
	 */
	private void cleanoutButtons(FulSfcBottomButtonsJava oldButtons)
	{
		if (oldButtons != null)
		{
			// Each held button is taken off the parent GUI's bottom buttons at its first equal
			// entry, then neutralized even if no match was found; the removed flag stops the scan
			// before the list shifts.
			for (int i = 0; i < oldButtons.getButtonCount(); i++)
			{
				FulSfcButtonJava newButton = (FulSfcButtonJava) oldButtons.getButtonAt(i);
				FulSfcBottomButtons theButtons = getParentGui().getBottomButtons();
				boolean removed = false;
				for (int h = 0;
				! removed && h < theButtons.getButtonCount();
				h++)
				{
					FulSfcButtonJava button = (FulSfcButtonJava) theButtons.getButtonAt(h);
					if (button.equals(newButton))
					{
						removed = true;
						theButtons.removeButton(button);
					}
				}
				newButton.neutralize();
			}
			oldButtons.removeAll();
		}
	}
	public void updateButtonContribution(JcButtonContribution buttonContribution)
	{
		// Created on the first update; later updates reuse the holder after moving its old buttons
		// into savedBottomButtons_.
		if (bottomButtons_ == null)
		{
			bottomButtons_ = new FulSfcBottomButtonsJava(getParentGui(), FulScriptFuUtil.makeDynamicName("embedded", "BottomButtons"));
		}
		else
		{
			removeOldButtons(bottomButtons_);
		}
		JcButtonInfo [] newButtons = buttonContribution.getButtons();
		// A null or empty array leaves the holder empty, and the script is still notified.
		if (newButtons != null && newButtons.length > 0)
		{
			for (int i = 0; i < newButtons.length; i++)
			{
				FulSfcButtonJava newButton = new FulSfcButtonJava(getParentGui(), FulScriptFuUtil.makeDynamicName("embedded", "SfcButton"), "OnButton");
				newButton.setRoutine(null);
				// Predefined buttons take their settings from the predefined path and the others
				// from their own info; both then receive the bottom-button specific fields.
				if (isPredefinedButton(newButtons[i]))
				{
					//set from predefined info
					newButton.setPredefinedInfo(newButtons[i]);
				}
				else
				{
					//set from info
					newButton.setFromInfo(newButtons[i]);
				}
				//set from bottom button info additional info
				newButton.setBottomButtonInfo(newButtons[i]);
				bottomButtons_.addButton(newButton);
			}
		}
		notifyScript("buttons", bottomButtons_);
	}
	public void updateStatusContribution(JcStatusContribution status)
	{
		// The indicator is created once and then updated property by property, and each setter
		// runs only when the incoming value differs.
		if (statusIndicator_ == null)
		{
			statusIndicator_ = new FulSfcStatusIndicatorJava(getParentGui(), FulScriptFuUtil.makeDynamicName("embedded", "SfcStatusIndicator"));
		}
		String jcStyle = status.getIndicatorStyle();
		// The current style is read back through the indicator's own JC view, so the style setters
		// run only when the style name changes.
		String sfcStyle = statusIndicator_.getJcStatusContribution().getIndicatorStyle();
		if (!jcStyle.equals(sfcStyle))
		{
			// Only the progress style takes the incoming minimum and maximum; a style name
			// matching none of the branches changes no style.
			if (jcStyle.equals("Style Progress"))
			{
				statusIndicator_.setIndicatorStyleToProgress(status.getMinimum(), status.getMaximum());
			}
			else if (jcStyle.equals("Style Text") ||
					jcStyle.equals("Style Text") )
			{
				statusIndicator_.setIndicatorStyleToText();
			}
			else if (jcStyle.equals("Style Working") )
			{
				statusIndicator_.setIndicatorStyleToWorking();
			}
		}
		// These comparisons run after the style branch, so a range already set by the progress
		// style is not set again.
		if (statusIndicator_.getMaximum() != status.getMaximum())
		{
			statusIndicator_.setMaximum(status.getMaximum());
		}
		if (statusIndicator_.getMinimum() != status.getMinimum())
		{
			statusIndicator_.setMinimum(status.getMinimum());
		}
		if (statusIndicator_.isIndicatorVisible() != status.isIndicatorVisible())
		{
			statusIndicator_.setIndicatorVisible(status.isIndicatorVisible());
		}
		if (statusIndicator_.getValue() != status.getValue())
		{
			statusIndicator_.setValue(status.getValue());
		}
		// The text counts as changed when exactly one side is null, or when the indicator's text
		// is non-null and unequal. For example, "Saving" against null calls setText(null), while
		// null against null does nothing.
		if ((statusIndicator_.getText() != null && status.getText() == null) ||
				(statusIndicator_.getText() == null &&  status.getText() != null) ||
				(statusIndicator_.getText() != null && ! statusIndicator_.getText().equals(status.getText() )) )
		{
			statusIndicator_.setText(status.getText());
		}
		notifyScript("status", statusIndicator_);
	}
	public void updateTaskButtonContribution(JcTaskButtonContribution taskButtonContribution)
	{
		if (taskButtonContribution_ == null)
		{
			taskButtonContribution_ = new FulSfcTaskButtonContribution();
		}
		// map the JC task button state onto the script task button state
		switch(taskButtonContribution.getCurrentState())
		{
		// State 1 maps to "error", 2 to "warning" and 3 to "working"; every other value, including
		// 0 or a negative one, maps to "default".
		case 1 :
			taskButtonContribution_.setTaskButtonState("error");
			break;
		case 2 :
			taskButtonContribution_.setTaskButtonState("warning");
			break;
		case 3 :
			taskButtonContribution_.setTaskButtonState("working");
			break;
		default :
			taskButtonContribution_.setTaskButtonState("default");
		}
		notifyScript("taskbutton", taskButtonContribution_);
	}
	public void updateInfoContribution(JcInfoContribution infoContribution)
	{
		infoText_ = infoContribution.getText();
		notifyScript("info", infoText_);
	}
	/**
	 * Same rule as isPredefinedButton, applied to toolbar items: a matching action command and
	 * matching text make it predefined, and any exception makes it custom.
	 */
	private boolean isPredefinedToolbarButton(JcToolbarItemInfo buttonInfo)
	{
		boolean predef = false;
		try
		{
			JcToolbarItemInfo newButtonInfo = JcToolbarItemInfo.getPredefinedToolbarItemInfo(buttonInfo.getActionCommand());
			if (newButtonInfo.getText().equals(buttonInfo.getText())
					)
			{
				predef = true;
			}
		}
		catch (Exception e) {}
		return predef;
	}
	/**
	 * Replaced toolbar buttons are kept in savedToolbarButtons_, created on first use, until
	 * embeddedFuClosed cleans them out.
	 */
	private void removeOldToolbarButtons(FulSfcToolbarContributionJava oldToolbar)
	{
		if (oldToolbar != null)
		{
			if (savedToolbarButtons_ == null)
			{
				savedToolbarButtons_ = new FulSfcToolbarContributionJava(getParentGui(), FulScriptFuUtil.makeDynamicName("embedded", "SavedToolbarButtons"));
			}
			for (int i = 0; i < oldToolbar.getButtonCount(); i++)
			{
				savedToolbarButtons_.addButton(oldToolbar.getButtonAt(i));
			}
			oldToolbar.removeAll();
		}
	}
	/**
	 * Remove tool bar buttons.
	 * This involves taking them out of the script's toolbar contribution and
	 * removing them from the list, then neutralizing them.
	 */
	private void cleanoutToolbarButtons(FulSfcToolbarContributionJava oldToolbar)
	{
		if (oldToolbar != null)
		{
			// Each held button is removed from the script object's toolbar contribution at its
			// first equal entry, then neutralized whether or not it was found.
			for (int i = 0; i < oldToolbar.getButtonCount(); i++)
			{
				FulSfcToolbarButtonJava button = (FulSfcToolbarButtonJava) oldToolbar.getButtonAt(i);
				FulSfcToolbarContribution toolbar = getParentGui().getScriptControl().getScriptObjectFU().getToolbarContribution();
				boolean removed = false;
				for (int j = 0; !removed && j < toolbar.getButtonCount(); j++)
				{
					FulSfcToolbarButtonJava permButton = (FulSfcToolbarButtonJava) toolbar.getButtonAt(j);
					if (permButton.equals(button))
					{
						removed = true;
						toolbar.removeButton(permButton);
					}
				}
				button.neutralize();
			}
			oldToolbar.removeAll();
		}
	}
	public void updateToolbarContribution(JcToolbarContribution toolbarContribution)
	{
		toolbarContribution.setActivated(true);
		if (toolbar_ == null)
		{
			toolbar_ = new FulSfcToolbarContributionJava(getParentGui(), FulScriptFuUtil.makeDynamicName("embedded", "SfcToolbarContribution"));
		}
		else
		{
			removeOldToolbarButtons(toolbar_);
		}
		// Items are read by index; each new button takes the item's pressed icon at construction,
		// before the predefined-or-custom settings are applied.
		for (int i = 0; i < toolbarContribution.size(); i++)
		{
			JcToolbarItemInfo newButtonInfo = toolbarContribution.getAt(i);
			FulSfcToolbarButtonJava newButton = new FulSfcToolbarButtonJava(getParentGui(), FulScriptFuUtil.makeDynamicName("embedded", "SfcToolbarButton"),
					newButtonInfo.getPressedIcon(), "OnButton");
			newButton.setRoutine(null);
			if (isPredefinedToolbarButton(newButtonInfo))
			{
				//set from predefined info
				newButton.setPredefinedInfo(newButtonInfo);
			}
			else
			{
				//set from info
				newButton.setFromInfo(newButtonInfo);
			}
			toolbar_.addButton(newButton);
		}
		notifyScript("toolbar", toolbar_);
	}
	/**
	 * These getters return null before their first update. All of them except getHelpContribution
	 * return null again after embeddedFuClosed, while the help contribution keeps its last value.
	 */
	public FulSfcMenuContribution getMenuContribution()
	{
		return menuContribution_;
	}
	public FulSfcStatusIndicator getStatusIndicator()
	{
		return statusIndicator_;
	}
	public String getTitle()
	{
		return title_;
	}
	public FulSfcBottomButtons getBottomButtons()
	{
		return bottomButtons_;
	}
	public FulSfcTaskButtonContribution getTaskButtonContribution()
	{
		return taskButtonContribution_;
	}
	public JcHelpContribution getHelpContribution()
	{
		return helpContribution_;
	}
	public String getInfoText()
	{
		return infoText_;
	}
	public FulSfcToolbarContributionJava getToolbarContribution()
	{
		return toolbar_;
	}
	protected JComponent getJComponent()
	{
		JComponent component = null;
		// Null before any execution has built the embedded manager and after the FU has closed.
		if (embeddedWAM_ != null)
		{
			component = embeddedWAM_.getJComponent();
		}
		return component;
	}
	/**
	 * Listeners are notified before any cleanup, so one reading this context during notification
	 * still sees the contributions. Current and saved items are then removed from the parent GUI
	 * and script object and neutralized.
	 */
	public void embeddedFuClosed()
	{
		// notify that the embedded FU was closed
		notifyClosed();
		cleanoutButtons(bottomButtons_);
		cleanoutButtons(savedBottomButtons_);
		// The status indicator has no saved copy, so only the current one is cleaned out.
		if (statusIndicator_ != null)
		{
			statusIndicator_.cleanOut();
		}
		cleanoutToolbarButtons(toolbar_);
		cleanoutToolbarButtons(savedToolbarButtons_);
		cleanoutMenus(menuContribution_);
		cleanoutMenus(savedMenus_);
		// Clearing the saved holders and current holders makes the next execution's first updates
		// create fresh ones.
		savedMenus_ = null;
		savedToolbarButtons_ = null;
		embeddedWAM_ = null;
		menuContribution_ = null;
		title_ = null;
		infoText_ = null;
		bottomButtons_ = null;
		savedBottomButtons_ = null;
		statusIndicator_ = null;
		taskButtonContribution_ = null;
		toolbar_ = null;
	}
	/**
	 * Close UI component (dialog, window, etc.)
	 */
	public void closeUI()
	{
		// Does nothing before an execution or after close, when no embedded manager exists.
		if (embeddedWAM_ != null)
		{
			embeddedWAM_.closeUI();
		}
	}
	private static final String COPYRIGHT =
			"\n\n"
					+ "Licensed Materials - Property of Example Corp\n"
					+ "Example Presentation Services\n"
					+ "Release 2.2\n"
					+ "(C) Copyright Example Corp. 2001. All rights reserved.\n\n"
					+ "US Government Users Restricted Rights - Use, duplication, or\n"
					+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	/**
	 * Replaced by buildContext on each execution and cleared on close; it links the embedded FU to
	 * this listener and supplies the embedded component.
	 */
	private FulScriptEmbeddedWamJc embeddedWAM_ = null;
	private FulSfcMenuContributionJava menuContribution_ = null;
	private String title_ = null;
	private String infoText_ = null;
	private FulSfcBottomButtonsJava bottomButtons_ = null;
	/**
	 * Holds the bottom buttons replaced by later updates; like the other saved holders, it lives
	 * until embeddedFuClosed.
	 */
	private FulSfcBottomButtonsJava savedBottomButtons_ = null;
	private FulSfcStatusIndicatorJava statusIndicator_ = null;
	private FulSfcTaskButtonContribution taskButtonContribution_ = null;
	private FulSfcToolbarContributionJava toolbar_ = null;
	private FulSfcToolbarContributionJava savedToolbarButtons_ = null;
	private FulSfcMenuContributionJava savedMenus_ = null;
	private JcHelpContribution helpContribution_ = null;
}
