package com.syrerio.pf.jc.util;

import com.syrerio.pf.common.PfAssert;
import com.syrerio.pfdk.uil.util.UilImagePanel;
import com.syrerio.pf.jc.util.JcTranslucentPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * JcFlyoverLauncher is a special, customizable panel that is to be 
 * added to a split pane, so that a user can fly out contents from a 
 * hidden location.
 *
 * Usage: 
 * <ul>
 *    <li>Make the IJcFlyoverUser implementer, which supplies the flyover
 *        contents.</li>
 *    <li>Make one of these objects with the IJcFlyoverUser implementer
 *        object and add the one to a split pane.</li>
 *    <li>Invoke setLaunchDirection(), setNormalHandleImage(), 
 *        or setThinHandleImage().</li>
 *    <li>Invoke setFlyoverEnabled().</li>
 * </ul>
 *
 */


public class JcFlyoverLauncher extends UilImagePanel
{
    private static final String COPYRIGHT = "\n\n" +
        "Licensed Materials - Property of Sample Vendor\n" +
        "5698-TKS\n" +
        "(C) Copyright Sample Vendor 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

    // CONSTANTS

    private static final String CLASSNAME = "JcFlyoverLauncher";
    private static final String CTOR1 = CLASSNAME + "(JPanel lockedArea)";
    private static final String SET_THIN = "setThinHandleImage( ImageIcon thinHandle )";
    private static final String GPS = "getPreferredSize()";
    private static final String GET_LOC = "getLocationOnLayeredPane()";
    private static final String SHOW_FLY = "showFlyoverPanel ( )";
    private static final String SHOW_FLY_NOW = "showFlyoverPanelImmediately()";
    private static final String SHOW_FLY_ANIM = "showFlyoverPanelAnimated()";
    private static final String HIDE_FLY = "hideFlyoverPanel ( )";
    private static final String HIDE_FLY_ANIM = "hideFlyoverPanelAnimated()";
    private static final String HIDE_FLY_NOW = "hideFlyoverPanelImmediately ()";
    private static final String SHOW_LOCKED = "showLockedPanel ()";
    private static final String HIDE_LOCKED = "hideLockedPanel()";
    private static final String GET_DIR = "getLaunchDirection";
    private static final String SET_DIR = "setLaunchDirection";
    private static final String SET_LOCSIZE = "setAnimFlyoverLocSize( boolean toShow )";
    private static final String REFRESH_FLY = "refreshFlyover()";
    private static final String IS_FOE = "isFlyoverEnabled()";
    private static final String IS_FOV = "isFlyoverVisible ( )";
    private static final String SET_FOE = "setFlyoverEnabled( boolean enabled )";

    private static final String SET_FOV = "setFlyoverVisible( boolean visible )";
    private static final String INIT_ANIM = "startAnimation ( boolean toShow )";
    private static final String STOP_ANIM = "stopAnimation ( boolean toShow )";
    private static final String STEP = "step()";
    private static final String CAL_PIX = "calculateFramePixels( int length, double showRate )";


    private Cursor handCursor_ = new Cursor(Cursor.HAND_CURSOR);
    private Cursor defaultCursor_ = null;

    // The size of the launcher will be variable 
    // depending upon which direction the flyover is to be launched.
    
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int TOP = 3;
    public static final int BOTTOM = 4;
    private final int DEFAULT_PREFERRED_WIDTH = 12;
    private final int DEFAULT_PREFERRED_HEIGHT = 50;

    private int myWidth_ = DEFAULT_PREFERRED_WIDTH;
    private int myHeight_ = DEFAULT_PREFERRED_HEIGHT;

    // These are the various components of the panel that is shown
    private JToggleButton toggleBtn_ = null;
    private JPanel flyoverPane_;
    private UilImagePanel handlePane_;
    private ImageIcon hoverHandle_ = null;  // used when mouse enters
    private ImageIcon normalHandle_ = null; // used when mouse exits

    // The object that the JcFlyoverLauncher uses for retrieving 
    // the information it needs and for user callbacks.

    private IJcFlyoverUser flyoverUser_ = null;
    private boolean flyoverEnabled_ = false;
    private boolean flyoverVisible_ = false;

    // The flyoverDirection_ is used when we determine the location and size
    // of the launcher.  When it is LEFT, the FlyoverPane will be to the
    // left, etc.

    private int flyoverDirection_ = RIGHT;

    // These are used to delay showing the flyover after the mouse enters
    // the launcher, until the delayTimer_ expires.

    private boolean delayShowFlyoverEnabled_ = true;
    private boolean mouseWaitingForFlyover_ = false;
    private final int ONE_SEC = 1000; // in milliseconds
    private final int DELAY_TO_SHOW = ONE_SEC * 6 / 10;
    private javax.swing.Timer delayTimer_ = null;

    // the following are used for flyover contents animation
    private boolean isFlyoverPaneAdded_ = false;
    private boolean isShowAnimating_ = false;
    private boolean isAnimating_ = false;
    private boolean isShowAnimEnabled_ = true;
    private boolean isHideAnimEnabled_ = true;
    private boolean firstAnimation_ = true;
    private final int SHOW_ANIM_PERIOD = 300; //milliseconds
    private final int HIDE_ANIM_PERIOD = 300; //milliseconds
    private final double ACCEL_RATE_PERCENT = 0.30;
    private final int DEFAULT_NUM_FRAMES = 10;
    private final int MAX_FRAMES = 50;
    private final int DEFAULT_ANIM_DELAY = ONE_SEC * 3 / 100; //milliseconds
    private javax.swing.Timer animTimer_ = null;
    private int currentFrame_ = 0;
    private int totalFrames_ = DEFAULT_NUM_FRAMES;

    // These arrays store the pixel offset of each animation frame.
    private int[] showFramePixelArray_ = null;
    private int[] hideFramePixelArray_ = null;

    // Whether the flyover was last shown with an animation, so that
    // it is hidden with an animation as well.
    private boolean wasShownAnimated_ = false;

    // These are listeners used to detect 'exits' from the flyover
    // contents.
    private EJcFlyoverMouseListener flyListener_ = new
        EJcFlyoverMouseListener(this);
    private EJcGlassPaneListener glassListener_ = new
        EJcGlassPaneListener();

    // CONSTRUCTOR

    public JcFlyoverLauncher(IJcFlyoverUser user)
    {
        this(user, false);
    }

