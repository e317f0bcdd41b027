/*
 * An event that carries a version cache to listeners along with the EventObject source. The cache
 * is set once in the constructor and only read afterwards, so every listener gets the same cache
 * object the sender passed.
 */
package com.syrerio.pf.mcr.external;

import com.syrerio.pf.mcr.util.McrUtilVersionCache;

public class McrVersionChangeEvent extends java.util.EventObject {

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


   /**
    * Constructs a version change event for the given source and version cache.
    */
   public McrVersionChangeEvent(Object source, McrUtilVersionCache versionCache)
   {
      // EventObject throws IllegalArgumentException for a null source, so source must be non-null;
      // the cache may be null.
      super(source);

      versionCache_ = versionCache;
   }


   /**
    * Returns the version cache.
    */
   public McrUtilVersionCache getVersionCache()
   {
      return versionCache_;
   }


   /*
    * The version cache.
    */
   private McrUtilVersionCache versionCache_ = null;

}
