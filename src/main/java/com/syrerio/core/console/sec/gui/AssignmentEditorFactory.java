package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.common.util.ResourceLoader;
import com.syrerio.core.console.hf.HFControlPanel;
import com.syrerio.core.console.hf.HFUilSFTable;
import com.syrerio.core.console.hf.IDataProvider;
import com.syrerio.core.console.sec.SecUtil;
import com.syrerio.core.console.sec.fu.TMDBaseJcFUGUI;
import com.syrerio.core.console.sec.model.CacheBinding;
import com.syrerio.core.console.sec.model.InstanceTableModel;
import com.syrerio.core.console.sec.model.TmdModel;
import com.syrerio.core.console.sec.model.TmdPropertyDescriptor;
import com.syrerio.pfdk.uil.sftable.UilDefaultSFTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The AssignmentEditorFactory builds the table and button panels used for
 * editing the assignment of objects of one class to an object of another
 * class.  The actual editing operations are delegated to an
 * IAssignmentEditor.
 * <P>
 * The button panel contains:
 * <ul>
 * <li> Up to 3 buttons: <code>New</code>, <code>Edit</code>
 * and <code>Delete</code>, selected by the edit support flags of the
 * assignment editor.
 * <li> In addition to these buttons, subclasses can add their
 * own buttons by overriding the <code>handleAddOtherButtons</code> method.
 * </ul>
 */
public class AssignmentEditorFactory {
  private static final String COPYRIGHT =
      "\nLicensed Materials - Property of Example Vendor Inc.\n"
      + "\n"
      + "5698-TKS\n"
      + "\n"
      + "Copyright Example Vendor Inc. 1999, 2001 All Rights Reserved\n"
      + "\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
      + "restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";
  private static final String sClassRevision =
      "$Revision: @(#)32 1.1 mac/src/com/syrerio/core/console/sec/gui/"
      + "AssignmentEditorFactory.java, mm_mac, tks_1.1.0 00/12/11 14:53:01 $";
  private static final String className = AssignmentEditorFactory.class.getName();

  /**
   * Data model behind the table.
   */
  protected InstanceTableModel model;

  /**
   * Table that implements the editor.
   * The UIL table is used, because this table provides sorting/filtering
   * functions.
   */
  protected transient JTable table;

  /**
   * UIL default model for the sort/filter table.
   */
  protected UilDefaultSFTableModel sfTableModel;

  /**
   * Panel containing the table content.
   * For later updating, the factory puts the table into a JPanel and
   * maintains a handle to it.
   */
  protected JPanel tablePanel;

  /**
   * Panel containing the buttons.
   * For later updating, the factory puts the buttons into a JPanel and
   * maintains a handle to it.
   */
  protected JPanel buttonPanel;

  /**
   * The assignmentEditor owning the table.
   */
  private IAssignmentEditor assignmentEditor;

  private transient JButton addButton;
  private transient JButton editButton;
  private transient JButton deleteButton;

  /**
   * Resource bundle
   */
  private ResourceBundle bundle;

  /**
   * Flag to indicate if updates have been made in this editor
   */
  private boolean isDirty;

  private IDataProvider provider;
  private CacheBinding cache;

  public static final transient EmptyBorder EMPTY_BORDER_10_0_10_0
      = new EmptyBorder(10, 0, 10, 0);

  public static final transient EmptyBorder EMPTY_BORDER_5_5_5_5
      = new EmptyBorder(5, 5, 5, 5);

  /**
   * Create an uninitialized AssignmentEditorFactory; initEditor must be
   * called before use.
   */
  protected AssignmentEditorFactory() {
  }

  /**
   * Construct the AssignmentEditorFactory and initialize it for use.
   * @param assignmentEditor Editor implemented by the dialog.
   */
  public AssignmentEditorFactory(IAssignmentEditor assignmentEditor) {
    initEditor(null, assignmentEditor);
  }

  /**
   * Construct the AssignmentEditorFactory and initialize it for use.
   * @param assignmentEditor Editor implemented by the dialog.
   * @param cache Cache binding to handle persistent storage.
   */
  public AssignmentEditorFactory(CacheBinding cache, IAssignmentEditor assignmentEditor) {
    initEditor(cache, assignmentEditor);
  }

  /**
   * Edit needs exactly one selected row, Delete needs at least one, and New is always enabled.
   * Buttons the editor does not support are null and are ignored by setButtonEnabled.
   */
  protected void checkSelectionEnablement() {
    int c = table.getSelectedRowCount();

    if (c == 0) {
      setButtonEnabled(editButton, false);
      setButtonEnabled(deleteButton, false);
    }
    else if (c == 1) {
      setButtonEnabled(editButton, true);
      setButtonEnabled(deleteButton, true);
    }
    else if (c > 1) {
      setButtonEnabled(editButton, false);
      setButtonEnabled(deleteButton, true);
    }

    setButtonEnabled(addButton, true);
  }

