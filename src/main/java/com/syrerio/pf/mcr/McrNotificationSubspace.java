package com.syrerio.pf.mcr;

import com.ibm.logging.IGate;
import com.objectspace.voyager.Factory;
import com.objectspace.voyager.Namespace;
import com.objectspace.voyager.NamespaceException;
import com.objectspace.voyager.space.ISubspace;
import com.objectspace.voyager.space.publishing.ISubscriber;
import com.objectspace.voyager.space.publishing.Publish;
import com.objectspace.voyager.space.publishing.PublishedEventListener;
import com.objectspace.voyager.space.publishing.Topic;
import com.syrerio.pf.common.external.PfisLoggable;

import java.util.EventObject;

/**
 * Manages the MCR Notification Subspace.
 *
 */

public final class McrNotificationSubspace
{
  /**
   * Constant that embeds copyright.
   */

  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Name of the Notification Subspace.
   */

  public static final String NAME = "McrNotificationSubspace";

  /**
   * Class name for RAS purposes.
   */

  private static final String RAS_CLASS_NAME = "McrNotificationSubspace";

  /**
   * Method name for RAS purposes.
   */

  private static final String RAS_CREATE = "create(String)";

  private McrNotificationSubspace()
  {
  } // McrNotificationSubspace

  /**
   * Create the Subspace if absent.
   *
   * @exception Exception The MCR Subspace cannot be created.
   *
   */

  public static void create() throws Exception
  {
    // If Subspace not found, create
    try
    {
      // A successful lookup means the subspace already exists, and nothing is changed. Only
      // NamespaceException leads to creation; other exceptions propagate to the caller.
      Namespace.lookup(NAME);
    }
    catch (NamespaceException e)
    {
      // Create the Subspace
      ISubspace newSub = (ISubspace) Factory.create(
        "com.objectspace.voyager.space.Subspace", NAME);
      newSub.setPurgePolicy((byte) 3);
    } // lookup failed
  } // create

  /**
   * Create the Subspace if absent and connect it to the peer subspace.
   *
   * @param          parentName Name space prefix of the peer subspace.
   * @exception      Exception Cannot find parent name space
   *                 or cannot create MCR Subspace
   *
   */

  public static void create(String parentName) throws Exception
  {
    // If Subspace not found, create
    try
    {
      Namespace.lookup(NAME);
    }
    catch (NamespaceException e)
    {
      // Connect to peer subspace
      ISubspace peerSub = null;

      // NamespaceException is caught first. The general catch after it sees only other failures
      // and rethrows them unchanged after logging.
      try
      {
        // For example, parentName "parent" gives "parent/McrNotificationSubspace".
        String absoluteName = parentName + "/" + NAME;
        peerSub = (ISubspace) Namespace.lookup(absoluteName);
      }
      catch (NamespaceException ne)
      {
        // Notification subspace on peer not initialized
        McrLoggers.Msg.exception(4L,
          RAS_CLASS_NAME, RAS_CREATE, ne);

        if (((IGate) McrLoggers.Trace).isLogging()
          && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
        {
          McrLoggers.Trace.text(49664L,
            RAS_CLASS_NAME, RAS_CREATE, ne.getMessage());
          McrLoggers.Trace.exception(49664L,
            RAS_CLASS_NAME, RAS_CREATE, ne);
        }

        // The lookup error is replaced by a generic Exception, so its details are available only
        // in the logs.
        throw new Exception("Peer notification subspace not found!");
      }
      catch (Exception e2)
      {
        // Some other exception
        McrLoggers.Msg.exception(4L,
          RAS_CLASS_NAME, RAS_CREATE, e2);

        if (((IGate) McrLoggers.Trace).isLogging()
          && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
        {
          McrLoggers.Trace.text(49664L,
            RAS_CLASS_NAME, RAS_CREATE, e2.getMessage());
          McrLoggers.Trace.exception(49664L,
            RAS_CLASS_NAME, RAS_CREATE, e2);
        }

        throw e2;
      }

      // Create the local Subspace
      ISubspace localSub = (ISubspace) Factory.create(
        "com.objectspace.voyager.space.Subspace", NAME);
      // Set the same purge policy as create() does, so both paths produce the same kind of
      // subspace.
      localSub.setPurgePolicy((byte) 3);

      // Connect to peer
      peerSub.connect(localSub);
    } // lookup failed
  } // create

  public static void publish(EventObject eventObject, Topic topic)
    throws Exception
  {
    // publish, subscribe and unsubscribe all assume create has run; otherwise the lookup throws
    // NamespaceException.
    ISubspace localSub = (ISubspace) Namespace.lookup(NAME);
    Publish.invoke(localSub, eventObject, topic);
  } // publish

  public static ISubscriber subscribe(PublishedEventListener listener)
    throws Exception
  {
    ISubspace localSubspace = (ISubspace) Namespace.lookup(NAME);

    ISubscriber subscriber =
      (ISubscriber) Factory.create(
        "com.objectspace.voyager.space.publishing.Subscriber");

    subscriber.setListener(listener);
    localSubspace.add(subscriber);
    // The caller must keep this subscriber to pass to unsubscribe later.
    return subscriber;
  } // subscribe

  public static void unsubscribe(ISubscriber subscriber)
    throws Exception
  {
    ISubspace localSubspace = (ISubspace) Namespace.lookup(NAME);
    localSubspace.remove(subscriber);
  } // unsubscribe
} // class McrNotificationSubspace
