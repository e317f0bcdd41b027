/* Stand-in for the outside XSLT library (org.apache.xalan.xslt, the Xalan-1 API): written from this project's callers; the work is handed on to the JDK's JAXP TransformerFactory. */
package org.apache.xalan.xslt;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/** The XML parser a processor reads its inputs with. */
public class XMLParserLiaison
{
    private boolean useValidation_ = false;

    /** True makes the processor check the inputs against their DTDs; an invalid input ends the transform. */
    public void setUseValidation(boolean useValidation)
    {
        useValidation_ = useValidation;
    }

    public String getParserDescription()
    {
        return "JAXP " + SAXParserFactory.newDefaultInstance().getClass().getName()
            + (useValidation_ ? ", validating" : ", not validating");
    }

    /** A reader set up as told. */
    XMLReader newReader() throws SAXException
    {
        SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
        factory.setValidating(useValidation_);
        XMLReader reader;
        try
        {
            reader = factory.newSAXParser().getXMLReader();
        }
        catch (ParserConfigurationException pce)
        {
            throw new SAXException(pce);
        }
        reader.setErrorHandler(new ErrorHandler()
        {
            public void warning(SAXParseException e)
            {
            }

            public void error(SAXParseException e) throws SAXException
            {
                throw e;
            }

            public void fatalError(SAXParseException e) throws SAXException
            {
                throw e;
            }
        });
        return reader;
    }
}
