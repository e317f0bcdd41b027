package com.syrerio.pf.common.util.converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Converts objects to and from Java serialization bytes.
 */
public final class UtilSerializationUtilities
{
  private UtilSerializationUtilities() {
  }

  /**
   * @param obj the object to serialize (null is written as null)
   * @return the serialized bytes
   * @throws IOException when obj or a part of it is not serializable
   */
  public static byte[] serializeData(Object obj) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    out.writeObject(obj);
    out.close();
    return bytes.toByteArray();
  }

  /**
   * Reads back an object written by serializeData.
   * @param data the serialized bytes
   * @return the object
   */
  public static Object deserializeData(byte[] data) throws IOException, ClassNotFoundException {
    ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
    try {
      return in.readObject();
    } finally {
      in.close();
    }
  }
}
