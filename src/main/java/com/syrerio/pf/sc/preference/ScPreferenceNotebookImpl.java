package com.syrerio.pf.sc.preference;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.mcr.external.McrClientException;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.internal.IMcrInternalServices;
import com.syrerio.pf.sc.external.IScNonModalFUGUI;

import java.lang.reflect.InvocationTargetException;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Functional unit implementation that shows the user preference notebook.
 */

public final class ScPreferenceNotebookImpl implements IFmkFUImpl, IPfRASConstants {
	
	/**
	 * The ID for this class.
	 */
	private static final String RAS_CLASS_NAME = "ScPreferenceNotebookImpl";
	private static final String RAS_CONSTRUCTOR = "ScPreferenceNotebookImpl()";
	private static final String RAS_PROCESS_FU_COMMAND = "processFUCommand";
	private static final String RAS_DESTROY = "destroy()";
	private static final String RAS_PREFERENCE_ACTION = "preferenceAction( fuCommand, actionContext)";
	private static final String RAS_SHOW_PREFERENCES_GUI = "showPreferencesGUI( fuGUILoader, mcrInternalServices, actionContext)";
	private static final String RAS_RETRIEVE_PREFERENCE_ACTIONS = "retrievePreferenceActions( mcrInternalServices, actionContext)";
	private static final String RAS_DISPATCH_EMBEDDED_GUI = "dispatchEmbeddedGUIAction( actionID, embeddedActionContext )";
	private static final String ESCPREFRESPONDER_HANDLETHROWABLE = "EScPreferenceNotebookResponder.handleThrowable()";

	/**
	 * The launch string used to load this GUI.
	 */
	private static final String PREFERENCES_GUI = "UserPreferenceFUGUI";

	private static final String PACKAGE = "com.syrerio.pf.pfconsole.impl";

	private static final String VERSION = "2.2.0";

	private static final String LOWEST_COMPATIBLE_VERSION = "2.1.0";

	/**
	 * This FU Definition ID corresponds to the UserPreference's UILF
	 * specification.
	 */
	private static final McrID PROPERTY_FUDEF_ID = 
	  new McrID(PACKAGE, LOWEST_COMPATIBLE_VERSION, "UserPreferenceFU");

	private static final String RESOURCE_CLASS_NAME = "com.syrerio.pf.sc.nls.ScPreferenceResources";

	/**
	 * Return codes of the preference actions.
	 */
	private static final int SUCCESS = 0;
	private static final int FAILED = 1;

	/**
	 * Information for managing user messages.
	 */
	private static final String MESSAGE_RES = "com.syrerio.pf.sc.nls.ScMessageResources";

    private static final ILogger TRACELOG = ScPreferenceLogger.TraceLog;

    private static final ILogger MESSAGELOG = ScPreferenceLogger.MsgLog;
	/**
	 * Constructor.
	 */
	public ScPreferenceNotebookImpl() {
		if (TRACELOG.isLogging()&&PfisLoggable.isLoggable(TRACELOG, 18560L)) {
			TRACELOG.entry(18560L, RAS_CLASS_NAME, RAS_CONSTRUCTOR);
		}

		if (TRACELOG.isLogging()&&PfisLoggable.isLoggable(TRACELOG, 18688L)) {
			TRACELOG.exit(18688L, RAS_CLASS_NAME, RAS_CONSTRUCTOR);
		}
	}

	/**
	 * Called at initialization time. Nothing needs to be initialized.
	 */
	public void init( IFmkContext context) {
	}

	/**
	 * Processes a Frame Control Interface command. Only the user preference
	 * command is handled; it shows the preferences GUI. Any other command is
	 * reported and rejected with an UnsupportedOperationException.
	 * 
	 * @param fuCommand
	 *            The Frame Control Command that is being processed.
	 * @param actionContext
	 *            The place in which the user requested the action to be performed
	 *            - the place where the Frame Control Command originated. Used to
	 *            access various services.
	 */

