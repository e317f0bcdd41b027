package com.syrerio.pf.mcr.input;

import com.syrerio.pf.mcr.db.McrDbAction;
import com.syrerio.pf.mcr.db.McrDbActionGroup;
import com.syrerio.pf.mcr.db.McrDbManagedComponent;

import java.util.HashMap;
import java.util.HashSet;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * <p>This class is used to read an xml document into an actiongroup object.
 *
 */

public class McrDOMActionGroup
	extends AMcrDOMComponent
{
	private final static String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


	/**
	 * This method reads the attributes for an actiongroup from the xml file and
	 * stores them in an actiongroup object
	 * 
	 * @param actionGroupChild the actiongroup node returned from a get element by tag on the
	 *    package node
	 * @param visitor the visitor being used to read the xml package
	 */

	public void read(Element actionGroupChild,
			                McrDOMVisitor visitor)
	{
		McrDbActionGroup actionGroup = new McrDbActionGroup();
		readMCName(actionGroupChild, visitor, actionGroup);
		// MC_ACTIONGROUP must match the code passed to readReplaces and processReplacesList below. A
		// same-package replacement ends reading before anything is added to the visitor.
		if ( visitor.samePackageReplacement(actionGroup, McrDbManagedComponent.MC_ACTIONGROUP) )
		{
			return;
		}
		NodeList childList = actionGroupChild.getElementsByTagName("ActionGroupRef");
		Class clasz;
		
		// ActionGroupRef and ActionRef are both optional. Each list is set only when at least one
		// element exists.
		if ( (childList != null) && (childList.getLength() > 0) )
		{
			HashSet actionGroupRefList = new HashSet();
			
			clasz =
				McrDbActionGroup.class;

			for (int counter = 0; counter < childList.getLength(); counter++)
			{
				// add returns false for a reference equal to one already held. Such a duplicate is
				// logged and not stored.
				if ( !actionGroupRefList
					.add(readReference((Element) childList.item(counter), visitor, clasz)) )
				{
					visitor.logError("Duplicate action group reference found");
				}
			}

			actionGroup.setActionGroupRefList(actionGroupRefList);
		}

		childList = actionGroupChild.getElementsByTagName("ActionRef");

		if ( (childList != null) && (childList.getLength() > 0) )
		{
			HashSet actionRefList = new HashSet();

			clasz =
				McrDbAction.class;

			for (int counter = 0; counter < childList.getLength(); counter++)
			{
				if ( !actionRefList
					.add(readReference((Element) childList.item(counter), visitor, clasz)) )
				{
					visitor.logError("Duplicate action reference found");
				}
			}

			actionGroup.setActionRefList(actionRefList);
		}

		childList = actionGroupChild.getElementsByTagName("DisplayInfo");

		if ( (childList != null) && (childList.getLength() > 0) )
		{
			actionGroup.setDisplayInfo(readDisplayInfo((Element) childList.item(0), visitor));
		}

		childList = actionGroupChild.getElementsByTagName("Replaces");

		HashMap replaces = null;

		if ( (childList != null) && (childList.getLength() > 0) )
		{
			replaces = readReplaces(childList, visitor, actionGroup, McrDbManagedComponent.MC_ACTIONGROUP);
			actionGroup.setReplacesList(replaces);
		}

		// Runs even when replaces is null because no Replaces element was found.
		actionGroup.processReplacesList(replaces, visitor, new Integer(McrDbManagedComponent.MC_ACTIONGROUP).toString());
		
		// Unlike an action, an action group is registered only as a general component.
		visitor.addComponent(actionGroup);
	}
}
