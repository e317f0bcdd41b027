package com.syrerio.pfdk.uil.help;

import java.awt.Container;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

/**
 * Watches the panel that holds the help navigator: a navigator put into it takes the panel's
 * locale, and the panel is laid out and drawn anew whenever its navigator changes.
 */
public class NavigatorListener implements ContainerListener
{
    private Container navPanel_;

    public NavigatorListener(Container navPanel)
    {
        navPanel_ = navPanel;
    }

    public void componentAdded(ContainerEvent e)
    {
        e.getChild().setLocale(navPanel_.getLocale());
        navPanel_.validate();
        navPanel_.repaint();
    }

    public void componentRemoved(ContainerEvent e)
    {
        navPanel_.validate();
        navPanel_.repaint();
    }
}
