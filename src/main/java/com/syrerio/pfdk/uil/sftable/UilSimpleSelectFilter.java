package com.syrerio.pfdk.uil.sftable;

import com.syrerio.intl.IntlUtilities;
import com.syrerio.pfdk.uil.IUilConstants;
import com.syrerio.pfdk.uil.util.UilButtonPanel;

import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * This class contains information about a simple select/string filter
 * applied to a column in the SF Table.
 */
public class UilSimpleSelectFilter extends UilAbstractFilter
                                   implements ActionListener
{

   private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n" +
      "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication," +
      " or\ndisclosure restricted by GSA ADP Schedule Contract" +
      " with Example Vendor.\n\n";


   /** The String value of this filter */
   private String filterString_;

   /** The list of selectable values for the filter */
   private java.util.Vector selectionList_ = null;

   /** The dialog used to contain the filter components*/
   private transient javax.swing.JDialog filterWindow_ = null;

   /**
    * flag used to determine if the user pressed cancel or ok
    * for the associated filter that the filter edit dialog is being displayed
    * for.
    */
   private transient boolean okayPressed_ = false;

   /** Constant for Ok command (button) */
   private static final String OKCOMMAND = "okButton";

   /** Constant for Cancel command (button) */
   private static final String CANCELCOMMAND = "cancelButton";

   public UilSimpleSelectFilter()
   {
      super();
   }

   /**
    * Processes actions from the user.
    **/
   public void actionPerformed(java.awt.event.ActionEvent e)
   {
      // Only button events carrying one of the two commands are handled; anything else is ignored.
      Object eventSource = e.getSource();
      String actionCommand = e.getActionCommand();

      if (eventSource instanceof javax.swing.JButton)
      {
         if (actionCommand.equals(OKCOMMAND))
         {
           closeFilterWindow();
         } else if (actionCommand.equals(CANCELCOMMAND)) {
           cancelFilterWindow();
         }
      }

   }


   /**
    * Used when the cancel button is pressed by the user while editing the string
    * filter.
    * <p>
    * Any changes are rejected by this method.
    */
   final void cancelFilterWindow()
   {
      // The flag is set before dispose because disposing ends the modal show() in editFilter,
      // which then reads okayPressed_. filterWindow_ is assigned only in editFilter, so this needs
      // a dialog from an earlier editFilter call.
      okayPressed_ = false;
      filterWindow_.dispose();
   }

   /**
    * Used when the "Ok" button is pressed by the user while
    * editing the string filter.
    */
   private void closeFilterWindow()
   {
      // Same order as cancelFilterWindow, with the flag set to true.
      okayPressed_ = true;
      filterWindow_.dispose();
   }

   /**
    * Allows the user to edit the filter, which is stored in this
    * object instance. The object state is only updated when the
    * user presses Ok.
    *
    * @param column The column number to edit the filter for.
    * @param parentFrame The parent frame for this modal dialog.
    * @param parentTable The <code>JTable</code> table that contains
    *                    the column that the filter being edited applies to.
    */
   public boolean editFilter(int column, java.awt.Frame parentFrame,
                             UilSFTable parentTable)
   {
     boolean valueChanged = false;
     ResourceBundle res = parentTable.getResourceBundle();

     // get the prompt for the string we want to display
     String intlTitleNLS = "TEXT_FILTER_EDIT_DIALOG_TITLE";
     // The column title becomes the token in the localised dialog title.
     String[] titleTokens = {parentTable.getColumnTitle(column)};

     // get string.
     String intlTitle = IntlUtilities.getString(parentTable.getIntlPreferences(),
                                                "com.syrerio.pfdk.uil.resources.UilInternalResources",
                                                intlTitleNLS, titleTokens);

     // get the original pattern from the filter (if any)
     String originalPattern = filterString_;

     javax.swing.JLabel helpLabel = new javax.swing.JLabel(res.
                                      getString("TEXT_SELECTFILTER_HELPTEXT"));

     // The choices are selectionList_ as given to setSelectionList. originalPattern, captured
     // above, is preselected before the dialog is shown.
     javax.swing.JComboBox patternTextArea = new javax.swing.JComboBox(selectionList_);
     JPanel contentPanel = null;
     Container buttonPanel = null;
     JButton okButton = null;
     JButton cancelButton = null;

     buttonPanel = new UilButtonPanel();

     // Both buttons report to actionPerformed, which tells them apart by their action command.
     okButton = new JButton(res.getString("TEXT_FILTER_OK_BUTTON"));
     okButton.setActionCommand(OKCOMMAND);
     okButton.addActionListener(this);
     cancelButton = new JButton(res.getString("TEXT_FILTER_CANCEL_BUTTON"));
     cancelButton.setActionCommand(CANCELCOMMAND);
     cancelButton.addActionListener(this);

     // now fill up the panel with these buttons
     buttonPanel.add(okButton);
     buttonPanel.add(cancelButton);

     // Create the panel for the dialog box content.
     contentPanel = new JPanel(new java.awt.BorderLayout());

     // now set the border of the content panel. We use a default border
     // that will allow a compact display of the various components.
     contentPanel.setBorder(IUilConstants.MIDDLE_ITEM_BORDER);

     // now set the layout for the components that will be added to our
     // content panel.
     contentPanel.add(helpLabel, java.awt.BorderLayout.NORTH);
     contentPanel.add(patternTextArea, java.awt.BorderLayout.CENTER);
     contentPanel.add(buttonPanel, java.awt.BorderLayout.SOUTH);

     // now create the dialog window
     filterWindow_ = new javax.swing.JDialog(parentFrame, intlTitle, true);
     // The dialog is modal, so show() below blocks until OK, Cancel or Escape disposes it.
     filterWindow_.setLocation(parentTable.getColumnLocation(column));

     filterWindow_.setResizable(false);

     // add a key listener to this window
     KeyListener windowKeyListener = new KeyAdapter()
     {
        public void keyReleased(KeyEvent e)
        {
           switch (e.getKeyCode())
           {
              // Escape cancels on key release, the same as the Cancel button.
              case KeyEvent.VK_ESCAPE:
                 cancelFilterWindow();
           }
       }
     };

     // add the key listener.
     filterWindow_.addKeyListener(windowKeyListener);
     patternTextArea.addKeyListener(windowKeyListener);
     okButton.addKeyListener(windowKeyListener);
     cancelButton.addKeyListener(windowKeyListener);

     // add our content panel to the filter window underneath.
     filterWindow_.setContentPane(contentPanel);

     // now have the window sized appropriatley
     filterWindow_.pack();

     // now set the default button so pressing return will equate to a ok
     // for the user.
     filterWindow_.getRootPane().setDefaultButton(okButton);

     // now request the focus on the text area
     patternTextArea.requestFocus();

     // now set the text of the area to the current pattern.
     patternTextArea.setSelectedItem(originalPattern);

     // now display the window to the user
     okayPressed_ = false;
     filterWindow_.show();

     // value returned from this method will be true if the value of the filter
     // changed or not. This is true in only a couple cases listed below
     // 1) if the active state changed and the values are the same
     // 2) if values changed
     // otherwise return false.
     if (okayPressed_ == true) {

        // if two items aren't equal then the value has changed...
        // the outer if validates for null scenarios
        if (isActive() == true) {
           if (originalPattern == null ? patternTextArea.getSelectedItem() == null
                 : originalPattern.equals(patternTextArea.getSelectedItem())) {
           } else {
              valueChanged = true;
              setObjectValue(patternTextArea.getSelectedItem());
           }
        } else {
           // When the filter was inactive, pressing OK always counts as a change, even with the
           // same selection.
           valueChanged = true;
           setObjectValue(patternTextArea.getSelectedItem());
        }

        // flip to active filter after setting it if they didnt cancel.
        if (patternTextArea.getSelectedItem() != null) {
           // The filter becomes active only when something is selected; a null selection
           // deactivates it. Cancel leaves both the value and the active state untouched.
           setActive(true);
        } else {
           setActive(false);
        }
     }

     // Always false when the dialog was cancelled.
     return valueChanged;
   }

   /**
    * Method is called to get the object value of the filter. For
    * example, in the case of a UilGreaterThan filter, a Long value
    * is returned.
    *
    * @return The value of the filter. This may vary depending on the type of
    *   filter and the objects implementing the IUilFilter interfaces.
    */
   public Object getObjectValue()
   {
     // The same string serves as both the object value and the display text.
     return filterString_;

   }

   /**
    * Method is called to get a string value of the filter. For
    * example, in the case of a UilGreaterThan filter, string is
    * probably returned to literally show the "View >= 50" filter.
    *
    * Another example would be the regular expression filter. The
    * value of the regular expression string and probably look
    * like this ".*Abcd.*" instead of numeric value like "50".
    *
    * @return The value of the filter.
    */
   public String getStringRepresentation()
   {

     return filterString_;

   }


   /**
    * Method determines if a given objects value 'matches' the
    * value of the filter.
    *
    * @param objectToMatch Object that will be matched with the filter's value
    *   returning true if the object being test would pass through the filter
    *   thus being displayed in the sf table.
    *
    * @return Returns true if the object matches the filter, false if not a
    *   match. 'Not a match' meaning that a row should be filtered out.
    */
   public boolean matches(Object objectToMatch)
   {
      boolean result = false;

      // Only Strings can match, and only by exact, case-sensitive equals. Every other type is
      // filtered out.
      if (objectToMatch instanceof String)
      {
        result = filterString_.equals((String)objectToMatch);
      }

      return result;
   }

   /**
    * This method should be used to set the object filter's value programatically
    * withouth going through an edit.
    */
   public void setObjectValue(Object newValueObject)
   {
      // since we have to take in an object from the interface level, do a check here
      // since this filter expects a string.
      if (newValueObject == null)
      {
         // null clears the value. A value that is neither null nor a String is ignored and the old
         // value stays.
         filterString_ = null;
      } else if ( newValueObject instanceof String )
      {
         filterString_ = (String)newValueObject;
      } // end else if

   }

   /**
    * Set the selection list for the filter. This is the list the user will
    * see given a JComboBox to choose from.
    */
   public void setSelectionList(java.util.Vector list)
   {
      // This is a shallow copy. Later changes to the caller's Vector do not alter the choices, but
      // the elements themselves are shared.
      selectionList_ = (java.util.Vector)list.clone();
   }



   public String toString()
   {
     String returnString = new String();
     String activeString = new String();

     if (isActive() == true)
     {
       // Padded to the length of "NOT ACTIVE" so both forms line up, e.g. "(    ACTIVE) value=
       // >abc<".
       activeString = "    ACTIVE";
     } else {
       activeString = "NOT ACTIVE";
     }

     returnString = "(" + activeString + ") value= >" + filterString_ + "<";

     return returnString;
   }


}
