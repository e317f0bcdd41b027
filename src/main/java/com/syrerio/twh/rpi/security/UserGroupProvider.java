package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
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

public class UserGroupProvider implements INsProvider, INsPlugInCommandHandler, Serializable 
{
    private static final String sClassRevision = "$Revision: @(#) 95 1.13 src/com/syrerio/twh/rpi/security/UserGroupProvider.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:38 $";

    private static final String COPYRIGHT =
        "\n\n"
            + "Licensed Materials - Property of IBM\n"
            + "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
            + "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with\n"
            + "IBM Corp.\n\n";

    /**
     * Set by init and read by createChildContainers for message lookups and property reads, so
     * init must run before provide.
     */
    private IFmkContext myContext = null;
    private IFmkFUCommand command = null;

    SecMessageCatalog msgCatalog = null;

	/**************************************************************************
	 * Trace and log stuff
	 **************************************************************************/

	private static String className = "UserGroupProvider";

	private static ILogger logger = null;
	static {
		logger =
			LogManagerFactory.getMessageLogger(
							SecNavigatorConstants.MSGLOGGER_NAME);
		// set the message file
		((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
	}

	private static ILogger trace = null;
	static {
		trace =
			LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
	}

	/**************************************************************************/


    /** 
     * Constructor
     */
    public UserGroupProvider() 
    {
        IGate gate = (IGate)trace;
        boolean bTrace = gate.isLogging();
        if (bTrace) 
            trace.entry(128L, className, "UserGroupProvider");

        // do nothing

        if (bTrace) 
            trace.exit(256L, className, "UserGroupProvider");

    }

    /**
	 * init method
	 */
	public void init(IFmkContext context, String options)
		throws NsPlugInException
	{
        IGate gate = (IGate)trace;
        boolean bTrace = gate.isLogging();
        if (bTrace) 
            trace.entry(128L, className, "init");

        myContext = context;
        
        msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE,
                                             context);
        if (msgCatalog == null) {
            throw new IllegalStateException();    
        }
        
        if (bTrace) 
            trace.exit(256L, className, "init");
        return;

    }

    /*
     * The term method is used as a way to do any cleanup of the
     * plug-in that is necessary.  It will be invoked when the NBD is
     * unloaded.  
     */

	public void term(String options)
		throws NsPlugInException
	{
        IGate gate = (IGate)trace;
        boolean bTrace = gate.isLogging();
        if (bTrace) 
            trace.entry(128L, className, "term");
        
        // do nothing

        if (bTrace) 
            trace.exit(256L, className, "term");

        return;
    }

    
    /**
	 * Provide is invoked whenever a resource set is needed.  "Needed" means
	 * that an expand is done on a tree node in the tree pane so that the
	 * user can see the associated children.  For example, when a user
	 * expands the 'Security' tree node, this method is called to provide 
     * the resource set, which describes the child resources of 'Security'. 
     * Here is where these resources get 'handed out'.  These include the "User Container"
     * and the "Data Mart Container".
	 */
    
    public INsResourceSet provide(NsResourceSetKey rSetKey, INsLock lock)
        throws NsPlugInException, UnsupportedOperationException 
    {
        IGate gate = (IGate)trace;
        boolean bTrace = gate.isLogging();
        if (bTrace) 
            trace.entry(128L, className, "provide");

        //create the resource set
        NsDynamicResourceSet rs = new NsDynamicResourceSet(rSetKey, lock);        


        // Only user group resources get children here. Any other resource is logged as
        // CANNOTHANDLETYPE and rejected with an exception.
        INsResource r = rSetKey.getResource();
        
        // a user group gets its user and data mart containers as children

        if ( r instanceof UserGroupResource ) {
            String uGName = ((UserGroupResource)r).getName();
            // Fills rs with exactly two children: the user container first, then the data mart
            // container.
            createChildContainers(rs, uGName);
            if (bTrace) 
                trace.exit(256L, className, "provide");
            return (INsResourceSet)rs;
        }
        else {
            String parm = r.toString();
            logger.message(4L, className, "provide", "CANNOTHANDLETYPE", parm);
            throw new UnsupportedOperationException();  
        }
        
    }

    /*
     * Create the child containers of a user group
     *   - user container
     *   - data mart container
     * 
     * Arguments:
     *   - rs -- the resource set the containers are added to
     *   - uGName -- the name of the user group
     */ 
    private void createChildContainers(NsResourceSet rs, String uGName) 
    {
        IGate gate = (IGate)trace;
        boolean bTrace = gate.isLogging();
        if (bTrace) 
            trace.entry(128L, className, "createChildContainers");
        // in the current implementation, we have two containers:
        // one for the set of users and one for the set of data marts
        // these get added to the resource set 

        // so here's the User Container child of the Security container
        UserResource ur = new UserResource();
        ur.setUserGroup(uGName);
        ur.setName(msgCatalog.getMessage(myContext, "USERCONTAINER_STRING", "Users"));

        ur.setType(msgCatalog.getMessage(myContext, "CONTAINER_LABEL", "Container"));
        // Connects only when SecManage.checkDir() returns null, reading twh.topdir and
        // twh.tzoffset from com.syrerio.twh. This comes before the count and date queries below.
        if (SecManage.checkDir() == null) {
            SecManage.connect(
                 SecReadPSProperties.readPSProperty("com.syrerio.twh",
                                        "twh.topdir",
                                        myContext),
                  SecReadPSProperties.readPSProperty("com.syrerio.twh",
                                        "twh.tzoffset",
                                        myContext));
        }					
        int userCount = SecManage.ugGetUserCount(uGName);
        ur.setMemberCount(userCount);
        String uMDate = SecManage.ugGetLatestModDateUsers(uGName);
        ur.setLastModDate(uMDate);
        rs.add(ur);
        
        // and here's the Data Mart Container child of Security
        DataMartResource dr = new DataMartResource();
        dr.setUserGroup(uGName);
        dr.setName(msgCatalog.getMessage(myContext, "DATAMARTCONTAINER_STRING", "Datamarts"));
        dr.setType(msgCatalog.getMessage(myContext, "CONTAINER_LABEL", "Container"));
        // userCount is reused here to hold the data mart count.
        userCount = SecManage.ugGetDataMartCount(uGName);
        dr.setMemberCount(userCount);	
        uMDate = SecManage.ugGetLatestModDateDataMart(uGName);
        dr.setLastModDate(uMDate);
        rs.add(dr);

        if (bTrace) 
            trace.exit(256L, className, "createChildContainers");
    return;		
    }

    
    /**
	 * dismiss is the opposite of provide.  In our case we
	 * have to do nothing
	 */

	public void dismiss(INsResourceSet reSet)
		throws NsPlugInException
	{
        IGate gate = (IGate)trace;
        boolean bTrace = gate.isLogging();
        if (bTrace) 
            trace.entry(128L, className, "dismiss");

        if (bTrace) 
            trace.exit(256L, className, "dismiss");

		return;
	}

    
    /**
	 * This method is invoked whenever a refresh is done.  For example,
	 * if a change has been made to a Security, either by this 
	 * Datawarehouse Security Navigator or another application, then the datawarehouse
	 * needs to be refreshed to synch it up with the new changes.
	 */

    public Object handlePlugInCommand(INsPlugInProduct syncableHandler, 
                                    int whichCommand, Object[] args)
    throws NsPlugInException, UnsupportedOperationException
	{

        IGate gate = (IGate)trace;
        boolean bTrace = gate.isLogging();
        if (bTrace) 
            trace.entry(128L, className, "provide");

        // Command 0 is treated as refresh and 1 as the resource set reuse notice. Any other value
        // is ignored.
        switch (whichCommand) {

        // The refresh command: 
        case 0:
            // Refresh only acts on a dynamic resource set. Any other product is skipped and only
            // traced.
            if (syncableHandler instanceof NsDynamicResourceSet) {
                handleRefresh((NsDynamicResourceSet)syncableHandler);
            }
            else {
                if (bTrace) 
                    trace.text(1024L, className, "provide",
                    "object was not a pluginproduct");

            }
            break;

        // the resource set reuse notification
        case 1:
            if (bTrace) 
                trace.text(1024L, className, "provide",
                           "Got a NOTIFY_RESOURCESET_REUSE_COMMAND_ID");
            
            break;

        default:
        }
        if (bTrace) 
            trace.exit(256L, className, "provide");
        // Always returns a new Object, never null, whatever the command.
        return new Object();
	}

    
    /**
     * Refresh Command Handler
     **/

     protected void handleRefresh(NsDynamicResourceSet rSet) 
         throws NsPlugInException 
     {
         IGate gate = (IGate)trace;
         boolean bTrace = gate.isLogging();
         if (bTrace) 
             trace.entry(128L, className, "handleRefresh");

         
         // Rebuilt from the same key and lock, so the new set carries freshly queried counts and
         // dates for the group.
         NsResourceSet newSet = getRefreshedData(rSet.getResourceSetKey(),
                                                 rSet.getLock());
         
         // Copies are iterated instead of rSet's own collections, so rSet can be changed inside
         // the loops. HashSet also collapses entries that compare equal.
         Set currentSet = new HashSet();
         Set newHashSet = new HashSet();
         
         currentSet.addAll(rSet.getResources());
         newHashSet.addAll(newSet.getResources());
         
         boolean flush = false;
         if (currentSet.size() > 0) {
             flush = true;
             Iterator resources = currentSet.iterator();
             while (resources.hasNext()) {
                 Object obj = resources.next();
                 if (obj instanceof INsResource ) {
                     // Every current entry is removed before any new one is added, so the result
                     // holds only the new data. Both passes use false, and a single flush follows.
                     rSet.remove((INsResource)obj, false);
                 }
             }
         }
         
         if (newHashSet.size() > 0) {
             flush = true;
             Iterator resources = newHashSet.iterator();
             while (resources.hasNext()) {
                 Object obj = resources.next();
                 if (obj instanceof INsResource) {
                     rSet.add((INsResource)obj, false);
                 }
                 
             }
         }
         
         // Flushes once, and only if the old or the new set had entries. When both are empty, rSet
         // is left untouched.
         if (flush) {
             rSet.flush();
         }
         
         if (bTrace) 
             trace.exit(256L, className, "handleRefresh");
         
         return;
     }

    

     /**
      * Provide data for refresh
      */
     private NsDynamicResourceSet getRefreshedData(NsResourceSetKey rSetKey, 
                                              INsLock lock)
         
     {
         IGate gate = (IGate)trace;
         boolean bTrace = gate.isLogging();
         if (bTrace) 
             trace.entry(128L, className, "getRefreshedData");
         
         
         NsDynamicResourceSet rs = new NsDynamicResourceSet(rSetKey, lock);        
         INsResource r = rSetKey.getResource();
         // A key whose resource is not a user group yields an empty set here rather than an
         // exception. A refresh of such a key therefore empties rSet.
         if ( r instanceof UserGroupResource ) {
             String uGName = ((UserGroupResource)r).getName();
             createChildContainers(rs, uGName);
         }
         
         if (bTrace) 
             trace.exit(256L, className, "getRefreshedData");
         return rs;
     }
     


}
