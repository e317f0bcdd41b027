/* Stand-in for the outside ORB (com.objectspace.voyager), for one JVM: written from this project's callers. */
package com.objectspace.voyager.space.publishing;

import java.util.EventObject;

/** Receives the events published on a topic. */
public interface PublishedEventListener
{
  void publishedEvent(EventObject event, Topic topic);
}
