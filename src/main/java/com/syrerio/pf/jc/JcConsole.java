/*
 * Starts a console session. launchJC parses the command-line arguments, settles the locale, sets
 * up resource loading and the look and feel, and shows a splash screen. It then registers the
 * message and context menu services with the registrar from a connection manager and creates the
 * user session. Failures are printed to stdout and logged, and the splash screen is hidden. Every
 * failure except the already-running case is rethrown as JcLauncherJCException, and argument
 * errors and other exceptions also run cleanup. startup runs launchJC with no arguments only when
 * the launchtype preference is jc.bat, and shutdown ends the session that launchJC created.
 */
package com.syrerio.pf.jc;

import com.ibm.logging.ILogger;
import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.directory.Directory;
import com.syrerio.intl.IntlPreferencesImpl;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.internal.PfApplicationPrincipal;
import com.syrerio.pf.fmk.external.FmkAlreadyEmbeddedException;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.fmk.services.FmkIntlService;
import com.syrerio.pf.fmk.services.FmkResourceLoader;
import com.syrerio.pf.fmk.services.FmkServiceBroker;
import com.syrerio.pf.fmk.services.IFmkInternalMessageService;
import com.syrerio.pf.fmk.services.IFmkServiceRegistrar;
import com.syrerio.pf.jc.external.IJcContextMenuService;
import com.syrerio.pf.jc.external.JcContextMenuService;
import com.syrerio.pf.jc.help.JcHelpService;
import com.syrerio.pf.jc.message.JcMessageService;
import com.syrerio.pf.jc.session.JcConsoleArgs;
import com.syrerio.pf.jc.session.JcSessionLogger;
import com.syrerio.pf.jc.session.JcSplashScreen;
import com.syrerio.pf.jc.session.JcUserSession;
import com.syrerio.pf.sc.connection.ScConnectionManager;
import com.syrerio.pf.sc.connection.ScSignOnInfo;
import com.syrerio.pfdk.uil.plaf.UilTivoliLookAndFeel;
import com.syrerio.util.configuration.Preferences;

import java.util.Locale;

import javax.swing.UIManager;

/**
 * Entry point of the Java console, started through {@link IJcLauncherJC}.
 */

