/*
 * Passes the work-area page's activation and deactivation events to the script as calls of the
 * routines named at construction. Each call goes through
 * FulScriptControl.callScriptRoutineOnNewThread with null as the argument, and a null routine name
 * makes the matching event do nothing.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.sc.external.IScActivationListener;
import com.syrerio.pf.sc.external.ScActivationEvent;

/**
 * Calls a script routine when the script's work-area page is activated and another when it is
 * deactivated. Either routine name may be null.
 */
public class FulScriptActivationListener implements IScActivationListener {
	private static final String COPYRIGHT = IFuCopyright.COPYRIGHT;

	private FulScriptControl scriptControl_;
	private String activationRoutine_;
	private String deactivationRoutine_;

	public FulScriptActivationListener(FulScriptControl scriptControl, String activationRoutine, String deactivationRoutine) {
		scriptControl_ = scriptControl;
		activationRoutine_ = activationRoutine;
		deactivationRoutine_ = deactivationRoutine;
	}

	public String getActivationRoutine() {
		return activationRoutine_;
	}

	public String getDeactivationRoutine() {
		return deactivationRoutine_;
	}

	public void activated(ScActivationEvent event) {
		// The event itself is not passed on; the routine only learns that activation happened, not
		// which page or source caused it.
		if (activationRoutine_ != null)
			scriptControl_.callScriptRoutineOnNewThread(activationRoutine_, null);
	}

	public void deactivated(ScActivationEvent event) {
		if (deactivationRoutine_ != null)
			scriptControl_.callScriptRoutineOnNewThread(deactivationRoutine_, null);
	}
}
