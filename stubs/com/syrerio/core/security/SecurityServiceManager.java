/* Stand-in for the kernel (host) security type of this name: written from this project's callers. */
package com.syrerio.core.security;

import com.syrerio.core.component.AccessManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

/**
 * The security service: it grants every right asked for, and keeps the resources, roles,
 * capabilities and access conditions it is given, by path (id type 1) or by object id (id type
 * 0), in the file security/resources.ser of the kernel's work folder (orb.baseDir), so that they
 * last as long as the catalog that registers them.
 */
public final class SecurityServiceManager
{
  private static Map resources;

  private SecurityServiceManager()
  {
  }

  public static boolean isAuthorized(AccessRight right, ISecurityIdentity identity)
    throws NoSuchResourceException, UnresolvedResourceException
  {
    return true;
  }

  /** One result per path, in order: ISecurityConstants.GRANTED. */
  public static Collection isAuthorized(AccessRight right, int idType, List identities)
  {
    List results = new ArrayList();
    for (int i = 0; i < identities.size(); i++)
      results.add(ISecurityConstants.GRANTED);
    return results;
  }

  private static File file()
  {
    AccessManager.getAccessManager();
    return new File(System.getProperty("orb.baseDir"), "security/resources.ser");
  }

  /** The resources, read from the file at first use. */
  private static Map resources()
  {
    if (resources == null)
    {
      resources = new HashMap();
      File f = file();
      if (f.exists())
      {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f)))
        {
          resources = (Map)in.readObject();
        }
        catch (Exception e)
        {
          System.err.println("Security resources not read from " + f + ": " + e);
        }
      }
    }
    return resources;
  }

  private static void save()
  {
    File f = file();
    f.getParentFile().mkdirs();
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f)))
    {
      out.writeObject(resources);
    }
    catch (IOException e)
    {
      System.err.println("Security resources not written to " + f + ": " + e);
    }
  }

  private static String key(int idType, Object identity)
  {
    return idType + ":" + identity;
  }

  private static void add(String path, Attributes attributes)
  {
    synchronized (SecurityServiceManager.class)
    {
      resources().put(key(1, path), attributes == null ? new BasicAttributes(true) : (Attributes)attributes.clone());
      save();
    }
  }

  public static void addResource(String path, String objectClass, Attributes attributes)
  {
    Attributes a = attributes == null ? new BasicAttributes(true) : (Attributes)attributes.clone();
    if (objectClass != null)
      a.put("objectClass", objectClass);
    add(path, a);
  }

  public static void addRole(String path, Attributes attributes)
  {
    add(path, attributes);
  }

  public static void addCapability(String path, Attributes attributes)
  {
    add(path, attributes);
  }

  public static void addAccessCondition(String path, Attributes attributes)
  {
    add(path, attributes);
  }

  public static Attributes getResAttributes(int idType, Object identity) throws NoSuchResourceException
  {
    synchronized (SecurityServiceManager.class)
    {
      Attributes a = (Attributes)resources().get(key(idType, identity));
      // an object id (type 0) is a signed-on principal's DOID: the principal exists, with no attributes set
      if (a == null && idType == 0)
        return new BasicAttributes(true);
      if (a == null)
        throw new NoSuchResourceException(String.valueOf(identity));
      return (Attributes)a.clone();
    }
  }

  /** Only the named attributes of the resource. */
  public static Attributes getResAttributes(int idType, Object identity, String[] names) throws NoSuchResourceException
  {
    Attributes all = getResAttributes(idType, identity);
    if (names == null)
      return all;
    Attributes some = new BasicAttributes(true);
    for (int i = 0; i < names.length; i++)
      if (all.get(names[i]) != null)
        some.put(all.get(names[i]));
    return some;
  }

  /** mod_op as DirContext: ADD_ATTRIBUTE, REPLACE_ATTRIBUTE or REMOVE_ATTRIBUTE. */
  public static void modifyResAttributes(int idType, Object identity, int modOp, Attributes attributes)
    throws NoSuchResourceException, ResourceUpdateException
  {
    synchronized (SecurityServiceManager.class)
    {
      Attributes a = (Attributes)resources().get(key(idType, identity));
      if (a == null)
        throw new NoSuchResourceException(String.valueOf(identity));
      try
      {
        for (NamingEnumeration e = attributes.getAll(); e.hasMore(); )
        {
          Attribute at = (Attribute)e.next();
          Attribute old = a.get(at.getID());
          if (modOp == DirContext.REPLACE_ATTRIBUTE || old == null && modOp == DirContext.ADD_ATTRIBUTE)
            a.put((Attribute)at.clone());
          else if (modOp == DirContext.ADD_ATTRIBUTE)
          {
            for (NamingEnumeration v = at.getAll(); v.hasMore(); )
              old.add(v.next());
          }
          else if (modOp == DirContext.REMOVE_ATTRIBUTE && old != null)
          {
            if (at.size() == 0)
              a.remove(at.getID());
            else
              for (NamingEnumeration v = at.getAll(); v.hasMore(); )
                old.remove(v.next());
          }
        }
      }
      catch (NamingException e)
      {
        throw new ResourceUpdateException(e.toString());
      }
      save();
    }
  }

  public static void removeResource(int idType, Object identity) throws NoSuchResourceException
  {
    synchronized (SecurityServiceManager.class)
    {
      if (resources().remove(key(idType, identity)) == null)
        throw new NoSuchResourceException(String.valueOf(identity));
      save();
    }
  }

  public static void removeRole(String path) throws NoSuchResourceException
  {
    removeResource(1, path);
  }
}
