package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.wc.external.IWcConsoleContextService;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * This class is used as the table model for view of the metrics in the
 * data cube
 */
class IterationTableModel extends AbstractTableModel
                          implements ITwhRpiConstants
{
  private static final String sClassRevision = "$Revision: @(#) 45 1.6 src/com/syrerio/twh/rpi/IterationTableModel.java, twh_rpi, twh_1.1_ode 02/02/15 09:21:22 $";
  private static final String COPYRIGHT      =
  "\n\nLicensed Materials - Property of IBM\n"
  +"Tivoli Enterprise Data Warehouse, v 1.1.0\n"
  +"(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n"
  +"US Government Users Restricted Rights - Use, duplication or\n"
  +"disclosure restricted by GSA ADP Schedule Contract with\n"
  +"IBM Corp.\n\n";

  private static final String RAS_CLASSNAME  = "IterationTableModel";
  private static final ILogger _logTrace = TWHRPILogger.Trace;
  private static final ILogger _logMsg   = TWHRPILogger.Msg;
  private static boolean _isLogging = ((IGate)_logTrace).isLogging();

  /**
   * index of the column for metric names
   */
  static final int  COLUMN_NAME = 0;

  /**
   * index of the column for metric aggregations
   */
  static final int  COLUMN_AGGR = 1;

  /**
   * number of columns in the table model
   */
  static final int  NUMBER_OF_COLUMNS = 2;

  /**
   * internationalized label for column names
   */
  static String   _lblColName  =  "_name_";

  /**
   * internationalized label for column aggregations
   */
  static String   _lblColAggr =  "_aggregation_";

  /**
   * internationalized version of the string average
   */
  static String  _lblAggrAvg   = "_average_";

  /**
   * internationalized version of the string minimum
   */
  static String  _lblAggrMin  =  "_minimum_";

  /**
   * internationalized version of the string maximum
   */
  static String  _lblAggrMax   = "_maximum_";

  /**
   * internationalized version of the string total
   */
  static String  _lblAggrTotal = "_total_";

  /**
   * internationalized version of the string none
   */
  static String  _lblAggrNone = "_none_";


 /**
  * service to internationalization code
  *
  */
  private IFmkIntlService _intlSrvc = null;

 /**
  * context for the frame unit command
  *
  */
  private IFmkContext     _context = null;


  /**
   * set of metrics shown in the table
   */
  private Vector    _metrics = new Vector();


  /**
   * locale to use for interpreting resources
   * this locale is provided for resolving metrics
   *
   */
  private Locale          _locale = null;

  /**
   * mapping from metrics to the iterations to which they belong
   * keys are Metric objects
   * values are Iteration objects
   */
  Hashtable         _refs    = new Hashtable();

  /**
   * These placeholder labels stay in effect until a constructor receives an intl service.
   */
  static
  {
    // initialize labels from constants
    _lblColName    = "_name_";
    _lblColAggr    = "_aggregation_";
    _lblAggrAvg   = "_average_";
    _lblAggrMin   = "_minimum_";
    _lblAggrMax   = "_maximum_";
    _lblAggrTotal = "_total_";
    _lblAggrNone  = "_none_";
  }


  /**
   * constructor
   */
  public IterationTableModel(Vector iterations)
  {
    this(iterations, null, null);
  }

  /**
   * constructor
   *
   * create the model with the given set of iterations
   */
  public IterationTableModel(Vector iterations,
                             IFmkIntlService intlService,
                             IFmkContext context)
  {
    if(_isLogging){_logTrace.entry(128L,RAS_CLASSNAME,"IterationTableModel(Vector,IFmkIntlService,IFmkContext)",new Object [] { iterations,intlService,context });}

    // locale of the browser, used to resolve metric names
    if (null != context)
    {
      // The browser locale is used when resolving metric names. Without a context it stays null,
      // and ResourceHandler then loads bundles for the default locale.
      this._locale =
        ((IWcConsoleContextService)context.getService(IWcConsoleContextService.class)).getConsoleContext(context).getBrowserLocale();
    }

    // build metric model
    refreshMetrics(iterations);

    // localize labels and keys
    if (null == intlService) return;

    // Reached only when an intl service was given; otherwise the constructor returns above and
    // leaves _context and _intlSrvc null. The labels are static, so localizing them here changes
    // them for every instance, and later models built without a service keep these values.
    _lblColName   = intlService.getString(context, CR_RESOURCE_CLASS_NAME, "CR_MetricTableColumnName");
    _lblColAggr   = intlService.getString(context, CR_RESOURCE_CLASS_NAME, "CR_MetricTableColumnAggr");
    _lblAggrAvg   = intlService.getString(context, CR_RESOURCE_CLASS_NAME, "CR_AggrAvg");
    _lblAggrMin   = intlService.getString(context, CR_RESOURCE_CLASS_NAME, "CR_AggrMin");
    _lblAggrMax   = intlService.getString(context, CR_RESOURCE_CLASS_NAME, "CR_AggrMax");
    _lblAggrTotal = intlService.getString(context, CR_RESOURCE_CLASS_NAME, "CR_AggrTotal");
    _lblAggrNone  = intlService.getString(context, CR_RESOURCE_CLASS_NAME, "CR_AggrNone");

    // save the context for reinternationalizing later
    this._context = context;
    this._intlSrvc = intlService;

    if(_isLogging){_logTrace.exit(256L,RAS_CLASSNAME,"IterationTableModel(Vector,IFmkIntlService,IFmkContext)");}
  }

  /**
   * reconstruct the table model from the given vector
   */
  public void refreshMetrics(Vector iterations)
  {
    if(_isLogging){_logTrace.entry(128L,RAS_CLASSNAME,"void refreshMetrics(Vector)",iterations);}

    Iteration it = null;
    Metric    m  = null;

    // rebuild model
    _metrics.clear();
    // Both collections are rebuilt together so every row's metric maps to the iteration that holds
    // it. A metric listed in two iterations appears in two rows but maps only to the last
    // iteration put.
    _refs.clear();
    for(int ii = 0; ii < iterations.size(); ii++)
    {
      it = (Iteration)iterations.elementAt(ii);
      for(int jj = 0; jj < it._metrics.size(); jj++)
      {
        m = (Metric)it._metrics.elementAt(jj);
        _metrics.add(m);
        _refs.put(m, it);
      }
    }

    // done
    if(_isLogging){_logTrace.exit(256L,RAS_CLASSNAME,"void refreshMetrics(Vector)");}

  } // end method refreshMetrics(Vector)

  /**
   * one row per metric in the model
   */
  public int getRowCount()
  {
    if(_isLogging){_logTrace.entry(128L,RAS_CLASSNAME,"int getRowCount()");}

    int chainResult = _metrics.size();

    if(_isLogging){_logTrace.exit(256L,RAS_CLASSNAME,"int getRowCount()",chainResult);}

    return chainResult;
  }

  /**
   * getter for the number of columns in the table model
   */
  public int getColumnCount()
  {
    if(_isLogging){_logTrace.entry(128L,RAS_CLASSNAME,"int getColumnCount()");}

    int chainResult = NUMBER_OF_COLUMNS;

    if(_isLogging){_logTrace.exit(256L,RAS_CLASSNAME,"int getColumnCount()",chainResult);}

    return chainResult;
  }

  /**
   * getter for labels of columns in the model
   */
  public String getColumnName(int column)
  {
    if(_isLogging){_logTrace.entry(128L,RAS_CLASSNAME,"String getColumnName(int)",new Integer(column));}

    String chainResult = super.getColumnName(column);

    switch(column)
    {
      case COLUMN_NAME:
        chainResult = _lblColName;
        break;

      case COLUMN_AGGR:
        chainResult = _lblColAggr;
        break;

      // Any column other than the two handled above gets the default AbstractTableModel name, e.g.
      // "C" for column 2.
      default: // should never get here
        chainResult = super.getColumnName(column);
    }

    if(_isLogging){_logTrace.exit(256L,RAS_CLASSNAME,"String getColumnName(int)",chainResult);}

    return chainResult;
  }

  /**
   * getter for the values in the table model
   */
  public Object getValueAt(int row, int column)
  {
    if(_isLogging){_logTrace.entry(128L,RAS_CLASSNAME,"Object getValueAt(int,int)",new Integer(row),new Integer(column));}

    Metric m = null;
    String chainResult = "";

    switch(column)
    {
      case  COLUMN_NAME: // return label of the metric at given index
        // The row must lie in 0..getRowCount()-1, or elementAt throws
        // ArrayIndexOutOfBoundsException.
        m = (Metric)_metrics.elementAt(row);
        chainResult = translateMetricName(m);
        break;

      case  COLUMN_AGGR: // return aggregate method of the metric at given index
        m = (Metric)_metrics.elementAt(row);
        // Codes 0 to 3 map to total, average, minimum and maximum; any other value shows the none
        // label.
        switch(m.aggregation_)
        {
          case Metric.AGGR_TOTAL:  chainResult = _lblAggrTotal;      break;
          case Metric.AGGR_AVG:  chainResult = _lblAggrAvg;        break;
          case Metric.AGGR_MIN:  chainResult = _lblAggrMin;        break;
          case Metric.AGGR_MAX:  chainResult = _lblAggrMax;        break;
          default: chainResult = _lblAggrNone;       break;
        }
        break;

      default: // should not get here
        // An unknown column yields an empty string instead of throwing.
        chainResult = "";
    }

    if(_isLogging){_logTrace.exit(256L,RAS_CLASSNAME,"Object getValueAt(int,int)",chainResult);}

    return chainResult;

  }

  /**
   * lookup internationalized description for the metric with the
   * name in the given Metric
   */
  private String translateMetricName(Metric m)
  {
    // bail for null metric
    if(null == m) return "";

    // cache initial result
    String metricName = m.metricName_;
    // The owning iteration comes from the map filled by refreshMetrics, and its star schema id
    // selects the resource bundle for the name.
    Iteration it = (Iteration)_refs.get(m);
    String schemaName = it._starschema.ssId_;
    String chainResult = metricName;

    // a name with a space has a second part localized through the intl service
    int ndxSpace = metricName.indexOf(" ");
    if( -1 == ndxSpace )
    {
      // A name without a space is resolved whole; ResourceHandler returns the name itself when no
      // resource is found for it.
      chainResult = ResourceHandler.getResource(schemaName, metricName, _locale);
    }
    else
    {
      // A name with a space is split at the first space, e.g. "Disk used bytes" gives part one
      // "Disk" and part two "used bytes". Part one is resolved through the schema's bundle and
      // part two through _intlSrvc when the model has one; otherwise part two is kept as is.
      String metricNamePartOne = metricName.substring(0, ndxSpace);
      String metricNamePartTwo = metricName.substring(ndxSpace + 1);
      String metricNamePartTwoInternationalized = null;
      String partOneInternationalized = null;
      metricNamePartTwoInternationalized = (null == _intlSrvc) ? metricNamePartTwo
        : _intlSrvc.getString(_context, CR_RESOURCE_CLASS_NAME, metricNamePartTwo);
      partOneInternationalized = ResourceHandler.getResource(schemaName, metricNamePartOne, _locale);
      chainResult = partOneInternationalized + " " + metricNamePartTwoInternationalized;
    }

    return chainResult;
  }

  /**
   * removes the metric at the given index from this model and from
   * the iteration it belongs to; returns that iteration
   */
  Iteration removeAt(int meticNdx)
  {
    if(_isLogging){_logTrace.entry(128L,RAS_CLASSNAME,"Iteration removeAt(int)",new Integer(meticNdx));}

    // Removing from the Vector shifts every later row up by one, so row indices held by the caller
    // are stale after this call. The metric is also removed from its iteration's own list, and
    // that iteration is returned.
    Metric m = (Metric)_metrics.remove(meticNdx);
    Iteration it = (Iteration)_refs.get(m);
    it._metrics.removeElement(m);

    if(_isLogging){_logTrace.exit(256L,RAS_CLASSNAME,"Iteration removeAt(int)",it);}

    return it;
  }

  /**
   * returns metric at given index
   */
  Metric getAt(int meticNdx)
  {
    if(_isLogging){_logTrace.entry(128L,RAS_CLASSNAME,"Metric getAt(int)",new Integer(meticNdx));}

    Metric chainResult = (Metric)_metrics.elementAt(meticNdx);

    if(_isLogging){_logTrace.exit(256L,RAS_CLASSNAME,"Metric getAt(int)",chainResult);}

    return chainResult;
  }

} // end class IterationTableModel
