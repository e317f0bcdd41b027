package com.syrerio.pf.mcr.input;

import com.ibm.xml.framework.XMLParser;
import com.ibm.xml.parsers.DOMParser;
import com.ibm.xml.parsers.NonValidatingDOMParser;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.mcr.McrLoggers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * <b>Class McrXMLParser</b>
 * <p>This parser takes as input a Portfolio Management Component (MC),
 * packaged as an XML byte stream, and returns the resulting Document.
 * <p>
 * <p>The parser delegates all error handling to an instance of the
 * inner class Parser, which is an extended version of the class
 * com.ibm.xml.parsers.DOMParser.  The Document produced by
 * the parse operation is an instance of
 * &nbsp;&nbsp;<code>com.ibm.xml.dom.DocumentImpl</code>,
 * as set through the Parser's document class.
 */

public class McrXMLParser implements IPfRASConstants {

    private static final String COPYRIGHT = 
      "\n\nLicensed Materials - Property of ExampleSoft\n" +
      "5698-TKS\n" +
       "(C) Copyright ExampleSoft Inc. 2000. All rights reserved.\n\n" +
       "US Government Users Restricted Rights - Use, duplication, or\n" +
       "disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Inc.\n\n";

    // constants
    public static final String CLASS_NAME = "com.syrerio.pf.mcr.input.McrXMLParser";
    public static final String RAS_CLASS_NAME = "McrXMLParser";
    public static final String RAS_HANLDE_ERROR = "handleError";

    private Parser parser_;
    private int numberOfErrors_;
    private PrintWriter errors_;

    /**
     * Creates the parser and configures the underlying DOM parser.
     */
    public McrXMLParser() {
        parser_ = new Parser(this);
        numberOfErrors_ = 0;
        errors_ = null;
        parser_.setEntityResolver(new McrXMLEntityResolver());
        parser_.setNodeExpansion(0);
        parser_.setDocumentClass("com.ibm.xml.dom.DocumentImpl");
        parser_.setContinueAfterFatalError(true);
        parser_.setAllowJavaEncodingName(true);
    }

    /**
     * To invoke the parser for debugging purposes.
     *
     * @param args - the XML file name to parse, or a jar file containing package.mcr
     */
    public static void main(String args[]) {
        if (args.length != 1) {
            System.out.println("Usage: McrXMLParser <XML-file>");
            return;
        }
        try {
            File f = new File(args[0]);

            InputStream fis = null;
            JarFile jin = null;

            try {

            if(f.toString().endsWith(".jar")) {
                jin = new JarFile(f);
                JarEntry e = jin.getJarEntry("package.mcr");
                if (e == null) {
                    String msg = "File package.mcr not found in jar file!";
                    throw new Exception(msg);
                }
                fis = jin.getInputStream(e);
            } else {
                fis = new FileInputStream(f);
            }

            McrXMLParser p = new McrXMLParser();
            p.parse(fis);
            } finally {
                if (fis != null) {
                    fis.close();
                }
                if (jin != null) {
                    jin.close();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parse function.
     * This function is a wrapper for the parse function defined within the DOM Parser,
     * writing parse errors to standard output.
     *
     * @param source - the InputStream to parse
     * @return a Document object containing the DOM tree
     */
    public Document parse(InputStream source) throws Exception {
        return parse(source, new PrintWriter(System.out, true));
    }

    /**
     * The parse function.
     * This function is a wrapper for the parse function defined within the DOM Parser.
     * Errors are handled by the derived Parser class below.
     *
     * @param source - the InputStream to parse
     * @param errorWriter - the PrintWriter used for writing out errors during import.
     * @return a Document object containing the DOM tree
     */
    public Document parse(InputStream source, PrintWriter errorWriter) throws Exception {
        numberOfErrors_ = 0;
        errors_ = errorWriter;
        Parser parser = parser_;
        parser.parse(new InputSource(source));
        return parser.getDocument();
    }

    /**
     * This class extends the com.ibm.xml.parsers.DOMParser class.
     * In addition to the existing methods of DOMParser it overrides
     * the errorHandlingEnabled() and handleError() methods.  Each error is
     * counted, written to the error writer and logged.
     */
    private static class Parser extends DOMParser {

        private final McrXMLParser outer;

        Parser(McrXMLParser outer) {
            this.outer = outer;
        }

        protected boolean errorHandlingEnabled() {
            return true;
        }

        protected void handleError(String msg, String e) throws Exception {
            outer.numberOfErrors_ += 1;

            Locator locator = getLocator();
            if (outer.errors_ != null) {
                outer.errors_.println("Parsing error " + outer.numberOfErrors_);
                outer.errors_.println("    Error Message   :  " + e);
                outer.errors_.println("    Line Number     :  " + locator.getLineNumber());
                outer.errors_.println("    Column Number   :  " + locator.getColumnNumber());
            }

            SAXException e2 = new SAXException("Parsing error #" + outer.numberOfErrors_ + " ( "  + e +
                                           " ) at Line " + locator.getLineNumber() + " Col " + locator.getColumnNumber());

            McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_HANLDE_ERROR, e2);

            Object[] fillIns = new Object[4];
            fillIns[0] = new Integer(outer.numberOfErrors_);
            fillIns[1] = e;
            fillIns[2] = new Integer(locator.getLineNumber());
            fillIns[3] = new Integer(locator.getColumnNumber());
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_HANLDE_ERROR,
                                          "MCR_PARSING_ERROR", "com.syrerio.pf.mcr.nls.McrMessageResources", fillIns);

            // replace the outer parser with a newly configured one
            outer.parser_ = new Parser(outer);
            outer.parser_.setEntityResolver(new McrXMLEntityResolver());
            outer.parser_.setNodeExpansion(0);
            outer.parser_.setDocumentClass("com.ibm.xml.dom.DocumentImpl");
            outer.parser_.setContinueAfterFatalError(true);
            outer.parser_.setAllowJavaEncodingName(true);
        }
    }

    /**This will return the number of parsing errors
     */
    public int getNumberOfErrors() {
       return numberOfErrors_;
    }

}
