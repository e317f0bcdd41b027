package com.syrerio.pf.jc.session;

import com.ibm.logging.ILogger;
import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.directory.Directory;
import com.syrerio.core.security.acn.client.LoginException;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkBaseServicesLocator;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.services.FmkServiceBroker;
import com.syrerio.pf.fmk.services.IFmkInternalMessageService;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.help.JcHelpService;
import com.syrerio.pf.jc.message.JcMessageService;
import com.syrerio.pf.jc.util.JcException;
import com.syrerio.pf.jc.wam.IJcWorkAreaManagerAdministration;
import com.syrerio.pf.jc.wam.JcWorkAreaManager;
import com.syrerio.pf.mcr.external.McrConnectException;
import com.syrerio.pf.ns.external.NsConnectException;
import com.syrerio.pf.sc.connection.ScConnectionManager;
import com.syrerio.pf.sc.connection.ScSignOnInfo;
import com.syrerio.pf.sc.util.ScUtils;

import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * This class manages a user's session.  This maintains the following:
 *<ul>
 *   <li> The life cycle of the Signon Frame.
 *   <li> An ScConnectionManager instance that provides the connection of this
 *        user.
 *   <li> The Work Area Manager (wam) for the application, created after a
 *        successful sign on.
 *   <li> The Context and Session Identifier that were obtained during the
 *        successful sign on of the user.
 *   <li> The life cycle of this instance.
 * </ul>
 * UI events of the Signon Frame and the Work Area Manager arrive as property
 * changes and are handled by invoking the methods of the ScConnectionManager,
 * producing the Wam and changing the GUI modes.  The Responder inner classes
 * process the results of the ScConnectionManager requests in the GUI.
 */
public final class JcUserSession implements IPfConstants, IPfRASConstants, PropertyChangeListener
{
/**
 * Constant string for tracing information.
 */
    final static String CLASSNAME = "JcUserSession";

    /**
     * These method signatures identify entry and exit points in the trace log.
     */
    private static final String CONSTRUCTOR  = "JcUserSession(ScSignOnInfo, ScConnectionManager, JcSplashScreen, boolean)";
    private static final String PROP_CHANGE  = "propertyChange(PropertyChangeEvent)";
    private static final String SIGNON_CREATE= "createSignOnFrame(boolean)";
    private static final String SIGNON_DELETE= "deleteSignOnFrame()";
    private static final String SHOW_MSG     = "showErrorMessage(msgKey,class,method,insert,throwable)";
	private static final String END_SESSION = "endSession()";
	private static final String SHUTDOWN_COMPONENT = "shutdownComponent()";

    /**
     * Each inner responder traces under its own class name.
     */
    private static final String CLASSNAME2 = "JcUserSession$EJcSignOnResponder";
    private static final String CLASSNAME3 = "JcUserSession$EJcSignOffResponder";

/**
 * Constant for tracing information.
 */
    private static final ILogger TRACELOG = JcSessionLogger.TraceLog;
    private static final ILogger MESSAGELOG = JcSessionLogger.MsgLog;

/**
 * Signon frame for this instance.  This will be null once the
 * IJcWorkAreaManager is instantiated.
 */
    private JcSignOnFrame signOnFrame_ = null;
/**
 * Connection Manager that services connection needs for this user.
 */
    private ScConnectionManager connMgr_ = null;
/**
 * Work Area Manager that services all of the work a user can perform.
 * This will be null until the complete process is finished and the
 * IJcWorkAreaManager is instantiated.
 */
    private IJcWorkAreaManagerAdministration wam_ = null;
/**
 * Information that was used to sign on this user.
 */
    private ScSignOnInfo signOnInfo_ = null;
/**
 * Splash screen for the application, it will be null after the process is
 * finished.
 */
    private JcSplashScreen splashScreen_ = null;
/**
 * Session id of this user.  This will be null until the sign on has
 * succeeded.
 */
    private FmkSession sessionId_ = null;

