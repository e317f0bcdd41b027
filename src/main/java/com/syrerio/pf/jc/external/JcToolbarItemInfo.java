package com.syrerio.pf.jc.external;

import com.syrerio.pf.jc.toolbar.JcToolbarButton;
import com.syrerio.pf.jc.toolbar.JcToolbarToggleButton;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.ScUIActionInfo;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class JcToolbarItemInfo extends JcMenuItemInfo
{
  private static final String COPYRIGHT = 
    "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n" +
    "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" + 
    "US Government Users Restricted Rights - Use, duplication, or\n"+ 
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" ;
  /**
   * Button text and tooltips for the predefined commands are looked up in this bundle by their
   * command strings.
   */
  private static final String COMMON_RES_NAME    =
    "com.syrerio.pfdk.uil.resources.UilCommonResources";  
  private static final String COMMON_ICON_NAME   =
    "com.syrerio.pfdk.uil.resources.icons.UilCommonIconBundle";
  /**
   * Holds the message prefixed to the IllegalArgumentException thrown for a command that is not
   * predefined.
   */
  private static final String TOOLBAR_RES_NAME =
    "com.syrerio.pf.jc.nls.JcToolbarResources";  

  // Common action commands used for listener to recognize action
  // Cut
  public static final String CUT_COMMAND = "CUT_MENU";  // TLCT: $NON-NLS-1$
  /**
   * Text and tooltip for each command below are looked up with the same key, so every TEXT
   * constant equals its TOOLTIP_TEXT constant.
   */
  public static final String CUT_TEXT = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, CUT_COMMAND); // TLCT: $NON-NLS-1$
  /**
   * Each icon key is first resolved through the icon bundle and then loaded. All thirteen commands
   * load four images each, so initializing this class loads 52 images, and a failure in any of
   * these lookups surfaces during class initialization.
   */
  public static final Icon CUT_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_CUT_24")); // TLCT: $NON-NLS-1$
  public static final Icon CUT_DISABLED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_CUT_UNAVAIL_24")); // TLCT: $NON-NLS-1$
  public static final Icon CUT_ROLLOVER_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_CUT_MOUSEOV_24")); // TLCT: $NON-NLS-1$
  public static final Icon CUT_PRESSED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_CUT_PUSHED_24")); // TLCT: $NON-NLS-1$
  public static final String CUT_TOOLTIP_TEXT = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, CUT_COMMAND); // TLCT: $NON-NLS-1$

  // Copy
  public static final String COPY_COMMAND = "COPY_MENU";  // TLCT: $NON-NLS-1$
  public static final String COPY_TEXT = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, COPY_COMMAND); // TLCT: $NON-NLS-1$  
  public static final Icon COPY_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_COPY_24")); // TLCT: $NON-NLS-1$
  public static final Icon COPY_DISABLED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_COPY_UNAVAIL_24")); // TLCT: $NON-NLS-1$
  public static final Icon COPY_ROLLOVER_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_COPY_MOUSEOV_24")); // TLCT: $NON-NLS-1$
  public static final Icon COPY_PRESSED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_COPY_PUSHED_24")); // TLCT: $NON-NLS-1$
  public static final String COPY_TOOLTIP_TEXT = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, COPY_COMMAND); // TLCT: $NON-NLS-1$ 

  // Paste
  public static final String PASTE_COMMAND = "PASTE_MENU";  // TLCT: $NON-NLS-1$  
  public static final String PASTE_TEXT    = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, PASTE_COMMAND); // TLCT: $NON-NLS-1$  
  public static final Icon PASTE_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_PASTE_24")); // TLCT: $NON-NLS-1$
  public static final Icon PASTE_DISABLED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_PASTE_UNAVAIL_24")); // TLCT: $NON-NLS-1$
  public static final Icon PASTE_ROLLOVER_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_PASTE_MOUSEOV_24")); // TLCT: $NON-NLS-1$
  public static final Icon PASTE_PRESSED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_PASTE_PUSHED_24")); // TLCT: $NON-NLS-1$
  public static final String PASTE_TOOLTIP_TEXT = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, PASTE_COMMAND); // TLCT: $NON-NLS-1$

  // Delete
  public static final String DELETE_COMMAND = "DELETE_MENU";  // TLCT: $NON-NLS-1$
  public static final String DELETE_TEXT    = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, DELETE_COMMAND); // TLCT: $NON-NLS-1$  
  public static final Icon DELETE_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_DELETE_24")); // TLCT: $NON-NLS-1$
  public static final Icon DELETE_DISABLED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_DELETE_UNAVAIL_24")); // TLCT: $NON-NLS-1$
  public static final Icon DELETE_ROLLOVER_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_DELETE_MOUSEOV_24")); // TLCT: $NON-NLS-1$
  public static final Icon DELETE_PRESSED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_DELETE_PUSHED_24")); // TLCT: $NON-NLS-1$
  public static final String DELETE_TOOLTIP_TEXT = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, DELETE_COMMAND); // TLCT: $NON-NLS-1$

  // Print
  public static final String PRINT_COMMAND = "PRINT_MENU";  // TLCT: $NON-NLS-1$  
  public static final String PRINT_TEXT    = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, PRINT_COMMAND); // TLCT: $NON-NLS-1$  
  public static final Icon PRINT_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_PRINT_24")); // TLCT: $NON-NLS-1$
  public static final Icon PRINT_DISABLED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_PRINT_UNAVAIL_24")); // TLCT: $NON-NLS-1$
  public static final Icon PRINT_ROLLOVER_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_PRINT_MOUSEOV_24")); // TLCT: $NON-NLS-1$
  public static final Icon PRINT_PRESSED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_PRINT_PUSHED_24")); // TLCT: $NON-NLS-1$
  public static final String PRINT_TOOLTIP_TEXT = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, PRINT_COMMAND); // TLCT: $NON-NLS-1$

  // Find
  public static final String FIND_COMMAND = "FIND_MENU";  // TLCT: $NON-NLS-1$    
  public static final String FIND_TEXT    = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, FIND_COMMAND); // TLCT: $NON-NLS-1$
  public static final Icon FIND_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_SEARCH_24")); // TLCT: $NON-NLS-1$
  public static final Icon FIND_DISABLED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_SEARCH_UNAVAIL_24")); // TLCT: $NON-NLS-1$
  public static final Icon FIND_ROLLOVER_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_SEARCH_MOUSEOV_24")); // TLCT: $NON-NLS-1$
  public static final Icon FIND_PRESSED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_SEARCH_PUSHED_24")); // TLCT: $NON-NLS-1$
  public static final String FIND_TOOLTIP_TEXT = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, FIND_COMMAND); // TLCT: $NON-NLS-1$

  // Select all
  public static final String SELECT_ALL_COMMAND = "SELECT_ALL_MENU";  // TLCT: $NON-NLS-1$    
  public static final String SELECT_ALL_TEXT    = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, SELECT_ALL_COMMAND); // TLCT: $NON-NLS-1$
  public static final Icon SELECT_ALL_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_SELECT_24")); // TLCT: $NON-NLS-1$
  public static final Icon SELECT_ALL_DISABLED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_SELECT_UNAVAIL_24")); // TLCT: $NON-NLS-1$
  public static final Icon SELECT_ALL_ROLLOVER_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_SELECT_MOUSEOV_24")); // TLCT: $NON-NLS-1$
  public static final Icon SELECT_ALL_PRESSED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_SELECT_PUSHED_24")); // TLCT: $NON-NLS-1$
  public static final String SELECT_ALL_TOOLTIP_TEXT = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, SELECT_ALL_COMMAND); // TLCT: $NON-NLS-1$

  // Refresh
  public static final String REFRESH_COMMAND = "REFRESH_MENU";  // TLCT: $NON-NLS-1$
  public static final String REFRESH_TEXT    = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, REFRESH_COMMAND); // TLCT: $NON-NLS-1$
  public static final Icon REFRESH_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_REFRESH_24")); // TLCT: $NON-NLS-1$
  public static final Icon REFRESH_DISABLED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_REFRESH_UNAVAIL_24")); // TLCT: $NON-NLS-1$
  public static final Icon REFRESH_ROLLOVER_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_REFRESH_MOUSEOV_24")); // TLCT: $NON-NLS-1$
  public static final Icon REFRESH_PRESSED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_REFRESH_PUSHED_24")); // TLCT: $NON-NLS-1$
  public static final String REFRESH_TOOLTIP_TEXT = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, REFRESH_COMMAND); // TLCT: $NON-NLS-1$

  // Stop
  public static final String STOP_COMMAND = "STOP_MENU";  // TLCT: $NON-NLS-1$
  public static final String STOP_TEXT    = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, STOP_COMMAND); // TLCT: $NON-NLS-1$
  public static final Icon STOP_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_STOP_24")); // TLCT: $NON-NLS-1$
  public static final Icon STOP_DISABLED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_STOP_UNAVAIL_24")); // TLCT: $NON-NLS-1$  
  public static final Icon STOP_ROLLOVER_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_STOP_MOUSEOV_24")); // TLCT: $NON-NLS-1$
  public static final Icon STOP_PRESSED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_STOP_PUSHED_24")); // TLCT: $NON-NLS-1$
  public static final String STOP_TOOLTIP_TEXT = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, STOP_COMMAND); // TLCT: $NON-NLS-1$

  // Zoom in
  public static final String ZOOMIN_COMMAND = "ZOOMIN_MENU";  // TLCT: $NON-NLS-1$    
  public static final String ZOOMIN_TEXT    = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, ZOOMIN_COMMAND); // TLCT: $NON-NLS-1$
  public static final Icon ZOOMIN_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_ZOOMIN_24")); // TLCT: $NON-NLS-1$
  public static final Icon ZOOMIN_DISABLED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_ZOOMIN_UNAVAIL_24")); // TLCT: $NON-NLS-1$
  public static final Icon ZOOMIN_ROLLOVER_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_ZOOMIN_MOUSEOV_24")); // TLCT: $NON-NLS-1$
  public static final Icon ZOOMIN_PRESSED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_ZOOMIN_PUSHED_24")); // TLCT: $NON-NLS-1$
  public static final String ZOOMIN_TOOLTIP_TEXT = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, ZOOMIN_COMMAND); // TLCT: $NON-NLS-1$

  // Zoom out
  public static final String ZOOMOUT_COMMAND = "ZOOMOUT_MENU";  // TLCT: $NON-NLS-1$  
  public static final String ZOOMOUT_TEXT = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, ZOOMOUT_COMMAND); // TLCT: $NON-NLS-1$
  public static final Icon ZOOMOUT_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_ZOOMOUT_24")); // TLCT: $NON-NLS-1$
  public static final Icon ZOOMOUT_DISABLED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_ZOOMOUT_UNAVAIL_24")); // TLCT: $NON-NLS-1$
  public static final Icon ZOOMOUT_ROLLOVER_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_ZOOMOUT_MOUSEOV_24")); // TLCT: $NON-NLS-1$
  public static final Icon ZOOMOUT_PRESSED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_ZOOMOUT_PUSHED_24")); // TLCT: $NON-NLS-1$
  public static final String ZOOMOUT_TOOLTIP_TEXT = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, ZOOMOUT_COMMAND); // TLCT: $NON-NLS-1$

  // Back
  public static final String BACK_COMMAND = "BACK_MENU";  // TLCT: $NON-NLS-1$  
  public static final String BACK_TEXT    = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, BACK_COMMAND); // TLCT: $NON-NLS-1$  
  public static final Icon BACK_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_BACK_24")); // TLCT: $NON-NLS-1$
  public static final Icon BACK_DISABLED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_BACK_UNAVAIL_24")); // TLCT: $NON-NLS-1$
  public static final Icon BACK_ROLLOVER_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_BACK_MOUSEOV_24")); // TLCT: $NON-NLS-1$
  public static final Icon BACK_PRESSED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_BACK_PUSHED_24")); // TLCT: $NON-NLS-1$
  public static final String BACK_TOOLTIP_TEXT = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, BACK_COMMAND); // TLCT: $NON-NLS-1$

  // Forward
  public static final String FORWARD_COMMAND = "FORWARD_MENU";  // TLCT: $NON-NLS-1$    
  public static final String FORWARD_TEXT    = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, FORWARD_COMMAND); // TLCT: $NON-NLS-1$
  public static final Icon FORWARD_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_FORWARD_24")); // TLCT: $NON-NLS-1$
  public static final Icon FORWARD_DISABLED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_FORWARD_UNAVAIL_24")); // TLCT: $NON-NLS-1$
  public static final Icon FORWARD_ROLLOVER_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_FORWARD_MOUSEOV_24")); // TLCT: $NON-NLS-1$
  public static final Icon FORWARD_PRESSED_ICON = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_FORWARD_PUSHED_24")); // TLCT: $NON-NLS-1$
  public static final String FORWARD_TOOLTIP_TEXT = 
    ScUtils.getNLSString(null, COMMON_RES_NAME, FORWARD_COMMAND); // TLCT: $NON-NLS-1$

  /**
   * A null tooltip or image means makeButton leaves the matching button property at its default.
   */
  private String tooltipText_;
  private Icon disabledIcon_;
  private Icon rolloverIcon_;
  private Icon pressedIcon_;
  private boolean isShortSeparator_ = false;
  private boolean isToggleButton_ = false;
  private boolean isToggleSelected_ = false;  

  // PropertyChange event constants
  public static final String TOOL_TIP_TEXT = "tooltipText";
  public static final String DISABLED_ICON = "disabledIcon";
  public static final String PRESSED_ICON  = "pressedIcon";
  public static final String ROLLOVER_ICON = "rolloverIcon";  

