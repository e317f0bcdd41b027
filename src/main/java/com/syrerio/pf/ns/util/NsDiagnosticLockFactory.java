/*
 * Provides one shared lock factory that builds every lock with its debug flag set to true. For
 * NsLock, that flag makes acquire and release register blocked, unblocked, acquired and released
 * events with NsLockManager. Callers reach the factory through getSingleton, which creates the
 * instance on first use. Each no-argument create method passes null lock data to its one-argument
 * form, and that form does the work. The one-argument forms write entry and exit trace records
 * around construction, but only when the util tracer is logging and accepts the given code.
 */
package com.syrerio.pf.ns.util;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.external.INsLock;

/**
 * Factory way to easily switch between different mutexes, rwlocks, recursive rwlocks, etc. Provides a singleton.
 *
 * 
 */
public final class NsDiagnosticLockFactory implements INsLockFactory
{
    private final static String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n" +
        "5698-TKS\n" +
        "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private final static String CLASS_NAME = "NsDiagnosticLockFactory";

    // Singleton instance
    private static             NsDiagnosticLockFactory theSingleton_ = null;

    /**
     * These are the method names passed to the tracer, so each entry and exit record names the
     * method that wrote it.
     */
    private final static String createMutexLock       = "createMutexLock";
    private final static String createRWLock          = "createRWLock";
    private final static String createRecursiveRWLock = "createRecursiveRWLock";

    // Private constructor
	private NsDiagnosticLockFactory()
	{
		super();
	} //-- NsDiagnosticLockFactory

    // Create the singleton instance
    private static synchronized void allocateSingleton()
    {
        // The null check is repeated inside the synchronized method. A thread that waited here
        // while another thread allocated the instance then keeps that instance instead of creating
        // a second one.
        if (theSingleton_ == null)
        {
            theSingleton_ = new NsDiagnosticLockFactory();
        } //-- singleton is null
    } //-- allocateSingleton

    public INsLock createMutexLock()
    {
        // With null lock data, NsLock's toString shows "null" for the key, and its verbose output
        // shows a null data class.
        return createMutexLock(null);
    } //-- createMutexLock
    
    public INsLock createMutexLock(Object lockData)
    {
        INsLock result = null;
        // The logging state is read once, so the entry and exit checks of this call both use the
        // same value.
        boolean         tracing = ((IGate) NsUtilRAS.Tracer).isLogging();

        if (tracing &&
            PfisLoggable.isLoggable(NsUtilRAS.Tracer,
                                    16512L))
        {
            NsUtilRAS.Tracer.entry(16512L,
                                   CLASS_NAME,
                                   createMutexLock,
                                   lockData);
        } //-- logging
        
        // The true debug flag is what makes this a diagnostic lock, because it turns on NsLock's
        // event registration with the lock manager.
        result = new NsLock(lockData, true);
        
        if (tracing &&
            PfisLoggable.isLoggable(NsUtilRAS.Tracer,
                                    16640L))
        {
            NsUtilRAS.Tracer.exit(16640L,
                                  CLASS_NAME,
                                  createMutexLock,
                                  result);
        } //-- logging
        
        return result;
    } //-- createMutexLock

    public INsRWLock createRWLock()
    {
        return createRWLock(null);
    } //-- createRWLock
    
    public INsRWLock createRWLock(Object lockData)
    {
        INsRWLock result = null;
        boolean         tracing = ((IGate) NsUtilRAS.Tracer).isLogging();

        if (tracing &&
            PfisLoggable.isLoggable(NsUtilRAS.Tracer,
                                    16512L))
        {
            // Unlike the record in createMutexLock, this entry record does not carry the lockData
            // argument.
            NsUtilRAS.Tracer.entry(16512L,
                                   CLASS_NAME,
                                   createRWLock);
        } //-- logging
        
        // This builds the same lock class with the same debug flag as createRecursiveRWLock; the
        // two methods differ only in the method name they trace.
        result = new NsRecursiveRWLock(lockData, true);
        
        if (tracing &&
            PfisLoggable.isLoggable(NsUtilRAS.Tracer,
                                    16640L))
        {
            NsUtilRAS.Tracer.exit(16640L,
                                  CLASS_NAME,
                                  createRWLock,
                                  result);
        } //-- logging
        
        return result;
    } //-- createRWLock

    public INsRWLock createRecursiveRWLock()
    {
        return createRecursiveRWLock(null);
    } //-- createRecursiveRWLock
    
    public INsRWLock createRecursiveRWLock(Object lockData)
    {
        INsRWLock result = null;
        boolean         tracing = ((IGate) NsUtilRAS.Tracer).isLogging();

        if (tracing &&
            PfisLoggable.isLoggable(NsUtilRAS.Tracer,
                                    16512L))
        {
            NsUtilRAS.Tracer.entry(16512L,
                                   CLASS_NAME,
                                   createRecursiveRWLock);
        } //-- logging
        
        result = new NsRecursiveRWLock(lockData, true);
        
        if (tracing &&
            PfisLoggable.isLoggable(NsUtilRAS.Tracer,
                                    16640L))
        {
            NsUtilRAS.Tracer.exit(16640L,
                                  CLASS_NAME,
                                  createRecursiveRWLock,
                                  result);
        } //-- logging
        
        return result;
    } //-- createRecursiveRWLock
    
    // Obtain singleton instance.
    public static NsDiagnosticLockFactory getSingleton()
    {
        // The first call allocates the instance; later calls skip the synchronized method and
        // return the stored instance.
        if (theSingleton_ == null)
            allocateSingleton();
        return theSingleton_;
	} //-- getSingleton
} //-- NsDiagnosticLockFactory
