/*
 * Shows a component in a separate dialog, with a small reattach button overlaid in its top-right
 * corner. All user requests go to an IDetachedWindowControler: the reattach button asks it to
 * reattach, and window close or Escape ask it to close. showDetached fills the dialog and places
 * it at one of four screen positions; removeDetached empties and hides it; updateDisplay repacks
 * it and keeps it horizontally on screen. A listener on the parent window hides the dialog when
 * the parent is iconified and reopens it on restore, using visible_ to remember whether it was
 * showing.
 */
package com.syrerio.pf.jc.help;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.jc.nls.JcDesktopResources;
import com.syrerio.pf.jc.nls.JcHelpResources;
import com.syrerio.pf.jc.util.JcThinBevelBorder;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.OverlayLayout;
import javax.swing.UIManager;

public class JcHelpFrame extends JDialog {
  public static final String COPYRIGHT = "\n\nLicensed Materials - "
      + "Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All "
      + "rights reserved.\n\nUS Government Users Restricted Rights - "
      + "Use, duplication, or\ndisclosure restricted by GSA "
      + "ADP Schedule Contract with Example Vendor.\n\n";
  
// public attributes

    public static final int DETACH_CENTER = 0;
    /**
     * Placement codes read by showDetached; setDetachLocation accepts only these four and keeps
     * the previous value for any other.
     */
    public static final int DETACH_LEFT = 1;
    public static final int DETACH_RIGHT = 2;
    public static final int DETACH_BOTTOM = 3;
    
// private attributes

    IDetachedWindowControler controler_ = null;
    private JButton attachButton_ = null;
    
    private JPanel reattach_ = null;
    private JPanel mainPanel_ = null;
    /**
     * Cleared whenever the controller is asked to close or reattach, and set from isVisible when
     * the parent is iconified, so deiconifying reopens the dialog only if it was showing.
     */
    boolean visible_ = false;  // keep track of the visibility of the window
    private int location_ = DETACH_CENTER; // attributes for location
    private IFmkContext fmkContext_ = null;

// private constants
    private final static String HELPRES_ = JcHelpResources.class.getName();
    private final static String DESKRES_ = JcDesktopResources.class.getName();

    private static final String CLASSNAME_ = "JcHelpFrame";
    private static final String JHF_     = "JcHelpFrame(parentFrame)";
    private static final String SD_      = "showDetached(JComponent)";
    private static final String RD_      = "removeDetached(JComponent)";
    private static final String UD_      = "updateDisplay()";
    private static final String SC_      = "setDetachedWindowControler(IDetachedWindowControler)";

    // set these equal to the equivalent in JcHelpLogger

    private static final ILogger TRACELOG_ =  JcHelpLogger.TraceLog;
    private static final ILogger MSGLOG_   =  JcHelpLogger.MsgLog;

    private final boolean debug = false;


