package com.syrerio.pfdk.ful.navigation.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.core.component.AccessManager;
import com.syrerio.pf.fmk.Fmk;
import com.syrerio.pf.fmk.external.FmkCustomizableContext;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActionResults;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.ns.client.NsProxyService;
import com.syrerio.pf.ns.external.INsProxyService;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.sc.clipboard.ScClipboardService;
import com.syrerio.pf.sc.external.IScClipboardService;
import com.syrerio.pf.sc.external.ScGlobalViewerContext;
import com.syrerio.pf.sc.external.ScNavigationContext;
import com.syrerio.pfdk.ful.cmdline.FulCommandLineImplTest;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.junit.Test;

/**
 * B10: the tree navigation action of the FU library, started as the navigators start it (a
 * navigation context as transient), opens the explorer viewer over the view model the navigation
 * server maps from a resource type (the Item type of the NS test package), and presents it in the
 * Java console's work area with the items in its table. Named as the navigation's viewer, the tree,
 * table, expandable tree and selection tree viewers show the items too; the hyperbolic viewer shows
 * that it needs a licence.
 */
public class FulExplorerViewerTest {

  private static final String FUL = "com.syrerio.pfdk.ful.impl";
  private static final String NSTEST = "com.syrerio.pf.ns.nstest";

  @Test
  public void treeNavigationActionPresentsTheExplorerViewerOfTheViewModel() throws Throwable {
    AccessManager.getAccessManager().getService("PsNsImpl", "1.1.4");
    Fmk fmk = new Fmk(Fmk.JAVA2_PLATFORM, Fmk.JAVA_PLATFORM);
    try {
      fmk.findMcrLocation(null);
      // the services the console's connection manager registers
      fmk.getServiceRegistrar().registerService(INsProxyService.class, NsProxyService.getSingleton());
      fmk.getServiceRegistrar().registerService(IScClipboardService.class, new ScClipboardService());
      FulCommandLineImplTest.importPackage(FUL, "2.2.0");
      FulCommandLineImplTest.importPackage(NSTEST, "1.1.0");
      IFmkContext ctx = fmk.signOn("admin", "admin");
      Properties group = new Properties();
      group.setProperty("Group", "PF");
      NsProxyService.getSingleton().connect(ctx.getSession(), group, null, event -> { });

      // the work area the viewer presents itself in
      List presented = Collections.synchronizedList(new ArrayList());
      Object wam = Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { IJcWorkAreaManager.class, IFmkService.class }, (proxy, m, args) -> {
          if (m.getName().startsWith("present")) presented.add(args[0]);
          return null;
        });
      FmkCustomizableContext console = new FmkCustomizableContext(ctx);
      console.registerService(IJcWorkAreaManager.class, (IFmkService)wam);

      McrID items = new McrID(NSTEST, "1.1.0", "Item");
      McrID mapper = new McrID(FUL, "2.2.0", "FulTreeViewModelMapper");
      ScNavigationContext nav = new ScNavigationContext(console, new NsResourceSetKey(items), mapper);
      nav.setGlobalViewerContext(new ScGlobalViewerContext(new McrCatalogEntry("Items")));
      FmkTransientMap transients = new FmkTransientMap();
      transients.put(new FmkTransient(new McrPropertyName("NavigationContext", "com.syrerio.pf.sc.external.IScNavigationContext"), nav));

      IFmkActionResults results = fmk.getActivationManager().performAction(console, ScNavigationContext.MCRID_ACTION_TREENAV, true, null, transients);
      assertNull(String.valueOf(results.getThrowable()), results.getThrowable());
      assertEquals(1, presented.size());
      assertTrue(presented.get(0) instanceof FulExplorerViewer);
      JTable table = (JTable)find(((IJcUIContext)presented.get(0)).getJComponent(), JTable.class);
      assertNotNull(table);
      List names = new ArrayList();
      for (int row = 0; row < table.getRowCount(); row++)
        for (int col = 0; col < table.getColumnCount(); col++)
          names.add(String.valueOf(table.getValueAt(row, col)));
      assertTrue(names.toString(), names.contains("one") && names.contains("two"));

      // the other viewers, each named as the navigation's first viewer, in a session of its own,
      // show as many items (the NS test's refresh may have added one to the shared set)
      int count = table.getRowCount();
      Object[][] viewers = { { "DefaultTreeViewerFUGUI", FulDefaultTreeViewer.class }, { "TableViewerFUGUI", FulDefaultTableViewer.class },
        { "ExpandableViewerFUGUI", FulExpandableTreeViewer.class }, { "SelectionTreeViewerFUGUI", FulSelectionTreeViewer.class },
        { "HyperbolicViewerFUGUI", FulHyperbolicViewer.class } };
      for (int i = 0; i < viewers.length; i++) {
        FmkCustomizableContext c = new FmkCustomizableContext(fmk.signOn("admin", "admin"));
        NsProxyService.getSingleton().connect(c.getSession(), group, null, event -> { });
        c.registerService(IJcWorkAreaManager.class, (IFmkService)wam);
        ScNavigationContext n = new ScNavigationContext(c, new NsResourceSetKey(items), mapper);
        n.setGlobalViewerContext(new ScGlobalViewerContext(new McrCatalogEntry("Items")));
        FmkTransientMap tm = new FmkTransientMap();
        tm.put(new FmkTransient(new McrPropertyName("NavigationContext", "com.syrerio.pf.sc.external.IScNavigationContext"), n));
        McrPropertyMap props = new McrPropertyMap();
        props.put(new McrProperty(new McrPropertyName("Viewer1", "java.lang.String"), FUL + "/2.2.0/" + viewers[i][0]));
        presented.clear();
        results = fmk.getActivationManager().performAction(c, ScNavigationContext.MCRID_ACTION_TREENAV, true, props, tm);
        assertNull(String.valueOf(results.getThrowable()), results.getThrowable());
        assertEquals(1, presented.size());
        assertEquals(viewers[i][1], presented.get(0).getClass());
        Component root = ((IJcUIContext)presented.get(0)).getJComponent();
        if (find(root, JTree.class) != null) {
          TreeModel tree = ((JTree)find(root, JTree.class)).getModel();
          assertEquals(count, tree.getChildCount(tree.getRoot()));
        } else if (find(root, JTable.class) != null) {
          assertEquals(count, ((JTable)find(root, JTable.class)).getRowCount());
        } else {
          // the hyperbolic view stops at its licence check
          assertTrue(((JLabel)find(root, JLabel.class)).getText().startsWith("FWP1857"));
        }
      }
    } finally {
      fmk.destroy();
    }
  }

  private static Component find(Component c, Class type) {
    if (type.isInstance(c)) return c;
    if (c instanceof Container)
      for (Component child : ((Container)c).getComponents()) {
        Component t = find(child, type);
        if (t != null) return t;
      }
    return null;
  }
}
