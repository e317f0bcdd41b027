/*
 * Stores user-group rows for a table as UserGroupColumns objects in a Vector, in insertion order.
 * Rows are added with insertRow and removed by index, by object or all at once. Cells, whole rows
 * and the count are read through the AbstractTableModel methods plus getRow. Column 0 shows a
 * row's name and column 1 its description, and the headers are looked up in the message catalog
 * with English defaults. The add-user-group dialog keeps only the picked rows by reading them with
 * getRow, calling removeAllRows and then inserting them again in selection order.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * This class is the table model used by the guided UI to
 * display rows in its table.
 */
class AddUserGroupTableModel extends AbstractTableModel
{
	//================================================
	//   CLASS LEVEL DATA
	//================================================
	// Column definitions
	static final int COLUMN_GROUPNAME   = 0;
	/**
	 * getValueAt and getColumnName handle only these two indexes; any other column yields an empty
	 * cell and the unknown-column header.
	 */
	static final int COLUMN_GROUPDESC   = 1;
	
	//================================================
	//   Component Level Data
	//================================================
	// Table data to store rows
	private Vector userGroups = new Vector();
	
	// Context data provided with the constructor.
	private IFmkContext             myContext                   = null;
	
	// Our message repository 		
	private SecMessageCatalog    msgCatalog                  = null;
		
	//================================================
	//   Constructor(s)
	//================================================
	public AddUserGroupTableModel( IFmkContext context )
	{
		super();
		
		boolean tracing = ((IGate) trace).isLogging();
		if ( tracing )
		{
			trace.entry( 128L,
						 className, 
						 "AddUserGroupTableModel" );
		}
		
		// Get the message catalog 
		this.msgCatalog = new SecMessageCatalog( SecNavigatorConstants.RESOURCEFILE, context );
		if( msgCatalog == null )
		{
		   // No table - problems getting the catalog;
		   throw new IllegalStateException();
		}
		
		// Kept so that getColumnName can pass it to every message catalog lookup.
		this.myContext = context;					
		
		if ( tracing )
		{
			trace.exit( 256L,
						className, 
						"AddUserGroupTableModel" );
		}
	}
	
	/**
	 * Appends at the end with no duplicate check, so the new row's index is the size before the
	 * call; inserting the same object twice gives two rows.
	 */
	public void insertRow( UserGroupColumns userGroup)
	{
		boolean tracing = ((IGate) trace).isLogging();
		if ( tracing )
		{
			trace.entry( 128L,
						 className, 
						 "insertRow" );
		}	
		
		userGroups.addElement(userGroup);		
				
		if ( tracing )
		{
			trace.exit( 256L,
						className, 
						"insertRow" );
		}
	}
	
	public void deleteRow( int row )
	{
		boolean tracing = ((IGate) trace).isLogging();
		if ( tracing )
		{
			trace.entry( 128L,
						 className, 
						 "deleteRow" );
		}	
		// Indexes out of range are ignored without error, e.g. row 3 or -1 in a three-row model
		// changes nothing.
		if (row > -1 && row < userGroups.size() )
		{	
			userGroups.removeElementAt(row);
		}
		if ( tracing )
		{
			trace.exit( 256L,
						className, 
						"deleteRow" );
		}
	}
	
	/**
	 * Removes only the first element equal to the argument under equals, and does nothing if none
	 * matches; later rows move up one index.
	 */
	public void deleteRow (UserGroupColumns userGroup)
	{
		boolean tracing = ((IGate) trace).isLogging();
		if ( tracing )
		{
			trace.entry( 128L,
						 className, 
						 "deleteRow" );
		}	
		
		// Get rid of this user group
		userGroups.removeElement(userGroup);
		
		// Clean up the vector storage
		userGroups.trimToSize();
					
		if ( tracing )
		{
			trace.exit( 256L,
						className, 
						"deleteRow" );
		}
	}
	
	public int indexOf(UserGroupColumns userGroup)
	{
		boolean tracing = ((IGate) trace).isLogging();
		if ( tracing )
		{
			trace.entry( 128L,
						 className, 
						 "indexOf" );
		}	
		
		if ( tracing )
		{
			trace.exit( 256L,
						className, 
						"indexOf" );
		}
		
		// Returns -1 when no element is equal to the argument.
		return userGroups.indexOf(userGroup);
	}
	
	/**
	 * After this call getRowCount returns 0, which the dialog relies on both for Cancel and for
	 * rebuilding the model from the selected rows.
	 */
	public void removeAllRows()
	{
		boolean tracing = ((IGate) trace).isLogging();
		if ( tracing )
		{
			trace.entry( 128L,
						 className, 
						 "removeAllRows" );
		}	
		
		// Clear out the contents of the table model
		userGroups.removeAllElements();
		
		// Tell the vector there are no elements now
		userGroups.setSize(0);		
					
		if ( tracing )
		{
			trace.exit( 256L,
						className, 
						"removeAllRows" );
		}
	}	
		
	public int getRowCount() 
	{ 
		boolean tracing = ((IGate) trace).isLogging();
		if ( tracing )
		{
			trace.entry( 128L,
						 className, 
						 "getRowCount" );
		}	
		
		if ( tracing )
		{
			trace.exit( 256L,
						className, 
						"getRowCount" );
		}
		
		return userGroups.size(); 
	}
	 
