/*
 * Expands or collapses every non-leaf link of a hyperbolic tree at once, using the links
 * registered for that tree. The map has weak keys, so a tree with no other references drops out
 * together with its links. All map access is synchronized on the class.
 */
package com.syrerio.pfdk.ful.navigation.viewer.util;

import com.inxight.ht.HyperbolicTree;
import com.inxight.ht.Link;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Expand-all and collapse-all of a hyperbolic tree. The links of each tree are those that
 * FulViewerHyperTree built for it and registered here.
 */
public class FulHyperbolicUtils {

   private static final Map linksOfTree_ = new WeakHashMap();

   /**
    * Passing null unregisters the tree, as FulViewerHyperTree.cleanUp does.
    */
   static synchronized void setLinks(HyperbolicTree tree, Collection links) {
      if (links == null)
         linksOfTree_.remove(tree);
      else
         linksOfTree_.put(tree, links);
   }

   public void expandAll(HyperbolicTree tree) {
      setExpandedAll(tree, true);
   }

   public void collapseAll(HyperbolicTree tree) {
      setExpandedAll(tree, false);
   }

   private static synchronized void setExpandedAll(HyperbolicTree tree, boolean expanded) {
      Collection links = (Collection)linksOfTree_.get(tree);
      // For an unregistered tree the iterator is null and nothing happens; leaf links are skipped.
      for (Iterator i = (links == null ? null : links.iterator()); i != null && i.hasNext(); ) {
         Link link = (Link)i.next();
         if (!link.isLeaf())
            tree.setExpanded(link, expanded);
      }
   }
}
