package com.syrerio.twh.rpi.security;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPlugInCommandHandler;
import com.syrerio.pf.ns.external.INsPlugInProduct;
import com.syrerio.pf.ns.external.INsProvider;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsResourceSet;
import com.syrerio.pf.ns.external.NsDynamicResourceSet;
import com.syrerio.pf.ns.external.NsPlugInException;
import com.syrerio.pf.ns.external.NsResourceSet;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.util.logging.LogManagerFactory;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
This class should be used for management of a set of DMDataMartContainerProvider
Objects.
\n
*/
public class DMDataMartContainerProvider implements INsProvider, INsPlugInCommandHandler, Serializable {
    private static final String sClassRevision = "$Revision: @(#) 42 1.14 src/com/syrerio/twh/rpi/security/DMDataMartContainerProvider.java, twh_rpi, twh_1.1_ode 02/02/14 13:26:00 $";
	private static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Corp" + 
		"\nExample Data Warehouse, v 1.1.0" +   
		"\n(C) Copyright Example Corp. 2002.  All Rights Reserved." +
		"\n\nUS Government Users Restricted Rights - Use, duplication or" + 
		"\ndisclosure restricted by GSA ADP Schedule Contract with" +
		"\nExample Corp." + 
		"\n\n";
		
		
	////// class-level data fields //////
	private IFmkContext myContext = null;

	private IFmkFUCommand command = null;
	
	SecMessageCatalog msgCatalog = null;
	
    private static String className = "DMDataMartContainerProvider";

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
	 * DMDataMartContainerProvider Constructor.
	 */
	public DMDataMartContainerProvider() {
		boolean fentryexitLevel = trace.isLogging();

		if (fentryexitLevel)
			trace.entry(128L, className, "DMDataMartContainerProvider");

		if (fentryexitLevel)
			trace.exit(256L, className, "DMDataMartContainerProvider");
	}


