/*
 * Builds a form with one labelled text field per property of the task's descriptor. On OK it turns
 * the non-blank fields into a filter, stores it in the task's holder and then closes. The fields
 * start empty, and the new filter replaces the holder's earlier one.
 */
package com.syrerio.core.console.filter;

import com.syrerio.core.console.common.abstractfu.AbstractJcFUGUI;
import com.syrerio.core.console.filter.model.FilterTree;
import com.syrerio.core.console.meta.IMetaPropertySetDescriptor;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcButtonInfo;
import com.syrerio.pf.jc.external.JcTitleContribution;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The Java console GUI of a filter task: one text per property; OK makes the filter of the
 * objects whose properties contain every text given.
 */
public class FilterFUGUI extends AbstractJcFUGUI
{
    private JTextField[] fTexts;

    public FilterFUGUI()
    {
        super(FilterFUImpl.class);
    }

    private IMetaPropertySetDescriptor getDescriptor()
    {
        return ((FilterFUImpl)getFUImpl()).getMetaPropertySetDescriptor();
    }

    public JComponent createJComponent()
    {
        String[] names = getDescriptor().getPropertyNames();
        fTexts = new JTextField[names.length];
        // One grid row per property, label then field; each field is named after its property so
        // that handleOK can build the condition from it.
        JPanel panel = new JPanel(new GridLayout(names.length, 2, 5, 5));
        for (int i = 0; i < names.length; i++)
        {
            fTexts[i] = new JTextField(30);
            fTexts[i].setName(names[i]);
            panel.add(new JLabel(getDescriptor().getDisplayName(names[i])));
            panel.add(fTexts[i]);
        }
        return panel;
    }

    public JcTitleContribution createTitleContribution()
    {
        return new JcTitleContribution("");
    }

    public JcButtonContribution createButtonContribution()
    {
        return new JcButtonContribution(new JcButtonInfo[] { createOKButton(), createCancelButton() });
    }

    public void handleOK()
    {
        // Blank or whitespace-only fields are skipped and the rest become conditions joined with
        // AND. With no text at all the node has no children and matches every object. Example:
        // "Ab" under name and blanks elsewhere give the single condition that name contains "ab",
        // case ignored.
        List conditions = new ArrayList();
        for (int i = 0; i < fTexts.length; i++)
        {
            String text = fTexts[i].getText().trim();
            if (text.length() > 0)
                conditions.add(new FilterTree(fTexts[i].getName(), text));
        }
        ((FilterFUImpl)getFUImpl()).getFilterObjectHolder().setFilterObject(new FilterObject(new FilterTree(true, conditions)));
        // Called after the holder is set, so the task passes on the new filter.
        super.handleOK();
    }
}
