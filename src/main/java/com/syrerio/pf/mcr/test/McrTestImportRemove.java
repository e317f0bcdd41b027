package com.syrerio.pf.mcr.test;

import com.objectspace.voyager.Voyager;
import com.syrerio.pf.mcr.McrServiceClient;
import com.syrerio.pf.mcr.external.IMcrRegistryChangeListener;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrDependencyException;
import com.syrerio.pf.mcr.external.McrImportFailedException;
import com.syrerio.pf.mcr.external.McrRegistryChangeComponentFilter;
import com.syrerio.pf.mcr.external.McrRegistryChangeEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * MC Registry Service Test class to test repeated import/removal of package.
 */
public final class McrTestImportRemove extends Thread
{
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
    
    private McrServiceClient client_;
    
    /**
     * Checked once per import/remove pair, so terminate() takes effect after the current pair.
     */
    private volatile boolean loop_;
    
    private IMcrRegistryChangeListener mcChangeListener_;
    
    private String pkgName_;

    private String pkgVersion_;
    
    private String pkgFile_;
    
    //
    // Constructors
    //

    /**
     * MC Registry Service Test class constructor.
     * @param client MC Registry Service client to use
     * @param pkgName MC package name to import
     * @param pkgVersion MC package version to import
     * @param pkgFile MC package file to import
     */
    public McrTestImportRemove(McrServiceClient client, String pkgName, 
        String pkgVersion, String pkgFile)
    {
        // Created here but registered only when run() starts.
        mcChangeListener_ = new ComponentChangeListener();
        
        client_ = client;
        
        pkgName_ = pkgName;
        
        pkgVersion_ = pkgVersion;
        
        pkgFile_ = pkgFile;
        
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
            // Get command line arguments
            String code = "localhost:8000";
            if (args.length > 0)
                code = args[0];
                
            // Create service client
            McrServiceClient client = new McrServiceClient(null);
                       
            // Create keyboard input reader
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            
            // Prompt for names of package to import
            System.out.println("Select MC package name:");
            // readLine() returns null at end of input; trim() then throws and main prints the
            // stack trace.
            String pkgName = in.readLine().trim();
            System.out.println("Select MC package version:");
            String pkgVersion = in.readLine().trim();
            System.out.println("Select MC package file:");
            String pkgFile = in.readLine().trim();
            // Made absolute against the working directory before being passed to the server proxy.
            pkgFile = new File(pkgFile).getAbsolutePath();
            
            // Create test thread
            McrTestImportRemove test; 
            test = new McrTestImportRemove(client, pkgName, pkgVersion, pkgFile);
            
            // Run test download threads
           	test.start();
           	
            // Wait for termination character
            System.out.println("Press enter to quit.");
            in.readLine();
            
            // Stop threads running tests and wait for them to terminate
            test.terminate();
            test.join();          

            // Runs only after the test thread has ended. An exception earlier in main skips it.
            Voyager.shutdown();            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    private String operationToString(int operation)
    {
        // Any other operation code gives the generic text.
        String opText = "event from";
        switch (operation)
        {
          case McrRegistryChangeEvent.COMPONENT_ADDED:
            opText = "added to";
            break;
          case McrRegistryChangeEvent.COMPONENT_REMOVED:
            opText = "removed from";
            break;
          case McrRegistryChangeEvent.COMPONENT_MODIFIED:
            opText = "updated in";
            break;
        }
        
        return opText;
    }
    
    /**
     * Test thread run method.
     */
    public void run()
    {
        try
        {
            // Registered before the first import so the listener reports events from every pass.
            client_.addRegistryChangeListener(mcChangeListener_, new McrRegistryChangeComponentFilter());
            while (loop_)
            {
                // Each pass imports the file, then removes by pkgName_ and pkgVersion_. The file
                // path plays no part in removal.
                client_.getServerProxy().importPackage(pkgFile_, false, false);
                client_.getServerProxy().removePackage(pkgName_, pkgVersion_, false);
            }
            
            // Reached only on a normal stop. Any exception leaves the listener registered.
            client_.removeRegistryChangeListener(mcChangeListener_);
        }
        catch (McrComponentNotFoundException e)
        {
            System.out.println("Error: Package not found!");            
        }
        catch (McrDependencyException e)
        {
            System.out.println("Error: Package has dependencies, cannot remove!");            
        }
        catch (McrImportFailedException e)
        {
            // Prints the summary line, then the details.
            System.out.println("Error: " + e.getMessage());            
            System.out.println(e.getDetails());            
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
    
    //
    // Private classes
    //
    private class ComponentChangeListener implements IMcrRegistryChangeListener
    {
        ComponentChangeListener()
        {
        }
        
        /**
         * Prints one line per change in the form: type component operation MCR:
         * package/version/name.
         */
        public void registryChanged(McrRegistryChangeEvent event)
        {
            StringBuffer msg = new StringBuffer();
            
            msg.append(event.getType());
            msg.append(" component ");
            msg.append(operationToString(event.getOperation()));
            msg.append(" MCR: ");
            msg.append(event.getPackageName());
            msg.append("/");
            msg.append(event.getVersion());
            msg.append("/");
            msg.append(event.getName());
            // println adds a second newline, so a blank line follows each event.
            msg.append("\n");            
            
            System.out.println(msg.toString());
        }
    }    
}