/** 
 * JcToolbarItemInfo class constructor.
 */
public JcToolbarItemInfo() {
  super();
  // Every constructor sets the id to TOOLBAR_ID, and equals compares ids, so items only match
  // others with that same id.
  setId(TOOLBAR_ID);
}

/** 
 * JcToolbarItemInfo class constructor from IScUIActionInfo.
 *
 * @param uiActionInfo
 */
public JcToolbarItemInfo(IScUIActionInfo uiActionInfo)
{
  super(uiActionInfo);
  setId(TOOLBAR_ID);
  // Only this constructor takes the tooltip from the action info. uiActionInfo must not be null.
  setTooltipText(uiActionInfo.getTooltipText());
}

/** 
 * JcToolbarItemInfo class constructor specifying the text of item, action
 * listener for item, and action command.
 *
 * @param itemText            Text of the item
 * @param menuItemActionListener  The action listener for this menu item
 * @param actionCommand       The action command for the item
 */
public JcToolbarItemInfo(String itemText, ActionListener menuItemActionListener,
                           String actionCommand)
{
  super(itemText, menuItemActionListener, actionCommand);
  setId(TOOLBAR_ID);  
}

/** 
 * JcToolbarItemInfo class constructor specifying the icon of button.
 *
 * @param icon       An icon to use for the button.
 */
