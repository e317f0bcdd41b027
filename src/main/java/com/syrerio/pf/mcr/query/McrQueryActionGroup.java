package com.syrerio.pf.mcr.query;

import com.ibm.logging.IGate;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.security.PfKsSecurityFacade;
import com.syrerio.pf.mcr.McrClientServer;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.db.McrDbAction;
import com.syrerio.pf.mcr.db.McrDbActionGroup;
import com.syrerio.pf.mcr.db.McrDbDatabase;
import com.syrerio.pf.mcr.db.McrDbDisplayInfo;
import com.syrerio.pf.mcr.db.McrDbManagedComponent;
import com.syrerio.pf.mcr.db.McrDbReference;
import com.syrerio.pf.mcr.db.McrDbResourceType;
import com.syrerio.pf.mcr.db.McrDbRole;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrActionGroup;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrReferenceSet;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.mcr.external.McrRole;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Static queries that read action groups and actions from the MCR database in a transaction and
 * convert them to client-side components or trees.
 */
public final class McrQueryActionGroup extends AMcrQueryComponent {

    /**
     * The class name passed to every trace and message call in this class.
     */
    private static final String RAS_CLASS_NAME = "McrQueryActionGroup";

    /**
     * The method/RAS name for the query(McrID) method. Used for
     * tracing and logging.
     */
    private static final String RAS_QUERY = "query(McrID, Locale)";

    /**
     * The method/RAS name for the query(Locale) method. Used for
     * tracing and logging.
     */
    private static final String RAS_QUERY3 = "query(Locale)";

    /**
     * The method/RAS name for the convert method. Used for
     * tracing and logging.
     */
    private static final String RAS_CONVERT = "convert(McrDbActionGroup, Locale)";

    private static final String RAS_QUERY5 = "queryPortfolioActions(guiPlatformType)";

    private static final String RAS_QUERY6 = "queryActions(HashSet,guiPlatformType,interSectOrNot)";

    private static final String RAS_QUERY8 = "queryActionsByMappedClassNames(HashSet,guiPlatformType,interSectOrNot)";

    private static final String RAS_QUERY_IDS = "queryIDs(String,String)";

