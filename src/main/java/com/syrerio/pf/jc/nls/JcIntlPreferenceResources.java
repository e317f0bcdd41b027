/*
 * Supplies the default US English text for the language-and-region preference panels as a
 * ListResourceBundle. Each public constant is a lookup key whose value is its own name, and
 * contents_ pairs those keys with display strings. ResourceBundle.getBundle loads the class and
 * calls getContents, and callers then fetch text with getString using the constants, so a key typo
 * fails at compile time rather than at lookup. A class with the same base name and a locale suffix
 * can override any entry, and keys it leaves out fall back to the values here.
 */
package com.syrerio.pf.jc.nls;

import java.util.ListResourceBundle;

/**
 * This class contains strings and other locale sensitive objects used by the international preferences GUIs.
 * 
 * The default values are US English. This maybe overriden for other locales by creating a similar ResourceBundle
 * class.
 * 
 *  
 */
public class JcIntlPreferenceResources extends ListResourceBundle {

    /**
     * Held only as a private constant in the class; it is not a row of contents_, so no getString
     * call can return it.
     */
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /**
     * ListResourceBundle builds its key table from this array on first lookup. The shared static
     * array itself is returned, so a caller that edited it would change the text for every later
     * bundle instance.
     */
    public Object[][] getContents() {
        return contents_;
    }

    /**
     * Heading over the box that shows a sample date and time in the chosen formats.
     */
    public static final String	PREVIEW						 = "PREVIEW";

