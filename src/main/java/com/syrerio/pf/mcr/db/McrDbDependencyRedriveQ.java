/*
 * Keeps the set of packages to re-drive, filled by add, emptied by remove or clear, and read
 * through getIterator.
 */
package com.syrerio.pf.mcr.db;

import java.util.HashSet;
import java.util.Iterator;

public class McrDbDependencyRedriveQ
{
 private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme\n5698-TKS\n" +
    "(C) Copyright Acme Corp. 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

  public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbDependencyRedriveQ";

  /**
   * A HashSet, so a package added twice is held once, and iteration order is not insertion order.
   */
  private HashSet redriveQ_ = null;

  public McrDbDependencyRedriveQ()
  {
    redriveQ_ = new HashSet();
  }

  public void add(McrDbPackage mdp)
  {
    redriveQ_.add(mdp);
  }

  public void clear()
  {
    redriveQ_.clear();
  }

  /**
   * The iterator reads the live set; changing the set mid-iteration can throw
   * ConcurrentModificationException.
   */
  public Iterator getIterator()
  {
    return redriveQ_.iterator();
  }

  public void remove(McrDbPackage mdp)
  {
    redriveQ_.remove(mdp);
  }
}
