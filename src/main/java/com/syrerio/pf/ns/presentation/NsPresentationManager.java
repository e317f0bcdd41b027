package com.syrerio.pf.ns.presentation;

import com.syrerio.pf.ns.NsRASUtility;
import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.ns.cache.NsCacheManager;
import com.syrerio.pf.ns.cache.NsLockedInstance;
import com.syrerio.pf.ns.external.INsEventConstants;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsMapper;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsResourceSet;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.NsAssociation;
import com.syrerio.pf.ns.external.NsChangeEvent;
import com.syrerio.pf.ns.external.NsException;
import com.syrerio.pf.ns.external.NsResourceSet;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.ns.plugin.ANsTimedPlugInCommand;
import com.syrerio.pf.ns.plugin.NsPlugInImplState;
import com.syrerio.pf.ns.plugin.NsPlugInManager;
import com.syrerio.pf.ns.resource.NsResourceManager;
import com.syrerio.pf.ns.view.NsViewModelKey;
import com.syrerio.pf.ns.view.NsViewModelManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds the presentation groups of the server cache: the presentation objects that the mappers
 * make of the resources of one resource set, for one presentation space. A presentation object is
 * cached under its NsPresentationObjectKey and shared by every group that contains its resource;
 * its mapper dismisses it once no group holds it any more.
 */
public final class NsPresentationManager implements INsEventConstants
{
  private static final String CLASS_NAME = "NsPresentationManager";

  private static NsPresentationManager theSingleton_ = null;

  private NsPresentationManager()
  {
  }

  public static synchronized NsPresentationManager getSingleton()
  {
    if (theSingleton_ == null)
      theSingleton_ = new NsPresentationManager();
    return theSingleton_;
  }

  /**
   * Returns the cached presentation object of a resource, or null.
   */
  public INsPresentationObject findPO(INsResource resource)
  {
    return (INsPresentationObject) NsService.getServerCacheManager().get(new NsPresentationObjectKey(resource));
  }

  /**
   * Returns the presentation group of the key, building it when the cache has none: the resource
   * set from the resource manager, one presentation object per resource, the starting point's
   * object and the associations. The caller holds the lock of the group's key.
   *
   * @return the group, or null when no provider gives the resource set
   */
  public NsPresentationGroup getPresentationGroup(NsPresentationGroupKey key) throws NsException
  {
    NsCacheManager cm = NsService.getServerCacheManager();
    NsPresentationGroup pg = (NsPresentationGroup) cm.get(key);
    if (pg != null)
      return pg;
    NsResourceSetKey rsKey = key.getResourceSetKey();
    INsResourceSet rs = null;
    INsLock rsLock = cm.acquireLock(rsKey);
    boolean built = false;
    try
    {
      try
      {
        rs = NsResourceManager.getSingleton().getResourceSet(rsKey);
        if (rs == null)
          return null;
        pg = new NsPresentationGroup(key);
        cm.put(pg);
        cm.link(pg, "represents", rs);
        contain(pg, new ArrayList(rs.getResources()));
        if (rsKey.isStartingPointResourceBased())
          pg.setStartingPointPO((INsPresentationObject) map(Collections.singletonList(rsKey.getResource())).get(rsKey.getResource()));
      }
      finally
      {
        rsLock.release();
      }
      pg.buildAssociationSet(rsKey.isStartingPointResourceBased() ? nest(pg, rs, rsKey) : rs);
      built = true;
    }
    finally
    {
      // a group that failed to build is not left in the cache
      if (!built && pg != null)
        dismiss(pg);
    }
    return pg;
  }

