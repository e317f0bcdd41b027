/*
 * Bridges events published on the notification subspace to one registry change listener. Only
 * McrRegistryChangeEvent instances are forwarded, through registryChanged. The adapter is the
 * PublishedEventListener that McrNotificationSubspace.subscribe expects.
 */
package com.syrerio.pf.mcr;

import com.objectspace.voyager.space.publishing.PublishedEventListener;
import com.objectspace.voyager.space.publishing.Topic;
import com.syrerio.pf.mcr.external.IMcrRegistryChangeListener;
import com.syrerio.pf.mcr.external.McrRegistryChangeEvent;

import java.io.Serializable;
import java.util.EventObject;

public class McrRegistryChangeAdapter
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
  private IMcrRegistryChangeListener listener_;

  public McrRegistryChangeAdapter(IMcrRegistryChangeListener listener)
  {
    listener_ = listener;
  } // McrRegistryChangeAdapter

  public void publishedEvent(EventObject eventObject, Topic topic)
  {
    // Events of other types, such as portfolio changes, are ignored, so both adapters can
    // subscribe to the same subspace.
    if (eventObject instanceof McrRegistryChangeEvent)
    {
      listener_.registryChanged((McrRegistryChangeEvent) eventObject);
    }
  } // publishedEvent
} // class McrRegistryChangeAdapter