	public void processFUCommand(IFmkFUCommand fuCommand, IFmkContext actionContext) {
		if (TRACELOG.isLogging()&&PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_PROCESS_FU_COMMAND, fuCommand, actionContext);
		}
		int rc = FAILED;
		// The match is against the definition ID built with the lowest compatible version.
		// Compatible upgrades of that ID are therefore handled here too.
		if (fuCommand.getFUDefinitionID().isCompatibleUpgradeOf(PROPERTY_FUDEF_ID)) {
			rc = preferenceAction(fuCommand, actionContext);
			// The completion value is set only on this path. Unknown commands throw and never set
			// one.
			fuCommand.setCompletionValue(rc);
			if (TRACELOG.isLogging()&&PfisLoggable.isLoggable(TRACELOG, 16640L)) {
				TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_PROCESS_FU_COMMAND);
			}
			return;
		}
		
		// This is a programmer error.  We don't know what to do with this
		// Frame Control Command, so we'll just throw an exception.
		MESSAGELOG.msg(4L, RAS_CLASS_NAME, RAS_PROCESS_FU_COMMAND, "SC_PREFERENCE_UNKNOWN_ACTION", MESSAGE_RES);
		// The user message depends on the message service being present. The exception below is
		// thrown either way.
		IFmkMessageService messages = (IFmkMessageService) actionContext.getService(IFmkMessageService.class);
		if ( messages != null )
			messages.showMessage( actionContext, "SC_PREFERENCE_UNKNOWN_ACTION", MESSAGE_RES, false );
		// Any other command ends here after the message is logged and shown.
		throw new UnsupportedOperationException();
	}

	/**
	 * Nothing to clean up; only traces the call.
	 */
	public void destroy() {
		if (TRACELOG.isLogging()&&PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_DESTROY);
		}

		if (TRACELOG.isLogging()&&PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_DESTROY);
		}
	}

	/**
	 * Shows the preferences GUI using the FUGUI loader and the MCR internal
	 * services found in the action context.
	 * 
	 * @param fuCommand
	 *            the Frame Control Command object representing the Frame
	 *            Control Command to be handled.
	 * @param actionContext
	 *            the context from which the action is to be performed
	 * @returns int SUCCESS if the GUI was shown, FAILED otherwise.
	 */
	private int preferenceAction(IFmkFUCommand fuCommand, IFmkContext actionContext) {
		if (TRACELOG.isLogging()&&PfisLoggable.isLoggable(TRACELOG, 8320L)) {
			TRACELOG.entry(8320L, RAS_CLASS_NAME, RAS_PREFERENCE_ACTION, fuCommand, actionContext);
		}
		// Stays FAILED only when the services are missing, and that path throws instead of
		// returning.
		int rc = FAILED;

		IFmkFUGUILoaderService fuGUILoader = (IFmkFUGUILoaderService) actionContext.getService(IFmkFUGUILoaderService.class);
		IMcrInternalServices mcrInternalServices = (IMcrInternalServices) actionContext.getService(IMcrInternalServices.class);

		// Both services are needed to show the preferences GUI.
		if ( (fuGUILoader != null) && (mcrInternalServices != null) ) {
			rc = showPreferencesGUI(fuGUILoader, mcrInternalServices, actionContext);

			if (TRACELOG.isLogging()&&PfisLoggable.isLoggable(TRACELOG, 8448L)) {
				TRACELOG.exit(8448L, RAS_CLASS_NAME, RAS_PREFERENCE_ACTION, rc);
			}
			return rc;
		}

		// This is a logic error and should never happen.
		MESSAGELOG.msg(4L, RAS_CLASS_NAME, RAS_PREFERENCE_ACTION, "SC_PREFERENCE_MISSING_SERVICE", MESSAGE_RES);
		IFmkMessageService messages = (IFmkMessageService) actionContext.getService(IFmkMessageService.class);
		if ( messages != null )
			messages.showMessage( actionContext, "SC_PREFERENCE_MISSING_SERVICE", MESSAGE_RES, false );
		// Throwing rather than returning FAILED means processFUCommand never sets a completion
		// value for this case.
		throw new IllegalStateException();
	}

	/**
	 * Shows the GUI containing the user preferences.
	 */
	private int showPreferencesGUI(IFmkFUGUILoaderService fuGUILoader, IMcrInternalServices mcrInternalServices, IFmkContext actionContext) {
		if (TRACELOG.isLogging()&&PfisLoggable.isLoggable(TRACELOG, 8320L)) {
			TRACELOG.entry(8320L, RAS_CLASS_NAME, RAS_SHOW_PREFERENCES_GUI, fuGUILoader, mcrInternalServices);
		}

		// Starts as SUCCESS. Every failure path below resets it to FAILED.
		int rc = SUCCESS;
		DefaultMutableTreeNode preferenceNode = retrievePreferenceActions(mcrInternalServices, actionContext);
		// A null tree means no preference actions were retrieved. The user has already been told
		// in retrievePreferenceActions, so this branch only sets FAILED.
		if (preferenceNode != null) {
			try {
				IScNonModalFUGUI PrefGUI;
				// The GUI is loaded by its own ID at VERSION, while commands are matched at
				// LOWEST_COMPATIBLE_VERSION. This impl and the preference tree are passed to the
				// loader.
				PrefGUI = (IScNonModalFUGUI) fuGUILoader.load(actionContext, new McrID(PACKAGE, VERSION, PREFERENCES_GUI), this, preferenceNode);
				// Non-modal presentation returns at once, so SUCCESS means the GUI was shown, not
				// that the user finished with it.
				PrefGUI.presentNonModal();
			} catch (InstantiationException e) {
				// Each load failure shows a localized message, chosen by its resource key, and
				// yields FAILED. None of them propagate.
				handleException(actionContext, e, RAS_SHOW_PREFERENCES_GUI, "RAS_EXC_INSTANTIATION");
				rc = FAILED;
			} catch (ClassNotFoundException e) {
				handleException(actionContext, e, RAS_SHOW_PREFERENCES_GUI, "RAS_EXC_CLASS_NOT_FOUND");
				rc = FAILED;
			} catch (IllegalAccessException e) {
				handleException(actionContext, e, RAS_SHOW_PREFERENCES_GUI, "RAS_EXC_ILLEGAL_ACCESS");
				rc = FAILED;
			} catch (InvocationTargetException e) {
				// The wrapped exception is unwrapped before being handed on.
				handleException(actionContext, e.getTargetException() instanceof Exception ? (Exception) e.getTargetException() : e, RAS_SHOW_PREFERENCES_GUI, "RAS_EXC_INVOCATION_TARGET");
				rc = FAILED;
			}
		} else {
			rc = FAILED;
		}

		if (TRACELOG.isLogging()&&PfisLoggable.isLoggable(TRACELOG, 8448L)) {
			TRACELOG.exit(8448L, RAS_CLASS_NAME, RAS_SHOW_PREFERENCES_GUI);
		}
		return rc;
	}

	/**
	 * Retrieves the preference actions from the MCR internal services. A
	 * message is shown to the user when none are available.
	 * 
	 * @return DefaultMutableTreeNode the root of the tree containing the
	 *         preference actions, or null if none could be retrieved.
	 */
	private DefaultMutableTreeNode retrievePreferenceActions(IMcrInternalServices mcrInternalServices, IFmkContext actionContext) {
		if (TRACELOG.isLogging()&&PfisLoggable.isLoggable(TRACELOG, 8320L)) {
			TRACELOG.entry(8320L, RAS_CLASS_NAME, RAS_RETRIEVE_PREFERENCE_ACTIONS, mcrInternalServices, actionContext);
		}

		DefaultMutableTreeNode rc = null;
		// Nothing is shown to the user inside this catch. A client exception leaves rc null, so
		// the user sees the no-actions message below.
		try {
			rc = mcrInternalServices.getPreferenceActions("java");
		} catch (McrClientException e) {
            MESSAGELOG.exception(1L, RAS_CLASS_NAME, RAS_RETRIEVE_PREFERENCE_ACTIONS, e);
			if (TRACELOG.isLogging()) {
				TRACELOG.exception(8704L, RAS_CLASS_NAME, RAS_RETRIEVE_PREFERENCE_ACTIONS, e);
			}
		}

		// Covers both a null result and a failed retrieval.
		if (rc == null) {
			MESSAGELOG.msg(4L, RAS_CLASS_NAME, RAS_PREFERENCE_ACTION, "SC_PREFERENCE_NO_ACTIONS", MESSAGE_RES);
			IFmkMessageService messages = (IFmkMessageService) actionContext.getService(IFmkMessageService.class);
			if ( messages != null )
				messages.showMessage( actionContext, "SC_PREFERENCE_NO_ACTIONS", MESSAGE_RES, false );
		}

		if (TRACELOG.isLogging()&&PfisLoggable.isLoggable(TRACELOG, 8448L)) {
			TRACELOG.exit(8448L, RAS_CLASS_NAME, RAS_RETRIEVE_PREFERENCE_ACTIONS);
		}
		return rc;
	}

	/**
	 * Dispatches an action from a GUI embedded in the preference GUI.
	 * 
	 * @param actionID
	 *            The ID of the action to be performed.
	 * @param embeddedActionContext
	 *            The embedded GUI's context.
	 */
	public void dispatchEmbeddedGUIAction(McrID actionID, IFmkContext embeddedActionContext) {
		if (TRACELOG.isLogging()&&PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_DISPATCH_EMBEDDED_GUI, actionID, embeddedActionContext);
		}

		IFmkActivationManagerService activationManagerService = (IFmkActivationManagerService) embeddedActionContext.getService(IFmkActivationManagerService.class);
		// Runs asynchronously. This method returns before the action completes, and the responder
		// handles the outcome.
		activationManagerService.performAsyncAction( embeddedActionContext, actionID, true, null, null, new EScPreferenceNotebookResponder(this) );

		if (TRACELOG.isLogging()&&PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_DISPATCH_EMBEDDED_GUI);
		}
	}

	/**
	 * Handle any non-fatal, recoverable exceptions that occur when trying to
	 * display the GUI.
	 */
	private void handleException(IFmkContext context, Exception e, String methodName, String resource) {
		// The text is looked up in RESOURCE_CLASS_NAME by the given key.
		IFmkIntlService intlService = (IFmkIntlService) context.getService(IFmkIntlService.class);
		String message = intlService.getString(context, RESOURCE_CLASS_NAME, resource);
		IFmkMessageService messages = (IFmkMessageService) context.getService(IFmkMessageService.class);
		if ( messages != null )
			messages.showMessage( context, message, RESOURCE_CLASS_NAME, true );
		// Logged with the resolved text, whether or not the message service was available.
		MESSAGELOG.msg(4L, RAS_CLASS_NAME, methodName, message, MESSAGE_RES);
	}
}
