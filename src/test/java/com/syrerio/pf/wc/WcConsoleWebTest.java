/*
 * Starts the web server on a free port once for the class and drives the console's servlets with
 * plain HTTP. The session cookie returned by sign-on is carried from one request to the next. get
 * is the shared client; relay posts Java-serialized objects to the applet relay servlet the way
 * applets do. Most tests sign on as admin with their own cookie. Some look up the server-side
 * session by user name. Tests that wait on background work poll with short sleeps within fixed
 * bounds. stop shuts down the server and then the sign-on servlet.
 */
package com.syrerio.pf.wc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.core.web.WebServer;
import com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo;
import com.syrerio.pf.wc.appletutil.WcEntry;
import com.syrerio.pf.wc.appletutil.WcEntryList;
import com.syrerio.pf.wc.appletutil.WcPostHandler;
import com.syrerio.pf.wc.appletutil.WcUserObject;
import com.syrerio.pf.wc.external.appletutil.IWcAppletProxyBinding;
import com.syrerio.pf.wc.external.appletutil.WcAppletProxyConnection;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.wc.message.WcMessageService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The web console's servlets hosted by the web start (WEB-INF/web.xml in Jetty), asked over HTTP. */
public class WcConsoleWebTest {

  /**
   * Fields the sign-on form sends about the browser. Each begins with &, so this string must
   * follow another parameter.
   */
  private static final String BROWSER = "&screenWidth=1024&screenHeight=768&screenResolution=1024x768"
      + "&numAvailColors=256&userAgent=Mozilla&userLanguage=en-US&browserVendor=Netscape+Navigator"
      + "&browserVersion=5.0&innerWindowWidth=1000&innerWindowHeight=700";

  private static Server server;
  private static String base;

  @BeforeClass
  public static void start() throws Exception {
    // Port 0 lets the system choose a free port; base is built from the port actually bound.
    server = WebServer.start(0);
    base = "http://localhost:" + WebServer.getPort(server) + "/servlet/";
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
    WcSignOn.shutdown();
  }

  /** One answer: status, the session cookie it set, its Location and body. */
  public static class Answer {
    public int status;
    public String cookie;
    public String location;
    public String body;
  }

  /**
   * A read timeout of 0 means no limit.
   */
  static Answer get(String url, String cookie, String postBody) throws Exception {
    return get(url, cookie, postBody, 0);
  }

