package com.syrerio.twh.rpi.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.core.web.WebServer;
import com.syrerio.pf.wc.WcSignOn;
import com.syrerio.twh.rpi.ConnectionHandler;
import com.syrerio.twh.rpi.RpiTestDb;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The warehouse security tasks in the web console hosted in Jetty, asked over HTTP as a
 * browser would, on an RPI database loaded here (a user group with a user and a data mart, a data
 * mart with a star schema; more groups, data marts and a star schema).
 */
public class SecurityWebTest
{
  private static Server server;
  private static String base;
  private static RpiTestDb db;
  private static HttpClient http;

  @BeforeClass
  public static void start() throws Exception
  {
    File top = Files.createTempDirectory("twhsec").toFile();
    System.setProperty("db2.dir", new File(top, "db2").getPath());
    // the warehouse's top directory as the README's start gives it (-Dtwh.topdir): the application
    // property that the security tasks and the navigation server's plug-ins read
    System.setProperty("twh.topdir", top.getPath());
    db = new RpiTestDb(top);
    sql("INSERT INTO IWH.STARSCHEMA (IWHID, NAME, SHORT_DESCRIPTION) VALUES ('SS1', 'WIN_Daily', 'Windows daily')",
        "INSERT INTO IWH.STARSCHEMA (IWHID, NAME, SHORT_DESCRIPTION) VALUES ('SS2', 'UNIX_Daily', 'UNIX daily')",
        "INSERT INTO RPI.DATAMART (DATAMART_ID, DATAMART_NAME, DATAMART_DESC, DM_USER, DM_PWD_ENCRYPT, DM_URL) "
          + "VALUES ('DM1', 'Servers', 'Server metrics', 'db2admin', 'db2pw', 'jdbc:db2:DMART')",
        "INSERT INTO RPI.DATAMART (DATAMART_ID, DATAMART_NAME, DM_URL) VALUES ('DM2', 'Retired', 'jdbc:db2:OLD')",
        "INSERT INTO RPI.USERGROUP (UGROUP_ID, UGROUP_NAME, UGROUP_DESCR) VALUES ('UG1', 'Operators', 'Operations staff')",
        "INSERT INTO RPI.DATAMART (DATAMART_ID, DATAMART_NAME, DM_URL) VALUES ('DM3', 'Archive', 'jdbc:db2:OLD')",
        "INSERT INTO RPI.USERGROUP (UGROUP_ID, UGROUP_NAME) VALUES ('UG2', 'Auditors')",
        "INSERT INTO RPI.USERGROUP (UGROUP_ID, UGROUP_NAME) VALUES ('UG3', 'Planners')",
        "INSERT INTO RPI.RELATIONSHIP (REL_TYPE, SOURCE_ID, TARGET_ID) VALUES ('UGroupToUser', 'UG1', 'twhreader')",
        "INSERT INTO RPI.RELATIONSHIP (REL_TYPE, SOURCE_ID, TARGET_ID) VALUES ('UGroupToDatamart', 'UG1', 'DM1')",
        "INSERT INTO RPI.RELATIONSHIP (REL_TYPE, SOURCE_ID, TARGET_ID) VALUES ('SchemaToDatamart', 'SS1', 'DM1')",
        "INSERT INTO RPI.RELATIONSHIP (REL_TYPE, SOURCE_ID, TARGET_ID) VALUES ('UGroupToUser', 'UG3', 'twhreader')",
        "INSERT INTO RPI.RELATIONSHIP (REL_TYPE, SOURCE_ID, TARGET_ID) VALUES ('SchemaToDatamart', 'SS2', 'DM3')");
    // a data mart whose password was saved through its notebook (encrypted)
    sql("INSERT INTO RPI.DATAMART (DATAMART_ID, DATAMART_NAME, DM_USER, DM_PWD_ENCRYPT, DM_URL) VALUES ('DM4', 'Branch', "
        + "'db2admin', '" + SecManage.encryptDbPassword("db2pw") + "', 'jdbc:db2:DMART')");
    // a group holding a data mart without a description (addDataMartBesideOneWithoutDescription)
    sql("INSERT INTO RPI.USERGROUP (UGROUP_ID, UGROUP_NAME) VALUES ('UG4', 'Clerks')",
        "INSERT INTO RPI.RELATIONSHIP (REL_TYPE, SOURCE_ID, TARGET_ID) VALUES ('UGroupToDatamart', 'UG4', 'DM4')");
    // a data mart with an alias and a schema, which its Properties page does not show (dataMartPropertiesKeepAliasAndSchema)
    sql("INSERT INTO RPI.DATAMART (DATAMART_ID, DATAMART_NAME, DM_ALIAS, DM_SCHEMA, DM_USER, DM_PWD_ENCRYPT, DM_URL) "
        + "VALUES ('DM5', 'Depot', 'DMART', 'DM', 'db2admin', 'db2pw', 'jdbc:db2:DMART')");
    // a data mart with an encrypted password whose Properties are saved leaving the password field empty (dataMartPasswordField)
    sql("INSERT INTO RPI.DATAMART (DATAMART_ID, DATAMART_NAME, DATAMART_DESC, DM_USER, DM_PWD_ENCRYPT, DM_URL) VALUES ('DM6', 'Annex', "
        + "'Annex hosts', 'db2admin', '" + SecManage.encryptDbPassword("db2pw") + "', 'jdbc:db2:DMART')");
    server = WebServer.start(0);
    base = "http://localhost:" + WebServer.getPort(server) + "/servlet/";
    http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    get("com.syrerio.pf.wc.WcSignOn?username=admin&password=admin&screenWidth=1024&screenHeight=768"
        + "&screenResolution=1024x768&numAvailColors=256&userAgent=Mozilla&userLanguage=en-US"
        + "&browserVendor=Netscape+Navigator&browserVersion=5.0&innerWindowWidth=1000&innerWindowHeight=700");
    get("com.syrerio.pf.wc.WcPortfolio");
  }

