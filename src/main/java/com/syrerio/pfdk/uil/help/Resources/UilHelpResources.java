/*
 * A ListResourceBundle of key/value rows: each *_ICON key holds the resource path of a GIF image,
 * and the other keys hold display text. Callers such as UilComponentLevelHelpView fetch a bundle
 * through IntlUtilities by this class's name, then read the paths and texts by key. Each toolbar
 * button has three icons (plain, _ON for rollover, _PUSH for pressed) and one tooltip. The field
 * description area reads the FDA_ keys.
 */
package com.syrerio.pfdk.uil.help.Resources;

import java.util.ListResourceBundle;

/**
 * <p>
 * Texts and images of the UIL help widgets: the help view toolbar (icons in normal, rollover and
 * pushed state with their tooltips) and the field description area (background, default icon,
 * title and text).</p>
 */
public class UilHelpResources extends ListResourceBundle
{
    /**
     * ListResourceBundle builds its key lookup from this array the first time it is used. The
     * shared static array itself is returned, so changing its rows changes every bundle of this
     * class.
     */
    public Object[][] getContents()
    {
        return contents_;
    }

    /**
     * Tooltip keys do not always share the icon prefix: BACK goes with PREV_PAGE, FORWARD with
     * NEXT_PAGE, EXPAND with EXPAND_WIDTH and SHRINK with SHRINK_WIDTH. SPACER_ICON and
     * FDA_HELP_ICON have no rollover, pushed or tooltip entry. A key asked for but absent here
     * makes getString throw MissingResourceException.
     */
    private static final Object[][] contents_ =
    {
        { "BACK_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/back.gif" },
        { "BACK_ON_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/back_on.gif" },
        { "BACK_PUSH_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/back_push.gif" },
        { "PREV_PAGE", "Previous page" },
        { "FORWARD_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/forward.gif" },
        { "FORWARD_ON_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/forward_on.gif" },
        { "FORWARD_PUSH_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/forward_push.gif" },
        { "NEXT_PAGE", "Next page" },
        { "TOC_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/toc.gif" },
        { "TOC_ON_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/toc_on.gif" },
        { "TOC_PUSH_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/toc_push.gif" },
        { "TOC_HELP", "Contents" },
        { "INDEX_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/index.gif" },
        { "INDEX_ON_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/index_on.gif" },
        { "INDEX_PUSH_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/index_push.gif" },
        { "INDEX_HELP", "Index" },
        { "MESSAGEINDEX_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/messageindex.gif" },
        { "MESSAGEINDEX_ON_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/messageindex_on.gif" },
        { "MESSAGEINDEX_PUSH_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/messageindex_push.gif" },
        { "MESSAGEINDEX_HELP", "Message index" },
        { "SEARCH_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/search.gif" },
        { "SEARCH_ON_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/search_on.gif" },
        { "SEARCH_PUSH_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/search_push.gif" },
        { "SEARCH_HELP", "Search" },
        { "PRINT_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/print.gif" },
        { "PRINT_ON_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/print_on.gif" },
        { "PRINT_PUSH_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/print_push.gif" },
        { "PRINT_HELP", "Print" },
        { "EXPAND_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/expand.gif" },
        { "EXPAND_ON_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/expand_on.gif" },
        { "EXPAND_PUSH_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/expand_push.gif" },
        { "EXPAND_WIDTH", "Expand the help area" },
        { "SHRINK_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/shrink.gif" },
        { "SHRINK_ON_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/shrink_on.gif" },
        { "SHRINK_PUSH_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/shrink_push.gif" },
        { "SHRINK_WIDTH", "Shrink the help area" },
        { "SPACER_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/spacer.gif" },
        { "FDA_BACKGROUND", "/com/syrerio/pfdk/uil/help/Resources/images/fda_background.gif" },
        { "FDA_DEFAULT_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/fda_default.gif" },
        { "FDA_DEFAULT_TITLE", "Field description" },
        { "FDA_DEFAULT_TEXT", "Select a field to see its description." },
        { "FDA_HELP_ICON", "/com/syrerio/pfdk/uil/help/Resources/images/fda_help.gif" },
    };
}