	/**
	 * This holds the context returned by a successful sign on. It is null until
	 * EJcSignOnResponder.handleRespond stores it, and it is passed to the NLS lookups for frame
	 * messages.
	 */
	private IFmkContext context_ = null;
/**
 * Mode in which the GUI and Connection Manager is operating or being
 * shutdown.
 */
    private boolean isShutDownMode_ = false;
	/**
	 * This is set when a sign on request is sent and cleared when it is cancelled. It decides
	 * whether frameClosing must cancel a request first.
	 */
	private boolean isSigningOn_ = false;
/**
 * Create a new JcUserSession instance with the specified information for
 * this user to be signed on.  The signOnInfo will provide the parameters
 * and the ScConnectionManager will perform the low level connection work.
 *
 * If signOnNow is true and the signOnInfo is valid, the signon frame is
 * created hidden and the user is signed on at once, otherwise the signon
 * frame is shown.
 */
    public JcUserSession(ScSignOnInfo signOnInfo,
                          ScConnectionManager connMgr,
                          JcSplashScreen splashScreen,
                          boolean signOnNow)
    {
        if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 18560))
            TRACELOG.entry(18560, CLASSNAME, CONSTRUCTOR,
                          new Object[] { signOnInfo, connMgr, splashScreen, new Boolean(signOnNow) });

        connMgr_ = connMgr;
        signOnInfo_ = signOnInfo;
        splashScreen_ = splashScreen;

		System.getProperty("pftest.autorun.password");

        if (signOnNow  &&  signOnInfo_.isValid())
        {
            // The frame is created hidden even when signing on at once, because the responders
            // always report progress and errors on signOnFrame_. On a null context or a failure
            // they make it visible.
            createSignOnFrame(false);
			// This flag tells a later frameClosing event that a sign on may be outstanding and has
			// to be cancelled.
			isSigningOn_ = true;
            connMgr_.signOn(signOnInfo_, new EJcSignOnResponder());
        }
        else
            createSignOnFrame(true);

        if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 18688))
            TRACELOG.exit(18688, CLASSNAME, CONSTRUCTOR);
    }

/**
 * Create the signon frame for this session and display it if show
 * is true.
 *
 * When the frame is shown, any splash screen is disposed.  The frame is
 * set as the default frame of the JcMessageService.
 */
    private void createSignOnFrame(boolean show)
    {
        if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320))
            TRACELOG.entry(8320, CLASSNAME, SIGNON_CREATE, new Boolean(show));

        signOnFrame_ = new JcSignOnFrame(signOnInfo_);
        signOnFrame_.addPropertyChangeListener(this);

        if (show == true  &&  splashScreen_ != null)
        {
            // The splash screen is disposed only when the signon frame is shown, so a window stays
            // visible while a hidden sign on runs.
            splashScreen_.setVisible(false);
            ((Window) splashScreen_).dispose();
            splashScreen_ = null;
        }

        signOnFrame_.setVisible(show);

        // Messages shown through JcMessageService use this frame as their parent until another
        // default frame is set.
        JcMessageService.setDefaultFrame(signOnFrame_);

        if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448))
            TRACELOG.exit(8448, CLASSNAME, SIGNON_CREATE);
    }

/**
 * Delete the signon frame for this session if it is not null.
 */
    private void deleteSignOnFrame()
    {
        if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320))
            TRACELOG.entry(8320, CLASSNAME, SIGNON_DELETE);

        if (signOnFrame_ != null)
        {
            if (splashScreen_ != null)
            {
                splashScreen_.setVisible(false);
                ((Window) splashScreen_).dispose();
                splashScreen_ = null;
            }

            // The listener is removed before close(), so no later event from this frame reaches
            // this session.
            signOnFrame_.setVisible(false);
            signOnFrame_.removePropertyChangeListener(this);
            signOnFrame_.close();
            signOnFrame_ = null;
        }

        if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448))
            TRACELOG.exit(8448, CLASSNAME, SIGNON_DELETE);
    }

