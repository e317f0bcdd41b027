/*
 * Checks that registry change events published on McrNotificationSubspace reach only the
 * McrServiceClient listeners whose filters match them. The helper publish derives each event's
 * topic from a package or component filter filled from the event's own fields, so publisher and
 * subscriber build topics the same way. Delivery keeps publishing order, and the tests use that to
 * detect stray deliveries and to know when earlier events must have arrived. The tests also check
 * that removal stops delivery, that an empty filter hears every package, and that a listener added
 * twice hears each event once.
 */
package com.syrerio.pf.mcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.objectspace.voyager.space.publishing.Topic;
import com.syrerio.pf.mcr.external.IMcrRegistryChangeListener;
import com.syrerio.pf.mcr.external.McrRegistryChangeComponentFilter;
import com.syrerio.pf.mcr.external.McrRegistryChangeEvent;
import com.syrerio.pf.mcr.external.McrRegistryChangePackageFilter;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The catalog's change notification: events published on McrNotificationSubspace (as
 * McrRDBPersister publishes them after an import or removal) reach the listeners that
 * McrServiceClient subscribed through McrRegistryChangeAdapter, by the topics of their filters.
 */
public class McrRegistryChangeNotificationTest
{
  /** Publishes the event under the topic McrRDBPersister builds from it. */
  private static void publish(McrRegistryChangeEvent event) throws Exception
  {
    String topic;
    // An event without a component name is a package event and is published under a package topic.
    // Otherwise the topic carries the name and type as well.
    if (event.getName() == null)
    {
      McrRegistryChangePackageFilter filter = new McrRegistryChangePackageFilter();
      filter.setPackageFilter(event.getPackageName());
      filter.setVersionFilter(event.getVersion());
      topic = filter.getTopicString();
    }
    else
    {
      McrRegistryChangeComponentFilter filter = new McrRegistryChangeComponentFilter();
      filter.setPackageFilter(event.getPackageName());
      filter.setVersionFilter(event.getVersion());
      filter.setNameFilter(event.getName());
      filter.setTypeFilter(event.getType());
      topic = filter.getTopicString();
    }
    McrNotificationSubspace.publish(event, new Topic(topic));
  }

  @Test
  public void changeEventsReachTheListenersWhoseFilterTheyMatch() throws Exception
  {
    // The subspace is created at the start of each test before any client subscribes.
    McrNotificationSubspace.create();
    McrServiceClient client = new McrServiceClient();

    BlockingQueue<McrRegistryChangeEvent> packageEvents = new LinkedBlockingQueue<>();
    IMcrRegistryChangeListener packageListener = packageEvents::add;
    McrRegistryChangePackageFilter packageFilter = new McrRegistryChangePackageFilter();
    packageFilter.setPackageFilter("pfconsole.impl");
    // The package filter names only pfconsole.impl; its version stays unset.
    client.addRegistryChangeListener(packageListener, packageFilter);

    BlockingQueue<McrRegistryChangeEvent> componentEvents = new LinkedBlockingQueue<>();
    McrRegistryChangeComponentFilter componentFilter = new McrRegistryChangeComponentFilter();
    // Only the type is set, so any component of type Action in any package matches.
    componentFilter.setTypeFilter("Action");
    client.addRegistryChangeListener(componentEvents::add, componentFilter);

    // Events are delivered in publishing order: one that reached the wrong listener would come first.
    publish(new McrRegistryChangeEvent(new Object(), "other.pkg", "1.0", McrRegistryChangeEvent.COMPONENT_ADDED));
    // This is a component event in pfconsole.impl of type Role, so it must reach neither the
    // package listener nor the Action listener.
    publish(new McrRegistryChangeEvent(new Object(), "pfconsole.impl", "1.1.0", "Exit", "Role", McrRegistryChangeEvent.COMPONENT_ADDED));
    McrRegistryChangeEvent added = new McrRegistryChangeEvent(new Object(), "pfconsole.impl", "1.1.0", McrRegistryChangeEvent.COMPONENT_ADDED);
    publish(added);
    McrRegistryChangeEvent action = new McrRegistryChangeEvent(new Object(), "other.pkg", "1.0", "Open", "Action", McrRegistryChangeEvent.COMPONENT_REMOVED);
    publish(action);
    // poll waits up to 10 seconds, and assertSame demands the exact object. An earlier stray event
    // would be returned here instead and fail the check.
    assertSame(added, packageEvents.poll(10, TimeUnit.SECONDS));
    assertSame(action, componentEvents.poll(10, TimeUnit.SECONDS));

    // After removal the package listener hears nothing more, while a listener on all packages does.
    client.removeRegistryChangeListener(packageListener);
    BlockingQueue<McrRegistryChangeEvent> allEvents = new LinkedBlockingQueue<>();
    // An empty package filter subscribes to changes in every package.
    client.addRegistryChangeListener(allEvents::add, new McrRegistryChangePackageFilter());
    McrRegistryChangeEvent removed = new McrRegistryChangeEvent(new Object(), "pfconsole.impl", "1.1.0", McrRegistryChangeEvent.COMPONENT_REMOVED);
    publish(removed);
    assertSame(removed, allEvents.poll(10, TimeUnit.SECONDS));
    // removed has already been delivered to allEvents, so had the removed listener still been
    // subscribed, its queue would hold it by now.
    assertTrue(packageEvents.isEmpty());
  }

  @Test
  public void aListenerAddedTwiceHearsEachEventOnceAndNothingAfterRemoval() throws Exception
  {
    McrNotificationSubspace.create();
    McrServiceClient client = new McrServiceClient();

    BlockingQueue<McrRegistryChangeEvent> events = new LinkedBlockingQueue<>();
    IMcrRegistryChangeListener listener = events::add;
    McrRegistryChangePackageFilter filter = new McrRegistryChangePackageFilter();
    filter.setPackageFilter("twice.pkg");
    client.addRegistryChangeListener(listener, filter);
    // The same listener and filter are registered a second time.
    client.addRegistryChangeListener(listener, filter);

    // A listener on another package marks when the events published before its own have been delivered.
    BlockingQueue<McrRegistryChangeEvent> marks = new LinkedBlockingQueue<>();
    McrRegistryChangePackageFilter markFilter = new McrRegistryChangePackageFilter();
    markFilter.setPackageFilter("mark.pkg");
    client.addRegistryChangeListener(marks::add, markFilter);

    McrRegistryChangeEvent added = new McrRegistryChangeEvent(new Object(), "twice.pkg", "1.0", McrRegistryChangeEvent.COMPONENT_ADDED);
    publish(added);
    McrRegistryChangeEvent mark = new McrRegistryChangeEvent(new Object(), "mark.pkg", "1.0", McrRegistryChangeEvent.COMPONENT_ADDED);
    publish(mark);
    // Once mark arrives, added, published before it, must have been delivered as well.
    assertSame(mark, marks.poll(10, TimeUnit.SECONDS));
    // A single event shows that the duplicate registration did not double delivery.
    assertEquals(1, events.size());
    assertSame(added, events.poll());

    // One removal call must be enough even though the listener was added twice.
    client.removeRegistryChangeListener(listener);
    publish(new McrRegistryChangeEvent(new Object(), "twice.pkg", "1.0", McrRegistryChangeEvent.COMPONENT_REMOVED));
    // The same mark object is published again to bound the wait for the removed listener.
    publish(mark);
    assertSame(mark, marks.poll(10, TimeUnit.SECONDS));
    assertTrue(events.isEmpty());
  }
}
