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
    public default void dismiss(INsPresentationObject po)
                throws NsPlugInException
    {
        dismiss(new INsPresentationObject[] {po});
    }


    /**
     * May throw UnsupportedOperationException when this mapper cannot map the given resource.
     */
    public default INsPresentationObject map(INsResource res,
                                     INsLock lock)
          throws NsPlugInException,
                 UnsupportedOperationException
    {
        return map(new INsResource[] {res}, new INsLock[] {lock})[0];
    }

    /**
     * Maps resources to presentation objects, the one at index i under lock i. A mapper
     * implements either this pair or the single-object pair above; each pair hands on to the other.
     */
    public default INsPresentationObject[] map(INsResource[] res,
                                               INsLock[] locks)
          throws NsPlugInException,
                 UnsupportedOperationException
    {
        INsPresentationObject[] pos = new INsPresentationObject[res.length];
        for (int i = 0; i < res.length; i++)
            pos[i] = map(res[i], locks[i]);
        return pos;
    }

    public default void dismiss(INsPresentationObject[] pos)
                throws NsPlugInException
    {
        for (int i = 0; i < pos.length; i++)
            dismiss(pos[i]);
    }



}
