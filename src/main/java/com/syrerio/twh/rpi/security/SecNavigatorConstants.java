/*
 * Holds string constants shared by the security navigator code. They cover logger and bundle
 * names, the package path and version used to build McrIDs, form field IDs with their length
 * limits, keys for lists of added and already assigned or removed items, table column headings,
 * help IDs and property names. The logger and bundle names are public static but not final, so
 * they can be reassigned at runtime. RootResource reads them in its static initializer, so a
 * change made after that class loads does not affect its loggers.
 */
package com.syrerio.twh.rpi.security;

public class SecNavigatorConstants {

	/**
	 * $Revision: @(#) 88 1.12 src/com/syrerio/twh/rpi/security/SecNavigatorConstants.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:27 $
	 */

	private static final String sClassRevision = "$Revision: @(#) 88 1.12 src/com/syrerio/twh/rpi/security/SecNavigatorConstants.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:27 $";

	private static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of IBM\n" +
			"Tivoli Enterprise Data Warehouse, v 1.1.0\n" + "(C) Copyright IBM Corp. 2002.  " +
			"All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with\n" + "IBM Corp.\n\n";

	//
	// Logger Information
	//
	public static String MSGLOGGER_NAME =
			"SecNavigator.msgLogger";
	/**
	 * RootResource uses TRACELOGGER_NAME2 instead, so the two names give separate trace loggers.
	 */
	public static String TRACELOGGER_NAME =
			"SecNavigator.traceLogger";
	public static String TRACELOGGER_NAME2 =
			"SecNavigator.resTraceLogger";
	/**
	 * Dotted bundle name that RootResource passes to setMessageFile for its message logger.
	 */
	public static String TMSMESSAGEFILE = "com.syrerio.twh.rpi.security.nls.cdw_sec_msgs";
	public static String RESOURCEFILE = "com.syrerio.twh.rpi.security.nls.SecNavigatorResources";

	public static final String SUBMIT_FORM = "submitForm";

//
	// Constants
	//
	public static final String HTMLINDENT = "&nbsp;&nbsp;&nbsp;&nbsp;";

//
// Constants for MCR metadata.
//
	public static final String MCR_PACKAGE_PATH = "com.syrerio.twh.rpi.security.impl";
	/**
	 * Paired with MCR_PACKAGE_PATH and a type name to form an McrID, as RootResource does for
	 * rootMcrID.
	 */
	public static final String MCR_VERSION_ONE = "1.1.0";


//
// Constants
//
	public static final String NAMETEXTFIELDID1 = "NAMETEXTFIELDID1";
	/**
	 * Lengths are kept as strings, so callers that need numbers must parse them; for example,
	 * Integer.parseInt(NAMEMAXLENGTH) gives 50.
	 */
	public static final String NAMETEXTFIELDLEN = "10";
	public static final String NAMEMAXLENGTH = "50";
	public static final String DESCTEXTFIELDID1 = "DESCTEXTFIELDID1";
	public static final String DESCTEXTFIELDLEN = "50";
	/**
	 * Allows 254 characters, the largest limit among these fields.
	 */
	public static final String DESCMAXLENGTH = "254";
	public static final String DBUSERTEXTFIELDID1 = "DBUSERTEXTFIELDID1";
	public static final String DBUSERTEXTFIELDLEN = "10";
	public static final String DBUSERMAXLENGTH = "10";
	public static final String DBPASSTEXTFIELDID1 = "DBPASSTEXTFIELDID1";
	public static final String DBPASSTEXTFIELDLEN = "10";
	public static final String DBPASSMAXLENGTH = "10";
	public static final String DBCONNTEXTFIELDID1 = "DBCONNTEXTFIELDID1";
	public static final String DBCONNTEXTFIELDLEN = "25";
	public static final String DBCONNMAXLENGTH = "50";
	public static final String DBALIASTEXTFIELDID1 = "DBALIASTEXTFIELDID1";
	/**
	 * The alias, schema and driver fields use the ...TEXTFIELDIDLEN spelling, unlike the
	 * ...TEXTFIELDLEN of the other fields, so look the names up rather than assume one pattern.
	 */
	public static final String DBALIASTEXTFIELDIDLEN = "10";
	public static final String DBALIASMAXLENGTH = "100";
	public static final String DBSCHEMATEXTFIELDID1 = "DBSCHEMATEXTFIELDID1";
	public static final String DBSCHEMATEXTFIELDIDLEN = "10";
	public static final String DBSCHEMAMAXLENGTH = "25";
	public static final String DBDRIVERTEXTFIELDID1 = "DBDRIVERTEXTFIELDID1";
	/**
	 * Here the width and the maximum length are the same value, 30, as they are for the user and
	 * password fields at 10.
	 */
	public static final String DBDRIVERTEXTFIELDIDLEN = "30";
	public static final String DBDRIVERMAXLENGTH = "30";

