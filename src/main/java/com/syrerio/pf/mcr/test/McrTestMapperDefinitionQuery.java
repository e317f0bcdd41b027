package com.syrerio.pf.mcr.test;

import com.syrerio.pf.mcr.McrServiceClient;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrComponent;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrMapperDefinition;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.mcr.internal.IMcrPrivilegedServices;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * MC Registry Service Test class used to query MC Registry for fetching
 * a mapper definition object. 
 */
public final class McrTestMapperDefinitionQuery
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

            // Reassigned on every "1" before it is printed, so an earlier result is never shown
            // again.
            McrComponent obj = null;           
            while (true)
            {           	
                // Prompt for test number to run, exit if not "1"
                System.out.println("Select test number:");
                System.out.println("    1) Fetch mapper given resource type.");
                String line = in.readLine().trim();
                // Any input other than "1", including a blank line, ends the loop.
                if (line.equals("1"))
                    obj = runTest1(in, client);
                else
                    break;
                    
                // Print resulting MC information if available
                if (obj != null)
                    System.out.println("Mapper Definition: " + obj.getID());
                else
                    System.out.println("No mapper definition found!");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        System.exit(0);
    }
    
    //
    // Static private methods
    //
    
    private static McrMapperDefinition runTest1(BufferedReader in, IMcrServices service) throws Exception
    {
        System.out.println("Enter resource type ID:");
        String line1 = in.readLine().trim();

        // Any exception here reaches the catch outside the loop and ends the program.
        McrResourceType t = service.getResourceType(new McrID(line1));
        System.out.println("Resource Type: " + t.getID());
        
        // The service passed in must also implement IMcrPrivilegedServices, or a
        // ClassCastException ends the program.
        IMcrPrivilegedServices serviceExt = (IMcrPrivilegedServices)service;
        // main reports a null result as no mapper definition found.
        return serviceExt.getMapperDefinition(t);
    }
}