/**
 * End this session: terminate the IJcWorkAreaManager if there is one,
 * otherwise destroy the connection manager.
 */
    public void endSession()
    {
        if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512))
            TRACELOG.entry(16512, CLASSNAME, END_SESSION);

        // Only one of the two is torn down. A present work area manager takes precedence over
        // destroying the connection manager.
        if (wam_ != null)
            wam_.terminateNow();
        else if (connMgr_ != null)
            connMgr_.destroy();

        if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640))
            TRACELOG.exit(16640, CLASSNAME, END_SESSION);
    }

/**
 * This method is invoked when a property this instance listens to changes.
 *
 * Handle the property change (check for each defined property and handle as required).
 * 1) signOn: take the new signOnInfo_ and start the sign on, or report
 *    invalid fields.
 * 2) frameClosing: cancel any sign on in progress, close the signon frame and
 *    the connection manager and stop the component.
 * 3) cancelSignOn: cancel the signon request, terminating any work area
 *    manager.
 * 4) PropConnectFailed: report the lost session and sign off.
 * 5) signOffProperty: send a signoff request.
 * 6) exitProperty: set shutdown mode and send a signoff request.
 */
    public void propertyChange(PropertyChangeEvent event)
    {
        if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16544))
            TRACELOG.entry(16544, CLASSNAME, PROP_CHANGE, event);

        String propertyName = event.getPropertyName();

        // Property names are compared with ==, so a branch matches only when the firing side
        // passes the same interned string, such as a compile-time literal. A name built at run
        // time falls through every branch and is ignored.
        if (propertyName == "signOn")
        {
            // The signon frame supplies the new sign-on parameters as the new value of the event.
            signOnInfo_ = (ScSignOnInfo) event.getNewValue();

            if (signOnInfo_.isValid())
            {
				isSigningOn_ = true;
            	connMgr_.signOn(signOnInfo_, new EJcSignOnResponder());
            }
            else
            {
                showErrorMessage("JC_FIELDS_INVALID", CLASSNAME, PROP_CHANGE, null, null);
                // The frame is returned to the stopped state so the user can correct the fields.
                signOnFrame_.showWorkStopped(" ");
            }
        }
        else if (propertyName == "frameClosing")
        {
			if(isSigningOn_)
			{
				// Shutdown mode is set before the cancel request, so that
				// EJcSignOnResponder.handleCancelled tears the session down instead of showing the
				// halted message on the frame.
				isShutDownMode_ = true;

				signOnFrame_.setVisible(false);
				connMgr_.cancelSignOn(signOnInfo_);
			}

			deleteSignOnFrame();
			connMgr_.destroy();

            // After closing, the session holds no references and stays in shutdown mode.
            signOnFrame_ 		= null;
            connMgr_ 			= null;
            wam_ 				= null;
            signOnInfo_ 		= null;
            splashScreen_ 		= null;
            sessionId_ 			= null;
            isShutDownMode_ 	= true;

			shutdownComponent();
        }
        else if (propertyName == "cancelSignOn")
        {
			isSigningOn_ = false;

            // When a work area manager already exists, it is detached and terminated before the
            // cancel request. The frame then shows the halted message itself.
            if (wam_ != null)
            {
                wam_.removePropertyChangeListener(this);
                wam_.terminateNow();
                wam_= null;
                connMgr_.cancelSignOn(signOnInfo_);
                signOnFrame_.showWorkStopped(ScUtils.getNLSString(context_, "com.syrerio.pf.jc.nls.JcSignOnResources", "SIGN_ON_HALTED"));
            }
            else
                connMgr_.cancelSignOn(signOnInfo_);
        }
        else if (propertyName == "PropConnectFailed")
        {
			// only care if the wam is initialized
			if(wam_!=null)
			{
				// The work area manager is told which NS group lost its session before the sign
				// off begins.
				wam_.sessionLost(signOnInfo_.getNsGroup());

		        // The listener is removed before signing off, so further connection failures do
		        // not start another sign off.
		        connMgr_.removePropertyChangeListener(this);
		        connMgr_.signOff(sessionId_, new EJcSignOffResponder());
			}
        }
        else if (propertyName == "signOffProperty")
        {
            connMgr_.signOff(sessionId_, new EJcSignOffResponder());
        }
        else if (propertyName == "exitProperty")
        {
            // This flag must be set before signOff so that EJcSignOffResponder.handleRespond
            // destroys the connection and stops the component, rather than showing the signon
            // frame again.
            isShutDownMode_ = true;
            connMgr_.signOff(sessionId_, new EJcSignOffResponder());
        }

        if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16672))
            TRACELOG.exit(16672, CLASSNAME, PROP_CHANGE);
    }

