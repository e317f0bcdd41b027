/*
 * Signs users on to and off from the framework by running each request as a task on a dedicated
 * dispatcher thread environment. The results are passed back through a caller-supplied responder.
 * signOn records each request in outstandingRequests_, so cancelSignOn can flag it while it is
 * pending. A successful sign-on connects the name-service proxy and registers the shared action,
 * clipboard and preference services once. signOff and a failed or cancelled sign-on both reach the
 * private signOff(FmkSession), which ends the framework session and then disconnects the proxy. A
 * "Connection Lost" event is re-fired to this manager's own listeners as PROP_CONNECTION_FAILED.
 */
package com.syrerio.pf.sc.connection;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.IPfInvokable;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfOrb;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.tm.PfRequestDispatcher;
import com.syrerio.pf.common.tm.PfThreadEnvConstraints;
import com.syrerio.pf.fmk.Fmk;
import com.syrerio.pf.fmk.external.FmkAlreadyEmbeddedException;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.services.IFmkServiceRegistrar;
import com.syrerio.pf.ns.client.NsProxyService;
import com.syrerio.pf.sc.action.ScActionLookupService;
import com.syrerio.pf.sc.clipboard.ScClipboardService;
import com.syrerio.pf.sc.preference.ScPreferenceService;
import com.syrerio.pfdk.uil.util.threadsafe.IUilSimplePropertyChangeSource;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Manages signing on and signing off through the framework.
 */
