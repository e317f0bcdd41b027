package com.syrerio.pf.mcr.query;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Class loader that reads class files from the directory of a package version.
 */

public class McrPackageClassLoader extends ClassLoader
{
  // -- PRIVATE CONSTANTS --------------------------------------------------------

  private static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of Example Corp\n" +
    "5698-TKS\n" +
    "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  // -- PRIVATE VARIABLES --------------------------------------------------------

  /**
   * The name of the package being loaded.
   */
  private String packageName_;

  /**
   * The version of the package being loaded.
   */
  private String version_;

  // -- CONSTRUCTOR --------------------------------------------------------------

  /**
   * Constructor.
   * <br>Initialize internal variables.
   * @param packageName Provides the package name.
   * @param version Provides the package version.
   */
  public McrPackageClassLoader(String packageName, String version)
  {
    // The name and version become the first two directory levels that every lookup below starts
    // from.
    packageName_ = packageName;
    version_ = version;
  }

  // -- PUBLIC METHODS -----------------------------------------------------------

  /**
   * Defines the named class from the class file of this loader's package version.
   */
  public Class findClass(String name) throws ClassNotFoundException
  {
    try
    {
      byte[] data = getClassData(packageName_, version_, name);
      // The ClassLoader API calls findClass only after parent delegation fails, so only classes
      // the parent cannot see are read from the package directory.
      return defineClass(name, data, 0, data.length);
    }
    catch (Exception e)
    {
      // Any failure, including a rejected path or an empty class name, reaches the caller as
      // ClassNotFoundException with the original cause attached.
      throw new ClassNotFoundException(name, e);
    }
  }

  /**
   * Reads the bytes of the class file for a dotted class name below the
   * package version directory.
   */
  public static byte[] getClassData(String pkgName, String pkgVersion, String className) throws FileNotFoundException, IOException
  {
    StringTokenizer tokens;

    // A dotted name maps to nested directories: class "a.b.C" in package "P", version "1" is read
    // from P/1/a/b/C.class.
    tokens = new StringTokenizer(className, ".");
    int n = tokens.countTokens();
    File dir = new File(pkgName);
    dir = new File(dir, pkgVersion);
    File base = dir;
    // Every token except the last becomes a directory level; the last token names the class file.
    for (int i=0; i<n-1; i++)
      dir = new File(dir, tokens.nextToken());
    File tmp = new File(dir, tokens.nextToken()+".class");
    // The path is checked before the file is opened, so a name resolving outside the version
    // directory fails as FileNotFoundException.
    checkBelow(base, tmp);
    byte buf[] = new byte[(int)tmp.length()];
    FileInputStream fis = new FileInputStream(tmp);
    fis.read(buf);
    fis.close();
    return buf;
  }

  /**
   * Reads the bytes of a file given by a path separated with '/' or '\'.
   */
  public static byte[] getFileData(String className) throws FileNotFoundException, IOException
  {
    StringTokenizer tokens;

    // Empty tokens are dropped and the starting parent is null, so leading separators are lost:
    // "/a/b.txt" is read as "a/b.txt" relative to the working directory.
    tokens = new StringTokenizer(className, "/\\");
    int n = tokens.countTokens();
    File dir = null;
    for (int i=0; i<n-1; i++)
      dir = new File(dir, tokens.nextToken());
    File tmp = new File(dir, tokens.nextToken());
    byte buf[] = new byte[(int)tmp.length()];
    FileInputStream fis = new FileInputStream(tmp);
    fis.read(buf);
    fis.close();
    return buf;
  }

  /**
   * Reads the bytes of a file given by a path separated with '/' or '\'
   * below the package version directory.
   */
  public static byte[] getFileData(String pkgName, String pkgVersion, String className) throws FileNotFoundException, IOException
  {
    StringTokenizer tokens;

    // Either separator works: "img\x.gif" in package "P", version "1" is read from P/1/img/x.gif.
    tokens = new StringTokenizer(className, "/\\");
    int n = tokens.countTokens();
    File dir = new File(pkgName);
    dir = new File(dir, pkgVersion);
    File base = dir;
    for (int i=0; i<n-1; i++)
      dir = new File(dir, tokens.nextToken());
    File tmp = new File(dir, tokens.nextToken());
    // This rejects ".." segments or links that would lead out of the version directory.
    checkBelow(base, tmp);
    byte buf[] = new byte[(int)tmp.length()];
    FileInputStream fis = new FileInputStream(tmp);
    fis.read(buf);
    fis.close();
    return buf;
  }

  /**
   * Ensures that a file lies below the given base directory.
   */
  private static void checkBelow(File base, File file) throws IOException
  {
    // Canonical paths resolve ".." and symbolic links, so both sides are compared as real
    // locations.
    String basePath = base.getCanonicalPath();
    // The trailing separator keeps a sibling directory from passing: base ".../P/1" would
    // otherwise match ".../P/10/X.class".
    if (!basePath.endsWith(File.separator))
      basePath = basePath + File.separator;
    if (!file.getCanonicalPath().startsWith(basePath))
      throw new FileNotFoundException(file.getPath());
  }

  /**
   * Loads the given class of a package version, creates an instance and prints it.
   */
  public static void main(String[] args)
  {
    Object o = null;

    if (args.length != 3)
      System.out.println("Usage: McrPackageClassLoader <pkg-name> <pkg-version> <class-name>");
    else
      try
      {
        McrPackageClassLoader loader = new McrPackageClassLoader(args[0], args[1]);
        // loadClass asks the parent first, so a class that is also on the classpath is taken from
        // there.
        Class pluginClass = loader.loadClass(args[2]);
        // The class needs an accessible no-argument constructor.
        o = pluginClass.newInstance();
        System.out.println(o);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
  }
}
