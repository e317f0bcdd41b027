package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkInvokableService;
import com.syrerio.pf.jc.external.IJcContextMenuService;
import com.syrerio.pf.jc.external.JcMenuContribution;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * This class provides a Java (GUI) specific implementation of some
 * ContextMenu handling capabilities.  This is done by displaying MenuContribution
 * objects in a PopupMenu.
 * 
 */
public class FulSfcContextMenuContributionJava extends FulSfcContextMenuContribution
	implements MouseListener, PopupMenuListener 
{
	/**
	 * Requires a parent GUI with a script control, because the context menu service is fetched
	 * from its action context once, here.
	 */
	public FulSfcContextMenuContributionJava(ISfcGui gui, String name) {
		super(gui, name);
		
		// Get service
        IFmkContext actionContext = getParentGui().getScriptControl().getActionContext();
        menuService_ = (IJcContextMenuService) actionContext.getService(IJcContextMenuService.class);		
	}
	
	protected void displayContextMenuOnNewThread(Component comp, int x, int y)
	{
		String thisMethod = "displayContextMenuOnNewThread";
        long traceLevel = 0x400L | 0x4000L | 4L;			

        IFmkContext actionContext = getParentGui().getScriptControl().getActionContext();
        
        Object[] paramVals = new Object[3];
        paramVals[0]=comp;
        paramVals[1]=new Integer( x );
        paramVals[2]=new Integer( y );
	    
        Class paramTypes[] = {
            Component.class,
            int.class, int.class
            };
	        	   
        // The spawner gets the method by name and parameter types, so renaming displayContextMenu
        // or changing its parameters must be done here too. The ints are boxed above, while the
        // types are given as int.class.
        FulThreadSpawner runnable = new FulThreadSpawner( this, "displayContextMenu", paramVals, paramTypes );
        
        IFmkInvokableService service = (IFmkInvokableService)
        	actionContext.getService(IFmkInvokableService.class);
        
        // Without an invokable service the menu is never shown; that is only traced, and only when
        // tracing is on.
        if ( service != null )
        	service.execute( actionContext, runnable );
        else if (FulScriptFuLog.traceEnabled( traceLevel ))
        	FulScriptFuLog.Trace.text( traceLevel, RAS_CLASS_NAME, thisMethod,
             	"Unable to find IFmkInvokableService" );        
		
	}

	public void displayContextMenu(Component comp, int x, int y) {
		if (getJcMenuContribution() != null)
		{
			// The show routine runs before the popup is built, so it can still change the menu
			// contents.
			if (getOnShowRoutine() != null)
			{
				getParentGui().getScriptControl().callScriptRoutine( getOnShowRoutine(), null );
			}
			
			// use mouse coords relative to subject component
			popup_ = menuService_.buildContextMenu(getJcMenuContribution());
			if (popup_ != null)
			{
				popup_.show( comp, x, y );
				popup_.requestFocus();
				popup_.addPopupMenuListener(this);
				// save the last invoker to return focus to on close
				lastInvoker_ = comp;
			}
		}
	}
	
	/**
	 * Null when there is no menu contribution; otherwise it is cast to FulSfcMenuContributionJava.
	 */
	public JcMenuContribution getJcMenuContribution(){
		JcMenuContribution jcMC = null;
		if (getMenuContribution() != null )
			jcMC = ((FulSfcMenuContributionJava) getMenuContribution()).getJcMenuContribution();
		return jcMC;
	}

	public void enableContextMenu(JComponent comp) {
		if (comp != null){
			comp.addMouseListener( this );
			
			enableKeyStroke( comp );
		}
	}

	public void disableContextMenu(JComponent comp) {
		if ( comp != null ){	
			// remove listener and both key bindings for the component
			comp.removeMouseListener(this);
			
			//	keyStroke support
	            disableKeyStroke(comp);
		}
	}
	
	private void enableKeyStroke( JComponent component ){
		
		// remove any existing context menu key binding first
		disableKeyStroke( component );

		KeyboardMapper invoker = new KeyboardMapper(
			this,
			component, this );
		
		if (keyboardMappers_ == null)
			keyboardMappers_ = new Vector();
		keyboardMappers_.add(invoker);
	}

	private static void disableKeyStroke(JComponent component) {
		// keystroke support
	        // remove action binding from input map
		component.getInputMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_F10, KeyEvent.SHIFT_MASK));
	        // remove action map entry for the action name
		component.getActionMap().remove(KEYBOARD_CONTEXTMENU);    
	}

	public void mouseClicked(MouseEvent evt) {
		int mod = evt.getModifiers();
		// Shows the menu on the platform popup trigger or on any click with the right button.
		if (evt.isPopupTrigger() || (mod & MouseEvent.BUTTON3_MASK) == MouseEvent.BUTTON3_MASK)
		{					
			displayContextMenuOnNewThread( evt.getComponent(),
				evt.getX(), evt.getY() );
		}
	}

	// dont do anything in these events
	public void mousePressed(MouseEvent e) {}

	public void mouseReleased(MouseEvent e) {}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
		// Returns focus to the component that opened the menu.
		if (lastInvoker_ != null)
			lastInvoker_.requestFocus();
	}

	public void popupMenuCanceled(PopupMenuEvent evt) {
		if (lastInvoker_ != null)
			lastInvoker_.requestFocus();
	}
	
	// release the popup, key bindings and listeners before the super class cleanup
	protected void destroy()
	{
		if (popup_ != null)
		{
			popup_.removePopupMenuListener(this);
			popup_ = null;
		}
		
		lastInvoker_ = null;
		menuService_ = null;
		
		// For each mapper, its component loses the mouse listener, and KeyboardMapper.destroy
		// removes only the context menu key binding and action from that component.
		if (keyboardMappers_ != null)
		{
			KeyboardMapper km;
			for (Iterator i=keyboardMappers_.iterator(); i.hasNext();)
			{
				km = (KeyboardMapper) i.next();
				// de-register mouse listeners for all components
				km.getComponent().removeMouseListener(this);
				km.destroy();
			}
			keyboardMappers_.clear();
			keyboardMappers_ = null;
		}
		
		super.destroy();
	}
	
	
        // Keyboard context menu support.

    private static class KeyboardMapper extends AbstractAction
        {
            
            
            /**
             * KeyboardMapper
             * @param contrib
             * @param comp - Default component to associate menu with.
             * @param parent - contribution whose menu is shown for the key stroke
             */
            public KeyboardMapper( FulSfcContextMenuContributionJava contrib,
                                   JComponent comp, 
                                   FulSfcContextMenuContributionJava parent )
                {
                comp_ = null;
                contrib_ = null;
                    // put this keystroke in the map
                comp.getInputMap().put( KeyStroke.getKeyStroke(KeyEvent.VK_F10, KeyEvent.SHIFT_MASK),
                                        KEYBOARD_CONTEXTMENU );
                // associate this action object with our action name
                comp.getActionMap().put( KEYBOARD_CONTEXTMENU, this );
                comp_ = comp;
                contrib_ = parent;
                }
            
            public void actionPerformed( ActionEvent e )
                {
                // Tables get the menu at the selected cell; other components get it at the center
                // of their visible area.
                if (comp_ instanceof FulScriptUilTable)
                    {
                    showMenuForTable( (FulScriptUilTable)comp_ );
                    }
                else
                    {
                    showMenuForComponent( comp_ );
                    }
                }
            
            /**
             * showMenu
             * @param table
             */
            private void showMenuForTable( FulScriptUilTable table )
                {
                int x = 0;
                int y = 0;
                Rectangle r;
                // Center of the selected cell, kept inside the visible rectangle. E.g. cell
                // (40,100,80,20) gives (80,110); with a visible area ending at y=90, y becomes 90.
                r = table.getCellRect(table.getSelectedRow(), table.getSelectedColumn(), false);			
                if (r != null)
                    {
                    x = r.x + (r.width / 2);
                    y = r.y + (r.height / 2);
                    }
                
                    // keep the point inside the table's visible area
                r = table.getVisibleRect();
                if (y < r.y)
                    {
                    y = r.y;
                    }
                else if (y > (r.y + r.height))
                    {
                    y = r.y + r.height;
                    }
                if (x < r.x)
                    {
                    x = r.x;
                    }
                else if (x > (r.x + r.width))
                    {
                    x = r.x + r.width;
                    }
                contrib_.displayContextMenuOnNewThread( table, x, y );
                }
            
            /**
             * showMenu
             * @param comp
             */
            private void showMenuForComponent( JComponent comp )
                {
                // Center of the visible rectangle, e.g. (0,0,200,50) gives (100,25).
                Rectangle r = comp.getVisibleRect();
                int x = 0;
                int y = 0;
                if (r != null)
                    {
                    x = r.x + (r.width / 2);
                    y = r.y + (r.height / 2);
                    }
		
                contrib_.displayContextMenuOnNewThread( comp, x, y );
                }
            
            public JComponent getComponent()
                {
                return comp_;
                }
            
            public void destroy()
                {
                // Removes only the context menu key binding and action that this class added.
                if (comp_ != null)
                    {
                    disableKeyStroke(comp_);
                    comp_ = null;
                    }
                contrib_ = null;
                }
            
		// internal components
        private JComponent comp_;
        private FulSfcContextMenuContributionJava contrib_;
        
        } // end of *private inner class KeyboardMapper*

	private static final String COPYRIGHT =
		  "\n\nLicensed Materials - Property of Examplesoft"
		+ "\nExample Presentation Services"
		+ "\nRelease 2.2"
		+ "\n(C) Copyright Examplesoft Inc. 2001. All rights reserved."
		+ "\n\nUS Government Users Restricted Rights - Use, duplication, or"
		+ "\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";
        
        // private data 
	private Component lastInvoker_ = null;
	private Vector keyboardMappers_ = null;
        private IJcContextMenuService menuService_ = null;
        private JPopupMenu popup_ = null;
        
        // public static final Strings
        public static final String KEYBOARD_CONTEXTMENU = "KEYBOARD_CONTEXTMENU";
        
        private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulSfcContextMenuContributionJava";
        
}
