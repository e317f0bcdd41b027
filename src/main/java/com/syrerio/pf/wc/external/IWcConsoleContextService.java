package com.syrerio.pf.wc.external;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.wc.WcConsoleContext;

/** The framework service that tells a web task about the signed-on user's browser. */
public interface IWcConsoleContextService
{
	public WcConsoleContext getConsoleContext(IFmkContext context);
}
