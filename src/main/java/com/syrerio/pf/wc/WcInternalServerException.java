/*
 * Wraps a failure in the web console as an unchecked exception that carries an integer reason
 * code, optional data and an optional cause, and logs itself as soon as it is built. Every
 * constructor delegates to the three-argument one, which stores the fields and then calls
 * logString. That method renders this exception's own stack trace, adds the cause's reason code
 * when the cause is also of this type, adds the cause's stack trace, and sends the text to the web
 * console logger.
 */
package com.syrerio.pf.wc;

import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.wc.external.WcRASUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

public class WcInternalServerException extends RuntimeException
  implements IWcInternalConstants, IPfRASConstants
{
  private static final String COPYRIGHT =
    "\n" + //$NON-NLS-1$
    "\nLicensed Materials - Property of Examplesoft" + //$NON-NLS-1$
    "\n5698-TKS" + //$NON-NLS-1$
		"\n(C) Copyright Examplesoft Ltd. 2000. All rights reserved." + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"\nUS Government Users Restricted Rights - Use, duplication, or" + //$NON-NLS-1$
		"\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd." + //$NON-NLS-1$ 
		"\n" + //$NON-NLS-1$
		"\n"; //$NON-NLS-1$

  private static final String CLASS_NAME = "WcInternalServerException"; //$NON-NLS-1$
  
  /**
   * Defaults to UNSPECIFIED_REASON, which the no-argument and Throwable-only constructors keep.
   */
  private int reason_ = UNSPECIFIED_REASON;
 
  // stack trace of this exception
  private String myStackTrace_ = null;
  private Object[] data_ = null;
  /**
   * Kept only in this field and not handed to the RuntimeException constructor, so this
   * exception's own printed stack trace does not include the cause; logString prints it
   * separately.
   */
  private Throwable originalException_ = null;

  public WcInternalServerException()
  {
    this(UNSPECIFIED_REASON, null, null);
  }

  public WcInternalServerException(int reasonCode)
  {
    this(reasonCode, null, null);
  }

  public WcInternalServerException(int reasonCode, Throwable originalException)
  {
    this(reasonCode, null, originalException);
  }

  public WcInternalServerException(int reasonCode, Object[] data)
  {
    this(reasonCode, data, null);
  }

  public WcInternalServerException(int reasonCode, Object[] data, Throwable originalException)
  {
    final String METHOD_NAME = CLASS_NAME; 
    
    if (WcRASUtil.isLogging(WC_LOGGER)
    &&  WcRASUtil.isLoggable(WC_LOGGER, 19072L))
      WcRASUtil.entry(WC_LOGGER, null, 19072L, CLASS_NAME, METHOD_NAME);

    // These fields must be set before logString runs, since it reads reason_ and
    // originalException_.
    reason_ = reasonCode;
    data_ = data;
    originalException_ = originalException;
    
    logString();
    if (WcRASUtil.isLogging(WC_LOGGER)
    &&  WcRASUtil.isLoggable(WC_LOGGER, 19200L))
      WcRASUtil.exit(WC_LOGGER, null, 19200L, CLASS_NAME, METHOD_NAME);
    
  }

  public WcInternalServerException(Throwable originalException)
  {
    this(UNSPECIFIED_REASON, null, originalException);
  }

  public int getReasonCode()
  {
    return reason_;
  }
  
  private static final String LOGSTRING = "logString()"; //$NON-NLS-1$
  
  private void logString()
  {
    final String METHOD_NAME = LOGSTRING;

    if (WcRASUtil.isLogging(WC_LOGGER)
    &&  WcRASUtil.isLoggable(WC_LOGGER, 8832L))
      WcRASUtil.entry(WC_LOGGER, null, 8832L, CLASS_NAME, METHOD_NAME);
 
    ByteArrayOutputStream myStackTraceStream_ =
    new ByteArrayOutputStream();
    PrintWriter myStackTracePrintWriter_ =
    new PrintWriter(myStackTraceStream_, true);
    // The trace was filled in when the Throwable superclass constructor ran, so it already points
    // at the code that created this exception.
    printStackTrace(myStackTracePrintWriter_);
    myStackTracePrintWriter_.flush();


    myStackTrace_ = myStackTraceStream_.toString();

    String reasonString = "\n" + //$NON-NLS-1$
      "Web Console Internal Exception \n   Reason Code: " + //$NON-NLS-1$
      reason_ + "\n" + //$NON-NLS-1$
      "   Stack trace: " + //$NON-NLS-1$
      "\n" + //$NON-NLS-1$
      myStackTrace_;

    myStackTracePrintWriter_.close();
    
    if (originalException_ != null)
    {
      if (originalException_ instanceof WcInternalServerException)
        reasonString += "\n" +  //$NON-NLS-1$
                "WcInternalServerException Reason Code: " +  //$NON-NLS-1$
                ((WcInternalServerException)originalException_).getReasonCode() +
                "\n";  //$NON-NLS-1$
      
      // Reusing the buffer: reset drops this exception's trace, which was already copied into
      // myStackTrace_, so the cause's trace is written from the start.
      myStackTraceStream_.reset();
      PrintWriter originalExceptionWriter = new PrintWriter(myStackTraceStream_, true);
      originalException_.printStackTrace(originalExceptionWriter);
      originalExceptionWriter.flush();
      
      reasonString += "\n\n"  //$NON-NLS-1$
               +  "Original stack trace:"  //$NON-NLS-1$
               + "\n"  //$NON-NLS-1$
               + myStackTraceStream_.toString();
    }  

    Object[] aParms = new Object[1];
    aParms[0] = reasonString;
       
    // Two log calls, first the exception object and then the assembled text; unlike the entry and
    // exit traces, neither is guarded by isLogging.
    WcRASUtil.exception(WC_LOGGER, null, this, LOGSTRING, this);
    WcRASUtil.text(WC_LOGGER, null, 512L, this, LOGSTRING, reasonString);

    if (WcRASUtil.isLogging(WC_LOGGER)
    &&  WcRASUtil.isLoggable(WC_LOGGER, 8448L))
      WcRASUtil.exit(WC_LOGGER, null, 8448L, CLASS_NAME, METHOD_NAME);
    
    return;
  }
}
