package com.syrerio.pf.fmk.external;

import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;

import javax.swing.ImageIcon;

/**
 * Provides the display name, descriptions and icons of a function unit GUI definition.
 */
public interface IFmkFUGUIInitializer extends IUilHelpDataProvider
{
public static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of IBM\n"
	+"5698-TKS\n"
	+"(C) Copyright IBM Corp. 2000. All rights reserved.\n"
	+"\nUS Government Users Restricted Rights - Use, duplication, or\n"
	+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

public String getDisplayName();
/**
 * Identifies the GUI definition that this initializer describes.
 */
public McrID getFUGUIDefinitionID();
/**
 * @return the saved work state the FU GUI is to restore, or null when it starts afresh.
 */
public IFmkWorkStateMemento getMemento();
public String getLongDescription();
/**
 * One of three icon sizes: tiny, small and medium.
 */
public ImageIcon getMediumIcon();
public String getShortDescription();
public ImageIcon getSmallIcon();
public ImageIcon getTinyIcon();
}
