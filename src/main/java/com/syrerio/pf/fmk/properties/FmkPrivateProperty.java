package com.syrerio.pf.fmk.properties;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbSchema;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.external.McrProperty;

/**
 * This class is a wrapper which represents private instance properties.  
 * It implements IRdbPersistable for storage in an ObjectRDB database.
 *
 */
public class FmkPrivateProperty extends FmkPersistableProperty 
    implements IRdbPersistable, IPfRASConstants {

    /** The name of the block where this property belongs. */
    private static final String BLOCKNAME_ATTRIBUTE = "blockName_";
    /**
     * Third key field, so the same user and property name can be stored once per block.
     */
    private String blockName_;


    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n" +
        "5698-TKS\n" +
        "(C) Copyright Acme Software 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
    
    private static final String FMK_BUNDLE_NAME = "com.syrerio.pf.fmk.nls.FmkMessageResources";
    private static final String RAS_CLASS_NAME = "FmkPrivateProperty";


    /** The methods traced in this class */
    private static final String 
        RAS_METHOD_REGISTER_SCHEMA = "registerSchema",
        RAS_METHOD_GET_KEY_COMPONENTS = "getKeyComponents";


    /**
     * Create a new persistable property.
     */
    public FmkPrivateProperty()
    {
        super();

        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18560L)) {
            FmkPropertyLoggers.Trace.entry(18560L, RAS_CLASS_NAME, RAS_CLASS_NAME);
        }
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18688L)) {
            FmkPropertyLoggers.Trace.exit(18688L, RAS_CLASS_NAME, RAS_CLASS_NAME);
        }
    }


    /**
     * Create a new persistable property.
     * @param userName The name of the user.
     * @param blockName The name of the block where this property belongs.
     * @param property The property to be made persistent.
     */
    public FmkPrivateProperty(String userName, String blockName, 
                             McrProperty property)
    {
       
        // The base constructor validates the value and fills the shared fields. blockName_ is set
        // only after it returns.
        super(userName, property);

        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18560L)) {
            // Three arguments are traced, so they are passed as one array.
            Object[] args = new Object[3];
            args[0] = userName;
            args[1] = blockName;
            args[2] = property;
            FmkPropertyLoggers.Trace.entry(18560L, RAS_CLASS_NAME, RAS_CLASS_NAME, args);
        }

        blockName_ = blockName;
        
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18688L)) {
            FmkPropertyLoggers.Trace.exit(18688L, RAS_CLASS_NAME, RAS_CLASS_NAME);
        }
    }


    /**
     * Create a new persistable property holding only its key fields.
     * @param userName The name of the user.
     * @param blockName The name of the block where this property belongs.
     * @param propertyName The name of the property.
     */
    public FmkPrivateProperty(String userName, String blockName,
                             String propertyName)
    {
        // Only the key fields are set; the value fields stay null.
        super(userName, propertyName);
        
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18560L)) {
            Object[] args = new Object[3];
            args[0] = userName;
            args[1] = blockName;
            args[2] = propertyName;
            FmkPropertyLoggers.Trace.entry(18560L, RAS_CLASS_NAME, RAS_CLASS_NAME, args);
        }
        
        blockName_ = blockName;
        
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18688L)) {
            FmkPropertyLoggers.Trace.exit(18688L, RAS_CLASS_NAME, RAS_CLASS_NAME);
        }
    }


    /**
     * Create a new persistable property.
     * @param userName The name of the user.
     * @param blockName The name of the block where this property belongs.
     * @param propertyName The name of the property.
     * @param property The actual property (in byte[] form).
     */
    public FmkPrivateProperty(String userName, String blockName, 
                             String propertyName, byte[] property)
    {
        // The trace records the property name, not the byte array.
        super(userName, propertyName, property);
        
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18560L)) {
            Object[] args = new Object[3];
            args[0] = userName;
            args[1] = blockName;
            args[2] = propertyName;
            FmkPropertyLoggers.Trace.entry(18560L, RAS_CLASS_NAME, RAS_CLASS_NAME, args);
        }
        
        blockName_ = blockName;
        
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18688L)) {
            FmkPropertyLoggers.Trace.exit(18688L, RAS_CLASS_NAME, RAS_CLASS_NAME);
        }
    }


    /** 
     * This method returns a list of key components. The key for this         
     * object is comprised of all the key component fields Overrides 
     * getKeyComponents in FmkPersistableProperty<br>
     * @return KeyComponents An acceptable database key for this object.     
     **/
    protected String[] getKeyComponents()
    {
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
            FmkPropertyLoggers.Trace.entry(16512L, RAS_CLASS_NAME, 
                                           RAS_METHOD_GET_KEY_COMPONENTS);
        }

        // Add the superclass key components to this list.
        String[] components = super.getKeyComponents();
        // A new array one element longer leaves the shared static array unchanged. Result:
        // userName_, propertyName_, blockName_, with blockName_ always last.
        String[] combined = new String[components.length + 1];
        int i;
        for (i=0; i<components.length; i++)
            combined[i] = components[i];
        combined[combined.length - 1] = BLOCKNAME_ATTRIBUTE;

        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
            FmkPropertyLoggers.Trace.exit(16640L, RAS_CLASS_NAME, 
                                          RAS_METHOD_GET_KEY_COMPONENTS);
        }
        
        return combined;
    }


    /**
     * Register the schema information for this class with the given database. 
     * Implements IRdbPersistable.registerSchema
     * @param database The database for which this class's schema information 
     *        is to be registered <br>
     **/
    public void registerSchema(RdbDatabase database) 
        throws RdbErrorException 
    {
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
            FmkPropertyLoggers.Trace.entry(16512L, RAS_CLASS_NAME, 
                                           RAS_METHOD_REGISTER_SCHEMA);
        }

        RdbSchema schema = new RdbSchema(database, 
                                         "com.syrerio.pf.fmk.properties.FmkPrivateProperty",
                                         "FMK_PRIVATE_PROPS"); 

        // Only the block name column is added here, while FMK_PRIVATE_PROPS is keyed on all three
        // fields.
        schema.addString(BLOCKNAME_ATTRIBUTE, "BLOCKNAME", 100 /* max length */);

        // getKeyComponents is an instance call, so a subclass that overrides it changes the
        // primary key built here.
        schema.addPrimaryKey(getKeyComponents());
        schema.addNotNull(BLOCKNAME_ATTRIBUTE);


        // Built last, after the column, the key and the not-null rule are added.
        schema.buildMapping();
        
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
            FmkPropertyLoggers.Trace.exit(16640L, RAS_CLASS_NAME, 
                                          RAS_METHOD_REGISTER_SCHEMA);
        }
    }
}
