/*
 * Supplies the default-locale text of the framework's numbered messages as a ListResourceBundle,
 * which ResourceBundle lookup finds by this class's name when no locale-specific variant exists. A
 * caller passes one of the public ID constants as the key, and the base class answers from the
 * key/text pairs that getContents returns. Texts keep positional placeholders such as {0} and {1}
 * unfilled, so the caller must substitute its own arguments.
 */
package com.syrerio.pf.fmk.nls;

import java.util.ListResourceBundle;

/**
 * This class provides the external messages, keyed by message ID.
 **/
public class FmkMessageResources extends ListResourceBundle
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems " +
		"5698-TKS " +
		"(C) Copyright Acme Systems 2000. All Rights Reserved  " +
		"US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with  Acme Systems";

	/**
	 * Each constant holds its own name and is the lookup key for exactly one row of contents_, so
	 * callers and table stay in step by sharing the constant.
	 */
	public static final String FWP1500 = "FWP1500";
	public static final String FWP1501 = "FWP1501";
	public static final String FWP1502 = "FWP1502";
	public static final String FWP1503 = "FWP1503";
	public static final String FWP1504 = "FWP1504";
	public static final String FWP1505 = "FWP1505";
	public static final String FWP1506 = "FWP1506";
	public static final String FWP1507 = "FWP1507";
	public static final String FWP1508 = "FWP1508";
	public static final String FWP1509 = "FWP1509";
	public static final String FWP1510 = "FWP1510";
	public static final String FWP1511 = "FWP1511";
	public static final String FWP1512 = "FWP1512";
	public static final String FWP1513 = "FWP1513";
	public static final String FWP1514 = "FWP1514";
	
	/**
	 * Each text starts with its key plus one letter, so the ID shows in the displayed message. {0}
	 * and {1} follow java.text.MessageFormat positional syntax; for example, FWP1501 expects the
	 * missing key as {0} and the bundle name as {1}. The trailing comma after the last row adds no
	 * extra row.
	 */
	private static final Object [][] contents_ =
	{
		{FWP1500, "FWP1500E The resource bundle {0} could not be found. " +
			"This message will not be repeated for this resource bundle."},
		{FWP1501, "FWP1501W The key {0} in resource bundle {1} could not be found."},
		{FWP1502, "FWP1502W The provided McrCatalogEntry was null. No text could be returned."},
		{FWP1503, "FWP1503W The help set {0} could not be found."},
		{FWP1504, "FWP1504W The help set {0} could not be successfully parsed."},
		{FWP1505, "FWP1505E The current user does not have authorization to run action {0}."},
		{FWP1506, "FWP1506E The task driver graphical user interface (GUI) specified, {0}, " +
			"in component {1} does not exist in the Management Component Repository."},
		{FWP1507, "FWP1507E Unable to find the class loader for the component {0}."},
		{FWP1508, "FWP1508E The Component Manager could not be located.  Restart the object request broker (ORB) within the distributed system of Tivoli Kernel Services."},
		{FWP1509, "FWP1509W The database connection could not be established due to an incorrect database configuration.  " +
			"Until the console is restarted, the internal cache will be used for locating properties and " +
			"properties will not be stored in the database."},
		{FWP1510, "FWP1510W The database connection could not be established because sufficient database connections are not available. " +
			"Until the console is restarted, the internal cache will be used for locating properties and " +
			"properties will not be stored in the database."},
		{FWP1511, "FWP1511W Tivoli Presentation Services could not initialize the database. " +
			"Until the console is restarted, the internal cache will be used for locating properties " +
		     "and properties will not be stored in the database."},
		{FWP1512, "FWP1512W An error has occurred while attempting to retrieve a property or user preference from the database."},	
		{FWP1513, "FWP1513W An error has occurred while attempting to store a property or user preference to the database.  It will be available only during this session."},	
		{FWP1514, "FWP1514W An error has occurred while attempting to retrieve a group of properties from the database."},

	};
	/**
	 * Returns the shared static array itself, not a copy; the base class reads it on the first
	 * lookup to build its key map.
	 */
	public Object[][] getContents()
	{
		return contents_;
	}
}
