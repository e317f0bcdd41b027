/* Stand-in for the kernel's directory (TMD) as a JNDI DirContext: written from this project's callers. */
package com.syrerio.core.directory;

import com.syrerio.util.configuration.ExtendedPreferences;
import com.syrerio.util.configuration.Preferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * One entry of the kernel's directory, read from the kernel settings: each node below
 * /com/syrerio/core/directory/tmd/entries is an entry, named by its path below that node
 * ("people/admin"), and each key of a node is an attribute with ';'-separated values. The schema
 * is the node /com/syrerio/core/directory/tmd/schema (ClassDefinition/NAME with SUP, MUST, MAY;
 * AttributeDefinition/NAME with DESC). Directory.lookup("tmd") gives the root entry. Entries are
 * written back to the settings (replacing attributes, creating entries), which keep
 * them for the JVM's life, or in their file when one is named (Preferences.flush).
 */
public class SettingsDirContext extends InitialDirContext
{
  static final String TMD = "/com/syrerio/core/directory/tmd";
  private static final Pattern TERM = Pattern.compile("\\(([^()=]+)=([^()]*)\\)");

  private final Preferences node;

  SettingsDirContext(Preferences node) throws NamingException
  {
    super(true);
    this.node = node;
  }

  static SettingsDirContext root() throws NamingException
  {
    return new SettingsDirContext(ExtendedPreferences.forName(TMD + "/entries"));
  }

  private Preferences entry(String name) throws NamingException
  {
    if (name == null || name.length() == 0)
      return node;
    if (!node.nodeExists(name))
      throw new NameNotFoundException(name);
    return node.node(name);
  }

  public Object lookup(String name) throws NamingException
  {
    return new SettingsDirContext(entry(name));
  }

  public Attributes getAttributes(String name) throws NamingException
  {
    return attributes(entry(name));
  }

  private static Attributes attributes(Preferences p)
  {
    Attributes attributes = new BasicAttributes(true);
    String[] keys = p.keys();
    for (int i = 0; i < keys.length; i++)
    {
      Attribute a = new BasicAttribute(keys[i]);
      for (StringTokenizer st = new StringTokenizer(p.get(keys[i], ""), ";"); st.hasMoreTokens(); )
        a.add(st.nextToken());
      attributes.put(a);
    }
    return attributes;
  }

  /** Replaces each attribute given by its values; one given without values is removed. */
  public void modifyAttributes(String name, int modOp, Attributes attrs) throws NamingException
  {
    if (modOp != REPLACE_ATTRIBUTE)
      throw new OperationNotSupportedException(String.valueOf(modOp));
    write(entry(name), attrs);
  }

  /** Makes the entry with the attributes (those with values). */
  public javax.naming.directory.DirContext createSubcontext(String name, Attributes attrs) throws NamingException
  {
    if (node.nodeExists(name))
      throw new NameAlreadyBoundException(name);
    write(node.node(name), attrs);
    return new SettingsDirContext(node.node(name));
  }

  private static void write(Preferences p, Attributes attrs) throws NamingException
  {
    for (NamingEnumeration e = attrs.getAll(); e.hasMore(); )
    {
      Attribute a = (Attribute)e.next();
      StringBuffer values = new StringBuffer();
      for (int i = 0; i < a.size(); i++)
        values.append(i == 0 ? "" : ";").append(a.get(i));
      if (a.size() == 0)
        p.remove(a.getID());
      else
        p.put(a.getID(), values.toString());
    }
    p.flush();
  }

  public NamingEnumeration list(String name) throws NamingException
  {
    Preferences p = entry(name);
    String[] names = p.childrenNames();
    List pairs = new ArrayList();
    for (int i = 0; i < names.length; i++)
      pairs.add(new NameClassPair(names[i], SettingsDirContext.class.getName()));
    return new Enumeration(pairs);
  }

  public javax.naming.directory.DirContext getSchema(String name) throws NamingException
  {
    return new SettingsDirContext(ExtendedPreferences.forName(TMD + "/schema"));
  }

  /**
   * The entries below the named one (one level, or the whole subtree) that match the filter: a
   * term "(attr=value)" or "(&(attr=value)...)", a value matching when it equals one of the
   * attribute's values, case ignored; '*' in the value stands for any text and "{i}" for
   * filterArgs[i]. The results' names are relative to the named entry.
   */
  public NamingEnumeration search(String name, String filterExpr, Object[] filterArgs, SearchControls cons)
    throws NamingException
  {
    String f = filterExpr.trim();
    if (f.startsWith("(&") && f.endsWith(")"))
      f = f.substring(2, f.length() - 1);
    List attrs = new ArrayList();
    List patterns = new ArrayList();
    Matcher m = TERM.matcher(f);
    int end = 0;
    while (m.find() && m.start() == end)
    {
      attrs.add(m.group(1).trim());
      patterns.add(pattern(m.group(2), filterArgs));
      end = m.end();
    }
    if (attrs.isEmpty() || end != f.length())
      throw new InvalidSearchFilterException(filterExpr);
    List results = new ArrayList();
    boolean subtree = cons != null && cons.getSearchScope() == SearchControls.SUBTREE_SCOPE;
    collect(entry(name), "", subtree, attrs, patterns, results);
    return new Enumeration(results);
  }

  private static Pattern pattern(String value, Object[] args)
  {
    StringBuffer regex = new StringBuffer();
    Matcher arg = Pattern.compile("\\{(\\d+)\\}|\\*|[^{*]+|\\{").matcher(value);
    while (arg.find())
    {
      if (arg.group(1) != null)
        regex.append(Pattern.quote(String.valueOf(args[Integer.parseInt(arg.group(1))])));
      else if (arg.group().equals("*"))
        regex.append(".*");
      else
        regex.append(Pattern.quote(arg.group()));
    }
    return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  }

  private void collect(Preferences p, String prefix, boolean subtree, List attrs, List patterns, List results)
    throws NamingException
  {
    String[] names = p.childrenNames();
    for (int i = 0; i < names.length; i++)
    {
      String name = prefix + names[i];
      Attributes a = attributes(p.node(names[i]));
      if (matches(a, attrs, patterns))
        results.add(new SearchResult(name, null, a));
      if (subtree)
        collect(p.node(names[i]), name + "/", true, attrs, patterns, results);
    }
  }

  private static boolean matches(Attributes a, List attrs, List patterns) throws NamingException
  {
    for (int i = 0; i < attrs.size(); i++)
    {
      Attribute values = a.get((String)attrs.get(i));
      boolean found = false;
      for (int v = 0; values != null && !found && v < values.size(); v++)
        found = ((Pattern)patterns.get(i)).matcher(String.valueOf(values.get(v))).matches();
      if (!found)
        return false;
    }
    return true;
  }

  public void close()
  {
  }

  /** The names or search results handed out. */
  private static class Enumeration implements NamingEnumeration
  {
    private final Iterator items;

    Enumeration(List items)
    {
      this.items = items.iterator();
    }

    public boolean hasMore()
    {
      return items.hasNext();
    }

    public Object next()
    {
      return items.next();
    }

    public boolean hasMoreElements()
    {
      return items.hasNext();
    }

    public Object nextElement()
    {
      return items.next();
    }

    public void close()
    {
    }
  }
}
