package com.syrerio.pf.ns.cache;

/**
 * An <code>NsRoleDescriptor</code> contains the association
 * A and Z role names and their corresponding classes.
 * This class controls the return of class and role information
 * based the perspective of an object with the association.
 * <p>
 *
 * @see NsCacheManager
 */

public final class NsRoleDescriptor
{

  private static final String COPYRIGHT =
    "\n"                                                           +
    "\n" + "Licensed Materials - Property of Sample Vendor"        +
    "\n" + "5698-TKS"                                              +
    "\n" + "(C) Copyright Sample Vendor 2000. All rights reserved." +
    "\n"                                                           +
    "\n" + "US Government Users Restricted Rights - Use, duplication, or"    +
    "\n" + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."   +
    "\n" + "\n";

private NsAssocDescriptor  assocDescriptor_ = null;
/**
 * Only Z_ROLE is tested. Every other value, including an invalid one, behaves as A_ROLE.
 */
private int                perspective_     = 0;   // The A- or Z-end

public static final int    A_ROLE = 0;
public static final int    Z_ROLE = 1;

/**
 * <code>NsRoleDescriptor</code> constructor for the cache subcomponent.
 * <p>
 *
 * @param  assocDesc The association descriptor object
 * @param  perspective the perspective, which is either
 *                     <code>NsRoleDescriptor.A_ROLE</code> or
 *                     <code>NsRoleDescriptor.Z_ROLE</code>.  This indicates
 *                     whether the caller is in the role of the A-end or
 *                     Z-end of this association.  Other class and role
 *                     information is returned from the perspective of
 *                     the other role.
 *
 * @see NsRoleDescriptor#A_ROLE
 * @see NsRoleDescriptor#Z_ROLE
 */

public NsRoleDescriptor (NsAssocDescriptor assocDesc, int perspective)
{
  // assocDesc is not checked. A null descriptor makes every getter and toString throw
  // NullPointerException.
  assocDescriptor_ = assocDesc;
  perspective_     = perspective;
}

/**
 * <code>NsRoleDescriptor</code> private get method to get the
 * NsAssocDescriptor from perspective role.
 * <p>
 */

private NsAssocDescriptor getAssocDescriptor()
{
  return(assocDescriptor_);
}

/**
 * <code>NsRoleDescriptor</code> get method to get the
 * role class from the other perspective.
 * <p>
 */

public Class getOtherRoleClass()
{
  // The other role is the opposite end: from A_ROLE this is the Z class, and from Z_ROLE it is the
  // A class.
  Class    theClass = assocDescriptor_.getZClass();

  if (perspective_ == Z_ROLE)
    theClass = assocDescriptor_.getAClass();

  return(theClass);
}

/**
 * <code>NsRoleDescriptor</code> get method to get the
 * role name from the other perspective.
 * <p>
 */

public String getOtherRoleName()
{
  String   theRole = assocDescriptor_.getZRole();

  if (perspective_ == Z_ROLE)
    theRole = assocDescriptor_.getARole();

  return(theRole);
}

/**
 * <code>NsRoleDescriptor</code> private get method to get the
 * perspective of this NsRoleDescriptor.
 * <p>
 */

private int getPerspective()
{
  return(perspective_);
}

/**
 * <code>NsRoleDescriptor</code> get method to get the
 * role class associated with the role name.
 * <p>
 */

public Class getRoleClass()
{
  // This is the caller's own end. The A_ROLE and Z_ROLE descriptors of one association return each
  // other's role and other-role values.
  Class    theClass = assocDescriptor_.getAClass();

  if (perspective_ == Z_ROLE)
    theClass = assocDescriptor_.getZClass();

  return(theClass);
}

/**
 * <code>NsRoleDescriptor</code> get method to get the
 * role name from this perspective.
 * <p>
 */

public String getRoleName()
{
  String   theRole = assocDescriptor_.getARole();

  if (perspective_ == Z_ROLE)
    theRole = assocDescriptor_.getZRole();

  return(theRole);
}

/**
 * <code>NsRoleDescriptor</code> override of toString to provide an
 * easy string form of this class.
 * <p>
 * @return String the NsRoleDescriptor data formatted as a <code>String</code>.
 */

public String toString ()
{
  // Built from the four public getters, so the output follows the perspective.
  StringBuffer theString = new StringBuffer();

  theString.append("roleClass=["     ); theString.append(getRoleClass()     );
  theString.append("] roleName=["    ); theString.append(getRoleName()      );
  theString.append("] otherRoleClass=["); theString.append(getOtherRoleClass());
  theString.append("] otherRoleName=["); theString.append(getOtherRoleName() );
  theString.append("]"               );

  return(theString.toString());
}

}
