package com.syrerio.pfdk.uil.util.threadsafe;

/**
 * An object whose changes can be listened to as a whole or one property at a time.
 */
public interface IUilPropertyChangeSource
    extends IUilSimplePropertyChangeSource, IUilNamedPropertyChangeSource
{
}
