/*
 * Persists an activity definition, a graph of activity states, branches, resource maps, completion
 * maps, properties and completion values, through the relational layer, with display info stored
 * separately. Scalar fields map to columns of MCR_ACTIVFUDEF and each Vector maps to an aggregate
 * of the named element class in registerSchema. Callers read and write the Vectors through HashMap
 * or HashSet views that are rebuilt on each call. Loading goes dbRetrieve or dbQuery, then
 * postRetrieve: state names become object links, then referenced actions and their definitions are
 * fetched to attach cloned properties and completion values, then display info loads. dbInsert and
 * dbDelete also keep the McrDbDatabase registry and display info in step with the stored row.
 */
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * Stored as one row plus aggregates, described by registerSchema; the transient links built in
 * postRetrieve are set on the child objects, not on fields of this class.
 */
public class McrDbActivityFUDefinition extends McrDbManagedComponent
  implements IRdbPersistable {
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbActivityFUDefinition";
   public static final String TABLE_NAME = "MCR_ACTIVFUDEF";

   public static final String RAS_CLASS_NAME = "McrDbActivityFUDefinition";

   public static final String RAS_QUERY1 = "dbQuery";
   static final String PROBE001 = " ProbePoint: 1";

   public static final String RAS_INSERT1 = "dbInsert";
   static final String PROBE002 = " ProbePoint: 2";

   /**
    * Not listed in registerSchema, so it is not stored with the row; dbInsert persists it under
    * this definition's package, version, name and type, and postRetrieve reads it back with the
    * same key.
    */
   private McrDbDisplayInfo displayInfo_;
   /**
    * Element lists held as Vectors for the persistence mapping; the list getters build a new map
    * from them on each call, so adding to or removing from a returned map leaves the Vector
    * unchanged, although the map values are the same element objects.
    */
   private Vector inputPropertyVector_;
   private Vector outputPropertyVector_;
   private Vector completionValueVector_;
   private Vector branchVector_;

   private String entryStateStartState_;
   /**
    * Tells an unset position apart from a real (0, 0): getEntryStatePosition returns null while
    * this is false, whatever X and Y hold.
    */
   private boolean entryStatePositionInitialized_ = false;
   private int entryStatePositionX_;
   private int entryStatePositionY_;
   private String entryStateStartResourceMap_;

   /**
    * Same role as the entry flag, for getExitStatePosition and the EX_POS_* columns.
    */
   private boolean exitStatePositionInitialized_ = false;
   private int exitStatePositionX_;
   private int exitStatePositionY_;
   private Vector exitStateResourceMapVector_;
   private Vector exitStateCompletionMapElementVector_;

   private Vector activityStateVector_;

   private String guiPlatform_;

   /**
    * Starts true for a new instance and is stored in USE_PUB_VALUES.
    */
   private boolean resolveInputsFromPublishedValues_=true;

   /**
    * getReplacesList keys these by version, and dbDelete hands that map to the version map before
    * removing the definition.
    */
   private Vector replacesVector_;

   /**
    * Leaves every Vector null, so the map getters return empty maps until the setters fill them.
    */
   public McrDbActivityFUDefinition() {}

   public McrDbActivityFUDefinition(McrDbPackage pkg, String Name) {
      super(pkg, Name);
   }

   /**
    * Turns stored state names into object links using the name-keyed map from
    * getActivityStateList; a name with no matching state gives a null link, because HashMap.get
    * returns null. It must run before performSecondaryRetrievals, which follows these links
    * through getLastActivityState, getSourceState and getFinalState.
    */
   private void constructNavigationLinks() {

      HashMap activityStateList = getActivityStateList();

      // Branch
      Enumeration e = branchVector_.elements();
      while (e.hasMoreElements()) {
         McrDbBranch b = (McrDbBranch) e.nextElement();

         // A branch links both its previous and its following state from the same lookup map.
         b.setLastActivityState((McrDbActivityState) activityStateList.get(b.getLastStateName()));
         b.setNextActivityState((McrDbActivityState) activityStateList.get(b.getNextStateName()));
      }

      // Activity State
      e = activityStateVector_.elements();
      while (e.hasMoreElements()) {
         McrDbActivityState as = (McrDbActivityState) e.nextElement();

         // ResourceMap
         Iterator iter = as.getResourceMapList().values().iterator();
         while (iter.hasNext()) {
            McrDbResourceMap rm = (McrDbResourceMap) iter.next();

            // ResourceMapElement
            Iterator iter2 = rm.getResourceMapElementList().iterator();
            while (iter2.hasNext()) {
               McrDbResourceMapElement rme = (McrDbResourceMapElement) iter2.next();

               String sourceStateName = rme.getSourceStateName();

               // A null source state name marks an element that reads from this definition's own
               // input property, so no state link is needed; performSecondaryRetrievals uses the
               // same null test to choose that path.
               if (sourceStateName != null)
                  rme.setSourceState((McrDbActivityState) activityStateList.get(sourceStateName));
            }
         }
      }

      // ExitStateResourceMap
      Iterator iter = getExitStateResourceMapList().values().iterator();
      while (iter.hasNext()) {
         McrDbResourceMap rm = (McrDbResourceMap) iter.next();

         // ResourceMapElement
         Iterator iter2 = rm.getResourceMapElementList().iterator();
         while (iter2.hasNext()) {
            McrDbResourceMapElement rme = (McrDbResourceMapElement) iter2.next();

            String sourceStateName = rme.getSourceStateName();

            if (sourceStateName != null)
               rme.setSourceState((McrDbActivityState) activityStateList.get(sourceStateName));
         }
      }

      // ExitStateCompletionMapElement
      iter = getExitStateCompletionMapElementList().iterator();
      while (iter.hasNext()) {
         McrDbCompletionMapElement cme = (McrDbCompletionMapElement) iter.next();

         cme.setFinalState((McrDbActivityState) activityStateList.get(cme.getFinalStateName()));
      }
   }

   /**
    * Overrides parent method to handle deletion of an ActivityFUDefinition and all children
    **/
   public void dbDelete()
      throws
         RdbErrorException,RdbRecoverableException.ERdbObjectNotFound,
         RdbRecoverableException.ERdbOperationCancelled, RdbRecoverableException.ERdbRetryTransaction,
         RdbRecoverableException.ERdbDuplicateObject {
            //removing all elements in this replacesvector_ for the replaceslist of this
            //ActivityFUDefinition from the Version Map
            McrDbDatabase.getDb().getVersionMap().removeReplacesList(getReplacesList(), this.getPkgName(), this.getPkgVersion(), this.getName(), MC_ACTIVITYFUDEFINITION);

         // The definition leaves the in-memory registry before any rows are deleted, mirroring
         // dbInsert, which adds it before inserting.
         McrDbDatabase.getDb().removeActivityFUDefinition(this);

         // Display info is a separate stored object, so it is deleted explicitly and not through
         // the aggregates.
         if (displayInfo_ != null)
            displayInfo_.dbDelete();

         // With no database identity on this instance, the stored copy is retrieved through
         // getReference and that copy is deleted instead.
         if ( super.rdbObjectID_ == null ) {
            McrDbManagedComponent stored = this.getReference().dbRetrieve();
            RdbDatabase.current().delete(stored);
         } else {
            RdbDatabase.current().delete(this);
         }
   }

   /**
    * Overrides parent method to handle existance of manage component and all children
    **/
   public boolean dbExists() {
      // The instance form checks by this object's own package name, version and name.
      return dbExists(this.getPkgName(), this.getPkgVersion(), this.getName());
   }

   /**
    * Overrides parent method to handle existance of manage component and all children
    **/
   public static boolean dbExists(McrDbPackage pkg, String Name) {
      return dbExists(pkg.getName(), pkg.getVersion(), Name);
   }

   /**
    * Overrides parent method to handle existance of manage component and all children
    **/
   public static boolean dbExists(McrDbReference reference) {
      return dbExists(reference.getPkgName(), reference.getPkgVersion(), reference.getMcName());
   }

   /**
    * Overrides parent method to handle existance of manage component and all children
    **/
   private static boolean dbExists(String pkgName, String pkgVersion, String Name) {
      // Every dbExists overload ends here, with the component class name taken from mcClassNames
      // at MC_ACTIVITYFUDEFINITION.
      return McrDbManagedComponent.dbExists(McrDbManagedComponent.mcClassNames[MC_ACTIVITYFUDEFINITION], pkgName, pkgVersion, Name);
   }

   /**
    * Overrides parent method to handle inserting a manage component and all children
    **/
   public void dbInsert()
      throws
         RdbErrorException,RdbRecoverableException.ERdbDuplicateObject,
         RdbRecoverableException.ERdbOperationCancelled, RdbRecoverableException.ERdbRetryTransaction,
         RdbRecoverableException.ERdbEndPointNotFound {

      // The display info is keyed by this definition's package, version, name and type MC_ACTIVITYFUDEFINITION, so that
      // postRetrieve can find it again.
      if (displayInfo_ != null) {
         try {
            displayInfo_.setPkgName(pkgName_);
            displayInfo_.setPkgVersion(pkgVersion_);
            displayInfo_.setName(name_);
            displayInfo_.setType(MC_ACTIVITYFUDEFINITION);

            // ERdbObjectNotFound from the display info is logged to both trace and message loggers
            // and insertion goes on, so the definition row is still inserted.
            displayInfo_.dbPersist();
         } catch (RdbRecoverableException.ERdbObjectNotFound onf) {
             McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME,RAS_INSERT1 + PROBE002,onf);
             McrLoggers.Msg.exception(4L, RAS_CLASS_NAME,RAS_INSERT1 + PROBE002,onf);
         }
      }

      // Registers the definition in the in-memory registry, then inserts the row.
      McrDbDatabase.getDb().putActivityFUDefinition(this);
      RdbDatabase.current().insert(this);
   }

   /**
    * Overrides parent method to handle query of a manage component and all children
    **/
   static public Vector dbQuery() {
      // Stays null when the query fails, and is replaced by an empty Vector below, so callers
      // always get a non-null result.
      Vector data = null;
      RdbQuery qRet = null;
      RdbDatabase rdb = RdbDatabase.current();

      try {
         qRet = new RdbQuery(rdb, McrDbManagedComponent.mcClassNames[MC_ACTIVITYFUDEFINITION]);
         try {
            data = qRet.execute(rdb);
         } finally {
            // The finally block closes the query even when execute throws; the exception then
            // reaches the catch blocks below.
            qRet.close();
         }
      } catch (RdbErrorException reE) {
          // An error exception is logged to trace and message loggers, and the method goes on with
          // an empty result.
          McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME,RAS_QUERY1 + PROBE001,reE);
          McrLoggers.Msg.exception(4L, RAS_CLASS_NAME,RAS_QUERY1 + PROBE001,reE);
      } catch (RdbRecoverableException.ERdbOperationCancelled oc) {
          // do nothing
      } catch (RdbRecoverableException.ERdbRetryTransaction rt) {
          // do nothing
      }

      // A failed, cancelled or retried query is reported to the caller only as an empty Vector.
      if (data == null)
         data = new Vector();

      Enumeration e = data.elements();
      while (e.hasMoreElements()) {
         McrDbActivityFUDefinition definition = (McrDbActivityFUDefinition) e.nextElement();

         // Each result runs the full postRetrieve chain, which can trigger further retrieves of
         // actions and definitions for every row.
         definition.postRetrieve();
      }

      return data;
   }

    /**
     * Returns class instances that are referenced based on primary query criteria
     * 
     * Overrides parent method to handle object references.
     * Use for all component query objects.
     * 
     */
   public static Vector dbQueryRef(String pkgName, String pkgVersion) {
       // Passes CLASS_NAME directly, where the other queries index mcClassNames with
       // MC_ACTIVITYFUDEFINITION.
       return McrDbManagedComponent.dbQueryRef(CLASS_NAME,pkgName,pkgVersion);
   }


   /**
    * Overrides parent method to handle object references. Use for all new component
    * retrieves
    **/
   static public McrDbActivityFUDefinition dbRetrieve(McrDbPackage pkg,
                                                      String Name) {
      return dbRetrieve(pkg.getName(), pkg.getVersion(), Name);
   }

   /**
    * Overrides parent method to handle object references. Use for all new component
    * retrieves
    **/
   static public McrDbActivityFUDefinition dbRetrieve(McrDbReference reference) {
      return dbRetrieve(reference.getPkgName(), reference.getPkgVersion(), reference.getMcName());
   }

   /**
    * Overrides parent method to handle retrieve of an object and all children
    *
    * @param pkgName pkgName which contains the object
    * @param pkgVersion pkgVersion of pkgName which contains object
    * @param Name object name to be retrieved
    **/
   static public McrDbActivityFUDefinition dbRetrieve(String pkgName,
                                                      String pkgVersion,
                                                      String Name) {
      McrDbActivityFUDefinition mafud = null;

      // The index and the type code MC_ACTIVITYFUDEFINITION must stay the same as in dbExists, dbInsert, dbDelete and
      // postRetrieve, or lookups would address a different kind of component. Returns null when
      // nothing matches.
      McrDbManagedComponent mc = McrDbManagedComponent.dbRetrieve(McrDbManagedComponent.mcClassNames[MC_ACTIVITYFUDEFINITION], pkgName, pkgVersion, Name, MC_ACTIVITYFUDEFINITION);
      // The definition is registered before postRetrieve runs, and postRetrieve can itself call
      // dbRetrieve for other activity definitions referenced by its actions.
      if (mc != null)
         McrDbDatabase.getDb().putActivityFUDefinition((McrDbActivityFUDefinition)mc);
      if (mc != null)
         mc.postRetrieve();
      return (McrDbActivityFUDefinition) mc;
   }

   /**
    * Keyed by state name; two states with the same name leave only the one that comes later in the
    * Vector. For example states "A" and "B" give {"A"=A, "B"=B}.
    */
   public HashMap getActivityStateList() {
      // returns a HashMap of the ActivityState vector

      HashMap hm = null;

      if (activityStateVector_ != null) {
         hm = new HashMap(activityStateVector_.size());

         Enumeration e = activityStateVector_.elements();

         while (e.hasMoreElements()) {
            McrDbActivityState as = (McrDbActivityState) e.nextElement();

            hm.put(as.getName(), as);
         }
      } else {
         hm = new HashMap();
      }

      return(hm);

   }

   public HashSet getBranchList() {
      // returns a HashSet of the Branch vector
      return(vectorToHashSet(branchVector_));
   }

   /**
    * Rebuilds the whole value map on each call and returns null when no completion value has that
    * number; a boxed 3 finds the entry stored under Integer 3 because Integer compares by value.
    */
   public McrDbCompletionValue getCompletionValue(int value) {
      return (McrDbCompletionValue) getCompletionValueList().get(new Integer(value));
   }

   public HashMap getCompletionValueList() {
      // returns a HashMap of the CompletionValue vector

      HashMap hm = null;

      if (completionValueVector_ != null) {
         hm = new HashMap(completionValueVector_.size());

         Enumeration e = completionValueVector_.elements();

         while (e.hasMoreElements()) {
            McrDbCompletionValue cv = (McrDbCompletionValue) e.nextElement();

            // Keyed by the numeric completion value, so two entries with the same number keep only
            // the later one.
            hm.put(new Integer(cv.getValue()), cv);
         }
      } else {
         hm = new HashMap();
      }

      return(hm);

   }

   public McrDbDisplayInfo getDisplayInfo() {
      return displayInfo_;
   }

   /**
    * Builds a new McrDbPosition from the stored coordinates on each call, so changing the returned
    * object does not change this definition.
    */
   public McrDbPosition getEntryStatePosition() {
      if (entryStatePositionInitialized_)
         return new McrDbPosition(entryStatePositionX_, entryStatePositionY_);
      else
         return null;
   }

   /**
    * Does not read entryStateStartResourceMap_; the stored name comes only from
    * getEntryStateStartResourceMapName.
    */
   public McrDbResourceMap getEntryStateResourceMap() {
      // returns a new, empty ResourceMap
      return new McrDbResourceMap();
   }

   public String getEntryStateStartResourceMapName() {
      return entryStateStartResourceMap_;
   }

   /**
    * Does not read entryStateStartState_; the stored name comes only from
    * getEntryStateStartStateName.
    */
   public McrDbActivityState getEntryStateStartState() {
      // returns a new, empty ActivityState
      return new McrDbActivityState();
   }

   public String getEntryStateStartStateName() {
      return entryStateStartState_;
   }

   public HashSet getExitStateCompletionMapElementList() {
      // returns a HashSet of the ExitStateCompletionMapElement vector
      return(vectorToHashSet(exitStateCompletionMapElementVector_));
   }

   /**
    * Returns a new position each call, or null while the exit flag is false.
    */
   public McrDbPosition getExitStatePosition() {
      if (exitStatePositionInitialized_)
         return new McrDbPosition(exitStatePositionX_, exitStatePositionY_);
      else
         return null;
   }

   /**
    * Keyed by resource map name, with the later entry winning on a duplicate name.
    */
   public HashMap getExitStateResourceMapList() {
      // returns a HashMap of the ExitStateResourceMap vector

      HashMap hm = null;

      if (exitStateResourceMapVector_ != null) {
         hm = new HashMap(exitStateResourceMapVector_.size());

         Enumeration e = exitStateResourceMapVector_.elements();

         while (e.hasMoreElements()) {
            McrDbResourceMap rm = (McrDbResourceMap) e.nextElement();

            hm.put(rm.getName(), rm);
         }
      } else {
         hm = new HashMap();
      }

      return(hm);

   }

   public String getGUIPlatform() {
      return guiPlatform_;
   }

   /**
    * Returns null when no input property has that name.
    */
   public McrDbProperty getInputProperty(String name) {
      return (McrDbProperty) getInputPropertyList().get(name);
   }

   public HashMap getInputPropertyList() {
      // returns a HashMap of the InputProperty vector

      HashMap hm = null;

      if (inputPropertyVector_ != null) {
         hm = new HashMap(inputPropertyVector_.size());

         Enumeration e = inputPropertyVector_.elements();

         while (e.hasMoreElements()) {
            McrDbProperty p = (McrDbProperty) e.nextElement();

            hm.put(p.getName(), p);
         }
      } else {
         hm = new HashMap();
      }

      return(hm);

   }

   /**
    * Returns null when no output property has that name.
    */
   public McrDbProperty getOutputProperty(String name) {
      return (McrDbProperty) getOutputPropertyList().get(name);
   }

   public HashMap getOutputPropertyList() {
      // returns a HashMap of the OutputProperty vector

      HashMap hm = null;

      if (outputPropertyVector_ != null) {
         hm = new HashMap(outputPropertyVector_.size());

         Enumeration e = outputPropertyVector_.elements();

         while (e.hasMoreElements()) {
            McrDbProperty p = (McrDbProperty) e.nextElement();

            hm.put(p.getName(), p);
         }
      } else {
         hm = new HashMap();
      }

      return(hm);

   }

   /**
    * Keyed by version, so two replaces entries with the same version keep only the later one.
    */
   public HashMap getReplacesList() {
      // returns a HashMap of the Replaces vector

      HashMap hm = null;
      if (replacesVector_ != null) {
         hm = new HashMap(replacesVector_.size());

         Enumeration e = replacesVector_.elements();

         while (e.hasMoreElements()) {
            McrDbReplaces r = (McrDbReplaces) e.nextElement();

            hm.put(r.getVersion(), r);
         }
      } else {
         hm = new HashMap();
      }
      return(hm);
   }

   /**
    * For each link set up by constructNavigationLinks, retrieves the linked state's action and,
    * from it, either the McrDbFUDefinition or another McrDbActivityFUDefinition it points to; a
    * non-null FU definition reference chooses the first. Properties and completion values found
    * there are cloned before being attached to this definition's branches, resource map elements
    * and completion map elements.
    */
   private void performSecondaryRetrievals() {

      // Branch
      Enumeration e = branchVector_.elements();
      while (e.hasMoreElements()) {
         McrDbBranch b = (McrDbBranch) e.nextElement();

         McrDbAction action = McrDbAction.dbRetrieve(b.getLastActivityState().getActionRef());
         McrDbReference fuDefRef = action.getFuDefinitionRef();

         if (fuDefRef != null) {
            McrDbFUDefinition fud = McrDbFUDefinition.dbRetrieve(fuDefRef);
            // To ensure each lastCompletionValueRef has its own lastCompletionValue object
            McrDbCompletionValue lcv = (McrDbCompletionValue) fud.getCompletionValue(b.getLastValue()).clone();
            // Each branch gets the completion value matching its stored last value, taken from the
            // definition that runs its previous state.
            b.setLastCompletionValue(lcv);
         } else {
            // Reaches this method again on the referenced activity definition, which runs that
            // definition's whole postRetrieve as well.
            McrDbActivityFUDefinition afud = McrDbActivityFUDefinition.dbRetrieve(action.getActivityFuDefinitionRef());
            // To ensure each lastCompletionValueRef has its own lastCompletionValue object
            McrDbCompletionValue lcv = (McrDbCompletionValue) afud.getCompletionValue(b.getLastValue()).clone();
            b.setLastCompletionValue(lcv);
         }
      }

      // Activity State
      Enumeration e2 = activityStateVector_.elements();
      while (e2.hasMoreElements()) {
         McrDbActivityState as = (McrDbActivityState) e2.nextElement();

         // ResourceMap
         Iterator iter = as.getResourceMapList().values().iterator();
         while (iter.hasNext()) {
            McrDbResourceMap rm = (McrDbResourceMap) iter.next();

            // ResourceMapElement
            Iterator iter2 = rm.getResourceMapElementList().iterator();
            while (iter2.hasNext()) {
               McrDbResourceMapElement rme = (McrDbResourceMapElement) iter2.next();

               // With no source state, the element reads this definition's own input property; it
               // is not cloned, so it is the same object held in inputPropertyVector_, or null if
               // no input property has that name.
               if (rme.getSourceStateName() == null) {
                  McrDbProperty sourceProperty = getInputProperty(rme.getSourcePropertyName());

                  rme.setSourceProperty(sourceProperty);
               } else {
                  // Otherwise the source is an output property of the definition behind the source
                  // state's action.
                  McrDbAction action = McrDbAction.dbRetrieve(rme.getSourceState().getActionRef());
                  McrDbReference fuDefRef = action.getFuDefinitionRef();

                  if (fuDefRef != null) {
                     McrDbFUDefinition fud =  McrDbFUDefinition.dbRetrieve(fuDefRef);
                     // To ensure each sourcePropertyRef has its own sourceProperty object
                     McrDbProperty sourceProperty = (McrDbProperty) fud.getOutputProperty(rme.getSourcePropertyName()).clone();
                     rme.setSourceProperty(sourceProperty);
                  } else {
                     McrDbActivityFUDefinition afud =  McrDbActivityFUDefinition.dbRetrieve(action.getActivityFuDefinitionRef());
                     // To ensure each sourcePropertyRef has its own sourceProperty object
                     McrDbProperty sourceProperty = (McrDbProperty) afud.getOutputProperty(rme.getSourcePropertyName()).clone();
                     rme.setSourceProperty(sourceProperty);
                  }
               }

               // To ensure each targetPropertyRef has its own targetProperty object
               McrDbAction action = McrDbAction.dbRetrieve(as.getActionRef());
               McrDbReference fuDefRef = action.getFuDefinitionRef();

               if (fuDefRef != null) {
                  McrDbFUDefinition fud =  McrDbFUDefinition.dbRetrieve(fuDefRef);
                  McrDbProperty targetProperty = (McrDbProperty) fud.getInputProperty(rme.getTargetPropertyName()).clone();
                  rme.setTargetProperty(targetProperty);
               } else {
                  McrDbActivityFUDefinition afud =  McrDbActivityFUDefinition.dbRetrieve(action.getActivityFuDefinitionRef());
                  McrDbProperty targetProperty = (McrDbProperty) afud.getInputProperty(rme.getTargetPropertyName()).clone();
                  rme.setTargetProperty(targetProperty);
               }
            }
         }
      }

      // ExitStateResourceMap
      Iterator iter = getExitStateResourceMapList().values().iterator();
      while (iter.hasNext()) {
         McrDbResourceMap rm = (McrDbResourceMap) iter.next();

         // ResourceMapElement
         Iterator iter2 = rm.getResourceMapElementList().iterator();
         while (iter2.hasNext()) {
            McrDbResourceMapElement rme = (McrDbResourceMapElement) iter2.next();

            if (rme.getSourceStateName() == null) {
               McrDbProperty sourceProperty = getInputProperty(rme.getSourcePropertyName());

               rme.setSourceProperty(sourceProperty);
            } else {
               McrDbAction action = McrDbAction.dbRetrieve(rme.getSourceState().getActionRef());
               McrDbReference fuDefRef = action.getFuDefinitionRef();

               if (fuDefRef != null) {
                  McrDbFUDefinition fud =  McrDbFUDefinition.dbRetrieve(fuDefRef);
                  // To ensure each sourcePropertyRef has its own sourceProperty object
                  McrDbProperty sourceProperty = (McrDbProperty) fud.getOutputProperty(rme.getSourcePropertyName()).clone();
                  rme.setSourceProperty(sourceProperty);
               } else {
                  McrDbActivityFUDefinition afud =  McrDbActivityFUDefinition.dbRetrieve(action.getActivityFuDefinitionRef());
                  // To ensure each sourcePropertyRef has its own sourceProperty object
                  McrDbProperty sourceProperty = (McrDbProperty) afud.getOutputProperty(rme.getSourcePropertyName()).clone();
                  rme.setSourceProperty(sourceProperty);
               }
            }

            // To ensure each targetPropertyRef has its own targetProperty object
            McrDbProperty targetProperty = (McrDbProperty) getOutputProperty(rme.getTargetPropertyName()).clone();
            rme.setTargetProperty(targetProperty);
         }
      }

      // ExitStateCompletionMapElement
      iter = getExitStateCompletionMapElementList().iterator();
      while (iter.hasNext()) {
         McrDbCompletionMapElement cme = (McrDbCompletionMapElement) iter.next();

         McrDbAction action = McrDbAction.dbRetrieve(cme.getFinalState().getActionRef());
         McrDbReference fuDefRef = action.getFuDefinitionRef();

         if (fuDefRef != null) {
            McrDbFUDefinition fud = McrDbFUDefinition.dbRetrieve(fuDefRef);
            // To ensure each finalValueRef has its own finalCompletionValue object
            McrDbCompletionValue fcv = (McrDbCompletionValue) fud.getCompletionValue(cme.getFinalValue()).clone();
            cme.setFinalCompletionValue(fcv);
         } else {
            McrDbActivityFUDefinition afud = McrDbActivityFUDefinition.dbRetrieve(action.getActivityFuDefinitionRef());
            // To ensure each finalValueRef has its own finalCompletionValue object
            McrDbCompletionValue fcv = (McrDbCompletionValue) afud.getCompletionValue(cme.getFinalValue()).clone();
            cme.setFinalCompletionValue(fcv);
         }
         // To ensure each resultValueRef has its own resultCompletionValue object
         McrDbCompletionValue rcv = (McrDbCompletionValue) getCompletionValue(cme.getResultValue()).clone();
         cme.setResultCompletionValue(rcv);
      }
   }

   /**
    * Exact equality always matches; "all" on either side matches anything but "none" on the other
    * side. For example guiPlatform_ "x" against "all" gives true, "none" against "all" gives
    * false, and "all" against "none" gives false.
    */
   protected boolean platformMatch(String platform) {
      boolean match = false;
      if (guiPlatform_.compareTo(platform) == 0)
         match = true;
      else if (platform.compareTo("all") == 0) {
         if (guiPlatform_.compareTo("none") == 0)
            match = false;
         else {
            match = true;
         }
      } else if (guiPlatform_.compareTo("all") == 0) {
         if (platform.compareTo("none") == 0)
            match = false;
         else {
            match = true;
         }
      }
      return match;
   }

   /**
    * The order matters. The links must exist before the secondary retrievals follow them, and the
    * display info is loaded with the same pkgName_, pkgVersion_, name_ and type MC_ACTIVITYFUDEFINITION that dbInsert
    * stamps on it.
    */
   public void postRetrieve() {
      constructNavigationLinks();
      performSecondaryRetrievals();

      displayInfo_ = McrDbDisplayInfo.dbRetrieve(pkgName_, pkgVersion_, name_, MC_ACTIVITYFUDEFINITION);
   }

   /**
    * The first argument of each add call must match a field name of this class exactly, since the
    * mapping is built from those strings; renaming a field means changing it here too.
    */
   public void registerSchema(RdbDatabase database) throws RdbErrorException {
      RdbSchema schema = new RdbSchema(database, McrDbActivityFUDefinition.CLASS_NAME, McrDbActivityFUDefinition.TABLE_NAME);
      // The input and output aggregates are declared as McrDbInputProperty and
      // McrDbOutputProperty, which is why setInputPropertyList and setOutputPropertyList wrap
      // plain McrDbProperty values.
      schema.addAggregate("inputPropertyVector_", "com.syrerio.pf.mcr.db.McrDbInputProperty");
      schema.addAggregate("outputPropertyVector_", "com.syrerio.pf.mcr.db.McrDbOutputProperty");
      schema.addAggregate("completionValueVector_", "com.syrerio.pf.mcr.db.McrDbCompletionValue");
      schema.addAggregate("branchVector_", "com.syrerio.pf.mcr.db.McrDbBranch");

      // The state name and resource map name columns take 32 characters.
      schema.addString("entryStateStartState_", "EN_START_ST", 32);
      schema.addBoolean("entryStatePositionInitialized_", "EN_POS_INIT");
      schema.addInteger("entryStatePositionX_", "EN_POS_X");
      schema.addInteger("entryStatePositionY_", "EN_POS_Y");
      schema.addString("entryStateStartResourceMap_", "EN_ST_RES_MAP", 32);

      schema.addBoolean("exitStatePositionInitialized_", "EX_POS_INIT");
      schema.addInteger("exitStatePositionX_", "EX_POS_X");
      schema.addInteger("exitStatePositionY_", "EX_POS_Y");
      schema.addAggregate("exitStateResourceMapVector_", "com.syrerio.pf.mcr.db.McrDbResourceMap");
      schema.addAggregate("exitStateCompletionMapElementVector_", "com.syrerio.pf.mcr.db.McrDbCompletionMapElement");

      schema.addAggregate("activityStateVector_", "com.syrerio.pf.mcr.db.McrDbActivityState");

      // The platform column takes 8 characters; platformMatch compares against the stored text.
      schema.addString("guiPlatform_", "GUIPLATFORM", 8);

      schema.addBoolean("resolveInputsFromPublishedValues_", "USE_PUB_VALUES");

      schema.addAggregate("replacesVector_", "com.syrerio.pf.mcr.db.McrDbReplaces");

      // buildMapping runs after every field has been added.
      schema.buildMapping();
   }

   public boolean resolveInputsFromPublishedValues() {
      return resolveInputsFromPublishedValues_;
   }

   /**
    * A null or empty map clears the field to null; otherwise an existing Vector is cleared and
    * refilled in place, so any holder of that Vector sees the new states. Only the map values are
    * kept, in the map's iteration order.
    */
   public void setActivityStateList(HashMap map) {
      if (map == null || map.size() == 0) {
         activityStateVector_ = null;
      } else {
         if (activityStateVector_ == null) activityStateVector_ = new Vector(map.size());
         else activityStateVector_.clear();

         Iterator i = map.values().iterator();

         while (i.hasNext()) {
            activityStateVector_.add(i.next());
         }
      }
   }

   public void setBranchList(HashSet set) {
      branchVector_ = hashSetToVector(set);
   }

   public void setCompletionValueList(HashMap map) {
      if (map == null || map.size() == 0) {
         completionValueVector_ = null;
      } else {
         if (completionValueVector_ == null) completionValueVector_ = new Vector(map.size());
         else completionValueVector_.clear();

         Iterator i = map.values().iterator();

         while (i.hasNext()) {
            completionValueVector_.add(i.next());
         }
      }
   }

   public void setDisplayInfo(McrDbDisplayInfo displayInfo) {
      displayInfo_ = displayInfo;
   }

   /**
    * A null position only clears the flag; the old X and Y stay in the fields and columns but are
    * ignored by getEntryStatePosition.
    */
   public void setEntryStatePosition(McrDbPosition position) {
      if (position == null) {
         entryStatePositionInitialized_ = false;
      } else {
         entryStatePositionInitialized_ = true;
         entryStatePositionX_ = position.getX();
         entryStatePositionY_ = position.getY();
      }
   }

   public void setEntryStateStartResourceMapName(String mapName) {
      entryStateStartResourceMap_ = mapName;
   }

   public void setEntryStateStartStateName(String start) {
      entryStateStartState_ = start;
   }

   public void setExitStateCompletionMapElementList(HashSet set) {
      exitStateCompletionMapElementVector_ = hashSetToVector(set);
   }

   /**
    * Same rule as setEntryStatePosition: null clears only the flag.
    */
   public void setExitStatePosition(McrDbPosition position) {
      if (position == null) {
         exitStatePositionInitialized_ = false;
      } else {
         exitStatePositionInitialized_ = true;
         exitStatePositionX_ = position.getX();
         exitStatePositionY_ = position.getY();
      }
   }

   /**
    * Keeps only the map values; keys are not stored, and getExitStateResourceMapList rebuilds keys
    * from each map's own name.
    */
   public void setExitStateResourceMapList(HashMap map) {
      if (map == null || map.size() == 0) {
         exitStateResourceMapVector_ = null;
      } else {
         if (exitStateResourceMapVector_ == null) exitStateResourceMapVector_ = new Vector(map.size());
         else exitStateResourceMapVector_.clear();

         Iterator i = map.values().iterator();

         while (i.hasNext()) {
            exitStateResourceMapVector_.add(i.next());
         }
      }
   }

   public void setGUIPlatform(String platform) {
      guiPlatform_ = platform;
   }

   /**
    * McrDbInputProperty values are kept as they are, other McrDbProperty values are wrapped in a
    * new McrDbInputProperty, and any other value is skipped; if every value is skipped the field
    * holds an empty Vector, not null.
    */
   public void setInputPropertyList(HashMap map) {
      if (map == null || map.size() == 0) {
         inputPropertyVector_ = null;
      } else {
         if (inputPropertyVector_ == null) inputPropertyVector_ = new Vector(map.size());
         else inputPropertyVector_.clear();

         Iterator i = map.values().iterator();

         while (i.hasNext()) {
            Object property = i.next();

            if (property instanceof McrDbInputProperty)
               inputPropertyVector_.add(property);
            else if (property instanceof McrDbProperty)
               inputPropertyVector_.add(new McrDbInputProperty((McrDbProperty) property));
         }
      }
   }

   /**
    * Same conversion as setInputPropertyList, wrapping plain McrDbProperty values in
    * McrDbOutputProperty to match the aggregate class.
    */
   public void setOutputPropertyList(HashMap map) {
      if (map == null || map.size() == 0) {
         outputPropertyVector_ = null;
      } else {
         if (outputPropertyVector_ == null) outputPropertyVector_ = new Vector(map.size());
         else outputPropertyVector_.clear();

         Iterator i = map.values().iterator();

         while (i.hasNext()) {
            Object property = i.next();

            if (property instanceof McrDbOutputProperty)
               outputPropertyVector_.add(property);
            else if (property instanceof McrDbProperty)
               outputPropertyVector_.add(new McrDbOutputProperty((McrDbProperty) property));
         }
      }
   }

   /**
    * A value that is not McrDbReplaces throws ClassCastException part way through, leaving the
    * Vector cleared and only partly refilled.
    */
   public void setReplacesList(HashMap map) {
      if (map == null || map.size() == 0) {
         replacesVector_ = null;
      } else {
         if (replacesVector_ == null) replacesVector_ = new Vector(map.size());
         else replacesVector_.clear();
         for (Iterator i = map.values().iterator() ; i.hasNext() ;) {
            replacesVector_.addElement((McrDbReplaces)i.next());
         }
      }
   }

   /**
    * Only sets the flag; no method in this class reads it apart from its getter and the
    * USE_PUB_VALUES column.
    */
   public void setResolveInputsFromPublishedValues(boolean bool) {
      resolveInputsFromPublishedValues_ = bool;
   }
}
