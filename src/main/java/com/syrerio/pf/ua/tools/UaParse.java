/*
 * Regenerates an entity file that declares and references each *.symbols file in the working
 * directory, then parses the XML file named by the first argument with a validating Xerces SAX
 * parser and prints how long the parse took. The constructor does all of this in order: entity
 * file first, then parser setup, then reading the file into memory and parsing it from a byte
 * stream. Relative system IDs resolve against the entity file's own location in specs, so the
 * references find the listed files only when the working directory is the xml directory beside
 * specs.
 */
package com.syrerio.pf.ua.tools;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.Date;

import org.apache.xalan.xslt.XSLTInputSource;
import org.apache.xerces.framework.XMLParser;
import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class UaParse {
    private static final String COPYRIGHT =
            ""
            + "\n\nLicensed Materials - Property of Example Corp"
            + "\n5698-TKS"
            + "\n(C) Copyright Example Corp. 2000. All rights reserved."
            + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
            + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."
            + "\n\n";

    /**
     * Prefix for each entity's system ID, resolved against symbols.ent's location in specs, so it
     * points at an xml directory beside specs.
     */
    private static String XML_OFFSET =
            ".." + "/" + "xml" + "/";

    /**
     * Directory, relative to the working directory, that receives symbols.ent.
     */
    private static String XSL_OFFSET =
            ".." + "/" + "specs" + "/";

    private UaSymbolsFilter symbolsFilter_;

    /**
     * With no arguments this still rewrites symbols.ent and then only prints usage; an IOException
     * from opening or reading the input propagates to the caller, while a SAXException from
     * parsing is caught and printed.
     */
    public UaParse (String[] args)
    throws IOException, MalformedURLException, SAXException
    {
        // Must exist before buildSymbolsEntityFile runs, since that method passes it to listFiles.
        symbolsFilter_ = new UaSymbolsFilter();
        InputSource         is = null;
        // Runs before parsing, so the entity file is current by the time the parser reads any DTD.
        buildSymbolsEntityFile();
        XMLParser   parser = new SAXParser();

        try
        {
            // If a feature can't be set, the message below is printed and parsing goes ahead with
            // the parser as configured so far.
            parser.setFeature("http://xml.org/sax/features/validation",
               true);
            parser.setErrorHandler
               (new EDumpErrorHandler());
        }
        catch (SAXException e) 
        {
            System.out.println("error in setting up parser feature");
        }

        String xmlFileName = null;
        XSLTInputSource xmlInputSource = null;
        int linecount = 0;
        if (args.length >= 1)
        {
            String xslFileName = new String();
            xmlFileName = args[0];

            xmlInputSource = new XSLTInputSource(xmlFileName);

            InputStreamReader xmlReader = new FileReader(xmlFileName);
            StringBuffer xmlText = new StringBuffer();
            try
            {
                // Sized to the file's byte count; the loop reads until read returns -1, so the
                // whole text arrives even when one read returns fewer chars, and an empty file
                // gives a zero-length buffer, a read of 0 and empty text.
                char[] buff = new char[(int) (new File(xmlFileName)).length()];

                int count;
                while ((count = xmlReader.read(buff, 0, buff.length)) > 0)
                {
                    xmlText.append(buff, 0, count);
                }
            }
            finally
            {
                xmlReader.close();
            }

            String xmlString = xmlText.toString();

            // Re-encodes with the platform default charset, the same one FileReader decoded with,
            // so the parser reads the bytes from memory rather than from the file.
            ByteArrayInputStream xmlStream =
                    new ByteArrayInputStream(xmlString.getBytes());

            is = new InputSource(xmlStream);
            // The file's own address lets the parser find a DTD named relative to the file.
            is.setSystemId(new File(xmlFileName).toURI().toString());
            try
            {
                System.out.println("Parsing...");
                Date before = new Date();
                parser.parse(is);
                Date after = new Date();
                // Millisecond difference over 1000: 1500 ms prints as 1.5 seconds.
                float parseTime = (after.getTime() - before.getTime()) / 1e3f;
                System.out.println("\nIt took " + parseTime 
                            + " seconds to parse " + xmlFileName + ".");
            }
            catch (SAXException sax)
            {
                System.out.println("Parser exception: " + sax);
            }
        }
        else
        {
            System.out.println("\nUsage: java parse xml-file");
            System.out.println("       where xml-file is the file you're parsing.");
        }
    }

    // Writes symbols.ent, declaring and referencing a parameter entity for each *.symbols file
    private void buildSymbolsEntityFile ()
    {
        try
        {
            File startingDir = new File(".");


            // Only the working directory itself is scanned, not its subdirectories.
            File[] entityFiles = startingDir.listFiles(symbolsFilter_);

            File destinationDir = new File(XSL_OFFSET);
            File symbolsEntityFile =
                    new File(destinationDir, "symbols.ent");

            // FileWriter truncates any existing symbols.ent, so each run replaces the whole list.
            FileWriter writer = new FileWriter(symbolsEntityFile);

            String filename = null;
            String contents = new String();
            for (int i = 0; i < entityFiles.length; i++)
            {
                if (entityFiles[i].isFile())
                {
                    filename = entityFiles[i].getName();
                    // For a.symbols this appends a declaration of parameter entity a_symbols with
                    // system ID ../xml/a.symbols, then a reference %a_symbols; that pulls it in.
                    contents += "<!ENTITY % "
                            + filename.replace('.', '_')
                            + " SYSTEM \""
                            + XML_OFFSET + filename
                            + "\">\n"
                            + " %" + filename.replace('.', '_') + ";";
                }
            }

            writer.write(contents);

            writer.close();
        }
        catch (SecurityException e)
        {
            // Failures are only printed; the constructor then parses without a freshly written
            // entity file.
            System.out.println("Trouble building symbolsEntityFile:" + e);
        }
        catch (IOException io)
        {
            System.out.println("Trouble building symbolsEntityFile:" + io);
        }
    }

    private static UaParse uaparse_ = null;

    /**
     * Any exception from the constructor, such as a missing input file, is printed rather than
     * thrown.
     */
    public static void main(String[] args)
    {
        try
        {
            uaparse_ = new UaParse(args);
        }
        catch (Exception e)
        {
            System.out.println(e);
        }
    }
}
