package com.syrerio.pf.ns.external;

/**
 * A plug-in that carries out commands a client sends it for one of its products, for example a
 * resource set it provided. Command 0 asks a provider to refresh the resource set.
 */
public interface INsPlugInCommandHandler
{
    public Object handlePlugInCommand(INsPlugInProduct product,
                                      int commandID,
                                      Object[] args)
          throws NsPlugInException,
                 UnsupportedOperationException;
}
