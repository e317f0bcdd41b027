package com.syrerio.pf.mcr;

import com.ibm.logging.IGate;
import com.syrerio.core.mmcd.IComponentDistributionService;
import com.syrerio.core.mmcd.VersionedComponent;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.internal.PfApplicationPrincipal;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

/**
 * Static helpers that find a component jar through the component distribution service and extract
 * one named jar from it into a local directory. The lookups are called by name through
 * PfApplicationPrincipal.runAs, so the wrapped methods must stay public static and take two
 * Strings.
 */
public final class McrKsServices implements IPfRASConstants
{
  /**
   * Constant that embeds copyright.
   */

  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Externalized component depot subdirectory name.
   */

  private static final String CD_DIRECTORY = "cd";

  /**
   * Class name for RAS purpose.
   */

  private static final String RAS_CLASS_NAME = "McrKsServices";

  /**
   * Method name for RAS purpose.
   */

  private static final String RAS_GET_COMP_JAR_FULL_PATH =
    "getComponentJarFullPath(String,String)";

  /**
   * Method names used to tag log records; each must match the method whose messages it labels.
   */
  private static final String RAS_WRAP_GET_COMP_JAR_FULL_PATH =
    "wrappedGetComponentJarFullPath(String,String)";

  private static final String RAS_GET_COMP_JAR_URL =
    "getComponentJarURL(String,String)";

  private static final String RAS_WRAP_GET_COMP_JAR_URL =
    "wrappedGetComponentJarURL(String,String)";

  private static final String RAS_COPY_JAR_FROM_COMP =
    "copyJarFromComponent(String,String,String,File)";

  /**
   * Copy the jar from the component.
   *
   * @param          agentProductCode The agent product code.
   * @param          agentVersionCode The agent version.
   * @param          jarName The name of the jar we want to copy.
   * @param          help_jar_dir Where to put the jar.
   *
   * @return         If successful, the pathname of the jar extracted,
   *                 null in case of error.
   *                 Failure to do the above must be logged in case of error.
   *
   */

