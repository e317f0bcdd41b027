package com.syrerio.pf.wc.external;

/**
 * Web container-specific utility methods.
 *
 */
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilSaveFormDataCallback;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.IUilWebUI;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilFrameContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.dynamic.IUilDynamicUpdateEventListener;
import com.syrerio.pfdk.uil.web.dynamic.IUilDynamicUpdateEventSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.List;

public class WcWebUtils {
    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme" +
    "\n5698-TKS" +
    "\n(C) Copyright Acme Inc. 2000. All rights reserved." +
    "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
    "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";
    private static final String CLASSNAME = "WcWebUtils";
    private static final String CTOR = CLASSNAME + "()";
  
    /**
     Converts a path to an accessible URL by the servlet context. For a file or jar
     URL, the resource part of the path is converted; any other path is converted as a whole.
     @param context the <code>WcServletContext</code> instance provided
     @param path the path or URL string representation to convert
     @return the URL string representation, or <code>null</code> for a null or empty path
    */
    public static String convertToURL(IWcServletContext context, String path) {
      if (path != null &&
          path.length() > 0) {
        String result = path;
        boolean convert = false;
        int protocolDefined = 0;
        int fileLoc = 0;
        int jarLoc = 0;
        protocolDefined = path.indexOf("http:");
        fileLoc = path.indexOf("file:");
        // the jar location is only looked up when there is no file location
        if (fileLoc < 0) {
          jarLoc = path.indexOf("jar:");
        }
        if (fileLoc >= 0 ||
            jarLoc >= 0) {
          // A file or jar URL. Locate the resource in the path
          protocolDefined = path.indexOf("!/");
          if (protocolDefined < 0) {
            protocolDefined = (fileLoc >= jarLoc) ? fileLoc + "file:".length() - 1 : jarLoc + "jar:".length() - 1;
            // A file in a folder of the class path: the resource part is the tail the class loader finds it by
            for (int i = path.indexOf('/', protocolDefined); i >= 0; i = path.indexOf('/', i + 1)) {
              if (path.equals(String.valueOf(WcWebUtils.class.getResource(path.substring(i))))) {
                protocolDefined = i - 1;
                break;
              }
            }
          }
          // Identify the resource starting at protocolDefined+1
          result = path.substring(protocolDefined+1, path.length());
          convert = true;
        }
        else {
          // Assume that it's a relative ("home-relative") path; convert it
          result = path;
          convert = true;
        }
        if (convert == true) {
          result = context.buildURL(result);
        }
        return result;
      }
      else {
        return null;
      }
    }

    /** convertToURL for the request as the web UI library sees it (the console's context is both kinds). */
    public static String convertToURL(IUilServletContext context, String path) {
      return convertToURL((IWcServletContext) context, path);
    }

    /**
     * The head content of a web user interface for this request, "" when it has none, null when
     * there is no interface (yet: sheets make their components when their body is built).
     */
    public static String getHeadContent(IUilWebUI ui, IUilServletContext context) {
      if (ui == null)
        return null;
      UilHeadContribution head = ui.getHeadContribution(context);
      return (head == null) ? "" : head.getHeadContent();
    }

    /** The body content of a web user interface for this request, "" when it has none or a frameset. */
    public static String getBodyContent(IUilWebUI ui, IUilServletContext context) {
      IUilContainerContribution container = ui.getContainerContribution(context);
      return (container instanceof UilBodyContribution) ? ((UilBodyContribution) container).getBodyContent() : "";
    }

    /** A component's callback as a view's callback; posted form data is taken first. */
    public static IWcUIContextActionURLCallback getUIContextActionURLCallback(final IUilWebComponentActionURLCallback callback) {
      return new IWcUIContextActionURLCallback() {
        public void handle(IUilServletContext context, IWcUIContext uiContext) {
          saveAndHandle(callback, context);
        }
      };
    }

    /** A component's callback as a frame's callback; posted form data is taken first. */
    public static IWcFrameActionURLCallback getFrameActionURLCallback(final IUilWebComponentActionURLCallback callback) {
      return new IWcFrameActionURLCallback() {
        public void handle(IUilServletContext context, IWcUIContext uiContext, UilFrameContribution frame) {
          saveAndHandle(callback, context);
        }
      };
    }

    static void saveAndHandle(IUilWebComponentActionURLCallback callback, IUilServletContext context) {
      if (callback instanceof IUilSaveFormDataCallback) {
        ((IUilSaveFormDataCallback) callback).saveFormData(context);
      }
      callback.handle(context);
    }

    private static final Hashtable updateListeners_ = new Hashtable();

    /**
     * The view of the context is to be shown again when the source fires a dynamic update
     * event: the events wait in the list of that context until the console shows it.
     */
    public static void registerDynamicUpdateEventSource(final IFmkContext context, IUilDynamicUpdateEventSource source) {
      IUilDynamicUpdateEventListener listener = new IUilDynamicUpdateEventListener() {
        public void handleDynamicUpdateEvent(EventObject event) {
          synchronized (updateListeners_) {
            getPendingUpdates(context).add(event);
          }
        }
      };
      synchronized (updateListeners_) {
        updateListeners_.put(Arrays.asList(new Object[] { context, source }), listener);
      }
      source.addDynamicUpdateEventListener(listener);
    }

    public static void deregisterDynamicUpdateEventSource(IFmkContext context, IUilDynamicUpdateEventSource source) {
      IUilDynamicUpdateEventListener listener;
      synchronized (updateListeners_) {
        listener = (IUilDynamicUpdateEventListener) updateListeners_.remove(Arrays.asList(new Object[] { context, source }));
      }
      if (listener != null) {
        source.removeDynamicUpdateEventListener(listener);
      }
    }

    private static final Hashtable pendingUpdates_ = new Hashtable();

    private static List getPendingUpdates(IFmkContext context) {
      List list = (List) pendingUpdates_.get(context);
      if (list == null) {
        list = new ArrayList();
        pendingUpdates_.put(context, list);
      }
      return list;
    }

    /** Takes the dynamic update events of the context not yet shown (the view bar shows them). */
    public static List takePendingUpdates(IFmkContext context) {
      synchronized (updateListeners_) {
        List list = (List) pendingUpdates_.remove(context);
        return (list == null) ? new ArrayList() : list;
      }
    }
}
