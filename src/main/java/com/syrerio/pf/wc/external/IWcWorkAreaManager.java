package com.syrerio.pf.wc.external;

/**
 * Work area notifications. Each method names its target work area by that area's IWcUIContext.
 */
import com.syrerio.pf.sc.external.IScActivationListener;

public interface IWcWorkAreaManager
{
	//-----------------------------------------------------------
	String COPYRIGHT = "\n\n" +
	 		"Licensed Materials - Property of Example Vendor\n" + 
	 		"5698-TKS\n" + 
	 		"(C) Copyright Example Vendor Ltd. 2000. All rights reserved.\n\n" +
	 		"US Government Users Restricted Rights - Use, duplication, or\n" + 
	 		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";
	//-----------------------------------------------------------


	/**
	 * close
	 * WorkArea close notification method.
	 * <p>
	 * @param context IWcUIContext
	 *				target WorkArea
	 */
	public void close(IWcUIContext context);

	/**
	 * present
	 * WorkArea notification method.
	 * <p>
	 * @param context IWcUIContext
	 *				target WorkArea
	 */
	public void present(IWcUIContext context);

	/**
	 * presentAndWait
	 * WorkArea notification method.
	 * <p>
	 * @param context IWcUIContext
	 *				target WorkArea
	 */
	public void presentAndWait(IWcUIContext context);

	/** The listener is told when the view becomes the active one of the work area, or stops being it. */
	public void addActivationListener(IScActivationListener listener, IWcUIContext context);

	public void removeActivationListener(IScActivationListener listener, IWcUIContext context);

}
