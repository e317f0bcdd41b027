package com.syrerio.pf.ns.cache;

import com.syrerio.pf.ns.INsInternalConstants;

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
     * The classes we will re-use
     */
    static Class resourceSetKeyClass;
    /**
     * Every key class here appears in both MAP_KEYS and CLASS_LABELS. Adding a map key means
     * adding a row to both tables, or it will have no label.
     */
    static Class presentationSpaceKeyClass;
    static Class presentationGroupKeyClass;
    static Class presentationObjectKeyClass;
    static Class viewModelKeyClass;
    static Class clientJVMKeyClass;
    static Class plugInKeyClass;
    static Class providerDefKeyClass;
    static Class mapperDefKeyClass;
    static Class vmMapperDefKeyClass;

    /**
     * Listed in MAP_KEYS with no matching value class. Its label, "McrDefs by McrID", names the
     * values it maps to.
     */
    static Class mcrIDClass;

    /**
     * Value classes appear in CLASS_LABELS and ASSOC_DESCRIPTORS but never in MAP_KEYS. Each
     * shares the label of its key class, e.g. NsPresentationGroupKey and NsPresentationGroup both
     * log as "PresGroup". Some entries are interfaces, which forName loads the same way.
     */
    static Class resourceSetClass;
    static Class presentationSpaceClass;
    static Class presentationGroupClass;
    static Class presentationObjectClass;
    static Class viewModelClass;
    static Class clientJVMClass;

    /**
     * Appears in CLASS_LABELS and as the second class of the "updates" association, but it is not
     * a map key.
     */
    static Class plugInProductClass;

    /**
     * These fields have no initializer, so each starts null and is set by the first table entry
     * that names its class. MAP_KEYS, CLASS_LABELS and ASSOC_DESCRIPTORS are initialized in that
     * textual order, so later tables reuse the Class objects the earlier ones loaded instead of
     * calling loadClass again.
     */
    static Class plugInImplStateClass;

    /**
     * This is a list of the key classes for every map that is needed
     * in the server cache.
     * IMPORTANT: This section should be kept in sync with CLASS_LABELS below.
     */
    private static final Object[] MAP_KEYS = new Object[]
                            {
                               resourceSetKeyClass != null ?
                               resourceSetKeyClass :
                               (resourceSetKeyClass = loadClass("com.syrerio.pf.ns.external.NsResourceSetKey")),
                               presentationSpaceKeyClass != null ?
                               presentationSpaceKeyClass :
                               (presentationSpaceKeyClass = loadClass("com.syrerio.pf.ns.presentation.NsPresentationSpaceKey")),
                               presentationGroupKeyClass != null ?
                               presentationGroupKeyClass :
                               (presentationGroupKeyClass = loadClass("com.syrerio.pf.ns.presentation.NsPresentationGroupKey")),
                               presentationObjectKeyClass != null ?
                               presentationObjectKeyClass :
                               (presentationObjectKeyClass = loadClass("com.syrerio.pf.ns.presentation.NsPresentationObjectKey")),
                               viewModelKeyClass != null ?
                               viewModelKeyClass :
                               (viewModelKeyClass = loadClass("com.syrerio.pf.ns.view.NsViewModelKey")),
                               clientJVMKeyClass != null ?
                               clientJVMKeyClass :
                               (clientJVMKeyClass = loadClass("com.syrerio.pf.ns.client.NsClientJVMKey")),
                               plugInKeyClass != null ?
                               plugInKeyClass :
                               (plugInKeyClass = loadClass("com.syrerio.pf.ns.plugin.NsPlugInKey")),
                               providerDefKeyClass != null ?
                               providerDefKeyClass :
                               (providerDefKeyClass = loadClass("com.syrerio.pf.ns.plugin.NsProviderDefKey")),
                               mapperDefKeyClass != null ?
                               mapperDefKeyClass :
                               (mapperDefKeyClass = loadClass("com.syrerio.pf.ns.plugin.NsMapperDefKey")),
                               vmMapperDefKeyClass != null ?
                               vmMapperDefKeyClass :
                               (vmMapperDefKeyClass = loadClass("com.syrerio.pf.ns.plugin.NsVMMapperDefKey")),
                               mcrIDClass != null ?
                               mcrIDClass :
                               (mcrIDClass = loadClass("com.syrerio.pf.mcr.external.McrID"))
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
            resourceSetKeyClass != null ?
            resourceSetKeyClass :
            (resourceSetKeyClass = loadClass("com.syrerio.pf.ns.external.NsResourceSetKey")),
            "ResourceSet"
        },
        {
            resourceSetClass != null ?
            resourceSetClass :
            (resourceSetClass = loadClass("com.syrerio.pf.ns.external.INsResourceSet")),
            "ResourceSet"
        },
        {
            presentationSpaceKeyClass != null ?
            presentationSpaceKeyClass :
            (presentationSpaceKeyClass = loadClass("com.syrerio.pf.ns.presentation.NsPresentationSpaceKey")),
            "PresSpace"
        },
        {
            presentationSpaceClass != null ?
            presentationSpaceClass :
            (presentationSpaceClass = loadClass("com.syrerio.pf.ns.presentation.NsPresentationSpace")),
            "PresSpace"
        },
        {
            presentationGroupKeyClass != null ?
            presentationGroupKeyClass :
            (presentationGroupKeyClass = loadClass("com.syrerio.pf.ns.presentation.NsPresentationGroupKey")),
            "PresGroup"
        },
        {
            presentationGroupClass != null ?
            presentationGroupClass :
            (presentationGroupClass = loadClass("com.syrerio.pf.ns.presentation.NsPresentationGroup")),
            "PresGroup"
        },
        {
            presentationObjectKeyClass != null ?
            presentationObjectKeyClass :
            (presentationObjectKeyClass = loadClass("com.syrerio.pf.ns.presentation.NsPresentationObjectKey")),
            "PresObject"
        },
        {
            presentationObjectClass != null ?
            presentationObjectClass :
            (presentationObjectClass = loadClass("com.syrerio.pf.ns.external.INsPresentationObject")),
            "PresObject"
        },
        {
            viewModelKeyClass != null ?
            viewModelKeyClass :
            (viewModelKeyClass = loadClass("com.syrerio.pf.ns.view.NsViewModelKey")),
            "ViewModel"
        },
        {
            viewModelClass != null ?
            viewModelClass :
            (viewModelClass = loadClass("com.syrerio.pf.ns.external.INsViewModel")),
            "ViewModel"
        },
        {
            clientJVMKeyClass != null ?
            clientJVMKeyClass :
            (clientJVMKeyClass = loadClass("com.syrerio.pf.ns.client.NsClientJVMKey")),
            "ClientJVM"
        },
        {
            clientJVMClass != null ?
            clientJVMClass :
            (clientJVMClass = loadClass("com.syrerio.pf.ns.client.NsClientJVM")),
            "ClientJVM"
        },
        {
            plugInKeyClass != null ?
            plugInKeyClass :
            (plugInKeyClass = loadClass("com.syrerio.pf.ns.plugin.NsPlugInKey")),
            "PlugInImplState"
        },
        {
            providerDefKeyClass != null ?
            providerDefKeyClass :
            (providerDefKeyClass = loadClass("com.syrerio.pf.ns.plugin.NsProviderDefKey")),
            "ProviderDef"
        },
        {
            mapperDefKeyClass != null ?
            mapperDefKeyClass :
            (mapperDefKeyClass = loadClass("com.syrerio.pf.ns.plugin.NsMapperDefKey")),
            "MapperDef"
        },
        {
            vmMapperDefKeyClass != null ?
            vmMapperDefKeyClass :
            (vmMapperDefKeyClass = loadClass("com.syrerio.pf.ns.plugin.NsVMMapperDefKey")),
            "VMMapperDef"
        },
        {
            plugInProductClass != null ?
            plugInProductClass :
            (plugInProductClass = loadClass("com.syrerio.pf.ns.external.INsPlugInProduct")),
            "PlugInProduct"
        },
        {
            plugInImplStateClass != null ?
            plugInImplStateClass :
            (plugInImplStateClass = loadClass("com.syrerio.pf.ns.plugin.NsPlugInImplState")),
            "PlugInImplState"
        },
        {
            mcrIDClass != null ?
            mcrIDClass :
            (mcrIDClass = loadClass("com.syrerio.pf.mcr.external.McrID")),
            "McrDefs by McrID"
        }
    };


    /**
     * Runs only during static initialization of this class. A failure here aborts that
     * initialization, so this class itself becomes unusable, not just the one entry.
     */
    static Class loadClass(String className)
    {
        try
        {
            // The one-argument forName uses this class's loader and also initializes the named
            // class, so each listed class's static initializers run while this metadata is being
            // built.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Field initializers cannot throw checked exceptions, so the ClassNotFoundException is
            // turned into an Error carrying its message. Because NoClassDefFoundError is already
            // an Error, the JVM passes it on as is rather than wrapping it in
            // ExceptionInInitializerError.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * This is the list of associations among classes.
     */
    private static NsAssocDescriptor[] ASSOC_DESCRIPTORS = new NsAssocDescriptor[]
                            {
                               new NsAssocDescriptor(
                                     plugInImplStateClass != null ?
                                     plugInImplStateClass :
                                     (plugInImplStateClass = loadClass("com.syrerio.pf.ns.plugin.NsPlugInImplState")),
                                     plugInProductClass != null ?
                                     plugInProductClass :
                                     (plugInProductClass = loadClass("com.syrerio.pf.ns.external.INsPlugInProduct")),
                                     "updates",
                                     "isUpdatedBy"
                                   ),
                                new NsAssocDescriptor(
                                      resourceSetClass != null ?
                                      resourceSetClass :
                                      (resourceSetClass = loadClass("com.syrerio.pf.ns.external.INsResourceSet")),
                                      presentationGroupClass != null ?
                                      presentationGroupClass :
                                      (presentationGroupClass = loadClass("com.syrerio.pf.ns.presentation.NsPresentationGroup")),
                                      "isRepresentedBy",
                                      "represents"
                                    ),
                                new NsAssocDescriptor(
                                      presentationGroupClass != null ?
                                      presentationGroupClass :
                                      (presentationGroupClass = loadClass("com.syrerio.pf.ns.presentation.NsPresentationGroup")),
                                      presentationObjectClass != null ?
                                      presentationObjectClass :
                                      (presentationObjectClass = loadClass("com.syrerio.pf.ns.external.INsPresentationObject")),
                                      "contains",
                                      "isContainedBy"
                                    ),
                                new NsAssocDescriptor(
                                      presentationGroupClass != null ?
                                      presentationGroupClass :
                                      (presentationGroupClass = loadClass("com.syrerio.pf.ns.presentation.NsPresentationGroup")),
                                      viewModelClass != null ?
                                      viewModelClass :
                                      (viewModelClass = loadClass("com.syrerio.pf.ns.external.INsViewModel")),
                                      "isRepresentedBy",
                                      "represents"
                                    ),
                                new NsAssocDescriptor(
                                      viewModelClass != null ?
                                      viewModelClass :
                                      (viewModelClass = loadClass("com.syrerio.pf.ns.external.INsViewModel")),
                                      clientJVMClass != null ?
                                      clientJVMClass :
                                      (clientJVMClass = loadClass("com.syrerio.pf.ns.client.NsClientJVM")),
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
