/*
 * Life cycle shared by mappers, providers and view model mappers: init receives the framework
 * context and the plug-in's name, term receives the same name, and either may fail with
 * NsPlugInException.
 */
package com.syrerio.pf.ns.external;

import com.syrerio.pf.fmk.external.IFmkContext;

/**
 * A plug-in with init and term methods.
 */
public interface INsPlugIn
{
    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";

    public void init(IFmkContext ctx,
                     String pluginName)
          throws NsPlugInException;


    public void term(String pluginName)
          throws NsPlugInException;
}
