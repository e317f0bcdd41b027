package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbRecoverableException;
import com.syrerio.das.ordb.RdbSchema;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is used for objects that may be displayed in GUI or report
 * contexts.  It is used to describe the human-visible aspects of the
 * displayable object.
 */
public class McrDbDisplayInfo extends McrDbElement implements IRdbPersistable, Cloneable
{

    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor" 
            + "\n5698-TKS"
            + "\n(C) Copyright Example Vendor 2000. All rights reserved.\n" 
            + "\nUS Government Users Restricted Rights - Use, duplication, or" 
            + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /** Name of the Class to use with the ODBMS */
    public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbDisplayInfo";
    public static final String TABLE_NAME = "MCR_DISPLAYINFO";

    /**
     * This field is separate from McrDbElement.rdbObjectID_, which it hides. getOID, clearOID and
     * dbDelete in this class use only this one.
     */
    private RdbObjectID rdbObjectID_;

    /**
     * While false, getDisplayName returns null whatever the three display-name strings hold. The
     * short and long description flags below work the same way.
     */
    private boolean displayNameInitialized_ = false;

    private String displayNameKey_;

    private String displayNameUrl_;

    private String displayNameDefault_;

    private boolean shortDescriptionInitialized_ = false;

    private String shortDescriptionKey_;

    private String shortDescriptionUrl_;

    private String shortDescriptionDefault_;

    private boolean longDescriptionInitialized_ = false;

    private String longDescriptionKey_;

    private String longDescriptionUrl_;

    private String longDescriptionDefault_;
    
    private String tinyIconUrl_;
    
    private String smallIconUrl_;
    
    private String mediumIconUrl_;
    
    private String helpID_;
    /**
     * This is the fourth component of the unique index, next to the three inherited key fields.
     * equals and hashCode from McrDbElement do not include it.
     */
    private int type_;
    
    /**
     * Holds McrDbHelpPagesMap entries and is persisted as an aggregate. Null stands for no help
     * pages, and the Hashtable setter never leaves it empty.
     */
    private java.util.Vector helpPagesMap_ = null;

    /**
     * The no-arguments ctor.  Use of this ctor means that all instance variables
     * must be set, and that any invariants must be upheld, before insertion into
     * the ODBMS.
     */
    public McrDbDisplayInfo()
    {
        super();
    }

    /**
     * A 'full' ctor.  The object will have a valid key (i.e. the primary fields).
     * 
     * @param pkgName_ the String containing the packge name field value
     * @param pkgVersion_ the String containing the package version field value
     * @param name_ the String containing the name field value
     * @param type_ the int value denoting the type
     */
    public McrDbDisplayInfo(String pkgName_, String pkgVersion_, String name_,
        int type_)
    {
        // The inherited key fields are set directly. All three description flags stay false, so
        // the descriptions read as null until they are set.
        this.pkgName_ = pkgName_;
        this.pkgVersion_ = pkgVersion_;
        this.name_ = name_;
        this.type_ = type_;
    }

    /**
     * Once this is cleared, dbDelete falls back to a lookup by key.
     */
    public void clearOID()
    {
        rdbObjectID_ = null;
    }

    //  override
    public void dbDelete() throws RdbErrorException, RdbRecoverableException.ERdbObjectNotFound,
        RdbRecoverableException.ERdbOperationCancelled, RdbRecoverableException.ERdbRetryTransaction,
        RdbRecoverableException.ERdbDuplicateObject
    {
        // The lookup goes through dbRetrieve, so a version map entry can redirect it to the
        // replacing package and version. dbRetrieve returns null when nothing matches or the query
        // fails.
        if (rdbObjectID_ == null)
        {
            // Without an OID, look up the stored instance first.
            McrDbDisplayInfo realOne = dbRetrieve(pkgName_, pkgVersion_,
                name_, type_);
            RdbDatabase.current().delete(realOne);
        } else
        {
            RdbDatabase.current().delete(this);
        }
    }

    // override
    public void dbInsert() throws RdbErrorException,
        RdbRecoverableException.ERdbDuplicateObject,
        RdbRecoverableException.ERdbOperationCancelled,
        RdbRecoverableException.ERdbRetryTransaction,
        RdbRecoverableException.ERdbEndPointNotFound
    {
        RdbDatabase.current().insert(this);
    }

    /**
     * Return the object matching the unique index for the supplied values.
     */
    public static McrDbDisplayInfo dbRetrieve(String pkgName, String pkgVersion,
            String name, int type)
    {
    	// The cast holds because the query runs against the extent of CLASS_NAME. The result is
    	// null when nothing matches, when a key is null, or when the query fails.
    	return (McrDbDisplayInfo) McrDbElement.dbRetrieve(CLASS_NAME, pkgName, pkgVersion, 
                name, type);
    }
    

    /**
     * Returns a McrDbCatalogEntry describing values associated with the name
     * field.
     * 
     * @return the McrDbCatalogEntry for the display name, or null if it is not
     *         set.
     */
    public McrDbCatalogEntry getDisplayName()
    {
        McrDbCatalogEntry result = null;
        if (displayNameInitialized_)
        {
            result = new McrDbCatalogEntry(displayNameKey_, displayNameUrl_,
                displayNameDefault_);
        }
        return result;
    }

