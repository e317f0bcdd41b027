/*
 * Keeps one property space per session principal and routes reads and writes of public, private,
 * environment and table properties to it, passing along a single shared relational database
 * handle. The constructor takes connection settings from the repository proxy's data source, or
 * from local common preferences when that fails, reads pool sizes, opens the database and
 * registers three persistent classes; when any of these fails, db_ ends up null but the object is
 * still built. Each accessor checks its arguments and the session principal, then fetches or
 * lazily creates that principal's space through getPropertySpace. Table values are Java-serialized
 * to bytes on write and read back on read. unregistered and finalize close the database and clear
 * db_.
 */
package com.syrerio.pf.fmk.properties;

import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbAuthorization;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbInvalidDatabaseDriver;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbInvalidDatabaseURL;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbNoConnections;
import com.syrerio.das.ordb.RdbWarningException.ERdbConnectionsValueTooBig;
import com.syrerio.das.ordb.RdbWarningException.ERdbOpenedDegraded;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkBaseServicesLocator;
import com.syrerio.pf.fmk.external.FmkTableConfigurationException;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.fmk.services.FmkMcrProxy;
import com.syrerio.pf.fmk.services.IFmkEmbedderPropertyManagerService;
import com.syrerio.pf.fmk.services.IFmkInternalMessageService;
import com.syrerio.pf.mcr.McrServiceClient;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrConnectException;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.internal.McrDataSource;
import com.syrerio.util.configuration.Preferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Set;

public class FmkPropertyManager implements IFmkEmbedderPropertyManagerService, IFmkService {
   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" + "5698-TKS\n" + "(C) Copyright Example Vendor 2000. All rights reserved.\n" + "\n" + "US Government Users Restricted Rights - Use, duplication, or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
   private static final String DB_DRIVER = "driver";
   private static final String DB_URL = "url";
   private static final String DB_USER = "user";
   private static final String DB_PASSWORD = "password";
   public static final String FMKMINCONN = "fmkminconn";
   public static final String FMKMAXCONN = "fmkmaxconn";
   private static final String FMK_BUNDLE_NAME = "com.syrerio.pf.fmk.nls.FmkMessageResources";
   private static final String RAS_CLASS_NAME = "FmkPropertyManager";
   private static final String RAS_METHOD_GET_PRIVATE_PROPERTY = "getPrivateProperty";
   private static final String RAS_METHOD_GET_PUBLIC_PROPERTY = "getPublicProperty";
   private static final String RAS_METHOD_GET_ENV_PROPERTY = "getEnvironmentProperty";
   private static final String RAS_METHOD_GET_ENV_PROPERTY_BLOCK = "getEnvironmentPropertyBlock";
   private static final String RAS_METHOD_GET_PUBLISHED_PROPERTY = "getPublishedProperty";
   private static final String RAS_METHOD_SET_PRIVATE_PROPERTY = "setPrivateProperty";
   private static final String RAS_METHOD_SET_TABLE_PROPERTY = "setTableProperty";
   private static final String RAS_METHOD_GET_TABLE_PROPERTY = "getTableProperty";
   private static final String RAS_METHOD_SET_PUBLIC_PROPERTY = "setPublicProperty";
   private static final String RAS_METHOD_SET_ENV_PROPERTY = "setEnvironmentProperty";
   private static final String RAS_METHOD_GET_PROPERTY_SPACE = "getPropertySpace";
   private static final String RAS_METHOD_CLEAR_PROPERTY_SPACE = "clearPropertySpace";
   /**
    * Raw map from principal DOID string to that principal's FmkPropertySpace. Apart from the
    * constructor, it is read or changed only inside synchronized methods, so all access goes
    * through this object's monitor.
    */
   private final HashMap userSpaces_;
   /**
    * Connection settings, filled once by the constructor from the repository data source or from
    * useLocalDatabaseSettings, and used only by the open call.
    */
   private String dbDriver_ = null;
   private String dbURL_ = null;
   private String dbUserID_ = null;
   private String dbPassword_ = null;
   /**
    * Pool sizes as text, read from the mcr preferences node; an empty or missing value becomes "1"
    * before parsing.
    */
   private String maxConn_ = "";
   private String minConn_ = "";
   /**
    * Built eagerly so open can be called on it; the constructor sets it to null after an open
    * error or a registration failure, and unregistered and finalize null it after closing.
    */
   private RdbDatabase db_ = new RdbDatabase();

