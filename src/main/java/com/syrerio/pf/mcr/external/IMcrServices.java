/*
 * Lookup service: fetches an action by ID for a given platform, a resource type by ID, and the
 * file names of one package version. Each method declares not-found, connect and access failures,
 * and only getPackageFileNames also declares IOException.
 */
package com.syrerio.pf.mcr.external;

import java.io.IOException;
import java.util.Vector;

public interface IMcrServices
{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    McrAction getAction(McrID actionID, String platform)
        throws McrComponentNotFoundException,
            McrConnectException,
            McrAccessException;

    /**
     * Returns a raw Vector, so the signature does not fix the element type.
     */
    Vector    getPackageFileNames(String packageName, String packageVersion)
        throws McrConnectException,
            McrAccessException,
            McrComponentNotFoundException,
            IOException;

    McrResourceType getResourceType(McrID resourceTypeID)
        throws McrComponentNotFoundException,
            McrConnectException,
            McrAccessException;

}  // end interface IMcrServices
