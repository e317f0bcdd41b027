// Stand-in for the ICEbrowser (ice.storm) rendering engine: named viewports, each showing its
// pages through a javax.swing.JEditorPane, with per-viewport history and property-change events
// ("contentLoading" connect/end/error, "location", "title") sent to listeners registered by
// viewport id.
package ice.storm;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StormBase
{
   private StormCallback callback_;
   private final Map<String, Viewport> byName_ = new HashMap<>();
   private final Map<String, Viewport> byId_ = new HashMap<>();
   private final Map<String, List<PropertyChangeListener>> listeners_ = new HashMap<>();
   private int nextId_ = 1;

   public synchronized void setCallback(StormCallback callback)
   {
      callback_ = callback;
      if (callback != null) callback.init(this);
   }

   /** Only Swing is offered (the pages are shown by JEditorPane), whatever name is given. */
   public void setComponentToolkitName(String name)
   {
   }

   public synchronized Viewport findViewportByName(String name)
   {
      return byName_.get(name);
   }

   /**
    * Shows url in the viewport of that name. A viewport seen for the first time gets its
    * container from the callback. The second argument (post data) is not used.
    */
   public void renderContent(String url, String postData, String viewportName)
   {
      Viewport vp;
      boolean created = false;
      synchronized (this)
      {
         vp = byName_.get(viewportName);
         if (vp == null)
         {
            vp = new Viewport(this, viewportName, "vp" + (nextId_++));
            byName_.put(viewportName, vp);
            byId_.put(vp.getId(), vp);
            created = true;
         }
      }
      if (created) vp.attach(callback_ != null ? callback_.createTopLevelContainer(vp) : null);
      vp.open(url, true);
   }

   public boolean canGoBack(String viewportId)
   {
      Viewport vp = byId(viewportId);
      return vp != null && vp.canGoBack();
   }

   public boolean canGoForward(String viewportId)
   {
      Viewport vp = byId(viewportId);
      return vp != null && vp.canGoForward();
   }

   public void goBack(String viewportId)
   {
      Viewport vp = byId(viewportId);
      if (vp != null) vp.step(-1);
   }

   public void goForward(String viewportId)
   {
      Viewport vp = byId(viewportId);
      if (vp != null) vp.step(1);
   }

   public synchronized void addPropertyChangeListener(PropertyChangeListener l, String viewportId)
   {
      listeners_.computeIfAbsent(viewportId, k -> new ArrayList<>()).add(l);
   }

   public synchronized void removePropertyChangeListener(PropertyChangeListener l, String viewportId)
   {
      List<PropertyChangeListener> list = listeners_.get(viewportId);
      if (list != null) list.remove(l);
   }

   private synchronized Viewport byId(String viewportId)
   {
      return viewportId == null ? null : byId_.get(viewportId);
   }

   void fire(Viewport vp, String property, String value)
   {
      List<PropertyChangeListener> list;
      synchronized (this)
      {
         List<PropertyChangeListener> registered = listeners_.get(vp.getId());
         if (registered == null) return;
         list = new ArrayList<>(registered);
      }
      PropertyChangeEvent evt = new PropertyChangeEvent(vp, property, null, value);
      for (PropertyChangeListener l : list) l.propertyChange(evt);
   }
}
