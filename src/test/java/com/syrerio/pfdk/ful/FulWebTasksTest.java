package com.syrerio.pfdk.ful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.core.component.AccessManager;
import com.syrerio.core.web.WebServer;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.sc.external.ScNavigationContext;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pf.wc.WcConsoleWebTest;
import com.syrerio.pf.wc.WcConsoleWebTest.Answer;
import com.syrerio.pf.wc.WcSignOn;
import com.syrerio.pfdk.ful.cmdline.FulCommandLineImplTest;
import com.syrerio.pfdk.ful.displayhtml.FulDisplayHTML;
import com.syrerio.pfdk.ful.navigation.context.FulWebViewerContext;
import com.syrerio.pfdk.ful.support.FulRuntimeWebGUI;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.sftable.UilDefaultWebTableCellRenderer;
import com.syrerio.pfdk.uil.web.sftable.UilWebSFTable;
import com.syrerio.pfdk.uil.web.sftable.UilWebTableCellComponent;
import com.syrerio.util.configuration.ExtendedPreferences;
import com.syrerio.util.configuration.Preferences;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The FU library's web tasks, started over HTTP from the web console's portfolio (Jetty-hosted
 * servlets): the script task with its web GUI, the display-HTML welcome page, the web navigation
 * viewer and the web property notebook.
 */
public class FulWebTasksTest {

  private static final String FUL = "Action%2Fcom.syrerio.pfdk.ful.impl%2F2.2.0%2F";
  private static final String PRINCIPALS = "/com/syrerio/core/security/principals";

  private static Server server;
  private static String base;
  private static String cookie;

  @BeforeClass
  public static void signOn() throws Exception {
    server = WebServer.start(0);
    base = "http://localhost:" + WebServer.getPort(server) + "/servlet/";
    AccessManager.getAccessManager().getService("PsNsImpl", "1.1.4"); // with the catalog server
    FulCommandLineImplTest.importPackage("com.syrerio.pf.ns.nstest", "1.1.0");
    FulCommandLineImplTest.importPackage("com.syrerio.pfdk.ful.webtest", "1.1.0");
    // a user of its own (another test's console session may still hold admin) with admin's roles
    // and the test package's role
    Preferences principals = ExtendedPreferences.forName(PRINCIPALS);
    principals.node("fulweb").put("password", "fulweb");
    principals.node("fulweb").put("roles", principals.node("admin").get("roles", "")
        + ";PS/PS/Roles/com.syrerio.pfdk.ful.webtest/1.1.0/ItemUsers");
    cookie = get(base + "com.syrerio.pf.wc.WcSignOn?username=fulweb&password=fulweb&screenWidth=1024"
        + "&screenHeight=768&screenResolution=1024x768&numAvailColors=256&userAgent=Mozilla&userLanguage=en-US"
        + "&browserVendor=Netscape+Navigator&browserVersion=5.0&innerWindowWidth=1000&innerWindowHeight=700", null).cookie;
    String frames = get(base + "com.syrerio.pf.wc.WcFrameManager", null).body;
    assertTrue(frames, frames.contains("WamFrame"));
    String p = get(base + "com.syrerio.pf.wc.WcPortfolio", null).body;
    assertTrue(p, p.contains("ItemTasks"));
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
    WcSignOn.shutdown();
  }

  static Answer get(String url, String post) throws Exception {
    return WcConsoleWebTest.get(url, cookie, post, 60000);
  }

  /** Starts a task of the portfolio as its link does. */
  static String start(String action) throws Exception {
    Answer a = get(base + "com.syrerio.pf.wc.WcWorkAreaManager?action=execute&id=action&value=" + action, null);
    assertEquals(200, a.status);
    return a.body;
  }

  static String find(String regex, String body) {
    Matcher m = Pattern.compile(regex).matcher(body);
    assertTrue(regex + " in " + body, m.find());
    return m.group(1);
  }

  /** Script task: its script builds the web page; the page's button runs a routine of the script. */
  @Test
  public void scriptTaskWithWebGui() throws Exception {
    String page = start(FUL + "ScriptSampleAction");
    assertTrue(page, page.contains("Press Count."));
    String form = find("<form action=(\\S+) method=\"POST\"", page);
    String pressed = get(form, "Count=Count").body;
    assertTrue(pressed, pressed.contains("Count was pressed 1 times."));
  }

