package com.syrerio.pfdk.uil.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The column layout of a table: which model column stands at each view position and how wide it
 * is. It is kept with the user's preferences and applied to the table the next time it is shown.
 */
public class UilTableColumnState implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Model column index at each view position. */
    private int[] modelIndexes_;
    /** Width of the column at each view position. */
    private int[] widths_;

    /**
     * Takes the current column layout of the table.
     */
    public UilTableColumnState(JTable table)
    {
        TableColumnModel columns = table.getColumnModel();
        int count = columns.getColumnCount();
        modelIndexes_ = new int[count];
        widths_ = new int[count];
        for (int i = 0; i < count; i++)
        {
            TableColumn column = columns.getColumn(i);
            modelIndexes_[i] = column.getModelIndex();
            widths_[i] = column.getWidth();
        }
    }

    private UilTableColumnState(int[] modelIndexes, int[] widths)
    {
        modelIndexes_ = modelIndexes;
        widths_ = widths;
    }

    /**
     * Moves the table's columns to the kept order and gives them the kept widths. Columns the
     * table no longer has are skipped; columns the state does not know keep their place after
     * the known ones.
     */
    public void applyTo(JTable table)
    {
        TableColumnModel columns = table.getColumnModel();
        int target = 0;
        for (int i = 0; i < modelIndexes_.length; i++)
        {
            int from = findViewIndex(columns, modelIndexes_[i]);
            if (from < 0)
                continue;
            if (from != target)
                columns.moveColumn(from, target);
            TableColumn column = columns.getColumn(target);
            column.setPreferredWidth(widths_[i]);
            column.setWidth(widths_[i]);
            target++;
        }
    }

    private static int findViewIndex(TableColumnModel columns, int modelIndex)
    {
        for (int i = 0; i < columns.getColumnCount(); i++)
        {
            if (columns.getColumn(i).getModelIndex() == modelIndex)
                return i;
        }
        return -1;
    }

    /**
     * The column layout of the table as bytes: the column count, then the model index and width of
     * each view position.
     */
    public static byte[] toByteArray(JTable table)
    {
        UilTableColumnState state = new UilTableColumnState(table);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try
        {
            out.writeInt(state.modelIndexes_.length);
            for (int i = 0; i < state.modelIndexes_.length; i++)
            {
                out.writeInt(state.modelIndexes_[i]);
                out.writeInt(state.widths_[i]);
            }
            out.flush();
        }
        catch (IOException e)
        {
            // a byte array stream does not fail
            throw new IllegalStateException(e.toString());
        }
        return bytes.toByteArray();
    }

    /**
     * Reads a column layout written by toByteArray.
     * @exception IllegalArgumentException if the bytes are not such a layout
     */
    public static UilTableColumnState fromByteArray(byte[] data)
    {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        try
        {
            int count = in.readInt();
            int[] modelIndexes = new int[count];
            int[] widths = new int[count];
            for (int i = 0; i < count; i++)
            {
                modelIndexes[i] = in.readInt();
                widths[i] = in.readInt();
            }
            return new UilTableColumnState(modelIndexes, widths);
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException("not a table column state: " + e);
        }
    }
}
