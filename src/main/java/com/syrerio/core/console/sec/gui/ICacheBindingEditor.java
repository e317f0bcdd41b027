package com.syrerio.core.console.sec.gui;

import java.util.Collection;

import javax.naming.NamingException;

/**
 * An editor of (part of) a directory entry held in a CacheBinding.
 */
public interface ICacheBindingEditor
{
    /** Adds a text for each value in error. */
    void appendErrors(Collection formattedErrorList);

    boolean hasErrors();

    /** Writes the values changed into the cache binding. */
    void saveToCache() throws NamingException;
}
