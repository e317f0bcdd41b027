/*
 * Holds the presentation objects and associations that one presentation space shows for one
 * resource set, identified by an NsPresentationGroupKey that also drives equals and hashCode.
 * buildAssociationSet holds a lock on the presentation space while it turns each resource
 * association into an association between the matching presentation objects, and stores the
 * results in assocSet_. getPOAssociationSet iterates assocSet_, so buildAssociationSet must have
 * run at least once before it is called. getPOSet and getPOLocks both ask the server cache for the
 * objects this group "contains", and the set getters keep only what the space's filter accepts.
 * toString reads assocSet_ under the group's own cache lock when verbose output is on.
 */
package com.syrerio.pf.ns.presentation;

import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.NsConfigurationPreferences;
import com.syrerio.pf.ns.NsRASUtility;
import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.ns.cache.INsInstanceManageable;
import com.syrerio.pf.ns.cache.NsCacheManager;
import com.syrerio.pf.ns.cache.NsLockedInstance;
import com.syrerio.pf.ns.external.INsEventConstants;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsResourceSet;
import com.syrerio.pf.ns.external.NsAssociation;
import com.syrerio.pf.ns.external.NsException;
import com.syrerio.pf.ns.external.NsPresentationObject;
import com.syrerio.pf.ns.external.NsResourceSetKey;

