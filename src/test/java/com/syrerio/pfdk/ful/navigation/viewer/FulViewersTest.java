package com.syrerio.pfdk.ful.navigation.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.core.component.AccessManager;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.Fmk;
import com.syrerio.pf.fmk.external.FmkCustomizableContext;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActionResults;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.ns.client.NsProxyService;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsProxyService;
import com.syrerio.pf.ns.external.NsDisplayableText;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.sc.clipboard.ScClipboardService;
import com.syrerio.pf.sc.external.IScClipboardService;
import com.syrerio.pf.sc.external.IScViewerContext;
import com.syrerio.pf.sc.external.ScGlobalViewerContext;
import com.syrerio.pf.sc.external.ScNavigationContext;
import com.syrerio.pfdk.ful.cmdline.FulCommandLineImplTest;
import com.syrerio.pfdk.ful.navigation.context.FulDefaultTableViewerContext;
import com.syrerio.pfdk.ful.navigation.context.FulHyperbolicViewerContext;
import com.syrerio.pfdk.ful.navigation.viewer.layout.FulTableColumnInfo;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tree navigation action of the FU library started with another viewer GUI of the
 * catalog as its viewer (the Viewer1 property), over the view model the navigation server maps
 * from the Item type of the NS test package; each viewer is presented in the Java console's work
 * area and shows the items (the explorer viewer: FulExplorerViewerTest). The hyperbolic viewer
 * stops at its licence check.
 */
public class FulViewersTest {

  private static final String FUL = "com.syrerio.pfdk.ful.impl";
  private static final String NSTEST = "com.syrerio.pf.ns.nstest";

  @BeforeClass
  public static void importPackages() throws Exception {
    AccessManager.getAccessManager().getService("PsNsImpl", "1.1.4");
    FulCommandLineImplTest.importPackage(FUL, "2.2.0");
    FulCommandLineImplTest.importPackage(NSTEST, "1.1.0");
  }

  /** The table over the list view model (FulListViewModelMapper); the others over the tree's. */
  @Test
  public void tableViewerShowsTheItemsOfTheListViewModel() throws Throwable {
    mapper_ = "FulListViewModelMapper";
    present("TableViewerFUGUI", FulDefaultTableViewer.class, null, false);
    assertShown("one", "Item", "two", "Item");
  }

  /** A table that removes empty columns (as the warehouse navigators ask) keeps the cells of the others. */
  @Test
  public void tableViewerDropsAColumnNoItemFills() throws Throwable {
    mapper_ = "FulListViewModelMapper";
    PfTypeSafeList columns = new PfTypeSafeList(FulTableColumnInfo.class);
    columns.add(new FulTableColumnInfo(null, "Nothing", "NoSuchAttribute"));
    present("TableViewerFUGUI", FulDefaultTableViewer.class, new FulDefaultTableViewerContext(columns, true, true, true), false);
    assertShown("one", "Item", "two", "Item");
  }

  /** Viewer1 names a GUI the catalog does not have; the navigator goes on to Viewer2, the table. */
  @Test
  public void viewerAfterOneThatDoesNotLoadIsShown() throws Throwable {
    mapper_ = "FulListViewModelMapper";
    firstViewer_ = "NoSuchViewerFUGUI";
    present("TableViewerFUGUI", FulDefaultTableViewer.class, null, false);
    assertShown("one", "Item", "two", "Item");
  }

  @Test
  public void treeViewerShowsTheItems() throws Throwable {
    present("DefaultTreeViewerFUGUI", FulDefaultTreeViewer.class, null, false);
    assertShown("one", "two");
  }

  @Test
  public void expandableTreeViewerShowsTheItemsUnderTheirType() throws Throwable {
    present("ExpandableViewerFUGUI", FulExpandableTreeViewer.class, null, false);
    assertShown("Item", "one", "two");
  }

  /** The selection tree waits in the work area; the user chooses "two" and presses OK. */
  @Test
  public void selectionTreeViewerPublishesTheItemChosen() throws Throwable {
    IFmkActionResults results = present("SelectionTreeViewerFUGUI", FulSelectionTreeViewer.class, null, true);
    assertShown("one", "two");
    FmkTransient selection = results.getOutputTransients().get(new McrPropertyName("POSelection", "com.syrerio.pf.common.external.PfTypeSafeList"));
    List chosen = (List)selection.getValue();
    assertEquals(1, chosen.size());
    assertEquals("two", ((NsDisplayableText)((INsPresentationObject)chosen.get(0)).getAttributeValue(null, INsPresentationObject.ATTRIBUTE_DISPLAY_NAME)).getWrappedText());
  }

  @Test
  public void hyperbolicViewerIsRefusedAtItsLicenceCheck() throws Throwable {
    present("HyperbolicViewerFUGUI", FulHyperbolicViewer.class, new FulHyperbolicViewerContext(new String[] { "no licence" }), false);
    assertEquals(1, shown_.size());
    assertTrue(String.valueOf(shown_), String.valueOf(shown_.get(0)).startsWith("FWP1857"));
  }

  /**
   * The viewer shows the items from its first row on (NsProxyServiceTest's refresh may have added
   * an item three to the navigation server's resource set in this JVM).
   */
  private void assertShown(String... rows) {
    assertEquals(Arrays.asList(rows), shown_.subList(0, Math.min(rows.length, shown_.size())));
  }

