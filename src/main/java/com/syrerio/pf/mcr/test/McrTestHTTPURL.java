/*
 * Builds a java.net.URL from a fixed http address, prints its parsed parts, opens a connection,
 * prints the content type and content class, then reads the response to count its bytes. Any
 * exception is printed, and the program still exits with status 0.
 */
package com.syrerio.pf.mcr.test;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * MC Registry Service Test class to test creation of java.net.URL
 * objects with http protocol.
 */
public final class McrTestHTTPURL 
{
    private static final String COPYRIGHT =
    "\n\n" +
    "Licensed Materials - Property of IBM\n" +
    "5698-TKS\n" +
    "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";   

    //
    // Public methods
    //

    /**
     * MC Registry Service Test application entry point.
     * @param args command-line arguments
     */
    public static void main(String[] args) 
    {
        URL url;
        URLConnection conn;

        try
        {
            String urlString = "http://testhost.example:8080/test1/1.0/HelloWorldBundle.class";
            System.out.println(urlString);

            url = new URL(urlString);
            System.out.println("Protocol: " + url.getProtocol());
            System.out.println("Host: " + url.getHost());
            // getPort returns -1 when a URL names no port; this address names one, so that number
            // is printed.
            System.out.println("Port: " + url.getPort());
            System.out.println("File: " + url.getFile());

            conn = url.openConnection();
            System.out.println("Content Type: " + conn.getContentType());
        
            // getContent asks the connection's content handler for an object, and a null result is
            // simply not printed.
            Object obj = conn.getContent();
            if (obj != null)
                System.out.println("Content: " + obj.getClass().getName());

            InputStream in = conn.getInputStream();

            int count = 0;            
            // read returns -1 only at end of stream, so the loop counts each byte until then.
            while (in.read() >= 0)
            {
                count++;
            }  
        	
            System.out.println("Number of bytes read: " + count);
        }
        catch (Exception e) 
        {
        	e.printStackTrace();
        }  
        
        // Runs after both success and a caught exception, so the exit status never signals an
        // error.
        System.exit(0);
    }
}