public JcToolbarItemInfo(Icon icon)
{
  super(icon);
  setId(TOOLBAR_ID);
}

/** 
 * JcToolbarItemInfo class constructor specifying the icon of button and
 * listener listening to the button.
 *
 * @param icon       An icon to use for the button.
 */
public JcToolbarItemInfo(Icon icon, ActionListener menuItemActionListener)
{
  super(icon, menuItemActionListener);
  setId(TOOLBAR_ID);
}

/** 
 * JcToolbarItemInfo class constructor specifying the icon of button and
 * listener listening to the button. Pass an actionCommand to be used by
 * listener to recognize events.
 *
 * @param icon                The icon of button.
 * @param actionListener      An action listener to use for the button.
 * @param actionCommand       The action command to be associated with button.
 */
public JcToolbarItemInfo(Icon icon, ActionListener actionListener, String actionCommand)
{
  super(icon, actionListener, actionCommand);
  setId(TOOLBAR_ID);
}

/** 
 * JcToolbarItemInfo class constructor specifying the icon of button, listener
 * listening to the button, and keystroke combination for the button.
 *
 * @param icon            The icon of button.
 * @param actionListener  An action listener to use for the button.
 * @param keyStroke       The keystroke combination for the button.
 * @param actionCommand   The action command to be associated with button.
 */
public JcToolbarItemInfo(Icon icon, ActionListener actionListener, String keyStroke,
                           String actionCommand)
{
  super(icon, actionListener, keyStroke, actionCommand);
  setId(TOOLBAR_ID);
}

/** 
 * Creates a copy of the toolbar item info.
 *
 * @return copy of the toolbar item.
 */
protected JcToolbarItemInfo copyToolbarInfo() {
  // The no-arg constructor gives the copy the same id as every other item of this class, and every
  // field below is then set from this item's getters. Property changes fired by those setters
  // happen before anyone outside holds the copy.
  JcToolbarItemInfo copy = new JcToolbarItemInfo();

  copy.setType(getType());
  copy.setActionCommand(getActionCommand());
  copy.setIcon(getIcon());
  copy.setText(getText());
  copy.setMnemonic(getMnemonic());
  copy.setAccelerator(getAccelerator());
  // The copy gets whatever listeners the getters return, so buttons made from the copy call the
  // same listeners as those made from this item.
  copy.setActionListeners(getActionListeners());
  copy.setItemListeners(getItemListeners());
  copy.setMcrAction(getMcrAction());
  copy.setEnabled(isEnabled());
  copy.setCheckBox(isCheckBox());
  copy.setChecked(isChecked());
  copy.setTooltipText(getTooltipText());
  copy.setDisabledIcon(getDisabledIcon());
  copy.setRolloverIcon(getRolloverIcon());
  copy.setPressedIcon(getPressedIcon());
  copy.setToggleButton(isToggleButton());
  copy.setToggleSelected(isToggleSelected());
  copy.setSeparator(isSeparator());
  copy.setShortSeparator(isShortSeparator());
  // With no action info, the copy has nothing to register on and tooltip updates from
  // "ShortDescription" events cannot reach it.
  if(getUIActionInfo() != null) {
    copy.setUIActionInfo(getUIActionInfo());
    // The copy registers itself on the action info it was handed, so property changes there reach
    // the copy's propertyChange. setUIActionInfo must run first because the listener is added to
    // whatever getUIActionInfo returns afterwards.
    copy.getUIActionInfo().addPropertyChangeListener(copy);
  }
  return copy;
}

