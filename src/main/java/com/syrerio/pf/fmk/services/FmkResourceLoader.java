/*
 * Looks up resource bundles, localized strings, JavaHelp help sets, resource URLs and image icons,
 * and creates class instances, each through a chosen class loader. The public overloads pick a
 * loader in one of three ways: from the registry by McrID or McrPackageID, from the class of a
 * given object, or the shared default loader_. They then delegate to private versions that take a
 * ClassLoader. String and object lookups go through the private getBundle, so they share one
 * bundle cache and one record of missing bundles. Failures are reported through a message service
 * that is looked up only when first needed, and are logged to the message and trace loggers.
 */
package com.syrerio.pf.fmk.services;

import com.ibm.logging.IGate;
import com.syrerio.core.component.ResourceBundleClassLoader;
import com.syrerio.intl.IIntlBundleLoader;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkBaseServicesLocator;
import com.syrerio.pf.fmk.registries.FmkICompClassLoaderRegistry;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPackageID;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.ImageIcon;

/**
 * Loads resource bundles, help sets, images, resources and classes through the
 * framework's class loaders.
 */
public final class FmkResourceLoader implements IIntlBundleLoader
{
    public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";


/* R.AS Method Constants */
	private static final String RAS_SET_LOCALE_METHOD                               = "setLocale";
	/**
	 * Method labels passed to the message and trace loggers, so that each entry names the method
	 * it was written from.
	 */
	private static final String RAS_SET_CLASS_LOADER_METHOD                         = "setClassLoader";
	private static final String RAS_GET_BUNDLE_METHOD                               = "getBundle";
	private static final String RAS_GET_STRING_METHOD                               = "getString";
	private static final String RAS_GET_STRING_FAILED_METHOD                        = "getStringFailed()";
	private static final String RAS_GET_RESOURCE_METHOD                             = "getResource( ClassLoader, string)";
	private static final String RAS_GET_HELPSET_METHOD                              = "getHelpSet";

	/**
	 * Captured once when the class is initialized, and used wherever a null locale is passed in. A
	 * later change to the JVM default locale does not reach this field.
	 */
	private static Locale defaultLocale_                                        = Locale.getDefault();
	/**
	 * Initialized from this class's own loader. setClassLoader can replace it only while it is
	 * still the system class loader.
	 */
	private static ClassLoader loader_                                          = getParentClassLoader();
	/**
	 * Fetched once during class initialization. Every McrID and McrPackageID overload asks this
	 * registry for its class loader.
	 */
	private static FmkICompClassLoaderRegistry clRegistry_                      = FmkICompClassLoaderRegistry.getClassLoaderRegistry();
	/**
	 * Key is the filtered base name joined directly to locale.toString(). For example,
	 * "com.x.Msgs" with fr_FR gives "com.x.Msgsfr_FR". Entries are never removed, and the key does
	 * not include the loader the bundle came from.
	 */
	private final static Hashtable bundleCache_                                 = new Hashtable();
	/**
	 * Uses the same keys as bundleCache_. A key is added the first time a bundle is reported
	 * missing and cleared when that bundle later loads.
	 */
	private final static Set missingBundles_                                    = Collections.synchronizedSet(new HashSet());

	/**
	 * Looked up lazily on the first failure. If the broker returns null, the field stays null and
	 * the lookup is tried again on the next failure.
	 */
	private static IFmkInternalMessageService msgSrv_ = null;

/* R.AS Formatter Constants */
	private static final String RAS_CLASS_NAME                                                      = "com.syrerio.pf.fmk.service.FmkResourceLoader";
	/**
	 * Bundle that holds the FWP150x messages shown and logged on failures.
	 */
	private static final String FMK_BUNDLE_NAME                                                     = "com.syrerio.pf.fmk.nls.FmkMessageResources";
	private static final String NULL_BASE_NAME                                                      = "null";

