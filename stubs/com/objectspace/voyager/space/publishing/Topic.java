/* Stand-in for the outside ORB (com.objectspace.voyager), for one JVM: written from this project's callers. */
package com.objectspace.voyager.space.publishing;

import java.io.Serializable;

/**
 * A topic name of '.'-separated parts, e.g. "mcrpkg.pkg.1_0". A part "*" stands for any one
 * part, so "mcrpkg.*.*" covers the events of every package.
 */
public class Topic implements Serializable
{
  private final String[] parts_;

  public Topic(String name)
  {
    parts_ = name.split("\\.", -1);
  }

  boolean matches(Topic other)
  {
    if (parts_.length != other.parts_.length)
      return false;
    for (int i = 0; i < parts_.length; i++)
    {
      if (!parts_[i].equals("*") && !other.parts_[i].equals("*") && !parts_[i].equals(other.parts_[i]))
        return false;
    }
    return true;
  }
}
