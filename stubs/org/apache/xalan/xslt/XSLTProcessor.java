/* Stand-in for the outside XSLT library (org.apache.xalan.xslt, the Xalan-1 API): written from this project's callers; the work is handed on to the JDK's JAXP TransformerFactory. */
package org.apache.xalan.xslt;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXException;

/** Applies a stylesheet to a document. */
public class XSLTProcessor
{
    private final XMLParserLiaison liaison_ = new XMLParserLiaison();

    public XMLParserLiaison getXMLProcessorLiaison()
    {
        return liaison_;
    }

    /** Transforms xmlSource with xslStylesheet into resultTarget; any failure comes back as a SAXException. */
    public void process(XSLTInputSource xmlSource, XSLTInputSource xslStylesheet, XSLTResultTarget resultTarget)
        throws SAXException
    {
        try
        {
            TransformerFactory factory = TransformerFactory.newDefaultInstance();
            factory.newTransformer(new SAXSource(liaison_.newReader(), xslStylesheet))
                .transform(new SAXSource(liaison_.newReader(), xmlSource),
                           new StreamResult(resultTarget.getCharacterStream()));
        }
        catch (TransformerException te)
        {
            Throwable cause = te.getException();
            throw cause instanceof SAXException ? (SAXException) cause : new SAXException(te.getMessageAndLocation(), te);
        }
    }
}
