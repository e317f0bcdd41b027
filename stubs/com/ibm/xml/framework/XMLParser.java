/* Stand-in for the outside XML parser library (com.ibm.xml, XML4J): written from this project's callers; parsing is handed on to the JDK's JAXP parser. */
package com.ibm.xml.framework;

import java.io.IOException;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.EntityResolver2;
import org.xml.sax.helpers.LocatorImpl;

/**
 * The settings and error reporting shared by the parsers. Each error, warning excepted, goes to
 * handleError when a subclass enables it (errorHandlingEnabled), else to System.err; getLocator
 * then tells where it was found. A fatal error ends the parse unless continueAfterFatalError is set.
 */
public abstract class XMLParser
{
    private EntityResolver entityResolver_ = null;
    private boolean continueAfterFatalError_ = false;
    private boolean allowJavaEncodingName_ = false;
    private final LocatorImpl locator_ = new LocatorImpl();

    public void setEntityResolver(EntityResolver resolver)
    {
        entityResolver_ = resolver;
    }

    public void setContinueAfterFatalError(boolean continueAfterFatalError)
    {
        continueAfterFatalError_ = continueAfterFatalError;
    }

    /** Lets the encoding declaration use Java's names (UTF8, Cp1252, ...) as well as the IANA ones. */
    public void setAllowJavaEncodingName(boolean allow)
    {
        allowJavaEncodingName_ = allow;
    }

    /** Where the error being reported was found. */
    public Locator getLocator()
    {
        return locator_;
    }

    public abstract void parse(InputSource source) throws SAXException, IOException;

    /** True makes every error go to handleError. */
    protected boolean errorHandlingEnabled()
    {
        return false;
    }

    /**
     * Receives an error when errorHandlingEnabled() is true.
     * @param kind the kind of error: "Error" or "Fatal Error"
     * @param message the parser's message
     */
    protected void handleError(String kind, String message) throws Exception
    {
    }

    /** Builds the document of source through JAXP with this parser's settings. */
    protected Document buildDocument(InputSource source, boolean validating) throws SAXException, IOException
    {
        javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newDefaultInstance();
        factory.setValidating(validating);
        javax.xml.parsers.DocumentBuilder builder;
        try
        {
            factory.setFeature("http://apache.org/xml/features/continue-after-fatal-error", continueAfterFatalError_);
            factory.setFeature("http://apache.org/xml/features/allow-java-encodings", allowJavaEncodingName_);
            builder = factory.newDocumentBuilder();
        }
        catch (javax.xml.parsers.ParserConfigurationException pce)
        {
            throw new SAXException(pce);
        }
        if (entityResolver_ != null)
        {
            builder.setEntityResolver(new Resolver(entityResolver_));
        }
        builder.setErrorHandler(new Errors());
        return builder.parse(source);
    }

    private void report(String kind, SAXParseException e, boolean fatal) throws SAXException
    {
        locator_.setPublicId(e.getPublicId());
        locator_.setSystemId(e.getSystemId());
        locator_.setLineNumber(e.getLineNumber());
        locator_.setColumnNumber(e.getColumnNumber());
        if (errorHandlingEnabled())
        {
            try
            {
                handleError(kind, e.getMessage());
            }
            catch (SAXException se)
            {
                throw se;
            }
            catch (Exception other)
            {
                throw new SAXException(other);
            }
        }
        else
        {
            System.err.println("[" + kind + "] " + (e.getSystemId() == null ? "" : e.getSystemId()) + ":"
                               + e.getLineNumber() + ":" + e.getColumnNumber() + ": " + e.getMessage());
        }
        if (fatal && !continueAfterFatalError_)
        {
            throw e;
        }
    }

    private class Errors implements ErrorHandler
    {
        public void warning(SAXParseException e)
        {
        }

        public void error(SAXParseException e) throws SAXException
        {
            report("Error", e, false);
        }

        public void fatalError(SAXParseException e) throws SAXException
        {
            report("Fatal Error", e, true);
        }
    }

    /** Hands the caller's resolver the system identifier as the document writes it, not made absolute. */
    private static class Resolver implements EntityResolver2
    {
        private final EntityResolver resolver_;

        Resolver(EntityResolver resolver)
        {
            resolver_ = resolver;
        }

        public InputSource getExternalSubset(String name, String baseURI)
        {
            return null;
        }

        public InputSource resolveEntity(String name, String publicId, String baseURI, String systemId)
            throws SAXException, IOException
        {
            return resolver_.resolveEntity(publicId, systemId);
        }

        public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException
        {
            return resolver_.resolveEntity(publicId, systemId);
        }
    }
}
