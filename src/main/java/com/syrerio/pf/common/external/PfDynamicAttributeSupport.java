package com.syrerio.pf.common.external;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds attributes keyed by name. With type checking on, a value is stored only if it is an
 * instance of the class its type string names.
 */
public class PfDynamicAttributeSupport implements IPfDynamicAttributeSupport {

  public final static String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme Systems\n" + "5698-TKS\n"
    + "(C) Copyright Acme Systems 2000. All rights reserved.\n\n"
    + "US Government Users Restricted Rights - Use, duplication, or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

  private final static String CLASS_NAME = "PfDynamicAttributeSupport";

  Map 	  attributes_   = null;
  boolean typeChecking_ = true;

  /**
   * Constructor PfDynamicAttributeSupport
   *
   *
   */
  public PfDynamicAttributeSupport () {
    this(true);
  }

  /**
   * Constructor PfDynamicAttributeSupport
   *
   * @param   typeChecking                a boolean
   *
   */
  public PfDynamicAttributeSupport (boolean typeChecking) {
    typeChecking_ = typeChecking;
    attributes_   = new HashMap();
  }

  /**
   * Method getAttribute
   *
   * @param   name                        a String
   *
   * @return  a PfDynamicAttribute
   *
   */
  public PfDynamicAttribute getAttribute(String name) {

    // Null when no attribute has this name.
    return (PfDynamicAttribute)attributes_.get(name);
  }

  /**
   * Method getAttributeNames
   *
   * @return  a Set
   *
   */
  public Set getAttributeNames() {
    // Live view of the map's keys: later sets show up in it, and removing a name here drops that
    // attribute.
    return attributes_.keySet();
  }

  /**
   * Method getAttributeValue
   *
   * @param   name                        a String
   *
   * @return  an Object
   *
   */
  public Object getAttributeValue(String name) {

    Object value = null;

    PfDynamicAttribute attr =
                         (PfDynamicAttribute)attributes_.get(name);
    // Null for an unknown name. A stored null value is possible only with type checking off, since
    // isInstance rejects null.
    if (attr != null) {
      value = attr.getValue();
    }

    return value;
  }

  /**
   * Method setAttribute
   *
   * @param   attribute                   a PfDynamicAttribute
   *
   * @return  a boolean
   *
   */
  public boolean setAttribute(PfDynamicAttribute attribute) {

    boolean result = true;

    if (typeChecking_) {

        try {
            // The type must be a fully qualified name such as "java.lang.String"; a null or
            // unknown name ends in the catch below.
            Class someClass = Class.forName(attribute.getType());

            if (someClass.isInstance(attribute.getValue())) {
                result = true;
            }
            else {
                System.out.println("IsInstance returned false");
                result = false;
            }
        }
        catch (Throwable t) {
            // the declared type could not be loaded or checked
            System.out.println("Class Not Found Throwable: " + t);
            result = false;
        }
    }

    if (result == true) {
        // Replaces any attribute already stored under the same name.
        attributes_.put(attribute.getName(), attribute);
    }
    else {
        // A rejected attribute is not stored, and any earlier attribute with that name is kept.
        System.out.println("Type checking failed: " + attribute.getType() +
                           " doesn't match " + attribute.getValue());
    }

    // True only when the attribute was stored.
    return result;
  }

  /**
   * Method setAttribute
   *
   * @param   name                        a String
   * @param   type                        a String
   * @param   value                       an Object
   *
   * @return  a boolean
   *
   */
  public boolean setAttribute(String name, String type, Object value) {
    return (setAttribute(new PfDynamicAttribute(name, type, value)));
  }
}
