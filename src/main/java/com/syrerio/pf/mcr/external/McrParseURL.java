package com.syrerio.pf.mcr.external;

import java.util.StringTokenizer;

/**
 * This class contains methods for parsing URLs that refer to component
 * resources.
 */
public final class McrParseURL
{
    private static final String COPYRIGHT =
    "\n\n" + 
    "Licensed Materials - Property of IBM\n" + 
    "5698-TKS\n" + 
    "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" + 
    "US Government Users Restricted Rights - Use, duplication, or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." +
    "\n\n";

    /**
     * Only static methods are provided, so no instances are created.
     */
    private McrParseURL()
    {
    }

    /**
     * Return the class name from a URL that refers to a class file.<p>
     *
     * Example:<br>
     * Value of URL: http://host:8000/prod1/1.0/com/syrerio/app/ClassA.class<br>
     * Class name: com.syrerio.app.ClassA<p>
     *
     * For URLs that do not specify a class file, the value returned is null.
     *
     * @param url Fully qualified URL.
     * @return Name of the class or null.
     */
    public static String getClassName(String url)
    {
        String fileName;

        // A null path means the URL is not http or has no path after the version token.
        fileName = getFilePath(url);

        if (fileName == null)
        {
            return null;
        }

        // The suffix check guarantees that lastIndexOf below finds ".class", so substring never
        // gets -1.
        if (!fileName.endsWith(".class"))
        {
            return null;
        }

        // Example: "com/syrerio/app/ClassA.class" loses ".class" to give "com/syrerio/app/ClassA",
        // and each '/' becomes '.', giving "com.syrerio.app.ClassA".
        return fileName.substring(0, fileName.lastIndexOf(".class")).replace('/', '.');
    }

    /**
     * Return the file path name from a URL that refers to a resource.<p>
     *
     * Example:<br>
     * Value of URL: http://host:8000/prod1/1.0/com/syrerio/app/ClassA.class<br>
     * Filename: com/syrerio/app/ClassA.class<br>
     *
     * @param url Fully qualified URL.
     * @return Name of the file.
     */
    public static String getFilePath(String url)
    {
        StringTokenizer st;

        if (!isHTTPProtocol(url))
        {
            return null;
        }

        st = new StringTokenizer(url, "/");

        // Five tokens are needed so that at least one path segment follows the version; a URL
        // ending at the version returns null.
        if (st.countTokens() < 5)
        {
            return null;
        }

        st.nextToken();              // Ignore the protocol.
        st.nextToken();              // Ignore the host.
        st.nextToken();              // Ignore the package.
        st.nextToken();              // Ignore the version number.

        // Passing "" leaves no delimiters, so the rest of the string comes back as one token with
        // its leading '/', which substring(1) drops. Example: "/com/syrerio/app/ClassA.class"
        // becomes "com/syrerio/app/ClassA.class".
        return st.nextToken("").substring(1);
    }

    /**
     * Return the host name and port number from a URL.<p>
     *
     * Example:<br>
     * Value of URL: http://host:8000/prod1/1.0/com/syrerio/app/ClassA.class<br>
     * Host name: host:8000<p>
     *
     * @param url Fully qualified URL.
     * @return Host name and port number.
     */
    public static String getHostPort(String url)
    {
        StringTokenizer st;

        if (!isHTTPProtocol(url))
        {
            return null;
        }

        st = new StringTokenizer(url, "/");

        // Fewer than two tokens means nothing follows the protocol.
        if (st.countTokens() < 2)
        {
            return null;
        }

        st.nextToken();              // Ignore the protocol.

        return st.nextToken();
    }

    /**
     * Return the package name from a URL.<p>
     *
     * Example:<br>
     * Value of URL: http://host:8000/prod1/1.0/com/syrerio/app/ClassA.class<br>
     * Package name: prod1<p>
     *
     * For URLs that do not use the http protocol, the value returned is null.
     *
     * @param url Fully qualified URL.
     * @return Name of the package.
     */
    public static String getPackage(String url)
    {
        StringTokenizer st;

        if (!isHTTPProtocol(url))
        {
            return null;
        }

        st = new StringTokenizer(url, "/");

        if (st.countTokens() < 3)
        {
            return null;
        }

        st.nextToken();              // Ignore the protocol.
        st.nextToken();              // Ignore the host.

        return st.nextToken();
    }

    /**
     * Return the protocol from a URL.
     *
     * @param url URL string.
     * @return Name of the protocol.
     */
    public static String getProtocol(String url)
    {
        int i;

        // A URL without "://" has no protocol and gives null. A null url throws
        // NullPointerException here, and so does every other method, since each reaches this call
        // first.
        if ((i = url.indexOf("://")) < 0)
        {
            return null;
        }

        return url.substring(0, i);
    }

    /**
     * Return the object name from a URL that refers to a serialized object.<p>
     *
     * Example:<br>
     * Value of URL: http://host:8000/prod1/1.0/com/syrerio/app/file1.ser<br>
     * Class name: com.syrerio.app.file1<p>
     *
     * For URLs that do not specify an object file, the value returned is null.
     *
     * @param url Fully qualified URL.
     * @return Name of the object.
     */
    public static String getSerializedClassName(String url)
    {
        String fileName;

        fileName = getFilePath(url);

        if (fileName == null)
        {
            return null;
        }

        if (!fileName.endsWith(".ser"))
        {
            return null;
        }

        // Same steps as getClassName, with ".ser": "com/syrerio/app/file1.ser" gives
        // "com.syrerio.app.file1".
        return fileName.substring(0, fileName.lastIndexOf(".ser")).replace('/', '.');
    }

    /**
     * Return the version number from a URL.<p>
     *
     * Example:<br>
     * Value of URL: http://host:8000/prod1/1.0/com/syrerio/app/ClassA.class<br>
     * Version: 1.0<p>
     *
     * @param url Fully qualified URL.
     * @return Version number.
     */
    public static String getVersion(String url)
    {
        StringTokenizer st;

        if (!isHTTPProtocol(url))
        {
            return null;
        }

        st = new StringTokenizer(url, "/");

        if (st.countTokens() < 4)
        {
            return null;
        }

        st.nextToken();              // Ignore the protocol.
        st.nextToken();              // Ignore the host.
        st.nextToken();              // Ignore the package.

        return st.nextToken();
    }

    /**
     * Check if the specified URL uses the HTTP protocol.
     *
     * @param url URL string.
     * @return true, if protocol is HTTP, false otherwise.
     */
    public static boolean isHTTPProtocol(String url)
    {
        // The comparison is exact and case-sensitive, so "HTTP" and "https" URLs are rejected and
        // every getter returns null for them.
        return "http".equals(getProtocol(url));
    }

    /**
     * Test harness.
     *
     * @param arg Command line arguments.
     */
    public static void main(String[] arg)
    {
        String url;

        url = "http://buildhost.example:8000/aproduct/1.0/com/syrerio/aproduct/SampleBundle.class";

        if (isHTTPProtocol(url))
        {
            System.out.println("Hostport: " + getHostPort(url));
            System.out.println("Package: " + getPackage(url));
            System.out.println("Version: " + getVersion(url));
            System.out.println("File: " + getFilePath(url));
            System.out.println("ClassName: " + getClassName(url));
        }
        else
        {
            System.out.println("URL does not use the HTTP protocol!");
       }
    }
}
