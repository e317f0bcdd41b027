/*
 * Builds an McrDbFUDefinition from one FUDefinition DOM element and hands it to the visitor. read
 * first names the object through the inherited readMCName, then asks the visitor whether a
 * same-package replacement means the element is to be skipped. If it is not skipped, read copies
 * the optional attributes, the implementation reference, the input and output property lists, the
 * completion values, the display info and the replacement data onto the object. The replaces map
 * goes to processReplacesList even when it stays null, and addComponent is the last call, so the
 * visitor receives the object only after it is fully populated.
 */
package com.syrerio.pf.mcr.input;

import com.syrerio.pf.mcr.db.McrDbFUDefinition;
import com.syrerio.pf.mcr.db.McrDbFUImplDefinition;
import com.syrerio.pf.mcr.db.McrDbManagedComponent;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class McrDOMFUDefinition extends AMcrDOMComponent {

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
        
        McrDbFUDefinition componentObject = new McrDbFUDefinition();
        super.readMCName(element, visitor, componentObject);

        // When this returns true the element is abandoned: no attributes are read and the
        // component is never added. The code MC_FUDEFINITION must match the one given to readReplaces and
        // processReplacesList below.
        if (visitor.samePackageReplacement(componentObject, McrDbManagedComponent.MC_FUDEFINITION))
            return;
        // process optional attributes
        NamedNodeMap element_attrs = element.getAttributes();

        // A missing attribute leaves its setter uncalled, so the object keeps whatever default its
        // own class gives that field.
        Node temp = element_attrs.getNamedItem ("GUIPlatform");
        if (temp != null)
           componentObject.setGUIPlatform(temp.getNodeValue());
        temp = element_attrs.getNamedItem ("actionEmbedder");
        if (temp != null)
           componentObject.setActionEmbedder(temp.getNodeValue());
        // process required element

        // Store FUImplDefinitionRef
        NodeList fuImplDef = element.getElementsByTagName("FUImplDefinitionRef");
        // getElementsByTagName searches all descendants, not just direct children, and only the
        // first FUImplDefinitionRef found in document order is used; item(0) is cast and resolved
        // against McrDbFUImplDefinition, so the element must be present.
        componentObject.setFuImplDefinitionRef(readReference((Element)fuImplDef.item(0),
                                                             visitor,
                                                             McrDbFUImplDefinition.class));
        // process optional elements

        // read input property list
        NodeList propList = element.getElementsByTagName("InputPropertyList");

        // Only the first InputPropertyList is used. resolveFromPublishedValues becomes true only
        // for the exact string yes, so yes gives true while YES or no give false; a missing
        // attribute leaves the flag unset.
        if ((propList != null) && (propList.getLength() > 0)){
            Element ipl = (Element)propList.item(0);
            Node resolveNode = ipl.getAttributes().getNamedItem("resolveFromPublishedValues");
            if (resolveNode != null)
                componentObject.setResolveInputsFromPublishedValues(
                    resolveNode.getNodeValue().equals("yes"));
            componentObject.setInputPropertyList(readProperties(ipl, visitor));
        }

        // read output property list
        propList = element.getElementsByTagName("OutputPropertyList");

        if ((propList != null) && (propList.getLength() > 0)){
            Element opl = (Element)propList.item(0);
            componentObject.setOutputPropertyList(readProperties(opl, visitor));
        }

        // process completion value list
        NodeList cvList = element.getElementsByTagName("CompletionValueList");

        // Completion values are read only when a CompletionValueList exists; otherwise the setter
        // is never called.
        if ((cvList != null) && (cvList.getLength() > 0))
            componentObject.setCompletionValueList(
                readCompletionValues((Element)cvList.item(0), visitor));

        // only a direct child DisplayInfo belongs to this definition
        NodeList nlist = element.getChildNodes();
        
        // Unlike the descendant searches above, this walk looks only at direct children, so a
        // DisplayInfo nested deeper inside the element is not taken as this definition's own. The
        // first direct match wins and the loop stops there.
        if ((nlist != null) && (nlist.getLength() > 0)) {
           for (int i = 0; i < nlist.getLength(); i++) {
              Node currentNode = nlist.item(i);
              if (currentNode.getNodeType() == Node.ELEMENT_NODE)
                 if (((Element)currentNode).getTagName().equals("DisplayInfo")) {
                     componentObject.setDisplayInfo(readDisplayInfo((Element)nlist.item(i),
                                                                       visitor));
                     break;
                 }
           }
        }

        // Stays null when there is no Replaces element, and that null is still passed to
        // processReplacesList below.
        HashMap replacesMCComponentList = null;
        
        NodeList replaces = element.getElementsByTagName ("Replaces");
        if ((replaces != null) && (replaces.getLength() > 0)) {
            replacesMCComponentList = readReplaces(replaces, visitor, componentObject, McrDbManagedComponent.MC_FUDEFINITION);
            componentObject.setReplacesList(replacesMCComponentList);
        }

        // The component type code is passed as its decimal string form.
        componentObject.processReplacesList(replacesMCComponentList, visitor,
                                                                     (new Integer(McrDbManagedComponent.MC_FUDEFINITION)).toString());

        visitor.addComponent(componentObject);
	}
}