   public FmkPropertyManager(FmkMcrProxy proxy) {
      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
         FmkPropertyLoggers.Trace.entry(16384L, "FmkPropertyManager", "FmkPropertyManager");
      }

      this.userSpaces_ = new HashMap();
      // Fetched before any database work so that both failure paths below can show a message; it
      // may be null, so each use is guarded.
      IFmkInternalMessageService messageService = (IFmkInternalMessageService)FmkBaseServicesLocator.getServiceBroker().getService(IFmkInternalMessageService.class);

      try {
         // The proxy must also be an McrServiceClient, otherwise this cast throws
         // ClassCastException out of the constructor; only the two repository exceptions lead to
         // the local fallback.
         McrDataSource dataSource = ((McrServiceClient)proxy).getDataSource();
         this.dbDriver_ = dataSource.getDriver();
         this.dbURL_ = dataSource.getUrl();
         this.dbUserID_ = dataSource.getUser();
         this.dbPassword_ = dataSource.getPassword();
      } catch (McrAccessException accessException) {
         FmkPropertyLoggers.Msg.exception(4L, "FmkPropertyManager", "FmkPropertyManager", accessException);
         if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16896L)) {
            FmkPropertyLoggers.Trace.exception(16896L, "FmkPropertyManager", "FmkPropertyManager", accessException);
         }

         // Fall back to the locally configured database settings
         useLocalDatabaseSettings();
      } catch (McrConnectException connectException) {
         FmkPropertyLoggers.Msg.exception(4L, "FmkPropertyManager", "FmkPropertyManager", connectException);
         if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16896L)) {
            FmkPropertyLoggers.Trace.exception(16896L, "FmkPropertyManager", "FmkPropertyManager", connectException);
         }

         // Fall back to the locally configured database settings
         useLocalDatabaseSettings();
      }

      // Pool sizes always come from the mcr node, whichever source supplied the connection
      // settings. With neither key set, min and max are both 1.
      Preferences mcrPreferences = Preferences.forPackage(this).node("/com/syrerio/pf/mcr");
      this.minConn_ = mcrPreferences.get("fmkminconn", "");
      if (this.minConn_.equals("")) {
         this.minConn_ = "1";
      }

      this.maxConn_ = mcrPreferences.get("fmkmaxconn", "");
      if (this.maxConn_.equals("")) {
         this.maxConn_ = "1";
      }

      // Parsing has no guard, so a non-numeric preference such as "two" makes the constructor
      // throw NumberFormatException before the database is opened.
      Integer minConnections = new Integer(this.minConn_);
      Integer maxConnections = new Integer(this.maxConn_);
      // Set together by a catch block below; the finally block reports only when both are
      // non-null, which means an exception was caught.
      String messageKey = null;
      RuntimeException failure = null;

      try {
         // Errors from open (bad driver, bad URL, authorization, no connections, or any other
         // RdbErrorException) discard db_ and pick key FWP1509. The degraded-open and
         // too-many-connections warnings keep db_ and pick FWP1510, so work continues with the
         // opened database.
         this.db_.open(this.dbDriver_, this.dbURL_, minConnections, maxConnections, this.dbUserID_, this.dbPassword_);
      } catch (ERdbInvalidDatabaseDriver driverException) {
         this.db_ = null;
         messageKey = "FWP1509";
         failure = driverException;
      } catch (ERdbInvalidDatabaseURL urlException) {
         this.db_ = null;
         messageKey = "FWP1509";
         failure = urlException;
      } catch (ERdbAuthorization authorizationException) {
         this.db_ = null;
         messageKey = "FWP1509";
         failure = authorizationException;
      } catch (ERdbNoConnections noConnectionsException) {
         this.db_ = null;
         messageKey = "FWP1509";
         failure = noConnectionsException;
      } catch (ERdbOpenedDegraded degradedException) {
         // Warnings: the database stays usable
         messageKey = "FWP1510";
         failure = degradedException;
      } catch (ERdbConnectionsValueTooBig tooBigException) {
         messageKey = "FWP1510";
         failure = tooBigException;
      } catch (RdbErrorException rdbException) {
         this.db_ = null;
         messageKey = "FWP1509";
         failure = rdbException;
      } finally {
         // On a clean open both values are still null and nothing is reported. Otherwise the key
         // is shown through the message service when one exists and is always logged, together
         // with the exception.
         if (messageKey != null && failure != null) {
            if (messageService != null) {
               messageService.showMessage(messageKey, "com.syrerio.pf.fmk.nls.FmkMessageResources", true);
            }

            FmkPropertyLoggers.Msg.msg(2L, "FmkPropertyManager", "FmkPropertyManager", messageKey, "com.syrerio.pf.fmk.nls.FmkMessageResources");
            FmkPropertyLoggers.Msg.exception(1L, "FmkPropertyManager", "FmkPropertyManager", failure);
            if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16896L)) {
               FmkPropertyLoggers.Trace.exception(16896L, "FmkPropertyManager", "FmkPropertyManager", failure);
            }
         }

      }

      // Fully qualified names of the three persistent property classes, registered with the
      // database so the spaces can store them.
      String[] persistentClasses = new String[]{"com.syrerio.pf.fmk.properties.FmkPublicProperty", "com.syrerio.pf.fmk.properties.FmkPrivateProperty", "com.syrerio.pf.fmk.properties.FmkEnvironmentProperty"};

      try {
         // Registration is skipped when open already discarded db_, so one failure is never
         // reported twice.
         if (this.db_ != null) {
            this.db_.registerPersistentClasses(persistentClasses);
         }
      } catch (RdbErrorException registerException) {
         // A failed registration closes the opened database with true and then discards it, and
         // FWP1511 is reported through the same service-then-log steps as an open failure.
         this.db_.close(true);
         this.db_ = null;
         if (messageService != null) {
            messageService.showMessage("FWP1511", "com.syrerio.pf.fmk.nls.FmkMessageResources", true);
         }

         FmkPropertyLoggers.Msg.msg(2L, "FmkPropertyManager", "FmkPropertyManager", "FWP1511", "com.syrerio.pf.fmk.nls.FmkMessageResources");
         FmkPropertyLoggers.Msg.exception(1L, "FmkPropertyManager", "FmkPropertyManager", registerException);
         if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16896L)) {
            FmkPropertyLoggers.Trace.exception(16896L, "FmkPropertyManager", "FmkPropertyManager", registerException);
         }
      }

      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
         FmkPropertyLoggers.Trace.exit(16384L, "FmkPropertyManager", "FmkPropertyManager");
      }

   }

   /**
    * Reads the connection settings from the local common preferences, used when the repository
    * cannot supply its data source.
    */
   private void useLocalDatabaseSettings() {
      Preferences commonPreferences = Preferences.forPackage(this).node("/com/syrerio/pf/common");
      // Each key that is absent yields the fixed default text given here, and open receives that
      // text unchanged.
      this.dbDriver_ = commonPreferences.get("driver", "No Driver");
      this.dbURL_ = commonPreferences.get("url", "No DB URL");
      this.dbUserID_ = commonPreferences.get("user", "No DB User");
      this.dbPassword_ = commonPreferences.get("password", "No DB Password");
   }

   /**
    * Removes the principal's cached space, so the next access through getPropertySpace builds a
    * fresh one. An unknown user leaves the map unchanged.
    */
   public synchronized void clearPropertySpace(String user) {
      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
         FmkPropertyLoggers.Trace.entry(16384L, "FmkPropertyManager", "clearPropertySpace", user);
      }

      if ((FmkPropertySpace)this.userSpaces_.get(user) != null) {
         this.userSpaces_.remove(user);
      }

      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
         FmkPropertyLoggers.Trace.exit(16384L, "FmkPropertyManager", "clearPropertySpace");
      }

   }

   /**
    * Prints to standard output in two passes, first the user keys and then each space's own dump.
    * Being synchronized, the map cannot change between the passes through this object's other
    * synchronized methods.
    */
   public synchronized void dumpContents() {
      System.out.println();
      System.out.println("Users with registered Property Spaces:");
      for (String user : (Set<String>)this.userSpaces_.keySet()) {
         System.out.println(new StringBuffer("    ").append(user).toString());
      }

      System.out.println();
      System.out.println("Property Space contents:");
      for (String user : (Set<String>)this.userSpaces_.keySet()) {
         System.out.println(new StringBuffer("    Property Space for user: ").append(user).toString());
         ((FmkPropertySpace)this.userSpaces_.get(user)).dumpContents();
         System.out.println();
      }

      System.out.println();
   }

   /**
    * Closes with false, as unregistered does. The null check matters because construction or
    * unregistered may already have discarded db_.
    */
   protected void finalize() {
      if (this.db_ != null) {
         this.db_.close(false);
      }

      this.db_ = null;
   }

   /**
    * Application settings are kept as the user's private properties owned by the block name; one
    * the user has not set is the installation's, given to the JVM as the system property of that
    * name (as ConnectionHandler reads twh.topdir). Null when neither is set.
    */
   public McrProperty getApplicationProperty(IFmkContext context, String block, String name) {
      McrProperty property = this.getPrivateProperty(context, block, name);
      // The fallback is used whenever the private lookup gives null, and that also covers a null
      // context or missing principal. For example, with no private value for name "x" and the JVM
      // started with -Dx=5, the result is a property named "x" of type java.lang.String holding
      // "5".
      if (property == null && name != null && System.getProperty(name) != null) {
         property = new McrProperty(new McrPropertyName(name, "java.lang.String"), System.getProperty(name));
      }
      return property;
   }
   /**
    * Reads a single named environment property from the caller's space. A null context, a null
    * name or a session without a principal DOID gives null without creating a space.
    */
   public McrProperty getEnvironmentProperty(IFmkContext context, String name) {
      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
         FmkPropertyLoggers.Trace.entry(16384L, "FmkPropertyManager", "getEnvironmentProperty", name);
      }

      FmkPropertySpace space = null;
      McrProperty property;
      // getSession() is called without a null check, so the context is expected to carry a
      // session. The principal DOID then picks the space, which is created on first use.
      if (context != null && name != null && context.getSession().getPrincipalDOID() != null) {
         space = this.getPropertySpace(context.getSession().getPrincipalDOID());
         property = space.getEnvironmentProperty(this.db_, name);
      } else {
         property = null;
      }

      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
         FmkPropertyLoggers.Trace.exit(16384L, "FmkPropertyManager", "getEnvironmentProperty");
      }

      return property;
   }

   /**
    * Returns the whole environment block of the caller's space instead of one named entry, so no
    * name is required. A null context or missing principal gives null.
    */
   public McrPropertyMap getEnvironmentPropertyBlock(IFmkContext context) {
      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
         FmkPropertyLoggers.Trace.entry(16384L, "FmkPropertyManager", "getEnvironmentProperty");
      }

      FmkPropertySpace space = null;
      McrPropertyMap block;
      if (context != null && context.getSession().getPrincipalDOID() != null) {
         space = this.getPropertySpace(context.getSession().getPrincipalDOID());
         block = space.getEnvironmentPropertyBlock(this.db_);
      } else {
         block = null;
      }

      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
         FmkPropertyLoggers.Trace.exit(16384L, "FmkPropertyManager", "getEnvironmentProperty");
      }

      return block;
   }

   /**
    * Private properties are scoped by owner inside the caller's space. The context, owner and name
    * must all be non-null and a principal DOID must be present, otherwise the result is null.
    */
   public McrProperty getPrivateProperty(IFmkContext context, String owner, String name) {
      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
         FmkPropertyLoggers.Trace.entry(16384L, "FmkPropertyManager", "getPrivateProperty", owner, name);
      }

      FmkPropertySpace space = null;
      McrProperty property;
      if (context != null && owner != null && name != null && context.getSession().getPrincipalDOID() != null) {
         space = this.getPropertySpace(context.getSession().getPrincipalDOID());
         property = space.getPrivateProperty(this.db_, owner, name);
      } else {
         property = null;
      }

      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
         FmkPropertyLoggers.Trace.exit(16384L, "FmkPropertyManager", "getPrivateProperty");
      }

      return property;
   }

   /**
    * This is the only place where spaces are created. Being synchronized, two threads asking for
    * the same user get the same instance. The callers then use the space outside this lock.
    */
   private synchronized FmkPropertySpace getPropertySpace(String user) {
      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 8320L)) {
         FmkPropertyLoggers.Trace.entry(8192L, "FmkPropertyManager", "getPropertySpace", user);
      }

      FmkPropertySpace space = (FmkPropertySpace)this.userSpaces_.get(user);
      if (space == null) {
         space = new FmkPropertySpace(user);
         this.userSpaces_.put(user, space);
      }

      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 8448L)) {
         FmkPropertyLoggers.Trace.exit(8192L, "FmkPropertyManager", "getPropertySpace");
      }

      return space;
   }

   /**
    * Same guard and lookup pattern as getEnvironmentProperty, but it reads from the public part of
    * the caller's space.
    */
   public McrProperty getPublicProperty(IFmkContext context, String name) {
      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
         FmkPropertyLoggers.Trace.entry(16384L, "FmkPropertyManager", "getPublicProperty", name);
      }

      FmkPropertySpace space = null;
      McrProperty property;
      if (context != null && name != null && context.getSession().getPrincipalDOID() != null) {
         space = this.getPropertySpace(context.getSession().getPrincipalDOID());
         property = space.getPublicProperty(this.db_, name);
      } else {
         property = null;
      }

      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
         FmkPropertyLoggers.Trace.exit(16384L, "FmkPropertyManager", "getPublicProperty");
      }

      return property;
   }

   /**
    * Delegates to getPublicProperty, so it follows the same null rules and gives the same result.
    */
   public McrProperty getPublishedProperty(IFmkContext context, String name) {
      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
         FmkPropertyLoggers.Trace.entry(16384L, "FmkPropertyManager", "getPublishedProperty", name);
      }

      McrProperty property = this.getPublicProperty(context, name);
      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
         FmkPropertyLoggers.Trace.exit(16384L, "FmkPropertyManager", "getPublishedProperty");
      }

      return property;
   }

   /**
    * Returns the deserialized object stored under owner and name, or null when the arguments or
    * principal are missing or no bytes are stored.
    */
   public Object getTableProperty(IFmkContext context, String owner, String name) throws FmkTableConfigurationException {
      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
         FmkPropertyLoggers.Trace.entry(16384L, "FmkPropertyManager", "getTableProperty", owner, name);
      }

      if (context != null && owner != null && name != null && context.getSession().getPrincipalDOID() != null) {
         FmkPropertySpace space = this.getPropertySpace(context.getSession().getPrincipalDOID());
         Object value = null;
         // The space returns the raw bytes that setTableProperty produced with Java serialization.
         // A null result means nothing is stored and skips deserialization.
         byte[] serialized = space.getTableProperty(this.db_, owner, name);
         if (serialized != null) {
            ByteArrayInputStream byteStream = null;
            ObjectInputStream objectStream = null;

            try {
               byteStream = new ByteArrayInputStream(serialized);
               objectStream = new ObjectInputStream(byteStream);
               // Any failure here, such as corrupt bytes or a class missing from the classpath, is
               // logged and rethrown as FmkTableConfigurationException. Callers therefore never
               // see a raw IOException or ClassNotFoundException.
               value = objectStream.readObject();
            } catch (Exception e) {
               FmkPropertyLoggers.Msg.exception(1L, "FmkPropertyManager", "getTableProperty", e);
               if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16896L)) {
                  FmkPropertyLoggers.Trace.exception(16896L, "FmkPropertyManager", "getTableProperty", e);
               }

               throw new FmkTableConfigurationException("Failed getting table property", e);
            } finally {
               // Close failures are swallowed so they cannot hide the value already read or the
               // exception already being thrown.
               try {
                  if (objectStream != null) {
                     objectStream.close();
                  }
               } catch (IOException ignored) {
               }

               try {
                  if (objectStream != null) {
                     byteStream.close();
                  }
               } catch (IOException ignored) {
               }

               byteStream = null;
               objectStream = null;
               // The exit trace in this finally block records the deserialized value, and it runs
               // even when the exception was thrown.
               if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
                  FmkPropertyLoggers.Trace.exit(16384L, "FmkPropertyManager", "getTableProperty", value);
               }

            }
         } else if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
            FmkPropertyLoggers.Trace.exit(16384L, "FmkPropertyManager", "getTableProperty");
         }

         return value;
      } else {
         if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
            FmkPropertyLoggers.Trace.exit(16384L, "FmkPropertyManager", "getTableProperty");
         }

         return null;
      }
   }

   /**
    * Nothing to do on registration, since the database is opened in the constructor.
    */
   public void registered(IFmkServiceBroker broker) {
   }

   /**
    * Stores into the caller's environment block. A null context or property, or a missing
    * principal, makes the call do nothing, with no error raised.
    */
   public void setEnvironmentProperty(IFmkContext context, McrProperty property) {
      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
         FmkPropertyLoggers.Trace.entry(16384L, "FmkPropertyManager", "setEnvironmentProperty");
      }

      if (context != null && property != null && context.getSession().getPrincipalDOID() != null) {
         FmkPropertySpace space = null;
         space = this.getPropertySpace(context.getSession().getPrincipalDOID());
         space.setEnvironmentProperty(this.db_, property);
         if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
            FmkPropertyLoggers.Trace.exit(16384L, "FmkPropertyManager", "setEnvironmentProperty");
         }

      } else {
         if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
            FmkPropertyLoggers.Trace.exit(16384L, "FmkPropertyManager", "setEnvironmentProperty");
         }

      }
   }

   /**
    * Stores the property under owner in the caller's private area. As with the other setters,
    * missing arguments are ignored silently.
    */
   public void setPrivateProperty(IFmkContext context, String owner, McrProperty property) {
      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
         FmkPropertyLoggers.Trace.entry(16384L, "FmkPropertyManager", "setPrivateProperty", owner);
      }

      if (context != null && owner != null && property != null && context.getSession().getPrincipalDOID() != null) {
         FmkPropertySpace space = null;
         space = this.getPropertySpace(context.getSession().getPrincipalDOID());
         space.setPrivateProperty(this.db_, owner, property);
         if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
            FmkPropertyLoggers.Trace.exit(16384L, "FmkPropertyManager", "setPrivateProperty");
         }

      }
   }

   /**
    * Stores into the public area of the caller's space, which getPublicProperty and
    * getPublishedProperty read back.
    */
   public void setPublicProperty(IFmkContext context, McrProperty property) {
      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
         FmkPropertyLoggers.Trace.entry(16384L, "FmkPropertyManager", "setPublicProperty");
      }

      if (context != null && property != null && context.getSession().getPrincipalDOID() != null) {
         FmkPropertySpace space = null;
         space = this.getPropertySpace(context.getSession().getPrincipalDOID());
         space.setPublicProperty(this.db_, property);
         if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
            FmkPropertyLoggers.Trace.exit(16384L, "FmkPropertyManager", "setPublicProperty");
         }

      } else {
         if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
            FmkPropertyLoggers.Trace.exit(16384L, "FmkPropertyManager", "setPublicProperty");
         }

      }
   }

   /**
    * Serializes value with Java serialization and stores the bytes under owner and name. A null
    * value is ignored rather than stored, so this method cannot clear an entry.
    */
   public void setTableProperty(IFmkContext context, String owner, String name, Object value) throws FmkTableConfigurationException {
      if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L)) {
         FmkPropertyLoggers.Trace.entry(16384L, "FmkPropertyManager", "setTableProperty", owner, name);
      }

      if (context != null && owner != null && value != null && name != null && context.getSession().getPrincipalDOID() != null) {
         FmkPropertySpace space = this.getPropertySpace(context.getSession().getPrincipalDOID());
         ByteArrayOutputStream byteStream = null;
         ObjectOutputStream objectStream = null;

         try {
            byteStream = new ByteArrayOutputStream();
            objectStream = new ObjectOutputStream(byteStream);
            // value must be Serializable; if it is not, writeObject throws
            // NotSerializableException, which is wrapped below in FmkTableConfigurationException
            // just like a storage failure.
            objectStream.writeObject(value);
            byte[] serialized = byteStream.toByteArray();
            // The bytes are handed to the space before the finally block closes the streams. The
            // storage call sits inside the try, so its exceptions are wrapped too.
            space.setTableProperty(this.db_, owner, name, serialized);
         } catch (Exception e) {
            FmkPropertyLoggers.Msg.exception(1L, "FmkPropertyManager", "setTableProperty", e);
            if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16896L)) {
               FmkPropertyLoggers.Trace.exception(16896L, "FmkPropertyManager", "setTableProperty", e);
            }

            throw new FmkTableConfigurationException("Failed setting table property", e);
         } finally {
            // Close failures are swallowed; the byte array has already been taken and stored.
            try {
               if (byteStream != null) {
                  byteStream.close();
               }
            } catch (IOException ignored) {
            }

            try {
               if (objectStream != null) {
                  objectStream.close();
               }
            } catch (IOException ignored) {
            }

            byteStream = null;
            objectStream = null;
         }

         if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
            FmkPropertyLoggers.Trace.exit(16384L, "FmkPropertyManager", "setTableProperty");
         }
      } else {
         if (FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L)) {
            FmkPropertyLoggers.Trace.exit(16384L, "FmkPropertyManager", "setTableProperty");
         }

      }
   }

   /**
    * Closes the database with false and drops the reference. Cached spaces stay in userSpaces_,
    * and any later accessor call passes them the null db_.
    */
   public void unregistered() {
      if (this.db_ != null) {
         this.db_.close(false);
      }

      this.db_ = null;
   }
}
