package com.syrerio.pf.ns.cache.persist;

import com.ibm.logging.IGate;
import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbSchema;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsCustomizableResource;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewModelKey;

/**
 * NsPersistentViewModel represents a view model as a data persistence
 * object that can be used by the <code>NsRdbManager</code>
 * class to support persistence of view models to the database.
 */
public class NsPersistentViewModel implements IRdbPersistable {

    private static final String COPYRIGHT = "\n\nLicensed Materials - "
        + "Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. "
        + "All rights reserved.\n\nUS Government Users Restricted Rights - "
        + "Use, duplication, or\ndisclosure restricted by GSA ADP Schedule "
        + "Contract with IBM Corp.\n\n";
    /**
     * This is also appended to the package name to form the class name given to RdbSchema, so it
     * must match this class's simple name.
     */
    private static final String CLASS_NAME = "NsPersistentViewModel";

    /**
     * Indicates the RdbObjectID. 
     */
    RdbObjectID rdbObjectID_;


    /* INsViewModel */
    private INsViewModel aVM_ = null;

    /* Object ID of the starting point resource. */
    private byte[] startingPointResourceOID_ = null; // part of INsViewModelKey

    /* Resource type triplet of the view model key. */
    private String resourceTypeTriplet_ = null; // part of INsViewModelKey

    /* VM Mapper Def triplet for the view model. */
    private String vmMapperTriplet_ = null; // part of INsViewModelKey

    /* Relationship associated with the view model. */
    private String relationship_ = null; // part of INsViewModelKey

    /**
     * This is Integer.MAX_VALUE, the largest int. Used as the serialized view model column size,
     * it puts no practical limit on that column.
     */
    private static final int PORTABLE_MAX_BINARY_DATA_LENGTH = 2147483647;

    // Attribute names of the mapped columns
    /**
     * Object ID of the starting point resource.
     */
    public static final String STARTINGPPOINTRESOURCEOID_ATTRNAME = "startingPointResourceOID_";

    /**
     * Resource type triplet of the view model key.
     */
    public static final String RESOURCETYPETRIPLET_ATTRNAME = "resourceTypeTriplet_";

    /**
     * VM Mapper Def triplet for the view model.
     */
    public static final String VMMAPPERTRIPLET_ATTRNAME = "vmMapperTriplet_";

    /**
     * Relationship associated with the view model.
     */
    public static final String RELATIONSHIP_ATTRNAME = "relationship_";


    /**
     * Creates an empty <code>NsPersistentViewModel</code> object.
     */
    public NsPersistentViewModel() {
        super();

        boolean pfisLog$isLogging = ((IGate) NsPersistRAS.Tracer).isLogging();

        if (pfisLog$isLogging
            && PfisLoggable.isLoggable(NsPersistRAS.Tracer, 18560L)) {
            NsPersistRAS.Tracer.entry(18560L, CLASS_NAME,
                "NsPersistentViewModel");
        }

        // log exit
        if (pfisLog$isLogging
            && PfisLoggable.isLoggable(NsPersistRAS.Tracer, 18688L)) {
            NsPersistRAS.Tracer.exit(18688L, CLASS_NAME,
                "NsPersistentViewModel");
        }
    }


    /**
     * Creates the <code>NsPersistentViewModel</code> object for a view model.
     */
    public NsPersistentViewModel(INsViewModel aVM) {
        super();

        boolean pfisLog$isLogging = ((IGate) NsPersistRAS.Tracer).isLogging();

        if (pfisLog$isLogging
            && PfisLoggable.isLoggable(NsPersistRAS.Tracer, 18560L)) {
            NsPersistRAS.Tracer.entry(18560L, CLASS_NAME,
                "NsPersistentViewModel", aVM);
        }

        // aVM must not be null, because its key is read at once.
        aVM_ = aVM;

        // copy the key fields of the view model key
        extractKeyData(aVM_.getViewModelKey());

        // log exit
        if (pfisLog$isLogging
            && PfisLoggable.isLoggable(NsPersistRAS.Tracer, 18688L)) {
            NsPersistRAS.Tracer.exit(18688L, CLASS_NAME,
                "NsPersistentViewModel");
        }

    } // NsPersistentViewModel constructor


    // view key data

