package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkInvokableService;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcButtonInfo;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcInfoContribution;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcStatusContribution;
import com.syrerio.pf.jc.external.JcTaskButtonContribution;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.jc.external.JcToolbarContribution;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpData;

import java.util.Vector;

import javax.swing.JComponent;

/**
 * Interface for FormUtilities Script Java Context-specific UI
 * This object is used by the Workspace to interface with the Form (script)
 * and get UI items for displaying.
 */
public class FulUiContextAdapterDefaultJava
{

	/**
	 * Only stores references; the script gui is looked up lazily by getSfcGui on first use, not
	 * here. primaryContext is the context passed to the work area manager in closePending and
	 * close, so it must be the IJcUIContext the workspace knows this UI by.
	 */
	public FulUiContextAdapterDefaultJava(FulScriptControl scriptControl,
										  IJcWorkAreaManager wam,
								 		  IFmkContext  astContext,
										  IFmkFUGUIInitializer initializer,
										  IJcUIContext primaryContext)
	{
	    wam_ = wam;
		scriptControl_ = scriptControl;
		actionContext_ = astContext;
		guiInitializer_ = initializer;
		primaryContext_ = primaryContext;
	}

	/**
	 * get the gui from the script control
	 */
	private FulSfcGuiJava getSfcGui()
	{
		// The gui is cached on the first call, so later calls never see a different gui set on the
		// script control. The cast fails with ClassCastException unless the script gui is a
		// FulSfcGuiJava.
		if (javaGui_ == null)
			javaGui_ = (FulSfcGuiJava)scriptControl_.getScriptGui();
		return javaGui_;
	}

	/**
	 * Gets the application context for this UI context.
	 * @return       the application context for this UI context. This is the context
	 *               within which any actions associated with this UI context are
	 *               executed (and that context's IPS and IWAM interfaces are used.)
	 */
	public IFmkContext getContext()
	{
		return actionContext_;
	}


	/**
	 * Gets the root java component that implements the UI for this GUI context.
	 * This method is called only if this is a Java context.
	 * @return the root java component that implements the UI for this GUI context.
	 */
	public JComponent getJComponent()
	{
		return getSfcGui().getJComponent();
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
		// Built once from the gui's current buttons. Until this has run, updateButtonContribution
		// does nothing, so buttons pushed earlier are lost and only the gui's list at this moment
		// is used.
		if (buttonContribution_ == null)
		{
			buttonContribution_ = new JcButtonContribution();
			updateButtonContribution(getSfcGui().getJcButtonInfo());
		}
		return buttonContribution_;
	}

	/**
	 * This method removes the old buttons and adds a new set of
	 * buttons to the contribution
	 */
	public void updateButtonContribution(Vector buttons)
	{
		// create jcbuttoninfo array
		if (buttonContribution_ != null)
		{
			// A null or empty vector clears the buttons with a zero-length array rather than null.
			// Otherwise order is kept, e.g. a vector of 3 gives formInfo[0..2]. Every element must
			// be a JcButtonInfo or the cast throws.
			if (buttons != null && buttons.size() > 0)
			{
				JcButtonInfo[] formInfo = new JcButtonInfo[buttons.size()];
				for(int i = 0;i < buttons.size();i++)
				{
					formInfo[i] = (JcButtonInfo)buttons.elementAt(i);
				}
				buttonContribution_.setButtons(formInfo);
			}
			else
			{
				JcButtonInfo[] formInfo = new JcButtonInfo[0];
				buttonContribution_.setButtons(formInfo);
			}
		}
	}

	/**
	 * Set initializer, called by FormUtilities.
	 */
	public void setFUGUIInitializer(IFmkFUGUIInitializer initializer)
	{
		guiInitializer_ = initializer;
	}

