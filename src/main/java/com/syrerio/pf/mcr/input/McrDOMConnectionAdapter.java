/*
 * Turns a DOM element describing a connection adapter into a McrDbConnectionAdapter and registers
 * it with the visitor. read takes the name and stops if the visitor treats the adapter as a
 * same-package replacement. Otherwise it reads an optional reference to a connection adapter
 * definition, the default attribute values and the Replaces list, then calls addComponent.
 * readDefaultAttributes and readAttributeValue turn each AttributeValue into an attribute
 * definition keyed by name.
 */
package com.syrerio.pf.mcr.input;

import com.syrerio.pf.mcr.db.McrDbAttributeBaseDef;
import com.syrerio.pf.mcr.db.McrDbAttributeDef;
import com.syrerio.pf.mcr.db.McrDbConnectionAdapter;
import com.syrerio.pf.mcr.db.McrDbConnectionAdapterDefinition;
import com.syrerio.pf.mcr.db.McrDbManagedComponent;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class McrDOMConnectionAdapter extends AMcrDOMComponent
{
  
  public void read(Element element, McrDOMVisitor mcrVisitor)
  {
    McrDbConnectionAdapter connectionAdapter = new McrDbConnectionAdapter();
    
    super.readMCName(element, mcrVisitor, connectionAdapter);
    
    // The kind code MC_CONNECTIONADAPTER must match the one passed to readReplaces and processReplacesList below.
    if (mcrVisitor.samePackageReplacement(connectionAdapter, McrDbManagedComponent.MC_CONNECTIONADAPTER))
    {
      //Replace in kind, need not add object
      return;
    }
    
    // Only the first ConnectionAdapterDefinitionRef anywhere under the element is used, and
    // readReference is given McrDbConnectionAdapterDefinition.class for it.
    NodeList tempNodes = element.getElementsByTagName("ConnectionAdapterDefinitionRef");
    if (tempNodes != null && tempNodes.getLength() > 0)
    {
      Element refElement = (Element)tempNodes.item(0);
      connectionAdapter.setConnectionAdapterDefinitionRef(
        readReference(refElement, mcrVisitor, McrDbConnectionAdapterDefinition.class));
    }
    
    tempNodes = element.getElementsByTagName("DefaultAttributeList");
    if (tempNodes != null && tempNodes.getLength() > 0)
    {
      connectionAdapter.setDefaultAttributeList(readDefaultAttributes((Element)tempNodes.item(0), mcrVisitor));
    }
    
    tempNodes = element.getElementsByTagName("Replaces");
    // Stays null when there is no Replaces element, and processReplacesList is still called with
    // that null.
    HashMap replacesList = null;
    if (tempNodes != null && tempNodes.getLength() > 0)
    {
      replacesList = readReplaces(tempNodes, mcrVisitor, connectionAdapter, McrDbManagedComponent.MC_CONNECTIONADAPTER);
      connectionAdapter.setReplacesList(replacesList);
    }
    
    //Process list of replaced items and act accordingly
    connectionAdapter.processReplacesList(replacesList, mcrVisitor, (new Integer(McrDbManagedComponent.MC_CONNECTIONADAPTER)).toString());
    
    //Add object
    mcrVisitor.addComponent(connectionAdapter);
  }
  
  /**
   * Reads one attribute value: a name of at most 32 characters and an optional default given as
   * plain text or as a catalog entry. The type follows whichever form is present. When both are
   * present the NLS form is read second, so the type ends as "nlsString" while the plain default
   * stays stored; when neither is present, type and default stay unset.
   */
  public McrDbAttributeDef readAttributeValue(Element element, McrDOMVisitor mcrVisitor)
  {
    McrDbAttributeDef attributeDef = new McrDbAttributeDef();
    
    NamedNodeMap tempAttributes=element.getAttributes();
    
    //Get the name
    String tempString = readName(tempAttributes, mcrVisitor);
    AMcrDOMComponent.checkStringLength(tempString, 32, mcrVisitor);
    attributeDef.setName(tempString);
    
    //TextValue
    //Possible to have type and default value not be specified
    NodeList tempNodes = element.getElementsByTagName("TextValue");
    if (tempNodes != null && tempNodes.getLength() > 0)
    {
      // An empty TextValue element has no child node, so it yields the empty string rather than
      // null; the text is checked against a 254-character limit.
      tempString = (tempNodes.item(0).getFirstChild() != null) ? tempNodes.item(0).getFirstChild().getNodeValue() : "";
      AMcrDOMComponent.checkStringLength(tempString, 254, mcrVisitor);
      attributeDef.setDefaultStringValue(tempString);
      attributeDef.setType("string");
    }
    
    //NLSTextValue
    //Possible to have type and default value not be specified
    tempNodes = element.getElementsByTagName("NLSTextValue");
    if (tempNodes != null && tempNodes.getLength() > 0)
    {
      attributeDef.setDefaultNlsValue(readCatalogEntry(tempNodes.item(0).getAttributes(), mcrVisitor));
      attributeDef.setType("nlsString");
    }
    
    return attributeDef;
  }
  
  /**
   * Maps attribute names to their definitions for every AttributeValue under the list. The first
   * definition of a name wins and each later one only logs an error; an empty list gives an empty
   * map, not null.
   */
  public HashMap readDefaultAttributes(Element element, McrDOMVisitor mcrVisitor)
  {
    HashMap attributeValueList = new HashMap();
    
    McrDbAttributeBaseDef attributeDef = null;
    NodeList tempNodes = element.getElementsByTagName("AttributeValue");
    
    for (int i=0; i < tempNodes.getLength(); i++)
    {
      attributeDef = readAttributeValue((Element)tempNodes.item(i), mcrVisitor);
      
      //Check for duplicates
      if (attributeValueList.containsKey(attributeDef.getName()) == false) attributeValueList.put(attributeDef.getName(), attributeDef);
      else mcrVisitor.logError("Duplicate attribute name found");
    }
    
    return attributeValueList;
  }
}
