package com.syrerio.twh.rpi.security;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsBulkMapper;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.NsDisplayableText;
import com.syrerio.pf.ns.external.NsPlugInException;
import com.syrerio.pf.ns.external.NsPresentationObject;
import com.syrerio.util.logging.LogManagerFactory;

import java.io.Serializable;

/**
This class is responsible for mapping an DMDataMartContainerResource
to an INsPresentationObject.
\n
*/
public class DMDataMartContainerMapper implements INsBulkMapper, IRecordType, Serializable
{
    private static final String sClassRevision = "$Revision: @(#) 41 1.10 src/com/syrerio/twh/rpi/security/DMDataMartContainerMapper.java, twh_rpi, twh_1.1_ode 02/02/14 13:25:59 $";
	private static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Corp" + 
		"\nExample Data Warehouse, v 1.1.0" +   
		"\n(C) Copyright Example Corp. 2002.  All Rights Reserved." +
		"\n\nUS Government Users Restricted Rights - Use, duplication or" + 
		"\ndisclosure restricted by GSA ADP Schedule Contract with" +
		"\nExample Corp." + 
		"\n\n";


	////// class-level data //////
	// the context for this Mapper
	private IFmkContext theContext = null;
	
	SecMessageCatalog msgCatalog = null;
	
	private static String className = "DMDataMartContainerMapper";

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
		trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
	}

	
	/**
	 * Constructor, if needed it does nothing.
	 */
	public DMDataMartContainerMapper()
	{
		boolean fentryexitLevel = trace.isLogging();

		if (fentryexitLevel)
			trace.entry(128L, className, "DMDataMartContainerMapper");

		if (fentryexitLevel)
			trace.exit(256L, className, "DMDataMartContainerMapper");
	}


	
	/**
	 * Initialize this plugin.
	 *
	 * @param theContext The context of this specific provider
	 * @param initializationString String 
	 */
	public void init(IFmkContext theContext, String initializationString)
	{
		boolean fentryexitLevel = trace.isLogging();

		if (fentryexitLevel)
			trace.entry(128L, className, "init");
			
		this.theContext = theContext;
	
		// Make the message catalog for the current locale 
		msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE,
												theContext);
		if (msgCatalog == null) {
			throw new IllegalStateException();	
		}	
			
		if (fentryexitLevel)
			trace.exit(256L, className, "init");

	}

	/**
	 * Cleanup.  Nothing needs to be released.
	 *
	 * @param terminateString String 
	 */
	public void term(String terminateString)
	{
		boolean fentryexitLevel = trace.isLogging();

		if (fentryexitLevel)
			trace.entry(128L, className, "term");

		if (fentryexitLevel)
			trace.exit(256L, className, "term");
	
	}
	
	/**
	 * Map the given arrays of INsResource Objects into INsPresentationObjects.
	 *
	 * @param resources INsResouce[] array of INsResources to be mapped to INsPresentationObjects
	 * @param locks INsLock[] array of locks corresponding to the resource array
	 * @return INsPresentationObject[]
	 * @throws UnsupportedOperationException
	 */
	public INsPresentationObject[] map(INsResource[] resources, INsLock[] locks) throws NsPlugInException, UnsupportedOperationException

	{
		boolean fentryexitLevel = trace.isLogging();

		if (fentryexitLevel)
			trace.entry(128L, className, "map");

		NsPresentationObject[] mappedObjects = new NsPresentationObject[resources.length];

		for (int i=0; i<resources.length; i++)
		{
	    	INsResource nextResource = resources[i];

	    	// Mapper rejects resources of an unknown type.
	    	if (!(nextResource instanceof DMDataMartContainerResource))
	    		throw new UnsupportedOperationException();

			if (fentryexitLevel)
	    		trace.text(1024L, className, "map", "mapping DMDataMartContainerResource");

			//get the data
        	String name         = ((DMDataMartContainerResource) nextResource).getName();
        	String description	= ((DMDataMartContainerResource) nextResource).getDescription();
            int memberCount     = ((DMDataMartContainerResource) nextResource).getMemberCount();
            Integer tempInt     = new Integer(memberCount);

            String lastModDate  = ((DMDataMartContainerResource) nextResource).getLastModDate();

            IntlDateObject lastModDateObj = new IntlDateObject(lastModDate);

        	//build the pres object

        	NsPresentationObject mappedObject = new NsPresentationObject(nextResource, locks[i]);

        	//title region
    		mappedObject.setDisplayNameAttributeValue(theContext, new NsDisplayableText(name));

            //setup the resource pane
    		mappedObject.setAttribute(theContext, "Name",
    		                            "java.lang.String", name);

    		mappedObject.setAttribute(theContext, "Description",
    		                            "java.lang.String", description);

    		mappedObject.setAttribute(theContext, "Number of Members",
    		                                "java.lang.String", tempInt.toString());

    		mappedObject.setAttribute(theContext, "Last Changed",
    		                            "com.syrerio.twh.rpi.security.IntlDateObject", lastModDateObj);



        	mappedObjects[i] = mappedObject;

		}


 		if (fentryexitLevel)
			trace.exit(256L, className, "map");

		return mappedObjects;
	}

	/**
	 * Dismiss the given array of INsPresentationObjects.
	 *
	 * @param objects INsPresentationObject[] array of objects to be dismissed.
	 * @throws NsPlugInException
	 */
	public void dismiss(INsPresentationObject[] objects) throws NsPlugInException
	{
		boolean fentryexitLevel = trace.isLogging();

		if (fentryexitLevel)
			trace.entry(128L, className, "dismiss");

		if (fentryexitLevel)
			trace.exit(256L, className, "dismiss");

	}


}
