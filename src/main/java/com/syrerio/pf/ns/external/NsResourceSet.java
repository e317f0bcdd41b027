package com.syrerio.pf.ns.external;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>
 * Class that implements the INsResourceSet interface.  An instance of this 
 * class holds a Set of related resources and a related Set of associations 
 * between resources in the Set.
 *
 * <p>
 * IMPORTANT NOTE:  The items contained in these two Sets should be related to
 * each other.  Each non-null end point of an association added to this set
 * must be an INsResource; such end points are added to the resource Set.
 *
 * @see com.syrerio.pf.ns.external.INsMapper INsMapper
 */
public class NsResourceSet
    implements INsResourceSet, IPfRASConstants
{
    /*
     ***********************************************************************
     *
     * Static Constants
     *
     ***********************************************************************
     */

    private final static String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n"
    ;

    private static final String  CLASS_NAME         = "NsResourceSet";

    /*
     ***********************************************************************
     *
     * Private Data
     *
     ***********************************************************************
     */

    private Set resourceSet_ = null;
    /**
     * Holds associations only; each non-null end point of an association added through
     * add(NsAssociation) is also put into resourceSet_.
     */
    private Set associationSet_ = null;

    /**
     * Every add and remove in this class holds this lock while it changes either set.
     */
    private INsLock lock_ = null;

    /**
     * The key the set was provided for; null when the provider did not give it.
     */
    NsResourceSetKey key_ = null;

    /*
     ***********************************************************************
     *
     * Private constants - method names
     *
     ***********************************************************************
     */

    private static final String addAssociation     = "addAssociation";
    private static final String removeAssociation  = "removeAssociation";

    private static final String add                = "add";
    private static final String remove             = "remove";


    /*
     ***********************************************************************
     *
     * Private constants - others
     *
     ***********************************************************************
     */

    private static final boolean DEBUG = false;

    /*
     ***********************************************************************
     *
     * Methods
     *
     ***********************************************************************
     */

    /**
    * Creates an INsResourceSet.
    *
     * @param lock_ The NsLock to be used with this INsResourceSet
     */
    public NsResourceSet(INsLock lock_) {

       // Read once so the entry and exit traces agree even if logging is switched on or off
       // mid-call.
       boolean logging = ((IGate) NsExternalRAS.Tracer).isLogging();
       if (logging &&
           PfisLoggable.isLoggable(NsExternalRAS.Tracer,18560L)) {
          NsExternalRAS.Tracer.entry(18560L,CLASS_NAME,"NsResourceSet");
       }

       this.lock_ = lock_;
       this.resourceSet_ = new HashSet();
       this.associationSet_ = new HashSet();

       if (logging &&
           PfisLoggable.isLoggable(NsExternalRAS.Tracer,18688L)) {
          NsExternalRAS.Tracer.exit(18688L,CLASS_NAME,"NsResourceSet");
       }
    }

    /**
    * Creates an INsResourceSet.  The two Sets passed into this constructor must
    * have a relationship between them.
    *
     * @param lock_ The NsLock to be used with this INsResourceSet
     * @param resourceSet_ A Set of resources 
     * @param associationSet_ A Set of associations between resources in the resourceSet_
     */
    public NsResourceSet(INsLock lock_, Set resourceSet_,
       Set associationSet_) {

       boolean logging = ((IGate) NsExternalRAS.Tracer).isLogging();
       if (logging &&
           PfisLoggable.isLoggable(NsExternalRAS.Tracer,18560L)) {
          NsExternalRAS.Tracer.entry(18560L,CLASS_NAME,"NsResourceSet");
       }

       this.lock_ = lock_;
       // The caller's sets are stored by reference, so changes made here show in them and theirs
       // show here. The caller is expected to pass a resource set and an association set that
       // match each other.
       this.resourceSet_ = resourceSet_;
       this.associationSet_ = associationSet_;

       if (logging &&
           PfisLoggable.isLoggable(NsExternalRAS.Tracer,18688L)) {
          NsExternalRAS.Tracer.exit(18688L,CLASS_NAME,"NsResourceSet");
       }
    }

    /**
    * Adds a single NsResource to this INsResourceSet while holding the lock.
    *
     * @param resource The NsResource to be added
     *
     * @return Returns true if this INsResourceSet has changed as a
     * result of the add. Returns false otherwise.
     */
    public boolean add(INsResource resource) {

       boolean logging = ((IGate) NsExternalRAS.Tracer).isLogging();
       if (logging &&
           PfisLoggable.isLoggable(NsExternalRAS.Tracer,16512L)) {
          NsExternalRAS.Tracer.entry(16512L,CLASS_NAME,add,
            resource);
       }

       INsLock lock = null;
       boolean result = false;

       try {
          // lock is assigned only after acquire() returns, so the finally block releases only a
          // lock that was actually taken. If acquire() throws, nothing is released.
          lock_.acquire();
          lock = lock_;
          // Set.add returns false for a resource already present, so a duplicate leaves the set
          // unchanged and reports false.
          result = resourceSet_.add(resource);
       } finally {
          if (lock != null) {
             lock.release();
          }
       }

       if (logging &&
           PfisLoggable.isLoggable(NsExternalRAS.Tracer,16640L)) {
          NsExternalRAS.Tracer.exit(16640L,CLASS_NAME,add,
            new Boolean(result));
       }

       return result;
    }

    /**
    * Adds a single NsAssociation to this INsResourceSet while holding the lock.
    *
    * The side effect of this method is that the resources contained in
    * the specified association are also added automatically to this
    * INsResourceSet.
    *
     * @param association The NsAssociation to be added
     * @return Returns true if this INsResourceSet has changed as a
     * result of the add. Returns false otherwise.
     */
    public boolean add(NsAssociation association) {

       boolean logging = ((IGate) NsExternalRAS.Tracer).isLogging();
       if (logging &&
           PfisLoggable.isLoggable(NsExternalRAS.Tracer,16512L)) {
          NsExternalRAS.Tracer.entry(16512L,CLASS_NAME,add,
            association);
       }

       INsLock lock = null;
       boolean result = false;

       try {
          lock_.acquire();
          lock = lock_;
          // Runs before the association is stored, so an end point of the wrong type throws and
          // the association is never added. validateAssociation calls add(INsResource), which
          // acquires lock_ again while it is already held here.
          validateAssociation(association);
          result = associationSet_.add(association);
       } finally {
          if (lock != null) {
             lock.release();
          }
       }

       if (logging &&
           PfisLoggable.isLoggable(NsExternalRAS.Tracer,16640L)) {
          NsExternalRAS.Tracer.exit(16640L,CLASS_NAME,add,result);
       }

       return result;
    }

    /**
    * Adds an NsAssociation to this INsResourceSet.  It, in turn, calls this
    * class' add() method.
    *
     * @param association The NsAssociation to be added
     *
     * @return Returns true if this INsResourceSet has changed as a
     * result of the add. Returns false otherwise.
     */
    public boolean addAssociation(NsAssociation association) {
       return (add(association));
    }

    /**
    * Gets the Set of associations between resources in the INsResourceSet.
    *
     * @return Returns the Set of associations between resources in the
     * INsResourceSet.
     */
    public Set getAssociations() {
       // Returns the live set, not a copy; changes made through it do not take lock_.
       return (associationSet_);
    }

    /**
    * Gets the NsLock to be used with this INsResourceSet.
    *
     * @return Returns the NsLock to be used with this INsResourceSet.
     */
    public NsResourceSetKey getResourceSetKey() {
       return (key_);
    }

    public INsLock getLock() {
       return (lock_);
    }

    /**
    * Gets the Set of related resources in this INsResourceSet.
    *
     * @return Returns the Set of related resources in this INsResourceSet.
     */
    public Set getResources() {
       return (resourceSet_);
    }

    /**
    * Removes a single resource from this INsResourceSet while holding the lock.
    * Any associations that have this resource as their endpoint are also
    * removed.
    *
     * @param resource The resource to be removed
     *
     * @return Returns true if this INsResourceSet has changed as a result
     * of the remove. Returns false otherwise.
     */
    public boolean remove(INsResource resource) {

       boolean logging = ((IGate) NsExternalRAS.Tracer).isLogging();
       if (logging &&
           PfisLoggable.isLoggable(NsExternalRAS.Tracer,16512L)) {
          NsExternalRAS.Tracer.entry(16512L,CLASS_NAME,remove,
            resource);
       }

       INsLock lock = null;
       boolean result = false;

       try {
          lock_.acquire();
          lock = lock_;

          Set assocSet = NsAssociationUtil.getAssociations(associationSet_,
             resource);

          // Each remove(NsAssociation) call acquires lock_ again while this method still holds it.
          synchronized(assocSet) {
             Iterator iter = assocSet.iterator();
             while (iter.hasNext()) {
                Object next = iter.next();
                if (next instanceof NsAssociation) {
                   remove((NsAssociation) next);
                }
             }
          }

          // Associations are removed first, so none is left pointing at the removed resource. The
          // result reflects only this removal: if the resource was absent it is false, even when
          // associations were removed.
          result = resourceSet_.remove(resource);
       } finally {
          if (lock != null) {
             lock.release();
          }
       }

       if (logging &&
           PfisLoggable.isLoggable(NsExternalRAS.Tracer,16640L)) {
          NsExternalRAS.Tracer.exit(16640L,CLASS_NAME,remove,
            new Boolean(result));
       }

       return result;
    }

    /**
    * Removes an NsAssociation from this INsResourceSet while holding the lock.
    * The resources contained in the specified association are NOT removed
    * from this INsResourceSet.
    *
     * @param association The NsAssociation to be removed
     *
     * @return Returns true if this INsResourceSet has changed as a result
     * of the remove. Returns false otherwise.
     */
    public boolean remove(NsAssociation association) {

       boolean logging = ((IGate) NsExternalRAS.Tracer).isLogging();
       if (logging &&
           PfisLoggable.isLoggable(NsExternalRAS.Tracer,16512L)) {
          NsExternalRAS.Tracer.entry(16512L,CLASS_NAME,remove,
            association);
       }

       boolean result = false;
       INsLock lock = null;

       try {
          lock_.acquire();
          lock = lock_;
          // End point resources stay in resourceSet_.
          result = associationSet_.remove(association);
       } finally {
          if (lock != null) {
             lock.release();
          }
       }

       if (logging &&
           PfisLoggable.isLoggable(NsExternalRAS.Tracer,16640L)) {
          NsExternalRAS.Tracer.exit(16640L,CLASS_NAME,remove,
            result);
       }

       return result;
    }

    /**
    * Removes an NsAssociation from this INsResourceSet.  It, in turn, calls
    * this class' remove() method.
    *
     * @param association The NsAssociation to be removed
     *
     * @return Returns true if this INsResourceSet has changed as a result
     * of the remove. Returns false otherwise.
     */
    public boolean removeAssociation(NsAssociation association) {
       return (remove(association));
    }

    /**
    * Returns a string representation of this Object.
    *
     * @return the String representation.
     */
    public String toString() {

       String result = new String();

       result += "\n\n----- Resources -----\n";
       Set resources = getResources();
       // Holds each set's own monitor while iterating, and does not take lock_, which the mutating
       // methods use instead.
       synchronized(resources) {
          Iterator iter = resources.iterator();
          while (iter.hasNext()) {
             result = result + iter.next()+"\n";
          }
       }

       result += "\n\n----- Associations -----\n";
       Set associations = getAssociations();
       synchronized(associations) {
          Iterator iter = associations.iterator();
          while (iter.hasNext()) {
             result = result + iter.next()+"\n";
          }
       }

       return (result);
    }


    /**
    * A sanity checker used when adding an association.  Fails
    * if any non-null end point of this association is not an INsResource;
    * otherwise adds the non-null end points as resources.
    *
     * @param association The NsAssociation to be added
     */
    private void validateAssociation(NsAssociation association) {

       // null end points are skipped
       Object[] endPoints = new Object[2];

       // A null association throws NullPointerException here, inside the caller's try block, so
       // the lock is still released.
       endPoints[0] = association.getEndPt1();
       endPoints[1] = association.getEndPt2();

       // End point 1 is handled before end point 2. If end point 2 is rejected, end point 1 stays
       // in the resource set.
       for (int i=0;i<endPoints.length;i++) {
          if (endPoints[i] != null) {
             // make sure end point is an NsResource
             if (endPoints[i] instanceof INsResource) {
                add((INsResource) endPoints[i]);
             } else {
                // Thrown from inside add's try block, so the finally block there still releases
                // the lock.
                throw (new IllegalArgumentException());
             }
          }
       }
    }
}
