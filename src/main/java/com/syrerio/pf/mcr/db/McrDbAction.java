package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbQuery;
import com.syrerio.das.ordb.RdbRecoverableException;
import com.syrerio.das.ordb.RdbSchema;
import com.syrerio.pf.mcr.McrLoggers;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * Persistent action component stored in MCR_ACTION. Type code MC_ACTION identifies actions everywhere in
 * this class: mcClassNames[MC_ACTION], the display-info type and the version-map type.
 */
public class McrDbAction extends McrDbManagedComponent implements IRdbPersistable, Cloneable
{
   // Copyright notice
   private static final String COPYRIGHT = "\n" +
      "\n" + "Licensed Materials - Property of ExampleSoft" +
      "\n" + "5698-TKS" +
      "\n" + "(C) Copyright ExampleSoft Inc. 2000. All rights reserved." +
      "\n" + "\nUS Government Users Restricted Rights - Use, duplication, or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with ExampleSoft Inc.\n\n";

   public static final String CLASS_NAME  = "com.syrerio.pf.mcr.db.McrDbAction";
   public static final String TABLE_NAME  = "MCR_ACTION";
   public static final String RAS_CLASS_NAME = "McrDbAction";
   public static final String RAS_QUERY1  = "dbQueryRef";
   public static final String RAS_INSERT1 = "dbInsert";

   static final String PROBE001 = " ProbePoint: 1";
   static final String PROBE002 = " ProbePoint: 2";
   static final String PROBE003 = " ProbePoint: 3";
   static final String PROBE004 = " ProbePoint: 4";
   static final String PROBE005 = " ProbePoint: 5";

   /**
    * The two definition references are each kept in a Vector so that registerSchema can map them
    * as aggregates. Only a vector with exactly one element yields a reference.
    */
   private Vector fuDefinitionRefVector_;
   private Vector activityFUDefinitionRefVector_;
   private Vector inputPropertyVector_;
   private boolean conditionPropertyVisible_;
   private Vector conditionPropertyVector_;
   private McrDbDisplayInfo displayInfo_;
   /**
    * Not part of the schema, so it is not persisted. It starts at 1, incIntersectCount raises it,
    * resetIntersectCount returns it to 1, and intersection(n) compares against it.
    */
   private int intersectCount_ = 1;
   private Vector replacesVector_;

   /**
    * Creates an instance of this class.
    */
   public McrDbAction()
   {
   }
 
   /**
    * Creates an instance of this class with the specified package
    * and component name. 
    *
    * @param mdp Package
    * @param name Component name
    */
   public McrDbAction(McrDbPackage mdp, String name)
   {
      super(mdp, name);
   }

   /**
    * Deletes the object from the database.
    */
   public void dbDelete()
          throws RdbErrorException,
               RdbRecoverableException.ERdbObjectNotFound,
               RdbRecoverableException.ERdbOperationCancelled,
               RdbRecoverableException.ERdbRetryTransaction,
               RdbRecoverableException.ERdbDuplicateObject
   {             
      // MC_ACTION is the action component type.
      McrDbDatabase.getDb().getVersionMap().removeReplacesList(getReplacesList(), 
           getPkgName(), getPkgVersion(), getName(), MC_ACTION);
      // Delete display information.
      if (displayInfo_ != null)
         displayInfo_.dbDelete();
      
      // Remove from the cache
      McrDbDatabase.getDb().removeAction(this);
      
      // Delete myself.
      if (rdbObjectID_ == null)
      {
         // Without a database identity this instance cannot be deleted directly. The stored copy
         // is retrieved through its reference, and that copy is deleted.
         McrDbManagedComponent mc = getReference().dbRetrieve();
         RdbDatabase.current().delete(mc);
      }
      else
         RdbDatabase.current().delete(this);
   }

   /**
    * Determines if the object exists in the database.
    *
    * @return boolean Determines the presence of the object in the database.
    */
   public boolean dbExists()
   {
      return dbExists(getPkgName(), getPkgVersion(), getName());
   }
   
