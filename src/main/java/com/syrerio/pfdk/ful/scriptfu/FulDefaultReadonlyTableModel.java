package com.syrerio.pfdk.ful.scriptfu;

import javax.swing.table.DefaultTableModel;

/**
 * DefaultTableModel in which cells are read-only unless made editable by a filter rule
 */
public class FulDefaultReadonlyTableModel extends DefaultTableModel {

   private static final String COPYRIGHT =
      "\n" +
      "\n" +
      "Licensed Materials - Property of ExampleCo\n" +
      "Sample Presentation Services\n" +
      "Release 2.2\n" +
      "(C) Copyright ExampleCo Corp. 2001. All rights reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n" +
      "\n";

   
   // cells aren't editable by default
   private FulBooleanTableCellFilter filter_ = new FulBooleanTableCellFilter(false);
   
   ///////////////////////////////////////////////////////////////////////////
   /** 
    * create new model with no columns and rows
    */
   public FulDefaultReadonlyTableModel() {
      super();
   }
   
   ///////////////////////////////////////////////////////////////////////////
   /** 
    * create new model with rows, columns and cell content
    * @param data bidimensional array with cell content
    * @param columnNames array with column header
    */
   public FulDefaultReadonlyTableModel(Object[][] data, Object[] columnNames){
      super(data, columnNames);
   }
   
   ///////////////////////////////////////////////////////////////////////////
   /** 
    * return value of the filter for this cell
    * @param row row index
    * @param col column index
    * @return true if cell is editable
    */
   @Override
   public boolean isCellEditable(int row, int col) {
      // Every cell is read-only until setEditable adds a rule. Rules are tied to indices, not to
      // rows, so inserting or removing rows does not move them.
      return filter_.getCellValue(row, col);
   }
   
   ///////////////////////////////////////////////////////////////////////////
   /** 
    * set filter rule for this model
    * @param editable true cell is editable
    * @param row row index
    * @param col column index
    */
   public void setEditable(boolean editable, int row, int col) {
      // Note the argument order: this method takes (editable, row, col) and the filter takes (row,
      // col, editable). A -1 index applies to every row or column. A later wildcard rule deletes
      // earlier specific rules in that row or column, while a later specific rule only overrides
      // the wildcard.
      filter_.addRule(row,col,editable);
   }

}