	/**
	 * Returns the ResourceBundle that corrisponds to the intlInfo.
	 * @return java.util.ResourceBundle - The ResourceBundle for messages.
	 */
	public java.util.ResourceBundle getBundle( IntlPreferences intlInfo, String classBase) throws MissingResourceException
	{
		ResourceBundle bundle                   = null;
		ResourceBundle bundle_fallback		= null;

		// Get the requested locale.
		Locale locale                           = intlInfo.getLanguageLocale();

		// Tries the ResourceBundleClassLoader first. On a miss it retries with the two-argument
		// ResourceBundle.getBundle, which uses the caller's class loader. A second miss propagates
		// to the caller as MissingResourceException. intlInfo must be non-null. This path does not
		// use bundleCache_.
		try {
			// Try the user requested locale
			bundle                          = ResourceBundle.getBundle( classBase, locale, ResourceBundleClassLoader.getBundleClassLoader());
		} catch (MissingResourceException rx) {
			// If there was no user requested nls bundle. Use default.
			bundle_fallback                 = ResourceBundle.getBundle( classBase, locale);
			bundle                          = bundle_fallback;
		}
		return bundle;
	}

	/**
	 * Cached variant used by the string and object lookups. Unlike the public getBundle, it
	 * returns null instead of throwing when a bundle cannot be found.
	 */
	private final static ResourceBundle getBundle(String classBase, java.util.Locale locale)
	{
		ResourceBundle rb                                       = null;

		// A null base name is reported as FWP1500 with the text "null" and returns null straight
		// away; nothing is cached or recorded as missing.
		if (classBase == null) {
			if(msgSrv_ == null) {
			  msgSrv_ = (IFmkInternalMessageService)FmkBaseServicesLocator.getServiceBroker().getService(IFmkInternalMessageService.class);
			}
			if(msgSrv_ != null) {
			  msgSrv_.showMessage("FWP1500",
                    FMK_BUNDLE_NAME,
                    true,
                    "null");
			}
			FmkServiceLoggers.Msg.msg( 4L,
					               RAS_CLASS_NAME,
					               RAS_GET_BUNDLE_METHOD,
					               "FWP1500",
					               FMK_BUNDLE_NAME,
					               "null");
			return null;
		}

		// A null locale is replaced before the cache key is built, so null and the default locale
		// share one cache entry.
		if ( locale == null) {
			locale = defaultLocale_;
		}

		// Strip a trailing ".class" from the base name
		String filteredName   = classBase.trim();

		// The suffix check ignores case. For example, "com.x.Msgs.CLASS" is 16 characters, and
		// substring(0, 10) leaves "com.x.Msgs".
		if (filteredName.toLowerCase().endsWith(".class")) {
			filteredName = filteredName.substring(0, filteredName.length() - 6);
		}

		//Get from cache
		rb = (ResourceBundle)bundleCache_.get( filteredName.concat(locale.toString()));
		if (rb == null) {
			try {
				// Uses loader_ as it is now. Once a bundle is cached, a later setClassLoader has
				// no effect on it.
				rb = ResourceBundle.getBundle(filteredName, locale, loader_);
				bundleCache_.put( filteredName.concat(locale.toString()), rb);
				// A success clears any earlier miss record for the key, so the record matches the
				// cache.
				missingBundles_.remove( filteredName.concat(locale.toString()));
			} catch ( MissingResourceException ex) {
				// Report a missing bundle only once
				if (!missingBundles_.contains( filteredName.concat(locale.toString()))) {
					missingBundles_.add( filteredName.concat(locale.toString()));

					if(msgSrv_ == null) {
						msgSrv_ = (IFmkInternalMessageService)FmkBaseServicesLocator.getServiceBroker().getService(IFmkInternalMessageService.class);
					}

					if(msgSrv_ != null) {
						msgSrv_.showMessage("FWP1500",
						              FMK_BUNDLE_NAME,
						              true,
						              filteredName);
					}

					FmkServiceLoggers.Msg.msg( 2L,
							                   RAS_CLASS_NAME,
							                   RAS_GET_BUNDLE_METHOD,
							                   "FWP1500",
							                   FMK_BUNDLE_NAME,
							                   filteredName);
					FmkServiceLoggers.Msg.exception( 1L,
							                     RAS_CLASS_NAME,
							                     RAS_GET_BUNDLE_METHOD,
							                     ex);

					// The exception is sent to the trace logger only when its gate is on and the
					// level is loggable.
					if( ((IGate)FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 8704L)) {
						FmkServiceLoggers.Trace.exception( 8704L,
								                     RAS_CLASS_NAME,
								                     RAS_GET_BUNDLE_METHOD,
								                     ex);
					}
				}
			}
		}
		// Null when the bundle could not be loaded.
		return rb;
	}

