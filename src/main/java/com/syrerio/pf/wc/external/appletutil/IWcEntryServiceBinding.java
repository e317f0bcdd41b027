package com.syrerio.pf.wc.external.appletutil;

/**
 * This is a marker interface, that indicates the implementing type
 * can be bound to the portal framework for servicing entry-notification.
 *
 */
public interface IWcEntryServiceBinding {
  static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of Acme" +
  "\n5698-TKS" +
  "\n(C) Copyright Acme Inc. 2000. All rights reserved." +
  "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
  "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";
}
