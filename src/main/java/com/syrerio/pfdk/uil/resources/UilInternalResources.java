/*
 * Provides a ListResourceBundle that maps string keys to the English labels, exception messages,
 * message patterns and image paths used by the UI library's components. Each public constant holds
 * a key whose text equals the constant's own name. getContents hands the bundle machinery one
 * static table that pairs each of those keys with its value. Callers load the bundle by BUNDLENAME
 * through ResourceBundle.getBundle and read values with getString or getObject, passing the
 * constants; ListResourceBundle reads the table on first lookup and then serves values from its
 * own map. Values are plain labels, one-letter mnemonics, patterns with numbered placeholders, or
 * absolute classpath paths to GIF files.
 */
package com.syrerio.pfdk.uil.resources;

import java.util.ListResourceBundle;

/**
 *
 * <p>
 * Contains the internal resources for the various components in the UIL.</p>
 */

public class UilInternalResources extends ListResourceBundle
{
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Sample Vendor\n"
        + "5698-TKS\n"
        + "(C) Copyright Sample Vendor 2000. All rights reserved.\n\n"
        + "US Government Users Restricted Rights - Use, duplication, or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";


    /**
     * Equals this class's fully qualified name, so ResourceBundle.getBundle(BUNDLENAME) resolves
     * to this class as the base bundle. For a given locale it also searches the same package for
     * variants whose names add a language suffix, such as a _fr class. If the class is renamed or
     * moved and this string is not updated, getBundle throws MissingResourceException.
     */
    public static final String BUNDLENAME =
        "com.syrerio.pfdk.uil.resources.UilInternalResources";

    ///////////////////////////////////////////////////////////////////////////
    //                                                                       //
    // Internal text keys                                                    //
    //                                                                       //
    ///////////////////////////////////////////////////////////////////////////

    // UIL trace logger
    public static final String TEXT_UIL_TRACE_LOG_DESCRIPTION =
                                                   "TEXT_UIL_TRACE_LOG_DESCRIPTION";

    // UIL trace filter
    public static final String TEXT_UIL_TRACE_FILTER_DESCRIPTION =
                                               "TEXT_UIL_TRACE_FILTER_DESCRIPTION";

    ///////////////////////////////////////////////////////////////////////////
    //                                                                       //
    // Internal image keys                                                   //
    //                                                                       //
    ///////////////////////////////////////////////////////////////////////////

    // UIL plaf tree expanded/collapsed images
    public static final String IMAGE_PLAF_TREE_COLLAPSED =
                                                 "IMAGE_PLAF_TREE_COLLAPSED";
    /**
     * The two tree images are declared here but their rows sit near the end of contents_, after
     * the message box images. Row order has no effect, because the bundle turns the rows into a
     * map and looks each value up by key.
     */
    public static final String IMAGE_PLAF_TREE_EXPANDED =
                                                 "IMAGE_PLAF_TREE_EXPANDED";

    ///////////////////////////////////////////////////////////////////////////
    //                                                                       //
    // Text keys used in the exception messages of components                //
    //                                                                       //
    ///////////////////////////////////////////////////////////////////////////

    // ButtonLayout
    public static final String TEXT_BUTTONLAYOUT_INCREMENT_WIDTH_ERROR =
                                          "TEXT_BUTTONLAYOUT_INCREMENT_WIDTH_ERROR";
    /**
     * The two ButtonLayout messages state different bounds. The increment width text requires a
     * value greater than zero, while the spacer text accepts zero, so a width of 0 breaks only the
     * first rule and a width of -1 breaks both.
     */
    public static final String TEXT_BUTTONLAYOUT_SPACER_WIDTH_ERROR =
                                            "TEXT_BUTTONLAYOUT_SPACER_WIDTH_ERROR";

    // UilButtonPanel
    public static final String TEXT_BUTTONPANEL_LAYOUT_ERROR =
                                          "TEXT_BUTTONPANEL_LAYOUT_ERROR";

    ///////////////////////////////////////////////////////////////////////////
    //                                                                       //
    // Find Panel                                                             //
    //                                                                       //
    ///////////////////////////////////////////////////////////////////////////

