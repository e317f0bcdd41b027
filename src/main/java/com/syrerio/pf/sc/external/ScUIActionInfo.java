package com.syrerio.pf.sc.external;

import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.UilImageLoader;
import com.syrerio.pfdk.uil.util.threadsafe.UilSafePropertyChangeSupportForAWT;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Contains user interface information for an action. <br>
 * 
 * This class is similar to the Sun Action class. <br>
 */
public class ScUIActionInfo implements IScUIActionInfo, IPfConstants {

	// Is the action enabled?
	private boolean isEnabled_ = true;

	// Is the action the default action?
	private boolean isDefaultIndicator_ = false;
	
	// Is the action actually a separator item?
	private boolean isSeparator_ = false;
	
	// List of ActionListeners for this action
	private HashSet actionListeners_ = new HashSet();
	
	// Value table to hold all properties, such as icon
	private ArrayTable arrayTable = new ArrayTable();
	
	/**
	 * Created only when the first property-change listener is added. Until then firePropertyChange
	 * does nothing, so every change made by a constructor is never delivered to anyone.
	 */
	protected UilSafePropertyChangeSupportForAWT changeSupport_;
	
	/**
	 * Kept outside arrayTable, and setIconPath fires no property change, so listeners never hear
	 * about this value.
	 */
	private String iconPath_ = null;
	
	/**
	 * Constructs an action from the specified McrAction and ActionListener. 
	 * <br><br>
	 * 
	 * @param action McrAction
	 * @param listener ActionListener
	 */
	public ScUIActionInfo( McrAction action, ActionListener listener ) {
		// Each display-info part is checked on its own, so a missing name, icon or description
		// leaves that key unset. A null action throws NullPointerException at the first
		// getDisplayInfo() call.
		if ( action.getDisplayInfo() != null && action.getDisplayInfo().getDisplayNameEntry() != null )
			setText( ScUtils.getNLSString( null, action.getDisplayInfo().getDisplayNameEntry() ) );
		if ( action.getDisplayInfo() != null && action.getDisplayInfo().getTinyIcon() != null && 
				action.getDisplayInfo().getTinyIcon().getURL() != null ) {
			setIcon( UilImageLoader.getImageIcon( action.getDisplayInfo().getTinyIcon().getURL() ) );
		}
		if ( action.getDisplayInfo() != null && action.getDisplayInfo().getShortDescriptionEntry() != null )
			setTooltipText( ScUtils.getNLSString( null, action.getDisplayInfo().getShortDescriptionEntry() ) );
		// The action command is the McrAction's toString() result. It is set before the listener
		// is added.
		setActionCommand( action.toString() );
		setMcrAction( action );
		// Unlike the other constructors, this adds the listener without a null check. HashSet
		// accepts one null element.
		addActionListener( listener );
	} // End public ScUIActionInfo( McrAction action, ActionListener )
	
	/**
	 * Constructs an action for the specified text. <br><br>
	 * 
	 * @param text String
	 */
	public ScUIActionInfo( String text ) {
		// None of the text-based constructors stores a mnemonic, so getMnemonic returns 0 for
		// them.
		this( text, null, null, null, (ActionListener) null, null, null );
	} // End public ScUIActionInfo( String text )

	/**
	 * Constructs an action for the specified text, mnemonic, action command,
	 * icon, user object, listener, tooltip text and action. <br><br>
	 * 
	 * @param text String
	 * @param mnemonic int
	 * @param actionCommand String
	 * @param icon Icon
	 * @param userObject Object
	 * @param actionListener ActionListener
	 * @param tooltipText String
	 * @param action McrAction
	 */
	public ScUIActionInfo( String text, int mnemonic, String actionCommand, Icon icon, Object userObject, 
							ActionListener actionListener, String tooltipText, McrAction action ) {
		// Text is set even when null. putValue turns a null into a removal, so the "Name" key
		// stays absent.
		setText( text );
		// The mnemonic is always stored, so "mnemonic" is present even for 0. This differs from
		// the seven-argument constructor, which leaves it absent.
		setMnemonic( mnemonic );
		if ( actionCommand != null )
			setActionCommand( actionCommand );
		if ( icon != null )
			setIcon( icon );
		if ( userObject != null )
			setUserObject( userObject );
		if ( actionListener != null )
			addActionListener( actionListener );
		if ( tooltipText != null )
			setTooltipText( tooltipText );
		if ( action != null )
			setMcrAction( action );
	} // End public ScUIActionInfo( String text, int mnemonic, String actionCommand, Icon icon, Object userObject, ActionListener, String, McrAction )
	
