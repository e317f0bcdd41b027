/*
 * A Swing button for a viewbar element that draws its own borders, and a close icon, according to
 * an externally set state and a close-button flag. It forwards hover events to its parent
 * JcViewbarElement, which also supplies the UI context it acts on. A right-button press or a popup
 * trigger opens a Show / Detach / Close menu whose items come back to actionPerformed and are
 * passed to the IJcFrameServices given at construction. The menu label strings are static and
 * loaded by the first popup, and actionPerformed matches commands against those same string
 * objects. The close images are static and reloaded by every constructor.
 */
package com.syrerio.pf.jc.viewbar;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.wam.IJcFrameServices;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.IUilConstants;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * The button is its own MouseListener for press, hover and popup handling, and the ActionListener
 * for the items of the popup menu it builds.
 */
public class JcViewbarButton extends JButton implements MouseListener, ActionListener
{
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" +
                                           "5698-TKS\n" +
                                           "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
                                           "US Government Users Restricted Rights - " +
                                           "Use, duplication, or\ndisclosure restricted " +
                                           "by GSA ADP Schedule Contract with Example Vendor\n\n";

   /**
    * Shared by all instances and overwritten by each constructor; drawn on a rolled-over close
    * button that is not pressed.
    */
   private static Image                    closeImage1_;
   /**
    * Shared pressed-look image, drawn on a rolled-over close button while isPressed_ is true.
    */
   private static Image                    closeImage2_;
   /**
    * One of NORMAL, ROLLED_OVER, SELECTED or SELECTED_ROLLED_OVER; it changes only through
    * setState and is read by paint and showPopupMenu.
    */
   private int                             state_;
   /**
    * Chooses the close-button drawing branch in paint, turns on press tracking in mousePressed and
    * mouseReleased, and keeps the button out of focus.
    */
   private boolean                         isCloseButton_;
   /**
    * Set only by mouse press and release on an enabled close button; paint uses it to pick the
    * pressed image.
    */
   private boolean                         isPressed_;
   private IJcFrameServices                frameManager_;

   private static final String             VIEWBAR_RES_NAME = "com.syrerio.pf.jc.nls.JcViewbarResources";
   /**
    * Null until the first showPopupMenu call, then shared by every instance; the same objects
    * serve as menu labels and as action commands.
    */
   private static String                   NLS_CLOSE        = null;
   private static String                   NLS_DETACH       = null;
   private static String                   NLS_SHOW         = null;

   /**
    * State values read by paint; this class never changes state_ after the constructor except
    * through setState.
    */
   public static final int NORMAL                = 1;
   public static final int ROLLED_OVER           = 2;
   public static final int SELECTED              = 3;
   public static final int SELECTED_ROLLED_OVER  = 4;

/**
 * Constructor
 */
   public JcViewbarButton(IJcFrameServices frameMgr)
   {
      super();

      // The image names are looked up as entries of the viewbar resource bundle and then loaded,
      // so each new button reloads both shared images.
      IFmkContext context = JcUserUtils.getBaseContext();
      closeImage1_ = UilImageLoader.getImage(ScUtils.getNLSString(context, VIEWBAR_RES_NAME,
                                                                  "VIEWBAR_CLOSE_IMAGE"));
      closeImage2_ = UilImageLoader.getImage(ScUtils.getNLSString(context, VIEWBAR_RES_NAME,
                                                                  "VIEWBAR_CLOSE_PUSH_IMAGE"));
      // With the content area unfilled, the non-close branch of paint adds only border lines over
      // what the look and feel draws.
      setContentAreaFilled(false);
      setRolloverEnabled(true);
      setBorder( new EmptyBorder( 0, 2, 0, 2 ) );
      // Registers this object for the four mouse handlers below.
      addMouseListener(this);
      state_ = NORMAL;
      isCloseButton_ = false;
      isPressed_ = false;
      frameManager_ = null;

      // Must not be null, because actionPerformed calls it without a check whenever a menu item is
      // chosen.
      frameManager_ = frameMgr;

      // CTRL-F5 clicks the button.
      addKeyListener(new KeyAdapter()
      {
         public void keyPressed(KeyEvent e)
         {
            // The key reaches only a focused button, and close buttons refuse focus through
            // isFocusTraversable and requestFocus.
            if ((e.getKeyCode() == KeyEvent.VK_F5) && e.isControlDown())
            {
               doClick();
            }
         }
      });
   }

