/*
 * Supplies the English text for the report security navigator and the data mart navigator through
 * the standard ResourceBundle lookup. Because of the _en suffix, ResourceBundle.getBundle picks
 * this class for English locales under the base name without the suffix. Each public constant is a
 * lookup key, and apart from one its value equals its own name. Callers pass a constant to
 * getString and get back the English string paired with it in the contents table.
 * ListResourceBundle reads that table through getContents once, on the first lookup, and serves
 * every later request from the map it builds.
 */
package com.syrerio.twh.rpi.security.nls;

import java.util.ListResourceBundle;

/**
 * English resources for the report security and data mart navigators.
 *
 */
public class SecNavigatorResources_en extends ListResourceBundle
{

    /**
     * Source revision string
     */
    private static final String sClassRevision =
            "$Revision: @(#) 72 1.18 src/l10n/C/com/syrerio/twh/rpi/security/nls/SecNavigatorResources_en.java, twh_l10n_src, twh_1.1_ode 02/02/15 08:48:12 $";

    /**
     * Copyright message strings
     */
    private static final String COPYRIGHT = "\n\n" 
            + "Licensed Materials - Property of Example Corp\n"
            + "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
            + "(C) Copyright Example Corp. 2002.  All Rights Reserved.\n"
            + "\n" 
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with\n"
            + "Example Corp.\n"
            + "\n\n";

    //
    // Constants for navigator completions status
    //
    public static final String SECNAV_COMPLETED_OK  = "SECNAV_COMPLETED_OK";
    /**
     * Key for the security navigator's failure message. Like every key here it is a compile-time
     * constant, so calling classes hold a copy of its value from when they were compiled; changing
     * the string means recompiling them too.
     */
    public static final String SECNAV_COMPLETED_FAILED = "SECNAV_COMPLETED_FAILED";
    /**
     * Key for the one-line description of the security navigator; its English value describes
     * adding data marts and users to user groups.
     */
    public static final String SECNAV_INFO = "SECNAV_INFO";

    /**
     * The three DMNAV keys mirror the three SECNAV keys above, giving the data mart navigator its
     * own success, failure and description texts.
     */
    public static final String DMNAV_COMPLETED_OK   = "DMNAV_COMPLETED_OK";
    public static final String DMNAV_COMPLETED_FAILED = "DMNAV_COMPLETED_FAILED";
    public static final String DMNAV_INFO = "DMNAV_INFO";
    
    // Titles and descriptions for container
    public static final String ROOTRESOURCE_DESC = "ROOTRESOURCE_DESC";
    /**
     * Root description for the data mart navigator, the counterpart of ROOTRESOURCE_DESC for the
     * security navigator.
     */
    public static final String DMROOTRESOURCE_DESC = "DMROOTRESOURCE_DESC";
    /**
     * Describes a single user group node, which holds both data marts and users.
     */
    public static final String USERGROUPRESOURCE_DESC = "USERGROUPRESOURCE_DESC";
    public static final String USERRESOURCE_DESC = "USERRESOURCE_DESC";
    public static final String DATAMARTRESOURCE_DESC = "DATAMARTRESOURCE_DESC";
    /**
     * Describes the container of every data mart in the system, unlike DATAMARTRESOURCE_DESC,
     * which covers only the marts inside one user group.
     */
    public static final String DATAMARTCONTAINER_DESC = "DATAMARTCONTAINER_DESC";
    /**
     * Descriptions for single leaf items; the English values are short phrases such as "A user."
     */
    public static final String INDIVIDUAL_USERRESOURCE_DESC = "INDIVIDUAL_USERRESOURCE_DESC";
    public static final String INDIVIDUAL_DATAMARTRESOURCE_DESC = "INDIVIDUAL_DATAMARTRESOURCE_DESC";                                                                            
    
