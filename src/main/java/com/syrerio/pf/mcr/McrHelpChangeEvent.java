/*
 * Event that McrHelpChangeAdapter treats as a request to reload help, identified by the moment it
 * was built.
 */
package com.syrerio.pf.mcr;

import java.util.Date;
import java.util.EventObject;

public class McrHelpChangeEvent extends EventObject
{
  private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example\n" +
      "5698-TKS\n" +
      "(C) Copyright Example Corp. 2000. " +
      "All rights reserved.\n\n" +
      "US Government Users Restricted Rights " +
      "- Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule " +
      "Contract with Example Corp.\n\n";
  public McrHelpChangeEvent(Object source)
  {
    super(source);
  }
  /**
   * Set when the event is constructed; the adapter compares it with Date.equals, so two events
   * made in the same millisecond count as one.
   */
  private Date eventDate_=new Date();
  public Date getEventDate()
  {
    return(eventDate_);
  }
}
