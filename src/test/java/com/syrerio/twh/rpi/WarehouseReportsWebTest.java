package com.syrerio.twh.rpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.core.web.WebServer;
import com.syrerio.pf.wc.WcConsoleWebTest;
import com.syrerio.pf.wc.WcConsoleWebTest.Answer;
import com.syrerio.pf.wc.WcSignOn;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The warehouse report tasks in the web console (the servlets hosted in Jetty, asked over
 * HTTP), on a data mart loaded into the DB2 stand-in; twh.topdir names the folder with the vault.
 * The tests run in name order: the report the first creates is the one the others run and delete.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WarehouseReportsWebTest
{
  private static final String BROWSER = "&screenWidth=1024&screenHeight=768&screenResolution=1024x768"
      + "&numAvailColors=256&userAgent=Mozilla&userLanguage=en-US&browserVendor=Netscape+Navigator"
      + "&browserVersion=5.0&innerWindowWidth=1000&innerWindowHeight=700";

  private static Server server;
  private static String base;
  private static RpiTestDb db;
  private static String cookie;
  private static java.util.Set<String> shown = new java.util.HashSet<String>();

  @BeforeClass
  public static void start() throws Exception
  {
    File top = Files.createTempDirectory("twh").toFile();
    System.setProperty("twh.topdir", top.getPath());
    System.setProperty("db2.dir", new File(top, "db2").getPath());
    db = new RpiTestDb(top);
    Connection dm = DriverManager.getConnection("jdbc:h2:" + new File(top, "db2/DMART").getAbsolutePath()
                                                + ";MODE=DB2", "db2admin", "db2pw");
    Statement s = dm.createStatement();
    s.execute("RUNSCRIPT FROM 'classpath:/com/syrerio/twh/rpi/sql/datamart.sql'");
    s.execute("insert into dm.win_metric values (1, 'CPU_busy', 'Processor busy', 'percent', 'CPU', 'WIN', 'N', 'Y', 'Y', 'N')");
    s.execute("insert into dm.d_host values (1, 'hostA'), (2, 'hostB')");
    s.execute("insert into dm.f_win_day (meas_date, host_id, metric_id, avg_value, max_value) values "
              + "(DATEADD(DAY, -1, CURRENT_DATE), 1, 1, 70, 95), (DATEADD(DAY, -2, CURRENT_DATE), 1, 1, 90, 99), "
              + "(DATEADD(DAY, -1, CURRENT_DATE), 2, 1, 20, 30)");
    dm.close();
    Connection c = db.open();
    s = c.createStatement();
    s.execute("insert into rpi.datamart (datamart_id, datamart_name, datamart_desc, dm_url, dm_user, dm_pwd_encrypt) "
              + "values ('DM1', 'Windows', 'Windows hosts', 'jdbc:db2:DMART', 'db2admin', 'db2pw')");
    s.execute("insert into rpi.relationship (rel_type, source_id, target_id) values ('UGroupToUser', 'UG1', 'admin'), "
              + "('UGroupToDatamart', 'UG1', 'DM1'), ('SchemaToDatamart', 'SS-9', 'DM1')");
    s.execute("insert into iwh.starschema (iwhid, name, short_description) values ('SS-9', 'Windows_SS', 'Daily Windows')");
    s.execute("insert into rpi.strings values ('Qfromline', 'Windows_SS', 'DM.WIN_METRIC', 1), "
              + "('Qfromline', 'Windows_SS', 'DM.F_WIN_DAY', 2), ('Qfromline', 'Windows_SS', 'DM.D_HOST', 3), "
              + "('Qjoinline', 'Windows_SS', 'DM.F_WIN_DAY.METRIC_ID = DM.WIN_METRIC.METRIC_ID', 1), "
              + "('Qjoinline', 'Windows_SS', 'DM.F_WIN_DAY.HOST_ID = DM.D_HOST.HOST_ID', 2), "
              + "('Qdispcol', 'Windows_SS', 'DM.D_HOST.HOST_NM', 1)");
    // a Summary report (its output groups by cube)
    s.execute("insert into rpi.report (report_id, datamart_id, report_name, report_desc, report_type, report_creator, "
              + "ispublic, isscheduled, selections) values ('R2', 'DM1', 'Host summary', 'CPU', 'Summary', 'admin', 'y', 'n', '"
              + "iteration.number=1\niteration.0.isdescending=true\n"
              + "iteration.0.starschema.id=SS-9\niteration.0.starschema.name=Windows_SS\n"
              + "iteration.0.metric.number=1\niteration.0.metric.0.id=1\niteration.0.metric.0.name=CPU_busy avg\n"
              + "iteration.0.metric.0.shortname=CPU_busy\niteration.0.metric.0.aggregation=1\n"
              + "iteration.0.compattr.number=1\niteration.0.compattr.0.name=DM.D_HOST.HOST_NM\n"
              + "iteration.0.compattr.0.value=*\niteration.0.compattr.0.groupby=1\niteration.0.compattr.0.orderby=0\n"
              + "TimeFrameType=general\nGenTimeFrameLength=30\nGenTimeFrameUnit=days\nFilterFlag=\n')");
    s.execute("insert into rpi.relationship (rel_type, source_id, target_id) values ('ReportToStarSchema', 'R2', 'SS-9')");
    // and a saved output of it
    s.execute("insert into rpi.reportview (view_id, report_id, view_name, view_desc, time_selections, timestamp, output, time_gran) "
              + "values ('V1', 'R2', 'Hosts last month', 'CPU', 'TimeFrameType=general\nGenTimeFrameLength=30\nGenTimeFrameUnit=days\n', "
              + "CURRENT_TIMESTAMP, '<TWHReportOutput type=\"summary\" version=\"1.1.0\"/>', 1)");
    // a second output of it (c_twoViewsRowsAndFields)
    s.execute("insert into rpi.reportview (view_id, report_id, view_name, view_desc, time_selections, timestamp, output, time_gran) "
              + "values ('V2', 'R2', 'Hosts last week', 'Peak \"CPU\" & load', 'TimeFrameType=general\nGenTimeFrameLength=7\n"
              + "GenTimeFrameUnit=days\n', CURRENT_TIMESTAMP, '<TWHReportOutput type=\"summary\" version=\"1.1.0\"/>', 1)");
    c.close();

    server = WebServer.start(0);
    base = "http://localhost:" + WebServer.getPort(server) + "/servlet/";
    cookie = get(base + "com.syrerio.pf.wc.WcSignOn?username=admin&password=admin" + BROWSER, null).cookie;
    // the portfolio of the advanced report author role
    String portfolio = get(base + "com.syrerio.pf.wc.WcPortfolio?action=update&id=list&value="
                           + "ActionGroup%2Fcom.syrerio.twh.rpi.role.impl%2F1.1.0%2FWWReportsGroup", null).body;
    assertTrue(portfolio, portfolio.contains("start(\"Action%2Fcom.syrerio.twh.rpi.repnav.impl%2F1.1.0%2FManageReportsAction\")"));
  }

  @AfterClass
  public static void stop() throws Exception
  {
    server.stop();
    WcSignOn.shutdown();
  }

  static Answer get(String url, String postBody) throws Exception
  {
    return WcConsoleWebTest.get(url.replace("&amp;", "&"), cookie, postBody, 30000);
  }

  static String find(String regex, String body)
  {
    Matcher m = Pattern.compile(regex).matcher(body);
    assertTrue(regex + " in " + body, m.find());
    return m.group(1);
  }

  /** The select link of the tree row that holds the text. */
  static String node(String tree, String text)
  {
    String[] rows = tree.split("<tr>");
    for (int i = 1; i < rows.length; i++)
      if (rows[i].contains(text))
        return find("href=\"([^\"]*treeAction=select)", rows[i]);
    throw new AssertionError(text + " in " + tree);
  }

  /** The view of the view bar with that title not shown before (or the active one), once it is there, shown. */
  static String view(String title) throws Exception
  {
    String bar = null;
    for (int i = 0; i < 100; i++)
    {
      bar = get(base + "com.syrerio.pf.wc.WcViewBar", null).body;
      Matcher m = Pattern.compile("showView\\(\"([^\"]*)\"\\); return false'>" + Pattern.quote(title) + "</A>").matcher(bar);
      while (m.find())
        if (shown.add(m.group(1)))
          return wam("action=show&id=view&value=" + m.group(1));
      // a view presented into a request still marked active, after its answer was read, is made the
      // active tab, which has no link; an older active view of that title is left a while for a new link
      if (i >= 20 && bar.contains("&nbsp;" + title + "&nbsp;</TD>"))
        return wam("action=show&id=view&value=refresh");
      Thread.sleep(100);
    }
    throw new AssertionError(title + " in " + bar);
  }

  /** What a browser sends for the page's select boxes: the selected option, else the first. */
  static String selects(String page) throws Exception
  {
    StringBuilder b = new StringBuilder();
    Matcher m = Pattern.compile("<select name=\"(\\w+)\" >(.*?)</select>", Pattern.DOTALL).matcher(page);
    while (m.find())
    {
      Matcher o = Pattern.compile("<option selected>([^<]*)").matcher(m.group(2));
      Matcher first = Pattern.compile("<option>([^<]*)").matcher(m.group(2));
      String value = o.find() ? o.group(1) : first.find() ? first.group(1) : "";
      b.append('&').append(m.group(1)).append('=').append(java.net.URLEncoder.encode(value, "UTF-8"));
    }
    return b.toString();
  }

  static String wam(String query) throws Exception
  {
    return get(base + "com.syrerio.pf.wc.WcWorkAreaManager?" + query, null).body;
  }

  /** The navigator's table of a node (Reports or Report Output), after selecting it in the tree. */
  static String navigate(String nodeText) throws Exception
  {
    answer(null);
    String page = wam("action=execute&id=action&value=Action%2Fcom.syrerio.twh.rpi.repnav.impl%2F1.1.0%2FManageReportsAction");
    String tree = get(find("name=\"ExplorerTreeFrame\"[^>]*src=\"([^\"]*)\"", page), null).body;
    get(node(tree, nodeText), null);
    return get(find("name=\"ExplorerTableFrame0\"[^>]*src=\"([^\"]*)\"", page), null).body;
  }

  /** Starts the action of the context menu of the table row of that name; the answer. */
  static String menu(String table, String name, String action) throws Exception
  {
    String menu = get(find(Pattern.quote(name) + "</A> <a href=\"([^\"]*)\"", table), null).body;
    return get(find("href=\"([^\"]*" + action + ")\"", menu), null).body;
  }

  /** The answer when it shows the text (the view a task presented into it), else the new view of that title. */
  static String shown(String answer, String text, String title) throws Exception
  {
    return answer.contains(text) ? answer : view(title);
  }

  /**
   * Answers the decision message that the view bar opens with the button of that text, the others
   * (the tasks' notes) with their first; with no button, answers those there are.
   */
  static void answer(String button) throws Exception
  {
    for (int i = 0; i < 100; i++)
    {
      Matcher m = Pattern.compile("WcMessenger\\?action=msgfetch&msgid=([^\"&]+)")
        .matcher(get(base + "com.syrerio.pf.wc.WcViewBar", null).body);
      boolean found = m.find();
      if (button == null && !found)
        return;
      if (found)
      {
        String box = get(base + "com.syrerio.pf.wc.message.WcMessenger?action=msgfetch&msgid=" + m.group(1), null).body;
        Matcher b = Pattern.compile("name=\"(msgBtn\\d+)\" type=\"submit\" value=\"([^\"]*)\"").matcher(box);
        String name = null, value = null;
        while (b.find())
          if (name == null || b.group(2).equals(button))
          {
            name = b.group(1);
            value = b.group(2);
          }
        get(base + "com.syrerio.pf.wc.message.WcMessenger?action=msgresponse&msgid=" + m.group(1) + "&" + name + "="
            + java.net.URLEncoder.encode(value, "UTF-8"), null);
        if (value.equals(button))
          return;
      }
      else
        Thread.sleep(100);
    }
    throw new AssertionError("no message with " + button);
  }

  /** The page, once it holds the text (a task started by a callback runs on after the answer). */
  static String poll(String url, String text) throws Exception
  {
    String body = null;
    for (int i = 0; i < 100; i++)
    {
      body = get(url, null).body;
      if (body.contains(text))
        return body;
      Thread.sleep(100);
    }
    throw new AssertionError(text + " in " + body);
  }

  /** The count, once it is the expected one (the task runs on after its message is answered). */
  static int count(String sql, int expected) throws Exception
  {
    int n = count(sql);
    for (int i = 0; i < 100 && n != expected; i++)
    {
      Thread.sleep(100);
      n = count(sql);
    }
    return n;
  }

  static int count(String sql) throws Exception
  {
    Connection c = db.open();
    ResultSet rs = c.createStatement().executeQuery(sql);
    rs.next();
    int n = rs.getInt(1);
    c.close();
    return n;
  }

  /** Create report: the data mart and type, then the report notebook with add metric and metric summary. */
  @Test
  public void a_createReportWithNotebook() throws Exception
  {
    String create = wam("action=execute&id=action&value=Action%2Fcom.syrerio.twh.rpi.impl%2F1.1.0%2FCreateReport");
    assertTrue(create, create.contains("Windows"));
    create = get(find("name=\"formReportType\" method=\"post\" action=\"([^\"]*)\"", create), "reportType=Extreme+Case").body;
    get(find("name=\"formSubmitButtons\" method=\"post\" action=\"([^\"]*)\"", create), "submitForm=OK");

    // the notebook: General, then Metrics
    String notebook = view("Create a Report");
    String sheet = find("sheetFrameLocation = '([^']*)'", notebook);
    String metrics = get(sheet + "&currentTabIndex_=0&selectedTabIndex_=1&doClose_=false&buttonActionCommand_=&doFormSubmit_=true",
                         "tfName=Busy+hosts&tfDescr=CPU+of+hosts&chbPublic=on").body;
    String add = get(find("name=\"userForm\" action=\"([^\"]*)\"", metrics), "submitAdd=Add...").body;
    assertTrue(add, add.contains("Windows_SS") && add.contains("DM.D_HOST.HOST_NM"));
    get(find("onclick=\"new Image\\(\\).src='([^']*sftRow=0&sftOn=)'", add) + "true", null);
    get(find("name=\"formAddMetric\" method=\"post\" action=\"([^\"]*)\"", add), "groupBy0=on&submitForm=OK");

    // the metric is on the Metrics page; its summary
    metrics = poll(sheet + "&currentTabIndex_=1&selectedTabIndex_=1&doClose_=false&buttonActionCommand_=", "CPU_busy");
    get(find("onclick=\"new Image\\(\\).src='([^']*sftRow=0&sftOn=)'", metrics) + "true", null);
    get(find("name=\"userForm\" action=\"([^\"]*)\"", metrics), "submitSummary=Show+Summary...");
    String summary = view("Metric Summary");
    assertTrue(summary, summary.contains("Processor busy") && summary.contains("percent"));

    // the Time page, then OK
    String time = get(sheet + "&currentTabIndex_=1&selectedTabIndex_=2&doClose_=false&buttonActionCommand_=", null).body;
    get(sheet + "&currentTabIndex_=2&selectedTabIndex_=2&doClose_=true&buttonActionCommand_=NOTEBOOK_OK&doFormSubmit_=true",
        "rbTimeFrame=general&tfGenTFLength=30&rbPeriodEnd=date&tfDuration=" + selects(time));
    Connection c = db.open();
    ResultSet rs = c.createStatement().executeQuery("select r.report_type, r.ispublic, r.selections, q.sql from rpi.report r, rpi.query q "
                                                    + "where r.report_id = q.report_id and r.report_name = 'Busy hosts'");
    assertTrue(rs.next());
    assertEquals("WorstCase", rs.getString(1));
    assertEquals("y", rs.getString(2));
    assertTrue(rs.getString(3), rs.getString(3).contains("iteration.0.metric.0.name=CPU_busy"));
    assertTrue(rs.getString(3), rs.getString(3).contains("iteration.0.compattr.0.groupby=1"));
    assertTrue(rs.getString(4), rs.getString(4).contains("DM.F_WIN_DAY"));
    c.close();
  }

  /** Report navigator, show SQL, run report (time page), the view as chart, saved. */
  @Test
  public void b_navigatorShowSQLRunAndChart() throws Exception
  {
    String reports = navigate(">Reports<");
    assertTrue(reports, reports.contains("Busy hosts") && reports.contains("Host summary"));
    String sql = shown(menu(reports, "Busy hosts", "ReportViewSQLAction"), "DM.F_WIN_DAY", "SQL Summary");
    assertTrue(sql, sql.contains("DM.F_WIN_DAY"));

    String run = shown(menu(reports, "Busy hosts", "ReportRunAction"), "rbTimeFrame", "Run a Report");
    String output = shown(get(find("<FORM method=\"post\" action=\"([^\"]*)\" name=\"userForm\">", run),
        "rbTimeFrame=general&tfGenTFLength=30&rbPeriodEnd=date&tfDuration=" + selects(run) + "&btnSubmit=Next").body,
        "JCChart image", "Report Output");
    assertTrue(output, output.contains("Windows_SS"));
    String image = find("<img src=\"([^\"]*)\" alt=\"JCChart image\"", output);
    assertTrue(get(image, null).body.startsWith("\u0089PNG"));
    get(find("<FORM[^>]*action=\"([^\"]*)\"", output), "btnSubmit=Save");
    assertEquals(1, count("select count(*) from rpi.reportview v, rpi.report r where v.report_id = r.report_id and r.report_name = 'Busy hosts'"));
  }

  /** Show SQL: the statement is shown as text, its comparison signs escaped. */
  @Test
  public void b_showSQLAsText() throws Exception
  {
    String sql = shown(menu(navigate(">Reports<"), "Busy hosts", "ReportViewSQLAction"), "DM.F_WIN_DAY", "SQL Summary");
    assertTrue(sql, sql.contains("&gt;= (timestamp(current date") && sql.contains(".meas_date &lt; (timestamp(current date"));
  }

  /** A Summary report's view: the summary table (res/summary.xsl). */
  @Test
  public void c_summaryView() throws Exception
  {
    String reports = navigate(">Reports<");
    String run = shown(menu(reports, "Host summary", "ReportRunAction"), "rbTimeFrame", "Run a Report");
    String output = shown(get(find("<FORM method=\"post\" action=\"([^\"]*)\" name=\"userForm\">", run),
        "rbTimeFrame=general&tfGenTFLength=30&rbPeriodEnd=date&tfDuration=" + selects(run) + "&btnSubmit=Next").body,
        "class=\"summary\"", "Report Output");
    assertTrue(output, output.contains("<table class=\"summary\"") && output.contains("hostB"));
  }

  /** Two views: each row of Report Output acts on its own view, whose notebook fields show its values. */
  @Test
  public void c_twoViewsRowsAndFields() throws Exception
  {
    String views = navigate(">Report Output<");
    assertTrue(views, views.contains(">Hosts last month</A>") && views.contains(">Hosts last week</A>"));
    String notebook = shown(menu(views, "Hosts last week", "ViewPropertiesAction"), "sheetFrameLocation", "Report Output Properties");
    String sheet = find("sheetFrameLocation = '([^']*)'", notebook);
    String general = get(sheet, null).body;
    assertTrue(general, general.contains("name=\"tfViewName\" readonly=\"\" size=\"50\" value=\"Hosts last week\">")
               && general.contains("value=\"Peak &quot;CPU&quot; &amp; load\">"));
    get(sheet + "&currentTabIndex_=0&selectedTabIndex_=0&doClose_=true&buttonActionCommand_=NOTEBOOK_CANCEL&doFormSubmit_=true", "");
  }

  /** Report properties: the Public box unticked makes the report personal. */
  @Test
  public void c_untickPublicInProperties() throws Exception
  {
    String notebook = shown(menu(navigate(">Reports<"), "Busy hosts", "ReportPropertiesAction"), "sheetFrameLocation", "Report Properties");
    get(find("sheetFrameLocation = '([^']*)'", notebook)
        + "&currentTabIndex_=0&selectedTabIndex_=0&doClose_=true&buttonActionCommand_=NOTEBOOK_OK&doFormSubmit_=true", "tfDescr=CPU+of+hosts");
    assertEquals(1, count("select count(*) from rpi.report where report_name = 'Busy hosts' and ispublic = 'n'", 1));
  }

  /** The views in the navigator, view notebook, delete view, delete report. */
  @Test
  public void d_viewNotebookAndDeletes() throws Exception
  {
    String views = navigate(">Report Output<");
    String name = "Hosts last month";
    String notebook = shown(menu(views, name, "ViewPropertiesAction"), "sheetFrameLocation", "Report Output Properties");
    String sheet = find("sheetFrameLocation = '([^']*)'", notebook);
    get(sheet + "&currentTabIndex_=0&selectedTabIndex_=0&doClose_=true&buttonActionCommand_=NOTEBOOK_OK&doFormSubmit_=true",
        "tfViewName=Hosts+last+month&tfViewDescr=Checked");
    assertEquals(1, count("select count(*) from rpi.reportview where view_desc = 'Checked'"));

    menu(views, name, "ViewDeleteAction");
    answer("Delete");
    assertEquals(0, count("select count(*) from rpi.reportview where view_desc = 'Checked'", 0));
    menu(navigate(">Reports<"), "Busy hosts", "ReportDeleteAction");
    answer("Delete");
    assertEquals(0, count("select count(*) from rpi.report where report_name = 'Busy hosts'", 0));
  }

  /** The resources that the navigator's pages (frameset, frames, the table of a node) name are served. */
  @Test
  public void e_navigatorResourcesServed() throws Exception
  {
    String page = wam("action=execute&id=action&value=Action%2Fcom.syrerio.twh.rpi.repnav.impl%2F1.1.0%2FManageReportsAction");
    StringBuilder pages = new StringBuilder(page);
    Matcher frame = Pattern.compile("<frame name=[^>]* src=\"([^\"]*)\"").matcher(page);
    while (frame.find())
      pages.append(get(frame.group(1), null).body);
    get(node(pages.toString(), ">Reports<"), null);
    pages.append(get(find("name=\"ExplorerTableFrame0\"[^>]*src=\"([^\"]*)\"", page), null).body);
    assertTrue(pages.toString(), pages.toString().contains("Host summary</A>"));
    Matcher m = Pattern.compile("(?i)(?:src|href|background)=\"([^\"]*WcResourceLoader[^\"]*)\"").matcher(pages);
    while (m.find())
      assertEquals(m.group(1), 200, get(m.group(1), null).status);
  }

  /** The navigator's Refresh: a report and a view made meanwhile come in under Reports and Report Output. */
  @Test
  public void e_refresh() throws Exception
  {
    answer(null);
    String page = wam("action=execute&id=action&value=Action%2Fcom.syrerio.twh.rpi.repnav.impl%2F1.1.0%2FManageReportsAction");
    String tree = find("name=\"ExplorerTreeFrame\"[^>]*src=\"([^\"]*)\"", page);
    String table = find("name=\"ExplorerTableFrame0\"[^>]*src=\"([^\"]*)\"", page);
    Connection c = db.open();
    c.createStatement().execute("insert into rpi.report (report_id, datamart_id, report_name, report_desc, report_type, "
                                + "report_creator, ispublic, isscheduled) values ('R3', 'DM1', 'Fresh hosts', 'CPU', 'Summary', 'admin', 'y', 'n')");
    c.createStatement().execute("insert into rpi.reportview (view_id, report_id, view_name, view_desc, timestamp, output, time_gran) "
                                + "values ('V3', 'R2', 'Hosts today', 'CPU', CURRENT_TIMESTAMP, '<TWHReportOutput/>', 1)");
    c.close();
    get(find("<A HREF=\"([^\"]*)\" ALT=\"Refresh\"",
             get(find("name=\"WEB_EXPLORER_TOGGLE_FRAME\"[^>]*src=\"([^\"]*)\"", page), null).body), null);
    String reports = "";
    for (int i = 0; i < 100 && !reports.contains("Fresh hosts"); i++)
    {
      Thread.sleep(100);
      get(node(get(tree, null).body, ">Reports<"), null);
      reports = get(table, null).body;
    }
    assertTrue(reports, reports.contains("Fresh hosts") && reports.contains("Host summary"));
    get(node(get(tree, null).body, ">Report Output<"), null);
    String views = get(table, null).body;
    assertTrue(views, views.contains("Hosts today"));
  }

}
