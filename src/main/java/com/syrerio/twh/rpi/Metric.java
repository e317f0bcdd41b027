/*
 * Holds the descriptive fields of one metric (name, description, units, short name, category,
 * source name, numeric ID) and an aggregation code, and converts them to and from flat Properties
 * keys. serialize writes each field under "<prefix>metric.<index>.", where the prefix comes from
 * the caller; in Iteration it is "iteration.<n>.". deserialize reads the same keys into a new
 * Metric, removes each one, and substitutes defaults when the ID or aggregation text does not
 * parse. The getters and setAggregation expose the fields to other code; getName returns the short
 * name.
 */
package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;

import java.util.Properties;

/**
 * <code>Metric</code> defines metric to be used in constructing reports.
 * Metrics may have different aggregation functions associated with them.
 */
public class Metric
{
private static final String sClassRevision = "$Revision: @(#) 08 1.15 src/com/syrerio/twh/rpi/Metric.java, twh_rpi, twh_1.1_ode 02/02/15 09:20:45 $";
private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Enterprise Data Warehouse, v 1.1.0\n" +
                                        "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
                                        "US Government Users Restricted Rights - Use, duplication or\n" +
                                        "disclosure restricted by GSA ADP Schedule Contract with\n" +
                                        "IBM Corp.\n\n";
private static final String RAS_CLASSNAME = "Metric";

private static final ILogger _logTrace = TWHRPILogger.Trace;
private static final ILogger _logMsg = TWHRPILogger.Msg;
private static boolean _logOn = false;
static{
    // Evaluated once when the class is initialized; tracing in every method depends on this
    // captured value.
    _logOn = ((IGate)_logTrace).isLogging();
}

// SERIALIZE SYNTAX LIBRARY
static final String METRIC="metric";
/**
 * Field key suffixes under "<prefix>metric.<index>."; for prefix "iteration.0." and index 3 the
 * name goes to "iteration.0.metric.3.name".
 */
static final String ID="id";
static final String NAME="name";
static final String DESCR="descr";
static final String UNITS="units";
static final String SHORTNAME="shortname";
static final String CATEGORY="category";
static final String MSRCNAME="msrcname";
static final String AGGREGATION="aggregation";

    /**
     * metric name
     */
    public String metricName_;

    /**
     * metric description
     */
    public String metricDesc_;
    
    /**
     * metric units (such as <code>%</code>)
     */
    public String metricUnits_;
    
    /**
     * metric short name
     */
    public String metricShortName_;

    /**
     * metric ID
     */
    int metricId_;

    /**
     * metric category
     */
    String metricCategory_;

    /**
     * Metric name used by the measurement source
     */
    String msrcName_;

    /* Aggregation types */
    public static final int AGGR_TOTAL = 0;
    /**
     * Aggregation codes run from 0 to 4; aggregation_ holds one of them, and deserialize falls
     * back to AGGR_NONE when the stored code is not a number.
     */
    public static final int AGGR_AVG = 1;
    public static final int AGGR_MIN = 2;
    public static final int AGGR_MAX = 3;
    public static final int AGGR_NONE = 4;

    /**
     * metric aggregation  (such as AGGR_TOTAL)
     */
    int aggregation_;

