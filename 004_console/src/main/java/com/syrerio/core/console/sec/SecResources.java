package com.syrerio.core.console.sec;

import java.util.ListResourceBundle;

/**
 * Texts of the directory tasks' dialogs.
 */
public class SecResources extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents_;
    }

    private static final Object[][] contents_ = {
        { "RUN", "Run" },
        { "NEW", "New..." },
        { "EDIT", "Edit..." },
        { "SELECT_MEMBERS", "Select Members" },
        { "SELECT_OBJ_CLASSES", "Select Object Classes" },
        { "OBJ_CLASS", "Object class" },
        { "DIRECTORY_TITLE", "Directory: {0}" },
    };
}
