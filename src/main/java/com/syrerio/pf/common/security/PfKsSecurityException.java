/*
 * A checked exception that carries only an integer reason code for a failed security operation.
 * The thrower passes one of the public constants to the constructor, and the catcher reads it back
 * with getReason to tell which step failed. No message or cause is set, so the code is the only
 * detail the exception holds.
 */
package com.syrerio.pf.common.security;

/**
 * Exception used for errors managing security functions
 */
public final class PfKsSecurityException extends Exception {

    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Northwind\n5698-TKS\n" +
    "(C) Copyright Northwind Ltd. 2000." +
    " All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n\n";
    private static final String CLASS_NAME = "PfKsSecurityException";

    /**
     * Reason codes run 1 to 13 in sequence, then jump to 20, 30, 40, 50 and 60. The constructor
     * takes any int, so a value outside this set passes through unchecked.
     */
    public static final int ADD_ROLE_ERROR = 1;
    public static final int REMOVE_ROLE_ERROR = 2;
    public static final int GET_LABELEDURL1 = 3;
    public static final int GET_LABELEDURL2 = 4;
    public static final int GET_LABELEDURL3 = 5;
    public static final int GET_LABELEDURL4 = 6;
    public static final int GET_LABELEDURL5 = 7;
    public static final int GET_PRIMARYROLE1 = 8;
    public static final int GET_PRIMARYROLE2 = 9;
    public static final int GET_PRIMARYROLE3 = 10;
    public static final int GET_PRIMARYROLE4 = 11;
    public static final int GET_PRIMARYROLE5 = 12;
    public static final int GET_PRIMARYROLE6 = 13;
    public static final int ADD_ACTION_ERROR = 20;
    public static final int REMOVE_ACTION_ERROR = 21;
    public static final int RESOURCE_EXISTS = 30;
    public static final int INVALID_SERVERNAME = 40;
    public static final int ISAUTHORIZED_ERROR = 50;
    public static final int MISSING_ID = 60;

    /**
     * The default 0 matches no constant, but the only constructor always overwrites it.
     */
    private int reason_ = 0;

    /**
     * Constructs a new <code>PfKsSecurityException</code> instance.
     *
     * @param reason_ Supplies the reason for the exception.
     */
    public PfKsSecurityException(int reason_) {
        // No message or cause is given, so getMessage and getCause return null.
        super();
        this.reason_ = reason_;
    }

    /**
     * @return The reason for this exception.
     */
    public int getReason() {
        return reason_;
    }

}
