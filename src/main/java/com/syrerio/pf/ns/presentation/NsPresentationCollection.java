/*
 * Presents a presentation group as a presentation object in its own right, so it can sit among
 * other presentation objects and be matched on its display name. The constructor builds an inner
 * NsPresentationGroup from the same key and sets a display name taken from the key's resource set
 * and presentation space keys. The key, the PO set, the association set and the presentation space
 * key are all read from that inner group.
 */
package com.syrerio.pf.ns.presentation;

import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.ns.cache.INsInstanceManageable;
import com.syrerio.pf.ns.cache.NsCacheManager;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.NsDisplayableText;
import com.syrerio.pf.ns.external.NsPresentationObject;

import java.beans.PropertyChangeEvent;
import java.util.Set;

public class NsPresentationCollection extends NsPresentationObject implements INsPresentationGroup, IPfRASConstants, INsInstanceManageable
{
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n5698-TKS\n(C) Copyright Northwind Systems 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
  private static final String CLASS_NAME = "NsPresentationCollection";
  NsCacheManager cache_ = null;
  /**
   * The group that holds this collection's state. It is created once in the constructor from the
   * same key and never replaced.
   */
  NsPresentationGroup myPg_ = null;


  /**
   * Construct a NsPresentationCollection for the given resource set
   * and presentation space.
   *
   * @param key - the presentation group key.
   */
  public NsPresentationCollection(NsPresentationGroupKey key)
  {
    super(null, null);
    boolean isTracing = NsPresentationRAS.Tracer.isLogging();
    if (isTracing && PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 18560L))
      NsPresentationRAS.Tracer.entry(18560L, CLASS_NAME, "NsPresentationCollection");

    // The key is required: the inner group and the display name both read from it.
    PfAssert.notNull(key);
    cache_ = NsService.getServerCacheManager();
    NsPresentationSpaceKey PSKascoll = key.getPresentationSpaceKey();
    myPg_ = new NsPresentationGroup(key);

    // For example, the text is "PC: RS: " followed by the resource set key's toString, then ",
    // PSK: " and the presentation space key's toString. NsPresentationFilter later matches against
    // this text.
    String dspName = "PC: RS: " + key.getResourceSetKey() + ", PSK: " + key.getPresentationSpaceKey();
    this.setDisplayNameAttributeValue(NsService.getFmkContext(), new NsDisplayableText(dspName));
    
    if (isTracing && PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 18688L))
      NsPresentationRAS.Tracer.exit(18688L, CLASS_NAME, "NsPresentationCollection");
  }


/**
 * This returns the inner group's NsPresentationGroupKey, so the collection and its group report
 * equal keys.
 */
public Object getKey()
  {
    return myPg_.getKey();
  }

public Set getPOAssociationSet()
  {
    return myPg_.getPOAssociationSet();
  }
    
public Set getPOSet()
  {
    return myPg_.getPOSet();
  }
    
public NsPresentationSpaceKey getPresentationSpaceKey()
  {
    return myPg_.getPresentationSpaceKey();
  }

public INsPresentationObject getStartingPointPO()
  {
    return null;
  }

public void notify(PropertyChangeEvent instanceCreatedEvent)
{
  return;
}

}
