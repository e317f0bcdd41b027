/*
 * Builds a package change topic from an optional package name and version. The setters store the
 * criteria. getTopicString joins them after "mcrpkg." with a dot between them, writes "*" for an
 * unset criterion, and maps '.', '*' and '<' in given values to '_'. The topic is rebuilt on every
 * call, so setters may be called at any time.
 */
package com.syrerio.pf.mcr.external;

/**
 * Use this class to register for change notification for packages that
 * match the contained filter criteria.
 */
public class McrRegistryChangePackageFilter implements IMcrRegistryChangeFilter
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
   public McrRegistryChangePackageFilter()
   {
   }


   //-----------------------------------------------------------------------------
   // Topic string construction
   //-----------------------------------------------------------------------------
   private String fixUpFilter(String filter)
   {
      // Keeps a value from adding separators or wildcards: "2.1*" becomes "2_1_".
      filter = filter.replace('.', '_');
      filter = filter.replace('*', '_');
      filter = filter.replace('<', '_');
      return filter;
   }

   public String getTopicString()
   {
      StringBuffer topic = new StringBuffer();

      topic.append("mcrpkg.");

      // Package "acct" with no version gives "mcrpkg.acct.*"; nothing set gives "mcrpkg.*.*".
      if (packageFilter_ != null)
         topic.append(fixUpFilter(packageFilter_));
      else
         topic.append("*");
      topic.append(".");

      if (versionFilter_ != null)
         topic.append(fixUpFilter(versionFilter_));
      else
         topic.append("*");

      // The result always has three dot-separated parts, where the component filter has five.
      return topic.toString();
   }


   //-----------------------------------------------------------------------------
   // Instance methods
   //-----------------------------------------------------------------------------
   public void setPackageFilter(String packageNameFilter)
   {
      packageFilter_ = packageNameFilter;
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

}
