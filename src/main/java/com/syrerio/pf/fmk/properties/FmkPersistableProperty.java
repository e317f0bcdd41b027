package com.syrerio.pf.fmk.properties;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbSchema;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfOID;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrImplClass;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyName;

/**
 * This class is a wrapper which represents persistent properties.  
 * It implements IRdbPersistable for storage in an ObjectRDB database.
 *
 */
public class FmkPersistableProperty implements IRdbPersistable, IPfRASConstants {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n" +
        "5698-TKS\n" +
        "(C) Copyright Acme Software 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
    
    private static final String FMK_BUNDLE_NAME = "com.syrerio.pf.fmk.nls.FmkMessageResources";
    private static final String RAS_CLASS_NAME = "FmkPersistableProperty";


    /**
     * Spare object id field; not used in this class.
     */
    RdbObjectID rdbObjectID_;


    /** The name of this user. */
    private static final String USERNAME_ATTRIBUTE = "userName_";
    private String userName_;


    /** The name of this property. */
    private static final String PROPERTYNAME_ATTRIBUTE = "propertyName_";
    private String propertyName_;


    /** The fully-qualified type name of the property (eg. java.lang.String) */
    private static final String PROPERTYTYPE_ATTRIBUTE = "propertyType_";
    private String propertyType_;


    /** The value of this property.  This field is stored as a byte[] in the
        database.  It is translated back to its type when returned to
        the caller. */
    private static final String PROPERTY_ATTRIBUTE = "property_";
    private byte[] property_;


    /** If the type of this property is McrCatalogEntry, then this string
        will contain the key to the catalog entry. */
    private static final String CATALOGKEY_ATTRIBUTE = "catalogKey_";
    private String catalogKey_;


     /** If the type of this property is McrCatalogEntry, then this string
         will contain the URL to the catalog for this entry. */
    private static final String CATALOGURL_ATTRIBUTE = "catalogUrl_";
    private String catalogUrl_;


    /** The fully-qualified name for McrCatalogEntry */
    private static final String CATALOG_ENTRY_TYPE = "com.syrerio.pf.mcr.external.McrCatalogEntry";


    /** The fields comprising the primary key for any database 
        persistable object in this class */
    private static final String[] KeyComponents =
    { USERNAME_ATTRIBUTE, PROPERTYNAME_ATTRIBUTE };

    


    /** The methods traced in this class */
    private static final String 
        RAS_METHOD_REGISTER_SCHEMA = "registerSchema",
        RAS_METHOD_GET_USER_NAME = "getUserName",
        RAS_METHOD_GET_PROPERTY_NAME = "getPropertyName",
        RAS_METHOD_GET_PROPERTY = "getProperty", 
        RAS_METHOD_GET_PROPERTY_BYTES = "getPropertyBytes",
        RAS_METHOD_GET_KEY_COMPONENTS = "getKeyComponents";

    
    /**
     * Create a new persistable property.
     */
    public FmkPersistableProperty()
    {
        super();

        // isLogging is tested first, so when tracing is off the level check is never made. The
        // same guard wraps every trace call in these classes.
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
    public FmkPersistableProperty(String userName, McrProperty property)
    {
       
        super();

        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18560L)) {
            FmkPropertyLoggers.Trace.entry(18560L, RAS_CLASS_NAME, RAS_CLASS_NAME, userName, property);
        }

        // The type name must load as a class, or the constructor fails with
        // IllegalArgumentException. A null property fails earlier, with NullPointerException from
        // getValue.
        try {
            PfAssert.isInstanceOf(property.getValue(),
                Class.forName(property.getPropertyName().getType()));
        } catch (ClassNotFoundException cnfe) {
            throw new IllegalArgumentException("Property value is not the type specified in its McrPropertyName");
        }
        
        // The user name is not checked for null here. The schema marks USERNAME and PROPNAME as
        // not null.
        userName_ = userName;
        propertyName_ = property.getPropertyName().getName();
        propertyType_ = property.getPropertyName().getType();

