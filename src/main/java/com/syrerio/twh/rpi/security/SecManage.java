/*
 * Keeps the RPI security metadata in a relational database over one shared JDBC connection: user
 * groups, datamarts, and the links among groups, users, datamarts and star schemas. The links are
 * stored as typed rows in RPI.RELATIONSHIP whose REL_TYPE is UGroupToDatamart, UGroupToUser or
 * SchemaToDatamart. connect() must run before any other method, because every query goes through
 * the static conn it opens. It also fixes the time offset that read queries add to timestamps.
 * Most methods first turn a group or datamart name into its binary ID, then read or change
 * relationship rows by that ID, and write paths roll back on conn when they catch a failure. User
 * details come from the security management provider rather than the database, and datamart
 * passwords pass through encryptDbPassword and decryptDbPassword.
 */
package com.syrerio.twh.rpi.security;

import com.syrerio.core.security.NoSuchResourceException;
import com.syrerio.core.security.UnauthorizedException;
import com.syrerio.core.security.UnresolvedResourceException;
import com.syrerio.core.util.KSLVoyagerUtils;
import com.syrerio.pf.ss.external.ISsMgmt;
import com.syrerio.twh.utilities.Vault;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

/**
  * This class provides storage and retrieval for the RPI objects:
  *
  *	Users
  *	UserGroups
  * 	DataMarts
  * 	StarSchemas
  */
public class SecManage
{
    private static final String sClassRevision = "$Revision: @(#) 75 1.30 src/com/syrerio/twh/rpi/security/SecManage.java, twh_rpi, twh_1.1_ode 02/09/20 10:37:24 $";

    private static final String COPYRIGHT = "\n\n" +
                                            "Licensed Materials - Property of Examplesoft\n" +
                                            "Sample Reporting Suite, v 1.1.0\n" +
                                            "(C) Copyright Examplesoft 2002.  All Rights Reserved.\n\n" +
                                            "US Government Users Restricted Rights - Use, duplication or\n" +
                                            "disclosure restricted by GSA ADP Schedule Contract with\n"+
                                            "Examplesoft.\n\n";

    /**
     * The one connection all methods share. connect() assigns it only while it is null, and
     * nothing in this class sets it back, so every query, commit and rollback in the class runs on
     * this same connection.
     */
    static Connection conn = null;
    /**
     * Install directory handed to connect(). checkDir() returns it, and it stays null until
     * connect() runs.
     */
    static String installDir = null;
    /**
     * Seconds added to LAST_CHANGED, update_ts and CURRENT TIMESTAMP values in read queries. It is
     * spliced into the SQL text as a number rather than bound as a parameter, and it stays 0 until
     * connect() parses an offset.
     */
    static int timeOffsetSec = 0;

  /**
   * Returns the directory recorded by connect(), or null before any connect() call. connect()
   * records it before opening the connection, so it is set even when that attempt then fails.
   */
  public static String checkDir()
  {
	return installDir;
  }

  /**
    * Connect to the database - needs to be done first so our commands will work
    */
  public static void connect(String iDir, String offset)
  {
    // Only the first call, made while no connection exists, does any work. Later calls leave the
    // connection, directory and offset unchanged and just print a notice.
    if(conn == null)
    {
      try
      {
        installDir = iDir;
        // A Vault is opened on the rpi subdirectory of the install directory and the
        // .rpidb.properties file. The four get() calls below read the driver class, URL, user and
        // password from it.
        String vaultPath = installDir + File.separator + "rpi";
        Vault vault = new Vault(vaultPath, ".rpidb.properties", "VAULT_PASSPHRASE_PLACEHOLDER");

        String dbdriver = vault.get ("databasedriver");
      	String url = vault.get ("url");
        String dbuser = vault.get ("userid");
        String dbaccess = vault.get ("password");
        // Instantiating the driver class makes it available to DriverManager before getConnection
        // is called.
        Class.forName(dbdriver).newInstance();
        conn = DriverManager.getConnection(url, dbuser, dbaccess);
        // offset is taken as milliseconds and cut to whole seconds by integer division, so
        // "3600000" gives 3600 and "1500" gives 1. A null or non-numeric offset throws here after
        // conn has already been set. That leaves timeOffsetSec at its earlier value and makes
        // later connect() calls do nothing.
        timeOffsetSec = (new Integer(offset)).intValue();
        timeOffsetSec = timeOffsetSec/1000;
      } catch(Throwable t) {
        t.printStackTrace();
      }
    } else {
      System.out.println("connect() called but connection already exists!");
    }
  }


  /**
    * the following methods display and update the UserGroups to/from 
    * the RPI.USERGROUP table
    */

  public static void ugUpdateDataMarts(String userGroup, Vector datamarts)
  {
    // Replaces a group's datamart links in one transaction. All UGroupToDatamart rows whose
    // SOURCE_ID is the group are deleted, then one row is inserted for each listed datamart found
    // by name. A null or empty list therefore leaves the group with no datamarts, and an unknown
    // group name changes nothing and commits nothing. Elements must be DataMartColumns; any other
    // type fails the cast, and the delete is then rolled back.
    PreparedStatement ugStmt = null;
    PreparedStatement pstmt = null;
    PreparedStatement insertStmt = null;
    byte[] ugid = null;
    byte[] dmid = null;
    // A null group name returns before any query, so no links are touched.
    if(userGroup == null)
    {
      return;
    }
    try
    {
      // The group is found by exact name, and the ID of the first matching row is used for the
      // rest of the method.
      ugStmt = conn.prepareStatement("SELECT UGROUP_ID FROM RPI.USERGROUP WHERE UGROUP_NAME = ?");
      ugStmt.setString(1, userGroup);
      ResultSet rs = ugStmt.executeQuery();
      if(rs.next())
      {
        ugid = rs.getBytes(1);
        pstmt = conn.prepareStatement("DELETE from RPI.RELATIONSHIP WHERE REL_TYPE = 'UGroupToDatamart' AND SOURCE_ID = ?");
        pstmt.setBytes(1, ugid);
        pstmt.executeUpdate();
        // Closed here because pstmt is reused for the name lookup below. The finally block may
        // close it a second time, which has no effect on an already closed JDBC statement.
        pstmt.close();
        if(datamarts != null)
        {
          int dmNamesLength = datamarts.size();
          if(dmNamesLength > 0)
          {
            insertStmt = conn.prepareStatement("INSERT INTO RPI.RELATIONSHIP (REL_TYPE, SOURCE_ID, TARGET_ID) VALUES ('UGroupToDatamart', ?, ?)");
            // Builds one placeholder per name: for three names the loop adds "?," twice and the
            // next line adds "?)", giving IN (?,?,?). The list holds at least one element at this
            // point, so the clause is never an empty IN ().
            String dmQuery = "SELECT DATAMART_ID FROM RPI.DATAMART WHERE DATAMART_NAME IN (";
            for(int i = 0; i < dmNamesLength-1; i++)
            {
              dmQuery = dmQuery + "?,";
            }
            dmQuery = dmQuery + "?)";
            pstmt = conn.prepareStatement(dmQuery);
            for(int i = 0; i<dmNamesLength; i++)
            {
              // Placeholder i+1 takes the name of element i, because JDBC parameters count from 1.
              pstmt.setString(i+1,((DataMartColumns)datamarts.elementAt(i)).getName());
            }
            ResultSet rs2 = pstmt.executeQuery();
            // IN returns each matching datamart row once, so a name repeated in the list does not
            // create duplicate links. Names that match no datamart are dropped quietly; a message
            // is printed only when none of them match.
            if(rs2.next())
            {
              while(true)
              {
                dmid = rs2.getBytes(1);
                insertStmt.setBytes(1, ugid);
                insertStmt.setBytes(2, dmid);
                insertStmt.executeUpdate();
                if(!rs2.next())
                {
                  break;
                }
              }
            } else {
              System.out.println("**** could not find any datamarts to match the list provided");
            }
          }
        }
        // This commit also covers the delete, so it runs even when the list was empty or nothing
        // matched.
        conn.commit();
      } else {
        System.out.println("**** could not find a usergroup named: '" + userGroup + "'");
      }
    } catch (Exception e) {
      // The rollback undoes the delete too, so a failure partway through the inserts leaves the
      // group's earlier links in place.
      e.printStackTrace();
      try {
        conn.rollback();
      } catch(SQLException sqle) {
        sqle.printStackTrace();
      }
    } finally {
      try {
        if(ugStmt != null)
        {
          ugStmt.close();
        }
        if(pstmt != null)
        {
          pstmt.close();
        }
        if(insertStmt != null)
        {
          insertStmt.close();
        }
      } catch(SQLException sqle2) {
        sqle2.printStackTrace();
      }
    }
  }

  public static void ugAddDataMarts(String userGroup, Vector datamartNames)
  {
    // Adds datamart links to a group without removing existing ones. Names are resolved with one
    // IN query, built the same way as in ugUpdateDataMarts. An insert that fails is printed as a
    // duplicate and skipped, so one bad row does not undo the others.
    PreparedStatement ugStmt = null;
    PreparedStatement pstmt = null;
    PreparedStatement insertStmt = null;
    byte[] ugid = null;
    byte[] dmid = null;
    // A null or empty list returns before the group is looked up, which also avoids building an IN
    // clause with no placeholders.
    if(datamartNames == null)
    {
      return;
    } else if(datamartNames.size() == 0) {
      return;
    }
    try
    {
      ugStmt = conn.prepareStatement("SELECT UGROUP_ID FROM RPI.USERGROUP WHERE UGROUP_NAME = ?");
      ugStmt.setString(1, userGroup);
      ResultSet rs = ugStmt.executeQuery();
      if(rs.next())
      {
        ugid = rs.getBytes(1);
        int dmNamesLength = datamartNames.size();
        String dmQuery = "SELECT DATAMART_ID FROM RPI.DATAMART WHERE DATAMART_NAME IN (";
        for(int i = 0; i < dmNamesLength-1; i++)
        {
          dmQuery = dmQuery + "?,";
        }
        dmQuery = dmQuery + "?)";
        pstmt = conn.prepareStatement(dmQuery);
        insertStmt = conn.prepareStatement("INSERT INTO RPI.RELATIONSHIP (REL_TYPE, SOURCE_ID, TARGET_ID) VALUES ('UGroupToDatamart', ?, ?)");
        for(int i = 0; i<dmNamesLength; i++)
        {
          pstmt.setString(i+1,((DataMartColumns)datamartNames.elementAt(i)).getName());
        }
        ResultSet rs2 = pstmt.executeQuery();
        if(rs2.next())
        {
          while(true)
          {
            dmid = rs2.getBytes(1);
            insertStmt.setBytes(1, ugid);
            insertStmt.setBytes(2, dmid);
            // Any SQLException from this insert is caught here and reported as a duplicate key,
            // whatever its cause. The loop then moves on to the next datamart.
            try {
              insertStmt.executeUpdate();
            } catch (SQLException sqle) {
              System.out.println("**** duplicate key inserted for usergroup '" + userGroup + "'. Continuing...");
            }
            if(!rs2.next())
            {
              break;
            }
          }
        } else {
          System.out.println("**** could not find any datamarts to match the list provided");
        }
      } else {
        System.out.println("**** could not find a usergroup named: '" + userGroup + "'");
      }
      // Commits even when the group or the datamarts were not found; in those branches nothing was
      // written.
      conn.commit();
    } catch (Exception e) {
      e.printStackTrace();
      try {
        conn.rollback();
      } catch(SQLException sqle) {
        sqle.printStackTrace();
      }
    } finally {
      try {
        if(ugStmt != null)
        {
          ugStmt.close();
        }
        if(pstmt != null)
        {
          pstmt.close();
        }
        if(insertStmt != null)
        {
          insertStmt.close();
        }
      } catch(SQLException sqle2) {
        sqle2.printStackTrace();
      }
    }
  }