/**
 * Show the message with the specified message key through the internal
 * message service, log it, and log any throwable exception.
 */
    private void showErrorMessage(String msgKey, String callingClass, String callingMethod,
                                  Object insert, Throwable throwable)
    {
        if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320))
            TRACELOG.entry(8320, CLASSNAME, SHOW_MSG, msgKey);

        // A null key shows and logs nothing, and the throwable is not logged either.
        if (msgKey != null)
        {
            IFmkInternalMessageService ims = (IFmkInternalMessageService)
				FmkBaseServicesLocator.getServiceBroker().getService(IFmkInternalMessageService.class);

            ims.showMessage(msgKey,
						    "com.syrerio.pf.jc.nls.JcMessageResources",
						    signOnFrame_,	//Parent component reference
						    true,
						    insert
						    );

            MESSAGELOG.msg(4, callingClass, callingMethod, msgKey,
						   "com.syrerio.pf.jc.nls.JcMessageResources", insert);

			if (throwable != null)
			{
                MESSAGELOG.exception(1, callingClass, callingMethod, throwable);

                if(TRACELOG.isLogging())
                    TRACELOG.exception(512, callingClass, callingMethod, throwable);
            }
        }

        if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448))
            TRACELOG.exit(8448, CLASSNAME, SHOW_MSG, msgKey );
    }

	private void shutdownComponent()
	{
        if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320))
            TRACELOG.entry(8320, CLASSNAME, SHUTDOWN_COMPONENT);

		IAccessManager accessManager;

				// Both calls are made reflectively by method name through
				// PfApplicationPrincipal.runAs. Only InvocationTargetException is caught, and its
				// target is printed to standard output.
				try
				{
					// Look up the access manager in the directory
					accessManager = (IAccessManager)com.syrerio.pf.common.internal.PfApplicationPrincipal.runAs( Directory.class, "lookup", new Class[] { String.class },
					null, new Object[] { "AccessManager" } );

					// Stop this component through the access manager
					com.syrerio.pf.common.internal.PfApplicationPrincipal.runAs( IAccessManager.class, "stopComponent", new Class[] {
					String.class, String.class
					}, accessManager, new Object[] { "PsJcImpl", "1.1.4" } );
				}
				catch ( java.lang.reflect.InvocationTargetException e )
				{
					System.out.println( "Could not find directory entry for AccessManager" );

					e.getTargetException().printStackTrace();
				}

        if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448))
            TRACELOG.exit(8448, CLASSNAME, SHUTDOWN_COMPONENT);
	}
