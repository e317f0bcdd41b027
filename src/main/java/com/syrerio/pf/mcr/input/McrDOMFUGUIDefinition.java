/*
 * Builds an McrDbFUGUIDefinition from a FUGUIDefinition element and registers it with the visitor,
 * in the order naming, same-package skip check, populate, replaces, add. Each FUGUIImpl descendant
 * is turned into an McrDbFUGUIImpl by readFUGUIImpl and collected in a set, so a repeated entry is
 * reported instead of being stored twice.
 */
package com.syrerio.pf.mcr.input;

import com.syrerio.pf.mcr.db.McrDbFUGUIDefinition;
import com.syrerio.pf.mcr.db.McrDbFUGUIImpl;
import com.syrerio.pf.mcr.db.McrDbManagedComponent;

import java.util.HashMap;
import java.util.HashSet;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class McrDOMFUGUIDefinition extends AMcrDOMComponent {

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

        McrDbFUGUIDefinition componentObject = new McrDbFUGUIDefinition();
        super.readMCName(element, visitor, componentObject);
        
        // True means the element is skipped entirely and nothing is added. The code MC_FUGUIDEFINITION is also
        // passed to readReplaces and processReplacesList below.
        if (visitor.samePackageReplacement(componentObject, McrDbManagedComponent.MC_FUGUIDEFINITION))
            return;

        NodeList guiImpls = element.getElementsByTagName("FUGUIImpl");
        if ((guiImpls != null) && (guiImpls.getLength() > 0) ) {
            // HashSet.add returns false when an entry equal, under McrDbFUGUIImpl's equals, is
            // already present; that entry is logged as a duplicate and the loop goes on with the
            // next one.
            HashSet guiImplSet = new HashSet();
            for (int i=0; i<guiImpls.getLength(); i++) {
                NamedNodeMap map = guiImpls.item(i).getAttributes();
                if (!guiImplSet.add(readFUGUIImpl(map, visitor)))
                    visitor.logError("Duplicate FU GUI impl found");
            }
            // The set is attached only when at least one FUGUIImpl exists; otherwise the list
            // setter is not called.
            componentObject.setFUGUIImplList(guiImplSet);
        }
        
        // This searches all descendants and takes the first DisplayInfo in document order.
        NodeList displayInfo = element.getElementsByTagName("DisplayInfo");

        if ((displayInfo != null) && (displayInfo.getLength() > 0))
            componentObject.setDisplayInfo(readDisplayInfo((Element)displayInfo.item(0), visitor));

        HashMap replacesMCComponentList = null;
        
        NodeList replaces = element.getElementsByTagName ("Replaces");
        if ((replaces != null) && (replaces.getLength() > 0)) {
            replacesMCComponentList = readReplaces(replaces, visitor, componentObject, McrDbManagedComponent.MC_FUGUIDEFINITION);
            componentObject.setReplacesList(replacesMCComponentList);
        }
        
        componentObject.processReplacesList(replacesMCComponentList, visitor,
                                                                     (new Integer(McrDbManagedComponent.MC_FUGUIDEFINITION)).toString());
         
        visitor.addComponent(componentObject);
    }

    /**
     * Builds one implementation entry from an element's attribute map. platform must be present,
     * because its value is read without a null check; the command string comes from the inherited
     * readURL applied to the same map.
     */
    public McrDbFUGUIImpl readFUGUIImpl(NamedNodeMap attrs, McrDOMVisitor visitor) {
        String          platform = attrs.getNamedItem("platform").getNodeValue();
        String          systemCommand = readURL(attrs, visitor);
        
        return (new McrDbFUGUIImpl(platform, systemCommand));
    }
}