	/**
	 * Constructs an action for the specified text and listener. <br><br>
	 * 
	 * @param text String
	 * @param actionListener ActionListener
	 */
	public ScUIActionInfo( String text, ActionListener actionListener ) {
		this( text, null, null, null, actionListener, null, null );
	} // End public ScUIActionInfo( String text, ActionListener )
	
	/**
	 * Constructs an action for the specified text and user object. <br><br>
	 * 
	 * @param text String
	 * @param userObject Object
	 */
	public ScUIActionInfo( String text, Object userObject ) {
		this( text, null, null, userObject, (ActionListener) null, null, null );
	} // End public ScUIActionInfo( String text, Object userObject )
	
	/**
	 * Constructs an action for the specified text, user object, and listener.
	 * <br><br>
	 * 
	 * @param text String
	 * @param userObject Object
	 * @param actionListener ActionListener
	 */
	public ScUIActionInfo( String text, Object userObject, ActionListener actionListener ) {
		this( text, null, null, userObject, actionListener, null, null );
	} // End public ScUIActionInfo( String text, Object userObject, ActionListener )
	
	/**
	 * Constructs an action for the specified text and action command. <br><br>
	 * 
	 * @param text String
	 * @param actionCommand String
	 */
	public ScUIActionInfo( String text, String actionCommand ) {
		this( text, actionCommand, null, null, (ActionListener) null, null, null );
	} // End public ScUIActionInfo( String text, String actionCommand )
	
	/**
	 * Constructs an action for the specified text, action command, and listener.
	 * <br><br>
	 * 
	 * @param text String
	 * @param actionCommand String
	 * @param actionListener ActionListener
	 */
	public ScUIActionInfo( String text, String actionCommand, ActionListener actionListener ) {
		this( text, actionCommand, null, null, actionListener, null, null );
	} // End public ScUIActionInfo( String text, String actionCommand, ActionListener )
	
	/**
	 * Constructs an action for the specified text, action command, and user object. 
	 * <br><br>
	 * 
	 * @param text String
	 * @param actionCommand String
	 * @param userObject Object
	 */
	public ScUIActionInfo( String text, String actionCommand, Object userObject ) {
		this( text, actionCommand, null, userObject, (ActionListener) null, null, null );
	} // End public ScUIActionInfo( String text, String actionCommand, Object userObject )
	
	/**
	 * Constructs an action for the specified text, action command, user object, and listener.
	 * <br><br>
	 * 
	 * @param text String
	 * @param actionCommand String
	 * @param userObject Object
	 * @param actionListener ActionListener
	 */
	public ScUIActionInfo( String text, String actionCommand, Object userObject, ActionListener actionListener ) {
		this( text, actionCommand, null, userObject, actionListener, null, null );
	} // End public ScUIActionInfo( String text, String actionCommand, Object userObject, ActionListener )
	
	/**
	 * Constructs an action for the specified text, action command, icon, 
	 * user object, listener, tooltip, and action. <br><br>
	 * 
	 * @param text String
	 * @param actionCommand String
	 * @param icon Icon
	 * @param userObject Object
	 * @param actionListener ActionListener
	 * @param tooltipText String
	 * @param action McrAction
	 */
	public ScUIActionInfo( String text, String actionCommand, Icon icon, Object userObject, 
						   ActionListener actionListener, String tooltipText, McrAction action ) {
		// A null text leaves "Name" absent rather than storing null, because putValue removes on
		// null.
		setText( text );
		if ( actionCommand != null )
			setActionCommand( actionCommand );
		if ( icon != null )
			setIcon( icon );
		if ( userObject != null )
			setUserObject( userObject );
		if ( actionListener != null )
			addActionListener( actionListener );
		if ( tooltipText != null )
			setTooltipText( tooltipText );
		if ( action != null )
			setMcrAction( action );
	} // End public ScUIActionInfo( String text, String actionCommand, Icon, Object, ActionListener, String, McrAction )
	
	/**
	 * Constructs an action for the specified text and icon. <br><br>
	 * 
	 * @param text String
	 * @param icon Icon
	 */
	public ScUIActionInfo( String text, Icon icon ) {
		this( text, null, icon, null, (ActionListener) null, null, null );
	} // End public ScUIActionInfo( String text, Icon icon )
	
