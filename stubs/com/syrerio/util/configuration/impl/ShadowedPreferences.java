/* Stand-in for the kernel's configuration store (com.syrerio.util.configuration.impl): written from this project's callers. */
package com.syrerio.util.configuration.impl;

import com.syrerio.util.configuration.ExtendedPreferences;
import com.syrerio.util.configuration.Preferences;

import java.beans.PropertyChangeListener;

/** A view of another node: reads and listeners go to that node. */
public class ShadowedPreferences extends ExtendedPreferences
{
  private final Preferences shadowed;

  public ShadowedPreferences(Preferences shadowed)
  {
    super(shadowed.absolutePath());
    this.shadowed = shadowed;
  }

  public String get(String key, String def)
  {
    return shadowed.get(key, def);
  }

  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    shadowed.addPropertyChangeListener(l);
  }
}
