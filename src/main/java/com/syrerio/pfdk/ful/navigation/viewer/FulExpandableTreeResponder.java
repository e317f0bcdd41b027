/*
 * Traces the response that arrives after the tree viewer runs a leaf's default action
 * asynchronously; the viewer builds one instance with itself and its context and passes it as the
 * responder. handleRespond reads the response from the superclass and, depending on trace levels,
 * logs entry, the response value and exit.
 */
package com.syrerio.pfdk.ful.navigation.viewer;

import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.sc.external.ScViewerUtils;

/**
 * Traces the response of a default action executed on a tree leaf.
 *  
 */
class FulExpandableTreeResponder extends ScViewerUtils.EScViewerActionResponder {
	
	private final FulExpandableTreeViewer viewer;
	private static final String HANDLE_RESP = "handleRespond()";
	
	FulExpandableTreeResponder(FulExpandableTreeViewer viewer, IFmkContext context) {
	    super(context);
	    this.viewer = viewer;
	}
	
	/**
	 * Logs the response when data tracing is enabled.
	 */
	protected void handleRespond() {
		
		boolean isTraced = FulViewerLogger.TraceLog.isLogging();
		// Data tracing requires general tracing, so the level check is skipped when the log is
		// off.
		boolean isDataTraced = isTraced && 
		    PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);    
				
		if ( isTraced && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L) )
			FulViewerLogger.TraceLog.entry(16512L, this, HANDLE_RESP);
		
		
		// The response is fetched even when tracing is off; it is used only in the log text.
		Object response=getResponse();
		
		if(	isDataTraced)
			FulViewerLogger.TraceLog.text(17408L, this, HANDLE_RESP, "Response= {0}", response);
						
		if ( isTraced && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L) )
			FulViewerLogger.TraceLog.exit(16640L, this, HANDLE_RESP);
		
	    }
	

}