	/**
	 * Constructs an action for the specified text, icon, and listener. <br><br>
	 * 
	 * @param text String
	 * @param icon Icon
	 * @param actionListener ActionListener
	 */
	public ScUIActionInfo( String text, Icon icon, ActionListener actionListener ) {
		this( text, null, icon, null, actionListener, null, null );
	} // End public ScUIActionInfo( String text, Icon icon, ActionListener )
	
	/**
	 * Constructs an action for the specified text, icon, user object,
	 * and listener. <br><br>
	 * 
	 * @param text String
	 * @param icon Icon
	 * @param userObject Object
	 * @param actionListener ActionListener
	 */
	public ScUIActionInfo( String text, Icon icon, Object userObject, ActionListener actionListener ) {
		this( text, null, icon, userObject, actionListener, null, null );
	} // End public ScUIActionInfo( String text, Icon icon, Object, ActionListener )
	
	/**
	 * Constructs an action for the specified text, icon, and action command.
	 * <br><br>
	 * 
	 * @param text String
	 * @param icon Icon
	 * @param actionCommand String
	 */
	public ScUIActionInfo( String text, Icon icon, String actionCommand ) {
		this( text, actionCommand, icon, null, (ActionListener) null, null, null );
	} // End public ScUIActionInfo( String text, Icon icon, String actionCommand )
	
	/**
	 * Constructs an action for the specified text, icon, action command, and
	 * listener. <br><br>
	 * 
	 * @param text String
	 * @param icon Icon
	 * @param actionCommand String
	 * @param actionListener ActionListener
	 */
	public ScUIActionInfo( String text, Icon icon, String actionCommand, ActionListener actionListener ) {
		this( text, actionCommand, icon, null, actionListener, null, null );
	} // End public ScUIActionInfo( String text, Icon icon, String, ActionListener )
	
	/**
	 * Constructs an action for the specified text, icon, action command, and
	 * user object. <br><br>
	 * 
	 * @param text String
	 * @param icon Icon
	 * @param actionCommand String
	 * @param userObject Object
	 */
	public ScUIActionInfo( String text, Icon icon, String actionCommand, Object userObject ) {
		this( text, actionCommand, icon, userObject, (ActionListener) null, null, null );
	} // End public ScUIActionInfo( String text, Icon icon, String actionCommand, Object userObject )
	
	/**
	 * Constructs an action for the specified text, icon, action command,
	 * user object, and listener. <br><br>
	 * 
	 * @param text String
	 * @param icon Icon
	 * @param actionCommand String
	 * @param userObject Object
	 * @param actionListener ActionListener
	 */
	public ScUIActionInfo( String text, Icon icon, String actionCommand, Object userObject, ActionListener actionListener ) {
		this( text, actionCommand, icon, userObject, actionListener, null, null );
	} // End public ScUIActionInfo( String text, Icon icon, String actionCommand, Object userObject, ActionListener )
	
    /**
     * Handles an action event.
     * <br><br>
     *
     * @param event An action event object
     */
    public void actionPerformed(ActionEvent event) {
        // the default action implementation is to do nothing
    }
    
	/**
	 * Adds input action listener to this ScUIActionInfo's action listener list.
	 * <br><br>
	 *
	 * @param listener An action listener
	 */
	public void addActionListener( ActionListener listener ) {
		// HashSet ignores a listener that is already present, but the property change below still
		// fires with null as the old value.
		actionListeners_.add( listener );
		firePropertyChange( "Action listener added", null, listener );
	} // End public void addActionListener( ActionListener )
	
	/**
	 * Adds a propertychange listener. <br><br>
	 * 
	 * @param listener propertychange listener to add
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		// Lazy creation is synchronized so two threads adding the first listener at once share one
		// support object.
		if (changeSupport_ == null)
			changeSupport_ = new UilSafePropertyChangeSupportForAWT(this);
        changeSupport_.addPropertyChangeListener(listener); 
	} // End public void addPropertyChangeListener( PropertyChangeListener )
	
	/**
	 * Fires a propertychange. <br><br>
	 * 
	 * @param propertyName propertychange name
	 * @param oldValue old value
	 * @param newValue new value
	 */
	private void firePropertyChange(String propertyName, Object oldValue, Object newValue)
	{
		// With no listener ever registered there is no support object, and the event is silently
		// dropped.
		if (changeSupport_ == null) return;
        changeSupport_.firePropertyChange(propertyName, oldValue, newValue);	
	} // End private void firePropertyChange( String, Object, Object )
	
