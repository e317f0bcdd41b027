/*
 * Exercises the navigation server's proxy service end to end. The class-level setup imports three
 * packages into the catalog: two prebuilt jars, and one jar built here from a test resource. It
 * then signs on as admin and connects one shared session, which the tests use to open view models
 * through the singleton service. The nested classes implement the provider, selection provider and
 * bulk mapper interfaces for the Item type. The tests expect view models opened on Item to show
 * the names these classes produce. Every test except the unconnected one relies on connect having
 * run first.
 */
package com.syrerio.pf.ns.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.core.component.AccessManager;
import com.syrerio.core.security.acn.client.AuthenticationContext;
import com.syrerio.core.security.common.ISecurityContext;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.McrCommandLineClient;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.ANsResource;
import com.syrerio.pf.ns.external.INsBulkMapper;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPlugInCommandHandler;
import com.syrerio.pf.ns.external.INsPlugInProduct;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsProvider;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsResourceSet;
import com.syrerio.pf.ns.external.INsSelectionCriteria;
import com.syrerio.pf.ns.external.INsSelectionProvider;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.external.NsDisplayableText;
import com.syrerio.pf.ns.external.NsDynamicResourceSet;
import com.syrerio.pf.ns.external.NsException;
import com.syrerio.pf.ns.external.NsPresentationObject;
import com.syrerio.pf.ns.external.NsResourceSet;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.ns.implementation.NsActionGroupResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * View models opened on the navigation server through the console's proxy service: the portfolio
 * of the imported catalog packages, and a resource type of a test package whose provider answers
 * the refresh command.
 */
public class NsProxyServiceTest
{
  private static final String PKG = "com.syrerio.pf.ns.nstest";
  /**
   * The type id that every Item carries and that the tests open view models on.
   */
  private static final McrID ITEM = new McrID(PKG, "1.1.0", "Item");
  /**
   * The tree and list mapper ids come from the ful.impl package, which connect imports before any
   * test runs.
   */
  private static final McrID TREE = new McrID("com.syrerio.pfdk.ful.impl", "1.1.0", "FulTreeViewModelMapper");
  private static final McrID LIST = new McrID("com.syrerio.pfdk.ful.impl", "1.1.0", "FulListViewModelMapper");

  /**
   * Set once in connect and shared by every test; the unconnected test only borrows its security
   * context.
   */
  private static FmkSession session;

  /** A resource of the test package's type Item. */
  public static class Item extends ANsResource
  {
    /**
     * The name is the item's whole identity. equals and hashCode use only it, so two Items named
     * "one" count as one element of a HashSet and compare equal in assertions.
     */
    final String name;

    Item(String name)
    {
      super(ITEM);
      this.name = name;
    }

    public boolean equals(Object o)
    {
      // The instanceof check also makes equals false for null and for other resource types.
      return o instanceof Item && ((Item) o).name.equals(name);
    }

    public int hashCode()
    {
      return name.hashCode();
    }
  }

  /** Provides items one and two; the refresh command adds item three. */
  public static class ItemProvider implements INsProvider, INsPlugInCommandHandler
  {
    public void init(IFmkContext context, String name)
    {
    }

    public void term(String name)
    {
    }

    public void dismiss(INsResourceSet rs)
    {
    }

    /**
     * Each call builds a fresh dynamic set holding items one and two, tied to the key and lock it
     * was asked for.
     */
    public INsResourceSet provide(NsResourceSetKey key, INsLock lock)
    {
      NsDynamicResourceSet rs = new NsDynamicResourceSet(key, lock);
      rs.add(new Item("one"));
      rs.add(new Item("two"));
      return rs;
    }

    public Object handlePlugInCommand(INsPlugInProduct product, int commandID, Object[] args)
    {
      // Only command 0, the refresh the test sends, is handled; any other id throws.
      if (commandID != 0)
        throw new UnsupportedOperationException();
      // The cast relies on the product being a dynamic set like the ones provide returns. Item
      // three is added to that live set, and the refresh test waits for its view model to show it.
      NsDynamicResourceSet rs = (NsDynamicResourceSet) product;
      rs.add(new Item("three"), true);
      // The refresh test asserts that the command answers with this key, the set's own.
      return rs.getResourceSetKey();
    }
  }

  /** Selects items by type: items one and two, or with criteria item one only. */
  public static class ItemSelector implements INsSelectionProvider
  {
    public void init(IFmkContext context, String name)
    {
    }

