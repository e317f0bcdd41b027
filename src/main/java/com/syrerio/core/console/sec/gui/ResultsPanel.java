package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.common.util.ResourceLoader;
import com.syrerio.core.console.hf.HFUilSFTable;
import com.syrerio.core.console.sec.model.InstanceTableModel;
import com.syrerio.pfdk.uil.sftable.UilDefaultSFTableModel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The results of a directory search: a sort/filter table over an InstanceTableModel.
 */
public class ResultsPanel extends JPanel
{
    private final InstanceTableModel fModel = new InstanceTableModel();
    private final HFUilSFTable fTable;

    public ResultsPanel()
    {
        super(new BorderLayout());
        fTable = new HFUilSFTable(fModel, ResourceLoader.getIntlPreferences());
        add(new JScrollPane(fTable), BorderLayout.CENTER);
    }

    public InstanceTableModel getModel()
    {
        return fModel;
    }

    public JTable getTable()
    {
        return fTable;
    }

    /** The model row shown in the table's (sorted, filtered) row. */
    public int convertRow(int tableRow)
    {
        return ((UilDefaultSFTableModel)fTable.getModel()).getOriginalRowIndex(tableRow);
    }
}
