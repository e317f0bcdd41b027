package com.syrerio.pf.ns.request;

import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.ns.NsConfigurationPreferences;
import com.syrerio.pf.ns.NsRASUtility;
import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.ns.cache.NsCacheViewer;
import com.syrerio.pf.ns.util.NsLockManager;

/**
 * This request gets the server to provide data
 * that aids in debugging.
 */
public class NsDebugRequest extends ANsRequest implements IPfConstants {
   
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    private static final String CLASS_NAME = "NsDebugRequest";
    private String cmd_ = null;
    private String extra_ = null;

    private final int threadCount_=1;
    /**
     * These are in milliseconds: 10*1000 gives a 10 s idle timeout and 60*1000 gives a 60 s
     * constraints timeout.
     */
    private final long threadIdleTimeout_=10*1000;//mSec
    private final long threadConstraintsTimeout_=60*1000;//mSec
 
    /**
     * Create a debug request with the specified cmd string.
     * 
     * @param cmd
     */
    public NsDebugRequest(String cmd) {
        super();
        cmd_=cmd;
    }
    
    /**
     * Create a debug request with the specified cmd string and extra string.
     * 
     * @param cmd
     * @param extra
     */
    public NsDebugRequest(String cmd, String extra) {
        super();
        cmd_=cmd;
        extra_=extra;
    }

    /**
     * Timeout used for the thread pool constraints.
     * @return long time  in mSecs
     */
    public long getConstraintsTimeout(){
    	return threadConstraintsTimeout_;
    }
     /**
     * Get the request key. It is used to determine
     * which requests need to be processed serially, ie, on
     * the same thread, one after another.
     * 
     * @return Object ClientKey used to serialize requests.
     */
    public Object getRequestKey() {
    	// Debug requests from one client key run one after another, never in parallel with each
    	// other.
    	return ((ANsRequest)this).getClientKey();
    }
    
    /**
     * get ThreadCount,
     * Usually, 1, 0  or N>0
     * zero means put on same thread
     * @return int the number of threads
     */
    public int getThreadCount(){
        return threadCount_;
    }
    
    /**
     * This is message's idle timeout, ie, how long we would like to
     * wait before letting this message thread timeout and leave the
     * pool, if it is idle.
     * @return long time in mSecs
     */
    public long getThreadIdleTimeout(){
        return threadIdleTimeout_; 
    }
    
    /**
     * Responsibility of the request to implement itself.
     * 
     * @return Object response from invoke, which may be null
     */
    public Object invoke() {
        // This stays null for run, toggle and launch commands, and for any command name that
        // matches no block.
        Object data=null;
        NsConfigurationPreferences prefs = NsConfigurationPreferences.getSingleton();
        
        if (prefs.getVerbose()) System.out.println("NsDebugRequest.invoke()");
        
        /**********************************************************************
         * Process the Get Commands.
         *********************************************************************/
        if (cmd_.equals("getVerbose")) {
            if (prefs.getVerbose()) {
                data=new String("off");
            }
            else {
                data=new String("on");
            }
        }
        else if (cmd_.equals("getTrace")) {
            if (NsRASUtility.getTraceFlag()) {
                data=new String("off");
            }
            else {
                data=new String("on");
            }
        }
        
        /**********************************************************************
         * Process Run Commands.
         * These do some action on the server.
         *********************************************************************/
        if (cmd_.equals("runGarbageCollector")) {
            // Both calls only ask the JVM to collect and finalize. Neither guarantees that memory
            // is reclaimed before this returns.
            System.gc();
            System.runFinalization();
        }
        
         
        /**********************************************************************
         * Process Toggle Commands.
         * These turn some server feature on/off, that has an 
         * associated getter command.
         *********************************************************************/
        if (cmd_.equals("toggleVerbose")) {
            if (prefs.getVerbose()) {
                prefs.setVerbose(false);
            }
            else {
                prefs.setVerbose(true);
            }
        }
        
        else if (cmd_.equals("toggleTrace")) {
            // Tracing is switched as a whole: turnAllOn or turnAllOff, decided by the current
            // global trace flag.
            if (NsRASUtility.getTraceFlag()) {
                NsRASUtility.turnAllOff();
            }
            else {
                NsRASUtility.turnAllOn();
            }
        }
        
        /**********************************************************************
         * Process Launch Commands.
         * These launch some tool.
         *********************************************************************/
        if (cmd_.equals("launchCacheViewer")) {
            // The viewer is shown in the server process. Nothing is returned to the requester.
            NsCacheViewer nsCacheViewer=NsCacheViewer.getSingleton();
            nsCacheViewer.show();
        }
        
        /**********************************************************************
         * Process Dump Commands.
         * These provide a dump that would be useful in debugging the server.
         *********************************************************************/
        if (cmd_.equals("dumpCache")) {
            // Dump commands are the only ones whose result is not a fixed string. Its type is
            // whatever the dump method returns.
            data=NsService.getServerCacheManager().dump();
        }
        
        if (cmd_.equals("dumpLockManager")) {
            data=NsLockManager.getSingleton().dump();
        }
        
        return data;
    }
    
    /**
     * Return a string representation of the request.
     * 
     * @return String
     */
    public String toString() {
    	// Only the class name is printed, so trace output does not show which command or extra
    	// value was sent.
    	return CLASS_NAME;
    }

}
