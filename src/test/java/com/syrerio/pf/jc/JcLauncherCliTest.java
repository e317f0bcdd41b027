package com.syrerio.pf.jc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.core.cli.Wcmd;
import com.syrerio.pf.fmk.Fmk;
import com.syrerio.pf.fmk.external.FmkBaseServicesLocator;
import com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.jc.external.IJcContextMenuService;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcMenuInfo;
import com.syrerio.pf.jc.external.JcMenuItemInfo;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.jc.external.JcUIContextAdapter;
import com.syrerio.pf.jc.help.JcHelpFrame;
import com.syrerio.pf.jc.portfolio.JcPortfolioUI;
import com.syrerio.pf.jc.session.JcSignOnFrame;
import com.syrerio.pf.jc.session.JcSplashScreen;
import com.syrerio.pf.jc.util.JcColorThemeUtils;
import com.syrerio.pf.jc.util.JcFlyoverLauncher;
import com.syrerio.pfdk.uil.help.UilHelpView;
import com.syrerio.pfdk.uil.util.UilWrappingLabel;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.help.JHelpIndexNavigator;
import javax.help.JHelpSearchNavigator;
import javax.help.JHelpTOCNavigator;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Under Xvfb: `wcmd jclauncher launchJC -user U -password P` shows the splash and
 * the sign-on frame; a wrong password and an empty field are refused with the console's messages;
 * the right password signs on (the frame then reports that the console is being created); the
 * desktop with its portfolio, a task started from it and the Window menu's actions; the welcome
 * page in the work area; a preference kept over a new sign-on; the help set, its search and
 * the detached help; the help's Always expand preference; the about dialog; a decision message
 * of the console's message service answered by a button; the portfolio view's context menu and
 * one of the context menu service; a task's own menu in the menu bar;
 * Console > Exit closes it.
 */
public class JcLauncherCliTest
{
  @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();

  interface Probe { Object find() throws Exception; }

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

  /** Clicks the item of the desktop's menu whose text starts with the given one. */
  static void clickMenu(JFrame main, String menu, String item) throws Exception
  {
    JMenuItem found = (JMenuItem)waitFor("enabled " + menu + " > " + item, () -> {
      JMenu m = menu(main, menu);
      for (int i = 0; m != null && i < m.getItemCount(); i++)
        if (m.getItem(i) != null && m.getItem(i).getText().startsWith(item) && m.getItem(i).isEnabled())
          return m.getItem(i);
      return null;
    });
    SwingUtilities.invokeLater(() -> found.doClick());
  }

  static JMenu menu(JFrame main, String menu)
  {
    JMenuBar bar = main.getJMenuBar();
    // read once: the bar may be rebuilt on the event thread between two reads
    for (int i = 0; i < bar.getMenuCount(); i++)
    {
      JMenu m = bar.getMenu(i);
      if (m != null && menu.equals(m.getText()))
        return m;
    }
    return null;
  }

  /** The texts of the desktop's Window menu items (none while the menu is being rebuilt). */
  static String windowMenu(JFrame main)
  {
    JMenu window = menu(main, "Window");
    StringBuilder b = new StringBuilder();
    for (int i = 0; window != null && i < window.getItemCount(); i++)
      if (window.getItem(i) != null)
        b.append(window.getItem(i).getText()).append('|');
    return b.toString();
  }

  /** The showing window that holds the text (or, with a type, a component of that type). */
  static Window showing(final String what, final Class<?> type, final String text) throws Exception
  {
    return (Window)waitFor(what, new Probe() {
      public Object find() {
        for (Window w : Window.getWindows())
          if (w.isShowing() && (text == null || texts(w).contains(text))
              && (type == null || JcLauncherCliTest.find(w, type, null) != null))
            return w;
        return null;
      }
    });
  }

  /** The desktop of a sign-on, placed where AWT and the X window agree on it. */
  static JFrame signOn() throws Exception
  {
    final JFrame main = desktop();
    // Xvfb has no window manager, and AWT may then keep a stale place or the packed size for the
    // frame it has just shown; bounds asked for once more are the same for AWT and the X window
    new Robot().waitForIdle();
    SwingUtilities.invokeAndWait(() -> main.setBounds(2, 2, 950, 700));
    new Robot().waitForIdle();
    return main;
  }

