/*
 * Builds a header bar panel whose background is painted from two images, a wave image at the
 * bottom left and a pattern image repeated to its right, with a row of transparent icon labels
 * laid over it. The constructor loads both images and three label icons through resource keys. It
 * rejects images of unequal height, because paint draws both from one shared y position. Four
 * header buttons are held through plain setters and getters; the class itself never creates them,
 * so each getter returns null until its setter has been called.
 */
package com.syrerio.pf.jc.powerbar;

import com.syrerio.pf.jc.nls.JcPowerbarResources;
import com.syrerio.pf.jc.util.JcHeaderButton;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.UilGridBagHelper;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JcPowerbar extends JPanel {
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n" +
                                           "5698-TKS\n" +
                                           "(C) Copyright Sample Vendor Ltd. 2000. All rights reserved.\n\n" +
                                           "US Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP" +
                                           " Schedule Contract with Sample Vendor Ltd.\n\n";

   /**
    * The setters below are the only place this class assigns these fields, and the getters return
    * them unchanged; nothing in this class adds them to the layout.
    */
   protected JButton viewButton_;
   protected JcHeaderButton todoButton_;
   protected JcHeaderButton chatButton_;
   protected JcHeaderButton calendarButton_;

   private final ImageIcon waveIcon_;
   private final ImageIcon patternIcon_;

   private static final String POWERBAR_RES_NAME = "com.syrerio.pf.jc.nls.JcPowerbarResources";
   private        JcPowerbarResources     res_   = null;

/////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////

   public JcPowerbar() {
      super(new BorderLayout());

      waveIcon_ = UilImageLoader.getImageIcon(ScUtils.getNLSString(null, POWERBAR_RES_NAME, "POWERBAR_WAVE"));
      patternIcon_ = UilImageLoader.getImageIcon(ScUtils.getNLSString(null, POWERBAR_RES_NAME, "POWERBAR_PATTERN"));

      // Both images are drawn from the same y in paint, so unequal heights would leave the pattern
      // row offset from the wave; construction fails at once instead.
      if (waveIcon_.getIconHeight() != patternIcon_.getIconHeight()) {
         throw new RuntimeException("JcPowerbar: icon heights don't match");
      }

      // The components within this logo are ALL transparent so that the background
      // painted from the icons is shown through.

      JComponent logoComponent = new JPanel(new GridBagLayout());
      logoComponent.setOpaque(false);
      // One row with as many columns as labels and 2 pixels between them. The leading empty label
      // takes the first equal-width cell, so the three icons start one cell in from the left.
      JPanel buttonPanel = new JPanel(new GridLayout(1, 0, 2, 0));
      buttonPanel.setOpaque(false);
      buttonPanel.add(new JLabel());
      buttonPanel.add(new JLabel(UilImageLoader.getImageIcon(ScUtils.getNLSString(null, POWERBAR_RES_NAME, "POWERBAR_OPENVIEWS"))));
      buttonPanel.add(new JLabel(UilImageLoader.getImageIcon(ScUtils.getNLSString(null, POWERBAR_RES_NAME, "POWERBAR_CHAT"))));
      buttonPanel.add(new JLabel(UilImageLoader.getImageIcon(ScUtils.getNLSString(null, POWERBAR_RES_NAME, "POWERBAR_INBOX"))));
      // The icon row keeps its preferred size in column 0, while the glue in column 1 gets all
      // spare width (weight 1.0), which holds the icons against the left edge.
      UilGridBagHelper.addComponent(logoComponent, buttonPanel, 0, 0, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.NONE, GridBagConstraints.WEST);
      UilGridBagHelper.addComponent(logoComponent, Box.createHorizontalGlue(), 1, 0, 1, 1, 1.0, 1.0,
                                    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
      add(logoComponent, BorderLayout.CENTER);
      add(Box.createHorizontalStrut(waveIcon_.getIconHeight()), BorderLayout.SOUTH);
   }

/////////////////////////////////////////////////////////////////
   public JcHeaderButton getCalendarButton() {
      return calendarButton_;
   }
/////////////////////////////////////////////////////////////////
   public JcHeaderButton getChatButton() {
      return chatButton_;
   }
/////////////////////////////////////////////////////////////////
   public JcHeaderButton getTodoButton() {
      return todoButton_;
   }
/////////////////////////////////////////////////////////////////
   public JButton getViewButton() {
      return viewButton_;
   }
/////////////////////////////////////////////////////////////////
   public void paint(Graphics g) {
      Rectangle panelBounds = this.getBounds();

      // wave icon at the bottom left, pattern icon tiled across the rest
      int waveIconX = 0;
      // Bottom-aligns the images: with a 60-pixel-high panel and 40-pixel-high images, both are
      // drawn from y = 20.
      int waveIconY = panelBounds.height - waveIcon_.getIconHeight();

      g.drawImage(waveIcon_.getImage(), waveIconX, waveIconY, this);

      int patternX = waveIconX + waveIcon_.getIconWidth();
      int patternWidth = patternIcon_.getIconWidth();
      // Tiling starts at the wave's right edge and stops once the next x reaches the panel width.
      // For example, a width of 500, a wave 120 wide and a pattern 40 wide give tiles at 120, 160,
      // ..., 480, and the last tile is clipped at the edge.
      while (patternX < panelBounds.width) {
         g.drawImage(patternIcon_.getImage(), patternX, waveIconY, this);
         patternX = patternX + patternWidth;
      }

      // Children are painted after the images, so the images show through the transparent logo
      // panel. JComponent.paint is not called, so this method draws only the images and the
      // children.
      super.paintChildren(g);
   }
/////////////////////////////////////////////////////////////////
   public void setCalendarButton(JcHeaderButton b) {
      calendarButton_ = b;
   }
/////////////////////////////////////////////////////////////////
   public void setChatButton(JcHeaderButton b) {
      chatButton_ = b;
   }
/////////////////////////////////////////////////////////////////
   public void setTodoButton(JcHeaderButton b) {
      todoButton_ = b;
   }
/////////////////////////////////////////////////////////////////
   public void setViewButton(JButton b) {
      viewButton_ = b;
   }
/////////////////////////////////////////////////////////////////

}
