// Stand-in for the licensed hyperbolic tree library (com.inxight.ht): a tree node carrying the
// caller's own node object.
package com.inxight.ht;

import java.util.ArrayList;
import java.util.List;

public class StdTreeDataNode implements Link
{
   private final Object clientNodeData_;
   private final List<StdTreeDataNode> children_ = new ArrayList<>();

   public StdTreeDataNode(Object clientNodeData)
   {
      clientNodeData_ = clientNodeData;
   }

   public Object getClientNodeData()
   {
      return clientNodeData_;
   }

   public void add(StdTreeDataNode child)
   {
      children_.add(child);
   }

   public boolean isLeaf()
   {
      return children_.isEmpty();
   }
}
