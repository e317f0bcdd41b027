package com.syrerio.pf.mcr.external;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The McrActivityState class defines the state information associated with an activity state defination in MCR definition document.
 *
 * @see AMcrState
 * @see McrResourceMap
 * @see McrActivityBranch
 * @see McrID
 */
public final class McrActivityState extends AMcrState {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Software\n" +
            "5698-TKS\n(C) Copyright Sample Software 2000. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Sample Software.\n\n";

    /**
     * The name is written as the name attribute of ActivityState, and completion map elements
     * refer to this state by this name.
     */
    private String name_;
    private McrID actionID_;
    /**
     * Adding a branch already in the set is a no-op and returns false, so each branch appears at
     * most once per direction.
     */
    private HashSet entryBranches_ = new HashSet();
    private HashSet exitBranches_ = new HashSet();
    /**
     * Resource maps are keyed by their names, and addNewResourceMap keeps those names unique
     * within this state. HashMap iteration order is unspecified, so the maps may be emitted in any
     * order.
     */
    private HashMap resourceMaps_ = new HashMap();

    /**
     * Constructor is protected.
     *
     * @param name - The name of operation state.
     * @param opID - The information about the operation associated with this operation state.
     */
    protected McrActivityState(String name, McrID opID) {
        name_ = name;
        actionID_ = opID;
    }

    /**
     * Add a new entry branch to this operation state.  This method is protected and can only be used in the same package.
     *
     * @param branch - an entry branch for this operation state.
     * @return <code>true</code> if this branch is not already one of the entry branches and <code>false</code> otherwise.
     */
    protected boolean addEntryBranch(McrActivityBranch branch) {
        return entryBranches_.add(branch);
    }

    /**
     * Add a new exit branch to this operation state.  This method is protected and can only be used in the same package.
     *
     * @param branch - an exit branch for this operation state.
     * @return <code>true</code> if this branch is not already one of the exit branches and <code>false</code> otherwise.
     */
    protected boolean addExitBranch(McrActivityBranch branch) {
        return exitBranches_.add(branch);
    }

    /**
     * Add a new resource map to this operation state.
     *
     * @param mapName - the name of resource map.  The name should be unique in the resource maps in this operation state.
     * @return the new resource map added successfully to this operation state.
     * @throws McrIllegalResourceMapException The new resource map cannot be added to this operation state.  There is a collision with existing resource map name.
     */
    public McrResourceMap addNewResourceMap(String mapName) throws McrIllegalResourceMapException {
        // A duplicate name is rejected before any map is built, so a failed call leaves this state
        // unchanged. A null name is accepted once, as HashMap allows a null key.
        if (resourceMaps_.containsKey(mapName)) // look for an existing resource map with the same name
        {
            throw new McrIllegalResourceMapException("Resource map name already exist");
        }

        // The new map is given this state as its owner before it is registered under its name.
        McrResourceMap map = new McrResourceMap(mapName, this);

        resourceMaps_.put(mapName, map);

        return map;
    }

    /* (non-Javadoc)
     * @see com.syrerio.pf.mcr.external.AMcrState#generateDOM(org.w3c.dom.Document, org.w3c.dom.Element)
     */
    protected void generateDOM(Document document, Element parent) {
        // Child order is ActionRef first, then one element per resource map, then whatever the
        // superclass writes. The element is attached to the parent only after it is fully built.
        Element root = document.createElement("ActivityState");

        root.setAttribute("name", getName());

        getActionID().generateDOM(document, root, "ActionRef");

        Iterator iter = getResourceMaps();
        while (iter.hasNext()) {
            McrResourceMap resourceMap = (McrResourceMap) iter.next();

            resourceMap.generateDOM(document, root);
        }

        super.generateDOM(document, root); // generate Transition element

        parent.appendChild(root);
    }

    /**
     * Get information about the operation associated with this operation state.
     *
     * @return the information about the operation associated with this operation state.
     */
    public McrID getActionID() {
        return actionID_;
    }

    /**
     * Get an <code>Iterator</code> for all entry branches of this operation state.
     *
     * @return an <code>Iterator</code> for all entry branches of this operation state.
     */
    public Iterator getEntryBranches() {
        // The iterator runs over the live set, so its remove() drops the branch from this state.
        // Adding a branch while iterating may make the iterator throw
        // ConcurrentModificationException.
        return entryBranches_.iterator();
    }

    /**
     * Get an <code>Iterator</code> for all exit branches of this operation state.
     *
     * @return an <code>Iterator</code> for all exit branches of this operation state.
     */
    public Iterator getExitBranches() {
        return exitBranches_.iterator();
    }

    /**
     * Get the name of this operation state.
     *
     * @return the name of this operation state.
     */
    public String getName() {
        return name_;
    }

    /**
     * Get a resource map with the specified name which belongs to this operation state.
     *
     * @param mapName the name of a resource map
     * @return a resource map with the specified name, or null if this state object does not contain a resource map with the given name.
     */
    public McrResourceMap getResourceMap(String mapName) {
        return (McrResourceMap) resourceMaps_.get(mapName);
    }

    /**
     * Get an <code>Iterator</code> for all resource maps of this operation state.
     *
     * @return an <code>Iterator</code> for all resource maps of this operation state.
     */
    public Iterator getResourceMaps() {
        // This is a live view of the map values, with the same rule as the branch iterators.
        return resourceMaps_.values().iterator();
    }

    /**
     * Remove an entry branch from this operation state.
     *
     * @param branch the entry branch get removed.
     * @return <code>true</code> if this state contained the specified entry branch
     */
    protected boolean removeEntryBranch(McrActivityBranch branch) {
        return entryBranches_.remove(branch);
    }

    /**
     * Remove an exit branch from this operation state.
     *
     * @param branch the exit branch get removed.
     * @return <code>true</code> if this state contained the specified exit branch
     */
    protected boolean removeExitBranch(McrActivityBranch branch) {
        return exitBranches_.remove(branch);
    }

    /**
     * Remove a resource map from this operation state.
     *
     * @param map - the resource map to be removed from this state object.
     */
    public void removeResourceMap(McrResourceMap map) {
        // A map that belongs to another state or was already removed is ignored. containsValue
        // scans every map.
        if (!resourceMaps_.containsValue(map))
            return;
        resourceMaps_.remove(map.getName()); // remove the resource map first

        // Also using all entry branches to get through all branches look for
        // references to the removed map as next_resource_map in the entry branches
        Iterator iter = getEntryBranches(); // get all entry branches from this state
        while (iter.hasNext()) {
            McrActivityBranch branch = (McrActivityBranch) iter.next(); // get the entry branch

            // Branches are matched by reference, so only entry branches pointing at this exact map
            // object lose their next resource map. Exit branches are not examined.
            if (branch.getNextResourceMap() == map)
                branch.removeNextResourceMap(); // remove the next_resource_map data
        }
    }

    /**
     * Remove the references to the given operation state in the resouce maps of this state. This method is intended for use in
     * this package.
     *
     * @param state - the state to remove from the resouce maps of this state.
     */
    protected void removeStateReferences(AMcrState state) {
        // A state never clears references to itself; only references to other states are removed
        // from its resource maps.
        if (state == this)
            return;

        // Find all references in the resource maps to the operation state and delete them
        Iterator iter = getResourceMaps(); // get the resource maps of this state
        while (iter.hasNext()) {
            McrResourceMap resourceMap = (McrResourceMap) iter.next();

            resourceMap.removeStateReferences(state); // let the resource map resolve the resource state change reference
        }
    }
}
