package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.jc.external.JcMenuInfo;
import com.syrerio.pf.jc.external.JcMenuItemInfo;

import java.util.Enumeration;
import java.util.Vector;

 /**   
 * A menu component abstraction that holds child menus and menu items
 * and can itself be nested in a menu parent.
 * @see ISfcMenuParent
 */
public class FulSfcMenu extends FulSfcComponent implements ISfcMenuParent
{
   private static final String COPYRIGHT = 
      "\n\nLicensed Materials - Property of Exampleco" +
      "\nExampleco UI Suite" +
      "\nRelease 2.2" +
      "\n(C) Copyright Exampleco Inc. 2001. All rights reserved." +
      "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Exampleco Inc." +
      "\n\n";
  

   /** 
    * Constructor
    * @param gui The gui that contains the menu*/
   public FulSfcMenu(ISfcGui gui, String name, ISfcMenuParent parentMenu,
                     ISfcFactory factory)
   {
      // Without frames, null source and target frames are handed to the factory for every child
      // created from this menu.
      this(gui, name, parentMenu, factory, null, null);
   }

   /** 
    * Constructor
    * @param gui The gui that contains the menu*/
   public FulSfcMenu(ISfcGui gui, String name, ISfcMenuParent parentMenu_,
                     ISfcFactory factory_, FulSfcFrame sourceFrame_, FulSfcFrame[] targetFrames_)
   {
      super(gui, name);
      this.factory_ = factory_;
      this.parentMenu_ = parentMenu_;
      menuChildren_ = new Vector();
      this.sourceFrame_ = sourceFrame_;
      this.targetFrames_ = targetFrames_;
   }


   
   /**
    * Create menu item which is a separator on the current menu level. Note that when an item is separator the routine does not matter
    * @param name The name of the menu item
    **/
    public FulSfcMenuItem createSeparator (String name)
    {
       // A separator's routine is never used, so a placeholder name is passed. The result is null
       // when no factory is set.
       FulSfcMenuItem sep = createMenuItem (name, "NoRoutineForSeparator");
       if (sep != null)
       {
          sep.setSeparator (true);
       }
       return sep;
    }


    /**
     * Create one of the predefined menus.
     * @param name The name of the menu
     * @param predefinedName     name of predefined menu
     * @return     new menu
     */
    public FulSfcMenu createPredefinedMenu(String name, String predefinedName)
    {
       // Any exception in lookup or setup is swallowed, so callers get null rather than an
       // exception. The predefined name is first mapped by convertToPredefString, so "Edit"
       // becomes JcMenuInfo.EDIT_COMMAND, and an unmatched name is passed on unchanged.
       FulSfcMenu menu = null;
       JcMenuInfo info = null;
       ISfcFactory factory = getFactory();
       try
       {
          info = JcMenuInfo.getPredefinedMenuInfo (FulSfcMenuContribution.convertToPredefString(predefinedName));
          if (factory != null)
          {
             menu = factory.makeMenu(name, this, sourceFrame_, targetFrames_);
          }
          menu.setPredefinedInfo (info);
       }
       catch (Exception exc)
       {
       }
       return menu;
    }
    
