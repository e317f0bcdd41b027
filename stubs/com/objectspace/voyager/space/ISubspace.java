/* Stand-in for the outside ORB (com.objectspace.voyager), for one JVM: written from this project's callers. */
package com.objectspace.voyager.space;

import com.objectspace.voyager.space.publishing.ISubscriber;

/** A group of subscribers that events are published to; connected subspaces share their events. */
public interface ISubspace
{
  void setPurgePolicy(byte policy);

  void connect(ISubspace peer);

  void add(ISubscriber subscriber);

  void remove(ISubscriber subscriber);
}