/**
 * Inner Responder class used by the signon process.  On a normal response
 * it stores the context and session id, creates the work area manager and
 * removes the signon frame.  On a cancel or failure it restores the signon
 * frame with a message, or shuts down if in shutdown mode.
 */
    private class EJcSignOnResponder extends APfResponder
    {
        private final static String HANDLE_RESPOND  = "handleRespond()";
        private final static String HANDLE_CANCELLED= "handleCancelled()";
        private final static String HANDLE_THROWABLE= "handleThrowable()";

        public EJcSignOnResponder()
        {
            super();
        }

        protected void handleCancelled()
        {
            if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16544))
                TRACELOG.entry(16544, CLASSNAME2, HANDLE_CANCELLED);

			if (isShutDownMode_ == true && connMgr_ != null)
			{
				deleteSignOnFrame();
				connMgr_.destroy();

				signOnFrame_ 		= null;
				connMgr_ 			= null;
				wam_ 				= null;
				signOnInfo_ 		= null;
				splashScreen_ 		= null;
				sessionId_ 			= null;

				shutdownComponent();
			}
			else if (isShutDownMode_ == false)
				signOnFrame_.showWorkStopped(ScUtils.getNLSString(context_, "com.syrerio.pf.jc.nls.JcSignOnResources", "SIGN_ON_HALTED"));

			if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16672))
				TRACELOG.exit(16672, CLASSNAME2, HANDLE_CANCELLED);
        }

        protected void handleRespond()
        {
			// The response is expected to be an IFmkContext. Null means the sign on produced no
			// context and is reported as a sign-on error.
			context_ = (IFmkContext)getResponse();

            if (context_ != null)
            {
				// sessionId_ is stored here, and the later signOff calls pass it.
				sessionId_ = context_.getSession();
				JcUserUtils.setBaseContext(context_);

                if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16544))
                    TRACELOG.entry(16544, CLASSNAME2, HANDLE_RESPOND, sessionId_);

                signOnFrame_.showWorkInProgress(ScUtils.getNLSString(context_, "com.syrerio.pf.jc.nls.JcSignOnResources", "CREATING_DESKTOP"), false);
                // The session listens to the connection manager only after a successful sign on.
                // From then on, a PropConnectFailed event can reach the work area manager.
                connMgr_.addPropertyChangeListener(JcUserSession.this);

				JcHelpService.getHelpService().setServerConnected(true);

                try
                {
                    wam_ = new JcWorkAreaManager(connMgr_.getServiceRegistrar(), context_);
                    wam_.addPropertyChangeListener(JcUserSession.this);
                    // The signon frame is deleted only once the work area manager has been built.
                    // If JcException is thrown, the frame still exists to show the stopped state.
                    deleteSignOnFrame();

					JcHelpService.getHelpService().restoreHelpPrefs();
				}
                catch (JcException exception)
                {
                    // With wam_ reset to null, endSession destroys the connection manager directly
                    // instead of calling terminateNow.
                    wam_ = null;
                    signOnFrame_.showWorkStopped(" ");
                    connMgr_.signOff(sessionId_, new EJcSignOffResponder());
                }

                if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16672))
                    TRACELOG.exit(16672, CLASSNAME2, HANDLE_RESPOND);
            }
            else
            {
                showErrorMessage("JC_ERROR_SIGNING_ON", CLASSNAME2, HANDLE_RESPOND, "? Host", null);
                signOnFrame_.showWorkStopped(" ");
                signOnFrame_.setVisible(true);
			}
		}

        protected void handleThrowable()
        {
            if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16544))
                TRACELOG.entry(16544, CLASSNAME2, HANDLE_THROWABLE);

            String msgKey = "JC_ERROR_SIGNING_ON";
            Object insert = null;

            Throwable exception = getThrowable();

            // A cancelled request is routed here as a throwable. It must be checked before the
            // type dispatch so that cancellation is never reported as a sign-on error.
            if (isCancelled())
            {
				isSigningOn_ = false;
                handleCancelled();
                return;
            }

            try
            {
                // The stored throwable is rethrown so the catch clauses below can pick a message
                // key by its type. A null from getThrowable() becomes a NullPointerException,
                // which the last clause catches, so the generic key is kept.
                throw exception;
            }
            catch (NsConnectException e)
            {
                switch (e.getReason())
                {
                    // Only ALREADY_CONNECTED and HOST_UNAVAILABLE get their own messages.
                    // CONNECTION_FAILED and COMMUNICATION_FAILURE are listed with default and
                    // share the generic connect-failure key.
                    case NsConnectException.ALREADY_CONNECTED :
                        msgKey = "JC_ALREADY_CONNECTED_TO_NS";
                        break;
                    case NsConnectException.HOST_UNAVAILABLE :
                        msgKey = "JC_NS_NOT_FOUND";
                        break;
                    case NsConnectException.CONNECTION_FAILED :
                    case NsConnectException.COMMUNICATION_FAILURE :
                    default :
                        msgKey = "JC_CONNECT_TO_NS_FAILED";
                        break;
                }
            }
            catch (McrConnectException e)
            {
                msgKey = "JC_CONNECT_TO_MCR_FAILED";
            }
            catch (LoginException e)
            {
                msgKey = "JC_AUTHENTICATION_FAILED";
            }
            catch (Throwable t)
            {
                //Ignore
            }

            showErrorMessage(msgKey, CLASSNAME2, HANDLE_THROWABLE, "? Host", exception);
            signOnFrame_.showWorkStopped(" ");
		   signOnFrame_.setVisible(true);

            if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16672))
            	TRACELOG.exit(16672, CLASSNAME2, HANDLE_THROWABLE);
        }
    }