    // Find Panel images
    public static final String IMAGE_FIND_SEARCH_STILL=
                                              "IMAGE_FIND_SEARCH_STILL";
    /**
     * Both Find images map to GIF paths under the same internal resources folder. Code refers to
     * the key, not the file, so an image can be replaced by editing only its path in the table
     * below.
     */
    public static final String IMAGE_FIND_SEARCH_ANIMATED=
                                               "IMAGE_FIND_SEARCH_ANIMATED";

    // Find Panel Buttons
    public static final String TEXT_FIND_START_BUTTON =
                                    "TEXT_FIND_START_BUTTON";
    /**
     * The Find start and stop labels have no matching mnemonic keys, unlike the table menu items
     * and the filter editor choices, which each pair a label with a one-letter mnemonic.
     */
    public static final String TEXT_FIND_STOP_BUTTON =
                                    "TEXT_FIND_STOP_BUTTON";

    // Title of Find Panel
    public static final String TEXT_FIND_PANEL_TITLE = "TEXT_FIND_PANEL_TITLE";

    // Titles of Find Panel borders
    public static final String TEXT_FIND_CRITERIA = "TEXT_FIND_CRITERIA";
    /**
     * Every key here is a static final String set from a literal, which makes it a compile-time
     * constant. Other classes that use it have its text copied into their own class files, so
     * changing a key's text also requires recompiling those callers, or they will look up the old
     * key.
     */
    public static final String TEXT_FIND_RESULTS = "TEXT_FIND_RESULTS";

    ///////////////////////////////////////////////////////////////////////////
    //                                                                       //
    // Image Loader                                                          //
    //                                                                       //
    ///////////////////////////////////////////////////////////////////////////

    // Default image
    public static final String IMAGE_IMAGELOADER_DEFAULT =
                                               "IMAGE_IMAGELOADER_DEFAULT";


    ///////////////////////////////////////////////////////////////////////////
    //                                                                       //
    // Labelled Component Layout                                             //
    //                                                                       //
    ///////////////////////////////////////////////////////////////////////////

    public static final String TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR =
                                          "TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR";

    ///////////////////////////////////////////////////////////////////////////
    //                                                                       //
    // Message Box                                                           //
    //                                                                       //
    ///////////////////////////////////////////////////////////////////////////

    public static final String IMAGE_MESSAGEBOX_ERROR =
                                     "IMAGE_MESSAGEBOX_ERROR";
    /**
     * The four message box keys give one image per kind of box: error, info, warning, and no icon.
     */
    public static final String IMAGE_MESSAGEBOX_INFO =
                                     "IMAGE_MESSAGEBOX_INFO";
    public static final String IMAGE_MESSAGEBOX_WARNING =
                                     "IMAGE_MESSAGEBOX_WARNING";
    /**
     * The no-icon key still maps to a GIF path, so a lookup with it returns a path just as the
     * other three do, instead of throwing MissingResourceException.
     */
    public static final String IMAGE_MESSAGEBOX_NOICON =
                                     "IMAGE_MESSAGEBOX_NOICON";

    ///////////////////////////////////////////////////////////////////////////
    //                                                                       //
    // UilSFTable and UilSFTableModel                                        //
    //                                                                       //
    ///////////////////////////////////////////////////////////////////////////

