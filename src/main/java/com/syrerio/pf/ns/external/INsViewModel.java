/*
 * Swing ListModel that also reports its key and takes lists of changes; the client connection
 * calls update with a null context and the NsChangeEvent list it receives.
 */
package com.syrerio.pf.ns.external;

import com.syrerio.pf.fmk.external.IFmkContext;

import java.io.Serializable;
import java.util.List;

import javax.swing.ListModel;

/**
 * A ListModel identified by a view model key, updated with lists of
 * change events.
 */
public interface INsViewModel
              extends INsPlugInProduct, ListModel, Serializable
{
    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";



    public INsViewModelKey getViewModelKey();


    public void update(IFmkContext ctx,
                       java.util.List changes);


}
