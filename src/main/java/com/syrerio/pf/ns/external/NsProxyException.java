package com.syrerio.pf.ns.external;

/**
 * Each exception carries a reason code. The constants below range from 10 to 13.
 */
final public class NsProxyException extends NsException
	{

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final String CLASS_NAME = "NsProxyException";

	/** Use this literal for NsProxyExceptions of this type.
	  */
	public static final int COMMUNICATION_ERROR = 10;

	/** Use this literal for NsProxyExceptions of this type.
	  */
	public static final int GENERAL_ERROR1 = 11;

	/** Use this literal for NsProxyExceptions of this type.
	  */
	public static final int GENERAL_ERROR2 = 12;
	
	/** Use this literal for NsProxyExceptions of this type.
	  */
	public static final int EVENT_DISPATCH_THREAD = 13;

	// Constructors

	/** Creates an NsProxyException with the given int reason and string message.
	  * Use this constructor when constructing NsProxyExceptions that were not
	  * caused by another exception.
	  *
	  * @param reason int, one of the final NsProxyException.x values.
	  * @param message String, a message describing the error.
	  */
	public NsProxyException(int reason,
		String message)
		{
		super(message);
		reason_ = reason;
		}

	/** Creates an NsProxyException with the given int reason, string message,
	  * and throwable. Use this constructor when constructing NsProxyExceptions
	  * that were caused by another exception.
	  *
	  * @param reason int, one of the final NsProxyException.x values.
	  * @param message String, a message describing the error.
	  * @param cause Throwable, the exception that caused this one to be thrown.
	  */
	public NsProxyException(int reason,
			String message,
			Throwable cause)
		{
		// The cause is passed to NsException, so the originating failure travels with the
		// exception.
		super(message, cause);
		reason_ = reason;
		}

	/** Returns the reason code for this NsProxyException.
	  *
	  * @return reason, one of the final NsProxyException.x values.
	  */
	public int getReason()
		{
		return reason_;
		}

	// private instance variables

	private int reason_ = 0;
	
	}