   /**
    * Receives the choice from the popup built in showPopupMenu and passes it on to the frame
    * services for the parent's UI context.
    */
   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      IJcUIContext context = getUIContext();

      // With no UI context on the parent element, the selection is ignored.
      if (context != null)
      {
         // Reference comparison works only because showPopupMenu uses these same static string
         // objects as the item commands; an equal string from elsewhere would not match.
         if (cmd == NLS_SHOW)
         {
            frameManager_.uiPresentRequestedByUser(context);
         }
         else if (cmd == NLS_DETACH)
         {
            // Detach gets the screen position of the window holding the button, such as the
            // top-left corner of the frame.
            Window win = SwingUtilities.windowForComponent(this);
            Point p = win.getLocationOnScreen();
            frameManager_.uiDetachRequestedByUser(getUIContext(), p);
         }
         else if (cmd == NLS_CLOSE)
         {
            frameManager_.uiCloseRequestedByUser(context);
         }
      }
   }

/**
 * Method to get the state of the viewbar button
 * @return state
 */
   public int getState()
   {
      return state_;
   }

/**
 * Method to get the associated UI context for the viewbar button
 * @return UI context
 */
   public IJcUIContext getUIContext()
   {
      // Precondition: the button must sit inside a JcViewbarElement; any other parent gives a
      // ClassCastException, and no parent gives a NullPointerException.
      return ((JcViewbarElement)getParent()).getUIContext();
   }

/**
 * Method to determine if the viewbar button is a close button
 * @return isCloseButton_
 */
   public boolean isCloseButton()
   {
      return isCloseButton_;
   }
/**
 * Method to determine if the viewbar button is focus traversable
 * @return boolean
 */
   public boolean isFocusTraversable()
   {
      // Close buttons are never reached by focus traversal; other buttons follow the normal
      // JButton rule.
      if (!isCloseButton())
      {
         return super.isFocusTraversable();
      }
      return false;
   }
/**
 * Method to determine if the viewbar button is pressed
 * @return isPressed_
 */
   public boolean isPressed()
   {
      return isPressed_;
   }
/**
 * Method to handle mouse clicked events
 * @param e      Mouse event
 */
   public void mouseClicked(MouseEvent e)
   {
      // Which mouse event counts as a popup trigger depends on the platform, so mousePressed also
      // opens the menu on a right-button press.
      if (e.isPopupTrigger())
      {
         showPopupMenu(e.getPoint());
      }
   }
/**
 * Method to handle mouse entered events on the viewbar button
 * @param e      Mouse event
 */
   public void mouseEntered(MouseEvent e)
   {
      // Disabled buttons do not pass hover events to the parent element.
      if (isEnabled())
      {
         ((JcViewbarElement)getParent()).mouseEntered(e);
      }
   }
/**
 * Method to handle mouse exited events on the viewbar button
 * @param e      Mouse event
 */
   public void mouseExited(MouseEvent e)
   {
      if (isEnabled())
      {
         ((JcViewbarElement)getParent()).mouseExited(e);
      }
   }
/**
 * Method to handle mouse pressed events on the viewbar button
 * @param e      Mouse event
 */
   public void mousePressed(MouseEvent e)
   {
      // On an enabled close button any mouse button, right included, only marks it pressed,
      // because this branch is checked before the popup branch.
      if (isCloseButton() & isEnabled())
      {
         setPressed(true);
         repaint();
      }
      else if (SwingUtilities.isRightMouseButton(e))
      {
         showPopupMenu(e.getPoint());
      }
   }
/**
 * Method to handle mouse released events on the viewbar button
 * @param e      Mouse event
 */
   public void mouseReleased(MouseEvent e)
   {
      // The flag is cleared on any release, even one outside the button, and the repaint brings
      // back the unpressed image.
      if (isCloseButton() & isEnabled())
      {
         setPressed(false);
         repaint();
      }
   }
