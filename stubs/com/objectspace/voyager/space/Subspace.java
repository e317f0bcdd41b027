/* Stand-in for the outside ORB (com.objectspace.voyager), for one JVM: written from this project's callers. */
package com.objectspace.voyager.space;

import com.objectspace.voyager.space.publishing.ISubscriber;
import com.objectspace.voyager.space.publishing.PublishedEventListener;
import com.objectspace.voyager.space.publishing.Topic;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The subspace made by Factory.create("com.objectspace.voyager.space.Subspace", name). An event
 * published to it goes, in publishing order, on one delivery thread of this JVM, to the members
 * of it and of every subspace connected to it; each subscriber passes on the events of its topics.
 * The purge policy is kept; in one JVM no member becomes unreachable, so none is purged.
 */
public class Subspace implements ISubspace
{
  private static final ExecutorService delivery_ = Executors.newSingleThreadExecutor(r -> {
    Thread t = new Thread(r, "Subspace delivery");
    t.setDaemon(true);
    return t;
  });

  private final List members_ = new ArrayList();
  private final List peers_ = new ArrayList();
  private byte purgePolicy_;

  public synchronized void setPurgePolicy(byte policy)
  {
    purgePolicy_ = policy;
  }

  public void connect(ISubspace peer)
  {
    synchronized (this)
    {
      if (peer == this || peers_.contains(peer))
        return;
      peers_.add(peer);
    }
    peer.connect(this);
  }

  public synchronized void add(ISubscriber subscriber)
  {
    members_.add(subscriber);
  }

  public synchronized void remove(ISubscriber subscriber)
  {
    members_.remove(subscriber);
  }

  /** Hands the event to the members of this subspace and of all subspaces connected to it. */
  public void publish(final EventObject event, final Topic topic)
  {
    final List receivers = new ArrayList();
    collect(receivers, new HashSet());
    delivery_.execute(() -> {
      for (int i = 0; i < receivers.size(); i++)
      {
        try
        {
          ((PublishedEventListener) receivers.get(i)).publishedEvent(event, topic);
        }
        catch (RuntimeException e)
        {
          e.printStackTrace();
        }
      }
    });
  }

  private void collect(List receivers, Set visited)
  {
    List peers;
    synchronized (this)
    {
      if (!visited.add(this))
        return;
      receivers.addAll(members_);
      peers = new ArrayList(peers_);
    }
    for (int i = 0; i < peers.size(); i++)
      ((Subspace) peers.get(i)).collect(receivers, visited);
  }
}
