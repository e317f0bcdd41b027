/*
 * Supplies the English display text for a user group security navigator and a data mart navigator
 * as a java.util.ListResourceBundle. Each public String constant is a lookup key, and the contents
 * table pairs those same constants with their display text. getContents hands that table to the
 * ResourceBundle machinery, which loads it into a map on first lookup. Passing a constant to
 * getString keeps the key used in code and the key in the table tied to one field. A new message
 * needs both a constant and a matching row, because a key with no row makes getString throw
 * MissingResourceException.
 */
package com.syrerio.twh.rpi.security.nls;

import java.util.ListResourceBundle;

/**
 * Being public, with the implicit public no-argument constructor, lets ResourceBundle.getBundle
 * create it by class name. As the bundle with no locale suffix, it is the fallback for any locale
 * that has no class of its own.
 */
public class SecNavigatorResources extends ListResourceBundle {

	/**
	 * The trailing NON-NLS marker tells string-externalization tooling not to flag this literal as
	 * text to translate.
	 */
	private static final String sClassRevision = "$Revision: @(#) 72 1.18 src/l10n/C/com/syrerio/twh/rpi/security/nls/SecNavigatorResources.java, twh_l10n_src, twh_1.1_ode 02/02/15 08:48:12 $"; //$NON-NLS-1$

	/**
	 * Compile-time concatenation turns this into one constant string, and each line's NON-NLS
	 * marker excludes it from translation. It is not a row in contents, so no bundle lookup can
	 * return it.
	 */
	private static final String COPYRIGHT =

		"\n" + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"Licensed Materials - Property of Examplesoft\n" + //$NON-NLS-1$
		"Examplesoft Enterprise Data Warehouse, v 1.1.0\n" + //$NON-NLS-1$
		"(C) Copyright Examplesoft Corp. 2002.  All Rights Reserved.\n" + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
		"Examplesoft Corp.\n" + //$NON-NLS-1$
		"\n\n"; //$NON-NLS-1$

	
	// Folder completed messages
	public static final String SECNAV_COMPLETED_OK        = "SECNAV_COMPLETED_OK";
	/**
	 * In this group each key's value is the text of its own field name, so a missing-resource
	 * message that names the key points straight back to the constant.
	 */
	public static final String SECNAV_COMPLETED_FAILED    = "SECNAV_COMPLETED_FAILED";
	public static final String SECNAV_INFO                = "SECNAV_INFO";
	/**
	 * The DMNAV keys mirror the three SECNAV keys for the data mart navigator. Their texts differ
	 * only in the navigator they name, so keeping the wording parallel means editing both sets
	 * together.
	 */
	public static final String DMNAV_COMPLETED_OK         = "DMNAV_COMPLETED_OK";
	public static final String DMNAV_COMPLETED_FAILED     = "DMNAV_COMPLETED_FAILED";
	public static final String DMNAV_INFO                 = "DMNAV_INFO";


	// Resource descriptions
	public static final String ROOTRESOURCE_DESC		        = "ROOTRESOURCE_DESC";
	/**
	 * This root description covers Data Marts and star schemas, while ROOTRESOURCE_DESC describes
	 * the set of all report user groups.
	 */
	public static final String DMROOTRESOURCE_DESC		        = "DMROOTRESOURCE_DESC";
	public static final String USERGROUPRESOURCE_DESC           = "USERGROUPRESOURCE_DESC";
	public static final String USERRESOURCE_DESC                = "USERRESOURCE_DESC";
	public static final String DATAMARTRESOURCE_DESC	        = "DATAMARTRESOURCE_DESC";
	public static final String DATAMARTCONTAINER_DESC           = "DATAMARTCONTAINER_DESC";
	/**
	 * The INDIVIDUAL_ keys describe one node and the plain keys describe the set that holds it.
	 * For example, USERRESOURCE_DESC maps to a set of users and INDIVIDUAL_USERRESOURCE_DESC to a
	 * single user.
	 */
	public static final String INDIVIDUAL_USERRESOURCE_DESC     = "INDIVIDUAL_USERRESOURCE_DESC";
	public static final String INDIVIDUAL_DATAMARTRESOURCE_DESC = "INDIVIDUAL_DATAMARTRESOURCE_DESC";


