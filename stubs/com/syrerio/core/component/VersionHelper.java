/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.component;

import com.syrerio.util.configuration.ExtendedPreferences;
import com.syrerio.util.configuration.Preferences;

import java.util.Comparator;
import java.util.StringTokenizer;

/** Compares dotted versions and finds the configuration node of a product version. */
public final class VersionHelper
{
  private static final Comparator COMPARATOR = new Comparator()
  {
    /** "1.10" is newer than "1.9"; numeric parts compare as numbers, others as text; "1.1" is older than "1.1.0". */
    public int compare(Object a, Object b)
    {
      StringTokenizer x = new StringTokenizer(String.valueOf(a), ".-");
      StringTokenizer y = new StringTokenizer(String.valueOf(b), ".-");
      while (x.hasMoreTokens() && y.hasMoreTokens())
      {
        String p = x.nextToken();
        String q = y.nextToken();
        int c;
        try
        {
          c = Long.compare(Long.parseLong(p), Long.parseLong(q));
        }
        catch (NumberFormatException e)
        {
          c = p.compareTo(q);
        }
        if (c != 0)
          return c;
      }
      return x.hasMoreTokens() ? 1 : (y.hasMoreTokens() ? -1 : 0);
    }
  };

  private VersionHelper()
  {
  }

  public static Comparator getVersionComparator()
  {
    return COMPARATOR;
  }

  /**
   * The node root/product/version. A version "v-x" with no node of its own uses the node "v"; a
   * null version uses the newest version node of the product, else the product node. Returns null
   * when there is no such node, unless create is set.
   */
  public static Preferences getConfigurationNode(String root, String product, String version, boolean create)
  {
    Preferences prod = ExtendedPreferences.forName(root + "/" + product);
    if (version == null)
    {
      String[] versions = prod.childrenNames();
      String newest = null;
      for (int i = 0; i < versions.length; i++)
        if (newest == null || COMPARATOR.compare(versions[i], newest) > 0)
          newest = versions[i];
      if (newest != null)
        return prod.node(newest);
      return (create || prod.nodeExists("")) ? prod : null;
    }
    if (prod.nodeExists(version))
      return prod.node(version);
    int dash = version.indexOf('-');
    if (dash > 0 && prod.nodeExists(version.substring(0, dash)))
      return prod.node(version.substring(0, dash));
    return create ? prod.node(version) : null;
  }
}
