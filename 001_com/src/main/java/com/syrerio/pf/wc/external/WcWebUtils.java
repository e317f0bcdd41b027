package com.syrerio.pf.wc.external;

/**
 * Web container-specific utility methods.
 *
 */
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
            protocolDefined = (fileLoc >= jarLoc) ? fileLoc : jarLoc;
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
}
