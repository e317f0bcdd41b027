/* Stand-in for the outside ORB (com.objectspace.voyager), for one JVM: written from this project's callers. */
package com.objectspace.voyager.space.publishing;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

/** The subscriber made by Factory.create("com.objectspace.voyager.space.publishing.Subscriber"). */
public class Subscriber implements ISubscriber, PublishedEventListener
{
  private final List topics_ = new ArrayList();
  private PublishedEventListener listener_;

  public synchronized void setListener(PublishedEventListener listener)
  {
    listener_ = listener;
  }

  public synchronized void subscribe(Topic topic)
  {
    topics_.add(topic);
  }

  /** Passes the event on when its topic is one of this subscriber's. */
  public void publishedEvent(EventObject event, Topic topic)
  {
    PublishedEventListener listener;
    synchronized (this)
    {
      listener = listener_;
      int i = 0;
      while (i < topics_.size() && !((Topic) topics_.get(i)).matches(topic))
        i++;
      if (listener == null || i == topics_.size())
        return;
    }
    listener.publishedEvent(event, topic);
  }
}
