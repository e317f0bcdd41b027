package com.syrerio.pf.wc.external.appletutil;

/**
 * IWcFUGUIProxyBinding provides the notification mechanism needed for the portal framework
 * to broadcast a data update to an instance of a GUI-proxy implementation.
 *
 */
public interface IWcFUGUIProxyBinding {
  static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme" +
    "\n5698-TKS" +
    "\n(C) Copyright Acme Inc. 2000. All rights reserved." +
    "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
    "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

  /**
  Allows the listener to be notified.
  @param fuguiProxyEvent the event reflecting the state change
  */
  void notification(IWcFUGUIProxyEvent[] fuguiProxyEvent);

}
