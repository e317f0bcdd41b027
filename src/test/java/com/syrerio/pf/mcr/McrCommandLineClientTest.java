/*
 * Drives the catalog service through the psmcr commands of wcmd and checks the results against the
 * service itself. The commands covered are package import and removal, clearing the catalog, and
 * reading and writing vault entries. Package jars are built on the fly under target, each holding
 * one package.mcr descriptor. Each test first removes leftovers of earlier runs, then imports,
 * asserts on the captured stdout and on catalog queries, and removes what it added. The catalog is
 * shared by every test in the JVM, so a test that clears it must re-import the core packages
 * before it ends. Two tests instead call the buildTree methods of the action-group types directly,
 * with no service.
 */
package com.syrerio.pf.mcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrerio.core.cli.Wcmd;
import com.syrerio.pf.common.internal.PfServiceLocator;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrActionGroup;
import com.syrerio.pf.mcr.external.McrActionGroupAdd;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.util.configuration.Preferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/** The catalog packages and the catalog vault through `wcmd psmcr`. */
public class McrCommandLineClientTest
{
  /**
   * The action Hello of package test.pkg 1.0, which importQueryRemoveAndClear imports and then
   * looks up.
   */
  private static final McrID HELLO = new McrID("test.pkg", "1.0", "Hello");

  /**
   * Stdout of the most recent wcmd call; each assertion on it must follow the call it checks.
   */
  private String out;

  private int wcmd(String... args) throws Exception
  {
    StringWriter o = new StringWriter();
    // Stdin is empty and stderr is thrown away, so only the return code and stdout reach the
    // caller.
    int rc = Wcmd.run(args, new StringReader(""), o, new StringWriter());
    out = o.toString();
    return rc;
  }

  /** The catalog service the way its clients find it: once it reports itself initialized. */
  private static IMcrClientServer catalog()
  {
    return (IMcrClientServer)PfServiceLocator.findService("PsMcrImpl", "1.1.4", null);
  }

  private static boolean hasHello() throws Exception
  {
    try
    {
      // A catalog that lacks the action may answer with McrComponentNotFoundException, so both
      // that exception and a null result count as absent.
      return catalog().getAction(HELLO, Locale.US) != null;
    }
    catch (McrComponentNotFoundException e)
    {
      return false;
    }
  }

  /** A package jar holding the descriptor body given. */
  private static File packageJar(String name, String version, String body) throws Exception
  {
    File jar = new File("target", name + ".jar");
    try (JarOutputStream j = new JarOutputStream(new FileOutputStream(jar)))
    {
      j.putNextEntry(new ZipEntry("package.mcr"));
      // Name and version are pasted into the attributes unescaped, and body goes between the
      // MCPackage tags; an earlier jar of the same name in target is overwritten.
      j.write(("<?xml version=\"1.0\"?>\n<!DOCTYPE MCPackage SYSTEM \"mcr.dtd\">\n<MCPackage name=\"" + name
          + "\" version=\"" + version + "\">\n" + body + "</MCPackage>\n").getBytes(StandardCharsets.UTF_8));
    }
    return jar;
  }

