/* Stand-in for the kernel (host) security-management service interface of this name: written from this project's callers. */
package com.syrerio.pf.ss.external;

import com.syrerio.core.security.NoSuchResourceException;

import javax.naming.directory.Attributes;

/** The users the security service knows, and the attributes of one of them. */
public interface ISsMgmt
{
  /** Resource type of a user. */
  public static final int USER = 1;

  public String[] listUsers();

  /** The attributes of the user resource (type USER), among them the multi-valued "staticRole". */
  public Attributes getResAttributes(int type, String name) throws NoSuchResourceException;
}
