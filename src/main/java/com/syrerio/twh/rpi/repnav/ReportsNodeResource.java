package com.syrerio.twh.rpi.repnav;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.twh.rpi.TWHRPILogger;

import java.io.Serializable;

/**This class is the Data Warehouse representation for a "node" under Reports
 * in the resource namespace.
 * 
 * All of the values in this resource are used to distinguish
 * different instances of this object.
 */
public class ReportsNodeResource 
       implements INsResource, Serializable, IRepNavConstants
{

     
  // Class revision
  private static final String sClassRevision= "$Revision: @(#) 46 1.8 src/com/syrerio/twh/rpi/repnav/ReportsNodeResource.java, twh_rpi, twh_1.1_ode 02/02/14 16:12:17 $";
  
  // Copyright object
  private static final String COPYRIGHT=
    "\n\n"+
    "Licensed Materials - Property of IBM\n"+
    "Tivoli Enterprise Data Warehouse, v 1.1.0\n"+
    "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n"+
    "\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with\n"+
    "IBM Corp.\n"+
    "\n";

  
  
  //Standard RAS data needed for logging
  private static final String RAS_CLASSNAME = "ReportsNodeResource";
  private static final ILogger _logTrace = TWHRPILogger.Trace;
  private static final ILogger _logMsg = TWHRPILogger.Msg;
  /**
   * Read once when the class loads; nothing in this class updates it.
   */
  private static boolean _isLogging= ((IGate) _logTrace).isLogging();
  
	
	
  
  /** the McrID of this node, used define the resource type 
  */
  public static final McrID ID_REPORTSNODE = 
         new McrID("com.syrerio.twh.rpi.repnav.impl",
          "1.1.0", "ReportsNodeResource");

  

  /** Presented Category name
  */
  private String _name = null;
	

  /** Number of entries (reports) in this category
  */
  private int _number = 0;
  

  /** Hash code computed from the name and number of entries, kept current by the setters
  */
   private int hash_ = 0;


	
  /** Constructor
   * @param aName
   * @param aNoOfEntries
   */
  public ReportsNodeResource(String aName, int aNoOfEntries) 
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, 
        "ReportsNodeResource(String,int)", 
        new Object[] { aName, new Integer(aNoOfEntries) });  
  
    _name = aName;
    _number = aNoOfEntries;
		
    // The hash is set here from name and count. Example: for name "A" (hashCode 65) and 3
    // entries, 37*17+65 = 694, then 37*694+3 = 25681, since an Integer hashes to its value. A null
    // name throws NullPointerException at the next line.
    hash_= 17;
    hash_= 37 * hash_ + _name.hashCode();
    hash_= 37 * hash_ + (new Integer(_number)).hashCode(); 

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, 
        "ReportsNodeResource(String,int)");
  }
	

  /** Returns the resource type ID of this resource 
   */
  public McrID getResourceTypeID()
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, 
        "McrID getResourceTypeID()"); 
  
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, 
        "McrID getResourceTypeID()", ID_REPORTSNODE);
    
    return ID_REPORTSNODE;
  }
	
	

  /** Returns a fully qualified displayable string for this type of resource
  * and its identifier in the form resourceName.resourceID.
  * Should !!never!! be shown to the user!
  * 
  * @return String  the identifier in the format resourceTypeID.resourceID
  */
  public String toString()
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, 
        "String toString()"); 

    // Only the name is appended. Two nodes that differ only in entry count give the same string.
    String fullname = ID_REPORTSNODE.toString() + "."+_name;

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, 
        "String toString()", fullname);

    return fullname;
  }
	
	
	
  /** Set the name of this category
   * @param aName
   */
  public void setName (String aName)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, 
        "void setName(String)", aName); 

    // hash_ is recomputed here so hashCode() and the hash check in equals follow the current
    // name.
    _name = aName;
    hash_= 37 * (37 * 17 + (_name == null ? 0 : _name.hashCode())) + (new Integer(_number)).hashCode();

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, "void setName(String)");
  }
  
	

  /** Returns the category name
   * @return String
   */
  public String getName ()
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, 
        "String getName()"); 

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, 
        "String getName()", _name);
    
    return _name;
  }
  

  /** Set the number of entries under this category
   * @param aNo
   */
  public void setNoOfEntries (int aNo)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, 
        "void setNoOfEntries(int)", new Integer(aNo)); 

    // hash_ is recomputed here so hashCode() and the hash check in equals follow the current
    // count.
    _number = aNo;
    hash_= 37 * (37 * 17 + (_name == null ? 0 : _name.hashCode())) + (new Integer(_number)).hashCode();

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, 
        "void setNoOfEntries(int)");
  }

  /** Returns the no. of entries under this category
   * @return int
   */
  public int getNoOfEntries ()
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, 
        "int getNoOfEntries()"); 

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, 
        "int getNoOfEntries()", _number);

    return _number;
  }


  /** equals resources
  */
  public boolean equals(Object in)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, 
        "boolean equals( Object)", in);

    if (this==in)
    {
      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME, 
          "boolean equals( Object)", true);
      return true;
    }
     
    // instanceof will take care of the null case
    if (true!=in instanceof ReportsNodeResource)
    {
      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME, 
          "boolean equals( Object)", false);
      return false;
    }

    // Both objects are now known to be ReportsNodeResource, so the typed overload does the
    // comparison.
    boolean result = equals( (ReportsNodeResource)in );
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, 
        "boolean equals( Object)", result);

    return result;
  }

	
  /** equals resources
  */
   public boolean equals(ReportsNodeResource compareResource)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, 
        "boolean equals(ReportsNodeResource)", compareResource);

     // Comparing stored hashes rejects most unequal nodes early. A null argument passed straight
     // to this overload throws here. The Object overload filters null first.
     if (hash_!=compareResource.hashCode())
    {
       if (_isLogging)
         _logTrace.exit(256L, RAS_CLASSNAME, 
           "boolean equals(ReportsNodeResource)", false);
       return false;
    }


     // Equal hashes can still collide, so name and count are compared in full.
     if (true==( compareResource.getName().equals( _name ) ) &&
        compareResource.getNoOfEntries()==_number)
    {
       if (_isLogging)
         _logTrace.exit(256L, RAS_CLASSNAME, 
           "boolean equals(ReportsNodeResource)", true);
       return true;
    }

     if (_isLogging)
       _logTrace.exit(256L, RAS_CLASSNAME, 
         "boolean equals(ReportsNodeResource)", false);
     return false;
  }


  /**
  * Returns the hash code computed from the current name and number of
  * entries.
  */
  public int hashCode()
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, 
        "int hashCode()");

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, "int hashCode()", hash_);
    
    return hash_;
  }
}
