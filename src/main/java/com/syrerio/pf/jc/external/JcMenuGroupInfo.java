package com.syrerio.pf.jc.external;

import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeListenerOnAWTThread;

import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;

/**
 * This class describes a group of menu items that are logically related to
 * each other.
 */
public class JcMenuGroupInfo extends JcMenuItemInfo {

    private static final String COPYRIGHT =
                "\n\nLicensed Materials - Property of Example Vendor Inc.\n" +
                "5698-TKS\n" +
                "(C) Copyright Example Vendor Inc. 2000. All rights reserved.\n\n" +
                "US Government Users Restricted Rights - Use, duplication, or\n" +
                "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

    private Vector buttons_ = new Vector();  // a vector of JcMenuItemInfo objects
    private ButtonGroup group_ = null;


    ////////////////////////////////////////////////////////////////////////////
    ////                                                                    ////
    ////             Public                                                 ////
    ////                                                                    ////
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Public ctor.
     */
    public JcMenuGroupInfo() {
        super();

        // MENU_GROUP_ID marks a group. copyMenuGroupInfo copies only children with id
        // MENU_ITEM_ID, so a group nested in a group is not copied.
        setId(MENU_GROUP_ID);
    }

    /**
     * Public ctor.
     */
    public JcMenuGroupInfo(String text) {
        super(text);

	setId(MENU_GROUP_ID);
    }


    /**
     * Adds a JcMenuItemInfo object to the group.
     */
    public void add(JcMenuItemInfo jc) {

        // This changes the caller's object, and remove() does not reset the flag.
        jc.setCheckBox(true);  // any menu object added is handled as a
                               // check box.
        buttons_.add(jc);      // add the object to the vector

        // Add any menu item listeners to the new menu object so users of the
        // the object need not be aware that it is changing.
        if (menuItemListenersSize() > 0) {
            // Gives the new item the same menu item listeners the group holds now, so existing
            // listeners also see events from it.
            Object[] temp = getMenuItemListeners().toArray();
            for (int i = 0; i < temp.length; i++) {
                jc.addMenuItemListener(
                    (IUilPropertyChangeListenerOnAWTThread)
                    temp[i]);
            }
        }
       // Fired after every add, insert and remove with null old and new values. Listeners must
       // read the group itself, not the event values.
       pcs_.firePropertyChange("Menu or toolbar item changed", null, null);

    } // end of add()


    /**
     * Copies a submenu and it's constituent members.
     */
    protected JcMenuGroupInfo copyMenuGroupInfo() {

       JcMenuGroupInfo newGroup = new JcMenuGroupInfo();

       newGroup.setText(getText());
       newGroup.setType(getType());
       newGroup.setActionCommand(getActionCommand());
       newGroup.setIcon(getIcon());
       newGroup.setMnemonic(getMnemonic());
       newGroup.setAccelerator(getAccelerator());
       newGroup.setActionListeners(getActionListeners());
       newGroup.setItemListeners(getItemListeners());
       newGroup.setMcrAction(getMcrAction());
       newGroup.setEnabled(isEnabled());
       newGroup.setSeparator(isSeparator());
       newGroup.setCheckBox(isCheckBox());
       newGroup.setChecked(isChecked());

       if (getUIActionInfo() != null) {                         // in case there is no UIActionInfo
          newGroup.setUIActionInfo(getUIActionInfo());
          newGroup.getUIActionInfo().addPropertyChangeListener
             (newGroup);
       }

       // Copy the plain menu items (id MENU_ITEM_ID) of the group
       for (int i=0; i < size(); i++) {
           // Each copy goes through add(), so it is marked as a check box, gets any menu item
           // listeners newGroup already has, and fires one change event per item.
           switch(getAt(i).getId()) {
           case MENU_ITEM_ID:
                newGroup.add(getAt(i).copyMenuItemInfo());
                break;
           default:
                break;
           }
       }
       return newGroup;
    }


