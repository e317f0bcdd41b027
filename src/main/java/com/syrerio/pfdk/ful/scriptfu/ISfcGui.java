package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.intl.IntlPreferences;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Defines the SFC GUI interface.
 *
 */
public interface ISfcGui 
{

	/** retrieve the component factory instance */
	public ISfcFactory getComponentFactory();

	/** create an instance of the FulSfcBorderLayout */
	public FulSfcBorderLayout newBorderLayout();

	/** add a new component in the specified position */
	public boolean addComponent(FulSfcComponent component, String constraints);

	/** Enable or disable the scrollbars */
	public void enableScrollBar(boolean enable);

	/** get the title of the page */
	public String getTitle();

	/** set the title of the page */
	public void setTitle(String title);

	/** notifies the GUI when a new component has been added to its list of components */
	public void componentAdded(FulSfcComponent component);

	/** notifies the GUI when a component has been removed */
	public void componentRemoved(FulSfcComponent component);

	/** clear all components from the panel */
	public void removeAll();

	/** get the namedComponent from the panel */
	public FulSfcComponent getNamedComponent(String name);

	/** Return an enumeration of the known components. */
	public Enumeration getComponents();

	/** get the ScriptControl object associated with this gui */
	public FulScriptControl getScriptControl();

	/**
	 * Add a field description area to this gui.
	 */
	public FulSfcFieldDescriptionArea addFieldDescriptionArea(String name);
	
	/**
	 * Add the given component to the field description area.
	 */
	public void addToFieldDescriptionArea(FulSfcComponent input);
	
	/**
	 * Add a FulSfcToolbarContribution to this gui
	 */
	public FulSfcToolbarContribution addToolbarContribution(String name);

	/** 
	 * Add a FulSfcMenuContribution to this gui
	 */
	public FulSfcMenuContribution addMenuContribution(String name);

	/** 
	 * Add a FulSfcStatusIndicator to this gui
	 */
	public FulSfcStatusIndicator addStatusIndicator(String name);

	/**
	 * Refresh the GUI when requested.
	 */
	public void refreshGui();

	/** remove a component from the panel */
	public boolean removeComponent(FulSfcComponent component);

	/** retrieve the base layout instance */
	public FulSfcBorderLayout getBaseLayout();

	/** retrieve the button bar */
	public FulSfcBottomButtons getBottomButtons();

	/** retrieve the info message */
	public String getInfoText();

	/** retrieve the web contributions */
	public FulSfcWebContributions getWebContributions();
	
	/** retrieve the task button contribution */
	public FulSfcTaskButtonContribution getTaskButtonContribution();

	/** 
	 * Set the close listener for this GUI. The close listener is the name of
	 * the routine that is run when the GUI is closed.
	 */
	public void setCloseListener(String closeRoutine);

	/** Retrieve the close routine name */
	public String getCloseListener();

	/** set the info message */
	public void setInfoText(String message);

	/** set the focus on a particular component */
	public void setFocus(FulSfcComponent component);

	/** register the FulSfcAnchor in order to allow its later retrieval */
	public void registerAnchor(FulSfcAnchor anchor);

	/** get the registered anchors */
	public Vector getAnchors();

	/** 
	 * Set an alternate GUI implementation that will be displayed if this GUI is
	 * ever activated.
	 *
	 * @param alternateGui is the alternate GUI for this component.
	 */
	public void setAlternateGUI(IFulSfcAlternateGUI alternateGui);

	/**
	 * Retrieve the alternate GUI for this component.
	 *
	 * @return the alternate GUI if one has been set.
	 */
	public IFulSfcAlternateGUI getAlternateGUI();

	/**
	 * Retrieve the IntlPreferences object associated with this GUI.
	 */
	public IntlPreferences getIntlPreferences();

	/**
	 * This method is used to tell the SfcGui instance that something about
	 * the current screen has changed and the alternate GUI implementation
	 * should refresh its state.
	 */
	public void refreshView();

	/**
	 * Retrieve the internal NlsHelper instance used by this GUI. This method
	 * is used by internal SFC objects and should not be used by external entities.
	 */
	public FulSfcNlsHelper getInternalNlsHelper();

	/** 
	 * Sets the left inset of the SFC Panel.
	 */
	public void setLeftInset(int newInset);

	/** 
	 * Sets the right inset of the SFC Panel.
	 */
	public void setRightInset(int newInset);

	/**
	 * For Web, retrieve the name of the form that appears on the HTML page and
	 * represents this Sfc gui.
	 */
	public String getWebFormName();
	
	/**
	 * set the default action target.  this action target is the component that will
	 * be triggered by an <enter> key when focus is in a text field on an swing panel.
	 */
	public void setDefaultButton(FulSfcButton button);

	/**
	 * return the default action target.  this action target is the component that will
	 * be triggered by an <enter> key when focus is in a text field on an swing panel.
	 */
	public FulSfcButton getDefaultButton();
	
	/** 
	 * Currently-supported COPYRIGHT.
	 */
	public static final String COPYRIGHT=
	"\n" +
	"\n" +
	"Licensed Materials - Property of IBM" + "\n" +
	"Tivoli Presentation Services"          + "\n" +
	"Release 2.2"                           + "\n" +
	"(C) Copyright IBM Corp. 2001. All rights reserved."  + "\n" +
	"\n" +
	"US Government Users Restricted Rights - Use, duplication, or"  + "\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + "\n" +
	"\n";
}
