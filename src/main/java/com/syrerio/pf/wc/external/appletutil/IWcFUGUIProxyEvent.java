package com.syrerio.pf.wc.external.appletutil;

/**
 * An IWcFUGUIProxyEvent notifies a GUI proxy type (applet implementation)
 * of a commit operation by the server-based entity.
 *
 */
public interface IWcFUGUIProxyEvent {
  static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme" +
    "\n5698-TKS" +
    "\n(C) Copyright Acme Inc. 2000. All rights reserved." +
    "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
    "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

  public Object[] getObjects();

  public String getSrc();
}
