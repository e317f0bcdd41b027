/*
 * Holds the English message bundle for the security code. It has the same keys and texts as
 * cdw_sec_msgs, as a ListResourceBundle whose static table is returned by getContents. For locales
 * with English as their language, ResourceBundle.getBundle chooses this class over the base one.
 * Lookups then use the same key constants and placeholder arguments.
 */
package com.syrerio.twh.rpi.security.nls;

import java.util.ListResourceBundle;

/**
 * @see cdw_sec_msgs
 */
public class cdw_sec_msgs_en extends ListResourceBundle 
{
    /************************************************************************/
    // Class Constants
    /************************************************************************/
    private static final String COPYRIGHT = 
       "Licensed Materials - Property of Acme / Northwind."+                         //$NON-NLS-1$ 
       " (C) Copyright Acme 2002."+                                                      //$NON-NLS-1$ 
       " All Rights Reserved"+                                                                 //$NON-NLS-1$ 
       " US Government Users Restricted Rights - Use, duplication, or disclosure"+             //$NON-NLS-1$ 
       " restricted by GSA ADP Schedule Contract with Acme.";                              //$NON-NLS-1$
    /**
     * Names this class in full, with the _en suffix. Use the base name without the suffix when
     * calling getBundle, because getBundle adds locale suffixes itself.
     */
    public static final String CLASS_NAME   = "com.syrerio.twh.rpi.security.nls.cdw_sec_msgs_en";    //$NON-NLS-1$

    /*=============================================================*/
    // Message ID Constants
    // These constants can be used by other classes to specify
    // a message template to use.
    /*=============================================================*/
    public static final String DELETEAREYOUSUREDATAMART           = "DELETEAREYOUSUREDATAMART";       // CONSTANT, MESSAGE_ID //$NON-NLS-1$ 
    /**
     * Keys here equal their constant names and match the base bundle key for key. A key removed
     * from this table still resolves through the parent cdw_sec_msgs, but then it shows the base
     * text.
     */
    public static final String DELETEAREYOUSUREUSERGROUP          = "DELETEAREYOUSUREUSERGROUP";      // CONSTANT, MESSAGE_ID //$NON-NLS-1$
    /**
     * DELETEAREYOUSUREDATAMART and DELETEAREYOUSUREUSERGROUP substitute the item name into {0}.
     * The next two warnings need no arguments.
     */
    public static final String DATAMARTINFOMISSING                = "DATAMARTINFOMISSING";            // CONSTANT, MESSAGE_ID //$NON-NLS-1$ 
    public static final String USERGROUPINFOMISSING               = "USERGROUPINFOMISSING";           // CONSTANT, MESSAGE_ID //$NON-NLS-1$ 

    /**
     * Neither template has a placeholder.
     */
    public static final String SCHEMAINFOMISSING                  = "SCHEMAINFOMISSING";              // CONSTANT, MESSAGE_ID //$NON-NLS-1$
    public static final String MSGSRVMISSING                      = "MSGSRVMISSING";                  // CONSTANT, MESSAGE_ID //$NON-NLS-1$
    
    /**
     * Takes exactly one argument, placed where {0} stands at the end of the sentence.
     */
    public static final String CANNOTHANDLETYPE                   = "CANNOTHANDLETYPE";               // CONSTANT, MESSAGE_ID //$NON-NLS-1$ 
    /**
     * Retrieve, store, connect and reconnect errors each expect two arguments, which end up
     * together after the error-code phrase as "{0}: {1}". Passing only one leaves "{1}" unfilled
     * in MessageFormat-style output.
     */
    public static final String DBRETRIEVEERROROCCURRED            = "DBRETRIEVEERROROCCURRED";        // CONSTANT, MESSAGE_ID //$NON-NLS-1$
    public static final String DBSTOREERROROCCURRED               = "DBSTOREERROROCCURRED";           // CONSTANT, MESSAGE_ID //$NON-NLS-1$
    public static final String DBCONNECTERROR                     = "DBCONNECTERROR";                 // CONSTANT, MESSAGE_ID //$NON-NLS-1$
    public static final String DBRECONNECTERROR                   = "DBRECONNECTERROR";               // CONSTANT, MESSAGE_ID //$NON-NLS-1$

    /**
     * Texts for duplicate names and fixed names; no arguments.
     */
    public static final String USERGROUPNAMEUSED                  = "USERGROUPNAMEUSED";              // CONSTANT, MESSAGE_ID //$NON-NLS-1$ 
    public static final String DATAMARTNAMEUSED                   = "DATAMARTNAMEUSED";               // CONSTANT, MESSAGE_ID //$NON-NLS-1$ 
    public static final String USERGROUPNAMENOCHANGE              = "USERGROUPNAMENOCHANGE";          // CONSTANT, MESSAGE_ID //$NON-NLS-1$ 
    public static final String DATAMARTNAMENOCHANGE               = "DATAMARTNAMENOCHANGE";           // CONSTANT, MESSAGE_ID //$NON-NLS-1$ 

    /**
     * Three connection-failure variants differ only in the hint sentence: none, user ID or
     * password, and connection string.
     */
    public static final String DATAMARTCONNECTFAILED              = "DATAMARTCONNECTFAILED";          // CONSTANT, MESSAGE_ID //$NON-NLS-1$ 
    public static final String DATAMARTCONNECTFAILEDUIDPW         = "DATAMARTCONNECTFAILEDUIDPW";     // CONSTANT, MESSAGE_ID //$NON-NLS-1$ 
    public static final String DATAMARTCONNECTFAILEDCONNSTR       = "DATAMARTCONNECTFAILEDCONNSTR";   // CONSTANT, MESSAGE_ID //$NON-NLS-1$
    
