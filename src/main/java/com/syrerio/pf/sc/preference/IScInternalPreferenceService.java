/*
 * Declares the preference reads and writes the console keeps per framework context: colour, font
 * size, help options, international settings, banner and FDA visibility, launch style, portfolio
 * lock, and the sizes of the console, info area and portfolio. Each getter and setter takes the
 * context whose preferences it works on. Through IUilPropertyChangeSource, implementations also
 * act as a source of property-change events.
 */
package com.syrerio.pf.sc.preference;

import com.syrerio.intl.IntlPreferencesImpl;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.sc.external.IScPreferenceService;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeSource;

import java.awt.Dimension;

public interface IScInternalPreferenceService
	extends IScPreferenceService, IUilPropertyChangeSource
{
	// Copyright notice
	static public final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor." +
		"\n\n";

	abstract public String getColor(IFmkContext fmkContext);

	abstract public Dimension getConsoleSize(IFmkContext fmkContext);

	abstract public String getFontSize(IFmkContext fmkContext);

	/**
	 * Returns the ScHelpPrefs holder, whose two flags are alwaysOpen and alwaysLarger.
	 */
	abstract public ScHelpPrefs getHelpPrefs(IFmkContext fmkContext);

	abstract public Dimension getInfoAreaSize(IFmkContext fmkContext);

	abstract public Dimension getPortfolioSize(IFmkContext fmkContext);

	abstract public IntlPreferencesImpl getIntlPreferencesImpl(IFmkContext fmkContext);

	abstract public boolean isBannerVisible(IFmkContext fmkContext);

	/**
	 * True selects the detached launch style; setLaunchStyle writes the same flag.
	 */
	abstract public boolean isDetachLaunchStyle(IFmkContext fmkContext);

	/**
	 * Read side of the flag that setFDAVisible writes.
	 */
	abstract public boolean isFDAShown(IFmkContext fmkContext);

	abstract public boolean isPortfolioLocked(IFmkContext fmkContext);

	abstract public void setBannerVisible(IFmkContext fmkContext, boolean visible);

	abstract public void setColor(IFmkContext fmkContext, String color);

	abstract public void setConsoleSize(IFmkContext fmkContext, Dimension size);

	abstract public void setFDAVisible(IFmkContext fmkContext, boolean visible);

	abstract public void setFontSize(IFmkContext fmkContext, String fontSize);

	/**
	 * Replaces the whole help-preference object for the context; the holder has no other fields to
	 * merge.
	 */
	abstract public void setHelpPrefs(IFmkContext fmkContext, ScHelpPrefs helpPrefs);

	abstract public void setIntlPreferencesImpl(IFmkContext fmkContext, IntlPreferencesImpl intl);
	
	/**
	 * Pass true for the detached style that isDetachLaunchStyle reports.
	 */
	abstract public void setLaunchStyle(IFmkContext fmkContext, boolean detachLaunchStyle);
	
	abstract public void setInfoAreaSize(IFmkContext fmkContext, Dimension size);

	abstract public void setPortfolioLocked(IFmkContext fmkContext, boolean locked);

	abstract public void setPortfolioSize(IFmkContext fmkContext, Dimension size);
}
