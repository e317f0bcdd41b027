// Stand-in for the ORB's SSL key store (sslite SSLToken): named byte values kept in a plain
// properties file (values Base64). open() reads the file, save() writes it; a missing file
// makes open() fail with FileNotFoundException.
package com.ibm.distman.voyagerx.security.ssl.sslite;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Properties;

public class SSLToken
{
   private final String fileName_;
   private final Properties data_ = new Properties();

   public SSLToken(String fileName)
   {
      fileName_ = fileName;
   }

   public synchronized void open() throws IOException
   {
      data_.clear();
      try (InputStream in = new FileInputStream(fileName_))
      {
         data_.load(in);
      }
   }

   public synchronized void save() throws IOException
   {
      try (OutputStream out = new FileOutputStream(fileName_))
      {
         data_.store(out, null);
      }
   }

   /** The value stored under name, or null. */
   public synchronized byte[] getData(String name)
   {
      String v = data_.getProperty(name);
      return v == null ? null : Base64.getDecoder().decode(v);
   }

   /** Stores data under name; the second form (the same bytes in every caller) is not kept. */
   public synchronized void addData(String name, byte[] data, byte[] encoded)
   {
      data_.setProperty(name, Base64.getEncoder().encodeToString(data));
   }
}