  @Test
  public void importQueryRemoveAndClear() throws Exception
  {
    File hello = packageJar("test.pkg", "1.0",
        " <FUImplDefinition name=\"HelloImpl\"><FUImpl URL=\"test/Hello.class\"/></FUImplDefinition>\n"
        + " <FUDefinition name=\"HelloFU\"><FUImplDefinitionRef><Reference mcName=\"HelloImpl\"/></FUImplDefinitionRef></FUDefinition>\n"
        + " <Action name=\"Hello\"><FUDefinitionRef><Reference mcName=\"HelloFU\"/></FUDefinitionRef>\n"
        + "  <DisplayInfo><DisplayName defaultText=\"Say hello\"/></DisplayInfo></Action>\n"
        + " <ActionGroup name=\"Tasks\"><ActionRef><Reference mcName=\"Hello\"/></ActionRef></ActionGroup>\n");
    File user = packageJar("test.user", "1.0",
        " <ActionGroup name=\"More\"><ActionRef><Reference package=\"test.pkg\" version=\"1.0\" mcName=\"Hello\"/></ActionRef></ActionGroup>\n");
    // The lookup runs before any wcmd command and its result is discarded.
    catalog();
    // Leftovers of an earlier run are cleared and the return codes ignored. test.user goes first
    // because it refers to test.pkg.
    wcmd("psmcr", "remove", "test.user@1.0", "true");
    wcmd("psmcr", "remove", "test.pkg@1.0", "true");

    assertEquals(0, wcmd("psmcr", "mcimport", hello.getPath()));
    // FWP1706I is the code the tests in this class read as a completed import.
    assertTrue(out, out.contains("FWP1706I"));
    McrAction action = catalog().getAction(HELLO, Locale.US);
    assertEquals("Say hello", action.getDisplayInfo().getDisplayNameEntry().getDefaultText());
    McrActionGroup tasks = catalog().getActionGroup(new McrID("test.pkg", "1.0", "Tasks"), Locale.US);
    assertTrue(tasks.getChildActions().contains(HELLO));

    // Importing the same jar again still returns 0, so only the missing FWP1706I shows that
    // nothing was imported.
    assertEquals(0, wcmd("psmcr", "mcimport", hello.getPath()));
    assertFalse("a second import of the same version is refused", out.contains("FWP1706I"));

    assertEquals(0, wcmd("psmcr", "mcimport", user.getPath()));
    // test.user refers to Hello, so mcremove reports McrDependencyException in its output yet
    // still returns 0.
    assertEquals(0, wcmd("psmcr", "mcremove", "test.pkg@1.0"));
    assertTrue("a package another one refers to stays", out.contains("McrDependencyException") && hasHello());
    // With the trailing true argument, remove takes test.pkg out even though test.user still
    // refers to it.
    assertEquals(0, wcmd("psmcr", "remove", "test.pkg@1.0", "true"));
    assertFalse(hasHello());
    // Nothing refers to test.user, so a plain mcremove is enough.
    assertEquals(0, wcmd("psmcr", "mcremove", "test.user@1.0"));
    assertFalse(catalog().getPackageNames().contains("test.user"));

    assertEquals(0, wcmd("psmcr", "mcimport", hello.getPath()));
    // cleardb empties the whole catalog, the core packages included, which is why they are
    // re-imported below.
    assertEquals(0, wcmd("psmcr", "cleardb"));
    assertFalse(hasHello());
    assertTrue(catalog().getPackageNames().isEmpty());

    // the core packages back, for the tests that follow in this JVM
    Preferences mcr = Preferences.root().node("/com/syrerio/pf/mcr");
    int total = mcr.getInt("corePackage.total@1.1.4", 0);
    for (int i = 1; i <= total; i++)
      wcmd("psmcr", "mcimport", "work/cd/" + mcr.get("corePackage." + i + "@1.1.4", null) + ".jar");
    assertEquals(total, catalog().getPackageNames().size());
  }

  /** A package whose ActionGroupAdd hangs the group Sub below Top; Sub's own groups are given. */
  private static File addToTop(String name, String groups) throws Exception
  {
    // The cross-package reference needs test.agt 1.0 with its group Top already imported. The
    // caller's groups must define Sub, because AddedActionGroupRef names it without a package.
    return packageJar(name, "1.0", groups
        + " <ActionGroupAdd name=\"AddSub\"><TargetActionGroup><Reference package=\"test.agt\" version=\"1.0\" mcName=\"Top\"/></TargetActionGroup>\n"
        + "  <AddedActionGroupRef><Reference mcName=\"Sub\"/></AddedActionGroupRef></ActionGroupAdd>\n");
  }

