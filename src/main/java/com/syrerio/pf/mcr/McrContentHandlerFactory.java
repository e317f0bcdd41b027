/*
 * Supplies content handlers to the URL machinery by MIME type: only the exact string
 * application/mcr gets a McrContentHandler.
 */
package com.syrerio.pf.mcr;

import java.net.ContentHandler;
import java.net.ContentHandlerFactory;

public class McrContentHandlerFactory implements ContentHandlerFactory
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

  public McrContentHandlerFactory()
  {
  }

  public ContentHandler createContentHandler(String mimeType)
  {
    // Each matching call builds a fresh handler; a null mimeType would throw NullPointerException
    // here.
    if (mimeType.equals("application/mcr"))
    {
      return new McrContentHandler();
    }
    // Returning null leaves every other type to the platform's default handler lookup.
    return null;
  }
}
