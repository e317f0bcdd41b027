/*
 * Builds a component change topic from four optional criteria: package, version, component name
 * and type. Setters store each criterion. getTopicString then joins them after the prefix
 * "mcrcomp." in a fixed order with dots between them, and writes "*" for any criterion left null.
 * In each given value, '.', '*' and '<' are first replaced by '_', so a value cannot add its own
 * separators or wildcard to the topic. The string is rebuilt on every call, so setters may be
 * called in any order and at any time.
 */
package com.syrerio.pf.mcr.external;

/**
 * Use this class to register for change notification for components that
 * match the contained filter criteria.
 */
public class McrRegistryChangeComponentFilter implements IMcrRegistryChangeFilter
{

   //----------------------------------------------------
   private static final String COPYRIGHT =
      "\n\n"+"Licensed Materials - Property of Examplesoft\n"+
      "5698-TKS\n"+
      "(C) Copyright Examplesoft Inc. 2000. All rights reserved.\n"+
      "\n"+
      "US Government Users Restricted Rights - Use, duplication, or\n"+
      "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n"+
      "\n";
   //----------------------------------------------------

   //-----------------------------------------------------------------------------
   // Constructor
   //-----------------------------------------------------------------------------
   public McrRegistryChangeComponentFilter()
   {
   }


   //-----------------------------------------------------------------------------
   // Topic string construction
   //-----------------------------------------------------------------------------
   private String fixUpFilter(String filter)
   {
      // For example "1.0" becomes "1_0" and "a*" becomes "a_". It is only called for non-null
      // values, since replace on null would throw.
      filter = filter.replace('.', '_');
      filter = filter.replace('*', '_');
      filter = filter.replace('<', '_');
      return filter;
   }

   public String getTopicString()
   {
      StringBuffer topic = new StringBuffer();

      topic.append("mcrcomp.");

      // The order is fixed: package, version, name, type. Package "pkg", version "1.0" and nothing
      // else set give "mcrcomp.pkg.1_0.*.*".
      if (packageFilter_ != null)
         topic.append(fixUpFilter(packageFilter_));
      else
         topic.append("*");
      topic.append(".");

      if (versionFilter_ != null)
         topic.append(fixUpFilter(versionFilter_));
      else
         topic.append("*");
      topic.append(".");

      if (nameFilter_ != null)
         topic.append(fixUpFilter(nameFilter_));
      else
         topic.append("*");
      topic.append(".");

      if (typeFilter_ != null)
         topic.append(fixUpFilter(typeFilter_));
      else
         topic.append("*");

      // No dot follows the type segment, and fixUpFilter strips dots from values, so the topic
      // always has exactly five dot-separated parts.
      return topic.toString();
   }


   //-----------------------------------------------------------------------------
   // Instance methods
   //-----------------------------------------------------------------------------
   public void setNameFilter(String nameFilter)
   {
      // Passing null resets this criterion to the "*" wildcard in the next topic.
      nameFilter_ = nameFilter;
   }

   public void setPackageFilter(String packageNameFilter)
   {
      packageFilter_ = packageNameFilter;
   }

   public void setTypeFilter(String typeFilter)
   {
      typeFilter_ = typeFilter;
   }

   public void setVersionFilter(String versionFilter)
   {
      versionFilter_ = versionFilter;
   }


   //-----------------------------------------------------------------------------
   // Private data
   //-----------------------------------------------------------------------------
   private String packageFilter_ = null;
   private String versionFilter_ = null;
   private String nameFilter_ = null;
   private String typeFilter_ = null;

}
