// Stand-in for the licensed hyperbolic tree library (com.inxight.ht): the panel that shows the
// tree. No licence is had, so its licence check always refuses and the panel stays empty.
package com.inxight.ht;

import javax.swing.JPanel;

public class HTPanel2 extends JPanel
{
   private final HyperbolicTree tree_ = new HyperbolicTree();

   /** The licence check: always refuses, whatever licence strings are given. */
   public void initHyperbolicTree(String[] license) throws HTLicenseException
   {
      throw new HTLicenseException("No licence for the hyperbolic tree");
   }

   public HyperbolicTree getHyperbolicTree()
   {
      return tree_;
   }

   public void repaintAll()
   {
      repaint();
   }
}