   /**
    * Determines if the object exists in the database.
    *
    * @return boolean Determines the presence of the object in the database.
    */
   public static boolean dbExists(McrDbPackage mdp, String name)
   {
      return dbExists(mdp.getName(), mdp.getVersion(), name);
   }
   /**
    * Determines if the object exists in the database.
    *
    * @return boolean Determines the presence of the object in the database.
    */
   public static boolean dbExists(McrDbReference ref)
   {
      return dbExists(ref.getPkgName(), ref.getPkgVersion(), ref.getMcName());
   }
   /**
    * Determines if the object exists in the database.
    *
    * @return boolean Determines the presence of the object in the database.
    */
   private static boolean dbExists(String pkgName, String pkgVersion, String mcName)
   {
      // Every dbExists overload ends here. MC_ACTION selects the action class name.
      return McrDbManagedComponent.dbExists(mcClassNames[MC_ACTION], pkgName, pkgVersion, mcName);
   }

   /**
    * Inserts the object into the database.
    */
   public void dbInsert()
       throws RdbErrorException,
         RdbRecoverableException.ERdbDuplicateObject,
         RdbRecoverableException.ERdbOperationCancelled,
         RdbRecoverableException.ERdbRetryTransaction,
         RdbRecoverableException.ERdbEndPointNotFound
   {
      // Insert Display Info.
      if (displayInfo_ != null)
      {
         try
         {
            // Display info is stored separately from the action, keyed by package, version, name
            // and type MC_ACTION. postRetrieve reads it back with the same key, so these values must be
            // set before persisting.
            displayInfo_.setPkgName(pkgName_);
            displayInfo_.setPkgVersion(pkgVersion_);
            displayInfo_.setName(name_);
            displayInfo_.setType(MC_ACTION);
            displayInfo_.dbPersist();
         }
         // Shouldn't see object not found on insert, just move on. 
         catch (RdbRecoverableException.ERdbObjectNotFound exc)
         {
            // Object not found is logged and the insert goes on without the display info.
            McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_INSERT1 + PROBE005, exc);
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_INSERT1 + PROBE005, exc);
         }   
      }
      
      // Insert ourself
      RdbDatabase.current().insert(this);
        
      // Insert into the cache
      McrDbDatabase.getDb().putAction(this);
   }

   /**
    * This static method executes a simple query on the database over
    * all instances of this object.  A simple query is a query without
    * a "WHERE" clause.
    *
    * @return Vector a buffer containing all actions found.  
    */
   public static Vector dbQuery()
   {
      // Never returns null. An error is logged, and a cancelled or retry-requested query is
      // ignored. In each of these cases the result is an empty Vector.
      Vector collection = null;
      RdbQuery query = null;
      RdbDatabase rdb = RdbDatabase.current();
      try
      {
         query = new RdbQuery(rdb, mcClassNames[MC_ACTION]);
         try
         {
            collection = query.execute(rdb);
         }
         finally
         {
            query.close();
         }
         query = null;
      }
      catch (RdbErrorException exc)
      {
         McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_QUERY1 + PROBE003, exc);
         McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY1 + PROBE003, exc);
         query = null;
      }
      catch(RdbRecoverableException.ERdbOperationCancelled exc)
      {
         query = null;
      }
      catch(RdbRecoverableException.ERdbRetryTransaction exc)
      {
         query = null;
      }

      // Cleanup.
      if (collection == null)
         collection = new Vector();
   
      // Postprocess the retrieved objects.
      Enumeration elements = collection.elements();
      // Each retrieved action loads its display info here. The rows themselves do not carry it.
      while (elements.hasMoreElements())
      {
         McrDbAction action = (McrDbAction) elements.nextElement();
         action.postRetrieve();
      }
      
      return(collection);
   }

   /**
    * This static method queries the actions that refer to the given
    * activity function definition.  Only the references are returned.
    *
    * @return Vector a buffer containing all references found.  
    */
   public static Vector dbQueryRef(McrDbActivityFUDefinitionRef aref)
   {
      Vector result = new Vector();
      Vector refs = null;

      RdbQuery query = null;
      RdbDatabase rdb = RdbDatabase.current();
      try
      {
         // Filters on fields of the aggregated activity definition reference. The three
         // placeholders are bound in order: package name, package version, component name.
         query = new RdbQuery(rdb, CLASS_NAME,
            "com.syrerio.pf.mcr.db.McrDbActivityFUDefinitionRef.pkgName_ = ? AND "+
            "com.syrerio.pf.mcr.db.McrDbActivityFUDefinitionRef.pkgVersion_ = ? AND "+
            "com.syrerio.pf.mcr.db.McrDbActivityFUDefinitionRef.mcName_ = ?");
         try
         {
            query.bind(aref.getPkgName());
            query.bind(aref.getPkgVersion());
            query.bind(aref.getMcName());
            // A failed query leaves refs null. An error is logged, and a cancel or retry request is
            // dropped silently.
            refs = query.execute(rdb);
         }
         finally
         {
            query.close();
         }
      }
      catch (RdbErrorException exc)
      {
         McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_QUERY1 + PROBE002, exc);
         McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY1 + PROBE002, exc);
      }
      catch(RdbRecoverableException.ERdbOperationCancelled exc)
      {
      }
      catch(RdbRecoverableException.ERdbRetryTransaction exc)
      {
      }

      // A failed query yields no references.
      if (refs == null)
         refs = new Vector();

      // Map Actions into References
      Enumeration elements = refs.elements();
      while (elements.hasMoreElements())
      {
         McrDbAction action = (McrDbAction) elements.nextElement();
         // Only references are returned, so postRetrieve is not run and no display info is loaded.
         result.add (action.getReference());
      }      

      return(result);
   }

   /**
    * This static method queries the actions that refer to the given
    * function definition.  Only the references are returned.
    *
    * @return Vector a buffer containing all references found.  
    */
   public static Vector dbQueryRef(McrDbFUDefinitionRef furef)
   {
      Vector result = new Vector();
      Vector refs = null;
      
      RdbQuery query = null;
      RdbDatabase rdb = RdbDatabase.current();
      try
      {
         // Filters on fields of the aggregated function definition reference. The three
         // placeholders are bound in order: package name, package version, component name.
         query = new RdbQuery(rdb, CLASS_NAME,
            "com.syrerio.pf.mcr.db.McrDbFUDefinitionRef.pkgName_ = ? AND "+
            "com.syrerio.pf.mcr.db.McrDbFUDefinitionRef.pkgVersion_ = ? AND "+
            "com.syrerio.pf.mcr.db.McrDbFUDefinitionRef.mcName_ = ?");
         try
         {
            query.bind(furef.getPkgName());
            query.bind(furef.getPkgVersion());
            query.bind(furef.getMcName());
            refs = query.execute(rdb);
         }
         finally
         {
            query.close();
         }
      }
      catch (RdbErrorException exc)
      {
         McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_QUERY1 + PROBE001, exc);
         McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY1 + PROBE001, exc);
      }
      catch(RdbRecoverableException.ERdbOperationCancelled exc)
      {
      }
      catch(RdbRecoverableException.ERdbRetryTransaction exc)
      {
      }

      // A failed query yields no references.
      if (refs == null)
         refs = new Vector();

      // Map Actions into References
      Enumeration elements = refs.elements();
      while (elements.hasMoreElements())
      {
         McrDbAction action = (McrDbAction) elements.nextElement();
         result.add (action.getReference());
      }      
      return(result);
   }
   
    /**
    * This static method executes a simple query on the database over
    * all instances of this object.  A simple query is a query without
    * a "WHERE" clause.  Only the references are returned.  This 
    * method only returns components from the given package name and
    * version.
    *
    * @param pkgName the specified package name.
    * @param pkgVersion the specified package version.
    * @return Vector a buffer containing all references found.  
    */
   public static Vector dbQueryRef(String pkgName, String pkgVersion)
   {
      // Delegates with CLASS_NAME, so only actions from this package name and version are
      // returned.
      return McrDbManagedComponent.dbQueryRef(CLASS_NAME, pkgName, pkgVersion);
   }

   /**
    * Retrieves the object using the specified package and component name.
    *
    * @param mdp the specified package.
    * @param name the specified component name.
    * @return Object a handle to the object retrieved from the database.
    */
   public static McrDbAction dbRetrieve(McrDbPackage mdp, String name)
   {
      return dbRetrieve(mdp.getName(), mdp.getVersion(), name);
   }

   public static McrDbAction dbRetrieve(McrDbReference ref)
   {
      return dbRetrieve(ref.getPkgName(), ref.getPkgVersion(), ref.getMcName());
   }

   /**
    * Retrieves the object using the specified package name, package version
    * and component name.
    *
    * @param pkgName the specified package name.
    * @param pkgVersion the specified package version.
    * @param mcName the specified component name.
    * @return Object a handle to the object retrieved from the database.
    */
   public static McrDbAction dbRetrieve(String pkgName, String pkgVersion, String mcName)
   {
      Object oldAction = null;
      
      // Returns null when nothing matches. A found action is put in the cache and then given its
      // display info.
      McrDbManagedComponent mc =
         McrDbManagedComponent.dbRetrieve(mcClassNames[MC_ACTION], pkgName, pkgVersion, mcName, MC_ACTION);

      if (mc != null)
      {
         McrDbDatabase.getDb().putAction((McrDbAction)mc);
      }
      
      // Postprocess the retrieved object.
      if (mc != null)
         mc.postRetrieve();

      return (McrDbAction) mc;
   }

   /**
    * Returns the activity function definition reference.
    * @return com.syrerio.pf.mcr.db.McrDbReference
    */
   public McrDbReference getActivityFuDefinitionRef()
   {
      // Returns null when the vector is missing, empty, or holds more than one element.
      if (activityFUDefinitionRefVector_ == null || activityFUDefinitionRefVector_.size() != 1)
         return null;
      else
         return (McrDbReference) activityFUDefinitionRefVector_.get(0);
   }

    /**
    * Returns the condition property list.
    * @return java.util.HashMap  List indexed by name.
    */
   public java.util.HashMap getConditionPropertyList()
   {
      // A new map is built on each call, keyed by property name, and it is never null. If two
      // properties share a name, the later one in vector order wins.
      HashMap map = null;
      
      if (conditionPropertyVector_ != null)
      {
         map = new HashMap(conditionPropertyVector_.size());
         Enumeration elements = conditionPropertyVector_.elements();
         while (elements.hasMoreElements())
         {
            McrDbConditionProperty prop = (McrDbConditionProperty) elements.nextElement();
            map.put(prop.getName(), prop);
         }
      }
      else
         map = new java.util.HashMap();
      
      return map;
   }

   /**
    * Returns the display information.
    * @return com.syrerio.pf.mcr.db.McrDbDisplayInfo
    */
   public McrDbDisplayInfo getDisplayInfo()
   {
      return displayInfo_;
   }

   /**
    * Returns the function definition reference.
    * @return com.syrerio.pf.mcr.db.McrDbReference
    */
   public McrDbReference getFuDefinitionRef()
   {
      if (fuDefinitionRefVector_ == null || fuDefinitionRefVector_.size() != 1)
         return null;
      else
         return (McrDbReference) fuDefinitionRefVector_.get(0);
   }

   /**
    * Returns the input property list.
    * @return java.util.HashMap  List indexed by name.
    */
   public java.util.HashMap getInputPropertyList()
   {
      // A new map is built on each call, keyed by property name, and it is never null. If two
      // properties share a name, the later one in vector order wins.
      HashMap map = null;
      
      if (inputPropertyVector_ != null)
      {
         map = new HashMap(inputPropertyVector_.size());
         Enumeration elements = inputPropertyVector_.elements();
         while (elements.hasMoreElements())
         {
            McrDbProperty prop = (McrDbProperty) elements.nextElement();
            map.put(prop.getName(), prop);
         }
      }
      else
         map = new java.util.HashMap();
      
      return map;
   }
   
   /**
    * Returns the intersect count, which starts at 1 and is
    * raised by incIntersectCount().
    */
   public int getIntersectCount()
   {
      return intersectCount_;
   }

   /**
    * Return the replaces list
    * 
    * @return java.util.HashMap
    */
   public HashMap getReplacesList()
   {
      HashMap map = null;
      
      if (replacesVector_ != null)
      {
         map = new HashMap(replacesVector_.size());
         Enumeration elements = replacesVector_.elements();
         while (elements.hasMoreElements())
         {
            McrDbReplaces replaces = (McrDbReplaces) elements.nextElement();
            // Keyed by version, so entries with the same version keep only the last one.
            map.put(replaces.getVersion(), replaces);
         }
      }
      else
         map = new java.util.HashMap();
      
      return map;
   }

   /**
    * Determines if the component can be confined to the GUI platform.
    *
    * @return boolean true if the component can be confined to the GUI platform.
    */
   public boolean inGUIPlatform(String guiPlatform)
   {
      boolean ret = false;

      // The function definition reference takes precedence. The activity definition is consulted
      // only when no function reference is set, and false is returned when neither is set.
      McrDbReference ref = getFuDefinitionRef();
      if (ref != null)
      {
         McrDbFUDefinition def = McrDbFUDefinition.dbRetrieve(ref);
         ret = def.platformMatch(guiPlatform);
      }
      else
      {
         ref = getActivityFuDefinitionRef();
         if (ref != null)
         {
            McrDbActivityFUDefinition def = McrDbActivityFUDefinition.dbRetrieve(ref);
            ret = def.platformMatch(guiPlatform);
         }
      }
      
      return ret;
   }

   /**
    * This method will increment the intersect count
    */
   public void incIntersectCount()
   {
      intersectCount_++;
   }
   
   /**
    * This method will compare the intersect count and
    * will return true if the intersect count matches.
    */
   public boolean intersection(int count)
   {
      return intersectCount_ == count;
   }

   /**
    * Determines whether the "conditions" prameter list for the
    * specified action will be visible during input time.
    * @return boolean <code>true</code>  The action conditon parameter list will be visible.
    *                 <code>false</code>  The action conditon parameter list will be hidden.
    */
   public boolean isConditionPropertyVisible()
   {
      return conditionPropertyVisible_;
   }

   /**
    * Action specific actions to perform after an object is retrieved.
    */
   public void postRetrieve()
   {
      displayInfo_ = McrDbDisplayInfo.dbRetrieve (pkgName_, pkgVersion_, name_, MC_ACTION);
   }

   /**
    * Registers the database schema of this class.
    */
   public void registerSchema(RdbDatabase theDatabase) throws RdbErrorException
   {
      // Aggregate names must match this class's field names. inputPropertyVector_ is declared as
      // McrDbInputProperty, which is why setInputPropertyList wraps plain properties. displayInfo_
      // and intersectCount_ are not mapped.
      RdbSchema schema = new RdbSchema(theDatabase, CLASS_NAME, TABLE_NAME);

      // make aggregates...
      schema.addAggregate("activityFUDefinitionRefVector_", "com.syrerio.pf.mcr.db.McrDbActivityFUDefinitionRef");
      schema.addAggregate("fuDefinitionRefVector_", "com.syrerio.pf.mcr.db.McrDbFUDefinitionRef");
      schema.addAggregate("inputPropertyVector_", "com.syrerio.pf.mcr.db.McrDbInputProperty");
      schema.addBoolean("conditionPropertyVisible_", "COND_PROP_VIS");
      schema.addAggregate("conditionPropertyVector_", "com.syrerio.pf.mcr.db.McrDbConditionProperty");
      schema.addAggregate("replacesVector_", "com.syrerio.pf.mcr.db.McrDbReplaces");

      schema.buildMapping();
   }

   /**
    * Resets the intersect counter.
    */
   public void resetIntersectCount()
   {
      intersectCount_ = 1;
   }

   /**
    * Sets the activity function definition reference.
    * @param aref com.syrerio.pf.mcr.db.McrDbReference
    */
   public void setActivityFuDefinitionRef(McrDbReference aref)
   {
      // A new reference replaces any earlier one. A null argument empties the vector but keeps it.
      if (aref != null)
      {
         if (activityFUDefinitionRefVector_ == null)
            activityFUDefinitionRefVector_ = new Vector(1);
         activityFUDefinitionRefVector_.clear();
         activityFUDefinitionRefVector_.add(0, aref);
      }
      else if (activityFUDefinitionRefVector_ != null)
         activityFUDefinitionRefVector_.clear();
   }


   /**
    * Sets the condition property list.
    * @param newList java.util.HashMap
    */
   public void setConditionPropertyList(HashMap newList)
   {
      java.util.Collection values;
      // A null or empty map sets the vector to null, and the getter then returns an empty map.
      // Only the map's values are kept, in the map's iteration order.
      if (newList == null || newList.size() == 0)
         conditionPropertyVector_ = null;
      else
      {
         if (conditionPropertyVector_ == null)
            conditionPropertyVector_ = new Vector(newList.size());
         else
            conditionPropertyVector_.clear();
         values = newList.values();
         java.util.Iterator iter = values.iterator();
         while (iter.hasNext())
            conditionPropertyVector_.add(iter.next());
      }
   }

   /**
    * Sets whether the "conditions" prameter list for the specified
    * action will be visible during input time.
    * @param isVisible boolean
    * 
    * <code>true</code>  The action conditon parameter list will be visible.
    * <code>false</code>  The action conditon parameter list will be hidden.
    */
   public void setConditionPropertyVisible(boolean isVisible)
   {
      conditionPropertyVisible_ = isVisible;
   }


   /**
    * Sets the display information.
    * @param aDisplayInfo com.syrerio.pf.mcr.db.McrDbDisplayInfo
    */
   public void setDisplayInfo(McrDbDisplayInfo aDisplayInfo)
   {
      displayInfo_ = aDisplayInfo;
   }


   /**
    * Sets the function definition reference.
    * @param fref com.syrerio.pf.mcr.db.McrDbReference
    */
   public void setFuDefinitionRef(McrDbReference fref)
   {
      // A new reference replaces any earlier one. A null argument empties the vector but keeps it.
      if (fref != null)
      {
         if (fuDefinitionRefVector_ == null)
            fuDefinitionRefVector_ = new Vector(1);
         fuDefinitionRefVector_.clear();
         fuDefinitionRefVector_.add(fref);
      }
      else if (fuDefinitionRefVector_ != null)
         fuDefinitionRefVector_.clear();
   }

   /**
    * Sets the input property list.
    * @param newList java.util.HashMap
    */
   public void setInputPropertyList(HashMap newList)
   {
      java.util.Collection values;
      // A null or empty map sets the vector to null. Only the values are kept, and the names are
      // rebuilt from each property by the getter.
      if (newList == null || newList.size() == 0)
         inputPropertyVector_ = null;
      else
      {
         if (inputPropertyVector_ == null)
            inputPropertyVector_ = new Vector(newList.size());
         else
            inputPropertyVector_.clear();
         values = newList.values();
         java.util.Iterator iter = values.iterator();
         while (iter.hasNext())
         {
            Object o = iter.next();
            // Plain McrDbProperty values are wrapped to match the aggregate type in the schema.
            // Values of any other type are dropped without notice.
            if (o instanceof McrDbInputProperty)
               inputPropertyVector_.add(o);
            else if (o instanceof McrDbProperty)
               inputPropertyVector_.add(new McrDbInputProperty((McrDbProperty)o));
         }
      }
   }
   
   /**
    * Set the replaces list
    * 
    * @param map the replaces list
    */
   public void setReplacesList(HashMap map)
   {
      // A null or empty map sets the vector to null. Only the values are stored, and
      // getReplacesList re-keys them by version.
      if (map == null || map.size() == 0)
         replacesVector_ = null;
      else
      {
         if (replacesVector_ == null)
            replacesVector_ = new Vector(map.size());
         else
            replacesVector_.clear();

         java.util.Collection values = map.values();
         
         java.util.Iterator iter = values.iterator();         
         while (iter.hasNext())
         {
            replacesVector_.addElement(iter.next());
         }
      }
   }

   /**
    * Prints the inherited description and then both definition references. A reference that is not
    * set prints as "null".
    */
   public String toString()
   {
      StringBuffer  buf = new StringBuffer();

      buf.append(super.toString() + "\n");
      buf.append("    " + getFuDefinitionRef() + "\n");
      buf.append("    " + getActivityFuDefinitionRef() + "\n");

      return (buf.toString());
   }
}
