/*
 * Shows a page from a URL as a fixed-size banner strip, built on the content viewer it extends.
 * The first viewport the base class asks a container for is recorded as the banner viewport and
 * gets this viewer's own panel. Each later viewport gets a new HTML browser bound to the stored
 * framework context, or the base class container when no context was given. After a page finishes
 * loading, layout and painting are queued on the event thread, and a status contribution is made
 * and started on first request.
 */
package com.syrerio.pf.jc.banner;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.jc.external.JcHTMLBrowser;
import com.syrerio.pf.jc.external.JcStatusContribution;
import com.syrerio.pfdk.uil.viewer.UilContentViewer;

import ice.storm.Viewport;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JcBanner extends UilContentViewer {
  private static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of Acme\n5698-TKS\n"
      + "(C) Copyright Acme Corp. 2000. All rights reserved.\n\n"
      + "US Government Users Restricted Rights - Use, duplication, or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
      
  /**
   * Preferred banner size in pixels; the minimum keeps the height and halves the width, so 600 by
   * 55 gives a minimum of 300 by 55.
   */
  static final int WIDTH = 600;
  static final int HEIGHT = 55;
  
  private JPanel container_ = null;
  private JcHTMLBrowser browser_ = null;		// normal HTML browser
  private IFmkContext context_ = null;					// passed to the browser
  private JcStatusContribution statusContrib_ = null;	// status contribution
  
  private static final String BANNER_VIEWPORT_NAME_ = "TheBanner";

  // For logging
  private static final String CLASSNAME_ = "JcBanner";
  private static final String JB_ = "JcBanner(IFmkContext,String)";
  private static final String EL_ = "endLoading(URL)";
  private static final String CTC_ = "createTopLevelContainer(StormBase, String)";
  private static final ILogger TRACELOG_ = JcBannerLogger.TraceLog;
  private static final ILogger MSGLOG_ = JcBannerLogger.MsgLog;

  /**
   * When true, debug() prints its messages to standard output with a " >>> " prefix.
   */
  private final boolean debug_ = false;

  public JcBanner( IFmkContext context) 
  {
    this( context, null);    
  }

  /**
   * Creates a new <code>JcBanner</code> for displaying
   * the specified URL.
   * 
   * @param context The context passed to the browser
   * @param strURL The URL for display
   */
  public JcBanner( IFmkContext context, String strURL) 
  { 
    // The base viewer receives the URL and the viewport name; a null URL is passed on as is and
    // only noted in the trace log below.
    super( strURL, BANNER_VIEWPORT_NAME_); 
      
    if ( (TRACELOG_.isLogging()) && PfisLoggable.isLoggable( TRACELOG_, 18560L))
      TRACELOG_.entry( 18560L, CLASSNAME_, JB_, context, strURL);  
    
    setPreferredSize( new Dimension( WIDTH, HEIGHT));
    setMinimumSize( new Dimension( WIDTH / 2, HEIGHT));
    
    debug("created banner with "+strURL);
    
    // Kept so that createTopLevelContainer can bind it to each browser it builds for a later
    // viewport; when null, those viewports get the base class container instead.
    context_=context;
    
    if (strURL == null) {
      if ( (TRACELOG_.isLogging()) && PfisLoggable.isLoggable(TRACELOG_, 16896L))
        TRACELOG_.text(16896L, CLASSNAME_, JB_, "No URL to display in the banner");
    }
    
    if ( (TRACELOG_.isLogging()) && PfisLoggable.isLoggable( TRACELOG_, 18688L))
      TRACELOG_.exit( 18688L, CLASSNAME_, JB_);    
  }

  // the contents panel
  public Container createTopLevelContainer( Viewport vp) 
  {
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L))
      TRACELOG_.entry(16512L, CLASSNAME_, CTC_, vp.getId());

    // Create the top-level container for the viewport
    String viewportId = vp.getId();
    debug("CreateTopLevelContainer, viewportID: "+viewportId);

    // Default result: the viewer's own panel, returned unchanged for the first, banner viewport.
    Container content = getViewPanel();
    
    // The banner viewport is already set: this is another viewport
    if( getViewPortID() != null) {
        debug("ViewportID is not null!"+viewportId);
        // with a context: display HTML in a new browser
        if (context_ != null) {
          debug("DisplayHTML in the work area with context");
          // The wait cursor goes on the current panel and, if the panel already sits in a window,
          // on that window as well, before the browser is built.
          content.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          Window w = SwingUtilities.windowForComponent(content);
          if (w != null) {
            w.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            debug("set Wait cursor for window");
          }
          
          // Each later viewport replaces browser_ with a new browser, so only the most recent one
          // stays referenced by this field.
          browser_ = new JcHTMLBrowser(null, vp, getStormBase());
          browser_.setContext(context_);
          content = browser_.getViewPanel();
            } else {
          content = super.createTopLevelContainer(vp);
        }
    } else { // first viewport: remember it as the banner viewport
        debug( "Displaying the banner in "+viewportId);
        // Recording the id makes getViewPortID() non-null, so every later call takes the branch
        // above.
        setViewportID( viewportId);
    }
    
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable( TRACELOG_, 16640L))
       TRACELOG_.exit( 16640L, 
                       CLASSNAME_, 
                       CTC_, 
                       content);
      
    return content;
  }

  private void debug( String s) {
    if (debug_) System.out.println(" >>> "+s);
  }

  
  
  public void endLoading( String strURL) {
    super.endLoading( strURL);
    
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable( TRACELOG_, 16512L))
       TRACELOG_.entry( 16512L, CLASSNAME_, EL_, strURL);
    
    // Revalidate and repaint are queued to run on the Swing event thread after the base class has
    // handled the end of loading.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        revalidate();
        repaint();
      }      
    });
    
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable( TRACELOG_, 16640L))
       TRACELOG_.exit( 16640L, CLASSNAME_, EL_);
  }

  /**
   * get the status contribution object, creating and starting it on first use
   */
  public JcStatusContribution getStatusContribution() 
  {
    // Created and started on the first call only; later calls return the same instance, and the
    // check is not synchronized.
    if (statusContrib_ == null)
    {
      statusContrib_ = new JcStatusContribution();
      statusContrib_.start();
    }
    return statusContrib_;
  } 
  
  /**
   * set the container
   */
  public void setContainer(JPanel container) 
  {
    container_ = container;
  }
}
