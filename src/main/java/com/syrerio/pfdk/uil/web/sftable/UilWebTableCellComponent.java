package com.syrerio.pfdk.uil.web.sftable;

import java.awt.Color;

/** What a web table cell shows: its HTML value and its background colour. */
public class UilWebTableCellComponent
{
   private Object value_ = null;
   private Color background_ = null;

   public UilWebTableCellComponent()
   {
   }

   public Object getValue()
   {
      return value_;
   }

   /** The cell's content, written as it is (HTML). */
   public void setValue(Object value)
   {
      value_ = value;
   }

   public Color getBackground()
   {
      return background_;
   }

   public void setBackground(Color background)
   {
      background_ = background;
   }

   /** The td element of the cell. */
   public String toHTML()
   {
      String bg = (background_ == null) ? ""
         : " bgcolor=\"#" + Integer.toHexString(0x1000000 | (background_.getRGB() & 0xFFFFFF)).substring(1) + "\"";
      return "<td class=normal" + bg + ">" + (value_ == null ? "&nbsp;" : value_.toString()) + "</td>";
   }
}