	/**
	 * Returns the accelerator key stroke. <br><br>
	 * 
	 * @return KeyStroke
	 */
	public KeyStroke getAccelerator() {
		// The key "accelerator" differs from javax.swing.Action's "AcceleratorKey". Values set
		// through putValue under this key must be KeyStrokes, or this cast throws
		// ClassCastException.
		return (KeyStroke) getValue( "accelerator" );
	} // End public KeyStroke getAccelerator()
	
	/**
	 * Returns the action command associated with this action. <br><br>
	 * 
	 * @return String
	 */
	public String getActionCommand() {
		return (String) getValue( "actioncommand" );
	} // End public String getActionCommand()
	
	/**
	 * Returns the collection of action listeners associated with this action.
	 * <br><br>
	 * 
	 * @return HashSet
	 */
	public HashSet getActionListeners() {
		// Returns the live set, not a copy. Adding or removing through it fires no property
		// change.
		return actionListeners_;
	} // End public HashSet getActionListeners()
	
	/**
	 * Returns the small icon associated with this action. <br><br>
	 * 
	 * @return Icon
	 */
	public Icon getIcon() {
		// "SmallIcon", "Name" and "ShortDescription" are the same strings javax.swing.Action uses
		// for its icon, name and short description keys.
		return (Icon) getValue( "SmallIcon" );
	} // End public Icon getIcon()
	
	/**
	 * Returns the icon path associated with this action. <br><br>
	 * 
	 * @return String
	 */
	public String getIconPath() {
		return iconPath_;
	} // End public String getIconPath()
	
	/**
	 * Returns the McrAction associated with this action. <br><br>
	 * 
	 * @return McrAction
	 */
	public McrAction getMcrAction() {
		return (McrAction) getValue( "mcraction" );
	} // End public McrAction getMcrAction()
	
	/**
	 * Returns the mnemonic character associated with this action. <br><br>
	 * 
	 * @return int
	 */
	public int getMnemonic() {
		// A missing mnemonic reads as 0, which is the same result as a stored 0.
		Integer i = (Integer) getValue( "mnemonic" );
		if ( i == null )
			return 0;
		return i.intValue();
	} // End public int getMnemonic()
	
	/**
	 * Returns the text of the action. <br><br>
	 * 
	 * @return String
	 */
	public String getText() {
		return (String) getValue( "Name" );
	} // End public String getText()
	
	/**
	 * Returns the tooltip text of the action. <br><br>
	 * 
	 * @return String
	 */
	public String getTooltipText() {
		return (String) getValue( "ShortDescription" );
	} // End public String getTooltipText()
	
	/**
	 * Returns the user object associated with this action. <br><br>
	 * 
	 * @return Object
	 */
	public Object getUserObject() {
		return getValue( "userobject" );
	} // End public Object getUserObject()
	
	/**
	 * Gets one of this object's properties. The following keys
	 * are used by this class:
	 * <ul>
	 * <li>"Name" - text of the action
	 * <li>"ShortDescription" - short text tip of the action
	 * <li>"SmallIcon" - a small image representing the action
	 * <li>"accelerator" - key stroke which triggers the action
	 * <li>"mnemonic" - mnemonic character representing the action
	 * <li>"actioncommand" - the action command of the action
	 * <li>"mcraction" - McrAction associated with this action
	 * <li>"userobject" - user defined object associated with the action
	 * </ul>
	 * <br><br>
	 * 
	 * @return Object
	 */
	public Object getValue( String key ) {
		return arrayTable.get(key);
	} // End public Object getValue( String )
	
	/**
	 * Is this action the default action? <br><br>
	 * 
	 * @return boolean
	 */
	public boolean isDefault() {
		return isDefaultIndicator_;
	} // End public boolean isDefault()
	
	/**
	 * Is this action enabled? <br><br>
	 * 
	 * @return boolean
	 */
	public boolean isEnabled() {
		return isEnabled_;
	} // End public boolean isEnabled()

	/**
	 * Is this action actually a separator item? <br><br>
	 * 
	 * @return boolean
	 */
	public boolean isSeparator() {
		return isSeparator_;
	} // End public boolean isSeparator()
	