  /**
   * replace the users of the given usergroup with the users in the vector
   */
  public static void ugUpdateUsers(String userGroup, Vector users)
  {
    // Replaces a group's users. The group's UGroupToUser rows are deleted, then one row is
    // inserted per IndividualUserResource in the list, with TARGET_ID set to the user ID string
    // rather than a binary ID. An unknown group name does nothing and prints nothing. Any failure
    // during the inserts also rolls back the delete.
    PreparedStatement ugStmt = null;
    PreparedStatement pStmt = null;
    Statement stmt = null;
    byte[] ugid = null;
    String userid = null;
    if(userGroup == null)
    {
      return;
    }
    try
    {
      ugStmt = conn.prepareStatement("SELECT UGROUP_ID FROM RPI.USERGROUP WHERE UGROUP_NAME = ?");
      ugStmt.setString(1, userGroup);
      ResultSet rs = ugStmt.executeQuery();
      if(rs.next())
      {
        ugid = rs.getBytes(1);
        pStmt = conn.prepareStatement("DELETE from RPI.RELATIONSHIP WHERE REL_TYPE = 'UGroupToUser' AND SOURCE_ID = ?");
        pStmt.setBytes(1, ugid);
        pStmt.executeUpdate();
        pStmt.close();
        stmt = conn.createStatement();
        IndividualUserResource iurso;
        // With a null or empty list, only the delete is committed, leaving the group with no
        // users.
        if(users != null)
        {
          if(users.size() > 0)
          {
            pStmt = conn.prepareStatement("INSERT INTO RPI.RELATIONSHIP (REL_TYPE, SOURCE_ID, TARGET_ID) VALUES ('UGroupToUser', ?, ?)");
            for(Iterator it = users.iterator(); it.hasNext();)
            {
              iurso = (IndividualUserResource) it.next();
              userid = iurso.getUserID();
              pStmt.setBytes(1, ugid);
              // Users are linked by their ID string from the security provider, the same form
              // ugGetUsers and ugRemoveUser use to read and match them.
              pStmt.setString(2, userid);
              pStmt.executeUpdate();
            }
          }
          conn.commit();
        } else {
          conn.commit();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      try {
        conn.rollback();
      } catch(SQLException sqle) {
        sqle.printStackTrace();
      }
    } finally {
      try {
        if(ugStmt != null)
        {
          ugStmt.close();
        }
        if(pStmt != null)
        {
          pStmt.close();
        }
        if(stmt != null)
        {
          stmt.close();
        }
      } catch (SQLException sqle2) {
        sqle2.printStackTrace();
      }
    }
    return;
  }

  /**
   * add the users in the vector to the given usergroup
   * NOTE: unlike ugUpdateUsers, the users already in the usergroup are
   * NOT removed first. A user which already exists in the relationship
   * table is reported and skipped.
   */
  public static void ugAddUsers(String userGroup, Vector users)
  {
    PreparedStatement ugStmt = null;
    PreparedStatement pStmt = null;
    Statement stmt = null;
    byte[] ugid = null;
    String userid = null;
    // A null or empty list returns at once, before the group is looked up.
    if(users == null)
    {
      return;
    } else if(users.size() == 0) {
      return;
    }
    try
    {
      ugStmt = conn.prepareStatement("SELECT UGROUP_ID FROM RPI.USERGROUP WHERE UGROUP_NAME = ?");
      ugStmt.setString(1, userGroup);
      ResultSet rs = ugStmt.executeQuery();
      if(rs.next())
      {
        ugid = rs.getBytes(1);
        stmt = conn.createStatement();
        IndividualUserResource iurso;
        if(users != null)
        {
          if(users.size() > 0)
          {
            pStmt = conn.prepareStatement("INSERT INTO RPI.RELATIONSHIP (REL_TYPE, SOURCE_ID, TARGET_ID) VALUES ('UGroupToUser', ?, ?)");
            for(Iterator it = users.iterator(); it.hasNext();)
            {
              iurso = (IndividualUserResource) it.next();
              userid = iurso.getUserID();
              pStmt.setBytes(1, ugid);
              pStmt.setString(2, userid);
              try {
                pStmt.executeUpdate();
              } catch (SQLException sqle) {
                // Only this one error code is printed and skipped. Any other code is rethrown,
                // reaches the outer catch, and rolls back every insert made so far in this call.
                if(sqle.getErrorCode() == -12345)
                {
                  System.out.println("**** User already in datamart: " + userid);
                } else {
                  System.out.println("**** found this error code: " + sqle.getErrorCode());
                  throw sqle;
                }
              }
            }
          }
          conn.commit();
        }
      } else {
        System.out.println("**** Cannot find a usergroup named '" + userGroup + "'");
      }
    } catch (Exception e) {
      e.printStackTrace();
      try {
        conn.rollback();
      } catch(SQLException sqle) {
        sqle.printStackTrace();
      }
    } finally {
      try {
        if(ugStmt != null)
        {
          ugStmt.close();
        }
        if(pStmt != null)
        {
          pStmt.close();
        }
        if(stmt != null)
        {
          stmt.close();
        }
      } catch (SQLException sqle2) {
        sqle2.printStackTrace();
      }
    }
    return;
  }

  /**
   * break the relationship between the given usergroup and datamart
   */	
  public static void ugRemoveDataMart(String userGroup, String datamartName)
  {
    // Deletes the single UGroupToDatamart row for the named pair. If either name does not resolve,
    // a message is printed and nothing is committed. A pair that exists but is not linked deletes
    // zero rows and still commits.
    PreparedStatement ugStmt = null;
    PreparedStatement dmStmt = null;
    PreparedStatement pStmt = null;
    try
    {
      ugStmt = conn.prepareStatement("SELECT UGROUP_ID FROM RPI.USERGROUP WHERE UGROUP_NAME = ?");
      ugStmt.setString(1, userGroup);
      ResultSet rs = ugStmt.executeQuery();
      byte[] ugid = null;
      byte[] dmid = null;
      if(rs.next())
      {
        ugid = rs.getBytes(1);
        // The group's result set is closed before rs is reused for the datamart lookup.
        rs.close();
        dmStmt = conn.prepareStatement("SELECT DATAMART_ID FROM RPI.DATAMART WHERE DATAMART_NAME = ?");
        dmStmt.setString(1, datamartName);
        rs = dmStmt.executeQuery();
        if(rs.next())
        {
          dmid = rs.getBytes(1);
          rs.close();
          pStmt = conn.prepareStatement("DELETE FROM RPI.RELATIONSHIP WHERE REL_TYPE = 'UGroupToDatamart' AND SOURCE_ID = ? AND TARGET_ID = ?");
          pStmt.setBytes(1, ugid);
          pStmt.setBytes(2, dmid);
          pStmt.executeUpdate();
          conn.commit();
        } else {
          System.out.println("**** Cannot find a datamart named '" + datamartName + "'");
        }
      } else {
        System.out.println("**** Cannot find a usergroup named '" + userGroup + "'");
      }
    } catch (Exception e) {
      e.printStackTrace();
      try {
        conn.rollback();
      } catch(SQLException sqle) {
        sqle.printStackTrace();
      }
    } finally {
      try {
        if(ugStmt != null)
        {
          ugStmt.close();
        }
        if(dmStmt != null)
        {
          dmStmt.close();
        }
        if(pStmt != null)
        {
          pStmt.close();
        }
      } catch (SQLException sqle2) {
        sqle2.printStackTrace();
      }
    }
    return;
  }

  /**
   * break the relationship between the given usergroup and user
   */
  public static void ugRemoveUser(String userGroup, String userid)
  {
    // Unlike most methods here, a failure is rethrown as a RuntimeException after the rollback, so
    // callers see it. The finally block still closes both statements before the exception leaves
    // the method.
    PreparedStatement ugStmt = null;
    PreparedStatement pStmt = null;
    try
    {
      ugStmt = conn.prepareStatement("SELECT UGROUP_ID FROM RPI.USERGROUP WHERE UGROUP_NAME = ?");
      ugStmt.setString(1, userGroup);
      ResultSet rs = ugStmt.executeQuery();
      byte[] ugid = null;
      if(rs.next())
      {
        ugid = rs.getBytes(1);
        pStmt = conn.prepareStatement("DELETE FROM RPI.RELATIONSHIP WHERE REL_TYPE = 'UGroupToUser' AND SOURCE_ID = ? AND TARGET_ID = ?");
        pStmt.setBytes(1, ugid);
        // The user is matched by ID string, the form ugUpdateUsers and ugAddUsers store.
        pStmt.setString(2, userid);
        pStmt.executeUpdate();
        conn.commit();
      } else {
        System.out.println("**** Cannot find a usergroup named '" + userGroup + "'");
      }
    } catch (Exception e) {
      e.printStackTrace();
      try {
        conn.rollback();
      } catch(SQLException sqle) {
        sqle.printStackTrace();
      }
      throw new RuntimeException(e);
    } finally {
      try {
        if(ugStmt != null)
        {
          ugStmt.close();
        }
        if(pStmt != null)
        {
          pStmt.close();
        }
      } catch (SQLException sqle2) {
        sqle2.printStackTrace();
      }
    }
    return;
  }

  /**
   * Builds the group's member list. The group ID is looked up, each UGroupToUser TARGET_ID is read
   * as a user ID string, and getUserProperties fetches that user from the security provider. Each
   * result is then tagged with this group's name. An unknown group or a failed query yields an
   * empty vector. A user whose details cannot be read is printed and left out, so the result can
   * be shorter than what ugGetUserCount reports.
   */
  public static Vector ugGetUsers(String userGroup)
  {
    Vector users = new Vector();
    byte[] ugid = null;
    PreparedStatement ugStmt = null;
    PreparedStatement pStmt = null;
    try
    {
      ugStmt = conn.prepareStatement("SELECT UGROUP_ID FROM RPI.USERGROUP WHERE UGROUP_NAME = ?");
      ugStmt.setString(1, userGroup);
      ResultSet rs = ugStmt.executeQuery();
      if(rs.next())
      {
        ugid = rs.getBytes(1);
        rs.close();
        users.clear();
        pStmt = conn.prepareStatement("SELECT TARGET_ID FROM RPI.RELATIONSHIP WHERE REL_TYPE = 'UGroupToUser' AND SOURCE_ID = ?");
        pStmt.setBytes(1, ugid);
        rs = pStmt.executeQuery();
        IndividualUserResource iurso = null;
        while(rs.next())
        {
          String userid = rs.getString(1);
          try {
            iurso = getUserProperties(userid);
            iurso.setUserGroup(userGroup);
            users.add(iurso);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    } catch (Exception e) {
        e.printStackTrace();
    } finally {
      try {
      if(ugStmt != null)
      {
        ugStmt.close();
      }
      if(pStmt != null)
      {
        pStmt.close();
      }
      } catch (SQLException sqle) {
        sqle.printStackTrace();
      }
    }
    return users;
  }

  /**
   * Returns one DataMartColumns per datamart linked to the group, filled with name, description
   * and the shifted LAST_CHANGED. The datamart query is prepared once and re-executed for each
   * relationship row. An unknown group gives an empty vector, while a database failure is rolled
   * back and rethrown as a RuntimeException.
   */
  public static Vector ugGetDataMarts(String userGroup)
  {
    Vector datamarts = new Vector();
    byte[] ugid = null;
    byte[] dmid = null;
    PreparedStatement ugStmt = null;
    PreparedStatement dmStmt = null;
    PreparedStatement pStmt = null;
    try
    {
      datamarts.clear();
      ugStmt = conn.prepareStatement("SELECT UGROUP_ID FROM RPI.USERGROUP WHERE UGROUP_NAME = ?");
      ugStmt.setString(1, userGroup);
      ResultSet rs = ugStmt.executeQuery();
      if(rs.next())
      {
        ugid = rs.getBytes(1);
        rs.close();
        // The offset is concatenated into the SQL, so with an offset of 3600 the column reads
        // LAST_CHANGED + 3600 SECONDS and is returned as a string.
        String dmRSQL = "SELECT DATAMART_NAME, DATAMART_DESC, " +
                        "LAST_CHANGED + " + timeOffsetSec + " SECONDS AS LAST_CHANGED " +
                        "FROM RPI.DATAMART WHERE DATAMART_ID = ?";
        dmStmt = conn.prepareStatement(dmRSQL);
        String relSQL = "SELECT TARGET_ID FROM RPI.RELATIONSHIP WHERE REL_TYPE = 'UGroupToDatamart' AND SOURCE_ID = ?";
        pStmt = conn.prepareStatement(relSQL);
        pStmt.setBytes(1, ugid);
        rs = pStmt.executeQuery();
        if(rs.next())
        {
          while(true)
          {
            DataMartColumns dmRso = new DataMartColumns();
            dmid = rs.getBytes(1);
            // Rebinding the ID and executing again reuses the one prepared statement, and each run
            // replaces the previous rs2.
            dmStmt.setBytes(1, dmid);
            ResultSet rs2 = dmStmt.executeQuery();
            if(rs2.next())
            {
              String dmName = rs2.getString("DATAMART_NAME");
              String dmDescription = rs2.getString("DATAMART_DESC");
              String lastModDate = rs2.getString("LAST_CHANGED");
              dmRso.setName(dmName);
              dmRso.setDescription(dmDescription);
              dmRso.setLastModDate(lastModDate);
              datamarts.add(dmRso);
            } else {
              // A link whose datamart row no longer exists is printed and skipped rather than
              // failing the whole list.
              System.out.println("**** Cannot find associated datamart name AND descriptions!");
            }
            if(!rs.next())
            {
              break;
            }
          }
        } else {
          System.out.println("**** Cannot find any datamart associated with '" + userGroup + "'");
        }
        // This commit ends the read transaction; nothing was written.
        conn.commit();
      } else {
        System.out.println("**** Cannot find a usergroup named '" + userGroup + "'");
      }
    } catch (Exception e) {
        e.printStackTrace();
        try
        {
          conn.rollback();
        } catch(SQLException sqle) {
          sqle.printStackTrace();
        }
        throw new RuntimeException(e);
    } finally {
      try {
        if(ugStmt != null)
        {
          ugStmt.close();
        }
        if(dmStmt != null)
        {
          dmStmt.close();
        }
        if(pStmt != null)
        {
          pStmt.close();
        }
      } catch (SQLException sqle2) {
        sqle2.printStackTrace();
      }
    }
    return datamarts;
  }

  /**
   * Counts the group's UGroupToDatamart rows. Returns -1 when the name matches no group or a query
   * fails. Otherwise it returns the count, which is 0 for a group with no links.
   */
  public static int ugGetDataMartCount(String ugName)
  {
    int dmCount = -1;
    PreparedStatement ugStmt = null, countStmt = null;
    ResultSet ugrs = null, countrs = null;
    try
    {
      ugStmt = conn.prepareStatement("SELECT UGROUP_ID FROM RPI.USERGROUP WHERE UGROUP_NAME = ?");
      ugStmt.setString(1, ugName);
      ugrs = ugStmt.executeQuery();
      if(ugrs.next())
      {
        byte[] id = ugrs.getBytes(1);
        countStmt = conn.prepareStatement("SELECT count(*) FROM RPI.RELATIONSHIP WHERE REL_TYPE = 'UGroupToDatamart' AND SOURCE_ID = ?");
        countStmt.setBytes(1, id);
        countrs = countStmt.executeQuery();

        if(countrs.next())
        {
          dmCount = countrs.getInt(1);
        } else {
          System.out.println("**** there were no datamarts found associated with usergroup '" + ugName + "'");
        }
      } else {
        System.out.println("**** could not find a usergroup to match '" + ugName + "'");
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if(ugrs != null)
        {
          ugrs.close();
        }
        if(countrs != null)
        {
          countrs.close();
        }
        if(ugStmt != null)
        {
          ugStmt.close();
        }
        if(countStmt != null)
        {
          countStmt.close();
        }
      } catch (SQLException e2) {
        e2.printStackTrace();
      }
    }
    return dmCount;
  }

  /**
   * Works like ugGetDataMartCount but counts UGroupToUser rows: -1 for an unknown group or a
   * failure, otherwise the number of user links. This can exceed the size of the vector ugGetUsers
   * returns when some users cannot be read from the provider.
   */
  public static int ugGetUserCount(String ugName)
  {
    int count = -1;
    PreparedStatement ugStmt = null, countStmt = null;
    ResultSet ugrs = null, countrs = null;
    try
    {
      ugStmt = conn.prepareStatement("SELECT UGROUP_ID FROM RPI.USERGROUP WHERE UGROUP_NAME = ?");
      ugStmt.setString(1, ugName);
      ugrs = ugStmt.executeQuery();
      if(ugrs.next())
      {
        byte[] id = ugrs.getBytes(1);
        countStmt = conn.prepareStatement("SELECT count(*) FROM RPI.RELATIONSHIP WHERE REL_TYPE = 'UGroupToUser' AND SOURCE_ID = ?");
        countStmt.setBytes(1, id);
        countrs = countStmt.executeQuery();
        if(countrs.next())
        {
          count = countrs.getInt(1);
        } else {
          System.out.println("**** there were no users found associated with usergroup '" + ugName + "'");
        }
      } else {
        System.out.println("**** could not find a usergroup to match '" + ugName + "'");
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if(ugrs != null)
        {
          ugrs.close();
        }
        if(countrs != null)
        {
          countrs.close();
        }
        if(ugStmt != null)
        {
          ugStmt.close();
        }
        if(countStmt != null)
        {
          countStmt.close();
        }
      } catch (SQLException e2) {
        e2.printStackTrace();
      }
    }
    return count;
  }

  /**
   * Reads only the description of the named group. For a null or unknown name, or a failed query,
   * it returns a UserGroupColumns whose name and description were never set, so callers cannot
   * tell these cases apart from the result alone.
   */
  public static UserGroupColumns ugGetProperties(String ugName)
  {
    UserGroupColumns ugrso = new UserGroupColumns();
    PreparedStatement pstmt = null;
    if(ugName == null)
    {
      System.out.println("**** userGroup given was null, returning...");
      return ugrso;
    }
    try
    {
      pstmt = conn.prepareStatement("SELECT UGROUP_DESCR FROM RPI.USERGROUP WHERE UGROUP_NAME = ?");
      pstmt.setString(1, ugName);
      ResultSet rs = pstmt.executeQuery();
      if(rs.next())
      {
        String desc = rs.getString("UGROUP_DESCR");
        ugrso.setName(ugName);
        ugrso.setDescription(desc);
      } else {
        System.out.println("Cannot find usergroup: " + ugName);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try
      {
        if(pstmt != null)
        {
          pstmt.close();
        }
      } catch(SQLException sqle) {
        sqle.printStackTrace();
      }
    }
    return ugrso;
  }

  /**
   * Overwrites UGROUP_DESCR of the named group with desc, binding a null desc as SQL NULL. A name
   * that matches no group updates zero rows without any message.
   */
  public static void ugUpdateProperties(String ugName, String desc)
  {
    PreparedStatement pstmt = null;
    String updStmt = "UPDATE RPI.USERGROUP SET UGROUP_DESCR = ? WHERE UGROUP_NAME = ?";
    String[] cols = new String[2];
    String[] vals = new String[2];
    int index = 0;
    if(desc != null)
    {
      cols[index] = "UGROUP_DESCR";
      vals[index++] = desc;
    }
    try
    {
      pstmt = conn.prepareStatement(updStmt);
      pstmt.setString(1, desc);
      pstmt.setString(2, ugName);
      pstmt.executeUpdate();
    } catch (Exception e) {
      e.printStackTrace();
      try {
        conn.rollback();
      } catch(SQLException sqle) {
        sqle.printStackTrace();
      }
    } finally {
      try
        {
        if(pstmt != null)
        {
          pstmt.close();
        }
      } catch(SQLException sqle2) {
        sqle2.printStackTrace();
      }
    }
      return;
  }

  /**
   * add the usergroups in the vector to the given datamart
   */
  public static void dmAddUserGroups(String dmName, Vector usergroups)
  {
    // Adds links from each named group to one datamart, keeping existing links. Group names come
    // from UserGroupColumns elements and are resolved with one IN query. Unlike ugAddDataMarts, an
    // insert failure is not caught per row, so it rolls back every link added in this call.
    PreparedStatement dmStmt = null;
    PreparedStatement pStmt = null;
    PreparedStatement insertStmt = null;
    byte[] ugid = null;
    byte[] dmid = null;
    // A null or empty list returns before any query is run.
    if(usergroups == null)
    {
      return;
    } else if(usergroups.size() == 0) {
      return;
    }
    try
    {
      dmStmt = conn.prepareStatement("SELECT DATAMART_ID FROM RPI.DATAMART WHERE DATAMART_NAME = ?");
      dmStmt.setString(1, dmName);
      ResultSet rs = dmStmt.executeQuery();
      if(rs.next())
      {
        dmid = rs.getBytes(1);
        int ugNamesLength = usergroups.size();
        // Same placeholder build as for datamarts: n group names give an IN list with n question
        // marks.
        String ugQuery = "SELECT UGROUP_ID FROM RPI.USERGROUP WHERE UGROUP_NAME IN (";
        for(int i = 0; i < ugNamesLength-1; i++)
        {
          ugQuery = ugQuery + "?,";
        }
        ugQuery = ugQuery + "?)";
        pStmt = conn.prepareStatement(ugQuery);
        for(int i = 0; i<ugNamesLength; i++)
        {
          pStmt.setString(i+1,((UserGroupColumns)usergroups.elementAt(i)).getName());
        }
        ResultSet rs2 = pStmt.executeQuery();
        insertStmt = conn.prepareStatement("INSERT INTO RPI.RELATIONSHIP (REL_TYPE, SOURCE_ID, TARGET_ID) VALUES ('UGroupToDatamart', ?, ?)");
        if(rs2.next())
        {
          while(true)
          {
            ugid = rs2.getBytes(1);
            insertStmt.setBytes(1, ugid);
            insertStmt.setBytes(2, dmid);
            insertStmt.executeUpdate();
            if(!rs2.next())
            {
              break;
            }
          }
        } else {
          System.out.println("**** could not find any usergroups to match the list provided");
        }
      } else {
        System.out.println("**** could not find a datamart named: '" + dmName + "'");
      }
      // Commits even when the datamart or the groups were not found; nothing was written in those
      // cases.
      conn.commit();
    } catch (Exception e) {
      e.printStackTrace();
      try {
        conn.rollback();
      } catch(SQLException sqle) {
        sqle.printStackTrace();
      }
    } finally {
      try {
        if(dmStmt != null)
        {
          dmStmt.close();
        }
        if(pStmt != null)
        {
          pStmt.close();
        }
        if(insertStmt != null)
        {
          insertStmt.close();
        }
      } catch (SQLException sqle2) {
        sqle2.printStackTrace();
      }
    }
  }

  /**
   * replace the usergroups of the given datamart with the usergroups in the vector
   */
  public static void dmUpdateUserGroups(String dmName, Vector usergroups)
  {
    // Replaces the groups of one datamart in one transaction. Every UGroupToDatamart row whose
    // TARGET_ID is the datamart is deleted, then one row per matched group is inserted. Listed
    // names that match no group are dropped.
    PreparedStatement dmStmt = null;
    PreparedStatement pStmt = null;
    PreparedStatement insertStmt = null;
    PreparedStatement deleteStmt = null;
    byte[] ugid = null;
    byte[] dmid = null;
    if(dmName == null)
    {
      return;
    }
    try
    {
      dmStmt = conn.prepareStatement("SELECT DATAMART_ID FROM RPI.DATAMART WHERE DATAMART_NAME = ?");
      dmStmt.setString(1, dmName);
      ResultSet rs = dmStmt.executeQuery();
      if(rs.next())
      {
        dmid = rs.getBytes(1);
        deleteStmt = conn.prepareStatement("DELETE from RPI.RELATIONSHIP WHERE REL_TYPE = 'UGroupToDatamart' AND TARGET_ID = ?");
        deleteStmt.setBytes(1, dmid);
        deleteStmt.executeUpdate();
        if(usergroups != null)
        {
          int ugNamesLength = usergroups.size();
          // An empty list commits the delete and returns, leaving the datamart with no groups. The
          // finally block still closes the statements opened so far.
          if(ugNamesLength < 1)
          {
            conn.commit();
            return;
          }
          String ugQuery = "SELECT UGROUP_ID FROM RPI.USERGROUP WHERE UGROUP_NAME IN (";
          for(int i = 0; i < ugNamesLength-1; i++)
          {
            ugQuery = ugQuery + "?,";
          }
          ugQuery = ugQuery + "?)";
          pStmt = conn.prepareStatement(ugQuery);
          for(int i = 0; i<ugNamesLength; i++)
          {
            pStmt.setString(i+1,((UserGroupColumns)usergroups.elementAt(i)).getName());
          }
          ResultSet rs2 = pStmt.executeQuery();
          insertStmt = conn.prepareStatement("INSERT INTO RPI.RELATIONSHIP (REL_TYPE, SOURCE_ID, TARGET_ID) VALUES ('UGroupToDatamart', ?, ?)");
          if(rs2.next())
          {
            while(true)
            {
              ugid = rs2.getBytes(1);
              insertStmt.setBytes(1, ugid);
              insertStmt.setBytes(2, dmid);
              insertStmt.executeUpdate();
              if(!rs2.next())
              {
                break;
              }
            }
          } else {
            System.out.println("**** could not find any usergroups to match the list provided");
          }
        } else {
          return;
        }
      } else {
        System.out.println("**** could not find a datamart named: '" + dmName + "'");
      }
      conn.commit();
    } catch (Exception e) {
      e.printStackTrace();
      try {
        conn.rollback();
      } catch(SQLException sqle) {
        sqle.printStackTrace();
      }
    } finally {
      try {
        if(dmStmt != null)
        {
          dmStmt.close();
        }
        if(pStmt != null)
        {
          pStmt.close();
        }
        if(insertStmt != null)
        {
          insertStmt.close();
        }
        if(deleteStmt != null)
        {
          deleteStmt.close();
        }
      } catch (SQLException sqle2) {
        sqle2.printStackTrace();
      }
    }
  }

  /**
  * break the relationship between the given datamart and usergroup
  */
  public static void dmRemoveUserGroup(String dmName, String ugName)
  {
    // Mirror of ugRemoveDataMart, with the arguments in datamart-then-group order. It deletes the
    // one UGroupToDatamart row for the pair, and when either name is unknown it prints a message
    // and commits nothing.
    PreparedStatement ugStmt = null;
    PreparedStatement dmStmt = null;
    PreparedStatement pStmt = null;
    try
    {
      ugStmt = conn.prepareStatement("SELECT UGROUP_ID FROM RPI.USERGROUP WHERE UGROUP_NAME = ?");
      ugStmt.setString(1, ugName);
      ResultSet rs = ugStmt.executeQuery();
      byte[] ugid = null;
      byte[] dmid = null;
      if(rs.next())
      {
        ugid = rs.getBytes(1);
        rs.close();
        dmStmt = conn.prepareStatement("SELECT DATAMART_ID FROM RPI.DATAMART WHERE DATAMART_NAME = ?");
        dmStmt.setString(1, dmName);
        rs = dmStmt.executeQuery();
        if(rs.next())
        {
          dmid = rs.getBytes(1);
          rs.close();
          pStmt = conn.prepareStatement("DELETE FROM RPI.RELATIONSHIP WHERE REL_TYPE = 'UGroupToDatamart' AND SOURCE_ID = ? AND TARGET_ID = ?");
          pStmt.setBytes(1, ugid);
          pStmt.setBytes(2, dmid);
          pStmt.executeUpdate();
          conn.commit();
        } else {
          System.out.println("**** Cannot find a datamart named '" + dmName + "'");
        }
      } else {
        System.out.println("**** Cannot find a usergroup named '" + ugName + "'");
      }
    } catch (Exception e) {
      e.printStackTrace();
      try {
        conn.rollback();
      } catch(SQLException sqle) {
        sqle.printStackTrace();
      }
    } finally {
      try {
        if(ugStmt != null)
        {
          ugStmt.close();
        }
        if(dmStmt != null)
        {
          dmStmt.close();
        }
        if(pStmt != null)
        {
          pStmt.close();
        }
      } catch (SQLException sqle2) {
        sqle2.printStackTrace();
      }
    }
    return;
  }

  /**
   * retrieve the list of usergroups which are associated with this datamart
   */
  public static Vector dmGetUserGroups(String dmName)
  {
    // Lists the groups linked to a datamart. It reads SOURCE_ID from the datamart's
    // UGroupToDatamart rows and re-runs one prepared group query per ID, with LAST_CHANGED shifted
    // by timeOffsetSec. A null or unknown datamart gives an empty vector, while a query failure is
    // rolled back and rethrown as a RuntimeException.
    Vector usergroups = new Vector();
    byte[] ugid = null;
    byte[] dmid = null;
    PreparedStatement dmStmt = null;
    PreparedStatement ugStmt = null;
    PreparedStatement pStmt = null;
    if(dmName == null)
    {
      System.out.println("**** DataMart is null, returning");
      return usergroups;
    }
    try
    {
      usergroups.clear();
      dmStmt = conn.prepareStatement("SELECT DATAMART_ID FROM RPI.DATAMART WHERE DATAMART_NAME = ?");
      dmStmt.setString(1, dmName);
      ResultSet rs = dmStmt.executeQuery();
      if(rs.next())
      {
        dmid = rs.getBytes(1);
        rs.close();
        String ugRSQL = "SELECT UGROUP_NAME, UGROUP_DESCR, " +
                        "LAST_CHANGED + " + timeOffsetSec + " SECONDS AS LAST_CHANGED " +
                        "FROM RPI.USERGROUP WHERE UGROUP_ID = ?";
        ugStmt = conn.prepareStatement(ugRSQL);
        String relSQL = "SELECT SOURCE_ID FROM RPI.RELATIONSHIP WHERE REL_TYPE = 'UGroupToDatamart' AND TARGET_ID = ?";
        pStmt = conn.prepareStatement(relSQL);
        pStmt.setBytes(1, dmid);
        rs = pStmt.executeQuery();
        if(rs.next())
        {
          while(true)
          {
            UserGroupColumns ugrso = new UserGroupColumns();
            ugid = rs.getBytes(1);
            ugStmt.setBytes(1, ugid);
            ResultSet rs2 = ugStmt.executeQuery();
            if(rs2.next())
            {
              String ugName = rs2.getString("UGROUP_NAME");
              String ugDescription = rs2.getString("UGROUP_DESCR");
              String lastModDate = rs2.getString("LAST_CHANGED");
              ugrso.setName(ugName);
              ugrso.setDescription(ugDescription);
              ugrso.setLastModDate(lastModDate);
              usergroups.add(ugrso);
            } else {
              // A relationship row pointing at a group that no longer exists is printed and
              // skipped.
              System.out.println("**** Cannot find the usergroup indicated for this datamart in the relationship table!");
            }
            if(!rs.next())
            {
              break;
            }
          }
        } else {
          conn.commit();
        }
      } else {
        System.out.println("**** Cannot find a datamart named '" + dmName + "'");
      }
    } catch (Exception e) {
      e.printStackTrace();
      try {
        conn.rollback();
      } catch(SQLException sqle) {
        sqle.printStackTrace();
      }
      throw new RuntimeException(e);
    } finally {
      try {
        if(dmStmt != null)
        {
          dmStmt.close();
        }
        if(ugStmt != null)
        {
          ugStmt.close();
        }
        if(pStmt != null)
        {
          pStmt.close();
        }
      } catch (SQLException sqle2) {
        sqle2.printStackTrace();
      }
    }
    return usergroups;
  }

  public static int dmGetUserGroupCount(String dmName)
  {
    // Returns -1 for a null or unknown datamart or a failed query. Otherwise it returns the number
    // of groups linked to it, which may be 0.
    int count = -1;
    PreparedStatement dmStmt = null;
    PreparedStatement pStmt = null;
    byte[] dmid = null;
    if(dmName == null)
    {
      System.out.println("**** DataMart is null, returning");
      return count;
    }
    try
    {
      dmStmt = conn.prepareStatement("SELECT DATAMART_ID FROM RPI.DATAMART WHERE DATAMART_NAME = ?");
      dmStmt.setString(1, dmName);
      ResultSet rs = dmStmt.executeQuery();
      if(rs.next())
      {
        dmid = rs.getBytes(1);
        rs.close();
        String relSQL = "SELECT count(*) FROM RPI.RELATIONSHIP WHERE REL_TYPE = 'UGroupToDatamart' AND TARGET_ID = ?";
        pStmt = conn.prepareStatement(relSQL);
        pStmt.setBytes(1, dmid) ;
        rs = pStmt.executeQuery();
        if(rs.next())
        {
          count = rs.getInt(1);
        } else {
          System.out.println("**** Cannot find any Usergroups associated with datamart '" + dmName + "'");
        }
      } else {
        System.out.println("**** Cannot locate a datamart named '" + dmName + "'");
        rs.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if(dmStmt != null)
        {
          dmStmt.close();
        }
        if(pStmt != null)
        {
          pStmt.close();
        }
      } catch (SQLException sqle2) {
        sqle2.printStackTrace();
      }
    }
    return count;
  }

  /**
    * the following methods manage the star schemas associated with a datamart
    */

  /**
   * add the IwhSchemas in the vector to the given datamart
   */
  public static void dmAddStarSchemas(String dmName, Vector starSchemas)
  {
    // Links star schemas to a datamart as SchemaToDatamart rows whose SOURCE_ID is the schema's
    // IWHID. Schema names come from StarSchemaColumns elements and are resolved against
    // IWH.STARSCHEMA with one IN query. Existing links are kept.
    PreparedStatement dmStmt = null;
    PreparedStatement pStmt = null;
    PreparedStatement insertStmt = null;
    byte[] ssid = null;
    byte[] dmid = null;
    System.out.println("**** dmAddStarSchemas: Entry");
    // A null list and an empty list print the same message and return before any query.
    if(starSchemas == null)
    {
      System.out.println("**** the list of starSchemas to add is null! Returning...");
      return;
    } else if(starSchemas.size() == 0) {
      System.out.println("**** the list of starSchemas to add is null! Returning...");
      return;
    }
    try
    {
      dmStmt = conn.prepareStatement("SELECT DATAMART_ID FROM RPI.DATAMART WHERE DATAMART_NAME = ?");
      dmStmt.setString(1, dmName);
      ResultSet rs = dmStmt.executeQuery();
      if(rs.next())
      {
        dmid = rs.getBytes(1);
        int ugNamesLength = starSchemas.size();
        // Here the placeholders are joined with "?, ", so two names give IN (?, ?).
        String ssQuery = "SELECT IWHID FROM IWH.STARSCHEMA WHERE NAME IN (";
        for(int i = 0; i < ugNamesLength-1; i++)
        {
          ssQuery = ssQuery + "?, ";
        }
        ssQuery = ssQuery + "?)";
        pStmt = conn.prepareStatement(ssQuery);
        for(int i = 0; i<ugNamesLength; i++)
        {
          pStmt.setString(i+1,((StarSchemaColumns)starSchemas.elementAt(i)).getName());
        }
        ResultSet rs2 = pStmt.executeQuery();
        if(rs2.next())
        {
          while(true)
          {
            ssid = rs2.getBytes(1);
            // A new insert statement is prepared and closed on every pass; the finally block
            // closes one left open when a pass ends early.
            insertStmt = conn.prepareStatement("INSERT INTO RPI.RELATIONSHIP (REL_TYPE, SOURCE_ID, TARGET_ID) VALUES ('SchemaToDatamart', ?, ?)");
            insertStmt.setBytes(1, ssid);
            insertStmt.setBytes(2, dmid);
            insertStmt.executeUpdate();
            if(insertStmt != null)
            {
              insertStmt.close();
            }
            if(!rs2.next())
            {
              break;
            }
          }
        } else {
          System.out.println("**** Cannot find any star schemas matching list");
        }
      } else {
        System.out.println("**** Cannot find a datamart named '" + dmName + "'");
      }
    } catch (Exception e) {
      // A failure rolls back the inserts already made in this call.
      e.printStackTrace();
      try {
        conn.rollback();
      } catch(SQLException sqle) {
          sqle.printStackTrace();
      }
    } finally {
      try {
        if(dmStmt != null)
        {
          dmStmt.close();
        }
        if(pStmt != null)
        {
          pStmt.close();
        }
        if(insertStmt != null)
        {
          insertStmt.close();
        }
      } catch (SQLException sqle2) {
        sqle2.printStackTrace();
      }
    }
    return;
  }

  /**
   * replace the IwhSchemas of the given datamart with those in the vector
   */
  public static void dmUpdateStarSchemas(String dmName, Vector starSchemas)
  {
    // Replaces the star schemas of a datamart. Its SchemaToDatamart rows are deleted, then the
    // listed schemas found by name are inserted. Names that match no schema are dropped, and if
    // none match, the datamart is left with no schema links.
    PreparedStatement dmStmt = null;
    PreparedStatement pStmt = null;
    PreparedStatement deleteStmt = null;
    PreparedStatement deleteRelStmt = null;
    PreparedStatement insertStmt2 = null;
    byte[] ssid = null;
    byte[] dmid = null;
    if(dmName == null)
    {
      return;
    }
    try
    {
      dmStmt = conn.prepareStatement("SELECT DATAMART_ID FROM RPI.DATAMART WHERE DATAMART_NAME = ?");
      dmStmt.setString(1, dmName);
      ResultSet rs = dmStmt.executeQuery();
      if(rs.next())
      {
        dmid = rs.getBytes(1);
        deleteRelStmt = conn.prepareStatement("DELETE from RPI.RELATIONSHIP WHERE REL_TYPE = 'SchemaToDatamart' AND TARGET_ID = ?");
        deleteRelStmt.setBytes(1, dmid);
        deleteRelStmt.executeUpdate();
        // Closed at once; the finally block closes it again, which has no effect on a closed
        // statement.
        deleteRelStmt.close();
        // A null or empty list commits the delete and returns, clearing every schema link of the
        // datamart.
        if((starSchemas == null) || (starSchemas.size() == 0))
        {
          conn.commit();
          return;
        }
        int ugNamesLength = starSchemas.size();
        String ssQuery = "SELECT IWHID FROM IWH.STARSCHEMA WHERE NAME IN (";
        for(int i = 0; i < ugNamesLength-1; i++)
        {
          ssQuery = ssQuery + "?, ";
        }
        ssQuery = ssQuery + "?)";
        pStmt = conn.prepareStatement(ssQuery);
        for(int i = 0; i<ugNamesLength; i++)
        {
          pStmt.setString(i+1,((StarSchemaColumns)starSchemas.elementAt(i)).getName());
        }
        ResultSet ssrs = pStmt.executeQuery();
        if(ssrs.next())
        {
          deleteStmt = conn.prepareStatement("DELETE FROM RPI.RELATIONSHIP WHERE REL_TYPE = 'SchemaToDatamart' AND TARGET_ID = ?");
          deleteStmt.setBytes(1, dmid);
          deleteStmt.executeUpdate();
          insertStmt2 = conn.prepareStatement("INSERT INTO RPI.RELATIONSHIP (REL_TYPE, SOURCE_ID, TARGET_ID) VALUES ('SchemaToDatamart', ?, ?)");
          while(true)
          {
            ssid = ssrs.getBytes(1);
            insertStmt2.setBytes(1, ssid);
            insertStmt2.setBytes(2, dmid);
            insertStmt2.executeUpdate();
            if(!ssrs.next())
            {
              break;
            }
          }
          if(insertStmt2 != null)
          {
            insertStmt2.close();
          }
        } else {
          System.out.println("**** Cannot find any star schemas matching list");
        }
      } else {
        System.out.println("**** Cannot find a datamart named '" + dmName + "'");
      }
    } catch (Exception e) {
      e.printStackTrace();
      try {
        conn.rollback();
      } catch(SQLException sqle) {
        sqle.printStackTrace();
      }
    } finally {
      try {
        if(dmStmt != null)
        {
          dmStmt.close();
        }
        if(pStmt != null)
        {
          pStmt.close();
        }
        if(deleteStmt != null)
        {
          deleteStmt.close();
        }
        if(deleteRelStmt != null)
        {
          deleteRelStmt.close();
        }
        if(insertStmt2 != null)
        {
          insertStmt2.close();
        }
      } catch (SQLException se) {
        se.printStackTrace();
      }
    }
  }

  /**
   * break the relationship between the given datamart and IWH SS
   */
  public static void dmRemoveStarSchema(String dmName, String schemaName)
  {
    // Deletes the one SchemaToDatamart row for the pair. The schema name is resolved first, so an
    // unknown schema is reported even when the datamart name is also wrong.
    PreparedStatement ssStmt = null;
    PreparedStatement dmStmt = null;
    PreparedStatement pStmt = null;
    try
    {
      ssStmt = conn.prepareStatement("SELECT IWHID FROM IWH.STARSCHEMA WHERE NAME  = ?");
      ssStmt.setString(1, schemaName);
      ResultSet rs = ssStmt.executeQuery();
      byte[] ssid = null;
      byte[] dmid = null;
      if(rs.next())
      {
        ssid = rs.getBytes(1);
        rs.close();
        dmStmt = conn.prepareStatement("SELECT DATAMART_ID FROM RPI.DATAMART WHERE DATAMART_NAME = ?");
        dmStmt.setString(1, dmName);
        rs = dmStmt.executeQuery();
        if(rs.next())
        {
          dmid = rs.getBytes(1);
          rs.close();
          pStmt = conn.prepareStatement("DELETE FROM RPI.RELATIONSHIP WHERE REL_TYPE = 'SchemaToDatamart' AND SOURCE_ID = ? AND TARGET_ID = ?");
          pStmt.setBytes(1, ssid);
          pStmt.setBytes(2, dmid);
          pStmt.executeUpdate();
          conn.commit();
        } else {
          System.out.println("**** Cannot find a datamart named '" + dmName + "'");
        }
      } else {
        System.out.println("**** Cannot find a star schema named '" + schemaName + "'");
      }
    } catch (Exception e) {
      e.printStackTrace();
      try {
        conn.rollback();
      } catch(SQLException sqle) {
        sqle.printStackTrace();
      }
    } finally {
      try {
        if(ssStmt != null)
        {
          ssStmt.close();
        }
        if(dmStmt != null)
        {
          dmStmt.close();
        }
        if(pStmt != null)
        {
          pStmt.close();
        }
      } catch (SQLException sqle2) {
        sqle2.printStackTrace();
      }
    }
    return;
  }

  /**
   * gets all the StarSchemaColumns associated with a specified datamart
   */
  public static Vector dmGetStarSchemas(String dmName)
  {
    // Returns the schemas linked to a datamart using one join of RPI.RELATIONSHIP and
    // IWH.STARSCHEMA on SOURCE_ID = IWHID. Links to schemas no longer in IWH.STARSCHEMA therefore
    // drop out silently. A null or unknown datamart gives an empty vector, and a failure is
    // rethrown as a RuntimeException without a rollback.
    Vector starSchemas = new Vector();
    byte[] ssid = null;
    byte[] dmid = null;
    PreparedStatement dmStmt = null;
    PreparedStatement ssStmt = null;
    if(dmName == null)
    {
      System.out.println("**** dataMart given was null, returning...");
      return starSchemas;
    }
    try
    {
      dmStmt = conn.prepareStatement("SELECT DATAMART_ID FROM RPI.DATAMART WHERE DATAMART_NAME = ?");
      dmStmt.setString(1, dmName);
      ResultSet dmrs = dmStmt.executeQuery();
      if(dmrs.next())
      {
        dmid = dmrs.getBytes(1);
        dmrs.close();
        starSchemas.clear();
        ssStmt = conn.prepareStatement("SELECT IWHID, NAME, SHORT_DESCRIPTION FROM RPI.RELATIONSHIP, IWH.STARSCHEMA WHERE RPI.RELATIONSHIP.SOURCE_ID = IWH.STARSCHEMA.IWHID AND REL_TYPE = 'SchemaToDatamart' AND TARGET_ID = ?");
        ssStmt.setBytes(1, dmid);
        ResultSet rs = ssStmt.executeQuery();
        if(rs.next())
        {
          while(true)
          {
            // IWHID is read as a string here, while the relationship methods handle the same IDs
            // as bytes.
            String IwhId = rs.getString("IWHID");
            String name = rs.getString("NAME");
            String description = rs.getString("SHORT_DESCRIPTION");
            StarSchemaColumns scSchemaRSO = new StarSchemaColumns();
            scSchemaRSO.setSchemaID(IwhId);
            scSchemaRSO.setName(name);
            scSchemaRSO.setDescription(description);
            starSchemas.add(scSchemaRSO);
            if(!rs.next())
            {
              break;
            }
          }
        } else {
          System.out.println("**** cannot locate any star schemas associated with datamart '" + dmName + "'");
        }
      } else {
        System.out.println("**** Cannot find datamart '" + dmName + "' in RPI.DATAMARTS");
      }
    } catch(Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    } finally {
      try
      {
        if(dmStmt != null)
        {
          dmStmt.close();
        }
        if(ssStmt != null)
        {
          ssStmt.close();
        }
      } catch(SQLException sqle) {
          sqle.printStackTrace();
      }
    }
    return starSchemas;
  }

  /**
  * the following methods display and update the RPI.DATAMART table
  *
  * - dmGetProperties, dmUpdateProperties
  */
  public static void dmUpdateProperties(String dmName, String desc, String dbUser, String dbPass, String connectString, String alias, String dbSchema, String driver)
  {
    // Overwrites all seven settings of the named datamart in one UPDATE, so any null argument
    // clears that column instead of keeping the old value. The password is passed through
    // encryptDbPassword before it is stored in DM_PWD_ENCRYPT. If encryption fails,
    // encryptDbPassword returns null and that null is stored.
    PreparedStatement pstmt = null;
    String updStmt = "UPDATE RPI.DATAMART SET DATAMART_DESC = ?, DM_ALIAS = ?, DM_USER = ?, DM_PWD_ENCRYPT = ?, DM_SCHEMA = ?, DM_URL = ?, DM_DRIVER = ? WHERE DATAMART_NAME = ?";
    String[] cols = new String[7];
    String[] vals = new String[7];
    int index = 0;
    String encrypted = null;
    if(desc != null)
    {
      cols[index] = "DATAMART_DESC";
      vals[index++] = desc;
    }
    if(alias != null)
    {
      cols[index] = "DM_ALIAS";
      vals[index++] = alias;
    }
    if(dbUser != null)
    {
      cols[index] = "DM_USER";
      vals[index++] = dbUser;
    }
    if(dbPass != null)
    {
      cols[index] = "DM_PWD_ENCRYPT";
      vals[index++] = dbPass;
    }
    if(dbSchema != null)
    {
      cols[index] = "DM_SCHEMA";
      vals[index++] = dbSchema;
    }
    if(connectString != null)
    {
      cols[index] = "DM_URL";
      vals[index++] = connectString;
    }
    if(driver != null)
    {
      cols[index] = "DM_DRIVER";
      vals[index++] = driver;
    }
    try {
      encrypted = encryptDbPassword(dbPass);
    }
    catch (Exception e)
    {
      System.out.println("\nError encrypting password!");
      e.printStackTrace();
    }
    try
    {
      pstmt = conn.prepareStatement(updStmt);
      pstmt.setString(1, desc);
      pstmt.setString(2, alias);
      pstmt.setString(3, dbUser);
      // Parameter 4 takes the encrypted value, not dbPass itself.
      pstmt.setString(4, encrypted);
      pstmt.setString(5, dbSchema);
      pstmt.setString(6, connectString);
      pstmt.setString(7, driver);
      pstmt.setString(8, dmName);
      pstmt.executeUpdate();
    } catch (Exception e) {
      e.printStackTrace();
      try {
        conn.rollback();
      } catch(SQLException sqle) {
        sqle.printStackTrace();
      }
    } finally {
      try
      {
        pstmt.close();
      } catch(SQLException sqle2) {
        sqle2.printStackTrace();
      }
    }
  }

  /**
    * return the properties of the given Datamart as an RSO
    */
  public static DataMartColumns dmGetProperties(String dmName)
  {
    // Reads the settings of one datamart into a DataMartColumns. A null or unknown name, or a
    // failed query, returns an object with none of its fields set.
    DataMartColumns dmrso = new DataMartColumns();
    PreparedStatement pstmt = null;
    if(dmName == null)
    {
      System.out.println("**** dataMart given was null, returning...");
      return dmrso;
    }
    try
    {
      pstmt = conn.prepareStatement("SELECT DATAMART_DESC, DM_ALIAS, DM_USER, DM_PWD_ENCRYPT, " +
                                    "DM_SCHEMA, DM_URL, DM_DRIVER FROM RPI.DATAMART WHERE DATAMART_NAME = ?");
      pstmt.setString(1, dmName);
      ResultSet rs = pstmt.executeQuery();
      if(rs.next())
      {
        String desc = rs.getString("DATAMART_DESC");
        String alias = rs.getString("DM_ALIAS");
        String user = rs.getString("DM_USER");
        String pass = rs.getString("DM_PWD_ENCRYPT");
        String schema = rs.getString("DM_SCHEMA");
        String cString = rs.getString("DM_URL");
        String driver = rs.getString("DM_DRIVER");
        dmrso.setName(dmName);
        dmrso.setDescription(desc);
        dmrso.setDbAlias(alias);
        dmrso.setDbUser(user);
        // DM_PWD_ENCRYPT holds a password longer than DBPASSMAXLENGTH encrypted (as ConnectionHandler
        // reads it); decryptDbPassword turns it back into the clear value.
        if (pass != null && pass.length() > Integer.parseInt(SecNavigatorConstants.DBPASSMAXLENGTH))
          pass = decryptDbPassword(pass);
        dmrso.setDbPass(pass);
        dmrso.setDbSchema(schema);
        dmrso.setConnectString(cString);
        dmrso.setDbDriver(driver);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try
      {
        if(pstmt != null)
        {
          pstmt.close();
        }
      } catch(SQLException sqle) {
        sqle.printStackTrace();
      }
    }
    return dmrso;
  }

  /**
   * how many star schemas are there associated with this datamart?
   */
  public static int dmGetStarCount(String dmName)
  {
    // Returns -1 for an unknown datamart or a database failure, otherwise the count of its
    // SchemaToDatamart rows. Only SQLException is caught, so other runtime errors reach the
    // caller.
    int count = -1;
    PreparedStatement dmStmt = null;
    PreparedStatement countStmt = null;
    try
    {
      dmStmt = conn.prepareStatement("SELECT DATAMART_ID FROM RPI.DATAMART WHERE DATAMART_NAME = ?");
      dmStmt.setString(1, dmName);
      ResultSet dmrs = dmStmt.executeQuery();
      if(dmrs.next())
      {
        byte[] dmid = dmrs.getBytes(1);
        dmrs.close();
        countStmt = conn.prepareStatement("SELECT count(*) FROM RPI.RELATIONSHIP WHERE REL_TYPE = 'SchemaToDatamart' AND TARGET_ID = ?");
        countStmt.setBytes(1, dmid);
        ResultSet rs = countStmt.executeQuery();
        if(rs.next())
        {
          count = rs.getInt(1);
        }
        // Resources are closed here on success and again in the finally block; a second close on a
        // JDBC statement has no effect.
        rs.close();
        dmStmt.close();
        countStmt.close();
      } else {
        System.out.println("**** Cannot locate a datamart named '" + dmName + "'");
        dmrs.close();
      }
    } catch (SQLException sqle) {
      sqle.printStackTrace();
    } finally {
      try {
        if(dmStmt != null)
        {
          dmStmt.close();
        }
        if(countStmt != null)
        {
          countStmt.close();
        }
      } catch (SQLException sqle2) {
        sqle2.printStackTrace();
      }
    }
    return count;
  }


  /*
  * the following method reads the IWH.STARSCHEMA table
  *
  * - getSchemaProperties
  */

  /**
   * return the properties of the given StarSchema as an RSO
   */
  public static StarSchemaColumns getSchemaProperties(String scName)
  {
    // Looks up one star schema by exact name in IWH.STARSCHEMA. A null or unknown name, or a
    // failed query, returns a StarSchemaColumns with nothing set.
    StarSchemaColumns scrso = new StarSchemaColumns();
    PreparedStatement pstmt = null;
    if(scName == null)
    {
      System.out.println("**** starSchema given was null, returning...");
      return scrso;
    }
    try
    {
      pstmt = conn.prepareStatement("SELECT IWHID, NAME, SHORT_DESCRIPTION FROM IWH.STARSCHEMA WHERE NAME = ?");
      pstmt.setString(1, scName);
      ResultSet rs = pstmt.executeQuery();
      if(rs.next())
      {
        String iwhid = rs.getString("IWHID");
        String name = rs.getString("NAME");
        String desc = rs.getString("SHORT_DESCRIPTION");
        scrso.setSchemaID(iwhid);
        scrso.setName(name);
        scrso.setDescription(desc);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try
      {
        if(pstmt != null)
        {
          pstmt.close();
        }
      } catch(SQLException sqle) {
        sqle.printStackTrace();
      }
    }
    return scrso;
  }

  /**
   * Builds an IndividualUserResource from the user's attributes in the security management
   * provider, not from the database. A missing givenName, middleName or employeeNumber becomes an
   * empty string, while a missing sn leaves the last name null. Provider and naming errors are not
   * caught here but passed to the caller; ugGetUsers and GetUsers catch them per user.
   */
  public static IndividualUserResource getUserProperties(String userid)
    throws NoSuchResourceException, NamingException,
           UnresolvedResourceException, UnauthorizedException
  {
    Boolean isAdmin 			= new Boolean(false);
    Boolean isBuilder 			= new Boolean(false);
    String firstName 			= "";
    String middleName 			= "";
    String lastName 			= null;
    String serialNumber 		= "";
    final String rpiAdmin = "com.syrerio.twh.rpi.impl/1.1.0/TWH RPI Admin Role";
    final String pS = "PS";

		  Attributes attributes = KSLVoyagerUtils.getISsMgmtProvider().getResAttributes(ISsMgmt.USER, userid);

		  Attribute att = attributes.get("staticRole");
		  // Admin is granted when staticRole holds the admin role under either the plain or the
		  // Custom roles path, for example "PS/PSServer/Roles/com.syrerio.twh.rpi.impl/1.1.0/TWH
		  // RPI Admin Role". GetUsers checks that staticRole is present before calling here.
		  boolean findRpiAdmin = att.contains(pS + '/' + "PSServer" + '/' +"Roles" + '/' + rpiAdmin) ||
			      				  att.contains(pS + '/' + "PSServer" + '/' + "Custom" + '/' + "Roles" + '/' + rpiAdmin);
		  if (findRpiAdmin)
			  isAdmin = new Boolean(true);
		  // The presence of an isAdmin attribute, whatever its value, sets isBuilder. The flag
		  // given to setAdmin comes only from the staticRole check above.
		  Attribute al = attributes.get("isAdmin");
		  if (al != null)
			  isBuilder = new Boolean(true);

		  // al.get() returns a single value of the attribute, cast to String, so only one given
		  // name is kept even if several are stored.
		  al = attributes.get("givenName");
		  if (al != null)
		  	firstName = (String)al.get();
		  else
		     firstName = "";

		  al = attributes.get("middleName");
		  if (al != null)
		    middleName = (String)al.get();
		  else
		    middleName = "";

		  al = attributes.get("sn");
		  if (al != null)
		    lastName = (String)al.get();

		  al = attributes.get("employeeNumber");
		  if (al != null)
		    serialNumber = (String)al.get();
		  else
		    serialNumber = "";

          IndividualUserResource iurso = new IndividualUserResource();
          iurso.setUserID(userid);
          // The three name parts are passed separately, and lastName may be null here.
          iurso.setName(firstName, middleName, lastName);
          iurso.setSerialNumber(serialNumber);
          iurso.setAdmin(isAdmin);
          return iurso;
  }

  /**
   * Returns every row of IWH.STARSCHEMA as a StarSchemaColumns. Unlike GetUserGroups and
   * GetDataMarts, a failure is only printed, and whatever was collected so far is returned,
   * possibly an empty vector.
   */
  public static Vector GetStarSchemas()
  {
    Vector starSchemas = new Vector();
    Statement pstmt = null;
    starSchemas.clear();
    try
    {
      pstmt = conn.createStatement();
      ResultSet rs = pstmt.executeQuery("SELECT IWHID, NAME, SHORT_DESCRIPTION FROM IWH.STARSCHEMA");
      if(rs.next())
      {
        while(true)
        {
          StarSchemaColumns scrso = new StarSchemaColumns();
          String iwhid = rs.getString("IWHID");
          String name = rs.getString("NAME");
          String desc = rs.getString("SHORT_DESCRIPTION");
          scrso.setSchemaID(iwhid);
          scrso.setName(name);
          scrso.setDescription(desc);
          starSchemas.add(scrso);
          if(!rs.next())
          {
            break;
          }
        }
      } else {
        System.out.println("**** Cannot find ANY star schemas!!!");
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if(pstmt != null)
        {
          pstmt.close();
        }
      } catch(Exception e2) {
        e2.printStackTrace();
      }
    }
    return starSchemas;
  }


  /**
   * return all usergroups of the RPI.USERGROUP table
   */

  public static Vector GetUserGroups()
  {
    // Returns every group as a UserGroupResource, a different type from the UserGroupColumns other
    // methods build, with LAST_CHANGED shifted by timeOffsetSec. Columns are read by position, so
    // indexes 1 to 3 must follow the SELECT list order. A failure is rethrown as a
    // RuntimeException.
    Vector ugroups = new Vector();
    UserGroupResource ugroup = null;
    Statement stmt = null;
    try
    {
      String ugSQL = "SELECT UGROUP_NAME, UGROUP_DESCR, " +
                     "LAST_CHANGED + " + timeOffsetSec + " SECONDS AS LAST_CHANGED " +
                     "FROM RPI.USERGROUP";
      stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery(ugSQL);
      while(rs.next())
      {
        ugroup = new UserGroupResource();
        String ugName = rs.getString(1);
        String ugDescr = rs.getString(2);
        String lastModDate = rs.getString(3);
        ugroup.setName(ugName);
        ugroup.setDescription(ugDescr);
        ugroup.setLastModDate(lastModDate);
        ugroups.add(ugroup);
      }
    } catch (Exception e) {
        e.printStackTrace();
        throw new RuntimeException(e);
    } finally {
      try {
        if(stmt != null)
        {
          stmt.close();
        }
      } catch (SQLException sqle) {
        sqle.printStackTrace();
      }
    }
    return ugroups;
  }


  public static Vector GetDataMarts()
  {
    // Returns every datamart with all its settings. DM_PWD_ENCRYPT is passed to setDbPass as
    // stored, without the decryptDbPassword step that dmGetProperties applies. A failure is
    // rethrown as a RuntimeException.
    Vector datamarts = new Vector();
    Statement stmt = null;
    try
    {
      String dmSQL = "SELECT DATAMART_NAME, DATAMART_DESC, DM_ALIAS, DM_USER, " +
                     "DM_PWD_ENCRYPT, DM_SCHEMA, DM_URL, DM_DRIVER, " +
                     "LAST_CHANGED + " + timeOffsetSec + " SECONDS AS LAST_CHANGED " +
                     "FROM RPI.DATAMART";
      stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery(dmSQL);
      while(rs.next())
      {
        DataMartColumns dmr = new DataMartColumns();
        // Positions 1 to 9 follow the SELECT list, and position 9 is the shifted LAST_CHANGED.
        String dmName = rs.getString(1);
        String dmDescr = rs.getString(2);
        String dmAlias = rs.getString(3);
        String dmUser  = rs.getString(4);
        String dmPwdEncrypt = rs.getString(5);
        String dmSchema = rs.getString(6);
        String dmUrl = rs.getString(7);
        String dmDriver = rs.getString(8);
        String lastModDate = rs.getString(9);
        dmr.setName(dmName);
        dmr.setDescription(dmDescr);
        dmr.setDbAlias(dmAlias);
        dmr.setDbUser(dmUser);
        dmr.setDbPass(dmPwdEncrypt);
        dmr.setDbSchema(dmSchema);
        dmr.setConnectString(dmUrl);
        dmr.setDbDriver(dmDriver);
        dmr.setLastModDate(lastModDate);
        datamarts.add(dmr);
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    } finally {
      try {
        if(stmt != null)
        {
          stmt.close();
        }
      } catch (SQLException sqle) {
        sqle.printStackTrace();
      }
    }
    return datamarts;
  }

  /**
   * return the users which hold one of the RPI report roles as User Resources
   */
  public static Vector GetUsers()
  {
    // Walks every user the security provider lists and keeps those whose staticRole holds one of
    // the report roles, each built by getUserProperties. Users with no staticRole are printed and
    // left out, and a user whose details fail to load is printed and skipped. listUsers runs
    // before the try block, so a failure there reaches the caller.
    Vector users = new Vector();
    Boolean isAdmin 			= new Boolean(false);
    Boolean isBuilder 			= new Boolean(false);
    final String rpiDir = "com.syrerio.twh.rpi.role.impl/1.1.0/";
    final String rpiRepReader = "RepReaderRole";
    final String rpiRepAuthor = "RepAuthRole";
    final String rpiARAuthor = "AdvRepAuthRole";
    final String pS = "PS";
    ISsMgmt ssMgmt = KSLVoyagerUtils.getISsMgmtProvider();
    String[] usersInSecurity = ssMgmt.listUsers();
    Attributes attributes;
    users.clear();
    try
    {
      for (int k=0; k < usersInSecurity.length; k++)
      {
          // One provider call is made per listed user, so the cost grows with the whole user
          // registry, not just the users who qualify.
          attributes = ssMgmt.getResAttributes(ISsMgmt.USER, usersInSecurity[k]);
          Attribute att = attributes.get("staticRole");
		  if (att != null)
		  {
			  // A user is listed when staticRole holds any of three report roles under either the
			  // Custom or the plain path: six strings in all. An example is
			  // "PS/PSServer/Custom/Roles/com.syrerio.twh.rpi.role.impl/1.1.0/RepReaderRole".
			  boolean findRole = att.contains(pS + '/' + "PSServer" + '/' + "Custom" + '/' + "Roles" + '/' + rpiDir + rpiRepReader) ||
			      				   att.contains(pS + '/' + "PSServer" + '/' + "Roles" + '/' + rpiDir + rpiRepReader) ||
						           att.contains(pS + '/' + "PSServer" + '/' + "Custom" + '/' + "Roles" + '/' + rpiDir + rpiRepAuthor) ||
						           att.contains(pS + '/' + "PSServer" + '/' + "Roles" + '/' + rpiDir + rpiRepAuthor) ||
						           att.contains(pS + '/' + "PSServer" + '/' + "Custom" + '/' + "Roles" + '/' + rpiDir + rpiARAuthor) ||
						           att.contains(pS + '/' + "PSServer" + '/' + "Roles" + '/' + rpiDir + rpiARAuthor);
		     if (findRole)
		     {
			     try
		         {
			        // getUserProperties fetches the attributes from the provider again instead of
			        // reusing the ones read above.
			        users.add(getUserProperties(usersInSecurity[k]));
			     }
			    catch (Exception e)
			    {
			    	e.printStackTrace();
			    }
		     }
		   }
		   else
		     System.out.println("No Roles for " + usersInSecurity[k] + "!");

      }
   } catch (Exception e) {
     e.printStackTrace();
   }
    return users;
  }

  public static boolean CheckForUserGroupName(String ugName)
  {
    // Returns true when a group with exactly this name exists and false when none does. Because
    // the flag starts as true and the catch leaves it unchanged, a failed query also returns true.
    boolean all_is_well = true;
    String qString = "SELECT UGROUP_NAME FROM  RPI.USERGROUP WHERE UGROUP_NAME = ? ";
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      pstmt = conn.prepareStatement(qString);
      pstmt.setString(1, ugName);
      rs = pstmt.executeQuery();
      if(rs.next())
      {
        all_is_well = true;
      } else {
        all_is_well = false;
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if(rs != null)
        {
          rs.close();
        }
        if(pstmt != null)
        {
          pstmt.close();
        }
      } catch (SQLException sqle) {
      }
    }
    return(all_is_well);
  }

  public static void CreateUserGroup(String ugName, String ugDesc)
  {
    // Inserts only the name and description; UGROUP_ID and LAST_CHANGED, which other methods read,
    // are not supplied here. A failed insert is printed and rolled back, and the caller receives
    // no signal of it.
    String iString = "INSERT INTO RPI.USERGROUP (UGROUP_NAME, UGROUP_DESCR) VALUES (?, ?)";
    PreparedStatement pstmt = null;
    try
    {
      pstmt = conn.prepareStatement(iString);
      pstmt.setString(1, ugName);
      pstmt.setString(2, ugDesc);
      pstmt.executeUpdate();
      conn.commit();
    } catch (Exception e) {
      e.printStackTrace();
      try {
        conn.rollback();
      } catch(SQLException sqle) {
        sqle.printStackTrace();
      }
    } finally {
      try {
        if(pstmt != null)
        {
          pstmt.close();
        }
      } catch (SQLException sqle) {
        sqle.printStackTrace();
      }
    }
    return;
  }


  public static void UpdateUserGroup(String ugName, String newName, String description)
  {
    // The SET clause lists newName first and description second, including each only when it is
    // non-null. Parameters are then bound in that same order, with the current name last.
    String uString = "UPDATE RPI.USERGROUP SET ";
    PreparedStatement pstmt = null;

    if(newName != null)
    {
      uString += "UGROUP_NAME = ?";
      if(description != null)
      {
        uString += ", UGROUP_DESCR = ?";
      }
    } else if(description != null)
    {
      uString += " UGROUP_DESCR = ?";
    }
    uString += "WHERE UGROUP_NAME = ?";
    try
    {
      pstmt = conn.prepareStatement(uString);
      // Both values given binds newName, description and ugName as 1, 2 and 3. Only newName binds
      // it as 1 and ugName as 2. Only description binds it as 1 and ugName as 2. Renaming touches
      // just the USERGROUP row; links refer to UGROUP_ID, so they stay with the group.
      if(newName != null)
      {
        pstmt.setString(1, newName);
        if(description != null)
        {
          pstmt.setString(2, description);
          pstmt.setString(3, ugName);
        } else {
          pstmt.setString(2, ugName);
        }
      } else if(description != null)
      {
        pstmt.setString(1, description);
        pstmt.setString(2, ugName);
      } else {
        System.out.println("**** Nothing to update for usergroup: " + ugName + "!");
      }
      pstmt.executeUpdate();
      conn.commit();
    } catch (Exception e) {
      e.printStackTrace();
      try {
        conn.rollback();
      } catch(SQLException se) {
      se.printStackTrace();
      }
    } finally {
        try {
        if(pstmt != null)
        {
          pstmt.close();
        }
      } catch (SQLException sqle) {
        sqle.printStackTrace();
      }
    }
    return;
  }

  public static boolean CheckForDataMartName(String datamartName)
  {
    // Same contract as CheckForUserGroupName, for datamarts: true when the name exists and false
    // when it does not. It also returns true after a caught SQLException, since the flag starts as
    // true. Only SQLException is caught.
    boolean result_ok = true;
    String qString = "SELECT DATAMART_NAME FROM RPI.DATAMART WHERE DATAMART_NAME = ?";
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      pstmt = conn.prepareStatement(qString);
      pstmt.setString(1, datamartName);
      rs = pstmt.executeQuery();
      if(rs.next())
      {
        result_ok = true;
      } else {
        result_ok = false;
      }
    } catch (SQLException sqle) {
      sqle.printStackTrace();
    } finally {
        try {
        if(rs != null)
        {
          rs.close();
        }
        if(pstmt != null)
        {
          pstmt.close();
        }
      } catch (SQLException sqle2) {
      }
    }
    return(result_ok);
  }

  public static void CreateDataMart(String datamartName, String description, String user, String password, String connectString, String alias, String schema, String driver)
  {
    // Inserts a new datamart, with the password encrypted by encryptDbPassword; if encryption
    // fails, a null DM_PWD_ENCRYPT is stored. Placeholders follow the column list, not the
    // method's parameter order, so alias is bound 3rd and connectString 7th.
    String iString = "INSERT INTO RPI.DATAMART (DATAMART_NAME, DATAMART_DESC,  DM_ALIAS, DM_USER, DM_PWD_ENCRYPT,  DM_SCHEMA, DM_URL, DM_DRIVER) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
    PreparedStatement pstmt = null;
    String encrypted = null;
    try {
      encrypted = encryptDbPassword(password);
    }
    catch (Exception e)
    {
      System.out.println("\nError encrypting password!");
      e.printStackTrace();
    }
    try
    {
      pstmt = conn.prepareStatement(iString);
      pstmt.setString(1, datamartName);
      pstmt.setString(2, description);
      pstmt.setString(3, alias);
      pstmt.setString(4, user);
      pstmt.setString(5, encrypted);
      pstmt.setString(6, schema);
      pstmt.setString(7, connectString);
      pstmt.setString(8, driver);
      pstmt.executeUpdate();
      conn.commit();
    } catch (Exception e) {
      e.printStackTrace();
      try {
        conn.rollback();
      } catch(SQLException sqle) {
        sqle.printStackTrace();
      }
    } finally {
        try {
        if(pstmt != null)
        {
          pstmt.close();
        }
      } catch (SQLException sqle2) {
        sqle2.printStackTrace();
      }
    }
    return;
  }

  public static void DeleteUserGroup(String ugName)
  {
    // Deletes the group row, then every relationship row that names its ID as source or target,
    // removing both its datamart and its user links, all under one commit. dStmt is closed after
    // the first delete and reassigned, so the finally block closes only the second statement.
    PreparedStatement ugStmt = null;
    PreparedStatement dStmt = null;
    try
    {
      ugStmt = conn.prepareStatement("SELECT UGROUP_ID FROM RPI.USERGROUP WHERE UGROUP_NAME = ?");
      ugStmt.setString(1, ugName);
      ResultSet rs = ugStmt.executeQuery();
      byte[] ugid = null;
      if(rs.next())
      {
        ugid = rs.getBytes(1);
        dStmt = conn.prepareStatement("DELETE FROM RPI.USERGROUP WHERE UGROUP_ID = ?");
        dStmt.setBytes(1, ugid);
        dStmt.executeUpdate();
        dStmt.close();
        dStmt = conn.prepareStatement("DELETE FROM RPI.RELATIONSHIP WHERE SOURCE_ID = ? OR TARGET_ID = ?");
        dStmt.setBytes(1, ugid);
        dStmt.setBytes(2, ugid);
        dStmt.executeUpdate();
        conn.commit();
      } else {
        System.out.println("**** Cannot find a usergroup named '" + ugName + "'");
      }
    } catch (Exception e) {
      e.printStackTrace();
      try {
        conn.rollback();
      } catch(SQLException sqle) {
        sqle.printStackTrace();
      }
    } finally {
      try {
        if(ugStmt != null)
        {
          ugStmt.close();
        }
        if(dStmt != null)
        {
          dStmt.close();
        }
      } catch(SQLException se) {
        se.printStackTrace();
      }
    }
    return;
  }

  public static void DeleteDataMart(String datamartName)
  {
    // Same pattern for a datamart. The DATAMART row is deleted first, then every relationship row
    // with its ID on either side, which covers its group links and its star schema links. One
    // commit ends both deletes.
    PreparedStatement dmStmt = null;
    PreparedStatement dStmt = null;
    try
    {
      dmStmt = conn.prepareStatement("SELECT DATAMART_ID FROM RPI.DATAMART WHERE DATAMART_NAME = ?");
      dmStmt.setString(1, datamartName);
      ResultSet rs = dmStmt.executeQuery();
      byte[] dmid = null;
      if(rs.next())
      {
        dmid = rs.getBytes(1);
        dStmt = conn.prepareStatement("DELETE FROM RPI.DATAMART WHERE DATAMART_ID = ?");
        dStmt.setBytes(1, dmid);
        dStmt.executeUpdate();
        dStmt.close();
        dStmt = conn.prepareStatement("DELETE FROM RPI.RELATIONSHIP WHERE SOURCE_ID = ? or TARGET_ID = ?");
        dStmt.setBytes(1, dmid);
        dStmt.setBytes(2, dmid);
        dStmt.executeUpdate();
        conn.commit();
      } else {
        System.out.println("**** Cannot find a datamart named '" + datamartName + "'");
      }
    } catch(Exception e) {
      e.printStackTrace();
      try {
        conn.rollback();
      } catch (SQLException sqle) {
        sqle.printStackTrace();
      }
    } finally {
      try {
        if(dmStmt != null)
        {
          dmStmt.close();
        }
        if(dStmt != null)
        {
          dStmt.close();
        }
      } catch(SQLException sqle2) {
        sqle2.printStackTrace();
      }
    }
    return;
  }

  /**
   * creates the update portion of an SQL update statement, given the column name array
   * and where clause. NOTE: the where clause does NOT include the actual 'WHERE' keyword
   */
  private static String genUpdate(String table, String[] colNames, String where)
  {
    // Builds UPDATE text with one ? per column. For table T, columns {"A","B"} and where "N = ?",
    // the result is "UPDATE T SET A = ?, B = ? WHERE N = ?". colNames must hold at least one
    // entry, since index 0 is read unconditionally, and a null where leaves the WHERE clause off.
    String bldString = null;
    int index = 0;
    bldString = "UPDATE " + table + " SET " + colNames[index] + " = ?";
    for(int i = 1; i < colNames.length; i++)
    {
      bldString += ", " + colNames[i] + " = ?";
    }
    if(where != null)
    {
      bldString += " WHERE " + where;
    }
    return bldString;
  }


    /**
    * ugGetLatestModDateDataMart Returns the date that the last
    * associate usergroup - datamart relationship was refreshed.
    */
    public static String ugGetLatestModDateDataMart(String ugName) {
      // Takes the MAX over the group's UGroupToDatamart rows, each shifted by timeOffsetSec; the
      // subquery makes an unknown group simply match no rows. MAX yields one row even when nothing
      // matches, holding NULL, and that NULL triggers the fallback below.
      String query = "SELECT " +
                          "MAX(last_changed + " + timeOffsetSec +
                          " SECONDS) FROM RPI.RELATIONSHIP WHERE REL_TYPE = 'UGroupToDatamart' " +
                          "AND SOURCE_ID IN " +
                          "(SELECT ugroup_id from rpi.usergroup where ugroup_name = ?)";
       // The fallback is the current time shifted by the same offset. DISTINCT collapses the
       // timestamp repeated once per relationship row into a single row. If RPI.RELATIONSHIP is
       // empty, the fallback has no row, reading it throws an SQLException, and null is returned.
       String alternateQuery = "SELECT DISTINCT CURRENT TIMESTAMP + " +
                                timeOffsetSec +
                                " SECONDS FROM " +
                                "RPI.RELATIONSHIP";
       String retVal = null;
       ResultSet rs = null;
       ResultSet rs1 = null;
       PreparedStatement pstmt = null;
       PreparedStatement altStmt = null;

       try {
            pstmt = conn.prepareStatement(query);
            pstmt.setString(1,ugName);
            rs = pstmt.executeQuery();
            if(rs.next()){
              retVal = rs.getString(1);
              // So a group with no datamart links reports the present time rather than null.
              if(retVal == null){
                 altStmt = conn.prepareStatement(alternateQuery);
                 rs1 = altStmt.executeQuery();
                 rs1.next();
                 retVal = rs1.getString(1);
              }
            }
       } catch (java.sql.SQLException sqle){
         // Only SQLException is caught here. It is printed without a stack trace, and retVal is
         // returned as it stands.
         System.out.println("got a sql exception - in GetLatestModDateDataMart");
       } finally {
         try {
           if(rs != null) {rs.close();}
           if(pstmt != null) {pstmt.close();}
           if(rs1 != null) {rs1.close();}
           if(altStmt != null) {altStmt.close();}
         } catch (java.sql.SQLException ee) { }
       }
       return retVal;
    }


    /**
     *  ugGetLatestModDateUsers checks and returns the time of the most recent
     * user - usergroup relation that was changed in the Relationship table
     */
    public static String ugGetLatestModDateUsers(String ugName){
        // Same as ugGetLatestModDateDataMart but for UGroupToUser rows. It returns the latest
        // shifted LAST_CHANGED of the group's user links, or the shifted current time when there
        // are none, or null after an SQLException.
        String query = "SELECT " +
                          "MAX(last_changed + " + timeOffsetSec +
                          " SECONDS) FROM RPI.RELATIONSHIP WHERE REL_TYPE = 'UGroupToUser' " +
                          "AND SOURCE_ID IN " +
                          "(SELECT ugroup_id from rpi.usergroup where ugroup_name = ?)";
        String alternateQuery = "SELECT DISTINCT CURRENT TIMESTAMP + " +
                                    timeOffsetSec +
                                    " SECONDS FROM " +
                                    "RPI.RELATIONSHIP";
        String retVal = null;
        ResultSet rs = null;
        ResultSet rs1 = null;
        PreparedStatement pstmt = null;
        PreparedStatement altStmt = null;

       try {
            pstmt = conn.prepareStatement(query);
            pstmt.setString(1,ugName);
            rs = pstmt.executeQuery();
            if(rs.next()){
                retVal = rs.getString(1);
              if(retVal == null){
                 altStmt = conn.prepareStatement(alternateQuery);
                 rs1 = altStmt.executeQuery();
                 rs1.next();
                 retVal = rs1.getString(1);
              }
            } else {
                System.out.println("unexpected no results in ugGetLatestModDateUsers");
            }
       } catch (java.sql.SQLException sqle){
         sqle.printStackTrace();
       } finally {
         try {
           if(rs != null) {rs.close();}
           if(pstmt != null) {pstmt.close();}
           if(rs1 != null) {rs1.close();}
           if(altStmt != null) {altStmt.close();}
         } catch (java.sql.SQLException ee) { }
       }
       return retVal;
    }


    /**
     * dmGetLatestModDateUserGroups(r) returns the last modification date of the
     * entry in the 'RPI.RELATIONSHIP' table that contains the
     * most recent linkage between the selected datamart and some usergroup.
     */
    public static String dmGetLatestModDateUserGroups(String dmName){
        // Same pattern keyed on the datamart: the subquery resolves its ID, and MAX runs over the
        // UGroupToDatamart rows whose TARGET_ID is that ID. With no linked groups, the shifted
        // current time is returned.
        String query = "SELECT " +
                          "MAX(last_changed + " + timeOffsetSec +
                          " SECONDS) FROM RPI.RELATIONSHIP WHERE REL_TYPE = 'UGroupToDatamart' " +
                          "AND TARGET_ID IN " +
                          "(SELECT datamart_id FROM rpi.datamart WHERE datamart_name = ?)";
        String alternateQuery = "SELECT DISTINCT CURRENT TIMESTAMP + " +
                                    timeOffsetSec +
                                    " SECONDS FROM " +
                                    "RPI.RELATIONSHIP";
        String retVal = null;
        ResultSet rs = null;
        ResultSet rs1 = null;
        PreparedStatement pstmt = null;
        PreparedStatement altStmt = null;

       try {
            pstmt = conn.prepareStatement(query);
            pstmt.setString(1,dmName);
            rs = pstmt.executeQuery();
            if(rs.next()){
                retVal = rs.getString(1);
              if(retVal == null){
                 altStmt = conn.prepareStatement(alternateQuery);
                 rs1 = altStmt.executeQuery();
                 rs1.next();
                 retVal = rs1.getString(1);
              }
            } else {
                System.out.println("unexpected no results in dmGetLatestModDateUserGroup");
            }

       } catch (java.sql.SQLException sqle){
         sqle.printStackTrace();
       } finally {
         try {
           if(rs != null) {rs.close();}
           if(pstmt != null) {pstmt.close();}
           if(rs1 != null) {rs1.close();}
           if(altStmt != null) {altStmt.close();}
         } catch (java.sql.SQLException ee) { }
       }
       return retVal;
    }


  /**
   * Encrypts with a new Vault built from a fixed key on each call. Any failure is printed and null
   * is returned, and CreateDataMart and dmUpdateProperties then store that null. The encrypted
   * result is also printed to standard output.
   */
  public static String encryptDbPassword(String unencoded)
  {
    String encrypted = null;
    try {
      Vault v = new Vault("DECRYPTION_KEY_PLACEHOLDER");
      encrypted = v.doEncrypt(unencoded);
    }
    catch (Exception e)
    {
      System.out.println("Error encrypting the Database Password!\n");
      e.printStackTrace();
    }
    System.out.println("\nEncrypted password is " + encrypted);
    return encrypted;
  }

  /**
   * Reverses encryptDbPassword using a Vault built from the same fixed key. A failure is printed
   * and null is returned, so dmGetProperties then reports a null password.
   */
  public static String decryptDbPassword(String encrypted)
  {
    String decrypted = null;
    try {
      Vault v = new Vault("DECRYPTION_KEY_PLACEHOLDER");
      decrypted = v.doDecrypt(encrypted);
    }
    catch (Exception e)
    {
      System.out.println("Error decrypting the Database Password!\n");
      e.printStackTrace();
    }
    return decrypted;
  }

  /**
   * dmGetLatestModDateStarSchemas(r) returns the latest update time of the
   * star schemas linked to the selected datamart in the 'RPI.RELATIONSHIP' table.
   */
  public static String dmGetLatestModDateStarSchemas(String dmName){
        // Unlike the other latest-date methods, this one takes update_ts from IWH.STARSCHEMA
        // instead of LAST_CHANGED from the relationship rows, so it reflects when a linked schema
        // itself changed. With two linked schemas updated at 10:00 and 11:00 and an offset of
        // 3600, the result is 12:00.
        String query = "select max(update_ts + " + timeOffsetSec +
                       " SECONDS) from iwh.starschema, rpi.relationship " +
                       "where iwhid = source_id and rel_type = 'SchemaToDatamart' " +
                       "and target_id in " +
                       "(select datamart_id from rpi.datamart where datamart_name = ?)";
        String alternateQuery = "SELECT DISTINCT CURRENT TIMESTAMP + " +
                                    timeOffsetSec +
                                    " SECONDS FROM " +
                                    "RPI.RELATIONSHIP";
        String retVal = null;
        ResultSet rs = null;
        ResultSet rs1 = null;
        PreparedStatement pstmt = null;
        PreparedStatement altStmt = null;

       try {
            pstmt = conn.prepareStatement(query);
            pstmt.setString(1,dmName);
            rs = pstmt.executeQuery();
            if(rs.next()){
                retVal = rs.getString(1);
              if(retVal == null){
                 altStmt = conn.prepareStatement(alternateQuery);
                 rs1 = altStmt.executeQuery();
                 rs1.next();
                 retVal = rs1.getString(1);
              }
            } else {
                System.out.println("unexpected no results in dmGetLatestModDateUserGroup");
            }

       } catch (java.sql.SQLException sqle){
         sqle.printStackTrace();
       } finally {
         try {
           if(rs != null) {rs.close();}
           if(pstmt != null) {pstmt.close();}
           if(rs1 != null) {rs1.close();}
           if(altStmt != null) {altStmt.close();}
         } catch (java.sql.SQLException ee) { }
       }
       return retVal;
    }


}
