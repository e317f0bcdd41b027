/*
 * Extends the property manager service with a single call that sets an McrProperty as an
 * environment property for a given IFmkContext.
 */
package com.syrerio.pf.fmk.services;

public interface IFmkEmbedderPropertyManagerService
		extends com.syrerio.pf.fmk.external.IFmkPropertyManagerService {

	static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n"
			+ "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication, or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	void setEnvironmentProperty(
			final com.syrerio.pf.fmk.external.IFmkContext aContext,
			final com.syrerio.pf.mcr.external.McrProperty aProperty);

	}
