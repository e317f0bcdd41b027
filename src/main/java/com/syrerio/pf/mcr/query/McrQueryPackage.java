/*
 * Reads package records from the MCR database and exposes them as external McrPackage objects,
 * name and version sets, jar file names and package directory paths. Each public reader except
 * getClassFileLocations opens its own named RdbTransaction, calls one McrDbPackage query inside
 * it, commits, and on any Throwable aborts and rethrows as McrAccessException. query pairs fetch
 * with convert and turns a missing record into McrComponentNotFoundException; queryJarFileName
 * does the same for one jar file name. Some readers log failures to both trace and message
 * loggers, others to trace only.
 */
package com.syrerio.pf.mcr.query;

import com.ibm.logging.IGate;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.McrClientServer;
import com.syrerio.pf.mcr.McrKsServices;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.db.McrDbDependency;
import com.syrerio.pf.mcr.db.McrDbPackage;
import com.syrerio.pf.mcr.db.McrDbPackageReplace;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrDependency;
import com.syrerio.pf.mcr.external.McrPackage;
import com.syrerio.pf.mcr.external.McrPackageID;
import com.syrerio.pf.mcr.external.McrPackageReplace;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

/**
 * Static-only helper; every method works through McrDbPackage and needs no instance state.
 */
public final class McrQueryPackage implements IPfRASConstants {

	
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. " +
											"All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\n" +
											"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";