  /**
   * A group of a starting point and a relationship (a navigator's root "Contains" its nodes: the
   * report navigator's reports and views, the security navigators' groups, users, data marts and
   * star schemas) also holds the resources under each of its resources by the same relationship
   * and selection criteria, where a provider gives them, linked to their parent by an association
   * of that name: the explorer's tree expands to them.
   *
   * @return the resources of the resource set and the nested ones, with their associations
   */
  private INsResourceSet nest(NsPresentationGroup pg, INsResourceSet rs, NsResourceSetKey rsKey) throws NsException
  {
    Set associations = new HashSet(rs.getAssociations());
    LinkedList parents = new LinkedList(rs.getResources());
    Set seen = new HashSet(parents);
    while (!parents.isEmpty())
    {
      INsResource parent = (INsResource) parents.removeFirst();
      if (NsPlugInManager.getSingleton().getProvider(parent.getResourceTypeID(), rsKey.getRelationship()) == null)
        continue;
      NsResourceSetKey key = new NsResourceSetKey(parent, rsKey.getRelationship(), rsKey.getSelectionCriteria());
      INsLock lock = NsService.getServerCacheManager().acquireLock(key);
      try
      {
        INsResourceSet children = NsResourceManager.getSingleton().getResourceSet(key);
        if (children == null)
          continue;
        contain(pg, new ArrayList(children.getResources()));
        associations.addAll(children.getAssociations());
        for (Iterator i = children.getResources().iterator(); i.hasNext();)
        {
          Object child = i.next();
          associations.add(new NsAssociation(parent, child, rsKey.getRelationship(), NsAssociation.ORIGIN));
          if (seen.add(child))
            parents.add(child);
        }
      }
      finally
      {
        lock.release();
      }
    }
    return new NsResourceSet(null, seen, associations);
  }

  /**
   * Builds a nesting group again as getPresentationGroup first built it, from its resource set as
   * it is now and the sets under its resources, and gives what changed as presentation-object
   * events: the objects added, then the associations added and removed; the objects that are no
   * longer there go into removed.
   */
  private void renest(NsPresentationGroup pg, INsResourceSet rs, NsResourceSetKey rsKey, List poEvents, List removed)
    throws NsException
  {
    NsCacheManager cm = NsService.getServerCacheManager();
    Set before = new HashSet(cm.query(pg, "contains"));
    Set assocs = pg.getPOAssociationSet();
    contain(pg, new ArrayList(rs.getResources()));
    INsResourceSet all = nest(pg, rs, rsKey);
    pg.buildAssociationSet(all);
    for (Iterator i = new ArrayList(cm.query(pg, "contains")).iterator(); i.hasNext();)
    {
      INsPresentationObject po = (INsPresentationObject) i.next();
      if (!before.contains(po))
        poEvents.add(new NsChangeEvent(poKey(po.getResource()), EVENT_ADD));
      else if (!all.getResources().contains(po.getResource()))
        removed.add(po);
    }
    Set now = pg.getPOAssociationSet();
    assocEvents(now, assocs, EVENT_ASSN_ADD, poEvents);
    assocEvents(assocs, now, EVENT_ASSN_REMOVE, poEvents);
  }

  /** Adds an event of the type for each association of from that is not in but. */
  private static void assocEvents(Set from, Set but, String type, List poEvents)
  {
    for (Iterator i = from.iterator(); i.hasNext();)
    {
      NsAssociation a = (NsAssociation) i.next();
      if (!but.contains(a))
        poEvents.add(new NsChangeEvent(new NsAssociation(poKey(resourceOf(a.getEndPt1())), poKey(resourceOf(a.getEndPt2())),
          a.getName(), a.getDirection()), type));
    }
  }

  private static Object resourceOf(Object po)
  {
    return po == null ? null : ((INsPresentationObject) po).getResource();
  }

