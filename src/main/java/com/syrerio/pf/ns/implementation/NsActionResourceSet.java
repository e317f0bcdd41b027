/*
 * Holds the resources and associations for one GUI platform, identified by its platform name.
 * equals and hashCode use only that name, so the provider's HashSet keeps at most one set per
 * platform. The set also carries the portfolio change listener that keeps it current;
 * NsActionProvider attaches it right after construction.
 */
package com.syrerio.pf.ns.implementation;

import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.external.IMcrPortfolioChangeListener;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.NsDynamicResourceSet;

public class NsActionResourceSet extends NsDynamicResourceSet implements IPfRASConstants
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private static final String CLASS_NAME = "NsActionResourceSet";
	
	private String guiPlatform_ = null;
	/**
	 * Null until setListener is called.
	 */
	private IMcrPortfolioChangeListener listener_ = null;
	
	public NsActionResourceSet(INsLock lock, String platform)
	{
		super(lock);
		
		boolean traceOn = NsImplementationRAS.Tracer.isLogging();
		
		if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 18560L))
		NsImplementationRAS.Tracer.entry (18560L, CLASS_NAME, CLASS_NAME, lock, platform);
		
		setGuiPlatform(platform);
		
		if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 18688L))
		NsImplementationRAS.Tracer.exit (18688L, CLASS_NAME, CLASS_NAME);
	}
	
	public boolean equals(NsActionResourceSet rs)
	{
		boolean ret = false;
		
		// Exact, case-sensitive comparison of the two names.
		if (rs.getGuiPlatform().equals(getGuiPlatform()))
		{
			ret = true;
		}
		
		return ret;
	}
	
	public boolean equals(Object o)
	{
		boolean ret = false;
		
		if ((o != null) && (o instanceof NsActionResourceSet))
		{
			ret = equals((NsActionResourceSet) o);
		}
		
		return ret;
	}
	
	public String getGuiPlatform()
	{
		return guiPlatform_;
	}
	
	public IMcrPortfolioChangeListener getListener()
	{
		return listener_;
	}
	
	public int hashCode()
	{
		return getGuiPlatform().hashCode();
	}
	
	private void setGuiPlatform(String value)
	{
		guiPlatform_ = value;
	}
	
	public void setListener(IMcrPortfolioChangeListener value)
	{
		listener_ = value;
	}
}
