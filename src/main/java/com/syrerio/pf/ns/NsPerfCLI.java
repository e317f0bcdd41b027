package com.syrerio.pf.ns;

import com.syrerio.core.cli.ICliBundle;
import com.syrerio.pf.common.perf.PsPerfCLI;

/**
 * Wrapper class to include the base PsPerfCLI class which is a ICliBundle.
 *
 */
public final class NsPerfCLI extends PsPerfCLI implements ICliBundle
{
  /**
   * This class declares no commands of its own; every command it offers comes from PsPerfCLI.
   */
  private static final String copyright=
      "\n\nLicensed Materials - Property of Example Vendor\n"
          + "5698-TKS\n"
          + "(C) Copyright Example Vendor 2000. All rights reserved.\n\n"
          + "US Government Users Restricted Rights - Use, duplication, or\n"
          + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
