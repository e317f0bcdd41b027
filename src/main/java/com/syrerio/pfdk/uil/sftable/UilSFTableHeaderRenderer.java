package com.syrerio.pfdk.uil.sftable;

import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * <code>UilSFTableHeaderRenderer</code> implements the
 * <code>TableCellRenderer</code> interface to provide the
 * user a graphical UI component for the column headers that
 * which will indicate which columns have an active sort
 * and which columns are filtering.
 */
public class UilSFTableHeaderRenderer extends JComponent 
        				      implements Accessible,
        				                 TableCellRenderer
{

    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n"
        + "(C) Copyright Example Vendor 2000. All rights reserved.\n\n"
        + "US Government Users Restricted Rights - Use, duplication,"
        + " or\ndisclosure restricted by GSA ADP Schedule Contract"
        + " with Example Vendor.\n\n";

    /**********************************************************************/
    /* constant definitions                                               */
    /**********************************************************************/

    /** constant define for icon width */
    public static final int SORT_ICON_WIDTH = 16;

    /** constant define for icon height */
    public static final int SORT_ICON_HEIGHT = 16;

    /** constant define for buffer around edges */
    public static final int BUFFER_WIDTH = 4;

    /** constant define for buffer around edges */
    public static final int BUFFER_HEIGHT = 4;

    /** the height of the button that toggles the filter */
    public static final int TOGGLE_FILTER_BUTTON_HEIGHT = 10;

    /**********************************************************************/
    /* instance variables                                                 */
    /**********************************************************************/    

    /** The title of the column header */
    private String headerTitle_ = "";

    /** flag determining if the column filter is active or not */
    private boolean columnCurrentlyFiltering_ = false;

    /**
     * flag determining if the filter has been changed in the GUI
     * but not yet applied.
     */
    private boolean filterDirty_ = false;

    /** flag determining if the apply bar should be painted or not */
    private boolean paintApplyBar_ = false;

    /** Filter String value displayed in the header area */
    private String filter_ = "startFilter";

    /**
     * flag that is set to true if this column is currently the
     * sorted column
     */
    private boolean isSorted_ = false;

    /**
     * flag that is set to true if this column is currently sorted
     * in Ascending order
     */
    private boolean isSortedAscending_ = false;

    /**
     * flag that is set to true if this table header is currently displaying a
     * filter value.
     */
    private boolean showFilterHeader_ = false;

    /**
     * Flag that is set to true if this filter has been set of exists and has
     * an assigned value. Note this doesn't necesarrily mean its an active
     * filter.
     */
    private boolean isFilterSet_ = false;

    /**
     * Flag that is set to true if the header should indicate that it is the
     * "current" header.
     */
    private boolean hiliteColumnHeader_ = false;

    /** table for which this header is intended */
    private JTable myTable_;

    /** Icon used to indicate Ascending sort */
    private ImageIcon sortAscIcon_ = null;

    /** Icon used to indicate descending sort */
    private ImageIcon sortDescIcon_ = null;

    /** Icon used to indicate the active ascending sort */
    private ImageIcon sortOnAscIcon_ = null;

    /** Icon used to indicate the active descending sort */
    private ImageIcon sortOnDescIcon_ = null;

    /** Icon displayed when a filter is ON */
    private ImageIcon filterOnIcon_ = null;

    /** Icon displayed when a filter is Off */
    private ImageIcon filterOffIcon_ = null;
    
    /** Icon displayed when a filter is has been changed (dirty) */
    private ImageIcon filterDirtyIcon_ = null;    


    /**********************************************************************/
    /* Accessibility methods.                                             */
    /**********************************************************************/

    /**
     * Returns the accessible context for this object.  If one doesn't
     * already exist an AccessibleUilSFTableHeaderRenderer component will
     * be created.
     */
    public AccessibleContext getAccessibleContext()
    {
        // accessibleContext is the field inherited from JComponent. It is created on the first
        // request and then reused, so every call returns the same context object.
        if (accessibleContext == null) {
            accessibleContext = new AccessibleUilSFTableHeaderRenderer(this);
        }

        return accessibleContext;
    }

    /**********************************************************************/
    /* constructor methods                                                */
    /**********************************************************************/


    /**
     * Construct an instance of this class.
     */
    public UilSFTableHeaderRenderer()
    {
        super();
    }


    /**
     * Retrieves the default title font.
     */
    private Font getDefaultTitleFont()
    {
        // The title font comes from the current look and feel. getWidthForTitle measures header
        // text with this font.
        return (Font)(UIManager.get("TitledBorder.font"));
    }

    /**********************************************************************/
    /* Table Header Renderer calls and methods                            */
    /**********************************************************************/


    /**
     * This routine is called by the table when forming the header
     * this object in order to get the object being used to represent
     * the header.
     *
     * @param myTable  The table currently forming the header.
     * @param value  The Object for which we are to get the Component.
     * @param isSelected  true if this Object is being selected; false otherwise.
     * @param isFocused  true if this Object is in Focus; false otherwise.
     * @param row  The row where this Object resides
     * @param column The column where this Object resides.
     *
     * @return  The Component object to use when painting the Objects depending
     *          on various factors.
     */
    public Component getTableCellRendererComponent(JTable myTable, 
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean isFocused,
                                                   int row, 
                                                   int column)
    {
        // One renderer object serves every header cell it is asked for. Each call rewrites the
        // fields that paint reads, so paint shows the state of the most recent call only. value
        // must be non-null because toString() is called on it. The table model must implement
        // IUilSFTableModel for the cast below. For a table that is not a UilSFTable,
        // showFilterHeader_ and hiliteColumnHeader_ keep whatever an earlier call left.
        int sortedColumnModel;
        int modelColumn;
        IUilFilter activeFilter;
        myTable_ = myTable;
        // Cleared first so that a table that is not a UilSFTable never paints the apply bar.
        paintApplyBar_ = false;

        // get the value of the header and save for use in the paint routine
        headerTitle_ = value.toString();        
        UilSFTable uTab = null;
        IUilSFTableModel model = null;

        // UIL SPECIFIC code
        // first make sure my table is an UilSFTable instance
        if (myTable_ instanceof UilSFTable) {
            uTab = (UilSFTable)myTable_;

            // now extract out if we should be showing the filter headers
            // or not.
            showFilterHeader_ = uTab.getShowFilterHeader();

            // determin what we should or should not
            // paint based on if the filter bar is displayed or other factors.
            paintApplyBar_ = uTab.areAnyFiltersSet();

            //
            // Load the images once, using the table's resource bundle.
            //
            if (sortAscIcon_ == null) {
                // All seven icons are loaded together the first time a UilSFTable is seen, which
                // is why checking only sortAscIcon_ is enough. paint dereferences these icons
                // without checks, so it needs at least one earlier call with a UilSFTable.
                // ResourceBundle.getString throws MissingResourceException when a key is absent.
                sortAscIcon_ = UilImageLoader.getImageIcon((uTab.
                                                getResourceBundle()
                                                .getString(
                                                "IMAGE_SFTABLE_SORT_ASCENDING")));
                sortOnAscIcon_ = UilImageLoader.getImageIcon((uTab.
                                                getResourceBundle().getString(
                                                "IMAGE_SFTABLE_SORT_ASCENDING_ON")));
                sortDescIcon_ = UilImageLoader.getImageIcon((uTab.
                                                getResourceBundle()
                                                .getString(
                                                "IMAGE_SFTABLE_SORT_DESCENDING")));
                sortOnDescIcon_ = UilImageLoader.getImageIcon((uTab.
                                                getResourceBundle().getString(
                                                "IMAGE_SFTABLE_SORT_DESCENDING_ON")));
                filterOnIcon_ = UilImageLoader.getImageIcon((uTab.
                                                getResourceBundle().getString(
                                                "IMAGE_SFTABLE_FILTER_ON")));
                filterOffIcon_ = UilImageLoader.getImageIcon((uTab.
                                                getResourceBundle().getString(
                                                "IMAGE_SFTABLE_FILTER_OFF")));
                filterDirtyIcon_ = UilImageLoader.getImageIcon((uTab.
                				getResourceBundle().getString(
                				"IMAGE_SFTABLE_FILTER_DIRTY")));
            }
        }

        // make sure to set the preferred size for this component
        
        // Columns change size based on the filter bar, etc
        // so enlarge the header if we are going to display a filter.
        if (showFilterHeader_ == true) {
            // the size of this item depends on if we are going to display
            // the apply button in the table or not.
            int prefHeight = 55;
            
            // see if we are going to paint the apply bar or not.            
            if (paintApplyBar_ == false) { 
                // subtract the height of the button off
                prefHeight -= TOGGLE_FILTER_BUTTON_HEIGHT;
            }

            // The heights are 55 with the filter header and apply bar, 45 with the filter header
            // only (55 - 10), 31 with the apply bar only, and 21 for the title alone. The width is
            // the same in every case.
            setPreferredSize(new Dimension(getWidthForTitle(value.toString()), 
                                           prefHeight));
        } else if (paintApplyBar_ == true) {
            // display the apply bar with a "normal" height
            setPreferredSize(new Dimension(getWidthForTitle(value.toString()), 
                                           31));
        } else {
            // display just header with a "normal" height
            setPreferredSize(new 
                             Dimension(getWidthForTitle(value.toString()), 
                             21));
        }
        
        // now get any other even more specific items.
        if (myTable_ != null) {
            // grab model for this table and the model's sort column
            model = (IUilSFTableModel)myTable.getModel();

            // convert the column index to the model column index.
            modelColumn = myTable.convertColumnIndexToModel(column);
            
            // get the state of the filter for this model
            // convert from view to model index for consistency
            columnCurrentlyFiltering_ = model.isColumnFilterActive(modelColumn);

            // switching this to use a string representation of the filter
            // instead for use.
            filter_ = model.getFilterStringRepresentation(modelColumn);
            // A set filter (a value exists) and an active filter are kept apart. paint shows the
            // off icon when a value is set but not applied.
            isFilterSet_ = model.isColumnFilterSet(modelColumn);
            
            // A column without a filter object counts as not dirty.
            activeFilter = model.getFilterForColumn(modelColumn);
            if (activeFilter == null) {
                filterDirty_ = false;
            } else {
                filterDirty_ = activeFilter.isDirty();
            }
            
            // Both sides are model indexes, so the sort mark follows the column when the columns
            // are reordered in the view.
            sortedColumnModel = model.getColumnCurrentlySorted();
            if (modelColumn == sortedColumnModel) {
                isSorted_ = true;
                isSortedAscending_ = model.getCurrentlySortedAscending();
            } else {
                // isSortedAscending_ keeps its old value here. paint and the accessible name read
                // it only together with isSorted_.
                isSorted_ = false;
            }
        }

        // see if a table is involved for this renderer.
        if (uTab != null) {
            // now should we hilite or not?
            if (column == uTab.whichColumnToHilite()) {
                // Hiliting compares the view index column, not modelColumn, unlike the sort and
                // filter state above.
                hiliteColumnHeader_ = true;
            } else {
                hiliteColumnHeader_ = false;
            }
        }

        return this;
    }

    /**
     * Extract out the width this component should be given its title.
     */
    public int getWidthForTitle(String title)
    {
        FontMetrics fm = null;
        int w = 0;

        // Get the font.
        if (fm == null) {
            Font f = getDefaultTitleFont();
            // The AWT Button is never shown and only supplies FontMetrics for the font. A new one
            // is made on every call because fm is local.
            Button dummy = new Button();
            fm = dummy.getFontMetrics(f);
        }

        // get the width with a string that will display Ascending arrow
        w = BUFFER_WIDTH +
            fm.stringWidth(title) +
            BUFFER_WIDTH + ((2 * SORT_ICON_WIDTH) + (2 * BUFFER_WIDTH)) + 1;

        // The width is the text width + 49: a 4-pixel buffer on each side of the text, 40 for both
        // 16-pixel sort icons with their 4-pixel buffers, plus 1. A title 60 pixels wide gives
        // 109.
        return w;
    }

    /**
     * This is where all the drawing typically happens. It begins by
     * drawing the background and then the outer border. After that
     * the title is drawn and if sorted, the icon. 
     *
     * @param g The Graphics object to use to paint on this component.
     */
    public void paint(Graphics g)
    {
        // This is the Graphics font, which can differ from the font getWidthForTitle measured
        // with.
        FontMetrics fm = g.getFontMetrics();
        int fontHeight = fm.getHeight();
        int fontDescent = fm.getDescent();

        // dimension variables used repeatedly
        int borderEndX = 0;
        int borderEndY = 0;

        // Clipping variables used on the string drawing of header
        int clipX = 0;
        int clipY = 0;
        int clipEndX = 0;
        int clipEndY = 0;

        // where we are going to place the title string
        int xPos = 0;   // default
        int yPos;

        // place title at the top
        yPos = 0;

        // location and dimension of images (icons)
        int imageY1 = 0;
        int imageX1 = 0;

        // dimensions of the background to paint
        int bgWidth = getWidth();
        int bgHeight = getHeight();

        // mark the absolute end of our clippable area.
        borderEndX = clipEndX = bgWidth;
        borderEndY = clipEndY = bgHeight;

        // clipRect intersects with any clip already set. saveBounds records the result so each
        // section below can narrow the clip and then restore it with setClip.
        g.clipRect(clipX, clipY, clipEndX, clipEndY);
        Rectangle saveBounds = g.getClipBounds();

        // erase the background with a filled rectangle
        g.setColor(getBackground());        
        g.fill3DRect(0, 0, bgWidth, bgHeight, true);
        
        // switch to the foreground color for the title
        g.setColor(getForeground());

        // draw the title or filter value
        if (headerTitle_ != null) {

            // used to determine if we should draw clip of header because
            // icons are too big so the header gets clipped off, bad.

            // if highlighitng column header, account for the two icons to 
            // the right that you would typical see, not just the one
            if (hiliteColumnHeader_ == true) {
                 
                // account for BOTH ascending/descending icon when hilighting
                // the current column.
                g.clipRect(clipX + BUFFER_WIDTH, clipY, 
                           (borderEndX - BUFFER_WIDTH - 
                           ((2 * SORT_ICON_WIDTH) + (2 * BUFFER_WIDTH))), 
                           borderEndY);
            } else if (isSorted_ == true) {
                 // truncate string since the descending icon is not drawn on
                 // the column when hilighting, only the currently sorted 
                 // column that is hilited.
                 g.clipRect(clipX + BUFFER_WIDTH, clipY, 
                            (borderEndX - BUFFER_WIDTH - 
                            (SORT_ICON_WIDTH + BUFFER_WIDTH)), borderEndY);
            }
            // The clips above stop the title where the icons begin. With hiliting it ends at
            // bgWidth - 40, the left edge of the ascending icon. When only sorted it ends at
            // bgWidth - 20, the left edge of the descending icon. A baseline at fontHeight keeps
            // the text in the top row.
            g.drawString(headerTitle_, xPos + BUFFER_WIDTH, yPos + fontHeight);
            g.setClip(saveBounds); // reset clip
        } // end of title drawing...

        // draw descending sort arrow if instructed to
        if (isSorted_ == true & isSortedAscending_ == false) {
            // the hilited column header gets the plain descending icon
            if (hiliteColumnHeader_ == true) {
                // Both descending icons sit at bgWidth - 20, 4 pixels in from the right edge and 4
                // down.
                imageX1 = bgWidth - 
                (SORT_ICON_WIDTH + BUFFER_WIDTH);
                imageY1 = BUFFER_HEIGHT;
                g.drawImage(sortDescIcon_.getImage(), imageX1, imageY1, null, 
                            this);

            } else {
                // draw with the descending icon that has focus since it is
                // not the hilited column header.
                imageX1 = bgWidth - (SORT_ICON_WIDTH + BUFFER_WIDTH);
                imageY1 = BUFFER_HEIGHT;
                g.drawImage(sortOnDescIcon_.getImage(), imageX1, imageY1, null, 
                            this);
            }
        } else {
            // only draw the 2nd descending/Ascending arrow
            if (hiliteColumnHeader_ == true) {
                // draw without focus if this is the hilited column         
                imageX1 = bgWidth - (SORT_ICON_WIDTH + BUFFER_WIDTH);
                imageY1 = BUFFER_HEIGHT;
                g.drawImage(sortDescIcon_.getImage(), imageX1, imageY1, null, 
                            this);

                if (hiliteColumnHeader_ == true) {
                    g.setColor(getBackground());
                    // Frames the unselected descending icon in the background colour.
                    g.draw3DRect(bgWidth - (SORT_ICON_WIDTH + BUFFER_WIDTH), 
                                BUFFER_HEIGHT, SORT_ICON_WIDTH, 
                                SORT_ICON_HEIGHT, true);
                    g.setColor(getForeground());
                }
            }
        }

        // draw ascending sort arrow if instructed to
        imageX1 = bgWidth - (((2 * SORT_ICON_WIDTH) + (BUFFER_WIDTH)) + BUFFER_WIDTH);
        // The ascending slot starts at bgWidth - 40, one icon and one buffer left of the
        // descending slot.
        imageY1 = BUFFER_HEIGHT;
        if (isSorted_ == true && isSortedAscending_ == true) {
            if (hiliteColumnHeader_ == true) {
                // draw with the plain ascending icon since this is the
                // hilited column
                g.drawImage(sortAscIcon_.getImage(), imageX1, imageY1, null, 
                            this);

            } else {
                // draw with the sorted ascending icon, moved over into the
                // place of the descending icon
                imageX1 += BUFFER_WIDTH * 5;
                // Adding 20 moves the icon from bgWidth - 40 to bgWidth - 20. A column that is not
                // hilited therefore shows its single sort icon in the descending slot.
                g.drawImage(sortOnAscIcon_.getImage(), imageX1, imageY1, null, 
                            this);
            }
        } else {
            // A column that is neither sorted ascending nor hilited draws nothing in the ascending
            // slot.
            if (hiliteColumnHeader_ == true) {
                // draw without focus if this is the hilited column
                g.drawImage(sortAscIcon_.getImage(), imageX1, imageY1, null,
                            this);

                if (hiliteColumnHeader_ == true) {
                    g.setColor(getBackground());
                    g.draw3DRect(imageX1, imageY1, 
                                (SORT_ICON_WIDTH), 
                                (SORT_ICON_HEIGHT), true);
                    g.setColor(getForeground());
                }
            }
        }

        // Okay, now we have to determine if we are going to draw
        // the filter header or not. The x position carries on from the
        // last icon and the y position moves below the title.
        xPos = imageX1;
        // xPos keeps the last icon position. The filter header and apply bar sections replace it,
        // and the filter icon placement below adds to whatever xPos then holds. The filter row
        // starts one buffer below the title row.
        yPos = yPos + fontHeight + BUFFER_HEIGHT;

        // draw the filter header along with the appropriate icon
        // if there is a filter to display.
        if (showFilterHeader_ == true) {

            // beginning with the upper left corner of where to draw
            // the box.
            int boxX = BUFFER_WIDTH;
            int boxY = yPos;
            
            // now create the drawing box for the filter label.
            g.setColor(getBackground());
            // The box spans bgWidth - 8, leaving 4 pixels at each side, and is fontHeight +
            // fontDescent tall.
            g.draw3DRect(boxX, boxY, 
                         (bgWidth - (2 * BUFFER_WIDTH)), 
                         (fontHeight + fontDescent), true);
            
            // draw the filter string
            // move in a few pixels from edge of box.
            xPos = boxX + BUFFER_WIDTH;
            
            // see if a filter has been set or not.
            if (isFilterSet_ == false) {             
                
                // no filter string has been set
                filter_ = "<no filter>";
            }

            // The placeholder written into filter_ lasts only until the next
            // getTableCellRendererComponent call, which reloads it from the model. The clip below
            // stops the text at bgWidth - 4, the right edge of the box.
            g.setColor(getForeground());                    
            g.clipRect(clipX, clipY, (borderEndX-BUFFER_WIDTH), borderEndY);                
            g.drawString(filter_, xPos, (yPos + 
                    (fontHeight - 2)));
            g.setClip(saveBounds); // reset clip
            
            // increase the y position for the next area to draw
            yPos += (fontHeight + fontDescent) + 4;
        }

        // draw the apply bar. this is a simple three-d rectangle.
        if (paintApplyBar_ == true) {

            // beginning with the upper left corner of where to draw
            // the box.
            xPos = 0;
            int boxY = yPos;
            
            // now create the drawing box for the apply bar
            g.setColor(getBackground());
            
            // A raised strip 10 pixels tall across the full width. This matches the 10 pixels the
            // preferred height adds for the apply bar.
            g.fill3DRect(xPos, boxY, (bgWidth - xPos),
                         TOGGLE_FILTER_BUTTON_HEIGHT, true);
        }
        
        // determine which icon to draw.  The order is important here.
        // Display "filter ON" icon if actually FILTERING, "Filter OFF" 
        // only if filter set, but not filtering.
        if (filter_ != null && isFilterSet_ == true) {
            // Dirty wins over on, and on wins over off, so an edited but unapplied filter always
            // shows the dirty icon. x1 centres the icon: with bgWidth 100 and a 16-pixel icon, x1
            // = 42. y1 drops the icon half its height below yPos.
            if (filterDirty_ == true) {
            	int x1 = (bgWidth / 2) - (filterDirtyIcon_.
                                getIconWidth()/2);
                int y1 = (filterDirtyIcon_.getIconHeight()/2);

                g.drawImage(filterDirtyIcon_.getImage(), xPos + x1, yPos + y1, null,
                            this);
            } else if (columnCurrentlyFiltering_ == true) {
                int x1 = (bgWidth / 2) - (filterOnIcon_.
                                          getIconWidth()/2);
                int y1 = (filterOnIcon_.getIconHeight()/2);
                
                g.drawImage(filterOnIcon_.getImage(), xPos + x1, yPos + y1, null,
                            this);
            } else {
                // filter is set, but not being used.
                int x1 = (bgWidth / 2) - (filterOffIcon_.
                                          getIconWidth()/2);
                int y1 = (filterOffIcon_.getIconHeight()/2);
                
                g.drawImage(filterOffIcon_.getImage(), xPos + x1, yPos + y1, null,
                            this);
            }
        }
    }

    /**********************************************************************/
    /* Nested classes                                                     */
    /**********************************************************************/


    /**
     * Inner class for accessibility
     */
    protected static class AccessibleUilSFTableHeaderRenderer extends 
                                                                AccessibleJComponent 
    {
        private final UilSFTableHeaderRenderer headerRenderer;

        /**
         * constructor
         */
        protected AccessibleUilSFTableHeaderRenderer(UilSFTableHeaderRenderer 
                                                        headerRenderer)
        {
            // AccessibleJComponent is an inner class of JComponent, so its constructor needs an
            // enclosing instance. This static nested class supplies the renderer explicitly.
            headerRenderer.super();
            // Kept so the name can be built from the renderer's fields.
            this.headerRenderer = headerRenderer;
        }

        
        /**
         * Get the accessible description of this object.
         * 
         * @return <code>String</code> object description
         */
        public String getAccessibleDescription()
        {
            // The description repeats the name, including the sort and filter state.
            return getAccessibleName();
        }
        

        /**
         * Get the accessible name of this object.
         *
         * @return The accessible name of this object.
         */
        public String getAccessibleName()
        {
            // A name set explicitly is returned as it is. Otherwise the name is built from the
            // fields last set by getTableCellRendererComponent, for example "Size, sorted
            // descending, Filter set".
            String name = accessibleName;
            
            if (name == null) {
                name = headerRenderer.headerTitle_;
            
                String tempString = null;
                tempString = headerRenderer.headerTitle_;
                if (headerRenderer.isSorted_ == true) {
                    tempString = name+", sorted ";
                    if (headerRenderer.isSortedAscending_ == true) {
                        tempString += "ascending";
                    } else {
                        tempString += "descending";
                    }
                    name = tempString;
                }
            
                // note if a filter is set on this column.
                if (headerRenderer.isFilterSet_ == true) {
                    name = name + ", Filter set";
                } 
            }

            return name;
        }



        /**
         * Get the accessible role associated with this Component.
         *
         * @return The AccessibleRole.COLUMN_HEADER
         */
        public AccessibleRole getAccessibleRole()
        {
            return AccessibleRole.COLUMN_HEADER;
        }
    }


}  // end of class