    // Title strings for custom GUI 
    public static final String FUGUI_TITLE_ADDUSERS = "FUGUI_TITLE_ADDUSERS";
    public static final String FUGUI_TITLE_REMOVEUSERS = "FUGUI_TITLE_REMOVEUSERS";
    /**
     * The English value is a single space, not a word, so the caption looks blank yet the lookup
     * still finds an entry instead of throwing MissingResourceException.
     */
    public static final String FUGUI_CAPTION_USERGROUPS = "FUGUI_CAPTION_USERGROUPS";
    /**
     * Also maps to a single space, for the same reason as FUGUI_CAPTION_USERGROUPS.
     */
    public static final String FUGUI_CAPTION_ADDUSERS = "FUGUI_CAPTION_ADDUSERS";
    /**
     * The key text here is FUGUI_TITLE_ADDUSERSGROUPS, with an extra S that the constant name
     * lacks. Lookups work only because both the table row and callers go through this constant, so
     * a translated bundle must use the same string.
     */
    public static final String FUGUI_TITLE_ADDUSERGROUPS = "FUGUI_TITLE_ADDUSERSGROUPS";
    public static final String FUGUI_CAPTION_ADDUSERGROUPS = "FUGUI_CAPTION_ADDUSERGROUPS";
    public static final String FUGUI_CAPTION_REMOVEUSERS = "FUGUI_CAPTION_REMOVEUSERS";
    public static final String FUGUI_TITLE_PROPERTIESUSERS = "FUGUI_TITLE_PROPERTIESUSERS";
    public static final String FUGUI_CAPTION_PROPERTIESUSERS = "FUGUI_CAPTION_PROPERTIESUSERS";   
    /**
     * Title of the dialog that grants a user group access to data marts.
     */
    public static final String FUGUI_TITLE_ADDDATAMARTS = "FUGUI_TITLE_ADDDATAMARTS";                                               
    // Data Mart Properties notebooks
    public static final String FUGUI_TITLE_DATAMARTPROPERTIES = "FUGUI_TITLE_DATAMARTPROPERTIES";
    /**
     * Both create captions map to a single space, so the create dialogs show no visible caption.
     */
    public static final String FUGUI_CAPTION_CREATEUSERGROUP  = "FUGUI_CAPTION_CREATEUSERGROUP";
    public static final String FUGUI_CAPTION_CREATEDATAMART   = "FUGUI_CAPTION_CREATEDATAMART";    
    // Navigator on users and marts   
    public static final String FUGUI_CAPTION_ADDDATAMARTS     = "FUGUI_CAPTION_ADDDATAMARTS";  
    /**
     * Title of the dialog that adds star schemas to a data mart; FUGUI_CAPTION_ADDSCHEMAS supplies
     * its "Star Schemas" caption.
     */
    public static final String FUGUI_TITLE_ADDSCHEMAS         = "FUGUI_TITLE_ADDSCHEMAS";
    /**
     * Maps to a single space, like the other blank captions.
     */
    public static final String FUGUI_CAPTION_STARSCHEMAS      = "FUGUI_CAPTION_STARSCHEMAS"; 
    public static final String FUGUI_CAPTION_ADDSCHEMAS       = "FUGUI_CAPTION_ADDSCHEMAS"; 
    // Dialog title 
    public static final String FUGUI_TITLE_REMOVEUSERGROUPS   = "FUGUI_TITLE_REMOVEUSERGROUPS";
    
    // Constants for dialog button labels
    public static final String OK_BUTTON_LABEL        = "OK_BUTTON_LABEL";
    /**
     * Generic dialog button labels. CANCEL_BUTTON_TEXT further down has the same English value
     * under a separate key, so the two can be translated independently.
     */
    public static final String ADD_BUTTON_LABEL       = "ADD_BUTTON_LABEL";
    public static final String CANCEL_BUTTON_LABEL    = "CANCEL_BUTTON_LABEL";
    public static final String REMOVE_BUTTON_LABEL    = "REMOVE_BUTTON_LABEL";
    
    // Constants for Portfolio Actions
    public static final String MANAGE_USERGROUP_PORTFOLIO_MENU = "MANAGE_USERGROUP_PORTFOLIO_MENU";
    /**
     * The short and long descriptions share identical English text, but they stay separate keys so
     * other languages can give different lengths.
     */
    public static final String MANAGE_USERGROUP_SHORT_DESC = "MANAGE_USERGROUP_SHORT_DESC"; 
    public static final String MANAGE_USERGROUP_LONG_DESC = "MANAGE_USERGROUP_LONG_DESC"; 
    public static final String MANAGE_USERGROUP_MENU_TITLE = "MANAGE_USERGROUP_MENU_TITLE"; 
    /**
     * The data mart counterparts of the user group portfolio keys above: a menu entry, its two
     * descriptions and a title.
     */
    public static final String MANAGE_DATAMARTS_MENU           = "MANAGE_DATAMARTS_MENU";
    public static final String MANAGE_DATAMARTS_SHORT_DESC     = "MANAGE_DATAMARTS_SHORT_DESC"; 
    public static final String MANAGE_DATAMARTS_LONG_DESC      = "MANAGE_DATAMARTS_LONG_DESC";
    public static final String MANAGE_DATAMARTS_ACCESS_TITLE   = "MANAGE_DATAMARTS_ACCESS_TITLE";    
   
