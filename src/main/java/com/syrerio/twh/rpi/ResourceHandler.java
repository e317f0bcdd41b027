package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * connects to database and obtains resource strings associated with a
 * particular schema given its schema id;
 */
public class ResourceHandler
{
  private static final String sClassRevision = "$Revision: @(#) 73 1.14 src/com/syrerio/twh/rpi/ResourceHandler.java, twh_rpi, twh_1.1_ode 02/02/15 09:20:52 $";
  private static final String COPYRIGHT      =
  "\n\nLicensed Materials - Property of IBM\n"
  +"Tivoli Enterprise Data Warehouse, v 1.1.0\n"
  +"(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n"
  +"US Government Users Restricted Rights - Use, duplication or\n"
  +"disclosure restricted by GSA ADP Schedule Contract with\n"
  +"IBM Corp.\n\n";

  private static final String RAS_CLASSNAME  = "ResourceHandler";
  private static final ILogger _logTrace = TWHRPILogger.Trace;
  private static final ILogger _logMsg   = TWHRPILogger.Msg;
  private static boolean _isLogging = ((IGate)_logTrace).isLogging();

  static final String RES_NAME = "com.syrerio.twh.rpi.nls.DBRsrc";
  static final String RES_NAME_BACKEND = "com.syrerio.twh.rpi.nls.ReportBackendMsgs";
  static final String RES_ID = "TWH";

  /**
   * cached resource bundle for the TWH schema resources
   */
  private static ResourceBundle TWHResBundle_ = null;

  /**
   * cached resource bundle for the report backend messages
   */
  private static ResourceBundle BackendResBundle_ = null;

  static
  {
    // initialize static members
    TWHResBundle_ = null;

  } // end initializer static block


  /**
   * find resource in DB for a given schema name
   */
  public static String getResourceBySSchemaName(String ssName, String key, Locale loc) throws Exception
  {
    if(_isLogging){_logTrace.entry(128L,RAS_CLASSNAME,"String getResourceBySSchemaName(String,String,Locale)",new Object [] { ssName,key,loc });}

    String chainResult = key;

    // form query
    String query = "select s.iwhid from iwh.starschema s where s.name = ?";

    // execute query
    Connection con = ConnectionHandler.instance().getConnection(null);
    PreparedStatement stmt = con.prepareStatement(query);
    stmt.setString(1, ssName);
    ResultSet rs = stmt.executeQuery();

    // The schema name is mapped to its id, which is then resolved as in getResource. With no match
    // the key is returned unchanged; SQL failures propagate to the caller.
    if( true == rs.next() )
    {
      chainResult = getResource(rs.getString(1), key, loc);
    }

    rs.close();
    stmt.close();

    if(_isLogging){_logTrace.exit(256L,RAS_CLASSNAME,"String getResourceBySSchemaName(String,String,Locale)",chainResult);}

    return chainResult;
  }


// getResource: looks up the key for the given schema using the default locale
  public static String getResource(String schemaId, String key)
  {
    if(_isLogging){_logTrace.entry(128L,RAS_CLASSNAME,"String getResource(String,String)",schemaId,key);}

    // The default locale is passed explicitly, so the three-argument form never receives null from
    // here.
    String chainResult = getResource(schemaId,key,Locale.getDefault());

    if(_isLogging){_logTrace.exit(256L,RAS_CLASSNAME,"String getResource(String,String)",chainResult);}

    return chainResult;
  }

