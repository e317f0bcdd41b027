package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbQuery;
import com.syrerio.das.ordb.RdbRecoverableException;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class McrDbActionGroup extends McrDbManagedComponent implements IRdbPersistable, Cloneable
{
   private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Corp\n" +
      "5698-TKS\n" +
      "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   private static final boolean DEBUG = false;

   public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbActionGroup";
   public static final String TABLE_NAME = "MCR_ACTIONGRP";

   // ensure tracing works
   public static final String RAS_CLASS_NAME = "McrDbActionGroup";
   public static final String RAS_QUERY1 = "dbquery";
   public static final String RAS_INSERT1 = "dbRetrieve";

   static final String PROBE001 = " ProbePoint: 1";
   static final String PROBE002 = " ProbePoint: 2";


   
   private McrDbDisplayInfo displayInfo_;
   private Vector actionGroupRefVector_;
   private Vector actionRefVector_;
   private Vector replacesVector_;

   public McrDbActionGroup()
   {
      super();
   }

   public McrDbActionGroup(McrDbPackage aPkg, String aName)
   {
      super(aPkg, aName);
   }

   /**
    * Steps run in a fixed order: the version map entries go first, then the display info, then the
    * cached copy, and the stored row last.
    */
   public void dbDelete() throws RdbErrorException, ERdbObjectNotFound, ERdbOperationCancelled, ERdbRetryTransaction, ERdbDuplicateObject
   {
      // delete the replaces hashmap from the version map
      McrDbDatabase.getDb().getVersionMap().removeReplacesList(getReplacesList(), getPkgName(),
                                                               getPkgVersion(), getName(), MC_ACTIONGROUP);
      // delete display info
      if (displayInfo_ != null)
         displayInfo_.dbDelete();

      // delete the action group from the database hashtable
      McrDbDatabase.getDb().removeActionGroup(this);

      // delete in database
      if (super.rdbObjectID_ == null)
      {   
         // This instance has no object ID, so the stored copy is retrieved through its reference
         // and deleted instead.
         McrDbManagedComponent theMC = getReference().dbRetrieve();
         RdbDatabase.current().delete(theMC);
      }
      else
         RdbDatabase.current().delete(this);
   }

   /**
    * For an action group that already exists in the data base query the data base to find out if one
    * exists with the same unique name.
    */
   public boolean dbExists()
   {
      // Uses this group's own package name, version and name, so it also answers true for this
      // same stored row.
      return dbExists(getPkgName(), getPkgVersion(), getName());
   }

   /**
    * Find out if the action group exists in the data base.
    */
   public static boolean dbExists(McrDbPackage aPkg, String aName)
   {
      return dbExists(aPkg.getName(), aPkg.getVersion(), aName);
   }

   /**
    * Find out if the action group exists in the data base.
    */
   public static boolean dbExists(McrDbReference aRef)
   {
      return dbExists(aRef.getPkgName(), aRef.getPkgVersion(), aRef.getMcName());
   }

   /**
    * Find out if the action group exists in the data base.
    */
   private static boolean dbExists(String aPkgName, String aPkgVersion, String aName)
   {
      // Uses the same class name index as dbQuery and dbRetrieve, so all three look at the same
      // stored type.
      return (McrDbManagedComponent.dbExists(McrDbManagedComponent.mcClassNames[MC_ACTIONGROUP], aPkgName, aPkgVersion, aName));
   }

   /**
    * Given a HashSet of actions, this method checks the GUI platform for
    * each action and adds the matching actions to the filtered HashSet.
    * An action that is already in the filtered HashSet has its intersect
    * count incremented.
    */
   public static void dbFilterPlatformActions(HashSet anActionHashSet, String aPlatform, HashSet aFilteredActionHashSet)
   {
      // Each input action that passes the platform check is added to the filtered set, and an
      // action already there is counted once more.
      HashSet<McrDbAction> refHashSet = new HashSet<McrDbAction>();

      //  now determine which of the actions are applicable to the current platform
      for (McrDbAction act: (HashSet<McrDbAction>) anActionHashSet)
      {
         if (act.inGUIPlatform(aPlatform))
         {
            if (aFilteredActionHashSet.contains(act))
            {
               // HashSet.add keeps an equal element that is already present, so removing first
               // lets the input instance, with its raised count, replace the stored one.
               aFilteredActionHashSet.remove(act);
               act.incIntersectCount();
               aFilteredActionHashSet.add(act);
            }
            else
            {
               aFilteredActionHashSet.add(act);
            }
         }
      }
   }

   /**
    * Insert a action group in the data base.
    */
   public void dbInsert() throws RdbErrorException, ERdbDuplicateObject, ERdbOperationCancelled, ERdbRetryTransaction, ERdbEndPointNotFound
   {
      // insert into the data base the display info
      if (displayInfo_ != null)
      {
         // The display info takes this group's package name, version and name with type MC_ACTIONGROUP, the
         // same keys postRetrieve reads it back with.
         try
         {
            displayInfo_.setPkgName(pkgName_);
            displayInfo_.setPkgVersion(pkgVersion_);
            displayInfo_.setName(name_);
            displayInfo_.setType(MC_ACTIONGROUP);
            displayInfo_.dbPersist();
         }
         catch (ERdbObjectNotFound e1)
         {
            // A missing-object failure while saving the display info is only logged, and the group
            // insert still runs.
            McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_INSERT1 + PROBE002, e1);
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_INSERT1 + PROBE002, e1);
         }
      }
      // insert in data base
      RdbDatabase.current().insert(this);
      // add the action group in the database hashtable
      McrDbDatabase.getDb().putActionGroup(this);
   }

   /** 
    * Return the portfolio action groups of all the roles whose package version is the same
    * as that package's version in the version mapping in the data base.
    */
   public static Vector dbPortfolioQueryByRole()
   {
      // Returns the portfolio action groups of the roles whose version is the one selected in the
      // version map.
      Vector<McrDbRole> retrievedRolesVector = null;
      // A hash set merges groups shared by several roles, so each one appears once and the order
      // is not fixed.
      HashSet<McrDbActionGroup> actionGroupHashSet = new HashSet<McrDbActionGroup>();

      // only roles whose package version matches the version mapping are included
      retrievedRolesVector = McrDbRole.dbQuery();
      for (McrDbRole role: retrievedRolesVector)
      {
         String roleVersion = role.getPkgVersion();
         String roleSelectedVersion = McrDbDatabase.getDb().getVersionMap().getVersion(role.getPkgName(), roleVersion);
         // A role whose version is not the selected one for its package adds nothing.
         if (roleVersion.equals(roleSelectedVersion))
         {
            // now put the action groups into the local hashset
            McrDbManagedComponent.mergeHashSets(actionGroupHashSet, role.getPortfolioActionGroups());
         }
      }
      // now put the hashset into a vector
      return McrDbManagedComponent.hashSetToVector(actionGroupHashSet);
   }

   /**
    * Query all the action groups in the data base.
    */
   public static Vector dbQuery()
   {
      // Returns every stored action group with its display info loaded, or an empty vector when
      // the query fails.
      Vector<McrDbActionGroup> retrievedActionGroupVector = null;
      McrDbActionGroup retrievedActionGroup = null;
      RdbQuery rdbQuery = null;

      // query the data base for all action groups
      final RdbDatabase database = RdbDatabase.current();
      try
      {
         // An empty filter string selects every action group row.
         rdbQuery = new RdbQuery(database, McrDbManagedComponent.mcClassNames[MC_ACTIONGROUP], "");
         retrievedActionGroupVector = rdbQuery.execute(database);
      }
      catch (RdbErrorException e)
      {
         // Query errors are logged and the method goes on with an empty result instead of
         // throwing.
         McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_QUERY1 + PROBE001, e);
         McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY1 + PROBE001, e);
      }
      catch (ERdbOperationCancelled eRdbOpCancelled)
      {
      }
      catch (ERdbRetryTransaction eRdbRetExcep)
      {
      }
      finally
      {
         if (rdbQuery != null)
         {
            try
            {
               rdbQuery.close();
            }
            catch (Exception eClose)
            {
               McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_QUERY1 + PROBE001, eClose);
               McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY1 + PROBE001, eClose);
            }
         }
      }
      // A cancelled or retried query also ends here, so callers always get a vector, never null.
      if (retrievedActionGroupVector == null)
         retrievedActionGroupVector = new Vector<McrDbActionGroup>();
      // run the post retrieve step on each retrieved action group
      Enumeration objectsEnum = retrievedActionGroupVector.elements();
      while (objectsEnum.hasMoreElements())
      {
         retrievedActionGroup = (McrDbActionGroup)objectsEnum.nextElement();
         // Rows from the query carry no display info until postRetrieve loads it.
         retrievedActionGroup.postRetrieve();
      }
      return (retrievedActionGroupVector);
   }

   /**
    * Return the actions in all the action groups contained in action group vector for this platform.
    */
   public static Vector dbQueryPlatformActions(Vector anActionGroupVector, String aPlatform)
   {
      // Only the direct actions of each group are collected, not those of child groups.
      McrDbAction tempAction = null;
      // An action in several groups appears once, and the result has no fixed order.
      HashSet<McrDbAction> actionHashSet = new HashSet<McrDbAction>();
      Enumeration actionGroupEnum = anActionGroupVector.elements();

      // go through each of the action groups and look at the actions in the
      // action groups.
      while (actionGroupEnum.hasMoreElements())
      {
         McrDbActionGroup actionGroup = (McrDbActionGroup)actionGroupEnum.nextElement();
         Enumeration actionsEnum = actionGroup.getAllActions().elements();
         while (actionsEnum.hasMoreElements())
         {
            // get this action and include it only if it is for the selected platform
            tempAction = (McrDbAction)actionsEnum.nextElement();
            if (tempAction.inGUIPlatform(aPlatform))
               actionHashSet.add(tempAction);
         }
      }

      // convert the HashSet to a Vector to return the list of actions
      return McrDbManagedComponent.hashSetToVector(actionHashSet);
   }

   /**
    * Return a query of the action groups in the data base with the same name and package in the actionGroupRef.
    */
   public static Vector dbQueryRef(String aPkgName, String aName)
   {
      return (McrDbManagedComponent.dbQueryRef("com.syrerio.pf.mcr.db.McrDbActionGroup", aPkgName, aName));
   }

   /**
    * Retrieve a action group from the data base that matches the action group that we are looking for.
    */
   public static McrDbActionGroup dbRetrieve(McrDbPackage aPkg, String aName)
   {
      return (dbRetrieve(aPkg.getName(), aPkg.getVersion(), aName));
   }

   /**
    * Return the action group that matches the action group reference name.
    */
   public static McrDbActionGroup dbRetrieve(McrDbReference aRef)
   {
      return (dbRetrieve(aRef.getPkgName(), aRef.getPkgVersion(), aRef.getMcName()));
   }

   /**
    * Retrieve a action group from the data base that matches the action group that we are looking for.  If
    * we find one, put it into the action group hash map for future use.
    */
   public static McrDbActionGroup dbRetrieve(String aPkgName, String aPkgVersion, String aName)
   {
      // Returns null when no matching group is stored, and in that case nothing is cached.
      final McrDbActionGroup retrievedActionGroup = null;
      McrDbManagedComponent dbMc = McrDbManagedComponent.dbRetrieve(McrDbManagedComponent.mcClassNames[MC_ACTIONGROUP], aPkgName, aPkgVersion, aName, MC_ACTIONGROUP);

      // if an object is retrieved, put it into the
      // action group hash map object.
      if (dbMc != null)
         McrDbDatabase.getDb().putActionGroup((McrDbActionGroup)dbMc);
      // The group is cached first, then its display info is loaded.
      if (dbMc != null)
         ((McrDbActionGroup)dbMc).postRetrieve();
      return ((McrDbActionGroup)dbMc);
   }

   /**
    * Update a action group that exists in the data base.
    */
   public void dbUpdate() throws RdbErrorException, ERdbDuplicateObject, ERdbObjectNotFound, ERdbOperationCancelled, ERdbRetryTransaction, ERdbEndPointNotFound
   {
      // add the action group in the database hashtable
      McrDbDatabase.getDb().putActionGroup(this);
      // update in the data base
      RdbDatabase.current().update(this);
   }

   /**
    * Return all of the action group references in this action group.
    */
   public HashSet getActionGroupRefList()
   {
      // Builds a new set on each call, so changes to it do not reach the group; never null, and
      // empty when no references are held.
      HashSet returnHashSet = null;

      if (actionGroupRefVector_ != null)
      {
         returnHashSet = new HashSet<McrDbActionGroupRef>(actionGroupRefVector_.size());
         Enumeration refEnum = actionGroupRefVector_.elements();
         while (refEnum.hasMoreElements())
            returnHashSet.add(refEnum.nextElement());
      }
      else
         returnHashSet = new HashSet<McrDbActionGroupRef>();
      return (returnHashSet);
   }

   /**
    * Return all of the action references in this action group
    */
   public HashSet getActionRefList()
   {
      // Builds a new set on each call and never returns null.
      HashSet returnHashSet = null;

      if (actionRefVector_ != null)
      {
         returnHashSet = new HashSet<McrDbActionRef>(actionRefVector_.size());
         Enumeration refEnum = actionRefVector_.elements();
         while (refEnum.hasMoreElements())
            returnHashSet.add(refEnum.nextElement());
      }
      else
         returnHashSet = new HashSet<McrDbActionRef>();
      return (returnHashSet);
   }

   /**
    * Retrieves each referenced action from the database on every call, in reference order.
    */
   public Vector getAllActions()
   {
      Vector returnVector = new Vector();
      if (actionRefVector_ != null)
      {
         Enumeration actionRefEnum = actionRefVector_.elements();
         while (actionRefEnum.hasMoreElements())
         {
            McrDbAction theAction = McrDbAction.dbRetrieve((McrDbReference)actionRefEnum.nextElement());
            returnVector.addElement(theAction);
         }
      }
      return(returnVector);
   }

   /**
    * Every element of the argument must be a McrDbActionGroup, otherwise the cast in the loop
    * fails.
    */
   public static HashSet getAllActions(HashSet anActionGroupHashSet)
   {
      HashSet returnHashSet = new HashSet();
      for (McrDbActionGroup  tempAG: (HashSet<McrDbActionGroup>) anActionGroupHashSet)
      {
         if (tempAG.actionRefVector_ != null)
         {
            Enumeration actionRefEnum = tempAG.actionRefVector_.elements();
            while (actionRefEnum.hasMoreElements())
            {
               McrDbAction theAction = McrDbAction.dbRetrieve((McrDbReference)actionRefEnum.nextElement());
               returnHashSet.add(theAction);
            }
         }
      }
      return(returnHashSet);
   }

   /**
    * Adds every descendant group, depth first, to the set; the given group itself is not added.
    */
   public static void getChildActionGroups(McrDbActionGroup anActionGroup, HashSet aHashSet)
   {
      // A reference that cannot be retrieved adds null to the set and ends that branch here.
      if (anActionGroup == null)
      {
         System.out.println("getChildActionGroups  anActionGroup is null");
         return;
      }
      if (anActionGroup.actionGroupRefVector_ != null)
      {
         Enumeration agRefEnum = anActionGroup.actionGroupRefVector_.elements();
         while (agRefEnum.hasMoreElements())
         {
            McrDbActionGroup tempAG = McrDbActionGroup.dbRetrieve((McrDbReference)agRefEnum.nextElement());

            // now add the tempAG to the aHashSet and collect its own child action groups
            aHashSet.add(tempAG);
            // References must not form a loop, since a group reached again is expanded again.
            getChildActionGroups(tempAG, aHashSet);
         }
      }
   }

   public McrDbDisplayInfo getDisplayInfo()
   {
      return(displayInfo_);
   }

   /**
    * Return the replaces reference list as one large list.
    */
   public HashMap getReplacesList()
   {
      // Keyed by each entry's version; when two entries share a version, the later one is kept.
      HashMap returnMap = null;
      if (replacesVector_ != null)
      {
         returnMap = new HashMap(replacesVector_.size());
         Enumeration replacesEnum = replacesVector_.elements();
         while (replacesEnum.hasMoreElements())
         {
            McrDbReplaces tempReplaces = (McrDbReplaces)replacesEnum.nextElement();
            returnMap.put(tempReplaces.getVersion(), tempReplaces);
         }
      }
      else
         returnMap = new HashMap();
      return (returnMap);
   }


   /**
    * Perform operations after the data base retrieve.  This method must be called from any method
    * that is used to retrieve the action group from the data base.
    */
   public void postRetrieve()
   {
      // retrieve the display info associated with this action group.
      displayInfo_ = McrDbDisplayInfo.dbRetrieve(pkgName_, pkgVersion_, name_, MC_ACTIONGROUP);
   }

   /**
    * Register the data base schema of the action group.
    */
   public void registerSchema(RdbDatabase database) throws RdbErrorException
   {
      // The field names given to addAggregate must match the private field names exactly, or the
      // mapping will not find them.
      RdbSchema schema = new RdbSchema(database, "com.syrerio.pf.mcr.db.McrDbActionGroup",
                                       "MCR_ACTIONGRP");

      schema.addAggregate("actionGroupRefVector_", "com.syrerio.pf.mcr.db.McrDbActionGroupRef");
      schema.addAggregate("actionRefVector_", "com.syrerio.pf.mcr.db.McrDbActionRef");
      schema.addAggregate("replacesVector_", "com.syrerio.pf.mcr.db.McrDbReplaces");
      schema.buildMapping();
   }

   /**
    * Set the action group reference list.
    */
   public void setActionGroupRefList(HashSet anActionGroupRefList)
   {
      actionGroupRefVector_ = hashSetToVector(anActionGroupRefList);
      // Empty or null input leaves an empty vector, if one existed, rather than null.
      if ((anActionGroupRefList != null) && (anActionGroupRefList.size() != 0))
      {
         // check if it is initialized
         if (actionGroupRefVector_ == null)
            actionGroupRefVector_ = new Vector(anActionGroupRefList.size());
         else
            actionGroupRefVector_.clear();
         for (McrDbReference actionGroupRef: (HashSet<McrDbReference>) anActionGroupRefList)
         {
            // Plain references are wrapped so every stored element is the aggregate type the
            // schema registers.
            if (actionGroupRef instanceof McrDbActionGroupRef)
               actionGroupRefVector_.add(actionGroupRef);
            else
               actionGroupRefVector_.add(new McrDbActionGroupRef(actionGroupRef));
         }
      }
      else
      {
         // since it is null clear the vector
         if (actionGroupRefVector_ != null)
            actionGroupRefVector_.clear();
      }
   }

   /**
    * Set the action reference list.
    */
   public void setActionRefList(HashSet anActionRefList)
   {
      // if it is not null then set up all of the action references
      if ((anActionRefList != null) && (anActionRefList.size() != 0))
      {
         // check if it is initialized
         if (actionRefVector_ == null)
            actionRefVector_ = new Vector(anActionRefList.size());
         else
            actionRefVector_.clear();
         for (McrDbReference actionRef: (HashSet<McrDbReference>) anActionRefList)
         {
            // Plain references are wrapped so every stored element is the aggregate type the
            // schema registers.
            if (actionRef instanceof McrDbActionRef)
               actionRefVector_.add(actionRef);
            else
               actionRefVector_.add(new McrDbActionRef(actionRef));
         }
      }
      else
      {
         // since it is null clear the vector
         if (actionRefVector_ != null)
            actionRefVector_.clear();
      }
   }

   /**
    * Set the display info for the action group.  Only one display info can be set for the
    * data base for each action group.
    */
   public void setDisplayInfo(McrDbDisplayInfo aDisplayInfo)
   {
      displayInfo_ = aDisplayInfo;
   }

   /**
    * Set up the replaces list for the action group in the data base.
    */
   public void setReplacesList(HashMap aReplacesList)
   {
      // Only the values are kept; getReplacesList rebuilds the keys from each entry's version.
      if ((aReplacesList != null) && (aReplacesList.size() != 0))
      {
         if (replacesVector_ == null)
            replacesVector_ = new Vector(aReplacesList.size());
         else
            replacesVector_.clear();

         Collection objectsCollection = aReplacesList.values();
         Iterator objectsColIter = objectsCollection.iterator();
         while (objectsColIter.hasNext())
            replacesVector_.addElement((McrDbReplaces)objectsColIter.next());
      }
      else
         replacesVector_ = null;
   }
}
