/*
 * Supplies en_US display strings through the standard ListResourceBundle lookup.
 * ResourceBundle.getBundle with base name MCBundle and locale en_US loads this class by its name
 * suffix, and the first key lookup calls getContents once to build the key map. Keys come in
 * groups of five per resource kind: display name, short and long description, catalog value and
 * property info. A key absent from the table falls through to any parent bundle before getObject
 * throws MissingResourceException.
 */
package com.syrerio.pf.ns.nls;

import java.util.ListResourceBundle;

/**
 * <p>
 *
 * Description:  MCBundle_en_US contains the display keys and their
 *               values for en_US
 * <p>
 *
 */


public class MCBundle_en_US extends ListResourceBundle
{
  /**
   * Private constant that is not part of the returned table, so it never becomes a lookup key.
   */
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  private static final String CLASS_NAME = "MCBundle_en_US";

  /**
   * @return Contents
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array itself rather than a copy, and the superclass reads it
    // into its own map on first use.
    return contents;
  }

  /**
   * Each row is {key, value}. Values are returned verbatim, so the trailing space in entries such
   * as "Catalog Value " reaches callers. The table is package-private, so classes in this package
   * can read it directly without going through the bundle.
   */
  static final Object[][] contents = 
  {
    {"DisplayNameKey","Display Name" },
    {"ShortDescriptionKey","Short Description"},
    {"LongDescriptionKey","Long Description"},
    {"CatalogValueKey","Catalog Value "},
    {"PropertyInfoKey","Property Info "},
    {"ResActionDisplayNameKey","Action Resource"},
    {"ResActionShortDescriptionKey","Short Description"},
    {"ResActionLongDescriptionKey","Long Description"},
    {"ResActionCatalogValueKey","Catalog Value "},
    {"ResActionPropertyInfoKey","Property Info "},
    {"ResActionGrpDisplayNameKey","Action Group Resource"},
    {"ResActionGrpShortDescriptionKey","Short Description"},
    {"ResActionGrpLongDescriptionKey","Long Description"},
    {"ResActionGrpCatalogValueKey","Catalog Value "},
    {"ResActionGrpPropertyInfoKey","Property Info "},
    {"SecuredResTypeDisplayNameKey","Secured Resource Type"},
    {"SecuredResTypeShortDescriptKey","Short Description for Secured Resource Type"},
    {"SecuredResTypeLongDescriptKey","Long Description for Secured Resource Type"},
    {"SecuredResTypeCatalogValueKey","Catalog Value for Secured Resource Type"},
    {"SecuredResTypePropertyInfoKey","Property Info for Secured Resource Type"},
    {"ActionDisplayNameKey","Sample NS Action"},
    {"ActionShortDescriptionKey","Example Short Description"},
    {"ActionLongDescriptionKey","Example Long Description"},
    {"ActionCatalogValueKey","A Catalog Value "},
    {"ActionPropertyInfoKey","Property Info "},
    {"ActionGrpDisplayNameKey","Sample NS Action Group"},
    {"ActionGrpShortDescriptionKey","Example Short Description"},
    {"ActionGrpLongDescriptionKey","Example Long Description"},
    {"ActionGrpCatalogValueKey","A Catalog Value "},
    {"ActionGrpPropertyInfoKey","Property Info "},
    {"SecuredResDisplayNameKey","Secured Resource"},
    {"SecuredResShortDescriptionKey","Short Description for Secured Resource"},
    {"SecuredResLongDescriptionKey","Long Description for Secured Resource"},
    {"SecuredResCatalogValueKey","Catalog Value for Secured Resource"},
    {"SecuredResPropertyInfoKey","Property Info for Secured Resource"}

  };
}
