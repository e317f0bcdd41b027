/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.service;

/** Constants shared by the service managers. */
public interface IServiceManagerConstants
{
}
