package com.syrerio.pf.ns.cache;

/**
 * An <code>NsRoleKey</code> contains the role name
 * and its corresponding class. This is used to identify
 * a relationship between an Instance Descriptor and
 * other related objects.
 * <p>
 */

public final class NsRoleKey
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
 * Both fields must be non-null, because equals and hashCode call methods on them.
 */
private Class      roleClass_ = null;
private String     roleName_  = null;

/**
 * <code>NsRoleKey</code> constructor for the cache subcomponent.
 * <p>
 *
 * @param  roleClass The class of the role.
 * @param  roleName  The name of the role.
 */

public NsRoleKey (Class roleClass, String roleName)
{
  roleClass_ = roleClass;
  roleName_  = roleName;
}

/**
 * <code>NsRoleKey</code> override of equals to provide roleClass/roleName
 * identity equality.
 <p>
 */

public boolean equals(Object ref)
{
  boolean isEqual = false;

  if (ref != null)
    {
      if (ref instanceof NsRoleKey)
        {
          NsRoleKey ref2 = (NsRoleKey) ref;

          // Class equality is identity, so the same class name loaded by two class loaders gives
          // unequal keys.
          if (roleClass_.equals(ref2.roleClass_) &&
              roleName_.equals(ref2.roleName_))
            {
              isEqual = true;
            }
        }
    }

  return(isEqual);
}

/**
 * <code>NsRoleKey</code> get method to get the role class.
 * <p>
 */

public Class getRoleClass()
{
  return(roleClass_);
}

/**
 * <code>NsRoleKey</code> get method to get the role name.
 * <p>
 */

public String getRoleName()
{
  return(roleName_);
}

/**
 * <code>NsRoleKey</code> override of hashCode to produce a
 * hashValue based on roleClass & roleName.
 <p>
 */

public int hashCode()
{
  int rc = roleClass_.hashCode();
  int rn = roleName_.hashCode();

  // This uses the same fields as equals, so equal keys hash alike. The two hashes are ORed, e.g.
  // 12 | 10 gives 14.
  return(rc | rn);
}

/**
 * <code>NsRoleKey</code> override of toString to provide an
 * easy string form of this class.
 <p>
 */

public String toString ()
{
  StringBuffer theString = new StringBuffer();

  theString.append("roleClass=["     ); theString.append(roleClass_     );
  theString.append("] roleName=["    ); theString.append(roleName_      );
  theString.append("]"               );

  return(theString.toString());
}

}
