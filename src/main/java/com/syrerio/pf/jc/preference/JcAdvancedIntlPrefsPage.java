/*
 * Builds an international date and time preferences page that edits an IntlPreferencesImpl in
 * place. It offers a calendar type chooser, an editable date-time separator, optional AM and PM
 * symbols, and a date-first or time-first choice. Each control's listener writes its new value
 * straight into the preferences object and then calls updateExample, which formats one fixed Date
 * with the current settings into a preview label. While the sections are built, each control is
 * registered with a help-data map, which is handed to a help view placed on the left once all
 * sections exist. The constructor must set the preferences, context and help map before
 * createView, because the builders read them.
 */
package com.syrerio.pf.jc.preference;

import com.syrerio.intl.IntlDateFormat;
import com.syrerio.intl.IntlPreferencesImpl;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.jc.nls.JcIntlPreferenceResources;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpData;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpView;
import com.syrerio.pfdk.uil.help.UilTitleBarBorder;
import com.syrerio.pfdk.uil.util.UilImageLoader;
import com.syrerio.pfdk.uil.util.UilLabelledComponent;
import com.syrerio.pfdk.uil.util.UilLimitedSizeDocument;
import com.syrerio.pfdk.uil.util.UilTitledPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class JcAdvancedIntlPrefsPage extends JPanel {

    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n" +
                                            "5698-TKS\n" +
                                            "(C) Copyright Sample Vendor Ltd. 2000. All rights reserved.\n\n" +
                                            "US Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP" +
                                            " Schedule Contract with Sample Vendor Ltd.\n\n";
   private static final String INTL_RESOURCE_CLASS_NAME = JcIntlPreferenceResources.class.getName();
   private static final String COMMON_ICON_RESOURCE = com.syrerio.pfdk.uil.resources.icons.UilCommonIconBundle.class.getName();
   /**
    * Captured once per page, so every preview formats the same instant and only the changed
    * settings show a difference.
    */
   private final        Date   EXAMPLE                  = new Date();

   private IFmkContext context_ = null;
   /**
    * Shared with the caller and edited directly by the listeners; this class has no separate apply
    * or cancel step.
    */
   IntlPreferencesImpl preferences_ = null;
   private JLabel              previewLabel_ = null;

   private UilComponentLevelHelpData fdaMap_ = null;

   public JcAdvancedIntlPrefsPage(IntlPreferencesImpl p, IFmkContext context) {
      preferences_ = p;
      context_ = context;

      ImageIcon propEditIcon = UilImageLoader.getImageIcon(ScUtils.getNLSString(context_,COMMON_ICON_RESOURCE,"ICON_FDA_PROPERTIES_EDIT_90"));
      fdaMap_ = new UilComponentLevelHelpData(propEditIcon);
      createView();
   }

   /**
    * Appends an editable combo's current selection to its list unless an equal string is already
    * there, so typed values become pickable entries. For example, with items ["/"], typing "-"
    * finds no match and the list becomes ["/", "-"]; typing "/" again matches item 0 and adds
    * nothing. An empty list returns at once, and matching is case sensitive because it uses
    * String.equals.
    */
   private void checkSourceForAdd(JComboBox source) {
      int numItems = source.getItemCount();
      if (numItems <= 0) {
         return;
      }
      else {
         String newItem = (String)source.getSelectedItem();
         for (int i = 0; i < numItems; i++) {
            if (newItem.equals((String)source.getItemAt(i))) {
               return;
            }
         }
         source.addItem(newItem);
      }
   }

   /////////////////////////////////////////////////////////////////////////
   private JPanel createCalendarPanel() {
      JPanel calendarPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

      // The position in this array is the stored calendar type: setSelectedIndex and
      // getSelectedIndex map preference 0 to the first label, 1 to the second, and so on, so
      // reordering the labels changes what each saved value means.
      String[] types = new String[] {ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"GREGORIAN_CALENDAR_LABEL"),
				     ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"BUDDHIST_CALENDAR_LABEL"),
				     ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"JAPANESE_CALENDAR_LABEL"),
				     ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"HEBREW_CALENDAR_LABEL"),
				     ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"ISLAMIC_CALENDAR_LABEL")};
      final JComboBox cb = new JComboBox(types);

      fdaMap_.addComponentLevelHelpItem(cb,ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"FDA_CALENDAR_TITLE"),ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"FDA_CALENDAR_TEXT"));

      cb.setEditable(false);
      // The selection is made before the listener is attached, so the initial value is not written
      // back and does not trigger a preview update.
      cb.setSelectedIndex(preferences_.getCalendarType());
      cb.addItemListener(new ItemListener() {

         public void itemStateChanged(ItemEvent e) {
            // A selection change fires DESELECTED for the old item and SELECTED for the new one;
            // this filter makes each change get handled once.
            if (e.getStateChange() != ItemEvent.SELECTED) {
               return;
            }
            int type = cb.getSelectedIndex();
            preferences_.setCalendarType(type);
            updateExample();
         }
      });
      calendarPanel.add(cb);

      return calendarPanel;
   }

   /////////////////////////////////////////////////////////////////////////

   private JPanel createDateTimePanel() {
      JPanel dateTimePanel = new JPanel(new GridLayout(2, 2));

      // separator char
      String sep = preferences_.getDateTimeSeparator();
      // Keeps only the first character, to match the one-character editor limit set below; for
      // example, ", " becomes ",". An empty separator stays empty.
      if (sep.length() > 1) {
         sep = sep.substring(0, 1); // the field is limited to 1 char - cut off anything extra.
      }
      final JComboBox separatorCombo = new JComboBox(new String[]{sep});

	   fdaMap_.addComponentLevelHelpItem(separatorCombo,ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"FDA_DATE_TIME_SEP_TITLE"),ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"FDA_DATE_TIME_SEP_TEXT"));

      separatorCombo.setEditable(true);
      JTextField field = (JTextField)separatorCombo.getEditor().getEditorComponent();
      // Limits typing in the combo's editor to one character, so a typed separator is at most one
      // character long.
      field.setDocument(new UilLimitedSizeDocument(1));

      separatorCombo.addItemListener(new ItemListener() {

         public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() != ItemEvent.SELECTED) {
               return;
            }
            String s = (String)e.getItem();
            // A cleared editor restores the stored separator instead of saving an empty one.
            // Unlike the AM and PM handlers there is no trim here, so a single space is accepted
            // as a separator.
            if (s.equals("")) {
               separatorCombo.setSelectedItem(preferences_.getDateTimeSeparator());
               return;
            }
            preferences_.setDateTimeSeparator(s);
            checkSourceForAdd((JComboBox)e.getSource());
            updateExample();
         }
      });
      UilLabelledComponent comp = new UilLabelledComponent(ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"DATE_TIME_SEPARATOR_LABEL"), separatorCombo);
      JPanel temp1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
      temp1.add(comp);
      dateTimePanel.add(temp1);

      // am string
      String amSymbol = "a";
      boolean hasAmPm = false;
      // Looks for the letter a in time patterns 0 through 3 and stops at the first hit. For
      // example, if pattern 2 is "h:mm a", the loop ends at i = 2 with hasAmPm true. AM and PM
      // editors are shown only when such a pattern is found.
      for (int i = 0; i <= 3; i++) {
         hasAmPm = (preferences_.getTimePattern(i).indexOf(amSymbol) > -1) ? true : false;
         if (hasAmPm) {
            break;
         }
      }

      if (!hasAmPm) {
         // The grid fills row by row (separator, AM, placement, PM), so this placeholder keeps the
         // placement buttons in the first cell of the second row.
         dateTimePanel.add(new JPanel()); // place holder instead...
      }
      else {

         sep = preferences_.getAMString();
         final JComboBox amCombo = new JComboBox(new String[]{sep});

		fdaMap_.addComponentLevelHelpItem(amCombo,ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"FDA_AM_SYMBOL_TITLE"),ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"FDA_AM_SYMBOL_TEXT"));

         amCombo.setEditable(true);
         amCombo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
               if (e.getStateChange() != ItemEvent.SELECTED) {
                  return;
               }
               String s = (String)e.getItem();
               // The input is trimmed, so whitespace-only input counts as empty and the stored AM
               // string is restored instead of being replaced.
               s = s.trim();
               if (s.equals("")) {
                  amCombo.setSelectedItem(preferences_.getAMString());
                  return;
               }
               preferences_.setAMString(s);
               checkSourceForAdd((JComboBox)e.getSource());
               updateExample();
            }
         });
         comp = new UilLabelledComponent(ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"AM_LABEL"), amCombo);
         temp1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
         temp1.add(comp);
         dateTimePanel.add(temp1);
      }

      // order
      ActionListener listener = new ActionListener() {

         public void actionPerformed(ActionEvent e) {
            JRadioButton b = (JRadioButton)e.getSource();
            int order = 0;
            if (b.getText().equals(ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"DATE_FIRST"))) {
               order = 0;
            }
            else {
               order = 1;
            }
            preferences_.setDateTimeOrder(order);
            updateExample();
         }
      };

      boolean dateFirst = true;
      // Stored values other than 0 and 1 are shown as date first, but the preference itself is
      // left unchanged until a button is clicked.
      switch (preferences_.getDateTimeOrder()) {
         case 0:
            dateFirst = true;
            break;
         case 1:
            dateFirst = false;
            break;
         default:
            dateFirst = true;
            break;
      }
      AbstractButton b1 = new JRadioButton(ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"DATE_FIRST"), dateFirst);
      b1.addActionListener(listener);
      AbstractButton b2 = new JRadioButton(ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"TIME_FIRST"), !dateFirst);
      b2.addActionListener(listener);
      // Grouping makes the two buttons mutually exclusive. The listener fires on clicks, not on
      // the initial selection set through the constructors.
      ButtonGroup g = new ButtonGroup();
      g.add(b1);
      g.add(b2);
      JPanel temp2 = new JPanel();

      fdaMap_.addComponentLevelHelpItem(temp2,ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"FDA_PLACEMENT_TITLE"),ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"FDA_PLACEMENT_TEXT"));

      temp2.add(b1);
      temp2.add(b2);
      UilLabelledComponent temp = new UilLabelledComponent(ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"PLACEMENT_LABEL"), temp2);
      dateTimePanel.add(temp);

      // pm marker
      if (!hasAmPm) {
         dateTimePanel.add(new JPanel()); // place holder instead...
      }
      else {

         sep = preferences_.getPMString();
         final JComboBox pmCombo = new JComboBox(new String[]{sep});

		fdaMap_.addComponentLevelHelpItem(pmCombo,ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"FDA_PM_SYMBOL_TITLE"),ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"FDA_PM_SYMBOL_TEXT"));

         pmCombo.setEditable(true);
         pmCombo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
               if (e.getStateChange() != ItemEvent.SELECTED) {
                  return;
               }
               String s = (String)e.getItem();
               s = s.trim();
               // Same rule as for AM: whitespace-only input restores the stored PM string.
               if (s.equals("")) {
                  pmCombo.setSelectedItem(preferences_.getPMString());
                  return;
               }
               preferences_.setPMString(s);
               checkSourceForAdd((JComboBox)e.getSource());
               updateExample();
            }
         });
         comp = new UilLabelledComponent(ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"PM_LABEL"), pmCombo);
         temp1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
         temp1.add(comp);
         dateTimePanel.add(temp1);
      } // add pm string

      return dateTimePanel;
   }

   /////////////////////////////////////////////////////////////////////////
   // gui

   private void createView() {
      JPanel panel;
      JPanel container;

      setLayout(new BorderLayout());

      // Date and Time Pane
      panel = new JPanel(new BorderLayout());

      // Adds 10 pixels of space at the top, bottom and right; the left edge sits next to the help
      // view.
      EmptyBorder mainBorder = new EmptyBorder(new Insets(10, 0, 10, 10));
      panel.setBorder(mainBorder);
      add(panel, BorderLayout.CENTER);

      // layout UI
      container = new JPanel(new BorderLayout());
      panel.add(container, BorderLayout.NORTH);

      // first element
      container.add(new UilTitledPanel(ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"CALENDAR_TYPE_SUBTITLE"),1), BorderLayout.NORTH);

      // The builders run here, before the help view is created, and each one registers its
      // controls with fdaMap_ as it goes.
      container.add(createCalendarPanel(), BorderLayout.CENTER);

      // second element
      container = new JPanel(new BorderLayout());
      panel.add(container, BorderLayout.CENTER);

      container.add(new UilTitledPanel(ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"DATE_TIME_SUBTITLE"),1), BorderLayout.NORTH);

      container.add(createDateTimePanel(), BorderLayout.CENTER);

      // sample output
      container = new JPanel(new FlowLayout());
      panel.add(container, BorderLayout.SOUTH);
      CompoundBorder exampleBorder = new CompoundBorder(LineBorder.createBlackLineBorder(), new UilTitleBarBorder(ScUtils.getNLSString(context_,INTL_RESOURCE_CLASS_NAME,"PREVIEW")));
      container.setBorder(exampleBorder);
      previewLabel_ = new JLabel();
      // The first preview text is produced here, right after the label exists; updateExample skips
      // the label while it is still null.
      updateExample();
      container.add(previewLabel_);

      UilComponentLevelHelpView helpView = new UilComponentLevelHelpView(preferences_,null,null,null);
      helpView.setOpaque(false);
      // Set after both builders have run, so the map already holds every control they registered.
      helpView.setComponentLevelHelpData(fdaMap_);
      add(helpView,BorderLayout.WEST);
   }

   /////////////////////////////////////////////////////////////////////////
   final void updateExample() {

      // A new formatter is built from the preferences on every call, so the preview reflects the
      // latest edit.
      IntlDateFormat f = IntlDateFormat.getDateTimeInstance(preferences_);
      String s = f.format(EXAMPLE);
      if (previewLabel_ != null) {
         previewLabel_.setText(s);
      }
   }
}