    /**
     * Return the ID string of the help instructions for the associated object.
     * There can be at most one help id.
     * 
     * @return the String containing the help instructions ID for the associated
     *         object.
     */
    public String getHelpID()
    {
        return helpID_;
    }

    /**
     * Return the Hashtable containing the {helpKey,helpID} pairs that
     * represent the help pages for the associated object.
     * 
     * @return the Hashtable containing the {helpKey,helpID} pairs, or null if
     *         there are none.
     */
    public Hashtable getHelpPagesMap()
    {
        Hashtable result = null;
        // A null or empty vector both give null, never an empty Hashtable.
        if (null == helpPagesMap_ || 0 == helpPagesMap_.size())
        {
            result = null;
        } else
        {
            // A new table is built on each call, so changing it does not change this object.
            result = new Hashtable(helpPagesMap_.size());
            Enumeration elems = helpPagesMap_.elements();
            while (elems.hasMoreElements())
            {
                McrDbHelpPagesMap curr = (McrDbHelpPagesMap) elems.nextElement();
                // Hashtable rejects null keys and values, so an entry with a null help key or help
                // ID throws NullPointerException here. If two entries share a key, only the later
                // one in vector order is kept.
                result.put(curr.getHelpKey(), curr.getHelpID());
            }
        }
        return result;
    }

    /**
     * Return the raw vector backing the help pages map.
     * 
     * @return the vector containing the helpPagesMap entries.
     */
    Vector getHelpPagesVector()
    {
        // Returns the live vector, not a copy. Changes made through it change this object.
        return helpPagesMap_;
    }

    /**
     * Returns a McrDbCatalogEntry describing values associated with the
     * longDescription field.
     * 
     * @return the McrDbCatalogEntry for the long description, or null if it is
     *         not set.
     */
    public McrDbCatalogEntry getLongDescription()
    {
        McrDbCatalogEntry result = null;
        if (longDescriptionInitialized_)
        {
            result = new McrDbCatalogEntry(longDescriptionKey_,
                longDescriptionUrl_, longDescriptionDefault_);
        }
        return result;
    }

    /**
     * Return the URL for the medium icon representing the associated object.
     * 
     * @return the URL for the medium icon representing the associated object.
     */
    public String getMediumIcon()
    {
        return mediumIconUrl_;
    }

    /**
     * Returns the RDBObjectID for this object.
     * 
     * @return the RDBObjectID for this object.
     */
    public RdbObjectID getOID()
    {
        return rdbObjectID_;
    }

    /**
     * Returns a McrDbCatalogEntry describing values associated with the
     * shortDescription field.
     * 
     * @return the McrDbCatalogEntry for the short description, or null if it
     *         is not set.
     */
    public McrDbCatalogEntry getShortDescription()
    {
        McrDbCatalogEntry result = null;
        if (shortDescriptionInitialized_)
        {
            result = new McrDbCatalogEntry(shortDescriptionKey_,
                shortDescriptionUrl_, shortDescriptionDefault_);
        }
        return result;
    }

    /**
     * Return the URL for the small icon representing the associated object.
     * 
     * @return the URL for the small icon representing the associated object.
     */
    public String getSmallIcon()
    {
        return smallIconUrl_;
    }

    /**
     * Return the URL for the tiny icon representing the associated object.
     * 
     * @return the URL for the tiny icon representing the associated object.
     */
    public String getTinyIcon()
    {
        return tinyIconUrl_;
    }

    /**
     * @return the type
     */
    public int getType()
    {
        return type_;
    }

    public  void registerSchema(RdbDatabase rdb) throws RdbErrorException {
        RdbSchema schema = new RdbSchema(rdb, CLASS_NAME, TABLE_NAME);

        // Each Initialized flag is stored, so a cleared description stays cleared after a reload.
        schema.addBoolean("displayNameInitialized_", "DSP_INIT");
        // Every string column in this table is mapped with width 255.
        schema.addString("displayNameKey_", "DSP_KEY", 255);
        schema.addString("displayNameUrl_", "DSP_URL", 255);
        schema.addString("displayNameDefault_", "DSP_DEFAULT", 255);

        schema.addBoolean("shortDescriptionInitialized_", "SHT_INIT");

        schema.addString("shortDescriptionKey_", "SHT_KEY", 255);
        schema.addString("shortDescriptionUrl_", "SHT_URL", 255);
        schema.addString("shortDescriptionDefault_", "SHT_DEFAULT", 255);

        schema.addBoolean("longDescriptionInitialized_", "LNG_INIT");

        schema.addString("longDescriptionKey_", "LNG_KEY", 255);
        schema.addString("longDescriptionUrl_", "LNG_URL", 255);
        schema.addString("longDescriptionDefault_", "LNG_DEFAULT", 255);

        schema.addString("tinyIconUrl_", "LG_ICON_URL", 255);
        schema.addString("smallIconUrl_", "SM_ICON_URL", 255);
        schema.addString("mediumIconUrl_", "MD_ICON_URL", 255);

        schema.addString("helpID_", "HLP_ID", 255);
        


        schema.addInteger("type_", "TYPE");

        // pkgName_, pkgVersion_ and name_ are fields of McrDbElement. dbRetrieve and dbExists look
        // objects up by this four-field key.
        schema.addIndex(new String[]
        {
                "pkgName_", "pkgVersion_", "name_", "type_"
        });
        schema.addAggregate("helpPagesMap_", "com.syrerio.pf.mcr.db.McrDbHelpPagesMap");
        // This is called only after every field, the index and the aggregate have been declared.
        schema.buildMapping();
        
    }
 
