/*
 * Shows a dialog where the user ticks object classes in a selection table and gets back the names
 * of the ticked ones. The static selectObjClasses methods load the dialog through the caller's FU
 * implementation, optionally set its classes and title, present it, and return the collected
 * names. createJComponent builds the table over the current model and resets the result list. A
 * model set through setObjClasses is used only if it is set before that build. handleOK turns the
 * table's selection flags into class names.
 */
package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.common.abstractfu.AbstractJcFUGUI;
import com.syrerio.core.console.common.abstractfu.IAbstractGUIFUImpl;
import com.syrerio.core.console.sec.SecUtil;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcButtonInfo;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pfdk.uil.sfselectiontable.UilSFSelectionTable;
import com.syrerio.pfdk.uil.sfselectiontable.UilSFSelectionTableModel;
import com.syrerio.tmd.schema.ObjClass;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class ObjClassSelectionJcFUGUI
extends AbstractTmdJcDialog {

    /** The Copyright string.  */
    private static final String COPYRIGHT =
    "\nLicensed Materials - Property of Example\n\n5698-TKS\n\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";

    private static final String sClassRevision =
    "$Revision: @(#)15 1.1 " 
    + "mac/src/com/syrerio/core/console/sec/gui/ObjClassSelectionJcFUGUI.java, "
    + "mm_mac, tks_1.1.0 00/12/11 14:49:20 $";

    private UilSFSelectionTableModel selModel;

    private ObjClassTableModel model;
    
    private UilSFSelectionTable selTable;

    /**
     * Holds the names of the ticked object classes; it stays empty unless handleOK runs.
     */
    private ArrayList results;

    private ResourceBundle bundle;

    /**
     * A null title makes createTitleContribution fall back to the bundle's SELECT_OBJ_CLASSES
     * text.
     */
    private String title;
    
    public JcButtonContribution createButtonContribution() {
        JcButtonContribution buttons = new JcButtonContribution();
        JcButtonInfo[] infos = {
            createOKButton(),
            createCancelButton()
                };
        buttons.setButtons(infos);
        return buttons;
    }

    public JComponent createJComponent() {
        JPanel panel = new JPanel();
        panel.setLayout(new java.awt.BorderLayout());
        panel.setBorder(new EmptyBorder(20, 20, 20, 20));

        bundle
        = SecUtil.getResourceBundle();

        // A fresh list on each build, so names from an earlier build are dropped.
        results = new ArrayList();
        
        // Keeps a model supplied through setObjClasses; otherwise the default ObjClassTableModel
        // is used.
        if (model == null) {
            model = new ObjClassTableModel();
        }
        
        selModel = new UilSFSelectionTableModel(model);
        selTable = new UilSFSelectionTable(selModel, getIntlPreferences());
        panel.add(new JScrollPane(selTable), java.awt.BorderLayout.CENTER);

        return panel;
    }

    public JcTitleContribution createTitleContribution()
    {
        ResourceBundle bundle
        = SecUtil.getResourceBundle();
        if (title == null) {
            title = bundle.getString("SELECT_OBJ_CLASSES");
        }
        return new JcTitleContribution(title);
    }
    
    public Iterator getSelectedObjClasses() {
        return results.iterator();
    }

    /**
     * Each true flag at index i adds the class name of model row i, in index order. super.handleOK
     * runs only after results is filled.
     */
    public void handleOK() {
        Boolean [] bool = selTable.getSelectionArray();
        
        for (int i = 0; i < bool.length; i++) {
            if (bool[i]) {
                results.add(model.getObjClassName(i));
            }
        }
        
        super.handleOK();
    }
    
    public static Iterator selectObjClasses(AbstractJcFUGUI gui)
    {
        return selectObjClasses(gui, null);
    }

    public static Iterator selectObjClasses(
        AbstractJcFUGUI gui, ObjClass [] objClassAr)
    {
        return selectObjClasses(gui, objClassAr, null);
    }

    /**
     * A null objClassAr keeps the dialog's default model, and a null title gives the bundle text.
     * Any Throwable, including a failed cast of the loaded GUI, is passed to gui.showThrowable,
     * and an empty iterator is returned instead.
     */
    public static Iterator selectObjClasses(
        AbstractJcFUGUI gui,
        ObjClass [] objClassAr,
        String title
    ) {
        try {

            IAbstractGUIFUImpl impl = gui.getFUImpl();

            ObjClassSelectionJcFUGUI fugui
                = (ObjClassSelectionJcFUGUI)impl.loadGUI(
                    new McrID
                        ("MACImpl", "5.1.1", "ObjClassSelectionFUGUI",
                            "FUGUIDefinition"
                        )
                );
            
            if (objClassAr != null) {
                fugui.setObjClasses(objClassAr);
            }
            
            fugui.setTitle(title);

            fugui.present();

            // Iterates over results as it stands once present returns, so it holds only what
            // handleOK collected.
            return fugui.getSelectedObjClasses();
        } catch (Throwable t) {
            gui.showThrowable(t);
        }
        
        return new ArrayList().iterator();
    }
    
    /**
     * Replaces the model read by later calls to createJComponent and by handleOK.
     */
    public void setObjClasses(ObjClass [] objClassAr) {
        model = new ObjClassTableModel(objClassAr);
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
}
