// Stand-in for the licensed hyperbolic tree library (com.inxight.ht): the expansion state of the
// tree shown by an HTPanel2.
package com.inxight.ht;

import java.util.HashSet;
import java.util.Set;

public class HyperbolicTree
{
   private final Set<Link> expanded_ = new HashSet<>();

   public boolean getExpanded(Link link)
   {
      return expanded_.contains(link);
   }

   public void setExpanded(Link link, boolean expanded)
   {
      if (expanded) expanded_.add(link);
      else expanded_.remove(link);
   }
}