	// My generic DataManager GUI windows
	public static final String FUGUI_TITLE_ADDUSERS                  = "FUGUI_TITLE_ADDUSERS";			// Add Users to a User Group
	public static final String FUGUI_TITLE_REMOVEUSERS               = "FUGUI_TITLE_REMOVEUSERS";		// Remove Users from User Groups
	/**
	 * Several CAPTION keys map to a single space rather than an empty string, so their lookup
	 * returns a non-empty value. ListResourceBundle would reject a null value with
	 * NullPointerException when it loads the table.
	 */
	public static final String FUGUI_CAPTION_ADDUSERS                = "FUGUI_CAPTION_ADDUSERS";		// " "
	public static final String FUGUI_CAPTION_USERGROUPS              = "FUGUI_CAPTION_USERGROUPS";		// " "
	public static final String FUGUI_TITLE_ADDUSERGROUPS             = "FUGUI_TITLE_ADDUSERSGROUPS";	// Add User Groups to a Data Mart
	public static final String FUGUI_CAPTION_ADDUSERGROUPS           = "FUGUI_CAPTION_ADDUSERGROUPS";	// "User Groups"
	public static final String FUGUI_CAPTION_REMOVEUSERS             = "FUGUI_CAPTION_REMOVEUSERS";		// "Remove Users"
	/**
	 * This title has no trailing comment. Its text, User Properties, appears only in the contents
	 * table, as does Data Mart Properties for FUGUI_TITLE_DATAMARTPROPERTIES.
	 */
	public static final String FUGUI_TITLE_PROPERTIESUSERS           = "FUGUI_TITLE_PROPERTIESUSERS";
	public static final String FUGUI_CAPTION_PROPERTIESUSERS         = "FUGUI_CAPTION_PROPERTIESUSERS"; // "Users"
	public static final String FUGUI_TITLE_ADDDATAMARTS              = "FUGUI_TITLE_ADDDATAMARTS";		// Add Data Mart Access to a User Group
	public static final String FUGUI_TITLE_DATAMARTPROPERTIES        = "FUGUI_TITLE_DATAMARTPROPERTIES";
	public static final String FUGUI_CAPTION_CREATEUSERGROUP         = "FUGUI_CAPTION_CREATEUSERGROUP";	// " "
	public static final String FUGUI_CAPTION_CREATEDATAMART	         = "FUGUI_CAPTION_CREATEDATAMART";	// " "
	public static final String FUGUI_CAPTION_ADDDATAMARTS        	 = "FUGUI_CAPTION_ADDDATAMARTS";	// " "
	public static final String FUGUI_TITLE_ADDSCHEMAS                = "FUGUI_TITLE_ADDSCHEMAS";		// Add Star Schemas to a Data Mart
	/**
	 * FUGUI_CAPTION_STARSCHEMAS maps to a single space, while FUGUI_CAPTION_ADDSCHEMAS below
	 * carries the visible Star Schemas caption.
	 */
	public static final String FUGUI_CAPTION_STARSCHEMAS             = "FUGUI_CAPTION_STARSCHEMAS";		// " "
	public static final String FUGUI_CAPTION_ADDSCHEMAS              = "FUGUI_CAPTION_ADDSCHEMAS";		// "Star Schemas"
	public static final String FUGUI_TITLE_REMOVEUSERGROUPS          = "FUGUI_TITLE_REMOVEUSERGROUPS";	// Remove User Groups from Data Mart


	// My generic DataManager GUI Buttons
	public static final String OK_BUTTON_LABEL     = "OK_BUTTON_LABEL";
	/**
	 * These button labels are plain words with no ellipsis, unlike menu entries such as
	 * USER_MENU_ADD, which maps to Add...
	 */
	public static final String ADD_BUTTON_LABEL    = "ADD_BUTTON_LABEL";
	/**
	 * CANCEL_BUTTON_LABEL and the later CANCEL_BUTTON_TEXT are separate rows that both map to
	 * Cancel. Changing one translation leaves the other as it was.
	 */
	public static final String CANCEL_BUTTON_LABEL = "CANCEL_BUTTON_LABEL";
	public static final String REMOVE_BUTTON_LABEL = "REMOVE_BUTTON_LABEL";

	
	// Label for the Manage User Groups menu item
	public static final String MANAGE_USERGROUP_PORTFOLIO_MENU = "MANAGE_USERGROUP_PORTFOLIO_MENU";// "Manage User Groups"
	/**
	 * The short and long descriptions hold the same sentence but are separate keys, so each can be
	 * translated or reworded on its own.
	 */
	public static final String MANAGE_USERGROUP_SHORT_DESC     = "MANAGE_USERGROUP_SHORT_DESC";
	public static final String MANAGE_USERGROUP_LONG_DESC      = "MANAGE_USERGROUP_LONG_DESC";
	/**
	 * Resolves to the same Manage User Groups text as MANAGE_USERGROUP_PORTFOLIO_MENU, under a
	 * distinct key.
	 */
	public static final String MANAGE_USERGROUP_MENU_TITLE     = "MANAGE_USERGROUP_MENU_TITLE";	 //Manage User Groups

	
	// Label for the Manage Data Marts menu item
	public static final String MANAGE_DATAMARTS_MENU       = "MANAGE_DATAMARTS_MENU";		 // "Manage Data Marts"
	public static final String MANAGE_DATAMARTS_SHORT_DESC = "MANAGE_DATAMARTS_SHORT_DESC";
	public static final String MANAGE_DATAMARTS_LONG_DESC  = "MANAGE_DATAMARTS_LONG_DESC";
	/**
	 * Resolves to the same Manage Data Marts text as MANAGE_DATAMARTS_MENU, under a distinct key.
	 */
	public static final String MANAGE_DATAMARTS_ACCESS_TITLE = "MANAGE_DATAMARTS_ACCESS_TITLE"; // "Manage Data Marts"   

	
	// Names of the small tabs at top of GUI for User Groups and Data Marts perspectives
	public static final String SECNAVIGATOR_MAIN_TAB_NAME_1 = "SECNAVIGATOR_MAIN_TAB_NAME_1"; // "User Groups"
	/**
	 * The numbers 1 to 4 are part of the key names only. Nothing in this class fixes the order in
	 * which the tabs appear.
	 */
	public static final String SECNAVIGATOR_MAIN_TAB_NAME_2 = "SECNAVIGATOR_MAIN_TAB_NAME_2"; // "Users and Data Marts"
	public static final String SECNAVIGATOR_MAIN_TAB_NAME_3 = "SECNAVIGATOR_MAIN_TAB_NAME_3"; // "Users"
	public static final String SECNAVIGATOR_MAIN_TAB_NAME_4 = "SECNAVIGATOR_MAIN_TAB_NAME_4"; // "Data Marts"

