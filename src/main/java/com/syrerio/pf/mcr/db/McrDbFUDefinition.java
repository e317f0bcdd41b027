package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbQuery;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbDuplicateObject;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbEndPointNotFound;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbObjectNotFound;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbOperationCancelled;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbRetryTransaction;
import com.syrerio.das.ordb.RdbSchema;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.external.IMcrConstants;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * The McrDbFUDefinition Class is used to Create, Delete, Exist, Insert,
 * Query and Retrieve objects from the McrDb Database for McrDbFUDefinition objects.
 * This class provides the next level of search argument for McrDbDatabase FuDefinitions object.
 * All of the data base access logic for a Generic Component FuDefinition object are encapsulated within this class.
 * 
 * @see McrDbDatabase
 * @see McrDbManagedComponent
 */
public class McrDbFUDefinition extends McrDbManagedComponent implements IRdbPersistable, IMcrConstants, Cloneable
{
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example\n5698-TKS\n" +
                                          "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
                                          "US Government Users Restricted Rights - Use, duplication, or\n" +
                                          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  public final static String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbFUDefinition";
  public final static String TABLE_NAME = "MCR_FUDEF";
    
  /**
   * GUI options.
   */
  public final static String JAVA = "java";
  public final static String HTML = "html";
  public final static String ALL = "all";
  public final static String NONE = "none";

  /**
   * Column width for GUIPLATFORM in registerSchema.
   */
  public static final int MAX_GUIPLATFORM_STRING_LENGTH = 8;
  public static final int MAX_ACTIONEMBEDDER_STRING_LENGTH = 6;

  public static final String RAS_CLASS_NAME = "McrDbFuDefintition";
  public static final String RAS_INSERT1  = "dbInsert";
    
  /**
   * Appended to the method name to tag each log site.
   */
  static final String PROBE001 = " ProbePoint: 1";//for user messages and traces
  static final String PROBE002 = " ProbePoint: 2";//for user messages and traces


  private McrDbDisplayInfo displayInfo_;
  private String guiPlatform_;
  private boolean resolveInputsFromPublishedValues_;
  private int actionEmbedder_;
  private Vector inputPropertyVector_;
  private Vector outputPropertyVector_;
  private Vector completionValueVector_;
  private Vector fuImplDefinitionRefVector_;
  private Vector replacesVector_;

  /**
   * McrDbFUDefinition default constructor.
   */
  public McrDbFUDefinition()
  {
    super();

    // Both constructors set the same defaults, so a new object behaves alike whichever one is
    // used.
    this.resolveInputsFromPublishedValues_ = true;  //default for new type
    this.actionEmbedder_ = 0;                       //false (new type)
  }

  /**
   * McrDbFUDefinition constructor.
   * @param mdp Database package that this object
   * is to be associated with.
   * @param name Name of this object.
   */
  public McrDbFUDefinition(McrDbPackage mdp, String name)
  {
    super(mdp, name);

    this.resolveInputsFromPublishedValues_ = true;  //default for new type
    this.actionEmbedder_ = 0;                       //false (new type)
  }

  /**
   * Deletes the current object from the McrDb Database.
   */
  public void dbDelete()
    throws RdbErrorException,
           ERdbObjectNotFound,
           ERdbOperationCancelled,
           ERdbRetryTransaction,
           ERdbDuplicateObject
  {
    //delete the node from the version map
    McrDbDatabase.getDb().getVersionMap().removeReplacesList( getReplacesList(), getPkgName(), getPkgVersion(), getName(), MC_FUDEFINITION);
    // Display info is stored as its own record, so it is deleted separately from the definition.
    if (displayInfo_ != null)
    {
      displayInfo_.dbDelete();
    }
    // Removed from the in-memory FU definition map before the database delete, so the map no
    // longer holds it even if the delete throws.
    McrDbDatabase.getDb().removeFUDefinition( this);
    // An object built in memory and never inserted has a null rdbObjectID_, so the stored copy is
    // looked up through its reference and deleted in its place.
    if (rdbObjectID_ == null)
    {
      // if the object has not been persisted the rdbObjectID_ is null
      // in this case we need to retrieve the persisted one and delete it.
      McrDbManagedComponent stored = this.getReference().dbRetrieve();
      RdbDatabase.current().delete( stored);
    }
    else
    {
      RdbDatabase.current().delete( this);
    }
  }

