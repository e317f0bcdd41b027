package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.util.logging.LogManagerFactory;

/**
 * DataMartColumns.java
 * Keeps track of the data mart database and server info.
 */
public class DataMartColumns {

    private static final String sClassRevision = "$Revision: @(#) 34 1.9 src/com/syrerio/twh/rpi/security/DataMartColumns.java, twh_rpi, twh_1.1_ode 02/02/14 13:25:49 $";
    private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of IBM\n" +
      "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
      "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with\n" +
      "IBM Corp.\n\n";

    /**
     * Shared by every instance and returned by numColumns(); changing it changes the count for all
     * callers.
     */
    private static int numColumns = 5;
    /**
     * Starts false, and only setInvalid() changes it. Nothing here sets it back, so once marked,
     * an object stays invalid.
     */
    private boolean invalid = false;

    private String myDataMartName;
    private String myDataMartDesc;
    private String myDataMartConnectString;
    private String myDataMartDbUserID;
    private String myDataMartDbPass;
    private String myDataMartDbAlias;
    private String myDataMartDbSchema;
    private String myDataMartDbDriver;
    private String myLastModDate;
    private String myParentUserGroup;

    /**
     * Label written as the class name in the trace entry and exit records of both equals methods.
     */
    private static String className="AddDataMartFUGUIContext";
    /**
     * The static block below runs once at class load. It attaches the message file before any
     * message is logged through this logger.
     */
    private static ILogger logger = LogManagerFactory.getMessageLogger(
                                      SecNavigatorConstants.MSGLOGGER_NAME);
    static{
           ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
    }
    /**
     * Trace logger for the equals methods. It is looked up under TRACELOGGER_NAME2, not
     * TRACELOGGER_NAME.
     */
    private static ILogger trace = LogManagerFactory.getTraceLogger(
                                     SecNavigatorConstants.TRACELOGGER_NAME2);
    /**
     * Return the number of columns
     */
    public static int numColumns(){
        return numColumns;
    }

    /**
     * Allow setup of the properties dialog contents to be invalid.
     */
    public void setInvalid(){
        invalid = true;
    }

    /**
     * Check to see if the DataMartColumns object contents are invalid.
     */
    public boolean isInvalid(){
        return invalid;
    }

    /**
     * Allow setup of the data mart name
     */
    public void setName(String dataMartName){
        myDataMartName = dataMartName;
    }

    /**
     * Return the data mart name
     */
    public String getName(){
        return myDataMartName;
    }

    /**
     * Allow setup of the data mart description
     */
    public void setDescription(String dataMartDesc){
        myDataMartDesc = dataMartDesc;
    }

    /**
     * Return the data mart description
     */
    public String getDescription(){
        return myDataMartDesc;
    }

    /**
     * Allow setup of the connectString portion of a URL to reference the datamart db server.
     * <p> i.e. jdbc:db2:&lt;database alias&gt;
     */
    public void setConnectString(String connectString) {
        myDataMartConnectString = connectString;
    }

    /**
     * Return the connectString portion of the URL for referencing the data mart database.
     */
    public String getConnectString() {
        return myDataMartConnectString;
    }

    /**
     * Allow setup of the data mart database user id
     */
    public void setDbUser(String dataMartDbUserID){
        myDataMartDbUserID = dataMartDbUserID;
    }

    /**
     * Return the data mart database user id */
    public String getDbUser(){
        return myDataMartDbUserID;
    }

    /**
     * Allow setup of the data mart database password
     */
    public void setDbPass(String dataMartDbPass){
        myDataMartDbPass = dataMartDbPass;
    }

    /**
     * Return the data mart database password
     */
    public String getDbPass(){
        return myDataMartDbPass;
    }

    /**
     * Allow setup of the data mart database alias
     */
    public void setDbAlias(String dataMartDbAlias){
        myDataMartDbAlias = dataMartDbAlias;
    }

    /**
     * Return the data mart database alias
     */
    public String getDbAlias(){
        return myDataMartDbAlias;
    }

    /**
     * Allow setup of the data mart database schema
     */
    public void setDbSchema(String dataMartDbSchema){
        myDataMartDbSchema = dataMartDbSchema;
    }

    /**
     * Return the data mart database schema
     */
    public String getDbSchema(){
        return myDataMartDbSchema;
    }

    /**
     * Allow setup of the last modification date
     */
    public void setLastModDate(String dataMartLastModDate){
        myLastModDate = dataMartLastModDate;
    }

    /**
     * Return the last modification date
     */
    public String getLastModDate(){
        return myLastModDate;
    }

    /**
     * Allow setup of the parent user group
     */
    public void setUserGroup(String dataMartParentUserGroup){
        myParentUserGroup = dataMartParentUserGroup;
    }

    /**
     * Return the parent user group
     */
    public String getUserGroup(){
        return myParentUserGroup;
    }

    /**
     * Allow setup of the data mart database driver
     */
    public void setDbDriver(String dataMartDbDriver){
        myDataMartDbDriver = dataMartDbDriver;
    }

    /**
     * Return the data mart database driver
     */
    public String getDbDriver(){
        return myDataMartDbDriver;
    }

    /**
     * Overriding the equals method to check the object counterpart.
     * @param obj the object being compared
     * @return boolean, true if equals, false if not
     */
    public boolean equals(Object obj)
    {
        // Stays false for null or for any object that is not a DataMartColumns, since instanceof
        // is false for both.
        boolean status = false;
	if (((IGate) trace).isLogging()) trace.entry(128L,className,"equals(obj)");
        // A DataMartColumns argument goes to the typed overload, and that result is returned right
        // away from inside this branch.
        if (obj instanceof DataMartColumns){
            status =  equals((DataMartColumns)obj);
            return status;
        } 
        if (((IGate) trace).isLogging()) trace.exit(256L,className,"equals(obj)");
        return status;
    }

    /**
     * Test to check if two DataMartColumns are equal to each other.
     * @param dmc the object being compared
     * @return boolean, true if name and description are equal, false if not
     */
    public boolean equals(DataMartColumns dmc){                        
        // Equality looks only at name and description. Connection, user, password, alias, schema,
        // driver, date, group and the invalid flag are ignored.
        boolean status = false;
	if (((IGate) trace).isLogging()) trace.entry(128L,className,"equals(dmc)");
        // A null dmc gives false. A null name or description matches only another null value.
        String other_datamartName = (dmc == null) ? null : dmc.getName();
        String other_description = (dmc == null) ? null : dmc.getDescription();
        // Both values are compared case-sensitively. For example, "Sales" and "sales" are not
        // equal.
        if (dmc != null
                && (other_datamartName == null ? this.getName() == null
                        : other_datamartName.equals(this.getName()))
                && (other_description == null ? this.getDescription() == null
                        : other_description.equals(this.getDescription()))) {
                status = true;
        }
        if (((IGate) trace).isLogging()) trace.exit(256L,className,"equals(dmc)");
        return status;
    }

    /**
     * Hash code built from name and description, matching equals.
     * @return int hash code
     */
    public int hashCode()
    {
        int hash = (getName() == null) ? 0 : getName().hashCode();
        return 31 * hash + ((getDescription() == null) ? 0 : getDescription().hashCode());
    }

}
