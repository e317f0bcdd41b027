/*
 * Supplies the Navigation Server's display labels as a ListResourceBundle. Public constants name
 * the keys, contents_ pairs each key with an English label, and getContents hands that table to
 * the superclass, which loads it into its lookup map on the first request. Fifteen keys carry
 * trace logger and filter descriptions, and three carry short labels such as "Null Argument".
 */
package com.syrerio.pf.ns.nls;

import java.util.ListResourceBundle;

/**
  * <p>
  * Description: Class containing the Resource Bundle labels for Navigation Server.
  *
  */

public class NsResources extends ListResourceBundle
{
       /**
        * Private text constant that is not a row of contents_, so no lookup returns it.
        */
       private static final String COPYRIGHT =
       "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n" +
       "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
       "US Government Users Restricted Rights - Use, duplication, or\n" +
       "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

       /**
        * Key constants hold their own names as values, so ResourceBundle.getString accepts either
        * the constant or the same literal text. The contents_ rows are keyed by these constants.
        */
       public static final String NS_GROUP_TRACE_DESC = "NS_GROUP_TRACE_DESC";
       public static final String NS_GROUP_TRACE_FILTER_DESC = "NS_GROUP_TRACE_FILTER_DESC";
       public static final String NS_EXTERNAL_TRACE_DESC = "NS_EXTERNAL_TRACE_DESC";
       public static final String NS_INTERNAL_TRACE_DESC = "NS_INTERNAL_TRACE_DESC";
       public static final String NS_TRACE_DESC = "NS_TRACE_DESC";
       public static final String NS_CACHE_TRACE_DESC = "NS_CACHE_TRACE_DESC";
       public static final String NS_PERSIST_TRACE_DESC = "NS_PERSIST_TRACE_DESC";  
       public static final String NS_CLIENT_TRACE_DESC = "NS_CLIENT_TRACE_DESC";
       public static final String NS_IMPLEMENTATION_TRACE_DESC = "NS_IMPLEMENTATION_TRACE_DESC";
       public static final String NS_PLUGIN_TRACE_DESC = "NS_PLUGIN_TRACE_DESC";
       public static final String NS_PRESENTATION_TRACE_DESC = "NS_PRESENTATION_TRACE_DESC";
       public static final String NS_REQUEST_TRACE_DESC = "NS_REQUEST_TRACE_DESC";
       public static final String NS_RESOURCE_TRACE_DESC = "NS_RESOURCE_TRACE_DESC";
       public static final String NS_UTIL_TRACE_DESC = "NS_UTIL_TRACE_DESC"; 
       public static final String NS_VIEW_TRACE_DESC = "NS_VIEW_TRACE_DESC";  
            
       /**
        * These are labels rather than logger descriptions, and a caller gets one by key. A key
        * missing from contents_ and from any parent bundle makes getString throw
        * MissingResourceException.
        */
       public static final String NS_UNMAPPED_PO = "NS_UNMAPPED_PO";
       public static final String NS_NULL_ARG = "NS_NULL_ARG";
       public static final String NS_NO_DISPLAY_NAME = "NS_NO_DISPLAY_NAME";
                                  
       /**
        * Row order does not affect lookup, because the superclass indexes rows by key. Each key
        * must be a non-null String and each value non-null, or the first lookup throws while
        * loading the table.
        */
       private static final Object[][] contents_ = 
       {
          {NS_GROUP_TRACE_DESC,"Group PS Ns Trace Logger"},
          {NS_GROUP_TRACE_FILTER_DESC,"Group PS Ns Trace Filter"},
          {NS_EXTERNAL_TRACE_DESC,"Ns External Trace Logger"},
          {NS_INTERNAL_TRACE_DESC,"Ns Internal Trace Logger"},
          {NS_TRACE_DESC,"Ns Trace Logger"},
          {NS_CACHE_TRACE_DESC,"Ns Cache Trace Logger"},
          {NS_PERSIST_TRACE_DESC,"Ns Persist Trace Logger"},
          {NS_CLIENT_TRACE_DESC,"Ns Client Trace Logger"},
          {NS_IMPLEMENTATION_TRACE_DESC,"Ns Implementation Trace Logger"},
          {NS_PLUGIN_TRACE_DESC,"Ns PlugIn Trace Logger"},
          {NS_PRESENTATION_TRACE_DESC,"Ns Presentation Trace Logger"},
          {NS_REQUEST_TRACE_DESC,"Ns Request Trace Logger"},
          {NS_RESOURCE_TRACE_DESC,"Ns Resource Trace Logger"},
          {NS_UTIL_TRACE_DESC,"Ns Util Trace Logger"},
          {NS_VIEW_TRACE_DESC,"Ns View Trace Logger"},       
          {NS_UNMAPPED_PO,"Unmapped Presentation Object"},
          {NS_NULL_ARG,"Null Argument"},
          {NS_NO_DISPLAY_NAME,"No Display Name Set"}
       };

       // ********************  CONSTRUCTORS  *********************
       
         /** Create an empty instance */
       public NsResources()
       {
       }            

       // ********************  PUBLIC  *********************
       
        /**
          * Retrieve table of all String key/value pairs representing 
          * the labels/values for automatic initialization 
          * within presentation components.
          *    
          * @return Keys/label/value pairs
          */
       public Object[][] getContents()
       {
          // Returns the static array itself. Entries changed after the first lookup are not seen,
          // because the superclass has already copied them into its map.
          return contents_;
       }
}
