package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.jc.external.JcMenuInfo;

import java.util.Enumeration;
import java.util.Vector;

public abstract class FulSfcMenuContribution extends FulSfcComponent  implements ISfcMenuParent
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
    * No source or target frames, so menus made here pass nulls to the factory.
    */
   public FulSfcMenuContribution(ISfcGui gui, String name)
   {
       this (gui, name, null, null);
       menus_ = new Vector();
   }

   /**
    * Constructor
    * @param gui The gui that contains this menu
    */
   public FulSfcMenuContribution(ISfcGui gui, String name, FulSfcFrame sourceFrame, FulSfcFrame[] targetFrames)
   {
      super(gui, name);
      sourceFrame_ = sourceFrame;
      targetFrames_ = targetFrames;
      menus_ = new Vector();
   }


    protected boolean hasDisplayableComponent ()
    {
      return false;
    }

    public FulSfcMenu createMenu (String name)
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
     * Case-insensitive map from top-level menu labels to JcMenuInfo command constants. Unmatched
     * labels return unchanged, and null throws. FulSfcMenu.createPredefinedMenu uses it too.
     */
    protected static String convertToPredefString (String label)
    {
        String convert = label;
        if (label.equalsIgnoreCase("file"))
        {
           convert = JcMenuInfo.FILE_COMMAND;
        }
        else if (label.equalsIgnoreCase("console"))
        {
           convert = JcMenuInfo.CONSOLE_COMMAND;
        }
        else if (label.equalsIgnoreCase("edit"))
        {
           convert = JcMenuInfo.EDIT_COMMAND;
        }
        else if (label.equalsIgnoreCase("view"))
        {
           convert = JcMenuInfo.VIEW_COMMAND;
        }
        else if (label.equalsIgnoreCase("window"))
        {
           convert = JcMenuInfo.WINDOW_COMMAND;
        }
        else if (label.equalsIgnoreCase("actions"))
        {
           convert = JcMenuInfo.ACTIONS_COMMAND ;
        }
        else if (label.equalsIgnoreCase("show"))
        {
           convert = JcMenuInfo.SHOW_COMMAND ;
        }
        return convert;
    }

    /**
     * Create one of predefined menus.
     * @param name The name of the menu
     * @param predefinedName     name of predefined menu
     * @return     new menu
    */

    public FulSfcMenu createPredefinedMenu (String name, String predefinedName)
    {
       // Exceptions are swallowed here too, so any failure returns null.
       FulSfcMenu menu = null;
       JcMenuInfo info = null;
       ISfcFactory factory = getFactory();
       try
       {
          info = JcMenuInfo.getPredefinedMenuInfo(convertToPredefString(predefinedName));
          if (factory != null)
          {
             menu = factory.makeMenu (name, this, sourceFrame_, targetFrames_);
          }
          menu.setPredefinedInfo (info);
       }
       catch (Exception exc)
       {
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
   public FulSfcMenu createNLSMenu(String name, String bundle, String key)
   {
      FulSfcMenu menu = createMenu(name);
      if((menu != null) && (getParentGui() != null) && (bundle != null) && (key != null))
      {
         menu.setLabel(getParentGui().getInternalNlsHelper().getString(bundle, key));
      }
      return menu;
   }

    
   /**
    * Unlike FulSfcMenu.add, no type, null or duplicate-name check is made, and the result is
    * always true. Subclasses rely on this return value to decide whether to mirror the menu.
    */
   public boolean addMenu (FulSfcMenu menu)
   {
      menus_.add(menu);
      return true;
   }
   
   
       /**
    * Add a menu to the contribution. Only menu abstractions are accepted.
    * @param comp The menu hierarchy component
    * @return the added component, or null if it was not added
    */
    public FulSfcComponent add (FulSfcComponent comp)
    {
       FulSfcComponent br = null;
       if( comp instanceof FulSfcMenu && addMenu((FulSfcMenu)comp) )
       {
          br = comp;
       }
       return br;
    }


    public boolean insertMenu (FulSfcMenu menu, int compIndex)
    {
      // Clamped to [0, size]. With 2 menus, index 5 appends at 2.
      if(compIndex < 0) compIndex = 0;
      if(compIndex >= menus_.size()) compIndex = menus_.size();
      menus_.add(compIndex, menu);
      return true;
   }
   
   public FulSfcMenu insert (FulSfcMenu menu, int compIndex)
   {
      FulSfcMenu br = null;
      if(insertMenu(menu, compIndex))
      {
         br = menu;
      }
      return br;
   }


    public FulSfcMenu getMenu (String name)
    {
       FulSfcMenu br = null;
       Enumeration en = menus_.elements();
       // Only FulSfcMenu entries are compared. The first name match wins.
       while(en.hasMoreElements() && br == null)
       {
          Object on = en.nextElement();
          if(on instanceof FulSfcMenu)
          {
             br = (FulSfcMenu)on;
             if(br.getName().equals(name) == false)
             {
                br = null;
             }
          }
       }
       return br;
    }
    
    
   /**
    * Get all menu abstraction descendents of this component.
    * @return an Enumeration of produced by actually creating
    * an enumeration over the descendants and applying
    * the enumerations getDescendents method for each menu.
    */
   public Enumeration getDescendents ()
   {
       FulEnumOfEnums ens = new FulEnumOfEnums();
       ens.addObject (menus_.elements());
       Enumeration en = menus_.elements();
       while( en.hasMoreElements() )
       {
           ens.addObject( ((FulSfcMenu)en.nextElement()).getDescendents() );
       }
       return ens;
   }

    public boolean remove(FulSfcMenu menu)
    {
       boolean br = false;
       if(menu != null)
       {
          br = menus_.remove(menu);
       }
       return br;
    }

    public void removeAll()
    {
       while(getMenuCount() > 0)
       {
          remove(getMenuAt(0));
       }
    }
   public int getMenuCount()
   {
      return menus_.size();
   }

   public FulSfcMenu getMenuAt(int nbr)
   {
       FulSfcMenu br = null;
       if(nbr >= 0 && nbr < menus_.size())
       {
          br = (FulSfcMenu)menus_.elementAt(nbr);
       }
       return br;
    }

    public int getMenuIndex(FulSfcMenu menu)
    {
       return menus_.indexOf(menu);
    }

   private ISfcFactory getFactory()
   {
       // The factory is fetched from the subclass on first use and cached. A null result is
       // retried on the next call, and create methods return null meanwhile.
       if(factory_ == null)
       {
          factory_ = getSfcFactory();
       }
       return factory_;
    }

    /**
    * Get a list of all the used mnemonics of the top level menus,
    * except the one of the given component, together with all
    * top level predefined mnemonics.
    */
    public int[] getUsedMnemonics(FulSfcComponent sought)
   {
       // Only top-level menus other than sought are included, plus every top-level predefined
       // mnemonic. A null predefined array is tolerated.
       Vector alls = new Vector();
       Enumeration en = menus_.elements();
       while (en.hasMoreElements())
       {
          Object on = en.nextElement();
          if( on != sought && on instanceof FulSfcMenu )
          {  
             FulSfcMenu menu = (FulSfcMenu)on;
             alls.add(new Integer(menu.getMnemonic()));
          }
       }
       
       //main menu must be different from predefined ones
       int [] predefinedMnemonics = FulSfcMenuUtils.getAllTopPredefinedMnemonics();
       if(predefinedMnemonics != null)
       {
          for(int i = 0; i < predefinedMnemonics.length; i++)
          {
             alls.add(new Integer(predefinedMnemonics[i]));
          }
       }

      int [] all = new int[alls.size()];
       for(int i = 0; i < all.length; i++)
       {
          all[i] = ((Integer)alls.elementAt(i)).intValue();
       }
       return all;
   }


   /**
    * May return null, which makes menu creation return null.
    */
   protected abstract ISfcFactory getSfcFactory();

   private ISfcFactory factory_ = null;
   
   private Vector menus_ = null;


   private FulSfcFrame sourceFrame_ = null;
   private FulSfcFrame[] targetFrames_ = null;

}