	/**
	 * Sets the value associated with the specified key and fires
	 * a propertychange for it. See getValue for the keys used by
	 * this class.
	 * <br><br>
	 * 
	 * @param key String	Action identifier
	 * @param value Object	New Action value
	 */
	public synchronized void putValue( String key, Object value ) {
		// The old value is null both when the key was absent and when nothing was stored.
		Object oldValue = null;
		if (arrayTable.containsKey(key))
		 oldValue = arrayTable.get(key);
		// Remove the entry for key if value is null otherwise, add the entry.
		if (value == null) arrayTable.remove(key);
		else 		       arrayTable.put(key, value);
		// The property name of the event is the key itself, for example "SmallIcon" for setIcon.
		firePropertyChange(key, oldValue, value);		 
	} // End public void putValue( String, Object )
	
	/**
	 * Removes the input action listener from this ScUIActionInfo's action
	 * listener list. <br><br>
	 *
	 * @param listener An action listener
	 */
	public void removeActionListener(ActionListener listener) {
		// The event fires even when the listener was not in the set.
		actionListeners_.remove( listener );
		firePropertyChange( "Action listener removed", null, listener );
	} // End public void removeActionListener( ActionListener )
	
	/**
	 * Removes a propertychange listener. <br><br>
	 * 
	 * @param listener propertychange listener to remove
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		if (changeSupport_ == null)
			return;
    	changeSupport_.removePropertyChangeListener(listener);
	} // End public void removePropertyChangeListener( PropertyChangeListener )
	
	/**
	 * Sets the accelerator key stroke. <br><br>
	 * 
	 * @param keyStroke KeyStroke
	 */
	public void setAccelerator( KeyStroke keyStroke ) {
		putValue( "accelerator", keyStroke );
	} // End public void setAccelerator( KeyStroke )
	
	/**
	 * Sets the action command associated with this action. <br><br>
	 * 
	 * @param actionCommand String
	 */
	public void setActionCommand( String actionCommand ) {
		putValue( "actioncommand", actionCommand );
	} // End public void setActionCommand( String )
	
	/**
	 * Sets whether this ScUIActionInfo is the default action. <br><br>
	 * 
	 * @param isDefault boolean
	 */
	public void setDefault( boolean isDefault ) {
		boolean oldValue = isDefaultIndicator_;
		isDefaultIndicator_ = isDefault;
		// Fires even when the flag did not change; old and new values are wrapped as Boolean
		// objects.
		firePropertyChange( "defaultindicator", new Boolean(oldValue), new Boolean(isDefaultIndicator_) );
	} // End public void setDefault( boolean )
	
	/**
	 * Sets whether this ScUIActionInfo is enabled. <br><br>
	 * 
	 * @param enabled boolean
	 */
	public void setEnabled( boolean enabled ) {
		boolean oldValue = isEnabled_;
		isEnabled_ = enabled;
		// As with setDefault, the event is sent whether or not the value changed.
		firePropertyChange( "enabled", new Boolean(oldValue), new Boolean(enabled) );
	} // End public void setEnabled( boolean )
	
	/**
	 * Sets the small icon associated with this action. <br><br>
	 * 
	 * @param icon Icon
	 */
	public void setIcon( Icon icon ) {
		putValue( "SmallIcon", icon );
	} // End public void setIcon( Icon )
	
	/**
	 * Sets the icon path associated with this action. <br><br>
	 * 
	 * @param iconPath String
	 */
	public void setIconPath( String iconPath ) {
		iconPath_ = iconPath;
	} // End public void setIconPath( String )
	
	/**
	 * Sets the McrAction associated with this action. <br><br>
	 * 
	 * @param action McrAction
	 */
	public void setMcrAction( McrAction action ) {
		putValue( "mcraction", action );
	} // End public void setMcrAction( McrAction )
	
	/**
	 * Sets the mnemonic character associated with this action. <br><br>
	 * 
	 * @param mnemonic int
	 */
	public void setMnemonic( int mnemonic ) {
		// Boxed so the value can be stored in arrayTable, whose entries are objects.
		putValue( "mnemonic", new Integer( mnemonic ) );
	} // End public void setMnemonic( int )
	
	/**
	 * Sets whether this ScUIActionInfo is actually a separator item. <br><br>
	 * 
	 * @param isSeparator boolean
	 */
	public void setSeparator( boolean isSeparator ) {
		boolean oldValue = isSeparator_;
		isSeparator_ = isSeparator;
		// Sent even when the separator flag is set to its current value.
		firePropertyChange( "separator", new Boolean(oldValue), new Boolean(isSeparator) );
	} // End public void setSeparator( boolean )
	