    // Options menu
    public static final String TEXT_SFTABLE_OPTIONS_MENU_TOOLTIP =
                                                 "TEXT_SFTABLE_OPTIONS_MENU_TOOLTIP";
    /**
     * Each options menu entry is split into a label key (_MENUITEM) and a mnemonic key
     * (_MNEMONIC), so a translation can change the access letter along with the label.
     */
    public static final String TEXT_SFTABLE_TOGGLE_MENUITEM =
                                          "TEXT_SFTABLE_TOGGLE_MENUITEM";
    /**
     * Mnemonic values are one-letter strings. In the options menu the four letters F, C, S and D
     * are all different, so no two items in that menu share an access key. Any new item needs a
     * letter not already used.
     */
    public static final String TEXT_SFTABLE_TOGGLE_MNEMONIC =
                                          "TEXT_SFTABLE_TOGGLE_MNEMONIC";
    public static final String TEXT_SFTABLE_CLEAR_ALL_FILTERS_MENUITEM =
                                          "TEXT_SFTABLE_CLEAR_ALL_FILTERS_MENUITEM";
    public static final String TEXT_SFTABLE_CLEAR_ALL_FILTERS_MNEMONIC =
                                          "TEXT_SFTABLE_CLEAR_ALL_FILTERS_MNEMONIC";
    public static final String TEXT_SFTABLE_SELECT_ALL_MENUITEM =
                                          "TEXT_SFTABLE_SELECT_ALL_MENUITEM";
    public static final String TEXT_SFTABLE_SELECT_ALL_MNEMONIC =
                                          "TEXT_SFTABLE_SELECT_ALL_MNEMONIC";
    public static final String TEXT_SFTABLE_DESELECT_ALL_MENUITEM =
                                          "TEXT_SFTABLE_DESELECT_ALL_MENUITEM";
    public static final String TEXT_SFTABLE_DESELECT_ALL_MNEMONIC =
                                          "TEXT_SFTABLE_DESELECT_ALL_MNEMONIC";
    /**
     * The status text uses numbered placeholders in MessageFormat style: {0} is the total, {1} the
     * number displayed and {2} the number selected. For example, formatting it with 120, 35 and 4
     * gives "Total: 120 Displayed: 35 Selected: 4". A translation may reorder the placeholders but
     * must keep all three numbers.
     */
    public static final String TEXT_SFTABLE_STATUS_AREA =
                                          "TEXT_SFTABLE_STATUS_AREA";
    // Filters
    public static final String TEXT_FILTER_OK_BUTTON =
                                          "TEXT_FILTER_OK_BUTTON";
    /**
     * OK and Cancel serve every filter edit dialog, and like the Find buttons they have no
     * mnemonic keys.
     */
    public static final String TEXT_FILTER_CANCEL_BUTTON =
                                          "TEXT_FILTER_CANCEL_BUTTON";
    /**
     * The title carries one placeholder. Formatting it with a filter name such as "Size" yields
     * "Edit Filter: Size".
     */
    public static final String TEXT_FILTER_EDIT_DIALOG_TITLE =
                                          "TEXT_FILTER_EDIT_DIALOG_TITLE";

    // Boolean filter editor
    public static final String TEXT_BOOLEANFILTER_HELPTEXT =
                                          "TEXT_BOOLEANFILTER_HELPTEXT";
    /**
     * The boolean editor gives each state two labels: a short header ("Checked") and a longer
     * button label ("Checked Items"). The unchecked state follows the same pattern.
     */
    public static final String TEXT_BOOLEANFILTER_TRUE_HEADER =
                                          "TEXT_BOOLEANFILTER_TRUE_HEADER";
    public static final String TEXT_BOOLEANFILTER_TRUE_BUTTON =
                                          "TEXT_BOOLEANFILTER_TRUE_BUTTON";
    public static final String TEXT_BOOLEANFILTER_TRUE_MNEMONIC =
                                          "TEXT_BOOLEANFILTER_TRUE_MNEMONIC";
    public static final String TEXT_BOOLEANFILTER_FALSE_HEADER =
                                          "TEXT_BOOLEANFILTER_FALSE_HEADER";
    public static final String TEXT_BOOLEANFILTER_FALSE_BUTTON =
                                          "TEXT_BOOLEANFILTER_FALSE_BUTTON";
    public static final String TEXT_BOOLEANFILTER_FALSE_MNEMONIC =
                                          "TEXT_BOOLEANFILTER_FALSE_MNEMONIC";
    /**
     * EITHER is the third choice, which covers checked and unchecked items alike. Its mnemonic A
     * is distinct from C and U, so the boolean editor's three buttons have different access
     * letters.
     */
    public static final String TEXT_BOOLEANFILTER_EITHER_BUTTON =
                                          "TEXT_BOOLEANFILTER_EITHER_BUTTON";
    public static final String TEXT_BOOLEANFILTER_EITHER_MNEMONIC =
                                          "TEXT_BOOLEANFILTER_EITHER_MNEMONIC";

