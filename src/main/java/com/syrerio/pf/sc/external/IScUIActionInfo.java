package com.syrerio.pf.sc.external;

import com.syrerio.pf.mcr.external.McrAction;

import java.awt.event.ActionListener;
import java.util.HashSet;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/** 
 * The interface for UI action information.
 */
public interface IScUIActionInfo extends Action 
{
  /**
   * Define the copyright statement to be embedded in the file 
   */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n"+
                                          "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"+
                                          "US Government Users Restricted Rights - Use, duplication, or\n"+
                                          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * dummy String used to announce to all interested action listeners
   * that one has been added.  Do not undertake any action in an implementation
   * of actionPerformed( ActionEvent ) triggered by this event!
   */
  public static final String ACTION_LISTENER_ADDED = "Action listener added";


  /**
   * dummy String used to announce to all interested action listeners
   * that one has been removed.  Do not undertake any action in an implementation
   * of actionPerformed( ActionEvent ) triggered by this event!
   */
  public static final String ACTION_LISTENER_REMOVED = "Action listener removed";


  /**
   * Key used to identify the enabled status of the action.  The value associated
   * with the key will be an object of type Boolean.
   */
  public static final String ENABLED = "enabled";


  /**
   * Key used to identify the mnemonic character of the action.  The value associated
   * with the key will be an object of type Integer.
   */
  public static final String MNEMONIC = "mnemonic";


  /**
   * Key used to identify the user object associated with the action.  No expectations
   * are made for the type of the associated object.
   */
  public static final String USER_OBJECT = "userobject";


  /**
   * Key used to identify the action command of the action.
   */
  public static final String ACTION_COMMAND = "actioncommand";


  /**
   * Key used to identify the reference that the IScUIActionInfo has to its
   * corresponding MCR action.  The value associated with this key will be an object
   * of type McrAction.
   */
  public static final String MCR_ACTION = "mcraction";


  /**
   * Key used to identify the accelerator associated with the action.  The value associated
   * with this key will be of type KeyStroke.
   */
  public static final String ACCELERATOR = "accelerator";


  /**
   * Key used to identify whether the IScUIActionInfo is a separator or not.
   * The value associated with the key will be an object of type Boolean.
   */
  public static final String SEPARATOR = "separator";


  /**
   * Key used to identify whether this IScUIActionInfo is the default associated
   * with an object(s) or not. The value associated with the key will be an object
   * of type Boolean.
   */
  public static final String DEFAULT_INDICATOR = "defaultindicator";



  /**
   * Adds an ActionListener to be notified when this action gets fired.
   *
   * @param listener ActionListener - the listener to add
   */
  public void addActionListener( ActionListener listener );


  /**
   * Returns the KeyStroke that is the accelerator for this action.
   *
   * @return KeyStroke - the accelerator
   */
  public KeyStroke getAccelerator();


  /**
   * Returns the action command for this action.
   *
   * @return String - the action command
   */
  public String getActionCommand();


  /**
   * Returns the HashSet of ActionListener objects currently registered as
   * listeners for this action.
   *
   * @return HashSet - the set of ActionListener objects
   */
  public HashSet getActionListeners();


  /**
   * Returns the Icon associated with this IScUIActionInfo.
   *
   * @return Icon - the stored icon
   */
  public Icon getIcon();


  /**
   * Returns the path to the icon associated with this IScUIActionInfo.
   *
   * @return String - the path
   */
  public String getIconPath();


  /**
   * Returns the McrAction associated with this IScUIActionInfo.
   *
   * @return McrAction - the action
   */
  public McrAction getMcrAction();


  /**
   * Returns the mnemonic character for this action.
   *
   * @return int - the mnemonic character
   */
  public int getMnemonic();


  /**
   * Returns the label the IScUIActionInfo holds.
   *
   * @return String - the label
   */
  public String getText();


  /**
   * Returns the tool tip text for this action.
   *
   * @return String - the action tool tip text
   */
  public String getTooltipText();


  /**
   * Returns the user object for the action.
   *
   * @return Object - the user object associated with the action
   */
  public Object getUserObject();


  /**
   * Returns the default status.  If true then the information herein
   * represents the default action for an object or set of objects.
   *
   * @return boolean - true if this action is the default action
   */
  public boolean isDefault();


  /**
   * Returns true if this is a separator type.
   *
   * @return boolean - true if the object is a separator type
   */
  public boolean isSeparator();


  /**
   * Removes an ActionListener from the IScUIActionInfo.
   *
   * @param listener ActionListener - the listener to remove
   */
  public void removeActionListener( ActionListener listener );


  /**
   * Specifies the accelerator to bind to the IScUIActionInfo.
   *
   * @param accelerator KeyStroke - the accelerator to set
   */
  public void setAccelerator( KeyStroke accelerator );


  /**
   * Sets the action command for the IScUIActionInfo.
   *
   * @param actionCommand String - the action command
   */
  public void setActionCommand( String actionCommand );


  /**
   * Sets the default status for this action.
   *
   * @param isDefault - true if this action should be the default action
   */
  public void setDefault( boolean isDefault );


  /**
   * Sets the icon for the IScUIActionInfo.
   *
   * @param icon - the icon to set
   */
  public void setIcon( Icon icon );


  /**
   * Sets the icon path for the IScUIActionInfo.
   *
   * @param iconPath String - the icon path to set
   */
  public void setIconPath( String iconPath );


  /**
   * Sets the McrAction associated with this IScUIActionInfo.
   *
   * @param action McrAction - the action to set
   */
  public void setMcrAction( McrAction action );


  /**
   * Sets the mnemonic character for the action.
   *
   * @param mnemonic int - the mnemonic character to set
   */
  public void setMnemonic( int mnemonic );


  /**
   * Sets whether or not this IScUIActionInfo is a separator or an actual
   * action to be shown in the menu or toolbar.
   *
   * @param isSep boolean - true if this IScUIActionInfo is a separator, false if
   *                        it is a regular action.
   */
  public void setSeparator( boolean isSep );


  /**
   * Sets the label the IScUIActionInfo has.
   *
   * @param text String - the label to set
   */
  public void setText( String text );


  /**
   * Sets the tool tip text for the action.
   *
   * @param toolTipText String - the action tool tip text
   */
  public void setTooltipText( String toolTipText );


  /**
   * Sets the user object associated with this action.
   *
   * @param userObject Object - the user object associated with this action
   */
  public void setUserObject( Object userObject );


}
