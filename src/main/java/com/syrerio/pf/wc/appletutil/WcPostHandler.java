/*
 * Sends one WcEntry to the server as a POST request. The constructor derives the target URL from
 * the applet URL. run serializes the entry with Java object serialization, writes the bytes as the
 * request body, then reads and discards the reply. init and term do nothing, so each call to run
 * posts the same entry again. Errors are printed to standard output instead of being thrown.
 */
package com.syrerio.pf.wc.appletutil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class WcPostHandler implements IHandler
{
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   private WcEntry entry_    = null;
   private URL     appletURL_= null;
   private URL     postURL_  = null;

   public WcPostHandler(URL appletURL, WcEntry entry)
   {
      entry_    = entry;
      appletURL_ = appletURL;
      try
      {
         // The query is appended to the applet URL's text, so a URL ending in /servlet becomes
         // /servlet?action=postentry.
         StringBuffer urlText = new StringBuffer(appletURL_.toString()).append("?action=postentry");
         postURL_ = new URL( urlText.toString() );
      } catch (MalformedURLException mue)
      {
         // On a malformed URL postURL_ stays null, and run then throws a NullPointerException from
         // openConnection, because only IOException is caught there.
         System.out.println(mue);
      }
   }

   public void init()
   {
   }

   public void run()
   {
      URLConnection urlConn = null;
      DataOutputStream dataOutStream = null;
      InputStream input = null;
      try
      {
         /************************************************************************/
         // Obtain a handle to the URLConnection object
         /************************************************************************/
         urlConn = postURL_.openConnection();

         /************************************************************************/
         // Set URLConnection object parameters
         /************************************************************************/
         urlConn.setUseCaches(false);
         // Output must be enabled before getOutputStream is called, or URLConnection refuses to
         // supply one; input lets the reply be read afterwards.
         urlConn.setDoOutput(true);
         urlConn.setDoInput(true);

         /************************************************************************/
         // Convert the WcEntry object to a byte[] for serialization
         /************************************************************************/
         ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
         ObjectOutputStream    objOutStream  = new ObjectOutputStream( byteOutStream );
         // Every object reachable from entry_ must be Serializable, or writeObject throws
         // NotSerializableException, an IOException that the handler below catches.
         objOutStream.writeObject(entry_);
         // Flushing moves the object stream's buffered bytes into byteOutStream before toByteArray
         // copies them.
         objOutStream.flush();
         byte[] serializedObject = byteOutStream.toByteArray();

         /************************************************************************/
         // Set the Content-type request header
         /************************************************************************/
         urlConn.setRequestProperty("Content-type","application/octet-stream");

         /************************************************************************/
         // Get the OutputStream of the URLConnection
         // and send the WcEntry as an array of bytes.
         /************************************************************************/
         dataOutStream = new DataOutputStream(urlConn.getOutputStream());
         dataOutStream.write(serializedObject);
         dataOutStream.flush();
         // Closing the request body before getInputStream finishes the request; the finally block
         // closes it again and ignores any IOException.
         dataOutStream.close();

         /************************************************************************/
         // Read the reply
         /************************************************************************/
         input = urlConn.getInputStream();
         byte[] buffer = new byte[1024];
         // The reply body is read to the end and thrown away, so run returns only after the server
         // has answered.
         while ( input.read(buffer) != -1 )
         {
         }
         input.close();
      } catch (IOException e)
      {
         System.out.println(e);
         // disconnect exists only on HTTP connections; it releases the connection after a failed
         // exchange.
         if (urlConn instanceof HttpURLConnection)
         {
            ((HttpURLConnection) urlConn).disconnect();
         }
      } finally
      {
         if (dataOutStream != null)
         {
            try { dataOutStream.close(); } catch (IOException e) { }
         }
         if (input != null)
         {
            try { input.close(); } catch (IOException e) { }
         }
      }
   }

   public void term()
   {
   }
}
