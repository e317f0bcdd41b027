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
    c.createStatement().execute("INSERT INTO IWH.STARSCHEMA (IWHID, NAME, SHORT_DESCRIPTION) VALUES ('SS1', 'WIN_Daily', 'Windows daily')");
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
    System.out.println(task("ManageUserGroupsAction"));
  }
}