  public static String getResource(String schemaId, String key, Locale loc)
  {
    if(_isLogging){_logTrace.entry(128L,RAS_CLASSNAME,"String getResource(String,String,Locale)",new Object [] { schemaId,key,loc });}

    String chainResult = key;

    ResourceBundle bundle = null;
    String foundbundle = null;
    PreparedStatement stmt = null;

    // schemaId must not be null. The "TWH" schema uses the product bundle; every other schema
    // looks up its bundle name in the database.
    if (true == schemaId.equals(RES_ID))
    {
      // TWH resources come from the bundle shipped with the product
      if (null == TWHResBundle_)
      {
        // The bundle is loaded once and cached. The locale of the first call is therefore fixed
        // for every later call, whatever locale they pass.
        try
        {
          if (null == loc)
            TWHResBundle_ = ResourceBundle.getBundle(RES_NAME);
          else
            TWHResBundle_ = ResourceBundle.getBundle(RES_NAME, loc);
        }
        catch (MissingResourceException mrne)
        {
          Debug.println("The resource bundle was not found in the file system.");
          if(_isLogging){_logTrace.exit(512L,RAS_CLASSNAME,"String getResource(String,String,Locale)",chainResult);}
          return chainResult;
        }
      }
      // Unlike the database branch, a key missing from this bundle is not caught here and throws
      // MissingResourceException to the caller.
      chainResult = TWHResBundle_.getString(key);
    }
    else
    {
      try
      {
        // grab the connection and build the query
        Connection con = ConnectionHandler.instance().getConnection(null);
        // If no row matches, the key is returned unchanged. If several rows match, only the first
        // is used.
        String query = "select target_id from rpi.relationship " +
          "where source_id = ? AND rel_type = 'SchemaToResourceBundle'";

        // run the query
        stmt = con.prepareStatement(query);
        stmt.setString(1, schemaId);

        ResultSet rs = stmt.executeQuery();

        // if a row was returned, then load that resource bundle
        if( true == rs.next() )
        {
          foundbundle  = rs.getString("target_id");
          if (null == loc)
            bundle = ResourceBundle.getBundle(foundbundle);
          else
            bundle = ResourceBundle.getBundle(foundbundle,loc);
          chainResult = bundle.getString(key);
        }
        else
          Debug.println("The resource bundle was not listed in the db.");
      }
      catch (MissingResourceException mrne)
      {
        // A missing bundle or key is caught here, and the key itself is returned.
        Debug.println("The resource bundle was not found in the file system.");
      }
      catch(Exception e)
      {
        // Other failures, such as SQL errors, are printed, and the key itself is returned.
        System.out.println("Exception "+e);
        e.printStackTrace();
      }
      finally
      {
        try { stmt.close(); } catch (Exception e) {};
      }
    }

    if(_isLogging){_logTrace.exit(256L,RAS_CLASSNAME,"String getResource(String,String,Locale)",chainResult);}

    return chainResult;
  }

/**
 * getResourceBackEnd is a getString-like method for Reporting's purposes.  It uses the resource bundle of
 * the report backend messages.  This method is unaware of the exceptions framework, so the caller
 * needs to know what resources to call for.
 */
  public static String getResourceBackEnd(String key, Locale loc)
  {
    if(_isLogging){_logTrace.entry(128L,RAS_CLASSNAME,"String getResourceBackEnd(String,Locale)",key,loc);}

    String chainResult = key;

    // Cached the same way as the TWH bundle: the first locale wins, and a missing key throws
    // MissingResourceException.
    if (null == BackendResBundle_)
    {
      try
      {
        if (null == loc)
          BackendResBundle_ = ResourceBundle.getBundle(RES_NAME_BACKEND);
        else
          BackendResBundle_ = ResourceBundle.getBundle(RES_NAME_BACKEND, loc);
      }
      catch (MissingResourceException mrne)
      {
        Debug.println("The resource bundle was not found in the file system.");
        if(_isLogging){_logTrace.exit(512L,RAS_CLASSNAME,"String getResourceBackEnd(String,Locale)",chainResult);}
        return chainResult;
      }
    }
    chainResult = BackendResBundle_.getString(key);

    if(_isLogging){_logTrace.exit(256L,RAS_CLASSNAME,"String getResourceBackEnd(String,Locale)",chainResult);}

    return chainResult;
  }

}
