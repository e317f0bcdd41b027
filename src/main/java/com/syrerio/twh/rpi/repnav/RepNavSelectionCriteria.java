/*
 * Selection key that identifies a report and view request by user name alone. The hash is fixed in
 * the constructor and equals compares the hash first and then the name, so two objects built from
 * the same name are interchangeable as Hashtable keys.
 */
package com.syrerio.twh.rpi.repnav;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.ns.external.INsSelectionCriteria;
import com.syrerio.twh.rpi.Debug;
import com.syrerio.twh.rpi.TWHRPILogger;

/**
 * Selection criteria identifying reports and views by user name.
 */
public class RepNavSelectionCriteria
  implements INsSelectionCriteria
  {
  private final static String sClassRevision      =
    "$Revision: @(#) 99 1.5 src/com/syrerio/twh/rpi/repnav/RepNavSelectionCriteria.java, twh_rpi, twh_1.1_ode 02/02/14 16:12:07 $";

  private final static String RAS_CLASSNAME = "RepNavSelectionCriteria";
  private final static ILogger _logTrace        = TWHRPILogger.Trace;
  private final static ILogger _logMsg        = TWHRPILogger.Msg;
  private static boolean         _isLogging         = false;

  static
    {
    _isLogging  = ( (IGate) _logTrace ).isLogging();
    }

  /**
   * The constructor always overwrites this default.
   */
  private String         _user    = "superadmin";
  private int hash_ = 0;

  /**
   * userName must be non-null, or _user.hashCode() below throws NullPointerException.
   */
  public RepNavSelectionCriteria( String userName )
    {
    if ( _isLogging )
      _logTrace.entry( 128L, RAS_CLASSNAME, "RepNavSelectionCriteria(String)", userName );

    Debug.println( "Created RepNavSelectionCriteria with '" + userName + "'" );

    _user    = userName;
    // hash is derived from the user name only
    hash_ = 17;
    // Worked example: 37*17 = 629, and "a".hashCode() is 97, so the user name "a" gives 726. Large
    // string hashes wrap around in int arithmetic.
    hash_ = 37*hash_+_user.hashCode();

    if ( _isLogging )
      _logTrace.exit( 256L, RAS_CLASSNAME, "RepNavSelectionCriteria(String)" );
    }

  public String getUserName()
    {
    if ( _isLogging )
      _logTrace.entry( 128L, RAS_CLASSNAME, "String getUserName()" );

    if ( _isLogging )
      _logTrace.exit( 256L, RAS_CLASSNAME, "String getUserName()", _user );

    return( _user );
    }

  /**
   * Identity shortcut first. The instanceof test also makes null return false, and otherwise the
   * typed overload decides.
   */
  public boolean equals( Object other )
    {
    if ( _isLogging )
      _logTrace.entry( 128L, RAS_CLASSNAME, "boolean equals( Object)", other );

    if ( this == other )
      {
      if ( _isLogging )
        _logTrace.exit( 256L, RAS_CLASSNAME, "boolean equals( Object)", true );

      return true;
      }

    if ( false == other instanceof RepNavSelectionCriteria )
      {
      if ( _isLogging )
        _logTrace.exit( 256L, RAS_CLASSNAME, "boolean equals( Object)", false );

      return( false );
      }

    // The cast makes the compiler pick equals(RepNavSelectionCriteria) rather than call this
    // method again.
    boolean irc = equals( (RepNavSelectionCriteria) other );

    if ( _isLogging )
      _logTrace.exit( 256L, RAS_CLASSNAME, "boolean equals( Object)", irc );

    return( irc );
    }

  /**
   * other must be non-null. Differing hashes reject quickly, and equal hashes are confirmed by
   * comparing the names, because different names can collide.
   */
  public boolean equals( RepNavSelectionCriteria other )
    {
    if ( _isLogging )
      _logTrace.entry( 128L, RAS_CLASSNAME, "boolean equals(RepNavSelectionCriteria)", other );

    if (hash_ != other.hashCode())
      {
      if ( _isLogging )
        _logTrace.exit( 256L, RAS_CLASSNAME, "boolean equals(RepNavSelectionCriteria)", false );

      return false;
      }
   // lets also check the name of the user (only pertinent field at present)
   if (true == other.getUserName().equals(_user))
      {
      if ( _isLogging )
        _logTrace.exit( 256L, RAS_CLASSNAME, "boolean equals(RepNavSelectionCriteria)", true );

      return true;
      }
    else
      {
      if ( _isLogging )
        _logTrace.exit( 256L, RAS_CLASSNAME, "boolean equals(RepNavSelectionCriteria)", false );

      return false;
      }
    }

  /**
   * Returns the value computed at construction; equal names always give equal hashes, which keeps
   * it consistent with equals.
   */
  public int hashCode()
    {
    if ( _isLogging )
      _logTrace.entry( 128L, RAS_CLASSNAME, "int hashCode()" );

    if ( _isLogging )
      _logTrace.exit( 256L, RAS_CLASSNAME, "int hashCode()", hash_);

    return hash_;
    }
  }
