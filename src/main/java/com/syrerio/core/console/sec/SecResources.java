/*
 * A list resource bundle of the directory tasks' dialog texts, looked up by key. Entries holding
 * {0} or {1} are MessageFormat patterns, and callers pass the arguments.
 */
package com.syrerio.core.console.sec;

import java.util.ListResourceBundle;

/**
 * Texts of the directory tasks' dialogs.
 */
public class SecResources extends ListResourceBundle
{
    public Object[][] getContents()
    {
        // The shared array is returned as it is; ListResourceBundle reads it to build its key
        // lookup.
        return contents_;
    }

    /**
     * Each key must be unique in this table. For example, "EDIT_TITLE" formatted with "person" and
     * a DN x gives "Edit person: x", and "OBJECT_COUNT" with 3 gives "3 objects".
     */
    private static final Object[][] contents_ = {
        { "RUN", "Run" },
        { "NEW", "New..." },
        { "EDIT", "Edit..." },
        { "ADD", "Add..." },
        { "INSERT", "Insert..." },
        { "DELETE", "Delete" },
        { "SELECT_MEMBERS", "Select Members" },
        { "SELECT_OBJ_CLASSES", "Select Object Classes" },
        { "SHOW_EFFECTIVE_RIGHTS", "Show effective rights" },
        { "SHOW_IMPLIED_RIGHTS", "Show implied rights" },
        { "IMPLIED_RIGHTS", "Rights implied by {0}" },
        { "RIGHTS", "Rights" },
        { "ORG_INFORMATION", "Organization information" },
        { "LOCATION", "Location" },
        { "OTHER", "Other" },
        { "MODIFICATION_HISTORY", "Modification history" },
        { "OBJ_CLASS", "Object class" },
        { "OBJECT_COUNT", "{0} objects" },
        { "VALUE_REQUIRED", "{0} needs a value." },
        { "DIRECTORY_TITLE", "Directory: {0}" },
        { "PERSON_INFORMATION", "Person information" },
        { "MEMBERSHIPS", "Memberships" },
        { "EDIT_TITLE", "Edit {0}: {1}" },
        { "NEW_TITLE", "New {0}" },
    };
}
