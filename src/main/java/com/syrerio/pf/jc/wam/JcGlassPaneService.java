package com.syrerio.pf.jc.wam;

import com.syrerio.pf.jc.util.JcCursorUtils;

/**
 * The working pointer on the glass pane of the main console window, for callers that hold no
 * work-area manager (the portfolio). The glass pane is the one JcCursorUtils was set up with.
 */
public final class JcGlassPaneService
{
	private static final JcGlassPaneService service_ = new JcGlassPaneService();

	private JcGlassPaneService()
	{
	}

	public static JcGlassPaneService getGlassPaneService()
	{
		return service_;
	}

	/** Shows (true) or ends (false) one working-pointer period, as JcCursorUtils counts them. */
	public void showWorkingPointer(boolean show)
	{
		if (show)
			JcCursorUtils.startWaitReadyIndicator();
		else
			JcCursorUtils.stopWaitReadyIndicator();
	}
}
