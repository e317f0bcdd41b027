package com.syrerio.pf.sc.external;

import com.syrerio.pf.common.external.PfTypeSafeList;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The interface the Services component provides to obtain the
 * appropriate actions for an item.
 */
public interface IScActionLookupService
{
  /**
   * Define the copyright statement to be embedded in the file 
   */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n"+
                                          "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"+
                                          "US Government Users Restricted Rights - Use, duplication, or\n"+
                                          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Returns the action tree for the provided list of PfOIDs, using the indicated
   * relationship.
   *
   * @param oids - PfOIDs to get actions for
   * @param relationship - relationship to apply when retrieving actions
   * @return DefaultMutableTreeNode containing the action tree
   */
  public DefaultMutableTreeNode getActions( PfTypeSafeList oids,
                                            String relationship );


  /**
   * Returns the action tree for the provided list of PfOIDs, using the indicated
   * relationship.
   *
   * @param oids - PfOIDs to get actions for
   * @param relationship - relationship to apply when retrieving actions
   * @param honorSubclassHierarchy - should the subclass-hierarchy be honored
   *                                 when gathering the actions?
   * @return DefaultMutableTreeNode containing the action tree
   */
  public DefaultMutableTreeNode getActions( PfTypeSafeList oids,
                                            String relationship,
                                            boolean honorSubclassHierarchy );


  /**
   * Returns the action tree for the provided list of PfClasses, using the indicated
   * relationship.
   *
   * @param classes - PfClasses to get actions for
   * @param relationship - relationship to apply when retrieving actions
   * @param honorSubclassHierarchy - should the subclass-hierarchy be honored
   *                                 when gathering the actions?
   * @return DefaultMutableTreeNode containing the action tree
   */
  public DefaultMutableTreeNode getActionsForClasses( PfTypeSafeList classes,
                                                      String relationship,
                                                      boolean honorSubclassHierarchy );


  /**
   * Returns the action tree for the provided list of PfClassName objects, using the indicated
   * relationship.
   *
   * @param classNames - PfClassName objects to get actions for
   * @param relationship - relationship to apply when retrieving actions
   * @return DefaultMutableTreeNode containing the action tree
   */
  public DefaultMutableTreeNode getActionsForClassNames( PfTypeSafeList classNames,
                                                         String relationship );


}  // End interface IScActionLookupService
