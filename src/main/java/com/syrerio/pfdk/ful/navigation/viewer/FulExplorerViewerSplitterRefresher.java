/*
 * Runnable that reaches the splitter through the responder's viewer field, so the responder, its
 * viewer and leftRightSplitter_ must all be non-null when run executes.
 */
package com.syrerio.pfdk.ful.navigation.viewer;

/**
 * Revalidates and repaints the explorer viewer's left/right splitter.
 */
class FulExplorerViewerSplitterRefresher implements Runnable
{
	private final FulExplorerViewer.ExplorerActionResponder responder;
	
	FulExplorerViewerSplitterRefresher(FulExplorerViewer.ExplorerActionResponder responder)
	{
		this.responder = responder;
	}
	
	public void run()
	{
		responder.viewer.leftRightSplitter_.revalidate();
		responder.viewer.leftRightSplitter_.repaint();
	}
}
