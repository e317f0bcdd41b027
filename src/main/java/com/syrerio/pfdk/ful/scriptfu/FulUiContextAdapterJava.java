package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcInfoContribution;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcStatusContribution;
import com.syrerio.pf.jc.external.JcTaskButtonContribution;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.jc.external.JcToolbarContribution;
import com.syrerio.pf.sc.external.IScActivationListener;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/************************************************
 *  Title:  <code>FulUiContextAdapterJava</code>
 *  <P>
 *  <B>Purpose:</B> Interface for FormUtilities Script Java Context-specific UI
 *                  This object is used by the Workspace to interface with the
 *                  Form (script) and get UI items for displaying.
 *  <P>
 *  <B>Usage:</B>  Get an instance of this object by instantiating it directly.
 *  <P>
 *  <B>Description:</B>
 *      This object either calls the alternate gui (if there is one) or it
 *      defers to the default contextAdapter for this gui type to handle
 *      the workspace interface.
 ***********************************************/
public class FulUiContextAdapterJava implements IJcUIContext, IFulScriptUIContext
{
	/**
	 * The constructor
	 */
	public FulUiContextAdapterJava(FulScriptControl scriptControl,
								  IJcWorkAreaManager wam,
								  IFmkContext actionContext,
								  IFmkFUGUIInitializer initializer)
	{
		// create a default adapter retain reference to wam
		defaultAdapter_ = new FulUiContextAdapterDefaultJava(scriptControl, wam,
				actionContext, initializer, this);
		// The wam is kept here too because this class registers and removes activation listeners
		// itself. The default adapter was given this object as its primary context, so its
		// closePending and close calls name this wrapper.
		wam_ = wam;
	}

	/**
	 * Gets the application context for this UI context.
	 * @return       the application context for this UI context. This is the context
	 *               within which any actions associated with this UI context are
	 *               executed (and that context's IPS and IWAM interfaces are used.)
	 */
	public IFmkContext getContext()
	{
		// Every workspace call picks its target per call: the alternate gui when set, otherwise
		// the default adapter. Setting or clearing the alternate switches later calls at once, but
		// contributions already handed out stay with their callers.
		if (alternateGui_ != null)
			return alternateGui_.getContext();
		else
			return defaultAdapter_.getContext();
	}

	/**
	 * Gets the root java component that implements the UI for this GUI context.
	 * This method is called only if this is a Java context.
	 * @return the root java component that implements the UI for this GUI context.
	 */
	public JComponent getJComponent()
	{
		if (alternateGui_ != null)
			return alternateGui_.getJComponent();
		else
			return defaultAdapter_.getJComponent();
	}

	/**
	 * Get the button contribution interface that contains the buttons to be
	 * displayed in the button bar while this context is active.
	 * this should be retrieved before the component has been shown on (or
	 * after removed from) the screen.
	 * @return the button contribution.
	 */
	public JcButtonContribution getButtonContribution()
	{
		if (alternateGui_ != null)
			return alternateGui_.getButtonContribution();
		else
			return defaultAdapter_.getButtonContribution();
	}

	/**
	 * This method removes the old buttons and adds a new set of
	 * buttons to the contribution
	 */
	public void updateButtonContribution(Vector formPanels)
	{
		// Only the active side is updated; while an alternate gui is set, the default adapter's
		// buttons stay as they were.
		if (alternateGui_ != null)
			alternateGui_.updateButtonContribution(formPanels);
		else
			defaultAdapter_.updateButtonContribution(formPanels);
	}

	/**
	 * Set initializer, called by FormUtilities.
	 */
	public void setFUGUIInitializer(IFmkFUGUIInitializer initializer)
	{
		// The initializer goes only to the active side, so after the alternate gui is cleared the
		// default adapter still holds its own earlier initializer.
		if (alternateGui_ != null)
			alternateGui_.setFUGUIInitializer(initializer);
		else
			defaultAdapter_.setFUGUIInitializer(initializer);
	}

	public IFmkFUGUIInitializer getFUGUIInitializer()
	{
		if (alternateGui_ != null)
			return alternateGui_.getFUGUIInitializer();
		else
			return defaultAdapter_.getFUGUIInitializer();
	}
	/**
	 * Get the task button contribution interface that contains the task buttons to be
	 * displayed in the button bar while this context is active.
	 * this should be retrieved before the component has been shown on (or
	 * after removed from) the screen.
	 * @return the task button contribution.
	 */
	public JcTaskButtonContribution getTaskButtonContribution()
	{
		if (alternateGui_ != null)
			return alternateGui_.getTaskButtonContribution();
		else
			return defaultAdapter_.getTaskButtonContribution();
	}

	/**
	 * Get the title contribution, contains the dynamic portion of the title bar
	 * that is displayed while this UI is active.
	 */
	public JcTitleContribution getTitleContribution()
	{
		if (alternateGui_ != null)
			return alternateGui_.getTitleContribution();
		else
			return defaultAdapter_.getTitleContribution();
	}

	/**
	 * Notify active gui that the ui has been closed and any listeners should
	 * do their work...
	 */
	public void notifyClosed()
	{
		// remove activation listener before closing
		if (activationListener_ != null)
		{
			// Removed before forwarding the close and the field cleared, so a later
			// setActivationListener does not try to remove it a second time.
			wam_.removeActivationListener(activationListener_, this);
			activationListener_ = null;
		}

		if (alternateGui_ != null)
			alternateGui_.notifyClosed();
		else
			defaultAdapter_.notifyClosed();
	}

	/**
	 * Notify active gui that the ui is being closed and any listeners should
	 * do their work...
	 */
	public void notifyClosing()
	{
		// The default adapter's notifyClosing may defer the wam close and finish it on another
		// thread.
		if (alternateGui_ != null)
			alternateGui_.notifyClosing();
		else
			defaultAdapter_.notifyClosing();
	}

