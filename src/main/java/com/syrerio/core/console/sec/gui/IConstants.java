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

        /** Who created and last changed an object, and when (kept by the directory). */
        String[] HistoryAttrs = { "creatorsName", "createTimestamp", "modifiersName", "modifyTimestamp" };
    }

    /** An organizational unit: the attributes of its editor's pages. */
    public interface IOU
    {
        String[] InformationAttrs = { "ou", "description" };
        String[] LocationAttrs = { "l", "street", "postalCode" };
        String[] OtherAttrs = { "telephoneNumber" };
    }

    /** A person. */
    public interface IPerson
    {
        /** The attributes people are searched by. */
        String[] FilterAttrs = { "cn", "sn", "givenName" };

        /** The attributes of its editor's information page. */
        String[] InformationAttrs = { "cn", "givenName", "sn", "mail", "description" };

        /** The groups it is a member of (their names relative to the directory's root). */
        String MemberOf = "memberOf";
    }
}