	public IFmkFUGUIInitializer getFUGUIInitializer()
	{
		return guiInitializer_;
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
		if (taskButtonContribution_ == null)
		{
			// Created once. The script contribution is given the Java one so that later
			// script-side state changes reach the workspace through it.
			FulSfcTaskButtonContribution taskButtonScript = getSfcGui().getTaskButtonContribution();
			taskButtonContribution_ =
				new JcTaskButtonContribution(taskButtonScript.getJCTaskButtonState());
			// update the Script Task Button Contribution to accept updates from the Java Contribution
			taskButtonScript.setTaskButtonContribution(taskButtonContribution_);
		}
		return taskButtonContribution_;
	}

	/**
	 * Get the title contribution, contains the dynamic portion of the title bar
	 * that is displayed while this UI is active.
	 */
	public JcTitleContribution getTitleContribution()
	{
		if (titleContribution_ == null)
		{
			// The title is read from the gui only on the first call; later calls return the same
			// object.
			titleContribution_ = new JcTitleContribution(getSfcGui().getTitle());
		}
		return titleContribution_;
	}

	/**
	 * Notify active gui that the ui has been closed and any listeners should
	 * do their work...
	 */
	public void notifyClosed()
	{
		// Without a close listener on the script control this does nothing.
		if (scriptControl_.getFuGuiCloseListener() != null)
			scriptControl_.getFuGuiCloseListener().guiClosed();
	}

	/**
	 * Notify active gui that the ui is being closed and any scripts that
	 * need to be run are executed...
	 */
	public void notifyClosing()
	{
		//get the close listener from the gui
		String closeListener = getSfcGui().getCloseListener();
		// The listener is cleared before anything else, so a repeated notifyClosing runs the
		// shutdown routine at most once. closePending holds the close off; the real wam close
		// happens in scriptShutdownRoutineThread after the script routine returns. With no close
		// listener nothing is deferred or run here.
		if (closeListener != null)
		{
			getSfcGui().setCloseListener(null);
			wam_.closePending(primaryContext_);
			callScriptShutdownRoutine(closeListener);
		}
	}

	/**
	 * call the shutdown routine of the Script gui
	 */
	private void callScriptShutdownRoutine(String routineName)
	{
		final String methodName_ = "callScriptShutdownRoutine";
		long traceFlag = 8192L;
	
		Object[] args = { routineName };
		Class[] argTypes = { String.class };
		// The target method is given by name and argument types, so scriptShutdownRoutineThread
		// must keep that name and a single String parameter.
		FulThreadSpawner guiThread =
			new FulThreadSpawner(this, "scriptShutdownRoutineThread", args, argTypes);
	
		// actually do the spawn using the IFmkInvokableService
		IFmkInvokableService invokableSvc =
			(IFmkInvokableService) actionContext_.getService(IFmkInvokableService.class);
				
		// Without the service the script routine is not run and close is never called on the wam
		// after closePending; only a trace line is written, and only when that trace mask is
		// enabled.
		if (invokableSvc != null )
			invokableSvc.execute(actionContext_, guiThread);
		// no service, so log that service was not found
		else 
		{
		    if (FulScriptFuLog.traceEnabled(0x400L | traceFlag | 4L))
		    {
				String messageText = "Unable to find IFmkInvokableService";
			    FulScriptFuLog.Trace.text(
			    	0x400L | traceFlag | 4L,
			    	RAS_CLASS_NAME,
					methodName_,
					messageText);
		    }
		}
	}

	/**
	 * This method is running in a seperate thread to call the shutdown
	 * routine of script
	 */
	public void scriptShutdownRoutineThread(String routineName)
	{
		// Runs on the spawned thread. The routine is resolved through the parent gui's script
		// control, not scriptControl_. close runs only after callScriptRoutine returns; if it
		// throws, close is not reached.
		FulScriptControl scriptControl = getSfcGui().getParentGui().getScriptControl();
		scriptControl.callScriptRoutine(routineName, null);
		//call close on the wam
		wam_.close(primaryContext_);
	}

