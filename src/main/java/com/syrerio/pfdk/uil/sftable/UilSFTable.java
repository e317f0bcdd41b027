package com.syrerio.pfdk.uil.sftable;

import com.syrerio.intl.IntlPreferences;
import com.syrerio.intl.IntlPreferencesImpl;
import com.syrerio.intl.IntlUtilities;
import com.syrerio.pfdk.uil.resources.UilInternalResources;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * A table whose rows the user sorts and filters from the column headers. Every column header is
 * drawn by a UilSFTableHeaderRenderer: the title, the ascending and descending sort icons at its
 * right, optionally a filter row showing the column's filter, and, once any filter is set, a bar
 * at the bottom that switches the column's filter on and off. The table's model is always an
 * IUilSFTableModel; any other model is wrapped in a UilDefaultSFTableModel. A menu in the upper
 * right corner of the enclosing scroll pane shows or hides the filter row, clears all filters and
 * selects or deselects all rows.
 */
public class UilSFTable extends JTable implements IUilSFTableModelListener
{
    /** Set while the mouse is over the table header. */
    boolean cursorInTableHeader_;
    /** Where the last mouse press on the header happened. */
    Point initialClickPoint_;
    /** True when the headers show the filter row. */
    boolean showFilterHeader_;
    /** The table menu in the scroll pane corner. */
    JMenu toggleMenu_;

    /** View column whose sort icons are highlighted, or -1. */
    private int columnToHilite_ = -1;
    private IntlPreferences intlPreferences_;
    private ResourceBundle resourceBundle_;
    private UilSFTableHeaderRenderer headerRenderer_;

    public UilSFTable()
    {
        this(null, null);
    }

    /**
     * @param model the rows; a model that is no IUilSFTableModel is wrapped in a
     * UilDefaultSFTableModel, null gives an empty one
     * @param intlPreferences the user's language and conventions, or null for the defaults
     * (IntlPreferencesImpl.getDefault())
     */
    public UilSFTable(TableModel model, IntlPreferences intlPreferences)
    {
        super(model);
        intlPreferences_ = (intlPreferences != null) ? intlPreferences : IntlPreferencesImpl.getDefault();
        initialClickPoint_ = new Point(0, 0);

        JTableHeader header = getTableHeader();
        HeaderMouseListener listener = new HeaderMouseListener();
        header.addMouseListener(listener);
        header.addMouseMotionListener(listener);
        createTableMenu();
    }

    protected TableModel createDefaultDataModel()
    {
        return new UilDefaultSFTableModel();
    }

    /**
     * Sets the rows; a model that is no IUilSFTableModel is wrapped in a UilDefaultSFTableModel.
     */
    public void setModel(TableModel model)
    {
        if (model != null && !(model instanceof IUilSFTableModel))
            model = new UilDefaultSFTableModel(model);

        TableModel old = getModel();
        if (old instanceof IUilSFTableModel)
            ((IUilSFTableModel)old).removeSFTableModelListener(this);

        super.setModel(model);
        ((IUilSFTableModel)model).addSFTableModelListener(this);
    }

    /**
     * Every column gets the sort/filter header renderer unless it has a header renderer of its
     * own.
     */
    public void addColumn(TableColumn column)
    {
        if (column.getHeaderRenderer() == null)
        {
            if (headerRenderer_ == null)
                headerRenderer_ = new UilSFTableHeaderRenderer();
            column.setHeaderRenderer(headerRenderer_);
        }
        super.addColumn(column);
    }

    private IUilSFTableModel getSFModel()
    {
        return (IUilSFTableModel)getModel();
    }

    public IntlPreferences getIntlPreferences()
    {
        return intlPreferences_;
    }

    /**
     * The bundle with the texts and images of the table, its header and its filters.
     */
    public ResourceBundle getResourceBundle()
    {
        if (resourceBundle_ == null)
            resourceBundle_ = IntlUtilities.getBundle(intlPreferences_, UilInternalResources.BUNDLENAME);
        return resourceBundle_;
    }

    public boolean getShowFilterHeader()
    {
        return showFilterHeader_;
    }

    /**
     * Shows or hides the filter row in the column headers.
     */
    public void setShowFilterHeader(boolean show)
    {
        showFilterHeader_ = show;
        headerChanged();
    }

    /** The view column whose header is highlighted, or -1. */
    public int whichColumnToHilite()
    {
        return columnToHilite_;
    }

