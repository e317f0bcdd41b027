package com.syrerio.pfdk.ful.navigation.viewer;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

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
}