/** 
 * Determines whether two toolbar items are equal.
 *
 * @param toolbarInfo    The toolbar item to compare
 * @return true, if the toolbar item equals the parameter; otherwise, false
 */
public boolean equals(JcToolbarItemInfo toolbarInfo) {
  // This overloads rather than overrides equals(Object), so it is chosen only when the argument's
  // static type is JcToolbarItemInfo; collections and other callers of equals(Object) never reach
  // it. toolbarInfo must not be null, since it is dereferenced before any check.
  boolean isEqual = false;

  // A separator or short separator on either side makes the result false, so a separator is not
  // even equal to itself.
  if (toolbarInfo.isSeparator() ||
      toolbarInfo.isShortSeparator() ||
      isSeparator() ||
      isShortSeparator()) {
    return isEqual;
  }
  
  // Equality needs the same id and the same non-null text. Two items with null text are never
  // equal, and icons, tooltip, command and toggle state play no part.
  if ((getId() == toolbarInfo.getId())	&&
		  (toolbarInfo.getText() != null)   &&
		  (getText() != null)               &&
	      (getText().equals(toolbarInfo.getText()))) {
        isEqual = true;
  }
  return isEqual;   
}

/** 
 * Retrieves the default icon for the generated button item if the button
 * item is disabled.
 *
 * @return The default disabled icon for the toolbar
 */
public Icon getDisabledIcon()
{
  return disabledIcon_;
}

/** 
 * Retrieves the predefined (standard) toolbar items for a recognized
 * action command.
 *
 * @param uiActionInfo the action info whose command might be a predefined action
 * @return the predefined toolbar item info object.
 */
public static JcToolbarItemInfo getPredefinedToolbarItemInfo(ScUIActionInfo uiActionInfo)
{
  JcToolbarItemInfo itemInfo = null;

  // Only the action command is checked; every recognized command builds the item the same way from
  // the given action info. A null or unknown command throws IllegalArgumentException with the
  // localized message plus the action info's string form. Unlike the String overload, no disabled,
  // rollover or pressed image is set, and uiActionInfo must not be null.
  if (CUT_COMMAND.equals(uiActionInfo.getActionCommand())){
     itemInfo = new JcToolbarItemInfo(uiActionInfo);
  } else if (COPY_COMMAND.equals(uiActionInfo.getActionCommand())){
     itemInfo = new JcToolbarItemInfo(uiActionInfo);
  } else if (PASTE_COMMAND.equals(uiActionInfo.getActionCommand())) {
     itemInfo = new JcToolbarItemInfo(uiActionInfo);
  } else if (DELETE_COMMAND.equals(uiActionInfo.getActionCommand())) {
     itemInfo = new JcToolbarItemInfo(uiActionInfo);
  } else if (PRINT_COMMAND.equals(uiActionInfo.getActionCommand())) {
     itemInfo = new JcToolbarItemInfo(uiActionInfo);
  } else if (FIND_COMMAND.equals(uiActionInfo.getActionCommand())) {
     itemInfo = new JcToolbarItemInfo(uiActionInfo);
  } else if (SELECT_ALL_COMMAND.equals(uiActionInfo.getActionCommand())) {
     itemInfo = new JcToolbarItemInfo(uiActionInfo);
  } else if (REFRESH_COMMAND.equals(uiActionInfo.getActionCommand())) {
     itemInfo = new JcToolbarItemInfo(uiActionInfo);
  } else if (STOP_COMMAND.equals(uiActionInfo.getActionCommand())) {
     itemInfo = new JcToolbarItemInfo(uiActionInfo);
  } else if (ZOOMIN_COMMAND.equals(uiActionInfo.getActionCommand())) {
     itemInfo = new JcToolbarItemInfo(uiActionInfo);
  } else if (ZOOMOUT_COMMAND.equals(uiActionInfo.getActionCommand())) {
     itemInfo = new JcToolbarItemInfo(uiActionInfo);
  } else if (BACK_COMMAND.equals(uiActionInfo.getActionCommand())) {
     itemInfo = new JcToolbarItemInfo(uiActionInfo);
  } else if (FORWARD_COMMAND.equals(uiActionInfo.getActionCommand())) {
     itemInfo = new JcToolbarItemInfo(uiActionInfo);
  } else
    throw new IllegalArgumentException(
      ScUtils.getNLSString(null, TOOLBAR_RES_NAME, "NOT_PREDEFINED_TOOLBAR_ITEM") + uiActionInfo);

  return itemInfo;
}

/** 
 * Retrieves the predefined (standard) toolbar items for a recognized
 * action command.
 *
 * @param actionCommand the action command which might be a predefined action
 * @return the predefined toolbar item info object.
 */