/**
 * Method to paint the view bar button
 * @param g   Graphics
 */
   public void paint(Graphics g)
   {
      // The look-and-feel painting runs first, and the state lines are then drawn on top in
      // component coordinates; for a 40x20 button, p2 is (39,0), p9 is (39,19) and p11 is (0,19).
      super.paint(g);
      Rectangle rect = getBounds();

      Point p1 = new Point(0, 0);
      Point p2 = new Point(rect.width-1, 0);
      Point p3 = new Point(0, 1);
      Point p4 = new Point(1, 1);
      Point p6 = new Point(1, 2);
      Point p7 = new Point(rect.width-1, 1);
      Point p8 = new Point(rect.width-1, 2);
      Point p9 = new Point(rect.width-1, rect.height - 1);
      Point p10 =new Point(rect.width-1, rect.height - 2);
      Point p11 =new Point(0, rect.height-1);
      Point p12 =new Point(0, rect.height-2);
      Point p13 =new Point(1, rect.height-1);

      // Close buttons fill their background for every state, while other buttons only add edge
      // lines.
      if (isCloseButton())
      {
         switch (state_)
         {
            // A normal close button is a plain filled block with no icon, so the close image shows
            // only in the rolled-over states.
            case NORMAL:   // Draw normal close button
            {
               g.setColor(JcViewbarManager.TIVOLI_COLOR_2);
               g.fillRect(p1.x, p1.y, rect.width, rect.height);
               break;
            }
            case ROLLED_OVER:   // Draw rolled over close button
            {
               if (isPressed())
               {
                  // Fill background color with color4
                  g.setColor(JcViewbarManager.TIVOLI_COLOR_4);
                  // The fill starts at row 1 and leaves row 0 as it was; the image is centred in a
                  // 20x20 box, so a 12-pixel image lands at offset (20-12)/2 = 4.
                  g.fillRect(p1.x, p1.y + 1, rect.width, rect.height - 1);
                  g.drawImage(closeImage2_,
                              (20 - closeImage2_.getWidth(this)) / 2,
                              (20 - closeImage2_.getHeight(this)) / 2,
                              JcViewbarManager.TIVOLI_COLOR_4,
                              this);
                  g.setColor(JcViewbarManager.TIVOLI_COLOR_1);
                  g.drawLine(p3.x, p3.y, p7.x, p7.y);
                  g.drawLine(p12.x, p12.y, p3.x, p3.y);
               }
               else
               {
                  // Fill background color with color2
                  g.setColor(JcViewbarManager.TIVOLI_COLOR_2);
                  g.fillRect(p1.x, p1.y, rect.width, rect.height);
                  g.drawImage(closeImage1_,
                              (20 - closeImage1_.getWidth(this)) / 2,
                              (20 - closeImage1_.getHeight(this)) / 2,
                              IUilConstants.TIVOLI_COLOR_2,
                              this);

                  // Color border 1 pixel wide
                  g.drawLine(p1.x, p1.y, p2.x, p2.y);
                  g.setColor(JcViewbarManager.TIVOLI_COLOR_1);
                  g.drawLine(p3.x, p3.y, p7.x, p7.y);
                  g.drawLine(p11.x, p11.y, p3.x, p3.y);
                  g.setColor(JcViewbarManager.TIVOLI_COLOR_4);
                  g.drawLine(p7.x, p7.y, p9.x, p9.y);
                  g.drawLine(p9.x, p9.y, p11.x, p11.y);
               }
               break;
            }
            // A selected close button that is not rolled over shows no icon.
            case SELECTED:   // Draw selected viewbar button
            {
               g.setColor(JcViewbarManager.TIVOLI_COLOR_3);
               g.fillRect(p1.x, p1.y + 1, rect.width, rect.height - 1);
               g.setColor(IUilConstants.TIVOLI_COLOR_E);
               g.drawLine(p1.x, p1.y, p2.x, p2.y);
               g.setColor(JcViewbarManager.TIVOLI_COLOR_4);
               g.drawLine(p3.x, p3.y, p7.x, p7.y);
               g.setColor(JcViewbarManager.TIVOLI_COLOR_1);
               g.drawLine(p2.x, p2.y, p9.x, p9.y);
               g.drawLine(p9.x, p9.y, p11.x, p11.y);

               break;
            }
            case SELECTED_ROLLED_OVER:   // Draw selected rolled over viewbar button
            {
               if (isPressed())
               {
                  // Fill background color with color4
                  g.setColor(JcViewbarManager.TIVOLI_COLOR_4);
                  g.fillRect(p1.x, p1.y + 1, rect.width, rect.height - 1);
                  g.drawImage(closeImage2_,
                              (20 - closeImage2_.getWidth(this)) / 2,
                              (20 - closeImage2_.getHeight(this)) / 2,
                              JcViewbarManager.TIVOLI_COLOR_4,
                              this);
                  g.setColor(JcViewbarManager.TIVOLI_COLOR_1);
                  g.drawLine(p3.x, p3.y, p7.x, p7.y);
                  // Draw 1 pixel border color1
                  g.drawLine(p13.x, p13.y, p4.x, p4.y);
                  g.drawLine(p9.x, p9.y, p11.x, p11.y);
                  g.drawLine(p2.x, p2.y, p10.x, p10.y);

                  g.setColor(IUilConstants.TIVOLI_COLOR_E);
                  g.drawLine(p1.x, p1.y, p2.x, p2.y);
                  g.drawLine(p12.x, p12.y, p1.x, p1.y);
               }
               else
               {
                  // Fill background color with color2
                  g.setColor(JcViewbarManager.TIVOLI_COLOR_2);
                  // The top row is left unfilled here as well, and the edge lines drawn next
                  // recolour the border over the fill.
                  g.fillRect(p1.x, p1.y + 1, rect.width, rect.height - 1);
                  g.drawImage(closeImage1_,
                              (20 - closeImage1_.getWidth(this)) / 2,
                              (20 - closeImage1_.getHeight(this)) / 2,
                              JcViewbarManager.TIVOLI_COLOR_2,
                              this);

                  // Color border 1 pixel wide
                  g.setColor(IUilConstants.TIVOLI_COLOR_E);
                  g.drawLine(p1.x, p1.y, p2.x, p2.y);
                  g.drawLine(p11.x, p11.y, p3.x, p3.y);
                  g.setColor(JcViewbarManager.TIVOLI_COLOR_4);
                  g.drawLine(p3.x, p3.y, p7.x, p7.y);

                  g.setColor(JcViewbarManager.TIVOLI_COLOR_1);
                  g.drawLine(p13.x, p13.y, p6.x, p6.y);
                  g.drawLine(p9.x, p9.y, p11.x, p11.y);

                  g.setColor(JcViewbarManager.TIVOLI_COLOR_3);
                  g.drawLine(p2.x, p2.y, p10.x, p10.y);
                  g.drawLine(p10.x, p10.y, p12.x, p12.y);
               }
               break;
            }
         }
      }
      else
      {
         // A normal non-close button has no case here, so it keeps only the look-and-feel
         // painting.
         switch (state_)
         {
            case ROLLED_OVER:
            {
               g.setColor(JcViewbarManager.TIVOLI_COLOR_2);
               g.drawLine(p1.x, p1.y, p2.x, p2.y);
               g.setColor(JcViewbarManager.TIVOLI_COLOR_1);
               g.drawLine(p3.x, p3.y, p7.x, p7.y);
               g.drawLine(p11.x, p11.y, p3.x, p3.y);
               g.setColor(JcViewbarManager.TIVOLI_COLOR_4);
               // The right edge begins at p8, one row below p7, so it leaves the top-right pixels
               // that the earlier lines drew.
               g.drawLine(p8.x, p8.y, p9.x, p9.y);
               g.drawLine(p9.x, p9.y, p11.x, p11.y);
               break;
            }
            case SELECTED:
            {
               g.setColor(JcViewbarManager.TIVOLI_COLOR_4);
               g.drawLine(p3.x, p3.y, p7.x, p7.y);
               g.drawLine(p13.x, p13.y, p4.x, p4.y);
               g.setColor(IUilConstants.TIVOLI_COLOR_E);
               g.drawLine(p1.x, p1.y, p2.x, p2.y);
               g.drawLine(p11.x, p11.y, p1.x, p1.y);
               g.setColor(JcViewbarManager.TIVOLI_COLOR_1);
               g.drawLine(p9.x, p9.y, p11.x, p11.y);
               break;
            }
            case SELECTED_ROLLED_OVER:
            {
               g.setColor(IUilConstants.TIVOLI_COLOR_E);
               g.drawLine(p1.x, p1.y, p2.x, p2.y);
               g.drawLine(p11.x, p11.y, p3.x, p3.y);
               g.setColor(JcViewbarManager.TIVOLI_COLOR_4);
               g.drawLine(p3.x, p3.y, p7.x, p7.y);
               g.drawLine(p13.x, p13.y, p4.x, p4.y);
               g.setColor(JcViewbarManager.TIVOLI_COLOR_1);
               g.drawLine(p9.x, p9.y, p11.x, p11.y);
               break;
            }
         }
      }
   }
