package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.util.logging.LogManagerFactory;

/**
 * Each StarSchemaColumns represents a single star schema used 
 * for the Security Navigator's table view of data mart data.
 */

public class  StarSchemaColumns 
{

    /**
     * Starts false; only setInvalid changes it, and nothing in this class sets it back.
     */
    private static final String sClassRevision = "$Revision: @(#) 92 1.8 src/com/syrerio/twh/rpi/security/StarSchemaColumns.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:34 $";
        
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

    private boolean invalid = false;

    public static int numColumns() {
        return numColumns;
    }

    public void setInvalid() {
        invalid = true;
    }
    public boolean isInvalid() {
        return invalid;
    }
        
    // these are the columns for the star schema table:
    // each StarSchema category has a name, description and ID
    private String starSchemaName;
    private String starSchemaDesc;
    private String starSchemaID;



    /**************************************************************************
     * Trace and log stuff
     **************************************************************************/

    private static String className = "StarSchemaColumns";

    private static ILogger logger = null;
    static {
        // Runs once at class load. The message logger must also implement ILoggerCfg, or the cast
        // below throws and the class fails to load.
        logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
        // set the message file
        ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
    }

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
        starSchemaName = n;
    }
    public String getName() 
    {
        return starSchemaName;
    }

    public void  setDescription(String d)
    {
        starSchemaDesc = d;
    }
    public String getDescription() 
    {
        return starSchemaDesc;
    }

    public void setSchemaID(String id) 
    {
        starSchemaID = id;
    }
    public String getSchemaID() 
    {
        return starSchemaID;
    }

    /***************************************************************************
     * Comparison methods 
     ***************************************************************************/

    public boolean equals (Object obj) 
    {
        IGate gate = (IGate)trace;
        // isLogging is read once per call, so the entry and exit records are written as a pair
        // even if tracing is switched during the call.
        boolean bTrace = gate.isLogging();
        if (bTrace) trace.entry(128L, className, "equals(obj)");
        // null and objects of other types give false. A match delegates to the typed overload,
        // which writes its own exit record.
        if (obj instanceof StarSchemaColumns)
            return equals((StarSchemaColumns)obj);
        else {
            if (bTrace) trace.exit(256L, className, "equals(obj)");
            return false;
        }


    }

    /**
     * Equality is by name only; description and ID are ignored. A null name matches only another
     * null name.
     */
    public boolean equals (StarSchemaColumns schema ) 
    {
        IGate gate = (IGate)trace;
        boolean bTrace = gate.isLogging();
        if (bTrace) trace.entry(128L, className, "equals(ssc)");
        boolean same = false;
        String name = schema.getName();
       
        if (name == null ? getName() == null : name.equals(getName()))
            same = true;

        if (bTrace) trace.exit(256L, className, "equals(ssc)");
        return same;
    }

    /**
     * Hash code of the name, matching equals.
     */
    public int hashCode()
    {
        return (getName() == null) ? 0 : getName().hashCode();
    }


}
