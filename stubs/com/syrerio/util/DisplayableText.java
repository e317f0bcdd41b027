/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.util;

import java.io.Serializable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** A text shown to users: plain, or a key in a resource bundle with a default text. */
public class DisplayableText implements Serializable
{
  private final String bundle;
  private final String key;
  private final String text;

  public DisplayableText(String text)
  {
    this(null, null, text);
  }

  public DisplayableText(String bundle, String key, String defaultText)
  {
    this.bundle = bundle;
    this.key = key;
    this.text = defaultText;
  }

  /** The text in the default locale. */
  public String toString()
  {
    if (bundle != null && key != null)
    {
      try
      {
        return ResourceBundle.getBundle(bundle).getString(key);
      }
      catch (MissingResourceException e)
      {
        // the default text stands
      }
    }
    return text;
  }
}
