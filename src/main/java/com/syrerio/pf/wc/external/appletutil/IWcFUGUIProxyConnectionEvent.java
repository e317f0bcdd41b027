/*
 * Declares an event whose getEventID result a listener compares against the two network constants,
 * with getSource giving the object that raised it.
 */
package com.syrerio.pf.wc.external.appletutil;

/**
 * An IWcFUGUIProxyConnectionEvent is used to provide connection and disconnection notifications.
 *
 */
public interface IWcFUGUIProxyConnectionEvent {
  static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme" +
    "\n5698-TKS" +
    "\n(C) Copyright Acme Inc. 2000. All rights reserved." +
    "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
    "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

  /**
   * The two ids differ, so a switch on getEventID can tell them apart; any other value matches
   * neither.
   */
  static public final int NETWORK_DISCONNECT = 1;
  static public final int NETWORK_CONNECT = 2;

  public int getEventID();

  public Object getSource();
}
