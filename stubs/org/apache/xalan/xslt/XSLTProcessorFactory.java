/* Stand-in for the outside XSLT library (org.apache.xalan.xslt, the Xalan-1 API): written from this project's callers; the work is handed on to the JDK's JAXP TransformerFactory. */
package org.apache.xalan.xslt;

import org.xml.sax.SAXException;

/** Makes processors. */
public class XSLTProcessorFactory
{
    public static XSLTProcessor getProcessor() throws SAXException
    {
        return new XSLTProcessor();
    }
}
