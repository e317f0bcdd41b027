package com.syrerio.pf.jc.util;

import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.jc.nls.JcDesktopResources;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.lang.reflect.InvocationTargetException;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.MouseInputAdapter;

/**
 * Static helpers that show a wait cursor or a working cursor on the
 * glass pane passed to <code>init</code>.
 * <p>
 * Start and stop calls are counted, so the default cursor is restored
 * only when the last outstanding operation has stopped.
 *
 * @see java.awt.Cursor
 */
public final class JcCursorUtils implements IPfConstants {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n"
			+ "5698-TKS\n"
			+ "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication, or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Cursor state is only read and changed on the event dispatch thread. Calls from other threads
	 * are re-run there with invokeAndWait, and the caller blocks until they finish.
	 */
	private static JPanel glassPane_ = null;
	private static final Cursor defaultCursor_ = new Cursor(Cursor.DEFAULT_CURSOR);
	private static final Cursor waitCursor_ = new Cursor(Cursor.WAIT_CURSOR);
	private static Cursor workingCursor_ = null;
	/**
	 * Empty listeners: registering them makes the visible glass pane receive mouse input instead
	 * of the components beneath it.
	 */
	private static MouseInputAdapter mouseListener_ = new MouseInputAdapter() {
	};
	private static KeyAdapter keyListener_ = new KeyAdapter() {
	};

	/**
	 * Outstanding start calls of each kind. Stop calls made at zero are ignored, so the counts
	 * never go negative.
	 */
	private static int workingActive = 0;
	private static int waitActive = 0;
	private static Timer delayTimer_ = null;

	private JcCursorUtils() {
		super();
	}

	/**
	 * Stores the glass pane and builds the working cursor from the
	 * localized image and tip.
	 */
	public static void init(Component glassPane, IFmkContext context) {
		// Must run before any start or stop call, because those use glassPane_ directly. glassPane
		// must be a JPanel, or the cast throws ClassCastException.
		IFmkIntlService intlService = (IFmkIntlService) context.getService(IFmkIntlService.class);

		glassPane_ = (JPanel) glassPane;

		// The hot spot is the image's top-left pixel.
		Point hotSpot = new Point(0, 0);

		String image = intlService.getString(context, JcDesktopResources.class.getName(), "WORKING_CURSOR_IMAGE");
		String tip = intlService.getString(context, JcDesktopResources.class.getName(), "WORKING_CURSOR_TIP");

		ImageIcon icon = UilImageLoader.getImageIcon(image, false);
		if (icon != null) {
			try {
				workingCursor_ = Toolkit.getDefaultToolkit().createCustomCursor(icon.getImage(), hotSpot, tip);
			} catch (IndexOutOfBoundsException e) {
				workingCursor_ = new Cursor(Cursor.WAIT_CURSOR);
			}
		} else {
			workingCursor_ = new Cursor(Cursor.WAIT_CURSOR);
		}
	}

	/**
	 * Deferred with invokeLater, so the pane is hidden only after the current event finishes.
	 */
	private static void setDefaultCursor() {
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if ((waitActive == 0) && (workingActive == 0)) {
					glassPane_.setVisible(false);
					glassPane_.setCursor(defaultCursor_);
				}
			}
		});
	}

	/**
	 * Shows the wait cursor and blocks mouse and key input through the
	 * glass pane.
	 */
	public static void startWaitIndicator() {
		if (SwingUtilities.isEventDispatchThread()) {
			// Only the first of nested wait calls changes the pane; later calls only count.
			if (waitActive == 0) {
				glassPane_.setCursor(waitCursor_);
				glassPane_.addMouseListener(mouseListener_);
				glassPane_.addMouseMotionListener(mouseListener_);
				glassPane_.addKeyListener(keyListener_);
				glassPane_.setVisible(true);
			}
			waitActive++;
		} else {
			try {
				EventQueue.invokeAndWait(new Runnable() {
					public void run() {
						startWaitIndicator();
					}
				});
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw new RuntimeException(cause);
			}
		}
	}

	/**
	 * Shows the working cursor without blocking input, unless a wait
	 * indicator is already active.
	 */
	public static void startWaitReadyIndicator() {
		if (SwingUtilities.isEventDispatchThread()) {
			// While a wait indicator is active, its cursor and input block take precedence. The
			// working cursor appears when that wait ends.
			if ((workingActive == 0) && (waitActive == 0)) {
				glassPane_.setCursor(workingCursor_);
				glassPane_.setVisible(true);
			}

			workingActive++;
		} else {
			try {
				EventQueue.invokeAndWait(new Runnable() {
					public void run() {
						startWaitReadyIndicator();
					}
				});
			} catch (InterruptedException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * Ends one wait operation; when none remain, input is unblocked and
	 * the working or default cursor is restored.
	 */
	public static void stopWaitIndicator() {
		if (SwingUtilities.isEventDispatchThread()) {
			if (waitActive > 0) {
				waitActive--;

				if (waitActive == 0) {
					glassPane_.removeMouseListener(mouseListener_);
					glassPane_.removeMouseMotionListener(mouseListener_);
					glassPane_.removeKeyListener(keyListener_);
				}

				if ((waitActive == 0) && (workingActive == 0)) {
					setDefaultCursor();
				} else if ((waitActive == 0) && (workingActive > 0)) {
					glassPane_.setCursor(workingCursor_);
				}
			}
		} else {
			try {
				EventQueue.invokeAndWait(new Runnable() {
					public void run() {
						stopWaitIndicator();
					}
				});
			} catch (InterruptedException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * Ends one working operation; the default cursor is restored when no
	 * operation of either kind remains.
	 */
	public static void stopWaitReadyIndicator() {
		if (SwingUtilities.isEventDispatchThread()) {
			if (workingActive > 0) {
				workingActive--;

				if ((workingActive == 0) && (waitActive == 0)) {
					setDefaultCursor();
				}
			}
		} else {
			try {
				EventQueue.invokeAndWait(new Runnable() {
					public void run() {
						stopWaitReadyIndicator();
					}
				});
			} catch (InterruptedException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
}
