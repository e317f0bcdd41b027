/*
 * Turns one DOM element describing an activity definition into a McrDbActivityFUDefinition and
 * hands it to the visitor. read drives the whole pass. It reads the name and stops early if the
 * visitor reports a same-package replacement. Otherwise it fills the definition from attributes
 * and child elements, delegating states, branches, entry and exit states, positions and resource
 * maps to the helper methods below. Problems such as non-integer numbers or duplicate names are
 * reported through the visitor's logError and reading carries on, so one call can report several
 * errors. A definition is passed to addComponent only when read runs to its end.
 */
package com.syrerio.pf.mcr.input;

import com.syrerio.pf.mcr.db.McrDbAction;
import com.syrerio.pf.mcr.db.McrDbActivityFUDefinition;
import com.syrerio.pf.mcr.db.McrDbActivityState;
import com.syrerio.pf.mcr.db.McrDbBranch;
import com.syrerio.pf.mcr.db.McrDbCompletionMapElement;
import com.syrerio.pf.mcr.db.McrDbManagedComponent;
import com.syrerio.pf.mcr.db.McrDbPosition;
import com.syrerio.pf.mcr.db.McrDbResourceMap;
import com.syrerio.pf.mcr.db.McrDbResourceMapElement;

import java.util.HashMap;
import java.util.HashSet;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the activity-definition element using the name, property, display, reference and
 * replacement readers inherited from AMcrDOMComponent.
 */