    public JcHelpFrame( final Window parent, IFmkContext fmkContext )
    {
        // The dialog is created without an owner; the parent window is only watched through the
        // listener added below.
        super();
        if( ((IGate) TRACELOG_).isLogging() && PfisLoggable.isLoggable( TRACELOG_, 18560L ))
          TRACELOG_.entry( 18560L, CLASSNAME_, JHF_, parent );

        
        // use OverlayLayout to put the reattach button on top
        mainPanel_ = new JPanel();
        mainPanel_.setLayout( new OverlayLayout( mainPanel_ ));

        setContentPane( mainPanel_ );

        fmkContext_ = fmkContext;

        attachButton_ = new JButton( getImageIcon("REATTACH_BTN_ICON") );
        attachButton_.setBorder( BorderFactory.createCompoundBorder( new JcThinBevelBorder( 1 ), BorderFactory.createEmptyBorder( 1, 2, 1, 2 ) ) );
        attachButton_.setPressedIcon( getImageIcon("REATTACH_BTN_PRESSED_ICON"));

        attachButton_.setRolloverEnabled( true );
        attachButton_.setRolloverIcon( getImageIcon("REATTACH_BTN_ROLLOVER_ICON"));

        attachButton_.setContentAreaFilled( false );
        attachButton_.setToolTipText( ScUtils.getNLSString(fmkContext_, HELPRES_,"ATTACH_HELP_TIP"));
        attachButton_.setFocusPainted( false );
        attachButton_.setDefaultCapable( false );

        // Asks the controller to reattach; with no controller set, the click does nothing.
        attachButton_.addActionListener( new ActionListener () {
          public void actionPerformed( ActionEvent ae ) 
          {
             if( controler_ != null ) 
             {
                controler_.setDetached( false );
                visible_ = false;
             }
          }
        } );

        reattach_ = new JPanel( new BorderLayout() );
        reattach_.setBackground( (Color)UIManager.getDefaults().get( "Menu.background" ));
        reattach_.add( attachButton_ );
        // Capping the panel at the button's preferred size stops OverlayLayout from stretching it
        // over the whole dialog. With right and top alignment it sits in the top-right corner.
        reattach_.setMaximumSize( attachButton_.getPreferredSize() );
        reattach_.setAlignmentX(  Component.RIGHT_ALIGNMENT );
        reattach_.setAlignmentY( Component.TOP_ALIGNMENT );


        addWindowListener( new WindowAdapter() {
           public void windowClosing( WindowEvent we ) 
           {
              if( controler_ != null ) 
              {
                 controler_.closeDetached();
                 visible_ = false;
              }
           }
        } );

        // Fires on the release of Escape while any part of the dialog has focus, and acts like
        // closing the window.
        getRootPane().registerKeyboardAction( new ActionListener() {
           public void actionPerformed( ActionEvent ae )
           {
              debug( "Escape key released." );
              if( controler_ != null ) 
              {
                 controler_.closeDetached();
                 visible_ = false;
              }
           }
        }, KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, true ), JComponent.WHEN_IN_FOCUSED_WINDOW );
       

        // need to add a listener so that if the user closes the parent
        // frame, this detached frame is closed too.
        if( parent != null ) {
           parent.addWindowListener( new WindowAdapter() {
             public void windowActivated( WindowEvent e ) {
                debug( "parent windowActivated "+ parent.getName() );
             }
             public void windowClosed( WindowEvent e ) {
                dispose();
                debug( "parent windowClosed" );
             } 
             public void windowClosing( WindowEvent e ) {
                if( controler_.isDetached() && visible_ )
                   controler_.closeDetached();
                debug( "parent windowClosing" );
             } 
             // Restoring the parent reopens the dialog only if it was showing when the parent was
             // iconified, then brings the parent to the front.
             public void windowDeiconified( WindowEvent e ) {
                if( controler_.isDetached() ) {
                   if( visible_ ) controler_.openDetached();
                   parent.toFront();
                }
                debug( "parent windowDeiconified "+ visible_ );
             } 
             public void windowIconified( WindowEvent e ) {
                visible_ = isVisible();
                if( visible_ ) controler_.closeDetached();
                debug( "parent windowIconified "+ visible_ );
             } 
           } );
        }

