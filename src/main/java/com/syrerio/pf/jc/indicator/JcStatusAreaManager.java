package com.syrerio.pf.jc.indicator;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.JcStatusContribution;
import com.syrerio.pf.jc.wam.IJcFrameServices;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The JcStatusAreaManager class provides a default status area in a frame's status panel.
 * It listens for UI context changes and shows the status contribution of the active context.
 * 
 */

public class JcStatusAreaManager 
	implements 
		IJcFrameServices.IUIContextListener,
		IPfConstants,
		IPfRASConstants {
	
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Software\n5698-TKS\n(C) Copyright Example Software Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Software Corp.\n\n"; //$NON-NLS-1$
	private static final String CLASSNAME = "JcStatusAreaManager"; //$NON-NLS-1$
	private static final String CTOR1 = "JcStatusAreaManager(statusPanel,frameServices)"; //$NON-NLS-1$
	private static final String CONTEXT_ADDED = "contextAdded(context)"; //$NON-NLS-1$
	private static final String CONTEXT_ACTIVATED = "contextActivated(context)"; //$NON-NLS-1$
	private static final String CONTEXT_DEACTIVATED = "contextDeactivated(context)"; //$NON-NLS-1$

	
	private static final ILogger TRACELOG = JcIndicatorLogger.TraceLog;
	private static final ILogger MESSAGELOG = JcIndicatorLogger.MsgLog;

	/**
	 * One status area lives for the whole life of the manager; context switches only replace the
	 * indicator inside it.
	 */
	private JcStatusArea statusArea_ = new JcStatusArea();
	
	/**
	 * Constructor.
	 * @param statusPanel    The status panel to add the status bar to
	 * @param frameServices  The new frame services class
	 */
	public JcStatusAreaManager(JPanel statusPanel, IJcFrameServices frameServices) {
		super();
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 18560L))
			TRACELOG.entry(18560L, CLASSNAME, CTOR1, statusPanel, frameServices);
		
		// This replaces whatever layout the panel had; the WEST constraint below needs
		// BorderLayout, which gives the area its preferred width on the left.
		statusPanel.setLayout(new BorderLayout());
		statusPanel.add( statusArea_, BorderLayout.WEST );
		// Registered last, so any activation reported from now on finds the status area already in
		// the panel.
		frameServices.addUIContextListener(this);
		
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 18688L))
			TRACELOG.exit(18688L, CLASSNAME, CTOR1);

	}

	/**
	 * When a context is activated, a StatusContribution is added to the status area
	 * (if the context has non-null StatusContribution).
	 * 
	 * @param context      The UI context to activate status contribution from
	 */
	public void contextActivated(IJcUIContext context) {
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16544L))
			TRACELOG.entry(16544L, CLASSNAME, CONTEXT_ACTIVATED, context);

		// A context without a contribution leaves the current indicator, if any, in place.
		JcStatusContribution statusContribution = context.getStatusContribution();
		if (statusContribution != null) {
			statusArea_.addIndicator( statusContribution );
		}
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16672L))
			TRACELOG.exit(16672L, CLASSNAME, CONTEXT_ACTIVATED);
	}

	/**
	 * When a context is created, nothing happens.
	 * 
	 * @param context      The UI context
	 */
	public void contextAdded(IJcUIContext context) {
		// Adding a context changes nothing on screen; only activation shows an indicator.
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16544L))
			TRACELOG.entry(16544L, CLASSNAME, CONTEXT_ADDED, context);

		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16672L))
			TRACELOG.exit(16672L, CLASSNAME, CONTEXT_ADDED);
	}

	/**
	 * When a context is deactivated, the StatusContribution is removed from statusArea_.
	 * 
	 * @param context      The UI context to deactivate status contribution from
	 */
	public void contextDeactivated(IJcUIContext context) {
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16544L))
			TRACELOG.entry(16544L, CLASSNAME, CONTEXT_DEACTIVATED, context);

		JcStatusContribution statusContribution = context.getStatusContribution();
		if (statusContribution != null) {
			// The area holds a single indicator and removes it whatever contribution is passed;
			// the contribution is used to drop the area's listener.
			statusArea_.removeIndicator( statusContribution );
		}
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16672L))
			TRACELOG.exit(16672L, CLASSNAME, CONTEXT_DEACTIVATED);
	}

	/**
	 * When a context is removed, nothing happens.
	 * 
	 * @param context      The UI context
	 */
	public void contextRemoved(IJcUIContext context) {
	
	}
	
}
