package com.syrerio.pf.mcr.external;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class that extends AMcrState and represents the state that completes resource activity execution.
 * 
 * 
 * @see AMcrState
 */
public final class McrExitState extends AMcrState {

	private static final String 		 COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	private HashSet								 entryBranches_ = new HashSet();
	private HashMap								 resourceMaps_ = new HashMap();
	private McrCompletionMap		             completionMap_ = new McrCompletionMap();  

/**
 * Protected constructor.
 * 
 */
protected McrExitState() {
    super();
}
/**
 * Adds entry branch associated with the Exit State
 * 
 * @return boolean `true' when branch added successfully `false' when the branch is already associated with this Exit State
 */
protected boolean addEntryBranch(McrActivityBranch branch) {
	// Backed by a HashSet, so adding a branch already held returns false and leaves one copy.
	return entryBranches_.add(branch);
}
/**
 * Adds new resource map to exit state
 * 
 * @return McrResourceMap
 */
public McrResourceMap addNewResourceMap(String name) throws McrIllegalResourceMapException {
	// Resource map names are unique within one exit state; a duplicate name throws before anything
	// is created.
	if (resourceMaps_.containsKey(name)) {
		throw new McrIllegalResourceMapException("Resource map name already exist");
	}
	// The new map is created with this exit state as its owner.
	McrResourceMap map = new McrResourceMap(name, this);
	resourceMaps_.put(name, map);
	return map;
}
protected void generateDOM(Document doc, Element parent) {
    Element exitState = doc.createElement("ExitState");
    // HashMap values come back in no set order, so ResourceMap elements may be written in any
    // order. They always come before the completion map and the superclass content.
    Iterator iter = this.getResourceMaps();
    while (iter.hasNext()) {
        McrResourceMap map = (McrResourceMap)iter.next();
        map.generateDOM(doc, exitState);
    }
    McrCompletionMap cmap = this.getCompletionMap();
    cmap.generateDOM(doc, exitState);
    super.generateDOM(doc, exitState);
    parent.appendChild(exitState);
}
/**
 * Get completion map
 * 
 * @return McrCompletionMap completion map
 */
public McrCompletionMap getCompletionMap() {
	return completionMap_;
}
/**
 * Get entry branches associated with the Exit State
 * 
 * @return Iterator entry branches 
 */
public Iterator getEntryBranches() {
	return entryBranches_.iterator();
}
/**
 * Returns the resource map associated with the exit state
 * 
 * @return McrResourceMap
 */
public McrResourceMap getResourceMap(String name) {
	return (McrResourceMap) resourceMaps_.get(name);
}
/**
 * Returns iterator over the resource maps associated with the exit state
 * 
 * @return Iterator
 */
public Iterator getResourceMaps() {
	return resourceMaps_.values().iterator();
}
/**
 * Removes entry branch associated with the Exit State
 * 
 * @return boolean `true' when branch removed successfully `false' when the branch is not associated with this Exit State
 */
protected boolean removeEntryBranch(McrActivityBranch branch) {
	return entryBranches_.remove(branch);
}
/**
 * Removes the resource map from the exit state and from all associated entry branches
 */
public void removeResourceMap(McrResourceMap map) {
	// Removal is by the map's name, but only after confirming this exact map is held. Branches are
	// cleared only when they point at the same instance.
	if (resourceMaps_.containsValue(map)) {
		resourceMaps_.remove(map.getName());
		Iterator iter = getEntryBranches();
		while (iter.hasNext()) {
			McrActivityBranch branch = (McrActivityBranch)iter.next();
			if (branch.getNextResourceMap() == map) {
				branch.removeNextResourceMap();
			}
		}
	}
}
}
