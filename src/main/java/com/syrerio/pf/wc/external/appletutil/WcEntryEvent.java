package com.syrerio.pf.wc.external.appletutil;

import java.util.EventObject;

/**
 * This class serves as the mechanism for the communication infrastructure to notify a client
 * listener that some type of notification event has occurred.
 *
 * @see IWcEntryListener#notification(WcEntryEvent)
 */
public class WcEntryEvent extends EventObject {
  private static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of Acme" +
  "\n5698-TKS" +
  "\n(C) Copyright Acme Inc. 2000. All rights reserved." +
  "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
  "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

  Integer key_ = null;
  Object[] objects_ = null;

  /**
    Allows this type to be constructed.
  @param source the source of the event (typically the host or socket name).
  @param key the identifier value used to perform the correlation.
  @param objects the objects upon which this event instance is to act.
  */
  WcEntryEvent(Object source, Integer key, Object[] objects) {
    super(source);
    key_ = key;
    objects_ = objects;
  } // ctor

  /**
    Returns the identifier to be used by the user-defined entry service to perform correlation.
  @return the correlation identifier.
  */
  public Integer getKey() {
    return key_;
  }

  /**
    Returns the objects upon which this event instance is to act.
  @return the objects to act upon.
  */
  public Object[] getObjects() {
    return objects_;
  }

  /**
    Identifies the source of the event.
  @return the source of the event.
  */
  public Object getSource() {
    return super.getSource();
  }

} // WcEntryEvent