	/**
	 * The MARTNAVIGATOR tabs mirror the SECNAVIGATOR set. Data Marts replace User Groups as the
	 * top-level object, and Star Schemas take the place of Users.
	 */
	public static final String MARTNAVIGATOR_MAIN_TAB_NAME_1 = "MARTNAVIGATOR_MAIN_TAB_NAME_1"; // "Data Marts"
	public static final String MARTNAVIGATOR_MAIN_TAB_NAME_2 = "MARTNAVIGATOR_MAIN_TAB_NAME_2"; // "User Groups and Star Schemas"
	public static final String MARTNAVIGATOR_MAIN_TAB_NAME_3 = "MARTNAVIGATOR_MAIN_TAB_NAME_3"; // "User Groups"
	public static final String MARTNAVIGATOR_MAIN_TAB_NAME_4 = "MARTNAVIGATOR_MAIN_TAB_NAME_4"; // "Star Schemas"


	// Nice names for the Columns for the table views
	public static final String SECNAVIGATOR_TABCOLUMN_NAME          = "SECNAVIGATOR_TABCOLUMN_NAME";		// "Name"
	public static final String SECNAVIGATOR_TABCOLUMN_TYPE          = "SECNAVIGATOR_TABCOLUMN_TYPE";		// "Type"
	public static final String SECNAVIGATOR_TABCOLUMN_DESCRIPTION   = "SECNAVIGATOR_TABCOLUMN_DESCRIPTION";	// "Description"
	/**
	 * This entry supplies only the column heading, Number of Members. No count is computed or
	 * stored here.
	 */
	public static final String SECNAVIGATOR_TABCOLUMN_MEMBERS       = "SECNAVIGATOR_TABCOLUMN_MEMBERS";		// "Number of Members"
	public static final String SECNAVIGATOR_TABCOLUMN_MODIFIED      = "SECNAVIGATOR_TABCOLUMN_MODIFIED";	// "Last Changed"
	/**
	 * SECNAVIGATOR_TABCOLUMN_USERID and USER_ADDUSER_TABCOLUMN_USERID both map to User ID but are
	 * separate keys, so the main table and the add-user table can be relabelled independently.
	 */
	public static final String SECNAVIGATOR_TABCOLUMN_USERID        = "SECNAVIGATOR_TABCOLUMN_USERID";		// "User ID"


	// All standard FOLDER stuff
	public static final String DATAMARTCONTAINER_STRING = "DATAMARTCONTAINER_STRING";	// "Data Marts"
	/**
	 * DATAMARTCONTAINER_STRING and DATAMARTCONTAINER_LABEL resolve to the same Data Marts text.
	 * Each has its own row, so a translation must set both.
	 */
	public static final String DATAMARTCONTAINER_LABEL = "DATAMARTCONTAINER_LABEL";   	// "Data Marts"
	public static final String USERCONTAINER_STRING = "USERCONTAINER_STRING";          	// "Users"
	public static final String ROOTCONTAINER_STRING = "ROOTCONTAINER_STRING";        	// "Root"

