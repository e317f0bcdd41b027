package com.syrerio.pf.mcr.external;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Information to be displayed by Management Configuration Resources.
 */
public final class McrDisplayInfo implements Serializable, Cloneable {

	private static final String	 COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private McrCatalogEntry      displayNameEntry_;
	private McrCatalogEntry      shortDescriptionEntry_;
	private McrCatalogEntry      longDescriptionEntry_;
	private String               helpRef_;
	private McrID                helpSetID_;
    private McrURL               tinyIcon_;
    private McrURL               smallIcon_;
    private McrURL               mediumIcon_;
    private String               displayName_;
    private String               shortDescription_;
    private String               longDescription_;
    private String               helpID_;
    
    // Maps help page names to help page URLs
    private Hashtable            helpPagesMap_ = null;
    
    /**
     * Builds one DisplayInfo element and appends it to parent, even when every field is null, in
     * which case the element is empty. Child order is fixed: DisplayName, ShortDescription,
     * LongDescription, Icons (tiny, small, medium), then help content. Each part is written only
     * when it is non-null.
     */
    protected void generateDOM(Document doc, Element parent) { 
    	
    	Node elem, info = doc.createElement("DisplayInfo");
    	
    	if (getDisplayNameEntry() != null) {
    		elem = doc.createElement("DisplayName");   
        	getDisplayNameEntry().generateDOM(doc, (Element)elem);
    		info.appendChild(elem);
        }	
    	
    	if (getShortDescriptionEntry() != null) {
    		elem = doc.createElement("ShortDescription");   
        	getShortDescriptionEntry().generateDOM(doc, (Element)elem);
    		info.appendChild(elem);
        }	
    	
    	if (getLongDescriptionEntry() != null) {
    		elem = doc.createElement("LongDescription");   
        	getLongDescriptionEntry().generateDOM(doc, (Element)elem);
    		info.appendChild(elem);
        }	
    	
    	// All three icons share the element name Icon and differ only by the size attribute.
    	// Readers must look at size rather than position to tell them apart.
    	if (getTinyIcon() != null) { 
    		elem = doc.createElement("Icon");
        	((Element)elem).setAttribute("size", "tiny");
        	getTinyIcon().generateDOM(doc, (Element)elem);
        	info.appendChild(elem);
        }
    	
    	if (getSmallIcon() != null) { 
    		elem = doc.createElement("Icon");
        	((Element)elem).setAttribute("size", "small");
        	getSmallIcon().generateDOM(doc, (Element)elem);
        	info.appendChild(elem);
        }    	
    	
    	if (getMediumIcon() != null) { 
    		elem = doc.createElement("Icon");

    		((Element)elem).setAttribute("size", "medium");
        	getMediumIcon().generateDOM(doc, (Element)elem);
        	info.appendChild(elem);
    	}	
    	
    	// If helpPagesMap_ exists, generate help page(s), otherwise, generate helpID
    	if (getHelpPagesMap() != null) {
    		// A non-null map, even an empty one, takes the place of HelpID, so a set helpID is not
    		// written at all. An empty table writes no HelpPagesMap elements and no HelpID.
    		Hashtable table  = getHelpPagesMap();
    		McrHelpPagesMap m;
    		// Hashtable key order is not defined, so HelpPagesMap elements may come out in a
    		// different order from insertion.
    		Enumeration names = table.keys();
    		String name, value;
    		while(names.hasMoreElements()) {
    			name = (String)names.nextElement();
    			// Keys and values are cast to String; any other type in the table throws
    			// ClassCastException here.
    			value = (String) table.get(name);
    			m = new McrHelpPagesMap(name, value);
    			elem = doc.createElement("HelpPagesMap");
            	m.generateDOM(doc, (Element)elem);
            	info.appendChild(elem);
    		}	
    	} else if (getHelpID() != null) {
    		elem = doc.createElement("HelpID");
    		((Element)elem).setAttribute("helpID", getHelpID());
    		info.appendChild(elem);
    	}	
    	
    	// The help reference and help set ID are not written here; only toString shows them.
    	parent.appendChild(info);  
    }
    
    public McrCatalogEntry getDisplayNameEntry() {
        return displayNameEntry_;
    }

    public String getHelpID() {
        return helpID_;
    }

    /**
     * Get the map between help page name and help page URI. 
     * 
     * @return Hashtable that has key is help page name, and value is help page URL.
     */
    public Hashtable getHelpPagesMap() {
        return helpPagesMap_;
    }

    public String getHelpReference() {
        return helpRef_;
    }

    public McrID getHelpSetID() {
        return helpSetID_;
    }

