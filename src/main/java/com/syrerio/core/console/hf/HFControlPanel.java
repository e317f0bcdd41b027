/*
 * Keeps a left-aligned label showing the row count of an instance table model, and updates it on
 * every model event.
 */
package com.syrerio.core.console.hf;

import com.syrerio.core.console.sec.SecUtil;
import com.syrerio.core.console.sec.model.InstanceTableModel;

import java.awt.FlowLayout;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Shows below a table how many objects its model holds.
 */
public class HFControlPanel extends JPanel implements TableModelListener
{
    private final InstanceTableModel fModel;
    private final JLabel fCount = new JLabel();

    public HFControlPanel(InstanceTableModel model)
    {
        super(new FlowLayout(FlowLayout.LEFT));
        fModel = model;
        add(fCount);
        model.addTableModelListener(this);
        // Called once with null so the count shows at once; the event itself is never read, and
        // the count is read again from the model.
        tableChanged(null);
    }

    public void tableChanged(TableModelEvent e)
    {
        // The row count is the first argument of the OBJECT_COUNT pattern.
        fCount.setText(MessageFormat.format(SecUtil.getResourceBundle().getString("OBJECT_COUNT"),
            new Object[] { Integer.valueOf(fModel.getRowCount()) }));
    }
}
