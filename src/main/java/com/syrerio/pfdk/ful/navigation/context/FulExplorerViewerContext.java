/*
 * Holds the settings an explorer viewer is configured with: the maximum number of detail panes,
 * whether they are laid out horizontally, default titles for the first two panes, a list of
 * resource type descriptions and the table settings for the detail panes. Values come from the
 * six-argument constructor or the setters. The getters return them as stored, except
 * getTableDefaultsForDetailPanes, which creates a default FulDefaultTableViewerContext the first
 * time it finds none. testSerialization prints a check for each reference field, then the nested
 * table context's own report, then the whole context.
 */
package com.syrerio.pfdk.ful.navigation.context;

import com.syrerio.pf.common.external.IPfTestSerializability;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.sc.external.AScNavigator;
import com.syrerio.pf.sc.external.ScViewerContext;

public class FulExplorerViewerContext extends ScViewerContext implements IFulExplorerViewerContext, IPfTestSerializability
{

   //<DeclareConstants>
   private static final String CLASS_NAME = "FulExplorerViewerContext"; //$NON-NLS-1$
   //</DeclareConstants>

   //<DeclareLocalFields>

   private int                 maxNumberOfDetailPanes_                = 2;
   /**
    * Defaults kept by the no-argument constructor: two detail panes, horizontal layout, and every
    * reference field null.
    */
   private boolean             useHorizontalDetailPaneLayout_         = true;
   private String              defaultTitleForDetailPane1_            = null;
   private String              defaultTitleForDetailPane2_            = null;
   private PfTypeSafeList      resourceTypeInfoList_                  = null;
   /**
    * May stay null until first read; the getter fills it lazily, so readers should go through
    * getTableDefaultsForDetailPanes rather than this field.
    */
   private IFulDefaultTableViewerContext tableDefaultsForDetailPanes_ = null;

   //</DeclareLocalFields>

   //<Constructors>

   //****************************************************************************
   //constructor
   //****************************************************************************
   public FulExplorerViewerContext(int maxNumberOfDetailPanes, boolean useHorizontalDetailPaneLayout, String defaultTitleForDetailPane1, String defaultTitleForDetailPane2, IFulDefaultTableViewerContext tableDefaultsForDetailPanes, PfTypeSafeList resourceTypeInfoList)
   {
      super();

      maxNumberOfDetailPanes_                = maxNumberOfDetailPanes;
      useHorizontalDetailPaneLayout_         = useHorizontalDetailPaneLayout;
      defaultTitleForDetailPane1_            = defaultTitleForDetailPane1;
      defaultTitleForDetailPane2_            = defaultTitleForDetailPane2;
      tableDefaultsForDetailPanes_           = tableDefaultsForDetailPanes;
      resourceTypeInfoList_                  = resourceTypeInfoList;

      if ( tableDefaultsForDetailPanes_ == null )
      {
      }
   }
   //</Constructors>

   public FulExplorerViewerContext()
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
      System.out.println("\n\n     Testing Explorer Viewer Context serialization\n\n");

      // Each field is checked and printed even when it is null, before any nested report.
      System.out.println(CLASS_NAME + ": Attempting to serialize : defaultTitleForDetailPane1_:    " + AScNavigator.isSerializable(defaultTitleForDetailPane1_));
      System.out.println(CLASS_NAME + ": Attempting to serialize : defaultTitleForDetailPane2_:    " + AScNavigator.isSerializable(defaultTitleForDetailPane2_));
      System.out.println(CLASS_NAME + ": Attempting to serialize : resourceTypeInfoList_:          " + AScNavigator.isSerializable(resourceTypeInfoList_));
      System.out.println(CLASS_NAME + ": Attempting to serialize : tableDefaultsForDetailPanes_:   " + AScNavigator.isSerializable(tableDefaultsForDetailPanes_));

      // Reads the field directly rather than through the getter, so testing never creates the
      // default table context. A null context, or one that cannot test itself, skips the nested
      // report.
      if( tableDefaultsForDetailPanes_ instanceof IPfTestSerializability){ ((IPfTestSerializability) tableDefaultsForDetailPanes_).testSerialization(); }

      System.out.println("\n\n     Finished testing Explorer Viewer Context serialization\n\n");
      System.out.println(CLASS_NAME + ": Attempting to serialize entire Explorer Viewer Context: " + AScNavigator.isSerializable(this));

      return;
   } //end testSerialization method
   //</Methods>

   public int getMaxNumberOfDetailPanes()
   {
      return maxNumberOfDetailPanes_;
   }

   /**
    * Stored as given, with no check that it is positive.
    */
   public void setMaxNumberOfDetailPanes(int maxNumberOfDetailPanes)
   {
      maxNumberOfDetailPanes_ = maxNumberOfDetailPanes;
   }

   public boolean useHorizontalDetailPaneLayout()
   {
      return useHorizontalDetailPaneLayout_;
   }

   public void setUseHorizontalDetailPaneLayout(boolean useHorizontalDetailPaneLayout)
   {
      useHorizontalDetailPaneLayout_ = useHorizontalDetailPaneLayout;
   }

   public String getDefaultTitleForDetailPane1()
   {
      return defaultTitleForDetailPane1_;
   }

   public void setDefaultTitleForDetailPane1(String defaultTitleForDetailPane1)
   {
      defaultTitleForDetailPane1_ = defaultTitleForDetailPane1;
   }

   public String getDefaultTitleForDetailPane2()
   {
      return defaultTitleForDetailPane2_;
   }

   public void setDefaultTitleForDetailPane2(String defaultTitleForDetailPane2)
   {
      defaultTitleForDetailPane2_ = defaultTitleForDetailPane2;
   }

   public IFulDefaultTableViewerContext getTableDefaultsForDetailPanes()
   {
      // The lazily made default has selection mode 2, 10 rows per page, both extra columns enabled
      // and no column list. It is then kept, so later calls return the same object and changes
      // made to it persist.
      if ( tableDefaultsForDetailPanes_ == null )
         {
            tableDefaultsForDetailPanes_ = new FulDefaultTableViewerContext();
         }

         return tableDefaultsForDetailPanes_;
   }

   public void setTableDefaultsForDetailPanes(IFulDefaultTableViewerContext tableDefaultsForDetailPanes)
   {
      // Passing null here makes the next get create a fresh default again.
      tableDefaultsForDetailPanes_ = tableDefaultsForDetailPanes;
   }

   public PfTypeSafeList getResourceTypeInfoList()
   {
      // Returned by reference, and null unless supplied.
      return resourceTypeInfoList_;
   }

   public void setResourceTypeInfoList(PfTypeSafeList resourceTypeInfoList)
   {
      resourceTypeInfoList_ = resourceTypeInfoList;
   }



   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\nExample Console Suite\nRelease 2.2\n(C) Copyright Example Vendor 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
} //end FulExplorerViewerContext class