    /**
     * Maps a short item label such as "selectall", ignoring case, to the matching JcMenuItemInfo
     * command constant. Any other label is returned unchanged, and a null label throws
     * NullPointerException.
     */
    private String convertToPredefItemString(String label)
    {
        String convert = label;
        if (label.equalsIgnoreCase("cut"))
        {
           convert = JcMenuItemInfo.CUT_COMMAND;
        }
        else if (label.equalsIgnoreCase("copy"))
        {
           convert = JcMenuItemInfo.COPY_COMMAND;
        }
        else if (label.equalsIgnoreCase("paste"))
        {
           convert = JcMenuItemInfo.PASTE_COMMAND;
        }
        else if (label.equalsIgnoreCase("delete"))
        {
           convert = JcMenuItemInfo.DELETE_COMMAND;
        }
        else if (label.equalsIgnoreCase("undo"))
        {
           convert = JcMenuItemInfo.UNDO_COMMAND ;
        }
        else if (label.equalsIgnoreCase("print"))
        {
           convert = JcMenuItemInfo.PRINT_COMMAND ;
        }
        else if (label.equalsIgnoreCase("find"))
        {
           convert = JcMenuItemInfo.FIND_COMMAND ;
        }
        else if (label.equalsIgnoreCase("selectall"))
        {
           convert = JcMenuItemInfo.SELECT_ALL_COMMAND ;
        }
        else if (label.equalsIgnoreCase("refresh"))
        {
           convert = JcMenuItemInfo.REFRESH_COMMAND ;
        }
        else if (label.equalsIgnoreCase("stop"))
        {
           convert = JcMenuItemInfo.STOP_COMMAND ;
        }
        else if (label.equalsIgnoreCase("zoomin"))
        {
           convert = JcMenuItemInfo.ZOOMIN_COMMAND ;
        }
        else if (label.equalsIgnoreCase("zoomout"))
        {
           convert = JcMenuItemInfo.ZOOMOUT_COMMAND ;
        }
        else if (label.equalsIgnoreCase("back"))
        {
           convert = JcMenuItemInfo.BACK_COMMAND ;
        }
        else if (label.equalsIgnoreCase("forward"))
        {
           convert = JcMenuItemInfo.FORWARD_COMMAND ;
        }
        return convert;
    }
    
    
    /**
     * Create one of predefined menu items.
     * @param name      The name of the new menu item
     * @param routine      The name of the routine to be called on behalf of this menu item
     * @param predefinedName     name of predefined menu item
     * @return     new menu item
     */
    public FulSfcMenuItem createPredefinedMenuItem(String name, String routine, String predefinedName)
    {
       // The predefined name is first mapped by convertToPredefItemString. The lookup runs before
       // the item is created, so a lookup failure yields null. A failure while applying the info
       // is swallowed, and the item is returned as it stands.
       JcMenuItemInfo info = null;
       FulSfcMenuItem miup = null;
       try
       {
          info = JcMenuItemInfo.getPredefinedMenuItemInfo(convertToPredefItemString(predefinedName));
          miup = createMenuItem(name, routine);
          miup.setPredefinedInfo (info);
       }
       catch (Exception exc)
       {
       }
       return miup;
    }


   /** Creates a menu whose parent is this menu.
    * @param name of menu
    * @return new menu or null if factory_ is not initialized */
    public FulSfcMenu createMenu(String name)
    {
       FulSfcMenu menu = null;
       ISfcFactory factory = getFactory();
       if (factory != null)
       {
          menu = factory.makeMenu (name, this, sourceFrame_, targetFrames_);
       }
       return menu;
    }
    
    /**
     * Create a new menu with a label (text) taken from the Nls Helper.
     * This is equivalent to calling createMenu, setLabel( Nls helper result )
     * See createMenu and setLabel
     * @param name The name of the new menu
     * @param bundle The Nls Bundle name
     * @param key The Nls key for the desired label
     * @return a new menu or null if could not create one
     */
    public FulSfcMenu createNLSMenu (String name, String bundle, String key)
    {
       FulSfcMenu menu = createMenu (name);
       // The label is set only when the GUI, bundle and key are all present. Otherwise the menu
       // keeps the label the factory gave it.
       if((menu != null) && (getParentGui() != null) && (bundle != null) && (key != null))
       {
          menu.setLabel (getParentGui().getInternalNlsHelper().getString (bundle, key));
       }
       return menu;
    }



