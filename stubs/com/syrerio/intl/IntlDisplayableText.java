/* Stand-in for the outside i18n library (com.syrerio.intl): written from this project's callers. */
package com.syrerio.intl;

import java.io.Serializable;

/**
 * A text kept as bundle name, key and arguments, so that each user sees it in his own language
 * (IntlUtilities.getDisplayText).
 */
public class IntlDisplayableText implements Serializable
{
  final String bundleName;
  final String key;
  final Object[] arguments;

  public IntlDisplayableText(String bundleName, String key, Object[] arguments)
  {
    this.bundleName = bundleName;
    this.key = key;
    this.arguments = arguments;
  }
}