	/**
	 * Returns null in three cases: id is null, no help set URL is found, or HelpSet construction
	 * fails. Each case shows and logs a message first.
	 */
	private final static HelpSet getHelpSet(String id, String inFile,  java.util.Locale locale)
	{
		HelpSet rval                                            = null;
		URL hsURL                                               = null;

		// The array is filled only when entry tracing is on.
		Object parms[] = new Object[3];

		if( ((IGate)FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 41088L))
		{
			parms[0] = id;
			parms[1] = inFile;
			parms[2] = locale;
			FmkServiceLoggers.Trace.entry( 40960L,
					                 RAS_CLASS_NAME,
					                 RAS_GET_HELPSET_METHOD,
					                 parms);
		}

		if (locale == null) {
			locale = defaultLocale_;
		}
		// A null id skips the search, so hsURL stays null and FWP1503 is reported with a null
		// argument.
		if (id != null) {
			// When inFile is given, the four-argument HelpSet.findHelpSet is used; otherwise the
			// three-argument form is used. Both search through loader_ for the locale.
			if (inFile != null)
			{
				hsURL   = HelpSet.findHelpSet(loader_, id, inFile, locale);
			}
			else
			{
				hsURL   = HelpSet.findHelpSet(loader_, id, locale);
			}
		}
		if (hsURL == null) {
			// Did not find help set url. Tell the user
			if(msgSrv_ == null) {
				msgSrv_ = (IFmkInternalMessageService)FmkBaseServicesLocator.getServiceBroker().getService(IFmkInternalMessageService.class);
			}

			if(msgSrv_ != null) {
				msgSrv_.showMessage("FWP1503",
						              FMK_BUNDLE_NAME,
						              true,
						              id);
			}
			FmkServiceLoggers.Msg.msg( 2L,
					               RAS_CLASS_NAME,
					               RAS_GET_HELPSET_METHOD,
					               "FWP1503",
					               FMK_BUNDLE_NAME,
					               id);
		} else {

			try {
				// Builds the help set with the same loader_ that found the URL. A HelpSetException
				// is reported as FWP1504 and leaves rval null.
				rval = new HelpSet(loader_, hsURL);
			} catch (HelpSetException hsex) {
				// Tell the user that we couldn't load the helpset
				if(msgSrv_ == null) {
					msgSrv_ = (IFmkInternalMessageService)FmkBaseServicesLocator.getServiceBroker().getService(IFmkInternalMessageService.class);
				}

				if(msgSrv_ != null) {
					msgSrv_.showMessage("FWP1504",
						                FMK_BUNDLE_NAME,
						                true,
						                id);

				}
				FmkServiceLoggers.Msg.msg( 2L,
						                   RAS_CLASS_NAME,
						                   RAS_GET_HELPSET_METHOD,
						                   "FWP1504",
						                   FMK_BUNDLE_NAME,
						                   id);
			}
		}

		// The exit trace records the URL that was found, not the HelpSet returned.
		if( ((IGate)FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 41216L))
		{
			FmkServiceLoggers.Trace.exit( 40960L,
					                RAS_CLASS_NAME,
					                RAS_GET_HELPSET_METHOD,
					                hsURL);
		}
		return rval;
	}

	private final static HelpSet getHelpSet(String id, java.util.Locale locale)
	{
		return getHelpSet( id, null, locale);
	}

