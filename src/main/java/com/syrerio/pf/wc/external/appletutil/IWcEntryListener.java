package com.syrerio.pf.wc.external.appletutil;

import java.util.EventListener;

/**
 * Provides the notification mechanism that will be invoked
 * when a data update from the applet occurs.
 *
 * @see IWcEntryService#add(com.syrerio.pf.wc.appletutil.WcEntry)
 */
public interface IWcEntryListener extends EventListener {
  static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of Acme" +
  "\n5698-TKS" +
  "\n(C) Copyright Acme Inc. 2000. All rights reserved." +
  "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
  "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

  /**
  Allows the listener to be notified.
  @param entryEvent the event reflecting the state change
  @see WcEntryEvent
  */
  void notification(WcEntryEvent entryEvent);
}
