/*
 * Groups a star schema with an ordered list of metrics and component attributes plus a
 * descending-order flag, and converts that group to and from flat Properties keys. serialize
 * writes everything under the prefix "iteration.<index>." and hands that prefix to the star
 * schema, each metric and each component attribute, so their keys nest inside it. deserialize
 * reads the same keys back in the same order and removes each one it consumes. Element counts are
 * stored under their own keys so the reader knows how many indexed entries to look for.
 */
package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;

import java.util.Properties;
import java.util.Vector;

public class Iteration
{
private static final String sClassRevision = "$Revision: @(#) 47 1.9 src/com/syrerio/twh/rpi/Iteration.java, twh_rpi, twh_1.1_ode 02/02/15 09:20:53 $";
private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Enterprise Data Warehouse, v 1.1.0\n" +
                                        "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
                                        "US Government Users Restricted Rights - Use, duplication or\n" +
                                        "disclosure restricted by GSA ADP Schedule Contract with\n" +
                                        "IBM Corp.\n\n";
private static final String RAS_CLASSNAME = "Iteration";

private static final ILogger _logTrace = TWHRPILogger.Trace;
private static final ILogger _logMsg = TWHRPILogger.Msg;
/**
 * Read once in the static initializer below and never reassigned, so whether any method here
 * traces is fixed by the logger state when the class is initialized.
 */
private static boolean _logOn = false;
static{
    _logOn = ((IGate)_logTrace).isLogging();
}

  /**
   * serialize calls this without a null check, so an Iteration must have a non-null star schema
   * before it is serialized.
   */
  public StarSchema _starschema;                // star schema
  /**
   * Holds Metric objects; serialize casts each element to Metric, so an element of any other type
   * causes a ClassCastException there.
   */
  public Vector _metrics = new Vector();       // metrics
  /**
   * Holds ComponentAttribute objects, with the same cast requirement in serialize.
   */
  public Vector _compAttributes = new Vector();// component attributes

  /**
   * Defaults to true for new objects, but deserialize sets it from the stored text, so a missing
   * key comes back as false.
   */
  boolean isDescending = true;

// SERIALIZE SYNTAX LIBRARY
static final String ITERATION="iteration";
/**
 * Key suffixes appended after "iteration.<index>."; for index 2 the metric count is stored as
 * "iteration.2.metric.number".
 */
static final String ISDESCENDING="isdescending";
static final String METRIC_NUMBER="metric.number";
static final String COMPATTR_NUMBER="compattr.number";

  /**
   * <code>Iteration</code> constructor initializes a
   * repeating group of metrics and component attributes. 
   */
  public Iteration(StarSchema starschema,Vector compAttr)
  {
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "Iteration(StarSchemaVector)", starschema, compAttr);
	Debug.println("Entered Iteration constructor");

