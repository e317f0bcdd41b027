/*
 * Turns a DOM element describing a connection adapter definition into a
 * McrDbConnectionAdapterDefinition and registers it with the visitor. After the name and the
 * same-package replacement check, it reads the applicationName and connectionType attributes, the
 * implementation class URL, the attribute definitions and the Replaces list, then calls
 * addComponent.
 */
package com.syrerio.pf.mcr.input;

import com.syrerio.pf.mcr.db.McrDbConnectionAdapterDefinition;
import com.syrerio.pf.mcr.db.McrDbManagedComponent;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class McrDOMConnectionAdapterDefinition extends AMcrDOMComponent
{
  public void read(Element element, McrDOMVisitor mcrVisitor)
  {
    McrDbConnectionAdapterDefinition definition = new McrDbConnectionAdapterDefinition();
    
    super.readMCName(element, mcrVisitor, definition);
    
    // The kind code MC_CONNECTIONADAPTERDEFINITION must match the one used for readReplaces and processReplacesList.
    if (mcrVisitor.samePackageReplacement(definition, McrDbManagedComponent.MC_CONNECTIONADAPTERDEFINITION))
    {
      //Replace in kind, need not add object
      return;
    }
    
    NamedNodeMap tempAttributes = element.getAttributes();
    
    //Attributes
    Node attributeNode = tempAttributes.getNamedItem("applicationName");
    // The setter is always called here, so a missing applicationName or connectionType is stored
    // as an explicit null.
    String tempString = null;
    if (attributeNode != null) tempString = attributeNode.getNodeValue();
    definition.setApplicationName(tempString);
    
    attributeNode = tempAttributes.getNamedItem("connectionType");
    tempString = null;
    if (attributeNode != null) tempString = attributeNode.getNodeValue();
    definition.setConnectionType(tempString);
    
    //Sub-elements
    NodeList tempNodes = element.getElementsByTagName("ConnectionAdapterImpl");
    // Only the first ConnectionAdapterImpl is read, and only its attributes, through readClassURL.
    if (tempNodes != null && tempNodes.getLength() > 0)
    {
      definition.setConnectionAdapterImplUrl(readClassURL(tempNodes.item(0).getAttributes(), mcrVisitor));
    }
    
    tempNodes = element.getElementsByTagName("AttributeList");
    if (tempNodes != null && tempNodes.getLength() > 0)
    {
      definition.setAttributes(readAttributeDefs((Element)tempNodes.item(0), mcrVisitor));
    }
    
    tempNodes = element.getElementsByTagName("Replaces");
    // Stays null when no Replaces element exists, and processReplacesList still runs with that
    // null before the definition is added.
    HashMap replacesList = null;
    if (tempNodes != null && tempNodes.getLength() > 0)
    {
      replacesList = readReplaces(tempNodes, mcrVisitor, definition, McrDbManagedComponent.MC_CONNECTIONADAPTERDEFINITION);
      definition.setReplacesList(replacesList);
    }
    
    definition.processReplacesList(replacesList, mcrVisitor, (new Integer(McrDbManagedComponent.MC_CONNECTIONADAPTERDEFINITION)).toString());
    
    //Add object
    mcrVisitor.addComponent(definition);
  }
}