    /**
     * Returns the JcMenuItemInfo object at the specified index, or null
     * if the index is out of range.
     */
    public JcMenuItemInfo getAt(int index) {
        JcMenuItemInfo jcMnuItm;
        // Vector.elementAt throws ArrayIndexOutOfBoundsException for negative indices as well as
        // indices >= size(), so both yield null.
        try {
            jcMnuItm = (JcMenuItemInfo)buttons_.elementAt(index);
        } catch (ArrayIndexOutOfBoundsException e) {
            jcMnuItm = null;
        }
        return jcMnuItm;
    } // end of getAt()


    /**
     *  Returns the JcMenuItemInfo object that is currently selected
     *  from within the JcMenuGroupInfo object.
     */
    public JcMenuItemInfo getSelection() {
        JcMenuItemInfo jcMnuItm = null;
        for (int i = 0; i < size(); i++) {

            jcMnuItm = getAt(i);

            // getAt is never null here because i < size(). If several items are checked, the first
            // one wins.
            if (jcMnuItm.isChecked()) {
                return jcMnuItm;
            }
        }
        return null;  // if nothing is selected, return null
    } // end of getSelection()


    /**
     * Inserts a JcMenuItemInfo object to the group.
     */
    public void insert(JcMenuItemInfo jc, int index) {

        jc.setCheckBox(true);  // any menu object added is handled as a
                               // check box.

        if (index < 0 || index > size()) {
            index = size();
        }

        try {
            buttons_.insertElementAt(jc, index);  

            // Add any menu item listeners to the new menu object so inserting
            // the menu object into the group is transparent.
            if (menuItemListenersSize() > 0) {
                Object[] temp = getMenuItemListeners().toArray();
                for (int i = 0; i < temp.length; i++) {
                    jc.addMenuItemListener(
                        (IUilPropertyChangeListenerOnAWTThread)
                        temp[i]);
                }

            }
           pcs_.firePropertyChange("Menu or toolbar item changed", null, null);

        } catch (ArrayIndexOutOfBoundsException e) {

            // ignored
        }
    } // end of insert()


    /**
     * Builds a AbstractButton that can be added to a JMenu object.  The button
     * is generated using the model within the JcMenuItemInfo class.
     * 
     * We keep things simple here by always returning a JCheckBoxMenuItem,
     * or null if there is no item at the index.  Index 0 starts a new
     * ButtonGroup.
     */
    public AbstractButton makeButton(int index) {
        
        // Precondition: call with index 0 before any other index. group_ is null until then, and
        // group_.add would throw. All buttons built since the last index 0 share one ButtonGroup,
        // so selecting one deselects the others.
        if (index == 0) {
            group_ = new ButtonGroup();
        }

        JcMenuItemInfo jc = getAt(index);
        if (jc == null) {
            return null;
        }
        
        JCheckBoxMenuItem mnuItm = jc.makeJCheckBoxMenuItem();
        group_.add(mnuItm);
        
        return mnuItm;
    } // end of makeButton()


    /**
     * Removes a JcMenuItemInfo object from the vector.
     */
    public void remove(JcMenuItemInfo jc) {
        // Removes the first element equal to jc. If jc is absent nothing changes, but the event is
        // still fired.
        buttons_.remove(jc);

       pcs_.firePropertyChange("Menu or toolbar item changed", null, null);
    }


    /**
     * Checks the first item of the group whose text equals the text of
     * the specified JcMenuItemInfo object.
     */
    public void setSelected(JcMenuItemInfo jc) {

        JcMenuItemInfo temp;

        for(int i = 0; i < size(); i++) {

            temp = getAt(i);

            // Matches by text, not identity. Other items are not unchecked here, so getSelection
            // may still return an earlier checked item.
            if (temp.getText().equals(jc.getText())) {
                temp.setChecked(true);
                break;
            }
        }
    } // end of setSelected()


    /**
     * Returns the number of items in the group.
     */
    public int size() {
        return buttons_.size();
    }


    /**
     * Returns the JcMenuGroupInfo object description as a string.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("JcMenuGroupInfo.toString()").append("; ").append(super.toString());

        for (int i = 0; i < size(); i++) {
            buf.append(getAt(i).toString());
        }
        return buf.toString();
    }


} // end of JcMenuGroupInfo
