package com.syrerio.pf.mcr.input;

import com.syrerio.pf.mcr.db.McrDbAction;
import com.syrerio.pf.mcr.db.McrDbActionGroup;
import com.syrerio.pf.mcr.db.McrDbManagedComponent;
import com.syrerio.pf.mcr.db.McrDbResourceType;

import java.util.HashMap;
import java.util.HashSet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class McrDOMResourceType extends AMcrDOMComponent
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n" +
														  "5698-TKS\n" +
														  "(C) Copyright Examplesoft Ltd. 2000. All rights reserved.\n\n" +
														  "US Government Users Restricted Rights - Use, duplication, or\n" +
														  "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";

	/**
	 * 
	 * DOM parse of a ResourceType component
	 * 
	 * @param		element		Element (node) for the ResourceType component being parsed.
	 * @param		visitor		DOM visitor - the super class processing the file for us.
	 */
	public void read(Element element,McrDOMVisitor visitor) {
		
		McrDbResourceType resourceType = new McrDbResourceType();
		
		//get MCName info
		readMCName(element,visitor,resourceType);
		
		//nothing more to read for a same package replacement
		if (visitor.samePackageReplacement(resourceType, McrDbManagedComponent.MC_RESOURCETYPE)) return;
		
		//get mappedClassName if present
		Node mappedClassNode = element.getAttributes().getNamedItem("mappedClassName");
		// A same package replacement has already returned above, before addComponent, so it is
		// never added.
		String className = null;
		if (mappedClassNode != null) className = mappedClassNode.getNodeValue();
		// An absent attribute passes null to the setter.
		resourceType.setMappedClassName(className);
		
		//get ParentRef info if present
		NodeList parentRef = element.getElementsByTagName("Parent");
		// getElementsByTagName searches all descendants, so the first Parent at any depth is used
		// and later ones are ignored.
		if (parentRef!=null && parentRef.getLength()>0) {
			resourceType.setParentRef(readReference((Element)parentRef.item(0), 
					visitor,McrDbResourceType.class));
		}
		
		//get DisplayInfo info
		NodeList displayInfo = element.getElementsByTagName("DisplayInfo");
		if (displayInfo!=null && displayInfo.getLength()>0) {
			resourceType.setDisplayInfo(
					readDisplayInfo((Element)displayInfo.item(0),visitor));
		}
		
		//get DefaultPopActionGroupRef info if present
		NodeList defaultPopActionGroupRef = element.getElementsByTagName("DefaultPopActionGroupRef");
		if (defaultPopActionGroupRef!=null && defaultPopActionGroupRef.getLength()>0) {
			resourceType.setDefaultPopActionGroupRef(readReference((Element)defaultPopActionGroupRef.item(0), 
					visitor,McrDbActionGroup.class));
		}
		
		//get AttributeList info
		NodeList attributes = element.getElementsByTagName("AttributeList");
		if (attributes!=null && attributes.getLength()>0) {
			resourceType.setAttributes(
					readAttributeDefs((Element)attributes.item(0),visitor));
		}
		
		//get Replaces info if any
		NodeList replaces = element.getElementsByTagName("Replaces");
		// Stays null when there is no Replaces element; processReplacesList still runs with null.
		HashMap replacesList = null;
		if (replaces!=null && replaces.getLength()>0) {
			replacesList = readReplaces(replaces,visitor,resourceType,McrDbManagedComponent.MC_RESOURCETYPE);
			resourceType.setReplacesList(replacesList);
		}

		//process component replacements if any
		resourceType.processReplacesList(replacesList,visitor,new Integer(McrDbManagedComponent.MC_RESOURCETYPE).toString());
		
		//get HideAction info if any
		NodeList hideActions = element.getElementsByTagName("HideAction");
		HashSet hideActionRefList = null;
		if (hideActions!=null && hideActions.getLength()>0) {
			hideActionRefList = new HashSet();
			for (int i=0; i<hideActions.getLength(); i++) {
				// Only the first ActionRef of each HideAction counts; a HideAction without one is
				// skipped silently.
				NodeList action = ((Element)hideActions.item(i)).getElementsByTagName("ActionRef");
				if (action!=null && action.getLength()>0 ) {
					// A duplicate is logged and dropped, and parsing continues.
					if (!hideActionRefList.add(readReference(
							(Element)action.item(0), 
							visitor,McrDbAction.class))) 
						visitor.logError("Duplicate hide action reference found");
				}
			}
			// Set only when some HideAction exists; otherwise the list is left unset, not empty.
			resourceType.setHideActionRefList(hideActionRefList);
		}

		// add the ResourceType to the visitor
		visitor.addComponent(resourceType);
	}
}
