package com.syrerio.pf.sc.clipboard;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.sc.external.IScClipboardService;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Clipboard service implementation backed by the system clipboard.
 * @see          IScClipboardService
 *
 */
public class ScClipboardService implements IScClipboardService, IFmkService, ClipboardOwner, IPfConstants, IPfRASConstants {

	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final String RAS_CLASS_NAME			= "ScClipboardService";
	private static final String RAS_CONSTRUCTOR			= "ScClipboardService";
	public static final String RAS_REGISTERED			= "registered(serviceBroker)";
	public static final String RAS_UNREGISTERED			= "unregistered()";
	public static final String RAS_GET_CONTENTS			= "getContents()";
	public static final String RAS_SET_CONTENTS			= "setContents( Transferable transferable )";
	public static final String RAS_SET_CONTENTS1		= "setContents( Transferable selection, PropertyChangeListener listener )";
	public static final String RAS_ADD_LISTENER			= "addClipboardListener( PropertyChangeListener listener)";
	public static final String RAS_REMOVE_LISTENER		= "removeClipboardListener( PropertyChangeListener listener)";
	public static final String RAS_LOST_OWNERSHIP		= "lostOwnership( Clipboard clip, Transferable transferable)";
	public static final String RAS_NOTIFY_LISTENERS		= "notifyClipboardListeners()";

	/**
	 * Events name this service as their source.
	 */
	private PropertyChangeSupport pcs_ = new PropertyChangeSupport(this);
	private Clipboard clipboard_;
	/**
	 * Used only to reach a Toolkit for the system clipboard in registered().
	 */
	private JPanel component_ = new JPanel();
	private Transferable previousContents_;

	public static final String CLIPBOARD_CONTENTS_CHANGED 	= "System clipboard contents changed";

	private static final ILogger TRACELOG				= ScClipboardLogger.TraceLog;

	/**
	 * Constructor.
	 */
	public ScClipboardService() {
		if (((IGate) TRACELOG).isLogging() &&
			PfisLoggable.isLoggable(TRACELOG, 18560L)) {
			TRACELOG.entry(18560L,
				RAS_CLASS_NAME, RAS_CONSTRUCTOR);
		}

		if (((IGate) TRACELOG).isLogging() &&
			PfisLoggable.isLoggable(TRACELOG, 18688L)) {
			TRACELOG.exit(18688L,
				RAS_CLASS_NAME, RAS_CONSTRUCTOR);
		}
	}

	/**
	 * Adds a listener to the list that's notified each time a change to the system clipboard
	 * occurs. The listener will be nofied with a <code>PropertyChangeEvent</code> whose new value
	 * is null when the contents of the system clipboard changes.
	 * @param listener the listener to add
	 */
	public void addClipboardListener(PropertyChangeListener listener) {
		// Verify parms.
		PfAssert.notNull(listener, "Listener is null");

		// Add the property change listener.
		pcs_.addPropertyChangeListener(listener);
	}

	/**
	 * Returns the current contents of the clipboard.
	 * @return       the contents of the clipboard.
	 */
	public final Transferable getContents() {
		// RAS.  Log entry point.
		if (((IGate) TRACELOG).isLogging() &&
			PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			TRACELOG.entry(16512L,
				RAS_CLASS_NAME, RAS_GET_CONTENTS);
		}

		// clipboard_ is assigned only in registered(), so calling this before registration throws
		// NullPointerException.
		Transferable contents = clipboard_.getContents(this);

		if (((IGate) TRACELOG).isLogging() &&
			PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L,
				RAS_CLASS_NAME, RAS_GET_CONTENTS, contents);
		}

