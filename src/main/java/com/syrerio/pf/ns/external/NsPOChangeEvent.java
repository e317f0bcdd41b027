package com.syrerio.pf.ns.external;

import java.util.List;

/**
 * Change event that also carries the list of changed attributes, beyond the single attribute name
 * passed to the base event.
 */
public class NsPOChangeEvent extends NsChangeEvent
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final String CLASS_NAME = "NsPOChangeEvent";

	/**
	* Creates a NsPOChangeEvent with the given source, attribute name, and a list containing changed attributes.
	* 
	* @param source The NsPresentationObject or Object responsible for creating this event
	* @param attributeName The name for which the change event is being raised
	* @param list A List containing the changed attributes 
	*/
	public NsPOChangeEvent(Object source, String attributeName, List list)
	{
		super(source, attributeName);
		// The list is stored by reference, so later changes the caller makes to it show through
		// getChangedAttributeList.
		list_ = list;
	}

	/**
	* Method getChangedAttributeList returns the list of changed attributes.
	* 
	* @return List The list of changed attributes.
	* 
	*/ 	
	public List getChangedAttributeList()
	{
		return list_;
	}
	
	private List list_ = null;
}
