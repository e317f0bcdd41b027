package com.syrerio.pf.wc.external.appletutil;

import com.syrerio.pf.wc.appletutil.WcEntry;
import com.syrerio.pf.wc.appletutil.service.WcEntryService;

import java.util.Vector;

/**
 * WcAppletProxyConnection defines the operations for processing updates
 * from the server to the client. These updates that are received are
 * notifications that some shared object synchronization operation has occurred.
 *
 * The registration operation returns an object that is managed by this type on behalf
 * of the servlet type. This object is used by the servlet to identify the
 * applet instance.
 *
 * The posting operations are used by the servlet to publish update events to this type
 * based on data synchronization operations by the servlet.
 *
 */
public class WcAppletProxyConnection {
  private static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of Acme" +
  "\n5698-TKS" +
  "\n(C) Copyright Acme Inc. 2000. All rights reserved." +
  "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
  "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

  private Integer appletID_ = null;
  private IWcAppletProxyBinding binding_ = null;
  private EWcCheckForEntry entryCheck_ = null;

  /**
    Posts an update from the servlet to the applet using the identifier associated with the
    registration service to ensure sending the notification to the correct listener. Applet
    proxy types can wrap an object and publish updates to this object. The <code>update</code>
    method can then be used to update the wrapped instance's state.
    @param updateInfo the info to be sent to the applet instance.
  */
  public void post(Object updateInfo) {
    if (binding_ != null) {
      postIt(new WcEntry(appletID_, null, updateInfo));
    }
  }

  /**
    Posts an update from the servlet to the applet using the identifier associated with the
    registration service to ensure sending the notification to the correct listener. Applet
    proxy types can wrap the provided array of objects. The <code>update</code>
    method can then be used to update the wrapped instances' state.
    @param updateInfo the info to be sent to the applet instance.
  */
  public void post(Object[] updateInfo) {
    if (binding_ != null) {
      postIt(new WcEntry(appletID_, null, updateInfo));
    }
  }

  private void postIt(WcEntry entry) {
  }

  /**
    Registers an instance with the server. This operation returns an identification
    object that is managed by this type to allow correlation of other types in the
    communications infrastructure.
    @param binding the data update handler
    @return a decriminator value used to manage the connection.
  */
  public Integer register(IWcAppletProxyBinding binding) {
    binding_ = binding;
    appletID_ = new Integer("1");
    entryCheck_ = new EWcCheckForEntry(this);
    entryCheck_.start();
    return appletID_;
  }

  /**
    Manages checking the communications mechanism for entries targeted to the listening
    applet object. This type will continually check for entries.
  */
  private static class EWcCheckForEntry
    extends Thread {

    private final WcAppletProxyConnection owner;
    private IWcEntryService entryService_;
    private Vector entriesAlreadySeen_ = new Vector();

    /**
      Allows this type to be constructed.
    @param connection the publishing connection that owns this instance.
    */
    public EWcCheckForEntry(WcAppletProxyConnection connection) {
      owner = connection;
      entryService_ = null;
      entryService_ = WcEntryService.getSingleton();
    } // ctor

    /**
      Performs a check for the connection to see if any new updates
      have been posted.
    */
    public void run() {
      while (true) {
        try {
          long sleepTime = 2000; // two seconds
          sleep(sleepTime);
          WcEntry[] entries = entryService_.get(owner.appletID_);
          if (entries != null) {
            Vector newEntriesAlreadySeen = new Vector();
            for (int i = 0; i < entries.length; i++) {
              if (entriesAlreadySeen_.contains(entries[i]) == false) {
                owner.binding_.update(entries[i].getObjects());
              }
              newEntriesAlreadySeen.addElement(entries[i]);
            }
            entriesAlreadySeen_ = newEntriesAlreadySeen;
          }
        }
        catch (InterruptedException e) {
          return;
        }
      }
    } // run

  } // EWcCheckForEntry

}