  /** A request with the session cookie (and a body to post), read within the time out (0: no limit). */
  public static Answer get(String url, String cookie, String postBody, int readTimeout) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
    // Redirects are not followed, so tests can assert on 302 answers and their Location.
    c.setInstanceFollowRedirects(false);
    c.setReadTimeout(readTimeout);
    if (cookie != null) {
      c.setRequestProperty("Cookie", cookie);
    }
    if (postBody != null) {
      c.setDoOutput(true);
      // Asking for the output stream turns the request into a POST. The body is sent as
      // ISO-8859-1.
      c.getOutputStream().write(postBody.getBytes("ISO-8859-1"));
    }
    Answer a = new Answer();
    a.status = c.getResponseCode();
    a.location = c.getHeaderField("Location");
    String set = c.getHeaderField("Set-Cookie");
    // Keeps only the name=value part before the first ';' of Set-Cookie. Without a new cookie, the
    // one sent is kept, so callers can chain answers.
    a.cookie = set == null ? cookie : set.substring(0, set.indexOf(';'));
    // For status 400 and above the error stream is read instead; it may be null, leaving the body
    // empty.
    InputStream in = a.status < 400 ? c.getInputStream() : c.getErrorStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    if (in != null) {
      in.transferTo(out);
    }
    // Decoding as ISO-8859-1 maps each byte to one character, so binary bodies can be checked by
    // their leading bytes, e.g. GIF89a or PK.
    a.body = out.toString("ISO-8859-1");
    return a;
  }

  static String signOn(String password) throws Exception {
    // Sends the credentials in the query string of a GET.
    return base + "com.syrerio.pf.wc.WcSignOn?username=admin&password=" + password + BROWSER;
  }

  /** The sign-on page, a bad password refused, sign on, sign off. */
  @Test
  public void signOnAndOff() throws Exception {
    // Without a cookie, the sign-on page shows its form and loads lib.js through the resource
    // loader.
    Answer page = get(base + "com.syrerio.pf.wc.WcSignOn", null, null);
    assertEquals(200, page.status);
    assertTrue(page.body.contains("name=username"));
    assertTrue(page.body.contains("com.syrerio.pf.wc.WcResourceLoader/com/syrerio/pf/wc/js/lib.js"));

    // A wrong password answers 200 with message FWP2001E and no redirect.
    Answer bad = get(signOn("wrong"), null, null);
    assertEquals(200, bad.status);
    assertTrue(bad.body, bad.body.contains("FWP2001E"));
    assertEquals(null, bad.location);

    Answer on = get(signOn("admin"), null, null);
    // Success redirects to the frame manager; this answer's cookie carries the new session.
    assertEquals(302, on.status);
    assertTrue(on.location, on.location.contains("/servlet/com.syrerio.pf.wc.WcFrameManager"));
    String css = base + "com.syrerio.pf.wc.WcResourceLoader/com/syrerio/pf/wc/css/wcStyleCommon.css";
    assertEquals(200, get(css, on.cookie, null).status);

    // getinfo shows the session information page without logging off.
    Answer info = get(base + "com.syrerio.pf.wc.WcWorkAreaManager?action=logoff&id=view&logoffAction=getinfo",
        on.cookie, null);
    assertTrue(info.body, info.body.contains("Session Information"));
    // "log off" is URL-encoded as log+off. The answer sends the top window back to sign-on.
    Answer off = get(base + "com.syrerio.pf.wc.WcWorkAreaManager?action=logoff&id=view", on.cookie,
        "logoffAction=" + URLEncoder.encode("log off", "ISO-8859-1"));
    assertTrue(off.body, off.body.contains("top.location=\"com.syrerio.pf.wc.WcSignOn"));
    // the session is gone: the console's resources are refused again
    assertEquals(403, get(css, on.cookie, null).status);
  }

  /** The sign-on form sends the password in the request body, not in the address. */
  @Test
  public void signOnFormPostsItsFields() throws Exception {
    Answer page = get(base + "com.syrerio.pf.wc.WcSignOn", null, null);
    assertTrue(page.body, page.body.contains("METHOD=\"POST\""));
    // The same fields in the request body, with none in the address, must also redirect to the
    // frame manager.
    Answer on = get(base + "com.syrerio.pf.wc.WcSignOn", null, "username=admin&password=admin" + BROWSER);
    assertEquals(302, on.status);
    assertTrue(on.location, on.location.contains("/servlet/com.syrerio.pf.wc.WcFrameManager"));
  }

  /** Cancel on the session information page keeps the user signed on; log off ends the user session. */
  @Test
  public void logoffCancelKeepsTheSession() throws Exception {
    String cookie = get(signOn("admin"), null, null).cookie;
    WcUserSession session = WcUserSessionManager.getSingleton().getSession("admin");
    String logoff = base + "com.syrerio.pf.wc.WcWorkAreaManager?action=logoff&id=view";
    // Cancel answers with a redirect. Following it and getting the stylesheet afterwards shows the
    // session survived.
    Answer cancel = get(logoff, cookie, "logoffAction=cancel");
    assertEquals(302, cancel.status);
    get(cancel.location, cookie, null);
    String css = base + "com.syrerio.pf.wc.WcResourceLoader/com/syrerio/pf/wc/css/wcStyleCommon.css";
    assertEquals(200, get(css, cookie, null).status);
    get(logoff, cookie, "logoffAction=" + URLEncoder.encode("log off", "ISO-8859-1"));
    // The sign-on page is sent before the user session is invalidated.
    for (int i = 0; i < 50 && session.isValid(); i++) {
      Thread.sleep(100);
    }
    assertTrue(!session.isValid());
  }

  /** The sign-on page's resources are served to anyone, the others only within a session. */
  @Test
  public void resources() throws Exception {
    String wc = base + "com.syrerio.pf.wc.WcResourceLoader/com/syrerio/pf/wc/";
    Answer js = get(wc + "js/lib.js", null, null);
    assertEquals(200, js.status);
    assertTrue(js.body.contains("function getBrowserVendor()"));
    assertEquals(200, get(wc + "images/logon_www.gif", null, null).status);
    // Without a session the stylesheet is refused, while lib.js and the sign-on image are served.
    assertEquals(403, get(wc + "css/wcStyleCommon.css", null, null).status);

    String cookie = get(signOn("admin"), null, null).cookie;
    Answer css = get(wc + "css/wcStyleCommon.css", cookie, null);
    assertEquals(200, css.status);
    assertTrue(css.body.contains(".portfolioTitle"));
    Answer gif = get(wc + "images/spacer.gif", cookie, null);
    assertEquals(200, gif.status);
    // The GIF89a header is readable because bodies are decoded byte for byte.
    assertTrue(gif.body.startsWith("GIF89a"));
    assertEquals(200, get(wc + "html/wc_overview.html", cookie, null).status);
  }

  /** A decision message of a task shown through the view bar and WcMessenger, and answered there. */
  @Test
  public void decisionMessage() throws Exception {
    String cookie = get(signOn("admin"), null, null).cookie;
    // The console context comes from the admin session's fmkContext value.
    final IFmkContext context = (IFmkContext) WcUserSessionManager.getSingleton().getSession("admin").getValue("fmkContext");
    final String[] answer = new String[1];
    // showDecisionMessage returns the chosen button only after an answer is posted. It therefore
    // runs on its own thread while the test answers it over HTTP.
    Thread task = new Thread() {
      public void run() {
        FmkMessageServiceButtonInfo[] buttons = {
          new FmkMessageServiceButtonInfo("Retry", null, true), new FmkMessageServiceButtonInfo("Cancel", null, false) };
        answer[0] = WcMessageService.getSingleton().showDecisionMessage(context, "FWP2001",
            "com.syrerio.pf.wc.nls.WcMessageResources", buttons);
      }
    };
    task.start();
    String msgid = null;
    // Polls the view bar up to 50 times at 100 ms for a link to the message. The id stops at a
    // quote or &.
    for (int i = 0; i < 50 && msgid == null; i++) {
      Matcher m = Pattern.compile("WcMessenger\\?action=msgfetch&msgid=([^\"&]+)")
          .matcher(get(base + "com.syrerio.pf.wc.WcViewBar", cookie, null).body);
      msgid = m.find() ? m.group(1) : null;
      if (msgid == null) {
        Thread.sleep(100);
      }
    }
    assertTrue("the view bar opens no message box", msgid != null);
    Answer box = get(base + "com.syrerio.pf.wc.message.WcMessenger?action=msgfetch&msgid=" + msgid, cookie, null);
    assertTrue(box.body, box.body.contains("FWP2001E"));
    assertTrue(box.body, box.body.contains("name=\"msgBtn1\""));
    get(base + "com.syrerio.pf.wc.message.WcMessenger?action=msgresponse&msgid=" + msgid + "&msgBtn1=Cancel", cookie, null);
    // Waits at most 10 s for the task to finish.
    task.join(10000);
    assertEquals("Cancel", answer[0]);
  }

  /**
   * Posts one serialized object, or for null only the stream header, to the relay with the given
   * action. It requires 200 and reads one serialized object back.
   */
  static Object relay(String action, Object body) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(base + "com.syrerio.pf.wc.WcAppletUtil?action=" + action).openConnection();
    c.setDoOutput(true);
    // as the applets post (WcFUGUIProxyConnection)
    c.setRequestProperty("Content-type", "application/octet-stream");
    ObjectOutputStream out = new ObjectOutputStream(c.getOutputStream());
    if (body != null) {
      out.writeObject(body);
    }
    out.flush();
    assertEquals(200, c.getResponseCode());
    return new ObjectInputStream(c.getInputStream()).readObject();
  }

  /** The chat sample task started from the portfolio shows its applet (its archive served); an applet's entry posted to the relay is read back by another. */
  @Test
  public void appletRelay() throws Exception {
    String cookie = get(signOn("admin"), null, null).cookie;
    // Expands the console portfolio; the value is ActionGroup/package/version/name, URL-encoded.
    Answer open = get(base + "com.syrerio.pf.wc.WcPortfolio?action=update&id=list&value="
        + "ActionGroup%2Fcom.syrerio.pf.pfconsole.impl%2F2.2.0%2FConsolePortfolio", cookie, null);
    String chat = "Action%2FChat%2F1.0%2FChat";
    assertTrue(open.body, open.body.contains("start(\"" + chat + "\")"));
    Answer task = get(base + "com.syrerio.pf.wc.WcWorkAreaManager?action=execute&id=action&value=" + chat, cookie, null);
    assertEquals(200, task.status);
    assertTrue(task.body, task.body.contains("code=\"com/syrerio/pf/wc/samples/fu/chat/WcChatApplet.class\""));
    // The applet's parameter points back at the relay servlet.
    assertTrue(task.body, task.body.contains("VALUE=\"" + base + "com.syrerio.pf.wc.WcAppletUtil\">"));
    // the applet's archive, named relative to its codebase, is served: a jar that holds the applet
    Matcher applet = Pattern.compile("codebase=\"([^\"]+)\".*archive=\"([^\"]+)\"").matcher(task.body);
    assertTrue(task.body, applet.find());
    Answer jar = get(new URL(new URL(new URL(base), applet.group(1) + "/"), applet.group(2)).toString(), cookie, null);
    assertEquals(200, jar.status);
    // PK is the zip header, and the class name appears as text in the jar's listing.
    assertTrue(jar.body.startsWith("PK") && jar.body.contains("com/syrerio/pf/wc/samples/fu/chat/WcChatApplet.class"));

    // Entry from applet 7 with a 60 s time to live, so it is still there when applet 8 reads. The
    // scan looks for id 7 with its text.
    WcEntry entry = new WcEntry(Integer.valueOf(7), "localhost", "hello from 7");
    entry.setTimeToLive(60000);
    assertTrue(relay("postentry", entry) instanceof WcUserObject);
    WcEntryList list = (WcEntryList) relay("checkforentry&appletID=8", null);
    boolean found = false;
    for (int i = 0; i < list.size(); i++) {
      WcEntry e = list.getEntries()[i];
      found |= e.getID().intValue() == 7 && "hello from 7".equals(e.getObjects()[0]);
    }
    assertTrue(found);
  }

  /** An entry an applet posts to the relay is handed to the binding registered on the servlet side, once. */
  @Test
  public void relayedEntryReachesTheBinding() throws Exception {
    // A Vector, because the binding may be updated from another thread while the test reads the
    // list.
    final List updates = new Vector();
    new WcAppletProxyConnection().register(new IWcAppletProxyBinding() {
      public void update(Object[] newState) {
        updates.add(newState[0]);
      }
    });
    WcEntry entry = new WcEntry(Integer.valueOf(1), "localhost", "hello binding");
    entry.setTimeToLive(60000);
    relay("postentry", entry);
    for (int i = 0; i < 100 && !updates.contains("hello binding"); i++) {
      Thread.sleep(100);
    }
    // Counting after the extra wait catches a second delivery of the same entry.
    Thread.sleep(2100); // one more check for entries
    assertEquals(1, Collections.frequency(updates, "hello binding"));
  }

  /** An entry the server does not take is reported, as the applet's other connection failures are. */
  @Test
  public void failedPostIsReported() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Captures System.out and restores it in finally, even if run throws.
    System.setOut(new PrintStream(printed, true));
    try {
      // Posts to a servlet that does not exist and runs the handler on this thread; what it prints
      // must name the missing servlet.
      new WcPostHandler(new URL(base + "com.syrerio.pf.wc.NoSuchRelay"), new WcEntry(Integer.valueOf(7), "localhost", "lost")).run();
    } finally {
      System.setOut(out);
    }
    assertTrue(printed.toString(), printed.toString().contains("NoSuchRelay"));
  }

  /** The frameset, the portfolio lists and expands its tasks, a task started from it shows its page. */
  @Test
  public void framesetAndPortfolio() throws Exception {
    String cookie = get(signOn("admin"), null, null).cookie;
    // The frameset must hold the portfolio, work area, banner and view bar frames.
    Answer frames = get(base + "com.syrerio.pf.wc.WcFrameManager", cookie, null);
    assertEquals(200, frames.status);
    assertTrue(frames.body, frames.body.contains("SRC=\"" + base + "com.syrerio.pf.wc.WcPortfolio\" NAME=\"PortfolioFrame\""));
    assertTrue(frames.body, frames.body.contains("NAME=\"WamFrame\""));
    assertTrue(frames.body, frames.body.contains("SRC=\"" + base + "com.syrerio.pf.wc.WcResourceLoader/banner/default/en_US/banner.html\""));
    assertTrue(frames.body, frames.body.contains("NAME=\"ViewBarFrame\""));

    String group = "ActionGroup%2Fcom.syrerio.pf.pfconsole.impl%2F2.2.0%2FConsolePortfolio";
    Answer closed = get(base + "com.syrerio.pf.wc.WcPortfolio", cookie, null);
    assertTrue(closed.body, closed.body.contains("WcPortfolio?action=update&id=list&value=" + group));
    // The collapsed portfolio offers Expand and does not list the Welcome task until the group is
    // opened.
    assertTrue(closed.body, closed.body.contains("alt=\"Expand\""));
    String welcome = "Action%2Fcom.syrerio.pf.pfconsole.impl%2F2.2.0%2FWelcome";
    assertTrue(closed.body, !closed.body.contains(welcome));
    Answer open = get(base + "com.syrerio.pf.wc.WcPortfolio?action=update&id=list&value=" + group, cookie, null);
    assertTrue(open.body, open.body.contains("start(\"" + welcome + "\")"));

    // Starting Welcome from the portfolio shows a page with a welcome frame.
    Answer task = get(base + "com.syrerio.pf.wc.WcWorkAreaManager?action=execute&id=action&value=" + welcome, cookie, null);
    assertEquals(200, task.status);
    assertTrue(task.body, task.body.contains("<frame name=\"welcomeFrame\""));
    // the welcome frame's page, from a folder or a jar of the class path, through the resource loader
    Matcher src = Pattern.compile("<frame name=\"welcomeFrame\"[^>]* src=\"([^\"]+)\"").matcher(task.body);
    assertTrue(task.body, src.find());
    // The frame's page is served by the resource loader at this exact address.
    assertEquals(base + "com.syrerio.pf.wc.WcResourceLoader/welcome/default/en_US/welcome.html", src.group(1));
    assertEquals(200, get(src.group(1), cookie, null).status);
    Answer bar = get(base + "com.syrerio.pf.wc.WcViewBar", cookie, null);
    // The view bar then lists the running Welcome task.
    assertTrue(bar.body, bar.body.contains("&nbsp;Welcome&nbsp;"));
  }

  /** The view bar's Preferences open the web notebook; a changed choice is stored, the frameset and the notebook show it. */
  @Test
  public void preferencesNotebook() throws Exception {
    String cookie = get(signOn("admin"), null, null).cookie;
    // Takes the address of the preferences notebook from the view bar's prefs() script.
    Matcher prefs = Pattern.compile("function prefs\\(\\) \\{ top.frames\\['WamFrame'\\].location=\"([^\"]+)\"")
        .matcher(get(base + "com.syrerio.pf.wc.WcViewBar", cookie, null).body);
    assertTrue(prefs.find());
    Answer notebook = get(prefs.group(1), cookie, null);
    // The notebook page names where its sheet frame loads from.
    Matcher sheet = Pattern.compile("sheetFrameLocation = '([^']+)'").matcher(notebook.body);
    assertTrue(notebook.body, sheet.find());
    assertTrue(notebook.body, notebook.body.contains("<frame name=\"sheet_\""));
    // OK with the portfolio unchecked, as the buttons frame posts the sheet's form
    Answer ok = get(sheet.group(1) + "&currentTabIndex_=0&selectedTabIndex_=0&doClose_=true"
        + "&buttonActionCommand_=NOTEBOOK_OK&doFormSubmit_=true", cookie, "wcPrefsSheet=console&banner=on");
    assertEquals(200, ok.status);
    assertTrue(ok.body, !ok.body.contains("View no longer exists"));
    assertTrue(ok.body, !get(base + "com.syrerio.pf.wc.WcFrameManager", cookie, null).body.contains("PortfolioFrame"));

    // Reopening the notebook must show the stored choice: portfolio unchecked, banner checked.
    Matcher again = Pattern.compile("sheetFrameLocation = '([^']+)'").matcher(get(prefs.group(1), cookie, null).body);
    assertTrue(again.find());
    String page = get(again.group(1), cookie, null).body;
    assertTrue(page, page.contains("<form method=\"post\" name=\"userForm\">"));
    assertTrue(page, page.contains("name=\"portfolio\" value=\"on\">"));
    assertTrue(page, page.contains("name=\"banner\" value=\"on\" checked>"));
    get(base + "com.syrerio.pf.wc.WcWorkAreaManager?action=logoff&id=view", cookie,
        "logoffAction=" + URLEncoder.encode("log off", "ISO-8859-1"));
  }
}
