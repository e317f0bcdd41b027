/*
 * Supplies connections for "mcr" URLs: openConnection builds a new McrURLConnection on each call,
 * and that connection does no remote work until connect() or getInputStream() runs.
 */
package com.syrerio.pf.mcr;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class McrURLStreamHandler extends URLStreamHandler
{
   // Copyright notice
   private static final String COPYRIGHT = "\n" +
      "\n" + "Licensed Materials - Property of ExampleSoft" +
      "\n" + "5698-TKS" +
      "\n" + "(C) Copyright ExampleSoft Inc. 2000. All rights reserved." +
      "\n" + "\nUS Government Users Restricted Rights - Use, duplication, or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with ExampleSoft Inc.\n\n";

   protected URLConnection openConnection(URL url) throws IOException
   {
      return new McrURLConnection(url);
   }
}
