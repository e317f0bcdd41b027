package com.syrerio.pf.jc.portfolio;

import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.fmk.external.FmkActionPlatformException;
import com.syrerio.pf.jc.wam.JcGlassPaneService;

/**
 * Told when a task started from the portfolio has run: ends the working pointer that
 * JcPortfolioViewer.executeAction switched on, and reports a failure through the viewer.
 */
class EJcPortfolioActionResponder extends APfResponder
{
	private final JcPortfolioViewer viewer_;

	EJcPortfolioActionResponder(JcPortfolioViewer viewer)
	{
		viewer_ = viewer;
	}

	protected void handleRespond()
	{
		JcGlassPaneService.getGlassPaneService().showWorkingPointer(false);
	}

	protected void handleCancelled()
	{
		JcGlassPaneService.getGlassPaneService().showWorkingPointer(false);
	}

	protected void handleThrowable()
	{
		JcGlassPaneService.getGlassPaneService().showWorkingPointer(false);
		Throwable t = getThrowable();
		String resID = "JC_MCR_CONNECT_LOST";
		if (t instanceof NullPointerException)
			resID = "JC_PORTFOLIO_ACTION_NULLPTR_EXCEPTION";
		else if (t instanceof FmkActionPlatformException)
			resID = "JC_PORTFOLIO_ACTION_PLATFORM_EXCEPTION";
		viewer_.indicateError("executeAction(INsViewObject)", resID, t.toString(), t);
	}
}