    void setColumnToHilite(int viewColumn)
    {
        if (viewColumn != columnToHilite_)
        {
            columnToHilite_ = viewColumn;
            getTableHeader().repaint();
        }
    }

    /** True when a filter value is set on any column. */
    public boolean areAnyFiltersSet()
    {
        for (int i = 0; i < getModel().getColumnCount(); i++)
        {
            if (getSFModel().isColumnFilterSet(i))
                return true;
        }
        return false;
    }

    /**
     * The title shown in the header of the model column.
     */
    public String getColumnTitle(int column)
    {
        int viewColumn = convertColumnIndexToView(column);
        if (viewColumn >= 0)
        {
            Object title = getColumnModel().getColumn(viewColumn).getHeaderValue();
            if (title != null)
                return title.toString();
        }
        return getModel().getColumnName(column);
    }

    /**
     * The screen point below the header of the model column, where its filter dialog opens.
     */
    public Point getColumnLocation(int column)
    {
        JTableHeader header = getTableHeader();
        int viewColumn = convertColumnIndexToView(column);
        if (viewColumn < 0 || !header.isShowing())
            return new Point(0, 0);
        Rectangle rect = header.getHeaderRect(viewColumn);
        Point at = new Point(rect.x, rect.y + rect.height);
        SwingUtilities.convertPointToScreen(at, header);
        return at;
    }

    public void sortByColumn(int column, boolean ascending)
    {
        getSFModel().sortByColumn(column, ascending);
    }

    /**
     * Switches the filter of the model column on or off; a filter without a value stays off.
     */
    public void toggleFilterForColumn(int column)
    {
        IUilSFTableModel model = getSFModel();
        model.setColumnFilterActive(column, !model.isColumnFilterActive(column));
    }

