package com.syrerio.pf.fmk.properties;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbSchema;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.external.McrProperty;

/**
 * This class is a wrapper which represents public instance properties.  
 * It implements IRdbPersistable for storage in an ObjectRDB database.
 *
 */
public class FmkPublicProperty extends FmkPersistableProperty 
    implements IRdbPersistable, IPfRASConstants {

    
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n" +
        "5698-TKS\n" +
        "(C) Copyright Acme Software 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
    
    private static final String FMK_BUNDLE_NAME = "com.syrerio.pf.fmk.nls.FmkMessageResources";
    private static final String RAS_CLASS_NAME = "FmkPublicProperty";


    /** The methods traced in this class */
    private static final String 
        RAS_METHOD_REGISTER_SCHEMA = "registerSchema";

    
    /**
     * Create a new persistable property.
     */
    public FmkPublicProperty()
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
     * @param property The property to be made persistent.
     */
    public FmkPublicProperty(String userName, McrProperty property)
    {
       
        // All validation and field setup happen in the base constructor; this class adds no
        // fields.
        super(userName, property);

        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18560L)) {
            FmkPropertyLoggers.Trace.entry(18560L, RAS_CLASS_NAME, RAS_CLASS_NAME, userName, property);
        }
        
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18688L)) {
            FmkPropertyLoggers.Trace.exit(18688L, RAS_CLASS_NAME, RAS_CLASS_NAME);
        }
    }

  
    /**
     * Create a new persistable property holding only its key fields.
     * @param userName The name of the user.
     * @param propertyName The name of the property.
     */
    public FmkPublicProperty(String userName, String propertyName)
    {
        // Only the key fields are set; the value fields stay null.
        super(userName, propertyName);
        
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18560L)) {
            FmkPropertyLoggers.Trace.entry(18560L, RAS_CLASS_NAME, RAS_CLASS_NAME, userName, propertyName);
        }
        
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18688L)) {
            FmkPropertyLoggers.Trace.exit(18688L, RAS_CLASS_NAME, RAS_CLASS_NAME);
        }
    }


    /**
     * Register the schema information for this class with the given database. 
     * Implements IRdbPersistable.registerSchema<br>
     * @param database The database for which this class's schema 
     * information is to be registered <br>
     **/
    public void registerSchema(RdbDatabase database) 
        throws RdbErrorException 
    {
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
            FmkPropertyLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_METHOD_REGISTER_SCHEMA);
        }
        RdbSchema schema = new RdbSchema(database, 
                                         "com.syrerio.pf.fmk.properties.FmkPublicProperty",
                                         "FMK_PUBLIC_PROPS"); 

        // The inherited key, userName_ and propertyName_, allows one row per user and property
        // name in FMK_PUBLIC_PROPS.
        schema.addPrimaryKey(getKeyComponents());

        // Called after the primary key is added.
        schema.buildMapping();
        
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
            // getClass() gives the runtime class, so a subclass that calls this method is traced
            // under its own name.
            FmkPropertyLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_METHOD_REGISTER_SCHEMA, getClass().getName());
        }
    }
}
