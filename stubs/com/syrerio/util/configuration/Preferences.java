/* Stand-in for the kernel's configuration store (com.syrerio.util.configuration): written from this project's callers. */
package com.syrerio.util.configuration;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * One node of the configuration tree: a path such as /com/syrerio/pf/common with string keys.
 * The whole tree is read once from the settings file kernel.properties shipped on the class path,
 * or from the file named by the system property com.syrerio.util.configuration.file. Each line
 * of that file is "/node/path/key=value". Nothing here throws a checked exception.
 */
public class Preferences
{
  public static final String FILE_PROPERTY = "com.syrerio.util.configuration.file";
  public static final String RESOURCE = "/kernel.properties";

  /** node path -> (key -> value), both sorted. */
  private static TreeMap store;
  private static final Map nodes = new HashMap();

  private final String path;
  private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

  protected Preferences(String path)
  {
    this.path = path;
  }

  /** The node of the package of the given object (or class). */
  public static Preferences forPackage(Object o)
  {
    Class c = (o instanceof Class) ? (Class)o : o.getClass();
    String name = c.getName();
    int dot = name.lastIndexOf('.');
    return forName("/" + (dot < 0 ? "" : name.substring(0, dot).replace('.', '/')));
  }

  public static Preferences root()
  {
    return forName("/");
  }

  /** The node of an absolute path; it is made when first asked for. */
  static synchronized Preferences forName(String path)
  {
    String p = normalize(path);
    Preferences n = (Preferences)nodes.get(p);
    if (n == null)
    {
      n = new ExtendedPreferences(p);
      nodes.put(p, n);
    }
    return n;
  }

  private static String normalize(String path)
  {
    StringBuffer b = new StringBuffer();
    for (java.util.StringTokenizer st = new java.util.StringTokenizer(path, "/"); st.hasMoreTokens(); )
      b.append('/').append(st.nextToken());
    return b.length() == 0 ? "/" : b.toString();
  }

  private static synchronized TreeMap store()
  {
    if (store == null)
    {
      store = new TreeMap();
      Properties p = new Properties();
      String file = System.getProperty(FILE_PROPERTY);
      try
      {
        InputStream in = file != null ? new FileInputStream(file) : Preferences.class.getResourceAsStream(RESOURCE);
        if (in != null)
        {
          try { p.load(in); } finally { in.close(); }
        }
      }
      catch (IOException e)
      {
        System.err.println("Settings file " + (file != null ? file : RESOURCE) + " not read: " + e);
      }
      for (Iterator i = p.keySet().iterator(); i.hasNext(); )
      {
        String full = (String)i.next();
        int slash = full.lastIndexOf('/');
        if (slash >= 0)
          values(normalize(full.substring(0, slash)), true).put(full.substring(slash + 1), p.getProperty(full));
      }
    }
    return store;
  }

  private static synchronized Map values(String node, boolean make)
  {
    Map m = (Map)store().get(node);
    if (m == null && make)
    {
      m = new TreeMap();
      store.put(node, m);
    }
    return m;
  }

  private String resolve(String s)
  {
    if (s.startsWith("/"))
      return normalize(s);
    return normalize(path + "/" + s);
  }

  public String name()
  {
    return path.substring(path.lastIndexOf('/') + 1);
  }

  public String absolutePath()
  {
    return path;
  }

  public String toString()
  {
    return path;
  }

  public Preferences node(String s)
  {
    return forName(resolve(s));
  }

  /** True when the node, or a node below it, holds a key. */
  public boolean nodeExists(String s)
  {
    String p = resolve(s);
    synchronized (Preferences.class)
    {
      if (store().containsKey(p))
        return true;
      String below = (String)store().ceilingKey(p.equals("/") ? "/" : p + "/");
      return below != null && (p.equals("/") || below.startsWith(p + "/"));
    }
  }

  public String get(String key, String def)
  {
    synchronized (Preferences.class)
    {
      Map m = values(path, false);
      String v = m == null ? null : (String)m.get(key);
      return v == null ? def : v;
    }
  }

  public int getInt(String key, int def)
  {
    try { return Integer.parseInt(get(key, "").trim()); }
    catch (NumberFormatException e) { return def; }
  }

  public boolean getBoolean(String key, boolean def)
  {
    String v = get(key, null);
    if ("true".equalsIgnoreCase(v))
      return true;
    if ("false".equalsIgnoreCase(v))
      return false;
    return def;
  }

  public void put(String key, String value)
  {
    String old;
    synchronized (Preferences.class)
    {
      old = (String)values(path, true).put(key, value);
    }
    listeners.firePropertyChange(key, old, value);
  }

  /** Removes the key; a node left without keys is gone (unless nodes below it hold keys). */
  public void remove(String key)
  {
    String old;
    synchronized (Preferences.class)
    {
      Map m = values(path, false);
      old = m == null ? null : (String)m.remove(key);
      if (m != null && m.isEmpty())
        store.remove(path);
    }
    listeners.firePropertyChange(key, old, null);
  }

  public String[] keys()
  {
    synchronized (Preferences.class)
    {
      Map m = values(path, false);
      return m == null ? new String[0] : (String[])m.keySet().toArray(new String[0]);
    }
  }

  /** The nodes one level below this one. */
  public String[] childrenNames()
  {
    TreeSet names = new TreeSet();
    String prefix = path.equals("/") ? "/" : path + "/";
    synchronized (Preferences.class)
    {
      for (Iterator i = store().tailMap(prefix).keySet().iterator(); i.hasNext(); )
      {
        String p = (String)i.next();
        if (!p.startsWith(prefix))
          break;
        String rest = p.substring(prefix.length());
        int slash = rest.indexOf('/');
        if (rest.length() > 0)
          names.add(slash < 0 ? rest : rest.substring(0, slash));
      }
    }
    return (String[])names.toArray(new String[0]);
  }

  public Preferences[] children()
  {
    String[] names = childrenNames();
    Preferences[] c = new Preferences[names.length];
    for (int i = 0; i < names.length; i++)
      c[i] = node(names[i]);
    return c;
  }

  /**
   * Writes the whole tree back to the file named by the system property; with only the shipped
   * settings the values stay in memory.
   */
  public void flush()
  {
    String file = System.getProperty(FILE_PROPERTY);
    if (file == null)
      return;
    Properties p = new Properties();
    synchronized (Preferences.class)
    {
      for (Iterator i = store().entrySet().iterator(); i.hasNext(); )
      {
        Map.Entry e = (Map.Entry)i.next();
        String node = (String)e.getKey();
        for (Iterator j = ((Map)e.getValue()).entrySet().iterator(); j.hasNext(); )
        {
          Map.Entry kv = (Map.Entry)j.next();
          p.setProperty((node.equals("/") ? "" : node) + "/" + kv.getKey(), (String)kv.getValue());
        }
      }
    }
    try
    {
      OutputStream out = new FileOutputStream(new File(file));
      try { p.store(out, "kernel settings"); } finally { out.close(); }
    }
    catch (IOException e)
    {
      System.err.println("Settings file " + file + " not written: " + e);
    }
  }

  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    listeners.addPropertyChangeListener(l);
  }
}