public final class ScConnectionManager 
	implements 
		PropertyChangeListener,
		IUilSimplePropertyChangeSource, 
		IPfConstants, 
		IPfRASConstants
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	static final String CLASSNAME = "ScConnectionManager";

	private static final String CTOR = "ScConnectionManager(guiPlatform)"; //$NON-NLS-1$

	private static final String SIGNON = "signon(signOnInfo,responder)"; //$NON-NLS-1$

	private static final String SIGNOFF = "signoff(sessionId,responder)"; //$NON-NLS-1$

	private static final String SIGNOFF2 = "signoff(sessionId)"; //$NON-NLS-1$

	private static final String CANCEL_SIGNON = "cancelSignOn(signOnInfo)"; //$NON-NLS-1$

	private static final String PC = "propertyChange(evt)"; //$NON-NLS-1$

	/**
	 * Trace class names for the two inner request classes, so their entry and exit records are
	 * told apart from the outer class's.
	 */
	private final static String CLASSNAME2 = CLASSNAME + "$" + "EScSignOnRequest"; //$NON-NLS-1$ //$NON-NLS-2$

	private final static String CLASSNAME3 = CLASSNAME + "$" + "EScSignOffRequest"; //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * The trace logger.
	 */
	private static final ILogger TRACELOG = ScConnectionLogger.TraceLog;

	private static final ILogger MESSAGELOG = ScConnectionLogger.MsgLog;

	/**
	 * The property fired when the connection is lost.
	 */
	public static final String PROP_CONNECTION_FAILED = "PropConnectFailed"; //$NON-NLS-1$

	/**
	 * Key of the thread environment created in the constructor; both signOn and signOff dispatch
	 * under it, so the constructor must create the environment before either is called.
	 */
	private static final String CM_ENV_KEY = "CM_ENV_KEY"; //$NON-NLS-1$
	/**
	 * Upper bound on threads passed to the dispatcher's thread environment for CM_ENV_KEY.
	 */
	private static final int MAX_THREAD_COUNT = 1000;
	private static final long IDLE_THREAD_TIMEOUT = (10 * 1000);

	// private Class fields
	private Fmk fmk_ = null;

	private IFmkServiceRegistrar fmkServiceRegistrar_ = null;

	/**
	 * Process-wide proxy from NsProxyService.getSingleton(); each successful sign-on connects it
	 * for its session, and signOff(FmkSession) disconnects it.
	 */
	private NsProxyService proxyService_ = null;

	/**
	 * Holds listeners registered through add/removePropertyChangeListener; it is created first in
	 * the constructor because propertyChange fires through it.
	 */
	private PropertyChangeSupport propSupport_ = null;

	/**
	 * Runs sign-on and sign-off requests off the caller's thread, in the CM_ENV_KEY environment.
	 */
	private PfRequestDispatcher requestDispatcher_ = new PfRequestDispatcher();

	/**
	 * Pending sign-on requests, with each request used as both key and value; entries are added in
	 * signOn and removed by whichever handle method the request reaches.
	 */
	private Hashtable outstandingRequests_ = new Hashtable();

	/**
	 * The ScConnectionManager constructor.
	 * 
	 * @param guiPlatform
	 * @exception FmkAlreadyEmbeddedException
	 */
	public ScConnectionManager(String guiPlatform, String fmkConfig) throws FmkAlreadyEmbeddedException
	{
		super();

		// Every trace call is guarded by isLogging and an isLoggable check on the same level
		// constant, so no trace arguments are passed when tracing is off.
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 18576L))
			TRACELOG.entry(18576L, CLASSNAME, CTOR, guiPlatform);

		propSupport_ = new PropertyChangeSupport(this);

		// The ORB is initialised before the Fmk is built, and the thread environment is created
		// before anything can be dispatched.
		PfOrb.init();

		fmk_ = new Fmk(guiPlatform, fmkConfig);

		requestDispatcher_.createThreadEnvironment(new PfThreadEnvConstraints(CM_ENV_KEY, MAX_THREAD_COUNT));

		proxyService_ = NsProxyService.getSingleton();

		fmkServiceRegistrar_ = fmk_.getServiceRegistrar();

		// The proxy service is registered under INsProxyService at construction, so it is
		// available through the registrar before any sign-on happens.
		fmkServiceRegistrar_
			.registerService(com.syrerio.pf.ns.external.INsProxyService.class, proxyService_); //$NON-NLS-1$

		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 18704L))
			TRACELOG.exit(18704L, CLASSNAME, CTOR);
	}

	/**
	 * Add a PropertyChangeListener.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		propSupport_.addPropertyChangeListener(listener);
	}

	/**
	 * Cancel the sign on for the sign on information specified.
	 * 
	 * @param signOnInfo
	 *            the sign on information.
	 */
	public void cancelSignOn(ScSignOnInfo signOnInfo)
	{
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16528L))
			TRACELOG.entry(16528L, CLASSNAME, CANCEL_SIGNON, signOnInfo);

		// Marks every pending request whose sign-on info equals the argument, so duplicate
		// sign-ons with equal info are all flagged; nothing is removed here, because each request
		// removes itself when it completes.
		if ((outstandingRequests_) != null)
		{
			for (Enumeration requests = outstandingRequests_.elements(); requests.hasMoreElements();)
			{
				EScSignOnRequest signOnRequest = (EScSignOnRequest) requests.nextElement();

				if (signOnRequest.getSignOnInfo().equals(signOnInfo))
				{
					signOnRequest.setCancelled(true);
				}
			}
		}

		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16656L))
			TRACELOG.exit(16656L, CLASSNAME, CANCEL_SIGNON);
	}

	/**
	 * Frees up any resources used by the <code>ScConnectionManager</code> class.
	 */
	public void destroy()
	{
		boolean isTraceable = TRACELOG.isLogging();

		if (isTraceable && PfisLoggable.isLoggable(TRACELOG, 16528L))
			TRACELOG.entry(16528L, CLASSNAME, "destroy()"); //$NON-NLS-1$

		// Clearing the reference makes destroy the last valid call: a later sign-on, sign-off or
		// second destroy would dereference a null fmk_.
		fmk_.destroy();
		fmk_ = null;

		if (isTraceable && PfisLoggable.isLoggable(TRACELOG, 16656L))
			TRACELOG.exit(16656L, CLASSNAME, "destroy()"); //$NON-NLS-1$
	}

	/**
	 * Get the fmk service registrar
	 * 
	 * @return fmk service registrar
	 */
	public final IFmkServiceRegistrar getServiceRegistrar()
	{
		return fmkServiceRegistrar_;
	}

	/**
	 * Respond to any Property Change events that we receive.
	 * 
	 * @param evt
	 *            Contains the name of the property that has changed and its new and old values.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16544L))
			TRACELOG.entry(16544L, CLASSNAME, PC, evt);

		// Only this one event name is forwarded; any other property change is ignored.
		if (evt.getPropertyName() == "Connection Lost") //$NON-NLS-1$
		{
			// With both values null, PropertyChangeSupport still fires, because it only skips
			// events whose old and new values are equal and non-null.
			propSupport_.firePropertyChange(PROP_CONNECTION_FAILED, null, null);
		}

		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16672L))
			TRACELOG.exit(16672L, CLASSNAME, PC);
	}

	/**
	 * Remove the PropertyChangeListener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		propSupport_.removePropertyChangeListener(listener);
	}

	/**
	 * Ends a framework session, then disconnects the proxy for it; a null session does nothing,
	 * which matters when a sign-on fails before any session was obtained.
	 */
	private void signOff(FmkSession session)
	{
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L))
			TRACELOG.entry(8320L, CLASSNAME, SIGNOFF2, session);

		try
		{
			if (session != null)
			{
				fmk_.signOff(session);

				proxyService_.disconnect(session);
			}
		}
		catch (Throwable t)
		{
			// Errors are logged and swallowed, so sign-off never throws to its caller; if
			// fmk_.signOff throws, the proxy disconnect is skipped.
			MESSAGELOG.exception(4L, CLASSNAME, SIGNOFF2, t);

			if (TRACELOG.isLogging())
				TRACELOG.exception(512L, CLASSNAME, SIGNOFF2, t);
		}

		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L))
			TRACELOG.exit(8448L, CLASSNAME, SIGNOFF2);
	}

	/**
	 * Sign off.
	 * 
	 * @param sessionId
	 *            the session id for the sign off.
	 * @param responder
	 *            our own <code>APfResponder</code> class.
	 */
	public void signOff(FmkSession sessionId, APfResponder responder)
	{
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16528L))
			TRACELOG.entry(16528L, CLASSNAME, SIGNOFF, sessionId, responder);

		// Unlike signOn, sign-off requests are not put in outstandingRequests_, so cancelSignOn
		// cannot reach them.
		EScSignOffRequest signOffRequest = new EScSignOffRequest(sessionId, responder);

		// The request is passed twice: once as the task to run and once as the responder told of
		// its outcome.
		requestDispatcher_.execute(signOffRequest, CM_ENV_KEY, signOffRequest);

		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16656L))
			TRACELOG.exit(16656L, CLASSNAME, SIGNOFF);
	}

	/**
	 * Sign on.
	 * 
	 * @param signOnInfo
	 *            the sign on information that is used to sign on.
	 * @param responder
	 *            our own <code>APfResponder</code> class.
	 */
	public void signOn(ScSignOnInfo signOnInfo, APfResponder responder)
	{
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16528L))
			TRACELOG.entry(16528L, CLASSNAME, SIGNON, signOnInfo, responder);

		EScSignOnRequest signOnRequest = new EScSignOnRequest(signOnInfo, responder);

		// The request is recorded before it is dispatched, so a cancelSignOn issued before the
		// worker thread starts still finds it.
		outstandingRequests_.put(signOnRequest, signOnRequest);

		requestDispatcher_.execute(signOnRequest, CM_ENV_KEY, signOnRequest);

		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16656L))
			TRACELOG.exit(16656L, CLASSNAME, SIGNON);
	}

	/**
	 * The sign off request class.
	 */
	private class EScSignOffRequest extends APfResponder
		implements IPfInvokable
	{
		/**
		 * Wraps one sign-off so it runs on the dispatcher, then forwards its outcome to the
		 * caller's responder.
		 */
		private final static String CTOR3 = "ScConnectionManager$EScSignOffRequest(sessionId,responder)"; //$NON-NLS-1$

		private final static String INVOKE = "invoke()"; //$NON-NLS-1$

		private final static String HANDLE_RESPOND = "handleRespond()"; //$NON-NLS-1$

		private final static String HANDLE_CANCELLED = "handleCancelled()"; //$NON-NLS-1$

		private final static String HANDLE_THROWABLE = "handleThrowable()"; //$NON-NLS-1$

		private APfResponder responder_ = null;

		private FmkSession sessionId_ = null;

		/**
		 * The EScSignOffRequest constructor.
		 */
		public EScSignOffRequest(FmkSession session, APfResponder responder)
		{
			if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 18560L))
			{
				TRACELOG.entry(18560L, CLASSNAME3, CTOR3, session, responder);
			}

			sessionId_ = session;
			responder_ = responder;

			if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 18688L))
			{
				TRACELOG.exit(18688L, CLASSNAME3, CTOR3);
			}
		}

		/**
		 * Handle the cancelled event.
		 */
		protected void handleCancelled()
		{
			if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16544L))
				TRACELOG.entry(16544L, CLASSNAME3, HANDLE_CANCELLED);

			// Cancellation is passed on as a flag only; no sign-off is attempted in this path.
			responder_.setCancelled(true);

			responder_.respond();

			if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16672L))
				TRACELOG.exit(16672L, CLASSNAME3, HANDLE_CANCELLED);
		}

		/**
		 * Handle the respond.
		 */
		protected void handleRespond()
		{
			if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16544L))
				TRACELOG.entry(16544L, CLASSNAME3, HANDLE_RESPOND);

			responder_.setResponse(getResponse());

			responder_.respond();

			if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16672L))
				TRACELOG.exit(16672L, CLASSNAME3, HANDLE_RESPOND);
		}

		/**
		 * Handle the error.
		 */
		protected void handleThrowable()
		{
			if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16544L))
				TRACELOG.entry(16544L, CLASSNAME3, HANDLE_THROWABLE);

			// The throwable is set only for the duration of respond() and then cleared, so the
			// caller's responder does not keep it afterwards.
			responder_.setThrowable(getThrowable());

			responder_.respond();

			responder_.setThrowable(null);

			if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16672L))
				TRACELOG.exit(16672L, CLASSNAME3, HANDLE_THROWABLE);
		}

		/**
		 * Sign off the session.
		 * 
		 * @exception Throwable
		 *                any errors that are caught.
		 */
		public Object invoke() throws Throwable
		{
			if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
				TRACELOG.entry(16512L, CLASSNAME3, INVOKE);

			// Because signOff(FmkSession) catches everything, this returns null normally even when
			// the sign-off failed.
			signOff(sessionId_);

			if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
				TRACELOG.exit(16640L, CLASSNAME3, INVOKE);

			return null;
		}
	}

	/**
	 * Wraps one sign-on; invoke obtains the session and services, and each handle method removes
	 * the request from outstandingRequests_ before telling the caller's responder.
	 */
	private class EScSignOnRequest extends APfResponder
		implements IPfInvokable
	{
		private final static String CTOR2 = "ScConnectionManager$EScSignOnRequest(signOnInfo,responder)"; //$NON-NLS-1$

		private final static String INVOKE = "invoke()"; //$NON-NLS-1$

		private final static String HANDLE_RESPOND = "handleRespond()"; //$NON-NLS-1$

		private final static String HANDLE_CANCELLED = "handleCancelled()"; //$NON-NLS-1$

		private final static String HANDLE_THROWABLE = "handleThrowable()"; //$NON-NLS-1$

		private APfResponder responder_ = null;

		private ScSignOnInfo signOnInfo_ = null;

		/**
		 * Set only in invoke when the framework returns a context; it stays null if sign-on
		 * produced no context, and then signOff(sessionId_) in the handlers does nothing.
		 */
		private FmkSession sessionId_ = null;

		/**
		 * The EScSignOnRequest constructor.
		 */
		public EScSignOnRequest(ScSignOnInfo signOnInfo, APfResponder responder)
		{
			if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 18560L))
			{
				TRACELOG.entry(18560L, CLASSNAME2, CTOR2, signOnInfo, responder);
			}

			signOnInfo_ = signOnInfo;
			responder_ = responder;

			if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 18688L))
			{
				TRACELOG.exit(18688L, CLASSNAME2, CTOR2);
			}
		}

		/**
		 * The sign on information associated with this request.
		 */
		public ScSignOnInfo getSignOnInfo()
		{
			return signOnInfo_;
		}

		/**
		 * Handle the cancelled event.
		 */
		protected void handleCancelled()
		{
			if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16544L))
			{
				TRACELOG.entry(16544L, CLASSNAME2, HANDLE_CANCELLED);
			}

			// A cancelled sign-on may already hold a session, so it is signed off before the
			// responder is told of the cancellation.
			outstandingRequests_.remove(this);

			signOff(sessionId_);

			responder_.setCancelled(true);

			responder_.respond();

			if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16672L))
			{
				TRACELOG.exit(16672L, CLASSNAME2, HANDLE_CANCELLED);
			}
		}

		/**
		 * Handle the respond event.
		 */
		protected void handleRespond()
		{
			if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16544L))
			{
				TRACELOG.entry(16544L, CLASSNAME2, HANDLE_RESPOND);
			}

			outstandingRequests_.remove(this);

			responder_.setResponse(getResponse());

			responder_.respond();

			if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16672L))
			{
				TRACELOG.exit(16672L, CLASSNAME2, HANDLE_RESPOND);
			}
		}

		/**
		 * Handle the error event.
		 */
		protected void handleThrowable()
		{
			if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16544L))
			{
				TRACELOG.entry(16544L, CLASSNAME2, HANDLE_THROWABLE);
			}

			outstandingRequests_.remove(this);

			// Any session obtained before the failure is ended, so a failed sign-on does not leave
			// a session or proxy connection open.
			signOff(sessionId_);

			responder_.setThrowable(getThrowable());
			// also tell the responder whether this request was cancelled
			responder_.setCancelled(isCancelled());
			responder_.respond();

			responder_.setThrowable(null);

			if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16672L))
			{
				TRACELOG.exit(16672L, CLASSNAME2, HANDLE_THROWABLE);
			}
		}

		/**
		 * Invoke the FMK to sign on.
		 * 
		 * @exception Throwable
		 *                any errors that are caught.
		 */
		public Object invoke() throws Throwable
		{
			if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
			{
				TRACELOG.entry(16512L, CLASSNAME2, INVOKE);
			}

			// A null context skips every step below, and invoke returns null without a session or
			// proxy connection.
			IFmkContext fmkContext = fmk_.signOn(signOnInfo_.getUserName(), signOnInfo_.getPassword());
			if (fmkContext != null)
			{
				sessionId_ = fmkContext.getSession();

				String nsGroup = signOnInfo_.getNsGroup();

				Properties connectProperties = new Properties();

				// A blank group is left out: null, "" or "  " (which trims to length 0) gives
				// empty properties, while "SALES" gives Group=SALES.
				if (nsGroup != null && nsGroup.trim().length() > 0)
				{
					connectProperties.put("Group", nsGroup); //$NON-NLS-1$					
				}

				// The manager itself is passed as the last argument to the proxy connection.
				proxyService_.connect(sessionId_, connectProperties, null, ScConnectionManager.this);
				fmk_.findMcrLocation(null);

				// Each service is registered only when the registrar has none yet, so the first
				// successful sign-on installs it and later sign-ons reuse that instance.
				if (fmkServiceRegistrar_.getService(com.syrerio.pf.sc.external.IScActionLookupService.class) == null)
				{
					ScActionLookupService actionLookupService = new ScActionLookupService();

					fmkServiceRegistrar_.registerService(
						com.syrerio.pf.sc.external.IScActionLookupService.class,
						actionLookupService);
				}

				if (fmkServiceRegistrar_.getService(com.syrerio.pf.sc.external.IScClipboardService.class) == null) //$NON-NLS-1$
				{
					ScClipboardService scClipboardService = new ScClipboardService();

					fmkServiceRegistrar_.registerService(
						com.syrerio.pf.sc.external.IScClipboardService.class, scClipboardService); //$NON-NLS-1$
				}

				// A preference service is built on every sign-on, but it is registered only when
				// no instance is present. On a first sign-on the same object serves both the
				// public and the internal preference interfaces.
				ScPreferenceService scPreferenceService = new ScPreferenceService(fmkContext);

				if (fmkServiceRegistrar_.getService(com.syrerio.pf.sc.external.IScPreferenceService.class) == null) //$NON-NLS-1$
				{
					fmkServiceRegistrar_
						.registerService(
							com.syrerio.pf.sc.external.IScPreferenceService.class, scPreferenceService); //$NON-NLS-1$
				}

				if (fmkServiceRegistrar_.getService(com.syrerio.pf.sc.preference.IScInternalPreferenceService.class) == null) //$NON-NLS-1$
				{
					fmkServiceRegistrar_
						.registerService(
							com.syrerio.pf.sc.preference.IScInternalPreferenceService.class, scPreferenceService); //$NON-NLS-1$
				}
			}
			if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
			{
				TRACELOG.exit(16640L, CLASSNAME2, INVOKE, fmkContext);
			}

			// The context, or null, is the task's result.
			return fmkContext;
		}
	}
}