  private String mapper_ = "FulTreeViewModelMapper";

  /** A viewer GUI named as Viewer1 before the one given to present (which is then Viewer2). */
  private String firstViewer_ = null;

  /** What the viewer showed in the work area (table cells, tree rows, labels). */
  final List shown_ = new ArrayList();

  /**
   * Starts the tree navigation action with the given viewer GUI as Viewer1 (null: the action's
   * default viewer); the work area
   * records what the viewer shows and, where the viewer waits, chooses "two" and presses OK.
   */
  IFmkActionResults present(String gui, Class viewerClass, IScViewerContext viewerContext, boolean publish) throws Throwable {
    Fmk fmk = new Fmk(Fmk.JAVA2_PLATFORM, Fmk.JAVA_PLATFORM);
    try {
      fmk.findMcrLocation(null);
      fmk.getServiceRegistrar().registerService(INsProxyService.class, NsProxyService.getSingleton());
      fmk.getServiceRegistrar().registerService(IScClipboardService.class, new ScClipboardService());
      IFmkContext ctx = fmk.signOn("admin", "admin");
      Properties group = new Properties();
      group.setProperty("Group", "PF");
      NsProxyService.getSingleton().connect(ctx.getSession(), group, null, event -> { });

      List presented = Collections.synchronizedList(new ArrayList());
      Object wam = Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { IJcWorkAreaManager.class, IFmkService.class }, (proxy, m, args) -> {
          if (m.getName().startsWith("present")) {
            presented.add(args[0]);
            JTree tree = collect(((IJcUIContext)args[0]).getJComponent(), shown_);
            if (m.getName().equals("presentAndWait")) {
              tree.setSelectionRow(shown_.indexOf("two"));
              ((IJcUIContext)args[0]).getButtonContribution().getButton("BUTTON_OK").doPress();
            }
          }
          return null;
        });
      FmkCustomizableContext console = new FmkCustomizableContext(ctx);
      console.registerService(IJcWorkAreaManager.class, (IFmkService)wam);
      // The console's message service; the messages are not looked at.
      console.registerService(IFmkMessageService.class, (IFmkService)Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { IFmkMessageService.class, IFmkService.class }, (proxy, m, args) -> null));

      McrID guiID = gui == null ? null : new McrID(FUL, "2.2.0", gui);
      ScNavigationContext nav = new ScNavigationContext(console,
        new NsResourceSetKey(new McrID(NSTEST, "1.1.0", "Item")), new McrID(FUL, "2.2.0", mapper_));
      nav.setGlobalViewerContext(new ScGlobalViewerContext(new McrCatalogEntry("Items")));
      nav.registerViewer(guiID, viewerContext);
      FmkTransientMap transients = new FmkTransientMap();
      transients.put(new FmkTransient(new McrPropertyName("NavigationContext", "com.syrerio.pf.sc.external.IScNavigationContext"), nav));
      McrPropertyMap props = new McrPropertyMap();
      if (gui != null) props.put(new McrProperty(new McrPropertyName(firstViewer_ == null ? "Viewer1" : "Viewer2", "java.lang.String"), guiID.toString()));
      if (firstViewer_ != null) props.put(new McrProperty(new McrPropertyName("Viewer1", "java.lang.String"), new McrID(FUL, "2.2.0", firstViewer_).toString()));
      props.put(new McrProperty(new McrPropertyName("PublishSelection", "java.lang.Boolean"), Boolean.valueOf(publish)));

      IFmkActionResults results = fmk.getActivationManager().performAction(console, ScNavigationContext.MCRID_ACTION_TREENAV, true, props, transients);
      assertNull(String.valueOf(results.getThrowable()), results.getThrowable());
      assertEquals(1, presented.size());
      assertEquals(viewerClass, presented.get(0).getClass());
      return results;
    } finally {
      fmk.destroy();
    }
  }

  /** Collects the texts shown under c; returns the tree among them. */
  private static JTree collect(Component c, List shown) {
    JTree tree = null;
    if (c instanceof JTable) {
      JTable t = (JTable)c;
      for (int row = 0; row < t.getRowCount(); row++)
        for (int col = 0; col < t.getColumnCount(); col++)
          shown.add(String.valueOf(t.getValueAt(row, col)));
    } else if (c instanceof JTree) {
      JTree t = tree = (JTree)c;
      for (int row = 0; row < t.getRowCount(); row++) t.expandRow(row);
      for (int row = 0; row < t.getRowCount(); row++) {
        TreePath path = t.getPathForRow(row);
        Component r = t.getCellRenderer().getTreeCellRendererComponent(t, path.getLastPathComponent(), false, false, false, row, false);
        shown.add(r instanceof JLabel ? ((JLabel)r).getText() : String.valueOf(path.getLastPathComponent()));
      }
    } else if (c instanceof JLabel) {
      shown.add(((JLabel)c).getText());
    } else if (c instanceof Container) {
      for (Component child : ((Container)c).getComponents()) {
        JTree t = collect(child, shown);
        if (t != null) tree = t;
      }
    }
    return tree;
  }
}