		return contents;
	}

	/**
	 * This method is called when this class loses ownership
	 * of the clipboard.
	 * @param clip the clipboard for this class.
	 * @param transferable the previous contents of the board.
	 */
	public void lostOwnership(Clipboard clip, Transferable transferable) {
		// RAS.  Log entry point.
		if (((IGate) TRACELOG).isLogging() &&
			PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			TRACELOG.entry(16512L,
				RAS_CLASS_NAME, RAS_LOST_OWNERSHIP, transferable);
		}

		// Keep contents.  Will pass to listeners.
		previousContents_ = transferable;

		// Notify listeners about clipboard change.
		notifyClipboardListeners();

		if (((IGate) TRACELOG).isLogging() &&
			PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L,
				RAS_CLASS_NAME, RAS_LOST_OWNERSHIP);
		}
	}

	/**
	 * Notify listeners that change to clipboard occurred.
	 */
	private void notifyClipboardListeners() {

		// Listeners are always called on the event dispatch thread. A call from another thread is
		// queued and re-enters this method on the EDT. previousContents_ is read when the queued
		// call runs, not when it was posted.
		if (SwingUtilities.isEventDispatchThread()) {
			// The new value is always null, so PropertyChangeSupport fires even when
			// previousContents_ is still null.
			pcs_.firePropertyChange(CLIPBOARD_CONTENTS_CHANGED, previousContents_, null);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public final void run() {
					notifyClipboardListeners();
				}
			});
		}
	}

	/**
	 * Called when this Service is registered.
	 */
	public void registered(IFmkServiceBroker serviceBroker) {
		if (((IGate) TRACELOG).isLogging() &&
			PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			TRACELOG.entry(16512L,
				RAS_CLASS_NAME, RAS_REGISTERED, serviceBroker);
		}

		// Get system clipboard.
		clipboard_ = component_.getToolkit().getSystemClipboard();

		if (((IGate) TRACELOG).isLogging() &&
			PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L,
				RAS_CLASS_NAME, RAS_REGISTERED, clipboard_);
		}
	}

	/**
	 * Removes a listener that was notified each time a change to the system clipboard
	 * occurred.
	 * @param listener the listener to remove
	 */
	public void removeClipboardListener(PropertyChangeListener listener) {
		// Verify parms.
		PfAssert.notNull(listener, "Listener is null");

		// Remove the property change listener.
		pcs_.removePropertyChangeListener(listener);
	}

	/**
	 * Sets the current contents of the clipboard to the specified transferable object.
	 * @param transferable the transferable to set as current clip board contents.
	 */
	public final void setContents(Transferable transferable) {
		// RAS.  Log entry point.
		if (((IGate) TRACELOG).isLogging() &&
			PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			TRACELOG.entry(16512L,
				RAS_CLASS_NAME, RAS_SET_CONTENTS, transferable);
		}

		// Set specified transferable to clipboard.
		if (transferable != null) {
			// Passing this as owner makes the clipboard call lostOwnership() when another owner
			// replaces these contents. A null transferable is ignored and fires no event.
			clipboard_.setContents(transferable, this);
			// The event's old value is the contents last reported lost, not the contents just
			// replaced.
			notifyClipboardListeners();
		}

		if (((IGate) TRACELOG).isLogging() &&
			PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L,
				RAS_CLASS_NAME, RAS_SET_CONTENTS);
		}
	}

	/**
	 * Sets the current contents of the clipboard to the specified transferable object.
	 * The specified PropertyChangeListener is removed while the new contents are set
	 * and added back afterwards.
	 * @param transferable the transferable to set as current clip board contents.
	 * @param listener the current listener.
	 */
	public final void setContents(Transferable transferable, PropertyChangeListener listener) {
		// RAS.  Log entry point.
		if (((IGate) TRACELOG).isLogging() &&
			PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			TRACELOG.entry(16512L,
				RAS_CLASS_NAME, RAS_SET_CONTENTS1, transferable);
		}

		// Set specified transferable to clipboard.
		if (transferable != null) {
			// The listener is checked only when there is something to set. A null transferable
			// skips every step, including the listener check.
			PfAssert.notNull(listener,"Listener is null");
			// The listener is removed before the change and re-added after, so an event fired
			// directly on the EDT skips it. If it was not registered, removal does nothing and it
			// is still added afterwards.
			removeClipboardListener(listener);
			clipboard_.setContents(transferable, this);
			notifyClipboardListeners();
			if (SwingUtilities.isEventDispatchThread()) {
				addClipboardListener(listener);
			} else {
				// Queued after the notification, so the listener is added back once the event has fired.
				final PropertyChangeListener queuedListener = listener;
				SwingUtilities.invokeLater(new Runnable() {
					public final void run() {
						addClipboardListener(queuedListener);
					}
				});
			}
		}

		if (((IGate) TRACELOG).isLogging() &&
			PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L,
				RAS_CLASS_NAME, RAS_SET_CONTENTS1);
		}
	}

	/**
	 * Called when this Service is unregistered.
	 */
	public void unregistered() {
	}
}
