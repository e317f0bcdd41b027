/*
 * Shows the brand image as a fixed-height strip and lets callers swap the image by colour-scheme
 * name. The image name is read from the viewbar resource bundle through the base context and
 * loaded into brandIcon_, which paint draws at the top-left corner.
 */
package com.syrerio.pf.jc.viewbar;

import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class JcViewbarLogo extends JPanel {
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Vendor\n" +
               "5698-TKS\n" +
        "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private static final String VIEWBAR_RES_NAME    = "com.syrerio.pf.jc.nls.JcViewbarResources";
	
	private ImageIcon brandIcon_ = null;
	/**
	 * Package-wide width of the brand image, overwritten by each new instance's constructor; it
	 * stays 0 until one is built.
	 */
	static int LOGO_WIDTH= 0;
	   
	public JcViewbarLogo() {
		super(new BorderLayout());

			brandIcon_ = UilImageLoader.getImageIcon(
                         ScUtils.getNLSString(JcUserUtils.getBaseContext(),VIEWBAR_RES_NAME,"VIEWBAR_BRAND"));
			LOGO_WIDTH = brandIcon_.getIconWidth();
			// The height is fixed at 20 pixels while the width follows the loaded image.
			setPreferredSize(new Dimension(LOGO_WIDTH, 20));
	}
	
	public void paint(Graphics g) {
		// Only the image is drawn, with no background fill and no child painting.
		g.drawImage(brandIcon_.getImage(), 0,0,this);
	}
	public void setColor(String color) {
		// Null and "purple" both select the default image; a name that matches no branch keeps the
		// current image but still triggers the redraw below.
		if (color == null || color.equals("purple") )
			brandIcon_ = UilImageLoader.getImageIcon(
                         ScUtils.getNLSString(JcUserUtils.getBaseContext(),VIEWBAR_RES_NAME,"VIEWBAR_BRAND"));
		else if (color.equals("green") )
			brandIcon_ = UilImageLoader.getImageIcon(
                         ScUtils.getNLSString(JcUserUtils.getBaseContext(),VIEWBAR_RES_NAME,"VIEWBAR_BRAND_GREEN"));
		else if (color.equals("blue") )
			brandIcon_ = UilImageLoader.getImageIcon(
                         ScUtils.getNLSString(JcUserUtils.getBaseContext(),VIEWBAR_RES_NAME,"VIEWBAR_BRAND_BLUE"));
		else if (color.equals("cappucino") )
			brandIcon_ = UilImageLoader.getImageIcon(
                         ScUtils.getNLSString(JcUserUtils.getBaseContext(),VIEWBAR_RES_NAME,"VIEWBAR_BRAND_BROWN"));
		else if (color.equals("high contrast") )
			brandIcon_ = UilImageLoader.getImageIcon(
                         ScUtils.getNLSString(JcUserUtils.getBaseContext(),VIEWBAR_RES_NAME,"VIEWBAR_BRAND_HC"));
    
		// getGraphics returns null while the panel is not displayable, so the immediate redraw is
		// skipped and the new image appears on Swing's next paint.
		Graphics g = this.getGraphics();
		if (g != null) {
			paint(g);
			g.dispose();
		}
	}
}