  /**
   * Lets go of the resource sets nested under a nesting group's resources (a navigator's
   * refresh), so that their providers are asked again when the group is built again.
   */
  public void releaseNested(NsPresentationGroupKey key) throws NsException
  {
    NsCacheManager cm = NsService.getServerCacheManager();
    NsResourceSetKey rsKey = key.getResourceSetKey();
    NsLockedInstance li = cm.lockBasedGet(key);
    try
    {
      NsPresentationGroup pg = (NsPresentationGroup) li.getInstance();
      Set pos = pg == null ? Collections.EMPTY_SET : cm.query(pg, "contains");
      for (Iterator i = new ArrayList(pos).iterator(); i.hasNext();)
      {
        NsResourceSetKey nested = new NsResourceSetKey(((INsPresentationObject) i.next()).getResource(),
          rsKey.getRelationship(), rsKey.getSelectionCriteria());
        INsLock lock = cm.acquireLock(nested);
        try
        {
          INsResourceSet set = (INsResourceSet) cm.get(nested);
          if (set != null)
            NsResourceManager.getSingleton().dismiss(set, nested);
        }
        finally
        {
          lock.release();
        }
      }
    }
    finally
    {
      li.getLock().release();
    }
  }

  /**
   * Lets go of a group that no view model represents any more: its presentation objects that no
   * other group holds are dismissed by their mappers, and the resource set is handed back to the
   * resource manager. The caller holds the lock of the group's key.
   */
  public void dismiss(NsPresentationGroup pg) throws NsException
  {
    NsCacheManager cm = NsService.getServerCacheManager();
    Set vms = cm.query(pg, "isRepresentedBy");
    if (vms != null && !vms.isEmpty())
      return;
    NsPresentationGroupKey key = (NsPresentationGroupKey) pg.getKey();
    Set pos = cm.query(pg, "contains");
    List released = pos == null ? new ArrayList() : new ArrayList(pos);
    for (Iterator i = released.iterator(); i.hasNext();)
      cm.unlink(pg, "contains", i.next());
    INsPresentationObject start = pg.getStartingPointPO();
    pg.setStartingPointPO(null);
    if (start != null)
      released.add(start);
    Set sets = cm.query(pg, "represents");
    List rss = sets == null ? new ArrayList() : new ArrayList(sets);
    for (Iterator i = rss.iterator(); i.hasNext();)
      cm.unlink(pg, "represents", i.next());
    cm.removeByKey(key);
    release(released);
    NsResourceSetKey rsKey = key.getResourceSetKey();
    INsLock rsLock = cm.acquireLock(rsKey);
    try
    {
      for (Iterator i = rss.iterator(); i.hasNext();)
        NsResourceManager.getSingleton().dismiss((INsResourceSet) i.next(), rsKey);
    }
    finally
    {
      rsLock.release();
    }
  }

