/*
 * Runs an XSLT stylesheet over an XML document with the Xalan processor and writes the result,
 * returning a text report instead of throwing. The public transform overloads differ in how input
 * and output are given: the path and StringReader forms open UTF-8 readers, the file-target forms
 * create the target's directory and open a UTF-8 file writer, and every form ends in the Writer
 * overload that runs the processor. main takes the XML, stylesheet and output paths plus an
 * optional -q that drops the timing and directory messages.
 */
package com.syrerio.pf.ua.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Date;

import org.apache.xalan.xslt.XSLTInputSource;
import org.apache.xalan.xslt.XSLTProcessor;
import org.apache.xalan.xslt.XSLTProcessorFactory;
import org.apache.xalan.xslt.XSLTResultTarget;
import org.xml.sax.SAXException;

public class UaTransform
{
    private static final String COPYRIGHT =
            ""
            + "\n\nLicensed Materials - Property of Example Corp"
            + "\n5698-TKS"
            + "\n(C) Copyright Example Corp. 2000. All rights reserved."
            + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
            + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."
            + "\n\n";

    private static UaTransform transformer_ = null;

    /**
     * Opens the path as a UTF-8 reader; if the file is missing or UTF-8 is unsupported it prints
     * why and returns null.
     */
    private Reader filenameToReader (String xslString)
    {
        File xslFile = new File (xslString);
	InputStreamReader xslInput = null;
	try
	{
	    xslInput = new InputStreamReader (new FileInputStream (xslFile), "UTF-8");
	}
	catch(FileNotFoundException e)
	{
	    System.out.println("Couldn't find file "+xslString+"\n" + e);
	}
	catch(UnsupportedEncodingException e)
	{
	    System.out.println("Invalid encoding specified for reading file " + xslString + "\n" + e);
	}
	return xslInput;
    }

    public static void main(String[] args)
    {
        // Needs at least three arguments; a fourth counts as quiet only if it is -q in any letter
        // case, and further arguments are ignored.
        if (args.length > 2)
        {
	    boolean quiet = false;
	    if ((args.length > 3) && (args[3].toLowerCase().equals("-q")))
	    {
		quiet = true;
	    }
            transformer_ = new UaTransform();
            String error = transformer_.transform(args[0], args[1], args[2], quiet);
            if (error != null)
            {
              System.out.println(error);
            }
        }
        else
        {
               System.out.println("\nUsage: java com.syrerio.pf.ua.tools.UaTransform xml-file xsl-file output-file");
               System.out.println("       where xml-file is the file you're transforming,");
               System.out.println("             xsl-file is the name of your stylesheet,");
               System.out.println("             output-file is the target filename,");
               System.out.println("             and -q is an optional parameter to run quietly.");
        }
    }

    /**
     * Removes the last name component: out/help/a.html gives out/help/, which is created with any
     * missing parents; the message comes back only when a directory was made and quiet is false,
     * otherwise an empty string that callers prepend to their report.
     */
    private String makeSureTargetDirExists(String targetPath, boolean quiet)
    {
	String report = new String ();
	String targetName = null;
	String targetDirName = null;
	File targetDir = null;
	targetName = (new File (targetPath)).getName();
	targetDirName = targetPath.substring(0, targetPath.length() - targetName.length());
	targetDir = new File(targetDirName);
	if (!targetDir.exists())
	{
	    targetDir.mkdirs();
	    if (!quiet)
	    {
		report = "Created directory: " + targetDir.getPath() + "\n";
	    }
	}
	return report;
    }

    public String transform(StringReader xmlReader, String xslPath, StringWriter writer, boolean quiet)
    {
        String xslSystemId = new String ();
        XSLTInputSource xslInputSource = new XSLTInputSource(filenameToReader(xslPath));
        xslInputSource.setSystemId("file://" + xslPath);
        return transform(new XSLTInputSource(xmlReader), xslInputSource, writer, quiet);
    }

