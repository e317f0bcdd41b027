/*
 * A Swing panel that shows one ICEstorm viewport and follows that viewport's events. Each viewer
 * registers as a property-change listener on a StormBase for a single viewport ID, moves each
 * matching event onto the Swing event thread, and uses it to update its URL state, status and
 * window title. As the StormBase callback, it hands its own view panel to the first viewport the
 * engine creates and opens a separate framed viewer, sharing the same StormBase, for any other
 * viewport ID. Back/forward navigation goes to the StormBase history for the viewport, and
 * printing lays out pages one at a time through the Printable interface at half scale.
 */
package com.syrerio.pfdk.uil.viewer;

import com.syrerio.pfdk.uil.UilRAS;

import ice.pilots.html4.DDocument;
import ice.pilots.html4.ThePilot;
import ice.storm.ContentLoader;
import ice.storm.StormBase;
import ice.storm.StormCallback;
import ice.storm.StormPrinter;
import ice.storm.Viewport;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.util.Hashtable;

public class UilContentViewer extends javax.swing.JPanel
   implements PropertyChangeListener, StormCallback, Printable
{
   public final static String COPYRIGHT =
   "\n\nLicensed Materials - Property of Example\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    /**
     * Shared with every secondary viewer this one spawns, so all windows drive the same engine.
     */
    StormBase stormBase_=null;
    private StormPrinter stormPrinter_=null;
    /**
     * Maps a viewport ID to the viewer opened for it in its own frame; entries are added in
     * createTopLevelContainer and removed in disposeTopLevelContainer.
     */
    private Hashtable windows_=new Hashtable();
    /**
     * Set only by urlChanged once a location event arrives, whereas loadingURL_ holds the URL
     * requested by setCurrentURL until then.
     */
    private String currentURL_=null;
    private String loadingURL_=null;
    private javax.swing.JPanel viewPanel_=null;
    javax.swing.JFrame frame_=null;
    /**
     * Used to name the viewport when rendering and when looking it up for the title or for
     * printing.
     */
    private String viewportName_="InitialViewport";
    /**
     * Within this class, assigned only through setViewportID, so the listener registration on the
     * StormBase always matches this ID.
     */
    String viewportID_=null;
    private Cursor origCursor_=null;
   /**
    * The Component Toolkit name<br>
    */
    private static String TOOLKIT_NAME_ = "swing";
    /**
     * Property names matched in processPropertyChangeEvent; PROP_BEGIN, PROP_END and PROP_ERROR
     * are compared against the event's new value instead. The fields are not final, so reassigning
     * one changes what is matched.
     */
    public static String PROP_LOCATION    = "location";
    public static String PROP_STATUS      = "statusLine";
    public static String PROP_LOADING     = "contentLoading";
    public static String PROP_RENDERING   = "contentRendering";
    public static String PROP_IMAGES      = "outstandingImages";
    public static String PROP_ERROR       = "error";
    public static String PROP_BEGIN       = "connect";
    public static String PROP_END         = "end";
    public static String PROP_TITLE       = "title";
    /**
     * Index of the page last laid out in the current print run, or -1 for none, so repeated print
     * calls for the same index reuse the layout.
     */
    private int lastPage = -1;
	// RAS trace variables
    private static final String CLASSNAME_  = "UilContentViewer";
    private static final boolean debug_  = false;

    public UilContentViewer()
    {
        // Gets its own StormBase, keeps the default viewport name and loads no URL.
        this(null, null);
    }

   public UilContentViewer(String url)
   {
       this(url, null);
   }

   public UilContentViewer(String url, Viewport vp, StormBase sb)
   {
      // Used for secondary windows: it reuses the caller's StormBase without setting a callback,
      // and vp must be non-null because its name and ID are read here.
      initialize(url, vp.getName(), vp.getId(), sb);
   }

   public UilContentViewer(String url, String vpName)
   {
       if (UilRAS.isTraceLogging()) {
         UilRAS.entryPublic(CLASSNAME_,
             "UilContentView(" + url + "," + vpName);
      }
      StormBase sb=new StormBase();
      // Registering this panel as the callback makes the engine ask it for containers when
      // viewports are created.
      sb.setCallback(this);
      sb.setComponentToolkitName(TOOLKIT_NAME_);
      initialize(url, vpName, null, sb);
      if (UilRAS.isTraceLogging()) {
         UilRAS.exitPublic(CLASSNAME_,
            "UilContentView(url,viewportName)");
      }
   }

   public void beginLoading(String url)
   {
       if (UilRAS.isTraceLogging()) {
           UilRAS.entryPublic(CLASSNAME_,
               "beginLoading(" + url + ")");
       }
       debug("Begin to load : "+url+" in "+viewportName_);
       if (UilRAS.isTraceLogging()) {
           UilRAS.exitPublic(CLASSNAME_, "beginLoading(url)");
       }
   }

   public boolean confirm(Viewport vp, String message)
   {
       return false;
   }

   public Container createTopLevelContainer(Viewport vp)
   {
       if (UilRAS.isTraceLogging()) {
           UilRAS.entryPublic(CLASSNAME_,
               "createTopLevelContainer(" + vp.getId() + ")");
       }
       // For example, a first call with id "A" adopts "A" and returns this panel; a later call
       // with "B" opens a new framed viewer for "B" and returns that viewer's panel, while another
       // "A" returns this panel again.
       String id=vp.getId();
       debug("Storm callback for "+id+" in "+viewportName_);
       javax.swing.JPanel panel=getViewPanel();
       // The first viewport the engine asks for becomes this viewer's own, because no ID has been
       // adopted yet.
       if (viewportID_ != null)
       {
           debug("The old viewportID :"+viewportID_);
           debug("The new viewportID :"+id);
           if (!id.equals(viewportID_))
           {
               //open a separate window
               debug("Create a new view for "+id);
               UilContentViewer vc=new UilContentViewer(null, vp, stormBase_);
               vc.showInFrame_();
               windows_.put(id, vc);
               panel=vc.getViewPanel();
           }
       }
       else
       {
           setViewportID(id);
       }
       if (UilRAS.isTraceLogging()) {
          UilRAS.exitPublic(CLASSNAME_, "createTopLevelContainer(viewport)");
       }
       return panel;
   }

   // Debug output is disabled
   private static void debug(String p)
   {
   }

   public void disposeTopLevelContainer(Viewport vp)
   {
       // Only viewports that were opened in their own frame are found here; disposing this
       // viewer's own viewport does nothing.
       UilContentViewer vc=(UilContentViewer)windows_.get(vp.getId());
       if (vc != null)
       {
           windows_.remove(vp.getId());
           vc.hideFrame_();
           // Clearing the ID also removes the closed viewer's listener from the StormBase.
           vc.setViewportID(null);
       }
   }

   public void endDisplaying()
   {
      debug("end Displaying the images");
   }

   public void endLoading(String url)
   {
       if (UilRAS.isTraceLogging()) {
           UilRAS.entryPublic(CLASSNAME_,
               "endLoading(" + url + ")");
       }
       // Runs later on the event thread and puts the current view panel in the center slot, which
       // matters if setViewPanel installed a different panel.
       Runnable m = new Runnable() {
           public void run() {
                add(viewPanel_, BorderLayout.CENTER);
           }
       };
      javax.swing.SwingUtilities.invokeLater(m);
      statusChanged(url);
      debug("End to load : "+url+" in "+viewportName_);
      if (UilRAS.isTraceLogging()) {
          UilRAS.exitPublic(CLASSNAME_, "endLoading(url)");
      }
   }

   public void errorOccurred(String url)
   {
       if (UilRAS.isTraceLogging()) {
           UilRAS.entryPublic(CLASSNAME_, "errorOccurred()");
       }
       debug("error occurred while loading "+url+" in "+viewportName_);
       // If a page has already been shown, that URL is rendered again so the viewer returns to the
       // last good location.
       if (currentURL_ != null)
       {
           setCurrentURL(currentURL_);
           debug("setCurrentURL "+currentURL_+" in "+viewportName_);
       }
       else
       {
           debug("unable to setCurrentURL "+currentURL_+" in "+viewportName_);
           // With no earlier page, an HTML message naming the failed URL is built as a text/html
           // ContentLoader.
           String msg=new StringBuffer("<div align=center><h2>").
          append("error occurred while loading</h2><h1>").
          append(url).
          append("</h1></div>").
          toString();
           byte[]b=msg.getBytes();
           ByteArrayInputStream in=new ByteArrayInputStream(b);
           ContentLoader cl=new ContentLoader(null, in, "text/html");
       }
       if (UilRAS.isTraceLogging()) {
           UilRAS.exitPublic(CLASSNAME_, "errorOccurred()");
       }
   }

    public String getCurrentURL()
    {
       return(currentURL_);
    }

    public String getDocumentTitle()
    {
        if (UilRAS.isTraceLogging()) {
            UilRAS.entryPublic(CLASSNAME_, "getDocumentTitle()");
        }
        String title=null;
        // Looked up by name rather than ID; the result is null when either the viewport or its
        // pilot is missing, and the casts assume an HTML pilot.
        Viewport vp=stormBase_.findViewportByName(viewportName_);
        if (vp != null)
        {
            ThePilot pilot=(ThePilot)vp.getPilot();
            if (pilot != null)
            {
                DDocument doc=(DDocument)pilot.getDocument();
                title=doc.getTitle();
                Dimension size=new Dimension();
            }
        }
        if (UilRAS.isTraceLogging()) {
            UilRAS.exitPublic(CLASSNAME_, "getDocumentTitle()="+title);
        }
        return title;
    }

    public StormBase getStormBase()
    {
        return stormBase_;
    }

    public javax.swing.JPanel getViewPanel()
    {
       return viewPanel_;
    }

    public String getViewPortID()
    {
       return viewportID_;
    }

    public String getViewPortName()
    {
       return viewportName_;
    }

    public boolean hasNextPage()
    {
        // History is kept per viewport, so this asks only about this viewer's ID.
        return stormBase_.canGoForward(viewportID_);
    }

    public boolean hasPreviousPage()
    {
        return stormBase_.canGoBack(viewportID_);
    }

   private void hideFrame_()
   {
      if (frame_ != null)
      {
         frame_.setVisible(false);
         frame_.dispose();
      }
   }

   public void init(StormBase source)
   {
       stormBase_ = source;
   }

   public void initialize(String url, String vpName, String vpID, StormBase sb)
   {
      debug("view port "+vpName+" created with "+vpID);
      viewPanel_=new javax.swing.JPanel();
      setLayout(new BorderLayout());
      add(viewPanel_, BorderLayout.CENTER);
      // Must be set before setViewportID and setCurrentURL below, which both call into the
      // StormBase.
      stormBase_=sb;
      if (vpName != null) viewportName_=vpName;
      if (vpID != null) setViewportID(vpID);
      if (url != null) setCurrentURL(url);
   }

   public void message(Viewport vp, String message) {}


   public void nextPage()
   {
        if (UilRAS.isTraceLogging()) {
            UilRAS.entryPublic(CLASSNAME_, "nextPage()");
        }
        stormBase_.goForward(viewportID_);
        revalidate();
        if (UilRAS.isTraceLogging()) {
            UilRAS.exitPublic(CLASSNAME_, "nextPage()");
        }
   }

   public void previousPage()
   {
       if (UilRAS.isTraceLogging()) {
           UilRAS.entryPublic(CLASSNAME_, "previousPage()");
       }
       stormBase_.goBack(viewportID_);
       revalidate();
       if (UilRAS.isTraceLogging()) {
           UilRAS.exitPublic(CLASSNAME_, "previousPage()");
       }
   }

   public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
	{
	    // The print system may call this more than once for the same page index; the next page is
	    // laid out only when the index changes. For calls 0, 0, 1 the first 0 lays out, the second
	    // reuses it, and 1 lays out the next page.
	    int val =NO_SUCH_PAGE;
		float scaleFactor = 0.5f;
		debug("page index: "+pageIndex);
		Graphics2D graphics2d = (Graphics2D)graphics;
		graphics2d.translate(pageFormat.getImageableX(),
                             pageFormat.getImageableY());
		// The half scale undoes the doubled page size set in printPage, so a full page fits the
		// imageable area.
		graphics2d.scale(scaleFactor, scaleFactor);
		if (lastPage != pageIndex)
		{
			// Compute another page in the ongoing pagination since
			// we haven't already done it.
			if (stormPrinter_.layoutNextPage())
			{
			    lastPage = pageIndex;
			} else
			{
				// Resetting here and returning NO_SUCH_PAGE ends the job once the layout has no
				// more pages.
				lastPage = -1;
				debug("NO_SUCH_PAGE");
				return Printable.NO_SUCH_PAGE;
			}
		}
		stormPrinter_.printPage(graphics);
		val = Printable.PAGE_EXISTS;

		return val;
	}

   public void printContent()
   {
      Viewport vp = stormBase_.findViewportByName(viewportName_);
      ThePilot pilot = vp != null ? (ThePilot)vp.getPilot() : null;
      if (pilot != null)
      {
         printPage(pilot);
      }
   }

   private void printPage(ThePilot pilot)
   {
       // Must match the scale in print: an imageable width of 468 points gives a layout width of
       // 936, which prints back at 468.
       float scaleFactor = 0.5f;
       PrinterJob printerJob = PrinterJob.getPrinterJob();
       printerJob.setPrintable(this);
       // This is a new default format, not one chosen in the print dialog.
       PageFormat pageFormat = new PageFormat();
       if (printerJob.printDialog()) {
           // A fresh printer is created only after the user confirms the dialog, and lastPage is
           // reset so the first print call lays out page 0.
           stormPrinter_=pilot.createPrinter();
           stormPrinter_.setPageSize((int)(pageFormat.getImageableWidth()/scaleFactor),
                               (int)(pageFormat.getImageableHeight()/scaleFactor));
           lastPage=-1;
           try {
               printerJob.print();
           } catch (Exception printException) {
                   // Print failures are reported on the error stream and not passed to the caller.
                   printException.printStackTrace();
           }
       }
   }

   protected void processPropertyChangeEvent(PropertyChangeEvent evt)
   {
       if (UilRAS.isTraceLogging()) {
           UilRAS.entryPublic(CLASSNAME_,
               "processPropertyChangeEvent(" + evt + ")");
       }
       String name       = evt.getPropertyName();
       // Every value handled here is assumed to be a String.
       String value      = (String)evt.getNewValue();
       debug("propertyChange: " +
           name +
           " - new value: " +
           value +
           " in " +
           viewportID_);
       if (name.equals(PROP_LOCATION))
       {
           urlChanged(value);
       }
       else if (name.equals(PROP_STATUS))
       {
           statusChanged(value);
       }
       else if (name.equals(PROP_LOADING))
       {
           // The loading value is used as the status text together with the URL being loaded.
           statusChanged(value+" "+loadingURL_);
           if (value.equals(PROP_BEGIN))
           {
               beginLoading(loadingURL_);
           }
           else if (value.equals(PROP_END))
           {
               // Uses currentURL_ because the location event that arrives before the end of
               // loading has already updated it.
               endLoading(currentURL_);
           }
           else if (value.equals(PROP_ERROR))
           {
               errorOccurred(loadingURL_);
           }
       }
       else if (name.equals(PROP_RENDERING))
       {
           if (value.equals(PROP_END))
           {
                // NOT IMPLEMENTED
           }
           else if (value.equals(PROP_ERROR))
           {
                errorOccurred(loadingURL_);
           }
       }
       else if (name.equals(PROP_TITLE))
       {
           titleChanged(value);
       }
       else if (name.equals(PROP_IMAGES))
       {
           // An outstanding-image count of "0" means all images are in, so display is finished.
           if (value.equals("0"))
           {
               endDisplaying();
           }
       }
       if (UilRAS.isTraceLogging()) {
           UilRAS.exitPublic(CLASSNAME_,
               "processPropertyChangeEvent(event)");
       }
   }

   public String prompt(Viewport vp, String message, String defaultReturn) {
       return defaultReturn;
   }

    public void propertyChange(final PropertyChangeEvent evt) {
        if (UilRAS.isTraceLogging()) {
            UilRAS.entryPublic(CLASSNAME_,
            "propertyChange("+evt+")");
        }
       // Events from other viewports on the shared StormBase are ignored; the source is assumed to
       // be a Viewport.
       if (((Viewport)evt.getSource()).getId().equals(viewportID_)) {
            // The handling is deferred to the Swing event thread because it touches components.
            Runnable runnable = new Runnable() {
                public void run() { processPropertyChangeEvent(evt); }
            };
       javax.swing.SwingUtilities.invokeLater(runnable);
       }
       if (UilRAS.isTraceLogging()) {
           UilRAS.exitPublic(CLASSNAME_,
            "propertyChange(event)");
       }
    }

    public void setCurrentURL(String url)
    {
       if (UilRAS.isTraceLogging()) {
           UilRAS.entryPublic(CLASSNAME_,
               "setCurrentURL(" + url + ")");
       }
       if (url != null) {
           debug("rendering "+url+" in "+viewportName_);
           // The requested URL is recorded before rendering so that loading status and errors can
           // name it; currentURL_ changes only when the location event arrives. A null URL is
           // ignored.
           loadingURL_=url;
           stormBase_.renderContent(url, null, viewportName_);
       }
       if (UilRAS.isTraceLogging()) {
           UilRAS.exitPublic(CLASSNAME_, "setCurrentURL(url)");
       }
    }

   public void setStormBase(StormBase sb)
   {
      stormBase_ = sb;
   }

   public void setViewPanel(javax.swing.JPanel panel)
   {
      viewPanel_ = panel;
      debug("set view panel in "+viewportName_);
   }

    public void setViewportID(String vpID)
    {
       // The old ID is unregistered before the new one is registered, so the viewer listens to at
       // most one viewport. stormBase_ must be set whenever either ID is non-null.
       if (viewportID_!=null) stormBase_.removePropertyChangeListener(this, viewportID_);
       viewportID_ = vpID;
       if (viewportID_ != null) stormBase_.addPropertyChangeListener(this, viewportID_);
    }

    public void setViewportName(String vpName) {
       viewportName_ = vpName;
       debug("set view port name "+viewportName_);
    }

    private void showInFrame_()
    {
        // The frame is titled with the viewport name and holds this whole panel.
        frame_=new javax.swing.JFrame(viewportName_);
        frame_.getContentPane().add(this);
        frame_.addWindowListener(
            new java.awt.event.WindowAdapter()
            {
                // Closing the window hides and disposes the frame and stops listening for viewport events.
                public void windowClosing(java.awt.event.WindowEvent e)
                {
                    hideFrame_();
                    // The parent keeps its windows_ entry until the engine calls
                    // disposeTopLevelContainer.
                    setViewportID(null);
                }
            }
        );
        frame_.setSize(600, 600);
        frame_.setVisible(true);
    }

    public void statusChanged(String status) {
       if (UilRAS.isTraceLogging()) {
           UilRAS.entryPublic(CLASSNAME_,
               "statusChanged(" + status + ")");
       }
       if (UilRAS.isTraceLogging()) {
           UilRAS.exitPublic(CLASSNAME_, "statusChanged(status)");
       }
    }

    public void titleChanged(String title) {
        debug("title changed: "+title+" in "+viewportName_);
        // Only viewers shown in their own frame show the title; the embedded viewer ignores it.
        if (frame_!=null)
        {
            frame_.setTitle(viewportName_+" - "+title);
        }
    }

    public void urlChanged(String url)
    {
        if (UilRAS.isTraceLogging()) {
            UilRAS.entryPublic(CLASSNAME_,
                "urlChanged(" + url + ")");
        }
        // A location change means navigation has committed, so the pending URL is cleared to an
        // empty string.
        currentURL_=url;
        loadingURL_="";
        debug("URL changed : "+url+" in "+viewportID_);
        if (UilRAS.isTraceLogging()) {
            UilRAS.exitPublic(CLASSNAME_, "urlChanged(url)");
        }
    }
}
