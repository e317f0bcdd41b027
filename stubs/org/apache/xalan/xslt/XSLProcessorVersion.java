/* Stand-in for the outside XSLT library (org.apache.xalan.xslt, the Xalan-1 API): written from this project's callers; the work is handed on to the JDK's JAXP TransformerFactory. */
package org.apache.xalan.xslt;

/** The version of the processor that does the transforms. */
public class XSLProcessorVersion
{
    public static final String S_VERSION = "JAXP "
        + javax.xml.transform.TransformerFactory.newDefaultInstance().getClass().getName()
        + " (Java " + System.getProperty("java.version") + ")";
}
