/*
 * Mirrors the menu list kept by FulSfcMenuContribution into a JcMenuContribution, so adding,
 * removing or inserting a menu also adds, removes or places its JcMenuInfo in contribution_. An
 * added menu gets a mnemonic before its info is stored. An insert reuses addMenu, then moves both
 * the menu and its info to the requested index. Menus are cast to FulSfcMenuJava, so only that
 * subclass can be added.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcMenuInfo;

import java.beans.PropertyChangeEvent;
import java.util.Vector;

public class FulSfcMenuContributionJava extends FulSfcMenuContribution
{

    private static final String COPYRIGHT = 
      "\n\nLicensed Materials - Property of Exampleco" +
      "\nExampleco UI Suite" +
      "\nRelease 2.2" +
      "\n(C) Copyright Exampleco Inc. 2001. All rights reserved." +
      "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Exampleco Inc." +
      "\n\n";

    public FulSfcMenuContributionJava(ISfcGui gui, String name)
   {
       super (gui, name);
       contribution_ = new JcMenuContribution();
   }
   
   protected ISfcFactory getSfcFactory()
   {
       return getParentGui().getComponentFactory();
   }
   
   protected JcMenuContribution getJcMenuContribution()
   {
       return contribution_;
   }


    /**
     * The menu is already in the list when this runs and is passed as sought, so its own mnemonic
     * is left out while every other top-level mnemonic is counted.
     */
    private void addMenuMnemonic (FulSfcMenu menu)
    {
       int index = 0;
       if(menu != null)
       {
          int in = FulSfcMenuUtils.getTopPredefinedMnemonic (menu.getLabel());
          // no predefined mnemonic for this label: build one not yet in use
          if(in == 0)
          {
             in = FulSfcMenuUtils.constructMnemonic (menu.getLabel(), getUsedMnemonics(menu));
          }
          menu.setMnemonic(in);

       }
    }


   public boolean addMenu (FulSfcMenu menu)
   {
       boolean br = false;
       if(super.addMenu(menu))
       {
          //construct mnemonic field
          addMenuMnemonic(menu);
          JcMenuInfo info = ((FulSfcMenuJava)menu).getJcMenuInfo();
          contribution_.add(info);
          br = true;
       }
       return br;


   }



   
    public boolean remove(FulSfcMenu menu)
    {
       boolean br = super.remove(menu);
       if(br)
       {
          // The info is removed only when the superclass list actually held the menu.
          contribution_.remove(((FulSfcMenuJava)menu).getJcMenuInfo());
       }
       return br;
    }

   public boolean insertMenu (FulSfcMenu menu, int compIndex)
   {
       boolean br = false;
       JcMenuInfo info = null;
       if(menu != null)
       {
          info = ((FulSfcMenuJava)menu).getJcMenuInfo();
       }
       // Without a JcMenuInfo, nothing is added and false is returned.
       if(info != null)
       {
          if(addMenu(menu))
          {
             br = true;
             // addMenu appended the menu; move it to the requested position
             super.remove(menu);
             super.insertMenu(menu, compIndex);
             Vector allinfos = contribution_.getMenus();
             // addMenu appended the info last, so it is taken off the end and re-added at the
             // clamped index; with three infos before the call and compIndex 10, the index clamps
             // to 3 and the info stays last.
             allinfos.removeElementAt(allinfos.size() - 1);
             if(compIndex < 0) compIndex = 0;
             if(compIndex > allinfos.size()) compIndex = allinfos.size();

             allinfos.add(compIndex, info);
             contribution_.setMenus(allinfos);
             contribution_.propertyChange (new PropertyChangeEvent(this, "Menu or toolbar item changed", null, null));

         }
       }
       return br;
   }

   private JcMenuContribution contribution_ = null;

}
