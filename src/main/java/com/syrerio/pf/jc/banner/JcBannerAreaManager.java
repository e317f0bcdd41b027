/*
 * Builds the banner area of a frame and lets the user show or hide it. The constructor reads the
 * framework context from the work area manager's portfolio, asks ScUtils for the banner URL and,
 * when one exists, puts a JcBanner in the center of the supplied panel; otherwise it only logs
 * that no banner is defined. It also registers itself as UI context listener with the frame
 * services, though its callbacks do nothing beyond tracing. A check-box menu item, built once on
 * request, drives setDisplayed, which empties the panel and re-adds the banner only when showing
 * it.
 */
package com.syrerio.pf.jc.banner;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkResourceLoaderService;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.JcMenuItemInfo;
import com.syrerio.pf.jc.nls.JcDesktopResources;
import com.syrerio.pf.jc.nls.JcMenuResources;
import com.syrerio.pf.jc.wam.IJcFrameServices;
import com.syrerio.pf.jc.wam.IJcWorkAreaManagerServices;
import com.syrerio.pf.sc.util.ScUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class JcBannerAreaManager implements IJcFrameServices.IUIContextListener
{
  public static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of Acme\n5698-TKS\n"
      + "(C) Copyright Acme Corp. 2000. All rights reserved.\n\n"
      + "US Government Users Restricted Rights - Use, duplication, or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

  /**
   * Set only when the constructor receives non-null frame services; read by toString.
   */
  private IJcFrameServices frameServices_ = null;

  // Banner stuff
  private JPanel bannerArea_ = null;
  private JPanel bannerImagePanel_ = null;
  /**
   * Stays null when no banner URL was found; isBannerDefined and setDisplayed test it.
   */
  private JcBanner theBanner_ = null;
  private JcMenuItemInfo toggleMenuItem_ = null;
  
  // For logging
  private static final String CLASSNAME_          = "JcBannerAreaManager";
  private static final String DESKRES_ = JcDesktopResources.class.getName();
  private static final String JBAM_ = "JcBannerAreaManager(JPanel,IJcFrameService)";
  private static final String GBM_ = "getBannerMenuItem()";  
  private static final String CAD_  = "contextAdded(IJcUIContext)";
  private static final String CR_   = "contextRemoved(IJcUIContext)";
  private static final String CA_   = "contextActivated(IJcUIContext)";
  private static final String CD_   = "contextDeactivated(IJcUIContext)";
  private static final String SD_   = "setDisplayed(boolean)";
  private static final ILogger TRACELOG_ = JcBannerLogger.TraceLog;
  private static final ILogger MSGLOG_ = JcBannerLogger.MsgLog;

  private final boolean debug = false;
  
  /**
   * Constructs the banner area manager ...
   * @param frmServices registered with as UI context listener
   */
  public JcBannerAreaManager( JPanel bannerArea, IJcFrameServices frmServices, IJcWorkAreaManagerServices wamServices ) {
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable( TRACELOG_, 18560L)) 
      TRACELOG_.entry(18560L, CLASSNAME_, JBAM_, new Object[]{bannerArea, frmServices, wamServices});
    
    // wamServices must be non-null and return a portfolio, since its context is read before any
    // null check.
    IFmkContext ctx = wamServices.getPortfolio().getPortfolioActionContext();
    wamServices.getSession();

    // retrieving the resource loader service
    IFmkResourceLoaderService rService = (IFmkResourceLoaderService)ctx.getService(IFmkResourceLoaderService.class);
    ResourceBundle resBundle = null;

    bannerArea_ = bannerArea;
    // BorderLayout is set before the banner is added, so the banner fills the center of the area.
    bannerArea_.setLayout( new BorderLayout()); 

    // retrieved the banner <code>URL</code>
    URL bannerURL = ScUtils.getBannerURL( ctx );
    
    if (bannerURL!=null) {
      // The banner receives the framework context and the URL in its external string form.
      theBanner_ = new JcBanner(ctx, bannerURL.toExternalForm());
      bannerArea_.add( theBanner_, BorderLayout.CENTER);
      bannerArea_.revalidate(); 
    } else {
      String error  = "Invalid banner defined for the primary role";
      debug(error);
      if (TRACELOG_.isLogging() && PfisLoggable.isLoggable( TRACELOG_, 16896L))
      {
        TRACELOG_.text( 16896L, CLASSNAME_, JBAM_, error);
        MSGLOG_.text( 2L, CLASSNAME_, JBAM_, "Invalid banner defined for the primary primary role");
      }
    }

    debug( "Banner size: "+bannerArea_.getPreferredSize());
    // Keep a reference to the JcFrameServices
    if ( frmServices != null)
    {
      // With null frame services the manager is never registered as a listener and frameServices_
      // stays null.
      frameServices_= frmServices;
      frmServices.addUIContextListener( this);
    }
    
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable( TRACELOG_, 18688L)) 
      TRACELOG_.exit(18688L, CLASSNAME_, JBAM_);
  }

  // UIContextListener
  public void contextAdded( IJcUIContext inContext)
  {
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable( TRACELOG_, 16544L))
      TRACELOG_.entry( 16544L, CLASSNAME_, CAD_, inContext);

    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable( TRACELOG_, 16672L))
       TRACELOG_.exit( 16672L, CLASSNAME_, CAD_);
  }
   
  /**
   * @see com.syrerio.pf.jc.wam.IJcFrameServices.IUIContextListener#contextRemoved(IJcUIContext)
   */
  public void contextRemoved(IJcUIContext inContext) 
  {
  }
   
  public void contextActivated(IJcUIContext inContext) {
  }

  /** 
   * @see com.syrerio.pf.jc.wam.IJcFrameServices.IUIContextListener#contextDeactivated(IJcUIContext)
   */
  public void contextDeactivated(IJcUIContext inContext) {
  }

  private void debug( String s) {
    if (debug) System.out.println(s);
  }

  /**
   * Constructs the menu item used to toggle the banner visibility
   */
  public JcMenuItemInfo getBannerMenuItem() {
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L))
      TRACELOG_.entry(16512L, CLASSNAME_, GBM_);
      
    // The menu resources are fetched on every call, though they are only used when the item is
    // first built.
    JcMenuResources menuResources = (JcMenuResources) ScUtils.getNLSBundle( null, JcMenuResources.class.getName()); 
 
     // Built once; later calls return the same item with its one listener, so the listener is
     // never added twice.
     if (toggleMenuItem_ == null) {
      // The mnemonic is the first character of the BANNER_MENU_MNEMONIC resource, so charAt(0)
      // needs that value to be non-empty.
      toggleMenuItem_ = new JcMenuItemInfo(menuResources.getString("BANNER_MENU"),
                                           menuResources.getString("BANNER_MENU_MNEMONIC").charAt(0));
      toggleMenuItem_.setType( JcMenuItemInfo.NONSHARABLE_ITEM);
      toggleMenuItem_.setEnabled( true);
      
      // Add this item listener
      toggleMenuItem_.addItemListener(new ItemListener() {
        public void itemStateChanged( ItemEvent e) {
          // Checking the box (SELECTED) shows the banner and unchecking it (DESELECTED) hides it;
          // any other state change is ignored.
          if( e.getStateChange() == ItemEvent.SELECTED){ // display banner
        	 setDisplayed(true);
          }else if( e.getStateChange() == ItemEvent.DESELECTED){ // hide banner
        	 setDisplayed(false);
          }
        }
      });
            
      toggleMenuItem_.setCheckBox(true);
       
    }
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L))
       TRACELOG_.exit(16640L, CLASSNAME_, GBM_, toggleMenuItem_);
    debug("getMenuContrib called"+toggleMenuItem_);
    return toggleMenuItem_;
     
 
  }

  /**
   * @return true if the current banner is not null
   */
  public boolean isBannerDefined() {
    return theBanner_ != null;
  }

  /**
   * Turns on/off the display of the banner picture
   */
  public void setDisplayed( boolean on) {
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable( TRACELOG_, 16512L))
      TRACELOG_.entry( 16512L, CLASSNAME_, SD_, new Boolean(on));
    // Without a banner nothing changes, so showing or hiding does nothing when no banner URL was
    // found.
    if(isBannerDefined()) {
      // The whole area is emptied first, so calling setDisplayed(true) twice still leaves exactly
      // one banner, and hiding leaves an empty panel.
      bannerArea_.removeAll();
      if(on) {
        // Added with no constraint, which BorderLayout places in the center, the same place the
        // constructor used.
        bannerArea_.add( theBanner_);
      }
    
      // Revalidate and repaint make the removal or re-addition show at once.
      bannerArea_.revalidate();
      bannerArea_.repaint();
    }
    if (TRACELOG_.isLogging() && PfisLoggable.isLoggable( TRACELOG_, 16640L))
      TRACELOG_.exit( 16640L, CLASSNAME_, SD_);

  }

  // Banner Picture panel
  private static class Picture extends JComponent {
      private final JcBannerAreaManager manager;
      private final ImageIcon im_;
      private final Dimension size_;
      private boolean scalesToBounds_;
      
      public Picture( JcBannerAreaManager m, ImageIcon im, boolean scalesToBounds) {
          manager = m;
          im_ = im;
          scalesToBounds_ = scalesToBounds;
          // Preferred size is fixed at construction from the icon's own width and height.
          size_ = new Dimension( im_.getIconWidth(), im_.getIconHeight());
      }
      
      public Dimension getPreferredSize() {
          return scalesToBounds_? size_ : size_;
      }
      
      public void paint( Graphics g) {
          // When scaling, the image is stretched to the component's current width and height;
          // otherwise it is drawn at its natural size from the top-left corner.
          if( scalesToBounds_ ) {
              Rectangle r = getBounds();
              g.drawImage( im_.getImage(), 0, 0, r.width, r.height, this);
          }
          else
              g.drawImage( im_.getImage(), 0, 0, this);
      }
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString() 
  {
    // Reports only the banner area and the frame services, not the banner or the menu item.
    StringBuffer b = new StringBuffer("JcBannerAreaManager[bannerArea=[");
    b.append(bannerArea_);
    b.append("], ");
    b.append("frameServices=[").append(frameServices_).append("] ");
    b.append("]");
    return b.toString();
  }
}
