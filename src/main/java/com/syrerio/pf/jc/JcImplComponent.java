/*
 * Wraps one shared JcConsole as a component. Name, description and version are fixed strings, and
 * status and statistics are static objects. launchJC and each lifecycle call (startup, shutdown,
 * saveState, restore, remove) pass straight to the console. launchJC turns any exception from the
 * console into a JcLauncherComponentException that carries that exception's text.
 */
package com.syrerio.pf.jc;

import com.syrerio.core.component.Statistics;
import com.syrerio.core.component.Status;

/**
 * This class is responsible for presenting component information for
 * <code>JcImplComponent</code>.
 * 
 */
public class JcImplComponent implements com.syrerio.pf.common.IPfConstants, com.syrerio.core.component.IComponent, com.syrerio.pf.jc.IJcLauncherComponent {

	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Northwind Labs\n5698-TKS\n(C) Copyright Northwind Labs 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Labs\n\n";

	/**
	 * Static, so every instance of this class drives the same console and sees its state.
	 */
	private static final JcConsole theConsole_ = new JcConsole();

	private static final Status MM_COMPONENT_STATUS =
		new Status(2, 2);

	/**
	 * Built around the same Status object that getStatus returns, so both getters report one
	 * status instance.
	 */
	private static final Statistics MM_COMPONENT_STATS =
		new Statistics(JcImplComponent.MM_COMPONENT_STATUS, 50);

	/**
	 * @see com.syrerio.core.component.IComponent#getDescription()
	 */
	public com.syrerio.util.DisplayableText getDescription() {
		// The description uses the same literal as getName.
		return new com.syrerio.util.DisplayableText("PsJcImpl");
	}

	/**
	 * @see com.syrerio.core.component.IComponent#getName()
	 */
	public java.lang.String getName() {
		return "PsJcImpl";
	}

	/**
	 * @see com.syrerio.core.component.IComponent#getStats()
	 */
	public Statistics getStats() {
		return MM_COMPONENT_STATS;
	}

	/**
	 * @see com.syrerio.core.component.IComponent#getStatus()
	 */
	public Status getStatus() {
		return MM_COMPONENT_STATUS;
	}

	/**
	 * @see com.syrerio.core.component.IComponent#getVersion()
	 */
	public java.lang.String getVersion() {
		return "1.1.4";
	}

	/**
	 * @see com.syrerio.pf.jc.IJcLauncherComponent#launchJC(String[])
	 */
	public void launchJC(String[] aacmd) throws JcLauncherComponentException {

		// keep track of all exceptions in one message at end

		Exception ex = null;
		String exDetailStr = null;
		// Catches every Exception, checked or runtime, from the console launch.
		try {
			theConsole_.launchJC(aacmd);
		} catch (Exception e) {
			// The stack trace goes to standard error and the exception text to standard output,
			// both before the wrapped exception is thrown.
			e.printStackTrace();
			ex = e;
			exDetailStr = "\n" + e.toString() + "\n";
			System.out.println(exDetailStr);
		}

		if (ex != null) {
			String msg = "JcImplComponent.launchJC: \n" + exDetailStr;
			// Only the toString text of the caught exception reaches the message; it is not
			// attached as the cause.
			throw new JcLauncherComponentException(msg);
		}
	}

	/**
	 * @see com.syrerio.core.component.IComponent#remove()
	 */
	public boolean remove() {
		// The boolean result comes straight from the console.
		return theConsole_.remove();
	}

	/**
	 * @see com.syrerio.core.component.IComponent#restore()
	 */
	public boolean restore() {
		return theConsole_.restore();
	}

	/**
	 * @see com.syrerio.core.component.IComponent#saveState()
	 */
	public boolean saveState() {
		return theConsole_.saveState();
	}

	/**
	 * @see com.syrerio.core.component.IComponent#shutdown()
	 */
	public void shutdown() {
		theConsole_.shutdown();
	}

	/**
	 * @see com.syrerio.core.component.IComponent#startup()
	 */
	public void startup() {
		theConsole_.startup();
	}

}