public static JcToolbarItemInfo getPredefinedToolbarItemInfo(String actionCommand)
{
  // JcToolbarItemInfo predefinedTlbrItemInfo_ is the variable that
  // holds the return object. There is no implication that it is predefined.
  JcToolbarItemInfo predefinedTlbrItemInfo_ = null;

  // A null or unknown command falls through every branch and throws IllegalArgumentException,
  // since equals on a constant is false for null.
  if (CUT_COMMAND.equals(actionCommand)){
     // Each call builds a fresh action info with no listeners, so callers add their own. The icons
     // are the shared static instances, not per-item copies.
     predefinedTlbrItemInfo_ = new JcToolbarItemInfo(
        (IScUIActionInfo) new ScUIActionInfo(
           CUT_TEXT,          // The button text
           CUT_COMMAND,       // The action command
	   CUT_ICON,		   // The button's icon
           null,              // The ActionListener for this button
	   null, // The mouse listener for this button. Null 
		 // if it uses the one from the parent
           null, // The item listener for this button
	   null // The MCR mouse clicked action
        ));
     // Tooltip and button text come from the same resource key, so both strings are equal.
     predefinedTlbrItemInfo_.setTooltipText(CUT_TOOLTIP_TEXT);
     predefinedTlbrItemInfo_.setDisabledIcon(CUT_DISABLED_ICON);
     predefinedTlbrItemInfo_.setRolloverIcon(CUT_ROLLOVER_ICON);
     predefinedTlbrItemInfo_.setPressedIcon(CUT_PRESSED_ICON);
  } else if (COPY_COMMAND.equals(actionCommand)){
     predefinedTlbrItemInfo_ = new JcToolbarItemInfo(
        (IScUIActionInfo) new ScUIActionInfo(
           COPY_TEXT,          // The button text
           COPY_COMMAND,       // The action command
	   COPY_ICON,		   // The button's icon
           null,              // The ActionListener for this button
	   null, // The mouse listener for this button. Null 
		 // if it uses the one from the parent
           null, // The item listener for this button
	   null // The MCR mouse clicked action
        ));
     predefinedTlbrItemInfo_.setTooltipText(COPY_TOOLTIP_TEXT);
     predefinedTlbrItemInfo_.setDisabledIcon(COPY_DISABLED_ICON);
     predefinedTlbrItemInfo_.setRolloverIcon(COPY_ROLLOVER_ICON);
     predefinedTlbrItemInfo_.setPressedIcon(COPY_PRESSED_ICON);
  } else if (PASTE_COMMAND.equals(actionCommand)) {
     predefinedTlbrItemInfo_ = new JcToolbarItemInfo(
        (IScUIActionInfo) new ScUIActionInfo(
           PASTE_TEXT,        // The button text
	   PASTE_COMMAND,     // The action command
	   PASTE_ICON,        // The button's icon
	   null,              // The ActionListener for this button
	   null, // The mouse listener for this button. Null 
		 // if it uses the one from the parent
           null, // The item listener for this button
	   null // The MCR mouse clicked action
      ));
     predefinedTlbrItemInfo_.setTooltipText(PASTE_TOOLTIP_TEXT);
     predefinedTlbrItemInfo_.setDisabledIcon(PASTE_DISABLED_ICON);
     predefinedTlbrItemInfo_.setRolloverIcon(PASTE_ROLLOVER_ICON);
     predefinedTlbrItemInfo_.setPressedIcon(PASTE_PRESSED_ICON);
  } else if (DELETE_COMMAND.equals(actionCommand)) {
     predefinedTlbrItemInfo_ = new JcToolbarItemInfo(
        (IScUIActionInfo) new ScUIActionInfo(
           DELETE_TEXT,         // The button text
           DELETE_COMMAND,       // The action command
	   DELETE_ICON,		   // The button's icon
           null,              // The ActionListener for this button
	   null, // The mouse listener for this button. Null 
		 // if it uses the one from the parent
           null, // The item listener for this button
	   null // The MCR mouse clicked action
        ));
     predefinedTlbrItemInfo_.setTooltipText(DELETE_TOOLTIP_TEXT);
     predefinedTlbrItemInfo_.setDisabledIcon(DELETE_DISABLED_ICON);
     predefinedTlbrItemInfo_.setRolloverIcon(DELETE_ROLLOVER_ICON);
     predefinedTlbrItemInfo_.setPressedIcon(DELETE_PRESSED_ICON);
  } else if (PRINT_COMMAND.equals(actionCommand)) {
     predefinedTlbrItemInfo_ = new JcToolbarItemInfo(
        (IScUIActionInfo) new ScUIActionInfo(
           PRINT_TEXT,         // The button text
           PRINT_COMMAND,       // The action command
	   PRINT_ICON,		   // The button's icon
           null,              // The ActionListener for this button
	   null, // The mouse listener for this button. Null 
		 // if it uses the one from the parent
           null, // The item listener for this button
	   null // The MCR mouse clicked action
        ));
     predefinedTlbrItemInfo_.setTooltipText(PRINT_TOOLTIP_TEXT);
     predefinedTlbrItemInfo_.setDisabledIcon(PRINT_DISABLED_ICON);
     predefinedTlbrItemInfo_.setRolloverIcon(PRINT_ROLLOVER_ICON);
     predefinedTlbrItemInfo_.setPressedIcon(PRINT_PRESSED_ICON);
  } else if (FIND_COMMAND.equals(actionCommand)) {
     predefinedTlbrItemInfo_ = new JcToolbarItemInfo(
        (IScUIActionInfo) new ScUIActionInfo(
           FIND_TEXT,         // The button text
           FIND_COMMAND,       // The action command
	   FIND_ICON,		   // The button's icon
           null,              // The ActionListener for this button
	   null, // The mouse listener for this button. Null 
		 // if it uses the one from the parent
           null, // The item listener for this button
	   null // The MCR mouse clicked action
        ));
     predefinedTlbrItemInfo_.setTooltipText(FIND_TOOLTIP_TEXT);
     predefinedTlbrItemInfo_.setDisabledIcon(FIND_DISABLED_ICON);
     predefinedTlbrItemInfo_.setRolloverIcon(FIND_ROLLOVER_ICON);
     predefinedTlbrItemInfo_.setPressedIcon(FIND_PRESSED_ICON);
  } else if (SELECT_ALL_COMMAND.equals(actionCommand)) {
     predefinedTlbrItemInfo_ = new JcToolbarItemInfo(
        (IScUIActionInfo) new ScUIActionInfo(
           SELECT_ALL_TEXT,         // The button text
           SELECT_ALL_COMMAND,       // The action command
	   SELECT_ALL_ICON,		   // The button's icon
           null,              // The ActionListener for this button
	   null, // The mouse listener for this button. Null 
		 // if it uses the one from the parent
           null, // The item listener for this button
	   null // The MCR mouse clicked action
        ));
     predefinedTlbrItemInfo_.setTooltipText(SELECT_ALL_TOOLTIP_TEXT);
     predefinedTlbrItemInfo_.setDisabledIcon(SELECT_ALL_DISABLED_ICON);
     predefinedTlbrItemInfo_.setRolloverIcon(SELECT_ALL_ROLLOVER_ICON);
     predefinedTlbrItemInfo_.setPressedIcon(SELECT_ALL_PRESSED_ICON);
  } else if (REFRESH_COMMAND.equals(actionCommand)) {
     predefinedTlbrItemInfo_ = new JcToolbarItemInfo(
        (IScUIActionInfo) new ScUIActionInfo(
           REFRESH_TEXT,         // The button text
           REFRESH_COMMAND,       // The action command
	   REFRESH_ICON,		   // The button's icon
           null,              // The ActionListener for this button
	   null, // The mouse listener for this button. Null 
		 // if it uses the one from the parent
           null, // The item listener for this button
	   null // The MCR mouse clicked action
        ));
     predefinedTlbrItemInfo_.setTooltipText(REFRESH_TOOLTIP_TEXT);
     predefinedTlbrItemInfo_.setDisabledIcon(REFRESH_DISABLED_ICON);
     predefinedTlbrItemInfo_.setRolloverIcon(REFRESH_ROLLOVER_ICON);
     predefinedTlbrItemInfo_.setPressedIcon(REFRESH_PRESSED_ICON);
  } else if (STOP_COMMAND.equals(actionCommand)) {
     predefinedTlbrItemInfo_ = new JcToolbarItemInfo(
        (IScUIActionInfo) new ScUIActionInfo(
           STOP_TEXT,         // The button text
           STOP_COMMAND,       // The action command
	   STOP_ICON,		   // The button's icon
           null,              // The ActionListener for this button
	   null, // The mouse listener for this button. Null 
		 // if it uses the one from the parent
           null, // The item listener for this button
	   null // The MCR mouse clicked action
        ));
     predefinedTlbrItemInfo_.setTooltipText(STOP_TOOLTIP_TEXT);
     predefinedTlbrItemInfo_.setDisabledIcon(STOP_DISABLED_ICON);
     predefinedTlbrItemInfo_.setRolloverIcon(STOP_ROLLOVER_ICON);
     predefinedTlbrItemInfo_.setPressedIcon(STOP_PRESSED_ICON);
  } else if (ZOOMIN_COMMAND.equals(actionCommand)) {
     predefinedTlbrItemInfo_ = new JcToolbarItemInfo(
        (IScUIActionInfo) new ScUIActionInfo(
           ZOOMIN_TEXT,         // The button text
           ZOOMIN_COMMAND,       // The action command
	   ZOOMIN_ICON,		   // The button's icon
           null,              // The ActionListener for this button
	   null, // The mouse listener for this button. Null 
		 // if it uses the one from the parent
           null, // The item listener for this button
	   null // The MCR mouse clicked action
        ));
     predefinedTlbrItemInfo_.setTooltipText(ZOOMIN_TOOLTIP_TEXT);
     predefinedTlbrItemInfo_.setDisabledIcon(ZOOMIN_DISABLED_ICON);
     predefinedTlbrItemInfo_.setRolloverIcon(ZOOMIN_ROLLOVER_ICON);
     predefinedTlbrItemInfo_.setPressedIcon(ZOOMIN_PRESSED_ICON);
  } else if (ZOOMOUT_COMMAND.equals(actionCommand)) {
     predefinedTlbrItemInfo_ = new JcToolbarItemInfo(
        (IScUIActionInfo) new ScUIActionInfo(
           ZOOMOUT_TEXT,         // The button text
           ZOOMOUT_COMMAND,       // The action command
	   ZOOMOUT_ICON,		   // The button's icon
           null,              // The ActionListener for this button
	   null, // The mouse listener for this button. Null 
		 // if it uses the one from the parent
           null, // The item listener for this button
	   null // The MCR mouse clicked action
        ));
     predefinedTlbrItemInfo_.setTooltipText(ZOOMOUT_TOOLTIP_TEXT);
     predefinedTlbrItemInfo_.setDisabledIcon(ZOOMOUT_DISABLED_ICON);
     predefinedTlbrItemInfo_.setRolloverIcon(ZOOMOUT_ROLLOVER_ICON);
     predefinedTlbrItemInfo_.setPressedIcon(ZOOMOUT_PRESSED_ICON);
  } else if (BACK_COMMAND.equals(actionCommand)) {
     predefinedTlbrItemInfo_ = new JcToolbarItemInfo(
        (IScUIActionInfo) new ScUIActionInfo(
           BACK_TEXT,         // The button text
           BACK_COMMAND,       // The action command
	   BACK_ICON,		   // The button's icon
           null,              // The ActionListener for this button
	   null, // The mouse listener for this button. Null 
		 // if it uses the one from the parent
           null, // The item listener for this button
	   null // The MCR mouse clicked action
        ));
     predefinedTlbrItemInfo_.setTooltipText(BACK_TOOLTIP_TEXT);
     predefinedTlbrItemInfo_.setDisabledIcon(BACK_DISABLED_ICON);
     predefinedTlbrItemInfo_.setRolloverIcon(BACK_ROLLOVER_ICON);
     predefinedTlbrItemInfo_.setPressedIcon(BACK_PRESSED_ICON);
  } else if (FORWARD_COMMAND.equals(actionCommand)) {
     predefinedTlbrItemInfo_ = new JcToolbarItemInfo(
        (IScUIActionInfo) new ScUIActionInfo(
           FORWARD_TEXT,         // The button text
           FORWARD_COMMAND,       // The action command
	   FORWARD_ICON,		   // The button's icon
           null,              // The ActionListener for this button
	   null, // The mouse listener for this button. Null 
		 // if it uses the one from the parent
           null, // The item listener for this button
	   null // The MCR mouse clicked action
        ));
     predefinedTlbrItemInfo_.setTooltipText(FORWARD_TOOLTIP_TEXT);
     predefinedTlbrItemInfo_.setDisabledIcon(FORWARD_DISABLED_ICON);
     predefinedTlbrItemInfo_.setRolloverIcon(FORWARD_ROLLOVER_ICON);
     predefinedTlbrItemInfo_.setPressedIcon(FORWARD_PRESSED_ICON);
  } else
    throw new IllegalArgumentException(
      ScUtils.getNLSString(null, TOOLBAR_RES_NAME, "NOT_PREDEFINED_TOOLBAR_ITEM") + actionCommand);

  return predefinedTlbrItemInfo_;
}

