package com.syrerio.pfdk.ful.scriptfu;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Hands property change messages (such as FulScriptGlobalMsg.DESTROY) to the listeners of a
 * script part; the source is the object given at construction.
 */
public class FulMessageSupport extends PropertyChangeSupport {
	private static final String COPYRIGHT = IFuCopyright.COPYRIGHT;

	public FulMessageSupport(Object source) {
		super(source);
	}

	/**
	 * Removes every listener, as a part does when it is destroyed.
	 */
	public void clearAllListeners() {
		PropertyChangeListener[] listeners = getPropertyChangeListeners();
		for (int i = 0; i < listeners.length; i++)
			removePropertyChangeListener(listeners[i]);
	}
}
