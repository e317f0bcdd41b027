/*
 * Fetches serialized MCR components through "mcr" URLs by calling a remote Voyager server object.
 * connect() resolves the server proxy for the URL's host and port, reusing a cache shared by the
 * whole process. getInputStream() splits the URL path into type, package name, package version and
 * component name, then wraps the returned bytes in a stream. After a runtime remote failure,
 * reconnectAndTryAgain looks the server up again, replaces the cache entry and retries once.
 * Server-side lookup and access failures reach callers as IOException.
 */
package com.syrerio.pf.mcr;

import com.objectspace.voyager.Namespace;
import com.objectspace.voyager.NamespaceException;
import com.objectspace.voyager.RuntimeRemoteException;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.StringTokenizer;

public class McrURLConnection extends URLConnection
{
   // Copyright notice
   private static final String COPYRIGHT = "\n" +
      "\n" + "Licensed Materials - Property of ExampleSoft" +
      "\n" + "5698-TKS" +
      "\n" + "(C) Copyright ExampleSoft Inc. 2000. All rights reserved." +
      "\n" + "\nUS Government Users Restricted Rights - Use, duplication, or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with ExampleSoft Inc.\n\n";

   /**
    * Proxy used by this connection; set by connect() and replaced by reconnectAndTryAgain.
    */
   private IMcrClientServer serverProxy_;
   /**
    * Shared by all connections and keyed by "host:port"; each read and write synchronizes on the
    * map itself.
    */
   private static HashMap proxyCache_ = new HashMap();

   public McrURLConnection(URL url)
   {
      super(url);
   }

   public synchronized void connect() throws IOException
   {
      if (!connected)
      {
         int port = url.getPort();

         // Serves as the cache key and as part of the Voyager name; with no port in the URL,
         // getPort() returns -1, giving "host:-1".
         String hostPort = url.getHost() + ":" + port;
         synchronized (proxyCache_)
         {
            serverProxy_ = (IMcrClientServer) proxyCache_.get(hostPort);
         }
         if (serverProxy_ != null)
         {
            connected = true;
            return;
         }

         try
         {
            // The lookup runs outside the lock, so two connections to the same server may both
            // look it up; the later put stays in the cache.
            serverProxy_ = (IMcrClientServer) Namespace.lookup("//"+hostPort+"/"+"McrClientServer");
            synchronized (proxyCache_)
            {
               proxyCache_.put(hostPort, serverProxy_);
            }
         }
         catch (NamespaceException e)
         {
            throw new IOException("Could not locate MCR server Voyager object");
         }

         connected = true;
      }
   }

   public String getContentType()
   {
      return "application/mcr";
   }

   public synchronized InputStream getInputStream() throws IOException
   {
      if (!connected)
      {
         connect();
      }

      StringTokenizer tokenizer = new StringTokenizer(url.getFile(),"/");
      if (tokenizer.countTokens() < 4) throw new IOException("Malformed URL");

      String mcType = tokenizer.nextToken();
      String mcPackageName = tokenizer.nextToken();
      String mcPackageVersion = tokenizer.nextToken();
      String mcName = tokenizer.nextToken();

      try
      {
         byte[] serializedComponent =
            serverProxy_.getSerializedComponent(mcType, mcPackageName, mcPackageVersion, mcName);
         // Each call asks the server again; only the proxy is cached, never component bytes.
         return new ByteArrayInputStream(serializedComponent);
      }
      catch (RuntimeRemoteException e)
      {
         /*
          * The cached server proxy could not be reached, so
          * look the server up again and retry once.
          */
         return reconnectAndTryAgain( mcType, mcPackageName, mcPackageVersion, mcName);
      }
      catch (McrComponentNotFoundException e)
      {
         throw new IOException("Component not found");
      }
      catch (McrAccessException e)
      {
         throw new IOException("Could not access database");
      }
   }

   /**
    * Skips the cache check so a stale proxy is overwritten; a second RuntimeRemoteException is not
    * caught here and reaches the caller unchanged.
    */
   private InputStream reconnectAndTryAgain(String mcType, String mcPackageName, String mcPackageVersion, String mcName)
      throws IOException
   {
      int port = url.getPort();

      String hostPort = url.getHost() + ":" + port;
      try
      {
         serverProxy_ = (IMcrClientServer) Namespace.lookup("//"+hostPort+"/"+"McrClientServer");
         synchronized (proxyCache_)
         {
            proxyCache_.put(hostPort, serverProxy_);
         }
      }
      catch (NamespaceException e)
      {
         throw new IOException("Could not locate MCR server Voyager object");
      }

      try
      {
         byte[] serializedComponent =
            serverProxy_.getSerializedComponent(mcType, mcPackageName, mcPackageVersion, mcName);
         return new ByteArrayInputStream(serializedComponent);
      }
      catch (McrComponentNotFoundException e)
      {
         throw new IOException("Component not found");
      }
      catch (McrAccessException e)
      {
         throw new IOException("Could not access database");
      }
   }
}