    /**
     * Each FDA_*_TITLE and FDA_*_TEXT pair gives a short title and one sentence of guidance for a
     * single control. This first pair describes the basic panel as a whole.
     */
    public static final String	FDA_HELP_ITEM_TEXT			 = "FDA_HELP_ITEM_TEXT";
    public static final String	FDA_HELP_ITEM_TITLE			 = "FDA_HELP_ITEM_TITLE";
    public static final String	ADVANCED_LABEL				 = "ADVANCED_LABEL";
    public static final String	BASIC_SETTING_TITLE			 = "BASIC_SETTING_TITLE";
    public static final String	CULTURAL_LOCALE_LABEL		 = "CULTURAL_LOCALE_LABEL";
    public static final String	DATE_LABEL					 = "DATE_LABEL";
    /**
     * FULL, LONG, MED and SHORT name the four format lengths offered in the date and time format
     * lists.
     */
    public static final String	FULL_FORMAT					 = "FULL_FORMAT";
    public static final String	LANGUAGE_LOCALE_LABEL		 = "LANGUAGE_LOCALE_LABEL";
    public static final String	LONG_FORMAT					 = "LONG_FORMAT";
    public static final String	MED_FORMAT					 = "MED_FORMAT";
    /**
     * Warns that new settings apply only after the console is closed and opened again.
     */
    public static final String	PREFERENCE_CHANGE			 = "PREFERENCE_CHANGE";
    public static final String	SHORT_FORMAT				 = "SHORT_FORMAT";
    public static final String	TIME_LABEL					 = "TIME_LABEL";
    public static final String	TIME_ZONE_LABEL				 = "TIME_ZONE_LABEL";
    public static final String	FDA_ADVANCED_TEXT			 = "FDA_ADVANCED_TEXT";
    public static final String	FDA_ADVANCED_TITLE			 = "FDA_ADVANCED_TITLE";
    public static final String	FDA_CULTURAL_TEXT			 = "FDA_CULTURAL_TEXT";
    public static final String	FDA_CULTURAL_TITLE			 = "FDA_CULTURAL_TITLE";
    public static final String	FDA_DATE_TEXT				 = "FDA_DATE_TEXT";
    public static final String	FDA_DATE_TITLE				 = "FDA_DATE_TITLE";
    public static final String	FDA_LANGUAGE_TITLE			 = "FDA_LANGUAGE_TITLE";
    public static final String	FDA_LANGUAGE_TEXT			 = "FDA_LANGUAGE_TEXT";
    public static final String	FDA_TIME_TEXT				 = "FDA_TIME_TEXT";
    public static final String	FDA_TIME_TITLE				 = "FDA_TIME_TITLE";
    public static final String	FDA_TIME_ZONE_TEXT			 = "FDA_TIME_ZONE_TEXT";
    public static final String	FDA_TIME_ZONE_TITLE			 = "FDA_TIME_ZONE_TITLE";
    /**
     * Keys from here down serve the advanced panel reached through ADVANCED_LABEL, matching the
     * comment inside contents_.
     */
    public static final String	ADVANCED_SETTING_TITLE		 = "ADVANCED_SETTING_TITLE";
    public static final String	AM_LABEL					 = "AM_LABEL";
    /**
     * The five *_CALENDAR_LABEL keys are the choices listed under CALENDAR_TYPE_SUBTITLE.
     */
    public static final String	BUDDHIST_CALENDAR_LABEL		 = "BUDDHIST_CALENDAR_LABEL";
    public static final String	CALENDAR_TYPE_SUBTITLE		 = "CALENDAR_TYPE_SUBTITLE";
    public static final String	GREGORIAN_CALENDAR_LABEL	 = "GREGORIAN_CALENDAR_LABEL";
    /**
     * DATE_FIRST and TIME_FIRST are the two options grouped under PLACEMENT_LABEL.
     */
    public static final String	DATE_FIRST					 = "DATE_FIRST";
    public static final String	DATE_TIME_SEPARATOR_LABEL	 = "DATE_TIME_SEPARATOR_LABEL";
    public static final String	DATE_TIME_SUBTITLE			 = "DATE_TIME_SUBTITLE";
    public static final String	EMPTY_SPACE					 = "EMPTY_SPACE";
    public static final String	HEBREW_CALENDAR_LABEL		 = "HEBREW_CALENDAR_LABEL";
    public static final String	ISLAMIC_CALENDAR_LABEL		 = "ISLAMIC_CALENDAR_LABEL";
    public static final String	JAPANESE_CALENDAR_LABEL		 = "JAPANESE_CALENDAR_LABEL";
    public static final String	PLACEMENT_LABEL				 = "PLACEMENT_LABEL";
    public static final String	PM_LABEL					 = "PM_LABEL";
    public static final String	TIME_FIRST					 = "TIME_FIRST";
    public static final String	FDA_AM_SYMBOL_TEXT			 = "FDA_AM_SYMBOL_TEXT";
    public static final String	FDA_AM_SYMBOL_TITLE			 = "FDA_AM_SYMBOL_TITLE";
    public static final String	FDA_CALENDAR_TEXT			 = "FDA_CALENDAR_TEXT";
    public static final String	FDA_CALENDAR_TITLE			 = "FDA_CALENDAR_TITLE";
    /**
     * The text asks for a one-character separator. This bundle only supplies the wording, so any
     * length check must happen in the panel.
     */
    public static final String	FDA_DATE_TIME_SEP_TEXT	 	 = "FDA_DATE_TIME_SEP_TEXT";
    public static final String	FDA_DATE_TIME_SEP_TITLE		 = "FDA_DATE_TIME_SEP_TITLE";	
    public static final String	FDA_PLACEMENT_TEXT			 = "FDA_PLACEMENT_TEXT";
    public static final String	FDA_PLACEMENT_TITLE			 = "FDA_PLACEMENT_TITLE";
    public static final String	FDA_PM_SYMBOL_TEXT			 = "FDA_PM_SYMBOL_TEXT";
    public static final String	FDA_PM_SYMBOL_TITLE			 = "FDA_PM_SYMBOL_TITLE";


