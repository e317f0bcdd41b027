package com.syrerio.twh.rpi.repnav;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.twh.rpi.TWHRPILogger;

import java.io.Serializable;

/**
 * This class implements the root resource for all nodes in the
 * Reporting Navigation tree.  It is a static resource representing a
 * node without an associated subset of resources.
 *
 * @see RootProvider
 *
 */
public class RootResource implements INsResource, Serializable, IRepNavConstants
{
 /**
  * Returns the version the of this RCS file.
  */
  private static final String sClassRevision =
    "$Revision: @(#) 78 1.7 " +
    "src/com/syrerio/twh/rpi/repnav/RootResource.java, " +
    "twh_rpi, twh_1.1_ode 02/02/14 16:12:22 $";

  /**
   * Copyright notice container.
   */
  private static final String COPYRIGHT =
    "\n\n" +
    "Licensed Materials - Property of IBM\n" +
    "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
    "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with\n" +
    "IBM Corp.\n\n";

  /**
   * Class name used for logging purposes.
   */
  private static final String RAS_CLASSNAME = "RootResource";

  /**
   * Used to log trace information.
   */
  private final static ILogger _logTrace = TWHRPILogger.Trace;

  /**
   * Used to log messages.
   */
  private final static ILogger _logMsg = TWHRPILogger.Msg;

  /**
   * Boolean value indicating whether tracing is being performed or not.
   */
  private static boolean _isLogging = false;

  /**
   * Static block which executes immediately upon class loading.
   */
  static
  {
    // The gate is read once at class load. Later changes to tracing are not picked up.
    _isLogging = ((IGate)_logTrace).isLogging();
  }

  /**
   * Static unique identification (ID) for this Resource Type.
   */
  public static final McrID ID_ROOT =
    new McrID("com.syrerio.twh.rpi.repnav.impl", "1.1.0", RAS_CLASSNAME);

  /**
   * The name of the root node. This is statically defined here rather than
   * obtained from bundle as it is not supposed to be viewable by the customer.
   */
  private String _name = "twh_report_navigation_root";

  /**
   * The hashcode for the class, computed on construction.
   */
  private int hash_ = 0;

  /**
   * RootResource Constructor.
   */
  public RootResource()
  {
    if (_isLogging)
    {
      _logTrace.entry(128L,
                      RAS_CLASSNAME,
                      "RootResource()");
    }

    // Set the root node hashcode which does not ever change
    hash_ = 17;
    // Every instance starts with the same name, so hash_ is 17 * 37 = 629 plus that name's hash
    // code. This value is identical for all instances and never changes.
    hash_ = 37 * hash_ + _name.hashCode();

    if (_isLogging)
    {
      _logTrace.exit(256L,
                     RAS_CLASSNAME,
                     "RootResource()");
    }

  }

 /**
  * Obtains the unique identifier for this resource type.
  *
  * @return A reference to this resource type's identifier.
  */
  public McrID getResourceTypeID()
  {
    if (_isLogging)
    {
      _logTrace.entry(128L,
                      RAS_CLASSNAME,
                      "McrID getResourceTypeID()");
    }

    if (_isLogging)
    {
      _logTrace.exit(256L,
                     RAS_CLASSNAME,
                     "McrID getResourceTypeID()", ID_ROOT);
    }

    // All instances share this one static type ID.
    return ID_ROOT;
  }

 /**
  * Returns a string representing this resource.
  *
  * @return A string containing the resource type ID and the resource name.
  */
  public String toString()
  {
    if (_isLogging)
    {
      _logTrace.entry(128L,
                      RAS_CLASSNAME,
                      "String toString()");
    }

    //Create the String
    String _str = ID_ROOT.toString()+"."+_name;

    if (_isLogging)
    {
      _logTrace.exit(256L,
                     RAS_CLASSNAME,
                     "String toString()", _str);
    }

    // The result is the ID's string, a dot, and the current name, so it follows setName().
    return _str;
  }

