package com.syrerio.pf.fmk.services;

import com.ibm.logging.IGate;
import com.syrerio.core.mmcd.IComponentDistributionService;
import com.syrerio.core.mmcd.OrbInterface;
import com.syrerio.core.mmcd.VersionedComponent;
import com.syrerio.core.oid.Oid;
import com.syrerio.core.orb.info.InfoService;
import com.syrerio.core.orb.info.ORBOid;
import com.syrerio.core.orb.info.OrbInfo;
import com.syrerio.core.orb.info.OrbsetOid;
import com.syrerio.intl.IIntlBundleLoader;
import com.syrerio.intl.IntlDisplayableText;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.intl.IntlPreferencesImpl;
import com.syrerio.intl.IntlUtilities;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.internal.PfApplicationPrincipal;
import com.syrerio.pf.common.internal.PfServiceLocator;
import com.syrerio.pf.fmk.external.FmkBaseServicesLocator;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkPropertyManagerService;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.fmk.properties.FmkPropertyManager;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyName;

import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.BreakIterator;
import java.text.Collator;
import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.help.HelpSet;
import javax.help.HelpSetException;

/**
 * The Framework Internationalization Service implementation.
 */
public final class FmkIntlService implements IFmkService, IFmkIntlService {

	/** Copyright */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example\n" //$NON-NLS-1$
			+ "5698-TKS\n" + "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" //$NON-NLS-1$ //$NON-NLS-2$
			+ "US Government Users Restricted Rights - Use, duplication, or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

	private static final String RAS_CLASS_NAME = "com.syrerio.pf.fmk.services.FmkIntlService"; //$NON-NLS-1$

	private static final String FMK_BUNDLE_NAME = "com.syrerio.pf.fmk.nls.FmkMessageResources";

	/**
	 * Help content is fetched over plain HTTP on this port, from this directory of the help host.
	 */
	private static final int HELPSET_WEBSERVER_PORT = 80;

	private static final String HELPSET_WEBSERVER_DIR = "/help/"; //$NON-NLS-1$

	/**
	 * This is null until first use or until set; getDefaultIntlPreferencesImpl loads it on demand.
	 */
	private static IntlPreferencesImpl defaultIp_ = null;

	/**
	 * This maps a principal DOID to that user's preferences. Each Hashtable call is synchronized
	 * on its own.
	 */
	private final static Hashtable ipCache_ = new Hashtable();

	/**
	 * This maps a bundle name joined with a language locale to the loaded bundle. Nothing in this
	 * class removes entries.
	 */
	private final static Hashtable bundleCache_ = new Hashtable();

	private static FmkPropertyManager propMgr_;

	/**
	 * This holds the name+locale keys whose load failed and has already been reported, so each
	 * failure is shown and logged only once.
	 */
	private static final Set missingBundles_ = Collections
			.synchronizedSet(new HashSet());

	private static IFmkInternalMessageService msgSrv_;

	/**
	 * This stays null until the first help set request that has a name, and is fixed after that.
	 */
	private static ClassLoader hsLoader_;

	private static final String RAS_GET_BUNDLE_METHOD = "getBundle"; //$NON-NLS-1$

	private static final String RAS_GET_STRING_METHOD = "getString"; //$NON-NLS-1$

	private static final String RAS_GET_STRING_FAILED_METHOD = "getStringFailed()"; //$NON-NLS-1$

	private static final String RAS_GET_OBJECT_METHOD = "getObject";

	private static final String RAS_GET_HELPSET_METHOD = "getHelpSet";

	private static final String RAS_GET_HELPSET_HOSTNAME_METHOD = "getHelpSetHostName"; //$NON-NLS-1$

	/**
	 * This must equal the name of getHelpSetHostNameSecured exactly, because that method is found
	 * by this name through reflection.
	 */
	private static final String RAS_GET_HELPSET_HOSTNAME_SECURED_METHOD = "getHelpSetHostNameSecured"; //$NON-NLS-1$

	private static final String RAS_FIND_ORB_OID_FOR_VERSIONED_COMPONENT_METHOD = "findORBOidForVersionedComponent"; //$NON-NLS-1$

	private static final String RAS_METHOD_REGISTERED = "registered"; //$NON-NLS-1$

	private static final String RAS_METHOD_TERMINATE = "terminate"; //$NON-NLS-1$

	private static final String RAS_METHOD_UNREGISTERED = "unregistered"; //$NON-NLS-1$

	/**
	 * Constructor with no-args
	 */
	public FmkIntlService() {
		super();
	}