	public final static ImageIcon getImageIcon(McrID pluginID, String theResource)
	{
		// The registry is asked for a loader with null as the first argument. That loader then
		// goes through the resource search below.
		return getImageIcon(clRegistry_.getClassLoaderFor(null, pluginID), theResource);
	}

	public final static ImageIcon getImageIcon(McrPackageID pluginID, String theResource)
	{
		return getImageIcon(clRegistry_.getClassLoaderFor(null, pluginID), theResource);
	}

	private final static ImageIcon getImageIcon(ClassLoader theClassLoader, String theResource)
	{
		// Resolves the URL through the full resource search first. A missing resource gives a null
		// URL, and so a null icon.
		return getImageIcon(getResource( theClassLoader, theResource));
	}

	/**
	 * Returns the ImageIcon for the resource, loaded through the class loader of the
	 * given instance, or through the default class loader if there is none.
	 */
	public final static ImageIcon getImageIcon(Object classInstance, String theResource)
	{
		ClassLoader theClassLoader      = null;

		// Get the class loader
		if( classInstance != null)
		{
			// Uses the object's own class loader. Classes loaded by the bootstrap loader return
			// null here, which falls through to loader_.
			theClassLoader = classInstance.getClass().getClassLoader();
		}

		if( theClassLoader == null)
		{
			theClassLoader = loader_;
		}
		return getImageIcon( theClassLoader, theResource);

	}
	/**
	 * Creates and returns an ImageIcon class using the default classloader
	 */
	public final static ImageIcon getImageIcon(String theResource)
	{
		if(theResource != null) {
			UilImageLoader.getImageIcon(theResource);
		}
		// The icon returned comes from the resource search on loader_, so a null name gives a null
		// icon.
		return getImageIcon(loader_, theResource);
	}

	public final static ImageIcon getImageIcon(URL theResource)
	{
		ImageIcon theIcon = null;

		// A null URL returns null without calling UilImageLoader.
		if(theResource != null ) {
			theIcon = UilImageLoader.getImageIcon(theResource);
		}
		return theIcon;
	}

	/**
	 * Retrieve a object from the resource bundle associated with key
	 */
	private final static Object getObject(String classBase, Locale locale, String key)
	{
		ResourceBundle bundle           = null;
		Object obj                      = null;
		Object parms[]                  = new Object[2];

		// Uses the cached bundle lookup, so a missing bundle returns null here and is reported at
		// most once. A missing key is logged as FWP1501 with the key and base name, and null is
		// returned rather than the key.
		bundle                          = getBundle(classBase, locale);
		if( bundle != null)
		{
			try
			{
				obj                     = bundle.getObject(key);
			}
			catch  ( MissingResourceException mex)
			{
				parms[0]                = key;
				parms[1]                = classBase;
				// Key {0} is missing from bundle {1}
				FmkServiceLoggers.Msg.msg( 2L,
						               RAS_CLASS_NAME,
						               RAS_GET_STRING_METHOD,
						               "FWP1501",
						               FMK_BUNDLE_NAME,
						               parms);
				FmkServiceLoggers.Msg.exception( 1L,
						                 RAS_CLASS_NAME,
						                 RAS_GET_STRING_METHOD,
						                 mex);

				if( ((IGate)FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 41472L))
				{
					FmkServiceLoggers.Trace.exception(41472L,
							                RAS_CLASS_NAME,
							                RAS_GET_STRING_METHOD,
							                mex);
				}
			}
		}
		return obj;
	}

	private static ClassLoader getParentClassLoader()
	{
		// Builds a throwaway instance only to reach this class's loader. It runs during static
		// initialization, because the initializer of loader_ calls it.
		return (new FmkResourceLoader()).getClass().getClassLoader();
	}

