package com.syrerio.pfdk.ful.scriptfu;

/**
 * Encloses information associated with events that occur on a FulSfcTable,
 * such as ValueChanged event, or table data changes.
 *
 */
public class FulSfcTableEvent {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\nSample Display Toolkit\nRelease 2.2\n(C) Copyright Acme Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

    private FulSfcTable table_;
    /**
     * Holds one of UPDATE, INSERT, DELETE or SELECTION below. The constructor does not check the
     * value.
     */
    private int type_;
    /**
     * Only the constructor sets these, so the -1 defaults never reach a getter. A -1 comes from
     * the caller: for example, a selection event with an empty selection passes -1 for both rows.
     */
    private int firstRow_=-1;
    private int lastRow_=-1;
    /**
     * -1 means no single column. Selection events always pass -1.
     */
    private int column_=-1;

    /**
    * FulSfcTableEvent constructor.
    * @param t The FulSfcTable object.
    * @param eventType Type of event, valid values found in FulSfcTableEvent class.
    * @param firstRow Index of first row affected by event.
    * @param lastRow Index of last row affected by event.
    * @param col Column associated with event, or -1.
    */
    public FulSfcTableEvent(FulSfcTable t, int eventType,
            int firstRow, int lastRow, int col) {
        table_=t;
        type_=eventType;
        firstRow_=firstRow;
        lastRow_=lastRow;
        column_=col;
    }
    
    /**
    * This method gets the table object associated with the event.
    * @return Returns the table object.
    */
    public FulSfcTable getTable() {
        return table_;
    }
    
    /**
    * This method returns the event type.
    * @return Returns an integer representing event type, values in FulSfcTableEvent.
    */
    public int getType() {
        return type_;
    }
    
    /**
    * This method returns the index of the first row affected by the event.
    * @return Returns an integer, or -1 if no row is associated with the event.
    */
    public int getFirstRow() {
        return firstRow_;
    }
    
    /**
    * This method is returns the index of the last row affected by the event.
    * If the event affects a single row, the first and last row indexes will be equal.
    * @return Returns an integer value.
    */
    public int getLastRow() {
        return lastRow_;
    }
    
    /**
    * This method returns the column associated with the event.
    * @return Returns an integer, or -1 if no column is associated with the event.
    */
    public int getColumn() {
        return column_;
    }
    
    /** 
     * Unique integer value for a FulSfcTable update event.
     */
    public static final int UPDATE=1;

    /** 
     * Unique integer value for a FulSfcTable insert event.
     */
    public static final int INSERT=2;

    /** 
     * Unique integer value for a FulSfcTable delete event.
     */    
    public static final int DELETE=3;

    /** 
     * Unique integer value for a FulSfcTable selection event.
     */        
    public static final int SELECTION=4;  

}
