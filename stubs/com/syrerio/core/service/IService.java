/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.service;

import com.syrerio.core.component.IComponent;

/** A component the kernel also hands out as a service of its type. */
public interface IService extends IComponent
{
}
