/* Stand-in for the outside XML parser library (com.ibm.xml, XML4J): written from this project's callers; parsing is handed on to the JDK's JAXP parser. */
package com.ibm.xml.parsers;

import java.io.IOException;

import com.ibm.xml.framework.XMLParser;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** Parses a document into a DOM tree, validating it against the DTD it names. */
public class DOMParser extends XMLParser
{
    private final boolean validating_;
    private Document document_ = null;

    public DOMParser()
    {
        this(true);
    }

    protected DOMParser(boolean validating)
    {
        validating_ = validating;
    }

    /** The JDK's builder always makes every node at once, so no expansion mode changes the tree. */
    public void setNodeExpansion(int expansion)
    {
    }

    /** The document always is the JDK's DOM document, whatever class is named. */
    public void setDocumentClass(String className)
    {
    }

    /** The document of the last parse, null before one ends. */
    public Document getDocument()
    {
        return document_;
    }

    public void parse(InputSource source) throws SAXException, IOException
    {
        document_ = null;
        document_ = buildDocument(source, validating_);
    }
}
