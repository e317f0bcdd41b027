/*
 * Holds the result of a default expander-tree action: a starting tree node and a relationship
 * string, both required at construction. Equality and hashing compare the node and the
 * relationship together, so two results match only when both match. The node's user object is read
 * as an INsViewObject, and the resource is fetched from it. getAllViewObjects walks the node's
 * subtree to gather the user objects into a set.
 */
package com.syrerio.pfdk.ful.navigation.navigator;

import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsViewObject;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

public class FulExpanderTreeDefActionResult {

  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Co.\n" +
	"Example Presentation Services\n" +
	"Release 2.2\n" +
	"(C) Copyright Example Co. 2001. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Co.\n\n";
  
  private static final String CLASSNAME = "FulExpanderTreeDefActionResult";
  private static final String CTOR =
    CLASSNAME+"("+"DefaultMutableTreeNode , String"+")";
  private static final String EQUALS =
    "equals( Object obj )";

  /**
   * Package-private; both arguments go through PfCheck.notNull before being stored, and equals,
   * hashCode and toString then use them with no further null checks.
   */
  FulExpanderTreeDefActionResult( DefaultMutableTreeNode treeNode_,
                                   String relation_ ) {

    PfCheck.notNull( treeNode_ );
    PfCheck.notNull( relation_ );

    //member var assignment
    this.treeNode_  = treeNode_;
    this.relation_  = relation_;

  }

  public String toString() {

    StringBuffer buffer = new StringBuffer(300);

    buffer.append( CLASSNAME );
    buffer.append( "\n" );

    buffer.append( "Expander Tree Default Action Result: " );
    buffer.append( "\n" );

    buffer.append( "Staring point node: ");
    buffer.append( treeNode_ );
    buffer.append( "\n" );

    buffer.append( "Relationship: ");
    buffer.append( relation_ );
    buffer.append( "\n" );

    return buffer.toString();
  }

  /*
   * Overiding Object.equals
   */
  public boolean equals( Object obj ) {

    boolean result = false;

    FulExpanderTreeDefActionResult expTree = null;

    // A null argument fails instanceof and returns false here.
    if ( obj instanceof FulExpanderTreeDefActionResult ) {
      expTree = (FulExpanderTreeDefActionResult)obj;
    } else {
      return false;
    }

    if ( expTree != null ) {

      if ( this.getRoot().equals( expTree.getRoot() )
           &&
           this.getRelationship().equals( expTree.getRelationship() ) ) {
        result = true;
      }
    }

    return result;
  }
  
  /*
   * Overiding Object.hashCode, consistent with equals
   */
  public int hashCode() {
    // Combines the two fields that equals compares: for example, a root hash of 2 and a
    // relationship hash of 5 give 31*2+5 = 67.
    return 31 * getRoot().hashCode() + getRelationship().hashCode();
  }

  public DefaultMutableTreeNode getRoot() {
    return treeNode_;
  }

  public INsViewObject getViewObject() {
    // Throws ClassCastException if the root's user object is not an INsViewObject.
    return (INsViewObject)treeNode_.getUserObject();
  }

  public INsResource getResource() {
    return getViewObject().getResource();
  }

  public String getRelationship() {
    return relation_;
  }

  public Set getAllViewObjects() {

    HashSet set = new HashSet();

    // Breadth-first order starts with the root node itself, so its user object is included;
    // duplicate user objects collapse to one set entry.
    Enumeration nodes = treeNode_.breadthFirstEnumeration();
    while( nodes.hasMoreElements() ) {
      DefaultMutableTreeNode nd = (DefaultMutableTreeNode)nodes.nextElement();
      set.add( (INsViewObject)nd.getUserObject() );
    }

    return set;
  }

  private DefaultMutableTreeNode treeNode_  = null;
  private String        relation_   = null;
}
