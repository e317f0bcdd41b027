/*
 * Bridges events published on the notification subspace to one portfolio change listener.
 * McrNotificationSubspace.subscribe accepts any PublishedEventListener, so wrapping the listener
 * here lets it be registered there. Only McrPortfolioChangeEvent instances are passed on.
 */
package com.syrerio.pf.mcr;

import com.objectspace.voyager.space.publishing.PublishedEventListener;
import com.objectspace.voyager.space.publishing.Topic;
import com.syrerio.pf.mcr.external.IMcrPortfolioChangeListener;
import com.syrerio.pf.mcr.external.McrPortfolioChangeEvent;

import java.io.Serializable;
import java.util.EventObject;

public class McrPortfolioChangeAdapter
  implements PublishedEventListener, Serializable
{
  /**
   * Constant that embeds copyright.
   */

  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Set once by the constructor. If it is null, the first matching event throws
   * NullPointerException.
   */
  private IMcrPortfolioChangeListener listener_;

  public McrPortfolioChangeAdapter(IMcrPortfolioChangeListener listener)
  {
    listener_ = listener;
  } // McrPortfolioChangeAdapter

  public void publishedEvent(EventObject eventObject, Topic topic)
  {
    // Events of any other type are dropped silently, so this adapter can share a subspace with
    // other event kinds.
    if (eventObject instanceof McrPortfolioChangeEvent)
    {
      // Writes one line to standard output before every delivery, naming the listener's class.
      System.out.println ("publishedEvent: " + listener_.getClass().getName());

      listener_.portfolioChanged((McrPortfolioChangeEvent) eventObject);
    }
  } // publishedEvent
} // class McrPortfolioChangeAdapter
