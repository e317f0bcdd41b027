/*
 * Shows the list box in Swing: a single-selection JList inside a scroll pane, optionally inside a
 * labelled wrapper, placed in a fixed-size panel that a size manager puts into the panel handed to
 * the layout. Each setter that changes layout stores its value through the inherited setter and
 * then rebuilds the panels. Each item change pushes the sorted item vector back into the JList. A
 * selection script, once set, is run on a new thread when the selection settles.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.util.UilLabelledComponent;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FulSfcListBoxJava extends FulSfcListBox implements ISfcJavaComponent,
    ListSelectionListener
{
    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Corp\n" +
    "Example Presentation Services\n" +
    "Release 2.2\n" +
    "(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    public FulSfcListBoxJava(ISfcGui gui, String name)
    {
        super(gui, name);
        listBox_ = new JList();
        FulScriptFuUtil.setAccessibleName(name, listBox_);
        // Single selection keeps getSelectedValue, which getValue reads, to one item.
        listBox_.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        // The scroll pane and labelled wrapper are built once; drawComponent later puts one or the
        // other into sizePanel_.
        scrollPane_ = new JScrollPane(listBox_);
        ulc_ = new UilLabelledComponent(name, scrollPane_);

        mainPanel_ = new JPanel(new BorderLayout());
        sizePanel_ = new JPanel(new BorderLayout());
        // drawComponent asks the parent GUI for its script control, so that GUI must already have
        // one when the list box is constructed.
        drawComponent();
    }

    public JComponent getJComponent()
    {
        // Callers always get the same outer panel; drawComponent only replaces its contents, until
        // destroy clears it.
        return mainPanel_;
    }

    public void addFieldDescriptionData(FulSfcFieldDescriptionArea descArea)
    {
        String desc = getFieldDescription();

        // Without a description neither the help item nor the accessible description is set. The
        // area is cast to the Swing type, so only a Swing description area may be passed.
        if (desc != null)
        {
            ((FulSfcFieldDescriptionAreaJava) descArea).addComponentLevelHelpItem(listBox_,
                getLabel(), desc);
            FulScriptFuUtil.setAccessibleDescription(desc, listBox_);
        }
    }

    public void setLabel(String label)
    {
        super.setLabel(label);
        ulc_.setLabelText(label);

        // The label becomes the accessible name, replacing the component name set in the
        // constructor.
        FulScriptFuUtil.setAccessibleName(label, listBox_);
    }

    public void setToolTipText(String toolTipText)
    {
        super.setToolTipText(toolTipText);

        listBox_.setToolTipText(toolTipText);
    }

    public void enableLabel(boolean labelEnabled)
    {
        super.enableLabel(labelEnabled);
        // create the component with the label enabled flag set
        drawComponent();
    }

    private void setComponentSize(JComponent component,
                                  int width,
                                  int height)
    {
        // Width is counted in 'm' characters and height in font lines, so the size follows the
        // panel's font.
        int scalarX = component.getFontMetrics(component.getFont())
            .charWidth('m');
        int scalarY = component.getFontMetrics(component.getFont())
            .getHeight();

        int labelSpace = 0;
        // A two-character JLabel is measured to get the label row's height, and one pixel is
        // added.
        if (super.labelEnabled())
        {
            JLabel label = new JLabel("mm");
            labelSpace = label.getPreferredSize().height + 1;
        }

        // Besides insets and label, two pixels per row are added vertically.
        int borderSpaceY = labelSpace
            + listBox_.getInsets().top
            + listBox_.getInsets().bottom
            + scrollPane_.getInsets().top
            + scrollPane_.getInsets().bottom
            + 2 * height;

        int borderSpaceX = 0
            + listBox_.getInsets().left
            + listBox_.getInsets().right
            + scrollPane_.getInsets().left
            + scrollPane_.getInsets().right;

        // For example, with an 'm' width of 8, a line height of 15, zero insets, no label and the
        // defaults 25 by 5, the size is 200 by 85, that is 75 for the rows plus 10 for two pixels
        // times five.
        Dimension d = new Dimension(scalarX * width
            + borderSpaceX,
            scalarY * height
            + borderSpaceY);

        component.setPreferredSize(d);
        // force the component to a fixed size
        component.setMinimumSize(d);
        component.setMaximumSize(d);
    }

    private void drawComponent()
    {
        // The flags are read on each call, so every rebuild uses the current width, height,
        // alignment, label and sizing settings.
        boolean sizingEnabled = layoutSizingEnabled();
        boolean labelEnabled = super.labelEnabled();

        // Both panels are emptied first so repeated calls never stack old children.
        mainPanel_.removeAll();
        sizePanel_.removeAll();

        // A new size manager is made on each call; the previous one leaves with
        // mainPanel_.removeAll().
        FulSfcSizeManager sizeManager = new FulSfcSizeManager(sizingEnabled,
            sizingEnabled, getParentGui().getScriptControl());
        sizeManager.setComponentAlignment(FulSfcSizeManager.getAlignmentFromString(getAlignment()));

        // A Swing component has only one parent, so exactly one of ulc_ and scrollPane_ is added.
        if (labelEnabled)
        {
            // scrollPane_ was moved out of ulc_ while the label was off, so it is put back first.
            ulc_.add(scrollPane_, BorderLayout.CENTER);
            sizePanel_.add(ulc_, BorderLayout.CENTER);
        }
        else
            sizePanel_.add(scrollPane_, BorderLayout.CENTER);

        // The fixed size goes on sizePanel_, so label and scroll pane share the computed box.
        setComponentSize(sizePanel_, getFieldWidth(), getFieldHeight());

        sizeManager.setComponent(sizePanel_);
        mainPanel_.add(sizeManager, BorderLayout.CENTER);

        mainPanel_.invalidate();
        // Revalidation lays out the rebuilt hierarchy at once.
        mainPanel_.validate();
    }

    /**
     * Alignment, field height, field width and layout sizing all change what drawComponent builds,
     * so each of these setters redraws after storing the value.
     */
    public void setAlignment(String alignment)
    {
        super.setAlignment(alignment);
        drawComponent();
    }

    /**
     * Sets the number of rows for this list box
     * @param height the number of rows
     */
    public void setFieldHeight(int height)
    {
        super.setFieldHeight(height);
        drawComponent();
    }

    /**
     * Sets the number of characters for this list box
     * @param width the number of characters
     */
    public void setFieldWidth(int width)
    {
        super.setFieldWidth(width);
        drawComponent();
    }

    public void addElementAt(Object obj, int pos)
    {
        super.addElementAt(obj, pos);
        // getDataVector sorts first if needed, so the JList shows the current order. The base
        // class's addElement and removeElement go through these overrides and refresh too.
        listBox_.setListData(getDataVector());
    }

    public void removeElementAt(int pos)
    {
        super.removeElementAt(pos);
        listBox_.setListData(getDataVector());
    }

    public void removeAllElements()
    {
        super.removeAllElements();
        listBox_.setListData(getDataVector());
    }

    public void sortAscending()
    {
        super.sortAscending();
        listBox_.setListData(getDataVector());
    }

    public void sortDescending()
    {
        super.sortDescending();
        listBox_.setListData(getDataVector());
    }

    public void setValue(Object value)
    {
        super.setValue(value);
        // Selects the value in the JList and scrolls it into view; the base class stores the value
        // whether or not the JList holds it.
        listBox_.setSelectedValue(value, true);
    }

    public Object getValue()
    {
        // The JList selection wins: the stored value is overwritten with it, becoming null when
        // nothing is selected.
        Object value = listBox_.getSelectedValue();
        super.setValue(value);

        return value;
    }
    public void setContextMenu(FulSfcContextMenuContribution contextMenuContribution)
    {
        // The old menu is detached from the JList before the new one is stored, so a replaced menu
        // does not stay hooked to it.
        if (getContextMenu() != null)
            getContextMenu().disableContextMenu(listBox_);

        super.setContextMenu(contextMenuContribution);

        if (contextMenuContribution != null)
            contextMenuContribution.enableContextMenu(listBox_);
    }

    public void enableLayoutSizing(boolean layoutSizingEnabled)
    {
        super.enableLayoutSizing(layoutSizingEnabled);
        drawComponent();
    }

    public void setSelectionListener(String sListener)
    {
        // This object is registered as listener only when the script goes from unset to set, and
        // removed only on the reverse, so changing one script name to another keeps a single
        // registration. The base setter treats a blank name as unset.
        boolean oldSListener = false;

        if (getSelectionListener() != null)
            oldSListener = true;

        super.setSelectionListener(sListener);

        if (getSelectionListener() == null && oldSListener)
        {
            // remove the item listener
            listBox_.removeListSelectionListener(this);
        }
        else if (getSelectionListener() != null && oldSListener == false)
        {
            // add the item listener
            listBox_.addListSelectionListener(this);
        }
    }

    public void valueChanged(ListSelectionEvent e)
    {
        // Skips the intermediate events of a drag so the script runs once per settled selection.
        if (e.getValueIsAdjusting())
            return;
        String script = getSelectionListener();
        if (script != null)
        {
            Object [] paramObjs = new Object[1];
            // The script gets this list box as its only argument.
            paramObjs[0] = this;
            getParentGui().getScriptControl().callScriptRoutineOnNewThread(script,
                paramObjs);
        }
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);

        // The labelled wrapper is only in the hierarchy while the label is shown.
        if (labelEnabled())
        {
            ulc_.setEnabled(enabled);
        }
        listBox_.setEnabled(enabled);
    }

    protected void destroy()
    {
        // Runs while listBox_ is still set, because removing the selection listener uses it.
        setSelectionListener(null);

        listBox_ = null;
        if (mainPanel_ != null)
        {
            mainPanel_.removeAll();
            mainPanel_ = null;
        }
        if (sizePanel_ != null)
        {
            sizePanel_.removeAll();
            sizePanel_ = null;
        }
        if (ulc_ != null)
        {
            ulc_.removeAll();
            ulc_ = null;
        }
        if (scrollPane_ != null)
        {
            scrollPane_.removeAll();
            scrollPane_ = null;
        }
        // The base destroy then drops the context menu reference.
        super.destroy();
    }

    public void setMnemonic(int mnemonic) {
        super.setMnemonic(mnemonic);
        // Passes the mnemonic to the labelled wrapper and ties it to the JList; ulc_ is null after
        // destroy.
        ulc_.setDisplayedMnemonic(mnemonic);
        ulc_.setLabelFor(listBox_);
    }

    private JList listBox_ = null;
    private JPanel mainPanel_ = null;
    private JPanel sizePanel_ = null;
    private UilLabelledComponent ulc_ = null;
    private JScrollPane scrollPane_ = null;
}
