package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.common.util.PopupTrigger;
import com.syrerio.core.console.sec.SecUtil;
import com.syrerio.core.console.sec.fu.TMDBaseJcFUGUI;
import com.syrerio.core.console.sec.model.CacheBinding;
import com.syrerio.core.console.sec.model.ObjClassHandle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;

/**
 * AccessConditionTable
 *
 * This class creates a table that shows the effective & defined access controls.
 */
public class AccessConditionTable extends JPanel implements SwingConstants {

    private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Corp.\n" + "\n5698-TKS\n" +
    "\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n" +
    	"\nUS Government Users Restricted Rights - " + "Use, duplication or disclosure\nrestricted by GSA ADP " +
    		"Schedule Contract with Example Corp.\n";
    private static final String sClassRevision = "$Revision: @(#)79 1.1 mac/src/com/syrerio/core/console/sec/gui/AccessConditionTable.java, mm_mac" +
    	", tks_1.1.0 00/12/11 14:41:25" + " $";
    private ObjClassHandle och;
    JTable table;
    private AccessConditionTableModel model;
    private AccessConditionTableCellRenderer renderer;
    private DefaultCellEditor editor;
    private ResourceBundle bundle;
    private JCheckBox effectiveCheckBox;
    /**
     * Stays 0 until setObjOrReferent is called; setEffective, setObjOrReferent and editCache pass it
     * to a new model.
     */
    private int objOrReferent = 0;
    public static final ImageIcon GRANTED = new ImageIcon( AccessConditionTable.class.getResource("images/vwicn082.gif" ) );
    public static final Border LABEL_BORDER = new EmptyBorder(0,15,0,0);

