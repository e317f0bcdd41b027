/*
 * Builds a fresh cell component on each call. Its value is the value's string form run through the
 * web component escape, a null value stays null so the cell writes a blank, and a selected row
 * gets a fixed highlight colour.
 */
package com.syrerio.pfdk.uil.web.sftable;

import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.component.UilWcComponent;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

/** Writes a cell as the escaped text of its value; selected rows get a highlight. */
public class UilDefaultWebTableCellRenderer extends DefaultTableCellRenderer
   implements IUilWebTableCellRenderer
{
   /**
    * The same colour serves every selected cell, and the cell component writes it as the bgcolor
    * of its td.
    */
   private static final Color SELECTED = new Color(0xCC, 0xDD, 0xEE);

   public UilWebTableCellComponent getWebTableCellRendererComponent(UilWebSFTable table, Object value,
      boolean isSelected, int row, int column, IUilServletContext context)
   {
      UilWebTableCellComponent cell = new UilWebTableCellComponent();
      cell.setValue(value == null ? null : UilWcComponent.escape(value.toString()));
      if (isSelected)
         cell.setBackground(SELECTED);
      return cell;
   }
}
