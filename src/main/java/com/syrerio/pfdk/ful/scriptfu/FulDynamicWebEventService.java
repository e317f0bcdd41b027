/*
 * Acts as a dynamic update event source for one FulScriptControl. Construction registers the
 * service with the web utilities under the control's action context, listeners attach and detach
 * through the add and remove methods, and refreshPage sends each attached listener one update
 * event carrying the service's action URL. destroyService undoes the registration and drops every
 * listener.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.wc.external.WcDynamicUpdateEvent;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.dynamic.IUilDynamicUpdateEventListener;
import com.syrerio.pfdk.uil.web.dynamic.IUilDynamicUpdateEventSource;

import java.util.Enumeration;
import java.util.Vector;

public class FulDynamicWebEventService
  implements
    IUilDynamicUpdateEventSource,
    IUilWebComponentActionURLCallback
{

  private static final String COPYRIGHT =
    "\n" +
    "\n" +
    "Licensed Materials - Property of ExampleCo\n" +
    "Sample Presentation Services\n" +
    "Release 2.2\n" +
    "(C) Copyright ExampleCo Corp. 2001. All rights reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n" +
    "\n";
    
  public FulDynamicWebEventService(FulScriptControl scriptControl) {
    scriptControl_ = scriptControl;
    vListeners_ = new Vector();
    // Registration happens during construction, so the source is known to the web layer as soon as
    // it exists; scriptControl must be non-null by this point.
    WcWebUtils.registerDynamicUpdateEventSource(scriptControl_.getActionContext(), this);
    return;

  }

  public void destroyService() {

    WcWebUtils.deregisterDynamicUpdateEventSource(scriptControl_.getActionContext(), this);
    vListeners_.removeAllElements();
    return;

  }

  /**
   * Always reports success; a listener added twice is held twice and so notified twice per
   * refresh.
   */
  public boolean addDynamicUpdateEventListener(IUilDynamicUpdateEventListener listener) {
    vListeners_.add(listener);
    return true;
  }

  /**
   * Vector.remove drops only the first matching entry, and true is returned even if the listener
   * was never added.
   */
  public boolean removeDynamicUpdateEventListener(IUilDynamicUpdateEventListener listener) {
    vListeners_.remove(listener);
    return true;
  }

  public void refreshPage() {

    // One event instance is built per refresh and handed to every listener in the order they were
    // added.
    WcDynamicUpdateEvent theEvent = new WcDynamicUpdateEvent(this,getActionURL(),0,1);
    Enumeration listeners = vListeners_.elements();
    while(listeners.hasMoreElements())
      ((IUilDynamicUpdateEventListener)listeners.nextElement()).handleDynamicUpdateEvent(theEvent);
    return;

  }

  private IUilActionURL getActionURL() {
    // The action URL is created on the first refresh and reused for every later event.
    if (actionURL_ == null)
      actionURL_ = scriptControl_.getUrlService().createUIContextActionUrl(this);
    return actionURL_;
  }

  private IUilActionURL actionURL_ = null;
  public void handle(IUilServletContext servletContext) {
    return;
  }
  private Vector vListeners_ = null;
  private FulScriptControl scriptControl_ = null;
}
