package com.syrerio.pfdk.ful.scriptfu;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * 
 * filter for editable cells in a table
 * <br>content: boolean value 
 * <br>value: true=cell is editable, false=cell isn't editable
 */
public class FulBooleanTableCellFilter extends DefaultTableModel {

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
   
   
   /**
    * create object
    * @param initial boolean: true=cell is editable, false=cell isn't editable
    */
   public FulBooleanTableCellFilter(boolean initial) {
      initialValue_=initial;
      filterElements_ = new Vector();
   }
   
   /**
    * returns value of the cell
    * @param row row index to filter
    * @param column column index to filter
    * @return value of the cell: true=cell is editable, false=cell isn't editable
     */
   public boolean getCellValue(int row, int column) {
      // Rules are applied in the order they were added, starting from the initial value, so the
      // last matching rule wins. For example, addRule(-1, 2, true) then addRule(3, 2, false) makes
      // cell (3,2) false and cell (0,2) true.
      boolean retval=initialValue_;
      Enumeration enm = filterElements_.elements();
      while (enm.hasMoreElements()) {
         filterElement actE = (filterElement)enm.nextElement();
         retval = actE.apply(row, column, retval);
      }
      return retval;
   }

   /**
    * add filter rule
    * <br>old rules with the same indices will be deleted
    * @param row row index to filter
    * @param column column index to filter
    * @param content boolean: true=cell is editable, false=cell isn't editable
    */
   public void addRule(int row, int column, boolean content) {
      // Removing first keeps at most one rule per index pair. A -1 argument also removes every
      // rule in that row or column, including cell-specific ones, so addRule(-1, -1, x) leaves x
      // as the only rule.
      removeOldRules(row, column);
      filterElements_.add(new filterElement(content, row, column));
   }

   /**
    * remove old rules with the same indices
    * @param row row index to filter
    * @param column column index to filter
    */
   private void removeOldRules(int row, int column){
      // The loop walks backwards so that removeElementAt does not shift elements that have not
      // been visited yet.
      for (int i=filterElements_.size()-1; i>-1; i--) {
         filterElement actE = (filterElement)filterElements_.elementAt(i);
         if (   (row == -1 || row == actE.row_)
             && (column == -1 || column == actE.col_)
            ) {
            filterElements_.removeElementAt(i);
         }
      }
   }

   
   /** value of the cell: true=cell is editable, false=cell isn't editable */
   private boolean initialValue_;
   
   /** collection of the filter rules */
   private Vector filterElements_;

   /**
    * single filter rule; an index of -1 matches every row or column
    */
   private class filterElement {
      public filterElement(boolean content, int row, int column){
         value_=content;
         row_=row;
         col_=column;
      }
      public boolean apply(int row, int column, boolean retval) {

         // A rule index of -1 matches any row or column. A requested index of -1 matches only
         // wildcard rules.
         if ( (row_==-1 || row_==row) && (col_==-1 || col_==column)) {
            retval = value_;
         }

         return retval;

      }

      protected boolean value_;
      protected int row_;
      protected int col_;
      
   }


}