  public static String copyJarFromComponent(String agentProductCode,
                                            String agentVersionCode,
                                            String jarName,
                                            File help_jar_dir)
  {
    // Only the last directory level is created. If a parent is missing, mkdir fails, the failure
    // is logged and null is returned.
    if (!help_jar_dir.exists())
    {
      if (!help_jar_dir.mkdir())
      {
        // Failed to create required working directory
        McrLoggers.Msg.msg(4L,
          RAS_CLASS_NAME,
          RAS_COPY_JAR_FROM_COMP,
          "MCR_CREATE_BUILD_HELP_JAR_DIR_FAILED",
          McrNLS.MSGRESOURCES_NAME,
          help_jar_dir.getAbsolutePath());
        return null;
      }
    } // if not exists

    java.net.URL compJarUrl = null;

    // ConnectException, FileNotFoundException and MalformedURLException are subclasses of
    // IOException, so their catches must stay ahead of the IOException catch or they become
    // unreachable.
    try
    {
      boolean needToInstallJar = true;
      File destFile = new File(help_jar_dir, jarName);

      // A file already present under jarName is reused as it is and its path returned, without
      // contacting the service or checking its content.
      if (destFile.exists())
      {
        needToInstallJar = false;
      }

      if (needToInstallJar == true)
      {
        compJarUrl = getComponentJarURL(agentProductCode,
          agentVersionCode);

        // Null covers a missing service, a component that is not installed, and any lookup error;
        // the wrapped lookup has already logged it.
        if (compJarUrl == null)
        {
          // the failed lookup has already been logged
          return null;
        }

        // The component jar is read as a jar archive and jarName is matched against its entry
        // names exactly. For example, "help.jar" matches only an entry at the root, not
        // "lib/help.jar".
        java.io.InputStream is = (compJarUrl.openConnection()).getInputStream();
        boolean copied = false;
        try
        {
          JarInputStream jis = new JarInputStream(is);
          try
          {
            java.io.FileOutputStream fos = new java.io.FileOutputStream(destFile);
            try
            {
              byte[] buf = new byte[1024];
              int read;
              ZipEntry je;
              boolean found = false;

              // Copy the jar from the component
              while ((je = jis.getNextJarEntry()) != null)
              {
                if (je.getName().equals(jarName))
                {
                  while ((read = jis.read(buf, 0, buf.length)) != -1)
                  {
                    fos.write(buf, 0, read);
                  }

                  found = true;

                  // Only the first entry with a matching name is copied.
                  break;
                }
              }

              if (!found)
              {
                throw new java.io.IOException(jarName);
              }
            }
            finally
            {
              fos.close();
            }
            copied = true;
          }
          finally
          {
            jis.close();
          }
        }
        finally
        {
          if (!copied)
          {
            destFile.delete();
          }
          is.close();
        }
      }

      // The result is help_jar_dir joined with jarName, whether the file was just written or was
      // already there.
      return destFile.toString();
    }
    catch (java.net.MalformedURLException mue)
    {
      // getting component jar failed
      McrLoggers.Msg.msg(4L,
        RAS_CLASS_NAME,
        RAS_COPY_JAR_FROM_COMP,
        "MCR_MALFORMED_URL_ERROR",
        McrNLS.MSGRESOURCES_NAME,
        compJarUrl);

      McrLoggers.Msg.exception(4L,
        RAS_CLASS_NAME,
        RAS_COPY_JAR_FROM_COMP,
        mue);

      // Trace output is written only when the trace logger is active and enabled for this level.
      if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
      {
        McrLoggers.Trace.exception(49664L,
          RAS_CLASS_NAME, RAS_COPY_JAR_FROM_COMP, mue);
      }
    }

    catch (java.net.ConnectException ce)
    {
      // getting component jar failed
      McrLoggers.Msg.msg(4L,
        RAS_CLASS_NAME,
        RAS_COPY_JAR_FROM_COMP,
        "MCR_URL_CONNECTION_ERROR",
        McrNLS.MSGRESOURCES_NAME,
        compJarUrl);
    }

    catch (java.io.FileNotFoundException fnf)
    {
      // Failed to create required working jar
      McrLoggers.Msg.msg(4L,
        RAS_CLASS_NAME,
        RAS_COPY_JAR_FROM_COMP,
        "MCR_FILE_NOT_FOUND",
        McrNLS.MSGRESOURCES_NAME,
        compJarUrl);
    }

    catch (java.io.IOException e)
    {
      // getting component jar failed
      McrLoggers.Msg.msg(4L,
        RAS_CLASS_NAME,
        RAS_COPY_JAR_FROM_COMP,
        "MCR_JAR_COPY_IO_ERROR",
        McrNLS.MSGRESOURCES_NAME,
        jarName,
        compJarUrl);

      McrLoggers.Msg.exception(4L,
        RAS_CLASS_NAME,
        RAS_COPY_JAR_FROM_COMP,
        e);

      if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
      {
        McrLoggers.Trace.exception(49664L,
          RAS_CLASS_NAME, RAS_COPY_JAR_FROM_COMP, e);
      }
    } // try ...

    // Reached only after one of the catches above has logged the failure.
    return null;
  }

  /**
   * @return         The component depot directory below the ORB base directory.
   */

  public static String getComponentDepotDir()
  {
    // The separator is included at the end so callers can append a file name directly. For
    // example, with orb.baseDir unset this gives "./cd/" on a system using "/".
    return getOrbBaseDir() + File.separator + CD_DIRECTORY + File.separator;
  } // getComponentDepotDir

  /**
   * Gets the full path of the component jar, running the lookup
   * as the application principal.
   *
   * @return         The full path, or null in case of error.
   */

