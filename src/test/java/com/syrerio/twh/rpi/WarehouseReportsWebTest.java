package com.syrerio.twh.rpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.core.web.WebServer;
import com.syrerio.pf.wc.WcSignOn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * C8: the warehouse report tasks in the web console (the servlets hosted in Jetty, asked over
 * HTTP), on a data mart loaded into the DB2 stand-in; twh.topdir names the folder with the vault.
 */
public class WarehouseReportsWebTest
{
  private static final String BROWSER = "&screenWidth=1024&screenHeight=768&screenResolution=1024x768"
      + "&numAvailColors=256&userAgent=Mozilla&userLanguage=en-US&browserVendor=Netscape+Navigator"
      + "&browserVersion=5.0&innerWindowWidth=1000&innerWindowHeight=700";

  private static Server server;
  private static String base;
  private static RpiTestDb db;
  private static String cookie;

  @BeforeClass
  public static void start() throws Exception
  {
    Debug.DEBUG = true;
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

  /** One answer: status, the session cookie, the body. */
  static class Answer
  {
    int status;
    String cookie;
    String body;
  }

  static Answer get(String url, String postBody) throws Exception
  {
    HttpURLConnection c = (HttpURLConnection) new URL(url.replace("&amp;", "&")).openConnection();
    c.setInstanceFollowRedirects(false);
    if (cookie != null)
      c.setRequestProperty("Cookie", cookie);
    if (postBody != null)
    {
      c.setDoOutput(true);
      c.getOutputStream().write(postBody.getBytes("ISO-8859-1"));
    }
    Answer a = new Answer();
    a.status = c.getResponseCode();
    String set = c.getHeaderField("Set-Cookie");
    a.cookie = set == null ? cookie : set.substring(0, set.indexOf(';'));
    InputStream in = a.status < 400 ? c.getInputStream() : c.getErrorStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    if (in != null)
      in.transferTo(out);
    a.body = out.toString("ISO-8859-1");
    return a;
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
    for (String row : tree.split("<tr>"))
      if (row.contains(text))
        return find("href=\"([^\"]*treeAction=select)", row);
    throw new AssertionError(text + " in " + tree);
  }

  static String wam(String query) throws Exception
  {
    return get(base + "com.syrerio.pf.wc.WcWorkAreaManager?" + query, null).body;
  }

  @Test
  public void navigator() throws Exception
  {
    Connection c = db.open();
    c.createStatement().execute("insert into rpi.report (report_id, datamart_id, report_name, report_desc, report_type, report_creator, "
        + "ispublic, isscheduled, selections) values ('R1', 'DM1', 'Busiest hosts', 'CPU', 'WorstCase', 'admin', 'y', 'n', '"
        + "iteration.number=1\n"
        + "iteration.0.isdescending=true\n"
        + "iteration.0.starschema.id=SS-9\niteration.0.starschema.name=Windows_SS\n"
        + "iteration.0.metric.number=1\niteration.0.metric.0.id=1\niteration.0.metric.0.name=CPU_busy avg\n"
        + "iteration.0.metric.0.shortname=CPU_busy\niteration.0.metric.0.aggregation=1\n"
        + "iteration.0.compattr.number=1\niteration.0.compattr.0.name=DM.D_HOST.HOST_NM\n"
        + "iteration.0.compattr.0.value=*\niteration.0.compattr.0.groupby=1\n"
        + "TimeFrameType=general\nGenTimeFrameLength=30\nGenTimeFrameUnit=days\nFilterFlag=\n')");
    c.close();
    String page = wam("action=execute&id=action&value=Action%2Fcom.syrerio.twh.rpi.repnav.impl%2F1.1.0%2FManageReportsAction");
    String tree = get(find("name=\"ExplorerTreeFrame\"[^>]*src=\"([^\"]*)\"", page), null).body;
    get(node(tree, ">Reports<"), null);
    String table = get(find("name=\"ExplorerTableFrame0\"[^>]*src=\"([^\"]*)\"", page), null).body;
    String menu = get(find("Busiest hosts</A> <a href=\"([^\"]*)\"", table), null).body;
    System.out.println("=== menu\n" + menu);
  }

  public void createReport() throws Exception
  {
    String group = "ActionGroup%2Fcom.syrerio.twh.rpi.role.impl%2F1.1.0%2FWWReportsGroup";
    String portfolio = get(base + "com.syrerio.pf.wc.WcPortfolio?action=update&id=list&value=" + group, null).body;
    System.out.println(portfolio);
    String page = wam("action=execute&id=action&value=Action%2Fcom.syrerio.twh.rpi.impl%2F1.1.0%2FCreateReport");
    String form = find("name=\"formSubmitButtons\" method=\"post\" action=\"([^\"]*)\"", page);
    page = get(form, "submitForm=OK").body;
    Thread.sleep(500);
    String bar = get(base + "com.syrerio.pf.wc.WcViewBar", null).body;
    String id = find("showView\\(\"([^\"]*)\"\\)", bar);
    page = wam("action=show&id=view&value=" + id);
    String sheet = find("sheetFrameLocation = '([^']*)'", page);
    String metrics = get(sheet + "&currentTabIndex_=0&selectedTabIndex_=1&doClose_=false&buttonActionCommand_=&doFormSubmit_=true",
                         "tfName=Busiest+hosts&tfDescr=CPU&chbPublic=on").body;
    String add = get(find("name=\"userForm\" action=\"([^\"]*)\"", metrics), "submitAdd=Add...").body;
    get(find("onclick=\"new Image\\(\\).src='([^']*sftRow=1&sftOn=)'", add) + "true", null);
    String done = get(find("name=\"formAddMetric\" method=\"post\" action=\"([^\"]*)\"", add), "groupBy0=on&submitForm=OK").body;
    System.out.println("=== done\n" + done);
    Thread.sleep(500);
    page = wam("action=show&id=view&value=" + id);
    System.out.println("=== notebook " + id + "\n" + page);
    metrics = get(sheet + "&currentTabIndex_=1&selectedTabIndex_=1&doClose_=false&buttonActionCommand_=", null).body;
    System.out.println("=== metrics\n" + metrics);
  }
}
