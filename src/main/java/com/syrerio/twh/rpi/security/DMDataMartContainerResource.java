package com.syrerio.twh.rpi.security;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.util.logging.LogManagerFactory;

/**
This class should be used to store Resources for the Navigator plugin.  These 
classes are used by the Provider to return the appropriate Resources for
the given ResourceSetKeys.  \n
This class will be used by the the DMDataMartContainerMapper to build 
the INsPresentationObjects.  \n
*/
public class DMDataMartContainerResource implements INsResource
{
    private static final String sClassRevision = "$Revision: @(#) 44 1.8 src/com/syrerio/twh/rpi/security/DMDataMartContainerResource.java, twh_rpi, twh_1.1_ode 02/02/14 13:26:02 $";
	private static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Corp" + 
		"\nExample Data Warehouse, v 1.1.0" +   
		"\n(C) Copyright Example Corp. 2002.  All Rights Reserved." +
		"\n\nUS Government Users Restricted Rights - Use, duplication or" + 
		"\ndisclosure restricted by GSA ADP Schedule Contract with" +
		"\nExample Corp." + 
		"\n\n";
	
	////// class level variables //////
	private static int DMDataMartCountainerResourceCounter = 0;
	private int myID = 0;

	// This Resource's MCR Type ID
	private McrID resourceTypeID = null;

	////// Management Resource Specific Data Fields ////////
	private String myName = null;
	private String myDescription = null;
	private int    memberCount = 0;
	private String myLastModDate = null;

	// This is the Resource Type ID for this type of resource
	public static final McrID childMcrID =
		new McrID("com.syrerio.twh.rpi.security.impl","1.1.0","DMDataMartContainerResource");

    private static String className = "DMDataMartContainerResource";

    /**
    * Main logging facility.
    */
    private static ILogger logger = null;

    /**
    * The internal trace log.
    */
    private static ILogger trace = null;
    