    // Constants for containers and new resources within the navigators
    public static final String SECNAVIGATOR_MAIN_TAB_NAME_1 = "SECNAVIGATOR_MAIN_TAB_NAME_1"; 
    /**
     * Numbered tab names for the security navigator's main view; the suffix gives the tab's
     * position, from "User Groups" through "Data Marts".
     */
    public static final String SECNAVIGATOR_MAIN_TAB_NAME_2 = "SECNAVIGATOR_MAIN_TAB_NAME_2";
    public static final String SECNAVIGATOR_MAIN_TAB_NAME_3 = "SECNAVIGATOR_MAIN_TAB_NAME_3";
    public static final String SECNAVIGATOR_MAIN_TAB_NAME_4 = "SECNAVIGATOR_MAIN_TAB_NAME_4";
    /**
     * Numbered tab names for the data mart navigator; its first tab, "Data Marts", has the same
     * English text as the security navigator's fourth tab.
     */
    public static final String MARTNAVIGATOR_MAIN_TAB_NAME_1 = "MARTNAVIGATOR_MAIN_TAB_NAME_1"; 
    public static final String MARTNAVIGATOR_MAIN_TAB_NAME_2 = "MARTNAVIGATOR_MAIN_TAB_NAME_2";
    public static final String MARTNAVIGATOR_MAIN_TAB_NAME_3 = "MARTNAVIGATOR_MAIN_TAB_NAME_3";
    public static final String MARTNAVIGATOR_MAIN_TAB_NAME_4 = "MARTNAVIGATOR_MAIN_TAB_NAME_4";
    /**
     * Column headings for the navigator tables: name, type, description, member count, last change
     * and user ID.
     */
    public static final String SECNAVIGATOR_TABCOLUMN_NAME = "SECNAVIGATOR_TABCOLUMN_NAME";
    public static final String SECNAVIGATOR_TABCOLUMN_TYPE = "SECNAVIGATOR_TABCOLUMN_TYPE";
    public static final String SECNAVIGATOR_TABCOLUMN_DESCRIPTION = "SECNAVIGATOR_TABCOLUMN_DESCRIPTION";
    /**
     * English heading "Number of Members", for the column that holds a count.
     */
    public static final String SECNAVIGATOR_TABCOLUMN_MEMBERS = "SECNAVIGATOR_TABCOLUMN_MEMBERS";
    public static final String SECNAVIGATOR_TABCOLUMN_MODIFIED = "SECNAVIGATOR_TABCOLUMN_MODIFIED";                                  
    public static final String SECNAVIGATOR_TABCOLUMN_USERID = "SECNAVIGATOR_TABCOLUMN_USERID";
    /**
     * DATAMARTCONTAINER_STRING and DATAMARTCONTAINER_LABEL share the English value "Data Marts"
     * but are kept as separate keys.
     */
    public static final String DATAMARTCONTAINER_STRING     = "DATAMARTCONTAINER_STRING";
    public static final String DATAMARTCONTAINER_LABEL      = "DATAMARTCONTAINER_LABEL";    
    public static final String USERCONTAINER_STRING         = "USERCONTAINER_STRING";
    /**
     * English value "Root", the display name of the top container node.
     */
    public static final String ROOTCONTAINER_STRING         = "ROOTCONTAINER_STRING";
    /**
     * Generic "Container" text, not tied to any one kind of container.
     */
    public static final String CONTAINER_LABEL              = "CONTAINER_LABEL";
    
	// Constants for Root 
    public static final String ROOT_MENU_GROUP_LABEL = "ROOT_MENU_GROUP_LABEL";

    // These are constants for star schemas 
    public static final String SCHEMACONTAINER_LABEL        = "SCHEMACONTAINER_LABEL";
    /**
     * Description of the star schema container node, paired with its label above and its menu
     * label below.
     */
    public static final String SCHEMACONTAINER_DESC         = "SCHEMACONTAINER_DESC";
    public static final String SCHEMACONTAINER_MENU_LABEL   = "SCHEMACONTAINER_MENU_LABEL";
    /**
     * Describes one star schema; together with SCHEMACONTAINER_LABEL it forms the schema branch of
     * the data mart navigator.
     */
    public static final String INDIVIDUAL_SCHEMA_DESC       = "INDIVIDUAL_SCHEMA_DESC";
    