  /**
   * Convert the row index in the display model into row index
   * in the underlying data model.  If the index of the table model
   * does not match the model data, this mechanism maps from one
   * to the other.
   * @param displayRow Row in the display table.
   * @return Corresponding row in the table data model.
   */
  public int convertRow(int displayRow) {
    return sfTableModel.getOriginalRowIndex(displayRow);
  }

  protected void doAdd()
      throws NamingException {
    assignmentEditor.doAdd();
  }

  /**
   * Selected indices are view rows and go through convertRow before the model is read. Objects
   * rather than indices are collected, so removing one row cannot shift the position of another.
   * Null row objects are skipped, and nothing is removed unless deleteOk confirms.
   */
  protected void doDelete() {
    int r1 = table.getSelectedRow();
    if (r1 == -1) return;
    int rowAr[] = table.getSelectedRows();
    int rcnt = rowAr.length;
    ArrayList deleteList = new ArrayList();
    // build the list of objects to delete
    for (int i = rowAr.length - 1; i >= 0; i--) { // handle the selections from the
      // bottom to the top
      int row = convertRow(rowAr[i]);
      Object obj = model.getRowObject(row);
      if (obj != null) {
        deleteList.add(obj);
      }
    }
    // ask for confirmation
    if (assignmentEditor.deleteOk(cache, deleteList)) {
      // delete the selected objects
      for (Iterator it = deleteList.iterator(); it.hasNext(); ) {
        Object obj = it.next();
        try {
          // Any other return value keeps the row and goes on to the next object.
          int ret = handleDeleteFromCache(cache, obj);
          // 0 removes the row, 2 stops deleting
          if (ret == 0) {
            model.handleRemoveRowObject(obj);
          }
          else if (ret == 2) {
            break;
          }
        }
        catch (Throwable ex) {
          ex.printStackTrace();
          TMDBaseJcFUGUI.showThrowable(ex, table);
          if (obj == deleteList.get(0)) {
            return; // nothing was deleted, so the editor stays as it was
          }
          break;
        }
      }
      // Once the user confirms, the editor is marked dirty even if no row was actually removed,
      // unless the first deletion failed.
      table.clearSelection();
      isDirty = true;
    }
  }

  /**
   * Switching caches stops reading from the old provider and clears its rows. The provider is then
   * reset, so if refresh fails no provider is left and nothing is read.
   */
  public void editCache(CacheBinding cache)
      throws NamingException {
    this.cache = cache;
    if (provider != null) {
      model.stopReading();
      model.clearData();
    }
    provider = null;
    refresh();
  }

  public JPanel getButtonPanel() {
    return buttonPanel;
  }

  public InstanceTableModel getModel() {
    return model;
  }

  /**
   * Return handle to the table being used for the editor.
   * @return Current table in the dialog.
   */
  public JTable getTable() {
    return table;
  }

  public JPanel getTablePanel() {
    return tablePanel;
  }

  public void handleAddOtherButtons(JPanel buttonPanel) {
  }

  protected IDataProvider handleCreateDataProvider(
      CacheBinding cache,
      TmdPropertyDescriptor descriptors[])
      throws NamingException {
    return assignmentEditor.createDataProvider(cache, descriptors);
  }

  protected InstanceTableModel handleCreateTableModel() {
    return new InstanceTableModel();
  }

  protected int handleDeleteFromCache(CacheBinding cache, Object obj)
      throws NamingException {
    return assignmentEditor.deleteFromCache(cache, obj);
  }


  protected void handleEditObject(DirContext dir, Object obj)
      throws NamingException {
    assignmentEditor.editObject(dir, obj);
  }

  protected void handleSaveToCache(CacheBinding cache, InstanceTableModel model)
      throws NamingException {
    assignmentEditor.saveToCache(cache, model);
  }