    /**
     * sets the aggregation function, one of the AGGR_ constants.
     */
    public void setAggregation(int aggr)
    {
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "void setAggregation(int)", new Integer(aggr));
        // Stored as given with no range check, so serialize writes whatever int was passed.
        aggregation_ = aggr;
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "void setAggregation(int)");
    }

    /**
     * @return aggregation function
     */
    public int getAggregation()
    {
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "int getAggregation()");
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "int getAggregation()", aggregation_);
        return aggregation_;
    }

    /**
     * Leaves every string field null, metricId_ at 0 and aggregation_ at 0, which equals
     * AGGR_TOTAL; deserialize fills the fields in afterwards.
     */
    public Metric()
    {}

    /**
     * @return metric short name
     */
    public String getName()
    {
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "String getName()");
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "String getName()", metricShortName_);
        // Returns metricShortName_, not metricName_.
        return metricShortName_;
    }
    
    /**
     * @return metric description
     */
    public String getDescription()
    {
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "String getDescription()");
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "String getDescription()", metricDesc_);
        return metricDesc_;
    }

    /**
     * @return metric units
     */
    public String getUnits()
    {
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "String getUnits()");
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "String getUnits()", metricUnits_);
        return metricUnits_;
    }

    /**
     * @return metric category
     */
    public String getCategory()
    {
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "String getCategory()");
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "String getCategory()", metricCategory_);
	return metricCategory_;
    }

    /**
     * @return metric as a string
     */
    public String toString()
    {
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "String toString()");
	  StringBuffer strBuf=new StringBuffer();
      // Only name, description and aggregation code appear; units, short name, category and ID are
      // left out of this text.
      strBuf.append("Metric("+Integer.toHexString(hashCode())+")={\n");
      strBuf.append("\tname='"+metricName_+"'\n");
      strBuf.append("\tdescription='"+metricDesc_+"'\n");
      strBuf.append("\taggregation='"+aggregation_+"'\n");
      strBuf.append("}\n");
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "String toString()", strBuf.toString());
      return strBuf.toString();
    }
    
    // SERIALIZE
    public void serialize(Properties props, int index, String prefix)
    {
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "void serialize(Properties,int,String)", new Object[] {props, new Integer(index), prefix});
        // Example: prefix "iteration.1." with index 0 gives "iteration.1.metric.0.", so the ID key
        // becomes "iteration.1.metric.0.id".
        String m_prefix = prefix + Metric.METRIC+".";
        m_prefix += index+".";
        // The ID is written as decimal text so deserialize can parse it back with Integer.
        props.put(m_prefix+Metric.ID, String.valueOf(metricId_));
        // Properties rejects null values with a NullPointerException, so name, description, units,
        // short name and category must be set before serializing.
        props.put(m_prefix+Metric.NAME, metricName_);
        props.put(m_prefix+Metric.DESCR, metricDesc_);
        props.put(m_prefix+Metric.UNITS, metricUnits_);
        props.put(m_prefix+Metric.SHORTNAME, metricShortName_);
        props.put(m_prefix+Metric.CATEGORY, metricCategory_);
        // Only msrcName_ is checked for null; when it is absent no key is written, and deserialize
        // reads it back as null.
        if ( null != msrcName_ )
            props.put(m_prefix+Metric.MSRCNAME, msrcName_);
        props.put(m_prefix+Metric.AGGREGATION, String.valueOf(aggregation_));
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "void serialize(Properties,int,String)");
    }
    
    // DESERIALIZE
    public static Metric deserialize(Properties props, int index, String prefix)
    {
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "Metric deserialize(Properties,int,String)", new Object[] {props, new Integer(index), prefix});
        // The new object starts with default values, and every field below is overwritten from
        // props.
        Metric metric = new Metric();
        String m_prefix = prefix + Metric.METRIC+".";
        m_prefix += index+".";
        // A missing key gives null here, which matches serialize leaving out a null msrcName_.
        metric.metricName_ = (String)props.get(m_prefix+Metric.NAME);
        metric.metricDesc_ = (String)props.get(m_prefix+Metric.DESCR);
        metric.metricUnits_ = (String)props.get(m_prefix+Metric.UNITS);
        metric.metricShortName_ = (String)props.get(m_prefix+Metric.SHORTNAME);
        metric.metricCategory_ = (String)props.get(m_prefix+Metric.CATEGORY);
        metric.msrcName_ = (String)props.get(m_prefix+Metric.MSRCNAME);
        // Removing each consumed key leaves the Properties holding only what the caller has not
        // yet read.
        props.remove(m_prefix+Metric.NAME);
        props.remove(m_prefix+Metric.DESCR);
        props.remove(m_prefix+Metric.UNITS);
        props.remove(m_prefix+Metric.SHORTNAME);
        props.remove(m_prefix+Metric.CATEGORY);
        props.remove(m_prefix+Metric.MSRCNAME);
        
        String id = (String)props.get(m_prefix+Metric.ID);
        props.remove(m_prefix+Metric.ID);
        // 0 remains when the ID key is missing or not a number, because new Integer throws
        // NumberFormatException for both and the handler only logs through Debug.
        metric.metricId_ = 0;
        try {
            metric.metricId_ = (new Integer(id)).intValue();
        } catch (NumberFormatException nfe) {
            Debug.println("Metric ID is not integer: "+id);
        }

        String aggr = (String)props.get(m_prefix+Metric.AGGREGATION);
        props.remove(m_prefix+Metric.AGGREGATION);
        // Preset to AGGR_NONE (4), so a missing or non-numeric value ends as no aggregation; a
        // stored "1" parses to AGGR_AVG. The parsed value is not range-checked.
        metric.aggregation_ = Metric.AGGR_NONE;
        try {
            metric.aggregation_ = (new Integer(aggr)).intValue();
        } catch (NumberFormatException nfe) {
            Debug.println("Metric aggregation is not integer: "+aggr);
        }
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "Metric deserialize(Properties,int,String)", metric);
        return metric; 
    }
}
