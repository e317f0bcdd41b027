package com.syrerio.pfdk.uil.sfselectiontable;

import com.syrerio.intl.IntlPreferences;
import com.syrerio.pfdk.uil.sftable.UilSFTable;

/**
 * A sort/filter table with a check box in front of each row; the checked rows are the selection.
 */
public class UilSFSelectionTable extends UilSFTable
{
    private UilSFSelectionTableModel selectionModel_;

    public UilSFSelectionTable(UilSFSelectionTableModel model, IntlPreferences intlPreferences)
    {
        super(model, intlPreferences);
        selectionModel_ = model;
    }

    /** Whether each row is checked, indexed by row of the model under the selection model. */
    public Boolean[] getSelectionArray()
    {
        return selectionModel_.getSelectionArray();
    }
}
