/*
 * Reports SAX parse problems by printing a severity tag, the line and column of the problem, and
 * its message to standard output. No callback rethrows the exception, so the handler itself never
 * stops a parse.
 */
package com.syrerio.pf.ua.tools;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * ErrorHandler that prints SAX parse problems to stdout.
 */
class EDumpErrorHandler implements ErrorHandler {

public EDumpErrorHandler() {
}
public void error(SAXParseException spe) {
	System.out.println("ERROR - line "+spe.getLineNumber()+"  column "+spe.getColumnNumber());
	System.out.println("\t"+spe.getMessage());
}
public void fatalError(SAXParseException spe){
	System.out.println("FATAL ERROR - line "+spe.getLineNumber()+"  column "+spe.getColumnNumber());
	System.out.println("\t"+spe.getMessage());
}
public void warning(SAXParseException spe){	
	System.out.println("WARNING - line "+spe.getLineNumber()+"  column "+spe.getColumnNumber());
	System.out.println("\t"+spe.getMessage());
}
}
