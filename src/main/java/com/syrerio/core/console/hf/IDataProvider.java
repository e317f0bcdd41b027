package com.syrerio.core.console.hf;

import javax.naming.NamingException;

/**
 * Hands the rows of a table model out one after another (for example the results of a directory
 * search).
 */
public interface IDataProvider
{
    /** The next row object, or null when there are no more. */
    Object nextRowObject() throws NamingException;

    /** No more rows are wanted. */
    void close();
}
