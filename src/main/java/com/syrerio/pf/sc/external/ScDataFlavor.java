package com.syrerio.pf.sc.external;

import com.syrerio.pf.common.IPfConstants;

import java.awt.datatransfer.DataFlavor;

/**
 * The ScDataFlavor object is a repository of application DataFlavor types currently
 * supported by the Performance Framework (PF). For more complete information
 * on data flavors, please reference the Java API documentation.
 * <p>
 **/
public class ScDataFlavor extends DataFlavor implements IPfConstants
{
   /**
    * Name under which this class writes its log messages.
    */
   private static final String RAS_CLASS_NAME = "ScDataFlavor";

   /**
    * A String data flavor whose value is a String object.
    * <p>
    **/
   public static DataFlavor STRING_FLAVOR = DataFlavor.stringFlavor;

   /**
    * An unencoded String data flavor whose value is a String object.
    * <p>
    **/
   public static DataFlavor PLAIN_TEXT_FLAVOR = DataFlavor.plainTextFlavor;

   /**
    * A McrResourceType object instance flavor.
    * <p>
    **/
   public static DataFlavor RESOURCE_TYPE_FLAVOR =
      createFlavor( "com.syrerio.pf.mcr.external.McrResourceType",
                    "Resource Type" );

   /**
    * An INsPresentationObject (definition) object instance flavor.
    * <p>
    **/
   public static DataFlavor PRESENTATION_OBJECT_FLAVOR =
      createFlavor( "com.syrerio.pf.ns.external.INsPresentationObject",
                    "Presentation Object" );

   /**
    * An INsViewObject (view) object instance flavor.
    * <p>
    **/
   public static DataFlavor VIEW_OBJECT_FLAVOR =
      createFlavor( "com.syrerio.pf.ns.external.INsViewObject",
                    "View Object" );

   /**
    * An PfTypeSafeList of String objects.
    * <p>
    **/
   public static DataFlavor STRING_LIST_FLAVOR =
      createFlavor( "com.syrerio.pf.common.external.PfTypeSafeList",
                    "String List" );

   /**
    * An PfTypeSafeList of McrResourceType objects.
    * <p>
    **/
   public static DataFlavor RESOURCE_TYPE_LIST_FLAVOR =
      createFlavor( "com.syrerio.pf.common.external.PfTypeSafeList",
                    "Resource Type List" );

   /**
    * An PfTypeSafeList of INsPresentationObject objects.
    * <p>
    **/
   public static DataFlavor PRESENTATION_OBJECT_LIST_FLAVOR =
      createFlavor( "com.syrerio.pf.common.external.PfTypeSafeList",
                    "Presentation Object List" );

   /**
    * An PfTypeSafeList of INsViewObject objects.
    * <p>
    **/
   public static DataFlavor VIEW_OBJECT_LIST_FLAVOR =
      createFlavor( "com.syrerio.pf.common.external.PfTypeSafeList",
                    "View Object List" );

   /**
    * An PfTypeSafeList of NsResourceSetKey objects (the keys of dragged presentation objects).
    * <p>
    **/
   public static DataFlavor RESOURCE_SET_KEY_OBJECT_LIST =
      createFlavor( "com.syrerio.pf.common.external.PfTypeSafeList",
                    "Resource Set Key List" );

   // RAS constants
   private static final String RAS_CREATE_FLAVOR =
                                         "createFlavor( String classname, String readable )";

   /**
    * Create a data flavor.
    * <p>
    * @param classname Name of the representation class
    * @param readable Human presentable name of the flavor
    * @return DataFlavor The flavor, or null if the class cannot be found
    **/
   private static DataFlavor createFlavor( String classname, String readable )
   {
      // Stays null when the class cannot be loaded, so the static flavor built from that call is
      // null and code using it must allow for that.
      DataFlavor flavor = null;

      try
      {
         // Class.forName uses this class's loader, so the named class must be visible to it. The
         // MIME type comes from the representation class, so the four list flavors, all
         // PfTypeSafeList, are equal under equals(); only the human presentable name given here
         // tells them apart.
         flavor = new DataFlavor( Class.forName( classname ), readable );
      }
      catch ( ClassNotFoundException e )
      {
         // The failure is logged and not rethrown, so class initialization completes and the other
         // flavors are still built.
         ScServicesLogger.MsgLog.msg( 4L,
                                      RAS_CLASS_NAME,
                                      RAS_CREATE_FLAVOR,
                                      "SC_DATA_FLAVOR_CLASS_NOT_FOUND",
                                      "com.syrerio.pf.sc.nls.ScMessageResources",
                                      classname );
      }

      // Either a flavor for the named class or null.
      return ( flavor );
   }
}