/** 
 * Retrieves the default icon for the generated button item when the mouse is
 * pressed on the button item.
 *
 * @return The default pressed icon for the button item.
 */
public Icon getPressedIcon()
{
  return pressedIcon_;
}

/** 
 * Retrieves the default icon for the generated button item when the mouse is
 * over the button item.
 *
 * @return The default rollover icon for the button item.
 */
public Icon getRolloverIcon()
{
  return rolloverIcon_;
}

/** 
 * Accessor method to get the tooltip text.
 *
 * @return The tooltip text.
 */
public String getTooltipText()
{
  return tooltipText_;
}

/** 
 * Specifies whether this item is a short group separator.
 *
 * @return True if the group separator is short size
 */
public boolean isShortSeparator()
{
  return isShortSeparator_;
}

/** 
 * Specifies whether this item is a toggle button or not.
 *
 * @return true, this button is a toggle button;
 *         false, this button is not a toggle button
 */
public boolean isToggleButton()
{
  return isToggleButton_;
}

/** 
 * Specifies whether this toggle button is selected or not.
 *
 * @return true, if this button item is selected
 *         false, otherwise
 */
public boolean isToggleSelected()
{
  return isToggleSelected_;
}

/**
 * Constructs the item based on specified type
 * (JcToolbarButton or JcToolbarToggleButton) from the menu item info.
 * Separators are built as disabled spacer buttons.
 *
 * @return AbstractButton to be added to a toolbar.
 */
