package com.syrerio.pfdk.ful.navigation.viewer;

import com.syrerio.pf.ns.external.NsDisplayableText;
import com.syrerio.pf.sc.external.IScNavigationContext;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that resolves a 'NsDisplayableText' object to its associated message. It checks the
 * object type before it does the rendering and will do a default render when a 'NsDisplayableText' is not present
 * 
 */
public class FulNsDisplayableTextTableCellRenderer extends DefaultTableCellRenderer
{

    private static final String CLASS_NAME = "FulNsDisplayableTextTableCellRenderer";

    /**
     * The navigation context.
     */
    private IScNavigationContext navContext_ = null;

    /**
     * The default background color.
     */
    private Color defaultBackColor_ = null;

    /**
     * Constructs a FulNsDisplayableTextTableCellRenderer object using the specified navigation context.
     * 
     * @param navContext_ the navigation context
     */
    public FulNsDisplayableTextTableCellRenderer(IScNavigationContext navContext_)
    {
        super();
        this.navContext_ = navContext_;
        // Captured once at construction, before any cell has been rendered, so it keeps the
        // renderer's initial background.
        defaultBackColor_ = getBackground();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column)
    {
        Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Unselected cells are reset to the background captured at construction, replacing the one
        // the superclass just applied. Selected cells keep the superclass selection colour.
        if (!isSelected)
        {
            setBackground(defaultBackColor_);
        }
        return cell;
    }

    /**
     * Set the text for this cell.
     * 
     * @param value the text for this cell
     */
    protected void setValue(Object value)
    {
        // NsDisplayableText is resolved against the navigation context's framework context. Null
        // and all other values fall back to the default rendering.
        if (value != null && value instanceof NsDisplayableText)
        {
            NsDisplayableText resolver = (NsDisplayableText)value;
            setText(resolver.resolveText(navContext_.getFmkContext()));
        }
        else
        {
            super.setValue(value);
        }
    }

}
