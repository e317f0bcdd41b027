package com.syrerio.pf.ns.util;

/**
 * <br>
 * Marker type used only to select the package-visible ENsThreadAccount constructor.
 */
class NsLockManagerAccessTag
{
}