  /**
   * Sets the name of this RootResource to the name which is passed to this
   * method.
   *
   * @param aToolTip  The name to associate with this RootResource.
   */
  public void setName(String aToolTip)
  {
    // Renaming changes equals() and toString() but not hashCode(), because hash_ is set only in
    // the constructor.
    if (_isLogging)
    {
      _logTrace.entry(128L,
                      RAS_CLASSNAME,
                      "void setName(String)", aToolTip);
    }

    //Set the value
    _name = aToolTip;

    if (_isLogging)
    {
      _logTrace.exit(256L,
                     RAS_CLASSNAME,
                     "void setName(String)");
    }
  }

  /**
   * Gets the name associated with this RootResource.
   *
   * @return  The name associated with this RootResource.
   */
  public String getName()
  {
    if (_isLogging)
    {
      _logTrace.entry(128L,
                      RAS_CLASSNAME,
                      "String getName()");
    }

    if (_isLogging)
    {
      _logTrace.exit(256L,
                     RAS_CLASSNAME,
                     "String getName()", _name);
    }

    return _name;
  }

 /**
  * Compares this resource with the reference object for equality in value.
  * The reference object can be any object.
  *
  * @param aRootObj  A reference to the object to be tested for equality
  *                 with this <code>RootResource</code> instance.
  * @return <code>true</code> if all of the identifying values of the
  * <code>RootResource</code> are equal in value; <code>false</code> otherwise.
  */
  public boolean equals(Object aRootObj)
  {
    if (_isLogging)
    {
      _logTrace.entry(128L,
                      RAS_CLASSNAME,
                      "boolean equals( Object)", aRootObj );
    }

    // Identity is a shortcut that skips the field comparison.
    if (this == aRootObj)
    {
      if (_isLogging)
      {
        _logTrace.exit(256L,
                       RAS_CLASSNAME,
                       "boolean equals( Object)", true);
      }

      return true;
    }
    else if(false == aRootObj instanceof RootResource )
    {
      if (_isLogging)
      {
        _logTrace.exit(256L,
                       RAS_CLASSNAME,
                       "boolean equals( Object)", false);
      }

      // Null also fails instanceof, so equals(null) returns false here.
      return false;
    }

    // The cast selects the equals(RootResource) overload. Without it, this call would recurse into
    // equals(Object).
    boolean retval = equals( (RootResource)aRootObj );

    if (_isLogging)
    {
      _logTrace.exit(256L,
                     RAS_CLASSNAME,
                     "boolean equals( Object)",
                     retval );
    }

    return retval;
  }

 /**
  * Compares this resource with another <code>RootResource</code> for
  * equality in value.
  *
  * @param aRootResource  A reference to the object to be tested for equality
  *                      with this <code>RootResource</code> instance.
  * @return <code>true</code> if the hash codes and names are equal;
  * <code>false</code> otherwise.
  */
  public boolean equals(RootResource aRootResource)
  {
    if (_isLogging)
    {
      _logTrace.entry(128L,
                      RAS_CLASSNAME,
                      "boolean equals(RootResource)", aRootResource);
    }

    // hash_ is private and set only from the fixed initial name, so two plain instances always
    // pass this test and the name comparison decides. A subclass that overrides hashCode() can
    // fail here.
    if(hash_ != aRootResource.hashCode())
    {
      if (_isLogging)
      {
        _logTrace.exit(256L,
                       RAS_CLASSNAME,
                       "boolean equals(RootResource)", false);
      }

      return false;
    }
    else if(true == aRootResource.getName().equals(_name))
    {
      if (_isLogging)
      {
        _logTrace.exit(256L,
                       RAS_CLASSNAME,
                       "boolean equals(RootResource)", true);
      }

      return true;
    }
    else
    {
      if (_isLogging)
      {
        _logTrace.exit(256L,
                       RAS_CLASSNAME,
                       "boolean equals(RootResource)", false);
      }

      return false;
    }
  }

 /**
  * Returns a hashcode for this <code>RootResource</code>
  *
  * @return a hash code value for this object (an integer).
  */
  public int hashCode()
  {
    if (_isLogging)
    {
      _logTrace.entry(128L,
                      RAS_CLASSNAME,
                      "int hashCode()");
    }

    if (_isLogging)
    {
      _logTrace.exit(256L,
                     RAS_CLASSNAME,
                     "int hashCode()", hash_);
    }

    return hash_;
  }

}