    // The vector passed in is stored by reference, so later changes by the caller show up in this
    // Iteration; _metrics keeps the empty vector from its initializer.
    _starschema=starschema;
    _compAttributes = compAttr;

	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "Iteration(StarSchemaVector)");
	Debug.println("Exited Iteration constructor");
  }

  /**
   * <code>Iteration</code> constructor initializes a
   * repeating group of metrics and component attributes. 
   */
  public Iteration(StarSchema starschema,Vector metrics,Vector compAttr)
  {
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "Iteration(StarSchema,Vector,Vector)", new Object[] {starschema, metrics, compAttr});
	Debug.println("Entered Iteration constructor");

    _starschema=starschema;
    // Both vectors are kept by reference rather than copied.
    _metrics = metrics;
    _compAttributes = compAttr;

	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "Iteration(StarSchema,Vector,Vector)");
	Debug.println("Exited Iteration constructor");
  }
  
  /**
   * adds <code>Metric</code> to this Iteration object
   * @see Metric
   * @param metric
   */
  public void addMetric(Metric metric)
  {
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "void addMetric(Metric)", metric);
	Debug.println("Entered Iteration.addMetric()");

    // Appends at the end, so the metric's position here becomes its index in serialize.
    _metrics.addElement(metric);

	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "void addMetric(Metric)");
	Debug.println("Exited Iteration.addMetric()");
  }

  /**
   * @param isDesc true to set iterate order descending
   */
  public void setDescending(boolean isDesc)
  {
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "void setDescending(boolean)", new Boolean(isDesc));
    // Within this class the flag only affects what serialize writes and what toString shows.
    isDescending = isDesc;
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "void setDescending(boolean)");
  }

  public String toString()
  {
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "String toString()");
	Debug.println("Entered Iteration.toString()");
      StringBuffer strBuf=new StringBuffer();
      // The hex hash code tells instances apart when two iterations hold equal content.
      strBuf.append("Iteration("+Integer.toHexString(hashCode())+")={\n");
      strBuf.append("\tstar schema='"+_starschema+"'\n");
      strBuf.append("\tmetrics="+_metrics+"\n");
      strBuf.append("\tcomp.attributes="+_compAttributes+"\n");
	  strBuf.append("\tisDescending="+isDescending+"\n");
      strBuf.append("}\n");

	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "String toString()", strBuf.toString());
	Debug.println("Exited Iteration.toString()");
	  return strBuf.toString();
  }

    public void serialize(Properties props, int index)
    {
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "void serialize(Properties props, int)", props, new Integer(index));
        // Example: index 0 gives "iteration.0.", so the flag key is "iteration.0.isdescending".
        String prefix = ITERATION +"."+ index +".";

        props.put(prefix+Iteration.ISDESCENDING, String.valueOf(isDescending));
        // The star schema receives the same prefix and writes its own keys beneath it.
        _starschema.serialize(props, prefix);

        // The count is written before the entries so deserialize knows how many metric groups to
        // read; an empty vector writes "0" and no entries.
        props.put(prefix+Iteration.METRIC_NUMBER,String.valueOf(_metrics.size()));
        int metricIndex;
        for ( metricIndex=0; metricIndex<_metrics.size(); metricIndex++ )
        {
            Metric m = (Metric)_metrics.elementAt(metricIndex);
            // Each metric gets its vector position as index, so metrics are numbered 0 to size-1
            // under the iteration prefix.
            m.serialize(props, metricIndex, prefix);
        }
        props.put(prefix+Iteration.COMPATTR_NUMBER,String.valueOf(_compAttributes.size()));
        int compAttrIndex;
        for ( compAttrIndex=0; compAttrIndex<_compAttributes.size(); compAttrIndex++ )
        {
            ComponentAttribute ca = (ComponentAttribute)_compAttributes.elementAt(compAttrIndex);
            ca.serialize(props, compAttrIndex, prefix);
        }
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "void serialize(Properties props, int)");
    }

    public static Iteration deserialize(Properties props, int index)
    {
	if(_logOn)
		_logTrace.entry(128L, RAS_CLASSNAME, "Iteration deserialize(Properties,int)", props, new Integer(index));
        Iteration iteration = null;
        String prefix = ITERATION+"."+ index +".";
        // Each key is removed right after it is read, so once all iterations are read the
        // Properties holds only keys this code did not consume.
        String sIsDesc = (String)props.get(prefix+Iteration.ISDESCENDING);
        props.remove(prefix+Iteration.ISDESCENDING);
        // Boolean parsing yields true only for the text "true" in any letter case; null or any
        // other text yields false.
        boolean isDesc = (new Boolean(sIsDesc)).booleanValue();

        // Must use the same prefix that serialize passed to StarSchema.serialize.
        StarSchema ss = StarSchema.deserialize(props, prefix);

        String sNumMetrics =  (String)props.get(prefix+Iteration.METRIC_NUMBER);
        props.remove(prefix+Iteration.METRIC_NUMBER);
        // Stays 0 when the count is missing or not a number: new Integer throws
        // NumberFormatException for both null and non-numeric text, which is printed and then
        // ignored, so no metrics are read.
        int numOfMetrics = 0;
        try {
            numOfMetrics = (new Integer(sNumMetrics)).intValue();
        } catch (NumberFormatException nfe) {
            System.out.println("Metric number is not integer: "+sNumMetrics);
            nfe.printStackTrace();
        }
        Vector metrics = new Vector();
        int metricIndex;
        for ( metricIndex = 0; metricIndex<numOfMetrics; metricIndex++ )
            metrics.add(Metric.deserialize(props, metricIndex, prefix));

        String sNumAttr =  (String)props.get(prefix+Iteration.COMPATTR_NUMBER);
        props.remove(prefix+Iteration.COMPATTR_NUMBER);
        // Same fallback as the metric count: a missing or bad attribute count leaves no component
        // attributes.
        int numOfAttr = 0;
        try {
            numOfAttr = (new Integer(sNumAttr)).intValue();
        } catch (NumberFormatException nfe) {
            System.out.println("Metric number is not integer: "+sNumAttr);
            nfe.printStackTrace();
        }
        Vector compAttr = new Vector();
        int compAttrIndex;
        for ( compAttrIndex=0; compAttrIndex<numOfAttr; compAttrIndex++ )
            compAttr.add(ComponentAttribute.deserialize(props, compAttrIndex, prefix));

        // The three-argument constructor makes the freshly read vectors this object's own.
        iteration = new Iteration(ss,metrics, compAttr);
        // Applied after construction because the constructors leave isDescending at true.
        iteration.setDescending(isDesc);
	if(_logOn)
		_logTrace.exit(256L, RAS_CLASSNAME, "Iteration deserialize(Properties,int)", iteration);
        return iteration;
    }
}
