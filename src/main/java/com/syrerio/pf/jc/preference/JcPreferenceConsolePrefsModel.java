/*
 * Reports a commit as successful every time by returning true; the class keeps no state of its
 * own, so there is nothing for it to save or check.
 */
package com.syrerio.pf.jc.preference;

import com.syrerio.pf.common.IPfConstants;

public class JcPreferenceConsolePrefsModel implements IPfConstants
{

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Example Ltd\n5698-TKS\n(C) Copyright Acme Example Ltd 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Example Ltd.\n\n";

	//======================================================= public methods ====

	public boolean commit()
	{
		return true;
	}

}
