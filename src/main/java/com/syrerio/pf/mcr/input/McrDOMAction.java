package com.syrerio.pf.mcr.input;

import com.syrerio.pf.mcr.db.McrDbAction;
import com.syrerio.pf.mcr.db.McrDbActivityFUDefinition;
import com.syrerio.pf.mcr.db.McrDbConditionProperty;
import com.syrerio.pf.mcr.db.McrDbFUDefinition;
import com.syrerio.pf.mcr.db.McrDbManagedComponent;
import com.syrerio.pf.mcr.db.McrDbProperty;
import com.syrerio.pf.mcr.db.McrDbReference;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * <p>This class is used to read an xml document into an
 * action.
 *
 */

public class McrDOMAction
	extends AMcrDOMComponent
{
	private final static String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


	/**
	 * This method reads the attributes from the xml file and stores them in an action
	 * object.
	 * 
	 * @param actionChild the action node returning from a get element by tag
	 *    of "Action"
	 * @param visitor the visitor that is being used to read all components of
	 *    the xml package
	 */

	public void read(Element actionChild,
			         McrDOMVisitor visitor)
	{
		McrDbAction action = new McrDbAction();

		readMCName(actionChild, visitor, action);
		// For a same-package replacement, reading stops here and the action is never added to the
		// visitor. The kind code MC_ACTION is passed again to readReplaces and processReplacesList below and
		// must stay in step with this call.
		if ( visitor.samePackageReplacement(action, McrDbManagedComponent.MC_ACTION) )
		{
			return;
		}
		// getElementsByTagName searches all descendants, not only direct children. Only the first
		// match is used.
		NodeList childList = actionChild.getElementsByTagName("FUDefinitionRef");
		
		if ( (childList != null) && (childList.getLength() != 0) )
		{
			Class clasz =
				McrDbFUDefinition.class;

			McrDbReference fuDefRef =
				readReference((Element) childList.item(0), visitor, clasz);
			
			action.setFuDefinitionRef(fuDefRef);
		}
		else
		{
			// An FUDefinitionRef takes precedence when both reference kinds are present. This
			// branch assumes at least one ActivityFUDefinitionRef exists; otherwise item(0) yields
			// null.
			childList = actionChild.getElementsByTagName("ActivityFUDefinitionRef");

			Class clasz =
				McrDbActivityFUDefinition.class;

			action
				.setActivityFuDefinitionRef(readReference((Element) childList.item(0), visitor, clasz));
		}

		childList = actionChild.getElementsByTagName("DefaultPropertyList");

		if ( (childList != null) && (childList.getLength() > 0) )
		{
			action.setInputPropertyList(readDefaultProperties((Element) childList
				.item(0), visitor));
		}

		childList = actionChild.getElementsByTagName("ConditionPropertyList");

		if ( (childList != null) && (childList.getLength() > 0) )
		{
			action
				.setConditionPropertyList(readConditionProperties((Element) childList
					.item(0), visitor, action));
		}

		childList = actionChild.getElementsByTagName("DisplayInfo");

		if ( (childList != null) && (childList.getLength() > 0) )
		{
			action.setDisplayInfo(readDisplayInfo((Element) childList.item(0), visitor));
		}

		childList = actionChild.getElementsByTagName("Replaces");
		
		// replaces stays null when there is no Replaces element. processReplacesList is still
		// called in that case.
		HashMap replaces = null;

		if ( (childList != null) && (childList.getLength() > 0) )
		{
			replaces = readReplaces(childList, visitor, action, McrDbManagedComponent.MC_ACTION);
			action.setReplacesList(replaces);
		}

		action.processReplacesList(replaces, visitor, new Integer(McrDbManagedComponent.MC_ACTION).toString());
		
		// The action is registered both as an action and as a general component.
		visitor.addAction(action);
		visitor.addComponent(action);
	}
	/**
	 * This method reads the attributes for a condition property and stores them in the
	 * action object.
	 * 
	 * @param conditionPropertyListChild the conditionpropertylist node that was returned
	 *    from a get element by tag called on the action node
	 * @param visitor the visitor being used to read the xml package
	 * @param action the action object that this condition property list is being added to
	 */

	public HashMap readConditionProperties(Element conditionPropertyListChild,
			                               McrDOMVisitor visitor,
			                               McrDbAction action)
	{
		// Sets the visible flag on the action as a side effect before the properties are read.
		action.setConditionPropertyVisible(readVisible(conditionPropertyListChild
			.getAttributes(), visitor));

		HashMap hashMap = new HashMap();
		NodeList conditionPropertyChildList = conditionPropertyListChild
			.getElementsByTagName("ConditionProperty");

		for (int counter = 0; counter < conditionPropertyChildList.getLength(); counter++)
		{
			McrDbConditionProperty conditionProperty =
				readConditionProperty((Element) conditionPropertyChildList.item(counter), visitor);

			// The first condition property with a given name is kept. Later ones with the same
			// name are logged and dropped.
			if ( hashMap.containsKey(conditionProperty.getName()) )
			{
				visitor.logError("Duplicate condition property found");
			}
			else
			{
				hashMap.put( conditionProperty.getName(), conditionProperty );
			}
		}

		return hashMap;
	}
	/**
	 * This method reads the attributes from the xml for a condition property and
	 * stores them in a conditionProperty object.
	 *
	 * @param conditionPropertyChild the node for a conditionproperty that was
	 *    returned from a get element by tag called on a conditionpropertylist node
	 * @param visitor the visitor being used to read the xml package.
	 */

	public McrDbConditionProperty readConditionProperty
	(
		Element conditionPropertyChild,
		McrDOMVisitor visitor
	)
	{
		McrDbConditionProperty conditionProperty = new McrDbConditionProperty();
		String name =
			readName(conditionPropertyChild.getAttributes(), visitor);
		String value =
			readValue(conditionPropertyChild.getAttributes(), visitor);

		conditionProperty.setName(name);
		conditionProperty.setValue(value);

		NodeList nodeList =
			conditionPropertyChild.getElementsByTagName("PropertyInfo");

		// PropertyInfo is optional, and only its first occurrence is read.
		if( ( nodeList != null ) && ( nodeList.getLength() > 0  ) )
		{
			conditionProperty.setPropertyInfo(
				readCatalogEntry(
					nodeList.item(0).getAttributes(), visitor));
		}
		return conditionProperty;

	}
	/**
	 * This method reads the individual property values for the default input property
	 * list and stores them in their own map.
	 * 
	 * @param defaultPropertyListChild the defaultpropertylist node as returned from a get element
	 *    by tag called on the action node
	 * @param visitor the visitor being used to read the xml package
	 */

	public HashMap readDefaultProperties(Element defaultPropertyListChild,
			                                McrDOMVisitor visitor)
	{
		HashMap hashMap = new HashMap();
		NodeList defaultPropList = defaultPropertyListChild.getElementsByTagName("PropertyValue");

		for (int counter = 0; counter < defaultPropList.getLength(); counter++)
		{
			McrDbProperty property = readPropertyValue((Element) defaultPropList.item(counter), visitor);

			// As with condition properties, the first name wins and later duplicates are only
			// logged.
			if ( hashMap.containsKey(property.getName()) )
			{
				visitor.logError("Duplicate property name found");
			}
			else
			{
				hashMap.put(property.getName(), property);
			}
		}

		return hashMap;
	}
	/**
	 * This method reads the values for a specific property from the xml and stores them in a
	 * property object.
	 * 
	 * @param propertyValueChild the propertyvalue node as returned from a get element by tag
	 *    called on the defaultpropertylist node
	 * @param visitor the visitor that is being used to read the xml package
	 */

	public McrDbProperty readPropertyValue(Element propertyValueChild,
			                                      McrDOMVisitor visitor)
	{
		McrDbProperty property = new McrDbProperty();
		NodeList list;
		String name = readName(propertyValueChild.getAttributes(), visitor);
		
		// The name is checked against a length of 32 and the text value against 254. Reading
		// continues regardless of the result.
		checkStringLength(name, McrXMLLengthConstants.PROP_NAME_LEN, visitor);
		property.setName(name);
		list = propertyValueChild.getElementsByTagName("TextValue");

		if ( (list != null) && (list.getLength() > 0) )
		{
			// Reads the first child's value. An empty element has no first child and gives an
			// empty string.
			Node textNode = list.item(0).getFirstChild();
			String textValue = (textNode != null) ? textNode.getNodeValue() : "";

			checkStringLength(textValue, McrXMLLengthConstants.PROP_VALUE_LEN, visitor);
			property.setTextValue(textValue);
		}

		list = propertyValueChild.getElementsByTagName("NLSTextValue");

		if ( (list != null) && (list.getLength() > 0) )
		{
			property.setNlsTextValue(readCatalogEntry(list.item(0).getAttributes(), visitor));
		}

		return property;
	}
	/**
	 * This method reads the visible flag for the condition property list from the xml and
	 * returns it.
	 * 
	 * @param conditionPropertyAttrs the attributes of the conditionpropertylist node
	 * @param visitor the visitor that is being used to read the xml package
	 */

	public boolean readVisible(NamedNodeMap conditionPropertyAttrs,
			                          McrDOMVisitor visitor)
	{
		// The visible attribute must be present. Only the exact, case-sensitive value "yes" gives
		// true; "Yes" or "no" give false.
		Node visibleNode = conditionPropertyAttrs.getNamedItem("visible");
		String visibleValue = visibleNode.getNodeValue();
		return visibleValue.equals("yes") ? true : false;
	}
}
