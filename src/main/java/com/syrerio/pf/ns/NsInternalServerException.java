package com.syrerio.pf.ns;

import com.ibm.logging.IGate;
import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.directory.Directory;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

/**
 * Exception to indicate internal server-side errors.
 * <br><br>
 * <b>Note:</b>
 * <ul>
 * <li>Constructing this exception logs it and tries to stop the
 * notification service component.
 * </ul>
 */
public class NsInternalServerException
    extends RuntimeException
    implements INsInternalConstants, IPfRASConstants {

    private static final String COPYRIGHT =
    "\n\n" +
    "Licensed Materials - Property of ExampleCo\n" +
    "5698-TKS\n" +
    "(C) Copyright ExampleCo 2000. " +
    "All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n";

    private static final String CLASS_NAME = "NsInternalServerException";

    // --------------------------
    // Data Members
    // --------------------------
    // Initialize to unspecified

    /**
     * The reason this exception is thrown.  One of the reason codes
     * defined in INsInternalConstants.
     * @see com.syrerio.pf.ns.NsInternalServerException#getReasonCode()
     */
    private int reason_ = UNSPECIFIED_REASON;

    // The stack trace associated with this exception
    private String myStackTrace_ = null;
    /**
     * Stays null unless an original exception was given.
     */
    private String originalStackTrace_ = null;

    // Associated data that goes along with the reason code.
    // Enables a reason code to generalize to a situation.
    private Object data_[] = null;
    // The exception that caused this exception to be thrown
    private Throwable originalException_ = null;

    // -----------------------------------------------------------------
    // Methods
    //
    // We just log the stack trace no matter what
    // -----------------------------------------------------------------

    /**
     * Constructs a <b>NsInternalServerException</b>.
     */
    public NsInternalServerException() {
        this(UNSPECIFIED_REASON, null, null);
    }

    /**
     * Constructs a <b>NsInternalServerException</b> with the
     * specified reason.
     * 
     * @param reason          The reason this exception is thrown.  One of
     *                         the reason codes defined in
     *                         INsInternalConstants.
     */
    public NsInternalServerException(int reason) {
        this(reason, null, null);
    }

    /**
     * Constructs a <b>NsInternalServerException</b> with the
     * specified reason and originalException.
     * 
     * @param reason          The reason this exception is thrown.  One of
     *                         the reason codes defined in
     *                         INsInternalConstants.
     * @param originalException  The original exception that caused this
     *                                        exception to be thrown
     */
    public NsInternalServerException(int reason, Throwable originalException) {
        this(reason, null, originalException);
    }

    /**
     * Constructs a <b>NsInternalServerException</b> with the
     * specified reason and associated data.
     * 
     * @param reason          The reason this exception is thrown.  One of
     *                         the reason codes defined in
     *                         INsInternalConstants.
     * @param data           Array of Objects that go along with the
     *                         reason code, enabling the code to generalize
     *                         to a specific situation.
     */
    public NsInternalServerException(int reason, Object[] data) {
        this(reason, data, null);
    }

    /**
     * Constructs a <b>NsInternalServerException</b> with the
     * specified reason and associated data and original exception.
     * 
     * @param reason          The reason this exception is thrown.  One of
     *                         the reason codes defined in
     *                         INsInternalConstants.
     * @param data            Array of Objects that go along with the
     *                        reason code, enabling the code to generalize
     *                        to a specific situation.
     * @param originalException  The original exception that caused this
     *                                        exception to be thrown
     */
    public NsInternalServerException(
        int reason,
        Object[] data,
        Throwable originalException) {
        // Constructing this exception logs it and then tries to stop the component, even if it is
        // never thrown.
        boolean logging = ((IGate) NsRAS.Tracer).isLogging();

        if (logging && PfisLoggable.isLoggable(NsRAS.Tracer, 19072L)) {
            NsRAS.Tracer.entry(
                    19072L,
                    CLASS_NAME,
                    "NsInternalServerException");
        }

        // Must be set before logString runs, because it reads all three fields.
        reason_ = reason;
        data_ = data;
        originalException_ = originalException;

        // log the string to RAS
        logString();
        // now try to shutdown the service
        try {
            // Any exception here, including a null lookup result or a failed cast, is caught and
            // logged as FWP1018. The constructor then completes normally.
            IAccessManager accessManager = (IAccessManager)Directory.lookup("AccessManager");
            accessManager.stopComponent(MM_SERVICE_NAME, MM_SERVICE_VERSION);
        } catch (Exception e) {
            // The same message is logged whichever step failed.
            NsRASUtility.getMessageLogger().msg(
                1L,
                CLASS_NAME,
                "NsInternalServerException",
                "FWP1018",
                NS_MESSAGE_BUNDLE,
				"NsInternalServerException: Could not find directory entry for AccessManager!  Shutdown failed.");
        }

        if (logging && PfisLoggable.isLoggable(NsRAS.Tracer, 19200L)) {
            NsRAS.Tracer.exit(
                    19200L,
                    CLASS_NAME,
                    "NsInternalServerException");
        }
    }
    

    /**
     * Constructs a <b>NsInternalServerException</b> with the
     * specified originalException.
     * 
     * @param originalException  The original exception that caused this
     *                                        exception to be thrown
     */
    public NsInternalServerException(Throwable originalException) {
        this(UNSPECIFIED_REASON, null, originalException);
    }

    /**
     * Returns the reason code for the <b>NsInternalServerException</b>.
     * 
     * @return int.
     */
    public int getReasonCode() {
        return reason_;
    }

    private static final String LOGSTRING = "logString";
    private static final boolean DEBUG = false;

    /**
     * Logs the reason code, the associated data and the stack traces
     * of this exception and of the original exception.
     */
    private void logString() {
        boolean logging = ((IGate) NsRAS.Tracer).isLogging();
        if (logging && PfisLoggable.isLoggable(NsRAS.Tracer, 8832L)) {
            NsRAS.Tracer.entry(8832L, CLASS_NAME, LOGSTRING);
        }

        // Write the stack trace to a Byte array stream,
        // so we can later include it in a text string
        ByteArrayOutputStream traceBytes = new ByteArrayOutputStream();
        // Autoflush pushes each println through to the byte stream before toString reads it.
        PrintWriter pw = new PrintWriter(traceBytes, true);
        // Calls the inherited Throwable overload, which prints the real trace. The trace was
        // filled in by the implicit super constructor before this runs.
        printStackTrace(pw);
        // Use the default encoding when we construct the string
        // from the Byte array stream
        myStackTrace_ = traceBytes.toString();

        // Write any associated data associated with this internal	
        // exception.
        String objects = "";
        // Each element goes on its own line after its index: data {"x", 5} gives "\n0: x\n1: 5".
        // Null data or an empty array gives "", and a null element shows as "null".
        if (data_ != null) {
            for (int i = 0; i < data_.length; i++) {
                objects =
                    new StringBuffer(String.valueOf(objects)).append("\n")
                    .append(i)
                        .append(": ")
                        .append(data_[i])
                        .toString();
            }
        }

        // FWP1045 takes four arguments, including the original trace; FWP1047 takes three and is
        // used when there is no original exception.
        if (originalException_ != null) {
            ByteArrayOutputStream originalS = new ByteArrayOutputStream();
            pw = new PrintWriter(originalS, true);
            originalException_.printStackTrace(pw);
            originalStackTrace_ = originalS.toString();

            Object[] args = { new Integer(reason_), objects, myStackTrace_,
            		          originalStackTrace_ };
            NsRASUtility.getMessageLogger().msg(
                    1L,
                    CLASS_NAME,
                    LOGSTRING,
                    "FWP1045",
                    NS_MESSAGE_BUNDLE,
                    args);

        } else {
            Object[] args = { new Integer(reason_), objects, myStackTrace_ };
            NsRASUtility.getMessageLogger().msg(
                    1L,
                    CLASS_NAME,
                    LOGSTRING,
                    "FWP1047",
                    NS_MESSAGE_BUNDLE,
                    args);
        }

        if (logging && PfisLoggable.isLoggable(NsRAS.Tracer, 8960L)) {
            NsRAS.Tracer.exit(8960L, CLASS_NAME, LOGSTRING);
        }
    }
    
    /**
     * Prints the text captured at construction instead of a new trace. The PrintStream and
     * PrintWriter overloads are not overridden.
     */
    public void printStackTrace() {
        System.err.println(myStackTrace_);
    }
   
    }