	/**
	 * Loads a resource through the class loader registered for the given id.
	 * @param pluginID com.syrerio.pf.mcr.external.McrID object
	 * @param theResource java.lang.String
	 */
	public final static URL getResource(McrID pluginID, String theResource)
	{
		// The registry loader must be non-null, because the private getResource calls it directly
		// whenever fileName is non-null.
		return getResource(clRegistry_.getClassLoaderFor(null, pluginID), theResource);
	}

	public final static URL getResource(McrPackageID pluginID, String theResource)
	{
		return getResource(clRegistry_.getClassLoaderFor(null, pluginID), theResource);
	}

	/**
	 * Searches in up to six steps. First, the given loader with the trimmed name as written, then
	 * with its leading slash added or removed. Then the same attempts through the
	 * ResourceBundleClassLoader. For example, "/img/a.gif" tries "/img/a.gif" and then "img/a.gif"
	 * on each loader. A null fileName returns null without any search.
	 */
	private final static URL getResource(ClassLoader theClassLoader, String fileName)
	{
		URL rval               = null;

		if( ((IGate)FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 41088L))
		{
			FmkServiceLoggers.Trace.entry( 40960L,
					                 RAS_CLASS_NAME,
					                 RAS_GET_RESOURCE_METHOD,
					                 theClassLoader,
					                 fileName);
		}

		if (fileName != null) {
			// The trimmed name is used for every later attempt, including those on the bundle
			// class loader.
			fileName = fileName.trim();
			/* Search for resource */
			rval = theClassLoader.getResource(fileName);

			if( rval == null)
			{
				if( fileName.startsWith("/"))
					rval = theClassLoader.getResource(fileName.substring(1));
			}
			if( rval == null)
			{
				if( !fileName.startsWith("/"))
					rval = theClassLoader.getResource("/" + fileName);
			}
		}

		//Try searching in the ResourceBundleClassLoader instance if not found
		if (rval == null && fileName != null) {
			// Fallback search through the bundle class loader, used only when the given loader
			// found nothing.
			theClassLoader = ResourceBundleClassLoader.getBundleClassLoader();
			rval = theClassLoader.getResource(fileName);
			if(rval == null)
			{
				if( fileName.startsWith("/"))
					rval = theClassLoader.getResource(fileName.substring(1));
			}
			if( rval == null)
			{
				if( !fileName.startsWith("/"))
					rval = theClassLoader.getResource("/" + fileName);
			}
		}
		// The exit trace records the URL found, or null.
		if( ((IGate)FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 41216L))
		{
			FmkServiceLoggers.Trace.exit( 40960L,
					                RAS_CLASS_NAME,
					                RAS_GET_RESOURCE_METHOD,
					                rval);
		}
		return rval;
	}

	/**
	 * Loads a resource through the class loader of the given instance, or through the
	 * default class loader if there is none.
	 * @param instance java.lang.Object
	 * @param fileName java.lang.String
	 */
	public final static URL getResource(Object instance, String fileName)
	{
		ClassLoader theClassLoader      = null;

		// Get the class loader
		if( instance != null)
		{
			// Same loader choice as getImageIcon(Object, String): the object's class loader if
			// there is one, otherwise loader_.
			theClassLoader = instance.getClass().getClassLoader();
		}

		if( theClassLoader == null)
		{
			theClassLoader = loader_;
		}
		return getResource( theClassLoader, fileName);
	}

    /**
	 * Loads a resource from the class's resources.  Uses the default classLoader
	 * @param fileName java.lang.String
	 */
	public final static URL getResource(String fileName)
	{
		// Searches loader_ first, then the bundle class loader.
		return getResource( loader_, fileName);
	}

