package com.syrerio.pf.jc.util;

import com.syrerio.pf.jc.external.IJcUIContext;
import javax.swing.JScrollPane;

/**
 * Scroll pane around the component of a task that does not scroll by itself.
 */
public class JcWorkspaceScrollPane extends JScrollPane
{
	public JcWorkspaceScrollPane(IJcUIContext ui)
	{
		super(ui.getJComponent());
		setOpaque(false);
		getViewport().setOpaque(false);
	}

	/** Lets go of the task's component, so it can be shown elsewhere. */
	public void cleanup()
	{
		getViewport().setView(null);
	}
}
