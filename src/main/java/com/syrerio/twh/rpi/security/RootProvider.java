package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.IFmkContext;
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
import java.util.Vector;

/**
 * Provider that fills the tree with the user group resources read through
 * SecManage. It also handles the refresh plugin command.
 */
public class RootProvider implements INsProvider, INsPlugInCommandHandler, Serializable
{
    private static final String sClassRevision = "$Revision: @(#) 85 1.13 src/com/syrerio/twh/rpi/security/RootProvider.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:23 $";
    private static final String COPYRIGHT = "\n"
   + "\nLicensed Materials - Property of Example Company"
   + "\nTivoli Enterprise Data Warehouse, v 1.1.0"
   + "\n(C) Copyright Example Company 2002.  All Rights Reserved."
   + "\n"
   + "\nUS Government Users Restricted Rights - Use, duplication or"
   + "\ndisclosure restricted by GSA ADP Schedule Contract with"
   + "\nExample Company."
   + "\n";

    private IFmkContext theContext=null;

    /*Adding in logging */
    private static String className="RootProvider";
    private static ILogger logger=null;
    private static ILogger trace=null;

    static
    {
        // Get the 'message' logger. This is for auditing and normal messages.
        logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);

        // Get the 'trace' logger , this traces out formatted strings which you
        // might want to see for problem determination (PD) work.
        trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
    }


    /** CONSTRUCTORS ************************************************************* */


    public RootProvider()
    {
        final String methodName = "RootProvider";
        boolean entryExit = ((IGate) trace).isLogging();
        if ( entryExit ) trace.entry( 128L, className, methodName );

        //--- trace ---
        if ( entryExit ) trace.exit( 256L, className, methodName );
    }


    /** FRAMEWORK METHODS ************************************************************* */


    public void init( IFmkContext context, String providerName ) throws NsPlugInException
    {
        final String methodName = "init";
        boolean entryExit = ((IGate) trace).isLogging();
        if ( entryExit ) trace.entry( 128L, className, methodName);

        // The context is kept for the reconnects in fillInData and getRefreshedData.
        theContext = context;
        //get attributes
	    if(SecManage.checkDir()==null)
		{
	        // SecManage is connected only when checkDir returns null, using the top directory and
	        // time zone offset properties read through the context. Otherwise the existing
	        // connection is kept.
	        String topdir=SecReadPSProperties.readPSProperty("com.syrerio.twh","twh.topdir",theContext);
	        String tzoffset=SecReadPSProperties.readPSProperty("com.syrerio.twh","twh.tzoffset",theContext);
	        SecManage.connect(topdir,tzoffset);
	    }

        if ( entryExit ) trace.exit( 256L, className, methodName);
    }


    public void term( String providerName ) throws NsPlugInException
    {
        final String methodName = "term";
        boolean entryExit = ((IGate) trace).isLogging();
        if ( entryExit ) trace.entry( 128L, className, methodName);

        if ( entryExit ) trace.exit( 256L, className, methodName);
    }


    public INsResourceSet provide( NsResourceSetKey resourceSetKey, INsLock lock )
    throws NsPlugInException, UnsupportedOperationException
    {
        final String methodName = "provide";
        boolean entryExit = ((IGate) trace).isLogging();
        if ( entryExit ) trace.entry( 128L, className, methodName );

        // Fill a dynamic resource set with all the user groups.
        NsDynamicResourceSet rset = new NsDynamicResourceSet(resourceSetKey,lock);
        // Read failures are absorbed in fillInData, so provide always returns a set, possibly
        // empty or partly filled.
        fillInData(rset);

        //--- trace stuff ---
        if ( entryExit ) trace.exit( 256L, className, methodName );
        return(rset);
    }

    /**
     * Fills the given resource set with the user group resources.
     */
    private void fillInData( NsResourceSet resourceSet )
    {
        final String methodName = "fillInData";

        boolean entryExit = ((IGate) trace).isLogging();
        if ( entryExit ) trace.entry( 128L, className, methodName );
        Vector datamarts=null;

        // Every Throwable ends in the catch below. That includes a NullPointerException from a
        // null list at the size check or the iterator, and a ClassCastException for an element
        // that is not a UserGroupResource. Groups added before the failure stay in the set.
        try
        {
			 //get attributes
		    if(SecManage.checkDir()==null)
			{
		        String topdir=SecReadPSProperties.readPSProperty("com.syrerio.twh",
		                                                         "twh.topdir",
		                                                         theContext);

		        String tzoffset=SecReadPSProperties.readPSProperty("com.syrerio.twh",
		                                                           "twh.tzoffset",
		                                                           theContext);
		        SecManage.connect(topdir,tzoffset);
		    }

            datamarts = SecManage.GetUserGroups();
            if (entryExit && (null == datamarts)) trace.text( 1024L, className, methodName, "USERGROUPS IS NULL");

            if (entryExit && (datamarts.size()<1)) trace.text( 1024L, className, methodName, "USERGROUPS LENGTH IS 0");

                Iterator listIterator = datamarts.iterator();
                while (listIterator.hasNext())
                {
						UserGroupResource o=(UserGroupResource) listIterator.next();
						 if ( entryExit )
						 {
						   // Tracing of the resource name
							String msg = o.getName();
						   trace.text( 1024L, className, methodName, "UserGroupResource name is: "+msg);
						 }
						 resourceSet.add(o);
                }
        }
        catch ( Throwable e )
        {
            if ( entryExit ) trace.exception( 1024L, className, methodName, e );
        }

        if ( entryExit ) trace.exit( 256L, className, methodName );
    }


    public void dismiss( INsResourceSet resourceSet ) throws NsPlugInException
    {
        // Some trace stuff
        final String methodName = "dismiss";
		boolean entryExit = ((IGate) trace).isLogging();
		if ( entryExit ) trace.entry( 128L, className, methodName );

		// Nothing to release, no caching is implemented.

 	    //--- trace stuff ---
		if ( entryExit ) trace.exit( 256L, className, methodName );
    }


    /**
     * < p>
     * Handles the supported plugin commands: refresh (command 0) and the
     * resource set reuse notification (command 1), which is only traced.
     * </p>
     */
    public Object handlePlugInCommand( INsPlugInProduct product, int commandId, Object[] arguments)
    throws NsPlugInException, UnsupportedOperationException
    {
        final String methodName="handlePlugInCommand";

        boolean entryExit = ((IGate) trace).isLogging();

        if ( entryExit ) trace.entry( 128L, className, methodName );
        // refresh command
        if(commandId==0)
        {
            // Only an NsDynamicResourceSet can be refreshed; any other product is just traced.
            if(product instanceof NsDynamicResourceSet)
                handleRefresh((NsDynamicResourceSet)product);
            else
            if ( entryExit ) trace.text( 1024L, className, methodName, "object was not a pluginproduct");
        }

        // resource set reuse notification
        if(commandId==1)
        {
            if ( entryExit ) trace.text( 1024L, className, methodName, "Got a NOTIFY_RESOURCESET_REUSE_COMMAND_ID ");
        }

        // Every command, including unknown ids, gets a new plain Object back, so the result never
        // tells whether a refresh ran.
        Object retobj = new Object();
        if ( entryExit ) trace.exit( 256L, className, methodName );

        return retobj;
    }

    /** (meth) UTILITY METHODS ****************************************************** */

    /**
     * <p>
     * Refreshes the given resource set: reads the current user groups, removes
     * the resources that are gone, adds the new ones and flushes if anything
     * changed.
     * </p>
     */
    protected void handleRefresh(NsDynamicResourceSet nsResourceSet) throws NsPlugInException
    {
        final String methodName="handleRefresh";
        boolean entryExit = ((IGate) trace).isLogging();
        // A failed read in getRefreshedData throws, and the shown groups are then left as they
        // are.
        if ( entryExit ) trace.entry( 128L, className, methodName );

		//new data set with the same key and lock
		NsResourceSet newDataSet = getRefreshedData(nsResourceSet.getResourceSetKey(), nsResourceSet.getLock());

		//set up a mask for new and deleted objects
		Set deleteThese= new HashSet();
		Set addThese   = new HashSet();
		// The set differences rely on the resources' equals and hashCode. For example, shown {A,
		// B} and read {B, C} give deleteThese {A} and addThese {C}, and B is left untouched.
		deleteThese.addAll(nsResourceSet.getResources());  //get all the current rows
		deleteThese.removeAll(newDataSet.getResources()); //these don't exist any more...
		addThese.addAll(newDataSet.getResources()); //get all the new rows
		addThese.removeAll(nsResourceSet.getResources()); //these aren't shown...

		//perform the deletions and additions without flushing each one
		boolean flush=false;
		// Passing false defers the flush, so all changes go out in the single flush below, and
		// nothing is flushed when both sets are empty.
		if(deleteThese.size()>0)
		{
		    flush=true;
		    Iterator olds = deleteThese.iterator();
		    while(olds.hasNext())
		    {
		        Object o = olds.next();
		        if(o instanceof INsResource)
		        {
		            nsResourceSet.remove((INsResource)o,false); //don't flush everytime
		        }
		    }
		}

		if(addThese.size()>0)
		{
		    flush=true;
		    Iterator olds = addThese.iterator();
		    while(olds.hasNext())
		    {
		        Object o = olds.next();
		        if(o instanceof INsResource)
		        {
		            nsResourceSet.add((INsResource)o, false); //don't flush everytime
		        }
		    }
		}
		if(flush)
		{
	        if ( entryExit ) trace.text( 1024L, className,methodName, "flusing changes for oldDataSet");
	        nsResourceSet.flush();
		}
        if ( entryExit ) trace.exit( 256L, className, methodName );
    }

    /**
     * <p>
     * Builds a new resource set with the given key and lock, filled with the
     * user groups as they currently are.
     * </p>
     */
    private NsDynamicResourceSet getRefreshedData(NsResourceSetKey key, INsLock lock)
    {
        final String methodName="getRefreshedData";
        boolean entryExit = ((IGate) trace).isLogging();
        if ( entryExit ) trace.entry( 128L, className, methodName );

        //make a clone (same key and lock)
        NsDynamicResourceSet newDataSet = new NsDynamicResourceSet(key, lock);
        Vector datamarts = null;

        // A failed connect or read is traced and passed on instead of returning an empty set.
        try
        {
			 //get attributes
		    if(SecManage.checkDir()==null)
			{
		        String topdir=SecReadPSProperties.readPSProperty("com.syrerio.twh",
		                                                         "twh.topdir",
		                                                         theContext);

		        String tzoffset=SecReadPSProperties.readPSProperty("com.syrerio.twh",
		                                                           "twh.tzoffset",
		                                                           theContext);
		        SecManage.connect(topdir,tzoffset);
		    }
            datamarts = SecManage.GetUserGroups();
        }
        catch ( Throwable e )
        {
	        if ( entryExit ) trace.exception( 1024L, className, methodName, e );
	        throw new RuntimeException(e);
        }
        if ( entryExit )
        {
            if (null == datamarts) trace.text( 1024L, className, methodName, "DATAMARTS IS NULL");

            if ((null != datamarts) && (datamarts.size()<1)) trace.text( 1024L, className, methodName, "DATAMART LENGTH IS 0");
        }
        if (null != datamarts)
        {
            Iterator iter = datamarts.iterator();
            while (iter.hasNext())
            {
		        // Each element must be a UserGroupResource, and a ClassCastException here is not
		        // caught.
		        newDataSet.add( (UserGroupResource) iter.next());
            }
        }
        if ( entryExit ) trace.exit( 256L, className, methodName );
        return (newDataSet);
    }
}
