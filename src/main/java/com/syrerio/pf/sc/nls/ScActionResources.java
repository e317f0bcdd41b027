/*
 * Supplies the default English text for a set of console actions and preference pages as a
 * ListResourceBundle keyed by the public string constants declared here. Callers pass one of these
 * constants to ResourceBundle.getString on the bundle loaded by this class's fully qualified name.
 * The base class then finds the value by looking the key up in the table returned from
 * getContents. Most entries come in groups of three sharing a prefix, giving a display name, a
 * longer description and a short name for one action, role or preference page. Each key constant
 * holds a string equal to its own identifier, so the name used in code and the key in the table
 * match.
 */
package com.syrerio.pf.sc.nls;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle treats this class as the base bundle for its fully qualified name. A
 * subclass named with a locale suffix would be consulted first for that locale, and keys it lacks
 * would fall back here through the parent chain.
 */
public class ScActionResources extends 	ListResourceBundle
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp.\n"  +
		"5698-TKS\n" +
		"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" + 
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" ;

	private static final String CLASSNAME =	"ScActionResources" ;

     /**
      * Each key must appear in the contents_ table below. Asking for a key that has no row makes
      * getString throw MissingResourceException rather than return null.
      */
     public static final String SC_CONSOLE_ROLE_DISP               = "SC_CONSOLE_ROLE_DISP";
     public static final String SC_CONSOLE_ROLE_LONG               = "SC_CONSOLE_ROLE_LONG";
     public static final String SC_CONSOLE_ROLE_SHORT              = "SC_CONSOLE_ROLE_SHORT";

     public static final String SC_CREATE_TREE_VIEWER_DISP_NAME    = "SC_CREATE_TREE_VIEWER_DISP_NAME";
     public static final String SC_CREATE_TREE_VIEWER_LONG_NAME    = "SC_CREATE_TREE_VIEWER_LONG_NAME";
     public static final String SC_CREATE_TREE_VIEWER_SHORT_NAME   = "SC_CREATE_TREE_VIEWER_SHORT_NAME";

     /**
      * The double underscore keeps these keys distinct from the SC_CREATE_TREE_VIEWER group above.
      * These keys map to the text for a tree viewer that also allows picking several resources, so
      * giving both groups the same spelling would leave one group's text unreachable.
      */
     public static final String SC_CREATE__TREE_VIEWER_DISP_NAME   = "SC_CREATE__TREE_VIEWER_DISP_NAME";
     public static final String SC_CREATE__TREE_VIEWER_LONG_NAME   = "SC_CREATE__TREE_VIEWER_LONG_NAME";
     /**
      * This key spells the short-name suffix as SHRT rather than SHORT, and its string value
      * matches that spelling, so callers must use this constant rather than build the key text
      * themselves.
      */
     public static final String SC_CREATE__TREE_VIEWER_SHRT_NAME   = "SC_CREATE__TREE_VIEWER_SHRT_NAME";

     public static final String SC_CREATE_PORTFOLIO_DISP_NAME      = "SC_CREATE_PORTFOLIO_DISP_NAME";
     public static final String SC_CREATE_PORTFOLIO_LONG_NAME      = "SC_CREATE_PORTFOLIO_LONG_NAME";
     public static final String SC_CREATE_PORTFOLIO_SHORT_NAME     = "SC_CREATE_PORTFOLIO_SHORT_NAME";

     public static final String SC_CONSOLE_ACTIONS_DISP_NAME      = "SC_CONSOLE_ACTIONS_DISP_NAME";
     public static final String SC_CONSOLE_ACTIONS_LONG_NAME      = "SC_CONSOLE_ACTIONS_LONG_NAME";
     public static final String SC_CONSOLE_ACTIONS_SHORT_NAME     = "SC_CONSOLE_ACTIONS_SHORT_NAME";
     
     public static final String SC_CREATE_TABLE_VIEWER_DISP_NAME      = "SC_CREATE_TABLE_VIEWER_DISP_NAME";	
     public static final String SC_CREATE_TABLE_VIEWER_LONG_NAME      = "SC_CREATE_TABLE_VIEWER_LONG_NAME";	
     /**
      * Uses the same SHRT spelling as the selection tree viewer group, so the rule about using the
      * constant applies here too.
      */
     public static final String SC_CREATE_TABLE_VIEWER_SHRT_NAME	  = "SC_CREATE_TABLE_VIEWER_SHRT_NAME";

     public static final String SC_CREATE_INVOKER_DISP_NAME		   = "SC_CREATE_INVOKER_DISP_NAME";
     public static final String SC_CREATE_INVOKER_LONG_NAME		   = "SC_CREATE_INVOKER_LONG_NAME";					  
     public static final String SC_CREATE_INVOKER_SHORT_NAME	   = "SC_CREATE_INVOKER_SHORT_NAME";
     
     public static final String SC_TEMP_ACTIONS_DISP_NAME		   = "SC_TEMP_ACTIONS_DISP_NAME";
     public static final String SC_TEMP_ACTIONS_LONG_NAME		   = "SC_TEMP_ACTIONS_LONG_NAME";					  
     public static final String SC_TEMP_ACTIONS_SHORT_NAME	       = "SC_TEMP_ACTIONS_SHORT_NAME";

     public static final String SC_ABOUT_PF_ACTIONS_DISP_NAME	   = "SC_ABOUT_PF_ACTIONS_DISP_NAME";
     public static final String SC_ABOUT_PF_ACTIONS_LONG_NAME	   = "SC_ABOUT_PF_ACTIONS_LONG_NAME";					  
     public static final String SC_ABOUT_PF_ACTIONS_SHORT_NAME	   = "SC_ABOUT_PF_ACTIONS_SHORT_NAME";

	 /**
	  * In the preference groups from General onward, the display, long and short rows each carry
	  * their own copy of the same words, so a wording change has to be made in all three rows.
	  */
	 public static final String SC_PREFERENCE_DISP_NAME          = "SC_PREFERENCE_DISP_NAME";
     public static final String SC_PREFERENCE_LONG_NAME		   = "SC_PREFERENCE_LONG_NAME";					  
     public static final String SC_PREFERENCE_SHORT_NAME	   = "SC_PREFERENCE_SHORT_NAME";

	 public static final String SC_PREFERENCE_GENERAL_DISP_NAME          = "SC_PREFERENCE_GENERAL_DISP_NAME";
     public static final String SC_PREFERENCE_GENERAL_LONG_NAME		   = "SC_PREFERENCE_GENERAL_LONG_NAME";					  
     public static final String SC_PREFERENCE_GENERAL_SHORT_NAME	   = "SC_PREFERENCE_GENERAL_SHORT_NAME";

	 public static final String SC_PREFERENCE_TASK_DISP_NAME          = "SC_PREFERENCE_TASK_DISP_NAME";
     public static final String SC_PREFERENCE_TASK_LONG_NAME		   = "SC_PREFERENCE_TASK_LONG_NAME";					  
     public static final String SC_PREFERENCE_TASK_SHORT_NAME	   = "SC_PREFERENCE_TASK_SHORT_NAME";

	 public static final String SC_CONSOLE_PREFS_DISP_NAME          = "SC_CONSOLE_PREFS_DISP_NAME";
     public static final String SC_CONSOLE_PREFS_LONG_NAME		   = "SC_CONSOLE_PREFS_LONG_NAME";					  
     public static final String SC_CONSOLE_PREFS_SHORT_NAME	   = "SC_CONSOLE_PREFS_SHORT_NAME";

	 public static final String SC_COLORS_FONTS_PREFS_DISP_NAME  = "SC_COLORS_FONTS_PREFS_DISP_NAME";
     public static final String SC_COLORS_FONTS_PREFS_LONG_NAME  = "SC_COLORS_FONTS_PREFS_LONG_NAME";					  
     public static final String SC_COLORS_FONTS_PREFS_SHORT_NAME = "SC_COLORS_FONTS_PREFS_SHORT_NAME";

	 public static final String SC_INTL_PREFS_DISP_NAME          = "SC_INTL_PREFS_DISP_NAME";
     public static final String SC_INTL_PREFS_LONG_NAME		   = "SC_INTL_PREFS_LONG_NAME";					  
     public static final String SC_INTL_PREFS_SHORT_NAME	       = "SC_INTL_PREFS_SHORT_NAME";
		
	/**
	 * ListResourceBundle calls this when a lookup first needs the table and copies each key and
	 * value pair into its own lookup map. A null key or null value in the array makes that load
	 * throw NullPointerException.
	 */
	public	Object[][]	getContents() {
		return contents_ ;
	}
	
	/**
	 * Each row is a key and value pair, where the key is one of the constants above and the value
	 * is the English text. Row order has no effect on lookup because keys are matched by equality,
	 * so the groups here need not follow the order of the constant declarations. Every constant
	 * declared above has exactly one row, so a new key needs both a constant and a row.
	 */
	private static final Object[][] contents_ = new Object[][] {
	     {SC_CONSOLE_ROLE_DISP ,			"Tivoli Console User Role"} ,
	     {SC_CONSOLE_ROLE_SHORT,			"Tivoli Console User Role"} ,
	     {SC_CONSOLE_ROLE_LONG ,			"Role provides access to Tivoli Console internal actions,"
                                            + " tasks and GUIs."} ,

         {SC_CREATE_TABLE_VIEWER_DISP_NAME,	"Create Default Table Viewer"} ,
         {SC_CREATE_TABLE_VIEWER_LONG_NAME,	"This action creates a Table Viewer that displays resources in a tabular format."} ,
         {SC_CREATE_TABLE_VIEWER_SHRT_NAME,	"CreateTableViewer"} ,

         {SC_CREATE_TREE_VIEWER_DISP_NAME,	"Create Default Tree Viewer"} ,
         {SC_CREATE_TREE_VIEWER_LONG_NAME,	"This action creates a Tree Viewer that displays resources in a hierarchical manner."} ,
         {SC_CREATE_TREE_VIEWER_SHORT_NAME,	"CreateTreeViewer"} ,

         {SC_CREATE__TREE_VIEWER_DISP_NAME,	"Create Selection Tree Viewer"} ,
         {SC_CREATE__TREE_VIEWER_LONG_NAME,	"This action creates a Selection Tree Viewer " +
                                            "that displays resources in a hierarchical manner and allows " +
                                            "selection of multiple resources."} ,
         {SC_CREATE__TREE_VIEWER_SHRT_NAME,	"CreateSelectionTreeViewer"} ,

         {SC_CREATE_PORTFOLIO_DISP_NAME,	"Create Portfolio"} ,
         {SC_CREATE_PORTFOLIO_LONG_NAME,	"This action creates and displays the Portfolio in Tivoli Console."} ,
         {SC_CREATE_PORTFOLIO_SHORT_NAME,	"Create Portfolio"} ,         

         {SC_CREATE_INVOKER_DISP_NAME,		"Create Navigator Invoker GUI"} ,
         {SC_CREATE_INVOKER_LONG_NAME,		"This action creates a NavigatorInvokerGUI that has an ability to " +
                                            "invoke different Navigatgors for demo purposes."} ,
         {SC_CREATE_INVOKER_SHORT_NAME,		"CreateNavigatorInvokerGUI"} ,         

         {SC_TEMP_ACTIONS_DISP_NAME,        "Temporary Console Actions"} ,
         {SC_TEMP_ACTIONS_LONG_NAME,        "These Console Actions are temporary for Driver 4. These would be filtered away in future."} ,
         {SC_TEMP_ACTIONS_SHORT_NAME,       "Temporary Console Actions"} ,
         
         {SC_ABOUT_PF_ACTIONS_DISP_NAME,    "About the Tivoli Console"} ,
         {SC_ABOUT_PF_ACTIONS_LONG_NAME,    "Information about the Tivoli Console."} ,
         {SC_ABOUT_PF_ACTIONS_SHORT_NAME,   "About the Tivoli Console"} ,

         {SC_CONSOLE_ACTIONS_DISP_NAME,     "Console Actions"} ,
         {SC_CONSOLE_ACTIONS_LONG_NAME,     "Console Actions"} ,
         {SC_CONSOLE_ACTIONS_SHORT_NAME,    "Console Actions"} ,

		 //preferences
		 {SC_PREFERENCE_DISP_NAME,			"User Preferences"},
		 {SC_PREFERENCE_LONG_NAME,				"Display user preferences notebook"},
		 {SC_PREFERENCE_SHORT_NAME,			"Display user preferences"},
		 {SC_PREFERENCE_GENERAL_DISP_NAME,			"General"},
		 {SC_PREFERENCE_GENERAL_LONG_NAME,				"General"},
		 {SC_PREFERENCE_GENERAL_SHORT_NAME, 			"General"},
		 {SC_PREFERENCE_TASK_DISP_NAME, 			"Task"},
		 {SC_PREFERENCE_TASK_LONG_NAME, 				"Task"},
		 {SC_PREFERENCE_TASK_SHORT_NAME, 			"Task"},
		 {SC_CONSOLE_PREFS_DISP_NAME,		    "Tivoli Console"},
		 {SC_CONSOLE_PREFS_LONG_NAME,		         "Tivoli Console"},
		 {SC_CONSOLE_PREFS_SHORT_NAME,		    "Tivoli Console"},
		 {SC_COLORS_FONTS_PREFS_DISP_NAME,	    "Appearance"},
		 {SC_COLORS_FONTS_PREFS_LONG_NAME,		 "Appearance"},
		 {SC_COLORS_FONTS_PREFS_SHORT_NAME, 	   "Appearance"},
		 {SC_INTL_PREFS_DISP_NAME,			   "Language and Region"},
		 {SC_INTL_PREFS_LONG_NAME,		         "Language and Region"},
		 {SC_INTL_PREFS_SHORT_NAME,			   "Language and Region"},
};

}
