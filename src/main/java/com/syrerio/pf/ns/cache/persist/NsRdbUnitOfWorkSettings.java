package com.syrerio.pf.ns.cache.persist;

import com.syrerio.das.ordb.RdbDatabase;

import java.sql.Connection;

/**
 * How NsRdbManager runs a unit of work: serializable transactions, up to three retries a second
 * apart, on the NS database. A unit of work may hand out settings of its own.
 */
public class NsRdbUnitOfWorkSettings
{
    public int getTransType()
    {
        return Connection.TRANSACTION_SERIALIZABLE;
    }

    public int getRetryCount()
    {
        return 3;
    }

    /** In milliseconds. */
    public int getRetryWait()
    {
        return 1000;
    }

    public RdbDatabase getDB()
    {
        return NsRdbManager.getSingleton().getDatabase();
    }
}
