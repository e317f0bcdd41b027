/* Stand-in for the outside XSLT library (org.apache.xalan.xslt, the Xalan-1 API): written from this project's callers; the work is handed on to the JDK's JAXP TransformerFactory. */
package org.apache.xalan.xslt;

import java.io.Writer;

/** Where the transform writes its output. */
public class XSLTResultTarget
{
    private final Writer writer_;

    public XSLTResultTarget(Writer writer)
    {
        writer_ = writer;
    }

    public Writer getCharacterStream()
    {
        return writer_;
    }
}
