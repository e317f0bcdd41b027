package com.syrerio.pf.ns.external;

/**
 * A mapper that maps and dismisses many resources in one call. The plug-in manager takes it
 * wherever it takes an INsMapper; the single-object methods hand on to these.
 */
public interface INsBulkMapper
              extends INsMapper
{
    public INsPresentationObject[] map(INsResource[] res,
                                       INsLock[] locks)
          throws NsPlugInException,
                 UnsupportedOperationException;

    public void dismiss(INsPresentationObject[] pos)
                throws NsPlugInException;
}