   /** Creates a menu item with a routine name to be called when selected.
    * @param text the item text
    * @param routine the name of the routine that gets called when invoked
    * @return  the created menu item or null if factory_ item is not initialized */
    public FulSfcMenuItem createMenuItem (String text, String routine)
    {
        return createMenuItemWithData (text, routine, null);
    }
    
    
   /**
    * Create a new menu item with a label (text) taken from the Nls Helper.
    * This is equivalent to calling createMenuItem, setLabel( Nls helper result )
    * See createMenu and setLabel
    * @param item The name of the new menu item
    * @param bundle The Nls Bundle name
    * @param key The Nls key for the desired label
    * @param routine the name of the routine that gets called when the menu item is invoked
    * @return a new menu item or null if could not create one
    */
   public FulSfcMenuItem createNLSMenuItem(String item, String bundle, String key, String routine)
   {
      return createNLSMenuItemWithData (item, bundle, key, routine, null);
   }






   /** Creates a menu item with a action routine name to be called on menu selection and user data
    * for the menu item which could be retrieved by getUserData
    * @param userData the user data object for the menu item
    * @param text the menu item text
    * @param routine the name of the routine that gets called when invoked
    * @return  the created menu item or null if factory_ item is not initialized */
    public FulSfcMenuItem createMenuItemWithData (String text, String routine, Object userData)
    {
       FulSfcMenuItem miup = null;
       ISfcFactory factory = getFactory();
       if(factory != null)
       {
          miup = factory.makeMenuItem(text, routine, this, sourceFrame_, targetFrames_);
          // createMenuItem passes null here, so plain items carry no user data.
          miup.setUserData(userData);
       }
       return miup;
    }
    
    
    
   /**
    * Creates a menu item with label (label is taken from the Nls Helper) and with a action routine name to be called on menu selection and user data
    * for the menu item which could be retrieved by getUserData
    * This is equivalent to calling createMenuItemWithData (routine, userData), setLabel (Nls Helper result)
    * See createMenuItemWithData (routine, userData) and setLabel
    * @param item The name of the new menu item
    * @param bundle The Nls Bundle name
    * @param key The Nls key for the desired label
    * @param routine the name of the routine that gets called when the menu item is invoked
    * @param userData the user data object for the menu item
    * @return a new menu item or null if could not create one
    */
    public FulSfcMenuItem createNLSMenuItemWithData(String item, String bundle, String key, String routine, Object userData)
    {
        FulSfcMenuItem miup = createMenuItemWithData (item, routine, userData);
        if(miup != null && getParentGui() != null && bundle != null && key != null)
        {
           miup.setLabel(getParentGui().getInternalNlsHelper().getString (bundle, key));
        }
        return miup;
    }










   /** Adds a menu to this menu abstraction
    * @param menu the menu to be added 
    * @return true if item was added successfully*/ 
    public boolean addMenu (FulSfcMenu menu)
    { 
       return add (menu) != null;
    }

    /** Adds a menu item to this menu abstraction
    * @param menuItem the menuItem to be added 
    * @return true if item was added successfully */
    public boolean addMenuItem (FulSfcMenuItem menuItem)
    { 
       return add (menuItem) != null;
    }

    /**
     * Add a named component to the menu.  The component can be either a 
     * menu or menu item abstraction.  Generally speaking, addMenuItem or
     * addMenu should be used instead.
     * @param comp The menu hierarchy component
     * @return the added component, or null if it was not added
     */
    public FulSfcComponent add (FulSfcComponent comp)
    {
       FulSfcComponent br = null;
       // Only menus and menu items are accepted, and null fails the instanceof test. Names must be
       // unique among the direct children. A duplicate name returns null and the list is left
       // unchanged.
       if((comp instanceof FulSfcMenu) || (comp instanceof FulSfcMenuItem))
       {
          if(getChild(comp.getName()) == null)
          {
             br = comp;
             menuChildren_.add (comp);
          }
       }
       return br;
    }


    /**
     * Inserts a component into this menu at the specified position.
     * Other items are moved down to compensate for this (just like Vector).
     * @param comp The menu/menu item to insert
     * @param compIndex The index for the new component
     * @return The new menu/menu item
    */

