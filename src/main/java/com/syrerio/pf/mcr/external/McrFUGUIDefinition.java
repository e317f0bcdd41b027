package com.syrerio.pf.mcr.external;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class that stores in HashMap a different platform single GUI implementation 
 * that contains different GUI class name for different platforms
 * 
 * 
 * @see McrFUGUIPlatformDefinition
 * @see McrImplClass
 */
public final class McrFUGUIDefinition extends McrComponent {
	
	private static final String 		 COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	/**
	 * Keyed by platform string, so each platform holds at most one definition.
	 */
	private HashMap								 map_ = new HashMap();
	private McrDisplayInfo						 displayInfo_;
/**
 * Public constructor
 * 
 * @param id identity of resource
 */
public McrFUGUIDefinition(McrID id) {
	super(id);
}

protected void generateDOM(Document doc, Element parent) {
	Element elem = doc.createElement("FUGUIDefinition");
	generateDOMInfo(doc, elem);
	
	// HashMap order is not defined, so FUGUIImpl elements may be written in any order. Display
	// info always follows them.
	Collection col = map_.values();
	Iterator iter = col.iterator();
	while(iter.hasNext()) {
		McrFUGUIPlatformDefinition fu = (McrFUGUIPlatformDefinition)iter.next();
		fu.generateDOM(doc, elem);
	}
	if (getDisplayInfo() != null) {
		getDisplayInfo().generateDOM(doc, elem);
	}	
	generateDOMReplacesList(doc, elem); 
	parent.appendChild(elem);
}
/**
 * Return a McrFUGUIPlatformDefinition contained in this map for the given platform, 
 * or null if the map contains no mapping for the platform.
 * 
 * @param platform platform of McrFUGUIPlatformDefinition
 * @return McrFUGUIPlatformDefinition with the given platform or null if no map is found
 */
public McrFUGUIPlatformDefinition get(String platform) {
	return (McrFUGUIPlatformDefinition)map_.get(platform);
}
/**
 * Get information for display
 * 
 * @return McrDisplayInfo
 */
public McrDisplayInfo getDisplayInfo() {
	return displayInfo_;
}
/**
* Returns true if this map contains no key-value mappings.
* 
* @return true if map is empty
*/
public boolean isEmpty() {
	return map_.isEmpty();
}

/**
 * Add the platform definition to the map, keyed by its platform.
 * 
 * @param impl McrFUGUIPlatformDefinition to be added to the map.
 */
public void put(McrFUGUIPlatformDefinition impl) {
	// Replaces any definition already stored under the same platform. A null argument throws
	// NullPointerException.
	map_.put(impl.getPlatform(), impl);
}
/**
 * Remove a McrFUGUIPlatformDefinition from the map with a given key.
 * 
 * @param platform platform of McrFUGUIPlatformDefinition to be removed
 * @return McrFUGUIPlatformDefinition that has been removed or null if there is no map for the key 
 */
public McrFUGUIPlatformDefinition remove(String platform) {
	return (McrFUGUIPlatformDefinition)map_.remove(platform);
}
/**
 * Set the informaton for display
 * 
 * @param info McrDisplayInfo
 */
public void setDisplayInfo(McrDisplayInfo info) {
	displayInfo_ = info;
}
/**
 * Returns the number of key-value mappings in this map.
 * 
 * @return the size of the map
 */
public int size() {
	return map_.size();
}
/**
 * Display info is not printed here, though generateDOM writes it.
 */
public String toString() {
	
	StringBuffer out = new StringBuffer();
	
	out.append("FU GUI Definition: ");
	out.append(getID());
	out.append("\n");
	out.append("Platform Definitions:\n");
	
	Collection col = map_.values();
	Iterator iter = col.iterator();
	while(iter.hasNext()) {
		McrFUGUIPlatformDefinition d = (McrFUGUIPlatformDefinition)iter.next();
		out.append(d);
		out.append("\n");
	}
	
	return out.toString();
}
}
