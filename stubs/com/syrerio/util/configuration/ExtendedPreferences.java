/* Stand-in for the kernel's configuration store (com.syrerio.util.configuration): written from this project's callers. */
package com.syrerio.util.configuration;

/** A configuration node that can be found by its absolute path. */
public class ExtendedPreferences extends Preferences
{
  protected ExtendedPreferences(String path)
  {
    super(path);
  }

  public static Preferences forName(String path)
  {
    return Preferences.forName(path);
  }
}
