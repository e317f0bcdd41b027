package com.syrerio.pf.mcr.external;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Public class that holds the external configuration information for a function unit implementation
 * such as :
 * <UL>
 *	<LI> input and output property names
 * 	<LI> completion values
 * 	<LI> function unit implementation definition ID
 * 	<LI> information for display
 * 	<LI> GUI platform
 *	</UL>
 */
public class McrFUDefinition extends McrComponent implements IMcrConstants {

	private static final String 		 COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	public static final String	 JAVA_GUI_PLATFORM = "java";
	public static final String   HTML_GUI_PLATFORM = "html";
	public static final String   NONE_GUI_PLATFORM = "none";
	public static final String   ALL_GUI_PLATFORM = "all";
	private McrPropertyNameSet	 inputProperties_ = new McrPropertyNameSet(); 
	private McrPropertyNameSet	 outputProperties_ = new McrPropertyNameSet();
	private McrPropertyMap		 defaultProperties_ = new McrPropertyMap();
	private McrCompletionValueSet completionValues_ = new McrCompletionValueSet();
	private McrID				 fuImplDefID_;
	private McrDisplayInfo		 displayInfo_;
	/**
	 * Defaults to none. The setter accepts any string and does not check it against these
	 * constants.
	 */
	private String				 guiPlatform_ = NONE_GUI_PLATFORM;
	/**
	 * Defaults to true; it is written as yes or no, while actionEmbedder is written as true or
	 * false.
	 */
	private boolean			     resolveInputsFromPublishedValues_ = true;
	
