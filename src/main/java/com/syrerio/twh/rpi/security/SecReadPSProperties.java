/*
 * Reads one named property for a table, with one special case: the key twh.tzoffset is answered by
 * the time service and not by the property manager. For that key, the service's integer offset
 * comes back as decimal text; a missing service or any exception gives "0". Other keys go to the
 * application property manager from the given context, and the result is the property value cast
 * to String, or null when no property is found. The loggers are static and set up when the class
 * loads.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.internal.PfServiceLocator;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkPropertyManagerService;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.twh.timeservice.ITWHTimeService;
import com.syrerio.util.logging.LogManagerFactory;

public class SecReadPSProperties {
  
  private static final String sClassRevision =
  "$Revision: @(#) 52 1.4 src/com/syrerio/twh/rpi/security/SecReadPSProperties.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:45 $";
  private static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of IBM\n"
   + "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
   + "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n"
   + "US Government Users Restricted Rights - Use, duplication or\n"
   + "disclosure restricted by GSA ADP Schedule Contract with\n"
   + "IBM Corp.\n\n";
    
  public SecReadPSProperties() 
  {
    boolean _traceEnabled = ((IGate) trace).isLogging();
    final String method_name = "SecReadPSProperties";
    if(_traceEnabled) 
    {
    trace.entry(128L, className, method_name);
    }
    
    if(_traceEnabled) 
    {
    trace.exit(256L, className, method_name);
    }
  }
  
  public static String readPSProperty(String tableName,
                                      String propertyName,
                                      IFmkContext myContext) 
  {
    boolean _traceEnabled = ((IGate) trace).isLogging();
    final String method_name = "readPSProperty";
    if(_traceEnabled) 
    {
    trace.entry(128L, className, method_name);
    }
    
    // to prevent uninitialized warning
    String propertyValue = null;
    
    try 
    {
      // propertyName must not be null: a null name throws NullPointerException inside the try, and
      // the catch turns it into "0".
      if (propertyName.equals("twh.tzoffset")) 
      {
        // The time zone offset comes from the TWH time service.
        Object twhTimeServiceObj =  PfServiceLocator.findService(
                                    "TWHTimeService", null, null);
        if(twhTimeServiceObj != null) 
        {
        // The service is looked up on each call, not cached; an offset of -5, for example, is
        // returned as "-5".
        int temp = ((ITWHTimeService)twhTimeServiceObj).getTimeOffset();
        return new Integer(temp).toString();
        }
        else 
        {
        return "0";
        }     
      }
    }
    catch(Exception e) 
    {
    // Any failure while finding or asking the time service returns "0", the same as a missing
    // service.
    return "0";
    }

    IFmkPropertyManagerService propertyMgr;
    
    // Only keys other than twh.tzoffset get here; myContext must not be null, since getService is
    // called on it directly.
    propertyMgr = (IFmkPropertyManagerService)myContext.getService(
                  IFmkPropertyManagerService.class);

    McrProperty twhProperty = 
        propertyMgr.getApplicationProperty( myContext, tableName, propertyName );
    
    // The value is cast, so a property whose value is not a String throws ClassCastException here,
    // outside the try.
    if (null!=twhProperty)
      propertyValue = (String)twhProperty.getValue();
    
    if(_traceEnabled) 
    {
    trace.exit(256L, className, method_name, propertyValue);
    }
    
    return propertyValue;
  }

  private static String                                    className                    = "DMRootProvider";

  private static ILogger                                   logger                       = null;

  private static ILogger                                   trace                        = null;

  static 
  {
    logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
    ((ILoggerCfg)logger).setMessageFile(
    SecNavigatorConstants.TMSMESSAGEFILE);

    trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
  }
}
