/*
 * Describes a connection adapter to callers: its application name, connection type, implementation
 * class and attribute definitions, which can be fetched all at once or looked up one by one by
 * name.
 */
package com.syrerio.pf.mcr.external;

public interface IMcrConnectionAdapter
{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    McrAttributeDefMap        getAllAttributeDefs();

    String                    getApplicationName();

    McrAttributeDef           getAttributeDef(String name);

    String                    getConnectionType();

    McrImplClass
        getImplClass();
}  // end interface IMcrConnectionAdapter