	/**
	 * Sets the text associated with this action. <br><br>
	 * 
	 * @param text String
	 */
	public void setText( String text ) {
		putValue( "Name", text );
	} // End public void setText( String ) 
	
	/**
	 * Sets the tooltip text associated with this action. <br><br>
	 * 
	 * @param tooltipText String
	 */
	public void setTooltipText( String tooltipText ) {
		putValue( "ShortDescription", tooltipText );
	} // End public void setTooltipText( String )
	
	/**
	 * Sets the user object associated with this action. <br><br>
	 * 
	 * @param userObject Object
	 */
	public void setUserObject( Object userObject ) {
		putValue( "userobject", userObject );
	} // End public void setUserObject( Object )

	/**
	 * Returns a string representation of this ScUIActionInfo. <br><br>
	 * 
	 * @return String
	 */
	public String toString() {
		// Neither the separator flag nor the icon path appears in this text.
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("ScUIActionInfo.toString()").append("; ")
					.append("Text : ").append( getText() ).append("; ")
					.append("Icon : ").append( getIcon() ).append("; ")
					.append("Action command : ").append( getActionCommand() ).append(": ")
					.append("ActionListeners : ").append(actionListeners_).append("; ")
					.append("UserObject : ").append( getUserObject() ).append("; ")
					.append("Mnemonic : ").append( getMnemonic() ).append("; ")
					.append("Tooltip : ").append( getTooltipText() ).append("; ")
					.append("McrAction : ").append( getMcrAction() ).append("; ")
					.append("Accelerator : ").append( getAccelerator() ).append("; ")
					.append("Default indicator : ").append(isDefault()).append("; ")
					.append("Enabled : ").append(isEnabled()).append("; ");
		return stringBuffer.toString();
	} // End public String toString()
	
    // ---------------------------------------------------------------------------
    // Key/value table kept as a flat array of key, value pairs while small,
    // and as a Hashtable once it holds more than ARRAY_BOUNDARY entries. <br>
    private class ArrayTable implements Cloneable, Serializable {
        /**
         * Null while empty. An Object[] of alternating key, value pairs holds up to ARRAY_BOUNDARY
         * entries; past that it becomes a Hashtable.
         */
        private Object table = null;
        /**
         * Counts entries, not array slots: 8 entries fill an array of length 16.
         */
        private static final int ARRAY_BOUNDARY = 8;

        /**
         * Copies entry by entry through put, so the clone gets its own storage and picks its own
         * form by size. Key and value objects are shared, not copied.
         */
        public synchronized Object clone() {
            ArrayTable clonedTable = new ArrayTable();

            if (isArray()) {
                Object[] array = (Object[])table;
                // Steps by two over key, value pairs. The length-1 bound keeps i+1 inside the
                // array.
                for(int i = 0; i < array.length-1; i+=2) {
                    clonedTable.put(array[i], array[i+1]);
                }
            }
            else {
                Hashtable hashTable = (Hashtable)table;
                for(Enumeration keys = hashTable.keys(); keys.hasMoreElements(); ) {
                    Object k = keys.nextElement();
                    clonedTable.put(k, hashTable.get(k));
                }
            }
            return clonedTable;
        }

        public boolean containsKey(Object targetKey) {
            boolean result = false;
            if (table != null) {
				if (isArray()) {
					Object[] array = (Object[])table;
					for(int i = 0; i < array.length-1; i+=2) {
						// Keys are compared with equals on the stored key, so a stored key must
						// never be null.
						if (array[i].equals(targetKey))
							return true;
					}
				}
				else {
					Hashtable hashTable = (Hashtable)table;
					result = hashTable.containsKey(targetKey);
				}
            }
            return result;
        }

        public Object get(Object key) {
            Object result = null;
            if (table != null) {
				if (isArray()) {
					Object[] array = (Object[])table;
					for(int i = 0; i < array.length-1; i+=2) {
						if (array[i].equals(key))
							return array[i+1];
					}
				}
				else {
					Hashtable hashTable = (Hashtable)table;
					result = hashTable.get(key);
				}
            }
            return result;
        }