	/**
	 * The ADDED, ALREADYASSIGNED and ALREADYREMOVED keys come as one triple for each kind: users,
	 * data marts, user groups and star schemas. Each key's value equals its own name.
	 */
	public static final String ADDEDUSERSLIST = "ADDEDUSERSLIST";
	public static final String ALREADYASSIGNEDUSERSLIST = "ALREADYASSIGNEDUSERSLIST";
	public static final String ALREADYREMOVEDUSERSLIST = "ALREADYREMOVEDUSERSLIST";

	public static final String ADDEDDATAMARTSLIST = "ADDEDDATAMARTSLIST";
	public static final String ALREADYASSIGNEDDATAMARTSLIST = "ALREADYASSIGNEDDATAMARTSLIST";
	public static final String ALREADYREMOVEDDATAMARTSLIST = "ALREADYREMOVEDDATAMARTSLIST";

	public static final String ADDEDUSERGROUPSLIST = "ADDEDUSERGROUPSLIST";
	public static final String ALREADYASSIGNEDUSERGROUPSLIST = "ALREADYASSIGNEDUSERGROUPSLIST";
	public static final String ALREADYREMOVEDUSERGROUPSLIST = "ALREADYREMOVEDUSERGROUPSLIST";

	public static final String ADDEDSTARSCHEMALIST = "ADDEDSTARSCHEMALIST";
	public static final String ALREADYASSIGNEDSTARSCHEMALIST = "ALREADYASSIGNEDSTARSCHEMALIST";
	public static final String ALREADYREMOVEDSTARSCHEMALIST = "ALREADYREMOVEDSTARSCHEMALIST";

	/**
	 * These values are literal English text, not keys into a bundle, so they are not localized by
	 * SecMessageCatalog.
	 */
	public static final String NAMECOLUMN = "Name";
	public static final String TYPECOLUMN = "Type";
	public static final String DESCCOLUMN = "Description";
	public static final String NUMMEMCOLUMN = "Number of Members";
	public static final String LASTMODCOLUMN = "Last Changed";
	public static final String USERIDCOLUMN = "User ID";

	/**
	 * Each value equals its name, so the constant and its literal string can be used
	 * interchangeably.
	 */
	public static final String INUSERGROUP = "INUSERGROUP";
	public static final String INDATAMART = "INDATAMART";
	public static final String STARSCHEMA = "STARSCHEMA";

	/**
	 * Window help IDs: SECNAVHELPID is for the group screens and MARTNAVHELPID for the data mart
	 * screens.
	 */
	public static final String SECNAVHELPID = "cdw_sec_win_managegrs";
	public static final String MARTNAVHELPID = "cdw_sec_win_managedms";

	/**
	 * Keys for page help, split by create or properties page and by tab, for user groups, data
	 * marts and star schemas.
	 */
	public static final String HELPKEYCREATEUGUSERS = "pageHelpKeyCreateUGUsers";
	public static final String HELPKEYCREATEUGDATAMARTS = "pageHelpKeyCreateUGDataMarts";
	public static final String HELPKEYCREATEUGGEN = "pageHelpKeyCreateUGGeneral";
	public static final String HELPKEYPROPSUGGEN = "pageHelpKeyPropsUGGeneral";
	public static final String HELPKEYPROPSUGDATAMARTS = "pageHelpKeyPropsUGDataMarts";
	public static final String HELPKEYPROPSUGUSERS = "pageHelpKeyPropsUGUsers";
	public static final String HELPKEYCREATEDMGEN = "pageHelpKeyCreateDMGen";
	public static final String HELPKEYCREATEDMSSCHEMA = "pageHelpKeyCreateDMSSchemas";
	public static final String HELPKEYCREATEDMUGROUPS = "pageHelpKeyCreateDMUGroups";
	public static final String HELPKEYPROPSDMGEN = "pageHelpKeyPropsDMGen";
	public static final String HELPKEYPROPSDMUGROUPS = "pageHelpKeyPropsDMUGroups";
	public static final String HELPKEYPROPSDMSSCHEMA = "pageHelpKeyPropsDMSSchemas";
	public static final String HELPKEYCREATESSGEN = "pageHelpKeyCreateSSGen";
	public static final String HELPKEYPROPSSSGEN = "pageHelpKeyPropsSSGen";

	/**
	 * Prefix shared with the property names below, which both start with "twh.".
	 */
	public static final String PROP_PATH = "com.syrerio.twh";

	public static final String PROPNAME_TOPDIR = "twh.topdir";
	public static final String PROPNAME_TZOFFSET = "twh.tzoffset";

}
