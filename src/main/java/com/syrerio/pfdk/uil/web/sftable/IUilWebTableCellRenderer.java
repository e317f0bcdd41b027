package com.syrerio.pfdk.uil.web.sftable;

import com.syrerio.pfdk.uil.web.IUilServletContext;

import javax.swing.table.TableCellRenderer;

/** Renders a cell of a web table; it is also the table's Swing renderer of that column class. */
public interface IUilWebTableCellRenderer extends TableCellRenderer
{
   public UilWebTableCellComponent getWebTableCellRendererComponent(UilWebSFTable table, Object value,
      boolean isSelected, int row, int column, IUilServletContext context);
}