    // String filter editor
    public static final String TEXT_STRINGFILTER_HELPTEXT =
                                          "TEXT_STRINGFILTER_HELPTEXT";
    /**
     * The three match-mode buttons (contains, starts with, ends with) use mnemonics C, S and E,
     * and the match-case option uses M. All four are distinct within the string editor.
     */
    public static final String TEXT_STRINGFILTER_CONTAINS_BUTTON =
                                          "TEXT_STRINGFILTER_CONTAINS_BUTTON";
    public static final String TEXT_STRINGFILTER_CONTAINS_MNEMONIC =
                                          "TEXT_STRINGFILTER_CONTAINS_MNEMONIC";
    public static final String TEXT_STRINGFILTER_STARTSWITH_BUTTON =
                                          "TEXT_STRINGFILTER_STARTSWITH_BUTTON";
    public static final String TEXT_STRINGFILTER_STARTSWITH_MNEMONIC =
                                          "TEXT_STRINGFILTER_STARTSWITH_MNEMONIC";
    public static final String TEXT_STRINGFILTER_ENDSWITH_BUTTON =
                                          "TEXT_STRINGFILTER_ENDSWITH_BUTTON";
    public static final String TEXT_STRINGFILTER_ENDSWITH_MNEMONIC =
                                          "TEXT_STRINGFILTER_ENDSWITH_MNEMONIC";
    public static final String TEXT_STRINGFILTER_MATCHCASE_BUTTON =
                                          "TEXT_STRINGFILTER_MATCHCASE_BUTTON";
    /**
     * Match case is a separate option with its own label and mnemonic, so it can be set together
     * with any of the three match modes above.
     */
    public static final String TEXT_STRINGFILTER_MATCHCASE_MNEMONIC =
                                          "TEXT_STRINGFILTER_MATCHCASE_MNEMONIC";

    // Select filter editor
    public static final String TEXT_SELECTFILTER_HELPTEXT =
                                          "TEXT_SELECTFILTER_HELPTEXT";

    // Date filter editor
    public static final String TEXT_DATEFILTER_HELPTEXT =
                                          "TEXT_DATEFILTER_HELPTEXT";
    /**
     * The date editor gives To and From each a label and a mnemonic. The labels keep their
     * trailing colon in the value, so a translation must supply its own punctuation.
     */
    public static final String TEXT_DATEFILTER_TO_LABEL =
                                          "TEXT_DATEFILTER_TO_LABEL";
    public static final String TEXT_DATEFILTER_TO_MNEMONIC =
                                          "TEXT_DATEFILTER_TO_MNEMONIC";
    public static final String TEXT_DATEFILTER_FROM_LABEL =
                                          "TEXT_DATEFILTER_FROM_LABEL";
    public static final String TEXT_DATEFILTER_FROM_MNEMONIC =
                                          "TEXT_DATEFILTER_FROM_MNEMONIC";
    /**
     * First Date and Last Date are plain labels with no placeholders and no mnemonic keys.
     */
    public static final String TEXT_DATEFILTER_FIRST_DATE =
                                          "TEXT_DATEFILTER_FIRST_DATE";
    public static final String TEXT_DATEFILTER_LAST_DATE =
                                          "TEXT_DATEFILTER_LAST_DATE";
    public static final String TEXT_DATEFILTER_DATES_ON =
                                          "TEXT_DATEFILTER_DATES_ON";

    // SFTable
    public static final String IMAGE_SFTABLE_OPTIONS_POPUP =
                                          "IMAGE_SFTABLE_OPTIONS_POPUP";
    /**
     * The filter icon has three states, each with its own image: dirty, off and on.
     */
    public static final String IMAGE_SFTABLE_FILTER_DIRTY =
                                          "IMAGE_SFTABLE_FILTER_DIRTY";
    public static final String IMAGE_SFTABLE_FILTER_OFF =
                                          "IMAGE_SFTABLE_FILTER_OFF";
    public static final String IMAGE_SFTABLE_FILTER_ON =
                                          "IMAGE_SFTABLE_FILTER_ON";
    /**
     * Each sort direction has two images, a plain one and an _ON variant, which makes four sort
     * images. Their rows come last in contents_, where ascending and descending rows alternate in
     * the same order as these declarations.
     */
    public static final String IMAGE_SFTABLE_SORT_ASCENDING =
                                          "IMAGE_SFTABLE_SORT_ASCENDING";
    public static final String IMAGE_SFTABLE_SORT_ASCENDING_ON =
                                          "IMAGE_SFTABLE_SORT_ASCENDING_ON";
    public static final String IMAGE_SFTABLE_SORT_DESCENDING =
                                          "IMAGE_SFTABLE_SORT_DESCENDING";
    public static final String IMAGE_SFTABLE_SORT_DESCENDING_ON =
                                          "IMAGE_SFTABLE_SORT_DESCENDING_ON";