    /**
     * JcFlyoverLauncher constructor.
     *
     * @param user an object that implements the IJcFlyoverUser interface.
     *             This interface is to be used by this object for accessing
     *             parts of the user, such as to retrieve the user's default
     *             preferred size, etc.
     *
     * @param enabled the initial state of the flyover launcher panel.  Use 
     *                true if the flyover should be enabled on startup, 
     *                for instance.
     */
    public JcFlyoverLauncher( IJcFlyoverUser user, boolean enabled)
    {
        super();

        setLayout(new BorderLayout());

        // Null is rejected before anything is stored.
        PfAssert.notNull(user);
        flyoverUser_ = user;
        // This flag only makes the launcher start enabled. Nothing is shown until a mouse or focus
        // event, or a call to setFlyoverVisible.
        flyoverEnabled_ = enabled;

        // Add a mouselistener to the launcher panel itself in order to show
        // the flyover when the mouse enters or clicks the launcher.
        addMouseListener(new EJcLauncherMouseListener(this));

        // Add a 'focusGained' listener in order to display the flyover if
        // the user navigates to it.
        addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent event)
            {
                // Gaining focus opens the flyover in flying mode and the locked pane otherwise.
                setFlyoverVisible(true);
            }
        });

        // Initialize the flyover pane with a default color.
        flyoverPane_ = new JcTranslucentPanel(new BorderLayout());
        flyoverPane_.setOpaque(false);
        flyoverPane_.addMouseListener(flyListener_);
        flyoverPane_.setBackground(new javax.swing.plaf.ColorUIResource(189, 189, 206));

        // The pane stays hidden until a show, and it joins the layered pane on the first show
        // rather than here.
        flyoverPane_.setVisible(false);

        // Both timers are created after the flags they read have their initial values.
        initDelayTimer();
        initAnimTimer();
    }

    // PRIVATE METHODS

    /**
     * Adds the given mouseListener to all components in the specified
     * container.
     *
     * @param comp the container to which listeners should be added to
     *
     * @param listener the mouseInputListener to be added to components
     *                 in the holder container
     */
    private void addMouseListenerToChildren(Component comp, javax.swing.event.MouseInputListener listener)
    {
        if (comp != null)
        {
            // Add to itself
            comp.addMouseListener(listener);
            // Both kinds are added because the listener tracks drags as well as exits. Only
            // components present now get it. AWT keeps duplicate registrations, so a second call
            // on the same tree adds the listener twice.
            comp.addMouseMotionListener(listener);

            // if the component is a container and if it has children,
            // call this method for each children of this component
            if ((comp instanceof Container)
                    && (((Container)comp).getComponentCount() > 0))
            {
                Container c = (Container)comp;
                java.awt.Component children[] = c.getComponents();
                for (int i = 0; i < children.length; ++i)
                {
                    // add the listener to the child
                    addMouseListenerToChildren(children[i], listener);
                }
            }
        }
    }

    /**
     * The size & location of the flyover log pane is determined based
     * upon the panel's size & launch direction.  This method
     * also takes into account the location of this launcher panel.
     * We call setSize/setLocation to expand the flyoverPane to display
     * the flyover/log contents and scrollpane.
     */
    private void calculateFlyoverLocSize()
    {
        // The launcher's size gives the cross-axis extent; only the axis along the launch
        // direction takes the content's size. For example, a 12x300 launcher at (400, 50) with
        // 250-wide content launched LEFT gives a 250x300 pane at (150, 50).
        Dimension loc_size = this.getSize();
        Point loc_loc = getLocationOnLayeredPane();
        Point loc = new Point(loc_loc.x, loc_loc.y);
        Dimension size = new Dimension(loc_size);

        // Precondition: getFlyoverContent must return non-null here.
        Component comp = flyoverUser_.getFlyoverContent();
        Dimension compSize = comp.getSize();
        // Content that was never laid out has a zero size, so its preferred size is used instead.
        if (compSize.width <= 0 || compSize.height <= 0 )
        {
            compSize = comp.getPreferredSize();
        }

        switch (flyoverDirection_)
        {
        case BOTTOM:
            size.height = compSize.height;
            // The pane moves down by the launcher height, so it starts just below the launcher.
            loc.y += loc_size.height;
            break;
        case TOP:
            // Moves up by the content height, so the pane ends just above the launcher.
            loc.y -= compSize.height;
            size.height = compSize.height;
            break;
        case LEFT:
            size.width = compSize.width;
            loc.x -= size.width;
            break;
        case RIGHT:
        // Any direction value outside the four constants is handled as RIGHT. The pane then starts
        // at the launcher's own position.
        default:
            size.width = compSize.width;
            break;
        }

        debug( "Size = " + size + "  loc = " + loc + "   Launcherloc = " + loc_loc);

        flyoverPane_.setSize(size);
        flyoverPane_.setLocation(loc);
    }

    /**
     * This method calculates the pixel offset of each frame (ie timer tick).
     * It is used to initialize arrays in which each element value indicates
     * the total number of pixels shown at that frame.
     *
     * @param length the length of the flyover component to be animated.
     *
     * @param showRate the percentage of length to show in the very first frame.
     *                 for instance, 0.1 indicates 10%.  A value
     *                 above 1.0 will result in an infinite while loop,
     *                 so a special bullet is added to address this.
     *
     * @param doingHide true if the hide frames should be equally spaced.
     *
     * @return the number of frames.
     */
    private int calculateFramePixels( int length, double showRate, boolean doingHide)
    {
        // Scratch buffer sized for the largest possible run. Only the first numFrames entries are
        // copied out, so no frame count may exceed MAX_FRAMES.
        int[] xarray = new int[ MAX_FRAMES ];

        int distance_left = length;
        int xvalue = 0;
        int numFrames = 0;

        // A non-positive rate gives exactly DEFAULT_NUM_FRAMES evenly spaced offsets starting at
        // 0. Length 100 gives 0, 10, ..., 90, so the last frame stops one step short of the full
        // length. A length under 10 gives all zeros.
        if ( showRate <= 0.0 )
        {
            // Ensure that the frames are spread out evenly in this case.
            int quotient = length / DEFAULT_NUM_FRAMES;
            while ( numFrames < DEFAULT_NUM_FRAMES )
            {
                xarray[numFrames] = xvalue;
                xvalue += quotient;
                numFrames++;
            }
        }
        else
        {
            if ( showRate > 1.0 )
            {
                showRate = ACCEL_RATE_PERCENT;
            }
            // Each frame covers showRate of the distance still left, rounded up. Rounding up
            // guarantees at least one pixel per frame, so the loop ends; MAX_FRAMES caps very long
            // lengths. Example, length 100 at 0.3: 30, 51, 66, 77, 84, 89, 93, 96, 98, 99, 100,
            // which is 11 frames ending exactly at the full length.
            while ( distance_left > 0 && numFrames < MAX_FRAMES )
            {
                int pixelValue = (int) Math.ceil ( distance_left * showRate );
                xvalue += pixelValue;
                xarray[numFrames] = xvalue;
                numFrames++;
                distance_left -= pixelValue;
            }
        }

        // A zero or negative length with a positive rate yields no frames. Both arrays then keep
        // their previous contents, and the caller sees 0.
        if (numFrames > 0)
        {
            // Only preserve the array length indicated by numFrames!
            showFramePixelArray_ = new int[ numFrames ];

            for ( int ix = 0; ix < numFrames; ix++)
            {
                showFramePixelArray_[ ix ] = xarray[ix];
            }

            // If we don't want exponential growth, recalculate the xvalues
            // so that they are equally spaced (if we have more than 0 showrate).
            if ( doingHide &&  showRate > 0.0 )
            {
                // Reuse some variable values.
                int qq = length / numFrames;
                // showFramePixelArray_ was already copied above, so overwriting xarray here
                // changes only the hide offsets. For 11 frames over length 100, qq is 9, giving 0,
                // 9, ..., 90.
                xvalue = 0;
                for ( int ix = 0; ix < numFrames; ix++)
                {
                    xarray[ix] = xvalue;
                    xvalue += qq;
                }
            }

            // Initialize hideFramePixelArray
            hideFramePixelArray_ = new int[numFrames];

            // The hideFramePixelArray will be the reverse of the
            // calculated array's values.
            for (int ix = numFrames - 1; ix >= 0; ix--)
            {
                // Hide offsets run backwards. The evenly spaced ones become 90, 81, ..., 0.
                // Without doingHide, the accelerated ones become 100, 99, 98, ..., 30.
                hideFramePixelArray_[ ix ] =
                    xarray[numFrames - ix - 1];
            }
        }

        return numFrames;
    }

    /**
     * Change the normal handle of this launcher.
     *
     * @param newIcon the new handle to be used.
     */
    public void changeNormalHandleColor( ImageIcon newIcon )
    {
        // Only stored here. It takes effect the next time the hover state ends, and only when a
        // hover image is set.
        this.normalHandle_ = newIcon;
    }

    /**
     * Returns whether or not the given container directly contains
     * the given component.
     *
     * @param comp the container
     *
     * @param look4Comp the contained
     *
     * @return true if the container does contain the component, false otherwise.
     */
    private static boolean checkContainment( Container comp, Component look4Comp)
    {
        boolean answer = false;

        // Checks direct children only, compared by reference.
        Component children[] = comp.getComponents();
        for (int i = 0; i < children.length; ++i)
        {
            if (children[i] == look4Comp)
            {
                answer = true;
                break;
            }
        }

        return answer;
    }

    /**
     * Provides a hook for debug messages.  Messages are currently discarded.
     */

    private void debug( String msg )
    {
    }

    /** 
     * Gets the launch direction of the flyover.
     *
     * @return one of BOTTOM, TOP, LEFT, RIGHT
     */
    public int getLaunchDirection()
    {
        return flyoverDirection_;
    }

    /**
     * Gets the launch panel's location representative to the layered pane
     * containing this component (which is immediately above the root).
     */
    private Point getLocationOnLayeredPane()
    {
        Point loc = null;
        // Requires the launcher to be inside a JRootPane; getRootPane returns null otherwise.
        JLayeredPane lpane = getRootPane().getLayeredPane();
        loc = SwingUtilities.convertPoint(this, 0, 0, lpane);

        return loc;
    }

    /**
     * Gets the flyoverLauncher component's preferred size.
     */
    public Dimension getPreferredSize()
    {
        int width = DEFAULT_PREFERRED_WIDTH;
        int height = DEFAULT_PREFERRED_HEIGHT;

        // The launcher takes the size of its handle image plus insets. A 10x40 image with a
        // 1-pixel border gives 12x42; with no image the size is 12x50.
        ImageIcon icon = this.getBackgroundImage();
        if (icon != null)
        {
            Insets insets = getInsets();
            int top = insets.top;
            int left = insets.left;
            int bottom = insets.bottom;
            int right = insets.right;

            width = icon.getIconWidth() + left + right;
            height = icon.getIconHeight() + top + bottom;
        }

        debug( "Launcher preferred dimensions = " + width + ", " + height);

        return new Dimension(width, height);

    }

    /**
     * Hide the flyoverPane.
     *
     * If the flyover is enabled & visible, then hide its contents.
     * The visible flag is reset to false.
     */
    public void hideFlyoverPanel()
    {
        // Animates only when no run is in progress, hide animation is on, and the last show was
        // itself animated. A flyover opened by a click therefore closes at once.
        if ( !isAnimating_ && isHideAnimEnabled_ && wasShownAnimated_)
        {
            hideFlyoverPanelAnimated();
        }
        else
        {
            hideFlyoverPanelImmediately();
        }
    }

    /**
     * Hide the flyoverPane with an animation.
     *
     * If the flyover is enabled & visible, then hide its contents.
     * The visible flag is reset to false.
     */
    private void hideFlyoverPanelAnimated()
    {
        if (flyoverEnabled_ && flyoverVisible_ )
        {
            // Cleared before starting so the flyover counts as closed during the hide run.
            flyoverVisible_ = false;
            // The direction comes from isShowAnimating_. stopAnimation flips it after every run,
            // and the flyover's mouseReleased clears it. After a completed show it selects the
            // hide animation.
            boolean animating = startAnimation( isShowAnimating_);
            if (!animating)
            {
                hideFlyoverPanelImmediately();
            }
        }
    }

    /**
     * Hide the flyoverPane, immediately.
     *
     * If the flyover is enabled & visible, then hide its contents.
     * The visible flag is reset to false.
     */
    private void hideFlyoverPanelImmediately()
    {
        debug("hideFlyoverPanel: flyoverEnabled_=" + flyoverEnabled_ +
              "  flyoverVisible_=" + flyoverVisible_);

        if (flyoverEnabled_ && flyoverVisible_ )
        {
            JLayeredPane lp = super.getRootPane().getLayeredPane();
            flyoverVisible_ = false;
            flyoverPane_.setVisible( false );

            // Translate flyoverPane to left.
            Dimension dim = flyoverPane_.getSize();
            Point loc = null;
            loc = getLocationOnLayeredPane();

            Point loc2 = new Point( loc.x, loc.y);
            // Parks the pane just off the left edge of the layered pane (x = -width), keeping y. A
            // later RIGHT animation then starts from out of view.
            loc2.x = - dim.width;
            flyoverPane_.setLocation(loc2);
            // The user is told only after the pane is hidden.
            flyoverUser_.hideFlyoverContents();
        }
    }

    /**
     * Hides the flyover contents shown in the locked pane.
     */
    private void hideLockedPanel()
    {
        // The flyover is not enabled, but is visible.
        debug("hideLockedPanel: flyoverEnabled_=" + flyoverEnabled_ +
              "  flyoverVisible_=" + flyoverVisible_);


        if (!flyoverEnabled_ && flyoverVisible_)
        {
            debug("hideLockedPanel: calling the user...");

            flyoverUser_.hideFlyoverContentsInLockedPane();

            flyoverVisible_ = false;
        }
    }

    /**
     * Creates the animation timer, which is used to make the process of
     * launching the flyover smooth.
     */
    private void initAnimTimer()
    {
        if ( animTimer_ == null && (isShowAnimEnabled_ || isHideAnimEnabled_) )
        {
            // DEFAULT_ANIM_DELAY is 1000 * 3 / 100 = 30 ms; startAnimation replaces it with a
            // per-run delay. The timer is created once and reused across runs.
            animTimer_ = new javax.swing.Timer( DEFAULT_ANIM_DELAY,
                                          new java.awt.event.ActionListener()
                {
                    public void actionPerformed( ActionEvent evt)
                    {
                        step();
                    }
                });

            // Coalescing merges ticks that back up on a busy event thread into one instead of
            // delivering a burst.
            animTimer_.setCoalesce(true);

            // Keep firing until the animation is stopped.
            animTimer_.setRepeats(true);

            // Don't want any slack time...
            animTimer_.setInitialDelay(0);
        }
    }

    /**
     * Creates the delay timer, which is used to delay the opening of the
     * flyover after the mouse enters the launcher.
     */
    private void initDelayTimer()
    {
        if ( delayTimer_ == null )
        {
            if ( delayShowFlyoverEnabled_ )
            {
                // DELAY_TO_SHOW is 1000 * 6 / 10 = 600 ms. When delayShowFlyoverEnabled_ is false
                // no timer is created, and showFlyoverPanel never uses it.
                delayTimer_ = new javax.swing.Timer( DELAY_TO_SHOW,
                                                     new java.awt.event.ActionListener()
                    {
                        public void actionPerformed( ActionEvent evt )
                        {
                            // The mouse may have left during the delay. mouseExited clears the
                            // flag, and this tick then does nothing.
                            if ( mouseWaitingForFlyover_ )
                            {
                                showFlyoverPanelAnimated();
                            }
                        }
                    }
                    );

                delayTimer_.setCoalesce(true);

                // Fire only once per (re)start.
                delayTimer_.setRepeats(false);
            }
        }
    }

    /**
     * Returns whether or not this component is enabled.
     * The enabled state indicates whether the flyover is "flying" open
     * and closed via the mouse entering and exiting the panel vs. its
     * contents being shown in the locked pane.
     *
     * @return boolean true if "flying" open, and false if locked
     */
    public boolean isFlyoverEnabled()
    {
        return flyoverEnabled_;
    }

    /**
     * The fly-over menu of a portfolio node, shown at a point of the fly-over content (the
     * portfolio pane). It follows the pointer over the tree (adjflyoverMenu) until the user drags
     * it elsewhere.
     */
    private javax.swing.JPopupMenu flyoverMenu_ = null;
    private boolean objectMoved_ = false;

    public void showFlyoverMenu(javax.swing.JPopupMenu menu, Point point)
    {
        if (flyoverMenu_ != null)
            flyoverMenu_.setVisible(false);
        flyoverMenu_ = menu;
        objectMoved_ = false;
        final Point grab = new Point();
        menu.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(MouseEvent e) { grab.setLocation(e.getPoint()); }
        });
        menu.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {
                objectMoved_ = true;
                Point p = e.getLocationOnScreen();
                flyoverMenu_.setLocation(p.x - grab.x, p.y - grab.y);
            }
        });
        menu.show(flyoverUser_.getFlyoverContent(), point.x, point.y);
    }

    /** True once the user has dragged the fly-over menu away from where it was shown. */
    public boolean isObjectMoved()
    {
        return objectMoved_;
    }

    /** Moves a showing fly-over menu to the point of the fly-over content. */
    public void adjflyoverMenu(Point point)
    {
        if (flyoverMenu_ != null && flyoverMenu_.isShowing()) {
            Point p = new Point(point);
            SwingUtilities.convertPointToScreen(p, flyoverUser_.getFlyoverContent());
            flyoverMenu_.setLocation(p.x, p.y);
        }
    }

    /**
     * Is the flyoverPane currently visible?
     *
     * @return boolean true if visible, and false otherwise.
     */
    public boolean isFlyoverVisible()
    {
        return flyoverVisible_;
    }

    /**
     * Overridden from JComponent in order to cause the Java guidelines for
     * focus traversing to kick in.  If this method returns false, then this
     * component cannot be gotten focus via the tab key.
     *
     * If the flyover launcher panel is enabled, then this component should
     * be able to get focus, else not.
     *
     * @return boolean indicating whether this component can get focus.  It does
     *                 if enableed.
     */
    public boolean isFocusTraversable()
    {
        // Tabbing to the launcher opens the flyover through the focusGained listener, so only an
        // enabled launcher takes focus.
        return (isFlyoverEnabled());
    }

    /**
     * Examine the event to see whether the mouse is on (within the
     * bounds of) this component.
     *
     * @param event the mouse event to check.
     */
    private boolean isMouseOnBase( MouseEvent event )
    {
        MouseEvent newEvent = null;
        Point oldPoint = null;
        Point newPoint = null;

        Component source = (Component) event.getSource();

        // The event may come from a child of the flyover. Its point is converted into this
        // launcher's coordinates because contains works in local coordinates.
        if ( source != this && ! source.equals(this) )
        {
            oldPoint = event.getPoint();
            newPoint = SwingUtilities.convertPoint( source, oldPoint, this);

            debug("\n>>>>>MouseOnBase: old = " + oldPoint + "   new = "
                  + newPoint + "   bounds = " + this.getBounds() );
        }
        else
        {
            newPoint = event.getPoint();
        }

        boolean answer = contains(newPoint);
        debug(">>>MouseOnBase: return = " + answer );

        return answer;
    }

    /**
     * Examine the event to see whether the mouse is on (within the
     * bounds of) the flyoverPane.
     *
     * @param event the mouse event to check.
     */
    private boolean isMouseOnFlyover( MouseEvent event )
    {
        MouseEvent newEvent = null;
        Point oldPoint = null;
        Point newPoint = null;

        Component source = (Component) event.getSource();

        // Same conversion as isMouseOnBase, but into the flyover pane's coordinates.
        if ( source != flyoverPane_ && ! source.equals( flyoverPane_) )
        {
            oldPoint = event.getPoint();
            newPoint = SwingUtilities.convertPoint( source, oldPoint, flyoverPane_);

            debug("\n>>> MouseOnFlyer: old = " + oldPoint + "   new = "
                  + newPoint + "   bounds = " + flyoverPane_.getBounds() );
        }
        else
        {
            newPoint = event.getPoint();
        }

        boolean answer = flyoverPane_.contains(newPoint);
        debug(">>>MouseOnFlyer: return = " + answer );

        return answer;
    }

    /**
     *  Call this method when you have changed something in the flyover pane
     *  (like adding or removing components).
     *  It will invoke the validate method on the flyover pane to cause
     *  all the internal elements to be displayed properly.
     *  Once populated, the flyover pane is no longer dynamically added to
     *  the layering pane, so you must ensure it will be displayed correctly
     *  when all the sub-components have been added.
     */
    public void refreshFlyover()
    {
        Runnable runme = new Runnable()
            {
                public void run()
                {
                    revalidate();
                    repaint();

                    if (flyoverVisible_ && flyoverEnabled_)
                    {
                        flyoverPane_.revalidate();
                        flyoverPane_.repaint();
                    }
                }
            };
        // Deferred to the event thread, so callers may use it from any thread. The flyover pane is
        // revalidated only while it is out and enabled.
        SwingUtilities.invokeLater(runme);
    }

    /**
     * Removes the specified mouseListener from all components in the
     * specified container.
     *
     * @param comp the container to which listeners should be removed from
     *
     * @param listener the mouseInputListener which will be removed from components
     *                 in the holder container
     */
    private void removeMouseListenerFromChildren(Component comp, javax.swing.event.MouseInputListener listener)
    {
        if (comp != null)
        {
            // Remove listener from itself
            comp.removeMouseListener(listener);
            comp.removeMouseMotionListener(listener);

            // if the component is a container and if it has children,
            // call this method for each children of this component
            if ((comp instanceof Container)
                    && (((Container)comp).getComponentCount() > 0))
            {
                Container c = (Container)comp;
                Component children[] = c.getComponents();
                for (int i = 0; i < children.length; ++i)
                {
                    // Remove the listener to the child
                    removeMouseListenerFromChildren(children[i], listener);
                }
            }
        }
    }

    /**
     * Restart the given timer.
     *
     * @param timer the timer to restart
     * @return boolean true if the timer was restarted, and false otherwise.
     */
    private boolean restartTimer( javax.swing.Timer timer)
    {
        boolean answer = false;

        if ( timer != null )
        {
            debug("Restarting timer..." );

            // restart discards any pending tick and waits the full delay again. Re-entering the
            // launcher therefore postpones opening by another 600 ms.
            timer.restart();
            answer = true;
        }

        return answer;
    }

    /**
     * Changes the size of the flyoverpane in order to display
     * the flyover animation correctly.
     *
     * When animating, the location of the launcher panel needs to be
     * queried in order to calculate the new location of the flyover panel.
     * The offset for the current frame is taken from the
     * showFramePixelArray_ or hideFramePixelArray_ elements.
     */
    private boolean setAnimFlyoverLocSize( boolean toShow )
    {
        boolean answer = false;

        Dimension loc_size = this.getSize();
        Point loc_loc = getLocationOnLayeredPane();
        Point loc = new Point(loc_loc.x, loc_loc.y);
        Dimension size = new Dimension(loc_size);

        // startAnimation sized the pane to the content, so its current size is the full extent.
        // The preferred size covers a pane that was never laid out.
        Dimension compSize = flyoverPane_.getSize();

        if (compSize.width <= 0 || compSize.height <= 0 )
        {
            compSize = flyoverPane_.getPreferredSize();
        }

        // -1 marks "no offset for this frame". This happens when currentFrame_ is past the end of
        // the relevant array or the array is not built yet. Real offsets are never negative.
        int incr_value = -1;
        if ( toShow )
        {
            if ( showFramePixelArray_ != null
                    && showFramePixelArray_.length > currentFrame_ )
            {
                incr_value = showFramePixelArray_[currentFrame_];
            }
        }
        else
        {
            // We are closing or hiding...
            if ( hideFramePixelArray_ != null
                    && hideFramePixelArray_.length > currentFrame_ )
            {
                incr_value = hideFramePixelArray_[currentFrame_];
            }
        }

        if (incr_value > -1)
        {
            switch (flyoverDirection_)
            {
            case BOTTOM:
                size.height = compSize.height;
                loc.y += compSize.height + incr_value;
                break;
            case TOP:
                loc.y -= (size.height + incr_value);
                size.height = compSize.height;
                break;
            case LEFT:
                size.width = compSize.width;
                loc.x -= incr_value;
                break;
            case RIGHT:
            default:
                size.width = compSize.width;
                // For RIGHT the x position is absolute on the layered pane and ignores the
                // launcher's x. With width 250 and offset 30 the pane sits at x = -220, so only
                // its right-hand 30 pixels show.
                loc.x = incr_value - compSize.width;
                break;
            }
        }
        else
        {
            // Didn't get a good increment value, so just set with no translate.
            size = compSize;
        }

        flyoverPane_.setSize(size);
        flyoverPane_.setLocation(loc);


        // answer is never set in this method, so every path returns false. startAnimation decides
        // success from the timer instead.
        return answer;
    }

    /**
     * Performs non-translucency of the flyover pane by setting the color
     * of the flyover content.
     *
     * @param blend the appearance of the pane
     */
    public void setColor(String blend)
    {
        // Names are matched exactly and case-sensitively, and blend must be non-null. Any other
        // name keeps the current background but still repaints.
        if ( blend.equals("purple") )
        {
            flyoverPane_.setBackground(new javax.swing.plaf.ColorUIResource(222, 222, 231));
        }
        else if ( blend.equals("blue") )
        {
            flyoverPane_.setBackground(new javax.swing.plaf.ColorUIResource(219, 227, 230));
        }
        else if ( blend.equals("green") )
        {
            flyoverPane_.setBackground(new javax.swing.plaf.ColorUIResource(195, 211, 203) );
        }
        else if ( blend.equals("cappucino") )
        {
            flyoverPane_.setBackground(new javax.swing.plaf.ColorUIResource(231, 231, 223) );
        }
        else if ( blend.equals("high contrast") )
        {
            flyoverPane_.setBackground( new javax.swing.plaf.ColorUIResource(255, 255, 255) );
        }

        flyoverPane_.revalidate();
        flyoverPane_.repaint();
    }

    /**
     * Sets whether or not this component is enabled.
     * The enabled state indicates whether the flyover is "flying" open
     * and closed via the mouse entering and exiting the panel vs. its
     * contents being shown in the locked pane.
     *
     * @param value true if "flying" open, and false if locked
     */
    public void setFlyoverEnabled(boolean value)
    {

        // Calls with the current value do nothing.
        if ( flyoverEnabled_ != value )
        {
            if ( value )
            {
                // Make sure that the lockedPane is hidden.

                // Change flyoverVisible_ to false
                hideLockedPanel();

                // Order matters: hideLockedPanel acts only while the flag is still false, and
                // showFlyoverPanel only after it is true. With the delay enabled, showFlyoverPanel
                // only restarts the delay timer. That tick shows nothing unless the mouse is
                // waiting on the launcher.
                flyoverEnabled_ = value;

                // Show flyover
                showFlyoverPanel();
            }
            else
            {
                // stopAnimation(false) leaves flyoverVisible_ false and queues hiding the pane.
                // The immediate hide below then finds nothing visible.
                if ( isAnimating_ )
                {
                    stopAnimation(false);
                }

                // Runs while the flag is still true, because hideFlyoverPanelImmediately acts only
                // when enabled. showLockedPanel below acts only once the flag is false.
                hideFlyoverPanelImmediately();
                flyoverEnabled_ = value;
                showLockedPanel();
            }
        }
    }

    /**
     * Sets whether or not flyoverPane is visible.  If visible, it pops out
     * into the layered pane containing this component.  If not visible,
     * then it "returns" inside of the launcher panel (is not added to the
     * layered pane).
     *
     * This does not necessarily reset flyoverEnabled. 
     *
     * This method is set when displaying the flyout initially, regardless of
     * flyoverEnabled_ state.
     *
     * @param isVisible true to show the flyover contents, false to hide them
     */
    public void setFlyoverVisible(boolean isVisible)
    {
        // flyoverVisible_ describes the flyover when enabled and the locked pane when disabled.
        // One flag serves both modes.
        if ( flyoverVisible_ != isVisible )
        {
            if ( isVisible )
            {
                if ( flyoverEnabled_ )
                {
                    // Selects the show direction for startAnimation, which reads this flag.
                    this.isShowAnimating_ = true;
                    showFlyoverPanelAnimated();
                }
                else
                {
                    showLockedPanel();
                }
            }
            else
            {
                if ( flyoverEnabled_ )
                {
                    // Hiding through this method never animates.
                    hideFlyoverPanelImmediately();
                }
                else
                {
                    hideLockedPanel();
                }
            }
        }
    }

    /**
     * Set the hover handle image of this launcher.
     *
     * @param newIcon the new handle to be used.
     */
    public void setHoverHandleImage( ImageIcon newIcon )
    {
        hoverHandle_ = newIcon;
    }

    /**
     * Sets the launch direction of the flyover.
     * Directions are one of
     * BOTTOM, TOP, LEFT, RIGHT.
     *
     * Right will probably be the most often used when the launcher panel
     * is in the left hand panel, while left will be most often used in cases 
     * where the launcher panel is in the right hand panel.
     */
    public void setLaunchDirection(int which_side)
    {
        // The value is not checked. The layout switches treat anything other than LEFT, TOP or
        // BOTTOM as RIGHT.
        flyoverDirection_ = which_side;
    }

    /**
     * Sets the flag indicating whether the mouse is waiting to display the
     * flyover.  If so, it changes the handle image or the cursor while
     * waiting for the flyover.
     *
     * @param state boolean indicating whether the mouse is currently waiting
     *              to show the flyover during a delay
     */
    private void setMouseWaitingForFlyover( boolean state )
    {
        mouseWaitingForFlyover_ = state;

        // The cursor in place on the first call is kept as the one to restore later.
        if (defaultCursor_ == null)
        {
            Cursor c = getCursor();
            if (c != null)
            {
                defaultCursor_ = c;
            }
            else
            {
                defaultCursor_ = Cursor.getDefaultCursor();
            }
        }

        if ( state )
        {
            // The hover image replaces the background. Only when there is no hover image does the
            // hand cursor signal the wait.
            if ( hoverHandle_ != null )
            {
                setNormalHandleImage( hoverHandle_ );

            }
            else
            {
                setCursor( handCursor_ );
            }
        }
        else
        {
            // We are not hovering (waiting) on the flyout.

            if ( hoverHandle_ != null && normalHandle_ != null )
            {
                // The normal image comes back only when both images are set. Otherwise the saved
                // cursor is restored.
                setNormalHandleImage(normalHandle_);
            }
            else
            {
                setCursor(defaultCursor_);
            }
        }
    }

    /**
     * Set the normal image used for the handle.  
     *
     * @param newIcon the image
     */
    public void setNormalHandleImage( ImageIcon newIcon )
    {
        ImageIcon icon = this.getBackgroundImage();
        // setBackgroundImage runs only for a different image. Revalidation always follows because
        // the preferred size depends on the image.
        if ( icon == null || !icon.equals(newIcon) )
        {
            // Have not yet set the image.
            setBackgroundImage(newIcon);
        }

        this.revalidate();
        this.repaint();
    }

    /**
     * Sets the image to be used when adding the thin border 
     * to the flyover panel
     * so that its location will match the 1px border on the
     * main panel to the left.
     *
     * @param thinBorder the image
     */
    public void setThinHandleImage( ImageIcon thinBorder )
    {
        if ( thinBorder != null )
        {
            // Create this image panel and add it to the border
            // of the flyover pane.
            handlePane_ = new UilImagePanel(thinBorder);
            handlePane_.setAutoRescale(true);
        }

        // The side depends on the current direction, so setLaunchDirection must come first. TOP
        // and BOTTOM add no thin handle. With a null image, any earlier handle panel is added
        // again.
        if ( flyoverDirection_ == RIGHT )
        {
            flyoverPane_.add( handlePane_, BorderLayout.EAST );
        }
        else if ( flyoverDirection_ == LEFT )
        {
            flyoverPane_.add( handlePane_, BorderLayout.WEST );
        }

        this.revalidate();
        this.repaint();
    }

    /**
     * Start the delay timer, if a delay is being used, or else show the
     * flyoverPane right away.
     */
    private void showFlyoverPanel()
    {
        if (delayShowFlyoverEnabled_)
        {
            // The delay timer may already be running, so reset it,
            // just in case.
            restartTimer(delayTimer_);
        }
        else
        {
            showFlyoverPanelAnimated();
        }
    }

    /**
     * Make the flyoverPane visible with an animation, if show animation is
     * enabled; otherwise show it immediately.
     */
    private void showFlyoverPanelAnimated()
    {
        // When show animation is off, showFlyoverPanelImmediately does the enabled and visible
        // checks instead.
        if (isShowAnimEnabled_)
        {
            if ( flyoverEnabled_ && !flyoverVisible_ )
            {
                boolean animating = startAnimation( isShowAnimating_);
                if ( !animating )
                {
                    showFlyoverPanelImmediately();
                }
                else
                {
                    // Remembered so hideFlyoverPanel plays the matching hide animation.
                    wasShownAnimated_ = true;
                }
            }
        }
        else
        {
            showFlyoverPanelImmediately();
        }
    }

    /**
     * Make the flyoverPane visible.  The flyoverPane is added to the
     * layered pane.
     */
    private void showFlyoverPanelImmediately()
    {
        // Restores the normal handle or cursor. It also clears the waiting flag, so a pending
        // delay-timer tick does nothing.
        setMouseWaitingForFlyover(false);

        debug("showFlyoverPanel: flyoverEnabled_=" + flyoverEnabled_ +
              "  flyoverVisible_=" + flyoverVisible_);

        if (flyoverEnabled_)
        {
            if (!flyoverVisible_)
            {
                debug("Showflyover: showing...");

                // The user is notified before getFlyoverContent is read, so it can prepare the
                // content in that callback.
                flyoverUser_.showFlyoverContents();

                // Add the user's flyover content to the center
                Component content = flyoverUser_.getFlyoverContent();

                // Only direct children are checked. Content already present is not re-added, and
                // mouse listeners are attached only when the content is added here.
                if ( !checkContainment(flyoverPane_, content) )
                {
                    addMouseListenerToChildren(content, flyListener_);
                    flyoverPane_.add( content, BorderLayout.CENTER );
                }

                // calculate the size & location of the flyoverPane.
                Container lp = getRootPane().getLayeredPane();
                // Sizing needs the content in place and the launcher on a root pane.
                this.calculateFlyoverLocSize();

                // Make sure that the flyoverPane is added at the 'palette layer'.
                // in the layered pane.
                if (!isFlyoverPaneAdded_)
                {
                    isFlyoverPaneAdded_ = true;
                    lp.add(flyoverPane_, javax.swing.JLayeredPane.PALETTE_LAYER);
                }

                flyoverPane_.setVisible(true);
                flyoverVisible_ = true;
                // A flyover shown this way is hidden without animation next time.
                wasShownAnimated_ = false;
            }
        }
    }

    /**
     * If not visible, let the user show the flyover contents in the
     * locked pane.
     */
    private void showLockedPanel()
    {
        // The flyover is not enabled, but may be visible.

        debug("showLockedPanel: flyoverEnabled_=" + flyoverEnabled_ +
              "  flyoverVisible_=" + flyoverVisible_);

        if (!flyoverEnabled_ && !flyoverVisible_)
        {
            debug("showLockedPanel: calling the user...");
            flyoverUser_.showFlyoverContentsInLockedPane();
            flyoverVisible_ = true;
        }
    }

    /**
     * Initialize & start the animation process of sliding the flyover
     * in or out.
     *
     * Sets the isAnimating_ flag to whether the animation was started.
     *
     * @param toShow true to animate showing, false to animate hiding
     * @return true if the animation was started
     */
    private boolean startAnimation( boolean toShow )
    {
        boolean answer = false;

        // The flyoverpane is now animated, so the mouse is no longer waiting.
        setMouseWaitingForFlyover(false);

        // The waiting flag was cleared just above, so a delay-timer tick that arrives later no
        // longer opens the flyover.
        Component content = flyoverUser_.getFlyoverContent();

        // With no content, or while locked, nothing animates. isAnimating_ ends false and callers
        // fall back to the immediate path.
        if ( content != null && flyoverEnabled_ )
        {
            Dimension dimc = content.getSize();

            if ( !dimc.equals( flyoverPane_.getSize() ) )
            {
                flyoverPane_.setSize(dimc);
            }

            boolean toHide = false;
            if ( toShow )
            {
                // Listeners go onto the content only before the first animation. firstAnimation_
                // is cleared once the timer first starts, so children added to the content later
                // do not get flyListener_.
                if ( firstAnimation_ )
                {
                    // Listen to the contents so that exits from the
                    // flyover are detected.
                    addMouseListenerToChildren(content, flyListener_);
                }

                // Re-adding the same content to CENTER on each show is harmless. BorderLayout
                // keeps one component per region.
                flyoverPane_.add(content, java.awt.BorderLayout.CENTER);

                // Make sure that the flyoverPane is added at the 'palette layer'.
                // in the layered pane.
                if (!isFlyoverPaneAdded_)
                {
                    // The pane joins the layered pane only once, at PALETTE_LAYER, so it floats
                    // above the default layer. Later shows only move and resize it.
                    isFlyoverPaneAdded_ = true;
                    Container lp = getRootPane().getLayeredPane();
                    lp.add(flyoverPane_, javax.swing.JLayeredPane.PALETTE_LAYER);
                }
            }
            else
            {
                toHide = true;
            }

            // We use the entire panel's length so that the contents 'push on by'.

            dimc = content.getSize();
            if (dimc == null || dimc.width <= 0 || dimc.height <= 0 )
            {
                dimc = content.getPreferredSize();
            }

            // Create the framepixel array values for animation.  This is one of the determining
            // factors of how smooth the animation will be.
            totalFrames_ = calculateFramePixels( dimc.width, ACCEL_RATE_PERCENT, toHide);

            // totalFrames_ is 0 only for a non-positive content width with the positive rate used
            // here. In that case no timer starts and the result stays false.
            if ( totalFrames_ > 0 )
            {
                // set the initial location & size of the flyoverPane 
                // (note that the location is on the layeredpane.
                answer = setAnimFlyoverLocSize(toShow);

                // Make sure that the flyoverPane is visible ...
                SwingUtilities.invokeLater(
                    new Runnable()
                    {
                        // Deferred so the pane becomes visible after its first-frame size and
                        // location are set.
                        public void run()
                        {
                            if ( !flyoverPane_.isVisible() )
                            {
                                flyoverPane_.setVisible( true );
                            }
                        }
                    } );

                // Now start the timer
                if ( animTimer_ != null )
                {
                    int period;
                    int delay = DEFAULT_ANIM_DELAY;

                    if ( toShow )
                    {
                        // Spreads the 300 ms period over the frames with integer division; 11
                        // frames give 27 ms per tick. The first tick fires at once because the
                        // initial delay is 0.
                        period = SHOW_ANIM_PERIOD / totalFrames_;
                    }
                    else
                    {
                        period = HIDE_ANIM_PERIOD / totalFrames_;
                    }

                    animTimer_.setDelay(period);

                    // start is used the first time. Later runs use restart, which also discards
                    // any pending tick.
                    if ( firstAnimation_ )
                    {

                        // Start the timer
                        animTimer_.start();
                        firstAnimation_ = false;
                    }
                    else
                    {
                        animTimer_.restart();
                    }

                    // The user's lock stays disabled until stopAnimation re-enables it.
                    answer = true;

                    // Disable the user's lock while animating.
                    flyoverUser_.setLockEnabled(false);

                    // Tell the user about the state of the flyover contents.
                    // This is important in cases where the flyover contents
                    // contain combo boxes or other popup components.
                    if ( toShow )
                    {
                        flyoverUser_.showFlyoverContents();
                    }
                    else
                    {
                        flyoverUser_.hideFlyoverContents();
                    }
                }
            }
        }

        // stopAnimation also clears this. hideFlyoverPanel reads it so it does not start a hide
        // while a run is in progress.
        isAnimating_ = answer;
        return answer;
    }

    /**
     * Advances the flyover animation by one frame, or stops it after
     * the last frame.
     */
    private void step()
    {

        // Runs on each timer tick. Frames 0 to totalFrames_-1 are drawn, and the tick after the
        // last one stops the timer. MAX_FRAMES is a second bound matching the array limit.
        if ( currentFrame_ < totalFrames_ && currentFrame_ < MAX_FRAMES )
        {
            Runnable runme = new Runnable()
                {
                    // Location and frame index are updated together on the event thread.
                    public void run()
                    {
                        setAnimFlyoverLocSize( isShowAnimating_);
                        currentFrame_++;

                    }
                };
            SwingUtilities.invokeLater(runme);
        }
        else
        {
            // The ending state equals the direction just animated: true after a show, false after
            // a hide.
            stopAnimation(isShowAnimating_);
        }
    }

    /**
     * Stop the sequenced animation process by stopping the timer and
     * re-enabling the user's lock.
     */
    private void stopAnimation( boolean endingState )
    {
        // Does nothing unless the timer was actually running. A second call, or a call before any
        // animation, leaves all flags untouched.
        if ( stopTimer(animTimer_) )
        {
            isAnimating_ = false;
            flyoverVisible_ = endingState;

            // Notify the user that we are done animating.
            flyoverUser_.setLockEnabled(true);

            if ( !endingState )
            {
                // Queued with invokeLater so it runs after any frame updates that step already
                // queued. The pane therefore ends hidden.
                SwingUtilities.invokeLater(
                    new Runnable()
                    {
                        public void run()
                        {
                            flyoverPane_.setVisible( false );
                        }
                    } );
            }

            // Toggle between the show and hide animations.
            isShowAnimating_ = !isShowAnimating_;

            // Reset so the next run starts from its first offset.
            currentFrame_ = 0;

        }
    }

    /**
     * Stops the given timer.
     *
     * @param timer the timer to be stopped.
     * @return boolean true if the timer was stopped, and false otherwise.
     */
    private boolean stopTimer( javax.swing.Timer timer)
    {
        boolean answer = false;

        if ( timer != null && timer.isRunning() )
        {
            debug("Stopping timer..." );

            timer.stop();
            answer = true;
        }

        return answer;
    }

    private static class EJcLauncherMouseListener extends MouseInputAdapter
    {
        private final JcFlyoverLauncher launcher;

        // Constructor

        EJcLauncherMouseListener(JcFlyoverLauncher launcher)
        {
            this.launcher = launcher;
        }

        // Overridden Methods

        public void mouseClicked(MouseEvent event)
        {
            if (launcher.flyoverEnabled_ && !launcher.flyoverVisible_)
            {
                // A click opens the flyover at once, skipping both the delay and the animation.
                launcher.showFlyoverPanelImmediately();
            }
        }

        public void mouseEntered(MouseEvent event)
        {
            // Effect: changes the handle image or cursor while waiting
            // for the flyover to show.
            if (launcher.flyoverEnabled_ && !launcher.flyoverVisible_)
            {
                launcher.setMouseWaitingForFlyover(true);
                // Makes the delayed startAnimation run a show.
                launcher.isShowAnimating_ = true;

                //  Call show now if the delay timer is off ...
                launcher.showFlyoverPanel();

            }
        }

        public void mouseExited(MouseEvent event)
        {
            // Effect: restores the normal handle image or cursor.
            if (launcher.flyoverEnabled_ && !launcher.flyoverVisible_)
            {
                // Only the wait is cancelled. The delay timer may still fire, but it then finds
                // the flag cleared.
                launcher.setMouseWaitingForFlyover(false);
            }

        }

        public void mouseMoved(MouseEvent event)
        {
            //nothing to do
        }

    }

    private static class EJcFlyoverMouseListener extends MouseInputAdapter
    {
        private final JcFlyoverLauncher launcher;
        private boolean isDragging_;

        // Constructor

        EJcFlyoverMouseListener(JcFlyoverLauncher launcher)
        {
            this.launcher = launcher;
            isDragging_ = false;
        }

        // Overridden Methods

        public void mouseDragged(MouseEvent event)
        {
            isDragging_ = true;
        }

        public void mouseEntered(MouseEvent event)
        {
            // flyListener_ is registered on the pane and on every content child. These callbacks
            // therefore also fire when the mouse moves between children.
            if ( launcher.flyoverEnabled_ && !launcher.flyoverVisible_ )
            {
                launcher.isShowAnimating_ = true;
            }

            else if (launcher.flyoverEnabled_
                     && (launcher.flyoverVisible_ || launcher.isShowAnimating_) )
            {
                JPanel glasspane = (JPanel)
                    launcher.getRootPane().getGlassPane();
                if ( glasspane.isVisible() )
                {
                    // The mouse is back on the flyover, so we need to undo
                    // all the effects of mouseExited.

                    glasspane.setVisible(false);
                    glasspane.removeMouseListener(launcher.glassListener_);
                    glasspane.removeMouseMotionListener(launcher.glassListener_);
                }
            }
        }

        public void mouseExited(MouseEvent event)
        {
            if ( launcher.flyoverEnabled_
                    && (launcher.flyoverVisible_ || launcher.isShowAnimating_) )
            {
                // Only react when the mouse has really left both the
                // flyover and the launcher.

                if ( !launcher.isMouseOnFlyover(event)
                        && !launcher.isMouseOnBase(event) )
                {
                    // During a drag the glass pane is not raised, so the drag keeps going to its
                    // source. The release then decides whether to close.
                    if ( !isDragging_ )
                    {
                        javax.swing.JPanel glasspane = (JPanel)
                            launcher.getRootPane().getGlassPane();

                        if ( !glasspane.isVisible() )
                        {
                            // Add the listeners to the glasspane now.
                            glasspane.addMouseListener(launcher
                                                       .glassListener_);

                            glasspane.addMouseMotionListener(
                                launcher.glassListener_);

                            // The visible glass pane catches the next click outside the flyover.
                            // Until then, its listener passes mouse events through to the
                            // components beneath.
                            glasspane.setVisible(true);
                        }
                    }
                }
            }
        }

        public void mouseReleased(MouseEvent event)
        {
            if ( isDragging_ )
            {
                isDragging_ = false;

            }

            if (launcher.flyoverEnabled_
                    && (launcher.flyoverVisible_ || launcher.isShowAnimating_) )
            {

                // The mouse is no longer waiting for the flyover to show ...
                // since it is already showing.
                launcher.isShowAnimating_ = false;

                // A release outside both the flyover and the launcher, such as the end of a drag,
                // closes the flyover. isShowAnimating_, cleared above, makes the next run a hide.
                if ( !launcher.isMouseOnFlyover(event)
                        && !launcher.isMouseOnBase(event) )
                {

                    launcher.hideFlyoverPanel();
                }
            }
        }
    }

    // This listener is added to the glass pane whenever the mouse leaves
    // the flyoverPane, and is removed once the mouse is clicked and the
    // glasspane is set to invisible.  Meanwhile it forwards the mouse
    // events to the components underneath the glass pane.

    private class EJcGlassPaneListener implements
        javax.swing.event.MouseInputListener
    {

        private Component currentComp_ = null;

        EJcGlassPaneListener()
        {
        }

        /**
         * Gets the component underneath the 'glassPane' equivalent
         * location within the root pane and makes this component
         * get this event, which is used in the case where the flyoverPane
         * pops out on top of the root, but then the user clicks/moves
         * the mouse inside of the otherwise covered components.
         *
         * @return the component the event was forwarded to, or null
         */
        private Component forwardMouseEvent(MouseEvent event)
        {
            Component comp = null;
            Point point = null;
            JRootPane ancestor = JcFlyoverLauncher.this.getRootPane();

            Point overluh = new Point( event.getX(), event.getY());
            // The event point is in glass pane coordinates. It is used as layered pane coordinates
            // because both cover the whole root pane; the target lies beneath the glass pane.
            comp = ancestor.getLayeredPane().findComponentAt(overluh.x, overluh.y);

            if (comp != null)
            {
                point = new Point(event.getPoint());
                // The point passes through screen coordinates into the target's own space. A new
                // MouseEvent is built because both the source and the coordinates change.
                SwingUtilities.convertPointToScreen( point,
                                                     event.getComponent() );
                SwingUtilities.convertPointFromScreen( point, comp );

                comp.dispatchEvent(
                    new MouseEvent( comp,
                                    event.getID(),
                                    event.getWhen(),
                                    event.getModifiers(),
                                    point.x,
                                    point.y,
                                    event.getClickCount(),
                                    event.isPopupTrigger() ) );
            }

            return comp;
        }

        /**
         * Forwards the event to the given component with the given
         * event type.
         *
         *  Parameters:     oldComp The component to whom this event is
         *                          intended.
         *                  id  The event type ID to be sent to the comp.
         */
        private void forwardMouseEvent(MouseEvent event, Component oldComp, int id)
        {
            Point point = null;

            if ( oldComp != null )
            {
                point = new Point(event.getPoint());
                SwingUtilities.convertPointToScreen( point,
                                                     event.getComponent() );
                SwingUtilities.convertPointFromScreen( point, oldComp );

                oldComp.dispatchEvent(
                    new MouseEvent( oldComp,
                                    id,
                                    event.getWhen(),
                                    event.getModifiers(),
                                    point.x,
                                    point.y,
                                    event.getClickCount(),
                                    event.isPopupTrigger() ) );
            }
        }

        // Overridden Methods

        public void mouseClicked(MouseEvent event)
        {
            JComponent glasspane = (JPanel)
                JcFlyoverLauncher.this.getRootPane().getGlassPane();
            glasspane.setVisible(false);

            // The glass pane is lowered and unhooked before the click is passed on. The click then
            // reaches the component underneath, and later events are not caught again.
            glasspane.removeMouseListener(this);
            glasspane.removeMouseMotionListener(this);

            // Since the mouse was clicked outside the flyover, hide it now.
            JcFlyoverLauncher.this.hideFlyoverPanel();

            // Let the component underneath get the click as well.
            forwardMouseEvent(event);
        }

        public void mouseDragged(MouseEvent event)
        {

            forwardMouseEvent(event);
        }

        public void mouseEntered(MouseEvent event)
        {
            // Remembered so mouseMoved can send a matching exit when the pointer reaches another
            // component.
            currentComp_ = forwardMouseEvent(event);

        }

        public void mouseExited(MouseEvent event)
        {
            forwardMouseEvent(event);
        }

        public void mouseMoved(MouseEvent event)
        {
            Component comp = null;

            comp = forwardMouseEvent(event);

            if ( comp != null )
            {

                // This renders the cursor immediately.
                JcFlyoverLauncher.this.getRootPane().getGlassPane().setCursor(comp.getCursor());

                // The glass pane absorbs real enter and exit events, so they are synthesized as
                // the pointer crosses components. A null currentComp_ gets no exit.
                if ( comp != currentComp_ )
                {
                    // Notify the old comp that is no longer entered,
                    // and the new one that it is.

                    forwardMouseEvent( event,
                                       currentComp_,
                                       MouseEvent.MOUSE_EXITED);
                    forwardMouseEvent( event,
                                       comp,
                                       MouseEvent.MOUSE_ENTERED);

                    currentComp_ = comp;
                }
            }
        }

        public void mousePressed(MouseEvent event)
        {

            forwardMouseEvent(event);
        }

        public void mouseReleased(MouseEvent event)
        {
            forwardMouseEvent(event);
        }
    }

} // end of JcFlyoverLauncher
