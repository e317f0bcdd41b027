package com.syrerio.pf.wc.external.appletutil;

/**
 * Provides the single method that will be invoked when a data update has occurred.
 *
 * @see WcAppletProxyConnection#post(java.lang.Object[])
 */
public interface IWcAppletProxyBinding {
  static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of Acme" +
  "\n5698-TKS" +
  "\n(C) Copyright Acme Inc. 2000. All rights reserved." +
  "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
  "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

/**
  Allows the object to be updated.
  @param newState the new state
*/
  void update(Object[] newState);
}