    // ListResourceBundle stuff
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy, so every instance of this bundle
        // hands out the same rows, and any caller holding the array sees the same object.
        return contents_;
    }
    /**
     * Each row holds exactly two elements: a String key first and its value second.
     * ListResourceBundle expects the key to be a non-null String and the value to be non-null, so
     * a row that breaks this fails when the table is loaded. Every public key constant above has
     * exactly one row here. A constant added without a row makes getString with that key throw
     * MissingResourceException. Image values begin with "/", so if they are passed to
     * Class.getResource they resolve from the classpath root rather than relative to the calling
     * class's package.
     */
    private static final Object [][] contents_ =
    {
        // Internal text IDs
        { TEXT_UIL_TRACE_LOG_DESCRIPTION, "UI library trace logger" },
        { TEXT_UIL_TRACE_FILTER_DESCRIPTION, "UI library trace filter" },

        // Exception messages
        { TEXT_BUTTONLAYOUT_INCREMENT_WIDTH_ERROR,
                "The incrementWidth parameter must be greater than zero." },
        { TEXT_BUTTONLAYOUT_SPACER_WIDTH_ERROR,
                "The newSpacer parameter must be greater than or equal to zero." },
        { TEXT_BUTTONPANEL_LAYOUT_ERROR,
                "The UilButtonPanel class has it's own layout that should not be overridden." },

        // Find Panel text
        { TEXT_FIND_START_BUTTON, "Start" },
        { TEXT_FIND_STOP_BUTTON, "Stop" },
        { TEXT_FIND_PANEL_TITLE, "Find" },
        { TEXT_FIND_CRITERIA, "Find Criteria" },
        { TEXT_FIND_RESULTS, "Results" },

        { TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR,
                "The UilLabelledComponent class has it's own layout that should not be overridden." },

        // UilSFTable and UilSFTableModel
        { TEXT_SFTABLE_OPTIONS_MENU_TOOLTIP, "Open Table Menu" },
        { TEXT_SFTABLE_TOGGLE_MENUITEM, "Show Filter Row" },
        { TEXT_SFTABLE_TOGGLE_MNEMONIC, "F" },
        { TEXT_SFTABLE_CLEAR_ALL_FILTERS_MENUITEM, "Clear All Filters" },
        { TEXT_SFTABLE_CLEAR_ALL_FILTERS_MNEMONIC, "C" },
        { TEXT_SFTABLE_SELECT_ALL_MENUITEM, "Select All" },
        { TEXT_SFTABLE_SELECT_ALL_MNEMONIC, "S" },
        { TEXT_SFTABLE_DESELECT_ALL_MENUITEM, "Deselect All" },
        { TEXT_SFTABLE_DESELECT_ALL_MNEMONIC, "D" },
        { TEXT_SFTABLE_STATUS_AREA, "Total: {0} Displayed: {1} Selected: {2}" },

        // Filters
        { TEXT_FILTER_OK_BUTTON, "OK" },
        { TEXT_FILTER_CANCEL_BUTTON, "Cancel" },
        { TEXT_FILTER_EDIT_DIALOG_TITLE, "Edit Filter: {0}" },

        // Boolean filter editor
        { TEXT_BOOLEANFILTER_HELPTEXT, "Select items to filter:" },
        { TEXT_BOOLEANFILTER_TRUE_HEADER, "Checked" },
        { TEXT_BOOLEANFILTER_TRUE_BUTTON, "Checked Items" },
        { TEXT_BOOLEANFILTER_TRUE_MNEMONIC, "C" },
        { TEXT_BOOLEANFILTER_FALSE_HEADER, "Unchecked" },
        { TEXT_BOOLEANFILTER_FALSE_BUTTON, "Unchecked Items" },
        { TEXT_BOOLEANFILTER_FALSE_MNEMONIC, "U" },
        { TEXT_BOOLEANFILTER_EITHER_BUTTON, "All Items" },
        { TEXT_BOOLEANFILTER_EITHER_MNEMONIC, "A" },

        // String filter editor
        { TEXT_STRINGFILTER_HELPTEXT, "Enter text to filter:" },
        { TEXT_STRINGFILTER_CONTAINS_BUTTON, "Contains" },
        { TEXT_STRINGFILTER_CONTAINS_MNEMONIC, "C" },
        { TEXT_STRINGFILTER_STARTSWITH_BUTTON, "Starts with" },
        { TEXT_STRINGFILTER_STARTSWITH_MNEMONIC, "S" },
        { TEXT_STRINGFILTER_ENDSWITH_BUTTON, "Ends with" },
        { TEXT_STRINGFILTER_ENDSWITH_MNEMONIC, "E" },
        { TEXT_STRINGFILTER_MATCHCASE_BUTTON, "Match case" },
        { TEXT_STRINGFILTER_MATCHCASE_MNEMONIC, "M" },

        // Select filter editor
        { TEXT_SELECTFILTER_HELPTEXT, "Select item to filter:" },

        // Date filter editor
        { TEXT_DATEFILTER_HELPTEXT, "Select time interval to filter:" },
        { TEXT_DATEFILTER_TO_LABEL, "To:" },
        { TEXT_DATEFILTER_TO_MNEMONIC, "T" },
        { TEXT_DATEFILTER_FROM_LABEL, "From:" },
        { TEXT_DATEFILTER_FROM_MNEMONIC, "F:" },
        { TEXT_DATEFILTER_FIRST_DATE, "First Date" },
        { TEXT_DATEFILTER_LAST_DATE, "Last Date" },
        { TEXT_DATEFILTER_DATES_ON, "Dates on" },

        // Image Loader
        { IMAGE_IMAGELOADER_DEFAULT, "/com/syrerio/pfdk/uil/resources/internal/util_boom.gif" },

        // Find Panel Image
        { IMAGE_FIND_SEARCH_STILL, "/com/syrerio/pfdk/uil/resources/internal/find_search.gif" },
        { IMAGE_FIND_SEARCH_ANIMATED, "/com/syrerio/pfdk/uil/resources/internal/find_animated_search.gif" },

        // Message Box Image
        { IMAGE_MESSAGEBOX_ERROR, "/com/syrerio/pfdk/uil/resources/internal/messagebox_error.gif" },
        { IMAGE_MESSAGEBOX_INFO, "/com/syrerio/pfdk/uil/resources/internal/messagebox_info.gif" },
        { IMAGE_MESSAGEBOX_WARNING, "/com/syrerio/pfdk/uil/resources/internal/messagebox_warning.gif" },
        { IMAGE_MESSAGEBOX_NOICON, "/com/syrerio/pfdk/uil/resources/internal/messagebox_noicon.gif" },

        // UIL plaf tree images
        { IMAGE_PLAF_TREE_COLLAPSED, "/com/syrerio/pfdk/uil/resources/internal/plaf_tree_collapsed.gif" },
        { IMAGE_PLAF_TREE_EXPANDED, "/com/syrerio/pfdk/uil/resources/internal/plaf_tree_expanded.gif" },

        // UilSFTable
        { IMAGE_SFTABLE_OPTIONS_POPUP, "/com/syrerio/pfdk/uil/resources/internal/sftable_options_popup.gif" },
        { IMAGE_SFTABLE_FILTER_DIRTY, "/com/syrerio/pfdk/uil/resources/internal/sftable_filter_dirty.gif" },
        { IMAGE_SFTABLE_FILTER_OFF, "/com/syrerio/pfdk/uil/resources/internal/sftable_filter_off.gif" },
        { IMAGE_SFTABLE_FILTER_ON, "/com/syrerio/pfdk/uil/resources/internal/sftable_filter_on.gif" },
        { IMAGE_SFTABLE_SORT_ASCENDING, "/com/syrerio/pfdk/uil/resources/internal/sftable_sort_ascending.gif" },
        { IMAGE_SFTABLE_SORT_ASCENDING_ON, "/com/syrerio/pfdk/uil/resources/internal/sftable_sort_ascending_on.gif" },
        { IMAGE_SFTABLE_SORT_DESCENDING, "/com/syrerio/pfdk/uil/resources/internal/sftable_sort_descending.gif" },
        { IMAGE_SFTABLE_SORT_DESCENDING_ON, "/com/syrerio/pfdk/uil/resources/internal/sftable_sort_descending_on.gif" },

        { "", "" }
    };
}
