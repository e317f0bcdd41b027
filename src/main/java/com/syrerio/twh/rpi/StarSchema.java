/*
 * Copies a star schema's id, name and description into and out of a Properties object, under keys
 * built from a caller-supplied topic code followed by "starschema.". serialize writes the three
 * public fields. The static deserialize builds a new instance from the same keys and then removes
 * those keys, so it consumes the entries. Both calls must be given the same topic code for the
 * keys to match.
 */
package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;

import java.util.Properties;

public class StarSchema {

  private final static String sClassRevision = "$Revision: @(#) 05 1.6 src/com/syrerio/twh/rpi/StarSchema.java, twh_rpi, twh_1.1_ode 02/02/15 09:20:50 $";
  private final static String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n"
         + "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
         + "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n"
         + "US Government Users Restricted Rights - Use, duplication or\n"
         + "disclosure restricted by GSA ADP Schedule Contract with\nIBM " + "Corp.\n\n";

  private static final String RAS_CLASSNAME = "StarSchema";

  private static final ILogger _logTrace = TWHRPILogger.Trace;

  private static final ILogger _logMsg = TWHRPILogger.Msg;

  private static boolean _isLogging = false;

  static {
    // The trace gate is read once, at class load, so a later change to the trace level does not
    // turn these entry and exit calls on or off.
    _isLogging = ((IGate) _logTrace).isLogging();
  }

  static final String STARSCHEMA = "starschema";
  static final String ID = "id";
  static final String NAME = "name";
  static final String DESCR = "descr";

  /**  The selected star schema id */
  public String ssId_;

  /** The selected star schema name */
  public String ssName_;

  /** The selected star schema description */
  public String ssDesc_;

  public void serialize(Properties prop, String topiccode) {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "void serialize(Properties,String)", prop, topiccode);
    }

    //  Starschema Level Parameters
    StringBuffer sb = new StringBuffer().append(topiccode);
    // The topic code is joined with no separator, so "T1" yields keys such as "T1starschema.id".
    sb.append(STARSCHEMA).append(".");
    String prefix = sb.toString();

    //  Starschema Id
    prop.put(prefix + ID, ssId_);

    //  Starschema Name
    prop.put(prefix + NAME, ssName_);

    //  Starschema Description
    prop.put(prefix + DESCR, ssDesc_);

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "void serialize(Properties,String)");
    }
    return;
  } // end serialize()

  public static StarSchema deserialize(Properties prop, String topiccode) {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "StarSchema deserialize(Properties,String)", prop, topiccode);
    }

    StarSchema ss;
    ss = new StarSchema();

    //  Serialized Starschema Parameters
    StringBuffer sb = new StringBuffer().append(topiccode);
    sb.append(STARSCHEMA).append(".");
    String prefix = sb.toString();

    //  Serialized Starschema Id
    ss.ssId_ = (String) prop.get(prefix + ID);
    // A key that is absent leaves its field null. Because the key is removed, a second deserialize
    // with the same topic code returns all-null fields.
    prop.remove(prefix + ID);

    //  Serialized Starschema Name
    ss.ssName_ = (String) prop.get(prefix + NAME);
    prop.remove(prefix + NAME);

    //  Serialized Starschema Description
    ss.ssDesc_ = (String) prop.get(prefix + DESCR);
    prop.remove(prefix + DESCR);

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "StarSchema deserialize(Properties,String)", ss);
    }
    return ss;
  } // end deserialize()
} // end StarSchema
