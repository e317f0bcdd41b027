package com.syrerio.pf.jc.help;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.services.FmkResourceLoader;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.UilButtonPanel;
import com.syrerio.pfdk.uil.util.UilGridBagHelper;
import com.syrerio.pfdk.uil.util.UilImageLoader;
import com.syrerio.pfdk.uil.util.UilWindowUtils;
import com.syrerio.pfdk.uil.viewer.UilContentViewer;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * The modal about dialog. "This dialog performs no logging, trace logging of
 * constructors only."
 */

public class JcAboutDialog extends JDialog implements ActionListener, IPfConstants, IPfRASConstants
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" +
                              "5698-TKS\n" +
                              "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
                              "US Government Users Restricted Rights - Use, duplication, or\n" +
                              "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
    private static final String HELP_RES = "com.syrerio.pf.jc.nls.JcHelpResources";

	public JcAboutDialog(Frame owner)
	{
    	// Passing true makes the dialog modal to its owner frame.
    	super(owner, true);
        // The gate is read once, and both the entry and exit traces test this cached flag before
        // their own level check.
        boolean xtfset=((IGate)JcHelpLogger.TraceLog).isLogging();
        if (xtfset && PfisLoggable.isLoggable(JcHelpLogger.TraceLog,18560L))
        	JcHelpLogger.TraceLog.entry(18560L, "JcAboutDialog", "JcAboutDialog(owner)", owner);
        JPanel aboutDialogPanel = new JPanel(new GridBagLayout());
        aboutDialogPanel.setBorder(new EmptyBorder(5,5,5,5));

        ImageIcon imageIcon = UilImageLoader.getImageIcon(ScUtils.getNLSString(JcUserUtils.getBaseContext(),
            HELP_RES, "ABOUT_SPLASH_ICON"));

        JLabel imageLabel = new JLabel(imageIcon);

        // The copyright info is shown in a viewer
		UilContentViewer textViewer=null;
		// A missing resource yields a null URL, in which case no viewer is built and row 1 of the
		// grid stays empty.
		URL url=FmkResourceLoader.getResource(ScUtils.getNLSString(JcUserUtils.getBaseContext(),
			HELP_RES, "ABOUT_COPYRIGHT_URL"));
		if (url!=null) {
		    String rawPanelURL= url.toExternalForm();
		    textViewer = new UilContentViewer(rawPanelURL, "aboutDialog");
        }

        UilButtonPanel buttonPanel = new UilButtonPanel();
        buttonPanel.setOpaque(false);
        AbstractButton button = new JButton(
            ScUtils.getNLSString(JcUserUtils.getBaseContext(), HELP_RES, "ABOUT_CLOSE"));
        button.addActionListener(this);
        buttonPanel.add(button);

        // All three parts sit in column 0, rows 0 to 2. Only the viewer has weight 1.0 and BOTH
        // fill, so it takes all extra space in the 500 by 400 window. The image and buttons keep
        // their preferred sizes, with the buttons aligned east.
        UilGridBagHelper.addComponent(aboutDialogPanel, imageLabel, 0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.NONE, GridBagConstraints.CENTER);

        if (textViewer!=null)
        	UilGridBagHelper.addComponent(aboutDialogPanel, textViewer, 0, 1, 1, 1, 1.0, 1.0,
            GridBagConstraints.BOTH, GridBagConstraints.CENTER);

        UilGridBagHelper.addComponent(aboutDialogPanel, buttonPanel, 0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.NONE, GridBagConstraints.EAST);

        setSize(500, 400);
        setContentPane(aboutDialogPanel);
        setResizable(false);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // Centering runs after setSize so the fixed 500 by 400 size is used to place the dialog.
        UilWindowUtils.centerOnWindow(this, owner);
        if (xtfset && PfisLoggable.isLoggable(JcHelpLogger.TraceLog,18688L))
        	JcHelpLogger.TraceLog.exit(18688L, "JcAboutDialog", "JcAboutDialog(owner)");
    }

    public void actionPerformed(ActionEvent e)
    {
        // The button only hides the dialog, and disposal happens only through the window close
        // operation.
        setVisible(false);
    }
}
