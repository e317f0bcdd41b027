package com.syrerio.pf.mcr;

import com.objectspace.voyager.space.publishing.Topic;
import com.syrerio.core.cli.ICliBundle;
import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.directory.Directory;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.util.PfVault;
import com.syrerio.pf.common.util.PfVaultException;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrDependencyException;
import com.syrerio.pf.mcr.external.McrImportFailedException;

import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.StringTokenizer;

////////////////////////////////////////////////////////////////////
//
// McrCommandLineClient
//
////////////////////////////////////////////////////////////////////
//
// This class implements private methods and public methods
//  that supports command line utilities (wcmd commands)
//   for the MCR Service.
//
////////////////////////////////////////////////////////////////////

public final class McrCommandLineClient implements IPfRASConstants, ICliBundle
{
    //private constants

    private static final String COPYRIGHT = "\n\n" + // first line blank to start after command
    		"Licensed Materials - Property of Example Vendor\n" +
    		"5698-TKS\n" + 
    		"(C) Copyright Example Vendor 2000. All rights reserved.\n" +
    		"\n" + 
    		"US Government Users Restricted Rights - Use, duplication, or\n" +
    		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
			"\n";

    // RAS classname
    private static String RAS_CLASS_NAME = "McrCommandLineClient";
    
    // RAS commandline methods that are listened to 
    private static final String RAS_CLIMPORT_PACKAGE    = "ImportPackage";
    private static final String RAS_CLREMOVE_PACKAGE    = "RemovePackage";
    private static final String RAS_CLCLEAR_DB          = "ClearDB";
    private static final String RAS_MODIFY_VAULT        = "putVault";
    private static final String RAS_GET_VAULT           = "getVault";
    /**
     * This tag is shared by rebuildhelp and reloadhelp.
     */
    private static final String RAS_CLRELOAD_HELP       = "ReloadHelp";
    
    
    //private methods//////////////////////////////////////////////