	// All standard NODE stuff.
	public static final String CONTAINER_LABEL = "CONTAINER_LABEL";   		    // "Container"
	/**
	 * The text is User Groups, matching ROOTRESOURCE_DESC, which describes the root as the set of
	 * all report user groups.
	 */
	public static final String ROOT_MENU_GROUP_LABEL = "ROOT_MENU_GROUP_LABEL";       // "User Groups"
	public static final String SCHEMACONTAINER_LABEL = "SCHEMACONTAINER_LABEL";       // "Star Schemas"		
	public static final String SCHEMACONTAINER_DESC = "SCHEMACONTAINER_DESC";	           			        // "A container for star schemas."
	public static final String SCHEMACONTAINER_MENU_LABEL = "SCHEMACONTAINER_MENU_LABEL";              // "Star Schemas"
	public static final String INDIVIDUAL_SCHEMA_DESC = "INDIVIDUAL_SCHEMA_DESC";                      // "A star schema."
	/**
	 * The colon is part of the stored value, so text placed after this label should not add
	 * another.
	 */
	public static final String USER_MENU_GROUP_LABEL = "USER_MENU_GROUP_LABEL";   					   // "Users:"
	public static final String USER_MENU_ADD = "USER_MENU_ADD";		                                   // "Add..."
	public static final String USER_MENU_REMOVE = "USER_MENU_REMOVE";								   // "Remove"
	public static final String USER_MENU_PROPERTIES = "USER_MENU_PROPERTIES";						   // "Properties..."


	public static final String USER_ADDUSER_TABCOLUMN_USERID = "USER_ADDUSER_TABCOLUMN_USERID";       // "User ID"
	public static final String USER_ADDUSER_TABCOLUMN_NAME = "USER_ADDUSER_TABCOLUMN_NAME";           // "Name" 
	/**
	 * The key says SERIALNUM, but the header users see is Employee Number, because only the value
	 * is displayed.
	 */
	public static final String USER_ADDUSER_TABCOLUMN_SERIALNUM = "USER_ADDUSER_TABCOLUMN_SERIALNUM"; // "Employee Number"
	/**
	 * Maps to Unknown. DATAMART_ADDSCHEMA_TABCOLUMN_UNKNOWN holds the same word under its own key.
	 */
	public static final String USER_ADDUSER_TABCOLUMN_UNKNOWN = "USER_ADDUSER_TABCOLUMN_UNKNOWN";     // "Unknown"
     

	// All standard USERGROUP stuff
	public static final String USERGROUP_MENU_GROUP_LABEL = "USERGROUP_MENU_GROUP_LABEL";     // "User Groups"
	public static final String USERGROUP_MENU_CREATE = "USERGROUP_MENU_CREATE";                // "Create..."
	public static final String USERGROUP_MENU_ADD = "USERGROUP_MENU_ADD";                      // "Add..."
	public static final String USERGROUP_MENU_PROPERTIES = "USERGROUP_MENU_PROPERTIES";        // "Properties..."
	public static final String USERGROUP_MENU_DELETE = "USERGROUP_MENU_DELETE";                // "Delete"
	public static final String USERGROUP_MENU_REMOVE = "USERGROUP_MENU_REMOVE";                // "Remove"
	/**
	 * PROPERTYNOTEBOOK_TITLE maps to the creation title, Create a User Group. PROPNOTEBOOK_PROPS
	 * below maps to the properties heading.
	 */
	public static final String USERGROUP_PROPERTYNOTEBOOK_TITLE = "USERGROUP_PROPERTYNOTEBOOK_TITLE"; // "Create a User Group"
	/**
	 * The value ends with the word for and no trailing space, so any group name shown after it
	 * needs its own separator.
	 */
	public static final String USERGROUP_PROPNOTEBOOK_PROPS = "USERGROUP_PROPNOTEBOOK_PROPS";  // "User Group Properties for"
	public static final String USERGROUP_CREATE_NAMETEXTFIELD_LABEL = "USERGROUP_CREATE_NAMETEXTFIELD_LABEL"; // "Name"
	public static final String USERGROUP_CREATE_DESCTEXTFIELD_LABEL = "USERGROUP_CREATE_DESCTEXTFIELD_LABEL"; // "Description"


	/**
	 * Although they are named under ADDUSER, these two keys label Name and Description columns,
	 * not the User ID or Employee Number columns used for users.
	 */
	public static final String USERGROUP_ADDUSER_TABCOLUMN_USERGROUP = "USERGROUP_ADDUSER_TABCOLUMN_USERGROUP"; // "Name"
	public static final String USERGROUP_ADDUSER_TABCOLUMN_DESC = "USERGROUP_ADDUSER_TABCOLUMN_DESC";           // "Description"

	// A container for all user groups assigned to the Data Mart.
	public static final String USERGROUP_CONTAINER_LABEL = "USERGROUP_CONTAINER_LABEL";     // "User Groups"

	/**
	 * Neither description has a trailing comment. The contents table gives the container text and
	 * the single user group text.
	 */
	public static final String USERGROUPCONTAINER_DESC = "USERGROUPCONTAINER_DESC";
	public static final String INDIVIDUAL_USERGROUP_DESC = "INDIVIDUAL_USERGROUP_DESC";