	/**
	 * Check to see whether this content is going to do its own scrolling, that is,
	 * whether any scroll bar should be provided by the shell.
	 * @return true if the content does its own scrolling, false otherwise.
	 */
	public boolean isSelfScrolling()
	{
		// Inverted: a gui that asks for a shell scroll bar is not self-scrolling.
		return !getSfcGui().needsJcScrollBar();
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
		// get the help contribution, which is in the fieldDescriptionArea
		if (helpContribution_ == null)
		{
			// Without a field description area this returns null and the lookup is repeated on
			// every call. The area must be a FulSfcFieldDescriptionAreaJava or the cast throws.
			FulSfcFieldDescriptionAreaJava fda = (FulSfcFieldDescriptionAreaJava) getSfcGui().getFieldDescriptionArea();
			UilComponentLevelHelpData clHelpData = null;
			if (fda != null)
			{
				clHelpData = fda.getComponentLevelHelpData();
				fda.lock();
				// Uses the initializer current at first creation; a later setFUGUIInitializer does
				// not reach an existing help contribution. lock() above runs once, when the
				// contribution is made.
				helpContribution_ = new JcHelpContribution(guiInitializer_);
				// set component level help data
				helpContribution_.setComponentLevelHelpData(clHelpData);
			}
		}
		return helpContribution_;
	}

	/**
	 * Sometimes each UI content needs to contribute a toolbar.
	 * @return the toolbar contribution, or null if none.
	 *
	 */
	public JcToolbarContribution getToolbarContribution()
	{
		// Not cached: the gui is asked again on every call, so a changed toolbar contribution
		// shows up on the next call.
		JcToolbarContribution jcContribution = null;
		FulSfcToolbarContributionJava toolbarContribution =
			(FulSfcToolbarContributionJava)getSfcGui().getToolbarContribution();
		if (toolbarContribution != null)
			jcContribution = toolbarContribution.getJCToolbarContribution();
		return jcContribution;
	}

	/**
	 * This method retrieves the JcStatusContribution from the
	 * script status indicator object
	 * @return the status contribution, or null if none
	 */
	public JcStatusContribution getStatusContribution()
	{
		JcStatusContribution sc = null;
		FulSfcStatusIndicatorJava statusIndicator =
			(FulSfcStatusIndicatorJava)getSfcGui().getStatusIndicator();
		if (statusIndicator != null)
		{
			sc = statusIndicator.getJcStatusContribution();
		}
		return sc;
	}

	/**
	 * This method retrieves the JcMenuContribution from the
	 * script menu contribution object
	 * @return the menu contribution, or null if none
	 */
	public JcMenuContribution getMenuContribution()
	{
		JcMenuContribution mc = null;
		FulSfcMenuContributionJava menuContribution =
			(FulSfcMenuContributionJava)getSfcGui().getMenuContribution();
		if (menuContribution != null)
		{
			mc = menuContribution.getJcMenuContribution();
		}
		return mc;
	}

	/**
	 * Gets the info contribution of the script gui.
	 * @return JcInfoContribution object, or null if no info is to be displayed.
	 */
	public JcInfoContribution getInfoContribution()
	{
		return ( getSfcGui().getInfoContribution() );
	}

	/**
	 * local context
	 */
	private IFmkContext  actionContext_ = null;

	/** keep reference to FUGUIInitializer for
	 *  setting icons, etc.
	 */
	private IFmkFUGUIInitializer guiInitializer_ = null;
	private FulScriptControl scriptControl_ = null;
	/**
	 * Filled only by getSfcGui; read it through that method, never directly.
	 */
	private FulSfcGuiJava javaGui_ = null;

	// contributions
	private JcTaskButtonContribution taskButtonContribution_ = null;
	private JcButtonContribution buttonContribution_ = null;
	private JcHelpContribution helpContribution_ = null;
	private JcTitleContribution titleContribution_ = null;
	private IJcWorkAreaManager wam_ = null;
	// primary context
	private IJcUIContext primaryContext_ = null;

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\nExamplesoft Presentation Services\nRelease 2.2\n(C) Copyright Examplesoft Ltd. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";
	private static final String RAS_CLASS_NAME =
				"com.syrerio.pfdk.ful.scriptfu.FulUiContextAdapterDefaultJava.java";

}