        if( ((IGate) TRACELOG_).isLogging() && PfisLoggable.isLoggable( TRACELOG_, 18688L ))
          TRACELOG_.exit( 18688L, CLASSNAME_, JHF_ );
    }

   final void debug( String s ) {
   }

  /**
   * Unlike the tooltip text, icon keys are resolved through the desktop resource bundle, not the
   * help one.
   */
  protected ImageIcon getImageIcon(final String key)
  {
        return UilImageLoader.getImageIcon(ScUtils.getNLSString(fmkContext_, DESKRES_,key));
  }

   /**
    * The argument is only traced. Every child of the content panel is removed, including the
    * reattach strip, before the dialog is hidden.
    */
   public void removeDetached( JComponent comp ) 
   {

       if( ((IGate) TRACELOG_).isLogging() && PfisLoggable.isLoggable( TRACELOG_, 16512L ))
          TRACELOG_.entry( 16512L, CLASSNAME_, RD_, comp);

       mainPanel_.removeAll();

       this.setVisible( false );

       if( ((IGate) TRACELOG_).isLogging() && PfisLoggable.isLoggable( TRACELOG_, 16640L ))
          TRACELOG_.exit( 16640L, CLASSNAME_, RD_ );
   }

  public void setDetachLocation( int location )
  {
     if( location == this.DETACH_CENTER ||
         location == this.DETACH_LEFT ||
         location == this.DETACH_RIGHT ||
         location == this.DETACH_BOTTOM ) {
        location_ = location;
     }

  }
  public void setDetachedWindowControler( IDetachedWindowControler controler ) {

      controler_ = controler;
  }


   /**
    * Rebuilds the content with the reattach strip first and comp second. Swing paints lower-index
    * children last, so the strip stays drawn over comp. pack runs before placement so the size
    * used below is final.
    */
   public void showDetached( JComponent comp ) {

      if( ((IGate) TRACELOG_).isLogging() && PfisLoggable.isLoggable( TRACELOG_, 16512L ))
          TRACELOG_.entry( 16512L, CLASSNAME_, SD_, comp);

      mainPanel_.removeAll();
      mainPanel_.add( reattach_ );

      comp.setAlignmentX(  Component.RIGHT_ALIGNMENT );
      comp.setAlignmentY( Component.TOP_ALIGNMENT );
      mainPanel_.add( comp );
      
      pack();

      boolean mouse = false;

      Point p;

      Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

      // Example with a 1280 by 1024 screen and a 400 by 300 dialog: left gives (1, 362), right
      // gives (780, 362), bottom gives (440, 723), and center gives (440, 362).
      if( location_ == this.DETACH_LEFT ) {
         p = new Point( 1, (screen.height - getSize().height)/2);
      } else if( location_ == this.DETACH_RIGHT ) {
         p = new Point( screen.width - getSize().width - 100, (screen.height - getSize().height)/2);
      } else if( location_ == this.DETACH_BOTTOM ) {
         p = new Point( (screen.width - getSize().width)/2, screen.height - getSize().height - 1);
      } else  {
         p = new Point( (screen.width - getSize().width)/2, (screen.height - getSize().height)/2);
      }
      
      this.setLocation( p );

      this.setVisible( true );

       if( ((IGate) TRACELOG_).isLogging() && PfisLoggable.isLoggable( TRACELOG_, 16640L ))
          TRACELOG_.exit( 16640L, CLASSNAME_, SD_ );
   }

   public String toString() {
      StringBuffer sb = new StringBuffer();

      sb.append( "JcHelpFrame[parent=[");
      // Because the dialog was built without an owner, this reports whatever owner Swing assigned,
      // not the parent passed to the constructor.
      sb.append( getOwner().getClass().getName() );
      sb.append( "], ");

      sb.append( "title=[");
      sb.append( getTitle() );
      sb.append( "], ");

      sb.append( "preferredWidth=[");
      sb.append( getPreferredSize().width );
      sb.append( "], ");

      sb.append( "actualWidth=[");
      sb.append( getSize().width );
      sb.append( "] ]" );

      return sb.toString();
   }

   /**
    * Repacks after content changes and adjusts only x. Example: screen 1280, x = 1000, width 400
    * leaves 280, below 400, so x becomes 880. A negative x becomes 0.
    */
   public void updateDisplay() 
   {
      if( ((IGate) TRACELOG_).isLogging() && PfisLoggable.isLoggable( TRACELOG_, 16512L ))
         TRACELOG_.entry( 16512L, CLASSNAME_, UD_ );

      mainPanel_.revalidate();
      pack();

      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

      Point p = getLocation();

      debug( "Current Location: "+ p );


      int x = p.x;
      int y = p.y;

      if( x < 0 ) p.x = 0;
      else if( dim.width - x < getSize().width ) 
         p.x = dim.width - getSize().width;

      setLocation( p );

      if( ((IGate) TRACELOG_).isLogging() && PfisLoggable.isLoggable( TRACELOG_, 16640L ))
         TRACELOG_.exit( 16640L, CLASSNAME_, UD_ );

   }

   /**
    * This dialog calls setDetached(false) from the reattach button. It calls closeDetached on
    * close, on Escape, and when the parent is closed or iconified. openDetached runs on parent
    * restore, and isDetached gates the parent handlers.
    */
   public interface IDetachedWindowControler {
      public boolean isDetached();
      public void setDetached( boolean detached );
      public void closeDetached();
      public void openDetached();
   }

}
