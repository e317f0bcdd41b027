package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.fmk.external.IFmkActionResults;

/**
 * Responder of FulSfcFuAction.executeNoWait: hands the outcome of the asynchronous action to the
 * action object and signals that it is complete.
 */
public class FulNoWaitResponder extends APfResponder {
	private static final String COPYRIGHT = IFuCopyright.COPYRIGHT;

	private FulSfcFuAction action_;

	public FulNoWaitResponder(FulSfcFuAction action) {
		action_ = action;
	}

	protected void handleRespond() {
		action_.setResults((IFmkActionResults)getResponse());
		action_.signalNoWaitComplete();
	}

	protected void handleCancelled() {
		action_.setCancelled(true);
		action_.signalNoWaitComplete();
	}

	protected void handleThrowable() {
		action_.setThrowable(getThrowable());
		action_.signalNoWaitComplete();
	}
}
