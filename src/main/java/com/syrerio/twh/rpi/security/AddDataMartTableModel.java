/*
 * Holds the data mart rows shown by the selection screen as a table model with a name column and a
 * description column. Rows are DataMartColumns objects kept in a Vector in insertion order, and
 * the row index is the position in that Vector. getValueAt, getRowCount and getColumnCount feed
 * the web table, while insertRow, deleteRow and removeAllRows let the screen rewrite the rows
 * after a submit. Column headings are looked up from the message catalog on each call, using the
 * context passed to the constructor.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class AddDataMartTableModel extends AbstractTableModel 
{
    //************************************************************************
    // Fields
    //************************************************************************
	static final int COLUMN_NAME = 0;
	static final int COLUMN_DESCR = 1;
	
	/**
	 * getColumnCount reports this, and the COLUMN_ constants above are the indices getValueAt and
	 * getColumnName switch on.
	 */
	static final int NUMBER_OF_COLUMNS = 2;

    private SecMessageCatalog msgCatalog        = null;
    private IFmkContext       myContext         = null;
   	/**
   	 * Order matters: a row's position here is the index that table selections and getRow use.
   	 */
   	private Vector dataMarts = new Vector();
    
    //************************************************************************
    // Logging and tracing
    //************************************************************************
    private static String className = "AddDataMartTableModel";
    
    private static ILogger logger = null;
    private static ILogger trace = null;

    static { // get the logger & trace objects
        logger = LogManagerFactory.
                        getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg)logger).
                        setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
        trace = LogManagerFactory.
                        getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
    }
    
    //************************************************************************
    // Constructors
    //************************************************************************    
    public AddDataMartTableModel( IFmkContext ctx)
    {
        super();
        
        final String methodName = "AddDataMartTableModel";                  
        boolean doTracing = ((IGate)trace).isLogging();            
        if (doTracing)
            trace.entry(128L, className, methodName);

        //construct Message Catalog
        msgCatalog = new SecMessageCatalog(
                                 SecNavigatorConstants.RESOURCEFILE, ctx);
        if (msgCatalog == null) throw new IllegalStateException();
        
        // Kept so getColumnName can look headings up in the right context later.
        myContext = ctx;
             
        if (doTracing)
            trace.exit(256L, className, methodName);    
    }
    //************************************************************************
    // Methods
    //************************************************************************
    
    /**
     * Adds a data mart to this table model. 
     */
    public void insertRow(DataMartColumns aDataMart)
    {
         // Appends at the end; the Vector does not check for duplicates, so the same data mart can
         // appear twice.
         dataMarts.add(aDataMart);
         return;
    }
    public void deleteRow(int rowIndex)
    {
    	// An index outside 0 to size minus one is ignored, so deleting from an empty model does
    	// nothing.
    	if( ( rowIndex > -1 ) && ( rowIndex < dataMarts.size() ) )
    	{
   			dataMarts.removeElementAt(rowIndex);
    	}
    	return;
    }
    public void deleteRow(DataMartColumns aDataMart)
    {
        final String methodName = "deleteRow";           
        boolean doTracing = ((IGate)trace).isLogging();            
        if (doTracing)
            trace.entry(128L, className, methodName);    
            
        // removeElement removes only the first entry equal to the argument; trimToSize then
        // shrinks the Vector's capacity to its size.
        dataMarts.removeElement(aDataMart);
    	dataMarts.trimToSize();
        if (doTracing)
            trace.exit(256L, className, methodName); 
    	return;
    }
    public int indexOf(DataMartColumns aDataMart)
    {
        final String methodName = "indexOf";           
        boolean doTracing = ((IGate)trace).isLogging();            
        if (doTracing)
            trace.entry(128L, className, methodName);    
            
        if (doTracing)
            trace.exit(256L, className, methodName); 
    	// Returns -1 when no entry equals the argument.
    	return dataMarts.indexOf(aDataMart);
    }
    public void removeAllRows()
    {
    	dataMarts.removeAllElements();    	
    	dataMarts.setSize(0);
    	return;
    }

    // return the number of rows currently in the table model    
    public int getRowCount() 
    {
         return dataMarts.size();
    }
   
    // return the number of columns currently in the table model    
    public int getColumnCount() 
    {
        return NUMBER_OF_COLUMNS;
    }

   	// return a DataMart corresponding to the indexed reference.
    public Object getRow(int rowIndex)
    {
    	// Outside the range this returns a new DataMartColumns marked invalid rather than null;
    	// for example getRow(5) on three rows gives that placeholder.
    	if( ( rowIndex > -1 ) && ( rowIndex < dataMarts.size() ) )
    	{
        	return dataMarts.elementAt(rowIndex);
        }
        DataMartColumns aDataMart = new DataMartColumns();
        aDataMart.setInvalid();
		return aDataMart;
	}

    // return the value at specified position.   
    public Object getValueAt(int row, int column) 
    {
    	// Unlike getRow there is no range check here, so an out-of-range row makes
    	// Vector.elementAt throw ArrayIndexOutOfBoundsException.
    	DataMartColumns aDataMart = (DataMartColumns) dataMarts.elementAt(row);
    
    	switch (column) {
    		case COLUMN_NAME:
    			return aDataMart.getName();
    		case COLUMN_DESCR:
    			return aDataMart.getDescription();
			// Any column other than 0 or 1 shows an empty string.
			default:
				return "";	
    	}    	    	
    }
    
    /** get column heading */
    public String getColumnName(int column)
    {
        // Headings are fetched from the catalog on every call, so they follow the context's
        // language rather than being fixed at construction.
        switch (column)
        {
           	case COLUMN_NAME:
            return msgCatalog.getMessage(myContext,
								"DATAMART_ADDUSER_TABCOLUMN_NAME", "Datamart Name");
								
            case COLUMN_DESCR:
            return msgCatalog.getMessage(myContext, 
								"DATAMART_ADDUSER_TABCOLUMN_DESC", "Datamart Description");
								
            default:
            return msgCatalog.getMessage(myContext, 
								"USER_ADDUSER_TABCOLUMN_UNKNOWN", "UnKnown");
        }		
    }        
    
}
