/*
 * Turns navigation resources into presentation objects for the navigator, and handles only root
 * resources. init stores the framework context that map passes to every attribute call; term and
 * dismiss only trace. map walks the resource array by index, pairs each resource with the lock at
 * the same index, and gives each presentation object the root's name both as displayable text and
 * as a string attribute called Name. A resource that is not a RootResource ends the whole call
 * with UnsupportedOperationException, so no partly filled array is returned.
 */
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

public class SecNavigatorMapper implements INsBulkMapper, IRecordType, Serializable 
{
    private static final String sClassRevision =
        "$Revision: @(#) 90 1.8 src/com/syrerio/twh/rpi/security/SecNavigatorMapper.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:31 $";
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n"
    	  + "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
    	  + "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n"
    	  + "US Government Users Restricted Rights - Use, duplication or\n"
    	  + "disclosure restricted by GSA ADP Schedule Contract with\n"
    	  + "IBM Corp.\n\n";

    /**
     * Set by init and passed to each setter call in map; if map runs before init, null is passed.
     */
    private IFmkContext theContext = null;

    private static String className       = "SecNavigatorMapper";
    private static ILogger  logger               = null;
    private static ILogger  trace                = null;

    static
    {
        logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);

        trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
    }
    
    public SecNavigatorMapper ()
    {
        boolean traceEnabled = ((IGate) trace).isLogging();
        String methodName = "SecNavigatorMapper";
        if(traceEnabled)
            trace.entry(128L, className, methodName);

        if(traceEnabled)
            trace.exit(256L, className, methodName);
    }

    /*
     * @seecom.tivoli.pf.ns.external.INsMapper#init(com.syrerio.pf.fmk.external.IFmkContext, java.lang.String)
     */
    
    public void init(IFmkContext fmkContext, String Name) 
    {
        boolean traceEnabled = ((IGate) trace).isLogging();
        String methodName = "init";
        if(traceEnabled)
            trace.entry(128L, className, methodName);

        this.theContext = fmkContext;

        if(traceEnabled)
            trace.exit(256L, className, methodName);
    }

    /*
     * @seecom.tivoli.pf.ns.external.INsMapper#term(java.lang.String)
     */
    
    public void term(String Name) 
    {
        boolean traceEnabled = ((IGate) trace).isLogging();
        String methodName = "term";
        if(traceEnabled)
            trace.entry(128L, className, methodName);

        if(traceEnabled)
            trace.exit(256L, className, methodName);
    }

    /*
     * @seecom.tivoli.pf.ns.external.INsBulkMapper#map(com.syrerio.pf.ns.external.INsResource[],
     *      com.syrerio.pf.ns.external.INsLock[])
     */
    
    public INsPresentationObject[] map(INsResource[] resources, INsLock[] locks)
                                      throws NsPlugInException, UnsupportedOperationException 
    {
        boolean traceEnabled = ((IGate) trace).isLogging();
        String methodName = "map";
        if(traceEnabled)
            trace.entry(128L, className, methodName);

        // The result has the input's length and order; an empty resource array gives an empty
        // result without touching locks.
        int size = resources.length;
        NsPresentationObject retVal[] = new NsPresentationObject[size];
        for(int i=0; i < size; i++)
        {
            INsResource nsResource = resources[i];
            // Only RootResource is mapped; for example, a two-element array whose second element
            // is another type throws at index 1, after index 0 was already built.
            if(nsResource instanceof RootResource)
            {
                if(traceEnabled)
                    trace.text(1024L, className, methodName, "mapping RootResource");
                RootResource rootResource = (RootResource)nsResource;
                String displayName = rootResource.getName();
                // locks[i] goes with resources[i], so the lock array must be at least as long as
                // the resource array.
                NsPresentationObject nsPresentationObj = new NsPresentationObject(nsResource, locks[i]);
                nsPresentationObj.setDisplayNameAttributeValue(theContext, new NsDisplayableText(displayName));
                // Besides the display-name text, the same name is stored as a java.lang.String
                // attribute called Name.
                nsPresentationObj.setAttribute(theContext, "Name", "java.lang.String", displayName);

                retVal[i] = nsPresentationObj;
            }
            else
                throw new UnsupportedOperationException();
        }

        if(traceEnabled)
            trace.exit(256L, className, methodName);

        return retVal;
   }

   public void dismiss(INsPresentationObject[] presentations) throws NsPlugInException {
        boolean traceEnabled = ((IGate) trace).isLogging();
        String methodName = "dismiss";
        if(traceEnabled)
            trace.entry(128L, className, methodName);

        if(traceEnabled)
            trace.exit(256L, className, methodName);
   }   
}