    // Constants for User
    public static final String USER_MENU_GROUP_LABEL = "USER_MENU_GROUP_LABEL";
    /**
     * Menu entries under the "Users:" group label. The add entry's value ends in an ellipsis,
     * while remove has none.
     */
    public static final String USER_MENU_ADD = "USER_MENU_ADD";
    public static final String USER_MENU_REMOVE = "USER_MENU_REMOVE";
    public static final String USER_MENU_PROPERTIES = "USER_MENU_PROPERTIES"; 
    /**
     * Columns of the add-users table; the third one is headed "Employee Number".
     */
    public static final String USER_ADDUSER_TABCOLUMN_USERID = "USER_ADDUSER_TABCOLUMN_USERID"; 
    public static final String USER_ADDUSER_TABCOLUMN_NAME = "USER_ADDUSER_TABCOLUMN_NAME"; 
    public static final String USER_ADDUSER_TABCOLUMN_SERIALNUM = "USER_ADDUSER_TABCOLUMN_SERIALNUM"; 
    /**
     * English value "Unknown", a display text for the add-users table.
     */
    public static final String USER_ADDUSER_TABCOLUMN_UNKNOWN = "USER_ADDUSER_TABCOLUMN_UNKNOWN"; 
    
    // Constants for UserGroups 
    public static final String USERGROUP_MENU_GROUP_LABEL = "USERGROUP_MENU_GROUP_LABEL";
    /**
     * User group menu entries. Delete and remove are separate keys with different English words,
     * "Delete" and "Remove".
     */
    public static final String USERGROUP_MENU_CREATE = "USERGROUP_MENU_CREATE";
    public static final String USERGROUP_MENU_ADD = "USERGROUP_MENU_ADD";
    public static final String USERGROUP_MENU_PROPERTIES = "USERGROUP_MENU_PROPERTIES"; 
    public static final String USERGROUP_MENU_DELETE = "USERGROUP_MENU_DELETE"; 
    public static final String USERGROUP_MENU_REMOVE = "USERGROUP_MENU_REMOVE"; 
    /**
     * Title of the notebook for creating a user group, "Create a User Group".
     */
    public static final String USERGROUP_PROPERTYNOTEBOOK_TITLE = "USERGROUP_PROPERTYNOTEBOOK_TITLE"; 
    /**
     * The value "User Group Properties for" has no trailing space, so any caller that appends a
     * group name has to add its own separator.
     */
    public static final String USERGROUP_PROPNOTEBOOK_PROPS = "USERGROUP_PROPNOTEBOOK_PROPS";
    /**
     * Labels of the name and description fields in the create user group notebook.
     */
    public static final String USERGROUP_CREATE_NAMETEXTFIELD_LABEL = "USERGROUP_CREATE_NAMETEXTFIELD_LABEL";
    public static final String USERGROUP_CREATE_DESCTEXTFIELD_LABEL = "USERGROUP_CREATE_DESCTEXTFIELD_LABEL";
    /**
     * Columns of the table that lists user groups for adding: name and description.
     */
    public static final String USERGROUP_ADDUSER_TABCOLUMN_USERGROUP = "USERGROUP_ADDUSER_TABCOLUMN_USERGROUP"; 
    public static final String USERGROUP_ADDUSER_TABCOLUMN_DESC = "USERGROUP_ADDUSER_TABCOLUMN_DESC"; 
    // Group level portfolio items
    public static final String USERGROUP_CONTAINER_LABEL          = "USERGROUP_CONTAINER_LABEL";
    /**
     * Describes the container of the user groups assigned to one data mart, as seen from the data
     * mart navigator.
     */
    public static final String USERGROUPCONTAINER_DESC            = "USERGROUPCONTAINER_DESC";
    public static final String INDIVIDUAL_USERGROUP_DESC          = "INDIVIDUAL_USERGROUP_DESC";
    
    // Property Notebooks
    public static final String SECNAVIGATOR_PROPERTYSHEETUSERGROUPS_TABNAME = "SECNAVIGATOR_PROPERTYSHEETUSERGROUPS_TABNAME";
    /**
     * Tab names of the property notebooks; the general tab's English value is "General".
     */
    public static final String SECNAVIGATOR_PROPERTYSHEETGENERAL_TABNAME = "SECNAVIGATOR_PROPERTYSHEETGENERAL_TABNAME";
    public static final String SECNAVIGATOR_PROPERTYSHEETUSERS_TABNAME = "SECNAVIGATOR_PROPERTYSHEETUSERS_TABNAME";
    // Tab for Data Marts in the Create Notebook
    public static final String SECNAVIGATOR_PROPERTYSHEETDATAMART_TABNAME = "SECNAVIGATOR_PROPERTYSHEETDATAMART_TABNAME";
    /**
     * Title "Add Data Marts" for the data mart tab of the create notebook; the tab name itself is
     * just above.
     */
    public static final String SECNAVIGATOR_PROPERTYSHEETDATAMART_TITLE = "SECNAVIGATOR_PROPERTYSHEETDATAMART_TITLE";    
    // Tab for Star Schemas in the Create Notebook
    public static final String SECNAVIGATOR_PROPERTYSHEETSCHEMA_TABNAME = "SECNAVIGATOR_PROPERTYSHEETSCHEMA_TABNAME";
    
