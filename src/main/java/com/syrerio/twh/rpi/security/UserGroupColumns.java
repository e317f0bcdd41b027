/*
 * Holds one user group table row of name, description and last-modified date as a plain mutable
 * record, with an invalid flag that can be set but never cleared. numColumns() reports a fixed
 * count of 2, shared across all instances. Two rows count as equal, and hash alike, when their
 * name and description match; the date plays no part. Trace entry and exit records wrap each
 * equals call when the shared trace gate is logging.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.util.logging.LogManagerFactory;

public class  UserGroupColumns 
{

    private static final String sClassRevision = "$Revision: @(#) 93 1.8 src/com/syrerio/twh/rpi/security/UserGroupColumns.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:35 $";
        
    private static final String COPYRIGHT =
        "\n\n"
            + "Licensed Materials - Property of IBM\n"
            + "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
            + "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with\n"
            + "IBM Corp.\n\n";

    // number of columns in a table
    private static int numColumns = 2;

    /**
     * Starts false, and setInvalid is its only writer, so once an instance is marked invalid it
     * stays invalid.
     */
    private boolean invalid = false;

    /**
     * Static, so every instance reports the same count of 2.
     */
    public static int numColumns() {
        return numColumns;
    }

    public void setInvalid() {
        invalid = true;
    }
    public boolean isInvalid() {
        return invalid;
    }
        
    // these are all the columns for the table
    private String userGroupName;
    private String userGroupDesc;
    /**
     * Stored as given, with no parsing, and left out of both equals and hashCode.
     */
    private String lastModDate;

    /**************************************************************************
     * Trace and log stuff
     **************************************************************************/

    private static String className = "UserGroupColumns";

    private static ILogger logger = null;
    static {
        logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
        // set the message file
        ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
    }

    /**
     * Both loggers are created once at class load, before any instance exists, so equals can read
     * the trace gate without further setup.
     */
    private static ILogger trace = null;
    static {
        trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
    }

    /**************************************************************************/
         

    /**
     * Simple get/set methods for column values
     */


    public void setName(String n) 
    {
        userGroupName = n;
    }
    public String getName() 
    {
        return userGroupName;
    }

    public void  setDescription(String d)
    {
        userGroupDesc =  d;
    }
    public String getDescription() 
    {
        return userGroupDesc;
    }

    public void setLastModDate(String d)
    {
        lastModDate = d;
    }
    public String getLastModdate() {
        return lastModDate;
    }

    /***************************************************************************
     * Comparison methods 
     ***************************************************************************/

    public boolean equals (Object obj) 
    {
        IGate gate = (IGate)trace;
        boolean bTrace = gate.isLogging();
        if (bTrace) trace.entry(128L, className, "equals(obj)");
        // instanceof is false for null, so equals(null) through this overload returns false
        // instead of throwing.
        if (obj instanceof UserGroupColumns)
            return equals((UserGroupColumns)obj);
        if (bTrace) trace.exit(256L, className, "equals(obj)");
        return false;
    }

    /**
     * Equal only when both name and description match; the last-modified date is ignored. A null
     * name or description matches only another null value.
     */
    public boolean equals (UserGroupColumns ugc) 
    {
        IGate gate = (IGate)trace;
        boolean bTrace = gate.isLogging();
        if (bTrace) trace.entry(128L, className, "equals(ugc)");
        boolean same = false;
        // The argument must be non-null here, because a direct call with a null UserGroupColumns
        // fails on this dereference.
        String name = ugc.getName();
        String desc = ugc.getDescription();
       
        // For example, "Admins"/"ops" against "Admins"/"ops" matches, two rows named "Admins" with
        // null descriptions match, and "Admins"/"ops" against "Admins"/"dev" does not.
        if ((name == null ? getName() == null : name.equals(getName())) &&
            (desc == null ? getDescription() == null : desc.equals(getDescription())))
            same = true;

        if (bTrace) trace.exit(256L, className, "equals(ugc)");
        return same;
    }

    /**
     * Hash code built from name and description, matching equals.
     */
    public int hashCode()
    {
        // Null name and null description give 31 * 0 + 0 = 0, and rows that are equal always share
        // both fields and so share a hash.
        int hash = (getName() == null) ? 0 : getName().hashCode();
        return 31 * hash + ((getDescription() == null) ? 0 : getDescription().hashCode());
    }
}
