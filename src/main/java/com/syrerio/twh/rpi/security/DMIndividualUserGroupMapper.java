package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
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

/** DMIndividualUserGroupMapper
 This class is responsible for instantiating 
 an array full of NsPresentationObjects associated to the NsResource
 of objects on the server.
 */

public class DMIndividualUserGroupMapper implements INsBulkMapper, IRecordType, Serializable {

	private static final String sClassRevision = "$Revision: @(#) 48 1.10 src/com/syrerio/twh/rpi/security/DMIndividualUserGroupMapper.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:25 $";
	private static final String COPYRIGHT = "\n\n" +
		"Licensed Materials - Property of IBM\n" +
		"Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
		"(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with\n" +
		"IBM Corp.\n\n";
 
     private IFmkContext theContext = null;

     // for trace logging
	private static String className = "DMIndividualUserGroupMapper";
	private static ILogger logger = null;
	private static ILogger trace = null;
	static {
	//initialize the loggers
	logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
	((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
		trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME); 
   } 
	/**
	 * Constructor for DMIndividualUserGroupMapper.
	 */
	public DMIndividualUserGroupMapper() {
		super();
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,"DMIndividualUserGroupMapper");

		// Trace exit
		if (isTraced)
			trace.exit(256L,className,"DMIndividualUserGroupMapper");
	}
	/**
	 * An initialization method for this object. The Navigator 
	 * calls this method when it instantiates this object.
	 * @param context the IFmkContext object that this method stores.
	 *
	 * @param propertyFilename the name of the property file in which 
	 * you can save 
	 * initialization settings for this mapper.
	 */
	public void init(IFmkContext context, String propertyFilename) {
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,"init");

		// Kept for map(), which passes it to every presentation object it builds. If map runs
		// before init, that context is null.
		this.theContext = context;
		 
		// Trace exit
		if (isTraced)
			trace.exit(256L,className,"init");

	}
	/**
	 * A termination, or "cleanup" method for this object. 
	 *
	 * @param propertyFilename the name of the property file in which 
	 * you can save settings for this mapper.
	 */
	public void term(String propertyFilename) {
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,	"term");

		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"term");

	}	

public INsPresentationObject[] map(INsResource[] resources, INsLock[] locks)
		throws NsPlugInException, UnsupportedOperationException  {
	
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,	"dismiss");
	
		// There is one slot per resource. Resources that are not DMIndividualUserGroupResource
		// leave their slot null, and an empty input gives an empty array.
		NsPresentationObject po[] = new NsPresentationObject[resources.length];
		for(int i = 0; i <resources.length; i++ ) {
			INsResource resource = resources[i];

			if(resource instanceof DMIndividualUserGroupResource){

				if (isTraced) trace.text(1024L,className,"dismiss","DMIndividualUserGroupMapper map: mapping DMIndividualUserGroupResource");
				String name = ((DMIndividualUserGroupResource)resource).getName();
				String description = ((DMIndividualUserGroupResource)resource).getDescription();
				String parentDataMart = ((DMIndividualUserGroupResource)resource).getParentDataMart();
				
				// locks is read at the same index as resources, so it must be at least as long as
				// resources.
				po[i] = new NsPresentationObject(resource, locks[i]);
				po[i].setDisplayNameAttributeValue(theContext, new NsDisplayableText(name));
				//MAP ATTRIBUTES
				po[i].setAttribute(theContext, "Name", "java.lang.String",
				name); //name of the datamart
				// Unlike DMIndividualSchemaMapper, this mapper sets all three attributes even when
				// the value is null.
				po[i].setAttribute(theContext, "Description", "java.lang.String",
				description); //description of the datamart
				// INDATAMART holds the name of the datamart this user group belongs to.
				po[i].setAttribute(theContext, "INDATAMART", "java.lang.String",
				parentDataMart); //this is the datamart this user group belongs to				
				}
		}
		
		// Trace exit
		if (isTraced)
			trace.exit(256L,	className,"dismiss");

		return po;
	}

	/**
	 * Removes objects from memory when they are no longer in use. 
	 * @param objects the objects to be added to the object cleanup queue.
	 * @throws NsPlugInException if an error occurs.
	 */
	public void dismiss(INsPresentationObject[] objects) throws NsPlugInException {
		// Trace entry
		boolean isTraced = ((IGate)trace).isLogging();
		if (isTraced) 
			trace.entry(128L,className,"dismiss");

		// Trace exit
		if (isTraced)
			trace.exit(256L,className,"dismiss");

	}	
	
}
