/*
 * Holds one shared color constant and no behaviour.
 */
package com.syrerio.pfdk.ful.navigation.viewer.util;

import com.syrerio.pf.common.IPfConstants;

import javax.swing.plaf.ColorUIResource;

public class FulViewerColorUtils implements IPfConstants{


	/**
	 * A ColorUIResource rather than a plain Color, so Swing look-and-feel code treats it as a
	 * default that may be replaced when the UI is updated.
	 */
	public static final ColorUIResource FUL_VIEWER_COLOR_GRAY = new ColorUIResource(153,153,153);
 	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\nExample Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