	public int getColumnCount() 
	{ 		
		boolean tracing = ((IGate) trace).isLogging();
		if ( tracing )
		{
			trace.entry( 128L,
						 className, 
						 "getColumnCount" );
		}	
		
		// Taken from UserGroupColumns rather than from the two index constants here; if it
		// reported 3, column 2 would show empty cells under the unknown-column header.
		int answer = UserGroupColumns.numColumns();
		
		if ( tracing )
		{
			trace.exit( 256L,
						className, 
						"getColumnCount" );
		}
		return answer; 
	}
	
	public Object getValueAt( int row, int col )
	{
		boolean tracing = ((IGate) trace).isLogging();
		if ( tracing )
		{
			trace.entry( 128L,
						 className, 
						 "getValueAt",
						 (new Integer(row)).toString() );
		}	
				
		// Returned when the row is out of range or the column is neither constant, so a cell
		// lookup never yields null.
		Object answer = "";
				
		if (row > -1 && row < userGroups.size() )
		{
			UserGroupColumns userGroup 
			  = (UserGroupColumns)userGroups.elementAt(row);
		  
			switch (col)
			{
			  case COLUMN_GROUPNAME:
			  {
				 return userGroup.getName();
			  }
			  case COLUMN_GROUPDESC:
			  {
				 return userGroup.getDescription();
			  }
			}
		}
		if ( tracing )
		{
			trace.exit( 256L,
						className, 
						"getValueAt" );
		}
		
		return answer; 
	}
	
	public Object getRow( int row )
	{
		boolean tracing = ((IGate) trace).isLogging();
		if ( tracing )
		{
			trace.entry( 128L,
						 className, 
						 "getRow" );
		}	
				
		Object answer = null;
				
		// A valid index gives back the stored object itself, so changes to it show in the table.
		if (row > -1 && row < userGroups.size() )
		{
		   answer = userGroups.elementAt(row);
		}
		else
		{
		   // For an out-of-range index, e.g. -1 or size(), a new placeholder marked invalid is
		   // returned instead of null, so callers can still cast and call methods on it.
		   answer = new UserGroupColumns();
		   
		   // Let the UI know its not a valid row.
		   ((UserGroupColumns)answer).setInvalid();
		}
	
		if ( tracing )
		{
			trace.exit( 256L,
						className, 
						"getRow" );
		}
		return answer; 
	}
	
	public String getColumnName( int col )
	{
		boolean tracing = ((IGate) trace).isLogging();
		if ( tracing )
		{
			trace.entry( 128L,
						 className, 
						 "getColumnName" );
		}	
				
		String answer = null;
		switch (col)
		{
			case COLUMN_GROUPNAME:
			{
				// Each call looks the header text up again from the catalog, falling back to the
				// given English text.
				answer = msgCatalog.getMessage( myContext, "USERGROUP_ADDUSER_TABCOLUMN_USERGROUP", 
												"User Group Name" );
				if( tracing )
				{
					trace.exit( 256L,
								className, 
								"getColumnName" );
				}
				return answer;
			}
					
			case COLUMN_GROUPDESC:
			{
				answer = msgCatalog.getMessage( myContext, "USERGROUP_ADDUSER_TABCOLUMN_DESC", 
												"Description" );
				if( tracing )
				{
					trace.exit( 256L,
								className, 
								"getColumnName" );
				}
				return answer;
			}
								
			// Any index other than the two constants gets a generic header, e.g. when
			// getColumnCount reports more columns than this switch knows.
			default:
			{		
				answer = msgCatalog.getMessage( myContext, "USER_ADDUSER_TABCOLUMN_UNKNOWN", 
												"UnKnown" );
				if(  tracing )
				{
					trace.exit( 256L,
								className, 
								"getColumnName" );
				}
				return answer;
			}
		}
	}	
		
	//================================================
	//   Static Data
	//================================================	
	// class identifier
	private static final String sClassRevision = 
		"$Revision: @(#) 20 1.10 src/com/syrerio/twh/rpi/security/AddUserGroupTableModel.java, twh_rpi, twh_1.1_ode 02/02/14 13:14:08 $"; //$NON-NLS-1$
	
	// Copyright
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n" +
		"Sample Warehouse Product, v 1.1.0\n" +
		"(C) Copyright Sample Vendor 2002.  All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with\n" +
		"Sample Vendor.\n\n";

	private static String className = "AddDataMartActionFU";
	
	/**
	 * MsgLogger instance
	 */
	private static ILogger logger = null;
	/**
	 * Runs once when the class loads, pointing the shared message logger at the security message
	 * file before any instance uses it.
	 */
	static
	{
		logger = LogManagerFactory.getMessageLogger( SecNavigatorConstants.MSGLOGGER_NAME );
		((ILoggerCfg)logger).setMessageFile( SecNavigatorConstants.TMSMESSAGEFILE );
	}
	
	/**
	 * TraceLogger class instance
	 */
	private static ILogger trace = LogManagerFactory.getTraceLogger( SecNavigatorConstants.TRACELOGGER_NAME );
	
} // end of class
