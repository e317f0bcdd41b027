package com.syrerio.pf.wc.external.appletutil;

import com.syrerio.pf.wc.appletutil.IHandler;
import com.syrerio.pf.wc.appletutil.WcEntry;
import com.syrerio.pf.wc.appletutil.WcEntryList;
import com.syrerio.pf.wc.appletutil.WcPostHandler;
import com.syrerio.pf.wc.appletutil.WcQueueClosedException;
import com.syrerio.pf.wc.appletutil.WcThreadQueue;
import com.syrerio.pf.wc.appletutil.WcUserObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * Provides a communication channel for posting updates from the GUI provider and listening for
 * updates from the GUI consumer. The post method will post an update to the server-side connection
 * type without waiting for a response. The <code>notification</code> operation will be invoked
 * when updates are detected.
 *
 * @see IWcEntryListener
 */
public class WcFUGUIProxyConnection {
  private static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of Acme" +
  "\n5698-TKS" +
  "\n(C) Copyright Acme Inc. 2000. All rights reserved." +
  "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
  "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

  private URL appletURL_= null;
  private WcThreadQueue threadQueue_ = null;
  private Vector entriesAlreadySeen_ = null;
  private EListenerElement listenerElement_ = null;
  private EWcCheckForEntry checkForEntry_ = null;
  private EWcPostEntry postEntry_ = null;

  /**
    Manages the information necessary to correlate the listener and identification
    objects and send updates. This type is used by the instance of
    <code>WcFUGUIProxyConnection</code> for the currently registered listener.
  */
  private final class EListenerElement {
    public Integer key_ = null;
    public IWcEntryListener listener_ = null;

    /**
      Sets up the listener element with its correlation values.
    @param key the discriminator value used to track update notifications.
    @param listener the listener to be registered.
    */
    EListenerElement(Integer key, IWcEntryListener listener) {
      key_ = key;
      listener_ = listener;
    }

    /**
      Compares the elements to determine if they are equal. This will only return true
      if the other object is of the same class and has equal keys and listeners.
    @param obj the object to be compared.
    @return true if the compared objects are equal.
    */
    public boolean equals(Object obj) {
      if (obj != null &&
          obj.getClass().equals(getClass()) &&
          key_.equals(((EListenerElement) obj).key_) &&
          listener_.equals(((EListenerElement) obj).listener_)) {
        return true;
      }
      return false;
    }

    Integer getKey() {
      return key_;
    }

    IWcEntryListener getListener() {
      return listener_;
    }
  }

  /**
    Creates an instance of WcFUGUIProxyConnection.
  @param appletURL the URL of the servlet instance making this communication connection
  */
  public WcFUGUIProxyConnection(URL appletURL) {
    appletURL_ = appletURL;
    threadQueue_ = new WcThreadQueue();
    entriesAlreadySeen_ = new Vector();
  }

  /**
  Connects the applet to the server by instantiating and starting the post
  assistant threads.
  */
  public void connect() {
    checkForEntry_ = new EWcCheckForEntry(this);
    postEntry_ = new EWcPostEntry(this);
    checkForEntry_.start();
    postEntry_.start();
  }

  /**
  Disconnects the applet from the server by setting the closed indication in
  the post and check assistant threads.
  */
  public void disConnect() {
    checkForEntry_.disConnect();
    postEntry_.disConnect();
    checkForEntry_ = null;
    postEntry_ = null;
  }

  /**
    Posts an update from the applet to its correlated registered listener using the identifier
    associated with the applet and registration service to ensure sending the notification to
    the correct listener. This operation will post an update to the server-side connection
    type. Applet update and server-side delivery will occur asynchronously.
  @param key the decriminator value identifying the applet.
  @param provider the provider of the data.
  */
  public void post(Integer key, Object provider) {
    String hostName = null;
    try {
      hostName = InetAddress.getLocalHost().getHostName();
    }
    catch (UnknownHostException e) {
      hostName = "unknown host";
    }
    postIt(new WcEntry(key, hostName, provider));
  }

  /**
    Posts an update from the applet to its correlated registered listener using the identifier
    associated with the applet and registration service to ensure sending the notification to
    the correct listener. This operation will post an update to the server-side connection
    type. Applet update and server-side delivery will occur asynchronously.
  @param key the decriminator value identifying the applet.
  @param providers the providers of the data.
  */
  public void post(Integer key, Object[] providers) {
    String hostName = null;
    try {
      hostName = InetAddress.getLocalHost().getHostName();
    }
    catch (UnknownHostException e) {
      hostName = "unknown host";
    }
    postIt(new WcEntry(key, hostName, providers));
  }

  /**
   * This method post an entry to the server utilizing the thread queue and
   * handler mechanism.
   * @param entry the entry to be posted.
   */
  private void postIt(WcEntry entry) {
    IHandler handler = new WcPostHandler(appletURL_, entry);
    try {
      threadQueue_.add(handler);
    }
    catch (Exception e) {

    }
  }

