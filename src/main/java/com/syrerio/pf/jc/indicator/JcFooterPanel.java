/*
 * A transparent grid-bag panel that shows a small-font text label between a 4-pixel strut on the
 * left and a 10-pixel strut on the right. This class uses columns 0 to 2, so subclasses add their
 * own components from column 3 on.
 */
package com.syrerio.pf.jc.indicator;

import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pfdk.uil.util.UilGridBagHelper;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JcFooterPanel extends JPanel
    implements
        IPfConstants
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of ExampleCo\n" +
	"5698-TKS\n(C) Copyright ExampleCo 2000. All rights reserved.\n" + "\n" +
	"US Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by "
			+ "GSA ADP Schedule Contract with ExampleCo.\n\n";
	 	
	public JcFooterPanel()
	{
    	this("");
	}

public JcFooterPanel(String label)
{
	    super(new GridBagLayout());

	    setOpaque(false);	

		// label_ is already built here, because its field initializer below runs before this
		// constructor body. The font keeps its name but becomes plain and 3 points smaller, so a
		// 12-point font becomes 9.
		Font fnt=label_.getFont();
		label_.setFont(new Font(fnt.getName(), Font.PLAIN, fnt.getSize()-3));

		label_.setText(label);
        int row=0;
        UilGridBagHelper.addComponent(this,Box.createHorizontalStrut(4),0,row,1,1,0,0,
        					GridBagConstraints.NONE,GridBagConstraints.WEST);        
        // With weightx 1, the label column takes the spare width, while the two strut columns stay
        // fixed.
        UilGridBagHelper.addComponent(this,label_,1,row,1,1,1,0,
        GridBagConstraints.NONE,GridBagConstraints.WEST);
        UilGridBagHelper.addComponent(this,Box.createHorizontalStrut(10),2,row,1,1,0,0,
        					GridBagConstraints.NONE,GridBagConstraints.WEST);

}	

public String getLabel()
{
	return label_.getText();
}

public void setLabel(String text)
{
	label_.setText(text);
}

private JLabel label_=new JLabel();

}
