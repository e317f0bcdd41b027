package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.common.abstractfu.AbstractFUGUI;
import com.syrerio.core.console.common.abstractfu.AbstractJcFUGUI;
import com.syrerio.core.console.common.abstractfu.IAbstractGUIFUImpl;
import com.syrerio.core.console.sec.SecUtil;
import com.syrerio.core.console.sec.model.AttributesDescriptorSet;
import com.syrerio.core.console.sec.model.InstanceTableModel;
import com.syrerio.core.console.sec.model.ObjClassHandle;
import com.syrerio.core.console.sec.model.TmdPropertyDescriptor;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcButtonInfo;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pfdk.uil.sftable.UilSFTable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.swing.JComponent;

/**
 * This class provides a graphical user interface for selecting
 * members from the results of a filtered search.
 */
public class FilterAssignmentJcFUGUI extends AbstractTmdJcDialog {
    private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Vendor\n" + "\n5698-TKS\n" + "\nCopyright Example Vendor 1999, 2001 All Rights Reserved\n" + "\nUS Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    static private final String sClassRevision = "$Revision: @(#)07 1.1 mac/src/com/syrerio/core/console/sec/gui/FilterAssignmentJcFUGUI.java, mm_mac, tks_1.1.0 00/12/11 14:47:31 $";

    /**
     * Stays empty unless handleOK ran, so a cancelled dialog yields an empty iterator.
     */
    private java.util.ArrayList results;

    private ResourceBundle bundle = SecUtil.getResourceBundle();

    private FilterAndResultsPanel filterPanel;

    private DirContext parent, dir;
    private String dirName;
    private ObjClassHandle och;
    private AttributesDescriptorSet filterAttrDescSet;
    private TmdPropertyDescriptor[] tableDescriptors;

    public FilterAssignmentJcFUGUI() {
        super(IAbstractGUIFUImpl.class);
        results = new ArrayList();
    }

    /**
     * Create a buttons contribution for this class.
     */
    public JcButtonContribution createButtonContribution() {
        JcButtonContribution buttons = new JcButtonContribution();
        
        JcButtonInfo runButton =
            new JcButtonInfo(bundle.getString("RUN"));

		// Run is the default button, so Enter runs the search rather than confirming.
		runButton.setDefaultButton(true);

        runButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doRun();
			}
		});

        JcButtonInfo[] infos = { createOKButton(), runButton, createCancelButton() };
        
        buttons.setButtons(infos);
        
        return buttons;
    }

    /**
     * Create the component that will contain the main content
     * that is displayed for this class.
     */
    public JComponent createJComponent() {
        // On NamingException the error is shown and no content component is returned.
        try {
            filterPanel = new FilterAndResultsPanel(this.parent, this.dir, this.dirName, false);
            filterPanel.setFilterData(this.och, this.filterAttrDescSet, this.tableDescriptors);
            return filterPanel;
        } catch (NamingException ex) {
            showThrowable(ex);
            return null;
        }
    }

    /**
     * Create the title object for this class.
     */
    public JcTitleContribution createTitleContribution() {
        return new JcTitleContribution(bundle.getString("SELECT_MEMBERS"));
        
    }

    /**
     * Handle the 'Run' button.
     */
    public void doRun() {
        try {
            // Any failure from the search is shown here rather than thrown out of the button
            // listener.
            filterPanel.doRun();
        } catch (Throwable ex) {
            showThrowable(ex);
        }
    }

    /**
     * Get the collected members.
     */
    public Iterator getSelectedMembers() {
        return results.iterator();
    }

    /**
     * Handle the 'OK' button.
     */
    public void handleOK() {
        ResultsPanel resultsPanel = filterPanel.getResultsPanel();

        InstanceTableModel model = resultsPanel.getModel();
        UilSFTable table = (UilSFTable) resultsPanel.getTable();
            
        // Selected row numbers come from the table and go through convertRow before the model
        // lookup.
        int[] selectedRows = table.getSelectedRows();

        // results is never cleared, so each call appends to what is already there.
        for (int i = 0; i < selectedRows.length; i++) {
            results.add(model.getRowObject(resultsPanel.convertRow(selectedRows[i])));
        }

        // The selection is read before the base OK handling runs.
        super.handleOK();
    }

    /**
     * Convenience method to launch this class and return the selected members.
     *
	 * @param comp A component that acts as the parent to the dialog.
	 * @param parent The parent context passed to the filter panel.
	 * @param dir The context that is used to list the entries.
	 * @param dirName The name of the context that is listed.
	 * @param och The object class handle used by each entry
	 * @param filterAttrDescSet The set of property descriptors used to populate
	 * 	the filter panel.
	 * @param tableDescriptors The property descriptors shown in the results table.
	 */
	public static Iterator selectMembers(Component comp, DirContext parent, DirContext dir, String dirName, ObjClassHandle och, AttributesDescriptorSet filterAttrDescSet, TmdPropertyDescriptor[] tableDescriptors)
    throws NamingException {
        AbstractJcFUGUI gui = AbstractJcFUGUI.getFUGUIFor(comp);
        
        try {
            IAbstractGUIFUImpl impl = ((AbstractFUGUI)gui).getFUImpl();
            // The cast needs the loaded definition to be this class. A ClassCastException is
            // caught by the Throwable handler below.
            FilterAssignmentJcFUGUI fugui = (FilterAssignmentJcFUGUI) impl.loadGUI(new McrID("MACImpl", "5.1.1", "FilterAssignmentFUGUI", "FUGUIDefinition"));

            // The filter data must be stored before present(), because createJComponent reads
            // these fields to build the panel.
            fugui.setFilterData(parent, dir, dirName, och, filterAttrDescSet, tableDescriptors);

            fugui.present();

            return fugui.getSelectedMembers();
		} catch (NamingException ex) {
            // Only NamingException reaches the caller. Any other failure is shown to the user and
            // gives an empty iterator.
            throw ex;
		} catch (Throwable t) {
			gui.showThrowable(t);
			return new ArrayList().iterator();
		}
	}

    /**
     * Stores the data used to build the filter panel.
     *
     * @param parent
     * @param dir
     * @param dirName
     * @param och
     * @param filterAttrDescSet
     * @param tableDescriptors
     */
    public void setFilterData(DirContext parent, DirContext dir, String dirName, ObjClassHandle och, AttributesDescriptorSet filterAttrDescSet, TmdPropertyDescriptor[] tableDescriptors) {
        this.parent = parent;
        this.dir = dir;
        this.dirName = dirName;
        this.och = och;
        this.filterAttrDescSet = filterAttrDescSet;
        this.tableDescriptors = tableDescriptors;
    }
}