  /** Script task: a posted page keeps the values of its disabled fields, which browsers do not send. */
  @Test
  public void scriptTaskKeepsDisabledFields() throws Exception {
    String page = start("Action%2Fcom.syrerio.pfdk.ful.webtest%2F1.1.0%2FDisabledScriptAction");
    String shown = get(find("<form action=(\\S+) method=\"POST\"", page), "Show=Show").body;
    assertTrue(shown, shown.contains("notes=kept box=true"));
  }

  /** Script tasks whose scripts build a property notebook or a frames GUI show it as their web page. */
  @Test
  public void notebookAndFramesScriptTasks() throws Exception {
    String page = start("Action%2Fcom.syrerio.pfdk.ful.webtest%2F1.1.0%2FNotebookScriptAction");
    String sheet = get(find("<frame name=\"sheet_\"[^>]* src=\"([^\"]+)\"", page), null).body;
    assertTrue(sheet, sheet.contains("On the first sheet."));
    page = start("Action%2Fcom.syrerio.pfdk.ful.webtest%2F1.1.0%2FFramesScriptAction");
    String left = get(find("<frame name=\"left\"[^>]* src=\"([^\"]+)\"", page), null).body;
    String right = get(find("<frame name=\"right\"[^>]* src=\"([^\"]+)\"", page), null).body;
    assertTrue(left, left.contains("Left frame."));
    assertTrue(right, right.contains("Right frame."));
  }

  /** Display-HTML page: the console's auto-started welcome task shows its page in a frame. */
  @Test
  public void displayHtmlWelcomePage() throws Exception {
    String page = get(base + "com.syrerio.pf.wc.WcWorkAreaManager?action=show&id=autoStart", null).body;
    String src = find("<frame name=\"welcomeFrame\" frameborder=\"no\" src=\"([^\"]+)\"", page);
    Answer html = get(src, null);
    assertEquals(src, 200, html.status);
    assertTrue(html.body, html.body.toLowerCase().contains("<html"));
  }