        /**
         * Called only when the array already holds ARRAY_BOUNDARY entries. Initial capacity is
         * half the array length: 16 slots give 8.
         */
        private void grow() {
            Object[] array = (Object[])table;
            Hashtable hashTable = new Hashtable(array.length / 2);

            for(int i = 0; i < array.length-1; i+=2) {
                hashTable.put(array[i], array[i+1]);
            }
            table = hashTable;
        }

        private boolean isArray() {
            return table instanceof Object[];
        }

        /**
         * Only putValue calls this, and it never passes a null value. Hashtable would throw
         * NullPointerException on one.
         */
        public synchronized void put(Object key, Object value) {
            if (table == null) {
                table = new Object[] { key, value };
            } // End if
            else {
                    int size = size();
                    // Below 8 entries the array is updated in place or extended. At 8, even an
                    // update to an existing key first converts the table to a Hashtable.
                    if (size < ARRAY_BOUNDARY) {
                        if (containsKey(key)) {		// update value
                            Object[] array = (Object[])table;
                            for(int i = 0; i < array.length-1; i+=2) {
                                if (array[i].equals(key)) {
                                    array[i+1] = value;
                                    return;
                                } // End if
                            } // End for
                            return;
                        } // End if
                        Object[] array,tmp;
                        array = (Object[])table;
                        // The array grows by exactly one pair per new key, so insertion order is
                        // kept. For example, 3 entries at length 6 become length 8.
                        tmp = new Object[array.length + 2];
                        System.arraycopy(array, 0, tmp, 0, array.length);
                        tmp[array.length] = key;
                        tmp[array.length+1] = value;
                        table = tmp;
                    } 
                    else {
                        // The array is converted once when it reaches the boundary. After that the
                        // table is already a Hashtable and is used directly.
                        if (size == ARRAY_BOUNDARY && isArray()) {
                            grow();
                        } // End if
                        Hashtable hashTable = (Hashtable)table;
                        hashTable.put(key, value);
                    } // End else
            } // End else
        } // End public synchronized void put()

        public synchronized Object remove(Object key) {
            Object result = null;
            // Null keys are never stored, so nothing is searched.
            if (key == null) 
                return result;
            if (table != null) {
                if (isArray()) {
                    Object[] array = (Object[])table;
                    int index = -1;
                    // Scans pairs from the end. Keys are unique, so the direction does not change
                    // which entry is found.
                    for(int i = array.length-2; i >= 0; i-=2) {
                        if (array[i].equals(key)) {
                            index = i;
                            result = array[i+1];
                            break;
                        } // End if
                    } // End for
                    if (index != -1) {
                        Object[] tmp = new Object[array.length - 2];
                        System.arraycopy(array, 0, tmp, 0, index);
                        // When the removed pair is the last one, index equals tmp.length and there
                        // is no tail to copy. For example, removing index 4 from length 6 copies 4
                        // slots only.
                        if (index < tmp.length)
                            System.arraycopy(array, index+2, tmp, index, tmp.length - index);

                        // An empty array collapses back to null, so size() reports 0 and the next
                        // put starts a fresh array.
                        table = (tmp.length == 0) ? null : tmp;
                    } // End if
                } // End if
                else {
                    result = ((Hashtable)table).remove(key);
                }
                // The Hashtable returns to array form only when it drops to exactly 7 entries. For
                // example, 9 entries become 8 in the Hashtable, then 7 in an array of length 14.
                if (size() == ARRAY_BOUNDARY-1 && !isArray()) {
                    shrink();
                } // End if
            } // End if
            return result;
        } // End public synchronized Object remove( Object )

        /**
         * Pairs come out in Hashtable enumeration order, so the earlier insertion order is lost.
         * Lookups do not depend on it.
         */
        private void shrink() {
            Hashtable hashTable = (Hashtable)table;
            Object[] array = new Object[hashTable.size() * 2];
            Enumeration keys = hashTable.keys();
            int j = 0;
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                array[j] = key;
                array[j+1] = hashTable.get(key);
                j += 2;
            } // End while
            table = array;
        } // End private void shrink()

        public int size() {
            // An empty table is null, not a zero-length array.
            if (table == null) {
                return 0;
            } // End if
            else {
                int size;
                if (isArray())
                    size = ((Object[])table).length / 2;
                else
                    size = ((Hashtable)table).size();
                return size;
            } // End else
        } // End public int size()
    } // End private class ArrayTable
    // ---------------------------------------------------------------------------
	
} // End public class ScUIActionInfo
