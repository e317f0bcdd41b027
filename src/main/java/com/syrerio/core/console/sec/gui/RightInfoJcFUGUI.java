/*
 * Shows a dialog listing the rights that a given right implies, each by the description the schema
 * model gives for it. showRightInfo finds the GUI holding a component, loads this dialog through
 * it, sets the right info and presents it. The three build methods read fInfo, which showRightInfo
 * sets just before present is called. A failure while loading or presenting is shown by the
 * holding GUI.
 */
package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.common.abstractfu.AbstractJcFUGUI;
import com.syrerio.core.console.sec.SecUtil;
import com.syrerio.core.console.sec.model.TmdModel;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcButtonInfo;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.mcr.external.McrID;

import java.awt.Component;
import java.text.MessageFormat;

import javax.naming.NamingException;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * A dialog that lists the rights a right implies.
 */
public class RightInfoJcFUGUI extends AbstractTmdJcDialog
{
    /**
     * Null until showRightInfo sets it after loading the dialog.
     */
    private AccessConditionTableModel.RightInfo fInfo;

    public JComponent createJComponent()
    {
        DefaultListModel names = new DefaultListModel();
        String[] implied = fInfo.getImpliedRights();
        for (int i = 0; i < implied.length; i++)
        {
            try
            {
                names.addElement(TmdModel.getTmdModel().getRightDescription(implied[i]));
            }
            catch (NamingException ex)
            {
                // A right the model cannot describe is listed by its own name, so one failed
                // lookup neither drops it nor ends the list.
                names.addElement(implied[i]);
            }
        }
        return new JScrollPane(new JList(names));
    }

    public JcTitleContribution createTitleContribution()
    {
        // The right's display name fills the first placeholder of the resource pattern.
        return new JcTitleContribution(MessageFormat.format(SecUtil.getResourceBundle().getString("IMPLIED_RIGHTS"),
            new Object[] { fInfo.getDisplayName() }));
    }

    public JcButtonContribution createButtonContribution()
    {
        // Only OK is offered: the dialog informs and changes nothing.
        return new JcButtonContribution(new JcButtonInfo[] { createOKButton() });
    }

    /** Shows the rights the right implies, from the GUI that holds the component. */
    public static void showRightInfo(Component comp, AccessConditionTableModel.RightInfo info)
    {
        // gui is kept outside the try because the catch uses it to report failures.
        AbstractJcFUGUI gui = AbstractJcFUGUI.getFUGUIFor(comp);
        try
        {
            // The cast holds only if the loaded definition is of this class; a failed cast is
            // caught below like any other failure.
            RightInfoJcFUGUI fugui = (RightInfoJcFUGUI)gui.getFUImpl().loadGUI(new McrID("MACImpl", "5.1.1", "RightInfoFUGUI", "FUGUIDefinition"));
            fugui.fInfo = info;
            fugui.present();
        }
        catch (Throwable t)
        {
            // Any failure is shown to the user through the holding GUI instead of being thrown to
            // the caller.
            gui.showThrowable(t);
        }
    }
}
