/*
 * Exercises UilMessageBox both shown and unshown. The first test calls displayMessage on a thread
 * of its own, so the test thread stays free. That thread polls the open windows for the box,
 * presses its second button on the event thread and joins the asker to read the returned label.
 * The second test builds boxes without button arrays and reads their default buttons from
 * getInitialMessageBoxContents. Both paths collect buttons with the same depth-first walk.
 */
package com.syrerio.pfdk.uil.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.syrerio.intl.IntlPreferencesImpl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A message box shown the way JcMessageService shows it, answered by one of its buttons.
 * Runs under Xvfb.
 */
public class UilMessageBoxTest
{
    @Test
    public void displayMessageReturnsTheLabelOfTheButtonPressed() throws Exception
    {
        final UilMessageBoxButtonInfo[] buttons = {
            new UilMessageBoxButtonInfo("Yes", "Y", true),
            new UilMessageBoxButtonInfo("No", "N", false) };
        // One-element array, so the anonymous thread can hand its result back to the test.
        final String[] answer = new String[1];
        Thread asker = new Thread()
        {
            public void run()
            {
                UilMessageBox box = new UilMessageBox(IntlPreferencesImpl.getDefault(), "Delete report", UilMessageBox.TYPE_WARNING,
                                                      "Delete the report Sales?", (Frame)null, buttons);
                answer[0] = box.displayMessage();
            }
        };
        asker.start();

        final JDialog dialog = waitForDialog();
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // buttons returns them in tree order, so get(1) is expected to be No; the answer
                // check below confirms it.
                buttons(dialog.getContentPane()).get(1).doClick();
            }
        });
        // The join is bounded at 10 seconds. If the box never returns, answer[0] stays null and
        // the assertion fails instead of the test hanging.
        asker.join(10000);

        assertEquals("No", answer[0]);
        // Once answered, the dialog must be disposed, not just hidden.
        assertEquals(false, dialog.isDisplayable());
    }

    /** With no buttons given, an information box gets OK and any other box Close. */
    @Test
    public void defaultButtonFollowsTheType() throws Exception
    {
        UilMessageBox info = new UilMessageBox(IntlPreferencesImpl.getDefault(), "Saved", UilMessageBox.TYPE_INFO, "The report was saved.",
                                               (Frame)null, true);
        UilMessageBox error = new UilMessageBox(IntlPreferencesImpl.getDefault(), "Failed", UilMessageBox.TYPE_ERROR, "The report was not saved.",
                                                (Frame)null, true);

        assertEquals("OK", labels(info));
        assertEquals("Close", labels(error));
    }

    /**
     * Joins the button texts with commas in tree order, for example OK,Cancel for two buttons. A
     * box with no buttons gives an empty string.
     */
    private static String labels(UilMessageBox box)
    {
        StringBuilder text = new StringBuilder();
        for (JButton button : buttons(box.getInitialMessageBoxContents()))
            text.append(text.length() == 0 ? "" : ",").append(button.getText());
        return text.toString();
    }

    /**
     * A JButton is also a Container, but the JButton check comes first, so a button's own children
     * are never searched.
     */
    private static List<JButton> buttons(Container container)
    {
        List<JButton> found = new ArrayList<JButton>();
        for (Component c : container.getComponents())
        {
            if (c instanceof JButton)
                found.add((JButton)c);
            else if (c instanceof Container)
                found.addAll(buttons((Container)c));
        }
        return found;
    }

    /**
     * Polls up to 200 times, 50 ms apart, which is about 10 seconds. It only takes a showing
     * JDialog whose content holds at least one button.
     */
    private static JDialog waitForDialog() throws InterruptedException
    {
        for (int i = 0; i < 200; i++)
        {
            for (Window w : Window.getWindows())
            {
                if (w instanceof JDialog && w.isShowing() && !buttons(((JDialog)w).getContentPane()).isEmpty())
                    return (JDialog)w;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message box was shown");
    }
}
