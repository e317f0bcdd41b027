package com.syrerio.pf.ns.cache;

/**
 * An <code>NsAssocDescriptor</code> provides information on the type
 * of association that exists between two classes.
 * <p>
 */

public final class NsAssocDescriptor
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

/**
 * All four fields are set only by the constructor and never changed afterwards, so one descriptor
 * can back role descriptors for both ends.
 */
private Class  aClass_ = null;  // The A-end class of the association
private String aRole_  = null;  // The role name of the A-end class
private Class  zClass_ = null;  // The Z-end class of the association
private String zRole_  = null;  // The role name of the Z-end class

/**
 * <code>NsAssocDescriptor</code> constructor for the cache subcomponent.
 * <p>
 * @param  aClass The A-end class of the association
 * @param  zClass The Z-end class of the association
 * @param  aRole  The role name of the A-end class
 * @param  zRole  The role name of the Z-end class
 */

public NsAssocDescriptor (Class aClass, Class zClass,
                          String  aRole,String  zRole)
{
  // The arguments arrive as aClass, zClass, aRole, zRole, not as class-role pairs. None is
  // checked, so a null value is stored and returned as it is.
  aClass_ = aClass;
  zClass_ = zClass;
  aRole_  = aRole;
  zRole_  = zRole;
}

/**
 * <code>NsAssocDescriptor</code> get method to get the A-end class
 * of an association.
 * <p>
 * @return  aClass The A-end class of the association
 */

public Class getAClass ()
{
  return(aClass_);
}

/**
 * <code>NsAssocDescriptor</code> get method to get the role name
 * of the A-end side of an association.
 * <p>
 * @return  aRole  The role name of the A-end class
 */

public String getARole  ()
{
  return(aRole_);
}

/**
 * <code>NsAssocDescriptor</code> get method to get the Z-end class
 * of an association.
 * <p>
 * @return  zClass The Z-end class of the association
 */

public Class getZClass ()
{
  return(zClass_);
}

/**
 * <code>NsAssocDescriptor</code> get method to get the role name
 * of the Z-end side of an association.
 * <p>
 * @return  zRole  The role name of the Z-end class
 */

public String getZRole  ()
{
  return(zRole_);
}

}