public class McrDOMActivityFUDefinition extends AMcrDOMComponent
{
  public void read(Element element, McrDOMVisitor mcrVisitor)
  {
    // Every later step fills in this one definition, and it is registered only at the end.
    McrDbActivityFUDefinition definition = new McrDbActivityFUDefinition();
    
    // readMCName runs before the replacement check so the definition passed to
    // samePackageReplacement already carries its name.
    super.readMCName(element, mcrVisitor, definition);
    
    // The same kind code (MC_ACTIVITYFUDEFINITION) goes to samePackageReplacement, readReplaces and processReplacesList,
    // so change all three together. A replacement in kind returns here, before any attribute or
    // child element is read.
    if (mcrVisitor.samePackageReplacement(definition, McrDbManagedComponent.MC_ACTIVITYFUDEFINITION))
    {
      //Replace in kind, need not add object
      return;
    }
    
    NamedNodeMap tempAttributes = element.getAttributes();
    
    // GUIPlatform is optional; when it is absent the setter is not called at all.
    Node tempAttribute = tempAttributes.getNamedItem("GUIPlatform");
    if (tempAttribute != null) definition.setGUIPlatform(tempAttribute.getNodeValue());
    
    //Sub-elements
    NodeList tempNodes = element.getElementsByTagName("InputPropertyList");
    // getElementsByTagName searches all descendants in document order, not only direct children,
    // so item(0) is the first InputPropertyList anywhere under this element and any later ones are
    // ignored.
    if (tempNodes != null && tempNodes.getLength() > 0)
    {
      Element tempElement = (Element)tempNodes.item(0);
      
      NamedNodeMap tempMap = tempElement.getAttributes();
      Node n = tempMap.getNamedItem("resolveFromPublishedValues");
      // Only the exact string "yes" turns resolving from published values on; any other value,
      // such as "Yes" or "true", sets it to false, and an absent attribute leaves the setter
      // uncalled.
      if (n != null) definition.setResolveInputsFromPublishedValues(n.getNodeValue().equals("yes"));
      
      definition.setInputPropertyList(readProperties(tempElement, mcrVisitor));
    }
    
    // As with the input list, only the first OutputPropertyList is read, and it carries no resolve
    // flag.
    tempNodes = element.getElementsByTagName("OutputPropertyList");
    if (tempNodes != null && tempNodes.getLength() > 0)
      definition.setOutputPropertyList(readProperties((Element)tempNodes.item(0), mcrVisitor));

    tempNodes = element.getElementsByTagName("CompletionValueList");
    if (tempNodes != null && tempNodes.getLength() > 0)
      definition.setCompletionValueList(readCompletionValues((Element)tempNodes.item(0), mcrVisitor));
    
    // Unlike the other sections, DisplayInfo is looked up among direct children only, so a
    // DisplayInfo nested deeper does not count as the definition's own.
    tempNodes = element.getChildNodes();
    if (tempNodes != null && tempNodes.getLength() > 0)
    {
      Node n = null;
      
      for (int i=0; i < tempNodes.getLength(); i++)
      {
        n = tempNodes.item(i);
        if (n.getNodeType() == Node.ELEMENT_NODE) if (((Element)n).getTagName().equals("DisplayInfo"))
        {
          definition.setDisplayInfo(this.readDisplayInfo((Element)tempNodes.item(i), mcrVisitor));
          // The break keeps the first direct DisplayInfo child and skips any later one.
          break;
        }
      }
    }
    
    tempNodes = element.getElementsByTagName("Branch");
    if (tempNodes != null && tempNodes.getLength() > 0)
    {
      // Branches go into a set, so two branches count as duplicates when McrDbBranch's equals and
      // hashCode judge them equal; a duplicate is logged and held only once.
      HashSet branchSet = new HashSet();
      for (int i=0; i < tempNodes.getLength(); i++)
      {
        if (branchSet.add(readBranch(tempNodes.item(i).getAttributes(), mcrVisitor)) == false) mcrVisitor.logError("Duplicate branch found");
      }
      definition.setBranchList(branchSet);
    }
    
    tempNodes = element.getElementsByTagName("ActivityState");
    if (tempNodes != null && tempNodes.getLength() > 0)
    {
      // States are keyed by name; when two states share a name, the first one read is kept and
      // each later one only logs an error.
      HashMap activityStateList = new HashMap();
      McrDbActivityState activityState = null;
      
      for (int i=0; i < tempNodes.getLength(); i++)
      {
        activityState = readActivityState((Element)tempNodes.item(i), mcrVisitor);
        
        //Check for duplicates
        if (activityStateList.containsKey(activityState.getName()) == false) activityStateList.put(activityState.getName(), activityState);
        else mcrVisitor.logError("Duplicate activity state name found");
      }
      definition.setActivityStateList(activityStateList);
    }
    
    // readEntryState writes straight into the definition rather than returning a value.
    tempNodes = element.getElementsByTagName("EntryState");
    if (tempNodes != null && tempNodes.getLength() > 0)
    {
      //Only read first entry state
      readEntryState((Element)tempNodes.item(0), mcrVisitor, definition);
    }
    
    tempNodes = element.getElementsByTagName("ExitState");
    if (tempNodes != null && tempNodes.getLength() > 0)
    {
      //Only read first exit state
      readExitState((Element)tempNodes.item(0), mcrVisitor, definition);
    }
    
    tempNodes = element.getElementsByTagName("Replaces");
    // Stays null when there is no Replaces element, and that null is still handed to
    // processReplacesList below.
    HashMap replacesList = null;
    if (tempNodes != null && tempNodes.getLength() > 0)
    {
      replacesList = readReplaces(tempNodes, mcrVisitor, definition, McrDbManagedComponent.MC_ACTIVITYFUDEFINITION);
      definition.setReplacesList(replacesList);
    }
    
    // processReplacesList runs even without a Replaces element, before addComponent. It receives
    // the kind code as its decimal string, so a code of 7 would travel as "7".
    definition.processReplacesList(replacesList, mcrVisitor, (new Integer(McrDbManagedComponent.MC_ACTIVITYFUDEFINITION)).toString());
    
    //Add object
    mcrVisitor.addComponent(definition);
  }
  
