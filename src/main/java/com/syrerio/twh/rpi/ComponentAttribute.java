package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;

import java.util.Properties;
import java.util.Vector;

/**
 * <p>
 *
 * The <b><tt>ComponentAttribute</tt></b> class is used to store 
 * information about component attributes.  This class stores:
 * 
 * 	<ul>
 * 		<li>	An attribute name</li>
 * 		<li>	A selected value</li>
 * 		<li>	A "group by" value</li>
 * 		<li>	A component's "order by" value</li>
 * 		<li>	A vector of all of the component's attribute values</li>
 * 	</ul>
 * </p>
 *
 * <p>
 * <br>ComponentAttribute implements the following methods:
 * 	<ul>
 *		<li>	serialize</li>
 * 		<li>	deserialize</li>
 * 		<li>	setSelectedValue</li>
 * 		<li>	setGroupBy</li>
 * 		<li>	setOrderBy</li>
 * 	</ul>
 * </p>
 *
 * <p>
 *	ComponentAttribute has its own class variables for debugging.
 * 	Specifically, the class name, "ComponentAttribute" (RAS_CLASSNAME), 
 * 	is stored as a logger class name.
 * </p>
 *
 * @version 1.13
 * @codeRevision $Revision: @(#) 96 1.13 src/com/syrerio/twh/rpi/ComponentAttribute.java, twh_rpi, twh_1.1_ode 02/02/15 09:20:38 $
 */
public class ComponentAttribute
{
  private static final String sClassRevision = 
    "$Revision: @(#) 96 1.13 src/com/syrerio/twh/rpi/ComponentAttribute.java, twh_rpi, twh_1.1_ode 02/02/15 09:20:38 $";

  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM\n" +
    "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
    "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with\n" +
    "IBM Corp.\n\n";

  private static final String RAS_CLASSNAME = "ComponentAttribute";
  private static final ILogger _logTrace = TWHRPILogger.Trace;    // logger (tracing)
  private static final ILogger _logMsg = TWHRPILogger.Msg;        // logger (messages)
  private static boolean _isLogging = false;

  /**
   * Read once at class load, so switching the trace logger on later does not enable entry and exit
   * tracing in this class.
   */
  static
  {
    _isLogging = ((IGate)_logTrace).isLogging();
  }

  /**
   * Parts of the property keys; serialize and deserialize build keys the same way, so change both
   * together.
   */
  static final String COMPATTR  = "compattr";
  static final String NAME      = "name";
  static final String VALUE     = "value";
  static final String GROUPBY   = "groupby";
  static final String ORDERBY   = "orderby";

  public String compAttName_;     // attribute name
  /**
   * Until set, the selected value is "*"; deserialize replaces it with the stored value, or with
   * null when that key is absent.
   */
  public String _value = "*";                
  public int    groupby = 0;
  public int    orderby = 0;
  /**
   * The value list is neither written by serialize nor read by deserialize, so it is empty after a
   * round trip.
   */
  public Vector compAttValues_ = new Vector();