  @Test
  public void actionGroupAddClosingALoopIsRefused() throws Exception
  {
    File top = packageJar("test.agt", "1.0", " <ActionGroup name=\"Top\"/>\n");
    // Sub lists Top as a subgroup, so hanging Sub under Top would close the loop Top → Sub → Top.
    File loop = addToTop("test.agloop",
        " <ActionGroup name=\"Sub\"><ActionGroupRef><Reference package=\"test.agt\" version=\"1.0\" mcName=\"Top\"/></ActionGroupRef></ActionGroup>\n");
    catalog();
    wcmd("psmcr", "remove", "test.agloop@1.0", "true");
    wcmd("psmcr", "remove", "test.agt@1.0", "true");
    assertEquals(0, wcmd("psmcr", "mcimport", top.getPath()));

    // The return code goes unchecked; only the output decides whether the import was refused.
    wcmd("psmcr", "mcimport", loop.getPath());
    assertTrue("Top -> Sub -> Top is refused as a cycle: " + out, out.contains("FWP1718E"));
    assertFalse(out.contains("FWP1706I"));

    // The removal of test.agloop is not asserted, because a refused import may have left nothing
    // to remove.
    wcmd("psmcr", "remove", "test.agloop@1.0", "true");
    assertEquals(0, wcmd("psmcr", "remove", "test.agt@1.0", "true"));
  }

  @Test
  public void actionGroupAddOverSharedSubgroupsIsImported() throws Exception
  {
    File top = packageJar("test.agt", "1.0", " <ActionGroup name=\"Top\"/>\n");
    // Shared is reached twice from Sub, once through Left and once through Right. This gives a
    // diamond that the cycle check must accept.
    File diamond = addToTop("test.agdiamond",
        " <ActionGroup name=\"Sub\"><ActionGroupRef><Reference mcName=\"Left\"/></ActionGroupRef>"
        + "<ActionGroupRef><Reference mcName=\"Right\"/></ActionGroupRef></ActionGroup>\n"
        + " <ActionGroup name=\"Left\"><ActionGroupRef><Reference mcName=\"Shared\"/></ActionGroupRef></ActionGroup>\n"
        + " <ActionGroup name=\"Right\"><ActionGroupRef><Reference mcName=\"Shared\"/></ActionGroupRef></ActionGroup>\n"
        + " <ActionGroup name=\"Shared\"/>\n");
    catalog();
    wcmd("psmcr", "remove", "test.agdiamond@1.0", "true");
    wcmd("psmcr", "remove", "test.agt@1.0", "true");
    assertEquals(0, wcmd("psmcr", "mcimport", top.getPath()));

    assertEquals(0, wcmd("psmcr", "mcimport", diamond.getPath()));
    assertTrue("Sub -> Left -> Shared and Sub -> Right -> Shared is no cycle: " + out, out.contains("FWP1706I"));

    assertEquals(0, wcmd("psmcr", "remove", "test.agdiamond@1.0", "true"));
    assertEquals(0, wcmd("psmcr", "remove", "test.agt@1.0", "true"));
  }

  /** An action group of the package test.tree listing the group and the action given (null: none). */
  private static McrActionGroup group(String name, String subgroup, String action)
  {
    // Each group gets at most one subgroup and one action, all in test.tree 1.0.
    McrActionGroup group = new McrActionGroup(new McrID("test.tree", "1.0", name));
    if (subgroup != null)
      group.getChildActionGroups().add(new McrID("test.tree", "1.0", subgroup));
    if (action != null)
      group.getChildActions().add(new McrID("test.tree", "1.0", action));
    return group;
  }

  @Test
  public void actionTreeShowsSharedGroupWithItsSubgroupUnderEachParent()
  {
    // buildTree visits the groups in hash order, which changes from one call to the next
    for (int i = 0; i < 30; i++)
    {
      // P1 and P2 both list G, G lists S, and S lists the action Do. The raw HashSets give
      // buildTree a different visiting order on each run.
      DefaultMutableTreeNode root = McrActionGroup.buildTree(
          new HashSet(Arrays.asList(group("P1", "G", null), group("P2", "G", null), group("G", "S", null), group("S", null, "Do"))),
          new HashSet(Arrays.asList(new McrAction(new McrID("test.tree", "1.0", "Do"), new McrID("test.tree", "1.0", "DoFU")))));
      // Two leaves mean Do appears once under each path, root > P1 > G > S > Do and root > P2 > G
      // > S > Do.
      assertEquals("root > P1 and P2 > G > S > Do", 2, root.getLeafCount());
      for (Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements();)
      {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
        // The levels are root 0, P1/P2 1, G 2, S 3 and Do 4. A leaf higher up would be a copy of G
        // or S shown without its children.
        assertTrue(!node.isLeaf() || node.getLevel() == 4);
      }
    }
  }

