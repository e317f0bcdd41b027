package com.syrerio.pf.wc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.core.web.WebServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The web console's servlets hosted by the web start (WEB-INF/web.xml in Jetty), asked over HTTP. */
public class WcConsoleWebTest {

  private static final String BROWSER = "&screenWidth=1024&screenHeight=768&screenResolution=1024x768"
      + "&numAvailColors=256&userAgent=Mozilla&userLanguage=en-US&browserVendor=Netscape+Navigator"
      + "&browserVersion=5.0&innerWindowWidth=1000&innerWindowHeight=700";

  private static Server server;
  private static String base;

  @BeforeClass
  public static void start() throws Exception {
    server = WebServer.start(0);
    base = "http://localhost:" + WebServer.getPort(server) + "/servlet/";
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
    WcSignOn.shutdown();
  }

  /** One answer: status, the session cookie it set, its Location and body. */
  static class Answer {
    int status;
    String cookie;
    String location;
    String body;
  }

  static Answer get(String url, String cookie, String postBody) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
    c.setInstanceFollowRedirects(false);
    if (cookie != null) {
      c.setRequestProperty("Cookie", cookie);
    }
    if (postBody != null) {
      c.setDoOutput(true);
      c.getOutputStream().write(postBody.getBytes("ISO-8859-1"));
    }
    Answer a = new Answer();
    a.status = c.getResponseCode();
    a.location = c.getHeaderField("Location");
    String set = c.getHeaderField("Set-Cookie");
    a.cookie = set == null ? cookie : set.substring(0, set.indexOf(';'));
    InputStream in = a.status < 400 ? c.getInputStream() : c.getErrorStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    if (in != null) {
      in.transferTo(out);
    }
    a.body = out.toString("ISO-8859-1");
    return a;
  }

  static String signOn(String password) throws Exception {
    return base + "com.syrerio.pf.wc.WcSignOn?username=admin&password=" + password + BROWSER;
  }

  /** C1: the sign-on page, a bad password refused, sign on, sign off. */
  @Test
  public void signOnAndOff() throws Exception {
    Answer page = get(base + "com.syrerio.pf.wc.WcSignOn", null, null);
    assertEquals(200, page.status);
    assertTrue(page.body.contains("name=username"));
    assertTrue(page.body.contains("com.syrerio.pf.wc.WcResourceLoader/com/syrerio/pf/wc/js/lib.js"));

    Answer bad = get(signOn("wrong"), null, null);
    assertEquals(200, bad.status);
    assertTrue(bad.body, bad.body.contains("FWP2001E"));
    assertEquals(null, bad.location);

    Answer on = get(signOn("admin"), null, null);
    assertEquals(302, on.status);
    assertTrue(on.location, on.location.contains("/servlet/com.syrerio.pf.wc.WcFrameManager"));
    String css = base + "com.syrerio.pf.wc.WcResourceLoader/com/syrerio/pf/wc/css/wcStyleCommon.css";
    assertEquals(200, get(css, on.cookie, null).status);

    Answer info = get(base + "com.syrerio.pf.wc.WcWorkAreaManager?action=logoff&id=view&logoffAction=getinfo",
        on.cookie, null);
    assertTrue(info.body, info.body.contains("Session Information"));
    Answer off = get(base + "com.syrerio.pf.wc.WcWorkAreaManager?action=logoff&id=view", on.cookie,
        "logoffAction=" + URLEncoder.encode("log off", "ISO-8859-1"));
    assertTrue(off.body, off.body.contains("top.location=\"com.syrerio.pf.wc.WcSignOn"));
    // the session is gone: the console's resources are refused again
    assertEquals(403, get(css, on.cookie, null).status);
  }

  /** C4: the sign-on page's resources are served to anyone, the others only within a session. */
  @Test
  public void resources() throws Exception {
    String wc = base + "com.syrerio.pf.wc.WcResourceLoader/com/syrerio/pf/wc/";
    Answer js = get(wc + "js/lib.js", null, null);
    assertEquals(200, js.status);
    assertTrue(js.body.contains("function getBrowserVendor()"));
    assertEquals(200, get(wc + "images/logon_www.gif", null, null).status);
    assertEquals(403, get(wc + "css/wcStyleCommon.css", null, null).status);

    String cookie = get(signOn("admin"), null, null).cookie;
    Answer css = get(wc + "css/wcStyleCommon.css", cookie, null);
    assertEquals(200, css.status);
    assertTrue(css.body.contains(".portfolioTitle"));
    Answer gif = get(wc + "images/spacer.gif", cookie, null);
    assertEquals(200, gif.status);
    assertTrue(gif.body.startsWith("GIF89a"));
    assertEquals(200, get(wc + "html/wc_overview.html", cookie, null).status);
  }
}