    public FulSfcComponent insert (FulSfcComponent comp, int compIndex)
    {
       FulSfcComponent br = null;
       if(comp instanceof FulSfcMenu || comp instanceof FulSfcMenuItem)
       {
          // The index is clamped to [0, size]. With 3 children, index 7 appends at 3 and index -2
          // inserts at 0.
          if(compIndex > menuChildren_.size()) compIndex = menuChildren_.size();
          if(compIndex < 0)   compIndex = 0;
          if(comp != null && getChild(comp.getName()) == null)
          {
             menuChildren_.add(compIndex, comp);
             br = comp;
          }
       }
       return br;
    }


    public boolean insertMenu (FulSfcMenu menu, int compIndex)
    {
       return insert (menu, compIndex) != null;
    }
    
    public boolean insertMenuItem (FulSfcMenuItem menuItem, int compIndex)
    {
       return insert (menuItem, compIndex) != null;
    }


     /** Gets the index to the child by name
    * @param name the name of the child to find the index for
    * @return  the index into the menu children */
    public int indexOfName(String name)
    {
       // An unknown name gives a null child, and thus -1.
       return indexOf (getChild(name));
    }

    /** Gets the index to the child
    * @param comp the FulSfcComponent to find the index for
    * @return  the index into the menu children */
    public int indexOf(FulSfcComponent comp)
    {
       int br = -1;
       if(comp != null)
       {
          br = menuChildren_.indexOf(comp);
       }
       return br;
    }

    /** Gets the child by name
    * @param name the name of the child
    * @return the child found otherwise return null */
    public FulSfcComponent getChild(String name)
    {
       FulSfcComponent br = null;
       Enumeration en = menuChildren_.elements();
       // The first child whose name equals the argument wins. The comparison is case sensitive,
       // and a null name matches no child.
       while(en.hasMoreElements() && br == null)
       {
          br = (FulSfcComponent)en.nextElement();
          if(!br.getName().equals(name)) br = null;
       }
       return br;
    }

    /**
     * Gets the n'th component (can be either a menu or a menuItem).
     * @param comp The number of the item to return
     * @return The menu hierarchy component at the n'th position
     */
    public FulSfcComponent getChildAt (int comp)
    {
       FulSfcComponent br = null;
       // An out-of-range index returns null rather than throwing.
       if(comp >= 0 && comp < menuChildren_.size())
       {
          br = (FulSfcComponent)menuChildren_.elementAt (comp);
       }
       return br;
    }

    /**
     * Returns the number of component (menu or menuItem)
     * @return the number of components (menu or menuItems)
     */
    public int getChildCount ()
    {
       return menuChildren_.size();
    }

    public boolean remove (FulSfcComponent comp)
    {
       boolean br = false;
       if(comp != null)
       {
          br = menuChildren_.remove(comp);
       }
       return br;
    }

    public void removeAll()
    {
       // Removes from the front until the list is empty.
       while (getChildCount() > 0)
       {
          remove (getChildAt (0));
       }
    }
    
    /**
     * Get all menu abstraction descendents of this component.
     * @return an Enumeration of produced by actually creating
     * an enumeration over the descendants and applying
     * the enumerations getDescendents method for each menu.
     */
    public Enumeration getDescendents ()
    {
      // Direct children are added first, then each submenu's own descendents in child order.
      // Children [A(a1), b] thus contribute A, b, then a1.
      FulEnumOfEnums ens = new FulEnumOfEnums();
      ens.addObject (menuChildren_.elements());
      Enumeration en = menuChildren_.elements();
      while( en.hasMoreElements() )
      {
         FulSfcComponent child = (FulSfcComponent)en.nextElement();
         if( child instanceof FulSfcMenu )
         {
            ens.addObject( ((FulSfcMenu)child).getDescendents() );
         }
      }
      return ens;
    }

