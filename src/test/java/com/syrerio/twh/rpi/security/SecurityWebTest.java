package com.syrerio.twh.rpi.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.core.web.WebServer;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkPropertyManagerService;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.wc.WcSignOn;
import com.syrerio.pf.wc.WcUserSessionManager;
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

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** C9: the security tasks in the web console (Jetty), on an RPI database loaded here. */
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
    db = new RpiTestDb(top);
    Connection c = db.open();
    String[] rows = {
      "INSERT INTO IWH.STARSCHEMA (IWHID, NAME, SHORT_DESCRIPTION) VALUES ('SS1', 'WIN_Daily', 'Windows daily')",
      "INSERT INTO IWH.STARSCHEMA (IWHID, NAME, SHORT_DESCRIPTION) VALUES ('SS2', 'UNIX_Daily', 'UNIX daily')",
      "INSERT INTO RPI.DATAMART (DATAMART_ID, DATAMART_NAME, DATAMART_DESC, DM_USER, DM_PWD_ENCRYPT, DM_URL) "
        + "VALUES ('DM1', 'Servers', 'Server metrics', 'db2admin', 'db2pw', 'jdbc:db2:DMART')",
      "INSERT INTO RPI.USERGROUP (UGROUP_ID, UGROUP_NAME, UGROUP_DESCR) VALUES ('UG1', 'Operators', 'Operations staff')",
      "INSERT INTO RPI.RELATIONSHIP (REL_TYPE, SOURCE_ID, TARGET_ID) VALUES ('UGroupToUser', 'UG1', 'twhreader')",
      "INSERT INTO RPI.RELATIONSHIP (REL_TYPE, SOURCE_ID, TARGET_ID) VALUES ('UGroupToDatamart', 'UG1', 'DM1')",
      "INSERT INTO RPI.RELATIONSHIP (REL_TYPE, SOURCE_ID, TARGET_ID) VALUES ('SchemaToDatamart', 'SS1', 'DM1')" };
    for (String row : rows)
      c.createStatement().execute(row);
    c.close();
    server = WebServer.start(0);
    base = "http://localhost:" + WebServer.getPort(server) + "/servlet/";
    http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    get("com.syrerio.pf.wc.WcSignOn?username=admin&password=admin&screenWidth=1024&screenHeight=768"
        + "&screenResolution=1024x768&numAvailColors=256&userAgent=Mozilla&userLanguage=en-US"
        + "&browserVendor=Netscape+Navigator&browserVersion=5.0&innerWindowWidth=1000&innerWindowHeight=700");
    get("com.syrerio.pf.wc.WcPortfolio");
    // the warehouse's top directory, an application property of the console user and of the
    // navigation server's user (its plug-ins read it)
    IFmkContext admin = (IFmkContext) WcUserSessionManager.getSingleton().getSession("admin").getValue("fmkContext");
    for (IFmkContext ctx : new IFmkContext[] { admin, NsService.getFmkContext() })
      ((IFmkPropertyManagerService) ctx.getService(IFmkPropertyManagerService.class)).setPrivateProperty(ctx,
          "com.syrerio.twh", new McrProperty(new McrPropertyName("twh.topdir", "java.lang.String"), top.getPath()));
  }

  @AfterClass
  public static void stop() throws Exception
  {
    server.stop();
    WcSignOn.shutdown();
  }

  static String get(String path) throws Exception
  {
    HttpResponse<String> r = http.send(HttpRequest.newBuilder(URI.create(base + path)).timeout(java.time.Duration.ofSeconds(60)).build(),
                                       HttpResponse.BodyHandlers.ofString());
    return r.body();
  }

  static String task(String action) throws Exception
  {
    return get("com.syrerio.pf.wc.WcWorkAreaManager?action=execute&id=action&value="
               + URLEncoder.encode("Action/com.syrerio.twh.rpi.security.impl/1.1.0/" + action, "UTF-8"));
  }

  @Test
  public void navigators() throws Exception
  {
    System.out.println(get("com.syrerio.pf.wc.WcPortfolio"));
    System.out.println(get("com.syrerio.pf.wc.WcPortfolio?action=update&id=list&value=" + URLEncoder.encode("ActionGroup/com.syrerio.twh.rpi.security.impl/1.1.0/SecurityTasks", "UTF-8")));
    String page = task("ManageUserGroupsAction");
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("src=\"[^\"]*/servlet/([^\"]*)\"").matcher(page);
    m.find(); m.find();
    String tree = get(m.group(1));
    System.out.println(tree);
    java.util.regex.Matcher menu = java.util.regex.Pattern.compile("href=\"[^\"]*/servlet/([^\"]*)\"><img[^>]*alt=\"menu\"").matcher(tree);
    menu.find();
    String items = get(menu.group(1));
    System.out.println("==== menu\n" + items);
    java.util.regex.Matcher item = java.util.regex.Pattern.compile("href=\"[^\"]*/servlet/([^\"]*)\">([^<]*)<").matcher(items);
    item.find();
    System.out.println("==== click " + item.group(2) + "\n" + get(item.group(1).replace("&amp;", "&")));
    Thread.sleep(3000);
    System.out.println("==== refresh\n" + get("com.syrerio.pf.wc.WcWorkAreaManager?action=show&id=refresh"));
  }
}