    private String clear(Writer log) throws Exception {
        String mp = " ";

        PrintWriter out = new PrintWriter(log);
        
        String output = " ";

        try
        {
            String filter = "PsMcrImpl";
            IAccessManager serviceManager = (IAccessManager)Directory.lookup("AccessManager");
            // The service is requested by name and version string. A lookup failure falls into the
            // catch-all below and is rethrown.
            IMcrClientServer mcrService = (IMcrClientServer)serviceManager.getService(filter,"1.1.4");
            
            mcrService.clearDatabase();

            // On success this text is returned. After a caught Mcr exception the method returns "
            // " instead, and cleardb ignores either value.
            return(new String("Database Cleared successfully"));
        }
        catch (McrComponentNotFoundException mcnfe)   // Package not found exception
        {
            McrLoggers.Msg.msg(4L,
                               RAS_CLASS_NAME, RAS_CLCLEAR_DB,
                               "MCR_UNEXPECTED_THROWABLE_MSG",
                               "com.syrerio.pf.mcr.nls.McrMessageResources" );

            String errorMsg = McrNLS.MsgResources.getString("MCR_UNEXPECTED_THROWABLE_MSG");
            out.println(MessageFormat.format("McrComponentNotFoundException", mcnfe));
        }
        catch (McrDependencyException mde)                // Cannot clear DB
        {
            McrLoggers.Msg.msg(4L,
                               RAS_CLASS_NAME, RAS_CLCLEAR_DB,
                               "MCR_UNEXPECTED_THROWABLE_MSG",
                               "com.syrerio.pf.mcr.nls.McrMessageResources" );

            String errorMsg = McrNLS.MsgResources.getString("MCR_UNEXPECTED_THROWABLE_MSG");
            out.println(MessageFormat.format("McrDependencyException", mde));
        }
        catch (McrAccessException mae)                    // permissions error
        {
            McrLoggers.Msg.msg(4L,
                               RAS_CLASS_NAME, RAS_CLCLEAR_DB,
                               "MCR_UNEXPECTED_THROWABLE_MSG",
                               "com.syrerio.pf.mcr.nls.McrMessageResources" );

            String errorMsg = McrNLS.MsgResources.getString("MCR_UNEXPECTED_THROWABLE_MSG");
            out.println(MessageFormat.format(" McrAccessException", mae));
        }
        catch(Exception te)
        {
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_CLCLEAR_DB, te);
            throw te;
        }
        return output;
    }


    
    //public methods//////////////////////////////////////////////

    /**
    * Clears the MCR database.
    *
    * @param locale the caller's locale
    * @param args command arguments
    * @param in command input
    * @param log command output
    * @param err command error output
    * @return always 0
    */
    
    public int cleardb(final Locale locale, 
			              final String[] args,
				          final Reader in,
				          final Writer log,
				          final Writer err)
		throws Exception 
	{
        try {
            // Failures reach the caller only as console or log text, because the command returns 0
            // in every case.
            String result = clear(log);
        }
        catch (Exception te) {
			// The stack trace and this message go to the process's standard streams, not to the
			// log writer passed in by the command.
			te.printStackTrace();
            System.out.println("Clear DB failed - Mcr Service not available"); 	// don't need National Language here
        }
		
		return(0);
	}//end public int cleardb
	
    
    /**
    * Prints the value stored in the vault for a key.
    *
    * @param locale the caller's locale
    * @param args command arguments; the key
    * @param in command input
    * @param log command output
    * @param err command error output
    * @return always 0
    */
    
    public int getVault(final Locale locale, 
			              final String[] args,
				          final Reader in,
				          final Writer log,
				          final Writer err)
		throws Exception 
	{
        String mp = " ";

        PrintWriter out = new PrintWriter(log);
        String output = " ";
        try {
            // Any count other than one, including zero, prints usage instead of reading args[0].
            if(args.length!=1){
            	// The usage line goes to the process console and also to the command's log writer.
            	System.out.println("Usage: wcmd -o9990 -u Administrator psmcr getVault key");
            	out.println("Usage: wcmd -o9990 -u Administrator psmcr getVault key");
            	out.println("Keys: DBURL DBDRIVER DBUSER DBPASS");
            }
            else{  
            	output = getVault(args, log); 
            }
        }
        catch (Exception te) {
			te.printStackTrace();
            System.out.println("getVault failed - Mcr Service not available");   // don't need National Language here
            out.println("getVault failed - Mcr Service not available");        
        }
		
		return(0);
	}//end public int getVault
	
	
    /**
     * Only PfVaultException is caught here, so a failed directory or service lookup propagates to
     * the public getVault, which reports it as "Mcr Service not available".
     */
    private String getVault(String[] args, Writer log) throws Exception {
        String mp = " ";

        PrintWriter out = new PrintWriter(log);
        String output = " ";
        try{            

            String key = args[0];
            
            // Look up the PS MCR service
            String                  mcrID       = "PsMcrImpl";
            // The service handle is not used below. The lookup still runs first, so a directory or
            // service failure happens before the vault is opened.
            IAccessManager          mgr         = (IAccessManager)Directory.lookup("AccessManager"); // component lookup
            IMcrClientServer        mcr         = (IMcrClientServer)mgr.getService(mcrID,"1.1.4");
            
            PfVault  vault = new PfVault("psvault");
            String val = new String();

            val = vault.get(key.trim());
            out.println(key+"="+val);
       	}
        catch(PfVaultException te)
        {
            System.out.println("Data Source Information not available" );        // don't need National Language here
            out.println("Data Source Information not available" );        // don't need National Language here
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_GET_VAULT, te);
        }
        
        return output;
    }

    
    private String importPackage(String packageIn, Writer log) throws Exception {
        String mp = " ";

        PrintWriter out = new PrintWriter(log);
        
        String output = " ";

        try
        {
            String                  mcrID       = "PsMcrImpl";
            IAccessManager          mgr         = (IAccessManager)Directory.lookup("AccessManager"); // component lookup
            IMcrClientServer        mcr         = (IMcrClientServer)mgr.getService(mcrID,"1.1.4");

            mcr.importPackage(packageIn, false, false, log);
        }
        catch (McrImportFailedException mife)         // Package import failed
        {
            McrLoggers.Msg.msg(4L,
                               RAS_CLASS_NAME, RAS_CLIMPORT_PACKAGE,
                               "MCR_IMPORT_FAILED",
                               "com.syrerio.pf.mcr.nls.McrMessageResources",
                               packageIn);    // package name which caught exception

            String errorMsg = McrNLS.MsgResources.getString("MCR_IMPORT_FAILED");
            out.println(MessageFormat.format(errorMsg, packageIn));    // no language tag is required for command line
            
        }
        catch(Exception te)
        {
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_CLIMPORT_PACKAGE, te);
            throw te;
        }
        return output;
    }

    /**
    * Imports a package into the MCR database.
    *
    * @param locale the caller's locale
    * @param args command arguments; the package to import
    * @param in command input
    * @param log command output
    * @param err command error output
    * @return always 0
    */
    
    public int mcimport(final Locale locale, 
			              final String[] args,
				          final Reader in,
				          final Writer log,
				          final Writer err)
		throws Exception 
	{

        try {
            // With no arguments, args[0] throws here, and the catch below reports it as "Mcr
            // Service not available".
            String result = importPackage(args[0], log);
        }
        catch (Exception te) {
			te.printStackTrace();
            System.out.println("Import Package failed - Mcr Service not available"); 	// don't need National Language here
        }
		
		return(0);
	}//end public int mcimport
	

    
    /**
    * Removes a package from the MCR.
    *
    * @param locale the caller's locale
    * @param args command arguments; package@version
    * @param in command input
    * @param log command output
    * @param err command error output
    * @return always 0
    */
    
    public int mcremove(final Locale locale, 
			              final String[] args,
				          final Reader in,
				          final Writer log,
				          final Writer err)
		throws Exception 
	{

        try {
			 
            // Exactly one argument is accepted. A second argument would be read as force-mode by
            // removePackage, but this command does not allow one.
            if(args.length==1){
            	String result = removePackage(args, log);
            }
            else
            	System.out.println(" Must specify package@version");
        }
        catch (Exception te) {
			te.printStackTrace();
            System.out.println("Remove Package failed - Mcr Service not available"); 	// don't need National Language here
        }
		
		return(0);
	}//end public int mcremove    
	
    
    private String modifyVault(int len, String[] args, Writer log) throws Exception {
        String mp = " ";

        PrintWriter out = new PrintWriter(log);
        String output = " ";
        try{            

            // The index is computed only when there is an argument, so empty args reach the usage
            // message instead of throwing on args[0].
            int index = len < 1 ? -1 : args[0].indexOf("=");
            String key=null,val=null;
            // A space on the command line splits "key = value" into several arguments, leaving
            // args[0] without '=', so that case also lands on the usage text.
            if(index==-1||len<1){            	
            	System.out.println("Usage: wcmd -o9990 -u Administrator psmcr putVault key=value");
            	out.println("Usage: wcmd -o9990 -u Administrator psmcr putVault key=value");
            	System.out.println("Must specify key=value with no spaces.");
            	out.println("Must specify key=value with no spaces.");
            	out.println("Keys: DBURL DBDRIVER DBUSER DBPASS");
            	return ("Must specify key=value with no spaces.");
            }
            else{
            	out.println(args[0]);
                // The split is at the first '=', so the value may itself contain '='. "DBURL=a=b"
                // gives key "DBURL" and value "a=b".
                key = args[0].substring(0,index);
                val = args[0].substring(index+1);
            }
            
            // Look up the PS MCR service
            String                  mcrID       = "PsMcrImpl";
            // This lookup runs after parsing, so a usage error returns before any directory
            // access.
            IAccessManager          mgr         = (IAccessManager)Directory.lookup("AccessManager"); // component lookup
            IMcrClientServer        mcr         = (IMcrClientServer)mgr.getService(mcrID,"1.1.4");
            
            PfVault  vault = new PfVault("psvault");
            // Key and value are trimmed on store, and getVault trims the key on lookup, so both
            // sides use the same key.
            vault.put(key.trim(), val.trim());
                  
            String storedValue = new String();
            // The value is read back through a new PfVault instance, so the printed line reflects
            // what the vault returns after the put.
            storedValue = new PfVault("psvault").get(key.trim());
            
            // the stored value may be a password, so it is not written to the console
            System.out.println(key.trim()+"=********");
            out.println(key.trim()+"="+storedValue);
       	}
        catch(PfVaultException te)
        {
            System.out.println("Data Source Information not available" );        // don't need National Language here
            out.println("Data Source Information not available" );        // don't need National Language here
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_MODIFY_VAULT, te);
        }
        catch(Exception ex){
        	
        	McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_MODIFY_VAULT, ex);
        	throw ex;
        }
        
        return output;
    }
    
    /**
    * Modify Vault.
    *
    * @param locale the caller's locale
    * @param args command arguments; key=value
    * @param in command input
    * @param log command output
    * @param err command error output
    * @return always 0
    */
    
    public int putVault(final Locale locale, 
			              final String[] args,
				          final Reader in,
				          final Writer log,
				          final Writer err)
		throws Exception 
	{
        String mp = " ";

        PrintWriter out = new PrintWriter(log);
        String output = " ";
        try {          
       		// The argument count is passed separately so that modifyVault can test for empty args
       		// before touching args[0].
       		output = modifyVault(args.length,args, log); 
        }
        catch (Exception te) {
			te.printStackTrace();
            System.out.println("putVault failed - Mcr Service not available");   // don't need National Language here
            out.println("putVault failed - Mcr Service not available");        
        }
		
		return(0);
	}//end public int putVault

    
    
    /**
    * Rebuilds the UA help.
    *
    * @param locale the caller's locale
    * @param args command arguments
    * @param in command input
    * @param log command output
    * @param err command error output
    * @return always 0
    */
    
    public int rebuildhelp(final Locale locale, 
			              final String[] args,
				          final Reader in,
				          final Writer log,
				          final Writer err)
		throws Exception 
	{

        try {
			 
            // Unlike reloadhelp, this rebuilds the help by a direct call and publishes no event.
            McrClientServer.rebuildHelp();
        }
        catch (Exception te) {
			// Both help commands log under the ReloadHelp tag, so log entries do not show which of
			// the two failed.
			McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_CLRELOAD_HELP, te);
			te.printStackTrace();
            System.out.println("Reload UA Help failed - Mcr Service not available"); 	// don't need National Language here
        }
		
		return(0);
	}//end public int rebuildhelp
	

    /**
    * Publishes a notification that the UA help must be reloaded.
    *
    * @param locale the caller's locale
    * @param args command arguments
    * @param in command input
    * @param log command output
    * @param err command error output
    * @return always 0
    */
    
    public int reloadhelp(final Locale locale, 
			              final String[] args,
				          final Reader in,
				          final Writer log,
				          final Writer err)
		throws Exception 
	{

        try {
			 
            // The event is published on the "mcr.uahelp.reload" topic instead of rebuilding the
            // help in this process.
            McrNotificationSubspace.publish(new McrHelpChangeEvent(new Object()),
                    new Topic("mcr.uahelp.reload"));
        }
        catch (Exception te) {
			McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_CLRELOAD_HELP, te);
			te.printStackTrace();
            System.out.println("Reload UA Help failed - Mcr Service not available"); 	// don't need National Language here
        }
		
		return(0);
	}//end public int reloadhelp

    /**
     * Removes a package from the MCR.
     *
     * @param locale the caller's locale
     * @param args command arguments; package@version and force-mode
     * @param in command input
     * @param log command output
     * @param err command error output
     * @return always 0
     */
     
     public int remove(final Locale locale, 
 			              final String[] args,
 				          final Reader in,
 				          final Writer log,
 				          final Writer err)
 		throws Exception 
 	{

         try {
 			 
             // indexOf('@') > 0 requires at least one character before '@', so an argument that
             // starts with '@' is rejected here.
             if(
             	(args.length==2) &&
             	(args[0].indexOf('@')>0) 
              ){
            	 
             	String result = removePackage(args, log);
             }
             else
             	System.out.println(" Must specify package@version and force-mode");
         }
         catch (Exception te) {
 			te.printStackTrace();
             System.out.println("Remove Package failed - Mcr Service not available"); 	// don't need National Language here
         }
 		
 		return(0);
 	}//end public int remove    
 	
    
    private String removePackage(String[] args, Writer log) throws Exception{
        String mp = " ";

        PrintWriter   out = new PrintWriter(log);
        
        String output = " ";

        try
        {
            String                  mcrID       = "PsMcrImpl";
            IAccessManager          mgr         = (IAccessManager)Directory.lookup("AccessManager"); // component lookup
            IMcrClientServer        mcr         = (IMcrClientServer)mgr.getService(mcrID,"1.1.4");

		  	// "false" is the default used when no force-mode argument is given.
		  	String force = "false";        	
			out.println(args[0]);
		  
			// mcremove passes a single argument, so force stays "false" for that command. remove
			// always passes two.
			if (args.length == 2) {             			
				out.println(args[1]);
				force = args[1].trim();
			}
				
			String packageName = "";
			String version     = "";

			StringTokenizer tk = new StringTokenizer(args[0].trim(),"@");
			if (tk.countTokens()==2) {
				packageName = tk.nextToken();
				version     = tk.nextToken();
			}
			else {
				System.out.println("Error: Package name and version incorrectly specified");
				return output;
			}
			
			boolean forceOption = false;

			// Only "true", in any case, turns force on. Any other text, or a missing second
			// argument, leaves it false.
			if (force.equalsIgnoreCase("true"))
				forceOption = true;
			
			
			//Remove the Package
			mcr.removePackage(packageName,version,forceOption);
        }
        catch (McrComponentNotFoundException mcnfe)   // Package not found exception
        {
            McrLoggers.Msg.msg(4L,
                               RAS_CLASS_NAME, RAS_CLREMOVE_PACKAGE,
                               "MCR_UNEXPECTED_THROWABLE_MSG",
                               "com.syrerio.pf.mcr.nls.McrMessageResources" );

            String errorMsg = McrNLS.MsgResources.getString("MCR_UNEXPECTED_THROWABLE_MSG");
            out.println(MessageFormat.format("McrComponentNotFoundException", args[0]));
        }
        catch (McrDependencyException mde)                // Package still having dependents
        {
            McrLoggers.Msg.msg(4L,
                               RAS_CLASS_NAME, RAS_CLREMOVE_PACKAGE,
                               "MCR_UNEXPECTED_THROWABLE_MSG",
                               "com.syrerio.pf.mcr.nls.McrMessageResources" );

            String errorMsg = McrNLS.MsgResources.getString("MCR_UNEXPECTED_THROWABLE_MSG");
            out.println(MessageFormat.format("McrDependencyException", args[0]));
        }
        catch (McrAccessException mae)                    // permissions error
        {
            McrLoggers.Msg.msg(4L,
                               RAS_CLASS_NAME, RAS_CLREMOVE_PACKAGE,
                               "MCR_UNEXPECTED_THROWABLE_MSG",
                               "com.syrerio.pf.mcr.nls.McrMessageResources" );

            String errorMsg = McrNLS.MsgResources.getString("MCR_UNEXPECTED_THROWABLE_MSG");
            out.println(MessageFormat.format(" McrAccessException", args[0]));
        }
        catch(Exception te)
        {
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_CLREMOVE_PACKAGE, te);
            throw te;
        }
        return output;
    }    
	

} // end final public class McrCommandLineClient implements IPfRASConstants, ICliBundle