  /**
   * Returns whether this object exists in the McrDb Database
   * @return true if the object exists in the McrDb Database.
   */
  public boolean dbExists()
  {
    return dbExists( getPkgName(), getPkgVersion(), getName());
  }

  /**
   * Returns whether the specified McrDbFUDefinition object exists in the McrDb Database
   * @return true if the specified McrDbFUDefinitions object exists in the McrDb Database.
   * @param pack McrDbPackage this object belongs to.
   * @param name Name of the McrDbFUDefinition object to be searched for.
   */
  public static boolean dbExists( McrDbPackage pack, String name)
  {
    return( dbExists( pack.getName(), pack.getVersion(), name));
  }

  /**
   * Returns whether the specified object exists in the McrDb Database
   * @return true if the specified McrDbFUDefinitions object exists in the McrDb Database.
   * @param ref McrDbReference that refers to the McrDbFUDefinition object.
   */
  public static boolean dbExists( McrDbReference ref)
  {
    return( dbExists( ref.getPkgName(), ref.getPkgVersion(), ref.getMcName()));
  }

  private static boolean dbExists( String pkgName, String pkgVersion, String name)
  {
    return( McrDbManagedComponent.dbExists( McrDbManagedComponent.mcClassNames[MC_FUDEFINITION], pkgName, pkgVersion, name));
  }

  /**
   * Persists current McrDbFUDefinitions object to the McrDb Database.
   * The object is added to the objects internal map.
   */
  public void dbInsert()
    throws RdbErrorException,
           ERdbDuplicateObject,
           ERdbOperationCancelled,
           ERdbRetryTransaction,
           ERdbEndPointNotFound
  {
    if (displayInfo_ != null)
    {
      try
      {
        // Display info is keyed by this definition's package name, version, name and type MC_FUDEFINITION.
        // postRetrieve reads it back with the same key, so these values must stay in step with it.
        displayInfo_.setPkgName(pkgName_);
        displayInfo_.setPkgVersion(pkgVersion_);
        displayInfo_.setName(name_);
        displayInfo_.setType(MC_FUDEFINITION);
        displayInfo_.dbPersist();
      }
      catch (ERdbObjectNotFound e)
      {
        // A missing object while persisting display info is only logged; the definition itself is
        // still inserted.
        McrLoggers.Trace.exception( 16896L, RAS_CLASS_NAME, RAS_INSERT1 + PROBE002, e);
        McrLoggers.Msg.exception( 4L, RAS_CLASS_NAME, RAS_INSERT1 + PROBE002, e);
      }
    }
    // Registered in the in-memory map after the database insert, so an insert that throws
    // leaves the map as it was.
    RdbDatabase.current().insert(this);
    McrDbDatabase.getDb().putFUDefinition(this);
  }

  /**
   * Retrieves all the McrDbFUDefinition objects in the McrDb Database.
   * @return Vector containing all the McrDbFUDefinition objects in the McrDb Database
   */
  public static Vector dbQuery()
  {
    Vector contents = null;
    RdbDatabase database = RdbDatabase.current();
    try
    {
      RdbQuery query = new RdbQuery( database, McrDbManagedComponent.mcClassNames[MC_FUDEFINITION]);
      try
      {
        contents = query.execute( database);
      }
      finally
      {
        query.close();
      }
    }
    catch ( RdbErrorException e)
    {
      // Only RdbErrorException is logged; cancellation and retry requests are dropped without a
      // trace.
      McrLoggers.Trace.exception( 16896L, RAS_CLASS_NAME, "dbQuery" + PROBE001, e);
      McrLoggers.Msg.exception( 4L, RAS_CLASS_NAME, "dbQuery" + PROBE001, e);
    }
    catch ( ERdbOperationCancelled ignore1){}
    catch ( ERdbRetryTransaction ignore2){}
    // contents stays null when the query fails, is cancelled or asks for a retry. All of these
    // return an empty Vector, so callers never get null.
    if ( contents == null)
    {
      return( new Vector());
    }
    Enumeration keys = contents.elements();
    while (keys.hasMoreElements())
    {
      McrDbFUDefinition fuDef = (McrDbFUDefinition) (keys.nextElement());
      // displayInfo_ is not in the schema, so each result arrives without it and postRetrieve
      // loads it.
      fuDef.postRetrieve();
    }
    return( contents);
  }

