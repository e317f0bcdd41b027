/*
 * Holds the settings a table viewer is configured with: a list of column descriptions, flags for
 * the view object and resource type columns and their names, whether empty columns are removed,
 * the selection mode and the rows per page. Values come from the four-argument constructor or the
 * setters and are read back through the getters; nothing here acts on them. The no-argument
 * constructor keeps the defaults, and FulExplorerViewerContext uses it to make default table
 * settings for its detail panes. testSerialization prints whether the column list, each
 * self-testing column entry and the whole context can be serialized.
 */
package com.syrerio.pfdk.ful.navigation.context;

import com.syrerio.pf.common.external.IPfTestSerializability;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.sc.external.AScNavigator;
import com.syrerio.pf.sc.external.ScViewerContext;

public class FulDefaultTableViewerContext extends ScViewerContext implements IFulDefaultTableViewerContext, IPfTestSerializability
{
   //<DeclareConstants>
   private static final String CLASS_NAME = "FulDefaultTableViewerContext"; //$NON-NLS-1$
   //</DeclareConstants>

   //<DeclareLocalFields>

   private PfTypeSafeList tableColumnInfoList_                    = null;
   /**
    * Defaults kept by the no-argument constructor: both extra columns enabled, empty columns kept,
    * selection mode 2 and 10 rows per page. The four-argument constructor sets only the column
    * list and the first three flags.
    */
   private boolean        enableViewObjectColumn_                 = true;
   private boolean        enableResourceTypeColumn_               = true;
   private boolean        removeEmptyColumns_                     = false;
   /**
    * Both column names stay null unless set, since no constructor takes them.
    */
   private String         viewObjectColumnName_                   = null;
   private String         resourceTypeColumnName_                 = null;
   private int            tableSelectionMode_                     = 2;
   private int            rowsPerPage_                            = 10;
   //</DeclareLocalFields>

   //<Constructors>

   //****************************************************************************
   //constructor
   //****************************************************************************

   public FulDefaultTableViewerContext(PfTypeSafeList tableColumnInfoList, boolean enableViewObjectColumn, boolean enableResourceTypeColumn, boolean removeEmptyColumns)
   {
      super();

      // The list is stored by reference, so later changes made by the caller show up in this
      // context.
      tableColumnInfoList_     = tableColumnInfoList;
      enableViewObjectColumn_  = enableViewObjectColumn;
      enableResourceTypeColumn_= enableResourceTypeColumn;
      removeEmptyColumns_      = removeEmptyColumns;
   }
   //</Constructors>

   public FulDefaultTableViewerContext()
   {
      super();
   }

   //<Methods>

   //****************************************************************************
   //testSerialization
   //            public void testSerialization()
   //
   //@return void
   //****************************************************************************
   public void testSerialization()
   {
      System.out.println("\n\n     Testing Default Table Viewer Context serialization\n\n");

      // With no column list, only the whole-context check runs.
      if( tableColumnInfoList_ != null)
      {
         System.out.println(CLASS_NAME + ": Attempting to serialize : tableColumnInfoList_        " + AScNavigator.isSerializable(tableColumnInfoList_));
         for( int i=0; i<tableColumnInfoList_.size(); i++)
         {
            Object columnInfo = tableColumnInfoList_.get(i);
            // Entries that can test themselves print their own report here, between the list
            // result and the final summary.
            if( columnInfo instanceof IPfTestSerializability){ ((IPfTestSerializability) columnInfo).testSerialization(); }
         }
      }

      System.out.println("\n\n     Finished testing Default Table Viewer Context serialization\n\n");
      // The whole-object check runs last and covers every field at once.
      System.out.println(CLASS_NAME + ": Attempting to serialize entire Default Table Viewer Context: " + AScNavigator.isSerializable(this));

      return;
   } //end testSerialization method
   //</Methods>

   public PfTypeSafeList getTableColumnInfoList()
   {
      // Returns the stored list itself, not a copy, so edits through it change this context.
      return tableColumnInfoList_;
   } //end getTableColumnInfoList()

   public void setTableColumnInfoList(PfTypeSafeList tableColumnInfoList)
   {
      tableColumnInfoList_ = tableColumnInfoList;
   } //end setTableColumnInfoList()

   public boolean enableViewObjectColumn()
   {
      return enableViewObjectColumn_;
   } // end enableViewObjectColumn()

   public void setEnableViewObjectColumn(boolean enableViewObjectColumn)
   {
      enableViewObjectColumn_ = enableViewObjectColumn;
   } // end setEnableViewObjectColumn()

   public boolean enableResourceTypeColumn()
   {
      return enableResourceTypeColumn_;
   } // end enableResourceTypeColumn()

   public void setEnableResourceTypeColumn(boolean enableResourceTypeColumn)
   {
      enableResourceTypeColumn_ = enableResourceTypeColumn;
   } // end setEnableResourceTypeColumn()

   /**
    * False by default and after the no-argument constructor.
    */
   public boolean removeEmptyColumns()
   {
      return removeEmptyColumns_;
   } // end removeEmptyColumns()

   public void setRemoveEmptyColumns(boolean removeEmptyColumns)
   {
      removeEmptyColumns_ = removeEmptyColumns;
   } // end setRemoveEmptyColumns()


   public String getViewObjectColumnName()
   {
      return viewObjectColumnName_;
   } // end getViewObjectColumnName()

   public void setViewObjectColumnName(String viewObjectColumnName)
   {
      viewObjectColumnName_ = viewObjectColumnName;
   } // end setViewObjectColumnName()

   public String getResourceTypeColumnName()
   {
      return resourceTypeColumnName_;
   } // end getResourceTypeColumnName()

   public void setResourceTypeColumnName(String resourceTypeColumnName)
   {
      resourceTypeColumnName_ = resourceTypeColumnName;
   } // end setResourceTypeColumnName()

   public int getSelectionMode()
   {
      return tableSelectionMode_;
   } // end getSelectionMode()

   public int setSelectionMode(int  tableSelectionMode)
   {
       // only the supported selection modes are accepted; others leave the current mode unchanged
       if ((tableSelectionMode == 2) ||
           (tableSelectionMode == 1)   ||
           (tableSelectionMode == 0) ||
           (tableSelectionMode == -1)   ) {

               tableSelectionMode_ = tableSelectionMode;
       }
       // Returns the mode now in force, so a caller can spot a rejected value: with the default 2,
       // setSelectionMode(5) returns 2.
       return tableSelectionMode_;
   } // end setSelectionMode()

   public int getNumRowsPerPage()
   {
      return rowsPerPage_;
   }
   /**
    * Unlike setSelectionMode there is no range check, so zero or negative counts are stored as
    * given.
    */
   public void setNumRowsPerPage(int rowsPerPage)
   {
      rowsPerPage_ = rowsPerPage;
   }



   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\nExample Console Suite\nRelease 2.2\n(C) Copyright Example Vendor 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
} //end FulDefaultTableViewerContext class