	/**
	 * Retrieve a string from the resource bundle of the catalog entry for the locale,
	 * falling back to the entry's default text.
	 * NOTE:! This method by requirement cannot localize a missing key message.
	 *
	 */
	private final static String getString(
                                        McrCatalogEntry entry, Locale locale)
	{
		String msgText                          = null;

		if( ((IGate)FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 41088L))
		{
			FmkServiceLoggers.Trace.entry( 40960L,
					                 RAS_CLASS_NAME,
					                 RAS_GET_STRING_METHOD,
					                 entry,
					                 locale);
		}

		// A null entry is shown and logged as FWP1502 with no arguments, and null is returned
		// before the locale is checked.
		if( entry == null)
		{

      if(msgSrv_ == null) {
		    msgSrv_ = (IFmkInternalMessageService)FmkBaseServicesLocator.getServiceBroker().getService(IFmkInternalMessageService.class);
		  }

		  if(msgSrv_ != null) {
		    msgSrv_.showMessage("FWP1502",
                            FMK_BUNDLE_NAME,
                            true);
		  }

		  FmkServiceLoggers.Msg.msg( 2L,
                     RAS_CLASS_NAME,
                     RAS_GET_STRING_METHOD,
                     "FWP1502",
                     FMK_BUNDLE_NAME);
			if( ((IGate)FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 41216L))
			{
				FmkServiceLoggers.Trace.exit( 40960L,
						                RAS_CLASS_NAME,
						                RAS_GET_STRING_METHOD,
						                "null");
			}
			return null;
		}

		if ( locale == null) {
			locale = defaultLocale_;
		}

		// The default text is the result whenever the entry has no catalog class name or no key,
		// or when the key cannot be looked up.
		String defaultText  = entry.getDefaultText();
		String msgKey       = entry.getKey();
		String cBase        = null;

		if( entry.getCatalog() != null)
		{
			cBase             = entry.getCatalog().getClassName();
		}

		if (cBase != null && msgKey != null)
		{
			// Resource bundle exists - use it.
			msgText             = getString( cBase, locale, msgKey);
			// getString(String, Locale, String) returns the key itself on failure, so a result
			// equal to the key may be a failure. A real bundle value can also equal its key, so
			// getStringFailed repeats the lookup to tell the two apart. For example, a key "OK"
			// whose value is "OK" keeps "OK", while a truly missing "OK" gives the default text.
			if( msgText.equals( msgKey))
			{
				if( getStringFailed( cBase, locale, msgKey))
				{
					msgText     = defaultText;
				}
			}
		}
		else
		{
			msgText           = defaultText;
		}

		if( ((IGate)FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 41216L))
		{
			FmkServiceLoggers.Trace.exit( 40960L,
					                RAS_CLASS_NAME,
					                RAS_GET_STRING_FAILED_METHOD,
					                msgText);
		}
		return msgText;
	}

	/**
	 * Retrieve a string for the catalog entry and format it with the optional
	 * message parameters.
	 *
	 */
	private final static String getString( McrCatalogEntry entry, Locale locale, Object args[])
	{
		String rval = getString( entry, locale);
		// Formats only when there is text and at least one argument. With no arguments,
		// MessageFormat quoting rules are not applied to the text.
		if( rval != null && args != null && args.length > 0)
		{
			rval = MessageFormat.format( rval, args);
		}
		return rval;
	}

	/**
	 * Retrieve a string from the resource bundle associated with key for the locale.
	 * Returns the key itself if the string cannot be found.
	 *
	 */
	private final static String getString(
		String classBase, Locale locale, String key)
	{
		String rval                     = null;
		ResourceBundle bundle           = null;
		Object parms[]                  = new Object[2];

		// A missing bundle (reported at most once per key) or a missing key (logged on every call)
		// both make the key itself the result. That keeps the result non-null whenever key is
		// non-null.
		bundle             = getBundle(classBase, locale);
		if( bundle != null)
		{
			try
			{
				rval           = bundle.getString(key);
			}
			catch  ( MissingResourceException mex)
			{
				parms[0]       = key;
				parms[1]       = classBase;
				// Key {0} is missing from bundle {1}
				FmkServiceLoggers.Msg.msg( 2L,
						               RAS_CLASS_NAME,
						               RAS_GET_STRING_METHOD,
						               "FWP1501",
						               FMK_BUNDLE_NAME,
						               parms);
				FmkServiceLoggers.Msg.exception( 1L,
						                 RAS_CLASS_NAME,
						                 RAS_GET_STRING_METHOD,
						                 mex);

				if( ((IGate)FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 41472L))
				{
					FmkServiceLoggers.Trace.exception(41472L,
							                RAS_CLASS_NAME,
							                RAS_GET_STRING_METHOD,
							                mex);
				}
				rval = key;
			}
		}
		else
		{
			rval = key;
		}
		return rval;
	}