	/**
	 * Check to see whether this content is going to do its own scrolling, that is,
	 * whether any scroll bar should be provided by the shell.
	 * @return true if the content does its own scrolling, false otherwise.
	 */
	public boolean isSelfScrolling()
	{
		if (alternateGui_ != null)
			return alternateGui_.isSelfScrolling();
		else
			return defaultAdapter_.isSelfScrolling();
	}

	/**
	 * Each UI content may contribute to the help system. For example, the UI
	 * specifies the URL for the help book.
	 * The JcHelpContribution that is returned by this method is used regardless
	 * of which focus listener is currently active. To update the displayed help
	 * page the component retains a reference to the contribution and update the
	 * help file as changes in the UI occur.
	 * If there is no help contribution then the raw component is added to the F1
	 * action table instead of a help contribution.
	 * @return the help contribution, or null if none.
	 */
	public JcHelpContribution getHelpContribution()
	{
		if (alternateGui_ != null)
			return alternateGui_.getHelpContribution();
		else
			return defaultAdapter_.getHelpContribution();
	}

	/**
	 * Sometimes each UI content needs to contribute a toolbar.
	 * @return the toolbar contribution, or null if none.
	 *
	 */
	public JcToolbarContribution getToolbarContribution()
	{
		if (alternateGui_ != null)
			return alternateGui_.getToolbarContribution();
		else
			return defaultAdapter_.getToolbarContribution();
	}

	/**
	 * Each UI content may contribute a status message (on "the left") at the
	 * bottom of the workspace window and/or status fields at the bottom of the
	 * HMC window, below the Navigator.
	 * @return JcStatusContribution interface, or null if no status is
	 *			to be displayed.
	 */
	public JcStatusContribution getStatusContribution()
	{
		if (alternateGui_ != null)
			return alternateGui_.getStatusContribution();
		else
			return defaultAdapter_.getStatusContribution();
	}

	/**
	 * Each UI content may contribute menus to one or more of the menubars that
	 * appear below the window title.
	 * @return JcMenuContribution interface, or null if no menu contributions
	 *			are to be displayed.
	 */
	public JcMenuContribution getMenuContribution()
	{
		if (alternateGui_ != null)
			return alternateGui_.getMenuContribution();
		else
			return defaultAdapter_.getMenuContribution();
	}

	/**
	 * Gets the info contribution of the active gui.
	 * @return JcInfoContribution object, or null if no info is to be displayed.
	 */
	public JcInfoContribution getInfoContribution()
	{
		if (alternateGui_ != null)
			return alternateGui_.getInfoContribution();
		else
			return defaultAdapter_.getInfoContribution();
	}

	/**
	 * Does nothing for this Java context.
	 */
	public void setReady(boolean bReady)
	{
	}

	/**
	 * Set a different GUI interface to handle the contribution calls
	 * @param altGui the gui that will be handling the contribution calls
	 */
	public void setAlternateGui(IFulScriptAltContextUIJava altGui)
	{
		// Passing null restores delegation to the default adapter.
		alternateGui_ = altGui;
	}
	/**
	 * get the current default gui contributor. It is sometimes referenced by
	 * the script gui for rendering or updates.
	 */
	public FulUiContextAdapterDefaultJava getDefaultAdapter()
	{
		return defaultAdapter_;
	}

	/**
	 * get the Work Area Manager. It is sometimes referenced by
	 * the script gui for rendering or updates.
	 */
	public IJcWorkAreaManager getWorkAreaManager()
	{
		return wam_;
	}

	/**
	 * Return the activation listener for this UI Context
	 */
	public IScActivationListener getActivationListener()
	{
		return activationListener_;
	}
	/**
	 * Set the activation listener for this UI Context
	 */
	public void setActivationListener(IScActivationListener activationListener)
	{
		// The old listener is removed before the new one is added, so this context has at most one
		// registered at a time. Passing null only unregisters; passing the same listener again
		// removes and re-adds it.
		if (activationListener_ != null)
		{
			wam_.removeActivationListener(activationListener_, this);
		}
		activationListener_ = activationListener;
		if (activationListener_ != null)
		{
			wam_.addActivationListener(activationListener_, this);
		}
	}

	/**
	 * Get the URL service, the service specifically for building
	 * the urls for forms and action listeners.
	 * @return always null, no URL service is provided for this Java context.
	 */
	public FulScriptUrlService getUrlService(IFmkContext context)
	{
		// Always null for this Java context.
		return null;
	}

	/** Return the owning window for this Java GUI.
	 * @return java.awt.Window First owning Window parent.
	 */
	public Window getOwningWindow()
	{
		Window owningWindow = null;
		// Goes through the delegation above, so the alternate gui's component is used when one is
		// set. windowForComponent returns null when the component is not inside a window.
		JComponent owningComponent = getJComponent();

		if ( owningComponent != null )
		{
			owningWindow = SwingUtilities.windowForComponent( owningComponent );
		}
		return owningWindow;
	}


	/**
	 * local storage
	 */
	private IScActivationListener activationListener_ = null;
	/**
	 * Null means every call goes to defaultAdapter_.
	 */
	private IFulScriptAltContextUIJava alternateGui_ = null;
	/**
	 * Created in the constructor and never replaced.
	 */
	private FulUiContextAdapterDefaultJava defaultAdapter_ = null;
	// the work area manager
	private IJcWorkAreaManager wam_ = null;

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\nExamplesoft Presentation Services\nRelease 2.2\n(C) Copyright Examplesoft Ltd. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";
}
