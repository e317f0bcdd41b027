package com.syrerio.pf.fmk.external;

import com.syrerio.pf.mcr.external.McrPropertyMap;

/**
 * An instance of this interface contains the result of a synchronous function unit action. It is returned
 * after the action has completed.
 */
public interface IFmkActionResults 
{
public static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of IBM\n"
	+"5698-TKS\n"
	+"(C) Copyright IBM Corp. 2000. All rights reserved.\n"
	+"\nUS Government Users Restricted Rights - Use, duplication, or\n"
	+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

/**
 * Boxed, unlike the int passed to IFmkFUCommand.setCompletionValue.
 */
public Integer getCompletionValue();
public Throwable getExceptionData();
public McrPropertyMap getOutputProperties();
/**
 * Keyed by transient name, as FmkTransientMap stores them.
 */
public FmkTransientMap getOutputTransients();
public Throwable getThrowable();
}