	private final static String getString(
		String classBase,
                        Locale locale,
                        String key,
                        Object args[])
	{
		String rval = getString(classBase, locale,key);
		// Formatting is applied to the key as well when the lookup fell back to it.
		if( args != null && args.length > 0)
		{
			rval = MessageFormat.format( rval, args);
		}
		return rval;
	}

	/**
	 * Returns true if the key cannot be retrieved from the resource bundle for the locale.
	 *
	 */
	private final static boolean getStringFailed(
                          String classBase, Locale locale, String key)
	{
		ResourceBundle bundle           = null;
		boolean rvalFailed              = false;

		// Repeats the lookup through the cache without any logging. Only a thrown
		// MissingResourceException or a null bundle counts as a failure.
		bundle                          = getBundle(classBase, locale);
		if( bundle != null)
		{
			try
			{
				bundle.getString(key);
			}
			catch  ( MissingResourceException mex)
			{
				rvalFailed          = true;
			}
		}
		else
		{
			rvalFailed              = true;
		}
		return rvalFailed;
	}

	/**
	 * Create an instance of a class using the ClassLoader registered for the given id
	 * @return java.lang.Object
	 * @param pluginID com.syrerio.pf.mcr.external.McrID
	 * @param classBase java.lang.String
	 */
	public final static Object newInstance(McrID pluginID, String classBase) throws ClassNotFoundException, IllegalAccessException, InstantiationException
	{
		// Loads the class through the registry loader and calls Class.newInstance. The class
		// therefore needs an accessible no-argument constructor, or IllegalAccessException or
		// InstantiationException is thrown.
		return newInstance(clRegistry_.getClassLoaderFor(null, pluginID), classBase);
	}

	public final static Object newInstance(McrPackageID pluginID, String classBase) throws ClassNotFoundException, IllegalAccessException, InstantiationException
	{
		return newInstance(clRegistry_.getClassLoaderFor(null, pluginID), classBase);
	}

	private final static Object newInstance(ClassLoader theCl, String classBase) throws ClassNotFoundException, IllegalAccessException, InstantiationException
	{
		Class theClass = theCl.loadClass(classBase);
		// Class.newInstance also lets any exception from the constructor reach the caller
		// unchanged.
		return theClass.newInstance();
	}

	public final static Object newInstance(Object instance, String classBase)  throws ClassNotFoundException, IllegalAccessException, InstantiationException
	{
		ClassLoader theClassLoader      = null;

		// Get the class loader
		if( instance != null)
		{
			// The object's class loader, or loader_ when it has none, is the loader the class name
			// is resolved against.
			theClassLoader = instance.getClass().getClassLoader();
		}

		if( theClassLoader == null)
		{
			theClassLoader = loader_;
		}
		return newInstance( theClassLoader, classBase);
	}

	public final static Object newInstance(String classBase)  throws ClassNotFoundException, IllegalAccessException, InstantiationException
	{
		// Resolves the class name against the shared default loader.
		return newInstance( loader_, classBase);
	}

	public final static void setClassLoader(ClassLoader instance)
	{
		// Only replaces the loader while it is still the system class loader
		if( loader_ == ClassLoader.getSystemClassLoader())
		{
			if( instance != null)
			{
				loader_ = instance;

				if( ((IGate)FmkServiceLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 1024L))
				{
					FmkServiceLoggers.Trace.text( 1024L,
							                RAS_CLASS_NAME,
							                RAS_SET_CLASS_LOADER_METHOD,
							                "New loader= {0}",
							                instance);
				}
			}
		}
	}
}
