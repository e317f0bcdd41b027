package com.syrerio.pfdk.uil.help;

import java.awt.Component;
import java.util.LinkedHashMap;

import javax.swing.Icon;

/**
 * The field descriptions of a screen: a help item for each of its components, in the order they
 * were added, and the icon shown with them.
 */
public class UilComponentLevelHelpData
{
    private Icon helpIcon_;
    private LinkedHashMap items_ = new LinkedHashMap();

    public UilComponentLevelHelpData()
    {
        this(null);
    }

    public UilComponentLevelHelpData(Icon helpIcon)
    {
        helpIcon_ = helpIcon;
    }

    public Icon getHelpIcon()
    {
        return helpIcon_;
    }

    /**
     * Gives the component its help item; a later item for the same component replaces it.
     */
    public void addComponentLevelHelpItem(Component component, UilComponentLevelHelpItem item)
    {
        items_.put(component, item);
    }

    /**
     * Gives the component a help item with this title and help text.
     */
    public void addComponentLevelHelpItem(Component component, String title, String help)
    {
        addComponentLevelHelpItem(component, new UilComponentLevelHelpItem(title, help));
    }

    /** The component's help item, or null. */
    public UilComponentLevelHelpItem getComponentLevelHelpItem(Component component)
    {
        return (UilComponentLevelHelpItem)items_.get(component);
    }

    public Component[] getComponentLevelHelpComponents()
    {
        return (Component[])items_.keySet().toArray(new Component[items_.size()]);
    }
}
