package com.syrerio.pf.ns.implementation;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.external.McrActionGroup;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.external.INsResource;

/**
 * This class represents the N-S ActionGroup resource object.  It can be:
 * <ul>
 *  <li> a startpoint-action ActionGroup (dummy), or
 *  <li> a non-dummy-action ActionGroup
 * </ul>
 */
public class NsActionGroupResource implements INsResource, INsInternalConstants, IPfRASConstants
{
  private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  private static final String CLASS_NAME = "NsActionGroupResource";

  /**
   * Every instance reports this same type ID, whether it is the starting-point group or a real
   * group.
   */
  private static final McrID rtID_ =
      new McrID("com.syrerio.pf.ns.implementation.impl",
                 "1.1.0",
                 "ActionGroup");

  /**
   * Every starting-point instance gets this same ID, so all of them are equal to each other and
   * share one hash code.
   */
  private static final McrID spID_ = // startPoint ActionGroup
      new McrID("com.syrerio.pf.ns.implementation.impl",
                 "1.1.0",
                 "Portfolio Actions");

  private McrID           actionGroupID_;
  /**
   * This is null for the starting-point group, and it is cleared again by setMapped().
   */
  private McrActionGroup  actionGroup_;  // only needed by NsActionMapper


  /**
   * Constructor for dummy (starting point) ActionGroup.
   */
  public NsActionGroupResource()
  {
    final boolean debug = ((IGate) NsImplementationRAS.Tracer).isLogging();
    if (debug && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 18560L))
      NsImplementationRAS.Tracer.entry(18560L, CLASS_NAME, "NsActionGroupResource");

    actionGroupID_  = null;
    actionGroup_    = null;

    // A null group here is what makes the mapper give this resource the starting-point label.
    setActionGroupID(spID_);
    setActionGroupForMapper(null);

    if (debug && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 18688L))
      NsImplementationRAS.Tracer.exit(18688L, CLASS_NAME, "NsActionGroupResource");
  }

  /**
   * Constructor.
   * @param actionGroup which McrActionGroup
   */
  public NsActionGroupResource(McrActionGroup actionGroup)
  {
    final boolean debug = ((IGate) NsImplementationRAS.Tracer).isLogging();
    if (debug && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 18560L))
      NsImplementationRAS.Tracer.entry(18560L, CLASS_NAME, "NsActionGroupResource", actionGroup);

    actionGroupID_  = null;
    actionGroup_    = null;

    // actionGroup must not be null. The ID is copied out here and kept after setMapped() clears
    // the group, so equals and hashCode stay stable while the resource sits in hashed collections.
    setActionGroupID(actionGroup.getID());
    setActionGroupForMapper(actionGroup);

    if (debug && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 18688L))
      NsImplementationRAS.Tracer.exit(18688L, CLASS_NAME, "NsActionGroupResource");
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(NsActionGroupResource a)
  {
    // equal when the McrIDs of both ActionGroups are the same
    if (a.getActionGroupID().equals(getActionGroupID()))
      return true;
    else
      return false;
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object obj)
  {
    // A null or foreign object gives false here. The typed overload needs a non-null argument.
    if (obj instanceof NsActionGroupResource)
      return equals((NsActionGroupResource)obj);
    else
      return false;
  }

  /**
   * Get the McrActionGroup.  Only used when mapping from natural form to PO.
   * @return the McrActionGroup
   */
  public McrActionGroup getActionGroupForMapper()
  {
    // This returns null for the starting-point group, and for any resource after setMapped().
    return actionGroup_;
  }

  /**
   * Get the McrID of the resource.
   * @return the McrID
   */
  public McrID getActionGroupID()
  {
    return actionGroupID_;
  }

  /*
   * (non-Javadoc)
   * @see com.syrerio.pf.ns.external.INsResource#getResourceTypeID()
   */
  public McrID getResourceTypeID()
  {
    return rtID_;
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  public int hashCode()
  {
    // The hash uses the same ID as equals, which keeps the two consistent.
    return getActionGroupID().hashCode();
  }

  /**
   * Set the McrActionGroup used by the mapper.
   *
   *  @param actionGroup the McrActionGroup, specified at construction time
   */
  private void setActionGroupForMapper(McrActionGroup actionGroup)
  {
    actionGroup_ = actionGroup;
  }

  /**
   * Set the McrID of the resource.
   *
   *  @param actionGroupID the McrID, specified at construction time
   */
  private void setActionGroupID(McrID actionGroupID)
  {
    actionGroupID_ = actionGroupID;
  }

  /* (non-Javadoc)
   * @see com.syrerio.pf.ns.external.INsResource#setMapped()
   */
  public void setMapped()
  {
    // Drop the McrActionGroup reference once the resource has been mapped
    setActionGroupForMapper(null);
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    return new StringBuffer("NsActionGroupResource: ").append(getActionGroupID()).toString();
  }
}
