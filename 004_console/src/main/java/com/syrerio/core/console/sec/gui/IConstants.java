package com.syrerio.core.console.sec.gui;

/**
 * The directory attributes the directory tasks show, by object class.
 */
public interface IConstants
{
    /** Every directory object. */
    public interface IManagedElement
    {
        /** The columns of a table of directory objects. */
        String[] TableAttrs = { "cn", "description" };
    }

    /** A person. */
    public interface IPerson
    {
        /** The attributes people are searched by. */
        String[] FilterAttrs = { "cn", "sn", "givenName" };
    }
}
