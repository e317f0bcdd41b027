/*
 * As an IFmkInitable it receives init(ctx); invokeFUImpl then runs a function unit implementation
 * for a command, and setFUImplRegistry hands it an FmkFUImplRegistry.
 */
package com.syrerio.pf.fmk.external;

import com.syrerio.pf.mcr.external.McrFUImplDefinition;

/**
 * An instance of this implements function unit definitions (FUDs).
 */
public interface IFmkFUD extends IFmkInitable
{
public static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of IBM\n"
	+"5698-TKS\n"
	+"(C) Copyright IBM Corp. 2000. All rights reserved.\n"
	+"\nUS Government Users Restricted Rights - Use, duplication, or\n"
	+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

/**
 * The command passed here is the object whose inputs and outputs processFUCommand works on.
 */
public void invokeFUImpl(McrFUImplDefinition fuidef, IFmkFUCommand fucmd, IFmkContext ctx, boolean local, ClassLoader cl);
public void setFUImplRegistry(FmkFUImplRegistry registry);
}
