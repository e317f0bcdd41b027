package com.syrerio.pf.sc.external;

import com.syrerio.pf.common.IPfConstants;

/**
 * A user interface action. <br>
 */
public class ScUIActionItem implements IScUIActionItem, IPfConstants {

	/**
	 * Constructs a user interface action item without ui action info.
	 * <br><br>
	 */
	public ScUIActionItem( ) {
	} // End public ScUIActionItem( )
	
	/**
	 * Constructs a user interface action item with the input ui action info.
	 * 
	 * @param uiActionInfo IScUIActionInfo
	 */
	public ScUIActionItem( IScUIActionInfo uiActionInfo ) {
		// Kept by reference, so later changes to the info object show through this item.
		uiActionInfo_ = uiActionInfo;
	} // End public ScUIActionItem( IScUIActionInfo )
	
	/**
	 * Returns the ui action info associated with this action item.
	 * 
	 * @return IScUIActionInfo
	 */
	public IScUIActionInfo getUIActionInfo() {
		// Returns null for an item built with the no-argument constructor.
		return uiActionInfo_;
	} // End public IScUIActionInfo getUIActionInfo( )	
	
	/**
	 * Returns a string representation of this ScUIActionItem. <br><br>
	 *
	 * @return String
	 */
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("ScUIAction.toString()").append("; ")
					.append("UI Action Info : ").append( uiActionInfo_ ).append("; ");
		return stringBuffer.toString();
	} // End public String toString()
	
	/**
	 * The user interface action information for the action. <br>
	 */
	private IScUIActionInfo uiActionInfo_ = null;
	
} // End public class ScUIActionItem
