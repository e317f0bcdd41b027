/*
 * Holds the Navigation Server message catalog as a ListResourceBundle: public constants name the
 * message keys, and contents_ maps each key to a message template. Callers look up a template by
 * constant through ResourceBundle.getString, and the first lookup makes the superclass call
 * getContents once and cache the pairs. Each template starts with its key plus a severity letter
 * (I, E or W) and uses MessageFormat-style placeholders {0}, {1} and so on. Embedded \n line
 * breaks put exception and stack trace detail on separate lines.
 */
package com.syrerio.pf.ns.nls;

import java.util.ListResourceBundle;

/**
  * <p>
  * Description: Class containing the Message Identifiers and values for Navigation Server(Ns) messages
  *
  */

public class NsMessageResources extends ListResourceBundle
{
       /**
        * Private text constant kept out of contents_, so no lookup ever returns it and it plays no
        * part in key resolution.
        */
       private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp 5698-TKS " +
                                              "(C) Copyright Example Corp. 2000. All Rights Reserved  " +
                                              "US Government Users Restricted Rights - Use, duplication, or disclosure " +
                                              "restricted by GSA ADP Schedule Contract with  " +
                                              "Example Corp.";

      //Message Id's (with leading zeroes)
       public static final String FWP1000 = "FWP1000";
       /**
        * Each constant's value equals its own name, and contents_ keys its rows by these
        * constants. A caller can therefore pass either the constant or the literal id, but editing
        * a value here would leave callers that use the literal id without a match.
        */
       public static final String FWP1001 = "FWP1001";
       public static final String FWP1004 = "FWP1004"; 
       public static final String FWP1005 = "FWP1005"; 
       public static final String FWP1006 = "FWP1006"; 
       public static final String FWP1007 = "FWP1007"; 
       public static final String FWP1008 = "FWP1008"; 
       public static final String FWP1009 = "FWP1009"; 
       public static final String FWP1010 = "FWP1010";
       public static final String FWP1011 = "FWP1011"; 
       public static final String FWP1012 = "FWP1012"; 
       public static final String FWP1013 = "FWP1013"; 
       public static final String FWP1014 = "FWP1014";
       /**
        * FWP1015 and FWP1022 carry severity E although they sit among informational startup and
        * shutdown messages, and neither template has placeholders.
        */
       public static final String FWP1015 = "FWP1015"; 
       public static final String FWP1016 = "FWP1016";
       public static final String FWP1017 = "FWP1017";                             
       public static final String FWP1018 = "FWP1018";
       public static final String FWP1019 = "FWP1019";       
       public static final String FWP1020 = "FWP1020";
       public static final String FWP1021 = "FWP1021";       
       public static final String FWP1022 = "FWP1022";
       /**
        * Numbers skip ranges, such as 1023 to 1031 and 1033 to 1044. A key with no row here is
        * resolved only through a parent bundle, and otherwise getString throws
        * MissingResourceException.
        */
       public static final String FWP1032 = "FWP1032";
       /**
        * FWP1045 and FWP1047 share the same opening text, but 1045 takes a fourth argument for the
        * original exception stack trace, so a caller must pick the id that matches the number of
        * arguments it passes.
        */
       public static final String FWP1045 = "FWP1045";
       public static final String FWP1046 = "FWP1046";
       public static final String FWP1047 = "FWP1047";
       public static final String FWP1048 = "FWP1048";
       public static final String FWP1049 = "FWP1049";
       public static final String FWP1050 = "FWP1050";
       public static final String FWP1065 = "FWP1065";
       public static final String FWP1070 = "FWP1070";
       public static final String FWP1071 = "FWP1071";
       public static final String FWP1072 = "FWP1072";
       public static final String FWP1074 = "FWP1074";
       public static final String FWP1075 = "FWP1075";
       public static final String FWP1080 = "FWP1080";
       public static final String FWP1081 = "FWP1081";
       public static final String FWP1082 = "FWP1082";
       public static final String FWP1083 = "FWP1083";
       public static final String FWP1085 = "FWP1085";
       public static final String FWP1086 = "FWP1086";
       /**
        * FWP1087 through FWP1093 are warning-level (W) templates about event and association
        * processing. FWP1089 takes only {0}, while FWP1087 takes three arguments.
        */
       public static final String FWP1087 = "FWP1087";
       public static final String FWP1088 = "FWP1088";
       public static final String FWP1089 = "FWP1089";
       public static final String FWP1091 = "FWP1091";
       public static final String FWP1092 = "FWP1092";
       public static final String FWP1093 = "FWP1093";
       public static final String FWP1098 = "FWP1098";
       public static final String FWP1100 = "FWP1100";
       public static final String FWP1101 = "FWP1101";
       /**
        * Highest id in the set. Its template reports a message key with no entry and takes the key
        * and bundle name as {0} and {1}.
        */
       public static final String FWP1499 = "FWP1499";

