/*
 * Offers the static resource-loading methods of FmkResourceLoader as a service object. Code that
 * gets this object through the service broker can load icons, resolve resource URLs and create
 * class instances without naming the static class. Each lookup or instantiation method passes its
 * arguments unchanged to the FmkResourceLoader method of the same name and parameter types and
 * returns that result. How a resource is found, and what happens when it is not, is therefore
 * decided there. The service keeps no state of its own, and its three lifecycle callbacks only
 * write trace records.
 */
package com.syrerio.pf.fmk.services;

import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkResourceLoaderService;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;

import java.net.URL;

import javax.swing.ImageIcon;

public final class FmkResourceLoaderService
		implements IFmkService, IFmkResourceLoaderService, IPfRASConstants {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	private static final String RAS_SET_LOCALE_METHOD = "setLocale";
	private static final String RAS_METHOD_REGISTERED = "registered";
	private static final String RAS_METHOD_TERMINATE = "terminate";
	private static final String RAS_METHOD_UNREGISTERED = "unregistered";
	private static final String RAS_CLASS_NAME = "com.syrerio.pf.fmk.service.FmkResourceLoaderService";

	/**
	 * The McrID, McrPackageID and Object overloads differ only in the context FmkResourceLoader
	 * uses to resolve aResourceName. Java picks the overload at compile time from the declared
	 * type of the first argument, so an McrID held in an Object variable goes to the Object
	 * overload.
	 */
	public ImageIcon getImageIcon(
			final com.syrerio.pf.mcr.external.McrID anMcrID,
			final java.lang.String aResourceName) {
		return com.syrerio.pf.fmk.services.FmkResourceLoader.getImageIcon(
				anMcrID, aResourceName);
	}

	public ImageIcon getImageIcon(
			final com.syrerio.pf.mcr.external.McrPackageID anMcrPackageID,
			final java.lang.String aResourceName) {
		return com.syrerio.pf.fmk.services.FmkResourceLoader.getImageIcon(
				anMcrPackageID, aResourceName);
	}

	public ImageIcon getImageIcon(
			final java.lang.Object anAirEntryOrGsePackageOrClass,
			final java.lang.String aResourceName) {
		return com.syrerio.pf.fmk.services.FmkResourceLoader.getImageIcon(
				anAirEntryOrGsePackageOrClass, aResourceName);
	}

	/**
	 * Loads the icon straight from the given URL, with no context lookup.
	 */
	public final ImageIcon getImageIcon(final java.net.URL aUrl) {
		return com.syrerio.pf.fmk.services.FmkResourceLoader.getImageIcon(aUrl);
	}

	/**
	 * aResourcePath is passed as is; FmkResourceLoader decides how the path is resolved.
	 */
	public final ImageIcon getImageIcon(final String aResourcePath) {
		return com.syrerio.pf.fmk.services.FmkResourceLoader.getImageIcon(aResourcePath);
	}

	/**
	 * Returns the location rather than a loaded icon, for callers that need to read the resource
	 * themselves.
	 */
	public final URL getResource(final String aResourcePath) {
		return com.syrerio.pf.fmk.services.FmkResourceLoader.getResource(aResourcePath);
	}

	public final URL getResource(
			final com.syrerio.pf.mcr.external.McrID anMcrID,
			final java.lang.String aResourceName) {
		return com.syrerio.pf.fmk.services.FmkResourceLoader.getResource(
				anMcrID, aResourceName);
	}

	public final URL getResource(
			final com.syrerio.pf.mcr.external.McrPackageID anMcrPackageID,
			final java.lang.String aResourceName) {
		return com.syrerio.pf.fmk.services.FmkResourceLoader.getResource(
				anMcrPackageID, aResourceName);
	}

	public URL getResource(final java.lang.Object anAirEntryOrGsePackageOrClass,
			final java.lang.String aResourceName) {
		return com.syrerio.pf.fmk.services.FmkResourceLoader.getResource(
				anAirEntryOrGsePackageOrClass, aResourceName);
	}

	/**
	 * The three checked exceptions come from loading and instantiating the class by name and pass
	 * through unchanged from FmkResourceLoader.
	 */
	public final Object newInstance(
			final com.syrerio.pf.mcr.external.McrID anMcrID,
			final java.lang.String aClassName)
			throws java.lang.ClassNotFoundException,
			java.lang.IllegalAccessException,
			java.lang.InstantiationException {
		return com.syrerio.pf.fmk.services.FmkResourceLoader.newInstance(anMcrID,
				aClassName);
	}

	public final Object newInstance(
			final com.syrerio.pf.mcr.external.McrPackageID anMcrPackageID,
			final java.lang.String aClassName)
			throws java.lang.ClassNotFoundException,
			java.lang.IllegalAccessException,
			java.lang.InstantiationException {
		return com.syrerio.pf.fmk.services.FmkResourceLoader.newInstance(
				anMcrPackageID, aClassName);
	}

	/**
	 * As with the other Object overloads, a caller whose first argument is declared as Object
	 * lands here whatever its runtime type.
	 */
	public Object newInstance(
			final java.lang.Object anAirEntryOrGsePackageOrClass,
			final java.lang.String aClassName)
			throws java.lang.ClassNotFoundException,
			java.lang.IllegalAccessException,
			java.lang.InstantiationException {
		return com.syrerio.pf.fmk.services.FmkResourceLoader.newInstance(
				anAirEntryOrGsePackageOrClass, aClassName);
	}

	/**
	 * FmkServiceBroker calls this after storing the service; aServiceBroker is not kept, and the
	 * body only traces.
	 */
	public final void registered(final IFmkServiceBroker aServiceBroker) {
		// isLogging is tested before isLoggable, so when tracing is off no further check is made;
		// the value tested is the same one passed to entry.
		if (FmkServiceLoggers.Trace.isLogging()
				&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16512L)) {
			FmkServiceLoggers.Trace.entry(16512L,
					"com.syrerio.pf.fmk.service.FmkResourceLoaderService",
					RAS_METHOD_REGISTERED);
		}

		// The exit record is guarded the same way, with the value passed to exit.
		if (FmkServiceLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16640L)) {
			FmkServiceLoggers.Trace.exit(16640L,
					"com.syrerio.pf.fmk.service.FmkResourceLoaderService",
					RAS_METHOD_REGISTERED);
		}
	}

	/**
	 * No resources are held, so terminating only writes trace records.
	 */
	public final void terminate() {
		if (FmkServiceLoggers.Trace.isLogging()
				&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16512L)) {
			FmkServiceLoggers.Trace.entry(16512L,
					"com.syrerio.pf.fmk.service.FmkResourceLoaderService",
					RAS_METHOD_TERMINATE);
		}

		if (FmkServiceLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16640L)) {
			FmkServiceLoggers.Trace.exit(16640L,
					"com.syrerio.pf.fmk.service.FmkResourceLoaderService",
					RAS_METHOD_TERMINATE);
		}
	}

	/**
	 * FmkServiceBroker calls this when the service is replaced, removed or the broker is
	 * destroyed; it only traces.
	 */
	public final void unregistered() {
		if (FmkServiceLoggers.Trace.isLogging()
				&& PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16512L)) {
			FmkServiceLoggers.Trace.entry(16512L,
					"com.syrerio.pf.fmk.service.FmkResourceLoaderService",
					RAS_METHOD_UNREGISTERED);
		}

		if (FmkServiceLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkServiceLoggers.Trace, 16640L)) {
			FmkServiceLoggers.Trace.exit(16640L,
					"com.syrerio.pf.fmk.service.FmkResourceLoaderService",
					RAS_METHOD_UNREGISTERED);
		}
	}
}
