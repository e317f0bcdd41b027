package com.syrerio.pfdk.ful.scriptfu;

import java.awt.Component;
import java.util.Enumeration;

import javax.swing.JComponent;

/**
 * This class provides an interface that supports calls that may be commonly made
 * by a subclass which is Swing based (GUI platform).
 * 
 */
public class FulSfcContextMenuContribution extends FulSfcComponent {

	public FulSfcContextMenuContribution( ISfcGui parentGUI, String name )
	{
		super(parentGUI, name);
		// Unlike the base constructor, this one requires a non-null GUI because it asks it for a
		// component factory.
		menuContribution_ =
			parentGUI.getComponentFactory().makeMenuContribution(
				FulScriptFuUtil.makeDynamicName(name, "FulSfcMenuContribution"));
	}

	public FulSfcContextMenuContribution( ISfcGui parentGUI, String name, FulSfcFrame frame, FulSfcFrame[] frames )
	{
		super(parentGUI, name);
		// Same as above, but the contribution is built for the given frame and frames.
		menuContribution_ =
			parentGUI.getComponentFactory().makeMenuContributionForFrame(
				FulScriptFuUtil.makeDynamicName(name, "FulSfcMenuContribution"), frame, frames);
	}

	/**
	 * This method should be implemented by the subclass of this class and
	 * contain implementation specific calls to a windowing service of some kind
	 * to make the popup menu show.
	 * @param comp - the component to be associated with the ContextMenu. Passed in in case this
	 *               is useful to the implementation
	 * @param x - the x (horizontal) coord to show the menu at.
	 * @param y - the y (vertical) coord to show the menu at.
	 */
	private void displayContextMenu( Component comp, int x, int y ){
	}

	/**
	 * This should be implemented to turn ContextMenu support on for the given
	 * component.
	 * @param comp - the Component to enable the ContextMenu for
	 */
	public void enableContextMenu( JComponent comp ){
	}

	/**
	 * This should be implemented by subclasses to turn off ContextMenu support
	 * for the given component.
	 * @param comp - the Component to disable ContextMenu support on.
	 */
	public void disableContextMenu( JComponent comp ){
	}


	/**
	 * This method should be called if an onShow event is desired. The 
	 * method specified will be called before the contents of the ContextMenu
	 * is constructed.
	 * @param onshow - the name of the method to invoke when this menu is shown.
	 */
	public void setOnShowRoutine( String onshow ){
		onShowRoutine_ = onshow;
	}
	
	public String getOnShowRoutine(){
		return onShowRoutine_;
	}

	private String onShowRoutine_ = null;

	/**
	 * Null after destroy; every delegating method below then throws NullPointerException.
	 */
	public FulSfcMenuContribution getMenuContribution(){
		return menuContribution_;
	}
	
	// All these methods are merely querying this menu 
	// contribution or adding menus/components to it
	public FulSfcMenu getMenu( String name ){
		return menuContribution_.getMenu( name );
	}

	public FulSfcMenu createMenu( String name ){
		return menuContribution_.createMenu(name);
	}
	
	public FulSfcMenu createNLSMenu( String name, String desc, String def )
	{
		return menuContribution_.createNLSMenu(name, desc, def);
	}

	public int getMenuCount(){
		return menuContribution_.getMenuCount();
	}
    
	public boolean insertMenu( FulSfcMenu menu, int index ){
		return menuContribution_.insertMenu( menu, index );	
	}
    
	public int getMenuIndex( FulSfcMenu menu ) {
		return menuContribution_.getMenuIndex(menu);
	}
    
	public void removeAll() {
		menuContribution_.removeAll();
	}
    
	public FulSfcMenu getMenuAt( int index ) {
		return menuContribution_.getMenuAt(index);
	}
    
    /**
     * Goes straight to the menu contribution and skips the addComponent and location handling of
     * the base class.
     */
    public FulSfcComponent add( FulSfcComponent comp ) {
    	return menuContribution_.add(comp);
    }
    
	public boolean remove( FulSfcMenu menu ){
		return menuContribution_.remove(menu);	
	}
    
	public FulSfcMenu insert( FulSfcMenu menu, int index ) {
		return menuContribution_.insert( menu, index );
	}
    
	public boolean addMenu( FulSfcMenu menu ) {
		return menuContribution_.addMenu(menu);
	}
		
	public Enumeration getDescendents(){
		return menuContribution_.getDescendents();
	}
    
    public String toHTMLString(){
    	// Contributes no HTML of its own.
    	return "";
    }
    
	protected boolean alwaysInclude(){
		return false;
	}
	
    protected void destroy()
    {
    	// Released before the base cleanup, which needs the parent GUI that it clears itself.
    	menuContribution_ = null;
		super.destroy();
	}

	private static final String COPYRIGHT =
		  "\n\nLicensed Materials - Property of Examplesoft"
		+ "\nExample Presentation Services"
		+ "\nRelease 2.2"
		+ "\n(C) Copyright Examplesoft Inc. 2001. All rights reserved."
		+ "\n\nUS Government Users Restricted Rights - Use, duplication, or"
		+ "\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";
    
    private FulSfcMenuContribution menuContribution_ = null;
}
