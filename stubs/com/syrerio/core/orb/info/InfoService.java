/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.orb.info;

import com.syrerio.core.oid.Oid;
import com.syrerio.core.orb.Orb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The ORB information of this JVM: one namespace holding one ORB (this JVM), and the orbsets
 * created here, which hold no ORB until members are added.
 */
public final class InfoService implements IInfoService
{
  private static final InfoService theInfoService = new InfoService();
  private static long nextOrbsetId = 1;

  private final Map names = new HashMap();
  private final Map orbsets = new HashMap();
  private final Map orbsetAttributes = new HashMap();

  private InfoService()
  {
  }

  public static IInfoService getInfoService()
  {
    return theInfoService;
  }

  public static synchronized OrbsetOid allocOrbsetId(NamespaceOid namespace)
  {
    return new OrbsetOid(namespace.getNamespaceId(), nextOrbsetId++);
  }

  public Iterator getNamespacesIterator()
  {
    return Collections.singletonList(Orb.getNamespaceOid()).iterator();
  }

  public synchronized String getInfoName(Oid oid)
  {
    if (oid.equals(Orb.getOid()))
      return Orb.getSingleton().getName();
    return (String)names.get(oid);
  }

  public synchronized void createOrbset(OrbsetOid oid, String name, Properties attributes) throws InfoException
  {
    if (orbsets.containsKey(oid))
      throw new InfoException("Orbset exists: " + oid);
    names.put(oid, name);
    orbsets.put(oid, new ArrayList());
    Properties p = new Properties();
    p.putAll(attributes);
    p.setProperty("Name", name);
    orbsetAttributes.put(oid, p);
  }

  public synchronized Map getOrbsets(NamespaceOid namespace)
  {
    Map result = new HashMap();
    for (Iterator i = orbsetAttributes.entrySet().iterator(); i.hasNext(); )
    {
      Map.Entry e = (Map.Entry)i.next();
      if (((Oid)e.getKey()).getNamespaceId() == namespace.getNamespaceId())
        result.put(e.getKey(), ((Properties)e.getValue()).clone());
    }
    return result;
  }

  /** The ORB ids in the orbset (nested orbsets expanded when recursive). */
  public synchronized List evaluateOrbset(OrbsetOid oid, boolean recursive) throws InfoException
  {
    List members = (List)orbsets.get(oid);
    if (members == null)
      throw new InfoException("No such orbset: " + oid);
    List result = new ArrayList();
    for (Iterator i = members.iterator(); i.hasNext(); )
    {
      Object m = i.next();
      if (recursive && m instanceof OrbsetOid)
        result.addAll(evaluateOrbset((OrbsetOid)m, true));
      else
        result.add(m);
    }
    return result;
  }

  public String[] xurlOfOrb(String orbName) throws InfoException
  {
    if (!Orb.getSingleton().getName().equals(orbName))
      throw new InfoException("No such ORB: " + orbName);
    return new String[] {Orb.getSingleton().getXurl()};
  }

  public String[] xurlOfOrb(ORBOid oid) throws InfoException
  {
    if (!Orb.getOid().equals(oid))
      throw new InfoException("No such ORB: " + oid);
    return new String[] {Orb.getSingleton().getXurl()};
  }
}
