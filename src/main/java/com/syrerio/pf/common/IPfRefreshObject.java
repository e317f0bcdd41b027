package com.syrerio.pf.common;

/**
 * This interface is to be implemented by any objects which want to be notified of a timer's 
 * "tick" after an interval has passed.
 */
public interface IPfRefreshObject {

  /**
   * Returns true when the object is ready to be refreshed.
   *    
   * @return Whether the object is ready to be refreshed.
   */
  public boolean alarm();
  /**
   * tick is called when this object's timer has reached the end of it's interval.
   */
  public void tick(int refreshMode);
	  
	/**
	 * Interface fields are implicitly public static final, so every implementor inherits this
	 * constant.
	 */
	static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
