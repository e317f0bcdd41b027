package com.syrerio.pf.jc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.core.cli.Wcmd;
import com.syrerio.pf.fmk.external.FmkBaseServicesLocator;
import com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.jc.portfolio.JcPortfolioUI;
import com.syrerio.pf.jc.session.JcSignOnFrame;
import com.syrerio.pf.jc.session.JcSplashScreen;
import com.syrerio.pfdk.uil.util.UilWrappingLabel;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.StringReader;
import java.io.StringWriter;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import org.junit.Test;

/**
 * Jobs A6 and B1 under Xvfb: `wcmd jclauncher launchJC -user U -password P` shows the splash and
 * the sign-on frame; a wrong password and an empty field are refused with the console's messages;
 * the right password signs on (the frame then reports that the console is being created); B2 the
 * desktop with its portfolio; B3 the welcome page in the work area; B6 the about dialog; B7 a decision
 * message of the console's message service answered by a button; B8 the portfolio view's context menu;
 * B9 Console > Exit closes it.
 */
public class JcLauncherCliTest
{
  interface Probe { Object find(); }

  static Object waitFor(String what, Probe p) throws Exception
  {
    for (int i = 0; i < 600; i++)
    {
      Object o = p.find();
      if (o != null)
        return o;
      Thread.sleep(100);
    }
    StringBuilder shown = new StringBuilder();
    for (Window w : Window.getWindows())
      if (w.isShowing())
        shown.append(w.getClass().getName()).append(": ").append(texts(w)).append('\n');
    throw new AssertionError("no " + what + "; showing: " + shown);
  }

  static String texts(Component c)
  {
    StringBuilder b = new StringBuilder();
    if (c instanceof JLabel)
      b.append(((JLabel)c).getText()).append('\n');
    if (c instanceof UilWrappingLabel)
      b.append(((UilWrappingLabel)c).getText()).append('\n');
    if (c instanceof JTextComponent && !(c instanceof JPasswordField))
      b.append(((JTextComponent)c).getText()).append('\n');
    if (c instanceof Container)
      for (Component k : ((Container)c).getComponents())
        b.append(texts(k));
    return b.toString();
  }

  static <T> T find(Container c, Class<T> type, String text)
  {
    for (Component k : c.getComponents())
    {
      if (type.isInstance(k) && (text == null || (k instanceof AbstractButton && text.equals(((AbstractButton)k).getText()))))
        return type.cast(k);
      if (k instanceof Container)
      {
        T t = find((Container)k, type, text);
        if (t != null)
          return t;
      }
    }
    return null;
  }

  /** The message box that shows the text, closed once read. */
  static void expectMessage(final String text) throws Exception
  {
    Dialog box = (Dialog)waitFor("message " + text, new Probe() {
      public Object find() {
        for (Window w : Window.getWindows())
          if (w instanceof Dialog && w.isShowing() && texts(w).contains(text))
            return w;
        return null;
      }
    });
    final Dialog shown = box;
    click(find(box, AbstractButton.class, "Close"));
    waitFor("closed message " + text, new Probe() {
      public Object find() { return shown.isShowing() ? null : shown; }
    });
  }

  static void click(final AbstractButton b) throws Exception
  {
    waitFor("enabled " + b.getText(), new Probe() {
      public Object find() { return b.isEnabled() && b.isShowing() ? b : null; }
    });
    SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
  }

