/*
 * Turns arrays of ReportResource into NsPresentationObject arrays whose attributes a navigator can
 * display: name, description, a localized shared or personal label, a localized report type and
 * the hidden report ID. init must run before map, because every attribute is set through the
 * context that init stores. term and dismiss only write trace records. map rejects the whole batch
 * when any element is not a report.
 */
package com.syrerio.twh.rpi.repnav;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsMapper;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.NsDisplayableText;
import com.syrerio.pf.ns.external.NsPresentationObject;
import com.syrerio.twh.rpi.Debug;
import com.syrerio.twh.rpi.ITwhRpiConstants;
import com.syrerio.twh.rpi.TWHRPILogger;

/**
 ** The <code>ReportMapper</code> transforms report resources
 * into displayable presentation objects.
 **/

public class ReportMapper
  implements INsMapper, IRepNavConstants
  {
  //=============================================
  // REVISION INFORMATION
  //=============================================
  private final static String sClassRevision      =
    "$Revision: @(#) 42 1.9 src/com/syrerio/twh/rpi/repnav/ReportMapper.java, twh_rpi, twh_1.1_ode 02/02/14 16:12:09 $";

  //=============================================
  // TRACEHANDLER  CLASS IMPLEMENTATION
  //=============================================
  private final static String RAS_CLASSNAME = "ReportMapper";
  private final static ILogger _logTrace        = TWHRPILogger.Trace;
  private final static ILogger _logMsg        = TWHRPILogger.Msg;
  private static boolean         _isLogging         = false;

  static
    {
    _isLogging  = ( (IGate) _logTrace ).isLogging();
    }

  /**
   * Null until init runs; setAllAttributes passes it to every setAttribute call.
   */
  private IFmkContext _context = null;

  /**
   * Placeholder labels; init replaces these five with the localized strings.
   */
  private String _lblPublic      = "_public_";
  private String _lblPersonal      = "_personal_";
  private String _lblWorstCase      = "_worst_case_";
  private String _lblHealthCheck      = "_health_check_";
  private String _lblSummary      = "_summary_";

  public ReportMapper()
    {
    }


  /**
   * Stores the context and then fetches the internationalization service from it. If the service
   * is missing, IllegalStateException is thrown after _context is already set, and the labels keep
   * their placeholders. The second parameter is not read.
   */
  public void init( IFmkContext context, String unused )
    {
    if ( _isLogging )
        _logTrace.entry( 128L, RAS_CLASSNAME, "void init(IFmkContext fmkContext, String)", context, unused );


    _context = context;

         IFmkIntlService i18nSvc =
               (IFmkIntlService) _context.getService( IFmkIntlService.class );

         if ( null == i18nSvc )
           {
           throw new IllegalStateException();
           }

    // The public and personal keys come from the RV resource class, and the three report-type keys
    // from the CR resource class.
    _lblPublic      = i18nSvc.getString( _context, RV_RESOURCE_CLASS_NAME, "RV_TypePublic" );
    _lblPersonal    = i18nSvc.getString( _context, RV_RESOURCE_CLASS_NAME, "RV_TypePersonal" );
    _lblWorstCase    = i18nSvc.getString( _context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_RepTypeWorstCase" );
    _lblHealthCheck    = i18nSvc.getString( _context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_RepTypeHealthCheck" );
    _lblSummary    = i18nSvc.getString( _context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_RepTypeSummary" );

    if ( _isLogging )
      _logTrace.exit( 256L, RAS_CLASSNAME, "void init(IFmkContext fmkContext, String)" );
    }

  /**
   * Holds no resources to release; it only traces.
   */
  public void term( String unused )
    {
    if ( _isLogging )
      _logTrace.entry( 128L, RAS_CLASSNAME, "void term(String)", unused );


    if ( _isLogging )
      _logTrace.exit( 256L, RAS_CLASSNAME, "void term(String)" );
    }

  /**
   * resources and locks are parallel arrays: element i of each belongs to the same object, so
   * locks must be at least as long as resources or indexing throws. For example, an input of
   * [report, non-report] returns null, and the already built object 0 is discarded.
   */
  public INsPresentationObject[] map( INsResource[] resources,
                                      INsLock[]     locks )
    {
    if ( _isLogging )
        _logTrace.entry( 128L, RAS_CLASSNAME, "INsPresentationObject[] map(INsResource[],INsLock[])", resources, locks );

    // The output has one slot per resource.
    NsPresentationObject[] objects =
      new NsPresentationObject[resources.length];

    for ( int i = 0; i < objects.length; i++ )
      {
      if ( false == ( resources[i] instanceof ReportResource ) )
        {
        Debug.println( "ERROR: not a report." );

        if ( _isLogging )
           _logTrace.exit( 256L, RAS_CLASSNAME, "INsPresentationObject[] map(INsResource[],INsLock[])", null );
        return( null );
        }

      objects[i] = new NsPresentationObject( resources[i], locks[i] );

      // The instanceof check above guarantees that this cast succeeds.
      setAllAttributes( objects[i], (ReportResource) resources[i] );
      }

    if ( _isLogging )
      _logTrace.exit( 256L, RAS_CLASSNAME, "INsPresentationObject[] map(INsResource[],INsLock[])", objects );

    return( objects );
    }



  /**
   * Keeps no per-object state, so there is nothing to release; it only traces.
   */
  public void dismiss( INsPresentationObject[] objects )
    {
    if ( _isLogging )
      _logTrace.entry( 128L, RAS_CLASSNAME, "void dismiss(INsPresentationObject[])", objects );


    if ( _isLogging )
      _logTrace.exit( 256L, RAS_CLASSNAME, "void dismiss(INsPresentationObject[])" );
    }

    /**
     * IMPLEMENTATION METHODS
     */

  private void setAllAttributes( NsPresentationObject po, ReportResource res )
    {
    // Sets five attributes on po in a fixed order: Name, Description, Shared, Type and
    // ReportID_Hidden. Each label carries a resource class, a key and a default text for later
    // lookup.
    if ( _isLogging )
      _logTrace.entry( 128L, RAS_CLASSNAME, "void setAllAttributes(NsPresentationObject,ReportResource)", po, res );

    NsDisplayableText txtShared = null;
    // The shared flag selects the public label when true and the personal label when false.
    if ( true == res.getShared() )
         {
         txtShared=
            new NsDisplayableText( RV_RESOURCE_CLASS_NAME, "RV_TypePublic", "Public" );
            }
         else
         {
          txtShared=
            new NsDisplayableText( RV_RESOURCE_CLASS_NAME, "RV_TypePersonal", "Personal" );
         }

    NsDisplayableText txtType = null;
    // Matching is exact and case-sensitive. "HealthCheck" and "Summary" get their own labels, and
    // anything else, such as "summary" in lowercase, falls through to the worst-case key with the
    // "Extreme Case" default. A null type throws NullPointerException here.
    if ( true == res.getType().equals("HealthCheck"))
         {
         txtType=
            new NsDisplayableText( ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_RepTypeHealthCheck", "Health Check" );
            }
         else if ( true == res.getType().equals("Summary"))
         {
         txtType=
            new NsDisplayableText( ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_RepTypeSummary", "Summary" );
            }
         else
         {
         txtType=
            new NsDisplayableText( ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_RepTypeWorstCase", "Extreme Case" );
         }

    // Set Display Name
    po.setDisplayNameAttributeValue( _context, new NsDisplayableText(res.getName()) );
    // The name is stored both as the display name above and as a plain String attribute.
    po.setAttribute( _context,
                      "Name",        /* attribute name        */
                      "java.lang.String",   /* attribute type        */
                      res.getName()         /* attribute value       */
                      );

    po.setAttribute( _context,
                      "Description",        /* attribute name        */
                      "java.lang.String",   /* attribute type        */
                      res.getDescription()         /* attribute value       */
                      );

    // The attribute type string names NsDisplayableText, matching the object passed as the value.
    po.setAttribute( _context,
                      "Shared",        /* attribute name        */
                      "com.syrerio.pf.ns.external.NsDisplayableText",   /* attribute type        */
                      txtShared         /* attribute value       */
                      );

    po.setAttribute( _context,
                      "Type",        /* attribute name        */
                      "com.syrerio.pf.ns.external.NsDisplayableText",   /* attribute type        */
                      txtType         /* attribute value       */
                      );

    // The report ID travels with the object under this attribute name so that later handling can
    // identify the report.
    po.setAttribute( _context,
                      "ReportID_Hidden",        /* attribute name        */
                      "java.lang.String",   /* attribute type        */
                      res.getReportID()         /* attribute value       */
                      );

    if ( _isLogging )
      _logTrace.exit( 256L, RAS_CLASSNAME, "void setAllAttributes(NsPresentationObject,ReportResource)" );
    }

   }
