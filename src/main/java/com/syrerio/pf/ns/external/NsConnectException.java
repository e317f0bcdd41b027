package com.syrerio.pf.ns.external;

/**
 * Thrown due to an error during connect.
 *
 **/

public final class NsConnectException extends NsException {
    private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Sample Vendor Inc." +
      "\n5698-TKS" +
      "\n(C) Copyright Sample Vendor Inc. 2000. All rights reserved." +
      "\n" +
      "\nUS Government Users Restricted Rights - Use, duplication, or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc." +
      "\n\n";

    private static final String CLASS_NAME = "NsConnectException";

    /**
     * Connection to the target PS is already established.
     */
    public static final int ALREADY_CONNECTED = 1;

    /**
     * Connection to the target PS could not be established.
     */
    public static final int CONNECTION_FAILED = 2;

    /**
     * Parameter server specified in connect is not valid.
     */
    public static final int INVALID_PS = 3;

    /**
     * Authorization to the parameter server failed.
     */
    public static final int PS_AUTHORIZATION_FAILED = 4;

    /**
     * General communication failure.
     */
    public static final int COMMUNICATION_FAILURE = 5;

    /**
     * The host is unavailable.
     */
    public static final int HOST_UNAVAILABLE = 6;

    /**
     * Any int is stored without checking. The constants use 1 to 6, and the default 0 is
     * overwritten by both constructors.
     */
    private int reason_ = 0;

    /**
     * Constructs a <code>NsConnectException</code>.
     *
     * @param reason the reason the connect has failed.
     * @param userData user related text explaining the event.
     */
    public NsConnectException(int reason, String userData) {
        // The text and cause are passed to NsException; only the reason code is held here.
        super(userData);
        reason_ = reason;
    }

    /**
     * Constructs a <code>NsConnectException</code>.
     *
     * @param reason the reason the connect has failed.
     * @param userData user related text explaining the event.
     * @param cause the parent Throwable.
     */
    public NsConnectException(int reason, String userData, Throwable cause) {
        super(userData, cause);
        reason_ = reason;
    }

    /**
     * Returns the reason the connect has failed.
     */
    public int getReason() {
        return reason_;
    }

}
