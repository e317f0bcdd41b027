package com.syrerio.pf.mcr.external;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class that extends AMcrState and represents the state where an activity starts its execution.
 * 
 * 
 * @see AMcrState
 */
public final class  McrEntryState extends AMcrState{

	private static final String	 COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	private McrActivityBranch	exitBranch_ = null;

/**
 * Protected constructor.
 * 
 */
protected McrEntryState() {
    super();
}
protected void generateDOM(Document doc, Element parent) {
	Element elem;
	elem = doc.createElement("EntryState");
	// Needs an exit branch whose next state is an McrActivityState. A missing branch or state
	// gives a NullPointerException, and a state of any other type gives a ClassCastException.
	McrActivityState state = (McrActivityState)getExitBranch().getNextState();
	McrResourceMap map = getExitBranch().getNextResourceMap();
	elem.setAttribute("startState", state.getName());
	// The start resource map is optional; without one the attribute is left out.
	if (map != null) {
		elem.setAttribute("startResourceMap", map.getName());
	}
	super.generateDOM(doc, elem);
	parent.appendChild(elem);
}
/**
 * Get exit branch associated with the Entry State
 * 
 * @return McrActivityBranch
 */
public McrActivityBranch getExitBranch() {
	return exitBranch_;
}
/**
 * Removes an exit branch associated with the Entry State
 * 
 * @return boolean `true' when branch removed successfully `false' when the branch is not associated with this 
 * Entry State
 */
protected boolean removeExitBranch(McrActivityBranch branch) {
	
	// Compares by identity, so an equal but distinct branch is not removed.
	if (exitBranch_ == branch) {
		exitBranch_ = null;
		return true;
	}
	return false;
}
/**
 * Sets the exit branch associated with the Entry State
 * 
 * @param b exit branch
 */
protected void setExitBranch(McrActivityBranch b) {
	exitBranch_ = b;
}
}
