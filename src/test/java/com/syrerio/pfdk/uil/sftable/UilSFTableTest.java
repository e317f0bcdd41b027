/*
 * Works a UilSFTable as a user would, by sending synthetic mouse and key events to its header and
 * filter dialog. showFruit builds the table on the event thread, and every later step reads or
 * changes Swing state through onEDT. The exception is a click that opens a dialog: that click is
 * queued with invokeLater, so the test thread can go on to poll for the dialog and answer it. Rows
 * are checked through the table's view after each step. The frame is disposed after every test.
 */
package com.syrerio.pfdk.uil.sftable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Test;

/**
 * The sort/filter table as its users work it: clicks on the header's sort icons sort the rows
 * through UilDefaultSFTableModel; the filter row opens the column's UilSimpleStringFilter dialog,
 * whose answer filters the rows; the filter bar switches the filter off again. Runs under Xvfb.
 */
public class UilSFTableTest
{
    /**
     * Shared by the helpers. They are set on the event thread in showFruit and disposed by
     * closeFrame.
     */
    private JFrame frame_;
    private UilSFTable table_;

    @After
    public void closeFrame() throws Exception
    {
        // The null check covers a test that failed before showFruit made the frame.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                if (frame_ != null)
                    frame_.dispose();
            }
        });
    }

    /**
     * Builds a one-column table of four fruits in no particular order and shows it in a 300x250
     * frame, so the header is laid out before any click.
     */
    private void showFruit() throws Exception
    {
        onEDT(new Runnable()
        {
            public void run()
            {
                DefaultTableModel data = new DefaultTableModel(
                    new Object[][] { { "pear" }, { "apple" }, { "banana" }, { "grape" } },
                    new Object[] { "Fruit" });
                table_ = new UilSFTable(data, null);
                frame_ = new JFrame("fruit");
                frame_.getContentPane().add(new JScrollPane(table_));
                frame_.setSize(300, 250);
                frame_.setVisible(true);
            }
        });
    }

    @Test
    public void headerClicksSortAndFilterTheRows() throws Exception
    {
        showFruit();

        // Negative x counts from the column's right edge. -40 + 8 = -32 lands 32 pixels left of
        // that edge on the ascending icon, and -20 + 8 = -12 lands on the descending one.
        clickHeader(-40 + 8, 10);                       // ascending icon
        assertRows("apple", "banana", "grape", "pear");
        clickHeader(-20 + 8, 10);                       // descending icon
        assertRows("pear", "grape", "banana", "apple");

        // Show the filter row from the table menu, then open the filter dialog from it.
        onEDT(new Runnable()
        {
            public void run()
            {
                // The first item of the table's toggle menu turns the filter row on, as the next
                // assert checks.
                table_.toggleMenu_.getItem(0).doClick();
            }
        });
        assertTrue(table_.getShowFilterHeader());
        // Queued rather than waited for, so the test thread does not wait on the click's handling
        // and can go on to look for the dialog.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                click(8, 30);                           // filter row
            }
        });
        final JDialog dialog = waitForDialog();
        onEDT(new Runnable()
        {
            public void run()
            {
                ((JTextField)find(dialog, JTextField.class, null)).setText("ap");
                ((AbstractButton)find(dialog, AbstractButton.class, "OK")).doClick();
            }
        });
        // Both apple and grape contain ap, and they stay in the descending order set earlier; pear
        // and banana drop out.
        assertRows("grape", "apple");
        assertTrue(table_.areAnyFiltersSet());

        // The filter bar at the bottom of the header switches the filter off.
        final int[] height = new int[1];
        onEDT(new Runnable()
        {
            public void run()
            {
                // The header height is read on the event thread and passed out through a
                // one-element array.
                height[0] = table_.getTableHeader().getHeaderRect(0).height;
            }
        });
        // Three pixels above the header's bottom edge hits the filter bar. All four rows return,
        // still sorted descending.
        clickHeader(8, height[0] - 3);
        assertRows("pear", "grape", "banana", "apple");
    }

    /** A filter dialog closed by its window or by Escape leaves the filter as it was, also after an earlier OK. */
    @Test
    public void closingTheFilterDialogKeepsTheFilter() throws Exception
    {
        showFruit();
        onEDT(new Runnable()
        {
            public void run()
            {
                table_.toggleMenu_.getItem(0).doClick();
            }
        });
        editFilter("ap", "OK");
        assertRows("apple", "grape");
        // No sort was clicked in this test, so OK with ap keeps the model order apple, grape. The
        // text an would keep only banana, so unchanged rows show that closing the dialog any other
        // way dropped it.
        editFilter("an", "window");
        assertRows("apple", "grape");
        editFilter("an", "Escape");
        assertRows("apple", "grape");
    }

    /** Opens the filter dialog from the filter row, types the text and closes the dialog by OK, its window or Escape. */
    private void editFilter(final String text, final String closeBy) throws Exception
    {
        // Queued with invokeLater for the same reason as in headerClicksSortAndFilterTheRows: the
        // test thread must stay free to find the dialog.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                click(8, 30);
            }
        });
        final JDialog dialog = waitForDialog();
        onEDT(new Runnable()
        {
            public void run()
            {
                // The text is set first in every case, so only the way the dialog is closed
                // decides whether the filter changes.
                JTextField field = (JTextField)find(dialog, JTextField.class, null);
                field.setText(text);
                // Three ways to close the dialog: the OK button, a WINDOW_CLOSING event as from
                // the title bar, or an Escape press sent to the field.
                if (closeBy.equals("OK"))
                    ((AbstractButton)find(dialog, AbstractButton.class, "OK")).doClick();
                else if (closeBy.equals("window"))
                    dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
                else
                    field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                        KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
            }
        });
        // Read right after the event-thread work returns, so each way of closing must already have
        // hidden the dialog by then.
        assertFalse("the dialog is closed by " + closeBy, dialog.isShowing());
    }

    /**
     * Blocks until r has run on the event thread; an exception thrown by r comes back wrapped in
     * InvocationTargetException.
     */
    private void onEDT(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }

    /** x counts from the right edge of the column when negative. */
    private void clickHeader(final int x, final int y) throws Exception
    {
        onEDT(new Runnable()
        {
            public void run()
            {
                click(x, y);
            }
        });
    }

    /**
     * Turns x into a header coordinate inside column 0: negative from its right edge, otherwise
     * from its left. For a column spanning 0 to 280, x = -32 gives 248. Press, release and click
     * go out with one timestamp, button 1 and click count 1. Every caller runs it on the event
     * thread.
     */
    private void click(int x, int y)
    {
        JTableHeader header = table_.getTableHeader();
        Rectangle rect = header.getHeaderRect(0);
        int at = (x < 0) ? rect.x + rect.width + x : rect.x + x;
        long now = System.currentTimeMillis();
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, now, 0, at, y, 1, false, MouseEvent.BUTTON1));
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_RELEASED, now, 0, at, y, 1, false, MouseEvent.BUTTON1));
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, now, 0, at, y, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * Reads column 0 of every row through the table's view, so sorting and filtering show in the
     * order, and compares comma-joined text. With no rows expected, an empty table matches.
     */
    private void assertRows(String... expected) throws Exception
    {
        final StringBuilder shown = new StringBuilder();
        onEDT(new Runnable()
        {
            public void run()
            {
                for (int i = 0; i < table_.getRowCount(); i++)
                    shown.append(i == 0 ? "" : ",").append(table_.getValueAt(i, 0));
            }
        });
        assertEquals(String.join(",", expected), shown.toString());
    }

    /**
     * Up to 200 tries, 50 ms apart, about 10 seconds. It returns the first showing JDialog found,
     * whichever dialog that is.
     */
    private static JDialog waitForDialog() throws InterruptedException
    {
        for (int i = 0; i < 200; i++)
        {
            Window[] windows = Window.getWindows();
            for (int w = 0; w < windows.length; w++)
            {
                if (windows[w] instanceof JDialog && windows[w].isShowing())
                    return (JDialog)windows[w];
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog was shown");
    }

    /** The first component of the type (with the text, when given) below the container. */
    static Component find(Container container, Class type, String text)
    {
        // Searches depth first. When text is given, a match of the type is cast to AbstractButton,
        // so text is only meant to go with a button type. With null text, the first instance of
        // the type is returned.
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++)
        {
            Component c = children[i];
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton)c).getText())))
                return c;
            if (c instanceof Container)
            {
                Component found = find((Container)c, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