  @AfterClass
  public static void stop() throws Exception
  {
    server.stop();
    WcSignOn.shutdown();
  }

  static void sql(String... statements) throws Exception
  {
    Connection c = db.open();
    for (String s : statements)
      c.createStatement().execute(s);
    c.close();
  }

  /** The rows of a query, a row's columns joined by '|'. */
  static List<String> rows(String query) throws Exception
  {
    List<String> rows = new ArrayList<String>();
    Connection c = db.open();
    ResultSet rs = c.createStatement().executeQuery(query);
    while (rs.next())
    {
      StringBuilder b = new StringBuilder();
      for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
        b.append(i > 1 ? "|" : "").append(rs.getString(i));
      rows.add(b.toString());
    }
    c.close();
    return rows;
  }

  static String get(String path) throws Exception
  {
    return send(HttpRequest.newBuilder(URI.create(base + path.replace("&amp;", "&"))));
  }

  static String post(String path, String form) throws Exception
  {
    return send(HttpRequest.newBuilder(URI.create(base + path.replace("&amp;", "&")))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)));
  }

  static String send(HttpRequest.Builder request) throws Exception
  {
    return http.send(request.timeout(Duration.ofSeconds(60)).build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  /** The first match of the pattern's group 1 in the page. */
  static String find(String page, String pattern)
  {
    Matcher m = Pattern.compile(pattern).matcher(page);
    assertTrue(pattern + " not in\n" + page, m.find());
    return m.group(1);
  }

  /** The pages of the frames (by name) of a frameset page. */
  static String frame(String page, String name) throws Exception
  {
    return get(find(page, "name=\"" + name + "\"[^>]*src=\"[^\"]*/servlet/([^\"]*)\""));
  }

  /** A portfolio task started as its link starts it. */
  static String task(String action) throws Exception
  {
    return get("com.syrerio.pf.wc.WcWorkAreaManager?action=execute&id=action&value="
               + URLEncoder.encode("Action/com.syrerio.twh.rpi.security.impl/1.1.0/" + action, "UTF-8"));
  }

  /** The context menu of the object shown with that label, and in it the item of that text, clicked. */
  static String menu(String page, String label, String item) throws Exception
  {
    String items = get(find(page, ">" + Pattern.quote(label) + "(?:</B>|</A>)+ <a href=\"[^\"]*/servlet/([^\"]*)\"><img[^>]*alt=\"menu\""));
    return get(find(items, "href=\"[^\"]*/servlet/([^\"]*)\">" + Pattern.quote(item) + "<"));
  }

  /** The sheet's form posted with a notebook button (as the notebook page's submitSheet does). */
  static String notebookButton(String notebook, String form, String button) throws Exception
  {
    return notebookPost(notebook, 0, 0, form, "true", button);
  }

  /** The sheet's form of page current posted (as a notebook button or a page's tab posts it). */
  static String notebookPost(String notebook, int current, int selected, String form, String close, String button)
    throws Exception
  {
    String sheetLocation = find(notebook, "sheetFrameLocation = '[^']*/servlet/([^']*)'");
    return post(sheetLocation + "&currentTabIndex_=" + current + "&selectedTabIndex_=" + selected + "&doClose_=" + close
                + "&buttonActionCommand_=" + button + "&doFormSubmit_=true", form);
  }

  /** The message the task shows (in the view bar), answered with its button of that label. */
  static String answer(String label) throws Exception
  {
    String msgid = null;
    for (int i = 0; i < 100 && msgid == null; i++)
    {
      Matcher m = Pattern.compile("WcMessenger\\?action=msgfetch&msgid=([^\"&]+)").matcher(get("com.syrerio.pf.wc.WcViewBar"));
      msgid = m.find() ? m.group(1) : null;
      if (msgid == null)
        Thread.sleep(100);
    }
    assertTrue("no message box", msgid != null);
    String box = get("com.syrerio.pf.wc.message.WcMessenger?action=msgfetch&msgid=" + msgid);
    String button = find(box, "name=\"(msgBtn\\d+)\"[^>]*value=\"" + Pattern.quote(label) + "\"");
    get("com.syrerio.pf.wc.message.WcMessenger?action=msgresponse&msgid=" + msgid + "&" + button + "="
        + URLEncoder.encode(label, "UTF-8"));
    return box;
  }

  /** The rows of the query once they are as expected (the task ends after the page answers). */
  static String await(String query, String expected) throws Exception
  {
    String got = null;
    for (int i = 0; i < 100 && !expected.equals(got = rows(query).toString()); i++)
      Thread.sleep(100);
    return got;
  }

  /** The user-group navigator lists the groups; the data-mart navigator the data marts. */
  @Test
  public void navigators() throws Exception
  {
    String tree = frame(task("ManageUserGroupsAction"), "ExplorerTreeFrame");
    assertTrue(tree, tree.contains(">Operators</"));
    String marts = frame(task("ManageDataMartsAction"), "ExplorerTreeFrame");
    assertTrue(marts, marts.contains(">Servers</"));
  }

  /** A user group created from the navigator's root, its properties changed, another deleted. */
  @Test
  public void userGroupCreatePropertiesDelete() throws Exception
  {
    String tree = frame(task("ManageUserGroupsAction"), "ExplorerTreeFrame");
    String notebook = menu(tree, "Root", "Create...");
    assertTrue(frame(notebook, "sheet_").contains("name=\"NAMETEXTFIELDID1\""));
    notebookButton(notebook, "NAMETEXTFIELDID1=Analysts&DESCTEXTFIELDID1=Capacity+planning", "NOTEBOOK_OK");
    assertEquals("[Capacity planning]", rows("SELECT UGROUP_DESCR FROM RPI.USERGROUP WHERE UGROUP_NAME = 'Analysts'").toString());

    notebook = menu(tree, "Operators", "Properties...");
    assertTrue(frame(notebook, "sheet_").contains("value=\"Operations staff\""));
    notebookButton(notebook, "NAMETEXTFIELDID1=Operators&DESCTEXTFIELDID1=Night+shift", "NOTEBOOK_OK");
    assertEquals("[Night shift]", rows("SELECT UGROUP_DESCR FROM RPI.USERGROUP WHERE UGROUP_NAME = 'Operators'").toString());

    menu(tree, "Auditors", "Delete");
    assertTrue(answer("Delete").contains("Auditors"));
    assertEquals("[]", await("SELECT * FROM RPI.USERGROUP WHERE UGROUP_NAME = 'Auditors'", "[]"));
  }

  /**
   * A data mart created from the navigator's root (the notebook tries its connection before it
   * saves: a bad connection string keeps it open with a warning), its properties changed, another
   * deleted.
   */
  @Test
  public void dataMartCreatePropertiesDelete() throws Exception
  {
    String tree = frame(task("ManageDataMartsAction"), "ExplorerTreeFrame");
    String notebook = menu(tree, "Root", "Create...");
    assertTrue(frame(notebook, "sheet_").contains("name=\"DBCONNTEXTFIELDID1\""));
    String general = "NAMETEXTFIELDID1=Sales&DESCTEXTFIELDID1=Sales+figures&DBUSERTEXTFIELDID1=db2admin"
      + "&DBPASSTEXTFIELDID1=db2pw&DBDRIVERTEXTFIELDID1=COM.ibm.db2.jdbc.app.DB2Driver&DBCONNTEXTFIELDID1=";
    notebookButton(notebook, general + "jdbc%3Anodb%3ASALES", "NOTEBOOK_OK");
    assertTrue(answer("Close").contains("CDWRS0066W"));
    assertEquals("[]", rows("SELECT * FROM RPI.DATAMART WHERE DATAMART_NAME = 'Sales'").toString());
    notebookButton(notebook, general + "jdbc%3Adb2%3ASALES", "NOTEBOOK_OK");
    assertEquals("[jdbc:db2:SALES|Sales figures]", rows("SELECT DM_URL, DATAMART_DESC FROM RPI.DATAMART WHERE DATAMART_NAME = 'Sales'").toString());
    // the stored password is encrypted, and the reports side connects with it
    assertTrue(rows("SELECT DM_PWD_ENCRYPT FROM RPI.DATAMART WHERE DATAMART_NAME = 'Sales'").get(0).length() > 10);
    ConnectionHandler.instance().getConnection(db.topdir.getPath());
    ConnectionHandler.instance().getDMconnection("Sales").close();

    notebook = menu(tree, "Servers", "Properties...");
    assertTrue(frame(notebook, "sheet_").contains("value=\"Server metrics\""));
    notebookButton(notebook, "NAMETEXTFIELDID1=Servers&DESCTEXTFIELDID1=Hosts&DBUSERTEXTFIELDID1=db2admin"
      + "&DBPASSTEXTFIELDID1=db2pw&DBDRIVERTEXTFIELDID1=&DBCONNTEXTFIELDID1=jdbc%3Adb2%3ADMART", "NOTEBOOK_OK");
    assertEquals("[Hosts]", rows("SELECT DATAMART_DESC FROM RPI.DATAMART WHERE DATAMART_NAME = 'Servers'").toString());

    menu(tree, "Retired", "Delete");
    assertTrue(answer("Delete").contains("Retired"));
    assertEquals("[]", await("SELECT * FROM RPI.DATAMART WHERE DATAMART_NAME = 'Retired'", "[]"));
  }

  /** A data mart's Properties saved with OK keep its alias and schema, which the page does not show. */
  @Test
  public void dataMartPropertiesKeepAliasAndSchema() throws Exception
  {
    String notebook = menu(frame(task("ManageDataMartsAction"), "ExplorerTreeFrame"), "Depot", "Properties...");
    notebookButton(notebook, "NAMETEXTFIELDID1=Depot&DESCTEXTFIELDID1=Stock&DBUSERTEXTFIELDID1=db2admin"
      + "&DBPASSTEXTFIELDID1=db2pw&DBDRIVERTEXTFIELDID1=&DBCONNTEXTFIELDID1=jdbc%3Adb2%3ADMART", "NOTEBOOK_OK");
    assertEquals("[Stock|DMART|DM]", rows("SELECT DATAMART_DESC, DM_ALIAS, DM_SCHEMA FROM RPI.DATAMART WHERE DATAMART_NAME = 'Depot'").toString());
  }

  /** The notebook's page of that tab, shown (as its tab link shows it). */
  static String page(String notebook, int tab) throws Exception
  {
    return notebookPost(notebook, tab, tab, "", "", "");
  }

  /** The page's table row of that text checked (as its check box does). */
  static void check(String page, String row) throws Exception
  {
    get(find(page, "new Image\\(\\).src='[^']*/servlet/([^']*sftRow=\\d+&sftOn=)'\\+this.checked;\"></td><td class=normal>"
             + Pattern.quote(row) + "<") + "true");
  }

  /** A button of the page's form (Add, Remove; OK, Cancel of a dialog) pressed. */
  static String press(String page, String button) throws Exception
  {
    return post(find(page, "name=\"CRForm\" method=\"post\" action=\"[^\"]*/servlet/([^\"]*)\""), "submitForm=" + button);
  }

  /**
   * In the notebooks, users and data marts added to a user group and removed from it, user groups
   * and star schemas added to a data mart and removed from it (each Add through its dialog).
   */
  @Test
  public void addAndRemove() throws Exception
  {
    String notebook = menu(frame(task("ManageUserGroupsAction"), "ExplorerTreeFrame"), "Operators", "Properties...");
    String dialog = press(page(notebook, 1), "Add");
    check(dialog, "twhauthor");
    press(dialog, "OK");
    check(page(notebook, 1), "twhreader");
    press(page(notebook, 1), "Remove");
    dialog = press(page(notebook, 2), "Add");
    check(dialog, "Archive");
    press(dialog, "OK");
    check(page(notebook, 2), "Servers");
    press(page(notebook, 2), "Remove");
    notebookPost(notebook, 2, 2, "", "true", "NOTEBOOK_OK");
    assertEquals("[UGroupToUser|twhauthor, UGroupToDatamart|DM3]",
                 rows("SELECT REL_TYPE, TARGET_ID FROM RPI.RELATIONSHIP WHERE SOURCE_ID = 'UG1' ORDER BY REL_TYPE DESC").toString());

    notebook = menu(frame(task("ManageDataMartsAction"), "ExplorerTreeFrame"), "Servers", "Properties...");
    dialog = press(page(notebook, 1), "Add");
    check(dialog, "Planners");
    press(dialog, "OK");
    dialog = press(page(notebook, 2), "Add");
    check(dialog, "UNIX_Daily");
    press(dialog, "OK");
    check(page(notebook, 2), "WIN_Daily");
    press(page(notebook, 2), "Remove");
    notebookPost(notebook, 2, 2, "", "true", "NOTEBOOK_OK");
    assertEquals("[UG3]", rows("SELECT SOURCE_ID FROM RPI.RELATIONSHIP WHERE REL_TYPE = 'UGroupToDatamart' AND TARGET_ID = 'DM1'").toString());
    assertEquals("[SS2]", rows("SELECT SOURCE_ID FROM RPI.RELATIONSHIP WHERE REL_TYPE = 'SchemaToDatamart' AND TARGET_ID = 'DM1'").toString());
  }

  /** A group holding a data mart without a description gets another one through its notebook's Add. */
  @Test
  public void addDataMartBesideOneWithoutDescription() throws Exception
  {
    String notebook = menu(frame(task("ManageUserGroupsAction"), "ExplorerTreeFrame"), "Clerks", "Properties...");
    String dialog = press(page(notebook, 2), "Add");
    check(dialog, "Depot");
    press(dialog, "OK");
    notebookPost(notebook, 2, 2, "", "true", "NOTEBOOK_OK");
    assertEquals("[DM4, DM5]", rows("SELECT TARGET_ID FROM RPI.RELATIONSHIP WHERE SOURCE_ID = 'UG4' ORDER BY TARGET_ID").toString());
  }

  /** The tree page with the row of that label expanded (as its toggle link expands it). */
  static String expand(String tree, String label) throws Exception
  {
    for (String row : tree.split("<tr>"))
      if (row.contains(">" + label + "<"))
        return get(find(row, "href=\"[^\"]*/servlet/([^\"]*treeAction=toggle)\""));
    throw new AssertionError(label + " not in\n" + tree);
  }

  /**
   * The properties of a user of a group and of a star schema of a data mart, from the nodes the
   * navigators' trees hold under the group's users and the data mart's star schemas.
   */
  @Test
  public void userAndSchemaProperties() throws Exception
  {
    String tree = expand(expand(frame(task("ManageUserGroupsAction"), "ExplorerTreeFrame"), "Planners"), "Users");
    String user = menu(tree, "twhreader", "Properties...");
    assertTrue(user, user.contains(">twhreader<") && user.contains("Reader<"));
    tree = expand(expand(frame(task("ManageDataMartsAction"), "ExplorerTreeFrame"), "Archive"), "Star Schemas");
    String schema = frame(menu(tree, "UNIX_Daily", "Properties..."), "sheet_");
    assertTrue(schema, schema.contains("name=\"NAMETEXTFIELDID1\" size=\"10\" MAXLENGTH=\"50\" value=\"UNIX_Daily\""));
    assertTrue(schema, schema.contains("name=\"DESCTEXTFIELDID1\" size=\"50\" MAXLENGTH=\"254\" value=\"UNIX daily\""));
  }

  /**
   * A data mart's stored password is not sent in its Properties page; OK with the password field
   * left empty saves and keeps the stored password.
   */
  @Test
  public void dataMartPasswordField() throws Exception
  {
    String notebook = menu(frame(task("ManageDataMartsAction"), "ExplorerTreeFrame"), "Annex", "Properties...");
    String sheet = frame(notebook, "sheet_");
    assertTrue(sheet, sheet.contains("<input name=\"DBPASSTEXTFIELDID1\" size=\"10\" type=\"password\" MAXLENGTH=\"10\"")
               && !sheet.contains("db2pw"));
    notebookButton(notebook, "NAMETEXTFIELDID1=Annex&DESCTEXTFIELDID1=Annex+office&DBUSERTEXTFIELDID1=db2admin"
      + "&DBPASSTEXTFIELDID1=&DBDRIVERTEXTFIELDID1=&DBCONNTEXTFIELDID1=jdbc%3Adb2%3ADMART", "NOTEBOOK_OK");
    assertEquals("[Annex office]", rows("SELECT DATAMART_DESC FROM RPI.DATAMART WHERE DATAMART_NAME = 'Annex'").toString());
    assertEquals("db2pw", SecManage.decryptDbPassword(rows("SELECT DM_PWD_ENCRYPT FROM RPI.DATAMART WHERE DATAMART_NAME = 'Annex'").get(0)));
  }

  /** A data mart holding a group without a description gets another one through its notebook's Add. */
  @Test
  public void addUserGroupBesideOneWithoutDescription() throws Exception
  {
    String notebook = menu(frame(task("ManageDataMartsAction"), "ExplorerTreeFrame"), "Branch", "Properties...");
    String dialog = press(page(notebook, 1), "Add");
    check(dialog, "Planners");
    press(dialog, "OK");
    notebookPost(notebook, 1, 1, "", "true", "NOTEBOOK_OK");
    assertEquals("[UG3, UG4]", rows("SELECT SOURCE_ID FROM RPI.RELATIONSHIP WHERE TARGET_ID = 'DM4' ORDER BY SOURCE_ID").toString());
  }

  /** A refresh whose read of the groups fails keeps the groups shown. */
  @Test
  public void refreshAfterFailedReadKeepsTree() throws Exception
  {
    String page = task("ManageUserGroupsAction");
    String refresh = find(frame(page, "WEB_EXPLORER_TOGGLE_FRAME"), "<A HREF=\"[^\"]*/servlet/([^\"]*)\" ALT=\"Refresh\"");
    sql("ALTER TABLE RPI.USERGROUP ALTER COLUMN UGROUP_DESCR RENAME TO DESCR_X");
    try
    {
      get(refresh);
      for (int i = 0; i < 30 && frame(page, "ExplorerTreeFrame").contains(">Operators<"); i++)
        Thread.sleep(100);
    }
    finally
    {
      sql("ALTER TABLE RPI.USERGROUP ALTER COLUMN DESCR_X RENAME TO UGROUP_DESCR");
    }
    String tree = frame(page, "ExplorerTreeFrame");
    assertTrue(tree, tree.contains(">Operators<"));
  }

  /** A user's removal from a group whose delete fails is passed on, not returned as done. */
  @Test
  public void removeUserFailureIsPassedOn() throws Exception
  {
    if (SecManage.checkDir() == null)
      SecManage.connect(db.topdir.getPath(), "0");
    sql("ALTER TABLE RPI.RELATIONSHIP ALTER COLUMN TARGET_ID RENAME TO TARGET_X");
    boolean passedOn = false;
    try
    {
      SecManage.ugRemoveUser("Planners", "twhreader");
    }
    catch (RuntimeException e)
    {
      passedOn = true;
    }
    finally
    {
      sql("ALTER TABLE RPI.RELATIONSHIP ALTER COLUMN TARGET_X RENAME TO TARGET_ID");
    }
    assertTrue(passedOn);
  }

}
