package com.syrerio.pf.jc.util;

import java.awt.Font;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * The console's font size theme: "small", "medium" or "large". Like JcColorThemeUtils it changes
 * the look-and-feel defaults, then brings the open windows up to date.
 */
public final class JcFontThemeUtils
{
	private static final int MEDIUM = 12;
	private static int current_ = MEDIUM;

	private JcFontThemeUtils()
	{
	}

	public static void changeFontSize(String size)
	{
		final int points = "small".equals(size) ? MEDIUM - 2 : "large".equals(size) ? MEDIUM + 2 : MEDIUM;
		if (points == current_)
			return;
		current_ = points;
		// The defaults and the open windows change on the event thread (the defaults' keys, read on
		// another thread, may be changed under the reader). Off that thread the caller waits, so that
		// no colour it sets afterwards is put back to the look and feel's default.
		Runnable update = new Runnable() {
			public void run() {
				for (Enumeration keys = UIManager.getDefaults().keys(); keys.hasMoreElements();) {
					Object key = keys.nextElement();
					Object value = UIManager.get(key);
					if (value instanceof FontUIResource)
						UIManager.put(key, new FontUIResource(((Font) value).deriveFont((float) points)));
				}
				Frame[] frames = Frame.getFrames();
				for (int i = 0; i < frames.length; i++)
					SwingUtilities.updateComponentTreeUI(frames[i]);
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			update.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(update);
			} catch (InterruptedException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
}
