package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.twh.utilities.Vault;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * <p>
 *
 * The <b><tt>ConnectionHandler</tt></b> class is used to handle database 
 * connections:
 * 
 * 	<ul>
 * 		<li>	Database Connection</li>
 * 		<li>	Datamart Connection</li>
 * 	</ul>
 * </p>
 *
 * <p>
 * <br>ConnectionHandler implements the following methods:
 * 	<ul>
 * 		<li>	getConnection</li>
 * 		<li>	getDMconnection</li>
 * 	</ul>
 * </p>
 *
 * <p>
 *	ConnectionHandler has its own class variables for debugging.
 * 	Specifically, the class name, "ConnectionHandler" (RAS_CLASSNAME), is
 * 	stored as a logger class name.
 * </p>
 *
 * <p>
 *	The <b><TT>getConnection</TT></b> method attempts to establish a database
 *	connection.  If <b><TT>conn_</TT></b> is null, the given top directory or
 * 	else the <b><TT>twh.topdir</TT></b> system property is used to locate the
 *	vault.  The database driver, URL, user ID and password are then read
 *	from the vault and used to create a database connection, which is
 * 	returned.
 * </p>
 *
 * @version 1.23
 * @codeRevision $Revision: @(#) 97 1.23 src/com/syrerio/twh/rpi/ConnectionHandler.java, twh_rpi, twh_1.1_ode 02/09/30 17:07:29 $
 *
 */
public class ConnectionHandler
{
  private static final String sClassRevision="$Revision: @(#) 97 1.23 src/com/syrerio/twh/rpi/ConnectionHandler.java, twh_rpi, twh_1.1_ode 02/09/30 17:07:29 $";

  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM\n" +
    "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
    "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with\n" +
    "IBM Corp.\n\n";

  private static final String RAS_CLASSNAME = "ConnectionHandler";
  private static final ILogger _logTrace = TWHRPILogger.Trace;    // logger (tracing)
  private static final ILogger _logMsg = TWHRPILogger.Msg;        // logger (messages)
  private static boolean _isLogging = false;  // is logging enabled? (only logs tracing)

  static   // Logging Block (TRACING)
  {
    _isLogging = ((IGate)_logTrace).isLogging();    // initialize _isLogging - speed issue
  }
               // end Logging Block

  static final String DRIVER_JDBC_DB2APP  = "COM.ibm.db2.jdbc.app.DB2Driver";

  /**
   * Opened once per handler; after that getConnection returns this same object without re-reading
   * the vault.
   */
  private Connection conn_ = null;
  /**
   * Maps datamart name to its open connection; only successfully opened connections are added.
   */
  private Hashtable dmHash_ = new Hashtable();
  private boolean _isDMConnectionCached = false;

  /**
   * The single handler, created on the first call to instance(); the private constructor leaves no
   * other way to get one.
   */
  private static ConnectionHandler handler_ = null;

  public static synchronized ConnectionHandler instance()
  {
    if (_isLogging)   // Logging Block (TRACING)
    {
      _logTrace.entry(128L, RAS_CLASSNAME,
        "ConnectionHandler instance()");
    }                 // end Logging Block
    if (null == handler_)
    {
      handler_ = new ConnectionHandler();
    }

    if (_isLogging)   // Logging Block (TRACING)
    {
      _logTrace.exit(256L, RAS_CLASSNAME,
        "ConnectionHandler instance()", handler_);
    }                 // end Logging Block
    return handler_;
  }

  /**
   *	getConnection (Database Connection)
   *
   *	Returns a database Connection object. The connection information
   *	such as driver, url, userid, etc., are retrieved from a vault
   *	file.
   */
  public Connection getConnection(String twhTopDir)
    throws java.io.IOException,
           java.lang.InstantiationException,
           java.lang.IllegalAccessException,
           java.lang.ClassNotFoundException,
           SQLException,
           BackendDisplException
  {
    if (_isLogging)   // Logging Block (TRACING)
    {
      _logTrace.entry(128L, RAS_CLASSNAME,
        "Connection getConnection()");
    }                 // end Logging Block

    String databaseDriverName = null;
    String databaseURL = null;
    String databaseUser = null;
    String databasePassword = null;

    // Once connected, later calls ignore twhTopDir and do not check whether the connection is
    // still open.
    if (conn_ == null)
    {
      String twhTopDirName = null;
      // An explicit directory takes precedence over the twh.topdir system property.
      if(twhTopDir != null)
        twhTopDirName = twhTopDir;
      else if(System.getProperty("twh.topdir") == null)
      {
        BackendDisplException bmde = new BackendDisplException();
        // setKey is static, so this key goes to the shared BackendException field, which the
        // caller reads with getKey after catching.
        bmde.setKey("eTWHTopDirMissing");
        System.out.println("CDWRB0001E--Can not find TWH_TOPDIR");
        throw bmde;
      }
      else
        twhTopDirName = System.getProperty("twh.topdir");

      // For a top directory of /opt/twh on a Unix-like system this gives /opt/twh/rpi.
      String propertiesDirectory = twhTopDirName + File.separator + "rpi";

      Vault vault = new Vault(propertiesDirectory, ".rpidb.properties", "VAULT_PASSPHRASE_PLACEHOLDER");

      databaseDriverName = vault.get("databasedriver");
      databaseURL = vault.get("url");
      databaseUser = vault.get("userid");
      databasePassword = vault.get("password");

      // An empty string counts as missing; the password is not checked, so null or empty is passed
      // to the driver as is.
      if (null == databaseDriverName || 0 == databaseDriverName.length())
      {
        BackendDisplException bmde = new BackendDisplException();
        bmde.setKey("eDatabaseDriverIsNull");
        System.out.println("CDWRB0002E--Database Driver is null.");
        throw bmde;
      }
      if (null == databaseURL || 0 == databaseURL.length())
      {
        BackendDisplException bmde = new BackendDisplException();
        bmde.setKey("eUrlIsNull");
        System.out.println("CDWRB0003E--Url is null.");
        throw bmde;
      }
      if (null == databaseUser || 0 == databaseUser.length())
      {
        BackendDisplException bmde = new BackendDisplException();
        bmde.setKey("eUserIdisNull");
        System.out.println("CDWRB0004E--Database User id is null.");
        throw bmde;
      }

      // Loading the driver class lets it register itself with DriverManager before the connection
      // is requested.
      Class.forName(databaseDriverName).newInstance();

      // If this throws, conn_ stays null and the next call starts again from the vault.
      conn_ = DriverManager.getConnection(databaseURL, databaseUser, databasePassword);

    }

    if (_isLogging)   // Logging Block (TRACING)
    {
      _logTrace.exit(256L, RAS_CLASSNAME,
        "Connection getConnection()", conn_);
    }                 // end Logging Block

    return conn_;
  }

  /**
   *	getDMconnection (Database Connection)
   *
   *	Returns the database Connection object for <TT>dmName</TT>.
   * 	If the datamart is not cached yet, the datamart's connection
   *	information is queried and, if found, a new connection is created
   *	and cached.  Upon completion, the connection is returned.
   *
   *	@param dmName A String indicating the name of the datamart.
   *	@return Connection A connection to datamart <TT>dmName</TT>
   *	@throws SQLException
   *	@throws ClassNotFoundException
   *	@throws InstantiationException
   *	@throws IllegalAccessException
   */
  public Connection getDMconnection(String dmName)
    throws java.sql.SQLException,
           java.lang.ClassNotFoundException,
           java.lang.InstantiationException,
           java.lang.IllegalAccessException
  {
    if (_isLogging)   // Logging Block (TRACING)
    {
      _logTrace.entry(128L, RAS_CLASSNAME,
        "Connection getDMconnection(String)", dmName);
    }                 // end Logging Block

    Connection retval = null;
    // The lookup uses the name as passed in, while the entry is stored under DATAMART_NAME from
    // the row; they only share a cache entry when the two strings are equal.
    if(!dmHash_.containsKey(dmName))
    {
      String query = "SELECT DATAMART_NAME, DM_DRIVER, DM_URL, " +
                            "DM_USER, DM_PWD_ENCRYPT " +
                     "FROM RPI.DATAMART " +
                     "WHERE DATAMART_NAME = ?";

      PreparedStatement stmt = null;

      try
      {
        String dmDriver = null;
        String dmUrl = null;
        String dmUser = null;
        String dmPwd = null;
  
        // Uses the main connection, so getConnection must have succeeded first or this throws
        // NullPointerException.
        stmt = conn_.prepareStatement(query);
        stmt.setString(1, dmName);
        ResultSet queryResults = stmt.executeQuery();
  
        // Only the first row is used; with no row the method returns null and caches nothing, so
        // the next call queries again.
        if (true == queryResults.next())
        {
          dmName = queryResults.getString("DATAMART_NAME");
          dmDriver = queryResults.getString("DM_DRIVER");
          dmUrl = queryResults.getString("DM_URL");
          dmUser = queryResults.getString("DM_USER");
          dmPwd = queryResults.getString("DM_PWD_ENCRYPT");

          // longer values are taken to be encrypted
          if (dmPwd != null && dmPwd.length() > 10) {
            System.out.println("\n Inside the if. Password is greater than 10 characters.\n");
            Vault pass = null;
            try {
              pass = new Vault("DECRYPTION_KEY_PLACEHOLDER");
              dmPwd = pass.doDecrypt(dmPwd);
             }catch (Exception e1) {
              System.out.println("Error decrypting the Database Password!\n");
              e1.printStackTrace();
             }
          }
          System.out.println("\nDecrypted password obtained");
  
          // A null or empty driver column falls back to the DB2 app driver.
          if (null == dmDriver || 0 == dmDriver.length())
          {
            dmDriver = DRIVER_JDBC_DB2APP;
          }
  
          Class.forName(dmDriver).newInstance();
          Debug.println("Creating connection to DM " + dmName);
  
          retval = DriverManager.getConnection(dmUrl, dmUser, dmPwd);
  
          dmHash_.put(dmName, retval);
        }
      }
      finally // close the Statement once it's not needed.
      {
        // Closing the statement also closes its ResultSet, which is not closed separately.
        if (null != stmt)
        {
          try   // since we're in the finally block for a try/finally,
		  		// we want to catch any SQLExceptions again right here.
          {
            stmt.close();
          }
          catch(SQLException sqle)
          { }   // ignore - we're in finally() for try/catch only
        }
      }
    }
    else // have DM connection in hashtable cache - use it
    {
      Debug.println("Extracting connection for DM " + dmName + " from cache");
      // The cached connection is returned without checking that it is still open.
      retval = (Connection) dmHash_.get(dmName);
    }

    if (_isLogging)   // Logging Block (TRACING)
    {
      _logTrace.exit(256L, RAS_CLASSNAME,
        "Connection getDMconnection(String)", retval);
    }                 // end Logging Block

    return retval;
  }

  private ConnectionHandler()
  {
  }
}
