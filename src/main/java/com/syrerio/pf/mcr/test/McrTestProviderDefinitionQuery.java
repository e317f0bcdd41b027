/*
 * Runs a console loop that looks up a resource type by the ID the user types, then asks the
 * registry for a provider definition for that type, either with no relationship or with a typed
 * relationship string. Both lookups cast the client to the privileged services interface before
 * asking. Any choice other than 1 or 2 ends the loop. An exception from either test also ends it,
 * because only the outer try catches it.
 */
package com.syrerio.pf.mcr.test;

import com.syrerio.pf.mcr.McrServiceClient;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrComponent;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProviderDefinition;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.mcr.internal.IMcrPrivilegedServices;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * MC Registry Service Test class used to query MC Registry for fetching
 * a provider definition object. 
 */
public final class McrTestProviderDefinitionQuery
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

            // Each chosen test replaces this value before it is printed, so a result from an
            // earlier round is never shown again.
            McrComponent obj = null;           
            while (true)
            {           	
                // Prompt for test number to run, exit if not "1" or "2"
                System.out.println("Select test number:");
                System.out.println("    1) Fetch provider given resource type.");
                System.out.println("    2) Fetch provider given resource type and relationship.");
                // readLine returns null at end of input, so trim then throws and the outer catch
                // ends the program.
                String line = in.readLine().trim();
                if (line.equals("1"))
                    obj = runTest1(in, client);
                else if (line.equals("2"))
                    obj = runTest2(in, client);
                else
                    break;
                    
                // Print resulting MC information if available
                if (obj != null)
                    System.out.println("Provider Definition: " + obj.getID());
                else
                    System.out.println("No provider definition found!");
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
    
    private static McrProviderDefinition runTest1(BufferedReader in, IMcrServices service) throws Exception
    {
        System.out.println("Enter resource type ID:");
        String line1 = in.readLine().trim();

        // If this returns null, the getID call on the next line throws, and that exception ends
        // the whole loop.
        McrResourceType t = service.getResourceType(new McrID(line1));
        System.out.println("Resource Type: " + t.getID());
        
        // A client that does not implement the privileged interface makes this cast throw
        // ClassCastException.
        IMcrPrivilegedServices serviceExt = (IMcrPrivilegedServices)service;
        // Passing null as the relationship is the only difference from runTest2, which passes the
        // typed string instead.
        return serviceExt.getProviderDefinition(t, null);
    }
    
    private static McrProviderDefinition runTest2(BufferedReader in, IMcrServices service) throws Exception
    {
        System.out.println("Enter resource type ID:");
        String line1 = in.readLine().trim();

        // Any exception from this lookup happens before the relationship prompt, so the user is
        // not asked for the relationship.
        McrResourceType t = service.getResourceType(new McrID(line1));
        
        System.out.println("Enter relationship string:");
        String line2 = in.readLine().trim();
        
        System.out.println("Resource Type: " + t.getID());
        System.out.println("Relationship: " + line2);
        
        IMcrPrivilegedServices serviceExt = (IMcrPrivilegedServices)service;
        // The relationship is passed trimmed, so a blank line gives an empty string here, not null
        // as in runTest1.
        return serviceExt.getProviderDefinition(t, line2);
    }
}
