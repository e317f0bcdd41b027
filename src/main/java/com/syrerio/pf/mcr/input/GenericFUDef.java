package com.syrerio.pf.mcr.input;

import java.util.HashMap;

/**
 * 
 * <p>The <code>GenericFUDef</code> object stores the input properties,
 * output properties and completion values of an FU definition.
 *
 */

class GenericFUDef
{
	private HashMap inProps_ = null;
	private HashMap outProps_ = null;
	private HashMap compValues_ = null;
	
	/**
	 * The three maps are kept as passed in, not copied, so later changes the caller makes to them
	 * show through the getters.
	 */
	public GenericFUDef
	(
		HashMap inProps_,
		HashMap outProps_,
		HashMap compValues_
	)
	{
		this.inProps_ = inProps_;
		this.outProps_ = outProps_;
		this.compValues_ = compValues_;
	}

	public HashMap getCompletionValues()
	{
		return compValues_;
	}

	public HashMap getInputProperties()
	{
		return inProps_;
	}

	public HashMap getOutputProperties()
	{
		return outProps_;
	}
}