	/**
	 * Initialize this plugin.
	 *
	 * @param theContext The context of this specific provider
	 * @param initializationString String
	 */
	public void init(IFmkContext theContext, String initializationString) throws NsPlugInException {
		boolean fentryexitLevel = trace.isLogging();

		if (fentryexitLevel)
			trace.entry(128L, className, "init");

	    //save the context
	    myContext = theContext;
	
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
	 * Terminates the plugin and perform cleanup.
	 *
	 * @param initializationString String.
	 */
	public void term(String initializationString) throws NsPlugInException {
		boolean fentryexitLevel = trace.isLogging();

		if (fentryexitLevel)
			trace.entry(128L, className, "term");

		if (fentryexitLevel)
			trace.exit(256L, className, "term");
	}

	/**
	 * This is used to get the data need to display plugin rows.
	 *
	 * @param key NsResourceSetKey, key used to access data.
	 * @param lock INsLock
	 * @return INsResourceSet
	 * @throws NsPlugInException 
	 */
	public INsResourceSet provide(NsResourceSetKey key, INsLock lock) throws NsPlugInException, UnsupportedOperationException {
		boolean fentryexitLevel = trace.isLogging();

		if (fentryexitLevel)
			trace.entry(128L, className, "provide");

	    //the resourceset that I will return.
	    NsDynamicResourceSet resources = new NsDynamicResourceSet(key, lock);

	    //This is a container resource so I need to know what's in it I can
	    //find out by querying my mcrresource passed in via the key.
	    INsResource theParent = key.getResource();

		if (theParent instanceof DMDataMartContainerResource) {
			fillInData(resources, ((DMDataMartContainerResource)theParent).getName());
		} else {
			throw new UnsupportedOperationException();
		}
	
		if (fentryexitLevel)
			trace.exit(256L, className, "provide");
	
		return resources;
	}

	/**
     * The resources for my children are folders that allow to select what user groups and star schemas someone wants to see
	 * 
	 * @param resources 
	 */
	private void fillInData(NsDynamicResourceSet resources, String resourceName_) {
		boolean fentryexitLevel = trace.isLogging();

		if (fentryexitLevel)
    		trace.entry(128L, className, "fillInData");

		DMUserGroupContainerResource usrGroupFolder;
		DMSchemaContainerResource	schemaFolder;
		
		String ugContainerName   = msgCatalog.getMessage(myContext, "USERGROUP_CONTAINER_LABEL", "User Groups");
        String sgContainerName   = msgCatalog.getMessage(myContext, "SCHEMACONTAINER_LABEL", "Star Schemas");
		String containerTypeName = msgCatalog.getMessage(myContext, "CONTAINER_LABEL", "Container");
		//now here we're going to actually put the real values into the resources
		//we will do this for all of the real resources that we have
		usrGroupFolder 	= new DMUserGroupContainerResource();
		usrGroupFolder.setDataMartParent(resourceName_);
		usrGroupFolder.setName(ugContainerName);
		usrGroupFolder.setType(containerTypeName);
		
		if (SecManage.checkDir() == null) {
            SecManage.connect(SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.topdir", myContext),
                              SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.tzoffset", myContext));
        }

		
		usrGroupFolder.setMemberCount(SecManage.dmGetUserGroupCount(resourceName_));
		usrGroupFolder.setLastModDate(SecManage.dmGetLatestModDateUserGroups(resourceName_));

		resources.add(usrGroupFolder);

		//now the star schemas.
		schemaFolder = new DMSchemaContainerResource();
		schemaFolder.setDataMartParent(resourceName_);
		schemaFolder.setName(sgContainerName);
		schemaFolder.setType(containerTypeName);

		int starCount = SecManage.dmGetStarCount(resourceName_);
		schemaFolder.setMemberCount(starCount);
		String lastmoddate = SecManage.dmGetLatestModDateStarSchemas(resourceName_);
		System.out.println("DATE CHECK 2 IS " + lastmoddate);
		schemaFolder.setLastModDate(lastmoddate);

		resources.add(schemaFolder);
		
		if (fentryexitLevel)
			trace.exit(256L, className, "fillInData");
	}

	/**
	 * Dismiss the given INsResourceSet.
	 * 
	 * @param resourceSet  
	 * @throws NsPlugInException In case of error dismissing INsResourceSet
	 */
	public void dismiss(INsResourceSet resourceSet) throws NsPlugInException {
		boolean fentryexitLevel = trace.isLogging();

		if (fentryexitLevel)
			trace.entry(128L, className, "dismiss");

		if (fentryexitLevel)
			trace.exit(256L, className, "dismiss");
	}


	/**
	 * A plugin command can be targeted for a Resource or an INsResourceSet.
	 * This method is used to handle commands targetted to a top-level provider plugin.
	 * This plugin will check for a ResourceSet target and, on a refresh command,
	 * update the Resources within that ResourceSet.
	 * \n
	 * @param targetObject
	 * @param commandID
	 * @param parameters
	 * @return Object
	 * @throws NsPlugInException
	 */
	public Object handlePlugInCommand(INsPlugInProduct targetObject, int commandID, Object[] parameters) throws NsPlugInException, UnsupportedOperationException
	{
		boolean fentryexitLevel = trace.isLogging();

		if (fentryexitLevel)
			trace.entry(128L, className, "handlePlugInCommand");
			
		// 0 is the resource set refresh command
		if ( commandID == 0){
             if ( fentryexitLevel )
                trace.text(1024L, className, "handlePlugInCommand","YEP, THIS IS WHERE WE MUST REFRESH THE DATA IN THE TABLE");
			
				if ( targetObject instanceof NsDynamicResourceSet){
					handleRefresh((NsDynamicResourceSet) targetObject);
				}
				else{
					//I wasn't a pluginproduct which I was expecting

					if (fentryexitLevel)
						trace.text(1024L, className, "handlePlugInCommand", "object was not a pluginproduct");

				}
		}

		// 1 is the resource set reuse command
		if (commandID == 1){
			if (fentryexitLevel)
				trace.text(1024L, className, "handlePlugInCommand", "Got a NOTIFY_RESOURCESET_REUSE_COMMAND_ID - don't handle these ");

		}

       Object commandResults = new Object();

		if (fentryexitLevel)
			trace.exit(256L, className, "handlePlugInCommand");

		return commandResults;
	}

	/**
	 * This handles the refresh action for a Resource ResourceSet.
	 *
	 * @param refreshTargetObject object that we got refresh for
	 * \n
	 * @throws NsPlugInException 
	 */
	protected void handleRefresh(NsDynamicResourceSet refreshTargetObject) throws NsPlugInException
	{
		boolean fentryexitLevel = trace.isLogging();

		if (fentryexitLevel)
			trace.entry(128L, className, "handleRefresh");

		NsResourceSet newRSet = getRefreshedData(refreshTargetObject.getResourceSetKey(),
													refreshTargetObject.getLock());

		NsResourceSet refreshedResourceSet = newRSet;
		
		Set resourcesToBeRemoved = new HashSet();
		Set resourcesToBeAdded = new HashSet();
		
		resourcesToBeRemoved.addAll(((NsResourceSet)refreshTargetObject).getResources());
		resourcesToBeRemoved.removeAll(refreshedResourceSet.getResources());

		resourcesToBeAdded.addAll(refreshedResourceSet.getResources());
		resourcesToBeAdded.removeAll(((NsResourceSet)refreshTargetObject).getResources());

		boolean performFlush = false;
		if(resourcesToBeRemoved.size()>0){
			performFlush = true;
			for(Iterator iter = resourcesToBeRemoved.iterator(); iter.hasNext();){
				Object aResourceToBeRemoved = iter.next();
				if(aResourceToBeRemoved instanceof INsResource){
					refreshTargetObject.remove((INsResource)aResourceToBeRemoved,false);
				}
			}
		}

		if(resourcesToBeAdded.size()>0){
			performFlush = true;
			for(Iterator iter = resourcesToBeAdded.iterator(); iter.hasNext();){
				Object aResourceToBeAdded = iter.next();
				if(aResourceToBeAdded instanceof INsResource){
					refreshTargetObject.add((INsResource)aResourceToBeAdded,false);
				}
			}
		}

		if(performFlush){
			refreshTargetObject.flush();
		}

		if (fentryexitLevel)
			trace.exit(256L, className, "handleRefresh");
	}

	private NsDynamicResourceSet getRefreshedData(NsResourceSetKey key, INsLock lock){
		boolean fentryexitLevel = trace.isLogging();

		if (fentryexitLevel)
			trace.entry(128L, className, "getRefreshedData");


		//the resourceset that I will return.
		NsDynamicResourceSet resources = new NsDynamicResourceSet(key, lock);

		//This is a container resource so I need to know what's in it I can
		//find out by querying my mcrresource passed in via the key.
		INsResource theParent = key.getResource();

		if (theParent instanceof DMDataMartContainerResource) {
			fillInData(resources, ((DMDataMartContainerResource) theParent).getName());
		}

		if (fentryexitLevel)
			trace.exit(256L, className, "getRefreshedData");

		return resources;
	}
}