    public void term(String name)
    {
    }

    public void dismiss(INsResourceSet rs)
    {
    }

    /**
     * Without criteria, items one and two are returned whatever the type.
     */
    public INsResourceSet provide(McrID type, INsLock lock)
    {
      return new NsResourceSet(lock, new HashSet(Arrays.asList(new Item("one"), new Item("two"))), new HashSet());
    }

    /**
     * With criteria, only item one is returned, whatever the criteria hold. The key test expects
     * this result for a key that carries criteria.
     */
    public INsResourceSet provide(McrID type, INsSelectionCriteria criteria, INsLock lock)
    {
      return new NsResourceSet(lock, new HashSet(Arrays.asList(new Item("one"))), new HashSet());
    }

    public INsResourceSet provide(INsResource start, String assoc, INsSelectionCriteria criteria, INsLock lock)
    {
      // Selection along an association is not supported here.
      throw new UnsupportedOperationException();
    }
  }

  /** Maps items, all of a set in one call, to objects named like them. */
  public static class ItemMapper implements INsBulkMapper
  {
    /**
     * Kept from init for map to name objects with, so init must come before map.
     */
    private IFmkContext context;

    public void init(IFmkContext context, String name)
    {
      this.context = context;
    }

    public void term(String name)
    {
    }

    /**
     * res and locks are parallel arrays: locks[i] belongs to res[i], and the result has the same
     * length and order as res. Each resource is cast to Item, so any other resource type throws
     * ClassCastException. The display name is the item's name, which the tests read back through
     * the presentation objects' string form.
     */
    public INsPresentationObject[] map(INsResource[] res, INsLock[] locks)
    {
      INsPresentationObject[] pos = new INsPresentationObject[res.length];
      for (int i = 0; i < res.length; i++)
      {
        NsPresentationObject po = new NsPresentationObject(res[i], locks[i]);
        po.setDisplayNameAttributeValue(context, new NsDisplayableText(((Item) res[i]).name));
        pos[i] = po;
      }
      return pos;
    }

    public void dismiss(INsPresentationObject[] pos)
    {
    }
  }

  @BeforeClass
  public static void connect() throws Exception
  {
    AccessManager.getAccessManager().getService("PsNsImpl", "1.1.4");
    // The ful.impl package supplies the TREE and LIST mappers. The console package supplies the
    // action groups that the portfolio test looks for, such as Portfolio and Welcome.
    importPackage(new File("work/cd/com.syrerio.pfdk.ful.impl.jar"), "com.syrerio.pfdk.ful.impl@2.2.0");
    importPackage(new File("work/cd/com.syrerio.pf.pfconsole.impl.jar"), "com.syrerio.pf.pfconsole.impl@2.2.0");
    // Builds the test package's jar under target, holding only package.mcr at its root, copied
    // from the class path. If that resource is missing, in is null and transferTo throws.
    File jar = new File("target", PKG + ".jar");
    jar.getParentFile().mkdirs();
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
         InputStream in = NsProxyServiceTest.class.getResourceAsStream("/cd/" + PKG + "/package.mcr"))
    {
      out.putNextEntry(new JarEntry("package.mcr"));
      in.transferTo(out);
    }
    importPackage(jar, PKG + "@1.1.0");

