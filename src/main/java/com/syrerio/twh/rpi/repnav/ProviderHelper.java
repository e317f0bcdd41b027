/*
 * Keeps one process-wide cache of the reports and views that DBHandlerNav returns for each
 * RepNavSelectionCriteria key. Each public lookup method finds the CacheEntry for the key,
 * creating it if absent, and delegates to it. The entry loads its list lazily, using the entry's
 * user name and the top directory that AppPropHandler resolves from the context, and reuses the
 * list until its refresh flag is set again. The refresh setters only mark an entry stale, so the
 * reload happens on the next read. Keys compare by user name, so different criteria objects for
 * the same user share one entry.
 */
package com.syrerio.twh.rpi.repnav;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.twh.rpi.AppPropHandler;
import com.syrerio.twh.rpi.Debug;
import com.syrerio.twh.rpi.TWHRPILogger;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Caches the reports and views retrieved per selection criteria.
 */
public class ProviderHelper
  implements IRepNavConstants
  {
  private final static String sClassRevision      =
    "$Revision: @(#) 48 1.11 src/com/syrerio/twh/rpi/repnav/ProviderHelper.java, twh_rpi, twh_1.1_ode 02/02/14 16:12:06 $";

  private final static String RAS_CLASSNAME = "ProviderHelper";
  private final static ILogger _logTrace        = TWHRPILogger.Trace;
  private final static ILogger _logMsg        = TWHRPILogger.Msg;
  /**
   * Read once in the static block below, so every trace call in this class follows the gate state
   * at class load.
   */
  private static boolean         _isLogging         = false;

  static
    {
    _isLogging  = ( (IGate) _logTrace ).isLogging();

    }

  /**
   * Created lazily by instance(); there is no other way to get an object, because the constructor
   * is private.
   */
  private static ProviderHelper _instance = null;

  /**
   * Inner cache record for one key: the user name used for queries and two lazily loaded lists,
   * each with its own refresh flag. Both flags start true, so the first read of either list always
   * queries the database.
   */
  class CacheEntry
    {
    String _user = null;
    boolean _needReportRefresh = true;
    boolean _needViewRefresh = true;
    Vector _reports = null;
    Vector _views   = null;

    CacheEntry( RepNavSelectionCriteria sel )
      {
      _user  = sel.getUserName();
      }

    /**
     * Used by the refresh setters when no entry exists yet, so the new entry starts with one flag
     * chosen by the caller.
     */
    CacheEntry( RepNavSelectionCriteria sel,
                boolean reportRefresh,
                boolean viewRefresh )
      {
      this( sel );
      _needReportRefresh = reportRefresh;
      _needViewRefresh   = viewRefresh;
      }

    public void setReportRefreshNeeded( boolean val )
      {
      _needReportRefresh = val;
      }

    public void setViewRefreshNeeded( boolean val )
      {
      _needViewRefresh = val;
      }

    /**
     * Gets the count by making sure the list is loaded through getReports and then reading its
     * size.
     */
    public int getNoOfReports( IFmkContext context )
      throws Exception
      {
      if ( _isLogging )
        _logTrace.entry( 128L, RAS_CLASSNAME, "int getNoOfReports(IFmkContext)", context );

      // This is the same test that getReports uses, so when it holds, the call below always
      // reloads.
      if ( null == _reports || true == _needReportRefresh )
        {
        getReports( context );
        }

      int noReps = _reports.size();
      if ( _isLogging )
        _logTrace.exit( 256L, RAS_CLASSNAME, "int getNoOfReports(IFmkContext)", noReps );

      return( noReps );
      }

    public Vector getReports( IFmkContext context )
      throws Exception
      {
      if ( _isLogging )
        _logTrace.entry( 128L, RAS_CLASSNAME, "Vector getReports(IFmkContext)", context );

      // Reloads when nothing is loaded yet or a refresh was requested. If DBHandlerNav throws,
      // neither the old list nor the flag is touched, so the next call tries the load again.
      if ( null == _reports || true == _needReportRefresh )
        {
        Debug.println( "Reports are retrieved with user '" + _user + "'" );
        _reports = DBHandlerNav.getReports( _user, AppPropHandler.getTopDir(context) );
        _needReportRefresh = false;
        }
      else
        {
        // A cached hit returns here, so only a fresh load reaches the exit trace below.
        return( _reports );
        }

      if ( _isLogging )
        _logTrace.exit( 256L, RAS_CLASSNAME, "Vector getReports(IFmkContext)", _reports );

      return( _reports );
      }

    /**
     * Mirrors getNoOfReports for the view list.
     */
    public int getNoOfViews( IFmkContext context )
      throws Exception
      {
      if ( _isLogging )
        _logTrace.entry( 128L, RAS_CLASSNAME, "int getNoOfViews(IFmkContext)", context );

      if ( null == _views || true == _needViewRefresh )
        {
        getViews( context );
        }

      int noViews = _views.size();

      if ( _isLogging )
        _logTrace.exit( 256L, RAS_CLASSNAME, "int getNoOfViews(IFmkContext)", noViews );

      return( noViews );
      }

    public Vector getViews( IFmkContext context )
      throws Exception
      {
      if ( _isLogging )
        _logTrace.entry( 128L, RAS_CLASSNAME, "Vector getViews(IFmkContext)", context );

      // Same reload rule as for reports, with its own flag, so reports and views go stale
      // independently.
      if ( null == _views || true == _needViewRefresh )
        {
        Debug.println( "Views are retrieved with user '" + _user + "'" );
        _views   = DBHandlerNav.getViews( _user, AppPropHandler.getTopDir(context) );
        _needViewRefresh = false;
        }
      else
        {
        return( _views );
        }

      if ( _isLogging )
        _logTrace.exit( 256L, RAS_CLASSNAME, "Vector getViews(IFmkContext)", _views );

      return( _views );
      }
    }

  /**
   * Maps RepNavSelectionCriteria to CacheEntry. The shown code adds entries but never removes
   * them, so the map grows by one entry per distinct user name.
   */
  private Hashtable _cache;

  private ProviderHelper()
    {
    _cache = new Hashtable();
    }

  /**
   * Synchronized so that concurrent first calls see a single instance.
   */
  public static synchronized ProviderHelper instance()
    {
    if ( _isLogging )
      _logTrace.entry( 128L, RAS_CLASSNAME, "ProviderHelper instance()" );

    if (null == _instance)
      {
      _instance = new ProviderHelper();
      }

    if ( _isLogging )
      _logTrace.exit( 256L, RAS_CLASSNAME, "ProviderHelper instance()", _instance );

    return( _instance );
    }

  public int getNoOfReports( RepNavSelectionCriteria sel, IFmkContext context )
    throws Exception
    {
    if ( _isLogging )
      _logTrace.entry( 128L, RAS_CLASSNAME, "int getNoOfReports(RepNavSelectionCriteria,IFmkContext)", sel, context );

    // Lookup depends on RepNavSelectionCriteria equals and hashCode. For example, two separate new
    // RepNavSelectionCriteria("user1") objects both find the entry that the first one stored.
    CacheEntry _entry = (CacheEntry) _cache.get( sel );
    if ( null == _entry )
      {
      _entry = new CacheEntry( sel );
      _cache.put( sel, _entry );
      }

    int irc = _entry.getNoOfReports( context );

    if ( _isLogging )
      _logTrace.exit( 256L, RAS_CLASSNAME, "int getNoOfReports(RepNavSelectionCriteria,IFmkContext)", irc );

    return( irc );
    }

  /**
   * Same lookup-or-create step as getNoOfReports, returning the entry's list instead of its size.
   */
  public Vector getReports( RepNavSelectionCriteria sel, IFmkContext context )
    throws Exception
    {
    if ( _isLogging )
      _logTrace.entry( 128L, RAS_CLASSNAME, "int getReports(RepNavSelectionCriteria,IFmkContext)", sel, context );

    CacheEntry _entry = (CacheEntry) _cache.get( sel );
    if ( null == _entry )
      {
      _entry = new CacheEntry( sel );
      _cache.put( sel, _entry );
      }

    Vector irc = _entry.getReports( context );

    if ( _isLogging )
      _logTrace.exit( 256L, RAS_CLASSNAME, "int getReports(RepNavSelectionCriteria,IFmkContext)", irc );

    return( irc );
    }

  /**
   * Same lookup-or-create step, delegating to the entry's view count.
   */
  public int getNoOfViews( RepNavSelectionCriteria sel, IFmkContext context )
    throws Exception
    {
    if ( _isLogging )
      _logTrace.entry( 128L, RAS_CLASSNAME, "int getNoOfViews(RepNavSelectionCriteria,IFmkContext)", sel, context );

    CacheEntry _entry = (CacheEntry) _cache.get( sel );
    if ( null == _entry )
      {
      _entry = new CacheEntry( sel );
      _cache.put( sel, _entry );
      }

    int irc = _entry.getNoOfViews( context );

    if ( _isLogging )
      _logTrace.exit( 256L, RAS_CLASSNAME, "int getNoOfViews(RepNavSelectionCriteria,IFmkContext)", irc );

    return( irc );
    }

  /**
   * Same lookup-or-create step, returning the entry's view list.
   */
  public Vector getViews( RepNavSelectionCriteria sel, IFmkContext context )
    throws Exception
    {
    if ( _isLogging )
      _logTrace.entry( 128L, RAS_CLASSNAME, "int getView(RepNavSelectionCriteria,IFmkContext)", sel, context );

    CacheEntry _entry = (CacheEntry) _cache.get( sel );
    if ( null == _entry )
      {
      _entry = new CacheEntry( sel );
      _cache.put( sel, _entry );
      }

    Vector irc = _entry.getViews( context );

    if ( _isLogging )
      _logTrace.exit( 256L, RAS_CLASSNAME, "int getView(RepNavSelectionCriteria,IFmkContext)", irc );

    return( irc );
    }

  /**
   * Marks the report list of an entry stale or fresh. When the key is new, the entry is created
   * with the view flag true. Passing false for a new key leaves _reports null, and the null check
   * in getReports still forces a load on the first read.
   */
  public void setReportRefreshNeeded( RepNavSelectionCriteria sel, boolean refresh )
    {
    if ( _isLogging )
      _logTrace.entry( 128L, RAS_CLASSNAME, "void setReportRefreshNeeded(RepNavSelectionCriteria,boolean)", sel, new Boolean( refresh ) );

    CacheEntry _entry = (CacheEntry) _cache.get( sel );
    if ( null == _entry )
      {
      _entry = new CacheEntry( sel, refresh, true );
      _cache.put( sel, _entry );
      }

    // Applies the flag to an existing entry as well; for a newly created entry it sets the same
    // value again.
    _entry.setReportRefreshNeeded( refresh );

    if ( _isLogging )
      _logTrace.exit( 256L, RAS_CLASSNAME, "void setReportRefreshNeeded(RepNavSelectionCriteria,boolean)" );
    }

  /**
   * Counterpart of setReportRefreshNeeded for views; a new entry gets the report flag true and the
   * view flag set to refresh.
   */
  public void setViewRefreshNeeded( RepNavSelectionCriteria sel, boolean refresh )
    {
    if ( _isLogging )
      _logTrace.entry( 128L, RAS_CLASSNAME, "void setViewRefreshNeeded(RepNavSelectionCriteria,boolean)", sel, new Boolean( refresh ) );

    CacheEntry _entry = (CacheEntry) _cache.get( sel );
    if ( null == _entry )
      {
      _entry = new CacheEntry( sel, true, refresh );
      _cache.put( sel, _entry );
      }

    _entry.setViewRefreshNeeded( refresh );

    if ( _isLogging )
      _logTrace.exit( 256L, RAS_CLASSNAME, "void setViewRefreshNeeded(RepNavSelectionCriteria,boolean)" );
    }
  }