  /**
   * Builds one McrDbActivityState from an ActivityState element out of four parts: its name, the
   * action given by the first ActionRef, an optional first Position, and every ResourceMap under
   * it, keyed by name. read then keys the returned state by that name.
   */
  public McrDbActivityState readActivityState(Element element, McrDOMVisitor mcrVisitor)
  {
    McrDbActivityState state = new McrDbActivityState();
    
    NamedNodeMap tempAttributes = element.getAttributes();
    
    // State names are checked against STATE_NAME_LEN, the same limit used for state names in
    // branches, entry states, completion maps and resource map elements.
    String tempString = readName(tempAttributes, mcrVisitor);
    AMcrDOMComponent.checkStringLength(tempString, McrXMLLengthConstants.STATE_NAME_LEN, mcrVisitor);
    state.setName(tempString);
    
    // The first ActionRef supplies the state's action, and readReference is given
    // McrDbAction.class for it.
    NodeList tempNodes = element.getElementsByTagName("ActionRef");
    Element actionRefElement = (Element)tempNodes.item(0);
    state.setActionRef(readReference(actionRefElement, mcrVisitor, McrDbAction.class));
    
    tempNodes = element.getElementsByTagName("Position");
    if (tempNodes != null && tempNodes.getLength() > 0)
      state.setPosition(readPosition(tempNodes.item(0).getAttributes(), mcrVisitor));
    
    // Because the search covers all descendants, every ResourceMap under this ActivityState is
    // gathered. Names must be unique within the state: the first wins and later duplicates are
    // logged.
    tempNodes = element.getElementsByTagName("ResourceMap");
    if (tempNodes != null && tempNodes.getLength() > 0)
    {
      HashMap resourceMapList = new HashMap();
      McrDbResourceMap resourceMap = null;
      
      for (int i=0; i < tempNodes.getLength(); i++)
      {
        resourceMap = readResourceMap((Element)tempNodes.item(i), mcrVisitor);
        
        //Check for duplicates
        if (resourceMapList.containsKey(resourceMap.getName()) == false) resourceMapList.put(resourceMap.getName(), resourceMap);
        else mcrVisitor.logError("Duplicate resource map name found");
      }
      state.setResourceMapList(resourceMapList);
    }
    
    return state;
    
  }
  
  /**
   * Builds a branch from its attributes. lastValue and lastState are read unconditionally, while
   * nextState and nextResourceMap are optional and stay null when absent.
   */
  public McrDbBranch readBranch(NamedNodeMap mcrAttributes, McrDOMVisitor mcrVisitor)
  {
    //"lastValue", "lastState", "nextState", "nextResourceMap"
    String tempString = mcrAttributes.getNamedItem("lastValue").getNodeValue();
    // 0 is the fallback value: lastValue="3" gives 3, while "abc" logs an error and the branch is
    // still built with 0.
    int lastValue = 0;
    try
    {
      lastValue = Integer.parseInt(tempString);
    } catch (NumberFormatException nfe) {mcrVisitor.logError("Branch value must be an integer");}
    
    tempString = mcrAttributes.getNamedItem("lastState").getNodeValue();
    // lastState and nextState use the state-name limit, and nextResourceMap uses the resource-map
    // name limit.
    AMcrDOMComponent.checkStringLength(tempString, McrXMLLengthConstants.STATE_NAME_LEN, mcrVisitor);
    String lastState = tempString;
    
    Node tempNode = mcrAttributes.getNamedItem("nextState");
    // tempString is reset to null before each optional attribute so an absent one does not inherit
    // the previous attribute's value.
    tempString = null;
    if (tempNode != null)
    {
      tempString = tempNode.getNodeValue();
      AMcrDOMComponent.checkStringLength(tempString, McrXMLLengthConstants.STATE_NAME_LEN, mcrVisitor);
    }
    String nextState = tempString;
    
    tempNode = mcrAttributes.getNamedItem("nextResourceMap");
    tempString = null;
    if (tempNode != null)
    {
      tempString = tempNode.getNodeValue();
      AMcrDOMComponent.checkStringLength(tempString, McrXMLLengthConstants.RMAP_NAME_LEN, mcrVisitor);
    }
    String nextResourceMap = tempString;
    
    // The constructor order differs from the attribute order: lastState, nextState, lastValue,
    // nextResourceMap.
    return new McrDbBranch(lastState, nextState, lastValue, nextResourceMap);
  }
  
