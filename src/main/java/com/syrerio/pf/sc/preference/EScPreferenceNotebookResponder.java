package com.syrerio.pf.sc.preference;

import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkBaseServicesLocator;
import com.syrerio.pf.fmk.services.IFmkInternalMessageService;

/**
 * Responder of the actions that GUIs embedded in the preference notebook dispatch
 * (ScPreferenceNotebookImpl.dispatchEmbeddedGUIAction). Results need no handling; a failed
 * action is logged and reported to the user.
 */
final class EScPreferenceNotebookResponder extends APfResponder {

	private static final String RAS_CLASS_NAME = "EScPreferenceNotebookResponder";
	private static final String RAS_HANDLE_THROWABLE = "handleThrowable()";
	private static final String MESSAGE_RES = "com.syrerio.pf.sc.nls.ScMessageResources";

	private final ScPreferenceNotebookImpl notebook_;

	/**
	 * @param notebook the notebook whose embedded GUI dispatched the action
	 */
	EScPreferenceNotebookResponder(ScPreferenceNotebookImpl notebook) {
		notebook_ = notebook;
	}

	protected void handleCancelled() {
	}

	protected void handleRespond() {
	}

	protected void handleThrowable() {
		Throwable th = getThrowable();
		ScPreferenceLogger.MsgLog.msg(4L, RAS_CLASS_NAME, RAS_HANDLE_THROWABLE, "SC_ACTION_EXECUTION_FAILED", MESSAGE_RES);
		if (ScPreferenceLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(ScPreferenceLogger.TraceLog, 16896L)) {
			ScPreferenceLogger.TraceLog.exception(16896L, notebook_, RAS_HANDLE_THROWABLE, th);
		}
		IFmkInternalMessageService messages = (IFmkInternalMessageService)
			FmkBaseServicesLocator.getServiceBroker().getService(IFmkInternalMessageService.class);
		if (messages != null) {
			messages.showMessage("SC_ACTION_EXECUTION_FAILED", MESSAGE_RES, false);
		}
	}
}
