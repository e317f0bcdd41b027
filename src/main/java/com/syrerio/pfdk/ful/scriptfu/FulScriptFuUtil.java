package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;

import java.awt.Component;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.accessibility.AccessibleContext;

/**
 * Mostly static helpers. The command and context are kept per instance.
 */
public class FulScriptFuUtil {
	private static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of Example Corp\n"
	+ "Sample Display Toolkit\n"
	+ "Release 2.2\n"
	+ "(C) Copyright Example Corp. 2001. All rights reserved.\n\n"
	+ "US Government Users Restricted Rights - Use, duplication, or\n"
	+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

/**
 *  Creates the utility for the given command and context.
 *  @param fuCommand_ com.syrerio.pf.fmk.external.IFmkFUCommand
 *  @param actionContext_ com.syrerio.pf.fmk.external.IFmkContext
 */
public FulScriptFuUtil(IFmkFUCommand fuCommand_, IFmkContext actionContext_) {
	super();
    // The command and context are stored exactly as given, with no null check.
    this.actionContext_ = actionContext_;
    this.fuCommand_ = fuCommand_;

}
/**
 *  Splits a string at its semicolons and returns the non-empty parts.
 *  
 *  	a. semicolons inside double quotes are kept, the quotes themselves are dropped;
 *  	b. a backslash before a double quote gives a literal double quote;
 *  	c. a backslash before a backslash gives two backslashes;
 *  	d. a backslash before anything else is kept as is.
 */
public static java.util.Vector breakSemicolonString(String stringToBreak) {
    String delimiters;
	String STRING_DELIM = "\"";
	String BACKSLASH_DELIM = "\\";
	String originalString = "";
	String previousString;
	String currentString = "";
	String DELIM = ";";
	boolean inDoubleQuotes = false;
	// This is true while a backslash has been read but not yet written out.
	boolean waitingForStringDelim = false;
	java.util.Vector parts = new java.util.Vector();
	
	// The delimiters are returned as tokens, so each ';', '\' and '"' reaches the state logic on
	// its own. Example: a;"b;c";;d gives [a, b;c, d]. stringToBreak must not be null.
	delimiters = DELIM + BACKSLASH_DELIM + STRING_DELIM;
	
	StringTokenizer st = new StringTokenizer(stringToBreak, delimiters, true);
	// Keep parsing the String until there are no more tokens left...	
	while (st.hasMoreTokens()) {
		originalString = st.nextToken();
		previousString = originalString;
		if (previousString.equals(BACKSLASH_DELIM)) {
			if (waitingForStringDelim == true) {
				waitingForStringDelim = false;
				// A backslash followed by a backslash gives two backslashes.
				currentString = currentString + BACKSLASH_DELIM + BACKSLASH_DELIM;
			}else{
				waitingForStringDelim = true;
			}
		}else if (previousString.equals(STRING_DELIM)) {
			if (inDoubleQuotes == true && waitingForStringDelim == false) {				
				inDoubleQuotes = false;
			}else {
				if (waitingForStringDelim == true) {
					waitingForStringDelim = false;
					currentString = currentString + STRING_DELIM;
				}else{
					inDoubleQuotes = true;
				}
			}
		}else if (previousString.equals(DELIM)) {
			// A pending backslash before ';' is kept, and the ';' is then handled normally.
			if (waitingForStringDelim == true) {
				currentString = currentString + BACKSLASH_DELIM;
				waitingForStringDelim = false;
			}
			if (inDoubleQuotes == true) { // in quote eq keep it
				currentString = currentString + DELIM;
			}else {
				// Empty parts are dropped, so a leading ';' or ";;" adds nothing.
				if (!currentString.equals("")) {
					parts.add(currentString);
					currentString = "";
				}
			}
		}else { // Default is to just use the token...
			// A pending backslash before ordinary text is kept. Example: x\y stays x\y.
			if (waitingForStringDelim == true) {
				currentString = currentString + BACKSLASH_DELIM;
				waitingForStringDelim = false;
			}
			currentString = currentString + previousString;
		}	
	}


	// A trailing backslash is kept as is.
	if (waitingForStringDelim == true) {
		currentString = currentString + BACKSLASH_DELIM;
		waitingForStringDelim = false;
	}
	// If there is a command left...
	if (currentString.length() > 0){
		// The text after the last ';' is added here, even if a quote was never closed.
		parts.add(currentString);
		currentString = "";
	}
	return parts;
}
/*
 * This method generates the name of a dynamic component by using the specified root as the 
 * basis. For example, if a component of type "sash" needs to be created dynamically, then the root
 * name will be something like: dynamic_comp::sash. A postfix is appended to this root name to 
 * make it unique each time it is created. If the current value of the postfix count is 5, then 
 * the name should look like: dynamic_comp::sash_6. 
 * 
 */
public static String makeDynamicName(String rootString, String type) {
	// nameCount_ is static and shared by all callers. It is incremented before use, so with nulls
	// the first name is "dynamic_comp::unknown_type_1".
	if (rootString == null) rootString = "dynamic_comp";
	if (type == null) type = "unknown_type";
	nameCount_++;
	return rootString + "::" + type + "_" + nameCount_;
}
/**
 * canonicalName method.
 * Every character that is not a letter or digit is replaced by "pf"
 * followed by its character code.
 */
public static String canonicalName(String cn) {	
	// Example: "a.b" gives "apf46b". An empty string gives "".
	StringCharacterIterator iter = new StringCharacterIterator(cn);
	StringBuffer buf = new StringBuffer();
	char c = iter.first();
	for (; c != CharacterIterator.DONE; c = iter.next()) {
		if (Character.isLetterOrDigit(c))
			buf.append(c);
		else
			buf.append("pf" + Integer.toString((int) c));
	}
	return buf.toString();
}
/**
 *   This method determines if the component is found in the layout,
 *   following the owner layouts of the component's wrappers.
 */
public static boolean componentInLayoutOnly(FulSfcLayout layout, FulSfcComponent component ) {
	boolean found = false;
	if (layout!= null && component != null) {
		FulSfcComponent checked = component;
		// The walk climbs from each wrapper to its owner layout. It stops at the layout, which
		// also counts a component equal to the layout as found, or when there is no wrapper.
		while (checked != null && !checked.equals(layout) ) {
			FulSfcWrapper wrapper = checked.getWrapper();
			checked = null;
			if (wrapper != null) {
				checked = wrapper.getOwnerLayout();
			}
		}
		if (checked != null) found = true;
	}
	return found;
	
}
/**
 *  This method determines if a context menu should be included in the layout
 */
public static boolean contextMenuInLayout(FulSfcLayout layout, FulSfcContextMenuContribution contextMenu) {
    Enumeration e = layout.getAllChildren();
    // alwaysInclude ends the search at once. A FulSfcTree child counts as found when one of its
    // nodes has this menu.
    boolean found = contextMenu.alwaysInclude();
    while (!found && e.hasMoreElements()) {
        Object component = e.nextElement();
        if (component instanceof ISfcContextMenuHost) {
            ISfcContextMenuHost host = (ISfcContextMenuHost) component;
            // A later child cannot undo a match, because the loop stops as soon as found is true.
            found = contextMenu.equals(host.getContextMenu());
        }else if (component instanceof FulSfcTree) {            
        	found = isContextMenuInTree(contextMenu, (FulSfcTree) component);
        }
    }
    return found;
}
/**
 * This method adds the elements of the enumeration to a vector
 */
public static void addEnumerationToVector(Enumeration en, Vector vec) {
	if (en != null) {
		while (en.hasMoreElements()) {
			vec.add(en.nextElement());
		}	
	}
}
/**
 *  This method determines if the context menu belongs to a node
 *  of the tree
 */
public static boolean isContextMenuInTree(FulSfcContextMenuContribution inCM, FulSfcTree table) {
	boolean found = false;
	Vector vec = new Vector();
	addEnumerationToVector(table.getRoots(), vec); 	
	// The tree is searched breadth-first, taking nodes from the front and appending their
	// children. A tree with no roots gives false.
	while (!found && vec.size() > 0) {
		FulSfcTreeNode treeComp = (FulSfcTreeNode) vec.remove(0);
		addEnumerationToVector(treeComp.getNodes(), vec); 
		found = inCM.equals(treeComp.getContextMenu());
		
	}	
	return found;
}
/**
 *  This method determines if the comp is contained in the layout
 */
public static boolean layoutContains(FulSfcLayout layout, FulSfcComponent comp) {
	boolean found = false;
	if (layout!= null && comp != null) {
		// The ContextMenu
		if (comp instanceof FulSfcContextMenuContribution) 
			found = contextMenuInLayout(layout, (FulSfcContextMenuContribution) comp);
		// A context menu not found through hosts still gets the ordinary wrapper-chain check.
		if (!found) 
        	found = componentInLayoutOnly(layout, comp);
	}
	return found;
}
/**
 *  get the HTML TD align string from a UIL align string.
 *  defaults to center if unknown
 */
public static String getHTMLTableAlignValue(String alignPropVal) {
	String alignValue = "center";
	if (alignPropVal != null) {
			 // Matching is by suffix and case-sensitive. The valign helper below matches by prefix
			 // instead.
			 if (alignPropVal.endsWith("left")) 	alignValue="left";
		else if (alignPropVal.endsWith("right")) 	alignValue="right";
	}
	return alignValue;
}
/**
 *  get the HTML TD valign string from a UIL valign string.
 *  defaults to center if unknown
 */
public static String getHTMLTableValignValue(String valignPropVal) {
	String valignValue = "center";
	if (valignPropVal != null) {
			 if (valignPropVal.startsWith("top")) 	valignValue="top";
		else if (valignPropVal.startsWith("bottom")) 	valignValue="bottom";		
	}
	return valignValue;
}
/**
 * Sets the accessible name of the component
 */
public static void setAccessibleName(String value, Component comp) {
	if (value != null && comp != null) {
        AccessibleContext con = comp.getAccessibleContext();
        if (con != null) {
            con.setAccessibleName(value);
        }
	}
}
/**
 * Sets the accessible description of the component
 */
public static void setAccessibleDescription(String value, Component comp) {
	if (value != null && comp != null) {
        AccessibleContext con = comp.getAccessibleContext();
        if (con != null) {
            con.setAccessibleDescription(value);
        }
	}
}
	private IFmkContext actionContext_= null;
	private IFmkFUCommand fuCommand_= null;
	public static int nameCount_ = 0;
    public static final String COMMON_SUBMIT_SUFFIX = "SDFORMSBMT";
	private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulScriptFuUtil";
}
