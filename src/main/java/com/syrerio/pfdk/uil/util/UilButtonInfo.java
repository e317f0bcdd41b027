package com.syrerio.pfdk.uil.util;

import com.syrerio.intl.IntlPreferences;
import com.syrerio.intl.IntlUtilities;

/**
 * A button that a UI (for example a web property notebook) shows: its label and the action
 * command it sends. Predefined sets give the usual dialog buttons with labels in the user's
 * language.
 */
public class UilButtonInfo
{
    /** The set of OK, Apply and Cancel of a property notebook. */
    public static final String NOTEBOOK_OKAPPLYCANCEL = "NOTEBOOK_OKAPPLYCANCEL";
    public static final String NOTEBOOK_OK = "NOTEBOOK_OK";
    public static final String NOTEBOOK_APPLY = "NOTEBOOK_APPLY";
    public static final String NOTEBOOK_CANCEL = "NOTEBOOK_CANCEL";

    private static final String COMMON_RESOURCES = "com.syrerio.pfdk.uil.resources.UilCommonResources";

    private String label_;
    private String actionCommand_;

    public UilButtonInfo(String label, String actionCommand)
    {
        label_ = label;
        actionCommand_ = actionCommand;
    }

    public String getLabel()
    {
        return label_;
    }

    public String getActionCommand()
    {
        return actionCommand_;
    }

    /**
     * The buttons of a predefined set, labelled in the user's language; an unknown set gives no
     * buttons.
     */
    public static UilButtonInfo[] getPredefinedButtons(String setName, IntlPreferences intlPreferences)
    {
        if (!NOTEBOOK_OKAPPLYCANCEL.equals(setName))
            return new UilButtonInfo[0];
        return new UilButtonInfo[] {
            new UilButtonInfo(IntlUtilities.getString(intlPreferences, COMMON_RESOURCES, "BUTTON_OK"), NOTEBOOK_OK),
            new UilButtonInfo(IntlUtilities.getString(intlPreferences, COMMON_RESOURCES, "BUTTON_APPLY"), NOTEBOOK_APPLY),
            new UilButtonInfo(IntlUtilities.getString(intlPreferences, COMMON_RESOURCES, "BUTTON_CANCEL"), NOTEBOOK_CANCEL)
        };
    }
}