    /**
     * Converts a database managed component to a client managed
     * component.  The conversion is performed using the current
     * locale.
     * @param mcDb The database managed component.
     * @param curLocale The locale to use for conversion.
     * @return The client managed component.
     */
    public static McrActionGroup convert(McrDbActionGroup mcDb, Locale curLocale) throws McrAccessException {
        // Any Throwable during conversion is logged and rethrown as McrAccessException, so callers
        // see a single checked type.
        try {
            McrID mid = createMcrID(mcDb, "ActionGroup");
            McrActionGroup mcGroup = new McrActionGroup(mid);
            // Convert the child action groups and actions.
            McrReferenceSet childGroupIds;
            HashSet childGroups = mcDb.getActionGroupRefList();
            if (childGroups != null) {
                Iterator it = childGroups.iterator();
                while (it.hasNext()) {
                    McrDbReference dbRef = (McrDbReference) it.next();
                    // Child group references become McrIDs of kind ActionGroup. A null reference
                    // set adds no children.
                    McrID childMid = createMcrID(dbRef, "ActionGroup");
                    childGroupIds = mcGroup.getChildActionGroups();
                    childGroupIds.add(childMid);
                }
            }
            McrReferenceSet childIds;
            HashSet childActions = mcDb.getActionRefList();
            if (childActions != null) {
                Iterator it = childActions.iterator();
                while (it.hasNext()) {
                    McrDbReference dbRef = (McrDbReference) it.next();
                    // Child action references become McrIDs of kind Action.
                    McrID childMid = createMcrID(dbRef, "Action");
                    childIds = mcGroup.getChildActions();
                    childIds.add(childMid);
                }
            }
            // Get the associated display info.
            McrDbDisplayInfo dbDi = mcDb.getDisplayInfo();
            // Display info is set only when the database group has one. It is built for curLocale.
            if (dbDi != null) {
                mcGroup.setDisplayInfo(createDisplayInfo(curLocale, dbDi));
            }
            // Replacement values from the database group are copied before the result is returned.
            return (McrActionGroup) setReplacesValues(mcGroup, mcDb);
        } catch (Throwable t) {
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_CONVERT, t);
            }
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_CONVERT, t);
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_CONVERT,
                    "MCR_UNEXPECTED_THROWABLE_MSG",
                    "com.syrerio.pf.mcr.nls.McrMessageResources");
            throw new McrAccessException("Exception thrown during conversion", t);

        }
    }

    /**
     * Fetches the object from the database that matches the
     * McrID.  The package name, version, and component
     * name associated with this McrID are used to
     * find the correct object found in the database.
     * @param mcrID The McrID representing an action group.
     * @return The managed component from the database;
     * null if no object found.
     */
    public static McrDbActionGroup fetch(McrID mcrID)
    {
        // Looks up by package name, version and component name. It returns null when nothing
        // matches, and mcrID must not be null.
        return McrDbActionGroup.dbRetrieve(mcrID.getPackageName(), mcrID.getPackageVersion(), mcrID.getComponentName());

    }

    /**
     * Calculates the final set of actions given a set of resource type McrIDs.
     * Final set of actins are based on the interSect condition.
     * @param inMcrIDs The resoruce IDs.
     * @param guiPlatformType selected gui platform type
     * @param interSectOrNot true for intersect
     * @param curLocale selected locale
     * @param actVector output action vector based on intersect
     * @param actionGroups set of action groups used to compute actions
     * @exception Throwable thrown on error
     */

    private static void getActions(HashSet inMcrIDs, String guiPlatformType, boolean interSectOrNot,
                                   Locale curLocale, Vector actVector, HashSet actionGroups) throws Throwable {

        // Get the set of actions known by the server for the specified resource type n.
        if (inMcrIDs.isEmpty()) {
            return;
        }
        // tot is fixed before the loop. For three input types, each action is tested with
        // intersection(3).
        int tot = inMcrIDs.size();
        HashSet unionList = new HashSet();
        HashSet hideActionList = new HashSet();

        Iterator resIter = inMcrIDs.iterator();
        while (resIter.hasNext()) {
            McrID resID = (McrID) resIter.next();

            //Step 1.  Collect the input resource type together with its parent hierarchy.
            HashSet typeIDs = new HashSet();

            // traverse the local hierarchy
            typeIDs.add(resID);

            // traverse the parent hierarchy
            McrDbResourceType dbChild = McrQueryResourceType.fetch(resID);

            Iterator parentIter = dbChild.getParentResourceTypes().iterator();
            while (parentIter.hasNext()) {
                McrDbManagedComponent dbrt = (McrDbResourceType) parentIter.next();
                McrID parentID = new McrID(dbrt.getPkgName(), dbrt.getPkgVersion(), dbrt.getName());
                // The type itself and its parents are placed in a HashSet, so a parent that is
                // listed more than once is processed only once.
                typeIDs.add(parentID);
            }

            //Step 2.  Lets process each resource type to get their default pop action groups.
            HashSet aGroups = new HashSet();
            Iterator typeIter = typeIDs.iterator();

            while (typeIter.hasNext()) {
                McrID typeID = (McrID) typeIter.next();
                McrResourceType mrt = McrQueryResourceType.convert(McrQueryResourceType.fetch(typeID), curLocale);
                McrID actionGroupID = mrt.getDefaultPopActionGroup(); // get default pop action group

                if (actionGroupID != null) {
                    McrDbActionGroup dbResourceActionGroup = fetch(actionGroupID);
                    //Step 3.  Collect the action group and all of its child action groups.
                    aGroups.add(dbResourceActionGroup);
                    // aGroups collects the default group and its child groups for this type and
                    // its parents. A HashSet keeps a group that is reachable twice from being
                    // listed twice.
                    McrDbActionGroup.getChildActionGroups(dbResourceActionGroup, aGroups);
                }

                // get hideActions list
                Iterator hideActionIterator = mrt.getHideActions().iterator();
                while (hideActionIterator.hasNext()) {
                    McrID actionID = (McrID) hideActionIterator.next();
                    hideActionList.add(McrQueryAction.fetch(actionID));
                }

            }
            // Groups from every input type are merged into the caller's actionGroups. The tree
            // later built from them holds every group that was reached, even when access or
            // platform filtering removed all of its actions.
            McrDbManagedComponent.mergeHashSets(actionGroups, aGroups); // pass in the McrDbActionGroups

            // Now we know the set of action groups necessary to compute the set of actions,
            // so find all actions in the action groups.

            HashSet finalActionList = McrDbActionGroup.getAllActions(aGroups);

            // query server for access control on list of actions
            if (finalActionList.size() > 0) {
                boolean valArr[] = new boolean[finalActionList.size()];
                List naccl = AMcrQueryComponent.toList(finalActionList);
                // Access is checked against the whole list of actions in this type's groups. Only
                // what getTMDAuthActions keeps from that check goes on to platform filtering.
                HashSet authActions = getTMDAuthActions(naccl, PfKsSecurityFacade.checkAccess(naccl));

                // Survivors are added to unionList, which is shared by all input types. An action
                // reachable from several types therefore appears in the union once per distinct
                // object.
                McrDbActionGroup.dbFilterPlatformActions(authActions, guiPlatformType, unionList);
            }
        } // while(resIter.hasnNext())..all input resource types
        // Hidden actions from every input type are gathered first and removed only after all types
        // are merged, so an action hidden by any one type is dropped from the whole result, even
        // if another type offers it.
        if (hideActionList.size() > 0)
            unionList.removeAll(hideActionList);

        // Every action in the union is visited once. In intersect mode, tot (the number of input
        // resource types) is handed to intersection to decide whether it is kept. In union mode,
        // every action that survived the hide filter is kept.
        Iterator it = unionList.iterator();
        while (it.hasNext()) {
            McrDbAction action = (McrDbAction) it.next();
            if (interSectOrNot) {
                if (action.intersection(tot) == true) {
                    actVector.addElement(action);
                }

            } else {
                actVector.addElement(action);
            }
            // The reset runs for every action in the union, kept or not, so no action skips it.
            action.resetIntersectCount();

        }

    }

    /**
     * Gets the Mcr RoleIDs for the client invoker. Translates them to database RoleIDs and
     * then returns them. May be null if no roles found for client invoker.
     * @exception McrAccessException thrown on error
     */
    static public McrRole[] getRolesFromSecurityContext() throws McrAccessException {
        // If the security facade gives no roles, the result is null.
        String roles[] = PfKsSecurityFacade.getRoles();
        if (roles == null)
            return null;
        McrRole mcrroles[] = new McrRole[roles.length];
        int count = 0;
        for (int i = 0; i < roles.length; i++) {
            McrDbRole mrl = McrQueryRole.fetch(new McrID(roles[i]));
            if (mrl == null)
                continue;
            // The role is converted with a null locale.
            mcrroles[count] = McrQueryRole.convert(mrl, null);
            count++;
        }
        // Roles that are not found in the database are skipped, and the result is compacted. For
        // example, three roles with one not found give an array of length 2. If none are found,
        // the result is null rather than an empty array.
        if (count < 1) return null;

        McrRole haveRoles[] = new McrRole[count];
        for (int i = 0; i < count; i++) {
            haveRoles[i] = mcrroles[i];
        }
        return haveRoles;
    }

    /**
     * Iterates over the tree nodes, displays formatted output.
     */
    private static void printNode(DefaultMutableTreeNode node, String blank) {
        // A node without a user object prints as "null".
        if (node.getUserObject() != null) {
            System.out.println(blank + node);
        } else {
            System.out.println(blank + "null");
        }
        Enumeration children = node.children();
        while (children.hasMoreElements()) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) children.nextElement();
            // Each level of depth adds four spaces of indent.
            printNode(child, blank + "    ");
        }
    }

    /**
     * Fetches an object from the database, and returns an
     * equivalent client-side component.  The appropriate locale
     * must be passed in to enable I18N display info.
     * @param mcrID the ID of the component.
     * @param curLocale The current client locale; needed for display info.
     * @return An instance the corresponding client component.
     */
    public static McrActionGroup query(McrID mcrID, Locale curLocale)
            throws McrComponentNotFoundException, McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
            McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, "Attempting to fetch management component, id={0}", mcrID);
        }

        McrDbActionGroup mcDb = null;
        // Get the action group
        RdbTransaction tr = new RdbTransaction(McrClientServer.getDatabase());
        tr.setName("QueryActionGroup");
        try {
            tr.begin();
            mcDb = fetch(mcrID);
            tr.commit();
        } catch (Throwable t) {
            // Any Throwable aborts the transaction, is logged to trace and to the message log, and
            // is wrapped in McrAccessException.
            tr.abort();

            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY, t);
            }
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY, t);
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_QUERY,
                    "MCR_UNEXPECTED_THROWABLE_MSG",
                    "com.syrerio.pf.mcr.nls.McrMessageResources");
            throw new McrAccessException("Could not access database", t);
        }


        // Check to see if there was no object found in the database.
        if (mcDb == null) {
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
                McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, "Management component not found in MCR, id={0}", mcrID);
            } // if
            throw new McrComponentNotFoundException("Action Group not found!");
        } // if
        // convert to external component
        McrActionGroup mcGroup = convert(mcDb, curLocale);
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
            McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, "Management component fetch successful, id={0}", mcrID);
        }
        // all done
        return mcGroup;
    }

    /**
     * Fetches all action groups and actions from the database, and
     * returns them as a tree of client-side components.  The appropriate
     * locale must be passed in to enable I18N display info.
     * @param curLocale The current client locale; needed for display info.
     * @return The root of the action tree; null if nothing was found.
     */
    public static DefaultMutableTreeNode query(Locale curLocale) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
            McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY3, "Attempting to query Action tree");
        }
        Vector mcVctr = null;
        Vector mcReVctr = null;
        // Get the action groups and actions
        RdbTransaction tr = new RdbTransaction(McrClientServer.getDatabase());
        tr.setName("QueryActionGroup");
        try {
            tr.begin();
            // Groups and actions are read in one transaction so that both come from the same view
            // of the database.
            mcVctr = McrDbActionGroup.dbQuery();
            mcReVctr = McrDbAction.dbQuery();
            tr.commit();
        } catch (Throwable t) {
            tr.abort();

            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY3, t);
            }
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY3, t);
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_QUERY3,
                    "MCR_UNEXPECTED_THROWABLE_MSG",
                    "com.syrerio.pf.mcr.nls.McrMessageResources");
            throw new McrAccessException("Could not access database", t);
        }
        HashSet mcacts = new HashSet();
        HashSet mcacgs = new HashSet();

        // convert to external component
        try {
            // A null vector from either query is treated as empty.
            if (mcVctr != null) {
                for (Enumeration eg = mcVctr.elements(); eg.hasMoreElements(); ) {
                    mcacgs.add(McrQueryActionGroup.convert((McrDbActionGroup) eg.nextElement(),
                            curLocale));
                }
            }
            if (mcReVctr != null) {
                for (Enumeration ea = mcReVctr.elements(); ea.hasMoreElements(); ) {
                    mcacts.add(McrQueryAction.convert((McrDbAction) ea.nextElement(),
                            curLocale));
                }
            }
            // If neither groups nor actions are found, the result is null instead of an empty
            // tree.
            if (mcacgs.isEmpty() && mcacts.isEmpty()) {
                return null;
            }
            DefaultMutableTreeNode top = McrActionGroup.buildTree(mcacgs, mcacts);

            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
                McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY3, "Action tree query successful");
            }

            return top;

        } catch (Throwable t) {
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY3, t);
            }
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY3, t);
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_QUERY3,
                    "MCR_UNEXPECTED_THROWABLE_MSG",
                    "com.syrerio.pf.mcr.nls.McrMessageResources");
            throw new McrAccessException("Exception thrown during conversion", t);

        }
    }

    /**
     * Queries actions by using the passed in McrIDs.
     * @param inMcrIDs McrIDs for a set of resource type.
     * @param guiPlatformType platform type currently used.
     * @param interSectOrNot specifies &/| operator
     * @param curLocale The current client locale.
     * @return An instance of the filtered action group.
     */
    public static DefaultMutableTreeNode queryActions(HashSet inMcrIDs, String guiPlatformType,
                                                      boolean interSectOrNot, Locale curLocale) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L)) {
            McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_QUERY6, "Attempting to query Action tree");
        }

        Vector accVec = new Vector();
        HashSet actionGroups = new HashSet();

        // Get the actions

        RdbTransaction tr = new RdbTransaction(McrClientServer.getDatabase());

        // The transaction covers every fetch that getActions makes. Any failure in it aborts all
        // of them.
        tr.setName("QueryActionFilter");
        try {
            tr.begin();

            getActions(inMcrIDs, guiPlatformType, interSectOrNot, curLocale,
                    accVec, actionGroups);

            tr.commit();
        } catch (Throwable t) {
            tr.abort();

            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY6, t);
            }
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY6, t);
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_QUERY6,
                    "MCR_UNEXPECTED_THROWABLE_MSG",
                    "com.syrerio.pf.mcr.nls.McrMessageResources");
            throw new McrAccessException("Could not access database", t);
        }

        // convert to external component.

        HashSet actionList = new HashSet();
        HashSet actionGroupList = new HashSet();

        // convert to mcractiongroup
        try {
            Iterator groupIter = actionGroups.iterator();
            while (groupIter.hasNext()) {
                // Every group reached by getActions is converted, including groups whose actions
                // were all filtered out.
                actionGroupList.add(McrQueryActionGroup.convert((McrDbActionGroup) groupIter.next(),
                        curLocale));
            }

            // create a list of the graphical representation.
            for (Enumeration eg = accVec.elements(); eg.hasMoreElements(); ) {
                McrDbAction naa = (McrDbAction) eg.nextElement();
                actionList.add(McrQueryAction.convert(naa, curLocale));
            }

            // If no group and no action remain, the result is null rather than an empty tree.
            if (actionGroupList.isEmpty() && actionList.isEmpty()) {
                return null;

            } else {

                DefaultMutableTreeNode top = McrActionGroup.buildTree(actionGroupList, actionList);

                if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
                    McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY6, "Action tree query successful");
                }
                return top;
            }
        } catch (Throwable t) {
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY6, t);
            }
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY6, t);
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_QUERY6,
                    "MCR_UNEXPECTED_THROWABLE_MSG",
                    "com.syrerio.pf.mcr.nls.McrMessageResources");
            throw new McrAccessException("Exception thrown during conversion", t);

        }
    }


    /**
     * Maps class names to resource types and queries the actions for them.
     * @param inClass is set of class names that need to be mapped to resource type.
     * @param guiPlatformType is what device to use
     * @param interSectOrNot specifies &/| operator
     * @param curLocale The current client locale.
     * @return An instance of the filtered action group.
     * @exception McrAccessException thrown on error
     */
    public static DefaultMutableTreeNode queryActionsByClassMappingNames(HashSet inClass, String guiPlatformType,
                                                                         boolean interSectOrNot, Locale curLocale) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
            McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY8, "Attempting to query Action tree");
        }

        Vector accVec = new Vector();
        HashSet actionGroups = new HashSet();

        // Get the action hierarchy
        RdbTransaction tr = new RdbTransaction(McrClientServer.getDatabase());

        tr.setName("QueryActionFilter");
        try {
            tr.begin();

            // Step 1.  Map the managed system classes to resource types.
            HashSet resTypes = McrDbResourceType.mapResourceTypesByClassNames(inClass);
            // The IDs go into a HashSet, so two class names that map to the same resource type
            // count once toward the intersect total.
            HashSet inMcrIDs = new HashSet();

            for (Iterator i = resTypes.iterator(); i.hasNext(); ) {
                McrDbResourceType dbResType = (McrDbResourceType) i.next();
                McrID mrt = new McrID(dbResType.getPkgName(), dbResType.getPkgVersion(), dbResType.getName());
                inMcrIDs.add(mrt);
            } // for

            // now get the actions for the resource types.
            getActions(inMcrIDs, guiPlatformType, interSectOrNot, curLocale,
                    accVec, actionGroups);

            tr.commit();
        } catch (Throwable t) {
            tr.abort();

            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY8, t);
            }
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY8, t);
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_QUERY8,
                    "MCR_UNEXPECTED_THROWABLE_MSG",
                    "com.syrerio.pf.mcr.nls.McrMessageResources");
            throw new McrAccessException("Could not access database", t);
        }

        // convert to external component.

        HashSet actionList = new HashSet();
        HashSet actionGroupList = new HashSet();

        // convert to mcractiongroup
        try {
            Iterator groupIter = actionGroups.iterator();
            while (groupIter.hasNext()) {
                actionGroupList.add(McrQueryActionGroup.convert((McrDbActionGroup) groupIter.next(),
                        curLocale));
            }

            // create a list of the graphical representation.
            for (Enumeration eg = accVec.elements(); eg.hasMoreElements(); ) {
                McrDbAction naa = (McrDbAction) eg.nextElement();
                actionList.add(McrQueryAction.convert(naa, curLocale));
            }

            if (actionGroupList.isEmpty() && actionList.isEmpty()) {
                return null;

            } else {

                DefaultMutableTreeNode top = McrActionGroup.buildTree(actionGroupList, actionList);

                if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
                    McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY8, "Action tree query successful");
                }
                return top;
            }
        } catch (Throwable t) {
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY8, t);
            }
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY8, t);
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_QUERY8,
                    "MCR_UNEXPECTED_THROWABLE_MSG",
                    "com.syrerio.pf.mcr.nls.McrMessageResources");
            throw new McrAccessException("Exception thrown during conversion", t);

        }
    }

    /**
     * Get the full set of Action Group IDs from the
     * local Action Group table given a package name, version
     * @param pkgName The package name to search by.
     * @param pkgVersion The package version to search by.
     * @return The set of action group McrIDs.
     */
    public static HashSet queryIDs(String pkgName, String pkgVersion)
            throws McrAccessException {
        RdbTransaction tr = new RdbTransaction(McrClientServer.getDatabase());
        tr.setName("QueryActionGroupIDs");
        try {
            tr.begin();
            Vector mcReVctr = McrDbActionGroup.dbQueryRef(pkgName, pkgVersion);
            // The set is sized to the number of references returned.
            HashSet mcacts = new HashSet(mcReVctr.size());
            for (Enumeration ea = mcReVctr.elements(); ea.hasMoreElements(); ) {
                // Each reference becomes an McrID of kind ActionGroup.
                mcacts.add(createMcrID((McrDbReference) ea.nextElement(), "ActionGroup"));
            }

            tr.commit();
            return mcacts;
        } catch (Exception e) {
            tr.abort();
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY_IDS, e);
            }
            throw new McrAccessException("Could not access database", e);
        }

    }

    /**
     * The method is synchronized on the class, so only one portfolio tree request runs at a time.
     * It opens no transaction of its own and returns whatever getPortfolioTree gives for the
     * platform type.
     */
    public static synchronized DefaultMutableTreeNode queryPortfolioActions(String guiPlatformType, Locale curLocale) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
            McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY5, "Attempting to query Action tree");
        }
        DefaultMutableTreeNode top = McrDbDatabase.getDb().getPortfolioTree(guiPlatformType);
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
            McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY5, "Action tree query successful");
        }
        return top;

    }
}