    /**
     * Opens the filter dialog of the model column over the table's frame.
     */
    public void editFilterForColumn(int column)
    {
        Frame parent = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, this);
        if (parent == null)
            parent = JOptionPane.getRootFrame();
        getSFModel().editFilterForColumn(column, parent, this);
        headerChanged();
    }

    public void filterApplied()
    {
        rowsChanged();
    }

    public void sortApplied(int column, boolean ascending)
    {
        rowsChanged();
    }

    /**
     * The model sorted or filtered its rows without a table event: the rows are shown anew and
     * the headers redrawn.
     */
    private void rowsChanged()
    {
        tableChanged(new TableModelEvent(getModel()));
        headerChanged();
    }

    /** The header height depends on the filter row and the filter bar. */
    private void headerChanged()
    {
        JTableHeader header = getTableHeader();
        if (header != null)
        {
            header.resizeAndRepaint();
            header.revalidate();
        }
    }

    /**
     * Puts the table menu into the upper right corner of the scroll pane.
     */
    protected void configureEnclosingScrollPane()
    {
        super.configureEnclosingScrollPane();
        Container viewport = getParent();
        if (viewport instanceof JViewport && viewport.getParent() instanceof JScrollPane)
        {
            JMenuBar bar = new JMenuBar();
            bar.setBorderPainted(false);
            bar.add(toggleMenu_);
            ((JScrollPane)viewport.getParent()).setCorner(JScrollPane.UPPER_RIGHT_CORNER, bar);
            ((JScrollPane)viewport.getParent()).setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        }
    }

    private void createTableMenu()
    {
        ResourceBundle res = getResourceBundle();
        final JCheckBoxMenuItem showFilters =
            new JCheckBoxMenuItem(res.getString(UilInternalResources.TEXT_SFTABLE_TOGGLE_MENUITEM));

        toggleMenu_ = new JMenu()
        {
            public void setPopupMenuVisible(boolean visible)
            {
                showFilters.setSelected(showFilterHeader_);
                super.setPopupMenuVisible(visible);
            }
        };
        toggleMenu_.setIcon(UilImageLoader.getImageIcon(res.getString(UilInternalResources.IMAGE_SFTABLE_OPTIONS_POPUP)));
        toggleMenu_.setToolTipText(res.getString(UilInternalResources.TEXT_SFTABLE_OPTIONS_MENU_TOOLTIP));

        showFilters.setMnemonic(res.getString(UilInternalResources.TEXT_SFTABLE_TOGGLE_MNEMONIC).charAt(0));
        showFilters.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setShowFilterHeader(showFilters.isSelected());
            }
        });
        toggleMenu_.add(showFilters);

        JMenuItem clear = menuItem(res, UilInternalResources.TEXT_SFTABLE_CLEAR_ALL_FILTERS_MENUITEM,
                                   UilInternalResources.TEXT_SFTABLE_CLEAR_ALL_FILTERS_MNEMONIC);
        clear.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                getSFModel().clearAllFilters();
                headerChanged();
            }
        });

        JMenuItem selectAll = menuItem(res, UilInternalResources.TEXT_SFTABLE_SELECT_ALL_MENUITEM,
                                       UilInternalResources.TEXT_SFTABLE_SELECT_ALL_MNEMONIC);
        selectAll.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                selectAll();
            }
        });

        JMenuItem deselectAll = menuItem(res, UilInternalResources.TEXT_SFTABLE_DESELECT_ALL_MENUITEM,
                                         UilInternalResources.TEXT_SFTABLE_DESELECT_ALL_MNEMONIC);
        deselectAll.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                clearSelection();
            }
        });
    }

    private JMenuItem menuItem(ResourceBundle res, String textKey, String mnemonicKey)
    {
        JMenuItem item = new JMenuItem(res.getString(textKey));
        item.setMnemonic(res.getString(mnemonicKey).charAt(0));
        toggleMenu_.add(item);
        return item;
    }

    /**
     * Turns clicks on the column headers into sorting and filtering, and highlights the sort icons
     * of the column under the mouse. The areas follow UilSFTableHeaderRenderer's drawing: the sort
     * icons in the top row at the right of the column (ascending, then descending), the filter row
     * below them, and the filter bar at the bottom once any filter is set.
     */
    private class HeaderMouseListener extends MouseAdapter
    {
        private static final int ICON = UilSFTableHeaderRenderer.SORT_ICON_WIDTH;
        private static final int BUFFER = UilSFTableHeaderRenderer.BUFFER_WIDTH;

        public void mouseClicked(MouseEvent e)
        {
            if (!SwingUtilities.isLeftMouseButton(e) || e.getClickCount() != 1)
                return;
            JTableHeader header = getTableHeader();
            int viewColumn = header.columnAtPoint(e.getPoint());
            int column = convertColumnIndexToModel(viewColumn);
            if (column < 0 || !(getColumnModel().getColumn(viewColumn).getHeaderRenderer() instanceof UilSFTableHeaderRenderer))
                return;

            Rectangle rect = header.getHeaderRect(viewColumn);
            int x = e.getX() - rect.x;
            int y = e.getY();
            int sortTop = BUFFER;
            int sortBottom = sortTop + ICON;
            int filterTop = sortBottom + BUFFER / 2;
            int filterBottom = filterTop + ICON + BUFFER / 2;
            int barTop = rect.height - (areAnyFiltersSet() ? UilSFTableHeaderRenderer.TOGGLE_FILTER_BUTTON_HEIGHT : 0);

            if (y >= barTop)
            {
                toggleFilterForColumn(column);
            }
            else if (y >= sortTop && y <= sortBottom)
            {
                int ascendingLeft = rect.width - 2 * (ICON + BUFFER);
                int descendingLeft = rect.width - (ICON + BUFFER);
                if (x >= ascendingLeft && x <= ascendingLeft + ICON)
                    sortByColumn(column, true);
                else if (x >= descendingLeft && x <= descendingLeft + ICON)
                    sortByColumn(column, false);
            }
            else if (showFilterHeader_ && y >= filterTop && y <= filterBottom)
            {
                editFilterForColumn(column);
            }
        }

        public void mousePressed(MouseEvent e)
        {
            initialClickPoint_ = e.getPoint();
            if (isEditing())
                getCellEditor().stopCellEditing();
            requestFocus();
        }

        /** A release a little away from the press still counts as a click. */
        public void mouseReleased(MouseEvent e)
        {
            Point at = e.getPoint();
            if (!at.equals(initialClickPoint_)
                && Math.abs(at.x - initialClickPoint_.x) <= 2 && Math.abs(at.y - initialClickPoint_.y) <= 2)
                mouseClicked(e);
        }

        public void mouseEntered(MouseEvent e)
        {
            cursorInTableHeader_ = true;
        }

        public void mouseExited(MouseEvent e)
        {
            cursorInTableHeader_ = false;
            setColumnToHilite(-1);
        }

        /** Over the row of sort icons the column's icons are highlighted. */
        public void mouseMoved(MouseEvent e)
        {
            if (e.getY() < ICON + BUFFER + BUFFER / 2)
                setColumnToHilite(getTableHeader().columnAtPoint(e.getPoint()));
            else
                setColumnToHilite(-1);
        }
    }
}
