// Stand-in for the ICEbrowser (ice.storm) viewport: one named display area of a StormBase. It
// shows its pages in a javax.swing.JEditorPane placed in the container its callback gave, keeps
// its history, and follows links (a link with a target opens in the viewport of that name).
package ice.storm;

import ice.pilots.html4.ThePilot;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class Viewport
{
   private final StormBase base_;
   private final String name_;
   private final String id_;
   private final JEditorPane pane_ = new JEditorPane();
   private final ThePilot pilot_ = new ThePilot(pane_);
   private final List<String> history_ = new ArrayList<>();
   private int current_ = -1;
   private static int blank_ = 0;

   Viewport(StormBase base, String name, String id)
   {
      base_ = base;
      name_ = name;
      id_ = id;
      pane_.setEditable(false);
      pane_.addHyperlinkListener(e -> {
         if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) follow(e);
      });
      pane_.addPropertyChangeListener("page", e -> loaded());
   }

   public String getName()
   {
      return name_;
   }

   public String getId()
   {
      return id_;
   }

   public ThePilot getPilot()
   {
      return pilot_;
   }

   void attach(Container container)
   {
      if (container == null) return;
      container.setLayout(new BorderLayout());
      container.add(new JScrollPane(pane_), BorderLayout.CENTER);
      container.validate();
   }

   synchronized boolean canGoBack()
   {
      return current_ > 0;
   }

   synchronized boolean canGoForward()
   {
      return current_ < history_.size() - 1;
   }

   void step(int delta)
   {
      String url;
      synchronized (this)
      {
         int i = current_ + delta;
         if (i < 0 || i >= history_.size()) return;
         current_ = i;
         url = history_.get(i);
      }
      open(url, false);
   }

   void open(String url, boolean record)
   {
      if (record && !url.equals(currentUrl()))
      {
         synchronized (this)
         {
            while (history_.size() > current_ + 1) history_.remove(history_.size() - 1);
            history_.add(url);
            current_ = history_.size() - 1;
         }
      }
      base_.fire(this, "contentLoading", "connect");
      Runnable load = () -> {
         try
         {
            URL page = new URL(url);
            // the pane reads pages in the background and drops read errors; find them first
            page.openStream().close();
            // JEditorPane skips a page it already shows; forget it so the page is read again.
            if (page.equals(pane_.getPage()))
               pane_.getDocument().putProperty(Document.StreamDescriptionProperty, null);
            pane_.setPage(page);
         }
         catch (IOException | RuntimeException e)
         {
            forget(url);
            base_.fire(this, "contentLoading", "error");
         }
      };
      if (SwingUtilities.isEventDispatchThread()) load.run();
      else SwingUtilities.invokeLater(load);
   }

   private synchronized String currentUrl()
   {
      return current_ < 0 ? null : history_.get(current_);
   }

   /** Takes a page that could not be read out of the history again. */
   private synchronized void forget(String url)
   {
      if (url.equals(currentUrl())) history_.remove(current_--);
   }

   /** The pane has read a page: report its location, title and the end of loading. */
   private void loaded()
   {
      URL page = pane_.getPage();
      base_.fire(this, "location", page == null ? null : page.toExternalForm());
      String title = pilot_.getDocument().getTitle();
      if (title != null) base_.fire(this, "title", title);
      base_.fire(this, "contentLoading", "end");
   }

   private void follow(HyperlinkEvent e)
   {
      if (e instanceof HTMLFrameHyperlinkEvent)
      {
         ((HTMLDocument)pane_.getDocument()).processHTMLFrameHyperlinkEvent((HTMLFrameHyperlinkEvent)e);
         return;
      }
      String url = e.getURL() != null ? e.getURL().toExternalForm() : e.getDescription();
      String target = null;
      Element el = e.getSourceElement();
      if (el != null && el.getAttributes().getAttribute(HTML.Tag.A) instanceof AttributeSet)
         target = (String)((AttributeSet)el.getAttributes().getAttribute(HTML.Tag.A)).getAttribute(HTML.Attribute.TARGET);
      if (target == null || target.equals("_self") || target.equals("_top") || target.equals("_parent"))
         open(url, true);
      else
         base_.renderContent(url, null, target.equals("_blank") ? "_blank" + (++blank_) : target);
   }
}
