/* Stand-in for the kernel (host) security type of this name: written from this project's callers. */
package com.syrerio.core.security;

/** Results of an authorization check; callers compare them with ==. */
public interface ISecurityConstants
{
  Integer GRANTED = new Integer(1);
}
