/*
 * Reads mapper definitions from the MCR database and turns them into external McrMapperDefinition
 * objects. Each public query opens its own named RdbTransaction, calls fetch or the private
 * parent-walking queryByResourceType inside it, commits, and only then calls convert on the loaded
 * database object. A failure while the transaction is open aborts it, is logged, and is rethrown
 * as McrAccessException. query treats a missing definition as McrComponentNotFoundException,
 * queryByResourceType returns null instead, and queryIDs lists the mapper definition IDs of one
 * package version without loading the definitions.
 */
package com.syrerio.pf.mcr.query;

import com.ibm.logging.IGate;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.McrClientServer;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.db.McrDbDisplayInfo;
import com.syrerio.pf.mcr.db.McrDbMapperDefinition;
import com.syrerio.pf.mcr.db.McrDbReference;
import com.syrerio.pf.mcr.db.McrDbResourceType;
import com.syrerio.pf.mcr.external.AMcrNSDefinition;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrImplClass;
import com.syrerio.pf.mcr.external.McrMapperDefinition;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;

/**
 * Static-only helper that builds on inherited AMcrQueryComponent helpers: createMcrID,
 * createImplClass, createDisplayInfo and setReplacesValues.
 */
public final class McrQueryMapperDefinition extends AMcrQueryComponent {
    
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. " +
											"All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\n" +
											"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";


	/**
	 * The class name and method signatures below go to the trace and message loggers to mark where
	 * each entry came from; each public method has its own constant.
	 */
	private static final String RAS_CLASS_NAME = "McrQueryMapperDefinition";
	private static final String RAS_QUERY = "query(McrID, Locale)";
	private static final String RAS_QUERY2 = "queryByResourceType(McrID, Locale)";
	private static final String RAS_CONVERT = "convert(McrDbMapperDefinition, Locale)";
	private static final String RAS_QUERY_IDS = "queryIDs(String,String)";	
	


