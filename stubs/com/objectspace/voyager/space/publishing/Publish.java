/* Stand-in for the outside ORB (com.objectspace.voyager), for one JVM: written from this project's callers. */
package com.objectspace.voyager.space.publishing;

import com.objectspace.voyager.space.ISubspace;
import com.objectspace.voyager.space.Subspace;

import java.util.EventObject;

/** Publishes an event on a topic to a subspace. */
public final class Publish
{
  private Publish()
  {
  }

  public static void invoke(ISubspace subspace, EventObject event, Topic topic)
  {
    ((Subspace) subspace).publish(event, topic);
  }
}
