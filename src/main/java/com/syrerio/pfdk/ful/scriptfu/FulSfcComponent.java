package com.syrerio.pfdk.ful.scriptfu;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Base class for script components; each one listens on its GUI's global messenger so a destroy
 * message can release it.
 */
public class FulSfcComponent implements PropertyChangeListener {
	public FulSfcComponent(ISfcGui gui){
		this(gui, null);
	}

	public FulSfcComponent(ISfcGui gui, String name)
	{
		parentGui_ = gui;
		name_ = name;
		
		//
		// register as a listener for global messenger. if it's not null
		if (parentGui_ != null && parentGui_.getScriptControl() != null)
			parentGui_.getScriptControl().getGlobalMessenger().addPropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent event) {
		// The event source is cast to FulScriptControl; any other source with this property name
		// throws ClassCastException.
		if (event.getPropertyName().equals("FulScriptGlobalMsg_DESTROY"))
		{
			// unregister as a listener
			((FulScriptControl) event.getSource()).getGlobalMessenger().removePropertyChangeListener(this);
			destroy();
		}
	}

	/**
	 * Unregisters from the global messenger and releases the references
	 * held by this component. Subclasses release their own state and then
	 * call this method.
	 */
	protected void destroy()
	{
		// unregister as a listener for global property changes
		parentGui_.getScriptControl().getGlobalMessenger().removePropertyChangeListener(this);
		toolTipText_ = null;
		fieldDescription_ = null;
		parentGui_ = null;
		name_ = null;
		label_ = null;
		wrapper_ = null;
	}

   	public boolean addComponent(FulSfcComponent comp, String location) {
   		boolean didAdd = false;
   		// A null or empty location passes a null map; anything else is parsed into a
   		// FulSfcLayoutLocationMap first.
   		if (!(location == null || location.length() <= 0 )){
   			FulSfcLayoutLocationMap map = new FulSfcLayoutLocationMap( location );
   			didAdd = addCompWithMap( comp, map );
   		}else{
   			didAdd = addCompWithMap( comp, null );   			
   		}
   		return didAdd;
   	}
   	
   	/**
   	 * Always false here, so add() on a base component returns null; containers override this to
   	 * accept children.
   	 */
   	protected boolean addCompWithMap( FulSfcComponent comp, FulSfcLayoutLocationMap map ){
   		// implemented in subclasses
   		return false;
   	}

   	/**
   	 * Returns the component when it was accepted, otherwise null.
   	 */
   	public FulSfcComponent add(FulSfcComponent comp, String location) {
   		FulSfcComponent returnObj = null;
   		if (addComponent(comp, location))
   			returnObj = comp;
   		return returnObj;
   	}

   	public boolean addComponent(FulSfcComponent comp) {
   		return addComponent(comp, null);
   	}

   	public FulSfcComponent add(FulSfcComponent comp)
   	{
   		return add(comp, null);
   	}

   	public void setWrapper( FulSfcWrapper wrap_ ){
   		this.wrapper_ = wrap_;
   	}
	public FulSfcWrapper getWrapper(){
		return this.wrapper_;
	}

   	public ISfcGui getParentGui() {
		return parentGui_;
	}

	private void setName(String name) {
		name_ = name;
	}

	public String getName() {
		return name_;
	}

	/**
	 *	If the label for this component is null, returns the name.  Otherwise
	 *  returns the label.
	 */
	public String getLabel() {
		String label = label_;

		if (label == null)
			label = name_;

		return label;
	}

	public void setLabel(String label) {
		label_ = label;
	}

	public String toString()
	{
		return getClass().getName() + "[" + super.toString() + "]";
	}

	public void setParentGui(ISfcGui parent){
		parentGui_ = parent;
	}

	private static final String COPYRIGHT =
		  "\n\nLicensed Materials - Property of Examplesoft"
		+ "\nExample Presentation Services"
		+ "\nRelease 2.2"
		+ "\n(C) Copyright Examplesoft Inc. 2001. All rights reserved."
		+ "\n\nUS Government Users Restricted Rights - Use, duplication, or"
		+ "\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";