    // Constants for Data Marts 
    public static final String DATAMART_MENU_GROUP_LABEL = "DATAMART_MENU_GROUP_LABEL";
    /**
     * Data mart menu entries that match the user group ones: create, add, properties, delete and
     * remove.
     */
    public static final String DATAMART_MENU_CREATE = "DATAMART_MENU_CREATE";
    public static final String DATAMART_MENU_ADD = "DATAMART_MENU_ADD";
    public static final String DATAMART_MENU_PROPERTIES = "DATAMART_MENU_PROPERTIES"; 
    public static final String DATAMART_MENU_DELETE = "DATAMART_MENU_DELETE";
    public static final String DATAMART_MENU_REMOVE = "DATAMART_MENU_REMOVE";
    /**
     * English value "Add...", the same as DATAMART_MENU_ADD. The two are separate keys, so the
     * schema entry can be worded differently in other languages.
     */
    public static final String DATAMART_MENU_SCHEMA = "DATAMART_MENU_SCHEMA";
    /**
     * Title of the notebook for creating a data mart.
     */
    public static final String DATAMART_PROPERTYNOTEBOOK_TITLE = "DATAMART_PROPERTYNOTEBOOK_TITLE"; 
    /**
     * Labels of the create data mart form: name and description, then the database connection
     * fields below.
     */
    public static final String DATAMART_CREATE_NAMETEXTFIELD_LABEL = "DATAMART_CREATE_NAMETEXTFIELD_LABEL";
    public static final String DATAMART_CREATE_DESCTEXTFIELD_LABEL = "DATAMART_CREATE_DESCTEXTFIELD_LABEL";
    /**
     * Label text for the database user ID field.
     */
    public static final String DATAMART_CREATE_DBUSERTEXTFIELD_LABEL = "DATAMART_CREATE_DBUSERTEXTFIELD_LABEL";
    /**
     * Only the label "Database Password" is stored here, not a password.
     */
    public static final String DATAMART_CREATE_PASSTEXTFIELD_LABEL = "DATAMART_CREATE_PASSTEXTFIELD_LABEL";
    /**
     * The connection string, alias, schema and driver labels each start with "Database".
     */
    public static final String DATAMART_CREATE_CONNTEXTFIELD_LABEL = "DATAMART_CREATE_CONNTEXTFIELD_LABEL";
    public static final String DATAMART_CREATE_ALIASTEXTFIELD_LABEL = "DATAMART_CREATE_ALIASTEXTFIELD_LABEL";
    public static final String DATAMART_CREATE_SCHEMATEXTFIELD_LABEL = "DATAMART_CREATE_SCHEMATEXTFIELD_LABEL";    
    public static final String DATAMART_CREATE_DRIVERTEXTFIELD_LABEL = "DATAMART_CREATE_DRIVERTEXTFIELD_LABEL";    
    /**
     * Columns of the list shown when user groups are added to a data mart.
     */
    public static final String DATAMART_ADDUSER_TABCOLUMN_NAME = "DATAMART_ADDUSER_TABCOLUMN_NAME"; 
    public static final String DATAMART_ADDUSER_TABCOLUMN_DESC = "DATAMART_ADDUSER_TABCOLUMN_DESC";    
    /**
     * Columns of the list shown when star schemas are added to a data mart; the last one is headed
     * "Unknown".
     */
    public static final String DATAMART_ADDSCHEMA_TABCOLUMN_NAME = "DATAMART_ADDSCHEMA_TABCOLUMN_NAME"; 
    public static final String DATAMART_ADDSCHEMA_TABCOLUMN_DESC = "DATAMART_ADDSCHEMA_TABCOLUMN_DESC"; 
    public static final String DATAMART_ADDSCHEMA_TABCOLUMN_UNKNOWN = "DATAMART_ADDSCHEMA_TABCOLUMN_UNKNOWN"; 
    // Data Mart Container and Properties
    public static final String DATAMARTCONTAINER_MENU_LABEL   = "DATAMARTCONTAINER_MENU_LABEL";
    /**
     * The value "Data Mart Properties for" has no trailing space, like
     * USERGROUP_PROPNOTEBOOK_PROPS.
     */
    public static final String DATAMART_PROPNOTEBOOK_TITLE = "DATAMART_PROPNOTEBOOK_TITLE";      
    
