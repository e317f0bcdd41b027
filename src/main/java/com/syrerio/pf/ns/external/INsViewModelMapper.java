/*
 * Turns a resource set's associations and resources into a view model, under a leader lock and
 * with a root presentation object, and later applies event lists to an existing view model. Both
 * operations may throw NsPlugInException or UnsupportedOperationException.
 */
package com.syrerio.pf.ns.external;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * Maps associations and resources to a view model, and applies
 * updates to a view model.
 */
public interface INsViewModelMapper
              extends INsPlugIn, Serializable
{
    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";


    public INsViewModel map(Set assocs,
                            Set resources,
                            INsViewModelKey vmkey,
                            INsLock leader,
                            INsPresentationObject root)
          throws NsPlugInException,
                 UnsupportedOperationException;


    public List update(List events,
                       INsViewModel vm)
            throws NsPlugInException,
                   UnsupportedOperationException;


}