	/**
	 * These strings identify the class and the method in each log entry; each reader has its own
	 * constant.
	 */
	private static final String RAS_CLASS_NAME = "McrQueryPackage";
	private static final String RAS_PKG_DIRS = "getPackageDirectories()";	
	private static final String RAS_QUERY = "query(McrPackageID, Locale)";
	private static final String RAS_QUERY_NAMES = "queryNames()";
	private static final String RAS_QUERY_HELP_DEF_JAR_FILE_NAMES = "queryHelpDefinedJarFileNames()";	
	private static final String RAS_QUERY_JAR_FILE_NAMES = "queryJarFileNames()";	
	private static final String RAS_QUERY_VERSIONS = "queryVersions(String)";
	private static final String RAS_QUERY_JAR_FILE_NAME = "queryJarFileName(String,String,Locale)";
	private static final String RAS_CONVERT = "convert(McrDbPackage, Locale)";
	private static final String RAS_QUERY_ALL = "queryAllPackages()";

    
    /**
     * Copies a loaded package record into a new McrPackage: ID from name and version, help-defined
     * flag, package type, dependencies and replaced package versions. The two maps are filled in
     * place through the new package's getters, so this depends on those getters returning the
     * package's own maps. Any Throwable, including a NullPointerException from a null pPackage or
     * map, is logged and wrapped.
     */
    public static McrPackage convert(McrDbPackage pPackage, Locale pLocale)
        throws McrAccessException {
            
        try {
            
            McrPackage tPackage = new McrPackage(new McrPackageID (pPackage.getName(), 
                                       pPackage.getVersion()));
                                       
            // Set help defined indicator
            tPackage.setHelpDefined(pPackage.getHelpDefined());
            // Set package type
            tPackage.setPackageType(pPackage.getPackageType());                           
                                        
            // Populate dependency list
            HashMap pDependencies = pPackage.getDependencyList();
            // Dependencies reach tPackage only by filling this map; no setter is called.
            HashMap tDependencies = tPackage.getDependencyList();                              
                                       
            for (Iterator iter = pDependencies.values().iterator(); iter.hasNext(); ) {
                 McrDbDependency dbDependency = (McrDbDependency)iter.next();
                 // Entries are keyed by generateKey, not by the keys of pDependencies; if two
                 // database dependencies produce the same key, the later one in iteration order
                 // overwrites the earlier.
                 tDependencies.put(dbDependency.generateKey(),
                                   new McrDependency(dbDependency.getName(),
                                                     dbDependency.getVersion()));                            
            }
                
            // Populate package replaces list
            HashMap pPackageReplaces = pPackage.getReplacesMCPackageList();
            HashMap tPackageReplaces = tPackage.getReplacesMCPackageList();
            McrDbPackageReplace  mcrDbPackageReplace;
                      
            for (Iterator iter = pPackageReplaces.values().iterator(); iter.hasNext(); ) {
                 mcrDbPackageReplace = (McrDbPackageReplace)iter.next();
                 // Replaces are keyed by version alone, so two database entries that both carry
                 // version "1.0" leave a single map entry.
                 tPackageReplaces.put(mcrDbPackageReplace.getVersion(), 
                                   new McrPackageReplace(mcrDbPackageReplace.getVersion()));                            
            }
            
            return tPackage;
                    
        } catch (Throwable t) {
                        
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_CONVERT, t);
            }
            
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_CONVERT, t);
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_CONVERT, 
                               "MCR_UNEXPECTED_THROWABLE_MSG", "com.syrerio.pf.mcr.nls.McrMessageResources");
            
            throw new McrAccessException("Exception thrown during conversion of McrPackage", t);
        }    
    }
    
    
    /**
     * Loads a package record by name and version. It opens no transaction, so the caller must hold
     * one, as query does; query treats a null result as not found.
     */
    public static McrDbPackage fetch(McrPackageID pId) {
        
        McrDbPackage mcrPackage = null;
        
        // Retrieve database management component object
        mcrPackage = McrDbPackage.dbRetrieve(pId.getPackageName(),
                                             pId.getPackageVersion());        
        return mcrPackage;
    }
    

    /**
     * Returns a new empty array on each call, with no database access.
     */
    public static URL[] getClassFileLocations() throws McrAccessException {
        return new URL[]{};
    }	
	
	

    /**
     * Returns one relative directory per stored package, made of the package name with the version
     * beneath it, e.g. package "base" at version "1.0" gives base/1.0 with the platform separator.
     */
    public static File[] getPackageDirectories() throws McrAccessException {
    
   	  RdbTransaction tran = new RdbTransaction(McrClientServer.getDatabase());
   	  tran.setName("QueryAllPackages");
    
   	  File[] packageDirs;
   	  
   	    
      try {
        tran.begin();
        Vector vPackages = McrDbPackage.dbQuery();
        // create directory entries for each package
        packageDirs = new File[vPackages.size()+1];
        McrDbPackage mdp;
        File package_dir;
        int  count = 1;
        for (Enumeration e=vPackages.elements(); e.hasMoreElements(); ) {
             mdp = (McrDbPackage)e.nextElement();
             package_dir = new File(mdp.getName());
             // The version is a child of the name directory, so all versions of one package share
             // a parent.
             package_dir = new File(package_dir,mdp.getVersion());
             packageDirs[count++] = package_dir;
          }

      tran.commit();

      }
      catch(Throwable t) {
          tran.abort();
          if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
              McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_PKG_DIRS, t);
          }
          McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_PKG_DIRS, t);
          McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_PKG_DIRS, "MCR_UNEXPECTED_THROWABLE_MSG",
                             "com.syrerio.pf.mcr.nls.McrMessageResources");
          throw new McrAccessException("Could not access database", t);
      }
      // packageDirs is always assigned when this line is reached, because the catch always throws.
      return packageDirs;
    }
    
    
    /**
     * Looks up one package by ID in a transaction named QueryPackage and converts it after commit;
     * pLocale is passed on to convert.
     */
    public static McrPackage query (McrPackageID pId, Locale pLocale) 
        throws McrComponentNotFoundException, McrAccessException {
    
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
            McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, 
                 "Attempting to fetch package component, id={0}", pId);
        }
        
        McrDbPackage packaj = null;
        RdbTransaction tran = new RdbTransaction(McrClientServer.getDatabase());
        tran.setName("QueryPackage");
    
        try {
            tran.begin();
            packaj = fetch(pId);
            // Commit happens before the null check and conversion, so neither runs inside the
            // transaction.
            tran.commit();
        
        } catch (Throwable t) {
            
            tran.abort();
            
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY, t);
            }
            
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY, t);
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_QUERY, 
                               "MCR_UNEXPECTED_THROWABLE_MSG", "com.syrerio.pf.mcr.nls.McrMessageResources");  
            throw new McrAccessException("Could not access database", t);       
        }
                
        // This check sits outside the try, so McrComponentNotFoundException reaches the caller
        // unwrapped.
        if (packaj == null) {
            
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
                McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, 
                 "Management component not found in MCR, id={0}", pId);
            }
        
            throw new McrComponentNotFoundException("Package not found!");       
        }       
              
        McrPackage mcrPackaj = convert(packaj, pLocale);
            
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
            McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, 
            "Management component fetch successful, id={0}", pId);
        }
            
        return mcrPackaj;
    }
    
    
    /**
     * Returns the vector from dbQuery unchanged, so callers receive database McrDbPackage objects,
     * not converted McrPackage ones.
     */
    public static Vector queryAllPackages() throws McrAccessException {
            
       RdbTransaction tran = new RdbTransaction(McrClientServer.getDatabase());
       tran.setName("QueryAllPackages2");
    
       try {
         tran.begin();
         Vector outcome = McrDbPackage.dbQuery();
         tran.commit();
         return outcome;
       }
       
       catch(Throwable t) {
         tran.abort();
         if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
             McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY_ALL, t);
         }
         McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY_ALL, t);
         McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_QUERY_ALL, 
                              "MCR_UNEXPECTED_THROWABLE_MSG", "com.syrerio.pf.mcr.nls.McrMessageResources");  
         throw new McrAccessException("Could not access database", t);
       }
    }
    
	
	/**
	 * For each package returned by dbQueryHelpPackages, asks McrKsServices for its full jar path
	 * from name and version; the result keeps the order of that query.
	 */
	public static Vector queryHelpJarFileNames() throws McrAccessException {
	  RdbTransaction tran = new RdbTransaction(McrClientServer.getDatabase());
	  tran.setName("QueryJarFileNames");    
	  try {
		  tran.begin();
		  Vector outcome = new Vector();
		  McrDbPackage dbPackage;
		  for (Enumeration e = McrDbPackage.dbQueryHelpPackages().elements(); e.hasMoreElements(); ) {
             dbPackage = (McrDbPackage)e.nextElement();
             // The path lookup runs while the transaction is open, so a failure there also aborts
             // it.
             outcome.add(McrKsServices.getComponentJarFullPath(dbPackage.getName(), dbPackage.getVersion()));
          }
		  tran.commit();
		  return outcome;
	  }
	  catch(Throwable t) {
		  // Failures here are logged to trace only, not to the message log.
		  tran.abort();
		  if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
			  McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY_HELP_DEF_JAR_FILE_NAMES, t);
		  }
		  throw new McrAccessException("Could not access database", t);
	  }
	}
    
    
    /**
     * Reads one package by name and version and returns its jar file name. The lookup is done in
     * its own transaction; a missing package becomes McrComponentNotFoundException naming pName,
     * thrown after commit and so not wrapped.
     */
    public static String queryJarFileName (String pName, String pVersion, Locale pLocale)
       throws McrComponentNotFoundException, McrAccessException {
       RdbTransaction tran = new RdbTransaction(McrClientServer.getDatabase());
       tran.setName("QueryPackageJarFileName");
       McrDbPackage outcome;
       try {
           tran.begin();
           outcome = McrDbPackage.dbRetrieve(pName, pVersion);
           tran.commit();
       } catch (Throwable t) {
           tran.abort();
           if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
               McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY_JAR_FILE_NAME, t);
           }
           throw new McrAccessException("Could not access database", t);
       }
       if (outcome == null) {
           throw new McrComponentNotFoundException("Package " + pName + " not found");
       }
       return (outcome.getJarFileName());
    }
    
    
	/**
	 * Returns the vector from dbQueryJarFileName as is, built inside a transaction and handed back
	 * after commit.
	 */
	public static Vector queryJarFileNames() throws McrAccessException {
	  RdbTransaction tran = new RdbTransaction(McrClientServer.getDatabase());
	  tran.setName("QueryJarFileNames");    
	  try {
		  tran.begin();
		  Vector outcome = McrDbPackage.dbQueryJarFileName();
		  tran.commit();
		  return outcome;
	  }
	  catch(Throwable t) {
		  tran.abort();
		  if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
			  McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY_JAR_FILE_NAMES, t);
		  }
		  throw new McrAccessException("Could not access database", t);
	  }
	}
    
    
    /**
     * Turns the name vector into a set, so a name that dbQueryName returns more than once appears
     * only once.
     */
    public static HashSet queryNames() throws McrAccessException {
        
        RdbTransaction tran = new RdbTransaction(McrClientServer.getDatabase());
        tran.setName("QueryPackageNames");
    
        try {
            
            tran.begin();
            Vector outcome = McrDbPackage.dbQueryName();
            // The set is built before commit, so any failure while copying also aborts the
            // transaction.
            HashSet names = new HashSet(outcome);
            
            tran.commit();
            return names;
            
        } catch (Throwable t) {
        
            tran.abort();
        
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY_NAMES, t);
            }    
        
            throw new McrAccessException("Could not access database", t);
        }           
    }
    
    

    /**
     * Returns the distinct versions stored for pName; if dbQueryVersion returns an empty vector,
     * as for an unknown name, the set is empty.
     */
    public static HashSet queryVersions(String pName) throws McrAccessException {
        RdbTransaction tran = new RdbTransaction(McrClientServer.getDatabase());
        tran.setName("QueryPackageVersions");    
        try {
            tran.begin();
            Vector outcome = McrDbPackage.dbQueryVersion(pName);
            HashSet versions = new HashSet(outcome);
            tran.commit();
            return versions;
        }
        catch(Throwable t) {
            tran.abort();
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY_VERSIONS, t);
            }
            throw new McrAccessException("Could not access database", t);
        }
    }
}
