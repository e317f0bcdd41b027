/*
 * Turns Action and ActionGroup resources into presentation objects and caches each one it builds
 * in a set, so a later map call for an equal resource returns the same object instead of a new
 * one. init stores the framework context that map later hands to every new presentation object
 * when setting its display name. map takes the model object out of the resource, clears it from
 * the resource with setMapped, and builds display text from its catalog entry or, for an
 * ActionGroup, from a fixed starting-point label. dismiss removes an object from the set, and
 * every access to the set locks on the set itself.
 */
package com.syrerio.pf.ns.implementation;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrActionGroup;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrDisplayInfo;
import com.syrerio.pf.ns.external.INsEventConstants;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsMapper;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.NsDisplayableText;
import com.syrerio.pf.ns.external.NsPresentationObject;

import java.util.HashSet;
import java.util.Iterator;

/**
 * This class is the N-S mapper for the Action/ActionGroup resource objects.
 */
public class NsActionMapper implements INsMapper, INsEventConstants, IPfRASConstants
{
  private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  private static final String CLASS_NAME = "NsActionMapper";

  /**
   * Null until init runs; map passes this value unchanged to setDisplayNameAttributeValue of each
   * new presentation object.
   */
  private IFmkContext                    fmkContext_ = null;

  // set of NsPresentationObjects held by this ActionMapper
  private final HashSet<NsPresentationObject> poSet_ = new HashSet<NsPresentationObject>();

  /**
   * Display text for an ActionGroup resource that carries no McrActionGroup or whose
   * McrActionGroup has no display info, such as one built by the no-argument NsActionGroupResource
   * constructor.
   */
  private static final String STARTING_POINT_ACTION_GROUP_LABEL =
      "Starting Point Action Group";



  /**
   * Method names passed to the tracer's entry and exit calls, so trace output names the method
   * being entered or left.
   */
  private static final String init    = "init";
  private static final String term    = "term";

  private static final String map     = "map";
  private static final String dismiss = "dismiss";


  /**
   * Constructor.
   */
  public NsActionMapper()
  {
    final boolean debug = ((IGate) NsImplementationRAS.Tracer).isLogging();
    if (debug && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 18560L))
      NsImplementationRAS.Tracer.entry(18560L, CLASS_NAME, "NsActionMapper");