public AbstractButton makeButton()
{
  // Separator checks come before the toggle check, so an item flagged both as separator and toggle
  // button still becomes a spacer.
  if(isShortSeparator()) {
    AbstractButton buttonItem = new JcToolbarButton();
    // The spacer image is also set as the disabled image so the disabled button shows it unchanged
    // rather than a grayed version Swing would derive. The image is loaded again on every call.
    ImageIcon theIcon = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_SPACER_24")); // TLCT: $NON-NLS-1$
    buttonItem.setIcon(theIcon);
    buttonItem.setDisabledIcon(theIcon);
    // Disabled so the spacer fires no action events when clicked.
    buttonItem.setEnabled(false);
    return buttonItem;
  } else if(isSeparator()) {
    AbstractButton buttonItem = new JcToolbarButton();
    ImageIcon theIcon = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,COMMON_ICON_NAME, "ICON_TB_SPACER_24"));
    buttonItem.setIcon(theIcon);
    buttonItem.setDisabledIcon(theIcon);
    buttonItem.setEnabled(false);
    return buttonItem;
  } else if (isToggleButton()) {
    return makeJcToolbarToggleButton();    
  } else {
    return makeJcToolbarButton();
  }
}

/**
 * Create a JToolBar button from the menu item info.
 *
 * @return JToolBar button that has been created
 */
private JcToolbarButton makeJcToolbarButton()
{
  JcToolbarButton buttonItem = new JcToolbarButton();
  // Properties left null keep the button's own defaults instead of being cleared.
  if (getActionCommand() != null) 
    buttonItem.setActionCommand(getActionCommand());
  if (getTooltipText() != null)
    buttonItem.setToolTipText(getTooltipText());
  if (getIcon() != null) {
    buttonItem.setIcon(getIcon());
    buttonItem.setNormalIcon(getIcon());
  }
  // Rollover is switched on only when a rollover image exists; without one the button keeps its
  // default rollover setting.
  if (getRolloverIcon() != null) {
    buttonItem.setRolloverIcon(getRolloverIcon());
    buttonItem.setRolloverEnabled(true);
  }
  if (getPressedIcon() != null)
    buttonItem.setPressedIcon(getPressedIcon());
  if (getDisabledIcon() != null)
    buttonItem.setDisabledIcon(getDisabledIcon());
  // Listeners may be null, and Swing ignores a null listener passed to addActionListener or
  // addItemListener.
  buttonItem.addActionListener(getMenuItemActionListener());
  buttonItem.addItemListener(getMenuItemItemListener());
  buttonItem.setEnabled(isEnabled());
  return buttonItem;
 }

/**
 * Create a JToolBar toggle button from the menu item info.
 *
 * @return JToolBar button that has been created
 */
private AbstractButton makeJcToolbarToggleButton()
{
  JcToolbarToggleButton buttonItem = new JcToolbarToggleButton();

	// Same setup as makeJcToolbarButton; only the selection handling below differs.
	if (getActionCommand() != null) 
		buttonItem.setActionCommand(getActionCommand());
	if (getTooltipText() != null)
		buttonItem.setToolTipText(getTooltipText());
	if (getIcon() != null) {
		buttonItem.setIcon(getIcon());
		buttonItem.setNormalIcon(getIcon());
	}
	if (getRolloverIcon() != null) {
		buttonItem.setRolloverIcon(getRolloverIcon());
		buttonItem.setRolloverEnabled(true);
	}
	if (getPressedIcon() != null)
		buttonItem.setPressedIcon(getPressedIcon());
	if (getDisabledIcon() != null)
		buttonItem.setDisabledIcon(getDisabledIcon());
	buttonItem.addActionListener(getMenuItemActionListener());
	buttonItem.addItemListener(getMenuItemItemListener());
	buttonItem.setEnabled(isEnabled());

	// Selection is applied before the syncing listener below is added, so the starting state is
	// not echoed back into setToggleSelected. The menu item listener added above is already
	// registered, though, and gets an ItemEvent here when the flag is true.
	buttonItem.setSelected(isToggleSelected());
	
	// Need a listener to maintain the state of the button, because the 
	// state here is not sent back to the toggle button info
	buttonItem.addItemListener(new ItemListener() {
		/**
		* This method is called when the state of the button changes
		*/
		public void itemStateChanged(ItemEvent ie) {
			// Any state other than SELECTED clears the flag. setToggleSelected fires only on a
			// real change, so repeated events with the same state fire nothing.
			if (ie.getStateChange() == ItemEvent.SELECTED)
				setToggleSelected(true);
			else
				setToggleSelected(false);
		}
	});
	// The flag is read only once, above. Later calls to setToggleSelected do not reach a button
	// already built, and every button built from this item writes back into the same flag.
	return buttonItem;
 }