    // Constants for star schema notebooks
    public static final String SCHEMA_PROPERTYNOTEBOOK_TITLE = "SCHEMA_PROPERTYNOTEBOOK_TITLE"; 
    /**
     * SCHEMA_PROPERTYNOTEBOOK_TITLE is for creating a star schema and SCHEMA_PROPNOTEBOOK_TITLE is
     * for its properties, as their English values show.
     */
    public static final String SCHEMA_PROPNOTEBOOK_TITLE = "SCHEMA_PROPNOTEBOOK_TITLE";      
    /**
     * Menu entries for one star schema: properties and remove.
     */
    public static final String SCHEMA_MENU_PROPERTIES      = "SCHEMA_MENU_PROPERTIES";
    public static final String SCHEMA_MENU_REMOVE          = "SCHEMA_MENU_REMOVE";
    /**
     * The value "Star Schema:" ends in a colon, in the same style as USER_MENU_GROUP_LABEL.
     */
    public static final String INDIVIDUALSCHEMA_MENU_LABEL = "INDIVIDUALSCHEMA_MENU_LABEL";
    
    // Constants to determine admin status
    public static final String USER_IS_ADMIN      = "USER_IS_ADMIN";
    /**
     * The two admin keys map to the literal strings "true" and "false" rather than prose. They
     * read as data, so translated bundles need to keep these exact values.
     */
    public static final String USER_IS_NOT_ADMIN  = "USER_IS_NOT_ADMIN";
    
    // Constants for dialog panes
    public static final String DELETE_BUTTON_TEXT = "DELETE_BUTTON_TEXT";
    /**
     * Text for the delete confirmation pane buttons. It is separate from CANCEL_BUTTON_LABEL even
     * though both say "Cancel".
     */
    public static final String CANCEL_BUTTON_TEXT = "CANCEL_BUTTON_TEXT";
    
    /**
     * Its value is a short code rather than a readable label; like every value, it is returned
     * unchanged from the table.
     */
    public static final String NAME_ORDERING = "NAME_ORDERING";
    
