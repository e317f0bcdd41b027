/* Stand-in for the outside i18n library (com.syrerio.intl): written from this project's callers. */
package com.syrerio.intl;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Loads the resource bundles that IntlUtilities hands out. */
public interface IIntlBundleLoader
{
  ResourceBundle getBundle(IntlPreferences prefs, String bundleName) throws MissingResourceException;
}