    /**
     * Builds the external form from a loaded record: its own ID, the optional resource type ID,
     * the optional implementing class, init and term data, and display info for pLocale, then
     * applies replaces values. Any Throwable, including a NullPointerException from a null
     * pMapperDefinition, is logged and wrapped in McrAccessException.
     */
    public static McrMapperDefinition convert
        (McrDbMapperDefinition pMapperDefinition, Locale pLocale)
        throws McrAccessException {
            
        try {
        
            // First retrieve the McrID
            McrID id = createMcrID(pMapperDefinition, "MapperDefinition");
            
            // Then retrieve the McrID for the Resource Type.
            McrID resourceTypeId = null;
            // A record need not name a resource type; without a reference, resourceTypeId stays
            // null and is passed to the constructor that way.
            McrDbReference resourceTypeRef = pMapperDefinition.getResourceTypeRef();
            if (resourceTypeRef != null) {
                resourceTypeId = createMcrID(resourceTypeRef, "ResourceType");
            }
            
            // Create a McrImplClass to hold the Implementing Class data
            McrImplClass mic = null;
            if (pMapperDefinition.getMapperImplUrl() != null)
                mic = createImplClass(pMapperDefinition.getMapperImplUrl());                     
            
            // Create the McrMapperDefinition
            AMcrNSDefinition mapperDef = new McrMapperDefinition(id, resourceTypeId, mic);
            
            String initData;
            String termData;
            
            // Setters are called only for non-null values, so the definition keeps its own
            // defaults for data the record lacks.
            initData = pMapperDefinition.getInitData();
            if (initData != null)
                mapperDef.setInitData(initData);
                
            termData = pMapperDefinition.getTermData();
            if (termData != null)
                mapperDef.setTermData(termData);
            
            // Set display info if present
            McrDbDisplayInfo mdi = pMapperDefinition.getDisplayInfo();
                
            if (mdi != null) {
                // pLocale is used only here; a record without display info ignores it.
                mapperDef.setDisplayInfo(createDisplayInfo(pLocale, mdi));
            } 
            
            // setReplacesValues hands its result back typed as a broader type, so it is cast; a
            // different runtime type would raise ClassCastException, which the catch below wraps
            // like any other failure.
            return (McrMapperDefinition)setReplacesValues(mapperDef, pMapperDefinition);
            
        } catch (Throwable t) {
            
            // The trace check comes first so no trace entry is built when tracing is off; the
            // message log entries and the wrapped exception are produced either way.
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_CONVERT, t);
            }
            
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_CONVERT, t);
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_CONVERT, 
                               "MCR_UNEXPECTED_THROWABLE_MSG", "com.syrerio.pf.mcr.nls.McrMessageResources");

            throw new McrAccessException("Exception thrown during conversion", t);
        }
    }
    
    
    
    /**
     * Loads the record by package name, package version and component name from pId. It opens no
     * transaction, so the caller must already hold one, as query does; query treats a null result
     * as not found.
     */
    public static McrDbMapperDefinition fetch (McrID pId) {
        
        McrDbMapperDefinition mapperDefinition = null;
        
        // Retrieve database management component object
        mapperDefinition = McrDbMapperDefinition.dbRetrieve(pId.getPackageName(),
                                                            pId.getPackageVersion(), 
                                                            pId.getComponentName());
        return mapperDefinition;        
    }
    
    
    
    /**
     * Looks up one mapper definition by ID in a transaction named QueryMapperDefinition and
     * returns it converted for pLocale.
     */
    public static McrMapperDefinition query (McrID pId, Locale pLocale)
        throws McrComponentNotFoundException, McrAccessException {
    
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
            McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, 
                 "Attempting to fetch management component, id={0}", pId);
        }
        
        McrDbMapperDefinition mapperDefinition = null;
        RdbTransaction tran = new RdbTransaction(McrClientServer.getDatabase());
        tran.setName("QueryMapperDefinition");
    
        try {
            // begin, fetch and commit share one try so a failure at any step, commit included,
            // reaches the abort below.
            tran.begin();
            mapperDefinition = fetch(pId);
            tran.commit();
        
        } catch (Throwable t) {
            
            tran.abort();

            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY, t);
            }
            
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY, t);
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_QUERY, 
                               "MCR_UNEXPECTED_THROWABLE_MSG", "com.syrerio.pf.mcr.nls.McrMessageResources");  
            throw new McrAccessException("Could not access database", t);       
        }
                
        // This check sits outside the try, so McrComponentNotFoundException reaches the caller as
        // itself instead of being wrapped as an access error.
        if (mapperDefinition == null) {
            
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
                McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, 
                 "Management component not found in MCR, id={0}", pId);
            }
        
            throw new McrComponentNotFoundException("Mapper Definition not found!");       
        }       
              
        // convert runs after commit and works only on the object already loaded; its failures
        // arrive as McrAccessException.
        McrMapperDefinition mapper = convert (mapperDefinition, pLocale);
            
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
            McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, 
            "Management component fetch successful, id={0}", pId);
        }
            
        return mapper;
    }
    
    
    /**
     * 
     * Helper method used by queryByResourceType.  Handles recursion over resource type
     * parents automatically.  Assumes existence of open transaction.
     * @param pResourceTypeRef the resource type for which to search, along with parents.
     */
    private static McrDbMapperDefinition queryByResourceType 
        (McrDbReference pResourceTypeRef) {
        
        // Example: searching type C whose parent is B whose parent is A; if no definition names C
        // but one names B, this call finds nothing, loads C, recurses on B and returns B's
        // definition without reaching A. When several definitions match one type, only the first
        // element of the dbQuery vector is used.
        Vector mapperDefinitions = McrDbMapperDefinition.dbQuery(pResourceTypeRef);
        
        if ((mapperDefinitions != null) && (!mapperDefinitions.isEmpty())) {
            return (McrDbMapperDefinition)mapperDefinitions.firstElement();
        }
        
        // so none found for the given resource type.  Recurse to its parent...
        McrDbResourceType resourceType = McrDbResourceType.dbRetrieve(pResourceTypeRef);
        // The walk ends with null when the type record cannot be loaded or has no parent
        // reference.
        if ((resourceType != null) && (resourceType.getParentRef() != null))
            return queryByResourceType(resourceType.getParentRef());
        
        return null;  // nothing found, returns null
    }
    
    
    
    /**
     * Finds the definition that applies to resource type pRTId, searching up its parent types, and
     * converts it for pLocale. A miss yields null rather than an exception, so callers must check
     * the result.
     */
    public static McrMapperDefinition queryByResourceType (McrID pRTId, Locale pLocale)
        throws McrAccessException {
        
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
            McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY2, 
                 "Attempting to query Mapper Definition given a Resource Type, id={0}", pRTId);
        }
        
        McrDbMapperDefinition mapperDefinition = null;
        RdbTransaction tran = new RdbTransaction(McrClientServer.getDatabase());
        tran.setName("QueryMapperDefinition");
    
        try {
            tran.begin();
            // The ID's three parts are rebuilt as a database reference, the form the private
            // overload passes to dbQuery and dbRetrieve.
            mapperDefinition = queryByResourceType(new McrDbReference(pRTId.getPackageName(),
          	                                                          pRTId.getPackageVersion(),
          	                                                          pRTId.getComponentName()));
            tran.commit();
        
        } catch (Throwable t) {
            
            tran.abort();
            
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY2, t);
            }
            
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY2, t);
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_QUERY2, 
                               "MCR_UNEXPECTED_THROWABLE_MSG", "com.syrerio.pf.mcr.nls.McrMessageResources");  
            throw new McrAccessException("Could not access database", t);       
        }
                
        // null here means the type and every parent on its chain were searched without a match.
        if (mapperDefinition == null) {
            
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
                McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY2, 
                 "Mapper Definition given Resource Type not found in MCR, id={0}", pRTId);
            }
        
            return null;
        }       
              
        McrMapperDefinition mapper = convert(mapperDefinition, pLocale);
            
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
            McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY2, 
            "Mapper Definition given Resource Type query successful, id={0}", pRTId);
        }
            
        return mapper;
    }

    
    
    /**
     * Returns the IDs of the mapper definitions stored under one package name and version; an
     * empty query result gives an empty set.
     */
    public static HashSet queryIDs (String pPackageName, String pPackageVersion) 
        throws McrAccessException {
        
        RdbTransaction tran = new RdbTransaction(McrClientServer.getDatabase());
        tran.setName("QueryMapperDefinitionIDs");
    
        try {
            
            tran.begin();
            Vector references = McrDbMapperDefinition.dbQueryRef(pPackageName, pPackageVersion);
            
            // Sized to the reference count; the HashSet keeps one entry for IDs that compare
            // equal.
            HashSet ids = new HashSet(references.size());
            McrDbReference reference = null;
            
            for (Enumeration e=references.elements(); e.hasMoreElements(); ) {
                reference = (McrDbReference)e.nextElement();
                ids.add(createMcrID(reference, "MapperDefinition"));
            }
            
            tran.commit();
            // The set is returned only after commit succeeds; a failing commit goes to the catch.
            return ids;
            
        } catch (Exception e) {

            tran.abort();

            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY_IDS, e);
            }
            
            throw new McrAccessException("Could not access database", e);
        }    
    }
}
