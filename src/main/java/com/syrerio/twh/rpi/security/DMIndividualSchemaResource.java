package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.util.logging.LogManagerFactory;

/** DMIndividualSchemaResource
 This class is the NsResource object of an individual
 datamart schema and holds the data shown for it:
 name, description, user ID, admin flag, parent datamart
 and last modification date
 */
public class DMIndividualSchemaResource implements INsResource {

	private static final String sClassRevision = "$Revision: @(#) 47 1.8 src/com/syrerio/twh/rpi/security/DMIndividualSchemaResource.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:24 $";
	private static final String COPYRIGHT = "\n\n" +
		"Licensed Materials - Property of IBM\n" +
		"Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
		"(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with\n" +
		"IBM Corp.\n\n";
		
	// attributes
	private McrID resourceTypeID = null;
	/**
	 * DMIndividualSchemaMapper reads only name, description and parent datamart. The user ID,
	 * admin flag and last modification date are not read by that mapper.
	 */
	private String	myUserID = null;	
	private String	myName = null;
	private String	myDescription = null;
	private boolean	myAdminFlag = false;
	private String	myParentDataMart = null;
	private String	myLastModDate = null;
	
	/**
	 * This flag is set only through setInvalid(), and nothing in this class resets it to false.
	 */
	private boolean invalid = false;
	
	/**
	 * The constructor gives this one type ID to every instance.
	 */
	public static final McrID childMcrID = new McrID("com.syrerio.twh.rpi.security.impl", "1.1.0", "DMIndividualSchemaResource");

	// for trace logging
	private static String className = "DMIndividualSchemaResource";
	private static ILogger logger = null;
	private static ILogger trace = null;
	static {
		//initialize the loggers
		logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
		((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
		// This class traces to TRACELOGGER_NAME2, while the mappers trace to TRACELOGGER_NAME.
		trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME2); 
	} 
	/**
	 * Constructor for DMIndividualSchemaResource
	 */
	public DMIndividualSchemaResource()	{
		super();
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,"DMIndividualSchemaResource");
		// Logic	
		resourceTypeID = childMcrID; 
		 
		// Trace exit
		if (isTraced)
			trace.exit(256L,className,"DMIndividualSchemaResource");
	}
	/**
	 * This method returns the Managed Resource Registry (MCR) ID object 
	 * that uniquely identifies the 
	 * resource type.
	 * @return the ID of the managed resource 
	 * for which you created this INsResource object.
	 */
	 public McrID getResourceTypeID() {
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,	"getResourceTypeID");

		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"getResourceTypeID");
		return resourceTypeID;
	}

	/**
	 * This method overrides java.lang.Object.toString() and 
	 * returns a human-readable representation of this object 
	 * resource type ID.
	 * @return String.
	 */
	 public String toString() {
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,	"toString");

		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"toString");
		// Every instance returns the same text here, because all of them carry childMcrID. Use
		// getName() to tell instances apart.
		return resourceTypeID.toString();
	}
 
 	/**
	 * Get and Set methods for various attributes
	 */
	 
	 public void setName(String name)
	 {
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,	"setName");

		// Logic

		myName = name;	

		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"setName");
	 }
	 
	public String getName()
	{
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,	"getName");

		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"getName");
		return myName;
	}
	public void setDescription(String descr)
	{
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,	"setDescription");

		// Logic

		myDescription = descr;	

		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"setDescription");
	}
	
	public String getDescription()
	{
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,	"getDescription");

		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"getDescription");
		return myDescription;
	}
	
	public void setLastModDate(String date )
	{
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,	"setLastModDate");

		// Logic

		myLastModDate = date;	

		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"setLastModDate");
	}
	
	public String getLastModDate()
	{
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,	"getLastModDate");

		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"getLastModDate");
		return myLastModDate;
	}
	public void setInvalid()
	{
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,	"setInvalid");

		// Logic

		invalid = true;

		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"setInvalid");
	}
	
	public boolean getInvalid()
	{
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,	"getInvalid");

		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"getInvalid");
		return invalid;
	}
	public void setUserID( String id )
	{
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,	"setUserID");

		// Logic

		myUserID = id;	

		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"setUserID");
	}
	
	public String getUserID()
	{
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,	"getUserID");

		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"getUserID");
		return myUserID;
	}
	public void setAdmin( boolean bool )
	{
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,	"setAdmin");

		// Logic

		myAdminFlag = bool;	

		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"setAdmin");
	}
	
	public boolean getAdmin()
	{
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,	"getAdmin");

		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"getAdmin");
		return myAdminFlag;
	}
	public void setParentDataMart ( String dataMart )
	{
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,	"setParentDataMart");

		// Logic

		myParentDataMart = dataMart;	

		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"setParentDataMart");
	}
	
	public String getParentDataMart()
	{
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,	"getParentDataMart");

		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"getParentDataMart");
		return myParentDataMart;
	}
	/**
	 * Two resources are equal when their names are equal.
	 */
	public boolean equals(Object obj)
	{
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,	"equals(obj)");

		// Stays false for null and for objects of any other type.
		boolean equal = false;
		
		if(obj instanceof DMIndividualSchemaResource)
		{
			String name = ((DMIndividualSchemaResource)obj).getName();
			if(isTraced){			
				 StringBuffer tMessage = new StringBuffer();
				 tMessage.append("DMIndividualSchemaResource equals(obj) name: ");
				 tMessage.append(name);
				 trace.text(1024L, className, "equals(obj)", tMessage.toString());
				 // Trace exit
				 trace.exit(256L,	className,"equals(obj)");
			}//END
			// The cast selects the equals(DMIndividualSchemaResource) overload, so this call is
			// not recursive. On the traced path, the exit for this method has already been written
			// above.
			return equals((DMIndividualSchemaResource)obj);
		}
	
		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"equals(obj)");

		//otherwise it's not an instance of us.
		return equal;
	}
    public boolean equals(DMIndividualSchemaResource fr)
	{
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,	"equals(fr)");

		boolean result = false;

		// Only names are compared. Description, user ID, admin flag, parent datamart and date play
		// no part. Two null names are equal. A null fr throws NullPointerException.
		if(fr.getName() == null ? this.getName() == null : fr.getName().equals(this.getName()))
		{
			result = true;
		}
		
		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"equals(fr)");

		return result;
	}
	public int hashCode()
	{
		// Trace entry
	    boolean isTraced = ((IGate)trace).isLogging();
	   	if (isTraced) 
		   	trace.entry(128L,className,	"DMIndividualSchemaResource");

		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"DMIndividualSchemaResource");
		// This matches equals, which also uses only the name. A null name hashes to 0.
		return myName == null ? 0 : myName.hashCode();
	}
	
}
