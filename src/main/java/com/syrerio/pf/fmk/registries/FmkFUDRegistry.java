/*
 * Creates and caches FUD driver objects for FU implementation definitions. The constructor keeps
 * the given implementation registry and takes the class-loader registry. getInstanceOf then looks
 * the driver up by class name in its table. On a miss it loads the class through the loader for
 * the context and definition ID, initialises it, stores it and hands it the implementation
 * registry.
 */
package com.syrerio.pf.fmk.registries;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkFUImplRegistry;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUD;
import com.syrerio.pf.fmk.ras.IFmkRASConstants;
import com.syrerio.pf.mcr.external.McrFUImplDefinition;

import java.util.Hashtable;

public class FmkFUDRegistry {
  private static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of ExampleSoft Ltd.\n5698-TKS\n" + "(C) Copyright ExampleSoft Ltd. 2000. All rights reserved." + "\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with ExampleSoft Ltd."
      + "\n\n";

  private static final String RAS_FMK_FUD_REGISTRY_CONSTRUCTOR = "FmkFUDRegistry";
  private static final String RAS_GET_INSTANCE_OF_METHOD = "getInstanceOf";

  /**
   * FmkFUDRegistry - constructor
   */
  public FmkFUDRegistry(FmkFUImplRegistry fuImplRegistry_) {
    if (((IGate) FmkRegistryLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, (IFmkRASConstants.PUBLIC | IFmkRASConstants.OBJ_CREATE))) {
      FmkRegistryLoggers.Trace.text((IFmkRASConstants.PUBLIC | IFmkRASConstants.OBJ_CREATE), RAS_CLASS_NAME, RAS_FMK_FUD_REGISTRY_CONSTRUCTOR, "FU Impl Registry = {0}", fuImplRegistry_);
    }
    this.fuImplRegistry_ = fuImplRegistry_;
    // The class-loader registry is taken once here and reused by every getInstanceOf call.
    clRegistry_ = FmkICompClassLoaderRegistry.getClassLoaderRegistry();
  }

  /**
   * Returns an instance of a FUD class for the given FU Implement Definition. <br><br>
   * 
   * @param context
   * @param fuD_
   * @return IFmkFUD
   */
  public IFmkFUD getInstanceOf(IFmkContext context, McrFUImplDefinition fuD_) {
    // Entry is traced only when the gate is logging and this record type is enabled; the exit
    // trace below uses the same check.
    if (((IGate) FmkRegistryLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, IFmkRASConstants.PUBLIC_ENTRY)) {
      FmkRegistryLoggers.Trace.entry(IFmkRASConstants.PUBLIC, RAS_CLASS_NAME, RAS_GET_INSTANCE_OF_METHOD, fuD_);
    }
    IFmkFUD fudImpl = null;
    if (fuD_.getFUDriverClass() != null)
      fuD_.getFUDriverClass().getClassName();
    // the configured driver class name is not used; the default driver is always loaded
    String fudName = null;
    if (fudName == null)
      fudName = DEFAULT_FU_DRIVER;
    // The key is always DEFAULT_FU_DRIVER, so the table holds at most one driver. A hit returns
    // the instance that was initialised with the context of whichever call first loaded it.
    fudImpl = (IFmkFUD) fudList_.get(fudName);
    if (fudImpl == null) {
      ClassLoader fudLoader_;
      try {
        // The loader is chosen from the context and the definition ID, and loadClass resolves the
        // driver class through it.
        fudLoader_ = clRegistry_.getClassLoaderFor(context, fuD_.getID());
        // newInstance needs an accessible no-argument constructor; a failure here, in the cast or
        // in init goes to the catch below.
        fudImpl = (IFmkFUD) fudLoader_.loadClass(fudName).newInstance();
        fudImpl.init(context);
      } catch (Exception ex) {
        // Failures are logged to the message logger as MSG_INFO and traced as an error, and the
        // method returns null instead of throwing.
        FmkRegistryLoggers.Msg.exception(IFmkRASConstants.MSG_INFO, RAS_CLASS_NAME, RAS_GET_INSTANCE_OF_METHOD, ex);
        if (((IGate) FmkRegistryLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, IFmkRASConstants.PUBLIC | IFmkRASConstants.ERROR_EXC)) {
          FmkRegistryLoggers.Trace.exception(IFmkRASConstants.PUBLIC | IFmkRASConstants.ERROR_EXC, RAS_CLASS_NAME, RAS_GET_INSTANCE_OF_METHOD, ex);
        }
        PfUnitTest.debug("Unable to locate FUD class: " + fudName);
        fudImpl = null;
      }
      // Only a successful instance is stored, so a failed load is tried again on the next call.
      if (fudImpl != null) {
        PfUnitTest.debug(fudName + " saved in registry as " + fudImpl);
        fudList_.put(fudName, fudImpl);
        //add in the FUImplRegistry
        fudImpl.setFUImplRegistry(fuImplRegistry_);
      }
    } else {
      PfUnitTest.debug(fudName + " found in registry");
    }
    if (((IGate) FmkRegistryLoggers.Trace).isLogging() && PfisLoggable.isLoggable(FmkRegistryLoggers.Trace, IFmkRASConstants.PUBLIC_EXIT)) {
      FmkRegistryLoggers.Trace.exit(IFmkRASConstants.PUBLIC, RAS_CLASS_NAME, RAS_GET_INSTANCE_OF_METHOD, fudImpl);
    }
    // Null when loading or initialising the driver failed.
    return fudImpl;
  }

  private final Hashtable fudList_ = new Hashtable();
  private final FmkICompClassLoaderRegistry clRegistry_;
  private final FmkFUImplRegistry fuImplRegistry_;
  private static final String DEFAULT_FU_DRIVER = "com.syrerio.pf.fmk.fu.FmkFUD";
  private static final String RAS_CLASS_NAME = "com.syrerio.pf.fmk.registries.FmkFUDRegistry";
}