  public static String getComponentJarFullPath(String agentProductCode,
                                               String agentVersionCode)
  {
    String path = null;

    // The method is called by name through runAs so the lookup runs as the application principal.
    // Renaming wrappedGetComponentJarFullPath or changing its parameters breaks this at run time,
    // not at compile time.
    try
    {
      // call the wrapped lookup using reflection

      Object result = PfApplicationPrincipal.runAs(
        McrKsServices.class,
        "wrappedGetComponentJarFullPath",
        new Class[] {
          String.class,
          String.class
        },
        null,
        new Object[] { agentProductCode, agentVersionCode });

      // A null returned by the wrapped lookup for a failed lookup passes straight through.
      path = (String)result;
    }
    catch (InvocationTargetException ite)
    {
      McrLoggers.Msg.exception(4L,
        RAS_CLASS_NAME,
        RAS_GET_COMP_JAR_FULL_PATH,
        ite);

      if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
      {
        McrLoggers.Trace.exception(49664L,
          RAS_CLASS_NAME, RAS_GET_COMP_JAR_FULL_PATH, ite);
      }

      // Both the wrapper and its cause are logged, because the cause holds the actual failure.
      // Other exceptions from runAs are not caught here.
      Throwable targetException = ite.getTargetException();

      if (targetException != null)
      {
        McrLoggers.Msg.exception(4L,
          RAS_CLASS_NAME,
          RAS_GET_COMP_JAR_FULL_PATH,
          targetException);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
        {
          McrLoggers.Trace.exception(49664L,
            RAS_CLASS_NAME, RAS_GET_COMP_JAR_FULL_PATH, targetException);
        }
      }
    }

    return path;
  } // getComponentJarFullPath

  /**
   * Gets the URL of the component jar, running the lookup
   * as the application principal.
   *
   * @return         The URL, or null in case of error.
   */