       /**
        * Every row pairs a key constant with its template, and placeholder indices in the text
        * must match the argument array a caller formats with. FWP1005 expects three arguments, so
        * java.text.MessageFormat with "Host", "contains" and "NullPointerException" yields
        * "FWP1005I Exception encountered looking for provider definition for resource type Host
        * and relationship contains. ", a newline, then "Exception: NullPointerException.". A
        * template without placeholders, such as FWP1000, ignores any arguments. A single quote in
        * a template would act as MessageFormat quoting, and none of the current texts contain one.
        */
       private static final Object[][] contents_ = 
       {
          //Message identifiers (with leading zeroes)
          {FWP1000,"FWP1000I Navigation server initializing."},
          {FWP1001,"FWP1001I Navigation server stopping."}, 
          {FWP1004,"FWP1004I Provider definition not found for resource type {0} and relationship {1}."},
          {FWP1005,"FWP1005I Exception encountered looking for provider definition for resource type {0} and relationship {1}. \nException: {2}."},
          {FWP1006,"FWP1006I Mapper definition not found for resource type {0}."},
          {FWP1007,"FWP1007I Exception encountered looking for mapper definition for resource type {0}. \nException: {1}."},
          {FWP1008,"FWP1008I View model mapper definition not found for type {0}."},
          {FWP1009,"FWP1009I Exception encountered looking for view model mapper definition for type {0}. \nException: {1}."},
          {FWP1010,"FWP1010I Exception encountered trying to load {0}. \nException: {1}."},
          {FWP1011,"FWP1011I Created plug-in {0} with initData {1}."},
          {FWP1012,"FWP1012I Dismissed plug-in {0} with termData {1}."},
          {FWP1013,"FWP1013I Error encountered initializing {0} with InitData {1}. \nException: {2}."},
          {FWP1014,"FWP1014I Error encountered terminating a plug-in with TermData {0}. \nException: {1}."},
          {FWP1015,"FWP1015E Error encountered initializing the navigation server."},
          {FWP1016,"FWP1016I Closing view model for disconnected client: {0}."},
          {FWP1017,"FWP1017I Unable to close view with key: {0}. View no longer exists."},
          {FWP1018,"FWP1018I The Navigation Server encountered an internal inconsistency: {0}."},
          {FWP1019,"FWP1019I Connection was lost to the navigation server: {0}. \nStacktrace: {1}"},
          {FWP1020,"FWP1020I Navigation server initialization complete."},
          {FWP1021,"FWP1021I Navigation server shutdown complete."},
          {FWP1022,"FWP1022E Error encountered shutting down the navigation server."},
          {FWP1032,"FWP1032I NsChangeEvent has an unsupported event type: {0}."},
          {FWP1045,"FWP1045E Navigation Server internal error encountered with identifier {0}. \nError Data: {1}. \nStacktrace: {2} \nOriginal Exception stacktrace: {3}"},
          {FWP1046,"FWP1046I Navigation Server exception thrown: {0}. \nOriginal identifier: {1}. \nStacktrace: {2}"},
          {FWP1047,"FWP1047E Navigation Server internal error encountered with identifier {0}. \nError Data: {1}. \nStacktrace: {2}"},
          {FWP1048,"FWP1048I Navigation Server ended abnormally."},
          {FWP1049,"FWP1049I Navigation Server exception thrown: {0}. \nOriginal identifier: {1}."},
          {FWP1050,"FWP1050I INsProxyService method, {0}, was called on the system event dispatch thread."},
          {FWP1065,"FWP1065I Interaction with plugIn object {0} did not complete within the specified timeout interval. Attempt made to interrupt thread {1}."},
          {FWP1070,"FWP1070I INsProxyService detected a bad argument. \nException: {0}."},
          {FWP1071,"FWP1071I Exception caught while notifying attached client that the Navigation Server is stopping. \n Client: {0}. \nException: {1}."},
          {FWP1072,"FWP1072I A null association was found in the resource set and has been ignored."},
          {FWP1074,"FWP1074I The navigation server encountered an error when registering its update listener with the Management Component Repository. \n Exception: {0}."},
          {FWP1075,"FWP1075I The navigation server encountered an error when deregistering its update listener from the Management Component Repository. \n Exception: {0}."},
          {FWP1080,"FWP1080I No attribute definition matching {0} found on resource type {1}."},
          {FWP1081,"FWP1081I Instance type {0} does not match XML-defined attribute type {1}."},
          {FWP1082,"FWP1082I Attempting to set noncustomizable attribute {0} on resource type {1}."},
          {FWP1083,"FWP1083I Attempting to set attribute {0} on resource type {1} with {2}, which cannot be serialized."},
          {FWP1085,"FWP1085I Attempting to set value {0}, which is not of required type {1}."},
          {FWP1086,"FWP1086I Java class {0} not found trying to set attribute {1}."},
          {FWP1087,"FWP1087W Failed to process event {0}. Incorrect event source or event type. Source: {1}. Type: {2}."},
          {FWP1088,"FWP1088W Failed to process event {0}. Invalid event association: {1}."},
          {FWP1089,"FWP1089W Failed to process event {0}. Event list to process is empty."},
          {FWP1091,"FWP1091W Incorrect association endpoints. Endpoint 1: {0}. Endpoint 2: {1}."},
          {FWP1092,"FWP1092W Failed to process event object {0}."},
          {FWP1093,"FWP1093W Association endpoints both failed presentation space filtering. Endpoint 1: {0}. Endpoint 2: {1}."},
          {FWP1098,"FWP1098I Error encountered retrieving McrResourceType. \nID: {0}. \nException: {1}."},
          {FWP1100,"FWP1100E Irrecoverable error encountered signing on to task driver management kernel."},
          {FWP1101,"FWP1101E The navigation server component cannot be started in an object requester broker (ORB) in which the task driver management kernel has already been initialized."},
          {FWP1499,"FWP1499E Message identifier not found for programmatic message key {0} in resource bundle {1}."},
       };

       // ********************  CONSTRUCTORS  *********************
       
         /** Create an empty instance */
       public NsMessageResources()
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
          // Returns the shared static array, not a copy. ListResourceBundle reads it once into its
          // own lookup map, and duplicate keys would collapse there into a single entry.
          return contents_;
       }
}
