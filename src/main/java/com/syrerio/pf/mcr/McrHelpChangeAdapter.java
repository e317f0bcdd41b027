/*
 * Bridges published events to an IMcrHelpChangeListener: each McrHelpChangeEvent carries its
 * creation date, and the adapter calls reload only when that date differs from the last one it
 * handled, so repeated deliveries of the same event trigger a single reload.
 */
package com.syrerio.pf.mcr;

import com.objectspace.voyager.space.publishing.PublishedEventListener;
import com.objectspace.voyager.space.publishing.Topic;
import com.syrerio.pf.mcr.external.IMcrHelpChangeListener;

import java.io.Serializable;
import java.util.Date;
import java.util.EventObject;

public class McrHelpChangeAdapter implements PublishedEventListener,Serializable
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
  private IMcrHelpChangeListener listener_;
  /**
   * Null until the first event, so the first McrHelpChangeEvent always reloads.
   */
  private Date lastEventDate;
  public static final String TOPIC="mcr.uahelp.reload";
  public McrHelpChangeAdapter(IMcrHelpChangeListener listener)
  {
    listener_=listener;
  }
  public void publishedEvent(EventObject eventObject, Topic topic)
  {
    // Events of any other type are ignored.
    if(eventObject instanceof McrHelpChangeEvent)
    {
      McrHelpChangeEvent event=(McrHelpChangeEvent)eventObject;
      Date date=event.getEventDate();
      // reload only once per distinct event
      if(!date.equals(lastEventDate))
      {
        listener_.reload();
        // Recorded after reload, so if reload throws, a redelivered copy of the same event reloads
        // again.
        lastEventDate=date;
      }
    }
  }
}