	// All standard notebook names
	public static final String SECNAVIGATOR_PROPERTYSHEETUSERGROUPS_TABNAME = "SECNAVIGATOR_PROPERTYSHEETUSERGROUPS_TABNAME"; // "User Groups"
	public static final String SECNAVIGATOR_PROPERTYSHEETGENERAL_TABNAME = "SECNAVIGATOR_PROPERTYSHEETGENERAL_TABNAME"; // "General"
        public static final String SECNAVIGATOR_PROPERTYSHEETUSERS_TABNAME = "SECNAVIGATOR_PROPERTYSHEETUSERS_TABNAME"; // "Users"
	public static final String SECNAVIGATOR_PROPERTYSHEETDATAMART_TABNAME = "SECNAVIGATOR_PROPERTYSHEETDATAMART_TABNAME"; // "Data Marts"
	/**
	 * This entry is a title, Add Data Marts, while the other keys in this group map to tab names.
	 */
	public static final String SECNAVIGATOR_PROPERTYSHEETDATAMART_TITLE = "SECNAVIGATOR_PROPERTYSHEETDATAMART_TITLE";     // "Add Data Marts"
	public static final String SECNAVIGATOR_PROPERTYSHEETSCHEMA_TABNAME = "SECNAVIGATOR_PROPERTYSHEETSCHEMA_TABNAME";      // "Star Schemas"


	//All standard DATAMART stuff
	public static final String DATAMART_MENU_GROUP_LABEL = "DATAMART_MENU_GROUP_LABEL";                           // "Data Marts"
	public static final String DATAMART_MENU_CREATE = "DATAMART_MENU_CREATE";                                     // "Create..."
	public static final String DATAMART_MENU_ADD = "DATAMART_MENU_ADD";                                           // "Add..."
	public static final String DATAMART_MENU_PROPERTIES = "DATAMART_MENU_PROPERTIES";                             // "Properties..."
	public static final String DATAMART_MENU_DELETE = "DATAMART_MENU_DELETE";                                     // "Delete"
	public static final String DATAMART_MENU_REMOVE = "DATAMART_MENU_REMOVE";                                     // "Remove"
	/**
	 * DATAMART_MENU_SCHEMA shows Add..., exactly like DATAMART_MENU_ADD. The two menu items read
	 * the same, so only the key tells the schema action apart.
	 */
	public static final String DATAMART_MENU_SCHEMA = "DATAMART_MENU_SCHEMA";                                     // "Add..."
	public static final String DATAMART_PROPERTYNOTEBOOK_TITLE = "DATAMART_PROPERTYNOTEBOOK_TITLE";               // "Create a Data Mart"
	public static final String DATAMART_CREATE_NAMETEXTFIELD_LABEL = "DATAMART_CREATE_NAMETEXTFIELD_LABEL";       // "Name"
	public static final String DATAMART_CREATE_DESCTEXTFIELD_LABEL = "DATAMART_CREATE_DESCTEXTFIELD_LABEL";       // "Description"
	/**
	 * The six database field labels are captions only. Values typed into those fields, including
	 * the password, are never stored in this bundle.
	 */
	public static final String DATAMART_CREATE_DBUSERTEXTFIELD_LABEL = "DATAMART_CREATE_DBUSERTEXTFIELD_LABEL";   // "Database User ID"
	public static final String DATAMART_CREATE_PASSTEXTFIELD_LABEL = "DATAMART_CREATE_PASSTEXTFIELD_LABEL";       // "Database Password"
	public static final String DATAMART_CREATE_CONNTEXTFIELD_LABEL = "DATAMART_CREATE_CONNTEXTFIELD_LABEL";       // "Database Connection String"
	public static final String DATAMART_CREATE_ALIASTEXTFIELD_LABEL = "DATAMART_CREATE_ALIASTEXTFIELD_LABEL";     // "Database Alias"
	public static final String DATAMART_CREATE_SCHEMATEXTFIELD_LABEL = "DATAMART_CREATE_SCHEMATEXTFIELD_LABEL";   // "Database Schema"
	public static final String DATAMART_CREATE_DRIVERTEXTFIELD_LABEL = "DATAMART_CREATE_DRIVERTEXTFIELD_LABEL";	   // "Database Driver"

	public static final String DATAMART_ADDUSER_TABCOLUMN_NAME = "DATAMART_ADDUSER_TABCOLUMN_NAME";         // "Name"
	public static final String DATAMART_ADDUSER_TABCOLUMN_DESC = "DATAMART_ADDUSER_TABCOLUMN_DESC";         // "Description"
        public static final String DATAMART_ADDSCHEMA_TABCOLUMN_NAME = "DATAMART_ADDSCHEMA_TABCOLUMN_NAME";     // "Name"
	public static final String DATAMART_ADDSCHEMA_TABCOLUMN_DESC = "DATAMART_ADDSCHEMA_TABCOLUMN_DESC";     // "Description"
        public static final String DATAMART_ADDSCHEMA_TABCOLUMN_UNKNOWN = "DATAMART_ADDSCHEMA_TABCOLUMN_UNKNOWN"; // "Unknown"
	/**
	 * This container menu label is the singular Data Mart, while DATAMARTCONTAINER_LABEL is the
	 * plural Data Marts.
	 */
	public static final String DATAMARTCONTAINER_MENU_LABEL = "DATAMARTCONTAINER_MENU_LABEL";             // "Data Mart"

