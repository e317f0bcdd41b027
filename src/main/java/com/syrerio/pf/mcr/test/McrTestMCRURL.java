package com.syrerio.pf.mcr.test;

import com.syrerio.pf.mcr.McrContentHandlerFactory;
import com.syrerio.pf.mcr.McrURLStreamHandlerFactory;
import com.syrerio.pf.mcr.external.McrComponent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * MC Registry Service Test class to test retrieval of MC components using
 * java.net.URL objects. 
 */
public final class McrTestMCRURL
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
        // Each factory can be set only once per JVM. A second attempt throws Error, which catch
        // (Exception) does not handle.
        try
        { 
            // Install custom content and stream handler factories.
            URL.setURLStreamHandlerFactory(new McrURLStreamHandlerFactory());
            URLConnection.setContentHandlerFactory(new McrContentHandlerFactory());
            
            // Create keyboard input reader
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

            URL url = null;
            while (true)
            {
                // Prompt for test number to run, exit if not "1"
                System.out.println("Select test number:");
                System.out.println("    1) URL");
                String line = in.readLine().trim();
                // Any input other than "1", including a blank line, ends the loop.
                if (line.equals("1"))
                    url = runTest1(in);
                else
                    break;
                
                // Errors for one URL are printed and the prompt repeats.
                try
                {    
                    // Print URL information
                    System.out.println("Protocol: " + url.getProtocol());
                    System.out.println("Host: " + url.getHost());
                    System.out.println("Port: " + url.getPort());
                    System.out.println("File: " + url.getFile());
                    
                    // Open connection and display content type
                    URLConnection conn = url.openConnection();
                    System.out.println("Content Type: " + conn.getContentType());
                    
                    // See if we can read from the input stream
                    InputStream inStream = conn.getInputStream();                    
                    int count = 0;            
                    // read() returns -1 at end of stream, so count is the total number of bytes.
                    while (inStream.read() >= 0)
                    {
                        count++;
                    }  
                	
                    System.out.println("Number of bytes read: " + count);
                    
                    // Display MC component information if available
                    if (conn.getContentType().equals("application/mcr"))
                    {
                        // Reached only for application/mcr. The cast relies on the installed
                        // content handler returning an McrComponent for that type.
                        McrComponent obj = (McrComponent)conn.getContent();
                        System.out.println("MC Component: " + obj.getID());
                    }
                    inStream.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // Exits with status 0 whether the loop ended normally or by an exception.
        System.exit(0);
    }   
 
    //
    // Static private methods
    //
    
    private static URL runTest1(BufferedReader in) throws Exception
    {
        System.out.println("Enter URL:");
        String line = in.readLine().trim();
        
        // A malformed URL throws here. The call sits outside the per-URL try block, so it ends the
        // whole loop.
        return new URL(line);
    }
}
