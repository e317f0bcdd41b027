/*
 * Presents a report to Navigation Services by pairing ReportResource with a fixed resource type
 * ID. The copy constructor hands the given report to the superclass constructor.
 */
package com.syrerio.twh.rpi.repnav;

import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsResource;

/** 
 * Navigation Services resource representing a report
 */
public class NsReportResource extends ReportResource implements INsResource 
{
  private static final String sClassRevision = "$Revision: @(#) 26 1.2 src/com/syrerio/twh/rpi/repnav/NsReportResource.java, twh_rpi, twh_1.1_ode 02/02/14 16:12:00 $";
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright Example Vendor 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

  /**
   * One ID shared by all instances, so getResourceTypeID returns the same object for every report.
   */
  public final static McrID  ID_REPORT = new McrID("com.syrerio.twh.rpi.repnav.impl","1.1.0", "ReportResource");
  /**
   * Creates an empty report resource
   */
   public NsReportResource() 
   {
   }

  /**
   * Creates a report resource from an existing report resource
   */
   public NsReportResource(ReportResource r) 
   {
      super(r);
   }

  /**
   * Return resource id
   */
   public McrID getResourceTypeID() 
   {
      return ID_REPORT;
   }
   
   /**
    * Prints only the type ID, so all instances give the same text whatever report they hold.
    */
   public String toString()
   {
     return ID_REPORT.toString();
   }
}