/**
 * Method to transfer the focus to the viewbar button
 */
  public void requestFocus()
   {
     // Focus requests on a close button are silently dropped, in line with isFocusTraversable.
     if (!isCloseButton())
     {
        super.requestFocus();
     }
   }
/**
 * Method to set whether the viewbar button is a close button
 * @param isCloseButton
 */
   public void setCloseButton(boolean isCloseButton)
   {
      isCloseButton_ = isCloseButton;
   }
/**
 * Method to set the viewbar button to pressed
 * @param isPressed
 */
   public void setPressed(boolean isPressed)
   {
      isPressed_ = isPressed;
   }
/**
 * Method to set the state of the viewbar button
 * @param state
 */
   public void setState(int state)
   {
      // No repaint happens here, so a new state shows only when the caller or Swing next repaints.
      state_ = state;
   }
/**
 * Method to display the short cut menu for the viewbar button
 */
   public void showPopupMenu(Point p)
   {
      // Builds a new menu on every call; p is in button coordinates and is changed in place to
      // keep the menu on screen.
      IFmkContext context = JcUserUtils.getBaseContext();

      // first initialize the nls strings, if not done already
      if (NLS_SHOW == null)
      {
         NLS_SHOW = ScUtils.getNLSString(context, VIEWBAR_RES_NAME, "VIEWBAR_MENU_SHOW");
      }

      if (NLS_CLOSE == null)
      {
         NLS_CLOSE = ScUtils.getNLSString(context, VIEWBAR_RES_NAME, "VIEWBAR_MENU_CLOSE");
      }

      if (NLS_DETACH == null)
      {
         NLS_DETACH = ScUtils.getNLSString(context, VIEWBAR_RES_NAME, "VIEWBAR_MENU_DETACH");
      }

      // create JPopupMenu, JMenuItems
      JPopupMenu popup = new JPopupMenu();
      JMenuItem item;

      // Show - first item
      item = new JMenuItem(NLS_SHOW, ScUtils.getNLSString(context, VIEWBAR_RES_NAME,
                                                       "VIEWBAR_MENU_SHOW_MNEMONIC").charAt(0));
      item.setActionCommand(NLS_SHOW);
      item.addActionListener(this);
      // Show is disabled while the button is in the selected rolled-over state.
      if (state_ == SELECTED_ROLLED_OVER)
      {
         item.setEnabled(false);
      }
      popup.add(item);

      // Detach - second item
      item = new JMenuItem(NLS_DETACH, ScUtils.getNLSString(context, VIEWBAR_RES_NAME,
                                                         "VIEWBAR_MENU_DETACH_MNEMONIC").charAt(0));
      item.setActionCommand(NLS_DETACH);
      item.addActionListener(this);
      popup.add(item);

      // Close - third item
      item = new JMenuItem(NLS_CLOSE, ScUtils.getNLSString(context, VIEWBAR_RES_NAME,
                                                        "VIEWBAR_MENU_CLOSE_MNEMONIC").charAt(0));
      item.setActionCommand(NLS_CLOSE);
      // Shows Ctrl+F4 as the accelerator of the Close item.
      item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK));
      item.addActionListener(this);
      popup.add(item);

      // Check if menu would fall off screen
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      Dimension ds = toolkit.getScreenSize();

      // pack the menu before measuring it
      popup.pack();
      Dimension dp = popup.getPreferredSize();

      Point locOnScreen = getLocationOnScreen();
      // Screen coordinate of the menu's right edge; for example a button at screen x 950 with p.x
      // 30 and a 100-pixel menu gives 1080.
      int wEnd = p.x + locOnScreen.x + dp.width;
      int hEnd = p.y + locOnScreen.y + dp.height;

      // Only the right and bottom edges are checked; with a 1024-pixel-wide screen, 1080 moves p.x
      // by 56 to -26, so the menu ends exactly at 1024.
      if (wEnd > ds.width)
      {
         // apply offset to move popup onto screen
         p.x -= (wEnd-ds.width);
      }
      if (hEnd > ds.height)
      {
         // apply offset to move popup onto screen
         p.y -= (hEnd-ds.height);
      }

      // The adjusted point is again taken relative to this button, matching the offsets worked out
      // above.
      popup.show(this, p.x, p.y);
   }
}
