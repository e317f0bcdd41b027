/*
 * Holds two settings for a process: a daemon flag and an inactivity timeout. They are set together
 * by the two-argument constructor or one at a time by the setters.
 */
package com.syrerio.pf.mcr.db;

public class McrDbProcessInfo {

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

 	//flag used to indicate whether process is daemon
	private boolean daemon_;

	private float inactivityTimeOut_;

	/**
	 * Leaves daemon_ false and inactivityTimeOut_ 0.0, the Java defaults, until the setters run.
	 */
	public McrDbProcessInfo() {}

	public McrDbProcessInfo (boolean daemon, float inactivityTimeOut) {
		daemon_ = daemon;
		inactivityTimeOut_ = inactivityTimeOut;
	}

	///////////////////////////////////////////////////////////////////////////
	//
	// Get function(s)
	//
	///////////////////////////////////////////////////////////////////////////

	public boolean getDaemon() {
		return daemon_;
	}

	public float getInactivityTimeOut() {
		return inactivityTimeOut_;
	}

	///////////////////////////////////////////////////////////////////////////
	//
	// Set function(s)
	//
	///////////////////////////////////////////////////////////////////////////

	public void setDaemon(boolean daemon) {
		daemon_ = daemon;
	}

	public void setInactivityTimeOut(float inactivityTimeOut) {
		inactivityTimeOut_ = inactivityTimeOut;
	}

	public String toString() {
		// Appends the two values with no separator, so daemon true and timeout 2.5 give the string
		// true2.5.
		StringBuffer returnString = new StringBuffer();

		returnString.append(daemon_);
		returnString.append(inactivityTimeOut_);

		return returnString.toString();
	}
}