    if (debug && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 18688L))
      NsImplementationRAS.Tracer.exit(18688L, CLASS_NAME, "NsActionMapper");
  }


  /**
   * Add to our set of POs.
   */
  private void addPO(NsPresentationObject po)
  {
    synchronized (poSet_)
    {
      /* HashSet is not synchronized, so every access to poSet_,
       * including iteration, is done inside a block synchronized on the set.
       */
      poSet_.add(po);
    }
  }

  /*
   * (non-Javadoc)
   * @see com.syrerio.pf.ns.external.INsMapper#dismiss(INsPresentationObject)
   */
  public void dismiss(INsPresentationObject po)
  {
    // Only NsPresentationObject instances are ever stored in the set, so any other
    // INsPresentationObject is ignored here.
    final boolean debug = ((IGate) NsImplementationRAS.Tracer).isLogging();
    if (debug && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 16528L))
      NsImplementationRAS.Tracer.entry(16528L, CLASS_NAME, dismiss, po);

    // Remove the PO from our set.
    if (po instanceof NsPresentationObject)
      removePO((NsPresentationObject)po);

    if (debug && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 16656L))
      NsImplementationRAS.Tracer.exit(16656L, CLASS_NAME, dismiss);
  }

  /**
   * Get a NsPresentationObject from our set of NsPresentationObjects, based on the INsResource.
   *
   * @param resource which NsPresentationObject
   */
  private NsPresentationObject getPO(INsResource resource)
  {
    NsPresentationObject ret = null;
    // map calls this while already holding the same lock; Java monitors are reentrant, so the
    // nested synchronized block does not deadlock.
    synchronized (poSet_)
    {
      // iteration over poSet_ must be synchronized on the set
      for (Iterator<NsPresentationObject> poIter = poSet_.iterator(); poIter.hasNext();)
      {
        NsPresentationObject po = poIter.next();
        // For NsActionGroupResource, equals compares McrIDs, so two distinct resource instances
        // with the same ID both resolve to the first one's presentation object.
        if (po.getResource().equals(resource))
        {
          ret = po;
          break;
        }
      }
    }
    return ret;
  }

  /*
   * (non-Javadoc)
   * @see com.syrerio.pf.ns.external.INsMapper#init(IFmkContext, String)
   */
  public void init(IFmkContext fmkContext, String id)
  {
    final boolean debug = ((IGate) NsImplementationRAS.Tracer).isLogging();
    if (debug && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 16528L))
      NsImplementationRAS.Tracer.entry(16528L, CLASS_NAME, init, fmkContext, id);

    // save value to be used to set attribute values in the PO
    // via NsPresentationObject.setDisplayNameAttributeValue(...)
    fmkContext_ = fmkContext;

    if (debug && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 16656L))
      NsImplementationRAS.Tracer.exit(16656L, CLASS_NAME, init);
  }

  /*
   * (non-Javadoc)
   * @see com.syrerio.pf.ns.external.INsMapper#map(INsResource, INsLock)
   */
  public INsPresentationObject map(INsResource resource, INsLock lock)
  {
    final boolean debug = ((IGate) NsImplementationRAS.Tracer).isLogging();
    if (debug && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 16528L))
      NsImplementationRAS.Tracer.entry(16528L, CLASS_NAME, map, resource, lock);

    NsPresentationObject po = null;
    // Lookup and insertion share one lock, so two threads mapping equal resources cannot both miss
    // the cache and each create a presentation object.
    synchronized (poSet_)
    {
    po = getPO(resource);
    if (po == null)
    {
      // construct displayNameText information from natural form
      NsDisplayableText displayNameText = null;
      if (resource instanceof NsActionResource)
      {
        NsActionResource ares    = (NsActionResource)resource;
        McrAction        action  = ares.getActionForMapper();
        // Called before the null checks, so the model reference is dropped even if no presentation
        // object results; mapping the same instance again then finds no McrAction.
        ares.setMapped();
        // A null action, display info or catalog entry leaves displayNameText null, and then no
        // presentation object is built.
        if (action != null)
        {
          McrDisplayInfo displayInfo = action.getDisplayInfo();
          if (displayInfo != null)
          {
            McrCatalogEntry displayNameEntry = displayInfo.getDisplayNameEntry();
            if (displayNameEntry != null)
            {
              displayNameText = new NsDisplayableText(displayNameEntry.getCatalog(),
                                                      displayNameEntry.getKey(),
                                                      displayNameEntry.getDefaultText());
            }
          }
        }
      }
      else if (resource instanceof NsActionGroupResource)
      {
        NsActionGroupResource ages    = (NsActionGroupResource)resource;
        McrActionGroup        ag      = ages.getActionGroupForMapper();
        // Same ordering as for actions: the McrActionGroup reference is cleared whether or not
        // display text is later found.
        ages.setMapped();
        if (ag != null)
        {
          McrDisplayInfo displayInfo = ag.getDisplayInfo();
          if (displayInfo != null)
          {
            McrCatalogEntry displayNameEntry = displayInfo.getDisplayNameEntry();
            if (displayNameEntry != null)
            {
              displayNameText = new NsDisplayableText(displayNameEntry.getCatalog(),
                                                      displayNameEntry.getKey(),
                                                      displayNameEntry.getDefaultText());
            }
          }
          else // this is startPoint ActionGroup -- no displayInfo, so create label
          {
            // Unlike actions, a missing display info still yields a label; only a present display
            // info whose catalog entry is null leaves the text null for an ActionGroup.
            displayNameText = new NsDisplayableText(STARTING_POINT_ACTION_GROUP_LABEL);
          }
        }
        else // this is startPoint ActionGroup -- no McrActionGroup, so create label
        {
          displayNameText = new NsDisplayableText(STARTING_POINT_ACTION_GROUP_LABEL);
        }
      }
      else if (debug && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 512L))
        NsImplementationRAS.Tracer.text(512L, CLASS_NAME, map, "Resource is invalid.");

      // A resource of any other type, or one without display text, gets no presentation object;
      // map then returns null and caches nothing, so the next call tries again.
      if (displayNameText != null)
      {
        // Create a new PO
        po = new NsPresentationObject(resource, lock);

        // If init has not been called yet, this passes a null context.
        po.setDisplayNameAttributeValue(fmkContext_, displayNameText);

        // add it to our HashSet
        addPO(po);
      }
      else if (debug && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 512L))
        NsImplementationRAS.Tracer.text(512L, CLASS_NAME, map, "No display info available.");
    }
    }

    if (debug && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 16656L))
      NsImplementationRAS.Tracer.exit(16656L, CLASS_NAME, map, po);
    // Result is the cached object for an equal resource, a newly built one, or null; a non-null
    // result stays in the set until dismiss is called with it.
    return po;
  }

  /**
   * Remove a NsPresentationObject from our set of NsPresentationObjects.
   */
  private void removePO(NsPresentationObject po)
  {
    synchronized (poSet_)
    {
      // Removing an object that is not in the set leaves the set unchanged.
      poSet_.remove(po);
    }
  }

  /*
   * (non-Javadoc)
   * @see com.syrerio.pf.ns.external.INsMapper#term(String)
   */
  public void term(String id)
  {
    // term only traces; the cached presentation objects and the saved context are kept.
    final boolean debug = ((IGate) NsImplementationRAS.Tracer).isLogging();
    if (debug && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 16528L))
      NsImplementationRAS.Tracer.entry(16528L, CLASS_NAME, term, id);

    if (debug && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 16656L))
      NsImplementationRAS.Tracer.exit(16656L, CLASS_NAME, term);
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    return CLASS_NAME;
  }
}
