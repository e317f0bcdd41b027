package com.syrerio.pfdk.uil.util;

import com.syrerio.pfdk.uil.resources.UilInternalResources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A component with its label above it. The label names the component for mnemonics and
 * accessibility. The panel keeps its own layout.
 */
public class UilLabelledComponent extends JPanel
{
    private JLabel label_;
    private JComponent component_;

    public UilLabelledComponent(String labelText, JComponent component)
    {
        super.setLayout(new BorderLayout(0, 2));
        label_ = new JLabel(labelText);
        component_ = component;
        label_.setLabelFor(component);
        add(label_, BorderLayout.NORTH);
        if (component != null)
            add(component, BorderLayout.CENTER);
    }

    public JLabel getLabel()
    {
        return label_;
    }

    public JComponent getComponent()
    {
        return component_;
    }

    public void setLabelText(String text)
    {
        label_.setText(text);
    }

    public String getLabelText()
    {
        return label_.getText();
    }

    public void setDisplayedMnemonic(int key)
    {
        label_.setDisplayedMnemonic(key);
    }

    public void setLabelFor(Component component)
    {
        label_.setLabelFor(component);
    }

    /**
     * Enables or disables the label and the component with the panel.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        label_.setEnabled(enabled);
        if (component_ != null)
            component_.setEnabled(enabled);
    }

    /**
     * Refused once the panel exists: the panel keeps its own layout.
     */
    public void setLayout(LayoutManager layout)
    {
        if (getLayout() != null)
            throw new IllegalArgumentException(ResourceBundle.getBundle(UilInternalResources.BUNDLENAME)
                .getString(UilInternalResources.TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR));
        super.setLayout(layout);
    }
}