  /**
   * Retrieves all the McrDbFUDefinition ref objects in the McrDb Database for a specified McrDbPackage within a specified package version.
   * @return Vector containing all the McrDbFUDefinition ref objects for the specified McrDbPacakge in the McrDb Database
   */
  public static Vector dbQueryRef( String pkgName, String pkgVersion)
  {
    // The literal equals CLASS_NAME and must change with it.
    return( McrDbManagedComponent.dbQueryRef( "com.syrerio.pf.mcr.db.McrDbFUDefinition", pkgName, pkgVersion));
  }

  /**
   * Retrieves a McrDbFUDefinition object from the McrDb Database.
   * The newly retrieved object is added to the objects internal map.
   * @param mdp McrDbPackage this object belongs to.
   * @param name Name of McrDbFUDefinition object to be retrieved.
   * @return McrDbFUDefinition, null if the requested object does not exist.
   */
  public static McrDbFUDefinition dbRetrieve( McrDbPackage mdp, String name)
  {
    return( dbRetrieve( mdp.getName(), mdp.getVersion(), name));
  }

  /**
   * Retrieves a McrDbFUDefinition object from the McrDb Database.
   * The newly retrieved object is added to the objects internal map.
   * @param ref Reference to the McrDbFUDefinition object to be retrieved.
   * @return McrDbFUDefinition, null if the requested object does not exist.
   */
  public static McrDbFUDefinition dbRetrieve( McrDbReference ref)
  {
    return( dbRetrieve( ref.getPkgName(), ref.getPkgVersion(), ref.getMcName()));
  }

  /**
   * Returns null when nothing matches. Otherwise the result is added to the in-memory map and its
   * display info is loaded before it is returned.
   */
  public static McrDbFUDefinition dbRetrieve( String pkgName, String pkgVersion, String name)
  {
    // Index MC_FUDEFINITION of mcClassNames and the trailing MC_FUDEFINITION are the same values that dbExists, dbInsert,
    // dbDelete and postRetrieve use, and they must stay consistent across this class.
    McrDbManagedComponent mc = McrDbManagedComponent.dbRetrieve( McrDbManagedComponent.mcClassNames[MC_FUDEFINITION], pkgName, pkgVersion, name, MC_FUDEFINITION);
    if ( mc != null)
    {
      McrDbDatabase.getDb().putFUDefinition((McrDbFUDefinition) mc);
    }
    if (mc != null)
    {
      mc.postRetrieve();
    }
    return( (McrDbFUDefinition) mc);
  }

  /**
   * getActionEmbedder - Get the action embedder flag. 
   * @return action embedder flag
   */
  public int getActionEmbedder()
  {
    return actionEmbedder_;
  }