    /**
     * Messages string array contents
     */
    private static final Object[][] contents = {
            {SECNAV_COMPLETED_OK, "Report Security Navigator completed successfully."},
            {SECNAV_COMPLETED_FAILED, "Report Security Navigator completed with an error condition."},
            {SECNAV_INFO, "Navigator to add datamarts and users to user groups."},
            {DMNAV_COMPLETED_OK, "Report Data Mart Navigator completed successfully."},
            {DMNAV_COMPLETED_FAILED, "Report Data Mart Navigator completed with an error condition."},
            {DMNAV_INFO, "Navigator to manage Data Marts and star schemas."},
            {ROOTRESOURCE_DESC, "A set of all defined report user groups."},
            {DMROOTRESOURCE_DESC, "A set of all Data Marts and star schemas."},
            {USERGROUPRESOURCE_DESC, "A user defined user group containing Data Marts and users."},
            {USERRESOURCE_DESC, "A set of users in a user group."},
            {DATAMARTRESOURCE_DESC, "A set of Data Marts in a user group."},
            {DATAMARTCONTAINER_DESC, "A container for all Data Marts that exist in the system."}, 
            {INDIVIDUAL_USERRESOURCE_DESC, "A user."},
            {INDIVIDUAL_DATAMARTRESOURCE_DESC, "A Data Mart."},
            {FUGUI_TITLE_ADDUSERS, "Add Users to a User Group"},
            {FUGUI_TITLE_REMOVEUSERS, "Remove Users from User Groups"},
            {FUGUI_CAPTION_ADDUSERS, " "},
            {FUGUI_CAPTION_USERGROUPS, " "},
            {FUGUI_TITLE_ADDUSERGROUPS, "Add User Groups to a Data Mart"},
            {FUGUI_CAPTION_ADDUSERGROUPS, "User Groups"},
            {FUGUI_CAPTION_REMOVEUSERS, "Remove Users"},
            {FUGUI_TITLE_PROPERTIESUSERS, "User Properties"}, 
            {FUGUI_CAPTION_PROPERTIESUSERS, "Users"},
            {FUGUI_TITLE_ADDDATAMARTS, "Add Data Mart Access to a User Group"},             
            {FUGUI_TITLE_DATAMARTPROPERTIES, "Data Mart Properties"}, 
            {FUGUI_CAPTION_CREATEUSERGROUP, " "},
            {FUGUI_CAPTION_CREATEDATAMART, " "},
            {FUGUI_CAPTION_ADDDATAMARTS, " "},           
            {FUGUI_TITLE_ADDSCHEMAS, "Add Star Schemas to a Data Mart"},
            {FUGUI_CAPTION_STARSCHEMAS, " "},
            {FUGUI_CAPTION_ADDSCHEMAS, "Star Schemas"},   
            {FUGUI_TITLE_REMOVEUSERGROUPS, "Remove User Groups from Data Mart"},                                                 
            {OK_BUTTON_LABEL, "OK"},
            {ADD_BUTTON_LABEL, "Add"},
            {CANCEL_BUTTON_LABEL, "Cancel"},
            {REMOVE_BUTTON_LABEL, "Remove"},                                   
            {MANAGE_USERGROUP_PORTFOLIO_MENU, "Manage User Groups"},
            {MANAGE_USERGROUP_SHORT_DESC, "Add data marts and users to user groups"},
            {MANAGE_USERGROUP_LONG_DESC, "Add data marts and users to user groups"},
            {MANAGE_USERGROUP_MENU_TITLE, "Manage User Groups"},
            {MANAGE_DATAMARTS_MENU, "Manage Data Marts"}, 
            {MANAGE_DATAMARTS_SHORT_DESC, "View information by Data Mart"},
            {MANAGE_DATAMARTS_LONG_DESC, "View information by Data Mart"},
            {MANAGE_DATAMARTS_ACCESS_TITLE, "Manage Data Marts"}, 
            {SECNAVIGATOR_MAIN_TAB_NAME_1, "User Groups"},  
            {SECNAVIGATOR_MAIN_TAB_NAME_2, "Users and Data Marts"}, 
            {SECNAVIGATOR_MAIN_TAB_NAME_3, "Users"},
            {SECNAVIGATOR_MAIN_TAB_NAME_4, "Data Marts"},
            {MARTNAVIGATOR_MAIN_TAB_NAME_1, "Data Marts"},  
            {MARTNAVIGATOR_MAIN_TAB_NAME_2, "User Groups and Star Schemas"}, 
            {MARTNAVIGATOR_MAIN_TAB_NAME_3, "User Groups"},
            {MARTNAVIGATOR_MAIN_TAB_NAME_4, "Star Schemas"},
            {SECNAVIGATOR_TABCOLUMN_NAME, "Name"}, 
            {SECNAVIGATOR_TABCOLUMN_TYPE, "Type"}, 
            {SECNAVIGATOR_TABCOLUMN_DESCRIPTION, "Description"}, 
            {SECNAVIGATOR_TABCOLUMN_MEMBERS, "Number of Members"}, 
            {SECNAVIGATOR_TABCOLUMN_MODIFIED, "Last Changed"},             
            {SECNAVIGATOR_TABCOLUMN_USERID, "User ID"},     
            {DATAMARTCONTAINER_STRING, "Data Marts"},
            {DATAMARTCONTAINER_LABEL, "Data Marts"}, 
            {USERCONTAINER_STRING, "Users"},
            {ROOTCONTAINER_STRING, "Root"},
            {CONTAINER_LABEL, "Container"},
            {ROOT_MENU_GROUP_LABEL, "User Groups"},                         
            {SCHEMACONTAINER_LABEL, "Star Schemas"},
            {SCHEMACONTAINER_DESC, "A container for star schemas."},
            {SCHEMACONTAINER_MENU_LABEL, "Star Schemas"},
            {INDIVIDUAL_SCHEMA_DESC, "A star schema."},
            {USER_MENU_GROUP_LABEL, "Users:"}, 
            {USER_MENU_ADD, "Add..."}, 
            {USER_MENU_REMOVE, "Remove"}, 
            {USER_MENU_PROPERTIES, "Properties..."},
            {USER_ADDUSER_TABCOLUMN_USERID, "User ID"}, 
            {USER_ADDUSER_TABCOLUMN_NAME, "Name"},
            {USER_ADDUSER_TABCOLUMN_SERIALNUM, "Employee Number"},
            {USER_ADDUSER_TABCOLUMN_UNKNOWN, "Unknown"}, 
            {USERGROUP_MENU_GROUP_LABEL, "User Groups"}, 
            {USERGROUP_MENU_CREATE, "Create..."}, 
            {USERGROUP_MENU_ADD, "Add..."}, 
            {USERGROUP_MENU_PROPERTIES, "Properties..."}, 
            {USERGROUP_MENU_DELETE, "Delete"},
            {USERGROUP_MENU_REMOVE, "Remove"}, 
            {USERGROUP_PROPERTYNOTEBOOK_TITLE, "Create a User Group"}, 
            {USERGROUP_PROPNOTEBOOK_PROPS, "User Group Properties for"},
            {USERGROUP_CREATE_NAMETEXTFIELD_LABEL, "Name"},
            {USERGROUP_CREATE_DESCTEXTFIELD_LABEL, "Description"},
            {USERGROUP_ADDUSER_TABCOLUMN_USERGROUP, "Name"}, 
            {USERGROUP_ADDUSER_TABCOLUMN_DESC, "Description"}, 
            {USERGROUP_CONTAINER_LABEL, "User Groups"}, 
            {USERGROUPCONTAINER_DESC, "A container for all user groups assigned to the Data Mart."}, 
            {INDIVIDUAL_USERGROUP_DESC, "A user group."}, 
            {SECNAVIGATOR_PROPERTYSHEETUSERGROUPS_TABNAME, "User Groups"},
            {SECNAVIGATOR_PROPERTYSHEETGENERAL_TABNAME, "General"},
            {SECNAVIGATOR_PROPERTYSHEETUSERS_TABNAME, "Users"},
            {SECNAVIGATOR_PROPERTYSHEETDATAMART_TABNAME, "Data Marts"},
            {SECNAVIGATOR_PROPERTYSHEETDATAMART_TITLE, "Add Data Marts"},
            {SECNAVIGATOR_PROPERTYSHEETSCHEMA_TABNAME, "Star Schemas"},
            {DATAMART_MENU_GROUP_LABEL, "Data Marts"},             
            {DATAMART_MENU_CREATE, "Create..."}, 
            {DATAMART_MENU_ADD, "Add..."}, 
            {DATAMART_MENU_PROPERTIES, "Properties..."},
            {DATAMART_MENU_DELETE, "Delete"},  
            {DATAMART_MENU_REMOVE, "Remove"}, 
            {DATAMART_MENU_SCHEMA, "Add..."},
            {DATAMART_PROPERTYNOTEBOOK_TITLE, "Create a Data Mart"},
            {DATAMART_CREATE_NAMETEXTFIELD_LABEL, "Name"},
            {DATAMART_CREATE_DESCTEXTFIELD_LABEL, "Description"},
            {DATAMART_CREATE_DBUSERTEXTFIELD_LABEL, "Database User ID"},
            {DATAMART_CREATE_PASSTEXTFIELD_LABEL, "Database Password"},
            {DATAMART_CREATE_CONNTEXTFIELD_LABEL, "Database Connection String"},
            {DATAMART_CREATE_ALIASTEXTFIELD_LABEL, "Database Alias"},
            {DATAMART_CREATE_SCHEMATEXTFIELD_LABEL, "Database Schema"},
            {DATAMART_CREATE_DRIVERTEXTFIELD_LABEL, "Database Driver"},                         
            {DATAMART_ADDUSER_TABCOLUMN_NAME, "Name"}, 
            {DATAMART_ADDUSER_TABCOLUMN_DESC, "Description"}, 
            {DATAMART_ADDSCHEMA_TABCOLUMN_NAME, "Name"}, 
            {DATAMART_ADDSCHEMA_TABCOLUMN_DESC, "Description"},
            {DATAMART_ADDSCHEMA_TABCOLUMN_UNKNOWN, "Unknown"}, 
            {DATAMARTCONTAINER_MENU_LABEL, "Data Mart"},
            {DATAMART_PROPNOTEBOOK_TITLE, "Data Mart Properties for"},
            {SCHEMA_PROPERTYNOTEBOOK_TITLE, "Create a Star Schema"},
            {SCHEMA_PROPNOTEBOOK_TITLE, "Star Schema Properties"},       
            {SCHEMA_MENU_PROPERTIES, "Properties..."},
            {SCHEMA_MENU_REMOVE, "Remove"},
            {INDIVIDUALSCHEMA_MENU_LABEL, "Star Schema:"},
            {USER_IS_ADMIN, "true"},
            {USER_IS_NOT_ADMIN, "false"},
            {DELETE_BUTTON_TEXT, "Delete"},
            {CANCEL_BUTTON_TEXT, "Cancel"},
            {NAME_ORDERING, "FML"}
    };

    /**
     * Returns the resource key/value pairs of this bundle.
     * @return java.lang.Object[][]
     */
    @Override
	public Object[][] getContents()
    {
        // Returns the same static array on every call. ListResourceBundle calls this when it first
        // needs a key and copies the pairs into its own lookup map, so a bundle instance does not
        // see changes made to the array afterward. Each row must be a String key followed by a
        // non-null value, and the order of rows does not affect lookups.
        return contents;
    }
	            
} // end SecNavigatorResources_en.java