    /**
    * Get a list of all the used mnemonics in the first provided
    * level of the menu, except the one of the given component, together
    * with this menu's own mnemonic and the predefined mnemonics for its label.
    */
    public int[] getUsedMnemonics(FulSfcComponent sought)
    {
       // Order of the result: sibling menus, then sibling items, then this menu's own mnemonic,
       // then the predefined ones for its label. sought is excluded by identity, and unset
       // mnemonics add 0. For example, 2 menus and 3 items with sought among them, plus 2
       // predefined, give 4 + 1 + 2 = 7 entries.
       Vector alls = new Vector();
       Enumeration en = menuChildren_.elements();
       while (en.hasMoreElements())
       {
          Object on = en.nextElement();
          if( on != sought && on instanceof FulSfcMenu )
          {  
             FulSfcMenu menu = (FulSfcMenu)on;
             alls.add(new Integer(menu.getMnemonic()));
          }
       }
       en = menuChildren_.elements();
       while (en.hasMoreElements())
       {
          Object on = en.nextElement();
          if( on != sought && on instanceof FulSfcMenuItem )
          {  
             FulSfcMenuItem menu = (FulSfcMenuItem)on;
             alls.add(new Integer(menu.getMnemonic()));
          }
       }
       int [] predefinedMnemonics = FulSfcMenuUtils.getPredefinedMnemonics (getLabel());
       alls.add(new Integer(getMnemonic()));
       int [] all = new int[alls.size() + predefinedMnemonics.length];
       for(int i = 0; i < alls.size(); i++)
       {
          all[i] = ((Integer)alls.elementAt(i)).intValue();
       }
       for(int i = 0; i < predefinedMnemonics.length; i++)
       {
          all[i + alls.size()] = predefinedMnemonics[i];
       }
       return all;
    }


   
    /** Gets the key code of the mnemonic of this menu. */
    public int getMnemonic()
    {
       return mnemonic_;
    }

    /** Sets the mnemonic and resets the predefined info. */
    public void setMnemonic(int param)
    {
       // Any explicit mnemonic makes the menu no longer count as predefined.
       mnemonic_ = param;
       predefinedInfo_ = null;
    }

    /**
      Sets the mnemonic to the key code of the first character in the
      string passed in. */
    public void setMnemonicChar(String str)
    {
       // A null or empty string leaves the mnemonic unchanged. Only the first character is used.
       if(str != null && str.length() > 0)
       {
          char c = str.charAt(0);
          int keyCode = FulSfcMenuUtils.getKeyCode (c);
          setMnemonic(keyCode);
       }
    }
   

    public void setNLSMnemonic (String bundle, String key)
    {
       if( (getParentGui() != null) && (bundle != null) && (key != null) )
       {
          setMnemonicChar (getParentGui().getInternalNlsHelper().getString (bundle, key));
       }
    }



    /** Sets the enabled state of this menu. */
    public void setEnabled(boolean bflag)
    {
       enabled_ = bflag;
    }

    /** Enabled state accessor method.
     @return the enabled state of this menu  */
    public boolean isEnabled()
    {
       return enabled_;
    }

    /**
     * Retrieves the parent of this component
     * @return the"parent menu"
    */
    protected ISfcMenuParent getParentMenu()
    {
       return parentMenu_;
    }

    /**
     * Retrieves the factory associated with the gui.
     * @return the "factory_"
     */
    private ISfcFactory getFactory()
    {
       return factory_;  
    }


    /** Sets the menu to based on predefined info */
    protected synchronized void setFromInfo (JcMenuInfo predInfo)
    {
       // setLabel and setMnemonic each reset predefinedInfo_, so the predefined check runs last.
       // Children built from the info are appended after any existing children, which are not
       // cleared.
       if (predInfo != null)
       {
          setLabel(predInfo.getText());
          setMnemonic (predInfo.getMnemonic());
          setEnabled (predInfo.isEnabled());
          buildMenu (this, predInfo);
          if (isPredefinedMenuInfo (predInfo) == true)
          {
             predefinedInfo_ = predInfo;
          }
       }
    }

