package com.syrerio.pf.wc.external;

/** A web view that tells the work area manager whether it is ready to be shown. */
public interface IWcSynchronizableUIContext extends IWcUIContext
{
	public void setReady(boolean ready);

	public boolean isReady();
}