    /**
     * Get wrapper for long description
     * 
     * @return McrCatalogEntry wrapper for long description
     */
    public McrCatalogEntry getLongDescriptionEntry() {
        return longDescriptionEntry_;
    }

    /**
     * Get medium icon
     * 
     * @return McrURL medium icon
     */
    public McrURL getMediumIcon() {
        return mediumIcon_;
    }

    public McrCatalogEntry getShortDescriptionEntry() {
        return shortDescriptionEntry_;
    }

    /**
     * Get small icon
     * 
     * @return McrURL small icon
     */
    public McrURL getSmallIcon() {
        return smallIcon_;
    }

    /**
     * Get tiny icon
     * 
     * @return McrURL tiny icon
     */
    public McrURL getTinyIcon() {
        return tinyIcon_;
    }

    /**
     * Set the display name of the entity to be displayed.
     * 
     * @param entry wrapper for display name
     */
    public void setDisplayNameEntry(McrCatalogEntry entry) {
        displayNameEntry_ = entry;
    }

    public void setHelpID(String id) {
        helpID_ = id;
    }

    
    /**
     * Set the map between help page name and help page URI. 
     * @param table Hashtable that has key is help page name, and value is help page URL.
     */
    public void setHelpPagesMap(Hashtable table) {
        // Stores the caller's table itself. Later changes to that table show up in generateDOM and
        // toString.
        helpPagesMap_ = table;
    }

    /**
     * Set the helpReference of the entity to be displayed.
     * @param ref helpReference
     */
    public void setHelpReference(String ref) {
        helpRef_ = ref;
    }

    public void setHelpSetID(McrID id) {
        helpSetID_ = id;
    }

    /**
     * Set wrapper for long description
     * @param entry wrapper for long description
     */
    public void setLongDescriptionEntry(McrCatalogEntry entry) {
        longDescriptionEntry_ = entry;
    }

    /**
     * Set medium icon
     * @param url medium icon
     */
    public void setMediumIcon(McrURL url) {
        mediumIcon_ = url;
    }

    /**
     * Set wrapper for short description
     * @param entry wrapper for short description
     */
    public void setShortDescriptionEntry(McrCatalogEntry entry) {
        shortDescriptionEntry_ = entry;
    }

    /**
     * Set small icon
     * @param url small icon
     */
    public void setSmallIcon(McrURL url) {
        smallIcon_ = url;
    }

    /**
     * Set tiny icon
     * @param url tiny icon
     */
    public void setTinyIcon(McrURL url) {
        tinyIcon_ = url;
    }


    /**
     * Unlike generateDOM, this prints both helpID and the help pages map when both are set. Each
     * present field gives one line ending in a newline, and an object with no fields set gives an
     * empty string.
     */
    public String toString() {

        StringBuffer out = new StringBuffer();
    
        if (getDisplayNameEntry() != null) { 
        	out.append("Display Name: "); 
			out.append(getDisplayNameEntry());
			out.append("\n");
        }
        
        if (getShortDescriptionEntry() != null) { 
        	out.append("Short Desccription: "); 
			out.append(getShortDescriptionEntry());
			out.append("\n");
        }
        
        if (getLongDescriptionEntry() != null) { 
        	out.append("Long Description: "); 
			out.append(getLongDescriptionEntry());
			out.append("\n");
        }	
        
        if (getHelpReference() != null) { 
        	out.append("Help Reference: "); 
			out.append(getHelpReference());
			out.append("\n");
        }	
        
        if (getHelpSetID() != null) { 
        	out.append("Help Set ID: "); 
			out.append(getHelpSetID());
			out.append("\n");
        }	
        
        
        if (getTinyIcon() != null) { 
			out.append("Tiny Icon: "); 
			out.append(getTinyIcon());
			out.append("\n");
        }	
        
        if (getSmallIcon() != null) { 
			out.append("Small Icon: "); 
			out.append(getSmallIcon());
			out.append("\n");
        }	
        
        if (getMediumIcon() != null) { 
			out.append("Medium Icon: "); 
			out.append(getMediumIcon());
			out.append("\n");
        }
        
        if (getHelpID() != null) { 
        	out.append("helpID: "); 
			out.append(getHelpID());
			out.append("\n");
        }	
        
        // Same undefined key order as in generateDOM; each entry prints as name,value.
        if (getHelpPagesMap() != null) {
    		Hashtable table  = getHelpPagesMap();
    		Enumeration names = table.keys();
    		String name, value;
    		while(names.hasMoreElements()) {
    			name = (String)names.nextElement();
    			value = (String) table.get(name);
    			
    			out.append("helpPagesMap: "); 
    			out.append(name); 
    			out.append(","); 
    			out.append(value); 
    			out.append("\n");
    		}	
    	} 
        
    	return out.toString();    
    }
}