  /**
   * Applies the changes of a resource set (NsChangeEvents of resources and associations) to the
   * group of the key and hands them on, as changes of presentation objects, to every view model
   * that represents the group.
   */
  public void updatePG(NsPresentationGroupKey key, List resourceEvents) throws Throwable
  {
    NsCacheManager cm = NsService.getServerCacheManager();
    List poEvents = new ArrayList();
    List removed = new ArrayList();
    List vms = new ArrayList();
    NsPresentationGroup pg = null;
    NsLockedInstance li = cm.lockBasedGet(key);
    try
    {
      pg = (NsPresentationGroup) li.getInstance();
      if (pg == null)
        return;
      Set sets = cm.query(pg, "represents");
      INsResourceSet rs = sets == null || sets.isEmpty() ? null : (INsResourceSet) sets.iterator().next();
      // a nesting group is built again from its resource set as it is now, not from the events
      boolean nested = rs != null && key.getResourceSetKey().isStartingPointResourceBased();
      List added = new ArrayList();
      for (Iterator i = (nested ? Collections.EMPTY_LIST : resourceEvents).iterator(); i.hasNext();)
      {
        NsChangeEvent event = (NsChangeEvent) i.next();
        String type = event.getEventType();
        Object o = event.getObject();
        if (type.equals(EVENT_ADD))
          added.add(o);
        else if (type.equals(EVENT_REMOVE) && findPO((INsResource) o) != null)
          removed.add(findPO((INsResource) o));
        else if ((type.equals(EVENT_ASSN_ADD) || type.equals(EVENT_ASSN_REMOVE)) && o instanceof NsAssociation)
        {
          NsAssociation a = (NsAssociation) o;
          poEvents.add(new NsChangeEvent(new NsAssociation(poKey(a.getEndPt1()), poKey(a.getEndPt2()),
            a.getName(), a.getDirection()), type));
        }
      }
      for (Iterator i = contain(pg, added).iterator(); i.hasNext();)
        poEvents.add(0, new NsChangeEvent(poKey(((INsPresentationObject) i.next()).getResource()), EVENT_ADD));
      if (nested)
        renest(pg, rs, key.getResourceSetKey(), poEvents, removed);
      else if (rs != null)
        pg.buildAssociationSet(rs);
      for (Iterator i = removed.iterator(); i.hasNext();)
        poEvents.add(new NsChangeEvent(poKey(((INsPresentationObject) i.next()).getResource()), EVENT_REMOVE));
      Set represented = cm.query(pg, "isRepresentedBy");
      if (represented != null)
        vms.addAll(represented);
    }
    finally
    {
      li.getLock().release();
    }
    // The view models are locked before their group, so the group's lock is let go first.
    for (Iterator i = vms.iterator(); i.hasNext();)
    {
      List events = new ArrayList();
      for (Iterator e = poEvents.iterator(); e.hasNext();)
      {
        NsChangeEvent event = (NsChangeEvent) e.next();
        events.add(new NsChangeEvent(event.getObject(), event.getEventType()));
      }
      NsViewModelManager.getSingleton().updateVM((NsViewModelKey) ((INsViewModel) i.next()).getViewModelKey(), events);
    }
    if (!removed.isEmpty())
    {
      li = cm.lockBasedGet(key);
      try
      {
        for (Iterator i = removed.iterator(); i.hasNext();)
          cm.unlink(pg, "contains", i.next());
        release(removed);
      }
      finally
      {
        li.getLock().release();
      }
    }
  }

  private static NsPresentationObjectKey poKey(Object resource)
  {
    return resource == null ? null : new NsPresentationObjectKey((INsResource) resource);
  }

  /**
   * Maps the resources and links the group to their presentation objects.
   * @return the presentation objects the group did not contain before
   */
  private List contain(NsPresentationGroup pg, Collection resources) throws NsException
  {
    NsCacheManager cm = NsService.getServerCacheManager();
    Set held = cm.query(pg, "contains");
    List added = new ArrayList();
    for (Iterator i = map(resources).values().iterator(); i.hasNext();)
    {
      Object po = i.next();
      if (held == null || !held.contains(po))
      {
        cm.link(pg, "contains", po);
        added.add(po);
      }
    }
    return added;
  }