        // If it is a McrCatalogEntry then we split it up into separate
        // fields for the key and url.
        if (propertyType_.equals(CATALOG_ENTRY_TYPE))
        {
            // The default text goes in property_, while the key and catalog URL get their own
            // columns. getProperty rebuilds the entry from these three fields.
            McrCatalogEntry entry = (McrCatalogEntry)(property.getValue());
            property_ = entry.getDefaultText().getBytes();
            catalogKey_ = entry.getKey();
            catalogUrl_ = entry.getCatalog().getURL();
        } else
        {
            /* For PfOID values the raw bytes are stored; any other value
               is stored as the bytes of its string form. */
            int index = propertyType_.lastIndexOf('.');
            // lastIndexOf gives -1 when the name has no dot, so adding one starts at 0 and keeps
            // the whole name. Example: com.syrerio.pf.common.external.PfOID yields PfOID.
            index = index + 1;
            String classname = propertyType_.substring(index);

            // Only the simple name is compared, so a class named PfOID in any package takes this
            // branch.
            if (classname.equals("PfOID")) {
                PfOID oid = (PfOID)(property.getValue());
                property_ = oid.getValue();
            } else
                property_ = property.getValue().toString().getBytes();
        }
                   

        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18688L)) {
            FmkPropertyLoggers.Trace.exit(18688L, RAS_CLASS_NAME, RAS_CLASS_NAME);
        }
    }

  
    /**
     * Create a new persistable property.
     * @param userName The name of the user.
     * @param propertyName The name of the property.
     */
    public FmkPersistableProperty(String userName, String propertyName)
    {
        super();
        
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18560L)) {
            FmkPropertyLoggers.Trace.entry(18560L, RAS_CLASS_NAME, RAS_CLASS_NAME, userName, propertyName);
        }
        
        // Only the key fields are set here. While propertyType_ is null, getProperty throws
        // NullPointerException at lastIndexOf.
        userName_ = userName;
        propertyName_ = propertyName;
        
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18688L)) {
            FmkPropertyLoggers.Trace.exit(18688L, RAS_CLASS_NAME, RAS_CLASS_NAME);
        }
    }


    /**
     * Create a new persistable property.
     * @param userName The name of the user.
     * @param propertyName The name of the property.
     * @param property The actual property (in byte[] form).
     */
    public FmkPersistableProperty(String userName, String propertyName, byte[] property)
    {
        super();
        
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18560L)) {
            FmkPropertyLoggers.Trace.entry(18560L, RAS_CLASS_NAME, RAS_CLASS_NAME, userName, propertyName);
        }
        
        userName_ = userName;
        propertyName_ = propertyName;
        // The array is stored as given, not copied, so later changes by the caller change the
        // stored value.
        property_ = property;
        // getProperty matches no branch for the simple name byte and returns null.
        // getPropertyBytes returns the array unchanged.
        propertyType_ = "java.lang.byte";
        
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 18688L)) {
            FmkPropertyLoggers.Trace.exit(18688L, RAS_CLASS_NAME, RAS_CLASS_NAME);
        }
    }


    /** 
     * This method returns a list of key components. The key for this         
     * object is comprised of all the key component fields.<br>
     * @return KeyComponents An acceptable database key for this object.     
     **/
    protected String[] getKeyComponents()
    {
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
            FmkPropertyLoggers.Trace.entry(16512L, RAS_CLASS_NAME, 
                                           RAS_METHOD_GET_KEY_COMPONENTS);
        }

        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
            FmkPropertyLoggers.Trace.exit(16640L, RAS_CLASS_NAME, 
                                          RAS_METHOD_GET_KEY_COMPONENTS);
        }
        // The same static array is returned on every call, so a caller that writes into it changes
        // the key for every instance. FmkPrivateProperty copies it instead of extending it.
        return KeyComponents;
    }

    /**
     * Get the property.
     * @return McrProperty The property represented by this persisted object.
     */
    public McrProperty getProperty()
    {
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
            FmkPropertyLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_METHOD_GET_PROPERTY);
        }

        // Parse the propertyType_ to get just the classname
        int index = propertyType_.lastIndexOf('.');
        // A name with no dot gives -1, so the whole type name is used.
        index = index + 1;
        String classname = propertyType_.substring(index);

        McrPropertyName pname = new McrPropertyName(propertyName_, propertyType_);
        McrProperty property = null;

        // Types other than PfOID, McrCatalogEntry, String, Boolean, Long and Double leave property
        // null, and null is returned.
        if (classname.equals("PfOID")) {
            PfOID oid = new PfOID(property_);
            property = new McrProperty(pname, oid);
        } else if (classname.equals("McrCatalogEntry")) {
            McrImplClass catalog = new McrImplClass(catalogUrl_);
            McrCatalogEntry entry = new McrCatalogEntry(catalogKey_, catalog, new String(property_));
            property = new McrProperty(pname, entry);
        } else {
            // Decoded with the platform default charset, matching the getBytes call that stored
            // it. Text survives the round trip only while that charset stays the same.
            String val = new String(property_);
            if (classname.equals("String")) {
                property = new McrProperty(pname, val);
            } else if (classname.equals("Boolean")) {
                // Any text but "true", in any letter case, gives false.
                Boolean b = new Boolean(val);
                property = new McrProperty(pname, b);
            } else if (classname.equals("Long")) {
                // Text that is not a valid number throws NumberFormatException here and in the
                // Double branch.
                Long l = new Long(val);
                property = new McrProperty(pname, l);
            } else if (classname.equals("Double")) {
                Double d = new Double(val);
                property = new McrProperty(pname, d);
            }
        }

        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
            FmkPropertyLoggers.Trace.exit(16640L, RAS_CLASS_NAME, 
                                          RAS_METHOD_GET_PROPERTY);
        }

        return property;
    }


    /**
     * Get the raw property bytes.
     * @return byte[] The property represented by this persisted object.
     */
    public byte[] getPropertyBytes()
    {
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
            FmkPropertyLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_METHOD_GET_PROPERTY_BYTES);
        }

        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
            FmkPropertyLoggers.Trace.exit(16640L, RAS_CLASS_NAME, 
                                          RAS_METHOD_GET_PROPERTY_BYTES);
        }
        // Returns the stored array itself, so changes made by the caller alter this object's
        // value.
        return property_;
    }


    /**
     * Get the property name.
     * @return String The property name.
     */
    public String getPropertyName()
    {

        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
            FmkPropertyLoggers.Trace.entry(16512L, RAS_CLASS_NAME, 
                                           RAS_METHOD_GET_PROPERTY_NAME);
        }

        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
            FmkPropertyLoggers.Trace.exit(16640L, RAS_CLASS_NAME, 
                                          RAS_METHOD_GET_PROPERTY_NAME, propertyName_);
        }

        return propertyName_;
    }


    /**
     * Get the user name.
     * @return String The user name.
     */
    public String getUserName()
    {
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
            FmkPropertyLoggers.Trace.entry(16512L, RAS_CLASS_NAME, 
                                           RAS_METHOD_GET_USER_NAME);
        }

        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
            FmkPropertyLoggers.Trace.exit(16640L, RAS_CLASS_NAME, 
                                          RAS_METHOD_GET_USER_NAME, userName_);
        }

        return userName_;
    }


    /**
     * Register the schema information for this class with the given database. 
     * Implements IRdbPersistable.registerSchema<br>
     * @param database The database for which this class's 
     *        schema information is to be registered     
     **/
    public void registerSchema(RdbDatabase database) throws RdbErrorException 
    {
        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
            FmkPropertyLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_METHOD_REGISTER_SCHEMA);
        }

        RdbSchema schema = new RdbSchema(database, 
                                         "com.syrerio.pf.fmk.properties.FmkPersistableProperty", 
                                         "FMK_PROPERTIES"); 

        // Lengths bound what fits: user name 40, property name 100, type name 50, value 3000. The
        // value limit counts encoded bytes, so it holds fewer than 3000 characters of multibyte
        // text.
        schema.addString(USERNAME_ATTRIBUTE, "USERNAME", 40 /* max length */);
        schema.addString(PROPERTYNAME_ATTRIBUTE, "PROPNAME", 100 /* max length */);
        schema.addString(PROPERTYTYPE_ATTRIBUTE, "PROPTYPE", 50 /* max length */);
        schema.addByteArray(PROPERTY_ATTRIBUTE, "PROPERTY", 3000 /* max length */);

        // Filled only for McrCatalogEntry values; rows built from other values leave both null.
        schema.addString(CATALOGKEY_ATTRIBUTE, "CATALOGKEY", 32 /* max length */);
        schema.addString(CATALOGURL_ATTRIBUTE, "CATALOGURL", 255 /* max length */);
        

        // The two key fields must be non-null.
        schema.addNotNull(USERNAME_ATTRIBUTE);
        schema.addNotNull(PROPERTYNAME_ATTRIBUTE);

        if (FmkPropertyLoggers.Trace.isLogging() && 
            PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
            FmkPropertyLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_METHOD_REGISTER_SCHEMA);
        }
    }
}
