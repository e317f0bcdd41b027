/*
 * Holds an in-memory version map keyed by a managed component's package, version, name and type,
 * with two tables: versionMapCache_ maps each key to the McrDbReplaces that stands in for it, and
 * versionMapEntries_ holds the entries that persistCache writes back to the database. The
 * constructor reads the stored version map entries inside a retried transaction. beginTransaction
 * snapshots both tables by cloning, and abortTransaction or commitTransaction then restores or
 * drops that snapshot. removeReplacesList edits clones of the tables and swaps them in only at its
 * end.
 */
package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbQuery;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbEndPointNotFound;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbOperationCancelled;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbRetryTransaction;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.McrServerInitFailedException;
import com.syrerio.pf.mcr.input.McrDOMVisitor;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class McrDbVersionMap
{ 
   static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbVersionMap";
   private static final String RAS_CLASS_NAME = "McrDbVersionMap"; 
   private static final String RAS_REFRESH = "refreshVersionMapFromDatabase";

   //
   //  Internal definitions
   //  
  
private static final String COPYRIGHT =	  "\n\nLicensed Materials - Property of ExampleCo"
    +	  "\n5698-TKS"
    +	  "\n(C) Copyright ExampleCo Corp. 2000. All rights reserved."
    +	  "\n\nUS Government Users Restricted Rights - Use, duplication, or"
    +	  "\ndisclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp."
    +	  "\n\n"; 
 
   /**
    * With the check at the top of the loop, the query runs at most 99 times: on the 100th pass the
    * count reaches 100 and the method aborts instead of querying, so with 500 ms waits a refresh
    * gives up after roughly 49.5 seconds of retries.
    */
   private static final int MAXIMUM_RETRY_COUNT = 100;
   private static final int RETRY_WAIT_IN_MILLIS = 500;
 
   //
   //   Private instance variables
   //

   private Hashtable versionMapCache_ = null;
   /**
    * Entries written back by persistCache; only its values are used there.
    */
   private Hashtable versionMapEntries_ = null;
   /**
    * Snapshots made by beginTransaction; they are null outside a begin/commit or begin/abort pair.
    */
   private Hashtable transactionCache_ = null;
   private Hashtable transactionEntries_ = null;

  public McrDbVersionMap(RdbDatabase db)
     throws McrServerInitFailedException,RdbErrorException
  {
    // Both tables must exist before the refresh, which hands them to addToCache and
    // addToVersionMapTable.
    versionMapCache_ = new Hashtable();
    versionMapEntries_ = new Hashtable();
    refreshVersionMapFromDatabase(db);  
  }
  
  
  /**
   * Must follow beginTransaction; otherwise the null snapshot fields replace the live tables. The
   * snapshot is a shallow clone, so entry and replaces objects are shared with it.
   */
  public synchronized void abortTransaction()
  {
    versionMapCache_ = transactionCache_;
    versionMapEntries_ = transactionEntries_;
  }
  
  /**
   * A later put for an equal key replaces the earlier mapping.
   */
  void addToCache(McrDbVersionMapEntry entry, McrDbReplaces rep,
  Hashtable cache)
  {
    cache.put(entry, rep);
  }
  
  void addToCache(McrDbVersionMapEntry entry, 
  Hashtable cache)
  {
  }
  
  
  /**
   * Builds the key and the McrDbReplaces value from plain strings, then uses the entry-based
   * overload.
   */
  void addToCache(String pkgName,String pkgVersion,String mcName,String mcType,
    String repName,String repVersion,String repMCName, Hashtable cache)
  {
     
     addToCache(formKey(pkgName,pkgVersion,mcName,mcType),new McrDbReplaces(repName,repVersion,repMCName), cache);
  }
  
  
  void addToVersionMapTable(McrDbVersionMapEntry entry, 
  Hashtable cache)
  {
  }
  
  
  void addToVersionMapTable(String pkgName,String pkgVersion,String mcName,String mcType,
    String repName,String repVersion,String repMCName, Hashtable cache)
  {}
  
  /**
   * Clones are shallow: the tables are copied, but the keys and values inside them are shared with
   * the snapshot.
   */
  public synchronized void beginTransaction()
  {
    transactionCache_ = (Hashtable)versionMapCache_.clone();
    transactionEntries_ = (Hashtable)versionMapEntries_.clone();
  }
  
  /**
   * Empties both live tables in place; any transaction snapshot keeps its own contents.
   */
  public void clear()
  {
    versionMapCache_.clear();
    versionMapEntries_.clear();
  }
  
  
  public synchronized void commitTransaction()
  {
    transactionCache_ = null;
    transactionEntries_ = null;
  } 
   

  /**
   * Prints each key and value of a cache table to standard output; a null table prints only the
   * banners.
   */
  private void dumpCache(Hashtable cacheTable, String title)
  {
    System.out.println("======= "+title+" ==========");
    if (cacheTable != null)
    {
       Enumeration keys = cacheTable.keys();
       while (keys.hasMoreElements())
       {
         McrDbVersionMapEntry key = (McrDbVersionMapEntry)keys.nextElement();
         McrDbReplaces value = (McrDbReplaces) cacheTable.get(key);
         System.out.println("key "+key+" value "+value );
       }    
    }
    System.out.println("--------------------------");
  }
  
  
  /**
   * Keys of the list are cast to McrDbReplaces, so this works only for maps keyed by McrDbReplaces
   * objects.
   */
  private void dumpList(HashMap replacesList, String title)
  {
    if (replacesList != null)
    {
       System.out.println("======= "+title+" ===========");
       Iterator keys = replacesList.keySet().iterator();
       while (keys.hasNext())
       {
         McrDbReplaces key = (McrDbReplaces)keys.next();
         McrDbReplaces value = (McrDbReplaces) replacesList.get(key);
         System.out.println("key "+key+" value "+value );
       }
       System.out.println("--------------------------");      
    }
  }
  
  
  private void dumpTable()
  {   
  }

  private void dumpTable(Hashtable dumpThis, String title)
  {
    System.out.println("======= "+title+" ==========");
    Enumeration keys = dumpThis.keys();
    while (keys.hasMoreElements())
    {
      McrDbVersionMapEntry key = (McrDbVersionMapEntry)keys.nextElement();
      McrDbVersionMapEntry value = (McrDbVersionMapEntry)dumpThis.get(key);
      System.out.println("key "+key+" value "+value );
    }
    System.out.println("--------------------------");
  }
  
  
  /**
   * Each call makes a new key object, so lookups depend on McrDbVersionMapEntry's equals and
   * hashCode matching on all four parts.
   */
  private final McrDbVersionMapEntry formKey(String pkgName,String pkgVersion,String mcName,String mcType)
  {
    return new McrDbVersionMapEntry(pkgName,pkgVersion,mcName,mcType);  
  }

  
  /**
   * A missing key yields a McrDbReplaces of the component itself, so callers never get null: for
   * example, (P, 1.0, X, "3") with no mapping returns a McrDbReplaces for P, 1.0, X.
   */
  public McrDbReplaces getVersion(String pkgName,String pkgVersion,String mcName,String mcType)
  {
    McrDbReplaces rv = null;
     
   
     rv =  (McrDbReplaces)versionMapCache_.get(formKey(pkgName,pkgVersion,mcName,mcType));
    

    if (rv == null)
    {
       rv = new McrDbReplaces(pkgName,pkgVersion,mcName);
    }  
    return rv;
  }
  
  
  /**
   * Only versionMapCache_ is checked, not versionMapEntries_.
   */
  boolean inCache(String pkgName,String pkgVersion,String mcName,String mcType)
  {
    return versionMapCache_.containsKey(formKey(pkgName,pkgVersion,mcName,mcType));
  }
  
  /**
   * Builds one "Replaces: " line per value, for log output instead of standard output.
   */
  private String logdumpList(HashMap replacesList)
  {
    StringBuffer sb = new StringBuffer();
    if (replacesList != null)
    {       
       Iterator keys = replacesList.keySet().iterator();
       while (keys.hasNext())
       {
         McrDbReplaces key = (McrDbReplaces)keys.next();
         McrDbReplaces value = (McrDbReplaces) replacesList.get(key);
         sb.append("Replaces: "+value+"\n" );
       }      
    }  
    return sb.toString();
  }


  /**
   * The table is cleared first, so the stored rows afterwards are exactly the current values of
   * versionMapEntries_ with no leftovers from earlier saves.
   */
  public void persistCache()
   throws ERdbEndPointNotFound,
          ERdbOperationCancelled,
          RdbErrorException,
          ERdbRetryTransaction
  {  
    RdbDatabase.current().clearTable("com.syrerio.pf.mcr.db.McrDbVersionMapEntry");
    Enumeration keys = versionMapEntries_.elements();
    while (keys.hasMoreElements())
    {
       McrDbVersionMapEntry entry = (McrDbVersionMapEntry) keys.nextElement();
       entry.dbInsert();
    }
  }
  
  public void processReplacesList( HashMap replacesList,
    String pkgName, String pkgVersion,String mcName, String mcType,
    McrDOMVisitor visitor)
  {   
  }
  
  
  void refreshVersionMapFromDatabase(RdbDatabase db) 
    throws McrServerInitFailedException, RdbErrorException
  {
    int retryCount = 0;
    int serverLockingOption =  8;
    
      
    // The transaction is begun once, before the loop, and each failure path aborts it before
    // leaving the method.
    RdbTransaction transaction =  new RdbTransaction(db);
    transaction.setName("McrRefreshVersionMap");   
    transaction.begin(serverLockingOption);
    RdbQuery query = new RdbQuery(db,
      "com.syrerio.pf.mcr.db.McrDbVersionMapEntry","");

    Vector versionMapEntries = null;
    
    // Retry the query until it succeeds, the retry limit is reached or the thread is interrupted.
    boolean retryQuery = true;
    retryCount = 0;
    while ((retryCount < MAXIMUM_RETRY_COUNT)&&(retryQuery))
    {  
      retryCount++;
      if (retryCount == MAXIMUM_RETRY_COUNT) 
      {
         McrLoggers.Msg.msg(4L,RAS_CLASS_NAME, RAS_REFRESH, 
               "MCR_TRANSACTION_RETRY_EXCEEDED", 
                 "com.syrerio.pf.mcr.nls.McrMessageResources",
                 "McrRefreshVersionMap");
         transaction.abort();
         throw new McrServerInitFailedException();
      }  

      try {
               versionMapEntries = query.execute();
               // Commit follows the query directly; the loop over results runs after the commit,
               // and an empty result returns with both tables unchanged.
               transaction.commit();
               retryQuery = false;
               if (versionMapEntries.size()==0) return;
               Enumeration vmEntries = null;

               vmEntries = versionMapEntries.elements();
               while (vmEntries.hasMoreElements())
               {
                McrDbVersionMapEntry entry = (McrDbVersionMapEntry)vmEntries.nextElement();
                addToCache(entry, versionMapCache_);
                addToVersionMapTable(entry, versionMapEntries_);
               }
         } catch (ERdbOperationCancelled rdbocEx)
         {
          transaction.abort();
          McrLoggers.Msg.msg(4L,RAS_CLASS_NAME, RAS_REFRESH, 
                "MCR_TRANSACTION_CANCELLED", 
                ""+"com.syrerio.pf.mcr.nls.McrMessageResources",
                "McrRefreshVersionMap");
          throw new McrServerInitFailedException();
          }catch (RdbErrorException rdbEEx)
          {
           transaction.abort();
           // Errors are passed on unchanged after the abort, so the caller sees the original
           // exception.
           throw rdbEEx;
          }
           catch (ERdbRetryTransaction rdbrtEx)
          {
           // Wait for the specified time interval
           try { Thread.sleep(RETRY_WAIT_IN_MILLIS); }
           catch (java.lang.InterruptedException e)
           {
            transaction.abort();
            // Restores the thread's interrupt flag, which catching InterruptedException clears,
            // before failing.
            Thread.currentThread().interrupt();
            throw new McrServerInitFailedException();
           }
          } 
    } 
  } // end refresh
 

  /**
   * The version map table is updated only when the cache really held the key; the removed value,
   * or null, is returned.
   */
  Object removeFromCache(String pkgName,String pkgVersion,String mcName,String mcType)
  {
     
     Object rv = versionMapCache_.remove(formKey(pkgName,pkgVersion,mcName,mcType));
    
    if (rv != null)
    { 
      removeFromVersionMapTable(pkgName,pkgVersion,mcName,mcType);
    }
    return rv;
  }
  
  void removeFromVersionMapTable(String pkgName,String pkgVersion,
    String mcName,String mcType)
  {
  }
 
  /**
   * Works on clones and assigns them to the live fields only at the end, so an exception before
   * then leaves both live tables as they were. An empty list returns at once.
   */
  public void removeReplacesList( HashMap replacesList,String pkgName,String pkgVersion,String mcName,int mcType)
  {
      
   Hashtable cache_ = null;
   // This local shadows the field of the same name, so the transaction snapshot field is never
   // touched here.
   Hashtable transactionEntries_ = null;

   // The int type becomes the string part of the key, for example 3 becomes "3"; the same int also
   // indexes mcClassNames below.
   String mcTypeI = new Integer(mcType).toString();
   
    if (replacesList.isEmpty())
    {
      return;
    }
       
      
    if (versionMapCache_ != null)
    {     
       cache_ = (Hashtable)versionMapCache_.clone();
    }
    
    
    if (versionMapEntries_ != null)
    {
       transactionEntries_ = (Hashtable)versionMapEntries_.clone();
    }
        
       
    // If current entry exists, remove it.

    boolean alreadyRemovedCurrentVersion = false;    
    if (cache_!=null)
    {
        
      // If this component itself has a mapping, it is removed from both clones and the restore
      // step below is skipped.
      if (cache_.remove(formKey(pkgName, pkgVersion, mcName, mcTypeI))!=null)   
      { 
        transactionEntries_.remove(formKey(pkgName, pkgVersion, mcName, mcTypeI));
        alreadyRemovedCurrentVersion = true;                
      }
    }
        
    // Otherwise restore the values of each replaced component.
    if (replacesList!=null && !alreadyRemovedCurrentVersion)
    {
      for (Iterator iter = replacesList.values().iterator();iter.hasNext();)
      {
       McrDbReplaces priorVersion =  (McrDbReplaces) iter.next();
       String priorVersionVersion = priorVersion.getReplacedVersion();
       String priorVersionPackageName = priorVersion.getReplacedPackageName();
       String priorVersionName = priorVersion.getReplacedMcName();
       // Each replaced version is looked up as the same component type; versions no longer stored
       // are skipped.
       McrDbManagedComponent mc = McrDbManagedComponent.dbRetrieve(
         McrDbManagedComponent.mcClassNames[mcType],
         priorVersionPackageName,priorVersionVersion,priorVersionName);
       if (mc != null)
       {
           
         replaceValues(mc,mcTypeI,cache_,transactionEntries_);
       }
      } // end for
    }
    
    // Remove all hints for this MC.
    
    if (replacesList!=null)
    {
       // Matching against this component's own McrDbReplaces limits removal to hints it owns.
       McrDbReplaces rep = new McrDbReplaces(pkgName,pkgVersion,mcName);
       Collection entries = replacesList.values();
       
       for (Iterator i = entries.iterator();i.hasNext();)
       {
         McrDbReplaces  entry =  (McrDbReplaces) i.next();    
         McrDbVersionMapEntry key = formKey(
            entry.getReplacedPackageName(), entry.getReplacedVersion(), 
            entry.getReplacedMcName(), mcTypeI
         );
         McrDbReplaces value = (McrDbReplaces) cache_.get(key);
         // For example, if the list holds a replaced version P 1.0 X and the key (P, 1.0, X, "3")
         // maps to this component P 2.0 X, that mapping is dropped; a mapping to some other
         // component is kept.
         if ((value != null)&&(value.equals(rep)))
         { 
           cache_.remove(key);     
           transactionEntries_.remove(key);
         }
      }  
    } 
                    
    // If cleanup is successfull update the consistent cache.
      
    versionMapCache_ = cache_;
    versionMapEntries_ = transactionEntries_; 
   
    return;
  } // end removeReplacesList
  
  
  private void replaceValues(McrDbManagedComponent fromThisMC,String mcTypeI,
      Hashtable cache, Hashtable transactionEntries_)
  {
  }  

}
