/*
 * Adds registerService to IFmkServiceBroker, storing a service under an interface Class;
 * FmkServiceBroker implements it and also offers removal and destroy outside this interface.
 */
package com.syrerio.pf.fmk.services;

import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;

public interface IFmkServiceRegistrar extends IFmkServiceBroker
{

    static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n5698-TKS\n" +
        "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    public void registerService(Class className, IFmkService service);
    

}
