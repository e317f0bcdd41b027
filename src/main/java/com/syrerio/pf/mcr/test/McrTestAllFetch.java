package com.syrerio.pf.mcr.test;

import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrID;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * MC Registry Service Test class to test MC Registry Service performance. 
 * This class repeatedly fetches one component through every component
 * fetch method and writes performance information when stopped.
 */
public final class McrTestAllFetch extends Thread
{
    /**
     * Notice text kept as a constant in the class; the test logic does not depend on it.
     */
    private static final String COPYRIGHT =
    "\n\n" +
    "Licensed Materials - Property of IBM\n" +
    "5698-TKS\n" +
    "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";    

    //
    // Variables
    //
    
    private McrTestServiceClient client_;
    
    private String compName_;
    
    /**
     * terminate() clears this from another thread. run() checks it once per pass, so a stop takes
     * effect only after the current eleven fetches finish.
     */
    private volatile boolean loop_;
    
    private String pkgName_;
    
    private String pkgVersion_;
    
    //
    // Constructors
    //
    
    /**
     * MC Registry Service Test class constructor.
     * @param client MC Registry Service client to use
     * @param pkgName MC package name to fetch from
     * @param pkgVersion MC package version to fetch from
     * @param compName MC component name to fetch
     */
    public McrTestAllFetch(McrTestServiceClient client, String pkgName, 
        String pkgVersion, String compName)
    {
        client_ = client;
        pkgName_ = pkgName;
        pkgVersion_ = pkgVersion;
        compName_ = compName;
        // Starts true so run() enters its loop. Only terminate() clears it.
        loop_ = true;
    }
    
    //
    // Public methods
    //

    /**
     * MC Registry Service Test application entry point.
     * @param args command-line arguments
     */
    public static void main(String[] args)
    {
        try
        {
            String code = "localhost:8000";
                
            // Create service client
            McrTestServiceClient client = new McrTestServiceClient(null);
           
            // Check for existence of required MC package and version
            boolean found = client.getPackageNames().contains("dummy1");
            if (!found) 
            {
                System.out.println("MC package \"dummy1\" not found in MCR!");
                System.exit(1);
            }
           
            // Checked only after the package check passed. Either failure exits with status 1
            // before any thread starts.
            found = client.getPackageVersions("dummy1").contains("1.0");
            if (!found) 
            {
                System.out.println("MC package \"dummy1/1.0\" not found in MCR!");
                System.exit(1);
            }   
           
            // Create keyboard input reader
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            
            // Create test download objects
            McrTestAllFetch test;
            // Package and version match the checks above. The component "Dummy" is not checked, so
            // a missing one shows only as the not-found message from run().
            test = new McrTestAllFetch(client, "dummy1", "1.0", "Dummy");
            
            // Run test download threads
            test.start();
                        
            // Wait for termination character
            System.out.println("Press enter to quit.");
            // Blocks until a line or end of input while the fetch thread keeps looping.
            in.readLine();
            
            // Stop threads running tests and wait for them to terminate
            test.terminate();
            // Waits so the performance file is written before main returns.
            test.join();          
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Test thread run method.
     */
    public void run()
    {
        try
        {
            // One ID is reused for every fetch in every pass.
            McrID id = new McrID(pkgName_, pkgVersion_, compName_);
            int i = 0;
            while (loop_)
            {
                i++;
                
                // Any exception from a fetch ends the loop and skips the performance report below.
                client_.getAction(id);
                client_.getFUDefinition(id);
                client_.getActivityFUDefinition(id);
                client_.getFUImplDefinition(id);
                client_.getFUGUIDefinition(id);
                client_.getResourceType(id);
                client_.getActionGroup(id);
                client_.getRole(id);
                client_.getProviderDefinition(id);
                client_.getMapperDefinition(id);
                client_.getVMMapperDefinition(id);
                
                System.out.println("Loop " + i + " complete!");
            }
            
            // Generate performance information
            PrintStream ps = new PrintStream(new FileOutputStream("McrTestAllFetch.txt"));
            try
            {
                client_.generatePerformanceInfo(ps);
            }
            finally
            {
                ps.close();
            }
        }
        catch (McrComponentNotFoundException e)
        {
            System.out.println("Error: Component not found!");            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Stops the test run.
     */
    public void terminate()
    {
        loop_ = false;    	
    }
}