    /**
     * These name-change-attempt texts take no arguments and are close in wording to the
     * NAMENOCHANGE pair.
     */
    public static final String DATAMARTNAMECHANGEATTEMPT          = "DATAMARTNAMECHANGEATTEMPT";      // CONSTANT, MESSAGE_ID //$NON-NLS-1$
    public static final String USERGROUPNAMECHANGEATTEMPT         = "USERGROUPNAMECHANGEATTEMPT";     // CONSTANT, MESSAGE_ID //$NON-NLS-1$ 
    
    /**
     * Button labels rather than messages, so their texts carry no identifier code.
     */
    public static final String DELETE_BUTTON_TEXT                 = "DELETE_BUTTON_TEXT";             // CONSTANT, TEXT_ID    //$NON-NLS-1$ 
    public static final String CANCEL_BUTTON_TEXT                 = "CANCEL_BUTTON_TEXT";             // CONSTANT, TEXT_ID    //$NON-NLS-1$ 

    
    /*=======================================================================================*/
    // Message Templates
    // The message text/token order MUST follow the documented messageID/parameter order.
    /*=======================================================================================*/
    public Object[][] getContents()
    {
        // Hands back the shared static array directly. ListResourceBundle copies its pairs into a
        // map the first time it is asked for a key.
        return(contents_);
    }

    /**
     * Rows are {key, text} pairs, and a null in either position makes loading fail with
     * NullPointerException. Text edited here but not in cdw_sec_msgs makes English and fallback
     * locales show different wording. Each text keeps its identifier code at the front.
     */
    private final static Object[][] contents_ = 
    {
//	    {messageID,   message_text},
			{DELETEAREYOUSUREDATAMART,					"CDWRS0050I All related reports and report output associated with the data mart will be deleted with the data mart. Are you sure that you want to delete {0}?"},	    //$NON-NLS-1$ 
			{DELETEAREYOUSUREUSERGROUP,					"CDWRS0051I Are you sure that you want to delete {0}?"},																	//$NON-NLS-1$

			{DATAMARTINFOMISSING,						"CDWRS0052W The data mart must be named or essential database connection information must be entered."},						//$NON-NLS-1$ 
			{USERGROUPINFOMISSING,						"CDWRS0053W The user group must be named."},																				//$NON-NLS-1$

			{SCHEMAINFOMISSING,							"CDWRS0054E The star schema name is not correct as entered."},															//$NON-NLS-1$
			{MSGSRVMISSING,								"CDWRS0055E The messaging facility is unable to find a correct link."},													//$NON-NLS-1$

			{CANNOTHANDLETYPE,							"CDWRS0055W A graphical user interface module could not provide viewable information for the type requested: {0}."},		//$NON-NLS-1$
			{DBRETRIEVEERROROCCURRED,					"CDWRS0056E A database error occurred that prevented the retrieval of data from the report control database. The error code is as follows: {0}: {1}"},	//$NON-NLS-1$
			{DBSTOREERROROCCURRED,						"CDWRS0057E A database error occurred that prevented the storage of data into the report control database. The error code is as follows: {0}: {1}"},	//$NON-NLS-1$
			{DBCONNECTERROR,							"CDWRS0058E An error occurred while connecting to the database. The error code is as follows: {0}: {1}"},					//$NON-NLS-1$
			{DBRECONNECTERROR,							"CDWRS0059E An error occurred while attempting to reconnect to the database. The error code is as follows: {0}: {1}"},	//$NON-NLS-1$

			{USERGROUPNAMEUSED,							"CDWRS0060E The name of the user group is already in use and cannot be reused."},																		//$NON-NLS-1$ 
			{DATAMARTNAMEUSED,							"CDWRS0061E The name of the data mart is already in use and cannot be reused."},																		//$NON-NLS-1$ 
			{USERGROUPNAMENOCHANGE,						"CDWRS0062W The name of the user group cannot be changed."},																							//$NON-NLS-1$ 
			{DATAMARTNAMENOCHANGE,						"CDWRS0063W The name of the data mart cannot be changed."},																								//$NON-NLS-1$ 

			{DATAMARTCONNECTFAILED,						"CDWRS0064W A connection could not be established to the data mart database. The data mart information cannot be saved until the problem is corrected."},																//$NON-NLS-1$ 
			{DATAMARTCONNECTFAILEDUIDPW,				"CDWRS0065W A connection could not be established to the data mart database. Indications are that the user id or the password are incorrect. The data mart information cannot be saved until the problem is corrected."},							//$NON-NLS-1$ 
			{DATAMARTCONNECTFAILEDCONNSTR,				"CDWRS0066W A connection could not be established to the data mart database. Indications are that the connection string is incorrect. The data mart information cannot be saved until the problem is corrected."},					//$NON-NLS-1$

			{DATAMARTNAMECHANGEATTEMPT,					"CDWRS0067W You cannot change the name of an existing data mart."},																										//$NON-NLS-1$
			{USERGROUPNAMECHANGEATTEMPT,				"CDWRS0068W You cannot change the name of an existing user group."},																									//$NON-NLS-1$ 

			{DELETE_BUTTON_TEXT,						"Delete"},																																				//$NON-NLS-1$ 
			{CANCEL_BUTTON_TEXT,						"Do Not Delete"},																																		//$NON-NLS-1$ 

    };
}
