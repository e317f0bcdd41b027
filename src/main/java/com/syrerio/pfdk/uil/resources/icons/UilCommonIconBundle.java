/*
 * Supplies a fixed key-to-path table through the ListResourceBundle contract: getContents hands
 * over one static array, and the base class builds its key lookup from it. The values are plain
 * strings, so callers read them with getString and load the gif themselves. The table holds 55
 * entries: 13 toolbar actions with four states each, a spacer with only one state, and two
 * 90-pixel field description icons.
 */
package com.syrerio.pfdk.uil.resources.icons;

import java.util.ListResourceBundle;

/**
 * <p>
 * Common icons of the UI library: each key maps to the class path of a gif. Toolbar icons come in
 * four states (normal, mouse over, pushed, unavailable) at 24 pixels; field description icons are
 * 90 pixels.</p>
 */
public class UilCommonIconBundle extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this when it first needs its lookup, not on every getString, and
     * turns each row into one key/value pair. A key missing here and in any parent bundle makes
     * getString throw MissingResourceException. A null key or value in the array would make
     * building the lookup throw NullPointerException.
     */
    public Object[][] getContents()
    {
        // Every instance returns the same static array, so all instances of this class share one
        // table.
        return contents_;
    }

    /**
     * Each row is {key, path}. Toolbar keys follow ICON_TB_<ACTION>[_<STATE>]_24, where no state
     * means the normal look and MOUSEOV, PUSHED and UNAVAIL name the other three. The file name is
     * the key lowercased without the ICON_ prefix: ICON_TB_CUT_PUSHED_24 gives
     * tb_cut_pushed_24.gif. Adding an icon means adding a row here and its gif at the listed path.
     * Row order does not matter for lookup, and a key listed twice would have its later row
     * overwrite the earlier one. The trailing comma after the last row adds no empty row.
     */
    private static final Object[][] contents_ =
    {
        { "ICON_TB_BACK_24", "/com/syrerio/pfdk/uil/resources/icons/tb_back_24.gif" },
        { "ICON_TB_BACK_MOUSEOV_24", "/com/syrerio/pfdk/uil/resources/icons/tb_back_mouseov_24.gif" },
        { "ICON_TB_BACK_PUSHED_24", "/com/syrerio/pfdk/uil/resources/icons/tb_back_pushed_24.gif" },
        { "ICON_TB_BACK_UNAVAIL_24", "/com/syrerio/pfdk/uil/resources/icons/tb_back_unavail_24.gif" },
        { "ICON_TB_COPY_24", "/com/syrerio/pfdk/uil/resources/icons/tb_copy_24.gif" },
        { "ICON_TB_COPY_MOUSEOV_24", "/com/syrerio/pfdk/uil/resources/icons/tb_copy_mouseov_24.gif" },
        { "ICON_TB_COPY_PUSHED_24", "/com/syrerio/pfdk/uil/resources/icons/tb_copy_pushed_24.gif" },
        { "ICON_TB_COPY_UNAVAIL_24", "/com/syrerio/pfdk/uil/resources/icons/tb_copy_unavail_24.gif" },
        { "ICON_TB_CUT_24", "/com/syrerio/pfdk/uil/resources/icons/tb_cut_24.gif" },
        { "ICON_TB_CUT_MOUSEOV_24", "/com/syrerio/pfdk/uil/resources/icons/tb_cut_mouseov_24.gif" },
        { "ICON_TB_CUT_PUSHED_24", "/com/syrerio/pfdk/uil/resources/icons/tb_cut_pushed_24.gif" },
        { "ICON_TB_CUT_UNAVAIL_24", "/com/syrerio/pfdk/uil/resources/icons/tb_cut_unavail_24.gif" },
        { "ICON_TB_DELETE_24", "/com/syrerio/pfdk/uil/resources/icons/tb_delete_24.gif" },
        { "ICON_TB_DELETE_MOUSEOV_24", "/com/syrerio/pfdk/uil/resources/icons/tb_delete_mouseov_24.gif" },
        { "ICON_TB_DELETE_PUSHED_24", "/com/syrerio/pfdk/uil/resources/icons/tb_delete_pushed_24.gif" },
        { "ICON_TB_DELETE_UNAVAIL_24", "/com/syrerio/pfdk/uil/resources/icons/tb_delete_unavail_24.gif" },
        { "ICON_TB_FORWARD_24", "/com/syrerio/pfdk/uil/resources/icons/tb_forward_24.gif" },
        { "ICON_TB_FORWARD_MOUSEOV_24", "/com/syrerio/pfdk/uil/resources/icons/tb_forward_mouseov_24.gif" },
        { "ICON_TB_FORWARD_PUSHED_24", "/com/syrerio/pfdk/uil/resources/icons/tb_forward_pushed_24.gif" },
        { "ICON_TB_FORWARD_UNAVAIL_24", "/com/syrerio/pfdk/uil/resources/icons/tb_forward_unavail_24.gif" },
        { "ICON_TB_PASTE_24", "/com/syrerio/pfdk/uil/resources/icons/tb_paste_24.gif" },
        { "ICON_TB_PASTE_MOUSEOV_24", "/com/syrerio/pfdk/uil/resources/icons/tb_paste_mouseov_24.gif" },
        { "ICON_TB_PASTE_PUSHED_24", "/com/syrerio/pfdk/uil/resources/icons/tb_paste_pushed_24.gif" },
        { "ICON_TB_PASTE_UNAVAIL_24", "/com/syrerio/pfdk/uil/resources/icons/tb_paste_unavail_24.gif" },
        { "ICON_TB_PRINT_24", "/com/syrerio/pfdk/uil/resources/icons/tb_print_24.gif" },
        { "ICON_TB_PRINT_MOUSEOV_24", "/com/syrerio/pfdk/uil/resources/icons/tb_print_mouseov_24.gif" },
        { "ICON_TB_PRINT_PUSHED_24", "/com/syrerio/pfdk/uil/resources/icons/tb_print_pushed_24.gif" },
        { "ICON_TB_PRINT_UNAVAIL_24", "/com/syrerio/pfdk/uil/resources/icons/tb_print_unavail_24.gif" },
        { "ICON_TB_REFRESH_24", "/com/syrerio/pfdk/uil/resources/icons/tb_refresh_24.gif" },
        { "ICON_TB_REFRESH_MOUSEOV_24", "/com/syrerio/pfdk/uil/resources/icons/tb_refresh_mouseov_24.gif" },
        { "ICON_TB_REFRESH_PUSHED_24", "/com/syrerio/pfdk/uil/resources/icons/tb_refresh_pushed_24.gif" },
        { "ICON_TB_REFRESH_UNAVAIL_24", "/com/syrerio/pfdk/uil/resources/icons/tb_refresh_unavail_24.gif" },
        { "ICON_TB_SEARCH_24", "/com/syrerio/pfdk/uil/resources/icons/tb_search_24.gif" },
        { "ICON_TB_SEARCH_MOUSEOV_24", "/com/syrerio/pfdk/uil/resources/icons/tb_search_mouseov_24.gif" },
        { "ICON_TB_SEARCH_PUSHED_24", "/com/syrerio/pfdk/uil/resources/icons/tb_search_pushed_24.gif" },
        { "ICON_TB_SEARCH_UNAVAIL_24", "/com/syrerio/pfdk/uil/resources/icons/tb_search_unavail_24.gif" },
        { "ICON_TB_SELECT_24", "/com/syrerio/pfdk/uil/resources/icons/tb_select_24.gif" },
        { "ICON_TB_SELECT_MOUSEOV_24", "/com/syrerio/pfdk/uil/resources/icons/tb_select_mouseov_24.gif" },
        { "ICON_TB_SELECT_PUSHED_24", "/com/syrerio/pfdk/uil/resources/icons/tb_select_pushed_24.gif" },
        { "ICON_TB_SELECT_UNAVAIL_24", "/com/syrerio/pfdk/uil/resources/icons/tb_select_unavail_24.gif" },
        { "ICON_TB_STOP_24", "/com/syrerio/pfdk/uil/resources/icons/tb_stop_24.gif" },
        { "ICON_TB_STOP_MOUSEOV_24", "/com/syrerio/pfdk/uil/resources/icons/tb_stop_mouseov_24.gif" },
        { "ICON_TB_STOP_PUSHED_24", "/com/syrerio/pfdk/uil/resources/icons/tb_stop_pushed_24.gif" },
        { "ICON_TB_STOP_UNAVAIL_24", "/com/syrerio/pfdk/uil/resources/icons/tb_stop_unavail_24.gif" },
        { "ICON_TB_ZOOMIN_24", "/com/syrerio/pfdk/uil/resources/icons/tb_zoomin_24.gif" },
        { "ICON_TB_ZOOMIN_MOUSEOV_24", "/com/syrerio/pfdk/uil/resources/icons/tb_zoomin_mouseov_24.gif" },
        { "ICON_TB_ZOOMIN_PUSHED_24", "/com/syrerio/pfdk/uil/resources/icons/tb_zoomin_pushed_24.gif" },
        { "ICON_TB_ZOOMIN_UNAVAIL_24", "/com/syrerio/pfdk/uil/resources/icons/tb_zoomin_unavail_24.gif" },
        { "ICON_TB_ZOOMOUT_24", "/com/syrerio/pfdk/uil/resources/icons/tb_zoomout_24.gif" },
        { "ICON_TB_ZOOMOUT_MOUSEOV_24", "/com/syrerio/pfdk/uil/resources/icons/tb_zoomout_mouseov_24.gif" },
        { "ICON_TB_ZOOMOUT_PUSHED_24", "/com/syrerio/pfdk/uil/resources/icons/tb_zoomout_pushed_24.gif" },
        { "ICON_TB_ZOOMOUT_UNAVAIL_24", "/com/syrerio/pfdk/uil/resources/icons/tb_zoomout_unavail_24.gif" },
        { "ICON_TB_SPACER_24", "/com/syrerio/pfdk/uil/resources/icons/tb_spacer_24.gif" },
        { "ICON_FDA_LOCK_90", "/com/syrerio/pfdk/uil/resources/icons/fda_lock_90.gif" },
        { "ICON_FDA_PROPERTIES_EDIT_90", "/com/syrerio/pfdk/uil/resources/icons/fda_properties_edit_90.gif" },
    };
}
