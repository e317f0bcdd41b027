/*
 * Wraps a component in a horizontal split pane. The left side holds that component under a strip
 * carrying a help button, and the right side holds a help area only while help is shown. The
 * constructor builds the left pane and the help area, and setOrigComponent swaps the component in
 * the left pane's center. setHelpDisplayed adds or removes the help area, resizes the left pane to
 * fit the screen, and repacks and repositions the enclosing window. cleanup empties both sides and
 * drops them, so it has to be the last call.
 */
package com.syrerio.pf.jc.help;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.jc.nls.JcHelpResources;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.IUilConstants;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class JcHelpDecorator extends JSplitPane implements IJcHelpAreaParent {

  public static final String COPYRIGHT = "\n\nLicensed Materials - "
      + "Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All "
      + "rights reserved.\n\nUS Government Users Restricted Rights - " + "Use, duplication, or\ndisclosure restricted by GSA "
      + "ADP Schedule Contract with Example Vendor.\n\n";
  
  /**
   * Created in the constructor and never replaced; getHelpButton hands it out and toString reports
   * its selected state.
   */
  private AbstractButton button_ = null;
  private JcHelpArea helpArea_ = null;
  private JPanel leftPane_ = null;
  /**
   * The component now in the center of leftPane_, kept so setOrigComponent can take it out before
   * adding a replacement.
   */
  private JComponent origComp_ = null;
  /**
   * Left pane size captured when help is shown and used as its preferred size when help is hidden.
   * Null means nothing is saved, so the next show captures a fresh size.
   */
  private Dimension origSize_ = null;
  private IFmkContext fmkContext_ = null;


  private final static String HELPRES_ = JcHelpResources.class.getName();

  private static final String CLASSNAME_ = "JcHelpDecorator";
  private static final String JHD_     = "JcHelpDecorator(JComponent)";
  private static final String SOC_     = "setOrigComponent(JComponent)";
  private static final String SHD_     = "setHelpDisplayed(boolean)";

  // set these equal to the equivalent in JcHelpLogger

  private static final ILogger TRACELOG_ =  JcHelpLogger.TraceLog;
  private static final ILogger MSGLOG_   =  JcHelpLogger.MsgLog;

  private static final boolean debug = false;

/**
Constructs a default JcHelpDecorator.
*/
  public JcHelpDecorator() {
    this( null, null );
  }

/**
Constructs a JcHelpDecorator.
@param jComp The JComponent that will be contained in this splitpane - can be
a single component or a container
*/
  public JcHelpDecorator( JComponent jComp, IFmkContext fmkContext ) 
  {
    // Horizontal split with continuous layout off; the one-pixel divider set below leaves the two
    // sides almost touching.
    super(JSplitPane.HORIZONTAL_SPLIT, false );


    if( ((IGate) TRACELOG_).isLogging() && PfisLoggable.isLoggable( TRACELOG_, 18560L ))
      TRACELOG_.entry( 18560L, CLASSNAME_, JHD_, jComp );

    fmkContext_ = fmkContext;
    

    setDividerSize(1);

    // Instantiate the button that will turn on/off help area

    leftPane_ = new JPanel();
    leftPane_.setLayout( new BorderLayout() );

    // These overrides keep the help button out of focus traversal and make focus requests do
    // nothing, so clicking it leaves keyboard focus where it was.
    button_ = new JButton( getImageIcon("HELP_DEC_BTN_ICON") ) {
       public boolean isFocusTraversable()
        {
            return false;
        }

        public void requestFocus()
        {
            return;
        }
    };
    
    button_.setBorder( new EmptyBorder( 2, 1, 0, 1 ) );
    
    button_.setAlignmentX( Component.RIGHT_ALIGNMENT );
    button_.setAlignmentY( Component.TOP_ALIGNMENT);
    button_.setRolloverIcon( getImageIcon("HELP_DEC_BTN_ICON_R"));
    button_.setPressedIcon( getImageIcon("HELP_DEC_BTN_ICON_P"));
    button_.setDisabledIcon( getImageIcon("HELP_DEC_BTN_ICON_D"));
    button_.setRolloverEnabled( true );
    
    button_.setBorderPainted( false );
    button_.setContentAreaFilled( false );
    button_.setFocusPainted( false );
    button_.setToolTipText( ScUtils.getNLSString(fmkContext_, HELPRES_,"DISPLAY_HELP") );
    
    setBorder( null );

    JPanel bpanel = new JPanel();
    bpanel.setOpaque( true );
    bpanel.setBackground( IUilConstants.TIVOLI_COLOR_B );
    bpanel.setLayout( new FlowLayout( FlowLayout.RIGHT, 0, 0 ) );
    bpanel.add( button_);
    // Reserves 2 pixels below and 1 to the right, then paints a line down the right edge and lines
    // across the bottom two rows, the last row in a different color.
    bpanel.setBorder( new Border() {
         public Insets getBorderInsets( Component c ) { return new Insets( 0, 0, 2, 1 );}
         public boolean isBorderOpaque() { return false; }
         public void paintBorder( Component c, Graphics g, int x, int y, int width, int height ) {
            g.setColor( IUilConstants.TIVOLI_COLOR_D);
            g.drawLine( x+width-1, 0, x + width - 1, y + height - 2 );
            g.setColor( IUilConstants.TIVOLI_COLOR_D);
            g.drawLine( 0, y + height - 2, x + width, y + height - 2 );
            g.setColor( IUilConstants.TIVOLI_COLOR_F);
            g.drawLine( 0, y + height - 1, x + width, y + height - 1 );
         }
    } );

    // The button strip takes the north slot; setOrigComponent fills the center slot.
    leftPane_.add( bpanel, BorderLayout.NORTH );


    // Null is skipped because setOrigComponent dereferences its argument; the default constructor
    // relies on this.
    if( jComp != null ) 
       setOrigComponent( jComp );

    setLeftComponent( leftPane_ );

    // Built but not added; setHelpDisplayed(true) places it on the right. It receives this
    // decorator as its parent.
    helpArea_ = new JcHelpArea( this, fmkContext );

    if( ((IGate) TRACELOG_).isLogging() && PfisLoggable.isLoggable( TRACELOG_, 18688L ))
       TRACELOG_.exit( 18688L, CLASSNAME_, JHD_ );
  }

  /**
   * Empties leftPane_ and the help area recursively and drops both references. Call it last, since
   * getHelpArea then returns null and the other methods dereference these fields.
   */
  public void cleanup() 
  {
     removeComponents( leftPane_ );
     leftPane_ = null;
     
     helpArea_.cleanup();
     removeComponents( helpArea_ );
     helpArea_ = null;
  }


   private static void debug( String s ) 
   {
   }
  
/**
Returns a reference to the HelpArea for this decorator
@return The HelpArea for this decorator
*/
   public JcHelpArea getHelpArea() {
      return helpArea_;
   }

/**
Returns a reference to the button that turns help on and off. 
@return The button used for this functionality
*/
   public AbstractButton getHelpButton() {
      return button_;
   }

  /**
   * The key is resolved through the help resource bundle, and the resulting string is what the
   * image loader loads.
   */
  protected ImageIcon getImageIcon(final String key)
  {
        return UilImageLoader.getImageIcon(ScUtils.getNLSString(fmkContext_, HELPRES_,key));
  }

   /**
    * Depth first: each child container is emptied before it is removed from its own parent. Null
    * entries are skipped.
    */
   private void removeComponents( Container cont ) {

      Component[] comps = cont.getComponents();

      for( int i = 0; i < comps.length; i ++ ) {

         Component comp = comps[i];

         if( comp == null ) continue;

         if( comp instanceof Container ) 
            removeComponents( (Container) comp );

         cont.remove( comp );
         comp = null;
      }

   }

  /**
   * Showing help saves the left pane size, caps it so the left pane plus the help area fits the
   * screen width, and adds the help area on the right. Hiding removes the help area and restores
   * the saved preferred size. Both paths repack the window that contains this pane and keep it
   * horizontally on screen.
   */
  public void setHelpDisplayed( boolean b ) 
  {
     
     if( ((IGate) TRACELOG_).isLogging() && PfisLoggable.isLoggable( TRACELOG_, 16512L ))
       TRACELOG_.entry(16512L, CLASSNAME_, SHD_, new Boolean(b) );

     Window frame = (Window)SwingUtilities.getAncestorOfClass( Window.class, this );
     Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

     if( b ) {
        
        // Only the first show since the last hide captures a size, so repeated true calls keep the
        // first one. A zero width means the pane has not been laid out yet, so its preferred size
        // is used and applied.
        if( origSize_ == null ) {
           origSize_ = leftPane_.getSize();
           if( origSize_.width == 0 ) {
              origSize_ = leftPane_.getPreferredSize();
              debug( "use preferred size: "+ leftPane_.getPreferredSize() );
              leftPane_.setSize( origSize_ );
           }
           debug( "Saved left size: "+ origSize_ );
           debug( "leftPane_ preferred: "+ leftPane_.getPreferredSize() );
        }

        // Example: screen 1280 wide, left pane 900, help area preferred width 500. 900 + 500 =
        // 1400 is not below 1280, so the left pane's preferred width becomes 1280 - 500 = 780, at
        // its current height.
        if(  leftPane_.getSize().width + helpArea_.getPreferredSize().width < dim.width )
           leftPane_.setPreferredSize( leftPane_.getSize() );
        else {
           leftPane_.setPreferredSize( new Dimension( dim.width - helpArea_.getPreferredSize().width, leftPane_.getSize().height ));
           leftPane_.setSize( leftPane_.getPreferredSize() );
           debug( "new leftPane_ size: "+ leftPane_.getSize() );
        }


        setRightComponent( helpArea_ );
     } else {
        remove( helpArea_ );
        // Resetting origSize_ lets the next show capture the size again. Hiding without an earlier
        // show passes null here, which makes the pane compute its own preferred size.
        leftPane_.setPreferredSize( origSize_ );
        origSize_ = null;
     }

     if( frame != null ) {
        
        // pack runs first so that the window size read below includes the added or removed help
        // area.
        frame.pack();
        Point p = frame.getLocation();
        debug( "Current Location: "+ p );
        debug( "Window Size: "+ frame.getSize() );
        debug( "final leftPane_ size: "+ leftPane_.getSize() );

        int x = p.x;
        int y = p.y;

        // The left edge may sit at most 12 pixels off screen. The right-edge test uses the
        // original x: with a 1280 screen, x = 600 and window width 900, 680 is below 900, so x
        // becomes 380.
        if( x < -12 ) p.x = -12;
        if( dim.width - x < frame.getSize().width ) 
           p.x = dim.width - frame.getSize().width;

        debug( "final X = "+ p.x );
        frame.setLocation( p );
     }

     revalidate();
     repaint();


       if( ((IGate) TRACELOG_).isLogging() && PfisLoggable.isLoggable( TRACELOG_, 16640L ))
          TRACELOG_.exit(16640L, CLASSNAME_, SHD_ );
}

  /**
   * Replaces the component in the left pane's center and sets it to right and top alignment; jComp
   * must not be null.
   */
  public void setOrigComponent( JComponent jComp ) {


     if( ((IGate) TRACELOG_).isLogging() && PfisLoggable.isLoggable( TRACELOG_, 16512L ))
       TRACELOG_.entry(16512L, CLASSNAME_, SOC_, jComp );
   
     if( origComp_ != null )
        leftPane_.remove( origComp_ );

     jComp.setAlignmentX( RIGHT_ALIGNMENT );
     jComp.setAlignmentY( TOP_ALIGNMENT );

     leftPane_.add( jComp, BorderLayout.CENTER );

     origComp_ = jComp;

     if( ((IGate) TRACELOG_).isLogging() && PfisLoggable.isLoggable( TRACELOG_, 16640L ))
        TRACELOG_.exit(16640L, CLASSNAME_, SOC_ );


  }

   /**
    * After cleanup the help area part prints as null.
    */
   public String toString() {

      StringBuffer sb = new StringBuffer();

      sb.append( "JcHelpDecorator[helpArea=[");
      sb.append( helpArea_ );
      sb.append( "], ");
      sb.append( "helpOpened=[");
      sb.append( button_.isSelected() );
      sb.append( "] ]" );
      return sb.toString();
   }

}
