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

/**
 * When the "Security" container is expanded, the UserGroupMapper 
 * generates table data for display in the content pane.  The data 
 * consists of user group objects, and related metadata.  
 * The data is displayed in "table" form and is rooted by
 * the "Security" tree node.
 * 
 */

public class UserGroupMapper
implements INsBulkMapper, IRecordType, Serializable {

    private static final String sClassRevision = "$Revision: @(#) 94 1.10 src/com/syrerio/twh/rpi/security/UserGroupMapper.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:37 $";

    private static final String COPYRIGHT =
        "\n\n"
            + "Licensed Materials - Property of IBM\n"
            + "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
            + "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with\n"
            + "IBM Corp.\n\n";

    /**
     * Set by init and passed to every setAttribute call in map, so init must run before map.
     */
    private IFmkContext theContext = null;

    SecMessageCatalog msgCatalog = null;

	/**************************************************************************
	 * Trace and log stuff
	 **************************************************************************/

	private static String className = "UserGroupMapper";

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
    public UserGroupMapper()
    {
        IGate gate = (IGate)trace;
        boolean bTrace = gate.isLogging();
        if (bTrace) 
            trace.entry(128L, className, "UserGroupMapper");

        // do nothing

        if (bTrace) 
            trace.exit(256L, className, "UserGroupMapper");
    }

    /**    
     * init method.
     */
    public void init(IFmkContext theContext, String options)
    {
        IGate gate = (IGate)trace;
        boolean bTrace = gate.isLogging();
        if (bTrace) 
            trace.entry(128L, className, "init");

        this.theContext = theContext;

        msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE,
                                               theContext);
        if (msgCatalog == null) 
        {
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
    {
        IGate gate = (IGate)trace;
        boolean bTrace = gate.isLogging();
        if (bTrace) 
            trace.entry(128L, className, "term");

        //do nothing

        if (bTrace) 
            trace.exit(256L, className, "term");
        
        return;
    }

    /**
     * Map resources to their tabular view data
     */
    public INsPresentationObject[] map(INsResource[] presentationResources, INsLock[] locks)
    throws NsPlugInException,UnsupportedOperationException
    {
        IGate gate = (IGate)trace;
        boolean bTrace = gate.isLogging();
        if (bTrace) 
            trace.entry(128L, className, "map");
        
        // The output is index-aligned with the input: entry i describes resource i. An empty input
        // gives an empty array.
        NsPresentationObject[] presentationObjects =
            new NsPresentationObject[presentationResources.length];

        for (int i = 0; i < presentationResources.length; i++)
        {
            INsResource r = presentationResources[i];
            // Any resource that is not a user group aborts the whole batch, so no partial array is
            // ever returned.
            if ( ! ( r instanceof UserGroupResource ) ) 
                throw new UnsupportedOperationException();

            String uGName = ((UserGroupResource)r).getName();
            String uGDesc = ((UserGroupResource)r).getDescription();
            String uGDate = ((UserGroupResource)r).getLastModDate();
            // The date string is wrapped so the Last Changed column holds an IntlDateObject rather
            // than plain text.
            IntlDateObject uGDateObject = new IntlDateObject(uGDate);

            NsPresentationObject o = null;
            // locks must have at least as many entries as presentationResources, because lock i is
            // paired with resource i.
            o = new NsPresentationObject(r, locks[i]);
            
            //Now, here's the label for the object...

            o.setDisplayNameAttributeValue(theContext, new NsDisplayableText(uGName));
            
            // We need to add attributes to our resources and give them
            // labels.  Add as many or as few as your resource declares.
            
            o.setAttribute(theContext, "Name", "java.lang.String", uGName);
            o.setAttribute(theContext, "Description", "java.lang.String", uGDesc);
            // The type name string must name the class of the value passed with it, here
            // IntlDateObject.
            o.setAttribute(theContext, "Last Changed", "com.syrerio.twh.rpi.security.IntlDateObject", uGDateObject);
            
            presentationObjects[i] = o;
        }

        if (bTrace) 
            trace.exit(256L, className, "map");
        return presentationObjects;
    
    }


    /*
     * Dismiss takes this mapper out of service so we can do any 
     * tidying that is necessary.  Not used (but must be implemented).
     */
    public void dismiss(INsPresentationObject[] objects)
    throws NsPlugInException
    {
        IGate gate = (IGate)trace;
        boolean bTrace = gate.isLogging();
        if (bTrace) 
            trace.entry(128L, className, "dismiss");

        //do nothing

        if (bTrace) 
            trace.exit(256L, className, "dismiss");
        return;

    }


}