  @Test
  public void launchSignOnDesktopWelcomeExit() throws Exception
  {
    StringWriter out = new StringWriter();
    assertEquals(0, Wcmd.run(new String[] {"jclauncher", "launchJC", "-user", "admin", "-password", "wrong"},
        new StringReader(""), out, new StringWriter()));

    boolean splash = false;
    for (Window w : Window.getWindows())
      splash |= w instanceof JcSplashScreen;
    assertTrue("splash screen", splash);

    final JcSignOnFrame frame = (JcSignOnFrame)waitFor("sign-on frame", new Probe() {
      public Object find() {
        for (Window w : Window.getWindows())
          if (w instanceof JcSignOnFrame && w.isShowing())
            return w;
        return null;
      }
    });
    final AbstractButton logon = find(frame.getContentPane(), AbstractButton.class, "OK");
    assertNotNull(logon);

    click(logon);
    expectMessage("Authentication failed");

    final JPasswordField password = find(frame.getContentPane(), JPasswordField.class, null);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { password.setText(""); } });
    click(logon);
    expectMessage("Fields are incorrectly specified");
    assertTrue(frame.isShowing());

    SwingUtilities.invokeAndWait(new Runnable() { public void run() { password.setText("admin"); } });
    click(logon);
    // signed on: the console goes on to build its desktop
    waitFor("sign-on", new Probe() {
      public Object find() { return texts(frame).contains("Creating the Tivoli Console") ? frame : null; }
    });

    // B2: the desktop, its portfolio built from the catalog through the navigation server; notices
    // raised on the way (such as the default banner) are closed
    JFrame desktop = (JFrame)waitFor("desktop", new Probe() {
      public Object find() {
        for (Window w : Window.getWindows())
        {
          if (w instanceof Dialog && w.isShowing())
          {
            AbstractButton close = JcLauncherCliTest.find((Dialog)w, AbstractButton.class, "Close");
            if (close != null)
              SwingUtilities.invokeLater(new Runnable() { public void run() { close.doClick(); } });
          }
          if (w instanceof JFrame && w.isShowing() && JcLauncherCliTest.find((JFrame)w, JcPortfolioUI.class, null) != null)
            return w;
        }
        return null;
      }
    });
    // B3: the welcome page is shown in the work area
    final JFrame main = desktop;
    waitFor("welcome page", new Probe() {
      public Object find() { return texts(main.getContentPane()).contains("Welcome to the console") ? main : null; }
    });

    // B6: Help > About shows the about dialog with the copyright page
    JMenu help = main.getJMenuBar().getMenu(main.getJMenuBar().getMenuCount() - 1);
    for (int i = 0; i < help.getItemCount(); i++)
      if (help.getItem(i) != null && help.getItem(i).getText().startsWith("About"))
      {
        final JMenuItem about = help.getItem(i);
        SwingUtilities.invokeLater(new Runnable() { public void run() { about.doClick(); } });
      }
    Dialog about = (Dialog)waitFor("about dialog", new Probe() {
      public Object find() {
        for (Window w : Window.getWindows())
          if (w instanceof Dialog && w.isShowing() && texts(w).contains("Version 1.1.4"))
            return w;
        return null;
      }
    });
    about.dispose();

    // B7: a decision message from the console's message service, answered by its Cancel button
    final IFmkMessageService messages = (IFmkMessageService)FmkBaseServicesLocator.getServiceBroker().getService(IFmkMessageService.class);
    final String[] answer = new String[1];
    Thread asker = new Thread() { public void run() {
      answer[0] = messages.showDecisionMessage((IFmkContext)null, "Discard the changes?", "com.syrerio.pfdk.uil.resources.UilCommonResources",
          new FmkMessageServiceButtonInfo[] {new FmkMessageServiceButtonInfo("BUTTON_OK", null, true),
                                             new FmkMessageServiceButtonInfo("BUTTON_CANCEL", null, false)});
    } };
    asker.start();
    Dialog question = (Dialog)waitFor("decision message", new Probe() {
      public Object find() {
        for (Window w : Window.getWindows())
          if (w instanceof Dialog && w.isShowing() && texts(w).contains("Discard the changes?"))
            return w;
        return null;
      }
    });
    click(find(question, AbstractButton.class, "Cancel"));
    asker.join(30000);
    assertEquals("BUTTON_CANCEL", answer[0]);

    // B8: Shift+F10 on the portfolio view shows its context menu
    final JcPortfolioUI portfolio = find(main, JcPortfolioUI.class, null);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { portfolio.showFlyover(); } });
    final JTree tree = find(portfolio.getFlyoverContent(), JTree.class, null);
    waitFor("portfolio tree", new Probe() {
      public Object find() { return tree.isShowing() ? tree : null; }
    });
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {
      tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
          InputEvent.SHIFT_MASK, KeyEvent.VK_F10, KeyEvent.CHAR_UNDEFINED));
    } });
    final JPopupMenu menu = (JPopupMenu)waitFor("context menu", new Probe() {
      public Object find() {
        for (Window w : Window.getWindows())
        {
          JPopupMenu m = w.isShowing() && w instanceof RootPaneContainer
              ? JcLauncherCliTest.find(((RootPaneContainer)w).getLayeredPane(), JPopupMenu.class, null) : null;
          if (m != null && m.isShowing())
            return m;
        }
        return null;
      }
    });
    assertEquals("Expand All", ((JMenuItem)menu.getComponent(0)).getText());
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { menu.setVisible(false); } });

    // B9: Console > Exit ends the session and closes the desktop
    JMenu console = main.getJMenuBar().getMenu(0);
    JMenuItem exit = null;
    for (int i = 0; i < console.getItemCount(); i++)
      if (console.getItem(i) != null && "Exit".equals(console.getItem(i).getText()))
        exit = console.getItem(i);
    assertNotNull(exit);
    final JMenuItem exitItem = exit;
    SwingUtilities.invokeLater(new Runnable() { public void run() { exitItem.doClick(); } });
    waitFor("console closed", new Probe() {
      public Object find() { return main.isShowing() ? null : main; }
    });
  }
}
