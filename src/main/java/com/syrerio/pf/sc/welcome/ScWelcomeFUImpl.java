package com.syrerio.pf.sc.welcome;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfPendingResponse;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.sc.util.ScUtils;

import java.net.URL;

/**
 * <b>Description</b>
 * <p>
 * This class will use the activation manager service to perform the launching
 * of the Welcome pages.
 *
 */
public class ScWelcomeFUImpl implements IFmkFUImpl {
	private static final String CLASSNAME = "ScWelcomeFUImpl";
	private static final String CTOR = CLASSNAME + "()";
	private static final String PFC = CLASSNAME + ".processFUCommand(IFmkFUCommand, IFmkContext)";
	
	private static final ILogger TRACELOG =  ScWelcomeLogger.TraceLog;
	private static final ILogger MSGLOG = ScWelcomeLogger.MsgLog;

	public void init(IFmkContext context) {
		// None required right now. 
	}

	public void processFUCommand(IFmkFUCommand command, IFmkContext context) {
		if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
			TRACELOG.entry(16512L, this, PFC, command, context);
		
		// FU ID, version, and action to use for the activation service.
		String fuID = "com.syrerio.pfdk.ful.impl";
		// These defaults apply only when a welcome URL exists. The branch below replaces all three
		// when there is none.
		String version = "2.2.0";
		String action = "DisplayWebURLAction";

		// Look up the welcome page URL.  This may return null if a welcome
		// page is not defined. 
		URL url = ScUtils.getWelcomeURL(context);

		// Create the property map that will be sent to the Activation Manager Service.
		McrPropertyMap props = new McrPropertyMap();
		
		// If the url is not null, then use the PDK DisplayWebURLAction to display the
		// the welcome page. 
		if (url != null) {
			// The URL is sent in its external string form under the name "URL".
			McrProperty urlProperty = new McrProperty(new McrPropertyName("URL", "java.lang.String"), url.toExternalForm());
			props.put(urlProperty);
		} 
		else {  // Use the PFC FU to display a default html welcome page. 
			// With no URL, no URL property is added. Only the title goes to the default welcome
			// action.
			fuID = "com.syrerio.pf.pfconsole.impl";
			version = "2.1.0";
			action = "WelcomeDefault";
		}

		// Add the localized title to the properties.
		IFmkIntlService intlService = (IFmkIntlService)context.getService(IFmkIntlService.class);
		String title = intlService.getString(context, "com.syrerio.pf.sc.nls.ScWelcomeResources", "TITLE");
		McrProperty titleProperty = new McrProperty(new McrPropertyName("TITLE", "java.lang.String"), title);
		props.put(titleProperty);
		
		// Get the Activation Manager Service and perform the service call. 
		McrID mcrID = new McrID(fuID, version, action);
		// The activation service is used without a null check.
		IFmkActivationManagerService activationService = (IFmkActivationManagerService)context.getService(IFmkActivationManagerService.class);
		PfPendingResponse response = new PfPendingResponse();
		
		activationService.performAsyncAction(context, mcrID, true, props, null, response);

		// Any failure raised by getResult is written to the message log and, when tracing is on,
		// to the trace log. It is not rethrown, so the exit trace still runs.
		try {
			response.getResult(); // We don't really care about the result
		} catch (Throwable t) {
			MSGLOG.text(4L, this, PFC, t.getMessage());
			MSGLOG.exception(1L, this, PFC, t);
			
			if (((IGate)TRACELOG).isLogging())
				TRACELOG.exception(16896L, this, PFC, t);
		}
		
		if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
			TRACELOG.exit(16640L, this, PFC);		
	}

	public void destroy() {
		// None required. 
	}
}
