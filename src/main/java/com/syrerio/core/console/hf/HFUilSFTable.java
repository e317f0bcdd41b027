package com.syrerio.core.console.hf;

import com.syrerio.intl.IntlPreferences;
import com.syrerio.pfdk.uil.sftable.UilSFTable;

import javax.swing.table.TableModel;

/**
 * The sort/filter table of the console tasks' object lists: the rows of the model (wrapped in a
 * UilDefaultSFTableModel).
 */
public class HFUilSFTable extends UilSFTable
{
    public HFUilSFTable(TableModel model, IntlPreferences intlPreferences)
    {
        super(model, intlPreferences);
    }
}
