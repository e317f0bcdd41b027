package com.syrerio.pfdk.ful.navigation.context;

import com.syrerio.pf.sc.external.ScViewerContext;

/**
 * Holds the license data for the hyperbolic viewer. The no-argument constructor leaves it null.
 */
public class FulHyperbolicViewerContext extends ScViewerContext implements IFulHyperbolicViewerContext
{
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\nExample Console Suite\nRelease 2.2\n(C) Copyright Example Vendor 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   private static final String CLASS_NAME = "FulHyperbolicViewerContext"; //$NON-NLS-1$

   private String[] license_ = null;

   public FulHyperbolicViewerContext(String[] license)
   {
      super();
      // The array is kept by reference, and getLicense returns that same array. Element changes
      // made by any holder show through.
      license_ = license;
   }

   public FulHyperbolicViewerContext()
   {
      super();
   }

   /**
    * Returns the license data held in the context of the Hyperbolic viewer.
    *
    * @return   A list of string descriptions regarding the specific
    *           license data
    * @see      IFulHyperbolicViewerContext
    */

    public String[] getLicense()
    {
      return license_;
    }

    public void setLicense(String[] license)
    {
      license_ = license;
    }
}
