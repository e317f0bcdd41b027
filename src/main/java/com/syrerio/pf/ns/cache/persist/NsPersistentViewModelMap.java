package com.syrerio.pf.ns.cache.persist;

import com.ibm.logging.IGate;
import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbSchema;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.external.INsViewModelKey;

/**
 * Mapping of view model key and the object ID of the persistent
 * view model.
 */
public class NsPersistentViewModelMap implements IRdbPersistable {

    private static final String COPYRIGHT = "\n\nLicensed Materials - "
        + "Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. "
        + "All rights reserved.\n\nUS Government Users Restricted Rights - "
        + "Use, duplication, or\ndisclosure restricted by GSA ADP Schedule "
        + "Contract with IBM Corp.\n\n";
    /**
     * This is also appended to the package name to form the class name given to RdbSchema, so it
     * must match this class's simple name.
     */
    private static final String CLASS_NAME = "NsPersistentViewModelMap";

    /**
     * Indicates the RdbObjectID. 
     */
    RdbObjectID rdbObjectID_;


    /* INsViewModelKey */
    private INsViewModelKey vmKey_ = null;

    /**
     * Object handle to the view model. 
     */
    private RdbObjectID vmObjectID_;

    /**
     * This is Integer.MAX_VALUE, used as the size of the serialized key column.
     */
    private static final int PORTABLE_MAX_BINARY_DATA_LENGTH = 2147483647;

    // Attribute names of the mapped columns
    /**
     * The view model key.
     */
    public static final String VMKEY_ATTRNAME = "vmKey_";

    /**
     * Object handle to the view model.
     */
    public static final String VMOBJECTID_ATTRNAME = "vmObjectID_";


    /**
     * Creates an empty <code>NsPersistentViewModelMap</code> object.
     */
    public NsPersistentViewModelMap() {
        super();

        boolean pfisLog$isLogging = ((IGate) NsPersistRAS.Tracer).isLogging();

        if (pfisLog$isLogging
            && PfisLoggable.isLoggable(NsPersistRAS.Tracer, 18560L)) {
            NsPersistRAS.Tracer.entry(18560L, CLASS_NAME,
                "NsPersistentViewModelMap");
        }

        // log exit
        if (pfisLog$isLogging
            && PfisLoggable.isLoggable(NsPersistRAS.Tracer, 18688L)) {
            NsPersistRAS.Tracer.exit(18688L, CLASS_NAME,
                "NsPersistentViewModelMap");
        }
    }


    /**
     * Creates the <code>NsPersistentViewModelMap</code> object.
     * @param vmKey view model key
     * @param vmObjectID view model object id
     */
    public NsPersistentViewModelMap(INsViewModelKey vmKey,
        RdbObjectID vmObjectID) {

        super();

        boolean pfisLog$isLogging = ((IGate) NsPersistRAS.Tracer).isLogging();

        if (pfisLog$isLogging
            && PfisLoggable.isLoggable(NsPersistRAS.Tracer, 18560L)) {
            NsPersistRAS.Tracer.entry(18560L, CLASS_NAME,
                "NsPersistentViewModelMap", new Object[] {
                    vmKey, vmObjectID });
        }

        // Both values are stored exactly as given, and neither is checked for null.
        vmKey_ = vmKey;
        vmObjectID_ = vmObjectID;

        // log exit
        if (pfisLog$isLogging
            && PfisLoggable.isLoggable(NsPersistRAS.Tracer, 18688L)) {
            NsPersistRAS.Tracer.exit(18688L, CLASS_NAME,
                "NsPersistentViewModelMap");
        }

    } // NsPersistentViewModelMap constructor

    public INsViewModelKey getViewModelKey() {
        return vmKey_;
    }


    public RdbObjectID getViewModelObjectID() {
        return vmObjectID_;
    }


    /**
     * Registers the schema of the <code>NsPersistentViewModelMap</code>
     * class to the <code>RdbDatabase</code> object.
     * @param database The database to which the schema is to be registered.
     */
    private static final String registerSchema = "registerSchema";
    public void registerSchema(RdbDatabase database)
        throws RdbErrorException {

        boolean pfisLog$isLogging = ((IGate) NsPersistRAS.Tracer).isLogging();

        if (pfisLog$isLogging
            && PfisLoggable.isLoggable(NsPersistRAS.Tracer, 82048L)) {
            NsPersistRAS.Tracer.entry(82048L, CLASS_NAME,
                registerSchema, database);
        }

        RdbSchema schema;
        int columnSize = NsPersistentViewModelMap.PORTABLE_MAX_BINARY_DATA_LENGTH;

        // create schema
        schema = new RdbSchema(
            database,
            "com.syrerio.pf.ns.cache.persist."
                + CLASS_NAME, "NS_VIEWMODELMAP");


        // add mapped columns

        schema.addSerializableReference(VMKEY_ATTRNAME, "VMKEYBYTES",
            columnSize);

        // OBJ_REF holds the object ID of the persistent view model that this key maps to.
        schema.addObjectID(VMOBJECTID_ATTRNAME, "OBJ_REF");

        // The mapping is built only after both columns have been added.
        schema.buildMapping();

        // log exit
        if (pfisLog$isLogging
            && PfisLoggable.isLoggable(NsPersistRAS.Tracer, 82176L)) {
            NsPersistRAS.Tracer
                .exit(82176L, CLASS_NAME, registerSchema);
        }

    } // registerSchema


}
