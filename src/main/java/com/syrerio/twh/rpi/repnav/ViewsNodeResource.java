package com.syrerio.twh.rpi.repnav;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.twh.rpi.TWHRPILogger;

/**
 * Resource for a views node. Equality and hash are based on its name and entry count.
 */
public class ViewsNodeResource implements INsResource, IRepNavConstants
{
  private final static String sClassRevision = "$Revision: @(#) 53 1.7 src/com/syrerio/twh/rpi/repnav/ViewsNodeResource.java, twh_rpi, twh_1.1_ode 02/02/14 16:12:33 $"; private final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n"; //$NON-NLS-1$
  private final static String RAS_CLASSNAME = "ViewsNodeResource"; //$NON-NLS-1$
  private static final ILogger _logTrace = TWHRPILogger.Trace;
  private static final ILogger _logMsg   = TWHRPILogger.Msg;
  private static boolean _isLogging          = false;
  static
  {
    _isLogging = ((IGate) _logTrace).isLogging();
  }
  private String _name = null;
  private int _number = 0;
  // Hash code computed at construction and updated by the setters, used for a quick inequality check in equals
  private int hash_ = 0;
  /**
   * One type ID shared by all instances. It is also the prefix of toString.
   */
  public static final McrID ID_VIEWSNODE = new McrID("com.syrerio.twh.rpi.repnav.impl", //$NON-NLS-1$
                                                     "1.1.0", //$NON-NLS-1$
                                                     "ViewsNodeResource"); //$NON-NLS-1$
  public ViewsNodeResource(String aName, int aNo)
  {
    final String RAS_METHODNAME = "ViewsNodeResource(String,int)"; //$NON-NLS-1$
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME,new Object[]{aName, new Integer(aNo)});
    _name  = aName;
    _number = aNo;
    // Standard 17/37 combination. For name hash h and 5 entries the result is 37*(37*17+h)+5 =
    // 23278+37h, with int overflow wrapping.
    hash_ = 17;
    // aName must not be null, or this line throws NullPointerException.
    hash_ = 37*hash_ + _name.hashCode();
    hash_ = 37*hash_ + new Integer(_number).hashCode();
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME);
  }
  public McrID getResourceTypeID()
  {
    final String RAS_METHODNAME = "McrID getResourceTypeID()"; //$NON-NLS-1$
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME);
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME, ID_VIEWSNODE);
    return ID_VIEWSNODE;
  }

  public String toString()
  {
    final String RAS_METHODNAME = "String toString()"; //$NON-NLS-1$
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME);
    // Gives the type ID text, a ".", then the name.
    String retString = new StringBuffer().append(ID_VIEWSNODE.toString()).append(".").append(_name).toString();
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME, retString);
    return retString;
  }

  public void setName(String aString)
  {
    final String RAS_METHODNAME = "void setName(String)"; //$NON-NLS-1$
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME,aString);

    _name = aString;
    hash_ = 37*(37*17 + (_name == null ? 0 : _name.hashCode())) + new Integer(_number).hashCode();
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME);
  }

  public String getName()
  {
    final String RAS_METHODNAME = "String getName()"; //$NON-NLS-1$
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME);
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME, _name);
    return _name;
  }

  public void setNoOfEntries(int aNo)
  {
    final String RAS_METHODNAME = "void setNoOfEntries(int)"; //$NON-NLS-1$
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME,new Integer(aNo));

    _number = aNo;
    hash_ = 37*(37*17 + (_name == null ? 0 : _name.hashCode())) + new Integer(_number).hashCode();
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME);
  }

  public int getNoOfEntries()
  {
    final String RAS_METHODNAME = "int getNoOfEntries()"; //$NON-NLS-1$
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME);
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME, _number);
    return _number;
  }

  /**
   * Compares this object against the specified object. The result is true if
   * and only if the argument is not null and is a ViewsNodeResource object that
   * contains the same values as this object.
   *
   * @param obj object to compare this ViewsNodeResource against.
   *
   * @return true if the objects are the same; false otherwise.
   */
  public boolean equals(Object obj)
  {
    final String RAS_METHODNAME = "boolean equals( Object)"; //$NON-NLS-1$
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME, obj);
    // Identity check first, so an object always equals itself without comparing fields.
    if (this == obj)
    {
      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME, true);
      return true;
    }
    // instanceof is false for null, so a null argument returns false here.
    if (obj instanceof ViewsNodeResource)
    {
      // The cast makes the compiler pick the typed overload below.
      boolean eq = equals((ViewsNodeResource) obj);
      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME, eq);
      return eq;
    }
    else
    {
      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME, false);
      return false;
    }
  }

  /**
   * Compares this object against the specified ViewsNodeResource.
   *
   * @param aRN ViewsNodeResource to compare this against.
   *
   * @return true if the objects are the same, false otherwise.
   */
  public boolean equals(ViewsNodeResource aRN)
  {
    final String RAS_METHODNAME = "boolean equals(ViewsNodeResource)"; //$NON-NLS-1$
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME,aRN);
    // Different hash codes already mean different values, so the field comparison is skipped. aRN
    // must not be null here.
    if (hash_ != aRN.hashCode())
    {
      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME, false);
      return false;
    }
    int compareResult = 0;
        // Calls equals on aRN's name, so aRN must hold a non-null name. Both the name and the
        // entry count must match.
        if(!((true == aRN.getName().equals(_name)) &&
             (aRN.getNoOfEntries() == _number)   ))
        {
          if (_isLogging)
            _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME, false);
          return false;
        }
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME, true);
    return true;
  }
  /**
   * This method returns a hash code value for this resource. The hash
   * code is computed from the current name and the current number of
   * entries.
   *
   * @return   A hash code value for this resource.
   */
  public int hashCode()
  {
    final String RAS_METHODNAME = "int hashCode()"; //$NON-NLS-1$
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME);
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME, hash_);
    // Returns the value kept up to date by the constructor and the setters.
    return hash_;
  }

}
