package com.syrerio.pf.jc.nls;

import java.util.ListResourceBundle;

/**
 * This class contains strings and other locale sensitive objects used by Help.
 * 
 * The default values are US English. This maybe overriden for other locales by
 * creating a similar ResourceBundle class.
 *  
 */
public class JcHelpResources extends ListResourceBundle {

    /**
     * ListResourceBundle calls this to build its key lookup, so every key must be a non-null
     * String and every value non-null. The same static array is returned each time, so writing to
     * it changes the table seen by every instance.
     */
    public Object[][] getContents() {
        return contents_;
    }
    /** Window title for the Help dialog window. */
    public static final String HELP_TITLE_TEXT = "HELP_TITLE_TEXT";

    /** Help menu item to open the Help dialog (default Help menu). */
    public static final String HELP = "HELP";

    /** Mnemonic to open the Help dialog (default Help menu). */
    public static final String HELP_MNEMONIC = "HELP_MNEMONIC";

    /** Help menu item to open the Help dialog. */
    public static final String DISPLAY_HELP = "DISPLAY_HELP";

    /** Help menu item to open the Help dialog. */
    public static final String OPEN_HELP = "OPEN_HELP";

    /** Mnemonic to open the Help dialog. */
    public static final String OPEN_HELP_MNEMONIC = "OPEN_HELP_MNEMONIC";

    /** Help menu item to close the Help dialog. */
    public static final String CLOSE_HELP = "CLOSE_HELP";

    /** Mnemonic to close the Help dialog. */
    public static final String CLOSE_HELP_MNEMONIC = "CLOSE_HELP_MNEMONIC";

    /** Help menu item to display the Help Contents page. */
    public static final String TOC_HELP = "TOC_HELP";

    /** Mnemonic to display the Help Contents page. */
    public static final String TOC_HELP_MNEMONIC = "TOC_HELP_MNEMONIC";

    /** Help menu item to display the Help Index page. */
    public static final String INDEX_HELP = "INDEX_HELP";

    /** Mnemonic to display the Help Index page. */
    public static final String INDEX_HELP_MNEMONIC = "INDEX_HELP_MNEMONIC";

    /** Help menu item to display the Help Message Index page. */
    public static final String MESSAGEINDEX_HELP = "MESSAGEINDEX_HELP";

    /** Mnemonic to display the Help Message Index page. */
    public static final String MESSAGEINDEX_HELP_MNEMONIC = "MESSAGEINDEX_HELP_MNEMONIC";

    /** Help menu item to display the Help Search page. */
    public static final String SEARCH_HELP = "SEARCH_HELP";

    /** Mnemonic to display the Help Search page. */
    public static final String SEARCH_HELP_MNEMONIC = "SEARCH_HELP_MNEMONIC";

    /** Help menu item to detach the Help dialog. */
    public static final String DETACH_HELP = "DETACH_HELP";

    /** Mnemonic to detach the Help dialog. */
    public static final String DETACH_HELP_MNEMONIC = "DETACH_HELP_MNEMONIC";

    /** Help menu item to attach the Help dialog. */
    public static final String ATTACH_HELP = "ATTACH_HELP";

    /** Mnemonic to attach the Help dialog. */
    public static final String ATTACH_HELP_MNEMONIC = "ATTACH_HELP_MNEMONIC";

    /** Help menu item to open the About dialog. */
    public static final String ABOUT_CONSOLE = "ABOUT_CONSOLE";

    /** Mnemonic to open the About dialog. */
    public static final String ABOUT_CONSOLE_MNEMONIC = "ABOUT_CONSOLE_MNEMONIC";

    /** Button to close the About dialog. */
    public static final String ABOUT_CLOSE = "ABOUT_CLOSE";

    /** ToolTip for the Help button. */
    public static final String OPEN_HELP_TIP = "OPEN_HELP_TIP";

    /** ToolTip for the Help button. */
    public static final String CLOSE_HELP_TIP = "CLOSE_HELP_TIP";

    /** ToolTip for the Help button. */
    public static final String DETACH_HELP_TIP = "DETACH_HELP_TIP";

    /** ToolTip for the Help button. */
    public static final String ATTACH_HELP_TIP = "ATTACH_HELP_TIP";