  /**
   * Returns a McrDbCompletionValue object with the provided value.
   * @return McrDbCompletionValue object with the provided value; null if it is not found.
   * @param value Value of the completion value to get.
   */
  public McrDbCompletionValue getCompletionValue( int value)
  {
    // The whole map is built on each call, so every lookup is a full pass over the completion
    // values.
    return( (McrDbCompletionValue) getCompletionValueList().get( new Integer( value)));
  }
  /**
   * getCompletionValueList
   * @return HashMap of McrDbCompletionValue objects, hashed on Value
   */
  public HashMap getCompletionValueList()
  {
    McrDbCompletionValue cpv = null;
    HashMap valueList = null;
    if ( completionValueVector_ != null)
    {
      // A fresh map is built on every call. Adding or removing entries does not change this
      // object, though the values are the stored objects. Of two entries with the same value, the
      // later one wins.
      valueList = new HashMap( completionValueVector_.size());
      Enumeration cpvs = completionValueVector_.elements();
      while (cpvs.hasMoreElements())
      {
        cpv = (McrDbCompletionValue) (cpvs.nextElement());
        valueList.put( new Integer( cpv.getValue()), cpv);
      }
    }
    else
    {
      valueList = new HashMap();
    }
    return( valueList);
  }
  /**
   * Gets the display information for this object.
   * @return display information
   */
  public McrDbDisplayInfo getDisplayInfo()
  {
    return( displayInfo_);
  }
  /**
   * get ImplDefinitionRef
   * @return McrDbReference referencing the ImplDefinition object
   * or null if one is not set.
   */
  public McrDbReference getFuImplDefinitionRef()
  {
    // Only exactly one entry counts. After setFuImplDefinitionRef(null) the vector is empty and
    // this returns null.
    if (fuImplDefinitionRefVector_ != null && fuImplDefinitionRefVector_.size() == 1)
    {
      return ( ((McrDbFUImplDefinitionRef) fuImplDefinitionRefVector_.get( 0)));
    }
    return( null);
  }
  /**
   * getGUIPlatform - Get the GUI platform value.
   * @return guiPlatform
   */
  public String getGUIPlatform()
  {
    return guiPlatform_;
  }
  /**
   * Returns a McrDbProperty object with the provided name.
   * @return McrDbProperty object with the provided name; null if the parameter is not found.
   * @param name Name of the parameter to get.
   */
  public McrDbProperty getInputProperty( String name)
  {
    return( (McrDbProperty) getInputPropertyList().get(name));
  }
  /**
   * getInputPropertyList
   * @return input property list
   */
  public HashMap getInputPropertyList()
  {
    McrDbProperty ip = null;
    HashMap inputList = null;
    if (inputPropertyVector_ != null)
    {
      inputList = new HashMap(inputPropertyVector_.size());
      Enumeration ips = inputPropertyVector_.elements();
      while (ips.hasMoreElements())
      {
        ip = (McrDbProperty) (ips.nextElement());
        // Keyed by property name; of two properties with the same name, the later one in the
        // vector wins.
        inputList.put(ip.getName(), ip);
      }
    }
    else
    {
      inputList = new HashMap();
    }
    return(inputList);
  }
  /**
   * Returns a McrDbProperty object with the provided name.
   * @return McrDbProperty object with the provided name; null if the parameter is not found.
   * @param name Name of the parameter to get.
   */
  public McrDbProperty getOutputProperty( String name)
  {
    return( (McrDbProperty) getOutputPropertyList().get(name));
  }
  /**
   * getOutputPropertyList
   * @return output property list
   */
  public HashMap getOutputPropertyList()
  {
    McrDbProperty op = null;
    HashMap outputList = null;
    if (outputPropertyVector_ != null)
    {
      outputList = new HashMap(outputPropertyVector_.size());
      Enumeration ops = outputPropertyVector_.elements();
      while (ops.hasMoreElements())
      {
        op = (McrDbProperty) (ops.nextElement());
        // Keyed by property name; the later duplicate wins.
        outputList.put(op.getName(), op);
      }
    }
    else
    {
      outputList = new HashMap();
    }
    return(outputList);
  }
  /**
   * Get the entries in the Replaces list for this object.
   *
   * @return HashMap of versions
   */
  public HashMap getReplacesList()
  {
    McrDbReplaces rpl = null;
    HashMap replacesListV = null;
    if (replacesVector_ != null)
    {
      replacesListV = new HashMap(replacesVector_.size());
      Enumeration rplE = replacesVector_.elements();
      while (rplE.hasMoreElements())
      {
        rpl = (McrDbReplaces) (rplE.nextElement());
        // Keyed by version. dbDelete passes this map to the version map to remove the entries.
        replacesListV.put(rpl.getVersion(), rpl);
      }
    }
    else
    {
      replacesListV = new HashMap();
    }
    return(replacesListV);
  }
  /**
   * platformMatch - Check to determine if the GUI platform matches for the specified parameter.
   *                 the following cases determine the match criteria:
   *                 - "none" vs any other that either is "none" or this object = "none"
   *                 - "all" vs any other that either is "all" or this object = "all" (and the other is not "none")
   *                 - otherwise the two are equal
   * @param guiPlatform the guiPlatform value to be compared.
   * @return match
   */
  protected boolean platformMatch( String guiPlatform)
  {
    // Both guiPlatform_ and the argument must be non-null, or compareTo throws. Examples (this
    // object, argument): "java","java" true; "none","none" true; "java","all" true; "none","all"
    // false; "all","html" true; "all","none" false; "java","html" false.
    boolean matched = false;
    
    if (guiPlatform_.compareTo(guiPlatform) == 0)
    {
        matched = true;
    }
    else if (guiPlatform.compareTo(ALL) == 0)
    {
        if (guiPlatform_.compareTo(NONE) == 0)
        {  //never match to none
            matched = false;
        }
        else
        {
            matched = true;
        }
    }
    else if (guiPlatform_.compareTo(ALL) == 0)
    {
        if (guiPlatform.compareTo(NONE) != 0)
        {  //the match if the parameter is not none
            matched = true;
        }
    }
    return(matched);
  }
  /**
   * Method used to retrieve sub-objects after retrieving the main object.
   */
  public void postRetrieve()
  {
   // Uses the same key dbInsert gives the display info. This replaces any display info already
   // held, and the field is null when none is stored.
   displayInfo_ = McrDbDisplayInfo.dbRetrieve( pkgName_, pkgVersion_, name_, MC_FUDEFINITION);
  }
  /**
   * Use defined to Register the parent and child Columns in the database.<p>
   * Persistence functionality requires that this method be implemented by for each
   * persistence class.
   *
   * @param database The database object where this is to be registered.
   */
  public void registerSchema(RdbDatabase database)
    throws RdbErrorException
  {
    // The literals equal CLASS_NAME and TABLE_NAME and must change with them.
    RdbSchema schema = new RdbSchema(database, "com.syrerio.pf.mcr.db.McrDbFUDefinition", "MCR_FUDEF");

    // Each field-name string must match the Java field name exactly. displayInfo_ is not mapped
    // here because it is stored as its own record.
    schema.addAggregate("fuImplDefinitionRefVector_", "com.syrerio.pf.mcr.db.McrDbFUImplDefinitionRef" );
    schema.addAggregate("inputPropertyVector_", "com.syrerio.pf.mcr.db.McrDbInputProperty" );
    schema.addAggregate("outputPropertyVector_", "com.syrerio.pf.mcr.db.McrDbOutputProperty" );
    schema.addAggregate("completionValueVector_", "com.syrerio.pf.mcr.db.McrDbCompletionValue" );
    // The column holds at most 8 characters; the GUI option constants all fit.
    schema.addString("guiPlatform_", "GUIPLATFORM", MAX_GUIPLATFORM_STRING_LENGTH );
    schema.addBoolean("resolveInputsFromPublishedValues_", "USE_PUB_VALUES");
    // Stored as the int 0 or 1 that setActionEmbedder produces.
    schema.addInteger("actionEmbedder_", "ACTIONEMBEDDER");
    schema.addAggregate("replacesVector_", "com.syrerio.pf.mcr.db.McrDbReplaces" );

    schema.buildMapping();
  }