  /**
   * Returns the presentation objects of the resources, from the cache or made by the mapper of
   * each resource's type; a mapper is called once with all its resources. Resources without a
   * mapper or that the mapper does not map are left out.
   *
   * @return map from resource to presentation object
   */
  private Map map(Collection resources) throws NsException
  {
    NsCacheManager cm = NsService.getServerCacheManager();
    NsPlugInManager pim = NsPlugInManager.getSingleton();
    Map result = new HashMap();
    Map byMapper = new HashMap();
    List locks = new ArrayList();
    try
    {
      for (Iterator i = resources.iterator(); i.hasNext();)
      {
        INsResource res = (INsResource) i.next();
        NsLockedInstance li = cm.lockBasedGet(new NsPresentationObjectKey(res));
        locks.add(li.getLock());
        if (li.getInstance() != null)
          result.put(res, li.getInstance());
        else
        {
          NsPlugInImplState state = pim.getMapper(res.getResourceTypeID());
          if (state == null)
            continue;
          List[] work = (List[]) byMapper.get(state);
          if (work == null)
            byMapper.put(state, work = new List[] {new ArrayList(), new ArrayList()});
          work[0].add(res);
          work[1].add(li.getLock());
        }
      }
      for (Iterator i = byMapper.entrySet().iterator(); i.hasNext();)
      {
        Map.Entry entry = (Map.Entry) i.next();
        NsPlugInImplState state = (NsPlugInImplState) entry.getKey();
        List[] work = (List[]) entry.getValue();
        INsResource[] res = (INsResource[]) work[0].toArray(new INsResource[0]);
        INsPresentationObject[] pos = (INsPresentationObject[]) call(state, new ANsTimedPlugInCommand()
        {
          public Object execute(Object target, Object[] args) throws Throwable
          {
            return ((INsMapper) target).map((INsResource[]) args[0], (INsLock[]) args[1]);
          }
        }, new Object[] {res, work[1].toArray(new INsLock[0])});
        for (int r = 0; pos != null && r < pos.length; r++)
        {
          if (pos[r] == null)
            continue;
          cm.put(new NsPresentationObjectKey(res[r]), pos[r]);
          INsLock stateLock = state.getLock();
          stateLock.acquire();
          try
          {
            pim.link(pos[r], state);
          }
          finally
          {
            stateLock.release();
          }
          result.put(res[r], pos[r]);
        }
      }
    }
    finally
    {
      for (Iterator i = locks.iterator(); i.hasNext();)
        ((INsLock) i.next()).release();
    }
    return result;
  }

  /**
   * Dismisses the presentation objects that no group contains and no group starts from any more,
   * through their mappers, and drops them from the cache.
   */
  private void release(Collection pos) throws NsException
  {
    NsCacheManager cm = NsService.getServerCacheManager();
    Set starts = new HashSet();
    for (Iterator i = cm.getClassInstanceSet(NsPresentationGroup.class).iterator(); i.hasNext();)
      starts.add(((NsPresentationGroup) i.next()).getStartingPointPO());
    Map byMapper = new HashMap();
    for (Iterator i = new HashSet(pos).iterator(); i.hasNext();)
    {
      INsPresentationObject po = (INsPresentationObject) i.next();
      Set groups = cm.query(po, "isContainedBy");
      if ((groups != null && !groups.isEmpty()) || starts.contains(po))
        continue;
      Set mappers = cm.query(po, "isUpdatedBy");
      if (mappers != null && !mappers.isEmpty())
      {
        NsPlugInImplState state = (NsPlugInImplState) mappers.iterator().next();
        List list = (List) byMapper.get(state);
        if (list == null)
          byMapper.put(state, list = new ArrayList());
        list.add(po);
        NsPlugInManager.getSingleton().unlink(po, state);
      }
      cm.removeByKey(new NsPresentationObjectKey(po.getResource()));
    }
    for (Iterator i = byMapper.entrySet().iterator(); i.hasNext();)
    {
      Map.Entry entry = (Map.Entry) i.next();
      call((NsPlugInImplState) entry.getKey(), new ANsTimedPlugInCommand()
      {
        public Object execute(Object target, Object[] args) throws Throwable
        {
          ((INsMapper) target).dismiss((INsPresentationObject[]) args[0]);
          return null;
        }
      }, new Object[] {((List) entry.getValue()).toArray(new INsPresentationObject[0])});
    }
  }

  /** Calls a mapper with the plug-in manager's time-out; its failures become NsExceptions. */
  private static Object call(NsPlugInImplState state, ANsTimedPlugInCommand cmd, Object[] args) throws NsException
  {
    try
    {
      return NsPlugInManager.getSingleton().callPlugInWithTimeout(cmd, state.getImpl(), args);
    }
    catch (NsException e)
    {
      throw e;
    }
    catch (Throwable t)
    {
      NsRASUtility.getMessageLogger().msg(1L, CLASS_NAME, "map", "FWP1018",
        "com.syrerio.pf.ns.nls.NsMessageResources", "Mapper reported failure");
      throw new NsException("FWP1018", t);
    }
  }
}
