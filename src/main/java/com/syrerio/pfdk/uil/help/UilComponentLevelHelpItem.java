/*
 * Holds a mutable title and help text that UilComponentLevelHelpData stores per component and
 * UilComponentLevelHelpView shows as heading and body.
 */
package com.syrerio.pfdk.uil.help;

/**
 * The field description of one component: a title and a help text.
 */
public class UilComponentLevelHelpItem
{
    private String title_;
    private String help_;

    public UilComponentLevelHelpItem(String title)
    {
        this(title, null);
    }

    public UilComponentLevelHelpItem(String title, String help)
    {
        title_ = title;
        help_ = help;
    }

    public String getTitle()
    {
        return title_;
    }

    /**
     * The view copies the text when it shows an item, so later changes appear only when it shows
     * the item again.
     */
    public void setTitle(String title)
    {
        title_ = title;
    }

    public String getHelp()
    {
        return help_;
    }

    public void setHelp(String help)
    {
        help_ = help;
    }
}
