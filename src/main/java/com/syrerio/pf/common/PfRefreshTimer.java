package com.syrerio.pf.common;

import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * This is a wrapper for the javax.swing.Timer. It allows us to assign the target 
 * desired for the object (and hold on to it).  It also contains a start/stop method, 
 * which simply call the super equivelents.
 * @see PfTimer
 *
 */
public class PfRefreshTimer
extends Timer
implements IPfConstants
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  public final static int A_SECOND = 1000;
  /**
   * 60 * 1000 = 60000 milliseconds.
   */
  public final static int A_MINUTE = 60 * A_SECOND;
	
  private ActionListener target_ = null;
	private int delay_ = A_MINUTE;
	    
  /**
   * The parameters shadow the fields of the same names. super registers target_ as the Swing
   * Timer's action listener.
   */
  public PfRefreshTimer(int delay_, boolean repeats, ActionListener target_)
  {
    super(delay_, target_);
    this.target_ = target_;
    this.delay_ = delay_;
		// This check runs only when TKSDEBUG is set, and only after the Swing Timer has already
		// been built with this delay.
		PfAssert.isTrue(delay_>0, "PfRefreshTimer: Invalid \"delay interval' value: " + delay_);
		setRepeats(repeats);
  }
  
  /**
   * This method calls the super to start the refresh timer.
   */
  public void start() {
    super.start();
  }
  
  /**
   * This method calls the super to stop the refresh timer.
   */
  public void stop() {
    super.stop();
  }
  
	/**
	 * Return a string representation of this object.
	 * @return An english string representation of this object
	 */
	public final String toString()
	{
		StringBuffer s = new StringBuffer(100);
		// The delay is read through getDelay(), so a later setDelay shows here. The thread shown
		// is the caller's thread, not the timer's.
		s.append("PfRefreshTimer").append(" delay=").append(this.getDelay())
		 .append(" thread=").append( (Thread.currentThread()==null ? "null" :
		Thread.currentThread().toString()) ).append( "]" );
		return new String(s);
	}
}
