/*
 * Serves static and per-user resources over HTTP. The request's path info names the resource, the
 * servlet context supplies its MIME type, and its bytes are copied from a URL to the response. Two
 * fixed paths are read from this class's package with no session check. Any other path needs an
 * HTTP session that maps to a console session holding a framework session and context. That path
 * is read either from the session's generated images, stored by
 * WcServletContext.buildURL(ImageIcon), or from the framework's resource loader service. POST is
 * answered exactly as GET.
 */
package com.syrerio.pf.wc;

import com.syrerio.core.security.common.SecurityContextUtils;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkResourceLoaderService;
import com.syrerio.pf.wc.external.WcRASUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * WC_LOGGER and the other unqualified constants used below are inherited from the implemented
 * constant interfaces.
 */
public class WcResourceLoader extends HttpServlet implements
    IPfConstants, IPfRASConstants, IWcInternalConstants {
    /**
     * Class name passed to every trace call together with the method name.
     */
    private static final String CLASSNAME = "WcResourceLoader";
    private static final String RAS_METHOD_INIT = "init";
    private static final String RAS_METHOD_DOGET = "doGet";
    private static final String RAS_METHOD_DOPOST = "doPost";

    public WcResourceLoader() {
    }

    /**
     * Each failure sends an error status and returns after the exit trace: 400 for a missing or
     * one-character path, 403 for a missing session or session value, 404 when no resource is
     * found, and 500 for an I/O error while copying.
     */
    public void doGet(HttpServletRequest req, HttpServletResponse rsp)
            throws ServletException, IOException {
        InputStream is = null;
        // Copy buffer: bytes move from the resource to the response at most 8192 at a time.
        byte buf[] = new byte[8192];
        IFmkContext fmkContext;
        IFmkResourceLoaderService resourceLoader;
        int len;
        OutputStream os = null;
        final String RAS_METHOD = "doGet";
        URL resource = null;
        URLConnection conn = null;

        // The entry trace is written only when logging is on and its level is loggable; the same
        // two-step check guards every exit trace below.
        if (WcRASUtil.isLogging(WC_LOGGER) == true) {
            if (WcRASUtil.isLoggable(WC_LOGGER, 16512L) == true) {
                WcRASUtil.entry(WC_LOGGER,
                                null,
                                16512L, CLASSNAME, RAS_METHOD);
            }
        }
        // This gets the path "pointed to" by the url, such as requested
        // file/resource name
        String path = req.getPathInfo();

        // A trimmed path of one character, such as "/", names no resource and is rejected just
        // like a missing one.
        if ((path == null) || (path.trim().length() == 1)) {
            rsp.sendError(HttpServletResponse.SC_BAD_REQUEST);

            if (WcRASUtil.isLogging(WC_LOGGER) == true) {
                if (WcRASUtil.isLoggable(WC_LOGGER, 16640L) == true) {
                    WcRASUtil.exit(WC_LOGGER,
                                   null,
                                   16640L, CLASSNAME, RAS_METHOD);
                }
            }

            return;
        }

        // For "/x/help.html#top" the last '#' is at index 12, so resolved becomes "/x/help.html";
        // a '#' at index 0 is kept. Only the MIME lookup uses the stripped name; the resource
        // lookups below use the full path.
        String resolved = new String(path);
        int lastIdx = resolved.lastIndexOf((int) '#');

        if (lastIdx >= 1) { // there is an anchor present
            resolved = resolved.substring(0, lastIdx);
        }

        String mimeType = getServletContext().getMimeType(resolved);

        // A name whose extension the container does not know is sent as generic binary data.
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }

        rsp.setContentType(mimeType);

        // These two resources resolve relative to this class's package and need no session, so
        // they can be fetched before sign-on.
        if (path.equals("/com/syrerio/pf/wc/images/logon_www.gif")) {
            resource = getClass().getResource("images/logon_www.gif");
        } else if (path.equals("/com/syrerio/pf/wc/js/lib.js")) {
            resource = getClass().getResource("js/lib.js");
        } else {
            // false keeps an absent session absent, so it is answered with 403 instead of being
            // created here.
            HttpSession session = req.getSession(false);

            if (session == null) {
                rsp.sendError(HttpServletResponse.SC_FORBIDDEN);

                if (WcRASUtil.isLogging(WC_LOGGER) == true) {
                    if (WcRASUtil.isLoggable(WC_LOGGER, 16640L) == true) {
                        WcRASUtil.exit(WC_LOGGER,
                                       null,
                                       16640L, CLASSNAME, RAS_METHOD);
                    }
                }

                return;
            }

            WcUserSessionManager userSessionManager =
                WcUserSessionManager.getSingleton();

            // The read lock covers every read of the console session; the finally below releases
            // it on each return inside this block.
            try {
                userSessionManager.acquireSessionRead(session);

                WcUserSession wcSession = userSessionManager.getSession(session);

                if (wcSession == null) {
                    rsp.sendError(HttpServletResponse.SC_FORBIDDEN);

                    if (WcRASUtil.isLogging(WC_LOGGER) == true) {
                        if (WcRASUtil.isLoggable(WC_LOGGER, 16640L) == true) {
                            WcRASUtil.exit(WC_LOGGER,
                                           null,
                                           16640L, CLASSNAME, RAS_METHOD);
                        }
                    }

                    return;
                }

                // Each console session value checked here must be present, or the request gets 403
                // and no resource lookup happens.
                FmkSession fmkSession =
                    (FmkSession) wcSession.getValue("fmksess");

                if (fmkSession == null) {
                    rsp.sendError(HttpServletResponse.SC_FORBIDDEN);

                    if (WcRASUtil.isLogging(WC_LOGGER) == true) {
                        if (WcRASUtil.isLoggable(WC_LOGGER, 16640L) == true) {
                            WcRASUtil.exit(WC_LOGGER,
                                           null,
                                           16640L, CLASSNAME, RAS_METHOD);
                        }
                    }

                    return;
                }

                // The framework session's security context is made current for this thread before
                // the loader service is looked up and asked for the resource.
                SecurityContextUtils.setCurrentSecurityContext(fmkSession
                        .getSecurityContext());

                fmkContext = (IFmkContext) wcSession.getValue("fmkContext");

                if (fmkContext == null) {
                    rsp.sendError(HttpServletResponse.SC_FORBIDDEN);

                    if (WcRASUtil.isLogging(WC_LOGGER) == true) {
                        if (WcRASUtil.isLoggable(WC_LOGGER, 16640L) == true) {
                            WcRASUtil.exit(WC_LOGGER,
                                           null,
                                           16640L, CLASSNAME, RAS_METHOD);
                        }
                    }

                    return;
                }


                /*
                 * look up the resource loader service.
                 */
                resourceLoader = (IFmkResourceLoaderService) fmkContext
                        .getServiceBroker()
                        .getService(
                                    IFmkResourceLoaderService.class);

                // An image the console made for this user (WcServletContext.buildURL(ImageIcon)),
                // else a resource of the class path. A null result falls through to the 404 below.
                java.util.Hashtable images = (java.util.Hashtable) wcSession.getValue("generated_images");
                // Generated images are keyed by the full path info, the same string
                // buildURL(ImageIcon) stored and then passed to buildURL.
                final byte[] image = (images == null) ? null : (byte[]) images.get(path);
                if (image != null) {
                    // The bytes are wrapped in a URL with its own handler, so they go through the
                    // same connection and copy loop as a class path resource; connect does nothing
                    // and the length is the array's.
                    resource = new URL(null, "wcimage:" + path, new java.net.URLStreamHandler() {
                        protected URLConnection openConnection(URL u) {
                            return new URLConnection(u) {
                                public void connect() {
                                }

                                public int getContentLength() {
                                    return image.length;
                                }

                                public InputStream getInputStream() {
                                    return new java.io.ByteArrayInputStream(image);
                                }
                            };
                        }
                    });
                } else {
                    // Passes this servlet and the path to the loader service; a null answer ends
                    // in 404 below.
                    resource = resourceLoader.getResource(this, path);
                }

            } finally {
                userSessionManager.releaseSessionRead(session);
            }
        }

        // Reached when one of the two fixed paths is absent from the class path, or when neither
        // the image table nor the loader has the path.
        if (resource == null) {
            rsp.sendError(HttpServletResponse.SC_NOT_FOUND);

            if (WcRASUtil.isLogging(WC_LOGGER) == true) {
                if (WcRASUtil.isLoggable(WC_LOGGER, 16640L) == true) {
                    WcRASUtil.exit(WC_LOGGER,
                                   null,
                                   16640L, CLASSNAME, RAS_METHOD);
                }
            }

            return;
        }

        try {
            conn = resource.openConnection();
            // Caching is turned off so each request reads the resource afresh.
            conn.setUseCaches(false);
            conn.connect();
            // The content length comes from the connection; for a generated image it is the byte
            // array's length.
            rsp.setContentLength(conn.getContentLength());
            is = conn.getInputStream();

            os = rsp.getOutputStream();
            len = is.read(buf);

            // read returns -1 at end of stream, which ends the loop.
            while (len > 0) {
                os.write(buf, 0, len);
                len = is.read(buf);
            }

            // Only the input is closed; the response output stream is left to the container.
            is.close();
        } catch (IOException IOE) {
            // The stack trace goes to standard error, and the input is closed quietly before the
            // 500 is sent.
            IOE.printStackTrace();

            if (is != null) {
                try {
                    is.close();
                } catch (IOException closeIOE) {
                }
            }

            rsp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

            if (WcRASUtil.isLogging(WC_LOGGER) == true) {
                if (WcRASUtil.isLoggable(WC_LOGGER, 16640L) == true) {
                    WcRASUtil.exit(WC_LOGGER,
                                   null,
                                   16640L, CLASSNAME, RAS_METHOD);
                }
            }

            return;
        }

        if (WcRASUtil.isLogging(WC_LOGGER) == true) {
            if (WcRASUtil.isLoggable(WC_LOGGER, 16640L) == true) {
                WcRASUtil.exit(WC_LOGGER,
                               null,
                               16640L, CLASSNAME, RAS_METHOD);
            }
        }
    }

    /**
     * Delegates to doGet inside its own entry and exit traces, so a POST gets the same response as
     * a GET.
     */
    public void doPost(HttpServletRequest req, HttpServletResponse rsp)
            throws ServletException, IOException {
        final String RAS_METHOD = "doPost";

        if (WcRASUtil.isLogging(WC_LOGGER) == true) {
            if (WcRASUtil.isLoggable(WC_LOGGER, 16512L) == true) {
                WcRASUtil.entry(WC_LOGGER,
                                null,
                                16512L, CLASSNAME, RAS_METHOD);
            }
        }

        doGet(req, rsp);

        if (WcRASUtil.isLogging(WC_LOGGER) == true) {
            if (WcRASUtil.isLoggable(WC_LOGGER, 16640L) == true) {
                WcRASUtil.exit(WC_LOGGER,
                               null,
                               16640L, CLASSNAME, RAS_METHOD);
            }
        }
    }

    /**
     * super.init must come first: it stores the config that getServletContext, used by doGet for
     * MIME types, reads.
     */
    public void init(ServletConfig config) throws ServletException {
        final String RAS_METHOD = "init";
        super.init(config);

        if (WcRASUtil.isLogging(WC_LOGGER) == true) {
            if (WcRASUtil.isLoggable(WC_LOGGER, 18560L) == true) {
                WcRASUtil.entry(WC_LOGGER,
                                null,
                                18560L, CLASSNAME, RAS_METHOD);
            }
        }

        if (WcRASUtil.isLogging(WC_LOGGER) == true) {
            if (WcRASUtil.isLoggable(WC_LOGGER, 18688L) == true) {
                WcRASUtil.exit(WC_LOGGER,
                               null,
                               18688L, CLASSNAME, RAS_METHOD);
            }
        }
    }
}
