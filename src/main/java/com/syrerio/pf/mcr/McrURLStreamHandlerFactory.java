/*
 * Hands out a new McrURLStreamHandler for the "mcr" protocol, matched case-insensitively, so
 * "MCR:" URLs are handled too.
 */
package com.syrerio.pf.mcr;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class McrURLStreamHandlerFactory implements URLStreamHandlerFactory
{
   // Copyright notice
   private static final String COPYRIGHT = "\n" +
      "\n" + "Licensed Materials - Property of ExampleSoft" +
      "\n" + "5698-TKS" +
      "\n" + "(C) Copyright ExampleSoft Inc. 2000. All rights reserved." +
      "\n" + "\nUS Government Users Restricted Rights - Use, duplication, or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with ExampleSoft Inc.\n\n";

   public URLStreamHandler createURLStreamHandler(String protocol)
   {
      if (protocol.equalsIgnoreCase("mcr"))
      {
         return new McrURLStreamHandler();
      }
      else
      {
         // Returning null lets java.net.URL fall back to its built-in handlers for every other
         // protocol, such as http or file.
         return null;
      }
   }
}
