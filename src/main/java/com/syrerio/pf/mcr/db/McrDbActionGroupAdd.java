package com.syrerio.pf.mcr.db;

import com.ibm.logging.IGate;
import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbQuery;
import com.syrerio.das.ordb.RdbRecoverableException;
import com.syrerio.das.ordb.RdbSchema;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.McrNLS;
import com.syrerio.pf.mcr.external.McrAccessException;

import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class McrDbActionGroupAdd extends McrDbManagedComponent
                                 implements IRdbPersistable, IPfRASConstants {

   public  static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbActionGroupAdd";
   public  static final String TABLE_NAME = "MCR_ACTIONGRPADD";
             
   // ---------------------- constants used by RAS Logger
   // Class name
   public  static final String RAS_CLASS_NAME = "McrDbActionGroupAdd";
   // Method names
   static final String RAS_PROCESS_ACTIONGRPADD = "processActionGroupAdd()";
   static final String RAS_PROCESS_TARGET_ACTIONGRPADD = "processTargetActionGroupAdd()";
   static final String RAS_REPROCESS_ACTIONGRPADD = "reprocessActionGroupAdds()";
   public  static final String RAS_QUERY1  = "dbquery";
   public  static final String RAS_INSERT1  = "dbInsert";
   // ---------------------- application Probe points
   static final String PROBE001 = " ProbePoint: 1";
   static final String PROBE002 = " ProbePoint: 2";

   private static final boolean DEBUG = false;

   // -------------------------  Data members for RDB Persistence
   private Vector actionGroupRefVector_;   // item of type ActionGroupRef
   private Vector actionRefVector_;        // item of type ActionRef
   private boolean targetRefInitialized_ = false;
   private String targetRefPkgName_;
   private String targetRefPkgVersion_;
   private String targetRefMcName_;
   private McrDbDisplayInfo displayInfo_;  // an aggregate object
   private Vector replacesVector_;

   /**
    *  For rdb system use only.
    */
   public McrDbActionGroupAdd()
      {
      super();
      }            // end of McrDbActionGroupAdd()

   /**
    *  Creates a McrDbActionGroupAdd object.
    *  @param <code>pkg</code> specifies the package containing the MC.
    *  @param <code>mcName</code> specifies the name of the MC.
    */
   public McrDbActionGroupAdd(McrDbPackage pkg, String mcName)
      {
      super(pkg, mcName);
      } /* end of McrDbActionGroupAdd() */

   /**
    *  Checks for cyclic dependencies for an <code>ActionGroup</code>.
    *  @param  <code>toBeChecked</code> specifies ActionGroup to check.
    *  @return  result of cyclical check <code>true</code> if a cycle exists.
    */
   private static boolean checkActionGroupsForCycles(McrDbActionGroup toBeChecked)
      {
      boolean foundCycle = false;
      // check subgroups .. look for cycles;
      HashSet agRefs = toBeChecked.getActionGroupRefList();
      Iterator agRefIt = agRefs.iterator();
      while (agRefIt.hasNext() && foundCycle == false)
         {
         McrDbReference agRef = (McrDbReference)agRefIt.next();
         // only refs that are ActionGroupRefs are followed
         if (agRef instanceof com.syrerio.pf.mcr.db.McrDbActionGroupRef)
            foundCycle = checkActionGroupsForCycles(agRef, new HashSet(), toBeChecked);
         }
      return foundCycle;
      } /* end checkActionGroupsForCycles() */

   /**
    *  Checks actionGroups and subGroups viaRefs for cycles.
    *  @param  <code>agRefToBeChecked</code> specifies the ActionGroupRef to check.
    *  @param  <code>visitedRefs</code> specifies Set of the ActionGroupRefs on the current path.
    *  @param  <code>baseActionGroup</code> specifies the ActionGroup being checked for cycles.
    *  @return   result of cyclical check <code>true</code> if a cycle exists.
    */
   private static boolean checkActionGroupsForCycles(McrDbReference agRefToBeChecked, HashSet visitedRefs, McrDbActionGroup baseActionGroup)
      {
      boolean foundCycle = false;
      
      // a ref back to the group being checked closes a cycle
      if (baseActionGroup.getReference().equals(agRefToBeChecked))
         return true;
      // if it is already on the current path, we've found a cycle
      if (visitedRefs.contains(agRefToBeChecked))
         return true;
      // add our ActionGroupRef
      visitedRefs.add(agRefToBeChecked);

      // retrieve actionGroup using agRef
      McrDbActionGroup groupToBeChecked = null;
      // A ref whose group cannot be retrieved ends this branch as "no cycle".
      groupToBeChecked = McrDbActionGroup.dbRetrieve(agRefToBeChecked.getPkgName(), agRefToBeChecked.getPkgVersion(), agRefToBeChecked.getMcName());
      if(null != groupToBeChecked)
         {
         HashSet subGroupRefs = groupToBeChecked.getActionGroupRefList();
         if(null != subGroupRefs)
            {
            Iterator subGroupRefsIt = subGroupRefs.iterator();
            while(subGroupRefsIt.hasNext() && foundCycle == false)
               {
               McrDbReference subAGRef = (McrDbReference)subGroupRefsIt.next();
               foundCycle = checkActionGroupsForCycles(subAGRef, visitedRefs, baseActionGroup);
               }
            }
         }
      visitedRefs.remove(agRefToBeChecked);
      return foundCycle;
      } /* end checkActionGroupsForCycles() */

   /**
    *  Delete a McrDbActionGroupAdd instance.
    *  @return  Nothing.
    */
   public void dbDelete()
                            throws RdbErrorException
                             , RdbRecoverableException.ERdbObjectNotFound
                             , RdbRecoverableException.ERdbOperationCancelled
                             , RdbRecoverableException.ERdbRetryTransaction
                             , RdbRecoverableException.ERdbDuplicateObject
      {
       // The replaces entries are taken out of the version map first, then the display info, then
       // the row itself.
       McrDbDatabase.getDb().getVersionMap().removeReplacesList(
           getReplacesList(), getPkgName(), getPkgVersion(), getName(), MC_ACTIONGROUPADD);
       
      // Display info is optional; without it only the row and the version map entries are removed.
      if (null != displayInfo_)
         displayInfo_.dbDelete();
      
      // An object built in memory has no row id. The stored copy is looked up by reference and
      // deleted instead of this instance.
      if (super.rdbObjectID_ == null)
         {
         McrDbReference mr = getReference();
         McrDbManagedComponent stored = mr.dbRetrieve();
         RdbDatabase.current().delete(stored);
         }
      else
         {
         RdbDatabase.current().delete(this);
         }
      }           // end of dbDelete()

   /**
    *  Check database to see if object exists.
    *  @return true if ActionGroupAdd exists
    */
   public boolean dbExists()
      {
      return(dbExists(getPkgName(), getPkgVersion(),  getName()));
   }


   /**
    * @param newPackage the package containing the ActionGroupAdd
    * @param key the name of the ActionGroupAdd
    * @return true if the ActionGroupAdd exists
    */
   public static boolean dbExists(McrDbPackage newPackage, String key)
   {
      
      return dbExists(newPackage.getName(), newPackage.getVersion(),  key);
   }

   /**
    * @param reference reference to the ActionGroupAdd
    * @return true if the ActionGroupAdd exists
    */
   public static boolean dbExists(McrDbReference reference)
   {
      return dbExists(reference.getPkgName(), reference.getPkgVersion(), reference.getMcName());
   }

   
   /**
    * @param pkgName the package name
    * @param pkgVersion the package version
    * @param mcName the name of the ActionGroupAdd
    * @return true if the ActionGroupAdd exists
    */
   private static boolean dbExists(String pkgName, String pkgVersion, String mcName)
   {
      // All lookups use the first entry of mcClassNames as the stored class name.
      return(McrDbManagedComponent.dbExists(mcClassNames[MC_ACTIONGROUPADD],
                                            pkgName,
                                            pkgVersion,
                                            mcName)
            );
   }


   /**
    *  Insert a McrDbActionGroupAdd into the RdbDatabase.
    * @return Nothing.
    */
   public void dbInsert()
                             throws RdbErrorException
                              , RdbRecoverableException.ERdbDuplicateObject
                              , RdbRecoverableException.ERdbOperationCancelled
                              , RdbRecoverableException.ERdbRetryTransaction
                              , RdbRecoverableException.ERdbEndPointNotFound
      {
      // manage Display Info; insert it
      if (null != displayInfo_)
         {
         try
            {
            // Display info is keyed by this object's package, version and name with type MC_ACTIONGROUPADD.
            // postRetrieve reads it back with the same four values, so the two must change
            // together.
            displayInfo_.setPkgName(pkgName_);
            displayInfo_.setPkgVersion(pkgVersion_);
            displayInfo_.setName(name_);
            displayInfo_.setType(MC_ACTIONGROUPADD);
            displayInfo_.dbPersist();
            }
         catch (RdbRecoverableException.ERdbObjectNotFound na)
            {
            com.syrerio.pf.mcr.McrLoggers.Trace.exception(
                   16896L
                 , RAS_CLASS_NAME
                 , RAS_INSERT1 + PROBE002
                 , na
                 );

            com.syrerio.pf.mcr.McrLoggers.Msg.exception(
                   4L
                 , RAS_CLASS_NAME
                 , RAS_INSERT1 + PROBE002
                 , na
                 );
            }
         }

      // The row is inserted even when persisting the display info failed as not found.
      RdbDatabase.current().insert(this);
   }           // end of dbInsert()

   /**
    *  Query the Rdb for all ActionGroupAdd instances.
    *  @return Vector of references to all ActionGroupAdd javabeans in the RdbDatabase.
    */
   public static Vector dbQuery()
      {
      RdbQuery rdbQuery;
      RdbDatabase db;
      Vector elements = null;
   
      db = RdbDatabase.current();
      try
         {
         rdbQuery = new RdbQuery(db, mcClassNames[MC_ACTIONGROUPADD], "");
         try
            {
            elements = rdbQuery.execute(db);              // embedded SQL select
            }
         finally
            {
            rdbQuery.close();                 // end this transaction
            }
         }
      catch (RdbErrorException rdbe)
         {
         com.syrerio.pf.mcr.McrLoggers.Trace.exception(
                16896L
              , RAS_CLASS_NAME
              , RAS_QUERY1 + PROBE001
              , rdbe
              );
         com.syrerio.pf.mcr.McrLoggers.Msg.exception(
                4L
              , RAS_CLASS_NAME
              , RAS_QUERY1 + PROBE001
              , rdbe
              );
         }
      catch (RdbRecoverableException.ERdbOperationCancelled rdbrc)
         {
         }
      catch (RdbRecoverableException.ERdbRetryTransaction rdbrt)
         {
         }

      // Callers always get a Vector, empty when the query failed or found nothing.
      if (null == elements)
         {
         Vector dummy = new Vector();
         elements = dummy;
         }
      Enumeration e = elements.elements();

      // Every returned add has its display info loaded, because postRetrieve is called on each
      // one.
      while (e.hasMoreElements())
         {
         McrDbActionGroupAdd el = (McrDbActionGroupAdd)e.nextElement();
         el.postRetrieve();
         }
      return elements;
      } /* end of dbQuery() */

   /**
    *  Query the Rdb for all ActionGroups that refer to a package.
    *  @param  pkgNameVPV Real pkgName to reprocess.
    *  @param  pkgVersionVPV Real pkgVersion to reprocess.
    *  @return A Vector of McrDbActionGroupAdd javabeans.
    */
   public static Vector dbQueryRef(String pkgNameVPV, String pkgVersionVPV)
      {
      // Queries by CLASS_NAME, not by mcClassNames[MC_ACTIONGROUPADD] as the other lookups do.
      return(McrDbManagedComponent.dbQueryRef(CLASS_NAME, pkgNameVPV, pkgVersionVPV));
   }

   /**
    *  Retrieve from the database a specific McrDbActionGroupAdd instance.
    *  @param  pkg  The package containing MC.
    *  @param  mcName  The name of the ActionGroupAdd to be retrieved.
    *  @return a McrDbActionGroupAdd instance in the package, or null if the McrDbActionGroupAdd could not be located.
    */
   public static McrDbActionGroupAdd dbRetrieve(McrDbPackage pkg, String mcName)
       {
      return(dbRetrieve(pkg.getName(), pkg.getVersion(), mcName));
      }
   
   public static McrDbActionGroupAdd dbRetrieve(McrDbReference actionGroupRef)
   {
      return (dbRetrieve(actionGroupRef.getPkgName(), actionGroupRef.getPkgVersion(), actionGroupRef.getMcName()));
   }
   
   
   /**
    *  Retrieve from the database a specific McrDbActionGroupAdd instance.
    *  @param  pkgNearName  Not used.
    *  @param  actionGroupAddRef  Reference to the ActionGroupAdd to be retrieved.
    *  @return a McrDbActionGroupAdd instance in the package, or null if the McrDbActionGroupAdd could not be located.
    */
   public static McrDbActionGroupAdd dbRetrieve(String pkgNearName, McrDbReference actionGroupAddRef)
   {
      McrDbActionGroupAdd el = null;
      McrDbManagedComponent o =
         McrDbManagedComponent.dbRetrieve( mcClassNames[MC_ACTIONGROUPADD]
                             , actionGroupAddRef.getPkgName()
                             , actionGroupAddRef.getPkgVersion()
                             , actionGroupAddRef.getMcName() 
                             );                           
      if (o != null)
      {
         o.postRetrieve();
         el = (McrDbActionGroupAdd)o;
      }
      return el;      
   }
   
   /**
    *  Retrieve from the database a specific McrDbActionGroupAdd instance.
    *  @param  pkgNameVRP  The name of the package containing MC.
    *  @param  pkgVersionVRP  The version of the package containing MC.
    *  @param  mcName  The name of the ActionGroupAdd to be retrieved.
    *  @return a McrDbActionGroupAdd instance in the package, or null if the McrDbActionGroupAdd could not be located.
    */
   public static McrDbActionGroupAdd dbRetrieve(String pkgNameVRP, String pkgVersionVRP, String mcName)
      {
      McrDbActionGroupAdd el = null;
      McrDbManagedComponent o =
         McrDbManagedComponent.dbRetrieve( mcClassNames[MC_ACTIONGROUPADD]
                             , pkgNameVRP
                             , pkgVersionVRP
                             , mcName 
                             , MC_ACTIONGROUPADD
                              );
      if (o != null)
         {
         o.postRetrieve();
         // The cast relies on the lookup class being this one.
         el = (McrDbActionGroupAdd)o;
         }
      return el;
      }

   /**
    * Returns the actionGroupRef list as a HashSet
    * @return a HashSet of ActionGroupRefs
    */
   public HashSet getActionGroupRefList()
      {
      HashSet    result = null;

      if (null != actionGroupRefVector_)
         {
         result = new HashSet(actionGroupRefVector_.size());
         for (Enumeration e = actionGroupRefVector_.elements() ; e.hasMoreElements() ;)
            {
            result.add(e.nextElement());
            }
         }
         else
            {
               result = new HashSet();
            }
         
      return result;
      } /* end of getActionGroupRefList() */

   /**
    * Returns the actionRefVector as a HashSet
    * @return a HashSet of ActionRefs
    */
   public HashSet getActionRefList()
      {
      HashSet    result = null;

      if (null != actionRefVector_)
         {
        result = new HashSet(actionRefVector_.size());
         for (Enumeration e = actionRefVector_.elements() ; e.hasMoreElements() ;)
            {
            result.add(e.nextElement());
            }
    
         }
         else
            {
               result = new HashSet();
            }
         
      return result;
      } /* end of getActionRefList() */

   /**
    * Because McrDbActionGroupAdd is an aggregate for DisplayInfo,
    * it must contain it to be properly inerted/deleted.
    * 
    * @return DisplayInfo for this object.
    */
   public McrDbDisplayInfo getDisplayInfo()
      {
      return displayInfo_;
      }
   
   
   /**
    * @return a hashMap of replacesVals;
    */
   public HashMap getReplacesList()
      {
      HashMap    resultMap = null;

      if (null != replacesVector_)
         {
         resultMap = new HashMap(replacesVector_.size());
         for (Enumeration e = replacesVector_.elements() ; e.hasMoreElements() ;)
            {
            McrDbReplaces aReplace = (McrDbReplaces)e.nextElement();
            resultMap.put(aReplace.getVersion(), aReplace);
            }
         }
         else
            {
               resultMap = new HashMap();
            }
         
      return resultMap;
      } /* end of getReplacesList() */

   
   /**
    *  Get the target ActionGroup Reference to be modified.
    *  @return a McrDbActionGroupRef instance in the package.
    */
   public McrDbReference getTargetActionGroupRef()
      {
      // Builds a new reference on each call. Its fields are null if setTargetActionGroupRef was
      // never given a non-null ref.
      return(new McrDbReference(targetRefPkgName_, targetRefPkgVersion_, targetRefMcName_, "com.syrerio.pf.mcr.db.McrDbActionGroupRef"));
      }           // end of getTargetActionGroupRef()

   /**
    *  Populate the display info from the display info table.
    *  @return    nothing
    */
   public void postRetrieve()
      {
      // Overwrites any display info set in memory with the stored one, or with whatever dbRetrieve
      // returns when none is stored.
      displayInfo_ = McrDbDisplayInfo.dbRetrieve(pkgName_
                                               , pkgVersion_
                                               , name_
																												, MC_ACTIONGROUPADD
                                                 );
      }           // end of postRetrieve()

   /**
    *  Process a specific McrDbActionGroupAdd instance.
    *  @param  McrDbActionGroupAdd  McrDbActionGroupAdd instance !!even if retrieved!!.
    *  @return   nothing
    */
   public static void processActionGroupAdd(McrDbActionGroupAdd actionGroupAdd, PrintWriter logPW) throws Exception
      {
   
      // Entry and exit trace only when tracing is enabled at these levels, so the argument is not
      // formatted otherwise.
      if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L))com.syrerio.pf.mcr.McrLoggers.Trace.entry(
                                                          16512L
                                                        , CLASS_NAME
                                                        , RAS_PROCESS_ACTIONGRPADD
                                                        , actionGroupAdd
                                                        );

      McrDbReference targetActionGroupRef =
            actionGroupAdd.getTargetActionGroupRef();

      // get version map for the release to lookup current ActionGroupRef info
      McrDbPackageMap vm = McrDbDatabase.getDb().getVersionMap();

      // The version map is looked up with the kind code MC_ACTIONGROUP as a string. The result is
      // dereferenced below without a check, so the map must hold an entry for the target.
      Integer mcType = new Integer(MC_ACTIONGROUP);
      McrDbVersionMapEntry replaced =
            vm.getVersion(
                     targetActionGroupRef.getPkgName()
                   , targetActionGroupRef.getPkgVersion()
                   , targetActionGroupRef.getMcName()
                   , mcType.toString()
                   );
    
      if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L))
         com.syrerio.pf.mcr.McrLoggers.Trace.text(
                   1024L
                 , RAS_CLASS_NAME
                 , RAS_PROCESS_ACTIONGRPADD
                 , "replaced: " + replaced
                 );

      // The target group is read from the package and version that replaced the target, while the
      // group name is kept from the stored target ref.
      McrDbActionGroup targetActionGroup =
            McrDbActionGroup.dbRetrieve(
                     replaced.getReplacedByPackage()
                   , replaced.getReplacedByVersion()
                   , targetActionGroupRef.getMcName()
                   );

      processTargetActionGroup(actionGroupAdd, targetActionGroup, logPW);
      
      if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L))com.syrerio.pf.mcr.McrLoggers.Trace.exit(
                                                          16640L
                                                        , CLASS_NAME
                                                        , RAS_PROCESS_ACTIONGRPADD
                                                        );
      }           // end of processActionGroupAdd()

   
   /**
    *  Adds the refs of an ActionGroupAdd to its target ActionGroup and updates it,
    *  restoring the old refs and failing if that would create a cycle.
    */
   private static McrDbActionGroup processTargetActionGroup(McrDbActionGroupAdd mdAGAdd, McrDbActionGroup targetActionGroup, PrintWriter logPW) throws Exception
      {
      // The add and target are formatted into the trace text only when this level is enabled.
      if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 9216L))com.syrerio.pf.mcr.McrLoggers.Trace.text(
                      1024L
                    , McrDbActionGroupAdd.RAS_CLASS_NAME
                    , McrDbActionGroupAdd.RAS_PROCESS_TARGET_ACTIONGRPADD
                    , "ActionGroupAdd: " + mdAGAdd
                      + " ActionGroup: " + targetActionGroup
              );

      // A null target (nothing retrieved for the replacing package) skips all changes, and the
      // method returns null.
      if (null != targetActionGroup)
         {
         HashSet tempGroupRefList   = null;
         HashSet tempActionRefList   = null;
         HashSet newGroupRefList = targetActionGroup.getActionGroupRefList();
         HashSet newActionRefList = targetActionGroup.getActionRefList();
         // These lists are fetched before any ref is added, so they still hold the target's
         // original refs when they are set back after a cycle is found.
         tempGroupRefList = targetActionGroup.getActionGroupRefList();
         tempActionRefList = targetActionGroup.getActionRefList();
         HashSet addGroupRefList = mdAGAdd.getActionGroupRefList();
         HashSet addActionRefList = mdAGAdd.getActionRefList();
         if (addGroupRefList != null)
            {
            for(Iterator aGRefIt = addGroupRefList.iterator() ; aGRefIt.hasNext() ; )
                  {
                  McrDbReference subGroupRef = (McrDbReference)aGRefIt.next();
                  // Clear OID so all the inserts/updates are performed again.
                  subGroupRef.clearOID();
                  if (subGroupRef instanceof McrDbActionGroupRef)
                  {
                  newGroupRefList.add(subGroupRef);
                  // The guard matters beyond cost: subGroupRef.dbRetrieve() in the trace text is a
                  // database read, done only when tracing is on.
                  if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 9216L))
                     com.syrerio.pf.mcr.McrLoggers.Trace.text(
                                1024L
                               , McrDbActionGroupAdd.RAS_CLASS_NAME
                               , McrDbActionGroupAdd.RAS_PROCESS_TARGET_ACTIONGRPADD
                               , "Adding ActionGrp Ref: " + subGroupRef + " ActionGroup: " + subGroupRef.dbRetrieve() );
                  }
                  else
                  newGroupRefList.add(new McrDbActionGroupRef(subGroupRef));
                  }
               targetActionGroup.setActionGroupRefList(newGroupRefList);
               } 
            
         if (addActionRefList != null)
         {
            for(Iterator aRefIt = addActionRefList.iterator(); aRefIt.hasNext() ; )
               {
                 McrDbReference actionRef = (McrDbReference)aRefIt.next();
                 // Clear OID so all the inserts/updates are performed again.
                 actionRef.clearOID();
                 if (actionRef instanceof McrDbActionRef)
                 {
                 newActionRefList.add(actionRef);

               if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 9216L))
                  com.syrerio.pf.mcr.McrLoggers.Trace.text(
                                                 1024L
                                               , McrDbActionGroupAdd.RAS_CLASS_NAME
                                               , McrDbActionGroupAdd.RAS_PROCESS_TARGET_ACTIONGRPADD
                               , "Adding Action Ref: " + actionRef + " ActionGroup: " + actionRef.dbRetrieve() );
                 }
                 else
                 newActionRefList.add(new McrDbActionRef(actionRef));
               }
            targetActionGroup.setActionRefList(newActionRefList);
         }
         // The check runs after the new refs are set on the target but before dbUpdate. A cycle
         // therefore never reaches the database: the lists are set back, the message is logged,
         // and McrAccessException is thrown.
         if(checkActionGroupsForCycles(targetActionGroup))
            {
            com.syrerio.pf.mcr.McrLoggers.Msg.msg(
                 4L
               , RAS_CLASS_NAME
               , RAS_PROCESS_TARGET_ACTIONGRPADD
               , "MCR_CYCLIC_ACTIONGRP"
               , "com.syrerio.pf.mcr.nls.McrMessageResources"
               , mdAGAdd.getName()  // internalTarget name
               );
            if (logPW != null) // if there was an output stream passed
            {
               logPW.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_CYCLIC_ACTIONGRP"),
                    new Object[]{mdAGAdd.getReference()}));
               }
            // Only the lists that were replaced above are set back. A null add list left that list
            // untouched.
            if (addGroupRefList != null)
               targetActionGroup.setActionGroupRefList(tempGroupRefList);
            if(addActionRefList != null)
               targetActionGroup.setActionRefList(tempActionRefList);
               {
               throw new McrAccessException();
               }
            }
      
         try
            {
               targetActionGroup.dbUpdate();

            }
         catch (Throwable t)
            {
            com.syrerio.pf.mcr.McrLoggers.Trace.exception(
                       16896L
                     , McrDbActionGroupAdd.RAS_CLASS_NAME
                     , McrDbActionGroupAdd.RAS_PROCESS_TARGET_ACTIONGRPADD
                     , t
                     );

            com.syrerio.pf.mcr.McrLoggers.Msg.exception(
                   4L
                 , RAS_CLASS_NAME
                 , RAS_PROCESS_TARGET_ACTIONGRPADD
                 , t
                 );
            com.syrerio.pf.mcr.McrLoggers.Msg.msg(
                 4L
               , RAS_CLASS_NAME
               , RAS_PROCESS_TARGET_ACTIONGRPADD
               , "MCR_UNEXPECTED_THROWABLE_MSG"
               , "com.syrerio.pf.mcr.nls.McrMessageResources"
               );
         throw new com.syrerio.pf.mcr.external.McrAccessException(
                     "Could not access database"
                   , t
                   );
            }
         }
      if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 9216L))com.syrerio.pf.mcr.McrLoggers.Trace.text(
                  1024L
                , McrDbActionGroupAdd.RAS_CLASS_NAME
                , McrDbActionGroupAdd.RAS_PROCESS_TARGET_ACTIONGRPADD
                , "processTargetActionGroup returns: " + targetActionGroup
            );

      return targetActionGroup;
      } /* end of processTargetActionGroup() */

   /**
    *  Register this McrDbActionGroupAdd class with the Rdb Database.
    *  @param   db The RdbDatabese in which to register this McrDbActionGroupAdd.
    *  @return    Nothing.
    */
   public void registerSchema(RdbDatabase db)
                            throws RdbErrorException
      {
      // The first argument of each entry names the member field, so renaming a field means
      // changing it here too. displayInfo_ is not mapped; it is stored on its own by dbInsert and
      // read back by postRetrieve.
      RdbSchema schema = new RdbSchema(db, CLASS_NAME, TABLE_NAME);
      schema.addBoolean("targetRefInitialized_", "TARGET_INIT");
      schema.addString("targetRefPkgName_", "TARGET_NAME", 64);
      // The target version column holds up to 8 characters, the package name 64 and the component
      // name 32.
      schema.addString("targetRefPkgVersion_", "TARGET_VERSION", 8);
      schema.addString("targetRefMcName_", "TARGET_MCNAME", 32);
      schema.addAggregate("actionGroupRefVector_", "com.syrerio.pf.mcr.db.McrDbActionGroupRef");
      schema.addAggregate("actionRefVector_", "com.syrerio.pf.mcr.db.McrDbActionRef");
      schema.addAggregate("replacesVector_", "com.syrerio.pf.mcr.db.McrDbReplaces");
      schema.buildMapping();
   }           // end of registerSchema()

   
   /**
    *  Reprocess the ActionGroupAdd references for a given package.
    *  Processes the adds contained in the package first, then the adds
    *  targeting the package.
    *  
    *  @param pkgName Real pkgName to reprocess.
    *  @param pkgVersion Real pkgVersion to reprocess.
    *  @param replaceMap the replaced versions of the package.
    *  @return true if all adds to package completed successfully.
    */
   public static boolean reprocessActionGroupAdds(String pkgName, String pkgVersion, HashMap replaceMap)
            throws Exception
      {
      boolean result = true;
      Vector actionGroupAdds = null;
   
      if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L))com.syrerio.pf.mcr.McrLoggers.Trace.entry(
                                                16512L
                                              , McrDbActionGroupAdd.CLASS_NAME
                                              , McrDbActionGroupAdd.RAS_REPROCESS_ACTIONGRPADD
                                              , pkgName + "/" + pkgVersion
                                              );
      
      // add a fake replace pkg to get adds in this package.
      replaceMap.put(pkgVersion, new McrDbPackageReplace(pkgVersion));
      
      // get List of ActionGroupAdds from database.
      actionGroupAdds = dbQuery();
      // First pass: adds stored in the package at any listed version. The outer loop runs over
      // versions, the inner one over all adds, so an add is processed once for each version it
      // matches.
      try // adds contained in the package
         {
         if (replaceMap != null && actionGroupAdds != null)
            {
            for (Iterator pi=replaceMap.values().iterator();pi.hasNext();)
               {
               String curVersion = ((McrDbPackageReplace)pi.next()).getVersion();
            for (Enumeration iter = actionGroupAdds.elements() ; iter.hasMoreElements() ; )
               {
                  McrDbActionGroupAdd curActionGroup = (McrDbActionGroupAdd)iter.nextElement();
                  String curPackage = curActionGroup.getPkgName();
                  String curPkgVersion = curActionGroup.getPkgVersion();
                  
                  if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) com.syrerio.pf.mcr.McrLoggers.Trace.text(
                                                            1024L
                                                          , RAS_CLASS_NAME
                                                          ,  RAS_REPROCESS_ACTIONGRPADD
                                                          , "\n" + "name/version :  "
                                                               + curPackage + "/" + curPkgVersion + "\n" 
                                                           + "\n" + "packageName/replacedVersion :  "
                                                               + pkgName + "/" + curVersion  + "\n"
                                                          );
                  if (curPkgVersion.equals(curVersion)
                       && curPackage.equals(pkgName)
                      )
                     {
                     // A null writer means the cycle message goes only to the message log.
                     processActionGroupAdd(curActionGroup, null);
                     } /* endif matching version */
                  }
               }
            }
         }
      catch (Exception e)
         {
         com.syrerio.pf.mcr.McrLoggers.Trace.text(
                                              16896L
                                            , RAS_CLASS_NAME
                                            , RAS_REPROCESS_ACTIONGRPADD
                                            , "reprocessActionGroupAdds failed processing ActionGroupAdds"
                                            );
         com.syrerio.pf.mcr.McrLoggers.Trace.exception(
                                              16896L
                                            , RAS_CLASS_NAME
                                            , RAS_REPROCESS_ACTIONGRPADD
                                            , e
                                            );
   
         throw e;
         }
   
      // Second pass: adds whose target ref points at the package at a listed version, so they are
      // applied again to the replacing group.
      try  // reprocess ActionGroupAdds whose target package was replaced
         {
         if (replaceMap != null && actionGroupAdds != null)
            {
            for (Iterator pi=replaceMap.values().iterator();pi.hasNext();)
               {
               String curVersion = ((McrDbPackageReplace)pi.next()).getVersion();
            for (Enumeration iter = actionGroupAdds.elements() ; iter.hasMoreElements() ; )
               {
               McrDbActionGroupAdd curActionGroupAdd = (McrDbActionGroupAdd)iter.nextElement();
               McrDbReference targetActionGroupRef =
                     curActionGroupAdd.getTargetActionGroupRef();
               String targetVersion = targetActionGroupRef.getPkgVersion();
               String targetPackage = targetActionGroupRef.getPkgName();
      
               if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) com.syrerio.pf.mcr.McrLoggers.Trace.text(
                                                                 1024L
                                                               , RAS_CLASS_NAME
                                                               , RAS_REPROCESS_ACTIONGRPADD
                                                               ,   "\n"
                                                                 + "targetPackage/targetVersion :  "
                                                                 + targetPackage + "/" + targetVersion  + "\n"
                                                                 + "\n" + "packageName/replacedVersion :  "
                                                                 + pkgName + "/" + curVersion  + "\n"
                                                               );
               if (targetVersion.equals(curVersion) 
                    && targetPackage.equals(pkgName)
                   )
                  {
                  // The same method handles both passes; it always resolves the target through the
                  // version map.
                  processActionGroupAdd(curActionGroupAdd, null);
                  } /* endif matching version */
                  }
               }
            }
         }
      catch (Exception e)
         {
            com.syrerio.pf.mcr.McrLoggers.Trace.text(
                                               16896L
                                             , RAS_CLASS_NAME
                                             , RAS_REPROCESS_ACTIONGRPADD
                                             , "reprocessActionGroupAdds failed processing Target ActionGroupAdds"
                                             );
            com.syrerio.pf.mcr.McrLoggers.Trace.exception(
                                               16896L
                                             , RAS_CLASS_NAME
                                             , RAS_REPROCESS_ACTIONGRPADD
                                             , e
                                             );
   
         throw e;
         }
   
      
      if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)){
         com.syrerio.pf.mcr.McrLoggers.Trace.exit(
                                         16640L
                                       , McrDbActionGroupAdd.CLASS_NAME
                                       , McrDbActionGroupAdd.RAS_REPROCESS_ACTIONGRPADD
                                       , pkgName + "/" + pkgVersion
                                       );
      }
      return result;
      } /* end of reprocessActionGroupAdds() */                                 

   /**
    *  Set the subActionGroupRef list for this instance.
    *  @param  refList  The vector of ActionGroupRefs.
    *  @return   nothing
    */
   public void setActionGroupRefList(HashSet refList)
      {
      actionGroupRefVector_ = McrDbManagedComponent.hashSetToVector(refList);
      
      // An empty or null list clears the vector in place rather than nulling it. Refs of another
      // class are wrapped as ActionGroupRefs.
      if ((refList == null || refList.size() == 0))
            {
            if (actionGroupRefVector_ != null)
               actionGroupRefVector_.clear();
            }
          else
            {
            if (actionGroupRefVector_ == null)
               actionGroupRefVector_ = new Vector(refList.size());
            else
               actionGroupRefVector_.clear();
      
            McrDbReference ref;
            for(Iterator refIt = refList.iterator(); refIt.hasNext();)
               {
               ref = (McrDbReference)refIt.next();
               if (ref instanceof McrDbActionGroupRef)
                  actionGroupRefVector_.add(ref);
               else
               {
                  McrDbActionGroupRef newRef = new McrDbActionGroupRef(ref);
                  actionGroupRefVector_.add(newRef);
            }
            }
         }
      } /* end of setActionGroupRefList() */

   /**
    *  Set the ActionRef list for this instance.
    *  @param  refList  The vector of ActionRefs.
    *  @return  nothing
    */
   public void setActionRefList(HashSet refList)
      {
      // An empty or null list clears an existing vector but keeps it non-null. Refs of another
      // class are wrapped as ActionRefs.
      if ((refList == null || refList.size() == 0))
         {
         if (actionRefVector_ != null)
            actionRefVector_.clear();
         }
      else
         {
         if (actionRefVector_ == null)
            actionRefVector_ = new Vector(refList.size());
         else
            actionRefVector_.clear();
   
         McrDbReference ref;
         for(Iterator refIt = refList.iterator(); refIt.hasNext();)
            {
            ref = (McrDbReference)refIt.next();
            if (ref instanceof McrDbActionRef)
               actionRefVector_.add(ref);
            else
            {
               McrDbActionRef newRef = new McrDbActionRef(ref);
               actionRefVector_.add(newRef);
         }
         }
      }
      } /* end of setActionRefList() */
   
   
   public void setDisplayInfo(McrDbDisplayInfo displayInfo)
      {
      displayInfo_ = displayInfo;
      } 

   public void setReplacesList(HashMap replacesList)
      {
      // Unlike the ref setters, an empty or null map drops the vector to null. Only the map's
      // values are kept, in the map's iteration order.
      if ((replacesList == null || replacesList.size() == 0))
         {
      	replacesVector_ = null;
         }
      else
         {
         if (replacesVector_ == null)
            replacesVector_ = new Vector(replacesList.size());
         else
            replacesVector_.clear();
   
      	Collection cVals = replacesList.values();
         // Each replaces entry is stored as the same object held in the map.
         for(Iterator reIt = cVals.iterator(); reIt.hasNext();)
            {
            McrDbReplaces replaces = (McrDbReplaces)reIt.next();
            replacesVector_.addElement(replaces);
         }
         }
   }
      
      
   /**
    *  Set the target ActionGroup Reference for this instance.
    *  @param  targetRef  The Reference for the Target ActionGroup to be updated.
    *  @return   nothing
    */
   public void setTargetActionGroupRef(McrDbReference targetRef)
      {
      // A null ref leaves any earlier target values, and the initialized flag, unchanged.
      if (targetRef != null)
         {
         targetRefInitialized_ = true;
         targetRefPkgName_ = targetRef.getPkgName();
         targetRefPkgVersion_ = targetRef.getPkgVersion();
         // The three target fields are always set together, so a stored target ref is never partly
         // updated.
         targetRefMcName_ = targetRef.getMcName();
         }
      }           // end of setTargetActionGroupRef()
   }
