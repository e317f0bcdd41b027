/* Stand-in for the kernel's component distribution command line (a wcmd bundle): written for the deploy hooks of this project. */
package com.syrerio.core.mmcd;

import com.syrerio.core.cli.ICliBundle;
import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.directory.Directory;
import com.syrerio.core.orb.Orb;

import java.io.Reader;
import java.io.Writer;
import java.util.Locale;

/** wcmd cd deploy|retract NAME[@VERSION]: deploys or retracts a component on this ORB, running its hooks. */
public class ComponentDistributionCli implements ICliBundle
{
  private static ComponentDistributionService service() throws Exception
  {
    IAccessManager am = (IAccessManager)Directory.lookup("AccessManager");
    return (ComponentDistributionService)am.getService("ComponentDistributionService", null).getLocal();
  }

  public static int deploy(Locale locale, String[] args, Reader in, Writer out, Writer err) throws Exception
  {
    if (args.length != 1)
      return usage(err);
    service().deploy(new VersionedComponentConfigWrapper(args[0]), new BasicOrbConfigWrapper(Orb.getOid()));
    out.write("Deployed " + args[0] + "\n");
    return 0;
  }

  public static int retract(Locale locale, String[] args, Reader in, Writer out, Writer err) throws Exception
  {
    if (args.length != 1)
      return usage(err);
    service().retract(new VersionedComponentConfigWrapper(args[0]), new BasicOrbConfigWrapper(Orb.getOid()));
    out.write("Retracted " + args[0] + "\n");
    return 0;
  }

  private static int usage(Writer err) throws Exception
  {
    err.write("usage: wcmd cd deploy|retract NAME[@VERSION]\n");
    return 2;
  }
}