	/**
	 * Constructor providing <code>IIntlBundleLoader</code>
	 */
	public FmkIntlService(IIntlBundleLoader loader) {
		// The loader goes to IntlUtilities through a static call, the same as setBundleLoader,
		// rather than being kept in this instance.
		super();
		IntlUtilities.setBundleLoader(loader);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#equalsIgnoreCase
	 */
	public final boolean equalsIgnoreCase(IFmkContext context,
			String stringValue1, String stringValue2) {
		// Like every context-taking method here, this resolves the user's preferences first. On a
		// principal's first call, that can read the environment properties and may also write the
		// seeded defaults back.
		return IntlUtilities.equalsIgnoreCase(getIntlPreferences(context),
				stringValue1, stringValue2);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#equalsIgnoreCase
	 */
	public static boolean equalsIgnoreCase(String stringValue1,
			String stringValue2) {
		// The static variants always use the framework defaults, never a user's preferences.
		return IntlUtilities.equalsIgnoreCase(getDefaultIntlPreferencesImpl(),
				stringValue1, stringValue2);
	}

	/**
	 * Finds the ORB Oid for the specified versioned component
	 * 
	 * @param versionedComponent
	 * @return ORB Oid
	 */
	private static ORBOid findORBOidForVersionedComponent(
			VersionedComponent versionedComponent) {
		// Deployment targets are scanned in list order, and null targets are skipped. The first
		// target that is itself an ORB id wins. An orbset target is expanded and its first ORB
		// member is used. If an orbset holds no ORB, the scan goes on to the next target. Any
		// exception, including one from a null component, is logged and gives null.
		try {
			for (ListIterator it = versionedComponent.getDeploymentTargets()
					.listIterator(); it.hasNext();) {
				OrbInterface orbIface = (OrbInterface) it.next();
				if (orbIface != null) {
					Oid oid = orbIface.getId();
					if (oid instanceof ORBOid) {
						return (ORBOid) oid;
					} else if (oid instanceof OrbsetOid) {
						for (ListIterator lit = InfoService.getInfoService()
								.evaluateOrbset((OrbsetOid) oid, true)
								.listIterator(); lit.hasNext();) {
							Object orbOid = lit.next();
							if (orbOid instanceof ORBOid) {
								return (ORBOid) orbOid;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Log the exception to the message and trace logs
			FmkServiceLoggers.Msg.exception(
					1,
					RAS_CLASS_NAME,
					RAS_FIND_ORB_OID_FOR_VERSIONED_COMPONENT_METHOD, e);
			if (((IGate) FmkServiceLoggers.Trace).isLogging()
					&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 8704L)) {
				FmkServiceLoggers.Trace
						.exception(
								8704L,
								RAS_CLASS_NAME,
								RAS_FIND_ORB_OID_FOR_VERSIONED_COMPONENT_METHOD,
								e);
			}
		}

		return null;
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatCurrency
	 */
	public static String formatCurrency(double number) {
		return IntlUtilities.formatCurrency(getDefaultIntlPreferencesImpl(),
				number);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatCurrency
	 */
	public static String formatCurrency(long number) {
		return IntlUtilities.formatCurrency(getDefaultIntlPreferencesImpl(),
				number);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatCurrency
	 */
	public final String formatCurrency(IFmkContext context, double number) {
		return IntlUtilities.formatCurrency(getIntlPreferences(context), number);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatCurrency
	 */
	public final String formatCurrency(IFmkContext context, long number) {
		return IntlUtilities.formatCurrency(getIntlPreferences(context), number);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatCurrency
	 */
	public final String formatCurrency(IFmkContext context, Number number) {
		return IntlUtilities.formatCurrency(getIntlPreferences(context), number);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatCurrency
	 */
	public static String formatCurrency(Number number) {
		return IntlUtilities.formatCurrency(getDefaultIntlPreferencesImpl(),
				number);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatDate
	 */
	public final String formatDate(IFmkContext context, Date date) {
		return IntlUtilities.formatDate(getIntlPreferences(context), date);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatDate
	 */
	public final String formatDate(IFmkContext context, Date date, int formatter) {
		return IntlUtilities.formatDate(getIntlPreferences(context), date,
				formatter);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatDate
	 */
	public final String formatDate(IFmkContext context, Date date,
			String pattern) {
		return IntlUtilities.formatDate(getIntlPreferences(context), date,
				pattern);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatDate
	 */
	public static String formatDate(Date date) {
		return IntlUtilities.formatDate(getDefaultIntlPreferencesImpl(), date);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatDate
	 */
	public static String formatDate(Date date, int formatter) {
		return IntlUtilities.formatDate(getDefaultIntlPreferencesImpl(), date,
				formatter);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatDate
	 */
	public static String formatDate(Date date, String pattern) {
		return IntlUtilities.formatDate(getDefaultIntlPreferencesImpl(), date,
				pattern);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatDateTime
	 */
	public final String formatDateTime(IFmkContext context, Date date) {
		return IntlUtilities.formatDateTime(getIntlPreferences(context), date);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatDateTime
	 */
	public final String formatDateTime(IFmkContext context, Date date,
			int formatter) {
		return IntlUtilities.formatDateTime(getIntlPreferences(context), date,
				formatter);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatDateTime
	 */
	public final String formatDateTime(IFmkContext context, Date date,
			int dateFormatter, int timeFormatter) {
		return IntlUtilities.formatDateTime(getIntlPreferences(context), date,
				dateFormatter, timeFormatter);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatDateTime
	 */
	public final String formatDateTime(IFmkContext context, Date date,
			int dateFormatter, int timeFormatter, int mode,
			String timeZoneIdentifier) {
		return IntlUtilities.formatDateTime(getIntlPreferences(context), date,
				dateFormatter, timeFormatter, mode, timeZoneIdentifier);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatDateTime
	 */
	public static String formatDateTime(Date date) {
		return IntlUtilities.formatDateTime(getDefaultIntlPreferencesImpl(),
				date);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatDateTime
	 */
	public static String formatDateTime(Date date, int formatter) {
		return IntlUtilities.formatDateTime(getDefaultIntlPreferencesImpl(),
				date, formatter);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatDateTime
	 */
	public static String formatDateTime(Date date, int dateFormatter,
			int timeFormatter) {
		return IntlUtilities.formatDateTime(getDefaultIntlPreferencesImpl(),
				date, dateFormatter, timeFormatter);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatDateTime
	 */
	public static String formatDateTime(Date date, int dateFormatter,
			int timeFormatter, int mode, String timeZoneIdentifier) {
		return IntlUtilities.formatDateTime(getDefaultIntlPreferencesImpl(),
				date, dateFormatter, timeFormatter, mode, timeZoneIdentifier);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatMessage
	 */
	public final String formatMessage(IFmkContext context, String pattern,
			Object[] arguments) {
		return IntlUtilities.formatMessage(getIntlPreferences(context), pattern,
				arguments);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatMessage
	 */
	public static String formatMessage(String pattern, Object[] arguments) {
		return IntlUtilities.formatMessage(getDefaultIntlPreferencesImpl(),
				pattern, arguments);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatNumber
	 */
	public static String formatNumber(double number) {
		return IntlUtilities.formatNumber(getDefaultIntlPreferencesImpl(),
				number);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatNumber
	 */
	public static String formatNumber(double number, String numberPattern) {
		return IntlUtilities.formatNumber(getDefaultIntlPreferencesImpl(),
				number, numberPattern);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatNumber
	 */
	public static String formatNumber(long number) {
		return IntlUtilities.formatNumber(getDefaultIntlPreferencesImpl(),
				number);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatNumber
	 */
	public static String formatNumber(long number, String numberPattern) {
		return IntlUtilities.formatNumber(getDefaultIntlPreferencesImpl(),
				number, numberPattern);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatNumber
	 */
	public final String formatNumber(IFmkContext context, double number) {
		return IntlUtilities.formatNumber(getIntlPreferences(context), number);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatNumber
	 */
	public final String formatNumber(IFmkContext context, double number,
			String numberPattern) {
		return IntlUtilities.formatNumber(getIntlPreferences(context), number,
				numberPattern);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatNumber
	 */
	public final String formatNumber(IFmkContext context, long number) {
		return IntlUtilities.formatNumber(getIntlPreferences(context), number);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatNumber
	 */
	public final String formatNumber(IFmkContext context, long number,
			String numberPattern) {
		return IntlUtilities.formatNumber(getIntlPreferences(context), number,
				numberPattern);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatNumber
	 */
	public final String formatNumber(IFmkContext context, Number number) {
		return IntlUtilities.formatNumber(getIntlPreferences(context), number);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatNumber
	 */
	public final String formatNumber(IFmkContext context, Number number,
			String numberPattern) {
		return IntlUtilities.formatNumber(getIntlPreferences(context), number,
				numberPattern);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatNumber
	 */
	public static String formatNumber(Number number) {
		return IntlUtilities.formatNumber(getDefaultIntlPreferencesImpl(),
				number);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatNumber
	 */
	public static String formatNumber(Number number, String numberPattern) {
		return IntlUtilities.formatNumber(getDefaultIntlPreferencesImpl(),
				number, numberPattern);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatPercent
	 */
	public static String formatPercent(double number) {
		return IntlUtilities.formatPercent(getDefaultIntlPreferencesImpl(),
				number);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatPercent
	 */
	public static String formatPercent(long number) {
		return IntlUtilities.formatPercent(getDefaultIntlPreferencesImpl(),
				number);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatPercent
	 */
	public final String formatPercent(IFmkContext context, double number) {
		return IntlUtilities.formatPercent(getIntlPreferences(context), number);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatPercent
	 */
	public final String formatPercent(IFmkContext context, long number) {
		return IntlUtilities.formatPercent(getIntlPreferences(context), number);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatPercent
	 */
	public final String formatPercent(IFmkContext context, Number number) {
		return IntlUtilities.formatPercent(getIntlPreferences(context), number);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatPercent
	 */
	public static String formatPercent(Number number) {
		return IntlUtilities.formatPercent(getDefaultIntlPreferencesImpl(),
				number);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatTime
	 */
	public final String formatTime(IFmkContext context, Date date) {
		return IntlUtilities.formatTime(getIntlPreferences(context), date);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatTime
	 */
	public final String formatTime(IFmkContext context, Date date,
			int formatter) {
		return IntlUtilities.formatTime(getIntlPreferences(context), date,
				formatter);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatTime
	 */
	public static String formatTime(Date date) {
		return IntlUtilities.formatTime(getDefaultIntlPreferencesImpl(), date);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#formatTime
	 */
	public static String formatTime(Date date, int formatter) {
		return IntlUtilities.formatTime(getDefaultIntlPreferencesImpl(), date,
				formatter);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getBundle
	 */
	private static ResourceBundle getBundle(IntlPreferences context,
			String bundleName) {
		// A null name cannot be looked up. FWP1500 is shown with a null insert, and null is
		// returned, just as for a bundle that cannot be found.
		if (bundleName == null) {
			// The message service is looked up on first need. If the broker returns none, msgSrv_
			// stays null, the message is skipped, and the lookup is tried again next time. Every
			// message site in this class follows the same pattern.
			if (msgSrv_ == null) {
				msgSrv_ = (IFmkInternalMessageService) FmkBaseServicesLocator
						.getServiceBroker().getService(
								IFmkInternalMessageService.class);
			}
			if (msgSrv_ != null) {
				msgSrv_.showMessage("FWP1500",
						"com.syrerio.pf.fmk.nls.FmkMessageResources", true,
						bundleName);
			}

			return null;
		} else {
			// Adjust the bundle name if necessary
			bundleName = bundleName.trim();
			// The suffix test ignores case, so ".CLASS" is cut as well. For example, "
			// a.b.Res.class " trims to "a.b.Res.class" (13 characters), loses its last 6 and
			// becomes "a.b.Res". Trimming comes first so that trailing blanks cannot hide the
			// suffix.
			if (bundleName.toLowerCase().endsWith(".class")) { //$NON-NLS-1$
				bundleName = bundleName.substring(0, bundleName.length() - 6);
			}

			// First check the cache
			String key = new StringBuffer(bundleName).append(
					context.getLanguageLocale()).toString();
			ResourceBundle bundle = (ResourceBundle) bundleCache_.get(key);
			// Only successful loads are cached. After a failure, every later call tries the load
			// again and returns null again.
			if (bundle == null) {
				try {
					// Create a new resource bundle
					bundle = IntlUtilities.getBundle(context, bundleName);
					bundleCache_.put(key, bundle);
					// This drops any failure mark left by an earlier attempt, so the set holds
					// only keys that currently have no bundle.
					missingBundles_.remove(key);
				} catch (MissingResourceException e) {
					// Log the exception if it hasn't happened before for this
					// language
					if (!missingBundles_.contains(key)) {
						// Add the key to the missing bundles key list
						missingBundles_.add(key);

						if (msgSrv_ == null) {
							msgSrv_ = (IFmkInternalMessageService) FmkBaseServicesLocator
									.getServiceBroker()
									.getService(
											IFmkInternalMessageService.class);
						}
						if (msgSrv_ != null) {
							msgSrv_.showMessage("FWP1500",
									"com.syrerio.pf.fmk.nls.FmkMessageResources",
									true, bundleName);
						}
						FmkServiceLoggers.Msg.exception(1,
								RAS_CLASS_NAME, RAS_GET_BUNDLE_METHOD, e);
						if (((IGate) FmkServiceLoggers.Trace).isLogging()
								&& PfisLoggable.isLoggable(
										FmkServiceLoggers.Trace, 8704L)) {
							FmkServiceLoggers.Trace
									.exception(
											8704L, RAS_CLASS_NAME,
											RAS_GET_BUNDLE_METHOD, e);
						}
					}
				}
			}
			return bundle;
		}
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getBundle
	 */
	public final ResourceBundle getBundle(IFmkContext context, String bundleName) {
		return getBundle(getIntlPreferences(context), bundleName);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getBundle
	 */
	public static ResourceBundle getBundle(String bundleName) {
		return getBundle(getDefaultIntlPreferencesImpl(), bundleName);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getCharacterBreakIterator
	 */
	public static BreakIterator getCharacterBreakIterator() {
		return IntlUtilities.getCharacterBreakIterator(
				getDefaultIntlPreferencesImpl());
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getCharacterBreakIterator
	 */
	public static BreakIterator getCharacterBreakIterator(int position) {
		return IntlUtilities.getCharacterBreakIterator(
				getDefaultIntlPreferencesImpl(), position);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getCharacterBreakIterator
	 */
	public final BreakIterator getCharacterBreakIterator(IFmkContext context) {
		return IntlUtilities.getCharacterBreakIterator(
				getIntlPreferences(context));
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getCharacterBreakIterator
	 */
	public final BreakIterator getCharacterBreakIterator(IFmkContext context,
			int position) {
		return IntlUtilities.getCharacterBreakIterator(
				getIntlPreferences(context), position);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getCollator
	 */
	public static Collator getCollator() {
		return IntlUtilities.getCollator(getDefaultIntlPreferencesImpl());
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getCollator
	 */
	public static Collator getCollator(int strength) {
		return IntlUtilities.getCollator(getDefaultIntlPreferencesImpl(),
				strength);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getCollator
	 */
	public final Collator getCollator(IFmkContext context) {
		return IntlUtilities.getCollator(getIntlPreferences(context));
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getCollator
	 */
	public final Collator getCollator(IFmkContext context, int strength) {
		return IntlUtilities.getCollator(getIntlPreferences(context), strength);
	}

	/**
	 * @return The default intl preferences for the framework.
	 */
	private static IntlPreferencesImpl getDefaultIntlPreferencesImpl() {
		// The default is loaded lazily. Setting it to null through setDefaultIntlPreferencesImpl
		// makes the next call load IntlPreferencesImpl.getDefault() again.
		if (defaultIp_ == null) {
			defaultIp_ = IntlPreferencesImpl.getDefault();
		}

		return defaultIp_;
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getDisplayText
	 */
	public static String getDisplayText(IntlDisplayableText displayText) {
		return IntlUtilities.getDisplayText(getDefaultIntlPreferencesImpl(),
				displayText);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getDisplayText
	 */
	public final String getDisplayText(IFmkContext context,
			IntlDisplayableText displayText) {
		return IntlUtilities
				.getDisplayText(getIntlPreferences(context), displayText);
	}

	/**
	 * Get a Help System HelpSet for the context and help set name
	 * 
	 */
	private static HelpSet getHelpSet(IntlPreferences context,
			final String hsName, String hsUrl) {
		Locale locale = context.getLanguageLocale();

		if (((IGate) FmkServiceLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 8320L)) {
			Object parmList[] = { hsName, hsUrl, locale };
			FmkServiceLoggers.Trace
					.entry(8192L, RAS_CLASS_NAME,
							RAS_GET_HELPSET_METHOD, parmList);
		}

		HelpSet hs = null;
		URL hsURL = null;

		// A null name skips the lookup entirely and ends in the FWP1503 not-found branch.
		if (hsName != null) {
			// Dynamically create a URL class loader using the help set name
			if (hsLoader_ == null) {
				// The loader is built once, on the first call that has a name, and is reused for
				// every later call and locale. A help host that only becomes known later is never
				// picked up.
				String hsHostName = getHelpSetHostName();
				// With no distribution host, help is fetched from this machine.
				if (hsHostName == null) {
					hsHostName = "localhost"; //$NON-NLS-1$
				}
				// Create a URLClassLoader based on the HelpSet's host
				try {
					final URL urls[] = new URL[1];
					urls[0] = new URL("http", hsHostName, //$NON-NLS-1$
							HELPSET_WEBSERVER_PORT, HELPSET_WEBSERVER_DIR);
					if (((IGate) FmkServiceLoggers.Trace).isLogging()
							&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 1024L)) {
						FmkServiceLoggers.Trace.text(
								1024L,
								RAS_CLASS_NAME, RAS_GET_HELPSET_METHOD,
								"HelpSet Source URL=\""//$NON-NLS-1$
										+ urls[0].toExternalForm() + "\""); //$NON-NLS-1$
					}

					// Create a new URLClassLoader with the help set URL and
					// this class's loader as parent
					hsLoader_ = (URLClassLoader) AccessController
							.doPrivileged(new PrivilegedAction() {
								// Creating a class loader is permission-checked under a security
								// manager. Doing it in a privileged block lets callers that lack
								// that permission still reach help.
								public Object run() {
									return new URLClassLoader(
											urls,
											FmkIntlService.getParentClassLoader());
								}
							});
				} catch (MalformedURLException mue) {
					// If the URL cannot be formed, the plain parent loader is kept, so help sets
					// are then found only on the local class path. Because hsLoader_ is now
					// non-null, this fallback is permanent.
					hsLoader_ = getParentClassLoader();
				}
			}

			// Only the private path passes a non-null hsUrl. The public callers always pass null.
			if (hsUrl != null) {
				hsURL = HelpSet.findHelpSet(hsLoader_, hsName, hsUrl, locale);
			} else {
				hsURL = HelpSet.findHelpSet(hsLoader_, hsName, locale);
			}
		}

		// A help set that cannot be found is both shown to the user and written to the message
		// log.
		if (hsURL == null) {
			if (msgSrv_ == null) {
				msgSrv_ = (IFmkInternalMessageService) FmkBaseServicesLocator
						.getServiceBroker().getService(
								IFmkInternalMessageService.class);
			}
			if (msgSrv_ != null) {
				msgSrv_.showMessage("FWP1503",
						"com.syrerio.pf.fmk.nls.FmkMessageResources", true,
						hsName);
			}

			FmkServiceLoggers.Msg.msg(2, RAS_CLASS_NAME,
					RAS_GET_HELPSET_METHOD, "FWP1503", //$NON-NLS-1$
					"com.syrerio.pf.fmk.nls.FmkMessageResources", hsName); //$NON-NLS-1$
		} else {
			try {
				// Create the help set from the URL
				hs = new HelpSet(null, hsURL);
			} catch (HelpSetException hse) {
				if (msgSrv_ == null) {
					msgSrv_ = (IFmkInternalMessageService) FmkBaseServicesLocator
							.getServiceBroker().getService(
									IFmkInternalMessageService.class);
				}
				if (msgSrv_ != null) {
					msgSrv_.showMessage("FWP1504",
							"com.syrerio.pf.fmk.nls.FmkMessageResources", true,
							hsName);
				}
				FmkServiceLoggers.Msg.msg(2, RAS_CLASS_NAME,
						RAS_GET_HELPSET_METHOD, "FWP1504", //$NON-NLS-1$
						"com.syrerio.pf.fmk.nls.FmkMessageResources", hsName);
			}
		}

		// The exit trace records the URL, not the help set. A null URL here means "not found". A
		// non-null URL together with a null return means the parse failed.
		if (((IGate) FmkServiceLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 8448L)) {
			FmkServiceLoggers.Trace.exit(
					8192L,
					RAS_CLASS_NAME, RAS_GET_HELPSET_METHOD, hsURL);
		}

		// The result is null when the name is null, the help set is not found, or it cannot be
		// parsed.
		return hs;
	}

	/**
	 * Get a Help System HelpSet for the context and help set name
	 * 
	 */
	public static HelpSet getHelpSet(IFmkContext context,
			final String helpSetName) {
		return getHelpSet(getIntlPreferencesImpl(context), helpSetName, null);
	}

	/**
	 * Gets a Help System HelpSet using the default context and help set name
	 * 
	 */
	public static HelpSet getHelpSet(final String helpSetName) {
		return getHelpSet(getDefaultIntlPreferencesImpl(), helpSetName, null);
	}

	/**
	 * Get the HelpSet host name
	 */
	private static String getHelpSetHostName() {
		String hostName = null;

		try {
			// This runs the public no-argument method named by the constant through reflection,
			// under the application principal. Renaming that method or the constant breaks the
			// call at run time, not at compile time. The empty Class and Object arrays match its
			// empty signature.
			hostName = (String) PfApplicationPrincipal
					.runAs(
							FmkIntlService.class,
							RAS_GET_HELPSET_HOSTNAME_SECURED_METHOD,
							new Class[] {}, null, new Object[] {});
		} catch (InvocationTargetException ite) {
			// Log the exception to the message and trace logs
			FmkServiceLoggers.Msg.exception(1,
					RAS_CLASS_NAME, RAS_GET_HELPSET_HOSTNAME_METHOD, ite
							.getTargetException());
			if (((IGate) FmkServiceLoggers.Trace).isLogging()
					&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 8704L)) {
				FmkServiceLoggers.Trace
						.exception(8704L, RAS_CLASS_NAME,
								RAS_GET_HELPSET_HOSTNAME_METHOD, ite
										.getTargetException());
			}
		}

		// The result is null when the reflective call throws or when no host was found. getHelpSet
		// then uses localhost.
		return hostName;
	}

	/**
	 * Get the HelpSet host name
	 */
	public static String getHelpSetHostNameSecured() {
		String hostName = null;

		// Find the ComponentDistributionService so we can locate the host on
		// which the HelpSets reside
		try {
			// Any exception is logged and leaves the host null, including a missing service or a
			// component that cannot be resolved.
			IComponentDistributionService comDist = (IComponentDistributionService) PfServiceLocator
					.findService("ComponentDistributionService", null, null); //$NON-NLS-1$
			if (comDist != null) {
				// The help host is taken as the host of the first ORB that this fixed name@version
				// component is deployed to.
				VersionedComponent vc = comDist
						.getVersionedComponent("PsMcrImpl@1.1.4"); //$NON-NLS-1$
				if (((IGate) FmkServiceLoggers.Trace).isLogging()
						&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 1024L)) {
					FmkServiceLoggers.Trace.text(
							1024L, RAS_CLASS_NAME,
							RAS_GET_HELPSET_HOSTNAME_SECURED_METHOD,
							"HelpSet Host Component Name=" //$NON-NLS-1$
									+ vc.getComponentName() + ",Ver.=" //$NON-NLS-1$
									+ vc.getVersion());
				}
				ORBOid orbOid = findORBOidForVersionedComponent(vc);

				// With no ORB found, null is returned and the caller falls back to localhost.
				if (orbOid != null) {
					OrbInfo oi = new OrbInfo(orbOid);
					hostName = oi.getHostName();
				}
			}
		} catch (Exception e) {
			// Log the exception to the message and trace logs
			FmkServiceLoggers.Msg.exception(1,
					RAS_CLASS_NAME,
					RAS_GET_HELPSET_HOSTNAME_SECURED_METHOD, e);
			if (((IGate) FmkServiceLoggers.Trace).isLogging()
					&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16896L)) {
				FmkServiceLoggers.Trace
						.exception(16896L, RAS_CLASS_NAME,
								RAS_GET_HELPSET_HOSTNAME_SECURED_METHOD, e);
			}
		}

		return hostName;
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getIntlPreferences
	 */
	public static IntlPreferences getIntlPreferences() {
		return getDefaultIntlPreferencesImpl();
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getIntlPreferences
	 */
	public final IntlPreferences getIntlPreferences(IFmkContext context) {
		return getIntlPreferencesImpl(context);
	}

	/**
	 * @return The internationalization preferences for the User associated with
	 *         the specified context
	 */
	public static IntlPreferencesImpl getIntlPreferencesImpl(IFmkContext context) {
		// A null context falls back to the framework defaults, so every context-taking method in
		// this class accepts null.
		if (context == null) {
			return getDefaultIntlPreferencesImpl();
		}

		// Get the specified user's preference data
		String keyUser = context.getSession().getPrincipalDOID();
		// Preferences are cached by principal DOID, so all sessions of one principal share one
		// object. The cached object is kept until setIntlPreferencesImpl replaces it.
		IntlPreferencesImpl userPref = (IntlPreferencesImpl) ipCache_.get(keyUser);
		if (userPref == null) {
			synchronized (ipCache_) {
				userPref = (IntlPreferencesImpl) ipCache_.get(keyUser);
				if (userPref == null) {
					// Get the internationalization preferences properties
					// associated with the user
					userPref = loadIntlPreferencesImpl(context);
					// With no stored properties, the user gets a clone of the current defaults. The clone
					// is written back at once so that the next load finds it. Later changes to the
					// defaults do not reach this user.
					if (userPref == null) {
						// User properties weren't found so clone the framework
						// preferences and
						// store them.
						userPref = (IntlPreferencesImpl) getDefaultIntlPreferencesImpl()
								.clone();
						storeIntlPreferencesImpl(context, userPref);
					}
					ipCache_.put(keyUser, userPref);
				}
			}
		}

		return userPref;
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getLineBreakIterator
	 */
	public static BreakIterator getLineBreakIterator() {
		return IntlUtilities.getLineBreakIterator(
				getDefaultIntlPreferencesImpl());
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getLineBreakIterator
	 */
	public static BreakIterator getLineBreakIterator(int position) {
		return IntlUtilities.getLineBreakIterator(
				getDefaultIntlPreferencesImpl(), position);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getLineBreakIterator
	 */
	public final BreakIterator getLineBreakIterator(IFmkContext context) {
		return IntlUtilities.getLineBreakIterator(getIntlPreferences(context));
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getLineBreakIterator
	 */
	public final BreakIterator getLineBreakIterator(IFmkContext context,
			int position) {
		return IntlUtilities.getLineBreakIterator(getIntlPreferences(context),
				position);
	}

	/**
	 * Gets the Object contained in a ResourceBundle
	 * 
	 * @param bundleName
	 *            Name of the ResourceBundle containing the Object
	 * @param objectName
	 *            String that identifies the Object
	 * @return Object
	 */
	private static Object getObject(IntlPreferences context, String bundleName,
			String objectName) {
		// The bundle comes from the shared cache, so a repeated lookup does not reload it.
		ResourceBundle bundle = getBundle(context, bundleName);
		Object object = null;
		// A null bundle and a missing object both give null. Only the missing object is logged
		// here; getBundle reports a missing bundle, and only once per key.
		if (bundle != null) {
			try {
				// Try to get the object
				object = bundle.getObject(objectName);
			} catch (MissingResourceException e) {
				FmkServiceLoggers.Msg.msg(2, RAS_CLASS_NAME,
						RAS_GET_OBJECT_METHOD, "FWP1501",
						"com.syrerio.pf.fmk.nls.FmkMessageResources",
						new Object[] { objectName, bundleName });
				FmkServiceLoggers.Msg
						.exception(1, RAS_CLASS_NAME,
								RAS_GET_OBJECT_METHOD, e);
				if (((IGate) FmkServiceLoggers.Trace).isLogging()
						&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 8704L)) {
					FmkServiceLoggers.Trace.exception(
							8704L,
							RAS_CLASS_NAME, RAS_GET_OBJECT_METHOD, e);
				}
			}
		}

		return object;
	}

	/**
	 * Gets the Object contained in a ResourceBundle
	 * 
	 * @param bundle
	 *            The ResourceBundle containing the Object
	 * @param objectName
	 *            String that identifies the Object
	 * @return Object
	 */
	private static Object getObject(IntlPreferences context,
			ResourceBundle bundle, String objectName) {
		Object object = null;

		if (bundle != null) {
			try {
				// Try to get the object
				object = bundle.getObject(objectName);
			} catch (MissingResourceException e) {
				// In this variant the second message insert is the bundle object itself, so the
				// log shows its toString rather than a bundle name.
				FmkServiceLoggers.Msg.msg(2, RAS_CLASS_NAME,
						RAS_GET_OBJECT_METHOD, "FWP1501",
						"com.syrerio.pf.fmk.nls.FmkMessageResources",
						new Object[] { objectName, bundle });
				FmkServiceLoggers.Msg
						.exception(1, RAS_CLASS_NAME,
								RAS_GET_OBJECT_METHOD, e);
				if (((IGate) FmkServiceLoggers.Trace).isLogging()
						&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 8704L)) {
					FmkServiceLoggers.Trace.exception(
							8704L,
							RAS_CLASS_NAME, RAS_GET_OBJECT_METHOD, e);
				}
			}
		}

		return object;
	}

	/**
	 * Gets the Object contained in a ResourceBundle
	 * 
	 * @param bundleName
	 *            Name of the ResourceBundle containing the Object
	 * @param objectName
	 *            String that identifies the Object
	 * @return Object
	 */
	public final Object getObject(IFmkContext context, String bundleName,
			String objectName) {
		return getObject(getIntlPreferences(context), bundleName, objectName);
	}

	/**
	 * Gets the Object contained in a ResourceBundle
	 * 
	 * @param bundle
	 *            The ResourceBundle containing the Object
	 * @param objectName
	 *            String that identifies the Object
	 * @return Object
	 */
	public final Object getObject(IFmkContext context, ResourceBundle bundle,
			String objectName) {
		return getObject(getIntlPreferences(context), bundle, objectName);
	}

	/**
	 * Gets the Object contained in a ResourceBundle
	 * 
	 * @param bundleName
	 *            Name of the ResourceBundle containing the Object
	 * @param objectName
	 *            String that identifies the Object
	 * @return Object
	 */
	public static Object getObject(String bundleName, String objectName) {
		return getObject(getDefaultIntlPreferencesImpl(), bundleName,
				objectName);
	}

	/**
	 * Gets the Object contained in a ResourceBundle
	 * 
	 * @param bundle
	 *            The ResourceBundle containing the Object
	 * @param objectName
	 *            String that identifies the Object
	 * @return Object
	 */
	public static Object getObject(ResourceBundle bundle, String objectName) {
		return getObject(getDefaultIntlPreferencesImpl(), bundle, objectName);
	}

	/**
	 * Returns the ClassLoader that loaded this class
	 * 
	 * @return ClassLoader
	 */
	private static ClassLoader getParentClassLoader() {
		// This makes a throwaway instance only to reach getClass(). The no-argument constructor
		// has no side effects, so the result is the loader of this class, which becomes the parent
		// of the help loader.
		return new FmkIntlService().getClass().getClassLoader();
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getSentenceBreakIterator
	 */
	public static BreakIterator getSentenceBreakIterator() {
		return IntlUtilities.getSentenceBreakIterator(
				getDefaultIntlPreferencesImpl());
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getSentenceBreakIterator
	 */
	public static BreakIterator getSentenceBreakIterator(int position) {
		return IntlUtilities.getSentenceBreakIterator(
				getDefaultIntlPreferencesImpl(), position);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getSentenceBreakIterator
	 */
	public final BreakIterator getSentenceBreakIterator(IFmkContext context) {
		return IntlUtilities.getSentenceBreakIterator(
				getIntlPreferences(context));
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getSentenceBreakIterator
	 */
	public final BreakIterator getSentenceBreakIterator(IFmkContext context,
			int position) {
		return IntlUtilities.getSentenceBreakIterator(
				getIntlPreferences(context), position);
	}

	/**
	 * Retrieves the string associated with the McrCatalogEntry
	 * 
	 * @param cEntry
	 *            McrCatalogEntry containing catalog name and key of the entry
	 * @return String
	 */
	private static String getString(IntlPreferences context,
			McrCatalogEntry cEntry) {
		if (((IGate) FmkServiceLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16512L)) {
			FmkServiceLoggers.Trace
					.entry(16384L,
							RAS_CLASS_NAME, RAS_GET_STRING_METHOD, cEntry,
							context.getLanguageLocale());
		}

		String result = null;

		// A null entry shows FWP1502 and returns null. The argument-formatting overload then skips
		// formatting and also returns null.
		if (cEntry == null) {
			// Issue error message
			if (msgSrv_ == null) {
				msgSrv_ = (IFmkInternalMessageService) FmkBaseServicesLocator
						.getServiceBroker().getService(
								IFmkInternalMessageService.class);
			}
			if (msgSrv_ != null) {
				msgSrv_.showMessage("FWP1502",
						"com.syrerio.pf.fmk.nls.FmkMessageResources", true);
			}
			if (((IGate) FmkServiceLoggers.Trace).isLogging()
					&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16640L)) {
				FmkServiceLoggers.Trace.exit(16384L, RAS_CLASS_NAME,
						RAS_GET_STRING_FAILED_METHOD);
			}

			return result;
		}

		// Extract the McrCatalogEntry parts
		String defaultStr = cEntry.getDefaultText();
		String key = cEntry.getKey();
		String catName = null;
		if (cEntry.getCatalog() != null) {
			catName = cEntry.getCatalog().getClassName();
		}

		result = defaultStr;
		// The default text stands when the entry has no catalog or no key. It may itself be null,
		// and then null is returned.
		if ((catName != null) && (key != null)) {
			result = getString(context, catName, key);

			// If the resource bundle wasn't found use the default
			if (result.equals(key) && getStringFailed(context, catName, key)) {
				result = defaultStr;
			}
		}

		if (((IGate) FmkServiceLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16640L)) {
			FmkServiceLoggers.Trace.exit(16384L, RAS_CLASS_NAME,
					RAS_GET_STRING_FAILED_METHOD, result);
		}

		return result;
	}

	/**
	 * Retrieves the message associated with the McrCatalogEntry and formats the
	 * message with the arguments
	 * 
	 * @param cEntry
	 *            McrCatalogEntry containing catalog name and key of the entry
	 * @return String
	 */
	private static String getString(IntlPreferences context,
			McrCatalogEntry cEntry, Object[] arguments) {
		// The catalog-entry lookup decides between bundle text and default text before any
		// formatting is applied.
		String result = getString(context, cEntry);

		// Formatting is skipped when the lookup gave null as well as when there are no arguments.
		if ((result != null) && (arguments != null) && (arguments.length > 0)) {
			result = IntlUtilities.formatMessage(context, result, arguments);
		}

		return result;
	}

	/**
	 * Gets a String contained in a ResourceBundle
	 * 
	 * @param bundleName
	 *            Name of the ResourceBundle containing the String
	 * @param key
	 *            String that identifies the String to get
	 * @return String
	 */
	private static String getString(IntlPreferences context,
			String bundleName, String key) {
		ResourceBundle bundle = getBundle(context, bundleName);
		// The key is the fallback. For a non-null key, a missing bundle or a missing entry returns
		// the key itself rather than null, and the catalog-entry overload relies on that.
		String result = key;

		if (bundle != null) {
			try {
				result = bundle.getString(key);
			} catch (MissingResourceException e) {
				FmkServiceLoggers.Msg.msg(2, RAS_CLASS_NAME,
						RAS_GET_STRING_METHOD, "FWP1501",
						"com.syrerio.pf.fmk.nls.FmkMessageResources",
						new Object[] { key, bundleName });
				FmkServiceLoggers.Msg.exception(1, RAS_CLASS_NAME,
						RAS_GET_STRING_METHOD, e);
				if (((IGate) FmkServiceLoggers.Trace).isLogging()
						&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 8704L)) {
					FmkServiceLoggers.Trace.exception(
							8704L,
							RAS_CLASS_NAME, RAS_GET_STRING_METHOD, e);
				}
			}
		}

		return result;
	}

	/**
	 * Gets a formatted String contained in a ResourceBundle
	 * 
	 * @param bundleName
	 *            Name of the ResourceBundle containing the String
	 * @param key
	 *            String that identifies the String to get
	 * @return String
	 */
	private static String getString(IntlPreferences context,
			String bundleName, String key, Object[] arguments) {
		String result = getString(context, bundleName, key);

		// Formatting runs only when there is at least one argument. With none, the raw bundle text
		// comes back unchanged, including its quotes and braces.
		if ((arguments != null) && (arguments.length > 0)) {
			result = IntlUtilities.formatMessage(context, result, arguments);
		}

		return result;
	}

	/**
	 * Gets a String contained in a ResourceBundle
	 * 
	 * @param bundle
	 *            The ResourceBundle containing the String
	 * @param key
	 *            String that identifies the String
	 * @return String
	 */
	private static String getString(IntlPreferences context,
			ResourceBundle bundle, String key) {
		// As with the name-based lookup, a null bundle or a missing entry returns the key
		// unchanged.
		String result = key;

		if (bundle != null) {
			try {
				result = bundle.getString(key);
			} catch (MissingResourceException e) {
				FmkServiceLoggers.Msg.msg(2, RAS_CLASS_NAME,
						RAS_GET_STRING_METHOD, "FWP1501",
						"com.syrerio.pf.fmk.nls.FmkMessageResources",
						new Object[] { key, bundle });
				FmkServiceLoggers.Msg.exception(1, RAS_CLASS_NAME,
						RAS_GET_STRING_METHOD, e);
				if (((IGate) FmkServiceLoggers.Trace).isLogging()
						&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 8704L)) {
					FmkServiceLoggers.Trace.exception(
							8704L,
							RAS_CLASS_NAME, RAS_GET_STRING_METHOD, e);
				}
			}
		}

		return result;
	}

	/**
	 * Gets a formatted String contained in a ResourceBundle
	 * 
	 * @param bundle
	 *            The ResourceBundle containing the String
	 * @param key
	 *            String that identifies the String
	 * @return String
	 */
	private static String getString(IntlPreferences context,
			ResourceBundle bundle, String key, Object[] arguments) {
		String result = getString(context, bundle, key);

		if ((arguments != null) && (arguments.length > 0)) {
			result = IntlUtilities.formatMessage(context, result, arguments);
		}

		return result;
	}

	/**
	 * Retrieves the string associated with the McrCatalogEntry
	 * 
	 * @param cEntry
	 *            McrCatalogEntry containing catalog name and key of the entry
	 * @return String
	 */
	public final String getString(IFmkContext context, McrCatalogEntry cEntry) {
		return getString(getIntlPreferences(context), cEntry);
	}

	/**
	 * Retrieves the message associated with the McrCatalogEntry and formats the
	 * message with the arguments
	 * 
	 * @param cEntry
	 *            McrCatalogEntry containing catalog name and key of the entry
	 * @return String
	 */
	public final String getString(IFmkContext context, McrCatalogEntry cEntry,
			Object[] arguments) {
		return getString(getIntlPreferences(context), cEntry, arguments);
	}

	/**
	 * Gets a String contained in a ResourceBundle
	 * 
	 * @param bundleName
	 *            Name of the ResourceBundle containing the String
	 * @param key
	 *            String that identifies the String to get
	 * @return String
	 */
	public final String getString(IFmkContext context, String bundleName,
			String key) {
		return getString(getIntlPreferences(context), bundleName, key);
	}

	/**
	 * Gets a formatted String contained in a ResourceBundle
	 * 
	 * @param bundleName
	 *            Name of the ResourceBundle containing the String
	 * @param key
	 *            String that identifies the String to get
	 * @return String
	 */
	public final String getString(IFmkContext context, String bundleName,
			String key, Object[] arguments) {
		return getString(getIntlPreferences(context), bundleName, key,
				arguments);
	}

	/**
	 * Gets a String contained in a ResourceBundle
	 * 
	 * @param bundle
	 *            The ResourceBundle containing the String
	 * @param key
	 *            String that identifies the String
	 * @return String
	 */
	public final String getString(IFmkContext context, ResourceBundle bundle,
			String key) {
		return getString(getIntlPreferences(context), bundle, key);
	}

	/**
	 * Gets a formatted String contained in a ResourceBundle
	 * 
	 * @param bundle
	 *            The ResourceBundle containing the String
	 * @param key
	 *            String that identifies the String
	 * @return String
	 */
	public final String getString(IFmkContext context, ResourceBundle bundle,
			String key, Object[] arguments) {
		return getString(getIntlPreferences(context), bundle, key, arguments);
	}

	/**
	 * Retrieves the string associated with the McrCatalogEntry
	 * 
	 * @param cEntry
	 *            McrCatalogEntry containing catalog name and key of the entry
	 * @return String
	 */
	public static String getString(McrCatalogEntry cEntry) {
		return getString(getDefaultIntlPreferencesImpl(), cEntry);
	}

	/**
	 * Retrieves the message associated with the McrCatalogEntry and formats the
	 * message with the arguments
	 * 
	 * @param cEntry
	 *            McrCatalogEntry containing catalog name and key of the entry
	 * @return String
	 */
	public static String getString(McrCatalogEntry cEntry, Object[] arguments) {
		return getString(getDefaultIntlPreferencesImpl(), cEntry, arguments);
	}

	/**
	 * Gets a String contained in a ResourceBundle
	 * 
	 * @param bundleName
	 *            Name of the ResourceBundle containing the String
	 * @param key
	 *            String that identifies the String to get
	 * @return String
	 */
	public static String getString(String bundleName, String key) {
		return getString(getDefaultIntlPreferencesImpl(), bundleName, key);
	}

	/**
	 * Gets a formatted String contained in a ResourceBundle
	 * 
	 * @param bundleName
	 *            Name of the ResourceBundle containing the String
	 * @param key
	 *            String that identifies the String to get
	 * @return String
	 */
	public static String getString(String bundleName, String key,
			Object[] arguments) {
		return getString(getDefaultIntlPreferencesImpl(), bundleName, key,
				arguments);
	}

	/**
	 * Gets a String contained in a ResourceBundle
	 * 
	 * @param bundle
	 *            The ResourceBundle containing the String
	 * @param key
	 *            String that identifies the String
	 * @return String
	 */
	public static String getString(ResourceBundle bundle, String key) {
		return getString(getDefaultIntlPreferencesImpl(), bundle, key);
	}

	/**
	 * Gets a formatted String contained in a ResourceBundle
	 * 
	 * @param bundle
	 *            The ResourceBundle containing the String
	 * @param key
	 *            String that identifies the String
	 * @return String
	 */
	public static String getString(ResourceBundle bundle, String key,
			Object[] arguments) {
		return getString(getDefaultIntlPreferencesImpl(), bundle, key,
				arguments);
	}

	/**
	 * Checks whether the string for the key can't be retrieved
	 * 
	 * @param bundleName
	 * @param key
	 * @return true if the bundle or the key is missing
	 */
	private static boolean getStringFailed(IntlPreferences context,
			String bundleName, String key) {
		// This is true when the bundle cannot be loaded or lacks the key. A loaded bundle comes
		// from the cache. An unloadable one is tried again silently, since its failure was already
		// reported.
		ResourceBundle bundle = getBundle(context, bundleName);
		boolean fail = false;

		if (bundle != null) {
			try {
				bundle.getString(key);
			} catch (MissingResourceException e) {
				fail = true;
			}
		} else {
			fail = true;
		}

		return fail;
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getWordBreakIterator
	 */
	public static BreakIterator getWordBreakIterator() {
		return IntlUtilities.getWordBreakIterator(
				getDefaultIntlPreferencesImpl());
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getWordBreakIterator
	 */
	public static BreakIterator getWordBreakIterator(int position) {
		return IntlUtilities.getWordBreakIterator(
				getDefaultIntlPreferencesImpl(), position);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getWordBreakIterator
	 */
	public final BreakIterator getWordBreakIterator(IFmkContext context) {
		return IntlUtilities.getWordBreakIterator(getIntlPreferences(context));
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#getWordBreakIterator
	 */
	public final BreakIterator getWordBreakIterator(IFmkContext context,
			int position) {
		return IntlUtilities.getWordBreakIterator(getIntlPreferences(context),
				position);
	}

	/**
	 * Loads the internationalization preferences implementation for the user
	 * specified by the context.
	 * 
	 * @param context
	 *            The framework context defining the properties for the user
	 *            whose intl preferences need to be loaded.
	 * @return The INtlPreferencesImpl representing the internationalization
	 *         preferences for the user specified by the context.
	 */
	private static IntlPreferencesImpl loadIntlPreferencesImpl(
			IFmkContext context) {
		IntlPreferencesImpl ip = null;
		context.getSession().getPrincipalDOID();

		// The property manager is looked up once. The service registered under
		// IFmkPropertyManagerService must be a FmkPropertyManager, or this cast fails.
		if (propMgr_ == null) {
			propMgr_ = (FmkPropertyManager) FmkBaseServicesLocator
					.getServiceBroker()
					.getService(
							IFmkPropertyManagerService.class);
		}

		// Only names known to IntlPreferencesImpl are read. Names the user has not set are left
		// out rather than set to empty.
		Properties uProps = new Properties();

		// Loop through the known intl prefs
		for (Enumeration en = IntlPreferencesImpl.getPropertyNames(); en
				.hasMoreElements();) {
			String envPropName = (String) en.nextElement();
			McrProperty prop = propMgr_.getEnvironmentProperty(context,
					envPropName);
			if (prop != null) {
				// Stored values must be Strings; any other type throws ClassCastException here.
				uProps.put(envPropName, (String) prop.getValue());
			}
		}

		// Null is returned when none of the names is set, which tells the caller to seed from the
		// defaults. A partial set is used as it is.
		if (!uProps.isEmpty()) {
			ip = new IntlPreferencesImpl(uProps);
		}

		return ip;
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseCurrency
	 */
	public final Number parseCurrency(IFmkContext context, String currency)
			throws ParseException {
		return IntlUtilities.parseCurrency(getIntlPreferences(context),
				currency);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseCurrency
	 */
	public static Number parseCurrency(String currency) throws ParseException {
		return IntlUtilities.parseCurrency(getDefaultIntlPreferencesImpl(),
				currency);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseDate
	 */
	public final Date parseDate(IFmkContext context, String date)
			throws ParseException {
		return IntlUtilities.parseDate(getIntlPreferences(context), date);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseDate
	 */
	public final Date parseDate(IFmkContext context, String date, int formatter)
			throws ParseException {
		return IntlUtilities.parseDate(getIntlPreferences(context), date,
				formatter);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseDate
	 */
	public final Date parseDate(IFmkContext context, String date, String pattern)
			throws ParseException {
		return IntlUtilities
				.parseDate(getIntlPreferences(context), date, pattern);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseDate
	 */
	public static Date parseDate(String date) throws ParseException {
		return IntlUtilities.parseDate(getDefaultIntlPreferencesImpl(), date);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseDate
	 */
	public static Date parseDate(String date, int formatter)
			throws ParseException {
		return IntlUtilities.parseDate(getDefaultIntlPreferencesImpl(), date,
				formatter);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseDate
	 */
	public static Date parseDate(String date, String pattern)
			throws ParseException {
		return IntlUtilities.parseDate(getDefaultIntlPreferencesImpl(), date,
				pattern);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseDateTime
	 */
	public final Date parseDateTime(IFmkContext context, String dateTime)
			throws ParseException {
		return IntlUtilities.parseDateTime(getIntlPreferences(context),
				dateTime);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseDateTime
	 */
	public final Date parseDateTime(IFmkContext context, String dateTime,
			int formatter) throws ParseException {
		return IntlUtilities.parseDateTime(getIntlPreferences(context),
				dateTime, formatter);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseDateTime
	 */
	public final Date parseDateTime(IFmkContext context, String dateTime,
			int dateFormatter, int timeFormatter) throws ParseException {
		return IntlUtilities.parseDateTime(getIntlPreferences(context),
				dateTime, dateFormatter, timeFormatter);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseDateTime
	 */
	public final Date parseDateTime(IFmkContext context, String dateTime,
			int dateFormatter, int timeFormatter, int mode,
			String timeZoneIdentifier) throws ParseException {
		return IntlUtilities.parseDateTime(getIntlPreferences(context),
				dateTime, dateFormatter, timeFormatter, mode, timeZoneIdentifier);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseDateTime
	 */
	public static Date parseDateTime(String dateTime) throws ParseException {
		return IntlUtilities.parseDateTime(getDefaultIntlPreferencesImpl(),
				dateTime);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseDateTime
	 */
	public static Date parseDateTime(String dateTime, int formatter)
			throws ParseException {
		return IntlUtilities.parseDateTime(getDefaultIntlPreferencesImpl(),
				dateTime, formatter);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseDateTime
	 */
	public static Date parseDateTime(String dateTime, int dateFormatter,
			int timeFormatter) throws ParseException {
		return IntlUtilities.parseDateTime(getDefaultIntlPreferencesImpl(),
				dateTime, dateFormatter, timeFormatter);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseDateTime
	 */
	public static Date parseDateTime(String dateTime, int dateFormatter,
			int timeFormatter, int mode, String timeZoneIdentifier)
			throws ParseException {
		return IntlUtilities.parseDateTime(getDefaultIntlPreferencesImpl(),
				dateTime, dateFormatter, timeFormatter, mode, timeZoneIdentifier);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseMessage
	 */
	public final Object[] parseMessage(IFmkContext context,
			String formatPattern, String message) throws ParseException {
		return IntlUtilities.parseMessage(getIntlPreferences(context),
				formatPattern, message);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseMessage
	 */
	public static Object[] parseMessage(String formatPattern, String message)
			throws ParseException {
		return IntlUtilities.parseMessage(getDefaultIntlPreferencesImpl(),
				formatPattern, message);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseNumber
	 */
	public final Number parseNumber(IFmkContext context, String number)
			throws ParseException {
		return IntlUtilities.parseNumber(getIntlPreferences(context), number);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseNumber
	 */
	public final Number parseNumber(IFmkContext context, String numberString,
			String numberPattern) throws ParseException {
		return IntlUtilities.parseNumber(getIntlPreferences(context),
				numberString, numberPattern);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseNumber
	 */
	public static Number parseNumber(String number) throws ParseException {
		return IntlUtilities.parseNumber(getDefaultIntlPreferencesImpl(),
				number);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseNumber
	 */
	public static Number parseNumber(String numberString, String numberPattern)
			throws ParseException {
		return IntlUtilities.parseNumber(getDefaultIntlPreferencesImpl(),
				numberString, numberPattern);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parsePercent
	 */
	public final Number parsePercent(IFmkContext context, String percent)
			throws ParseException {
		return IntlUtilities.parsePercent(getIntlPreferences(context), percent);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parsePercent
	 */
	public static Number parsePercent(String percent) throws ParseException {
		return IntlUtilities.parsePercent(getDefaultIntlPreferencesImpl(),
				percent);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseTime
	 */
	public final Date parseTime(IFmkContext context, String time)
			throws ParseException {
		return IntlUtilities.parseTime(getIntlPreferences(context), time);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseTime
	 */
	public final Date parseTime(IFmkContext context, String time, int formatter)
			throws ParseException {
		return IntlUtilities.parseTime(getIntlPreferences(context), time,
				formatter);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseTime
	 */
	public static Date parseTime(String time) throws ParseException {
		return IntlUtilities.parseTime(getDefaultIntlPreferencesImpl(), time);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#parseTime
	 */
	public static Date parseTime(String time, int formatter)
			throws ParseException {
		return IntlUtilities.parseTime(getDefaultIntlPreferencesImpl(), time,
				formatter);
	}

	/**
	 * Service registration method.
	 */
	public final void registered(IFmkServiceBroker broker) {
		// Registration only traces. The caches and the services looked up here are static and
		// remain in place after unregistered and terminate.
		if (((IGate) FmkServiceLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16512L)) {
			FmkServiceLoggers.Trace.entry(16384L, RAS_CLASS_NAME,
					RAS_METHOD_REGISTERED);
		}

		if (((IGate) FmkServiceLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16640L)) {
			FmkServiceLoggers.Trace.exit(16384L, RAS_CLASS_NAME,
					RAS_METHOD_REGISTERED);
		}
	}

	/**
	 * Sets the bundle loader used to load resource bundles
	 * 
	 * @param theLoader
	 *            the bundle loader
	 */
	public static void setBundleLoader(IIntlBundleLoader theLoader) {
		IntlUtilities.setBundleLoader(theLoader);
	}

	/**
	 * Sets the default user-other preferences for all users.
	 * 
	 * @param theImpl
	 *            The impl containing the framework default internationalization
	 *            preferences
	 */
	public static void setDefaultIntlPreferencesImpl(
			IntlPreferencesImpl theImpl) {
		// Replacing the default does not touch users already cached, including those who were
		// seeded from the old default.
		defaultIp_ = theImpl;
	}

	/**
	 * Sets the intl preferences by associating a session context with the
	 * specified intl preferences implementation object.
	 * 
	 * @param context
	 *            The IFmkContext representing the user for whom preferences are
	 *            set.
	 * @param theImpl
	 *            The new preferences.
	 */
	public static void setIntlPreferencesImpl(IFmkContext context,
			IntlPreferencesImpl theImpl) {
		String userKey = context.getSession().getPrincipalDOID();

		// If the specified object is null use the framework's intl preferences.
		IntlPreferencesImpl prefs = (theImpl == null) ? getDefaultIntlPreferencesImpl()
				: theImpl;
		// A null argument means the shared default instance itself, not a copy, is cached and
		// stored for this user.
		synchronized (ipCache_) {
			IntlPreferencesImpl oldPrefs = (IntlPreferencesImpl) ipCache_
					.get(userKey);
			boolean replaceCache = true;

			if (oldPrefs != null) {
				// Equal preferences skip both the property write and the cache update. Equality here
				// is whatever IntlPreferencesImpl.equals decides.
				if (oldPrefs.equals(prefs)) {
					replaceCache = false;
				} else {
					ipCache_.remove(userKey);
				}
			}

			// A user with no cached entry always counts as changed, so the first set always stores.
			if (replaceCache) {
				// Modified prefs so store them
				storeIntlPreferencesImpl(context, prefs);
				// Update the cache
				ipCache_.put(userKey, prefs);
			}
		}
	}

	/**
	 * Stores the internationalization preferences properties associated with the
	 * specified user.
	 * 
	 * @param context
	 *            The IFmkContext representing the user whose properties are
	 *            stored
	 * @param uip
	 *            The IntlPreferencesImpl containing the properties for the
	 *            specified user
	 */
	public static void storeIntlPreferencesImpl(IFmkContext context,
			IntlPreferencesImpl uip) {

		// Null is a no-op; nothing already stored is removed.
		if (uip == null) {
			return;
		}

		if (propMgr_ == null) {
			propMgr_ = (FmkPropertyManager) FmkBaseServicesLocator
					.getServiceBroker()
					.getService(
							IFmkPropertyManagerService.class);
		}

		// Each serialized entry becomes one environment property whose type name is that of
		// String, "java.lang.String". Values are cast to String.
		Hashtable uProps = uip.serializeToProperties();

		// Loop through the intl properties
		for (Enumeration en = uProps.keys(); en.hasMoreElements();) {
			String propName = (String) en.nextElement();
			String propValue = (String) uProps.get(propName);

			McrProperty envProp = new McrProperty(new McrPropertyName(propName,
					String.class.getName()),
					propValue);

			propMgr_.setEnvironmentProperty(context, envProp);
		}
	}

	/**
	 * Service termination method.
	 */
	public final void terminate() {
		// Termination only traces; no cache or looked-up service is cleared.
		if (((IGate) FmkServiceLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16512L)) {
			FmkServiceLoggers.Trace.entry(16384L, RAS_CLASS_NAME,
					RAS_METHOD_TERMINATE);
		}

		if (((IGate) FmkServiceLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16640L)) {
			FmkServiceLoggers.Trace.exit(16384L, RAS_CLASS_NAME,
					RAS_METHOD_TERMINATE);
		}
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#toLowerCase
	 */
	public final String toLowerCase(IFmkContext context, String source) {
		return IntlUtilities.toLowerCase(getIntlPreferences(context), source);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#toLowerCase
	 */
	public static String toLowerCase(String source) {
		return IntlUtilities.toLowerCase(getDefaultIntlPreferencesImpl(),
				source);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#toUpperCase
	 */
	public final String toUpperCase(IFmkContext context, String source) {
		return IntlUtilities.toUpperCase(getIntlPreferences(context), source);
	}

	/**
	 * @see com.syrerio.intl.IntlUtilities#toUpperCase
	 */
	public static String toUpperCase(String source) {
		return IntlUtilities.toUpperCase(getDefaultIntlPreferencesImpl(),
				source);
	}

	/**
	 * Service unregistration method.
	 */
	public final void unregistered() {
		if (((IGate) FmkServiceLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16512L)) {
			FmkServiceLoggers.Trace.entry(16384L, RAS_CLASS_NAME,
					RAS_METHOD_UNREGISTERED);
		}

		if (((IGate) FmkServiceLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16640L)) {
			FmkServiceLoggers.Trace.exit(16384L, RAS_CLASS_NAME,
					RAS_METHOD_UNREGISTERED);
		}
	}
}
