package com.syrerio.pf.wc.external;

/**
 * Help contribution definition.
 * <p>
 */
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpData;
import com.syrerio.pfdk.uil.util.threadsafe.UilPageChangeEvent;

import java.util.Hashtable;

public class WcHelpContribution
{
	//-----------------------------------------------------------
	private static final String COPYRIGHT = "\n\n" +
	 		"Licensed Materials - Property of Example Vendor\n" + 
	 		"5698-TKS\n" + 
	 		"(C) Copyright Example Vendor Ltd. 2000. All rights reserved.\n\n" +
	 		"US Government Users Restricted Rights - Use, duplication, or\n" + 
	 		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";
	//-----------------------------------------------------------



	private Hashtable helpMap_ = null;
	private String helpID_ = null;
	private UilComponentLevelHelpData componentLevelHelpData_ = null;

	public WcHelpContribution()
	{
		this((String) null);
	}

	/** The help ID of a help data provider (such as an FU GUI initializer). */
	public WcHelpContribution(IUilHelpDataProvider provider)
	{
		this(provider.getHelpID());
	}

	/** The help ID of the key in the provider's page map; later pages change it. */
	public WcHelpContribution(IUilHelpDataProvider provider, Object key)
	{
		helpMap_ = provider.getHelpPagesMap();
		if (helpMap_ != null)
			helpID_ = (String) helpMap_.get(key);
	}

	public WcHelpContribution(String helpID)
	{
		helpID_ = helpID;
	}

	public String getCurrentHelpID()
	{
		return helpID_;
	}

	public void setCurrentHelpID(String helpID)
	{
		helpID_ = helpID;
	}

	/** A notebook page was chosen: its help ID from the page map, when there is one. */
	public void pageChanged(UilPageChangeEvent event, IWcUIContext uiContext, FmkSession session)
	{
		if (helpMap_ != null)
			setCurrentHelpID((String) helpMap_.get(event.getNewPage()));
	}

	public UilComponentLevelHelpData getComponentLevelHelpData()
	{
		return componentLevelHelpData_;
	}

	public void setComponentLevelHelpData(UilComponentLevelHelpData data)
	{
		componentLevelHelpData_ = data;
	}

	public String toString()
	{
		return "WcHelpContribution[" + helpID_ + "]";
	}
}