  // method to set the selected value
  public void setSelectedValue( String sel )
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
        "void setSelectedValue(String)", sel);

    _value = sel;

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
        "void setSelectedValue(String)");
  }

  // method to set groupby indicator
  public void setGroupBy (int groupby)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
        "void setGroupBy(int)", new Integer(groupby));

    this.groupby = groupby;

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
        "void setGroupBy(int)");
  }

  // method to set orderby indicator
  public void setOrderBy (int orderby)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
        "void setOrderBy(int)", new Integer(orderby));

    this.orderby = orderby;

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
        "void setOrderBy(int)");
  }

  // description:  toString method for ComponentAttribute
  // parameters:   none
  // return value: String
  public String toString()
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
        "String toString()");

    Debug.println("Entered ComponentAttribute.toString()");

    // Skips the loop entirely when debugging is off, not just the printing.
    if (true == Debug.DEBUG)
    {
      // dump out the attribute values
      for (int i = 0; i < compAttValues_.size(); i++)
      {
        Debug.println("CompAttr value[" + i + "]='" + compAttValues_.elementAt(i) + "'");
      }
    }

    StringBuffer returnBuf = new StringBuffer();
    // The hex hash code tells instances apart when several dumps appear in one trace.
    returnBuf.append("ComponentAttribute(" + Integer.toHexString(hashCode()) + ")={\n");
    returnBuf.append("\tname='" + compAttName_ + "'\n");
    returnBuf.append("\tgroupby=" + groupby + "\n");
    returnBuf.append("\torderby=" + orderby + "\n");
    returnBuf.append("\tselected value='" + _value + "'\n");
    returnBuf.append("\tall values=" + compAttValues_ + "\n");
    returnBuf.append("}\n");

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
        "String toString()", returnBuf.toString());

    Debug.println("Exited ComponentAttribute.toString()");

    return (returnBuf.toString());
  }

  // description:  Serializes the attribute data into a properties set
  //               Allows user to set a prefix for the properties in case
  //               we need to pass more than one property set (e.g. 
  //               input AND output).
  // parameters:   Properties -
  //                 properties set into which to serialize the data
  // return value: none
  public void serialize(Properties p, int elementNumber, String prefix)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
        "void serialize(Properties,int,String)",
        new Object[] { p, new Integer(elementNumber), prefix });

    // For prefix "in.", element 2 and name "host" this gives "in.compattr.2." and the key
    // "in.compattr.2.name" with value "host".
    String nextPrefix = prefix + COMPATTR + "." + elementNumber + ".";

    // Properties is a Hashtable and put throws NullPointerException on a null value, so the name
    // and selected value must both be non-null.
    p.put(nextPrefix + NAME, compAttName_);
    p.put(nextPrefix + VALUE, _value);
    // The ints are stored as decimal strings, the form deserialize parses back.
    p.put(nextPrefix + GROUPBY, String.valueOf(groupby));
    p.put(nextPrefix + ORDERBY, String.valueOf(orderby));

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
        "void serialize(Properties,int,String)");
  }

  // description:  deserialize the attribute data from a properties set
  //               Allows user to set a prefix for the properties in case
  //               we need to pass more than one property set (e.g. 
  //               input AND output).
  // parameters:   Properties -
  //                 properties set from which to deserialize the data
  // return value: the deserialized ComponentAttribute
  public static ComponentAttribute deserialize(Properties p, int elementNumber, String prefix)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
        "ComponentAttribute deserialize(Properties,int,String)",
        new Object[] { p, new Integer(elementNumber), prefix });

    ComponentAttribute cmpAtt = new ComponentAttribute();
    String nextPrefix = prefix + COMPATTR + "." + elementNumber + ".";

    // Each key is removed once read, so the caller's Properties is changed and a second call for
    // the same element finds nothing.
    cmpAtt.compAttName_ = (String) p.get(nextPrefix + NAME);
    p.remove(nextPrefix + NAME);
    cmpAtt._value       = (String) p.get(nextPrefix + VALUE);
    p.remove(nextPrefix + VALUE);
    String groupby = (String) p.get(nextPrefix + GROUPBY);
    p.remove(nextPrefix + GROUPBY);
    // Keeps 0 if the stored text is missing or not an integer.
    cmpAtt.groupby      = 0;

    try
    {
      // A missing key passes null here, which also throws NumberFormatException and so falls back
      // to 0 after printing the trace.
      cmpAtt.groupby      = (new Integer(groupby)).intValue();
    }
    catch (NumberFormatException nfe)
    {
      System.out.println("CompAttr GroupBy is not integer: " + groupby);
      nfe.printStackTrace();
    }

    String orderby = (String) p.get(nextPrefix + ORDERBY);
    p.remove(nextPrefix + ORDERBY);
    cmpAtt.orderby      = 0;

    try
    {
      // Same fallback as groupby: null or non-numeric text leaves 0.
      cmpAtt.orderby      = (new Integer(orderby)).intValue();
    }
    catch (NumberFormatException nfe)
    {
      System.out.println("CompAttr OrderBy is not integer: " + orderby);
      nfe.printStackTrace();
    }

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
        "ComponentAttribute deserialize(Properties,int,String)", cmpAtt);

    return cmpAtt;
  }
} // end class ComponentAttribute
