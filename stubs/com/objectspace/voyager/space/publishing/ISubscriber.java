/* Stand-in for the outside ORB (com.objectspace.voyager), for one JVM: written from this project's callers. */
package com.objectspace.voyager.space.publishing;

/** A member of a subspace that passes the events of its topics on to its listener. */
public interface ISubscriber
{
  void setListener(PublishedEventListener listener);

  void subscribe(Topic topic);
}
