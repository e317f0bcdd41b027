// Stand-in for the licensed hyperbolic tree library (com.inxight.ht): a link (node) of the tree.
package com.inxight.ht;

public interface Link
{
   boolean isLeaf();
}
