package com.syrerio.pf.ns.presentation;

import com.syrerio.pf.ns.external.INsPresentationObject;

import java.util.Set;

/**
 * Common view of a presentation group. It has a unique key, the presentation space it is shown in,
 * its presentation objects (owned and shared), the associations among them, and an optional
 * starting point.
 */
public interface INsPresentationGroup
{
  static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n5698-TKS\n(C) Copyright Northwind Systems 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";

	/**
	 * Returns the instance's unique key.
	 * @return the key.
	 */
	public Object getKey();

	/**
	 * Return a set of associations between this group's
	 * owned AND shared presentation objects.
   * @return the POAssociationSet.
   * @see NsAssociation
   */
  public Set getPOAssociationSet();

	/**
	 * Return a set of this group's owned AND shared presentation objects.
	 * @return the PO set.
	 * @see INsPresentationObject
	 */
	public Set getPOSet();

	/**
	 * Returns the NsPresentationSpaceKey.
	 * @return NsPresentationSpaceKey.
   */
  public NsPresentationSpaceKey getPresentationSpaceKey();

	/**
	 * Returns the starting point presentation object.
	 * @return the starting point.
	 * @see INsPresentationObject.
	 */
	public INsPresentationObject getStartingPointPO();
}
