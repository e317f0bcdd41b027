/*
 * Presents a view to Navigation Services by pairing ViewResource with a fixed resource type ID.
 * The copy constructor hands the given view to the superclass constructor.
 */
package com.syrerio.twh.rpi.repnav;

import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsResource;

/** 
 * Navigation Services resource representing a view
 */
public class NsViewResource extends ViewResource implements INsResource 
{
  private static final String sClassRevision = "$Revision: @(#) 27 1.2 src/com/syrerio/twh/rpi/repnav/NsViewResource.java, twh_rpi, twh_1.1_ode 02/02/14 16:12:02 $";
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright Example Vendor 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

  /**
   * A single ID shared by every instance, returned unchanged by getResourceTypeID.
   */
  public final static McrID  ID_VIEW = new McrID("com.syrerio.twh.rpi.repnav.impl","1.1.0", "ViewResource");
  /**
   * Creates an empty view resource
   */
   public NsViewResource() 
   {
   }

  /**
   * Creates a view resource from an existing view resource
   */
   public NsViewResource(ViewResource r) 
   {
      super(r);
   }

  /**
   * Return resource id
   */
   public McrID getResourceTypeID() 
   {
      return ID_VIEW;
   }
   
   /**
    * Gives the type ID's text, identical for every view regardless of its contents.
    */
   public String toString()
   {
     return ID_VIEW.toString();
   }
}