    /** Creates new AccessConditionTable
     * @param och the ObjClassHandle
     * @param effective whether to show the effective rights
     * @throws NamingException
     */
    public AccessConditionTable(ObjClassHandle och, boolean effective) throws NamingException {
	setLayout(new BorderLayout());

	// Load resource strings
	bundle = SecUtil.getResourceBundle();

	this.och = och;

	// Created before the model because isEffective reads this box; editCache and setEffective
	// depend on it existing.
	effectiveCheckBox = new JCheckBox(bundle.getString("SHOW_EFFECTIVE_RIGHTS"), effective);
	add(effectiveCheckBox, BorderLayout.NORTH);
	// Toggling rebuilds the model with the current granted rights; a NamingException is shown in a
	// dialog over this panel instead of being thrown.
	effectiveCheckBox.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent ae) {
	    try {
		setEffective(isEffective());
	    } catch ( NamingException ex ) {
		     TMDBaseJcFUGUI.showThrowable(ex, AccessConditionTable.this);
	    }
	}});

        // The field is assigned in the same expression, so getModel is non-null by the time
        // initTable or the popup listener runs.
        table = new JTable(model = new AccessConditionTableModel(och, effective));
	table.addMouseListener( new PopupTrigger() { public void triggerPopup( MouseEvent me ) {
		// rowAtPoint gives -1 outside any row; that value goes straight to getRightSetting, and a
		// menu opens only for a non-null entry with implied rights.
		int row = table.rowAtPoint( me.getPoint() );
		AccessConditionTableModel.RightSetting entry = getModel().getRightSetting( row );
		if ( entry != null ) {
			if ( entry.getRightInfo().hasImpliedRights() ) {
				showPopup( entry, me.getPoint() );
			}
		}
	}});
	table.setRowSelectionAllowed(false);
        // Needs the model in place, since getColumn(0) throws if the model has no columns.
        initTable();
	table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
	add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /**
     * editCache
     *
     * @param cache
     * @throws NamingException
     */
    public void editCache(CacheBinding cache) throws NamingException {
	Attribute rights = cache.getAttribute("right");
	if (rights != null) {
	    // Values are upper-cased before reaching the model; rights.get may throw NamingException.
	    String[] righars = new String[rights.size()];
	    for (int i = 0; i < rights.size(); i++)
		righars[i] = rights.get(i).toString().toUpperCase();
	    // objOrReferent is passed here, as in setEffective and setObjOrReferent.
	    model = new AccessConditionTableModel(righars, och, isEffective(), this.objOrReferent);
	} else {
	    model = new AccessConditionTableModel(och, isEffective(), this.objOrReferent);
	}
	setModel(model);
    }

    /**
     * getModel
     *
     * @return the AccessConditionTableModel
     */
    final AccessConditionTableModel getModel() {
	return model;
    }


    /**
     * initTable
     */
    protected void initTable() {
	renderer = new AccessConditionTableCellRenderer();
	editor = new AccessConditionTableCellEditor(renderer);

	TableColumn column = table.getColumnModel().getColumn(0);
	column.setCellEditor(editor);
	column.setCellRenderer(renderer);
    }

    /**
     * isEffective
     *
     * @return whether it's effective
     */
    protected boolean isEffective() {
	return effectiveCheckBox.isSelected();
    }


    /**
     * saveToCache
     *
     * @param cache
     * @throws NamingException
     */
    public void saveToCache(CacheBinding cache) throws NamingException {
        // A clean model leaves the cache's existing "right" attribute untouched; a dirty model
        // with no granted rights puts an empty attribute.
        if (getModel().isDirty()) {
	    String[] rightAr = getModel().getGrantedRights();
	    BasicAttribute attrib = new BasicAttribute("right");
	    for (int i = 0; i < rightAr.length; i++)
		attrib.add(i, rightAr[i]);
	    cache.put(attrib);
	}
    }

    /**
     * Sets if it is effective or defined.
     * @param effective the flag which determines whether it will show
     *				effective values (the values the user will have
     *				with the security being enforced) or whether it
     *				will show defined values (those directly in the
     *				ACL itself). If this flag is <code>true</code>,
     *				then effective values are shown.
     * @throws NamingException
     */
    protected void setEffective(boolean effective) throws NamingException {
	AccessConditionTableModel model = getModel();
	if ( model != null ) {
		// Carrying over the granted rights keeps unsaved check-box changes across a switch between
		// effective and defined views.
		setModel( new  AccessConditionTableModel(
			model.getGrantedRights(), och, effective, this.objOrReferent ) );
	} else {
		setModel( new AccessConditionTableModel(och, effective, this.objOrReferent ) );
	}
    }

	/**
	 * setModel
	 *
	 * @param newModel the AccessConditionTableModel
	 */
	private void setModel(AccessConditionTableModel newModel) {
		this.model = newModel;
		table.setModel( getModel() );
		// JTable.setModel recreates the columns by default, dropping the custom renderer and
		// editor, so they are installed again.
		initTable();
		// Resize back and forth to force the table to lay out again
		Dimension dim = new Dimension( table.getSize() );
		// The net size is unchanged, e.g. 300x200 becomes 301x201 and then 300x200 again; only the
		// intermediate change forces the relayout.
		dim.width += 1;
		dim.height += 1;
		table.setSize( dim );
		dim.width -= 1;
		dim.height -= 1;
		table.setSize( dim );
	}

    /**
     * setObjOrReferent
     *
     * @param objOrReferent
     * @throws NamingException
     */
    public void setObjOrReferent(int objOrReferent) throws NamingException {
	// Stored before the rebuild so this model and later setEffective models use it.
	this.objOrReferent = objOrReferent;
	AccessConditionTableModel model = getModel();
	if ( model != null ) {
		setModel( new  AccessConditionTableModel(
			model.getGrantedRights(), och, isEffective(), this.objOrReferent ) );
	} else {
		setModel( new AccessConditionTableModel(och, isEffective(), this.objOrReferent ) );
	}
    }

	/**
	 * showPopup
	 *
	 * @param entry the RightSetting
	 * @param point the Point
	 */
	protected void showPopup(final AccessConditionTableModel.RightSetting entry, Point point) {
		JPopupMenu popMenu = new JPopupMenu();
		JMenuItem item = new JMenuItem(  bundle.getString("SHOW_IMPLIED_RIGHTS") );
		item.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent ae ) {
				RightInfoJcFUGUI.showRightInfo( AccessConditionTable.this, entry.getRightInfo() );
			}
		});
		popMenu.add( item );
		popMenu.show( table, (int)point.getX(), (int)point.getY() );
	}

}