  public static URL getComponentJarURL(String agentProductCode,
                                       String agentVersionCode)
  {
    URL compJarUrl = null;

    // Same reflective call as in getComponentJarFullPath; the name "wrappedGetComponentJarURL"
    // must match the method below.
    try
    {
      // call the wrapped lookup using reflection

      Object result = PfApplicationPrincipal.runAs(
        McrKsServices.class,
        "wrappedGetComponentJarURL",
        new Class[] {
          String.class,
          String.class
        },
        null,
        new Object[] { agentProductCode, agentVersionCode });

      compJarUrl = (URL)result;
    }
    catch (InvocationTargetException ite)
    {
      McrLoggers.Msg.exception(4L,
        RAS_CLASS_NAME,
        RAS_GET_COMP_JAR_URL,
        ite);

      if (((IGate) McrLoggers.Trace).isLogging() 
          && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
      {
        McrLoggers.Trace.exception(49664L,
          RAS_CLASS_NAME, RAS_GET_COMP_JAR_URL, ite);
      }

      Throwable targetException = ite.getTargetException();

      if (targetException != null)
      {
        McrLoggers.Msg.exception(4L,
          RAS_CLASS_NAME,
          RAS_GET_COMP_JAR_URL,
          targetException);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
        {
          McrLoggers.Trace.exception(49664L,
            RAS_CLASS_NAME, RAS_GET_COMP_JAR_URL, targetException);
        }
      }
    }

    return compJarUrl;
  } // getComponentJarURL

  /**
   * @return         System property or current directory: orb.baseDir.
   *
   */

  public static String getOrbBaseDir()
  {
    String baseDir;

    // Falls back to the current working directory when the property is not set.
    if ((baseDir = System.getProperty("orb.baseDir")) == null)
    {
      baseDir = ".";
    }

    return baseDir;
  } // getOrbBaseDir

  /**
   * @param          agentProductCode The agent product code.
   * @param          agentVersionCode The agent product version string.
   *
   * @return         The full path of the installed component,
   *                 or null on failure, which is logged.
   *
   */

  public static String wrappedGetComponentJarFullPath(String agentProductCode,
                                                      String agentVersionCode)
  {
    // Ask the component distribution service for the full component jar path

    String fullComponentVersion = new StringBuffer(String.valueOf(agentProductCode)).
      append("@").append(agentVersionCode).toString();

    try
    {
      IComponentDistributionService cds =
        McrClientServer.getComponentDistributionService();

      if (cds == null)
      {
        // A missing service returns null without logging, unlike the other failures.
        return null;
      }

      VersionedComponent versionedComponent =
        cds.getVersionedComponent(fullComponentVersion);

      if (versionedComponent.isInstalled())
      {
        return cds.getFullPath(versionedComponent);
      }
      else
      {
        // The component is not installed in the Component Depot.

        McrLoggers.Msg.msg(4L,
          RAS_CLASS_NAME,
          RAS_WRAP_GET_COMP_JAR_FULL_PATH,
          "MCR_KS_COMP_NOT_INSTALLED",
          McrNLS.MSGRESOURCES_NAME,
          fullComponentVersion);

        return null;
      }
    }
    catch (Exception e)
    {
      // Any exception, including one from a null component returned by the service, is logged as
      // MCR_CDS_ERROR and results in null.
      McrLoggers.Msg.msg(4L,
        RAS_CLASS_NAME,
        RAS_WRAP_GET_COMP_JAR_FULL_PATH,
        "MCR_CDS_ERROR",
        McrNLS.MSGRESOURCES_NAME);

      McrLoggers.Msg.exception(4L,
        RAS_CLASS_NAME,
        RAS_WRAP_GET_COMP_JAR_FULL_PATH,
        e);

      if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
      {
        McrLoggers.Trace.exception(49664L,
          RAS_CLASS_NAME, RAS_WRAP_GET_COMP_JAR_FULL_PATH, e);
      }
    }

    return null;
  } // wrappedGetComponentJarFullPath

  /**
   * @param          agentProductCode The agent product code.
   * @param          agentVersionCode The agent product version string.
   *
   * @return         The full URL of the installed component,
   *                 or null on failure, which is logged.
   *
   */

  public static URL wrappedGetComponentJarURL(String agentProductCode,
                                              String agentVersionCode)
  {
    // Ask the component distribution service for the full component jar URL

    String fullComponentVersion = new StringBuffer(String.valueOf(agentProductCode)).
      append("@").append(agentVersionCode).toString();

    // Mirrors wrappedGetComponentJarFullPath but returns the URL. Keep the key format and the
    // error handling the same in both.
    try
    {
      IComponentDistributionService cds =
        McrClientServer.getComponentDistributionService();

      if (cds == null)
      {
        return null;
      }

      VersionedComponent versionedComponent =
        cds.getVersionedComponent(fullComponentVersion);

      if (versionedComponent.isInstalled())
      {
        return cds.getFullURL(versionedComponent);
      }
      else
      {
        // The component is not installed in the Component Depot.

        McrLoggers.Msg.msg(4L,
          RAS_CLASS_NAME,
          RAS_WRAP_GET_COMP_JAR_URL,
          "MCR_KS_COMP_NOT_INSTALLED",
          McrNLS.MSGRESOURCES_NAME,
          fullComponentVersion);

        return null;
      }
    }
    catch (Exception e)
    {
      McrLoggers.Msg.msg(4L,
        RAS_CLASS_NAME,
        RAS_WRAP_GET_COMP_JAR_URL,
        "MCR_CDS_ERROR",
        McrNLS.MSGRESOURCES_NAME);

      McrLoggers.Msg.exception(4L,
        RAS_CLASS_NAME,
        RAS_WRAP_GET_COMP_JAR_URL,
        e);

      if (((IGate) McrLoggers.Trace).isLogging() 
        && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
      {
        McrLoggers.Trace.exception(49664L,
          RAS_CLASS_NAME, RAS_WRAP_GET_COMP_JAR_URL, e);
      }
    }

    return null;
  } // wrappedGetComponentJarURL
} // class McrKsServices
