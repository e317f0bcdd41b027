/* Stand-in for the outside XML parser library (com.ibm.xml, XML4J): written from this project's callers; parsing is handed on to the JDK's JAXP parser. */
package com.ibm.xml.parsers;

/** A DOMParser that checks well-formedness only. */
public class NonValidatingDOMParser extends DOMParser
{
    public NonValidatingDOMParser()
    {
        super(false);
    }
}
