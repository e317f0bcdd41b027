package com.syrerio.core.console.sec.gui;

import com.ibm.logging.IGate;
import com.syrerio.core.console.common.abstractfu.AbstractLoggers;
import com.syrerio.core.console.common.util.ResourceLoader;
import com.syrerio.core.console.hf.HFUilSFTable;
import com.syrerio.core.console.meta.MetaPropertyEditor;
import com.syrerio.core.console.sec.fu.TMDBaseJcFUGUI;
import com.syrerio.core.console.sec.model.MultivaluedTableModel;
import com.syrerio.core.console.sec.model.TmdMultivaluedPropertyDescriptor;
import com.syrerio.core.console.sec.model.TmdPropertyDescriptor;
import com.syrerio.pfdk.uil.sftable.UilDefaultSFTableModel;

import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Panel showing the values of a multi-valued property in a sorted and
 * filtered table, together with a property editor for single values.
 */
public class MultivaluedTablePanel
    extends JPanel
    implements PropertyChangeListener, ListSelectionListener
{
    private static final String COPYRIGHT =
        "\nLicensed Materials - Property of Example\n\n5698-TKS\n\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";

    private static final String sClassRevision =
        "$Revision: @(#)87 1.1 " 
        + "mac/src/com/syrerio/core/console/sec/gui/MultivaluedTablePanel.java, "
        + "mm_mac, tks_1.1.0 00/12/11 14:43:08 $";
    
    /** Cached reference to this class.  */
    static Class classRef;

    /** The class name for this class.  */
    private static final String className =
        ((classRef != null) ? classRef : (classRef =
        loadClass("com.syrerio.core.console.sec.gui.MultivaluedTablePanel"))
    ).getName();

    /** Property name of the change events fired when the values change.  */
    public static final String MULTIVALUE_EDITOR = "MULTIVALUE_EDITOR";

    /** Descriptor of the multi-valued property being created and edited. */
    private TmdMultivaluedPropertyDescriptor descriptor;
    
    /** The property descriptor for the elements of the multi-valued property.
     */
    private TmdPropertyDescriptor elementDescriptor;
    
    /** Listener that forwards model changes as property changes.  */
    private InternalListener listener;
    
    /** Property editor used to create and edit the values for the values
     * table.
     */
    private MetaPropertyEditor propertyEditor;
    
    /** The flag to indicate whether the state of the current selection is
     *  enabled.
     */
    private boolean enabled;
    
    /** The table used to view the values of the multi-valued property.  */
    private JTable table;
    
    /** The table model used to model the values in the values table.  */
    private MultivaluedTableModel model;

    /** The sorted and filtered table model used by the table.
     */
    private UilDefaultSFTableModel sfTableModel;
    
    /** Empty border that is 10px top and bottom.  */
    public static final transient EmptyBorder EMPTY_BORDER_10_0_10_0 =
        new EmptyBorder(10, 0, 10, 0);
    
    /** Empty border that is 5px on all sides.  */
    public static final transient EmptyBorder EMPTY_BORDER_5_5_5_5 =
        new EmptyBorder(5, 5, 5, 5);
    
    /**
     * Supply a zeroth argument constructor hiding this one from view.
     * 
     */
    protected MultivaluedTablePanel() {
    } /* MultivaluedTablePanel() */
    

    /**
     * Create a multi-valued property editor with the specified descriptor.
     *
     * @param descriptor Describes the multi-valued attribute.
     */
    public MultivaluedTablePanel(
            TmdMultivaluedPropertyDescriptor descriptor
        ) throws NamingException
    {
        // The layout must be set before initTable, which adds the scroll pane at
        // BorderLayout.CENTER.
        setLayout(new java.awt.BorderLayout());
        
        // initTable sets descriptor, elementDescriptor, model and table, and every other method
        // relies on them. The protected no-argument constructor leaves them all null.
        initTable(descriptor);
    }  /* MultivaluedTablePanel() */

    /**
     * Add the editor value.
     *
     */
    public void addFromEditor() {
        Object value = getEditValue();
        
        model.add(value);
    } /* addFromEditor() */

    /**
     * Hook called when the table selection changes.
     *
     */
    protected void checkSelectionEnablement() {
        // no op
    } /* checkSelectionEnablement() */
    
    /**
     * Internal method to do class reference stuff of name.
     *
     * @param name  the class name to use
     * @return  the Class
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an Error, so initialising the static className field fails
            // rather than leaving it null.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }  /* loadClass() */

    /** Convert a row of this panel's table to the model's.
     *
     * @param r the logical row
     * @return  the model row
     */
    public int convertRow(int r) {
        // The table sorts and filters its rows, so a view row index can differ from the model row
        // index. Every row index taken from the table must pass through here before it is used on
        // the model.
        return sfTableModel.getOriginalRowIndex(r);
    }

    /** Convert the rows of this panel's table to the model's.
     *
     * @param r the logical rows
     * @return  the model rows
     */
    public int [] convertRows(int [] r) {
        // The result has the same length and order as the input, so an empty selection gives an
        // empty array.
        int [] ret = new int[r.length];
        
        for (int i = 0; i < r.length; i++) {
            ret[i] = convertRow(r[i]);
        }
        
        return ret;
    }
    
    /** Create the table model used by this panel.  Override if you have
     *  special needs for the model.
     * 
     *  @param descriptor the multi-valued descriptor
     *  @param elementDescriptor the element descriptor
     *
     *  @return the table model
     */
    protected MultivaluedTableModel createModel(
            TmdPropertyDescriptor descriptor,
            TmdPropertyDescriptor elementDescriptor
    ) {
        // the name parameter can be interpreted to be either the name of the
        // attribute being managed or the name of elements of the collection.
        // It's difficult to say which without reference to the specific LDAP
        // attribute.
        BasicAttribute defAttr = new BasicAttribute(descriptor.getName());
        
        // The model starts from an empty attribute named after the multi-valued descriptor. Values
        // arrive later through setAttribute or the add, insert and replace calls.
        MultivaluedTableModel model =
            new MultivaluedTableModel(
                defAttr,
                elementDescriptor
            );
    
        return model;
    } /* createModel() */
    
    /**
     * Delete the values that are selected in the table.
     * 
     * @throws NamingException if the attributes cannot be modified.
     *
     */
    public void doDelete()
        throws NamingException
    {
        // The selected view rows are converted first, so the values removed are the ones the user
        // sees selected even when the table is sorted.
        int [] r = convertRows(table.getSelectedRows());

        model.remove(r);
    } /* doDelete() */

    /**
     * Update the value of the property editor for point p.
     *
     * @param p the point in the table
     */
    public void doUpdateEditor(Point p) {
        // The index check below skips the lookup when the converted row is negative, so the editor
        // keeps its current value.
        int index = convertRow(table.rowAtPoint(p));
        
        if (index >= 0) {
            Object theObj = model.getRowObject(index);

            // setEditValue stores a clone where it can, so editing does not change the row object
            // in the model until a replace.
            setEditValue(theObj);
        }
    } /* doUpdateEditor() */    
    
    public Attribute getAttribute() {
        return model.getAttribute();
    } /* getAttribute() */
    
    /**
     * Get the edit value.  The value will be cloned if this is an aggregate
     * type.
     *
     * @return  the value from the editor
     */
    public Object getEditValue() {
        // Tracing is guarded so the entry and exit calls cost nothing when logging is off.
        if (((IGate) AbstractLoggers.trace).isLogging()) {
            AbstractLoggers.trace.entry(
                16384L,
                className, "getEditValue"
            );
        }

        // Clone the object to disconnect  from table model.
        Object theObj;
        
        try {
            // The editor value is cloned so that later edits in the editor do not change a value
            // already stored in the model.
            theObj = elementDescriptor.cloneValue(
                getPropertyEditor().getEditValue()
            );
        } catch (CloneNotSupportedException ex) {
            TMDBaseJcFUGUI.showThrowable(ex, this);
            // If cloning fails, the error is shown and the editor's own object is returned. The
            // model and the editor then share that object.
            theObj = getPropertyEditor().getEditValue();
        }
        
        if (((IGate) AbstractLoggers.trace).isLogging()) {
            AbstractLoggers.trace.exit(
                16384L,
                className, "getEditValue"
            );
        }
        return theObj;
    } /* getEditValue() */

    /**
     * Get the element property descriptor for this panel.
     *
     * @return  the multi-valued element property descriptor.
     */
    public TmdPropertyDescriptor getElementDescriptor() {
        return elementDescriptor;
    } /* getElementDescriptor() */
    
    /**
     * Determine whether the specified descriptor requires and inline 
     * property editor to be created.

     * @param elementDescrpitor the descriptor
     * @return true iff the property editor is created inline
     */
    protected boolean getInline(TmdPropertyDescriptor elementDescrpitor)
    {
        // This subtle control determines whether aggregate properties in
        // the value table will come up inline or buttoned.
        return elementDescrpitor.getInline();
    } /* getInline() */
    
    /**
     * Get the model managed by this panel.
     *
     * @return  the reference table model
     */
    public MultivaluedTableModel getModel() {
        return model;
    } /* getModel() */
    
    /**
     * Get the property editor for this panel.
     *
     * @return the new editor
     */
    public MetaPropertyEditor getPropertyEditor() {
        // The editor is created lazily on first use from elementDescriptor, so it must not be
        // requested before initTable has run. getInline decides whether aggregate values are
        // edited inline or behind a button.
        if (propertyEditor == null) {
            propertyEditor = new MetaPropertyEditor(
                elementDescriptor,
                null,
                getInline(elementDescriptor)
            );
            propertyEditor.setIndent(false);
        }
        
        return propertyEditor;
    } /* getPropertyEditor() */

    /** Get the selected object.  This returns the model table object.
     * @return the object.
     */
    public Object getSelectedObject()
    {
        int i = convertRow(table.getSelectedRow());

        // A converted index of -1 means there is no selection, and null is returned.
        return (i == -1) ? null : model.getRowObject(i);
    }
    
    /** Get the table.  You probably want the model instead of the table.
     * @see #getModel
     */
    public JTable getTable() {
        return table;
    } /* getTable() */
    
    /**
     * Initialize the panel's table.
     *
     * @param descriptor the property descriptor
     * @throws NamingException if the the names cannot be listed
     */
    public void initTable(TmdMultivaluedPropertyDescriptor descriptor
    ) throws NamingException
    {
        this.descriptor = descriptor;
        
        elementDescriptor = descriptor.getElementPropertyDescriptor();
        
        model = createModel(descriptor, elementDescriptor);

        // HFUilSFTable wraps the model in a sorted and filtered model. The cast a few lines below
        // depends on that.
        table = new HFUilSFTable(
            model,
            ResourceLoader.getIntlPreferences()
        );

        // Selection changes reach checkSelectionEnablement through this anonymous listener. The
        // panel's own valueChanged is not registered here.
        table.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    checkSelectionEnablement();
                }
            }
        );
        
        sfTableModel = (UilDefaultSFTableModel) table.getModel();

        add(new JScrollPane(table), java.awt.BorderLayout.CENTER);
        
        listener = new InternalListener();
        
        // From here on, every model change is re-fired as a MULTIVALUE_EDITOR property change on
        // this panel.
        model.addTableModelListener(listener);
    } /* initTable() */

    /**
     * Insert the edit value before the selected row.
     *
     */
    public void insertFromEditor() {
        Object value = getEditValue();
                
        // The value goes before the model row that matches the selected view row, which may not be
        // its neighbour in the sorted view.
        model.insert(convertRow(table.getSelectedRow()), value);
    } /* insertFromEditor() */

    /**
     * Let any one listening know that there was an internal change to the
     * underlying model.
     *
     */
    protected void internalFirePropertyChange() {
        // maybe this should send an event from the model instead of the panel.
        // good question.
        firePropertyChange(MULTIVALUE_EDITOR, null, model.getAttribute());
    } /* internalFirePropertyChange() */
    
    /**
     * Property change handler that sinks any changes from the property
     * editor.
     *
     * @param ev  information about the change
     */
    public void propertyChange(PropertyChangeEvent ev) {
        // Changes from the property editor are ignored.
    } /* propertyChange() */

    /**
     * Replace the selected row with the value from the editor.
     *
     */
    public void replaceFromEditor() {
        Object value = getEditValue();

        // The model row that matches the selected view row is overwritten with a detached copy of
        // the editor value.
        model.set(convertRow(table.getSelectedRow()), value);
    } /* replaceFromEditor() */
    
    public void setAttribute(Attribute attr) {
        // The listener is detached while a new attribute is loaded, so loading values fires no
        // MULTIVALUE_EDITOR event. Only user edits made afterwards are reported.
        model.removeTableModelListener(listener);
        model.setAttribute(attr);
        model.addTableModelListener(listener);
    } /* setAttribute() */
    
    /**
     * Set the edit value.
     * 
     * @param obj the new value
     */
    public void setEditValue(Object obj) {
        if (((IGate) AbstractLoggers.trace).isLogging()) {
            AbstractLoggers.trace.entry(
                16384L,
                className, "setEditValue"
            );
        }

        Object theObj;
        
        try {
            // The incoming value is cloned so that edits in the editor do not change the table's
            // object in place. If cloning fails, the original object is used as it is.
            theObj = elementDescriptor.cloneValue(obj);
        } catch (CloneNotSupportedException ex) {
            TMDBaseJcFUGUI.showThrowable(ex, this);
            theObj = obj;
        }
        
        getPropertyEditor().setEditValue(theObj);
        
        if (((IGate) AbstractLoggers.trace).isLogging()) {
            AbstractLoggers.trace.exit(
                16384L,
                className, "setEditValue"
            );
        }
    } /* setEditValue() */
    
    /**
     * Run the editor's validation.
     *
     * @return  true iff everything checks out okay
     */
    public boolean validateEditorData() {
        return ErrorHandler.validateEditorData(this, getPropertyEditor());
    } /* validateEditorData() */

    /**
     * Let the property panel know if the selection changed so it can update
     * its own state accordingly.
     *
     * @param e the event
     */
    public void valueChanged(ListSelectionEvent e) {
        checkSelectionEnablement();
    } /* valueChanged() */

    /**
     * Internal listener class to listen for events on the model
     * and pass off new events.
     */
    class InternalListener
        implements TableModelListener
    {
        /**
         * Let all property listeners know about the change.  Create new
         * property change events specially for this component.
         */
        public void tableChanged(TableModelEvent e) {
            // Every model event, whatever its type or row range, becomes one property change
            // carrying the whole attribute. The old value is null, so the event is never
            // suppressed as unchanged.
            internalFirePropertyChange();
        } /* tableChanged() */
    } /* InternalListener() */
}