  /**
   * Reads every CompletionMapElement under the given element into a set of
   * McrDbCompletionMapElement, each built from a required finalState and two integers. A value
   * that fails to parse is logged and replaced by 0, and an element equal to one already in the
   * set is logged as a duplicate.
   */
  public HashSet readCompletionMap(Element element, McrDOMVisitor mcrVisitor)
  {
    HashSet completionMapList = new HashSet();
    
    NodeList tempNodes = element.getElementsByTagName("CompletionMapElement");
    
    NamedNodeMap attributes = null;
    
    String tempString = null;
    int finalValue = 0;
    int resultValue = 0;
    String finalState = null;
    for (int i=0; i < tempNodes.getLength(); i++)
    {
      attributes = tempNodes.item(i).getAttributes();
      
      tempString = attributes.getNamedItem("finalState").getNodeValue();
      AMcrDOMComponent.checkStringLength(tempString, McrXMLLengthConstants.STATE_NAME_LEN, mcrVisitor);
      finalState = tempString;
      
      tempString = attributes.getNamedItem("finalValue").getNodeValue();
      // Resetting to 0 on every pass keeps a failed parse from reusing the previous element's
      // value: with finalValue "2" and then "x", the second element gets 0, not 2.
      finalValue = 0;
      try
      {
        finalValue = Integer.parseInt(tempString);
      } catch (NumberFormatException nfe) {mcrVisitor.logError("Final value must be an integer");}
      
      tempString = attributes.getNamedItem("resultValue").getNodeValue();
      resultValue = 0;
      try
      {
        resultValue = Integer.parseInt(tempString);
      } catch (NumberFormatException nfe) {mcrVisitor.logError("Result value must be an integer");}
      
      if (completionMapList.add(new McrDbCompletionMapElement(finalState, finalValue, resultValue)) == false) mcrVisitor.logError("Duplicate completion map element found");
    }
    
    return completionMapList;
  }
  
  /**
   * Copies the entry state onto the definition itself. startState is required and limited like a
   * state name, startResourceMap is optional and left unset when absent, and the first Position
   * becomes the entry position.
   */
  public void readEntryState(Element element, McrDOMVisitor mcrVisitor, McrDbActivityFUDefinition definition)
  {
    String tempString = element.getAttributes().getNamedItem("startState").getNodeValue();
    
    AMcrDOMComponent.checkStringLength(tempString, McrXMLLengthConstants.STATE_NAME_LEN, mcrVisitor);
    definition.setEntryStateStartStateName(tempString);
    
    Node tempNode = element.getAttributes().getNamedItem("startResourceMap");
    if (tempNode != null)
    {
      tempString = tempNode.getNodeValue();
      AMcrDOMComponent.checkStringLength(tempString, McrXMLLengthConstants.RMAP_NAME_LEN, mcrVisitor);
      definition.setEntryStateStartResourceMapName(tempString);
    }
    
    NodeList tempNodes = element.getElementsByTagName("Position");
    if (tempNodes != null && tempNodes.getLength() > 0)
      definition.setEntryStatePosition(readPosition(tempNodes.item(0).getAttributes(), mcrVisitor));
    
  }
  
  /**
   * Copies the exit state onto the definition from three optional parts, each left unset when
   * missing. These are the first Position, all ResourceMap elements keyed by name (duplicates
   * logged and dropped), and the first CompletionMap.
   */
  public void readExitState(Element element, McrDOMVisitor mcrVisitor, McrDbActivityFUDefinition definition)
  {
    NodeList tempNodes = element.getElementsByTagName("Position");
    if (tempNodes != null && tempNodes.getLength() > 0)
      definition.setExitStatePosition(readPosition(tempNodes.item(0).getAttributes(), mcrVisitor));
    
    tempNodes = element.getElementsByTagName("ResourceMap");
    if (tempNodes != null && tempNodes.getLength() > 0)
    {
      HashMap resourceMapList = new HashMap();
      McrDbResourceMap resourceMap = null;
      
      for (int i=0; i < tempNodes.getLength(); i++)
      {
        resourceMap = readResourceMap((Element)tempNodes.item(i), mcrVisitor);
        
        //Check for duplicates
        if (resourceMapList.containsKey(resourceMap.getName()) == false) resourceMapList.put(resourceMap.getName(), resourceMap);
        else mcrVisitor.logError("Duplicate resource map name found");
      }
      definition.setExitStateResourceMapList(resourceMapList);
    }
    
    // readCompletionMap searches that element's descendants, so it collects every
    // CompletionMapElement under the first CompletionMap.
    tempNodes = element.getElementsByTagName("CompletionMap");
    if (tempNodes != null && tempNodes.getLength() > 0)
      definition.setExitStateCompletionMapElementList(readCompletionMap((Element)tempNodes.item(0), mcrVisitor));
  }
  