    /**
     * Each row is a {key, value} pair. Lookup goes by key, so row order does not matter, and if a
     * key appeared twice the later row would replace the earlier one in the lookup table. Every
     * value is a String, so getString works for each listed key. A key with no row here or in a
     * parent bundle makes getString throw MissingResourceException. For example,
     * getString(TIME_FIRST) in a US English locale with no override returns "Time, Then Date". The
     * trailing commas inside and after the rows are legal in Java array initialisers.
     */
    private static final Object[][] contents_ = {

    { PREVIEW, "Preview Your Date and Time Format", },
    { FDA_HELP_ITEM_TEXT, "Change your preferences for language and region.", },
    { FDA_HELP_ITEM_TITLE, "Language and Region", },
    { ADVANCED_LABEL, "Advanced...", },
    { BASIC_SETTING_TITLE, "Language and Region", },
    { CULTURAL_LOCALE_LABEL, "Region", },
    { DATE_LABEL, "Date Format", },
    { FULL_FORMAT, "Full", },
    { LANGUAGE_LOCALE_LABEL, "Language", },
    { LONG_FORMAT, "Long", },
    { MED_FORMAT, "Medium", },
    { PREFERENCE_CHANGE, "To have your changes take effect, you must exit and reopen the Tivoli Console.", },
    { SHORT_FORMAT, "Short", },
    { TIME_LABEL, "Time Format", },
    { TIME_ZONE_LABEL, "Time Zone", },
    { FDA_ADVANCED_TEXT, "To change other regional preferences, press this button.", },
    { FDA_ADVANCED_TITLE, "Advanced", },
    { FDA_CULTURAL_TEXT, "Click the down arrow and select a region. This choice affects the formatting of dates, times, numbers, and currency.", },
    { FDA_CULTURAL_TITLE, "Region", },
    { FDA_DATE_TEXT, "Click the down arrow and select a type of date format. Preview your choice in the box below.", },
    { FDA_DATE_TITLE, "Date Format", },
    { FDA_LANGUAGE_TEXT, "Click the down arrow and select a language.", },
    { FDA_LANGUAGE_TITLE, "Language", },
    { FDA_TIME_TEXT, "Click the down arrow and select a type of time format. Preview your choice in the box below.", },
    { FDA_TIME_TITLE, "Time Format", },
    { FDA_TIME_ZONE_TITLE, "Time Zone", },
    { FDA_TIME_ZONE_TEXT, "Click the down arrow and select your time zone.", },
    // advanced intl preferences panel
    { ADVANCED_SETTING_TITLE, "Other Regional Preferences", },
    { AM_LABEL, "AM Symbol", },
    { BUDDHIST_CALENDAR_LABEL, "Buddhist", },
    { CALENDAR_TYPE_SUBTITLE, "Type of Calendar", },
    { DATE_FIRST, "Date, Then Time", },
    { DATE_TIME_SEPARATOR_LABEL, "Separator", },
    { DATE_TIME_SUBTITLE, "Date and Time Format", },
    { GREGORIAN_CALENDAR_LABEL, "Gregorian", },
    { HEBREW_CALENDAR_LABEL, "Hebrew", },
    { ISLAMIC_CALENDAR_LABEL, "Islamic", },
    { JAPANESE_CALENDAR_LABEL, "Japanese", },
    { PLACEMENT_LABEL, "Placement", },
    { PM_LABEL, "PM Symbol", },
    { TIME_FIRST, "Time, Then Date", },
    { FDA_AM_SYMBOL_TEXT, "Type your choice for an AM symbol, or click the down arrow and select a symbol. Preview your choice in the box below.", },
    { FDA_AM_SYMBOL_TITLE, "AM Symbol", },
    { FDA_CALENDAR_TEXT, "Click the down arrow and select a type of calendar.", },
    { FDA_CALENDAR_TITLE, "Type of Calendar", },
    { FDA_DATE_TIME_SEP_TEXT, "Type a one-character separator for date and time. Preview your choice in the box below.", },
    { FDA_DATE_TIME_SEP_TITLE, "Separator", },
    { FDA_PLACEMENT_TEXT, "Select one of these items to specify whether you want the date or the time to display first. Preview your choice in the box below.",}, 
    { FDA_PLACEMENT_TITLE, "Placement", },
    { FDA_PM_SYMBOL_TEXT, "Type your choice for a PM symbol, or click the down arrow and select a symbol. Preview your choice in the box below.", },
    { FDA_PM_SYMBOL_TITLE, "PM Symbol", }, 
    };

}
