package com.syrerio.pfdk.ful.navigation.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.ANsResource;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.NsAssociation;
import com.syrerio.pf.ns.external.NsChangeEvent;
import com.syrerio.pf.ns.external.NsDynamicPresentationObject;
import com.syrerio.pf.ns.external.NsPOChangeEvent;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulTreeModelAdapter;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.FulTreeViewModel;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.junit.Test;

/**
 * The tree navigation action of the FU library, started as the navigators start it (a
 * navigation context as transient), opens the explorer viewer over the view model the navigation
 * server maps from a resource type (the Item type of the NS test package), and presents it in the
 * Java console's work area with the items in its table.
 */
public class FulExplorerViewerTest {

  @Test
  public void treeNavigationActionPresentsTheExplorerViewerOfTheViewModel() throws Throwable {
    FulViewersTest.importPackages();
    FulViewersTest viewers = new FulViewersTest();
    viewers.present(null, FulExplorerViewer.class, null, false);
    // the table's rows: name and type
    assertTrue(viewers.shown_.toString(), Collections.indexOfSubList(viewers.shown_, Arrays.asList("one", "Item", "two", "Item")) >= 0);
  }

  /** The explorer tree (the adapter over the tree view model) hears of a change of its root. */
  @Test
  public void explorerTreeHearsItsRootChange() throws Throwable {
    INsPresentationObject root = po();
    FulTreeViewModel vm = new FulTreeViewModel(null, null, root, false);
    vm.addAssoc(new NsAssociation(root, po(), "Contains", 2));
    FulTreeModelAdapter adapter = new FulTreeModelAdapter(vm);
    List heard = new ArrayList();
    adapter.addTreeModelListener((TreeModelListener)Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] { TreeModelListener.class }, (p, m, args) -> heard.add(m.getName() + " " + ((TreeModelEvent)args[0]).getTreePath())));
    SwingUtilities.invokeAndWait(() -> vm.update(null, Arrays.asList(new NsPOChangeEvent(root, "EventChange", new ArrayList()))));
    assertEquals(Arrays.asList("treeNodesChanged [" + adapter.getRoot() + "]"), heard);
  }

  /** A copy of the tree view model that was cleaned up no longer takes in the original's updates. */
  @Test
  public void copyCleanedUpNoLongerTakesUpdates() throws Throwable {
    FulTreeViewModel vm = new FulTreeViewModel(null, null, po(), false);
    FulTreeViewModel copy = (FulTreeViewModel)vm.deepCopy();
    copy.cleanUp();
    SwingUtilities.invokeAndWait(() -> vm.update(null, Arrays.asList(new NsChangeEvent(po(), "EventAdd"))));
    assertEquals(1, vm.getSize());
    assertEquals(0, copy.getSize());
  }

  private static INsPresentationObject po() {
    return new NsDynamicPresentationObject(new ANsResource(new McrID("com.syrerio.pf.ns.nstest", "1.1.0", "Item")) { }, null);
  }
}