  /**
    Correlates a listener and the given discrimination value. This will allow notifications to be received
    when update notifications on shared objects occur.
  @param key the decriminator value that specifies the object instance for which updates are desired.
  @param listener the listener to be notified when an update to the specified object instance occurs.
  */
  public void register(Integer key, IWcEntryListener listener) {
    listenerElement_ = new EListenerElement(key, listener);
  }

  /**
    EWcPostEntry is a handler that posts the objects from the currently running client
    to the server-side servlet connection.
  */
  private static class EWcPostEntry
    extends Thread {

    private final WcFUGUIProxyConnection owner;
    private boolean isClosed_;

    /**
      Allows this type to be constructed.
    @param connection the publishing connection that owns this instance.
    */
    EWcPostEntry(WcFUGUIProxyConnection connection) {
      owner = connection;
      isClosed_ = false;
    } // ctor

    /**
      Allows this type's closed indication to be set.
    */
    public void disConnect() {
      isClosed_ = true;
    }

    /**
      Runs the queued post handlers until the connection is closed.
    */
    public void run() {
      try {
        while (!isClosed_) {
          IHandler handler = (IHandler)owner.threadQueue_.remove();
          handler.run();
        }
      }
      catch (InterruptedException e) {
      }
      catch (WcQueueClosedException e) {
      }
      catch (Exception e) {
      }
    } // run

  } // EWcPostEntry

  /**
    Manages checking the communications mechanism for entries targeted to the listening
    applet object. This type will continually check until the communications connection
    is closed.
  */
  private static class EWcCheckForEntry
    extends Thread {

    private final WcFUGUIProxyConnection owner;
    private URL postURL_;
    private boolean isClosed_;

    /**
      Allows this type to be constructed.
    @param connection the publishing connection that owns this instance.
    */
    public EWcCheckForEntry(WcFUGUIProxyConnection connection) {
      owner = connection;
      postURL_ = null;
      isClosed_ = false;
      try {
        postURL_ = new URL(connection.appletURL_ + "?action=checkforentry&appletID="+connection.listenerElement_.getKey());
      }
      catch (MalformedURLException ex) {
      }
    } // ctor

    /**
      Allows this type's closed indication to be set.
    */
    public void disConnect() {
      isClosed_ = true;
    }

    /**
      Performs a check for the connection to see if any new updates
      have been posted.
    */
    public void run() {
      URLConnection conn = null;
      DataOutputStream dos = null;
      ObjectInputStream ois = null;
      byte[] out = null;
      isClosed_ = false;
      while (!isClosed_) {
        try {
          long sleepTime = 2000; // two seconds
          sleep(sleepTime);
          conn = postURL_.openConnection();
          // Disable URL connection caching since this is dynamic content.
          conn.setUseCaches(false);
          conn.setDoOutput(true);
          conn.setDoInput(true);
          // serialize an empty object for the input
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          ObjectOutputStream oos = new ObjectOutputStream(baos);
          WcUserObject object = new WcUserObject();
          oos.writeObject(object);
          oos.flush();
          out = baos.toByteArray();
          // Specify the content type.
          conn.setRequestProperty("Content-type", "application/octet-stream");
          dos = new DataOutputStream(conn.getOutputStream());
          // Send the arguments
          dos.write(out);
          dos.flush();
          dos.close();
          // Receive the return value from the servlet
          ois = new ObjectInputStream(conn.getInputStream());
          WcEntryList entries = (WcEntryList)ois.readObject();
          if (entries.size() != 0){
            sendNotification(entries);
          }
          ois.close();
        }
        catch (StreamCorruptedException e) {
          System.out.println(e);
        }
        catch (ClassNotFoundException e) {
          System.out.println(e);
        }
        catch (InterruptedException e) {
          System.out.println(e);
        }
        catch (IOException e) {
          System.out.println(e);
        }
      }
    } // run

    /**
      Contains the logic to parse and process the entry list and send the notifications.
    @param entries the object holding the entries sent by the server.
    */
    private void sendNotification(WcEntryList entries) {
      Vector entriesVector = entries.getList();
      WcEntry entry = null;
      WcEntryEvent entryEvent = null;
      Object[] objects = null;
      Vector entriesToDisregard = new Vector();
      Vector newEntriesAlreadySeen = new Vector();
      if (entriesVector != null) {
        for (int i=0; i<entriesVector.size(); i++) {
          entry = (WcEntry)entriesVector.elementAt(i);
          if (owner.entriesAlreadySeen_.contains(entry) == false) {
            objects = entry.getObjects();
            entryEvent = new WcEntryEvent(entry.getHost(), entry.getID(), objects);
            if (owner.listenerElement_ != null) {
              owner.listenerElement_.getListener().notification(entryEvent);
            }
          }
          newEntriesAlreadySeen.addElement(entry);
        }
        owner.entriesAlreadySeen_ = null;
        owner.entriesAlreadySeen_ = newEntriesAlreadySeen;
      }
    } // sendNotification

  } // EWcCheckForEntry

} // WcFUGUIProxyConnection
