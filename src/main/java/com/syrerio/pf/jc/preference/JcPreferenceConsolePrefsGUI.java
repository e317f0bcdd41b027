/*
 * Supplies a preference page whose panel is a titled panel of plain text labels describing
 * settings, built on the first getJComponent call and cached in mainPanel_. Applying and
 * destroying are handed to the object returned by getPreferenceFUImpl, cast to
 * JcPreferenceConsolePrefs, so that object must be of that type when either runs. destroyGUI also
 * clears the cached panel.
 */
package com.syrerio.pf.jc.preference;

import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.jc.external.AJcPreferencePage;
import com.syrerio.pf.jc.external.JcSavePrefsException;
import com.syrerio.pf.jc.nls.JcPreferenceResources;
import com.syrerio.pfdk.uil.util.UilGridBagHelper;
import com.syrerio.pfdk.uil.util.UilTitledPanel;

import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;

public final class JcPreferenceConsolePrefsGUI extends AJcPreferencePage implements IPfConstants
{

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Example Ltd\n5698-TKS\n(C) Copyright Acme Example Ltd 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Example Ltd.\n\n";
	private static final String RAS_CLASS_NAME = "JcPreferenceConsolePrefsGUI";
	private static final String RAS_METHOD_CTOR = "JcPreferenceConsolePrefsGUI()";

	private UilTitledPanel mainPanel_ = null;

	private JcPreferenceConsolePrefsModel prefsModel_ = null;

	private String shortName_ = null;

	private static final String RESOURCE_CLASS_NAME = JcPreferenceResources.class.getName();


	//==================================================== protected methods ====

	protected void applyPreferenceChanges() throws JcSavePrefsException
	{
		((JcPreferenceConsolePrefs)getPreferenceFUImpl()).processApply();
	}

	/**
	 * The cached panel is dropped before the delegated teardown, so a later getJComponent builds a
	 * new panel instead of returning the old one.
	 */
	protected void destroyGUI()
	{
		mainPanel_ = null;

		((JcPreferenceConsolePrefs)getPreferenceFUImpl()).destroy();
	}

	//======================================================== public methods ====

	public JComponent getJComponent()
	{

		// Only the first call after construction or after destroyGUI builds the panel; every later
		// call returns that same instance.
		if (mainPanel_ == null)
		{
			// Build the mainPanel_	                          	

			mainPanel_ = new UilTitledPanel("Tivoli Console Preferences");
			GridBagLayout gb = new GridBagLayout();
			mainPanel_.setLayout(gb);

			UilGridBagHelper manager = new UilGridBagHelper(mainPanel_);

			// Placeholder content listing the planned settings
			
			manager.addItem(new JLabel("Placeholder for a page to:"));
			manager.nextRow();
			manager.addItem(new JLabel("    - select colors"));
			manager.nextRow();
			manager.addItem(new JLabel("    - select fonts"));
			manager.nextRow();
			manager.addItem(new JLabel("    - select a language"));
			
		}

		// return the JComponent
		return mainPanel_;
	}
}
