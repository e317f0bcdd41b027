package com.syrerio.pf.mcr.input;

import com.syrerio.pf.mcr.db.McrDbAction;
import com.syrerio.pf.mcr.db.McrDbActionGroup;
import com.syrerio.pf.mcr.db.McrDbActionGroupAdd;
import com.syrerio.pf.mcr.db.McrDbManagedComponent;
import com.syrerio.pf.mcr.db.McrDbReference;

import java.util.HashMap;
import java.util.HashSet;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * <p>This class is used to read an xml document into an
 * actiongroup add object.
 *
 */

public class McrDOMActionGroupAdd
	extends AMcrDOMComponent
{
	private final static String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


	/**
	 * This method reads the attributes from an actiongroup add node and stores
	 * them in an actiongroup add object.
	 * 
	 * @param actionGroupAddChild the actiongroupadd node returned from a get element by tag
	 *    on the package node
	 * @param visitor the visitor that is being used to read all components of the
	 *    xml package
	 */

	public void read(Element actionGroupAddChild,
			                McrDOMVisitor visitor)
	{
		McrDbActionGroupAdd actionGroupAdd = new McrDbActionGroupAdd();

		readMCName(actionGroupAddChild, visitor, actionGroupAdd);
		// MC_ACTIONGROUPADD must match the code passed to readReplaces and processReplacesList below. On a
		// same-package replacement, nothing further is read or added.
		if ( visitor.samePackageReplacement(actionGroupAdd, McrDbManagedComponent.MC_ACTIONGROUPADD) )
		{
			return;
		}
		NodeList childList = actionGroupAddChild.getElementsByTagName("TargetActionGroup");
		Class clasz;

		// The target is optional, and only the first TargetActionGroup element is used.
		if ( (childList != null) && (childList.getLength() > 0) )
		{
			clasz =
				McrDbActionGroup.class;

			McrDbReference targetActionGroupRef =
				readReference((Element) childList.item(0), visitor, clasz);

			// A target in this same package, matching both name and version, is only logged. The
			// reference is still set, and reading continues. The visitor's package name and
			// version must be non-null here.
			if( visitor.getPackageName( ).equals( targetActionGroupRef.getPkgName( ) ) &&
				visitor.getVersion( ).equals( targetActionGroupRef.getPkgVersion( ) ) )
			{
				visitor.logError("Target action group reference within same package found");
			}

			actionGroupAdd.setTargetActionGroupRef(targetActionGroupRef);
		}

		childList = actionGroupAddChild.getElementsByTagName("DisplayInfo");

		if ( (childList != null) && (childList.getLength() > 0) )
		{
			actionGroupAdd.setDisplayInfo(readDisplayInfo((Element) childList.item(0), visitor));
		}

		childList = actionGroupAddChild.getElementsByTagName("AddedActionGroupRef");

		if ( (childList != null) && (childList.getLength() > 0) )
		{
			HashSet actionGroupRefList = new HashSet();
			clasz =
				McrDbActionGroup.class;

			for (int counter = 0; counter < childList.getLength(); counter++)
			{
				// A reference equal to one already in the set is logged and left out. Duplicates
				// are checked within this list only, not against the target.
				if ( !actionGroupRefList
					.add(readReference((Element) childList.item(counter), visitor, clasz)) )
				{
					visitor.logError("Duplicate action group reference found");
				}
			}

			actionGroupAdd.setActionGroupRefList(actionGroupRefList);
		}

		childList = actionGroupAddChild.getElementsByTagName("AddedActionRef");

		if ( (childList != null) && (childList.getLength() > 0) )
		{
			HashSet actionRefList = new HashSet();
			clasz =
				McrDbAction.class;

			for (int counter = 0; counter < childList.getLength(); counter++)
			{
				if ( !actionRefList.add(
					readReference((Element) childList.item(counter), visitor, clasz)) )
				{
					visitor.logError("Duplicate action reference found");
				}
			}

			actionGroupAdd.setActionRefList(actionRefList);
		}

		childList = actionGroupAddChild.getElementsByTagName("Replaces");

		HashMap replaces = null;

		if ( (childList != null) && (childList.getLength() > 0) )
		{
			replaces = readReplaces(childList, visitor, actionGroupAdd, McrDbManagedComponent.MC_ACTIONGROUPADD);
			actionGroupAdd.setReplacesList(replaces);
		}
		
		// Runs whether or not a Replaces element was found. replaces may be null.
		actionGroupAdd.processReplacesList(replaces, visitor, new Integer(McrDbManagedComponent.MC_ACTIONGROUPADD).toString());

		// Registered only as a general component, not through addAction.
		visitor.addComponent(actionGroupAdd);
	}
}
