package com.syrerio.pf.common.external;

import java.io.Serializable;
import java.util.Set;

/**
 * All objects which support dynamic attributes must implement
 * this interface.
 */
public interface IPfDynamicAttributeSupport extends Serializable
{
  /**
   * Because this extends Serializable, implementations and the attributes they hold must be
   * serializable to be written out. Both setAttribute forms report success with a boolean rather
   * than an exception.
   */
  static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

  /**
   * Returns the attribute with passed name.
   * @param name is the name of the dynamic attribute.
   * @return the attribute.
   */
  public PfDynamicAttribute getAttribute(String name);
  
  /**
   * @return the attribute names
   */
  public Set getAttributeNames();
  
  /**
   * Gets value of attribute with passed name.
   * @param name is the name of the dynamic attribute.
   * @return the attribute's value.
   */
  public Object getAttributeValue(String name);
  
  /**
   * Adds or replaces an attribute.
   * @param attribute is the attribute to set.
   * @return true if the attribute was set.
   */
  public boolean setAttribute(PfDynamicAttribute attribute);
  
  /**
   * Adds or replaces an attribute built from the passed values.
   * @param name ID of the attribute.
   * @param location location of the attribute.
   * @param arg argument of the attribute.
   * @return true if the attribute was set.
   */
  public boolean setAttribute(String name, String location, Object arg);
  
}
