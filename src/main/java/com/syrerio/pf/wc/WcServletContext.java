/*
 * Wraps one HTTP request and its response for the web console. At construction it derives the web
 * server URL and the servlet URL from the request, and builds from them the URLs that
 * WcResourceLoader serves. Browser and screen details come from attributes of the existing HTTP
 * session, and URLs are encoded by the response. Redirects go out as HTTP redirects or as small
 * JavaScript pages that move named frames. Run-time images are kept as PNG in the console session
 * under "generated_images", where WcResourceLoader finds them, and setOutput hands the request's
 * output to a thread blocked in getOutput.
 */
package com.syrerio.pf.wc;

import com.syrerio.das.guid.GuidFactory;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.wc.external.IWcActionURLService;
import com.syrerio.pf.wc.external.IWcServletContext;
import com.syrerio.pf.wc.external.IWcUIContext;
import com.syrerio.pf.wc.external.IWcUIContextActionURLCallback;
import com.syrerio.pf.wc.external.WcRASUtil;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.menu.IUilWebContextMenuActionURLCallback;
import com.syrerio.pfdk.uil.web.menu.UilWebContextMenu;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.swing.ImageIcon;

public class WcServletContext implements IPfRASConstants, IWcInternalConstants,
    IWcServletContext, IUilServletContext {
    private final static String CLASSNAME = "WcServletContext";
    private final static String RAS_METHOD_BUILDURL = "buildUrl";
    /**
     * Frame name used when a redirect gets no frame, a blank one or any casing of "top".
     */
    private final String TOP = "top";
    private final HttpServletRequest httpReq_;
    private final HttpServletResponse httpRsp_;
    /**
     * The thread that built this context, returned by getRequestingThread.
     */
    private Thread requestThd_ = null;
    /**
     * Output of the request: written under lockObject_ by setOutput, and read by getOutput once
     * outputRcvd_ is true.
     */
    private StringBuffer output_ = null;
    /**
     * volatile lets hasOutput and the fast path of getOutput see the flag without taking the lock.
     */
    private volatile boolean outputRcvd_ = false;
    private Object lockObject_ = new Object();
    /**
     * Built on the first buildURL call from servletURL_ and then kept, so a later change to the
     * public servletURL_ does not alter URLs built afterwards.
     */
    private String loaderPrefix_ = null;

    /**
     * Set by init from the request; both stay null when the request is null.
     */
    public String webServerURL_ = null;
    public String servletURL_ = null;
    public boolean isValid_ = false;

    /**
     * Shares the other context's request and response, but records the current thread and starts
     * with no output.
     */
    public WcServletContext(WcServletContext context) {
        this(context.getHttpRequest(), context.getHttpResponse());
    }

    /**
     * Records the calling thread and runs init, so both URLs are ready as soon as the constructor
     * returns.
     */
    public WcServletContext(HttpServletRequest req, HttpServletResponse rsp) {
        httpReq_ = req;
        httpRsp_ = rsp;
        requestThd_ = Thread.currentThread();

        init();
    }

    public String buildCommonStyleSheetURL() {
        return buildURL("/com/syrerio/pf/wc/css/wcStyleCommon.css");
    }

    public String buildCommonStyleSheetUrl() {
        return buildCommonStyleSheetURL();
    }

    /**
     * Recurses into nested Hashtables and gives every String value one script line. The map
     * {"main" -> "a.html"} with frame "top" gives top.frames[main].location="<encoded a.html>";
     * with the name inserted unquoted. Values of other types are skipped, and lines follow the
     * Hashtable's key order, not insertion order.
     */
    private String buildFrames(Hashtable frames, String frame) {
        String returnFrame = "";
        Enumeration frameEnum = frames.keys();

        while (frameEnum.hasMoreElements()) {
            Object frameName = frameEnum.nextElement();
            Object frameLoc = frames.get(frameName);

            if (frameLoc instanceof Hashtable) {
                returnFrame +=
                    buildFrames((Hashtable) frameLoc, frame);
            } else if (frameLoc instanceof String) {
                returnFrame += (frame + ".frames[" + (String) frameName
                        + "].location=\""
                        + encodeURL(((String) frameLoc).trim()) + "\";\n");
            }
        }

        return returnFrame;
    }

    /**
     * Chooses a stylesheet from the browser vendor, so the session must hold a browserVendor
     * attribute.
     */
    public String buildSpecificStyleSheetURL() {
        if (isIECompatible()) {
            return buildURL("/com/syrerio/pf/wc/css/wcStyleIE.css");
        } else {
            return buildURL("/com/syrerio/pf/wc/css/wcStyleNS.css");
        }
    }

    public String buildSpecificStyleSheetUrl() {
        return buildSpecificStyleSheetURL();
    }

    /**
     * The built name passes through the response's encodeURL, which may add the session identifier
     * for clients that lack cookies.
     */
    public String buildURL(String asName) {
        final String RAS_METHOD = "buildUrl";
        String returnVal = null;

        if (WcRASUtil.isLogging(WC_LOGGER) == true) {
            if (WcRASUtil.isLoggable(WC_LOGGER, 18560L) == true) {
                WcRASUtil.entry(WC_LOGGER,
                                null,
                                18560L, CLASSNAME, RAS_METHOD);
            }
        }

        if (loaderPrefix_ == null) {
            loaderPrefix_ = servletURL_ + "/com.syrerio.pf.wc.WcResourceLoader";
        }

        // A name with or without a leading slash gives the same URL. For example, "css/a.css" and
        // "/css/a.css" both become servletURL_ + "/com.syrerio.pf.wc.WcResourceLoader/css/a.css".
        // WcResourceLoader then sees "/css/a.css" as path info. A null name yields null.
        if (asName == null) {
            returnVal = null;
        } else if (!asName.startsWith("/")) {
            returnVal = encodeURL(loaderPrefix_ + "/" + asName);
        } else {
            returnVal = encodeURL(loaderPrefix_ + asName);
        }

        if (WcRASUtil.isLogging(WC_LOGGER) == true) {
            if (WcRASUtil.isLoggable(WC_LOGGER, 18688L) == true) {
                WcRASUtil.exit(WC_LOGGER,
                               null,
                               18688L, CLASSNAME, RAS_METHOD);
            }
        }

        return returnVal;
    }

    public String buildUrl(String asName) {
        return buildURL(asName);
    }

    public String encodeRedirectURL(String asUnencoded) {
        return httpRsp_.encodeRedirectURL(asUnencoded);
    }

    public String encodeRedirectUrl(String asUrl) {
        return encodeRedirectURL(asUrl);
    }

    /**
     * Every URL this class hands out is encoded by the container's response.
     */
    public String encodeURL(String asUnencoded) {
        return httpRsp_.encodeURL(asUnencoded);
    }

    public String encodeUrl(String asUrl) {
        return encodeURL(asUrl);
    }

    public String getBrowserVendor() {
        return (String) getSession().getAttribute("browserVendor");
    }

    /**
     * Needs an existing session whose browserVersion attribute holds a number string; a missing
     * session or attribute makes the call throw.
     */
    public Float getBrowserVersion() {
        return Float.valueOf(((String) getSession().getAttribute("browserVersion")));
    }

    public String getClientHostName() {
        return httpReq_.getRemoteHost();
    }

    /**
     * The URL under which the console serves an image made at run time (such as a chart) to
     * this user: the image is kept, as PNG, in the user's console session.
     */
    public String buildURL(ImageIcon icon) {
        // Each side is at least 1 pixel, so an icon reporting width -1 still gives a 1-pixel-wide
        // image that BufferedImage accepts.
        BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()),
                                                BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        // The icon is drawn into the image at its origin with no component.
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            // A PNG encoding failure is rethrown unchecked, carrying only the message text.
            throw new IllegalStateException(e.toString());
        }
        // Each call makes a new unique name from a GUID, so every image gets its own entry and
        // earlier ones stay in the table.
        String name = "/com/syrerio/pf/wc/generated/" + GuidFactory.generateGuid("WcServletContext") + ".png";
        // Needs an existing HTTP session with a console session; locking on it keeps concurrent
        // calls from each creating their own table.
        WcUserSession session = WcUserSessionManager.getSingleton().getSession(getSession(false));
        synchronized (session) {
            Hashtable images = (Hashtable) session.getValue("generated_images");
            if (images == null) {
                images = new Hashtable();
                session.putValue("generated_images", images);
            }
            images.put(name, png.toByteArray());
        }
        // The name starts with "/", so buildURL appends it unchanged and WcResourceLoader receives
        // exactly this key as its path info.
        return buildURL(name);
    }

    /** The request's parameters: each name to its (first) value. */
    public Hashtable getParameters() {
        // A parameter sent several times is stored with its first value only.
        Hashtable parameters = new Hashtable();
        for (Enumeration names = httpReq_.getParameterNames(); names.hasMoreElements(); ) {
            String name = (String) names.nextElement();
            parameters.put(name, httpReq_.getParameter(name));
        }
        return parameters;
    }

    /** An action URL of the user's action URL service (IWcActionURLService) for a context menu. */
    public IUilActionURL createDynamicContextMenuActionURL(final IUilWebContextMenuActionURLCallback callback,
                                                           Properties elements) {
        // Needs an existing session whose console session holds fmkContext; the action URL service
        // is looked up from that context.
        WcUserSession session = WcUserSessionManager.getSingleton().getSession(getSession(false));
        IFmkContext fc = (IFmkContext) session.getValue("fmkContext");
        IWcActionURLService service = (IWcActionURLService) fc.getService(IWcActionURLService.class);
        // requested, the menu is built and answers as a page of its items
        return service.createUIContextActionURL(fc, null, new IWcUIContextActionURLCallback() {
            // Runs when the URL is requested: the context is cast to WcServletContext, and its
            // setOutput wakes any thread waiting in getOutput. A null menu gives an empty body.
            public void handle(IUilServletContext context, IWcUIContext uiContext) {
                UilWebContextMenu menu = callback.getContextMenu(context);
                ((WcServletContext) context).setOutput(new StringBuffer("<html><body>"
                    + (menu == null ? "" : menu.getMenuHTML()) + "</body></html>"));
            }
        }, elements);
    }

    /** The signed-on user's console context, null without a session. */
    public WcConsoleContext getConsoleContext() {
        HttpSession session = getSession(false);
        // A new console context object is made on each call; none is cached here.
        return (session == null) ? null : new WcConsoleContext(session);
    }

    public Cookie[] getCookies() {
        return getHttpRequest().getCookies();
    }

    public HttpServletRequest getHttpRequest() {
        return httpReq_;
    }

    public HttpServletResponse getHttpResponse() {
        return httpRsp_;
    }

    /**
     * The window and screen getters, like this one, parse a session attribute and throw when the
     * session or the attribute is missing or not numeric.
     */
    public Integer getInnerWindowHeight() {
        return Integer.valueOf(((String) getSession().getAttribute("innerWindowHeight")));
    }

    public Integer getInnerWindowWidth() {
        return Integer.valueOf(((String) getSession().getAttribute("innerWindowWidth")));
    }

    public Long getNumAvailColors() {
        return Long.valueOf(((String) getSession().getAttribute("numAvailColors")));
    }

    /** Whether the output of the request is set already. */
    public boolean hasOutput() {
        // Non-blocking check of the volatile flag; getOutput is the blocking counterpart.
        return outputRcvd_;
    }

    /**
     * The flag is read without the lock first, so no lock is taken once output is set. Otherwise
     * the method waits on lockObject_; the loop re-checks the flag after spurious wake-ups.
     */
    StringBuffer getOutput() {
        if (outputRcvd_ == false) {
            synchronized (lockObject_) {
                while (outputRcvd_ == false) {
                    try {
                        lockObject_.wait();
                    } catch (InterruptedException e) {
                        // On interrupt the flag is restored and the wait ends, so output_ may
                        // still be null when returned.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        }

        return output_;
    }

    public String getParameter(String asParameter) {
        return httpReq_.getParameter(asParameter);
    }

    Thread getRequestingThread() {
        return requestThd_;
    }

    public Integer getScreenHeight() {
        return Integer.valueOf(((String) getSession().getAttribute("screenHeight")));
    }

    public Integer getScreenResolution() {
        return Integer.valueOf(((String) getSession().getAttribute("screenResolution")));
    }

    public Integer getScreenWidth() {
        return Integer.valueOf(((String) getSession().getAttribute("screenWidth")));
    }

    public String getServletURL() {
        return servletURL_;
    }

    /**
     * Never creates a session; this returns null before one exists.
     */
    public HttpSession getSession() {
        return httpReq_.getSession(false);
    }

    public HttpSession getSession(boolean abCreate) {
        return httpReq_.getSession(abCreate);
    }

    public String getUserAgent() {
        return (String) getSession().getAttribute("userAgent");
    }

    public String getUserLanguage() {
        return (String) getSession().getAttribute("userLanguage");
    }

    public String getWebServerURL() {
        return webServerURL_;
    }

    private void init() {
        String port = null;

        isValid_ = true;

        StringBuffer buff = null;

        if (httpReq_ != null) {
            buff = new StringBuffer(httpReq_.isSecure() ? "https://" : "http://");
            buff.append(httpReq_.getServerName());
            port = String.valueOf(httpReq_.getServerPort());

            if ((port != null) && (port.equals(httpReq_.isSecure() ? "443" : "80") == false)) {
                buff.append(":" + port);
            }

            webServerURL_ = buff.toString();

            buff = new StringBuffer(webServerURL_);

            String riStr = httpReq_.getRequestURI();

            // Keeps the request URI up to, but not including, its last slash.
            buff.append(riStr.substring(0, riStr.lastIndexOf("/")));

            servletURL_ = buff.toString();
        }
    }

    /**
     * True only for two exact vendor strings; a missing browserVendor attribute makes the call
     * throw.
     */
    public boolean isIECompatible() {
        String vendor = getBrowserVendor();

        if (vendor.equals("Microsoft Internet Explorer")
                || vendor.equals("America Online/Microsoft Internet Explorer")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isJavaEnabled() {
        return true;
    }

    public boolean isJavaScriptEnabled() {
        return true;
    }

    public boolean isNSCompatible() {
        String vendor = getBrowserVendor();

        if (vendor.equals("Netscape Navigator") || vendor.equals("WebTV")
                || vendor.equals("Opera")) {
            return true;
        }

        return false;
    }

    public boolean isValid() {
        return isValid_;
    }

    /**
     * The location is encoded with encodeURL before the redirect; an IOException from the
     * container is printed and not rethrown, so callers never see it.
     */
    public void sendRedirect(String location) throws IOException {
        try {
            String encodedLoc = this.encodeURL(location);

            httpRsp_.sendRedirect(encodedLoc);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A frame of null, blank or any casing of "top" becomes "top", so " Top " gives "top"; any
     * other frame is used untrimmed. A null location writes nothing to the response.
     */
    public void sendRedirect(String location, String frame)
        throws IOException {
        if ((frame == null)
                || (frame.trim().toLowerCase().equals(TOP) == true)
                || (frame.trim().length() == 0)) {
            frame = TOP;
        }

        try {
            if (location != null) {
                StringBuffer sb = new StringBuffer(10240);

                sb.append("<HTML>\n");
                sb.append("   <HEAD>\n");
                sb.append("    <TITLE>JavaScript Redirection</TITLE>\n");
                sb.append("      <SCRIPT LANGUAGE=\"JavaScript\">\n");
                // The page's script moves the named frame to the encoded, trimmed location.
                sb.append("         " + frame + ".location=\""
                        + encodeURL(location.trim()) + "\";\n");
                sb.append("      </SCRIPT>\n");
                sb.append("   </HEAD>\n");
                sb.append("   <BODY>\n");
                sb.append("   </BODY>\n");
                sb.append("</HTML>\n");

                httpRsp_.setContentType("text/html");
                httpRsp_.setHeader("Cache-Control", "no-cache");
                httpRsp_.setContentLength(sb.length());
                httpRsp_.getOutputStream().print(sb.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void sendRedirect(Hashtable locations) throws IOException {
        this.sendRedirect(locations, TOP);
    }

    /**
     * Frames are normalised as in the single-location overload, and buildFrames writes one line
     * per String value found at any depth. A null table writes nothing.
     */
    public void sendRedirect(Hashtable locations, String frame)
            throws IOException {
        if ((frame == null)
                || (frame.trim().toLowerCase().equals(TOP) == true)
                || (frame.trim().length() == 0)) {
            frame = TOP;
        }

        try {
            if (locations != null) {
                StringBuffer sb = new StringBuffer(10240);
                String frameLocs = buildFrames(locations, frame);

                sb.append("<HTML>\n");
                sb.append("   <HEAD>\n");
                sb.append("      <SCRIPT LANGUAGE=\"JavaScript\">\n");
                sb.append("         " + frameLocs + "\n");
                sb.append("      </SCRIPT>");
                sb.append("   </HEAD>\n");
                sb.append("   <BODY>\n");
                sb.append("   </BODY>\n");
                sb.append("</HTML>\n");
                httpRsp_.setContentType("text/html");
                httpRsp_.setHeader("pragma", "no-cache");
                httpRsp_.setContentLength(sb.length());
                httpRsp_.getOutputStream().print(sb.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The output is stored before the flag is set, both under the lock, and notifyAll wakes every
     * thread waiting in getOutput.
     */
    void setOutput(StringBuffer aoOutput) {
        synchronized (lockObject_) {
            output_ = aoOutput;
            outputRcvd_ = true;
            lockObject_.notifyAll();
        }
    }
}
