/*
 * Extends IScViewerContext with one extra method that returns license text as an array of strings,
 * and adds a notice constant and a class-name constant.
 */
package com.syrerio.pfdk.ful.navigation.context;

import com.syrerio.pf.sc.external.IScViewerContext;

public interface IFulHyperbolicViewerContext extends IScViewerContext
{
    static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Acme Inc.\n"
            + "Tivoli Presentation Services\n"
            + "Release 2.2\n"
            + "(C) Copyright Acme Inc. 2001. All rights reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication, or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

    /** Class name constant. */
    final static String CLASSNAME = "FulHyperbolicViewerContext";

    /**
     * Each implementing class supplies this array; the interface sets no rule on its length or
     * order, or on whether it may be null.
     */
    public String[] getLicense();
    

}
