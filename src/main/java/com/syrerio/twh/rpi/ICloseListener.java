package com.syrerio.twh.rpi;

/**
 * Provide a listener interface for the Create Report GUI.
 * This interface is intended to provide a way for the owning fast user
 * implementation class to block until the GUI is dismissed.
 * <BR>The GUI will call guiClosed() when it is dismissing itself.
 * This will unblock the owner.
 * <BR>This interface provides a per invocation unique mechanism to notify the
 * owning fast user that the GUI has been dismissed.
 *
 */

public interface ICloseListener
{
	/**
	 * Implementations must let waitForGUIClose() return at once if guiClosed() has already run.
	 * CreateReportFU does exactly that when GUI loading fails.
	 */
	public static final String sClassRevision =
		"$Revision: @(#) 05 1.4 src/com/syrerio/twh/rpi/ICloseListener.java, twh_rpi, twh_1.1_ode 02/02/15 15:05:49 $";
	public static final String COPYRIGHT = Copyright.IBM_COPYRIGHT_2002;

	/**
	 * Caller of this method will block until guiClosed() is called.
	 */
	public void waitForGUIClose();

	/**
	 * guiClosed is called when the Create Report GUI is dismissed.
	 */
	public void guiClosed();
}
