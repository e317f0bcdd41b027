package com.syrerio.pfdk.scriptharness;

/**
 * Simple thread launching class that can be used to execute a
 * method of a class as a thread.
 */
public class ThreadLauncher extends Thread {

    /**
     * Constructor for ThreadLauncher class. Takes a single 
     * runnable argument to run as a thread.
     * @param runObj_ The runnable object the thread will call. Generally
     * this is the object being launched.
     */
    public ThreadLauncher(Runnable runObj_) {
        // No name is given, so the thread gets a default name.
        super();
        this.runObj_ = runObj_;
    }  // constructor for ThreadLauncher

    /**
     * run call that launches the run thread call on the object registered
     * at construction time.
     */
    public void run() {
        // This runs on the new thread only when started with start(). An exception from runObj_
        // ends only this thread.
        runObj_.run();
    }  // void run

    private static final String COPYRIGHT = "\n\n" +
    "Licensed Materials - Property of Example Corp\n" +
    "Example Presentation Services\n" +
    "Release 2.2\n" +
    "(C) Copyright Example Corp. 2001. All rights reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp."+
    "\n\n";
    // end of COPYRIGHT

    private Runnable runObj_ = null;
    
}  // public class ThreadLauncher