    /**
     * Like the StringWriter form but writes to targetPath, creating its directory first and
     * prefixing that message to the report.
     */
    public String transform(StringReader xmlReader,
                            String       xslPath,
                            String       targetPath,
                            boolean      quiet)
    {
        String xslSystemId = new String ();
	String  report = makeSureTargetDirExists(targetPath, quiet);
        XSLTInputSource xslInputSource = new XSLTInputSource(filenameToReader(xslPath));
        xslInputSource.setSystemId("file://" + xslPath);
        return report +transform(new XSLTInputSource(xmlReader), xslInputSource, targetPath, quiet);
    }

    /**
     * Both inputs come from files, and their system IDs are file URIs made from the paths, so
     * relative references in either resolve against that file's directory.
     */
    public String transform(String xmlPath,
                            String xslPath,
                            String targetPath,
                            boolean quiet)
    {
	String xslSystemId = new String ();
	String report = makeSureTargetDirExists(targetPath, quiet);
	XSLTInputSource xmlInputSource = new XSLTInputSource(filenameToReader(xmlPath));
        xmlInputSource.setSystemId(new File(xmlPath).toURI().toString());
	XSLTInputSource xslInputSource = new XSLTInputSource(filenameToReader(xslPath));
        xslInputSource.setSystemId(new File(xslPath).toURI().toString());

        return report + transform(xmlInputSource, xslInputSource, targetPath, quiet);
    }

    /**
     * Validation is turned off, and timing is taken only when not quiet. The writer is closed
     * here, so the caller cannot reuse it. A SAXException replaces the whole report with its
     * message, and the writer is still closed.
     */
    public String transform(XSLTInputSource xmlInputSource,
                            XSLTInputSource xslInputSource,
                            Writer          targetWriter,
                            boolean quiet)
    {
        String returnError = new String ();
        XSLTResultTarget resultTarget = null;
        XSLTProcessor processor = null;

        Date before = null;
        Date after = null;

        try
        {
            processor = XSLTProcessorFactory.getProcessor();
            processor.getXMLProcessorLiaison().setUseValidation(false);

            before = null;
            after  = null;
            if (!quiet)
            {
	      before = new Date();
            }

	    processor.process(xmlInputSource, xslInputSource,
			      new XSLTResultTarget(targetWriter));
            // The close comes before the timing stops, so the measured time includes flushing the
            // output; a close failure is appended to the report instead of thrown.
            try
            {
                targetWriter.close();
            }
            catch(IOException e)
            {
                returnError += "Problem closing transform target writer\n" + e;
            }

            if (!quiet)
            {
	      after = new Date();

	      // before is set whenever this runs, since both blocks test the same flag; 1250 ms
	      // elapsed gives 1.25 seconds.
	      float transformTime = (after.getTime() - before.getTime()) / 1e3f;

	      returnError += "It took " + transformTime +
		" seconds to transform <xml>\n";
            }
	}
	catch (SAXException se)
	{
	    returnError = se.toString();
	    try
	    {
	        targetWriter.close();
	    }
	    catch (IOException e)
	    {
	        returnError += "\nProblem closing transform target writer\n" + e;
	    }
	}
	return returnError;
    }

    public String transform(XSLTInputSource xmlInputSource,
                            XSLTInputSource xslInputSource,
                            String          targetPath,
                            boolean quiet)
    {
        String returnError = new String ();

        OutputStreamWriter targetWriter = null;
        try
        {
            // FileOutputStream creates or truncates the target; its directory must already exist,
            // which makeSureTargetDirExists handles for the path-based callers.
            targetWriter = new OutputStreamWriter(new FileOutputStream(new File(targetPath)), "UTF-8");
        }
        catch (IOException e)
        {
            returnError += "Problem creating transform target " + targetPath + "\n" + e + "\n";
        }
        // On failure only the error text returns and nothing is transformed; otherwise the writer
        // passes to the Writer overload, which closes it.
        if (targetWriter == null)
        {
            return returnError;
        }

        return returnError + transform(xmlInputSource, xslInputSource, targetWriter, quiet);
    }

    private static final String FILE_PROTOCOL = "file://";
}