	// =============================== //	
	// Label handling Methods		   //
	// =============================== //
	public void enableLabel( boolean status ){
		labelEnabled_ = status;
	}

	// default implementation	
	public boolean labelEnabled(){
		return labelEnabled_;
	}

	protected String getAlignment() {
		return alignment_;
	}

	public void setAlignment(String align) {
		// Matching ignores case and the lowercased form is stored, e.g. "TopLeft" is kept as
		// "topleft". Unknown values are ignored and the previous alignment stays; a null argument
		// throws NullPointerException.
		String tmp = align.toLowerCase();
		if (tmp.equals(LEFT_ALIGNMENT) || tmp.equals(CENTER_ALIGNMENT) ||
		    tmp.equals(RIGHT_ALIGNMENT) || tmp.equals(TOP_ALIGNMENT) ||
		    tmp.equals(BOTTOM_ALIGNMENT) || tmp.equals(TOP_LEFT_ALIGNMENT) ||
		    tmp.equals(TOP_RIGHT_ALIGNMENT) || tmp.equals(BOTTOM_LEFT_ALIGNMENT) ||
		    tmp.equals(BOTTOM_RIGHT_ALIGNMENT)) 
		{
			alignment_ = tmp;
		}
	}

	// some subclasses of this component may not provide any kind 
	// of UILComponent/WebComponent - this method can be overridden	  
	protected boolean hasDisplayableComponent(){
		return true;
	}

	public void setFieldDescription( String descr )
	{
		// The text is stored even without a parent, but it is only added to the field description
		// area when a parent exists, once per call.
		fieldDescription_ = descr;
		if (parentGui_ != null)
			parentGui_.addToFieldDescriptionArea(this);
	}
	
	public void setNLSFieldDescription(String desc, String def)
	{
		// Does nothing unless the parent, key and default are all present.
		if (parentGui_ != null && desc != null && def != null)
			setFieldDescription(parentGui_.getInternalNlsHelper().getString(desc, def));
	}

	public String getFieldDescription()
	{
		return fieldDescription_;
	}
	
	// This method is provided so that derived classes can insert elements into
	// the FieldDescriptionArea which are in addition to the description text
	// (e.g. imagery). This method allows for this by passing in a reference to
	// the field description area. If no data is added to the fda, then nothing is
	// contributed.
	public void addFieldDescriptionData( FulSfcFieldDescriptionArea fda )
	{
		// implemented in subclass
	}

	//=====================//
	// ToolTip Functions   //
	//=====================//
	public void setToolTipText(String text)
	{
		toolTipText_ = text;
	}

	public void setNLSToolTipText(String desc, String def)
	{
		// Same conditions as setNLSFieldDescription; otherwise the tooltip stays unchanged.
		if (parentGui_ != null && desc != null && def != null)
			setToolTipText(parentGui_.getInternalNlsHelper().getString(desc, def));
	}

	public String getToolTipText()
	{
		return toolTipText_;
	}

	//=====================//
	// private variables   //
	//=====================//
	private String toolTipText_ = null;
	private String fieldDescription_ = null;
	/**
	 * Labels are shown by default.
	 */
	private boolean labelEnabled_ = true;
	private FulSfcWrapper wrapper_ = null;
	
	protected ISfcGui parentGui_ = null;
	private String name_ = null;
	private String label_ = null;
	/**
	 * New components start centered.
	 */
	private String alignment_ = CENTER_ALIGNMENT;

	// Different ways of aligning components
	public static final String CENTER_ALIGNMENT = "center";
	public static final String LEFT_ALIGNMENT = "left";	
	public static final String RIGHT_ALIGNMENT = "right";
	public static final String TOP_ALIGNMENT = "top";
	public static final String BOTTOM_ALIGNMENT = "bottom";
	public static final String TOP_LEFT_ALIGNMENT = "topleft";
	public static final String TOP_RIGHT_ALIGNMENT = "topright";
	public static final String BOTTOM_LEFT_ALIGNMENT = "bottomleft";
	public static final String BOTTOM_RIGHT_ALIGNMENT = "bottomright";
}