    /**
     * Set the DisplayName object for this object.
     * 
     * @param Name
     *            to associate to this object.
     */
    public void setDisplayName(McrDbCatalogEntry Name)
    {
        // Null clears only the flag. The old key, URL and default text stay in the fields and are
        // still persisted, but getDisplayName returns null.
        if (Name == null)
        {
            displayNameInitialized_ = false;
        } else
        {
            displayNameInitialized_ = true;
            displayNameKey_ = Name.getKey();
            displayNameUrl_ = Name.getUrl();
            displayNameDefault_ = Name.getDefaultText();
        }
    }

    /**
     * Sets the ID string for the help instructions on the associated object.
     * 
     * @param helpID
     *            String ID.
     */
    public void setHelpID(String helpID)
    {
        this.helpID_ = helpID;
    }

    /**
     * Sets the help pages of the associated object from the McrDbHelpPagesMap
     * values of the given Hashtable.
     * 
     * @param helpPagesMap
     *            Hashtable whose values are McrDbHelpPagesMap entries.
     */
    public void setHelpPagesMap(Hashtable helpPagesMap)
    {
        // Null or empty input stores null, not an empty vector.
        if (helpPagesMap == null || helpPagesMap.size() == 0)
        {
            this.helpPagesMap_ = null;
        } else
        {
            // An existing vector is reused and cleared, so a vector obtained earlier from
            // getHelpPagesVector sees the new entries.
            if (this.helpPagesMap_ == null)
            {
                this.helpPagesMap_ = new Vector(helpPagesMap.size());
            } else
            {
                this.helpPagesMap_.clear();
            }
            // Only the values are taken and the keys are ignored. Each value must be a
            // McrDbHelpPagesMap or the cast throws ClassCastException. The order follows the
            // Hashtable's enumeration.
            Enumeration elems = helpPagesMap.elements();
            while (elems.hasMoreElements())
            {
                McrDbHelpPagesMap curr = (McrDbHelpPagesMap) elems.nextElement();
                this.helpPagesMap_.add(curr);
            }
        }
    }
    
    /**
     * Sets the vector supporting the help pages map.
     * @param v the vector of help pages map entries
     */
    void setHelpPagesMap(Vector v) {
        // Stores the caller's vector itself, which may be null or empty.
        this.helpPagesMap_ = v;
    }

    /**
     * Sets the longDescription value. Note that this function recognizes <B>null
     * </B> parameters.
     * 
     * @param longDescription
     *            to associate to this object.
     */
    public void setLongDescription(McrDbCatalogEntry longDescription)
    {
        // As with setDisplayName, null clears only the flag and leaves the old strings in place.
        if (longDescription == null)
        {
            longDescriptionInitialized_ = false;
        } else
        {
            longDescriptionInitialized_ = true;
            longDescriptionKey_ = longDescription.getKey();
            longDescriptionUrl_ = longDescription.getUrl();
            longDescriptionDefault_ = longDescription.getDefaultText();
        }
    }

    /**
     * Sets the URL for the medium icon representing this object.
     * 
     * @param mediumIcon
     *            String URL.
     */
    public void setMediumIcon(String mediumIcon)
    {
        this.mediumIconUrl_ = mediumIcon;
    }

    /**
     * Sets the ShortDescription for this object.
     * 
     * @param shortDescription
     *            to associate to this object.
     */
    public void setShortDescription(McrDbCatalogEntry shortDescription)
    {
        // As with setDisplayName, null clears only the flag and leaves the old strings in place.
        if (shortDescription == null)
        {
            shortDescriptionInitialized_ = false;
        } else
        {
            shortDescriptionInitialized_ = true;
            shortDescriptionKey_ = shortDescription.getKey();
            shortDescriptionUrl_ = shortDescription.getUrl();
            shortDescriptionDefault_ = shortDescription.getDefaultText();
        }
    }

    /**
     * Sets the URL for the small icon representing this object.
     * 
     * @param smallIcon
     *            String URL.
     */
    public void setSmallIcon(String smallIcon)
    {
        this.smallIconUrl_ = smallIcon;
    }

    /**
     * Sets the URL for the tiny icon representing this object.
     * 
     * @param tinyIcon
     *            String URL.
     */
    public void setTinyIcon(String tinyIcon)
    {
        this.tinyIconUrl_ = tinyIcon;
    }

    /**
     * Sets the type.
     * 
     * @param type
     *            the type to set
     */
    public void setType(int type)
    {
        this.type_ = type;
    }

}