  /** `launchJC -s` signs admin on at once: the desktop once the welcome page shows in it. */
  static JFrame desktop() throws Exception
  {
    assertEquals(0, Wcmd.run(new String[] {"jclauncher", "launchJC", "-user", "admin", "-password", "admin", "-s"},
        new StringReader(""), new StringWriter(), new StringWriter()));
    return (JFrame)showing("desktop", JcPortfolioUI.class, "Welcome to the console");
  }

  /** Console > Exit: the console closes and gives up its framework (so it can be started again). */
  static void exit(final JFrame main) throws Exception
  {
    clickMenu(main, "Console", "Exit");
    waitFor("console closed", () -> main.isShowing() || Fmk.isAlreadyEmbedded() ? null : main);
  }

  /** The portfolio tree, shown over the work area. */
  static JTree portfolioTree(JFrame main) throws Exception
  {
    final JcPortfolioUI portfolio = find(main, JcPortfolioUI.class, null);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { portfolio.showFlyover(); } });
    final JTree tree = find(portfolio.getFlyoverContent(), JTree.class, null);
    return (JTree)waitFor("portfolio tree", new Probe() {
      public Object find() { return tree.isShowing() ? tree : null; }
    });
  }

  static void press(final Component c, final int key, final int modifiers) throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {
      c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, key, KeyEvent.CHAR_UNDEFINED));
    } });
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
      public Object find() { return texts(frame).contains(ResourceBundle.getBundle("com.syrerio.pf.jc.nls.JcSignOnResources").getString("CREATING_DESKTOP")) ? frame : null; }
    });

    // the desktop, its portfolio built from the catalog through the navigation server; notices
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
    // the welcome page is shown in the work area
    final JFrame main = desktop;
    assertEquals(ResourceBundle.getBundle("com.syrerio.pf.jc.nls.JcDesktopResources").getString("DESKTOP_TITLE_NORELNAME"), main.getTitle());
    waitFor("welcome page", new Probe() {
      public Object find() { return texts(main.getContentPane()).contains("Welcome to the console") ? main : null; }
    });

    // Help > About shows the about dialog with the copyright page
    clickMenu(main, "Help", "About");
    Dialog about = (Dialog)waitFor("about dialog", new Probe() {
      public Object find() {
        for (Window w : Window.getWindows())
          if (w instanceof Dialog && w.isShowing() && texts(w).contains("Version 1.1.4"))
            return w;
        return null;
      }
    });
    about.dispose();

    // a decision message from the console's message service, answered by its Cancel button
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

    // Shift+F10 on the portfolio view shows its context menu
    final JTree tree = portfolioTree(main);
    press(tree, KeyEvent.VK_F10, InputEvent.SHIFT_MASK);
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

    // the console's context menu service, as the navigation viewers get it, builds a menu
    // from the menu info handed to it and the menu shows on the desktop
    final IJcContextMenuService menus = (IJcContextMenuService)FmkBaseServicesLocator.getServiceBroker().getService(IJcContextMenuService.class);
    final JPopupMenu[] built = new JPopupMenu[1];
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {
      JcMenuInfo info = new JcMenuInfo("Actions");
      info.add(new JcMenuItemInfo("Refresh"));
      built[0] = menus.buildContextMenu(info);
      built[0].show(main.getContentPane(), 20, 20);
    } });
    assertTrue(built[0].isShowing());
    assertEquals("Refresh", ((JMenuItem)built[0].getComponent(0)).getText());
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { built[0].setVisible(false); } });

    // Console > Exit ends the session and closes the desktop
    exit(main);
  }

  /** Escape released in the sign-on frame's user name field cancels as the Cancel button does: the frame
   *  closes and the console ends. */
  @Test
  public void escapeInSignOnFieldCancels() throws Exception
  {
    assertEquals(0, Wcmd.run(new String[] {"jclauncher", "launchJC", "-user", "admin", "-password", "admin"},
        new StringReader(""), new StringWriter(), new StringWriter()));
    final JcSignOnFrame frame = (JcSignOnFrame)waitFor("sign-on frame", () -> {
      for (Window w : Window.getWindows())
        if (w instanceof JcSignOnFrame && w.isShowing())
          return w;
      return null;
    });
    final Component user = find(frame.getContentPane(), com.syrerio.pf.jc.util.JcNoBlanksJTextField.class, null);
    SwingUtilities.invokeAndWait(() -> user.dispatchEvent(
        new KeyEvent(user, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
    waitFor("sign-on cancelled", () -> frame.isShowing() || Fmk.isAlreadyEmbedded() ? null : frame);
  }

  /** A launch the console refuses (a port that is not a number) reports failure, 31. */
  @Test
  public void refusedLaunchReturnsFailure() throws Exception
  {
    assertEquals(31, Wcmd.run(new String[] {"jclauncher", "launchJC", "-user", "admin", "-password", "admin", "-port", "abc"},
        new StringReader(""), new StringWriter(), new StringWriter()));
  }

  /** The desktop's wait pointer and input block stay for an operation started in the same event as the
   *  last one ends. */
  @Test
  public void waitPointerStaysForOperationStartedAsAnotherEnds() throws Exception
  {
    final JFrame main = signOn();
    SwingUtilities.invokeAndWait(() -> {
      com.syrerio.pf.jc.util.JcCursorUtils.startWaitIndicator();
      com.syrerio.pf.jc.util.JcCursorUtils.stopWaitIndicator();
      com.syrerio.pf.jc.util.JcCursorUtils.startWaitIndicator();
    });
    // the event queue has run what the first operation's end left for later
    SwingUtilities.invokeAndWait(() -> {});
    assertTrue(main.getGlassPane().isVisible());
    SwingUtilities.invokeAndWait(() -> com.syrerio.pf.jc.util.JcCursorUtils.stopWaitIndicator());
    exit(main);
  }

  /** A task started from the portfolio tree shows in the work area; the Window menu detaches,
   *  reattaches, lists more windows and closes all. */
  @Test
  public void portfolioTaskAndWindowActions() throws Exception
  {
    final JFrame main = signOn();
    startWelcome(main);
    waitFor("task in the work area", () -> windowMenu(main).contains("2 Welcome") ? main : null);

    // each task of the main window goes into a frame of its own, and back
    clickMenu(main, "Window", "Detach All");
    waitFor("detached tasks", () -> frames(main) == 2 && !texts(main).contains("Welcome to the console") ? main : null);
    clickMenu(main, "Window", "Attach All");
    waitFor("reattached", () -> frames(main) == 0 && texts(main).contains("Welcome to the console") ? main : null);

    // a tenth task: the Window menu lists nine and ends with More Windows, which lists all
    for (int i = 3; i <= 10; i++)
    {
      final String item = i < 10 ? i + " Welcome" : "More Windows";
      startWelcome(main);
      waitFor(item, () -> windowMenu(main).contains(item) ? main : null);
    }
    clickMenu(main, "Window", "More Windows");
    Dialog more = (Dialog)showing("more windows", JList.class, null);
    assertEquals(10, find(more, JList.class, null).getModel().getSize());
    click(find(more, AbstractButton.class, "Cancel"));

    clickMenu(main, "Window", "Close All");
    waitFor("all closed", () -> windowMenu(main).contains("Welcome") || texts(main).contains("Welcome to the console") ? null : main);
    exit(main);
  }

  /** Enter on the portfolio's Welcome task starts it. */
  static void startWelcome(JFrame main) throws Exception
  {
    final JTree tree = portfolioTree(main);
    SwingUtilities.invokeAndWait(() -> {
      for (int i = 0; i < tree.getRowCount(); i++)
      {
        tree.expandRow(i);
        if ("Welcome".equals(tree.getPathForRow(i).getLastPathComponent().toString()))
          tree.setSelectionRow(i);
      }
    });
    assertEquals("Welcome", tree.getSelectionPath().getLastPathComponent().toString());
    press(tree, KeyEvent.VK_ENTER, 0);
  }

  /** The showing frames besides the desktop that hold the welcome task. */
  static int frames(JFrame main)
  {
    int n = 0;
    for (Window w : Window.getWindows())
      if (w != main && w instanceof JFrame && w.isShowing() && texts(w).contains("Welcome to the console"))
        n++;
    return n;
  }

  /** The preferences notebook opened on its colours and fonts page: the colour scheme choice. */
  static JComboBox<?> colorScheme(JFrame main) throws Exception
  {
    clickMenu(main, "Console", "Preferences");
    final Window notebook = showing("preferences notebook", JTree.class, "Placeholder for a page");
    final JTree pages = find(notebook, JTree.class, null);
    SwingUtilities.invokeAndWait(() -> {
      pages.expandRow(0);
      for (int i = 0; i < pages.getRowCount(); i++)
        if (pages.getPathForRow(i).toString().contains("ColorsFontsPrefsAction"))
          pages.setSelectionRow(i);
    });
    return (JComboBox<?>)waitFor("colour scheme", () -> find(notebook, JComboBox.class, null));
  }

  /** The colour the portfolio paints at its middle (its handle while it flies over). */
  static int portfolioColor(JFrame main) throws Exception
  {
    final JcPortfolioUI portfolio = find(main, JcPortfolioUI.class, null);
    final BufferedImage shot = new BufferedImage(portfolio.getWidth(), portfolio.getHeight(), BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(() -> portfolio.paint(shot.getGraphics()));
    return shot.getRGB(shot.getWidth() / 2, shot.getHeight() / 2) & 0xFFFFFF;
  }

  /** A colour scheme and font size chosen in the preferences notebook show on the portfolio at once, and
   *  after a new sign-on on the notebook, the portfolio and the menus. */
  @Test
  public void preferenceKeptAfterNewSignOn() throws Exception
  {
    JFrame main = signOn();
    final JComboBox<?> colors = colorScheme(main);
    // Green, or Blue where Green is stored already, so that the portfolio has to change
    final boolean green = !"Green".equals(colors.getSelectedItem());
    final Object chosen = green ? "Green" : "Blue";
    final int shown = green ? 0xC3D3CB : 0xDBE3E6;
    final JComboBox<?> sizes = (JComboBox<?>)Arrays.stream(colors.getParent().getComponents())
        .filter(c -> c instanceof JComboBox && c != colors).findFirst().get();
    SwingUtilities.invokeAndWait(() -> { colors.setSelectedItem(chosen); sizes.setSelectedItem("Large"); });
    final Window notebook = SwingUtilities.getWindowAncestor(colors);
    click(find(notebook, AbstractButton.class, "OK"));
    waitFor("notebook closed", () -> notebook.isShowing() ? null : notebook);
    final JFrame first = main;
    waitFor("portfolio in the scheme", () -> portfolioColor(first) == shown ? first : null);
    exit(main);
    // with the notebook's dialog once shown, no window is left for wcmd to wait on
    assertFalse(Wcmd.hasOpenWindow());

    main = signOn();
    assertEquals(shown, portfolioColor(main));
    JMenuItem item = menu(main, "Console").getItem(0);
    assertEquals(green ? JcColorThemeUtils.COLOR_2_GREEN : JcColorThemeUtils.COLOR_2_BLUE, item.getBackground());
    assertEquals(14, item.getFont().getSize());
    assertEquals(chosen, colorScheme(main).getSelectedItem());
    exit(main);
  }

  /** SIGTERM (as Ctrl-C) on a signed-on console in a JVM of its own ends it within seconds, and the
   *  session's end stores the desktop's size, which the next launch shows. */
  @Test
  public void signalEndsSessionAndKeepsItsSize() throws Exception
  {
    console("1001", "701");
    assertEquals("1001x701", console());
  }

  /** Runs main below in a JVM in the temporary folder (its own ./work/psdb), sends it SIGTERM once
   *  signed on and gives the desktop size it printed. */
  static String console(String... size) throws Exception
  {
    File dir = new File(tmp.getRoot(), "jc"), out = new File(dir, "out");
    dir.mkdir();
    List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), "-Dorb.baseDir=" + new File("work").getAbsolutePath(), JcLauncherCliTest.class.getName()));
    cmd.addAll(Arrays.asList(size));
    final Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(out).start();
    try
    {
      Matcher m = Pattern.compile("^(\\d+x\\d+)$", Pattern.MULTILINE).matcher("");
      boolean shown = false;
      for (int i = 0; i < 1200 && !(shown = m.reset(new String(Files.readAllBytes(out.toPath()))).find()); i++)
        Thread.sleep(100);
      assertTrue("desktop of the console's JVM", shown);
      p.destroy();
      assertTrue("ended after SIGTERM", p.waitFor(10, TimeUnit.SECONDS));
      return m.group(1);
    }
    finally
    {
      p.destroyForcibly();
    }
  }

  /** The console of signalEndsSessionAndKeepsItsSize: signs on, sizes the desktop when asked, prints its size. */
  public static void main(String[] args) throws Exception
  {
    JFrame main = desktop();
    if (args.length == 2)
      SwingUtilities.invokeAndWait(() -> main.setSize(Integer.parseInt(args[0]), Integer.parseInt(args[1])));
    System.out.println(main.getWidth() + "x" + main.getHeight());
    Thread.sleep(600000);
  }

  /** Help > Table of Contents opens the console's help set in the help area; its search finds
   *  the console's page; the help detaches into a frame. */
  @Test
  public void helpShowsConsoleHelpSet() throws Exception
  {
    final JFrame main = signOn();
    clickMenu(main, "Help", "Table of Contents");
    JHelpTOCNavigator toc = (JHelpTOCNavigator)waitFor("help contents", () -> find(main, JHelpTOCNavigator.class, null));
    final JTree contents = find(toc, JTree.class, null);
    waitFor("help topic", () -> contents.getRowCount() > 0 && contents.getPathForRow(contents.getRowCount() - 1).toString().contains("The console") ? contents : null);

    // the message index lists the messages of the help set
    clickMenu(main, "Help", "Message Index");
    waitFor("message index", () -> {
      JHelpIndexNavigator n = find(main, JHelpIndexNavigator.class, null);
      return n != null && n.isShowing() && find(n, JTree.class, null).getRowCount() == 2 ? n : null;
    });

    clickMenu(main, "Help", "Search");
    final JHelpSearchNavigator search = (JHelpSearchNavigator)waitFor("help search", () -> {
      JHelpSearchNavigator n = find(main, JHelpSearchNavigator.class, null);
      return n != null && n.isShowing() ? n : null;
    });
    SwingUtilities.invokeAndWait(() -> {
      JTextField query = find(search, JTextField.class, null);
      query.setText("tasks");
      query.postActionEvent();
    });
    final JTree found = find(search, JTree.class, null);
    waitFor("search result", () -> found.getRowCount() > 0 && found.getPathForRow(found.getRowCount() - 1).toString().contains("The console") ? found : null);

    // Help > Detach: the help moves into a frame of its own
    clickMenu(main, "Help", "Detach");
    waitFor("help frame", () -> {
      for (Window w : Window.getWindows())
        if (w instanceof JcHelpFrame && w.isShowing() && find(w, JHelpSearchNavigator.class, null) != null
            && find(main, JHelpSearchNavigator.class, null) == null)
          return w;
      return null;
    });
    exit(main);
  }

  /** A task's new Tools menu, given in two entries of its menu contribution, shows the items of both; once
   *  the task drops the second entry, only the first one's item is left. */
  @Test
  public void taskMenuLosesItemsOfDroppedEntry() throws Exception
  {
    final JFrame main = signOn();
    final JcMenuInfo tools = new JcMenuInfo("Tools"), more = new JcMenuInfo("Tools");
    tools.setType(JcMenuItemInfo.SHARABLE_ITEM);
    tools.add(new JcMenuItemInfo("Alpha"));
    more.add(new JcMenuItemInfo("Beta"));
    final JcMenuContribution menus = new JcMenuContribution();
    menus.add(tools);
    menus.add(more);
    final IJcWorkAreaManager wam = (IJcWorkAreaManager)FmkBaseServicesLocator.getServiceBroker().getService(IJcWorkAreaManager.class);
    SwingUtilities.invokeAndWait(() -> wam.present(new JcUIContextAdapter(new JLabel("Tools task"),
        new JcTitleContribution("Tools task"), false, null, null, menus, null)));
    final Probe shown = () -> {
      JMenu m = menu(main, "Tools");
      StringBuilder b = new StringBuilder();
      for (int i = 0; m != null && i < m.getItemCount(); i++)
        b.append(m.getItem(i).getText()).append('|');
      return b.toString();
    };
    waitFor("Tools menu", () -> "Alpha|Beta|".equals(shown.find()) ? main : null);
    SwingUtilities.invokeAndWait(() -> menus.remove(more));
    assertEquals("Alpha|", shown.find());
    exit(main);
  }

  /** With the help shown, Always expand set on the console preferences page enlarges it and cleared shrinks it. */
  @Test
  public void alwaysExpandSetAndClearedResizesShownHelp() throws Exception
  {
    final JFrame main = signOn();
    clickMenu(main, "Help", "Table of Contents");
    final UilHelpView view = (UilHelpView)waitFor("help view", () -> find(main, UilHelpView.class, null));
    // the expand button is the view's last toggle button (after those of its navigators)
    final JToggleButton expand = (JToggleButton)Arrays.stream(find(view, JToggleButton.class, null).getParent().getComponents())
        .filter(c -> c instanceof JToggleButton).reduce((a, b) -> b).get();
    for (final boolean larger : new boolean[] {true, false})
    {
      clickMenu(main, "Console", "Preferences");
      final Window notebook = showing("preferences notebook", JTree.class, "Placeholder for a page");
      final JTree pages = find(notebook, JTree.class, null);
      SwingUtilities.invokeAndWait(() -> {
        pages.expandRow(0);
        for (int i = 0; i < pages.getRowCount(); i++)
          if (pages.getPathForRow(i).toString().contains("ConsoleOptionsAction"))
            pages.setSelectionRow(i);
      });
      final JCheckBox always = (JCheckBox)waitFor("Always expand", () -> find(notebook, JCheckBox.class, "Always expand"));
      if (always.isSelected() != larger)
        click(always);
      click(find(notebook, AbstractButton.class, "OK"));
      waitFor("notebook closed", () -> notebook.isShowing() ? null : notebook);
      waitFor("help expanded " + larger, () -> expand.isSelected() == larger ? expand : null);
    }
    exit(main);
  }

  /** Escape typed in the detached help frame, where its contents hold the keyboard focus, closes it. */
  @Test
  public void escapeInDetachedHelpClosesIt() throws Exception
  {
    final JFrame main = signOn();
    clickMenu(main, "Help", "Table of Contents");
    waitFor("help contents", () -> find(main, JHelpTOCNavigator.class, null));
    clickMenu(main, "Help", "Detach");
    final JcHelpFrame frame = (JcHelpFrame)waitFor("help frame", () -> {
      for (Window w : Window.getWindows())
        if (w instanceof JcHelpFrame && w.isShowing() && find(w, JHelpTOCNavigator.class, null) != null)
          return w;
      return null;
    });
    final JTree contents = find(frame, JTree.class, null);
    press(contents, KeyEvent.VK_ESCAPE, 0);
    SwingUtilities.invokeAndWait(() -> contents.dispatchEvent(new KeyEvent(contents, KeyEvent.KEY_RELEASED,
        System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
    waitFor("help frame closed", () -> frame.isShowing() ? null : frame);
    exit(main);
  }

  /** The pointer leaves the fly-over, opened from its handle, for the work area and comes back, twice,
   *  without a click; a click on a menu then opens it. */
  @Test
  public void flyoverLetsThePointerThrough() throws Exception
  {
    final JFrame main = signOn();
    final Robot robot = new Robot();
    robot.setAutoDelay(50);
    point(robot, find(main, JcFlyoverLauncher.class, null), 0.5);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    final JcPortfolioUI portfolio = find(main, JcPortfolioUI.class, null);
    JTree tree = (JTree)waitFor("fly-over", () -> {
      JTree t = find(portfolio.getFlyoverContent(), JTree.class, null);
      return t != null && t.isShowing() ? t : null;
    });
    for (int i = 0; i < 2; i++)
      for (double at = 0.3; at < 1; at += 0.1)
        point(robot, at < 0.5 ? tree : main.getContentPane(), at);
    final JMenu console = menu(main, "Console");
    point(robot, console, 0.5);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    waitFor("open Console menu", () -> console.isPopupMenuVisible() ? console : null);
    SwingUtilities.invokeAndWait(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
    exit(main);
  }

  /** Moves the pointer onto the component, at the given share of its width and half its height. */
  static void point(Robot robot, Component c, double at)
  {
    Point p = c.getLocationOnScreen();
    robot.mouseMove(p.x + (int)(c.getWidth() * at), p.y + c.getHeight() / 2);
    robot.waitForIdle();
  }
}