  /**
   * Reads the integer attributes x and y, both expected to be present. Each coordinate falls back
   * to 0 on its own with its own error message: x="12" and y="z" give position (12, 0) and one
   * logged error.
   */
  public McrDbPosition readPosition(NamedNodeMap mcrAttributes, McrDOMVisitor mcrVisitor)
  {
    //"x", "y"
    String tempString = mcrAttributes.getNamedItem("x").getNodeValue();
    String tempString2 = mcrAttributes.getNamedItem("y").getNodeValue();
    int x = 0;
    int y = 0;
    
    try
    {
      x = Integer.parseInt(tempString);
    } catch (NumberFormatException nfe) {mcrVisitor.logError("Position value x must be an integer");}
    
    try
    {
      y = Integer.parseInt(tempString2);
    } catch (NumberFormatException nfe) {mcrVisitor.logError("Position value y must be an integer");}
    
    return new McrDbPosition(x, y);
  }
  
  /**
   * Builds a named resource map, with the name held to the resource-map length limit. All
   * ResourceMapElement descendants go into a set, where an equal element is logged as a duplicate
   * and kept once. The element list is set only when at least one element exists.
   */
  public McrDbResourceMap readResourceMap(Element element, McrDOMVisitor mcrVisitor)
  {
    McrDbResourceMap resourceMap = new McrDbResourceMap();
    
    NamedNodeMap tempAttributes = element.getAttributes();
    
    String tempString = readName(tempAttributes, mcrVisitor);
    AMcrDOMComponent.checkStringLength(tempString, McrXMLLengthConstants.RMAP_NAME_LEN, mcrVisitor);
    resourceMap.setName(tempString);
    
    NodeList tempNodes = element.getElementsByTagName("ResourceMapElement");
    if (tempNodes != null && tempNodes.getLength() > 0)
    {
      HashSet resourceMapElementList = new HashSet();
      for (int i=0; i < tempNodes.getLength(); i++)
      {
        if (resourceMapElementList.add(readResourceMapElement(tempNodes.item(i).getAttributes(), mcrVisitor)) == false) mcrVisitor.logError("Duplicate resource map element found");
      }
      resourceMap.setResourceMapElementList(resourceMapElementList);
    }
    
    return resourceMap;
  }
  
  /**
   * Builds one mapping entry. sourceState is optional, stays null when absent and is held to the
   * state-name length; sourceProperty and targetProperty are read unconditionally and have no
   * length check.
   */
  public McrDbResourceMapElement readResourceMapElement(NamedNodeMap mcrAttributes, McrDOMVisitor mcrVisitor)
  {
    //"sourceState", "sourceProperty", "targetProperty"
    Node tempNode = mcrAttributes.getNamedItem("sourceState");
    String tempString = null;
    if (tempNode != null)
    {
      tempString = tempNode.getNodeValue();
      AMcrDOMComponent.checkStringLength(tempString, McrXMLLengthConstants.STATE_NAME_LEN, mcrVisitor);
    }
    String sourceState = tempString;
    
    String sourceProperty = mcrAttributes.getNamedItem("sourceProperty").getNodeValue();
    
    String targetProperty = mcrAttributes.getNamedItem("targetProperty").getNodeValue();
    
    return new McrDbResourceMapElement(sourceState, sourceProperty, targetProperty);
  }
  
}
