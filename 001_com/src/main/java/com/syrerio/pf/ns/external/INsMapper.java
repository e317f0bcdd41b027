package com.syrerio.pf.ns.external;

/**
 * Maps a single resource to a presentation object.
 */
public interface INsMapper
              extends INsPlugIn
{
    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";


    /**
     * Counterpart of map for a presentation object that is no longer needed.
     */
    public void dismiss(INsPresentationObject po)
                throws NsPlugInException;


    /**
     * May throw UnsupportedOperationException when this mapper cannot map the given resource.
     */
    public INsPresentationObject map(INsResource res,
                                     INsLock lock)
          throws NsPlugInException,
                 UnsupportedOperationException;



}