    private boolean isPredefinedMenuInfo (JcMenuInfo info)
    {
       boolean br = false;
       try
       {
          // The info counts as predefined only when the stock entry for its action command has the
          // same mnemonic and text. Any failure, such as no stock entry for that command, gives
          // false.
          JcMenuItemInfo checkInfo = JcMenuInfo.getPredefinedMenuInfo (info.getActionCommand());
          if(info.getMnemonic() == checkInfo.getMnemonic() && info.getText().equals(checkInfo.getText()))
          {
             br = true;
          }
       }
       catch(Exception exc)
       {
       }
       return br;
    }

    

    /**
     * Rebuilds the item tree described by info under curr. Submenus recurse through setFromInfo.
     * The casts require the factory to produce FulSfcMenuJava and FulSfcMenuItemJava instances.
     */
    private void buildMenu (FulSfcMenu curr, JcMenuInfo info)
    {
       int size = info.size();
       for (int i=0; i<size; i++)
       {
           JcMenuItemInfo item = info.getAt(i);
           
           if (item instanceof JcMenuInfo)
           {
              String name = FulScriptFuUtil.makeDynamicName("embedded", "SfcMenu");
              FulSfcMenuJava menu = (FulSfcMenuJava)curr.createMenu(name);
              menu.setFromInfo((JcMenuInfo)item);
              curr.addMenu(menu);
           }
           else
           {
              String name = null;
              FulSfcMenuItemJava miup = null;
              if (item.isSeparator())
              {
                 name = FulScriptFuUtil.makeDynamicName("embedded", "SfcMenuItemSeparator");
                 miup = (FulSfcMenuItemJava)curr.createSeparator(name);
              }
              else
              {
                 name = FulScriptFuUtil.makeDynamicName("embedded", "SfcMenuItem");
                 miup = (FulSfcMenuItemJava)curr.createMenuItem(name, "OnMenuItem");
              }
              // The "OnMenuItem" routine given at creation is cleared here, so the item's
              // behaviour comes only from setFromInfo.
              miup.setRoutine(null);
              miup.setFromInfo (item);
              curr.addMenuItem(miup);
           }
       }
       
    }

    protected void setPredefinedInfo (JcMenuInfo info)
    {
       // The assignment must come after setFromInfo, because setLabel and setMnemonic inside it
       // clear predefinedInfo_. Setting it here marks the menu as predefined even when setFromInfo
       // found the info differs from the stock entry.
       setFromInfo (info);
       predefinedInfo_ = info;
    }

    protected JcMenuInfo getPredefinedInfo ()
    {
       return predefinedInfo_;
    }

    /** True if this is a predefined menu. See createPredefinedMenu
     @return if the menu is predefined or not*/
    public boolean isPredefinedMenu()
    {
       return getPredefinedInfo() != null;
    }


    public void setLabel (String text)
    {
       super.setLabel (text);
       // A changed label likewise drops the predefined status.
       predefinedInfo_ = null;
    }


   protected void neutralize ()
   {
     // Recurses through submenus. Children of any other type are skipped.
     Enumeration en = menuChildren_.elements();
     while( en.hasMoreElements() )
     {
         FulSfcComponent child = (FulSfcComponent)en.nextElement();
         if( child instanceof FulSfcMenu )
         {
           ((FulSfcMenu)child).neutralize();
         }
         else if( child instanceof FulSfcMenuItem )
         {
          ((FulSfcMenuItem)child).neutralize();
         }
     }
   }




   /**
    * Non-null means the menu is predefined. Label or mnemonic changes reset it.
    */
   private JcMenuInfo predefinedInfo_ = null;
 
   /** key code value of this component*/
   private int mnemonic_ = 0;

   private Vector menuChildren_ = null;

   private ISfcFactory factory_ = null;

   private ISfcMenuParent parentMenu_ = null;

   private boolean enabled_ = true;


   private FulSfcFrame sourceFrame_ = null;
   private FulSfcFrame[] targetFrames_ = null;

}
