/*
 * Holds an identifier of up to 251 bytes in a fixed-size buffer with a separate length, and treats
 * it as a value. Equality and the hash look only at the first length bytes. getValue hands out a
 * new array trimmed to that length, so writing into the returned array leaves the stored bytes
 * unchanged.
 */
package com.syrerio.pf.common.external;

public class PfOID {

  private final static String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme Systems\n" + "5698-TKS\n"
    + "(C) Copyright Acme Systems 2000. All rights reserved.\n\n"
    + "US Government Users Restricted Rights - Use, duplication, or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

  private final static int SIZE_LIMIT = 251;

  /**
   * Constructor PfOID.
   *
   */
  public PfOID(byte []oid) {

    value_ = new byte[SIZE_LIMIT];

    // check size
    if (oid.length > SIZE_LIMIT) {
        throw new java.lang.IllegalArgumentException("Byte array must not exceed " + SIZE_LIMIT + " bytes");
    }

    // Buffer bytes past the input length stay zero and never matter, because equals, hashCode and
    // getValue all stop at length_.
    System.arraycopy(oid, 0, value_, 0, oid.length);
    length_ = oid.length;
  }

  private byte value_[];
  private int length_;

  /**
   * Method equals
   *
   * @param   other                       an Object
   *
   */
  public boolean equals(Object other) {

    boolean equality;

    // isInstance also accepts subclasses.
    if ((other != null) &&
        PfOID.class.isInstance(other)) {
      equality = true;

      if (((PfOID)other).getLength() != length_) {
        equality = false;
      }
      else {
        byte []otherValue = ((PfOID)other).getValue();
        // The loop also tests equality, so it stops at the first differing byte.
        for (int i=0; (i < length_) &&
                      (equality == true); ++i) {
          if (value_[i] != otherValue[i]) {
            equality = false;
          }
        } // for loop
      }
    }
    else {
      equality = false;
    }
    return (equality);
  }

  /**
   * Method hashCode
   *
   * @return  an int
   *
   */
  public int hashCode() {
    // The hash is seeded with the length and folds in each byte as 31*hash+byte, so equal
    // identifiers hash alike; for bytes {1, 2}: 2, then 31*2+1=63, then 31*63+2=1955.
    int hash = length_;
    for (int i = 0; i < length_; ++i) {
      hash = 31 * hash + value_[i];
    }
    return hash;
  }

  /**
   * Method getLength
   *
   * @return  an int
   *
   */
  public int getLength() {
    return length_;
  }

  /**
   * Method getValue
   *
   * @return  a byte[]
   *
   */
  public byte[] getValue() {
    byte [] temp = new byte[length_];
    System.arraycopy(value_, 0, temp, 0, length_);
    return temp;
  }

  /**
   * Method toString
   *
   * @return  a String
   *
   */
  public String toString() {
    // The bytes are decoded with the platform default charset.
    return new String(getValue());
  }
}