	/**
	 * Like USERGROUP_PROPNOTEBOOK_PROPS, this value ends with for and no trailing space.
	 */
	public static final String DATAMART_PROPNOTEBOOK_TITLE = "DATAMART_PROPNOTEBOOK_TITLE";               // "Data Mart Properties for"

	// My SCHEMA stuff
	public static final String SCHEMA_PROPERTYNOTEBOOK_TITLE = "SCHEMA_PROPERTYNOTEBOOK_TITLE";           // "Create a Star Schema";
	/**
	 * SCHEMA_PROPERTYNOTEBOOK_TITLE is the creation title and SCHEMA_PROPNOTEBOOK_TITLE is the
	 * properties title. Unlike the user group and data mart properties titles, this one does not
	 * end with for.
	 */
	public static final String SCHEMA_PROPNOTEBOOK_TITLE = "SCHEMA_PROPNOTEBOOK_TITLE";                   // "Star Schema Properties";
	public static final String SCHEMA_MENU_PROPERTIES = "SCHEMA_MENU_PROPERTIES";											   // "Properties..."
	public static final String SCHEMA_MENU_REMOVE = "SCHEMA_MENU_REMOVE";                                  // "Remove";
	/**
	 * Ends with a colon, like USER_MENU_GROUP_LABEL, so the same rule about separators applies.
	 */
	public static final String INDIVIDUALSCHEMA_MENU_LABEL = "INDIVIDUALSCHEMA_MENU_LABEL";                // "Star Schema:";


	//My user_IS_ADMIN strings
	public static final String USER_IS_ADMIN = "USER_IS_ADMIN";                                            //"true";
	/**
	 * These keys map to the strings true and false, not Boolean objects. Boolean.parseBoolean on
	 * the looked-up text gives true for USER_IS_ADMIN, but a localized value such as wahr would
	 * parse to false.
	 */
	public static final String USER_IS_NOT_ADMIN = "USER_IS_NOT_ADMIN";                                    //"false";


	//My Button Strings
	public static final String DELETE_BUTTON_TEXT = "DELETE_BUTTON_TEXT";                             //"Delete";
	/**
	 * DELETE_BUTTON_TEXT has no LABEL counterpart, while CANCEL_BUTTON_TEXT repeats the Cancel
	 * text already held by CANCEL_BUTTON_LABEL.
	 */
	public static final String CANCEL_BUTTON_TEXT = "CANCEL_BUTTON_TEXT";                             //"Cancel";

	/**
	 * Its table value is a short upper-case token rather than sentence text. A localized bundle
	 * that changes it changes what getString returns for every use of this key.
	 */
	public static final String NAME_ORDERING = "NAME_ORDERING"; //FML