public class JcConsole implements IPfConstants, IPfRASConstants,
		IJcLauncherJC {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final String CLASSNAME = "JcConsole";
	private static final String MAIN = "main(args[]))";

	/**
	 * Set from JcSessionLogger when launchJC starts, and used by startup after launchJC returns.
	 */
	private static ILogger TRACELOG;
	private static ILogger MESSAGELOG;

	// variables for Locale support
	private static final String CFG_JC_LOCALE = "locale";
	private static final String TIVOLI_LOOK_AND_FEEL = "com.syrerio.pfdk.uil.plaf.UilTivoliLookAndFeel";
	private static final String UNDERSCORE = "_";

	/**
	 * Stays null if launchJC stops before its last step, in which case shutdown does nothing.
	 */
	private JcUserSession userSession = null;

	/**
	 * Set when launch finds another instance already running; launchJC then returns without
	 * throwing.
	 */
	private boolean isConsoleAlreadyRunning_ = false;

	/**
	 * Destroys the broker, which calls unregistered on every registered service. It then looks up
	 * the AccessManager and stops the PsJcImpl component at the version given here. Only the
	 * registrar is checked for null, so the stop step runs even when no registrar was created.
	 */
	private void cleanup(IFmkServiceRegistrar registrar) {
		if (registrar != null) {
			FmkServiceBroker broker = (FmkServiceBroker) registrar;
			broker.destroy();
		}
		try {
			IAccessManager accessManager = (IAccessManager) PfApplicationPrincipal
					.runAs(Directory.class, "lookup", new Class[] { String.class }, null, new Object[] { "AccessManager" });
			PfApplicationPrincipal
					.runAs(IAccessManager.class, "stopComponent",
							new Class[] { String.class, String.class }, accessManager, new Object[] {
									"PsJcImpl", "1.1.4" });
		} catch (java.lang.reflect.InvocationTargetException exception) {
			// A failure inside the invoked method is printed with its cause's stack trace instead
			// of being thrown, so this kind of failure does not reach the caller.
			System.out
					.println("Could not find directory entry for AccessManager");
			exception.getTargetException().printStackTrace();
		}
	}

	/**
	 * Each catch below records the Throwable and a message text; the shared tail then logs it,
	 * hides the splash screen and throws unless another instance is running.
	 */
	public void launchJC(String args[]) throws JcLauncherJCException {
		Preferences prefs = Preferences.forPackage(this);
		Preferences commonprefs = prefs.node("/com/syrerio/pf/common");

		JcConsoleArgs jcargs = null;
		Throwable throwable = null;
		String msg = null;
		IFmkServiceRegistrar api = null;
		JcSplashScreen splashScreen = null;
		try {
			{
				TRACELOG = JcSessionLogger.TraceLog;
				MESSAGELOG = JcSessionLogger.MsgLog;

				// the arguments may hold the password, so they are not traced
				if (TRACELOG.isLogging()
						&& PfisLoggable.isLoggable(TRACELOG, 16512L)) {
					TRACELOG.entry(16512L, CLASSNAME, MAIN);
				}

				// processArgs may throw APfArgException, which the first handler answers with the
				// usage text.
				jcargs = new JcConsoleArgs(args);
				jcargs.processArgs();

				// nothing more to do when only the usage was requested
				//
				if (!jcargs.checkForUsage()) {

					// first, initialize the java i18n facilities.
					//
					String locale = jcargs.getLocale();

					// A locale given in the arguments wins over the locale preference; an empty
					// preference counts as none, and no default locale is then set here.
					if (locale == null) {
						locale = prefs.get(CFG_JC_LOCALE, "");
						if (locale.equals("")) {
							locale = null;
						}
					}

					if (locale != null) {
						// We have a locale specified, so go ahead and use it
						// before doing any UI stuff.

						String lang = null;
						String country = null;

						// use this locale as the preferred locale
						if (locale.indexOf(UNDERSCORE) > -1) {
							lang = locale.substring(0, locale
									.indexOf(UNDERSCORE));
							country = locale.substring(locale
									.indexOf(UNDERSCORE) + 1);
						} else {
							lang = locale;
							country = "";
						}

						// Both parts are trimmed, so a value of " de " yields language de.
						IntlPreferencesImpl
								.setDefault(new IntlPreferencesImpl(new Locale(
										lang.trim(), country.trim())));
					}

					// now that we've worked out how to set the default language
					// and country preferences,
					// lets get down to the business of using them.
					FmkResourceLoader.setClassLoader(this.getClass()
							.getClassLoader());
					FmkIntlService
							.setBundleLoader(new FmkResourceLoader());

					// setLookAndFeel can throw UnsupportedLookAndFeelException, which the general
					// Exception handler below catches.
					UIManager.setLookAndFeel(new UilTivoliLookAndFeel());

					splashScreen = new JcSplashScreen();
					splashScreen.setVisible(true);
					// the connection manager provides the service registrar
					ScConnectionManager connectionManager = new ScConnectionManager(
							"java2", "java");
					// From here on api is non-null, so a later failure lets cleanup destroy the
					// broker and the services registered in it.
					api = connectionManager.getServiceRegistrar();
					//service registry

					JcHelpService.getHelpService();
					
					// One JcMessageService object is registered under both message interfaces, so
					// either key returns the same instance.
					JcMessageService messageService = new JcMessageService();

					api.registerService(IFmkMessageService.class,
							messageService);
					api.registerService(IFmkInternalMessageService.class,
							messageService);

					//register context menu service
					
					JcContextMenuService contextMenuService = new JcContextMenuService();
					api.registerService(IJcContextMenuService.class,
							contextMenuService);

					// The server name comes from the common preferences node and defaults to
					// empty; the name and password come from the parsed arguments.
					String serverName = commonprefs.get("PsServerName", "");
					ScSignOnInfo info = new ScSignOnInfo(jcargs.getName(),jcargs.getPassword(), serverName);
					// This is the last step of the launch, so userSession is set only if
					// everything before it succeeded.
					userSession = new JcUserSession(info,
							connectionManager, splashScreen, jcargs
									.getAutoSignon());
				}
			}
		}

		catch (com.syrerio.pf.common.args.APfArgException ae) {

			// Prints the offending argument and its value followed by the usage text, then undoes
			// the setup through cleanup.
			throwable = ae;
			msg = new StringBuffer("\nUnknown or incorrectly specified argument '")
					.append(ae.getArg()).append("' with value '").append(
							ae.getValue()).append("'\n").toString();
			System.out.println(msg);
			jcargs.provideUsage();
			cleanup(api);
		}

		catch (FmkAlreadyEmbeddedException fex) {

			// Cleanup is not run here, so services registered before this point stay registered,
			// and the flag keeps launchJC from throwing.
			throwable = fex;
			MESSAGELOG.msg(4L, this, "launchJC()",
					"JC_FMK_ALEADY_EMBEDDED_EXCEPTION","com.syrerio.pf.jc.nls.JcMessageResources");
			msg = "Already running an instance of the console.";
			System.out.println(msg);
			isConsoleAlreadyRunning_ = true;
		}

		catch (InternalError error) {

			// A JVM InternalError is logged and printed, but cleanup is not run for it.
			throwable = error;
			MESSAGELOG.msg(4L, this, "launchJC()",
					"JC_JVM_INTERNAL_ERROR","com.syrerio.pf.jc.nls.JcMessageResources");
			msg = "An internal error has occurred in the Java Virtual Machine";
			System.out.println(msg);
		}

		catch (Exception e){
			// Any other exception prints its stack trace and text, then the usage text, and runs
			// cleanup.
			e.printStackTrace();
			throwable = e;
			msg = new StringBuffer("\n").append(e.toString()).append("\n").toString();
			System.out.println(msg);
			jcargs.provideUsage();
			cleanup(api);
		}

		// Shared tail for all failures: the error always goes to the message log, and to the trace
		// log only when tracing is on.
		if (throwable != null) {
			MESSAGELOG.exception(1L, CLASSNAME,
					"main(args[]))", throwable);
			if (TRACELOG.isLogging()) {
				TRACELOG.exception(512L, CLASSNAME,
						"main(args[]))", throwable);
			}

			if (splashScreen != null) {
				splashScreen.setVisible(false);
			}
		}

		if (TRACELOG.isLogging()
				&& PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L, CLASSNAME,
					"main(args[]))");
		}

		// The already-running case returns normally, so startup sees no failure from it.
		if (throwable != null && !isConsoleAlreadyRunning_)
			throw new JcLauncherJCException(msg);
	}
	/**
	 * main has an empty body; the console is started through launchJC or startup.
	 */
	public static void main(String arg[])
	{
	}

	//---------------- Embedding Interface Methods ---------------------
	//-----------------------------------------------------------------
	public boolean remove() {
		// remove, restore and saveState keep no state and always report success.
		return true;
	}

	public boolean restore() {
		return true;
	}

	public boolean saveState() {
		return true;
	}

	public void shutdown() {

		// Ends the session only if launchJC got as far as creating it.
		if (userSession != null) {
			userSession.endSession();
		}
	}

	public void startup() {

		Preferences prefs = Preferences.forPackage(this);
		// Any value other than jc.bat, including the empty default, makes startup return at once.
		String launchType = prefs.get("launchtype", "");
		Exception throwable = null;

		// if this is not a command jc session, nothing to do here so exit
		//
		if (!launchType.equals("jc.bat"))
			return;

		// launch a new session without arguments
		//
		String args[] = new String[0];
		String msg = "";
		try {
			// With an empty argument array, the locale falls back to the locale preference.
			launchJC(args);
		} catch (JcLauncherJCException eje) {
			throwable = eje;
		} catch (Exception e) {
			throwable = e;
		}
		// Failures are logged and not rethrown, so no exception from launchJC leaves startup.
		if (throwable != null) {
			MESSAGELOG.exception(1L, CLASSNAME, "main(args[]))", throwable);
			if (TRACELOG.isLogging()) {
				TRACELOG.exception(512L, CLASSNAME,
						"main(args[]))", throwable);
			}
		}

		if (TRACELOG.isLogging()
				&& PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L, CLASSNAME,
					"main(args[]))");
		}

	}
}
