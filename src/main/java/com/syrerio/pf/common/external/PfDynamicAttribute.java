package com.syrerio.pf.common.external;

import java.io.Serializable;

/**
 * Name, type and value of one attribute; the type is a class name that PfDynamicAttributeSupport
 * can check the value against.
 */
public class PfDynamicAttribute implements Serializable {

  public final static String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme Systems\n" + "5698-TKS\n"
    + "(C) Copyright Acme Systems 2000. All rights reserved.\n\n"
    + "US Government Users Restricted Rights - Use, duplication, or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

  private final static String CLASS_NAME = "PfDynamicAttribute";

  String name_  = null;
  String type_  = null;
  Object value_ = null;

  /**
   * Constructor PfDynamicAttribute
   * 
   */
  public PfDynamicAttribute(String name, String type, Object value) {

    name_  = name;
    type_  = type;
    value_ = value;
  }

  /**
   * Method equals
   *
   * @param   other                       an Object
   *
   * @return  a boolean
   *
   */
  public boolean equals(Object other) {

    boolean equals = false;

    try {
      if (other instanceof PfDynamicAttribute) {
        PfDynamicAttribute temp = (PfDynamicAttribute)other;
        // Type is not compared. A null name_ or value_ on this object throws and is caught below,
        // so such an attribute never equals anything, itself included.
        if ( name_.equals(temp.getName())
           && value_.equals(temp.getValue())) {
          equals = true;
        }
      }
    }
    catch (NullPointerException npe) {
      // this handles case where name_ or value_ is null
      // deliberately do nothing
    }

    return equals;
  }

  /**
   * Method getName
   *
   * @return  a String
   *
   */
  public String getName() {
    return name_;
  }

  /**
   * Method getType
   *
   * @return  a String
   *
   */
  public String getType() {
    return type_;
  }

  /**
   * Method getValue
   *
   * @return  an Object
   *
   */
  public Object getValue() {
    return value_;
  }

  /**
   * Method hashCode
   *
   * @return  an int
   *
   */
  public int hashCode() {
    // Requires non-null name and value. Type is left out here as in equals, so equal attributes
    // always hash alike.
    return (name_.hashCode() | value_.hashCode());
  }

  /**
   * Method setName
   *
   * @param   name                        a String
   *
   * @return  nothing
   *
   */
  public void setName(String name) {
    // Renaming an attribute already held by PfDynamicAttributeSupport does not move it; its map
    // key stays the old name.
    name_ = name;
  }

  /**
   * Method toString
   *
   * @return  a String
   *
   */
  public String toString() {

    StringBuffer buf = new StringBuffer();
    buf.append(name_);
    buf.append("=");
    buf.append(value_);
    return buf.toString();
  }

}