public void propertyChange(PropertyChangeEvent evt)
{
  // The superclass handles the event first, then the tooltip is refreshed from the action info.
  super.propertyChange(evt);
  // "ShortDescription" is the value of Swing's Action.SHORT_DESCRIPTION key. An event with a null
  // property name throws here, and the action info must be set when this event arrives.
  if(evt.getPropertyName().equals("ShortDescription"))
    setTooltipText(getUIActionInfo().getTooltipText());
}

/**
 * Accessor method to set the default icon for the generated button item if the
 * button item is disabled.
 *
 * @param disabledIcon  Set the default disabled icon for the button item
 */
public void setDisabledIcon(Icon disabledIcon)
{
  // Compared by reference, so setting the same instance again fires nothing while an equal but
  // distinct image still fires. The event carries null as the old value and this item, not the
  // image, as the new value; listeners read the value back from the item.
  if (disabledIcon != disabledIcon_) {
    disabledIcon_ = disabledIcon;
    pcs_.firePropertyChange(DISABLED_ICON,null,this);	  
  }
}

/**
 * Accessor method to set the default icon for the generated button item when
 * the mouse is pressed over the button item.
 *
 * @param pressedIcon Set the default pressed icon for the button item
 */
public void setPressedIcon(Icon pressedIcon)
{
  if (pressedIcon != pressedIcon_) {
    pressedIcon_ = pressedIcon;
    pcs_.firePropertyChange(PRESSED_ICON,null,this);	  
  }
}

/**
 * Accessor method to set the default icon for the generated button item when
 * the mouse is over the button item.
 *
 * @param rolloverIcon  Set the default rollover icon for the button item
 */
public void setRolloverIcon(Icon rolloverIcon)
{
  if (rolloverIcon != rolloverIcon_) {
    rolloverIcon_ = rolloverIcon;
    pcs_.firePropertyChange(ROLLOVER_ICON,null,this);	  
  }
}

/**
 * Accessor method to set whether this toolbar item is intended as a short
 * group separator.
 *
 * @param isShortSeparator A boolean value indicating whether this tool
 *               bar item should be a short group separator.
 */
public void setShortSeparator(boolean isShortSeparator)
{
  // Only change value if new value is different from old
  if (isShortSeparator != isShortSeparator_) {
    // All three flag setters fire the same generic name with null values, so listeners cannot tell
    // which flag changed and must re-read the item.
    isShortSeparator_ = isShortSeparator;
    // Fire a property change
    pcs_.firePropertyChange("Menu or toolbar item changed", null, null);
  }
}

/**
 * Accessor method that specifies whether this item is a toggle button.
 *
 * @param isToggleButton true, this button is a toggle button;
 *                       false, this button is not a toggle button
 */
public void setToggleButton(boolean isToggleButton)
{
  if (isToggleButton != isToggleButton_) {
    isToggleButton_ = isToggleButton;
    // Fire a property change
    pcs_.firePropertyChange("Menu or toolbar item changed", null, null);
  }
}

/**
 * Accessor method that sets the state of a toggle button.
 * Note that this method does not actually set the graphical state
 * of the button. The actual setting of the graphical state is done
 * in the method "makeJcToolbarToggleButton".
 *
 * @param isToggleSelected true, this button is selected;
 *                       false, this button is not selected
 */
public void setToggleSelected(boolean isToggleSelected)
{
  if (isToggleSelected != isToggleSelected_) {
    // Called from the toggle button's item listener too, so a change made by clicking the button
    // is also announced here.
    isToggleSelected_ = isToggleSelected;
    // Fire a property change
    pcs_.firePropertyChange("Menu or toolbar item changed", null, null);
  }
}

/**
 * Accessor method to set the tooltip text.
 *
 * @param tooltipText - The tooltip text to be set.
 */
public void setTooltipText(String tooltipText)
{
  // Strings are compared by reference as well, so equal text held in a different String instance
  // still fires a change.
  if (tooltipText != tooltipText_) {
    tooltipText_ = tooltipText;
    pcs_.firePropertyChange(TOOL_TIP_TEXT,null,this);	  
  }
}

/**
 * Returns a string representation of this JcToolbarItemInfo object.
 *
 * @return A string representation of this object
 */
public String toString() {
  // Icons print through their own toString, so the output depends on the Icon implementation.
  StringBuffer sb = new StringBuffer();
  sb.append("JcToolbarItemInfo.toString()" + "; "); //TLCT: $NON-NLS-1$
  sb.append(super.toString());
  sb.append("IsShortSeparator : " + isShortSeparator_ + "; "); //TLCT: $NON-NLS-1$  
  sb.append("TooltipText : " + tooltipText_ + "; "); //TLCT: $NON-NLS-1$  
  sb.append("DisabledIcon : " + disabledIcon_ + "; "); //TLCT: $NON-NLS-1$ 
  sb.append("RolloverIcon : " + rolloverIcon_ + "; "); //TLCT: $NON-NLS-1$   
  sb.append("PressedIcon : " + pressedIcon_ + "; "); //TLCT: $NON-NLS-1$   
  sb.append("IsToggleButton : " + isToggleButton_ + "; "); //TLCT: $NON-NLS-1$
  sb.append("IsToggleSelected : " + isToggleSelected_ + "; "); //TLCT: $NON-NLS-1$  
  return sb.toString();
}

}