    public void extractKeyData(INsViewModelKey vmKey) {

        // Copies the key fields into the mapped attributes. vmKey and its mapper ID must not be
        // null. If this is called again on the same instance, fields skipped because of a missing
        // resource type or a non-customizable starting point keep their earlier values.
        boolean pfisLog$isLogging = ((IGate) NsPersistRAS.Tracer).isLogging();

        if (pfisLog$isLogging
            && PfisLoggable.isLoggable(NsPersistRAS.Tracer, 82048L)) {
            NsPersistRAS.Tracer.entry(82048L, CLASS_NAME,
                "extractKeyData", vmKey);
        }

        // get mapper ID
        McrID vmKeyMapperID = vmKey.getViewModelMapperDefID();
        // The three parts are joined with no separator. For example, "com.x", "1.0" and "Map" give
        // "com.x1.0Map". A null package name becomes the text "null" through String.valueOf.
        vmMapperTriplet_ = new StringBuffer(String.valueOf(vmKeyMapperID.getPackageName()))
            .append(vmKeyMapperID.getPackageVersion())
            .append(vmKeyMapperID.getComponentName())
            .toString();

        // get resource type
        McrID vmKeyResourceTypeID = vmKey.getResourceTypeID();
        // Without a resource type this field is left as it was, which is null for a new object.
        if (vmKeyResourceTypeID != null) {
            resourceTypeTriplet_ = new StringBuffer(
                String.valueOf(vmKeyResourceTypeID.getPackageName()))
                .append(vmKeyResourceTypeID.getPackageVersion())
                .append(vmKeyResourceTypeID.getComponentName())
                .toString();
        }

        INsResource vmKeySPResource = vmKey.getStartingPointResource();

        // starting point resource could be null

        if (vmKeySPResource != null
            && vmKeySPResource instanceof INsCustomizableResource) {

            // Only customizable resources supply an OID. Any other resource, or none at all,
            // leaves this field unchanged.
            startingPointResourceOID_ = ((INsCustomizableResource) vmKeySPResource)
                .getOID().getValue();
        }

        relationship_ = vmKey.getRelationship();

        // log exit
        if (pfisLog$isLogging
            && PfisLoggable.isLoggable(NsPersistRAS.Tracer, 82176L)) {
            NsPersistRAS.Tracer.exit(82176L, CLASS_NAME,
                "extractKeyData");
        }

    } // public void extractKeyData( INsViewModelKey vmKey )


    public String getRelationship() {
        return relationship_;
    }


    public String getResourceTypeTriplet() {
        return resourceTypeTriplet_;
    }


    /**
     * Returns the stored array itself, so changes a caller makes to it reach this object.
     */
    public byte[] getStartingPointResourceOID() {
        return startingPointResourceOID_;
    }


    public String getVMMapperTriplet() {
        return vmMapperTriplet_;
    }


    /*
     * Returns a VM
     * @return a VM
     */
    public INsViewModel getViewModel() {
        return aVM_;
    }


    /**
     * Registers the schema of the <code>NsPersistentViewModel</code>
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
        // The aVM_ column is mapped by a literal field name, so renaming that field means changing
        // the literal too.
        int columnSize = NsPersistentViewModel.PORTABLE_MAX_BINARY_DATA_LENGTH;

        // The triplet columns must hold the whole concatenation of package name, version and
        // component name.
        int dbTypeIn104 = 104; // applies to 2 columns, each in 104 bytes
        int dbTypeIn255 = 255; // applies to 1 column, in 255 bytes
        // starting point   applies to 1 column, in 251 bytes

        // create schema
        schema = new RdbSchema(
            database,
            "com.syrerio.pf.ns.cache.persist."
                + CLASS_NAME, "NS_CUSTOMVIEWMODEL");


        // add mapped columns
        schema
            .addSerializableReference("aVM_", "VMBYTES",
                columnSize);

        schema
            .addByteArray(
                STARTINGPPOINTRESOURCEOID_ATTRNAME,
                "SPRESOURCEOID", 251); 

        // Each ATTRNAME constant spells out the field it maps, so renaming a field means changing
        // its constant as well.
        schema
            .addString(RESOURCETYPETRIPLET_ATTRNAME,
                "RTYPETRIPLET", dbTypeIn104);

        schema.addString(VMMAPPERTRIPLET_ATTRNAME, "VMAPPERTRIPLET",
            dbTypeIn104);

        schema.addString(RELATIONSHIP_ATTRNAME, "RELATIONSHIP",
            dbTypeIn255);


        // The mapping is built only after every column has been added, so any new column must be
        // added above this line.
        schema.buildMapping();


        // log exit
        if (pfisLog$isLogging
            && PfisLoggable.isLoggable(NsPersistRAS.Tracer, 82176L)) {
            NsPersistRAS.Tracer
                .exit(82176L, CLASS_NAME, registerSchema);
        }

    } // registerSchema


}