	/*
	 * Object array which maps message keys (strings) to displayable strings
	 */
	private static final Object contents[][] = {

	{SECNAV_COMPLETED_OK , "Report Security Navigator completed successfully."},
	{SECNAV_COMPLETED_FAILED , "Report Security Navigator completed with an error condition." },
	{SECNAV_INFO , "Navigator to add datamarts and users to user groups."},
	{DMNAV_COMPLETED_OK , "Report Data Mart Navigator completed successfully."},
	{DMNAV_COMPLETED_FAILED , "Report Data Mart Navigator completed with an error condition." },
	{DMNAV_INFO , "Navigator to manage Data Marts and star schemas."},	
	{ROOTRESOURCE_DESC            , "A set of all defined report user groups."}, 
	{DMROOTRESOURCE_DESC          , "A set of all Data Marts and star schemas."}, 
	{USERGROUPRESOURCE_DESC       , "A user defined user group containing Data Marts and users."}, 
	{USERRESOURCE_DESC            , "A set of users in a user group."}, 
	{DATAMARTRESOURCE_DESC        , "A set of Data Marts in a user group."}, 
	{DATAMARTCONTAINER_DESC       , "A container for all Data Marts that exist in the system."}, 
	{INDIVIDUAL_USERRESOURCE_DESC , "A user."}, 
	{INDIVIDUAL_DATAMARTRESOURCE_DESC , "A Data Mart."}, 
	{FUGUI_TITLE_ADDUSERS         , "Add Users to a User Group" },
	{FUGUI_TITLE_REMOVEUSERS      , "Remove Users from User Groups" },
	{FUGUI_CAPTION_ADDUSERS       , " "},
	{FUGUI_CAPTION_USERGROUPS     , " "},
	{FUGUI_TITLE_ADDUSERGROUPS    , "Add User Groups to a Data Mart"},
	{FUGUI_CAPTION_ADDUSERGROUPS  , "User Groups"},
	{FUGUI_CAPTION_REMOVEUSERS    , "Remove Users"},
	{FUGUI_TITLE_PROPERTIESUSERS  , "User Properties" },
	{FUGUI_CAPTION_PROPERTIESUSERS, "Users"},
	{FUGUI_TITLE_ADDDATAMARTS     , "Add Data Mart Access to a User Group" },
	{FUGUI_TITLE_DATAMARTPROPERTIES , "Data Mart Properties" },
	{FUGUI_CAPTION_CREATEUSERGROUP       , " "},
	{FUGUI_CAPTION_CREATEDATAMART       , " "},
	{FUGUI_CAPTION_ADDDATAMARTS       , " "},
	{FUGUI_TITLE_ADDSCHEMAS       , "Add Star Schemas to a Data Mart" },
	{FUGUI_CAPTION_STARSCHEMAS       , " "},
	{FUGUI_CAPTION_ADDSCHEMAS       , "Star Schemas"},
	{FUGUI_TITLE_REMOVEUSERGROUPS , "Remove User Groups from Data Mart"},
	{OK_BUTTON_LABEL              , "OK" },
	{ADD_BUTTON_LABEL             , "Add" },
	{CANCEL_BUTTON_LABEL          , "Cancel" },
	{REMOVE_BUTTON_LABEL          , "Remove" },
	{MANAGE_USERGROUP_PORTFOLIO_MENU , "Manage User Groups" },
	{MANAGE_USERGROUP_SHORT_DESC  , "Add data marts and users to user groups" },
	{MANAGE_USERGROUP_LONG_DESC   , "Add data marts and users to user groups" },
	{MANAGE_USERGROUP_MENU_TITLE  , "Manage User Groups"},
	{MANAGE_DATAMARTS_MENU        , "Manage Data Marts"},
	{MANAGE_DATAMARTS_SHORT_DESC  , "View information by Data Mart"},
	{MANAGE_DATAMARTS_LONG_DESC   , "View information by Data Mart"},
	{MANAGE_DATAMARTS_ACCESS_TITLE , "Manage Data Marts"},
	{SECNAVIGATOR_MAIN_TAB_NAME_1 , "User Groups" },
	{SECNAVIGATOR_MAIN_TAB_NAME_2 , "Users and Data Marts" },
	{SECNAVIGATOR_MAIN_TAB_NAME_3 , "Users" },
	{SECNAVIGATOR_MAIN_TAB_NAME_4 , "Data Marts" },
	{MARTNAVIGATOR_MAIN_TAB_NAME_1 , "Data Marts" },
	{MARTNAVIGATOR_MAIN_TAB_NAME_2 , "User Groups and Star Schemas" },
	{MARTNAVIGATOR_MAIN_TAB_NAME_3 , "User Groups" },
	{MARTNAVIGATOR_MAIN_TAB_NAME_4 , "Star Schemas" },
	{SECNAVIGATOR_TABCOLUMN_NAME  , "Name"},
	{SECNAVIGATOR_TABCOLUMN_TYPE  , "Type"},
	{SECNAVIGATOR_TABCOLUMN_DESCRIPTION , "Description"},
	{SECNAVIGATOR_TABCOLUMN_MEMBERS , "Number of Members"},
	{SECNAVIGATOR_TABCOLUMN_MODIFIED , "Last Changed"},
	{SECNAVIGATOR_TABCOLUMN_USERID , "User ID"},
	{DATAMARTCONTAINER_STRING ,  "Data Marts"  },
	{DATAMARTCONTAINER_LABEL , "Data Marts" },
	{USERCONTAINER_STRING    ,  "Users" },
	{ROOTCONTAINER_STRING    , "Root" },
	{CONTAINER_LABEL , "Container" }, 
	{ROOT_MENU_GROUP_LABEL , "User Groups"}, 
	{SCHEMACONTAINER_LABEL , "Star Schemas"},
	{SCHEMACONTAINER_DESC  , "A container for star schemas."},  
	{SCHEMACONTAINER_MENU_LABEL , "Star Schemas"},
	{INDIVIDUAL_SCHEMA_DESC , "A star schema."},
	{USER_MENU_GROUP_LABEL  , "Users:"}, 
	{USER_MENU_ADD          , "Add..."},
	{USER_MENU_REMOVE       , "Remove"}, 
	{USER_MENU_PROPERTIES   , "Properties..."},
	{USER_ADDUSER_TABCOLUMN_USERID , "User ID" },
	{USER_ADDUSER_TABCOLUMN_NAME  , "Name" }, 
	{USER_ADDUSER_TABCOLUMN_SERIALNUM  , "Employee Number"},
	{USER_ADDUSER_TABCOLUMN_UNKNOWN  , "Unknown"},
	{USERGROUP_MENU_GROUP_LABEL  , "User Groups"} ,
	{USERGROUP_MENU_CREATE   , "Create..."},
	{USERGROUP_MENU_ADD      , "Add..."},
	{USERGROUP_MENU_PROPERTIES , "Properties..."},
	{USERGROUP_MENU_DELETE   , "Delete"},
	{USERGROUP_MENU_REMOVE  , "Remove"},
	{USERGROUP_PROPERTYNOTEBOOK_TITLE   , "Create a User Group"},
	{USERGROUP_PROPNOTEBOOK_PROPS    , "User Group Properties for" }, 
	{USERGROUP_CREATE_NAMETEXTFIELD_LABEL, "Name"},
	{USERGROUP_CREATE_DESCTEXTFIELD_LABEL, "Description"},
	{USERGROUP_ADDUSER_TABCOLUMN_USERGROUP  , "Name" },
	{USERGROUP_ADDUSER_TABCOLUMN_DESC  , "Description"},
	{USERGROUP_CONTAINER_LABEL , "User Groups"},
	{USERGROUPCONTAINER_DESC , "A container for all user groups assigned to the Data Mart."},
	{INDIVIDUAL_USERGROUP_DESC , "A user group."},
	{SECNAVIGATOR_PROPERTYSHEETUSERGROUPS_TABNAME , "User Groups"},
	{SECNAVIGATOR_PROPERTYSHEETGENERAL_TABNAME , "General"},
	{SECNAVIGATOR_PROPERTYSHEETUSERS_TABNAME , "Users"},
	{SECNAVIGATOR_PROPERTYSHEETDATAMART_TABNAME , "Data Marts"},
	{SECNAVIGATOR_PROPERTYSHEETDATAMART_TITLE , "Add Data Marts"},
	{SECNAVIGATOR_PROPERTYSHEETSCHEMA_TABNAME , "Star Schemas"},
	{DATAMART_MENU_GROUP_LABEL , "Data Marts"},
	{DATAMART_MENU_CREATE      , "Create..."},
	{DATAMART_MENU_ADD         , "Add..."},
	{DATAMART_MENU_PROPERTIES , "Properties..."},
	{DATAMART_MENU_DELETE      , "Delete"},
	{DATAMART_MENU_REMOVE      , "Remove"},
	{DATAMART_MENU_SCHEMA      , "Add..."},
	{DATAMART_PROPERTYNOTEBOOK_TITLE , "Create a Data Mart" }, 
	{DATAMART_CREATE_NAMETEXTFIELD_LABEL, "Name"},
	{DATAMART_CREATE_DESCTEXTFIELD_LABEL, "Description"},
	{DATAMART_CREATE_DBUSERTEXTFIELD_LABEL, "Database User ID"}, 
	{DATAMART_CREATE_PASSTEXTFIELD_LABEL, "Database Password"}, 
	{DATAMART_CREATE_CONNTEXTFIELD_LABEL, "Database Connection String"}, 
	{DATAMART_CREATE_ALIASTEXTFIELD_LABEL, "Database Alias"}, 
	{DATAMART_CREATE_SCHEMATEXTFIELD_LABEL, "Database Schema"},    
	{DATAMART_CREATE_DRIVERTEXTFIELD_LABEL, "Database Driver"},  
	{DATAMART_ADDUSER_TABCOLUMN_NAME  , "Name" },
	{DATAMART_ADDUSER_TABCOLUMN_DESC  , "Description"},
	{DATAMART_ADDSCHEMA_TABCOLUMN_NAME  , "Name" },
	{DATAMART_ADDSCHEMA_TABCOLUMN_DESC  , "Description"},
	{DATAMART_ADDSCHEMA_TABCOLUMN_UNKNOWN  , "Unknown"},
	{DATAMARTCONTAINER_MENU_LABEL , "Data Mart"},
	{DATAMART_PROPNOTEBOOK_TITLE , "Data Mart Properties for"},
	{SCHEMA_PROPERTYNOTEBOOK_TITLE , "Create a Star Schema"},
	{SCHEMA_PROPNOTEBOOK_TITLE , "Star Schema Properties" },
	{SCHEMA_MENU_PROPERTIES    , "Properties..."},
	{SCHEMA_MENU_REMOVE        , "Remove"},
	{INDIVIDUALSCHEMA_MENU_LABEL , "Star Schema:"},
	{USER_IS_ADMIN  , "true"},
	{USER_IS_NOT_ADMIN  , "false"},
	{DELETE_BUTTON_TEXT  , "Delete"},
	{CANCEL_BUTTON_TEXT   , "Cancel"},
	{NAME_ORDERING   , "FML"}

	};

	/*
	 * @see
	 * java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Returns the shared static array itself rather than a copy. ListResourceBundle reads it
		// on the first lookup and copies the pairs into its own map, so later edits to the array
		// are not seen. A null key or value makes that load throw NullPointerException. A repeated
		// key keeps the later row's text.
		return contents;
	}

}
