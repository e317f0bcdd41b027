/*
 * Holds a menu as an ordered list of child item descriptions and turns it into Swing menus.
 * Children are added through add or insert, which stamp them with this menu's text and pass on its
 * menu item listeners. Each change to the list fires one generic property change through pcs_.
 * makeJMenu and makeJPopupMenu walk the children by id, recursing into submenus, skipping entries
 * whose action denies access and handling separators. copyMenuInfo walks the children the same way
 * to build a copy of the tree, and the static factories build the standard top-level menus from
 * localized resource text.
 */
package com.syrerio.pf.jc.external;

import com.syrerio.pf.mcr.internal.IMcrPrivilegedServices;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.ScUIActionInfo;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeListenerOnAWTThread;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * A menu node whose children are kept in order in items_. Every constructor sets id MENU_ID. That
 * is the id the switch statements in copyMenuInfo, makeJMenu and makeJPopupMenu treat as a submenu
 * and cast to JcMenuInfo; MENU_ITEM_ID children are handled as plain items and MENU_GROUP_ID
 * children are cast to JcMenuGroupInfo.
 */
public class JcMenuInfo extends JcMenuItemInfo
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   /**
    * Resource bundle that supplies the standard menu titles and their mnemonic letters below.
    */
   private static final String COMMON_RES_NAME = 
      "com.syrerio.pfdk.uil.resources.UilCommonResources";
   
   /**
    * Resource bundle used only for the error text raised when a command is not one of the
    * predefined menus.
    */
   private static final String MENU_RES_NAME = 
	      "com.syrerio.pf.jc.nls.JcMenuResources";
   
   /** Represents the standard File menu. */
   public final static String FILE_COMMAND = "FILE_MENU";
   /**
    * Localized titles are read once, when the class is initialized, and each lookup here passes
    * null as the first argument to getNLSString.
    */
   public final static String FILE_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "FILE_MENU");
   /**
    * The mnemonic is the first character of the localized resource string, widened from char to
    * int, so its value depends on the bundle for the active locale.
    */
   public final static int FILE_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "FILE_MENU_MNEMONIC").charAt(0);

   /** Represents the standard Console menu. */
   public final static String CONSOLE_COMMAND = "CONSOLE_MENU";
   public final static String CONSOLE_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "CONSOLE_MENU");
   public final static int CONSOLE_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "CONSOLE_MENU_MNEMONIC").charAt(0);

   /** Represents the standard Edit menu. */
   public final static String EDIT_COMMAND = "EDIT_MENU";
   public final static String EDIT_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "EDIT_MENU");
   public final static int EDIT_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "EDIT_MENU_MNEMONIC").charAt(0);

   /** Represents the standard View menu. */
   public final static String VIEW_COMMAND = "VIEW_MENU";
   public final static String VIEW_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "VIEW_MENU");
   public final static int VIEW_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "VIEW_MENU_MNEMONIC").charAt(0);

   /** Represents a standard Actions menu. */
   public final static String ACTIONS_COMMAND = "ACTIONS_MENU";
   public final static String ACTIONS_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "ACTIONS_MENU");
   public final static int ACTIONS_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "ACTIONS_MENU_MNEMONIC").charAt(0);

   /** Represents the standard Window menu. */
   public final static String WINDOW_COMMAND = "WINDOW_MENU";
   public final static String WINDOW_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "WINDOW_MENU");
   public final static int WINDOW_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "WINDOW_MENU_MNEMONIC").charAt(0);

   /** Represents the standard Show menu. */
   public final static String SHOW_COMMAND = "SHOW_MENU";
   public final static String SHOW_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "SHOW_MENU");
   public final static int SHOW_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "SHOW_MENU_MNEMONIC").charAt(0);

    /**
     * Children in menu order, each a JcMenuItemInfo or a subclass; add, insert, remove, clear and
     * setItems are the only methods that change or replace it.
     */
    private Vector items_ = new Vector();
    
    /**
     * Passed together with the parent text to setParentMenuText for each child that add or insert
     * links to this menu.
     */
    private static final int PRIVATE_KEY = 12345;

    public JcMenuInfo()
    {
        super();
        // MENU_ID is what marks this node as a submenu for the child loops, so every constructor
        // has to set it after the super call.
        setId(MENU_ID);
    }


    public JcMenuInfo(IScUIActionInfo argUIActionInfo)
    {
        super(argUIActionInfo);
        setId(MENU_ID);
    }

    public JcMenuInfo(ActionListener argListener, String argKey)
    {
        super(argListener, argKey);
        setId(MENU_ID);
    }


    public JcMenuInfo(String argText)
    {
        super(argText);
        setId(MENU_ID);
    }


    public JcMenuInfo(String argText,
                      int argMnemonic)
    {
        super(argText, argMnemonic);
        setId(MENU_ID);
    }


    public JcMenuInfo(String argText,
                      int argMnemonic,
                      ActionListener argActionListener)
    {
        super(argText, argMnemonic, argActionListener);
        setId(MENU_ID);
    }


    public JcMenuInfo(String argText,
                      int argMnemonic,
                      KeyStroke argAccelerator)
    {
        super(argText, argMnemonic, argAccelerator);
        setId(MENU_ID);
    }


    public JcMenuInfo(String argText,
                      int argMnemonic,
                      KeyStroke argAccelerator,
                      ActionListener argActionListener)
    {
        super(argText, argMnemonic, argAccelerator, argActionListener);
        setId(MENU_ID);
    }


    public JcMenuInfo(String argText,
                      int argMnemonic,
                      KeyStroke argAccelerator,
                      Icon argIcon)
    {
        super(argText, argMnemonic, argAccelerator, argIcon);
        setId(MENU_ID);
    }


    public JcMenuInfo(String argText,
                      int argMnemonic,
                      KeyStroke argAccelerator,
                      Icon argIcon,
                      ActionListener argActionListener)
    {
        super(argText, argMnemonic, argAccelerator, argIcon,
              argActionListener);
        setId(MENU_ID);
    }


    public JcMenuInfo(String argText,
                      ActionListener argActionListener)
    {
        super(argText, argActionListener);
        setId(MENU_ID);
    }


    public JcMenuInfo(String argText,
                      ActionListener argActionListener,
                      String argActionCommand)
    {
        super(argText, argActionListener, argActionCommand);
        setId(MENU_ID);
    }


    public JcMenuInfo(Icon argIcon)
    {
        super(argIcon);
        setId(MENU_ID);
    }


    public JcMenuInfo(Icon argIcon,
                      ActionListener argActionListener)
    {
        super(argIcon, argActionListener);
        setId(MENU_ID);
    }


    public JcMenuInfo(Icon argIcon,
                      ActionListener argActionListener,
                      String argActionCommand)
    {
        super(argIcon, argActionListener, argActionCommand);
        setId(MENU_ID);
    }


    public JcMenuInfo(Icon argIcon,
                      ActionListener argActionListener,
                      String argText,
                      String argActionCommand)
    {
        super(argIcon, argActionListener, argText, argActionCommand);
        setId(MENU_ID);
    }


    /**
     * Appends the child at the end of the list, records this menu's current text as its parent
     * text, and fires a change event. Vector allows duplicates, so adding the same child twice
     * lists it twice.
     */
    public void add(JcMenuItemInfo argChild)
    {
        getItems().add(argChild);
        // Uses the text this menu has at the time of the call, which is why copyMenuInfo sets the
        // copy's text before it adds any children.
        argChild.setParentMenuText(getText(), PRIVATE_KEY);
        
        if (menuItemListenersSize() > 0) {
        	//  propagate this menu's Menu Item Listeners to the new child
           Object[] listeners = getMenuItemListeners().toArray();
           for (int i = 0; i < listeners.length; i++)    
        	   argChild.addMenuItemListener((IUilPropertyChangeListenerOnAWTThread)listeners[i]);      
        }
        // The event carries no old or new value, so listeners learn only that something changed,
        // not what changed.
        pcs_.firePropertyChange("Menu or toolbar item changed",
                                null, null);
    }


    /**
     * Empties the list and fires a single change event; the removed children themselves are not
     * touched.
     */
    public void clear()
    {
        getItems().clear();
        pcs_.firePropertyChange("Menu or toolbar item changed",
                                null, null);
    }


    /**
     * Builds a new menu with the same settings and a copied child list. Submenus are copied by
     * recursion and plain items through copyMenuItemInfo. MENU_GROUP_ID children and any other id
     * fall to default and are left out of the copy. Each copy.add fires a change event on the copy
     * and stamps the child with the copy's text.
     */
    public JcMenuInfo copyMenuInfo()
    {
        JcMenuInfo copy;


        // The no-argument constructor already sets MENU_ID, so the copy is treated as a submenu
        // when it is nested.
        copy = new JcMenuInfo();
        // The text must be set before the child loop because copy.add passes copy.getText() to
        // each child as its parent text.
        copy.setText(getText());
        copy.setType(getType());
        copy.setActionCommand(getActionCommand());
        copy.setIcon(getIcon());
        copy.setMnemonic(getMnemonic());
        copy.setAccelerator(getAccelerator());
        copy.setActionListeners(getActionListeners());
        copy.setItemListeners(getItemListeners());
        copy.setMcrAction(getMcrAction());
        copy.setEnabled(isEnabled());
        copy.setSeparator(isSeparator());
        copy.setCheckBox(isCheckBox());
        copy.setChecked(isChecked());

        if (getUIActionInfo() != null)
         {
            copy.setUIActionInfo(getUIActionInfo());
            // The copy registers itself as a property change listener on the action info it now
            // holds, so changes reported by that action info are delivered to the copy.
            copy.getUIActionInfo().addPropertyChangeListener(copy);
         }

        // copy submenus and menu items; other children are not copied
        for (int i = 0; i < size(); i++)
        {
            // getAt cannot return null here because i stays below size().
            switch (getAt(i).getId())
            {
                case MENU_ID:
                    copy.add(((JcMenuInfo)getAt(i)).copyMenuInfo());
                    break;

                case MENU_ITEM_ID:
                    copy.add(getAt(i).copyMenuItemInfo());
                    break;

                default:
                    break;
            }
        }

        return copy;
    }


    /**
     * Returns null instead of throwing when the index is outside 0..size()-1, because
     * Vector.elementAt reports that case with the ArrayIndexOutOfBoundsException caught below. For
     * example, getAt(3) on a three-item menu gives null, so callers that call getId() on the
     * result must keep the index in range.
     */
    public JcMenuItemInfo getAt(int argIndex)
    {
        JcMenuItemInfo  item;


        try
        {
            item = (JcMenuItemInfo)getItems().elementAt(argIndex);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            item = null;
        }

        return item;
    }


    private Vector getItems()
    {
        return items_;
    }

    /** Returns the predefined menu info for the given action info.
      * @param argUAInfo action info whose action command is one of the command
      * constants defined above, such as FILE_COMMAND.*/
    public static JcMenuInfo getPredefinedMenuInfo(ScUIActionInfo argUAInfo)
    {
        JcMenuInfo  menu_info = null;

        
        // Each recognized command wraps argUAInfo itself in a new menu, so the branches differ
        // only in which command they accept. A null argUAInfo fails with NullPointerException at
        // this first getActionCommand call.
        if (FILE_COMMAND.equals(argUAInfo.getActionCommand()))
        {
            menu_info = new JcMenuInfo( argUAInfo );
        }
        else if (CONSOLE_COMMAND.equals(argUAInfo.getActionCommand()))
        {
            menu_info = new JcMenuInfo( argUAInfo ); 
        }
        else if (EDIT_COMMAND.equals(argUAInfo.getActionCommand()))
        {
            menu_info = new JcMenuInfo( argUAInfo );
        }
        else if (VIEW_COMMAND.equals(argUAInfo.getActionCommand()))
        {
            menu_info = new JcMenuInfo( argUAInfo );
        }
        else if (WINDOW_COMMAND.equals(argUAInfo.getActionCommand()))
        {
            menu_info = new JcMenuInfo( argUAInfo );
        }
        else if (ACTIONS_COMMAND.equals(argUAInfo.getActionCommand()))
        {
            menu_info = new JcMenuInfo( argUAInfo );
        }
        else if (SHOW_COMMAND.equals(argUAInfo.getActionCommand()))
        {
            menu_info = new JcMenuInfo( argUAInfo ); 
        }
        else
        {
            // Any other command, including a null one, is rejected. The message is the localized
            // NOT_PREDEFINED_MENU text followed by argUAInfo's toString.
            throw new IllegalArgumentException(
                  ScUtils.getNLSString(null,
                                          MENU_RES_NAME,
                                          "NOT_PREDEFINED_MENU") +
                  argUAInfo);
        }

        return menu_info;
    }
    
    /** Returns the predefined menu info for the given command.
      * @param argCommand one of the command constants defined above, such as
      * FILE_COMMAND.*/
    public static JcMenuInfo getPredefinedMenuInfo(String argCommand)
    {
        JcMenuInfo  menu_info = null;

        
        // Each branch builds a fresh ScUIActionInfo from the matching localized text, the mnemonic
        // and the command itself, and leaves the remaining five arguments null. A null argCommand
        // matches no constant and reaches the exception below.
        if (FILE_COMMAND.equals(argCommand))
        {
            menu_info = new JcMenuInfo( new ScUIActionInfo(FILE_TEXT, FILE_MNEMONIC, FILE_COMMAND, null, null, null, null, null) );
        }
        else if (CONSOLE_COMMAND.equals(argCommand))
        {
            menu_info = new JcMenuInfo( new ScUIActionInfo(CONSOLE_TEXT, CONSOLE_MNEMONIC, CONSOLE_COMMAND, null, null, null, null, null) );
        }
        else if (EDIT_COMMAND.equals(argCommand))
        {
            menu_info = new JcMenuInfo( new ScUIActionInfo(EDIT_TEXT, EDIT_MNEMONIC, EDIT_COMMAND, null, null, null, null, null)  );
        }
        else if (VIEW_COMMAND.equals(argCommand))
        {
            menu_info = new JcMenuInfo( new ScUIActionInfo(VIEW_TEXT, VIEW_MNEMONIC, VIEW_COMMAND, null, null, null, null, null)  );
        }
        else if (WINDOW_COMMAND.equals(argCommand))
        {
            menu_info = new JcMenuInfo( new ScUIActionInfo(WINDOW_TEXT, WINDOW_MNEMONIC, WINDOW_COMMAND, null, null, null, null, null)  );
        }
        else if (ACTIONS_COMMAND.equals(argCommand))
        {
            menu_info = new JcMenuInfo( new ScUIActionInfo(ACTIONS_TEXT, ACTIONS_MNEMONIC, ACTIONS_COMMAND, null, null, null, null, null)  );
        }
        else if (SHOW_COMMAND.equals(argCommand))
        {
            menu_info = new JcMenuInfo( new ScUIActionInfo(SHOW_TEXT, SHOW_MNEMONIC, SHOW_COMMAND, null, null, null, null, null)  );
        }
        else
        {
            throw new IllegalArgumentException(
                  ScUtils.getNLSString(null,
                                          MENU_RES_NAME,
                                          "NOT_PREDEFINED_MENU") +
                  argCommand);
        }

        return menu_info;
    }

    /**
     * Puts the child at argOffset and shifts later children up by one. An offset below zero or
     * above size() is changed to size(), so the child is appended: with three children, insert(x,
     * 7) and insert(x, -1) both place x at index 3. Because of this clamp, the index always
     * satisfies insertElementAt's range check.
     */
    public void insert(JcMenuItemInfo argChild, int argOffset)
    { 
    	if(argOffset<0 || argOffset > size())
    		argOffset = size();
      try
      {
         getItems().insertElementAt(argChild, argOffset);
         // Linking follows the same steps as add: parent text first, then listener propagation,
         // then one change event.
         argChild.setParentMenuText(getText(), PRIVATE_KEY);

        if (menuItemListenersSize() > 0) {
        	//  propagate this menu's Menu Item Listeners to the new child
           Object[] listeners = getMenuItemListeners().toArray();
           for (int i = 0; i < listeners.length; i++)    
        	   argChild.addMenuItemListener((IUilPropertyChangeListenerOnAWTThread)listeners[i]);      
        }			
         pcs_.firePropertyChange("Menu or toolbar item changed",
                                 null, null);
      }
      catch (ArrayIndexOutOfBoundsException e)
      {
         // Do nothing.
      }
    }


   public JMenu makeJMenu()
   {
       return makeJMenu(null);
   }   
   
   
   /**
    * Builds a new JMenu from this node and its children each time it is called. A child whose
    * getMcrAction() is non-null and reports no access is skipped, and for submenus and groups that
    * skips everything under them. The privileged argument is passed down to nested submenus.
    */
   public JMenu makeJMenu(IMcrPrivilegedServices privileged)
    {
        JMenu             j_menu;
        JcMenuGroupInfo   jcMenuGroupInfo;
        JcMenuInfo        jcMenuInfo;
        JcMenuItemInfo    jcMenuItemInfo;
        boolean           separator_needed;


    	// turn this menu object into a real menu
        j_menu = new JMenu();
        if(getText() != null)
            j_menu.setText(getText());
        // Zero is treated as no mnemonic and is left unset on the JMenu.
        if(getMnemonic() != 0) {
            j_menu.setMnemonic(getMnemonic());
        }
        if(getIcon() != null)
            j_menu.setIcon(getIcon());
        if(getActionCommand() != null)
            j_menu.setActionCommand(getActionCommand());
        // The enabled state is read once here, and this method keeps no link for updating the
        // JMenu afterwards.
        j_menu.setEnabled(isEnabled());

        // Both listeners come from superclass accessors and are attached to the menu component
        // itself, not to its children.
        j_menu.addActionListener(getMenuItemActionListener());
        j_menu.addItemListener(getMenuItemItemListener());

        // separator_needed holds a pending separator: a separator child only sets it, and the next
        // visible plain item emits it. With children A, separator, separator, B, separator, A is
        // added, the two separators set the flag once, B first emits one separator, and the last
        // separator is never emitted, giving A, separator, B. A leading separator is emitted
        // before the first item.
        separator_needed = false;
        for (int i = 0; i < size(); i++)
        {
            switch (getAt(i).getId())
            {
                case MENU_ID:
                    jcMenuInfo = (JcMenuInfo)getAt(i);
                    // A submenu whose action denies access is dropped here, so none of the nested
                    // menu's own children are built.
                    if(jcMenuInfo.getMcrAction() != null &&
                    		!jcMenuInfo.getMcrAction().hasAccess())
                        jcMenuInfo = null;  //don't show if no privilege
                    if(jcMenuInfo != null )
                    {
                        j_menu.add(jcMenuInfo.makeJMenu(privileged));
                        // A submenu clears a pending separator without emitting it, so A,
                        // separator, submenu yields A and then the submenu with no separator
                        // between them.
                        separator_needed = false;
                    }
                    break;

                case MENU_ITEM_ID:
                    jcMenuItemInfo = getAt(i);
                    if(jcMenuItemInfo.getMcrAction() != null &&
                    		!jcMenuItemInfo.getMcrAction().hasAccess())
                        jcMenuItemInfo = null;  //don't show if no privilege
                    if (jcMenuItemInfo != null)
                    {
                        if (jcMenuItemInfo.isSeparator())
                        {   //defer adding separator just in case no items added after this separator for this group.
                            separator_needed = true;
                            // This break leaves the switch, not the for loop, so the next child is
                            // still processed.
                            break;
                        }
                        else if (separator_needed)
                        {   //add the pending separator since there are now more menu items
                            separator_needed = false;
                            j_menu.addSeparator();
                        }
                        if (jcMenuItemInfo.isCheckBox())
                        {
                            j_menu.add(jcMenuItemInfo.makeJCheckBoxMenuItem());
                            separator_needed = false;
                        }
                        else
                        {
                            j_menu.add(jcMenuItemInfo.makeJMenuItem());
                            separator_needed = false;
                        }
                    }
                    break;

                // A group adds one component per entry from makeButton(j), without separators, and
                // each button it adds discards any pending separator.
                case MENU_GROUP_ID:
                    jcMenuGroupInfo = (JcMenuGroupInfo)getAt(i);
                    if(jcMenuGroupInfo.getMcrAction() != null &&
                    		!jcMenuGroupInfo.getMcrAction().hasAccess())	
                        jcMenuGroupInfo = null;
                    if (jcMenuGroupInfo != null)
                    {
                        for (int j = 0; j < jcMenuGroupInfo.size(); j++)
                        {
                            j_menu.add(jcMenuGroupInfo.makeButton(j));
                            separator_needed = false;
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        return j_menu;
    }


    /**
     * Fills the given popup menu with this menu's children instead of building a new component.
     * Unlike makeJMenu, separator children are left out entirely, and submenus are built through
     * makeJMenu(), which passes null. The access rule is the same: a child is shown when it has no
     * action or its action reports access.
     */
    protected void makeJPopupMenu(JPopupMenu argPopupMenu)
    {
        JcMenuGroupInfo jcMenuGroupInfo;
        JcMenuItemInfo  jcMenuItemInfo;


        for (int i = 0; i < size(); i++)
        {
            switch (getAt(i).getId())
            {
                case MENU_ID:
                    if (getAt(i).getMcrAction() == null ||
                          getAt(i).getMcrAction().hasAccess())
                        argPopupMenu.add(
                              ((JcMenuInfo)getAt(i)).makeJMenu());
                    break;

                case MENU_ITEM_ID:
                    jcMenuItemInfo = getAt(i);
                    if (!jcMenuItemInfo.isSeparator() &&
                          (jcMenuItemInfo.getMcrAction() == null ||
                           jcMenuItemInfo.getMcrAction().hasAccess()))
                    {
                        if (jcMenuItemInfo.isCheckBox())
                            argPopupMenu.add(
                                  jcMenuItemInfo.makeJCheckBoxMenuItem());
                        else
                            argPopupMenu.add(jcMenuItemInfo.makeJMenuItem());
                    }
                    break;

                case MENU_GROUP_ID:
                    jcMenuGroupInfo = (JcMenuGroupInfo)getAt(i);
                    if (jcMenuGroupInfo.getMcrAction() == null ||
                          jcMenuGroupInfo.getMcrAction().hasAccess())
                        for (int j = 0; j < jcMenuGroupInfo.size(); j++)
                            argPopupMenu.add(jcMenuGroupInfo.makeButton(j));
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Removes the first child equal to argChild, as Vector.remove(Object) does, and fires a change
     * event whether or not anything was removed.
     */
    public void remove(JcMenuItemInfo argChild)
    {
        getItems().remove(argChild);
        pcs_.firePropertyChange("Menu or toolbar item changed",
                                null, null);
    }


    /**
     * Replaces the whole list without firing a change event.
     */
    private void setItems(Vector argItems)
    {
        items_ = argItems;
    }


    public int size()
    {
        return getItems().size();
    }


    /**
     * Appends a fixed label, then the superclass text, then each child's toString in order with no
     * separator between children. Submenus recurse through this same method.
     */
    public String toString()
    {
        StringBuffer  ret_val;


        ret_val = new StringBuffer();
        ret_val.append("JcMenuItem.toString()").append("; ");
        ret_val.append(super.toString());

        for (int i = 0; i < size(); i++)
        {
            ret_val.append(getAt(i).toString());
        }

        return ret_val.toString();
    }
}