  /*
   * Initialize Editor with table data.
   * @param cache Cache binding to edit.
   * @param newAssignmentEditor Editor performing the editing operations.
   */
  public void initEditor(CacheBinding cache, IAssignmentEditor newAssignmentEditor) {
    // The editor is wired to this factory first, because its table descriptors and edit support
    // drive everything built below.
    this.cache = cache;
    assignmentEditor = newAssignmentEditor;
    assignmentEditor.setFactory(this);
    tablePanel = new JPanel();
    tablePanel.setLayout(new BorderLayout());
    model = handleCreateTableModel();
    model.setDescriptors(assignmentEditor.getTableDescriptors());
    bundle = SecUtil.getResourceBundle();
    if (assignmentEditor.showControlPanel()) {
      tablePanel.add(new HFControlPanel(model), BorderLayout.SOUTH);
    }
    // create table
    JPanel contentPanel = new JPanel();
    contentPanel.setLayout(new BorderLayout());
    table = new HFUilSFTable(model, ResourceLoader.getIntlPreferences());
    // HFUilSFTable is expected to wrap the model in a UilDefaultSFTableModel. convertRow relies on
    // it to map sorted or filtered view rows back to model rows.
    sfTableModel = (UilDefaultSFTableModel) table.getModel();
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        checkSelectionEnablement();
      }
    });
    table.addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        // A double-click edits the selected row, as the Edit button does.
        if (e.getClickCount() > 1) {
          try {
            updateEditor();
          }
          catch (NamingException ex) {
            TMDBaseJcFUGUI.showThrowable(ex, table);
          }
        }
      }
    });
    JScrollPane scroll = new JScrollPane(table);
    tablePanel.add(scroll, BorderLayout.CENTER);
    // add buttons to panel
    int supportedButtons = assignmentEditor.getEditSupport();
    buttonPanel = new JPanel();
    buttonPanel.setBorder(EMPTY_BORDER_5_5_5_5);
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
    // bit 1: add
    if ((supportedButtons & 1) != 0) {
      addButton = new JButton(bundle.getString("NEW"));
      Dimension d = addButton.getPreferredSize();
      // The width is unbounded and the height fixed at the preferred size, so the buttons in the
      // vertical box stretch to a common width.
      addButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, d.height));
      addButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {
            doAdd();
          }
          catch (NamingException ex) {
            TMDBaseJcFUGUI.showThrowable(ex, table);
          }
        }
      });
      buttonPanel.add(addButton);
      buttonPanel.add(Box.createVerticalStrut(10));
    }
    // bit 2: edit
    if ((supportedButtons & 2) != 0) {
      editButton = new JButton(bundle.getString("EDIT"));
      Dimension d = editButton.getPreferredSize();
      editButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, d.height));
      editButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {
            updateEditor();
          }
          catch (NamingException ex) {
            TMDBaseJcFUGUI.showThrowable(ex, table);
          }
        }
      });
      buttonPanel.add(editButton);
      buttonPanel.add(Box.createVerticalStrut(10));
    }
    // bit 4: delete
    if ((supportedButtons & 4) != 0) {
      deleteButton = new JButton(bundle.getString("DELETE"));
      Dimension d = deleteButton.getPreferredSize();
      deleteButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, d.height));
      deleteButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          doDelete();
        }
      });
      buttonPanel.add(deleteButton);
    }
    // handle any additional buttons
    handleAddOtherButtons(buttonPanel);
    // fill in space
    buttonPanel.add(Box.createVerticalGlue());
    // There is no selection yet, so Edit and Delete start disabled.
    checkSelectionEnablement();

    try {
      editCache(cache);
    }
    catch (NamingException ex) {
      TMDBaseJcFUGUI.showThrowable(ex, table);
    }

    // Loading the initial data does not count as a change.
    isDirty = false;
  }

  /**
   * Check to see whether any changes have been made by this editor
   * @return true if changes have been made, false otherwise
   */
  public boolean isDirty() {
    return isDirty;
  }

  public void refresh() {
    try {
      // If creation fails, provider keeps its previous value. After editCache that value is null,
      // so nothing is read.
      provider = handleCreateDataProvider(cache, assignmentEditor.getTableDescriptors());
    }
    catch (NamingException ex) {
      TMDBaseJcFUGUI.showThrowable(ex, table);
    }
    if (provider != null) {
      // Reading is stopped before the provider is swapped, then restarted on the new one.
      model.stopReading();
      model.setDataProvider(provider);
      model.startReading();
    }
  }

  public void saveToCache(CacheBinding cache)
      throws NamingException {
    // Only a dirty editor writes. Reading is stopped so the rows saved are the model's current
    // content.
    if (!isDirty()) {
      return;
    }
    model.stopReading();
    handleSaveToCache(cache, model);
  }

  protected void setButtonEnabled(JButton button, boolean state) {
    if (button != null) {
      // setEnabled is called only when the state actually changes.
      if (button.isEnabled() != state) button.setEnabled(state);
    }
  }

  /**
   * Set the editor to the dirty state.  Only a dirty editor writes its
   * updates in saveToCache.
   * @param value Value used to set the dirty state where <code>true</code>
   *    marks the editor dirty and <code>false</code> resets the state.
   */
  public void setDirty(boolean value) {
    isDirty = value;
  }

  /**
   * Perform the editing of the currently selected element.
   */
  public void updateEditor()
      throws NamingException {
    // With no selection this does nothing. With several rows selected, only the first selected
    // view row is edited, after it is mapped to its model row.
    int i = table.getSelectedRow();
    if (i == -1) return;
    i = convertRow(i);
    Object obj = model.getRowObject(i);
    handleEditObject(TmdModel.getTmdModel().getRootDir(), obj);
  }
}
