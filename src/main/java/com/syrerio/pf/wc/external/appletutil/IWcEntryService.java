package com.syrerio.pf.wc.external.appletutil;

import com.syrerio.pf.wc.appletutil.WcEntry;

/**
 * The <code>IWcEntryService</code> interface supports the queuing and dispatching
 * capabilities required by the implementation of the shared objects framework
 * with asynchronous listener semantics.
 *
 */
public interface IWcEntryService {
  static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of Acme" +
  "\n5698-TKS" +
  "\n(C) Copyright Acme Inc. 2000. All rights reserved." +
  "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
  "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

  /**
  Adds the entry to the collection managed by the entry service.
  @param entry the object to be added.
  */
  void add(WcEntry entry);

  /**
  Returns an array of entries based on the provided filter.
  @param appletID the discriminator value used in the filter discrimination.
  @return the filtered array of entries.
  */
  WcEntry[] get(Integer appletID);
}
