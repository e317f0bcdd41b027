/*
 * Holds first, middle and last name parts and joins them with single spaces, in an order taken
 * from the localized message "NAME_ORDERING". That message is read through a catalog built for the
 * caller's context on each getText call, so locales that put the family name first can change the
 * order. Trace entry and exit wrap both the constructor and getText, using loggers set up once in
 * the static block.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.external.IFmkContext;

import java.io.Serializable;

public class IntlNameObject
	implements IIntlNameObject, Serializable 
{

	/**
	 * Constructor for IntlNameObject.
	 */
	IntlNameObject(String fName, String mName, String lName) 
	{
		String methodName = "constructor";
		boolean isTraceOn = ((IGate) trace).isLogging();
		if (isTraceOn) 
		{
			trace.entry(128L, className, methodName);
		}
		this.firstName = fName;
		this.middleName = mName;
		this.lastName = lName;
		if (isTraceOn) 
		{
			trace.exit(256L, className, methodName);
		}
	}

	/* (non-Javadoc)
	 * @see com.syrerio.twh.rpi.security.IIntlNameObject#getText(com.syrerio.pf.fmk.external.IFmkContext)
	 */
	public String getText(IFmkContext context) 
	{
		String methodName = "getText";
		boolean isTraceOn = ((IGate) trace).isLogging();
		if (isTraceOn) 
		{
			trace.entry(128L, className, methodName);
		}
		String returnString = null;
		// Rebuilt on every call for the given context and stored in the field, replacing any
		// earlier catalog.
		msgCatalog =
			new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, context);
		
		if(msgCatalog == null)
			throw new IllegalStateException();			
		
		String orderingString =
			msgCatalog.getMessage(context, "NAME_ORDERING", "FML");		
		// Upper-casing lets a message such as "lfm" act as "LFM".
		orderingString = orderingString.toUpperCase();
		int len = orderingString.length();		
		
		// Only the length is checked. A three-letter value with other letters is kept, and letters
		// other than F, M and L add nothing. For example, "LXF" gives the last name and then the
		// first. A repeated letter repeats its part, so "FFL" gives "Ann Ann Lee".
		if(len != 3)
		{
			orderingString = "FML";
			len = orderingString.length();
		}
			
		for(int i = 0; i < len; ++i)
		{
			char orderChar = orderingString.charAt(i);
			if(orderChar == 'F')
			{
				// While the result is still null, the current part is assigned directly, even if
				// that part is null. So a leading null part leaves the result null, and the next
				// non-null part starts it without a leading space. For example, with order "FML",
				// first null, middle "Q" and last "Lee", the result is "Q Lee". A null part found
				// later is skipped with no extra space. The result is null only when all three
				// parts are null.
				if(returnString != null)
				{
					if(firstName != null)
						returnString += " " + firstName;
				}
				else
					returnString = firstName;					
			}	
				
			if(orderChar == 'M') 
			{
				if(returnString != null)
				{
					if(middleName != null)
						returnString += " " + middleName;
				}
				else
					returnString = middleName;					
						
			}
				
			if(orderChar == 'L')
			{
				if(returnString != null)
				{
					if(lastName != null)
						returnString += " " + lastName;				
				}
				else
					returnString = lastName;
			}			
		}
			
		if (isTraceOn) 
		{
			trace.exit(256L, className, methodName);
		}
		return returnString;
	}

	private String firstName = null;
	private String middleName = null;
	private String lastName = null;
	private SecMessageCatalog msgCatalog = null;
	private static String className = "IntlNameObject";
	private static ILogger logger;
	private static ILogger trace;
	private static final String sClassRevision = "$Revision: @(#) 82 1.3 src/com/syrerio/twh/rpi/security/IntlNameObject.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:49 $";
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";

	/**
	 * Runs once at class load. trace has to be set before any constructor call, because each
	 * method casts it at entry.
	 */
	static 
	{
		logger   = null;   
		trace    = null;
		logger =
			com.syrerio.util.logging.LogManagerFactory
				.getMessageLogger(
				SecNavigatorConstants.MSGLOGGER_NAME);   
		((com.ibm.logging.ILoggerCfg) logger).setMessageFile( 
			SecNavigatorConstants.TMSMESSAGEFILE);
		trace =
			com.syrerio.util.logging.LogManagerFactory
				.getTraceLogger(
				SecNavigatorConstants.TRACELOGGER_NAME);   
	}

}
