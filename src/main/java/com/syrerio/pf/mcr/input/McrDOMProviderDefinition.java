/*
 * Builds an McrDbProviderDefinition from a ProviderDefinition element and registers it with the
 * visitor. It follows the same sequence as the other component readers: naming, the same-package
 * skip check, attributes, the resource type reference, display info, the provider implementation
 * URL, and replaces handling before addComponent. It differs from the mapper reader only in the
 * extra relationship attribute and the ProviderImpl element.
 */
package com.syrerio.pf.mcr.input;

import com.syrerio.pf.mcr.db.McrDbManagedComponent;
import com.syrerio.pf.mcr.db.McrDbProviderDefinition;
import com.syrerio.pf.mcr.db.McrDbResourceType;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class McrDOMProviderDefinition extends AMcrDOMComponent {

    private final static String COPYRIGHT = 
        "\n\n" +
        "Licensed Materials - Property of Acme Software\n" + 
        "5698-TKS\n" + 
        "(C) Copyright Acme Software 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" + 
        "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

	/**
	 * Read an element's data and store it in the repository.
	 */    
    public void read(Element element, McrDOMVisitor visitor) {

        McrDbProviderDefinition componentObject = new McrDbProviderDefinition();
        super.readMCName(element, visitor, componentObject);
        
        // True skips the element and adds nothing. The code MC_PROVIDERDEFINITION must match the one passed to
        // readReplaces and processReplacesList.
        if (visitor.samePackageReplacement(componentObject, McrDbManagedComponent.MC_PROVIDERDEFINITION))
            return;

        // process optional attributes
        NamedNodeMap map = element.getAttributes();
        // Each of relationship, initData and termData goes to its setter even when it is absent,
        // as null.
        Node relationshipNode = map.getNamedItem("relationship");
        String relationship = null;
        if (relationshipNode != null)
           relationship = relationshipNode.getNodeValue();
        componentObject.setRelationship(relationship);
        Node initDataNode = map.getNamedItem("initData");
        String initData = null;
        if (initDataNode != null)
           initData = initDataNode.getNodeValue();
        componentObject.setInitData(initData);
        Node termDataNode = map.getNamedItem("termData");
        String termData = null;
        if (termDataNode != null)
           termData = termDataNode.getNodeValue();
        componentObject.setTermData(termData);

        // process required elements
        // process resource type ref
        NodeList resourceTypeRef = element.getElementsByTagName("ResourceTypeRef");

        // Optional in practice: with no ResourceTypeRef the setter is skipped and the component is
        // still added; otherwise only the first reference is resolved against McrDbResourceType.
        if ((resourceTypeRef != null) && (resourceTypeRef.getLength() > 0)) 
            componentObject.setResourceTypeRef(readReference((Element)resourceTypeRef.item(0),
                                                             visitor,
                                                             McrDbResourceType.class));

        // process optional elements

        // process display info
        NodeList displayInfo = element.getElementsByTagName("DisplayInfo");

        if ((displayInfo != null) && (displayInfo.getLength() > 0))
            componentObject.setDisplayInfo(
                readDisplayInfo((Element)displayInfo.item(0), visitor));

        // process provider impl
        NodeList providerImpl = element.getElementsByTagName("ProviderImpl");

        // Only the first ProviderImpl is used, and its attributes are parsed by readClassURL.
        if ((providerImpl != null) && (providerImpl.getLength() > 0))
            componentObject.setProviderImplUrl(readClassURL((providerImpl.item(0).getAttributes()),visitor));

        // Stays null unless a Replaces element exists, and processReplacesList below receives it
        // either way.
        HashMap replacesMCComponentList = null;
        
        NodeList replaces = element.getElementsByTagName ("Replaces");
        if ((replaces != null) && (replaces.getLength() > 0)) {
            replacesMCComponentList = readReplaces(replaces, visitor, componentObject, McrDbManagedComponent.MC_PROVIDERDEFINITION);
            componentObject.setReplacesList(replacesMCComponentList);
        }

        componentObject.processReplacesList(replacesMCComponentList, visitor,
                                                                     (new Integer(McrDbManagedComponent.MC_PROVIDERDEFINITION)).toString());

        visitor.addComponent(componentObject);
	}
}
