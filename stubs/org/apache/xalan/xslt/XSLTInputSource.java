/* Stand-in for the outside XSLT library (org.apache.xalan.xslt, the Xalan-1 API): written from this project's callers; the work is handed on to the JDK's JAXP TransformerFactory. */
package org.apache.xalan.xslt;

import java.io.Reader;

import org.xml.sax.InputSource;

/** A document or stylesheet to read: a character stream, or the system identifier to open. */
public class XSLTInputSource extends InputSource
{
    public XSLTInputSource(Reader characterStream)
    {
        super(characterStream);
    }

    public XSLTInputSource(String systemId)
    {
        super(systemId);
    }
}
