package com.syrerio.pfdk.uil.util;

import java.awt.BorderLayout;

import javax.swing.JComponent;

/**
 * A labelled component whose component stands in a UilStatusContainer, so that the field can be
 * shown as required or in error.
 */
public class UilStatusLabelledComponent extends UilLabelledComponent
{
    private UilStatusContainer status_;
    private JComponent component_;

    public UilStatusLabelledComponent(String labelText, JComponent component)
    {
        super(labelText, new UilStatusContainer(new BorderLayout()));
        status_ = (UilStatusContainer)getComponent();
        status_.add(component, BorderLayout.CENTER);
        component_ = component;
        setLabelFor(component);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        if (component_ != null)
        {
            component_.setEnabled(enabled);
        }
    }

    public void setRequired(boolean required)
    {
        status_.setRequired(required);
    }

    public void setError(boolean error)
    {
        status_.setError(error);
    }
}
