/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.service;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The text of a service exception: the key's text in the named bundle (if any), with its inserts. */
public final class ServiceMessage
{
  private ServiceMessage()
  {
  }

  public static String text(String key, String bundle, Object[] inserts)
  {
    try
    {
      if (bundle == null)
        throw new MissingResourceException(key, null, key);
      return MessageFormat.format(ResourceBundle.getBundle(bundle).getString(key), inserts);
    }
    catch (MissingResourceException e)
    {
      StringBuffer b = new StringBuffer(String.valueOf(key));
      for (int i = 0; i < inserts.length; i++)
        b.append(i == 0 ? ": " : ", ").append(inserts[i]);
      return b.toString();
    }
    catch (RuntimeException e)
    {
      return String.valueOf(key);
    }
  }
}
