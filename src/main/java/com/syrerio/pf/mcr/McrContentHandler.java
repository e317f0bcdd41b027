/*
 * Turns the body of a URL connection into a Java object by reading it as one serialized object
 * stream; McrContentHandlerFactory hands out this handler for the application/mcr type.
 */
package com.syrerio.pf.mcr;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.ContentHandler;
import java.net.URLConnection;

public class McrContentHandler extends ContentHandler
{
  private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example\n" +
      "5698-TKS\n" +
      "(C) Copyright Example Corp. 2000. " +
      "All rights reserved.\n\n" +
      "US Government Users Restricted Rights " +
      "- Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule " +
      "Contract with Example Corp.\n\n";

  public McrContentHandler()
  {
  }

  public Object getContent(URLConnection uc) throws IOException
  {
    InputStream in = null;
    ObjectInputStream ois = null;

    try
    {
      in = uc.getInputStream();
      ois = new ObjectInputStream(in);

      // Only the first object in the stream is read and returned.
      return ois.readObject();
    }
    catch (ClassNotFoundException e)
    {
      // A missing class is reported as IOException, the only checked exception getContent
      // declares; the cause is not attached.
      throw new IOException("Could not deserialize, class not found");
    }
    finally
    {
      // Closing the underlying stream in finally runs on success and failure alike; the object
      // stream wraps it and is not closed separately.
      if (in != null)
      {
        in.close();
      }
    }
  }
}
