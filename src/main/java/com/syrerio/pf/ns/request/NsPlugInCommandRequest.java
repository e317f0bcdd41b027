package com.syrerio.pf.ns.request;

import com.syrerio.pf.ns.NsRASUtility;
import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.ns.cache.NsCacheManager;
import com.syrerio.pf.ns.client.NsClientKey;
import com.syrerio.pf.ns.external.INsPlugIn;
import com.syrerio.pf.ns.external.INsPlugInCommandHandler;
import com.syrerio.pf.ns.external.INsPlugInProduct;
import com.syrerio.pf.ns.external.INsResourceSet;
import com.syrerio.pf.ns.external.NsException;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.ns.plugin.ANsTimedPlugInCommand;
import com.syrerio.pf.ns.plugin.NsPlugInImplState;
import com.syrerio.pf.ns.plugin.NsPlugInManager;
import com.syrerio.pf.ns.presentation.NsPresentationGroup;
import com.syrerio.pf.ns.presentation.NsPresentationGroupKey;
import com.syrerio.pf.ns.presentation.NsPresentationManager;
import com.syrerio.pf.ns.presentation.NsPresentationSpaceKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Hands a client's command on to the plug-in that provided the cached resource set of a key
 * (command 0 asks the provider to refresh the set; the groups nesting under a starting point are
 * then built again, with the providers of the nested sets asked again). Commands for one resource
 * set run one at a time. A provider that is no INsPlugInCommandHandler gets
 * UnsupportedOperationException.
 */
public final class NsPlugInCommandRequest extends ANsServerRequest
{
  private static final String CLASS_NAME = "NsPlugInCommandRequest";

  private final NsResourceSetKey rsKey_;
  private final int commandID_;
  private final Object[] args_;

  public NsPlugInCommandRequest(NsClientKey clientKey, NsPresentationSpaceKey psKey, NsResourceSetKey rsKey,
    int commandID, Object[] args)
  {
    super(clientKey, psKey);
    rsKey_ = rsKey;
    commandID_ = commandID;
    args_ = args;
  }

  public long getConstraintsTimeout()
  {
    return 60000L;
  }

  public Object getRequestKey()
  {
    return rsKey_;
  }

  public int getThreadCount()
  {
    return 1;
  }

  public long getThreadIdleTimeout()
  {
    return 10000L;
  }

  protected Object processRequest() throws Throwable
  {
    NsCacheManager cm = NsService.getServerCacheManager();
    INsResourceSet rs = (INsResourceSet) cm.get(rsKey_);
    if (rs == null)
    {
      NsRASUtility.getMessageLogger().msg(1L, CLASS_NAME, "processRequest", "FWP1018",
        "com.syrerio.pf.ns.nls.NsMessageResources", "No resource set is open for " + rsKey_);
      throw new NsException("FWP1018");
    }
    Set providers = cm.query(rs, "isUpdatedBy");
    INsPlugIn provider = providers == null || providers.isEmpty() ? null
      : ((NsPlugInImplState) providers.iterator().next()).getImpl();
    if (!(provider instanceof INsPlugInCommandHandler))
      throw new UnsupportedOperationException();
    // A refresh of a starting point's set: its groups let go of the sets nested under it and are
    // built again after the provider's refresh, so that the nested sets' providers are asked again.
    List groups = commandID_ == 0 && rsKey_.isStartingPointResourceBased()
      ? new ArrayList(cm.query(rs, "isRepresentedBy")) : new ArrayList();
    for (Iterator i = groups.iterator(); i.hasNext();)
      NsPresentationManager.getSingleton().releaseNested((NsPresentationGroupKey) ((NsPresentationGroup) i.next()).getKey());
    Object answer;
    try
    {
      answer = NsPlugInManager.getSingleton().callPlugInWithTimeout(new ANsTimedPlugInCommand()
      {
        public Object execute(Object target, Object[] args) throws Throwable
        {
          return ((INsPlugInCommandHandler) target).handlePlugInCommand((INsPlugInProduct) args[0],
            ((Integer) args[1]).intValue(), (Object[]) args[2]);
        }
      }, provider, new Object[] {rs, Integer.valueOf(commandID_), args_});
    }
    finally
    {
      for (Iterator i = groups.iterator(); i.hasNext();)
      {
        // after the updates the provider's refresh may have queued for the group, not beside them
        ANsRequest update = new NsProcessRSUpdateRequest((NsPresentationGroupKey) ((NsPresentationGroup) i.next()).getKey(),
          new ArrayList());
        NsService.getRequestDispatcher().blockingExecute(update, update.setupThreadContext());
      }
    }
    return answer;
  }

  public String toString()
  {
    return CLASS_NAME + "=[\n" + rsKey_ + "\ncommand " + commandID_ + "\n ]";
  }
}