    static {
	   // standard logging manager calls
	   logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
	   ((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
	   trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME2);
    }	

	/**
	 * DMDataMartContainerResource Constructor.  The resource type ID for this Resource
	 * is set at this time, and the resource gets the next ID from the counter.
	 */
	public  DMDataMartContainerResource() {
		boolean fentryexitLevel = trace.isLogging();
		
		if (fentryexitLevel)
			trace.entry(128L, className, "DMDataMartContainerResource");

		resourceTypeID = childMcrID;

		synchronized (DMDataMartContainerResource.class) {
			DMDataMartCountainerResourceCounter++;
			myID = DMDataMartCountainerResourceCounter;
		}
		
		if (fentryexitLevel)
			trace.exit(256L, className, "DMDataMartContainerResource");
	}

	/**
	 * Returns the Resource Type ID for this resource.
	 *
	 * \n
	 * @return McrID
	 */
	public McrID getResourceTypeID()
	{
		boolean fentryexitLevel = trace.isLogging();
		
		if (fentryexitLevel)
			trace.entry(128L, className, "getResourceTypeID");

		if (fentryexitLevel)
			trace.exit(256L, className, "getResourceTypeID");

		return resourceTypeID;
	}

	/**
	* Returns the resource type ID of this Object as a String.
	* \n
	* @return java.lang.String
	* \n
	**/
	public String toString()
	{
		boolean fentryexitLevel = trace.isLogging();

		if (fentryexitLevel)
			trace.entry(128L, className, "toString");
     
		if (fentryexitLevel)
			trace.exit(256L, className, "toString");
    
		return resourceTypeID.toString();
	}
	
	/**
	 * This method will set the inputed string as the name returned by getName()
	 * for this resource.
	 * \n
	 * @param inName String
	 */
	public void setName(String inName)
	{
		boolean fentryexitLevel = trace.isLogging();
		
		if (fentryexitLevel)
			trace.entry(128L, className, "setName");

		myName = inName;

		if (fentryexitLevel)
			trace.exit(256L, className, "setName");
	}

	/**
	 * This method will get the name
	 * for this resource.
	 * \n
	 * @return String
	 */
	public String getName()
	{
		boolean fentryexitLevel = trace.isLogging();

		if (fentryexitLevel)
			trace.entry(128L, className, "getName");
			
		if (fentryexitLevel)
			trace.exit(256L, className, "getName");

		return myName;
	}
	
	/**
	 * This method will set the inputed string as the description returned by getDescription()
	 * for this resource.
	 * \n
	 * @param inDesc String
	 */
	public void setDescription(String inDesc)
	{
		boolean fentryexitLevel = trace.isLogging();
		
		if (fentryexitLevel)
			trace.entry(128L, className, "setDescription");

		myDescription = inDesc;

		if (fentryexitLevel)
			trace.exit(256L, className, "setDescription");
	}

	/**
	 * This method will get the description
	 * for this resource.
	 * \n
	 * @return String
	 */
	public String getDescription()
	{
		boolean fentryexitLevel = trace.isLogging();

		if (fentryexitLevel)
			trace.entry(128L, className, "getDescription");
			
		if (fentryexitLevel)
			trace.exit(256L, className, "getDescription");

		return myDescription;
	}	
	
	/**
	 * This method will set the inputed value as the member count returned by getMemberCount()
	 * for this resource.
	 * \n
	 * @param inCount int
	 */
	public void setMemberCount(int inCount)
	{
		boolean fentryexitLevel = trace.isLogging();
		
		if (fentryexitLevel)
			trace.entry(128L, className, "setMemberCount");

		memberCount = inCount;

		if (fentryexitLevel)
			trace.exit(256L, className, "setMemberCount");
	}

	/**
	 * This method will get the member count
	 * for this resource.
	 * \n
	 * @return int
	 */
	public int getMemberCount()
	{
		boolean fentryexitLevel = trace.isLogging();

		if (fentryexitLevel)
			trace.entry(128L, className, "getMemberCount");
			
		if (fentryexitLevel)
			trace.exit(256L, className, "getMemberCount");

		return memberCount;
	}
	
	/**
	 * This method will set the inputed string as the last modification date returned by getLastModDate()
	 * for this resource.
	 * \n
	 * @param inDate String
	 */
	public void setLastModDate(String inDate)
	{
		boolean fentryexitLevel = trace.isLogging();
		
		if (fentryexitLevel)
			trace.entry(128L, className, "setLastModDate");

		myLastModDate = inDate;

		if (fentryexitLevel)
			trace.exit(256L, className, "setLastModDate");
	}

	/**
	 * This method will get the last modification date
	 * for this resource.
	 * \n
	 * @return String
	 */
	public String getLastModDate()
	{
		boolean fentryexitLevel = trace.isLogging();
		
		if (fentryexitLevel)
			trace.entry(128L, className, "getLastModDate");
		
		if (fentryexitLevel)
			trace.exit(256L, className, "getLastModDate");

		return myLastModDate;
	}
	
	/**
	 * This method will get the ID
	 * for this resource.
	 * \n
	 * @return int
	 */
	public int getID()
	{
		boolean fentryexitLevel = trace.isLogging();
		
		if (fentryexitLevel)
			trace.entry(128L, className, "getID");
			
		if (fentryexitLevel)
			trace.exit(256L, className, "getID");

		return myID;
	}	
	
	public boolean equals(Object obj)
	{
		boolean fentryexitLevel = trace.isLogging();
		
		if (fentryexitLevel)
			trace.entry(128L, className, "equals(obj)");
			
		if ((obj instanceof DMDataMartContainerResource) &&
			(((DMDataMartContainerResource)obj).getID() == this.myID))
		{
			if (fentryexitLevel)
				trace.exit(256L, className, "equals(obj)");
	
			return true;
		}
			
		if (fentryexitLevel)
			trace.exit(256L, className, "equals(obj)");
		
		return false;
	}
	
	public boolean equals(DMDataMartContainerResource fr)
	{
		boolean fentryexitLevel = trace.isLogging();
		
		if (fentryexitLevel)
			trace.entry(128L, className, "equals(fr)");
		
		boolean rtn = false;
		
		if ((fr.getName() == null ? this.getName() == null : fr.getName().equals(this.getName())) &&
			(fr.getID() == this.getID()))
		{
			rtn = true;
		}
		
		if (fentryexitLevel)
			trace.exit(256L, className, "equals(fr)");
		
		return rtn;
	}
	
	public int hashCode()
	{
		boolean fentryexitLevel = trace.isLogging();
		
        int piPagePrime = 37;
        int piResult 	= 0;
        int id 			= this.myID;
        String strID	= (new Integer(id)).toString();

        piResult = piResult * piPagePrime + (this.myName == null ? 0 : this.myName.hashCode());
        piResult = piResult * piPagePrime + strID.hashCode();
        
		if (fentryexitLevel)
			trace.entry(128L, className, "hashCode");
			
		if (fentryexitLevel)
			trace.exit(256L, className, "hashCode");
				
        return piResult;
    }
}
