package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcInfoContribution;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcStatusContribution;
import com.syrerio.pf.jc.external.JcTaskButtonContribution;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.jc.external.JcToolbarContribution;

import java.util.Vector;

import javax.swing.JComponent;

/************************************************
 *  Title:  <code>IFulScriptAltContextUIJava</code>
 *  <P>
 *  <B>Purpose:</B> Interface for FormUtilities Script Java Context-specific UI
 *                  that takes another object to render the ui.
 *                  This object is used by the Workspace to interface with the
 *                  Form (script) and get UI items for displaying. It is like an
 *                  interface to an interface.
 ***********************************************/
public interface IFulScriptAltContextUIJava
{
	/**
	 * An object set through FulUiContextAdapterJava.setAlternateGui receives every call that
	 * adapter would otherwise forward to its default adapter. setReady, getUrlService,
	 * getOwningWindow and activation listener handling stay with the adapter and are not declared
	 * here. getJComponent's result is also what the adapter uses to find the owning window, so a
	 * null component gives no owning window.
	 */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\nExamplesoft Presentation Services\nRelease 2.2\n(C) Copyright Examplesoft Ltd. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";

	/**
	 * Gets the application context for this UI context.
	 * @return       the application context for this UI context. This is the context
	 *               within which any actions associated with this UI context are
	 *               executed (and that context's IPS and IWAM interfaces are used.)
	 */
	public IFmkContext getContext();


	/**
	 * Gets the root java component that implements the UI for this GUI context.
	 * This method is called only if this is a Java context.
	 * @return the root java component that implements the UI for this GUI context.
	 */
	public JComponent getJComponent();

	/**
	 * Get the button contribution interface that contains the buttons to be
	 * displayed in the button bar while this context is active.
	 * this should be retrieved before the component has been shown on (or
	 * after removed from) the screen.
	 * @return the button contribution.
	 */
	public JcButtonContribution getButtonContribution();

	/**
	 * This method removes the old buttons and adds a new set of
	 * buttons to the contribution
	 */
	public void updateButtonContribution(Vector formPanels);

	/**
	 * Set initializer, called by FormUtilities.
	 */
	public void setFUGUIInitializer(IFmkFUGUIInitializer initializer);

	/**
	 * Returned as-is by FulUiContextAdapterJava.getFUGUIInitializer while this object is the
	 * alternate gui, so it is the only initializer the workspace sees then.
	 */
	public IFmkFUGUIInitializer getFUGUIInitializer();

	/**
	 * Get the task button contribution interface that contains the task buttons
	 * to be displayed in the button bar while this context is active.
	 * this should be retrieved before the component has been shown on (or
	 * after removed from) the screen.
	 * @return the task button contribution.
	 */
	public JcTaskButtonContribution getTaskButtonContribution();

	/**
	 * Get the title contribution, contains the dynamic portion of the title bar
	 * that is displayed while this UI is active.
	 */
	public JcTitleContribution getTitleContribution();

	/**
	 * Notify active gui that the ui has been closed and any listeners should
	 * do their work...
	 */
	public void notifyClosed();

	/**
	 * Notify active gui that the ui is being closed and any listeners should
	 * do their work...
	 */
	public void notifyClosing();

	/**
	 * Check to see whether this content is going to do its own scrolling, that is,
	 * whether any scroll bar should be provided by the shell.
	 * @return true if the content does its own scrolling, false otherwise.
	 */
	public boolean isSelfScrolling();

	/**
	 * Each UI content may contribute to the help system. For example, the UI
	 * specifies the URL for the help book.
	 * The JcHelpContribution that is returned by this method is used regardless
	 * of which focus listener is currently active. To update the displayed help
	 * page, the component retains a reference to the contribution and update the
	 * help file as changes in the UI occur.
	 * If there is no help contribution then the raw component is added to the F1
	 * action table instead of a help contribution.
	 * @return the help contribution, or null if none.
	 */
	public JcHelpContribution getHelpContribution();

	/**
	 * Sometimes each UI content needs to contribute a toolbar.
	 * @return the toolbar contribution, or null if none.
	 */
	public JcToolbarContribution getToolbarContribution();

	/**
	 * Each UI content may contribute a status message (on "the left") at the
	 * bottom of the workspace window and/or status fields at the bottom of the
	 * HMC window, below the Navigator.
	 * @return JcStatusContribution interface, or null if no status is
	 *			to be displayed.
	 */
	public JcStatusContribution getStatusContribution();

	/**
	 * Each UI content may contribute menus to one or more of the menubars that
	 * appear below the window title.
	 * @return JcMenuContribution interface, or null if no menu contributions
	 *			are to be displayed.
	 */
	public JcMenuContribution getMenuContribution();

	/**
	 * Gets the info contribution of this gui.
	 * @return JcInfoContribution object, or null if no info is to be displayed.
	 */
	public JcInfoContribution getInfoContribution();

}