    // Signs on as admin/admin and wraps the resulting security context in the session that all
    // tests share.
    AuthenticationContext ac = new AuthenticationContext();
    ac.initialize("admin", "admin");
    ac.login();
    session = new FmkSession("admin", (ISecurityContext) ac.getSecurityContext());
    // The connection properties pick group PF; the listener ignores every event.
    Properties group = new Properties();
    group.setProperty("Group", "PF");
    NsProxyService.getSingleton().connect(session, group, null, event -> { });
  }

  /**
   * Removes the package at the given name@version, passing "true" as the second argument, then
   * imports the jar. Both commands write into the same StringWriter, which is never read.
   */
  private static void importPackage(File jar, String pkgAtVersion) throws Exception
  {
    StringWriter log = new StringWriter();
    McrCommandLineClient psmcr = new McrCommandLineClient();
    psmcr.remove(Locale.getDefault(), new String[] {pkgAtVersion, "true"}, null, log, log);
    psmcr.mcimport(Locale.getDefault(), new String[] {jar.getPath()}, null, log, log);
  }

  /** The names of the view model's objects, sorted. */
  private static List names(INsViewModel vm)
  {
    // Reads each view object's presentation object as text. Sorting makes the assertions
    // independent of element order, e.g. one, two, three sorts to [one, three, two].
    List names = new ArrayList();
    for (int i = 0; i < vm.getSize(); i++)
      names.add(String.valueOf(((INsViewObject) vm.getElementAt(i)).getPresentationObject()));
    Collections.sort(names);
    return names;
  }

  @Test
  public void portfolioViewModelHoldsTheActionGroupsOfTheCatalog() throws Exception
  {
    // Opens a tree view model on the action-group root. Other groups may appear besides the two
    // checked.
    INsViewModel vm = NsProxyService.getSingleton().openViewModel(session, new NsActionGroupResource(), "java", TREE);
    List names = names(vm);
    assertTrue(names.toString(), names.contains("Portfolio"));
    assertTrue(names.toString(), names.contains("Welcome"));
  }

  /**
   * The timeout bounds the latch wait if the service never answers the responder.
   */
  @Test(timeout = 30000)
  public void requestsOfTheSessionStillRunAfterAResponderHandlerThrows() throws Exception
  {
    NsProxyService ns = NsProxyService.getSingleton();
    CountDownLatch handled = new CountDownLatch(1);
    // Asynchronous open whose respond handler throws. Both handleRespond and handleThrowable count
    // down, so the latch is released whichever kind of answer arrives.
    ns.openViewModel(session, ITEM, LIST, new APfResponder()
    {
      protected void handleRespond()
      {
        handled.countDown();
        throw new IllegalStateException("handler fails");
      }

      protected void handleThrowable()
      {
        handled.countDown();
      }

      protected void handleCancelled()
      {
      }
    });
    handled.await();
    // A synchronous open on the same session after the handler threw must still return a model
    // with item one, which shows the session's request handling survived the exception.
    assertTrue(names(ns.openViewModel(session, ITEM, LIST)).contains("one"));
  }

  @Test
  public void asynchronousOpenForASessionWithoutConnectionAnswersItsResponder() throws Exception
  {
    // Same user and security context as the shared session, but this session is never passed to
    // connect.
    FmkSession unconnected = new FmkSession("admin", session.getSecurityContext());
    Throwable[] answer = new Throwable[1];
    NsProxyService.getSingleton().openViewModel(unconnected, ITEM, LIST, new APfResponder()
    {
      protected void handleCancelled()
      {
      }

      protected void handleRespond()
      {
      }

      protected void handleThrowable()
      {
        answer[0] = getThrowable();
      }
    });
    // The answer is read right after the call with no waiting. The test therefore requires the
    // responder to be answered before openViewModel returns for a session without a connection.
    assertTrue(String.valueOf(answer[0]), answer[0] instanceof NsException);
  }

  @Test
  public void aKeyWithCriteriaGetsTheSelectedResourcesOfASelectionProvider() throws Exception
  {
    // An empty anonymous criteria object is enough to make the key carry criteria.
    NsResourceSetKey key = new NsResourceSetKey(ITEM, new INsSelectionCriteria() { });
    assertEquals(Collections.singleton(new Item("one")), new ItemSelector().provide(key, null).getResources());
  }

  @Test
  public void refreshCommandReachesTheProviderAndTheViewModelGetsItsNewObject() throws Exception
  {
    NsProxyService ns = NsProxyService.getSingleton();
    INsViewModel vm = ns.openViewModel(session, ITEM, LIST);
    // Before refresh, the provider has given only one and two.
    assertEquals("[one, two]", names(vm).toString());

    NsResourceSetKey key = vm.getViewModelKey().getResourceSetKey();
    // Sends command 0 to the set behind the view model; the provider's handler returns the set's
    // key.
    assertEquals(key, ns.invokePlugInCommand(session, key, 0, null, null));
    // Polls up to 100 times at 100 ms, about 10 s, for item three. The loop never fails by itself;
    // the final assertion does.
    for (int wait = 0; wait < 100 && !names(vm).contains("three"); wait++)
      Thread.sleep(100);
    // the list model applies changes on the event dispatch thread: let a late second change land
    Thread.sleep(500);
    // invokeAndWait of an empty task returns only after the tasks queued before it on the event
    // dispatch thread have run.
    SwingUtilities.invokeAndWait(() -> { });
    // Exactly three sorted names, so item three must be in the list once and nothing else may have
    // been added.
    assertEquals("[one, three, two]", names(vm).toString());
  }
}
