package com.syrerio.pf.ns.external;

import com.ibm.logging.IGate;
import com.objectspace.voyager.RuntimeRemoteException;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.NsRASUtility;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

/**
 * Errors which occur during the course of Naming Server processing.
 */
public class NsException extends java.lang.Exception implements IPfRASConstants, INsInternalConstants
{
	private static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Northwind Labs\n" +
		"5698-TKS\n(C) Copyright Northwind Labs 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" + 
		"disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.\n\n";

	private static final String CLASS_NAME = "NsException";

	// identifier logged with the exception
	protected String identifier_ = null;

	// stack trace of "this" Exception stored as a string
	protected String myStackTrace_ = null;

	// stack trace of "original" Exception stored
	protected String originalStackTrace_ = null;

	// original "nested" Exception
	private Throwable originalException_ = null;

	protected String embeddedStackTrace_ = null;
	private Throwable embeddedException_ = null;

	private static final String LOGSTRING = "logString";
	private static final String LOOKUP = "lookup";
	
	/**
	 * Construct a Naming Service exception with an identifier.  The exception
	 * is logged on construction.
	 * 
	 * @param ident identifier logged with the exception
	 */
	public NsException(String ident)
	{
		// Delegating means single-argument exceptions are also logged on construction, using
		// message FWP1049.
		this(ident, null);
	}
	
	/**
	 * Construct a Naming Service exception with an identifier and the original
	 * exception.  If the exception is caused by another exception, use this
	 * constructor to pass it the original exception.  The exception is logged
	 * on construction.
	 * 
	 * @param ident identifier logged with the exception
	 * @param originalException another exception which is nested inside of this one
	 */
	public NsException(String ident, Throwable originalException)
	{
		// No message is passed, so getMessage returns null. The identifier is kept only in
		// identifier_ and in the log.
		super();

		boolean tracingON		= ((IGate) NsExternalRAS.Tracer).isLogging();

		if (tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 19072L)) NsExternalRAS.Tracer.entry(19072L, CLASS_NAME, CLASS_NAME);
		
		identifier_ = ident;
		originalException_ = originalException;
		// Every construction writes to the message logger, even if the exception is never thrown.
		logString();
		
		if (tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 19200L)) NsExternalRAS.Tracer.exit(19200L, CLASS_NAME, CLASS_NAME);
	}

	/**
	 * @return Throwable (may be null)
	 */
	public Throwable getNestedException()
	{
		return originalException_;
	}	
	
	/**
	 * logString() logs the stack traces of this exception and of the nested one
	 * as an NLS message.
	 */
	private void logString()
	{
		boolean tracingON		= ((IGate) NsExternalRAS.Tracer).isLogging();

		if (tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 8832L)) NsExternalRAS.Tracer.entry(8832L, CLASS_NAME, LOGSTRING);

		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		// The autoflush PrintWriter flushes on each println, so bao holds the whole trace before
		// toString. The trace is captured at construction time.
		printStackTrace(new PrintWriter(bao, true));
		myStackTrace_ = bao.toString();
		
		// With a nested exception, FWP1046 takes three arguments; otherwise FWP1049 takes two.
		if (originalException_ != null)
		{
			bao = new ByteArrayOutputStream();
			PrintWriter pw = new PrintWriter(bao, true);
			originalException_.printStackTrace(pw);
			originalStackTrace_ = bao.toString();
				
			Object[] arr = new Object[] { myStackTrace_, identifier_, originalStackTrace_ };
			NsRASUtility.getMessageLogger().msg(1L, CLASS_NAME, LOGSTRING, "FWP1046", "com.syrerio.pf.ns.nls.NsMessageResources", arr);
		
			// Only a nested RuntimeRemoteException also logs its detail throwable.
			if (originalException_ instanceof RuntimeRemoteException)
			{
				embeddedException_ = ((RuntimeRemoteException)originalException_).detail;
				NsRASUtility.getMessageLogger().exception(4L, CLASS_NAME, LOGSTRING, embeddedException_);
			}	
		}
		else
		{
			Object[] arr = new Object[] { myStackTrace_, identifier_ };
			NsRASUtility.getMessageLogger().msg(1L, CLASS_NAME, LOGSTRING, "FWP1049", "com.syrerio.pf.ns.nls.NsMessageResources", arr);
		}
		
		if (tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 8960L)) NsExternalRAS.Tracer.exit(8960L, CLASS_NAME, LOGSTRING);
	}
	
	/**
	 * Prints the text captured at construction. Only this no-argument overload is replaced here.
	 */
	public void printStackTrace()
	{
		System.err.println(myStackTrace_);
	}
}
