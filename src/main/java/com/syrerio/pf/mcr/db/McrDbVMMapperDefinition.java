package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbQuery;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbDuplicateObject;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbEndPointNotFound;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbObjectNotFound;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbOperationCancelled;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbRetryTransaction;
import com.syrerio.das.ordb.RdbSchema;
import com.syrerio.pf.mcr.McrLoggers;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Implements IRdbPersistable for a VM mapper definition managed component.
 * <p>
 * Instances are stored in the table {@link #TABLE_NAME "MCR_VMMAPPERDEF"}.
 * <p>
 * Contains 1 McrDbDisplayInfo or 1 null.
 * Most of the fields in the object belong to the superclass {@link McrDbManagedComponent}.
 */
public class McrDbVMMapperDefinition extends McrDbManagedComponent implements IRdbPersistable

{
  private static final String COPYRIGHT =	  "\n\nLicensed Materials - Property of ExampleCo"
    +	  "\n5698-TKS"
    +	  "\n(C) Copyright ExampleCo Corp. 2000. All rights reserved."
    +	  "\n\nUS Government Users Restricted Rights - Use, duplication, or"
    +	  "\ndisclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp."
    +	  "\n\n" ;


   /**
     * Fully qualified classname.
     */
   public static final String CLASS_NAME 
     = "com.syrerio.pf.mcr.db.McrDbVMMapperDefinition";

   /**
     * The public string (all caps) reference name for this table.
     */
   public static final String TABLE_NAME = "MCR_VMMAPPERDEF";
   // The following constants are tags for trace and messaging logs:
   /**
     * The method name logged by the first RAS call to dbInsert.
     */
   public static final String RAS_INSERT1 = "dbInsert";
   static final String PROBE001             = " ProbePoint: 1";
   /**
     * The method name logged by the first RAS call to dbQuery.
     */
   public static final String RAS_QUERY1 = "dbQuery";

   private String initData_;
   private String termData_;
   private String vmMapperImplUrl_;
   
   /**
    * Not part of the schema; it is stored through its own dbPersist and dbDelete, and reloaded by
    * postRetrieve.
    */
   private McrDbDisplayInfo displayInfo_;

   /**
    * Held as a vector of McrDbReplaces so it can be mapped as an aggregate. setReplacesList keeps
    * it null rather than empty.
    */
   private Vector replacesVector_;

   
   /**
     * Calls superclass (McrDbManagedComponent) constructor.
     */
   public McrDbVMMapperDefinition()
   {
     super();
   }

   /**
     * Creates a VM mapper definition in the given package.
     * <p>
     * @param mdp A McrDbPackage to contain the VMMapper class object.
     * @param mcName String with the textual, non-numeric, name
     *        for this managed component.
     */
   public McrDbVMMapperDefinition(McrDbPackage mdp, String mcName)
   {
     super(mdp, mcName);
   }


   /**
     * Deletes the database row using the PM.
     * @exception RdbErrorException RDB exception
     * @exception ERdbObjectNotFound RDB exception
     * @exception ERdbOperationCancelled RDB exception
     * @exception ERdbRetryTransaction RDB exception
     * @exception ERdbDuplicateObject RDB exception
     */
  public void dbDelete()
     throws RdbErrorException,ERdbObjectNotFound,
    ERdbOperationCancelled,ERdbRetryTransaction,
    ERdbDuplicateObject
  {
    // Remove this component's version map entries first.
    HashMap replacesList = getReplacesList();
    // An empty replaces list makes removeReplacesList return at once, leaving the version map
    // unchanged. The type index MC_VMMAPPERDEFINITION matches the one used by dbExists, dbQuery, dbRetrieve and the
    // display info, and must stay the same in all of them.
    McrDbDatabase.getDb().getVersionMap().removeReplacesList(replacesList, getPkgName(), getPkgVersion(), getName(), MC_VMMAPPERDEFINITION);

    if (displayInfo_ != null) displayInfo_.dbDelete();
    // Without an object id this instance is not the stored row, so the stored row is fetched
    // through the package, version and name reference and that object is deleted instead.
    if (rdbObjectID_ == null)
    {
       McrDbReference ref = getReference();
       McrDbManagedComponent mc = ref.dbRetrieve();
       RdbDatabase.current().delete(mc);
    }
    else
    {
    RdbDatabase.current().delete(this);
    }
  }

  /**
    * Returns a boolean, true iff an entry with the specified name is contained in the database for this object.
    * @return a boolean indicating if this DB row exists.
    */
  public boolean dbExists()
  {
    return dbExists(getPkgName(), getPkgVersion(), getName());
  }

  /**
    * Returns a boolean indicating if this DB row exists.
    * @param mdp A McrDbPackage with the data for this query.
    * @param mcName a String name for the MC entity that is possible in the DB.
    * @return  true if the entity was found.
    */
  public static boolean dbExists(McrDbPackage mdp,String mcName)
  {
    return dbExists(mdp.getName(), mdp.getVersion(), mcName);   
  }

  /**
    * Returns a boolean indicating if this DB row exists.
    * @param reference A McrDbReference with the data for this query.
    * @return  true if the entity was found.
    */
  public static boolean dbExists(McrDbReference reference)
  {
    return dbExists(reference.getPkgName(), reference.getPkgVersion(), reference.getMcName());   
  }

  /**
   * Tests whether a specified managed component exists in the MCR.
   * <p>
   * @param  pkgName A String with the name of the containing package.
   * @param  pkgVersion  A String with the version number of the containing package.
   * @param  mcName A String with the name of the managed component.
   * @return True if the specified managed component was found; otherwise, false.
   */
  private static boolean dbExists(String pkgName, String pkgVersion, String mcName)
  {
    return McrDbManagedComponent.dbExists(mcClassNames[MC_VMMAPPERDEFINITION],
    				pkgName, pkgVersion, mcName);
  }




 /**
   * Create a VMMapper definition in the database.
   * @exception RdbErrorException RDB exception
   * @exception ERdbDuplicateObject RDB exception
   * @exception ERdbOperationCancelled RDB exception
   * @exception ERdbRetryTransaction RDB exception
   * @exception ERdbEndPointNotFound RDB exception
   */
  public void dbInsert()
     throws RdbErrorException,ERdbDuplicateObject,
     ERdbOperationCancelled,ERdbRetryTransaction,
     ERdbEndPointNotFound
  {
    if (displayInfo_ != null)
    {
       try {
     	  // The display info gets this component's package, version, name and type MC_VMMAPPERDEFINITION, the same
     	  // key postRetrieve uses to load it back. Any change here must be matched there.
     	  displayInfo_.setPkgName(pkgName_);
     	  displayInfo_.setPkgVersion(pkgVersion_);
     	  displayInfo_.setName(name_);
     	  displayInfo_.setType(MC_VMMAPPERDEFINITION);
       	  // Only ERdbObjectNotFound from this persist is logged and passed over, and the row
       	  // insert still runs. Every other exception propagates before this row is inserted.
       	  displayInfo_.dbPersist();
       } catch (ERdbObjectNotFound rore)
       {
         McrLoggers.Trace.exception(16896L,"McrDbManagedComponent",RAS_INSERT1 + PROBE001,rore);
         McrLoggers.Msg.exception(4L,"McrDbManagedComponent", RAS_INSERT1 + PROBE001,rore);
       }
    }
    RdbDatabase.current().insert(this);
  }


   /**
     * Return a list of instances of McrDbVMMapperDefinition from the RDB database.
     * <p>
     * Used to return a package name, version, display name triplet for the VMMapper definitions.
     * All of these properties are in the superclass.
     * @return a vector with the definitions found, empty if none.
     */
   public static Vector dbQuery()
   {
         // Errors are logged or ignored, never thrown, so callers always get a vector, empty when
         // nothing was found or the query failed.
         Vector queryResult = null;

         RdbDatabase db = RdbDatabase.current();

         try 
         {

           // get a query object from the rdb instance
           RdbQuery query = new RdbQuery(db, mcClassNames[MC_VMMAPPERDEFINITION]);

           try
           {
             queryResult = query.execute(db);
           }
           finally
           {
             query.close();
           }

         }
         catch(RdbErrorException rdbEx)

         {
           McrLoggers.Trace.exception(16896L,"McrDbManagedComponent",RAS_QUERY1 + " ProbePoint: 4",rdbEx);
           McrLoggers.Msg.exception(4L,"McrDbManagedComponent", RAS_QUERY1 + " ProbePoint: 4",rdbEx);
         }
         catch (ERdbOperationCancelled rdbOCEx)
         {
         	// Ignored; an empty result is returned.
         }
         catch (ERdbRetryTransaction rdbEx)
         {
		// Ignored; an empty result is returned.
         }
         if (queryResult == null)
         {
           queryResult = new Vector();
         }


      Enumeration vlist = queryResult.elements();
      while (vlist.hasMoreElements())
      {
   	      // The cast relies on mcClassNames[MC_VMMAPPERDEFINITION] naming this class. Each result costs one more
   	      // display info retrieval.
   	      McrDbVMMapperDefinition vmd = (McrDbVMMapperDefinition)vlist.nextElement(); 
          vmd.postRetrieve();
      }
      return queryResult ;

   }  //end Query


   /**
     * Return a list of McrDbVMMapperDefinition references limited
     *  to this package/version.
     * @param pkgName A String with the name of the package.
     * @param pkgVersion A String with the version number of the package.
     * @return a vector of references.
     */
    public static Vector dbQueryRef(String pkgName,String pkgVersion)
    {
      return McrDbManagedComponent.dbQueryRef(CLASS_NAME, pkgName, pkgVersion);
    }




   /**
     * Get a VMMapper definition from the database.
     * <p>
     * @param mdp A McrDbPackage expected to contain the instance.
     * @param mcName String with the name for this equivalent Java object.
     * @return the definition found, or null.
     */
   public static McrDbVMMapperDefinition dbRetrieve(McrDbPackage mdp, String mcName)
   {
     return dbRetrieve(mdp.getName(), mdp.getVersion(), mcName);
   }


   /**
     * Returns the Java implementation of database row using the PM's verb dbRetrieve.
     * @param reference A McrDbReference with the data for this query.
     * @return the definition found, or null.
     */
   public static McrDbVMMapperDefinition dbRetrieve(McrDbReference reference)
   {
     return dbRetrieve(reference.getPkgName(), reference.getPkgVersion(), reference.getMcName());
   }


   /**
    * Retrieves the VMMapper definition with the given package, version and name.
    * <p>
    * Before the return, the post retrieval function is called to load the
    *  display info of the definition found.
    * @param pkgName String name for the parent package.
    * @param pkgVersion String with the version number for the parent package.
    * @param mcName String with the name for this equivalent Java object.
    * @return the definition found, or null.
    */
   public static McrDbVMMapperDefinition dbRetrieve(String pkgName, String pkgVersion, String mcName)
   {
     // postRetrieve runs only for a found row, and null is returned otherwise. The cast relies on
     // mcClassNames[MC_VMMAPPERDEFINITION] naming this class.
     McrDbManagedComponent mc = dbRetrieve(mcClassNames[MC_VMMAPPERDEFINITION]
       ,pkgName, pkgVersion, mcName,MC_VMMAPPERDEFINITION);
     if (mc != null)
     {
       mc.postRetrieve();
     }
     return  (McrDbVMMapperDefinition)mc;

   }


   /** 
     * Returns the {@link McrDbDisplayInfo} class object.
     * <p>
     * @return a  McrDbDisplayInfo object with the displayInfo addressed.
     */
   public McrDbDisplayInfo getDisplayInfo()
   {
     return displayInfo_;
   }

   /**
     * Gets the data saved to the database to create this MC Entity instance.
     * @return String with the initData found.
     */
   public String getInitData()
   {
     return initData_;
   }

   /**
     * Returns the replaces list keyed by version; empty if there is none.
     * @return a HashMap of McrDbReplaces.
     */
   public HashMap getReplacesList()
   {

     HashMap map = null;
     // A new map is built on each call, so changing it does not change the stored vector. Entries
     // are keyed by getVersion, so with two entries sharing a version the later one in the vector
     // wins. For example, [A(v1), B(v1)] gives {v1: B}.
     if (replacesVector_ != null)
     {
       map = new HashMap(replacesVector_.size());
       Enumeration vlist = replacesVector_.elements();
       while (vlist.hasMoreElements())
       {
          McrDbReplaces rep = (McrDbReplaces) vlist.nextElement();
          map.put(rep.getVersion(), rep);
       }
     } else
      {
       map = new HashMap();
      }
    return map;
  } 
   /**
     * Gets the data saved to the database to terminate this MC Entity instance.
     * @return String with the termData found.
     */
   public String getTermData()
   {
     return termData_;
   }
   
   /**
    * Gets the URL of the Java implementation of the mapper
    * @return String with the URL of the Java implementation.
    */
   public String getVMMapperImplUrl()
   {
     return vmMapperImplUrl_;
   }
   
    /**
     * Loads the display info belonging to this definition.
     */
    public void postRetrieve() 
    {
     	  // Overwrites displayInfo_ unconditionally with whatever is stored for this package,
     	  // version, name and type MC_VMMAPPERDEFINITION, discarding any value set by setDisplayInfo.
     	  displayInfo_ = McrDbDisplayInfo.dbRetrieve(
     	  pkgName_, pkgVersion_, name_,MC_VMMAPPERDEFINITION);
    }  
   

   /**
     * Implements an interface method: registers the mapping of this class
     * to its table.
     * @throws RdbErrorException RDB exception.
     */
   public void registerSchema(RdbDatabase db)
     throws RdbErrorException
   {
     RdbSchema schema = new RdbSchema(db, CLASS_NAME, TABLE_NAME);
     // The first argument must match the field name exactly, so renaming initData_, termData_,
     // vmMapperImplUrl_ or replacesVector_ breaks the mapping. Each string column holds up to 255
     // characters.
     schema.addString("initData_", "INIT_DATA", 255); 
     schema.addString("termData_", "TERM_DATA", 255); 
     schema.addString("vmMapperImplUrl_", "VMAP_IMP_URL", 255);
     schema.addAggregate("replacesVector_","com.syrerio.pf.mcr.db.McrDbReplaces");
     schema.buildMapping();
   }

   /** 
     * Places the displayInfo object in the parent object.
     * @param di A McrDbDisplayInfo  object with the displayInfo addressed.
     */
   public void setDisplayInfo(McrDbDisplayInfo di)
   {
     // Not written to the database until dbInsert runs.
     displayInfo_ = di;
   }


   /**
     * Saves the data in the database to re-create this MC instance.
     * @param initData A String with the initial data for this MC Entity instance.
     */
   public void setInitData(String initData)
   {
     this.initData_=initData;
   }

    /**
     * Stores the values of the given replaces list; a null or empty list clears it.
     * @param replacesList a HashMap of McrDbReplaces.
     */
    public void setReplacesList(HashMap replacesList)
    {
         // Only the map values are kept. getReplacesList rebuilds the keys from each entry's
         // version, so keys not equal to the version are not preserved. The vector is never left
         // empty: an empty or null map stores null.
         if ((replacesList == null) || (replacesList.size() == 0))
         {
           replacesVector_ = null;
         }
         else
         {
           if (replacesVector_==null)
           {               
             replacesVector_ = new Vector(replacesList.size());          
           }
           else
           {
             replacesVector_.clear();
           }
	       // The vector order follows HashMap iteration, not the order the caller inserted the
	       // entries.
	       Collection list = replacesList.values();
	       Iterator i = list.iterator();
	       while (i.hasNext())
	       {
	          McrDbReplaces rep = (McrDbReplaces) i.next();
	          replacesVector_.addElement(rep);
	       }
     }
    }

   /**
     * Saves the data in the database to terminate this MC instance.
     * @param termData A String with the terminate data for later restart.
     */
   public void setTermData(String termData)
   {
     this.termData_=termData;
   }
   
   /**
    * Sets the URL of the Java implementation of the mapper
    * @param vmMapperImplUrl String with the URL.
    */
   public void setVMMapperImplUrl(String vmMapperImplUrl)
   {
     this.vmMapperImplUrl_=vmMapperImplUrl;
   }
    

} // end class
