package com.syrerio.pf.jc.viewbar;

import com.syrerio.pf.jc.external.IJcUIContext;

import javax.swing.ImageIcon;

/**
 * Plain holder of a UI context, an icon and a selected flag; setters accept null and neither
 * repaint nor notify anyone.
 */
public class JcViewbarItem 
{
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Vendor\n" +
               "5698-TKS\n" +
        "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private IJcUIContext ui_;
	
	private ImageIcon icon_;
	private boolean selected_=false;
	
	/**
	 * The constructor goes through the setters, so a subclass overriding them sees calls before
	 * its own fields are set.
	 */
	public JcViewbarItem(IJcUIContext ui, 
						 ImageIcon icon, 
						 boolean selected)	{
		super();
		setUI(ui); 
		setIcon(icon);
		setSelected(selected);		
	}
	
	public ImageIcon getIcon() {
		return icon_;
	}
	public IJcUIContext getUI() {
		return ui_;
	}
	public boolean isSelected() {
		return selected_;
	}
	/**
	 * Sets the icon_.
	 * @param icon The icon_ to set
	 */
	public void setIcon(ImageIcon icon) {
		icon_ = icon;
	}

	/**
	 * Sets the selected_.
	 * @param select The selected_ to set
	 */
	public void setSelected(boolean select) {
		selected_ = select;
	}

	/**
	 * Sets the ui_.
	 * @param ui The ui_ to set
	 */
	public void setUI(IJcUIContext ui) {
		ui_ = ui;
	}

}