  /**
   * The resolve inputs from published values flag.
   *
   * @return The resolve inputs from published values flag.
   */
  public boolean resolveInputsFromPublishedValues()
  {
    return resolveInputsFromPublishedValues_;
  }
  /**
   * setActionEmbedder -
   * @param value - either true or false
   */
  public void setActionEmbedder( String value)
  {
    // Only the exact, case-sensitive string "true" sets 1. "TRUE", "yes" or anything else sets 0,
    // and null throws.
    if (value.compareTo("true") == 0)
    {
      actionEmbedder_ = 1;
    }
    else
    {
      actionEmbedder_ = 0;
    }
  }
  /**
   * setCompletionValueList - /WARNING/ any existing list stored in the object
   * will be deleted before the new list is created.
   * @param values
   */
  public void setCompletionValueList( HashMap values)
  {
    // A null or empty map sets the field to null rather than an empty vector; the getters return
    // an empty map for both.
    if ( (values == null) || (values.size() == 0))
    {
      this.completionValueVector_ = null;
    }
    else
    {
      if ( this.completionValueVector_ == null)
      {
        //the internal vector does not exist, create a new one
        this.completionValueVector_ = new Vector( values.size());
      }
      else
      {
        this.completionValueVector_.clear();
      }
      // Only the map values are kept. Keys are ignored, and order follows HashMap iteration.
      for ( Iterator i = values.values().iterator(); i.hasNext();)
      {
        this.completionValueVector_.add( i.next());
      }
    }
  }
  /**
   * Sets the display information for this object.
   * @param displayInfo_ display information
   */
  public void setDisplayInfo(McrDbDisplayInfo displayInfo_)
  {
    this.displayInfo_ = displayInfo_;
  }
  /**
   * setFuImplDefinitionRef -
   * @param ref reference to the FU implementation definition object
   */
  public void setFuImplDefinitionRef( McrDbReference ref)
  {
    if (ref != null)
    {
      if (this.fuImplDefinitionRefVector_ == null)
      {
        //the internal vector does not exist, create a new one and add the parameter
        this.fuImplDefinitionRefVector_ = new Vector( 1);
      }
      this.fuImplDefinitionRefVector_.clear();
      // The reference is always wrapped in a new McrDbFUImplDefinitionRef, and the vector keeps at
      // most one entry.
      this.fuImplDefinitionRefVector_.add( 0, new McrDbFUImplDefinitionRef( ref));
    }
    else
    {
      //the incoming object is null
      if (this.fuImplDefinitionRefVector_ != null)
      {
        this.fuImplDefinitionRefVector_.clear();  //delete all references in the list
      }
    }
  }
  /**
   * setGUIPlatform - set the GUI platform value.
   * @param guiPlatform to set in objects properties
   */
  public void setGUIPlatform( String guiPlatform)
  {
    this.guiPlatform_ = guiPlatform;
  }
  /**
   * setInputPropertyList - /WARNING/ any existing list stored in the object
   * will be deleted before the new list is created.
   *
   * @param list of properties
   */
  public void setInputPropertyList(HashMap list)
  {
    if ( (list == null) || (list.size() == 0))
    {
      this.inputPropertyVector_ = null;
    }
    else
    {
      if (this.inputPropertyVector_ == null)
      {
        //the internal vector does not exist, create a new one
        this.inputPropertyVector_ = new Vector( list.size());
      }
      else
      {
        this.inputPropertyVector_.clear();
      }

      Object ip = null;
      for (Iterator i = list.values().iterator(); i.hasNext();)
      {
        ip = i.next();
        // Checked before McrDbProperty so existing input properties are stored as they are instead
        // of being wrapped again. Values of any other type are dropped.
        if (ip instanceof McrDbInputProperty)
        {
          this.inputPropertyVector_.add( ip);
        }
        else if (ip instanceof McrDbProperty)
        {
          this.inputPropertyVector_.add( new McrDbInputProperty( (McrDbProperty)ip));
        }
      }
    }
  }
  /**
   * setOutputPropertyList - /WARNING/ any existing list stored in the object
   * will be deleted before the new list is created.
   *
   * @param list of properties
   */
  public void setOutputPropertyList( HashMap list)
  {
    if ( (list == null) || (list.size() == 0))
    {
      this.outputPropertyVector_ = null;
    }
    else
    {
      if (this.outputPropertyVector_ == null)
      {
        //the internal vector does not exist, create a new one
        this.outputPropertyVector_ = new Vector( list.size());
      }
      else
      {
        this.outputPropertyVector_.clear();
      }

      Object op = null;
      for ( Iterator i = list.values().iterator(); i.hasNext();)
      {
        op = i.next();
        // Same order as for input properties; values of any other type are dropped.
        if ( op instanceof McrDbOutputProperty)
        {
          this.outputPropertyVector_.add( op);
        }
        else if ( op instanceof McrDbProperty)
        {
          this.outputPropertyVector_.add( new McrDbOutputProperty( (McrDbProperty) op));
        }
      }
    }
  }
  /**
   * Set the contents of the Replaces list for this object.
   *
   * @param list hashmap of versions
   */
  public void setReplacesList(HashMap list)
  {
    if ((list == null) || (list.size() == 0))
    {
      this.replacesVector_ = null;
    }
    else
    {
      if (this.replacesVector_ == null)
      {
        //the internal vector does not exist, create a new one
        this.replacesVector_ = new Vector( list.size());
      }
      else
      {
        this.replacesVector_.clear();
      }

      for ( Iterator i = list.values().iterator(); i.hasNext();)
      {
        // Every value must be a McrDbReplaces or the cast throws, leaving the vector already
        // cleared and partly filled.
        this.replacesVector_.addElement((McrDbReplaces) i.next());
      }
    }
  }
  /**
   * set the resolve inputs from published values flag.<p>
   * @param resolve The flag to set.
   */
  public void setResolveInputsFromPublishedValues( boolean resolve)
  {
    this.resolveInputsFromPublishedValues_ = resolve;
  }

}
