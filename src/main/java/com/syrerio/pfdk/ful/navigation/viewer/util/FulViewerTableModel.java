package com.syrerio.pfdk.ful.navigation.viewer.util;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.common.external.PfDynamicAttribute;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.jc.external.JcViewerUtils;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.ful.navigation.context.IFulDefaultTableViewerContext;
import com.syrerio.pfdk.ful.navigation.navigator.FulNavigationResult;
import com.syrerio.pfdk.ful.navigation.viewer.layout.FulTableColumnInfo;
import com.syrerio.pfdk.uil.mcsftable.UilMCSFTable;
import com.syrerio.pfdk.uil.sftable.UilDefaultSFTableModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * A DefaultTableModel extension that implements ListDataListener
 * to keep a table of view objects in step with a view model.
 *
 * @see javax.swing.table.DefaultTableModel
 * @see javax.swing.event.ListDataListener
 *
 */

public class FulViewerTableModel extends DefaultTableModel implements ListDataListener
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n"
                + "Acme Presentation Services\nRelease 2.2\n"
                + "(C) Copyright Acme Systems 2001. All rights "
                + "reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\n"
                + "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

    private static final String CLASSNAME = "FulViewerTableModel";


    /**
     * These method signatures are passed to the trace entry and exit calls.
     */
    private static final String COMP_COLS = "hasColumnInfosChanged( " +
                "PfTypeSafeList newColInfoList )";

    private static final String BUILD_COL = "buildColumns( PfTypeSafeList colInfoList )";


    private static final String POP_TABLE2 = "populateTableModel( Set viewObjectSet, " +
                "PfTypeSafeList columnInfoList )";

    private static final String POP_TABLE = "populateTableModel( INsViewModel nsViewModel, "
                + "PfTypeSafeList newColumnInfoList )";

    private static final String POP_TABLE3 = "populateTableModel( PfTypeSafeList, "
                 + "PfTypeSafeList )";

    private static final String RAS_REM_EMPTY_COLS =
                CLASSNAME + ".removeEmptyColumns()";

    private static final String RAS_BUILD_ROW = "buildRow( INsViewObject viewObj, int index )";

    private static final String EXT_COLUMN = "extractColumnInfo"
                                            + "(IFulDefaultTableViewerContext)";

    private static final String BUILD_COL_INFO =
            "buildColumnInfoList( PfTypeSafeList newColInfoList )";


    private IFmkContext fmkContext_ = null;
    private FulNavigationResult navResult_ = null;
    private IFulDefaultTableViewerContext tableContext_ = null;
    /**
     * Holds the view object of each row. Row edits in this class change this list and dataVector
     * at the same index.
     */
    private PfTypeSafeList viewObjList_ = new PfTypeSafeList(INsViewObject.class);
    private PfTypeSafeList columnInfoList_ = null;
    /**
     * Shown in the resource type column when a view object's resource type cannot be resolved.
     */
    private String defaultResTypeStr_ = "";
    private boolean voColumnEnabled_ = true;
    private boolean rtColumnEnabled_ = true;
    private boolean removeEmptyCols_ = false;
    private boolean dynamicTable_ = false;
    /**
     * Each flag stays set once its message has been shown, so that message appears once per model.
     */
    private boolean error1812Shown_ = false;
    private boolean error1813Shown_ = false;
    private FulTableColumnInfo voNameColumnInfo_ = null;
    private FulTableColumnInfo rtNameColumnInfo_ = null;
    /**
     * Caches picture texts per view object for the view object column. Entries are dropped when a
     * row is added, inserted, updated or removed.
     */
    private Map ptMap_ = new HashMap();

    // resource bundle constants
    final static String NLS_BUNDLE = "com.syrerio.pfdk.ful.nls.FulViewerResources";

    // Localized header of the view object column, set by the constructor.
    static String NLS_VIEW_OBJECT_DISPLAY_NAME = "";

    // Localized header of the resource type column, set by the constructor.
    static String NLS_RESOURCE_TYPE_NAME = "";

    /**
     * Read once, when the class loads.
     */
    private static final boolean DEBUG = PfUnitTest.getDebugMode(CLASSNAME);


    /**
     * Consturctor with Navigation result and a dynamic
     * table flag.
     *
     * @param IFmkContext context
     * @param FulNavigationResult navResult
     * @param IFulDefaultTableViewerContext tableContext
     * @param boolean dynamicTable
     */
    public FulViewerTableModel(IFmkContext context, FulNavigationResult navResult,
                               IFulDefaultTableViewerContext tableContext,
                               boolean dynamicTable)
    {
        this(context, navResult, tableContext, null, dynamicTable);
    }


    /**
     * Consturctor with Navigation result and a dynamic
     * table flag.
     *
     * @param IFmkContext context
     * @param FulNavigationResult navResult
     * @param IFulDefaultTableViewerContext tableContext
     * @param PfTypeSafeList colInfoList
     * @param boolean dynamicTable
     */
    public FulViewerTableModel(IFmkContext context, FulNavigationResult navResult,
                                IFulDefaultTableViewerContext tableContext,
                                PfTypeSafeList colInfoList, boolean dynamicTable)
    {
        if (DEBUG)
            System.out.println("FulViewerTableModel: constructor");


        // tableContext is also dereferenced by replaceTableViewerContext, so it must not be null
        // either.
        PfCheck.notNull(context);
        PfCheck.notNull(navResult);


        // navResult_ must be set before replaceTableViewerContext, which builds the default column
        // infos from navResult_.getContext().
        fmkContext_ = context;
        navResult_ = navResult;
        dynamicTable_ = dynamicTable;

        IFmkIntlService is = (IFmkIntlService)fmkContext_.getService(IFmkIntlService.class);


        // These headers are static, so every construction overwrites them for all instances. They
        // must be loaded before replaceTableViewerContext, which uses them as the fallback default
        // column headers.
        NLS_VIEW_OBJECT_DISPLAY_NAME =
                is.getString( fmkContext_, NLS_BUNDLE, "VIEW_OBJECT_DISPLAY_NAME");

        NLS_RESOURCE_TYPE_NAME =
                is.getString( fmkContext_, NLS_BUNDLE, "RESOURCE_TYPE_NAME");

        defaultResTypeStr_ =
            is.getString( fmkContext_, NLS_BUNDLE, "DEFAULT_RES_TYPE_NAME");

        // This sets the default-column flags and default column infos that buildColumnInfoList and
        // hasColumnInfosChanged read, so it has to run before them.
        replaceTableViewerContext(tableContext);


        // This constructor will pull the column info BEFORE
        // creating the TableModel.
        if (colInfoList == null)
        {
            if (DEBUG)
                System.out.println("FulViewerTableModel: extracting column info from IScNavigationContext, since none was provided.");

            // extractColumnInfo gives null unless the context holds a non-empty list typed to
            // FulTableColumnInfo. With null, only the enabled default columns are built.
            colInfoList = extractColumnInfo();
        }


        // build the column info list.
        buildColumnInfoList(colInfoList);

        if (DEBUG)
        {
            System.out.println("columnInfoList_ looks like this:");
            Iterator it = columnInfoList_.iterator();

            while (it.hasNext())
                System.out.println("   " + it.next());
        }

        // The table is filled once before the listener is added. Later view model changes arrive
        // through intervalAdded, intervalRemoved and contentsChanged.
        populateTableModel(navResult.getViewModel());

        // Only dynamic tables follow the view model.
        if (dynamicTable_)
        {
            if (DEBUG)
                System.out.println("FulViewerTableModel: registering ListDataListener.");

            navResult.getViewModel().addListDataListener(this);
        }
    }


    /**
     * Get the view object for a row index.
     *
     * @param JTable table
     * @param int rowIndex
     *
     * @return Object - will return null if rowIndex is > number of rows,
     *         or there are no VOs for this table.
     */
    public static INsViewObject getViewObject(JTable table, int rowIndex)
    {
        Object viewObj = null;
        FulViewerTableModel voTableModel = null;

        // The table may hold this model wrapped in a UilDefaultSFTableModel. Either way the result
        // is cast to FulViewerTableModel, so any other model type throws ClassCastException.
        TableModel tm = table.getModel();

        if (tm instanceof UilDefaultSFTableModel)
            voTableModel = (FulViewerTableModel)((UilDefaultSFTableModel)tm).getModel();
        else
            voTableModel = (FulViewerTableModel)table.getModel();


        int modelIndex = rowIndex;

        // On a UilMCSFTable the view row index is first mapped to the model row, because
        // getViewObjectAt works in model order.
        if (table instanceof UilMCSFTable)
            modelIndex = ((UilMCSFTable)table).getOriginalRowIndex(rowIndex);

        viewObj = voTableModel.getViewObjectAt(modelIndex);

        return (INsViewObject)viewObj;
    }    //getViewObject( JTable, int )


    /**
     * Remove a row from the table.
     */
    public void removeRow(INsViewObject viewObj)
    {
        if (DEBUG)
            System.out.println("FulViewerTableModel.removeRow(): vo= " + viewObj);

        int rowIndex = viewObjList_.indexOf(viewObj);

        if (rowIndex != -1)
        {
            if (DEBUG)
                System.out.println("FulViewerTableModel.removeRow(): row index to " +
                                    "remove=" + rowIndex);

            this.removeRow(rowIndex);
        }
        else
        {
            if (DEBUG)
                System.out.println("FulViewerTableModel.removeRow(): vo not found in table.");
        }
    }


    /**
     * Remove a row from the table.
     *
     * @param rowIndex
     */
    public void removeRow(int rowIndex)
    {
        // Out-of-range indices, negative ones included, are ignored.
        if (rowIndex < super.getRowCount() && rowIndex >= 0)
        {
            // The view object is read before its row goes, so its ptMap_ entry can be dropped
            // afterwards. dataVector and viewObjList_ lose the same index.
            INsViewObject removedVO = getViewObjectAt(rowIndex);

            dataVector.removeElementAt(rowIndex);
            viewObjList_.remove(rowIndex);
            super.fireTableRowsDeleted(rowIndex, rowIndex);
            ptMap_.remove(removedVO);

            if (DEBUG)
            {
                System.out.println("FulViewerTableModel.removeRow() Row removed at index="
                                    + rowIndex);
            }
        }
        else if (DEBUG)
        {
            System.out.println("FulViewerTableModel.removeRow() failed! Row index ("
                                    + rowIndex + ")is invalid.");
        }
    }    //removeRow(int)


    /**
     * Add a row to the table.
     *
     * @param INsViewObject viewObj
     */
    public void addRow(INsViewObject viewObj)
    {
        // Dropping the cached picture text makes buildRow build it again from the current view
        // object.
        ptMap_.remove(viewObj);

        // The new row goes at the end, so its index is the current row count.
        int rowIndex = super.getRowCount();
        Vector v = this.buildRow(viewObj, rowIndex);

        if (v != null)
        {
            super.addRow(v);
            viewObjList_.add(viewObj);

            if (DEBUG)
                System.out.println("FulViewerTableModel.addRow() Row added at index " +
                                    rowIndex + " for VO: " + viewObj);
        }
        else if (DEBUG)
        {
            System.out.println("FulViewerTableModel.addRow() failed! Row index " +
                                    rowIndex + " is invalid for VO: " + viewObj);
        }
    }    //addRow(INsViewObject)


    /**
     * Insert a row into the table.
     *
     * @param int rowIndex
     * @param INsViewObject viewObj
     */
    public void insertRow(int rowIndex, INsViewObject viewObj)
    {
        ptMap_.remove(viewObj);
        Vector v = this.buildRow(viewObj, rowIndex);

        // rowIndex may equal the row count, which appends. buildRow runs before the range check,
        // so an out-of-range call still drops the cache entry.
        if (v != null && rowIndex <= super.getRowCount() && rowIndex >= 0)
        {
            super.insertRow(rowIndex, v);
            viewObjList_.add(rowIndex, viewObj);

            if (DEBUG)
            {
                System.out.println("FulViewerTableModel.insertRow() Row " +
                        "inserted at index " + rowIndex + " for VO: " + viewObj);
            }
        }
        else if (DEBUG)
        {
            System.out.println("FulViewerTableModel.insertRow() failed! Row index " +
                                 rowIndex + " is invalid for VO: " + viewObj);
        }
    }


    /**
     * Updates a row in the table.
     *
     * @param int rowIndex
     * @param INsViewObject viewObj
     */
    public void updateRow(int rowIndex, INsViewObject viewObj)
    {
        ptMap_.remove(viewObj);

        Vector v = this.buildRow(viewObj, rowIndex);

        if (v != null && rowIndex <= super.getRowCount() && rowIndex >= 0)
        {
            if (DEBUG)
            {
                System.out.println("FulViewerTableModel.updateRow() Row " +
                        "updated at index " + rowIndex + " for VO: " + viewObj);
            }

            viewObjList_.set(rowIndex, viewObj);
            for (int i = 0; i < v.size(); i++)
            {
                if (DEBUG)
                    System.out.println("   Setting cell (" + rowIndex + "," +
                                    i + ") to " + v.elementAt(i));

                // Cells are written through super.setValueAt because this class's own setValueAt
                // discards every value.
                super.setValueAt(v.elementAt(i), rowIndex, i);
            }

            super.fireTableRowsUpdated(rowIndex, rowIndex);
        }
        else if (DEBUG)
        {
            System.out.println("FulViewerTableModel.updateRow() failed! Row " +
                                    "index " + rowIndex + " is invalid for VO: " +
                                    viewObj);
        }
    }    //updateRow( int, INsViewObject)


    /**
     * Updates a row in the table.
     *
     * @param INsViewObject viewObj
     */
    public void updateRow(INsViewObject viewObj)
    {
        // A view object not in the table gives -1, which updateRow(int, INsViewObject) rejects
        // without changing any row.
        int rowIndex = viewObjList_.indexOf(viewObj);
        this.updateRow(rowIndex, viewObj);
    }



    /**
     * getValueAt()
     *
     * @param int rowIndex
     * @param int columnIndex
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        Object retObj = null;

        // Locking on dataVector so there is no interference with
        // another thread that might be reading/writing this collection (especially if
        // the initial condition is 0 rows)

        synchronized(dataVector)
        {
            // Don't pass a row index to DefaultTableModel.getValueAt
            // when no rows are currently in the table.
            if(!dataVector.isEmpty())
                retObj = super.getValueAt(rowIndex, columnIndex);
        }

        return retObj;
    }

    /**
     * This is final and empty, so edits arriving through the TableModel interface are dropped.
     * Code in this class writes cells with super.setValueAt.
     */
    public final void setValueAt(Object value, int rowIndex, int columnIndex)
    {
        // Do not allow external... Should not be called.
    }

    /**
     * isCellEditable()
     *
     * @param rowIndex
     * @param columnIndex
     */
    public final boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // Not Editable
        return false;
    }


    /**
     * Returns the view object shown in the given row, or null if the
     * row index is out of range.
     *
     * @param rowIndex
     * @return INsViewObject
     */
    public INsViewObject getViewObjectAt(int rowIndex)
    {
        INsViewObject retViewObj = null;
        PfTypeSafeList vol = getViewObjectList();
        int size = vol.size();

        // A negative index, an index past the end, or an empty list all give null.
        if (rowIndex >= 0 && size > 0)
        {
            if (rowIndex < vol.size())
                retViewObj = (INsViewObject)vol.get(rowIndex);
        }

        return retViewObj;
    }

    /**
     * Returns the view objects shown in the given rows.
     *
     * @param rowIndexes
     * @return PfTypeSafeList
     */
    public PfTypeSafeList getViewObjectListForRows(int[] rowIndexes)
    {
        PfTypeSafeList retList = new PfTypeSafeList(INsViewObject.class);
        PfTypeSafeList vol = getViewObjectList();
        int size = vol.size();

        // The indices are model row indices into viewObjList_. An empty array or an empty list
        // gives an empty result; a null array throws NullPointerException.
        if (rowIndexes.length > 0 && size > 0)
        {
            for (int i = 0; i < rowIndexes.length; i++)
            {
                if (DEBUG)
                    System.out.println("FulViewerTableModel.getViewObjectListForRows()"
                            + ": VO=" + vol.get(i) + "  at row=" + rowIndexes[i]);

                retList.add(vol.get(rowIndexes[i]));
            }        //for
        }        //if

        return retList;
    }        //getViewObjectListForRows(int[])



    public Class getColumnClass(int columnIndex)
    {
        Class retCls = Object.class;

        int colNum = columnInfoList_.size();

        // Out-of-range indices fall back to Object.class.
        if (columnIndex < colNum && colNum > 0 && columnIndex >= 0)
        {
            FulTableColumnInfo colInfo = (FulTableColumnInfo)columnInfoList_.get(columnIndex);

            Class tmpCls = colInfo.getColumnClass();

            // since this doesn't have to be implemented
            // return Object value.
            if (tmpCls != null)
                retCls = tmpCls;
        }

        return retCls;
    }    //getColumnClass(int)


    // ----------------------------------------------------------
    // ListDataListener Interface methods
    // ----------------------------------------------------------

    /**
     * Adds the rows for the view objects added to the view model.
     *
     * @param event delta of list change event
     */
    public void intervalAdded(ListDataEvent event)
    {
        int startIndex = event.getIndex0();
        int endIndex = event.getIndex1();

        if (DEBUG)
            System.out.println("FulViewerTableModel: (dt=" + dynamicTable_ +
                    ") intervalAdded (" + startIndex + "," + endIndex +
                    ") called. " + event);

        // ListDataEvent indices are inclusive, so an event for 2..4 adds three rows.
        this.addRowsToTable(startIndex, endIndex);
    }    //intervaAdded(ListDataEvent)


    public void intervalRemoved(ListDataEvent event)
    {
        int startIndex = event.getIndex0();
        int endIndex = event.getIndex1();

        if (DEBUG)
        {
            System.out.println("FulViewerTableModel: (dt=" + dynamicTable_
                            + ") intervalRemoved (" + startIndex + ","
                            + endIndex + ") called. " + event);
        }

        this.removeRowsFromTable(startIndex, endIndex);
    }

    /**
     * Updates the rows for the changed range of the view model.
     *
     * @param event
     */
    public void contentsChanged(ListDataEvent event)
    {
        int startIndex = event.getIndex0();
        int endIndex = event.getIndex1();
        int rowCount = this.getRowCount();

        if (DEBUG)
            System.out.println("FulViewerTableModel: (dt=" + dynamicTable_ +
                    ") contentsChanged called from " + startIndex +
                    " to " + endIndex + " with " + event);

        // A change starting at or past the last row only extends the table.
        if (startIndex >= rowCount)
        {
            this.addRowsToTable(startIndex, endIndex);
        }
        else
        {
            INsViewObject currentVO = (INsViewObject)viewObjList_.get(startIndex);

            INsViewObject newVO = (INsViewObject)
                    navResult_.getViewModel().getElementAt(startIndex);

            // The comparison uses identity. A different object at the same index, or a range of
            // more than one, falls through to remove and re-add.
            if (startIndex == endIndex &&
                currentVO == newVO)
            {
                // this is an in place table update for a
                // single row. This is the case for update on
                // a table cell.
                if (DEBUG)
                    System.out.println("FulViewerTableModel.contentsChanged()  " +
                    "In place table update for " + newVO + "\n");

                updateRow(startIndex, newVO);
            }
            else
            {
                // just prune out all rows in range and
                // re-add them.

                if (DEBUG)
                    System.out.println("FulViewerTableModel.contentsChanged()  " +
                        "Replacing all rows in range.");

                // remove all rows.
                if (endIndex >= rowCount)
                    this.removeRowsFromTable(startIndex, rowCount);
                else
                    this.removeRowsFromTable(startIndex, endIndex);

                // add all rows.
                this.addRowsToTable(startIndex, endIndex);
            }
        }    //else
    }    //contentsChanged( ListDataEvent )


    // -----------------------------------------------------------------------
    // Private preliminary methods.
    // - clearRowData()
    // - getColumnNumber(String)
    // -----------------------------------------------------------------------

    /**
     * Special method for clearing just the Table Data... NOT
     * THE COLUMNS.
     */
    void clearRowData()
    {
        // This leaves the column identifiers alone. The delete event fires only when rows existed,
        // since 0..-1 is no valid range.
        int rowCount = super.getRowCount();

        if (DEBUG)
            System.out.println("FulViewerTableModel.clearRowData() Total Rows remaining = " + rowCount);

        if (rowCount > 0)
        {
            synchronized(dataVector)
            {
                dataVector.removeAllElements();
            }
            super.fireTableRowsDeleted(0,rowCount-1);
        }

        // viewObjList_ is cleared too, but ptMap_ is not, so cached picture texts survive.
        if (viewObjList_ != null && !viewObjList_.isEmpty())
        {
            viewObjList_.removeAll();
        }
    }    //clearRowData()


    /*
     * Returns the index of the column for a given string based on the
     * columnInfoList_.
     *
     * @param String columnName
     * @return int
     */
    int getColumnNumber(String columnName)
    {
        // Matching is on attribute name, not header, and the result is the position in
        // columnInfoList_. A null name or no match gives -1.
        if (DEBUG)
            System.out.println("FulViewerTableModel: getColumnNumber called for " + columnName);

        // initialize return value
        int retVal = -1;
        Iterator iter = null;
        FulTableColumnInfo ci = null;

        if (columnName != null)
        {
            synchronized (columnInfoList_)
            {
                // Set the iterator to begin at the front of the list.
                iter = columnInfoList_.iterator();

                // start the indexing at 0.
                int tmpVal = 0;

                // Do a null-safe compare for the column number.
                while (iter.hasNext())
                {
                    ci = (FulTableColumnInfo)iter.next();

                    if (columnName.equals(ci.getColumnAttributeName()))
                    {
                        // bingo, we found it.
                        retVal = tmpVal;
                        break;
                    }
                    else
                    {
                        // increment the index
                        tmpVal++;
                    }
                }        //while()
            }        //sync()
        }        //if()

        return retVal;
    }        //getColumnNumber(String)




    /**
     * Public package methods
     *
     * setViewModel(navigationResult)
     * setViewModel(viewModel)
     *
     * setViewObjects(voSet, columnInfoList)
     * setViewObjects(voList, columnInfoList)
     * setViewObjects(voList, columnInfoList, tableContext)
     */


    final void setViewModel(INsViewModel viewModel)
    {
        // A null model clears both the columns and the rows.
        if (DEBUG)
            System.out.println("FulViewerTableModel: setViewModel called for " + viewModel);

        // check whether to clear or populate the table
        if (viewModel != null)
            populateTableModel(viewModel);
        else
            clearTableModel();
    }



    final void setViewModel(FulNavigationResult navigationResult)
    {
        // navigationResult must not be null.
        setViewModel(navigationResult.getViewModel());
    }


    /**
     * Method for setting the view objects for the table.
     */
    public final void setViewObjects(Set viewObjectSet, PfTypeSafeList columnInfoList)
    {
        // Columns must exist before rows, because buildRow sizes each row from columnInfoList_.
        // Only a null set clears the table; an empty set leaves the current rows as they are.
        if (DEBUG)
        {
            System.out.println("FulViewerTableModel: setViewObjects(voSet) called.  Column List:");

            if (columnInfoList != null)
            {
                Iterator it = columnInfoList.iterator();

                while (it.hasNext())
                    System.out.println("   " + it.next());
            }
        }


        // make sure the columns are built first.
        buildColumnInfoList(columnInfoList);

        // check for nulls.
        if (viewObjectSet != null)
            populateTableModel(viewObjectSet);
        else
            clearTableModel();

    }    //setViewObjects(Set, PfTypeSafeList)



    public final void setViewObjects(PfTypeSafeList voList, PfTypeSafeList columnInfoList)
    {
        // A null list clears the columns and rows. An empty list clears the table and rebuilds the
        // column identifiers with no rows.
        if (DEBUG)
        {
            System.out.println("FulViewerTableModel: (dt=" + dynamicTable_ +
                    ") setViewObjects(voList) called.");

            if (columnInfoList != null)
            {
                Iterator it = columnInfoList.iterator();
                while (it.hasNext())
                    System.out.println("   " + it.next());
            }
        }

        // make sure the columns are built first.
        buildColumnInfoList(columnInfoList);

        // check for nulls.
        if (voList != null)
            populateTableModel(voList);
        else
            clearTableModel();
    }    //setViewObjects(PfTypeSafeList, PfTypeSafeList)



    /**
     * Method for setting the view objects for the table.
     */
    public final void setViewObjects(PfTypeSafeList voList,
                                      PfTypeSafeList columnInfoList,
                                      IFulDefaultTableViewerContext tableContext)
    {
        // change the context first.  this changes out important flags
        // that dictate the behavior of this method.
        if (tableContext != null)
            replaceTableViewerContext(tableContext);

        // A null tableContext keeps the current flags and default columns.
        this.setViewObjects(voList, columnInfoList);
    }



    //--------------------------------------------
    // private methods
    //--------------------------------------------


    /**
     * The IFulDefaultTableViewerContext defines behavior
     * of the FulViewerTableModel.  As a result,
     * when the IFulDefaultTableViewerContext is changed,
     * the flags that define the behavior of this class and the
     * default view object and resource type columns are
     * also changed.
     *
     * The columns are only re-created on the next setViewObjects() call.
     */
    private void replaceTableViewerContext(IFulDefaultTableViewerContext tableContext)
    {
        tableContext_ = tableContext;

        // cache the column flags.
        voColumnEnabled_ = tableContext_.enableViewObjectColumn();
        rtColumnEnabled_ = tableContext_.enableResourceTypeColumn();
        removeEmptyCols_ = tableContext_.removeEmptyColumns();

        if (DEBUG)
        {
            System.out.println("FulViewerTableModel: voCol: " + voColumnEnabled_
                    + ", rtCol: " + rtColumnEnabled_ + ", removeEmpty: "
                    + removeEmptyCols_);
        }

        // make default columns columns if user-specified
        // columns are not provided.
        if (tableContext_.getViewObjectColumnName() != null)
        {
            // Both default infos are keyed by the attribute names that buildRow and
            // buildColumnInfoList test for. The view object column holds EScPictureText cells and
            // the resource type column holds String cells.
            voNameColumnInfo_ =
                new FulTableColumnInfo(
                    navResult_.getContext(),
                    tableContext_.getViewObjectColumnName(),
                    ScViewerUtils.EScPictureText.class,
                    "ViewObjectDisplayName");
        }
        else
        {
            voNameColumnInfo_ =
                new FulTableColumnInfo(
                    navResult_.getContext(),
                    NLS_VIEW_OBJECT_DISPLAY_NAME,
                    ScViewerUtils.EScPictureText.class,
                    "ViewObjectDisplayName");
        }

        if (tableContext_.getResourceTypeColumnName() != null)
        {
            rtNameColumnInfo_ =
                new FulTableColumnInfo(
                    navResult_.getContext(),
                    tableContext_.getResourceTypeColumnName(),
                    String.class,
                    "ResourceTypeDisplayName");
        }
        else
        {
            rtNameColumnInfo_ =
                new FulTableColumnInfo(
                    navResult_.getContext(),
                    NLS_RESOURCE_TYPE_NAME,
                    String.class,
                    "ResourceTypeDisplayName");
        }
    }    //replaceTableViewerContext(IFulDefaultTableViewerContext)


    /**
     * Helper method.
     */
    private void clearTableModel()
    {
        if (DEBUG)
            System.out.println("FulViewerTableModel.clearTableModel() called.");

        // Clearing the identifiers drops every column and fires a structure change.
        if (super.getColumnCount() > 0)
            super.setColumnIdentifiers((Vector)null);

        if (super.getRowCount() > 0)
            clearRowData();
    }


    /**
     * Returns the list of view objects backing the table rows.
     *
     * @return PfTypeSafeList
     */
    private PfTypeSafeList getViewObjectList()
    {
        return viewObjList_;
    }


    private void removeRowsFromTable(int startIndex, int endIndex)
    {
        // The row at startIndex is removed once per index in the range, since the later rows
        // shift down as rows go. Nothing is removed once startIndex is past the end.
        for (int i=startIndex; i<=endIndex; i++)
        {
            if (startIndex < this.getRowCount())
                this.removeRow(startIndex);
        }
    }


    private void addRowsToTable(int startIndex, int endIndex)
    {
        // Elements are read from navResult_'s view model at the indices the event names. An index
        // inside the table inserts at that position; one at or past the end appends.
        ListModel vm = navResult_.getViewModel();
        INsViewObject tmpVO = null;

        for (int i=startIndex; i<=endIndex; i++)
        {
            tmpVO = (INsViewObject)vm.getElementAt(i);
            if (i < this.getRowCount())
                this.insertRow(i, tmpVO);
            else
                this.addRow(tmpVO);
        }
    }


    private boolean hasColumnInfosChanged(PfTypeSafeList newColInfoList)
    {
        final boolean tracing = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();

        if (tracing && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8320L))
                FulViewerUtilLogger.TraceLog.entry(8320L,
                    this,
                    COMP_COLS,
                    newColInfoList);

        boolean retVal = false;

        if (DEBUG)
            System.out.println("FulViewerTableModel.hasColumnInfosChanged() "
                                + "New Col Info List = " + newColInfoList);

        if (newColInfoList != null && columnInfoList_ != null)
        {
            // Two empty lists count as unchanged. A null on either side counts as changed (see the
            // else below), which forces the first build.
            if (!newColInfoList.isEmpty() || !columnInfoList_.isEmpty())
            {
                // The current list also holds the enabled default columns,
                // which the new list does not.
                int listOffset = 0;

                if (voColumnEnabled_)
                    listOffset++;

                if (rtColumnEnabled_)
                    listOffset++;

                // compare the contents with equals.
                if (columnInfoList_.size() - listOffset ==
                    newColInfoList.size())
                {
                    // Matching uses equals and ignores order. Each current entry must equal an
                    // enabled default or any entry of the new list. With both defaults on, a
                    // current [VO, RT, A, B] against a new [B, A] gives 4 - 2 == 2, every entry
                    // matches, and nothing is rebuilt.
                    Object[] currentCols = columnInfoList_.toArray();
                    Object[] newCols     = newColInfoList.toArray();

                    // Iterate over the list.
                    for (int i=0; i<currentCols.length; i++)
                    {
                        // Reset our flag
                        boolean isEqual = false;

                        if (voColumnEnabled_)
                        {
                            if (currentCols[i].equals(voNameColumnInfo_))
                            {
                                if (DEBUG)
                                    System.out.println("FulViewerTableModel." +
                                                  "hasColumnInfosChanged() " +
                                                  "Match on VO name.");

                                isEqual = true;    // go get next set
                            }    //if()
                        }    //if()

                        if (rtColumnEnabled_)
                        {
                            if (!isEqual)
                            {
                                if (currentCols[i].equals(rtNameColumnInfo_))
                                {
                                    if (DEBUG)
                                        System.out.println("FulViewerTableModel." +
                                                  "hasColumnInfosChanged() " +
                                                  "Match on RT name.");

                                    isEqual = true;    // go get next set
                                }    //if()
                            }    //if()
                        }    //if()


                        // Only REALLY run this, if we haven't matched,
                        // as this is a null check should we have a null column.
                        for (int m=0; m<newCols.length && !isEqual; m++)
                        {
                            if (currentCols[i].equals(newCols[m]))
                            {
                                isEqual = true;
                                break;
                            }
                        }        //for()


                        // If we didn't have a match on the set, get out!!
                        if (!isEqual)
                        {
                            retVal = true;
                            break;    // stop comparing
                        }
                    }    //for()
                }    //if( sizes equal )
                else
                {
                    retVal = true;

                    if (DEBUG)
                        System.out.println("FulViewerTableModel.hasColumnInfosChanged() " +
                                "Unequal Lists. Changed = " + retVal + ", current size= " +
                                columnInfoList_.size() + ", new list size= " +
                                newColInfoList.size());
                }
            }    //if()
        }    //if( != null )
        else
        {
            retVal = true;
        }

        if (tracing && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8448L))
                FulViewerUtilLogger.TraceLog.exit(8448L,
                    this,
                    COMP_COLS,
                    (retVal));

        if (DEBUG)
            System.out.println("FulViewerTableModel.hasColumnInfosChanged() "
                              + "returning " + retVal);

        return retVal;
    }    //hasColumnInfosChanged(PfTypeSafeList)


    /**
     * Simply resets the vieObjectList.  This may or may not be
     * an expensive operation to call.
     *
     */
    private void resetViewObjectList(int size)
    {
        // The existing list is emptied in place rather than replaced, so any caller holding it
        // sees it emptied. size only sets the capacity when a new list has to be made.
        if (DEBUG)
        {
            System.out.println("FulViewerTableModel.resetViewObjectList(): "
                    + "VO List Size before reset =" + viewObjList_.size());
        }

        // reset the vector, since we're using the new vieObjectList
        if (viewObjList_ == null)
            viewObjList_ = new PfTypeSafeList(INsViewObject.class, size);
        else if (!viewObjList_.isEmpty())    //else
            viewObjList_.removeAll();
    }    //resetViewObjectList()


    /**
     * Method updates the column identifiers
     */
    private int buildColumns(PfTypeSafeList colInfoList)
    {
        final boolean tracing = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();

        if (tracing && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8320L))
            FulViewerUtilLogger.TraceLog.entry(8320L,
                    this,
                    BUILD_COL,
                    colInfoList);

        // RAS
        if (DEBUG)
            System.out.println("FulViewerTableModel.buildColumns() called.");

        // Null entries get no header, so the column count can be lower than
        // columnInfoList_.size(). A null or empty list leaves no columns. The number of headers
        // set is returned.
        int i=0;
        FulTableColumnInfo jci = null;
        Iterator iter = null;
        Vector colIds = null;


        // Collect the column headers as the column identifiers.
        if (colInfoList != null && !colInfoList.isEmpty())
        {
            colIds = new Vector(colInfoList.size());

            for (iter = colInfoList.iterator(); iter.hasNext();)
            {
                jci = (FulTableColumnInfo)iter.next();

                if (jci != null)
                {
                    colIds.add(jci.getColumnHeader());

                    if (DEBUG)
                        System.out.println("FulViewerTableModel: buildColumns adding column #"
                                + i + ": "
                                + jci.getColumnHeader());

                    i++;
                }
            }    //for()

            colIds.trimToSize();
        }        //if()

        // setColumnIdentifiers fires a structure change on every call.
        super.setColumnIdentifiers(colIds);

        if (tracing && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8448L))
            FulViewerUtilLogger.TraceLog.exit(8448L,
                this,
                BUILD_COL,
                i);

        return i;
    }    //buildColumns(PfTypeSafeList)


    /**
     * This methods sets the view objects of a specific
     * type.
     *
     * @param voSet
     */
    private void populateTableModel(Set voSet)
    {
        final boolean tracing = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();

        if (tracing && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8320L))
            FulViewerUtilLogger.TraceLog.entry(8320L,
                this,
                POP_TABLE2,
                voSet);

        if (DEBUG)
            System.out.println("FulViewerTableModel.populateTableModel(voSet) called");

        // check for nulls.
        if (voSet != null && voSet.size() > 0)
        {
            // This is reached only for a non-empty set; a null or empty set leaves the table
            // unchanged.
            resetViewObjectList(voSet.size());

            Object curVO;

            // add the view objects into a protected list.
            for (Iterator iter = voSet.iterator(); iter.hasNext();)
            {
                curVO = iter.next();

                // Elements that are not INsViewObject are dropped without notice. Rows follow the
                // set's iteration order.
                if (curVO instanceof INsViewObject)
                {
                    if (DEBUG)
                    {
                        System.out.println("FulViewerTableModel: adding "
                                + curVO + " to viewObjList_");
                    }

                    // add the table data to the collection.
                    viewObjList_.add(curVO);
                }
            }

            populateTableModel(viewObjList_);
        }

        if (tracing && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8448L))
            FulViewerUtilLogger.TraceLog.exit(8448L,
                this,
                POP_TABLE2);
    }


    private void populateTableModel(INsViewModel vm)
    {
        final boolean tracing = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();

        if (tracing && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8320L))
            FulViewerUtilLogger.TraceLog.entry(8320L,
                this,
                POP_TABLE,
                vm);

        if (DEBUG)
            System.out.println("FulViewerTableModel.populateTableModel(vm) called");

        // check for nulls.
        if (vm != null)
        {
            // Every element is cast to INsViewObject, so another type throws ClassCastException.
            int vmSize = vm.getSize();

            resetViewObjectList(vmSize);

            // cache the return object.
            INsViewObject curVO;

            for (int i=0; i<vmSize; i++)
            {
                // add the view objects into a protected list.
                curVO = (INsViewObject)vm.getElementAt(i);

                if (DEBUG)
                    System.out.println("FulViewerTableModel.populateTableModel(vm) adding "
                                        + curVO + " to viewObjList_");

                // add the table data to the collection.
                viewObjList_.add(curVO);
            }        //for()

            populateTableModel(viewObjList_);
        }        //if()

        if (tracing && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8448L))
            FulViewerUtilLogger.TraceLog.exit(8448L,
                this,
                POP_TABLE);
    }    //populateTableModel(vm)


    /**
     * Pulls objects from the new collection.  If a collection
     * is newly synthesized then the information must be recached into
     * viewObjList_.  A comparison is done on the two lists to save
     * having to repopulate the viewObjList_.
     *
     * @param newViewObjList
     */
    private void populateTableModel(PfTypeSafeList newViewObjList)
    {
        final boolean tracing = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();

        if (tracing && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8320L))
            FulViewerUtilLogger.TraceLog.entry(8320L,
                this,
                POP_TABLE3,
                newViewObjList);

        // RAS
        if (DEBUG)
        {
            System.out.println("FulViewerTableModel.populateTableModel(voList) called."
                    + "  List:");

            // super expensive call... enable for DEBUG
            Object tmpVO;
            Iterator it = newViewObjList.iterator();

            while (it.hasNext())
            {
                tmpVO = it.next();
                System.out.println("   VO: " + tmpVO + " (" +
                        System.identityHashCode(tmpVO) + ")");
            }
        }    //if()

        // refresh the table contents by removing all old rows.
        // the AttributeNames must also exist BEFORE the rows are
        // built so that the Class type can also be determined.

        // clear everything before we rebuild the data. When the list passed in is viewObjList_
        // itself, only the columns and rows are cleared so its view objects are kept.
        if (newViewObjList == viewObjList_)
        {
            if (super.getColumnCount() > 0)
                super.setColumnIdentifiers((Vector)null);
            super.setRowCount(0);
        }
        else
            this.clearTableModel();

        // make sure we have column info.
        if (!columnInfoList_.isEmpty())
        {
            // FIRST & THE VERY FIRST THING TO DO-- BUILD THE COLUMNS!!

            this.buildColumns(columnInfoList_);

            // only do this if we have Attribute names to
            // build the table.
            int voListSize = 0;

            if (newViewObjList != null)
                voListSize = newViewObjList.size();

            if (voListSize> 0)
            {
                // OK, now take care of setting the vector... The vector
                // MUST be set in order to convert to an appropriate data model.

                Vector tmpRows[] = new Vector[voListSize];
                int rowTotal = 0;

                // Only re-cache the view objects when a different list was passed in.
                boolean addToViewObjectList = false;
                // The set and view-model variants pass viewObjList_ itself, so the lists compare
                // equal and entries are not added a second time. Any other list empties
                // viewObjList_ in place and refills it below with the non-null view objects.
                if (!newViewObjList.equals(viewObjList_))
                {
                    this.resetViewObjectList(voListSize);
                    addToViewObjectList = true;
                }    //if()

                INsViewObject curVO;
                Iterator iter = newViewObjList.iterator();

                while (iter.hasNext())
                {
                    curVO = (INsViewObject)iter.next();

                    // Null view objects get no row, so rowTotal can end below voListSize, and
                    // tmpRows is read only up to rowTotal.
                    if (curVO == null)
                    {
                        if (DEBUG)
                            System.out.println("FulViewerTableModel.populateTableModel(voList) VO is null");

                        continue;    // go get the next set.  This object was null
                    }
                    else
                    {
                        tmpRows[rowTotal] = buildRow(curVO, rowTotal);

                        if (addToViewObjectList)
                            viewObjList_.add(curVO);

                        rowTotal++;
                    }    //else
                }    //while( voIter )

                // Synchronize on dataVector
                for (int i = 0; i<rowTotal; i++)
                {
                    // Rows go straight into dataVector and bypass DefaultTableModel.addRow, so no
                    // per-row events fire. The single fireTableStructureChanged below covers all
                    // of them.
                    if (tmpRows[i] != null && !tmpRows[i].isEmpty())
                    {
                        synchronized (dataVector)
                        {
                            dataVector.addElement(tmpRows[i]);
                        }
                    }
                }    //for( rowTotal-- )

                viewObjList_.trimToSize();


                // Empty columns are removed before the structure event, so listeners only see the
                // columns that remain.
                if (removeEmptyCols_)
                    removeEmptyColumns();

                // now build the actual columns.
                super.fireTableStructureChanged();
            }    //if()
            else
            {
                if (dynamicTable_ && DEBUG)
                {
                    System.out.println("FulViewerTableModel.populateTableModel(): "
                         + "There are no View Objects to show! ");
                }
            }    //else()
        }    //if()
        else
        {
            // With no column info at all, FWP1815 is reported and the table stays cleared.
            JcViewerUtils.indicateError(
                                fmkContext_,
                                "com.syrerio.pfdk.ful.nls.FulMessageResources",
                                this,
                                POP_TABLE3,
                                "FWP1815",
                                null,
                                null);

            if (DEBUG)
            {
                System.out.println("FulViewerTableModel.populateTableModel(): "
                                + "There are no columns to show! ");
            }
        }

        // RAS tracing
        if (tracing && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8448L))
            FulViewerUtilLogger.TraceLog.exit(8448L,
                this,
                POP_TABLE3);
    }    //populateTableModel(PfTypeSafeList)


    /**
     * Method removes all columns that are empty.
     */
    private void removeEmptyColumns()
    {
        // A column counts as empty when every row holds null in it. With no rows, every column
        // counts as empty. The caller only runs this for a non-empty view object list, but that
        // list can hold nothing but nulls.
        boolean isEmpty = true;
        int columnCount = this.getColumnCount();
        Object columns[] = new Object[columnCount];

        boolean removed = false;

        if (DEBUG)
        {
            System.out.println("FulViewerTableModel.removeEmptyColumns() called");
        }

        // First we examine the collection for empty columns
        for (int col=0; col<columnCount; col++)
        {
            isEmpty = true;

            for (int row=0; row<this.getRowCount(); row++)
            {
                if (isEmpty && super.getValueAt(row, col) == null)
                    isEmpty = true;
                else
                    isEmpty = false;
            }        //for( rows )

            if (isEmpty)
                columns[col] = columnInfoList_.get(col);
        }        //for( columns )

        // OK, now go back and clean the list up.
        for (int i=columns.length-1; i>-1; i--)
        {
            // Walking from the highest index down keeps the lower indices valid while the cell is
            // removed from each row.
            if (columns[i] != null)
            {
                removed = true;

                // DEBUG
                if (DEBUG)
                    System.out.println("FulViewerTableModel.removeEmptyColumns(): "
                            + "Removing Empty Column... =" + columns[i]);

                // Remove the column info and the column's cell from every row.
                columnInfoList_.remove(columns[i]);

                // Synchronized
                synchronized(dataVector)
                {
                    for (int r=0; r<this.getRowCount(); r++)
                    {
                        // remove the object from the collection.
                        dataVector.get(r).remove(i);
                    }

                    // Drop rows that have no cells left.
                    for (int f=this.getRowCount()-1; f>= 0; f--)
                    {
                        if (dataVector.get(f).size() == 0)
                            dataVector.remove(f);
                    }
                }
            }    //if( != null )
        }    //for( columns )

        // The identifiers are rebuilt from the trimmed columnInfoList_, which fires a structure
        // change.
        if (removed)
        {
            // build the columns
            int x = buildColumns(columnInfoList_);

            if (DEBUG)
            {
                System.out.println("FulViewerTableModel.removeEmptyColumns(): "
                        + "Columns modified... new count=" + x);
            }
        }    //if()
    }    //removeEmptyColumns()


    /**
     * Method builds a row for the table.  Then individual
     * data for the row is added to a vector.
     *
     * return Object
     */
    private Vector buildRow(INsViewObject viewObj, int index)
    {
        final boolean tracing = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();

        if (tracing && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8320L))
            FulViewerUtilLogger.TraceLog.entry(8320L,
                    this,
                    RAS_BUILD_ROW,
                    viewObj);

        if (DEBUG)
        {
            System.out.println("FulViewerTableModel.buildRow() called at index " +
                    index + " for VO " + viewObj);
        }

        Vector retRow = null;
        Object curVal = null;
        FulTableColumnInfo curCol = null;
        PfDynamicAttribute curAttr = null;
        ScViewerUtils.EScPictureText pt = null;

        // A null view object gives null, which addRow, insertRow and updateRow treat as no row.
        if (viewObj == null)
        {
            if (DEBUG)
            {
                System.out.println("FulViewerTableModel.buildRow() VO is null at index " +
                        index);
            }

            return null;
        }
        else
        {
            //- size the array
            int colCnt = columnInfoList_.size();
            // There is one cell per columnInfoList_ entry, in list order, so cell i belongs to
            // column info i.
            retRow = new Vector(colCnt);

            Iterator colIter = columnInfoList_.iterator();

            // Loop through the columns in the list
            while (colIter.hasNext())
            {

                curCol = (FulTableColumnInfo)colIter.next();

                // These two attribute names must match the ones given to the default column infos
                // in replaceTableViewerContext and looked for in buildColumnInfoList.
                if(curCol.getColumnAttributeName().equals("ViewObjectDisplayName"))
                {
                    // Picture texts are cached per view object.
                    ScViewerUtils.EScPictureText voPt =
                        (ScViewerUtils.EScPictureText)ptMap_.get(viewObj);

                    // Picture texts are cached in ptMap_. addRow, insertRow and updateRow drop the
                    // entry first, so a changed view object gets a fresh one.
                    if (voPt == null)
                    {
                        voPt = new ScViewerUtils.EScPictureText(fmkContext_, viewObj);
                        ptMap_.put(viewObj, voPt);
                    }

                    if (voPt.getText() == null)
                    {
                        // Only put up this error once when filling the TableModel
                        if (!error1812Shown_)
                        {
                            Object[] params = {viewObj, new Integer(index)};

                            JcViewerUtils.indicateError(
                                                fmkContext_,
                                                "com.syrerio.pfdk.ful.nls.FulMessageResources",
                                                this,
                                                POP_TABLE2,
                                                "FWP1812",
                                                params,
                                                null);

                            // The flag is never reset, so FWP1812 appears at most once for the
                            // life of this model. Later rows without text just get a null cell.
                            error1812Shown_ = true;
                        }

                        curVal = null;
                    }
                    else
                    {
                        curVal = voPt;
                    }
                }
                else if(curCol.getColumnAttributeName().equals("ResourceTypeDisplayName"))
                {
                    String resType = null;

                    if (pt != null)
                    {
                        resType = pt.getResourceTypeText();
                    }
                    else
                    {
                        // The resource type is looked up by the view object's ID. When none is
                        // found or it has no text, the localized default name is shown.
                        McrResourceType curRt =
                            ScViewerUtils.getResourceType(fmkContext_, viewObj.getResourceTypeID());

                        if (curRt != null)
                            resType = ScViewerUtils.getNLSText(fmkContext_, curRt);
                    }

                    if (resType != null)
                    {
                        curVal = resType;
                    }
                    else
                    {
                        curVal = defaultResTypeStr_;

                        // Only put up this error once if the UI cannot display
                        if (!error1813Shown_)
                        {
                            Object[] params = {viewObj, new Integer(index)};

                            JcViewerUtils.indicateError(
                                                fmkContext_,
                                                "com.syrerio.pfdk.ful.nls.FulMessageResources",
                                                this,
                                                RAS_BUILD_ROW,
                                                "FWP1813",
                                                params,
                                                null);

                            // As with FWP1812, this message appears at most once per model.
                            error1813Shown_ = true;
                        }        // if( !error1813Shown_ )
                    }    // if (resType)
                }    //if( VODN || RTDN)
                else
                {
                    curVal = null;
                    // Any other column shows the value of the view object's attribute with that
                    // name, or null when it has none.
                    curAttr = viewObj.getAttribute(
                                                fmkContext_,
                                                curCol.getColumnAttributeName());

                    if (curAttr != null)
                        curVal = curAttr.getValue();
                }

                // placing the current value on the vector.
                retRow.add(curVal);
            }    //while()
        }

        // tracing
        if (tracing && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8448L))
            FulViewerUtilLogger.TraceLog.exit(8448L,
                this,
                RAS_BUILD_ROW,
                retRow);

        return retRow;
    }    //buildRow( INsViewObject )


    /**
     * Extract the column info from the IFulDefaultTableViewerContext.
     *
     * @returns PfTypeSafeList
     */
    private PfTypeSafeList extractColumnInfo()
    {
        final boolean tracing = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();

        if (tracing && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 16512L))
            FulViewerUtilLogger.TraceLog.entry(16512L,
                    CLASSNAME,
                    EXT_COLUMN,
                    tableContext_);

        if (DEBUG)
            System.out.println("FulViewerTableModel: extractColumnInfo called.");

        PfTypeSafeList retList = null;
        boolean valid = false;

        retList = tableContext_.getTableColumnInfoList();

        // Only a non-empty list typed to FulTableColumnInfo is passed on; anything else becomes
        // null.
        if (retList != null && retList.size() > 0)
        {
            if (retList.getType().equals(FulTableColumnInfo.class))
                valid = true;
        }

        if (DEBUG)
        {
            if (retList != null)
            {
                System.out.println("extractColumnInfo has produced this list (success="
                                   + valid + ") :");

                Iterator it = retList.iterator();
                while (it.hasNext())
                {
                    System.out.println("   " + it.next());
                }
            }    //if
            else
                System.out.println("...returning null list.");
        }    //if

        if (!valid)
            retList = null;

        if (tracing && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 16640L))
            FulViewerUtilLogger.TraceLog.exit(16640L,
                CLASSNAME,
                EXT_COLUMN,
                retList);

        return retList;
    }    //extractColumnInfo(IFulDefaultTableViewerContext)


    /**
     * The PfTypeSafeList here is explicitly from the
     * IFulDefaultTableViewerCOntext.
     */
    private void buildColumnInfoList(PfTypeSafeList newColInfoList)
    {
    	final boolean tracing = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();

        if (tracing && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8320L))
            FulViewerUtilLogger.TraceLog.entry(8320L,
                    this,
                    BUILD_COL_INFO,
                    newColInfoList);

        // RAS
        if (DEBUG)
            System.out.println("FulViewerTableModel: buildColumnInfoList called.");

        // Nothing is done when the column infos are unchanged. Otherwise columnInfoList_ is
        // emptied in place and refilled with the non-null entries in their given order. It stays
        // the same instance, which getColumnNumber locks on.
        if (hasColumnInfosChanged(newColInfoList))
        {
            // clear everything out before adding again.

            if (columnInfoList_ != null)
                columnInfoList_.removeAll();
            else
                columnInfoList_ = new PfTypeSafeList(FulTableColumnInfo.class);


            boolean foundVOCol = false;
            boolean foundRTCol = false;

            if (newColInfoList != null)
            {
                Iterator it = newColInfoList.iterator();
                while (it.hasNext())
                {
                    FulTableColumnInfo col = (FulTableColumnInfo)it.next();
                    if (DEBUG)
                        System.out.println("FulViewerTableModel.buildColumnInfoList(): "
                                            + "Col Info = " + col);

                    if (col != null)
                    {
                        // A caller's column under a default attribute name stands in for that
                        // default, but only while that default is enabled.
                        if (voColumnEnabled_ || rtColumnEnabled_)
                        {
                            String attr = col.getColumnAttributeName();

                            if (!foundVOCol)
                            { 
                                    foundVOCol = (voColumnEnabled_ && "ViewObjectDisplayName".equals(attr)? true : false);

                            }       
                            if (!foundRTCol)
                            {
                                foundRTCol = (rtColumnEnabled_ && "ResourceTypeDisplayName".equals(attr)? true : false);
                            }
                        }
                        columnInfoList_.add(col);
                    }
                }        //while()
            }


            // Each default is inserted at index 0, the resource type first and the view object
            // second, so the list starts VO, RT. With both enabled and a new list of [A, B], the
            // result is [VO, RT, A, B]. A default supplied by the caller under its attribute name
            // keeps its own position and is not added again.
            if (rtColumnEnabled_ && !foundRTCol)
                columnInfoList_.add(0, rtNameColumnInfo_);
            if (voColumnEnabled_ && !foundVOCol)
                columnInfoList_.add(0, voNameColumnInfo_);
        }    //if( hasColumnInfosChanged( PfTypeSafeList))

        if (tracing && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8448L))
            FulViewerUtilLogger.TraceLog.exit(8448L,
                this,
                BUILD_COL_INFO);
    }    //buildColumnINfoList(PfTypeSafeList)


    public void cleanUp()
    {
        // Afterwards the model holds no lists or contexts and must not be used again. Any
        // exception stops the sequence at the failing step and is only logged, so later fields
        // keep their values.
        try
        {
            // clear the viewer
            this.clearTableModel();

            if (navResult_ != null)
            {
                ListModel vm = navResult_.getViewModel();
                // This undoes the listener registration the constructor makes for dynamic tables.
                vm.removeListDataListener(this);
                navResult_ = null;
            }    //if()

            if (viewObjList_ != null)
            {
                viewObjList_.removeAll();
                viewObjList_ = null;
            }

            if (columnInfoList_ != null)
            {
                columnInfoList_.removeAll();
                columnInfoList_ = null;
            }

            fmkContext_ = null;

            tableContext_ = null;
            rtNameColumnInfo_ = null;
            voNameColumnInfo_ = null;

            ptMap_.clear();
            ptMap_ = null;
        }
        catch (Exception e)
        {
            // tracing
            PfUnitTest.debug(CLASSNAME + ".cleanUp: caught exception:" + e);

            if (DEBUG)
                e.printStackTrace();
        }
    }
}    //FulViewerTableModel