import java.beans.PropertyChangeSupport;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class NsPresentationGroup implements INsPresentationGroup, INsInstanceManageable, INsInternalConstants, INsEventConstants, IPfRASConstants
{
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n5698-TKS\n(C) Copyright Northwind Systems 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
  private static final String CLASS_NAME = "NsPresentationGroup";
  /**
   * The key is dereferenced in the constructor, so a built group always has a non-null key.
   * equals, hashCode, getLock and the cache lookups all depend on it.
   */
  private NsPresentationGroupKey key_ = null;
  private PropertyChangeSupport pcs_ = null;
  private NsCacheManager cache_ = null;
  private String displayName_ = null;
  /**
   * This stays null until buildAssociationSet runs, and each later run replaces it with a new set.
   */
  private Set assocSet_ = null;
  /**
   * The starting point is set only through setStartingPointPO. When it is non-null, getPOLocks
   * adds it as one extra lock.
   */
  private INsPresentationObject startingPointPO_ = null;

  private static final String GETPOLOCKS = "getPOLocks";
  private static final String GETPOSET = "getPOSet";
  private static final String GETPOASSOCIATIONSET = "getPOAssociationSet";
  private static final String BUILDASSOCIATIONSET = "buildAssociationSet";

  private static final boolean DEBUG = false;

  /**
   * Construct a NsPresentationGroup for the given resource set
   * and presentation space.
   *
   * @param key - the presentation group key.
   */
  public NsPresentationGroup(NsPresentationGroupKey key)
  {
    boolean isTracing = NsPresentationRAS.Tracer.isLogging();
    if (isTracing && PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 18560L))
      NsPresentationRAS.Tracer.entry(18560L, CLASS_NAME, "NsPresentationGroup");

    pcs_ = new PropertyChangeSupport(this);
    cache_ = NsService.getServerCacheManager();
    key_ = key;

    NsResourceSetKey RSK = key_.getResourceSetKey();
    NsPresentationSpaceKey PSKascoll = key_.getPresentationSpaceKey();
    NsConfigurationPreferences prefs = NsConfigurationPreferences.getSingleton();
    // Verbose output is switched off while the name is built, because the concatenation calls the
    // keys' toString. The previous value is then restored. Holding the prefs monitor keeps other
    // code that synchronizes on prefs from seeing the temporary value.
    synchronized (prefs)
    {
      boolean wasVerbose = prefs.getVerbose();
      prefs.setVerbose(false);
      // The display name is fixed here, and toString returns it when verbose output is off.
      displayName_ = "PG: RS: " + RSK + ", PSK: " + PSKascoll;
      prefs.setVerbose(wasVerbose);
    }

    if (isTracing && PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 18688L))
      NsPresentationRAS.Tracer.exit(18688L, CLASS_NAME, "NsPresentationGroup");
  }

  /**
   * Build the set of associations.
   */
  protected void buildAssociationSet(INsResourceSet rs) throws NsException
  {
    boolean isTracing = NsPresentationRAS.Tracer.isLogging();
    if (isTracing && PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 16512L))
      NsPresentationRAS.Tracer.entry(16512L, CLASS_NAME, BUILDASSOCIATIONSET);

    NsAssociation po = null;
    INsPresentationObject pos1 = null;
    INsPresentationObject pos2 = null;
    INsLock lock = null;
    try
    {
      NsPresentationManager pm = NsPresentationManager.getSingleton();
      // The set is replaced before the lock is taken. If locking or reading the associations
      // fails, assocSet_ is left as an empty set rather than the previous contents.
      assocSet_ = new HashSet();

      // Must acquire lock on Presentation Space (PS).
      NsLockedInstance lockedInstance = cache_.lockBasedGet(this.getPresentationSpaceKey());
      // The cached instance and its lock are taken from one lockBasedGet call, and the finally
      // block releases that lock on every exit path.
      NsPresentationSpace ps = (NsPresentationSpace) lockedInstance.getInstance();
      lock = lockedInstance.getLock();

      Set associations = rs.getAssociations();
      Iterator iter = associations.iterator();

      while (iter.hasNext())
      {
        po = null;  // ready for re-use;
        NsAssociation a = (NsAssociation) iter.next();

        // A null entry adds nothing and only logs message FWP1072.
        if (a != null)
        {
          try
          {
            String gs = a.getName();
            int assocDir = a.getDirection();
            // find the POs

            boolean bothResourcesExist = true;

            // first end point
            pos1 = null;	// ready for re-use
            INsResource res1 = (INsResource) a.getEndPt1();
            // A null end point is allowed and leaves its PO null. The association still qualifies,
            // for example as (po1, null) for a one-ended association.
            if (res1 != null)
            {
              pos1 = pm.findPO(res1);
              // If a resource is present but has no PO in the presentation manager, the whole
              // association is dropped.
              if (pos1 == null)
              {
                bothResourcesExist = false;
              }
            }

            // second end point
            pos2 = null;	// ready for re-use
            INsResource res2 = (INsResource) a.getEndPt2();
            if (res2 != null)
            {
              pos2 = pm.findPO(res2);
              if (pos2 == null)
              {
                bothResourcesExist = false;
              }
            }
            // build the PO association depending on the number of endpts
            po = null;	// ready for re-use
            // Both flags passing means each end is either absent or has a PO. The new association
            // keeps the original name and direction.
            if (bothResourcesExist)
            {
              po = new NsAssociation(pos1, pos2, gs, assocDir);
              assocSet_.add(po);
            }
            // This trace runs even when nothing was added, in which case it logs a null po.
            if (isTracing && PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 81920L))
              NsPresentationRAS.Tracer.text(81920L, CLASS_NAME, BUILDASSOCIATIONSET, "Adding NsAssociation to Set.", po);
          }
          catch (java.lang.ClassCastException cce)
          {
            // an end point is not an INsResource; the association is skipped.
            if (isTracing && PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 81920L))
              NsPresentationRAS.Tracer.text(81920L, CLASS_NAME, BUILDASSOCIATIONSET, "Not Adding NsAssociation to Set.", a);
          }
        }
        else
        {
          // log - no ns resources in association
          NsRASUtility.getMessageLogger().msg(
                                              1L,
                                              CLASS_NAME,
                                              BUILDASSOCIATIONSET,
                                              "FWP1072",
                                              "com.syrerio.pf.ns.nls.NsMessageResources");
        }
      }
    }
    finally
    {
      // lock stays null if lockBasedGet or getLock threw, so nothing is released in that case.
      if (lock != null)
        lock.release();
    }

    if (isTracing && PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 16640L))
      NsPresentationRAS.Tracer.exit(16640L, CLASS_NAME, BUILDASSOCIATIONSET);
  }

  /**
   * Compare instances
   *
   * @return boolean - <code>true</code> iff the key hash one NsPresentationGroup equals
   *	the key of the given NsPresentationGroup; <code>false otherwise</code>
   */
  public boolean equals(Object obj)
  {
    boolean b = false;

    // Equality depends only on the group key, which keeps it consistent with hashCode.
    if ((obj instanceof NsPresentationGroup) && ((NsPresentationGroup) obj).getKey().equals(key_))
    {
      b = true;
    }

    return b;
  }

  /**
   * Returns the instance's unique key.
   * @return the key.
   */
  public Object getKey()
  {
    return key_;
  }

  /**
   * Return a lock for this object.
   * @return the lock.
   */
  public INsLock getLock()
  {
    // The lock is looked up from the cache by this group's key on each call, not stored in a
    // field.
    return cache_.getLockByKey(key_);
  }

  /**
   * Return a set of associations between this group's
   * owned AND shared presentation objects, keeping only those
   * whose end points pass the presentation space's filter.
   * @return the POAssociationSet.
   * @see NsAssociation.
   */
  public Set getPOAssociationSet()
  {
    boolean isTracing = NsPresentationRAS.Tracer.isLogging();
    if (isTracing && PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 16512L))
      NsPresentationRAS.Tracer.entry(16512L, CLASS_NAME, GETPOASSOCIATIONSET);
    // The presentation space is fetched on each call, so filter changes made to the space apply to
    // later calls.
    NsPresentationSpace space = (NsPresentationSpace) cache_.get(getPresentationSpaceKey());
    Set immutablePOAssociations = new HashSet();

    NsPresentationObject endPt1 = null;
    NsPresentationObject endPt2 = null;
    NsAssociation po = null;

    Iterator assocs = assocSet_.iterator();
    while (assocs.hasNext())
    {
      po = (NsAssociation) assocs.next();
      endPt1 = (NsPresentationObject) po.getEndPt1();
      endPt2 = (NsPresentationObject) po.getEndPt2();
      // A null end point passes automatically. For example, an association (poA, null) is kept
      // when the space's filter accepts poA.
      if (((endPt1 == null) || (space.filter(endPt1))) && ((endPt2 == null) || (space.filter(endPt2))))
      {
        if (isTracing && PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 81920L))
          NsPresentationRAS.Tracer.text(81920L, CLASS_NAME, GETPOASSOCIATIONSET, "Adding PO Association to Set.", po);
        // Each kept association is copied into a new NsAssociation, so callers get a set separate
        // from assocSet_.
        immutablePOAssociations.add(new NsAssociation(endPt1, endPt2, po.getName(), po.getDirection()));
      }
    }
    if (isTracing && PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 16640L))
      NsPresentationRAS.Tracer.exit(16640L, CLASS_NAME, GETPOASSOCIATIONSET);
    return immutablePOAssociations;
  }

  /**
   * Return this group's locks.
   * @return the locks.
   */
  public INsLock[] getPOLocks()
  {
    boolean isTracing = NsPresentationRAS.Tracer.isLogging();
    if (isTracing && PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 16512L))
      NsPresentationRAS.Tracer.entry(16512L, CLASS_NAME, GETPOLOCKS);

    INsLock[] poLocks = null;

    int numPOs = 0;
    // The array length counts the starting point plus every object the cache query returns. For 3
    // contained objects and a starting point, the length is 4.
    if (startingPointPO_ != null)
    {
      numPOs++;
    }

    Set poSet = cache_.query(this, "contains");

    if (poSet != null)
    {
      numPOs += poSet.size();
    }

    // When there are no objects and no starting point, the method returns null rather than an
    // empty array.
    if (numPOs > 0)
    {
      poLocks = new INsLock[numPOs];
      int i = 0;

      if (poSet != null)
      {
        Iterator iter = poSet.iterator();
        while (iter.hasNext())
        {
          INsPresentationObject po = (INsPresentationObject) iter.next();
          poLocks[i] = po.getLock();
          i++;
        }
      }

      // The starting point's lock goes last, at index i after the loop. In the example above that
      // is index 3.
      if (startingPointPO_ != null)
      {
        poLocks[i] = startingPointPO_.getLock();
      }
    }
    if (isTracing && PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 16640L))
      NsPresentationRAS.Tracer.exit(16640L, CLASS_NAME, GETPOLOCKS);
    return poLocks;
  }

  /**
   * Return a set of this group's owned AND shared presentation objects.
   * @return the PO set.
   * @see INsPresentationObject.
   */
  public Set getPOSet()
  {
    boolean isTracing = NsPresentationRAS.Tracer.isLogging();

    if (isTracing && PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 16512L))
      NsPresentationRAS.Tracer.entry(16512L, CLASS_NAME, GETPOSET);

    NsPresentationSpace space = (NsPresentationSpace) cache_.get(getPresentationSpaceKey());
    Set immutablePOSet = new HashSet();

    // This uses the same cache "contains" query as getPOLocks, but the results here pass through
    // the space's filter, while getPOLocks takes them unfiltered.
    Set poSet = cache_.query(this, "contains");

    Iterator iter = poSet.iterator();
    while (iter.hasNext())
    {
      NsPresentationObject po = (NsPresentationObject) iter.next();
      if (space.filter(po))
      {
        if (isTracing && PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 81920L))
          NsPresentationRAS.Tracer.text(81920L, CLASS_NAME, GETPOSET, "Adding PO to Set.", po);
        immutablePOSet.add(po);
      }
    }
    if (isTracing && PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 16640L))
      NsPresentationRAS.Tracer.exit(16640L, CLASS_NAME, GETPOSET);
    // A new HashSet is built on each call, so changes to it do not reach the cache.
    return immutablePOSet;
  }

  /**
   * Returns the NsPresentationSpaceKey.
   * @return NsPresentationSpaceKey.
   */
  public NsPresentationSpaceKey getPresentationSpaceKey()
  {
    return key_.getPresentationSpaceKey();
  }

  /**
   * Returns the starting point presentation object.
   * @return the starting point.
   * @see INsPresentationObject.
   */
  public INsPresentationObject getStartingPointPO()
  {
    return startingPointPO_;
  }

  /**
   * Returns a hash code for this object.
   * @return int - a value to use uniquely identify this object.
   */
  public int hashCode()
  {
    // This uses the key's hash, so equal groups produce equal hash codes.
    return key_.hashCode();
  }

  /**
   * Set this presentation group's starting point PO.
   * @param po the PO to set.
   */
  public void setStartingPointPO(INsPresentationObject po)
  {
    startingPointPO_ = po;
  }

  /**
   * Returns the string representation for this object.
   * @return String - this object's string representation.
   */
  public String toString()
  {
    // The verbose form locks this group and lists every association. The short form returns the
    // fixed display name without locking.
    if (NsConfigurationPreferences.getSingleton().getVerbose())
    {
      String assocStr = new String();
      INsLock lock = null;
      boolean gotItAt = false;
      int nAssociations = 0;
      try
      {
        NsLockedInstance lockedInst = cache_.lockBasedGet(key_);
        // This flag is set only after lockBasedGet returns. If that call throws, the finally block
        // skips the release.
        gotItAt = true;
        lock = lockedInst.getLock();
        if (assocSet_ != null)
        {
          for (Iterator i = assocSet_.iterator(); i.hasNext();)
          {
            // Each association's toString is appended on its own line, and nAssociations counts
            // them for the header.
            assocStr += i.next() + "\n";
            nAssociations++;
          }
        }
      }
      finally
      {
        if (gotItAt)
        {
          lock.release();
          gotItAt = false;
        }
      }
      return (
              "\nNsPresentationGroup: "
                + "\n  displayName = "
                + displayName_
                + "\n  Presentation Group Key:\n"
                + key_
                + "\n  PG Association Set: "
                + nAssociations
                + " associations\n"
                + assocStr);
    }
    else
    {
      return displayName_;
    }
  }
}
