package com.syrerio.pf.ns.cache;

import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.client.NsClientJVM;
import com.syrerio.pf.ns.client.NsClientJVMKey;
import com.syrerio.pf.ns.external.INsPlugInProduct;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsResourceSet;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.ns.plugin.NsMapperDefKey;
import com.syrerio.pf.ns.plugin.NsPlugInImplState;
import com.syrerio.pf.ns.plugin.NsPlugInKey;
import com.syrerio.pf.ns.plugin.NsProviderDefKey;
import com.syrerio.pf.ns.plugin.NsVMMapperDefKey;
import com.syrerio.pf.ns.presentation.NsPresentationGroup;
import com.syrerio.pf.ns.presentation.NsPresentationGroupKey;
import com.syrerio.pf.ns.presentation.NsPresentationObjectKey;
import com.syrerio.pf.ns.presentation.NsPresentationSpace;
import com.syrerio.pf.ns.presentation.NsPresentationSpaceKey;
import com.syrerio.pf.ns.view.NsViewModelKey;

/**
 * This class is the metadata for the server cache.  Three pieces of
 * information are supplied by this class:
 *
 * (1) Tables - the tables that appear in the cache
 * (2) Labels - the labels associated with each class
 * (3) Relationships - the relationships between classes
 *
 * The class NsAssocDescriptor describes an association between two classes.
 */
public final class NsServerCacheMetadata implements INsInternalConstants,
                                                    INsCacheMetadata
{
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Systems\n" +
        "5698-TKS\n" +
        "(C) Copyright Example Systems 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Systems.\n\n";

    private static final String CLASS_NAME = "NsServerCacheMetadata";

    /**
     * This is a list of the key classes for every map that is needed
     * in the server cache.
     * IMPORTANT: This section should be kept in sync with CLASS_LABELS below.
     */
    private static final Object[] MAP_KEYS = new Object[]
                            {
                               NsResourceSetKey.class,
                               NsPresentationSpaceKey.class,
                               NsPresentationGroupKey.class,
                               NsPresentationObjectKey.class,
                               NsViewModelKey.class,
                               NsClientJVMKey.class,
                               NsPlugInKey.class,
                               NsProviderDefKey.class,
                               NsMapperDefKey.class,
                               NsVMMapperDefKey.class,
                               McrID.class
                            };


    /**
     * This is a list of the classnames and their labels for every
     * entry in this metadata. The labels are used in loggable messages
     * If an entry is made in this list, an associated entry must
     * be made in MAP_KEYS.
     * IMPORTANT: This section should be kept in sync with MAP_KEYS above.
     */
    private static final Object[][] CLASS_LABELS = new Object[][]
    {
        {
            NsResourceSetKey.class,
            "ResourceSet"
        },
        {
            INsResourceSet.class,
            "ResourceSet"
        },
        {
            NsPresentationSpaceKey.class,
            "PresSpace"
        },
        {
            NsPresentationSpace.class,
            "PresSpace"
        },
        {
            NsPresentationGroupKey.class,
            "PresGroup"
        },
        {
            NsPresentationGroup.class,
            "PresGroup"
        },
        {
            NsPresentationObjectKey.class,
            "PresObject"
        },
        {
            INsPresentationObject.class,
            "PresObject"
        },
        {
            NsViewModelKey.class,
            "ViewModel"
        },
        {
            INsViewModel.class,
            "ViewModel"
        },
        {
            NsClientJVMKey.class,
            "ClientJVM"
        },
        {
            NsClientJVM.class,
            "ClientJVM"
        },
        {
            NsPlugInKey.class,
            "PlugInImplState"
        },
        {
            NsProviderDefKey.class,
            "ProviderDef"
        },
        {
            NsMapperDefKey.class,
            "MapperDef"
        },
        {
            NsVMMapperDefKey.class,
            "VMMapperDef"
        },
        {
            INsPlugInProduct.class,
            "PlugInProduct"
        },
        {
            NsPlugInImplState.class,
            "PlugInImplState"
        },
        {
            McrID.class,
            "McrDefs by McrID"
        }
    };


    /**
     * This is the list of associations among classes.
     */
    private static NsAssocDescriptor[] ASSOC_DESCRIPTORS = new NsAssocDescriptor[]
                            {
                               new NsAssocDescriptor(
                                     NsPlugInImplState.class,
                                     INsPlugInProduct.class,
                                     "updates",
                                     "isUpdatedBy"
                                   ),
                                new NsAssocDescriptor(
                                      INsResourceSet.class,
                                      NsPresentationGroup.class,
                                      "isRepresentedBy",
                                      "represents"
                                    ),
                                new NsAssocDescriptor(
                                      NsPresentationGroup.class,
                                      INsPresentationObject.class,
                                      "contains",
                                      "isContainedBy"
                                    ),
                                new NsAssocDescriptor(
                                      NsPresentationGroup.class,
                                      INsViewModel.class,
                                      "isRepresentedBy",
                                      "represents"
                                    ),
                                new NsAssocDescriptor(
                                      INsViewModel.class,
                                      NsClientJVM.class,
                                      "isDisplayedBy",
                                      "displays"
                                    )
                            };

    /**
     * Each association entry lists two classes followed by two role names that mirror each other,
     * e.g. "contains"/"isContainedBy". Every call returns the same static array instance.
     */
    @Override
	public NsAssocDescriptor[] getAssocDescriptors()
    {
        return ASSOC_DESCRIPTORS;
    }

    /**
     * Each row is {Class, String label}. There are 19 rows: the 11 map keys plus 8 value classes.
     * Every call returns the same static array instance, so changes made through it are seen by
     * all callers.
     */
    @Override
	public Object[][] getClassLabels()
    {
        return CLASS_LABELS;
    }

    /**
     * Holds 11 Class objects, all of which are also CLASS_LABELS rows. Every call returns the same
     * static array instance.
     */
    @Override
	public Object[] getMapKeys()
    {
        return MAP_KEYS;
    }
}