/**
 * Inner Responder class used by the signoff process.  It receives the
 * result of a sign off request and manages it.
 * Always sever the reference to the wam_.  In shutdown mode destroy the
 * connection manager and stop the component, otherwise show the signon
 * frame again.
 */
    private class EJcSignOffResponder extends APfResponder
    {
        private final static String HANDLE_RESPOND  = "handleRespond()";
        private final static String HANDLE_THROWABLE= "handleThrowable()";

        public EJcSignOffResponder()
        {
            super();
        }

        protected void handleCancelled()
        {
            // Nothing to do
        }

        protected void handleRespond()
        {
            if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16544))
                TRACELOG.entry(16544, CLASSNAME3, HANDLE_RESPOND);

			// This clears the base context that was set by EJcSignOnResponder.handleRespond.
			JcUserUtils.setBaseContext(null);

            if (wam_ != null)
            {
                wam_.removePropertyChangeListener(JcUserSession.this);
                wam_ = null;
            }

			JcHelpService.getHelpService().setServerConnected(false);

            if (isShutDownMode_)
            {
                ((FmkServiceBroker) connMgr_.getServiceRegistrar()).destroy();
                connMgr_.destroy();
                signOnFrame_ = null;
                connMgr_ = null;
                wam_ = null;
                signOnInfo_ = null;
                splashScreen_ = null;
                sessionId_ = null;
                isShutDownMode_ = true;
				shutdownComponent();
            }
            else
            {
                // Outside shutdown mode, the session returns to the signon state: there is no
                // session id, and the signon frame is shown again.
                sessionId_ = null;
                connMgr_.removePropertyChangeListener(JcUserSession.this);

                if (signOnFrame_ != null)
                {
                    signOnFrame_.showWorkStopped(" ");
                    signOnFrame_.setVisible(true);
                }
                else
                {
					// The password is cleared before the frame is rebuilt from signOnInfo_, so the
					// new frame does not start with the previous password.
					signOnInfo_.setPassword(null);
                    createSignOnFrame(true);
                }
            }

            if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16672))
                TRACELOG.exit(16672, CLASSNAME3, HANDLE_RESPOND);
        }

        protected void handleThrowable()
        {

            if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16544))
                TRACELOG.entry(16544, CLASSNAME3, HANDLE_THROWABLE);

            // A signoff failure is only logged. The session state and the frames are left
            // unchanged.
            Throwable exception = getThrowable();

            try
            {
                throw exception;
            }
            catch (Throwable t)
            {
                MESSAGELOG.exception(1, CLASSNAME3, HANDLE_THROWABLE, t);
                if(TRACELOG.isLogging())
                    TRACELOG.exception(512, CLASSNAME3, HANDLE_THROWABLE, t);
            }

            if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16672))
                TRACELOG.exit(16672, CLASSNAME3, HANDLE_THROWABLE);
        }
    }
}
