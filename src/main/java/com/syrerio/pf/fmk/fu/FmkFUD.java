/*
 * Runs an FU implementation: invokeFUImpl asks the registry given through setFUImplRegistry for an
 * instance matching the definition, context, lock flag and class loader, stops the "LAUNCH_A_FU"
 * performance trace, then hands the command and context to that instance. setFUImplRegistry must
 * be called before invokeFUImpl, whose assertion checks that the registry is set; init does
 * nothing.
 */
package com.syrerio.pf.fmk.fu;

import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.perf.PsPerfTraceManager;
import com.syrerio.pf.fmk.external.FmkFUImplRegistry;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUD;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.McrFUImplDefinition;

public class FmkFUD implements IFmkFUD
{
  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme Systems\n" +
    "5698-TKS\n" +
    "(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

  private FmkFUImplRegistry fuImplRegistry_;

  public void init(IFmkContext context)
  {
    return;
  }

  public void invokeFUImpl(McrFUImplDefinition mcrFUImplDefinition, IFmkFUCommand fuCommand, IFmkContext fuContext,
                           boolean lockSet, ClassLoader cl)
  {
    PfAssert.notNull(fuImplRegistry_);
    IFmkFUImpl fuImpl =
      fuImplRegistry_.getInstanceOf(fuContext, mcrFUImplDefinition, lockSet, cl);
    // Stopped before processFUCommand, so the measured launch time excludes the FU's own work.
    PsPerfTraceManager.getSingleton().stop("LAUNCH_A_FU");

    fuImpl.processFUCommand(fuCommand, fuContext);
  }

  public void setFUImplRegistry(FmkFUImplRegistry fuImplRegistry)
  {
    fuImplRegistry_ = fuImplRegistry;
  }
}