    /** Icon images for the Help button. */
    public static final String HELP_BTN_ICON = "HELP_BTN_ICON";
    /**
     * These are the rollover, pressed and disabled variants of the Help button icon. The _R, _P
     * and _D keys map to the help_on, help_push and help_disabled images, beside the plain help_s
     * image.
     */
    public static final String HELP_BTN_ICON_R = "HELP_BTN_ICON_R";
    public static final String HELP_BTN_ICON_P = "HELP_BTN_ICON_P";
    public static final String HELP_BTN_ICON_D = "HELP_BTN_ICON_D";
    /**
     * The decorator button set follows the same suffix scheme, for example HELP_DEC_BTN_ICON_P to
     * help_decorator_push_s.gif.
     */
    public static final String HELP_DEC_BTN_ICON = "HELP_DEC_BTN_ICON";
    public static final String HELP_DEC_BTN_ICON_R = "HELP_DEC_BTN_ICON_R";
    public static final String HELP_DEC_BTN_ICON_P = "HELP_DEC_BTN_ICON_P";
    public static final String HELP_DEC_BTN_ICON_D = "HELP_DEC_BTN_ICON_D";

    /** Icon images for the close button. */
    public static final String CLOSE_BTN_ICON = "CLOSE_BTN_ICON";
    /**
     * This is the pressed image for the close button. Its suffix is _1 rather than _P, so lookups
     * must use this exact key.
     */
    public static final String CLOSE_BTN_ICON_1 = "CLOSE_BTN_ICON_1";

    /** About dialog splash icon */
    public static final String ABOUT_SPLASH_ICON = "ABOUT_SPLASH_ICON";

    /** URL of copyright info for About dialog */
    public static final String ABOUT_COPYRIGHT_URL = "ABOUT_COPYRIGHT_URL";

    private static final Object[][] contents_ = {

    { HELP_TITLE_TEXT, "Tivoli Assistant" },

    { HELP, "Help" },

    { HELP_MNEMONIC, "H" },

    { DISPLAY_HELP, "Open Tivoli Assistant" },

    { OPEN_HELP, "Open Tivoli Assistant" },

    { OPEN_HELP_MNEMONIC, "O" },

    { CLOSE_HELP, "Close Tivoli Assistant" },

    { CLOSE_HELP_MNEMONIC, "O" },

    { TOC_HELP, "Table of Contents" },

    { TOC_HELP_MNEMONIC, "T" },

    { INDEX_HELP, "Topic Index" },

    { INDEX_HELP_MNEMONIC, "I" },
        
    { MESSAGEINDEX_HELP, "Message Index" },

    { MESSAGEINDEX_HELP_MNEMONIC, "M" },

    { SEARCH_HELP, "Search" },

    { SEARCH_HELP_MNEMONIC, "S" },
    
    { ATTACH_HELP, "Attach Tivoli Assistant" },

    { ATTACH_HELP_MNEMONIC, "A" },

    { DETACH_HELP, "Detach Tivoli Assistant" },

    { DETACH_HELP_MNEMONIC, "D" },
    
    { ABOUT_CONSOLE, "About the Tivoli Console" },

    { ABOUT_CONSOLE_MNEMONIC, "b" },

    { ABOUT_CLOSE, "Close" },

    { OPEN_HELP_TIP, "Open Tivoli Assistant" },

    { CLOSE_HELP_TIP, "Close Tivoli Assistant" },
    
    { DETACH_HELP_TIP, "Detach Tivoli Assistant" },

    { ATTACH_HELP_TIP, "Attach Tivoli Assistant" },

    { HELP_BTN_ICON, "/com/syrerio/pf/jc/images/help_s.gif" },

    { HELP_BTN_ICON_R, "/com/syrerio/pf/jc/images/help_on_s.gif" },

    { HELP_BTN_ICON_P, "/com/syrerio/pf/jc/images/help_push_s.gif" },

    { HELP_BTN_ICON_D, "/com/syrerio/pf/jc/images/help_disabled_s.gif" },

    { HELP_DEC_BTN_ICON, "/com/syrerio/pf/jc/images/help_decorator_s.gif" },

    { HELP_DEC_BTN_ICON_R, "/com/syrerio/pf/jc/images/help_decorator_on_s.gif" },

    { HELP_DEC_BTN_ICON_P, "/com/syrerio/pf/jc/images/help_decorator_push_s.gif" },

    { HELP_DEC_BTN_ICON_D, "/com/syrerio/pf/jc/images/help_decorator_disabled_s.gif" },

    { CLOSE_BTN_ICON, "/com/syrerio/pf/jc/images/close_t.gif" },

    { CLOSE_BTN_ICON_1, "/com/syrerio/pf/jc/images/close_push_t.gif" },

    { ABOUT_SPLASH_ICON, "/com/syrerio/pf/jc/images/pf_logo.gif" },

    { ABOUT_COPYRIGHT_URL, "about/default/copyright.html" },

    };

} // end of class JcHelpResources