	public static final String ACTION_EMBEDDER = "actionEmbedder";
	private boolean actionEmbedder_ = false;
	 
public McrFUDefinition(McrID id, McrID fuImplDefinitionID) {
	super(id);
	fuImplDefID_ = fuImplDefinitionID;
 }
/**
 * Requires a non-null function unit implementation definition ID, since it is dereferenced without
 * a check. Input and output lists are written only when non-empty, so resolveFromPublishedValues
 * appears only with inputs. Completion values are always written.
 */
protected void generateDOM(Document doc, Element parent) {
	Element elem;
	elem = doc.createElement("FUDefinition");
	generateDOMInfo(doc, elem);
	elem.setAttribute("GUIPlatform", getGUIPlatform());
	elem.setAttribute(ACTION_EMBEDDER, getActionEmbedderStr());
	
	getFUImplDefinitionID().generateDOM(doc, elem, "FUImplDefinitionRef");
	if (!getInputProperties().isEmpty()) {
		Element temp = doc.createElement("InputPropertyList");
		temp.setAttribute("resolveFromPublishedValues", (resolveInputsFromPublishedValues()) ? "yes" : "no");
		// Default values go with the input list only; the output list is given null.
		getInputProperties().generateDOM(doc, temp, getDefaultProperties());
		elem.appendChild(temp);
	}	
	if (!getOutputProperties().isEmpty()) {
		Element temp = doc.createElement("OutputPropertyList");
		getOutputProperties().generateDOM(doc, temp, null);
		elem.appendChild(temp);
	}	
	getCompletionValues().generateDOM(doc, elem);
	if (getDisplayInfo() != null) {
		getDisplayInfo().generateDOM(doc, elem);
	}	
	// The replaces list comes last, after display info.
	generateDOMReplacesList(doc, elem);
	parent.appendChild(elem);
}

public boolean getActionEmbedder() {
	return actionEmbedder_;
}

private String getActionEmbedderStr() {
	if (actionEmbedder_)
		return "true";
	else
		return "false";
}
/**
 * Get completion values definition
 * 
 * @return McrCompletionValueSet
 */
public McrCompletionValueSet getCompletionValues() {
	return completionValues_;
}
/**
 * Gets the default value map
 * @return McrPropertyMap
 */
public McrPropertyMap getDefaultProperties() {
	return defaultProperties_;
}
/**
 * Get information for display
 * @return McrDisplayInfo
 */
public McrDisplayInfo getDisplayInfo() {
	return displayInfo_;
}
/**
 * Get function unit implementation definition id
 * @return McrID
 */
public McrID getFUImplDefinitionID() {
	return fuImplDefID_;
}
/**
 * Get GUI platform
 * @return String
 */
public String getGUIPlatform() {
	return guiPlatform_;
}
/**
 * Get input properties
 * 
 * @return McrPropertyNameSet
 */
public McrPropertyNameSet getInputProperties() {
	return inputProperties_;
}
/**
 * Get output properties
 * 
 * @return McrPropertyNameSet
 */
public McrPropertyNameSet getOutputProperties() {
	return outputProperties_;
}
/**
 * Get persistent input properties
 * 
 * @return McrPropertyNameSet
 */
public McrPropertyNameSet getPersistentInputProperties() {
	// Persistent means isTransient is false. Each call builds a new set, so changing the result
	// does not change this definition.
	return splitProps(getInputProperties(), false);
}
/**
 * Get persistent output properties
 * 
 * @return McrPropertyNameSet
 */
public McrPropertyNameSet getPersistentOutputProperties() {
	return splitProps(getOutputProperties(), false);
}
/**
 * Get transient input properties
 * 
 * @return McrPropertyNameSet
 */
public McrPropertyNameSet getTransientInputProperties() {
	return splitProps(getInputProperties(), true);
}
/**
 * Get transient output properties
 * 
 * @return McrPropertyNameSet
 */
public McrPropertyNameSet getTransientOutputProperties() {
	return splitProps(getOutputProperties(), true);
}
/**
 * Returns a boolean value indicating whether the inputs should be resolved from the published values. 
 * 
 * @return boolean
 */
public boolean resolveInputsFromPublishedValues() {
	return resolveInputsFromPublishedValues_;
}

public void setActionEmbedder(boolean actionEmbedder) {
	actionEmbedder_ = actionEmbedder;
}

/**
 * Set the informaton for display
 * @param displayInfo
 */
public void setDisplayInfo(McrDisplayInfo displayInfo) {
	displayInfo_ = displayInfo;
}
/**
 * Set the GUI platform
 * @param name
 */
public void setGUIPlatform(String name) {
	guiPlatform_ = name;
}
/**
 * Sets whether the inputs should be resolved from the published values
 * 
 * @param resolve
 */
public void setResolveInputsFromPublishedValues (boolean resolve) {
	resolveInputsFromPublishedValues_ = resolve;
}
/**
 * Keeps the names whose transient flag matches transientOnly. The result is never null and is
 * empty when nothing matches.
 */
private McrPropertyNameSet splitProps(McrPropertyNameSet set, boolean transientOnly) {
	McrPropertyNameSet out = new McrPropertyNameSet();
	McrPropertyName name;
	Iterator iter = set.iterator();
	while (iter.hasNext()) {
		name = (McrPropertyName)iter.next();
		if (name.isTransient() == transientOnly) {
			out.add(name);
		}
	}
	return out;
}
public String toString() {
	
	StringBuffer out = new StringBuffer();
	out.append("FU Definition: ");
	out.append(getID());
	out.append("\n");
	out.append("FU Impl DefinitionRef: ");
	out.append(getFUImplDefinitionID());
	out.append("\n");
	if (getDisplayInfo() != null) {
		out.append("Display Info:\n");
		// Display info text ends with a newline whenever any of its fields is set.
		out.append(getDisplayInfo());
	}	
	out.append("All Input Properties:\n");
	out.append(getInputProperties());
	out.append("Persistent Input Properties:\n");
	out.append(getPersistentInputProperties());
	out.append("Transient Input Properties:\n");
	out.append(getTransientInputProperties());
	out.append("Default Input Properties:\n");
	out.append(getDefaultProperties());
	out.append("All Output Properties:\n");
	out.append(getOutputProperties());
	out.append("Persistent Output Properties:\n");
	out.append(getPersistentOutputProperties());
	out.append("Transient Output Properties:\n");
	out.append(getTransientOutputProperties());
	out.append("Completion Values:\n");
	out.append(getCompletionValues());
	// The last line has no trailing newline.
	out.append("ActionEmbedder " + actionEmbedder_);
	
	return out.toString();
}
}
