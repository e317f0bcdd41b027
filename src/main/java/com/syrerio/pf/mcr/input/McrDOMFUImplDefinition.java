/*
 * Builds an McrDbFUImplDefinition from a FUImplDefinition element and registers it with the
 * visitor. After naming and the same-package skip check, read sets the driver and implementation
 * class URLs, then the process settings through readProcessInfo, then a set of references to GUI
 * definitions. Replaces entries are recorded and processed before addComponent. readProcessInfo
 * turns the ProcessInfo attributes into an McrDbProcessInfo and supplies a default inactivity
 * timeout.
 */
package com.syrerio.pf.mcr.input;

import com.syrerio.pf.mcr.db.McrDbFUGUIDefinition;
import com.syrerio.pf.mcr.db.McrDbFUImplDefinition;
import com.syrerio.pf.mcr.db.McrDbManagedComponent;
import com.syrerio.pf.mcr.db.McrDbProcessInfo;

import java.util.HashMap;
import java.util.HashSet;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class McrDOMFUImplDefinition extends AMcrDOMComponent {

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

        McrDbFUImplDefinition componentObject = new McrDbFUImplDefinition();
        super.readMCName(element, visitor, componentObject);
        
        // True skips the element and adds nothing. The code MC_FUIMPLDEFINITION must match the one passed to
        // readReplaces and processReplacesList.
        if (visitor.samePackageReplacement(componentObject, McrDbManagedComponent.MC_FUIMPLDEFINITION))
            return;

        // Only the first FUDriverImpl found among all descendants is used, and its attributes are
        // parsed by the inherited readClassURL; FUImpl below follows the same rule.
        NodeList fuDriverImpl = element.getElementsByTagName ("FUDriverImpl");
        if ((fuDriverImpl != null) && (fuDriverImpl.getLength() > 0)) {
            Element fuDriverImpl_e = (Element)fuDriverImpl.item(0);
            NamedNodeMap fuDriverImpl_attrs = fuDriverImpl_e.getAttributes();
            componentObject.setFUDriverImpl(readClassURL(fuDriverImpl_attrs, visitor));
        }

        NodeList fuImpl = element.getElementsByTagName ("FUImpl");
        if ((fuImpl != null) && (fuImpl.getLength() > 0)){
            Element fuImpl_e = (Element)fuImpl.item(0);
            NamedNodeMap fuImpl_attrs = fuImpl_e.getAttributes();
            componentObject.setFUImpl(readClassURL(fuImpl_attrs, visitor));
        }
                
        // Only the first ProcessInfo is read, and the setter is skipped when there is none.
        NodeList processInfo = element.getElementsByTagName("ProcessInfo");
        if ((processInfo != null) && (processInfo.getLength() > 0))
            componentObject.setProcessInfo(readProcessInfo(processInfo.item(0).getAttributes(),
                                                           visitor));
            
        // Every FUGUIDefinitionRef becomes a reference resolved against McrDbFUGUIDefinition. A
        // reference equal to one already in the set is logged as a duplicate and not stored again.
        NodeList fuGUIDefinitionRef = element.getElementsByTagName("FUGUIDefinitionRef");
        if ((fuGUIDefinitionRef != null) && (fuGUIDefinitionRef.getLength() > 0) ) {
            HashSet guiDefs = new HashSet();
            for (int i=0; i<fuGUIDefinitionRef.getLength(); i++) {
                if (!guiDefs.add(readReference((Element)fuGUIDefinitionRef.item(i), visitor,
                                               McrDbFUGUIDefinition.class)))
                    visitor.logError("Duplicate FU GUI definition reference found");
            }
            // The set is attached only when at least one reference exists.
            componentObject.setFUGUIDefinitionRefList(guiDefs);
        }

        HashMap replacesMCComponentList = null;
        
        NodeList replaces = element.getElementsByTagName ("Replaces");
        if ((replaces != null) && (replaces.getLength() > 0)) {
            replacesMCComponentList = readReplaces(replaces, visitor, componentObject, McrDbManagedComponent.MC_FUIMPLDEFINITION);
            componentObject.setReplacesList(replacesMCComponentList);
        }

        componentObject.processReplacesList(replacesMCComponentList, visitor,
                                                                     (new Integer(McrDbManagedComponent.MC_FUIMPLDEFINITION)).toString());

        visitor.addComponent(componentObject);
    }

    /**
     * daemon must be present, because its value is read without a null check, and it maps to true
     * only for exactly yes. inactivityTimeOut is optional. When it is present and parsable it
     * replaces the default, so 30 gives 30.0f. When it is missing, or not a number such as abc,
     * the default stays in place, and only the unparsable case logs an error.
     */
    public com.syrerio.pf.mcr.db.McrDbProcessInfo readProcessInfo(NamedNodeMap pi_attrs, McrDOMVisitor visitor) {
        // This is the default kept when the attribute is absent or cannot be parsed.
        float           timeout = 2147483647.0f;
        String          daemon = pi_attrs.getNamedItem("daemon").getNodeValue();
        Node            processInfoNumber = pi_attrs.getNamedItem("inactivityTimeOut");        
        
        if (processInfoNumber != null) {
            String number =  processInfoNumber.getNodeValue();
            try {
                // Float.parseFloat accepts forms such as 1.5 or 1e3 and ignores surrounding
                // whitespace.
                timeout = Float.parseFloat(number);
           } catch (NumberFormatException nfe) {
              visitor.logError ("Timeout value must be a number");
           }
        }
        com.syrerio.pf.mcr.db.McrDbProcessInfo pi = new com.syrerio.pf.mcr.db.McrDbProcessInfo();
        pi.setInactivityTimeOut(timeout);
        pi.setDaemon(daemon.equals("yes"));

        return pi;
    }
}
