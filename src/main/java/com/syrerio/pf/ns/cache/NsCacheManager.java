package com.syrerio.pf.ns.cache;

import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.NsInternalServerException;
import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.util.INsRWLock;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * In-memory cache of instances. Instances are stored in maps that are
 * registered under a map key (usually the class of the instance keys).
 * Every cached instance gets an NsInstanceDescriptor that holds its lock,
 * its use count, the map entries referring to it and the objects linked
 * to it through association roles.
 *
 * <p>Roles are defined by the NsAssocDescriptor objects of the cache
 * metadata. <code>link</code>, <code>unlink</code> and <code>query</code>
 * manage and read the links between instances.</p>
 *
 * <p>All internal structures are guarded by one recursive read/write lock.</p>
 */
public final class NsCacheManager
    implements INsInternalConstants
{
    private static final String COPYRIGHT = "\n" +
        "\n" +
        "Licensed Materials - Property of Sample Vendor\n" +
        "5698-TKS\n" +
        "(C) Copyright Sample Vendor 2000. All rights reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n" +
    "\n";




    private static final String CLASS_NAME = "NsCacheManager";


    /**
     * The map keys supplied by the cache metadata; a map is registered
     * for each of them when the cache is created.
     */
    private Object[] keyBasedClasses_;
    /**
     * Rows of class and label, read once by getLabelMap.
     */
    private Object[][] classLabels_;
    /**
     * Read once by getMasterRoleMap, so later changes to the array are not picked up.
     */
    private NsAssocDescriptor[] assocDescriptors_;

    /**
     * The master map: map key to a synchronized map of instance key to
     * NsInstanceDescriptor.
     */
    private Map mapOfMaps_ = null;

    /**
     * The <code>globalInstanceMap_</code> object maps each instance
     * class to a map of instance to NsInstanceDescriptor.
     */
    private Map globalInstanceMap_ = null;

    /**
     * The <code>masterRoleMap_</code> object maps the NsRoleKey
     * (class and role name) of every role defined in the association
     * descriptors to its NsRoleDescriptor.
     */
    private Map masterRoleMap_ = null;


    /**
     * The <code>expandedRoleMap_</code> object maps NsRoleKey objects
     * of the managed classes, including classes derived from the
     * classes of the master role map, to their NsRoleDescriptor.
     */
    private Map expandedRoleMap_ = null;

    /**
     * The <code>classRoleMap_</code> object maps each managed class
     * to the unmodifiable set of role descriptors that apply to it.
     */
    private Map classRoleMap_ = null;

    /**
     * The classes whose roles have already been added to the expanded
     * role map.
     */
    private Set managedClassesSet_ = null;

    /**
     * The <code>rwLock_</code> object guards all structures of this cache.
     * It is recursive, since methods holding it call other methods that
     * request it again.
     */
    private INsRWLock rwLock_ = null;

    /**
     * The <code>assocClassesSet_</code> object holds the classes that
     * appear in the association descriptors, sorted by label.
     */
    private SortedSet assocClassesSet_ = null;

    /**
     * The <code>labelMap_</code> object maps classes to their labels,
     * as given by the class labels of the cache metadata.
     */
    private Map labelMap_ = null;


/******************************************************************************
 *
 * Messages for assertion and argument errors.
 *
 *****************************************************************************/
    private static final String A_AND_Z_ENDPOINTS_ARE_SAME_REFERENCE =
        "The A and Z objects specified identify the same Java object.";

    private static final String INVALID_ROLE_NAME =
        "The specified roleName is not supported on the specified class.";

    private static final String INVALID_RELATED_CLASS =
        "The specified zEndpoint is not of the appropriate class for this role.";

    private static final String OBJECT_NOT_LINKED =
        "The specified zEndpoint is not currently linked using the specified role.";

    private static final String INVALID_ROLE_ID =
        "A role identifier of NsRoleDescriptor.A_ROLE or NsRoleDescriptor.Z_ROLE must be specified.";

    private static final String INVALID_MAP_KEY =
        "You specified a type of key-class object that is not registered with NsCacheManager.";

    private static final String DUPLICATE_PUTS_USING_SAME_KEY =
        "The same key was used to register different instances. Don't do that.";

    private static final String NO_SUCH_LOCK_OBJECT_REGISTERED_WITH_KEY =
        "No NsInstanceDescriptor for the specified instKey exists. The lock associated with this instKey cannot be released.";

/******************************************************************************
 *
 * Arguments to the getInstanceDescriptor method
 *
 *****************************************************************************/
    private static final boolean DONT_AUTO_REGISTER = false;
    /**
     * Named flags for getInstanceDescriptor. AUTO_REGISTER creates and records a descriptor when
     * none exists.
     */
    private static final boolean AUTO_REGISTER = true;

/******************************************************************************
 *
 * Method names used in trace calls.
 *
 *****************************************************************************/
    private static final String registerMap = "registerMap";
    private static final String getMap = "getMap";
    private static final String put = "put";

    private static final String getLockByRef = "getLockByRef";
    private static final String getLockByKey = "getLockByKey";
    private static final String putAndReuseLock = "putAndReuseLock";
    private static final String get = "get";
    private static final String acquireLock = "acquireLock";
    private static final String releaseLock = "releaseLock";

    private static final String lockBasedGet = "lockBasedGet";
    private static final String lockBasedPut = "lockBasedPut";
    private static final String lockBasedRemove = "lockBasedRemove";
    private static final String remove = "remove";
    private static final String removeByKey = "removeByKey";
    private static final String removeByRef = "removeByRef";

    private static final String assertValidMapKey = "assertValidMapKey";
    private static final String getMasterMap = "getMasterMap";
    private static final String getMapKeys = "getMapKeys";
    private static final String getMapKeySet = "getMapKeySet";
    private static final String putAndRegister = "putAndRegister";
    private static final String link = "link";
    private static final String unlink = "unlink";
    private static final String query = "query";
    private static final String getRoleDescriptor = "getRoleDescriptor";
    private static final String getRoleDescriptors = "getRoleDescriptors";
    private static final String cleanup = "cleanup";
    private static final String registerMapReference = "registerMapReference";
    private static final String deregisterMapReference = "deregisterMapReference";

    private static final String getClassInstanceSet = "getClassInstanceSet";
    private static final String allocateSingleton = "allocateSingleton";
    private static final String getGlobalInstanceMap = "getGlobalInstanceMap";
    private static final String getClassInstanceMap = "getClassInstanceMap";
    private static final String getMasterRoleMap = "getMasterRoleMap";
    private static final String getExpandedRoleMap = "getExpandedRoleMap";
    private static final String getClassRoleMap = "getClassRoleMap";
    private static final String getManagedClassesSet = "getManagedClassesSet";
    private static final String addManagedClassToRoleMap = "addManagedClassToRoleMap";
    private static final String getRelatedObjectsSet = "getRelatedObjectsSet";
    private static final String getMapReferencesSet = "getMapReferencesSet";
    private static final String getMapReferencesSetById = "getMapReferencesSetById";
    private static final String getInstanceDescriptor = "getInstanceDescriptor";
    private static final String addInstanceDescriptor = "addInstanceDescriptor";
    private static final String assertValidRoleName = "assertValidRoleName";
    private static final String dump = "dump";
    private static final String formatInstance = "formatInstance";

/******************************************************************************
 *
 * Methods
 *
 *****************************************************************************/

    public NsCacheManager(INsCacheMetadata cacheMetadata)
    {
        // Loads the map keys, class labels and association descriptors, then registers one map per
        // map key and builds the master role map. Building that map here makes duplicate role
        // definitions fail with NsInternalServerException at construction rather than on first
        // use.
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 18560L))
            NsCacheRAS.Tracer.entry(18560L, CLASS_NAME, "NsCacheManager");

        this.keyBasedClasses_ = cacheMetadata.getMapKeys();
        // classLabels_ must be set before getMasterRoleMap runs. The association class set is a
        // TreeSet ordered by ENsClassLabelComparator, and that comparator reads the label map
        // built from these labels.
        this.classLabels_ = cacheMetadata.getClassLabels();
        this.assocDescriptors_ = cacheMetadata.getAssocDescriptors();
        // The lock must exist before the registerMap loop, because registerMap takes the write
        // lock. It is recursive since methods holding it call others that take it again. For
        // example, putAndRegister holds the write lock and reaches getMap's read lock through
        // assertValidMapKey.
        rwLock_ = NsService.getLockFactory().createRecursiveRWLock(CLASS_NAME);

        // A map key listed twice still gets a single map, because registerMap keeps an existing
        // one.
        for (int i = 0; i<keyBasedClasses_.length; i++)
        {
            this.registerMap(keyBasedClasses_[i]);
        }
        // Build the master role map up front.
        getMasterRoleMap();

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 10496L))
            NsCacheRAS.Tracer.exit(10496L, CLASS_NAME, "NsCacheManager");

    } // of NsCacheManager()

    /**
     * Acquire the lock of the entry for instKey, using the class of
     * instKey as map key.
     *
     * @param instKey The key of the entry to lock.
     *
     * @return The lock that is now held.
     */
    public INsLock acquireLock(Object instKey)
    {
        // The entry is created if absent. The returned lock is held by the caller until it is
        // released through releaseLock or the lock itself.
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, acquireLock, instKey);

        NsLockedInstance lockedInstance = lockBasedGet(instKey);

        INsLock result = lockedInstance.getLock();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, acquireLock, result);

        return result;

    } // of lock

    /**
     * Acquire the lock of the entry for instKey in the map registered
     * under keyClass.
     *
     * @param keyClass The map key of the map holding the entry.
     * @param instKey The key of the entry to lock.
     *
     * @return The lock that is now held.
     */
    public INsLock acquireLock(Object keyClass, Object instKey)
    {
        // The same as acquireLock(instKey), but with an explicit map key.
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, acquireLock, keyClass, instKey);

        NsLockedInstance lockedInstance = lockBasedGet(keyClass, instKey);

        INsLock result = lockedInstance.getLock();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, acquireLock, result);

        return result;

    } // of lock(keyClass, instKey)



    /**
     * Registers an instance descriptor in the instance map of its
     * instance's class, unless that instance already has one.
     *
     * @param instanceDescriptor The descriptor to register.
     */
    private void addInstanceDescriptor(NsInstanceDescriptor instanceDescriptor)
    {
        // Keyed by the instance's exact runtime class and by instance equality. If an equal
        // instance already has a descriptor, that one stays and the argument is not recorded.
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73856L))
            NsCacheRAS.Tracer.entry(73856L, CLASS_NAME, addInstanceDescriptor, instanceDescriptor);

        PfAssert.notNull(instanceDescriptor);
        Object instance = instanceDescriptor.getInstance();

        Map classInstanceMap = getClassInstanceMap(instance.getClass());
        NsInstanceDescriptor existingInstanceDescriptor = (NsInstanceDescriptor)classInstanceMap.get(instance);

        if (existingInstanceDescriptor==null)
        {
            classInstanceMap.put(instance, instanceDescriptor);
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73984L))
            NsCacheRAS.Tracer.exit(73984L, CLASS_NAME, addInstanceDescriptor);

    } // of addInstanceDescriptor()


    /**
     * Adds the descriptors of all master roles whose class is assignable
     * from managedClass to the role map, keyed by managedClass, and
     * records them in the class role map.
     *
     * @param managedClass A class to add to the role mapping of classes.
     * @param roleMap A role map to which to add the roles.
     *
     * @exception NsInternalServerException A role is already defined for the class.
     */
    private void addManagedClassToRoleMap(Class managedClass, Map roleMap)
    {
        // Roles are matched by assignability, so a role defined on a superclass or interface also
        // applies to managedClass. For example, a role "owner" defined on Base gives, for
        // managedClass Derived, the key (Derived, "owner") with the same descriptor object. Two
        // master roles of one name that both apply to managedClass raise
        // NsInternalServerException.
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73856L))
            NsCacheRAS.Tracer.entry(73856L, CLASS_NAME, addManagedClassToRoleMap, managedClass, roleMap);

        PfAssert.notNull(managedClass);
        PfAssert.notNull(roleMap);

        this.getManagedClassesSet().add(managedClass);

        // Stored unmodifiable in the class role map, which is why getRoleDescriptors copies it.
        Set associatedDefs = new HashSet(); // class association descriptors
        Iterator rmi = this.getMasterRoleMap().entrySet().iterator();
        while(rmi.hasNext())
        {
            Map.Entry entry = (Map.Entry)rmi.next();
            NsRoleKey roleKey = (NsRoleKey)entry.getKey();
            NsRoleDescriptor descr = (NsRoleDescriptor)entry.getValue();
            if (roleKey.getRoleClass().isAssignableFrom(managedClass))
            {
                  // Check the role map to see if a descriptor already exists.
                NsRoleKey newRoleKey = new NsRoleKey(managedClass, roleKey.getRoleName());
                NsRoleDescriptor existingRoleDescr = (NsRoleDescriptor)roleMap.get(newRoleKey);
                if (existingRoleDescr != null)
                {
                    throw new NsInternalServerException(
                        9,
                        new Object[]{roleKey.getRoleName(), managedClass});
                }

                roleMap.put(newRoleKey, descr);
                associatedDefs.add(descr);
            }
        } // of while()

          // Remember the roles that apply to this class.
        this.getClassRoleMap().put(managedClass, Collections.unmodifiableSet(associatedDefs));

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73984L))
            NsCacheRAS.Tracer.exit(73984L, CLASS_NAME, addManagedClassToRoleMap);

    } // of addManagedClassToRoleMap()


    /**
     * Make sure that the map key specified by the caller has a map
     * registered with this cache, and return that map.
     */
    private Map assertValidMapKey(Object keyClass)
    {
        // The map key must equal a registered map key. A subclass of a registered class is a
        // different key and fails the assertion. getMap takes the read lock, so callers that
        // already hold the write lock rely on the lock being recursive.
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73856L))
            NsCacheRAS.Tracer.entry(73856L, CLASS_NAME, assertValidMapKey, keyClass);

        PfAssert.notNull(keyClass);
        Map result = this.getMap(keyClass);
        PfAssert.isTrue(result!=null, INVALID_MAP_KEY);

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73984L))
            NsCacheRAS.Tracer.exit(73984L, CLASS_NAME, assertValidMapKey, result);

        return result;

    } // of assertValidMapKey()


    /**
     * Make sure that the role name specified by the caller
     * is a role that is supported on the specified class.
     */
    private NsRoleDescriptor assertValidRoleName(Class roleClass, String roleName)
    {
        // Defaults to creating missing role entries, which takes the write lock.
        return assertValidRoleName(roleClass, roleName, true);
    } // of assertValidRoleName()


    /**
     * Make sure that the role name specified by the caller
     * is a role that is supported on the specified class.
     */
    private NsRoleDescriptor assertValidRoleName(Class roleClass, String roleName, boolean allowCreation)
    {
        // Returns the role descriptor or fails the assertion. getRoleDescriptor already asserts a
        // non-null result, so this check repeats it.
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73856L))
            NsCacheRAS.Tracer.entry(73856L, CLASS_NAME, assertValidRoleName, new Object[]{roleClass, roleName, new Boolean(allowCreation)});

        PfAssert.notNull(roleClass);
        PfAssert.notNull(roleName);

        NsRoleDescriptor result = this.getRoleDescriptor(roleClass, roleName, allowCreation);
        PfAssert.isTrue(result != null, INVALID_ROLE_NAME);

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73984L))
            NsCacheRAS.Tracer.exit(73984L, CLASS_NAME, assertValidRoleName, result);

        return result;

    } // of assertValidRoleName(Class roleClass, String roleName, boolean allowCreation)


    /**
     * This method clears out an NsInstanceDescriptor object and removes
     * it from the instance map of its instance's class.
     *
     * @param instanceDescriptor The descriptor to clean up.
     */
    void cleanup(NsInstanceDescriptor instanceDescriptor)
    {
        // Runs without taking rwLock_. It touches only the descriptor and the class instance map;
        // map entries that still point at the descriptor are left in place.
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73856L))
            NsCacheRAS.Tracer.entry(73856L, CLASS_NAME, cleanup, instanceDescriptor);

        PfAssert.notNull(instanceDescriptor);
        Object instance = instanceDescriptor.getInstance();

        instanceDescriptor.setRelatedObjectsMap(null);
        instanceDescriptor.setMapReferencesSet(null);

        Map classInstanceMap = getClassInstanceMap(instance.getClass());
        classInstanceMap.remove(instance);

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73984L))
            NsCacheRAS.Tracer.exit(73984L, CLASS_NAME, cleanup);

    } // of cleanup()


    /**
     * This method is called to deregister a map reference to an instance,
     * as happens when the instance is removed from a map by key.
     *
     * @param instance The instance that was stored in the map.
     * @param referenceMap A map in which the instance was stored.
     * @param referenceKey The key with which the instance was stored in the map.
     * @param referenceMapClass The map key of the map within the master map.
     *
     */
    private void deregisterMapReference(Object instance, Map referenceMap, Object referenceKey, Object referenceMapClass)
    {
        // The lookup uses AUTO_REGISTER, so it never gets null. The use count drops only if the
        // reference set really held an equal NsMapReference, so deregistering twice subtracts
        // once.
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73856L))
            NsCacheRAS.Tracer.entry(73856L, CLASS_NAME, deregisterMapReference, new Object[]{instance, referenceMap, referenceKey, referenceMapClass});

        PfAssert.notNull(instance);
        PfAssert.notNull(referenceMap);
        PfAssert.notNull(referenceKey);
        PfAssert.notNull(referenceMapClass);

        NsInstanceDescriptor instanceDescriptor = this.getInstanceDescriptor(instance, AUTO_REGISTER, null);

        Set mapReferencesSet = this.getMapReferencesSetById(instanceDescriptor);
        if (mapReferencesSet.remove(new NsMapReference(referenceMap, referenceKey, referenceMapClass)))
        {
            instanceDescriptor.decUseCount();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73984L))
            NsCacheRAS.Tracer.exit(73984L, CLASS_NAME, deregisterMapReference);

    } // of deregisterMapReference()


    /**
     * Dump the contents of the cache.
     *
     * @return A String representation of the cache.
     */
    public String dump()
    {
        return this.dump("");
    }

    /**
     * Dump the contents of the cache.
     *
     * @param headerInfoString A line to put at the top of the dump.
     *
     * @return A String representation of the cache.
     */
    public String dump(String headerInfoString)
    {
        // Holds the read lock for the whole walk. Each related objects set is also locked on its
        // own monitor while iterated, as a synchronized set requires. Only the class instance maps
        // are walked, so placeholders from lockBasedGet do not appear.
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, dump, headerInfoString);

        StringBuffer result = new StringBuffer(200);
        try
        {
            this.rwLock_.requestRead();
            result
                .append("----------------------------------------\n")
                .append("Dumping Cache \n")
                .append(headerInfoString + "\n")
                ;

            Map instanceMap = this.getGlobalInstanceMap();

            Iterator classInstancesIterator = instanceMap.entrySet().iterator();
            while (classInstancesIterator.hasNext())
        {
            Map.Entry classInstances = (Map.Entry)classInstancesIterator.next();
            Set instances = ((Map)classInstances.getValue()).entrySet();
            result.append(" Class: " + classInstances.getKey() + " " + instances.size()).append("\n");

            Iterator instancesIterator = instances.iterator();
            while (instancesIterator.hasNext())
            {
                Map.Entry instancesEntry = (Map.Entry)instancesIterator.next();
                Object instance = instancesEntry.getKey();
                NsInstanceDescriptor instanceDescriptor = (NsInstanceDescriptor)instancesEntry.getValue();

                // The lock is shown by identity hash, so descriptors sharing one lock, as
                // putAndReuseLock can make, print the same number.
                result
                    .append("   Instance: " + formatInstance(instance) + " useCount[" + instanceDescriptor.getUseCount() + "]")
                    .append(" lock[" + System.identityHashCode(instanceDescriptor.getLock()) + "]").append("\n");

                Map relatedObjectsMap = instanceDescriptor.getRelatedObjectsMap();
                if (relatedObjectsMap != null)
                {
                    Set relatedObjectsMapEntrySet = relatedObjectsMap.entrySet();
                    Iterator relatedObjectsMapEntrySetIterator = relatedObjectsMapEntrySet.iterator();
                    while (relatedObjectsMapEntrySetIterator.hasNext())
                    {
                        Map.Entry relatedObjectsMapEntry = (Map.Entry)relatedObjectsMapEntrySetIterator.next();
                        NsRoleDescriptor roleDescriptor = (NsRoleDescriptor)relatedObjectsMapEntry.getKey();

                          // Synch so that other threads concurrently trying to register/deregister
                          // links won't corrupt this code's state.
                        Set relatedObjects = (Set)relatedObjectsMapEntry.getValue();
                        synchronized(relatedObjects)
                        {
                            result
                                .append("     RoleDescriptor: " + roleDescriptor.getRoleName() + " " + relatedObjects.size())
                                .append("\n")
                                ;
                            Iterator iter = relatedObjects.iterator();
                            while (iter.hasNext())
                            {
                                result
                                    .append("       RelatedObject:" + formatInstance(iter.next()))
                                    .append("\n")
                                    ;
                            }
                        }
                    }
                }

                Set mapReferencesSet = instanceDescriptor.getMapReferencesSet();
                if (mapReferencesSet != null)
                {
                    result
                        .append("     MapReferences: " + mapReferencesSet.size()) 
                        .append("\n")
                        ;
                    Iterator mapReferencesIterator = mapReferencesSet.iterator();
                    while(mapReferencesIterator.hasNext())
                    {
                        NsMapReference mapReference = (NsMapReference)mapReferencesIterator.next();
                        result
                            .append("     MapReference: " + mapReference.getMapKey())
                            .append("\n");
                    }

                }

            }
        }

        } finally {
            this.rwLock_.readFinished();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73984L))
            NsCacheRAS.Tracer.exit(73984L, CLASS_NAME, dump);

        return result.toString();

    } // of dump()



    public String formatInstance(Object instance)
    {
        // Uses hashCode, not identity, so distinct but equal instances can print alike.
        if (instance == null) return "null";
        else
        {
            String className = instance.getClass().getName();
            String hashCode = String.valueOf(instance.hashCode());
            return className + "/" + hashCode;
        }
    }


    /**
     * This gets an object from the cache, if it exists. Otherwise,
     * the result is null. The class of instKey is used as map key.
     *
     * @param instKey Key with which to get the object.
     *
     */
    public Object get(Object instKey)
    {
        Object result = null;

        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, get, instKey);

        // The runtime class of instKey is the map key.
        Class keyClass = instKey.getClass();
        result = this.get(keyClass, instKey);

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, get, result);

        return result;

    } // of get()



    /**
     * This gets an object from the cache, if it exists. Otherwise,
     * the result is null.
     *
     * @param keyClass The map key used to locate the map associated
     * with the instKey. Only the instKey value is compared within
     * that map.
     * @param instKey Key with which to get the object. This is the
     * key value that is actually tested within the selected map.
     */
    public Object get(Object keyClass, Object instKey)
    {
        Object result = null;

        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, get, keyClass, instKey);

        PfAssert.notNull(instKey);
        PfAssert.notNull(keyClass);

        try
        {
            this.rwLock_.requestRead();

            // A placeholder from lockBasedGet has no instance yet, so get returns null for it just
            // as for a missing key.
            Map instanceMap = this.assertValidMapKey(keyClass);
            NsInstanceDescriptor instanceDescriptor = (NsInstanceDescriptor)instanceMap.get(instKey);
            if (instanceDescriptor!=null)
            {
                result = instanceDescriptor.getInstance();
            }

        } finally {
            this.rwLock_.readFinished();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, get, result);

        return result;

    } // of get(Class, Object)


    /**
     * This gets the classes that appear in the association descriptors.
     *
     * @return A sorted Set of the classes in any association.
     */
    public Set getAssocClasses()
    {
        // Set by getMasterRoleMap, which the constructor calls, so it is never null after
        // construction. The live set is returned, not a copy.
        return this.assocClassesSet_;
    }

    /**
     * Get, creating it if needed, the Map of instances of the argument class.
     *
     * @param clazz The class of the instances.
     *
     * @return A Map from instances of class clazz to their descriptors.
     *
     */
    private Map getClassInstanceMap(Class clazz)
    {
        // A plain HashMap per exact runtime class, created on demand. It is guarded only by
        // rwLock_ held by the callers.
        Map globalInstances = this.getGlobalInstanceMap();
        Map classInstances = (Map)globalInstances.get(clazz);
        if (classInstances==null)
        {
            classInstances = new HashMap();
            globalInstances.put(clazz, classInstances);
        }
        return classInstances;
    } // of getClassInstanceMap()


    /**
     * This gets all instances of clazz, including all derivations of clazz.
     *
     * <p>This method holds the read lock while collecting the instances.
     *
     * @param clazz Class representing a type for which to get instances.
     *
     * @return A Set of all instances associated with the class.
     *
     */
    public Set getClassInstanceSet(Class clazz)
    {
        // Returns a fresh set, so callers can iterate it after the read lock is released.
        // Instances appear here only once they have a descriptor through put or link. A key-only
        // entry from lockBasedGet is not included.
        Set result = null;

        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, getClassInstanceSet, clazz);

        PfAssert.notNull(clazz);

        try
        {
            this.rwLock_.requestRead();

            Map classInstances = this.getGlobalInstanceMap();
            result = new HashSet();

            Iterator instnaceMapsIterator = classInstances.entrySet().iterator();
            while (instnaceMapsIterator.hasNext())
            {
                Map.Entry instanceMapsEntry = (Map.Entry)instnaceMapsIterator.next();
                Map derivedClassInstances = (Map)(instanceMapsEntry.getValue());

                Class derivedClass = (Class)instanceMapsEntry.getKey();
                // clazz may be an interface or a superclass. Every stored class assignable to it
                // contributes, so asking for Object returns every cached instance.
                if (clazz.isAssignableFrom(derivedClass))
                {
                    result.addAll(derivedClassInstances.keySet());
                }

            }

        } finally {
            this.rwLock_.readFinished();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, getClassInstanceSet, result);

        return result;

    } // of getClassInstanceSet(Class)


    /**
     * Fetch the class role map.
     *
     * @return The class role map.
     */
    private Map getClassRoleMap()
    {
        if (this.classRoleMap_==null)
        {
            this.classRoleMap_ = new HashMap();
        }

        return this.classRoleMap_;

    } // of getClassRoleMap()


    /**
     * Fetch the expanded role map.
     *
     * @return The expanded role map.
     */
    private Map getExpandedRoleMap()
    {
        if (this.expandedRoleMap_==null)
        {
            this.expandedRoleMap_ = new HashMap();
        }

        return this.expandedRoleMap_;

    } // of getExpandedRoleMap()


    /**
     * Fetch the global instance map.
     *
     * @return The map from classes to their instance maps.
     *
     */
    private Map getGlobalInstanceMap()
    {
        if (this.globalInstanceMap_==null)
        {
            this.globalInstanceMap_ = new HashMap();
        }
        return this.globalInstanceMap_;
    } // of getGlobalInstanceMap()


    /**
     * Look up the descriptor of an instance, optionally creating and
     * registering a new one.
     *
     * @param instance The instance whose descriptor is wanted.
     * @param autoRegister Flag indicating whether or not to automatically create
     * an instance descriptor. If true, then a new instance descriptor for
     * the specified instance will be added to the class instance map and returned.
     * @param instKey The key associated with the instance, may be null.
     *
     * @return The descriptor, or null if there is none and autoRegister is false.
     */
    private NsInstanceDescriptor getInstanceDescriptor(Object instance, boolean autoRegister, Object instKey)
    {
        // Found by the instance's exact class and by equals/hashCode, so two equal objects share
        // one descriptor. instKey is used only when a new descriptor is created, and creating one
        // changes the class instance maps.
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73856L))
            NsCacheRAS.Tracer.entry(73856L, CLASS_NAME, getInstanceDescriptor, new Object[]{instance, new Boolean(autoRegister), instKey});

        PfAssert.notNull(instance);
        NsInstanceDescriptor result = null;

        Class instanceClass = instance.getClass();
        Map instanceMap = this.getClassInstanceMap(instanceClass);
        result = (NsInstanceDescriptor)instanceMap.get(instance);
        if (result==null && autoRegister)
        {
            result = new NsInstanceDescriptor(this, instance, instKey, null);
            instanceMap.put(instance, result);
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73984L))
            NsCacheRAS.Tracer.exit(73984L, CLASS_NAME, getInstanceDescriptor, result);

        return result;

    } // of getInstanceDescriptor()


    /**
     * Get the map from classes to their labels, built from the class
     * labels of the cache metadata.
     *
     * @return The label map.
     *
     */
    public Map getLabelMap()
    {
        // Built once on first use and not updated afterwards. Each label row needs the class at
        // index 0 and its label at index 1; for a class listed twice, the later row wins.
        if (this.labelMap_ == null)
        {
            this.labelMap_ = new HashMap();
            for (int i = 0; i<this.classLabels_.length; i++)
            {
                Object[] classLabel = this.classLabels_[i];
                this.labelMap_.put(classLabel[0], classLabel[1]);
            }

        }
        return this.labelMap_;

    } // of getLabelMap()


    /**
     * Get the lock of the entry for instKey, using the class of instKey
     * as map key.
     *
     * @param instKey Key that is associated with the instance (e.g., authenticator name).
     *
     * @return The lock, or null if there is no entry.
     */
    public INsLock getLockByKey(Object instKey)
    {
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, getLockByKey, instKey);

        PfAssert.notNull(instKey);

        INsLock result = this.getLockByKey(instKey.getClass(), instKey);

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, getLockByKey, result);

        return result;

    } // of getLockByKey


    /**
     * Get the lock of the entry for instKey in the map registered under keyClass.
     *
     * @param keyClass The map key of the map holding the entry.
     * @param instKey Key that is associated with the instance (e.g., authenticator name).
     *
     * @return The lock, or null if there is no entry.
     */
    public INsLock getLockByKey(Object keyClass, Object instKey)
    {
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, getLockByKey, keyClass, instKey);

        PfAssert.notNull(instKey);
        PfAssert.notNull(keyClass);

        INsLock result = null;

        try
        {
            this.rwLock_.requestRead();

            Map instanceMap = this.assertValidMapKey(keyClass);
            NsInstanceDescriptor instanceDescriptor = (NsInstanceDescriptor)instanceMap.get(instKey);
            if (instanceDescriptor!=null)
            {
                // Returns the entry's lock without acquiring it.
                result = instanceDescriptor.getLock();
            }

        } finally {
            this.rwLock_.readFinished();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, getLockByKey, result);

        return result;

    } // of getLockByKey(Class, Object)


    /**
     * Get the lock of the descriptor of an instance.
     *
     * @param instance The cached instance.
     *
     * @return The lock, or null if the instance has no descriptor.
     */
    public INsLock getLockByRef(Object instance)
    {
        // Looks the instance up by reference equality rules and never creates a descriptor. An
        // instance that was never put or linked gives null.
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, getLockByRef, instance);

        PfAssert.notNull(instance);
        INsLock result = null;

        try
        {
            this.rwLock_.requestRead();

            NsInstanceDescriptor instanceDescriptor = this.getInstanceDescriptor(instance, DONT_AUTO_REGISTER, null);
            if (instanceDescriptor!=null)
            {
                result = instanceDescriptor.getLock();
            }

        } finally {
            this.rwLock_.readFinished();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, getLockByRef, result);

        return result;

    } // of getLockByRef(Object)


    /**
     * Fetch the set of managed classes.
     *
     * @return The set of managed classes.
     */
    private Set getManagedClassesSet()
    {
        if (this.managedClassesSet_==null)
        {
            this.managedClassesSet_ = new HashSet();
        }

        return this.managedClassesSet_;

    } // of getManagedClassesSet()


    /**
     * Fetch the map registered under a map key.
     *
     * @param keyClass The map key.
     *
     * @return The map of entries registered under keyClass, or null.
     *
     */
    public Map getMap(Object keyClass)
    {
        // Returns the live registered map, not a copy. Single calls on it are synchronized, but
        // entries put or removed through it directly bypass the map references and use counts that
        // put and remove keep.
        Map map = null;

        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, getMap, keyClass);

        PfAssert.notNull(keyClass);

        try
        {
            this.rwLock_.requestRead();
            map = (Map)this.getMasterMap().get(keyClass);

        } finally {
            this.rwLock_.readFinished();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, getMap, map);

        return map;

    } // of getMap(Object)


    /**
     * Fetch a copy of the keys of the map registered under a map key.
     *
     * @param keyClass The map key.
     *
     * @return The keys of the map, or null if no map is registered.
     *
     */
    public Set getMapKeySet(Object keyClass)
    {
        Set result = null;

        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, getMapKeySet, keyClass);

        PfAssert.notNull(keyClass);

        try
        {
            this.rwLock_.requestRead();
            Map map = (Map)this.getMasterMap().get(keyClass);
            if (map!=null)
            {
                // A copy taken under the read lock, so later changes to the map do not show in the
                // result.
                result = new HashSet(map.keySet());
            }

        } finally {
            this.rwLock_.readFinished();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, getMapKeySet, result);

        return result;

    } // of getMapKeySet(Object)


    /**
     * Get the registered map keys, sorted by label.
     *
     * @return A Set of the map keys this manager uses to key instances.
     */
    Set getMapKeys()
    {
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73856L))
            NsCacheRAS.Tracer.entry(73856L, CLASS_NAME, getMapKeys);

        // Sorted by label through ENsClassLabelComparator, so two map keys whose labels collate
        // equal count as one element. Takes no lock.
        Set result = new TreeSet(new ENsClassLabelComparator());
        result.addAll(this.getMasterMap().keySet());

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73984L))
            NsCacheRAS.Tracer.exit(73984L, CLASS_NAME, getMapKeys, result);

        return result;

    } // of getMapKeys()



    /**
     * Fetch the set of registered references to this instance
     *
     * @param instance The instance for which to fetch the reference
     * set.
     *
     * @return The reference set.
     *
     */
    Set getMapReferencesSet(Object instance)
    {
        // Creates a descriptor for an instance that has none.
        PfAssert.notNull(instance);
        return this.getMapReferencesSetById(getInstanceDescriptor(instance, AUTO_REGISTER, null));

    }

    /**
     * Fetch, creating it if needed, the set of map references of an
     * instance descriptor.
     *
     * @param instanceDescriptor The instance descriptor for which to fetch
     * the reference set.
     *
     * @return The reference set.
     *
     */
    Set getMapReferencesSetById(NsInstanceDescriptor instanceDescriptor)
    {
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73856L))
            NsCacheRAS.Tracer.entry(73856L, CLASS_NAME, getMapReferencesSetById, instanceDescriptor);

        PfAssert.notNull(instanceDescriptor);
        Set result = instanceDescriptor.getMapReferencesSet();
        // Created lazily. cleanup and obsoleteRemove set it back to null.
        if (result==null)
        {
            result = new HashSet();
            instanceDescriptor.setMapReferencesSet(result);
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73984L))
            NsCacheRAS.Tracer.exit(73984L, CLASS_NAME, getMapReferencesSetById, result);

        return result;
    } // of getMapReferencesSetById(NsInstanceDescriptor)



    /**
     * Fetch the master map.
     *
     * @return The master map - the map of all maps.
     *
     */
    private Map getMasterMap()
    {
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73856L))
            NsCacheRAS.Tracer.entry(73856L, CLASS_NAME, getMasterMap);

        // Created lazily; the constructor's registerMap calls create it.
        if (this.mapOfMaps_ == null)
        {
            this.mapOfMaps_ = new HashMap();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73984L))
            NsCacheRAS.Tracer.exit(73984L, CLASS_NAME, getMasterMap, mapOfMaps_.hashCode());

        return this.mapOfMaps_;
    } // of getMasterMap()


    /**
     * Get the master role map, building it and the set of association
     * classes on first use.
     *
     * @return All role defs.
     *
     * @exception NsInternalServerException A role is defined twice for a class.
     */
    private Map getMasterRoleMap()
    {
        // Built once, without taking rwLock_. The constructor calls it, so later callers always
        // find it built.
        if (this.masterRoleMap_==null)
        {
            this.masterRoleMap_ = new HashMap();
            this.assocClassesSet_ = new TreeSet( new ENsClassLabelComparator() );

              // Register the A and Z roles of every association descriptor.
            for (int i = 0; i<this.assocDescriptors_.length; i++)
            {
                NsAssocDescriptor assocDescriptor = this.assocDescriptors_[i];

                Class A_CLASS = assocDescriptor.getAClass();
                Class Z_CLASS = assocDescriptor.getZClass();
                // assocClassesSet_ is ordered by label, so of two classes with equal labels only
                // the first is kept.
                this.assocClassesSet_.add(A_CLASS);
                this.assocClassesSet_.add(Z_CLASS);

                NsRoleKey aRoleKey = new NsRoleKey(A_CLASS,assocDescriptor.getARole());
                NsRoleDescriptor aRole = new NsRoleDescriptor(assocDescriptor, NsRoleDescriptor.A_ROLE); // A role
                NsRoleKey zRoleKey = new NsRoleKey(Z_CLASS,assocDescriptor.getZRole());
                NsRoleDescriptor zRole = new NsRoleDescriptor(assocDescriptor, NsRoleDescriptor.Z_ROLE); // Z role

                // Each association yields an A side and a Z side, registered in that order. A key
                // already present raises NsInternalServerException with the role name and class.
                NsRoleKey[] keys = new NsRoleKey[]{aRoleKey, zRoleKey};
                NsRoleDescriptor[] roles = new NsRoleDescriptor[]{aRole, zRole};

                for (int keyManipulationIndex = 0; keyManipulationIndex < keys.length; keyManipulationIndex++)
                {
                      // A role may be registered only once per class.
                    if (this.masterRoleMap_.get(keys[keyManipulationIndex]) != null)
                    {
                        throw new NsInternalServerException(
                            9,
                            new Object[]{keys[keyManipulationIndex].getRoleName(), keys[keyManipulationIndex].getRoleClass()});
                    }
                    this.masterRoleMap_.put(keys[keyManipulationIndex], roles[keyManipulationIndex]);

                }
            }

        }

        return this.masterRoleMap_;

    } // of getMasterRoleMap()


    /**
     * Get, creating it if needed, the synchronized set of objects related
     * to an instance through a role.
     */
    private Set getRelatedObjectsSet(NsInstanceDescriptor instanceDescriptor, NsRoleDescriptor roleDescriptor)
    {
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73856L))
            NsCacheRAS.Tracer.entry(73856L, CLASS_NAME, getRelatedObjectsSet, instanceDescriptor, roleDescriptor);

        // Returns the live synchronized set held by the descriptor, not a copy. Code that iterates
        // it must synchronize on it, as dump and unlink do. The descriptor's map and the per-role
        // set are both created on first request.
        PfAssert.notNull(instanceDescriptor);
        PfAssert.notNull(roleDescriptor);

        Set result = null;
        Map relatedObjectsMap = instanceDescriptor.getRelatedObjectsMap();
        if (relatedObjectsMap==null)
        {
            relatedObjectsMap = new HashMap();
            instanceDescriptor.setRelatedObjectsMap(relatedObjectsMap);
        }
        else
        {
            result = (Set)relatedObjectsMap.get(roleDescriptor);
        }

        if (result==null)
        {
            result = Collections.synchronizedSet(new HashSet());
            relatedObjectsMap.put(roleDescriptor, result);
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73984L))
            NsCacheRAS.Tracer.exit(73984L, CLASS_NAME, getRelatedObjectsSet, result);

        return result;

    } // of getRelatedObjectsSet(NsInstanceDescriptor, NsRoleDescriptor)


    /**
     * Get the set of objects that are related to an instance
     * using this role.
     *
     * @param instance The instance whose related objects are wanted.
     * @param roleDescriptor A role descriptor that describes the objects we want to access.
     * @param autoRegister Whether the instance descriptor should be created if it does not exist.
     *
     * @return The related objects, or null if the instance has no descriptor.
     */
    private Set getRelatedObjectsSet(Object instance, NsRoleDescriptor roleDescriptor, boolean autoRegister)
    {
        // Returns null only when the instance has no descriptor and autoRegister is false.
        // Otherwise the result is a live set, possibly empty.
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73856L))
            NsCacheRAS.Tracer.entry(73856L, CLASS_NAME, getRelatedObjectsSet, new Object[]{instance, roleDescriptor, new Boolean(autoRegister)});

        PfAssert.notNull(instance);
        PfAssert.notNull(roleDescriptor);

        Set result = null;

        Class instanceClass = instance.getClass();
        Map instanceMap = this.getClassInstanceMap(instanceClass);

        NsInstanceDescriptor instanceDescriptor = this.getInstanceDescriptor(instance, autoRegister, null);
        if (instanceDescriptor!=null)
        {
            result = getRelatedObjectsSet(instanceDescriptor, roleDescriptor);
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73984L))
            NsCacheRAS.Tracer.exit(73984L, CLASS_NAME, getRelatedObjectsSet, result);

        return result;

    } // of getRelatedObjectsSet(Object, NsRoleDescriptor, boolean)


    /**
     * Find a role definition.
     *
     * @param roleClass A class on which you want to find a role
     * @param roleName A role on a class
     *
     * @return The requested role descriptor.
     *
     */
    public NsRoleDescriptor getRoleDescriptor(Class roleClass, String roleName)
    {
        // Defaults to the write lock, because a first lookup for a class may add entries to the
        // role maps.
        return this.getRoleDescriptor(roleClass, roleName, true);
    } // of getRoleDescriptor(Class, String)


    /**
     * Find a role definition. If the class has not been queried before,
     * its role descriptors are created first.
     *
     * @param roleClass A class on which you want to find a role
     * @param roleName A role on a class
     * @param write Requests a write lock if true, read lock if false.
     *
     * @return The requested role descriptor.
     *
     */
    public NsRoleDescriptor getRoleDescriptor(Class roleClass, String roleName, boolean write)
    {
        // Expands the role maps for roleClass on first use. A class is expanded only once, so a
        // managed class that lacks the role fails the assertion without another look.
        NsRoleDescriptor result = null;

        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, getRoleDescriptor, new Object[]{roleClass, roleName, new Boolean(write)});

        PfAssert.notNull(roleClass);

        try
        {
            // write=false comes from query, which already holds the write lock. Both lock kinds are
            // taken recursively.
            if (write) this.rwLock_.requestWrite();
            else this.rwLock_.requestRead();

            Map roleMap = this.getExpandedRoleMap();
            NsRoleKey roleKey = new NsRoleKey(roleClass, roleName);
            result = (NsRoleDescriptor)roleMap.get(roleKey);

            if (result==null)
            {
                  // If this class has never been queried before, then
                  // create it's role descriptors.
                if (!this.getManagedClassesSet().contains(roleClass))
                {
                    this.addManagedClassToRoleMap(roleClass, roleMap);
                    result = (NsRoleDescriptor)roleMap.get(roleKey);
                }
            }
            PfAssert.notNull(result, INVALID_ROLE_NAME);

        } finally {
            if (write) this.rwLock_.writeFinished();
            else this.rwLock_.readFinished();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, getRoleDescriptor, result);

        return result;

    } // of getRoleDescriptor(Class, String, boolean)


    /**
     * Find all role definitions by class.
     *
     * @param roleClass A class on which you want to find a role
     *
     * @return The set of roles that apply to roleClass
     *
     */
    Set getRoleDescriptors(Class roleClass)
    {
        Set result = null;

        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73856L))
            NsCacheRAS.Tracer.entry(73856L, CLASS_NAME, getRoleDescriptors, roleClass);

        PfAssert.notNull(roleClass);

        try
        {
            // Write lock, since this call may expand the role maps for roleClass.
            this.rwLock_.requestWrite();

              // If this class has never been queried before, then
              // create it's role descriptors.
            if (!this.getManagedClassesSet().contains(roleClass))
            {
                this.addManagedClassToRoleMap(roleClass, this.getExpandedRoleMap());
            }

            // A copy of the unmodifiable set, so the caller may change the result.
            result = new HashSet((Set)this.getClassRoleMap().get(roleClass));

        } finally {
            this.rwLock_.writeFinished();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73984L))
            NsCacheRAS.Tracer.exit(73984L, CLASS_NAME, getRoleDescriptors, result);

        return result;

    } // of getRoleDescriptors(Class roleClass)


    /**
     * This method links instance a to instance z through the named role
     * of a, and z to a through the other role of the association.
     *
     * @param a The instance to add as an A role
     * @param roleName The name of the role by which a will be related to z
     * @param z  The instance to add as an Z role
     *
     * @return false if either link already existed.
     */
    public boolean link(Object a, String roleName, Object z)
    {
        // a and z must be distinct references, but equal distinct objects pass. roleName must be a
        // role of a's class, and z's class must carry the other role of that association, or
        // getRoleDescriptor fails the assertion. On a first link both use counts rise by 1 and the
        // result is true. Repeating the same link changes nothing and returns false.
        boolean returnValue = true;

        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, link, new Object[]{a, roleName, z});

        PfAssert.notNull(a);
        PfAssert.notNull(z);
        PfAssert.isTrue(a != z, A_AND_Z_ENDPOINTS_ARE_SAME_REFERENCE);

        try
        {
            this.rwLock_.requestWrite();

            Object[] objects = new Object[]{a,z};
            Object[] objectPeers = new Object[]{z,a};
            NsRoleDescriptor aRoleDescriptor = this.assertValidRoleName(a.getClass(), roleName);
            NsRoleDescriptor zRoleDescriptor = this.getRoleDescriptor(z.getClass(), aRoleDescriptor.getOtherRoleName());
            NsRoleDescriptor[] roles = new NsRoleDescriptor[]{aRoleDescriptor, zRoleDescriptor};

            // Both directions are processed even when the first already existed, so a half-present
            // link is completed and still reported as false.
            for (int i = 0; i<2; i++)
            {
                  // If we got a managed instance then create it's descriptor using the managed instance's key
                Object instKey = null;
                if (objects[i] instanceof INsInstanceManageable)
                {
                    INsInstanceManageable managedInstance = (INsInstanceManageable)objects[i];
                    instKey = managedInstance.getKey();
                }

                // AUTO_REGISTER means linking alone makes both instances managed. A descriptor is
                // keyed with the INsInstanceManageable key when there is one.
                NsInstanceDescriptor instanceDescriptor = this.getInstanceDescriptor(objects[i], AUTO_REGISTER, instKey);
                Set relatedObjects = getRelatedObjectsSet(instanceDescriptor, roles[i]);

                  // Add the ref of the peer to the specified map. Reflect status of add into return value.
                if (!relatedObjects.add(objectPeers[i]))
                    returnValue = false;
                else
                {
                       // Increment only if an addition actually took place.
                    instanceDescriptor.incUseCount();
                }
            }

        } finally {
            this.rwLock_.writeFinished();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, link, returnValue);

        return returnValue;

    } // of link(Object,sString,Object)


    /**
     * Acquires the lock of the entry for instKey, using the class of
     * instKey as map key.
     *
     * @param instKey The key of the entry.
     *
     * @return The cached instance (null if none) and the lock now held.
     */
    public NsLockedInstance lockBasedGet(Object instKey)
    {
        // The runtime class of instKey is the map key.
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, lockBasedGet, instKey);

        NsLockedInstance result = lockBasedGet(instKey.getClass(), instKey);
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, lockBasedGet, result);

        return result;

    } // of lockBasedGet(

    /**
     * Acquires the lock of the entry for instKey in the map registered
     * under keyClass, creating the entry if there is none.
     *
     * @param keyClass The map key of the map holding the entry.
     * @param instKey The key of the entry.
     *
     * @return The cached instance (null if none) and the lock now held.
     */
    public NsLockedInstance lockBasedGet(Object keyClass, Object instKey)
    {
        // On return the caller holds the entry's lock and rwLock_ is released. The instance is
        // null when the key had no entry, or had an entry without an instance. In that case the
        // entry for instKey exists as a placeholder, and a later put of that key fills it in.
        Object instance = null;
        INsLock lock = null;
        NsInstanceDescriptor instanceDescriptor = null;

        boolean createdMap = false;
        boolean writeLocked = false;
        boolean done = false;

        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, lockBasedGet, keyClass, instKey);

        PfAssert.notNull(keyClass);
        PfAssert.notNull(instKey);

        NsLockedInstance result;
        try
        {
            this.rwLock_.requestWrite();
            writeLocked = true;

            Map instanceMap = this.assertValidMapKey(keyClass);
            instanceDescriptor = (NsInstanceDescriptor)instanceMap.get(instKey);

                  // No entry yet: create one without an instance.
            if (instanceDescriptor==null)
            {
                // A placeholder gets a new lock and no instance. It is not put into the class
                // instance maps, so getClassInstanceSet and dump do not see it.
                instanceDescriptor = new NsInstanceDescriptor(this, null, instKey, null);
                instanceMap.put(instKey, instanceDescriptor);
                createdMap = true;
            }

            lock = instanceDescriptor.getLock();
            NsInstanceDescriptor mappedInstanceDescriptor = instanceDescriptor;
            // For an existing entry the cache lock is let go before blocking on the entry lock.
            // releaseLock needs the read lock, so waiting while holding the write lock would keep
            // the current holder from ever releasing. For a new entry the write lock is kept until
            // its lock is held, so no other cache method can find the entry before the caller owns
            // it.
            if (!createdMap) { this.rwLock_.writeFinished(); writeLocked = false; }

               // Wait on the entry's lock. An existing entry may have been
               // removed or replaced while waiting, so it is checked again
               // under the write lock; if it was replaced, wait on the new
               // entry's lock instead.
            while (!done)
            {
                // Blocks until the entry lock is free. The cache write lock is held here only for
                // a new entry, whose lock nobody else can have seen.
                lock.acquire();
                  if (createdMap) {instance=null; done=true;}
                  else
                  {
                        // Checked again under the write lock, because the entry may have been
                        // removed or replaced while this thread waited.
                        this.rwLock_.requestWrite();
                        writeLocked = true;

                        NsInstanceDescriptor currentEntry = null;
                        currentEntry = (NsInstanceDescriptor)(instanceMap.get(instKey));

                        if (currentEntry==null)
                        {
                              // The entry was removed meanwhile: map a new one that uses the held lock.
                            currentEntry = new NsInstanceDescriptor(this, null, null, lock);
                            // The new entry has no instance and no key. Because it carries the
                            // lock this thread already holds, the caller ends up owning the mapped
                            // entry's lock, as in the other exits of the loop.
                            instanceMap.put(instKey, currentEntry);
                            instance=null;
                            done = true;
                        }
                        else
                        {
                               // Same lock: the entry is still the one we waited for.
                            if (lock==currentEntry.getLock())
                            {
                                lock = currentEntry.getLock();
                                instance = currentEntry.getInstance();
                                done=true;
                            }
                            else
                            {
                               // The entry was replaced: give up this lock and wait on the new one.
                                lock.release();
                                // No lock is held between this release and the next acquire, so
                                // the entry can change again. The loop repeats until the held lock
                                // is the one of the mapped entry.
                                lock = currentEntry.getLock();
                            }
                        }

                  } // of if
                  // Every pass ends without the cache write lock, whether or not the loop goes on.
                  if (writeLocked) {this.rwLock_.writeFinished(); writeLocked=false;}
            } // of while

            result = new NsLockedInstance(instance, lock);
        } finally {
            // Releases the cache write lock only if an exception left it held.
            if (writeLocked) this.rwLock_.writeFinished();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, lockBasedGet, result);

        return result;

    } // of lockBasedGet(Class, Object)

    /**
     * Unlinks an instance, removes all map entries referring to it and
     * drops its descriptor.
     *
     * @param instance An instance to remove and implicitly unlink.
     *
     * @return false if the instance has no descriptor, or if unlinking
     * or removing one of its map entries did not go as expected.
     */
    public boolean obsoleteRemove(Object instance)
    {
        // Unlike remove, this also unlinks the instance and drops its descriptor from the class
        // instance map.
        boolean returnValue = true;

        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, remove, instance);

        PfAssert.notNull(instance);
        try
        {
            this.rwLock_.requestWrite();

              // Looks up the descriptor by reference. If the instance
              // is not managed it returns null.
            NsInstanceDescriptor instanceDescriptor = this.getInstanceDescriptor(instance, DONT_AUTO_REGISTER, null);
            if (instanceDescriptor!=null)
            {
                if (instanceDescriptor.getRelatedObjectsMap()!=null)
                {
                    // Unlinked first, while the descriptor still exists, because unlink looks it
                    // up again and would find nothing after the removal below.
                    if (!this.unlink(instance))
                    {
                        returnValue = false;
                    }
                }

                Set mapReferencesSet = instanceDescriptor.getMapReferencesSet();
                if (mapReferencesSet != null)
                {
                    Iterator mapReferencesIterator = mapReferencesSet.iterator();
                    while(mapReferencesIterator.hasNext())
                    {
                        NsMapReference mapReference = (NsMapReference)mapReferencesIterator.next();
                        mapReferencesIterator.remove();

                        Map map = mapReference.getMap();
                        Object mapKey = mapReference.getKey();
                        Object existingMappedInstance = null;
                        NsInstanceDescriptor effectedInstanceDescriptor = (NsInstanceDescriptor)map.remove(mapKey);
                        if (effectedInstanceDescriptor!=null)
                        {
                            existingMappedInstance = effectedInstanceDescriptor.getInstance();
                        }

                        if (instance.equals(existingMappedInstance))
                        {
                            instanceDescriptor.decUseCount();
                        }
                        else
                        {
                            returnValue = false;
                        }
                    }

                }

                // Links and references are cleared before the descriptor is dropped, as cleanup
                // does.
                instanceDescriptor.setRelatedObjectsMap(null);
                instanceDescriptor.setMapReferencesSet(null);

                Map classInstanceMap = getClassInstanceMap(instance.getClass());
                NsInstanceDescriptor existingInstanceDescriptor = (NsInstanceDescriptor)classInstanceMap.remove(instance);
            }
            else
            {
                returnValue = false;
            }

        } finally {
            this.rwLock_.writeFinished();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, remove, returnValue);

        return returnValue;

    } // of obsoleteRemove()



    /**
     * Put an instance of a class into the cache, using the key
     * provided by the instance.
     *
     * @return The instance previously cached under the key, or null.
     */
    public Object put(INsInstanceManageable instance)
    {
        Object result = null;

        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, put, instance);

        // The key comes from the instance, and the key's runtime class is the map key.
        Object instKey = instance.getKey();
        result = putAndRegister(instKey.getClass(), instKey, instance);

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, put, result);

        return result;

    } // of put(Object,instance)


    /**
     * Put an instance of a class into the cache, using the key provided.
     *
     * @return The instance previously cached under the key, or null.
     */
    public Object put(Object instKey, Object instance)
    {
        Object result = null;

        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, put, new Object[]{instKey, instance});

        result = putAndRegister(instKey.getClass(), instKey, instance);

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, put, result);

        return result;

    } // of put(Object,instance)


    /**
     * Put an instance of a class into the cache, using the key provided.
     *
     * @param keyClass The map key used to locate the map associated
     * with the instKey. Only the instKey value is compared within
     * that map.
     * @param instKey Key with which to store the object. This is the
     * key value that is actually tested within the selected map.
     * @param instance The instance to cache.
     *
     * @return The instance previously cached under the key, or null.
     *
     * @exception IllegalArgumentException There is already an object put using key instKey that has a different value.
     *
     */
    public Object put(Object keyClass, Object instKey, Object instance)
    {
        Object result = null;

        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, put, new Object[]{keyClass, instKey, instance});

        result = putAndRegister(keyClass, instKey, instance);

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, put, result);

        return result;

    }  // of put(Object,Object,Object)


    /**
     * Put an instance of a class into the cache, using the key provided,
     * and register the map reference with the instance's descriptor.
     *
     * @param keyClass The map key used to locate the map associated
     * with the instKey.
     * @param instKey Key with which to store the object.
     * @param instance The instance to cache.
     *
     * @return The instance previously cached under the key, or null.
     *
     * @exception IllegalArgumentException There is already an object put using key instKey that has a different value.
     *
     */
    private Object putAndRegister(Object keyClass, Object instKey, Object instance)
    {
        // Four outcomes. With no entry, the instance's descriptor gets a map reference and is
        // stored, and the result is null. With a placeholder from lockBasedGet, the instance is
        // filled in, and the result is null. With an entry holding an equal instance, nothing
        // changes and that instance is returned. With an entry holding a different instance,
        // IllegalArgumentException is thrown.
        Object result = null;

        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73856L))
            NsCacheRAS.Tracer.entry(73856L, CLASS_NAME, putAndRegister, new Object[]{keyClass, instKey, instance});

        PfAssert.notNull(keyClass);
        PfAssert.notNull(instance);
        PfAssert.notNull(instKey);

        try
        {
            this.rwLock_.requestWrite();

            Map instanceMap = this.assertValidMapKey(keyClass);

              // Get the entry currently mapped to the instKey.
            NsInstanceDescriptor currentMappedInstanceDescriptor = (NsInstanceDescriptor)instanceMap.get(instKey);
            if (currentMappedInstanceDescriptor != null)
            {
                result = currentMappedInstanceDescriptor.getInstance();
                if (result == null)
                {
                      // The entry has no instance yet (e.g. made by lockBasedGet): fill it in.
                    currentMappedInstanceDescriptor.setInstance(instance);

                    // The placeholder enters the class instance map only now that it has an
                    // instance. It is passed explicitly to registerMapReference so that this
                    // descriptor, not a newly created one, gets the reference and the use count.
                    addInstanceDescriptor(currentMappedInstanceDescriptor);
                    registerMapReference(instance, instanceMap, instKey, keyClass, currentMappedInstanceDescriptor);
                }
                else if (!instance.equals(result) && result != null)
                {
                    throw new IllegalArgumentException(DUPLICATE_PUTS_USING_SAME_KEY);
                }
            }
            else
            {
                // Registering first yields the descriptor to store. Descriptors are found by
                // instance equality, so an instance put under two keys shares one descriptor with
                // two references and a use count of 2.
                NsInstanceDescriptor instanceDescriptor = registerMapReference(instance, instanceMap, instKey, keyClass, null);
                instanceMap.put(instKey, instanceDescriptor);
            }

        } finally { this.rwLock_.writeFinished(); }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73984L))
            NsCacheRAS.Tracer.exit(73984L, CLASS_NAME, putAndRegister, result);

        return result;

    } // of putAndRegister


    /**
     * Put an instance into the cache under instKey, using the lock
     * provided for its new entry.
     *
     * @exception NsInternalServerException An entry for instKey already exists.
     */
    public void putAndReuseLock(Object instKey, Object instance, INsLock lock)
    {
        // Any existing entry for instKey is rejected with NsInternalServerException, including a
        // placeholder from lockBasedGet. The map key is the runtime class of instKey. The new
        // descriptor carries the given lock, so whoever holds that lock holds the new entry
        // without acquiring it again.
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, putAndReuseLock, new Object[]{instKey, instance, lock});

        PfAssert.notNull(lock);
        PfAssert.notNull(instance);
        PfAssert.notNull(instKey);

        NsInstanceDescriptor instanceDescriptor = null;
        NsInstanceDescriptor currentEntry = null;

        try
        {
            this.rwLock_.requestWrite();

              // Get the map entry currently associated with this object.
            Map instanceMap = this.assertValidMapKey(instKey.getClass());
            currentEntry = (NsInstanceDescriptor)instanceMap.get(instKey);
            if (currentEntry!=null)
            {
                Object[] invokeArgs = new Object[]{instKey, instance, lock, currentEntry};
                throw new NsInternalServerException(8, invokeArgs);
            }
            instanceDescriptor = new NsInstanceDescriptor(this, instance, null, lock);

            // Added to the class instance map before the reference is registered. It is passed
            // explicitly so that the reference and the use count go to this descriptor.
            addInstanceDescriptor(instanceDescriptor);
            registerMapReference(instance, instanceMap, instKey, instKey.getClass(), instanceDescriptor);
            instanceMap.put(instKey, instanceDescriptor);

        } finally { this.rwLock_.writeFinished(); }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, putAndReuseLock);

    } // of putAndReuseLock


    /**
     * Query related instances using a role name.
     *
     * @param instance The source instance from which to find other instances.
     * @param roleName The name of the instance-relative role that applies.
     *
     * @return The set of related instances, or null if the instance is not managed.
     */
    public Set query(Object instance, String roleName)
    {
        // Runs under the write lock, since a first query may add role entries and related object
        // sets. roleName must be
        // a role of the instance's class, even when the instance is unmanaged. The result is null
        // only for an unmanaged instance. Otherwise it is the live synchronized set, not a copy:
        // iterate it only while synchronized on it, and later link and unlink calls show in it.
        Set result = null;

        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, query, new Object[]{instance, roleName});

        PfAssert.notNull(instance);

        try
        {
            this.rwLock_.requestWrite();

            Class objectClass = instance.getClass();
            NsRoleDescriptor roleDescriptor = this.assertValidRoleName(objectClass, roleName, false);
            result = this.getRelatedObjectsSet(instance, roleDescriptor, false);

        } finally {
            this.rwLock_.writeFinished();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, query, result);

        return result;

    } // of query(Object instance, String roleName)


    /**
     * Register an empty synchronized map under a map key, unless one
     * is already registered.
     *
     * @param keyClass The map key.
     */
    public void registerMap(Object keyClass)
    {
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, registerMap, keyClass);

        PfAssert.notNull(keyClass);

        try
        {
            this.rwLock_.requestWrite();

            Map masterMap = this.getMasterMap();
            Object existingMap = masterMap.get(keyClass);
            // Idempotent: an existing map for keyClass is kept with its entries.
            if (existingMap == null)
            {
                // Synchronized, so single calls on a map obtained through getMap are atomic even
                // outside rwLock_.
                masterMap.put(keyClass, Collections.synchronizedMap(new HashMap()));
            }

        } finally {
            this.rwLock_.writeFinished();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, registerMap);

        return;

    } // of registerMap


    /**
     * This method is called to register a map reference to an instance.
     *
     * @param instance The instance being stored in the map.
     * @param referenceMap The map in which the instance is stored.
     * @param referenceKey The key by which to find the object within the map.
     * @param referenceMapClass The map key that identifies the map within the master map.
     * @param instanceDescriptorArg The instance's descriptor, or null to look it up
     * (creating it if needed).
     *
     * @return The instance's descriptor.
     */
    private NsInstanceDescriptor registerMapReference(Object instance, Map referenceMap, Object referenceKey, Object referenceMapClass, NsInstanceDescriptor instanceDescriptorArg)
    {
        // With a null descriptor argument, the instance's descriptor is looked up or created with
        // referenceKey as its key. The use count rises only when the reference set grows, so
        // registering the same reference twice counts once.
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73856L))
            NsCacheRAS.Tracer.entry(73856L, CLASS_NAME, registerMapReference, new Object[]{instance, referenceMap, referenceKey, referenceMapClass, instanceDescriptorArg});

        PfAssert.notNull(instance);
        PfAssert.notNull(referenceMap);
        PfAssert.notNull(referenceKey);
        PfAssert.notNull(referenceMapClass);

        NsInstanceDescriptor instanceDescriptor = null;
        if (instanceDescriptorArg==null) instanceDescriptor = this.getInstanceDescriptor(instance, AUTO_REGISTER, referenceKey);
        else instanceDescriptor = instanceDescriptorArg;

        Set nsMapReferencesSet = this.getMapReferencesSetById(instanceDescriptor);
        if (nsMapReferencesSet.add(new NsMapReference(referenceMap, referenceKey, referenceMapClass)))
        {
            instanceDescriptor.incUseCount();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 73984L))
            NsCacheRAS.Tracer.exit(73984L, CLASS_NAME, registerMapReference, instanceDescriptor);

        return instanceDescriptor;

    } // of registerMapReference()


    /**
     * This method releases the lock of the entry for an instance key.
     *
     * @param instKey Key that is associated with the instance (e.g., authenticator name).
     */
    public void releaseLock(Object instKey)
    {
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, releaseLock, instKey);

        this.releaseLock(instKey.getClass(), instKey);

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, releaseLock);

    } // of releaseLock(Object)


    /**
     * This method releases the lock of the entry for an instance key.
     *
     * @param keyClass The class to be used as part of the map-instance double-key.
     * @param instKey Key that is associated with the instance (e.g., authenticator name).
     *
     * @exception IllegalArgumentException There is no entry for instKey.
     */
    public void releaseLock(Object keyClass, Object instKey)
    {
        // Releases the lock of the entry currently mapped to instKey. Only the read lock is
        // needed, since the maps are not changed. A placeholder from lockBasedGet has a lock too,
        // so release works before any put. A missing entry raises IllegalArgumentException.
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, releaseLock, keyClass, instKey);

        PfAssert.notNull(keyClass);
        PfAssert.notNull(instKey);

        try
        {
            this.rwLock_.requestRead();

            Map instanceMap = this.assertValidMapKey(keyClass);
            NsInstanceDescriptor instanceDescriptor = (NsInstanceDescriptor)instanceMap.get(instKey);
            if (instanceDescriptor==null)
            {
                throw new IllegalArgumentException(NO_SUCH_LOCK_OBJECT_REGISTERED_WITH_KEY);
            }

            instanceDescriptor.getLock().release();

        } finally {
            this.rwLock_.readFinished();
        }


        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, releaseLock);

    } // of releaseLock(Object, Object)


    /**
     * Removes all map entries referring to the instance; see removeByRef.
     *
     * @param instance The instance to remove.
     *
     * @return The result of removeByRef.
     */
    public boolean remove(Object instance)
    {
        // Only drops the map entries. The instance keeps its descriptor and its links;
        // obsoleteRemove also unlinks it.
        return this.removeByRef(instance);
    }


    /**
     * This method removes the cached entry for a key, using the class
     * of the key as map key.
     *
     * @param instKey The key identifying the object in a mapper.
     *
     * @return The instance that was cached under the key, or null.
     */
    public Object removeByKey(Object instKey)
    {
        Object result = null;

        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, removeByKey, instKey);

        result = this.removeByKey(instKey.getClass(), instKey);

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, removeByKey, result);

        return result;

    } // of removeByKey



    /**
     * This method removes the cached entry for a key.
     *
     * @param keyClass The map key of the map holding the entry.
     * @param instKey The instKey identifying the object in a mapper.
     *
     * @return The instance associated with keyClass/instKey pair, or null.
     *
     */
    public Object removeByKey(Object keyClass, Object instKey)
    {
        // Returns null both for a missing key and for a placeholder without an instance. Only an
        // entry with an instance has a map reference to deregister. The instance's descriptor
        // stays in the class instance map with its links.
        Object result = null;

        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, removeByKey, keyClass, instKey);

        PfAssert.notNull(keyClass);
        PfAssert.notNull(instKey);

        try
        {
            this.rwLock_.requestWrite();

              // Get the entry currently mapped to the instKey.
            Map instanceMap = this.assertValidMapKey(keyClass);
            NsInstanceDescriptor instanceDescriptor = (NsInstanceDescriptor)instanceMap.remove(instKey);
            if (instanceDescriptor!=null)
            {
                result = instanceDescriptor.getInstance();
            }

            if (result!=null)
            {
                this.deregisterMapReference(result, instanceMap, instKey, keyClass);
            }

        } finally {
            this.rwLock_.writeFinished();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, removeByKey, result);

        return result;

    } // of removeByKey(Object keyClass)


    /**
     * This method removes all map entries that refer to an instance.
     *
     * @param instance A reference to the instance.
     *
     * @return false if the instance has no descriptor or one of its map
     * entries no longer held it.
     */
    public boolean removeByRef(Object instance)
    {
        // Walks the map references recorded by put, not the maps themselves, so entries added to a
        // map directly are not found. The descriptor and its links stay in place.
        boolean returnValue = true;

        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, removeByRef, instance);

        PfAssert.notNull(instance);

        try
        {
            this.rwLock_.requestWrite();

              // Looks up the descriptor by reference. If the instance
              // is not managed it returns null.
            NsInstanceDescriptor instanceDescriptor = this.getInstanceDescriptor(instance, DONT_AUTO_REGISTER, null);
            if (instanceDescriptor!=null)
            {
                Set mapReferencesSet = instanceDescriptor.getMapReferencesSet();
                if (mapReferencesSet != null)
                {
                    Iterator mapReferencesIterator = mapReferencesSet.iterator();
                    while(mapReferencesIterator.hasNext())
                    {
                        NsMapReference mapReference = (NsMapReference)mapReferencesIterator.next();
                        // Removing through the iterator empties the reference set as the loop
                        // goes. A second call therefore finds nothing, and returns true.
                        mapReferencesIterator.remove();

                        Map map = mapReference.getMap();
                        Object mapKey = mapReference.getKey();
                        Object existingMappedInstance = null;
                        // The entry under the recorded key is removed whatever it holds. Only an
                        // entry holding an instance equal to this one lowers the use count; any
                        // other outcome turns the result false.
                        NsInstanceDescriptor effectedInstanceDescriptor = (NsInstanceDescriptor)map.remove(mapKey);
                        if (effectedInstanceDescriptor!=null)
                        {
                            existingMappedInstance = effectedInstanceDescriptor.getInstance();
                        }

                        if (instance.equals(existingMappedInstance))
                        {
                            instanceDescriptor.decUseCount();
                        }
                        else
                        {
                            returnValue = false;
                        }
                    }

                }

            }
            else
            {
                returnValue = false;
            }

        } finally {
            this.rwLock_.writeFinished();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, removeByRef, returnValue);

        return returnValue;

    } // of removeByRef()


    /**
     * This method removes all links of the instance through all of
     * its roles.
     *
     * @param instance The instance to unlink.
     *
     * @return The result of unlinking the last role, or false if the
     * instance has no links.
     */
    public boolean unlink(Object instance)
    {
        // The result reflects only the last role visited. A role whose set is already empty still
        // counts and yields true.
        boolean returnValue = false;

        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, unlink, instance);

        PfAssert.notNull(instance);

        try
        {
            this.rwLock_.requestWrite();

            NsInstanceDescriptor instanceDescriptor = this.getInstanceDescriptor(instance, DONT_AUTO_REGISTER, null);
            if (instanceDescriptor!=null)
            {
                Map relatedObjectsMap = instanceDescriptor.getRelatedObjectsMap();
                if (relatedObjectsMap!=null)
                {
                    Iterator relatedObjectsMapIterator = relatedObjectsMap.entrySet().iterator();
                    while(relatedObjectsMapIterator.hasNext())
                    {
                        Map.Entry mapEntry = (Map.Entry)relatedObjectsMapIterator.next();
                        NsRoleDescriptor roleDescr = (NsRoleDescriptor)mapEntry.getKey();
                        // unlink(instance, roleName) empties the set but leaves the role's entry
                        // in the map, so the entry set is not changed while this iterator runs.
                        returnValue = this.unlink(instance, roleDescr.getRoleName());
                    }
                }
            }

        } finally {
            this.rwLock_.writeFinished();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, unlink, returnValue);

        return returnValue;

    } // of unlink(Object)


    /**
     * This method removes all objects that are related to an
     * instance through a role, and the peers' links back to the instance.
     *
     * @param instance The instance to unlink.
     * @param roleName The role whose links are removed.
     *
     * @return false if the instance is not managed or a peer was not
     * linked back to it.
     */
    public boolean unlink(Object instance, String roleName)
    {
        // roleName must be a role of the instance's class. The assertion applies even to unmanaged
        // instances, which then return false.
        boolean returnValue = true;

        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, unlink, instance, roleName);

        PfAssert.notNull(instance);

        try
        {
            this.rwLock_.requestWrite();

            NsRoleDescriptor roleDescriptor = this.assertValidRoleName(instance.getClass(), roleName);
            NsInstanceDescriptor instanceDescriptor = this.getInstanceDescriptor(instance, DONT_AUTO_REGISTER, null);
            if (instanceDescriptor!=null)
            {
                // Creates an empty set if the role has no links yet, and the result stays true.
                Set relatedObjectsSet = getRelatedObjectsSet(instanceDescriptor, roleDescriptor);

                String peerRoleName = roleDescriptor.getOtherRoleName();

                    // Synch so that other threads concurrently trying to register/deregister
                    // links won't corrupt this code's state.
                synchronized (relatedObjectsSet)
                {
                    // rwLock_ is taken before the set's monitor, the same order dump uses.
                    Iterator relatedObjectsIterator = relatedObjectsSet.iterator();
                    while(relatedObjectsIterator.hasNext())
                    {
                        Object peer = relatedObjectsIterator.next();

                        relatedObjectsIterator.remove();
                        // Each removed link lowers the instance's count by 1, and lowers the
                        // peer's count by 1 when the peer links back. For example, two linked
                        // peers lower the instance's count by 2.
                        instanceDescriptor.decUseCount();

                        // The peer's role is found by the other role name on the peer's class.
                        // getRoleDescriptor requests the write lock again, which this thread
                        // already holds.
                        NsRoleDescriptor peerRoleDescriptor = this.getRoleDescriptor(peer.getClass(), peerRoleName);
                        NsInstanceDescriptor peerInstanceDescriptor = this.getInstanceDescriptor(peer, DONT_AUTO_REGISTER, null);
                        if (peerInstanceDescriptor!=null)
                        {
                            Set peerRelatedObjectsSet = this.getRelatedObjectsSet(peerInstanceDescriptor, peerRoleDescriptor);
                            if (!peerRelatedObjectsSet.remove(instance))
                            {
                                  // The peer was not linked back to the instance.
                                returnValue = false;
                            }
                            else
                            {
                                peerInstanceDescriptor.decUseCount();
                            }
                        }
                        else
                        {
                              // The peer is not managed.
                            returnValue = false;
                        }

                    }
                }

            }
            else
            {
                returnValue = false;
            }

        } finally {
            this.rwLock_.writeFinished();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, unlink, returnValue);

        return returnValue;

    } // of unlink(Object, String)


    /**
     * This method removes the links between two instances in both
     * directions: aObject to zObject through the named role, and
     * zObject to aObject through the other role of the association.
     *
     * @param aObject The instance on the named role's side.
     * @param roleName The name of the role of aObject.
     * @param zObject The instance on the other side.
     *
     * @return false if either instance is not managed or either link
     * did not exist.
     */
    public boolean unlink(Object aObject, String roleName, Object zObject)
    {
        // Both directions are tried independently. A missing descriptor or link on one side turns
        // the result false without stopping the other side.
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, unlink, new Object[]{aObject, roleName, zObject});

        // Only identical references are rejected; equal but distinct objects pass.
        PfAssert.isTrue(aObject != zObject, A_AND_Z_ENDPOINTS_ARE_SAME_REFERENCE);
        boolean returnValue = true;

        try
        {
            this.rwLock_.requestWrite();

            Object[] objects = new Object[]{aObject,zObject};
            Object[] objectPeers = new Object[]{zObject,aObject};
            NsRoleDescriptor aRoleDescriptor = this.assertValidRoleName(aObject.getClass(), roleName);
            NsRoleDescriptor zRoleDescriptor = this.getRoleDescriptor(zObject.getClass(), aRoleDescriptor.getOtherRoleName());
            NsRoleDescriptor[] roles = new NsRoleDescriptor[]{aRoleDescriptor, zRoleDescriptor};

            for (int i = 0; i<2; i++)
            {
                Object instance = objects[i];
                NsInstanceDescriptor instanceRole = this.getInstanceDescriptor(instance, DONT_AUTO_REGISTER, null);
                if (instanceRole != null)
                {
                    Set relatedObjects = this.getRelatedObjectsSet(instanceRole, roles[i]);

                    // Remove the ref of the peer to the specified map. Reflect status of remove into a return value.
                    if (!relatedObjects.remove(objectPeers[i]))
                        returnValue = false;
                    else
                    {
                           // Decrement only if remove actually took place.
                        instanceRole.decUseCount();
                    }

                }
                else
                {
                    returnValue = false;
                }
            }

        } finally {
            this.rwLock_.writeFinished();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, unlink, returnValue);

        return returnValue;

    } // of unlink(Object, String, Object)


    /**
     * Removes a link found while iterating over a related objects set:
     * the link is removed through <code>iterator.remove()</code>, and the
     * peer's link back is removed from the peer's set.
     *
     * @param aObject The instance on the named role's side.
     * @param roleName The name of the role of aObject.
     * @param zObject The instance on the other side.
     * @param iterator The iterator positioned on the link to remove.
     * @param from 0 if the iterator is over aObject's related objects,
     * 1 if it is over zObject's.
     *
     * @return false if the peer is not managed or was not linked back.
     */
    public boolean unlink(Object aObject, String roleName, Object zObject, Iterator iterator, int from)
    {
        // iterator must run over the related objects set of the side named by from, and a prior
        // next() must have placed it on the other side. Its remove() drops that link. Use this
        // while iterating such a set instead of unlink(a, roleName, z), because removing from the
        // set directly makes the set's iterator fail.
        boolean loggable = NsCacheRAS.Tracer.isLogging();
        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82048L))
            NsCacheRAS.Tracer.entry(82048L, CLASS_NAME, unlink, new Object[]{aObject, roleName, zObject, iterator, new Integer(from)});

        PfAssert.isTrue(aObject != zObject, A_AND_Z_ENDPOINTS_ARE_SAME_REFERENCE);
        PfAssert.notNull(iterator);
        PfAssert.isTrue(((from == 0) || (from == 1)), INVALID_ROLE_ID);

        boolean returnValue = true;

        try
        {
            this.rwLock_.requestWrite();

            Object instance = null;
            Object peer = null;
            NsRoleDescriptor roleDescriptor = null;

            NsRoleDescriptor aRoleDescriptor = this.assertValidRoleName(aObject.getClass(), roleName);
            // With from == 0 the iterator ran over aObject's set, so the back link is in zObject's
            // set under the other role name, found on zObject's class. With from == 1 the iterator
            // ran over zObject's set, and the back link is in aObject's set under roleName.
            if (from==0)
            {
                instance = aObject;
                peer = zObject;
                roleDescriptor = this.getRoleDescriptor(zObject.getClass(), aRoleDescriptor.getOtherRoleName());
            }
            else
            {
                instance = zObject;
                peer = aObject;
                roleDescriptor = aRoleDescriptor;
            }

            // Removed before any lookup, so the link the iterator stands on is gone even when the
            // instance turns out to be unmanaged.
            iterator.remove();

            NsInstanceDescriptor instanceRole = this.getInstanceDescriptor(instance, DONT_AUTO_REGISTER, null);
            if (instanceRole != null)
            {
                // The iterator's set belongs to this descriptor, so its count drops together with
                // the removal above.
                instanceRole.decUseCount();
            }

            NsInstanceDescriptor peerRole = this.getInstanceDescriptor(peer, DONT_AUTO_REGISTER, null);
            if (peerRole != null)
            {
                Set peerRelatedObjectsSet = this.getRelatedObjectsSet(peerRole, roleDescriptor);
                  // Remove the ref of the specified instance from the peer object's set.
                if (!peerRelatedObjectsSet.remove(instance))
                    returnValue = false;
                else
                {
                      // Decrement only if removal from set actually took place.
                    peerRole.decUseCount();
                }

            }
            else
            {
                returnValue = false;
            }


        } finally {
            this.rwLock_.writeFinished();
        }

        if (loggable && PfisLoggable.isLoggable(NsCacheRAS.Tracer, 82176L))
            NsCacheRAS.Tracer.exit(82176L, CLASS_NAME, unlink, returnValue);

        return returnValue;

    } // of unlink(Object, String, Object, Iterator, int)



    /**
     * An operator that sorts classes by their labels.
     */
    public final class ENsClassLabelComparator implements Comparator
    {
        private static final String COPYRIGHT = "\n" +
            "\n" +
            "Licensed Materials - Property of Sample Vendor\n" +
            "5698-TKS\n" +
            "(C) Copyright Sample Vendor 2000. All rights reserved.\n" +
            "\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n" +
        "\n";
        private static final String CLASS_NAME = "ENsClassLabelComparator";


        /**
         * An inner, non-static class, because it reads the label map of the enclosing manager.
         * Objects without a label fall back to toString(), which for a Class is its
         * Class.toString() text. A label that is not a String fails the cast. Labels that collate
         * equal give 0, so a TreeSet using this comparator keeps only the first of two classes
         * with equal labels.
         */
        public int compare(Object o1, Object o2)
        {
              // Compare the labels taking into account locale-dependent
              // character orderings.  Use the default locale setting.
            int result = 0;
            // Fetched on every comparison, so the order follows the default locale in effect at
            // the time of the call.
            Collator collator = Collator.getInstance();

            String label1 = (String)getLabelMap().get(o1);
            if (label1==null) label1 = o1.toString();

            String label2 = (String)getLabelMap().get(o2);
            if (label2==null) label2 = o2.toString();

            // The Collator may return any negative or positive value. It is folded to -1, 0 or 1.
            int collation = collator.compare(label1, label2);
            if (collation < 0) result = -1;
            else if (collation > 0) result = 1;

            return result;

        } // of compare()


        /**
         * Equal to any ENsClassLabelComparator.
         */
        public boolean equals(Object obj)
        {
            return obj instanceof ENsClassLabelComparator;
        }


    } // of inner class

} // of NsCacheManager class