  /** Display-HTML task: a viewer the GUI loader cannot load ends with completion value 1, not 0. */
  @Test
  public void displayHtmlViewerNotLoadedIsFailure() throws Exception {
    final int[] completion = { -1 };
    InvocationHandler services = new InvocationHandler() {
      public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
        String name = m.getName();
        if (name.equals("getService"))
          return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { (Class) args[0] }, this);
        if (name.equals("load"))
          throw new ClassNotFoundException("DisplayHTMLGUI");
        if (name.equals("getFUDefinitionID"))
          return new McrID("com.syrerio.pfdk.ful.impl", "2.1.0", "DisplayWebURL");
        if (name.equals("getActionID"))
          return new McrID("com.syrerio.pfdk.ful.impl", "2.1.0", "DisplayWebURLAction");
        if (name.equals("getInputProperty")) // URL, TITLE and HELPID
          return new McrProperty(new McrPropertyName((String) args[0], "java.lang.String"), "http://localhost/");
        if (name.equals("setCompletionValue"))
          completion[0] = (Integer) args[0];
        return null;
      }
    };
    IFmkContext context = (IFmkContext) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { IFmkContext.class }, services);
    IFmkFUCommand command = (IFmkFUCommand) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { IFmkFUCommand.class }, services);

    new FulDisplayHTML().processFUCommand(command, context);
    assertEquals(1, completion[0]);
  }

  /**
   * Web viewers: navigator tasks open the explorer, the table and the tree web viewer over the
   * navigation server's items (each after the one before was closed); the table shows them through
   * the renderer the navigator plugged in for their class.
   */
  @Test
  public void navigatorsShowTheWebViewers() throws Exception {
    String page = start("Action%2Fcom.syrerio.pfdk.ful.webtest%2F1.1.0%2FItemNavigatorAction");
    String tree = get(find("<frame name=\"ExplorerTreeFrame\"[^>]* src=\"([^\"]+)\"", page), null).body;
    assertTrue(tree, tree.contains(">one</A>") && tree.contains(">two</A>"));
    String table = get(find("<frame name=\"ExplorerTableFrame0\"[^>]* src=\"([^\"]+)\"", page), null).body;
    assertTrue(table, table.contains(">one</A>") && table.contains(">two</A>"));

    // closed, the navigation can be started again, this time in the table viewer
    get(base + "com.syrerio.pf.wc.WcWorkAreaManager?action=close&id=view", null);
    page = start("Action%2Fcom.syrerio.pfdk.ful.webtest%2F1.1.0%2FItemTableAction");
    assertTrue(page, page.contains("item one") && page.contains("item two"));

    get(base + "com.syrerio.pf.wc.WcWorkAreaManager?action=close&id=view", null);
    page = start("Action%2Fcom.syrerio.pfdk.ful.webtest%2F1.1.0%2FItemTreeAction");
    assertTrue(page, page.contains("UIL Tree Body") && page.contains(">one</A>") && page.contains(">two</A>"));
  }

  /** Web property notebook: the web preferences task shows its notebook's tabs, sheet and buttons. */
  @Test
  public void webPropertyNotebook() throws Exception {
    String page = start("Action%2Fcom.syrerio.pf.pfconsole.impl%2F2.2.0%2FWebPrefsAction");
    String tabs = get(find("<frame name=\"tabs_\"[^>]* src=\"([^\"]+)\"", page), null).body;
    String sheet = get(find("<frame name=\"sheet_\"[^>]* src=\"([^\"]+)\"", page), null).body;
    String buttons = get(find("<frame name=\"buttons_\"[^>]* src=\"([^\"]+)\"", page), null).body;
    assertTrue(tabs, tabs.contains("Console"));
    assertTrue(sheet, sheet.contains("Show the portfolio"));
    assertTrue(buttons, buttons.contains("name=\"NOTEBOOK_OK\"") && buttons.contains("name=\"NOTEBOOK_CANCEL\""));
  }

  /** The runtime web GUI initialised without a context (no action URL service) builds its page. */
  @Test
  public void runtimePageWithoutContextShowsItsProperties() throws Exception {
    FulRuntimeWebGUI gui = new FulRuntimeWebGUI();
    gui.init(null, null, null, (IFmkFUGUIInitializer)Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { IFmkFUGUIInitializer.class }, (proxy, m, args) -> null));
    String body = ((UilBodyContribution)gui.getContainerContribution(null)).getBodyContent();
    assertTrue(body, body.contains("JVM (WebConsole) Properties") && body.contains("Test Area"));
  }

  /**
   * The test package's navigator task: as the warehouse navigators do, it hands the FU library's
   * tree navigation a navigation context (the Item type of the NS test package, the library's tree
   * mapper) whose global web viewer context plugs in a renderer for the items' cells.
   */
  public static class ItemNavigator implements IFmkFUImpl {
    public void init(IFmkContext context) {
    }

    public void destroy() {
    }

    public void processFUCommand(IFmkFUCommand command, IFmkContext context) {
      ScNavigationContext nav = new ScNavigationContext(context,
          new NsResourceSetKey(new McrID("com.syrerio.pf.ns.nstest", "1.1.0", "Item")),
          new McrID("com.syrerio.pfdk.ful.impl", "2.2.0", "FulTreeViewModelMapper"));
      FulWebViewerContext viewers = new FulWebViewerContext(new McrCatalogEntry("Items"));
      viewers.addTableCellRenderer(ScViewerUtils.EScPictureText.class, new UilDefaultWebTableCellRenderer() {
        public UilWebTableCellComponent getWebTableCellRendererComponent(UilWebSFTable table, Object value,
            boolean selected, int row, int column, IUilServletContext servlet) {
          return super.getWebTableCellRendererComponent(table, "item " + value, selected, row, column, servlet);
        }
      });
      nav.setGlobalViewerContext(viewers);
      FmkTransientMap transients = new FmkTransientMap();
      transients.put(new FmkTransient(new McrPropertyName("NavigationContext",
          "com.syrerio.pf.sc.external.IScNavigationContext"), nav));
      ((IFmkActivationManagerService) context.getService(IFmkActivationManagerService.class))
          .performAction(context, ScNavigationContext.MCRID_ACTION_TREENAV, true, command.getInputProperties(), transients);
    }
  }
}