  @Test
  public void actionGroupAddTreeNestsThreeDeep()
  {
    for (int i = 0; i < 30; i++)
    {
      // Outer lists Middle and Middle lists Inner, so only Outer should hang directly under the
      // root.
      DefaultMutableTreeNode root = McrActionGroupAdd.buildTree(null,
          new HashSet(Arrays.asList(group("Outer", "Middle", null), group("Middle", "Inner", null), group("Inner", null, null))),
          new HashSet());
      assertEquals("root > Outer > Middle > Inner", 1, root.getChildCount());
      // Depth 3 counts the Outer, Middle and Inner levels below the root.
      assertEquals(3, root.getDepth());
    }
  }

  @Test
  public void packagesDependingOnEachOtherImport() throws Exception
  {
    // Each package declares a dependency on the other, so whichever comes first is imported while
    // its dependency is still absent.
    File a = packageJar("test.depa", "1.0", " <Dependency name=\"test.depb\" version=\"1.0\"/>\n");
    File b = packageJar("test.depb", "1.0", " <Dependency name=\"test.depa\" version=\"1.0\"/>\n");
    catalog();
    try
    {
      assertEquals(0, wcmd("psmcr", "mcimport", a.getPath()));
      assertTrue(out, out.contains("FWP1706I"));
      assertEquals(0, wcmd("psmcr", "mcimport", b.getPath()));
      assertTrue(out, out.contains("FWP1706I"));
    }
    finally
    {
      wcmd("psmcr", "remove", "test.depb@1.0", "true");
      wcmd("psmcr", "remove", "test.depa@1.0", "true");
    }
  }

  @Test
  public void emptyDefaultStringImports() throws Exception
  {
    // The string property note has a TextValue with no text, which gives the import an empty
    // default value.
    File jar = packageJar("test.empty", "1.0",
        " <FUImplDefinition name=\"EmptyImpl\"><FUImpl URL=\"test/Empty.class\"/></FUImplDefinition>\n"
        + " <FUDefinition name=\"EmptyFU\"><FUImplDefinitionRef><Reference mcName=\"EmptyImpl\"/></FUImplDefinitionRef>\n"
        + "  <InputPropertyList><Property name=\"note\"><Type><Persistent type=\"string\"/></Type>"
        + "<TextValue></TextValue></Property></InputPropertyList></FUDefinition>\n");
    catalog();
    try
    {
      assertEquals(0, wcmd("psmcr", "mcimport", jar.getPath()));
      assertTrue(out, out.contains("FWP1706I"));
    }
    finally
    {
      wcmd("psmcr", "remove", "test.empty@1.0", "true");
    }
  }

  @Test
  public void putVaultThenGetVault() throws Exception
  {
    catalog();
    // The old orb.baseDir is kept so the finally block can restore it. The commands then run
    // against a fresh directory holding an empty private/psvault file.
    String baseDir = System.getProperty("orb.baseDir");
    File dir = Files.createTempDirectory("orb").toFile();
    new File(dir, "private").mkdirs();
    new File(dir, "private/psvault").createNewFile();
    System.setProperty("orb.baseDir", dir.getPath());
    try
    {
      assertEquals(0, wcmd("psmcr", "putVault", "DBUSER=someone"));
      assertEquals(0, wcmd("psmcr", "getVault", "DBUSER"));
      // getVault prints the entry back as key=value followed by a newline.
      assertEquals("DBUSER=someone\n", out);
      // A key with no value still returns 0; the output carries the usage error instead.
      assertEquals(0, wcmd("psmcr", "putVault", "DBUSER"));
      assertTrue(out, out.contains("Must specify key=value"));
    }
    finally
    {
      // A property that was unset before is cleared, not set to null, which System.setProperty
      // would reject.
      if (baseDir == null)
        System.clearProperty("orb.baseDir");
      else
        System.setProperty("orb.baseDir", baseDir);
    }
  }
}
