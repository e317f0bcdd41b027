/* Stand-in for the kernel (host) security type of this name: written from this project's callers. */
package com.syrerio.core.security;

/** A resource named by a path (type 1) or an object id (type 0). */
public interface ISecurityIdentity
{
}
